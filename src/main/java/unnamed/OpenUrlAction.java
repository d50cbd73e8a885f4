package unnamed;

import game.GameMidlet;

public final class OpenUrlAction implements Action {

	private final String url;

	OpenUrlAction(ScreenManager mgr, String url) {
		this.url = url;
	}

	/**
	 * The app closes even if the request throws. The pause gives the platform request time before
	 * exit.
	 */
	public final void execute() {
		try {
			GameMidlet.instance.platformRequest(url);
			Thread.sleep(500L);
		} catch (Exception ex) {
		}
		GameMidlet.instance.notifyDestroyed();
	}
}
