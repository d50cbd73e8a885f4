package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Base of everything that stands on the map: Fighter (Actor, Monster), MovingSprite (drops) and
 * MapNpc (NPCs). Holds identity, both position pairs, the hp shown, damage over time, status
 * flags and the timed Effects drawn over the entity.
 *
 * Two position pairs exist: x/y is the position of an Actor or a MapNpc (and what SpeechBubble,
 * MiniMap and the skills read); posX/posY is the position of a Monster or a drop. Every Fighter holds
 * its position in both: GameScreen.updateWorld copies a Monster's posX/posY to x/y and an Actor's
 * x/y to posX/posY after each tick.
 */
public abstract class MapEntity {

	/** Server id of the entity (actor, monster, drop) or the NPC id of a MapNpc. */
	public short id;
	/** 0 actor, 1 monster, 2 map NPC (MapNpc), 3/4 drops. */
	public byte kind;
	public int level;
	public int x;
	public int y;
	public short posX;
	public short posY;
	/** Vertical offset of the drawn body (Actor). */
	public int yOffset;
	public int height;
	/** Distance from the feet to the top of the head; bubbles and arrows aim there. */
	public int headOffset;
	/** Facing 0 down, 1 up, 2 left, 3 right. */
	public int facing;
	public int dirIndex;
	public int range;
	/** Hp shown in bars and floats; follows the real hp after hpSyncDelay ticks. */
	public int displayHp;
	public int hpSyncDelay;
	public boolean pendingDeath;
	public boolean visible;
	public boolean dead;
	public boolean removed;
	public boolean away;
	public boolean stunned;
	public long stunEnd;
	public boolean frozen;
	public long frozenUntil;
	/** Damage over time: dotDamage every dotInterval seconds while dotInterval is above 0. */
	public int dotInterval;
	public long lastDotTime;
	public int dotDamage;
	public byte element;
	public int flagType;
	public int pkValue;
	public int rank;
	/** The Effects (timed status icons) drawn over this entity. */
	public Vector effects = new Vector();

	public MapEntity() {
	}

	/** Per-tick hook. */
	public void update() {
	}

	/** Draws the entity; subclasses draw themselves. */
	public void paint(Graphics graphics) {
	}

	/** Called when the entity's hp reaches 0. */
	public void die() {
	}

	/** Called when a sprite (a hit or burst effect) reaches the entity. */
	public void onEnter(Sprite sprite) {
	}
}
