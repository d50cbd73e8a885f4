package unnamed;

// ClearDialogAction4 - Clear overlay dialog (fourth variant)
public final class ClearDialogAction4 implements Action
{
    ClearDialogAction4() {}

    public final void execute()
    {
        // Same overlay-clearing effect as the other ClearDialogAction variants.
        MainCanvas.overlay = null;
    }
}
