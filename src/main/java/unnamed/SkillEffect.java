package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class SkillEffect {

  /**
   * The only state shared by all effects; each subclass supplies its own start, slot, cancel and
   * drawing.
   */
  public boolean active;

  public abstract void perform(int shotKind, int x, int y, int hitDamage,
      byte hitResult, Fighter shooter, Fighter victim);

  public abstract void setSlot(int slotIndex);

  public abstract void cancel();

  public abstract void render(Graphics graphics);

}
