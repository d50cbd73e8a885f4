package unnamed;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs code of a test inside the game as MicroEmulator runs it.
 *
 * GameHarness.run("unnamed.SomeProbe") starts the game once per test JVM (org.microemu.app.Headless
 * with --rms memory game.GameMidlet, on a daemon thread), waits until the MIDlet is up, then loads
 * the probe class through the MIDlet's own class loader and runs it on the calling thread. The
 * probe is a public class of the tests with a public no-argument constructor implementing
 * Runnable; inside it the game's classes are the running ones (MainCanvas.instance, the screens,
 * Image, Font, RecordStore and "".getClass().getResourceAsStream all work). It fails by throwing;
 * the exception reaches the test. Probes are rewritten by the emulator's class loader (ASM 3.1):
 * no lambdas or method references in them. Classes the test itself names directly are other
 * copies than the game's, so a test talks to the game only through its probes.
 */
public final class GameHarness {

	private static MIDlet midlet;

	private GameHarness() {
	}

	/** The running MIDlet; starts the game on the first call. */
	public static synchronized MIDlet midlet() throws Exception {
		if (midlet == null) {
			Thread emulator = new Thread(new Runnable() {
				public void run() {
					Headless.main(new String[] { "--rms", "memory", "game.GameMidlet" });
				}
			}, "emulator");
			emulator.setDaemon(true);
			emulator.start();
			long end = System.currentTimeMillis() + 60000;
			while ((midlet = MIDletBridge.getCurrentMIDlet()) == null) {
				if (System.currentTimeMillis() > end) {
					throw new IllegalStateException("the MIDlet did not start within 60 s");
				}
				Thread.sleep(100);
			}
		}
		return midlet;
	}

	/** Loads the probe class inside the game and runs it. */
	public static void run(String probeClass) throws Exception {
		ClassLoader loader = midlet().getClass().getClassLoader();
		Runnable probe = (Runnable) loader.loadClass(probeClass).newInstance();
		probe.run();
	}
}
