/*
 * Builds a scrolling list for whichever tab is open and lets the keys act on its rows. open
 * records the tab, rebuilds the rows and installs the panel as the overlay. Each frame, update
 * moves the selection and calls RefreshStateAction every tenth frame, or when tab and subMode no
 * longer match the last build. It runs the selected row's Buttons either at once (one Button) or
 * through MainCanvas.popupMenu (several). paint draws the rows in a window that follows the
 * selection, and the static fields are shared by every instance and reset by cinitclone or clears.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * DetailScreen - the tabbed character panel (inventory 1, equipment 2, potential 3, skills 4,
 * info 5, party 6, quests 7, exchange 8, shop 11). Shown as MainCanvas.overlay while open;
 * anything that clears or replaces the overlay closes it. Also owns the amount dialog and the
 * two-field input form.
 */
public final class DetailScreen extends OverlayScreen {

    /**
     * Set only by show; it holds the two TextFields built by newField, with the first one selected
     * and focused.
     */
    public static SelectionDialog form;
    /**
     * Rebuilt by selectIndex each time a goods row is chosen in shop buy mode, and then handed to
     * MainCanvas.activeDialog.
     */
    public static SelectionDialog amountDialog;
    public static Image avatarImage;
    public static int requestType;
    public static int selectedMode;
    public static Vector selectedOptions;
    public static Vector prices;
    /**
     * purchase and cinitclone set this to -1, while clears sets it to 0.
     */
    public static int pendingValue;

    public int tab;
    /**
     * On tab 4 the value 2 switches to the upgrade list. On tab 11 the value 1 lists goods to buy,
     * and any other value lists the bag for selling. open zeroes it unless keep is set.
     */
    public int subMode;
    /**
     * Appended to the shop title after a dash; null shows the bare title.
     */
    public String actionLabel;
    /**
     * buildRows clamps it into 0..rows-1, or 0 when there are no rows.
     */
    public int selectedIndex;
    /**
     * Written by runRow on the skills list and by SkillPointAction before AddSkillPointAction
     * runs.
     */
    public int skillIndex;
    public boolean itemToggle;
    public boolean recordToggle;
    public Vector bag = new Vector();
    /**
     * checkout reads its entries as InventoryItems, groups them by id and empties it after
     * sending.
     */
    public Vector cart = new Vector();
    public int price;

    // Rows of the open tab: label, right-hand text, icon frame (-1 none) and the Buttons it offers.
    private Vector rowLabels = new Vector();
    /**
     * addRow appends to all four vectors together, so index i names the same row in each.
     */
    private Vector rowInfos = new Vector();
    private Vector rowActions = new Vector();
    private Vector rowIcons = new Vector();
    /**
     * Index of the first drawn row; paint moves it so the selected row stays inside the visible
     * window.
     */
    private int scroll;
    /**
     * Set while the row popup is open, so the first frame after it closes can rebuild the rows and
     * drop keys.
     */
    private boolean popupSeen;
    // tab * 100 + subMode of the rows last built; callers set subMode after open().
    private int builtFor = -1;
    // Bag counts 21-24 are drawn with effect frames 3, 3, 6, 6, as SkillSlot.draw does.
    private final byte[] countFrames = { 3, 3, 6, 6 };

    static {
        Static.regClass(30);
        // The static fields get their starting values when the class loads.
        cinitclone();
    }

    /**
     * Unlike clears, this creates fresh prices and selectedOptions vectors. clearTab and checkout
     * call removeAllElements on them, so cinitclone has to run after clears before either is used.
     */
    public static void cinitclone() {
        form = null;
        amountDialog = null;
        avatarImage = null;
        requestType = 0;
        selectedMode = 0;
        selectedOptions = new Vector();
        prices = new Vector();
        pendingValue = -1;
    }

    public static void clears() {
        form = null;
        amountDialog = null;
        avatarImage = null;
        requestType = 0;
        selectedMode = 0;
        selectedOptions = null;
        prices = null;
        pendingValue = 0;
    }

