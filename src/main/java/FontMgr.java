/*
 * Draws text and measures its width for numbered font ids. Each id uses either a bitmap glyph
 * strip loaded from resources or a MIDP system font, chosen by the Device tables. realise(i) must
 * run before a bitmap id can draw. It reads the metrics and glyph positions, cuts one sub-image
 * per glyph from the face image, then fills the lookup caches. charWidth, stringWidth and
 * drawString all find a glyph through getCharIndex, then convertCharIndexToUpper. stringWidth and
 * drawString step through a string the same way. All state lives in static arrays indexed by font
 * id, sized for 18 ids.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class FontMgr{

	public static final boolean DEBUG_FONTS					= false;
	public static final boolean AUTO_CONVERT_TO_UPPERCASE	= true;

	// font type
	public static final int FONT_DISABLED	= -1;	
	/**
	 * These values are compared with Device.FONT_TYPE[id]. An id takes the bitmap path only when
	 * its type is BMP and Device.USE_BITMAP_FONTS is set; every other type that is not disabled
	 * uses a MIDP face.
	 */
	public static final int FONT_TYPE_BMP	= 0;
	public static final int FONT_TYPE_MIDP	= 1;

	/**
	 * Offsets within the pair kept for each id in Device.MIDP_FONT_COMPOSITIONS, read as entry
	 * (id<<1)|offset.
	 */
	public static final int MIDP_FONT_FACE	= 0;
	public static final int MIDP_FONT_COLOR	= 1;

	/**
	 * Offsets within id pairs of Device.BMP_FONT_COMPOSITIONS. realise also uses them on
	 * Device.BMP_FONT_FACES, where offset 0 gives the face image resource and offset 1 gives the
	 * definitions resource.
	 */
	public static final int BMP_FONT_FACE		= 0;
	public static final int BMP_FONT_PALETTE	= 1;
	
	// font properties
	public static final int PROP_BASELINE			= 0;
	/**
	 * Each MIDP face has four properties, read as Device.MIDP_FONT_PROPS[(face<<2)|prop].
	 */
	public static final int PROP_BELOW_BASELINE		= 1;	
	public static final int PROP_BELOW_DESCENDER	= 2;		
	public static final int PROP_ASCENDER_SPACE		= 3;		

	// font colours	
	public static final int NO_PALETTE	= -1;
	/**
	 * NO_PALETTE builds the face image as stored, and NO_COLOUR leaves the Graphics colour
	 * unchanged.
	 */
	public static final int NO_COLOUR	= -1;	

	// font defs
	private static int[]
	FONT_CHAR_HEIGHT, 
	FONT_LINE_HEIGHT;
	
	/**
	 * Glyph images per id, indexed by a character's position in font_chars. The entry is null
	 * until realise succeeds and again after release.
	 */
	private static DeviceImage[][] font_img;
	private static char[][] 		font_chars;
	/**
	 * Extra pixels added after each drawn glyph.
	 */
	private static int[] 			uniform_spacing;

	public static int[] maxCharWidth;
	public static int[] charHeight;
	public static int[] lineHeight;

	/**
	 * Glyph index per character: chars below 255 go in CHAR_INDEX_ASCII, and all others go in
	 * CHAR_INDEX with Integer keys.
	 */
	public static Hashtable[] CHAR_INDEX;
	public static int[][] CHAR_INDEX_ASCII;

	static{
		font_img 		= new DeviceImage[18][];
		font_chars  	= new char[18][];
		uniform_spacing = new int[18];

		maxCharWidth = new int[18];
		charHeight = new int[18];
		lineHeight = new int[18];

		// Heights per MIDP face, indexed like Device.MIDP_FONT_FACES.
		FONT_CHAR_HEIGHT = new int[Device.MIDP_FONT_FACES.length];
		FONT_LINE_HEIGHT = new int[Device.MIDP_FONT_FACES.length];

		int baseline, belowBaseline, belowDescender;

		for (int i = 0; i < Device.MIDP_FONT_FACES.length; i++) {
			// Example: baseline 12, below-baseline 2 and below-descender 1 give belowDescender 1,
			// a char height of 10 and a line height of 12-1+10 = 21.
			baseline = Device.MIDP_FONT_PROPS[i<<2 | PROP_BASELINE];
			belowBaseline = Device.MIDP_FONT_PROPS[i<<2 | PROP_BELOW_BASELINE];
			belowDescender = belowBaseline - Device.MIDP_FONT_PROPS[i<<2 | PROP_BELOW_DESCENDER];

			FONT_CHAR_HEIGHT[i] = baseline - belowBaseline;
			FONT_LINE_HEIGHT[i] = baseline - belowDescender + 10;
		}

		CHAR_INDEX = new Hashtable[18];
		CHAR_INDEX_ASCII = new int[18][];  	
	}

	/**
	 * Loads bitmap metrics and glyphs once per id, or copies precomputed MIDP metrics. Any
	 * exception while loading is caught, so the id stays unloaded if it fails before font_img[i]
	 * is set.
	 */
	public static void realise(int i) {
		if (Device.FONT_TYPE[i] == FONT_TYPE_BMP && Device.USE_BITMAP_FONTS) {
			// load font face
			if (font_img[i] != null)
			{
				return;
			}

			try {

				// load definitions
				int index = Device.BMP_FONT_COMPOSITIONS[ (i<<1) | BMP_FONT_FACE];

				byte[] bytes = ResourceMaster.getResource( Device.BMP_FONT_FACES[ (index<<1) | BMP_FONT_PALETTE ]);

				DataInputStream din;
				din = new DataInputStream( new ByteArrayInputStream(bytes) );

				// The definitions hold five bytes (spacing, max width, height, line gap, glyph
				// count read unsigned, so up to 255), then a UTF string of the characters. After
				// that come one width byte per glyph and one x,y pair of shorts per glyph.
				uniform_spacing[i] = din.readByte();
				maxCharWidth[i]   = din.readByte();
				charHeight[i]   = din.readByte();
				int spaceBetweenLines = (din.readByte());
				// Example: height 12 with a gap of 3 gives a lineHeight of 15.
				lineHeight[i]   = charHeight[i] + spaceBetweenLines;
				int charlen     = (din.readByte() & 0xFF); 

				String chars    = din.readUTF();
				font_chars[i]   = chars.toCharArray();

				byte[] spc       = new byte[charlen];
				// Glyph s sits at posn[2s], posn[2s+1].
				short[] posn      = new short[charlen << 1];

				for (int j = 0 ; j < charlen ; j++) {
					spc[j] = din.readByte();
				}

				for (int j = 0 ; j < (charlen<<1) ; j++) {
					posn[j] = din.readShort();
				}

				// load font face
				bytes = ResourceMaster.getResource(Device.BMP_FONT_FACES[index<<1]);

				// add palette
				int palette     = Device.BMP_FONT_COMPOSITIONS[ (i<<1) | BMP_FONT_PALETTE ];
				DeviceImage fontImg;

				// With a palette, Engine.insertPLTE combines the palette resource with the face
				// bytes before the image is built.
				if (palette == NO_PALETTE) {
					fontImg = new DeviceImage( bytes );
				} else {
					byte[] plt = ResourceMaster.getResource( palette );
					fontImg = new DeviceImage( Engine.insertPLTE(bytes,plt) );
				}

				// contstuct font image array
				DeviceImage[] newFont = new DeviceImage[ charlen ];

				int width,posX,posY;
				// Each glyph is a sub-image of the face with its own width and the font's shared
				// height.
				for ( int s = 0 ; s < newFont.length ; s++) {
					width = spc[s];
					posX = posn[s<<1];
					posY = posn[( s<<1 ) + 1];
					newFont[s] = new DeviceImage(fontImg,posX,posY, width,charHeight[i]);
				}
				font_img[i] = newFont;

				// setup some caches after font definition load
				buildCharIndexCache(i);

				din.close();
				bytes = null;
				din = null;
			} catch (Exception e) {}
		}
		// use default midp font faces
		else {
			// fetch font index
			int index = Device.MIDP_FONT_COMPOSITIONS[ (i<<1) | MIDP_FONT_FACE];

			// For MIDP faces, the width of 'W' serves as maxCharWidth.
			charHeight[i] = FONT_CHAR_HEIGHT[index];
			lineHeight[i] = FONT_LINE_HEIGHT[index];
			maxCharWidth[i] = Device.MIDP_FONT_FACES[index].charWidth('W');
		}
	}

	/**
	 * Only glyphs and chars are cleared here. The index caches and metrics stay until the next
	 * realise, but getCharIndex reads every character as missing while the glyphs are gone.
	 */
	public static void release(int id) {
		// free resources
		if (Device.USE_BITMAP_FONTS) {
			font_img[id] 	= null;
			font_chars[id] 	= null;
		}
	}

	/**
	 * Requires font_chars[i]. A duplicated character resolves to the index of its first
	 * occurrence, because getRealCharIndex returns the first match.
	 */
	public static void buildCharIndexCache(int i) {
		CHAR_INDEX[i]       = new Hashtable();
		CHAR_INDEX_ASCII[i] = new int[255];
		char character;

		// characters missing from the font map to -1
		for (int j = 0; j < CHAR_INDEX_ASCII[i].length; j++) {
			CHAR_INDEX_ASCII[i][j] = -1;
		}

		for (int j = 0; j < font_chars[i].length; j++) {
			character 				= font_chars[i][j];
			int realCharIndex 		= getRealCharIndex(i, character);

			// Chars below 255 fit the array of length 255, while larger ones go to the hashtable.
			if (character < 255) {
				CHAR_INDEX_ASCII[i][character] = realCharIndex;
			} else {
				CHAR_INDEX[i].put( new Integer(character), new Integer(realCharIndex) );
			}
		}
	} 

	/**
	 * Linear scan that returns the first matching position. It gives -1 when the char is absent or
	 * bitmap fonts are off.
	 */
	public static int getRealCharIndex(int fontID, char c) {
		if (Device.USE_BITMAP_FONTS) {
			for (int i = 0; i < font_chars[fontID].length; i++) {
				if (c == font_chars[fontID][i]) {
					return i;
				}
			}
		}

		return -1;
	}

	/**
	 * Returns -1 for any char while the font's glyphs are unloaded; otherwise it looks the char up
	 * in the caches.
	 */
	private static int getCharIndex(int fontID, char character) {
		if (font_img[fontID] == null) {
			return -1;
		}
		if (character < 255) {
			return CHAR_INDEX_ASCII[fontID][character];
		} else {
			Integer charIndex = (Integer) CHAR_INDEX[fontID].get( new Integer(character) );
			return charIndex == null ? -1 : charIndex.intValue();
		}
	}

	/**
	 * Three cases: a disabled id uses the default font, a bitmap id uses its glyph width plus
	 * spacing, and otherwise the composed MIDP face is used. A missing bitmap glyph counts as half
	 * the max width, for example 5 for a max of 10.
	 */
	public static int charWidth(int fontID, char c) {
		if (Device.FONT_TYPE[fontID] == FONT_DISABLED) {
			return Font.getDefaultFont().charWidth(c);
		} else if (Device.USE_BITMAP_FONTS && Device.FONT_TYPE[fontID] == FONT_TYPE_BMP) {
			int charIndex = getCharIndex(fontID, c);

			charIndex = convertCharIndexToUpper(fontID, c, charIndex);

			if (charIndex != -1) {
				return font_img[fontID][charIndex].width + uniform_spacing[fontID];
			}

			return maxCharWidth[fontID]>>1;
		}

		return Device.MIDP_FONT_FACES[Device.MIDP_FONT_COMPOSITIONS[ (fontID<<1) | MIDP_FONT_FACE]].charWidth(Device.FORCE_UPPERCASE[fontID] ? Character.toUpperCase(c) : c);
	}

	public static int stringWidth(int fontID, String str) {
		if (Device.FONT_TYPE[fontID] == FONT_DISABLED) {
			return Font.getDefaultFont().stringWidth(str);
		} else if (Device.USE_BITMAP_FONTS && Device.FONT_TYPE[fontID] == FONT_TYPE_BMP) {
			char[] characters 	= str.toCharArray();
			int	   pixels 		= 0;
			int	   charIndex 	= 0; 
			char   c;

			// A space adds half the max width and is never looked up as a glyph.
			for (int j = 0; j < characters.length; j++) {
				c = characters[j];

				if (c == ' ') {
					pixels += (maxCharWidth[fontID]>>1);
				} else {
					charIndex = getCharIndex(fontID, c);

					charIndex = convertCharIndexToUpper(fontID, c, charIndex);

					if (charIndex != -1) {
						pixels += font_img[fontID][charIndex].width + uniform_spacing[fontID];
					} else {
						pixels += (maxCharWidth[fontID]>>1);                       
					}
				}
			}

			// remove the last uniform width so length of string is correct; only a drawn glyph
			// added it, so an empty string or a trailing space or missing glyph keeps its width
			if (characters.length > 0 && characters[characters.length - 1] != ' ' && charIndex != -1) {
				// Example: "AB" with widths 5 and 6 and spacing 1 gives 6+7 = 13, then 12.
				pixels -= uniform_spacing[fontID];
			}

			return pixels;
		}

		// The MIDP width is measured on the uppercased string when the id forces uppercase,
		// matching what drawString renders.
		return Device.MIDP_FONT_FACES[Device.MIDP_FONT_COMPOSITIONS[ (fontID<<1) | MIDP_FONT_FACE]].stringWidth(Device.FORCE_UPPERCASE[fontID] ? str.toUpperCase() : str);
	}

	/**
	 * Indices follow String.substring, so endIndex is exclusive.
	 */
	public static int substringWidth(int fontID, String str, int beginIndex, int endIndex) {
		return stringWidth(fontID, str.substring(beginIndex, endIndex));
	}

	/**
	 * When the glyph is missing or the id forces uppercase, the char is uppercased and looked up
	 * again, and the result is -1 if that also fails. Example: 'a' missing with 'A' present gives
	 * the index of 'A'.
	 */
	public static int convertCharIndexToUpper(int fontID, char c, int charIndex) {
		if (charIndex == -1 || Device.FORCE_UPPERCASE[fontID]) {
			// hard coded char mapping
			int mapping = -1;

			if (mapping != -1) {
				c = (char) mapping;
			}
			// try convert to uppercase
			else {
				char upperChar = Character.toUpperCase(c);

				if (upperChar != '?') {
					c = upperChar;
				}    
			}

			// get new index if changed
			charIndex = getCharIndex(fontID, c);
		}

		return charIndex;
	}

	/**
	 * Draws nothing for a disabled id or for a bitmap id whose glyphs are not loaded.
	 */
	public static void drawString(int fontID,Graphics g, String str, int x, int y, int anchor){          
		if (Device.FONT_TYPE[fontID] == FONT_DISABLED) {
			return;
		} else if (Device.USE_BITMAP_FONTS && Device.FONT_TYPE[fontID] == FONT_TYPE_BMP) {
			if (font_img[fontID] == null) {
				return;
			}
			
			int len = str.length();

			// define string variables
			char[] characters = str.toCharArray();
			int linked_x = 0;

			// horizontal anchor
			if ((anchor & Graphics.HCENTER) > 0) {
				// Example: a string width of 40 at x=100 starts at 80 when centred, or at 61 when
				// right-aligned.
				x -= (stringWidth(fontID, str)>>1);
			} else if ((anchor & Graphics.RIGHT) > 0) {
				x -= stringWidth(fontID, str);
				x += 1;
			}

			// vertical anchor
			// G.drawString draws (bottom->left) so set y 
			if ((anchor & (Graphics.BOTTOM | Graphics.BASELINE)) > 0) {
				// BOTTOM and BASELINE are both taken as the bottom of the glyph box. Example: y=50
				// with height 12 gives a top of 39, so the last row lands on 50.
				y = y - charHeight[fontID] + 1;
			} else if ((anchor & Graphics.VCENTER) > 0){
				y -= (charHeight[fontID]>> 1);
			}

			char c;
			int  charIndex    = 0;                      

			// iterate through the string, display each character one by one
			for (int i = 0; i < len; i++) {
				c = characters[i];

				// define image to draw
				if (c == ' ') {
					x += maxCharWidth[fontID]>>1;
				} else {
					charIndex = getCharIndex(fontID, c);

					charIndex = convertCharIndexToUpper(fontID, c, charIndex);

					// A missing glyph is drawn as a black box inset by one pixel. It advances by
					// the same half width that stringWidth counts.
					if (charIndex == -1) {
						g.setColor(0x00000000);
						g.fillRect(x+1, y+1, (maxCharWidth[fontID]>>1)-1, charHeight[fontID]-1);
						x += maxCharWidth[fontID]>>1;
					}
					// draw uniform width character
					else {
						DeviceImage img = font_img[fontID][charIndex]; 

						img.drawImage(g, x, y); 

						// Advances by the glyph width plus spacing, so a following character
						// starts after the gap.
						x += img.width + uniform_spacing[fontID];
					}
				}           
			} 
		} else {
			// MIDP path: colour and face come from the id's composition pair.
			int colour  = Device.MIDP_FONT_COMPOSITIONS[ (fontID<<1) | MIDP_FONT_COLOR];     // fetch font colour
			int index   = Device.MIDP_FONT_COMPOSITIONS[ (fontID<<1) | MIDP_FONT_FACE];   // fetch font face

			Font font   = Device.MIDP_FONT_FACES[index]; 

			if (Device.FORCE_UPPERCASE[fontID]) {
				str = str.toUpperCase();
			}

			// align text painting at corner of glyph box, not baseline:
			// horizontal anchor
			if ((anchor & Graphics.HCENTER) > 0) {
				x -= (font.stringWidth(str) >>1);
			} else if ((anchor & Graphics.RIGHT) > 0) {
				x -= font.stringWidth(str);
				x += 1;
			}

			// VCENTER is tested separately, so it can add its half-height shift to either of
			// these.
			if ((anchor & Graphics.BASELINE) > 0) {
				y -= charHeight[fontID];
			} else if ((anchor & Graphics.BOTTOM) > 0) {
				y -= charHeight[fontID] + 2;
			}

			if ((anchor & Graphics.VCENTER) > 0) {
				y -= (charHeight[fontID]>>1);
			}

			if (colour != NO_COLOUR) {
				g.setColor( colour );
			}

			g.setFont(font);
			// The text is drawn with TOP|LEFT, and y is raised by the face's ascender space so the
			// glyph box, not the font's padding, starts at the computed y.
			g.drawString( str, x, y -Device.MIDP_FONT_PROPS[(index<<2) | PROP_ASCENDER_SPACE], Graphics.TOP | Graphics.LEFT );
		}

	}

	/**
	 * Returns the target paired with c, or -1 when c is no source entry.
	 */
	public static int getMapping(char[] mapping, int c) {
		// mapping holds pairs of (source, target) characters
		for (int i = 0; i < mapping.length; i += 2) {
			if (c == mapping[i]) {
				return mapping[i + 1];
			}
		}

		return -1;
	}

	/**
	 * 50 values read as 25 source and target pairs, in the layout getMapping scans.
	 */
	private static final char[] SPECIAL_CHARACTER_MAPPING = {
		(char) 269,
		(char) 268,
		(char) 382,
		(char) 381,
		(char) 367,
		(char) 366,
		(char) 345,
		(char) 344,
		(char) 233,
		(char) 201,
		(char) 224,
		(char) 192,
		(char) 243,
		(char) 211,
		(char) 231,
		(char) 199,
		(char) 227,
		(char) 195,
		(char) 225,
		(char) 193,
		(char) 250,
		(char) 218,
		(char) 237,
		(char) 205,
		(char) 241,
		(char) 209,
		(char) 226,
		(char) 194,
		(char) 234,
		(char) 202,
		(char) 238,
		(char) 205,
		(char) 244,
		(char) 212,
		(char) 251,
		(char) 219,
		(char) 246,
		(char) 214,
		(char) 232,
		(char) 200,
		(char) 242,
		(char) 210,
		(char) 252,
		(char) 220,
		(char) 228,
		(char) 196,
		(char) 245,
		(char) 213,
		(char) 249,
		(char) 217,
	};}
