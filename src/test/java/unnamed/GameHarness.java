package unnamed;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs code of a test inside the game as MicroEmulator runs it.
 *
 * GameHarness.run("unnamed.SomeProbe", "someCase") starts the game once per test JVM (org.microemu.app.Headless
 * with --rms memory game.GameMidlet, on a daemon thread), waits until the MIDlet is up, then loads
 * the probe class (a public subclass of Probe) through the MIDlet's own class loader and calls its
 * public before(), the public method named by the case and after(), on the calling thread. Inside
 * it the game's classes are the running ones (MainCanvas.instance, the screens,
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

	/** Loads the probe class inside the game and runs one of its cases between before() and after(). */
	public static void run(String probeClass, String name) throws Exception {
		// method handles, not reflection: after 15 calls reflection makes accessor classes that
		// the MIDlet's class loader cannot link
		Class<?> c = midlet().getClass().getClassLoader().loadClass(probeClass);
		Object probe = invoke(MethodHandles.publicLookup().findConstructor(c, MethodType.methodType(void.class)), null);
		call(probe, "before");
		try {
			call(probe, name);
		} finally {
			call(probe, "after");
		}
	}

	private static void call(Object probe, String method) throws Exception {
		invoke(MethodHandles.publicLookup().findVirtual(probe.getClass(), method, MethodType.methodType(void.class)), probe);
	}

	private static Object invoke(MethodHandle m, Object probe) throws Exception {
		try {
			return probe == null ? m.invoke() : m.invoke(probe);
		} catch (Exception e) {
			throw e;
		} catch (Error e) {
			throw e;
		} catch (Throwable t) {
			throw new IllegalStateException(t);
		}
	}
}
