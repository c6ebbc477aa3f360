/*
 * Plays a whole daily training session and then checks the records screens, counting pixels of one
 * colour in the emulator's frame to tell whether the calendar and graph drew anything. The tests
 * run in name order on one profile: the first finds today's calendar empty and trains, the second
 * finds a second session refused, and the third sees today filled in.
 */
import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Today's exercises in a row to the summary, then the records screens.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DailyTest
{
	/** Pixels of the last frame in the given colour. */
	static int pixels(int rgb)
	{
		return pixels(rgb, 0, 0, Engine.WIDTH, Engine.HEIGHT);
	}

	/** Pixels in the given colour inside a w x h rectangle of the last frame. */
	static int pixels(int rgb, int x, int y, int w, int h)
	{
		// Two ticks make sure the frame read reflects the latest draw.
		Play.ticks(2);
		int[] frame = new int[w * h];
		// The scan length is w, so the rectangle is packed row after row.
		Engine.screen.getRGB(frame, 0, w, x, y, w, h);
		int n = 0;
		for (int i = 0; i < frame.length; i++)
		{
			// Alpha is masked off, so 0xFF00FF00 compares as 0x00FF00.
			n += (frame[i] & 0xFFFFFF) == rgb ? 1 : 0;
		}
		return n;
	}

	/** Plays today's games from the intro form to the end of the session. */
	static void playTodaysGames()
	{
		Play.press(Play.FIRE);
		for (int i = 0; i < 4; i++)
		{
			assertEquals(i, Engine.currentTodaysGameIndex);
			assertTrue(Engine.dailyExersize);
			assertEquals(Engine.todaysGames[i], Engine.instance.gameWorld.subType);
			Play.answerRound();
			Play.waitFor("the next round", new Play.Check() { public boolean ok() { return GameWorld.state != 2; } });
			// Good results equal to the benchmark with no bad ones give each category the 100
			// percent checked below.
			Engine.instance.gameWorld.numGoodResults = GameWorld.GAME_BENCHMARK[Engine.todaysGames[i]][Engine.todaysDifficulties[i]];
			Engine.instance.gameWorld.numBadResults = 0;
			Play.timeUp();
			// FIRE moves through the result screens until the session moves on to the next game,
			// or past the last one.
			while (Engine.currentTodaysGameIndex == i)
			{
				Play.press(Play.FIRE);
			}
		}
	}

	@Test
	public void a_aFullSessionStoresTheDayAndShowsItsSummary()
	{
		Play.toMainMenu("ANN");
		Play.choose(28);
		Play.choose(9);
		assertEquals(Menu.BRAIN_CALENDAR, Engine.menuCurrent.type);
		// Before training, the calendar has no green at all.
		assertEquals(0, pixels(Engine.COL_GREEN));
		Play.press(Play.SOFT_RIGHT);
		Play.press(Play.SOFT_RIGHT);

		Play.choose(8);
		assertEquals(Engine.text[8], Engine.menuCurrent.title);
		playTodaysGames();
		assertNull(Engine.instance.gameWorld);
		assertFalse(Engine.dailyExersize);
		assertEquals(Engine.text[239], Engine.menuCurrent.title);
		// Entry 0 of the day is the date, so category c is at c + 1.
		int[] day = Engine.currentProfile.getDay(Engine.today());
		for (int c = 0; c < 4; c++)
		{
			assertEquals(100, day[c + 1]);
			assertEquals(GameWorld.CATEGORY_NAMES[c] + ": 100%", Engine.menuCurrent.text[c]);
		}
		// The summary's last line is only a prefix of text 88.
		assertTrue(Engine.text[88].startsWith(Engine.menuCurrent.text[4]));
		Play.press(Play.FIRE);
		assertSame(Engine.menuMain, Engine.menuCurrent);
	}

	@Test
	public void b_aSecondSessionTheSameDayIsRefused()
	{
		Play.choose(8);
		assertEquals(Menu.PRESENTER_DIALOGUE, Engine.menuCurrent.type);
		assertTrue(Engine.text[96].startsWith(Engine.menuCurrent.text[0]));
		Play.press(Play.FIRE);
		assertSame(Engine.menuMain, Engine.menuCurrent);
	}

	@Test
	public void c_recordsShowTheDayPlayed()
	{
		Play.choose(28);
		Play.choose(9);
		assertTrue("today is filled in", pixels(Engine.COL_GREEN) > 0);
		Play.press(Play.SOFT_RIGHT);
		Play.choose(10);
		assertEquals(Menu.BRAIN_GRAPHS, Engine.menuCurrent.type);
		assertTrue("a bar for the day", pixels(Engine.COL_GREEN) > 0);
		Play.press(Play.SOFT_RIGHT);
		Play.choose(19);
		assertEquals(Menu.BRAIN_COMPARE_PROFILE, Engine.menuCurrent.type);
		Play.press(Play.SOFT_RIGHT);
		Play.choose(11);
		assertEquals(Menu.BRAIN_SUMMARY, Engine.menuCurrent.type);
		assertEquals(Engine.text[93], Engine.menuCurrent.text[0]);
		// Only the first 15 characters are compared.
		assertEquals(Engine.getText(116, new String[]{"1", "0", "0"}).substring(0, 15), Engine.menuCurrent.text[1].substring(0, 15));
	}
}
