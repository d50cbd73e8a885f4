package unnamed;

/**
 * A map NPC, read by TileMap.loadMap as three bytes MapNpc(a, b, c) and put in GameScreen.entities
 * as a conversation partner (target it and press 5).
 *
 * The bytes mean, like the map objects of WorldSprite(tileX, tileY, spriteId):
 * a = tile column, b = tile row (16-pixel tiles), c = the NPC id. The NPC stands at the centre of
 * its tile: x = a*16+8, y = b*16+8 (posX/posY hold the same point). The NPC id is both the
 * entity id sent in op 53 (DialogAction) and the textId of its greeting (Assets.lookupText).
 * The NPC's figure is part of the map art (a map object on the same tile); MapNpc draws nothing
 * of its own and is the spot the hero talks to. kind is 2.
 */
public final class MapNpc extends MapEntity {

	/** Key of the NPC's text in Assets.lookupText. */
	public int textId;

	static {
		Static.regClass(16);
		cinitclone();
	}

	/** MapNpc keeps no static state; the two methods are the registry's hooks. */
	public static void cinitclone() {
	}

	public static void clears() {
	}

	public MapNpc(int tileX, int tileY, int npcId) {
		super();
		kind = 2;
		id = (short) npcId;
		textId = npcId;
		x = (tileX << 4) + 8;
		y = (tileY << 4) + 8;
		posX = (short) x;
		posY = (short) y;
		// Bubbles sit above a figure about two tiles tall.
		headOffset = 32;
		height = 32;
	}
}
