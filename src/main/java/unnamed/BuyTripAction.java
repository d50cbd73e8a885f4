/*
 * Buys entry index of a travel list for itemId: a price above playerData.values[0] shows a message
 * and buys nothing, otherwise the parent screen's buy(itemId) runs.
 */
package unnamed;

public final class BuyTripAction implements Action {
    private TravelMenuAction parent;
    private final TravelList info;
    private final int index;
    private final int itemId;

    BuyTripAction(TravelMenuAction parent, TravelList info, int index, int itemId) {
        this.parent = parent;
        this.info = info;
        this.index = index;
        this.itemId = itemId;
    }

    public final void execute() {
        // A price equal to values[0] still buys.
        if (this.info.prices[this.index] > this.parent.screen.playerData.values[0]) {
            MainCanvas.showMessage("Kh\u00f4ng c\u00f2n \u0111\u1ee7 ti\u1ec1n", false);
            return;
        }
        this.parent.screen.buy(this.itemId);
    }
}
