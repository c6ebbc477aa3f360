/*
 * Plays short timed animations over board tiles. The caller sets the origin, kind, length and step
 * with start(). update() then advances the public progress counter each frame, and render() draws
 * the kind's animation from that counter. Both methods do nothing while state is 0. Tile origins
 * become pixel positions through the shared Board scroll and view fields. Kind 4 keeps its own
 * sub-phase, and its render() call can also change progress and state, so render() must run
 * between update() calls for that kind to play both strokes.
 */
import javax.microedition.lcdui.Graphics;

public final class Effect {
    /**
     * 0 means idle and 1 means running; update() sets it back to 0 when the animation ends.
     */
    public byte state;
    /**
     * Only kind 4 uses this: 0 draws the first diagonal and 1 draws the second.
     */
    private byte phase;
    private int originX;
    private int originY;
    private int screenX;
    private int screenY;
    private byte kind;
    private int step;
    private int length;
    /**
     * start() does not reset this. Kinds 0–4 leave it at 0 after finishing on their own, but kind
     * 5 counts down from whatever value the caller stored here.
     */
    public int progress;

    public Effect() {
        this.state = 0;
        this.phase = 0;
        this.kind = 0;
        this.step = 1;
        this.length = 50;
        this.progress = 0;
    }

    public final void stop() {
        this.state = 0;
    }

    public final void start(int fx, int fy, byte k, int len, int stp) {
        this.originX = fx;
        this.originY = fy;
        this.kind = k;
        this.length = len;
        this.step = stp;
        this.phase = 0;
        this.state = 1;
    }

    /**
     * Turns the tile coordinates in originX/originY into screen pixels, taking off the whole-tile
     * scroll and the leftover pixel offset. Example: tileWidth 16, scrollX 40, originX 5 gives
     * mapCol 2 and remX 8, so screenX = viewX + 3*16 - 8 = viewX + 40.
     */
    private void updateScreenPosition() {
        final int mapCol = Board.scrollX / Board.tileWidth;
        final int mapRow = Board.scrollY / Board.tileHeight;
        final int remX = Board.scrollX % Board.tileWidth;
        final int remY = Board.scrollY % Board.tileHeight;
        this.screenX = Board.viewX + (this.originX - mapCol) * Board.tileWidth - remX;
        this.screenY = Board.viewY + (this.originY - mapRow) * Board.tileHeight - remY;
    }

