package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * World jobs through GameScreen (run inside the game, see GameHarness): a gate cell walked onto
 * asks for the other map (J08), an actor without a full outfit is asked for again every 10 s
 * (J09), death and the box's "Về làng" / "Chờ" (J12), 5 beside a drop picks
 * it up unless the bag is full (J16), # opens the chat box whose Ok sends the line (J17).
 */
public final class WorldJobsProbe implements Runnable {

	public void run() {
		GameScreen gs = WorldProbes.enter(3, 3);
		PacketSender sender = PacketSender.getInstance();
		MessageListener connection = sender.connection;
		WorldProbes.Recorder rec = new WorldProbes.Recorder();
		sender.connection = rec;
		Actor hero = gs.playerData;
		Vector bag = hero.bagItems;
		try {
			gate(gs, rec);
			refresh(gs, rec);
			death(gs, rec);
			MainCanvas.currentScreen = gs;
			pickUp(gs, rec);
			chat(rec);
		} catch (IOException e) {
			throw new IllegalStateException("reading a message: " + e);
		} finally {
			sender.connection = connection;
			hero.bagItems = bag;
			hero.hp = 100;
			MainCanvas.inputHandler = null;
			MainCanvas.overlay = null;
			WorldProbes.leave(gs);
		}
	}

	private static void gate(GameScreen gs, WorldProbes.Recorder rec) throws IOException {
		int[][] steps = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
		for (int ty = 1; ty < TileMap.mapHeight - 1; ty++) {
			for (int tx = 1; tx < TileMap.mapWidth - 1; tx++) {
				int x = (tx << 4) + 8;
				int y = (ty << 4) + 8;
				MapEvent e = TileMap.isBlocked(x, y, 0) ? null : TileMap.getEvent(x, y);
				for (int k = 0; e != null && k < 4; k++) {
					int fx = x - (steps[k][0] << 4);
					int fy = y - (steps[k][1] << 4);
					if (!TileMap.isBlocked(fx, fy, 0) && TileMap.getEvent(fx, fy) == null) {
						WorldProbes.place(gs.playerData, fx, fy);
						WorldProbes.check(gs.walk(steps[k][0], steps[k][1]), "the gate cell is walked onto");
						for (int i = 0; i < 50 && gs.playerData.mode == 1; i++) {
							gs.updateWorld();
						}
						gs.updateWorld();
						DataInputStream in = rec.last(12);
						WorldProbes.check(in.readShort() == e.mapId && in.readShort() == (e.x << 4) + 8
								&& in.readShort() == (e.y << 4) + 8, "op 12 asks for the gate's map and point");
						WorldProbes.check(!gs.walk(-steps[k][0], -steps[k][1]), "no step until the map comes");
						PositionData p = new PositionData();
						p.x = (short) fx;
						p.value = (short) fy;
						gs.onPositionData((short) 0, p);
						WorldProbes.check(MainCanvas.overlay == null && gs.walk(-steps[k][0], -steps[k][1]),
								"T12 ends the wait");
						MainCanvas.currentScreen = MainCanvas.inputManager;
						return;
					}
				}
			}
		}
		throw new IllegalStateException("map 0 has no gate cell beside a free one");
	}

	private static void refresh(GameScreen gs, WorldProbes.Recorder rec) throws IOException {
		ItemInfo info = new ItemInfo();
		info.id = 960;
		info.name = "k";
		info.x = 100;
		info.y = 100;
		info.hp = 10;
		gs.onItemInfo(info);
		Actor other = gs.findActor((short) 960);
		rec.sent.removeAllElements();
		other.lastSyncTime = 0;
		gs.playerData.lastSyncTime = 0;
		gs.updateWorld();
		WorldProbes.check(rec.last(5).readShort() == 960 && rec.has(88), "op 5 asks for the player, op 88 for the hero");
		gs.onTeardown((short) 960);
	}

	private static void death(GameScreen gs, WorldProbes.Recorder rec) {
		Actor hero = gs.playerData;
		WorldProbes.place(hero, 200, 200);
		hero.attack = 20;
		for (int round = 0; round < 2; round++) {
			rec.sent.removeAllElements();
			hp(gs, 0);
			for (int i = 0; i < 60 && MainCanvas.overlay == null; i++) {
				gs.updateWorld();
			}
			WorldProbes.check(hero.mode == 3 && MainCanvas.overlay == MainCanvas.messageBox
					&& WorldProbes.message().indexOf("thương") >= 0, "a dead hero gets the box");
			WorldProbes.press(round == 0 ? -6 : -7);
			if (round == 0) {
				WorldProbes.check(rec.has(31) && WorldProbes.message().indexOf("Xin chờ") >= 0
						&& MainCanvas.messageBox.closable, "Về làng sends op 31 and waits");
				PositionData p = new PositionData();
				p.x = 200;
				p.value = 200;
				gs.onPositionData((short) 0, p);
				MainCanvas.currentScreen = MainCanvas.inputManager;
				WorldProbes.check(MainCanvas.overlay == null, "T12 (the village) clears the wait box");
			} else {
				WorldProbes.check(MainCanvas.overlay == null && !rec.has(31), "Chờ closes the box, sends nothing");
			}
			hp(gs, 50);
			gs.updateWorld();
			WorldProbes.check(hero.mode == 0, "hp above 0 (T9) brings the hero back");
		}
	}

	private static void hp(GameScreen gs, int value) {
		Pair p = new Pair();
		p.label = "hp";
		p.count = value;
		gs.onPairs(gs.playerData.id, new Pair[] { p });
	}

	private static void pickUp(GameScreen gs, WorldProbes.Recorder rec) throws IOException {
		Actor hero = gs.playerData;
		ModelData drop = new ModelData();
		drop.value = 950;
		drop.hitX = (short) (hero.x + 8);
		drop.hitY = (short) hero.y;
		drop.kind = 3;
		gs.onItem(drop);
		hero.bagItems = new Vector();
		for (int i = 0; i < 43; i++) {
			hero.bagItems.addElement(new InventoryItem());
		}
		rec.sent.removeAllElements();
		WorldProbes.press('5');
		WorldProbes.check(!rec.has(68), "a full bag picks nothing up");
		hero.bagItems = new Vector();
		WorldProbes.press('5');
		WorldProbes.check(rec.last(68).readShort() == 950, "5 beside a drop sends op 68 with its id");
		gs.onTeardown((short) 950);
	}

	private static void chat(WorldProbes.Recorder rec) throws IOException {
		rec.sent.removeAllElements();
		WorldProbes.press('#');
		WorldProbes.check(MainCanvas.inputHandler != null, "# opens the chat box");
		WorldProbes.press(-6);
		WorldProbes.check(MainCanvas.inputHandler == null && !rec.has(27), "an empty line closes it, sends nothing");
		WorldProbes.press('#');
		((TextField) MainCanvas.inputHandler.items.elementAt(0)).setText(" xin chao ");
		WorldProbes.press(-6);
		WorldProbes.check(MainCanvas.inputHandler == null && "xin chao".equals(rec.last(27).readUTF()),
				"Ok sends the line as op 27");
	}
}
