/*
 * Models a player character on top of Fighter: its look, equipment, bag, quests, effects and
 * combat. Static images and tables are loaded by cinitclone when the class loads, and released by
 * clears. Each tick, update() runs a mode state machine: 0 idle, 1 walking toward targetX/targetY,
 * 2 playing a skill through behavior, 3 dead, and 4 charging a return. paint() then draws the
 * layered body parts, the weapon and the effects from the resulting frame, direction and
 * animFrame. A blow is built by createAttack (calcDamage, misses and isCriticalHit) and played by
 * startSkill, which also subtracts what a kind-0 victim absorbs.
 */
package unnamed;

import game.GameMidlet;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The mode field drives update: 0 idle, 1 walking, 2 skill animation through behavior, 3 dead, 4
 * charging with a progress bar.
 */
public class Actor extends Fighter {

	/**
	 * Sizes itemCounts and lastUseTimes when each Actor is constructed, so cinitclone (25) must
	 * have run first; after clears() it is 0 and new actors get empty arrays.
	 */
	public static short slotCount;
	private static Image flagImage;
	private static Image lightImage;
	/**
	 * Set by startSkill from SkillTable.getSkill and driven by update while mode is 2; it is null
	 * until the first startSkill.
	 */
	public Skill behavior;
	/**
	 * Skill number (skillCode / 10) of the last startSkill; it also picks the column of
	 * weaponFrames in paintWeapon.
	 */
	private byte tier;
	public boolean arrived = false;
	/**
	 * Sprite frame handed to every part's drawPart, taken from idleFrames in mode 0 and moveFrames
	 * in mode 1.
	 */
	public byte frame;
	public String displayName;
	public Fighter target;
	private byte walkStep;
	private byte lastState;
	public byte bodySize;
	/**
	 * Indexed by skill number: the time startSkill last began that skill.
	 */
	public long[] useTimes = new long[9];
	public long chargeStart;
	public long lastTick;
	/**
	 * Indexed by skill number: the reload time SkillTable gave at the last startSkill.
	 */
	public long[] reloadTimes = new long[9];
	public short mode;
	/**
	 * Tick counter: it steps through idleFrames or moveFrames in modes 0 and 1, is reset by
	 * startSkill, and counts ticks of death in mode 3, where 40 opens the death box.
	 */
	public short attackFrame;
	public short targetX;
	public short targetY;
	/**
	 * -1 means no weapon frame yet, and paintWeapon draws nothing then; moveTo resets it when a
	 * walk begins.
	 */
	public short animFrame = -1;
	public short bp;
	public short sp;
	public short bonusStat1;
	public short bonusStat2;
	public short bonusStat3;
	public short bonusStat4;
	public short bonusStat5;
	/**
	 * Part indexes into the Assets tables; -1 leaves that part undrawn.
	 */
	public short bodyIndex = -1;
	public short legIndex = -1;
	public short hatIndex = -1;
	public short headIndex = -1;
	/**
	 * Damage of the current skill after the victim's absorbDamage, unlike the slot's own damage.
	 */
	public int damage;
	public byte charClass;
	public short spareCounter;
	public byte[] skillLevels;
	public Vector equipmentList;
	/**
	 * Filled by setEquipment from the worn item of type 3 to 7; paintWeapon uses weaponTypeIndex -
	 * 3 as its row and paintAvatar uses both directly.
	 */
	public int weaponSubIndex = -1;
	public int weaponTypeIndex = -1;
	/**
	 * Counts per item kind; countItemKinds skips index 0.
	 */
	public int[] itemCounts = new int[Actor.slotCount];
	public long[] lastUseTimes = new long[Actor.slotCount];
	public static long[] itemCooldowns;
	public static byte[] maxLevels;
	public Vector bagItems = new Vector();
	public Vector partyMembers = new Vector();
	public Vector storeItems = new Vector();
	public int levelBonus;
	public int mana;
	/**
	 * Copied from the slot: 0 normal hit, 1 blocked, 2 critical.
	 */
	public byte hitResult;
	/**
	 * While positive, update does only the sync, the damage over time and the minute countdown,
	 * then returns without moving or animating.
	 */
	public int pauseTicks;

	/**
	 * Parallel arrays: an effect id per slot (-1 empty), its level and its time; absorbDamage
	 * reads slot 3.
	 */
	public byte[] slotEffects = new byte[] { -1, -1, -1, -1, -1, -1, -1 };
	public byte[] slotEffectLevels = new byte[7];
	public short[] slotEffectTimes = new short[7];
	public boolean rewardActive = false;
	public boolean rewardReady = false;
	/**
	 * countKill reads each row as [0] monster type, [1] needed, [2] done; countLoot as [1] needed,
	 * [2] item id, [3] done.
	 */
	public int[][] questProgress;
	public byte[] questTargets;
	public byte[] questRewards;
	public byte questStage = 0;
	public String[][] questTexts;
	public String[] questNames;
	/**
	 * countKill needs 0 and countLoot needs 2; resetQuest sets -1, so neither then counts.
	 */
	public byte questType = 3;
	public boolean hasBadge;

	public boolean isBusy = false;
	public Vector pendingRewards = new Vector();
	public Vector activeSkills = new Vector();
	public Vector queuedItems = new Vector();
	public Vector reserveItems = new Vector();
	// The records chosen for an upgrade (luyện): ToggleItemAction adds and removes them.
	public Vector upgradeRecords = new Vector();
	public InventoryItem currentSlot;
	/**
	 * Base of getPenaltyTime and of the remainingMinutes countdown in update.
	 */
	public long startTime;
	/**
	 * getResetTimeText counts 24 hours from this moment.
	 */
	public long resetStart;
	/**
	 * -1 switches the countdown in update off; the death box sets it back to -1.
	 */
	public int remainingMinutes = -1;

	public static int sessionCounter;
	public static String[] bonusLabels;
	public static byte defaultWalkStep;

	/**
	 * Set by moveTo and on arrival; idle time in mode 0 is measured from it.
	 */
	public long lastActiveTime;

	/**
	 * Mode 0 cycles through these 12 frames; mode 1 cycles through moveFrames' 10.
	 */
	private static byte[] idleFrames;
	private static byte[] moveFrames;
	/**
	 * Indexed by charClass; load copies the entry into bodySize.
	 */
	protected static byte[] bodySizes;

	/**
	 * Mode 4 only advances the bar and the 10 second timeout while this is set.
	 */
	public boolean isCharging = false;
	public int baseMinutes = 0;
	/**
	 * update asks for character data at most once per 10 seconds measured from this.
	 */
	long lastSyncTime = 0L;

	private byte[][] frameOffsets = new byte[][] { { 18, 18, 18 }, { 17, 17, 17 }, { 31, 34, 33 }, { 31, 34, 33 } };
	private byte frameStride = 28;
	private short[][] regionOffsets = new short[][] { { 60, 79, 96 }, { 212, 229, 246 }, { 182, 148, 115 },
			{ 264, 295, 329 } };
	private int drawPhase = 0;

