package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base with a position and visible flag; render and update do nothing.
 */
public class EffectBase
{
	public int x;

	public int y;

	public boolean visible;

	public void render(Graphics g)
	{

	}

	public void update()
	{

	}
}
