/*
 * Calls the game screen's refresh and does nothing more; the screen reference is fixed at
 * construction.
 */
package unnamed;

public final class ShowWorldAction implements Action {
    private GameScreen screen;

    ShowWorldAction(GameScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.refresh();
    }
}
