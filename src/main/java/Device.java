/*
 * Supplies the full-screen canvas and the platform-specific pieces the engine calls into: a fixed
 * 320x240 screen size, per-font tables, sound and platform requests dispatched by function number,
 * vibration, backlight and key translation. getKeyMap turns raw key codes into engine bit values
 * (1 up, 2 down, 4 left, 8 right, 16 fire, 64 and 128 soft keys, 8192 for most other keys). In
 * text-entry menus it records letters in Engine.qwertyInput instead. hideNotify and showNotify
 * report canvas visibility to Engine, and the static ignoreNextHideNotify flag, set in getKeyMap,
 * lets one expected hide pass without raising an event.
 */
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

/*
 *   Device-specific canvas and platform handling.
 *
 */
public class Device extends GameCanvas implements Constants
{
	public static String CAMERA_LOCATOR 		= "capture://video";

	public static final String	DEVICE_FAMILY 	= "nokia_e61";
	public static final int		DEVICE_ID		= 5;

	public static final int WIDTH				= 320;
	public static final int HEIGHT				= 240;

	public final static boolean BUGGY_TO_UPPER_CASE = false;

	public static boolean USE_BITMAP_FONTS		= false;
	/**
	 * One entry per font id 0 to 17, the same count as the other per-font tables; only ids 15 to
	 * 17 are 1.
	 */
	public static int[] FONT_TYPE				= {
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1
	};

	/**
	 * Per font id, whether text is upper-cased; only ids 0 and 2 are.
	 */
	public static boolean[] FORCE_UPPERCASE = {
		true,
		false,
		true,
		false,
		false,
		false,
		false,
		false,
		false,
		false,
		false,
		false,
		false,
		false,
		false,
		false,
		false,
		false,
	};

    /**
     * All 18 font ids share the same small, plain system font.
     */
    public static final Font[] MIDP_FONT_FACES = {
    	Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
    };
    
    /**
     * Four values per font id, so the entries for font id n start at index 4n, and 18 ids give 72
     * values.
     */
    public static int[] MIDP_FONT_PROPS = {
			  15, 0, 0, 1,
			  15, 0, 0, 1,
			  15, 0, 0, 1,
			  15, 0, 0, 1,
			  15, 0, 0, 1,
			  15, 0, 0, 1,
			  15, 0, 0, 1,
			  15, 0, 0, 1,
			  15, 0, 0, 1,
			  15, 0, 0, 1,
			  15, 0, 0, 1,
			  15, 0, 0, 1,
			  15, 0, 0, 1,
			  15, 0, 0, 1,
			  15, 0, 0, 1,
			  15, 0, 0, 1,
			  15, 0, 0, 1,
			  15, 0, 0, 1
    };

    /**
     * Same four-per-id layout as MIDP_FONT_PROPS, with 3 instead of 1 as each id's last value.
     */
    public static final int[] MIDP_FONT_PROPS_S40V3 = {
    	15, 0, 0, 3,
    	15, 0, 0, 3,
    	15, 0, 0, 3,
    	15, 0, 0, 3,
    	15, 0, 0, 3,
    	15, 0, 0, 3,
    	15, 0, 0, 3,
    	15, 0, 0, 3,
    	15, 0, 0, 3,
    	15, 0, 0, 3,
    	15, 0, 0, 3,
    	15, 0, 0, 3,
    	15, 0, 0, 3,
    	15, 0, 0, 3,
    	15, 0, 0, 3,
    	15, 0, 0, 3,
    	15, 0, 0, 3,
    	15, 0, 0, 3
    };
    
	/**
	 * Pairs of a font id and a second value, one pair for each id from 0 to 17 in order.
	 */
	public static final int MIDP_FONT_COMPOSITIONS[] = { 0, 0, 1, 0xFFFFFF,
		2, 0, 3, 0, 4, 0, 5, 0xFFFFFF,
		6, 0xFFFFFF, 7, 0, 8, 0, 9, 0xFFFFFF,
		10, 0xFFFFFF, 11, 0,
		12, 0xFFFFFF, 13, 0xFFFFFF,
		14, 0xFFFFFF, 15, 0xFFFFFF, 16, 0xFFFFFF, 17, 0 };
	
