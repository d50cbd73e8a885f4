/*
 * Tests the client's socket layer end to end against a ServerSocket on 127.0.0.1. Frames, checked
 * in both directions, are a type byte, an unsigned two-byte payload length and the payload. Each
 * test wires ConnectionManager to the Events recorder, an anonymous Listener or, through
 * ScreenManager, a proxy GameEventListener. It then reads or writes raw frames on the accepted
 * socket and waits on a blocking queue for at most five seconds. tearDown disconnects and resets
 * the shared state after every test.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/**
 * The login job through the program's connection classes (ConnectionManager, SocketConnectTask,
 * PacketSenderTask, MessageReader, ScreenManager) against a socket the test opens, and the error
 * paths: a refused connection reports onError, a server that closes reports onClose; frames
 * longer than a signed short, a payload that arrives in parts, a handler that throws.
 */
public class ConnectionTest {

	private ServerSocket server;

	@After
	public void tearDown() throws Exception {
		ConnectionManager.getInstance().disconnect();
		ConnectionManager.clears();
		ScreenManager.clears();
		PacketSender.clears();
		if (server != null)
			server.close();
	}

	/** Records the Listener events. */
	static final class Events implements Listener {
		/**
		 * A blocking queue lets the test thread wait in poll until a callback adds an event.
		 */
		final BlockingQueue<String> events = new LinkedBlockingQueue<String>();

		public void onMessage(ByteMessage message) {
			events.add("message " + message.type);
		}

		public void onOpen() {
			events.add("open");
		}

		public void onClose() {
			events.add("close");
		}

		public void onError() {
			events.add("error");
		}
	}

	private ServerSocket listen() throws Exception {
		// Port 0 lets the system pick a free port, and the backlog lets the client connect before
		// accept runs. The timeout makes accept fail instead of hanging.
		server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		server.setSoTimeout(5000);
		return server;
	}

	@Test
	public void loginFramesGoOutAndTheCharacterListReachesTheScreen() throws Exception {
		listen();
		final BlockingQueue<Object[]> calls = new LinkedBlockingQueue<Object[]>();
		// The proxy queues only GameEventListener calls with their arguments. Object methods such
		// as toString reach the handler but are not queued, and every call returns null.
		GameEventListener screen = (GameEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { GameEventListener.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						if (m.getDeclaringClass() == GameEventListener.class)
							calls.add(new Object[] { m.getName(), args });
						return null;
					}
				});
		ScreenManager manager = ScreenManager.getInstance();
		// The private screen field is set by reflection so that incoming frames reach the proxy
		// instead of a real screen.
		Field f = ScreenManager.class.getDeclaredField("screen");
		f.setAccessible(true);
		f.set(manager, screen);
		ConnectionManager cm = ConnectionManager.getInstance();
		cm.setScreenManager(manager);
		PacketSender.getInstance().connection = cm;

		// as LoginThread: connect, then send at once (the messages wait for the socket)
		cm.connect("127.0.0.1", server.getLocalPort());
		ByteMessage hello = new ByteMessage((byte) -1);
		hello.getOutput().writeByte(2);
		PacketSender.getInstance().connection.sendMessage(hello);
		ByteMessage login = new ByteMessage((byte) 1);
		login.getOutput().writeUTF("abc");
		login.getOutput().writeUTF("pw");
		login.getOutput().writeUTF("1.0.3");
		PacketSender.getInstance().connection.sendMessage(login);

		Socket client = server.accept();
		client.setSoTimeout(5000);
		DataInputStream in = new DataInputStream(client.getInputStream());
		// Hello frame: type -1, length 1, payload byte 2.
		assertEquals(-1, in.readByte());
		assertEquals(1, in.readUnsignedShort());
		assertEquals(2, in.readByte());
		assertEquals(1, in.readByte());
		int length = in.readUnsignedShort();
		// writeUTF puts a two-byte length before each string: 2+3 for abc, 2+2 for pw and 2+5 for
		// 1.0.3, which makes 16 bytes in all.
		assertEquals(5 + 4 + 7, length);
		assertEquals("abc", in.readUTF());
		assertEquals("pw", in.readUTF());
		assertEquals("1.0.3", in.readUTF());

