/*
 * Runs the world rules inside the running game by driving GameScreen, the hero Actor and TileMap
 * directly and checking what changes. Each public method is one scenario. It sets state on the
 * hero, the monsters or the map, calls the game as a key press or a server message would, and then
 * reads the client's outgoing messages back by op number with rec.last and rec.has. Private
 * helpers build the shared setups: a monster beside a ready hero, a dead hero, a drop beside the
 * hero, and tallies of attack rolls. Several scenarios change static state such as
 * MainCanvas.currentScreen, the overlay or TileMap fields, and some of them put it back in finally
 * blocks.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/** The world jobs J07–J17 (not J13, J15) through GameScreen, and the rules they rest on (see WorldTest). */
public final class WorldProbe extends Probe {

	public void j07Walk() throws IOException {
		check(TileMap.mapId == 0 && gs.levelId == 0, "T12 loads map 0");
		check(gs.entities.contains(hero), "the hero is in the entity list");
		// T12 puts the hero on the centre of tile (3, 3): 3 * 16 + 8 = 56 pixels on each axis.
		check(hero.x == 3 * 16 + 8 && hero.y == 3 * 16 + 8, "T12 places the hero");
		// The spot is chosen so that the tile to its right is blocked and the tile to its left is
		// free, which walkStopsAtBlockedTilesTheEdgeAndDeath relies on. Walking -1 therefore
		// targets p[0] - 16.
		int[] p = tileBeside(1, 0);
		place(hero, p[0], p[1]);
		check(gs.walk(-1, 0), "the free side is walked to");
		DataInputStream in = rec.last(4);
		// The op 4 payload is two shorts, the target tile centre's x and then y, read back in that
		// order.
		check(in.readShort() == p[0] - 16 && in.readShort() == p[1], "op 4 [x, y] reports the step");
		check(hero.mode == 1 && hero.targetX == p[0] - 16 && hero.targetY == p[1], "one tile to the left");
		// The loop is capped at 50 ticks, so a step that never ends fails the next check instead
		// of hanging the run.
		for (int i = 0; i < 50 && hero.mode == 1; i++) {
			gs.updateWorld();
		}
		check(hero.mode == 0 && hero.x == p[0] - 16, "the step ends on the tile centre");
		check(GameScreen.targetX == hero.x && GameScreen.targetY == hero.y, "the camera follows the hero");
		// The upper bound is max(0, pixelWidth - viewWidth), so on a map narrower than the view
		// the camera must stay at 0.
		check(GameScreen.cameraX >= 0 && GameScreen.cameraX <= Math.max(0, TileMap.pixelWidth - GameScreen.viewWidth),
				"the camera stays inside the map");
	}

	public void walkStopsAtBlockedTilesTheEdgeAndDeath() {
		int[] p = tileBeside(1, 0);
		place(hero, p[0], p[1]);
		check(!gs.walk(1, 0), "a blocked tile is not entered");
		check(hero.mode == 0 && hero.targetX == p[0], "and the hero stays");
		check(hero.direction == 3, "but turns towards it");
		// The first walk starts a step (mode 1). The second walk is then refused because a step is
		// still under way.
		check(gs.walk(-1, 0) && !gs.walk(0, 1), "no new step while walking");
		// x = 8 is the centre of column 0, so a step of -1 would leave the map.
		place(hero, 8, p[1]);
		check(!gs.walk(-1, 0), "the map's edge is not crossed");
		place(hero, p[0] - 16, p[1]);
		// Mode 3 is the dead state, as die() also checks.
		hero.mode = 3;
		check(!gs.walk(1, 0), "a dead hero does not walk");
	}

