package unnamed;

public final class DeclineAction implements Action
{
    DeclineAction(final GameScreen player) {
        this.player = player;
    }
    
    public final void execute() {
        this.player.awaitingAnswer = false;
        // Answer code 2 means decline. AcceptAction sends 1 for the same pair.
        PacketSender.getInstance().sendBytesShort(this.player.questId, this.player.npcId, 2);
    }
    
    private GameScreen player;
}
