/*
 * Calls DetailScreen and its action classes directly, not through keys, and checks money, rec and
 * the record store. goods() builds bag and shop items whose price sets every cost field. shop()
 * opens tab 11 on its buy side. The shop probes follow one buy path: purchase() checks money,
 * charges it, sends op 24 and empties the cart. ParseAmountAction takes a typed amount into that
 * same path. Other probes cover quick slots, trade marks, the blindfold's timing and a paint pass
 * over every tab.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The character panel's jobs and rules through the program's own classes (see PanelTest): the
 * shop's money check and op 24, amount parsing, quick slots saved to the record store, the
 * exchange's 12-item limit, the blindfold's 3 minutes, every tab painted.
 */
public final class PanelProbe extends Probe {

    /**
     * Sets price, slot and basePrice all to `price`, so goods(7, 100) costs 100 whichever field
     * the shop reads.
     */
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

    /** The shop opened on its buy side. */
    private DetailScreen shop() {
        DetailScreen panel = gs.panel;
        panel.open(11, false);
        panel.subMode = 1;
        return panel;
    }

    public void j25ShopBuy() throws IOException {
        DetailScreen panel = shop();
        check(MainCanvas.overlay == panel && !panel.isReady(), "open() shows the panel");
        hero.values[0] = 250;
        // Two at 100 cost 200: 250 leaves 50, and one op 24 [1 row; type 3, item 7, quantity 2] is
        // sent.
        panel.purchase(goods(7, 100), 2, true);
        check(hero.values[0] == 50, "two at 100 charge 200, left " + hero.values[0]);
        check(rec.sent.size() == 1 && rec.has(24), "the buy goes as op 24");
        DataInputStream in = rec.last(24);
        check(in.readByte() == 1, "one cart row");
        check(in.readByte() == 3 && in.readShort() == 7 && in.readShort() == 2, "row: type 3 (equipment), item 7, quantity 2");
        // Both the panel's cart and the static DetailScreen.prices must be empty after checkout,
        // so the next buy starts clean.
        check(panel.cart.size() == 0 && DetailScreen.prices.size() == 0, "the cart is emptied after checkout");
        panel.close();
        check(MainCanvas.overlay != panel && panel.isReady(), "close() hides the panel");
    }

    public void shopRefusesTooLittleMoney() {
        DetailScreen panel = shop();
        hero.values[0] = 250;
        // Three at 100 cost 300, more than 250: money stays, nothing is sent, and a message
        // explains why.
        panel.purchase(goods(7, 100), 3, true);
        check(hero.values[0] == 250, "too little money charges nothing");
        check(rec.sent.size() == 0, "too little money sends nothing");
        check(message().indexOf("Kh\u00f4ng \u0111\u1ee7 ti\u1ec1n") >= 0, "too little money says so: " + message());
    }

    public void amountsAreParsedAndMustFitAShort() throws IOException {
        DetailScreen panel = shop();
        InventoryItem item = goods(9, 10);
        hero.values[0] = 100;
        // "" closes the dialog silently, "x1" shows a message starting "Vui", and "4" buys 4 × 10
        // = 40, leaving 60. Across the three inputs only one op 24 is sent.
        String[] typed = { "", "x1", "4" };
        for (int i = 0; i < typed.length; i++) {
            // The overlay is reset on each pass, so the message-box check for "x1" sees only that
            // input's result.
            MainCanvas.overlay = null;
            // Each pass makes a new amount dialog holding one text field and sets it active, so
            // the action has a dialog to close.
            DetailScreen.amountDialog = new SelectionDialog("");
            TextField field = new TextField();
            field.setText(typed[i]);
            DetailScreen.amountDialog.addItem(field);
            MainCanvas.activeDialog = DetailScreen.amountDialog;
            new ParseAmountAction(panel, item).execute();
            check(MainCanvas.activeDialog == null, "the amount dialog closes on '" + typed[i] + "'");
            if (i == 0) {
                check(MainCanvas.overlay == null && hero.values[0] == 100, "empty input buys nothing, says nothing");
            }
            if (i == 1) {
                check(MainCanvas.overlay == MainCanvas.messageBox && message().startsWith("Vui"), "letters are refused: " + message());
                check(hero.values[0] == 100, "letters buy nothing");
            }
        }
        check(hero.values[0] == 60, "the amount 4 at 10 charges 40: money " + hero.values[0]);
        check(rec.sent.size() == 1, "one message for the three inputs");
        DataInputStream in = rec.last(24);
        check(in.readByte() == 1 && in.readByte() == 3 && in.readShort() == 9 && in.readShort() == 4, "4 of item 9");
        rec.clear();
        // With unlimited money and a price of 0, money cannot be what refuses the buy: 40000 is
        // above 32767, the largest short.
        hero.values[0] = Integer.MAX_VALUE;
        panel.purchase(goods(9, 0), 40000, true);
        check(rec.sent.size() == 0, "40000 does not fit the quantity short");
    }

