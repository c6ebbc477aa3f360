/*
 * The MIDP canvas that sets up shared static tables, turns device key codes into bit masks for the
 * engine, forwards hide and show events to the engine's pause flags, and shows the game's 240×348
 * frame at twice its size. paint() first widens the frame column by column into a 480×348 back
 * buffer, then doubles its height row by row onto the 480×696 screen. The constructor stores the
 * Display for later lookup and passes itself to a new GameLoop.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameCanvas extends Canvas
{
	/**
	 * Holds the frame at double width only; the height is doubled later, straight onto the screen.
	 */
	private Image backBuffer;
	private Graphics backGraphics;
	public static boolean soundOn;
	private static Display display;
	public static int[] toggles;
	public static boolean[] flagStates;
	public static final Font[] fonts;
	public static int[] tileData;
	public static final int[] palette;
	public static final int[] offsetTable;
	public static final int[] pairTable;

	static {
		GameCanvas.soundOn = false;
		// Both arrays have 18 entries, one per index from 0 to 17, matching the fonts array.
		GameCanvas.toggles = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1 };
		GameCanvas.flagStates = new boolean[] { false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false };
		// Every entry is a small plain system font except the last, a bold medium one.
		fonts = new Font[] { Font.getFont(0, 0, 8), Font.getFont(0, 0, 8), Font.getFont(0, 0, 8), Font.getFont(0, 0, 8), Font.getFont(0, 0, 8), Font.getFont(0, 0, 8), Font.getFont(0, 0, 8), Font.getFont(0, 0, 8),
				Font.getFont(0, 0, 8), Font.getFont(0, 0, 8), Font.getFont(0, 0, 8), Font.getFont(0, 0, 8), Font.getFont(0, 0, 8), Font.getFont(0, 0, 8), Font.getFont(0, 0, 8), Font.getFont(0, 0, 8),
				Font.getFont(0, 0, 8), Font.getFont(0, 1, 0) };
		GameCanvas.tileData = new int[] { 15, 0, 0, 1, 15, 0, 0, 1, 15, 0, 0, 1, 15, 0, 0, 1, 15, 0, 0, 1, 15, 0, 0, 1, 15, 0, 0, 1, 15, 0, 0, 1, 15, 0, 0, 1, 15, 0, 0, 1, 15, 0, 0, 1,
				15, 0, 0, 1, 15, 0, 0, 1, 15, 0, 0, 1, 15, 0, 0, 1, 15, 0, 0, 1, 15, 0, 0, 1, 15, 0, 0, 1, 15, 0, 0, 1 };
		final int[] altTileData = { 15, 0, 0, 3, 15, 0, 0, 3, 15, 0, 0, 3, 15, 0, 0, 3, 15, 0, 0, 3, 15, 0, 0, 3, 15, 0, 0, 3, 15, 0, 0, 3, 15, 0, 0, 3, 15, 0, 0, 3, 15, 0, 0, 3,
				15, 0, 0, 3, 15, 0, 0, 3, 15, 0, 0, 3, 15, 0, 0, 3, 15, 0, 0, 3, 15, 0, 0, 3, 15, 0, 0, 3 };
		palette = new int[] { 0, 0, 1, 16777215, 2, 16777215, 3, 0, 4, 0, 5, 16777215, 6, 16777215, 7, 0, 8, 0, 9, 16777215, 10, 16777215, 11, 16777215, 12, 16777215, 13, 16777215, 14, 16777215, 15,
				16777215, 16, 16777215, 17, 0 };
		offsetTable = new int[] { 300, 299, 302, 301, 312, 311, 306, 305, 308, 307, 302, 301, 304, 303, 296, 295, 296, 295, 296, 295, 296, 295, 310, 309, 298, 297, 306, 305, 308, 307 };
		pairTable = new int[] { 0, -1, 1, -1, 2, -1, 3, -1, 4, -1, 5, 395, 6, -1, 7, -1, 8, 400, 9, 403, 10, 401, 11, -1, 12, -1, 13, 396, 14, 397, 15, -1, 16, -1, 17, -1 };
		final String[] keyLabels = { "2", "8", "4", "6", "1", "3", "7", "9" };
	}

	public GameCanvas() {
		this.backBuffer = Image.createImage(480, 348);
		this.backGraphics = this.backBuffer.getGraphics();
		GameCanvas.display = Display.getDisplay(Main.instance);
		new GameLoop(this);
	}

	public static int noop(final int n) {
		return 0;
	}

	protected void sizeChanged(final int width, final int height) {
	}

	/**
	 * Option 0 treats arg as a platform request such as a URL and ignores any failure. Option 1
	 * turns sound on only for the exact string "1". Every option returns 0.
	 */
	public static int handleOption(final int option, final String arg) {
		switch (option) {
			case 0: {
				try {
					((MIDlet) Engine.midlet).platformRequest(arg);
				}
				catch (Exception ex) {
				}
				return 0;
			}
			case 1: {
				GameCanvas.soundOn = arg.equals("1");
			}
			default:
				return 0;
		}
	}

	/**
	 * Sets both flags before notifying, so the engine sees a pause request and knows a later
	 * showNotify follows a real hide.
	 */
	public void hideNotify() {
		Engine.pauseRequested = true;
		Engine.hidden = true;
		Main.instance.notifyPaused();
	}

	public void showNotify() {
		// Resumes only after a hide, so the first showing of the canvas never triggers a resume.
		if (Engine.hidden) {
			Main.instance.resumeRequest();
		}
		Engine.hidden = false;
	}

	/**
	 * Each result is a distinct bit: the number keys 2/8/4/6 give directions 1/2/4/8, 5 gives 16,
	 * and codes -6/-7 give 64/128, swapped when softKeysSwapped is set. Codes -36 and -37 are
	 * ignored, returning 0. Any other key tries the MIDP game action, and 8192 means unrecognised.
	 */
	public final int keyToMask(final int keyCode) {
		if (keyCode == -36 || keyCode == -37) {
			return 0;
		}
		if (keyCode == 53) {
			return 16;
		}
		if (keyCode == -6) {
			if (Engine.softKeysSwapped) {
				return 128;
			}
			return 64;
		}
		else {
			if (keyCode == -7) {
				if (Engine.softKeysSwapped) {
					return 64;
				}
				return 128;
			}
			else if (keyCode == 50) {
				return 1;
			}
			else if (keyCode == 56) {
				return 2;
			}
			else if (keyCode == 52) {
				return 4;
			}
			else if (keyCode == 54) {
				return 8;
			}
			else if (keyCode == 49) {
				return 256;
			}
			else if (keyCode == 51) {
				return 512;
			}
			else if (keyCode == 55) {
				return 1024;
			}
			else if (keyCode == 57) {
				return 2048;
			}
			else if (keyCode == 42) {
				return 4096;
			}
			else if (keyCode == 35) {
				return 16384;
			}
			else {
				try {
					// Game action codes follow MIDP: UP 1, LEFT 2, RIGHT 5, DOWN 6, FIRE 8.
					// getGameAction can throw on an invalid code, hence the catch.
					switch (super.getGameAction(keyCode)) {
						case 1: {
							return 1;
						}
						case 2: {
							return 4;
						}
						case 6: {
							return 2;
						}
						case 5: {
							return 8;
						}
						case 8: {
							return 16;
						}
						default: {
							return 8192;
						}
					}
				}
				catch (Exception ex) {
					return 8192;
				}
			}
		}
	}

	public void paint(final Graphics graphics) {
		this.backGraphics.drawImage(Engine.frameImage, 480, 0, 24);
		// Stretch the frame to double width, one column at a time
		for (int i = 0, j = 0; i < 240; ++i, j += 2) {
			// Each 2-pixel clip at x = 2i shows the image drawn at x = i, so target columns 2i and
			// 2i+1 take frame columns i and i+1.
			this.backGraphics.setClip(j, 0, 2, 348);
			this.backGraphics.drawImage(Engine.frameImage, i, 0, 0);
		}
		// Bottom-left anchoring at y 696 puts the buffer's rows at 348..695 before the row loop
		// overwrites them.
		graphics.drawImage(this.backBuffer, 0, 696, 36);
		// Then to double height, one row at a time
		for (int k = 0, l = 0; k < 348; ++k, l += 2) {
			// Row 2k and 2k+1 of the screen show buffer rows k and k+1. Example: screen row 10
			// comes from buffer row 5.
			graphics.setClip(0, l, 480, 2);
			graphics.drawImage(this.backBuffer, 0, k, 0);
		}
	}

	/**
	 * Returns null until the constructor has run.
	 */
	static Display getDisplay() {
		return GameCanvas.display;
	}
}