	public void j08ChangeMap() throws IOException {
		int[][] steps = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
		// The loop scans the inner cells for a gate cell that is free and carries a MapEvent, with
		// a neighbour that is free and has no event. It walks from that neighbour onto the gate,
		// and it uses the first match it finds.
		for (int ty = 1; ty < TileMap.mapHeight - 1; ty++) {
			for (int tx = 1; tx < TileMap.mapWidth - 1; tx++) {
				int x = (tx << 4) + 8;
				int y = (ty << 4) + 8;
				MapEvent e = TileMap.isBlocked(x, y, 0) ? null : TileMap.getEvent(x, y);
				for (int k = 0; e != null && k < 4; k++) {
					// The cell one step of steps[k] back from the gate: walking steps[k] from (fx,
					// fy) lands on (x, y).
					int fx = x - (steps[k][0] << 4);
					int fy = y - (steps[k][1] << 4);
					if (!TileMap.isBlocked(fx, fy, 0) && TileMap.getEvent(fx, fy) == null) {
						place(hero, fx, fy);
						check(gs.walk(steps[k][0], steps[k][1]), "the gate cell is walked onto");
						for (int i = 0; i < 50 && hero.mode == 1; i++) {
							gs.updateWorld();
						}
						gs.updateWorld();
						DataInputStream in = rec.last(12);
						// e.x and e.y are tile coordinates, so the expected point is the tile
						// centre: (e.x << 4) + 8.
						check(in.readShort() == e.mapId && in.readShort() == (e.x << 4) + 8
								&& in.readShort() == (e.y << 4) + 8, "op 12 asks for the gate's map and point");
						check(!gs.walk(-steps[k][0], -steps[k][1]), "no step until the map comes");
						PositionData p = new PositionData();
						p.x = (short) fx;
						p.y = (short) fy;
						// Delivers T12 as if the server had answered, with map 0 and the neighbour
						// cell. This should lift the wait and let the reverse step go.
						gs.onMapEntered((short) 0, p);
						check(MainCanvas.overlay == null && gs.walk(-steps[k][0], -steps[k][1]), "T12 ends the wait");
						return;
					}
				}
			}
		}
		// Each path that finds a gate returns, so reaching this line means map 0 offers none.
		throw new IllegalStateException("map 0 has no gate cell beside a free one");
	}

	public void j09OthersAreAskedForAgain() throws IOException {
		gs.onCharacterInfo(player(960, "k", 100, 100, 10));
		Actor other = gs.findActor((short) 960);
		// Clearing here means only the messages from the next tick are checked.
		rec.clear();
		// With both sync times at 0 the records count as stale, so a single tick asks for the
		// other player (op 5) and for the hero (op 88) again.
		other.lastSyncTime = 0;
		hero.lastSyncTime = 0;
		gs.updateWorld();
		check(rec.last(5).readShort() == 960 && rec.has(88), "op 5 asks for the player, op 88 for the hero");
	}

	/** A monster (id 910) beside the hero, who knows skill 0 and has not used it lately. */
	private Monster monster() {
		place(hero, 200, 200);
		// useTimes[0] = 0 takes skill 0 off its cooldown. The skill levels below teach skill 0
		// only.
		hero.useTimes[0] = 0;
		hero.attack = 20;
		hero.hp = 100;
		gs.onSkillLevels(new byte[] { 1, 0, 0, 0, 0 });
		// The monster sits 10 px to the right of the hero. The target is cleared so that
		// nextTarget has to choose it afresh.
		Monster m = spawn(910, 210, 200, 40);
		m.posY = 200;
		gs.target = null;
		gs.nextTarget();
		return m;
	}

	public void j10NextTarget() {
		Monster m = monster();
		check(gs.target == m, "the right soft key takes the monster in range");
	}

	public void j11Attack() throws IOException {
		monster();
		check(gs.attack(0), "the basic attack hits a monster beside the hero");
		DataInputStream in = rec.last(106);
		// Op 106 is laid out as byte kind, byte skill code, short damage, byte result, byte lucky,
		// byte count, then one short id for each target.
		check(in.readByte() == 1 && in.readByte() == hero.getSkillCode((byte) 0), "op 106 [monster, skill code …]");
		// Skips the damage short, the result byte and the lucky byte: 2 + 1 + 1 = 4 bytes.
		in.skipBytes(4);
		check(in.readByte() == 1 && in.readShort() == 910, "… one target, its id]");
		// The monster is to the right, and direction 3 is the facing this file checks for
		// rightward moves.
		check(hero.mode == 2 && hero.direction == 3, "the hero plays the skill facing it");
	}

