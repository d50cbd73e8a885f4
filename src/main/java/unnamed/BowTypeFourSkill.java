/*
 * Runs a fifteen-tick charged bow attack that fires at every monster in a stored list rather than
 * only at the actor's target. Ticks 0 to 8 show animation frame 4 and spawn charge sprites around
 * a point offset by facing. Ticks 9 to 14 step through animation frames 5 to 7, tick 10 fires one
 * projectile per listed monster, and tick 15 ends the attack. An empty list, the default, fires
 * nothing.
 */
package unnamed;

import java.util.Vector;

public final class BowTypeFourSkill extends Skill
{
  /**
   * Both tables are indexed by entity.direction, so direction must be 0 to 3.
   */
  private int[]   dxOffsets = {-2, 2, -14, 14};
  private int[]   dyOffsets = {-2, -28, -10, -10};
  private Vector  targets   = new Vector();

  public BowTypeFourSkill()
  {
    super("Cung Type4", 0);
  }
  
  public final void setTargets(Vector list)
  {
    // The caller's Vector is kept by reference, so later changes to it affect which monsters are
    // hit.
    targets = list;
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
      if (entity.attackFrame != 14 && entity.attackFrame != 13)
      {
        if (entity.attackFrame != 12 && entity.attackFrame != 11)
        {
          if (entity.attackFrame != 10 && entity.attackFrame != 9)
          {
            // Only frames 0 and 5 pass this test, each adding one back-layer sprite.
            if (entity.attackFrame % 5 == 0)
            {
              EffectList.back.addElement(new Sprite(entity.x + this.dxOffsets[entity.direction], entity.y + this.dyOffsets[entity.direction], 16));
            }
            
            // Frames 0 and 7 add four sprites, first 30 pixels and then 23 pixels from the charge
            // point, so they close in as attackFrame grows.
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
      for (int i = 0; i < targets.size(); i++)
      {
        Monster monster = (Monster)targets.elementAt(i);
        MainCanvas.player.fireProjectile(0, entity, monster, entity.x, entity.y - 15, entity.damage, entity.hitResult, 2);
      }
    }
      
    entity.attackFrame++;
  }

  public final void applyEffect(Monster target)
  {
  }
}
