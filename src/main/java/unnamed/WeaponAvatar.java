/*
 * Loads a weapon image and its drawing offset for one class and level pair: classId 2 with levelId
 * 3 reads /wpa/wpa_2_3.png, plus two ints from /wpa/wpa_2_3_data.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public final class WeaponAvatar
{
  public Image image;
  public int   offX;
  public int   offY;
  
  public WeaponAvatar(int classId, int levelId)
  {
    try
    {
      image = Image.createImage(new StringBuffer().append("/wpa/wpa_").append(classId).append("_").append(levelId).append(".png").toString());
      InputStream is = getClass().getResourceAsStream(new StringBuffer().append("/wpa/wpa_").append(classId).append("_").append(levelId).append("_data").toString());
      try
      {
        offX = Assets.readInt(is);
        offY = Assets.readInt(is);
      }
      finally
      {
        // The finally block closes the stream even when reading fails.
        if (is != null)
          is.close();
      }
    }
    catch (IOException e)
    {
      // Fields set before the failure keep their values, and the rest stay null or zero.
      System.out.println(new StringBuffer().append("ERROR WeaponAvatar ").append(classId).append("_").append(levelId).toString());
    }
  }
}
