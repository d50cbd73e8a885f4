/*
 * Plain item record whose name and description start as empty strings rather than null.
 */
package unnamed;

public final class ItemRecord {
    public byte kind;
    public short level;
    public String name = "";
    public String description = "";
    public byte flag = 0;
    public int amount = 0;
    private int instanceCount = 0;

    public ItemRecord() {
        instanceCount++;
    }
}
