/*
 * Holds a named entry with a label taken from desc. Its three levels are all 2 when gender is
 * exactly "Nam" and 3 otherwise. order comes from element, and state starts at 0.
 */
package unnamed;

public final class StatEntry
{
    public String name;
    public String label;
    public short levelA;
    public short levelB;
    public short levelC;
    public short order;
    public short state;

    public StatEntry(byte id, String name, String gender, String applyHp, String applyMp, String desc, int element, int code)
    {
        this.name = name;
        label = desc;
        if(gender.equals("Nam"))
        {
            levelA = 2;
            levelB = 2;
            levelC = 2;
        } else levelA = levelB = levelC = 3;
        order = (short) element;
        state = 0;
    }
}