	private static final int BMP_FONT_FACE_BLOCK = 0, BMP_FONT_FACE_BLOCK2 = 1, BMP_FONT_FACE_BLOCK3 = 2, BMP_FONT_FACE_BLOCK4 = 3,
		BMP_FONT_FACE_BLOCK5 = 4, BMP_FONT_FACE_BLOCK6 = 5, BMP_FONT_FACE_BLOCK7 = 6, BMP_FONT_FACE_BLOCK8 = 7, BMP_FONT_FACE_BLOCK9 = 8,
		BMP_FONT_FACE_BLOCK10 = 9, BMP_FONT_FACE_BLOCK11 = 10, BMP_FONT_FACE_BLOCK12 = 11, BMP_FONT_FACE_BLOCK13 = 12, BMP_FONT_FACE_BLOCK14 = 13,
		BMP_FONT_FACE_BLOCK15 = 14, BMP_FONT_FACE_BLOCK16 = 15, BMP_FONT_FACE_BLOCK17 = 16, BMP_FONT_FACE_BLOCK18 = 17;
	
	public static final int BMP_FONT_FACES[] = { 65845, 65844, 65847, 65846,
		65857, 65856, 65851, 65850, 65853, 65852,
		65847, 65846, 65849, 65848, 65841, 65840,
		65841, 65840, 65841, 65840, 65841, 65840,
		65855, 65854, 65843, 65842, 65851, 65850,
		65853, 65852 };
	
	/**
	 * Pairs of a font id and a second value, which is -1 for every id except 5, 8, 9, 10 and 14.
	 */
	public static final int BMP_FONT_COMPOSITIONS[] = { 0, -1, 1, -1, 2, -1,
		3, -1, 4, -1, 5, 65940, 6, -1, 7, -1, 8, 65945,
		9, 65948, 10, 65946, 11, -1, 12,
		-1, 13, -1, 14, 65942,
		15, -1, 16, -1, 17, -1 };
	
	public static final int HANDLE_EVENT_DELAY = 0;
	public static final int EVENT = 2;

	// D-pad
	private static final int KEY_UP_MAPPING 	= 50;
	private static final int KEY_DOWN_MAPPING 	= 56;
	private static final int KEY_LEFT_MAPPING 	= 52;
	private static final int KEY_RIGHT_MAPPING 	= 54;

	/**
	 * Keypad codes are the character codes of the digits (49 to 57 are '1' to '9'), so 2, 8, 4 and
	 * 6 steer, 5 fires and the corner digits give diagonals.
	 */
	private static final int KEY_UL_MAPPING 	= 49;
	private static final int KEY_UR_MAPPING 	= 51;
	private static final int KEY_DL_MAPPING 	= 55;
	private static final int KEY_DR_MAPPING 	= 57;

	// Function
	private static final int KEY_FIRE_MAPPING 	= 53;		// central key
	private static final int KEY_FIRE2_MAPPING 	= 48;		// bottom key
	private static final int KEY_STAR_MAPPING 	= 42;		// star key
	private static final int KEY_POUND_MAPPING 	= 35;		// # key

	// Soft keys
	private static final int KEY_SOFTLEFT 		= -6;
	/**
	 * Soft keys and the wheel report negative codes, as MIDP does for non-character keys.
	 */
	private static final int KEY_SOFTRIGHT 		= -7;

	// Wheel
	private static final int KEY_WHEEL_UP		= -1;
	private static final int KEY_WHEEL_DOWN		= -2;
	private static final int KEY_WHEEL_CLICK	= -5;
	/**
	 * Digits in the order up, down, left, right, then up-left, up-right, down-left and down-right,
	 * matching the mapping constants above.
	 */
	public static final String STRING_8WAY[] = new String[]{ "2", "8", "4", "6", "1", "3", "7", "9" };

	private int	m_currentDevice;
	private String m_deviceName;

	public Device()
	{
		// Passing false keeps key events flowing to the key callbacks rather than suppressing them
		// in favour of getKeyStates.
		super(false);

		// Full-screen mode removes the system soft-key bar, which is why screens such as
		// Demo.paint draw their own captions.
		setFullScreenMode(true);

		System.out.println("hasPointerEvents() " + hasPointerEvents());

		System.out.println("media " + System.getProperty( "video.snapshot.encodings" ));

	}

	/**
	 * Ignored, because all layout uses the fixed WIDTH and HEIGHT.
	 */
	protected void sizeChanged(int w, int h) {}

	public static int soundFunction(int nFunction){	return soundFunction(nFunction,0);}

