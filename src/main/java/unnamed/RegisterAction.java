/*
 * Checks the login screen's fields before registering. An empty trimmed name shows a message and
 * stops. An empty password shows a box whose OK button runs FocusPasswordAction and stops.
 * Otherwise a non-closable yes/no box offers ConnectAndRegisterAction or CancelRegisterAction.
 */
package unnamed;

public final class RegisterAction
    implements Action
{

    RegisterAction(LoginScreen loginscreen)
    {
        info = loginscreen;
    }

    public final void execute()
    {
        LoginScreen s = info;
        // The trim applies only to this check. ConnectAndRegisterAction re-reads the field without
        // trimming, so " bob " passes here as "bob" but is sent with its spaces.
        String username = s.loginField.getText().toLowerCase().trim();
        String password = s.passwordField.getText();
        if(username.equals(""))
        {
            MainCanvas.showMessage("Vui l\362ng nh\u1EADp Game ID mu\u1ED1n \u0111\u0103ng k\u00FD v\u00E0o \u00F4 tr\u00EAn.", false);
            return;
        }
        if(password.equals(""))
        {
            MainCanvas.messageBox.setup("B\u1EA1n ph\u1EA3i nh\u1EADp password \u0111\u0103ng k\u00FD.", null, new Button("OK", new FocusPasswordAction(s)), null);
            MainCanvas.messageBox.activate();
            return;
        }
        MainCanvas.messageBox.closable = false;
        MainCanvas.messageBox.setup((new StringBuffer("B\u1EA1n c\u00F3 mu\u1ED1n \u0111\u0103ng k\u00FD t\u00E0i kho\u1EA3n: ")).append(username).append(" kh\u00F4ng?").toString(), new Button("C\u00F3", new ConnectAndRegisterAction(s)), null, new Button("Kh\u00F4ng", new CancelRegisterAction(s)));
        // The confirmation box is installed by assigning the overlay directly rather than calling
        // activate() as the password prompt does.
        MainCanvas.overlay = MainCanvas.messageBox;
    }

    private LoginScreen info;
}
