/*
 * Disconnects from the server first, then resets the login screen.
 */
package unnamed;

public final class BackToLoginAction
    implements Action
{

    BackToLoginAction(Menu menu)
    {
    }

    public final void execute()
    {
        ConnectionManager.getInstance().disconnect();
        MainCanvas.loginScreen.reset();
    }
}
