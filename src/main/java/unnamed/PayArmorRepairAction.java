/*
 * Confirm step of the armor repair: it subtracts getRepairCost(0) from the local balance values[0]
 * at once, sends repair request 1, then shows a wait message.
 */
package unnamed;

public final class PayArmorRepairAction implements Action {
   private RepairArmorAction option;

   PayArmorRepairAction(RepairArmorAction option) {
      this.option = option;
   }

   public final void execute() {
      this.option.menu.screen.playerData.values[0] -= this.option.menu.screen.playerData.getRepairCost(0);
      this.option.menu.screen.sender.sendRepair(1);
      MainCanvas.showMessage("Xin chờ", false);
   }
}
