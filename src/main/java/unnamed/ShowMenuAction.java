package unnamed;

public final class ShowMenuAction
    implements Action
{

    ShowMenuAction(Menu menu)
    {
    }

    /**
     * Drops the connection and resets input; the menu argument is ignored.
     */
    public final void execute()
    {
        ConnectionManager.getInstance().disconnect();
        MainCanvas.inputManager.reset();
    }
}
