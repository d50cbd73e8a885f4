/*
 * Shows one timed info box over the game, either as a text box near the screen centre (showText)
 * or placed next to an anchor point (showAt). Both parse an optional x0 or x1 prefix on each
 * wrapped line to pick one of two fonts, size the box from the line count, make it visible and set
 * a 1000-tick lifetime. tick counts that lifetime down until the box hides itself. showText,
 * showAt and setMode each return without change while another overlay or the popup menu is up, or
 * while the player's panel isn't ready.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A small popup info box drawn as an overlay in the game.
 * Can be shown anchored at a point (tooltip) or near the middle of the screen.
 */
public final class PopupBox {

    /**
     * Built by the static initializer after the class is registered; clears sets it to null.
     */
    public static PopupBox instance;

    // Position and size of the box
    private int boxX;
    private int boxY;
    private int boxWidth;
    private int boxHeight;

    // Rendered text lines
    private String[] lines;

    // Font choice per line (0 = standard font, 1 = alternate font), set by "x0"/"x1" prefixes
    private int[] lineFonts;

    // Default Y offset below anchor point
    private int anchorOffset = 20;

    // Whether currently visible
    public boolean visible;

    // Countdown frames until auto-hide
    private int lifeFrames;

    // Rendering mode: 0 = anchored tooltip, 1 = centred text box
    private int mode = 0;

    public short counter;

    // Row 0 holds the given values, row 1 three values taken from the hero
    private short[][] frameData = new short[][]{new short[3], new short[3]};

    public static void clears() {
        instance = null;
    }

    // ─── Static factory (clinit equivalent) ───────────────────────────────────

    static {
        Static.regClass(29);
        cinitclone();
    }

    public static void cinitclone() {
        instance = new PopupBox();
    }

    // ─── Methods ──────────────────────────────────────────────────────────────

    public final void showText(String infoText) {
        // Opens a centred text box. It does nothing while another overlay is up, the popup menu is
        // open or the panel isn't ready. The prints only mark which check returned.
        if (MainCanvas.overlay != null) {
            System.out.println("DUNG");
            return;
        }

        if (MainCanvas.popupMenu.visible) {
            System.out.println("DONG");
            return;
        }

        if (!MainCanvas.player.panel.isReady()) {
            System.out.println("RETURN");
            return;
        }

        int fontIndex = 0;
        this.boxWidth = 112;
        this.boxHeight = 131;
        // Wraps to 102 px, leaving 5 px of padding on each side of the fixed 112 px width.
        this.lines = FontRenderer.base.wrap(infoText, this.boxWidth - 10);
        this.lineFonts = new int[this.lines.length];
        // A prefix sets the font for its own line and every later line until another prefix
        // appears, so wrapped lines x1A, B, x0C get fonts 1, 1 and 0 and lose their prefixes.
        for (int lineIdx = 0; lineIdx < this.lineFonts.length; lineIdx++) {
            if (this.lines[lineIdx].startsWith("x0")) {
                this.lines[lineIdx] = this.lines[lineIdx].substring(2);
                fontIndex = 0;
            }

            if (this.lines[lineIdx].startsWith("x1")) {
                this.lines[lineIdx] = this.lines[lineIdx].substring(2);
                fontIndex = 1;
            }

            this.lineFonts[lineIdx] = fontIndex;
        }

        this.boxX = MainCanvas.midX - 55;
        this.boxY = MainCanvas.midY - 75;
        // Replaces the 131 set above; 3 lines give 3 * 15 + 10 = 55 px.
        this.boxHeight = this.lines.length * 15 + 10;
        this.mode = 1;
        this.visible = true;
        this.lifeFrames = 1000;
    }

    /**
     * Reuses the lines and box from an earlier showText or showAt, so lines must already be set.
     * Mode 0 moves the box 5 px lower on each call and recomputes its height. If the widest line
     * exceeds the current width, it widens the box to fit and shifts it 5 px left. Other modes
     * only switch the mode and show the box. The lifetime isn't reset.
     */
    public final void setMode(int modeIndex) {
        if (MainCanvas.overlay != null) {
            return;
        }

        if (MainCanvas.popupMenu.visible) {
            return;
        }

        if (!MainCanvas.player.panel.isReady()) {
            return;
        }

        this.mode = modeIndex;
        this.visible = true;
        if (modeIndex == 0) {
            this.boxY += 5;
            this.boxHeight = this.lines.length * 15 + 10;
            int maxLineWidth = 0;
            for (int lineIdx = 0; lineIdx < this.lines.length; lineIdx++) {
                int lineWidth = FontRenderer.base.stringWidth(this.lines[lineIdx]);
                if (lineWidth > maxLineWidth) {
                    maxLineWidth = lineWidth;
                }
            }

            if (maxLineWidth > this.boxWidth) {
                this.boxWidth = maxLineWidth + 10;
                this.boxX -= 5;
            }

            return;
        }
    }

