/*
 * Sends the stored index with mode value 0 and records 0 in DetailScreen.selectedMode.
 */
package unnamed;

public final class SetModeZeroAction implements Action
{
    private final int index;
    SetModeZeroAction(GameScreen screen, int id)
    {
        index = id;
    }

    public final void execute()
    {
        PacketSender.getInstance().sendTwoBytes((short) index, 0);
        DetailScreen.selectedMode = 0;
    }
}
