/*
 * Lets the player pick a name, gender and region before CreateCharAction runs. While row 0 is
 * active, keyPressed offers each key to the name field first. update handles row and choice
 * changes only when no overlay is shown, then passes on to BaseScreen. Each screen keeps its own
 * gender, while region and presets are static, so the region choice outlives the screen; paint
 * shows the face for the current pair.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Character creation, opened from the character list: a name field, the gender and the region.
 * Each gender and region has a face preset (presets[gender][region].face) sent with op 14.
 * Up/down move between the rows, left/right change gender or region; fire creates
 * (CreateCharAction), the left soft key empties the name (ClearNameAction), the right one goes back
 * (ExitAction).
 */
public final class CharCreateScreen extends BaseScreen {

	/** A face preset for one gender and region. */
	static final class Preset {
		short face;

		Preset(int face) {
			this.face = (short) face;
		}
	}

	/**
	 * Built when the class loads; indexed by gender, then region.
	 */
	static Preset[][] presets;
	static int region;
	static final String[] GENDERS = { "Nam", "Nữ" };
	static final String[] REGIONS = { "Bắc", "Trung", "Nam" };

	TextField nameField;
	int gender;
	/** 0 name, 1 gender, 2 region. */
	private int row;
	private final int panelWidth = 130;

	public CharCreateScreen() {
		nameField = new TextField();
		nameField.width = panelWidth - 10;
		nameField.height = lineHeight + 2;
		nameField.setInputMode(3);
		nameField.setText("");
		nameField.focused = true;
		fireKey = new Button("Tạo", new CreateCharAction(this));
		leftSoftKey = new Button("Xóa", new ClearNameAction(this));
		rightSoftKey = new Button("Thoát", new ExitAction(this));
	}

	public boolean keyPressed(int keyCode) {
		// On the name row the text field gets the key first; only keys it does not take reach
		// BaseScreen.
		if (row == 0 && nameField.onKey(keyCode)) {
			return true;
		}
		return super.keyPressed(keyCode);
	}

	public void update() {
		nameField.update();
		if (MainCanvas.overlay == null) {
			if (MainCanvas.keyPressed[2] || MainCanvas.keyPressed[8]) {
				// Up adds 2 and down adds 1, both mod 3, so up from row 0 wraps to row 2 and down
				// from row 2 returns to 0.
				row = (row + (MainCanvas.keyPressed[2] ? 2 : 1)) % 3;
				MainCanvas.clearKeyPressed();
				// Only the name row keeps the field focused.
				nameField.focused = row == 0;
			}
			if (row > 0 && (MainCanvas.keyPressed[4] || MainCanvas.keyPressed[6])) {
				int step = MainCanvas.keyPressed[4] ? -1 : 1;
				MainCanvas.clearKeyPressed();
				if (row == 1) {
					// Adding the length before the step keeps the sum non-negative: gender 0 with
					// left gives (0 + 2 - 1) % 2 = 1.
					gender = (gender + GENDERS.length + step) % GENDERS.length;
				} else {
					region = (region + REGIONS.length + step) % REGIONS.length;
				}
			}
		}
		super.update();
	}

	public void paint(Graphics g) {
		LoginScreen.paintBackground(g);
		int x = MainCanvas.midX - panelWidth / 2;
		int h = lineHeight * 5 + 16;
		int y = MainCanvas.midY - h / 2;
		g.setColor(0x202840);
		g.fillRect(x, y, panelWidth, h);
		g.setColor(0xC0A060);
		g.drawRect(x, y, panelWidth - 1, h - 1);
		FontRenderer.regular.drawString(g, "Tên nhân vật:", x + 5, y + 4, 0);
		nameField.posX = x + 5;
		nameField.posY = y + 4 + lineHeight;
		nameField.paint(g);
		// Restores the full-screen clip before the choice rows are drawn.
		g.setClip(0, 0, MainCanvas.width, MainCanvas.height);
		paintChoice(g, x, y + 8 + lineHeight * 2 + 4, "Giới tính", GENDERS[gender], row == 1);
		paintChoice(g, x, y + 8 + lineHeight * 3 + 4, "Vùng", REGIONS[region], row == 2);
		// paint reads presets, so after clears, cinitclone has to run again before this screen
		// paints.
		FontRenderer.regular.drawString(g, "Mặt: " + presets[gender][region].face, x + 5,
				y + 8 + lineHeight * 4 + 4, 0);
		super.paint(g);
	}

	private void paintChoice(Graphics g, int x, int y, String label, String value, boolean focus) {
		if (focus) {
			g.setColor(0x506090);
			g.fillRect(x + 3, y - 2, panelWidth - 6, lineHeight);
		}
		FontRenderer.regular.drawString(g, label, x + 5, y, 0);
		FontRenderer.regular.drawString(g, "< " + value + " >", x + panelWidth - 5, y, 1);
	}

	public static void cinitclone() {
		presets = new Preset[GENDERS.length][REGIONS.length];
		for (int g = 0; g < GENDERS.length; g++) {
			for (int r = 0; r < REGIONS.length; r++) {
				// Faces run from 0 to 5 as gender * 3 + region, so gender 1 with region 2 gets
				// face 5.
				presets[g][r] = new Preset(g * REGIONS.length + r);
			}
		}
		region = 0;
	}

	/**
	 * Drops the presets and the region choice; cinitclone rebuilds both.
	 */
	public static void clears() {
		presets = null;
		region = 0;
	}

	static {
		cinitclone();
	}
}
