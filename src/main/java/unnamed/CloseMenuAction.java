package unnamed;

public final class CloseMenuAction implements Action {
    CloseMenuAction(HeroData heroData) {
    }

    /**
     * Dismisses the current overlay; the HeroData argument is not kept.
     */
    public final void execute() {
        Game.overlay = null;
    }
}