    public DetailScreen() {
        this.leftButton = new Button("Ch\u1ecdn", null);
        this.rightButton = new Button("\u0110\u00f3ng", null);
    }

    /** Opens the two-field form (e.g. card serial and code); both fields run the same actions. */
    public static void show(Action first, Action second, String label1, String label2) {
        // The form sits 120 px above the bottom, with fields at +26 and +58; on a 320 px screen
        // that is y 200, with fields at 226 and 258.
        form = new SelectionDialog("");
        form.y = MainCanvas.height - 120;
        form.height = 100;
        TextField f1 = newField(form, label1, form.y + 26, first);
        newField(form, label2, form.y + 58, second);
        // Selecting and focusing the first field sends typing to the label1 field first.
        form.selectItem(f1);
        f1.focused = true;
    }

    private static TextField newField(SelectionDialog dialog, String label, int y, Action action) {
        // Each field is inset 5 px from the dialog's left edge, is 10 px narrower than the dialog
        // and is 16 px high.
        TextField field = new TextField();
        field.label = label;
        field.posX = dialog.x + 5;
        field.posY = y;
        field.width = dialog.width - 10;
        field.height = 16;
        field.action = action;
        dialog.addItem(field);
        return field;
    }

    /** Empties the open tab's cart and selection. */
    public static void clearTab(DetailScreen screen) {
        screen.cart.removeAllElements();
        screen.bag.removeAllElements();
        // prices and selectedOptions are static, so this empties them for every panel, not just
        // this one.
        prices.removeAllElements();
        selectedOptions.removeAllElements();
        screen.selectedIndex = 0;
        screen.scroll = 0;
        screen.price = 0;
        // Rebuilding last means the rows match the emptied cart and the zeroed selection.
        refresh(screen);
    }

    /** Rebuilds the rows of the open tab from the hero's present data. */
    public static void refresh(DetailScreen screen) {
        screen.buildRows();
    }

    /** Wears (or, when worn, takes off) the blindfold of this bag count index: op 51. */
    public static void equipBlindfold(int index) {
        // The count index goes out unchanged as the item id, with 0, 1 and 0 in the remaining
        // fields.
        PacketSender.getInstance().sendUseItem((short) index, (byte) 0, (byte) 1, (short) 0);
    }

    public void open(int tab, boolean keep) {
        this.tab = tab;
        // With keep set, the selection, scroll, subMode, actionLabel and both toggles survive;
        // popupSeen is always cleared.
        if (!keep) {
            this.selectedIndex = 0;
            this.scroll = 0;
            this.subMode = 0;
            this.actionLabel = null;
            this.itemToggle = false;
            this.recordToggle = false;
        }
        this.popupSeen = false;
        // Rows are built before the panel becomes the overlay, so its first frame already has
        // them.
        buildRows();
        MainCanvas.overlay = this;
    }

    public void close() {
        // Clears the overlay only when this panel is the one shown, leaving any other overlay in
        // place.
        if (MainCanvas.overlay == this) {
            MainCanvas.overlay = null;
        }
    }

    /** True while the panel is not on screen (PopupBox shows its boxes only then). */
    public boolean isReady() {
        return MainCanvas.overlay != this;
    }

    public void selectIndex(int index) {
        this.selectedIndex = index;
        // Outside shop buy mode the call only records the index.
        if (this.tab != 11 || this.subMode != 1) {
            return;
        }
        // shopItems is rebuilt here in the same template order that buildShop used, so index i
        // reaches the same goods as row i while Assets.itemData is unchanged.
        InventoryItem item = (InventoryItem) shopItems().elementAt(index);
        amountDialog = new SelectionDialog(item.template.label);
        // The field's action is a ParseAmountAction holding this panel and the chosen item.
        TextField field = newField(amountDialog, "S\u1ed1 l\u01b0\u1ee3ng", amountDialog.y + 28, new ParseAmountAction(this, item));
        field.setInputMode(1);
        amountDialog.selectItem(field);
        field.focused = true;
        MainCanvas.activeDialog = amountDialog;
    }

