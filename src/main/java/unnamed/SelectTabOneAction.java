package unnamed;

public final class SelectTabOneAction implements Action {

    private GameScreen screen;

    SelectTabOneAction(GameScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // Sends command byte 1 to the server.
        this.screen.sender.sendByteCommand(1);
    }
}
