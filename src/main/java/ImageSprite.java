/*
 * Wraps a MIDP Image either as a whole picture or as a rectangular region (origin plus width and
 * height) of an image shared with other sprites. Trimmed regions are drawn by narrowing the clip
 * to the region, shifting the image left and up by the origin, then restoring the previous clip.
 * The pixel-scaling constructors also copy the image's ARGB pixels. They nearest-neighbour scale
 * those pixels into renderBuffer in 16.16 fixed point, and drawBuffer and drawFaded then paint
 * that buffer with drawRGB at drawWidth by drawHeight.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageSprite {

    private Image image;
    private int originX, originY;
    public int width, height;
    private boolean trimmed;
    private int[] pixels;
    public int[] renderBuffer;
    public int drawWidth, drawHeight;
    private int lastWidth, lastHeight;

    public ImageSprite(byte[] data) {
        this.loadImage(data);
    }

    public ImageSprite(String path) {
        this.loadImage(ResourceLoader.load(path));
    }

    /**
     * Shares the source's image reference and region; an anchor of 4 or more swaps width and
     * height, while pixels and renderBuffer are left null.
     */
    public ImageSprite(ImageSprite src, int anchor) {
        this.image = src.image;
        this.originX = src.originX;
        this.originY = src.originY;
        this.trimmed = src.trimmed;

        if (anchor >= 4) {
            this.width = src.height;
            this.height = src.width;
        } else {
            this.width = src.width;
            this.height = src.height;
        }
    }

    private void loadImage(byte[] data) {
        try {
            this.image = Image.createImage(data, 0, data.length);
            // The short cast truncates sizes above 32767; if creation throws, the exception is
            // swallowed and image stays null with width and height 0.
            this.width = (short) this.image.getWidth();
            this.height = (short) this.image.getHeight();
        } catch (Exception e) {
            // image loading failed
        }
    }

    public ImageSprite(ImageSprite src, int x, int y, int w, int h) {
        this.width = (short) w;
        this.height = (short) h;
        this.image = src.image;
        this.originX = x;
        this.originY = y;
        // Marks the sprite trimmed when the region differs from the whole source in position or
        // size, so the draw methods use the clipping path.
        if (x != 0 || y != 0 || this.width != src.width || this.height != src.height) {
            this.trimmed = true;
        }
    }

    /**
     * Cells are width / columns wide and full height, so width 100 with 4 columns gives four
     * 25-pixel strips; leftover pixels from the integer division are dropped.
     */
    public final ImageSprite[] splitByColumns(int columns) {
        return this.splitGrid(this.width / columns, this.height);
    }

    /**
     * Cells are filled row by row: a 100x60 sprite with 25x20 cells gives 4 columns and 3 rows, 12
     * sprites, and the cell at row r, column c lands at index r*4+c. A zero cell size throws
     * ArithmeticException.
     */
    public final ImageSprite[] splitGrid(int cellW, int cellH) {
        int xMax = this.width / cellW;
        int rows = this.height / cellH;
        ImageSprite[] result = new ImageSprite[xMax * rows];

        int idx = 0;
        for (int y = 0; y < rows; ++y) {
            for (int x = 0; x < xMax; ++x) {
                result[idx] = new ImageSprite(this, x * cellW, y * cellH, cellW, cellH);
                ++idx;
            }
        }
        return result;
    }

    public final void drawInColumn(Graphics g, int x, int y, int refW) {
        if (this.trimmed) {
            int cx = g.getClipX();
            int cy = g.getClipY();
            int cw = g.getClipWidth();
            int ch = g.getClipHeight();
            // The x argument is ignored; the region is centred on x = 88 and y, as a whole image
            // is with anchor 3 below, so its corner sits half its size up and left of that point.
            g.clipRect(88 - this.width / 2, y - this.height / 2, this.width, this.height);
            g.drawImage(this.image, 88 - this.width / 2 - this.originX, y - this.height / 2 - this.originY, 20);
            // clipRect only intersects with the current clip, so the saved clip must be put back
            // or later drawing would stay confined to this region.
            g.setClip(cx, cy, cw, ch);
        } else {
            // Anchor 3 is HCENTER|VCENTER, so the whole image is centred on the point.
            g.drawImage(this.image, 88, y, 3);
        }
    }

    public final void drawAt(Graphics g, int x, int y) {
        if (this.trimmed) {
            int cx = g.getClipX();
            int cy = g.getClipY();
            int cw = g.getClipWidth();
            int ch = g.getClipHeight();
            g.clipRect(x, y, this.width, this.height);
            // Anchor 20 is TOP|LEFT; subtracting the origin places the region's top-left pixel
            // exactly at (x, y) inside the clip.
            g.drawImage(this.image, x - this.originX, y - this.originY, 20);
            g.setClip(cx, cy, cw, ch);
        } else {
            // In MIDP an anchor of 0 is treated as TOP|LEFT.
            g.drawImage(this.image, x, y, 0);
        }
    }

    public final void drawWithOffset(Graphics g, int x, int y) {
        // No clipping is applied here, so the full shared image is drawn, offset by the origin.
        g.drawImage(this.image, x - this.originX, y - this.originY, 20);
    }

    // --- Scaling / pixel manipulation section ---

    public ImageSprite(byte[] data, boolean enableScaling) {
        try {
            this.image = Image.createImage(data, 0, data.length);
            this.width = (short) this.image.getWidth();
            this.height = (short) this.image.getHeight();
            this.pixels = new int[this.width * this.height];
            // The buffer is sized for 150% of each side, the largest size setScalePercent allows:
            // 40x30 gives 60*45 = 2700 entries.
            this.renderBuffer = new int[(this.width * 150 / 100) * (this.height * 150 / 100)];
            this.image.getRGB(this.pixels, 0, this.width, 0, 0, this.width, this.height);
            // The -1 cache values do not match any non-negative size, so the first setScalePercent
            // call rescales.
            this.lastHeight = -1;
            this.lastWidth = -1;
        } catch (Exception e) {
            // image loading failed
        }
    }

    public ImageSprite(byte[] data, boolean enableScaling, int targetW, int targetH) {
        try {
            this.image = Image.createImage(data, 0, data.length);
            this.width = (short) this.image.getWidth();
            this.height = (short) this.image.getHeight();
            this.pixels = new int[this.width * this.height];
            this.renderBuffer = new int[42 * 42];
            this.image.getRGB(this.pixels, 0, this.width, 0, 0, this.width, this.height);
            this.lastHeight = -1;
            this.lastWidth = -1;
            this.scalePixels(42, 42);
        } catch (Exception e) {
            // image loading failed
        }
    }

    /**
     * width and height are fixed at 42, so pixelData must hold a 42 by 42 image row by row.
     */
    public ImageSprite(int[] pixelData, int targetW, int targetH) {
        this.pixels = new int[pixelData.length];
        this.lastHeight = -1;
        this.lastWidth = -1;
        this.width = 42;
        this.height = 42;
        System.arraycopy(pixelData, 0, this.pixels, 0, this.pixels.length);
        this.renderBuffer = new int[targetW * targetH];
        this.scalePixels(targetW, targetH);
    }

    public final void drawBuffer(Graphics g, int x, int y) {
        g.drawRGB(this.renderBuffer, 0, this.drawWidth, x, y, this.drawWidth, this.drawHeight, true);
    }

    public final void drawFaded(Graphics g, int x, int y, int alpha) {
        // A fresh buffer is made each call so renderBuffer keeps its original pixels.
        int[] tempBuffer = new int[this.renderBuffer.length];
        for (int i = 0; i < tempBuffer.length; ++i) {
            tempBuffer[i] = this.renderBuffer[i];
            // The low 24 bits decide the alpha: pure white and pure black become fully
            // transparent, and other colours get the given alpha, or 0 if alpha is not positive.
            int rgb = tempBuffer[i] & 0xFFFFFF;
            int a;
            if (16777215 == rgb) {
                a = 0;
            } else if (-1 == rgb) {
                a = 255;
            } else if (rgb == 0) {
                a = 0;
            } else if (alpha > 0) {
                a = alpha;
            } else {
                a = 0;
            }
            // The new alpha replaces the old top byte: 0xFF336699 with alpha 128 becomes
            // 0x80336699.
            tempBuffer[i] = rgb + (a << 24);
        }
        g.drawRGB(tempBuffer, 0, this.drawWidth, x, y, this.drawWidth, this.drawHeight, true);
    }

    private void scalePixels(int newW, int newH) {
        this.drawWidth = newW;
        this.drawHeight = newH;
        int srcW = this.width;
        int srcH = this.height;
        int[] src = this.pixels;
        int dstW = this.drawWidth;
        int dstH = this.drawHeight;
        int[] dst = this.renderBuffer;
        int absW = Math.abs(this.drawWidth);
        int absH = Math.abs(this.drawHeight);
        int dstIdx = 0;

        // drawWidth and drawHeight are already set, so a zero size leaves the sprite drawing
        // nothing.
        if (dstW == 0 || dstH == 0) {
            return;
        }

        // 16.16 step per destination pixel: width 40 scaled to 60 gives 43690, so column 3 reaches
        // 131070, whose whole part 1 picks source column 1.
        int xRatio = (srcW << 16) / absW;
        int yRatio = (srcH << 16) / absH;

        int skipIncrement = 0;
        if (dstW > 0 && dstH > 0) {
            // With both sizes positive this is 0, so rows are packed back to back with stride
            // drawWidth, matching the scanlength drawBuffer passes.
            skipIncrement = dstW - absW;
        } else if (dstW > 0 && dstH < 0) {
            skipIncrement = -dstW - absW;
        } else if (dstW < 0 && dstH > 0) {
            skipIncrement = dstW + absW;
        } else if (dstW < 0 && dstH < 0) {
            skipIncrement = -dstW + absW;
        }

        int py = 0;
        int yFrac = 0;
        for (int row = 0; row < absH; ++row) {
            int px = 0;
            for (int col = 0; col < absW; ++col) {
                dst[dstIdx] = src[py + (px >> 16)];
                ++dstIdx;
                px += xRatio;
            }
            dstIdx += skipIncrement;
            // The fraction carries over between rows: height 30 scaled to 45 gives 43690, so the
            // first row stays on source row 0 and the next advances one row, leaving 21844.
            yFrac += yRatio;
            py += srcW * (yFrac >> 16);
            yFrac &= 0xFFFF;
        }
    }

    public final void setScalePercent(int percent) {
        // The clamp keeps the result within the 150% buffer; only the byte-array-and-flag
        // constructor sizes the buffer this way.
        if (percent > 150) {
            percent = 150;
        }
        this.drawWidth = this.width * percent / 100;
        this.drawHeight = this.height * percent / 100;
        // Asking again for the same size skips rescaling: 40x30 at 120% gives 48x36, and a repeat
        // call returns here.
        if (this.lastWidth == this.drawWidth && this.lastHeight == this.drawHeight) {
            return;
        }
        this.lastWidth = this.drawWidth;
        this.lastHeight = this.drawHeight;
        this.scalePixels(this.drawWidth, this.drawHeight);
    }
}