	public void attackNeedsSkillRangeAndTime() {
		Monster m = monster();
		check(!gs.attack(1), "a skill not learnt does nothing");
		check(hero.mode == 0, "and starts nothing");
		// At x = 400 the monster is 190 px from the hero at x = 200, which puts it out of reach.
		m.posX = 400;
		check(!gs.attack(0), "a target out of reach is not attacked");
		m.posX = 210;
		check(gs.attack(0) && !gs.attack(0), "no second attack while the first runs");
		hero.mode = 0;
		// This check runs only when skill 0 has a reload time. With no reload time an immediate
		// retry could succeed.
		if (hero.reloadTimes[0] > 0) {
			check(!gs.attack(0), "no attack within the reload time");
		}
		// Resetting the use time stands for the reload time having passed.
		hero.useTimes[0] = 0;
		hero.mode = 0;
		check(gs.attack(0), "after the reload time the attack comes again");
	}

	public void playersAreAttackedOnlyWithPk() {
		monster();
		gs.onCharacterInfo(player(960, "k", 210, 200, 50));
		gs.target = gs.findActor((short) 960);
		check(!gs.attack(0) && !rec.has(106), "PK off: a player is not attacked");
		// Any pkValue above 0 counts as PK on here.
		hero.pkValue = 1;
		check(gs.attack(0) && rec.has(106), "PK on: the player is attacked");
	}

	/** Runs the world until a blow's "-N" floats; its { x, y } less its first drift. */
	private int[] blowText() {
		// Ticks the world for up to 100 updates until the first floating text appears.
		for (int i = 0; i < 100 && gs.floatTexts.isEmpty(); i++) {
			gs.updateWorld();
		}
		Object[] f = (Object[]) gs.floatTexts.elementAt(0);
		check(((String) f[0]).startsWith("-"), "the blow lands: " + f[0]);
		int[] t = (int[]) f[1];
		// Each floatTexts entry is { text, int[] }. Subtracting t[3] and t[4] from t[1] and t[2]
		// removes the drift and gives the point where the text first appeared.
		return new int[] { t[1] - t[3], t[2] - t[4] };
	}

	/** Every Fighter holds its place in both pairs: a skill's shot (x/y) flies to the monster, a sword
	 * blow (posX/posY) shows over a player. */
	public void shotsAndBlowsLandWhereTheTargetStands() {
		Monster m = monster();
		// 700 is full accuracy (accuracy is counted out of 700). This makes the blow likely to
		// land and show a "-N" text.
		hero.hitChance = 700;
		gs.onSkillLevels(new byte[] { 1, 1, 0, 0, 0 });
		check(gs.attack(1), "the skill on key 1 starts");
		int[] at = blowText();
		// The text appears 15 px above the target's posY.
		check(at[0] == m.posX && at[1] == m.posY - 15, "its -N shows over the monster: " + at[0] + "," + at[1]);
		// Removing the monster and its text means the next blowText can only find the player's
		// blow.
		gs.entities.removeElement(m);
		gs.floatTexts.removeAllElements();
		hero.mode = 0;
		hero.pkValue = 1;
		gs.onCharacterInfo(player(960, "k", 200, 216, 50));
		gs.target = gs.findActor((short) 960);
		check(gs.attack(0), "PK on: the player is hit");
		at = blowText();
		check(at[0] == 200 && at[1] == 216 - 15, "its -N shows over the player: " + at[0] + "," + at[1]);
	}

