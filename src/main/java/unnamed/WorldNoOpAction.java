/*
 * An action whose execute does nothing; its constructor takes a game screen and ignores it.
 */
package unnamed;

public final class WorldNoOpAction implements Action {
    WorldNoOpAction(GameScreen screen) {
    }

    public final void execute() {
    }
}
