package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A box over the screen listing item names under a title. Up and down scroll the list when it is
 * longer than the box; the right soft key closes it.
 */
public final class ItemDialog extends OverlayScreen {

	private String title;
	private String[] names;
	private int first;

	private ItemDialog(String[] names, String title) {
		this.names = names == null ? new String[0] : names;
		this.title = title;
		this.rightButton = new Button("Đóng", new CloseMessageAction());
	}

	/** Shows the list as the canvas overlay, replacing whatever overlay was open. */
	public static void show(String[] names, String title) {
		MainCanvas.overlay = new ItemDialog(names, title);
	}

	private int visibleRows() {
		return (MainCanvas.height - 80) / FontRenderer.font.getHeight();
	}

	public void paint(Graphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, MainCanvas.width, MainCanvas.height);
		int x = 10;
		int y = 20;
		int w = MainCanvas.width - 20;
		int h = MainCanvas.height - 45;
		g.setColor(0xFFFFFF);
		g.fillRect(x, y, w, h);
		g.setColor(2181450);
		g.fillRect(x + 2, y + 2, w - 4, h - 4);
		FontRenderer.highlight.drawString(g, title, MainCanvas.midX, y + 4, 2);
		int rowY = y + 8 + FontRenderer.highlight.getHeight();
		int rows = visibleRows();
		for (int i = first; i < names.length && i < first + rows; i++) {
			FontRenderer.font.drawString(g, names[i], x + 8, rowY, 0);
			rowY += FontRenderer.font.getHeight();
		}
		super.paint(g);
	}

	public void update() {
		if (MainCanvas.keyPressed[2] && first > 0) {
			first--;
		}
		if (MainCanvas.keyPressed[8] && first + visibleRows() < names.length) {
			first++;
		}
		super.update();
	}
}
