/*
 * Login sequence for LoginScreen, run as a Runnable. After a 500 ms pause it connects to
 * GameMidlet's host and port and sends an opcode -1 message carrying the byte 2. It then sends
 * opcode 1 with three UTF strings: the lower-cased login name, the password as typed and
 * GameMidlet.version.
 */
package unnamed;

import game.GameMidlet;

import java.io.IOException;

public final class LoginThread
    implements Runnable
{

    private LoginScreen owner;

    LoginThread(LoginScreen l)
    {
        owner = l;
    }

    public final void run()
    {
        try
        {
            // An interrupt is swallowed, so an interrupted sleep just shortens the pause and the
            // login still runs.
            Thread.sleep(500L);
        }
        catch(InterruptedException e)
        {
        }
        ConnectionManager.getInstance().connect(GameMidlet.serverHost, GameMidlet.serverPort);
        PacketSender s = PacketSender.getInstance();
        ByteMessage msg = new ByteMessage((byte)-1);
        try
        {
            msg.getOutput().writeByte(2);
        }
        catch(Exception e) { }
        // The -1 message is always sent before the credentials message, which is built only after
        // it is closed.
        s.connection.sendMessage(msg);
        msg.close();
        PacketSender x = PacketSender.getInstance();
        String username = owner.loginField.getText().toLowerCase();
        String password = owner.passwordField.getText();
        String versionBundle = GameMidlet.version;
        ByteMessage msg1 = new ByteMessage((byte)1);
        try
        {
            msg1.getOutput().writeUTF(username);
            msg1.getOutput().writeUTF(password);
            msg1.getOutput().writeUTF(versionBundle);
            // Unlike the -1 message, the send sits inside the try, so a failed string write means
            // no credentials message is sent.
            x.connection.sendMessage(msg1);
            msg1.close();
        }
        catch(IOException e) { }
    }
}
