/*
 * Runs the session flows against a ServerSocket on a free local port, with GameMidlet.serverHost
 * and serverPort pointed at it, the probe acting as the game's server. Frames in both directions
 * are a type byte, an unsigned short length and the body. read() parses what the game sends, and
 * send() writes what was collected in msg. Cases press keys on the login, character list and
 * creation screens and wait with until() for screens and the message box. after() ends the
 * connection, puts back host, port, record-store keys and fields, and closes the server socket.
 */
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
 * The session jobs by keys on the screens the game shows (see SessionTest), against a server
 * socket the probe opens as the game's server; the login screen comes back after each case.
 */
public final class SessionProbe extends Probe {

	private ServerSocket server;
	private DataInputStream in;
	private DataOutputStream out;
	private Socket peer;
	/**
	 * A message body is written through msg into buf; send() drains buf and resets it for the next
	 * one.
	 */
	private final ByteArrayOutputStream buf = new ByteArrayOutputStream();
	private final DataOutputStream msg = new DataOutputStream(buf);
	private LoginScreen login;

	public void before() {
		// super.before() is not called, so no recorder replaces the connection and gs, hero and
		// rec stay unset; the game's real connection reaches the socket below.
		enter(3, 3);
		login = MainCanvas.loginScreen;
		login.loginField.setText("Abc");
		login.passwordField.setText("pw1");
		try {
			// Port 0 picks a free port; the 5 s timeout makes accept() fail instead of blocking
			// the case forever.
			server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
			server.setSoTimeout(5000);
		} catch (IOException e) {
			throw new IllegalStateException("server side: " + e);
		}
		GameMidlet.serverHost = "127.0.0.1";
		GameMidlet.serverPort = server.getLocalPort();
	}

	public void after() {
		// Waits until the connection reports itself closed, so the next case does not start on a
		// live session.
		ConnectionManager.getInstance().disconnect();
		until(new Until() {
			boolean ok() {
				return !ConnectionManager.getInstance().isConnected();
			}
		}, "the session ends");
		sleep(100);
		// Set to true by registerNeedsBothFieldsAndReportsAFailedSms.
		System.setProperty("sms.fail", "false");
		GameMidlet.serverHost = "localhost";
		GameMidlet.serverPort = 19129;
		CharCreateScreen.region = 0;
		RecordStorage.saveByte("nsv", 0);
		RecordStorage.saveString("caroun", "");
		RecordStorage.saveString("caropass", "");
		login.loginField.setText("");
		login.passwordField.setText("");
		MainCanvas.clearOverlay();
		login.reset();
		// The gs field is unset here (see before), so the world is taken from MainCanvas.
		leave(MainCanvas.player);
		try {
			server.close();
		} catch (IOException e) {
		}
	}

	/** Fields filled, the left soft key and its confirmation: op 39 names the lower-case id. */
	private void registered() throws IOException {
		// The first left soft key only asks; the box must show the id lower-cased although the
		// field holds "Abc".
		press(-6);
		check(message().indexOf("abc") >= 0, "asks to register abc");
		press(-6);
		accept();
		// read() takes the next frame, so op 39 must be the first thing the game sends on this
		// connection.
		check("abc".equals(read(39).readUTF()), "op 39 names the lower-case id");
		// The reply T39 carries a text and an SMS address; j02 then waits for a box containing the
		// password.
		msg.writeUTF("DK");
		msg.writeUTF("sms://8077");
		send(39);
	}

	public void j02Register() throws IOException {
		registered();
		waitText("pw1", "the sent SMS reports the id and password");
	}

	public void registerNeedsBothFieldsAndReportsAFailedSms() throws IOException {
		login.loginField.setText("");
		press(-6);
		check(message().indexOf("Game ID") >= 0, "no id: " + message());
		MainCanvas.clearOverlay();
		login.loginField.setText("Abc");
		login.passwordField.setText("");
		press(-6);
		// With no password, the first left soft key asks and the second, its OK, only moves focus
		// to the password field.
		press(-6);
		check(login.passwordField.focused && MainCanvas.overlay == null, "no password: OK moves to it");
		login.passwordField.setText("pw1");
		System.setProperty("sms.fail", "true");
		registered();
		waitText("Có lỗi", "a failed SMS says so");
	}

	public void j01LogIn() throws IOException {
		press(-5);
		check("Abc".equals(RecordStorage.loadString("caroun")) && "pw1".equals(RecordStorage.loadString("caropass")),
				"the fields are kept in the record store");
		// accept() comes after the key because the game only connects on fire; the fields are
		// stored before then.
		accept();
		loginFrames();
		list(1, false);
	}

