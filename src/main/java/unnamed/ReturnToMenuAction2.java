package unnamed;

public final class ReturnToMenuAction2 implements Action {

    ReturnToMenuAction2(GameScreen parent) {
    }

    public void execute() {
        // Same steps as LogoutAction: close overlay, stop sound, disconnect.
        MainCanvas.overlay = null;
        MainCanvas.soundManager.stopAll();

        ConnectionManager.getInstance().disconnect();
    }
}
