/*
 * Sprite that draws nothing and marks itself finished on its first frame advance.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class EmptySprite extends Sprite {
   public EmptySprite(int x, int y, int animationId) {
      super(0, 0, 15);
   }

   public final void draw(Graphics graphics) {
   }

   public final void nextFrame() {
      this.finished = true;
   }
}
