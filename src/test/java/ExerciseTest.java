/*
 * Plays each of the 16 timed games from the single exercises menu to its result, then checks the
 * medal, score and unlock rules, the refusal of a locked difficulty, pausing and interruption, one
 * drawing case and palette decoding. The tests run in name order on the profile the first one
 * creates; the scoring tests replay category 0 game 0 and expect its records at game 15 of the
 * profile. Results are forced by setting the game's counters and running its clock out with
 * Play.timeUp.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The 16 timed games from the menu to their result, the
 * scoring and unlock rules, the locked difficulty, the pause and the interruption.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ExerciseTest
{
	@Test
	public void a_eachTimedGamePlaysFromMenuToResult()
	{
		Play.toMainMenu("ANN");
		for (int c = 0; c < 4; c++)
		{
			for (int g = 0; g < 4; g++)
			{
				Play.startExercise(c, g, 0);
				// Engine state 100 is a running game.
				assertEquals(100, Engine.state);
				assertEquals(GameWorld.GAME_MENU[c][g], Engine.instance.gameWorld.subType);
				Play.answerRound();
				Play.timeUp();
				Play.leaveResult();
				assertNull(Engine.instance.gameWorld);
				// Only when the count is a multiple of 4 must the trivia state 4 follow.
				if (Engine.currentProfile.numTotalActivitiesPlayed % 4 == 0)
				{
					assertEquals("a trivia tip after every 4th activity", 4, Engine.state);
				}
				Play.backToMainMenu();
			}
		}
		assertEquals(16, Engine.currentProfile.numTotalActivitiesPlayed);
	}

	@Test
	public void b_goldUnlocksTheNextDifficultyAndKeepsTheBestScore()
	{
		// Taken before the run, because the first test may already have set a best score here.
		int genius = Engine.currentProfile.geniusScore;
		int best = Engine.currentProfile.bestScores[15][0];
		Play.startExercise(0, 0, 0);
		GameWorld gw = Engine.instance.gameWorld;
		// Counters are set only after the countdown state 4 has passed.
		Play.waitFor("the countdown", new Play.Check() { public boolean ok() { return GameWorld.state != 4; } });
		gw.numGoodResults = GameWorld.GAME_BENCHMARK[15][0];
		Play.timeUp();
		assertEquals(2, gw.medalAwarded);
		assertEquals(1000, gw.activityScore);
		assertTrue(Engine.currentProfile.GAME_UNLOCKED[15][1]);
		assertEquals(1000, Engine.currentProfile.bestScores[15][0]);
		// The genius score grows by the rise in the best score; a previous best of 300 adds 700.
		assertEquals(genius + 1000 - best, Engine.currentProfile.geniusScore);
		Play.leaveResult();
		assertEquals(Menu.PRESENTER_DIALOGUE, Engine.menuCurrent.type);
		assertEquals(Engine.text[81], Engine.menuCurrent.text[0]);
		Play.backToMainMenu();
	}

	@Test
	public void c_medalsFollowTheBenchmark()
	{
		int bench = GameWorld.GAME_BENCHMARK[15][1];
		// The benchmark minus 2 gives silver (1), minus 4 gives bronze (0) and minus 5 gives none
		// (-1); with a benchmark of 20 that is 18, 16 and 15.
		int[][] cases = {{bench - 2, 1}, {bench - 4, 0}, {bench - 5, -1}};
		for (int i = 0; i < cases.length; i++)
		{
			Play.startExercise(0, 0, 1);
			GameWorld gw = Engine.instance.gameWorld;
			Play.waitFor("the countdown", new Play.Check() { public boolean ok() { return GameWorld.state != 4; } });
			gw.numGoodResults = cases[i][0];
			Play.timeUp();
			assertEquals("medal for " + cases[i][0] + " of " + bench, cases[i][1], gw.medalAwarded);
			Play.leaveResult();
			Play.backToMainMenu();
		}
		assertFalse("no gold, so hard stays locked", Engine.currentProfile.GAME_UNLOCKED[15][2]);
	}

	@Test
	public void d_aLockedDifficultyIsRefused()
	{
		// Hard on game 1 was never unlocked, since a new profile opens only difficulty 0 of the
		// timed games.
		Play.startExercise(0, 1, 2);
		assertNull(Engine.instance.gameWorld);
		assertEquals(Menu.PRESENTER_DIALOGUE, Engine.menuCurrent.type);
		assertEquals(Engine.text[63], Engine.menuCurrent.text[0]);
		Play.press(Play.FIRE);
		assertEquals(Menu.MENU_SUB, Engine.menuCurrent.type);
		Play.backToMainMenu();
	}

	@Test
	public void e_pauseAndInterruptionHoldTheGame()
	{
		Play.startExercise(1, 0, 0);
		Play.waitFor("play", new Play.Check() { public boolean ok() { return GameWorld.state == 0 || GameWorld.state == 1; } });
		int before = GameWorld.state;
		Play.press(Play.SOFT_RIGHT);
		assertEquals(30, Engine.state);
		assertEquals(Engine.text[6], Engine.menuCurrent.title);
		// GameWorld state 6 is paused, and the round clock must stand still through the 10 ticks.
		assertEquals(6, GameWorld.state);
		int time = Engine.instance.gameWorld.roundTime;
		Play.ticks(10);
		assertEquals(time, Engine.instance.gameWorld.roundTime);
		Play.press(Play.FIRE);
		assertEquals(100, Engine.state);
		assertEquals(before, GameWorld.state);

		// An interruption pauses into the same menu, whose second item quits the game.
		Engine.instance.hideNotify();
		Play.ticks(2);
		assertEquals(30, Engine.state);
		Engine.instance.showNotify();
		Play.select(1);
		assertNull(Engine.instance.gameWorld);
		assertSame(Engine.menuMain, Engine.menuCurrent);
	}

	@Test
	public void e2_aLargeWeightAfterASmallOneTakesTheNextRow()
	{
		Play.startExercise(2, 1, 0);
		final GameWorld gw = Engine.instance.gameWorld;
		Play.waitFor("input", new Play.Check() { public boolean ok() { return GameWorld.state == 1; } });
		// The plate not in use; a tray holding 5 alone gives the red pixel count that must stay
		// the same once 20 is added.
		int other = 1 - gw.currentPlate;
		int red = 0xD03030;
		gw.scaleTrays[other] = new int[]{5, 0};
		int alone = DailyTest.pixels(red);
		gw.scaleTrays[other] = new int[]{5, 20};
		assertEquals("the small weight is not covered", alone, DailyTest.pixels(red));
		Play.press(Play.SOFT_RIGHT);
		Play.select(1);
		Play.backToMainMenu();
	}

	@Test
	public void f_paletteVariantsDecodeInTheirColour()
	{
		byte[] png = Engine.insertPLTE(ResourceMaster.getResource(119), ResourceMaster.getResource(268));
		Image img = Image.createImage(png, 0, png.length);
		int[] rgb = new int[1];
		img.getRGB(rgb, 0, 1, 5, 5, 1, 1);
		byte[] plte = ResourceMaster.getResource(268);
		// The pixel at (5,5) must decode to the palette's first colour, with bytes 0 to 2 taken as
		// red, green and blue.
		assertEquals(((plte[0] & 0xFF) << 16) | ((plte[1] & 0xFF) << 8) | (plte[2] & 0xFF), rgb[0] & 0xFFFFFF);
	}
}
