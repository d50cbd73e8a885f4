/*
 * Plays a one-shot sprite animation at a fixed point: update advances one frame on every second
 * call and marks the effect finished after the last frame. Meanwhile render cuts the current frame
 * from a vertical strip on the sprite sheet.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AnimatedEffect extends EffectBase {
    private int frame;
    private int tick;
    /**
     * Sprite-sheet ids, one per sequence; current indexes both this array and frames, so the two
     * must stay the same length.
     */
    private byte[] sheetIds = {15};
    private byte[][] frames;
    private byte current;

    public AnimatedEffect(int x, int y, int index) {
        byte[][] frameTable = new byte[1][];
        // The sequence reads 0,1,2,1,0,1,2,0 because unset bytes are 0; at two ticks per frame the
        // effect ends on the 16th update.
        byte[] sequence = new byte[8];
        sequence[1] = 1;
        sequence[2] = 2;
        sequence[3] = 1;
        sequence[5] = 1;
        sequence[6] = 2;
        frameTable[0] = sequence;
        this.frames = frameTable;
        this.x = x;
        this.y = y;
        this.current = 0;
    }

    public final void render(Graphics graphics) {
        // Source y is frame number times frame height; anchor 33 is HCENTER|BOTTOM, so (x, y) is
        // the frame's bottom centre.
        graphics.drawRegion(Assets.spriteImages[this.sheetIds[this.current]], 0, this.frames[this.current][this.frame] * Sprite.frameHeights[this.sheetIds[this.current]], Sprite.frameWidths[this.sheetIds[this.current]], Sprite.frameHeights[this.sheetIds[this.current]], 0, this.x, this.y, 33);
    }

    public final void update() {
        this.tick++;
        if (this.tick % 2 == 0) {
            this.frame++;
            if (this.frame >= this.frames[this.current].length) {
                this.frame = 0;
                // Setting finished marks the effect as done; BurstMonster removes
                // finished effects from its list.
                this.finished = true;
            }
        }
    }
}
