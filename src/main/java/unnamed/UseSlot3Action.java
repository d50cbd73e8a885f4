package unnamed;

public final class UseSlot3Action implements Action {
    private final int slot;

    UseSlot3Action(DetailScreen heroData, int slot) {
        this.slot = slot;
    }

    /**
     * setSlot receives only the slot index; the quick slots are saved right after.
     */
    public final void execute() {
        MainCanvas.player.playerData.quickSlots[3].activateItem(this.slot);
        RecordStorage.saveQuickSlots();
    }
}
