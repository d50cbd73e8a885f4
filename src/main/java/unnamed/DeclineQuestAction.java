package unnamed;

public final class DeclineQuestAction implements Action
{
    DeclineQuestAction(final GameScreen player) {
        this.player = player;
    }
    
    public final void execute() {
        this.player.awaitingAnswer = false;
        // Answer code 2 means decline. AcceptQuestAction sends 1 for the same pair.
        PacketSender.getInstance().sendQuest(this.player.questId, this.player.npcId, 2);
    }
    
    private GameScreen player;
}
