package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class SkillEffect {

  /**
   * The only state shared by all effects; each subclass supplies its own start, angle, update and
   * drawing.
   */
  public boolean finished;

  public abstract void perform(int shotKind, int x, int y, int hitDamage,
      byte hitResult, Fighter shooter, Fighter victim);

  public abstract void setAngle(int slotIndex);

  public abstract void update();

  public abstract void render(Graphics graphics);

}
