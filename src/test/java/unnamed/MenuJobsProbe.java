package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The main menu's jobs inside the game (see GameHarness), by keys with the world shown: each row
 * (J24–J39 but the shop's buy and the friends), the settings' entries (J13, J48, J49, J52 quit)
 * and the panel rows the menu opens. Messages go to a recorder in place of the connection.
 */
public final class MenuJobsProbe implements Runnable {

	private WorldProbes.Recorder rec;

	public void run() {
		GameScreen gs = WorldProbes.enter(3, 3);
		PacketSender sender = PacketSender.getInstance();
		MessageListener connection = sender.connection;
		rec = new WorldProbes.Recorder();
		sender.connection = rec;
		Actor hero = gs.playerData;
		Vector bag = hero.bagItems;
		Vector worn = hero.equipmentList;
		byte[] levels = hero.skillLevels;
		MainCanvas.currentScreen = gs;
		try {
			settings(gs);
			panelRows(gs, hero);
			views(gs);
		} catch (IOException e) {
			throw new IllegalStateException("reading a message: " + e);
		} finally {
			sender.connection = connection;
			hero.bagItems = bag;
			hero.equipmentList = worn;
			hero.skillLevels = levels;
			gs.viewMode = 0;
			gs.interfaceMode = 0;
			MainCanvas.inputHandler = null;
			MainCanvas.transition.visible = false;
			MainMenu.instance.visible = false;
			MainCanvas.overlay = null;
			WorldProbes.leave(gs);
		}
	}

	/** Row 0 and the settings list: names (J24), village (J13), card (J48), account (J49), quit (J52). */
	private void settings(GameScreen gs) throws IOException {
		open(0, 0);
		WorldProbes.check(gs.viewMode == 2, "Ẩn tên hides the names");
		open(0, 1);
		WorldProbes.check(rec.has(31) && WorldProbes.message().indexOf("Xin chờ") >= 0, "Về làng sends op 31 and waits");
		MainCanvas.clearOverlay();
		open(0, 2);
		WorldProbes.check(MainCanvas.inputHandler == DetailScreen.form, "Nạp thẻ opens the two-field form");
		((TextField) DetailScreen.form.items.elementAt(0)).setText("123");
		WorldProbes.press(-6);
		WorldProbes.check(MainCanvas.inputHandler == DetailScreen.form && !rec.has(107), "one field filled: nothing sent");
		((TextField) DetailScreen.form.items.elementAt(1)).setText("456");
		WorldProbes.press(-6);
		DataInputStream in = rec.last(107);
		WorldProbes.check(MainCanvas.inputHandler == null && in.readByte() == 1, "the card goes as op 107 [1 …]");
		in.readUTF();
		WorldProbes.check("123".equals(in.readUTF()) && "456".equals(in.readUTF()), "with serial and code");
		MainCanvas.clearOverlay();
		rec.sent.removeAllElements();
		open(0, 3);
		((TextField) DetailScreen.form.items.elementAt(0)).setText("tk");
		((TextField) DetailScreen.form.items.elementAt(1)).setText("mk");
		WorldProbes.press(-6);
		WorldProbes.check(rec.last(107).readByte() == 0 && MainCanvas.inputHandler == null, "the account form goes as op 107 [0 …]");
		MainCanvas.clearOverlay();
		open(0, 5);
	}

	/** Shop sell (J26), inventory (J27), equipment (J28), potential (J29), skills (J30), info (J31), quests (J32), party (J34). */
	private void panelRows(GameScreen gs, Actor hero) throws IOException {
		ItemData[] items = (ItemData[]) Drawing.itemData.elementAt(0);
		hero.bagItems = new Vector();
		hero.bagItems.addElement(item(41, items[0]));
		menu(1);
		WorldProbes.press(-4);
		WorldProbes.press(-5);
		WorldProbes.check(rec.last(69).readShort() == 41, "the shop's sell side sends op 69 with the item");
		MainCanvas.clearOverlay();

		menu(2);
		WorldProbes.press(-5);
		DataInputStream in = rec.last(51);
		WorldProbes.check(in.readByte() == 1 && in.readShort() == 41, "an inventory item is worn by op 51");
		close();
		hero.equipmentList = new Vector();
		hero.equipmentList.addElement(item(42, items[0]));
		menu(5);
		WorldProbes.check(gs.panel.tab == 2, "Trang bị opens the equipment");
		WorldProbes.press(-5);
		in = rec.last(51);
		WorldProbes.check(in.readByte() == 1 && in.readShort() == 42, "a worn item is taken off by op 51");
		close();

		menu(4);
		WorldProbes.press(-2);
		WorldProbes.press(-5);
		in = rec.last(50);
		WorldProbes.check(in.readByte() == 0 && in.readShort() == 1, "a potential point goes as op 50 [stat 0, 1]");
		close();

		hero.skillLevels = new byte[] { 1, 0, 0, 0, 0 };
		hero.skillPoints = 1;
		hero.level = 60;
		menu(3);
		WorldProbes.press(-2);
		WorldProbes.press(-5);
		WorldProbes.press(-5);
		WorldProbes.check(rec.last(36).readByte() == 0, "a skill point goes as op 36 [skill 0]");
		MainCanvas.clearOverlay();
		rec.sent.removeAllElements();
		hero.skillPoints = 0;
		new AddSkillPointAction(gs.panel).execute();
		WorldProbes.check(WorldProbes.message().indexOf("hết điểm") >= 0, "no points left: refused");
		hero.skillPoints = 1;
		hero.skillLevels[0] = 9;
		new AddSkillPointAction(gs.panel).execute();
		WorldProbes.check(WorldProbes.message().indexOf("Không thể") >= 0 && !rec.has(36), "level 9 is the cap");
		MainCanvas.clearOverlay();

		menu(6);
		WorldProbes.check(gs.panel.tab == 5 && MainCanvas.overlay == gs.panel, "Thông tin opens the info");
		close();
		hero.questNames = new String[] { "Q" };
		menu(7);
		WorldProbes.press(-5);
		in = rec.last(52);
		WorldProbes.check(in.readByte() == 3 && in.readByte() == 0 && in.readShort() == 0, "giving up a quest sends op 52 [3, 0, 0]");
		WorldProbes.check(hero.questNames == null && !hero.hasQuest, "and clears the hero's quest");
		MainCanvas.clearOverlay();
		menu(9);
		WorldProbes.check(gs.panel.tab == 6 && MainCanvas.overlay == gs.panel, "Nhóm opens the party");
		close();
	}

	/** PK (J33), minimap (J35), world map (J36), guide (J37), interface (J38), exit (J39). */
	private void views(GameScreen gs) throws IOException {
		menu(8);
		WorldProbes.check(rec.last(67).readByte() == 1, "Đồ sát sends op 67 [1]");
		menu(11);
		WorldProbes.check(MiniMap.instance.visible, "Bản đồ opens the minimap");
		WorldProbes.press(-7);
		WorldProbes.check(!MiniMap.instance.visible, "the right soft key closes it");
		menu(12);
		WorldProbes.check(MainCanvas.currentScreen == MainCanvas.mapScreen, "Bản đồ lớn shows the world map");
		WorldProbes.press(-6);
		WorldProbes.check(MainCanvas.currentScreen == gs, "its left soft key returns to the world");
		menu(13);
		WorldProbes.check(MainCanvas.currentScreen == MainCanvas.hud, "Hướng dẫn shows the guide");
		WorldProbes.press(-7);
		WorldProbes.check(MainCanvas.currentScreen == gs, "Đóng returns to the world");
		int mode = gs.interfaceMode;
		menu(14);
		WorldProbes.check(gs.interfaceMode == (mode + 1) % 3, "the interface row steps interfaceMode");
		menu(15);
	}

	/** Left soft key, then the menu's row. */
	private static void menu(int row) {
		WorldProbes.press(-6);
		WorldProbes.check(MainMenu.instance.visible, "the left soft key opens the menu");
		WorldProbes.menuRow(row);
	}

	/** A menu row, then row n of the list it opens. */
	private static void open(int row, int n) {
		menu(row);
		WorldProbes.check(MainCanvas.transition.visible, "row " + row + " opens a list");
		for (int i = 0; i < n; i++) {
			WorldProbes.press(-2);
		}
		WorldProbes.press(-5);
	}

	private static void close() {
		WorldProbes.press(-7);
		WorldProbes.check(MainCanvas.overlay == null, "the right soft key closes the panel");
	}

	private static InventoryItem item(int id, ItemData template) {
		InventoryItem item = new InventoryItem();
		item.id = (short) id;
		item.template = template;
		return item;
	}
}
