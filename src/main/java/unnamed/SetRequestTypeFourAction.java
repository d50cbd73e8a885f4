/*
 * Sends the stored slot index, narrowed to short, with code 4 via sendTwoBytes, then sets
 * DetailScreen.requestType to 4.
 */
package unnamed;

public final class SetRequestTypeFourAction implements Action {
   private final int index;

   SetRequestTypeFourAction(GameScreen screen, int index) {
      this.index = index;
   }

   public final void execute() {
      PacketSender sender = PacketSender.getInstance();
      short slot = (short)this.index;
      sender.sendTwoBytes(slot, 4);
      DetailScreen.requestType = 4;
   }
}
