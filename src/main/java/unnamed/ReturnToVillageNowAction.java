/*
 * Shows a wait message, then sends the return-to-village request through the shared PacketSender
 * instance.
 */
package unnamed;

public final class ReturnToVillageNowAction implements Action {

  ReturnToVillageNowAction(GameScreen screen) {
  }

  public final void execute() {
    MainCanvas.showMessage("Xin chờ..", true);
    PacketSender.getInstance().sendReturnToVillage();
  }
}
