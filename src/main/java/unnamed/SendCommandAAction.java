/*
 * Sends byte command 0 through the screen's packet sender; the B and C actions send 1 and 2 the
 * same way.
 */
package unnamed;

public final class SendCommandAAction implements Action {

    private GameScreen screen;

    SendCommandAAction(GameScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.sender.sendByteCommand(0);
    }
}
