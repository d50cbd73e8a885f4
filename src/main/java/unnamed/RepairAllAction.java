package unnamed;

/**
 * Checks the balance against price 2 before asking. The charge itself happens only in
 * PayAllRepairAction, after the player confirms.
 */
public final class RepairAllAction implements Action {
    final RepairMenu context;

    RepairAllAction(RepairMenu context) {
        this.context = context;
    }

    public final void execute() {
        // If values[0] is below the price, the action stops here and no dialog is shown.
        if (this.context.screen.playerData.values[0] < this.context.screen.playerData.getRepairCost(2)) {
            MainCanvas.showMessage("H\u1ebft ti\u1ec1n", false);
            return;
        }
        MainCanvas.showConfirmWithCancel(new StringBuffer("Ph\u00ed s\u1eeda ch\u1eefa l\u00e0 ").append(this.context.screen.playerData.getRepairCost(2)).append(" ")
                .append(Assets.currencyName).toString(), new PayAllRepairAction(this), new CancelAllRepairAction(this));
    }
}
