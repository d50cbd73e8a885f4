package unnamed;

/**
 * Built once by MainCanvas next to the screens and kept in MainCanvas.spriteBank. It holds no
 * state of its own yet: every image the game draws lives in Assets.
 */
public final class SpriteBank {

	public SpriteBank() {
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}

	static {
		Static.regClass(19);
		cinitclone();
	}
}
