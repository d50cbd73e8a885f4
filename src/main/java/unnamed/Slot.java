/*
 * Item entry pairing a short itemId with a byte quantity; slotIndex starts at -1 in both
 * constructors. RESULT_TEXTS is a shared three-entry table that cinitclone fills at class load and
 * clears() nulls.
 */
package unnamed;

public final class Slot
{

    public Slot()
    {
        slotIndex = -1;
    }

    public Slot(short itemType, byte quantity)
    {
        slotIndex = -1;
        this.itemId = itemType;
        this.quantity = quantity;
    }

    public short itemId;
    public byte quantity;
    public int slotIndex;
    public static String RESULT_TEXTS[];

    public static void clears()
    {
        RESULT_TEXTS = null;
    }

    public static void cinitclone()
    {
        RESULT_TEXTS = (new String[] {
            "", "miss", "CHI MANG"
        });
    }

    static 
    {
        Static.regClass(14);
        cinitclone();
    }
}
