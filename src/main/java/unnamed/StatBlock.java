/*
 * Holds one set of stats, with the ten-entry slots array made by the constructor.
 */
package unnamed;

public final class StatBlock
{
    public short[] slots;
    public byte kind;
    public short agility;
    public short actorId;
    
    public StatBlock() {
        this.slots = new short[10];
    }
}
