/*
 * Action that advances an NPC conversation. It clears old bubbles over playerData and the target,
 * shows the chosen line in a bubble and sends the matching packet through the GameScreen's
 * PacketSender.
 */
package unnamed;

public final class DialogAction implements Action
{
    DialogAction(final GameScreen player, final MapNpc dialog) {
        this.player = player;
        this.dialog = dialog;
    }
    
    public final void execute() {
        SpeechBubble.removeBubbles(this.player.playerData);
        SpeechBubble.removeBubbles(this.player.target);
        if (this.player.playerData.hasOptions) {
            // A leading "1" marks a line spoken by the NPC, and anything else is spoken by
            // playerData; the first character is stripped either way.
            if (this.player.playerData.optionLabels[this.player.playerData.optionIndex][0].startsWith("1")) {
                SpeechBubble.addBubble(this.dialog, this.player.playerData.optionLabels[this.player.playerData.optionIndex][0].substring(1));
            }
            else {
                SpeechBubble.addBubble(this.player.playerData, this.player.playerData.optionLabels[this.player.playerData.optionIndex][0].substring(1));
            }
            // With options, the selected option id is sent and inProposal is set. Without them,
            // promptLines[0] is shown, awaitingAnswer is set and a talk packet with the NPC's id
            // is sent.
            this.player.inProposal = true;
            this.player.sender.sendDialogOption(this.player.playerData.optionIds[this.player.playerData.optionIndex], 0, this.player.npcId);
        }
        else {
            this.player.awaitingAnswer = true;
            if (this.player.playerData.promptLines[0].startsWith("1")) {
                SpeechBubble.addBubble(this.dialog, this.player.playerData.promptLines[0].substring(1));
            }
            else {
                SpeechBubble.addBubble(this.player.playerData, this.player.playerData.promptLines[0].substring(1));
            }
            this.player.sender.sendTalk(this.dialog.id, 0, this.player.npcId);
        }
        this.player.choice = 0;
    }
    
    private GameScreen player;
    private final MapNpc dialog;
}
