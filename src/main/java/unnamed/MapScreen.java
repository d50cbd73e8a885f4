/*
 * Shows a scrolling world map with the player's sprite at the spot for the current level. show
 * finds that spot by matching the player's level in levelIds, loads the map image and sets a
 * scroll target. update eases the scroll toward the target and moves the target while direction
 * keys are held, and paint draws in map coordinates offset by the scroll. levelIds, names and
 * spots are parallel tables read with the same index. A press in slot 12 drops the image and
 * resets the player.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MapScreen extends BaseScreen
{
	private static Image background = null;

	/**
	 * Where the view eases toward; held direction keys move it 10 pixels a frame, kept between -20
	 * and the scroll limit.
	 */
	private static int targetX = 0;

	private static int targetY = 0;

	private static int accelX = 0;

	private static int accelY = 0;

	/**
	 * Velocity in sixteenths of a pixel; after each step only the leftover fraction, 0 to 15, is
	 * kept.
	 */
	private static int velX = 0;

	private static int velY = 0;

	private static int scrollX = 0;

	private static int scrollY = 0;

	/**
	 * 340 and 260 minus the view size, never below -20.
	 */
	private static int maxScrollX = 0;

	private static int maxScrollY = 0;

	private static int viewWidth = 0;

	private static int viewHeight = 0;

	private int tileCount;

	/**
	 * Level ids in map order; position i also picks names[i] and spots[i].
	 */
	private static short[] levelIds;

	/**
	 * Each pair is an x offset from the screen's horizontal centre and a y offset that paint
	 * shifts down by 20; one entry per levelIds entry.
	 */
	private short[][] spots = new short[][]
	{
		new short[]
		{
			-70,
			60
		},
		new short[]
		{
			-45,
			45
		},
		new short[]
		{
			-75,
			90
		},
		new short[]
		{
			-40,
			100
		},
		new short[]
		{
			10,
			23
		},
		new short[]
		{
			-15,
			80
		},
		new short[]
		{
			10,
			85
		},
		new short[]
		{
			40,
			70
		},
		new short[]
		{
			-22,
			10
		},
		new short[]
		{
			27,
			113
		},
		new short[]
		{
			68,
			105
		},
		new short[]
		{
			55,
			115
		},
		new short[]
		{
			26,
			16
		},
		new short[]
		{
			28,
			40
		},
		new short[]
		{
			45,
			12
		},
		new short[]
		{
			35,
			60
		},
		new short[]
		{
			35,
			60
		}
	};

	public static String[] names;

	/**
	 * Left unchanged when show finds no matching level, so the last matched spot, or the first, is
	 * used.
	 */
	private int index = 0;

	public MapScreen()
	{
		recalcBounds();
	}

	final void recalcBounds()
	{
		viewWidth = MainCanvas.width;
		// The bottom 18 pixels are left out of the view height.
		viewHeight = MainCanvas.height - 18;
		// Example: width 176 gives 176 >> 4 = 11, plus 2 is 13; since 176 % 24 = 8, one more makes
		// 14.
		tileCount = (viewWidth >> 4) + 2;
		if (viewWidth % 24 != 0)
		{
			tileCount = tileCount + 1;
		}
		// Example: a 176x208 screen gives 340 - 176 = 164 and 260 - 190 = 70; a screen wider than
		// 360 hits the -20 floor.
		maxScrollX = 340 - viewWidth;
		maxScrollY = 260 - viewHeight;
		if (maxScrollX < -20)
		{
			maxScrollX = -20;
		}
		if (maxScrollY < -20)
		{
			maxScrollY = -20;
		}
		// The lower clamp runs first, so when the limit is -20 the scroll ends at -20.
		if (scrollX < 0)
		{
			scrollX = 0;
		}
		if (scrollX > maxScrollX)
		{
			scrollX = maxScrollX;
		}
		if (scrollY < 0)
		{
			scrollY = 0;
		}
		if (scrollY > maxScrollY)
		{
			scrollY = maxScrollY;
		}
	}

	public final void paint(Graphics g)
	{
		// The translation is reset, then shifted by the scroll, so everything up to the second
		// reset is drawn in map coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.translate(-scrollX, -scrollY);
		g.setColor(0);
		// Filling at (scrollX, scrollY) in map coordinates covers exactly the visible screen.
		g.fillRect(scrollX, scrollY, MainCanvas.width, MainCanvas.height);
		// The map and sprite are clipped to the screen less a 20-pixel border.
		g.setClip(scrollX + 20, scrollY + 20, MainCanvas.width - 40, MainCanvas.height - 40);
		// Anchor 17 is HCENTER plus TOP, centring the image on midX.
		g.drawImage(background, MainCanvas.midX, 0, 17);
		// -1 means there is no sprite to draw.
		if (MainCanvas.player.playerData.activeSprite != -1)
		{
			Assets.sprites[MainCanvas.player.playerData.activeSprite].draw(g, MainCanvas.midX + spots[index][0], spots[index][1] + 20, 0, 1);
		}
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		// The clip is widened so the labels, drawn in screen coordinates, are not cut by the
		// border.
		g.setClip(0, 0, 1000, 1000);
		FontRenderer.mapScreenFont.drawString(g, "Trở lại", 5, MainCanvas.height - 15, 0);
		FontRenderer.mapScreenFont.drawString(g, names[index], MainCanvas.midX, 2, 2 | 0);
	}

	public final void update()
	{
		// Ease the view toward the target position
		if (scrollX != targetX)
		{
			// Shift binds looser than minus, so this is four times the distance. Example: from 0
			// toward 100 with no velocity, velX becomes 400, the view moves 25 and 400 & 15 = 0
			// carries; the next frame adds 300, moves 18 to 43 and carries 12. The & keeps 0 to 15
			// even for negative velocity, so leftward steps round down: -100 moves -7 and carries
			// 12.
			accelX = targetX - scrollX << 2;
			velX += accelX;
			scrollX += velX >> 4;
			velX &= 15;
			if (scrollX < -20)
			{
				scrollX = -20;
			}
			if (scrollX > maxScrollX)
			{
				scrollX = maxScrollX;
			}
		}
		if (scrollY != targetY)
		{
			accelY = targetY - scrollY << 2;
			velY += accelY;
			scrollY += velY >> 4;
			velY &= 15;
			if (scrollY < -20)
			{
				scrollY = -20;
			}
			if (scrollY > maxScrollY)
			{
				scrollY = maxScrollY;
			}
		}
		if (MainCanvas.keyPressed[12])
		{
			background = null;
			MainCanvas.player.reset();
			// The press is consumed here so it does not fire again on the next frame.
			MainCanvas.keyPressed[12] = false;
		}
		if (MainCanvas.keyDown[2])
		{
			targetY = targetY - 10;
			if (targetY < -20)
			{
				targetY = -20;
			}
		}
		if (MainCanvas.keyDown[8])
		{
			targetY = targetY + 10;
			if (targetY > maxScrollY)
			{
				targetY = maxScrollY;
			}
		}
		if (MainCanvas.keyDown[4])
		{
			targetX = targetX - 10;
			if (targetX < -20)
			{
				targetX = -20;
			}
		}
		if (MainCanvas.keyDown[6])
		{
			targetX = targetX + 10;
			if (targetX > maxScrollX)
			{
				targetX = maxScrollX;
			}
		}
	}

	public final void show()
	{
		super.show();
		for (int i = 0; i < levelIds.length; i++)
		{
			if (MainCanvas.player.levelId == levelIds[i])
			{
				index = i;
				break;
			}
		}
		// Aims at the spot minus 160 and 120, floored to -20 when negative; spot (40, 70) gives
		// -120 and -50, and both become -20.
		targetX = spots[index][0] - 160;
		targetY = spots[index][1] - 120;
		if (targetX < 0)
		{
			targetX = -20;
		}
		if (targetY < 0)
		{
			targetY = -20;
		}
		// A failed load is swallowed and background stays null.
		try
		{
			background = Image.createImage("/map.png");
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Also drops the tables; cinitclone must rebuild levelIds and names before show runs again.
	 */
	public static void clears() {
		background = null;
		targetX = 0;
		targetY = 0;
		accelX = 0;
		accelY = 0;
		velX = 0;
		velY = 0;
		scrollX = 0;
		scrollY = 0;
		maxScrollX = 0;
		maxScrollY = 0;
		viewWidth = 0;
		viewHeight = 0;
		levelIds = null;
		names = null;
	}

	static {
		Static.regClass(20);
		cinitclone();
	}

	public static void cinitclone() {
		MapScreen.levelIds = new short[] {
				0, 1, 2, 3, 4, 5, 6,
				7, 8, 9, 10, 11, 110,
				111, 112, 103, 104};
		MapScreen.names = new String[] {
				"Làng Sơn Nam", "Giao Châu", "Tiên Du", "Phù Liệt", "Kỳ Bố",
				"Hàm Tử", "Thạch Giang", "Đông Sơn", "Tử Quan", "Trường Giang",
				"Lộc Trĩ", "Sơn Lâm", "Hang động", "Hang mãng xà",
				"Hang thằn lằn", "Khu vực 1", "Khu vực 1"};
	}
}
