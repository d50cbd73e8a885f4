/*
 * Completes a bag purchase: deducts the item's count from values[0], the balance PurchaseAction
 * also checks, appends the item to the shop's bag and shows a confirmation.
 */
package unnamed;

public final class BuyToBagAction implements Action {
    private DetailScreen shop;
    private final RecordData item;

    BuyToBagAction(DetailScreen shop, RecordData item) {
        this.shop = shop;
        this.item = item;
    }

    public final void execute() {
        MainCanvas.player.playerData.values[0] -= this.item.count;
        this.shop.bag.addElement(this.item);
        MainCanvas.showMessage("\u0110\u00e3 mua. M\u00f3n \u0111\u1ed3 \u0111ang \u1edf trong h\u00e0nh trang.", false);
    }
}
