package unnamed;

/**
 * Plain record of a short rectangle, a score, a kind and a rank.
 */
public final class StatBlock2 {
    public short left;
    public short top;
    public short right;
    public short bottom;
    public int score;
    public byte kind;
    public byte rank;
}