    /** Buys amount of a shop item: charged here, sent at once (op 24) when send is set. */
    public void purchase(InventoryItem item, int amount, boolean send) {
        // op 24 carries the quantity as a short.
        if (amount <= 0 || amount > Short.MAX_VALUE) {
            return;
        }
        // template.slot serves as the unit price, as the goods rows show it. The product is taken
        // as a long, so a large price times up to 32767 units cannot wrap. With 1000 money and a
        // price of 300, three units (900) pass and four units (1200) are refused.
        if (MainCanvas.player.playerData.values[0] < (long) item.template.slot * amount) {
            MainCanvas.showMessage("Kh\u00f4ng \u0111\u1ee7 ti\u1ec1n", false);
            return;
        }
        pendingValue = -1;
        // BuyToListAction runs once per unit, so an amount of 3 means three runs before anything
        // is sent.
        for (int i = 0; i < amount; i++) {
            new BuyToListAction(this, item).execute();
        }
        // Without send, the units stay in the cart for a later checkout.
        if (send) {
            checkout();
        }
    }

    /** Sends the cart (op 24) and empties it; the server's T17/T18 settle bag and money. */
    private void checkout() {
        Vector rows = new Vector();
        for (int i = 0; i < this.cart.size(); i++) {
            InventoryItem item = (InventoryItem) this.cart.elementAt(i);
            ShopItem row = null;
            // A linear search for an existing row with this id; a cart holding A, A, B yields row
            // A with quantity 2 and row B with quantity 1.
            for (int j = 0; j < rows.size(); j++) {
                ShopItem r = (ShopItem) rows.elementAt(j);
                if (r.itemId == item.id) {
                    row = r;
                }
            }
            if (row == null) {
                row = new ShopItem();
                // Type 3 (the one that may carry an option byte) is a piece of equipment, bought into
                // the bag; other types are stock counted by template id (potions, tickets).
                row.type = item.template.type <= 7 ? 3 : item.template.type;
                row.itemId = item.id;
                rows.addElement(row);
            }
            row.quantity++;
        }
        // An empty cart sends nothing, but the cart and prices are still cleared below.
        if (rows.size() > 0) {
            PacketSender.getInstance().sendItemBuy(rows);
        }
        this.cart.removeAllElements();
        prices.removeAllElements();
    }

    /** The shop's goods: every item template with a price, as rows whose id is the template id. */
    private Vector shopItems() {
        Vector goods = new Vector();
        // With no item data the list comes back empty, so the buy view shows no rows.
        if (Assets.itemData == null || Assets.itemData.size() == 0) {
            return goods;
        }
        // Only the first element of Assets.itemData is read, as an ItemData array indexed by
        // template id.
        ItemData[] templates = (ItemData[]) Assets.itemData.elementAt(0);
        for (int i = 0; i < templates.length; i++) {
            // Null slots and templates priced at 0 or below are skipped, so the goods ids can have
            // gaps.
            if (templates[i] != null && templates[i].price > 0) {
                InventoryItem item = new InventoryItem();
                item.id = (short) i;
                item.template = templates[i];
                goods.addElement(item);
            }
        }
        return goods;
    }

    /** icon: null, an Integer (effect frame of a bag count) or the ItemData whose icon is drawn. */
    private void addRow(String label, String info, Object icon, Vector actions) {
        // Null text becomes an empty string, so paint can cast and draw every entry.
        this.rowLabels.addElement(label == null ? "" : label);
        this.rowInfos.addElement(info == null ? "" : info);
        this.rowIcons.addElement(icon);
        this.rowActions.addElement(actions);
    }

    /**
     * A one-Button vector makes runRow execute its action directly instead of opening the popup.
     */
    private static Vector one(String label, Action action) {
        Vector v = new Vector();
        v.addElement(new Button(label, action));
        return v;
    }

