/*
 * Sends byte command 2 through the screen's packet sender; the A and B actions send 0 and 1 the
 * same way.
 */
package unnamed;

public final class SendCommandCAction implements Action {

    private GameScreen screen;

    SendCommandCAction(GameScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.sender.sendByteCommand(2);
    }
}
