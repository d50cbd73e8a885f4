/*
 * Keeps one MiniMap in instance. open prepares scrolling for the current TileMap.overviewImage.
 * While the map is visible, update scrolls it with the direction keys and closes it on key 13, and
 * render draws it centred on screen with a blinking marker at the player. open must run before
 * update, because update reads the image size whenever an axis is not locked. The static block
 * registers id 1 with Static and then runs cinitclone, which builds the instance.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Popup overview of the current map. It has a 128 × 136 view that scrolls over TileMap.overviewImage,
 * whose tiles take their colours from MiniMap.tileColors.
 */
public final class MiniMap
{
    private MiniMap() {
        this.closeLabel = "Đóng";
    }
    
    public final void render(final Graphics graphics) {
        if (!this.visible) {
            return;
        }
        FontRenderer.small.drawString(graphics, this.closeLabel, MainCanvas.width - 5, MainCanvas.height - 15, 1);
        // The view is 128 wide, so midX - 64 centres it horizontally; the offsets are kept in
        // fields.
        this.offsetX = MainCanvas.midX - 64;
        this.offsetY = MainCanvas.midY - 77;
        graphics.translate(this.offsetX, this.offsetY);
        Assets.drawBorder(graphics, -10, -10);
        graphics.translate(0, 6);
        // The clip keeps the scrolled image inside the view, below the 6-pixel shift.
        graphics.setClip(0, 0, 127, 135);
        if (TileMap.overviewImage == null) {
            FontRenderer.title.drawString(graphics, "(không có)", 64, 60, 2);
            return;
        }
        // World pixels scale to the overview image. For example, x = 800 on a map 1600 pixels
        // wide, drawn 200 wide, lands at 800 * 200 / 1600 = 100.
        final int playerScreenX = MainCanvas.player.playerData.x * TileMap.overviewImage.getWidth() / TileMap.pixelWidth;
        final int playerScreenY = MainCanvas.player.playerData.y * TileMap.overviewImage.getHeight() / TileMap.pixelHeight;
        graphics.translate(-this.scrollX, -this.scrollY);
        graphics.drawImage(TileMap.overviewImage, 0, 0, 0);
        // The marker shows for 6 of every 10 frames (remainders 4 to 9) as a white 5 x 5 square
        // with a blue 3 x 3 centre.
        if (MainCanvas.frame % 10 > 3) {
            graphics.setColor(16777215);
            graphics.fillRect(playerScreenX - 2, playerScreenY - 2, 5, 5);
            graphics.setColor(255);
            graphics.fillRect(playerScreenX - 1, playerScreenY - 1, 3, 3);
        }
        // Undoing the scroll here keeps the map name and coordinates fixed in the view; dividing
        // the coordinates by 16 gives tiles.
        graphics.translate(this.scrollX, this.scrollY);
        FontRenderer.label.drawString(graphics, TileMap.mapName, 64, 2, 2);
        FontRenderer.label.drawString(graphics, "x=" + MainCanvas.player.playerData.x / 16 + " y=" + MainCanvas.player.playerData.y / 16, 64, 120, 2);
    }
    
    public final void update() {
        if (!this.visible) {
            return;
        }
        // Each held key moves the view 10 pixels per frame, clamped between 0 and the image size
        // minus the view size. A 300-pixel-high image stops scrollY at 164.
        if (MainCanvas.keyDown[2] && !this.lockY) {
            this.scrollY -= 10;
            if (this.scrollY < 0) {
                this.scrollY = 0;
            }
        }
        if (MainCanvas.keyDown[8] && !this.lockY) {
            this.scrollY += 10;
            if (this.scrollY > TileMap.overviewImage.getHeight() - 136) {
                this.scrollY = TileMap.overviewImage.getHeight() - 136;
            }
        }
        if (MainCanvas.keyDown[4] && !this.lockX) {
            this.scrollX -= 10;
            if (this.scrollX < 0) {
                this.scrollX = 0;
            }
        }
        if (MainCanvas.keyDown[6] && !this.lockX) {
            this.scrollX += 10;
            if (this.scrollX > TileMap.overviewImage.getWidth() - 128) {
                this.scrollX = TileMap.overviewImage.getWidth() - 128;
            }
        }
        if (MainCanvas.keyPressed[13]) {
            this.visible = false;
        }
        // Key presses are cleared every frame while the map is open.
        MainCanvas.clearKeyPressed();
    }
    
    public final void open() {
        this.visible = true;
        this.lockY = false;
        this.lockX = false;
        if (TileMap.overviewImage != null) {
            this.scrollX = 0;
            this.scrollY = 0;
            // Maps smaller than the view are centered and not scrollable.
            if (TileMap.overviewImage.getWidth() <= 128) {
                this.lockX = true;
                this.scrollX = -(128 - TileMap.overviewImage.getWidth()) >> 1;
            }
            if (TileMap.overviewImage.getHeight() <= 136) {
                this.lockY = true;
                this.scrollY = -(136 - TileMap.overviewImage.getHeight()) >> 1;
            }
        } else {
            // Without an image there is nothing to scroll over.
            this.lockX = true;
            this.lockY = true;
        }
    }
    
    /**
     * Makes a fresh instance on every call. The image is loaded only while it is null, so it loads
     * once unless clears ran. A load failure is logged and leaves tileColors null.
     */
    public static void cinitclone() {
        MiniMap.instance = new MiniMap();
        try {
            if (MiniMap.tileColors != null) {
                return;
            }
            MiniMap.tileColors = Image.createImage("/t_small.png");
            Image.createImage("/cay.png");
        }
        catch (Exception ex) {
            System.out.println("loi load image trong map popup");
        }
    }
    
    public static void clears() {
        MiniMap.instance = null;
        MiniMap.tileColors = null;
    }
    
    static {
        Static.regClass(1);
        cinitclone();
    }
    
    public static MiniMap instance;
    public boolean visible;
    private boolean lockX;
    private boolean lockY;
    private int scrollX;
    private int scrollY;
    private int offsetY;
    private int offsetX;
    public static Image tileColors;
    private String closeLabel;
}
