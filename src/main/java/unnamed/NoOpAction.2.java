package unnamed;

public final class NoOpAction implements Action {

    NoOpAction(GameScreen screen) {
    }

    /**
     * Intentionally empty, for places that require an Action but need no effect.
     */
    public final void execute() {
    }
}
