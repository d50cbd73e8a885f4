/*
 * Flies a shot in straight steps from a launch point to a target Fighter and draws one sprite cell
 * per step. perform must run before update or render, because it builds the path and picks the
 * sprite row and transform from the shot's angle. On arrival the shot shows damage and result
 * text, pauses the target, changes knockback for monsters, and adds hit sprites to EffectList.back
 * before setting finished.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Shot that steps from the caster toward the target one precomputed point per update() call, then
 * resolves the hit when the points run out.
 */
public final class Projectile extends SkillEffect
{
  private int[]   xs;
  private int[]   ys;
  private Fighter target;
  private int     frameRow;
  private int     frameTransform;
  private int     step;
  /**
   * Result code: a nonzero value shows Slot.RESULT_TEXTS[kind], 0 and 2 change monster knockback,
   * and 1 suppresses the hit sprites.
   */
  private byte    kind;
  private int     damage;
  /**
   * Selects the image in Assets.projectileImages, its cell size in regionSizes, and which hit
   * sprites appear.
   */
  private int     mode;
  
  /**
   * Sorted bounds: angleToIndex returns i when an angle lies between entries i and i+1.
   */
  private static int[] angleThresholds;
  
  static
  {
    Static.regClass(3);
    cinitclone();
  }
  
  public static void cinitclone()
  {
    angleThresholds = new int[] { 0, 15, 37, 52, 75, 105, 127, 142, 165, 195, 217, 232, 255, 285, 307, 322, 345, 370 };
    regionSizes = new int[] { 16, 24, 36, 24, 24, 36 };
    frameOffsets = new int[16];
    frameOffsets[3] = 7; frameOffsets[4] = 6; frameOffsets[5] = 6; frameOffsets[6] = 6;
    frameOffsets[7] = 2; frameOffsets[8] = 2; frameOffsets[9] = 3; frameOffsets[10] = 3;
    frameOffsets[11] = 4; frameOffsets[12] = 5; frameOffsets[13] = 5; frameOffsets[14] = 5;
    frameOffsets[15] = 1;
    frameRows = new int[25];
    frameRows[1] = 1; frameRows[2] = 2; frameRows[3] = 1;
    frameRows[5] = 1; frameRows[6] = 2; frameRows[7] = 1;
    frameRows[9] = 1; frameRows[10] = 2; frameRows[11] = 1;
    frameRows[13] = 1; frameRows[14] = 2; frameRows[15] = 1;
    frameRows[17] = 1; frameRows[18] = 2; frameRows[19] = 1;
    frameRows[21] = 1; frameRows[22] = 2; frameRows[23] = 1;
  }
  
  public Projectile(int mode)
  {
    this.mode = mode;
  }
  
  public final void setAngle(int index)
  {
    
  }
  
  public final void render(Graphics graphics)
  {
    // Uses square cells of regionSizes[mode] pixels, picked by row. frameTransform is passed as the
    // transform, and anchor 3 centres the cell on the point.
    graphics.drawRegion(Assets.projectileImages[mode], 0, frameRow * regionSizes[mode], regionSizes[mode], regionSizes[mode], frameTransform, xs[step], ys[step], 3);
  }
  
  public final void perform(int projectileType, int sourceX, int sourceY, 
    int damage, byte kind, Fighter source, Fighter target)
  {
    this.kind = kind;
    this.target = target;
    this.damage = damage;
    
    // Offset to target
    int dx = target.x - sourceX;
    int dy = target.y - sourceY;
    
    // Calculate number of flight segments
    int distance = GameScreen.abs(dx) + GameScreen.abs(dy);
    // The segment count is the Manhattan distance in 20-pixel units, at least 2: dx 60 and dy -40
    // give 100/20 = 5.
    int segments = distance / 20;
    
    if (segments < 2)
    {
      segments = 2;
    }
    
    // Build trajectory path
    xs = new int[segments];
    ys = new int[segments];
    
    // Filling starts at 1, so with 5 segments and dx 60 the points sit 12, 24, 36 and 48 pixels
    // along, and the last one drawn is one segment from the target.
    for (int i = 1; i < segments; i++)
    {
      xs[i] = sourceX + i * dx / segments;
      ys[i] = sourceY + i * dy / segments;
    }
    
    // Calculate angle-based frame index
    int angle = Trig.atan2(dx, -dy);
    int frameIndex = angleToIndex(angle);
    
    frameRow = frameRows[frameIndex];
    frameTransform = frameOffsets[frameIndex];
  }
  
  public static int angleToIndex(int angle)
  {
    for (int i = 0; i < angleThresholds.length - 1; i++)
    {
      // Bounds are inclusive and checked from the low end, so an angle of exactly 15 gives 0, not
      // 1.
      if (angle >= angleThresholds[i] && angle <= angleThresholds[i + 1])
      {
        // The top band, 345 to 370, wraps to index 0 together with 0 to 15.
        if (i >= 16)
        {
          return 0;
        }
        return i;
      }
    }
    // Angles outside 0 to 370 also give 0.
    return 0;
  }
  
  public final void update()
  {
    step++;
    // The hit resolves only on the call where step reaches xs.length.
    if (step == xs.length)
    {
      // Show damage number
      if (damage != 0)
      {
        // For example, damage 35 shows as -35.
        String damageText = new StringBuffer().append("-").append(damage).toString();
        MainCanvas.player.showFloatText(damageText, 0, target.x, target.y - 15, 1, -2);
      }
      
      // Show effect name
      if (kind != 0)
      {
        MainCanvas.player.showFloatText(Slot.RESULT_TEXTS[kind], 0, target.x, target.y - 15, 2, -2);
      }
      
      target.pauseTimer = 2;
      
      // Only a target whose kind is 1 is cast to Monster for knockback changes.
      if (target.kind == 1)
      {
        if (kind == 0)
        {
          ((Monster)target).applyKnockback();
          EffectList.back.addElement(new Sprite(target.x, target.y - 10, 11));
        }
        else if (kind == 2)
        {
          ((Monster)target).resetKnockback();
          EffectList.back.addElement(new Sprite(target.x, target.y - 10, 12));
        }
      }
      
      // Add hit effects
      if (kind != 1)
      {
        if (mode == 1)
        {
          EffectList.back.addElement(new Sprite(target.x, target.y - 10, 16));
        }
        
        if (mode == 2)
        {
          EffectList.back.addElement(new Sprite(target.x - 10, target.y, 16));
          EffectList.back.addElement(new Sprite(target.x + 10, target.y, 16));
          EffectList.back.addElement(new Sprite(target.x, target.y - 10, 16));
          EffectList.back.addElement(new Sprite(target.x, target.y + 10, 16));
        }
      }
      
      finished = true;
    }
  }
  
  public static void clears()
  {
    angleThresholds = null;
    regionSizes = null;
    frameOffsets = null;
    frameRows = null;
  }
  
  public static int[] regionSizes;
  public static int[] frameOffsets;
  public static int[] frameRows;
}
