/*
 * Button action that only clears MainCanvas's overlay; the LoginScreen argument is ignored.
 */
package unnamed;

public final class CancelRegisterAction
    implements Action
{

    CancelRegisterAction(LoginScreen l)
    {
    }

    public final void execute()
    {
        MainCanvas.clearOverlay();
    }
}
