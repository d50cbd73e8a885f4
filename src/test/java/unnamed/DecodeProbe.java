package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * What the incoming types do to the world's state (PROTOCOL §2/§3, see DecodeTest): through the
 * GameEventListener callbacks ScreenManager calls, and as whole frames through ScreenManager.onMessage.
 */
public final class DecodeProbe extends Probe {

	private final ByteArrayOutputStream buf = new ByteArrayOutputStream();
	private final DataOutputStream o = new DataOutputStream(buf);

	/** T7 a monster appears with the template's values, T4 walks it, T8 key 0 its hp; at 0 it goes. */
	public void monsterAppearsWalksIsHitAndGoes() {
		Monster m = spawn(900, 100, 100, 40);
		check(m != null && gs.entities.contains(m), "T7 adds the monster");
		check(m.hp == 40 && m.maxHp == Assets.monsterTemplates[0].maxHp && m.posX == 100,
				"T7 spawns it with hp, template and place");
		spawn(900, 100, 100, 40);
		int count = 0;
		for (int i = 0; i < gs.entities.size(); i++) {
			if (((MapEntity) gs.entities.elementAt(i)).id == 900) {
				count++;
			}
		}
		check(count == 1, "a second T7 of the same id respawns, it adds nothing");

		// T4 kind 1: the monster walks.
		gs.onPosition((short) 900, (byte) 1, 140, 100);
		check(m.action == 2, "T4 sets the monster walking");

		// T8 key 0: the pending hp lands when the hit pause ends; at 0 the monster goes.
		gs.onFieldUpdate((short) 900, 0, 15);
		for (int i = 0; i < 25; i++) {
			gs.updateWorld();
		}
		check(m.hp == 15, "T8 key 0 sets the monster's hp, not " + m.hp);
		gs.onFieldUpdate((short) 900, 0, 0);
		for (int i = 0; i < 40 && gs.entities.contains(m); i++) {
			gs.updateWorld();
		}
		check(!gs.entities.contains(m), "a monster at 0 hp is dropped after its hurt frame");
	}

	/** T88 another player; T4 moves, T9 hp, T8 keys, T27 chat, T3 leaves. */
	public void playerAppearsWalksTalksAndLeaves() {
		CharacterInfo info = player(902, "khach", 120, 120, 30);
		info.charClass = 1;
		gs.onCharacterInfo(info);
		Actor other = gs.findActor((short) 902);
		check(other != null && other != hero && gs.entities.contains(other), "T88 adds the player");
		check(other.x == 120 && other.hp == 30 && "khach".equals(other.getName()), "T88 loads it");
		gs.onPosition((short) 902, (byte) 0, 136, 120);
		check(other.targetX == 136 && other.mode == 1, "T4 walks the player");
		Pair hp = new Pair();
		hp.label = "hp";
		hp.count = 5;
		gs.onPairs((short) 902, new Pair[] { hp });
		check(other.hp == 5, "T9 sets the hp");
		gs.onFieldUpdate((short) 902, 1, 3);
		gs.onFieldUpdate((short) 902, 4, 9);
		check(other.pkValue == 3 && other.hasBadge && other.combatTimer == 9, "T8 keys 1 and 4");
		int bubbles = SpeechBubble.bubbles.size();
		gs.onMessage((short) 902, "xin chao");
		check(SpeechBubble.bubbles.size() == bubbles + 1, "T27 puts a bubble over the speaker");
		gs.onTeardown((short) 902);
		check(!gs.entities.contains(other) && gs.findActor((short) 902) == null, "T3 removes it");
		gs.onTeardown((short) 7);
		check(gs.entities.contains(hero), "T3 never removes the hero");
	}

	/** T15 a drop falls; T68 picked up by the hero flies to him. */
	public void dropFallsAndIsPickedUp() {
		gs.onDrop(drop(903, 60, 60, 0));
		MapEntity marker = gs.find((short) 903, 3);
		check(marker instanceof GroundItem && marker.posX == 60, "T15 adds a drop");
		gs.onItemPick(drop(903, hero.x, hero.y, hero.id));
		for (int i = 0; i < 200 && gs.entities.contains(marker); i++) {
			gs.updateWorld();
		}
		check(!gs.entities.contains(marker), "T68 takes the drop away");
	}

