package unnamed;

/**
 * Shows the registration send error. The manager argument is not kept.
 */
public final class RegisterErrorAction implements Action {

	RegisterErrorAction(ScreenManager mgr) {
	}

	public final void execute() {
		MainCanvas
				.showMessage(
						"Có lỗi khi gửi tin nhắn đăng ký. Xin hãy thử lại",
						false);
	}
}
