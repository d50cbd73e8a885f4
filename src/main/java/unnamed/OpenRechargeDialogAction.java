package unnamed;

/**
 * OpenRechargeDialogAction - recharge by account: opens DetailScreen's two-field form whose fields
 * SubmitRechargeAction sends (op 107 [b 0, U account, U field0, U field1]). Built by GameScreen's
 * settings with the signed-in account; run it as a row Action.
 */
public final class OpenRechargeDialogAction implements Action {

    GameScreen parent;
    private final String account;

    OpenRechargeDialogAction(GameScreen parent, String account) {
        this.parent = parent;
        this.account = account;
    }

    public final void execute() {
        SubmitRechargeAction action = new SubmitRechargeAction(this, this.account);
        DetailScreen.show(action, action, "T\u00e0i kho\u1ea3n", "M\u1eadt kh\u1ea9u");
        ((TextField) DetailScreen.form.items.elementAt(1)).setInputMode(2);
        MainCanvas.activeDialog = DetailScreen.form;
    }
}
