/*
 * Test helper: starts the real MIDlet in MicroEmulator's Headless runner on a thread of this JVM
 * and plays it through the Engine's key handlers, waiting on the game's own loop.
 */
import static org.junit.Assert.assertTrue;

public class Play
{
	public static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, FIRE = 53, UP = 50, DOWN = 56;
	/** The E61's letter keys for the directions, which do not count as digits. */
	public static final int NORTH = 'T', SOUTH = 'B', WEST = 'F', EAST = 'H';

	/** Starts the game once per test JVM and waits for the splash. */
	public static void start()
	{
		if (Engine.instance == null)
		{
			System.setProperty("java.awt.headless", "true");
			Thread t = new Thread(new Runnable()
			{
				public void run()
				{
					org.microemu.app.Headless.main(new String[]{"--rms", "memory", "--resizableDevice", "320", "240", "--appclassloader", "system", "Main"});
				}
			});
			t.start();
		}
		// Device's fonts need the emulator set up, so Engine is not touched before Main exists.
		while (Main.instance == null)
		{
			sleep();
		}
		waitFor("the splash", new Check() { public boolean ok() { return Engine.instance != null && Engine.text != null && Engine.state != 0; } });
	}

	public interface Check
	{
		boolean ok();
	}

	public static void waitFor(String what, Check c)
	{
		long end = System.currentTimeMillis() + 20000;
		while (!c.ok())
		{
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			ticks(1);
		}
	}

	/** Waits until the loop has run n more ticks. */
	public static void ticks(int n)
	{
		int target = Engine.tick + n;
		while (Engine.tick < target && Engine.running)
		{
			sleep();
		}
	}

	private static void sleep()
	{
		try
		{
			Thread.sleep(5);
		}
		catch (InterruptedException e) {}
	}

	/** Presses and releases a key, then lets the game read it. */
	public static void press(int keyCode)
	{
		Engine.instance.keyPressed(keyCode);
		ticks(1);
		Engine.instance.keyReleased(keyCode);
		ticks(2);
	}

	public static void type(String s)
	{
		for (int i = 0; i < s.length(); i++)
		{
			press(s.charAt(i));
		}
	}

	/** Moves the current menu's cursor to the item with text id id and selects it. */
	public static void choose(int id)
	{
		Menu m = Engine.menuCurrent;
		int i = 0;
		while (m.text[i] != Engine.text[id])
		{
			i++;
		}
		while (m.cursor != i)
		{
			press(DOWN);
		}
		press(FIRE);
	}

	/** From the splash through the sound prompt (sound off) and, on a first start, the name entry. */
	public static void toMainMenu(String name)
	{
		start();
		press(FIRE);
		waitFor("the sound prompt", new Check() { public boolean ok() { return Engine.state == 30; } });
		choose(32);
		if (Engine.menuCurrent.type == Menu.TEXT_INPUT)
		{
			type(name);
			press(SOFT_LEFT);
			press(FIRE);
		}
		press(FIRE);
		waitFor("the main menu", new Check() { public boolean ok() { return Engine.menuCurrent == Engine.menuMain; } });
	}

	/** Single exercises: category row, game, then difficulty d from the description form. */
	public static void startExercise(int category, int game, int d)
	{
		choose(4);
		select(category);
		select(game);
		press(FIRE);
		select(d);
	}

	public static void select(int item)
	{
		while (Engine.menuCurrent.cursor != item)
		{
			press(DOWN);
		}
		press(FIRE);
	}

	/** Answers in the running game, right or wrong, until one round has been judged. */
	public static void answerRound()
	{
		final GameWorld gw = Engine.instance.gameWorld;
		waitFor("the countdown", new Check() { public boolean ok() { return GameWorld.state != 4; } });
		int[] keys = {'1', WEST, EAST, NORTH, SOUTH, FIRE};
		for (int n = 0; GameWorld.state != 2; n++)
		{
			assertTrue("no round judged in game " + gw.subType, n < 2000);
			if (gw.subType == 9 && GameWorld.state == 1)
			{
				flipNextCard(gw, n);
			}
			else
			{
				press(keys[n % keys.length]);
			}
		}
	}

	/** Flipping Numbers: walks the hand to the card with the number wanted next and flips it. */
	private static void flipNextCard(GameWorld gw, int n)
	{
		int target = 0;
		while (gw.gridArray1[target] != gw.wantedSum)
		{
			target++;
		}
		int[] walk = {EAST, SOUTH, EAST, NORTH, WEST, SOUTH};
		press(gw.cardID == target ? FIRE : walk[n % walk.length]);
	}

	/** Runs the game's clock out and waits for its result screen. */
	public static void timeUp()
	{
		Engine.instance.gameWorld.roundTime = 1;
		waitFor("the result screen", new Check() { public boolean ok() { return GameWorld.state == 3; } });
	}

	/** Select on the result screen until the game is left. */
	public static void leaveResult()
	{
		while (Engine.state == 100)
		{
			press(FIRE);
		}
	}

	/** Past the trivia tip and any dialogue, back out to the main menu. */
	public static void backToMainMenu()
	{
		while (Engine.menuCurrent != Engine.menuMain || Engine.state != 30)
		{
			press(Engine.state == 4 || Engine.menuCurrent.type == Menu.PRESENTER_DIALOGUE ? FIRE : SOFT_RIGHT);
		}
	}
}
