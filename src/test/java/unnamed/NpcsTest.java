package unnamed;

import org.junit.Test;

/**
 * The jobs with the village's NPCs by key 5 through GameScreen (NpcsProbe): talk (J40), quest
 * (J41), repair (J42), upgrade (J43), transport (J44), item list (J46), option menus (J47), then their rules.
 */
public class NpcsTest extends GameCase {

	@Test
	public void j40Talk() throws Exception {
		probe();
	}

	@Test
	public void j41Quest() throws Exception {
		probe();
	}

	@Test
	public void j42Repair() throws Exception {
		probe();
	}

	@Test
	public void j43Upgrade() throws Exception {
		probe();
	}

	@Test
	public void j44Transport() throws Exception {
		probe();
	}

	@Test
	public void j46ItemList() throws Exception {
		probe();
	}

	@Test
	public void j47OptionMenus() throws Exception {
		probe();
	}

	// rules and error paths

	@Test
	public void answerWithoutOptionsOnlyShowsAndFiveTalksOn() throws Exception {
		probe();
	}

	@Test
	public void questDeclinedThenTaken() throws Exception {
		probe();
	}

	@Test
	public void questKillsAreCountedAndTheNpcReminds() throws Exception {
		probe();
	}

	@Test
	public void repairFeeIsATenthAndNeedsTheMoney() throws Exception {
		probe();
	}

	@Test
	public void secondGemAndNoElementAreRefused() throws Exception {
		probe();
	}

	@Test
	public void tripNeedsMoneyOrATicketAndTheWayIsAsked() throws Exception {
		probe();
	}
}
