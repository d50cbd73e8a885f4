/*
 * Works the village NPCs through key 5 with gs current, placing the hero and target by hand before
 * each press. at() finds an NPC by id, stands the hero beside it and presses 5 the given number of
 * times. The probe then checks the ops recorded in rec, the speech bubbles read by reflection, and
 * the popup labels. Server replies are fed straight to gs handlers as built messages, so each step
 * of a dialogue runs without a server. talk(), offer(), repairMenu() and upgrade() are shared
 * setups that also check their own steps.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The jobs with the village's NPCs, by key 5 through GameScreen (see NpcsTest): talk, quest,
 * the smith's repair and upgrade, the transport, the item lists and the option menus.
 */
public final class NpcsProbe extends Probe {

	public void before() {
		super.before();
		MainCanvas.currentScreen = gs;
	}

	/** Stands the hero below the NPC of this id, targets it and presses 5 `times` times. */
	private MapNpc at(int id, int times) {
		// The loop does not stop at a match, so if two NPCs share an id, the last one in
		// gs.entities is used.
		MapNpc npc = null;
		for (int i = 0; i < gs.entities.size(); i++) {
			Object e = gs.entities.elementAt(i);
			if (e instanceof MapNpc && ((MapNpc) e).id == id) {
				npc = (MapNpc) e;
			}
		}
		check(npc != null, "the village has NPC " + id);
		// Places the hero 16 pixels below the NPC and sets gs.target directly, so the following
		// presses of 5 act on this NPC.
		place(hero, npc.x, npc.y + 16);
		gs.target = npc;
		five(times);
		return npc;
	}

	private static void five(int times) {
		for (int i = 0; i < times; i++) {
			// 53 is the character code of '5'.
			press(53);
		}
	}

