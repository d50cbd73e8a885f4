package unnamed;

import java.util.Random;

public abstract class Fighter extends MapEntity {

	/** A Monster's hp to come, applied by Monster.updateMotion when pauseTimer runs out. */
	public int pendingHp;
	public int pauseTimer;
	public int hp;
	public int maxHp;
	public int knockback;
	private int knockbackStep;
	public int velocityX;
	public int velocityY;
	public int offsetX;
	public int offsetY;
	public short agility;
	public short hitChance;
	public short evasion;
	public short criticalChance;
	public short attack;
	public short defense;
	public byte direction;
	byte faction;
	public static Random random;
	public short dotBudget;

	static {
		Static.regClass(9);
		cinitclone();
	}

	public static void cinitclone() {
		random = new Random(System.currentTimeMillis());
	}

	/**
	 * Returns 0..max-1, and max must be positive.
	 */
	public static int randomRange(int max) {
		return GameScreen.abs(random.nextInt(max));
	}

	public Fighter() {
		dotBudget = 36;
	}

	public final void setPendingHp(int newHp) {
		pendingHp = newHp;
		pauseTimer = 20;
	}

	public void tickEffects() {
	}

	/**
	 * Fails only when hitRoll is below our hitChance and evadeRoll is at least the target's
	 * evasion. Both rolls are 0..699.
	 * True thus means the blow misses (Actor.createAttack's block): hitChance is this fighter's
	 * accuracy against the target's evasion, both out of 700.
	 */
	public final boolean misses(Fighter target) {
		int hitRoll = randomRange(700);
		int evadeRoll = randomRange(700);
		if (hitRoll < hitChance) {
			if (evadeRoll < target.evasion) {
				return true;
			}
			return false;
		}
		return true;
	}

	public final boolean isCriticalHit() {
		if (randomRange(100) < criticalChance) {
			return true;
		}
		return false;
	}

	/**
	 * The base is floored at 5 and scaled to 90..109%. Attack 50 against defense 20 gives 30, so
	 * the damage is 27..32. The result is never below 1.
	 */
	public int calcDamage(Fighter fighter) {
		int base = attack - fighter.defense;
		if (base < 5) {
			base = 5;
		}
		int damage = base * (90 + randomRange(20)) / 100;
		// the faction two steps ahead takes 20% more damage
		if ((faction + 2) % 5 == fighter.faction) {
			damage = damage * 12 / 10;
		}
		if (damage <= 0) {
			damage = 1;
		}
		return damage;
	}

	public void onKilled(int dx, int dy) {
	}

	/**
	 * On a pending death, damage over time is reset and the knock direction is handed to onKilled.
	 */
	public void updateTimers() {
		if (pendingDeath) {
			hp = 0;
			pendingDeath = false;
			dotInterval = 0;
			lastDotTime = 0L;
			dotBudget = 36;
			dotDamage = 0;
			// The direction is twice the offset from (5,5), halved until both parts are within
			// ±10. Position (30,5) gives 50,0, then 25,0, 12,0 and 6,0.
			int dx = posX - 5 << 1;
			int dy = posY - 5 << 1;
			while (dx > 10 || dy > 10 || dx < -10 || dy < -10) {
				dx >>= 1;
				dy >>= 1;
			}
			onKilled(dx, dy);
		} else {
			// Damage over time ticks every dotInterval seconds, and only while dotInterval is
			// above 0.
			boolean elapsed = System.currentTimeMillis() - lastDotTime >= dotInterval * 1000;
			if (elapsed & dotInterval > 0) {
				hp -= dotDamage;
				// dotBudget starts at 36 and drops by the interval each tick. With an interval
				// of 4, the effect ends after 9 ticks.
				dotBudget -= dotInterval;
				lastDotTime = System.currentTimeMillis();
				if (dotBudget == 0) {
					dotInterval = 0;
					dotBudget = 36;
				}
				// Damage over time never kills: hp is held at 1 and the effect stops.
				if (hp <= 0) {
					hp = 1;
					dotDamage = 0;
					dotInterval = 0;
					dotBudget = 36;
				}
			}
		}
	}

	/**
	 * knockback first dips further and then climbs back to 0. From -3 with step -5 it goes -8,
	 * -12, -15, -17, -18, -18, -17 and so on. Velocity decays by 1 per call. Offsets halve only
	 * after both velocities reach 0, and negative offsets snap straight to 0.
	 */
	public void updateMotion() {
		if (knockback < 0) {
			knockback += knockbackStep;
			knockbackStep++;
			if (knockback > 0) {
				knockback = 0;
			}
		}
		offsetX += velocityX;
		offsetY += velocityY;
		if (velocityX > 0) {
			velocityX--;
		}
		if (velocityX < 0) {
			velocityX++;
		}
		if (velocityY > 0) {
			velocityY--;
		}
		if (velocityY < 0) {
			velocityY++;
		}
		if (velocityX == 0 && velocityY == 0) {
			if (offsetX > 1) {
				offsetX >>= 1;
			} else {
				offsetX = 0;
			}
			if (offsetY > 1) {
				offsetY >>= 1;
			} else {
				offsetY = 0;
			}
		}
	}

	public void applyKnockback() {
		knockback = -3;
		knockbackStep = -5;
	}

	public void knockBackFrom(MapEntity sender) {
		knockback = -3;
		knockbackStep = -3;
		// The push is twice the offset from the sender, halved until both parts are within ±4.
		velocityX = (short) (posX - sender.posX << 1);
		velocityY = (short) (posY - sender.posY << 1);
		while (velocityX > 4 || velocityY > 4 || velocityX < -4
				|| velocityY < -4) {
			velocityX >>= 1;
			velocityY >>= 1;
		}
	}

	public final void resetKnockback() {
		knockback = -4;
		knockbackStep = -4;
	}

	/**
	 * Damage this fighter absorbs out of an incoming hit; none by default (Actor overrides it).
	 */
	public int absorbDamage(int damage) {
		return 0;
	}

	public final void markDead() {
		knockback = -2;
		knockbackStep = -2;
		if (hp <= 0) {
			die();
		}
	}

	public static void clears() {
		random = null;
	}
}
