/*
 * Plays a bow attack one tick per updateState call, with the actor's attackFrame as the clock.
 * Each pair of ticks gets its own body and animation frame, tick 3 fires one projectile at the
 * target, and tick 8 ends the attack by clearing mode and animFrame.
 */
package unnamed;

public final class BasicBowSkill extends Skill
{
  public BasicBowSkill()
  {
    super("Cung Basic", 0);
  }

  public final void updateState(Actor entity)
  {
    // Losing the target drops the attack at once, and nothing fires.
    if (entity.target == null)
    {
      entity.mode = 0;
      entity.attackFrame = 0;
      entity.animFrame = -1;
      return;
    }
    
    entity.frame = 4;
    
    // The trailing increment still runs after this reset, so the call leaves attackFrame at 1.
    if (entity.attackFrame == 8)
    {
      entity.mode = 0;
      entity.attackFrame = 0;
      entity.animFrame = -1;
    }
    else 
    {
      if (entity.attackFrame != 7 && entity.attackFrame != 6)
      {
        if (entity.attackFrame != 5 && entity.attackFrame != 4)
        {
          if (entity.attackFrame != 3 && entity.attackFrame != 2)
          {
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
      
    if (entity.attackFrame == 3)
    {
      MainCanvas.player.fireProjectile(0, entity, entity.target, entity.x, entity.y - 15, entity.damage, entity.hitResult, 0);
    }
      
    entity.attackFrame++;
  }

  public final void applyEffect(Monster target)
  {
  }
}
