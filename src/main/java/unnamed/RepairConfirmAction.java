package unnamed;

/**
 * Checks the balance against price 2 before asking. The charge itself happens only in
 * RepairPayAction, after the player confirms.
 */
public final class RepairConfirmAction implements Action {
    final RepairMenu context;

    RepairConfirmAction(RepairMenu context) {
        this.context = context;
    }

    public final void execute() {
        // If values[0] is below the price, the action stops here and no dialog is shown.
        if (this.context.screen.playerData.values[0] < this.context.screen.playerData.getRepairCost(2)) {
            MainCanvas.showMessage("H\u1ebft ti\u1ec1n", false);
            return;
        }
        MainCanvas.showConfirmWithCancel(new StringBuffer("Ph\u00ed s\u1eeda ch\u1eefa l\u00e0 ").append(this.context.screen.playerData.getRepairCost(2)).append(" ")
                .append(Drawing.currencyName).toString(), new RepairPayAction(this), new CloseDialogAction(this));
    }
}
