package unnamed;

// QuestAction - quest/mission system
public final class QuestAction implements Action
{
    private GameScreen player;
    private final MapNpc target;

    QuestAction(GameScreen player, MapNpc target)
    {
        this.player = player;
        this.target = target;
    }

    public final void execute()
    {
        if(!player.playerData.hasQuest)
        {
            // Player doesn't have quest yet
            System.out.println("CHUA NHAN QUEST");
            
            // Without quest info, only a request goes out and nothing on screen changes.
            if(player.questInfo == null)
            {
                // No quest info available, request from server
                PacketSender.getInstance().sendQuest(player.questNpcTextId, player.questNpcId, 0);
                System.out.println("SEND MSG LAY THONG TIN QUEST");
                return;
            }
            
            System.out.println("DA NHAN THONG TIN QUEST");
            
            SpeechBubble.removeHeroBubbles(player.playerData);
            SpeechBubble.removeSpeakerBubbles(player.lastNpc);
            // The quest NPC (questNpcTextId) shows the first info line minus its leading character; a
            // dialog matching the current quest id shows questTexts[0]. Any other dialog is only
            // refreshed.
            if(target.textId == player.questNpcTextId)
            {
                SpeechBubble.setText(target, player.questInfo[0].substring(1));
                player.questAccepted = true;
                player.questStep = 0;
            }
            else if(target.textId == player.playerData.questIds[player.playerData.questIndex])
            {
                player.questAccepted = true;
                player.questStep = 0;
    			// questStep is zeroed first, so this always shows entry 0.
    			SpeechBubble.setText(target,player.playerData.questTexts[player.playerData.questIndex][player.questStep]);
            }
            
        }
        else
        {
            // Player already has quest
            SpeechBubble.removeHeroBubbles(player.playerData);
            SpeechBubble.removeSpeakerBubbles(player.lastNpc);
            SpeechBubble.setText(target,GameScreen. unfinishedQuestMessage);
        }
    }
}
