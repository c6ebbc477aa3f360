/*
 * Drives the demo and upsell screens as a small state machine held in the static state field.
 * init(n) sets the state and builds that state's form, after which tick() reads keys and paint()
 * draws the current screen with its soft-key captions. The DEMO_INIT call reads the JAD attributes
 * that set demoMode (off, on or browser) and loads the logo once, and isEnabled reports whether
 * any mode survived those checks. Key bits 64 and 128 serve as left and right soft keys, which
 * Device.getKeyMap produces from the hardware soft keys. setMenuOption sends a chosen option
 * either to an upsell form or to the browser confirmation for demoUrl.
 */
import javax.microedition.lcdui.Graphics;

public class Demo
{
	public static int DEMO_TYPE 				= 1;

	/**
	 * Current screen, one of the DEMO_* values. It is set only by init and is read by tick and
	 * paint to pick their branch.
	 */
	private static int state;

	public static final int DEMO_NONE 				= 0;
	public static final int DEMO_INIT 				= 1;
	public static final int DEMO_PRE_SPLASH 			= 2;
	public static final int DEMO_POST_SPLASH 		= 3;
	public static final int DEMO_INGAME_SPLASH 		= 4;

	private final static int BG_COLOUR = 0;

	private static String demoUrl;
	private static DeviceImage imgLogo;
	private static Menu menuDemoDownload;
	private static Menu menuPreSplash;
	private static Menu menuGetTheGame;
	/**
	 * DEMO_OFF, DEMO_ON or DEMO_BROWSER. As a static int it starts at 0, which is DEMO_OFF, and
	 * only the wap-type attribute in init raises it.
	 */
	public static int demoMode;
	public static String demoEnabled;
	private static final int DEMO_OFF						= 0;
	private static final int DEMO_ON						= 1;
	private static final int DEMO_BROWSER 					= 2;
	
	public static String gameName;

	public static void init(int n)
	{
		state = n;

		if (state == DEMO_INIT)
		{
			gameName = Engine.getJadValue("MIDlet-Name");
			final String s = Engine.getJadValue("Glu-Wap-Type");
			// A missing attribute leaves demoMode unchanged, while a non-numeric one makes
			// Integer.valueOf throw NumberFormatException out of init.
			if (s != null) demoMode = Integer.valueOf(s).intValue();

			demoUrl = Engine.getJadValue("Glu-Demo-URL");
			// The URL and enabled checks run after the mode is parsed, so either can force
			// DEMO_OFF whatever was parsed; for example, type 2 with no URL ends as 0.
			if (demoUrl == null) demoMode = DEMO_OFF;
			
			demoEnabled = Engine.getJadValue("Glu-Demo-Enabled");
			// Only the exact string "true" keeps the mode, so "TRUE" or an absent value turns it
			// off.
			if (demoEnabled == null || !demoEnabled.equals("true"))	demoMode = DEMO_OFF;
			
			// The logo loads once and is kept across repeated init calls until close(true). A
			// missing resource leaves it null, and paint then skips drawing it.
			if (imgLogo == null)
			{
				final byte[] b = ResourceMaster.getResourceFromJar("demo.png");
				imgLogo = (b != null) ? new DeviceImage(b) : null;
			}
		}
		else if (state == DEMO_PRE_SPLASH)
		{
			Engine.debug("in demo");
			menuPreSplash = Engine.createForm(Engine.text[288], Engine.text[341], null, null, 13);
			Engine.setMenu(menuPreSplash, false);
			// Sets the same engine state as the in-game branch and clears buffered keys before the
			// form takes input.
			Engine.state = 30;
			Engine.resetAllKeyBuffers();
		}
		else if (state == DEMO_INGAME_SPLASH)
		{
			// demoMode picks text 339 or 340, filled with text 290 as its parameter. Any mode
			// other than DEMO_ON, including DEMO_BROWSER, gets 340.
			if (demoMode == DEMO_ON)
			{
				menuGetTheGame = Engine.createForm("", Engine.getText(339, new String[]{Engine.getText(290)}), null, Engine.menuMain, 3);
			}
			else
			{
				menuGetTheGame = Engine.createForm("", Engine.getText(340, new String[]{Engine.getText(290)}), null, Engine.menuMain, 3);
			}
			Engine.setMenu(menuGetTheGame, false);
			Engine.state = 30;
			Engine.resetAllKeyBuffers();
		}
		else if (state == DEMO_POST_SPLASH)
		{
			// Builds the same form as the in-game branch but does not show it with setMenu, change
			// Engine.state or reset keys.
			if (demoMode == DEMO_ON)
			{
				menuGetTheGame = Engine.createForm("", Engine.getText(339, new String[]{Engine.getText(290)}), null, Engine.menuMain, 3);
				
			}
			else
			{
				menuGetTheGame = Engine.createForm("", Engine.getText(340, new String[]{Engine.getText(290)}), null, Engine.menuMain, 3);
			}
			
		}
	}

