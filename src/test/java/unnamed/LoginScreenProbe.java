package unnamed;

/**
 * The login screen MainCanvas built, by keys as the emulator delivers them (see LoginScreenTest),
 * and TextField's input modes.
 */
public final class LoginScreenProbe extends Probe {

	private LoginScreen login;

	public void before() {
		super.before();
		login = MainCanvas.loginScreen;
		clear();
	}

	public void after() {
		super.after();
		clear();
	}

	private void clear() {
		login.loginField.setText("");
		login.passwordField.setText("");
		login.reset();
	}

	/** Fills the focused field, moves the focus on Down and empties the focused field with its clear button (-7). */
	public void keypadFillsTheFocusedFieldAndDownMovesTheFocus() {
		check(MainCanvas.currentScreen == login, "the login screen is shown");
		check(login.loginField.focused && !login.passwordField.focused, "the id field starts focused");
		// Two quick presses of 2 give its second letter; 3 then starts a new letter.
		key(50);
		key(50);
		key(51);
		check(login.loginField.getText().equals("bd"), "id field holds bd, not " + login.loginField.getText());
		key(-2);
		for (int i = 0; i < 100 && !login.passwordField.focused; i++) {
			sleep(20);
		}
		check(login.passwordField.focused && !login.loginField.focused, "Down moves the focus");
		key(53);
		key('x');
		check(login.passwordField.getText().equals("jx"), "password holds jx, not " + login.passwordField.getText());
		check(login.loginField.getText().equals("bd"), "the id field is left alone");
		key(-7);
		check(login.passwordField.getText().equals(""), "the clear button empties the password field");
		check(login.loginField.getText().equals("bd"), "and only that field");
	}

	/** Mode 1 (amounts) takes digits as they are and no letters; 3 (ids) lower-cases, refuses spaces
	 * and drops the space from key 0; 0 (chat) keeps it; BackSpace deletes. */
	public void textFieldModes() {
		TextField f = new TextField();
		f.setInputMode(1);
		f.onKey('5');
		f.onKey('5');
		check(!f.onKey('a') && f.getText().equals("55"), "digits mode: 55, not " + f.getText());
		f.setInputMode(3);
		f.setText("");
		f.onKey('A');
		f.onKey('0');
		check(!f.onKey(' ') && f.getText().equals("a0"), "id mode: a0, not " + f.getText());
		check(f.onKey(-8) && f.getText().equals("a"), "BackSpace deletes the last letter");
		f.setInputMode(0);
		f.setText("");
		f.onKey('0');
		check(f.getText().equals(" "), "free mode: key 0 starts with a space");
	}

	private static void key(int code) {
		MainCanvas.instance.keyPressed(code);
		MainCanvas.instance.keyReleased(code);
		sleep(30);
	}
}
