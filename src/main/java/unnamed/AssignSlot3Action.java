package unnamed;

public final class AssignSlot3Action implements Action {
    private final int slot;

    AssignSlot3Action(DetailScreen heroData, int slot) {
        this.slot = slot;
    }

    /**
     * assignItem receives only the item index; the quick slots are saved right after.
     */
    public final void execute() {
        MainCanvas.player.playerData.quickSlots[3].assignItem(this.slot);
        RecordStorage.saveQuickSlots();
    }
}
