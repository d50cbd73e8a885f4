package unnamed;

public final class SaveAndExitCommand implements Action {
   private Actor actor;

   SaveAndExitCommand(Actor actor) {
      this.actor = actor;
   }

   /**
    * Shows the wait notice and closes the menu before sending the empty message.
    */
   public final void execute() {
      MainCanvas.showInfo("Xin chờ..", true);
      this.actor.closeMenu();
      PacketSender.getInstance().sendEmpty();
   }
}
