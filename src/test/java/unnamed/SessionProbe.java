package unnamed;

import game.GameMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The session jobs (J01–J06, J51, J52) inside the game (see GameHarness), by keys on the screens
 * the game shows, against a server socket the probe opens: register, log in (refused, then the
 * list), create a character, choose it, the URL offer, log out, back from the list, a lost
 * connection, the new server list (and ServerConfig reading it back), a refused connection.
 */
public final class SessionProbe implements Runnable {

	private ServerSocket server;
	private DataInputStream in;
	private DataOutputStream out;
	private Socket peer;
	private final ByteArrayOutputStream buf = new ByteArrayOutputStream();
	private final DataOutputStream msg = new DataOutputStream(buf);

	public void run() {
		WorldProbes.enter(3, 3);
		LoginScreen login = MainCanvas.inputManager;
		try {
			server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
			server.setSoTimeout(5000);
			GameMidlet.serverHost = "127.0.0.1";
			GameMidlet.serverPort = server.getLocalPort();
			register(login);
			enter(login);
			leave(login);
		} catch (IOException e) {
			throw new IllegalStateException("server side: " + e);
		} finally {
			ConnectionManager.getInstance().disconnect();
			GameMidlet.serverHost = "localhost";
			GameMidlet.serverPort = 19129;
			RecordStorage.saveByte("nsv", 0);
			RecordStorage.saveString("caroun", "");
			RecordStorage.saveString("caropass", "");
			login.loginField.setText("");
			login.passwordField.setText("");
			login.reset();
			WorldProbes.leave(MainCanvas.player);
			try {
				server.close();
			} catch (Exception e) {
			}
		}
	}

	/** J02: the empty-field refusals, then op 39 and the SMS the reply asks for (sent, then failing). */
	private void register(final LoginScreen login) throws IOException {
		login.loginField.setText("");
		WorldProbes.press(-6);
		WorldProbes.check(WorldProbes.message().indexOf("Game ID") >= 0, "no id: " + WorldProbes.message());
		MainCanvas.clearOverlay();
		login.loginField.setText("Abc");
		login.passwordField.setText("");
		WorldProbes.press(-6);
		WorldProbes.press(-6);
		WorldProbes.check(login.passwordField.focused && MainCanvas.overlay == null, "no password: OK moves to it");
		login.passwordField.setText("pw1");
		WorldProbes.press(-6);
		WorldProbes.check(WorldProbes.message().indexOf("abc") >= 0, "asks to register abc");
		WorldProbes.press(-6);
		accept();
		WorldProbes.check("abc".equals(read(39).readUTF()), "op 39 names the lower-case id");
		msg.writeUTF("DK");
		msg.writeUTF("sms://8077");
		send(39);
		waitText("pw1", "the sent SMS reports the id and password");
		System.setProperty("sms.fail", "true");
		try {
			msg.writeUTF("DK");
			msg.writeUTF("sms://8077");
			send(39);
			waitText("Có lỗi", "a failed SMS says so");
		} finally {
			System.setProperty("sms.fail", "false");
		}
		MainCanvas.clearOverlay();
	}

