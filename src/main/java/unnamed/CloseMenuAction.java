package unnamed;

public final class CloseMenuAction implements Action {
    CloseMenuAction(DetailScreen heroData) {
    }

    /**
     * Dismisses the current overlay; the DetailScreen argument is not kept.
     */
    public final void execute() {
        MainCanvas.overlay = null;
    }
}
