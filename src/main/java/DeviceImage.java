/*
 * Wraps an LCDUI Image for drawing: whole, as a rectangular region of a shared Image, or under one
 * of the Sprite transform codes. It also can keep a separate ARGB pixel copy that is rescaled by
 * nearest-neighbour sampling into a buffer. Region and transform instances share the source Image
 * and record an offset (clip_x, clip_y), a reported size and a transform code, and drawImage picks
 * plain drawImage or drawRegion from those. On the pixel side, a scalable or pixel-array
 * constructor fills pixels, resize writes scaled, and drawImageScaled reads scaled. After the
 * plain scalable constructor, nothing is drawn until a resize sets scaled_width and scaled_height.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DeviceImage implements Constants {

    public static final boolean USE_CLIPPING = false;
    private Image image = null;
    /**
     * Sprite transform code passed to drawRegion. TRANS_NONE (0) together with requireClipping
     * false lets drawImage take the plain fast path.
     */
    private int manipulation = 0;
    /**
     * Top-left of this instance's region within the shared Image, in untransformed image
     * coordinates.
     */
    private int clip_x;
    private int clip_y;
    /**
     * Reported size: the region's size for a region, and the source size swapped for a transform
     * that turns by 90 or 270 degrees.
     */
    public int width, height;
    /**
     * Set when the region is not the whole reported source, which forces drawRegion instead of
     * drawImage.
     */
    public boolean requireClipping;


    public static final boolean REALTIME_SCALING = true;

    private int[] pixels;             // Image data
    public int[] scaled;              // Scaled image data buffer
    public int scaled_width;           // Restored size of image
    public int scaled_height;
    /**
     * Size produced by the last resize(int) that did work, kept so an unchanged percentage does
     * not rescale again.
     */
    private int old_scaled_width;           // Restored size of image
    private int old_scaled_height;

    public static final int FLIP_HORIZONTAL = 0;


    /**
     * Upper bound, in percent, for resize(int), and the basis for the buffer size in the plain
     * scalable constructor.
     */
    private static final int MAX_SCALE = 150;

    public static final boolean ZOOM = true;
    public static final boolean NO_ZOOM = false;


    /**
     * Decodes the bytes, then replaces the Image with a copy resampled to width by height and
     * reports that size.
     */
    public DeviceImage(byte[] data, int width, int height) {
        createImage(data);

        this.image = scale2(this.image, width, height);

        this.width = width;
        this.height = height;
    }

    /**
     * Scales by drawing one destination pixel at a time. The clip is set to the single pixel (dx,
     * dy) and the whole source is drawn shifted so that source pixel (dx*w/width, dy*h/height)
     * lands there. For a 100-wide source scaled to 50, dx = 10 takes source column 20 by drawing
     * at x = 10 - 20 = -10. It costs width*height drawImage calls.
     */
    public static final Image scale2(Image image, int width, int height) {
        final int w = image.getWidth();
        final int h = image.getHeight();
        final Image new_image = Image.createImage(width, height);
        final Graphics g = new_image.getGraphics();
        for (int dx = 0; dx < width; dx++) {
            for (int dy = 0; dy < height; dy++) {
                g.setClip(dx, dy, 1, 1);
                g.drawImage(image, dx - (dx * w / width), dy - (dy * h / height), Graphics.LEFT | Graphics.TOP);
            }
        }
        return new_image;
    }

    public static void drawDoubleImage(Graphics g, Image image, int x, int y, int anchor) {
    }

    /**
     * Same per-pixel resampling as scale2, but the source size comes from the reported width and
     * height rather than from the Image, and the result replaces image on this instance.
     */
    public void scale(int width, int height) {
        final Image new_image = Image.createImage(width, height);
        final Graphics g = new_image.getGraphics();
        for (int dx = 0; dx < width; dx++) {
            for (int dy = 0; dy < height; dy++) {
                g.setClip(dx, dy, 1, 1);
                g.drawImage(image, dx - (dx * this.width / width), dy - (dy * this.height / height), Graphics.LEFT | Graphics.TOP);
            }
        }
        image = new_image;

        this.width = width;
        this.height = height;
    }

    /**
     * Reads the whole Image into rgbData, which must hold at least its width times height values,
     * then rewrites the alpha byte of each pixel.
     */
    public void getRGB(int[] rgbData, int alpha) {
        image.getRGB(rgbData, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        for (int i = 0, len = rgbData.length; i < len; i++) {
            int A = 0;
            int pixel = rgbData[i];
            // Dropping the original alpha leaves only RGB, so pure white (0xffffff) matches the
            // first case and becomes fully transparent.
            pixel &= 0x00ffffff;
            switch (pixel) {
                case 0xffffff:
                    A = 0x00;
                    break;
                case 0xffffffff:
                    A = 0xff;
                    break;
                default:
                    // Any other colour takes alpha as its top byte: 0x336699 with alpha 128 gives
                    // 0x80336699, while zero or a negative alpha gives a fully transparent pixel.
                    if (alpha > 0) {
                        A = alpha;
                    } else {
                        A = 0;
                    }
                    break;
            }

            rgbData[i] = pixel + (A << 24);
        }

    }


    public DeviceImage(byte data[]) {
        createImage(data);
    }

    public DeviceImage(int res) {
        createImage(ResourceMaster.getResource(res));
    }

    public DeviceImage(String resource) throws Exception {
        createImage(ResourceMaster.getResource(resource));
    }

    public DeviceImage(String resource, int mode) throws Exception {
        createImage(ResourceMaster.getResource(resource));
    }


    public DeviceImage(DeviceImage oldImage, int mode) {
        // Only the reference is taken, so a later scale call on either instance replaces the Image
        // for that instance alone.
        image = oldImage.image;
        manipulation = mode;

        clip_x = oldImage.clip_x;
        clip_y = oldImage.clip_y;
        requireClipping = oldImage.requireClipping;
        // The reported size is swapped for the transforms that turn by 90 or 270 degrees, values 4
        // (TRANS_MIRROR_ROT270) to 7. drawImage swaps it back when naming the source region.
        if (mode >= Sprite.TRANS_MIRROR_ROT270) {
            width = oldImage.height;
            height = oldImage.width;
        } else {
            width = oldImage.width;
            height = oldImage.height;
        }
    }

    /**
     * Decodes the bytes into image. Any failure is swallowed, leaving image null and width and
     * height unchanged (0 in a fresh object). The short casts make sizes above 32767 wrap.
     */
    private void createImage(byte[] data) {
        try {
            image = Image.createImage(data, 0, data.length);
            width = (short) image.getWidth();
            height = (short) image.getHeight();
        } catch (Exception e) {
        }
    }

    /**
     * Describes the width by height region at (posX, posY) of the Image without copying pixels.
     * The transform code starts at TRANS_NONE.
     */
    public DeviceImage(DeviceImage source, int posX, int posY, int width, int height) {
        this.width = (short) width;
        this.height = (short) height;
        image = source.image;
        clip_x = posX;
        clip_y = posY;
        // Only a region that exactly covers the source's reported size at offset 0, 0 skips
        // clipping. Any offset or size difference forces drawRegion.
        if (clip_x != 0 || clip_y != 0 || this.width != source.width || this.height != source.height) {
            requireClipping = true;
        }
    }

    /**
     * The argument acts as a cell count along one row rather than a pixel width. Width 100 with 20
     * gives cells 5 wide, so 20 cells, each the full height.
     */
    public DeviceImage[] divide(int columnWidth) {
        return divide(width / columnWidth, height);
    }

    /**
     * Cuts the image into a grid of columnWidth by rowWidth cells, numbered row by row from the
     * top-left. Leftover pixels at the right and bottom are dropped by integer division: width 100
     * with columnWidth 30 gives 3 columns and an unused 10-pixel strip. A zero size throws
     * ArithmeticException.
     */
    public DeviceImage[] divide(int columnWidth, int rowWidth) {
        final int columns = width / columnWidth;
        final int rows = height / rowWidth;
        final DeviceImage[] newImages = new DeviceImage[rows * columns];
        int count = 0;
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                newImages[count++] = new DeviceImage(this, x * columnWidth, y * rowWidth, columnWidth, rowWidth);
            }
        }
        return newImages;
    }

    /**
     * Plain drawImage is used only when the whole Image is drawn untransformed. Otherwise
     * drawRegion names the source region and applies the transform code.
     */
    public void drawImage(Graphics g, int x, int y, int anchor) {
        if (!requireClipping && manipulation == Sprite.TRANS_NONE) {
            g.drawImage(image, x, y, anchor);
        } else {
            if (manipulation >= Sprite.TRANS_MIRROR_ROT270) {
                g.drawRegion(image, clip_x, clip_y, height, width, manipulation, x, y, anchor);
            } else {
                g.drawRegion(image, clip_x, clip_y, width, height, manipulation, x, y, anchor);
            }
        }


    }

    public void drawImage(Graphics g, int x, int y) {
        if (!requireClipping && manipulation == Sprite.TRANS_NONE) {
            // MIDP treats anchor 0 as TOP | LEFT, which matches the anchor given to drawRegion
            // below.
            g.drawImage(image, x, y, 0);
        } else {
            if (manipulation >= Sprite.TRANS_MIRROR_ROT270) {
                g.drawRegion(image, clip_x, clip_y, height, width, manipulation, x, y, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawRegion(image, clip_x, clip_y, width, height, manipulation, x, y, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /**
     * Draws the whole shared Image shifted so the region's top-left lands at (x, y). Neighbouring
     * parts of the Image are drawn too unless the Graphics clip hides them, and the transform code
     * is ignored.
     */
    public void drawImageNoClipping(Graphics g, int x, int y) {
        g.drawImage(image, x - clip_x, y - clip_y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Besides the Image, keeps its ARGB pixels for resize and allocates scaled large enough for
     * MAX_SCALE. A 40 by 20 image gets 60 * 30 = 1800 ints.
     */
    public DeviceImage(byte data[], boolean scalable) {
        try {
            image = Image.createImage(data, 0, data.length);
            width = (short) image.getWidth();
            height = (short) image.getHeight();
            if (REALTIME_SCALING) {
                if (scalable) {
                    pixels = new int[width * height];    // Store pixels of original
                    scaled = new int[(width * MAX_SCALE / 100) * (height * MAX_SCALE / 100)];    // Buffer for scaled pixels
                    image.getRGB(pixels, 0, width, 0, 0, width, height);
                    // -1 marks the cache as empty before the first resize(int).
                    old_scaled_height = -1;
                    old_scaled_width = -1;
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Like the plain scalable constructor, but scales straight to w by h into a fixed 50 * 50
     * buffer. w * h must not exceed 2500, and a larger request throws inside the try, where it is
     * swallowed.
     */
    public DeviceImage(byte data[], boolean scalable, int w, int h) {
        try {
            image = Image.createImage(data, 0, data.length);
            width = (short) image.getWidth();
            height = (short) image.getHeight();
            if (REALTIME_SCALING) {
                if (scalable) {
                    pixels = new int[width * height];    // Store pixels of original
                    scaled = new int[50 * 50];    // Buffer for scaled pixels
                    image.getRGB(pixels, 0, width, 0, 0, width, height);
                    old_scaled_height = -1;
                    old_scaled_width = -1;
                    resize(w, h);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Treats the given pixels as a 50 by 50 source, whatever the width and height arguments say.
     * Those arguments give the target size, and scaled is sized exactly width * height. pixels
     * needs at least 2500 values for the sampling to stay in bounds.
     */
    public DeviceImage(int pixels[], int width, int height) {
        this.pixels = new int[pixels.length];    // Store pixels of original
        old_scaled_height = -1;
        old_scaled_width = -1;
        this.width = 50;
        this.height = 50;
        System.arraycopy(pixels, 0, this.pixels, 0, this.pixels.length);
        scaled = new int[width * height];
        resize(width, height);
    }

    /**
     * Draws scaled with scaled_width as the row stride, honouring per-pixel alpha.
     */
    public void drawImageScaled(Graphics g, int x, int y) {
        g.drawRGB(scaled, 0,
                scaled_width,
                x, y,
                scaled_width, scaled_height,
                true);
    }

    public void drawImageScaled(Graphics g, int x, int y, int frameIndex, int totalFrames) {
        // Treats the scaled buffer as totalFrames frames side by side. scaled_width 120 with 4
        // frames gives 30-pixel frames, and frameIndex 2 starts at offset 60 in the first row.
        // Columns left over by the division are never drawn.
        int frame_width = scaled_width / totalFrames;
        g.drawRGB(scaled, frame_width * frameIndex,
                scaled_width,
                x, y,
                frame_width, scaled_height,
                true);

    }

    /**
     * Builds a fresh copy of the whole scaled buffer on each call and remaps alpha as getRGB does.
     * Here black (0) also becomes transparent.
     */
    public void drawImageScaled(Graphics g, int x, int y, int alpha) {
        int[] colors = new int[scaled.length];
        for (int i = 0, len = colors.length; i < len; i++) {
            colors[i] = scaled[i];
            int A = 0;
            int pixel = colors[i];
            pixel &= 0x00ffffff;
            switch (pixel) {
                case 0xffffff:
                    A = 0x00;
                    break;
                case 0xffffffff:
                    A = 0xff;
                    break;
                case 0:
                    A = 0;
                    break;
                default:
                    if (alpha > 0) {
                        A = alpha;
                    } else {
                        A = 0;
                    }
                    break;
            }
            colors[i] = pixel + (A << 24);
        }
        g.drawRGB(colors, 0, scaled_width, x, y, scaled_width, scaled_height, true);
    }

    /**
     * Resamples pixels (width by height) into scaled at w by h, using scaled_width as the row
     * stride. pixels exists only after a scalable or pixel-array constructor, and scaled must hold
     * w * h values.
     */
    public void resize(int w, int h) {
        scaled_width = w;
        scaled_height = h;

        scale(pixels, width, height,
                scaled,
                scaled_width, scaled_height,
                scaled_width, scaled_height,
                0, 0);
    }

    /**
     * Rescales to a percentage of the original size, capped at MAX_SCALE, so width 40 at 120 gives
     * 48. The work is skipped when the result equals the size from the previous call.
     */
    public void resize(int scale_pc) {
        // Limit scale to maximum set
        if (scale_pc > MAX_SCALE) {
            scale_pc = MAX_SCALE;
        }

        scaled_width = width * scale_pc / 100;
        scaled_height = height * scale_pc / 100;

        if (old_scaled_width == scaled_width && old_scaled_height == scaled_height) {
        } else {
            old_scaled_width = scaled_width;
            old_scaled_height = scaled_height;
            resize(scaled_width, scaled_height);
        }
    }

    // Nearest-neighbour scaling using 16.16 fixed-point steps
    private void scale(int src[], int w1, int h1,
                       int dest[],
                       int w2, int h2,
                       int ofs2, int clipW,
                       int clipX, int clipY) {
        int x1 = 0;
        int y1 = 0;

        int dx = 1;
        int dy = 1;
        int ax2 = Math.abs(w2);
        int ay2 = Math.abs(h2);
        int inc = 0;

        // A zero target size would divide by zero below, so nothing is written.
        if (w2 == 0 || h2 == 0) {
            return;
        }

        // Source step per destination pixel in 16.16 fixed point. Scaling w1 40 to w2 60 gives (40
        // << 16) / 60 = 43690, about 0.667 source columns per output column.
        int fx = (w1 << 16) / ax2;
        int fy = (h1 << 16) / ay2;

        // With positive sizes, inc = ofs2 - ax2, which after a row of ax2 writes moves p to the
        // start of the next row of a buffer ofs2 wide.
        if (w2 > 0 && h2 > 0) {
            inc = ofs2 - ax2;
        } else if (w2 > 0 && h2 < 0) {
            inc = -ofs2 - ax2;
        } else if (w2 < 0 && h2 > 0) {
            inc = ofs2 + ax2;
        } else if (w2 < 0 && h2 < 0) {
            inc = -ofs2 + ax2;
        }

        int i = 0;

        int ofs1 = x1 + y1 * w1;
        int o = ofs1;

        // Starting index in dest for the clip offset. resize passes 0, 0.
        int p = clipX + ofs2 * clipY;

        int y2 = 0;
        while (y2 < ay2) {
            int x2 = 0;
            int sx = 0;    // source column in 16.16 fixed point
            i = o + (x1 >> 16);
            while (x2 < ax2) {
                dest[p] = src[i + (sx >> 16)];
                p = p + dx;
                sx = sx + fx;
                x2++;
            }
            p = p + inc;
            // y1 holds the fractional source row. Its whole part advances o by that many source
            // rows, and the fraction carries over. With h1 20 and h2 30, fy is 43690: after the
            // first row o stays at row 0, and after the second y1 is 87380, so o moves one row and
            // y1 keeps 21844.
            y1 = y1 + fy;
            o = o + (y1 >> 16) * w1;
            y1 = y1 & 0xFFFF;
            y2++;
        }
    }

}
