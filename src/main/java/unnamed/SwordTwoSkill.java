/*
 * Drives one actor's sword attack tick by tick: each updateState call advances actor.attackFrame
 * by one, picks frame and animFrame from it, adds Sprite pairs to EffectList.back and, on one
 * tick, asks MainCanvas.player to fire a projectile at actor.target. The two offset tables,
 * indexed by actor.direction, place both the sprites and the projectile's start. applyEffect
 * leaves the monster unchanged.
 */
package unnamed;

public final class SwordTwoSkill extends Skill
{
    /**
     * Indexed by actor.direction, this is the x offset from the actor for the sprites and the
     * projectile start; for example, direction 2 puts them 20 to the right.
     */
    private int[] offsetXTable = {-2, 2, 20, -20};
    private int[] offsetYTable = {-30, -30, -30, -30};

    public SwordTwoSkill()
    {
        super("Kiem2", -1);
    }

    public final void applyEffect(Monster monster)
    {
    }

    /**
     * Per-tick timeline: ticks 0-9 show frame 4 and spawn two sprites on even ticks, and tick 9
     * fires the projectile. Ticks 10-15 step through frames 5-7, and tick 16 resets. direction
     * must be 0-3.
     */
    public final void updateState(Actor actor)
    {
        // Losing the target cancels the skill and resets the tick.
        if(actor.target == null)
        {
            actor.mode = 0;
            actor.attackFrame = 0;
            actor.animFrame = -1;
            return;
        }
        actor.frame = 4;
        if(actor.attackFrame == 16)
        {
            actor.mode = 0;
            actor.attackFrame = 0;
            actor.animFrame = -1;
        } else
        if(actor.attackFrame >= 14 && actor.attackFrame < 16)
        {
            actor.frame = 5;
            actor.animFrame = 7;
        } else
        if(actor.attackFrame == 13 || actor.attackFrame == 12)
        {
            actor.frame = 5;
            actor.animFrame = 6;
        } else
        if(actor.attackFrame == 11 || actor.attackFrame == 10)
        {
            actor.frame = 4;
            actor.animFrame = 5;
        } else
        {
            if(actor.attackFrame % 2 == 0)
            {
                EffectList.back.addElement(new Sprite(actor.x + offsetXTable[actor.direction], actor.y - 80, 10));
                EffectList.back.addElement(new Sprite(actor.x + offsetXTable[actor.direction], actor.y + offsetYTable[actor.direction], 3));
            }
            actor.frame = 4;
            actor.animFrame = 4;
        }
        // Tick 9 is odd, so no sprites spawn on the firing tick. The check sits after the frame
        // branches and before the increment, so it sees the tick before it advances.
        if(actor.attackFrame == 9)
        {
            MainCanvas.player.fireProjectile(1, actor, actor.target, actor.x + offsetXTable[actor.direction], actor.y + offsetYTable[actor.direction], actor.damage, actor.hitResult);
        }
        actor.attackFrame++;
    }
}
