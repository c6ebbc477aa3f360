/*
 * Draws and animates a two-player screen: polygon shapes bouncing inside a play area centred in a
 * 176-pixel width, swaying sprite elements, one hand cell with a gauge per player, columns of
 * score values and a sprite showing who leads. Shape motion is kept in 8.8 fixed point and turned
 * into pixels with a shift by 8 only when drawing or testing edges. updateStates steps each player
 * through handData using handPositions as the index and gaugeStates as a small state machine, and
 * drawHands draws whatever entry that index points at. optionValues holds each player's values,
 * where -1 marks the pending slot that the drawing and leader code fill in on the fly.
 */
import javax.microedition.lcdui.Graphics;

public final class GameScreen {

    private int currentSlot;
    private int playerAnswer;
    private AnimatedSprite[] cells;
    private AnimatedSprite scoreSprite;
    private int slideDistance;
    private int animationPhase = 0;
    private int cellWidth2;
    private int cellHeight2;
    private int gameTime;
    /**
     * Horizontal entries set the sway amplitude in animate, and vertical entries are added to the
     * vertical offset on every call.
     */
    private int[] accelerations;
    private int[] shapeNumbers;
    // 8.8 fixed-point positions, x and y interleaved
    private int[] positions;
    // 8.8 fixed-point velocities, x and y interleaved
    private int[] offsets;
    private int boardHeight;
    private int[] colors;
    private int[][] shapePoints;
    private int areaWidth;
    private int areaHeight;
    private int elapsed;
    private Picture[] largeSprites;
    private Picture[] currentRound;
    private Picture iconSprite;
    private Picture[] headerSprites;
    private Picture[] digitSprites;
    private int activePlayer = 0;
    private int[][] handData;
    private int cellWidth;
    private int cellHeight;
    private AnimatedSprite[] gauges;
    public static int phase;
    private int limit;
    private int bonusCount;
    private int buttonIndex;
    private int bonusPoints2;
    private int pulseStep;
    /**
     * Per-player index into handData, raised by updateStates each time a gauge cycle ends.
     */
    private int[] handPositions;
    private int digitSpacing;
    private int elementCount;
    private int currentValue;
    /**
     * Grows by 256 on each tick in gauge state 1 and is cleared in states 0 and 3.
     */
    private int[] gaugeTicks;
    /**
     * Per-player gauge state for updateStates: 0 starts sequence 0, 1 plays it, 3 lasts one tick,
     * 2 plays sequence 1.
     */
    private int[] gaugeStates;
    private Picture[] extraImages;
    /**
     * Row per player; -1 marks the pending slot, and only positive values are summed or drawn.
     */
    private int[][] optionValues;
    private boolean finished;
    public static final int[] GAME_CATEGORY = new int[]{2, 1, 3, 1, 1, 0, 2, 3, 0, 1, 2, 0, 3, 2, 3, 0, 5, 5};
    private Picture[] dotSprites;

    // Moves the shapes and reflects them off the edges of the play area.
    private void bounce() {
        // Left edge of the centred area; with areaWidth 160 it is 8, so the right bound is 168.
        int left = 176 - this.areaWidth >> 1;

        for (int index = 0; index < this.shapeNumbers.length; ++index) {
            this.positions[index * 2] += this.offsets[index * 2];
            this.positions[index * 2 + 1] += this.offsets[index * 2 + 1];
            // The right test looks one step ahead (position plus velocity) and adds the shape
            // width, so a shape turns back before its right side crosses the edge.
            if ((this.positions[index * 2] + this.offsets[index * 2] >> 8) + this.cellWidth2 >= left + this.areaWidth) {
                // Clamps one pixel inside the edge and negates the velocity, so the next step
                // moves away from the wall.
                this.positions[index * 2] = (left + this.areaWidth - this.cellWidth2 - 1) * 256;
                this.offsets[index * 2] = -this.offsets[index * 2];
            } else if ((this.positions[index * 2] - this.offsets[index * 2] >> 8) <= left) {
                this.positions[index * 2] = (left + 1) * 256;
                this.offsets[index * 2] = -this.offsets[index * 2];
            }

            if ((this.positions[index * 2 + 1] - this.offsets[index * 2 + 1] >> 8) <= 24) {
                // 6400 is (24 + 1) * 256, one pixel below the top limit of 24.
                this.positions[index * 2 + 1] = 6400;
                this.offsets[index * 2 + 1] = -this.offsets[index * 2 + 1];
            } else if ((this.positions[index * 2 + 1] + this.offsets[index * 2 + 1] >> 8) + this.cellHeight2 >= 24 + this.areaHeight - this.gameTime) {
                this.positions[index * 2 + 1] = (24 + this.areaHeight - this.gameTime - this.cellHeight2 - 1) * 256;
                this.offsets[index * 2 + 1] = -this.offsets[index * 2 + 1];
            }
        }
    }

