/*
 * Refuses a party invitation (T49): writes answer byte 2 and the leader id into the prepared type
 * 49 message and sends it through the screen's connection.
 */
package unnamed;

public final class DeclinePartyAction implements Action {

    private GameScreen screen;
    private final ByteMessage packet;
    private final short partyLeaderId;

    DeclinePartyAction(GameScreen parent, ByteMessage packet, short partyLeaderId) {
        this.screen = parent;
        this.packet = packet;
        this.partyLeaderId = partyLeaderId;
    }

    public void execute() {
        try {
            // Appends choice byte 2 and the leader id, sends, then closes the packet.
            this.packet.getOutput().writeByte(2);
            this.packet.getOutput().writeShort(this.partyLeaderId);
            this.screen.sender.connection.sendMessage(this.packet);
            this.packet.close();
        } catch (Exception e) {
        }
        // Outside the try, so the box closes even when writing or sending the answer throws.
        MainCanvas.overlay = null;
    }
}
