package unnamed;

public final class SendRequestAction implements Action {
    private GameContext screen;

    SendRequestAction(GameContext screen) {
        this.screen = screen;
    }

    public final void execute() {
        Network network = this.screen.network;
        ByteMessage message = new ByteMessage((byte) 81);
        // Send errors are swallowed, and the wait message appears either way.
        try {
            network.connection.send(message);
            message.close();
        } catch (Exception ex) {
        }
        Game.showMessage("xin ch\u1edd", true);
    }
}
