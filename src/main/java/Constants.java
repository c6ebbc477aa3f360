/**
 * Holds the compile-time constants shared across the program: descriptor attribute names, key
 * bitmasks, state codes for the camera, device, client and sound layers, sound and music IDs, RGB
 * colours and font indices. A class that implements the interface can use the names without
 * qualifying them. The values are inlined at compile time, so any class that uses one must be
 * recompiled after a change here. Several groups reuse the same small integers, so a value only
 * has meaning together with the group it came from.
 */
public interface Constants 
{
	/*********************************************************************************************
	***	FRAMEWORK OPTIONS
	**********************************************************************************************/
	// General flags
	static final boolean DEBUG = false;
	/**
	 * Like DEBUG, this is a compile-time false, so the compiler can drop any branch it guards.
	 */
	static final boolean DEBUG_TIMING = false;
	static final int DEMO_LENGTH = 30;
	
							
	/**
	 * The camera codes 22 to 24 lie outside both the device range (0 to 2) and the client range
	 * (10 to 16).
	 */
	static final int CAMERA_INIT = 22;
	static final int CAMERA_CLOSE = 23;
	static final int CAMERA_GOFROMCAMERA = 24;
	
	// Jad property locations
	static final String msSkPos = "Glu-Softkey-Reverse";
	/**
	 * Each string is an attribute name that is matched exactly, so its spelling and case must
	 * agree with the descriptor entry it reads.
	 */
	static final String msCheatMode = "Glu-Cheats-Enable";
	static final String msUpSellEnabled = "Glu-Upsell-Enabled";
	static final String msUpSellUrl = "Glu-Upsell-URL";
	static final String msWapType = "Glu-Wap-Type";
	static final String msmultiLang = "Glu-Locale";
	static final String msdemoMode = "Glu-Demo-Mode";
	static final String msdemoUrl = "Glu-Demo-URL";
	static final String msdemoEnabled = "Glu-Demo-Enabled";
	/*********************************************************************************************
	***	KEY DEFINES
	**********************************************************************************************/
	// Standard key mappings
	static final int K_NOKEY        = 0;
	/**
	 * Each direction and button has its own bit, so held keys combine with bitwise OR into one int
	 * and are tested with AND; for example, UP plus FIRE is 1|16 = 17, and 17 & K_FIRE is nonzero.
	 * K_NOKEY, zero, means that no bit is set.
	 */
	static final int K_UP           = 1;
	static final int K_DOWN         = 2;
	static final int K_LEFT         = 4;
	static final int K_RIGHT        = 8;
	static final int K_FIRE         = 16;
	static final int K_FIRE2        = 32;
	static final int K_SOFT_SELECT  = 64;
	static final int K_SOFT_BACK    = 128;
	/**
	 * The diagonals have their own bits and are not built from other keys, so K_UL (256) differs
	 * from K_UP|K_LEFT (5).
	 */
	static final int K_UL           = 256;
	static final int K_UR           = 512;
	static final int K_DL           = 1024;
	static final int K_DR           = 2048;
	static final int K_STAR    		= 4096;
	static final int K_OTHER    	= 8192;
	/**
	 * K_POUND is bit 14, the highest key bit, so every combination of key bits stays a positive
	 * int.
	 */
	static final int K_POUND    	= 16384;
	/**
	 * The wheel codes are negative, which no OR of the positive key bits can produce, so they
	 * never collide with a key mask.
	 */
	static final int K_WHEEL_UP    	= -1;
	static final int K_WHEEL_DOWN   = -2;
	
	/*********************************************************************************************
	***	DEVICE CONSTANTS
	**********************************************************************************************/
	static final int DEVICE_PLATFORM_REQUEST = 0;
	static final int DEVICE_INIT_FONT = 1;
	static final int DEVICE_INIT_FLIP_IMAGE = 2;
	
	/*********************************************************************************************
	***	CLIENT CONSTANTS
	**********************************************************************************************/
	// Client States
	static final int CLIENT_INIT				= 10;
	/**
	 * The client states run from 10 to 16 in steps of one.
	 */
	static final int CLIENT_START				= 11;
	static final int CLIENT_STOP				= 12;
	static final int CLIENT_SEND_NAME			= 13;
	static final int CLIENT_SEND_UPLOAD  		= 14;
	static final int CLIENT_REQUEST_LEADERBOARD = 15;
	static final int CLIENT_SEND_RESPONSE   	= 16;
	
	/*********************************************************************************************
	***	SOUND CONSTANTS
	**********************************************************************************************/
	// Sound state constants
	static final int SOUND_INIT        = 0;
    static final int SOUND_STOP        = 1;
    static final int SOUND_RESUME      = 2;
    static final int SOUND_PLAY        = 3;
    static final int SOUND_PREPARE     = 4;