    // Fills each shape and draws a white outline around it.
    private void drawShapes(Graphics graphics) {
        for (int shape = 0; shape < this.shapeNumbers.length; ++shape) {
            // shapePoints holds x,y pairs relative to the shape, so each array gets half its
            // length.
            int[] xs = new int[this.shapePoints[shape].length / 2];
            int[] ys = new int[this.shapePoints[shape].length / 2];
            for (int point = 0; point < xs.length; ++point) {
                xs[point] = this.shapePoints[shape][point * 2] + (this.positions[shape * 2] >> 8);
                ys[point] = this.shapePoints[shape][point * 2 + 1] + (this.positions[shape * 2 + 1] >> 8);
            }

            graphics.setColor(this.colors[shape]);
            // Fills first so that the white outlines drawn next stay on top.
            Polygons.fill(graphics, xs, 0, ys, 0);
            int[] outline = new int[this.shapePoints[shape].length];
            for (int point = 0; point < outline.length / 2; ++point) {
                outline[point * 2] = xs[point] - 1;
                outline[point * 2 + 1] = ys[point];
            }

            // Three outline passes at offsets (-1,0), (0,0) and (-1,+1) give an edge about two
            // pixels thick.
            this.drawPolygon(graphics, outline, 16777215);

            for (int point = 0; point < outline.length / 2; ++point) {
                outline[point * 2] = xs[point];
                outline[point * 2 + 1] = ys[point];
            }

            this.drawPolygon(graphics, outline, 16777215);

            for (int point = 0; point < outline.length / 2; ++point) {
                outline[point * 2] = xs[point] - 1;
                outline[point * 2 + 1] = ys[point] + 1;
            }

            this.drawPolygon(graphics, outline, 16777215);
        }
    }

    // Scales the interleaved points by 32 / cell size.
    private void transform(int[] points, int originX, int originY) {
        // 8192 is 32 shifted left by 8, so in 8.8 terms each scale is 32 divided by the cell size.
        int scaleX = GameUtil.div(8192, this.cellWidth2 << 8);
        int scaleY = GameUtil.div(8192, this.cellHeight2 << 8);
        for (int point = 0; point < points.length / 2; ++point) {
            int scaledX = GameUtil.mul(scaleX, points[point * 2] << 8);
            int scaledY = GameUtil.mul(scaleY, points[point * 2 + 1] << 8);
            // The results go back into the same array, so the caller's points are changed in
            // place.
            points[point * 2] = scaledX >> 8;
            points[point * 2 + 1] = scaledY >> 8;
        }
    }

    // Compares both players' totals, counting the pending value, and shows the leader.
    private void updateLeader() {
        int firstTotal = 0;
        int secondTotal = 0;
        int pendingSlot = -1;
        // The playerAnswer value is written into the first -1 slot of the current player only for the sum,
        // and is put back as -1 at the end.
        if (this.playerAnswer > 0) {
            for (int slot = 0; slot < this.optionValues[this.currentSlot].length; ++slot) {
                if (this.optionValues[this.currentSlot][slot] == -1) {
                    pendingSlot = slot;
                    this.optionValues[this.currentSlot][slot] = this.playerAnswer;
                    break;
                }
            }
        }

        // Only positive entries count, so -1 and 0 slots add nothing. Example: player 0 {5, -1}
        // with playerAnswer 7 gives 12, against player 1 {8} with 8, so frame 1 is shown.
        for (int slot = 0; slot < this.optionValues[0].length; ++slot) {
            if (this.optionValues[0][slot] > 0) {
                firstTotal += this.optionValues[0][slot];
            }
        }

        for (int slot = 0; slot < this.optionValues[1].length; ++slot) {
            if (this.optionValues[1][slot] > 0) {
                secondTotal += this.optionValues[1][slot];
            }
        }

        if (firstTotal == secondTotal) {
            this.scoreSprite.setFrame(0);
        } else if (firstTotal > secondTotal) {
            this.scoreSprite.setFrame(1);
        } else if (firstTotal < secondTotal) {
            this.scoreSprite.setFrame(2);
        }

        if (pendingSlot != -1) {
            this.optionValues[this.currentSlot][pendingSlot] = -1;
        }
    }

