package unnamed;

public final class ReloadAction implements Action {

	private CharCreateScreen screen;

	ReloadAction(CharCreateScreen screen) {
		this.screen = screen;
	}

	/**
	 * Empties the name field so a new name can be typed.
	 */
	public final void execute() {
		screen.nameField.clear();
	}
}
