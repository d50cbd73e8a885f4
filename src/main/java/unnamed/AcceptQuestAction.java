package unnamed;

public final class AcceptQuestAction implements Action
{
    AcceptQuestAction(final GameScreen player) {
        this.player = player;
    }
    
    public final void execute() {
        // Answer code 1 means accept. DeclineQuestAction sends 2 for the same quest and NPC.
        PacketSender.getInstance().sendQuest(this.player.questId, this.player.npcId, 1);
        this.player.awaitingAnswer = false;
    }
    
    private GameScreen player;
}
