package unnamed;

public final class DisconnectAction implements Action {

    DisconnectAction(GameScreen parent) {
    }

    public void execute() {
        // Same steps as LogoutAction: close overlay, stop sound, disconnect.
        MainCanvas.overlay = null;
        MainCanvas.soundManager.stopAll();

        ConnectionManager.getInstance().disconnect();
    }
}
