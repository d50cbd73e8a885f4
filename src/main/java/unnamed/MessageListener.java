package unnamed;

/**
 * Callback for each incoming ByteMessage.
 */
public interface MessageListener {

	public void onMessage(ByteMessage message);
}
