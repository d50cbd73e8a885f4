/*
 * Action that calls refresh on the text field given at construction.
 */
package unnamed;

public final class TextFieldRefreshAction implements Action {

    private TextField textField;

    TextFieldRefreshAction(TextField textField) {
        this.textField = textField;
    }

    public final void execute() {
        this.textField.refresh();
    }
}
