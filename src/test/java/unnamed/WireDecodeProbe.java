package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The byte layouts of PROTOCOL §2 as ScreenManager reads them (run inside the game, see
 * GameHarness): each frame is built as the table writes it and handed to ScreenManager.onMessage;
 * the world's state must show every field in its place (T7, T88, T59, T9, T89, T17, T18, T20).
 */
public final class WireDecodeProbe implements Runnable {

	private final ByteArrayOutputStream buf = new ByteArrayOutputStream();
	private final DataOutputStream o = new DataOutputStream(buf);

	public void run() {
		GameScreen gs = WorldProbes.enter(3, 3);
		Actor hero = gs.playerData;
		Vector bag = hero.bagItems;
		int[] counts = hero.statPoints;
		int money = hero.values[0];
		try {
			decode(gs, hero);
		} catch (IOException e) {
			throw new IllegalStateException(e.toString());
		} finally {
			gs.onTeardown((short) 970);
			gs.onTeardown((short) 971);
			hero.bagItems = bag;
			hero.statPoints = counts;
			hero.values[0] = money;
			hero.resetStats();
			WorldProbes.leave(gs);
		}
	}

	private void decode(GameScreen gs, Actor hero) throws IOException {
		o.writeShort(970);
		o.writeShort(0);
		o.writeShort(100);
		o.writeShort(120);
		o.writeInt(33);
		o.writeByte(0);
		o.writeByte(1);
		feed(7);
		Monster m = gs.findMonster((short) 970);
		WorldProbes.check(m != null && m.hp == 33 && m.posX == 100 && m.templateId == 0, "T7 [id, template, x, y, hp …]");

		o.writeShort(971);
		o.writeUTF("khach");
		o.writeByte(7);
		o.writeByte(2);
		o.writeShort(130);
		o.writeShort(140);
		o.writeInt(44);
		o.writeInt(5);
		o.writeInt(0);
		o.writeInt(3);
		o.writeInt(0);
		o.writeInt(0);
		o.writeInt(0);
		o.writeShort(9);
		o.writeShort(2);
		for (int i = 0; i < 7; i++) {
			o.writeByte(0);
			o.writeShort(0);
		}
		feed(88);
		Actor a = gs.findActor((short) 971);
		WorldProbes.check(a != null && "khach".equals(a.displayName) && a.level == 7 && a.charClass == 2 && a.x == 130
				&& a.y == 140 && a.hp == 44 && a.mana == 5 && a.pkValue == 3 && a.defense == 9 && a.mountIndex == 2,
				"T88 [id, name, level, class, x, y, hp, mana, …, pk, …, defense, mount, 7 effects]");

		o.writeShort(971);
		o.writeByte(0);
		o.writeShort(12);
		for (int i = 1; i <= 10; i++) {
			o.writeShort(i);
		}
		feed(59);
		WorldProbes.check(a.agility == 12 && a.bonusStat1 == 1 && a.attack == 6 && a.dodgeChance == 10,
				"T59 [id, 0, agility, bonus 1–5, attack, defense, hit, crit, dodge]");

		o.writeShort(971);
		o.writeByte(2);
		o.writeUTF("hp");
		o.writeInt(20);
		o.writeUTF("mp");
		o.writeInt(8);
		feed(9);
		WorldProbes.check(a.hp == 20 && a.mana == 8, "T9 [id, n, n × (key, value)]");

		o.writeShort(971);
		item(80, 50, false);
		feed(89);
		WorldProbes.check(a.equipmentList.size() == 1 && ((InventoryItem) a.equipmentList.elementAt(0)).id == 80,
				"T89 [id, items]");

		o.writeByte(25);
		for (int i = 0; i < 25; i++) {
			o.writeInt(i == 1 ? 6 : 0);
		}
		item(81, 70, true);
		feed(17);
		InventoryItem it = (InventoryItem) hero.bagItems.elementAt(0);
		WorldProbes.check(hero.statPoints[1] == 6 && it.id == 81 && it.durability == 70 && it.locked
				&& it.template == ((ItemData[]) Drawing.itemData.elementAt(0))[0], "T17 [25 counts, items]");

		o.writeShort(hero.id);
		o.writeByte(0);
		o.writeShort(0);
		o.writeInt(777);
		feed(18);
		WorldProbes.check(hero.values[0] == 777, "T18 [id, kind, 0, value]");

		o.writeByte(1);
		o.writeByte(4);
		o.writeByte(1);
		o.writeUTF("Diệt thỏ");
		o.writeByte(1);
		o.writeUTF("Diệt 5 thỏ");
		o.writeByte(1);
		o.writeShort(0);
		o.writeShort(5);
		o.writeShort(0);
		o.writeShort(0);
		feed(20);
		WorldProbes.check(hero.hasQuest && hero.questIds[0] == 4 && "Diệt thỏ".equals(hero.questNames[0])
				&& "Diệt 5 thỏ".equals(hero.questTexts[0][0]) && hero.questProgress[0][1] == 5, "T20 [n, quests]");
	}

	/** One item as T17/T89 write it: s id, s template 0, i durability, i wear, bool locked. */
	private void item(int id, int durability, boolean locked) throws IOException {
		o.writeByte(1);
		o.writeShort(id);
		o.writeShort(0);
		o.writeInt(durability);
		o.writeInt(0);
		o.writeBoolean(locked);
	}

	private void feed(int type) {
		ScreenManager.getInstance().onMessage(new ByteMessage((byte) type, buf.toByteArray()));
		buf.reset();
	}
}