    /**
     * Gives every part except the last a random amount and puts what is left into the last one.
     */
    private static void splitRandomly(int total, int[] parts) {
        int remaining = total;
        for (int index = 0; index < parts.length; ++index) {
            if (index == parts.length - 1) {
                parts[index] = remaining;
                remaining -= remaining;
            } else {
                // A draw is kept only if it leaves more than zero. Example: total 10 in three
                // parts, draws 4 and 5 leave 6 and then 1, so the parts are 4, 5, 1.
                int part = 1 + GameUtil.random(total - 1);
                if (remaining - part > 0) {
                    remaining -= part;
                    parts[index] = part;
                }
            }
        }
    }

    private void drawPlayerView(Graphics graphics) {
        this.scoreSprite.drawAt(graphics, 0, 0, 17);
    }

    // Draws a player's values from the bottom up, two small ones per row.
    private void drawDigits(Graphics graphics, int player, int y, int column) {
        // rowCount counts small values in the current row; when it reaches 2, y moves up by
        // pulseStep.
        int rowCount = 0;
        int single = 0;
        for (int slot = 0; slot < this.optionValues[player].length; ++slot) {
            int value = this.optionValues[player][slot];
            boolean pending = false;
            // The pending slot shows currentValue and is marked so drawDigit can swap its text.
            if (this.optionValues[player][slot] == -1) {
                value = this.currentValue;
                pending = true;
            }

            if (value > 0) {
                // Once single is set it stays set for the rest of the call, so every later value
                // gets its own centred row.
                if (slot == this.optionValues[player].length - 1 && rowCount == 0) {
                    single = 1;
                } else if (slot + 1 < this.optionValues[player].length && rowCount == 0 && value > 0 && this.optionValues[player][slot + 1] == 0) {
                    single = 1;
                }

                if (value < 10 && single == 0) {
                    if (value > 0 && value < 10) {
                        // Example with digitSpacing 20: the offset is 9 + 10, giving 19 for the
                        // left item and 39 for the right, on either side of the centred position
                        // 29.
                        this.drawDigit(graphics, value, 88 + this.scoreSprite.xOffsets[this.scoreSprite.getFrame()][column] + (59 - 2 * this.digitSpacing >> 1) + (this.digitSpacing >> 1) + rowCount * this.digitSpacing, y - 1, pending);
                        ++rowCount;
                        if (rowCount >= 2) {
                            rowCount = 0;
                            y -= this.pulseStep;
                        }
                    }
                } else {
                    this.drawDigit(graphics, value, 88 + this.scoreSprite.xOffsets[this.scoreSprite.getFrame()][column] + 29, y - 1, pending);
                    // Values of 10 or more, or any value after single is set, use a whole row
                    // each.
                    y -= this.pulseStep;
                }
            }
        }
    }

