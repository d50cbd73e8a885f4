/*
 * Dismisses the current overlay dialog by clearing MainCanvas.overlay.
 */
package unnamed;

// ClearDialogAction - Clear overlay dialog
public final class ClearDialogAction implements Action
{
    ClearDialogAction(DetailScreen screen) {}

    public final void execute()
    {
        MainCanvas.overlay = null;
    }
}