    private void buildRows() {
        // Recorded before the hero check, so an empty build still counts as current for this tab
        // and subMode.
        this.builtFor = this.tab * 100 + this.subMode;
        this.rowLabels.removeAllElements();
        this.rowInfos.removeAllElements();
        this.rowIcons.removeAllElements();
        this.rowActions.removeAllElements();
        Actor hero = MainCanvas.player == null ? null : MainCanvas.player.playerData;
        if (hero == null) {
            return;
        }
        // A tab without a case leaves the row list empty.
        switch (this.tab) {
            case 1:
                buildInventory(hero);
                break;
            case 2:
                buildEquipment(hero);
                break;
            case 3:
                buildPotential(hero);
                break;
            case 4:
                buildSkills(hero);
                break;
            case 5:
                buildInfo(hero);
                break;
            case 6:
                buildParty(hero);
                break;
            case 7:
                buildQuests(hero);
                break;
            case 8:
                buildExchange(hero);
                break;
            case 11:
                buildShop(hero);
                break;
        }
        // Clamping keeps the selection on an existing row: 3 rows with index 5 give 2, and no rows
        // give -1 and then 0.
        if (this.selectedIndex >= this.rowLabels.size()) {
            this.selectedIndex = this.rowLabels.size() - 1;
        }
        if (this.selectedIndex < 0) {
            this.selectedIndex = 0;
        }
    }

    private void buildInventory(Actor hero) {
        for (int i = 0; i < hero.bagItems.size(); i++) {
            InventoryItem item = (InventoryItem) hero.bagItems.elementAt(i);
            UsableItem use = new UsableItem();
            use.id = item.id;
            // A locked bag item is marked x, and each bag row offers a single Button.
            addRow(item.template.label, item.locked ? "x" : "", item.template, one("M\u1eb7c", new ItemUseAction(this, use, 1)));
        }
        if (hero.itemCounts != null) {
            // Counts start at index 1. A count row appears when its stock is above 0, or when it
            // is the blindfold level being worn, even at 0.
            for (int i = 1; i < hero.itemCounts.length; i++) {
                if (hero.itemCounts[i] <= 0 && hero.blindfoldLevel != i) {
                    continue;
                }
                Vector v = new Vector();
                // Counts 14 to 18 are blindfolds: the worn one offers removal and the others offer
                // equipping. Every other count gets a use Button plus two quick-slot Buttons, so
                // it opens a popup.
                if (i >= 14 && i <= 18) {
                    if (hero.blindfoldLevel == i) {
                        v.addElement(new Button("Th\u00e1o", new RemoveBlindfoldAction(this)));
                    } else {
                        v.addElement(new Button("\u0110eo", new EquipBlindfoldAction(this, i)));
                    }
                } else {
                    UsableItem use = new UsableItem();
                    use.id = (short) i;
                    v.addElement(new Button("D\u00f9ng", new ItemUseAction(this, use, 1)));
                    v.addElement(new Button("Ph\u00edm 7", new AssignSlot3Action(this, i)));
                    v.addElement(new Button("Ph\u00edm 9", new AssignSlot4Action(this, i)));
                }
                // Count i is the stock of item template i (the T17 counts).
                addRow(Assets.itemName(i), String.valueOf(hero.itemCounts[i]), new Integer(i), v);
            }
        }
        // Reserve records carry no actions, so runRow ignores them.
        for (int i = 0; i < hero.reserveItems.size(); i++) {
            RecordData r = (RecordData) hero.reserveItems.elementAt(i);
            addRow(r.title, String.valueOf(r.count), null, null);
        }
    }

    private void buildEquipment(Actor hero) {
        if (hero.equipmentList == null) {
            return;
        }
        for (int i = 0; i < hero.equipmentList.size(); i++) {
            InventoryItem item = (InventoryItem) hero.equipmentList.elementAt(i);
            UsableItem use = new UsableItem();
            use.id = item.id;
            addRow(item.template.label, String.valueOf(item.durability), item.template, one("Th\u00e1o", new ItemUseAction(this, use, 1)));
        }
    }

