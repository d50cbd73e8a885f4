/*
 * Shows a wait notice, closes the actor's menu, then sends the return-to-village request through
 * the shared PacketSender instance.
 */
package unnamed;

public final class ReviveInVillageAction implements Action {
   private Actor actor;

   ReviveInVillageAction(Actor actor) {
      this.actor = actor;
   }

   public final void execute() {
      MainCanvas.showInfo("Xin chờ..", true);
      this.actor.closeMenu();
      PacketSender.getInstance().sendReturnToVillage();
   }
}
