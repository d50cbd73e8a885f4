/*
 * A modal overlay box: setup wraps the text to 100-pixel lines and sets up to three buttons,
 * activate makes it the canvas overlay, and each update advances a four-frame spinner that paint
 * draws as the arrow image under a different transform above the centred lines. setup must run
 * before the first paint, since paint reads labels.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MessageBox extends OverlayScreen {

    protected String[] labels;
    private static int[] frameIndices;
    private int frame = 0;
    public boolean showSpinner = true;
    // False marks a box that only its own buttons may close (set by the callers that need it).
    public boolean closable = true;

    public void activate() {
        MainCanvas.overlay = this;
    }

    public void setup(String text, Button a, Button b, Button c) {
        this.labels = FontRenderer.messageFont.wrap(text, 100);
        this.leftButton = a;
        this.middleButton = b;
        this.rightButton = c;
    }

    public void paint(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, MainCanvas.width, MainCanvas.height);
        Assets.drawPanelBackground(g, MainCanvas.midY - 42);
        if (this.showSpinner) {
            g.drawRegion(Assets.arrowImage, 0, 0, 25, 25, frameIndices[frame], MainCanvas.midX, MainCanvas.midY + 5, 3);
        }
        
        // Text starts lower when the spinner shows and rises half a line for every two lines; for
        // example, 4 lines at font height 12 with the spinner start at midY+30-24.
        int lineY = MainCanvas.midY + (this.showSpinner ? 30 : 15) - (this.labels.length >> 1) * FontRenderer.font.getHeight();
        for (int i = 0; i < labels.length; i++) {
            FontRenderer.messageFont.drawString(g, this.labels[i], MainCanvas.midX, lineY, 0x2);
            lineY += FontRenderer.font.getHeight();
        }
        Assets.drawPanelBorder(g, MainCanvas.midY - 42);
        super.paint(g);
    }

    public void update() {
        // Cycles 0 to 3, choosing one transform from frameIndices per tick.
        this.frame++;
        if (this.frame > 3) {
            this.frame = 0;
        }
        super.update();
    }

    static {
        Static.regClass(32);
        int[] arrFrames = new int[4];
        arrFrames[1] = 7;
        arrFrames[2] = 3;
        arrFrames[3] = 6;
        frameIndices = arrFrames;
    }

    /**
     * After this, a spinner paint needs cinitclone to refill the table first.
     */
    public static void clears() {
        frameIndices = null;
    }
    public static void cinitclone() {
        int[] arrFrames = new int[4];
        arrFrames[1] = 7;
        arrFrames[2] = 3;
        arrFrames[3] = 6;
        frameIndices = arrFrames;
    }
}
