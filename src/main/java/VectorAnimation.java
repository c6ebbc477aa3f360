/*
 * Runs one short animation per instance. setAnimation stores a position, a kind, a duration and a
 * speed, and switches to the animating state. tick then advances Count each frame and returns to
 * idle when the kind's limit is reached, and draw renders the current frame from Count. Most kinds
 * convert tile coordinates to screen pixels using the map scroll offset held in CrossPix. The
 * mark-cross kind also advances its own phase and can end itself inside draw, so draw changes
 * state.
 */
import javax.microedition.lcdui.Graphics;

public class VectorAnimation {
    public static boolean bAnimating = false;
    public static final byte STATE_IDLE = 0;
    public static final byte STATE_ANIMATE = 1;
    /**
     * Only STATE_ANIMATE makes tick and draw do anything; tick treats any unknown value as idle.
     */
    public byte state = STATE_IDLE;
    /**
     * Phase of ANIMATE_MARK_CROSS: 0 grows the first diagonal, 1 grows the second.
     */
    public byte animState = 0;
    public static final byte ANIMATE_BIG_CROSS = 0;
    public static final byte ANIMATE_BLOCK = 1;
    public static final byte ANIMATE_CIRCLE = 2;
    public static final byte ANIMATE_BLOCK_FALL = 3;
    public static final byte ANIMATE_MARK_CROSS = 4;
    public static final byte ANIMATE_TRANSITION_BOX = 5;
    /**
     * Tile column and row for most kinds, but ANIMATE_TRANSITION_BOX reads x and y as the pixel
     * centre of its box.
     */
    private int x;
    private int y;
    /**
     * Scratch screen position written by mapToScreen and then shifted in draw, so it is recomputed
     * every frame.
     */
    private int sx;
    private int sy;
    private byte Type = ANIMATE_BIG_CROSS;
    private int Speed = 1;
    /**
     * Length of the animation in Count units; draw divides by it.
     */
    private int Time = 50;
    /**
     * Counts up from 0 for most kinds and down to 0 for ANIMATE_TRANSITION_BOX.
     */
    public int Count = 0;

    /**
     * Stops this animation
     */
    public void setIdle() {
        state = STATE_IDLE;
    }

    /**
     * Count is set after the shorter overload because that overload starts Count at zero.
     * ANIMATE_TRANSITION_BOX counts down from this starting value.
     */
    public void setAnimation(int x, int y, byte type, int time, int speed, int count) {
        setAnimation(x, y, type, time, speed);
        Count = count;
    }

    /**
     * Resets Count and the phase, so calling this during an animation restarts it.
     */
    public void setAnimation(int x, int y, byte type, int time, int speed) {

        this.x = x;
        this.y = y;
        Type = type;

        Time = time;
        Speed = speed;

        animState = 0;
        Count = 0;

        state = STATE_ANIMATE;
    }

    /**
     * Splits the scroll offset into whole tiles and a pixel remainder. With TILE_W 16, mapMX 40
     * and x 5, map_x is 2 and the remainder is 8, so sx is VIEWPORT_X + 48 - 8, which is 80 - 40.
     */
    private void mapToScreen() {
        int map_x = CrossPix.mapMX / CrossPix.TILE_W;
        int map_y = CrossPix.mapMY / CrossPix.TILE_H;
        int map_pixel_x = CrossPix.mapMX % CrossPix.TILE_W;
        int map_pixel_y = CrossPix.mapMY % CrossPix.TILE_H;

        sx = CrossPix.VIEWPORT_X + ((x - map_x) * CrossPix.TILE_W) - map_pixel_x;
        sy = CrossPix.VIEWPORT_Y + ((y - map_y) * CrossPix.TILE_H) - map_pixel_y;
    }