    private void buildPotential(Actor hero) {
        // The points row comes first, so the five stats sit on rows 1 to 5, and each +1 sends its
        // 0-based stat index.
        addRow("Ti\u1ec1m n\u0103ng", String.valueOf(hero.bp), null, null);
        int[] stats = { hero.bonusStat1, hero.bonusStat2, hero.bonusStat3, hero.bonusStat4, hero.bonusStat5 };
        for (int i = 0; i < stats.length; i++) {
            addRow(String.valueOf(i + 1), String.valueOf(stats[i]), null, one("+1", new PotentialAction(i)));
        }
    }

    private void buildSkills(Actor hero) {
        if (this.subMode == 2) {
            buildUpgrade(hero);
            return;
        }
        // This header row is row 0, so skill i sits on row i + 1; runRow subtracts 1 to get the
        // skill back.
        addRow("K\u1ef9 n\u0103ng", String.valueOf(hero.skillPoints), null, null);
        if (hero.skillLevels == null) {
            return;
        }
        for (int i = 0; i < hero.skillLevels.length; i++) {
            Vector v = new Vector();
            v.addElement(new Button("+1", new SkillPointAction(this, i)));
            v.addElement(new Button("Ph\u00edm 1", new AssignSlot0Action(this, i)));
            v.addElement(new Button("Ph\u00edm 3", new AssignSlot1Action(this, i)));
            v.addElement(new Button("Ph\u00edm 5", new AssignSlot2Action(this, i)));
            addRow(String.valueOf(i + 1), String.valueOf(hero.skillLevels[i]), null, v);
        }
    }

    /**
     * The upgrade view shares tab 4 with the skills (ToggleItemAction acts only on tab 4) and is
     * told apart by subMode 2: bag items, then records, by the index ToggleItemAction reads, and
     * last the row that starts the upgrade.
     */
    private void buildUpgrade(Actor hero) {
        for (int i = 0; i < hero.bagItems.size(); i++) {
            InventoryItem item = (InventoryItem) hero.bagItems.elementAt(i);
            // The selected bag item carries a star; chosen records show a star before their count.
            String mark = hero.selectedItem == item ? "*" : "";
            addRow(item.template.label, mark, item.template, one("Ch\u1ecdn", new ToggleItemAction(this, hero)));
        }
        for (int i = 0; i < hero.reserveItems.size(); i++) {
            RecordData r = (RecordData) hero.reserveItems.elementAt(i);
            String mark = hero.upgradeRecords.contains(r) ? "* " + r.count : String.valueOf(r.count);
            addRow(r.title, mark, null, one("Ch\u1ecdn", new ToggleItemAction(this, hero)));
        }
        // The last row starts training through TrainCommand.
        addRow("Luy\u1ec7n", "", null, one("Luy\u1ec7n", new TrainCommand(MainCanvas.player)));
    }

    private void buildInfo(Actor hero) {
        addRow(hero.displayName, String.valueOf(hero.level), null, null);
        addRow("HP", hero.hp + "/" + hero.maxHp, null, null);
        addRow("MP", String.valueOf(hero.mana), null, null);
        addRow("$", String.valueOf(hero.values[0]), null, null);
        addRow("ATK", String.valueOf(hero.attack), null, null);
        addRow("DEF", String.valueOf(hero.defense), null, null);
        addRow("PK", String.valueOf(hero.pkValue), null, null);
    }

    private void buildParty(Actor hero) {
        for (int i = 0; i < hero.partyMembers.size(); i++) {
            PartyMemberInfo member = (PartyMemberInfo) hero.partyMembers.elementAt(i);
            // Every party row offers the same SelectSlotAction on this panel.
            addRow(member.name, String.valueOf(member.level), null, one("Ch\u1ecdn", new SelectSlotAction(this)));
        }
    }

    private void buildQuests(Actor hero) {
        if (hero.questNames == null) {
            return;
        }
        for (int i = 0; i < hero.questNames.length; i++) {
            // Each quest row is followed by its text lines, which have no actions. Every quest's
            // button runs the same CancelQuestAction, which does not depend on which quest it sits
            // under.
            addRow(hero.questNames[i], "", null, one("H\u1ee7y", new CancelQuestAction(this)));
            if (hero.questTexts != null && i < hero.questTexts.length && hero.questTexts[i] != null) {
                for (int j = 0; j < hero.questTexts[i].length; j++) {
                    addRow(hero.questTexts[i][j], "", null, null);
                }
            }
        }
        // A non-empty progress text is added as a final plain row.
        if (hero.progressText != null && !hero.progressText.equals("")) {
            addRow(hero.progressText, "", null, null);
        }
    }

