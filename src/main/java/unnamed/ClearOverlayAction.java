/*
 * Closes whatever overlay is open by setting MainCanvas.overlay to null.
 */
package unnamed;

public final class ClearOverlayAction
    implements Action
{

    ClearOverlayAction(GameScreen screen)
    {
    }

    public final void execute()
    {
        MainCanvas.overlay = null;
    }
}
