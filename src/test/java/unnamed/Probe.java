package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Base of the probes, the code of the tests that runs inside the game (see GameHarness): before()
 * puts the hero (id 7) on map 0 through the T21/T12 callbacks with a recorder in place of the
 * connection and the login screen current, so the world is driven by the case alone; after() puts
 * back what a case may change. Below, the steps the cases share: keys, waits, messages.
 */
public abstract class Probe {

	GameScreen gs;
	Actor hero;
	Recorder rec;
	private MessageListener connection;
	private Vector bag, worn;
	private byte[] levels;
	private int[] values, counts;
	private int hp, level, points;
	private short attack;
	private byte charClass;

	public void before() {
		gs = enter(3, 3);
		hero = gs.playerData;
		connection = PacketSender.getInstance().connection;
		rec = new Recorder();
		PacketSender.getInstance().connection = rec;
		bag = hero.bagItems;
		worn = hero.equipmentList;
		levels = hero.skillLevels;
		values = new int[hero.values.length];
		System.arraycopy(hero.values, 0, values, 0, values.length);
		counts = hero.itemCounts;
		hp = hero.hp;
		level = hero.level;
		points = hero.skillPoints;
		attack = hero.attack;
		charClass = hero.charClass;
	}

	public void after() {
		PacketSender.getInstance().connection = connection;
		hero.bagItems = bag;
		hero.equipmentList = worn;
		hero.skillLevels = levels;
		System.arraycopy(values, 0, hero.values, 0, values.length);
		hero.itemCounts = counts;
		hero.hp = hp;
		hero.level = level;
		hero.skillPoints = points;
		hero.attack = attack;
		hero.charClass = charClass;
		hero.playerId = "7";
		hero.partyLeaderId = -1;
		hero.partyMembers = new Vector();
		hero.locked = false;
		hero.confirmPending = false;
		hero.wanted = false;
		hero.blindfoldTime = 0;
		hero.blindfoldLevel = 0;
		hero.pkValue = 0;
		hero.isCharging = false;
		hero.markedItems.removeAllElements();
		hero.reserveItems = new Vector();
		hero.upgradeRecords.removeAllElements();
		hero.selectedItem = null;
		hero.friendIds = new Vector();
		hero.friendNames = new Vector();
		hero.resetQuests();
		gs.party = new GameScreen.Party();
		gs.onQuests(new Vector());
		gs.questInfo = null;
		gs.questAccepted = false;
		gs.viewMode = 0;
		gs.interfaceMode = 0;
		for (int i = gs.entities.size() - 1; i >= 0; i--) {
			if (((MapEntity) gs.entities.elementAt(i)).id >= 900) {
				gs.entities.removeElementAt(i);
			}
		}
		MainCanvas.activeDialog = null;
		MainCanvas.popupMenu.visible = false;
		MainMenu.instance.visible = false;
		MiniMap.instance.visible = false;
		MainCanvas.overlay = null;
		leave(gs);
	}

	/** Waits for the game, enters map 0 at tile (tx, ty) as the hero with id 7; returns the world. */
	static GameScreen enter(int tx, int ty) {
		for (int i = 0; i < 200 && (MainCanvas.instance == null || MainCanvas.player == null
				|| MainCanvas.frame < 5); i++) {
			sleep(50);
		}
		GameScreen gs = MainCanvas.player;
		gs.onHeroId((short) 7);
		gs.onEquipment((short) 7, new Vector());
		PositionData pos = new PositionData();
		pos.x = (short) ((tx << 4) + 8);
		pos.y = (short) ((ty << 4) + 8);
		pos.direction = 0;
		gs.onMapEntered((short) 0, pos);
		check(MainCanvas.currentScreen == gs, "T12 shows the world");
		MainCanvas.currentScreen = MainCanvas.loginScreen;
		return gs;
	}

	/** Back to the state the login screen needs: map 0, only the hero in the list, login current. */
	static void leave(GameScreen gs) {
		MainCanvas.currentScreen = MainCanvas.loginScreen;
		gs.playerData.mode = 0;
		gs.target = null;
		TileMap.loadMap(0);
	}

	static void check(boolean ok, String what) {
		if (!ok) {
			throw new IllegalStateException(what);
		}
	}

	/** Centre of a walkable tile of map 0 whose neighbour (dx, dy) is blocked and whose opposite is free. */
	static int[] tileBeside(int dx, int dy) {
		for (int ty = 1; ty < TileMap.mapHeight - 1; ty++) {
			for (int tx = 1; tx < TileMap.mapWidth - 1; tx++) {
				int x = (tx << 4) + 8;
				int y = (ty << 4) + 8;
				if (!TileMap.isBlocked(x, y, 0) && TileMap.getEvent(x, y) == null
						&& TileMap.isBlocked(x + (dx << 4), y + (dy << 4), 0)
						&& !TileMap.isBlocked(x - (dx << 4), y - (dy << 4), 0)
						&& TileMap.getEvent(x - (dx << 4), y - (dy << 4)) == null) {
					return new int[] { x, y };
				}
			}
		}
		throw new IllegalStateException("map 0 has no tile beside a blocked one");
	}

	static void place(Actor a, int x, int y) {
		a.x = x;
		a.y = y;
		a.targetX = (short) x;
		a.targetY = (short) y;
		a.mode = 0;
	}

	/** T7: monster `id` of template 0 at (x, y) with hp; the world's monster of that id. */
	Monster spawn(int id, int x, int y, int hp) {
		MonsterSpawn sb = new MonsterSpawn();
		sb.id = (short) id;
		sb.templateId = 0;
		sb.x = (short) x;
		sb.y = (short) y;
		sb.hp = hp;
		gs.onMonsterSpawn(sb);
		return gs.findMonster((short) id);
	}

