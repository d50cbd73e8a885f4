package unnamed;

public final class AcceptTradeAction implements Action {

    private GameScreen screen;
    private final short traderId;

    AcceptTradeAction(GameScreen parent, short id) {
        this.screen = parent;
        this.traderId = id;
    }

    /**
     * Accepts the trader's offer (op 66 with +1), then closes the overlay.
     */
    public void execute() {
        this.screen.sender.sendTradeReply(this.traderId, 1);
        MainCanvas.overlay = null;
    }
}
