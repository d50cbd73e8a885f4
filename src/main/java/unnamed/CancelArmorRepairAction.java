/*
 * Clears MainCanvas.overlay, dismissing the dialog, and sends nothing.
 */
package unnamed;

public final class CancelArmorRepairAction implements Action {
   CancelArmorRepairAction(RepairArmorAction option) {
   }

   public final void execute() {
      MainCanvas.overlay = null;
   }
}
