package unnamed;

// PanelNoOpAction - No operation (placeholder)
public final class PanelNoOpAction implements Action
{
    PanelNoOpAction(DetailScreen screen) {}

    /**
     * Performs nothing when executed; the screen argument is discarded.
     */
    public final void execute()
    {
        // Intentionally empty - no operation
    }
}
