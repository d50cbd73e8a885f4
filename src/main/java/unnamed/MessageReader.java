/*
 * Runs as a thread that reads framed messages from a ConnectionManager's input. Each frame is a
 * type byte, an unsigned 16-bit length, then that many payload bytes, passed as a ByteMessage to
 * the connection's listener. The loop ends when the connection reports it is disconnected or a
 * read throws. If the connection is then marked closing, the listener gets onClose and the reader
 * thread is stopped.
 */
package unnamed;

public final class MessageReader implements Runnable
{

    private ConnectionManager connection;

    MessageReader(ConnectionManager conn)
    {
        connection = conn;
    }

    public final void run()
    {
        try
        {
            do
            {
                if(!connection.isConnected())
                    break;
                byte type = connection.input.readByte();
                int length = connection.input.readUnsignedShort();
                byte data[] = new byte[length];
                int count = 0;
                int offset = 0;
                do
                {
                    // read can return fewer bytes than asked, so this repeats until the payload is
                    // full. A -1 ends it early and leaves the rest of the buffer zero.
                    if(count == -1 || offset >= length)
                        break;
                    if((count = connection.input.read(data, offset, length - offset)) > 0)
                        offset += count;
                } while(true);
                // Counts the payload bytes received plus 5 per frame; a 10-byte payload adds 15.
                connection.bytesRead += offset + 5;
                ByteMessage msg = new ByteMessage(type, data);
                if(msg == null)
                    break;
                try
                {
                    // A listener exception is printed and does not stop the read loop.
                    connection.listener.onMessage(msg);
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
            } while(true);
        }
        catch(Exception ignored) { }
        if(connection.closing)
        {
            if(connection.listener != null)
                connection.listener.onClose();
            if(ConnectionManager.getThread(connection) != null)
                ConnectionManager.stopThread(connection);
        }
    }
}
