/*
 * Drives the main menu with the world screen current, one probe per row or settings entry, and
 * checks each row's result. A row's result is a visible panel, overlay or screen, or an op that
 * rec records. menu() opens the menu with the left soft key and picks a row. open() goes one level
 * deeper into the list that row shows. close() is the shared exit for panels. Probes that need
 * hero state set it before the first key, because the menu reads it as it opens. The exit rows
 * check nothing here: MenuTest compares their platform calls instead.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The main menu's rows and the settings list by keys with the world shown (see MenuTest), and the
 * panel rows the menu opens.
 */
public final class MenuProbe extends Probe {

	public void before() {
		// Makes gs the current screen, so every key press below goes to the screen the main menu
		// opens from.
		super.before();
		MainCanvas.currentScreen = gs;
	}

	/** Left soft key, then the menu's row. */
	private static void menu(int row) {
		press(-6);
		check(MainMenu.instance.visible, "the left soft key opens the menu");
		menuRow(row);
	}

	/** A menu row, then row n of the list it opens. */
	private static void open(int row, int n) {
		menu(row);
		check(MainCanvas.popupMenu.visible, "row " + row + " opens a list");
		// Each -2 moves the list's selection down one row from the top, so open(0, 2) presses it
		// twice and lands on the third settings row before -5 picks it.
		for (int i = 0; i < n; i++) {
			press(-2);
		}
		press(-5);
	}

	private static void close() {
		press(-7);
		// A null overlay is the proof that the panel went away; a panel that stays open would fail
		// here rather than in the next probe.
		check(MainCanvas.overlay == null, "the right soft key closes the panel");
	}

	public void j24Settings() {
		open(0, 0);
		check(gs.viewMode == 2, "Ẩn tên hides the names");
	}

	public void j13Village() {
		open(0, 1);
		// Mode 4 with isCharging set, and no op 31 yet, show that the row only starts the charge.
		check(hero.mode == 4 && hero.isCharging && !rec.has(31), "Về làng starts the charge");
		check(!gs.walk(1, 0) && !gs.attack(0), "the charging hero neither walks nor attacks");
		// Moves chargeStart back by 10001 ms, so more than 10 seconds have passed without waiting.
		// The loop then polls for up to 100 × 20 ms, that is 2 seconds, for the update that sends
		// op 31.
		hero.chargeStart -= 10001L;
		for (int i = 0; i < 100 && !rec.has(31); i++) {
			sleep(20);
		}
		check(rec.has(31) && !hero.isCharging, "after 10 seconds op 31 asks for the village");
	}

	public void villageRowOfADeadHeroAsksAtOnce() {
		// With hp 0 and mode 3, the same row must skip the charge and send op 31 at once.
		hero.hp = 0;
		hero.mode = 3;
		hero.attackFrame = 41; // past the death box
		open(0, 1);
		check(rec.has(31) && message().indexOf("Xin chờ") >= 0 && !hero.isCharging, "dead: op 31 at once, and a wait");
	}

	/** Nạp thẻ, the two fields typed; `both` false: the second left empty. */
	private static void card(boolean both) {
		open(0, 2);
		// The form is the shared DetailScreen.form; its items 0 and 1 are the two text fields
		// filled below.
		check(MainCanvas.activeDialog == DetailScreen.form, "Nạp thẻ opens the two-field form");
		((TextField) DetailScreen.form.items.elementAt(0)).setText("123");
		((TextField) DetailScreen.form.items.elementAt(1)).setText(both ? "456" : "");
		// The left soft key submits the form. With `both` false, the empty second field must leave
		// the form open and rec without op 107.
		press(-6);
	}

	public void j48Card() throws IOException {
		card(true);
		// The payload must be read in order: the leading byte, then one string not checked here,
		// then serial and code.
		DataInputStream in = rec.last(107);
		check(MainCanvas.activeDialog == null && in.readByte() == 1, "the card goes as op 107 [1 …]");
		in.readUTF();
		check("123".equals(in.readUTF()) && "456".equals(in.readUTF()), "with serial and code");
	}

