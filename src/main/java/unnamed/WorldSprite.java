package unnamed;

import javax.microedition.lcdui.Graphics;

public final class WorldSprite
{
  private int tileX;
  public int  tileY;
  public int  spriteIndex;
  
  public WorldSprite(int x, int y, int spriteId)
  {
    tileX = x;
    tileY = y;
    spriteIndex = spriteId;
    // Loads the sprite only in load mode 1.
    if (GameScreen.loadMode == 1)
    {
      Drawing.loadSprite(spriteIndex);
    }
  }
  
  public final void paint(Graphics g)
  {
 
    try
    {
      // Absolute world position
      int worldX = (tileX << 4) + Drawing.worldSprites[spriteIndex].offsetX;
      int worldY = (tileY << 4) + Drawing.worldSprites[spriteIndex].offsetY;
      
      // Cull if off-screen (left/top)
      if (worldX < GameScreen.cameraX - Drawing.worldSprites[spriteIndex].width) return;
      if (worldY < GameScreen.cameraY - Drawing.worldSprites[spriteIndex].height) return;
      // Cull if off-screen (right/bottom)
      if (worldX > GameScreen.cameraX + GameScreen.viewWidth) return;
      if (worldY > GameScreen.cameraY + GameScreen.viewHeight) return;
      
      g.drawImage(Drawing.worldSprites[spriteIndex].image, worldX, worldY, 0);
    }
    catch (Exception e) 
    {
    }
  }
  
}
