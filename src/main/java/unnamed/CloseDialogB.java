package unnamed;

public final class CloseDialogB implements Action {
   CloseDialogB(RepairOptionOne option) {
   }

   public final void execute() {
      // Closes the dialog by clearing the overlay; the option argument is not kept.
      MainCanvas.overlay = null;
   }
}
