package unnamed;

import org.junit.Test;

/**
 * The jobs with another player by keys through GameScreen (PlayersProbe): invite (J18), answer
 * (J19), exchange (J20), mark (J21), info pages (J22), then the party, exchange and question rules.
 */
public class PlayersTest extends GameCase {

	@Test
	public void j18Invite() throws Exception {
		probe();
	}

	@Test
	public void j19AnswerAnInvitation() throws Exception {
		probe();
	}

	@Test
	public void j20Exchange() throws Exception {
		probe();
	}

	@Test
	public void j21MarkAnItem() throws Exception {
		probe();
	}

	@Test
	public void j22InfoPages() throws Exception {
		probe();
	}

	// rules and error paths

	@Test
	public void busyOrWantedPlayersAreNotInvited() throws Exception {
		probe();
	}

	@Test
	public void invitationDeclined() throws Exception {
		probe();
	}

	@Test
	public void fullPartyOfFiveClassesHitsHarder() throws Exception {
		probe();
	}

	@Test
	public void changedOfferAsksAgainAndLeavingEndsTheExchange() throws Exception {
		probe();
	}

	@Test
	public void noProposalWhileLockedNorMarkOfALockedItem() throws Exception {
		probe();
	}

	@Test
	public void questionIsAnsweredByOp94() throws Exception {
		probe();
	}
}
