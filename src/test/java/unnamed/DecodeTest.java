package unnamed;

import org.junit.Test;

/**
 * What the incoming types do to the world (DecodeProbe): the GameEventListener callbacks and whole
 * frames through ScreenManager, field by field as PROTOCOL §2 writes them.
 */
public class DecodeTest extends GameCase {

	@Test
	public void monsterAppearsWalksIsHitAndGoes() throws Exception {
		probe();
	}

	@Test
	public void playerAppearsWalksTalksAndLeaves() throws Exception {
		probe();
	}

	@Test
	public void dropFallsAndIsPickedUp() throws Exception {
		probe();
	}

	@Test
	public void heroIdMoneySkillsAndCounts() throws Exception {
		probe();
	}

	@Test
	public void framesDecodeFieldByField() throws Exception {
		probe();
	}
}
