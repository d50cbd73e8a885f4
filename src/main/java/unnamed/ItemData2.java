/*
 * Plain item data holder; quantity defaults to 1 and slot to 0.
 */
package unnamed;

public final class ItemData2 {
    public int id;
    public String name;
    public byte[] image;
    public byte[] sound;
    public short price;
    public byte type;
    public int quantity = 1;
    public int slot = 0;
}
