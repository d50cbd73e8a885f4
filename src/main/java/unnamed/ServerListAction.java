/*
 * Replaces the server list in memory and in record storage. It stores the count under nsv, and
 * each host and port under IPi and PORTi. It then reloads the config and disconnects.
 */
package unnamed;

public final class ServerListAction implements Action {

    private final String[] names;
    private final short[] ports;

    ServerListAction(GameScreen parent, String[] names, short[] ports) {
        this.names = names;
        this.ports = ports;
    }

    public void execute() {
        MainCanvas.overlay = null;
        MainCanvas.serverConfig.stopAll();
        ServerConfig.serverHosts = this.names;
        ServerConfig.serverPorts = this.ports;
        RecordStorage.saveByte("nsv", this.names.length);
        // ports is indexed with each names index, so it must be at least as long as names.
        for (int i = 0; i < this.names.length; i++) {
            RecordStorage.saveString(new StringBuffer().append("IP").append(i).toString(), this.names[i]);
            // Ports are stored as decimal strings; for example, port 5000 is stored as "5000".
            RecordStorage.saveString(new StringBuffer().append("PORT").append(i).toString(), new StringBuffer().append(this.ports[i]).toString());
        }
        MainCanvas.serverConfig.load();

        ConnectionManager.getInstance().disconnect();

    }
}