	/** T88: player `id` at (x, y) with hp, as the world holds it. */
	static CharacterInfo player(int id, String name, int x, int y, int hp) {
		CharacterInfo info = new CharacterInfo();
		info.id = (short) id;
		info.name = name;
		info.x = (short) x;
		info.y = (short) y;
		info.hp = hp;
		return info;
	}

	/** T15/T68: drop `id` (kind 3) at (x, y), picked up by `picker` (T68) or none. */
	static DropData drop(int id, int x, int y, int picker) {
		DropData d = new DropData();
		d.value = id;
		d.dropX = (short) x;
		d.dropY = (short) y;
		d.hitWidth = (short) picker;
		d.kind = 3;
		return d;
	}

	/** Keeps what the game sends (type, payload) in place of PacketSender.connection. */
	static final class Recorder implements MessageListener {
		final Vector sent = new Vector();

		public void sendMessage(ByteMessage m) {
			sent.addElement(new Object[] { new Integer(m.type), m.toByteArray() });
		}

		/** The payload of the last message of this type sent (the world's own op 88 may come between). */
		DataInputStream last(int type) {
			for (int i = sent.size() - 1; i >= 0; i--) {
				Object[] m = (Object[]) sent.elementAt(i);
				if (((Integer) m[0]).intValue() == type) {
					return new DataInputStream(new ByteArrayInputStream((byte[]) m[1]));
				}
			}
			throw new IllegalStateException("op " + type + " is not sent");
		}

		boolean has(int type) {
			for (int i = 0; i < sent.size(); i++) {
				if (((Integer) ((Object[]) sent.elementAt(i))[0]).intValue() == type) {
					return true;
				}
			}
			return false;
		}

		void clear() {
			sent.removeAllElements();
		}
	}

	/** A condition polled by until. */
	abstract static class Until {
		abstract boolean ok();
	}

	static void until(Until u, String what) {
		for (int i = 0; i < 250 && !u.ok(); i++) {
			sleep(20);
		}
		check(u.ok(), what);
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new IllegalStateException("interrupted");
		}
	}

	/** A key as the emulator delivers it; returns once the game loop has taken it. */
	static void press(int code) {
		MainCanvas.instance.keyPressed(code);
		MainCanvas.instance.keyReleased(code);
		for (int i = 0; i < 50; i++) {
			boolean left = false;
			for (int k = 0; k < 14; k++) {
				left |= MainCanvas.keyPressed[k];
			}
			if (!left) {
				break;
			}
			sleep(10);
		}
		sleep(40);
	}

	/** A field the game keeps private, made readable and writable. */
	static java.lang.reflect.Field field(Class c, String name) throws NoSuchFieldException {
		java.lang.reflect.Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** With the main menu open (left soft key in the world): moves to a row and fires it. */
	static void menuRow(int row) {
		try {
			java.lang.reflect.Field f = field(MainMenu.class, "selectedIndex");
			for (int i = 0; i < 20 && f.getInt(MainMenu.instance) != row; i++) {
				press((row - f.getInt(MainMenu.instance) + 16) % 16 <= 8 ? -2 : -1);
			}
			check(f.getInt(MainMenu.instance) == row, "the menu reaches row " + row);
		} catch (Exception e) {
			throw new IllegalStateException("MainMenu.selectedIndex: " + e);
		}
		press(-5);
	}

	/** The text of the shared message box. */
	static String message() {
		StringBuffer sb = new StringBuffer();
		String[] lines = MainCanvas.messageBox.labels;
		for (int i = 0; lines != null && i < lines.length; i++) {
			sb.append(lines[i]).append(' ');
		}
		return sb.toString();
	}

	/** An incoming message: Byte b, Short s, Integer i, String U, in order. */
	static ByteMessage in(int type, Object[] fields) {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(buf);
			for (int i = 0; i < fields.length; i++) {
				Object f = fields[i];
				if (f instanceof Byte) {
					out.writeByte(((Byte) f).byteValue());
				} else if (f instanceof Short) {
					out.writeShort(((Short) f).shortValue());
				} else if (f instanceof Integer) {
					out.writeInt(((Integer) f).intValue());
				} else {
					out.writeUTF((String) f);
				}
			}
			return new ByteMessage((byte) type, buf.toByteArray());
		} catch (IOException e) {
			throw new IllegalStateException("building a message: " + e);
		}
	}

	static Byte b(int v) {
		return new Byte((byte) v);
	}

	static Short s(int v) {
		return new Short((short) v);
	}

	/** The labels of the open popup menu (MainCanvas.popupMenu). */
	static String labels() {
		check(MainCanvas.popupMenu.visible, "a menu is open");
		try {
			Vector items = (Vector) field(PopupMenu.class, "items").get(MainCanvas.popupMenu);
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < items.size(); i++) {
				sb.append(((Button) items.elementAt(i)).label).append('|');
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException("PopupMenu.items: " + e);
		}
	}

	/** Picks row `row` of the open popup menu by keys (down, then fire). */
	static void pick(int row) {
		labels();
		for (int i = 0; i < row; i++) {
			press(-2);
		}
		press(-5);
	}

	/** An item of the first template table. */
	static InventoryItem item(int id, int template, boolean locked) {
		InventoryItem it = new InventoryItem();
		it.id = (short) id;
		it.template = ((ItemData[]) Assets.itemData.elementAt(0))[template];
		it.locked = locked;
		return it;
	}
}