	/** The text of the bubbles over one speaker. */
	private static String bubble(MapEntity who) {
		// Reads the bubbles' private target and lines fields through reflection. It joins, each
		// followed by a space, the lines of every bubble whose target is the same object as `who`;
		// with no such bubble it returns an empty string.
		try {
			java.lang.reflect.Field t = field(SpeechBubble.class, "target");
			java.lang.reflect.Field l = field(SpeechBubble.class, "lines");
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < SpeechBubble.bubbles.size(); i++) {
				Object b = SpeechBubble.bubbles.elementAt(i);
				if (t.get(b) == who) {
					String[] lines = (String[]) l.get(b);
					for (int j = 0; j < lines.length; j++) {
						sb.append(lines[j]).append(' ');
					}
				}
			}
			return sb.toString();
		} catch (Exception e) {
			// Any reflection failure becomes an unchecked exception, so the calling probe fails
			// instead of reading empty text.
			throw new IllegalStateException("SpeechBubble: " + e);
		}
	}

	/** NPC 1 greets and asks for its talk; its speech and options come (T53). */
	private MapNpc talk() throws IOException {
		MapNpc npc = at(1, 1);
		check(bubble(npc).indexOf("Chào mừng") >= 0, "the NPC greets with its text");
		DataInputStream in = rec.last(53);
		// Op 53 [1, 0, 1] asks NPC 1 for its talk.
		check(in.readByte() == 1 && in.readByte() == 0 && in.readShort() == 1, "and asks for its talk (op 53)");
		// Each text in the built reply starts with one digit: the labels checked below show "0Hỏi
		// chuyện" as "Hỏi chuyện", and "1Chào bạn!" appears in the bubble as "Chào bạn!".
		gs.onDialogue((short) 1, in(53, new Object[] { b(2), b(4), b(1), "0Hỏi chuyện", b(5), b(1), "0Tạm biệt",
				b(1), "1Chào bạn!" }));
		check(bubble(npc).indexOf("Chào bạn!") >= 0 && labels().equals("Hỏi chuyện|Tạm biệt|"),
				"the speech and its options show");
		return npc;
	}

	public void j40Talk() throws IOException {
		talk();
		pick(1);
		DataInputStream in = rec.last(55);
		// The leading 5 of op 55 is the byte placed just before "0Tạm biệt" in the reply above,
		// and the picked option also appears in the hero's own bubble.
		check(in.readByte() == 5 && in.readByte() == 0 && in.readShort() == 1 && bubble(hero).indexOf("Tạm biệt") >= 0,
				"the option is said and sent (op 55)");
	}

	public void answerWithoutOptionsOnlyShowsAndFiveTalksOn() throws IOException {
		MapNpc npc = talk();
		pick(1);
		// A reply with zero options shows its text only, and no popup opens.
		gs.onDialogue((short) 1, in(53, new Object[] { b(0), b(1), "1Hẹn gặp lại." }));
		check(bubble(npc).indexOf("Hẹn gặp lại.") >= 0 && !MainCanvas.popupMenu.visible,
				"an answer without options only shows");
		// Clears rec so that rec.last(53) can only find the request made by the next press.
		rec.clear();
		five(1);
		check(gs.awaitingAnswer && rec.last(53).readByte() == 1, "5 talks on (op 53)");
	}

	/** NPC 10 asked for its offer, the offer (T52) stepped through to Có / Không. */
	private MapNpc offer() throws IOException {
		MapNpc npc = at(10, 2);
		DataInputStream in = rec.last(52);
		// Op 52 [0, 10, 10] asks quest NPC 10 for its offer.
		check(in.readByte() == 0 && in.readByte() == 10 && in.readShort() == 10,
				"the quest NPC is asked for its offer (op 52 [0])");
		// The quest byte 3 given in this reply comes back as the second byte of op 52 when the
		// offer is taken or declined.
		gs.onQuestOffer(in(52, new Object[] { b(3), b(10), s(10), b(2), "1Hãy diệt 5 con quái.", "0Được." }));
		// Each press of 5 steps once: the first shows the NPC's line, the second the hero's line
		// "Được.", and the third the Có / Không choice.
		five(1);
		check(bubble(npc).indexOf("Hãy diệt 5 con quái.") >= 0, "the offer shows");
		five(1);
		check(bubble(hero).indexOf("Được.") >= 0, "its lines step on");
		five(1);
		check(labels().equals("Có|Không|"), "then Có / Không");
		return npc;
	}

	public void j41Quest() throws IOException {
		offer();
		pick(0);
		DataInputStream in = rec.last(52);
		check(in.readByte() == 1 && in.readByte() == 3 && in.readShort() == 10, "Có takes it (op 52 [1])");
	}

	public void questDeclinedThenTaken() throws IOException {
		offer();
		pick(1);
		DataInputStream in = rec.last(52);
		// Declining sends op 52 [2, 3, 10] and clears awaitingAnswer, so the three presses below
		// walk the same offer again.
		check(in.readByte() == 2 && in.readByte() == 3 && in.readShort() == 10 && !gs.awaitingAnswer,
				"Không declines (op 52 [2, quest, npc])");
		five(3);
		pick(0);
		check(rec.last(52).readByte() == 1, "Có takes it after all (op 52 [1])");
	}

	public void questKillsAreCountedAndTheNpcReminds() {
		Vector quests = new Vector();
		// The goal row {2, 5, 0, 0} pairs monster 2 with a target of 5, and
		// hero.questProgress[0][2] holds the count.
		quests.addElement(new Object[] { new Integer(3), new Integer(0), "Diệt quái", new String[] { "Diệt 5." },
				new int[][] { { 2, 5, 0, 0 } } });
		gs.onQuests(quests);
		gs.onQuestKill(in(22, new Object[] { s(9) }));
		check(hero.questProgress[0][2] == 0, "another monster is not counted");
		// Six kills of monster 2 must stop at 5, giving progressText "5/5"; the earlier kill of
		// monster 9 adds nothing.
		for (int i = 0; i < 6; i++) {
			gs.onQuestKill(in(22, new Object[] { s(2) }));
		}
		check(hero.questProgress[0][2] == 5 && hero.progressText.equals("5/5"), "kills are counted up to the target");
		MapNpc npc = at(10, 2);
		// With a quest in progress, the quest NPC shows the unfinished-quest message and sends no
		// op 52.
		check(!rec.has(52) && bubble(npc).indexOf(GameScreen.unfinishedQuestMessage) >= 0, "with a quest the NPC only reminds");
	}

	/** Worn: clothes 9, weapon 12 (fees); the smith's repair menu open. */
	private void repairMenu() {
		hero.equipmentList = new Vector();
		hero.equipmentList.addElement(item(60, 0, false));
		hero.equipmentList.addElement(item(61, 2, false));
		hero.equipmentList.addElement(item(62, 5, false));
		// Two presses at the smith bring up its three-row menu; pick(0) then opens the repair
		// submenu.
		at(20, 2);
		check(labels().equals("Sửa đồ|Chọn đồ luyện|Luyện|"), "the smith's menu");
		pick(0);
		check(labels().equals("Vũ khí|Quần áo|Tất cả|"), "the repair menu");
	}

	public void j42Repair() throws IOException {
		repairMenu();
		// The "Tất cả" row costs 9 + 12 = 21, so 100 becomes 79 once -6 confirms, and op 72
		// carries the row index 2.
		hero.values[0] = 100;
		pick(2);
		check(message().indexOf("Phí sửa chữa là 21 lượng") >= 0, "the fee shows");
		press(-6);
		check(hero.values[0] == 79 && rec.last(72).readByte() == 2, "Có pays and sends op 72 [2]");
	}

	public void repairFeeIsATenthAndNeedsTheMoney() {
		repairMenu();
		check(hero.getRepairCost(0) == 9 && hero.getRepairCost(1) == 12 && hero.getRepairCost(2) == 21,
				"the fee is a tenth of each worn price: clothes, weapons, all");
		// 11 lies between the two single fees, 9 and 12, so the row-0 refusal expected below
		// requires row 0 to cost more than 11.
		hero.values[0] = 11;
		pick(0);
		check(message().indexOf("Hết tiền") >= 0 && !rec.has(72), "too little money is refused");
	}

	/**
	 * A reserve record with count 1, titled "r" plus its code.
	 */
	private static RecordData record(int code, int kind) {
		RecordData r = new RecordData();
		r.code = (short) code;
		r.title = "r" + code;
		r.text = "";
		r.kind = (byte) kind;
		r.count = 1;
		return r;
	}

	/** The upgrade view with item 50 chosen (op 75) and records: protection, element, two gems. */
	private DetailScreen upgrade() throws IOException {
		hero.bagItems = new Vector();
		hero.bagItems.addElement(item(50, 5, false));
		hero.reserveItems = new Vector();
		// Four records with kinds 2, 6, 9 and 10; the probes below select rows 3 and 4 and remove
		// index 1.
		hero.reserveItems.addElement(record(1, 2));
		hero.reserveItems.addElement(record(2, 6));
		hero.reserveItems.addElement(record(3, 9));
		hero.reserveItems.addElement(record(4, 10));
		at(20, 2);
		pick(1);
		DetailScreen panel = gs.panel;
		check(MainCanvas.overlay == panel && panel.tab == 4 && panel.subMode == 2, "the upgrade view opens");
		// In the upgrade view, the first -6 chooses bag item 50 (op 75); with selectedIndex set to
		// 3, the second -6 sends op 76 with the short 3.
		press(-6);
		check(hero.selectedItem != null && rec.last(75).readShort() == 50, "the item is chosen (op 75)");
		panel.selectedIndex = 3;
		press(-6);
		check(rec.last(76).readShort() == 3, "a gem is chosen (op 76)");
		return panel;
	}

	public void j43Upgrade() throws IOException {
		upgrade();
		// TrainCommand is run directly; op 71 starts with 0.
		new TrainCommand(gs).execute();
		check(rec.last(71).readByte() == 0, "Luyện sends op 71 [0]");
		// A T71 result clears the chosen item and upgradeRecords, and shows its text.
		gs.onUpgradeResult(in(71, new Object[] { b(1), s(50), "Xong" }));
		check(hero.selectedItem == null && hero.upgradeRecords.size() == 0 && message().indexOf("Xong") >= 0,
				"T71 tells the result and clears the choice");
	}

	public void secondGemAndNoElementAreRefused() throws IOException {
		// Row 4 would add a second gem: it is refused, and countRareRecords stays 1.
		upgrade().selectedIndex = 4;
		press(-6);
		check(message().indexOf("2 loại ngọc") >= 0 && hero.countRareRecords() == 1, "a second gem is refused");
		// Removing index 1 drops record(2, 6), so the next Luyện is refused without sending op 71.
		hero.reserveItems.removeElementAt(1);
		new TrainCommand(gs).execute();
		check(!rec.has(71) && message().indexOf("nguyên tố") >= 0, "no element, no upgrade");
	}

	public void j44Transport() throws IOException {
		at(30, 2);
		check(labels().equals("Đi xe|Dùng vé|Hỏi đường|"), "the transport's menu");
		pick(0);
		// The village's destinations are names 1, 3, 4 and 7, in that order.
		check(labels().equals(MapScreen.names[1] + "|" + MapScreen.names[3] + "|" + MapScreen.names[4] + "|"
				+ MapScreen.names[7] + "|"), "the destinations of the village");
		hero.values[0] = 500;
		pick(1);
		// Row 1 is names[3], and op 77 carries 3: the map index, not the row number.
		check(rec.last(77).readByte() == 3, "the trip is op 77 [destination]");
	}

	public void tripNeedsMoneyOrATicketAndTheWayIsAsked() {
		hero.values[0] = 150;
		at(30, 2);
		pick(0);
		pick(1);
		// The same row 1 passes with 500 but not with 150, so that trip costs more than 150.
		check(message().indexOf("Không còn đủ tiền") >= 0 && !rec.has(77), "a trip dearer than the money is refused");
		// values[20] is tested as the ticket count: 0 is refused, and 2 sends op 82.
		hero.values[20] = 0;
		// Clearing the overlay before each at() lets one press reopen the transport menu from the
		// start.
		MainCanvas.overlay = null;
		at(30, 1);
		pick(1);
		check(message().indexOf("Chưa có vé") >= 0 && !rec.has(82), "no ticket, no ride");
		hero.values[20] = 2;
		MainCanvas.overlay = null;
		at(30, 1);
		pick(1);
		check(rec.has(82), "a ticket rides (op 82)");
		MainCanvas.overlay = null;
		at(30, 1);
		pick(2);
		check(rec.has(81), "the question goes (op 81)");
	}

	public void j46ItemList() {
		at(40, 2);
		pick(0);
		check(MainCanvas.overlay instanceof ItemDialog && gs.itemNames.length > 10, "the item list shows");
	}

	public void j47OptionMenus() throws IOException {
		at(50, 2);
		pick(1);
		// Op 23 [50, 1] names NPC 50 and the picked row, and DetailScreen.selectedMode becomes 1.
		DataInputStream in = rec.last(23);
		check(in.readByte() == 50 && in.readByte() == 1 && DetailScreen.selectedMode == 1,
				"an option menu row sends op 23 [npc, 1]");
		at(50, 1);
		pick(7);
		check(rec.last(104).readByte() == 1, "and another op 104 [1]");
	}
}
