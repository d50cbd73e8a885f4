/*
 * Runs when the player accepts the registration prompt. If ConnectionManager is not yet connected,
 * it starts a connection to GameMidlet's host and port under one cancellable status message;
 * otherwise it shows a different one. In both cases it then sends opcode 39 with the lower-cased
 * login name.
 */
package unnamed;

import game.GameMidlet;

import java.io.IOException;

public final class ConnectAndRegisterAction
    implements Action
{

    ConnectAndRegisterAction(LoginScreen loginscreen)
    {
        owner = loginscreen;
    }

    public final void execute()
    {
        LoginScreen l = owner;
        if(!ConnectionManager.getInstance().connected)
        {
            MainCanvas.showCancelMessage("\u0110ang k\u1EBFt n\u1ED1i", true);
            ConnectionManager.getInstance().connect(GameMidlet.serverHost, GameMidlet.serverPort);
        } else
        {
            MainCanvas.showCancelMessage("\u0110ang \u0111\u0103ng k\u00FD", true);
        }
        PacketSender sender = PacketSender.getInstance();
        // Only the name goes out; the password field is not read here, and the text is lower-cased
        // but not trimmed.
        String username = l.loginField.getText().toLowerCase();
        ByteMessage msg = new ByteMessage((byte)39);
        try
        {
            msg.getOutput().writeUTF(username);
        }
        catch(IOException e) { }
        sender.connection.sendMessage(msg);
        msg.close();
    }

    private LoginScreen owner;
}