    private void buildExchange(Actor hero) {
        for (int i = 0; i < hero.bagItems.size(); i++) {
            InventoryItem item = (InventoryItem) hero.bagItems.elementAt(i);
            // A marked item shows a star, which takes precedence over the x of a locked item.
            String mark = isMarked(hero.markedItems, item) ? "*" : item.locked ? "x" : "";
            addRow(item.template.label, mark, item.template, one("Ch\u1ecdn", new ToggleTradeItemAction(this)));
        }
        // The last row gives the hero's OK (also with an empty bag).
        if (hero.confirmPending) {
            addRow("OK", "", null, one("OK", new ConfirmTradeAction(this)));
        }
    }

    /** True when the exchange marks hold this item (kept as the item or as its id). */
    private static boolean isMarked(Vector marks, InventoryItem item) {
        // The marks may hold the item itself, another InventoryItem with the same id, or a Short
        // id, and any of these counts as a match. A null vector marks nothing.
        if (marks == null) {
            return false;
        }
        for (int i = 0; i < marks.size(); i++) {
            Object o = marks.elementAt(i);
            if (o == item || (o instanceof InventoryItem && ((InventoryItem) o).id == item.id)
                    || (o instanceof Short && ((Short) o).shortValue() == item.id)) {
                return true;
            }
        }
        return false;
    }

    private void buildShop(Actor hero) {
        // subMode 1 lists goods with template.slot as the shown price. Any other subMode,
        // including the 0 that open sets, lists the bag for selling.
        if (this.subMode == 1) {
            Vector goods = shopItems();
            for (int i = 0; i < goods.size(); i++) {
                InventoryItem item = (InventoryItem) goods.elementAt(i);
                // Each goods row carries its own index i in a SelectIndexAction.
                addRow(item.template.label, String.valueOf(item.template.slot), item.template, one("Mua", new SelectIndexAction(this, i)));
            }
        } else {
            for (int i = 0; i < hero.bagItems.size(); i++) {
                InventoryItem item = (InventoryItem) hero.bagItems.elementAt(i);
                addRow(item.template.label, "", item.template, one("B\u00e1n", new SellAction(item.id)));
            }
        }
    }

    public void update() {
        // A row's popup takes the keys of its frame (PopupMenu runs before the overlay).
        if (MainCanvas.popupMenu.visible) {
            // Marking the popup as seen lets the next popup-free frame rebuild the rows.
            this.popupSeen = true;
            return;
        }
        if (this.popupSeen) {
            // The frame after the popup closes only rebuilds and drops keys, so the key that
            // closed the popup does not also act on the panel.
            this.popupSeen = false;
            buildRows();
            MainCanvas.clearKeyDown();
            MainCanvas.clearKeyPressed();
            return;
        }
        // Bag, money and points change as the server answers, so the rows are rebuilt now and then.
        if (MainCanvas.frame % 10 == 0 || this.builtFor != this.tab * 100 + this.subMode) {
            // RefreshStateAction runs every tenth frame, and at once when tab or subMode differ
            // from the last build, such as after a caller sets subMode following open.
            new RefreshStateAction(this).execute();
        }
        int count = this.rowLabels.size();
        if (MainCanvas.keyPressed[2] && count > 0) {
            // Up wraps around: with 5 rows, index 0 moves to 4, and down from 4 returns to 0.
            this.selectedIndex = (this.selectedIndex + count - 1) % count;
        }
        if (MainCanvas.keyPressed[8] && count > 0) {
            this.selectedIndex = (this.selectedIndex + 1) % count;
        }
        if (this.tab == 11 && (MainCanvas.keyPressed[4] || MainCanvas.keyPressed[6])) {
            // Left or right flips the shop between buy (1) and sell (2); from the 0 that open
            // sets, the first press goes to buy.
            this.subMode = this.subMode == 1 ? 2 : 1;
            this.actionLabel = this.subMode == 1 ? "Mua" : "B\u00e1n";
            new ClearTabAction(this).execute();
        }
        // Key 13 closes the panel and wins over running a row in the same frame.
        if (MainCanvas.keyPressed[13]) {
            if (this.tab == 8 && MainCanvas.player.playerData.locked) {
                // Leaving the exchange view ends the exchange for both (op 66 [4]).
                MainCanvas.player.sender.sendTradeClose(0);
                MainCanvas.player.playerData.confirmPending = false;
            }
            close();
        } else if ((MainCanvas.keyPressed[12] || MainCanvas.keyPressed[5]) && this.selectedIndex < count) {
            runRow(this.selectedIndex);
        }
        // Clearing the keys every frame means each press is handled only once.
        MainCanvas.clearKeyDown();
        MainCanvas.clearKeyPressed();
    }

