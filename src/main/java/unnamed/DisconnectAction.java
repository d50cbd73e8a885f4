/*
 * Logs the session off: closes the overlay, calls serverConfig.stopAll, then disconnects the
 * shared ConnectionManager.
 */
package unnamed;

public final class DisconnectAction implements Action {

    DisconnectAction(GameScreen parent) {
    }

    public void execute() {
        MainCanvas.overlay = null;
        MainCanvas.serverConfig.stopAll();

        ConnectionManager.getInstance().disconnect();
    }
}
