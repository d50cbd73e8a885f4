package unnamed;

import org.junit.Test;

/**
 * The character panel through its own classes (PanelProbe): quick slots (J15), shop buy (J25),
 * blindfold (J45), then the rules of money, amounts, the exchange's mark limit and every tab.
 */
public class PanelTest extends GameCase {

	@Test
	public void j15QuickSlots() throws Exception {
		probe();
	}

	@Test
	public void j25ShopBuy() throws Exception {
		probe();
	}

	@Test
	public void j45Blindfold() throws Exception {
		probe();
	}

	// rules and error paths

	@Test
	public void shopRefusesTooLittleMoney() throws Exception {
		probe();
	}

	@Test
	public void amountsAreParsedAndMustFitAShort() throws Exception {
		probe();
	}

	@Test
	public void exchangeMarksStopAtTwelve() throws Exception {
		probe();
	}

	@Test
	public void blindfoldNotWhileWantedNorOffWithinThreeMinutes() throws Exception {
		probe();
	}

	@Test
	public void everyTabPaintsAndARowOfSeveralActionsOpensAPopup() throws Exception {
		probe();
	}
}
