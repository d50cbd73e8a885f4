/*
 * A drop record; GameScreen.onDrop and onItemPick read value as the drop's id and dropX/dropY as
 * its landing point.
 */
package unnamed;

public final class DropData {
    public int value;
    public short dropX;
    public short dropY;
    public short hitWidth;
    public byte kind;
    public byte group;
    
    public byte scale = 1;
}
