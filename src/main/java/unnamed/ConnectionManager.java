package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.SocketConnection;

/**
 * The socket session (one per program): connect opens it on a SocketConnectTask thread, which
 * starts the sender (PacketSenderTask) and the reader (MessageReader). Each frame, both ways, is a
 * type byte, an unsigned 16-bit length and the payload. Messages sent while still connecting are
 * kept and handed to the sender when the socket is open. Events go to listener (ScreenManager).
 */
public final class ConnectionManager implements MessageListener {

	private static ConnectionManager instance;
	static boolean timedOut;

	boolean connected;
	boolean connecting;
	boolean running;
	boolean closing;
	int bytesRead;
	DataInputStream input;
	Thread readerThread;
	Listener listener;

	private SocketConnection socket;
	private DataOutputStream output;
	private PacketSenderTask sender;
	/** Messages sent between connect() and the open socket. */
	private final Vector pending = new Vector();

	public static ConnectionManager getInstance() {
		if (instance == null) {
			instance = new ConnectionManager();
		}
		return instance;
	}

	public void setScreenManager(ScreenManager manager) {
		listener = manager;
	}

	/**
	 * Starts opening the socket and returns at once; a session already open or opening is kept.
	 */
	public void connect(String host, int port) {
		synchronized (this) {
			if (connected || connecting) {
				return;
			}
			connecting = true;
			closing = true;
			pending.removeAllElements();
		}
		new Thread(new SocketConnectTask(this, host, port)).start();
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * Queues the message for the sender thread; while connecting it waits for the socket. With no
	 * session the message is dropped.
	 */
	public synchronized void sendMessage(ByteMessage message) {
		if (sender != null) {
			sender.enqueue(message);
		} else if (connecting) {
			pending.addElement(message);
		}
	}

	/**
	 * Ends the session: the sender stops, the streams and the socket are closed, so the reader ends
	 * and reports onClose.
	 */
	public void disconnect() {
		DataOutputStream out;
		DataInputStream in;
		SocketConnection sock;
		synchronized (this) {
			connected = false;
			connecting = false;
			running = false;
			sender = null;
			pending.removeAllElements();
			out = output;
			in = input;
			sock = socket;
			output = null;
			socket = null;
		}
		try {
			if (out != null)
				out.close();
		} catch (Exception e) {
		}
		try {
			if (in != null)
				in.close();
		} catch (Exception e) {
		}
		try {
			if (sock != null)
				sock.close();
		} catch (Exception e) {
		}
	}

	static SocketConnection getSocket(ConnectionManager c) {
		return c.socket;
	}

	static void setSocket(ConnectionManager c, SocketConnection s) {
		c.socket = s;
	}

	static void setOutput(ConnectionManager c, DataOutputStream out) {
		c.output = out;
	}

	/**
	 * Called once the socket is open: the new sender gets the messages kept while connecting.
	 */
	static PacketSenderTask createSenderTask(ConnectionManager c) {
		PacketSenderTask task = new PacketSenderTask(c);
		synchronized (c) {
			for (int i = 0; i < c.pending.size(); i++) {
				task.enqueue((ByteMessage) c.pending.elementAt(i));
			}
			c.pending.removeAllElements();
			c.sender = task;
			c.connected = true;
		}
		return task;
	}

	/**
	 * One frame: type, payload length as an unsigned short, payload.
	 */
	static void writeMessage(ConnectionManager c, ByteMessage m) throws IOException {
		DataOutputStream out = c.output;
		if (out == null) {
			return;
		}
		byte[] data = m.toByteArray();
		out.writeByte(m.type);
		out.writeShort(data.length);
		out.write(data);
		out.flush();
	}

	static Thread getThread(ConnectionManager c) {
		return c.readerThread;
	}

	static void stopThread(ConnectionManager c) {
		c.readerThread = null;
	}

	public static void cinitclone() {
		timedOut = false;
	}

	public static void clears() {
		instance = null;
		timedOut = false;
	}

	static {
		Static.regClass(26);
		cinitclone();
	}
}
