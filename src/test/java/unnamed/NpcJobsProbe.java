package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Issue 6 with the village's NPCs, by key 5 through GameScreen (run inside the game, see
 * GameHarness): talk (J40), a quest declined, taken and its kills counted (J41), the smith's repair
 * with its fee and money rule (J42) and upgrade (J43), the transport by price or ticket (J44), the
 * item lists (J46) and the option menus (J47).
 */
public final class NpcJobsProbe implements Runnable {

	public void run() {
		GameScreen gs = WorldProbes.enter(3, 3);
		PacketSender sender = PacketSender.getInstance();
		MessageListener connection = sender.connection;
		WorldProbes.Recorder rec = new WorldProbes.Recorder();
		sender.connection = rec;
		Actor hero = gs.playerData;
		Vector bag = hero.bagItems;
		Vector worn = hero.equipmentList;
		int money = hero.values[0];
		int tickets = hero.values[20];
		MainCanvas.currentScreen = gs;
		try {
			talk(gs, rec, hero);
			quest(gs, rec, hero);
			smith(gs, rec, hero);
			transport(gs, rec, hero);
			listsAndOptions(gs, rec);
		} catch (IOException e) {
			throw new IllegalStateException("reading a message: " + e);
		} finally {
			sender.connection = connection;
			hero.bagItems = bag;
			hero.equipmentList = worn;
			hero.values[0] = money;
			hero.values[20] = tickets;
			hero.reserveItems = new Vector();
			hero.selectedRecords.removeAllElements();
			hero.selectedItem = null;
			gs.onQuests(new Vector());
			gs.questInfo = null;
			gs.questAccepted = false;
			IssueSixProbes.closeAll();
			WorldProbes.leave(gs);
		}
	}

	/** Stands the hero below the NPC of this id, targets it and presses 5 `times` times. */
	private static Dialog at(GameScreen gs, int id, int times) {
		Dialog npc = null;
		for (int i = 0; i < gs.entities.size(); i++) {
			Object e = gs.entities.elementAt(i);
			if (e instanceof Dialog && ((Dialog) e).id == id) {
				npc = (Dialog) e;
			}
		}
		WorldProbes.check(npc != null, "the village has NPC " + id);
		WorldProbes.place(gs.playerData, npc.x, npc.y + 16);
		gs.target = npc;
		five(times);
		return npc;
	}

	private static void five(int times) {
		for (int i = 0; i < times; i++) {
			WorldProbes.press(53);
		}
	}

	/** The text of the bubbles over one speaker. */
	private static String bubble(Entity2 who) {
		try {
			java.lang.reflect.Field t = SpeechBubble.class.getDeclaredField("target");
			java.lang.reflect.Field l = SpeechBubble.class.getDeclaredField("lines");
			t.setAccessible(true);
			l.setAccessible(true);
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
			throw new IllegalStateException("SpeechBubble: " + e);
		}
	}

	private static void talk(GameScreen gs, WorldProbes.Recorder rec, Actor hero) throws IOException {
		Dialog npc = at(gs, 1, 1);
		WorldProbes.check(bubble(npc).indexOf("Chào mừng") >= 0, "the NPC greets with its text");
		DataInputStream in = IssueSixProbes.sent(rec, 53);
		WorldProbes.check(in.readByte() == 1 && in.readByte() == 0 && in.readShort() == 1, "and asks for its talk (op 53)");
		gs.onDialogue((short) 1, IssueSixProbes.in(53, new Object[] { IssueSixProbes.b(2), IssueSixProbes.b(4),
				IssueSixProbes.b(1), "0Hỏi chuyện", IssueSixProbes.b(5), IssueSixProbes.b(1), "0Tạm biệt",
				IssueSixProbes.b(1), "1Chào bạn!" }));
		WorldProbes.check(bubble(npc).indexOf("Chào bạn!") >= 0
				&& IssueSixProbes.labels().equals("Hỏi chuyện|Tạm biệt|"), "the speech and its options show");
		IssueSixProbes.pick(1);
		in = IssueSixProbes.sent(rec, 55);
		WorldProbes.check(in.readByte() == 5 && in.readByte() == 0 && in.readShort() == 1
				&& bubble(hero).indexOf("Tạm biệt") >= 0, "the option is said and sent (op 55)");
		gs.onDialogue((short) 1, IssueSixProbes.in(53, new Object[] { IssueSixProbes.b(0), IssueSixProbes.b(1),
				"1Hẹn gặp lại." }));
		WorldProbes.check(bubble(npc).indexOf("Hẹn gặp lại.") >= 0 && !MainCanvas.transition.visible,
				"an answer without options only shows");
		IssueSixProbes.clear(rec);
		five(1);
		WorldProbes.check(gs.awaitingAnswer && IssueSixProbes.sent(rec, 53).readByte() == 1, "5 talks on (op 53)");
	}

