package unnamed;

import org.junit.Test;

/**
 * The start path: the login screen as MainCanvas builds it takes keypad input into its fields.
 */
public class LoginScreenTest {

	@Test
	public void keypadFillsTheFocusedFieldAndDownMovesTheFocus() throws Exception {
		GameHarness.run("unnamed.LoginInputProbe");
	}
}
