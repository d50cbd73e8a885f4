package unnamed;

/**
 * Walking (J07) through GameScreen: a step goes one tile from the centre of the hero's tile,
 * reported by op 4; a blocked tile or the map's edge only turns the hero, and the camera follows
 * the hero.
 */
public final class WalkProbe implements Runnable {

	public void run() {
		GameScreen gs = WorldProbes.enter(3, 3);
		try {
			Actor hero = gs.playerData;
			WorldProbes.check(TileMap.mapId == 0 && gs.levelId == 0, "T12 loads map 0");
			WorldProbes.check(gs.entities.contains(hero), "the hero is in the entity list");
			WorldProbes.check(hero.x == 3 * 16 + 8 && hero.y == 3 * 16 + 8, "T12 places the hero");

			int[] p = WorldProbes.tileBeside(1, 0);
			WorldProbes.place(hero, p[0], p[1]);
			WorldProbes.check(!gs.walk(1, 0), "a blocked tile is not entered");
			WorldProbes.check(hero.mode == 0 && hero.targetX == p[0], "and the hero stays");
			WorldProbes.check(hero.direction == 3, "but turns towards it");
			PacketSender sender = PacketSender.getInstance();
			MessageListener connection = sender.connection;
			WorldProbes.Recorder rec = new WorldProbes.Recorder();
			sender.connection = rec;
			try {
				WorldProbes.check(gs.walk(-1, 0), "the free side is walked to");
				java.io.DataInputStream in = rec.last(4);
				WorldProbes.check(in.readShort() == p[0] - 16 && in.readShort() == p[1], "op 4 [x, y] reports the step");
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e.toString());
			} finally {
				sender.connection = connection;
			}
			WorldProbes.check(hero.mode == 1 && hero.targetX == p[0] - 16 && hero.targetY == p[1],
					"one tile to the left");
			WorldProbes.check(!gs.walk(0, 1), "no new step while walking");
			for (int i = 0; i < 50 && hero.mode == 1; i++) {
				gs.updateWorld();
			}
			WorldProbes.check(hero.mode == 0 && hero.x == p[0] - 16, "the step ends on the tile centre");
			WorldProbes.check(GameScreen.targetX == hero.x && GameScreen.targetY == hero.y,
					"the camera follows the hero");
			WorldProbes.check(GameScreen.cameraX >= 0
					&& GameScreen.cameraX <= Math.max(0, TileMap.pixelWidth - GameScreen.viewWidth),
					"the camera stays inside the map");

			WorldProbes.place(hero, 8, p[1]);
			WorldProbes.check(!gs.walk(-1, 0), "the map's edge is not crossed");
			WorldProbes.place(hero, p[0] - 16, p[1]);
			hero.mode = 3;
			WorldProbes.check(!gs.walk(1, 0), "a dead hero does not walk");
		} finally {
			WorldProbes.leave(gs);
		}
	}
}
