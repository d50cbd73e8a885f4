package unnamed;

public final class RegisterSuccessAction implements Action {

	private final String account;

	RegisterSuccessAction(ScreenManager mgr, String account) {
		this.account = account;
	}

	/**
	 * The password is read from the input field when this runs, not when the action was created.
	 */
	public final void execute() {
		MainCanvas
				.showMessage(
						new StringBuffer()
								.append("Tài khoản ")
								.append(account)
								.append(" với M.Khẩu: ")
								.append(MainCanvas.loginScreen.passwordField.getText())
								.append(" đã được đăng ký.Vui lòng thoát game và chờ trong ít phút.")
								.toString(), false);
	}
}
