package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

/**
 * Put in front of the emulator while a probe runs: keeps the MIDlet's platformRequest and
 * notifyDestroyed calls (so the game is not ended) and passes every other call on.
 */
final class PlatformCalls implements InvocationHandler {

	final List<String> calls = new CopyOnWriteArrayList<String>();
	private final MicroEmulator real;

	private PlatformCalls(MicroEmulator real) {
		this.real = real;
	}

	static PlatformCalls install() throws Exception {
		if (GameHarness.midlet().getClass().getSuperclass() != javax.microedition.midlet.MIDlet.class) {
			throw new IllegalStateException("the game's MIDlet reaches another MIDletBridge");
		}
		PlatformCalls p = new PlatformCalls(MIDletBridge.getMicroEmulator());
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(PlatformCalls.class.getClassLoader(),
				new Class[] { MicroEmulator.class }, p));
		return p;
	}

	void restore() {
		MIDletBridge.setMicroEmulator(real);
	}

	public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
		if (m.getName().equals("notifyDestroyed")) {
			calls.add("notifyDestroyed");
			return null;
		}
		if (m.getName().equals("platformRequest")) {
			calls.add("platformRequest " + args[0]);
			return Boolean.FALSE;
		}
		return m.invoke(real, args);
	}
}
