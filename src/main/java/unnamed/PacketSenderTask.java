/*
 * Runs as the sender thread. While client.running is true, it sends every queued message in FIFO
 * order through ConnectionManager.writeMessage, then sleeps 2 ms.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

public final class PacketSenderTask implements Runnable {

    /**
     * Shared between enqueue callers and this thread; each Vector method is synchronized on its
     * own.
     */
    private final Vector queue = new Vector();
    private ConnectionManager client;

    public PacketSenderTask(ConnectionManager io) {
        this.client = io;
    }

    public void enqueue(ByteMessage m) {
        this.queue.addElement(m);
    }

    public void run() {
        try {
            while (this.client.running) {
                // The queue is drained fully before sleeping, so a burst goes out without 2 ms
                // gaps.
                while (this.queue.size() > 0) {
                    ByteMessage sendingMessage = (ByteMessage) this.queue.elementAt(0);
                    this.queue.removeElementAt(0);
                    ConnectionManager.writeMessage(this.client, sendingMessage);
                }
                try {
                    Thread.sleep(2L);
                } catch (InterruptedException e) {
                }
            }
        } catch (IOException e2) {
            // A write error ends the thread and the session, so the reader reports the close.
            e2.printStackTrace();
            // Skips disconnect when running is already false, meaning the session was stopped
            // elsewhere.
            if (this.client.running) {
                this.client.disconnect();
            }
        }
    }
}
