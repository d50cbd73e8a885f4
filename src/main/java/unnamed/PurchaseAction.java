/*
 * Charges the shop price against values[0] and sends request index 1, then shows a wait message;
 * with too little balance nothing is charged or sent.
 */
package unnamed;

public final class PurchaseAction implements Action {
    private DetailScreen shop;

    PurchaseAction(DetailScreen shop) {
        this.shop = shop;
    }

    public final void execute() {
        if (MainCanvas.player.playerData.values[0] < this.shop.price) {
            MainCanvas.showMessage("Kh\u00f4ng \u0111\u1ee7 ti\u1ec1n", false);
            return;
        }
        // Balance 500 and price 300 leave 200; a balance equal to the price passes and drops to 0.
        MainCanvas.player.playerData.values[0] -= this.shop.price;
        PacketSender.getInstance().sendIndex(1);
        MainCanvas.showMessage("Xin ch\u1edd", false);
    }
}
