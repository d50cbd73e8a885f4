/*
 * Runs a fifteen-tick charged bow attack that splits the actor's damage into several shots at one
 * target, the shot count set by the skill level. Tick 10 fires a shot and, while shots remain,
 * rewinds attackFrame so ticks 8 to 10 play again. Once all shots are fired, the attack runs on to
 * tick 15. setLevel and then getHitCount must run before an attack for the split to follow the
 * level.
 */
package unnamed;

public final class BowTypeThreeSkill extends Skill
{
  private int[]  dxOffsets   = {-2, 2, -14, 14};
  private int[]  dyOffsets   = {-2, -28, -10, -10};
  /**
   * Only getHitCount reads this, so setting it alone does not change the shot count.
   */
  private int    level;
  /**
   * Hits per attack. It stays 1 until getHitCount() runs, and a level outside 1 to 9 keeps the
   * last value.
   */
  private byte   multiplier  = 1;
  /**
   * Counts the shots fired in the current attack and is compared with multiplier at tick 10.
   */
  private int    hitCount    = 0;

  public BowTypeThreeSkill()
  {
    super("Cung Type3", 0);
  }
  
  public final void setLevel(int level)
  {
    this.level = level;
  }

  public final int getHitCount()
  {
    // Levels 1 to 3 give 3 hits and 4 to 5 give 4, then levels 6 to 9 give 5 to 8; for example,
    // level 5 returns 4.
    switch (level)
    {
      case 1:
      case 2:
      case 3:
        multiplier = 3;
        break;
      case 4:
      case 5:
        multiplier = 4;
        break;
      case 6:
        multiplier = 5;
        break;
      case 7:
        multiplier = 6;
        break;
      case 8:
        multiplier = 7;
        break;
      case 9:
        multiplier = 8;
        break;
    }
    
    return multiplier;
  }

  public final void updateState(Actor entity)
  {
    if (entity.target == null)
    {
      entity.mode = 0;
      entity.attackFrame = 0;
      entity.animFrame = -1;
      hitCount = 0;
      return;
    }
    
    entity.frame = 4;
    
    // hitCount is reset here and by the no-target exit above.
    if (entity.attackFrame == 15)
    {
      entity.mode = 0;
      entity.attackFrame = 0;
      hitCount = 0;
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
      // Integer division drops the remainder: damage 100 with multiplier 3 fires three shots of
      // 33, which is 99 in all.
      MainCanvas.player.fireProjectile(0, entity, entity.target, entity.x, entity.y - 15, 
        entity.damage / multiplier, entity.hitResult, 2);
      
      hitCount++;
      
      // Replay the firing frames until every hit has been shot
      if (hitCount < multiplier)
      {
        // Setting 7 lets the increment below make 8, so ticks 8, 9 and 10 replay and tick 10 fires
        // the next shot, at three ticks per extra shot.
        entity.attackFrame = 7;
      }
    }
      
    entity.attackFrame++;
  }

  public final void applyEffect(Monster target)
  {
  }
}
