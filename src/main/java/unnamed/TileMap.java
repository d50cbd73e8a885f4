/*
 * Keeps the current map in static state. loadMap reads the resource named by the map id into tile,
 * overlay and flag arrays, world objects, events and NPC entities, then builds a minimap image and
 * sets the map name. drawTiles and LoginScreen.paintBackground draw the player's visible tile
 * range. isBlocked and getEvent turn a pixel position into a cell by dividing by 16 and read
 * tileFlags. tileFlagsById and eventList must exist before loadMap runs.
 */
package unnamed;

import game.GameMidlet;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TileMap {

	/**
	 * Map size in tiles, read as one byte each, so each is 255 at most.
	 */
	public static int mapWidth;
	public static int mapHeight;
	public static int pixelWidth;
	public static int pixelHeight;
	public static WorldSprite[] objects;
	private static short[] tileIds;
	public static short[] overlayIds;
	/**
	 * One int per cell: flags copied from tileFlagsById, or 2000000000 plus an event index on
	 * event cells.
	 */
	private static int[] tileFlags;
	public static int[] tileFlagsById;
	public static Image overviewImage;
	private static Image seaImage;
	public static short mapId;
	/**
	 * Stays -1 for maps the switch in loadMap gives no index.
	 */
	public static byte mapIndex;
	private static Vector eventList;
	public static boolean hasEvents;
	public static String mapName;
	private static int animFrame;
	private static int animTick;

	public static void cinitclone() {
		mapId = 0;
		mapIndex = -1;
		eventList = new Vector();
		mapName = "";
		animFrame = 0;
		animTick = 0;
	}

	static {
		Static.regClass(8);
		cinitclone();
	}

	/**
	 * Reads the stream in this order: width, height and one tile id per cell; overlay rectangles
	 * ending at 255; single overlay cells ending at 255; objects ending at 255; an events flag;
	 * events; NPCs. Any exception stops the load and ends the MIDlet.
	 */
	public static void loadMap(int mapId) {
		InputStream in = null;
		try {
			try {
				// The sea animation strip is loaded only once and kept for later maps.
				if (seaImage == null) {
					seaImage = Image.createImage("/songbien.png");
				}
			} catch (Exception e) {
			}
			try {
				Assets.loadTileImage(mapId);
			} catch (Exception e) {
				System.out.println("loi load tile image");
			}
			Assets.clearCache();
			SpeechBubble.bubbles.removeAllElements();
			MainCanvas.player.entities.removeAllElements();
			// The entity list restarts holding only the player's own data before the map's NPCs
			// are added.
			MainCanvas.player.entities.addElement(MainCanvas.player.playerData);
			tileIds = null;
			overlayIds = null;
			tileFlags = null;
			objects = null;
			TileMap.mapId = (short) mapId;
			in = "".getClass().getResourceAsStream(
					new StringBuffer("/").append(mapId).toString());
			mapWidth = in.read();
			mapHeight = in.read();
			pixelWidth = mapWidth << 4;
			pixelHeight = mapHeight << 4;
			tileIds = new short[mapWidth * mapHeight];
			overlayIds = new short[mapWidth * mapHeight];
			tileFlags = new int[mapWidth * mapHeight];
			for (int i = 0; i < mapWidth * mapHeight; i++) {
				tileIds[i] = (short) in.read();
				// read() gives 0..255, or -1 at end of stream. A value of 255 or -1 means no tile
				// and leaves the flag at 0. tileFlagsById must already cover every other id.
				if (tileIds[i] != 255 && tileIds[i] != -1) {
					tileFlags[i] = tileFlagsById[tileIds[i]];
				}
			}
			// Each rectangle is x, y, w, h, then w*h ids row by row. For example, 2,3,2,1 fills
			// cells (2,3) and (3,3).
			int x;
			while ((x = in.read()) != 255) {
				int y = in.read();
				int w = in.read();
				int h = in.read();
				for (int dy = y; dy < y + h; dy++) {
					for (int dx = x; dx < x + w; dx++) {
						overlayIds[dy * mapWidth + dx] = (short) in.read();
					}
				}
			}
			// Single overlay cells are x, y, id triples until an x of 255.
			int x2;
			while ((x2 = in.read()) != 255) {
				int y2 = in.read();
				overlayIds[y2 * mapWidth + x2] = (short) in.read();
			}
			Vector vector = new Vector();
			int objX;
			// Objects are x, y, sprite triples until an x of 255. One whose constructor throws is
			// left out.
			while ((objX = in.read()) != 255) {
				int objY = in.read();
				int objSprite = in.read();
				try {
					vector.addElement(new WorldSprite(objX, objY, objSprite));
				} catch (Exception e) {
				}
			}
			objects = new WorldSprite[vector.size()];
			for (int i = 0; i < objects.length; i++) {
				objects[i] = (WorldSprite) vector.elementAt(i);
			}
			// A byte of 1 means the map has events; an event count then follows.
			hasEvents = in.read() == 1;
			eventList.removeAllElements();
			int eventCount = in.read();
			for (int i = 0; i < eventCount; i++) {
				int eventX = in.read();
				int eventY = in.read();
				// a cell holding an event stores the event's index offset by 2000000000
				tileFlags[eventY * mapWidth + eventX] = i + 2000000000;
				// Java evaluates the arguments left to right, so the three bytes arrive in stream
				// order.
				MapEvent event = new MapEvent(in.read(), in.read(), in.read());
				eventList.addElement(event);
			}
			// NPC count, then three bytes per NPC; each NPC joins the player's entity list.
			int dialogCount = in.read();
			for (int i = 0; i < dialogCount; i++) {
				MapNpc dialog = new MapNpc(in.read(), in.read(), in.read());
				MainCanvas.player.entities.addElement(dialog);
			}
			try {
				overviewImage = null;
				// Minimap with one pixel per tile, copied from row idx of MiniMap.tileColors. A
				// failure here is ignored and may leave overviewImage null.
				overviewImage = Image.createImage(mapWidth, mapHeight);
				Graphics g = overviewImage.getGraphics();
				for (int mapX = 0; mapX < mapWidth; mapX++) {
					for (int mapY = 0; mapY < mapHeight; mapY++) {
						short idx;
						// Tile id idx picks the colour pixel at source y idx in
						// MiniMap.tileColors.
						if ((idx = tileIds[mapY * mapWidth + mapX]) != 255) {
							g.drawRegion(MiniMap.tileColors, 0, idx, 1, 1, 0,
									mapX, mapY, 0);
						}
					}
				}
			} catch (Exception e) {
			}
			// Only some maps set an index, so the rest keep -1.
			mapIndex = -1;
			switch (mapId) {
			case 0:
				mapName = "Làng Sơn Nam";
				mapIndex = 0;
				break;
			case 1:
				mapName = "Giao Châu";
				break;
			case 2:
				mapName = "Tiên Du";
				break;
			case 3:
				mapName = "Phù Liệt";
				mapIndex = 1;
				break;
			case 4:
				mapName = "Kỳ Bố";
				mapIndex = 2;
				break;
			case 5:
				mapName = "Hàm Tử";
				mapIndex = 3;
				break;
			case 6:
				mapName = "Thạch Giang";
				mapIndex = 4;
				break;
			case 7:
				mapName = "Đông Sơn";
				mapIndex = 5;
				break;
			case 8:
				mapName = "Tử Quan";
				mapIndex = 6;
				break;
			case 9:
				mapName = "Trường Giang";
				mapIndex = 7;
				break;
			case 10:
				mapName = "Lộc Trĩ";
				mapIndex = 8;
				break;
			case 11:
				mapName = "Sơn Lâm";
				break;
			case 100:
				mapName = "Nhà bán HP";
				break;
			case 101:
				mapName = "Nhà bán MP";
				break;
			case 102:
				mapName = "Nhà thợ rèn";
				break;
			case 110:
				mapName = "Hang động";
				break;
			case 111:
				mapName = "Hang mãng xà";
				break;
			case 112:
				mapName = "Hang thằn lằn";
				break;
			default:
				mapName = "";
			}
		} catch (Exception e) {
			// A failed load ends the application after printing the map id and stack trace.
			System.out.println(new StringBuffer().append("LOAD TILE ERR ")
					.append(mapId).toString());
			e.printStackTrace();
			GameMidlet.instance.notifyDestroyed();
		} finally {
			// The stream is closed whether or not the load succeeded.
			try {
				if (in != null)
					in.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Cells are indexed row by row as ty*mapWidth+tx. Tile id times 16 is the source y; id 10
	 * reads from y 160.
	 */
	public static final void drawTiles(Graphics graphics) {
		if (tileIds != null) {
			for (int tx = MainCanvas.player.startCol; tx < MainCanvas.player.endCol; tx++) {
				for (int ty = MainCanvas.player.startRow; ty < MainCanvas.player.endRow; ty++) {
					short idx;
					if ((idx = tileIds[ty * mapWidth + tx]) != 255) {
						graphics.drawRegion(Assets.tileSheet, 0, idx << 4, 16, 16, 0,
								tx << 4, ty << 4, 0);
					}
					// Tile 195 in scene type 10 gets a second sheet region and then a sea frame.
					// animTick advances once per such tile drawn, so the animation runs faster
					// when more of these tiles are visible. animFrame changes every 50 ticks
					// through 4 frames, each 16 px wide.
					if (idx == 195 && MainCanvas.player.sceneType == 10) {
						graphics.drawRegion(Assets.tileSheet, 0, 2160, 16, 16, 0,
								tx << 4, ty << 4, 0);
						animTick = (animTick + 1) % 1000;
						if (animTick % 50 == 0) {
							animFrame = (animFrame + 1) % 4;
						}
						graphics.drawRegion(seaImage, animFrame << 4, 0, 16, 16,
								0, tx << 4, ty << 4, 0);
					}
				}
			}
		}
	}

	/**
	 * Takes pixel coordinates. A cell blocks when its flags have bit value 2 set.
	 */
	public static final boolean isBlocked(int x, int y, int layer) {
		if ((tileFlags[(y >> 4) * mapWidth + (x >> 4)] & 2) == 2) {
			return true;
		}
		return false;
	}

	public static final MapEvent getEvent(int x, int y) {
		// A flag of 2000000003 returns eventList element 3.
		if (tileFlags[(y >> 4) * mapWidth + (x >> 4)] >= 2000000000) {
			return (MapEvent) eventList
					.elementAt(tileFlags[(y >> 4) * mapWidth + (x >> 4)]
							- 2000000000);
		}
		return null;
	}

	public static final int snapToTile(int x) {
		// Clears the low four bits; 37 becomes 32.
		return x >> 4 << 4;
	}

	/**
	 * This leaves eventList and tileFlagsById null, so cinitclone and the tile index must be set
	 * again before the next loadMap.
	 */
	public static void clears() {
		mapWidth = 0;
		mapHeight = 0;
		pixelWidth = 0;
		pixelHeight = 0;
		objects = null;
		tileIds = null;
		overlayIds = null;
		tileFlags = null;
		tileFlagsById = null;
		overviewImage = null;
		seaImage = null;
		mapId = 0;
		mapIndex = 0;
		eventList = null;
		hasEvents = false;
		mapName = null;
		animFrame = 0;
		animTick = 0;
	}
}
