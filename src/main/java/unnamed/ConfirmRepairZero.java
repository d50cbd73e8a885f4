package unnamed;

public final class ConfirmRepairZero implements Action {
   private RepairOptionZero option;

   ConfirmRepairZero(RepairOptionZero option) {
      this.option = option;
   }

   public final void execute() {
      // Money is deducted locally before any reply. Cost index 0 pairs with repair code 1.
      this.option.menu.screen.hero.money[0] -= this.option.menu.screen.hero.repairCost(0);
      this.option.menu.screen.sender.sendRepair(1);
      MainCanvas.showMessage("Xin chờ", false);
   }
}
