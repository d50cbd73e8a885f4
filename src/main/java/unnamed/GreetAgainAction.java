package unnamed;

public final class GreetAgainAction implements Action
{
    private GameScreen player;
    private final MapNpc target;

    GreetAgainAction(GameScreen player, MapNpc target)
    {
        this.player = player;
        this.target = target;
    }

    public final void execute()
    {
        // Same sequence as GreetAction: the hero's bubbles go, then the NPC's, then the NPC says
        // the text looked up by target.textId.
        SpeechBubble.removeHeroBubbles(player.playerData);
        SpeechBubble.removeSpeakerBubbles(player.lastNpc);
        String s = Assets.lookupText(target.textId);
        SpeechBubble.setText(target, s);
    }
}