	public void loginRefusedStaysOnTheLoginScreen() throws IOException {
		press(-5);
		accept();
		loginFrames();
		msg.writeUTF("Sai mật khẩu");
		send(2);
		waitText("Sai", "T2 shows the refusal");
		check(MainCanvas.currentScreen == login, "and the login screen stays");
		MainCanvas.clearOverlay();
		// No new accept(): the second login's frames arrive on the socket already open.
		press(-5);
		loginFrames();
		list(1, false);
	}

	public void refusedConnectionSaysSo() throws IOException {
		// A port that was bound and released, so nothing is listening there when the game
		// connects.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		GameMidlet.serverPort = closed.getLocalPort();
		closed.close();
		press(-5);
		waitText("Không kết nối", "a refused connection says so on the login screen");
		check(MainCanvas.currentScreen == login, "a refused connection stays on the login screen");
	}

	public void j03BackToLogin() throws IOException {
		login(false);
		press(-7);
		backToLogin(false, "the list's right key goes back to the login screen");
		// read() returns -1 only once the game has closed its side of the socket.
		check(in.read() == -1, "and ends the session");
	}

	public void lostConnectionShowsTheLoginScreenAndSaysSo() throws IOException {
		login(false);
		// Closing the server side is what the game sees as a lost connection.
		peer.close();
		backToLogin(true, "a lost connection shows the login screen");
		check(message().indexOf("Mất kết nối") >= 0, "and says so");
	}

	public void j04CreateCharacter() throws IOException {
		login(false);
		press(-6);
		CharCreateScreen cs = (CharCreateScreen) MainCanvas.currentScreen;
		cs.nameField.setText("Hung1");
		press(-2);
		press(-4);
		press(-2);
		press(-4);
		check(cs.gender == 1 && CharCreateScreen.region == 1, "arrows pick gender and region");
		press(-5);
		DataInputStream c = read(14);
		// The expected face is presets[1][1]; the fields come in the order name, gender, face,
		// region.
		check("Hung1".equals(c.readUTF()) && c.readByte() == 1 && c.readByte() == CharCreateScreen.presets[1][1].face
				&& c.readByte() == 1, "op 14 [name, gender, face, region]");
		list(14, true);
	}

	public void characterNameNeedsFourToTenLettersAndIsCleared() throws IOException {
		login(false);
		press(-6);
		check(MainCanvas.currentScreen instanceof CharCreateScreen, "the left soft key opens creation");
		CharCreateScreen cs = (CharCreateScreen) MainCanvas.currentScreen;
		cs.nameField.setText("abc");
		press(-5);
		check(message().indexOf("4 đến 10") >= 0, "a 3-letter name is refused");
		MainCanvas.clearOverlay();
		press(-6);
		check(cs.nameField.getText().length() == 0, "the left soft key empties the name");
	}

	/** Fire on the list's row: op 21 sends it; T21 (hero 9) and T12 show the world. */
	private GameScreen play(int row) throws IOException {
		press(-5);
		check(read(21).readShort() == row, "op 21 sends the row");
		// T21 gives hero id 9. T12 then carries short 0, short 56, byte 0, short 72, and the wait
		// below ends once the hero's y reads 72.
		msg.writeShort(9);
		send(21);
		msg.writeShort(0);
		msg.writeShort(56);
		msg.writeByte(0);
		msg.writeShort(72);
		send(12);
		final GameScreen gs = MainCanvas.player;
		until(new Until() {
			boolean ok() {
				return MainCanvas.currentScreen == gs && gs.playerData.y == 72;
			}
		}, "T21 and T12 show the world with the hero placed");
		return gs;
	}

	public void j05ChooseCharacter() throws IOException {
		login(true);
		press(-2);
		check(MainCanvas.characterList.selected == 1, "down picks the second row");
		// Keys use the "9_" prefix of hero 9 and are stored before play(), so quick slot 0 comes
		// back with state 1 and skill index 2.
		RecordStorage.saveByte("9_qstype0", 1);
		RecordStorage.saveByte("9_qsmapto0", 2);
		GameScreen gs = play(1);
		SkillSlot slot = gs.playerData.quickSlots[0];
		check(gs.playerData.id == 9 && MainCanvas.overlay == null, "the hero has his id, the box is gone");
		check(slot.state == 1 && slot.getSkillIndex() == 2, "quick slot 0 comes back from the record store");
	}

	public void j52LogOut() throws IOException {
		login(false);
		play(0);
		// The left soft key opens the main menu; row 0, then four rows down, is Đăng xuất.
		press(-6);
		menuRow(0);
		for (int i = 0; i < 4; i++) {
			press(-2);
		}
		press(-5);
		backToLogin(false, "Đăng xuất brings the login screen back");
	}

	public void j06UrlOffer() throws IOException {
		login(false);
		offerUrl();
		// The left soft key takes the offer; the sleep only gives the game time to act, and no
		// check follows.
		press(-6);
		sleep(700);
	}

	public void urlOfferDeclined() throws IOException {
		login(false);
		offerUrl();
		press(-7);
		check(MainCanvas.overlay == null, "Không closes the URL offer");
	}

