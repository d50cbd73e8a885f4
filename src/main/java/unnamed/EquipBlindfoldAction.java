/*
 * Equips the item at index through DetailScreen, but refuses indices 14 to 18 while the player is
 * wanted. For those indices it also stamps the equip time and level that RemoveBlindfoldAction
 * later checks.
 */
package unnamed;

public final class EquipBlindfoldAction implements Action {
    private DetailScreen shop;
    private final int index;

    EquipBlindfoldAction(DetailScreen shop, int index) {
        this.shop = shop;
        this.index = index;
    }

    public final void execute() {
        if (MainCanvas.player.playerData.wanted && this.index >= 14 && this.index <= 18) {
            MainCanvas.showMessage("Kh\u00f4ng th\u1ec3 \u0111eo kh\u0103n khi \u0111ang ph\u1ea1m t\u1ed9i.", false);
            return;
        }
        DetailScreen.equipBlindfold(this.index);
        // Only indices 14 to 18 start the removal timer; other indices equip without touching it.
        if (this.index >= 14 && this.index <= 18) {
            MainCanvas.player.playerData.blindfoldTime = System.currentTimeMillis();
            MainCanvas.player.playerData.blindfoldLevel = (byte) this.index;
        }
    }
}