		// T1: account, two characters
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Payload layout: account name, character count, then a name and a short for each
		// character. Its size goes out as the frame's length.
		DataOutputStream payload = new DataOutputStream(bytes);
		payload.writeUTF("abc");
		payload.writeByte(2);
		payload.writeUTF("Hero");
		payload.writeShort(5);
		payload.writeUTF("Bob");
		payload.writeShort(1);
		DataOutputStream out = new DataOutputStream(client.getOutputStream());
		out.writeByte(1);
		out.writeShort(bytes.size());
		out.write(bytes.toByteArray());
		out.flush();

		Object[] call = calls.poll(5, TimeUnit.SECONDS);
		assertTrue("no callback", call != null);
		assertEquals("onCharacterList", call[0]);
		Object[] args = (Object[]) call[1];
		assertEquals("abc", args[0]);
		assertArrayEquals(new String[] { "Hero", "Bob" }, (String[]) args[1]);
		assertArrayEquals(new short[] { 5, 1 }, (short[]) args[2]);
		assertTrue(cm.isConnected());
		cm.listener = new Events(); // the end of the session needs no login screen here
		client.close();
	}

	@Test
	public void refusedConnectionReportsError() throws Exception {
		// Binding and then closing a socket yields a port on which nothing listens, so connect is
		// refused.
		ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int port = s.getLocalPort();
		s.close();
		Events events = new Events();
		ConnectionManager cm = ConnectionManager.getInstance();
		cm.listener = events;
		cm.connect("127.0.0.1", port);
		assertEquals("error", events.events.poll(5, TimeUnit.SECONDS));
		assertTrue(!cm.isConnected());
	}

	@Test
	public void serverClosingReportsClose() throws Exception {
		listen();
		Events events = new Events();
		ConnectionManager cm = ConnectionManager.getInstance();
		cm.listener = events;
		cm.connect("127.0.0.1", server.getLocalPort());
		Socket client = server.accept();
		// open is awaited only after accept, and close is expected once the server side shuts its
		// end.
		assertEquals("open", events.events.poll(5, TimeUnit.SECONDS));
		client.close();
		assertEquals("close", events.events.poll(5, TimeUnit.SECONDS));
	}

	@Test
	public void longFramesBothWaysAndAFailingHandler() throws Exception {
		listen();
		final BlockingQueue<ByteMessage> got = new LinkedBlockingQueue<ByteMessage>();
		ConnectionManager cm = ConnectionManager.getInstance();
		// This listener throws on the first message only. The second frame then checks that
		// reading goes on after a handler exception.
		cm.listener = new Listener() {
			public void onMessage(ByteMessage message) {
				got.add(message);
				if (got.size() == 1)
					throw new IllegalStateException("a handler fault (expected by the test)");
			}

			public void onOpen() {
			}

			public void onClose() {
			}

			public void onError() {
			}
		};
		cm.connect("127.0.0.1", server.getLocalPort());
		ByteMessage big = new ByteMessage((byte) 27);
		// 40000 exceeds 32767, so the length field would read as negative if taken as a signed
		// short. The server side reads it unsigned.
		big.getOutput().write(new byte[40000]);
		cm.sendMessage(big);
		Socket client = server.accept();
		client.setSoTimeout(5000);
		DataInputStream in = new DataInputStream(client.getInputStream());
		assertEquals(27, in.readByte());
		assertEquals("the length goes unsigned", 40000, in.readUnsignedShort());
		in.readFully(new byte[40000]);

		// Only the last byte is nonzero, so reading 7 at offset 39999 shows that the whole payload
		// arrived.
		byte[] payload = new byte[40000];
		payload[39999] = 7;
		DataOutputStream out = new DataOutputStream(client.getOutputStream());
		out.writeByte(30);
		out.writeShort(40000);
		out.write(payload, 0, 20000);
		out.flush();
		// The pause lets the client receive half a payload before the rest, which checks that the
		// reader waits for all 40000 bytes.
		Thread.sleep(200);
		out.write(payload, 20000, 20000);
		// A second frame, type 2 with an empty payload, follows in the same flush.
		out.writeByte(2);
		out.writeShort(0);
		out.flush();
		ByteMessage first = got.poll(5, TimeUnit.SECONDS);
		assertEquals(30, first.type);
		DataInputStream body = first.getInput();
		assertEquals("a payload in two parts arrives whole", 40000, body.available());
		body.skipBytes(39999);
		assertEquals(7, body.readByte());
		ByteMessage second = got.poll(5, TimeUnit.SECONDS);
		assertTrue("the reader goes on after a handler fault", second != null && second.type == 2);
		client.close();
	}
}
