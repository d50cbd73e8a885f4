/*
 * Runs a fifteen-tick charged bow attack at the actor's target. Ticks 0 to 8 show animation frame
 * 4 and spawn charge sprites around a point offset by facing. Ticks 9 to 14 step through animation
 * frames 5 to 7, tick 10 fires one projectile with the full damage, and tick 15 ends the attack.
 */
package unnamed;

public final class BowTypeTwoSkill extends Skill
{
  /**
   * Indexed by entity.direction, so a direction outside 0 to 3 throws
   * ArrayIndexOutOfBoundsException.
   */
  private int[] dxOffsets = {-2, 2, -14, 14};
  private int[] dyOffsets = {-2, -28, -10, -10};

  public BowTypeTwoSkill()
  {
    super("Cung Type2", 0);
  }

  public final void updateState(Actor entity)
  {
    // Losing the target cancels the attack on any tick, even after tick 10 has fired.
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
      if (entity.attackFrame != 14 && entity.attackFrame != 13)
      {
        if (entity.attackFrame != 12 && entity.attackFrame != 11)
        {
          if (entity.attackFrame != 10 && entity.attackFrame != 9)
          {
            if (entity.attackFrame % 5 == 0)
            {
              EffectList.back.addElement(new Sprite(entity.x + this.dxOffsets[entity.direction], entity.y + this.dyOffsets[entity.direction], 16));
            }
            
            // Frames 0 and 7 pass this test, and the four sprites sit 30 pixels out on frame 0 and
            // 23 pixels out on frame 7.
            if (entity.attackFrame % 7 == 0)
            {
              EffectList.front.addElement(new Sprite(entity.x + this.dxOffsets[entity.direction] + 30 - entity.attackFrame, entity.y + this.dyOffsets[entity.direction], 17));
              EffectList.front.addElement(new Sprite(entity.x + this.dxOffsets[entity.direction] - 30 + entity.attackFrame, entity.y + this.dyOffsets[entity.direction], 17));
              EffectList.front.addElement(new Sprite(entity.x + this.dxOffsets[entity.direction], entity.y + this.dyOffsets[entity.direction] + 30 - entity.attackFrame, 17));
              EffectList.front.addElement(new Sprite(entity.x + this.dxOffsets[entity.direction], entity.y + this.dyOffsets[entity.direction] - 30 + entity.attackFrame, 17));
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
      
    if (entity.attackFrame == 10)
    {
      MainCanvas.player.fireProjectile(0, entity, entity.target, entity.x, entity.y - 15, entity.damage, entity.hitResult, 2);
    }
      
    // This also runs after the tick-15 reset, which leaves attackFrame at 1.
    entity.attackFrame++;
  }

  public final void applyEffect(Monster target)
  {
  }
}
