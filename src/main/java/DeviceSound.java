/*
 * Plays the game's MIDI sounds one at a time. play maps a sound number through SOUND_MAPPING,
 * skips unsupported sounds and records looping ones in Engine.lastSound. It then stops any current
 * Player and starts a new one from a jar resource. resume restarts the looping sound 0 when sound
 * is on and nothing is playing, and Device.soundFunction routes calls here.
 */
import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Plays the required sound file.
 */


public class DeviceSound
{
	private static DeviceSound instance;

	private static Player[] midiSounds;
	private static Player midiCurrent;

	// MIDI resource ids.
	private static int[] MIDI_FILES	= { 65864, 65858, 65859, 65860,
											65861, 65863, 65862 };



	/**
	 * Only sound 0 loops; play gives it a loop count of -1, which repeats without end, and plays
	 * all others once.
	 */
	private static boolean[] MIDI_LOOPS = {true,
																						false,
																						false,
																						false,
																						false,
																						false,
																						false,
																						};

    /** Checks whether a sound is supported on the device. */
    private static boolean[] SUPPORTED = {	true,
    																		true,
																			false,
																			false,
																			true,
																			true,
																			true,
																			};


	/**
	 * An identity mapping, so a sound number indexes the tables directly. Values outside 0 to 6
	 * throw ArrayIndexOutOfBoundsException before the support check.
	 */
	private static int[] SOUND_MAPPING = { 0, 1, 2, 3,
										   4, 5, 6
										 };

/*
 *   Sound initiations at the start of the game.
 */
	public static void init()
	{
		try
		{
			midiSounds = new Player[MIDI_FILES.length];
			for (int i = 0; i < midiSounds.length; i++)
			{
			}
		}
		catch (Exception ex){}
	}


	/*
	 *   Play the required sound
	 */
	public static void play(int sound)
	{
		sound = SOUND_MAPPING[sound];

		if (!SUPPORTED[sound])
		{
			return;
		}

		// lastSound is set even when sound is off or the canvas is hidden, so resume can restart
		// the loop later; a one-shot sound resets it to -1.
		Engine.lastSound = (MIDI_LOOPS[sound]) ? sound : -1;

		// Nothing starts while the canvas is hidden, and any failure creating or starting the
		// player is ignored.
		if (Engine.soundOn && ! Engine.hideNotify)
		{
			try
			{
				stop();

				midiCurrent = Manager.createPlayer(new ByteArrayInputStream(ResourceMaster.getResource(MIDI_FILES[sound])), "audio/midi");
				midiCurrent.setLoopCount((MIDI_LOOPS[sound] ? -1 : 1));
				midiCurrent.start();

				((VolumeControl)midiCurrent.getControl("VolumeControl")).setLevel(50);
			}
			catch (Exception ex)
			{

			}
		}
	}


	/*
	 *   Stop the current sound
	 */
	public static void stop()
	{
		try
		{
			if (midiCurrent != null)
			{
				midiCurrent.deallocate();
				midiCurrent.stop();
				midiCurrent.close();
				midiCurrent = null;
			}
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Restarts the looping background music if it should be playing.
	 * Returns false only if it could not be restarted.
	 */
	public static boolean resume()
	{
		// Restarts only when lastSound is 0, the one looping sound, and then reports whether the
		// player reached STARTED. It returns true when no restart was needed.
		int sound = Engine.lastSound;
		if (Engine.soundOn && sound == 0 && !isSoundPlaying()) {
            play(sound);
            return isSoundPlaying();
        }

		return true;
	}

	private static boolean isSoundPlaying() {
        return midiCurrent != null && midiCurrent.getState() == Player.STARTED;
    }
}
