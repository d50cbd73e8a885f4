/*
 * Sends the stored index with -1 through sendShortByte, then closes the current overlay by
 * clearing MainCanvas.overlay.
 */
package unnamed;

public final class PreviousInfoPageAction implements Action {

    private GameScreen screen;
    private final int index;

    PreviousInfoPageAction(GameScreen screen, int index) {
        this.screen = screen;
        this.index = index;
    }

    public final void execute() {
        this.screen.sender.sendShortByte(this.index, -1);
        MainCanvas.overlay = null;
    }
}
