package unnamed;

import org.junit.Test;

/** Hit, miss and critical rolls of a blow (Actor.createAttack with Fighter.canHit/isDodging). */
public class AttackRollTest {

	@Test
	public void blowsMostlyLandSometimesMissSometimesCrit() throws Exception {
		GameHarness.run("unnamed.AttackRollProbe");
	}
}
