package unnamed;

public final class ConfirmRepairOne implements Action {
   private RepairOptionOne option;

   ConfirmRepairOne(RepairOptionOne option) {
      this.option = option;
   }

   public final void execute() {
      // Money is deducted locally before any reply. Cost index 1 pairs with repair code 0.
      this.option.menu.screen.hero.money[0] -= this.option.menu.screen.hero.repairCost(1);
      this.option.menu.screen.sender.sendRepair(0);
      MainCanvas.showMessage("Xin chờ", false);
   }
}
