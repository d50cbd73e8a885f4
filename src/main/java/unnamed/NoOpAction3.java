package unnamed;

public final class NoOpAction3 implements Action {
    NoOpAction3(GameScreen screen) {
    }

    /**
     * Does nothing when run; the constructor keeps no reference.
     */
    public final void execute() {
    }
}
