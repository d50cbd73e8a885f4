/*
 * Callbacks for received messages and for open, close and error events.
 */
package unnamed;

public interface Listener {
   void onMessage(ByteMessage message);

   void onOpen();

   void onClose();

   void onError();
}
