package unnamed;

public final class ClearTargetAction
    implements Action
{

    ClearTargetAction(GameScreen screen)
    {
    }

    /**
     * Ignores its screen argument and only removes the current overlay.
     */
    public final void execute()
    {
        MainCanvas.overlay = null;
    }
}
