package unnamed;

/**
 * Attack and potion rules of GameScreen (J10, J11, J14): the right soft key's target, a skill not
 * learnt, out of range, busy or on cooldown does nothing; a potion needs one left and waits for
 * its cooldown.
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

			WorldProbes.check(gs.attack(0), "the basic attack hits a monster beside the hero");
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

			hero.statPoints = new int[25];
			hero.statPoints[1] = 1;
			hero.lastUseTimes[1] = 0;
			WorldProbes.check(gs.useItem(1), "a potion is drunk");
			WorldProbes.check(!gs.useItem(1), "not again within its cooldown");
			WorldProbes.check(!gs.useItem(4), "none left: nothing is used");
			gs.onTeardown((short) 910);
		} finally {
			WorldProbes.leave(gs);
		}
	}
}
