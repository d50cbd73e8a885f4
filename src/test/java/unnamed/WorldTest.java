/*
 * Runs the world scenarios as JUnit tests, one @Test per scenario of the same name in WorldProbe.
 * That covers walking and map gates, re-syncs, targeting, attacks, death, potions, pick-up and
 * chat, then the rules and error paths behind them. Most tests simply call probe(). One test
 * instead checks the platform calls left after the scenario runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/**
 * The world jobs J07–J17 (not J13, J15) through GameScreen as the running game holds it
 * (WorldProbe), then the rules of walking, attacks, death, potions, pick-up and chat.
 */
public class WorldTest extends GameCase {

	@Test
	public void j07Walk() throws Exception {
		// probe() here pairs with WorldProbe.j07Walk, and each other probe() call in this class
		// pairs the same way with the WorldProbe method of its own name.
		probe();
	}

	@Test
	public void j08ChangeMap() throws Exception {
		probe();
	}

	@Test
	public void j09OthersAreAskedForAgain() throws Exception {
		probe();
	}

	@Test
	public void j10NextTarget() throws Exception {
		probe();
	}

	@Test
	public void j11Attack() throws Exception {
		probe();
	}

	@Test
	public void j12DieAndGoToTheVillage() throws Exception {
		probe();
	}

	@Test
	public void j14Potions() throws Exception {
		probe();
	}

	@Test
	public void j16PickUp() throws Exception {
		probe();
	}

	@Test
	public void j17Chat() throws Exception {
		probe();
	}

	// rules and error paths

	@Test
	public void walkStopsAtBlockedTilesTheEdgeAndDeath() throws Exception {
		probe();
	}

	@Test
	public void attackNeedsSkillRangeAndTime() throws Exception {
		probe();
	}

	@Test
	public void playersAreAttackedOnlyWithPk() throws Exception {
		probe();
	}

	@Test
	public void shotsAndBlowsLandWhereTheTargetStands() throws Exception {
		probe();
	}

	@Test
	public void skillOnSeveralMonstersStrikesEachInRange() throws Exception {
		probe();
	}

	@Test
	public void monsterAttackingAtOnceStaysWhereItAppeared() throws Exception {
		probe();
	}

	@Test
	public void weaponWearsWhenHittingArmourWhenHit() throws Exception {
		probe();
	}

	@Test
	public void blowsMostlyLandSometimesMissSometimesCrit() throws Exception {
		probe();
	}

	@Test
	public void deathBoxWaitSendsNothing() throws Exception {
		probe();
	}

	@Test
	public void potionNeedsOneLeftAndItsCooldown() throws Exception {
		probe();
	}

	@Test
	public void fullBagPicksNothingUp() throws Exception {
		probe();
	}

	@Test
	public void emptyChatLineSendsNothing() throws Exception {
		probe();
	}

	@Test
	public void fireReportedAs10IsLetGo() throws Exception {
		probe();
	}

	@Test
	public void onlyTheHerosIdlenessEndsTheGame() throws Exception {
		// The WorldProbe method of this name makes no check after the hero's update, so the
		// outcome is asserted here. The platform calls must be exactly one notifyDestroyed,
		// because the other player's idleness ends nothing.
		assertEquals("ten idle minutes of the hero end the game, of another player not", Arrays.asList("notifyDestroyed"),
				platformCalls());
	}

	@Test
	public void monsterWithoutTemplateIsLeftOut() throws Exception {
		probe();
	}

	@Test
	public void swordThreeAtLevelNineShootsEightEachWay() throws Exception {
		probe();
	}

	@Test
	public void finishedEffectsLeaveTheirOwnSlots() throws Exception {
		probe();
	}

	@Test
	public void seaTileAnimatesOnItsOwnTile() throws Exception {
		probe();
	}
}
