package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The character list shown after logging in (MainCanvas.playerData). Up/down pick a row, fire
 * chooses it (op 21 with the row index; the world-entry replies follow), the left soft key opens
 * the character creation, the right one goes back to the login screen.
 */
public final class Menu extends BaseScreen {

	String account = "";
	String[] names = new String[0];
	short[] levels = new short[0];
	int selected;
	private CharCreateScreen createScreen;

	public Menu() {
		fireKey = new Button("Chọn", new Choose(this));
		leftSoftKey = new Button("Tạo mới", new Create(this));
		rightSoftKey = new Button("Thoát", new BackToLoginAction(this));
	}

	/**
	 * The list of T1/T14 (row i is the op 21 argument i). The wait box it answers is closed.
	 */
	public void setList(String account, String[] names, short[] levels) {
		this.account = account;
		this.names = names;
		this.levels = levels;
		selected = 0;
		MainCanvas.clearOverlay();
	}

	public void update() {
		if (MainCanvas.overlay == null && names.length > 0) {
			if (MainCanvas.keyPressed[2]) {
				MainCanvas.clearKeyPressed();
				selected = (selected + names.length - 1) % names.length;
			}
			if (MainCanvas.keyPressed[8]) {
				MainCanvas.clearKeyPressed();
				selected = (selected + 1) % names.length;
			}
		}
		super.update();
	}

	public void paint(Graphics g) {
		LoginScreen.paintBackground(g);
		int w = 140;
		int x = MainCanvas.midX - w / 2;
		int rows = names.length > 0 ? names.length : 1;
		int h = lineHeight * (rows + 1) + 8;
		int y = MainCanvas.midY - h / 2;
		g.setColor(0x202840);
		g.fillRect(x, y, w, h);
		g.setColor(0xC0A060);
		g.drawRect(x, y, w - 1, h - 1);
		FontRenderer.regular.drawString(g, account, MainCanvas.midX, y + 4, 2);
		if (names.length == 0) {
			FontRenderer.regular.drawString(g, "Chưa có nhân vật", MainCanvas.midX, y + 4 + lineHeight, 2);
		}
		for (int i = 0; i < names.length; i++) {
			int ry = y + 4 + lineHeight * (i + 1);
			if (i == selected) {
				g.setColor(0x506090);
				g.fillRect(x + 3, ry - 2, w - 6, lineHeight);
			}
			FontRenderer.regular.drawString(g, names[i], x + 8, ry, 0);
			FontRenderer.regular.drawString(g, "Lv " + levels[i], x + w - 8, ry, 1);
		}
		super.paint(g);
	}

	/** Sends the chosen row; the box closes when the map arrives (T12) or a refusal (T2). */
	void choose() {
		if (names.length == 0) {
			return;
		}
		PacketSender.getInstance().sendChooseCharacter((short) selected);
		MainCanvas.showInfo("Xin chờ..", true);
	}

	void openCreate() {
		if (createScreen == null) {
			createScreen = new CharCreateScreen();
		}
		createScreen.nameField.clear();
		createScreen.show();
	}

	static final class Choose implements Action {
		private final Menu menu;

		Choose(Menu menu) {
			this.menu = menu;
		}

		public void execute() {
			menu.choose();
		}
	}

	static final class Create implements Action {
		private final Menu menu;

		Create(Menu menu) {
			this.menu = menu;
		}

		public void execute() {
			menu.openCreate();
		}
	}
}
