/*
 * Drives the flows with another player: party invites and answers, the exchange view and its
 * marks, info pages and the server's question. before() puts a second actor (id 20) one tile right
 * of the hero and makes the world current; after() takes it out again before the base restores the
 * rest. Each case builds incoming messages with in(), hands them straight to GameScreen's
 * callbacks and presses keys. It then reads what the game sent from rec, whose last(type) gives
 * the latest payload of that op. playerMenu, view and ok set up the states that several cases
 * share.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The jobs with another player (id 20, beside the hero), by keys through GameScreen (see
 * PlayersTest): party, exchange, marks, info pages, the server's question.
 */
public final class PlayersProbe extends Probe {

	/**
	 * The id-20 actor that the cases target; a fresh one is made in each before().
	 */
	private Actor other;

	public void before() {
		super.before();
		other = new Actor();
		other.id = 20;
		// place also sets the target point to the same spot, so the actor stands still; 16 px is
		// one tile, as in the base's tile arithmetic.
		place(other, hero.x + 16, hero.y);
		gs.entities.addElement(other);
		// The base's enter() leaves the login screen current, so without this the keys below would
		// not reach the world.
		MainCanvas.currentScreen = gs;
	}

	public void after() {
		// The base's after() only removes entities with id 900 or more, so id 20 would stay in the
		// world without this line.
		gs.entities.removeElement(other);
		super.after();
	}

	/** * on the other player, then row `row` of its menu. */
	private void playerMenu(int row) {
		// The target is set directly rather than chosen on screen; key 42 is '*'. The exact label
		// check fixes the rows: 0 invite, 1 exchange, 2 info.
		gs.target = other;
		press(42);
		check(labels().equals("Mời vào nhóm|Giao dịch|Xem thông tin|"), "* on a player offers invite, exchange, info");
		pick(row);
	}

	public void j18Invite() throws IOException {
		playerMenu(0);
		// The first invite sends op 48 with the hero's id and keeps 20 in pendingTargetId until a
		// party arrives.
		check(rec.last(48).readInt() == hero.id && GameScreen.pendingTargetId == 20,
				"without a party the invite first makes one (op 48)");
		// T48 with the hero as leader and a count byte of 0.
		gs.onParty(in(48, new Object[] { s(hero.id), b(0) }));
		DataInputStream in = rec.last(49);
		check(in.readByte() == 0 && in.readShort() == 20 && GameScreen.pendingTargetId == -1 && hero.partyLeaderId == hero.id,
				"the party (T48) sends the waiting invitation (op 49 [0, id])");
		// Cleared so that has(48) below sees only what the second invite sends.
		rec.clear();
		playerMenu(0);
		check(!rec.has(48) && rec.last(49).readByte() == 0, "in a party the invite goes at once");
	}

	public void busyOrWantedPlayersAreNotInvited() {
		other.combatTimer = 3;
		playerMenu(0);
		check(!rec.has(48) && !rec.has(49) && message().indexOf("đánh nhau") >= 0, "a player in combat is not invited");
		other.combatTimer = 0;
		other.wanted = true;
		// Clears the box left by the combat refusal before the menu is opened again.
		MainCanvas.overlay = null;
		playerMenu(0);
		check(!rec.has(48) && !rec.has(49), "a wanted player is not invited");
	}

	private static ByteMessage invitation() {
		// j19 expects leader 30 from the first short and a second member named "Mem" at index 1 of
		// the party.
		return in(49, new Object[] { s(30), "Lead", new Integer(5), s(0), b(2), s(31), "Mem", b(3), b(1) });
	}

	private String entries() {
		try {
			// entries is private to GameScreen and is read by reflection; the cases only search
			// its string form.
			return field(GameScreen.class, "entries").get(gs).toString();
		} catch (Exception e) {
			throw new IllegalStateException("GameScreen.entries: " + e);
		}
	}

