/*
 * Sends the stored index with mode value 2 and records 2 in DetailScreen.selectedMode.
 */
package unnamed;

public final class SetModeTwoAction implements Action
{
    private final int index;

    SetModeTwoAction(GameScreen screen, int id)
    {
        index = id;
    }

    public final void execute()
    {
        PacketSender.getInstance().sendTwoBytes((short) index, 2);
        DetailScreen.selectedMode = 2;
    }
}