    public void j15QuickSlots() {
        // Record store names start with playerId, for example "probe_qstype1" for slot 1's type
        // and "probe_qsmapto1" for its skill.
        hero.playerId = "probe";
        new AssignSlot1Action(gs.panel, 6).execute();
        check(hero.quickSlots[1].state == 1 && hero.quickSlots[1].getSkillIndex() == 6, "slot 1 holds skill 6");
        check(RecordStorage.loadFirstByte("probe_qstype1") == 1, "slot 1 saved as a skill");
        check(RecordStorage.loadFirstByte("probe_qsmapto1") == 6, "slot 1 saved with skill 6");
        new AssignSlot4Action(gs.panel, 4).execute();
        // State 2 marks an item slot, against state 1 for a skill slot.
        check(hero.quickSlots[4].state == 2 && hero.quickSlots[4].getIcon() == 4, "slot 4 holds item 4");
        check(RecordStorage.loadFirstByte("probe_qstype4") == 2, "slot 4 saved as an item");
        check(RecordStorage.loadFirstByte("probe_qsmapto4") == 4, "slot 4 saved with item 4");
    }

    public void exchangeMarksStopAtTwelve() {
        DetailScreen panel = gs.panel;
        hero.bagItems = new Vector();
        hero.bagItems.addElement(goods(30, 1));
        panel.open(8, false);
        panel.selectedIndex = 0;
        // Fills the marks with 12 ids from 100 to 111, so marking bag row 0 would be the 13th and
        // must send nothing.
        for (int i = 0; i < 12; i++) {
            hero.markedItems.addElement(new Short((short) (100 + i)));
        }
        new ToggleTradeItemAction(panel).execute();
        check(rec.sent.size() == 0, "a 13th mark is refused");
        // With one mark dropped, 11 remain, and the same toggle is accepted as op 66.
        hero.markedItems.removeElementAt(0);
        new ToggleTradeItemAction(panel).execute();
        check(rec.sent.size() == 1 && rec.has(66), "the 12th mark goes as op 66");
    }

    public void j45Blindfold() throws IOException {
        new EquipBlindfoldAction(gs.panel, 15).execute();
        check(hero.blindfoldLevel == 15 && rec.sent.size() == 1, "blindfold 15 worn and sent");
        DataInputStream in = rec.last(51);
        // Op 51 [1, 15] is sent when blindfold 15 is put on.
        check(in.readByte() == 1 && in.readShort() == 15, "op 51 names blindfold 15");
        // Moves blindfoldTime back by 180001 ms, one millisecond past 3 minutes. With the bag
        // empty and every count 0, the inventory tab's first row is the worn blindfold, and the
        // key-5 update takes it off with a second message.
        hero.blindfoldTime -= 180001L;
        hero.bagItems = new Vector();
        hero.itemCounts = new int[25];
        gs.panel.open(1, false);
        MainCanvas.keyPressed[5] = true;
        gs.panel.update();
        check(hero.blindfoldLevel == 0 && rec.sent.size() == 2, "the worn one's row stays (count 0) and takes it off after 3 minutes");
    }

    public void blindfoldNotWhileWantedNorOffWithinThreeMinutes() {
        hero.wanted = true;
        // While wanted, equipping sends nothing and leaves blindfoldLevel 0.
        new EquipBlindfoldAction(gs.panel, 15).execute();
        check(rec.sent.size() == 0 && hero.blindfoldLevel == 0, "no blindfold while wanted");
        hero.wanted = false;
        new EquipBlindfoldAction(gs.panel, 15).execute();
        // Taking the blindfold off at once is refused: the level stays 15, and only the equip
        // message has been sent.
        new RemoveBlindfoldAction(gs.panel).execute();
        check(hero.blindfoldLevel == 15 && rec.sent.size() == 1, "not taken off within 3 minutes");
    }

    /** Every tab builds its rows from the hero and paints them; a row's action runs on fire. */
    public void everyTabPaintsAndARowOfSeveralActionsOpensAPopup() {
        DetailScreen panel = gs.panel;
        hero.bagItems = new Vector();
        hero.bagItems.addElement(goods(31, 1));
        hero.itemCounts = new int[25];
        hero.itemCounts[1] = 3;
        hero.itemCounts[15] = 1;
        // An offscreen image the size of the canvas; the paint pass checks nothing itself, so the
        // probe fails only if a paint throws.
        javax.microedition.lcdui.Graphics g = javax.microedition.lcdui.Image.createImage(MainCanvas.width, MainCanvas.height).getGraphics();
        int[] tabs = { 1, 2, 3, 4, 5, 6, 7, 8, 11 };
        for (int i = 0; i < tabs.length; i++) {
            panel.open(tabs[i], false);
            // Tab 11 must be switched to its buy side and refreshed before painting, as the shop
            // probes do through shop().
            if (tabs[i] == 11) {
                panel.subMode = 1;
                panel.actionLabel = "Mua";
                DetailScreen.refresh(panel);
            }
            panel.paint(g);
        }
        // Tab 4 with subMode 2 is the upgrade view that NpcsProbe reaches at the smith; it is
        // painted after its own refresh.
        panel.open(4, false);
        panel.subMode = 2;
        DetailScreen.refresh(panel);
        panel.paint(g);
        // Inventory: row 0 is the bag item, row 1 the potion (3 actions → popup), row 2 the blindfold.
        panel.open(1, false);
        panel.selectedIndex = 1;
        // Sets key 5 as pressed, so that update() runs the action of row 1.
        MainCanvas.keyPressed[5] = true;
        panel.update();
        check(MainCanvas.popupMenu.visible, "a row with several actions opens a popup");
    }
}