	private static void quest(GameScreen gs, WorldProbes.Recorder rec, Actor hero) throws IOException {
		gs.onQuests(new Vector());
		gs.questInfo = null;
		Dialog npc = at(gs, 10, 2);
		DataInputStream in = IssueSixProbes.sent(rec, 52);
		WorldProbes.check(in.readByte() == 0 && in.readByte() == 10 && in.readShort() == 10,
				"the quest NPC is asked for its offer (op 52 [0])");
		gs.onQuestUpdate(IssueSixProbes.in(52, new Object[] { IssueSixProbes.b(3), IssueSixProbes.b(10),
				IssueSixProbes.s(10), IssueSixProbes.b(2), "1Hãy diệt 5 con quái.", "0Được." }));
		five(1);
		WorldProbes.check(bubble(npc).indexOf("Hãy diệt 5 con quái.") >= 0, "the offer shows");
		five(1);
		WorldProbes.check(bubble(hero).indexOf("Được.") >= 0, "its lines step on");
		five(1);
		WorldProbes.check(IssueSixProbes.labels().equals("Có|Không|"), "then Có / Không");
		IssueSixProbes.pick(1);
		in = IssueSixProbes.sent(rec, 52);
		WorldProbes.check(in.readByte() == 2 && in.readByte() == 3 && in.readShort() == 10 && !gs.awaitingAnswer,
				"Không declines (op 52 [2, quest, npc])");
		five(3);
		IssueSixProbes.pick(0);
		in = IssueSixProbes.sent(rec, 52);
		WorldProbes.check(in.readByte() == 1 && in.readByte() == 3 && in.readShort() == 10, "Có takes it (op 52 [1])");
		Vector quests = new Vector();
		quests.addElement(new Object[] { new Integer(3), new Integer(0), "Diệt quái", new String[] { "Diệt 5." },
				new int[][] { { 2, 5, 0, 0 } } });
		gs.onQuests(quests);
		gs.onQuestKill(IssueSixProbes.in(22, new Object[] { IssueSixProbes.s(9) }));
		WorldProbes.check(hero.questProgress[0][2] == 0, "another monster is not counted");
		for (int i = 0; i < 6; i++) {
			gs.onQuestKill(IssueSixProbes.in(22, new Object[] { IssueSixProbes.s(2) }));
		}
		WorldProbes.check(hero.questProgress[0][2] == 5 && hero.progressText.equals("5/5"),
				"kills are counted up to the target");
		IssueSixProbes.clear(rec);
		five(1);
		WorldProbes.check(!rec.has(52) && bubble(npc).indexOf(GameScreen.defaultMessage) >= 0,
				"with a quest the NPC only reminds");
	}

	private static void smith(GameScreen gs, WorldProbes.Recorder rec, Actor hero) throws IOException {
		hero.equipmentList = new Vector();
		hero.equipmentList.addElement(IssueSixProbes.item(60, 0, false));
		hero.equipmentList.addElement(IssueSixProbes.item(61, 2, false));
		hero.equipmentList.addElement(IssueSixProbes.item(62, 5, false));
		WorldProbes.check(hero.getRepairCost(0) == 9 && hero.getRepairCost(1) == 12 && hero.getRepairCost(2) == 21,
				"the fee is a tenth of each worn price: clothes, weapons, all");
		at(gs, 20, 2);
		WorldProbes.check(IssueSixProbes.labels().equals("Sửa đồ|Chọn đồ luyện|Luyện|"), "the smith's menu");
		IssueSixProbes.pick(0);
		WorldProbes.check(IssueSixProbes.labels().equals("Vũ khí|Quần áo|Tất cả|"), "the repair menu");
		hero.values[0] = 11;
		IssueSixProbes.pick(0);
		WorldProbes.check(WorldProbes.message().indexOf("Hết tiền") >= 0 && !rec.has(72), "too little money is refused");
		hero.values[0] = 100;
		new RepairMenu(gs).execute();
		IssueSixProbes.pick(2);
		WorldProbes.check(WorldProbes.message().indexOf("Phí sửa chữa là 21 lượng") >= 0, "the fee shows");
		WorldProbes.press(-6);
		WorldProbes.check(hero.values[0] == 79 && IssueSixProbes.sent(rec, 72).readByte() == 2,
				"Có pays and sends op 72 [2]");

		// Upgrade: the view, one item, one gem, then Luyện.
		MainCanvas.overlay = null;
		hero.bagItems = new Vector();
		hero.bagItems.addElement(IssueSixProbes.item(50, 5, false));
		hero.reserveItems = new Vector();
		hero.reserveItems.addElement(record(1, 2));
		hero.reserveItems.addElement(record(2, 6));
		hero.reserveItems.addElement(record(3, 9));
		hero.reserveItems.addElement(record(4, 10));
		at(gs, 20, 1);
		IssueSixProbes.pick(1);
		DetailScreen panel = gs.panel;
		WorldProbes.check(MainCanvas.overlay == panel && panel.tab == 4 && panel.subMode == 2, "the upgrade view opens");
		WorldProbes.press(-6);
		WorldProbes.check(hero.selectedItem != null && IssueSixProbes.sent(rec, 75).readShort() == 50,
				"the item is chosen (op 75)");
		panel.selectedIndex = 3;
		WorldProbes.press(-6);
		WorldProbes.check(IssueSixProbes.sent(rec, 76).readShort() == 3, "a gem is chosen (op 76)");
		panel.selectedIndex = 4;
		WorldProbes.press(-6);
		WorldProbes.check(WorldProbes.message().indexOf("2 loại ngọc") >= 0 && hero.gemCount() == 1,
				"a second gem is refused");
		new TrainCommand(gs).execute();
		WorldProbes.check(IssueSixProbes.sent(rec, 71).readByte() == 0, "Luyện sends op 71 [0]");
		gs.onQualityTier(IssueSixProbes.in(71, new Object[] { IssueSixProbes.b(1), IssueSixProbes.s(50), "Xong" }));
		WorldProbes.check(hero.selectedItem == null && hero.selectedRecords.size() == 0
				&& WorldProbes.message().indexOf("Xong") >= 0, "T71 tells the result and clears the choice");
		hero.reserveItems.removeElementAt(1);
		IssueSixProbes.clear(rec);
		new TrainCommand(gs).execute();
		WorldProbes.check(!rec.has(71) && WorldProbes.message().indexOf("nguyên tố") >= 0, "no element, no upgrade");
		MainCanvas.overlay = null;
	}

