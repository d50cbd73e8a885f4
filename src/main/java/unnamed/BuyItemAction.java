package unnamed;

public final class BuyItemAction implements Action {
    private BuildShopMenuAction parent;
    private final Quest info;
    private final int index;
    private final int itemId;

    BuyItemAction(BuildShopMenuAction parent, Quest info, int index, int itemId) {
        this.parent = parent;
        this.info = info;
        this.index = index;
        this.itemId = itemId;
    }

    public final void execute() {
        // The price comes from the quest's prices at this index. A balance equal to the price is
        // enough; only a larger price refuses.
        if (this.info.prices[this.index] > this.parent.screen.playerData.values[0]) {
            MainCanvas.showMessage("Kh\u00f4ng c\u00f2n \u0111\u1ee7 ti\u1ec1n", false);
            return;
        }
        this.parent.screen.buy(this.itemId);
    }
}
