package unnamed;

// CloseWaitBoxAction - Cancel under a wait message: clears the overlay
public final class CloseWaitBoxAction implements Action
{
    CloseWaitBoxAction() {}

    public final void execute()
    {
        // Same overlay-clearing effect as the other ClearDialogAction variants.
        MainCanvas.overlay = null;
    }
}