	/** GameScreen.attack: class 2's third skill names every monster in its range in op 106, the target
	 * first, and shoots at each of them; a monster out of range is left alone. */
	public void skillOnSeveralMonstersStrikesEachInRange() throws IOException {
		Monster m = monster();
		// Monster 911 is 30 px below the hero and monster 912 is 200 px away. The check on op 106
		// expects only 910 and 911 to be named.
		Monster n = spawn(911, 200, 230, 40);
		spawn(912, 400, 200, 40);
		hero.charClass = 2;
		gs.onSkillLevels(new byte[] { 1, 0, 1, 0, 0 });
		check(gs.attack(2), "the third skill starts");
		DataInputStream in = rec.last(106);
		// Skips kind, code, damage (2 bytes), result and lucky, which is 6 bytes, to reach the
		// target count.
		in.skipBytes(6);
		check(in.readByte() == 2 && in.readShort() == 910 && in.readShort() == 911, "op 106 names both monsters in range");
		Vector seen = new Vector();
		for (int i = 0; i < 100 && seen.size() < 2; i++) {
			gs.updateWorld();
			// Each pass only looks at texts added since the last pass, recording each one's
			// starting point as "x,y".
			for (int k = seen.size(); k < gs.floatTexts.size(); k++) {
				int[] t = (int[]) ((Object[]) gs.floatTexts.elementAt(k))[1];
				seen.addElement((t[1] - t[3]) + "," + (t[2] - t[4]));
			}
		}
		check(seen.size() == 2 && seen.contains(m.posX + "," + (m.posY - 15)) && seen.contains(n.posX + "," + (n.posY - 15)),
				"a -N shows over each: " + seen);
	}

	/** Monster.spawn: a monster that attacks before any move message walks back to where it appeared. */
	public void monsterAttackingAtOnceStaysWhereItAppeared() {
		Monster m = spawn(910, 216, 200, 40);
		int x = m.posX, y = m.posY;
		// The attack arrives before any move message for the monster, which is the case
		// Monster.spawn has to handle.
		gs.onMonsterAttack(m.id, hero.id, (short) 3);
		for (int i = 0; i < 30; i++) {
			gs.updateWorld();
		}
		check(m.posX == x && m.posY == y && m.action == 0, "it stays at " + x + "," + y + ": " + m.posX + "," + m.posY);
	}

	/** Actor.wearWeapon/wearArmor: a durability point goes each time wear reaches a multiple of 10. */
	public void weaponWearsWhenHittingArmourWhenHit() {
		Monster m = monster();
		InventoryItem sword = item(920, 5, false), shirt = item(921, 0, false);
		// At wear 11, one attack brings wear down to 10, a multiple of 10, so durability drops
		// from 5 to 4. The shirt goes from wear 1 to 0 the same way when a monster hits.
		sword.wear = 11;
		sword.durability = 5;
		shirt.wear = 1;
		shirt.durability = 5;
		hero.equipmentList = new Vector();
		hero.equipmentList.addElement(sword);
		hero.equipmentList.addElement(shirt);
		check(gs.attack(0) && sword.wear == 10 && sword.durability == 4 && shirt.durability == 5, "an attack wears the weapon");
		gs.onMonsterAttack(m.id, hero.id, (short) 0);
		check(shirt.wear == 0 && shirt.durability == 4 && sword.durability == 4, "a monster's blow wears the armour");
	}

	/**
	 * Counts results over n rolls: index 0 counts blows that land, 1 counts misses and 2 counts
	 * critical blows, matching the checks below.
	 */
	private static int[] rolls(Actor hero, Fighter target, byte code, int n) {
		int[] seen = new int[3];
		for (int i = 0; i < n; i++) {
			SkillSlot slot = hero.createAttack(target, code);
			seen[slot.result]++;
			check(slot.result == 1 ? slot.damage == 0 : slot.damage > 0, "a miss does no damage, a blow that lands does");
		}
		return seen;
	}