	public void j51ServerList() throws IOException {
		login(false);
		// T29 holds a text, a count of 2, then host and port for each entry.
		msg.writeUTF("Máy chủ mới");
		msg.writeByte(2);
		msg.writeUTF("10.0.0.1");
		msg.writeShort(19130);
		msg.writeUTF("10.0.0.2");
		msg.writeShort(19131);
		send(29);
		waitText("chủ", "T29 asks first");
		press(-6);
		backToLogin(false, "the new list ends the session");
		// Entries are stored under IP<n>/PORT<n> with the count under nsv, and the first entry
		// becomes the current server.
		check(RecordStorage.loadFirstByte("nsv") == 2 && "10.0.0.2".equals(RecordStorage.loadString("IP1"))
				&& "19131".equals(RecordStorage.loadString("PORT1")), "the list is kept in the record store");
		check("10.0.0.1".equals(GameMidlet.serverHost) && GameMidlet.serverPort == 19130,
				"the next connection goes to its first entry");
	}

	public void serverListWithAMissingEntryIsNotTaken() {
		// nsv claims three entries while only entry 0 is written here, so load() must leave the
		// marker "x" in serverHost.
		RecordStorage.saveString("IP0", "10.0.0.1");
		RecordStorage.saveString("PORT0", "19130");
		RecordStorage.saveByte("nsv", 3);
		GameMidlet.serverHost = "x";
		MainCanvas.serverConfig.load();
		check("x".equals(GameMidlet.serverHost), "a list with a missing entry is not taken");
	}

	/** Logged in: the list holds Hero (and Hung1 when `two`). */
	private void login(boolean two) throws IOException {
		press(-5);
		accept();
		loginFrames();
		list(1, two);
	}

	private void offerUrl() throws IOException {
		msg.writeUTF("Có bản mới");
		msg.writeUTF("http://127.0.0.1/g.jad");
		send(28);
		waitText("bản mới", "T28 offers the URL");
	}

	private void backToLogin(final boolean withMessage, String what) {
		until(new Until() {
			boolean ok() {
				// The presence of an overlay must match withMessage, so a stray box fails a case
				// that expects none.
				return MainCanvas.currentScreen == login && (MainCanvas.overlay != null) == withMessage
						&& !ConnectionManager.getInstance().isConnected();
			}
		}, what);
	}

	/** Sends the list (as T1 or T14): Hero, and Hung1 when `two`; the menu shows it. */
	private void list(int type, boolean two) throws IOException {
		// The list body is the id, a count, then a name and a short per entry.
		msg.writeUTF("abc");
		msg.writeByte(two ? 2 : 1);
		msg.writeUTF("Hero");
		msg.writeShort(5);
		if (two) {
			msg.writeUTF("Hung1");
			msg.writeShort(1);
		}
		send(type);
		final Menu menu = MainCanvas.characterList;
		final int n = two ? 2 : 1;
		until(new Until() {
			boolean ok() {
				return MainCanvas.currentScreen == menu && menu.names.length == n && MainCanvas.overlay == null;
			}
		}, "the list is shown, the wait box gone");
	}

	private void loginFrames() throws IOException {
		// The game's first frame is op -1 with byte 2, then op 1 with the lower-cased id, the
		// password and GameMidlet.version.
		check(read(-1).readByte() == 2, "op -1 [2] goes first");
		DataInputStream d = read(1);
		check("abc".equals(d.readUTF()) && "pw1".equals(d.readUTF()) && GameMidlet.version.equals(d.readUTF()),
				"op 1 [lower-case id, password, version]");
	}

	private void waitText(final String part, String what) {
		until(new Until() {
			boolean ok() {
				// The text must be in the shared message box while that box is the current
				// overlay, not merely left in it.
				return MainCanvas.overlay == MainCanvas.messageBox && message().indexOf(part) >= 0;
			}
		}, what + ": " + message());
	}

	private void accept() throws IOException {
		// Blocks for at most 5 s (the server timeout); reads on the peer also time out after 5 s.
		peer = server.accept();
		peer.setSoTimeout(5000);
		in = new DataInputStream(peer.getInputStream());
		out = new DataOutputStream(peer.getOutputStream());
	}

	private DataInputStream read(int type) throws IOException {
		// The whole body is read before the type is checked, so the frame is consumed even when
		// the check fails.
		byte t = in.readByte();
		byte[] b = new byte[in.readUnsignedShort()];
		in.readFully(b);
		check(t == type, "op " + type + " arrives, not op " + t);
		return new DataInputStream(new ByteArrayInputStream(b));
	}

	private void send(int type) throws IOException {
		out.writeByte(type);
		// The length goes out as a short taken from buf.size(), and buf is reset only after the
		// flush.
		out.writeShort(buf.size());
		out.write(buf.toByteArray());
		out.flush();
		buf.reset();
	}
}
