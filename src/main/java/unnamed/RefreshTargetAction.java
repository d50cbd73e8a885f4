package unnamed;

public final class RefreshTargetAction implements Action
{
    private GameScreen player;
    private final Dialog target;

    RefreshTargetAction(GameScreen player, Dialog target)
    {
        this.player = player;
        this.target = target;
    }

    public final void execute()
    {
        // Same sequence as RefreshAction: stats, then UI, then the text looked up by
        // target.textId.
        SpeechBubble.refreshStats(player.playerData);
        SpeechBubble.refreshUi(player.uiState);
        String s = Drawing.lookupText(target.textId);
        SpeechBubble.setText(target, s);
    }
}