	public void cardWithOneFieldSendsNothing() {
		card(false);
		check(MainCanvas.activeDialog == DetailScreen.form && !rec.has(107), "one field filled: nothing sent");
	}

	public void j49AccountForm() throws IOException {
		open(0, 3);
		((TextField) DetailScreen.form.items.elementAt(0)).setText("tk");
		((TextField) DetailScreen.form.items.elementAt(1)).setText("mk");
		press(-6);
		// The account form uses the same op 107 as the card; only the leading byte differs, 0 here
		// against 1 for the card.
		check(rec.last(107).readByte() == 0 && MainCanvas.activeDialog == null, "the account form goes as op 107 [0 …]");
	}

	public void j52Quit() {
		// Checks nothing itself; MenuTest.j52Quit asserts the platform call that ending the game
		// makes.
		open(0, 5);
	}

	/** One item (id 41) in the bag. */
	private void bag() {
		// A fresh Vector with one item of id 41, so the id read back from ops 69 and 51 can only
		// come from that item.
		hero.bagItems = new Vector();
		hero.bagItems.addElement(item(41, 0, false));
	}

	public void j26ShopSell() throws IOException {
		bag();
		menu(1);
		press(-4);
		press(-5);
		// The first short of op 69 is the sold item's id.
		check(rec.last(69).readShort() == 41, "the shop's sell side sends op 69 with the item");
	}

	public void j27Inventory() throws IOException {
		bag();
		menu(2);
		press(-5);
		DataInputStream in = rec.last(51);
		// Op 51 [1, id] is also what j28Equipment expects for taking an item off, so the id is
		// what tells the two apart.
		check(in.readByte() == 1 && in.readShort() == 41, "an inventory item is worn by op 51");
		close();
	}

	public void j28Equipment() throws IOException {
		hero.equipmentList = new Vector();
		hero.equipmentList.addElement(item(42, 0, false));
		menu(5);
		check(gs.panel.tab == 2, "Trang bị opens the equipment");
		press(-5);
		DataInputStream in = rec.last(51);
		check(in.readByte() == 1 && in.readShort() == 42, "a worn item is taken off by op 51");
		close();
	}

	public void j29Potential() throws IOException {
		menu(4);
		// One step down before picking; the payload [0, 1] is stat 0 raised by one point.
		press(-2);
		press(-5);
		DataInputStream in = rec.last(50);
		check(in.readByte() == 0 && in.readShort() == 1, "a potential point goes as op 50 [stat 0, 1]");
		close();
	}

	/** Skill 0 at level 1 of a hero at level 60 with one point. */
	private void skills() {
		// A point in hand, a level-1 skill and hero level 60 make the add allowed, so j30Skills
		// can reach op 36.
		hero.skillLevels = new byte[] { 1, 0, 0, 0, 0 };
		hero.skillPoints = 1;
		hero.level = 60;
	}

	public void j30Skills() throws IOException {
		skills();
		menu(3);
		press(-2);
		press(-5);
		// -5 is pressed twice: the first press acts on the selected skill row, and the second is
		// needed before op 36 is sent.
		press(-5);
		check(rec.last(36).readByte() == 0, "a skill point goes as op 36 [skill 0]");
	}

	public void skillPointNeedsPointsAndStopsAtNine() {
		skills();
		hero.skillPoints = 0;
		// The action is run directly, not through keys: first with no points, then with a point
		// but skill 0 at level 9, so each refusal has a single cause.
		new AddSkillPointAction(gs.panel).execute();
		check(message().indexOf("hết điểm") >= 0, "no points left: refused");
		hero.skillPoints = 1;
		hero.skillLevels[0] = 9;
		new AddSkillPointAction(gs.panel).execute();
		check(message().indexOf("Không thể") >= 0 && !rec.has(36), "level 9 is the cap");
	}

