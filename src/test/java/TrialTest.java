/*
 * Tests the trial build. trialDescriptor writes the trial keys into MicroEmulator's descriptor,
 * and the methods run in name order while sharing Engine's state and the game stored in
 * lockedGame. a_ plays a first exercise, b_ and c_ check that an exercise already played is
 * refused and leads to the upsell menu, and d_ checks that the get-the-game entries confirm before
 * leaving for the descriptor's URL.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.jar.Attributes;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * With the trial keys of trial.jad in the descriptor, the pre-splash, today's exercise,
 * the upsell, the locks and the browser confirmation.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TrialTest
{
	/** Puts the trial keys into the emulator's descriptor, as trial.jad does. */
	private static void trialDescriptor() throws Exception
	{
		// Reaches the emulator's static emulator object and its private jad manifest by
		// reflection, then adds the keys to the main attributes. It runs after Play.start and
		// before the first FIRE press.
		Field emulator = org.microemu.MIDletBridge.class.getDeclaredField("emulator");
		emulator.setAccessible(true);
		Field jad = org.microemu.app.Common.class.getDeclaredField("jad");
		jad.setAccessible(true);
		Attributes a = ((java.util.jar.Manifest)jad.get(emulator.get(null))).getMainAttributes();
		a.putValue("Glu-Demo-Enabled", "true");
		a.putValue("Glu-Demo-URL", "http://localhost:8080/get-the-game");
		a.putValue("Glu-Wap-Type", "2");
	}

	@Test
	public void a_theTrialStartsOnItsPreSplashAndRunsTodaysExercise() throws Exception
	{
		Play.start();
		trialDescriptor();
		Play.press(Play.FIRE);
		assertTrue(Demo.isEnabled());
		Play.choose(32);
		Play.type("ANN");
		Play.press(Play.SOFT_LEFT);
		Play.press(Play.FIRE);
		assertSame(Demo.getMenuOption(2), Engine.menuCurrent);
		assertEquals(Engine.text[288], Engine.menuCurrent.title);
		Play.press(Play.SOFT_LEFT);
		assertEquals(Engine.text[8], Engine.menuCurrent.title);
		Play.press(Play.FIRE);
		// Remembers the game the trial has now played, for the later tests.
		lockedGame = Engine.instance.gameWorld.subType;
		Play.press(Play.SOFT_RIGHT);
		Play.select(1);
		assertSame(Demo.getMenuOption(3), Engine.menuCurrent);
		Play.press(Play.SOFT_RIGHT);
		assertSame(Engine.menuMain, Engine.menuCurrent);
	}

	private static int lockedGame;

	/** Today's exercises until the set does (or does not) begin with the game started in a_. */
	private static void todaysSetWithLockedGame(boolean wanted)
	{
		// Chooses today's exercises again and again until the test of whether the first game is
		// lockedGame matches wanted. Each unwanted set is left with SOFT_RIGHT, and the assertion
		// fails on the 101st unwanted set.
		for (int n = 0; ; n++)
		{
			Play.choose(8);
			if ((Engine.todaysGames[0] == lockedGame) == wanted)
			{
				return;
			}
			assertTrue(n < 100);
			Play.press(Play.SOFT_RIGHT);
		}
	}

	@Test
	public void b_todaysExercisesRefuseALevelTheTrialHasPlayed()
	{
		todaysSetWithLockedGame(true);
		Play.press(Play.FIRE);
		assertNull(Engine.instance.gameWorld);
		assertTrue(Engine.text[286].startsWith(Engine.menuCurrent.text[0]));
		Play.press(Play.FIRE);
		assertSame(Demo.getMenuOption(3), Engine.menuCurrent);
		Play.press(Play.SOFT_RIGHT);

		todaysSetWithLockedGame(false);
		DailyTest.playTodaysGames();
		assertSame(Demo.getMenuOption(3), Engine.menuCurrent);
		assertTrue(Engine.menuCurrent.text[0].startsWith(Engine.text[290].substring(0, 10)));
		Play.press(Play.SOFT_RIGHT);
		assertSame(Engine.menuMain, Engine.menuCurrent);
	}

	@Test
	public void c_lockedEntriesAnswerWithTheirText()
	{
		Play.choose(13);
		assertTrue(Engine.text[287].startsWith(Engine.menuCurrent.text[0]));
		Play.press(Play.FIRE);
		assertSame(Demo.getMenuOption(3), Engine.menuCurrent);
		Play.press(Play.SOFT_RIGHT);

		int game = Engine.todaysGames[0];
		int row = 0, col = 0;
		// Finds today's first game in the four-column GAME_MENU by walking it row by row: col
		// wraps to 0 after 3, and row then steps on. A game at [1][2] is reached after (0,0) to
		// (0,3), (1,0) and (1,1).
		while (GameWorld.GAME_MENU[row][col] != game)
		{
			col = (col + 1) % 4;
			row += col == 0 ? 1 : 0;
		}
		Play.startExercise(row, col, Engine.todaysDifficulties[0]);
		// b_ played this game, so starting it again must be refused.
		assertNull("each exercise plays once in the trial", Engine.instance.gameWorld);
		assertTrue(Engine.text[286].startsWith(Engine.menuCurrent.text[0]));
		Play.backToMainMenu();
	}

	@Test
	public void d_getTheGameAsksBeforeTheBrowserAndLeaves()
	{
		Play.choose(342);
		assertEquals(Menu.CONFIRM_BROWSER, Engine.menuCurrent.type);
		Play.press(Play.SOFT_RIGHT);
		Play.choose(7);
		assertEquals(Engine.text[331], Engine.menuCurrent.title);
		// In the trial, exit opens a menu titled text 331 instead of stopping, and its entry 31
		// leads to the browser confirmation.
		Play.choose(31);
		assertEquals(Menu.CONFIRM_BROWSER, Engine.menuCurrent.type);
		// The last line of the confirmation is the URL that trialDescriptor put into the
		// descriptor.
		assertEquals("http://localhost:8080/get-the-game", Engine.menuCurrent.text[Engine.menuCurrent.length() - 1]);
		Play.press(Play.FIRE);
		assertTrue(Engine.saveRMSBeforeGMG);
		assertFalse(Engine.running);
	}
}
