/*
 * Sends the stored index and a step of 1 through the screen's sender, then closes the open
 * overlay.
 */
package unnamed;

public final class NextInfoPageAction implements Action {

    private GameScreen screen;
    /**
     * Sent as the short of the request; fixed when the action is built.
     */
    private final int index;

    NextInfoPageAction(GameScreen screen, int index) {
        this.screen = screen;
        this.index = index;
    }

    public final void execute() {
        // Same as the previous-index action, but with direction +1.
        this.screen.sender.sendShortByte(this.index, 1);
        MainCanvas.overlay = null;
    }
}
