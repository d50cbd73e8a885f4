/*
 * Receives connection events as a lazily built singleton and turns each incoming message into a
 * callback on the current screen. onMessage hands every message to dispatch, which reads the
 * payload fields in wire order from the message's DataInputStream and passes them to the
 * GameEventListener stored by setCurrent. Types 28 and 39 are acted on here instead. The
 * readModel, readItems, readQuests and readInfo helpers decode record layouts that some message
 * types share. Both onError and onClose reset the overlay closer and bring back the login screen.
 */
package unnamed;

import game.GameMidlet;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The connection's event sink: turns each incoming message (type, payload) into the matching
 * GameEventListener callback on the current GameScreen, and brings the login screen back when the
 * connection fails or ends. The URL offer (28) and the registration reply (39) are handled here.
 */
public final class ScreenManager implements Listener {

	/**
	 * Built on the first getInstance call; clears() sets it back to null, so the next call builds
	 * a fresh instance.
	 */
	private static ScreenManager instance;

	/**
	 * Receives every listener callback, so setCurrent must run before any message other than 28 or
	 * 39 is dispatched.
	 */
	private GameEventListener screen;

	public static ScreenManager getInstance() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	public void setCurrent(GameScreen s) {
		screen = s;
	}

	/**
	 * Nothing to do: messages sent while connecting go out on their own.
	 */
	public void onOpen() {
	}

	public void onError() {
		MainCanvas.overlayCloser.reset();
		MainCanvas.loginScreen.show();
		MainCanvas.showMessage("Không kết nối được với máy chủ", false);
	}

	/**
	 * The reader of the current session has ended: the login screen comes back, with a message
	 * when the end was not asked for here.
	 */
	public void onClose() {
		ConnectionManager c = ConnectionManager.getInstance();
		// Only the reader of the current session, or any thread when no reader is recorded, goes
		// on; a reader left from an earlier session returns without touching the screens.
		if (c.readerThread != null && c.readerThread != Thread.currentThread()) {
			return; // a reader of an earlier session
		}
		// Read before disconnect() runs, so the lost-connection message depends on whether the
		// session was still marked connected when its reader ended.
		boolean lost = c.connected;
		c.disconnect();
		MainCanvas.overlayCloser.reset();
		MainCanvas.loginScreen.show();
		if (lost) {
			MainCanvas.showMessage("Mất kết nối với máy chủ", false);
		}
	}

