/*
 * Runs each MenuProbe method as a JUnit case of the same name; every probe method has its case
 * here. Most cases only call probe(), so the probe's own check calls decide the result. The two
 * exit cases instead compare the list platformCalls() returns with a list holding notifyDestroyed
 * alone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/**
 * The main menu's rows and the settings list by keys in the world (MenuProbe): J13, J23, J24,
 * J26–J39, J48, J49 and the settings' quit of J52, then the rules of friends, the skill point and the card form.
 */
public class MenuTest extends GameCase {

	@Test
	public void j13Village() throws Exception {
		// The probe of the same name makes the checks; this case passes only if probe() returns
		// without an exception.
		probe();
	}

	@Test
	public void villageRowOfADeadHeroAsksAtOnce() throws Exception {
		probe();
	}

	@Test
	public void j23Friends() throws Exception {
		probe();
	}

	@Test
	public void j24Settings() throws Exception {
		probe();
	}

	@Test
	public void j26ShopSell() throws Exception {
		probe();
	}

	@Test
	public void j27Inventory() throws Exception {
		probe();
	}

	@Test
	public void j28Equipment() throws Exception {
		probe();
	}

	@Test
	public void j29Potential() throws Exception {
		probe();
	}

	@Test
	public void j30Skills() throws Exception {
		probe();
	}

	@Test
	public void j31Info() throws Exception {
		probe();
	}

	@Test
	public void j32Quests() throws Exception {
		probe();
	}

	@Test
	public void j33Pk() throws Exception {
		probe();
	}

	@Test
	public void j34Party() throws Exception {
		probe();
	}

	@Test
	public void j35Minimap() throws Exception {
		probe();
	}

	@Test
	public void minimapWithoutItsImageScrollsNothing() throws Exception {
		probe();
	}

	@Test
	public void j36WorldMap() throws Exception {
		probe();
	}

	@Test
	public void j37Guide() throws Exception {
		probe();
	}

	@Test
	public void j38Interface() throws Exception {
		probe();
	}

	@Test
	public void j39Exit() throws Exception {
		// Passes only if exactly one platform call, notifyDestroyed, is recorded: a second call or
		// none fails the list comparison.
		assertEquals("the menu's Thoát ends the game", Arrays.asList("notifyDestroyed"), platformCalls());
	}

	@Test
	public void j48Card() throws Exception {
		probe();
	}

	@Test
	public void j49AccountForm() throws Exception {
		probe();
	}

	@Test
	public void j52Quit() throws Exception {
		// Same one-element list as j39Exit, for the exit inside the settings list that
		// MenuProbe.j52Quit opens with open(0, 5).
		assertEquals("Thoát in the settings ends the game", Arrays.asList("notifyDestroyed"), platformCalls());
	}

	// rules and error paths

	@Test
	public void noFriendsSaysSo() throws Exception {
		// The case with no friends must show a message and send no op 102.
		probe();
	}

	@Test
	public void cardWithOneFieldSendsNothing() throws Exception {
		// Checks that a card form with one field empty stays open and sends nothing.
		probe();
	}

	@Test
	public void skillPointNeedsPointsAndStopsAtNine() throws Exception {
		// Covers the two refusals of AddSkillPointAction, no points left and the level-9 cap.
		probe();
	}
}
