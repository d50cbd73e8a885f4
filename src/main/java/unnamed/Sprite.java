/*
 * Animated image drawn from shared static tables indexed by animationId: a frame sequence, a frame
 * width and a frame height. Each animation's frames are stacked vertically in one image, and the
 * sequence lists which row to show at each step. Callers alternate nextFrame and draw; once the
 * sequence has played loopCount + 1 times, finished is set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Sprite {
   public int x;
   public int y;
   public int animationId;
   private int frameWidth;
   private int frameHeight;
   /**
    * Stays -1 until the first draw or nextFrame; draw treats -1 as 0.
    */
   int frameIndex;
   public boolean finished;
   public byte loopCount = 0;
   // Per animation: the frame row shown at each step
   public static int[][] frameIndices;
   public static int[] frameWidths;
   public static int[] frameHeights;

   /**
    * animationId must lie in 0 to 30, the range of the tables built by initTables.
    */
   public Sprite(int x, int y, int animationId) {
      this.x = x;
      this.y = y;
      this.animationId = animationId;
      this.frameWidth = frameWidths[animationId];
      this.frameHeight = frameHeights[animationId];
      this.frameIndex = -1;
   }

   public void draw(Graphics graphics) {
      if (this.frameIndex == -1) {
         this.frameIndex = 0;
      }

      try {
         // Centered on x and y by anchor 3; animation 1 has 11-pixel frames, so its step 0 reads
         // row 17 at source y 187.
         graphics.drawRegion(Assets.spriteImages[this.animationId], 0, frameIndices[this.animationId][this.frameIndex] * this.frameHeight, this.frameWidth, this.frameHeight, 0, this.x, this.y, 3);
      } catch (Exception e) {
         System.out.println(new StringBuffer(String.valueOf(frameIndices[this.animationId][this.frameIndex])).append(" >>> ").append(this.frameHeight).append(" >>> ").append(this.frameWidth).toString());
      }
   }

   public void nextFrame() {
      ++this.frameIndex;
      if (this.frameIndex >= frameIndices[this.animationId].length) {
         this.frameIndex = 0;
         // With loopCount 2 the sequence plays three times before finished is set, and frameIndex
         // is left at 0.
         if (this.loopCount == 0) {
            this.finished = true;
         } else {
            --this.loopCount;
         }
      }
   }

   public static void initTables() {
      // The three arrays are parallel with 31 entries each; new int[2] is a two-step sequence
      // showing row 0 both times.
      frameIndices = new int[][]{new int[2], {17, 16, 15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0}, {0, 1, 2, 3, 4, 5, 6, 7}, new int[1], {0, 1, 2, 3, 4, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4}, {0, 1}, {0, 1, 2, 3, 4, 5, 6, 7, 8}, {0, 1, 1}, {5, 5, 5, 0, 1, 2, 3, 4, 5, 6, 7, 8}, new int[1], {0, 1}, {0, 1}, new int[]{0, 0, 1, 1}, {0, 1, 2}, {0, 0, 0, 1, 1, 1, 2, 2, 2}, {0, 0, 1, 1, 2, 2}, {0, 0, 1, 1, 2, 2, 3, 3}, {0, 1, 2}, {0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1}, {0, 1, 2}, {0, 1, 2}, {0, 1, 2, 3, 4}, {0, 1, 2}, {0, 1, 2}, {0, 1, 2}, {0, 1, 2}, {0, 1, 2}, {0, 1, 2}, {0, 1, 2}, {17, 16, 15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0}, {0, 0, 0, 1, 1, 1, 2, 2, 2}};
      frameWidths = new int[]{52, 11, 12, 41, 14, 32, 12, 32, 10, 32, 16, 32, 32, 58, 64, 17, 31, 22, 32, 25, 25, 33, 21, 25, 24, 21, 21, 21, 32, 11, 40};
      frameHeights = new int[]{18, 11, 12, 38, 14, 32, 12, 32, 10, 32, 100, 32, 32, 38, 46, 36, 32, 22, 32, 14, 17, 18, 34, 27, 35, 34, 34, 34, 31, 11, 31};
   }

   /**
    * Constructors and draw need initTables to run again before use.
    */
   public static void clears() {
      frameIndices = null;
      frameWidths = null;
      frameHeights = null;
   }

   static {
      Static.regClass(21);
      initTables();
   }
}
