package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

/**
 * Shared steps of the world probes (run inside the game, see GameHarness): put the hero on map 0
 * through the T21/T12 callbacks, and give the login screen back afterwards so the game loop goes
 * on drawing the login screen and the world is driven by the probe alone.
 */
final class WorldProbes {

	private WorldProbes() {
	}

	/** Waits for the game, enters map 0 at tile (tx, ty) as the hero with id 7; returns the world. */
	static GameScreen enter(int tx, int ty) {
		try {
			for (int i = 0; i < 200 && (MainCanvas.instance == null || MainCanvas.player == null
					|| MainCanvas.frame < 5); i++) {
				Thread.sleep(50);
			}
		} catch (InterruptedException e) {
			throw new IllegalStateException("interrupted");
		}
		GameScreen gs = MainCanvas.player;
		gs.onModelDataId((short) 7);
		PositionData pos = new PositionData();
		pos.x = (short) ((tx << 4) + 8);
		pos.value = (short) ((ty << 4) + 8);
		pos.type = 0;
		gs.onPositionData((short) 0, pos);
		check(MainCanvas.currentScreen == gs, "T12 shows the world");
		MainCanvas.currentScreen = MainCanvas.inputManager;
		return gs;
	}

	/** Back to the state the login screen needs: map 0, only the hero in the list, login current. */
	static void leave(GameScreen gs) {
		MainCanvas.currentScreen = MainCanvas.inputManager;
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

	/** With the main menu open (left soft key in the world): moves to a row and fires it. */
	static void menuRow(int row) {
		try {
			java.lang.reflect.Field f = MainMenu.class.getDeclaredField("selectedIndex");
			f.setAccessible(true);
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
}
