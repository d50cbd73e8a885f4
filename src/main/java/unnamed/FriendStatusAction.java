/*
 * Sends a type 102 message with sub-op 1 and the stored code, then shows a wait box; a failed
 * write skips the send but the wait box still appears.
 */
package unnamed;

public final class FriendStatusAction implements Action {
   private final int code;

   FriendStatusAction(MainMenu menu, int code) {
      this.code = code;
   }

   public final void execute() {
      try {
         PacketSender sender = PacketSender.getInstance();
         ByteMessage message = new ByteMessage((byte)102);

         try {
            message.getOutput().writeByte(1);
            message.getOutput().writeInt(this.code);
            sender.connection.sendMessage(message);
         } catch (Exception e) {
         }

         MainCanvas.showMessage("Xin chờ", false);
      } catch (Exception e) {
      }
   }
}