	/**
	 * Only a final close releases the logo, URL and download menu. A non-final close keeps them,
	 * so a later init(DEMO_INIT) reuses the loaded logo.
	 */
	public static void close(final boolean bFinal)
	{
		if (bFinal)
		{
			imgLogo = null;
			demoUrl = null;
			menuDemoDownload = null;
		}
	}

	/**
	 * True for both DEMO_ON and DEMO_BROWSER.
	 */
	public static boolean isEnabled() { return demoMode != DEMO_OFF; }

	/**
	 * Index 0 yields a caption string and indexes 1 to 3 yield stored menus, so callers must cast.
	 * Any other index, and any menu not yet built, gives null.
	 */
	public static Object getMenuOption(final int i)
	{
		switch (i)
		{
		case 0: return Engine.getText(342);
		case 1: return menuDemoDownload;
		case 2: return menuPreSplash;
		case 3: return menuGetTheGame;
		}

		return null;
	}

	/**
	 * For option 0, DEMO_ON shows an upsell form built from text 339 with text 342. Every other
	 * mode asks for browser confirmation of demoUrl and falls back to the main menu if that setup
	 * throws.
	 */
	public static void setMenuOption(final int n, final String caption)
	{
		switch(n)
		{
		case 0:
			if(demoMode == DEMO_ON)
			{					
				Engine.setMenu(Engine.createForm("", Engine.getText(339, new String[]{Engine.getText(342)}), null, null, 3), false);
				Engine.state = 30;
				Engine.resetAllKeyBuffers();
			}   						
			else
			{
				try
				{
					Engine.resetAllKeyBuffers();
					Engine.setupConfirmBrowserMenu(demoUrl);
				}
				catch(Exception e)
				{
					Engine.setMenu(Engine.menuMain, false);
				}					
			}
			break;

		case 1:
			// Option 1 matches caption against text entries 31 and 32: the first opens the browser
			// confirmation as option 0 does, the second exits, and any other caption does nothing.
			if (caption == Engine.text[31])
			{
				try
				{
					Engine.resetAllKeyBuffers();
					Engine.setupConfirmBrowserMenu(demoUrl);
				}
				catch(Exception e)
				{
					Engine.setMenu(Engine.menuMain, false);
				}
			}
			else 
				if(caption == Engine.text[32])
				{
					Engine.exit();
				}
			break;
		}
	}

	public static void tick()
	{
		switch (state)
		{
		case DEMO_INIT:
		case DEMO_POST_SPLASH:
		case DEMO_INGAME_SPLASH:
			// The left soft key (bit 64) opens the browser confirmation only in DEMO_BROWSER mode,
			// and a failure is ignored, leaving the current screen. In other modes control falls
			// to the right-key check.
			if(Demo.demoMode == Demo.DEMO_BROWSER && Engine.key(64) )
			{
				try 
				{
					Engine.resetAllKeyBuffers();
					Engine.setupConfirmBrowserMenu(Demo.demoUrl);
				} 
				catch (final Exception e) {	}				
				break;
			}
			else if(Engine.key(128))
			{
				// Keys are cleared before returning to the main menu so the right soft key press
				// does not carry over.
				Engine.resetAllKeyBuffers();
				Engine.setMenu(Engine.menuMain, false);
				break;					
			}
			// tickMenu runs only when neither soft key acted, so a soft-key frame does not also
			// move the menu.
			Engine.tickMenu();
			break;

		case DEMO_PRE_SPLASH:
			// On the pre-splash, either the left soft key or fire (bit 16) continues into
			// setUpTodayExercise, and the right soft key exits.
			if(Engine.key(64) || Engine.key(16))
			{
				Engine.setUpTodayExercise();
				
			}
			else if(Engine.key(128))
			{					
				Engine.exit();
			}
			break;
		}
	}

