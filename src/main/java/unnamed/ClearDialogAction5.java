package unnamed;

// ClearDialogAction5 - Clear overlay dialog (fifth variant)
public final class ClearDialogAction5 implements Action
{
    ClearDialogAction5() {}

    public final void execute()
    {
        // Clears the shared overlay; any overlay set before is discarded.
        MainCanvas.overlay = null;
    }
}
