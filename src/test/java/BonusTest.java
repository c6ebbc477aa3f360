/*
 * Drives the bonus games through the real key handlers with Play. One test solves a Sudoku by
 * typing the wanted digit into each wrong cell, one solves a CrossPix puzzle by filling every
 * solution tile, one fills wrong tiles until the lives run out, and one checks a block's animation
 * after a cross. The tests run in name order and share one running game and profile: only the
 * first comes from the splash, and each ends at the main menu, where the next one starts.
 * CrossPix's hidden state is read by reflection, and the cursor is steered one key press at a
 * time.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Sudoku and CrossPix solved through the keys, best times kept; CrossPix's lives.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BonusTest
{
	/**
	 * get(null) works only for a static field, so the name must name one; setAccessible lets the
	 * field be read whatever its access.
	 */
	private static Object crossPixField(String name) throws Exception
	{
		Field f = CrossPix.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	/** Bonus games menu: game (0 CrossPix, 1 Sudoku), then difficulty d past the description. */
	private static void startBonus(int game, int d)
	{
		Play.choose(13);
		Play.select(game);
		Play.press(Play.FIRE);
		Play.select(d);
	}

	/**
	 * Makes one step toward the target, columns first, so callers loop until the cursor arrives;
	 * from (2,5) to (4,1) it presses EAST twice and then NORTH four times.
	 */
	private static void moveTo(int x, int y, int tileX, int tileY)
	{
		Play.press(x < tileX ? Play.EAST : x > tileX ? Play.WEST : y < tileY ? Play.SOUTH : Play.NORTH);
	}

	@Test
	public void a_sudokuIsSolvedThroughTheKeys()
	{
		Play.toMainMenu("ANN");
		startBonus(1, 0);
		final GameWorld gw = Engine.instance.gameWorld;
		Play.waitFor("play", new Play.Check() { public boolean ok() { return GameWorld.state == 1; } });
		// Cells are numbered row by row, so cell 40 is column 4, row 4; cells that already hold
		// their wanted digit, such as the given ones, are skipped.
		for (int cell = 0; cell < 81; cell++)
		{
			if (gw.achievedGrid[cell] != gw.wantedGrid[cell])
			{
				while (gw.xPos != cell % 9 || gw.yPos != cell / 9)
				{
					moveTo(gw.xPos, gw.yPos, cell % 9, cell / 9);
				}
				// '0' plus the digit is that digit key's code, so 7 sends '7'.
				Play.press('0' + gw.wantedGrid[cell]);
				// Each cell is 18 pixels wide, and the 12 by 12 square inset by 3 is searched for
				// black pixels, which appear once the typed digit is drawn.
				final int x = gw.sudokuGridTopLeftPosX + cell % 9 * 18 + 3, y = gw.sudokuGridTopLeftPosY + cell / 9 * 18 + 3;
				Play.waitFor("the typed digit in its white cell", new Play.Check() { public boolean ok() { return DailyTest.pixels(0, x, y, 12, 12) > 0; } });
			}
		}
		Play.waitFor("the result", new Play.Check() { public boolean ok() { return GameWorld.state == 3; } });
		// The profile's time slot starts at 0, so the first finish is always stored and must equal
		// this game's time.
		assertEquals(gw.gameTime, Engine.currentProfile.bestTimes[16][0]);
		assertTrue(gw.gameTime > 0);
		Play.leaveResult();
		Play.backToMainMenu();
	}

	@Test
	public void b_crossPixIsSolvedAndItsBestTimeKept() throws Exception
	{
		// Starts at the main menu where the previous test left it.
		startBonus(0, 0);
		Play.select(0);
		assertNotNull(Engine.instance.crossPix);
		// Indexed [x][y]; a 1 marks a tile that must be filled.
		int[][] solution = (int[][])crossPixField("solutionGrid");
		for (int y = 0; y < CrossPix.gameGridH; y++)
		{
			for (int x = 0; x < CrossPix.gameGridW; x++)
			{
				if (solution[x][y] == 1)
				{
					while (CrossPix.cursorX / CrossPix.TILE_W != x || CrossPix.cursorY / CrossPix.TILE_H != y)
					{
						moveTo(CrossPix.cursorX / CrossPix.TILE_W, CrossPix.cursorY / CrossPix.TILE_H, x, y);
					}
					Play.press(Play.SOFT_LEFT);
				}
			}
		}
		Play.waitFor("the result", new Play.Check() { public boolean ok() { return GameWorld.state == 3; } });
		assertEquals(CrossPix.GAME_LEVEL_COMPLETE, CrossPix.curState);
		// Only checked to be set, because the time depends on how fast the run went.
		assertTrue(Engine.currentProfile.bestTimes[17][0] > 0);
		Play.leaveResult();
		// Leaving the result screen drops the CrossPix instance.
		assertNull(Engine.instance.crossPix);
		Play.backToMainMenu();
	}

	@Test
	public void c_wrongBlocksCostLivesUntilGameOver() throws Exception
	{
		startBonus(0, 0);
		Play.select(1);
		int[][] solution = (int[][])crossPixField("solutionGrid");
		int lives = ((Integer)crossPixField("gameLives")).intValue();
		boolean first = true;
		// Both loops stop as soon as the result screen appears, so no key reaches it.
		for (int y = 0; y < CrossPix.gameGridH && GameWorld.state != 3; y++)
		{
			for (int x = 0; x < CrossPix.gameGridW && GameWorld.state != 3; x++)
			{
				// Only tiles that are empty in both the solution and the board are pressed, so
				// each press is a wrong block.
				if (solution[x][y] == 0 && CrossPix.gameGrid[x][y] == 0)
				{
					while (CrossPix.cursorX / CrossPix.TILE_W != x || CrossPix.cursorY / CrossPix.TILE_H != y)
					{
						moveTo(CrossPix.cursorX / CrossPix.TILE_W, CrossPix.cursorY / CrossPix.TILE_H, x, y);
					}
					Play.press(Play.SOFT_LEFT);
					// Gives the game time to take the life before the count is read.
					Play.ticks(8);
					if (first)
					{
						assertEquals(lives - 1, ((Integer)crossPixField("gameLives")).intValue());
						first = false;
					}
				}
			}
		}
		// The loops can also end by running out of tiles, so this proves the lives ran out first.
		assertEquals(3, GameWorld.state);
		assertEquals(CrossPix.GAME_OVER, CrossPix.curState);
		Play.leaveResult();
		Play.backToMainMenu();
	}

	@Test
	public void d_aBlockAfterAMarkedCrossAnimatesFromItsStart() throws Exception
	{
		startBonus(0, 0);
		Play.select(0);
		int[][] solution = (int[][])crossPixField("solutionGrid");
		int crossX = CrossPix.cursorX / CrossPix.TILE_W, crossY = CrossPix.cursorY / CrossPix.TILE_H;
		// FIRE is held for three ticks through the raw handlers to mark a cross on the starting
		// tile.
		Engine.instance.keyPressed(Play.FIRE);
		Play.ticks(3);
		Engine.instance.keyReleased(Play.FIRE);
		Play.waitFor("the cross drawn", new Play.Check() { public boolean ok() { return Engine.vAnim[0].state == VectorAnimation.STATE_IDLE; } });
		int tile = 0;
		// Finds the first solution tile in row order that is not the crossed one; with a width of
		// 10, tile 23 is x 3, y 2.
		while (solution[tile % CrossPix.gameGridW][tile / CrossPix.gameGridW] != 1 || tile == crossY * CrossPix.gameGridW + crossX)
		{
			tile++;
		}
		while (CrossPix.cursorX / CrossPix.TILE_W != tile % CrossPix.gameGridW || CrossPix.cursorY / CrossPix.TILE_H != tile / CrossPix.gameGridW)
		{
			moveTo(CrossPix.cursorX / CrossPix.TILE_W, CrossPix.cursorY / CrossPix.TILE_H, tile % CrossPix.gameGridW, tile / CrossPix.gameGridW);
		}
		Play.press(Play.SOFT_LEFT);
		// Read right after the press, the animation must already be running rather than left idle
		// from the cross.
		assertEquals(VectorAnimation.STATE_ANIMATE, Engine.vAnim[0].state);
		// Pause menu, then its second item to quit.
		Play.press(Play.SOFT_RIGHT);
		Play.select(1);
		Play.backToMainMenu();
	}
}
