package unnamed;

/**
 * Timed status icon kept in a Fighter's effect list: loops Sprite animation id (19..27 for the
 * equipment effects) until its duration runs out. Without a duration it plays once.
 */
public class Effect extends Sprite {

	public int id;
	private long endTime;

	public Effect(int x, int y, int id) {
		super(x, y, id);
		this.id = id;
	}

	/**
	 * Duration in seconds from now.
	 */
	public void setDuration(int seconds) {
		endTime = System.currentTimeMillis() + seconds * 1000L;
	}

	public void update() {
		if (endTime == 0) {
			nextFrame();
			return;
		}
		++frameIndex;
		if (frameIndex >= frameIndices[animationId].length)
			frameIndex = 0;
		if (System.currentTimeMillis() >= endTime)
			finished = true;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Tall animations surround the body and are drawn 12 px higher; flat ones stay at the feet.
	 */
	public boolean isRaised() {
		return frameHeights[animationId] > 20;
	}
}
