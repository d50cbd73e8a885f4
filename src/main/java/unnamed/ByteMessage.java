/*
 * Wraps one typed network message, either outgoing or incoming. The one-byte constructor opens a
 * DataOutputStream for writing a payload, which toByteArray then collects. The (type, data)
 * constructor wraps received bytes for reading through getInput. The no-argument form opens
 * neither. Each instance has only one direction: the other direction's accessor returns null, and
 * toByteArray throws on a message built for reading.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ByteMessage
{

    public byte type;

    private ByteArrayOutputStream byteOut;

    private DataOutputStream output;

    private ByteArrayInputStream byteIn;

    private DataInputStream input;

    public ByteMessage()
    {
        byteOut = null;
        output = null;
        byteIn = null;
        input = null;
    }

    public ByteMessage(byte type)
    {
        byteOut = null;
        output = null;
        byteIn = null;
        input = null;
        this.type = type;
        byteOut = new ByteArrayOutputStream();
        output = new DataOutputStream(byteOut);
    }

    ByteMessage(byte type, byte data[])
    {
        byteOut = null;
        output = null;
        byteIn = null;
        input = null;
        this.type = type;
        byteIn = new ByteArrayInputStream(data);
        input = new DataInputStream(byteIn);
    }

    public final byte[] toByteArray()
    {
        return byteOut.toByteArray();
    }

    public final DataInputStream getInput()
    {
        return input;
    }

    public final DataOutputStream getOutput()
    {
        return output;
    }

    /**
     * Closes whichever streams exist. An IOException while closing the input skips closing the
     * output.
     */
    public final void close()
    {
        try
        {
            if(input != null)
                input.close();
            if(output != null)
                output.close();
        }
        catch(IOException e)
        {
            return;
        }
    }
}
