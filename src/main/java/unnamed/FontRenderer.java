package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A text style drawn with a MIDP system font (no font file): a colour, an optional one-pixel
 * shadow, string width, line height, anchored drawing and word wrap. Anchors are 0 left, 1 right
 * and 2 centre; y is always the top of the text. The game's named styles are the static
 * instances below.
 */
public final class FontRenderer {

	public static FontRenderer[] fonts;
	public static FontRenderer regular;
	public static FontRenderer small;
	public static FontRenderer messageFont;
	public static FontRenderer font;
	public static FontRenderer body;
	public static FontRenderer highlight;
	public static FontRenderer normal;
	public static FontRenderer headingFont;
	public static FontRenderer helpTextFont;
	public static FontRenderer titleFont;
	public static FontRenderer subtitleFont;
	public static FontRenderer title;
	public static FontRenderer label;
	public static FontRenderer mapScreenFont;
	public static FontRenderer base;
	public static FontRenderer menuItem;
	public static FontRenderer standard;
	public static FontRenderer alternate;
	public static FontRenderer defaultFont;

	private final Font face;
	private final int color;
	// Colour of the shadow drawn one pixel down and right, or -1 for none.
	private final int shadow;

	public FontRenderer(int style, int size, int color, int shadow) {
		this.face = Font.getFont(Font.FACE_SYSTEM, style, size);
		this.color = color;
		this.shadow = shadow;
	}

	public int getHeight() {
		return face.getHeight();
	}

	public int stringWidth(String s) {
		return face.stringWidth(s);
	}

	/**
	 * Draws s with its top at y; anchor 0 puts x at the left end, 1 at the right end, 2 in the
	 * middle. The Graphics font and colour are restored afterwards.
	 */
	public void drawString(Graphics g, String s, int x, int y, int anchor) {
		if (s == null) {
			return;
		}
		int align = Graphics.LEFT;
		if (anchor == 1) {
			align = Graphics.RIGHT;
		} else if (anchor == 2) {
			align = Graphics.HCENTER;
		}
		Font oldFont = g.getFont();
		int oldColor = g.getColor();
		g.setFont(face);
		if (shadow != -1) {
			g.setColor(shadow);
			g.drawString(s, x + 1, y + 1, align | Graphics.TOP);
		}
		g.setColor(color);
		g.drawString(s, x, y, align | Graphics.TOP);
		g.setFont(oldFont);
		g.setColor(oldColor);
	}

	/**
	 * Splits text into lines no wider than width: a newline always ends a line (and is dropped),
	 * lines break at spaces, and a word wider than a whole line is cut between characters.
	 */
	public String[] wrap(String text, int width) {
		Vector out = new Vector();
		if (text == null) {
			text = "";
		}
		int start = 0;
		while (true) {
			int nl = text.indexOf('\n', start);
			String para = nl == -1 ? text.substring(start) : text.substring(start, nl);
			wrapParagraph(para, width, out);
			if (nl == -1) {
				break;
			}
			start = nl + 1;
		}
		String[] lines = new String[out.size()];
		out.copyInto(lines);
		return lines;
	}

	private void wrapParagraph(String para, int width, Vector out) {
		if (face.stringWidth(para) <= width) {
			out.addElement(para);
			return;
		}
		int lineStart = 0;
		while (lineStart < para.length()) {
			int end = lineStart;
			int lastSpace = -1;
			while (end < para.length()
					&& face.substringWidth(para, lineStart, end - lineStart + 1) <= width) {
				if (para.charAt(end) == ' ' && end > lineStart) {
					lastSpace = end;
				}
				end++;
			}
			if (end >= para.length()) {
				out.addElement(para.substring(lineStart));
				return;
			}
			if (para.charAt(end) == ' ') {
				lastSpace = end;
			}
			int cut = lastSpace > lineStart ? lastSpace : (end > lineStart ? end : lineStart + 1);
			out.addElement(para.substring(lineStart, cut));
			lineStart = cut;
			while (lineStart < para.length() && para.charAt(lineStart) == ' ') {
				lineStart++;
			}
		}
	}

	public static void cinitclone() {
		int white = 0xFFFFFF;
		int yellow = 0xFFE060;
		regular = new FontRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, white, 0x000000);
		small = new FontRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, white, 0x000000);
		messageFont = new FontRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, white, -1);
		font = new FontRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, white, -1);
		body = new FontRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x202020, -1);
		highlight = new FontRenderer(Font.STYLE_BOLD, Font.SIZE_SMALL, yellow, -1);
		normal = new FontRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, white, -1);
		headingFont = new FontRenderer(Font.STYLE_BOLD, Font.SIZE_SMALL, yellow, -1);
		helpTextFont = new FontRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, white, -1);
		titleFont = new FontRenderer(Font.STYLE_BOLD, Font.SIZE_MEDIUM, yellow, 0x000000);
		subtitleFont = new FontRenderer(Font.STYLE_BOLD, Font.SIZE_SMALL, white, -1);
		title = new FontRenderer(Font.STYLE_BOLD, Font.SIZE_SMALL, white, -1);
		label = new FontRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, white, 0x000000);
		mapScreenFont = new FontRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, white, 0x000000);
		base = new FontRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, white, -1);
		menuItem = new FontRenderer(Font.STYLE_BOLD, Font.SIZE_SMALL, yellow, -1);
		standard = new FontRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, white, 0x000000);
		alternate = new FontRenderer(Font.STYLE_BOLD, Font.SIZE_SMALL, yellow, 0x000000);
		defaultFont = new FontRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, white, 0x000000);
		// Index 3 is the count drawn on quick-slot items.
		fonts = new FontRenderer[] { regular, small, title,
				new FontRenderer(Font.STYLE_BOLD, Font.SIZE_SMALL, white, 0x000000) };
	}

	public static void clears() {
		fonts = null;
		regular = null;
		small = null;
		messageFont = null;
		font = null;
		body = null;
		highlight = null;
		normal = null;
		headingFont = null;
		helpTextFont = null;
		titleFont = null;
		subtitleFont = null;
		title = null;
		label = null;
		mapScreenFont = null;
		base = null;
		menuItem = null;
		standard = null;
		alternate = null;
		defaultFont = null;
	}

	static {
		Static.regClass(15);
		cinitclone();
	}
}
