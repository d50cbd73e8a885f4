/*
 * Reads a quantity from the shop's amount dialog and buys that many of the item, closing the
 * dialog on every path.
 */
package unnamed;

public final class ParseAmountAction implements Action {
    private DetailScreen shop;
    private final InventoryItem item;

    ParseAmountAction(DetailScreen shop, InventoryItem item) {
        this.shop = shop;
        this.item = item;
    }

    public final void execute() {
        try {
            TextField field;
            // The dialog's first element must be the TextField; empty text cancels without buying.
            if ((field = (TextField) DetailScreen.amountDialog.items.elementAt(0)).getText().equals("")) {
                MainCanvas.activeDialog = null;
                return;
            }
            int parseInt = Integer.parseInt(field.getText());
            this.shop.purchase(this.item, parseInt, true);
            MainCanvas.activeDialog = null;
            return;
        } catch (Exception ex) {
            MainCanvas.activeDialog = null;
            MainCanvas.showMessage("Vui l\u00f2ng ch\u1ec9 nh\u1eadp s\u1ed1.", false);
            return;
        }
    }
}
