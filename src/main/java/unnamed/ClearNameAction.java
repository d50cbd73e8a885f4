/*
 * Empties the name field of the character creation screen it was built with.
 */
package unnamed;

public final class ClearNameAction implements Action {

	private CharCreateScreen screen;

	ClearNameAction(CharCreateScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		screen.nameField.clear();
	}
}
