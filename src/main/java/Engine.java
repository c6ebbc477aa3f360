/*
 * Runs the game: the full-screen canvas with its 50 ms loop thread, the keys, the text, the menus
 * and forms, the player profiles kept in RMS, and the screens that start and leave the exercises,
 * today's exercises, the records, the bonus games and the trial. Main creates it; the other
 * classes reach it through its statics and the instance.
 *
 * Engine.state is 2 on the splash and 4 on a trivia tip (every key is an "any key" there, see
 * Device.getKeyMap), 30 while a menu or form is current and 100 while a game runs.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class Engine extends Device implements Runnable
{
	/**
	 * The MIDlet that created the engine, kept as an Object and cast to MIDlet where
	 * getAppProperty or notifyDestroyed is needed.
	 */
	public static Object parent;
	/**
	 * Set in the constructor before the loop thread starts, so static code running on that thread
	 * can always reach the engine through it.
	 */
	public static Engine instance;
	public GameWorld gameWorld;
	public CrossPix crossPix;

	/**
	 * The loop in run continues while this is true; exit clears it, and the loop then stops before
	 * it renders again.
	 */
	public static boolean running;
	public static boolean handleEvent;
	public static boolean hideNotify;
	public static boolean saveRMSBeforeGMG;
	public static int state;
	/**
	 * Counts the loop's passes and goes up once after each render; freeAnimIndex uses it to choose
	 * an entry when every animation is busy.
	 */
	public static int tick;

	// Keys
	public static int keysPressed;
	/**
	 * Bits of every key that is down now. keyPressed and keyReleased update it on the event thread
	 * at once, not once per tick.
	 */
	public static int keysHeld;
	/**
	 * Raw key code of the last press copied in this tick, or 0 when no key was pressed.
	 */
	public static int keyUnmapped;
	public static int qwertyInput = -1;
	public static boolean reverseTooltips;
	/**
	 * keysQueued and keyQueuedUnmapped gather presses between ticks, and run moves them into
	 * keysPressed and keyUnmapped. keyHeldTicks counts ticks in which a key stayed down with no
	 * new press.
	 */
	private static int keysQueued, keyQueuedUnmapped, keyHeldTicks;
	/**
	 * Maps each raw key code that is down to the bits it set when pressed, so a release clears
	 * those bits. It is also the lock for every key field the two threads share.
	 */
	private static Hashtable keysDown = new Hashtable();

	// Text, menus and images
	public static String[] text;
	public static Menu menuCurrent;
	public static Menu menuMain;
	public static DeviceImage[] imgTips;
	public static DeviceImage imgGameBgTop;
	private static Menu menuSound, menuSettings, menuRecords, menuProfiles, menuCategories, menuBonus;
	private static Menu menuGames, menuDifficulty, menuPuzzles, menuIngame, menuNameEntry;
	private static Menu menuThanks, menuDeleteWarning, menuConfirmBrowser, menuExitDemo, menuDailyIntro;
	private static String browserUrl;
	/**
	 * chosenCategory is the row of GameWorld.GAME_MENU picked in the categories menu.
	 * pausedGameState is the GameWorld.state that resumeGame puts back.
	 */
	private static int chosenGame, chosenCategory, pausedGameState, afterTrivia;
	private static boolean renaming, resumeSound;
	/**
	 * Time of the last pause. resumeGame uses it to move the CrossPix start time forward by the
	 * length of the pause.
	 */
	private static long pausedAt;
	/**
	 * Back buffer that render draws every frame into; paint only copies it to the canvas.
	 */
	static Image screen;
	private static Graphics screenGraphics;

	// Settings
	public static boolean soundOn;
	public static boolean vibrateOn = true;
	public static int lastSound = -1;

	// Profiles
	public static Profile currentProfile;
	public static Vector profiles = new Vector();
	private static Profile profileToDelete;

	// The game being played
	public static int currentGameIndex;
	public static int currentDifficulty;
	public static int bonusGameIndex;
	/**
	 * -1, or any value of 0 or less, means no newly opened difficulty to announce;
	 * goToMainMenuFromGame shows the news only for 1 or 2.
	 */
	public static int unlockedDifficulty = -1;
	public static boolean showTrivia;
	public static Random random = new Random();

	// Today's exercises
	public static boolean dailyExersize;
	/**
	 * The four arrays below hold one entry per category, in GameWorld category order;
	 * setUpTodayExercise fills them.
	 */
	public static int[] todaysGames;
	public static int[] todaysDifficulties;
	public static int currentTodaysGameIndex;
	public static int[] todaysGamesScores;
	public static int todaysGameTotal;

	// CrossPix
	public static VectorAnimation[] vAnim;
	public static int EditorMode;
	public static boolean bEditorPuzzleExist;
	public static boolean bEditorSaveChanges;
	public static byte editorPuzzleGridSize = 15;
	public static int touchGameMode;

	private static final String RMS_NAME = "brain";
	/** Caller ids of the game names, indexed by sub type. */
	private static final int[] GAME_NAME_TEXT = {160, 159, 161, 162, 163, 164, 165, 166, 167, 168, 170, 169, 171, 172, 173, 174, 157, 158};
	/** Caller ids of the game descriptions, indexed by sub type. */
	private static final int[] GAME_DESC_TEXT = {176, 175, 178, 180, 181, 182, 184, 185, 186, 187, 189, 188, 177, 191, 192, 190, 193, 194};
	/** Caller ids of the category names, indexed by GameWorld category (observation, memory, calculation, reasoning). */
	private static final int[] CATEGORY_TEXT = {218, 215, 216, 217};

	/**
	 * Shows the canvas and starts the loop thread. init runs on that thread, so no text, menu or
	 * image exists until the thread's first pass.
	 */
	public Engine(Main midlet)
	{
		parent = midlet;
		instance = this;
		running = true;
		Display.getDisplay(midlet).setCurrent(this);
		Thread t = new Thread(this);
		t.setPriority(DeviceConstants.THREAD_PRIORITY);
		t.start();
	}

	/*********************************************************************************************
	***	LOOP
	**********************************************************************************************/

	public void run()
	{
		// Loads everything before the first pass, so tickEngine and render always find the text,
		// images and menus built.
		init();
		while (running)
		{
			long start = System.currentTimeMillis();
			// Each press is queued by the event thread and handed over here once, so keysPressed
			// shows it for exactly one tick. The held counter goes back to 0 on a new press or
			// when nothing is down, and goes up by one otherwise.
			synchronized (keysDown)
			{
				keysPressed = keysQueued;
				keyUnmapped = keyQueuedUnmapped;
				keysQueued = keyQueuedUnmapped = 0;
				keyHeldTicks = (keysHeld == 0 || keysPressed != 0) ? 0 : keyHeldTicks + 1;
			}
			tickEngine();
			// exit clears running from inside a tick; breaking here means nothing is drawn after
			// notifyDestroyed.
			if (!running)
			{
				break;
			}
			render();
			tick++;
			// Sleeps for what is left of the frame time; a slow frame still sleeps MINIMUM_SLEEP,
			// so the event thread always gets a turn.
			long sleep = DeviceConstants.REFRESH_DELAY - (System.currentTimeMillis() - start);
			try
			{
				Thread.sleep(Math.max(DeviceConstants.MINIMUM_SLEEP, sleep));
			}
			catch (InterruptedException e) {}
		}
	}

	private void init()
	{
		try
		{
			// The language file holds a short with the count, then that many UTF strings, read in
			// order into text, so a string's position in the file is its id.
			DataInputStream in = new DataInputStream(getClass().getResourceAsStream("/en.lang"));
			text = new String[in.readShort()];
			for (int i = 0; i < text.length; i++)
			{
				text[i] = in.readUTF();
			}
			in.close();
			deviceFunction(1, text[0]);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		for (int i = 0; i < FONT_COUNT; i++)
		{
			FontMgr.realise(i);
		}
		for (int i = 0; i < Menu.MENU_WIDTH.length; i++)
		{
			// Every menu type gets the same width: the screen less the padding on both sides.
			Menu.MENU_WIDTH[i] = WIDTH - 2 * DeviceConstants.MENU_WIDTH_PADDING;
		}
		reverseTooltips = "true".equals(getJadValue(msSkPos));
		screen = Image.createImage(WIDTH, HEIGHT);
		screenGraphics = screen.getGraphics();
		// The tips image is cut into 15 frames; paintTooltips draws frames 0 to 3 as the soft-key
		// tips.
		imgTips = new DeviceImage(ResourceMaster.getResource(Resources.TIPS_PNG)).divide(15);
		imgGameBgTop = new DeviceImage(ResourceMaster.getResource(Resources.GAMEBGTOP_PNG));
		vAnim = new VectorAnimation[150];
		for (int i = 0; i < vAnim.length; i++)
		{
			vAnim[i] = new VectorAnimation();
		}

		// Builds the game names, descriptions and category names from text through the id tables
		// above. This must come after the language load and before the menus that show these
		// names.
		GameWorld.GAME_NAMES = new String[GameWorld.NUM_GAMES];
		GameWorld.GAME_TYPE_DESCRIPTIONS = new String[GameWorld.NUM_GAMES];
		for (int i = 0; i < GameWorld.NUM_GAMES; i++)
		{
			GameWorld.GAME_NAMES[i] = text[GAME_NAME_TEXT[i]];
			GameWorld.GAME_TYPE_DESCRIPTIONS[i] = text[GAME_DESC_TEXT[i]];
		}
		// Both category name fields point to one array, so filling CATEGORY_NAMES fills
		// NEW_CATEGORY_NAMES too.
		GameWorld.CATEGORY_NAMES = GameWorld.NEW_CATEGORY_NAMES = new String[4];
		for (int i = 0; i < 4; i++)
		{
			GameWorld.CATEGORY_NAMES[i] = text[CATEGORY_TEXT[i]];
		}
		GameWorld.DIFFICULTY_NAME = new String[]{text[219], text[220], text[221]};
		GameWorld.MEDAL_NAMES = new String[]{text[222], text[223], text[224]};
		GameWorld.BONUS_NAMES = new String[GameWorld.NUM_BONUS_GAMES];
		for (int i = 0; i < GameWorld.NUM_BONUS_GAMES; i++)
		{
			// Bonus names are copied from GAME_NAMES, so they must be set after the loop above.
			GameWorld.BONUS_NAMES[i] = GameWorld.GAME_NAMES[GameWorld.BONUS_GAMES[i]];
		}

		// Loads before the settings menu is built, so its first labels match the saved sound and
		// vibration choices.
		loadRMS();
		Device.soundFunction(0);

		menuSound = new Menu(text[30], new String[]{text[31], text[32]}, Menu.MENU_SUB);
		menuSettings = new Menu(text[5], new String[]{text[soundOn ? 22 : 23], text[vibrateOn ? 24 : 25]}, Menu.MENU_SUB);
		menuRecords = new Menu(text[28], new String[]{text[11], text[9], text[10], text[19]}, Menu.MENU_SUB);
		menuProfiles = new Menu(text[14], new String[]{text[21], text[82], text[247], text[250]}, Menu.MENU_SUB);
		menuCategories = new Menu(text[4], GameWorld.CATEGORY_NAMES, Menu.MENU_SUB);
		menuBonus = new Menu(text[13], GameWorld.BONUS_NAMES, Menu.MENU_SUB);
		menuIngame = new Menu(text[6], new String[]{text[17], text[27]}, Menu.MENU_SUB);
		state = 2;
	}

	/**
	 * Leaving the splash: reads the trial's descriptor keys and builds the main menu for them.
	 */
	private void endSplash()
	{
		// The main menu is built here rather than in init because it depends on whether the trial
		// is enabled, which Demo.init decides.
		Demo.init(Demo.DEMO_INIT);
		Vector items = new Vector();
		int[] ids = {8, 4, 13, 28, 14, 5, 33, 35};
		for (int i = 0; i < ids.length; i++)
		{
			items.addElement(text[ids[i]]);
		}
		// The trial's own option goes just before the exit item, which always stays last.
		if (Demo.isEnabled())
		{
			items.addElement(Demo.getMenuOption(0));
		}
		items.addElement(text[7]);
		String[] main = new String[items.size()];
		items.copyInto(main);
		menuMain = new Menu(text[3], main, Menu.MENU_ROOT);
		// Clears the press that ended the splash, so the sound menu does not take it as a
		// selection.
		resetAllKeyBuffers();
		setMenu(menuSound, false);
	}

	private void tickEngine()
	{
		// handleEvent is raised from outside the loop. The sound is paused, and a running game is
		// paused too unless it is on its result screen (GameWorld.state 3).
		if (handleEvent)
		{
			handleEvent = false;
			Device.soundFunction(1);
			resumeSound = true;
			if (state == 100 && GameWorld.state != 3)
			{
				pauseGame();
			}
		}
		// Sound comes back only once hideNotify is false, so a pause that lasts several ticks
		// keeps it off until the canvas is shown again.
		if (resumeSound && !hideNotify)
		{
			resumeSound = false;
			Device.soundFunction(2);
		}

		switch (state)
		{
			case 2:
				if (keysPressed != 0)
				{
					endSplash();
				}
				break;
			case 4:
				if (keysPressed != 0)
				{
					// Any key on a trivia tip returns to the main menu; the reset keeps that press
					// from acting on the menu as well.
					resetAllKeyBuffers();
					setMenu(menuMain, false);
				}
				break;
			case 30:
				// Demo's own screens are ticked by Demo, name entry by the text-input code, and
				// every other menu or form by tickMenu.
				if (isDemoScreen())
				{
					Demo.tick();
				}
				else if (menuCurrent.type == Menu.TEXT_INPUT)
				{
					tickNameEntry();
				}
				else
				{
					tickMenu();
				}
				break;
			case 100:
				tickGame();
				break;
		}
	}

	private void render()
	{
		Graphics g = screenGraphics;
		g.setClip(0, 0, WIDTH, HEIGHT);
		switch (state)
		{
			case 2:
				cls(g, COL_SPLASH_BG);
				FontMgr.drawString(0, g, text[1], WIDTH >> 1, 90, Graphics.HCENTER | Graphics.TOP);
				FontMgr.drawString(0, g, text[58], WIDTH >> 1, 150, Graphics.HCENTER | Graphics.TOP);
				break;
			case 4:
				paintMenu(g);
				FontMgr.drawString(0, g, text[58], WIDTH >> 1, 200, Graphics.HCENTER | Graphics.TOP);
				break;
			case 30:
				if (isDemoScreen())
				{
					Demo.paint(g);
				}
				else
				{
					paintMenu(g);
					paintMenuContent(g);
				}
				break;
			case 100:
				gameWorld.paint(g);
				// The game paints the whole screen; the strip from y 222 down is then cleared and
				// the soft-key tips are drawn over it.
				g.setClip(0, 222, WIDTH, HEIGHT - 222);
				cls(g, COL_INGAME_BG);
				g.setClip(0, 0, WIDTH, HEIGHT);
				paintTooltips(g, gameWorld.toolTips);
				break;
		}
		flush();
	}

	private void flush()
	{
		// serviceRepaints waits until paint has copied the back buffer, so the next tick does not
		// draw into it during that copy.
		repaint();
		serviceRepaints();
	}

	public void paint(Graphics g)
	{
		// screen is null until init creates it, and a repaint the system asks for before that
		// draws nothing.
		if (screen != null)
		{
			g.drawImage(screen, 0, 0, Graphics.LEFT | Graphics.TOP);
		}
	}

	public static void exit()
	{
		// Saves before clearing running and stopping sound; notifyDestroyed comes last, once the
		// state is on record.
		saveRMS(0);
		running = false;
		Device.soundFunction(1);
		((MIDlet)parent).notifyDestroyed();
	}

	public static String getJadValue(String key)
	{
		return ((MIDlet)parent).getAppProperty(key);
	}

	public static void debug(String s)
	{
		if (DEBUG)
		{
			System.out.println(s);
		}
	}

	/*********************************************************************************************
	***	KEYS
	**********************************************************************************************/

	public void keyPressed(int keyCode)
	{
		// getKeyMap turns the raw code into the game's key bits. The bits go into the queue for
		// the next tick and into keysHeld at once.
		int k = getKeyMap(keyCode);
		synchronized (keysDown)
		{
			keysQueued |= k;
			keyQueuedUnmapped = keyCode;
			keysHeld |= k;
			keysDown.put(new Integer(keyCode), new Integer(k));
		}
	}

	public void keyReleased(int keyCode)
	{
		synchronized (keysDown)
		{
			// Clears only the bits recorded for this code when it was pressed; a release with no
			// recorded press, for instance after resetAllKeyBuffers, changes nothing.
			Integer k = (Integer)keysDown.remove(new Integer(keyCode));
			if (k != null)
			{
				keysHeld &= ~k.intValue();
			}
		}
	}

	/**
	 * True when a key with one of the mask's bits was pressed this tick.
	 */
	public static boolean key(int mask)
	{
		return (keysPressed & mask) != 0;
	}

	/**
	 * True while a key with one of the mask's bits is held, or was pressed this tick.
	 */
	public static boolean isPressed(int mask)
	{
		return ((keysHeld | keysPressed) & mask) != 0;
	}

	/**
	 * True on the press and then, after six ticks held, on every second tick.
	 */
	public static boolean isPressedDelay(int mask)
	{
		// With keyHeldTicks counted per tick, a key held from tick 0 is true at tick 0 and then at
		// held counts 8, 10, 12 and so on, because the count must be over 6 and even.
		return key(mask) || (isPressed(mask) && keyHeldTicks > 6 && (keyHeldTicks & 1) == 0);
	}

	public static boolean hasAnyKeyPressed()
	{
		return keysPressed != 0;
	}

	public static void resetKeyBuffers()
	{
		// Clears only this tick's press, so any later key check in the same tick sees nothing.
		// Menu actions call it first, so the next screen cannot also act on the same press.
		keysPressed = 0;
		keyUnmapped = 0;
	}

	public static void resetAllKeyBuffers()
	{
		synchronized (keysDown)
		{
			resetKeyBuffers();
			// Also drops queued and held keys, so nothing pressed before a screen change, or still
			// held across it, reaches the new screen.
			keysQueued = keyQueuedUnmapped = keysHeld = keyHeldTicks = 0;
			keysDown.clear();
		}
	}

	/*********************************************************************************************
	***	TEXT
	**********************************************************************************************/

	public static String getText(int id)
	{
		return text[id];
	}

	/**
	 * text[id] with {0}, {1} … replaced by the parameters in order.
	 */
	public static String getText(int id, String[] params)
	{
		// Each tag is replaced only at its first place. For example, "{0} beat {1}" with {"A",
		// "B"} gives "A beat B".
		String s = text[id];
		for (int i = 0; i < params.length; i++)
		{
			String tag = "{" + i + "}";
			int at = s.indexOf(tag);
			if (at >= 0)
			{
				s = s.substring(0, at) + params[i] + s.substring(at + tag.length());
			}
		}
		return s;
	}

	/**
	 * Splits s into lines no wider than width pixels in the font, breaking at spaces and at '\n'.
	 */
	public static String[] getStrings(String s, int width, int font)
	{
		Vector lines = new Vector();
		int start = 0;
		// Each '\n' ends a paragraph, and each paragraph ends with at least one line. So "" gives
		// one empty line, and "a\n" gives "a" and then an empty line.
		while (start <= s.length())
		{
			int nl = s.indexOf('\n', start);
			String para = s.substring(start, nl < 0 ? s.length() : nl);
			String line = "";
			int p = 0;
			while (p < para.length())
			{
				int sp = para.indexOf(' ', p);
				String word = para.substring(p, sp < 0 ? para.length() : sp);
				String tried = line.length() == 0 ? word : line + " " + word;
				// A word is moved to a new line only when the line already has text, so a single
				// word wider than width still gets a line of its own.
				if (line.length() > 0 && FontMgr.stringWidth(font, tried) > width)
				{
					lines.addElement(line);
					line = word;
				}
				else
				{
					line = tried;
				}
				p = sp < 0 ? para.length() : sp + 1;
			}
			lines.addElement(line);
			if (nl < 0)
			{
				break;
			}
			start = nl + 1;
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	public static String milliSecsToString(long ms, boolean show1000, boolean showHoursEvenIfZero)
	{
		return CrossPix.milliSecsToString(ms, show1000, showHoursEvenIfZero);
	}

	/**
	 * n with its ordinal suffix: 1st, 2nd, 3rd, 4th … 11th, 12th, 13th, 21st.
	 */
	public String getRankText(int n)
	{
		// text ids 120 to 122 give the endings for 1, 2 and 3, and 123 for the rest. For 12, teen
		// is true and id 123 is used; for 22, id 121 is used; for 111, (111 / 10) % 10 is 1, so it
		// counts as a teen.
		int last = n % 10;
		boolean teen = (n / 10) % 10 == 1;
		return n + text[120 + ((!teen && last >= 1 && last <= 3) ? last - 1 : 3)];
	}

	/*********************************************************************************************
	***	MENUS
	**********************************************************************************************/

	/**
	 * A menu of the given type whose text is body wrapped to the type's width; next is where
	 * select goes and previous where back goes.
	 */
	public static Menu createForm(String title, String body, Menu next, Menu previous, int type)
	{
		// Lines are wrapped to the type's menu width less the dialogue margin on both sides, in
		// the font that type draws with.
		Menu m = new Menu(title, getStrings(body, Menu.MENU_WIDTH[type] - 2 * DeviceConstants.PRESENTER_DIALOGUE_XMARGIN, Menu.FONT_TYPES[type]), type);
		m.next = next;
		m.previous = previous;
		return m;
	}

	/**
	 * Makes m current. Going forward, a menu with no way back gets the one it was reached from.
	 */
	public static void setMenu(Menu m, boolean back)
	{
		// Going back never changes links. Going forward links the way back only once, so a menu
		// reached again by another path still returns where it first came from. The main menu
		// never gets a previous, and a menu is never linked to itself.
		if (!back && m != menuMain && m != menuCurrent && m.previous == null)
		{
			m.previous = menuCurrent;
		}
		menuCurrent = m;
		state = 30;
	}

	private static boolean isList(Menu m)
	{
		return m.type == Menu.MENU_ROOT || m.type == Menu.MENU_SUB || m.type == Menu.LOAD_PROFILE || m.type == Menu.DELETE_PROFILE;
	}

	private static int visibleLines(Menu m)
	{
		return (HEIGHT - DeviceConstants.MENU_TOP_Y_POSITION - 20) / FontMgr.lineHeight[Menu.FONT_TYPES[m.type]];
	}

	public static void tickMenu()
	{
		Menu m = menuCurrent;
		// Views built with null text, such as the calendar and graphs, count as empty.
		int len = m.text == null ? 0 : m.length();
		if (isList(m))
		{
			if (key(1) && len > 0)
			{
				// Lists wrap around: with 4 items, moving back from 0 gives 3 and moving on from 3
				// gives 0.
				m.cursor = (m.cursor + len - 1) % len;
			}
			else if (key(2) && len > 0)
			{
				m.cursor = (m.cursor + 1) % len;
			}
		}
		else if (key(1))
		{
			m.cursor = Math.max(0, m.cursor - 1);
		}
		else if (key(2))
		{
			// On forms the cursor is the first visible line; with 12 lines and 8 visible it stops
			// at 4, so the last line stays at the bottom.
			m.cursor = Math.max(0, Math.min(m.cursor + 1, len - visibleLines(m)));
		}
		if (key(16 | 64))
		{
			resetKeyBuffers();
			// Lists pass the chosen string, which menuSelected compares by reference against
			// entries of text. Forms, views and empty lists go to formSelected.
			if (isList(m) && len > 0)
			{
				instance.menuSelected(m, m.text[m.cursor]);
			}
			else
			{
				instance.formSelected(m);
			}
		}
		else if (key(128))
		{
			resetKeyBuffers();
			instance.menuBack(m);
		}
	}

	public static void paintMenu(Graphics g)
	{
		Menu m = menuCurrent;
		int font = Menu.FONT_TYPES[m.type];
		int y = DeviceConstants.MENU_TOP_Y_POSITION;
		cls(g, COL_MENU_BG);
		// Title bar types get a filled bar with the title in capitals. The presenter dialogue
		// draws a rounded box and starts its text inside it; other types show a non-empty title as
		// plain text at the top.
		if (Menu.HAS_TITLE[m.type])
		{
			g.setColor(COL_MENU_SELECTED);
			g.fillRect(0, 0, WIDTH, DeviceConstants.TITLE_BAR_HEIGHT + 4);
			FontMgr.drawString(1, g, m.title.toUpperCase(), WIDTH >> 1, DeviceConstants.MENU_TITLE_YOFF - 3, Graphics.HCENTER | Graphics.TOP);
		}
		if (m.type == Menu.PRESENTER_DIALOGUE)
		{
			y = DeviceConstants.PRESENTER_DIALOGUE_YPOS + DeviceConstants.PRESENTER_DIALOGUE_YPADDING;
			g.setColor(COL_MENU_PRESENTER);
			g.fillRoundRect(4, DeviceConstants.PRESENTER_DIALOGUE_YPOS, WIDTH - 8, HEIGHT - 50, 10, 10);
			g.setColor(COL_MENU_PRESENTER_OUTLINE);
			g.drawRoundRect(4, DeviceConstants.PRESENTER_DIALOGUE_YPOS, WIDTH - 8, HEIGHT - 50, 10, 10);
		}
		else if (!Menu.HAS_TITLE[m.type] && m.title != null && m.title.length() > 0)
		{
			FontMgr.drawString(0, g, m.title, WIDTH >> 1, 8, Graphics.HCENTER | Graphics.TOP);
		}
		// Types that draw their own content stop after the background; paintMenuContent then draws
		// it.
		if (!m.rendersText)
		{
			return;
		}
		if (isList(m))
		{
			paintList(g, m);
			return;
		}
		int lh = FontMgr.lineHeight[font];
		// Draws form lines from the cursor down, stopping before a line would reach the 20-pixel
		// strip at the bottom.
		for (int i = m.cursor; i < m.length() && y + lh <= HEIGHT - 20; i++)
		{
			FontMgr.drawString(font, g, m.text[i], WIDTH >> 1, y, Graphics.HCENTER | Graphics.TOP);
			y += lh;
		}
	}

	private static void paintList(Graphics g, Menu m)
	{
		int lh = FontMgr.lineHeight[1];
		int shown = Math.min(m.length(), visibleLines(m));
		// Keeps the cursor near the middle of the shown rows. For example, with 10 items, 6 shown
		// and cursor 9: 9 - 3 is 6, capped at 10 - 6 = 4, so rows 4 to 9 are drawn.
		int first = Math.max(0, Math.min(m.cursor - shown / 2, m.length() - shown));
		int y = DeviceConstants.MENU_TOP_Y_POSITION + (m.type == Menu.MENU_ROOT ? DeviceConstants.MAIN_MENU_DRAW_Y_OFFSET : 0);
		int w = Menu.MENU_WIDTH[m.type];
		for (int i = first; i < first + shown; i++)
		{
			g.setColor(i == m.cursor ? COL_MENU_SELECTED : COL_MENU_UNSELECTED);
			g.fillRoundRect((WIDTH - w) >> 1, y, w, lh - 3, 8, 8);
			FontMgr.drawString(1, g, m.text[i], WIDTH >> 1, y + 3, Graphics.HCENTER | Graphics.TOP);
			y += lh;
		}
	}

	/**
	 * Soft-key tips: bit 2 (select), 32 (place block) and 8 on the left; 1 (back) and 4 (menu) on
	 * the right. reverseTooltips swaps the sides, as it swaps the keys.
	 */
	public static void paintTooltips(Graphics g, int flags)
	{
		// Later checks win on each side: bit 32 gives frame 3 over frame 0, and bit 4 gives frame
		// 2 over frame 1. Flags 3 draw frame 0 on the left and frame 1 on the right.
		int left = -1, right = -1;
		if ((flags & 2) != 0 || (flags & 8) != 0) left = 0;
		if ((flags & 32) != 0) left = 3;
		if ((flags & 1) != 0) right = 1;
		if ((flags & 4) != 0) right = 2;
		if (reverseTooltips)
		{
			int t = left;
			left = right;
			right = t;
		}
		if (left >= 0)
		{
			imgTips[left].drawImage(g, 1, HEIGHT - imgTips[left].height - 1);
		}
		if (right >= 0)
		{
			imgTips[right].drawImage(g, WIDTH - imgTips[right].width - 1, HEIGHT - imgTips[right].height - 1);
		}
	}

	public static void cls(Graphics g, int rgb)
	{
		g.setColor(rgb);
		g.fillRect(0, 0, WIDTH, HEIGHT);
	}

	public static void drawGameBg(Graphics g)
	{
		cls(g, COL_INGAME_BG);
		imgGameBgTop.drawImageNoClipping(g, 0, 0);
	}

	public static void paintTextBgRect(Graphics g, int x, int y, int w, int h, boolean b, int rgb)
	{
		g.setColor(rgb);
		g.fillRect(x, y, w, h);
		g.setColor(COL_MENU_PRESENTER_OUTLINE);
		g.drawRect(x, y, w - 1, h - 1);
	}

	/**
	 * Shows the loading text at once, from inside a tick.
	 */
	public static void paintLoading()
	{
		// Draws straight into the back buffer and flushes, so the text appears before the slow
		// work that follows in the same tick, as in startGame.
		Graphics g = screenGraphics;
		g.setClip(0, 0, WIDTH, HEIGHT);
		g.setColor(COL_MENU_SELECTED);
		g.fillRect(0, HEIGHT - 20, WIDTH, 20);
		FontMgr.drawString(1, g, text[57], WIDTH >> 1, HEIGHT - 20, Graphics.HCENTER | Graphics.TOP);
		instance.flush();
	}

	/**
	 * The browser confirmation (type 14): select opens url and leaves the game, back returns.
	 */
	public static void setupConfirmBrowserMenu(String url) throws Exception
	{
		// A null url throws before anything changes, leaving the caller to handle a missing
		// address.
		if (url == null)
		{
			throw new Exception();
		}
		browserUrl = url;
		menuConfirmBrowser = createForm("", text[329] + "\n" + url, null, menuMain, Menu.CONFIRM_BROWSER);
		setMenu(menuConfirmBrowser, false);
	}

	private static boolean isDemoScreen()
	{
		// True while one of Demo's own option objects 2 or 3 is the current menu; Demo ticks and
		// paints those screens itself.
		return Demo.isEnabled() && menuCurrent != null && (menuCurrent == Demo.getMenuOption(2) || menuCurrent == Demo.getMenuOption(3));
	}

	/*********************************************************************************************
	***	MENU ACTIONS
	**********************************************************************************************/

	private void menuSelected(Menu m, String c)
	{
		if (m == menuSound)
		{
			// This is a reference comparison, so it only works because the menu items are the very
			// String objects taken from text.
			soundOn = c == text[31];
			menuSettings.text[0] = text[soundOn ? 22 : 23];
			// This runs after either answer. With no saved profile the player is asked for a name;
			// otherwise the current profile is greeted.
			Device.soundFunction(3, 0);
			if (profiles.size() == 0)
			{
				startNameEntry(false);
			}
			else
			{
				profileReady();
			}
		}
		else if (m == menuMain)
		{
			if (c == text[8]) setUpTodayExercise();
			else if (c == text[4]) setMenu(menuCategories, false);
			else if (c == text[13] || c == text[28] || c == text[14])
			{
				// Bonus games, records and profiles go through demoLocked, which shows the trial's
				// message instead when the trial is on.
				if (!demoLocked(287)) setMenu(c == text[13] ? menuBonus : c == text[28] ? menuRecords : menuProfiles, false);
			}
			else if (c == text[5]) setMenu(menuSettings, false);
			else if (c == text[33]) setMenu(createForm(text[33], text[34], null, menuMain, Menu.FORM), false);
			else if (c == text[35]) setMenu(createForm(text[35], text[36], null, menuMain, Menu.FORM), false);
			else if (c == text[7]) exitGame();
			else Demo.setMenuOption(0, c);
		}
		else if (m == menuSettings)
		{
			// Item 0 switches sound and any other item switches vibration. The item label is
			// updated in place, and the change is saved at once.
			if (m.cursor == 0)
			{
				soundOn = !soundOn;
				if (soundOn)
				{
					Device.soundFunction(3, 0);
				}
				else
				{
					Device.soundFunction(1);
				}
				m.updateItem(text[soundOn ? 22 : 23]);
			}
			else
			{
				vibrateOn = !vibrateOn;
				m.updateItem(text[vibrateOn ? 24 : 25]);
				Device.vibrate(200);
			}
			saveRMS(1);
		}
		else if (m == menuCategories)
		{
			chosenCategory = m.cursor;
			String[] names = new String[4];
			for (int i = 0; i < 4; i++)
			{
				// Each category offers the four games in its row of GameWorld.GAME_MENU.
				names[i] = GameWorld.GAME_NAMES[GameWorld.GAME_MENU[chosenCategory][i]];
			}
			menuGames = new Menu(c, names, Menu.MENU_SUB);
			setMenu(menuGames, false);
		}
		else if (m == menuGames || m == menuBonus)
		{
			// A bonus game comes from BONUS_GAMES and a regular game from the category row.
			// bonusGameIndex takes the cursor in both cases.
			chosenGame = m == menuBonus ? GameWorld.BONUS_GAMES[m.cursor] : GameWorld.GAME_MENU[chosenCategory][m.cursor];
			bonusGameIndex = m.cursor;
			String[] diffs = new String[3];
			for (int d = 0; d < 3; d++)
			{
				int best = currentProfile.bestTimes[chosenGame][d];
				// A difficulty with a best time above 0 shows that time after its name.
				diffs[d] = GameWorld.DIFFICULTY_NAME[d] + (best > 0 ? " " + milliSecsToString(best, true, true) : "");
			}
			menuDifficulty = new Menu(c, diffs, Menu.MENU_SUB);
			// Going back from the difficulties skips the description form and returns to the game
			// list. startGame also reads this link to tell a bonus game from a regular one.
			menuDifficulty.previous = m;
			setMenu(createForm(c, text[GAME_DESC_TEXT[chosenGame]], menuDifficulty, m, Menu.FORM), false);
		}
		else if (m == menuDifficulty)
		{
			// A locked difficulty shows the trial message, or else a presenter dialogue that
			// returns to the difficulties either way.
			if (!currentProfile.GAME_UNLOCKED[chosenGame][m.cursor])
			{
				if (!demoLocked(286))
				{
					setMenu(createForm("", text[63] + "\n" + text[65], m, m, Menu.PRESENTER_DIALOGUE), false);
				}
			}
			else if (chosenGame == GameWorld.GAME_SUB_TYPE_CROSSPIX)
			{
				String[] names = new String[5];
				for (int p = 0; p < 5; p++)
				{
					// Puzzle records are kept ten slots per difficulty; difficulty 2, puzzle 3
					// uses slot 23.
					int slot = m.cursor * 10 + p;
					names[p] = CrossPix.puzzleName(m.cursor, p).trim() + (CrossPix.bfPuzzleBestTime[slot] > 0 ? " " + milliSecsToString(CrossPix.bfPuzzleBestTime[slot], true, true) + " " + text[313] + " " + CrossPix.bfPuzzleBestLives[slot] : "");
				}
				currentDifficulty = m.cursor;
				menuPuzzles = new Menu(m.title, names, Menu.MENU_SUB);
				setMenu(menuPuzzles, false);
			}
			else
			{
				startGame(chosenGame, m.cursor, m.previous == menuBonus);
			}
		}
		else if (m == menuPuzzles)
		{
			CrossPix.puzzleIndex = m.cursor;
			// CrossPix from the puzzle list always starts with the bonus flag set.
			startGame(chosenGame, currentDifficulty, true);
		}
		else if (m == menuExitDemo)
		{
			Demo.setMenuOption(1, c);
		}
		else if (m == menuIngame)
		{
			if (m.cursor == 0)
			{
				resumeGame();
			}
			else
			{
				goToMainMenuFromGame(menuMain);
			}
		}
		else if (m == menuProfiles)
		{
			String[] names = new String[profiles.size()];
			for (int i = 0; i < names.length; i++)
			{
				names[i] = ((Profile)profiles.elementAt(i)).name;
			}
			// Item 0 lists the profiles to load, item 1 adds one while under MAXIMUM_PROFILES,
			// item 2 renames the current one, and item 3 lists the profiles to delete when there
			// are two or more. In the other cases nothing happens.
			if (m.cursor == 0) setMenu(new Menu(text[21], names, Menu.LOAD_PROFILE), false);
			else if (m.cursor == 1 && profiles.size() < DeviceConstants.MAXIMUM_PROFILES) startNameEntry(false);
			else if (m.cursor == 2) startNameEntry(true);
			else if (m.cursor == 3 && profiles.size() > 1) setMenu(new Menu(text[250], names, Menu.DELETE_PROFILE), false);
		}
		else if (m.type == Menu.LOAD_PROFILE)
		{
			selectProfile((Profile)profiles.elementAt(m.cursor));
			saveRMS(1);
			profileReady();
		}
		else if (m.type == Menu.DELETE_PROFILE)
		{
			profileToDelete = (Profile)profiles.elementAt(m.cursor);
			menuDeleteWarning = createForm("", getText(87, new String[]{c}), null, m, Menu.PRESENTER_DIALOGUE);
			setMenu(menuDeleteWarning, false);
		}
		else if (m == menuRecords)
		{
			if (c == text[11])
			{
				int days = currentProfile.dailyScores.size();
				String body = text[93] + "\n" + getText(116, new String[]{"" + days, "" + currentProfile.numTotalActivitiesPlayed, "" + currentProfile.geniusScore});
				// With no activity played and no day recorded, the summary shows text 151 instead
				// of the figures.
				setMenu(createForm(c, currentProfile.numTotalActivitiesPlayed == 0 && days == 0 ? text[151] : body, null, m, Menu.BRAIN_SUMMARY), false);
			}
			else
			{
				// Calendar, graphs and comparison have no text; paintMenuContent draws them from
				// the profile data.
				setMenu(new Menu(c, null, c == text[9] ? Menu.BRAIN_CALENDAR : c == text[10] ? Menu.BRAIN_GRAPHS : Menu.BRAIN_COMPARE_PROFILE), false);
			}
		}
	}

	/**
	 * Select on a form or view: a form with a next goes there; the dialogues below act.
	 */
	private void formSelected(Menu m)
	{
		// The specific dialogues are checked before the next link, so their actions run even
		// though several of them also have a next.
		if (m == menuThanks)
		{
			profileReady();
		}
		else if (m == menuDeleteWarning)
		{
			// Deleting is offered only with two or more profiles, so at least one remains. The
			// first one is selected if the current one was removed.
			profiles.removeElement(profileToDelete);
			if (!profiles.contains(currentProfile))
			{
				selectProfile((Profile)profiles.elementAt(0));
			}
			saveRMS(1);
			setMenu(menuMain, false);
		}
		else if (m == menuConfirmBrowser)
		{
			// Saves before leaving for the browser. The launch error is ignored, and the game
			// exits afterwards only where EXIT_AFTER_URL_LAUNCH asks for it.
			saveRMS(0);
			saveRMSBeforeGMG = true;
			try
			{
				deviceFunction(0, browserUrl);
			}
			catch (Exception e) {}
			if (DeviceConstants.EXIT_AFTER_URL_LAUNCH)
			{
				exit();
			}
		}
		else if (m == menuDailyIntro)
		{
			startNextTodaysGame();
		}
		else if (m.next != null)
		{
			setMenu(m.next, false);
		}
		else if (m.type == Menu.PRESENTER_DIALOGUE || m.type == Menu.FORM)
		{
			menuBack(m);
		}
	}

	private void menuBack(Menu m)
	{
		if (m == menuIngame)
		{
			resumeGame();
		}
		else if (m == menuThanks)
		{
			profileReady();
		}
		else if (m != menuMain && m != menuSound)
		{
			setMenu(m.previous != null ? m.previous : menuMain, true);
		}
	}

	private void exitGame()
	{
		if (Demo.isEnabled())
		{
			// In the trial, exit first asks yes or no, and Demo handles the answer.
			menuExitDemo = new Menu(text[331], new String[]{text[31], text[32]}, Menu.MENU_SUB);
			setMenu(menuExitDemo, false);
		}
		else
		{
			exit();
		}
	}

	/**
	 * Draws what the menu types that render their own text show: name entry, calendar, graphs,
	 * profile comparison, profile lists and the browser confirmation.
	 */
	private void paintMenuContent(Graphics g)
	{
		Menu m = menuCurrent;
		switch (m.type)
		{
			// Name entry draws its field and both tips and returns, skipping the shared tips
			// below.
			case Menu.TEXT_INPUT:
				g.setColor(COL_MENU_SELECTED);
				g.fillRect(20, 90, WIDTH - 40, 50);
				InputString.paintInputString(g, WIDTH >> 1, 100);
				paintTooltips(g, 3);
				return;
			case Menu.LOAD_PROFILE:
			case Menu.DELETE_PROFILE:
				paintList(g, m);
				break;
			case Menu.CONFIRM_BROWSER:
				int y = 60;
				for (int i = 0; i < m.length(); i++, y += FontMgr.lineHeight[0])
				{
					FontMgr.drawString(0, g, m.text[i], WIDTH >> 1, y, Graphics.HCENTER | Graphics.TOP);
				}
				break;
			case Menu.BRAIN_CALENDAR:
				paintCalendar(g);
				break;
			case Menu.BRAIN_GRAPHS:
			case Menu.BRAIN_COMPARE_PROFILE:
				paintGraph(g, m.type == Menu.BRAIN_COMPARE_PROFILE);
				break;
		}
		// The select tip shows when select leads somewhere (lists, forms with a next, the browser
		// question); the back tip shows everywhere but the main menu.
		paintTooltips(g, (isList(m) || m.next != null || m.type == Menu.CONFIRM_BROWSER ? 2 : 0) | (m != menuMain ? 1 : 0));
	}

	/*********************************************************************************************
	***	PROFILES AND RMS
	**********************************************************************************************/

	private void startNameEntry(boolean rename)
	{
		renaming = rename;
		menuNameEntry = new Menu(text[82], null, Menu.TEXT_INPUT);
		// Renaming starts from the current name, and a new profile starts from an empty field.
		InputString.initInputString(rename ? currentProfile.name : "", Menu.TEXT_INPUT);
		setMenu(menuNameEntry, false);
	}

	private void tickNameEntry()
	{
		Menu entry = menuCurrent;
		// tickInputString gives null until the name is confirmed. If the current menu is no longer
		// the entry after the call, the name is not committed.
		String name = InputString.tickInputString();
		if (name == null || menuCurrent != entry)
		{
			return;
		}
		if (renaming)
		{
			currentProfile.name = name;
			menuThanks = createForm("", getText(86, new String[]{name}), null, null, Menu.PRESENTER_DIALOGUE);
		}
		else
		{
			Profile p = new Profile(name);
			profiles.addElement(p);
			selectProfile(p);
			menuThanks = createForm("", getText(84, new String[]{name}), null, null, Menu.PRESENTER_DIALOGUE);
		}
		// The new or renamed profile is saved before the thanks dialogue, whose select and back
		// both lead to the welcome.
		saveRMS(1);
		setMenu(menuThanks, false);
	}

	/**
	 * Refuses an empty name and one another profile has, each with its presenter text.
	 */
	public static boolean validInput()
	{
		String name = InputString.getInputStringAsString().trim();
		// Text 94 is used for an empty name and 95 for a taken one; the check for a taken name
		// runs after the empty check, so it wins.
		int refused = name.length() == 0 ? 94 : -1;
		for (int i = 0; i < profiles.size(); i++)
		{
			Profile p = (Profile)profiles.elementAt(i);
			// Names are compared exactly, case included, against the trimmed input. When renaming,
			// keeping the profile's own name is allowed.
			if (p.name.equals(name) && !(renaming && p == currentProfile))
			{
				refused = 95;
			}
		}
		if (refused >= 0)
		{
			// The refusal dialogue's select and back both return to the entry menu.
			setMenu(createForm("", text[refused], menuCurrent, menuCurrent, Menu.PRESENTER_DIALOGUE), false);
		}
		return refused < 0;
	}

	private static void selectProfile(Profile p)
	{
		currentProfile = p;
		// Arrays are assigned by reference, so the CrossPix records point into the selected
		// profile, and CrossPix's updates land there until another profile is selected.
		CrossPix.bfPuzzleComplete = p.crossPixComplete;
		CrossPix.bfPuzzleBestTime = p.crossPixBestTime;
		CrossPix.bfPuzzleBestLives = p.crossPixBestLives;
	}

	/**
	 * With a player chosen: the trial's pre-splash, or the welcome and the main menu.
	 */
	private void profileReady()
	{
		if (Demo.isEnabled())
		{
			Demo.init(Demo.DEMO_PRE_SPLASH);
			return;
		}
		Calendar c = Calendar.getInstance();
		int day = c.get(Calendar.DAY_OF_WEEK);
		// Sunday uses text 109, Saturday text 110, and any other day a random one of ids 97 to
		// 108.
		int id = day == Calendar.SUNDAY ? 109 : day == Calendar.SATURDAY ? 110 : 97 + rndPositive(12);
		setMenu(createForm("", getText(id, new String[]{currentProfile.name}), menuMain, menuMain, Menu.PRESENTER_DIALOGUE), false);
	}

	/**
	 * Writes the settings and every profile; the argument is not used, every save writes all.
	 */
	public static void saveRMS(int what)
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			// Record layout: sound, vibrate, profile count, index of the current profile (-1 if it
			// is not in the list), then each profile as Profile.write gives it. loadRMS reads the
			// same order.
			out.writeBoolean(soundOn);
			out.writeBoolean(vibrateOn);
			out.writeInt(profiles.size());
			out.writeInt(profiles.indexOf(currentProfile));
			for (int i = 0; i < profiles.size(); i++)
			{
				((Profile)profiles.elementAt(i)).write(out);
			}
			byte[] data = bytes.toByteArray();
			RecordStore rs = RecordStore.openRecordStore(RMS_NAME, true);
			// Everything lives in record 1; the first save adds it and later saves overwrite it.
			// Any failure is printed and the save is dropped.
			if (rs.getNumRecords() == 0)
			{
				rs.addRecord(data, 0, data.length);
			}
			else
			{
				rs.setRecord(1, data, 0, data.length);
			}
			rs.closeRecordStore();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	static void loadRMS()
	{
		try
		{
			RecordStore rs = RecordStore.openRecordStore(RMS_NAME, true);
			if (rs.getNumRecords() > 0)
			{
				// Reads the layout saveRMS writes. Any read error is printed and leaves the
				// defaults, or whatever was read before the error.
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
				soundOn = in.readBoolean();
				vibrateOn = in.readBoolean();
				int n = in.readInt();
				int current = in.readInt();
				profiles.removeAllElements();
				for (int i = 0; i < n; i++)
				{
					profiles.addElement(Profile.read(in));
				}
				if (n > 0)
				{
					// A stored index of -1 selects the first profile.
					selectProfile((Profile)profiles.elementAt(Math.max(0, current)));
				}
			}
			rs.closeRecordStore();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The best genius score of all profiles, 0 when nobody has scored.
	 */
	public static int getBestScore()
	{
		Profile p = bestProfile();
		return p == null ? 0 : p.geniusScore;
	}

	public static String getBestScoreName()
	{
		Profile p = bestProfile();
		return p == null ? "" : p.name;
	}

	private static Profile bestProfile()
	{
		Profile best = null;
		for (int i = 0; i < profiles.size(); i++)
		{
			Profile p = (Profile)profiles.elementAt(i);
			// Only scores above 0 count, and on a tie the earlier profile keeps the place.
			if (p.geniusScore > 0 && (best == null || p.geniusScore > best.geniusScore))
			{
				best = p;
			}
		}
		return best;
	}

	/**
	 * Whether score beats the player's best for the current game and difficulty.
	 */
	public static boolean hasBetterScore(int score)
	{
		// Strictly greater, so equalling the best does not count.
		return score > currentProfile.bestScores[currentGameIndex][currentDifficulty];
	}

	/*********************************************************************************************
	***	GAMES
	**********************************************************************************************/

	private void startGame(int game, int difficulty, boolean bonus)
	{
		// The loading text is flushed before the game is built, since building it happens in this
		// tick.
		paintLoading();
		resetAllKeyBuffers();
		currentGameIndex = game;
		currentDifficulty = difficulty;
		unlockedDifficulty = -1;
		GameWorld.isBonusGame = bonus;
		// For CrossPix the puzzle chosen in the puzzle list is loaded before GameWorld is built.
		if (game == GameWorld.GAME_SUB_TYPE_CROSSPIX)
		{
			CrossPix.curState = CrossPix.GAME_INIT;
			crossPix = new CrossPix(this);
			CrossPix.MenuLoadPuzzle(difficulty, CrossPix.puzzleIndex);
		}
		gameWorld = new GameWorld(this, GameWorld.GAME_TYPES[game], game);
		if (Demo.isEnabled())
		{
			// In the trial the level is marked locked as soon as it starts, so it can be played
			// only once.
			currentProfile.GAME_UNLOCKED[game][difficulty] = false;
		}
		state = 100;
	}

	private void tickGame()
	{
		// The key with bit 128 pauses any game except on its result screen, where it does nothing
		// here.
		if (key(128) && GameWorld.state != 3)
		{
			resetKeyBuffers();
			pauseGame();
			return;
		}
		gameWorld.tick();
		if (crossPix != null)
		{
			// Nothing else leaves CrossPix's hint state, and GameWorld stops ticking CrossPix on
			// its result screen, whose keys CrossPix reads itself.
			if (CrossPix.curState == CrossPix.GAME_USE_HINT)
			{
				CrossPix.curState = CrossPix.GAME_PLAY;
			}
			if (GameWorld.state == 3)
			{
				crossPix.tick();
			}
		}
		else if (gameWorld != null && GameWorld.state == 3 && key(16 | 64))
		{
			resetKeyBuffers();
			gameWorld.proceedFromFinalResult();
		}
	}

	private void pauseGame()
	{
		pausedGameState = GameWorld.state;
		pausedAt = System.currentTimeMillis();
		// GameWorld.state 6 holds the game while the pause menu is shown; the state before it is
		// put back on resume.
		GameWorld.state = 6;
		menuIngame.cursor = 0;
		// Passed as back so the pause menu gets no previous link and back on it always resumes.
		setMenu(menuIngame, true);
	}

	private void resumeGame()
	{
		GameWorld.state = pausedGameState;
		// Moves the CrossPix start time by the pause length; a 10 000 ms pause adds 10 000, so the
		// pause does not count toward the time.
		CrossPix.startTime += System.currentTimeMillis() - pausedAt;
		resetAllKeyBuffers();
		state = 100;
	}

	/**
	 * Leaves the game for menu m, through the unlock news and the trivia tip when there are any.
	 */
	public void goToMainMenuFromGame(Menu m)
	{
		// Drops the game and the today's exercises flag and saves before any menu is shown. In the
		// trial, Demo's in-game splash replaces all the screens below.
		gameWorld = null;
		freeCrossPix();
		dailyExersize = false;
		saveRMS(1);
		resetAllKeyBuffers();
		if (Demo.isEnabled())
		{
			Demo.init(Demo.DEMO_INGAME_SPLASH);
			return;
		}
		setMenu(m, true);
		// News of a newly opened difficulty comes before the trivia tip; both are never shown
		// together.
		if (unlockedDifficulty > 0)
		{
			setMenu(createForm("", text[81] + "\n" + getText(80, new String[]{GameWorld.DIFFICULTY_NAME[unlockedDifficulty]}), m, m, Menu.PRESENTER_DIALOGUE), false);
			unlockedDifficulty = -1;
		}
		else if (showTrivia)
		{
			showTrivia = false;
			// The tip is shown in state 4, where any key leads to the main menu, whatever m is.
			// Tips cycle through 13 texts: triviaToShow 14 uses text 293 again.
			menuCurrent = createForm("", text[292] + "\n" + text[293 + (currentProfile.triviaToShow - 1) % 13], null, null, Menu.PRESENTER_DIALOGUE);
			state = 4;
		}
	}

	public void freeCrossPix()
	{
		crossPix = null;
	}

	public boolean cheatProfileEnabled()
	{
		return DeviceConstants.CHEAT_ON && "true".equals(getJadValue(msCheatMode));
	}

	public boolean cheat(int id)
	{
		return cheatProfileEnabled() && key(8192);
	}

	/**
	 * An idle entry of vAnim, or the oldest-used one when all are busy.
	 */
	public static int freeAnimIndex()
	{
		for (int i = 0; i < vAnim.length; i++)
		{
			if (vAnim[i].state == VectorAnimation.STATE_IDLE)
			{
				return i;
			}
		}
		// With 150 entries all busy and tick at 1203, entry 3 is reused.
		return tick % vAnim.length;
	}

	/*********************************************************************************************
	***	TODAY'S EXERCISES
	**********************************************************************************************/

	/**
	 * Picks one game of each category at the highest difficulty the player has open, unless the
	 * player has trained today already.
	 */
	public static void setUpTodayExercise()
	{
		// One session per day: a day already recorded for today gives text 96 and returns to the
		// main menu.
		if (currentProfile.getDay(today()) != null)
		{
			setMenu(createForm("", text[96], menuMain, menuMain, Menu.PRESENTER_DIALOGUE), false);
			return;
		}
		todaysGames = new int[4];
		todaysDifficulties = new int[4];
		StringBuffer list = new StringBuffer(text[111]);
		for (int i = 0; i < 4; i++)
		{
			// One random game from each category's row of GameWorld.GAME_MENU.
			todaysGames[i] = GameWorld.GAME_MENU[i][rndPositive(4)];
			// Climbs while the next difficulty is open and stops at the first locked one; with
			// unlocks {true, true, false} the game is played at 1.
			while (todaysDifficulties[i] < 2 && currentProfile.GAME_UNLOCKED[todaysGames[i]][todaysDifficulties[i] + 1])
			{
				todaysDifficulties[i]++;
			}
			list.append("\n" + GameWorld.GAME_NAMES[todaysGames[i]]);
		}
		currentTodaysGameIndex = 0;
		todaysGameTotal = 0;
		todaysGamesScores = new int[4];
		// Select on this form starts the first game through formSelected.
		menuDailyIntro = createForm(text[8], list.toString(), null, menuMain, Menu.FORM);
		setMenu(menuDailyIntro, false);
	}

	/**
	 * Starts the next of today's games, or after the last shows the day's summary.
	 */
	public void startNextTodaysGame()
	{
		// Each run starts the game at currentTodaysGameIndex and returns; that index and the score
		// array are not changed here.
		if (currentTodaysGameIndex < todaysGames.length)
		{
			// In the trial a level once played stays locked here too, as in Single exercises.
			if (!currentProfile.GAME_UNLOCKED[todaysGames[currentTodaysGameIndex]][todaysDifficulties[currentTodaysGameIndex]] && demoLocked(286))
			{
				// In the trial a locked level ends the session here; demoLocked has already set
				// its dialogue.
				gameWorld = null;
				dailyExersize = false;
				saveRMS(1);
				return;
			}
			dailyExersize = true;
			startGame(todaysGames[currentTodaysGameIndex], todaysDifficulties[currentTodaysGameIndex], false);
			return;
		}
		dailyExersize = false;
		gameWorld = null;
		int total = 0, worst = 0;
		StringBuffer body = new StringBuffer();
		for (int i = 0; i < 4; i++)
		{
			total += todaysGamesScores[i];
			// The lowest score is taken as the weakest category, and a tie keeps the earlier one.
			worst = todaysGamesScores[i] < todaysGamesScores[worst] ? i : worst;
			body.append(GameWorld.CATEGORY_NAMES[i] + ": " + todaysGamesScores[i] + "%\n");
		}
		// Integer average: scores 80, 50, 95 and 50 give 275 / 4 = 68, which picks text 89, with
		// category 1 as the weakest.
		total /= 4;
		body.append(text[total >= 90 ? 88 : total >= 60 ? 89 : total >= 30 ? 90 : 91] + "\n" + getText(92, new String[]{GameWorld.CATEGORY_NAMES[worst]}));
		saveRMS(1);
		if (Demo.isEnabled())
		{
			Demo.init(Demo.DEMO_INGAME_SPLASH);
			return;
		}
		setMenu(createForm(text[239], body.toString(), menuMain, menuMain, Menu.FORM), false);
	}

	/**
	 * The date as yyyymmdd.
	 */
	public static int today()
	{
		Calendar c = Calendar.getInstance();
		// Computed as year times 10000, plus the month (made to start at 1) times 100, plus the
		// day, which is the form the profile's day records are looked up by.
		return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * This month with the days the player trained filled in.
	 */
	private void paintCalendar(Graphics g)
	{
		Calendar c = Calendar.getInstance();
		// Drops the day, so now + day is the same yyyymmdd form that getDay is asked for.
		int now = today() / 100 * 100;
		c.set(Calendar.DAY_OF_MONTH, 1);
		// Calendar.SUNDAY is 1, so Sunday is column 0 and the first of the month starts in column
		// first.
		int first = c.get(Calendar.DAY_OF_WEEK) - 1;
		FontMgr.drawString(0, g, text[131 + c.get(Calendar.MONTH)] + " " + c.get(Calendar.YEAR), WIDTH >> 1, 28, Graphics.HCENTER | Graphics.TOP);
		int cw = 40, ch = 24, x0 = (WIDTH - 7 * cw) >> 1, y0 = 50;
		for (int d = 0; d < 7; d++)
		{
			FontMgr.drawString(0, g, text[124 + d], x0 + d * cw + cw / 2, y0, Graphics.HCENTER | Graphics.TOP);
		}
		for (int day = 1; day <= 31; day++)
		{
			// Days past 28 are probed: in a shorter month the Calendar rolls the date into the
			// next month, so the day read back differs and drawing stops.
			if (day > 28)
			{
				c.set(Calendar.DAY_OF_MONTH, day);
				if (c.get(Calendar.DAY_OF_MONTH) != day)
				{
					break;
				}
			}
			int cell = first + day - 1;
			// With the first of the month in column 3, day 5 is cell 7, which is column 0 of the
			// second row.
			int x = x0 + (cell % 7) * cw, y = y0 + ch + (cell / 7) * ch;
			if (currentProfile.getDay(now + day) != null)
			{
				g.setColor(COL_GREEN);
				g.fillRect(x + 2, y, cw - 4, ch - 2);
			}
			FontMgr.drawString(0, g, "" + day, x + cw / 2, y, Graphics.HCENTER | Graphics.TOP);
		}
		FontMgr.drawString(0, g, getText(152, new String[]{"" + currentProfile.dailyScores.size()}), WIDTH >> 1, HEIGHT - 40, Graphics.HCENTER | Graphics.TOP);
	}

	/**
	 * Bars of the player's last days' scores, one per category, or of every profile's genius
	 * score.
	 */
	private void paintGraph(Graphics g, boolean compare)
	{
		// Shows at most the last seven recorded days, or every profile when comparing; with none,
		// text 151 is shown instead.
		int n = compare ? profiles.size() : Math.min(7, currentProfile.dailyScores.size());
		if (n == 0)
		{
			FontMgr.drawString(0, g, text[151], WIDTH >> 1, 100, Graphics.HCENTER | Graphics.TOP);
			return;
		}
		int max = 1;
		for (int i = 0; i < n; i++)
		{
			// Comparison bars are scaled to the highest genius score, kept at least 1 so the
			// division below never divides by zero. Daily bars use 100 as full height.
			max = Math.max(max, compare ? ((Profile)profiles.elementAt(i)).geniusScore : 100);
		}
		// The width less 40 pixels of margin is shared equally among the bars; a bar loses 8
		// pixels of gap, and a day's slot is split into four category bars.
		int bw = (WIDTH - 40) / n, high = DeviceConstants.GRAPH_HEIGHT + 30, base = 40 + high + 10;
		for (int i = 0; i < n; i++)
		{
			int x = 20 + i * bw + 4;
			String label;
			if (compare)
			{
				Profile p = (Profile)profiles.elementAt(i);
				int h = p.geniusScore * high / max;
				g.setColor(CATEGORY_COLOURS[i % 4]);
				g.fillRect(x, base - h, bw - 8, h);
				FontMgr.drawString(0, g, "" + p.geniusScore, x + bw / 2 - 4, base - h - 16, Graphics.HCENTER | Graphics.TOP);
				label = p.name;
			}
			else
			{
				// A day record holds its yyyymmdd value at index 0 and the four category scores at
				// 1 to 4. The label shows day/month.
				int[] day = (int[])currentProfile.dailyScores.elementAt(currentProfile.dailyScores.size() - n + i);
				for (int c = 0; c < 4; c++)
				{
					int h = day[c + 1] * high / 100;
					g.setColor(CATEGORY_COLOURS[c]);
					g.fillRect(x + c * (bw - 8) / 4, base - h, (bw - 8) / 4, h);
				}
				label = (day[0] % 100) + "/" + (day[0] / 100 % 100);
			}
			FontMgr.drawString(0, g, label, x + bw / 2 - 4, base + 2, Graphics.HCENTER | Graphics.TOP);
		}
	}

	private static final int[] CATEGORY_COLOURS = {COL_GREEN, COL_BLUE, COL_RED, COL_MENU_SELECTED};

	/*********************************************************************************************
	***	TRIAL
	**********************************************************************************************/

	/**
	 * In the trial: answers with text id (LOCKED_FEATURE_DEMO_MODE for what the trial does not
	 * offer, LOCKED_DEMO_MODE for an exercise already played) and then the upsell.
	 */
	private static boolean demoLocked(int id)
	{
		// In the trial this sets the message, whose select goes to Demo's option screen 3 and
		// whose back goes to the main menu, then returns true so the caller stops.
		if (Demo.isEnabled())
		{
			Demo.init(Demo.DEMO_POST_SPLASH);
			setMenu(createForm("", text[id], (Menu)Demo.getMenuOption(3), menuMain, Menu.PRESENTER_DIALOGUE), false);
		}
		return Demo.isEnabled();
	}

	/*********************************************************************************************
	***	MATHS
	**********************************************************************************************/

	/** 8.8 fixed point product. */
	public static int multiFixed(int a, int b)
	{
		// 1.5 × 2.0 is 384 × 512 >> 8 = 768, which is 3.0. The long product avoids overflow before
		// the shift.
		return (int)(((long)a * b) >> 8);
	}

	public static int mul(int a, int b)
	{
		return multiFixed(a, b);
	}

	/** 8.8 fixed point quotient; 0 for a divisor of 0 (the timer bar before its time is set). */
	public static int divideFixed(int a, int b)
	{
		// 768 / 512 gives (768 << 8) / 512 = 384, which is 1.5.
		return b == 0 ? 0 : (int)(((long)a << 8) / b);
	}

	public static int div(int a, int b)
	{
		return divideFixed(a, b);
	}

	/** 8.8 fixed point sine of an angle in degrees. */
	public static int sin(int angle)
	{
		// The result is scaled by 256: sin(90) gives 256 and sin(30) about 127.
		return (int)(Math.sin(Math.toRadians(angle)) * 256);
	}

	/** A random number from -n to n. */
	public static int rnd(int n)
	{
		// rnd(3) draws 0 to 6 and subtracts 3.
		return rndPositive(2 * n + 1) - n;
	}

	/** A random number from 0 to n - 1; 0 when n is 0 or less. */
	public static int rndPositive(int n)
	{
		return n <= 0 ? 0 : random.nextInt(n);
	}

	public static void bubbleSort(int[] a)
	{
		// Sorts ascending in place; each pass moves the largest remaining value to the end.
		for (int i = a.length - 1; i > 0; i--)
		{
			for (int j = 0; j < i; j++)
			{
				if (a[j] > a[j + 1])
				{
					int t = a[j];
					a[j] = a[j + 1];
					a[j + 1] = t;
				}
			}
		}
	}

	/**
	 * The PNG png with its PLTE chunk replaced by the RGB triplets of plte, with a valid CRC.
	 */
	public static byte[] insertPLTE(byte[] png, byte[] plte)
	{
		// Skips the 8-byte PNG signature, then walks chunks (4-byte length, 4-byte type, data,
		// 4-byte CRC) until the type is PLTE.
		int at = 8;
		while (at + 8 < png.length && !(png[at + 4] == 'P' && png[at + 5] == 'L' && png[at + 6] == 'T' && png[at + 7] == 'E'))
		{
			at += 12 + readInt(png, at);
		}
		int oldEnd = at + 12 + readInt(png, at);
		// The output is the input less the old chunk plus a new one of 12 bytes and the new
		// palette.
		byte[] out = new byte[png.length - (oldEnd - at) + 12 + plte.length];
		System.arraycopy(png, 0, out, 0, at);
		writeInt(out, at, plte.length);
		out[at + 4] = 'P';
		out[at + 5] = 'L';
		out[at + 6] = 'T';
		out[at + 7] = 'E';
		System.arraycopy(plte, 0, out, at + 8, plte.length);
		// Standard PNG CRC-32 over the chunk type and data, computed bit by bit with the reflected
		// polynomial and stored inverted.
		int crc = 0xFFFFFFFF;
		for (int i = at + 4; i < at + 8 + plte.length; i++)
		{
			crc ^= out[i] & 0xFF;
			for (int b = 0; b < 8; b++)
			{
				crc = (crc >>> 1) ^ (0xEDB88320 & -(crc & 1));
			}
		}
		writeInt(out, at + 8 + plte.length, ~crc);
		// Copies everything after the old palette chunk unchanged behind the new one.
		System.arraycopy(png, oldEnd, out, at + 12 + plte.length, png.length - oldEnd);
		return out;
	}

	private static int readInt(byte[] b, int at)
	{
		// Reads four bytes in big-endian order, as PNG stores its chunk lengths and CRCs.
		return ((b[at] & 0xFF) << 24) | ((b[at + 1] & 0xFF) << 16) | ((b[at + 2] & 0xFF) << 8) | (b[at + 3] & 0xFF);
	}

	private static void writeInt(byte[] b, int at, int v)
	{
		b[at] = (byte)(v >> 24);
		b[at + 1] = (byte)(v >> 16);
		b[at + 2] = (byte)(v >> 8);
		b[at + 3] = (byte)v;
	}
}
