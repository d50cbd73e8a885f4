/*
 * Removes the current canvas overlay when run; the screen argument is not kept.
 */
package unnamed;

public final class ClearAction implements Action {

  ClearAction(GameScreen screen) {
  }

  public final void execute() {
    MainCanvas.overlay = null;
  }
}
