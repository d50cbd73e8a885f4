package unnamed;

/**
 * A label and the Action it runs: soft keys, popup rows and dialog buttons.
 */
public final class Button {
    public String label;
    public Action action;

    public Button(String label, Action action) {
        this.label = label;
        this.action = action;
    }
}
