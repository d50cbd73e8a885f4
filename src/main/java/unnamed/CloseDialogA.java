package unnamed;

public final class CloseDialogA implements Action {
   CloseDialogA(RepairOptionZero option) {
   }

   public final void execute() {
      // Closes the dialog by clearing the overlay; the option argument is not kept.
      MainCanvas.overlay = null;
   }
}
