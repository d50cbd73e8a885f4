/*
 * Keeps all live speech bubbles in the static bubbles Vector. addBubble creates one over an
 * entity, update moves it with its target each frame and removes it once its lifetime runs out,
 * and draw paints it. The remove helpers drop every bubble attached to a given entity. The static
 * block registers id 0 with Static and then runs cinitclone, which makes an empty Vector; clears
 * drops it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SpeechBubble
{
    public static void addBubble(final MapEntity target, final String text) {
        final SpeechBubble bubble = new SpeechBubble();
        // Text is wrapped with a limit of 80 inside the fixed 100-wide box, and at most four lines
        // are kept for drawing. Three lines give a height of 3 * 10 + 14 = 44.
        bubble.lines = FontRenderer.body.wrap(text, 80);
        bubble.width = 100;
        bubble.target = target;
        bubble.lineCount = bubble.lines.length;
        if (bubble.lineCount > 4) {
            bubble.lineCount = 4;
        }
        bubble.height = bubble.lineCount * 10 + 14;
        bubble.left = target.x - (bubble.width >> 1);
        bubble.top = target.y - target.headOffset - bubble.height;
        // Bubbles last 50 frames: update removes one when lifetime drops below 0, on the 51st
        // call.
        bubble.lifetime = 50;
        SpeechBubble.bubbles.addElement(bubble);
    }
    
    public static void removeBubbles(final MapEntity from) {
        for (int i = 0; i < SpeechBubble.bubbles.size(); ++i) {
            if (((SpeechBubble)SpeechBubble.bubbles.elementAt(i)).target.equals(from)) {
                // Stepping i back after a removal makes sure the element that moved into slot i is
                // checked too.
                SpeechBubble.bubbles.removeElementAt(i--);
            }
        }
    }
    
    /**
     * Clears the bubbles over the player's own character before an NPC speaks.
     */
    public static void removeHeroBubbles(final Actor hero) {
        SpeechBubble.removeBubbles(hero);
    }
    
    /**
     * Clears every bubble attached to the given speaker (GameScreen.lastNpc: the entity last spoken
     * to); anything that is no entity has none.
     */
    public static void removeSpeakerBubbles(final Object speaker) {
        if (speaker instanceof MapEntity) {
            SpeechBubble.removeBubbles((MapEntity) speaker);
        }
    }
    
    /**
     * Shows the text in a bubble over the NPC, replacing the bubble it had.
     */
    public static void setText(final MapNpc npc, final String text) {
        SpeechBubble.removeSpeakerBubbles(npc);
        SpeechBubble.addBubble(npc, text);
    }

    public final void draw(final Graphics g) {
        // A bubble whose first line is empty is not drawn.
        if (this.lines[0].equals("")) {
            return;
        }
        g.setClip(this.left, this.top, this.width + 1, this.height + 1);
        for (int i = 0; i < this.width; i += 10) {
            for (int j = 0; j < this.height; j += 10) {
                g.drawImage(Assets.bubbleTile, this.left + i, this.top + j, 0);
            }
        }
        g.setColor(11908533);
        g.drawRect(this.left, this.top, this.width, this.height);
        for (int i = 0; i < this.lineCount; ++i) {
            FontRenderer.body.drawString(g, this.lines[i], this.left + (this.width >> 1), this.top + i * 10 + 5, 2);
        }
        // The clip is widened by 10 below the box so that the tail under it can show.
        g.setClip(this.left, this.top, this.width + 1, this.height + 11);
        g.drawImage(Assets.bubbleTail, this.left + (this.width >> 1) - 3, this.top + this.height, 0);
    }
    
    public final void update() {
        this.left = this.target.x - (this.width >> 1);
        this.top = this.target.y - this.target.headOffset - this.height;
        --this.lifetime;
        if (this.lifetime < 0) {
            SpeechBubble.bubbles.removeElement(this);
        }
    }
    
    public static void cinitclone() {
        SpeechBubble.bubbles = new Vector();
    }
    
    public static void clears() {
        SpeechBubble.bubbles = null;
    }
    
    static {
        Static.regClass(0);
        cinitclone();
    }
    
    public static Vector bubbles;
    private String[] lines;
    private MapEntity target;
    public int width;
    public int height;
    public int top;
    public int left;
    private int lineCount;
    private int lifetime;
}
