package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Shared steps of the probes of issue 6 (run inside the game, see GameHarness): incoming messages
 * built from their fields, keys in the world, and the rows of the open popup menu.
 */
final class IssueSixProbes {

	private IssueSixProbes() {
	}

	/** An incoming message: Byte b, Short s, Integer i, String U, Boolean z, in order. */
	static ByteMessage in(int type, Object[] fields) {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(buf);
			for (int i = 0; i < fields.length; i++) {
				Object f = fields[i];
				if (f instanceof Byte) {
					out.writeByte(((Byte) f).byteValue());
				} else if (f instanceof Short) {
					out.writeShort(((Short) f).shortValue());
				} else if (f instanceof Integer) {
					out.writeInt(((Integer) f).intValue());
				} else if (f instanceof Boolean) {
					out.writeBoolean(((Boolean) f).booleanValue());
				} else {
					out.writeUTF((String) f);
				}
			}
			return new ByteMessage((byte) type, buf.toByteArray());
		} catch (IOException e) {
			throw new IllegalStateException("building a message: " + e);
		}
	}

	static Byte b(int v) {
		return new Byte((byte) v);
	}

	static Short s(int v) {
		return new Short((short) v);
	}

	/** The labels of the open popup menu (MainCanvas.transition). */
	static String labels() {
		WorldProbes.check(MainCanvas.transition.visible, "a menu is open");
		try {
			java.lang.reflect.Field f = PopupMenu.class.getDeclaredField("items");
			f.setAccessible(true);
			Vector items = (Vector) f.get(MainCanvas.transition);
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < items.size(); i++) {
				sb.append(((Button) items.elementAt(i)).label).append('|');
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException("PopupMenu.items: " + e);
		}
	}

	/** Picks row `row` of the open popup menu by keys (down, then fire). */
	static void pick(int row) {
		labels();
		for (int i = 0; i < row; i++) {
			WorldProbes.press(-2);
		}
		WorldProbes.press(-5);
	}

	/** The payload of the last message of this type sent, after checking one was sent. */
	static DataInputStream sent(WorldProbes.Recorder rec, int type) {
		return rec.last(type);
	}

	static void clear(WorldProbes.Recorder rec) {
		rec.sent.removeAllElements();
	}

	/** Shuts every menu and box the probe left open. */
	static void closeAll() {
		MainCanvas.transition.visible = false;
		MainCanvas.overlay = null;
		MainCanvas.inputHandler = null;
	}

	static InventoryItem item(int id, int template, boolean locked) {
		InventoryItem it = new InventoryItem();
		it.id = (short) id;
		it.template = ((ItemData[]) Drawing.itemData.elementAt(0))[template];
		it.locked = locked;
		return it;
	}
}