	/** T21 the hero's id, T18 money, T19 skill levels, T17 counts. */
	public void heroIdMoneySkillsAndCounts() {
		check(hero.id == 7 && "7".equals(hero.playerId), "T21 gives the hero's id");
		gs.onValues(hero.id, (byte) 0, (short) 0, 1234);
		check(hero.values[0] == 1234, "T18 kind 0 sets the money");
		gs.onSkillLevels(new byte[] { 1, 2, 0, 0, 0 });
		check(hero.skillLevels[1] == 2, "T19 sets the skill levels");
		int[] counts = new int[25];
		counts[1] = 4;
		gs.onBag(counts, new Vector());
		check(hero.itemCounts[1] == 4, "T17 sets the counts");
	}

	/** Each frame built as the table writes it (T7, T88, T59, T9, T89, T17, T18, T20); the state shows every field. */
	public void framesDecodeFieldByField() throws IOException {
		o.writeShort(970);
		o.writeShort(0);
		o.writeShort(100);
		o.writeShort(120);
		o.writeInt(33);
		o.writeByte(0);
		o.writeByte(1);
		feed(7);
		Monster m = gs.findMonster((short) 970);
		check(m != null && m.hp == 33 && m.posX == 100 && m.templateId == 0, "T7 [id, template, x, y, hp …]");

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
		check(a != null && "khach".equals(a.displayName) && a.level == 7 && a.charClass == 2 && a.x == 130
				&& a.y == 140 && a.hp == 44 && a.mana == 5 && a.pkValue == 3 && a.defense == 9 && a.headIndex == 2,
				"T88 [id, name, level, class, x, y, hp, mana, …, pk, …, defense, mount, 7 effects]");

		o.writeShort(971);
		o.writeByte(0);
		o.writeShort(12);
		for (int i = 1; i <= 10; i++) {
			o.writeShort(i);
		}
		feed(59);
		check(a.agility == 12 && a.bonusStat1 == 1 && a.attack == 6 && a.criticalChance == 10,
				"T59 [id, 0, agility, bonus 1–5, attack, defense, hit, crit, dodge]");

		o.writeShort(971);
		o.writeByte(2);
		o.writeUTF("hp");
		o.writeInt(20);
		o.writeUTF("mp");
		o.writeInt(8);
		feed(9);
		check(a.hp == 20 && a.mana == 8, "T9 [id, n, n × (key, value)]");

		o.writeShort(971);
		wireItem(80, 50, false);
		feed(89);
		check(a.equipmentList.size() == 1 && ((InventoryItem) a.equipmentList.elementAt(0)).id == 80,
				"T89 [id, items]");

		o.writeByte(25);
		for (int i = 0; i < 25; i++) {
			o.writeInt(i == 1 ? 6 : 0);
		}
		wireItem(81, 70, true);
		feed(17);
		InventoryItem it = (InventoryItem) hero.bagItems.elementAt(0);
		check(hero.itemCounts[1] == 6 && it.id == 81 && it.durability == 70 && it.locked
				&& it.template == ((ItemData[]) Assets.itemData.elementAt(0))[0], "T17 [25 counts, items]");

		o.writeShort(hero.id);
		o.writeByte(0);
		o.writeShort(0);
		o.writeInt(777);
		feed(18);
		check(hero.values[0] == 777, "T18 [id, kind, 0, value]");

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
		check(hero.hasQuest && hero.questIds[0] == 4 && "Diệt thỏ".equals(hero.questNames[0])
				&& "Diệt 5 thỏ".equals(hero.questTexts[0][0]) && hero.questProgress[0][1] == 5, "T20 [n, quests]");
	}

	/** One item as T17/T89 write it: s id, s template 0, i durability, i wear, bool locked. */
	private void wireItem(int id, int durability, boolean locked) throws IOException {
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
