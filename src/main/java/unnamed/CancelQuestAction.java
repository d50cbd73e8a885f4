package unnamed;

public final class CancelQuestAction implements Action
{
    CancelQuestAction(DetailScreen screen) {}

    /**
     * Resets and refreshes the player locally before notifying the server, then shows a wait
     * message.
     */
    public final void execute()
    {
        // Reset player stats locally
        MainCanvas.player.playerData.resetQuests();
        
        MainCanvas.player.refresh();
        // Notify server
        PacketSender.getInstance().sendQuest(0, 0, 3);
        
        // Show waiting message
        MainCanvas.showMessage("Xin chờ", false);
    }
}
