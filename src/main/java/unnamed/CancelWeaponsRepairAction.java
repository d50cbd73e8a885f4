/*
 * Cancel of the weapons repair view: clears MainCanvas.overlay so nothing stays drawn over the
 * screen.
 */
package unnamed;

public final class CancelWeaponsRepairAction implements Action {
   CancelWeaponsRepairAction(RepairWeaponsAction option) {
   }

   public final void execute() {
      MainCanvas.overlay = null;
   }
}