	/** Actor.createAttack: a basic blow misses when the attacker's accuracy roll fails or the target's
	 * evasion roll succeeds (Fighter.misses, of 700), is critical on criticalChance (of 100); a skill
	 * (code 10 and up) never misses. */
	public void blowsMostlyLandSometimesMissSometimesCrit() {
		Actor a = new Actor();
		a.charClass = 0;
		a.skillLevels = new byte[] { 1, 1, 0, 0, 0 };
		a.attack = 30;
		Monster m = new Monster();
		m.setTemplate((short) 0);
		check(m.evasion > 0 && m.evasion < 100, "the rabbit's evasion is small: " + m.evasion);
		// With accuracy 600 of 700, about one roll in seven fails, roughly 571 of 4000, before
		// evasion adds a few more. The bounds are wide so that random variation does not break the
		// test.
		a.hitChance = 600;
		// A 5 in 100 critical chance applied to roughly 3400 landing blows gives about 170
		// critical blows, well inside 80..400.
		a.criticalChance = 5;
		int[] seen = rolls(a, m, (byte) 0, 4000);
		check(seen[0] > 2800, "most blows land: " + seen[0] + " of 4000");
		check(seen[1] > 300 && seen[1] < 1000, "some miss: " + seen[1] + " of 4000");
		check(seen[2] > 80 && seen[2] < 400, "some are critical: " + seen[2] + " of 4000");
		a.hitChance = 700;
		a.criticalChance = 0;
		m.evasion = 0;
		check(rolls(a, m, (byte) 0, 500)[0] == 500, "full accuracy against no evasion never misses");
		a.criticalChance = 100;
		check(rolls(a, m, (byte) 0, 200)[2] == 200, "criticalChance 100: every blow is critical");
		a.hitChance = 0;
		a.criticalChance = 0;
		check(rolls(a, m, (byte) 0, 200)[1] == 200, "no accuracy: every basic blow misses");
		// Code 10 is a skill, and a skill never misses even with zero accuracy.
		check(rolls(a, m, (byte) 10, 200)[1] == 0, "a skill is never blocked");
	}

	/** Hp 0 by T9: the dead hero's box comes at tick 40. */
	private void die() {
		place(hero, 200, 200);
		hero.attack = 20;
		// Sends hp 0 through onPairs, the T9 path. The loop then waits up to 60 ticks for the
		// death box.
		hp(0);
		for (int i = 0; i < 60 && MainCanvas.overlay == null; i++) {
			gs.updateWorld();
		}
		check(hero.mode == 3 && MainCanvas.overlay == MainCanvas.messageBox && message().indexOf("thương") >= 0,
				"a dead hero gets the box");
	}

	private void hp(int value) {
		Pair p = new Pair();
		p.label = "hp";
		p.count = value;
		// Builds a single-entry T9 pairs message for the hero carrying only "hp".
		gs.onPairs(hero.id, new Pair[] { p });
	}

	public void j12DieAndGoToTheVillage() {
		die();
		// -6 is the left soft key, which on the death box is "Về làng" and sends op 31.
		press(-6);
		check(rec.has(31) && message().indexOf("Xin chờ") >= 0 && MainCanvas.messageBox.closable,
				"Về làng sends op 31 and waits");
		PositionData p = new PositionData();
		p.x = 200;
		p.y = 200;
		gs.onMapEntered((short) 0, p);
		MainCanvas.currentScreen = MainCanvas.loginScreen;
		check(MainCanvas.overlay == null, "T12 (the village) clears the wait box");
		// Raising hp above 0 again is what brings the hero out of mode 3 on the next tick.
		hp(50);
		gs.updateWorld();
		check(hero.mode == 0, "hp above 0 (T9) brings the hero back");
	}

	public void deathBoxWaitSendsNothing() {
		die();
		// -7 is the right soft key, "Chờ", which only closes the box.
		press(-7);
		check(MainCanvas.overlay == null && !rec.has(31), "Chờ closes the box, sends nothing");
		hp(50);
		gs.updateWorld();
		check(hero.mode == 0, "hp above 0 (T9) brings the hero back");
	}

	public void j14Potions() throws IOException {
		// A fresh array of 25 counts that holds only one potion 1. lastUseTimes[1] = 0 puts that
		// potion off its cooldown.
		hero.itemCounts = new int[25];
		hero.itemCounts[1] = 1;
		hero.lastUseTimes[1] = 0;
		check(gs.useItem(1), "a potion is drunk");
		DataInputStream in = rec.last(51);
		// The op 51 payload is byte 1, short item id, then bytes 0 and 1.
		check(in.readByte() == 1 && in.readShort() == 1 && in.readByte() == 0 && in.readByte() == 1,
				"op 51 [1, potion 1, 0, 1 …]");
	}

	public void potionNeedsOneLeftAndItsCooldown() {
		hero.itemCounts = new int[25];
		hero.itemCounts[1] = 1;
		hero.lastUseTimes[1] = 0;
		gs.useItem(1);
		check(!gs.useItem(1), "not again within its cooldown");
		// Slot 4 of the fresh array holds 0, so nothing is left to use.
		check(!gs.useItem(4), "none left: nothing is used");
	}

