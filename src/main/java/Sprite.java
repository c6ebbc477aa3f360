/*
 * Loads animated sprites from a binary ".sg" description and its ".png" image, or treats a lone
 * ".png" as one still frame. loadInto decodes images, then parts (images with flags), frames
 * (lists of parts with x/y offsets), per-frame boxes, an overall bounding box, a point list and
 * timed frame sequences. Three static Hashtables share loaded data. instanceCache maps a name to
 * its first Sprite, and later Sprites of that name copy its arrays. frameCache and ownerCache map
 * an image id to its decoded image and to the Sprites using it. A caller picks a sequence, feeds
 * elapsed time to advance and draws the current frame. release undoes the cache entries.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

public final class Sprite {
    /**
     * Name to the Sprite that loaded it. Only that loader has name set, so only it can remove the
     * entry in release.
     */
    private static Hashtable instanceCache;
    /**
     * Image id, as a decimal string, to the decoded ImageSprite shared by every sprite that lists
     * that id.
     */
    private static Hashtable frameCache;
    /**
     * Same keys as frameCache, each mapped to the array of Sprites still using that image; an
     * empty array removes both entries.
     */
    private static Hashtable ownerCache;
    private String name;
    /**
     * Image ids read by this sprite, kept so release can find its ownerCache entries; set only for
     * id-based files loaded into a sprite.
     */
    private int[] ids;
    private ImageSprite[] parts;
    /**
     * For each frame, the indexes into parts drawn for it; xOffsets and yOffsets hold matching
     * positions relative to the anchor.
     */
    private short[][] partIndex;
    public short[][] xOffsets;
    public short[][] yOffsets;
    /**
     * Each sequence lists frame numbers into partIndex; frameDelays holds the time each entry
     * stays shown, in the units passed to advance.
     */
    public byte[][] frameSeqs;
    private short[][] frameDelays;
    private int currentSeq;
    /**
     * The sequence now playing; frame is a position in this array, not a frame number.
     */
    private byte[] currentFrames;
    private int frame;
    private int anchorX;
    private int anchorY;
    /**
     * Passes left in the current sequence. Zero or less repeats forever, and one stops on the last
     * entry.
     */
    private int loops;
    private boolean drawable;
    public boolean finished;
    private int elapsed;
    /**
     * Per-frame box as x, y, width, height. Frames without their own box share the bounds array.
     */
    private short[][] partBounds;
    /**
     * Overall box used for width, height and alignment; boundsCopy keeps the real box for screen
     * culling when bounds is zeroed.
     */
    private short[] bounds;
    private short[] boundsCopy;
    /**
     * Points read after the frames, one x and one y per entry.
     */
    private short[] partX;
    private short[] partY;

    static {
        Sprite.instanceCache = new Hashtable();
        Sprite.frameCache = new Hashtable();
        Sprite.ownerCache = new Hashtable();
    }

    public static ImageSprite[] load(final String name) throws IOException {
        return loadInto(name, null, false, -1);
    }

    /**
     * Returns the parts array. A sprite may be null, which only decodes images and parts. A
     * palette of -1 loads id-based images unchanged, and any other value recolours them through
     * Game.applyPalette.
     */
    private static ImageSprite[] loadInto(final String name, final Sprite sprite, final boolean zeroBounds, final int palette) throws IOException {
        InputStream stream = null;
        DataInputStream dataInputStream = null;
        try {
            // A missing ".sg" leaves stream null and selects the single-frame path below.
            stream = Resources.openStream(name + ".sg");
            dataInputStream = new DataInputStream(stream);
        }
        catch (Exception ex) {}
        if (stream == null) {
            // no .sg description: the whole .png is a single frame
            final ImageSprite[] array = { new ImageSprite(name + ".png") };
            if (sprite != null) {
                sprite.parts = array;
                sprite.partIndex = new short[][] { { 0 } };
                sprite.xOffsets = new short[][] { { 0 } };
                sprite.yOffsets = new short[][] { { 0 } };
                sprite.frameSeqs = new byte[][] { { 0 } };
                sprite.currentFrames = sprite.frameSeqs[0];
                sprite.parts = array;
                // The box is the whole image at origin 0,0, and it serves as both bounds and every
                // frame's box.
                sprite.bounds = new short[] { 0, 0, (short)array[0].width, (short)array[0].height };
                sprite.partBounds = new short[][] { sprite.bounds };
                sprite.boundsCopy = sprite.bounds;
                sprite.frameDelays = new short[][] { { 100 } };
            }
            return array;
        }
        // Format 1 cuts regions from one sheet; any other value reads image ids.
        final int format = dataInputStream.read();
        // Chooses signed 16-bit coordinates for offsets, boxes and points when true, and signed
        // bytes when false.
        final boolean wide = dataInputStream.readBoolean();
        final short imageCount;
        final ImageSprite[] images = new ImageSprite[imageCount = dataInputStream.readShort()];
        if (format == 1) {
            // regions cut from a single sheet
            if (imageCount > 0) {
                final ImageSprite sheet = new ImageSprite(name + ".png");
                for (int i = 0; i < imageCount; ++i) {
                    int x;
                    int y;
                    int w;
                    int h;
                    // Sheets under 255 pixels in both directions store regions as unsigned bytes.
                    // For example, a 200x120 sheet uses read(), while a 300x120 sheet uses 16-bit
                    // values.
                    if (sheet.width < 255 && sheet.height < 255) {
                        x = dataInputStream.read();
                        y = dataInputStream.read();
                        w = dataInputStream.read();
                        h = dataInputStream.read();
                    }
                    else {
                        x = dataInputStream.readShort();
                        y = dataInputStream.readShort();
                        w = dataInputStream.readShort();
                        h = dataInputStream.readShort();
                    }
                    images[i] = new ImageSprite(sheet, x, y, w, h);
                }
            }
        }
        else {
            // shared images referenced by id, cached across sprites
            if (sprite != null) {
                sprite.ids = new int[imageCount];
            }
            for (int j = 0; j < imageCount; ++j) {
                final int id;
                if (sprite != null) {
                    sprite.ids[j] = (id = dataInputStream.readInt());
                }
                else {
                    id = dataInputStream.readInt();
                }
                final String key;
                final ImageSprite cached;
                // A cache hit reuses the decoded image and appends this sprite to the owner list,
                // so the image survives until every owner releases it.
                if ((cached = (ImageSprite)Sprite.frameCache.get(key = String.valueOf(id))) != null) {
                    images[j] = cached;
                    if (sprite != null) {
                        final Sprite[] owners;
                        final Sprite[] grown = new Sprite[(owners = (Sprite[])Sprite.ownerCache.get(key)).length + 1];
                        System.arraycopy(owners, 0, grown, 0, owners.length);
                        grown[owners.length] = sprite;
                        Sprite.ownerCache.put(key, grown);
                    }
                }
                else {
                    if (palette == -1) {
                        images[j] = new ImageSprite(Resources.readResource(Resources.resourcePath(id)));
                    }
                    else {
                        images[j] = new ImageSprite(Game.applyPalette(Resources.readResource(Resources.resourcePath(id)), Resources.readPalette(palette)));
                    }
                    // Only images loaded for a Sprite are cached; plain load calls decode fresh
                    // images each time.
                    if (sprite != null) {
                        Sprite.frameCache.put(key, images[j]);
                        Sprite.ownerCache.put(key, new Sprite[] { sprite });
                    }
                }
            }
        }
        final short partCount;
        final ImageSprite[] pieces = new ImageSprite[partCount = dataInputStream.readShort()];
        for (int k = 0; k < partCount; ++k) {
            // Image index is an unsigned byte, so a file can reference at most the first 256
            // images here.
            final int imageIndex = dataInputStream.read();
            final int flags = dataInputStream.read();
            pieces[k] = new ImageSprite(images[imageIndex], flags);
        }
        if (sprite != null) {
            sprite.parts = pieces;
            final int frameCount;
            // Counts are read from the raw stream between DataInputStream reads. DataInputStream
            // adds no buffering, so both stay at the same position.
            sprite.partIndex = new short[frameCount = stream.read()][];
            sprite.xOffsets = new short[frameCount][];
            sprite.yOffsets = new short[frameCount][];
            sprite.partBounds = new short[frameCount][4];
            sprite.bounds = new short[4];
            int minX = Integer.MAX_VALUE;
            int maxX = Integer.MIN_VALUE;
            int minY = Integer.MAX_VALUE;
            int maxY = Integer.MIN_VALUE;
            // minX..maxY grow to cover every placed part. For example, a part at x -5 with width
            // 20 gives minX -5 and maxX 15, which is a width of 20.
            for (int l = 0; l < frameCount; ++l) {
                final int count = stream.read();
                sprite.partIndex[l] = new short[count];
                sprite.xOffsets[l] = new short[count];
                sprite.yOffsets[l] = new short[count];
                for (int m = 0; m < count; ++m) {
                    final int part = stream.read();
                    short px;
                    short py;
                    if (wide) {
                        px = dataInputStream.readShort();
                        py = dataInputStream.readShort();
                    }
                    else {
                        px = dataInputStream.readByte();
                        py = dataInputStream.readByte();
                    }
                    sprite.partIndex[l][m] = (short)part;
                    sprite.xOffsets[l][m] = px;
                    sprite.yOffsets[l][m] = py;
                    if (px < minX) {
                        minX = px;
                    }
                    if (px + sprite.parts[part].width > maxX) {
                        maxX = px + sprite.parts[part].width;
                    }
                    if (py < minY) {
                        minY = py;
                    }
                    if (py + sprite.parts[part].height > maxY) {
                        maxY = py + sprite.parts[part].height;
                    }
                }
                if (dataInputStream.readBoolean()) {
                    sprite.partBounds[l] = new short[4];
                    if (wide) {
                        sprite.partBounds[l][0] = dataInputStream.readShort();
                        sprite.partBounds[l][1] = dataInputStream.readShort();
                        sprite.partBounds[l][2] = dataInputStream.readShort();
                        sprite.partBounds[l][3] = dataInputStream.readShort();
                    }
                    else {
                        // In narrow form the position is signed and the size unsigned, so boxes up
                        // to 255 wide fit.
                        sprite.partBounds[l][0] = dataInputStream.readByte();
                        sprite.partBounds[l][1] = dataInputStream.readByte();
                        sprite.partBounds[l][2] = (short)dataInputStream.read();
                        sprite.partBounds[l][3] = (short)dataInputStream.read();
                    }
                    if (sprite.partBounds[l][2] != 1 || sprite.partBounds[l][3] != 1) {
                        if (sprite.partBounds[l][0] < minX) {
                            minX = sprite.partBounds[l][0];
                        }
                        if (sprite.partBounds[l][0] + sprite.partBounds[l][2] > maxX) {
                            maxX = sprite.partBounds[l][0] + sprite.partBounds[l][2];
                        }
                        if (sprite.partBounds[l][1] < minY) {
                            minY = sprite.partBounds[l][1];
                        }
                        if (sprite.partBounds[l][1] + sprite.partBounds[l][3] > maxY) {
                            maxY = sprite.partBounds[l][1] + sprite.partBounds[l][3];
                        }
                    }
                    else {
                        // a 1x1 box is stored as empty and not counted in the bounds
                        sprite.partBounds[l][2] = 0;
                        sprite.partBounds[l][3] = 0;
                    }
                    if (zeroBounds) {
                        sprite.partBounds[l][0] = 0;
                        sprite.partBounds[l][1] = 0;
                        sprite.partBounds[l][2] = 0;
                        sprite.partBounds[l][3] = 0;
                    }
                }
                else {
                    // Shares the bounds array itself, so the values written below, including
                    // zeroing, also show up as this frame's box.
                    sprite.partBounds[l] = sprite.bounds;
                }
            }
            sprite.bounds[0] = (short)minX;
            sprite.bounds[1] = (short)minY;
            sprite.bounds[2] = (short)(maxX - minX);
            sprite.bounds[3] = (short)(maxY - minY);
            // The measured box is kept in boundsCopy for culling while bounds reads as empty;
            // otherwise both names point to one array.
            if (zeroBounds) {
                sprite.boundsCopy = new short[4];
                for (int m = 0; m < 4; ++m) {
                    sprite.boundsCopy[m] = sprite.bounds[m];
                }
                sprite.bounds[0] = 0;
                sprite.bounds[1] = 0;
                sprite.bounds[2] = 0;
                sprite.bounds[3] = 0;
            }
            else {
                sprite.boundsCopy = sprite.bounds;
            }
            final int pointCount = dataInputStream.read();
            sprite.partX = new short[pointCount];
            sprite.partY = new short[pointCount];
            for (int m = 0; m < pointCount; ++m) {
                if (wide) {
                    sprite.partX[m] = dataInputStream.readShort();
                    sprite.partY[m] = dataInputStream.readShort();
                }
                else {
                    sprite.partX[m] = dataInputStream.readByte();
                    sprite.partY[m] = dataInputStream.readByte();
                }
                if (zeroBounds) {
                    sprite.partX[m] = 0;
                    sprite.partY[m] = 0;
                }
            }
            final int seqCount;
            if ((seqCount = dataInputStream.read()) == 0) {
                // no sequences stored: play all frames in order, 100 each
                sprite.frameSeqs = new byte[1][frameCount];
                sprite.frameDelays = new short[1][frameCount];
                for (int m = 0; m < frameCount; ++m) {
                    sprite.frameSeqs[0][m] = (byte)m;
                    sprite.frameDelays[0][m] = 100;
                }
            }
            else {
                sprite.frameSeqs = new byte[seqCount][];
                sprite.frameDelays = new short[seqCount][];
                for (int q = 0; q < seqCount; ++q) {
                    final int seqLength = dataInputStream.read();
                    sprite.frameSeqs[q] = new byte[seqLength];
                    sprite.frameDelays[q] = new short[seqLength];
                    for (int m = 0; m < seqLength; ++m) {
                        final byte frameIndex = dataInputStream.readByte();
                        final short delay = dataInputStream.readShort();
                        sprite.frameSeqs[q][m] = frameIndex;
                        sprite.frameDelays[q][m] = delay;
                    }
                }
            }
            // Sequence 0 starts current, but frame and elapsed keep their defaults.
            sprite.currentFrames = sprite.frameSeqs[0];
        }
        stream.close();
        return pieces;
    }

    /**
     * On a cache hit the new object shares every array with the first loader but leaves name null,
     * so its release does nothing. A cache miss loads the file and registers this object under the
     * name.
     */
    private Sprite(final String name, final boolean zeroBounds, final int palette) throws IOException {
        this.currentSeq = 0;
        this.loops = 1;
        this.drawable = true;
        final Sprite sprite;
        if ((sprite = (Sprite)Sprite.instanceCache.get(name)) != null) {
            this.copyFrom(sprite);
            return;
        }
        loadInto(name, this, false, palette);
        this.name = name;
        Sprite.instanceCache.put(name, this);
    }

    public Sprite(final String name) throws IOException {
        this(name, false, -1);
    }

    public Sprite(final String name, final int palette) throws IOException {
        this(name, false, palette);
    }

    public Sprite(final Sprite sprite) {
        this.currentSeq = 0;
        this.loops = 1;
        this.drawable = true;
        this.copyFrom(sprite);
    }

    /**
     * Arrays are shared, not copied, so a change to an array's contents through one sprite is seen
     * by the others; frame, anchor and loops are copied as values.
     */
    private void copyFrom(final Sprite sprite) {
        this.parts = sprite.parts;
        this.partIndex = sprite.partIndex;
        this.xOffsets = sprite.xOffsets;
        this.yOffsets = sprite.yOffsets;
        this.frameSeqs = sprite.frameSeqs;
        this.frameDelays = sprite.frameDelays;
        this.currentFrames = sprite.currentFrames;
        this.currentSeq = sprite.currentSeq;
        this.partBounds = sprite.partBounds;
        this.bounds = sprite.bounds;
        this.boundsCopy = sprite.boundsCopy;
        this.frame = sprite.frame;
        this.anchorX = sprite.anchorX;
        this.anchorY = sprite.anchorY;
        this.loops = sprite.loops;
        this.drawable = sprite.drawable;
        this.partX = sprite.partX;
        this.partY = sprite.partY;
    }

    public final int getFrame() {
        return this.frame;
    }

    public final int getFrameCount() {
        return this.currentFrames.length;
    }

    public final int getAnchorX() {
        return this.anchorX;
    }

    public final int getAnchorY() {
        return this.anchorY;
    }

    public final int getWidth() {
        return this.bounds[2];
    }

    public final int getHeight() {
        return this.bounds[3];
    }

    /**
     * Indexes past the sequence length are ignored; negative values are not checked.
     */
    public final void setFrame(final int index) {
        if (index < this.currentFrames.length) {
            this.frame = (byte)index;
        }
    }

    public final void setAnchor(final int anchorX, final int anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    /**
     * Out-of-range indexes, or a sprite without sequences, leave the state unchanged. The elapsed
     * time, loops and finished flag are kept.
     */
    public final void setSequence(final int i) {
        if (this.frameSeqs != null) {
            if (i < this.frameSeqs.length) {
                this.currentFrames = this.frameSeqs[i];
                this.frame = 0;
                this.currentSeq = i;
            }
        }
    }

    /**
     * Restarts from the first entry with the given loop count and no range check, unlike
     * setSequence.
     */
    public final void playSequence(final int currentSeq, final int loops) {
        this.frame = 0;
        this.elapsed = 0;
        this.currentSeq = currentSeq;
        this.currentFrames = this.frameSeqs[this.currentSeq];
        this.loops = loops;
        this.finished = false;
    }

    public final void advance(final int delta) {
        this.elapsed += delta;
        // Each frame crossed in one call takes off its own delay before the next frame's is read.
        for (int delay = this.frameDelays[this.currentSeq][this.frame]; this.elapsed >= delay; this.elapsed -= delay, delay = this.frameDelays[this.currentSeq][this.frame]) {
            ++this.frame;
            if (this.frame >= this.currentFrames.length) {
                // For example, loops 2 over three entries wraps once, then on the next end stops
                // on the last entry with finished set.
                if (this.loops > 1) {
                    this.frame = 0;
                    --this.loops;
                }
                else if (this.loops <= 0) {
                    this.frame = 0;
                }
                else {
                    this.frame = this.currentFrames.length - 1;
                    this.finished = true;
                }
            }
        }
    }

    /**
     * Parts are drawn from last to first, so the first part in a frame's list ends up on top. The
     * flipY argument is not read.
     */
    private void drawParts(final Graphics graphics, final int frameIndex, final int x, final int y, final boolean flipY) {
        if (this.drawable) {
            final int baseX = x + this.anchorX;
            final int baseY = y + this.anchorY;
            final int left = baseX + this.boundsCopy[0];
            final int top = baseY + this.boundsCopy[1];
            // skip frames lying entirely outside the 176x208 screen
            if (left < 176 && left + this.boundsCopy[2] > 0 && top < 208 && top + this.boundsCopy[3] > 0) {
                final short[] partList = this.partIndex[frameIndex];
                final short[] partXs = this.xOffsets[frameIndex];
                final short[] partYs = this.yOffsets[frameIndex];
                for (int i = partList.length - 1; i >= 0; --i) {
                    this.parts[partList[i]].drawAt(graphics, baseX + partXs[i], baseY + partYs[i]);
                }
            }
        }
    }

    public final void draw(final Graphics graphics, final int x, final int y) {
        this.drawParts(graphics, this.currentFrames[this.frame], 0, 0, false);
    }

    /**
     * Draws the entry now playing in the current sequence, placed by the anchor flags.
     */
    public final void drawAt(final Graphics graphics, final int x, final int y, final int anchor) {
        this.drawAligned(graphics, this.currentFrames[this.frame], x, y, anchor);
    }

    // anchor uses the Graphics flags: LEFT, RIGHT, HCENTER, TOP, BOTTOM, VCENTER
    public final void drawAligned(final Graphics graphics, final int frameIndex, int x, int y, final int anchor) {
        // Flags are tested in order LEFT, RIGHT, HCENTER; with none set, x is left as given. For
        // example, HCENTER with bounds x -10 and width 40 subtracts -10 + 20 and moves x left by
        // 10.
        if ((anchor & 0x4) != 0x0) {
            x -= this.bounds[0];
        }
        else if ((anchor & 0x8) != 0x0) {
            x -= this.bounds[0] + this.bounds[2];
        }
        else if ((anchor & 0x1) != 0x0) {
            x -= this.bounds[0] + (this.bounds[2] >> 1);
        }
        // Vertical flags follow the same order TOP, BOTTOM, VCENTER.
        if ((anchor & 0x10) != 0x0) {
            y -= this.bounds[1];
        }
        else if ((anchor & 0x20) != 0x0) {
            y -= this.bounds[1] + this.bounds[3];
        }
        else if ((anchor & 0x2) != 0x0) {
            y -= this.bounds[1] + (this.bounds[3] >> 1);
        }
        this.drawParts(graphics, frameIndex, x, y, false);
    }

    /**
     * Only the sprite that loaded the name does anything here. It leaves every owner list it is in
     * and drops images no sprite owns. It then frees the name so the next constructor reloads the
     * file.
     */
    public final void release() {
        if (this.name != null) {
            if (this.ids != null) {
                for (int i = 0; i < this.ids.length; ++i) {
                    final String key = String.valueOf(this.ids[i]);
                    Sprite[] owners;
                    if ((owners = (Sprite[])Sprite.ownerCache.get(key)) != null) {
                        int index = 0;
                        while (index < owners.length && owners[index] != this) {
                            ++index;
                        }
                        Sprite[] remaining;
                        // When this sprite is not found, the list is kept as it is and is only
                        // dropped if already empty.
                        if (index == owners.length) {
                            remaining = owners;
                        }
                        else {
                            final Sprite[] shrunk = new Sprite[owners.length - 1];
                            System.arraycopy(owners, 0, shrunk, 0, index);
                            System.arraycopy(owners, index + 1, shrunk, index, shrunk.length - index);
                            remaining = shrunk;
                        }
                        if (remaining.length == 0) {
                            Sprite.frameCache.remove(key);
                            Sprite.ownerCache.remove(key);
                        }
                        else {
                            Sprite.ownerCache.put(key, remaining);
                        }
                    }
                }
            }
            Sprite.instanceCache.remove(this.name);
        }
    }

    /**
     * Empties all three caches without touching existing sprites; a later release then finds no
     * owner lists and only removes nothing.
     */
    public static void clearCaches() {
        Sprite.instanceCache.clear();
        Sprite.ownerCache.clear();
        Sprite.frameCache.clear();
    }
}
