package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/**
 * The session jobs (J01–J06, J51, J52 log out) by keys in the game against a socket the probe
 * serves as the server (SessionProbe), then the rules and error paths they rest on.
 */
public class SessionTest extends GameCase {

	@Test
	public void j01LogIn() throws Exception {
		probe();
	}

	@Test
	public void j02Register() throws Exception {
		probe();
	}

	@Test
	public void j03BackToLogin() throws Exception {
		probe();
	}

	@Test
	public void j04CreateCharacter() throws Exception {
		probe();
	}

	@Test
	public void j05ChooseCharacter() throws Exception {
		probe();
	}

	@Test
	public void j06UrlOffer() throws Exception {
		assertEquals("the accepted URL offer opens the URL and ends the game", Arrays.asList("platformRequest http://127.0.0.1/g.jad", "notifyDestroyed"), platformCalls());
	}

	@Test
	public void j51ServerList() throws Exception {
		probe();
	}

	@Test
	public void j52LogOut() throws Exception {
		probe();
	}

	// rules and error paths

	@Test
	public void registerNeedsBothFieldsAndReportsAFailedSms() throws Exception {
		probe();
	}

	@Test
	public void loginRefusedStaysOnTheLoginScreen() throws Exception {
		probe();
	}

	@Test
	public void refusedConnectionSaysSo() throws Exception {
		probe();
	}

	@Test
	public void lostConnectionShowsTheLoginScreenAndSaysSo() throws Exception {
		probe();
	}

	@Test
	public void characterNameNeedsFourToTenLettersAndIsCleared() throws Exception {
		probe();
	}

	@Test
	public void urlOfferDeclined() throws Exception {
		assertEquals("the declined URL offer opens nothing", Arrays.asList(), platformCalls());
	}

	@Test
	public void serverListWithAMissingEntryIsNotTaken() throws Exception {
		probe();
	}
}
