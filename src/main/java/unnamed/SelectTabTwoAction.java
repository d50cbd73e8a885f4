package unnamed;

public final class SelectTabTwoAction implements Action {

    private GameScreen screen;

    SelectTabTwoAction(GameScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // Sends command byte 2. The Zero and One variants send 0 and 1.
        this.screen.sender.sendByteCommand(2);
    }
}
