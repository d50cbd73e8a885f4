/*
 * Action whose execute delegates overlay removal to MainCanvas.clearOverlay.
 */
package unnamed;

/**
 * Closes the current overlay.
 */
public final class CancelOpenUrlAction implements Action {

	CancelOpenUrlAction(ScreenManager mgr) {
	}

	public final void execute() {
		MainCanvas.clearOverlay();
	}
}
