package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class MonsterTemplate
{

    /**
     * Arguments are stored by position, not by name. type goes to skillType, level to defense,
     * dropPercent to speed, weight to dropRate and hp to level.
     */
    public MonsterTemplate(int id, String name, String image, byte type, byte level, byte dropPercent, byte weight, byte hp, 
            byte damage, byte extra)
    {
        this.name = name;
        try
        {
            this.image = Image.createImage(image);
        }
        catch(IOException ex)
        {
            ex.printStackTrace();
            System.out.println("LOI LOAD MONSTER TRONG MONSTERTEMPLET");
        }
        this.skillType = type;
        this.defense = level;
        this.speed = dropPercent;
        this.dropRate = weight;
        this.level = hp;
        this.damage = damage;
        this.extra = extra;
    }

    public int id;
    public Image image;
    public short hp;
    public short mp;
    public short exp;
    public short gold;
    public String name;
    byte skillType;
    byte defense;
    byte speed;
    byte dropRate;
    byte level;
    byte damage;
    byte extra;
    // What Monster and BurstMonster read; the loader (Assets.loadMonsterTemplate) sets them.
    public int maxHp;
    public short attack;
    public short hitChance;
    public short evasion;
    public int range;
    /** Row of Monster.frameTable (0..3). */
    public int frameSet;
    public int frameWidth;
    public int frameHeight;
    /** Where the monster's feet are inside its frame (posX - anchorX is the frame's left). */
    public int anchorX;
    public int anchorY;
}
