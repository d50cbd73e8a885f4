package unnamed;

public final class BuyToListAction implements Action {
    private DetailScreen shop;
    private final InventoryItem item;

    BuyToListAction(DetailScreen shop, InventoryItem item) {
        this.shop = shop;
        this.item = item;
    }

    public final void execute() {
        // Charges itemData.slot, then records the item together with its price text.
        MainCanvas.player.playerData.values[0] -= this.item.template.slot;
        this.shop.cart.addElement(this.item);
        // A pendingValue of 0 or more overrides basePrice. prices and cart grow together, one
        // entry each per purchase.
        DetailScreen.prices.addElement(DetailScreen.pendingValue >= 0 ? String.valueOf(DetailScreen.pendingValue) : String.valueOf(this.item.template.basePrice));
        MainCanvas.showMessage("\u0110\u00e3 mua. M\u00f3n \u0111\u1ed3 \u0111ang \u1edf trong h\u00e0nh trang.", false);
    }
}
