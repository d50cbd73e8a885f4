package unnamed;

/**
 * Cancel path: clearing MainCanvas.overlay dismisses the dialog without charging anything.
 */
public final class CloseDialogAction implements Action {
    CloseDialogAction(RepairConfirmAction confirm) {
    }

    public final void execute() {
        MainCanvas.overlay = null;
    }
}
