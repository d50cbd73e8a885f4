package unnamed;

public final class CharacterInfo {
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
   // A character record as T88 carries it and Actor.load reads it (with id, name and level above).
   public short x;
   public short y;
   public int hp;
   public int mana;
   public int levelBonus;
   public int pkValue;
   public int flagType;
   public int rank;
   public int element;
   public byte charClass;
   public short defense;
   public short headIndex;
   /** Seven status effects: effectIds[i] <= 0 means none, effectTimes[i] is its duration. */
   public byte[] effectIds = new byte[7];
   public short[] effectTimes = new short[7];
}
