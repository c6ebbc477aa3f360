/*
 * Holds the state and drawing code for several small puzzle rounds on a 176 by 208 screen, with a
 * button strip of buttonSprite.height at the bottom. A grid of animated cell sprites is placed by
 * layoutTiles as a rectangle or a triangle, walked by moveCursor through rowLengths, and animated
 * by updatePhase (show, hold, hide) and updateTileStates (result of each pick). Random helpers
 * draw numbers from three pools (buildChoices), a sprite stack (buildStack) and marks in grid
 * (placeRandomCell); advanceRound and drawCards then read grid one column at a time through
 * boardTop. Fields such as positions, cellWidth2 and cellHeight2 are shared between the layout and
 * draw methods. layoutTiles must run before moveCursor, because it builds rowLengths.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class GameScreen {
    public static final int[] GAME_CATEGORY = { 2, 1, 3, 1, 1, 0, 2, 3, 0, 1, 2, 0, 3, 2, 3,
            0, 5, 5 };
    public static final int[] EXTRA_GAMES = { 0x11, 0x10 };
    /**
     * State value that makes layoutTiles build the triangular layout when difficulty is not 0, and
     * makes a correct pick in updateTileStates raise currentValue by scoreStep instead of writing
     * the finished equation.
     */
    public static final int STATE_ERROR = 9;
    public static String[] labels;
    private ImageSprite bodySprite;
    private ImageSprite buttonSprite;
    private ImageSprite banner;
    private ImageSprite overlaySprite;
    private ImageSprite frameSprite;
    private ImageSprite boardSprite;
    public int state;
    /**
     * Tick counter shared by the updatePhase stages; updateTileStates also adds one per correct
     * pick while state is STATE_ERROR.
     */
    private int idleTicks;
    public static int phase;
    private int cursorX;
    private int tickBudget;
    private String inputText;
    private int areaHeight;
    private int areaWidth;
    private Sprite cellTemplate;
    /**
     * Cell sprites indexed row by row; it must hold at least gridRows * columns entries, since
     * every per-cell loop runs that far.
     */
    private Sprite[] cells;
    private int buttonIndex;
    private int counter;
    private int messageY;
    private int gameTime;
    private int contentY;
    private ImageSprite[] tileSprites;
    private ImageSprite[] digitSprites2;
    private ImageSprite[] candidateSprites;
    private int boardLeft;
    private int boardTop;
    private int choiceCount;
    private static String[] operators;
    /**
     * Two numbers printed on either side of operators[comboCount] to build the equation text, which is
     * then followed by "=" and currentValue.
     */
    private int[] labelNumbers;
    private int comboCount;
    private int currentValue;
    private int playerAnswer;
    private int baseline;
    private int anchorX;
    private int animationPhase = 0;
    /**
     * Cell size in pixels; drawCards overwrites both this and cellHeight2 from slotSprites[0], so
     * drawing methods called after it use that size.
     */
    private int cellWidth2;
    private int cellHeight2;
    private int hiddenCount;
    private int columns;
    private int gridRows;
    private int[] groupSizes;
    /**
     * Marks indexed [row][column], with slotCount rows and gridCols columns; a positive value
     * counts as a placed mark.
     */
    private int[][] grid;
    /**
     * cellMap[i][0] selects the candidate sprite that drawCards shows for row i.
     */
    private int[][] cellMap;
    private static int[] firstGroup;
    private static int[] secondGroup;
    private static int[] thirdGroup;
    private boolean finished;
    private int[] choices;
    private int[] shapeNumbers;
    /**
     * Two-entry x,y point written by setOffset: the top-left of the tile window in drawBoard and
     * the bottom of the face stack in drawSlots.
     */
    private int[] positions;
    private int[] backgroundOffset;
    private int[] choiceSlots;
    private ImageSprite background;
    private boolean allDone;
    private int selectedIndex;
    private ImageSprite[] cardSprites;
    private ImageSprite[] faceSprites;
    private ImageSprite[] backSprites;
    private int[] cardIds;
    /**
     * Per-cell pick state read by updateTileStates: 0 idle, 2 flipping after a pick, 1 matched, 3
     * to 11 counting down after a wrong pick, 12 flipping back.
     */
    private int[] cellStates;
    /**
     * Frame shown when a cell is face up; a pick is correct when this equals currentValue.
     */
    private int[] faceValues;
    private int cursorIndex;
    /**
     * Cells per row as laid out by layoutTiles; moveCursor turns cursorIndex into a row and column
     * with it.
     */
    private int[] rowLengths;
    private int scoreStep;
    /**
     * 1 while the triangular layout is active and 0 for the rectangle; moveCursor picks its
     * movement rules from it.
     */
    private int hoverIndex = 0;
    /**
     * Stage of the updatePhase state machine, 0 to 5.
     */
    private int revealStage;
    private int slotCount;
    private ImageSprite[] slotSprites;
    private int errorsLeft;
    private int rounds;
    private int gridCols;
    private boolean done;
    /**
     * Upper bound for the random mark threshold in placeRandomCell; it must be at least 1.
     */
    private int maxColumnMarks = 0;

    /**
     * Turns the three static pools into string lists and takes random elements out of them, so
     * values never repeat within one pool. It stores the picks in shapeNumbers in pool order.
     * Difficulty 0 takes 3, 2 and 2 values; difficulty 1 takes 2, all of secondGroup and 2;
     * difficulty 2 takes 2, all of secondGroup and all of thirdGroup. Any other difficulty leaves
     * shapeNumbers empty.
     * Each pool must hold at least as many values as are taken from it.
     */
    private void buildChoices() {
        // Moves advanceRound and drawCards back to the first grid column.
        boardTop = 0;
        Vector firstValues = new Vector();
        Vector secondValues = new Vector();
        Vector thirdValues = new Vector();
        Vector chosen = new Vector();
        for (int i = 0; i < firstGroup.length; i++) {
            firstValues.addElement(new StringBuffer().append("").append(firstGroup[i]).toString());
        }

        for (int i = 0; i < secondGroup.length; i++) {
            secondValues.addElement(new StringBuffer().append("").append(secondGroup[i]).toString());
        }

        for (int i = 0; i < thirdGroup.length; i++) {
            thirdValues.addElement(new StringBuffer().append("").append(thirdGroup[i]).toString());
        }
        int index;
        int value;
        // Draw a difficulty-dependent number of distinct values from each group
        switch (RandomUtil.difficulty) {
            case 0:
                for (int i = 0; i < 3; i++) {
                    // Removing the element right after reading it keeps the later picks from this
                    // pool distinct.
                    index = RandomUtil.nextInt(firstValues.size());
                    value = Integer.parseInt((String) firstValues.elementAt(index));
                    chosen.addElement(new StringBuffer().append("").append(value).toString());
                    firstValues.removeElementAt(index);
                }

                for (int i = 0; i < 2; i++) {
                    index = RandomUtil.nextInt(secondValues.size());
                    value = Integer.parseInt((String) secondValues.elementAt(index));
                    chosen.addElement(new StringBuffer().append("").append(value).toString());
                    secondValues.removeElementAt(index);
                }

                for (int i = 0; i < 2; i++) {
                    index = RandomUtil.nextInt(thirdValues.size());
                    value = Integer.parseInt((String) thirdValues.elementAt(index));
                    chosen.addElement(new StringBuffer().append("").append(value).toString());
                    thirdValues.removeElementAt(index);
                }
                break;
            case 1:
                for (int i = 0; i < 2; i++) {
                    index = RandomUtil.nextInt(firstValues.size());
                    value = Integer.parseInt((String) firstValues.elementAt(index));
                    chosen.addElement(new StringBuffer().append("").append(value).toString());
                    firstValues.removeElementAt(index);
                }

                // This loop runs secondGroup.length times, so every secondGroup value is taken, in
                // random order.
                for (int i = 0; i < secondGroup.length; i++) {
                    index = RandomUtil.nextInt(secondValues.size());
                    value = Integer.parseInt((String) secondValues.elementAt(index));
                    chosen.addElement(new StringBuffer().append("").append(value).toString());
                    secondValues.removeElementAt(index);
                }

                for (int i = 0; i < 2; i++) {
                    index = RandomUtil.nextInt(thirdValues.size());
                    value = Integer.parseInt((String) thirdValues.elementAt(index));
                    chosen.addElement(new StringBuffer().append("").append(value).toString());
                    thirdValues.removeElementAt(index);
                }
                break;
            case 2:
                for (int i = 0; i < 2; i++) {
                    index = RandomUtil.nextInt(firstValues.size());
                    value = Integer.parseInt((String) firstValues.elementAt(index));
                    chosen.addElement(new StringBuffer().append("").append(value).toString());
                    firstValues.removeElementAt(index);
                }

                for (int i = 0; i < secondGroup.length; i++) {
                    index = RandomUtil.nextInt(secondValues.size());
                    value = Integer.parseInt((String) secondValues.elementAt(index));
                    chosen.addElement(new StringBuffer().append("").append(value).toString());
                    secondValues.removeElementAt(index);
                }

                for (int i = 0; i < thirdGroup.length; i++) {
                    index = RandomUtil.nextInt(thirdValues.size());
                    value = Integer.parseInt((String) thirdValues.elementAt(index));
                    chosen.addElement(new StringBuffer().append("").append(value).toString());
                    thirdValues.removeElementAt(index);
                }

        }

        // Example: at difficulty 0 shapeNumbers gets seven values, the first three from firstGroup.
        shapeNumbers = new int[chosen.size()];
        for (int i = 0; i < shapeNumbers.length; i++)
            shapeNumbers[i] = Integer.parseInt((String) chosen.elementAt(i));

    }

    private static void drawPolygon(Graphics g, int[] coordinates, int colour) {
        int next = 0;
        g.setColor(colour);
        for (int i = 0; i < (coordinates.length >> 1); i++) {
            if (i == ((coordinates.length) >> 1) - 1)
                next = 0;
            else
                next = i + 1;
            g.drawLine(coordinates[i << 1], coordinates[(i << 1) + 1], coordinates[next << 1], coordinates[(next << 1) + 1]);
        }
    }

    /**
     * Steps every cell by 50 - progress, so a larger progress gives a smaller step, and a progress
     * above 50 gives a negative amount.
     */
    private void moveTiles(int progress) {
        for (int i = 0; i < cells.length; i++) {
            cells[i].advance(50 - progress);
        }
    }

    private void setOffset(int x, int y) {
        this.positions[0] = x;
        this.positions[1] = y;
    }

    /**
     * Paints the play area between baseline and the button strip white and draws the background.
     * It then fills black on all four sides of tileSprites[0] at positions, so only the tile
     * window shows through the black. The clip keeps the black within anchorX rows below baseline.
     * The full-screen clip is restored at the end so that later drawing is not cut off.
     */
    private void drawBoard(Graphics g) {
        g.setClip(0, 0, 176, 208);
        g.setColor(0xffffff);
        g.fillRect(0, baseline, 176, (208 - buttonSprite.height) - baseline);
        background.drawAt(g, backgroundOffset[0], backgroundOffset[1]);
        g.setColor(0x000000);
        g.setClip(0, baseline, 176, anchorX);
        // Black out everything around the tile window
        g.fillRect(0, baseline, 176, this.positions[1] - baseline);
        // The left and right strips cover only the tile's height; the top and bottom strips span
        // the full width.
        g.fillRect(0, this.positions[1], this.positions[0], tileSprites[0].height);
        g.fillRect(this.positions[0] + tileSprites[0].width, this.positions[1], 176 - (this.positions[0] + tileSprites[0].width), tileSprites[0].height);
        g.fillRect(0, this.positions[1] + tileSprites[0].height, 176, (208 - buttonSprite.height) - (this.positions[1] + tileSprites[0].height));
        tileSprites[0].drawAt(g, this.positions[0], this.positions[1]);
        g.setClip(0, 0, 176, 208);
    }

    /**
     * Fills choices from index 1 onward with random values from 0 up to half of
     * choiceSlots.length, rerolling until each value differs from the one before it. choices[0] is
     * left as the caller set it. Only neighbours are compared, so a value may come back two places
     * later. There must be at least two possible values for a reroll to find a different one.
     */
    private void fillNonRepeating(int[] choices) {
        for (int i = 1; i < choices.length; i++) {
            int randPos = RandomUtil.nextInt(choiceSlots.length >> 1);
            if (i > 0) {
                for (; randPos == choices[i - 1]; randPos = RandomUtil.nextInt(choiceSlots.length >> 1)) {}

            }
            choices[i] = randPos;
        }
    }

    /**
     * Draws the digit sprites for choices[0] to choices[2] around boardSprite, which is centred at
     * x 88 with its top at y 39. Left and right go at the board's side edges and the third goes at
     * its top; choices[3] goes at the bottom only when choiceCount is 4. A value v selects
     * digitSprites2[v - 1], so the values must be 1 or more. Each digit is centred in a 28-pixel
     * box inset 2 pixels from the board edge.
     */
    private void drawNumbers(Graphics g) {
        this.digitSprites2[choices[0] - 1].drawAt(g, 88 - (boardSprite.width >> 1) + (28 - this.digitSprites2[0].width >> 1) + 2, 39 + (boardSprite.height - this.digitSprites2[0].height >> 1));
        this.digitSprites2[choices[1] - 1].drawAt(g, 88 + (boardSprite.width >> 1) - 28 + (28 - this.digitSprites2[0].width >> 1) - 2, 39 + (boardSprite.height - this.digitSprites2[0].height >> 1));
        this.digitSprites2[choices[2] - 1].drawAt(g, 88 - (this.digitSprites2[1].width >> 1), 39 + (28 - this.digitSprites2[1].height >> 1) + 2);
        if (choiceCount == 4) {
            this.digitSprites2[choices[3] - 1].drawAt(g, 88 - (this.digitSprites2[1].width >> 1), 39 + boardSprite.height - 28 + (28 - this.digitSprites2[1].height >> 1) - 2);
        }
    }

    /**
     * Fills faceSprites with groupSizes[len] random tileSprites entries, each chosen from the
     * first groupSizes.length kinds. tileSprites must have that many entries, and there must be at
     * least two kinds for the reroll below to end.
     */
    private void buildStack(int len) {
        this.faceSprites = new ImageSprite[groupSizes[len]];
        int[] pick = new int[faceSprites.length];
        for (int i = 0; i < pick.length; i++) {
            int choose = RandomUtil.nextInt(groupSizes.length);
            // Avoid four identical picks in a row
            if (i >= 3) {
                int k = 0;
                for (int j = i - 3; j < i; j++) {
                    if (pick[j] != pick[i - 3]) {
                        break;
                    }
                    k++;
                }

                if (k == 3) {
                    for (; choose == pick[i - 3]; choose = RandomUtil.nextInt(groupSizes.length)) {}
                }
            }
            pick[i] = choose;
            this.faceSprites[i] = tileSprites[pick[i]];
        }
    }

    /**
     * Draws groupSizes.length card columns with 2 pixels between them, their tops 20 pixels below
     * the vertical centre. Before allDone, every card top is drawn, then the face stack rises from
     * positions in steps of face height plus 3. After allDone, the selected column shows
     * cellTemplate instead, its back is left out, and the stack is not drawn.
     */
    private void drawSlots(Graphics g) {
        // Subtraction binds before the shift, so this centres the row. Example: 4 columns 30
        // pixels wide give (176 - 128) >> 1 = 24.
        int left = 176 - (groupSizes.length * (cellWidth2 + 2)) >> 1;
        int cardY = (208 - cellHeight2 >> 1) + 20;
        g.setClip(0, 24, 176, 208 - buttonSprite.height);
        // Reset on every draw, so it counts only the faces skipped in the latest frame.
        this.hiddenCount = 0;
        for (int i = 0; i < groupSizes.length; i++) {
            if (!allDone) {
                cardSprites[i].drawAt(g, left + i * cellWidth2 + (i << 1), cardY);
            } else {
                if (i == selectedIndex) {
                    cellTemplate.drawAt(g, left + i * cellWidth2 + (i << 1), cardY, 20);
                    continue;
                }
                cardSprites[i].drawAt(g, left + i * cellWidth2 + (i << 1), cardY);
            }
        }

        if (!allDone) {
            for (int i = 0; i < faceSprites.length; i++) {
                // A face is drawn only if its top lies above the bottom of the card tops; every
                // face at or below that line adds to hiddenCount.
                if (this.positions[1] - i * (faceSprites[i].height + 3) < cardY + cardSprites[0].height) {
                    faceSprites[i].drawAt(g, this.positions[0] - (faceSprites[i].height >> 1), this.positions[1] - i * (faceSprites[i].height + 3));
                } else {
                    this.hiddenCount++;
                }
            }

        }
        for (int i = 0; i < groupSizes.length; i++) {
            if (!allDone) {
                backSprites[i].drawAt(g, left + i * cellWidth2 + (i << 1), cardY + cardSprites[0].height);
                continue;
            }
            if (i == selectedIndex) {
                continue;
            }
            backSprites[i].drawAt(g, left + i * cellWidth2 + (i << 1), cardY + cardSprites[0].height);
        }
    }

    /**
     * Uses the same centred column positions as drawSlots and draws the top and back of every
     * column except selectedIndex. No clip is set here, so the caller's clip applies.
     */
    private void drawUnselectedSlots(Graphics g) {
        int left = 176 - (groupSizes.length * cellWidth2) - (groupSizes.length << 1) >> 1;
        int cardY = (208 - cellHeight2 >> 1) + 20;
        for (int i = 0; i < groupSizes.length; i++) {
            if (selectedIndex == i) {
                continue;
            }
            cardSprites[i].drawAt(g, left + i * cellWidth2 + (i << 1), cardY);
            backSprites[i].drawAt(g, left + i * cellWidth2 + (i << 1), cardY + cardSprites[0].height);
        }
    }

    /**
     * Sets each cell's anchor on every draw, overriding layoutTiles, and places the cells in two
     * rows stepped by cellWidth2 + 4. The shift happens after index 5, so cells 0 to 5 sit on y 40
     * and later cells continue from x 23 on y 85. cells must hold at least cardIds.length entries.
     */
    private void drawTiles(Graphics graphics) {
        int cx = 23;
        int cy = 40;
        int i = 0;
        for (;;) {
            if (i >= cardIds.length) {
                break;
            }
            cells[i].setAnchor(cx, cy);
            cells[i].drawAt(graphics, 0, 0, 20);
            cx += cellWidth2 + 4;
            if (i == 5) {
                cx = 23;
                cy = 85;
            }
            i++;
        }
    }

    /**
     * Anchors gridRows * columns cells in a centred layout with 2-pixel gaps, centred vertically
     * within areaHeight below y 24. A count of 6 or 10, with difficulty not 0 and state
     * STATE_ERROR, gives a triangle of rows of 1, 2, 3 and more cells, each row centred on its
     * own. Any other case gives a rectangle. Both paths rebuild rowLengths and hoverIndex for
     * moveCursor.
     */
    private void layoutTiles() {
        int size = gridRows * columns;
        int cx = 176 - (columns * (cellWidth2 + 2)) >> 1;
        int cy = 24 + (areaHeight - (gridRows * (cellHeight2 + 2)) >> 1);
        if (size == 6 || size == 10) {
            final int mode = RandomUtil.difficulty;
            if (mode != 0 && state == STATE_ERROR) {
                // Triangular layout: row n holds n cells
                hoverIndex = 1;
                int cellTotal = 0;
                int maxRow = 0;
                int lines = 1;
                // cellTotal adds up 1, 2, 3 and so on until it equals size. Example: 1, 3, 6 gives 3
                // rows for 6 cells, and 10 gives 4 rows.
                for (int i = 0; i < size; i++) {
                    for (int j = 0; j < lines; j++) {
                        cellTotal++;
                    }

                    lines++;
                    if (cellTotal == size) {
                        maxRow = i + 1;
                        break;
                    }
                }

                rowLengths = new int[maxRow];
                lines = 1;
                int k = 0;
                int startY = 24 + (areaHeight - (maxRow * (cellHeight2 + 2)) >> 1);
                for (int i = 0; i < maxRow; i++) {
                    int tx = 176 - (lines * (cellWidth2 + 2)) >> 1;
                    for (int j = 0; j < lines; j++) {

                        cells[k].setAnchor(tx + j * (cellWidth2 + 2), startY + i * (cellHeight2 + 2));
                        k++;

                    }

                    rowLengths[i] = lines;
                    lines++;
                }
                return;
            }
        }
        hoverIndex = 0;
        rowLengths = new int[gridRows];
        for (int row = 0; row < gridRows; row++) {
            rowLengths[row] = columns;
            for (int col = 0; col < columns; col++) {
                cells[row * columns + col].setAnchor(cx + col * (cellWidth2 + 2), cy + row * (cellHeight2 + 2));
            }

        }

    }

    /**
     * Advances each picked cell by one tick. State 2 animates the flip; once it is finished the
     * cell shows its faceValues frame. A match becomes state 1: in STATE_ERROR the target rises
     * by scoreStep and buttonIndex drops, otherwise playerAnswer and inputText record the solved equation.
     * A miss becomes state 3 and sets playerAnswer to -1. State 12 animates the flip back, then returns to
     * 0 and lowers buttonIndex.
     */
    private void updateTileStates() {
        for (int i = 0; i < gridRows * columns; i++) {
            switch (cellStates[i]) {
                case 2:
                    cells[i].advance(50);
                    if (cells[i].finished) {
                        cells[i].setSequence(2);
                        cells[i].setFrame(faceValues[i]);
                        if (faceValues[i] == currentValue) {
                            cellStates[i] = 1;
                            if (state == STATE_ERROR) {
                                currentValue += scoreStep;
                                idleTicks++;
                                buttonIndex -= 1;
                            } else {
                                playerAnswer = currentValue;
                                inputText = new StringBuffer().append("").append(labelNumbers[0]).append(operators[comboCount]).append(labelNumbers[1]).append("=").append(currentValue).toString();
                            }
                        } else {
                            cellStates[i] = 3;
                            playerAnswer = -1;
                        }
                    }
                    break;
                case 12:
                    cells[i].advance(50);
                    if (cells[i].finished) {
                        cells[i].setSequence(0);
                        cellStates[i] = 0;
                        buttonIndex -= 1;
                    }
                    break;
            }

            // States 3..11 count down a wrong pick before flipping back
            if (cellStates[i] >= 3 && cellStates[i] < 12) {
                cellStates[i]++;
                if (cellStates[i] == 12) {
                    cells[i].playSequence(1, 1);
                }
            }

        }
    }

    /**
     * Directions 0 and 2 step back and forward within the cursor's row, and 1 and 3 move to the
     * previous and next row. Every direction wraps at the edges. The triangle rules use
     * rowLengths, and the rectangle rules use columns.
     */
    private void moveCursor(int direction) {
        int counted = 0;
        int column = 0;
        int currentRow = 0;
        // Find the cursor's row and its 1-based column within that row
        for (int row = 0; row < rowLengths.length; row++) {
            column = 0;
            for (int col = 0; col < rowLengths[row]; col++) {
                counted++;
                if (counted == cursorIndex + 1) {
                    column = col + 1;
                    break;
                }
            }

            if (counted == cursorIndex + 1) {
                currentRow = row;
                break;
            }

        }

        switch (direction) {
            case 0:
                if (hoverIndex == 1) {
                    if (rowLengths[currentRow] > 1) {
                        if (column - 2 < 0) {
                            cursorIndex += rowLengths[currentRow] - 1;
                            break;
                        }
                        cursorIndex--;
                    }
                    break;
                } else {
                    cursorIndex--;
                    if (cursorIndex < currentRow * columns) {
                        cursorIndex = currentRow * columns + (columns - 1);
                    }

                }
                break;
            case 1:
                if (hoverIndex == 1) {
                    if (currentRow - 1 >= 0) {
                        // In a triangle the upper row is one cell shorter, so cells in the left
                        // half move back by that row's length and the others by their own.
                        // Example: rows 1, 2, 3 at index 4: column 2 is above 3 >> 1, so the
                        // cursor moves back 3, to index 1.
                        if (column <= rowLengths[currentRow] >> 1) {
                            cursorIndex -= rowLengths[currentRow - 1];
                            break;
                        }
                        cursorIndex -= rowLengths[currentRow];
                    } else {
                        // Going up from the top cell wraps to the first cell of the last row.
                        cursorIndex = gridRows * columns - rowLengths[rowLengths.length - 1];
                    }
                } else if (cursorIndex - rowLengths[currentRow] < 0) {
                    // Going up from the top rectangle row wraps to the same column in the bottom
                    // row.
                    cursorIndex = gridRows * columns - rowLengths[currentRow] + (column - 1);
                } else {
                    cursorIndex -= rowLengths[currentRow];
                }
                break;
            case 2:
                if (hoverIndex == 1) {
                    if (column >= rowLengths[currentRow]) {
                        cursorIndex -= rowLengths[currentRow] - 1;
                        break;
                    }
                    cursorIndex++;
                } else {

                    cursorIndex++;
                    if (cursorIndex >= currentRow * columns + columns) {
                        cursorIndex = currentRow * columns;

                    }

                }
                break;
            case 3:
                if (hoverIndex == 1) {
                    if (currentRow + 1 < rowLengths.length) {
                        // Example: rows 1, 2, 3 at index 1, where column 1 <= 1, add 2 to reach
                        // index 3; index 2 adds 3 to reach index 5.
                        if (column <= rowLengths[currentRow] >> 1) {
                            cursorIndex += rowLengths[currentRow];
                            break;
                        }
                        cursorIndex += rowLengths[currentRow + 1];
                    } else {
                        cursorIndex = 0;
                    }
                } else {
                    if (cursorIndex + rowLengths[currentRow] >= columns * gridRows) {
                        // Going down from the bottom rectangle row wraps to the same column in row
                        // 0.
                        cursorIndex = column - 1;
                        break;
                    }
                    cursorIndex += rowLengths[currentRow];
                }
                break;
        }

    }

    /**
     * Draws every cell at its own anchor; 20 is Graphics.TOP | Graphics.LEFT. When phase is 1,
     * bodySprite is drawn at the centre of the cell under cursorIndex.
     */
    private void drawGame(Graphics graphics) {
        for (int i = 0; i < gridRows * columns; i++) {
            cells[i].drawAt(graphics, 0, 0, 20);
        }

        if (phase == 1) {
            int index = cursorIndex;
            int pX = cells[index].getAnchorX() + (cellWidth2 >> 1);
            int pY = cells[index].getAnchorY() + (cellHeight2 >> 1);
            bodySprite.drawAt(graphics, pX, pY);
        }
    }

    /**
     * With a banner the text starts at a fixed x of 60. Without one, x is taken from the width of
     * the complete equation, so the partial text revealed by updatePhase begins where the finished
     * text will begin.
     */
    private void drawMessage(Graphics g) {
        if (banner != null) {
            TextRenderer.draw(13, g, inputText, 60, messageY + 12, 6);
        } else {
            String title = new StringBuffer().append("").append(labelNumbers[0]).append(operators[comboCount]).append(labelNumbers[1]).append("=").append(currentValue).toString();
            TextRenderer.draw(13, g, inputText, (176 - TextRenderer.width(13, title)) >> 1, messageY + 12, 6);
        }
    }

    /**
     * Does nothing when no banner has been set.
     */
    private void drawBanner(Graphics g) {
        if (banner != null) {
            banner.drawAt(g, 0, 170);
        }
    }

    /**
     * Called once per tick. Stage 0 animates until the last cell finishes, then shows the face
     * frames for boardLeft ticks. Stage 1 waits until idleTicks reaches 16, then starts the hide
     * sequence. Stages 2 and 4 animate until the last cell finishes and then reset the cells to
     * sequence 0: 4 goes back to 0, and 2 ends the round with finished. Stage 3 types out the
     * equation, and stage 5 waits 8 ticks before going to 4.
     */
    private void updatePhase() {
        switch (revealStage) {
            case 0:
                for (int i = 0; i < gridRows * columns; i++) {
                    cells[i].advance(50);
                }

                // Only the last cell is checked, so all cells are expected to finish together.
                if (cells[cells.length - 1].finished) {
                    for (int i = 0; i < gridRows * columns; i++) {
                        cells[i].setSequence(2);
                        cells[i].setFrame(faceValues[i]);
                    }

                    idleTicks++;
                    if (idleTicks == boardLeft) {
                        revealStage = 1;
                        idleTicks = 0;
                    }
                }
                break;
            case 1:
                idleTicks++;
                if (idleTicks >= 16) {
                    for (int i = 0; i < gridRows * columns; i++) {
                        cells[i].playSequence(1, 1);
                    }

                    revealStage = 2;
                }
                break;
            case 2:
            case 4:
                for (int i = 0; i < gridRows * columns; i++) {
                    cells[i].advance(50);
                }

                if (cells[cells.length - 1].finished) {
                    for (int i = 0; i < gridRows * columns; i++) {
                        cells[i].setSequence(0);
                    }

                    idleTicks = 0;
                    if (revealStage == 4) {
                        revealStage = 0;
                    } else {
                        finished = true;
                    }
                }
                break;
            case 3:
                // Reveal the equation piece by piece
                idleTicks++;
                // Each step adds one piece at ticks 10, 20, 30 and 40; at tick 45 the machine goes
                // back to stage 0 with the counter cleared.
                switch (idleTicks) {
                    case 10:
                        inputText = new StringBuffer().append("").append(labelNumbers[0]).toString();
                    return;
                    case 20:
                        inputText = new StringBuffer().append("").append(labelNumbers[0]).append(operators[comboCount]).toString();
                    return;
                    case 30:
                        inputText = new StringBuffer().append("").append(labelNumbers[0]).append(operators[comboCount]).append(labelNumbers[1]).toString();
                    return;
                    case 40:
                        inputText = (new StringBuffer().append("").append(labelNumbers[0]).append(operators[comboCount]).append(labelNumbers[1]).append("=")).toString();
                    return;
                    case 45:
                        revealStage = 0;
                        idleTicks = 0;
                    return;
                    default:
                    return;
                }
            case 5:
                idleTicks++;
                if (idleTicks >= 8) {
                    revealStage = 4;
                }
                break;
        }

    }

    /**
     * Counts the marks in column boardTop, and if that column is empty moves on one column, never
     * past the last. In the done phase, once animationPhase reaches boardLeft, each nonzero mark
     * in the current column takes one from errorsLeft; at zero, rounds becomes 10. The column then
     * advances. Otherwise, once animationPhase reaches rounds, a zero errorsLeft clears the whole
     * grid and sets finished; any other value starts the done phase.
     */
    private void advanceRound() {
        int colValue = 0;
        for (int i = 0; i < slotCount; i++) {
            if (grid[i][boardTop] > 0) {
                colValue++;
            }
            if (i == slotCount - 1) {
                if (colValue == 0) {
                    if (boardTop + 1 < gridCols) {
                        boardTop++;
                    }

                }
            }
        }

        if (colValue >= 0) {
            if (done) {
                if (animationPhase >= boardLeft) {
                    if (errorsLeft > 0) {
                        for (int i = 0; i < slotCount; i++) {
                            if (grid[i][boardTop] != 0) {
                                errorsLeft--;
                            }
                        }

                    }
                    if (errorsLeft <= 0) {
                        rounds = 10;
                        errorsLeft = 0;
                    }
                    boardTop++;
                    if (boardTop >= gridCols) {
                        // Keeps boardTop on the last column, so drawCards never indexes past
                        // gridCols.
                        boardTop = gridCols - 1;
                    }

                    animationPhase = 0;
                    done = false;
                }
            } else if (animationPhase >= rounds) {
                if (errorsLeft == 0) {
                    for (int i = 0; i < slotCount; i++) {
                        for (int j = 0; j < gridCols; j++) {
                            grid[i][j] = 0;
                        }
                    }
                    finished = true;
                    return;
                }
                done = true;
                animationPhase = 0;
            }
        }
    }

    /**
     * Takes the cell size from slotSprites[0] before laying out, then draws slotCount candidates
     * four to a row with no horizontal gap. Rows start at y 54 and are spaced by the sprite height
     * plus 5. slotSprites needs at least slotCount entries, and its entries are replaced on every
     * call.
     */
    private void drawCards(Graphics g) {
        this.cellWidth2 = slotSprites[0].width;
        cellHeight2 = slotSprites[0].height;
        int left = 176 - (4 * cellWidth2) >> 1;
        int px = 0;
        int py = 0;
        for (int i = 0; i < slotCount; i++) {
            // Highlighted variants sit five entries after the normal ones
            if (grid[i][boardTop] != 0 && done) {
                this.slotSprites[i] = candidateSprites[cellMap[i][0] + 5];
            } else {
                this.slotSprites[i] = candidateSprites[cellMap[i][0]];
            }

            this.slotSprites[i].drawAt(g, left + px * cellWidth2, 54 + py * (cellHeight2 + 5));
            px++;
            if (px >= 4) {
                px = 0;
                py++;
            }
        }
    }

    /**
     * Retries until a mark is placed, so it returns true whenever it returns. Each try takes a
     * random row and a threshold from 1 to maxColumnMarks, then finds the first column with fewer
     * marks than the threshold. The mark is set only if that row is still empty in that column.
     * Example: a threshold of 1 targets the first column with no marks. The local done hides the
     * field of the same name, which is left unchanged.
     */
    private boolean placeRandomCell() {
        boolean push = false;
        boolean done = false;
        for (boolean found; !done; ) {
            found = false;
            int col = -1;
            int row = RandomUtil.nextInt(slotCount);
            int choose = 1 + RandomUtil.nextInt(maxColumnMarks);
            // Pick the first column holding fewer than 'choose' set cells
            for (int i = 0; i < gridCols; i++) {
                int k = 0;
                for (int j = 0; j < slotCount; j++) {
                    if (grid[j][i] > 0) {
                        k++;
                    }
                }

                if (k < choose) {
                    found = true;
                    col = i;
                    break;
                }
            }

            if (found) {
                // This loop only tests grid[row][col], since nothing happens for any other i.
                for (int i = 0; i < gridCols; i++) {
                    if (grid[row][i] == 0) {
                        if (i == col) {
                            grid[row][i] = 1;
                            push = true;
                            done = true;
                            break;
                        }
                    }
                }

            }
        }

        return push;
    }
}
