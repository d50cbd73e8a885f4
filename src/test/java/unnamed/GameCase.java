package unnamed;

import java.util.List;

import org.junit.Rule;
import org.junit.rules.TestName;

/**
 * Base of the tests that run inside the game: a @Test method calling probe() runs the case of the
 * same name of the probe named after the test class (XTest → XProbe), see GameHarness.
 */
public abstract class GameCase {

	@Rule
	public final TestName name = new TestName();

	protected void probe() throws Exception {
		GameHarness.run("unnamed." + getClass().getSimpleName().replace("Test", "Probe"), name.getMethodName());
	}

	/** Runs the case with PlatformCalls in front of the emulator; returns the calls it kept. */
	protected List<String> platformCalls() throws Exception {
		PlatformCalls p = PlatformCalls.install();
		try {
			probe();
		} finally {
			p.restore();
		}
		return p.calls;
	}
}
