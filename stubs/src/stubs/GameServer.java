package stubs;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * STAND-IN for the game's server (not the real one, not part of the game): a small Java SE program
 * that keeps every account, character, monster and drop in memory and answers each client message
 * with what the client's decoder (ScreenManager) reads: the character list on login and creation; on
 * entering the world the hero's record, equipment, sheet, bag, records, money, skills, points, quests
 * and friends, then the map with its monsters, drops and players; walking, chat and attacks go to the
 * others on the map. Hits lower hp (a player only while the attacker's PK is on), monsters hit back,
 * a kill gives experience and a drop, a level gives 5 potential points and 1 skill point. Items wear
 * as the client wears them and the smith mends them; the shop, sales, records, upgrade, party,
 * exchange, NPC speech and travel change the hero and send back what changed. A refusal is a text.
 * Frames both ways: byte type, unsigned short length, payload. It reads the client's resources from
 * the classpath: item types and prices from /items, monster hp and levels from /monsters, travel
 * prices from /travel, and the maps (every /<digits> resource; their tiles with /t/flags tell where
 * one can stand).
 *
 * Start: java -cp target/classes stubs.GameServer   (listens on 127.0.0.1:19129; -Dport=N changes
 * it; -Dmonsters=0,1 sets the monster template ids put on each map, -Ddrops=0 the item template
 * ids dropped; -Dverbose=true prints every message received but walking).
 *
 * Operator lines on standard input (url, servers, ask and text go to every connected client):
 *   url TEXT | URL                       T28 (offer to open a URL)
 *   servers TEXT | host:port host:port   T29 (new server list)
 *   ask QUESTION | A | B | C             T30 (three-way question)
 *   text MESSAGE                         T2
 *   friend A B                           characters A and B become friends; each gets its list (T25)
 *   class A N                            character A becomes class N (0-4); its record (T88) and skills (T19) go out again
 *   kick                                 close every connection
 *   who                                  list the players (and the monsters of map 0)
 */
public final class GameServer {

	static final short HP_POTION = 1, MP_POTION = 4;
	/** What a new character wears: /items ids 0 (shirt) and 2 (trousers). */
	static final int[] STARTER = { 0, 2 };
	/** A new character's bag holds this /items id locked (cannot be traded, sold or upgraded). */
	static final int STARTER_LOCKED = 3;
	static final Random RND = new Random();
	/** The map ids of the world map's places (the client's MapScreen.levelIds): travel destinations index it. */
	static final int[] LEVEL_IDS = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 110, 111, 112, 103, 104 };
	/** The effects of the record's 7 slots (the client's Actor.slotEffectIds); blindfold i uses slot i - 14. */
	static final int[] EFFECTS = { 19, 20, 22, 23, 24, 25, 27 };

	final Object lock = new Object();
	final List<Client> clients = new ArrayList<Client>();
	final Map<String, List<Hero>> accounts = new HashMap<String, List<Hero>>();
	final Map<String, Hero> names = new HashMap<String, Hero>();
	final Map<Integer, Mob> mobs = new LinkedHashMap<Integer, Mob>();
	final Map<Integer, Drop> drops = new LinkedHashMap<Integer, Drop>();
	/** Next entity id: heroes, monsters and drops share one range, so no two entities have one id. */
	short nextId = 1;
	short nextItemId = 100;
	int[] mobTemplates;
	int[] dropItems;
	/** /monsters by id: { maxHp, level, damage }. */
	final Map<Integer, int[]> monsterTable = new HashMap<Integer, int[]>();
	/** /items by id: { type, shop price (slot column), price column }, and the labels. */
	final Map<Integer, int[]> itemTable = new HashMap<Integer, int[]>();
	final Map<Integer, String> itemLabels = new HashMap<Integer, String>();
	/** /travel rows: { fromMap, destination, price }. */
	final List<int[]> travel = new ArrayList<int[]>();
	/** Maps read so far (null value: no such resource). */
	final Map<Integer, MapInfo> maps = new HashMap<Integer, MapInfo>();
	/** /t/flags: one flag byte per tile id, bit value 2 = blocked. */
	byte[] tileFlags = new byte[0];

	/** A character of an account. */
	static final class Hero {
		short id;
		String name;
		byte gender, face, region, charClass;
		byte level = 1;
		/** Experience gathered in this level; level * 20 makes the next one. */
		int exp;
		/** The blindfold worn (bag count 14..18), 0 for none. */
		int blindfold;
		short map = 0, x, y;
		int hp = 100, maxHp = 100, mana = 50, maxMana = 50;
		int pk, flag;
		short bp = 5, sp = 1;
		int[] counts = new int[25];
		int[] values = new int[21];
		byte[] skills = { 1, 0, 0, 0, 0 };
		short[] stats = new short[10];
		short agility = 5;
		List<Item> bag = new ArrayList<Item>();
		List<Item> worn = new ArrayList<Item>();
		/** { code, kind, count }: kind < 5 protection, 5..7 element, >= 8 gem. */
		List<short[]> records = new ArrayList<short[]>();
		List<Short> selectedRecords = new ArrayList<Short>();
		List<Integer> friends = new ArrayList<Integer>();
		boolean questActive;
		int questKills;
		Party party;
		Client client;
		Hero trade;
		List<Short> offered = new ArrayList<Short>();
		boolean confirmed;
		short selectedItem = -1;

		Hero() {
			counts[HP_POTION] = 5;
			counts[MP_POTION] = 5;
			values[0] = 1000;
			values[20] = 3;
			records.add(new short[] { 1, 2, 1 }); // a protection
			records.add(new short[] { 2, 6, 3 }); // elements
			records.add(new short[] { 3, 9, 2 }); // gems
			// bonusStat1-5, attack, defense, hitChance (of 700), evasion (of 700), criticalChance (of 100)
			short[] start = { 3, 3, 3, 3, 3, 30, 10, 600, 50, 5 };
			System.arraycopy(start, 0, stats, 0, stats.length);
		}
	}

	/** Wear counts uses down to 0, a durability point every 10, as the client's Actor.wearWeapon/wearArmor. */
	static final class Item {
		short id, template;
		int durability = 100, wear = 1000, full = 100;
		boolean locked;
		short slot; // equipment type
	}

	static final class Mob {
		int id, template, map, hp, maxHp;
		int x, y, homeX, homeY;
		Hero target;
		long deadAt;
	}

	static final class Drop {
		int id, map, x, y, item, kind;
		long bornAt;
	}

	static final class Party {
		Hero leader;
		List<Hero> members = new ArrayList<Hero>();
	}

	/** A map as the client reads it: u8 width, u8 height (tiles of 16 px), then one tile id per cell. */
	final class MapInfo {
		int w, h;
		boolean[] free;

		MapInfo(byte[] data) {
			w = data[0] & 0xff;
			h = data[1] & 0xff;
			free = new boolean[w * h];
			for (int i = 0; i < free.length; i++) {
				int t = data[2 + i] & 0xff;
				free[i] = t == 255 || t >= tileFlags.length || (tileFlags[t] & 2) == 0;
			}
		}

		/** The centre (pixels) of the free cell nearest to pixel (px, py), searched in growing squares. */
		int[] spot(int px, int py) {
			int cx = Math.max(0, Math.min(w - 1, px >> 4)), cy = Math.max(0, Math.min(h - 1, py >> 4));
			for (int r = 0; r < Math.max(w, h); r++)
				for (int y = cy - r; y <= cy + r; y++)
					for (int x = cx - r; x <= cx + r; x++)
						if (x >= 0 && y >= 0 && x < w && y < h && free[y * w + x])
							return new int[] { x * 16 + 8, y * 16 + 8 };
			return new int[] { px, py };
		}
	}

	static byte[] resource(String name) {
		try {
			java.io.InputStream in = GameServer.class.getResourceAsStream(name);
			if (in == null)
				return null;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		}
	}

	/** The rows of a '|' table (UTF-8, '#' comments), as the client's Assets reads them. */
	static List<String[]> table(String name) {
		List<String[]> rows = new ArrayList<String[]>();
		byte[] data = resource(name);
		if (data == null)
			return rows;
		for (String line : new String(data, java.nio.charset.StandardCharsets.UTF_8).split("\n")) {
			line = line.trim();
			if (line.length() > 0 && !line.startsWith("#"))
				rows.add(line.split("\\|"));
		}
		return rows;
	}

	/** The map of that id, or null when no such map ships. */
	MapInfo map(int id) {
		if (!maps.containsKey(id)) {
			byte[] data = id < 0 ? null : resource("/" + id);
			maps.put(id, data == null || data.length < 2 ? null : new MapInfo(data));
		}
		return maps.get(id);
	}

	/** A free spot of the map near pixel (x, y). */
	int[] spot(int map, int x, int y) {
		MapInfo m = map(map);
		return m == null ? new int[] { x, y } : m.spot(x, y);
	}

	int itemType(int template) {
		int[] t = itemTable.get(template);
		return t == null ? -1 : t[0];
	}

	/** Monsters of a map, made on the first visit: none in the houses (maps 100..109). */
	void populate(int map) {
		for (Mob m : mobs.values())
			if (m.map == map)
				return;
		MapInfo info = map(map);
		if (info == null || (map >= 100 && map < 110))
			return;
		for (int k = 0; k < 3; k++) {
			Mob m = new Mob();
			m.id = newId();
			m.map = map;
			m.template = mobTemplates[k % mobTemplates.length];
			m.hp = m.maxHp = monsterTable.get(m.template)[0];
			int[] p = info.spot(info.w * 8 + (k - 1) * 48, info.h * 8 + 48);
			m.x = m.homeX = p[0];
			m.y = m.homeY = p[1];
			mobs.put(m.id, m);
		}
	}

	/** A fresh entity id, used by no hero, monster or drop. */
	short newId() {
		while (true) {
			short id = nextId;
			nextId = (short) (nextId >= 32000 ? 1 : nextId + 1);
			boolean used = mobs.containsKey((int) id) || drops.containsKey((int) id);
			for (Hero h : names.values())
				used |= h.id == id;
			if (!used)
				return id;
		}
	}

	/** One connection. */
	final class Client implements Runnable {
		final Socket socket;
		final DataOutputStream out;
		String account;
		Hero hero;

		Client(Socket s) throws IOException {
			socket = s;
			out = new DataOutputStream(s.getOutputStream());
		}

		void send(int type, byte[] payload) {
			synchronized (out) {
				try {
					out.writeByte(type);
					out.writeShort(payload.length);
					out.write(payload);
					out.flush();
				} catch (IOException e) {
					close();
				}
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}

		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					int type = in.readByte();
					byte[] data = new byte[in.readUnsignedShort()];
					in.readFully(data);
					if (type != 4 && Boolean.getBoolean("verbose"))
						System.out.println((hero != null ? hero.name : account) + ": op " + type + " (" + data.length + " bytes)");
					synchronized (lock) {
						try {
							handle(this, type, new DataInputStream(new ByteArrayInputStream(data)));
						} catch (Exception e) {
							System.out.println("op " + type + ": " + e);
						}
					}
				}
			} catch (IOException e) {
				// connection ended
			}
			synchronized (lock) {
				leaveWorld(this);
				clients.remove(this);
			}
			close();
			System.out.println("client gone (" + account + ")");
		}
	}

	/** A message under construction. */
	static final class W {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final DataOutputStream d = new DataOutputStream(bytes);
		final int type;

		W(int type) {
			this.type = type;
		}

		W b(int v) throws IOException { d.writeByte(v); return this; }
		W s(int v) throws IOException { d.writeShort(v); return this; }
		W i(int v) throws IOException { d.writeInt(v); return this; }
		W u(String v) throws IOException { d.writeUTF(v); return this; }
		W z(boolean v) throws IOException { d.writeBoolean(v); return this; }

		void to(Client c) {
			if (c != null)
				c.send(type, bytes.toByteArray());
		}
	}

	// ---------------------------------------------------------------- world helpers

	List<Client> onMap(int map, Client except) {
		List<Client> list = new ArrayList<Client>();
		for (Client c : clients)
			if (c != except && c.hero != null && c.hero.map == map)
				list.add(c);
		return list;
	}

	void toMap(W w, int map, Client except) {
		for (Client c : onMap(map, except))
			w.to(c);
	}

	Hero heroById(int id) {
		for (Client c : clients)
			if (c.hero != null && c.hero.id == id)
				return c.hero;
		return null;
	}

	void text(Client c, String s) throws IOException {
		new W(2).u(s).to(c);
	}

	W list(int type, Client c) throws IOException {
		List<Hero> list = accounts.get(c.account);
		W w = new W(type).u(c.account).b(list.size());
		for (Hero h : list)
			w.u(h.name).s(h.level);
		return w;
	}

	/** T88; the int after the mana carries the experience. */
	W info(Hero h) throws IOException {
		W w = new W(88).s(h.id).u(h.name).b(h.level).b(h.charClass).s(h.x).s(h.y).i(h.hp).i(h.mana).i(h.exp)
				.i(h.pk).i(h.flag).i(0).i(0).s(h.stats[6]).s(h.face);
		for (int k = 0; k < EFFECTS.length; k++) // a worn blindfold's effect lasts as long as it is worn
			w.b(h.blindfold == k + 14 ? EFFECTS[k] : 0).s(h.blindfold == k + 14 ? Short.MAX_VALUE : 0);
		return w;
	}

	/** T19: the skill levels. */
	W skills(Hero h) throws IOException {
		W w = new W(19).b(h.skills.length);
		for (byte s : h.skills)
			w.b(s);
		return w;
	}

	W items(W w, List<Item> items) throws IOException {
		w.b(items.size());
		for (Item it : items)
			w.s(it.id).s(it.template).i(it.durability).i(it.wear).z(it.locked);
		return w;
	}

	W equipment(Hero h) throws IOException {
		return items(new W(89).s(h.id), h.worn);
	}

	W sheet(Hero h) throws IOException {
		W w = new W(59).s(h.id).b(0).s(h.agility);
		for (short v : h.stats)
			w.s(v);
		return w;
	}

	W bag(Hero h) throws IOException {
		W w = new W(17).b(h.counts.length);
		for (int v : h.counts)
			w.i(v);
		return items(w, h.bag);
	}

	W money(Hero h, int kind) throws IOException {
		return new W(18).s(h.id).b(kind).s(0).i(h.values[kind]);
	}

	W records(Hero h) throws IOException {
		W w = new W(57).b(h.records.size());
		for (short[] r : h.records)
			w.s(r[0]).u(recordTitle(r[1])).u("").b(1).b(r[1]).i(r[2]);
		return w;
	}

	static String recordTitle(int kind) {
		return kind < 5 ? "Bảo hiểm" : kind <= 7 ? "Nguyên tố" : "Ngọc";
	}

	short[] findRecord(Hero h, int code) {
		for (short[] r : h.records)
			if (r[0] == code)
				return r;
		return null;
	}

	W pairs(Hero h, String key, int value) throws IOException {
		return new W(9).s(h.id).b(1).u(key).i(value);
	}

	W friends(Hero h) throws IOException {
		W w = new W(25).b(h.friends.size());
		for (int f : h.friends)
			for (Hero x : names.values())
				if (x.id == f)
					w.i(f).u(x.name);
		return w;
	}

	W quests(Hero h) throws IOException {
		if (!h.questActive)
			return new W(20).b(0);
		return new W(20).b(1).b(1).b(0).u("Diệt quái").b(1).u("Hãy diệt 5 con quái.").b(1).s(mobTemplates[0]).s(5)
				.s(h.questKills).s(0);
	}

	W mob(Mob m) throws IOException {
		return new W(7).s(m.id).s(m.template).s(m.x).s(m.y).i(m.hp).b(0).b(0);
	}

	W partyList(Party p, Hero to) throws IOException {
		if (p == null)
			return new W(48).s(-1).b(0);
		int n = 0;
		for (Hero h : p.members)
			if (h != to)
				n++;
		W w = new W(48).s(p.leader.id).b(n);
		for (Hero h : p.members)
			if (h != to)
				w.s(h.id).u(h.name).b(h.level).b(h.charClass);
		return w;
	}

	void showPlayer(Hero h, Client to) throws IOException {
		info(h).to(to);
		equipment(h).to(to);
		sheet(h).to(to);
	}

	/** T12 then everything on the map; the others on the map learn of the newcomer. */
	void enterMap(Client c, int map, int x, int y) throws IOException {
		Hero h = c.hero;
		for (Client o : onMap(h.map, c))
			new W(3).s(h.id).to(o);
		h.map = (short) map;
		h.x = (short) x;
		h.y = (short) y;
		populate(map);
		new W(12).s(map).s(x).b(0).s(y).to(c);
		for (Mob m : mobs.values())
			if (m.map == map && m.hp > 0)
				mob(m).to(c);
		for (Drop d : drops.values())
			if (d.map == map)
				new W(15).i(d.id).s(d.x).s(d.y).s(d.item).b(d.kind).b(0).b(1).to(c);
		for (Client o : onMap(map, c)) {
			showPlayer(o.hero, c);
			showPlayer(h, o);
		}
	}

	void leaveWorld(Client c) {
		Hero h = c.hero;
		if (h == null)
			return;
		try {
			closeTrade(h, false);
			toMap(new W(3).s(h.id), h.map, c);
			if (h.party != null) {
				Party p = h.party;
				p.members.remove(h);
				h.party = null;
				if (p.leader == h && !p.members.isEmpty())
					p.leader = p.members.get(0);
				for (Hero m : p.members) {
					if (p.members.size() < 2)
						m.party = null;
					partyList(m.party, m).to(m.client);
				}
			}
		} catch (IOException e) {
		}
		for (Mob m : mobs.values())
			if (m.target == h)
				m.target = null;
		h.client = null;
		c.hero = null;
	}

	void closeTrade(Hero h, boolean done) throws IOException {
		Hero p = h.trade;
		if (p == null)
			return;
		for (Hero x : new Hero[] { h, p }) {
			x.trade = null;
			x.offered.clear();
			x.confirmed = false;
			new W(66).b(4).b(done ? 1 : 0).to(x.client);
		}
	}

	Item findItem(List<Item> list, int id) {
		for (Item it : list)
			if (it.id == id)
				return it;
		return null;
	}

	Item newItem(Hero h, int template) {
		Item it = new Item();
		it.id = nextItemId;
		nextItemId = (short) (nextItemId >= 32000 ? 100 : nextItemId + 1);
		it.template = (short) template;
		it.slot = (short) itemType(template);
		return it;
	}

	/** A free spot near the centre of the map. */
	int[] centre(int map) {
		MapInfo m = map(map);
		return spot(map, m == null ? 160 : m.w * 8, m == null ? 160 : m.h * 8);
	}

	/** Enters the map at a free spot near its centre (travel, return, tickets). */
	void enterMapCentre(Client c, int map) throws IOException {
		int[] p = centre(map);
		enterMap(c, map, p[0], p[1]);
	}

	// ---------------------------------------------------------------- messages

	void handle(Client c, int op, DataInputStream in) throws IOException {
		Hero h = c.hero;
		switch (op) {
		case -1: // session start
			return;
		case 1: { // login
			String id = in.readUTF().trim();
			String pw = in.readUTF();
			String version = in.readUTF();
			if (id.length() == 0 || pw.length() == 0) {
				text(c, "Sai tài khoản hoặc mật khẩu");
				return;
			}
			System.out.println("login " + id + " (version " + version + ")");
			c.account = id;
			if (!accounts.containsKey(id))
				accounts.put(id, new ArrayList<Hero>());
			list(1, c).to(c);
			return;
		}
		case 39: { // register: the SMS does the rest
			String id = in.readUTF();
			new W(39).u("DK").u("sms://8077").to(c);
			System.out.println("register " + id);
			return;
		}
		case 14: { // create a character
			if (c.account == null)
				return;
			String name = in.readUTF();
			byte gender = in.readByte(), face = in.readByte(), region = in.readByte();
			if (names.containsKey(name.toLowerCase())) {
				text(c, "Tên nhân vật đã có người dùng");
				return;
			}
			Hero n = new Hero();
			n.id = newId();
			int[] p = centre(0);
			n.x = (short) p[0];
			n.y = (short) p[1];
			for (int t : STARTER)
				if (itemType(t) >= 0)
					n.worn.add(newItem(n, t));
			if (itemType(STARTER_LOCKED) >= 0) {
				Item it = newItem(n, STARTER_LOCKED);
				it.locked = true;
				n.bag.add(it);
			}
			n.name = name;
			n.gender = gender;
			n.face = face;
			n.region = region;
			names.put(name.toLowerCase(), n);
			accounts.get(c.account).add(n);
			list(14, c).to(c);
			return;
		}
		case 21: { // choose a character: its state, then the map (T12 empties the client's entities)
			if (c.account == null)
				return;
			List<Hero> list = accounts.get(c.account);
			int index = in.readShort();
			if (index < 0 || index >= list.size() || list.get(index).client != null) {
				text(c, "Không vào được nhân vật này");
				return;
			}
			leaveWorld(c);
			h = list.get(index);
			c.hero = h;
			h.client = c;
			new W(21).s(h.id).to(c);
			info(h).to(c);
			equipment(h).to(c);
			sheet(h).to(c);
			bag(h).to(c);
			records(h).to(c);
			money(h, 0).to(c);
			money(h, 20).to(c);
			skills(h).to(c);
			new W(9).s(h.id).b(2).u("bp").i(h.bp).u("sp").i(h.sp).to(c);
			quests(h).to(c);
			friends(h).to(c);
			if (h.party != null)
				partyList(h.party, h).to(c);
			int map = h.map;
			h.map = -1; // not on any map yet: no one is told it left
			enterMap(c, map, h.x, h.y);
			return;
		}
		}
		if (h == null)
			return; // the rest needs a character in the world
		switch (op) {
		case 4: { // walk
			h.x = in.readShort();
			h.y = in.readShort();
			toMap(new W(4).s(h.id).b(0).s(h.x).s(h.y), h.map, c);
			return;
		}
		case 5: { // another player's record
			Hero o = heroById(in.readShort());
			if (o != null)
				showPlayer(o, c);
			return;
		}
		case 88:
			showPlayer(h, c);
			return;
		case 12: { // map change
			int map = in.readShort(), x = in.readShort(), y = in.readShort();
			if (map(map) == null) {
				text(c, "Không có bản đồ này");
				return;
			}
			enterMap(c, map, x, y);
			return;
		}
		case 27: // chat
			toMap(new W(27).s(h.id).u(in.readUTF()), h.map, null);
			return;
		case 31: // back to the village
			h.hp = h.maxHp;
			h.mana = h.maxMana;
			enterMapCentre(c, 0);
			new W(9).s(h.id).b(2).u("hp").i(h.hp).u("mp").i(h.mana).to(c);
			return;
		case 106:
			attack(c, h, in);
			return;
		case 68: { // pick up
			Drop d = drops.get((int) in.readShort());
			if (d == null || d.map != h.map) {
				text(c, "Vật phẩm không còn");
				return;
			}
			drops.remove(d.id);
			toMap(new W(68).i(d.id).s(h.x).s(h.y).s(h.id).b(d.kind).b(0).b(1), h.map, null);
			if (d.kind == 4) {
				h.values[0] += 50;
				money(h, 0).to(c);
			} else {
				h.bag.add(newItem(h, d.item));
				bag(h).to(c);
			}
			return;
		}
		case 51: { // use a potion / wear or take off an item / wear or take off a blindfold
			in.readByte();
			short id = in.readShort();
			if (id >= 14 && id <= 18 && h.blindfold == id) { // taking it off uses none
				h.blindfold = 0;
				toMap(info(h), h.map, null);
				return;
			}
			if (id >= 0 && id < h.counts.length) {
				if (h.counts[id] <= 0) {
					text(c, "Không còn vật phẩm này");
					return;
				}
				h.counts[id]--;
				if (itemType(id) == 8) { // a potion: its /items label says HP or MP
					boolean mana = itemLabels.get((int) id).contains("MP");
					if (!mana)
						h.hp = h.maxHp;
					else
						h.mana = h.maxMana;
					toMap(pairs(h, mana ? "mp" : "hp", mana ? h.mana : h.hp), h.map, null);
				} else {
					if (id >= 14 && id <= 18)
						h.blindfold = id;
					toMap(info(h), h.map, null);
				}
				bag(h).to(c);
				return;
			}
			Item it = findItem(h.bag, id), off = findItem(h.worn, id);
			if (off != null) {
				h.worn.remove(off);
				h.bag.add(off);
			} else if (it == null || it.slot < 0 || it.slot > 7) {
				text(c, "Không mặc được");
				return;
			} else {
				h.bag.remove(it);
				for (Item w : new ArrayList<Item>(h.worn))
					if (w.slot == it.slot) {
						h.worn.remove(w);
						h.bag.add(w);
					}
				h.worn.add(it);
			}
			toMap(equipment(h), h.map, null);
			sheet(h).to(c);
			bag(h).to(c);
			return;
		}
		case 24: { // buy
			int n = in.readByte(), cost = 0;
			List<int[]> rows = new ArrayList<int[]>();
			for (int i = 0; i < n; i++) {
				int type = in.readByte(), item = in.readShort(), qty = in.readShort();
				if (type == 3 && in.available() - 5 * (n - i - 1) >= 1)
					in.readByte(); // the option byte
				int[] t = itemTable.get(item);
				if (t == null || qty <= 0 || (type == 3) != (t[0] <= 7) || (type != 3 && item >= h.counts.length)) {
					text(c, "Không có món hàng này");
					money(h, 0).to(c);
					return;
				}
				rows.add(new int[] { type, item, qty });
				cost += t[1] * qty; // the unit price of /items, as the client charges it
			}
			if (cost > h.values[0]) {
				text(c, "Không đủ tiền");
				money(h, 0).to(c);
				return;
			}
			h.values[0] -= cost;
			for (int[] r : rows) {
				if (r[0] != 3 && r[1] < h.counts.length)
					h.counts[r[1]] += r[2];
				else
					for (int q = 0; q < r[2]; q++)
						h.bag.add(newItem(h, r[1]));
			}
			bag(h).to(c);
			money(h, 0).to(c);
			return;
		}
		case 69: { // sell
			Item it = findItem(h.bag, in.readShort());
			if (it == null || it.locked) {
				text(c, "Không bán được vật phẩm này");
				return;
			}
			h.bag.remove(it);
			h.values[0] += itemTable.get((int) it.template)[2] / 2; // half the /items price
			bag(h).to(c);
			money(h, 0).to(c);
			return;
		}
		case 36: { // skill point
			int idx = in.readByte();
			if (h.sp <= 0 || idx < 0 || idx >= h.skills.length) {
				text(c, "Không còn điểm kỹ năng");
				return;
			}
			h.sp--;
			h.skills[idx]++;
			skills(h).to(c);
			pairs(h, "sp", h.sp).to(c);
			text(c, "Đã tăng kỹ năng");
			return;
		}
		case 50: { // potential points
			int stat = in.readByte(), pts = in.readShort();
			if (pts <= 0 || pts > h.bp || stat < 0 || stat >= h.stats.length) {
				text(c, "Không đủ điểm tiềm năng");
				return;
			}
			h.bp -= pts;
			h.stats[stat] += pts;
			sheet(h).to(c);
			pairs(h, "bp", h.bp).to(c);
			return;
		}
		case 52: { // quests
			int sub = in.readByte();
			if (sub == 0) { // the offer names the NPC (its textId and id) the request named
				int target = in.readByte(), kind = in.readShort();
				new W(52).b(1).b(target).s(kind).b(2).u("1Hãy diệt 5 con quái quanh làng.").u("0Được.").to(c);
			} else if (sub == 1) {
				h.questActive = true;
				h.questKills = 0;
				quests(h).to(c);
			} else if (sub == 3) { // hand-in when the kills are done, else cancel
				boolean done = h.questActive && h.questKills >= 5;
				h.questActive = false;
				if (done)
					h.values[0] += 100;
				quests(h).to(c);
				money(h, 0).to(c);
				text(c, done ? "Đã hoàn thành nhiệm vụ" : "Đã hủy nhiệm vụ");
			}
			return;
		}
		case 67: { // PK mode
			h.pk = h.pk > 0 ? 0 : 1;
			h.flag = h.pk > 0 ? 14 : 0;
			toMap(new W(8).s(h.id).b(1).i(h.pk), h.map, null);
			toMap(new W(8).s(h.id).b(2).i(h.flag), h.map, null);
			text(c, h.pk > 0 ? "Đã bật đồ sát" : "Đã tắt đồ sát");
			return;
		}
		case 74: { // buy records
			int n = in.readByte();
			if (n * 100 > h.values[0]) {
				text(c, "Không đủ tiền");
				money(h, 0).to(c);
				return;
			}
			for (int i = 0; i < n; i++) {
				short code = 1;
				for (short[] r : h.records)
					code = (short) Math.max(code, r[0] + 1);
				h.records.add(new short[] { code, in.readByte(), 1 });
			}
			h.values[0] -= n * 100;
			records(h).to(c);
			money(h, 0).to(c);
			return;
		}
		case 75: { // toggle the item to upgrade (a locked one is not taken); no answer
			short id = in.readShort();
			Item it = findItem(h.bag, id);
			if (h.selectedItem == id)
				h.selectedItem = -1;
			else if (it != null && !it.locked)
				h.selectedItem = id;
			return;
		}
		case 76: { // toggle a record for the upgrade; no answer
			Short code = in.readShort();
			if (!h.selectedRecords.remove(code) && findRecord(h, code) != null)
				h.selectedRecords.add(code);
			return;
		}
		case 71: { // upgrade the selected item, using one of each chosen record
			Item it = findItem(h.bag, h.selectedItem);
			List<Short> chosen = new ArrayList<Short>(h.selectedRecords);
			h.selectedItem = -1; // the client forgets both choices on T71
			h.selectedRecords.clear();
			if (it == null) {
				new W(71).b(0).s(-1).u("Chưa chọn vật phẩm").to(c);
				return;
			}
			StringBuilder used = new StringBuilder();
			for (Short code : chosen) {
				short[] r = findRecord(h, code);
				if (r == null)
					continue;
				if (--r[2] <= 0)
					h.records.remove(r);
				used.append(used.length() == 0 ? " (dùng " : ", ").append(recordTitle(r[1]));
			}
			if (used.length() > 0)
				used.append(')');
			it.full += 10;
			it.durability += 10;
			it.wear += 100;
			new W(71).b(1).s(it.id).u("Nâng cấp thành công" + used).to(c);
			bag(h).to(c);
			records(h).to(c);
			return;
		}
		case 72: { // repair: the part paid for, at the fee the client showed (it has charged it already)
			int code = in.readByte(), cost = 0; // 0 weapons (types 3..7), 1 the rest, 2 all
			boolean mend = false;
			for (Item it : h.worn)
				if (code == 2 || (code == 0) == (it.slot >= 3 && it.slot <= 7)) {
					cost += itemTable.get((int) it.template)[2] / 10; // Actor.getRepairCost
					mend |= it.durability < it.full;
				}
			if (!mend || cost > h.values[0]) {
				text(c, mend ? "Hết tiền" : "Không có gì cần sửa");
				money(h, 0).to(c);
				return;
			}
			for (Item it : h.worn)
				if (code == 2 || (code == 0) == (it.slot >= 3 && it.slot <= 7)) {
					it.durability = it.full;
					it.wear = it.full * 10;
				}
			h.values[0] -= cost;
			equipment(h).to(c);
			money(h, 0).to(c);
			text(c, "Đã sửa xong");
			return;
		}
		case 77: { // travel to a destination of this map's /travel rows; else index 1 is a purchase
			int index = in.readByte();
			int[] trip = null;
			for (int[] r : travel)
				if (r[0] == h.map && r[1] == index)
					trip = r;
			if (trip == null && index == 1) {
				money(h, 0).to(c);
				text(c, "Đã mua");
				return;
			}
			if (trip == null || index >= LEVEL_IDS.length || map(LEVEL_IDS[index]) == null) {
				text(c, "Không đi được đến đó");
				return;
			}
			if (h.values[0] < trip[2]) {
				text(c, "Không đủ tiền");
				money(h, 0).to(c);
				return;
			}
			h.values[0] -= trip[2];
			enterMapCentre(c, LEVEL_IDS[index]);
			money(h, 0).to(c);
			return;
		}
		case 81:
			text(c, "Yêu cầu đã được gửi");
			return;
		case 82: // ticket travel
			if (h.values[20] <= 0) {
				text(c, "Bạn không có vé");
				return;
			}
			h.values[20]--;
			int next = 0; // the ticket leads to the next map of the world map's list
			for (int i = 0; i < LEVEL_IDS.length; i++)
				if (LEVEL_IDS[i] == h.map)
					next = LEVEL_IDS[(i + 1) % LEVEL_IDS.length];
			enterMapCentre(c, map(next) != null ? next : 0);
			money(h, 20).to(c);
			return;
		case 101: { // view a player, page with -1/+1
			int id = in.readShort(), dir = in.readByte();
			List<Hero> all = new ArrayList<Hero>();
			for (Client o : clients)
				if (o.hero != null)
					all.add(o.hero);
			int index = -1;
			if (dir == 0) {
				for (int i = 0; i < all.size(); i++)
					if (all.get(i).id == id)
						index = i;
			} else if (!all.isEmpty()) {
				index = ((id + dir) % all.size() + all.size()) % all.size();
			}
			if (index < 0) {
				text(c, "Không tìm thấy");
				return;
			}
			Hero o = all.get(index);
			new W(101).s(index).u(o.name + " - cấp " + o.level).to(c);
			return;
		}
		case 102: { // friend's status
			in.readByte();
			Hero o = heroById(in.readInt());
			text(c, o == null ? "Bạn bè đang offline" : o.name + " đang online");
			return;
		}
		case 107:
			text(c, "Chưa thanh toán: máy chủ thử không nhận nạp tiền");
			return;
		case 23:
		case 94:
		case 104:
			text(c, "Đã nhận");
			return;
		case 53:
		case 55: { // NPC speech
			int option = in.readByte();
			in.readByte();
			short npc = in.readShort();
			W w = new W(53).s(npc);
			if (op == 53)
				w.b(2).b(1).b(1).u("0Hỏi chuyện").b(2).b(1).u("0Tạm biệt").b(1).u("1Chào bạn!");
			else // first character: the speaker (1 the NPC, 0 the hero)
				w.b(0).b(1).u(option == 1 ? "1Làng này yên bình lắm." : "1Hẹn gặp lại.");
			w.to(c);
			return;
		}
		case 48: { // make a party, the sender leads
			in.readInt();
			if (h.party != null) {
				text(c, "Bạn đã ở trong nhóm");
				return;
			}
			h.party = new Party();
			h.party.leader = h;
			h.party.members.add(h);
			partyList(h.party, h).to(c);
			return;
		}
		case 49: {
			int sub = in.readByte();
			Hero o = heroById(in.readShort());
			if (o == null || o.client == null || o == h)
				return;
			if (sub == 0) {
				if (o.party != null || h.party == null) {
					text(c, "Người này đang bận");
					return;
				}
				W w = new W(49).s(h.party.leader.id).u(h.party.leader.name).i(h.party.leader.level).s(0)
						.b(h.party.leader.charClass);
				for (Hero m : h.party.members)
					if (m != h.party.leader)
						w.s(m.id).u(m.name).b(m.level).b(m.charClass);
				w.to(o.client);
			} else if (sub == 1) {
				if (o.party == null || h.party != null)
					return;
				h.party = o.party;
				o.party.members.add(h);
				for (Hero m : o.party.members)
					partyList(m.party, m).to(m.client);
			} else {
				text(o.client, h.name + " từ chối vào nhóm");
			}
			return;
		}
		case 66:
			trade(c, h, in.readByte(), in.readShort());
			return;
		default:
			// 100 (monster template), 13, 78: nothing to answer
			return;
		}
	}

	void trade(Client c, Hero h, int sub, short arg) throws IOException {
		Hero o = sub == 0 || sub == 1 || sub == -1 ? heroById(arg) : h.trade;
		if (o == null || o.client == null || o == h) {
			if (sub != 4)
				text(c, "Không giao dịch được");
			return;
		}
		switch (sub) {
		case 0:
			if (h.trade != null || o.trade != null) {
				text(c, "Đang giao dịch");
				return;
			}
			new W(66).b(0).s(h.id).u(h.name).to(o.client);
			return;
		case 1:
			if (h.trade != null || o.trade != null) {
				text(c, "Đang giao dịch");
				return;
			}
			h.trade = o;
			o.trade = h;
			new W(66).b(1).s(o.id).to(c);
			new W(66).b(1).s(h.id).to(o.client);
			return;
		case -1:
			text(o.client, h.name + " không đồng ý giao dịch");
			return;
		case 2: {
			Item it = findItem(h.bag, arg);
			if (it == null || it.locked) {
				text(c, "Không giao dịch được vật phẩm này");
				return;
			}
			if (!h.offered.remove((Short) arg))
				h.offered.add(arg);
			h.confirmed = o.confirmed = false;
			new W(66).b(2).s(h.id).s(arg).to(c);
			new W(66).b(2).s(h.id).s(arg).to(o.client);
			return;
		}
		case 3:
			h.confirmed = true;
			new W(66).b(3).to(o.client);
			if (o.confirmed) {
				swap(h, o);
				swap(o, h);
				bag(h).to(h.client);
				bag(o).to(o.client);
				closeTrade(h, true);
			}
			return;
		case 4:
			closeTrade(h, false);
			return;
		}
	}

	void swap(Hero from, Hero to) {
		for (short id : from.offered) {
			Item it = findItem(from.bag, id);
			if (it != null) {
				from.bag.remove(it);
				to.bag.add(it);
			}
		}
	}

	/** op 106: b targetKind, b skillCode, s damage, b result, b lucky, b n, n x s id. */
	void attack(Client c, Hero h, DataInputStream in) throws IOException {
		int kind = in.readByte(), code = in.readByte(), damage = in.readShort(), result = in.readByte();
		in.readByte();
		int n = in.readByte();
		wear(h, true); // the client wears the weapon at every attack it sends
		for (int i = 0; i < n; i++) {
			int id = in.readShort();
			if (Boolean.getBoolean("verbose"))
				System.out.println("  attack " + id + " damage " + damage + " result " + result);
			Mob m = mobs.get(id);
			if (m != null && m.map == h.map && m.hp > 0) {
				m.hp = Math.max(0, m.hp - damage);
				m.target = h;
				toMap(new W(8).s(m.id).b(0).i(m.hp), h.map, null);
				for (Client o : onMap(h.map, c))
					new W(106).s(h.id).b(kind).s(m.id).b(code).s(damage).b(result).to(o);
				if (m.hp == 0)
					kill(c, h, m);
				continue;
			}
			Hero o = heroById(id);
			if (o != null && o != h && o.map == h.map && o.hp > 0) {
				if (h.pk <= 0) {
					text(c, "Bật đồ sát mới đánh được người chơi");
					continue;
				}
				o.hp = Math.max(0, o.hp - damage);
				toMap(pairs(o, "hp", o.hp), h.map, null);
				for (Client x : onMap(h.map, c))
					new W(106).s(h.id).b(kind).s(o.id).b(code).s(damage).b(result).to(x);
				wear(o, false);
			}
		}
	}

	/**
	 * One use of the hero's weapon (types 3..7) or of its armour (types 0..2), as the client's
	 * Actor.wearWeapon/wearArmor count it; the equipment goes back when a durability point is lost.
	 */
	void wear(Hero h, boolean weapon) throws IOException {
		boolean lost = false;
		for (Item it : h.worn) // worn items are of types 0..7 only
			if ((it.slot >= 3) == weapon && it.wear > 0 && --it.wear % 10 == 0) {
				it.durability--;
				lost = true;
			}
		if (lost && h.client != null)
			equipment(h).to(h.client);
	}

	void kill(Client c, Hero h, Mob m) throws IOException {
		m.deadAt = System.currentTimeMillis();
		m.target = null;
		new W(22).s(m.template).to(c);
		h.exp += monsterTable.get(m.template)[1] * 10; // ten points a level of the monster
		int was = h.level;
		while (h.exp >= h.level * 20 && h.level < Byte.MAX_VALUE) { // a level: 5 potential points, 1 skill point
			h.exp -= h.level * 20;
			h.level++;
			h.bp += 5;
			h.sp++;
		}
		info(h).to(c);
		if (h.level > was) {
			toMap(new W(8).s(h.id).b(5).i(h.level), h.map, c);
			new W(9).s(h.id).b(2).u("bp").i(h.bp).u("sp").i(h.sp).to(c);
		}
		if (h.questActive && m.template == mobTemplates[0])
			h.questKills++;
		Drop d = new Drop();
		d.id = newId();
		d.map = m.map;
		d.x = m.x;
		d.y = m.y;
		d.kind = RND.nextBoolean() ? 3 : 4;
		d.item = dropItems[RND.nextInt(dropItems.length)];
		d.bornAt = m.deadAt;
		drops.put(d.id, d);
		toMap(new W(15).i(d.id).s(d.x).s(d.y).s(d.item).b(d.kind).b(0).b(1), m.map, null);
	}

	/** Every second: monsters chase and hit back, wander, respawn; drops expire. */
	void tick() throws IOException {
		long now = System.currentTimeMillis();
		for (Mob m : mobs.values()) {
			if (m.hp <= 0) {
				if (now - m.deadAt > 10000) {
					toMap(new W(3).s(m.id), m.map, null);
					m.hp = m.maxHp;
					m.x = m.homeX;
					m.y = m.homeY;
					toMap(mob(m), m.map, null);
				}
				continue;
			}
			Hero t = m.target;
			if (t != null && (t.client == null || t.map != m.map || t.hp <= 0)) {
				m.target = t = null;
			}
			if (t != null) {
				int dx = t.x - m.x, dy = t.y - m.y;
				if (Math.abs(dx) + Math.abs(dy) > 28) {
					m.x += Integer.signum(dx) * Math.min(16, Math.abs(dx));
					m.y += Integer.signum(dy) * Math.min(16, Math.abs(dy));
					toMap(new W(4).s(m.id).b(1).s(m.x).s(m.y), m.map, null);
				} else {
					// the template's blow (the client's MonsterTemplate.damage), one more or less
					int dmg = Math.max(1, monsterTable.get(m.template)[2] - 1 + RND.nextInt(3));
					t.hp = Math.max(0, t.hp - dmg);
					toMap(new W(10).s(m.id).s(t.id).s(dmg), m.map, null);
					toMap(pairs(t, "hp", t.hp), m.map, null);
					wear(t, false);
				}
			} else if (RND.nextInt(4) == 0) {
				int[] p = spot(m.map, m.homeX + RND.nextInt(65) - 32, m.homeY + RND.nextInt(65) - 32);
				m.x = p[0];
				m.y = p[1];
				toMap(new W(4).s(m.id).b(1).s(m.x).s(m.y), m.map, null);
			}
		}
		for (Drop d : new ArrayList<Drop>(drops.values()))
			if (now - d.bornAt > 30000) {
				drops.remove(d.id);
				toMap(new W(3).s(d.id), d.map, null);
			}
	}

	// ---------------------------------------------------------------- operator

	void operator(String line) throws IOException {
		line = line.trim();
		String cmd = line.indexOf(' ') < 0 ? line : line.substring(0, line.indexOf(' '));
		String rest = line.substring(cmd.length()).trim();
		String[] parts = rest.split("\\|");
		for (int i = 0; i < parts.length; i++)
			parts[i] = parts[i].trim();
		W w;
		if (cmd.equals("url") && parts.length == 2) {
			w = new W(28).u(parts[0]).u(parts[1]);
		} else if (cmd.equals("servers") && parts.length == 2) {
			String[] hosts = parts[1].split("\\s+");
			w = new W(29).u(parts[0]).b(hosts.length);
			for (String hp : hosts) {
				int colon = hp.lastIndexOf(':');
				w.u(hp.substring(0, colon)).s(Integer.parseInt(hp.substring(colon + 1)));
			}
		} else if (cmd.equals("ask") && parts.length == 4) {
			w = new W(30).u(parts[0]).u(parts[1]).u(parts[2]).u(parts[3]).b(0).b(0);
		} else if (cmd.equals("text") && rest.length() > 0) {
			w = new W(2).u(rest);
		} else if (cmd.equals("friend") && rest.split("\\s+").length == 2) {
			String[] two = rest.toLowerCase().split("\\s+");
			Hero a = names.get(two[0]), b = names.get(two[1]);
			if (a == null || b == null || a == b) {
				System.out.println("no such pair of characters");
				return;
			}
			for (Hero[] p : new Hero[][] { { a, b }, { b, a } }) {
				if (!p[0].friends.contains((int) p[1].id))
					p[0].friends.add((int) p[1].id);
				if (p[0].client != null)
					friends(p[0]).to(p[0].client);
			}
			System.out.println(a.name + " and " + b.name + " are friends");
			return;
		} else if (cmd.equals("class") && rest.matches("\\S+\\s+[0-4]")) {
			Hero h = names.get(rest.split("\\s+")[0].toLowerCase());
			if (h == null) {
				System.out.println("no such character");
				return;
			}
			h.charClass = Byte.parseByte(rest.split("\\s+")[1]);
			if (h.client != null) { // the record goes to the whole map: others draw the new class too
				toMap(info(h), h.map, null);
				skills(h).to(h.client);
			}
			System.out.println(h.name + " is class " + h.charClass);
			return;
		} else if (cmd.equals("kick")) {
			for (Client c : new ArrayList<Client>(clients))
				c.close();
			return;
		} else if (cmd.equals("who")) {
			for (Client c : clients)
				System.out.println(c.account + " " + (c.hero == null ? "-" : c.hero.name + " map " + c.hero.map
						+ " (" + c.hero.x + "," + c.hero.y + ") hp " + c.hero.hp));
			for (Mob m : mobs.values())
				if (m.map == 0)
					System.out.println("monster " + m.id + " (" + m.x + "," + m.y + ") hp " + m.hp);
			return;
		} else {
			System.out.println("commands: url TEXT | URL; servers TEXT | host:port ...; ask Q | A | B | C; text MSG; "
					+ "friend A B; class A N; kick; who");
			return;
		}
		for (Client c : clients)
			w.to(c);
		System.out.println("sent to " + clients.size() + " client(s)");
	}

	static int[] ints(String s) {
		String[] p = s.split(",");
		int[] r = new int[p.length];
		for (int i = 0; i < p.length; i++)
			r[i] = Integer.parseInt(p[i].trim());
		return r;
	}

	public static void main(String[] args) throws Exception {
		final GameServer server = new GameServer();
		int port = Integer.getInteger("port", 19129);
		server.mobTemplates = ints(System.getProperty("monsters", "0"));
		server.dropItems = ints(System.getProperty("drops", "0"));
		byte[] flags = resource("/t/flags");
		if (flags != null)
			server.tileFlags = flags;
		for (String[] f : table("/items")) {
			server.itemTable.put(Integer.parseInt(f[0]), new int[] { Integer.parseInt(f[2]), Integer.parseInt(f[12]),
					Integer.parseInt(f[11]) });
			server.itemLabels.put(Integer.parseInt(f[0]), f[1]);
		}
		for (String[] f : table("/monsters"))
			server.monsterTable.put(Integer.parseInt(f[0]),
					new int[] { Integer.parseInt(f[9]), Integer.parseInt(f[6]), Integer.parseInt(f[7]) });
		for (String[] f : table("/travel"))
			server.travel.add(new int[] { Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]) });
		if (server.map(0) == null || server.itemTable.isEmpty())
			System.out.println("warning: /0 or /items not on the classpath (start with -cp target/classes)");
		for (int t : server.mobTemplates)
			if (!server.monsterTable.containsKey(t))
				throw new IllegalArgumentException("monster template " + t + " is not in /monsters");
		final ServerSocket ss = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		System.out.println("stand-in game server on 127.0.0.1:" + port);
		Thread ticker = new Thread() {
			public void run() {
				while (true) {
					try {
						Thread.sleep(1000);
						synchronized (server.lock) {
							server.tick();
						}
					} catch (Exception e) {
						System.out.println("tick: " + e);
					}
				}
			}
		};
		ticker.setDaemon(true);
		ticker.start();
		Thread console = new Thread() {
			public void run() {
				try {
					BufferedReader r = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
					String line;
					while ((line = r.readLine()) != null) {
						synchronized (server.lock) {
							server.operator(line);
						}
					}
				} catch (IOException e) {
				}
			}
		};
		console.setDaemon(true);
		console.start();
		while (true) {
			Socket s = ss.accept();
			synchronized (server.lock) {
				Client c = server.new Client(s);
				server.clients.add(c);
				new Thread(c).start();
			}
			System.out.println("client connected");
		}
	}
}