    private void runRow(int row) {
        Vector actions = (Vector) this.rowActions.elementAt(row);
        if (actions == null || actions.size() == 0) {
            return;
        }
        this.selectedIndex = row;
        // On the skills list, row 0 is the points header, so row r selects skill r - 1; the
        // upgrade view (subMode 2) is left out.
        if (this.tab == 4 && row > 0 && this.subMode != 2) {
            this.skillIndex = row - 1;
            MainCanvas.player.playerData.selectedSkill = row - 1;
        }
        if (actions.size() == 1) {
            ((Button) actions.elementAt(0)).action.execute();
            // Rows are rebuilt only if the action left this panel as the overlay; an action that
            // closed or replaced it gets no rebuild.
            if (MainCanvas.overlay == this) {
                buildRows();
            }
        } else {
            // Several Buttons go to the popup, whose visibility then pauses update until it
            // closes.
            MainCanvas.popupMenu.open(actions, 3);
        }
    }

    public void paint(Graphics g) {
        // Undoes any translation, so the coordinates below are absolute.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        // Width is capped at 200 and centred: a 240 px screen gives w 200 at midX - 100, and a 176
        // px screen gives 168.
        int w = MainCanvas.width - 8;
        if (w > 200) {
            w = 200;
        }
        int x = MainCanvas.midX - w / 2;
        int y = 4;
        int h = MainCanvas.height - BaseScreen.softKeyY - 8;
        g.setClip(0, 0, MainCanvas.width, MainCanvas.height);
        g.setColor(16777215);
        g.fillRect(x, y, w, h);
        g.setColor(2181450);
        g.fillRect(x + 2, y + 2, w - 4, h - 4);
        FontRenderer.font.drawString(g, title(), MainCanvas.midX, y + 3, 2);
        int rowH = 18;
        int top = y + 22;
        // Rows are 18 px high under a 22 px header; a panel 300 px high shows (300 - 26) / 18 = 15
        // rows.
        int visible = (h - 26) / rowH;
        // The window follows the selection: with 15 visible rows, selecting row 20 from scroll 0
        // moves scroll to 6.
        if (this.selectedIndex < this.scroll) {
            this.scroll = this.selectedIndex;
        }
        if (this.selectedIndex >= this.scroll + visible) {
            this.scroll = this.selectedIndex - visible + 1;
        }
        for (int i = this.scroll; i < this.rowLabels.size() && i < this.scroll + visible; i++) {
            int ry = top + (i - this.scroll) * rowH;
            if (i == this.selectedIndex) {
                g.setColor(34949);
                g.fillRect(x + 4, ry, w - 8, rowH - 2);
                g.setColor(11908790);
                g.drawRect(x + 4, ry, w - 8, rowH - 2);
            }
            int tx = x + 7;
            Object icon = this.rowIcons.elementAt(i);
            if (icon instanceof Integer && Assets.effectSheet != null) {
                // A bag count is drawn as its quick slot draws it.
                int frame = ((Integer) icon).intValue();
                // Count indexes 21 to 24 use frames 3, 3, 6 and 6 from countFrames; other counts
                // use their own index as the frame.
                if (frame >= 21 && frame <= 24) {
                    frame = this.countFrames[frame - 21];
                }
                // A frame is drawn only when its 16 px row lies inside the sheet; frame 5 needs a
                // sheet at least 96 px high.
                if ((frame + 1) << 4 <= Assets.effectSheet.getHeight()) {
                    g.drawRegion(Assets.effectSheet, 0, frame << 4, 16, 16, 0, tx, ry, 0);
                }
                tx += 18;
            } else if (icon instanceof ItemData && Assets.itemIcons != null) {
                // The icon cell as ToggleItemAction cuts it from the icon sheet.
                ItemData data = (ItemData) icon;
                // Icon ids above 113 take column 16 and row imageId; the others take column 0 and
                // row iconId.
                int row = data.iconId > 113 ? data.imageId : data.iconId;
                if ((row + 1) << 4 <= Assets.itemIcons.getHeight()) {
                    g.drawRegion(Assets.itemIcons, data.iconId > 113 ? 16 : 0, row << 4, 16, 16, 0, tx, ry, 0);
                }
                tx += 18;
            }
            // The per-row clip keeps long labels inside the row box, and the full-screen clip is
            // restored afterwards.
            g.setClip(x + 4, ry, w - 8, rowH);
            FontRenderer.font.drawString(g, (String) this.rowLabels.elementAt(i), tx, ry + 2, 0);
            FontRenderer.font.drawString(g, (String) this.rowInfos.elementAt(i), x + w - 7, ry + 2, 1);
            g.setClip(0, 0, MainCanvas.width, MainCanvas.height);
        }
        // The avatar shows at the top right only on tab 4.
        if (this.tab == 4 && avatarImage != null) {
            g.drawImage(avatarImage, x + w - 22, y + 3, 0);
        }
        super.paint(g);
    }

