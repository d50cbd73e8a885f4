/*
 * Base of form items: position, size, a label starting empty and an Action; paint and update do
 * nothing and onKey returns false unless a subclass overrides them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class FormItem
{

    public FormItem()
    {
        label = "";
    }

    public boolean onKey(int key)
    {
        return false;
    }

    public void paint(Graphics g)
    {
    }

    public void update()
    {
    }

    public Action action;
    public String label;
    public int width;
    public int height;
    public int posX;
    public int posY;
    public boolean editable;
}