    /**
     * Show tooltip anchored at a point. Offsets up/left if it goes off-screen.
     */
    public final void showAt(int anchorX, int anchorY, String infoText) {
        if (MainCanvas.overlay != null) {
            return;
        }

        if (MainCanvas.popupMenu.visible) {
            return;
        }

        if (!MainCanvas.player.panel.isReady()) {
            return;
        }

        int fontIndex = 0;
        // This starting width, midX but at least 100 px, serves only as the wrap width; afterwards
        // the box is resized to the widest wrapped line plus 10.
        this.boxWidth = MainCanvas.midX;
        if (this.boxWidth < 100) {
            this.boxWidth = 100;
        }

        this.lines = FontRenderer.base.wrap(infoText, this.boxWidth);
        this.lineFonts = new int[this.lines.length];
        for (int lineIdx = 0; lineIdx < this.lineFonts.length; lineIdx++) {
            if (this.lines[lineIdx].startsWith("x0")) {
                this.lines[lineIdx] = this.lines[lineIdx].substring(2);
                fontIndex = 0;
            }

            if (this.lines[lineIdx].startsWith("x1")) {
                this.lines[lineIdx] = this.lines[lineIdx].substring(2);
                fontIndex = 1;
            }

            this.lineFonts[lineIdx] = fontIndex;
        }

        int maxLineWidth = 0;
        for (int lineIdx = 0; lineIdx < this.lines.length; lineIdx++) {
            int lineWidth = FontRenderer.base.stringWidth(this.lines[lineIdx]);
            if (lineWidth > maxLineWidth) {
                maxLineWidth = lineWidth;
            }
        }

        this.boxWidth = maxLineWidth + 10;
        this.boxHeight = this.lines.length * 15 + 10;
        // Tries four placements in order: below-right of the anchor, below-left, above-right with
        // an extra 32 px gap, then above-left; if none fits, it falls back to below-right. On a
        // 240x320 screen with a 90x55 box at anchor (200, 100), below-right fails since 290 >=
        // 240, but below-left fits, giving a box at (110, 120).
        boolean fitsBelow = anchorX + this.boxWidth < MainCanvas.width && anchorY + this.anchorOffset + this.boxHeight < MainCanvas.height;
        if (!fitsBelow) {
            if (anchorX - this.boxWidth > 0 && anchorY + this.anchorOffset + this.boxHeight < MainCanvas.height) {
                this.boxX = anchorX - this.boxWidth;
                this.boxY = anchorY + this.anchorOffset;
            } else if (anchorX + this.boxWidth < MainCanvas.width && anchorY - this.boxHeight - 32 > 0) {
                this.boxX = anchorX;
                this.boxY = anchorY - this.boxHeight - 32;
            } else if (anchorX - this.boxWidth > 0 && anchorY - this.boxHeight > 0) {
                this.boxX = anchorX - this.boxWidth;
                this.boxY = anchorY - this.boxHeight;
            } else {
                this.boxX = anchorX;
                this.boxY = anchorY + this.anchorOffset;
            }
        } else {
            this.boxX = anchorX;
            this.boxY = anchorY + this.anchorOffset;
        }

        this.mode = 0;
        this.visible = true;
        this.lifeFrames = 1000;
    }

    public final void draw(Graphics gfx) {
        if (!this.visible) {
            return;
        }

        // Reset translation
        gfx.translate(-gfx.getTranslateX(), -gfx.getTranslateY());

        // Clip to box bounds
        gfx.setClip(this.boxX, this.boxY, this.boxWidth, this.boxHeight);

        // Fill background (#0063AC) and border (#AAAAAA)
        gfx.setColor(25516);
        gfx.fillRect(this.boxX, this.boxY, this.boxWidth, this.boxHeight);
        gfx.setColor(11184810);
        // The border is drawn one pixel smaller so its right and bottom edges fall inside the
        // clip.
        gfx.drawRect(this.boxX, this.boxY, this.boxWidth - 1, this.boxHeight - 1);

        // Render text lines with the font chosen per line
        for (int lineIdx = 0; lineIdx < this.lines.length; lineIdx++) {
            FontRenderer textFont = null;
            // Lines are drawn 14 px apart inside a height computed at 15 px per line; parsing
            // stores only fonts 0 and 1, so one of these two branches matches.
            if (this.lineFonts[lineIdx] == 0) {
                textFont = FontRenderer.standard;
            } else if (this.lineFonts[lineIdx] == 1) {
                textFont = FontRenderer.alternate;
            }

            textFont.drawString(gfx, this.lines[lineIdx], this.boxX + 5, this.boxY + 5 + lineIdx * 14, 0);
        }
    }

    public final void tick() {
        if (!this.visible) {
            return;
        }

        this.lifeFrames--;
        // Hides the box when the countdown reaches exactly 0, which is 1000 ticks after showText
        // or showAt.
        if (this.lifeFrames == 0) {
            this.visible = false;
        }
    }

    public final void setFrameData(short[] frameRefs) {
        // Stores the caller's array itself in row 0, so later changes to that array show here; row
        // 1 is overwritten from the player's data on each call.
        this.frameData[0] = frameRefs;
        this.frameData[1][0] = MainCanvas.player.playerData.frameStart;
        this.frameData[1][1] = MainCanvas.player.playerData.frameMid;
        this.frameData[1][2] = MainCanvas.player.playerData.frameEnd;
    }

    public final void hide() {
        this.lifeFrames = 0;
        this.visible = false;
    }
}