	public void j19AnswerAnInvitation() throws IOException {
		gs.onPartyInvite(invitation());
		check(message().indexOf("Lead mời bạn vào nhóm") >= 0, "the invitation shows");
		// Left soft key (-6) is Có; invitationDeclined uses the right soft key (-7) for Không.
		press(-6);
		DataInputStream in = rec.last(49);
		check(in.readByte() == 1 && in.readShort() == 30 && MainCanvas.overlay == null, "Có answers op 49 [1, leader]");
		check(gs.party.leaderId == 30 && gs.party.members.size() == 2
				&& ((PartyMemberInfo) gs.party.members.elementAt(1)).name.equals("Mem"), "the party is filled");
		check(entries().indexOf("đã tham gia nhóm") >= 0, "the joining is told");
	}

	public void invitationDeclined() throws IOException {
		gs.onPartyInvite(invitation());
		press(-7);
		DataInputStream in = rec.last(49);
		check(in.readByte() == 2 && in.readShort() == 30 && MainCanvas.overlay == null, "Không answers op 49 [2, leader]");
	}

	/** T48: the hero leads a party of itself and members of these classes. */
	private ByteMessage members(int[] classes) {
		// The layout is the leader id, a count, then id, name, byte 1 and class for each member,
		// hero first. For example, {0, 2, 3, 4} gives count 5 and member ids 40 to 43.
		Vector f = new Vector();
		f.addElement(s(hero.id));
		f.addElement(b(classes.length + 1));
		f.addElement(s(hero.id));
		f.addElement("me");
		f.addElement(b(1));
		f.addElement(b(hero.charClass));
		for (int i = 0; i < classes.length; i++) {
			f.addElement(s(40 + i));
			f.addElement("m" + i);
			f.addElement(b(1));
			f.addElement(b(classes[i]));
		}
		Object[] a = new Object[f.size()];
		f.copyInto(a);
		return in(48, a);
	}

	/** Four others of four more classes add 20% to a blow on a monster; a repeated class does not. */
	public void fullPartyOfFiveClassesHitsHarder() {
		// The hero is class 1, so {0, 2, 3, 4} makes five distinct classes, while {0, 0, 3, 4}
		// repeats class 0.
		hero.charClass = 1;
		hero.element = 0;
		hero.attack = 1000;
		Monster m = new Monster();
		m.kind = 1;
		m.defense = 0;
		m.element = 0;
		gs.onParty(members(new int[] { 0, 2, 3, 4 }));
		check(hero.partyMembers.size() == 4 && hero.calcDamage(m) >= 1300, "a full party hits harder");
		gs.onParty(members(new int[] { 0, 0, 3, 4 }));
		check(hero.calcDamage(m) < 1200, "a repeated class gives no bonus");
	}

	/** Two items in the bag (40, 41 locked); T66/1 opens the exchange view. */
	private DetailScreen view() {
		// The bag is replaced outright; the base's after() puts the original Vector back.
		hero.bagItems = new Vector();
		hero.bagItems.addElement(item(40, 5, false));
		hero.bagItems.addElement(item(41, 3, true));
		// T66 with first byte 1 and the other's id opens tab 8 and locks the hero with a
		// confirmation pending.
		gs.onTradeResult(in(66, new Object[] { b(1), s(20) }));
		check(hero.locked && hero.confirmPending && MainCanvas.overlay == gs.panel && gs.panel.tab == 8,
				"the exchange view opens");
		rec.clear();
		return gs.panel;
	}

	/** The view's OK row: confirms (op 66 [3]) and waits with the view shut. */
	private void ok() throws IOException {
		// Rows 0 and 1 are the two bag items, so row 2 is OK.
		gs.panel.selectedIndex = 2;
		press(-6);
		DataInputStream in = rec.last(66);
		check(in.readByte() == 3 && !hero.confirmPending && MainCanvas.overlay == null, "the OK row confirms (op 66 [3]) and waits");
		// Gives the game loop frames to run, so that a view reopened on its own would show in the
		// check.
		sleep(100);
		check(MainCanvas.overlay == null, "the view stays shut while waiting");
	}

	public void j20Exchange() throws IOException {
		playerMenu(1);
		DataInputStream in = rec.last(66);
		check(in.readByte() == 0 && in.readShort() == 20, "the proposal is op 66 [0, target]");
		// T66/0 is a proposal from "Bob"; the left soft key answers it with op 66 [1, proposer].
		gs.onTradeResult(in(66, new Object[] { b(0), s(20), "Bob" }));
		check(message().indexOf("Bob") >= 0, "a proposal asks");
		press(-6);
		in = rec.last(66);
		check(in.readByte() == 1 && in.readShort() == 20, "Có answers op 66 [1, proposer]");
		view();
		ok();
	}

