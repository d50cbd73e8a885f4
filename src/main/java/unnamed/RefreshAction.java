package unnamed;

// RefreshAction - Refresh stats and update message
public final class RefreshAction implements Action
{
    private GameScreen player;
    private final Dialog target;

    RefreshAction(GameScreen player, Dialog target)
    {
        this.player = player;
        this.target = target;
    }

    /**
     * Refreshes stats and UI from the player, then replaces the target dialog text with the entry
     * looked up by its textId.
     */
    public final void execute()
    {
        // Refresh stats
        SpeechBubble.refreshStats(player.playerData);
        
        // Refresh UI
        SpeechBubble.refreshUi(player.uiState);
        
        // Update message
        String text = Drawing.lookupText(target.textId);
        SpeechBubble.setText(target, text);
    }
}
