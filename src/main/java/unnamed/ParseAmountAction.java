package unnamed;

public final class ParseAmountAction implements Action {
    private HeroData shop;
    private final InventoryItem item;

    ParseAmountAction(HeroData shop, InventoryItem item) {
        this.shop = shop;
        this.item = item;
    }

    public final void execute() {
        try {
            TextField field;
            // Empty input closes the dialog without buying.
            if ((field = (TextField) HeroData.amountDialog.items.elementAt(0)).getText().equals("")) {
                Game.inputHandler = null;
                return;
            }
            int parseInt = Integer.parseInt(field.getText());
            this.shop.purchase(this.item, parseInt, true);
            Game.inputHandler = null;
            return;
        } catch (Exception ex) {
            Game.inputHandler = null;
            Game.showMessage("Vui l\u00f2ng ch\u1ec9 nh\u1eadp s\u1ed1.", false);
            return;
        }
    }
}
