package unnamed;

// ClearDialogAction2 - Clear overlay dialog (alternative)
public final class ClearDialogAction2 implements Action
{
    ClearDialogAction2() {}

    public final void execute()
    {
        // Same effect as ClearDialogAction: the overlay reference becomes null.
        MainCanvas.overlay = null;
    }
}
