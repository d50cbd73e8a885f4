package unnamed;

/**
 * Cancel path: clearing Game.overlay dismisses the dialog without charging anything.
 */
public final class CloseDialogAction implements Action {
    CloseDialogAction(RepairConfirmAction confirm) {
    }

    public final void execute() {
        Game.overlay = null;
    }
}