	public void changedOfferAsksAgainAndLeavingEndsTheExchange() throws IOException {
		view();
		ok();
		// T66/2 from the other player (id 20, item 77) counts as a changed offer and brings the
		// view back; j21's echo carries the hero's id instead.
		gs.onTradeResult(in(66, new Object[] { b(2), s(20), s(77) }));
		check(hero.confirmPending && MainCanvas.overlay == gs.panel, "a changed offer asks again");
		press(-7);
		check(rec.last(66).readByte() == 4 && MainCanvas.overlay == null, "leaving the view ends the exchange");
		// T66 [4, 0] is the server's close, which unlocks the hero and empties the marks.
		gs.onTradeResult(in(66, new Object[] { b(4), b(0) }));
		check(!hero.locked && hero.markedItems.size() == 0, "T66/4 closes it");
	}

	public void j21MarkAnItem() throws IOException {
		// Row 0 is item 40, the unlocked one.
		view().selectedIndex = 0;
		press(-6);
		DataInputStream in = rec.last(66);
		check(in.readByte() == 2 && in.readShort() == 40, "a mark is op 66 [2, item]");
		gs.onTradeResult(in(66, new Object[] { b(2), s(hero.id), s(40) }));
		// Vector.contains compares with equals, so a new Short 40 matches the stored mark.
		check(hero.markedItems.contains(new Short((short) 40)), "the echo marks the item");
	}

	public void noProposalWhileLockedNorMarkOfALockedItem() {
		// locked stands for an exchange already open.
		hero.locked = true;
		playerMenu(1);
		check(!rec.has(66), "no proposal while an exchange is open");
		hero.locked = false;
		// Row 1 is item 41, which was added with locked set.
		view().selectedIndex = 1;
		press(-6);
		check(!rec.has(66), "a locked item is not marked");
	}

	public void j22InfoPages() throws IOException {
		playerMenu(2);
		DataInputStream in = rec.last(101);
		check(in.readShort() == 20 && in.readByte() == 0, "info is op 101 [target, 0]");
		// T101 carries a short page number and the page text.
		gs.onPlayerInfoPage(in(101, new Object[] { s(1), "Bob - cấp 3" }));
		check(MainCanvas.overlay != null && message().indexOf("Bob - cấp 3") >= 0, "the page shows");
		// The right soft key asks for page number + 1, and the left soft key for page number - 1,
		// both built from the shown page.
		press(-7);
		in = rec.last(101);
		check(in.readShort() == 1 && in.readByte() == 1 && MainCanvas.overlay == null, "> asks for the next page");
		gs.onPlayerInfoPage(in(101, new Object[] { s(2), "Ann" }));
		press(-6);
		in = rec.last(101);
		check(in.readShort() == 2 && in.readByte() == -1, "< asks for the one before");
		gs.onPlayerInfoPage(in(101, new Object[] { s(1), "Bob" }));
		rec.clear();
		// Cleared first so that has(101) can prove fire sends nothing.
		press(-5);
		check(MainCanvas.overlay == null && !rec.has(101), "fire closes the pages");
	}

	/** T30: a question line and three answers; an answer goes by op 94 (J47's sendAnswer). */
	public void questionIsAnsweredByOp94() throws IOException {
		// onQuestion takes raw bytes: the question, three answers, then two bytes, 4 and 9.
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(buf);
		out.writeUTF("Chọn?");
		out.writeUTF("A");
		out.writeUTF("B");
		out.writeUTF("C");
		out.writeByte(4);
		out.writeByte(9);
		gs.onQuestion(buf.toByteArray());
		check(labels().equals("A|B|C|") && entries().indexOf("Chọn?") >= 0, "the question and its three answers show");
		pick(2);
		DataInputStream in = rec.last(94);
		// The reply puts the trailing 9 as a byte and the 4 before it as a short, after 1 and the
		// answer's row.
		check(in.readByte() == 1 && in.readByte() == 2 && in.readByte() == 9 && in.readShort() == 4,
				"the third answer is op 94 [1, 2, last byte, the one before]");
	}
}
