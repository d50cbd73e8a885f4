package unnamed;

public final class AssignSlot4Action implements Action {
    private final int slot;

    AssignSlot4Action(DetailScreen heroData, int slot) {
        this.slot = slot;
    }

    /**
     * assignItem receives only the item index; the quick slots are saved right after.
     */
    public final void execute() {
        MainCanvas.player.playerData.quickSlots[4].assignItem(this.slot);
        RecordStorage.saveQuickSlots();
    }
}
