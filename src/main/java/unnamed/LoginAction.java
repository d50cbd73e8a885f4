package unnamed;

/**
 * Right soft key of the login screen: keeps both fields in the record stores (read back by
 * LoginScreen at the next start), shows the wait box and starts LoginThread.
 */
public final class LoginAction implements Action {

	private final LoginScreen screen;

	LoginAction(LoginScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		RecordStorage.saveString("caroun", screen.loginField.getText());
		RecordStorage.saveString("caropass", screen.passwordField.getText());
		MainCanvas.showCancelMessage("\u0110ang k\u1EBFt n\u1ED1i", true);
		new Thread(new LoginThread(screen)).start();
	}
}