    public final void update() {
        switch (this.state) {
            case 0: {
                break;
            }
            case 1: {
                switch (this.kind) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4: {
                        // Kinds 0–4 count up and stop once progress passes length. With length 50
                        // and step 5, render sees 5, 10 … 50, and the step that reaches 55 resets
                        // progress to 0 and goes idle.
                        this.progress += this.step;
                        if (this.progress >= this.length + this.step) {
                            this.progress = 0;
                            this.state = 0;
                            break;
                        }
                        break;
                    }
                    case 5: {
                        // Kind 5 counts down, so its square shrinks until progress reaches 0 or
                        // below.
                        this.progress -= this.step;
                        if (this.progress <= 0) {
                            this.state = 0;
                            break;
                        }
                        break;
                    }
                }
                break;
            }
        }
    }

    public final void render(final Graphics g) {
        switch (this.state) {
            case 0: {
                break;
            }
            case 1: {
                switch (this.kind) {
                    // Kind 2 draws nothing but still runs for its full length in update().
                    case 2: {
                        break;
                    }
                    case 4: {
                        this.updateScreenPosition();
                        final int cx = this.screenX + 2;
                        final int cy = this.screenY + 2;
                        final int endX = this.screenX + Board.tileWidth - 2;
                        g.setColor(Board.colorTable[0][Board.colorIndex]);
                        // Fills the tile inset by 2 pixels as the background for the cross.
                        g.fillRect(cx, cy, Board.tileWidth - 2, Board.tileHeight - 2);
                        int dy = 0;
                        int dx = 0;
                        // 8.8 fixed point keeps the per-step growth fractional. With tileWidth 20
                        // and length 50, incPerDelta is 5120/50 = 102, and progress 25 gives
                        // (102*25)>>8 = 9 pixels.
                        final int actualStep = Board.tileWidth << 8;
                        final int incPerDelta = actualStep / this.length;
                        final int delta = incPerDelta * this.progress >> 8;
                        dy = delta;
                        dx = delta;
                        switch (this.phase) {
                            case 0: {
                                // Once a stroke reaches tileWidth-4, it is clamped there and
                                // progress restarts for the second diagonal. With tileWidth 20
                                // this happens at about progress 41, before update() would end the
                                // effect.
                                if (delta >= Board.tileWidth - 4) {
                                    final int maxDelta = Board.tileWidth - 4;
                                    dy = maxDelta;
                                    dx = maxDelta;
                                    this.progress = 0;
                                    this.phase = 1;
                                }
                                g.setColor(Board.highlightColor);
                                // Three offset lines give each diagonal a thickness of about 2
                                // pixels.
                                g.drawLine(cx, cy, cx + dx, cy + dy);
                                g.drawLine(cx + 1, cy, cx + dx, cy + dy - 1);
                                g.drawLine(cx, cy + 1, cx + dx - 1, cy + dy);
                                break;
                            }
                            case 1: {
                                if (delta >= Board.tileWidth - 4) {
                                    final int maxDelta = Board.tileWidth - 4;
                                    dy = maxDelta;
                                    dx = maxDelta;
                                    // The second diagonal is complete, so render itself ends the
                                    // effect and resets the sub-phase for the next start().
                                    this.phase = 0;
                                    this.state = 0;
                                }
                                g.setColor(Board.highlightColor);
                                // The finished first diagonal is redrawn at full length under the
                                // growing second one.
                                g.drawLine(cx, cy, cx + Board.tileWidth - 4, cy + Board.tileHeight - 4);
                                g.drawLine(cx + 1, cy, cx + Board.tileWidth - 4, cy + Board.tileHeight - 4 - 1);
                                g.drawLine(cx, cy + 1, cx + Board.tileWidth - 4 - 1, cy + Board.tileHeight - 4);
                                g.drawLine(endX, cy, endX - dx, cy + dy);
                                g.drawLine(endX - 1, cy, endX - dx, cy + dy - 1);
                                g.drawLine(endX, cy + 1, endX - dx + 1, cy + dy);
                                break;
                            }
                        }
                        break;
                    }
                    case 0: {
                        this.updateScreenPosition();
                        int height = 0;
                        int width = 0;
                        // Shift binds looser than minus, so this is (3*tw - tw) << 8: the cross
                        // shrinks from three tile widths to one. With tw 20 and length 50, step is
                        // 10240/50 = 204. Size is 60 at progress 0 and (15360 - 10200)>>8 = 20 at
                        // progress 50.
                        final int range = Board.tileWidth * 3 - Board.tileWidth << 8;
                        final int step = range / this.length;
                        final int delta = (Board.tileWidth * 3 << 8) - step * this.progress;
                        width = (height = delta >> 8);
                        // The bar thickness is a third of a tile, in pixels.
                        final int inc = Board.tileWidth / 3;
                        // Each pair of arrays is a four-point diagonal bar inside a size×size box.
                        // The shadow arrays are the same bars widened by 1 pixel on each side.
                        final int[] centerX = { inc, width, width - inc, 0 };
                        final int[] centerY = { 0, height - inc, height, inc };
                        final int[] leftX = { width - inc, 0, inc, width };
                        final int[] leftY = { 0, height - inc, height, inc };
                        final int[] rightX = { inc, width + 1, width - inc, -1 };
                        final int[] rightY = { -1, height - inc, height + 1, inc };
                        final int[] shadowX = { width - inc, -1, inc, width + 1 };
                        final int[] shadowY = { -1, height - inc, height + 1, inc };
                        final int midX = width >> 1;
                        final int midY = height >> 1;
                        // Offsets the box by half its size so it stays centred on the tile while
                        // it shrinks.
                        final int ox = this.screenX - midX + (Board.tileWidth >> 1);
                        final int oy = this.screenY - midY + (Board.tileHeight >> 1);
                        // Shrinking cross: black outline first, then both bars in the highlight colour
                        g.setColor(0);
                        GraphicsUtil.fillPolygon(g, rightX, ox, rightY, oy);
                        GraphicsUtil.fillPolygon(g, shadowX, ox, shadowY, oy);
                        g.setColor(Board.highlightColor);
                        GraphicsUtil.fillPolygon(g, centerX, ox, centerY, oy);
                        GraphicsUtil.fillPolygon(g, leftX, ox, leftY, oy);
                        break;
                    }
                    case 1: {
                        this.updateScreenPosition();
                        int height = 0;
                        int width = 0;
                        // Same scheme as kind 0, but from 2*tw down to tw. With tw 20 and length
                        // 50 the size goes from 40 to (10240 - 5100)>>8 = 20.
                        final int range = (Board.tileWidth << 1) - Board.tileWidth << 8;
                        final int step = range / this.length;
                        final int delta = (Board.tileWidth << 1 << 8) - step * this.progress;
                        width = (height = delta >> 8);
                        // This overwrites screenX/screenY, which is harmless because
                        // updateScreenPosition() recomputes them every frame.
                        this.screenX = this.screenX - (width >> 1) + (Board.tileWidth >> 1);
                        this.screenY = this.screenY - (height >> 1) + (Board.tileHeight >> 1);
                        // The size is used directly as an index, so scaledImages needs entries
                        // from tileWidth up to 2*tileWidth.
                        g.drawImage(Board.scaledImages[width], this.screenX + 1, this.screenY + 1, 20);
                        break;
                    }
                    case 5: {
                        g.setColor(0);
                        // A black square of side progress, centred on originX/originY taken
                        // directly as pixels, with no scroll conversion.
                        g.fillRect(this.originX - this.progress / 2, this.originY - this.progress / 2, this.progress, this.progress);
                        break;
                    }
                }
                break;
            }
        }
    }
}
