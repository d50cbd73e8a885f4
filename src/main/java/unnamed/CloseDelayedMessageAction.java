package unnamed;

// CloseDelayedMessageAction - OK of the delayed message box: clears the overlay
public final class CloseDelayedMessageAction implements Action
{
    CloseDelayedMessageAction() {}

    public final void execute()
    {
        // Same effect as ClearDialogAction: the overlay reference becomes null.
        MainCanvas.overlay = null;
    }
}
