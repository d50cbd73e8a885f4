package unnamed;

import game.GameMidlet;

/**
 * MainCanvas.serverConfig: at start, load() reads the server list kept by ServerListAction (RMS
 * "nsv", then "IP<i>"/"PORT<i>") and points the next connection at its first entry. stopAll() is
 * called before the connection drops; the program ships no sounds, so there is nothing to stop.
 */
public final class ServerConfig {

	static String[] serverHosts;
	static short[] serverPorts;

	public ServerConfig() {
	}

	public void load() {
		int n = RecordStorage.loadFirstByte("nsv");
		if (n <= 0) {
			return;
		}
		String[] hosts = new String[n];
		short[] ports = new short[n];
		for (int i = 0; i < n; i++) {
			hosts[i] = RecordStorage.loadString("IP" + i);
			String port = RecordStorage.loadString("PORT" + i);
			if (hosts[i] == null || port == null) {
				return;
			}
			ports[i] = (short) Integer.parseInt(port.trim());
		}
		serverHosts = hosts;
		serverPorts = ports;
		GameMidlet.serverHost = hosts[0];
		GameMidlet.serverPort = ports[0] & 0xFFFF;
	}

	public void stopAll() {
	}

	public static void cinitclone() {
	}

	public static void clears() {
		serverHosts = null;
		serverPorts = null;
	}

	static {
		Static.regClass(12);
		cinitclone();
	}
}
