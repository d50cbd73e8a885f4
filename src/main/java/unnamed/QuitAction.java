/*
 * Clears the overlay, then tells the platform the MIDlet is finished, ending the application.
 */
package unnamed;

import game.GameMidlet;

public final class QuitAction implements Action {

    QuitAction(GameScreen parent) {
    }

    public void execute() {
        MainCanvas.overlay = null;
        GameMidlet.instance.notifyDestroyed();
    }
}
