/*
 * Base for screens drawn over the world with up to three soft-key buttons. paint draws each
 * present button's label along the bottom edge: left at x 5, middle at the screen centre, right 5
 * pixels from the right edge. update maps the two soft keys to the buttons' actions. A null
 * button, or one with a null action, is skipped.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class OverlayScreen {
    Button leftButton;
    Button middleButton;
    Button rightButton;

    public void paint(Graphics graphics) {
        // Undoes any translation left by earlier drawing and resets the clip to the whole screen,
        // so the labels land at absolute screen positions.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, MainCanvas.width, MainCanvas.height);
        if (this.leftButton != null) {
            FontRenderer.small.drawString(graphics, this.leftButton.label, 5, MainCanvas.height - BaseScreen.softKeyY, 0);
        }
        if (this.middleButton != null) {
            FontRenderer.small.drawString(graphics, this.middleButton.label, MainCanvas.midX, MainCanvas.height - BaseScreen.softKeyY, 2);
        }
        if (this.rightButton != null) {
            FontRenderer.small.drawString(graphics, this.rightButton.label, MainCanvas.width - 5, MainCanvas.height - BaseScreen.softKeyY, 1);
        }
    }

    public void update() {
        // Key 12 runs the left action, or the middle one when the left has none. The key is
        // consumed before running.
        if (MainCanvas.keyPressed[12]) {
            MainCanvas.keyPressed[12] = false;
            if (this.leftButton != null && this.leftButton.action != null) {
                this.leftButton.action.execute();
            } else if (this.middleButton != null && this.middleButton.action != null) {
                this.middleButton.action.execute();
            }
        }
        // Key 13 runs only the right action.
        if (MainCanvas.keyPressed[13]) {
            MainCanvas.keyPressed[13] = false;
            if (this.rightButton != null && this.rightButton.action != null) {
                this.rightButton.action.execute();
            }
        }
        // Runs on every update after any action, even when neither soft key was pressed.
        MainCanvas.clearKeyDown();
        MainCanvas.clearKeyPressed();
    }
}