	/** J01 refused then listed, J04 create, J05 choose, J06 the URL declined, J52 log out. */
	private void enter(final LoginScreen login) throws IOException {
		WorldProbes.press(-5);
		WorldProbes.check("Abc".equals(RecordStorage.loadString("caroun"))
				&& "pw1".equals(RecordStorage.loadString("caropass")), "the fields are kept in the record store");
		loginFrames();
		msg.writeUTF("Sai mật khẩu");
		send(2);
		waitText("Sai", "T2 shows the refusal");
		WorldProbes.check(MainCanvas.currentScreen == login, "and the login screen stays");
		MainCanvas.clearOverlay();
		final Menu menu = MainCanvas.playerData;
		WorldProbes.press(-5);
		loginFrames();
		list("Hero");
		WorldProbes.check(menu.names.length == 1 && MainCanvas.overlay == null, "T1 fills the list, the wait box goes");

		WorldProbes.press(-6);
		WorldProbes.check(MainCanvas.currentScreen instanceof CharCreateScreen, "the left soft key opens creation");
		CharCreateScreen cs = (CharCreateScreen) MainCanvas.currentScreen;
		cs.nameField.setText("abc");
		WorldProbes.press(-5);
		WorldProbes.check(WorldProbes.message().indexOf("4 đến 10") >= 0, "a 3-letter name is refused");
		MainCanvas.clearOverlay();
		WorldProbes.press(-6);
		WorldProbes.check(cs.nameField.getText().length() == 0, "the left soft key empties the name");
		cs.nameField.setText("Hung1");
		WorldProbes.press(-2);
		WorldProbes.press(-4);
		WorldProbes.press(-2);
		WorldProbes.press(-4);
		WorldProbes.check(cs.gender == 1 && CharCreateScreen.region == 1, "arrows pick gender and region");
		WorldProbes.press(-5);
		DataInputStream c = read(14);
		WorldProbes.check("Hung1".equals(c.readUTF()) && c.readByte() == 1
				&& c.readByte() == CharCreateScreen.presets[1][1].face && c.readByte() == 1, "op 14 [name, gender, face, region]");
		CharCreateScreen.region = 0;
		list("Hung1");
		WorldProbes.check(MainCanvas.currentScreen == menu && menu.names.length == 2, "T14 shows the new list");

		WorldProbes.press(-2);
		WorldProbes.check(menu.selected == 1, "down picks the second row");
		RecordStorage.saveByte("9_qstype0", 1);
		RecordStorage.saveByte("9_qsmapto0", 2);
		WorldProbes.press(-5);
		WorldProbes.check(read(21).readShort() == 1, "op 21 sends the row");
		msg.writeShort(9);
		send(21);
		msg.writeShort(0);
		msg.writeShort(56);
		msg.writeByte(0);
		msg.writeShort(72);
		send(12);
		final GameScreen gs = MainCanvas.player;
		WorldProbes.until(new WorldProbes.Until() {
			boolean ok() {
				return MainCanvas.currentScreen == gs && gs.playerData.y == 72;
			}
		}, "T21 and T12 show the world with the hero placed");
		SkillSlot slot = gs.playerData.quickSlots[0];
		WorldProbes.check(gs.playerData.id == 9 && MainCanvas.overlay == null, "the hero has his id, the box is gone");
		WorldProbes.check(slot.state == 1 && slot.getSkillIndex() == 2, "quick slot 0 comes back from the record store");

		offerUrl();
		WorldProbes.press(-7);
		WorldProbes.check(MainCanvas.overlay == null, "Không closes the URL offer");
		WorldProbes.press(-6);
		WorldProbes.menuRow(0);
		for (int i = 0; i < 4; i++) {
			WorldProbes.press(-2);
		}
		WorldProbes.press(-5);
		backToLogin(login, false, "Đăng xuất brings the login screen back");
	}

