package unnamed;

/**
 * Closes the current overlay.
 */
public final class ReturnToMenuAction implements Action {

	ReturnToMenuAction(ScreenManager mgr) {
	}

	public final void execute() {
		MainCanvas.clearOverlay();
	}
}
