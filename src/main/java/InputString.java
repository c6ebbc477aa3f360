/*
 * Keeps one text entry in static state: a buffer of up to eight characters with a cursor and a
 * length. initInputString must run first to seed the buffer. tickInputString is then polled with
 * Engine key state: it appends letters from Engine.qwertyInput, deletes on key 128 and returns the
 * trimmed text on a confirm key. paintInputString draws the buffer centred and caches it in
 * paintedString for getInputStringAsString.
 */
import javax.microedition.lcdui.Graphics;

public class InputString {

	private final static boolean	INPUT_STANDARD_NUMPAD = true;
	private final static int			INPUT_KEY_REPEAT_TIME = 1000;
	private final static int			INPUT_MAX_LENGTH = 8;
	
	public static boolean VALID_INPUT= true;
  
  /**
   * Engine.text[MAPPED_STRING_START + key] holds the characters a key cycles through, so key 2
   * reads Engine.text[39].
   */
  private final static int MAPPED_STRING_START = 37;
  private final static int MAPPED_STRING_END = 46;
  private static String combinedKeys		= "";
	private static final int[]	MAPPED_KEYS =
	{
	  49,
	  50,
	  51,
	  52,
	  53,
	  54,
	  55,
	  56,
	  57,
	  48
	};
	private static final int[]	MAPPED_KEYS_RIM8100 =
	{
		0x00510000,
		49,
		50,
		51,
		0x004F0000,
		0x00410000,
		52,
		53,
		54,
		0x004C0000,
		0x005A0000,
		55,
		56,
		57,
		48
	};

	private static final int[]	MAPPED_KEYS_RIM8220 =
	{
		0x00000071,
		49,
		50,
		51,
		0x0000006F,
		0x00000061,	//a
		52,
		53,
		54,
		0x0000006C,
		0x0000007A,
		55,
		56,
		57,
		48
	};
	
	
	private static final int[] MAPPED_KEYS_UPANDDOWN =
	{
		-1,
		-2,
		-4,
	};

	// The string
	private static char   inputString[];
	public static  int    inputStringLength;
	private static int    inputStringCursor;
	
	// Current keystate plus pressed-character
	private static int    inputStringChar;
	private static int    inputStringTimer;
	private static int    inputStringLastKey;
	
	// For non-standard number pads
	private static String inputJoyString;
	/**
	 * Rebuilt on every paint; getInputStringAsString returns it, so it lags edits until the next
	 * paint.
	 */
	private static String paintedString = "";
	private static int combinedKeysPosition =0;
	/**
	 * Mode 4 lets repeated presses of one key cycle its characters; mode 8 writes digit keys as
	 * themselves.
	 */
	public static int inputStringMode;
	
	
	public static void initInputString(String input, int mode)
	{
		inputString = new char[INPUT_MAX_LENGTH];
		inputStringMode = mode;
		
		makeInputCharacters();
		
		if (input != null)
		{
			input = input.trim();
			if (input.length() >= INPUT_MAX_LENGTH)
			{
				input = input.substring(0, INPUT_MAX_LENGTH);
			}
			
			for (int i = 0; i < input.length(); i++)
			{
				inputString[i] = input.charAt(i);
			}
			
			inputStringLength = input.length();
			// Keeps the cursor inside the array: an eight-character seed gives length 8 and cursor
			// 7.
			inputStringCursor = Math.min(inputStringLength, INPUT_MAX_LENGTH-1);
		}
		else
		{
			inputStringLength = 0;
			inputStringCursor = 0;
		}
		
		inputStringLastKey   = 0;
		inputStringTimer     = 0;
		inputStringChar      = 0;
		
		// Clears pending keys so the press that opened the editor is not read as input.
		Engine.resetKeyBuffers();
	}
	
