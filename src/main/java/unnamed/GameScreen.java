package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The in-game world screen and the session state of the world (MainCanvas.player): camera and the
 * visible tile window, the entity list, the player's own character, the target, NPC conversation
 * and quest state, the HUD, and the GameEventListener callbacks the incoming messages arrive on.
 *
 * Keys (HelpScreen's text): arrows or 2/4/6/8 walk one tile per step; 5 attacks the target, talks
 * to a targeted NPC or picks up a drop beside the hero; 1 and 3 use the skills of quick slots 0
 * and 1; 7 and 9 drink the potions of quick slots 3 and 4; the left soft key opens MainMenu, the
 * right soft key takes the next target in range; # chats; * opens the menu on a targeted player.
 * Quick slot 2 belongs to key 5 (the basic attack, skill 0, unless a skill is put there).
 */
public final class GameScreen extends BaseScreen implements GameEventListener {

	/** Top left corner of the view in world pixels. */
	public static int cameraX;
	public static int cameraY;
	/** The world point the camera keeps in the middle of the view. */
	public static int targetX;
	public static int targetY;
	public static int viewWidth;
	public static int viewHeight;
	/** 1 loads world sprite images while the map loads. */
	public static int loadMode;
	public static String mapName;
	/** Player a party invitation goes to once the party exists (T48). */
	public static short pendingTargetId;
	public static String unfinishedQuestMessage;
	public static Random random;

	/** Pixels within which the right soft key picks targets. */
	private static final int TARGET_RANGE = 120;
	/** Pixels within which melee classes (0, 1) hit; the others shoot from RANGED_RANGE. */
	private static final int MELEE_RANGE = 40;
	private static final int RANGED_RANGE = 110;
	/** Pixels within which 5 talks to an NPC or picks up a drop. */
	private static final int TALK_RANGE = 48;
	private static final int PICK_RANGE = 32;

	/**
	 * A party as JoinPartyAction and T48 fill it: leader, kind and the members.
	 */
	public static final class Party {
		public short leaderId = -1;
		public short partyType;
		public Vector members = new Vector();

		public void addMember(PartyMemberInfo member) {
			members.addElement(member);
		}
	}

	/**
	 * Where the HUD box (hp/mp bars, target) is drawn.
	 */
	public static final class InfoPanel {
		public int x;
		public int y;
	}

	/**
	 * The actions the screen builds for its own menus: name display toggle, chat send, the pick
	 * of an NPC option, the next quest line, the smith's upgrade view.
	 */
	private static final class Command implements Action {
		static final int TOGGLE_NAMES = 0;
		static final int SEND_CHAT = 1;
		static final int PICK_OPTION = 2;
		static final int QUEST_STEP = 3;
		static final int UPGRADE_VIEW = 4;
		static final int CHARGE_RETURN = 5;
		private final GameScreen screen;
		private final int what;
		private final int arg;

		Command(GameScreen screen, int what, int arg) {
			this.screen = screen;
			this.what = what;
			this.arg = arg;
		}

		public void execute() {
			screen.run(what, arg);
		}
	}

	/**
	 * The box of a player's info pages (T101): the message box, whose soft keys page (< >) and
	 * whose fire key (5) closes it.
	 */
	private static final class PageBox extends OverlayScreen {
		public void update() {
			if (MainCanvas.keyPressed[5]) {
				MainCanvas.clearKeyDown();
				MainCanvas.clearKeyPressed();
				MainCanvas.overlay = null;
				return;
			}
			MainCanvas.messageBox.update();
		}

		public void paint(Graphics g) {
			MainCanvas.messageBox.paint(g);
		}
	}

	public Actor playerData;
	public PacketSender sender;
	public SkillSlot skillSlot;
	public DetailScreen panel;
	public Party party;
	public InfoPanel infoPanel;
	public Object lastNpc;
	public Vector entities;
	public String[] itemNames;
	public MapEntity target;
	public int npcId;
	public int questId;
	public int questNpcTextId;
	public int questNpcId;
	public int questStep;
	public int choice;
	public boolean awaitingAnswer;
	public boolean inProposal;
	public boolean questAccepted;
	public String[] questInfo;
	public int startCol;
	public int endCol;
	public int startRow;
	public int endRow;
	/** y of the five quick slots at the bottom of the screen (keys 1, 3, 5, 7, 9). */
	public int[] quickSlotY;
	public int levelId;
	public int sceneType;
	/** 2 hides the names over the characters. */
	public int viewMode;
	/** HUD layout: 0 full, 1 bars and slots only, 2 nothing. */
	public int interfaceMode;

	/** The account of the session (T1), for the card form. */
	private String account = "";
	/** Short lines shown at the top of the view for a while (addEntry). */
	private Vector entries = new Vector();
	private int entryTimer;
	/** Floating texts: each is Object[] { String, int[] { type, x, y, dx, dy, life } }. */
	Vector floatTexts = new Vector();
	/** Projectiles in flight (SkillEffect). */
	private Vector projectiles = new Vector();
	/** Burst effects (AnimatedEffect) of hits and deaths. */
	private Vector bursts = new Vector();
	/** A step the hero started by key; an event cell is looked at when it ends. */
	private boolean stepping;
	/** Set when a gate was taken, until the new map arrives (T12). */
	private boolean travelling;
	/** Highest hp and mana seen for the hero: the full length of the HUD bars. */
	private int maxMana;
	/** The NPC the last conversation was with. */
	private MapNpc talkingTo;
	private Font hudFont;

	static {
		Static.regClass(5);
		cinitclone();
	}

	public static void cinitclone() {
		cameraX = 0;
		cameraY = 0;
		targetX = 0;
		targetY = 0;
		viewWidth = 0;
		viewHeight = 0;
		loadMode = 1;
		mapName = "";
		pendingTargetId = -1;
		unfinishedQuestMessage = "Hãy hoàn thành nhiệm vụ đang nhận trước đã.";
		random = new Random(System.currentTimeMillis());
	}

	public static void clears() {
		cameraX = 0;
		cameraY = 0;
		targetX = 0;
		targetY = 0;
		viewWidth = 0;
		viewHeight = 0;
		loadMode = 0;
		mapName = null;
		pendingTargetId = 0;
		unfinishedQuestMessage = null;
		random = null;
	}

	public static int abs(int value) {
		return MainCanvas.abs(value);
	}

	public GameScreen() {
		entities = new Vector();
		playerData = new Actor();
		sender = PacketSender.getInstance();
		skillSlot = new SkillSlot();
		panel = new DetailScreen();
		party = new Party();
		infoPanel = new InfoPanel();
		infoPanel.x = 2;
		infoPanel.y = MainCanvas.height - 40;
		quickSlotY = new int[] { MainCanvas.height - 19, MainCanvas.height - 19,
				MainCanvas.height - 20, MainCanvas.height - 19, MainCanvas.height - 19 };
		hudFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		resize();
	}

	// ---------------------------------------------------------------- camera

	/** Takes the view size from the canvas and recomputes the camera and tile window. */
	public void resize() {
		viewWidth = MainCanvas.width;
		viewHeight = MainCanvas.height;
		updateCamera();
	}

	/**
	 * Centres the view on targetX/Y, keeps it inside the map (a map smaller than the view is
	 * centred), and sets the tile window startCol..endCol, startRow..endRow (ends exclusive).
	 */
	public void updateCamera() {
		int maxX = TileMap.pixelWidth - viewWidth;
		int maxY = TileMap.pixelHeight - viewHeight;
		cameraX = targetX - (viewWidth >> 1);
		cameraY = targetY - (viewHeight >> 1);
		if (cameraX > maxX) {
			cameraX = maxX;
		}
		if (cameraY > maxY) {
			cameraY = maxY;
		}
		if (cameraX < 0) {
			cameraX = maxX < 0 ? maxX >> 1 : 0;
		}
		if (cameraY < 0) {
			cameraY = maxY < 0 ? maxY >> 1 : 0;
		}
		startCol = cameraX >> 4;
		startRow = cameraY >> 4;
		if (startCol < 0) {
			startCol = 0;
		}
		if (startRow < 0) {
			startRow = 0;
		}
		endCol = ((cameraX + viewWidth) >> 4) + 1;
		endRow = ((cameraY + viewHeight) >> 4) + 1;
		if (endCol > TileMap.mapWidth) {
			endCol = TileMap.mapWidth;
		}
		if (endRow > TileMap.mapHeight) {
			endRow = TileMap.mapHeight;
		}
	}

	// ---------------------------------------------------------------- screen state

	/** Leaves the conversation, the target and the effects, as when the world map is left. */
	public void reset() {
		target = null;
		talkingTo = null;
		questAccepted = false;
		awaitingAnswer = false;
		inProposal = false;
		choice = 0;
		floatTexts.removeAllElements();
		projectiles.removeAllElements();
		bursts.removeAllElements();
		show();
	}

	/** Shows the world again with nothing open over it. */
	public void refresh() {
		MainCanvas.overlay = null;
		if (MainMenu.instance != null) {
			MainMenu.instance.visible = false;
		}
		updateCamera();
		show();
	}

	/** Closes a screen shown over the world (the guide) and shows the world. */
	public void dismiss() {
		refresh();
	}

	/** Settings (MainMenu row 0): names on/off, back to the village, recharge, log out, quit. */
	public void openSettings() {
		Vector v = new Vector();
		v.addElement(new Button(viewMode == 2 ? "Hiện tên" : "Ẩn tên",
				new Command(this, Command.TOGGLE_NAMES, 0)));
		v.addElement(new Button("Về làng", playerData.mode == 3 ? (Action) new ReturnToVillageNowAction(this)
				: new Command(this, Command.CHARGE_RETURN, 0)));
		v.addElement(new Button("Nạp thẻ", new OpenCardDialogAction(this, account)));
		v.addElement(new Button("Nạp tài khoản", new OpenRechargeDialogAction(this, account)));
		v.addElement(new Button("Đăng xuất", new LogoutAction(this)));
		v.addElement(new Button("Thoát", new QuitAction(this)));
		MainCanvas.popupMenu.open(v, 2);
	}

	/** Travel to a destination bought from a transport NPC (op 77); the server charges. */
	public void buy(int index) {
		MainCanvas.showInfo("Xin chờ..", true);
		sender.sendIndex(index);
	}

	public void addEntry(NamedEntry entry) {
		entries.addElement(entry.key.length() > 0 ? entry.key : entry.lowerKey);
		if (entries.size() > 3) {
			entries.removeElementAt(0);
		}
		entryTimer = 300;
	}

	/** Answer of the three-way question (T30): op 94. */
	public void sendAnswer(int kind, byte x, byte y) {
		MainCanvas.overlay = null;
		sender.sendAction(kind, x, y);
	}

	public void fireProjectile(int kind, Fighter from, Fighter to, int x, int y, int damage, int result) {
		if (to == null) {
			return;
		}
		Arrow arrow = new Arrow();
		arrow.perform(kind, x, y, damage, (byte) result, from, to);
		projectiles.addElement(arrow);
	}

	/**
	 * The bows pass the arrow's image (0 plain, 1 poison, 2 heavy) as the last argument with kind
	 * 0: that is a Projectile flying straight. Other kinds are homing Arrows starting at the
	 * given angle.
	 */
	public void fireProjectile(int kind, Fighter from, Fighter to, int x, int y, int damage, int result,
			int angle) {
		if (to == null) {
			return;
		}
		SkillEffect effect;
		if (kind == 0) {
			effect = new Projectile(angle);
		} else {
			effect = new Arrow();
		}
		effect.perform(kind, x, y, damage, (byte) result, from, to);
		if (kind != 0) {
			effect.setAngle(angle);
		}
		projectiles.addElement(effect);
	}

	/** A text that drifts by (dx, dy) a step for a while: damage, "miss", "CHI MANG". */
	public void showFloatText(String text, int type, int x, int y, int dx, int dy) {
		floatTexts.addElement(new Object[] { text, new int[] { type, x, y, dx, dy, 60 } });
	}

	/** The small hit flash of a plain shot. */
	public void showHitAt(int x, int y) {
		EffectList.back.addElement(new Sprite(x, y - 10, 0));
	}

	/** A burst where a monster is struck down. */
	public void addEffect(int x, int y) {
		bursts.addElement(new AnimatedEffect(x, y, 0));
	}

	/** A burst where a character falls. */
	public void markDeathAt(int x, int y) {
		addEffect(x, y);
	}

	// ---------------------------------------------------------------- entities

	/** World x of an entity: Actors and NPCs stand at x/y, monsters and drops at posX/posY. */
	static int entityX(MapEntity e) {
		if (e instanceof Monster || e instanceof MovingSprite) {
			return e.posX;
		}
		return e.x;
	}

	static int entityY(MapEntity e) {
		if (e instanceof Monster || e instanceof MovingSprite) {
			return e.posY;
		}
		return e.y;
	}

	/** The entity with this id and kind (kind -1: any kind); the hero too. */
	public MapEntity find(short id, int kind) {
		for (int i = 0; i < entities.size(); i++) {
			MapEntity e = (MapEntity) entities.elementAt(i);
			if (e.id == id && (kind == -1 || e.kind == kind)) {
				return e;
			}
		}
		return null;
	}

	/** A player by id: the hero or another Actor on the map. */
	Actor findActor(short id) {
		if (playerData.id == id) {
			return playerData;
		}
		MapEntity e = find(id, 0);
		if (e instanceof Actor) {
			return (Actor) e;
		}
		return null;
	}

	Monster findMonster(short id) {
		MapEntity e = find(id, 1);
		if (e instanceof Monster) {
			return (Monster) e;
		}
		return null;
	}

	private void removeEntity(MapEntity e) {
		entities.removeElement(e);
		SpeechBubble.removeBubbles(e);
		if (target == e) {
			target = null;
		}
	}

	/** Whether an entity can be targeted and is still there. */
	private boolean isTargetable(MapEntity e) {
		if (e == null || e == playerData) {
			return false;
		}
		if (e instanceof Monster) {
			return ((Monster) e).hp > 0 && !e.removed;
		}
		if (e instanceof Actor) {
			return ((Actor) e).mode != 3;
		}
		if (e instanceof MovingSprite) {
			return !e.dead;
		}
		return e instanceof MapNpc;
	}

	private int distance(MapEntity e) {
		return abs(entityX(e) - playerData.x) + abs(entityY(e) - playerData.y);
	}

	/** Right soft key: the next targetable entity in range, nearest first, wrapping round. */
	public void nextTarget() {
		Vector list = new Vector();
		for (int i = 0; i < entities.size(); i++) {
			MapEntity e = (MapEntity) entities.elementAt(i);
			if (isTargetable(e) && distance(e) <= TARGET_RANGE) {
				int d = distance(e);
				int at = list.size();
				while (at > 0 && distance((MapEntity) list.elementAt(at - 1)) > d) {
					at--;
				}
				list.insertElementAt(e, at);
			}
		}
		if (list.size() == 0) {
			target = null;
			return;
		}
		int at = list.indexOf(target);
		target = (MapEntity) list.elementAt((at + 1) % list.size());
	}

	/** Sorts the entity list by y so nearer entities are painted over farther ones. */
	private void sortEntities() {
		for (int i = 1; i < entities.size(); i++) {
			MapEntity e = (MapEntity) entities.elementAt(i);
			int y = entityY(e);
			int j = i;
			while (j > 0 && entityY((MapEntity) entities.elementAt(j - 1)) > y) {
				j--;
			}
			if (j != i) {
				entities.removeElementAt(i);
				entities.insertElementAt(e, j);
			}
		}
	}

	// ---------------------------------------------------------------- update

	public void update() {
		boolean menuOpen = MainMenu.instance != null && MainMenu.instance.visible;
		boolean mapOpen = MiniMap.instance != null && MiniMap.instance.visible;
		if (MainCanvas.overlay == null && !MainCanvas.popupMenu.visible
				&& MainCanvas.activeDialog == null) {
			if (menuOpen) {
				MainMenu.instance.update();
			} else if (mapOpen) {
				MiniMap.instance.update();
			} else if (playerData.locked && playerData.confirmPending) {
				// An exchange is open and wants the hero's OK: its view comes back after a message.
				panel.open(8, true);
			} else {
				handleKeys();
			}
		}
		updateWorld();
	}

	/** Moves everything in the world one tick; also runs while a menu is open. */
	void updateWorld() {
		for (int i = entities.size() - 1; i >= 0; i--) {
			if (i >= entities.size()) {
				continue;
			}
			MapEntity e = (MapEntity) entities.elementAt(i);
			try {
				if (e instanceof Monster) {
					Monster m = (Monster) e;
					m.updateMotion();
					m.x = m.posX;
					m.y = m.posY;
					// A monster whose hp reached 0 is dropped once its hurt frame is over.
					if (m.removed || (m.hp <= 0 && m.action == 0 && m.pauseTimer == 0)) {
						removeEntity(m);
					}
				} else {
					e.update();
					if (e instanceof Actor) {
						e.posX = (short) e.x;
						e.posY = (short) e.y;
					}
					if (e.dead && e instanceof MovingSprite) {
						removeEntity(e);
					}
				}
			} catch (Exception ex) {
				// One entity that cannot update (a skill or template not there) stops only itself.
				if (e instanceof Actor && ((Actor) e).mode == 2) {
					((Actor) e).mode = 0;
				}
			}
		}
		if (target != null && (!isTargetable(target) || !entities.contains(target)
				|| distance(target) > TARGET_RANGE * 2)) {
			target = null;
		}
		if (playerData.hp > playerData.maxHp) {
			playerData.maxHp = playerData.hp;
		}
		if (playerData.mana > maxMana) {
			maxMana = playerData.mana;
		}
		// A finished step looks for a gate under the hero.
		if (stepping && playerData.mode != 1) {
			stepping = false;
			checkEvent();
		}
		EffectList.back.updateAll();
		EffectList.front.updateAll();
		for (int i = projectiles.size() - 1; i >= 0; i--) {
			SkillEffect p = (SkillEffect) projectiles.elementAt(i);
			p.update();
			if (p.finished) {
				projectiles.removeElementAt(i);
			}
		}
		for (int i = bursts.size() - 1; i >= 0; i--) {
			AnimatedEffect b = (AnimatedEffect) bursts.elementAt(i);
			b.update();
			if (b.finished) {
				bursts.removeElementAt(i);
			}
		}
		for (int i = floatTexts.size() - 1; i >= 0; i--) {
			int[] f = (int[]) ((Object[]) floatTexts.elementAt(i))[1];
			// Drifts on every third frame during the first half of its 60 frames, then stands.
			if (f[5] > 30 && f[5] % 3 == 0) {
				f[1] += f[3];
				f[2] += f[4];
			}
			if (--f[5] <= 0) {
				floatTexts.removeElementAt(i);
			}
		}
		// A bubble lives 50 of its updates; one every fourth frame keeps it readable (about 2 s).
		for (int i = SpeechBubble.bubbles.size() - 1; i >= 0; i--) {
			if (MainCanvas.frame % 4 == 0) {
				((SpeechBubble) SpeechBubble.bubbles.elementAt(i)).update();
			}
		}
		if (PopupBox.instance != null) {
			PopupBox.instance.tick();
		}
		if (entryTimer > 0 && !MainCanvas.popupMenu.visible && --entryTimer == 0) {
			entries.removeAllElements();
		}
		sortEntities();
		targetX = playerData.x;
		targetY = playerData.y;
		updateCamera();
	}

	/** The world keys; each pressed key is used once. */
	private void handleKeys() {
		boolean[] k = MainCanvas.keyPressed;
		if (k[12]) {
			k[12] = false;
			MainMenu.instance.show();
			return;
		}
		if (k[13]) {
			k[13] = false;
			nextTarget();
		}
		if (k[11]) {
			k[11] = false;
			openChat();
			return;
		}
		if (k[10]) {
			k[10] = false;
			if (target instanceof Actor && target != playerData) {
				Vector v = new Vector();
				v.addElement(new Button("Mời vào nhóm", new InviteAction(this)));
				v.addElement(new Button("Giao dịch", new ProposeTradeAction(this)));
				v.addElement(new Button("Xem thông tin", new ViewAction(this)));
				MainCanvas.popupMenu.open(v, 3);
				return;
			}
		}
		if (k[5]) {
			k[5] = false;
			action();
		}
		if (k[1]) {
			k[1] = false;
			useSlot(0);
		}
		if (k[3]) {
			k[3] = false;
			useSlot(1);
		}
		if (k[7]) {
			k[7] = false;
			useSlot(3);
		}
		if (k[9]) {
			k[9] = false;
			useSlot(4);
		}
		// A key held walks on; a short press during a step is kept for when the step ends.
		if (playerData.mode == 1) {
			return;
		}
		boolean[] d = MainCanvas.keyDown;
		if (d[2] || k[2]) {
			walk(0, -1);
		} else if (d[8] || k[8]) {
			walk(0, 1);
		} else if (d[4] || k[4]) {
			walk(-1, 0);
		} else if (d[6] || k[6]) {
			walk(1, 0);
		}
		k[2] = k[4] = k[6] = k[8] = false;
	}

	/**
	 * One tile step from the centre of the hero's tile. A blocked or outside tile only turns the
	 * hero. The step's end point goes to the server (op 4).
	 */
	public boolean walk(int dx, int dy) {
		Actor h = playerData;
		if (h.mode == 1 || h.mode == 2 || h.mode == 3 || h.mode == 4 || travelling || TileMap.mapWidth == 0) {
			return false;
		}
		byte dir = (byte) (dx > 0 ? 3 : dx < 0 ? 2 : dy < 0 ? 1 : 0);
		h.direction = dir;
		h.facing = dir;
		int nx = TileMap.snapToTile(h.x) + 8 + (dx << 4);
		int ny = TileMap.snapToTile(h.y) + 8 + (dy << 4);
		if (nx < 0 || ny < 0 || nx >= TileMap.pixelWidth || ny >= TileMap.pixelHeight
				|| TileMap.isBlocked(nx, ny, 0)) {
			return false;
		}
		h.moveTo((short) nx, (short) ny);
		stepping = true;
		sender.sendMove(nx, ny);
		return true;
	}

	/** A gate cell under the hero starts the travel (op 12 with the pixel point of the tile). */
	private void checkEvent() {
		if (TileMap.mapWidth == 0) {
			return;
		}
		MapEvent event = TileMap.getEvent(playerData.x, playerData.y);
		if (event == null) {
			return;
		}
		travelling = true;
		String name = "";
		try {
			name = MapScreen.names[event.mapId];
		} catch (Exception e) {
		}
		MainCanvas.showInfo("Xin chờ..", true);
		new MapTravelAction(this, new short[] { (short) event.mapId, (short) ((event.x << 4) + 8),
				(short) ((event.y << 4) + 8) }, 0, new String[] { name }).execute();
	}

	/** Key 5: pick up a drop beside the hero, talk to a targeted NPC, or attack. */
	private void action() {
		for (int i = 0; i < entities.size(); i++) {
			MapEntity e = (MapEntity) entities.elementAt(i);
			if (e instanceof MovingSprite && !e.dead && distance(e) <= PICK_RANGE) {
				if (playerData.isBagFull()) {
					return;
				}
				sender.sendPickUp(e.id);
				return;
			}
		}
		if (target instanceof MovingSprite) {
			if (distance(target) <= PICK_RANGE * 2) {
				sender.sendPickUp(target.id);
			}
			return;
		}
		if (target instanceof MapNpc && distance(target) <= TALK_RANGE) {
			talk((MapNpc) target);
			return;
		}
		useSlot(2);
	}

	/** A quick slot: a skill (state 1) attacks, an item (state 2) is used. Empty slot 2 = skill 0. */
	public void useSlot(int index) {
		SkillSlot[] slots = playerData.quickSlots;
		SkillSlot slot = slots == null || index >= slots.length ? null : slots[index];
		if (slot == null || slot.state == -1) {
			if (index == 2) {
				attack(0);
			}
			return;
		}
		if (slot.state == 1) {
			attack(slot.getSkillIndex());
		} else if (slot.state == 2) {
			useItem(slot.getIcon());
		}
	}

	/**
	 * Attacks the target with a skill: refuses without a live target in range, while the hero is
	 * busy, with the skill not learnt (skill 0 is always there) or on cooldown. Plays the skill at
	 * once and reports it (op 106); the server sends the victim's hp.
	 */
	public boolean attack(int skill) {
		Actor h = playerData;
		if (h.mode == 2 || h.mode == 3 || h.mode == 4 || h.skillLevels == null || skill < 0
				|| skill >= h.skillLevels.length || skill >= h.useTimes.length) {
			return false;
		}
		if (skill != 0 && h.skillLevels[skill] <= 0) {
			return false;
		}
		if (System.currentTimeMillis() - h.useTimes[skill] < h.reloadTimes[skill]) {
			return false;
		}
		if (!(target instanceof Fighter) || !isTargetable(target)) {
			// Without a fighter targeted, the nearest monster in range is taken.
			MapEntity best = null;
			for (int i = 0; i < entities.size(); i++) {
				MapEntity e = (MapEntity) entities.elementAt(i);
				if (e instanceof Monster && isTargetable(e) && distance(e) <= TARGET_RANGE
						&& (best == null || distance(e) < distance(best))) {
					best = e;
				}
			}
			if (best == null) {
				return false;
			}
			target = best;
		}
		Fighter t = (Fighter) target;
		// Players are attacked only while the hero's PK is on.
		if (t instanceof Actor && h.pkValue <= 0) {
			return false;
		}
		int range = h.charClass <= 1 ? MELEE_RANGE : RANGED_RANGE;
		if (distance(t) > range) {
			return false;
		}
		faceTo(h, entityX(t), entityY(t));
		h.targetX = (short) h.x;
		h.targetY = (short) h.y;
		byte code = h.getSkillCode((byte) skill);
		SkillSlot result = h.createAttack(t, code);
		h.startSkill(t, result, code);
		h.wearWeapon();
		Vector victims = new Vector();
		victims.addElement(t);
		// The skills that strike several monsters take every monster in range, the target first.
		if (t instanceof Monster && (h.behavior instanceof MultiTargetSkill || h.behavior instanceof BuaAeoSkill
				|| h.behavior instanceof BowTypeFourSkill)) {
			for (int i = 0; i < entities.size(); i++) {
				MapEntity e = (MapEntity) entities.elementAt(i);
				if (e instanceof Monster && e != t && isTargetable(e) && distance(e) <= range) {
					victims.addElement(e);
				}
			}
		}
		h.behavior.setTargets(t instanceof Monster ? victims : new Vector());
		sender.sendAttack(t.kind, code, result.damage, result.result, result.lucky, victims);
		return true;
	}

	/** Turns an actor towards a point (3 +x, 2 -x, 1 -y, 0 +y). */
	static void faceTo(Actor a, int x, int y) {
		int dx = x - a.x;
		int dy = y - a.y;
		byte dir;
		if (abs(dx) > abs(dy)) {
			dir = (byte) (dx > 0 ? 3 : 2);
		} else {
			dir = (byte) (dy < 0 ? 1 : 0);
		}
		a.direction = dir;
		a.facing = dir;
	}

	/** Drinks a potion (op 51): only with one left and not within its cooldown. */
	public boolean useItem(int item) {
		Actor h = playerData;
		if (h.itemCounts == null || item < 0 || item >= h.itemCounts.length || h.itemCounts[item] <= 0) {
			return false;
		}
		long now = System.currentTimeMillis();
		long cooldown = item < Actor.itemCooldowns.length ? Actor.itemCooldowns[item] : 0;
		if (now - h.lastUseTimes[item] < cooldown) {
			return false;
		}
		h.lastUseTimes[item] = now;
		sender.sendUseItem((short) item, (byte) 0, (byte) 1, (short) 0);
		return true;
	}

	/** # : a one-field box; its Ok sends the text (op 27). */
	private void openChat() {
		SelectionDialog dialog = new SelectionDialog("Chat");
		TextField field = new TextField();
		field.posX = dialog.x + 5;
		field.posY = dialog.y + 22;
		field.width = dialog.width - 10;
		field.height = lineHeight + 2;
		field.focused = true;
		field.setInputMode(0);
		field.action = new Command(this, Command.SEND_CHAT, 0);
		dialog.addItem(field);
		dialog.selectItem(field);
		MainCanvas.activeDialog = dialog;
	}

	/**
	 * 5 on an NPC. The NPC id says its trade (id / 10): 0 talks, 1 gives quests, 2 is the smith
	 * (repair, upgrade), 3 is the transport, 4 offers the item lists, 5 the option menus. Every NPC
	 * first greets; a conversation the server carries on (T53) continues with DialogAction.
	 */
	public void talk(MapNpc npc) {
		if (npc != talkingTo) {
			talkingTo = npc;
			npcId = npc.id;
			lastNpc = npc;
			new GreetAction(this, npc).execute();
			if (npc.id / 10 == 0) {
				sender.sendTalk(npc.id, 0, npc.id);
			}
			return;
		}
		Vector v = new Vector();
		switch (npc.id / 10) {
		case 0:
			if (playerData.promptLines != null || playerData.hasOptions) {
				playerData.optionIndex = choice;
				new DialogAction(this, npc).execute();
			} else {
				new GreetAgainAction(this, npc).execute();
			}
			return;
		case 1:
			if (questAccepted && questInfo != null) {
				run(Command.QUEST_STEP, 0);
				return;
			}
			questNpcTextId = npc.textId;
			questNpcId = npc.id;
			new QuestAction(this, npc).execute();
			return;
		case 2:
			v.addElement(new Button("Sửa đồ", new RepairMenu(this)));
			v.addElement(new Button("Chọn đồ luyện", new Command(this, Command.UPGRADE_VIEW, 0)));
			v.addElement(new Button("Luyện", new TrainCommand(this)));
			break;
		case 3:
			v.addElement(new Button("Đi xe", new TravelMenuAction(this)));
			v.addElement(new Button("Dùng vé", new SendTicketRequestAction(this)));
			v.addElement(new Button("Hỏi đường", new AskDirectionsAction(this)));
			break;
		case 4:
			// The lists show every item of the item table under the NPC's own item (id % 10).
			if (itemNames == null) {
				ItemData[] items = (ItemData[]) Assets.itemData.elementAt(0);
				Vector names = new Vector();
				for (int i = 0; i < items.length; i++) {
					if (items[i] != null && items[i].label != null && items[i].label.length() > 0) {
						names.addElement(items[i].label);
					}
				}
				itemNames = new String[names.size()];
				names.copyInto(itemNames);
			}
			v.addElement(new Button("Danh sách", new OpenItemListAction(this, npc.id % 10)));
			v.addElement(new Button("Chi tiết", new OpenItemPanelAction(this, npc.id % 10)));
			break;
		default:
			v.addElement(new Button("0", new SetModeZeroAction(this, npc.id)));
			v.addElement(new Button("1", new SetModeOneAction(this, npc.id)));
			v.addElement(new Button("2", new SetModeTwoAction(this, npc.id)));
			v.addElement(new Button("3", new SetRequestTypeThreeAction(this, npc.id)));
			v.addElement(new Button("4", new SetRequestTypeFourAction(this, npc.id)));
			v.addElement(new Button("Cấp", new SelectLevelCommand(this, npc.id)));
			v.addElement(new Button("A", new SendCommandAAction(this)));
			v.addElement(new Button("B", new SendCommandBAction(this)));
			v.addElement(new Button("C", new SendCommandCAction(this)));
			break;
		}
		MainCanvas.popupMenu.open(v, 3);
	}

	/** What the screen's own Commands do. */
	void run(int what, int arg) {
		switch (what) {
		case Command.TOGGLE_NAMES:
			viewMode = viewMode == 2 ? 0 : 2;
			break;
		case Command.SEND_CHAT: {
			SelectionDialog dialog = MainCanvas.activeDialog;
			MainCanvas.activeDialog = null;
			if (dialog != null && dialog.items.size() > 0) {
				String text = ((TextField) dialog.items.elementAt(0)).getText().trim();
				if (text.length() > 0) {
					sender.sendChat(text);
				}
			}
			break;
		}
		case Command.PICK_OPTION:
			choice = arg;
			playerData.optionIndex = arg;
			if (talkingTo != null) {
				new DialogAction(this, talkingTo).execute();
			}
			break;
		case Command.CHARGE_RETURN:
			// Actor.update case 4 fills the bar over 10 seconds, then asks for the village.
			playerData.mode = 4;
			playerData.isCharging = true;
			playerData.chargeStart = System.currentTimeMillis();
			break;
		case Command.UPGRADE_VIEW:
			// The upgrade view of the panel: the skills tab in its second mode (see DetailScreen).
			panel.open(4, false);
			panel.subMode = 2;
			break;
		case Command.QUEST_STEP:
			questStep++;
			if (questInfo != null && questStep < questInfo.length && talkingTo != null) {
				say(talkingTo, questInfo[questStep]);
			} else {
				questAccepted = false;
				awaitingAnswer = true;
				Vector v = new Vector();
				v.addElement(new Button("Có", new AcceptQuestAction(this)));
				v.addElement(new Button("Không", new DeclineQuestAction(this)));
				MainCanvas.popupMenu.open(v, 3);
			}
			break;
		}
	}

	/**
	 * A line of a conversation; its first character tells the speaker as DialogAction reads it:
	 * "1" the NPC, "0" the hero. A line without that mark is the NPC's.
	 */
	void say(MapNpc npc, String line) {
		if (line.length() == 0) {
			return;
		}
		// A new line replaces the bubble of its own speaker; the other's last words stay a while.
		if (line.startsWith("0")) {
			SpeechBubble.removeBubbles(playerData);
			SpeechBubble.addBubble(playerData, line.substring(1));
		} else {
			SpeechBubble.setText(npc, line.startsWith("1") ? line.substring(1) : line);
		}
	}

	// ---------------------------------------------------------------- paint

	public void paint(Graphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, MainCanvas.width, MainCanvas.height);
		g.setColor(0);
		g.fillRect(0, 0, MainCanvas.width, MainCanvas.height);
		paintWorld(g);
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, MainCanvas.width, MainCanvas.height);
		paintHud(g);
		if (PopupBox.instance != null) {
			PopupBox.instance.draw(g);
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			g.setClip(0, 0, MainCanvas.width, MainCanvas.height);
		}
		if (MainMenu.instance != null && MainMenu.instance.visible) {
			MainMenu.instance.draw(g);
			g.setClip(0, 0, MainCanvas.width, MainCanvas.height);
		} else if (MiniMap.instance != null && MiniMap.instance.visible) {
			MiniMap.instance.render(g);
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			g.setClip(0, 0, MainCanvas.width, MainCanvas.height);
		}
	}

	/**
	 * Tiles, then row by row the map objects, the entities standing on that row and the overlays
	 * of that row and the two above (as LoginScreen.paintBackground), then effects, projectiles,
	 * bubbles and floating texts.
	 */
	private void paintWorld(Graphics g) {
		g.translate(-cameraX, -cameraY);
		TileMap.drawTiles(g);
		EffectList.back.paintAll(g);
		int idx = 0;
		int ent = 0;
		int n = entities.size();
		if (TileMap.objects != null && TileMap.overlayIds != null) {
			for (int y = startRow; y < endRow; y++) {
				for (; idx < TileMap.objects.length && TileMap.objects[idx].tileY <= y; idx++) {
					TileMap.objects[idx].paint(g);
				}
				for (; ent < n && (entityY((MapEntity) entities.elementAt(ent)) >> 4) <= y; ent++) {
					paintEntity(g, (MapEntity) entities.elementAt(ent));
				}
				for (int x = startCol; x < endCol; x++) {
					// The overlay of this row, then of the two rows above it (within the window).
					for (int oy = y; oy >= startRow && oy >= y - 2; oy--) {
						short id = TileMap.overlayIds[oy * TileMap.mapWidth + x];
						if (id != 0) {
							g.drawRegion(Assets.tileSheet, 0, id << 4, 16, 16, 0, x << 4, oy << 4, 0);
						}
					}
				}
			}
		}
		if (TileMap.objects != null) {
			for (; idx < TileMap.objects.length; idx++) {
				TileMap.objects[idx].paint(g);
			}
		}
		for (; ent < n; ent++) {
			paintEntity(g, (MapEntity) entities.elementAt(ent));
		}
		EffectList.front.paintAll(g);
		for (int i = 0; i < projectiles.size(); i++) {
			((SkillEffect) projectiles.elementAt(i)).render(g);
		}
		for (int i = 0; i < bursts.size(); i++) {
			((AnimatedEffect) bursts.elementAt(i)).render(g);
		}
		if (target != null) {
			int tx = entityX(target);
			int ty = entityY(target) - (target.headOffset > 0 ? target.headOffset : 32) - 10;
			g.setColor(0xFFE000);
			g.fillTriangle(tx - 4, ty - 5, tx + 4, ty - 5, tx, ty);
		}
		g.setFont(hudFont);
		for (int i = 0; i < floatTexts.size(); i++) {
			Object[] f = (Object[]) floatTexts.elementAt(i);
			int[] v = (int[]) f[1];
			String text = (String) f[0];
			g.setColor(0);
			g.drawString(text, v[1] + 1, v[2] + 1, Graphics.HCENTER | Graphics.BASELINE);
			g.setColor(text.startsWith("-") ? 0xFF3030 : 0xFFFF40);
			g.drawString(text, v[1], v[2], Graphics.HCENTER | Graphics.BASELINE);
		}
		for (int i = 0; i < SpeechBubble.bubbles.size(); i++) {
			((SpeechBubble) SpeechBubble.bubbles.elementAt(i)).draw(g);
			g.setClip(cameraX, cameraY, viewWidth, viewHeight);
		}
	}

	private void paintEntity(Graphics g, MapEntity e) {
		try {
			if (e instanceof Actor) {
				Actor a = (Actor) e;
				if (a.mode != 3 && Assets.shadowImage != null) {
					g.drawImage(Assets.shadowImage, a.x, a.y, 3);
				}
				a.paint(g);
				a.paintName(g);
			} else {
				e.paint(g);
			}
		} catch (Exception ex) {
		}
		g.setClip(cameraX, cameraY, viewWidth, viewHeight);
	}

	/** HP/MP bars, the target, the log lines, the quick slots and the soft keys. */
	private void paintHud(Graphics g) {
		if (interfaceMode == 2) {
			return;
		}
		Actor h = playerData;
		g.setFont(hudFont);
		int x = infoPanel.x;
		int y = infoPanel.y;
		paintBar(g, x, y, 60, h.hp, h.maxHp, 0xD02020);
		paintBar(g, x, y + 6, 60, h.mana, maxMana, 0x2060E0);
		if (interfaceMode == 0) {
			g.setColor(0xFFFFFF);
			g.drawString(h.getName() + " " + h.level + "  " + h.hp + "/" + h.mana, x, y - 2,
					Graphics.LEFT | Graphics.BOTTOM);
			if (target != null) {
				String name = "";
				try {
					if (target instanceof Monster) {
						name = ((Monster) target).getName();
					} else if (target instanceof Actor) {
						name = ((Actor) target).getName();
					} else if (target instanceof GroundItem) {
						name = ((GroundItem) target).getName();
					} else if (target instanceof MapNpc) {
						name = Assets.lookupText(((MapNpc) target).textId);
						if (name != null && name.length() > 20) {
							name = name.substring(0, 20);
						}
					}
				} catch (Exception ex) {
				}
				g.setColor(0xFFFFFF);
				g.drawString(name == null ? "" : name, MainCanvas.midX, 2, Graphics.HCENTER | Graphics.TOP);
				if (target instanceof Monster) {
					Monster m = (Monster) target;
					paintBar(g, MainCanvas.midX - 30, 4 + hudFont.getHeight(), 60, m.hp, m.maxHp, 0xD02020);
				}
			}
			for (int i = 0; i < entries.size(); i++) {
				g.setColor(0xFFFF80);
				g.drawString((String) entries.elementAt(i), 2, 20 + i * hudFont.getHeight(),
						Graphics.LEFT | Graphics.TOP);
			}
		}
		SkillSlot[] slots = h.quickSlots;
		if (slots != null && quickSlotY != null) {
			int step = 22;
			int left = MainCanvas.width - 5 * step - 2;
			for (int i = 0; i < slots.length && i < quickSlotY.length; i++) {
				int sx = left + i * step;
				int sy = quickSlotY[i] - 14;
				g.setColor(0x303030);
				g.fillRect(sx - 2, sy - 2, 20, 20);
				if (slots[i] != null) {
					try {
						slots[i].draw(g, sx, sy);
					} catch (Exception ex) {
					}
				}
				g.setClip(0, 0, MainCanvas.width, MainCanvas.height);
			}
		}
		if (!(MainMenu.instance != null && MainMenu.instance.visible)
				&& !(MiniMap.instance != null && MiniMap.instance.visible)
				&& MainCanvas.overlay == null && MainCanvas.activeDialog == null) {
			FontRenderer.small.drawString(g, "Menu", 5, MainCanvas.height - softKeyY, 0);
		}
	}

	private void paintBar(Graphics g, int x, int y, int w, int value, int max, int color) {
		g.setColor(0x202020);
		g.fillRect(x, y, w, 5);
		if (max > 0 && value > 0) {
			int fill = value >= max ? w : value * w / max;
			g.setColor(color);
			g.fillRect(x, y, fill, 5);
		}
		g.setColor(0xC0C0C0);
		g.drawRect(x, y, w, 5);
	}

	// ---------------------------------------------------------------- GameEventListener

	/** T15: a drop appears and falls to its place. */
	public void onDrop(DropData drop) {
		GroundItem marker = new GroundItem();
		marker.id = (short) drop.value;
		marker.kind = drop.kind;
		marker.setLevel(drop.hitWidth);
		marker.startMove(drop.dropX, (short) (drop.dropY - 16), drop.dropX, drop.dropY);
		MapEntity old = find(marker.id, marker.kind);
		if (old != null) {
			removeEntity(old);
		}
		entities.addElement(marker);
	}

	public void onItemUse(DropData modelData) {
	}

	/** T68: a drop flies to who picked it up; the hero's own pick counts for a quest. */
	public void onItemPick(DropData drop) {
		for (int i = 0; i < entities.size(); i++) {
			MapEntity e = (MapEntity) entities.elementAt(i);
			if (e instanceof MovingSprite && e.id == (short) drop.value) {
				MovingSprite marker = (MovingSprite) e;
				marker.moveTo(drop.dropX, drop.dropY);
				if (target == marker) {
					target = null;
				}
				if (drop.hitWidth == playerData.id) {
					playerData.countLoot(marker.level);
				}
				return;
			}
		}
	}

	/** T7: a monster is there (new or respawned). */
	public void onMonsterSpawn(MonsterSpawn record) {
		Monster m = findMonster(record.id);
		if (m == null) {
			m = new Monster();
			m.id = record.id;
			m.kind = 1;
		}
		m.removed = false;
		try {
			m.setTemplate(record.templateId);
			m.spawn(record);
			// Listed only once set up: the game loop prunes a listed monster with no hp as a corpse.
			if (!entities.contains(m)) {
				entities.addElement(m);
			}
		} catch (Exception e) {
			// No template for it: it cannot be drawn or fought.
			removeEntity(m);
		}
	}

	/** T88: a player's record; the hero's own loads the hero. */
	public void onCharacterInfo(CharacterInfo info) {
		if (info.id == playerData.id) {
			// Once on a map the hero's own position is the one this client walks and reports;
			// a refresh of the record (op 88 every 10 s) must not pull the hero back.
			boolean placed = entities.contains(playerData) && TileMap.mapWidth > 0 && levelId == TileMap.mapId;
			int x = playerData.x;
			int y = playerData.y;
			short tx = playerData.targetX;
			short ty = playerData.targetY;
			short mode = playerData.mode;
			playerData.load(info);
			if (placed) {
				playerData.x = x;
				playerData.y = y;
				playerData.targetX = tx;
				playerData.targetY = ty;
				if (playerData.mode != 3 && (mode == 1 || mode == 2)) {
					playerData.mode = mode;
				}
			}
			if (playerData.displayName == null) {
				playerData.displayName = info.name;
			}
			if (!entities.contains(playerData)) {
				entities.addElement(playerData);
			}
			return;
		}
		Actor a = findActor(info.id);
		if (a == null) {
			a = new Actor();
			a.id = info.id;
			entities.addElement(a);
		}
		a.load(info);
	}

	/** T21: the hero's id; the quick slots of this character come back from the record store. */
	public void onHeroId(short heroId) {
		playerData.id = heroId;
		playerData.playerId = String.valueOf(heroId);
		SkillSlot[] slots = playerData.quickSlots;
		if (slots == null) {
			return;
		}
		for (int i = 0; i < slots.length; i++) {
			int type = RecordStorage.loadFirstByte(playerData.playerId + "_qstype" + i);
			int value = RecordStorage.loadFirstByte(playerData.playerId + "_qsmapto" + i);
			if (type == 1 && value >= 0) {
				slots[i].assignSkill(value, 0);
			} else if (type == 2 && value >= 0) {
				slots[i].assignItem(value);
			} else if (type == -1 && RecordStorage.loadRecord(playerData.playerId + "_qstype" + i) != null) {
				slots[i].hide();
			} else if (i == 2) {
				slots[i].assignSkill(0, 0);
			} else if (i == 3) {
				slots[i].assignItem(1);
			} else if (i == 4) {
				slots[i].assignItem(4);
			}
		}
	}

	public void onReward(byte type, byte rewardType, short id, short x, short y, byte difficulty) {
	}

	public void onRecord(ServerRecord record) {
	}

	public void onModelDataPosition(short modelDataId, short x, short y) {
	}

	/** T2: a refusal or notice replaces any wait box. */
	public void onText(String text) {
		travelling = false;
		MainCanvas.showMessage(text, false);
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onReset() {
	}

	public void onItemData(ItemData2[] data) {
	}

	/** T89: what a player wears. */
	public void onEquipment(short actorId, Vector items) {
		Actor a = findActor(actorId);
		if (a != null) {
			a.setEquipment(items);
		}
	}

	/** T17: the hero's bag. */
	public void onBag(int[] counts, Vector items) {
		playerData.setBag(counts, items);
		// The answer to a sale: the wait box goes and the sell view shows the new bag.
		if (MainCanvas.overlay == MainCanvas.messageBox && panel.tab == 11 && panel.subMode != 1) {
			panel.open(11, true);
		}
	}

	public void onEntry(ServerEntry entry) {
	}

	public void onInventoryItem(short type, InventoryItem modelData) {
	}

	/** T12: a map is entered: load it, place the hero, show the world. */
	public void onMapEntered(short map, PositionData position) {
		MainCanvas.overlayCloser.reset();
		if (MainMenu.instance != null) {
			MainMenu.instance.visible = false;
		}
		TileMap.loadMap(map);
		if (!entities.contains(playerData)) {
			entities.insertElementAt(playerData, 0);
		}
		levelId = map;
		sceneType = map;
		mapName = TileMap.mapName;
		playerData.x = position.x;
		playerData.y = position.y;
		playerData.targetX = position.x;
		playerData.targetY = position.y;
		playerData.direction = position.direction;
		playerData.facing = position.direction;
		if (playerData.mode == 1 || playerData.mode == 4) {
			playerData.mode = 0;
		}
		playerData.isCharging = false;
		target = null;
		talkingTo = null;
		stepping = false;
		travelling = false;
		floatTexts.removeAllElements();
		projectiles.removeAllElements();
		bursts.removeAllElements();
		EffectList.back.removeAllElements();
		EffectList.front.removeAllElements();
		targetX = playerData.x;
		targetY = playerData.y;
		resize();
		show();
	}

	/** T59: the combat sheet of a player. */
	public void onCombatStats(StatBlock sheet) {
		Actor a = findActor(sheet.actorId);
		if (a == null) {
			return;
		}
		short[] v = sheet.slots;
		a.agility = sheet.agility;
		a.bonusStat1 = v[0];
		a.bonusStat2 = v[1];
		a.bonusStat3 = v[2];
		a.bonusStat4 = v[3];
		a.bonusStat5 = v[4];
		a.attack = v[5];
		a.defense = v[6];
		a.hitChance = v[7];
		a.evasion = v[8];
		a.criticalChance = v[9];
	}

	/** T18: money (kind 0) or tickets (kind 20). */
	public void onValues(short id, byte kind, short count, int value) {
		if (playerData.values != null && kind >= 0 && kind < playerData.values.length) {
			playerData.values[kind] = value;
		}
	}

	/** T19: skill levels. */
	public void onSkillLevels(byte[] data) {
		playerData.skillLevels = data;
	}

	/** T27: a chat line in a bubble over its speaker. */
	public void onMessage(short id, String text) {
		Actor a = findActor(id);
		if (a != null) {
			SpeechBubble.addBubble(a, text);
		}
	}

	/** T20: the hero's quests, each Object[] { Integer id, Integer type, String name, String[] texts, int[][] progress }. */
	public void onQuests(Vector quests) {
		int n = quests.size();
		if (n == 0) {
			playerData.resetQuest();
			playerData.hasQuest = false;
			playerData.rewardActive = false;
			playerData.questIndex = 0;
			return;
		}
		int[] ids = new int[n];
		String[] names = new String[n];
		String[][] texts = new String[n][];
		int[][] progress = null;
		byte type = 3;
		for (int i = 0; i < n; i++) {
			Object[] q = (Object[]) quests.elementAt(i);
			ids[i] = ((Integer) q[0]).intValue();
			if (i == 0) {
				type = (byte) ((Integer) q[1]).intValue();
				progress = (int[][]) q[4];
			}
			names[i] = (String) q[2];
			texts[i] = (String[]) q[3];
		}
		playerData.questIds = ids;
		playerData.questNames = names;
		playerData.questTexts = texts;
		playerData.questProgress = progress;
		playerData.questType = type;
		playerData.questIndex = 0;
		playerData.hasQuest = true;
		playerData.rewardActive = true;
	}

	public void onEnemies(Vector enemies) {
	}

	public void onValue(short value) {
	}

	public void onCounts(short counts) {
	}

	public void onCellData(short id, short mapId, CellData cellData) {
	}

	public void onCoordinate(short id, short x, int value) {
	}

	/** T9: hp, mp and points of a player. */
	public void onPairs(short id, Pair[] pairs) {
		Actor a = findActor(id);
		if (a == null) {
			return;
		}
		for (int i = 0; i < pairs.length; i++) {
			a.applyStat(pairs[i]);
		}
	}

	/** T4: another player or a monster walks. */
	public void onPosition(short id, byte kind, int x, int y) {
		if (kind == 1) {
			Monster m = findMonster(id);
			if (m != null) {
				m.moveTo((short) x, (short) y);
			}
			return;
		}
		if (id == playerData.id) {
			return;
		}
		Actor a = findActor(id);
		if (a != null) {
			a.moveTo((short) x, (short) y);
		}
	}

	public void onLength(short id, byte length) {
	}

	public void onCode(short code) {
	}

	public void onServerMessage(ByteMessage msg) {
	}

	public void onServerReply(ByteMessage msg) {
	}

	/** T106: another fighter's attack, played as it is reported. */
	public void onAttack(ByteMessage msg) {
		try {
			DataInputStream in = msg.getInput();
			short attackerId = in.readShort();
			byte targetKind = in.readByte();
			short targetId = in.readShort();
			byte code = in.readByte();
			short damage = in.readShort();
			byte result = in.readByte();
			Actor attacker = findActor(attackerId);
			MapEntity victim = targetKind == 1 ? (MapEntity) findMonster(targetId) : findActor(targetId);
			if (attacker == null || !(victim instanceof Fighter) || attacker == playerData) {
				return;
			}
			faceTo(attacker, entityX(victim), entityY(victim));
			SkillSlot slot = new SkillSlot();
			slot.damage = damage;
			slot.result = result;
			attacker.startSkill((Fighter) victim, slot, code);
			Vector targets = new Vector();
			if (victim instanceof Monster) {
				targets.addElement(victim);
			}
			attacker.behavior.setTargets(targets);
			if (victim == playerData) {
				playerData.wearArmor();
			}
		} catch (Exception e) {
		}
	}

	/** T25: the friend list. */
	public void onFriendList(ByteMessage msg) {
		try {
			DataInputStream in = msg.getInput();
			int n = in.readByte();
			Vector ids = new Vector();
			Vector names = new Vector();
			for (int i = 0; i < n; i++) {
				ids.addElement(String.valueOf(in.readInt()));
				names.addElement(in.readUTF());
			}
			playerData.friendIds = ids;
			playerData.friendNames = names;
		} catch (Exception e) {
		}
	}

	public void onServerNotice(ByteMessage msg) {
	}

	public void onServerData(ByteMessage msg) {
	}

	public void onServerResult(ByteMessage msg) {
	}

	/** T101: a page of a player's info, with the buttons to page through it. */
	public void onPlayerInfoPage(ByteMessage msg) {
		try {
			DataInputStream in = msg.getInput();
			short index = in.readShort();
			String text = in.readUTF();
			// setup takes left, middle, right: < pages back, > on; fire closes (PageBox).
			MainCanvas.messageBox.setup(text, new Button("<", new PreviousInfoPageAction(this, index)),
					new Button("Đóng", new CloseMessageAction()), new Button(">", new NextInfoPageAction(this, index)));
			MainCanvas.messageBox.showSpinner = false;
			MainCanvas.overlay = new PageBox();
		} catch (Exception e) {
		}
	}

	/** T8: one field of a monster (key 0: hp) or of a player. */
	public void onFieldUpdate(short id, int fieldKey, int value) {
		if (fieldKey == 0) {
			Monster m = findMonster(id);
			if (m != null) {
				m.setPendingHp(value);
			}
			return;
		}
		Actor a = findActor(id);
		if (a == null) {
			return;
		}
		switch (fieldKey) {
		case 1:
			a.pkValue = value;
			if (value > 0) {
				a.hasBadge = true;
			}
			break;
		case 2:
			a.flagType = value;
			break;
		case 3:
			a.wanted = value != 0;
			break;
		case 4:
			a.combatTimer = value;
			break;
		case 5:
			a.level = value;
			break;
		}
	}

	/** T1/T14: the character list goes to the Menu. */
	public void onCharacterList(String accountName, String[] characterNames, short[] levels) {
		account = accountName;
		MainCanvas.characterList.setList(accountName, characterNames, levels);
		MainCanvas.characterList.show();
	}

	/** T10: a monster attacks a player; the hp follows as T9. */
	public void onMonsterAttack(int monsterId, int victimId, short damage) {
		Monster m = findMonster((short) monsterId);
		Actor victim = findActor((short) victimId);
		if (m == null || victim == null || Assets.monsterTemplates[m.templateId] == null) {
			return;
		}
		MonsterTemplate t = Assets.monsterTemplates[m.templateId];
		int dx = victim.x - m.posX;
		int dy = victim.y - m.posY;
		if (abs(dx) > abs(dy)) {
			m.facing = dx > 0 ? 3 : 2;
		} else {
			m.facing = dy < 0 ? 1 : 0;
		}
		m.setBehavior(victim, damage, t.skillType, t.defense);
		if (victim == playerData) {
			playerData.wearArmor();
		}
	}

	public void onSpawn(short itemId) {
	}

	/** T3: an entity leaves the map. */
	public void onTeardown(short entityId) {
		for (int i = entities.size() - 1; i >= 0; i--) {
			MapEntity e = (MapEntity) entities.elementAt(i);
			if (e.id == entityId && e != playerData && !(e instanceof MapNpc)) {
				removeEntity(e);
			}
		}
	}

	public void onUnload(short keepAlive) {
	}

	/** T53: the NPC's words and the options the hero may answer with. */
	public void onDialogue(short npcId, ByteMessage data) {
		try {
			DataInputStream in = data.getInput();
			this.npcId = npcId;
			int optionCount = in.readByte();
			int[] optionIds = new int[optionCount];
			String[][] labels = new String[optionCount][];
			for (int i = 0; i < optionCount; i++) {
				optionIds[i] = in.readByte();
				int labelCount = in.readByte();
				labels[i] = new String[labelCount];
				for (int j = 0; j < labelCount; j++) {
					labels[i][j] = in.readUTF();
				}
			}
			int lineCount = in.readByte();
			String[] lines = new String[lineCount];
			for (int i = 0; i < lineCount; i++) {
				lines[i] = in.readUTF();
			}
			playerData.hasOptions = optionCount > 0;
			playerData.optionIds = optionIds;
			playerData.optionLabels = labels;
			playerData.optionIndex = 0;
			playerData.promptLines = lineCount > 0 ? lines : null;
			MapNpc npc = talkingTo;
			if (npc == null || npc.id != npcId) {
				MapEntity e = find(npcId, 2);
				npc = e instanceof MapNpc ? (MapNpc) e : null;
			}
			if (npc == null) {
				return;
			}
			talkingTo = npc;
			if (lineCount > 0) {
				say(npc, lines[0]);
			}
			if (optionCount > 0) {
				Vector v = new Vector();
				for (int i = 0; i < optionCount; i++) {
					String label = labels[i].length > 0 ? labels[i][0] : "";
					if (label.startsWith("1") || label.startsWith("0")) {
						label = label.substring(1);
					}
					v.addElement(new Button(label, new Command(this, Command.PICK_OPTION, i)));
				}
				MainCanvas.popupMenu.open(v, 3);
			}
		} catch (Exception e) {
		}
	}

	public void onZoneEntry() {
	}

	public void onShop() {
	}

	public void onDevelopment(short npcId) {
	}

	public void onQuestStage(short questId) {
	}

	public void onBawiSnapshot(ByteMessage msg) {
	}

	public void onBuildResult(ByteMessage msg) {
	}

	public void onStructureTransform(ByteMessage msg) {
	}

	public void onVillageData() {
	}

	public void onFavoriteMessage(String text) {
	}

	/** T49: an invitation to a party. */
	public void onPartyInvite(ByteMessage msg) {
		try {
			DataInputStream in = msg.getInput();
			short leaderId = in.readShort();
			String leaderName = in.readUTF();
			int leaderLevel = in.readInt();
			short partyType = in.readShort();
			MainCanvas.showConfirmWithCancel(leaderName + " mời bạn vào nhóm",
					new JoinPartyAction(this, new ByteMessage((byte) 49), leaderId, leaderName, leaderLevel, msg,
							partyType),
					new DeclinePartyAction(this, new ByteMessage((byte) 49), leaderId));
		} catch (Exception e) {
		}
	}

	/** T71: the upgrade's result. */
	public void onUpgradeResult(ByteMessage msg) {
		try {
			DataInputStream in = msg.getInput();
			in.readByte();
			in.readShort();
			MainCanvas.showMessage(in.readUTF(), false);
			playerData.selectedItem = null;
			playerData.upgradeRecords.removeAllElements();
			DetailScreen.avatarImage = null;
		} catch (Exception e) {
		}
	}

	/** T66: the exchange with another player. */
	public void onTradeResult(ByteMessage msg) {
		try {
			DataInputStream in = msg.getInput();
			int sub = in.readByte();
			switch (sub) {
			case 0: {
				short fromId = in.readShort();
				String name = in.readUTF();
				MainCanvas.showConfirmWithCancel(name + " muốn giao dịch với bạn",
						new AcceptTradeAction(this, fromId), new DeclineTradeAction(this, fromId));
				break;
			}
			case 1:
				in.readShort();
				playerData.locked = true;
				playerData.markedItems.removeAllElements();
				// confirmPending: the hero's OK is still due (ConfirmTradeAction clears it).
				playerData.confirmPending = true;
				panel.open(8, false);
				break;
			case 2: {
				short ownerId = in.readShort();
				Short itemId = new Short(in.readShort());
				if (ownerId == playerData.id) {
					if (playerData.markedItems.contains(itemId)) {
						playerData.markedItems.removeElement(itemId);
					} else {
						playerData.markedItems.addElement(itemId);
					}
				}
				// A changed offer needs both OKs again (the server forgets them): the view comes back.
				playerData.confirmPending = true;
				if (playerData.locked && MainCanvas.overlay != panel) {
					panel.open(8, true);
				}
				break;
			}
			case 3:
				playerData.confirmPending = true;
				break;
			case 4:
				playerData.locked = false;
				playerData.confirmPending = false;
				playerData.markedItems.removeAllElements();
				panel.close();
				break;
			}
		} catch (Exception e) {
		}
	}

	/** T30: a question with three answers; the whole payload goes with each answer. */
	public void onQuestion(byte[] payload) {
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(payload));
			String question = in.readUTF();
			Vector v = new Vector();
			v.addElement(new Button(in.readUTF(), new FirstAnswerAction(this, payload)));
			v.addElement(new Button(in.readUTF(), new SecondAnswerAction(this, payload)));
			v.addElement(new Button(in.readUTF(), new ThirdAnswerAction(this, payload)));
			addEntry(new NamedEntry(question, question, 0));
			MainCanvas.popupMenu.open(v, 2);
		} catch (Exception e) {
		}
	}

	/** T52: the text of a quest offer. */
	public void onQuestOffer(ByteMessage msg) {
		try {
			DataInputStream in = msg.getInput();
			questId = in.readByte();
			questNpcTextId = in.readByte();
			questNpcId = in.readShort();
			int n = in.readByte();
			String[] lines = new String[n];
			for (int i = 0; i < n; i++) {
				lines[i] = in.readUTF();
			}
			questInfo = n > 0 ? lines : null;
			questStep = 0;
		} catch (Exception e) {
		}
	}

	/** T22: the hero killed a monster a quest counts. */
	public void onQuestKill(ByteMessage msg) {
		try {
			playerData.countKill(msg.getInput().readShort());
		} catch (Exception e) {
		}
	}

	/** T57: the hero's records (gems, protections, elements). */
	public void onResourceSync(ByteMessage msg) {
		try {
			DataInputStream in = msg.getInput();
			int n = in.readByte();
			Vector records = new Vector();
			for (int i = 0; i < n; i++) {
				RecordData r = new RecordData();
				r.code = in.readShort();
				r.title = in.readUTF();
				r.text = in.readUTF();
				r.level = in.readByte();
				r.kind = in.readByte();
				r.count = in.readInt();
				records.addElement(r);
			}
			playerData.reserveItems = records;
		} catch (Exception e) {
		}
	}

	public void onNpcAction(ByteMessage msg) {
	}

	/** T48: the party; an invitation waiting for it goes out now. */
	public void onParty(ByteMessage msg) {
		try {
			DataInputStream in = msg.getInput();
			short leaderId = in.readShort();
			int n = in.readByte();
			Party p = new Party();
			p.leaderId = leaderId;
			Vector others = new Vector();
			for (int i = 0; i < n; i++) {
				short id = in.readShort();
				String name = in.readUTF();
				int level = in.readByte();
				int charClass = in.readByte();
				PartyMemberInfo member = new PartyMemberInfo(id, name, level, charClass);
				p.addMember(member);
				if (id != playerData.id) {
					others.addElement(member);
				}
			}
			party = p;
			playerData.partyLeaderId = leaderId;
			playerData.partyMembers = others;
			if (pendingTargetId != -1 && leaderId != -1) {
				sender.sendPartyInvite(pendingTargetId);
				pendingTargetId = -1;
			}
		} catch (Exception e) {
		}
	}

	/** T29: a new server list, taken on confirmation. */
	public void onServerList(ByteMessage msg) {
		try {
			DataInputStream in = msg.getInput();
			String text = in.readUTF();
			int n = in.readByte();
			String[] hosts = new String[n];
			short[] ports = new short[n];
			for (int i = 0; i < n; i++) {
				hosts[i] = in.readUTF();
				ports[i] = in.readShort();
			}
			MainCanvas.showConfirm(text, new ServerListAction(this, hosts, ports));
		} catch (Exception e) {
		}
	}

	public void onExchangeResult(ByteMessage msg) {
	}
}
