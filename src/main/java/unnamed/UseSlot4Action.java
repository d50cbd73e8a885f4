package unnamed;

public final class UseSlot4Action implements Action {
    private final int slot;

    UseSlot4Action(DetailScreen heroData, int slot) {
        this.slot = slot;
    }

    /**
     * setSlot receives only the slot index; the quick slots are saved right after.
     */
    public final void execute() {
        MainCanvas.player.playerData.quickSlots[4].activateItem(this.slot);
        RecordStorage.saveQuickSlots();
    }
}
