package unnamed;

import org.junit.Test;

/**
 * The login screen as MainCanvas builds it takes keypad input into its fields (LoginScreenProbe);
 * TextField's input modes.
 */
public class LoginScreenTest extends GameCase {

	@Test
	public void keypadFillsTheFocusedFieldAndDownMovesTheFocus() throws Exception {
		probe();
	}

	@Test
	public void textFieldModes() throws Exception {
		probe();
	}
}
