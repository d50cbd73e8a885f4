/*
 * Builds a ByteMessage from code 81 and sends it on the screen's connection, then shows a wait
 * message.
 */
package unnamed;

public final class AskDirectionsAction implements Action {
    private GameScreen screen;

    AskDirectionsAction(GameScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        PacketSender network = this.screen.sender;
        ByteMessage message = new ByteMessage((byte) 81);
        // Send errors are swallowed, and the wait message appears either way.
        try {
            network.connection.sendMessage(message);
            // Runs only after a successful send; if sendMessage throws, close is skipped.
            message.close();
        } catch (Exception ex) {
        }
        MainCanvas.showMessage("xin ch\u1edd", true);
    }
}
