/*
 * Removes the worn blindfold only after three minutes: it passes the stored level back to
 * equipBlindfold and then resets that level to 0.
 */
package unnamed;

public final class RemoveBlindfoldAction implements Action {
    private DetailScreen shop;

    RemoveBlindfoldAction(DetailScreen shop) {
        this.shop = shop;
    }

    public final void execute() {
        // 180000 ms is 3 minutes: equipped at time t, a try at t+120000 is refused and one at
        // t+180000 proceeds.
        if (System.currentTimeMillis() - MainCanvas.player.playerData.blindfoldTime < 180000L) {
            MainCanvas.showMessage("Sau 3 ph\u00fat t\u00ednh t\u1eeb th\u1eddi \u0111i\u1ec3m \u0111eo kh\u0103n m\u1edbi \u0111\u01b0\u1ee3c th\u00e1o kh\u0103n.", false);
            return;
        }
        DetailScreen.equipBlindfold(MainCanvas.player.playerData.blindfoldLevel);
        MainCanvas.player.playerData.blindfoldLevel = 0;
    }
}