	private static RecordData record(int code, int kind) {
		RecordData r = new RecordData();
		r.code = (short) code;
		r.title = "r" + code;
		r.text = "";
		r.kind = (byte) kind;
		r.count = 1;
		return r;
	}

	private static void transport(GameScreen gs, WorldProbes.Recorder rec, Actor hero) throws IOException {
		at(gs, 30, 2);
		WorldProbes.check(IssueSixProbes.labels().equals("Đi xe|Dùng vé|Hỏi đường|"), "the transport's menu");
		IssueSixProbes.pick(0);
		WorldProbes.check(IssueSixProbes.labels().equals(MapScreen.names[1] + "|" + MapScreen.names[3] + "|"
				+ MapScreen.names[4] + "|" + MapScreen.names[7] + "|"), "the destinations of the village");
		hero.values[0] = 150;
		IssueSixProbes.pick(1);
		WorldProbes.check(WorldProbes.message().indexOf("Không còn đủ tiền") >= 0 && !rec.has(77),
				"a trip dearer than the money is refused");
		hero.values[0] = 500;
		new BuildShopMenuAction(gs).execute();
		IssueSixProbes.pick(1);
		WorldProbes.check(IssueSixProbes.sent(rec, 77).readByte() == 3, "the trip is op 77 [destination]");
		hero.values[20] = 0;
		MainCanvas.overlay = null;
		at(gs, 30, 1);
		IssueSixProbes.pick(1);
		WorldProbes.check(WorldProbes.message().indexOf("Chưa có vé") >= 0 && !rec.has(82), "no ticket, no ride");
		hero.values[20] = 2;
		MainCanvas.overlay = null;
		at(gs, 30, 1);
		IssueSixProbes.pick(1);
		WorldProbes.check(rec.has(82), "a ticket rides (op 82)");
		MainCanvas.overlay = null;
		at(gs, 30, 1);
		IssueSixProbes.pick(2);
		WorldProbes.check(rec.has(81), "the question goes (op 81)");
		MainCanvas.overlay = null;
	}

	private static void listsAndOptions(GameScreen gs, WorldProbes.Recorder rec) throws IOException {
		at(gs, 40, 2);
		IssueSixProbes.pick(0);
		WorldProbes.check(MainCanvas.overlay instanceof ItemDialog && gs.itemNames.length > 10, "the item list shows");
		MainCanvas.overlay = null;
		at(gs, 50, 2);
		IssueSixProbes.pick(1);
		DataInputStream in = IssueSixProbes.sent(rec, 23);
		WorldProbes.check(in.readByte() == 50 && in.readByte() == 1 && DetailScreen.selectedMode == 1,
				"an option menu row sends op 23 [npc, 1]");
		at(gs, 50, 1);
		IssueSixProbes.pick(7);
		WorldProbes.check(IssueSixProbes.sent(rec, 104).readByte() == 1, "and another op 104 [1]");
		MainCanvas.overlay = null;
	}
}
