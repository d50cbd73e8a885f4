package unnamed;

import org.junit.Test;

/**
 * The world (issue 4) through GameScreen as the running game holds it: walking and collision,
 * the decode of the incoming types into the world's state (and of their bytes, WireDecodeProbe), the attack and potion rules, and
 * the gate, death, pick-up and chat jobs (WorldJobsProbe).
 */
public class WorldRulesTest {

	@Test
	public void walkingStopsAtBlockedTilesAndTheCameraFollows() throws Exception {
		GameHarness.run("unnamed.WalkProbe");
	}

	@Test
	public void incomingTypesUpdateTheWorld() throws Exception {
		GameHarness.run("unnamed.DecodeProbe");
	}

	@Test
	public void attacksAndPotionsKeepTheirRules() throws Exception {
		GameHarness.run("unnamed.CombatProbe");
	}

	@Test
	public void gatesDeathPickUpAndChat() throws Exception {
		GameHarness.run("unnamed.WorldJobsProbe");
	}

	@Test
	public void incomingFramesDecodeFieldByField() throws Exception {
		GameHarness.run("unnamed.WireDecodeProbe");
	}
}
