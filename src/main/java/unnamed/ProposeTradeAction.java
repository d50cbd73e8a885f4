/*
 * Sends a trade proposal to the player's current target: an op-66 message holding sub-code 0 and
 * the target's id. Nothing is sent while the player's data is locked.
 */
package unnamed;

public final class ProposeTradeAction implements Action
{
    ProposeTradeAction(final GameScreen player) {
        this.player = player;
    }
    
    public final void execute() {
        if (!this.player.playerData.locked) {
            final PacketSender sender = this.player.sender;
            final short targetId = this.player.target.id;
            final ByteMessage packet = new ByteMessage((byte) 66);
            // Any failure while writing or sending is swallowed, so the action ends silently;
            // close is skipped when an earlier step throws.
            try {
                packet.getOutput().writeByte(0);
                packet.getOutput().writeShort(targetId);
                sender.connection.sendMessage(packet);
                packet.close();
            }
            catch (Exception ex) {}
        }
    }
    
    private GameScreen player;
}
