package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/**
 * The session jobs by keys inside the game against a socket the probe serves (SessionProbe):
 * register (J02), log in (J01), create (J04) and choose (J05) a character, the URL offer (J06),
 * log out (J52), back to the login screen (J03), the new server list (J51).
 */
public class SessionJobsTest {

	@Test
	public void registerLoginCreateChooseAndLeave() throws Exception {
		PlatformCalls platform = PlatformCalls.install();
		try {
			GameHarness.run("unnamed.SessionProbe");
		} finally {
			platform.restore();
		}
		assertEquals("the accepted URL offer opens the URL and ends the game",
				Arrays.asList("platformRequest http://127.0.0.1/g.jad", "notifyDestroyed"), platform.calls);
	}
}
