package unnamed;

public final class MessageReader implements Runnable
{

    private ConnectionManager connection;

    MessageReader(ConnectionManager conn)
    {
        connection = conn;
    }

    /**
     * Each frame is a type byte, an unsigned 16-bit length (0..65535) and that many payload bytes,
     * handled in arrival order.
     */
    public final void run()
    {
        try
        {
            do
            {
                if(!connection.isConnected())
                    break;
                byte b = connection.input.readByte();
                int i = connection.input.readUnsignedShort();
                byte data[] = new byte[i];
                int j = 0;
                int k = 0;
                do
                {
                    // If the stream ends mid-payload, the message is still handled with its unread
                    // tail left as zeros.
                    if(j == -1 || k >= i)
                        break;
                    if((j = connection.input.read(data, k, i - k)) > 0)
                        k += j;
                } while(true);
                connection.bytesRead += k + 5;
                ByteMessage msg = new ByteMessage(b, data);
                if(msg == null)
                    break;
                try
                {
                    // A handler exception is printed and the loop goes on.
                    connection.listener.onMessage(msg);
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
            } while(true);
        }
        catch(Exception ignored) { }
        // handler.close and stopThread run only when closing is set.
        if(connection.closing)
        {
            if(connection.listener != null)
                connection.listener.onClose();
            if(ConnectionManager.getThread(connection) != null)
                ConnectionManager.stopThread(connection);
        }
    }
}
