/*
 * Opens the socket connection on a background thread. It sets the connecting and running flags
 * first, then opens the socket with timeout exceptions enabled. Next it attaches the data streams
 * and starts the sender and MessageReader threads. Only after that does it report onOpen. On any
 * failure it waits 500 ms, logs, disconnects and reports onError.
 */
package unnamed;

import javax.microedition.io.SocketConnection;

import javax.microedition.io.Connector;

public final class SocketConnectTask implements Runnable {

    private final String host;
    private final int port;
    private ConnectionManager client;

    SocketConnectTask(ConnectionManager io, String host, int port) {
        this.client = io;
        this.host = host;
        this.port = port;
    }

    public void run() {
        // running must be true before the threads start, because the sender loop exits as soon as
        // it sees false.
        this.client.connecting = true;
        this.client.running = true;
        try {
            // Cleared before each attempt so an earlier timeout does not carry over.
            ConnectionManager.timedOut = false;

            String connUrl = "socket://" + this.host + ":" + this.port;

            // The third argument asks Connector to throw timeout exceptions instead of blocking
            // indefinitely.
            ConnectionManager.setSocket(this.client, (SocketConnection) Connector.open(connUrl, Connector.READ_WRITE, true));

            // The output stream is set before the sender thread starts because that thread writes
            // through it.
            ConnectionManager.setOutput(this.client, ConnectionManager.getSocket(this.client).openDataOutputStream());
            this.client.input = ConnectionManager.getSocket(this.client).openDataInputStream();
            // start sender thread
            Thread sender = new Thread(ConnectionManager.createSenderTask(this.client));
            sender.start();
            // start receiver thread
            this.client.readerThread = new Thread(new MessageReader(this.client));
            this.client.readerThread.start();
            // connecting stays true until both threads are running, and is cleared before the
            // listener hears onOpen.
            this.client.connecting = false;
            this.client.listener.onOpen();
            return;
        } catch (Exception e) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e2) {
            }
            System.out.println(new StringBuffer().append("cannot connect to ").append(this.host).append(":").append(this.port).toString());
            // With no listener, the failure is only logged.
            if (client.listener != null) {
                // Disconnect runs before onError, so the listener sees the connection already
                // closed.
                this.client.disconnect();
                this.client.listener.onError();
            }
            return;
        }
    }
}