	private byte[] offsetsA = new byte[] { 0, 0, -4, 4 };
	private byte[] offsetsB = new byte[] { 0, 0, 0, 0 };
	private byte[] offsetsC = new byte[] { -12, -7, -10, -10 };

	private byte[][] pushOffsetsX = new byte[][] {
			new byte[] { 0, -2, 0 }, // angle 0
			new byte[] { 0, -2, 0 }, // angle 1
			new byte[] { 0, -2, 2 }, // angle 2
			new byte[] { 0, -2, 2 } // angle 3
	};

	private byte[][] pushOffsetsY = new byte[][] {
			new byte[] { 0, 0, 0 },
			// angle 1
			new byte[] { 0, 0, 0 },
			// angle 2
			new byte[] { 0, -2, 0 },
			// angle 3
			new byte[] { 0, 2, 0 } };

	private byte[] pushOffsetsZ = new byte[] { 0, 0, -2, 2 };

	private boolean isDead = false;
	private int chargeProgress = 0;
	/**
	 * Row offsets of the glow: the index runs 0,1,2,3,2,1 so the glow brightens and fades; update
	 * advances blinkIndex every second frame.
	 */
	private int[] blinkFrames = new int[] { 0, 1, 2, 3, 2, 1 };
	private int blinkIndex;

	/**
	 * Row is charClass, column is tier; the value picks the weaponAnims column in mode 2. Rows
	 * hold 7 entries except class 2's, which holds 9.
	 */
	private byte[][] weaponFrames = new byte[][] {
			{ 0, 1, 2, 0, 0, 2, 2 },
			{ 0, 1, 2, 0, 0, 2, 2 },
			{ 0, 1, 2, 0, 0, 0, 2, 2, 2 },
			{ 0, 1, 2, 0, 0, 2, 2 },
			{ 0, 1, 2, 0, 0, 2, 2 } };
	/**
	 * weaponImages[charClass][imageId], 5 by 5, filled from the splash images in cinitclone.
	 */
	private static Image[][] weaponImages;
	/**
	 * Each class row has 20 columns, four directions for each of five weapon image ids;
	 * weaponRegionW, weaponOffX and weaponOffY use the same layout.
	 */
	private short[][] weaponSrcX = new short[][] {
			{ 21, 0, 53, 42, 21, 0, 53, 42, 21, 0, 53, 42, 21, 0, 53, 42, 21, 0, 53, 42 },
			{ 12, 31, 50, 0, 12, 31, 50, 0, 12, 31, 50, 0, 12, 31, 50, 0, 12, 33, 54, 0 },
			{ 14, 0, 0, 14, 14, 0, 0, 14, 14, 0, 0, 14, 14, 0, 0, 14, 15, 0, 0, 15 },
			{ 15, 39, 63, 0, 15, 39, 63, 0, 15, 39, 63, 0, 15, 39, 63, 0, 15, 39, 63, 0 },
			{ 14, 35, 0, 0, 15, 36, 0, 0, 15, 36, 0, 0, 15, 36, 0, 0, 16, 38, 0, 0 } };
	private byte[][] weaponRegionW = new byte[][] {
			{ 21, 21, 6, 11, 21, 21, 6, 11, 21, 21, 6, 11, 21, 21, 6, 11, 21, 21, 6, 11 },
			{ 19, 19, 9, 11, 19, 19, 9, 11, 19, 19, 9, 9, 19, 19, 9, 11, 20, 20, 12, 12 },
			{ 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 15, 15, 15, 15 },
			{ 24, 24, 8, 14, 24, 24, 8, 14, 24, 24, 8, 14, 24, 24, 8, 14, 24, 24, 8, 14 },
			{ 21, 21, 14, 14, 21, 21, 15, 15, 21, 21, 15, 15, 21, 21, 15, 15, 22, 22, 16, 16 } };
	private byte[][] weaponOffX = new byte[][] {
			new byte[20],
			{ 0, 0, -5, 0, 0, 0, -5, 0, 0, 0, -5, 0, 0, 0, -5, 0, 0, 0, -7, 0 },
			new byte[20],
			new byte[20],
			{ 0, 0, 0, 0, 0, 0, -1, 0, 0, 0, -1, 0, 0, 0, -1, 0, 0, 0, -1, 0 } };
	private byte[][] weaponOffY = new byte[][] {
			new byte[20],
			{ 0, 0, -3, 0, 0, 0, -3, 0, 0, 0, -3, 0, 0, 0, -3, 0, 0, 0, -3, 0 },
			new byte[20],
			new byte[20],
			new byte[20] };
	/**
	 * Per class: region height of the splash image, and an extra y shift used only for direction 2
	 * at weapon frame 1.
	 */
	private byte[] weaponRegionH = new byte[] { 21, 41, 14, 28, 22 };
	private byte[] weaponBobOffset = new byte[] { 0, -1, 0, 0, 0 };
	public String progressText = "";
	/**
	 * Position i of an effect array given to applyEffects stands for the effect with this id when
	 * removing it.
	 */
	public static int[] slotEffectIds;

	// Damage over time of an actor (kill/updateDot): last tick and the budget left of 36.
	private long dotLastTick;
	private short dotRemaining = 36;

	/** values[0] money, values[20] tickets (T18: values[kind] = value). */
	public int[] values = new int[21];
	/** Skill points left (T9 "sp", also kept in sp). */
	public int skillPoints;
	/** Skill tree the level requirements are read from: the class (set by load). */
	public int skillTree;
	public int selectedSkill;
	public int selectedRecord;
	/** Quick slots: 0-2 skills (keys 5, 1, 3), 3-4 items (keys 7, 9). */
	public SkillSlot[] quickSlots = new SkillSlot[] { new SkillSlot(), new SkillSlot(), new SkillSlot(),
			new SkillSlot(), new SkillSlot() };
	/** Prefix of this character's RecordStore keys (T21). */
	public String playerId = "";
	/** Sprite of the hero's marker on the world map (Assets.sprites). */
	public int activeSprite;
	/** Items marked for an exchange. */
	public Vector markedItems = new Vector();
	/** Item chosen for an upgrade (luyện); its records are in upgradeRecords. */
	public InventoryItem selectedItem;
	/** Friend list (T25): ids as strings and names. */
	public Vector friendIds = new Vector();
	public Vector friendNames = new Vector();
	public short frameStart;
	public short frameMid;
	public short frameEnd;
	/** Wanted by the guards (T8 key 3) and fighting (T8 key 4): no party invitation then. */
	public boolean wanted;
	public int combatTimer;
	/** The exchange partner confirmed (T66/3); locked while an exchange is open (T66/1..4). */
	public boolean confirmPending;
	public boolean locked;
	/** Party leader id, -1 when not in a party (T48). */
	public int partyLeaderId = -1;
	public byte blindfoldLevel;
	public long blindfoldTime;
	/** NPC conversation (T53): options offered or prompt lines spoken. */
	public boolean hasOptions;
	public String[][] optionLabels;
	public int optionIndex;
	public int[] optionIds;
	public String[] promptLines;
	/** Quests taken (T20); questIds stays indexable at questIndex (-1 = none). */
	public boolean hasQuest;
	public int[] questIds = new int[] { -1 };
	public int questIndex;

