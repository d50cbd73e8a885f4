/*
 * An action that closes the given actor's menu and clears the overlay field shared on MainCanvas.
 */
package unnamed;

public final class WaitForReviveAction implements Action {
   private Actor actor;

   WaitForReviveAction(Actor actor) {
      this.actor = actor;
   }

   public final void execute() {
      this.actor.closeMenu();
      MainCanvas.overlay = null;
   }
}
