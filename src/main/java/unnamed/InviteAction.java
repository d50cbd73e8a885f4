package unnamed;

public final class InviteAction implements Action
{
    InviteAction(final GameScreen gs) {
        this.player = gs;
    }
    
    public final void execute() {
        // Refuses while the target is in combat or wanted. The target must be an Actor for these
        // casts.
        if (((Actor)this.player.target).combatTimer > 0 || ((Actor)this.player.target).wanted) {
            MainCanvas.showMessage("Không thể mời người trang trong trạng thái đánh nhau hoặc phạm tội", false);
            return;
        }
        // With no partner, this sends packet 48 with the hero's id as an int. pendingTargetId
        // is set even if sending failed, because send errors are swallowed.
        if (this.player.playerData.partyLeaderId == -1) {
            final PacketSender sender = this.player.sender;
            final short heroId = this.player.playerData.id;
            final ByteMessage packet = new ByteMessage((byte) 48);
            try {
                packet.getOutput().writeInt(heroId);
                sender.connection.sendMessage(packet);
                packet.close();
            }
            catch (Exception ex) {}
            GameScreen.pendingTargetId = this.player.target.id;
        }
        else {
            this.player.sender.sendPartyInvite(this.player.target.id);
        }
    }
    
    private GameScreen player;
}