	/**
	 * Function 0 initialises, 1 stops and 3 plays param. Function 2 returns 1 when
	 * DeviceSound.resume reports true and 0 otherwise; every other function, including unknown
	 * numbers, returns 0.
	 */
	public static int soundFunction(int nFunction, int param)
	{
		switch(nFunction)
		{
			case SOUND_INIT:
			{
				DeviceSound.init();
				break;
			}
			case SOUND_STOP:	DeviceSound.stop();				break;
			case SOUND_RESUME:	return DeviceSound.resume() ? 1 : 0;
			case SOUND_PLAY:	DeviceSound.play(param);		break;
		}

		return 0;
	}


	public byte[] getDataFromFile(String name){ return null; }

	/**
	 * Function 0 passes param to platformRequest and ignores its failures. Function 1 turns bitmap
	 * fonts on only for "1", and a null param there throws NullPointerException. Both always
	 * return 0.
	 */
	public static int deviceFunction(int nFunction, String param) throws Exception
	{
		switch(nFunction)
		{
			case DEVICE_PLATFORM_REQUEST:
			{
				try
				{
					((MIDlet)Engine.parent).platformRequest(param);
				}
				catch (Exception e) {}
				break;
			}

			case DEVICE_INIT_FONT:
			{
				USE_BITMAP_FONTS = param.equals("1");
				break;
			}
		}
		return 0;
	}

	public static void vibrate(int ms)
	{
		// Vibrates only when the engine's vibration setting is on.
		if (Engine.vibrateOn)
		{
			Display.getDisplay(Main.instance).vibrate(ms);
		}
	}

	public void setBackLight(boolean bAlwaysOn)
	{
		DeviceControl.setLights(0, 100);
	}

	public void paint(Graphics g) {}

	/**
	 * When the canvas is hidden, raises both handleEvent and hideNotify on the engine, unless
	 * getKeyMap expected this hide. In that case the flag is consumed and nothing is raised, so
	 * only one hide is skipped per key.
	 */
	public void hideNotify()
	{
		if(ignoreNextHideNotify) ignoreNextHideNotify = false;
		else
		{
			Engine.handleEvent = true;
			Engine.hideNotify = true;
		}
	}

	/**
	 * Only clears the hidden flag; a handleEvent raised on hide stays set.
	 */
	public void showNotify() { Engine.hideNotify = false; }

