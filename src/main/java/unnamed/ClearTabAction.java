/*
 * Action that runs DetailScreen.clearTab on the screen given at construction.
 */
package unnamed;

public final class ClearTabAction implements Action {

    private DetailScreen screen;

    ClearTabAction(DetailScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        DetailScreen.clearTab(this.screen);
    }
}
