/*
 * Tests profile handling by driving the game with Play key presses. The methods run in name order,
 * and each builds on the profiles Engine holds after the one before: a_ makes ANN, b_ adds BEN, c_
 * renames it to CAT, loads ANN and deletes CAT, and d_ saves and reloads.
 */
import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The first start's name entry and its refusals, then more profiles, rename, load and
 * delete, all kept in RMS.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProfileTest
{
	private static void confirmName(String name)
	{
		Play.type(name);
		Play.press(Play.SOFT_LEFT);
	}

	/**
	 * Passes only when a presenter dialogue is showing and its first text line is the start of the
	 * text for that id with the name filled in. The shown line doubles as the failure message.
	 */
	private static void assertPresenter(int id, String name)
	{
		assertEquals(Menu.PRESENTER_DIALOGUE, Engine.menuCurrent.type);
		assertTrue(Engine.menuCurrent.text[0], Engine.getText(id, new String[]{name}).startsWith(Engine.menuCurrent.text[0]));
	}

	@Test
	public void a_firstStartRefusesAnEmptyNameThenWelcomes()
	{
		Play.start();
		Play.press(Play.FIRE);
		Play.choose(32);
		assertEquals(Menu.TEXT_INPUT, Engine.menuCurrent.type);
		// Confirming with the field still empty must bring up a refusal and then return to the
		// name entry.
		Play.press(Play.SOFT_LEFT);
		assertPresenter(94, "");
		Play.press(Play.FIRE);
		assertEquals(Menu.TEXT_INPUT, Engine.menuCurrent.type);
		confirmName("ann");
		// Typed as "ann" but stored as "ANN", so names are upper-cased.
		assertPresenter(84, "ANN");
		Play.press(Play.FIRE);
		Play.press(Play.FIRE);
		assertSame(Engine.menuMain, Engine.menuCurrent);
		assertEquals(1, Engine.profiles.size());
		assertEquals("ANN", Engine.currentProfile.name);
	}

	@Test
	public void b_aTakenNameIsRefusedAndANewProfileCreated()
	{
		Play.choose(14);
		Play.select(1);
		confirmName("ANN");
		assertPresenter(95, "");
		Play.press(Play.FIRE);
		// Presses SOFT_RIGHT once for each letter of the refused three-letter name before the new
		// name is typed.
		for (int i = 0; i < 3; i++)
		{
			Play.press(Play.SOFT_RIGHT);
		}
		confirmName("BEN");
		assertPresenter(84, "BEN");
		Play.press(Play.FIRE);
		Play.press(Play.FIRE);
		assertEquals(2, Engine.profiles.size());
		assertEquals("BEN", Engine.currentProfile.name);
	}

	@Test
	public void c_renameLoadAndDelete()
	{
		Play.choose(14);
		Play.select(2);
		for (int i = 0; i < 3; i++)
		{
			Play.press(Play.SOFT_RIGHT);
		}
		confirmName("CAT");
		assertPresenter(86, "CAT");
		Play.press(Play.FIRE);
		Play.press(Play.FIRE);
		assertEquals("CAT", Engine.currentProfile.name);

		Play.choose(14);
		Play.select(0);
		assertEquals(Menu.LOAD_PROFILE, Engine.menuCurrent.type);
		Play.select(0);
		assertEquals("ANN", Engine.currentProfile.name);
		Play.press(Play.FIRE);

		Play.choose(14);
		Play.select(3);
		assertEquals(Menu.DELETE_PROFILE, Engine.menuCurrent.type);
		// Entry 1 of the delete list is CAT, the renamed second profile; deleting it leaves ANN
		// current.
		Play.select(1);
		assertPresenter(87, "CAT");
		Play.press(Play.FIRE);
		assertEquals(1, Engine.profiles.size());
		assertEquals("ANN", Engine.currentProfile.name);
	}

	@Test
	public void d_profilesAndSettingsSurviveAReload()
	{
		Engine.currentProfile.geniusScore = 1234;
		Engine.soundOn = true;
		Engine.saveRMS(0);
		Engine.profiles.removeAllElements();
		// Sound is turned off before the reload, so the final assertion proves that loadRMS
		// restored it.
		Engine.soundOn = false;
		Engine.loadRMS();
		assertEquals(1, Engine.profiles.size());
		assertEquals("ANN", Engine.currentProfile.name);
		assertEquals(1234, Engine.currentProfile.geniusScore);
		assertTrue(Engine.soundOn);
	}
}
