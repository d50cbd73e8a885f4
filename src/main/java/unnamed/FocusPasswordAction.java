package unnamed;

public final class FocusPasswordAction
    implements Action
{

    FocusPasswordAction(LoginScreen loginscreen)
    {
        owner = loginscreen;
    }

    public final void execute()
    {
        LoginScreen l = owner;
        // Index 1 is the password field. Its clear button becomes the right soft key.
        l.focusIndex = 1;
        l.loginField.focused = false;
        l.passwordField.focused = true;
        l.rightSoftKey = l.passwordField.clearButton;
        MainCanvas.clearOverlay();
    }

    private LoginScreen owner;
}
