/*
 * Places one sprite from Assets.worldSprites on a 16-pixel tile grid and draws it only when its
 * box overlaps the camera view.
 */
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
    // In load mode 1 the sprite is loaded as soon as the object is built.
    if (GameScreen.loadMode == 1)
    {
      Assets.loadSprite(spriteIndex);
    }
  }
  
  public final void paint(Graphics g)
  {
 
    // Any exception, such as an index outside worldSprites, is swallowed, so nothing is drawn.
    try
    {
      // Absolute world position
      int worldX = (tileX << 4) + Assets.worldSprites[spriteIndex].offsetX;
      int worldY = (tileY << 4) + Assets.worldSprites[spriteIndex].offsetY;
      
      // Cull if off-screen (left/top)
      if (worldX < GameScreen.cameraX - Assets.worldSprites[spriteIndex].width) return;
      if (worldY < GameScreen.cameraY - Assets.worldSprites[spriteIndex].height) return;
      // Cull if off-screen (right/bottom)
      if (worldX > GameScreen.cameraX + GameScreen.viewWidth) return;
      if (worldY > GameScreen.cameraY + GameScreen.viewHeight) return;
      
      g.drawImage(Assets.worldSprites[spriteIndex].image, worldX, worldY, 0);
    }
    catch (Exception e) 
    {
    }
  }
  
}