    private String title() {
        switch (this.tab) {
            case 1:
                return "H\u00e0nh trang";
            case 2:
                return "Trang b\u1ecb";
            case 3:
                return "Ti\u1ec1m n\u0103ng";
            case 4:
                return this.subMode == 2 ? "Luy\u1ec7n" : "K\u1ef9 n\u0103ng";
            case 5:
                return "Th\u00f4ng tin";
            case 6:
                return "Nh\u00f3m";
            case 7:
                return "Nhi\u1ec7m v\u1ee5";
            case 8:
                return "Giao d\u1ecbch";
            case 11:
                return "C\u1eeda h\u00e0ng" + (this.actionLabel == null ? "" : " - " + this.actionLabel);
        }
        return "";
    }

    /** Adds one potential point to a stat (op 50 [b stat, s 1]); the server refuses when none is left. */
    private static final class PotentialAction implements Action {
        private final int stat;

        PotentialAction(int stat) {
            this.stat = stat;
        }

        public void execute() {
            // The point count goes out as 1, with the stat index as a byte.
            PacketSender.getInstance().sendPotential(1, (byte) this.stat);
        }
    }

    /** Points the panel's skill index at a row before AddSkillPointAction reads it. */
    private static final class SkillPointAction implements Action {
        private final DetailScreen screen;
        private final int index;

        SkillPointAction(DetailScreen screen, int index) {
            this.screen = screen;
            this.index = index;
        }

        public void execute() {
            this.screen.skillIndex = this.index;
            new AddSkillPointAction(this.screen).execute();
        }
    }

    /** Sells one bag item to the shop (op 69 [s itemId]); T17/T18 settle bag and money. */
    private static final class SellAction implements Action {
        private final short itemId;

        SellAction(short itemId) {
            this.itemId = itemId;
        }

        public void execute() {
            PacketSender.getInstance().sendSell(this.itemId);
            // A wait notice is shown right after the sell request goes out.
            MainCanvas.showInfo("Xin ch\u1edd..", true);
        }
    }
}