	public void onMessage(ByteMessage msg) {
		// An IOException, such as a payload shorter than its layout, is printed and the message is
		// dropped; other exceptions are not caught here.
		try {
			dispatch(msg);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each case must read exactly the fields the sender wrote, in order; reading one field too
	 * many or too few shifts every field after it.
	 */
	private void dispatch(ByteMessage msg) throws IOException {
		DataInputStream in = msg.getInput();
		GameEventListener l = screen;
		switch (msg.type) {
		case 1:
		// Types 1 and 14 share one layout: account name, then a signed byte count n, then n pairs
		// of name and level, so a list holds at most 127 entries.
		case 14: {
			String account = in.readUTF();
			int n = in.readByte();
			String[] names = new String[n];
			short[] levels = new short[n];
			for (int i = 0; i < n; i++) {
				names[i] = in.readUTF();
				levels[i] = in.readShort();
			}
			l.onCharacterList(account, names, levels);
			break;
		}
		case 2:
			l.onText(in.readUTF());
			break;
		case 3:
			l.onTeardown(in.readShort());
			break;
		case 4: {
			short id = in.readShort();
			byte kind = in.readByte();
			short x = in.readShort();
			short y = in.readShort();
			l.onPosition(id, kind, x, y);
			break;
		}
		case 7: {
			MonsterSpawn sb = new MonsterSpawn();
			sb.id = in.readShort();
			sb.templateId = in.readShort();
			sb.x = in.readShort();
			sb.y = in.readShort();
			sb.hp = in.readInt();
			sb.dirIndex = in.readByte();
			sb.direction = in.readByte();
			l.onMonsterSpawn(sb);
			break;
		}
		case 8: {
			short id = in.readShort();
			byte key = in.readByte();
			l.onFieldUpdate(id, key, in.readInt());
			break;
		}
		case 9: {
			short id = in.readShort();
			int n = in.readByte();
			Pair[] pairs = new Pair[n];
			for (int i = 0; i < n; i++) {
				pairs[i] = new Pair();
				pairs[i].label = in.readUTF();
				pairs[i].count = in.readInt();
			}
			l.onPairs(id, pairs);
			break;
		}
		case 10: {
			short monsterId = in.readShort();
			short victimId = in.readShort();
			l.onMonsterAttack(monsterId, victimId, in.readShort());
			break;
		}
		case 12: {
			short mapId = in.readShort();
			PositionData p = new PositionData();
			// On the wire the direction byte sits between x and y, so this read order must stay as
			// it is.
			p.x = in.readShort();
			p.direction = in.readByte();
			p.y = in.readShort();
			l.onMapEntered(mapId, p);
			break;
		}
		case 15:
			// Types 15 and 68 share the readModel layout and differ only in the callback they
			// reach.
			l.onDrop(readModel(in));
			break;
		case 68:
			l.onItemPick(readModel(in));
			break;
		case 17: {
			// A signed byte count of ints comes first, then the item list in the readItems layout.
			int c = in.readByte();
			int[] counts = new int[c];
			for (int i = 0; i < c; i++) {
				counts[i] = in.readInt();
			}
			l.onBag(counts, readItems(in));
			break;
		}
		case 89: {
			short actorId = in.readShort();
			l.onEquipment(actorId, readItems(in));
			break;
		}
		case 18: {
			short id = in.readShort();
			byte kind = in.readByte();
			short count = in.readShort();
			l.onValues(id, kind, count, in.readInt());
			break;
		}
		case 19: {
			// A one-byte length comes first, and readFully then reads exactly that many bytes.
			byte[] data = new byte[in.readByte()];
			in.readFully(data);
			l.onSkillLevels(data);
			break;
		}
		case 20:
			l.onQuests(readQuests(in));
			break;
		case 21:
			l.onHeroId(in.readShort());
			break;
		case 27: {
			short id = in.readShort();
			l.onMessage(id, in.readUTF());
			break;
		}
		case 28: {
			String text = in.readUTF();
			String url = in.readUTF();
			// Handled without the listener: the confirm dialog opens the URL through OpenUrlAction
			// or dismisses it through CancelOpenUrlAction.
			MainCanvas.showConfirmWithCancel(text, new OpenUrlAction(this, url), new CancelOpenUrlAction(this));
			break;
		}
		case 30: {
			// The whole rest of the payload is taken, since available() counts the bytes left in
			// this message.
			byte[] payload = new byte[in.available()];
			in.readFully(payload);
			l.onQuestion(payload);
			break;
		}
		case 39: {
			String syntax = in.readUTF();
			String phone = in.readUTF();
			// The SMS text is built as syntax, lowercased login and password separated by spaces,
			// for example "REG alice pw"; the lowercased id is handed to the success action.
			String id = MainCanvas.loginScreen.loginField.getText().toLowerCase();
			String pw = MainCanvas.loginScreen.passwordField.getText();
			GameMidlet.sendSms(syntax + " " + id + " " + pw, phone, new RegisterSuccessAction(this, id),
					new RegisterErrorAction(this));
			break;
		}
		case 53:
			// Some types pass the whole message, so the listener reads the payload on its own.
			l.onDialogue(in.readShort(), msg);
			break;
		case 59: {
			StatBlock sb = new StatBlock();
			sb.actorId = in.readShort();
			sb.kind = in.readByte();
			sb.agility = in.readShort();
			// The number of shorts read follows the length of StatBlock's slots array.
			for (int i = 0; i < sb.slots.length; i++) {
				sb.slots[i] = in.readShort();
			}
			l.onCombatStats(sb);
			break;
		}
		case 88:
			l.onCharacterInfo(readInfo(in));
			break;
		case 22:
			l.onQuestKill(msg);
			break;
		case 25:
			l.onFriendList(msg);
			break;
		case 29:
			l.onServerList(msg);
			break;
		case 48:
			l.onParty(msg);
			break;
		case 49:
			l.onPartyInvite(msg);
			break;
		case 52:
			l.onQuestOffer(msg);
			break;
		case 57:
			l.onResourceSync(msg);
			break;
		case 66:
			l.onTradeResult(msg);
			break;
		case 71:
			l.onUpgradeResult(msg);
			break;
		case 101:
			l.onPlayerInfoPage(msg);
			break;
		case 106:
			l.onAttack(msg);
			break;
		default:
			// Unknown types are only logged, and their payload is left unread.
			System.out.println("unknown message " + msg.type);
		}
	}

	/** T15 and T68: i, s, s, s, b, b, b. */
	private static DropData readModel(DataInputStream in) throws IOException {
		DropData m = new DropData();
		m.value = in.readInt();
		m.dropX = in.readShort();
		m.dropY = in.readShort();
		m.hitWidth = in.readShort();
		m.kind = in.readByte();
		m.group = in.readByte();
		m.scale = in.readByte();
		return m;
	}

	/** b n, n x (s id, s templateId, i durability, i wear, bool locked). */
	private static Vector readItems(DataInputStream in) throws IOException {
		int n = in.readByte();
		Vector items = new Vector();
		for (int i = 0; i < n; i++) {
			InventoryItem item = new InventoryItem();
			item.id = in.readShort();
			short templateId = in.readShort();
			// The template is the entry at index templateId in the ItemData array kept as element
			// 0 of Assets.itemData.
			item.template = ((ItemData[]) Assets.itemData.elementAt(0))[templateId];
			item.durability = in.readInt();
			item.wear = in.readInt();
			item.locked = in.readBoolean();
			items.addElement(item);
		}
		return items;
	}

	/**
	 * T20: one Object[] {Integer questId, Integer type, String name, String[] texts, int[][] rows}
	 * per quest.
	 */
	private static Vector readQuests(DataInputStream in) throws IOException {
		int n = in.readByte();
		Vector quests = new Vector();
		for (int i = 0; i < n; i++) {
			Integer questId = new Integer(in.readByte());
			Integer type = new Integer(in.readByte());
			String name = in.readUTF();
			String[] texts = new String[in.readByte()];
			for (int j = 0; j < texts.length; j++) {
				texts[j] = in.readUTF();
			}
			// Each quest row is a fixed four shorts widened to int; only the row count comes from
			// the wire.
			int[][] rows = new int[in.readByte()][4];
			for (int j = 0; j < rows.length; j++) {
				for (int k = 0; k < 4; k++) {
					rows[j][k] = in.readShort();
				}
			}
			quests.addElement(new Object[] { questId, type, name, texts, rows });
		}
		return quests;
	}

	/** T88: a character record. */
	private static CharacterInfo readInfo(DataInputStream in) throws IOException {
		CharacterInfo info = new CharacterInfo();
		info.id = in.readShort();
		info.name = in.readUTF();
		info.level = in.readByte();
		info.charClass = in.readByte();
		info.x = in.readShort();
		info.y = in.readShort();
		info.hp = in.readInt();
		info.mana = in.readInt();
		info.levelBonus = in.readInt();
		info.pkValue = in.readInt();
		info.flagType = in.readInt();
		info.rank = in.readInt();
		info.element = in.readInt();
		info.defense = in.readShort();
		info.headIndex = in.readShort();
		info.effectIds = new byte[7];
		info.effectTimes = new short[7];
		// Exactly seven effects are read, each as an id byte followed by a time short.
		for (int i = 0; i < 7; i++) {
			info.effectIds[i] = in.readByte();
			info.effectTimes[i] = in.readShort();
		}
		return info;
	}

	public static void cinitclone() {
	}

	public static void clears() {
		instance = null;
	}

	static {
		// Registers this class under number 4 with Static, then runs cinitclone, which sets
		// nothing.
		Static.regClass(4);
		cinitclone();
	}
}
