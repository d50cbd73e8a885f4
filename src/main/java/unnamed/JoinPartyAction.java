/*
 * Accepts a party invitation. It writes the accept byte and the leader id into the outgoing packet
 * and sends it. It then rebuilds the local party from the invitation reply: first the leader, then
 * one member per record until the reply is used up. It ends with a confirmation entry. The overlay
 * is cleared whether this works or fails.
 */
package unnamed;

public final class JoinPartyAction implements Action {

    private GameScreen screen;
    /**
     * Outgoing message; it is closed right after it is sent.
     */
    private final ByteMessage packet;
    private final short partyLeaderId;
    private final String leaderName;
    private final int leaderLevel;
    /**
     * Incoming invite data, read sequentially to the end.
     */
    private final ByteMessage reply;
    private final short partyType;

    JoinPartyAction(GameScreen parent, ByteMessage packet, short partyLeaderId, String leaderName, int leaderLevel, ByteMessage reply, short partyType) {
        this.screen = parent;
        this.packet = packet;
        this.partyLeaderId = partyLeaderId;
        this.leaderName = leaderName;
        this.leaderLevel = leaderLevel;
        this.reply = reply;
        this.partyType = partyType;
    }

    public void execute() {
        try {
            // Same packet shape as DeclinePartyAction, but with byte 1.
            this.packet.getOutput().writeByte(1);
            this.packet.getOutput().writeShort(this.partyLeaderId);
            this.screen.sender.connection.sendMessage(this.packet);
            this.packet.close();

            {
                // The reply starts with one byte for the leader, whose id is partyLeaderId.
                PartyMemberInfo leader = new PartyMemberInfo(this.partyLeaderId, this.leaderName, this.leaderLevel, this.reply.getInput().readByte());
                this.screen.party.addMember(leader);
                // The leader id and party type are set only after the leader is in the member
                // list.
                this.screen.party.leaderId = this.partyLeaderId;
                this.screen.party.partyType = this.partyType;
                // Each record holds a short id, a UTF name and two bytes. A short record throws
                // into the catch, which keeps members added so far.
                while (this.reply.getInput().available() > 0) {
                    PartyMemberInfo member = new PartyMemberInfo(this.reply.getInput().readShort(), this.reply.getInput().readUTF(), this.reply.getInput().readByte(), this.reply.getInput().readByte());
                    this.screen.party.addMember(member);
                }
                this.screen.addEntry(new NamedEntry("", "Đã tham gia nhóm", 0));
            }
        } catch (Exception e) {
            System.out.println("LOI KHI GUI OK VAO PARTY LEN SERVER");
            e.printStackTrace();
        }
        // Runs after success or any caught exception, so the invite overlay always closes.
        MainCanvas.overlay = null;
    }
}
