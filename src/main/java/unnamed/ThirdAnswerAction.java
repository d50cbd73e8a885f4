/*
 * Sends answer choice 2, passing the last byte of data and then the second-to-last; data must hold
 * at least two bytes.
 */
package unnamed;

public final class ThirdAnswerAction implements Action {

    private GameScreen screen;
    private final byte[] data;

    ThirdAnswerAction(GameScreen screen, byte[] data) {
        this.screen = screen;
        this.data = data;
    }

    public final void execute() {
        this.screen.sendAnswer(2, this.data[this.data.length - 1], this.data[this.data.length - 2]);
    }
}
