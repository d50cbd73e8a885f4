/*
 * Runs a fifteen-tick bow attack that fires one projectile at the actor's target on tick 5,
 * passing 1 as the last fireProjectile argument where the other bows pass 0 or 2. One back-layer
 * sprite appears on tick 1 at a point offset by facing. Ticks 7 to 12 step through animation
 * frames 5 to 7, and tick 15 ends the attack.
 */
package unnamed;

public final class PoisonBowSkill extends Skill
{
  private int[] dxOffsets = {-2, 2, -8, 8};
  private int[] dyOffsets = {-10, -30, -10, -10};

  public PoisonBowSkill()
  {
    super("Cung Doc", 0);
  }

  public final void updateState(Actor entity)
  {
    if (entity.target == null)
    {
      entity.mode = 0;
      entity.attackFrame = 0;
      entity.animFrame = -1;
      return;
    }
    
    entity.frame = 4;
    
    if (entity.attackFrame == 15)
    {
      entity.mode = 0;
      entity.attackFrame = 0;
      entity.animFrame = -1;
    }
    else 
    {
      if (entity.attackFrame != 12 && entity.attackFrame != 11)
      {
        if (entity.attackFrame != 10 && entity.attackFrame != 9)
        {
          // Ticks 13 and 14 also land here and fall back to animation frame 4.
          if (entity.attackFrame != 8 && entity.attackFrame != 7)
          {
            if (entity.attackFrame == 1)
            {
              EffectList.back.addElement(new Sprite(entity.x + this.dxOffsets[entity.direction], entity.y + this.dyOffsets[entity.direction], 16));
            }
            
            entity.frame = 4;
            entity.animFrame = 4;
          }
          else
          {
            entity.frame = 4;
            entity.animFrame = 5;
          }
        }
        else
        {
          entity.frame = 5;
          entity.animFrame = 6;
        }
      }
      else
      {
        entity.frame = 5;
        entity.animFrame = 7;
      }
    }
      
    if (entity.attackFrame == 5)
    {
      MainCanvas.player.fireProjectile(0, entity, entity.target, entity.x, entity.y - 15, entity.damage, entity.hitResult, 1);
    }

    entity.attackFrame++;
  }

  public final void applyEffect(Monster target)
  {
  }
}
