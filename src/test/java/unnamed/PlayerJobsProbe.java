package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Issue 6 with another player, by keys through GameScreen (run inside the game, see GameHarness):
 * the * menu's invitation with the busy rule, the answer to one and the full-party bonus (J18,
 * J19); the exchange with a locked item, the OK row and the close (J20, J21); the info pages
 * (J22); the server's three-way question (T30, J47).
 */
public final class PlayerJobsProbe implements Runnable {

	public void run() {
		GameScreen gs = WorldProbes.enter(3, 3);
		PacketSender sender = PacketSender.getInstance();
		MessageListener connection = sender.connection;
		WorldProbes.Recorder rec = new WorldProbes.Recorder();
		sender.connection = rec;
		Actor hero = gs.playerData;
		Vector bag = hero.bagItems;
		Actor other = new Actor();
		other.id = 20;
		WorldProbes.place(other, hero.x + 16, hero.y);
		gs.entities.addElement(other);
		MainCanvas.currentScreen = gs;
		try {
			party(gs, rec, hero, other);
			exchange(gs, rec, hero, other);
			pages(gs, rec, other);
			question(gs, rec);
		} catch (IOException e) {
			throw new IllegalStateException("reading a message: " + e);
		} finally {
			sender.connection = connection;
			hero.bagItems = bag;
			hero.partnerId = -1;
			hero.partyMembers = new Vector();
			hero.locked = false;
			hero.confirmPending = false;
			hero.markedItems.removeAllElements();
			gs.party = new GameScreen.Party();
			gs.entities.removeElement(other);
			IssueSixProbes.closeAll();
			WorldProbes.leave(gs);
		}
	}

	/** * on the other player, then row `row` of its menu. */
	private static void playerMenu(GameScreen gs, Actor other, int row) {
		gs.target = other;
		WorldProbes.press(42);
		WorldProbes.check(IssueSixProbes.labels().equals("Mời vào nhóm|Giao dịch|Xem thông tin|"),
				"* on a player offers invite, exchange, info");
		IssueSixProbes.pick(row);
	}

	private static void party(GameScreen gs, WorldProbes.Recorder rec, Actor hero, Actor other)
			throws IOException {
		other.combatTimer = 3;
		playerMenu(gs, other, 0);
		WorldProbes.check(!rec.has(48) && !rec.has(49) && WorldProbes.message().indexOf("đánh nhau") >= 0,
				"a player in combat is not invited");
		other.combatTimer = 0;
		other.wanted = true;
		MainCanvas.overlay = null;
		playerMenu(gs, other, 0);
		WorldProbes.check(!rec.has(48) && !rec.has(49), "a wanted player is not invited");
		other.wanted = false;
		MainCanvas.overlay = null;
		hero.partnerId = -1;
		playerMenu(gs, other, 0);
		WorldProbes.check(IssueSixProbes.sent(rec, 48).readInt() == hero.id && GameScreen.pendingTargetId == 20,
				"without a party the invite first makes one (op 48)");
		gs.onMemberMap(IssueSixProbes.in(48, new Object[] { IssueSixProbes.s(hero.id), IssueSixProbes.b(0) }));
		DataInputStream in = IssueSixProbes.sent(rec, 49);
		WorldProbes.check(in.readByte() == 0 && in.readShort() == 20 && GameScreen.pendingTargetId == -1
				&& hero.partnerId == hero.id, "the party (T48) sends the waiting invitation (op 49 [0, id])");
		IssueSixProbes.clear(rec);
		playerMenu(gs, other, 0);
		WorldProbes.check(!rec.has(48) && IssueSixProbes.sent(rec, 49).readByte() == 0,
				"in a party the invite goes at once");

		// The other side: an invitation, accepted with the left soft key, then one declined.
		gs.party = new GameScreen.Party();
		gs.onPopup(invitation());
		WorldProbes.check(WorldProbes.message().indexOf("Lead mời bạn vào nhóm") >= 0, "the invitation shows");
		WorldProbes.press(-6);
		in = IssueSixProbes.sent(rec, 49);
		WorldProbes.check(in.readByte() == 1 && in.readShort() == 30 && MainCanvas.overlay == null,
				"Có answers op 49 [1, leader]");
		WorldProbes.check(gs.party.leaderId == 30 && gs.party.members.size() == 2
				&& ((PartyMemberInfo) gs.party.members.elementAt(1)).name.equals("Mem"), "the party is filled");
		WorldProbes.check(entries(gs).indexOf("đã tham gia nhóm") >= 0, "the joining is told");
		gs.onPopup(invitation());
		WorldProbes.press(-7);
		in = IssueSixProbes.sent(rec, 49);
		WorldProbes.check(in.readByte() == 2 && in.readShort() == 30 && MainCanvas.overlay == null,
				"Không answers op 49 [2, leader]");

		// Full party: four others of four more classes add 20% to a blow on a monster; a repeated class does not.
		byte charClass = hero.charClass;
		hero.charClass = 1;
		hero.element = 0;
		short attack = hero.attack;
		hero.attack = 1000;
		Monster m = new Monster();
		m.kind = 1;
		m.defense = 0;
		m.element = 0;
		try {
			gs.onMemberMap(members(hero, new int[] { 0, 2, 3, 4 }));
			WorldProbes.check(hero.partyMembers.size() == 4 && hero.calcDamage(m) >= 1300, "a full party hits harder");
			gs.onMemberMap(members(hero, new int[] { 0, 0, 3, 4 }));
			WorldProbes.check(hero.calcDamage(m) < 1200, "a repeated class gives no bonus");
		} finally {
			hero.attack = attack;
			hero.charClass = charClass;
		}
		IssueSixProbes.clear(rec);
	}