	/** A drop (id 950) beside the hero, the world current, the bag holding n items. */
	private void dropBeside(int n) {
		// Places the drop 8 px to the right of the hero, close enough for '5' to pick it up.
		gs.onDrop(drop(950, hero.x + 8, hero.y, 0));
		hero.bagItems = new Vector();
		for (int i = 0; i < n; i++) {
			hero.bagItems.addElement(new InventoryItem());
		}
		MainCanvas.currentScreen = gs;
		press('5');
	}

	public void j16PickUp() throws IOException {
		dropBeside(0);
		check(rec.last(68).readShort() == 950, "5 beside a drop sends op 68 with its id");
	}

	public void fullBagPicksNothingUp() {
		// A bag of 43 items already counts as full here.
		dropBeside(43);
		check(!rec.has(68), "a full bag picks nothing up");
	}

	public void j17Chat() throws IOException {
		MainCanvas.currentScreen = gs;
		press('#');
		((TextField) MainCanvas.activeDialog.items.elementAt(0)).setText(" xin chao ");
		press(-6);
		check(MainCanvas.activeDialog == null && "xin chao".equals(rec.last(27).readUTF()), "Ok sends the line as op 27");
	}

	public void emptyChatLineSendsNothing() {
		MainCanvas.currentScreen = gs;
		press('#');
		check(MainCanvas.activeDialog != null, "# opens the chat box");
		press(-6);
		check(MainCanvas.activeDialog == null && !rec.has(27), "an empty line closes it, sends nothing");
		press('#');
		((TextField) MainCanvas.activeDialog.items.elementAt(0)).setText("xin");
		press(-7);
		check(MainCanvas.activeDialog == null && !rec.has(27), "Xóa (right soft key) cancels the box, sends nothing");
	}

	/** MainCanvas: a phone that reports fire as key 10 lets it go on release. */
	public void fireReportedAs10IsLetGo() {
		MainCanvas.currentScreen = gs;
		// Some phones report fire as key code 10. The game must map both the press and the release
		// of code 10 onto keyDown[5].
		MainCanvas.instance.keyPressed(10);
		check(MainCanvas.keyDown[5], "key 10 holds fire down");
		MainCanvas.instance.keyReleased(10);
		boolean held = MainCanvas.keyDown[5];
		// The key state is read before clearing, so the check does not leave fire held for later
		// scenarios even if it fails.
		MainCanvas.clearKeyDown();
		check(!held, "its release lets fire go");
	}

	/** Actor.update: ten idle minutes of the hero end the game; another player's idleness does not. */
	public void onlyTheHerosIdlenessEndsTheGame() {
		gs.onCharacterInfo(player(960, "k", 100, 100, 10));
		Actor other = gs.findActor((short) 960);
		// 601000 ms is ten minutes and one second, just past the ten-minute idle limit.
		long idle = System.currentTimeMillis() - 601000L;
		other.mode = 0;
		other.lastActiveTime = idle;
		other.update();
		check(other.away, "the other player is marked away");
		hero.mode = 0;
		hero.lastActiveTime = idle;
		try {
			// No check follows this call. The end of the game is asserted in WorldTest from the
			// platform calls. The finally block resets the idle time so that later ticks do not
			// end the game again.
			hero.update();
		} finally {
			hero.lastActiveTime = System.currentTimeMillis();
		}
	}

	/** Monster.setTemplate: a template /monsters lacks leaves the monster without hp, and T7 leaves it out. */
	public void monsterWithoutTemplateIsLeftOut() {
		Monster m = new Monster();
		// Template 250 is not in /monsters, so the monster gets no hp.
		m.setTemplate((short) 250);
		check(m.maxHp == 0, "no template, no hp");
		MonsterSpawn sb = new MonsterSpawn();
		sb.id = 913;
		sb.templateId = 250;
		gs.onMonsterSpawn(sb);
		check(gs.findMonster((short) 913) == null, "T7 with it adds no monster");
	}

