package unnamed;

public final class PurchaseAction implements Action {
    private HeroData shop;

    PurchaseAction(HeroData shop) {
        this.shop = shop;
    }

    /**
     * Charges shop.price locally, then sends the request. A short balance stops before either
     * step.
     */
    public final void execute() {
        if (Game.player.playerData.values[0] < this.shop.price) {
            Game.showMessage("Kh\u00f4ng \u0111\u1ee7 ti\u1ec1n", false);
            return;
        }
        Game.player.playerData.values[0] -= this.shop.price;
        Network.getInstance().sendIndex(1);
        Game.showMessage("Xin ch\u1edd", false);
    }
}
