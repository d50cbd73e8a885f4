/*
 * Sends a message of type 82 over the screen's connection when values[20] is positive, then shows
 * a wait message; with 0 or less it shows an error and sends nothing.
 */
package unnamed;

public final class SendTicketRequestAction implements Action {
    private GameScreen screen;

    SendTicketRequestAction(GameScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        if (this.screen.playerData.values[20] <= 0) {
            MainCanvas.showMessage("Ch\u01b0a c\u00f3 v\u00e9", false);
            return;
        }
        PacketSender network = this.screen.sender;
        ByteMessage message = new ByteMessage((byte) 82);
        try {
            // The wait message follows whether or not sending throws.
            network.connection.sendMessage(message);
        } catch (Exception ex) {
        }
        MainCanvas.showMessage("Xin ch\u1edd", false);
    }
}
