package unnamed;

public final class RepairArmorAction implements Action {
   final RepairMenu menu;

   RepairArmorAction(RepairMenu menu) {
      this.menu = menu;
   }

   public final void execute() {
      // The check and the shown fee both use repairCost(0). PayArmorRepairAction then deducts that
      // same cost.
      if (this.menu.screen.playerData.values[0] < this.menu.screen.playerData.getRepairCost(0)) {
         MainCanvas.showMessage("Hết tiền", false);
      } else {
         MainCanvas.showConfirmWithCancel("Phí sửa chữa là " + this.menu.screen.playerData.getRepairCost(0) + " " + Assets.currencyName, new PayArmorRepairAction(this), new CancelArmorRepairAction(this));
      }
   }
}
