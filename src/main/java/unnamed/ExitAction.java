/*
 * Goes from character creation back to the character list screen.
 */
package unnamed;

public final class ExitAction implements Action {

	ExitAction(CharCreateScreen screen) {
	}

	public final void execute() {
		MainCanvas.characterList.show();
	}
}
