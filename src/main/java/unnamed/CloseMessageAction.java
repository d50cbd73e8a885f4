package unnamed;

// CloseMessageAction - OK or Đóng of a message box: clears the overlay
public final class CloseMessageAction implements Action
{
    CloseMessageAction() {}

    public final void execute()
    {
        // Identical in effect to ClearDialogAction; takes no screen argument.
        MainCanvas.overlay = null;
    }
}
