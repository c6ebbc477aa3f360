/*
 * Provides the full-screen canvas and a set of static hooks. handleControl routes numbered audio
 * actions to MidiPlayer, and handleCommand runs numbered platform and score-store commands with a
 * string argument. mapKey turns device key codes into single-bit flags, and hideNotify and
 * showNotify set Engine's pause and visibility flags. The tables built at class load are indexed 0
 * to 17, matching the 18 entries of levelFlags, pressed and fonts.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

public class GameView extends GameCanvas {
   public static int[] keyRows = new int[]{15, 0, 0, 1, 15, 0, 0, 1, 15, 0, 0, 1, 15, 0, 0, 1, 15, 0, 0, 1, 15, 0, 0, 1, 15, 0, 0, 1,
         15, 0, 0, 1, 15, 0, 0, 1, 15, 0, 0, 1, 15, 0, 0, 1, 15, 0, 0, 1, 15, 0, 0, 1, 15, 0, 0, 1, 15, 0, 0, 1, 15,
         0, 0, 1, 15, 0, 0, 1, 15, 0, 0, 1};
   public static boolean musicEnabled;
   public static int[] levelFlags = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1};
   public static boolean[] pressed = new boolean[]{false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false};
   /**
    * Every slot holds the same system-face, plain-style, small font.
    */
   public static final Font[] fonts = new Font[]{Font.getFont(0, 0, 8), Font.getFont(0, 0, 8), Font.getFont(0, 0, 8), Font.getFont(0, 0, 8), Font.getFont(0, 0, 8), Font.getFont(0, 0, 8), Font.getFont(0, 0, 8), Font.getFont(0, 0, 8), Font.getFont(0, 0, 8), Font.getFont(0, 0, 8), Font.getFont(0, 0, 8), Font.getFont(0, 0, 8), Font.getFont(0, 0, 8), Font.getFont(0, 0, 8), Font.getFont(0, 0, 8), Font.getFont(0, 0, 8), Font.getFont(0, 0, 8), Font.getFont(0, 0, 8)};
   public static final int[] colorTable;
   public static final int[] indexTable;
   public static final int[] mapTable;

   public GameView() {
      // Passing false keeps key events for game-action keys delivered instead of suppressing them.
      super(false);
      this.setFullScreenMode(true);
   }

   public static int dispatch(int action) {
      return handleControl(action, 0);
   }

   protected void sizeChanged(int width, int height) {
   }

   /**
    * Action 0 allocates players, 1 stops music, 2 resumes and returns 1 when MidiPlayer.resume
    * reports success, and 3 plays song arg; every other outcome, including unknown actions,
    * returns 0.
    */
   public static int handleControl(int action, int arg) {
      switch(action) {
      case 0:
         MidiPlayer.createPlayers();
         break;
      case 1:
         MidiPlayer.stopPlayer();
         break;
      case 2:
         if (MidiPlayer.resume()) {
            return 1;
         }
         break;
      case 3:
         MidiPlayer.play(arg);
      }

      return 0;
   }

   public static int handleCommand(int command, String arg) {
      try {
         switch(command) {
         case 0:
            MidiPlayer.stopPlayer();
            ((MIDlet)Engine.midlet).platformRequest(arg);
            break;
         case 1:
            musicEnabled = arg.equals("1");
            break;
         case 12:
            ScoreStore.reset();
            break;
         case 14:
            ScoreStore.submitScore(Engine.scoreContext, "score", Integer.parseInt(arg), (short)1);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            DataOutputStream dataStream = new DataOutputStream(stream);
            // DataOutputStream writes the score as four big-endian bytes, so a score of 258 is
            // stored as 0, 0, 1, 2.
            dataStream.writeInt(Integer.parseInt(arg));
            ScoreStore.writeRecord("score", stream.toByteArray());
            ScoreStore.save();
            ScoreStore.send();
            dataStream.close();
            stream.close();
            break;
         case 15:
            ScoreStore.requestScores(Engine.scoreContext, "score", 0, (short)10, (byte)1, true, 0, 0, "", 0L);
            ScoreStore.send();
            break;
         case 16:
            ScoreStore.submitValue((byte)0, ((long[])null)[Integer.parseInt(arg)]);
            ScoreStore.send();
         }
      } catch (Throwable t) {
         // Any failure, including a NumberFormatException from a non-numeric arg, leaves this
         // method unwrapped through rethrow.
         throw rethrow(t);
      }

      return 0;
   }

   public static void vibrate(int duration) {
      if (Engine.vibrationEnabled) {
         Display.getDisplay(Main.instance).vibrate(duration);
      }

   }

   public void hideNotify() {
      Engine.pauseRequested = true;
      // Setting hidden stops MidiPlayer.play from starting music while the canvas is off screen.
      Engine.hidden = true;
   }

   public void showNotify() {
      // Only hidden is cleared; pauseRequested is left as hideNotify set it.
      Engine.hidden = false;
   }

   /**
    * Up, down, left, right and fire give bits 1, 2, 4, 8 and 16, whether they arrive as the digits
    * 2, 8, 4, 6 and 5 or as game actions. The other digits, star and hash get their own higher
    * bits, and any unmatched key gives 8192.
    */
   public final int mapKey(int keyCode) {
      // Key codes -36 and -37 return 0, so they set no bit.
      if (keyCode != -36 && keyCode != -37) {
         if (keyCode == 53) {
            return 16;
         } else if (keyCode == -6) {
            // Key codes -6 and -7 trade bits 64 and 128 when Engine.swapSoftKeys is set.
            return Engine.swapSoftKeys ? 128 : 64;
         } else if (keyCode == -7) {
            return Engine.swapSoftKeys ? 64 : 128;
         } else if (keyCode == 50) {
            return 1;
         } else if (keyCode == 56) {
            return 2;
         } else if (keyCode == 52) {
            return 4;
         } else if (keyCode == 54) {
            return 8;
         } else if (keyCode == 49) {
            return 256;
         } else if (keyCode == 51) {
            return 512;
         } else if (keyCode == 55) {
            return 1024;
         } else if (keyCode == 57) {
            return 2048;
         } else if (keyCode == 42) {
            return 4096;
         } else if (keyCode == 35) {
            return 16384;
         } else {
            try {
               switch(this.getGameAction(keyCode)) {
               case 1:
                  return 1;
               case 2:
                  return 4;
               case 5:
                  return 8;
               case 6:
                  return 2;
               case 8:
                  return 16;
               case 3:
               case 4:
               case 7:
               default:
                  return 8192;
               }
            } catch (Exception e) {
               // getGameAction throws for a code that is not a valid key, and that case is treated
               // like any other unmatched key.
               return 8192;
            }
         }
      } else {
         return 0;
      }
   }

   public void paint(Graphics graphics) {
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      int[] keyRowTemplate = new int[]{15, 0, 0, 3, 15, 0, 0, 3, 15, 0, 0, 3, 15, 0, 0, 3, 15, 0, 0, 3, 15, 0, 0, 3, 15, 0, 0, 3, 15, 0, 0,
            3, 15, 0, 0, 3, 15, 0, 0, 3, 15, 0, 0, 3, 15, 0, 0, 3, 15, 0, 0, 3, 15, 0, 0, 3, 15, 0, 0, 3, 15, 0, 0,
            3, 15, 0, 0, 3, 15, 0, 0, 3};
      // Alternates an ascending index from 0 to 17 with a second value for that index.
      colorTable = new int[]{0, 0, 1, 16777215, 2, 16777215, 3, 0, 4, 0, 5, 16777215, 6, 16777215, 7, 0, 8, 0, 9, 16777215,
            10, 16777215, 11, 16777215, 12, 16777215, 13, 16777215, 14, 16777215, 15, 16777215, 16, 16777215, 17,
            16777215};
      indexTable = new int[]{5, 4, 7, 6, 17, 16, 11, 10, 13, 12, 7, 6, 9, 8, 1, 0, 1, 0, 1, 0, 1, 0, 15, 14, 3, 2, 11, 10,
            13, 12};
      // Pairs each index from 0 to 17 with a value, which is -1 for most indexes.
      mapTable = new int[]{0, -1, 1, -1, 2, -1, 3, -1, 4, -1, 5, 25, 6, -1, 7, -1, 8, 65834, 9, 65837, 10, 65835, 11, -1,
            12, -1, 13, 26, 14, 27, 15, -1, 16, -1, 17, -1};
      String[] keyLabels = new String[]{"2", "8", "4", "6", "1", "3", "7", "9"};
   }
}