	/** J03 by the list's right key and by a lost connection; J06 accepted; J51. */
	private void leave(final LoginScreen login) throws IOException {
		login();
		WorldProbes.press(-7);
		backToLogin(login, false, "the list's right key goes back to the login screen");
		WorldProbes.check(in.read() == -1, "and ends the session");
		login();
		peer.close();
		backToLogin(login, true, "a lost connection shows the login screen");
		WorldProbes.check(WorldProbes.message().indexOf("Mất kết nối") >= 0, "and says so");
		MainCanvas.clearOverlay();

		login();
		offerUrl();
		WorldProbes.press(-6);
		WorldProbes.sleep(700);
		msg.writeUTF("Máy chủ mới");
		msg.writeByte(2);
		msg.writeUTF("10.0.0.1");
		msg.writeShort(19130);
		msg.writeUTF("10.0.0.2");
		msg.writeShort(19131);
		send(29);
		waitText("chủ", "T29 asks first");
		WorldProbes.press(-6);
		backToLogin(login, false, "the new list ends the session");
		WorldProbes.check(RecordStorage.loadFirstByte("nsv") == 2 && "10.0.0.2".equals(RecordStorage.loadString("IP1"))
				&& "19131".equals(RecordStorage.loadString("PORT1")), "the list is kept in the record store");
		MainCanvas.soundManager.load();
		WorldProbes.check("10.0.0.1".equals(GameMidlet.serverHost) && GameMidlet.serverPort == 19130,
				"the next start connects to its first entry");
		RecordStorage.saveByte("nsv", 3);
		GameMidlet.serverHost = "x";
		MainCanvas.soundManager.load();
		WorldProbes.check("x".equals(GameMidlet.serverHost), "a list with a missing entry is not taken");
		GameMidlet.serverHost = "127.0.0.1";
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		GameMidlet.serverPort = closed.getLocalPort();
		closed.close();
		WorldProbes.press(-5);
		waitText("Không kết nối", "a refused connection says so on the login screen");
		WorldProbes.check(MainCanvas.currentScreen == login, "a refused connection stays on the login screen");
	}

	private void login() throws IOException {
		WorldProbes.press(-5);
		accept();
		loginFrames();
		list("Hero");
	}

	private void offerUrl() throws IOException {
		msg.writeUTF("Có bản mới");
		msg.writeUTF("http://127.0.0.1/g.jad");
		send(28);
		waitText("bản mới", "T28 offers the URL");
	}

	private void backToLogin(final LoginScreen login, final boolean withMessage, String what) {
		WorldProbes.until(new WorldProbes.Until() {
			boolean ok() {
				return MainCanvas.currentScreen == login && (MainCanvas.overlay != null) == withMessage
						&& !ConnectionManager.getInstance().isConnected();
			}
		}, what);
	}

	private void list(String last) throws IOException {
		msg.writeUTF("abc");
		boolean two = !last.equals("Hero");
		msg.writeByte(two ? 2 : 1);
		msg.writeUTF("Hero");
		msg.writeShort(5);
		if (two) {
			msg.writeUTF(last);
			msg.writeShort(1);
		}
		send(two ? 14 : 1);
		final Menu menu = MainCanvas.playerData;
		final int n = two ? 2 : 1;
		WorldProbes.until(new WorldProbes.Until() {
			boolean ok() {
				return MainCanvas.currentScreen == menu && menu.names.length == n && MainCanvas.overlay == null;
			}
		}, "the list is shown");
	}

	private void loginFrames() throws IOException {
		WorldProbes.check(read(-1).readByte() == 2, "op -1 [2] goes first");
		DataInputStream d = read(1);
		WorldProbes.check("abc".equals(d.readUTF()) && "pw1".equals(d.readUTF())
				&& GameMidlet.version.equals(d.readUTF()), "op 1 [lower-case id, password, version]");
	}

	private void waitText(final String part, String what) {
		WorldProbes.until(new WorldProbes.Until() {
			boolean ok() {
				return MainCanvas.overlay == MainCanvas.messageBox && WorldProbes.message().indexOf(part) >= 0;
			}
		}, what + ": " + WorldProbes.message());
	}

	private void accept() throws IOException {
		peer = server.accept();
		peer.setSoTimeout(5000);
		in = new DataInputStream(peer.getInputStream());
		out = new DataOutputStream(peer.getOutputStream());
	}

	private DataInputStream read(int type) throws IOException {
		byte t = in.readByte();
		byte[] b = new byte[in.readUnsignedShort()];
		in.readFully(b);
		WorldProbes.check(t == type, "op " + type + " arrives, not op " + t);
		return new DataInputStream(new ByteArrayInputStream(b));
	}

	private void send(int type) throws IOException {
		out.writeByte(type);
		out.writeShort(buf.size());
		out.write(buf.toByteArray());
		out.flush();
		buf.reset();
	}
}