	public void j31Info() {
		menu(6);
		check(gs.panel.tab == 5 && MainCanvas.overlay == gs.panel, "Thông tin opens the info");
		close();
	}

	public void j32Quests() throws IOException {
		hero.questNames = new String[] { "Q" };
		menu(7);
		press(-5);
		DataInputStream in = rec.last(52);
		// Op 52 [3, 0, 0] names quest row 0; afterwards questNames must be null and hasQuest
		// false.
		check(in.readByte() == 3 && in.readByte() == 0 && in.readShort() == 0, "giving up a quest sends op 52 [3, 0, 0]");
		check(hero.questNames == null && !hero.hasQuest, "and clears the hero's quest");
	}

	public void j23Friends() throws IOException {
		// The friend's id is stored as the string "31", and op 102 must carry it as the int 31.
		hero.friendIds.addElement("31");
		hero.friendNames.addElement("Ban");
		menu(10);
		check(labels().equals("Ban|"), "Bạn bè lists the friends");
		pick(0);
		DataInputStream in = rec.last(102);
		check(in.readByte() == 1 && in.readInt() == 31 && message().indexOf("Xin chờ") >= 0,
				"a friend is asked for by op 102 [1, id], then a wait");
	}

	public void noFriendsSaysSo() {
		menu(10);
		// With empty friend lists, the row shows a message instead of a list and sends no op 102.
		check(message().indexOf("Chưa có bạn") >= 0 && !rec.has(102), "no friend: Chưa có bạn, nothing sent");
	}

	public void j33Pk() throws IOException {
		menu(8);
		// The row sends op 67 [1] straight away, with no panel to close.
		check(rec.last(67).readByte() == 1, "Đồ sát sends op 67 [1]");
	}

	public void j34Party() {
		menu(9);
		check(gs.panel.tab == 6 && MainCanvas.overlay == gs.panel, "Nhóm opens the party");
		close();
	}

	public void j35Minimap() {
		menu(11);
		check(MiniMap.instance.visible, "Bản đồ opens the minimap");
		press(-7);
		check(!MiniMap.instance.visible, "the right soft key closes it");
	}

	/** MiniMap.open: a map without its overview image scrolls nothing, whatever arrow is held. */
	public void minimapWithoutItsImageScrollsNothing() {
		// Without the overview image, update() runs while keys 6 and 8 are held. The probe passes
		// if update() returns and the minimap stays visible.
		TileMap.overviewImage = null;
		menu(11);
		MainCanvas.keyDown[6] = MainCanvas.keyDown[8] = true;
		try {
			MiniMap.instance.update();
		} finally {
			// Clears the held keys even if update() throws, so later probes do not start with keys
			// down.
			MainCanvas.clearKeyDown();
		}
		check(MiniMap.instance.visible, "the minimap stays open");
	}

	public void j36WorldMap() {
		menu(12);
		check(MainCanvas.currentScreen == MainCanvas.mapScreen, "Bản đồ lớn shows the world map");
		// The left soft key on the world map returns to gs, where the right soft key is used for
		// the guide below.
		press(-6);
		check(MainCanvas.currentScreen == gs, "its left soft key returns to the world");
	}

	public void j37Guide() {
		menu(13);
		check(MainCanvas.currentScreen == MainCanvas.guideScreen, "Hướng dẫn shows the guide");
		press(-7);
		check(MainCanvas.currentScreen == gs, "Đóng returns to the world");
	}

	public void j38Interface() {
		int mode = gs.interfaceMode;
		menu(14);
		// The row steps interfaceMode through 0, 1, 2 and back: from 2 it must become (2 + 1) % 3
		// = 0.
		check(gs.interfaceMode == (mode + 1) % 3, "the interface row steps interfaceMode");
	}

	public void j39Exit() {
		// Opens the exit row only; MenuTest.j39Exit checks the resulting platform calls.
		menu(15);
	}
}
