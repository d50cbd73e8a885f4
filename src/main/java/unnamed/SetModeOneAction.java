/*
 * Sends the stored index with mode value 1 and records 1 in DetailScreen.selectedMode.
 */
package unnamed;

public final class SetModeOneAction implements Action
{
    private final int index;

    SetModeOneAction(GameScreen screen, int id)
    {
        index = id;
    }

    public final void execute()
    {
        PacketSender.getInstance().sendTwoBytes((short) index, 1);
        DetailScreen.selectedMode = 1;
    }
}
