package unnamed;

public final class DeclineTradeAction implements Action {
    private GameScreen screen;
    private final short traderId;
    DeclineTradeAction(GameScreen parent, short id) {
        this.screen = parent;
        this.traderId = id;
    }
    /**
     * Refuses the trader's offer (op 66 with -1), then closes the overlay.
     */
    public void execute() {
        this.screen.sender.sendTradeReply(this.traderId, -1);
        MainCanvas.overlay = null;
    }
}
