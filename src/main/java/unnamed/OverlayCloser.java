package unnamed;

/**
 * MainCanvas.overlayCloser: closes the screens laid over the world (message box, popup menu,
 * input dialog) when the hero travels to another map.
 */
public final class OverlayCloser {

	public OverlayCloser() {
	}

	public void reset() {
		MainCanvas.overlay = null;
		MainCanvas.activeDialog = null;
		MainCanvas.popupMenu.visible = false;
	}
}
