/*
 * Action that, when the screen's player data has elements, sends a type 71 message holding one
 * zero byte over the screen's connection; otherwise it shows a message and sends nothing.
 */
package unnamed;

import java.io.IOException;

public final class TrainCommand implements Action {
   private GameScreen screen;

   TrainCommand(GameScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      if (this.screen.playerData.hasElements()) {
         PacketSender sender = this.screen.sender;
         ByteMessage message = new ByteMessage((byte)71);

         try {
            message.getOutput().writeByte(0);
            sender.connection.sendMessage(message);
            // An IOException here is dropped, so no message is shown for a failed send.
            message.close();
         } catch (IOException e) {
         }
      } else {
         MainCanvas.showMessage("Bạn chưa có nguyên tố để luyện, hãy đến nhà lão Địa chủ mua rồi quay lại đây.", false);
      }
   }
}
