package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class SkillEffect {

  /**
   * The only state shared by all effects; each subclass supplies its own start, slot, cancel and
   * drawing.
   */
  public boolean active;

  public abstract void perform(int id_actor, int x, int y, int timeToLive,
      byte imageIndex, Fighter instanceActivator, Fighter instanceTarget);

  public abstract void setSlot(int slotIndex);

  public abstract void cancel();

  public abstract void render(Graphics graphics);

}
