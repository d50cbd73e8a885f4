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
        RepairConfirmAction confirm;
        RepairMenu menu;
        RepairConfirmAction confirm2;
        RepairMenu menu2;
        (menu = (confirm = this.repairAction).context).screen.playerData.values[0] -= (menu2 = (confirm2 = this.repairAction).context).screen.playerData.getRepairCost(2);
        RepairConfirmAction confirm3;
        RepairMenu menu3;
        (menu3 = (confirm3 = this.repairAction).context).screen.sender.sendTarget(2);
        MainCanvas.showMessage("Xin ch\u1edd", false);
    }
}
