/*
 * Tests the main menu from start to exit, in name order, with the methods sharing Engine's static
 * state; z_ is named to run last because exiting stops the game loop.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Start to the main menu, the menus, settings and exit.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest
{
	@Test
	public void a_startReachesMainMenuAndSettingsToggle() throws Exception
	{
		Play.toMainMenu("ANN");
		Play.choose(5);
		assertEquals(Engine.text[23], Engine.menuCurrent.text[0]);
		Play.press(Play.FIRE);
		assertTrue(Engine.soundOn);
		assertEquals(Engine.text[22], Engine.menuCurrent.text[0]);
		// DeviceSound keeps the playing theme in a private static field, which is read by
		// reflection so the test can check that turning sound off closes that Player.
		Field current = DeviceSound.class.getDeclaredField("midiCurrent");
		current.setAccessible(true);
		Player theme = (Player)current.get(null);
		Play.press(Play.FIRE);
		assertFalse(Engine.soundOn);
		assertEquals(Player.CLOSED, theme.getState());
		Play.press(Play.DOWN);
		Play.press(Play.FIRE);
		assertFalse(Engine.vibrateOn);
		assertEquals(Engine.text[25], Engine.menuCurrent.text[1]);
		Play.press(Play.SOFT_RIGHT);
		assertSame(Engine.menuMain, Engine.menuCurrent);
	}

	@Test
	public void b_aboutAndInstructionsShowTheirTextAndGoBack()
	{
		Play.choose(33);
		assertEquals(Menu.FORM, Engine.menuCurrent.type);
		assertTrue(Engine.text[34].startsWith(Engine.menuCurrent.text[0]));
		Play.press(Play.SOFT_RIGHT);
		Play.choose(35);
		int lines = Engine.menuCurrent.length();
		assertTrue(lines > 5);
		Play.press(Play.DOWN);
		assertEquals(1, Engine.menuCurrent.cursor);
		Play.press(Play.SOFT_RIGHT);
		assertSame(Engine.menuMain, Engine.menuCurrent);
	}

	@Test
	public void c_wrappedLinesFitTheScreen()
	{
		String[] lines = Engine.getStrings(Engine.text[36], 200, 0);
		for (int i = 0; i < lines.length; i++)
		{
			assertTrue(lines[i], FontMgr.stringWidth(0, lines[i]) <= 200);
		}
		// A trailing newline still yields a line of its own, so two newlines give three lines.
		assertEquals(3, Engine.getStrings("a\nb\n", 200, 0).length);
	}

	@Test
	public void z_exitSavesAndStopsTheLoop() throws Exception
	{
		// a_ turned vibration off, so setting it on here and finding it on after the reload shows
		// that exit saved the settings.
		Engine.vibrateOn = true;
		Play.choose(7);
		assertFalse(Engine.running);
		// Profiles and settings go into a single record of the "brain" store.
		RecordStore rs = RecordStore.openRecordStore("brain", false);
		assertEquals(1, rs.getNumRecords());
		rs.closeRecordStore();
		Engine.profiles.removeAllElements();
		Engine.loadRMS();
		assertEquals("ANN", ((Profile)Engine.profiles.elementAt(0)).name);
		assertTrue(Engine.vibrateOn);
	}
}
