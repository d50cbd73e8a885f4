package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Each table is 4 rows of 8; indexes must stay in range.
 */
public final class AnimationData {
    public int[][] xs = new int[4][8];
    public int[][] ys = new int[4][8];
    public int[][] widths = new int[4][8];
    public int[][] heights = new int[4][8];
    public int[][] delays = new int[4][8];
    public int[][] flags = new int[4][8];
    public Image image;
}
