package unnamed;

public final class RefreshAction2 implements Action {
    private GameScreen screen;

    RefreshAction2(GameScreen screen) {
        this.screen = screen;
    }

    /**
     * Delegates straight to the screen's refresh; it keeps no state of its own.
     */
    public final void execute() {
        this.screen.refresh();
    }
}
