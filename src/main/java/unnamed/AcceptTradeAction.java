package unnamed;

public final class AcceptTradeAction implements Action {

    private GameScreen screen;
    private final short slot;

    AcceptTradeAction(GameScreen parent, short id) {
        this.screen = parent;
        this.slot = id;
    }

    /**
     * Sends the slot with a delta of +1, then closes the overlay.
     */
    public void execute() {
        this.screen.sender.sendTradeReply(this.slot, 1);
        MainCanvas.overlay = null;
    }
}
