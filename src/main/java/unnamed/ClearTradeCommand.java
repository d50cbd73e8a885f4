package unnamed;

public final class ClearTradeCommand implements Action {
   private Actor actor;

   ClearTradeCommand(Actor actor) {
      this.actor = actor;
   }

   /**
    * Closes the menu and clears the overlay without telling the server.
    */
   public final void execute() {
      this.actor.closeMenu();
      MainCanvas.overlay = null;
   }
}
