import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Jobs 1-3: start to the main menu, settings, exit.
 */
public class StartTest
{
	@Test
	public void startReachesMainMenuAndSettingsToggleSound() throws Exception
	{
		Play.toMainMenu("ANN");
		assertEquals("ANN", Engine.currentProfile.name);
		assertFalse(Engine.soundOn);
		Play.choose(5);
		assertEquals(Engine.text[23], Engine.menuCurrent.text[0]);
		Play.press(Play.FIRE);
		assertTrue(Engine.soundOn);
		assertEquals(Engine.text[22], Engine.menuCurrent.text[0]);
		Play.press(Play.FIRE);
		assertFalse(Engine.soundOn);
		Play.press(Play.SOFT_RIGHT);
		assertSame(Engine.menuMain, Engine.menuCurrent);
	}
}
