/*
 * Lazily created singleton that turns each client request into a ByteMessage. Each message starts
 * with a one-byte opcode, is filled through getOutput() and is passed to the shared connection.
 * The public connection field is assigned outside this class and must be set before any send.
 * Exceptions are swallowed. Where sendMessage sits inside the try, a failed write skips the send;
 * where it follows the try, whatever was already written is still sent. clears() drops the
 * instance, so the next getInstance builds a new one whose connection is unset.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

public final class PacketSender
{

    public MessageListener connection;
    private static PacketSender instance;

    /**
     * Builds the instance on the first call, and again on the first call after clears().
     */
    public static PacketSender getInstance()
    {
        if(instance == null)
        {
            instance = new PacketSender();
        }
        return instance;
    }

    /**
     * Opcode 104 with a single command byte.
     */
    public final void sendByteCommand(int cmd)
    {
        ByteMessage msg = new ByteMessage((byte)104);
        try
        {
            msg.getOutput().writeByte(cmd);
            connection.sendMessage(msg);
        }
        catch(Exception e) { }
    }

    /**
     * Opcode 107: the command byte, then three UTF strings in the fixed order message, user, hash.
     */
    public final void sendStringCommand(int cmd, String message, String user, String hash)
    {
        ByteMessage msg = new ByteMessage((byte)107);
        try
        {
            msg.getOutput().writeByte(cmd);
            msg.getOutput().writeUTF(message);
            msg.getOutput().writeUTF(user);
            msg.getOutput().writeUTF(hash);
            connection.sendMessage(msg);
        }
        catch(Exception e) { }
    }

    /**
     * Opcode 94: a constant leading byte 1, then actionId and targetOrInfo as bytes and subId as a
     * short. For example, sendAction(5, 2, 300) writes 1, 5, 2, then the short 300.
     */
    public final void sendAction(int actionId, int targetOrInfo, int subId)
    {
        ByteMessage msg = new ByteMessage((byte)94);
        try
        {
            msg.getOutput().writeByte(1);
            msg.getOutput().writeByte(actionId);
            msg.getOutput().writeByte(targetOrInfo);
            msg.getOutput().writeShort(subId);
            connection.sendMessage(msg);
            msg.close();
        }
        catch(Exception e) { }
    }

    /**
     * Opcode 72 carrying only the target as one byte.
     */
    public final void sendRepair(int targetId)
    {
        ByteMessage msg = new ByteMessage((byte)72);
        try
        {
            msg.getOutput().writeByte(targetId);
            connection.sendMessage(msg);
        }
        catch(Exception e) { }
    }

    /**
     * Opcode 77 carrying one index byte.
     */
    public final void sendIndex(int index)
    {
        ByteMessage msg = new ByteMessage((byte)77);
        try
        {
            msg.getOutput().writeByte(index);
            connection.sendMessage(msg);
            msg.close();
        }
        catch(Exception e) { }
    }

    /**
     * Opcode 49; the layout is the same byte-then-short shape as the opcode 66 trade messages.
     */
    public final void sendPartyInvite(int inviteeId)
    {
        ByteMessage msg = new ByteMessage((byte)49);
        try
        {
            // The leading byte is always 0, and inviteeId follows as a short.
            msg.getOutput().writeByte(0);
            msg.getOutput().writeShort(inviteeId);
            connection.sendMessage(msg);
            msg.close();
        }
        catch(Exception e) { }
    }

    /**
     * The short is written first and the byte second, the reverse of sendTradeReply.
     */
    public final void sendShortByte(int pageId, int pageStep)
    {
        ByteMessage msg = new ByteMessage((byte)101);
        try
        {
            msg.getOutput().writeShort(pageId);
            msg.getOutput().writeByte(pageStep);
            connection.sendMessage(msg);
        }
        catch(Exception e) { }
    }

    /**
     * Opcode 66 is shared with sendTradeConfirm and sendTradeClose: the first byte selects the mode
     * and a short follows. response is written before param, against the parameter order.
     */
    public final void sendTradeReply(int param, int response)
    {
        ByteMessage msg = new ByteMessage((byte)66);
        try
        {
            msg.getOutput().writeByte(response);
            msg.getOutput().writeShort(param);
            connection.sendMessage(msg);
            msg.close();
        }
        catch(Exception e) { }
    }

    /**
     * actType fills the same short slot that sendTradeReply and sendTradeConfirm use for their
     * param.
     */
    public final void sendTradeClose(int actType)
    {
        ByteMessage msg = new ByteMessage((byte)66);
        try
        {
            // Mode byte 4; sendTradeConfirm uses 3 with the same layout.
            msg.getOutput().writeByte(4);
            msg.getOutput().writeShort(actType);
            connection.sendMessage(msg);
            msg.close();
        }
        catch(Exception e) { }
    }

    public final void sendTradeConfirm(int param)
    {
        ByteMessage msg = new ByteMessage((byte)66);
        try
        {
            msg.getOutput().writeByte(3);
            msg.getOutput().writeShort(param);
            connection.sendMessage(msg);
            msg.close();
        }
        catch(Exception e) { }
    }

    /**
     * Opcode 50: the byte b comes first, then param as a short, which is the reverse of the
     * parameter order.
     */
    public final void sendPotential(int param, byte b)
    {
        ByteMessage msg = new ByteMessage((byte)50);
        try
        {
            msg.getOutput().writeByte(b);
            msg.getOutput().writeShort(param);
            connection.sendMessage(msg);
            msg.close();
        }
        catch(Exception e) { }
    }

    /**
     * Nothing is sent while TileMap.hasEvents is set. Otherwise opcode 4 carries the destination
     * as two shorts, x then y.
     */
    public final void sendMove(int destX, int destY)
    {
        if(TileMap.hasEvents)
        {
            return;
        }
        ByteMessage msg = new ByteMessage((byte)4);
        try
        {
            msg.getOutput().writeShort(destX);
            msg.getOutput().writeShort(destY);
        }
        catch(Exception e) { }
        // This send sits outside the try, so the message goes out even if a coordinate write
        // failed.
        connection.sendMessage(msg);
        msg.close();
    }

    /**
     * Opcode 5 with one short id; requestCharacter goes through here.
     */
    public final void sendShort(short actorId)
    {
        ByteMessage msg = new ByteMessage((byte)5);
        try
        {
            msg.getOutput().writeShort(actorId);
        }
        catch(Exception e) { }
        connection.sendMessage(msg);
        msg.close();
    }

    /**
     * Five header fields come first, then the slot count as one byte and one short id per element
     * in Vector order. Every element must be a MapEntity.
     */
    public final void sendAttack(byte targetKind, byte skillCode, short damage, int result, int lucky, Vector victims)
    {
        ByteMessage msg = new ByteMessage((byte)106);
        try
        {
            msg.getOutput().writeByte(targetKind);
            msg.getOutput().writeByte(skillCode);
            msg.getOutput().writeShort(damage);
            msg.getOutput().writeByte(result);
            msg.getOutput().writeByte(lucky);
            msg.getOutput().writeByte(victims.size());
            for(int i = 0; i < victims.size(); i++)
            {
                // A non-MapEntity element throws ClassCastException, which the catch below
                // swallows. The send that follows still runs with the ids written so far, while
                // the count byte already states the full size.
                MapEntity s = (MapEntity)victims.elementAt(i);
                msg.getOutput().writeShort(s.id);
            }
        }
        catch(Exception e) { }
        connection.sendMessage(msg);
        msg.close();
    }

    /**
     * Wire layout: byte 1, short b, byte 0, byte type, short 0.
     */
    public final void sendUseItem(short b, byte extra, byte type, short date)
    {
        ByteMessage msg = new ByteMessage((byte)51);
        try
        {
            msg.getOutput().writeByte(1);
            msg.getOutput().writeShort(b);
            msg.getOutput().writeByte(0);
            msg.getOutput().writeByte(type);
            msg.getOutput().writeShort(0);
        }
        catch(Exception e) { }
        connection.sendMessage(msg);
        msg.close();
    }

    /**
     * Opcode 13: selected as one byte, then param as a four-byte int. Only IOException is caught
     * here, not Exception.
     */
    public final void sendIntWithByte(int param, int selected)
    {
        try
        {
            ByteMessage msg;
            (msg = new ByteMessage((byte)13)).getOutput().writeByte(selected);
            msg.getOutput().writeInt(param);
            connection.sendMessage(msg);
            msg.close();
            return;
        }
        catch(IOException e)
        {
            return;
        }
    }

    /**
     * Opcode 21 with the chosen character index as a short.
     */
    public final void sendChooseCharacter(short charIndex)
    {
        ByteMessage msg = new ByteMessage((byte)21);
        try
        {
            msg.getOutput().writeShort(charIndex);
            connection.sendMessage(msg);
            msg.close();
        }
        catch(IOException e) { }
    }

    /**
     * Opcode 12: map id, x and y, each as a short, in that order.
     */
    public final void sendTravel(int destMapId, int destX, int destY)
    {
        ByteMessage msg = new ByteMessage((byte)12);
        try
        {
            msg.getOutput().writeShort(destMapId);
            msg.getOutput().writeShort(destX);
            msg.getOutput().writeShort(destY);
            connection.sendMessage(msg);
            msg.close();
        }
        catch(IOException e) { }
    }

    /**
     * Opcode 23 with a single byte; sendTwoBytes uses the same opcode and adds a second byte.
     */
    public final void sendQuantity(int quantity)
    {
        ByteMessage msg = new ByteMessage((byte)23);
        try
        {
            msg.getOutput().writeByte(quantity);
            connection.sendMessage(msg);
            msg.close();
        }
        catch(IOException e) { }
    }

    public final void sendTwoBytes(int i, int j)
    {
        ByteMessage msg = new ByteMessage((byte)23);
        try
        {
            msg.getOutput().writeByte(i);
            msg.getOutput().writeByte(j);
            connection.sendMessage(msg);
            msg.close();
        }
        catch(IOException e) { }
    }

    /**
     * Opcode 74: a count byte, then each element's kind byte in Vector order. Every element must
     * be a RecordData.
     */
    public final void sendByteList(Vector mapItems)
    {
        ByteMessage msg = new ByteMessage((byte)74);
        try
        {
            msg.getOutput().writeByte(mapItems.size());
            for(int i = 0; i < mapItems.size(); i++)
            {
                RecordData item = (RecordData)mapItems.elementAt(i);
                msg.getOutput().writeByte(item.kind);
            }

            connection.sendMessage(msg);
            msg.close();
        }
        catch(Exception e) { }
    }

    /**
     * Opcode 24: a count byte, then for each item its type byte and its itemId and quantity
     * shorts.
     */
    public final void sendItemBuy(Vector shopItems)
    {
        ByteMessage msg = new ByteMessage((byte)24);
        try
        {
            msg.getOutput().writeByte(shopItems.size());
            for(int i = 0; i < shopItems.size(); i++)
            {
                ShopItem item = (ShopItem)shopItems.elementAt(i);
                msg.getOutput().writeByte(item.type);
                msg.getOutput().writeShort(item.itemId);
                System.out.println((new StringBuffer("MUA ITEM  ")).append(item.itemId).toString());
                msg.getOutput().writeShort(item.quantity);
                // The option is read at the same index i as the shop item, so selectedOptions must
                // run parallel to shopItems. For example, items [type 1, type 3] with options
                // ["0", "2"] give the second item the option byte 2. A shorter list or a
                // non-numeric string throws an exception this IOException catch does not handle.
                if(item.type == 3 && DetailScreen.selectedOptions.size() > 0)
                {
                    int select = Integer.parseInt((String)DetailScreen.selectedOptions.elementAt(i));
                    msg.getOutput().writeByte(select);
                }
            }

            // Emptied once all items are written, so the next purchase starts with no options. If
            // a write fails earlier, the list is left as it was.
            DetailScreen.selectedOptions.removeAllElements();
            connection.sendMessage(msg);
            msg.close();
        }
        catch(IOException e) { }
    }

    /**
     * Opcode 27 with the chat text as one UTF string.
     */
    public final void sendChat(String text)
    {
        ByteMessage msg = new ByteMessage((byte)27);
        try
        {
            msg.getOutput().writeUTF(text);
            connection.sendMessage(msg);
            msg.close();
        }
        catch(IOException e) { }
    }

    /**
     * Opcode 68 with one short.
     */
    public final void sendPickUp(short select)
    {
        ByteMessage msg = new ByteMessage((byte)68);
        try
        {
            msg.getOutput().writeShort(select);
            connection.sendMessage(msg);
            msg.close();
        }
        catch(IOException e) { }
    }

    /**
     * Opcode 69 with the slot as a short.
     */
    public final void sendSell(short slot)
    {
        ByteMessage msg = new ByteMessage((byte)69);
        try
        {
            msg.getOutput().writeShort(slot);
            connection.sendMessage(msg);
            msg.close();
        }
        catch(IOException e) { }
    }

    /**
     * Opcode 78 with one short.
     */
    public final void sendShortC(short i)
    {
        ByteMessage msg = new ByteMessage((byte)78);
        try
        {
            msg.getOutput().writeShort(i);
            connection.sendMessage(msg);
            msg.close();
        }
        catch(IOException e) { }
    }

    /**
     * Opcode 31 with an empty payload, so there is no write that could fail and no try block.
     */
    public final void sendReturnToVillage()
    {
        ByteMessage msg = new ByteMessage((byte)31);
        connection.sendMessage(msg);
        msg.close();
    }

    /**
     * Wire order differs from parameter order: s, then b1 as bytes, then b2 as a short. For
     * example, sendQuest(4, 120, 1) writes 1, 4, then the short 120.
     */
    public final void sendQuest(int b1, int b2, int s)
    {
        ByteMessage m = new ByteMessage((byte)52);
        try
        {
            m.getOutput().writeByte(s);
            m.getOutput().writeByte(b1);
            m.getOutput().writeShort(b2);
        }
        catch(Exception e) { }
        connection.sendMessage(m);
        m.close();
    }

    /**
     * Opcode 55: optionId and reserved as bytes, then npcId as a short. The finally block closes
     * the message even when a write or the send fails.
     */
    public final void sendDialogOption(int optionId, int reserved, int npcId)
    {
        ByteMessage msg = new ByteMessage((byte)55);
        try
        {
            msg.getOutput().writeByte(optionId);
            msg.getOutput().writeByte(reserved);
            msg.getOutput().writeShort(npcId);
            connection.sendMessage(msg);
        }
        catch(Exception e) { }
        finally
        {
            try
            {
                msg.close();
            }
            catch(Exception e) { }
        }
    }

    /**
     * Same layout and close handling as sendDialogOption, but under opcode 53.
     */
    public final void sendTalk(int dialogId, int reserved, int npcId)
    {
        ByteMessage msg = new ByteMessage((byte)53);
        try
        {
            msg.getOutput().writeByte(dialogId);
            msg.getOutput().writeByte(reserved);
            msg.getOutput().writeShort(npcId);
            connection.sendMessage(msg);
        }
        catch(Exception e) { }
        finally
        {
            try
            {
                msg.close();
            }
            catch(Exception e) { }
        }
    }

    /**
     * Asks for another character's record (op 5): the answer is its T88, T89 and T59.
     */
    public final void requestCharacter(short charId)
    {
        sendShort(charId);
    }

    /**
     * Asks to be brought back to the village (op 31, no payload): the answer is T12.
     */
    public final void requestReturn()
    {
        sendReturnToVillage();
    }

    /**
     * The connection reference goes with the dropped instance, so it must be assigned again on the
     * next instance.
     */
    public static void clears()
    {
        instance = null;
    }

    public static void cinitclone()
    {
    }

    /**
     * Registers this class with Static under id 13 and then runs cinitclone, which is empty here;
     * Slot follows the same pattern with id 14.
     */
    static 
    {
        Static.regClass(13);
        cinitclone();
    }
}
