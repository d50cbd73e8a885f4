package unnamed;

public final class RepairWeaponsAction implements Action {
   final RepairMenu menu;

   RepairWeaponsAction(RepairMenu menu) {
      this.menu = menu;
   }

   public final void execute() {
      // The check and the shown fee both use repairCost(1). PayWeaponsRepairAction then deducts that
      // same cost.
      if (this.menu.screen.playerData.values[0] < this.menu.screen.playerData.getRepairCost(1)) {
         MainCanvas.showMessage("Hết tiền", false);
      } else {
         MainCanvas.showConfirmWithCancel("Phí sửa chữa là " + this.menu.screen.playerData.getRepairCost(1) + " " + Assets.currencyName, new PayWeaponsRepairAction(this), new CancelWeaponsRepairAction(this));
      }
   }
}
