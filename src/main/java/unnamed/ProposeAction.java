package unnamed;

public final class ProposeAction implements Action
{
    ProposeAction(final GameScreen player) {
        this.player = player;
    }
    
    public final void execute() {
        // Nothing is sent while the NPC is locked. Packet 66 carries a 0 byte and then the target
        // id as a short. Send errors are dropped silently.
        if (!this.player.npc.locked) {
            final PacketSender sender = this.player.sender;
            final short targetId = this.player.target.id;
            final ByteMessage packet = new ByteMessage((byte) 66);
            try {
                packet.writer().writeByte(0);
                packet.writer().writeShort(targetId);
                sender.connection.send(packet);
                packet.cleanup();
            }
            catch (Exception ex) {}
        }
    }
    
    private GameScreen player;
}