    public void tick() {
        switch (state) {
            default:
            case STATE_IDLE:
                break;
            case STATE_ANIMATE:
                switch (Type) {
                    case ANIMATE_BIG_CROSS:
                    case ANIMATE_BLOCK:
                    case ANIMATE_CIRCLE:
                    case ANIMATE_BLOCK_FALL:
                    case ANIMATE_MARK_CROSS:
                        Count += Speed;
                        // The limit is one step past Time, so a tick that lands exactly on Time
                        // keeps animating. With Time 50 and Speed 5, Count 50 keeps going and
                        // Count 55 goes idle.
                        if (Count >= Time + Speed) {
                            Count = 0;
                            state = STATE_IDLE;
                        }
                        break;
                    case ANIMATE_TRANSITION_BOX:
                        Count -= Speed;
                        // The 5-argument overload starts Count at 0, so with a positive Speed the
                        // first tick ends this kind at once.
                        if (Count <= 0) {
                            state = STATE_IDLE;
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    public void draw(Graphics g) {
        switch (state) {
            case STATE_IDLE:
                break;
            case STATE_ANIMATE:
                switch (Type) {
                    case ANIMATE_BIG_CROSS: {
                        mapToScreen();
                        // Values are 8-bit fixed point, and Time must not be zero. The cross
                        // shrinks from 3 tiles to about 1. With TILE_W 16 and Time 50, shrinkStep is 163,
                        // so size goes from 48 at Count 0 to 16 at Count 50.
                        int shrinkStep = Int2Fix(3 * CrossPix.TILE_W - CrossPix.TILE_W) / Time;
                        int size = Fix2Int(Int2Fix(3 * CrossPix.TILE_W) - shrinkStep * Count);
                        // Both axes use TILE_W, so the cross stays square.
                        int sizey = Fix2Int(Int2Fix(3 * CrossPix.TILE_W) - shrinkStep * Count);

                        // Each arm is a four-point band about TILE_W/3 wide, joining opposite
                        // corners of a size-by-size box.
                        int[] xPoints1 = {CrossPix.TILE_W / 3, size, size - CrossPix.TILE_W / 3, 0};
                        int[] yPoints1 = {0, sizey - CrossPix.TILE_W / 3, sizey, CrossPix.TILE_W / 3};
                        int[] xPoints2 = {size - CrossPix.TILE_W / 3, 0, CrossPix.TILE_W / 3, size};
                        int[] yPoints2 = {0, sizey - CrossPix.TILE_W / 3, sizey, CrossPix.TILE_W / 3};

                        // Outer vertices sit one pixel further out and are drawn first in black,
                        // leaving a one-pixel outline around the coloured arms.
                        int[] shadowxPoints1 = {CrossPix.TILE_W / 3, size + 1, size - CrossPix.TILE_W / 3, -1};
                        int[] shadowyPoints1 = {-1, sizey - CrossPix.TILE_W / 3, sizey + 1, CrossPix.TILE_W / 3};
                        int[] shadowxPoints2 = {size - CrossPix.TILE_W / 3, -1, CrossPix.TILE_W / 3, size + 1};
                        int[] shadowyPoints2 = {-1, sizey - CrossPix.TILE_W / 3, sizey + 1, CrossPix.TILE_W / 3};

                        // Centres the shrinking box on the tile. For size 48 and TILE_W 16, the
                        // box moves 24 left and 8 back, so it starts 16 pixels left of the tile.
                        sx = sx - (size >> 1) + (CrossPix.TILE_W >> 1);
                        sy = sy - (sizey >> 1) + (CrossPix.TILE_H >> 1);
                        // draw big cross
                        g.setColor(0x00000000);
                        DevicePolygon.fillPolygon(g, shadowxPoints1, sx, shadowyPoints1, sy);
                        DevicePolygon.fillPolygon(g, shadowxPoints2, sx, shadowyPoints2, sy);
                        g.setColor(CrossPix.CS_CROSS);
                        DevicePolygon.fillPolygon(g, xPoints1, sx, yPoints1, sy);
                        DevicePolygon.fillPolygon(g, xPoints2, sx, yPoints2, sy);
                    }
                    break;
                    case ANIMATE_BLOCK: {
                        mapToScreen();
                        // The block shrinks from 2 tiles to 1. With TILE_W 16 and Time 50,
                        // shrinkStep is 81, so size goes from 32 to 16 at Count 50.
                        int shrinkStep = Int2Fix(2 * CrossPix.TILE_W - CrossPix.TILE_W) / Time;
                        int size = Fix2Int(Int2Fix(2 * CrossPix.TILE_W) - shrinkStep * Count);
                        int sizey = Fix2Int(Int2Fix(2 * CrossPix.TILE_W) - shrinkStep * Count);

                        sx = sx - (size >> 1) + (CrossPix.TILE_W >> 1);
                        sy = sy - (sizey >> 1) + (CrossPix.TILE_H >> 1);
                        // draw block
                        g.drawImage(CrossPix.imgBlocks[size], sx + 1, sy + 1, Graphics.TOP | Graphics.LEFT);
                    }
                    break;
                    case ANIMATE_MARK_CROSS: {
                        mapToScreen();
                        // Insets the cross 2 pixels from the cell edge.
                        int quarter = 2;
                        int x1 = sx + quarter;
                        int y1 = sy + quarter;
                        int x2 = sx + CrossPix.TILE_W - quarter;

                        // erase cell
                        g.setColor(CrossPix.ColorScheme[CrossPix.curCS][CrossPix.CS_GRID_BLANK]);
                        // The cell is cleared every frame because both diagonals are redrawn from
                        // scratch.
                        g.fillRect(x1, y1, CrossPix.TILE_W - quarter, CrossPix.TILE_H - quarter);

                        // The diagonal length grows linearly with Count. With TILE_W 16 and Time
                        // 10 the rate is 409 per Count, so Count 8 gives 12, which is TILE_W-4 and
                        // ends the phase.
                        int step = Fix2Int(Int2Fix(CrossPix.TILE_W) / Time * Count);
                        int stepY = step;
                        switch (animState) {
                            // diagonal 1
                            case 0:
                                if (step >= CrossPix.TILE_W - 4) {
                                    step = CrossPix.TILE_W - 4;
                                    stepY = step;
                                    // Count is reset here so the second diagonal grows from zero;
                                    // tick only ends the animation once Count reaches Time+Speed.
                                    Count = 0;
                                    animState++;
                                }
                                // draw diagonal1
                                g.setColor(CrossPix.CS_CROSS);
                                // Three offset lines make the stroke two to three pixels thick.
                                g.drawLine(x1, y1, x1 + step, y1 + stepY);
                                g.drawLine(x1 + 1, y1, x1 + step, y1 + stepY - 1);
                                g.drawLine(x1, y1 + 1, x1 + step - 1, y1 + stepY);
                                break;
                            // diagonal 2
                            case 1:
                                if (step >= CrossPix.TILE_W - 4) {
                                    step = CrossPix.TILE_W - 4;
                                    stepY = step;
                                    animState = 0;
                                    // The animation ends from inside draw once the second diagonal
                                    // is full.
                                    state = STATE_IDLE;
                                }
                                // draw diagonal 1 again
                                g.setColor(CrossPix.CS_CROSS);
                                // The first diagonal is redrawn at full length because the cell
                                // was cleared above.
                                g.drawLine(x1, y1, x1 + CrossPix.TILE_W - 4, y1 + CrossPix.TILE_H - 4);
                                g.drawLine(x1 + 1, y1, x1 + CrossPix.TILE_W - 4, y1 + CrossPix.TILE_H - 4 - 1);
                                g.drawLine(x1, y1 + 1, x1 + CrossPix.TILE_W - 4 - 1, y1 + CrossPix.TILE_H - 4);
                                // draw diagonal 2
                                g.drawLine(x2, y1, x2 - step, y1 + stepY);
                                g.drawLine(x2 - 1, y1, x2 - step, y1 + stepY - 1);
                                g.drawLine(x2, y1 + 1, x2 - step + 1, y1 + stepY);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                    case ANIMATE_TRANSITION_BOX: {
                        g.setColor(0x00000000);
                        // A black square of side Count centred on pixel (x, y), which shrinks as
                        // tick lowers Count; no map conversion is applied.
                        g.fillRect(x - (Count / 2), y - (Count / 2), Count, Count);
                    }
                    break;
                    default:
                        break;
                }
                break;
        }
    }

    private static int Int2Fix(int a) {
        // Uses 8 fractional bits, so 3 becomes 768.
        return (a << 8);
    }

    private static int Fix2Int(int a) {
        // An arithmetic shift rounds toward negative infinity, so -1 becomes -1, not 0.
        return (a >> 8);
    }
}
