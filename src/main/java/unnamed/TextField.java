package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * One editable line of text. Digit keys type as on a phone keypad (repeated presses of the same
 * key within a second cycle through its letters, ending with the digit); the printable characters
 * a PC keyboard sends arrive as their own codes and are typed as they are. BackSpace (-8) deletes
 * the last character and the clear button empties the field. Input modes: 0 free text, 1 digits
 * only, 2 password (shown as stars), 3 account id (no spaces, lower case).
 */
public class TextField extends FormItem {

	private static String[] keyLetters;
	private static FontRenderer textFont;
	// A second press of the same key within this many milliseconds replaces the last letter.
	private static final int TAP_DELAY = 1000;

	public boolean focused;
	public Button clearButton;
	private StringBuffer text = new StringBuffer();
	private int inputMode;
	private int lastKey = -1;
	private int tapIndex;
	private long lastTapTime;
	private int blink;

	public TextField() {
		editable = true;
		clearButton = new Button("Xóa", new TextFieldRefreshAction(this));
	}

	public void setInputMode(int mode) {
		inputMode = mode;
		lastKey = -1;
	}

	public String getText() {
		return text.toString();
	}

	public void setText(String s) {
		text.setLength(0);
		if (s != null) {
			text.append(s);
		}
		lastKey = -1;
	}

	public void clear() {
		text.setLength(0);
		lastKey = -1;
	}

	/**
	 * What the clear button runs: the field is emptied.
	 */
	public void refresh() {
		clear();
	}

	/**
	 * Returns true when the key typed or deleted a character; navigation, fire and soft keys are
	 * left to the caller.
	 */
	public boolean onKey(int key) {
		long now = System.currentTimeMillis();
		if (key == -8) {
			if (text.length() > 0) {
				text.setLength(text.length() - 1);
			}
			lastKey = -1;
			return true;
		}
		if (key >= '0' && key <= '9') {
			int digit = key - '0';
			if (inputMode == 1) {
				append((char) key);
				return true;
			}
			String letters = keyLetters[digit];
			if (inputMode != 0 && letters.charAt(0) == ' ') {
				letters = letters.substring(1);
			}
			if (key == lastKey && now - lastTapTime < TAP_DELAY && text.length() > 0) {
				tapIndex = (tapIndex + 1) % letters.length();
				text.setCharAt(text.length() - 1, letters.charAt(tapIndex));
			} else {
				tapIndex = 0;
				text.append(letters.charAt(0));
			}
			lastKey = key;
			lastTapTime = now;
			return true;
		}
		// Printable characters other than the keypad's own * and # come from a PC keyboard.
		if (key >= 32 && key < 0xFFFF && key != '*' && key != '#') {
			char c = (char) key;
			if (inputMode == 1) {
				return false;
			}
			if (inputMode == 3) {
				if (c == ' ') {
					return false;
				}
				c = Character.toLowerCase(c);
			}
			append(c);
			return true;
		}
		return false;
	}

	private void append(char c) {
		text.append(c);
		lastKey = -1;
	}

	public void update() {
		blink++;
		if (lastKey != -1 && System.currentTimeMillis() - lastTapTime >= TAP_DELAY) {
			lastKey = -1;
		}
	}

	/**
	 * A white box with the text inside; the end of a long text stays visible. The clip is left
	 * on the box.
	 */
	public void paint(Graphics g) {
		g.setColor(focused ? 0xFFC000 : 0x808080);
		g.fillRect(posX, posY, width, height);
		g.setColor(0xFFFFFF);
		g.fillRect(posX + 1, posY + 1, width - 2, height - 2);
		String shown = getText();
		if (inputMode == 2) {
			StringBuffer stars = new StringBuffer();
			for (int i = 0; i < shown.length(); i++) {
				stars.append('*');
			}
			shown = stars.toString();
		}
		g.setClip(posX + 2, posY + 1, width - 4, height - 2);
		int textWidth = textFont.stringWidth(shown);
		int x = posX + 3;
		if (textWidth > width - 8) {
			x = posX + width - 5 - textWidth;
		}
		int y = posY + (height - textFont.getHeight()) / 2;
		textFont.drawString(g, shown, x, y, 0);
		if (focused && (blink / 5) % 2 == 0 && lastKey == -1) {
			g.setColor(0x000000);
			g.drawLine(x + textWidth + 1, posY + 3, x + textWidth + 1, posY + height - 4);
		}
	}

	public static void cinitclone() {
		keyLetters = new String[] { " 0", ".,-_@1", "abc2", "def3", "ghi4", "jkl5", "mno6",
				"pqrs7", "tuv8", "wxyz9" };
		textFont = new FontRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x000000, -1);
	}

	public static void clears() {
		keyLetters = null;
		textFont = null;
	}

	static {
		Static.regClass(23);
		cinitclone();
	}
}
