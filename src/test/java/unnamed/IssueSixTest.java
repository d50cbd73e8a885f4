package unnamed;

import org.junit.Test;

/**
 * Issue 6 through GameScreen as the running game holds it: the jobs with another player (J18-J22,
 * T30) and with the village's NPCs (J40-J44, J46, J47), with the party, exchange, repair and quest
 * rules.
 */
public class IssueSixTest {

	@Test
	public void partyExchangeInfoPagesAndTheQuestion() throws Exception {
		GameHarness.run("unnamed.PlayerJobsProbe");
	}

	@Test
	public void talkQuestSmithTransportListsAndOptions() throws Exception {
		GameHarness.run("unnamed.NpcJobsProbe");
	}
}
