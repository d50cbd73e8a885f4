package unnamed;

/**
 * Callback for each incoming ByteMessage.
 */
public interface MessageListener {

	public void sendMessage(ByteMessage message);
}
