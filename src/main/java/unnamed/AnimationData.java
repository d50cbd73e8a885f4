/*
 * Groups six 4-by-8 int tables, named for source positions, sizes and draw offsets, with one
 * shared Image.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class AnimationData {
    public int[][] srcX = new int[4][8];
    public int[][] srcY = new int[4][8];
    public int[][] width = new int[4][8];
    public int[][] height = new int[4][8];
    public int[][] offX = new int[4][8];
    public int[][] offY = new int[4][8];
    public Image image;
}
