/*
 * Sends the hero's trade OK with the hero's id, clears confirmPending so GameScreen.update stops
 * reopening the exchange view, and closes the overlay.
 */
package unnamed;

public final class ConfirmTradeAction implements Action {

    ConfirmTradeAction(DetailScreen screen) {
    }

    public final void execute() {
        MainCanvas.player.sender.sendTradeConfirm(MainCanvas.player.playerData.id);
        MainCanvas.player.playerData.confirmPending = false;
        MainCanvas.overlay = null;
    }
}
