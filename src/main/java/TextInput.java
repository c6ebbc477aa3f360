/*
 * Implements multi-tap text entry into an eight-character buffer. start resets the state, poll is
 * called once per frame to turn Engine.lastKeyCode into characters and to confirm or delete, and
 * drawText shows the buffer centered with a blinking cursor. Characters come from Engine.texts[37]
 * to Engine.texts[46], one string per number key, and a character is committed once keyTimer runs
 * out.
 */
import javax.microedition.lcdui.Graphics;

public final class TextInput {

   /**
    * Position k here selects Engine.texts[k + 37], so key 49 uses entry 37 and key 48 uses entry
    * 46.
    */
   private static final int[] keyCodes = new int[]{49, 50, 51, 52, 53, 54, 55, 56, 57, 48};
   public static int length;
   private static String text;

   private static char[] buffer;
   private static int cursor;
   private static int keyTimer;
   private static int lastKey;
   private static int cycleIndex;
   private static int mode;
   private static String charSet = "";

   static {
      int[] keyTableA = new int[]{5308416, 49, 50, 51, 5177344, 4259840, 52, 53, 54, 4980736, 5898240, 55, 56, 57, 48};
      int[] keyTableB = new int[]{113, 49, 50, 51, 111, 97, 52, 53, 54, 108, 122, 55, 56, 57, 48};
      int[] keyTableC = new int[]{-1, -2, -4};
      text = "";
   }

   public static void start(String initialText, int mode) {
      buffer = new char[8];
      TextInput.mode = mode;

      for (int i = '0'; i < '8'; i++) {
         charSet += Engine.texts[i];
      }

      charSet = " " + charSet + "0123456789";

      length = 0;
      cursor = 0;
      lastKey = 0;
      keyTimer = 0;
      cycleIndex = 0;
      Engine.startTextInput();
   }

   public static String poll() {
      // Confirm entry
      if (!Engine.isKeyPressed(1) && !Engine.isKeyPressed(2) && Engine.isKeyPressed(64)
            || Engine.isKeyPressed(16) && Engine.lastKeyCode != 53) {
         // A confirmed entry is returned with surrounding zero and space characters trimmed and
         // the buffer released; null means polling should continue.
         if (Engine.isReady()) {
            String result = new String(buffer).trim();
            buffer = null;
            return result;
         }
         return null;
      }

      // A key press sets the timer to 1000, so after 21 calls without a key it drops below 0 and
      // the cursor moves past the finished character.
      keyTimer -= 50;
      if (keyTimer < 0) {
         if (cursor < length) {
            cursor++;
         }

         keyTimer = 0;
      }

      if (Engine.lastKeyCode != 0) {
         for (int k = keyCodes.length; k-- != 0; ) {
            if (Engine.lastKeyCode != keyCodes[k]) {
               continue;
            }

            int index = k;
            GameView.handleControl(3, 2);
            int newChar;
            // Pressing the same key again before the timer runs out cycles its letters
            if (keyTimer > 0 && index == lastKey && mode == 4) {
               cycleIndex++;
               if (cycleIndex >= Engine.texts[index + 37].length()) {
                  cycleIndex = 0;
               }
            } else {
               cycleIndex = 0;
               // A new key, or the same key after the timeout, moves on: the cursor steps past a
               // still-pending character and length grows up to 7, so only buffer slots 0 to 7 are
               // ever written.
               if (cursor < length) {
                  cursor++;
               }

               if (length < 7) {
                  length++;
               }
            }

            newChar = Engine.texts[index + 37].charAt(cycleIndex);
            // In mode 8 a digit key writes the digit itself instead of a letter.
            if (mode == 8 && Engine.lastKeyCode > '/' && Engine.lastKeyCode < ':') {
               newChar = (new StringBuffer().append("").append((char)Engine.lastKeyCode).toString()).charAt(0);
            }

            buffer[cursor] = (char)newChar;
            lastKey = index;
            keyTimer = 1000;
            break;
         }

         // Cleared whether or not the code matched, so each key press is handled once.
         Engine.lastKeyCode = 0;
      }

      // Delete the last character, or leave when the buffer is empty
      if (Engine.isKeyPressed(128)) {
         GameView.handleControl(3, 2);
         if (cursor == 0 && buffer[cursor] == 0) {
            Engine.showDialog(Engine.screenState.previous, true);
         } else if (cursor >= 0) {
            // Finds the first zero slot, or the end of a full buffer, and clears the character
            // before it; for "AB" the loop stops at k 2, clears slot 1 and sets cursor and length
            // to 1.
            for (int k = 0; k < buffer.length + 1; k++) {
               if (k == buffer.length || buffer[k] == 0) {
                  buffer[k - 1] = 0;
                  cursor = Math.max(0, k - 1);
                  length = Math.max(0, k - 1);
                  break;
               }
            }

            keyTimer = 0;
            cycleIndex = 0;
            // -1 matches no key position, so the next press starts a new character.
            lastKey = -1;
            return null;
         }
      }

      return null;
   }

   public static void drawText(Graphics g, int x, int y) {
      text = "";

      for (int i = 0; i < buffer.length; i++) {
         if (buffer[i] != 0) {
            text += buffer[i];
         }
      }

      int cursorX = TextRenderer.substringWidth(1, text, 0, cursor);

      g.setColor(16777215);
      int textWidth = TextRenderer.stringWidth(1, text);
      TextRenderer.drawString(1, g, text, x - (textWidth >> 1), y, 20);
      // The underline shows for 5 of every 10 frames, under the character at the cursor.
      if (Engine.frameCount % 10 < 5) {
         g.setColor(11288576);
         g.fillRect(cursorX + x - (textWidth >> 1), y + TextRenderer.lineHeights[1], TextRenderer.charWidths[1], 1);
      }

   }

   public static String getText() {
      return text;
   }
}
