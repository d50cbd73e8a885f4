/*
 * Shows a scrollable help page: the constructor wraps marked-up text into lines with a style each,
 * update eases a scroll offset toward a target moved by keyDown slots 8 and 2, and paint draws
 * only the visible rows in a clipped area under the titles.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class HelpScreen extends BaseScreen {

  private int scrollTarget;

  /**
   * Current pixel offset; it trails scrollTarget through the easing in update.
   */
  private int scrollPos;

  private int scrollVelocity;

  private int scrollForce;

  private int scrollMax;

  private String helpText;

  private String[] lines = null;

  private int[] lineStyles;

  public HelpScreen() {
    this.scrollMax = 10000;
    // Lines marked x1 use the heading font and x0 the body font; the marker and the character
    // after it are cut off below.
    this.helpText = "Chào mừng bạn đến với trò chơi Nam Quốc Sơn Hà! Bạn đã sẵn sàng cho chuyến phiêu lưu của mình chưa?\n"
        + "  \n" + "x1 I. Phím điều khiển\n"
        + "x0  * Phím mũi tên hoặc 2,4,6,8: Di chuyển nhân vật\n"
        + "x0  * Phím 5 hoặc phím chọn giữa: Đánh thường. Phím 1,3: Dùng kỹ năng khác nếu đã học\n"
        + "x0  * Phím 7: Sử dụng bình HP, Phím 9: Sử dụng bình MP (nếu còn)\n"
        + "x0  * Phím chọn trái: Mở Menu, Phím chọn phải: thay đổi mục tiêu nếu có nhiều đối tượng đứng cạnh.\n"
        + "x0  * Phím #: Chat.\n" +
            "x0  *  Phím *(sao): Mở menu mời bạn vào nhóm khi đang focus vào bạn.\n"+
        "x1 II. Cách chơi\n"
        + "x0  * Khi ở trong làng, bạn có thể gặp những nhân vật NPC để mua hoặc bán vật phẩm. Lưu ý phải vào nhà để có thể mua hoặc bán.\n"
        + "x0  * Bấm Menu, Nhân Vật: bạn sẽ có thể xem được Hành Trang, Trang Bị, Tiềm Năng, Kỹ Năng và Thông Tin nhân vật.\n"
        + "x0  * Khi đánh quái vật bạn sẽ nhận điểm kinh nghiệm và lên cấp. Khi lên cấp bạn sẽ được 5 điểm tiềm năng và 1 điểm kỹ năng. Hãy vào mục nhân vật để tăng chỉ số dựa trên số điểm mà bạn có được.\n"
        + "x1 Chúc các bạn có cuộc hành trình vui vẻ!";
    this.lines = null;
    this.rightSoftKey = new Button("Đóng", new DismissAction(this));
    this.lines = FontRenderer.headingFont.wrap(this.helpText, MainCanvas.width
        - 15);
    // Style carries over, so wrapped rows without a marker keep the style of the entry they came
    // from.
    int style = 0;
    this.lineStyles = new int[this.lines.length];
    for (int k = 0; k < this.lines.length; k++) {
      if (this.lines[k].startsWith("x0")) {
        this.lines[k] = this.lines[k].substring(3);
        style = 0;
      } else if (this.lines[k].startsWith("x1")) {
        this.lines[k] = this.lines[k].substring(3);
        style = 1;
      } else if (this.lines[k].startsWith("\n")) {
        this.lines[k] = this.lines[k].substring(1);
      }
      this.lineStyles[k] = style;
    }
  }

  public final boolean keyPressed(int key) {
    return super.keyPressed(key);
  }

  public final void paint(Graphics graphics) {
    graphics.setColor(4334592);
    graphics.fillRect(0, 0, MainCanvas.width, MainCanvas.height);
    FontRenderer.titleFont.drawString(graphics, "NAM QUỐC SƠN HÀ",
        (MainCanvas.width / 2), 5, 2);
    FontRenderer.subtitleFont.drawString(graphics, "Hướng dẫn",
        (MainCanvas.width / 2), 28, 2);
    graphics.translate(0, 50);
    // Content starts 50 pixels down and the clip ends 20 pixels above the bottom edge.
    graphics.setClip(0, 0, MainCanvas.width, MainCanvas.height - 20 - 50);
    graphics.translate(0, -this.scrollPos);
    for (int i = 0; i < this.lines.length; i++) {
      // Rows are 17 pixels apart and drawn if their 13-pixel band reaches the view: at scrollPos
      // 34, row 1 (17–30) is skipped and row 2 sits at the top.
      if (i * 17 + 13 >= this.scrollPos
          && i * 17 <= this.scrollPos + (MainCanvas.height - 50)) {
        FontRenderer font;
        if (this.lineStyles[i] == 0) {
          font = FontRenderer.helpTextFont;
        } else {
          font = FontRenderer.headingFont;
        }
        font.drawString(graphics, this.lines[i], 10, i * 17, 0);
      }
    }
    // Translation is undone absolutely and the full clip restored before BaseScreen paints over
    // the page.
    graphics
        .translate(-graphics.getTranslateX(), -graphics.getTranslateY());
    graphics.setClip(0, 0, MainCanvas.width, MainCanvas.height);
    super.paint(graphics);
  }

  public final void refresh() {
    super.refresh();
  }

  public final void update() {
    boolean keyPressed = false;
    if (this.scrollPos != this.scrollTarget) {
      // The offset moves about a quarter of the remaining distance per frame: target 10 from 0
      // gives force 40, a step of 40>>4 = 2, and a leftover of 8 kept for the next frame.
      this.scrollForce = this.scrollTarget - this.scrollPos << 2;
      this.scrollVelocity += this.scrollForce;
      this.scrollPos += this.scrollVelocity >> 4;
      this.scrollVelocity &= 15;
    }
    if (MainCanvas.keyDown[8]) {
      this.scrollTarget += 10;
      keyPressed = true;
    }
    if (MainCanvas.keyDown[2]) {
      this.scrollTarget -= 10;
      keyPressed = true;
    }
    // Limits apply only after a key moved the target, keeping it between -30 and scrollMax.
    if (keyPressed) {
      if (this.scrollTarget > this.scrollMax) {
        this.scrollTarget = this.scrollMax;
      }
      if (this.scrollTarget < -30) {
        this.scrollTarget = -30;
      }
    }
    super.update();
  }
}
