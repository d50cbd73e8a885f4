package unnamed;

/**
 * Skill table and factory: per-class skill values (damage percent, or a chance/percent for the
 * passive skills), reload times and required levels, and the Skill that plays a class's skill
 * (Actor) or a monster's attack (Monster). Classes: 0 kiem, 1 daidao, 2 ps, 3 bua, 4 cung.
 */
public final class SkillTable {

	/** values[class][skill][level]; level 0 is an unlearned skill, except for the basic attack. */
	public static int[][][] values;
	/** Reload time in ms per class and skill at level 0. */
	private static int[][] reloadTimes;
	/** Level a character needs for the first point of each skill. */
	private static int[][] unlockLevels;

	// Value at level 1 and rise per level, per class and skill. Skill 4 of kiem is the lucky-hit
	// chance, skill 7 of ps the share of damage the mana shield absorbs.
	private static final int[][][] VALUE_STEPS = {
			{ { 100, 5 }, { 140, 10 }, { 160, 12 }, { 120, 8 }, { 3, 2 }, { 130, 10 }, { 0, 0 }, { 0, 0 } },
			{ { 110, 5 }, { 150, 10 }, { 170, 12 }, { 120, 8 }, { 130, 10 }, { 140, 10 }, { 0, 0 }, { 0, 0 } },
			{ { 100, 6 }, { 130, 10 }, { 150, 12 }, { 120, 10 }, { 110, 8 }, { 130, 10 }, { 140, 12 }, { 5, 5 } },
			{ { 105, 5 }, { 140, 10 }, { 160, 12 }, { 150, 10 }, { 120, 8 }, { 130, 10 }, { 0, 0 }, { 0, 0 } },
			{ { 95, 5 }, { 130, 8 }, { 140, 10 }, { 150, 12 }, { 120, 10 }, { 130, 10 }, { 0, 0 }, { 0, 0 } } };

	/**
	 * Skill for tier (skill index) of a class; a fresh object, since skills keep per-cast state.
	 * Tiers without an animation of their own (passives) fall back to the basic attack.
	 */
	public static Skill getSkill(int tier, int charClass) {
		switch (charClass) {
		case 0:
		case 1:
			if (tier == 1)
				return new SwordTwoSkill();
			if (tier == 2)
				return new SwordThreeSkill();
			return new BasicSwordAttack();
		case 2:
			if (tier == 1)
				return new MagicThreeSkill();
			if (tier == 2)
				return new MultiTargetSkill();
			return new MagicSkill();
		case 3:
			if (tier == 1)
				return new BuaDapdatvangSkill();
			if (tier == 2)
				return new HammerSmashSkill();
			if (tier == 3)
				return new BuaAeoSkill();
			return new BuaDapdatSkill();
		default:
			if (tier == 1)
				return new PoisonBowSkill();
			if (tier == 2)
				return new BowTypeTwoSkill();
			if (tier == 3)
				return new BowTypeThreeSkill();
			if (tier == 4)
				return new BowTypeFourSkill();
			return new BasicBowSkill();
		}
	}

	/**
	 * Monster attack by the template's type (attack range): type 0 strikes in melee, any other
	 * type throws a bolt at its victim.
	 */
	public static Skill create(int type, int level) {
		Skill skill;
		if (type == 0)
			skill = new BasicSwordAttack();
		else
			skill = new DuaPhepSkill();
		skill.setLevel(level);
		return skill;
	}

	/**
	 * Reload time in ms; every skill level takes 3% off.
	 */
	public static long getReloadTime(int tier, int charClass, int level) {
		return (long) reloadTimes[charClass][tier] * (100 - 3 * level) / 100;
	}

	public static int getDamagePercent(int tier, int level, int charClass) {
		return values[charClass][tier][level];
	}

	/**
	 * Character level needed to raise a skill of the class from level lvl to lvl + 1.
	 */
	public static int getRequiredLevel(int skillTree, int skill, int lvl) {
		return unlockLevels[skillTree][skill] + lvl * 3;
	}

	public static void cinitclone() {
		values = new int[5][8][10];
		for (int c = 0; c < 5; c++) {
			for (int s = 0; s < 8; s++) {
				for (int l = 1; l < 10; l++)
					values[c][s][l] = VALUE_STEPS[c][s][0] + VALUE_STEPS[c][s][1] * (l - 1);
			}
			// The basic attack is usable unlearned, at full damage.
			values[c][0][0] = 100;
		}
		reloadTimes = new int[][] { { 1000, 3000, 5000, 4000, 0, 6000, 0, 0 },
				{ 1100, 3200, 5500, 4000, 4500, 6000, 0, 0 },
				{ 1100, 3000, 5000, 4000, 4500, 6000, 7000, 0 },
				{ 1200, 3000, 5000, 6000, 4500, 6000, 0, 0 },
				{ 1200, 2800, 4000, 5000, 6000, 6000, 0, 0 } };
		unlockLevels = new int[][] { { 1, 5, 10, 15, 8, 20, 1, 1 }, { 1, 5, 10, 15, 20, 25, 1, 1 },
				{ 1, 4, 8, 12, 16, 20, 25, 10 }, { 1, 5, 10, 15, 20, 25, 1, 1 }, { 1, 5, 10, 15, 20, 25, 1, 1 } };
	}

	public static void clears() {
		values = null;
		reloadTimes = null;
		unlockLevels = null;
	}

	static {
		Static.regClass(33);
		cinitclone();
	}
}
