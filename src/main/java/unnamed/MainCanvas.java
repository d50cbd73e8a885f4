/*
 * Drives the game from one thread: each frame it updates the active dialog, the popup menu, the
 * overlay and the current screen, in that order, then paints them in the reverse order. Key events
 * are turned into a 14-slot table, kept in the static arrays keyDown and keyPressed, which the
 * screens read during their update. All state is static and reached through instance. The arrays,
 * popup menu and message boxes come from cinitclone when the class loads, and the constructor
 * builds the screens, so the constructor must run before updateSize or the loop. Message helpers
 * swap the shared overlay.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;

// Main game canvas: runs the game loop and tracks key and pointer state.
public final class MainCanvas extends Canvas implements Runnable
{
	/**
	 * Set by the constructor; updateSize reads the canvas size through it.
	 */
	public static MainCanvas instance = null;

	/**
	 * run repeats while this is true; setting it false ends the loop after the current frame.
	 */
	public static boolean running = false;

	/**
	 * Set per slot by handleKey; in this class only clearKeyPressed resets it, so readers consume
	 * a press by setting the slot false themselves.
	 */
	public static boolean[] keyPressed;

	/**
	 * Flagged by keyReleased; this class never clears it.
	 */
	private static boolean[] keyReleased;

	/**
	 * True from a press until its release, or until clearKeyDown wipes it.
	 */
	public static boolean[] keyDown;

	public static boolean pointerDown = false;

	/**
	 * Last position from a press, drag or release; run hands it to the current screen every frame,
	 * whether or not the pointer is down.
	 */
	private static int pointerX = 0;

	private static int pointerY = 0;

	/**
	 * Runs 1 to 10000, then wraps: the frame after 10000 reads 0.
	 */
	public static int   frame = 0;

	public static int width  = 0;

	public static int height = 0;

	/**
	 * Half the canvas size, rounded down: a 175-pixel width gives 87.
	 */
	public static int midX = 0;

	public static int midY = 0;

	private static boolean swappedSoftKeys = false;

	public static BaseScreen     currentScreen = null;

	public static Menu           characterList    = null;

	public static SpriteBank     spriteBank    = null;

	public static OverlayCloser overlayCloser = null;

	public static GameScreen    player        = null;

	public static Random          random;

	public static PopupMenu     popupMenu;

	public static LoginScreen    loginScreen  = null;

	public static ServerConfig   serverConfig  = null;

	/**
	 * Holds one box at a time; each show helper replaces it, and the delayed box only takes it
	 * when it is null.
	 */
	public static OverlayScreen       overlay       = null;

	public static SelectionDialog activeDialog  = null;

	public static HelpScreen     guideScreen           = null;

	public static MapScreen mapScreen = null;

	public static MessageBox messageBox;

	/**
	 * A second box, so a delayed or callback message can be prepared without disturbing
	 * messageBox.
	 */
	private static MessageBox delayedMessageBox;

	/**
	 * Frames left before delayedMessageBox is shown; 0 means none is pending.
	 */
	private static int delayFrames = 0;

	public MainCanvas()
	{
		instance = this;
		// Full-screen mode is set before updateSize, so width and height are read in that mode.
		setFullScreenMode(true);
		System.gc();
		// Soft keys are remapped in keyPressed and keyReleased only when the key code for game
		// action 8 (FIRE) reads -20.
		swappedSoftKeys = getKeyCode(8) == -20;
		updateSize();
		characterList = new Menu();
		spriteBank = new SpriteBank();
		player = new GameScreen();
		loginScreen= new LoginScreen();
		guideScreen = new HelpScreen();
		serverConfig = new ServerConfig();
		mapScreen = new MapScreen();
		overlayCloser = new OverlayCloser();
		// The game opens on the login screen.
		loginScreen.show();
	}

	public static void updateSize()
	{
		width  = instance.getWidth();
		height = instance.getHeight();
		midX = width / 2;
		midY = height / 2;
	}

	public final void startLoop()
	{
		(new Thread(this)).start();
	}

	public final void run()
	{
		running = true;
		while(running)
		{
			try
			{
				// Start time for the 10 ms frame budget below.
				long frameStart = System.currentTimeMillis();
				if(++frame > 10000)
				{
					frame = 0;
				}
				// While a dialog handler exists it takes the frame's input. keyPressed (via
				// clearKeyPressed) and keyDown (via clearKeyDown) are wiped before the layers below
				// update.
				if(activeDialog != null)
				{
					activeDialog.update();
					clearKeyPressed();
					clearKeyDown();
				}
				if(popupMenu.visible)
				{
					popupMenu.handleInput();
					popupMenu.settle();
				}
				if(overlay != null)
				{
					overlay.update();
				}
				if(currentScreen != null)
				{
					currentScreen.update();
					// The screen gets the stored position every frame, even when the pointer is
					// up, so it has to check pointerDown to tell a held pointer from a stale one.
					currentScreen.pointerPressed(pointerX, pointerY);
				}
				// Counts down once per frame; the short-circuit leaves it at 0 once reached. If
				// another overlay is up on the frame it hits 0, the delayed box is not shown.
				// Example: a delay of 3 shows it at the end of the third frame after the call.
				if(delayFrames > 0 && --delayFrames == 0 && overlay == null)
				{
					overlay = delayedMessageBox;
				}
				repaint();
				// serviceRepaints waits for paint to finish, so the measured frame time includes
				// drawing.
				serviceRepaints();
				long frameTime = System.currentTimeMillis() - frameStart;
				try
				{
					// Frames are padded to at least 10 ms: a 3 ms frame sleeps 7 ms, and a 12 ms
					// frame still sleeps 1 ms.
					if (frameTime < 10)
						Thread.sleep(10 - frameTime);
					else
						Thread.sleep(1);
				}
				catch (InterruptedException ie)
				{
				}
			}
			catch (Exception ex)
			{
				// An exception in a frame is printed and the loop goes on with the next frame.
				ex.printStackTrace();
			}
		}
	}

	protected final void keyPressed(int keyCode)
	{
		// Remap key codes on devices whose soft keys report differently
		if (swappedSoftKeys)
		{
			// keyReleased has the same table; both must change together, or a press and its
			// release land in different slots.
			switch(keyCode)
			{
			case -23:
				keyCode = -8;
				break;
			case 22:
			case -22:
				keyCode = -7;
				break;
			case 21:
			case -21:
				keyCode = -6;
				break;
			case -20:
				keyCode = -5;
				break;
			case -6:
				keyCode = -2;
				break;
			case -5:
				keyCode = -4;
				break;
			case -2:
				keyCode = -3;
				break;
			}
		}
		// Code 10 is folded into -5, which handleKey puts in slot 5.
		if(keyCode == 10)
		{
			keyCode = -5;
		}
		// With a dialog up, the key goes to the dialog and is recorded in the tables, then is
		// still offered to the current screen.
		if(activeDialog != null)
		{
			activeDialog.handleKey(keyCode);
			handleKey(keyCode);
		}
		// The screen returns true when it has used the key; only otherwise is the key recorded.
		// currentScreen must be non-null here.
		if(!currentScreen.keyPressed(keyCode))
		{
			handleKey(keyCode);
		}
	}

	/**
	 * Literal codes are matched first: 48 to 57 (the '0' to '9' keys) fill slots 0 to 9, '*' slot
	 * 10, '#' slot 11, -5 slot 5, -21 or -6 slot 12, -22 or -7 slot 13. Other codes fall back to
	 * the game action, laid out like a keypad: up 2, left 4, right 6, down 8, fire 5. Codes
	 * matching nothing change no slot.
	 */
	private void handleKey(int keyCode)
	{
			switch(keyCode)
			{
			case 48:
			case 49:
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:
				// Example: '7' is code 55, so slot 55 - 48 = 7.
				keyDown[keyCode - 48] = true;
				keyPressed[keyCode - 48] = true;
				return;
			case 42:
				keyDown[10] = true;
				keyPressed[10] = true;
				return;
			case 35:
				keyDown[11] = true;
				keyPressed[11] = true;
				return;
			case -5:
				keyDown[5] = true;
				keyPressed[5] = true;
				return;
			case -21:
			case -6:
				keyDown[12] = true;
				keyPressed[12] = true;
				return;
			case -22:
			case -7:
				keyDown[13] = true;
				keyPressed[13] = true;
				return;
			}
			switch(getGameAction(keyCode))
			{
			case 1:
				keyDown[2] = true;
				keyPressed[2] = true;
				return;
			case 6:
				keyDown[8] = true;
				keyPressed[8] = true;
				return;
			case 2:
				keyDown[4] = true;
				keyPressed[4] = true;
				return;
			case 5:
				keyDown[6] = true;
				keyPressed[6] = true;
				return;
			case 8:
				keyDown[5] = true;
				keyPressed[5] = true;
				return;
			default:
				return;
			}
	}

	/**
	 * Releases get the same remap and the 10-to-fire translation. They are not passed to the
	 * dialog or screen; they only clear keyDown and flag keyReleased.
	 */
	protected final void keyReleased(int keyCode)
	{
		if (swappedSoftKeys)
		{
			switch(keyCode)
			{
			case -23:
				keyCode = -8;
				break;
			case 22:
			case -22:
				keyCode = -7;
				break;
			case 21:
			case -21:
				keyCode = -6;
				break;
			case -20:
				keyCode = -5;
				break;
			case -6:
				keyCode = -2;
				break;
			case -5:
				keyCode = -4;
				break;
			case -2:
				keyCode = -3;
				break;
			}
		}
		if(keyCode == 10)
		{
			keyCode = -5;
		}

		// Uses the same slots as handleKey, so each release clears the slot its press set.
		switch (keyCode)
		{
		case 48:
		case 49:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:
			keyDown[keyCode - 48] = false;
			keyReleased[keyCode - 48] = true;
			return;
		default:
			switch(keyCode)
			{
			case 35:
				keyDown[11] = false;
				keyReleased[11] = true;
				return;
			case 42:
				keyDown[10] = false;
				keyReleased[10] = true;
				return;
			case -5:
				keyDown[5] = false;
				keyReleased[5] = true;
				return;
			case -21:
			case -6:
				keyDown[12] = false;
				keyReleased[12] = true;
				return;
			case -22:
			case -7:
				keyDown[13] = false;
				keyReleased[13] = true;
				return;
			default:
				switch(getGameAction(keyCode))
				{
				case 1:
					keyDown[2] = false;
					keyReleased[2] = true;
					return;
				case 2:
					keyDown[4] = false;
					keyReleased[4] = true;
					return;
				case 5:
					keyDown[6] = false;
					keyReleased[6] = true;
					return;
				case 6:
					keyDown[8] = false;
					keyReleased[8] = true;
					return;
				case 8:
					keyDown[5] = false;
					keyReleased[5] = true;
					break;
				}
				return;
			}
		}
	}

	protected final void pointerDragged(int x, int y)
	{
		// Drags only move the stored position; pointerDown is left as it is.
		pointerX=x; pointerY=y;
	}

	protected final void pointerPressed(int x, int y)
	{
		pointerDown=true;
		pointerX=x; pointerY=y;
	}

	protected final void pointerReleased(int x, int y)
	{
		pointerDown=false;
		pointerX=x; pointerY=y;
	}

	public static void clearKeyDown()
	{
		// 14 matches the array length set in cinitclone.
		for (int i = 0; i < 14; i++)
		{
			keyDown[i] = false;
		}
	}

	public static void clearKeyPressed()
	{
		for (int i = 0; i < 14; i++)
		{
			keyPressed[i] = false;
		}
	}

	/**
	 * Later layers cover earlier ones, so the dialog is drawn on top. popupMenu must exist, since
	 * it is read without a null check.
	 */
	protected final void paint(Graphics g)
	{
		if(currentScreen != null)
		{
			currentScreen.paint(g);
		}
		if(overlay != null)
		{
			overlay.paint(g);
		}
		if (popupMenu.visible)
		{
			popupMenu.paint(g);
		}
		if (activeDialog != null)
		{
			activeDialog.paint(g);
		}
	}

	/**
	 * Zero comes back as 0; Integer.MIN_VALUE has no positive counterpart and is returned
	 * unchanged.
	 */
	public static int abs(int value)
	{
		if (value > 0)
		{
			return value;
		}
		return -value;
	}

	/**
	 * A pending delayed box can still appear afterwards, when its countdown ends.
	 */
	public static void clearOverlay()
	{
		overlay = null;
	}

	/**
	 * All these dialogs share messageBox, so each call replaces whatever it was showing. The
	 * showSpinner flag goes to the box's own.
	 */
	public static void showMessage(String msg, boolean showSpinner)
	{
		messageBox.setup(msg, null, new Button("OK", new CloseMessageAction()), null);
		messageBox.showSpinner = showSpinner;
		overlay = messageBox;
	}

	public static void showConfirm(String msg, Action action)
	{
		// Three button slots are filled; the middle one has an empty label but runs the same
		// action as the first.
		messageBox.setup(msg, new Button("Có", action), new Button("", action), new Button("Không", new CloseConfirmAction()));
		messageBox.showSpinner = false;
		overlay = messageBox;
	}

	public static void showConfirmWithCancel(String msg, Action confirmAction, Action cancelAction)
	{
		messageBox.setup(msg, new Button("Có", confirmAction), new Button("", confirmAction), new Button("Không", cancelAction));
		messageBox.showSpinner = false;
		overlay = messageBox;
	}

	public static void showCancelMessage(String msg, boolean showSpinner)
	{
		messageBox.setup(msg, null, new Button("Cancel", new CloseWaitBoxAction()), null);
		// The spinner is turned on in every case, with a single Cancel button.
		messageBox.showSpinner = true;
		overlay = messageBox;
	}

	public static void showInfo(String msg, boolean showSpinner)
	{
		// Passes no buttons and turns the spinner on; the box stays the overlay until another
		// helper replaces it or clearOverlay clears it.
		messageBox.setup(msg, null, null, null);
		messageBox.showSpinner = true;
		overlay = messageBox;
	}

	public static void showMessageAfter(String msg, boolean showSpinner, int delay)
	{
		// Only prepares the second box and starts the countdown; run shows it when delayFrames
		// reaches 0. A delay of 0 or less never shows it.
		delayedMessageBox.setup(msg, null, new Button("OK", new CloseDelayedMessageAction()), null);
		delayFrames = delay;
		delayedMessageBox.showSpinner = false;
	}

	public static void showOkCallback(String msg, Action action)
	{
		// Uses the second box but shows it at once, leaving delayFrames untouched.
		delayedMessageBox.setup(msg, null, new Button("OK", action), null);
		delayedMessageBox.showSpinner = false;
		overlay = delayedMessageBox;
	}


	/**
	 * This leaves the arrays, popup menu and message boxes null. cinitclone must run again before
	 * the canvas is used.
	 */
	public static void clears()
	{
		instance = null;
		running = false;
		keyPressed = null;
		keyReleased = null;
		keyDown = null;
		pointerDown = false;
		pointerX = 0;
		pointerY = 0;
		frame = 0;
		width = 0;
		height = 0;
		midX = 0;
		midY = 0;
		swappedSoftKeys = false;
		currentScreen = null;
		characterList = null;
		spriteBank = null;
		overlayCloser = null;
		player = null;
		random = null;
		popupMenu = null;
		loginScreen = null;
		serverConfig = null;
		overlay = null;
		activeDialog = null;
		guideScreen = null;
		mapScreen = null;
		messageBox = null;
		delayedMessageBox = null;
		delayFrames = 0;
	}

	static {
		// The arrays, random source, popup menu and both boxes are built when the class loads,
		// before any canvas exists.
		Static.regClass(18);
		cinitclone();
	}

	public static void cinitclone() {
		MainCanvas.keyPressed = new boolean[14];
		MainCanvas.keyReleased = new boolean[14];
		MainCanvas.keyDown = new boolean[14];
		// Seeded from the clock, so each run gets a different sequence.
		MainCanvas.random = new Random(System.currentTimeMillis());
		MainCanvas.popupMenu = new PopupMenu();
		MainCanvas.messageBox = new MessageBox();
		MainCanvas.delayedMessageBox = new MessageBox();
		MainCanvas.delayFrames = 0;
	}
}
