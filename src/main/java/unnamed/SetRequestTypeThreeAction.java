/*
 * Sends the stored slot index, narrowed to short, with code 3 via sendTwoBytes, then sets the
 * shared DetailScreen.requestType to 3.
 */
package unnamed;

public final class SetRequestTypeThreeAction implements Action {
   private final int index;

   SetRequestTypeThreeAction(GameScreen screen, int index) {
      this.index = index;
   }

   public final void execute() {
      PacketSender sender = PacketSender.getInstance();
      short slot = (short)this.index;
      sender.sendTwoBytes(slot, 3);
      DetailScreen.requestType = 3;
   }
}
