/*
 * Sends byte command 1 through the screen's packet sender; the A and C actions send 0 and 2 the
 * same way.
 */
package unnamed;

public final class SendCommandBAction implements Action {

    private GameScreen screen;

    SendCommandBAction(GameScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.sender.sendByteCommand(1);
    }
}
