/*
 * Action that sends the level given at construction through the shared packet sender, narrowed to
 * a short.
 */
package unnamed;

public final class SelectLevelCommand implements Action {
   private final int level;

   SelectLevelCommand(GameScreen screen, int level) {
      this.level = level;
   }

   public final void execute() {
      PacketSender sender = PacketSender.getInstance();
      short value = (short)this.level;
      sender.sendQuantity(value);
   }
}
