/*
 * Draws a drop as a centred 16x16 icon, named by the item table entry at its level.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GroundItem extends MovingSprite {

	public final void paint(Graphics graphics) {
		int srcX = 0;
		// Up to level 113 the level itself is the icon row; above that, the entry's defense picks
		// the row in the second column.
		int iconRow = (level <= 113 ? level
				: ((ItemData[]) Assets.itemData.elementAt(0))[level].defense);
		if (level > 113) {
			srcX = 16;
		}
		graphics.drawRegion(Assets.itemIcons, srcX, iconRow << 4, 16, 16, 0, posX, posY - steps, 3);
	}

	public final String getName() {
		return ((ItemData[]) Assets.itemData.elementAt(0))[level].label;
	}
}