	private static ByteMessage invitation() {
		return IssueSixProbes.in(49, new Object[] { IssueSixProbes.s(30), "Lead", new Integer(5), IssueSixProbes.s(0),
				IssueSixProbes.b(2), IssueSixProbes.s(31), "Mem", IssueSixProbes.b(3), IssueSixProbes.b(1) });
	}

	/** T48: the hero leads a party of itself and members of these classes. */
	private static ByteMessage members(Actor hero, int[] classes) {
		Vector f = new Vector();
		f.addElement(IssueSixProbes.s(hero.id));
		f.addElement(IssueSixProbes.b(classes.length + 1));
		f.addElement(IssueSixProbes.s(hero.id));
		f.addElement("me");
		f.addElement(IssueSixProbes.b(1));
		f.addElement(IssueSixProbes.b(hero.charClass));
		for (int i = 0; i < classes.length; i++) {
			f.addElement(IssueSixProbes.s(40 + i));
			f.addElement("m" + i);
			f.addElement(IssueSixProbes.b(1));
			f.addElement(IssueSixProbes.b(classes[i]));
		}
		Object[] a = new Object[f.size()];
		f.copyInto(a);
		return IssueSixProbes.in(48, a);
	}

	private static String entries(GameScreen gs) {
		try {
			java.lang.reflect.Field f = GameScreen.class.getDeclaredField("entries");
			f.setAccessible(true);
			return f.get(gs).toString();
		} catch (Exception e) {
			throw new IllegalStateException("GameScreen.entries: " + e);
		}
	}

