package unnamed;

import org.junit.Test;

/**
 * The character panel's rules (shop money check and op 24, amount parsing, quick slots saved,
 * exchange mark limit, blindfold time), run inside the game through its own classes.
 */
public class PanelRulesTest {

    @Test
    public void shopAmountSlotAndBlindfoldRules() throws Exception {
        GameHarness.run("unnamed.PanelRulesProbe");
    }
}
