package unnamed;

import java.io.DataInputStream;
import java.util.Vector;

/**
 * Runs inside the game (see GameHarness): the character panel's rules through the program's own
 * classes — the shop's money check and op 24, amount parsing, quick-slot assignment saved to the
 * record store, the exchange's 12-item limit and the blindfold's 3 minutes. Outgoing messages are
 * caught by a recorder put in place of PacketSender.connection; the state is restored at the end.
 */
public final class PanelRulesProbe implements Runnable {

    /** Keeps every message the game sends, as type and bytes. */
    static final class Recorder implements MessageListener {
        final Vector types = new Vector();
        final Vector bodies = new Vector();

        public void sendMessage(ByteMessage message) {
            types.addElement(new Integer(message.type));
            bodies.addElement(message.toByteArray());
        }
    }

    public void run() {
        try {
            for (int i = 0; i < 200 && (MainCanvas.instance == null || MainCanvas.player == null
                    || MainCanvas.frame < 5); i++) {
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException("interrupted");
        }
        PacketSender sender = PacketSender.getInstance();
        MessageListener oldConnection = sender.connection;
        Recorder rec = new Recorder();
        sender.connection = rec;
        Actor hero = MainCanvas.player.playerData;
        String oldId = hero.playerId;
        int oldMoney = hero.values[0];
        try {
            shop(rec, hero);
            amounts(rec, hero);
            quickSlots(hero);
            exchangeLimit(rec, hero);
            blindfold(rec, hero);
            tabs(hero);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("reading a message: " + e);
        } finally {
            sender.connection = oldConnection;
            hero.playerId = oldId;
            hero.values[0] = oldMoney;
            hero.markedItems.removeAllElements();
            MainCanvas.inputHandler = null;
            MainCanvas.overlay = null;
        }
    }

    private static InventoryItem goods(int id, int price) {
        ItemData data = new ItemData();
        data.label = "g";
        data.type = 5;
        data.price = price;
        data.slot = price;
        data.basePrice = price;
        InventoryItem item = new InventoryItem();
        item.id = (short) id;
        item.template = data;
        return item;
    }

    private static void shop(Recorder rec, Actor hero) throws java.io.IOException {
        DetailScreen panel = MainCanvas.player.panel;
        panel.open(11, false);
        panel.subMode = 1;
        check(MainCanvas.overlay == panel && !panel.isReady(), "open() shows the panel");
        InventoryItem item = goods(7, 100);
        hero.values[0] = 250;
        panel.purchase(item, 3, true);
        check(hero.values[0] == 250, "too little money charges nothing");
        check(rec.types.size() == 0, "too little money sends nothing");
        check(message().indexOf("Kh\u00f4ng \u0111\u1ee7 ti\u1ec1n") >= 0, "too little money says so: " + message());
        panel.purchase(item, 2, true);
        check(hero.values[0] == 50, "two at 100 charge 200, left " + hero.values[0]);
        check(rec.types.size() == 1 && ((Integer) rec.types.elementAt(0)).intValue() == 24, "the buy goes as op 24");
        DataInputStream in = body(rec, 0);
        check(in.readByte() == 1, "one cart row");
        check(in.readByte() == 3 && in.readShort() == 7 && in.readShort() == 2, "row: type 3 (equipment), item 7, quantity 2");
        check(panel.inventory.size() == 0 && DetailScreen.prices.size() == 0, "the cart is emptied after checkout");
        rec.types.removeAllElements();
        rec.bodies.removeAllElements();
        panel.close();
        check(MainCanvas.overlay != panel && panel.isReady(), "close() hides the panel");
    }

    private static void amounts(Recorder rec, Actor hero) throws java.io.IOException {
        DetailScreen panel = MainCanvas.player.panel;
        panel.open(11, false);
        panel.subMode = 1;
        InventoryItem item = goods(9, 10);
        hero.values[0] = 100;
        String[] typed = { "", "x1", "4" };
        for (int i = 0; i < typed.length; i++) {
            MainCanvas.overlay = null;
            DetailScreen.amountDialog = new SelectionDialog("");
            TextField field = new TextField();
            field.setText(typed[i]);
            DetailScreen.amountDialog.addItem(field);
            MainCanvas.inputHandler = DetailScreen.amountDialog;
            new ParseAmountAction(panel, item).execute();
            check(MainCanvas.inputHandler == null, "the amount dialog closes on '" + typed[i] + "'");
            if (i == 0) {
                check(MainCanvas.overlay == null && hero.values[0] == 100, "empty input buys nothing, says nothing");
            }
            if (i == 1) {
                check(MainCanvas.overlay == MainCanvas.messageBox && message().startsWith("Vui"), "letters are refused: " + message());
                check(hero.values[0] == 100, "letters buy nothing");
            }
        }
        check(hero.values[0] == 60, "the amount 4 at 10 charges 40: money " + hero.values[0]);
        check(rec.types.size() == 1, "one message for the three inputs");
        DataInputStream in = body(rec, 0);
        check(in.readByte() == 1 && in.readByte() == 3 && in.readShort() == 9 && in.readShort() == 4, "4 of item 9");
        rec.types.removeAllElements();
        rec.bodies.removeAllElements();
        // A quantity that does not fit op 24's short is not bought.
        hero.values[0] = Integer.MAX_VALUE;
        panel.purchase(goods(9, 0), 40000, true);
        check(rec.types.size() == 0, "40000 does not fit the quantity short");
        panel.close();
    }

    private static void quickSlots(Actor hero) {
        DetailScreen panel = MainCanvas.player.panel;
        hero.playerId = "probe";
        new UseSlot1Action(panel, 6).execute();
        check(hero.quickSlots[1].state == 1 && hero.quickSlots[1].getSkillIndex() == 6, "slot 1 holds skill 6");
        check(RecordStorage.loadFirstByte("probe_qstype1") == 1, "slot 1 saved as a skill");
        check(RecordStorage.loadFirstByte("probe_qsmapto1") == 6, "slot 1 saved with skill 6");
        new UseSlot4Action(panel, 4).execute();
        check(hero.quickSlots[4].state == 2 && hero.quickSlots[4].getIcon() == 4, "slot 4 holds item 4");
        check(RecordStorage.loadFirstByte("probe_qstype4") == 2, "slot 4 saved as an item");
        check(RecordStorage.loadFirstByte("probe_qsmapto4") == 4, "slot 4 saved with item 4");
    }

    private static void exchangeLimit(Recorder rec, Actor hero) {
        DetailScreen panel = MainCanvas.player.panel;
        Vector oldBag = hero.bagItems;
        hero.bagItems = new Vector();
        try {
            hero.bagItems.addElement(goods(30, 1));
            panel.open(8, false);
            panel.selectedIndex = 0;
            for (int i = 0; i < 12; i++) {
                hero.markedItems.addElement(new Short((short) (100 + i)));
            }
            new ToggleFavoriteAction(panel).execute();
            check(rec.types.size() == 0, "a 13th mark is refused");
            hero.markedItems.removeElementAt(0);
            new ToggleFavoriteAction(panel).execute();
            check(rec.types.size() == 1 && ((Integer) rec.types.elementAt(0)).intValue() == 66, "the 12th mark goes as op 66");
            rec.types.removeAllElements();
            rec.bodies.removeAllElements();
            panel.close();
        } finally {
            hero.bagItems = oldBag;
        }
    }

    private static void blindfold(Recorder rec, Actor hero) throws java.io.IOException {
        DetailScreen panel = MainCanvas.player.panel;
        hero.wanted = true;
        new EquipBlindfoldAction(panel, 15).execute();
        check(rec.types.size() == 0 && hero.blindfoldLevel == 0, "no blindfold while wanted");
        hero.wanted = false;
        new EquipBlindfoldAction(panel, 15).execute();
        check(hero.blindfoldLevel == 15 && rec.types.size() == 1, "blindfold 15 worn and sent");
        DataInputStream in = body(rec, 0);
        check(in.readByte() == 1 && in.readShort() == 15, "op 51 names blindfold 15");
        new RemoveBlindfoldAction(panel).execute();
        check(hero.blindfoldLevel == 15 && rec.types.size() == 1, "not taken off within 3 minutes");
        hero.blindfoldTime -= 180001L;
        new RemoveBlindfoldAction(panel).execute();
        check(hero.blindfoldLevel == 0 && rec.types.size() == 2, "taken off after 3 minutes");
        hero.blindfoldTime = 0;
    }

    /** Every tab builds its rows from the hero and paints them; a row's action runs on fire. */
    private static void tabs(Actor hero) {
        DetailScreen panel = MainCanvas.player.panel;
        Vector oldBag = hero.bagItems;
        int[] oldCounts = hero.statPoints;
        hero.bagItems = new Vector();
        try {
            hero.bagItems.addElement(goods(31, 1));
            hero.statPoints = new int[25];
            hero.statPoints[1] = 3;
            hero.statPoints[15] = 1;
            javax.microedition.lcdui.Graphics g = javax.microedition.lcdui.Image.createImage(MainCanvas.width, MainCanvas.height).getGraphics();
            int[] tabs = { 1, 2, 3, 4, 5, 6, 7, 8, 11 };
            for (int i = 0; i < tabs.length; i++) {
                panel.open(tabs[i], false);
                if (tabs[i] == 11) {
                    panel.subMode = 1;
                    panel.actionLabel = "Mua";
                    DetailScreen.refresh(panel);
                }
                panel.paint(g);
            }
            panel.open(4, false);
            panel.subMode = 2;
            DetailScreen.refresh(panel);
            panel.paint(g);
            // Inventory: row 0 is the bag item, row 1 the potion (3 actions → popup), row 2 the blindfold.
            panel.open(1, false);
            panel.selectedIndex = 1;
            MainCanvas.keyPressed[5] = true;
            panel.update();
            check(MainCanvas.transition.visible, "a row with several actions opens a popup");
            MainCanvas.transition.visible = false;
            panel.close();
        } finally {
            hero.bagItems = oldBag;
            hero.statPoints = oldCounts;
        }
    }

    private static DataInputStream body(Recorder rec, int i) {
        return new DataInputStream(new java.io.ByteArrayInputStream((byte[]) rec.bodies.elementAt(i)));
    }

    private static String message() {
        StringBuffer sb = new StringBuffer();
        String[] lines = MainCanvas.messageBox.labels;
        for (int i = 0; lines != null && i < lines.length; i++) {
            sb.append(lines[i]).append(' ');
        }
        return sb.toString();
    }

    private static void check(boolean ok, String what) {
        if (!ok) {
            throw new IllegalStateException(what);
        }
    }
}
