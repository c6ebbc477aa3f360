/*
 * Plays one MIDI resource at a time through a single MMAPI Player. play maps a song code to a
 * resource, builds the player from the resource bytes and records looping songs in
 * Engine.lastSound. stopPlayer releases the player, and resume replays the recorded song after
 * an interruption. Music only starts while Engine.soundOn is set and Engine.hideNotify is clear.
 */
import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class MidiPlayer {
   private static Player[] players;
   private static Player currentPlayer;

   // Song code -> MIDI resource ID
   //                              0   1   2   3   4   5   6
   // code:                        0   1   2   3   4   5   6
   private static int[] songIds = {24, 18, 19, 20, 21, 23, 22};
   // loop=true: 0
   private static boolean[] loopFlags = {true, false, false, false, false, false, false};
   // disabled: 2 and 3
   private static boolean[] enabledFlags = {true, true, false, false, true, true, true};
   // Code -> array index (identity)
   //                              0  1  2  3  4  5  6
   private static int[] indexMap = {0, 1, 2, 3, 4, 5, 6};

   public static void createPlayers() {
      try {
         players = new Player[songIds.length];
      } catch (Exception e) {
      }
   }

   public static void play(int song) {
      System.out.println("play: " + song);
      song = indexMap[song];
      if (enabledFlags[song]) {
         // Only looping songs are remembered, so resume can restart background music, while a
         // one-shot song clears the value to -1: play(0) stores 0, play(1) stores -1, and play(2)
         // changes nothing because song 2 is disabled.
         Engine.lastSound = loopFlags[song] ? song : -1;
         if (Engine.soundOn && !Engine.hideNotify) {
            // A song requested while another is still playing is not started, although
            // Engine.lastSound has already been updated above.
            if (!isPlaying()) {
               try {
                  stopPlayer();
                  currentPlayer = Manager.createPlayer(new ByteArrayInputStream(ResourceMaster.getResource(songIds[song])), "audio/midi");
                  // A loop count of -1 repeats forever; 1 plays once.
                  currentPlayer.setLoopCount(loopFlags[song] ? -1 : 1);
                  currentPlayer.start();
               } catch (Exception e) {
               }
            }
         }
      }
   }

   public static void stopPlayer() {
      try {
         if (currentPlayer != null) {
            currentPlayer.stop();
            currentPlayer.deallocate();
            currentPlayer.close();
            currentPlayer = null;
         }
      } catch (Exception e) {
      }
   }

   public static boolean resume() {
      System.out.println("resume: " + Engine.lastSound);
      int song;
      if ((song = Engine.lastSound) == -1) {
         return false;
      } else if (!loopFlags[song]) {
         return true;
      } else {
         if (Engine.soundOn && song != -1 && !isPlaying()) {
            play(song);
            // Reports whether the restart actually left a player in the started state.
            return isPlaying();
         } else {
            return true;
         }
      }
   }

   private static boolean isPlaying() {
      // 400 is Player.STARTED, so a player that has finished or been stopped counts as not
      // playing.
      return currentPlayer != null && currentPlayer.getState() == Player.STARTED;
   }
}
