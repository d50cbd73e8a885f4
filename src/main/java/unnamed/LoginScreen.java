/*
 * Login form drawn over a moving view of map 0. The constructor builds the id and password fields
 * and fills them from stored values. Fire runs LoginAction, the left soft key RegisterAction, and
 * the right soft key is the focused field's clear button. Each update ticks both fields, swaps
 * focus on key index 2 or 8, and moves the camera one degree around a circle. Key presses go to
 * the focused field first, then to the base soft key handling. On the 20th update the layout is
 * rebuilt from the current canvas size.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LoginScreen extends BaseScreen {

	public TextField loginField;
	public TextField passwordField;
	/**
	 * 0 focuses the id field and 1 the password field. rightSoftKey and both focused flags are
	 * always changed together with it.
	 */
	int focusIndex;
	private int panelX;
	private int panelWidth;
	private int orbitX;
	private int orbitY;
	/**
	 * The camera target circles this point at orbitRadius, in the same units as
	 * GameScreen.targetX.
	 */
	private int centerX = 160;
	private int centerY = 160;
	private int orbitRadius = 128;
	private int angle = 0;
	/**
	 * Counts 0 to 51 while key index 2 is down, then wraps to 0.
	 */
	private int blinkTick = 0;
	private int introTick = 0;

	public LoginScreen() {
		TileMap.loadMap(0);
		MainCanvas.player.resize();
		orbitCamera();
		panelWidth = 110;
		// Centres the 110-wide panel; for example, midX 120 gives panelX 65.
		panelX = MainCanvas.midX - panelWidth / 2;
		loginField = new TextField();
		loginField.posY = MainCanvas.midY - 5;
		loginField.width = panelWidth;
		loginField.height = lineHeight + 2;
		loginField.focused = true;
		loginField.setInputMode(3);
		loginField.setText("");
		passwordField = new TextField();
		passwordField.posY = MainCanvas.midY + 33;
		passwordField.width = panelWidth;
		passwordField.height = lineHeight + 2;
		passwordField.focused = false;
		passwordField.setInputMode(2);
		passwordField.setText("");
		// The stored values replace the empty texts set just above.
		loginField.setText(RecordStorage.loadString("caroun"));
		passwordField.setText(RecordStorage.loadString("caropass"));
		loginField.posX = panelX;
		passwordField.posX = panelX;
		// Narrow screens of 200 px or less get the shortened labels.
		fireKey = new Button(
				MainCanvas.width > 200 ? "Đăng nhập" : "Đ.Nhập",
				new LoginAction(this));
		leftSoftKey = new Button(
				MainCanvas.width > 200 ? "Đăng ký" : "Đ.Ký",
				new RegisterAction(this));
		rightSoftKey = loginField.clearButton;
	}

	/**
	 * The focused field gets the key first. Only when it does not consume it do the base class
	 * soft keys run.
	 */
	public final boolean keyPressed(int keyCode) {
		if (focusIndex == 0) {
			if (loginField.onKey(keyCode)) {
				return true;
			}
		} else {
			if (passwordField.onKey(keyCode)) {
				return true;
			}
		}
		return super.keyPressed(keyCode);
	}

	public final void paint(Graphics graphics) {
		paintBackground(graphics);
		graphics.drawImage(Assets.logo, MainCanvas.midX, MainCanvas.midY - 70, 3);
		Assets.drawPanelBackground(graphics, MainCanvas.midY - 42);
		FontRenderer.regular.drawString(graphics, "Game ID:", panelX + 5, MainCanvas.midY - 18, 0);
		FontRenderer.regular.drawString(graphics, "Password:", panelX + 5, MainCanvas.midY + 20, 0);
		loginField.paint(graphics);
		// The clip goes back to the full canvas after each field, so later drawing is not cut to
		// whatever clip the field left.
		graphics.setClip(0, 0, MainCanvas.width, MainCanvas.height);
		passwordField.paint(graphics);
		graphics.setClip(0, 0, MainCanvas.width, MainCanvas.height);
		Assets.drawPanelBorder(graphics, MainCanvas.midY - 42);
		FontRenderer.small.drawString(graphics, "Hotline: 0123456789", panelX + 5, MainCanvas.midY + 70, 0);
		super.paint(graphics);
	}

	public final void show() {
		super.show();
	}

	/**
	 * Back to the login form after the connection is dropped: the focus returns to the id field
	 * and the screen is shown with nothing over it.
	 */
	public final void reset() {
		focusIndex = 0;
		loginField.focused = true;
		passwordField.focused = false;
		rightSoftKey = loginField.clearButton;
		MainCanvas.overlay = null;
		show();
	}

	public final void update() {
		loginField.update();
		passwordField.update();
		// lay the screen out again once the first frames have passed
		if (introTick < 20) {
			introTick++;
			if (introTick == 20) {
				MainCanvas.updateSize();
				MainCanvas.player.resize();
				orbitCamera();
				loginField.posY = MainCanvas.midY - 5;
				passwordField.posY = MainCanvas.midY + 33;
				MainCanvas.mapScreen.recalcBounds();
				// One y per quick slot, five in all; the third sits one pixel higher than the
				// rest.
				MainCanvas.player.quickSlotY = new int[] {
						MainCanvas.height - 19,
						MainCanvas.height - 19,
						MainCanvas.height - 20,
						MainCanvas.height - 19,
						MainCanvas.height - 19 };
				MainCanvas.player.resize();
				MainCanvas.player.infoPanel.x = 2;
				MainCanvas.player.infoPanel.y = MainCanvas.height - 40;
			}
		}
		if (MainCanvas.keyPressed[2]) {
			blinkTick++;
			if (blinkTick >= 52) {
				blinkTick = 0;
			}
		}
		// Pressed flags are cleared first, so a held key does not toggle the focus again on the
		// next update.
		if (MainCanvas.keyPressed[2] || MainCanvas.keyPressed[8]) {
			MainCanvas.clearKeyPressed();
			if (focusIndex == 0) {
				focusIndex = 1;
				loginField.focused = false;
				passwordField.focused = true;
				rightSoftKey = passwordField.clearButton;
			} else {
				focusIndex = 0;
				loginField.focused = true;
				passwordField.focused = false;
				rightSoftKey = loginField.clearButton;
			}
		}
		orbitCamera();
		super.update();
	}

	public final void orbitCamera() {
		// One degree per call; after 360 it wraps to 0.
		angle++;
		if (angle > 360) {
			angle = 0;
		}
		// The shift divides by 1024; for example, a Trig value of 1024 times radius 128 gives an
		// offset of 128.
		orbitX = Trig.cos(angle) * orbitRadius >> 10;
		orbitY = Trig.sin(angle) * orbitRadius >> 10;
		GameScreen.targetX = orbitX + centerX;
		GameScreen.targetY = orbitY + centerY;
		MainCanvas.player.updateCamera();
	}

	/**
	 * Clears any translation, clips to the canvas, shifts by the camera, then draws tiles and
	 * front effects. Objects and overlays are then drawn row by row over the player's visible
	 * range. Objects must be sorted by tileY, because the inner loop stops at the first object
	 * below row y. Each row redraws overlays for rows y, y-1 and y-2, so overlays cover objects
	 * from up to two rows further down. Any exception silently ends the painting.
	 */
	public static void paintBackground(Graphics g) {
		try {
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			g.setClip(0, 0, MainCanvas.width, MainCanvas.height);
			g.translate(-GameScreen.cameraX, -GameScreen.cameraY);
			TileMap.drawTiles(g);
			EffectList.front.paintAll(g);
			int idx = 0;
			if (TileMap.objects != null && TileMap.overlayIds != null) {
				for (int y = MainCanvas.player.startRow; y < MainCanvas.player.endRow; y++) {
					for (; idx < TileMap.objects.length
							&& TileMap.objects[idx].tileY <= y; idx++) {
						TileMap.objects[idx].paint(g);
					}
					for (int x = MainCanvas.player.startCol; x < MainCanvas.player.endCol; x++) {
						short overlayId;
						if ((overlayId = TileMap.overlayIds[y * TileMap.mapWidth
								+ x]) != 0) {
							// The overlay id picks a 16-pixel-high strip of the tile sheet; id 3
							// reads from source y 48.
							g.drawRegion(Assets.tileSheet, 0, overlayId << 4, 16, 16, 0,
									x << 4, y << 4, 0);
						}
						if (y > MainCanvas.player.startRow) {
							if ((overlayId = TileMap.overlayIds[(y - 1)
									* TileMap.mapWidth + x]) != 0) {
								g.drawRegion(Assets.tileSheet, 0, overlayId << 4, 16, 16, 0, x << 4,
										(y - 1) << 4, 0);
							}
						}
						if (y > MainCanvas.player.startRow + 1) {
							if ((overlayId = TileMap.overlayIds[(y - 2)
									* TileMap.mapWidth + x]) != 0) {
								g.drawRegion(Assets.tileSheet, 0, overlayId << 4, 16, 16, 0, x << 4,
										(y - 2) << 4, 0);
							}
						}
					}
				}
			}
			// Objects whose tileY lies past the last visible row are drawn last, on top.
			if (TileMap.objects != null) {
				for (; idx < TileMap.objects.length; idx++) {
					TileMap.objects[idx].paint(g);
				}
			}
			g.translate(-g.getTranslateX(), -g.getTranslateY());
		} catch (Exception ex) {
		}
	}
}
