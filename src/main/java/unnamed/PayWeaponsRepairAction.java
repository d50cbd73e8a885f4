/*
 * Confirm step of the weapons repair: it subtracts getRepairCost(1) from the local balance
 * values[0] at once, sends repair request 0, then shows a wait message.
 */
package unnamed;

public final class PayWeaponsRepairAction implements Action {
   private RepairWeaponsAction option;

   PayWeaponsRepairAction(RepairWeaponsAction option) {
      this.option = option;
   }

   public final void execute() {
      this.option.menu.screen.playerData.values[0] -= this.option.menu.screen.playerData.getRepairCost(1);
      this.option.menu.screen.sender.sendRepair(0);
      MainCanvas.showMessage("Xin chờ", false);
   }
}
