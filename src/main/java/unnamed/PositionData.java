package unnamed;

/**
 * A plain record of x, type and value with no behavior.
 */
public final class PositionData {
   public short x;
   public byte type;
   public short value;
}