	private static void exchange(GameScreen gs, WorldProbes.Recorder rec, Actor hero, Actor other)
			throws IOException {
		hero.bagItems = new Vector();
		hero.bagItems.addElement(IssueSixProbes.item(40, 5, false));
		hero.bagItems.addElement(IssueSixProbes.item(41, 3, true));
		hero.locked = true;
		playerMenu(gs, other, 1);
		WorldProbes.check(!rec.has(66), "no proposal while an exchange is open");
		hero.locked = false;
		playerMenu(gs, other, 1);
		DataInputStream in = IssueSixProbes.sent(rec, 66);
		WorldProbes.check(in.readByte() == 0 && in.readShort() == 20, "the proposal is op 66 [0, target]");
		gs.onTradeResult(IssueSixProbes.in(66, new Object[] { IssueSixProbes.b(0), IssueSixProbes.s(20), "Bob" }));
		WorldProbes.check(WorldProbes.message().indexOf("Bob") >= 0, "a proposal asks");
		WorldProbes.press(-6);
		in = IssueSixProbes.sent(rec, 66);
		WorldProbes.check(in.readByte() == 1 && in.readShort() == 20, "Có answers op 66 [1, proposer]");

		gs.onTradeResult(IssueSixProbes.in(66, new Object[] { IssueSixProbes.b(1), IssueSixProbes.s(20) }));
		DetailScreen panel = gs.panel;
		WorldProbes.check(hero.locked && hero.confirmPending && MainCanvas.overlay == panel && panel.tab == 8,
				"the exchange view opens");
		IssueSixProbes.clear(rec);
		panel.selectedIndex = 1;
		WorldProbes.press(-6);
		WorldProbes.check(!rec.has(66), "a locked item is not marked");
		panel.selectedIndex = 0;
		WorldProbes.press(-6);
		in = IssueSixProbes.sent(rec, 66);
		WorldProbes.check(in.readByte() == 2 && in.readShort() == 40, "a mark is op 66 [2, item]");
		gs.onTradeResult(IssueSixProbes.in(66, new Object[] { IssueSixProbes.b(2), IssueSixProbes.s(hero.id),
				IssueSixProbes.s(40) }));
		WorldProbes.check(hero.markedItems.contains(new Short((short) 40)), "the echo marks the item");
		panel.selectedIndex = 2;
		WorldProbes.press(-6);
		in = IssueSixProbes.sent(rec, 66);
		WorldProbes.check(in.readByte() == 3 && !hero.confirmPending && MainCanvas.overlay == null,
				"the OK row confirms (op 66 [3]) and waits");
		WorldProbes.sleep(100);
		WorldProbes.check(MainCanvas.overlay == null, "the view stays shut while waiting");
		gs.onTradeResult(IssueSixProbes.in(66, new Object[] { IssueSixProbes.b(2), IssueSixProbes.s(20),
				IssueSixProbes.s(77) }));
		WorldProbes.check(hero.confirmPending && MainCanvas.overlay == panel, "a changed offer asks again");
		WorldProbes.press(-7);
		in = IssueSixProbes.sent(rec, 66);
		WorldProbes.check(in.readByte() == 4 && MainCanvas.overlay == null, "leaving the view ends the exchange");
		gs.onTradeResult(IssueSixProbes.in(66, new Object[] { IssueSixProbes.b(4), IssueSixProbes.b(0) }));
		WorldProbes.check(!hero.locked && hero.markedItems.size() == 0, "T66/4 closes it");
		IssueSixProbes.clear(rec);
	}

	private static void pages(GameScreen gs, WorldProbes.Recorder rec, Actor other) throws IOException {
		playerMenu(gs, other, 2);
		DataInputStream in = IssueSixProbes.sent(rec, 101);
		WorldProbes.check(in.readShort() == 20 && in.readByte() == 0, "info is op 101 [target, 0]");
		gs.onServerStatus(IssueSixProbes.in(101, new Object[] { IssueSixProbes.s(1), "Bob - cấp 3" }));
		WorldProbes.check(MainCanvas.overlay != null && WorldProbes.message().indexOf("Bob - cấp 3") >= 0,
				"the page shows");
		WorldProbes.press(-7);
		in = IssueSixProbes.sent(rec, 101);
		WorldProbes.check(in.readShort() == 1 && in.readByte() == 1 && MainCanvas.overlay == null,
				"> asks for the next page");
		gs.onServerStatus(IssueSixProbes.in(101, new Object[] { IssueSixProbes.s(2), "Ann" }));
		WorldProbes.press(-6);
		in = IssueSixProbes.sent(rec, 101);
		WorldProbes.check(in.readShort() == 2 && in.readByte() == -1, "< asks for the one before");
		gs.onServerStatus(IssueSixProbes.in(101, new Object[] { IssueSixProbes.s(1), "Bob" }));
		IssueSixProbes.clear(rec);
		WorldProbes.press(-5);
		WorldProbes.check(MainCanvas.overlay == null && !rec.has(101), "fire closes the pages");
	}

	private static void question(GameScreen gs, WorldProbes.Recorder rec) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(buf);
		out.writeUTF("Chọn?");
		out.writeUTF("A");
		out.writeUTF("B");
		out.writeUTF("C");
		out.writeByte(4);
		out.writeByte(9);
		gs.onItemTransfer(buf.toByteArray());
		WorldProbes.check(IssueSixProbes.labels().equals("A|B|C|") && entries(gs).indexOf("Chọn?") >= 0,
				"the question and its three answers show");
		IssueSixProbes.pick(2);
		DataInputStream in = IssueSixProbes.sent(rec, 94);
		WorldProbes.check(in.readByte() == 1 && in.readByte() == 2 && in.readByte() == 9 && in.readShort() == 4,
				"the third answer is op 94 [1, 2, last byte, the one before]");
	}
}
