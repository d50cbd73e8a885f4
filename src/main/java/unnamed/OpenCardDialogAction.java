/*
 * Opens a two-field serial and card-code form, handing both its actions one SubmitCardAction bound
 * to this account.
 */
package unnamed;

public final class OpenCardDialogAction implements Action {

    final GameScreen screen;
    private final String accountName;

    OpenCardDialogAction(GameScreen parent, String name) {
        this.screen = parent;
        this.accountName = name;
    }

    public void execute() {
        SubmitCardAction action = new SubmitCardAction(this, this.accountName);
        DetailScreen.show(action, action, "Số seri", "Mã thẻ");
        MainCanvas.activeDialog = DetailScreen.form;
    }
}