	public static void paint(final Graphics graphics)
	{
		String sSoftLeft = "";
		String sSoftRight = "";
		final int FONT_ID = 0;
		final int TEXT_FONT_ID = 17;
		final int lineHeight = FontMgr.lineHeight[FONT_ID];
		final int textHeight = FontMgr.lineHeight[TEXT_FONT_ID];
		
		int UI_TEXT_INSET_X = 0;
		int UI_TEXT_INSET_Y = 0;
				
		switch(state)
		{
			case DEMO_INIT:
				if (demoMode == DEMO_ON)
				{
					Engine.menuCurrent.previous = Engine.menuCurrent.next = null;
					Engine.paintMenu(graphics);
					sSoftLeft = "";
					Engine.paintTooltips(graphics, 1);
				}
			break;
	
			case DEMO_PRE_SPLASH:
				Engine.menuCurrent.previous = null;
				Engine.paintMenu(graphics);
				
				// Text starts at y 120 and moves down by half the logo height when a logo is
				// drawn; a 60-pixel logo gives 150. The logo is centred on the 320x240 screen, at
				// x = (320 - width) / 2.
				int y = 120;
				if (imgLogo != null)
				{
					imgLogo.drawImage(graphics, (Device.WIDTH-imgLogo.width)>>1, (Device.HEIGHT-imgLogo.height)>>1);
					y += (imgLogo.height>>1);
				}
				// Each line is centred and stepped by the FONT_ID line height. menuPreSplash must
				// already exist from init(DEMO_PRE_SPLASH), or this throws NullPointerException.
				for (int i = 0; i<  menuPreSplash.text.length; i++)
				{
					FontMgr.drawString(FONT_ID, graphics, menuPreSplash.text[i], Device.WIDTH>>1, y, Graphics.HCENTER|Graphics.TOP);
					y += lineHeight;
				}
					
				sSoftLeft = Engine.text[307];
				sSoftRight = Engine.text[308];
				break;
	
			case DEMO_POST_SPLASH:
			case DEMO_INGAME_SPLASH:
				Engine.menuCurrent.previous = null;
				Engine.menuCurrent.next = null;
				Engine.paintMenu(graphics);
				// The left caption shows text 306 only in browser mode, matching tick, where the
				// left key acts only in that mode.
				sSoftLeft = demoMode == DEMO_BROWSER ? Engine.text[306] : "";
				Engine.paintTooltips(graphics, 1);
				break;
		}
		
		// Draw the soft key captions.
		graphics.setColor(BG_COLOUR);
	
		// Captions sit 2 pixels in from each edge with left and right anchors, and their top is
		// textHeight + 10 above the bottom; a textHeight of 15 would give y = 215.
		int x1 = UI_TEXT_INSET_X+2;
		int x2 = Device.WIDTH-(UI_TEXT_INSET_X+2);
		
		FontMgr.drawString(TEXT_FONT_ID, graphics, sSoftLeft, x1, Device.HEIGHT - textHeight - UI_TEXT_INSET_Y-10, Graphics.LEFT | Graphics.TOP);
		FontMgr.drawString(TEXT_FONT_ID, graphics, sSoftRight, x2, Device.HEIGHT - textHeight - UI_TEXT_INSET_Y-10, Graphics.RIGHT | Graphics.TOP);
			
		
	}

}
