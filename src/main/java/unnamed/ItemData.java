package unnamed;

public final class ItemData
{
    /**
     * Copies field by field. modifiers is copied element by element into the other item's existing
     * array, so the two never share an array. The other array must be at least as long as this
     * one, and both default to 10.
     */
    public final void copyTo(ItemData other) {
        other.label         = this.label;
        other.attack        = this.attack;
        other.defense       = this.defense;
        other.speed         = this.speed;
        other.range         = this.range;
        other.weight        = this.weight;
        other.level         = this.level;
        other.price         = this.price;
        int statCount       = this.modifiers.length;
        for (int i = 0; i < statCount; i++) {
            other.modifiers[i] = this.modifiers[i];
        }
        other.kind          = this.kind;
        other.cooldown      = this.cooldown;
        other.flags         = this.flags;
        other.rank          = this.rank;
        other.type          = this.type;
        other.imageId       = this.imageId;
        other.iconId        = this.iconId;
        other.slot          = this.slot;
        other.basePrice     = this.basePrice;
    }
    public String label;
    public short attack;
    public short defense;
    public short speed;
    public short range;
    public short weight;
    public short level;
    public int price;
    public short[] modifiers = new short[10];
    public byte kind;
    public short cooldown;
    public byte flags = 0;
    public byte rank;
    /** Equipment slot: 0 helmet, 1 armour, 2 shield, 3..7 weapons (one per class). */
    public byte type;
    /** Image variant: body part index (types 0..2) or weapon image (types 3..7). */
    public short imageId;
    /** Row of the 16x16 icon in Assets.iconSheet (ids above 113 use column 16, row imageId). */
    public int iconId;
    public int slot;
    public int basePrice;
}