	static {
		// Runs cinitclone once when the class is loaded, so the static tables exist before the
		// first constructor sizes its arrays from slotCount.
		Static.regClass(11);
		cinitclone();
	}

	/**
	 * A failure loading either image is swallowed, and so is one in the weapon loop, which leaves
	 * the later weaponImages entries null while the rest of the statics are still set.
	 */
	public static void cinitclone() {
		slotCount = 25;
		flagImage = null;
		try {
			if (flagImage == null) {
				flagImage = Image.createImage("/flg.png");
				lightImage = Image.createImage("/light.png");
			}
		} catch (Exception e) {
		}
		// Indexed by item kind; 27 entries.
		itemCooldowns = new long[] { 0, 300, 400, 500, 300, 400, 500, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				500, 500, 500, 500, 500, 500 };
		maxLevels = new byte[] { 6, 6, 8, 6, 6 };
		sessionCounter = 0;
		bonusLabels = new String[] { "50%xp", "100%xp" };
		defaultWalkStep = 3;
		idleFrames = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1 };
		moveFrames = new byte[] { 2, 2, 2, 0, 0, 3, 3, 3, 0, 0 };
		bodySizes = new byte[] { 1, 1, 2, 1, 2 };
		try {
			if (weaponImages == null) {
				// An existing array is reused, so a second call overwrites its images in place.
				weaponImages = new Image[5][5];
			}
			String[] names = { "kiem", "daidao", "ps", "bua", "cung" };
			for (int i = 0; i < 5; i++) {
				for (int type = 0; type < 5; type++) {
					// The outer index is the image number: type 1 with i 2 loads
					// "/wpsplash/daidao3.png" into weaponImages[1][2].
					weaponImages[type][i] = Image.createImage("/wpsplash/" + names[type] + (i + 1) + ".png");
				}
			}
		} catch (Exception e) {
		}
		slotEffectIds = new int[] { 19, 20, 22, 23, 24, 25, 27 };
	}

	/**
	 * Starts with hp 1 so a fresh actor is not taken for dead, and faces a random direction 0 to
	 * 3.
	 */
	public Actor() {
		kind = 0;
		walkStep = defaultWalkStep;
		lastState = 0;
		height = 32;
		displayHp = 1;
		hp = 1;
		direction = (byte) Fighter.random.nextInt(4);
		lastSyncTime = System.currentTimeMillis();
		// Bubbles and arrows aim at the head.
		headOffset = height;
	}

	/**
	 * Setting questType to -1 makes countKill and countLoot return false until a new quest is set.
	 */
	public final void resetQuest() {
		questStage = 0;
		rewardActive = false;
		rewardReady = false;
		questNames = null;
		questTexts = null;
		questType = -1;
		questProgress = null;
		questTargets = null;
		questRewards = null;
	}

	/**
	 * Counts bag entries, reserve records, item kinds held and queued items together; for example
	 * 30 + 5 + 4 + 4 = 43 is over 42, so the bag is full.
	 */
	public final boolean isBagFull() {
		int entryCount = bagItems.size() + reserveItems.size() + countItemKinds() + queuedItems.size();
		return entryCount > 42;
	}

	public final byte getMaxLevel() {
		return maxLevels[charClass];
	}

	/**
	 * rem is 24 hours minus the time since resetStart; rem 5,430,000 ms gives 1 hour and 30
	 * minutes, "1 : 30". Empty once the time has passed or under a minute is left.
	 */
	public final String getResetTimeText() {
		String s = "";
		long rem = 86400000L - (System.currentTimeMillis() - resetStart);
		if (rem > 0L) {
			long hrs = rem / 3600000L;
			long min = rem % 3600000L / 1000L / 60L;
			s = hrs + " : " + min;
			if (hrs == 0L && min == 0L)
				s = "";
		}
		return s;
	}

	/**
	 * Records of kind above 7 are counted as rare and below 5 by countCommonRecords; kinds 5 to 7
	 * fall into neither.
	 */
	public final int countRareRecords() {
		int cnt = 0;
		for (int i = 0; i < upgradeRecords.size(); i++) {
			RecordData r = (RecordData) upgradeRecords.elementAt(i);
			if (r.kind > 7)
				cnt++;
		}
		return cnt;
	}

	public final int countCommonRecords() {
		int cnt = 0;
		for (int i = 0; i < upgradeRecords.size(); i++) {
			RecordData r = (RecordData) upgradeRecords.elementAt(i);
			if (r.kind < 5)
				cnt++;
		}
		return cnt;
	}

	public final boolean hasRareReserve() {
		for (int i = 0; i < reserveItems.size(); i++) {
			RecordData r = (RecordData) reserveItems.elementAt(i);
			if (r.kind > 7)
				return true;
		}
		return false;
	}

	public final boolean hasRareRecord() {
		for (int i = 0; i < upgradeRecords.size(); i++) {
			RecordData r = (RecordData) upgradeRecords.elementAt(i);
			if (r.kind > 7)
				return true;
		}
		return false;
	}

	/**
	 * Matches by id, not by reference, and returns the first match or -1.
	 */
	public static int indexOf(Vector vector, InventoryItem value) {
		for (int i = 0; i < vector.size(); i++)
			if (((InventoryItem) vector.elementAt(i)).id == value.id)
				return i;
		return -1;
	}

	/**
	 * Matches by code, first match or -1.
	 */
	public static int indexOf(Vector vector, RecordData value) {
		for (int i = 0; i < vector.size(); i++)
			if (((RecordData) vector.elementAt(i)).code == value.code)
				return i;
		return -1;
	}

	/**
	 * Only switches to mode 3; kill also zeroes displayHp and stops damage over time.
	 */
	public final void die() {
		mode = 3;
	}

	public final String getName() {
		if (displayName == null)
			return "";
		return displayName;
	}

	/**
	 * The translation moves the part drawn at (x, y) to (px, 20); it is not undone here, so the
	 * caller must restore the origin. py is not used.
	 */
	public final void paintAccessories(Graphics g, int px, int py) {
		g.translate(-x + px, -y + 20);
		if (headIndex != -1)
			Assets.headParts[headIndex].drawPart(g, x, y, direction, frame);
		if (hatIndex != -1)
			Assets.hatParts[hatIndex].drawPart(g, x, y, direction, frame);
	}

	/**
	 * Reaching the target already makes the actor idle, except during a skill (2) or death (3);
	 * any other target starts walking, even from mode 3.
	 */
	public final void moveTo(short tx, short ty) {
		targetX = tx;
		targetY = ty;
		if (x == targetX && y == targetY) {
			lastActiveTime = System.currentTimeMillis();
			if (mode == 2) {
				return;
			}
			if (mode != 3)
				mode = 0;
		} else {
			animFrame = -1;
			mode = 1;
		}
	}

	/**
	 * The i-- after removal keeps the next effect from being skipped. A finished effect frees
	 * every slot that held its id, with the level set to -1; raised effects follow 12 above the
	 * feet.
	 */
	public final void updateEffects() {
		for (int i = 0; i < effects.size(); i++) {
			Effect e = (Effect) effects.elementAt(i);
			e.update();
			if (e.finished) {
				for (int k = 0; k < slotEffects.length; k++) {
					if (slotEffects[k] == e.id) {
						slotEffects[k] = -1;
						slotEffectLevels[k] = -1;
					}
				}

				effects.removeElementAt(i--);
			} else
				e.setPosition(x, e.isRaised() ? y - 12 : y);
		}
	}

	/**
	 * Removes only the first effect with that id.
	 */
	public final void removeEffect(int effectId) {
		for (int i = 0; i < effects.size(); i++) {
			Effect e = (Effect) effects.elementAt(i);
			if (e.id == effectId) {
				effects.removeElementAt(i);
				return;
			}
		}
	}

	/**
	 * Linear search by id over effects.
	 */
	public final boolean hasEffect(int effectId) {
		boolean found = false;
		for (int i = 0; i < effects.size(); i++) {
			Effect e = (Effect) effects.elementAt(i);
			if (e.id == effectId) {
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * Returns the remaining minutes and a seconds value counting 59 down to 0 within each minute:
	 * 75 s after startTime it gives 59 - 15 = 44.
	 */
	public final int[] getPenaltyTime() {
		long timePassed = System.currentTimeMillis() - startTime;
		return new int[] { remainingMinutes, 59 - (int) timePassed / 1000 % 60 };
	}

	/**
	 * Also restores the damage over time budget to 36, so the next one starts fresh.
	 */
	public final void kill() {
		displayHp = 0;
		dotLastTick = 0L;
		dotInterval = 0;
		dotRemaining = 36;
		mode = 3;
		dotDamage = 0;
	}

	/**
	 * dotLastTick starts at 0, so the first tick fires at once. Each tick takes dotDamage off
	 * displayHp and dotInterval off the 36 budget: an interval of 4 gives 9 ticks. If it would
	 * bring a living actor to 0, displayHp is held at 1 and the damage stops, so it cannot kill.
	 */
	public final void updateDot() {
		if (System.currentTimeMillis() - dotLastTick >= dotInterval * 1000 && dotInterval > 0) {
			displayHp -= dotDamage;
			dotRemaining -= dotInterval;
			dotLastTick = System.currentTimeMillis();
			if (dotRemaining == 0) {
				dotInterval = 0;
				dotRemaining = 36;
			}
			if (displayHp <= 0 && mode != 3) {
				displayHp = 1;
				dotDamage = 0;
				dotInterval = 0;
				dotRemaining = 36;
			}
		}
	}

	/**
	 * Order per tick: freeze expiry, sync, damage over time, minute countdown, the pauseTicks
	 * early return, Fighter's update, HP catch-up, the death check, the mode step, then effects.
	 */
	public final void update() {
		if (frozen && System.currentTimeMillis() > frozenUntil) {
			frozen = false;
		}
		// every 10 seconds, ask for the character's data unless its outfit is complete
		if (System.currentTimeMillis() - lastSyncTime > 10000L) {
			// 1 means legs, body and head are all set; 2 means only the head is missing; 0 means
			// legs or body are missing. A request is sent for 0 and 2.
			int outfitState = 0;
			if (legIndex != -1 && bodyIndex != -1) {
				if (headIndex == -1) {
					outfitState = 2;
				} else {
					outfitState = 1;
				}
			}
			if (outfitState != 1) {
				// Other characters are requested by id; the own character sends a bare message of
				// type 88, closed even if sending fails.
				if (id != MainCanvas.player.playerData.id) {
					PacketSender.getInstance().requestCharacter(id);
				} else {
					PacketSender network = PacketSender.getInstance();
					ByteMessage message = new ByteMessage((byte) 88);
					try {
						network.connection.sendMessage(message);
					} catch (Exception e) {
					}
					message.close();
				}
				// Only reset when a request went out, so a complete outfit is checked again on the
				// next tick.
				lastSyncTime = System.currentTimeMillis();
			}
		}
		updateDot();
		if (remainingMinutes >= 0) {
			// With baseMinutes 30 and 7.5 minutes passed, the integer division gives 7 and
			// remainingMinutes becomes 23.
			int passedMinutes = (int) (System.currentTimeMillis() - startTime) / 60000;
			remainingMinutes = baseMinutes - passedMinutes;
		}

		if (pauseTicks > 0) {
			pauseTicks--;
			return;
		}
		super.update();

		if (MainCanvas.frame % 2 == 0)
			blinkIndex = (blinkIndex + 1) % blinkFrames.length;

		// When the delay runs out, the shown HP jumps to the real hp, clamped at 0.
		if (hpSyncDelay > 0) {
			hpSyncDelay--;
			if (hpSyncDelay == 0) {
				if (hp < 0)
					hp = 0;
				displayHp = hp;
			}
		}

		// Death needs hp at or below 0 and a nonzero attack; it also records where the death
		// happened through markDeathAt.
		if (mode != 3) {
			if (hp <= 0) {
				if (attack != 0) {
					mode = 3;
					attackFrame = 0;
					MainCanvas.player.markDeathAt(x, y);
				}
			}
		}

		switch (mode) {
		case 0:
			if (kind == 0) {
				long now = System.currentTimeMillis();
				// Other characters are marked away after 5 idle minutes.
				if (now - lastActiveTime > 300000L && MainCanvas.player.playerData != null
						&& id != MainCanvas.player.playerData.id) {
					away = true;
				}
				// close the game after ten idle minutes of the player's own character
				if (now - lastActiveTime > 600000L && lastActiveTime > 0L && this == MainCanvas.player.playerData) {
					GameMidlet.instance.notifyDestroyed();
				}
			}
			attackFrame++;
			if (!(attackFrame < idleFrames.length)) {
				attackFrame = 0;
			}
			frame = idleFrames[attackFrame];
			animFrame = frame;
			drawPhase = 0;
			break;

		case 1:
			attackFrame++;
			if (!(attackFrame < moveFrames.length)) {
				attackFrame = 0;
			}
			frame = moveFrames[attackFrame];
			boolean arrivedX = false;
			boolean arrivedY = false;

			// dx and dy are distances to the target before this tick's step.
			int dx = MainCanvas.abs(x - targetX);
			int dy = MainCanvas.abs(y - targetY);
			// The step grows with distance, so with walkStep 3 and dx 80 the actor moves 6 per
			// tick. Only one axis moves per tick, x before y.
			int stepSize = walkStep;

			if (dx > 100 || dy > 100) {
				stepSize = walkStep + 4;
			} else if (dx > 70 || dy > 70) {
				stepSize = walkStep + 3;
			} else if (dx > 50 || dy > 50) {
				stepSize = walkStep + 2;
			} else if (dx > 30 || dy > 30) {
				stepSize = walkStep + 1;
			} else {
				stepSize = walkStep;
			}

			// x snaps to the target when dx is at most the step, y only when dy is below it; a dy
			// equal to the step is covered by a normal step instead.
			if (dx <= stepSize) {
				x = targetX;
				arrivedX = true;
			}

			if (dy < stepSize) {
				y = targetY;
				arrivedY = true;
			}

			// Arrival needs both axes snapped in the same tick and sets arrived for other code to
			// read.
			if (arrivedX && arrivedY) {
				attackFrame = 0;
				mode = 0;
				arrived = true;
				lastActiveTime = System.currentTimeMillis();
				break;
			}

			// Direction codes: 3 when x grows, 2 when x shrinks, 1 when y shrinks, 0 when y grows.
			if (x < targetX) {
				x += stepSize;
				direction = 3;
			} else if (x > targetX) {
				x -= stepSize;
				direction = 2;
			} else if (y > targetY) {
				y -= stepSize;
				direction = 1;
			} else if (y < targetY) {
				y += stepSize;
				direction = 0;
			}

			animFrame = frame;
			break;

		case 2:
			// The skill object advances this actor's skill animation itself.
			behavior.updateState(this);
			break;

		case 3:
			// A revived actor (both HP values positive) returns to idle but the tick still counts
			// on.
			if (displayHp > 0 && hp > 0)
				mode = 0;
			attackFrame++;
			// The box is shown once, 40 ticks after the own character dies, and cannot be closed
			// until closeMenu; its two buttons carry the revive-in-village and wait actions.
			if (attackFrame == 40 && id == MainCanvas.player.playerData.id) {
				MainCanvas.messageBox.closable = false;
				remainingMinutes = -1;
				MainCanvas.messageBox.setup("Bạn đã bị thương và mất một số điểm kinh nghiệm.", null,
						new Button("Về làng", new ReviveInVillageAction(this)),
						new Button("Chờ", new WaitForReviveAction(this)));
				MainCanvas.overlay = MainCanvas.messageBox;
			}
			break;

		case 4:
			// After 10 s the return is requested and charging ends. The bar width is seconds * 32
			// / 10, so 4 s gives 128 / 10 = 12 of 32 pixels.
			if (isCharging) {
				long timePassed = System.currentTimeMillis() - chargeStart;
				if (timePassed > 10000L) {
					MainCanvas.showInfo("Xin chờ..", true);
					clearEffects();
					PacketSender.getInstance().requestReturn();
					isCharging = false;
				}
				chargeProgress = (int) (timePassed / 1000L);
				chargeProgress = (chargeProgress << 5) / 10;
				if (chargeProgress > 32)
					chargeProgress = 32;
			}
			break;

		default:
			break;

		}

		updateEffects();
	}

	/**
	 * Unlike updateEffects, this resets slot levels to 0 and also clears the slot times.
	 */
	public final void clearEffects() {
		effects.removeAllElements();
		for (int i = 0; i < slotEffects.length; i++) {
			slotEffects[i] = -1;
			slotEffectLevels[i] = 0;
			slotEffectTimes[i] = 0;
		}
	}

	/**
	 * A dead actor draws only the death image and a spark hidden on two frames of every 20;
	 * otherwise parts go legs, body, head, hat, with the weapon before or after them.
	 */
	public final void paint(Graphics g) {
		if (mode == 3) {
			g.drawImage(Assets.deathImage, x - 10, y - 27, 0);
			if (MainCanvas.frame % 20 != 17 && MainCanvas.frame % 20 != 13) {
				g.drawImage(Assets.deathSpark, x - 4, y - 19, 0);
			}
			return;
		}
		// the weapon is drawn behind the body for these directions
		boolean weaponBehind = false;
		if (direction == 0 || direction == 2 || direction == 3) {
			if (frame < 4)
				weaponBehind = true;
		}
		if (weaponBehind) {
			paintWeapon(g);
		}

		if (legIndex != -1)
			Assets.legParts[legIndex].drawPart(g, x, y + yOffset, direction, frame);
		if (bodyIndex != -1)
			Assets.bodyParts[bodyIndex].drawPart(g, x, y + yOffset, direction, frame);

		if (headIndex != -1)
			Assets.headParts[headIndex].drawPart(g, x, y + yOffset, direction, frame);
		if (hatIndex != -1)
			Assets.hatParts[hatIndex].drawPart(g, x, y + yOffset, direction, frame);

		if (!weaponBehind) {
			paintWeapon(g);
		}

		// The bar is 32 wide, matching the cap on chargeProgress.
		if (isCharging) {
			g.setColor(0);
			g.fillRect(x - 16, y - 46, 32, 4);
			g.setColor(0x11C7B4);
			g.fillRect(x - 16, y - 46, chargeProgress, 4);
			g.setColor(0x33510D);
			g.drawRect(x - 16, y - 46, 32, 4);
		}
		for (int i = 0; i < effects.size(); i++) {
			((Effect) effects.elementAt(i)).draw(g);
		}
	}

	/**
	 * Hidden while the player's viewMode is 2. flagType picks a 10 pixel row of flagImage starting
	 * at 14: flagType 15 reads y 10; otherwise a pk value or badge draws row 5 (y 50).
	 */
	public final void paintName(Graphics g) {
		if (displayName == null)
			return;
		if (MainCanvas.player.viewMode == 2)
			return;
		FontRenderer.defaultFont.drawString(g, displayName, x, y - 40, 2);
		if (flagType > 0) {
			g.drawRegion(flagImage, 0, (flagType - 14) * 10, 11, 10, 0, x, y - 41, 33);
		} else if (pkValue > 0 || hasBadge) {
			g.drawRegion(flagImage, 0, 5 * 10, 11, 10, 0, x, y - 41, 33);
		}
	}

	/**
	 * Weapon types 3 to 7 map to rows 0 to 4; other types draw nothing. In mode 2 the frame comes
	 * from weaponAnims; otherwise a splash image is drawn with the animation's offsets. Any
	 * exception is caught and only a line is printed.
	 */
	private void paintWeapon(Graphics g) {
		int weaponRow = weaponTypeIndex - 3;
		if (weaponRow < 0 || weaponRow >= 5)
			return;

		// The tier column applies only during a skill; other modes always use column 0.
		byte frameCol = weaponFrames[charClass][tier];
		if (mode != 2)
			frameCol = 0;

		try {
			if (animFrame == -1)
				return;

			AnimationData weaponAnim = Assets.weaponAnims[weaponRow][frameCol];

			int weaponImageId = getWeaponImageId();

			if (mode == 2) {
				g.drawRegion(weaponAnim.image,
						weaponAnim.srcX[direction][animFrame],
						weaponAnim.srcY[direction][animFrame],
						weaponAnim.width[direction][animFrame],
						weaponAnim.height[direction][animFrame],
						0,
						x + weaponAnim.offX[direction][animFrame],
						y + weaponAnim.offY[direction][animFrame] + yOffset, 0);
			} else {

				// Outside a skill only weapon frames 0 and 1 exist, and the clamp is written back
				// to the field.
				if (animFrame > 1)
					animFrame = 0;

				int weaponFrame = animFrame;

				// The weaponRegionW table supplies the region width and weaponRegionH the height; the
				// source y is always 0. The column is direction + weaponImageId * 4, so direction 2
				// with weaponImageId 1 reads column 6 of the 20.
				g.drawRegion(weaponImages[charClass][weaponImageId],
						weaponSrcX[charClass][direction + (weaponImageId << 2)],
						0,
						weaponRegionW[charClass][direction + (weaponImageId << 2)],
						weaponRegionH[charClass],
						0,
						x
								+ weaponOffX[charClass][direction + (weaponImageId << 2)]
								+ weaponAnim.offX[direction][weaponFrame],
						y
								+ weaponOffY[charClass][direction + (weaponImageId << 2)]
								+ weaponAnim.offY[direction][weaponFrame]
								+ ((direction == 2 && weaponFrame == 1) ? weaponBobOffset[charClass]
										: 0) + yOffset, 0);
			}

			// glow on upgraded weapons while standing, walking or charging
			if (mode == 0 || mode == 1 || mode == 4) {
				// Only image ids above 1 glow; lightIdx is capped at 3, so image id 3 reads y 56
				// plus 7 per blink step.
				int glowImageId = getWeaponImageId();
				if (glowImageId <= 1)
					return;

				int lightIdx = glowImageId - 1;
				if (lightIdx > 3)
					lightIdx = 3;

				// Each class places the 7 by 7 glow at its own spot per direction; class 1 also
				// follows the animation's y offset.
				switch (charClass) {
				case 0:
					int px = x - 12;
					int py = y - 10;
					switch (direction) {
					case 1:
						px = x + 6;
						py = y - 5;
						break;
					case 2:
						px = x + 5;
						break;
					}
					g.drawRegion(lightImage, 0, lightIdx * 28
							+ (blinkFrames[blinkIndex] * 7), 7, 7, 0, px, py, 0);
					break;

				case 1:

					px = x + 8;

					switch (direction) {
					case 1:
						px = x - 17;
						break;
					case 2:
						px = x + 10;
						break;

					case 3:
						px = x + 2;
						break;
					}
					g.drawRegion(lightImage, 0, lightIdx * 28
							+ (blinkFrames[blinkIndex] * 7), 7, 7, 0, px, 5 + y
							+ weaponAnim.offY[direction][animFrame], 0);
					break;

				case 2:
					px = x - 12;
					py = y - 10;
					switch (direction) {
					case 1:
						px = x + 6;
						py = y - 5;
						break;
					case 2:
						px = x + 5;
						break;
					}
					g.drawRegion(lightImage, 0, lightIdx * 28
							+ (blinkFrames[blinkIndex] * 7), 7, 7, 0, px, py, 0);
					break;

				case 3:
					px = x - 12;
					py = y - 10;
					switch (direction) {
					case 1:
						px = x + 6;
						py = y - 5;
						break;
					case 2:
						px = x + 5;
						break;
					}
					g.drawRegion(lightImage, 0, lightIdx * 28
							+ (blinkFrames[blinkIndex] * 7), 7, 7, 0, px, py, 0);
					break;
				case 4:
					px = x - 12;
					py = y - 10;
					switch (direction) {
					case 1:
						px = x + 2;
						py = y - 10;
						break;
					case 2:
						px = x + 5;
						break;
					}
					g.drawRegion(lightImage, 0, lightIdx * 28
							+ (blinkFrames[blinkIndex] * 7), 7, 7, 0, px, py, 0);
					break;

				}
			}
		} catch (Exception ex) {
			System.out.println("LOI TRONG HAM PAINT WEAPONE CHAR");
		}
	}

	/**
	 * Draws at a fixed point (cx, cy) instead of the world position; the weapon avatar is indexed
	 * by weaponTypeIndex without the -3 shift and bobs 1 pixel on frame 1.
	 */
	public final void paintAvatar(Graphics g, short cx, short cy) {
		if (legIndex != -1)
			Assets.legParts[legIndex].drawAvatar(g, cx, cy, frame);
		if (bodyIndex != -1)
			Assets.bodyParts[bodyIndex].drawAvatar(g, cx, cy, frame);

		if (headIndex != -1)
			Assets.headParts[headIndex].drawAvatar(g, cx, cy, frame);
		if (hatIndex != -1)
			Assets.hatParts[hatIndex].drawAvatar(g, cx, cy, frame);

		if (weaponTypeIndex != -1 && weaponSubIndex != -1
				&& Assets.weaponAvatars[weaponTypeIndex][weaponSubIndex] != null) {
			WeaponAvatar weapon = Assets.weaponAvatars[weaponTypeIndex][weaponSubIndex];
			int shift = frame == 1 ? 1 : 0;
			g.drawImage(weapon.image, cx + weapon.offX, cy + weapon.offY + shift, 0);
		}
	}

	/**
	 * Same as moveTo.
	 */
	public final void goTo(short x, short y) {
		moveTo(x, y);
	}

	/**
	 * Packs skill number and level: id 3 at level 2 gives 32; startSkill and createAttack split it
	 * with / 10 and % 10, so the level must stay below 10.
	 */
	public final byte getSkillCode(byte id) {
		return (byte) (id * 10 + skillLevels[id]);
	}

	/**
	 * Only class 2 with an effect in slot 3 absorbs, a percentage from SkillTable capped by mana:
	 * 200 damage at 30 gives 60, or 40 with 40 mana. Mana is not spent here; errors give 0.
	 */
	public final int absorbDamage(int damage) {
		int blockedDmg = 0;
		try {
			if (charClass == 2) {
				if (slotEffects[3] != -1) {
					blockedDmg = damage * SkillTable.values[charClass][7][slotEffectLevels[3]] / 100;
					if (blockedDmg > mana)
						blockedDmg = mana;
				}
			}

		} catch (Exception ex) {
		}
		return blockedDmg;
	}

	/**
	 * Changes the caller's slot: its damage is multiplied by the skill's hit count, for example
	 * 150 by 3 hits gives 450, and made positive if negative.
	 */
	public final void startSkill(Fighter victim, SkillSlot slot, byte skillCode) {
		// tier indexes useTimes and reloadTimes, which have 9 entries, so skillCode must be below
		// 90.
		tier = (byte) (skillCode / 10);
		behavior = SkillTable.getSkill(tier, charClass);
		try {
			reloadTimes[tier] = SkillTable.getReloadTime(tier, charClass, skillLevels[skillCode / 10]);
		} catch (Exception ex) {
		}
		behavior.setLevel(skillCode % 10);
		target = victim;
		try {
			useTimes[tier] = System.currentTimeMillis();
		} catch (Exception ex) {
		}
		mode = 2;
		slot.damage *= behavior.getHitCount();
		if (slot.damage < 0)
			slot.damage = (short) -slot.damage;
		// Only damage is reduced by a victim of kind 0; slot.damage keeps the full value.
		damage = slot.damage;
		if (victim != null && victim.kind == 0)
			damage -= victim.absorbDamage(damage);
		hitResult = slot.result;
		attackFrame = 0;
	}

	/**
	 * Rolls the lucky hit of the first class.
	 *
	 * @return 0 on a lucky hit, -1 otherwise
	 */
	private int rollLucky() {
		// A new Random seeded with the time; the chance is the percentage for the level of skill
		// 4, and only class 0 can succeed.
		Random rnd = new Random(System.currentTimeMillis());
		switch (charClass) {
		case 0:
			if (skillLevels[4] > 0 && rnd.nextInt(100) < SkillTable.values[0][4][skillLevels[4]])
				return 0;
			break;
		default:
			break;
		}
		return -1;
	}

	/**
	 * Keeps a reference to the list, which getWeaponImageId, the wear methods and getRepairCost
	 * read later. A later item of the same type wins, and indexes for types absent from the list
	 * keep their old values.
	 */
	public final void setEquipment(Vector items) {
		equipmentList = items;
		for (int i = 0; i < items.size(); i++) {
			InventoryItem item = (InventoryItem) items.elementAt(i);
			if (item.template.type == 0)
				bodyIndex = item.template.imageId;
			if (item.template.type == 1)
				legIndex = item.template.imageId;
			if (item.template.type == 2)
				hatIndex = item.template.imageId;
			if (item.template.type == 3 || item.template.type == 4 || item.template.type == 5
					|| item.template.type == 6 || item.template.type == 7) {
				weaponTypeIndex = item.template.type;
				weaponSubIndex = item.template.imageId;
			}
		}
		if (displayHp <= 0)
			mode = 3;
	}

	/**
	 * imageId of the first worn item of type 3 to 7, or -1 when none.
	 */
	private int getWeaponImageId() {
		for (int i = 0; i < equipmentList.size(); i++) {
			InventoryItem item = (InventoryItem) equipmentList.elementAt(i);
			if (item.template.type == 3 || item.template.type == 4 || item.template.type == 5
					|| item.template.type == 6 || item.template.type == 7)
				return item.template.imageId;
		}
		return -1;
	}

	/**
	 * The old bag vector is emptied before being replaced, so anyone still holding it sees it
	 * empty.
	 */
	public final void setBag(int[] stats, Vector items) {
		itemCounts = stats;
		bagItems.removeAllElements();
		bagItems = items;
	}

	/**
	 * Number of item kinds (from index 1) with a positive count.
	 */
	public final int countItemKinds() {
		int s = 0;
		for (int i = 1; i < itemCounts.length; i++)
			if (itemCounts[i] > 0)
				s++;
		return s;
	}

	public final int getAttack() {
		return attack;
	}

	/**
	 * Elements form a cycle of five. Against element + 2 the defense drops 5% and power rises 25%;
	 * with power 200 and defense 80 that gives (250 - 76) * 110 / 100 = 191 plus
	 * Fighter.randomRange(5). Against element + 3 power falls 5% on kind 1 and 25% otherwise, and
	 * defense rises 5% only on kind 0. The result is at least 5.
	 */
	public final int calcDamage(Fighter objDefend) {
		int targetDefense = objDefend.defense;

		if ((element + 2) % 5 == objDefend.element)
			targetDefense -= targetDefense * 5 / 100;
		else if ((element + 3) % 5 == objDefend.element
				&& objDefend.kind == 0)
			targetDefense += targetDefense * 5 / 100;

		int power = getAttack();

		if ((element + 2) % 5 == objDefend.element)
			power += power * 25 / 100;
		else if ((element + 3) % 5 == objDefend.element)
			power -= power * ((objDefend.kind == 1) ? 5 : 25) / 100;

		int dmgDone = (power - targetDefense) * 110 / 100
				+ Fighter.randomRange(5);

		// a lucky hit ignores the target's defense
		if (rollLucky() >= 0 && charClass == 0)
			dmgDone = power;

		if (dmgDone < 5)
			dmgDone = 5;

		// The bonus only applies against kind 1. The count starts with the player's own class and
		// needs at least four party members; any repeated class cancels it, and null members are
		// skipped.
		if (objDefend.kind == 1) {
			try {
				// a party of at least five members with different classes deals 20% more damage
				boolean fullParty = true;
				if (partyMembers.size() < 4)
					fullParty = false;
				else {
					int[] profs = new int[5];
					profs[MainCanvas.player.playerData.charClass]++;
					for (int i = 0; i < partyMembers.size(); i++) {
						PartyMemberInfo pmi = (PartyMemberInfo) partyMembers
								.elementAt(i);
						if (pmi == null)
							continue;
						profs[pmi.charClass]++;
						if (profs[pmi.charClass] > 1) {
							fullParty = false;
							break;
						}
					}
				}

				if (fullParty) {
					System.out.println("FULL PARTY");
					dmgDone += dmgDone * 20 / 100;
				}
			} catch (Exception ex) {
			}
		}

		return dmgDone;
	}

	/**
	 * The factor is a percent from SkillTable for this skill and level; damage is at least 1
	 * before the block or critical check.
	 */
	public final SkillSlot createAttack(Fighter defender, byte skillCode) {

		byte skillNumber = (byte) (skillCode / 10);
		int factor = SkillTable.getDamagePercent(skillNumber, skillCode % 10, charClass);
		SkillSlot slot = new SkillSlot();
		int dmg = calcDamage(defender);
		dmg = dmg * factor / 100;
		if (dmg <= 0)
			dmg = 1;

		boolean critical = isCriticalHit();
		// Only the basic attack (skillCode below 10) can be blocked, and a block wins over a
		// critical. A critical doubles, so 150 at factor 120 gives 180, then 360.
		// misses is true when the blow misses: our hitChance is the accuracy against the defender's
		// evasion, both of 700; isCriticalHit rolls our criticalChance (of 100) for a critical.
		boolean block = misses(defender);
		if (skillNumber != 0)
			block = false;
		if (block) {
			slot.result = 1;
			slot.damage = 0;
		} else if (critical) {
			slot.result = 2;
			slot.damage = (short) (dmg << 1);
		} else {
			slot.result = 0;
			slot.damage = (short) dmg;
		}
		// A fresh roll, separate from the one inside calcDamage.
		slot.lucky = rollLucky();
		return slot;
	}

	/**
	 * Labels other than hp, mp, bp and sp are ignored; hp sets both HP fields, and sp sets both sp
	 * and skillPoints.
	 */
	public final void applyStat(Pair pair) {
		int value = pair.count;
		if (pair.label.equals("hp"))
			hp = displayHp = value;
		if (pair.label.equals("mp"))
			mana = value;
		if (pair.label.equals("bp"))
			bp = (short) value;
		if (pair.label.equals("sp"))
			sp = (short) value;
		if (pair.label.equals("sp"))
			skillPoints = value;
	}

	/**
	 * A positive id adds an effect with its time from the parallel array, unless one with that id
	 * is already active.
	 */
	public final void applyEffects(byte[] equiperEffects, short[] equiperEffectTimes) {
		for (int i = 0; i < equiperEffects.length; i++) {
			if (equiperEffects[i] <= 0) {
				// A non-positive entry at position i removes the effect whose id is
				// slotEffectIds[i]. The array therefore must not be longer than slotEffectIds (7).
				if (hasEffect(slotEffectIds[i]))
					removeEffect(slotEffectIds[i]);
			} else if (!hasEffect(equiperEffects[i])) {
				Effect effect = new Effect(x, y, equiperEffects[i]);
				effect.setDuration(equiperEffectTimes[i]);
				effects.addElement(effect);
			}
		}
	}

	/**
	 * Target equals position so the actor starts idle in place. A dead character enters mode 3,
	 * but a living one keeps its current mode, and a positive pk value sets hasBadge without ever
	 * clearing it.
	 */
	public final void load(CharacterInfo info) {
		headIndex = info.headIndex;
		x = targetX = info.x;
		y = targetY = info.y;
		displayName = info.name;
		hp = displayHp = info.hp;
		level = info.level;
		charClass = info.charClass;
		bodySize = bodySizes[charClass];
		skillTree = charClass;
		mana = info.mana;
		levelBonus = info.levelBonus;
		// These take the arrays of info itself, not copies; later writes to slotEffects also change
		// info.
		slotEffects = info.effectIds;
		slotEffectTimes = info.effectTimes;

		applyEffects(slotEffects, slotEffectTimes);

		pkValue = info.pkValue;
		if (pkValue > 0) {
			hasBadge = true;
		}
		flagType = info.flagType;

		defense = info.defense;
		rank = info.rank;
		element = (byte) info.element;
		if (displayHp <= 0) {
			mode = 3;
		}
	}

	/**
	 * Only the first row of that monster type is checked; true only when its count grew, and
	 * progressText becomes like "3/10".
	 */
	public final boolean countKill(int type) {
		if (questProgress == null || !rewardActive || questType != 0) {
			return false;
		}
		for (int i = 0; i < questProgress.length; i++) {
			if (type == questProgress[i][0]) {
				if (questProgress[i][2] < questProgress[i][1]) {
					questProgress[i][2]++;
					progressText = "" + questProgress[i][2] + "/" + questProgress[i][1];
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Like countKill, but matches the item id in column 2 and counts in column 3.
	 */
	public final boolean countLoot(int itemID) {
		if (questProgress == null || !rewardActive || questType != 2) {
			return false;
		}

		for (int i = 0; i < questProgress.length; i++) {
			if (itemID == questProgress[i][2]) {
				if (questProgress[i][3] < questProgress[i][1]) {
					questProgress[i][3]++;
					progressText = "" + questProgress[i][3] + "/" + questProgress[i][1];
					return true;
				} else {
					return false;
				}

			}
		}

		return false;
	}

	/**
	 * Durability of the first worn weapon, or 0 without one.
	 */
	public final int getWeaponDurability() {
		for (int i = 0; i < equipmentList.size(); i++) {
			InventoryItem item = (InventoryItem) equipmentList.elementAt(i);
			if (item.template.type == 3 || item.template.type == 4 || item.template.type == 5
					|| item.template.type == 6 || item.template.type == 7)
				return item.durability;
		}
		return 0;
	}

	/**
	 * @param part 0 for the armour pieces, 1 for the weapon, anything else for both
	 */
	public final int getRepairCost(int part) {
		int armorCost = 0;
		int weaponCost = 0;
		for (int i = 0; i < equipmentList.size(); i++) {
			InventoryItem item = (InventoryItem) equipmentList.elementAt(i);
			if (item.template.type != 3 && item.template.type != 4 && item.template.type != 5
					&& item.template.type != 6 && item.template.type != 7) {
				armorCost += item.template.price / 10;
			} else {
				weaponCost += item.template.price / 10;
			}
		}
		int total;
		if (part == 0) {
			total = armorCost;
		} else if (part == 1) {
			total = weaponCost;
		} else {
			total = armorCost + weaponCost;
		}
		return total;
	}

	/**
	 * Each call takes one wear from each worn weapon, and durability drops when wear lands on a
	 * multiple of 10 (31 to 30), so once per 10 calls; wear 0 stops both.
	 */
	public final void wearWeapon() {
		for (int i = 0; i < equipmentList.size(); i++) {
			InventoryItem item = (InventoryItem) equipmentList.elementAt(i);
			if ((item.template.type == 3 || item.template.type == 4 || item.template.type == 5
					|| item.template.type == 6 || item.template.type == 7) && item.wear > 0) {
				item.wear--;
				if (item.wear % 10 == 0) {
					item.durability--;
				}
			}
		}
	}

	/**
	 * Same as wearWeapon for item types 0 to 2.
	 */
	public final void wearArmor() {
		for (int i = 0; i < equipmentList.size(); i++) {
			InventoryItem item = (InventoryItem) equipmentList.elementAt(i);
			if ((item.template.type == 0 || item.template.type == 1 || item.template.type == 2)
					&& item.wear > 0) {
				item.wear--;
				if (item.wear % 10 == 0) {
					item.durability--;
				}
			}
		}
	}

	/**
	 * Closes the death box: the message box may be closed again.
	 */
	public final void closeMenu() {
		MainCanvas.messageBox.closable = true;
	}

	/**
	 * Whether the hero owns an element (a record of kind 5 to 7, neither protection nor gem).
	 */
	public final boolean hasElements() {
		for (int i = 0; i < reserveItems.size(); i++) {
			RecordData r = (RecordData) reserveItems.elementAt(i);
			if (r.kind >= 5 && r.kind <= 7 && r.count > 0)
				return true;
		}
		return false;
	}

	/**
	 * Drops the quest state before the server resends the quest list (op 52 sub 3).
	 */
	public final void resetQuests() {
		// Also clears the quest list and progress text, which resetQuest leaves.
		resetQuest();
		hasQuest = false;
		questIds = new int[] { -1 };
		questIndex = 0;
		progressText = "";
	}

	/**
	 * After this, new actors get zero-length item arrays and paint code finds null tables;
	 * cinitclone must run again before the class is reused.
	 */
	public static void clears() {
		slotCount = 0;
		flagImage = null;
		lightImage = null;
		itemCooldowns = null;
		maxLevels = null;
		sessionCounter = 0;
		bonusLabels = null;
		defaultWalkStep = 0;
		idleFrames = null;
		moveFrames = null;
		bodySizes = null;
		weaponImages = null;
		slotEffectIds = null;
	}

}
