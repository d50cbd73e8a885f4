package unnamed;

import java.util.Vector;

/**
 * What the incoming types the world jobs use do to the state (PROTOCOL §2/§3), through the
 * GameEventListener callbacks ScreenManager calls: T7 monsters, T8 monster hp, T3 leave, T88 and
 * T4 other players, T9 hp, T27 chat, T15/T68 drops, T18 money, T19 skill levels, T17 bag.
 */
public final class DecodeProbe implements Runnable {

	public void run() {
		GameScreen gs = WorldProbes.enter(3, 3);
		try {
			Actor hero = gs.playerData;
			WorldProbes.check(hero.id == 7 && "7".equals(hero.playerId), "T21 gives the hero's id");

			// T7: a monster appears with the template's values.
			StatBlock2 sb = new StatBlock2();
			sb.id = 900;
			sb.templateId = 0;
			sb.x = 100;
			sb.y = 100;
			sb.hp = 40;
			gs.onStatBlock2(sb);
			Monster m = gs.findMonster((short) 900);
			WorldProbes.check(m != null && gs.entities.contains(m), "T7 adds the monster");
			WorldProbes.check(m.hp == 40 && m.maxHp == Drawing.monsterTemplates[0].maxHp && m.posX == 100,
					"T7 spawns it with hp, template and place");
			gs.onStatBlock2(sb);
			int count = 0;
			for (int i = 0; i < gs.entities.size(); i++) {
				if (((Entity2) gs.entities.elementAt(i)).id == 900) {
					count++;
				}
			}
			WorldProbes.check(count == 1, "a second T7 of the same id respawns, it adds nothing");

			// T4 kind 1: the monster walks.
			gs.onPosition((short) 900, (byte) 1, 140, 100);
			WorldProbes.check(m.action == 2, "T4 sets the monster walking");

			// T8 key 0: the pending hp lands when the hit pause ends; at 0 the monster goes.
			gs.onFieldUpdate((short) 900, 0, 15);
			for (int i = 0; i < 25; i++) {
				gs.updateWorld();
			}
			WorldProbes.check(m.hp == 15, "T8 key 0 sets the monster's hp, not " + m.hp);
			gs.onFieldUpdate((short) 900, 0, 0);
			for (int i = 0; i < 40 && gs.entities.contains(m); i++) {
				gs.updateWorld();
			}
			WorldProbes.check(!gs.entities.contains(m), "a monster at 0 hp is dropped after its hurt frame");

			// T88: another player; T4 moves, T9 hp, T8 keys, T27 chat, T3 leaves.
			ItemInfo info = new ItemInfo();
			info.id = 902;
			info.name = "khach";
			info.x = 120;
			info.y = 120;
			info.hp = 30;
			info.charClass = 1;
			gs.onItemInfo(info);
			Actor other = gs.findActor((short) 902);
			WorldProbes.check(other != null && other != hero && gs.entities.contains(other), "T88 adds the player");
			WorldProbes.check(other.x == 120 && other.hp == 30 && "khach".equals(other.getName()), "T88 loads it");
			gs.onPosition((short) 902, (byte) 0, 136, 120);
			WorldProbes.check(other.targetX == 136 && other.mode == 1, "T4 walks the player");
			Pair hp = new Pair();
			hp.label = "hp";
			hp.count = 5;
			gs.onPairs((short) 902, new Pair[] { hp });
			WorldProbes.check(other.hp == 5, "T9 sets the hp");
			gs.onFieldUpdate((short) 902, 1, 3);
			gs.onFieldUpdate((short) 902, 4, 9);
			WorldProbes.check(other.pkValue == 3 && other.hasBadge && other.combatTimer == 9, "T8 keys 1 and 4");
			int bubbles = SpeechBubble.bubbles.size();
			gs.onMessage((short) 902, "xin chao");
			WorldProbes.check(SpeechBubble.bubbles.size() == bubbles + 1, "T27 puts a bubble over the speaker");
			gs.onTeardown((short) 902);
			WorldProbes.check(!gs.entities.contains(other) && gs.findActor((short) 902) == null, "T3 removes it");
			gs.onTeardown((short) 7);
			WorldProbes.check(gs.entities.contains(hero), "T3 never removes the hero");

			// T15: a drop falls; T68 picked up by the hero flies to him.
			ModelData drop = new ModelData();
			drop.value = 903;
			drop.hitX = 60;
			drop.hitY = 60;
			drop.hitWidth = 0;
			drop.kind = 3;
			gs.onItem(drop);
			Entity2 marker = gs.find((short) 903, 3);
			WorldProbes.check(marker instanceof TownMarker && marker.posX == 60, "T15 adds a drop");
			ModelData pick = new ModelData();
			pick.value = 903;
			pick.hitX = (short) hero.x;
			pick.hitY = (short) hero.y;
			pick.hitWidth = hero.id;
			pick.kind = 3;
			gs.onItemPick(pick);
			for (int i = 0; i < 200 && gs.entities.contains(marker); i++) {
				gs.updateWorld();
			}
			WorldProbes.check(!gs.entities.contains(marker), "T68 takes the drop away");

			// T18, T19, T17.
			gs.onValues(hero.id, (byte) 0, (short) 0, 1234);
			WorldProbes.check(hero.values[0] == 1234, "T18 kind 0 sets the money");
			gs.onBytes(new byte[] { 1, 2, 0, 0, 0 });
			WorldProbes.check(hero.skillLevels[1] == 2, "T19 sets the skill levels");
			int[] counts = new int[25];
			counts[1] = 4;
			gs.onAccounts(counts, new Vector());
			WorldProbes.check(hero.statPoints[1] == 4, "T17 sets the counts");
		} finally {
			WorldProbes.leave(gs);
		}
	}
}
