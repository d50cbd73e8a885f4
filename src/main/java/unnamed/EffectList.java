/*
 * Keeps two shared sprite lists, front and back, that skills and projectiles append to. Each tick
 * updateAll advances every sprite and drops finished ones, and paintAll draws the sprites in
 * insertion order.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class EffectList extends Vector
{
  public static EffectList front;
  public static EffectList back;
  
  static
  {
    Static.regClass(7);
    cinitclone();
  }
  
  public EffectList()
  {
  }
  
  /** Update and remove finished effects */
  public final void updateAll()
  {
    // The loop walks backwards so that removing an element does not skip the one after it.
    for (int i = size() - 1; i >= 0; i--)
    {
      Sprite effect = (Sprite)elementAt(i);
      effect.nextFrame();
      if (effect.finished)
      {
        removeElementAt(i);
      }
    }
  }
  
  /** Paint all effects */
  public final void paintAll(Graphics g)
  {
    for (int i = 0; i < size(); i++)
    {
      ((Sprite)elementAt(i)).draw(g);
    }
  }
  
  public static void cinitclone()
  {
    front = new EffectList();
    back = new EffectList();
  }
  
  public static void clears()
  {
    front = null;
    back = null;
  }
}
