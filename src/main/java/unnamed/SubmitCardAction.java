/*
 * Reads the serial and code fields from the open form after trimming both. If both are filled, it
 * sends string command 1 with the account, serial and code, closes the dialog and shows a
 * confirmation. If both are blank, it just closes the dialog. With only one field filled it does
 * nothing and leaves the form open.
 */
package unnamed;

public final class SubmitCardAction implements Action {

    private OpenCardDialogAction owner;
    private final String accountName;

    SubmitCardAction(OpenCardDialogAction parent, String name) {
        this.owner = parent;
        this.accountName = name;
    }

    public void execute() {
        // Item 0 must be the serial field and item 1 the code field, in the order
        // OpenCardDialogAction created them.
        TextField serialField = (TextField) DetailScreen.form.items.elementAt(0);
        TextField codeField = (TextField) DetailScreen.form.items.elementAt(1);

        if (!serialField.getText().trim().equals("") && !codeField.getText().trim().equals("")) {
            this.owner.screen.sender.sendStringCommand(1, accountName, serialField.getText().trim(), codeField.getText().trim());
            MainCanvas.activeDialog = null;
            MainCanvas.showMessage("Đã gửi thông tin nạp", false);
        }

        if (serialField.getText().trim().equals("") && codeField.getText().trim().equals("")) {
            MainCanvas.activeDialog = null;
        }
    }
}
