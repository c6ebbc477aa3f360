/*
 * Measures and draws text for 18 font slots, each either a bitmap font cut from a sprite sheet or
 * a MIDP system font chosen through GameConfig. loadFont must run for a slot before use. For a
 * bitmap slot it parses the font's metrics stream, slices one Sprite per glyph and builds the
 * character lookup tables; for a system slot it copies metrics computed once in the static block.
 * measureWidth and drawText apply the same per-character rule to bitmap slots, so the widths used
 * for anchoring match what is drawn. A slot whose fontTypes entry is -1 measures with the default
 * font and draws nothing.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class BitmapFont
{

    private static int[] baselineOffsets;
    private static int[] glyphAdvances;

    /**
     * Glyph sprites per slot, indexed by a character's position in charMaps; the entry stays null
     * until loadFont reaches the end of a bitmap load.
     */
    private static Sprite[][] glyphSets;
    private static char[][] charMaps;

    /**
     * Extra pixels after every glyph; measureWidth removes the one after the last glyph.
     */
    private static int[] glyphSpacing;
    /**
     * Half of this value is the advance for a space or a character with no glyph; system slots
     * hold the width of 'W' here.
     */
    public static int[] spaceWidths;
    /**
     * Height of every glyph sprite in a bitmap slot, and the offset used for vertical anchoring.
     */
    public static int[] lineHeights;
    public static int[] fontHeights;

    /**
     * A character below 0xFF is looked up in asciiIndex and any other in wideCharIndex; both give
     * its position in charMaps.
     */
    private static Hashtable[] wideCharIndex;
    private static int[][] asciiIndex;

    static {
        baselineOffsets = new int[GameConfig.systemFonts.length];
        glyphAdvances = new int[GameConfig.systemFonts.length];

        for (int idx = 0; idx < GameConfig.systemFonts.length; ++idx)
        {
            // Each system font owns four consecutive fontMetrics entries starting at idx*4.
            final int base = idx << 2;
            final int ascent = GameConfig.fontMetrics[base];
            final int descent = GameConfig.fontMetrics[base + 1];
            final int lineTop = descent - GameConfig.fontMetrics[base + 2];
            baselineOffsets[idx] = ascent - descent;
            // With entries 14, 3 and 1, lineTop is 2, baselineOffsets becomes 11 and glyphAdvances
            // becomes 14 - 2 + 10 = 22.
            glyphAdvances[idx] = ascent - lineTop + 10;
        }

        // Every per-slot array has 18 entries, so fontId must be in 0..17.
        glyphSets = new Sprite[18][];
        charMaps = new char[18][];
        glyphSpacing = new int[18];
        spaceWidths = new int[18];
        lineHeights = new int[18];
        fontHeights = new int[18];

        wideCharIndex = new Hashtable[18];
        asciiIndex = new int[18][];
    }

    public static void loadFont(final int fontId)
    {
        // The bitmap path needs both a slot type of 0 and bitmap fonts switched on; anything else
        // falls through to the system-font metrics below.
        if (GameConfig.fontTypes[fontId] == 0 && GameConfig.useBitmapFonts)
        {
            // A non-null glyph set means the slot is already loaded, so a repeat call returns at
            // once.
            if (BitmapFont.glyphSets[fontId] != null)
            {
                return;
            }
            try
            {
                // fontSources holds two entries per slot: the resource pair index read here, and a
                // mask id at fontId*2+1. fontResourceIds holds the image id at fontRes*2 and the
                // metrics id at fontRes*2+1.
                final int fontRes = GameConfig.fontSources[fontId << 1];
                final byte[] fontData = ResourceLoader.
                    getResourceById(GameConfig.fontResourceIds[(fontRes << 1) + 1]);
                final DataInputStream fontStream = new
                    DataInputStream(new ByteArrayInputStream(fontData));
                // The stream holds four signed bytes (spacing, space width, line height, extra
                // height), an unsigned glyph count, the character map as UTF, one width byte per
                // glyph, then an x,y short pair per glyph.
                BitmapFont.glyphSpacing[fontId] = fontStream.readByte();
                BitmapFont.spaceWidths[fontId] = fontStream.readByte();
                BitmapFont.lineHeights[fontId] = fontStream.readByte();
                final byte extraHeight = fontStream.readByte();
                BitmapFont.fontHeights[fontId] = BitmapFont.lineHeights[fontId] + extraHeight;
                // Masked to 0..255 so a count byte above 127 is not read as negative.
                final int glyphCount = fontStream.readByte() & 0xFF;
                // The character at position k of this string is the one drawn by glyph k.
                BitmapFont.charMaps[fontId] = fontStream.readUTF().toCharArray();
                final byte[] glyphWidths = new byte[glyphCount];
                final short[] glyphRects = new short[glyphCount << 1];
                for (int k = 0; k < glyphCount; ++k) {
                    glyphWidths[k] = fontStream.readByte();
                }
                for (int k = 0; k < glyphCount << 1; ++k) {
                    glyphRects[k] = fontStream.readShort();
                }
                final byte[] imgData = ResourceLoader.
                    getResourceById(GameConfig.fontResourceIds[fontRes << 1]);
                final int maskId = GameConfig.fontSources[(fontId << 1) + 1];
                final Sprite fontSheet;
                // A mask id of -1 uses the sheet image as it is; any other id first combines image
                // and mask bytes through Game.applyMask.
                if (maskId == -1) {
                    fontSheet = new Sprite(imgData);
                }
                else {
                    final byte[] maskData = ResourceLoader.getResourceById(maskId);
                    final byte[] maskedData = Game.applyMask(imgData, maskData);
                    fontSheet = new Sprite(maskedData);
                }
                final Sprite[] glyphs = new Sprite[glyphCount];
                for (int g = 0; g < glyphs.length; ++g) {
                    final byte width = glyphWidths[g];
                    final short srcX = glyphRects[g << 1];
                    final short srcY = glyphRects[(g << 1) + 1];
                    glyphs[g] = new Sprite(fontSheet, srcX, srcY,
						width, BitmapFont.lineHeights[fontId]);
                }
                // Stored before the index is built, so the slot counts as loaded from here on.
                BitmapFont.glyphSets[fontId] = glyphs;
                buildIndex(fontId);
                fontStream.close();
            }
            catch (Exception ex) {}
            return;
        }
        // fontStyles[fontId*2] selects the system font, whose precomputed values become the slot's
        // line and font heights.
        final int fontIdx = GameConfig.fontStyles[fontId << 1];
        BitmapFont.lineHeights[fontId] = BitmapFont.baselineOffsets[fontIdx];
        BitmapFont.fontHeights[fontId] = BitmapFont.glyphAdvances[fontIdx];
        BitmapFont.spaceWidths[fontId] = GameConfig.systemFonts[fontIdx].charWidth('W');
    }

    private static void buildIndex(final int fontId) {
        BitmapFont.wideCharIndex[fontId] = new Hashtable();
        // 255 entries cover codes 0..254; 0xFF itself goes to the Hashtable because the test below
        // is strictly less than 0xFF.
        BitmapFont.asciiIndex[fontId] = new int[255];
        // Characters the font does not list read as -1.
        for (int k = 0; k < BitmapFont.asciiIndex[fontId].length; ++k) {
            BitmapFont.asciiIndex[fontId][k] = -1;
        }
        for (int k = 0; k < charMaps[fontId].length; ++k) {
            final char ch = BitmapFont.charMaps[fontId][k];
            // findCharIndex returns the first match, so a character listed twice always maps to
            // its first glyph.
            final int index = findCharIndex(fontId, ch);
            if (ch < '\u00ff') {
                BitmapFont.asciiIndex[fontId][ch] = index;
            }
            else {
                BitmapFont.wideCharIndex[fontId].put(new Integer(ch), new Integer(index));
            }
        }
    }

    /**
     * Linear scan of the slot's character map; returns -1 when bitmap fonts are off or the
     * character is absent.
     */
    private static int findCharIndex(final int fontId, final char c) {
        if (GameConfig.useBitmapFonts) {
            for (int k = 0; k < BitmapFont.charMaps[fontId].length; ++k) {
                if (c == BitmapFont.charMaps[fontId][k]) {
                    return k;
                }
            }
        }
        return -1;
    }

    /**
     * Constant-time lookup through the tables buildIndex filled, so it needs a completed bitmap
     * load of the slot.
     */
    private static int getCharIndex(final int fontId, final char c) {
        // Unlisted characters read as -1, below 0xFF from the filled array and above from the
        // Hashtable's miss.
        if (c < '\u00ff') {
            return BitmapFont.asciiIndex[fontId][c];
        }
        final Integer index = (Integer) BitmapFont.wideCharIndex[fontId].get(new Integer(c));
        return index == null ? -1 : index.intValue();
    }

    public static int measureWidth(final int fontId, final String text) {
        if (GameConfig.fontTypes[fontId] == -1) {
            return Font.getDefaultFont().stringWidth(text);
        }
        if (GameConfig.useBitmapFonts && GameConfig.fontTypes[fontId] == 0) {
            final char[] chars = text.toCharArray();
            int width = 0;
            for (int k = 0; k < chars.length; ++k) {
                final char c = chars[k];
                int index;
                // A space, or a character with no glyph even after the uppercase fallback, adds
                // half the space width; any other character adds its glyph width plus spacing.
                if (c != ' ' && (index = resolveCharIndex(fontId, c, getCharIndex(fontId, c))) != -1) {
                    width += BitmapFont.glyphSets[fontId][index].width + BitmapFont.glyphSpacing[fontId];
                }
                else {
                    width += BitmapFont.spaceWidths[fontId] >> 1;
                }
            }
            // Drops the spacing after the last glyph: with spacing 1 and glyphs 5 and 6 wide, "ab"
            // gives 5+1+6+1-1 = 12. An empty text returns minus the spacing.
            return width - BitmapFont.glyphSpacing[fontId];
        }
        // A system slot measures the text as given; the uppercase conversion that drawText applies
        // is not done here.
        final Font font = GameConfig.systemFonts[GameConfig.fontStyles[fontId << 1]];
        return font.stringWidth(text);
    }

    /**
     * Measures the first end characters of text in slot 1; fontId and start do not change the
     * result, and an end past the text length makes substring throw.
     */
    public static int measureWidthPrefix(final int fontId, final String text, final int start,
		final int end) {
        return measureWidth(1, text.substring(0, end));
    }

    /**
     * Keeps found unless it is -1 or the slot is uppercase-only; in those cases the uppercase form
     * is looked up, so a missing 'a' resolves to the glyph of 'A'. In an uppercase-only slot that
     * result replaces found even when it is -1.
     */
    private static int resolveCharIndex(final int fontId, final char c, final int found) {
        int index = found;
        if (index == -1 || GameConfig.fontUpperCase[fontId]) {
            final char upperCase = Character.toUpperCase(c);
            char c2 = c;
            if (upperCase != '\u003f') {
                c2 = upperCase;
            }
            index = getCharIndex(fontId, c2);
        }
        return index;
    }

    /**
     * anchor uses the Graphics bit values (HCENTER 1, VCENTER 2, RIGHT 8, BOTTOM 32, BASELINE 64);
     * when none of these bits is set, x and y are the left and top edges.
     */
    public static void drawText(final int fontId, final Graphics graphics,
		String text, int x, int y, final int anchor) {
        if (GameConfig.fontTypes[fontId] == -1) {
            return;
        }
        if (GameConfig.useBitmapFonts && GameConfig.fontTypes[fontId] == 0) {
            if (glyphSets[fontId] == null) {
                return;
            }
            final int length = text.length();
            final char[] chars = text.toCharArray();
            int k = 0;
            if ((anchor & 0x1) > 0) {
                x -= measureWidth(fontId, text) >> 1;
            }
            else if ((anchor & 0x8) > 0) {
                // The +1 puts the last drawn column on x: text 12 pixels wide, right-anchored at
                // x=100, starts at 89 and ends at 100.
                x = x - measureWidth(fontId, text) + 1;
            }
            // BOTTOM and BASELINE both lift the text so that its bottom row sits on y; VCENTER is
            // used only when neither is set.
            if ((anchor & 0x60) > 0) {
                y = y - BitmapFont.lineHeights[fontId] + 1;
            }
            else if ((anchor & 0x2) > 0) {
                y -= BitmapFont.lineHeights[fontId] >> 1;
            }
            char c;
            int advance;
            Sprite glyph = null;
            while (k < length) {
                advance = 0;
                c = chars[k];
                if (c == ' ') {
                    advance = BitmapFont.spaceWidths[fontId] >> 1;
                }
                else {
                    // advance first holds the glyph index and is then reused for the pixel
                    // advance.
                    advance = resolveCharIndex(fontId, c, getCharIndex(fontId, c));
                    if (advance == -1) {
                        // A character with no glyph is drawn as a black box inset one pixel in its
                        // cell, and the graphics colour stays black afterwards.
                        graphics.setColor(0);
                        advance = BitmapFont.spaceWidths[fontId] >> 1;
                        graphics.fillRect(x + 1, y + 1, advance - 1, BitmapFont.lineHeights[fontId] - 1);
                    }
                    else {
                        glyph = BitmapFont.glyphSets[fontId][advance];
                        glyph.draw(graphics, x, y);
                        advance = glyph.width + BitmapFont.glyphSpacing[fontId];
                    }
                }
                x += advance;
                ++k;
            }
            return;
        }
        // fontStyles keeps two entries per slot, the font index and then the colour; a colour of
        // -1 keeps the current graphics colour.
        final int color = GameConfig.fontStyles[(fontId << 1) + 1];
        final int fontIdx = GameConfig.fontStyles[fontId << 1];
        final Font font = GameConfig.systemFonts[fontIdx];
        if (GameConfig.fontUpperCase[fontId]) {
            // Converted before measuring, so that anchoring uses the width of the string actually
            // drawn.
            text = text.toUpperCase();
        }
        if ((anchor & 0x1) > 0) {
            x -= font.stringWidth(text) >> 1;
        }
        else if ((anchor & 0x8) > 0) {
            x = x - font.stringWidth(text) + 1;
        }
        // BASELINE lifts the text by the line height and BOTTOM by two pixels more; unlike the
        // bitmap path, VCENTER below is applied on top of either.
        if ((anchor & 0x40) > 0) {
            y -= BitmapFont.lineHeights[fontId];
        }
        else if ((anchor & 0x20) > 0) {
            y -= BitmapFont.lineHeights[fontId] + 2;
        }
        if ((anchor & 0x2) > 0) {
            y -= BitmapFont.lineHeights[fontId] >> 1;
        }
        if (color != -1) {
            graphics.setColor(color);
        }
        graphics.setFont(font);
        // All anchoring is already done by hand, so the text is drawn TOP|LEFT (20) and raised by
        // fontMetrics[fontIdx*4+3].
        graphics.drawString(text, x, y - GameConfig.fontMetrics[(fontIdx << 2) + 3], 20);
    }
}
