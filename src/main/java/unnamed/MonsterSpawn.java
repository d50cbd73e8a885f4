package unnamed;

/**
 * Plain record of a short rectangle, a score, a kind and a rank.
 */
public final class MonsterSpawn {
    public short left;
    public short top;
    public short right;
    public short bottom;
    public int score;
    public byte kind;
    public byte rank;
    // A monster as T7 carries it and Monster.spawn reads it.
    public short id;
    public short templateId;
    public short x;
    public short y;
    public int hp;
    public int dirIndex;
    public int direction;
}
