/*
 * Sends the trimmed text of the first two fields of DetailScreen.form, together with the stored
 * account, as string command 0 through the parent's sender when both are non-empty, then closes
 * the dialog and shows a confirmation.
 */
package unnamed;

public final class SubmitRechargeAction implements Action {

    private OpenRechargeDialogAction screen;
    private final String account;

    SubmitRechargeAction(OpenRechargeDialogAction screen, String account) {
        this.screen = screen;
        this.account = account;
    }

    public final void execute() {
        TextField usernameField = (TextField) DetailScreen.form.items.elementAt(0);
        TextField passwordField = (TextField) DetailScreen.form.items.elementAt(1);
        if (!usernameField.getText().trim().equals("") && !passwordField.getText().trim().equals("")) {
            this.screen.parent.sender.sendStringCommand(0, this.account, usernameField.getText().trim(), passwordField.getText().trim());
            MainCanvas.activeDialog = null;
            MainCanvas.showMessage("\u0110\u00e3 g\u1eedi th\u00f4ng tin n\u1ea1p", false);
        }

        // If both fields are empty the dialog just closes; if only one is filled, nothing happens
        // and the dialog stays open.
        if (usernameField.getText().trim().equals("") && passwordField.getText().trim().equals("")) {
            MainCanvas.activeDialog = null;
        }
    }
}
