package unnamed;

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
}
