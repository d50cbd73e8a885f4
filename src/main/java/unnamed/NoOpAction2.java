package unnamed;

// NoOpAction2 - No operation (placeholder)
public final class NoOpAction2 implements Action
{
    NoOpAction2(DetailScreen screen) {}

    /**
     * Performs nothing when executed; the screen argument is discarded.
     */
    public final void execute()
    {
        // Intentionally empty - no operation
    }
}
