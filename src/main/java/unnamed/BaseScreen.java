package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class BaseScreen {

	Button leftSoftKey;
	Button fireKey;
	Button rightSoftKey;
	public static short softKeyY;
	static int lineHeight;

	public static void cinitclone() {
		softKeyY = 17;
		lineHeight = FontRenderer.regular.getHeight() + 6;
	}

	static {
		Static.regClass(10);
		cinitclone();
	}

	/**
	 * Makes this the current screen and switches to full-screen mode.
	 */
	public void show() {
		MainCanvas.currentScreen = this;
		MainCanvas.instance.setFullScreenMode(true);
	}

	/**
	 * Key -5 (fire) runs the fire key, -6 the left soft key and -7 the right soft key. They work
	 * only when no overlay is shown. Returns true if an action ran.
	 */
	public boolean keyPressed(int keyCode) {
		if (MainCanvas.overlay == null) {
			if (keyCode == -5 && fireKey != null
					&& fireKey.action != null) {
				fireKey.action.execute();
				return true;
			}
			if (keyCode == -6 && leftSoftKey != null
					&& leftSoftKey.action != null) {
				leftSoftKey.action.execute();
				return true;
			}
			if (keyCode == -7 && rightSoftKey != null
					&& rightSoftKey.action != null) {
				rightSoftKey.action.execute();
				return true;
			}
		}
		return false;
	}

	/**
	 * Labels sit softKeyY pixels above the bottom: left at x 5, fire at midX, right at the right
	 * edge.
	 */
	public void paint(Graphics g) {
		if (MainCanvas.overlay == null) {
			if (leftSoftKey != null) {
				FontRenderer.small.drawString(g,
						leftSoftKey.label, 5,
						MainCanvas.height - softKeyY, 0);
			}
			if (fireKey != null) {
				FontRenderer.small.drawString(g,
						fireKey.label,
						MainCanvas.midX, MainCanvas.height
								- softKeyY, 2);
			}
			if (rightSoftKey != null) {
				FontRenderer.small.drawString(g,
						rightSoftKey.label,
						MainCanvas.width - 5,
						MainCanvas.height - softKeyY, 1);
			}
		}
	}

	public void update() {
	}

	public void pointerPressed(int x, int y) {
	}

	/**
	 * Lays the screen out again; screens that keep nothing to refresh leave it empty.
	 */
	public void refresh() {
	}

	public static void clears() {
		softKeyY = 0;
		lineHeight = 0;
	}
}
