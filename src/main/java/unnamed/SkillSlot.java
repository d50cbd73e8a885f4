package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SkillSlot {

  public byte state = -1;

  /* STATE : byte 
   * 2 : item || 1 : skill || -1: hidden
   */

  private byte skillIndex;

  private byte icon;

  private static int[] slotCodes;

  private static Image cooldownImage;

  // Attack result (Actor.createAttack/startSkill): damage, result 0 hit / 1 miss / 2 critical, lucky 0 or -1.
  public short damage;

  public byte result;

  public int lucky;

  static {
      // Registration comes before initStatics, so the class is recorded even if the image load
      // fails.
      Static.regClass(35);
      initStatics();
  }

  /**
   * A failed image load is swallowed and leaves cooldownImage null.
   */
  public static void initStatics() {
    slotCodes = new int[]{
        0, 1, 2, 3, 4, 0, 1, 2, 3, 4
    };
    cooldownImage = null;
    try {
      if (cooldownImage != null) {
        return;
      }
      cooldownImage = Image.createImage("/cooldown.png");
    } catch (Exception ex) {
    }
  }

  public final void assignSkill(int index, int i_dummy) {
    this.state = 1;
    this.skillIndex = (byte) index;
  }

  /**
   * Draws the slot icon with its cooldown overlay.
   */
  public final void draw(Graphics graphics, int x, int y) {
    // A hidden slot draws nothing.
    if (this.state == -1) {
      return;
    }
    if (this.state == 1) {
      byte index = this.skillIndex;
      // Icons are 20x20 cells: the column comes from skillIndex and the row from the player's
      // charClass (each class has its own row of skill icons).
      graphics.drawRegion(Assets.iconSheet, index * 20, MainCanvas.player.playerData.charClass * 20, 20, 20, 0, x - 2, y - 1, 0);
      long elapsed;
      if ((elapsed = System.currentTimeMillis() - MainCanvas.player.playerData.useTimes[this.skillIndex]) < MainCanvas.player.playerData.reloadTimes[this.skillIndex]) {
        // The overlay shrinks from the top as the cooldown runs. For example, 500 ms elapsed of
        // 2000 gives fill 5, so rows 5-19 are drawn 5 px lower.
        int fill = (int) (elapsed * 20L / MainCanvas.player.playerData.reloadTimes[this.skillIndex]);
        // Anchor 20 is TOP|LEFT.
        graphics.drawRegion(cooldownImage, 0, fill, 20, 20 - fill, 0, x - 2, y - 2 + fill, 20);
      }
    }
    if (this.state == 2) {
      try {
        byte frameIndex = this.icon;
        byte[] iconOffsets = {
            3, 3, 6, 6
        };
        // Icons 21-24 reuse frames 3, 3, 6, 6. A higher icon throws, and the catch below reports
        // it.
        if(this.icon >= 21) frameIndex = iconOffsets[this.icon - 21];
        // Effect frames are 16 px tall, so the frame index shifted left by 4 gives the row's y.
        graphics.drawRegion(Assets.effectSheet, 0, (frameIndex << 4), 16, 16, 0, x, y, 0);
        FontRenderer.fonts[3].drawString(graphics, String.valueOf(MainCanvas.player.playerData.itemCounts[this.icon]), (x + 16), (y + 9), 1);
        long elapsed;
        // Item cooldowns use Actor.itemCooldowns together with the player's lastUseTimes,
        // not the per-skill arrays above.
        if ((elapsed = System.currentTimeMillis() - MainCanvas.player.playerData.lastUseTimes[this.icon]) < Actor.itemCooldowns[this.icon]) {
          int fill = (int) (elapsed * 20L / Actor.itemCooldowns[this.icon]);
          graphics.drawRegion(cooldownImage, 0, fill, 20, 20 - fill, 0, x - 2, y - 2 + fill, 20);
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  public final byte getSkillIndex() {
    return this.skillIndex;
  }

  public final byte getIcon() {
    return this.icon;
  }

  public final void assignItem(int index) {
    this.state = 2;
    this.icon = (byte) index;
  }

  public final void hide() {
    this.state = -1;
  }

  /**
   * After this, initStatics must run again before any slot is drawn.
   */
  public static void clearStatics() {
    slotCodes = null;
    cooldownImage = null;
  }
}
