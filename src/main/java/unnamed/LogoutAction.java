/*
 * Closes the overlay, stops everything serverConfig runs, then drops the server connection.
 */
package unnamed;

public final class LogoutAction implements Action {

    LogoutAction(GameScreen parent) {
    }

    public void execute() {
        MainCanvas.overlay = null;
        MainCanvas.serverConfig.stopAll();
        
        ConnectionManager.getInstance().disconnect();
    }
}