    // Sound IDs
    static final int MUSIC_THEME				    = 0;
	/**
	 * The sound IDs 0 to 6 overlap with the music IDs further down; for example, 1 is both
	 * SOUND_BAD and MUSIC_MUSEUM.
	 */
	static final int SOUND_BAD  					= 1;
    static final int SOUND_CLICK 					= 2;
   	static final int SOUND_CONFIRM   				= 3;
   	static final int SOUND_CORRECT  	 			= 4;
	static final int SOUND_INCORRECT				= 5;
	static final int SOUND_GOOD  	= 6;
	
	
	
	/*********************************************************************************************
	***	COLOUR CONSTANTS
	**********************************************************************************************/
	// 24 bit RGB values, 8bits per subpixel
	static final int COL_WHITE 				    = 0xFFFFFF;
	/**
	 * The colours are 0xRRGGBB with no alpha byte; COL_RED, 0xC4051B, splits into red 196, green 5
	 * and blue 27.
	 */
	static final int COL_BLACK 				    = 0x000000;
	static final int COL_RED 				    = 0xC4051B;	
	/**
	 * This has the same value as COL_WHITE but is a separate constant, so changing one leaves the
	 * other as it is.
	 */
	static final int COL_MENU_BG		   	 	= 0xFFFFFF;
	static final int COL_MENU_SELECTED			= 0xAC4000;
	static final int COL_MENU_SELECTED_FILLRECT	= 0xFCDEC8;
	static final int COL_MENU_PRESENTER			= 0xA4B09D;
	static final int COL_MENU_PRESENTER_OUTLINE	= 0x808080; 
	static final int COL_TIMER_RECT		  		= 0x315952;
	static final int COL_BLUE 			  		= 0x0000FF;		
	static final int COL_YELLOW			  		= 0xF9F607;
	static final int COL_GREY			  		= 0x848284;
	static final int COL_GREEN			  		= 0x59AC4C;
	static final int COL_TOUCHPAD				= 0x76BBE1;
	static final int COL_MENU_UNSELECTED		= 0xFC984F;
	static final int COL_INGAME_BG				= 0xDDA577;
	static final int COL_SPLASH_BG				= 0xF8F18B;
	
	/*********************************************************************************************
	***	FONT / FONT COLOR CONSTANTS
	**********************************************************************************************/
	static final int FONT_COUNT					= 18;
	
	/**
	 * The font indices run from 0 to 17 with no gaps, and FONT_COUNT is one past the last, so an
	 * array of FONT_COUNT entries has a slot for each font; adding a font means raising
	 * FONT_COUNT.
	 */
	static final int SMALL_BLACK_FONT			= 0;
	static final int LARGE_WHITE_FONT 			= 1;
	static final int SMALL_WHITE_FONT			= 2;
	static final int LARGE_NUMBER_FONT_BLACK	= 3;
	static final int SMALL_NUMBER_FONT_BLACK	= 4;
	static final int LARGE_BLACK_FONT			= 5;
	static final int LARGE_BLACK_NOTEPAD_FONT	= 6;
	static final int LARGE_BAR_NUMBER_FONT_RED 	= 7;
	static final int LARGE_BAR_NUMBER_FONT_BRONZE = 8;
	static final int LARGE_BAR_NUMBER_FONT_SILVER = 9;
	static final int LARGE_BAR_NUMBER_FONT_GOLD = 10;
	static final int LARGE_SUDOKU_NUMBER_FONT = 11;
	static final int LARGE_FINAL_SCORE_FONT = 12;
	static final int LARGE_NUMBER_FONT_BLUE	=	13;
	static final int SMALL_NUMBER_FONT_GREY	= 14;
	// System fonts
	static final int SYSTEM_LARGE_BOLD			= 15;
	static final int SYSTEM_LARGE 				= 16;
	static final int SYSTEM_MEDIUM 				= 17;
	
	
	// **Font aliases
	static final int STATUS_FONT 	 			= SMALL_BLACK_FONT;
	static final int DIALOG_FONT 	 			= SMALL_BLACK_FONT;
	static final int NUMBERS_SMALL_FONT 		= SMALL_NUMBER_FONT_BLACK;
	static final int MENU_FONT 		 			= SMALL_BLACK_FONT;
	static final int NUMBERS_SMALL_FONT_GREY 	= SMALL_NUMBER_FONT_GREY;
	

	/*********************************************************************************************
	***	MUSIC CONSTANTS
	**********************************************************************************************/

	// Music IDs
    static final int MUSIC_MUSEUM  = 1;    // background music at museum
    /**
     * The music IDs in this group start at 1, while MUSIC_THEME above is 0.
     */
    static final int MUSIC_BG1     = 2;    // background music 1
    static final int MUSIC_BG2     = 3;    // background music 2
    static final int MUSIC_BG3     = 4;    // background music 3
    static final int MUSIC_WIN     = 5;    // winning music
    static final int MUSIC_LOSE    = 6;	   // losing music
    static final int MUSIC_SOUNDON = 7;	   // the sound on music
    
}
