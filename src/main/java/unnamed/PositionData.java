package unnamed;

/**
 * A plain record of x, direction and y with no behavior.
 */
public final class PositionData {
   public short x;
   public byte direction;
   public short y;
}