	/** SwordThreeSkill: at level 9 the hero's third skill shoots eight, whichever way the hero faces. */
	public void swordThreeAtLevelNineShootsEightEachWay() throws Exception {
		// projectiles is private, so it is read by reflection in order to count the shots fired.
		Vector shots = (Vector) field(GameScreen.class, "projectiles").get(gs);
		Monster m = monster();
		hero.charClass = 0;
		gs.onSkillLevels(new byte[] { 1, 0, 9, 0, 0 });
		// For each of the four facings, the monster is placed 12 px away: below, above, left or
		// right.
		int[] dy = { 12, -12, 0, 0 };
		int[] dx = { 0, 0, -12, 12 };
		for (int d = 0; d < 4; d++) {
			m.posX = (short) (hero.x + dx[d]);
			m.posY = (short) (hero.y + dy[d]);
			hero.mode = 0;
			hero.useTimes[2] = 0;
			gs.target = m;
			shots.removeAllElements();
			check(gs.attack(2), "the third skill starts");
			// Updates the hero until the skill animation (mode 2) ends, up to 30 ticks, so that
			// every shot has been fired before counting.
			for (int i = 0; i < 30 && hero.mode == 2; i++) {
				hero.update();
			}
			check(shots.size() == 8, "facing " + hero.direction + ": " + shots.size() + " shots");
		}
		// Resetting the use time keeps the skill off cooldown for any scenario that runs after
		// this one.
		hero.useTimes[2] = 0;
	}

	/** Actor.updateEffects: each finished effect frees the slot that holds its id, in the same tick. */
	public void finishedEffectsLeaveTheirOwnSlots() {
		CharacterInfo info = player(960, "k", 100, 100, 10);
		// Seven slots, where -1 means empty. Only slots 3 and 4 carry effects, ids 23 and 24.
		info.effectIds = new byte[] { -1, -1, -1, 23, 24, -1, -1 };
		gs.onCharacterInfo(info);
		Actor other = gs.findActor((short) 960);
		check(other.effects.size() == 2, "the record's two effects show");
		other.updateEffects();
		check(other.effects.isEmpty(), "both end at once: " + other.effects.size() + " left");
		check(other.slotEffects[3] == -1 && other.slotEffects[4] == -1, "their slots 3 and 4 are freed");
	}

	/** TileMap.drawTiles: in scene 10 the animated sea frame is drawn on tile 195 itself, not beside it. */
	public void seaTileAnimatesOnItsOwnTile() throws Exception {
		// Every tile is 255, an empty tile, except one: index mapWidth + 2 is column 2 of row 1,
		// which gets tile 195.
		short[] ids = new short[TileMap.mapWidth * TileMap.mapHeight];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = 255;
		}
		ids[TileMap.mapWidth + 2] = 195;
		field(TileMap.class, "tileIds").set(null, ids);
		int scene = gs.sceneType;
		gs.sceneType = 10;
		gs.startCol = gs.startRow = 0;
		// Limits drawing to columns and rows 0..3. The 48 × 48 image holds 3 × 3 tiles over a
		// known background colour.
		gs.endCol = gs.endRow = 3;
		// These fields are private. Setting frame 1 and tick 10 puts the animation in a frame
		// other than the first.
		field(TileMap.class, "animFrame").setInt(null, 1);
		field(TileMap.class, "animTick").setInt(null, 10);
		javax.microedition.lcdui.Image img = javax.microedition.lcdui.Image.createImage(48, 48);
		javax.microedition.lcdui.Graphics g = img.getGraphics();
		g.setColor(0x123456);
		g.fillRect(0, 0, 48, 48);
		try {
			TileMap.drawTiles(g);
		} finally {
			gs.sceneType = scene;
		}
		int[] left = new int[16 * 16];
		// Reads the 16 × 16 block at (16, 16): column 1 of row 1, the cell just left of tile 195.
		// It must still show only the background colour.
		img.getRGB(left, 0, 16, 16, 16, 16, 16);
		for (int i = 0; i < left.length; i++) {
			check((left[i] & 0xFFFFFF) == 0x123456, "the tile left of it stays empty");
		}
	}
}