    private void drawDigit(Graphics graphics, int value, int x, int y, boolean pending) {
        int middleCount = 1;
        Picture[] frame = this.digitSprites;
        int height = this.headerSprites[0].height;
        int font = 7;
        // The value range chooses the background sprite set, the number of middle pieces and the
        // font; below 10 the defaults apply.
        if (value >= 10 && value < 20) {
            frame = this.headerSprites;
            middleCount = 3;
            font = 8;
        } else if (value >= 20 && value < 30) {
            frame = this.currentRound;
            middleCount = 3;
            font = 9;
        } else if (value >= 30 && value < 100) {
            frame = this.largeSprites;
            middleCount = 4;
            font = 10;
        }

        // A non-zero Settings.options[7] puts every value in font 4, whatever its range.
        if (Settings.options[7] != 0) {
            font = 4;
        }

        // Width counts two end pieces plus the middle pieces; for 25 that is 3 middle pieces, so 5
        // times the piece width.
        int width = 2 * frame[0].width + middleCount * frame[0].width;
        // The background is drawn, and x moved left by half the width, only when phase is 1, 2
        // or 5; the text is centred at x plus half the width in every case.
        if (phase == 1 || phase == 2 || phase == 5) {
            x -= width >> 1;
            frame[0].draw(graphics, x + 0 * this.headerSprites[0].width, y);

            for (int part = 0; part < middleCount; ++part) {
                frame[1].draw(graphics, x + (part + 1) * this.headerSprites[0].width, y);
            }

            frame[2].draw(graphics, x + (middleCount + 1) * this.headerSprites[0].width, y);
        }

        String text = "" + value;
        // A pending value normally shows no text; phase 2, or phase 1 with a positive
        // playerAnswer, shows playerAnswer instead.
        if (pending) {
            text = "";
        }

        if (phase == 2 && pending) {
            text = "" + this.playerAnswer;
        } else if (phase == 1 && pending && this.playerAnswer > 0) {
            text = "" + this.playerAnswer;
        }

        TextRenderer.drawString(font, graphics, text, x + (width >> 1), y + (height - TextRenderer.fontHeights[font] >> 1), 17);
    }

    // Steps the gauge animation of the active player, or of both players when activePlayer is 2.
    private void updateStates() {
        boolean[] done = new boolean[2];

        for (int index = 0; index < done.length; ++index) {
            done[index] = false;
        }

        int speed = 0;
        switch (GameUtil.speedLevel) {
            case 0:
                speed = 38144;
                break;
            case 1:
                speed = 43520;
                break;
            case 2:
                speed = 43520;
                break;
            default:
                break;
        }

        // The speed is shifted down to a frame step: 38144 gives 149 and 43520 gives 170; any
        // other speedLevel leaves it at 0, so the gauges do not advance.
        int step = Math.min(speed, 51200);
        int start = this.activePlayer;
        if (this.activePlayer == 2) {
            start = 0;
        }

        // activePlayer 2 updates every player, otherwise only the one whose turn it is.
        for (int player = start; player < (this.activePlayer == 2 ? this.gaugeStates.length : this.activePlayer + 1); ++player) {
            if (this.handPositions[player] < this.handData[player].length) {
                switch (this.gaugeStates[player]) {
                    case 0:
                        this.gaugeTicks[player] = 0;
                        this.gaugeStates[player] = 1;
                        this.gauges[player].playSequence(0, 1);
                        break;
                    // Plays sequence 0 to its end, then starts sequence 1 and passes through state
                    // 3 for one tick before state 2.
                    case 1:
                        this.gaugeTicks[player] += 256;
                        this.gauges[player].advance(step >> 8);
                        if (this.gauges[player].finished) {
                            this.gauges[player].playSequence(1, 1);
                            this.gaugeStates[player] = 3;
                        }
                        break;
                    case 2:
                        this.gauges[player].advance(step >> 8);
                        if (this.gauges[player].finished) {
                            this.gaugeStates[player] = 0;
                            // At the end of sequence 1 the player moves to its next handData
                            // entry; after its last entry the turn goes to the other player, and
                            // activePlayer 2 stays unchanged.
                            if (this.handPositions[player] < this.handData[player].length) {
                                ++this.handPositions[player];
                            }

                            if (this.handPositions[player] >= this.handData[player].length) {
                                done[player] = true;
                                switch (this.activePlayer) {
                                    case 0:
                                        this.activePlayer = 1;
                                        break;
                                    case 1:
                                        this.activePlayer = 0;
                                        break;
                                    default:
                                        break;
                                }

                                this.gaugeStates[player] = 0;
                            }
                        }
                        break;
                    case 3:
                        this.gaugeStates[player] = 2;
                        this.gaugeTicks[player] = 0;
                        break;
                    default:
                        break;
                }
            }
        }

        this.finished = false;
        int doneCount = 0;
        for (int player = 0; player < this.gaugeStates.length; ++player) {
            if (this.handPositions[player] >= this.handData[player].length) {
                ++doneCount;
            }
        }

        // finished becomes true only when every player's index has reached the end of its
        // handData.
        if (doneCount == this.handData.length) {
            this.finished = true;
        }

    }

