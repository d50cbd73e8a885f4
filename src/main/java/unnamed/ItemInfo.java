package unnamed;

public final class ItemInfo {
   public int durability;
   public int price;
   public short id;
   public int minValue;
   public int maxValue;
   public short statA;
   public short statB;
   public int duration;
   public short attackBonus;
   public short defenseBonus;
   public String name;
   public byte level;
   public byte rarity;
   public byte quality;
   public byte slot;
   /**
    * statTypes and statValues are parallel, with seven slots. Every slot starts at -1.
    */
   public byte[] statTypes = new byte[]{-1, -1, -1, -1, -1, -1, -1};
   public short[] statValues = new short[]{-1, -1, -1, -1, -1, -1, -1};
}
