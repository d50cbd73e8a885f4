package unnamed;

public final class RepairPayAction implements Action {
    private RepairConfirmAction repairAction;

    RepairPayAction(RepairConfirmAction repairAction) {
        this.repairAction = repairAction;
    }

    /**
     * Deducts the price locally before sending, so the balance drops at once. Price 2 must match
     * the one RepairConfirmAction checked.
     */
    public final void execute() {
        this.repairAction.context.screen.playerData.values[0] -= this.repairAction.context.screen.playerData.getRepairCost(2);
        this.repairAction.context.screen.sender.sendTarget(2);
        MainCanvas.showMessage("Xin ch\u1edd", false);
    }
}