	public static String tickInputString()
	{
		//Check for "next" key while editing
		if (((!Engine.key(1))       &&
			  ((!Engine.key(2))     && 
				(Engine.key(64)))  || 
			(Engine.key(16) && (Engine.keyUnmapped != 53))))
		{
			if (!Engine.validInput())
			{
				return null;
			}
			
			// Copy string and correct for spaces
			String input = new String(inputString).trim();
			
			// initInputString must run again before the next tick or paint.
			inputString = null;
			return input;
		}
		// Standard key input
		
			if(Engine.qwertyInput!=-1){
				try{
					if(inputStringCursor<7){
						// qwertyInput is a letter index, so 2 becomes 'C'; typing stops once the
						// cursor reaches 7, leaving the last slot free.
						inputString[inputStringCursor] = (char)(65+Engine.qwertyInput);
						if(inputStringLength<7)
							inputStringLength++;
						inputStringCursor++;
					}
					Engine.qwertyInput=-1;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		
		
		 
		if (Engine.key(128))
		{
			Device.soundFunction(3, 2);
			if((inputStringCursor ==0) &&(inputString[inputStringCursor]==0)){
		  	// Return to previous menu
				Engine.setMenu(Engine.menuCurrent.previous, true);
			}else if (inputStringCursor >= 0){
				// Remove the last character
				for (int i=0;i<inputString.length+1;i++ ){
					// Finds the first empty slot, or the end, and clears the one before it; for
					// "AB" i is 2, so slot 1 is cleared and cursor and length become 1.
					if(i==inputString.length || inputString[i]==0){
						inputString[i-1]=0;
						inputStringCursor=Math.max(0,i-1);
						inputStringLength=Math.max(0,i-1);
						break;
					}

				}
								
				inputStringTimer = 0;
				inputStringChar = 0;
				// -1 matches no key, so the next key press starts a new character rather than
				// cycling.
				inputStringLastKey = -1;
				return null;
			}
		}
		
		return null;
	}
	
	public static void makeInputCharacters()
	{
        for (int i = 48; i < 56; i++)
        {
          combinedKeys+=Engine.text[i];
        }   
        combinedKeys=" " + combinedKeys +"0123456789";
	}
	// Handle keys for standard input modes
	private static void handleKeyInputString(int key)
	{
		Device.soundFunction(3, 2);
		
		// The same key again while the timer is set, in mode 4, moves to the next character of
		// that key's string, wrapping to the first.
		if ((inputStringTimer > 0) && (key == inputStringLastKey) && (inputStringMode == 4))
		{
			// Repeat
			inputStringChar++;
			if (inputStringChar >= Engine.text[MAPPED_STRING_START + key].length())
			{
				inputStringChar = 0;
			}
		}
		else
		{
			// New
			inputStringChar = 0;
			if (inputStringCursor < inputStringLength)
			{
				inputStringCursor++;
			}
			if(inputStringLength < INPUT_MAX_LENGTH-1){
			inputStringLength++;
			}
		}

		// A little trick for numeric input
		char chr = Engine.text[MAPPED_STRING_START + key].charAt(inputStringChar);
		// Codes 48 to 57 are digit characters, so the key's own digit replaces the mapped letter.
		if ((inputStringMode == 8) && 
			(Engine.keyUnmapped > 47) && (Engine.keyUnmapped < 58))
		{
			chr = ("" + (char)Engine.keyUnmapped).charAt(0);
		}
		
		// Now when we've got it
		inputString[inputStringCursor] = chr;
		inputStringLastKey = key;
		inputStringTimer = INPUT_KEY_REPEAT_TIME;
	}

	private static void handleJoyInputString()
	{	
		boolean temp_movedInput = false;
		
		// Handle input (left/right)
		if (Engine.key(1))
		{
			inputStringChar--;
			if (inputStringChar < 0)
			{
				inputStringChar = inputJoyString.length() - 1;
			}
			temp_movedInput = true;
		}
		else if (Engine.key(2))
		{
			if (inputStringChar == -1)
			{
				inputStringChar = 0;
			}
			else
			{
				inputStringChar++;
				if (inputStringChar >= inputJoyString.length())
				{
					inputStringChar = 0;
				}
			}
			temp_movedInput = true;
		}
		else if ((Engine.key(8)) &&
			     (inputString[inputStringCursor] != '\0') &&
				 (inputStringCursor < (INPUT_MAX_LENGTH-1)))
		{
			// Advances only past a filled slot, stopping at the last index.
			inputStringCursor++;
			inputStringLength++;
			inputStringChar = 0;
			temp_movedInput = true;
		}

		// Overwrite character if moved
		if (temp_movedInput)
		{
			inputString[inputStringCursor] = inputJoyString.charAt(inputStringChar);
		}
	}

	private static void updateStringChar()
	{
		inputStringChar = -1;
		char chr = inputString[inputStringCursor];
		// Searches from the end; inputStringChar stays -1 if the character is absent.
		for (int j = inputJoyString.length(); j-- != 0;)
		{
			if (inputJoyString.charAt(j) == chr)
			{
				inputStringChar = j;
				break;
			}
		}
	}
	
	
	
	//	PURPOSE: Output the string
	//	PARAMS: g - Graphics handle
	//	RETURNS: void
	public static void paintInputString(Graphics g, int x, int y)
	{
		paintedString="";
		 for(int i=0; i< inputString.length;i++){
			 if(inputString[i]!=0){
				paintedString+=inputString[i];
			}
		 }
	
		int cursorX	= FontMgr.substringWidth(1, 
				 paintedString, 0, inputStringCursor);
		g.setColor(0xFFFFFF);
		
		int w = FontMgr.stringWidth(1, paintedString);
		FontMgr.drawString(1, g, paintedString, x - (w >> 1), y, Graphics.LEFT | Graphics.TOP);
		
		// The underline shows for five ticks of every ten, one line below the text.
		if (Engine.tick % 10 < 5)
		{
			g.setColor(0xAC4000);
			g.fillRect(cursorX + (x - (w >> 1)), y + FontMgr.lineHeight[1], FontMgr.maxCharWidth[1], 1);
		}
		
		
	}

	public static String getInputStringAsString()
	{
		return paintedString;
	}
}
