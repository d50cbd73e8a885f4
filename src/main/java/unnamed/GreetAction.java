package unnamed;

// GreetAction - clears the bubbles, then the NPC greeted says its line
public final class GreetAction implements Action
{
    private GameScreen player;
    private final MapNpc target;

    GreetAction(GameScreen player, MapNpc target)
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
        SpeechBubble.removeHeroBubbles(player.playerData);
        
        // Refresh UI
        SpeechBubble.removeSpeakerBubbles(player.lastNpc);
        
        // Update message
        String text = Assets.lookupText(target.textId);
        SpeechBubble.setText(target, text);
    }
}
