package unnamed;

/**
 * Takes each outgoing ByteMessage (ConnectionManager sends it on the socket).
 */
public interface MessageListener {

	public void sendMessage(ByteMessage message);
}
