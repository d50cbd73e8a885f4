package unnamed;

/**
 * Attack and potion rules of GameScreen (J10, J11, J14): the right soft key's target, a skill not
 * learnt, out of range, busy or on cooldown does nothing; a potion needs one left and waits for
 * its cooldown; both are reported (op 106, op 51).
 */
public final class CombatProbe implements Runnable {

	public void run() {
		GameScreen gs = WorldProbes.enter(3, 3);
		try {
			Actor hero = gs.playerData;
			WorldProbes.place(hero, 200, 200);
			hero.attack = 20;
			hero.hp = 100;
			gs.onBytes(new byte[] { 1, 0, 0, 0, 0 });

			StatBlock2 sb = new StatBlock2();
			sb.id = 910;
			sb.templateId = 0;
			sb.x = 210;
			sb.y = 200;
			sb.hp = 40;
			gs.onStatBlock2(sb);
			Monster m = gs.findMonster((short) 910);
			m.posY = 200;

			gs.target = null;
			gs.nextTarget();
			WorldProbes.check(gs.target == m, "the right soft key takes the monster in range");

			WorldProbes.check(!gs.attack(1), "a skill not learnt does nothing");
			WorldProbes.check(hero.mode == 0, "and starts nothing");

			m.posX = 400;
			WorldProbes.check(!gs.attack(0), "a target out of reach is not attacked");
			m.posX = 210;

			PacketSender sender = PacketSender.getInstance();
			MessageListener connection = sender.connection;
			WorldProbes.Recorder rec = new WorldProbes.Recorder();
			sender.connection = rec;
			try {
				WorldProbes.check(gs.attack(0), "the basic attack hits a monster beside the hero");
				java.io.DataInputStream in = rec.last(106);
				WorldProbes.check(in.readByte() == 1 && in.readByte() == hero.getSkillCode((byte) 0), "op 106 [monster, skill code …]");
				in.skipBytes(4);
				WorldProbes.check(in.readByte() == 1 && in.readShort() == 910, "… one target, its id]");
				hero.statPoints = new int[25];
				hero.statPoints[1] = 1;
				hero.lastUseTimes[1] = 0;
				WorldProbes.check(gs.useItem(1), "a potion is drunk");
				in = rec.last(51);
				WorldProbes.check(in.readByte() == 1 && in.readShort() == 1 && in.readByte() == 0 && in.readByte() == 1,
						"op 51 [1, potion 1, 0, 1 …]");
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e.toString());
			} finally {
				sender.connection = connection;
			}
			WorldProbes.check(hero.mode == 2 && hero.direction == 3, "the hero plays the skill facing it");
			WorldProbes.check(!gs.attack(0), "no second attack while the first runs");
			hero.mode = 0;
			if (hero.reloadTimes[0] > 0) {
				WorldProbes.check(!gs.attack(0), "no attack within the reload time");
			}
			hero.useTimes[0] = 0;
			hero.mode = 0;
			WorldProbes.check(gs.attack(0), "after the reload time the attack comes again");
			hero.mode = 0;

			WorldProbes.check(!gs.useItem(1), "not again within its cooldown");
			WorldProbes.check(!gs.useItem(4), "none left: nothing is used");
			gs.onTeardown((short) 910);
		} finally {
			WorldProbes.leave(gs);
		}
	}
}