    private void drawHands(Graphics graphics) {
        for (int player = 0; player < this.handData.length; ++player) {
            // A zero entry draws no cell, though the gauge below is still drawn.
            if (this.handPositions[player] < this.handData[player].length && this.handData[player][this.handPositions[player]] != 0) {
                // negative entries refer to face images
                if (this.handData[player][this.handPositions[player]] < 0 && this.extraImages != null) {
                    // An entry of -n selects extraImages[n - 1]; a positive n selects frame n - 1
                    // of the cell sprite.
                    int face = -this.handData[player][this.handPositions[player]] - 1;
                    System.out.println("face = " + face);
                    this.extraImages[face].paint(graphics, 14 + player * (this.cellWidth + 27), 63);
                } else {
                    // Cells sit 27 pixels apart after each cell width, starting at x 14 and y 63,
                    // and are centred using anchor 3.
                    this.cells[player].setAnchor(14 + player * (this.cellWidth + 27) + this.cellWidth / 2, 63 + this.cellHeight / 2);
                    this.cells[player].drawAligned(graphics, this.handData[player][this.handPositions[player]] - 1, 0, 0, 3);
                }
            }

            this.gauges[player].setAnchor(14 + player * (this.cellWidth + 27) + this.cellWidth / 2, 63 + this.cellHeight / 2);
            this.gauges[player].drawAt(graphics, 0, 0, 3);
        }

        int firstX = 14 + this.cellWidth / 2 - this.dotSprites[0].width / 2;
        int secondX = 14 + this.cellWidth + 27 + this.cellWidth / 2 - this.dotSprites[0].width / 2;
        int dotY = 63 + this.cellHeight + this.dotSprites[0].height;
        // Dots below the cells show playerAnswer: 1 marks the first player, 2 the second, and any other
        // value marks both.
        if (phase != 0) {
            if (this.playerAnswer == 1) {
                this.dotSprites[0].draw(graphics, firstX, dotY);
            } else if (this.playerAnswer == 2) {
                this.dotSprites[1].draw(graphics, secondX, dotY);
            } else {
                this.dotSprites[0].draw(graphics, firstX, dotY);
                this.dotSprites[1].draw(graphics, secondX, dotY);
            }
        }
    }

    // Sways the elements horizontally and slowly damps their swing.
    private void animate() {
        for (int element = 0; element < this.elementCount; ++element) {
            // 768 is 3.0 in 8.8 fixed point, so the angle passed to sin is three times
            // animationPhase.
            int angle = GameUtil.mul(this.animationPhase << 8, 768);
            // The horizontal offset is set again on every call from the sine wave, while the
            // vertical offset keeps adding up.
            this.offsets[element * 2] = GameUtil.mul(this.accelerations[element * 2], GameUtil.sin(angle >> 8) << 8);
            this.offsets[element * 2 + 1] += this.accelerations[element * 2 + 1];
            // Every 30 phases the horizontal amplitude moves one step towards zero and stops once
            // it is within div(3, 256) either way.
            if (this.animationPhase % 30 == 0) {
                if (this.accelerations[element * 2] > GameUtil.div(3, 256)) {
                    this.accelerations[element * 2] -= GameUtil.div(1, 256);
                } else if (this.accelerations[element * 2] < -GameUtil.div(3, 256)) {
                    this.accelerations[element * 2] += GameUtil.div(1, 256);
                }
            }

            // The offsets are shifted down to pixels and added to the element's base position.
            this.cells[element].setAnchor(this.positions[element * 2] + (this.offsets[element * 2] >> 8), this.positions[element * 2 + 1] + (this.offsets[element * 2 + 1] >> 8));
            this.cells[element].advance(50);
        }
    }

    private void drawPlayers(Graphics graphics) {
        // The clip is left set to the play area, so anything the caller draws afterwards is
        // clipped too until it resets the clip.
        graphics.setClip(176 - this.areaWidth >> 1, 25, this.areaWidth, this.boardHeight);

        for (int element = 0; element < this.elementCount; ++element) {
            this.cells[element].drawAt(graphics, 0, 0, 3);
        }
    }

}