	/**
	 * The checks run in order: hide-causing keys first, then states 2 and 4 turn every key into
	 * 8192, then soft keys, then text-entry menus, then the keypad. Moving a check changes which
	 * keys escape the earlier ones.
	 */
	public int getKeyMap(int keyCode)
	{
		if(keyCode == -36 || keyCode == -37)
		{
			// These keys hide the canvas; skip the hideNotify that follows.
			if (Engine.state == 100)
			{
				// In engine state 100 the hide is skipped only when a game world exists and
				// GameWorld.state is 3; in any other engine state it always is. Either way the key
				// maps to 0.
				if (Engine.instance.gameWorld != null && GameWorld.state == 3)
				{
					ignoreNextHideNotify = true;
				}
			}
			else
			{
				ignoreNextHideNotify = true;
			}
			return K_NOKEY;
		}

		if(Engine.state == 2 || Engine.state == 4)
		{
			return K_OTHER;
		}

		if(keyCode == KEY_SOFTLEFT)
		{
			// reverseTooltips swaps the soft keys, so left gives 128 and right gives 64.
			return Engine.reverseTooltips ? K_SOFT_BACK : K_SOFT_SELECT;
		}
		else 
			if(keyCode == KEY_SOFTRIGHT)
			{
				return Engine.reverseTooltips ? K_SOFT_SELECT : K_SOFT_BACK;
			}

		// Menu types 4 and 8 take letters: either case maps to 0 to 25 (A or a gives 0, Z or z
		// gives 25), space gives -33 and anything else gives -1, stored in Engine.qwertyInput. The
		// key returns 0 so no action bit fires, but soft keys were handled above and still work.
		if (Engine.menuCurrent != null && 
			(Engine.menuCurrent.type == Menu.TEXT_INPUT ||
			Engine.menuCurrent.type == Menu.TEXT_INPUT_NUMERIC))
		{
			int qwertyChar = -1;

			switch(keyCode)
			{
				case 32:  qwertyChar = -33; break;

				case 65:  case 97: qwertyChar = 0; break;
				case 66:  case 98: qwertyChar = 1; break;
				case 67:  case 99: qwertyChar = 2; break;
				case 68:  case 100: qwertyChar = 3; break;
				case 69:  case 101: qwertyChar = 4; break;
				case 70:  case 102: qwertyChar = 5; break;
				case 71:  case 103: qwertyChar = 6; break;
				case 72:  case 104: qwertyChar = 7; break;
				case 73:  case 105: qwertyChar = 8; break;
				case 74:  case 106: qwertyChar = 9; break;
				case 75:  case 107: qwertyChar = 10; break;
				case 76:  case 108: qwertyChar = 11; break;
				case 77:  case 109: qwertyChar = 12; break;
				case 78:  case 110: qwertyChar = 13; break;
				case 79:  case 111: qwertyChar = 14; break;
				case 80:  case 112: qwertyChar = 15; break;
				case 81:  case 113: qwertyChar = 16; break;
				case 82:  case 114: qwertyChar = 17; break;
				case 83:  case 115: qwertyChar = 18; break;
				case 84:  case 116: qwertyChar = 19; break;
				case 85:  case 117: qwertyChar = 20; break;
				case 86:  case 118: qwertyChar = 21; break;
				case 87:  case 119: qwertyChar = 22; break;
				case 88:  case 120: qwertyChar = 23; break;
				case 89:  case 121: qwertyChar = 24; break;
				case 90:  case 122: qwertyChar = 25; break;
			}

			if(qwertyChar != -1)
			{
				Engine.qwertyInput = qwertyChar;
			}
			else
			{
				Engine.qwertyInput = -1;
			}

			return K_NOKEY;
		}

		// Outside text entry, letters G, T, B, F and H in either case stand in for fire, up, down,
		// left and right, so 't' (116) gives 1.
		if (keyCode == KEY_FIRE_MAPPING || keyCode == 71 || keyCode == 103)		return K_FIRE;
		else if(keyCode == KEY_UP_MAPPING || keyCode == 84 || keyCode == 116 ) 		return K_UP;
		else if(keyCode == KEY_DOWN_MAPPING || keyCode == 66 || keyCode == 98 ) 	return K_DOWN;
		else if(keyCode == KEY_LEFT_MAPPING || keyCode == 70 || keyCode == 102 ) 	return K_LEFT;
		else if(keyCode == KEY_RIGHT_MAPPING || keyCode == 72 || keyCode == 104 ) 	return K_RIGHT;
		else if(keyCode == KEY_UL_MAPPING) 										return K_UL;
		else if(keyCode == KEY_UR_MAPPING) 										return K_UR;
		else if(keyCode == KEY_DL_MAPPING) 										return K_DL;
		else if(keyCode == KEY_DR_MAPPING) 										return K_DR;
		else if(keyCode == KEY_STAR_MAPPING)									return K_STAR;
		else if(keyCode == KEY_POUND_MAPPING)									return K_POUND;
		else if(keyCode == 100 || keyCode == 107 || keyCode == -10)				return K_OTHER;
		else
		{
			// Codes 100, 107 and -10 map straight to 8192. Any other code falls back to the canvas
			// game action, and unknown actions or a failing lookup also give 8192.
			try
			{
				switch(this.getGameAction(keyCode))
				{
					case Canvas.UP : return K_UP;
					case Canvas.LEFT : return K_LEFT;
					case Canvas.RIGHT : return K_RIGHT;
					case Canvas.DOWN : return K_DOWN;
					case Canvas.FIRE : return K_FIRE;
					default : return K_OTHER;
				}
			}
			catch(Exception e)
			{
 				return K_OTHER;
 			}
		}
	}

	public static void drawARGBRect(Graphics g, int argb, int x, int y, int width, int height)
	{
		// Sets the colour through DirectGraphics so the alpha byte of argb is applied, then fills
		// with the plain Graphics; 0x80000000 gives a half-transparent black fill.
		DirectUtils.getDirectGraphics(g).setARGBColor(argb);
        g.fillRect(x, y, width, height);
	}


	public String[] getPhotoFileNames()
	{
		return null;
	}

	/**
	 * Set by getKeyMap for keys that hide the canvas and cleared by the next hideNotify. Because
	 * it is static, all Device instances share it.
	 */
	public static boolean ignoreNextHideNotify = false;
	public static int[] buffer = null;
}
