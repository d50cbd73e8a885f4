package unnamed;

// CloseConfirmAction - Không of a confirmation: clears the overlay
public final class CloseConfirmAction implements Action
{
    CloseConfirmAction() {}

    public final void execute()
    {
        // Clears the shared overlay; any overlay set before is discarded.
        MainCanvas.overlay = null;
    }
}
