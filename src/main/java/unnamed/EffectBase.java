package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base with a position and finished flag; render and update do nothing.
 */
public class EffectBase
{
	public int x;

	public int y;

	public boolean finished;

	public void render(Graphics g)
	{

	}

	public void update()
	{

	}
}
