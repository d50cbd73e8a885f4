/*
 * Loads and draws one layer of a character sprite: leg, body, head or hat for types 0 to 3. Each
 * layer comes from a PNG and a binary data file under /c/ named by id. The constructor reads a
 * portrait source rectangle and anchor, then for each of 4 rows a set of source regions and six
 * per-frame offsets. drawPart and drawFrame map a frame to a region through the static frameIndex
 * table, while drawAvatar draws the portrait rectangle. clears empties that table and cinitclone
 * rebuilds it.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BodyPart
{

    /**
     * Selects the frameIndex row for the draw methods, and decides whether drawAvatar applies its
     * one-pixel shift.
     */
    private int type;
    /**
     * The region arrays are indexed [row][region] and hold single bytes from the data stream, each
     * 0 to 255, or -1 once the stream is exhausted.
     */
    private int regionX[][];
    private int regionY[][];
    private int regionW[][];
    private int regionH[][];
    /**
     * Draw offsets are indexed [row][frame] for frames 0 to 5 and are read with Assets.readShort.
     */
    private int offsetX[][];
    private int offsetY[][];
    private Image image;
    /**
     * Added to the draw position in drawAvatar.
     */
    private int anchorX;
    private int anchorY;
    /**
     * Source rectangle for drawAvatar, independent of the per-frame regions.
     */
    private int srcX;
    private int srcY;
    private int srcW;
    private int srcH;
    /**
     * Maps a frame 0 to 5 to a region column for each type. For example, type 1 frame 3 uses
     * region 2. Types 2 and 3 map every frame to region 0, the only column their arrays have.
     */
    private static int frameIndex[][];

    static
    {
        Static.regClass(25);
        cinitclone();
    }
    
    public static void cinitclone (){
    frameIndex = (new int[][] {
        {
            0, 0, 1, 2, 3, 4
        }, {
            0, 0, 1, 2, 3, 4
        }, new int[6], new int[6]
    });
    }

    /**
     * A type outside 0 to 3 loads nothing and leaves the image and arrays null. Any exception is
     * printed and swallowed, which can leave a part partly filled. The finally block closes the
     * stream on every path, including the early returns.
     */
    public BodyPart(int type, int id)
    {
        InputStream dataStream = null;
        try
        {
            this.type = type;
            switch(type)
            {
                case 0:
                    regionX = new int[4][5];
                    regionY = new int[4][5];
                    regionW = new int[4][5];
                    regionH = new int[4][5];
                    offsetX = new int[4][6];
                    offsetY = new int[4][6];
                    // For id 7 this loads /c/7_leg.png and then /c/7_leg_data.
                    image = Image.createImage((new StringBuffer()).append("/c/").append(id).append("_leg.png").toString());
                    // Going through String's class resolves the absolute path from the resource
                    // root. getResourceAsStream returns null when the resource is absent.
                    dataStream = "".getClass().getResourceAsStream((new StringBuffer()).append("/c/").append(id).append("_leg_data").toString());
                    // The header is six shorts read in this exact order: source x, y, width and
                    // height, then anchor x and y. The read order must match the data file layout.
                    srcX = Assets.readShort(dataStream);
                    srcY = Assets.readShort(dataStream);
                    srcW = Assets.readShort(dataStream);
                    srcH = Assets.readShort(dataStream);
                    anchorX = Assets.readShort(dataStream);
                    anchorY = Assets.readShort(dataStream);
                    // After the header, the data for each row sits together: 5 regions of four
                    // bytes each (x, y, w, h), then 6 pairs of x/y offset shorts, before the next
                    // row begins.
                    for(int k = 0; k < 4; k++)
                    {
                        for(int l = 0; l < 5; l++)
                        {
                            regionX[k][l] = dataStream.read();
                            regionY[k][l] = dataStream.read();
                            regionW[k][l] = dataStream.read();
                            regionH[k][l] = dataStream.read();
                        }

                        for(int i1 = 0; i1 < 6; i1++)
                        {
                            offsetX[k][i1] = Assets.readShort(dataStream);
                            offsetY[k][i1] = Assets.readShort(dataStream);
                        }

                    }

                    return;

                case 1:
                    regionX = new int[4][5];
                    regionY = new int[4][5];
                    regionW = new int[4][5];
                    regionH = new int[4][5];
                    offsetX = new int[4][6];
                    offsetY = new int[4][6];
                    image = Image.createImage((new StringBuffer()).append("/c/").append(id).append("_body.png").toString());
                    dataStream = "".getClass().getResourceAsStream((new StringBuffer()).append("/c/").append(id).append("_body_data").toString());
                    srcX = Assets.readShort(dataStream);
                    srcY = Assets.readShort(dataStream);
                    srcW = Assets.readShort(dataStream);
                    srcH = Assets.readShort(dataStream);
                    anchorX = Assets.readShort(dataStream);
                    anchorY = Assets.readShort(dataStream);
                    for(int i1 = 0; i1 < 4; i1++)
                    {
                        for(int l = 0; l < 5; l++)
                        {
                            regionX[i1][l] = dataStream.read();
                            regionY[i1][l] = dataStream.read();
                            regionW[i1][l] = dataStream.read();
                            regionH[i1][l] = dataStream.read();
                        }

                        for(int i2 = 0; i2 < 6; i2++)
                        {
                            offsetX[i1][i2] = Assets.readShort(dataStream);
                            offsetY[i1][i2] = Assets.readShort(dataStream);
                        }

                    }

                    return;

                case 2:
                    // Head and hat parts store a single region per row, and every frame reuses it
                    // through frameIndex.
                    regionX = new int[4][1];
                    regionY = new int[4][1];
                    regionW = new int[4][1];
                    regionH = new int[4][1];
                    offsetX = new int[4][6];
                    offsetY = new int[4][6];
                    image = Image.createImage((new StringBuffer()).append("/c/").append(id).append("_head.png").toString());
                    dataStream = "".getClass().getResourceAsStream((new StringBuffer()).append("/c/").append(id).append("_head_data").toString());
                    srcX = Assets.readShort(dataStream);
                    srcY = Assets.readShort(dataStream);
                    srcW = Assets.readShort(dataStream);
                    srcH = Assets.readShort(dataStream);
                    anchorX = Assets.readShort(dataStream);
                    anchorY = Assets.readShort(dataStream);
                    for(int j1 = 0; j1 < 4; j1++)
                    {
                        // The bound `<= 0` makes this loop run exactly once, for region 0.
                        for(int j2 = 0; j2 <= 0; j2++)
                        {
                            regionX[j1][j2] = dataStream.read();
                            regionY[j1][j2] = dataStream.read();
                            regionW[j1][j2] = dataStream.read();
                            regionH[j1][j2] = dataStream.read();
                        }

                        for(int k2 = 0; k2 < 6; k2++)
                        {
                            offsetX[j1][k2] = Assets.readShort(dataStream);
                            offsetY[j1][k2] = Assets.readShort(dataStream);
                        }

                    }

                    return;

                case 3:
                    regionX = new int[4][1];
                    regionY = new int[4][1];
                    regionW = new int[4][1];
                    regionH = new int[4][1];
                    offsetX = new int[4][6];
                    offsetY = new int[4][6];
                    image = Image.createImage((new StringBuffer()).append("/c/").append(id).append("_hat.png").toString());
                    dataStream = "".getClass().getResourceAsStream((new StringBuffer()).append("/c/").append(id).append("_hat_data").toString());
                    srcX = Assets.readShort(dataStream);
                    srcY = Assets.readShort(dataStream);
                    srcW = Assets.readShort(dataStream);
                    srcH = Assets.readShort(dataStream);
                    anchorX = Assets.readShort(dataStream);
                    anchorY = Assets.readShort(dataStream);
                    for(int k1 = 0; k1 < 4; k1++)
                    {
                        for(int l2 = 0; l2 <= 0; l2++)
                        {
                            regionX[k1][l2] = dataStream.read();
                            regionY[k1][l2] = dataStream.read();
                            regionW[k1][l2] = dataStream.read();
                            regionH[k1][l2] = dataStream.read();
                        }

                        for(int i3 = 0; i3 < 6; i3++)
                        {
                            offsetX[k1][i3] = Assets.readShort(dataStream);
                            offsetY[k1][i3] = Assets.readShort(dataStream);
                        }

                    }

                    return;
            }

            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        finally
        {
            try
            {
                if(dataStream != null)
                    dataStream.close();
            }
            catch(Exception exception)
            {
            }
        }
    }

    /**
     * Draws the frame's region with its top-left at (x, y) plus the row's offset for that frame;
     * anchor 0 is treated as TOP|LEFT. For example, type 0 frame 2 reads region 1 but uses offset
     * [row][2], because regions go through frameIndex and offsets do not.
     */
    public final void drawPart(Graphics g, int x, int y, int row, int frame)
    {
        g.drawRegion(image, regionX[row][frameIndex[type][frame]], regionY[row][frameIndex[type][frame]], regionW[row][frameIndex[type][frame]], regionH[row][frameIndex[type][frame]], 0, x + offsetX[row][frame], y + offsetY[row][frame], 0);
    }

    public final void drawFrame(Graphics g, short x, short y, int row, int frame)
    {
        // Anchor 3 is HCENTER|VCENTER, so the region is centred on (x, y) with no per-frame
        // offset.
        g.drawRegion(image, regionX[row][frameIndex[type][frame]], regionY[row][frameIndex[type][frame]], regionW[row][frameIndex[type][frame]], regionH[row][frameIndex[type][frame]], 0, x, y, 3);
    }

    public final void drawAvatar(Graphics g, short x, short y, int row)
    {
        // Only row 1 of a non-leg part is drawn one pixel lower.
        int offsetYExtra = row != 1 || type == 0 ? 0 : 1;
        g.drawRegion(image, srcX, srcY, srcW, srcH, 0, x + anchorX, y + anchorY + offsetYExtra, 0);
    }
    
    /**
     * After this, every draw method except drawAvatar throws NullPointerException until cinitclone
     * runs again.
     */
    public static void clears(){
    	frameIndex =null;
    }
}
