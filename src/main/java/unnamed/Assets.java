package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's asset store: every image, sheet and table the screens draw from, their loaders
 * (GameMidlet calls loadSounds .. loadFonts once before the canvas is built; a few load per id
 * later), the big-endian readers of the binary part files, the text/item/travel look-ups and the
 * panel painters.
 *
 * Resources it opens (all under src/main/resources, read from the classpath root):
 * <ul>
 * <li>/t/tiles.png: the tile sheet, 16x16 cells stacked vertically, tile id t at y = t*16
 *     (/t/&lt;mapId&gt;.png replaces it for one map when present). /t/flags: one byte per tile
 *     id 0..n-1, the tile's flags (bit value 2 = blocked), copied to TileMap.tileFlagsById.</li>
 * <li>Text tables are UTF-8, one record per line, fields separated by '|'; empty lines and lines
 *     starting with '#' are skipped:
 *     <ul>
 *     <li>/items: id|label|type|imageId|iconId|defense|attack|speed|range|weight|level|price|slot|basePrice
 *         (ItemData; type 0..2 body/leg/hat parts, 3..7 weapons, other values non-equipment).</li>
 *     <li>/texts: id|text. Ids from 0 are the NPC lines looked up by MapNpc.textId; id -1 is the
 *         name of the money.</li>
 *     <li>/travel: mapId|destination|price. The transport menu offered on map mapId: destination
 *         is an index into MapScreen.names, price what the trip costs.</li>
 *     <li>/monsters: id|name|skillType|defense|speed|dropRate|level|damage|extra|maxHp|attack|
 *         hitChance|evasion|range|frameSet|frameWidth|frameHeight|anchorX|anchorY; the image
 *         is /m/m&lt;id&gt;.png with frameWidth x frameHeight frames stacked vertically; hitChance
 *         (accuracy) and evasion are out of 700 (Fighter.misses).</li>
 *     </ul></li>
 * <li>Body parts /c/&lt;id&gt;_{leg,body,head,hat}.png + _data (BodyPart's format) for ids 0..;
 *     the arrays legParts, bodyParts, headParts, hatParts hold types 0 leg, 1 body,
 *     2 head and 3 hat, indexed by id, up to the first id whose data file is missing.</li>
 * <li>Weapon avatars /wpa/wpa_&lt;type&gt;_&lt;imageId&gt; (WeaponAvatar's format: readInt offX,
 *     readInt offY) for type 3..7, imageId 0..4.</li>
 * <li>Weapon swing animations /wa/w&lt;t&gt;.png (t = weapon type - 3) with
 *     /wa/w&lt;t&gt;_&lt;col&gt;_data, col 0..2: for direction 0..3, for frame 0..7, six readShort
 *     values srcX, srcY, width, height, offX, offY.</li>
 * <li>Single images: /logo.png, /arrow.png (25x25), /bubble.png (10x10 tile), /bubbletail.png,
 *     /shadow.png, /marker.png (five 16x16 cells), /death.png, /deathspark.png, /icons.png (skill
 *     icons, 20x20 cells, with item icons in 16x16 cells over columns 0..1), /items.png (item
 *     icons, 16x16 cells in two columns), /effects.png (quick-slot item icons, 16x16 rows).</li>
 * <li>Animation sheets /e/&lt;id&gt;.png (Sprite ids 0..30) and projectile sheets
 *     /p/&lt;mode&gt;.png (modes 0..5).</li>
 * <li>Map objects /o/&lt;spriteId&gt;.png, drawn with their bottom centre on the middle of the
 *     bottom edge of their tile. World-map markers /s/&lt;i&gt;.png: rows are directions, columns
 *     are frames, each cell 16x16.</li>
 * </ul>
 */
public final class Assets {

	public static Image arrowImage;
	public static Image bubbleTail;
	public static Image bubbleTile;
	public static Image deathImage;
	public static Image deathSpark;
	public static Image effectSheet;
	public static Image iconSheet;
	public static Image itemIcons;
	public static Image logo;
	public static Image markerImage;
	public static Image shadowImage;
	public static Image tileSheet;
	public static Image[] spriteImages;
	public static Image[] projectileImages;
	public static MonsterTemplate[] monsterTemplates;
	public static Vector itemData;
	public static WorldSpriteDef[] worldSprites;
	public static SpriteDef[] sprites;
	public static AnimationData[][] weaponAnims;
	public static WeaponAvatar[][] weaponAvatars;
	public static BodyPart[] legParts;
	public static BodyPart[] bodyParts;
	public static BodyPart[] headParts;
	public static BodyPart[] hatParts;
	public static String currencyName;

	private static Hashtable texts;
	private static Image defaultTiles;

	/** An image for a map object with where it sits against its tile. */
	public static final class WorldSpriteDef {
		public Image image;
		public int offsetX;
		public int offsetY;
		public int width;
		public int height;
	}

	/** A grid of 16x16 cells: row = direction, column = frame. */
	public static final class SpriteDef {
		public Image image;

		/** Draws the cell with its bottom centre at (x, y). */
		public void draw(Graphics g, int x, int y, int row, int frame) {
			g.drawRegion(image, frame << 4, row << 4, 16, 16, 0, x, y, Graphics.HCENTER | Graphics.BOTTOM);
		}
	}

	/** The game ships no sounds (no sound path exists); nothing to load. */
	public static void loadSounds() {
	}

	/** Characters, monsters' shared art, map objects and world-map markers. */
	public static void loadSprites() {
		legParts = loadParts(0, "_leg");
		bodyParts = loadParts(1, "_body");
		headParts = loadParts(2, "_head");
		hatParts = loadParts(3, "_hat");
		weaponAvatars = new WeaponAvatar[8][5];
		for (int type = 3; type < 8; type++) {
			for (int id = 0; id < 5; id++) {
				weaponAvatars[type][id] = new WeaponAvatar(type, id);
			}
		}
		weaponAnims = new AnimationData[5][3];
		for (int t = 0; t < 5; t++) {
			Image image = image("/wa/w" + t + ".png");
			for (int col = 0; col < 3; col++) {
				weaponAnims[t][col] = loadAnimation(image, "/wa/w" + t + "_" + col + "_data");
			}
		}
		deathImage = image("/death.png");
		deathSpark = image("/deathspark.png");
		shadowImage = image("/shadow.png");
		markerImage = image("/marker.png");
		monsterTemplates = new MonsterTemplate[256];
		worldSprites = new WorldSpriteDef[256];
		// In load mode 1 each map loads its own objects as it builds them.
		if (GameScreen.loadMode != 1) {
			for (int i = 0; i < 255; i++) {
				loadSprite(i);
			}
		}
		Vector markers = new Vector();
		Image m;
		while ((m = image("/s/" + markers.size() + ".png")) != null) {
			SpriteDef def = new SpriteDef();
			def.image = m;
			markers.addElement(def);
		}
		sprites = new SpriteDef[markers.size()];
		markers.copyInto(sprites);
	}

	/** The tile flag table and the icon sheets. */
	public static void loadTiles() {
		byte[] flags = bytes("/t/flags");
		int[] index = new int[256];
		for (int i = 0; flags != null && i < flags.length && i < 256; i++) {
			index[i] = flags[i] & 0xFF;
		}
		TileMap.tileFlagsById = index;
		iconSheet = image("/icons.png");
		itemIcons = image("/items.png");
		effectSheet = image("/effects.png");
	}

	/** Effect animation sheets (Sprite ids) and projectile sheets. */
	public static void loadEffects() {
		spriteImages = new Image[31];
		for (int i = 0; i < spriteImages.length; i++) {
			spriteImages[i] = image("/e/" + i + ".png");
		}
		projectileImages = new Image[6];
		for (int i = 0; i < projectileImages.length; i++) {
			projectileImages[i] = image("/p/" + i + ".png");
		}
	}

	/** The tile sheet every map uses unless it has its own. */
	public static void loadMaps() {
		defaultTiles = image("/t/tiles.png");
		tileSheet = defaultTiles;
	}

	/** Item table, NPC texts and the money name. */
	public static void loadData() {
		Vector rows = table("/items");
		int max = 0;
		for (int i = 0; i < rows.size(); i++) {
			int id = Integer.parseInt(((String[]) rows.elementAt(i))[0]);
			if (id > max) {
				max = id;
			}
		}
		ItemData[] items = new ItemData[max + 1];
		for (int i = 0; i < rows.size(); i++) {
			String[] f = (String[]) rows.elementAt(i);
			ItemData item = new ItemData();
			item.label = f[1];
			item.type = (byte) num(f, 2);
			item.imageId = (short) num(f, 3);
			item.iconId = num(f, 4);
			item.defense = (short) num(f, 5);
			item.attack = (short) num(f, 6);
			item.speed = (short) num(f, 7);
			item.range = (short) num(f, 8);
			item.weight = (short) num(f, 9);
			item.level = (short) num(f, 10);
			item.price = num(f, 11);
			item.slot = num(f, 12);
			item.basePrice = num(f, 13);
			items[Integer.parseInt(f[0])] = item;
		}
		itemData = new Vector();
		itemData.addElement(items);
		texts = new Hashtable();
		rows = table("/texts");
		for (int i = 0; i < rows.size(); i++) {
			String[] f = (String[]) rows.elementAt(i);
			texts.put(new Integer(Integer.parseInt(f[0])), f[1]);
		}
		currencyName = lookupText(-1);
	}

	/** The login logo, the message-box arrow and the speech bubble art. */
	public static void loadMenus() {
		logo = image("/logo.png");
		arrowImage = image("/arrow.png");
		bubbleTile = image("/bubble.png");
		bubbleTail = image("/bubbletail.png");
	}

	/** Fonts are the system fonts: the named styles only need to exist. */
	public static void loadFonts() {
		if (FontRenderer.regular == null) {
			FontRenderer.cinitclone();
		}
	}

	/** Loads map object spriteId once; a missing image leaves the slot empty. */
	public static void loadSprite(int spriteId) {
		if (worldSprites == null || worldSprites[spriteId] != null) {
			return;
		}
		Image img = image("/o/" + spriteId + ".png");
		if (img == null) {
			return;
		}
		WorldSpriteDef def = new WorldSpriteDef();
		def.image = img;
		def.width = img.getWidth();
		def.height = img.getHeight();
		def.offsetX = 8 - (def.width >> 1);
		def.offsetY = 16 - def.height;
		worldSprites[spriteId] = def;
	}

	/** Fills monsterTemplates[id] from /monsters; an id not listed leaves it null. */
	public static void loadMonsterTemplate(int id) {
		Vector rows = table("/monsters");
		for (int i = 0; i < rows.size(); i++) {
			String[] f = (String[]) rows.elementAt(i);
			if (Integer.parseInt(f[0]) != id) {
				continue;
			}
			MonsterTemplate t = new MonsterTemplate(id, f[1], "/m/m" + id + ".png", (byte) num(f, 2),
					(byte) num(f, 3), (byte) num(f, 4), (byte) num(f, 5), (byte) num(f, 6),
					(byte) num(f, 7), (byte) num(f, 8));
			t.maxHp = num(f, 9);
			t.attack = (short) num(f, 10);
			t.hitChance = (short) num(f, 11);
			t.evasion = (short) num(f, 12);
			t.range = num(f, 13);
			t.frameSet = num(f, 14);
			t.frameWidth = num(f, 15);
			t.frameHeight = num(f, 16);
			t.anchorX = num(f, 17);
			t.anchorY = num(f, 18);
			monsterTemplates[id] = t;
			return;
		}
	}

	/** Uses /t/&lt;mapId&gt;.png when the map has its own sheet, else the common one. */
	public static void loadTileImage(int mapId) {
		Image own = image("/t/" + mapId + ".png");
		tileSheet = own != null ? own : defaultTiles;
	}

	/**
	 * Drops the object images of the previous map when they are loaded per map (load mode 1);
	 * the next map's objects load them again as they are built.
	 */
	public static void clearCache() {
		if (worldSprites != null && GameScreen.loadMode == 1) {
			for (int i = 0; i < worldSprites.length; i++) {
				worldSprites[i] = null;
			}
		}
	}

	public static String itemName(int id) {
		ItemData[] items = (ItemData[]) itemData.elementAt(0);
		if (id < 0 || id >= items.length || items[id] == null) {
			return "";
		}
		return items[id].label;
	}

	public static String lookupText(int id) {
		String s = (String) texts.get(new Integer(id));
		return s == null ? "" : s;
	}

	/** The transport destinations and prices of the current map, or null when it has none. */
	public static TravelList readTravelList() {
		Vector rows = table("/travel");
		Vector here = new Vector();
		for (int i = 0; i < rows.size(); i++) {
			String[] f = (String[]) rows.elementAt(i);
			if (Integer.parseInt(f[0]) == TileMap.mapId) {
				here.addElement(f);
			}
		}
		if (here.size() == 0) {
			return null;
		}
		TravelList q = new TravelList();
		q.ids = new int[here.size()];
		q.prices = new int[here.size()];
		for (int i = 0; i < here.size(); i++) {
			String[] f = (String[]) here.elementAt(i);
			q.ids[i] = num(f, 1);
			q.prices[i] = num(f, 2);
		}
		return q;
	}

	/** Two bytes, big-endian, signed. */
	public static int readShort(InputStream in) throws IOException {
		if (in == null) {
			throw new IOException("no data");
		}
		int a = in.read();
		int b = in.read();
		if ((a | b) < 0) {
			throw new IOException("end of data");
		}
		return (short) ((a << 8) | b);
	}

	/** Four bytes, big-endian, signed. */
	public static int readInt(InputStream in) throws IOException {
		int hi = readShort(in);
		int lo = readShort(in) & 0xFFFF;
		return (hi << 16) | lo;
	}

	// Panels are 140 wide, centred, 126 tall from the given top.
	public static void drawPanelBackground(Graphics g, int top) {
		g.setColor(0x10243C);
		g.fillRect(MainCanvas.midX - 70, top, 140, 126);
	}

	public static void drawPanelBorder(Graphics g, int top) {
		g.setColor(0xC8A040);
		g.drawRect(MainCanvas.midX - 70, top, 139, 125);
		g.setColor(0x5A4010);
		g.drawRect(MainCanvas.midX - 69, top + 1, 137, 123);
	}

	/** The frame of the map overview: 148x162 from (x, y). */
	public static void drawBorder(Graphics g, int x, int y) {
		g.setColor(0x10243C);
		g.fillRect(x, y, 148, 162);
		g.setColor(0xC8A040);
		g.drawRect(x, y, 147, 161);
	}

	private static BodyPart[] loadParts(int type, String part) {
		Vector v = new Vector();
		InputStream in;
		while ((in = "".getClass().getResourceAsStream("/c/" + v.size() + part + "_data")) != null) {
			try {
				in.close();
			} catch (IOException e) {
			}
			v.addElement(new BodyPart(type, v.size()));
		}
		BodyPart[] parts = new BodyPart[v.size()];
		v.copyInto(parts);
		return parts;
	}

	private static AnimationData loadAnimation(Image image, String path) {
		AnimationData a = new AnimationData();
		a.image = image;
		try {
			InputStream in = "".getClass().getResourceAsStream(path);
			for (int dir = 0; dir < 4; dir++) {
				for (int f = 0; f < 8; f++) {
					a.srcX[dir][f] = readShort(in);
					a.srcY[dir][f] = readShort(in);
					a.width[dir][f] = readShort(in);
					a.height[dir][f] = readShort(in);
					a.offX[dir][f] = readShort(in);
					a.offY[dir][f] = readShort(in);
				}
			}
			in.close();
		} catch (IOException e) {
			System.out.println("LOI LOAD " + path);
		}
		return a;
	}

	/** The image at path, or null when it cannot be read. */
	private static Image image(String path) {
		try {
			return Image.createImage(path);
		} catch (Exception e) {
			return null;
		}
	}

	private static byte[] bytes(String path) {
		InputStream in = "".getClass().getResourceAsStream(path);
		if (in == null) {
			System.out.println("KHONG CO " + path);
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[512];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		}
	}

	/** The records of a text table: a Vector of String[] (fields split at '|'). */
	private static Vector table(String path) {
		Vector rows = new Vector();
		byte[] data = bytes(path);
		if (data == null) {
			return rows;
		}
		String all;
		try {
			all = new String(data, "UTF-8");
		} catch (Exception e) {
			all = new String(data);
		}
		int start = 0;
		while (start < all.length()) {
			int end = all.indexOf('\n', start);
			if (end == -1) {
				end = all.length();
			}
			String line = all.substring(start, end);
			start = end + 1;
			if (line.endsWith("\r")) {
				line = line.substring(0, line.length() - 1);
			}
			if (line.length() == 0 || line.charAt(0) == '#') {
				continue;
			}
			Vector fields = new Vector();
			int from = 0;
			int bar;
			while ((bar = line.indexOf('|', from)) != -1) {
				fields.addElement(line.substring(from, bar));
				from = bar + 1;
			}
			fields.addElement(line.substring(from));
			String[] f = new String[fields.size()];
			fields.copyInto(f);
			rows.addElement(f);
		}
		return rows;
	}

	private static int num(String[] f, int i) {
		return i < f.length ? Integer.parseInt(f[i].trim()) : 0;
	}

	public static void cinitclone() {
		currencyName = "";
		texts = new Hashtable();
		itemData = new Vector();
		itemData.addElement(new ItemData[0]);
	}

	public static void clears() {
		arrowImage = null;
		bubbleTail = null;
		bubbleTile = null;
		deathImage = null;
		deathSpark = null;
		effectSheet = null;
		iconSheet = null;
		itemIcons = null;
		logo = null;
		markerImage = null;
		shadowImage = null;
		tileSheet = null;
		spriteImages = null;
		projectileImages = null;
		monsterTemplates = null;
		itemData = null;
		worldSprites = null;
		sprites = null;
		weaponAnims = null;
		weaponAvatars = null;
		legParts = null;
		bodyParts = null;
		headParts = null;
		hatParts = null;
		currencyName = null;
		texts = null;
		defaultTiles = null;
	}

	static {
		Static.regClass(34);
		cinitclone();
	}
}
