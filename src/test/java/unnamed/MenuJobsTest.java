package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/**
 * The main menu's rows and the settings list by keys in the world (MenuJobsProbe): J13, J24,
 * J26–J39 (not J25, J23), J48, J49 and the settings' quit of J52.
 */
public class MenuJobsTest {

	@Test
	public void everyMenuRowDoesItsJob() throws Exception {
		PlatformCalls platform = PlatformCalls.install();
		try {
			GameHarness.run("unnamed.MenuJobsProbe");
		} finally {
			platform.restore();
		}
		assertEquals("Thoát in the settings and the menu's Thoát end the game",
				Arrays.asList("notifyDestroyed", "notifyDestroyed"), platform.calls);
	}
}
