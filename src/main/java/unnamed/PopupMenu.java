/*
 * Shows a pop-up list of Button labels, moves a highlight through it with key input, and runs the
 * chosen button's action. open sizes and places the box, and it must run before the other methods.
 * settle slides the list up into place, and handleInput changes the selection or closes the menu.
 * paint eases the scroll offset so the selected row stays in view within four visible rows.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class PopupMenu
{
  public  boolean visible;
  private Vector  items;
  private int     x;
  private int     y;
  /**
   * Marks the top of the drawn list: open starts it one line above the screen bottom, and settle
   * moves it up to y.
   */
  private int     listY;
  private int     selected;
  private int     width;
  private int     height;
  
  private int     scrollPos;
  private int     maxScroll;
  private int     scrollTarget;
  /**
   * Holds the low four bits of scroll motion, carried between paint calls.
   */
  private int     scrollFraction;
  private int     scrollDelta;
  
  static
  {
    Static.regClass(6);
    cinitclone();
  }
  
  public static void cinitclone()
  {
    
  }
  
  public PopupMenu()
  {
    scrollPos = 0;
    maxScroll = 0;
  }
  
  public final void pickRandom()
  {
    // open must already have stored a non-empty list, because items.size() is passed straight to
    // nextInt.
    selected = GameScreen.random.nextInt(items.size());
    // This aims to keep the selected row third from the top; with lineHeight 20, six items and
    // selected 5, the value 60 is clamped to maxScroll 40.
    scrollTarget = (selected * BaseScreen.lineHeight) - (BaseScreen.lineHeight << 1);
    if (scrollTarget < 0)
    {
      scrollTarget = 0;
    }
    
    if (scrollTarget > maxScroll)
    {
      scrollTarget = maxScroll;
    }
  }
  
  public final void open(Vector items, int position)
  {
    // An empty list leaves the menu closed and its previous state untouched.
    if (items.size() <= 0)
    {
      return;
    }
    
    this.items = items;
    width = 0;
    height = 0;
    
    for (int i = 0; i < items.size(); i++)
    {
      Button button = (Button)items.elementAt(i);
      int textWidth = FontRenderer.highlight.stringWidth(button.label);
      if (textWidth > width)
      {
        width = textWidth;
      }
      height += BaseScreen.lineHeight;
    }
    
    width += 10;
    if (width < 100)
    {
      width = 100;
    }
    
    // At most four rows are shown, and longer lists scroll.
    if (height > BaseScreen.lineHeight << 2)
    {
      height = BaseScreen.lineHeight << 2;
    }
    
    height += 4;
    y = MainCanvas.height - 27 - height;
    
    if (position == 0)
    {
      x = 2;
    }
    else if (position == 1)
    {
      x = MainCanvas.width - width - 2;
    }
    else if (position == 2)
    {
      x = (MainCanvas.width >> 1) - (width >> 1);
      y = MainCanvas.height - height >> 1;
    }
    else
    {
      x = (MainCanvas.width >> 1) - (width >> 1);
    }
    
    if (MainCanvas.height < 200)
    {
      y += 10;
    }
    
    listY = MainCanvas.height - BaseScreen.lineHeight;
    visible = true;
    selected = 0;
  
    maxScroll = (items.size() - 4) * BaseScreen.lineHeight;
    if (maxScroll < 0)
    {
      maxScroll = 0;
    }
    
    selected = 0;
    scrollPos = 0;
    scrollTarget = 0;
  }
  
  public final void handleInput()
  {
    // Index 2 moves the selection up and index 8 moves it down, each wrapping at the ends.
    if (MainCanvas.keyPressed[2])
    {
      selected--;
      if (selected < 0)
      {
        selected = items.size() - 1;
      }
      
      scrollTarget = (selected * BaseScreen.lineHeight) - (BaseScreen.lineHeight << 1);
      if (scrollTarget < 0)
      {
        scrollTarget = 0;
      }
      
      if (scrollTarget > maxScroll)
      {
        scrollTarget = maxScroll;
      }
    }
    else if (MainCanvas.keyPressed[8])
    {
      selected++;
      if (selected > items.size() - 1)
      {
        selected = 0;
      }
      
      scrollTarget = (selected * BaseScreen.lineHeight) - (BaseScreen.lineHeight << 1);
      if (scrollTarget < 0)
      {
        scrollTarget = 0;
      }
      
      if (scrollTarget > maxScroll)
      {
        scrollTarget = maxScroll;
      }
    }
    else if (MainCanvas.keyPressed[5] || MainCanvas.keyPressed[12])
    {
      // visible is cleared before the action runs, so an action that calls open on this menu again
      // leaves it showing.
      visible = false;
      ((Button)items.elementAt(selected)).action.execute();
    }
    else if (MainCanvas.keyPressed[13])
    {
      visible = false;
    }
    
    // Every pressed key is consumed here, including one that matched no branch.
    MainCanvas.clearKeyPressed();
  }
  
  public final void paint(Graphics g)
  {
    g.translate(-g.getTranslateX(), -g.getTranslateY());
    
    if (scrollPos != scrollTarget)
    {
      // The scroll moves a quarter of the gap per frame, counted in sixteenths: going from 0
      // toward 40, the first step adds 10, and any remainder stays in scrollFraction.
      scrollDelta = (scrollTarget - scrollPos) << 2;
      scrollFraction += scrollDelta;
      scrollPos += (scrollFraction >> 4);
      scrollFraction &= 15;
      
      if (scrollPos < 0)
      {
        scrollPos = 0;
      }
    }
    
    g.setClip(x - 2, y - 2, width + 5, height + 5);
    g.setColor(11908533);
    g.fillRect(x - 2, y - 2, width + 4, height + 5);
    g.setColor(2181450);
    g.fillRect(x, listY, width, height);
    g.translate(x + 5, listY + 2);
    
    for (int i = 0; i < items.size(); i++)
    {
      FontRenderer renderer = FontRenderer.normal;
      
      if (i == selected)
      {
        g.setColor(11495168);
        g.fillRect(-3, (i * BaseScreen.lineHeight) - scrollPos, width - 4, BaseScreen.lineHeight);
        renderer = FontRenderer.highlight;
      }
      
      renderer.drawString(g, ((Button)items.elementAt(i)).label, 0, 3 + (i * BaseScreen.lineHeight) - scrollPos, 0);
    }
    
    g.translate(-g.getTranslateX(), -g.getTranslateY());
    g.setClip(-1000, -1000, 2000, 2000);
  }
  
  public final void settle()
  {
    if (listY > y)
    {
      // Each call halves the gap and moves at least one pixel, so 300 toward 200 goes 250, 225,
      // 213, 207.
      int distance = listY - y >> 1;
      if (distance <= 0)
      {
        distance = 1;
      }
      
      listY -= distance;
    }
    else
    {
      listY = y;
    }
  }

  public static void clears()
  {
    
  }
}
