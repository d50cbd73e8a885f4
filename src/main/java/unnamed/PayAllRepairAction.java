package unnamed;

public final class PayAllRepairAction implements Action {
    private RepairAllAction repairAction;

    PayAllRepairAction(RepairAllAction repairAction) {
        this.repairAction = repairAction;
    }

    /**
     * Deducts the price locally before sending, so the balance drops at once. Price 2 must match
     * the one RepairAllAction checked.
     */
    public final void execute() {
        this.repairAction.context.screen.playerData.values[0] -= this.repairAction.context.screen.playerData.getRepairCost(2);
        this.repairAction.context.screen.sender.sendRepair(2);
        MainCanvas.showMessage("Xin ch\u1edd", false);
    }
}
