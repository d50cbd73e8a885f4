package unnamed;

/**
 * Cancel path: clearing MainCanvas.overlay dismisses the dialog without charging anything.
 */
public final class CancelAllRepairAction implements Action {
    CancelAllRepairAction(RepairAllAction confirm) {
    }

    public final void execute() {
        MainCanvas.overlay = null;
    }
}
