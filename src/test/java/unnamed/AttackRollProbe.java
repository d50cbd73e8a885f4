package unnamed;

/**
 * The roll of Actor.createAttack (run inside the game, see GameHarness): a basic blow misses only
 * when the attacker's accuracy roll fails or the target's evasion roll succeeds (Fighter.canHit,
 * hitChance and critChance of 700), is critical on the attacker's dodgeChance (of 100) with double
 * damage, and a skill (code 10 and up) never misses.
 */
public final class AttackRollProbe implements Runnable {

	private static int[] rolls(Actor hero, Fighter target, byte code, int n) {
		int[] seen = new int[3];
		for (int i = 0; i < n; i++) {
			SkillSlot slot = hero.createAttack(target, code);
			seen[slot.result]++;
			if (slot.result == 1) {
				WorldProbes.check(slot.damage == 0, "a miss does no damage");
			} else {
				WorldProbes.check(slot.damage > 0, "a blow that lands does damage");
			}
		}
		return seen;
	}

	public void run() {
		try {
			for (int i = 0; i < 200 && (Drawing.monsterTemplates == null || MainCanvas.player == null); i++) {
				Thread.sleep(50);
			}
		} catch (InterruptedException e) {
			throw new IllegalStateException("interrupted");
		}
		Actor hero = new Actor();
		hero.charClass = 0;
		hero.skillLevels = new byte[] { 1, 1, 0, 0, 0 };
		hero.attack = 30;
		Monster m = new Monster();
		m.setTemplate((short) 0);
		WorldProbes.check(m.critChance > 0 && m.critChance < 100, "the rabbit's evasion is small: " + m.critChance);

		// The stand-in's first sheet: hitChance 600, dodgeChance 5.
		hero.hitChance = 600;
		hero.dodgeChance = 5;
		int[] seen = rolls(hero, m, (byte) 0, 4000);
		WorldProbes.check(seen[0] > 2800, "most blows land: " + seen[0] + " of 4000");
		WorldProbes.check(seen[1] > 300 && seen[1] < 1000, "some miss: " + seen[1] + " of 4000");
		WorldProbes.check(seen[2] > 80 && seen[2] < 400, "some are critical: " + seen[2] + " of 4000");

		hero.hitChance = 700;
		hero.dodgeChance = 0;
		m.critChance = 0;
		seen = rolls(hero, m, (byte) 0, 500);
		WorldProbes.check(seen[0] == 500, "full accuracy against no evasion never misses");

		hero.dodgeChance = 100;
		seen = rolls(hero, m, (byte) 0, 200);
		WorldProbes.check(seen[2] == 200, "dodgeChance 100: every blow is critical");

		hero.hitChance = 0;
		hero.dodgeChance = 0;
		seen = rolls(hero, m, (byte) 0, 200);
		WorldProbes.check(seen[1] == 200, "no accuracy: every basic blow misses");
		seen = rolls(hero, m, (byte) 10, 200);
		WorldProbes.check(seen[1] == 0, "a skill is never blocked");
	}
}
