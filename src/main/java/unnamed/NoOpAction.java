package unnamed;

// NoOpAction - No operation (placeholder)
public final class NoOpAction implements Action
{
    NoOpAction(DetailScreen screen) {}

    NoOpAction(GameScreen screen) {
    }

    /**
     * Satisfies Action with no effect; the screen argument is ignored.
     */
    public final void execute()
    {
        // Intentionally empty - no operation
    }
}
