/*
 * Binds the selected record to position slot of quick-slot bar 1, then saves every quick slot
 * through RecordStorage.
 */
package unnamed;

public final class AssignSlot1Action implements Action {
    private final int slot;

    AssignSlot1Action(DetailScreen heroData, int slot) {
        this.slot = slot;
    }

    public final void execute() {
        MainCanvas.player.playerData.quickSlots[1].assignSkill(this.slot, MainCanvas.player.playerData.selectedRecord);
        RecordStorage.saveQuickSlots();
    }
}
