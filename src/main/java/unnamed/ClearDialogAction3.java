package unnamed;

// ClearDialogAction3 - Clear overlay dialog (another variant)
public final class ClearDialogAction3 implements Action
{
    ClearDialogAction3() {}

    public final void execute()
    {
        // Identical in effect to ClearDialogAction; takes no screen argument.
        MainCanvas.overlay = null;
    }
}
