import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class NonogramScreen {
    private GameState engine;

    private int initPhase;

    private static Graphics screenGraphics;

    private static int screenWidth;
    private static int screenHeight;
    private static int boardAreaWidth;
    private static int gameAreaBottom;

    private static int pendingCounter = 0;

    private static boolean resetPending = false;

    private static boolean paintReady = false;

    private static byte[] bufferA;
    private static byte[] bufferB;

    // step of the solved / reveal animation
    private static int confirmStep = 0;

    // fade amount in percent
    private static int zoomAlpha = 0;

    // height of the revealed picture
    private static int revealHeight = 0;

    // distance the board still slides to the centre
    private static int boardMargin = 0;

    private static boolean useFade = false;

    private static boolean confirmFlag = false;
    private static boolean gameOver = false;

    public static int screenState = 0;

    /**
     * Every assignment in this class sets cellHeight to the same value as cellSize, so the two are
     * interchangeable.
     */
    public static int cellSize = 0;
    public static int cellHeight = 0;
    private static int maxCellSize = 0;
    private static int minCellSize = 0;
    /**
     * Two entries per puzzle type: the minimum cell size at type * 2 and the maximum at type * 2 +
     * 1.
     */
    private static int[] cellSizeRanges = GameConfig.cellSizeRanges;
    private static int[] tileSizes = GameConfig.previewSizes;
    private static int[] finishSizes = GameConfig.finishSizes;

    public static int boardX = 0;
    public static int boardY = 0;

    private static int viewWidth = 180;
    private static int viewHeightPx = 180;

    private static int maxVisibleCols;
    private static int maxVisibleRows;
    private static int centerOffsetX;
    private static int centerOffsetY;
    private static int maxScrollX;
    private static int maxScrollY;

    /**
     * Cursor position in board pixels. It always stays a multiple of cellSize, because it moves by
     * whole cells and is rebuilt from the cursor cell after every zoom step.
     */
    private static int pixelX = 0;
    private static int pixelY = 0;
    private static int cursorCol = 0;
    private static int cursorRow = 0;

    public static int cameraX;
    public static int cameraY = 0;
    private static int scrollStep = 2;

    private static int clueWidth = 0;

    private static int gridCols;
    private static int gridRows;

    /**
     * colClues holds one run-length array per column, listed from the bottom cell upward; rowClues
     * holds one per row, listed left to right. Unused slots stay 0, so the first 0 ends the list,
     * and a 0 at index 0 marks a line with no filled cell at all.
     */
    private static int[][] colClues;
    private static int[][] rowClues;

    private static boolean[] colSolved;
    private static boolean[] rowSolved;
    /**
     * Clue i of a line is bit i + 1 (see isBitSet), so bit 0 is never used; a set bit draws that
     * clue in the highlighted font.
     */
    private static byte[] colHintMask;
    private static byte[] rowHintMask;

    /**
     * Cell codes: 0 is empty, 1 is filled and 2 is crossed; any value that is neither 0 nor 1 is
     * treated as "not filled" when checking a solution. Indexed [col][row], like solutionGrid,
     * whose 1s mark the picture.
     */
    private static int[][] userGrid;
    private static int[][] solutionGrid;

    public static long startTime;

    /**
     * Wrong fills allowed before the puzzle is lost. The value is set per level in loadLevel and
     * also shown as the moves count.
     */
    private static int movesLeft = 0;
    private static int levelCode = 0;
    private static int puzzleType = -1;
    private static int levelIndex = -1;
    /**
     * Starts at a value no level index can have, so the first loadTiles call always builds the
     * tiles.
     */
    private static int loadedTilesFor = -2;
    private static int subLevel = 0;

    // pairs of puzzle type and resource group for every level
    private static int[] levelTable = {2, 0, 1, 0, 0, 0, 1, 1, 3, 0, 0, 1, 0, 2, 0, 3, 3, 1, 0, 4, 0, 5, 0, 6, 3, 2, 0, 7, 0,
            8, 0, 9, 3, 3, 0, 10};

    private static SpriteSheet[] spriteFrames;

    private static Image boardImage;

    private static Graphics boardGraphics;

    /**
     * Indexed by cell size in pixels, so tileImages[cellSize] is the filled tile for the current
     * zoom.
     */
    public static Image[] tileImages;

    private static int offsetLeft = 0;
    private static int offsetTop = 0;
    private static int offsetRight = 0;
    private static int offsetBottom = 0;

    private static boolean boardDirty = false;

    private static String message;

    private static String[] messageLines;

    private static int clueGap = 2;
    private static int clueMargin = 1;
    private static int clueIndent = 0;

    private static int dragCross = 2;
    private static int dragClear = 3;
    private static int dragMode = 0;

    /**
     * Starts at 5 so nothing flashes until a mistake resets it to 0. The cursor line then flashes
     * for five ticks.
     */
    private static int flashTicks = 5;
    private static boolean flashOn = false;

    private static boolean fillHeld = false;

    private static int zoomStep = 1;

    private static int targetCellSize = cellSize;

    private static int zoomTicks = 0;

    private static int lastMarkCol = -1;
    private static int lastMarkRow = -1;

    private static int topMargin = 0;

    private static Image previewImage;
    private static Graphics previewGraphics;
    private static int tileSize;

    private static int previewX = 0;
    private static int previewScale = 1;

    private static int puzzlesStarted = 0;
    private static int puzzlesSolved = 0;
    private static int puzzlesFailed = 0;
    private static int totalMistakes = 0;
    private static int mistakes = 0;

    private static long totalTime = 0L;
    private static long lastTime;
    private static boolean alreadySolved;

    /**
     * One entry per level (levelTable holds two ints per level); sub level s is bit s + 1, the
     * same 2 << s layout as the hint masks.
     */
    private static short[] solvedFlags = new short[levelTable.length / 2];

    /**
     * Indexed levelIndex * 10 + subLevel, so a level may have up to ten sub levels. bestMoves uses
     * the same index.
     */
    private static int[] bestTimes = new int[levelTable.length / 2 * 10];

    private static int[] bestMoves = new int[levelTable.length / 2 * 10];

    private static int levelTicks = 0;

    public static int levelProgress = 0;

    private static int shadowColor = 0;
    private static int gridLineColor = 13092807;
    private static int cursorColor = 16776960;
    private static int textColor = 0;
    public static int crossColor = 16711680;

    private static int paperIndex = 0;
    private static int altRowIndex = 1;
    private static int previewBackIndex = 3;
    private static int previewFillIndex = 4;

    public static int gridBackIndex = 8;

    public static int[][] palettes = {{8502229, 16777215, 16777215, 16777215, 8502229, 9850463, 8861529, 3045888, 16777215},
            {12910502, 16777215, 5555355, 5555355, 2577415, 5555355, 2792596, 2577415, 16777215},
            {16757983, 16777215, 14510765, 15749761, 7671652, 16740800, 15749761, 7671652, 16777215},
            {12058619, 16777215, 218826, 5495534, 218826, 5495534, 689873, 218826, 16777215},
            {15719167, 16777215, 12288486, 12288486, 7222894, 12288486, 9854145, 7222894, 16777215},
            {15197890, 16777215, 8815969, 12159832, 7356745, 12171412, 8815969, 7356745, 16777215},
            {14804629, 16777215, 8101698, 12174948, 23387, 12174948, 8101698, 23387, 16777215},
            {11727359, 16777215, 161986, 11727359, 16729495, 8901631, 7059711, 16729495, 16777215},
            {14079702, 16777215, 4342338, 11382189, 0, 11382189, 7566195, 8421504, 16777215}};

    private static int slotPaper = 0;
    private static int slotWhite = 1;
    private static int slotShadeA = 2;
    private static int slotShadeB = 3;
    private static int slotShadeC = 4;
    private static int slotShadeD = 5;
    private static int slotShadeE = 6;
    private static int slotShadeF = 7;
    private static int slotBorder = 8;

    private static int[] themeColors = new int[]{10395294, 8176212, 16553591, 8476346, 16777113, 3581415, 4508791, 16777215,
            16777113, 7570856, 5941325, 4437996, 16777113, 1597622, 7570856, 12809727, 16777113, 16777113};

    private static boolean themeLoaded = false;
    private static boolean themeChanged = false;

    static {
        int[] indexTable = {0, 1, 2, 3, 5, 6, 7, 9, 10, 11, 13, 14, 15};
        int[] cornerTable = {4, 8, 12, 16};
        int[] widthTable = {2, 2, 2, 3, 3, 3, 3, 3, 4, 3, 3, 4, 4, 4, 4, 4, 4, 2};
        int[] slotTable = {slotShadeF, slotShadeE, slotShadeE, slotShadeC, slotShadeC, slotWhite + 1, 0, slotShadeA,
                slotWhite, slotWhite, slotShadeD, 0, slotShadeB, slotShadeB, slotBorder, slotBorder, slotShadeD, slotShadeD};
    }

    /**
     * Runs update() once at once. Because of initPhase -1, the first tick afterwards does nothing.
     */
    public NonogramScreen(GameState engine) {
        this.engine = engine;
        this.update();
        GameState.resetInput();
        this.initPhase = -1;
    }

    /**
     * Keeps the first Graphics it receives and draws every later frame through it.
     */
    public static void paint(Graphics graphics) {
        if (screenGraphics == null) {
            screenGraphics = graphics;
        }

        switch (screenState) {
        case 0:
            resetPending = false;
            boardDirty = false;
            paintReady = false;
            bufferA = null;
            bufferB = null;
            screenState = 6;
            return;
        case 2:
            drawBoard();
            if (confirmFlag) {
                switch (confirmStep) {
                case 4:
                    // Clips the picture to the revealed height. At step 4 revealHeight already exceeds
                    // the grid height, so the whole picture shows.
                    screenGraphics.setClip(boardX, boardY, cellSize * gridCols, revealHeight);
                    screenGraphics.drawImage(boardImage, boardX + 1, boardY, 20);
                    break;
                case 5:
                    screenGraphics.setClip(boardX, boardY, cellSize * gridCols, revealHeight);
                    screenGraphics.drawImage(boardImage, boardX + 1, boardY, 20);
                    break;
                default:
                    break;
                }

                resetClip();
                // Covers the soft key bar with the fading background while the solve animation
                // runs.
                screenGraphics.setColor(blendColor(palettes[0][0], 0, zoomAlpha));
                screenGraphics.fillRect(0, screenHeight - GameState.bars[0].height, screenWidth, GameState.bars[0].height + 1);
                return;
            }
            break;
        case 4: {
            resetClip();
            GameState.drawFrame(graphics, 7, 50, 226, 260, false, 16777215);
            // Shift binds looser than division, so this is (screenHeight / 7) * 2: 90 for a 320 px
            // screen.
            int imageY = screenHeight / 7 << 1;
            resetClip();
            // `a - b >> 1` is (a - b) / 2 here, which centres the image; anchor 20 is Graphics.TOP
            // | LEFT.
            screenGraphics.drawImage(boardImage, screenWidth - boardImage.getWidth() >> 1, imageY, 20);
            drawMessage();
            return;
        }
        case 5:
            GameState.drawFrame(graphics, 7, 50, 226, 260, false, 16777215);
            drawMessage();
            break;
        case 6:
            return;
        case 7:
            drawBoard();
            return;
        case 8:
            drawBoard();
            return;
        default:
            break;
        }
    }

    /**
     * Skips exactly one tick after construction. Any initPhase other than -1 or 0 keeps setting
     * GameState.waitTicks and never updates.
     */
    public final void tick() {
        if (this.initPhase != 0) {
            if (this.initPhase == -1) {
                this.initPhase = 0;
                return;
            }
            GameState.waitTicks = 40;
            return;
        }
        this.update();
    }

    /**
     * Per-tick logic for the current screenState. During play (state 2) it returns without
     * clearing keys, so held keys stay visible to isKeyDown on the next tick.
     */
    private void update() {
        switch (screenState) {
        case 0:
            screenWidth = 240;
            screenHeight = 320;
            boardAreaWidth = 239;
            // The playable area ends 2 px above the bottom bar. Every board and clue clip uses it
            // as its lower edge.
            gameAreaBottom = 320 - GameState.bars[0].height - 2;
            topMargin = 63;
            return;
        case 2:
            resetClip();
            if (!confirmFlag && !gameOver && confirmStep == 0) {
                int step = cellSize;
                // fillHeld stays set after a wrong fill, so one long press cannot cost more than
                // one move.
                if (!fillHeld && GameState.isKeyDown(16448)) {
                    if (getCell(cursorCol, cursorRow) == 0) {
                        if (solutionGrid[cursorCol][cursorRow] == 1) {
                            setCell(cursorCol, cursorRow, 1);
                            if (isLineSolved(cursorCol, true)) {
                                colSolved[cursorCol] = true;
                            }

                            if (isLineSolved(cursorRow, false)) {
                                rowSolved[cursorRow] = true;
                            }

                            drawPreview(false);
                            // The puzzle is complete once every solution cell is filled. Crossed
                            // or empty cells elsewhere do not matter.
                            boolean complete = true;

                            search:
                            for (int col = 0; col < gridCols; ++col) {
                                for (int row = 0; row < gridRows; ++row) {
                                    if (solutionGrid[col][row] == 1 && userGrid[col][row] != solutionGrid[col][row]) {
                                        complete = false;
                                        break search;
                                    }
                                }
                            }

                            if (complete) {
                                confirmStep = 1;
                                confirmFlag = true;
                            }

                            GameState.particles[GameState.nextParticleIndex()].spawn(cursorCol, cursorRow, (byte) 1, 10, 2);
                        } else {
                            GameState.particles[GameState.nextParticleIndex()].spawn(cursorCol, cursorRow, (byte) 0, cellSize, cellSize / 5);
                            setCell(cursorCol, cursorRow, 2);
                            GameView.vibrate(500);
                            fillHeld = true;
                            flashTicks = 0;
                            ++mistakes;
                            // movesLeft is clamped at 0 so the status bar never shows a negative
                            // count.
                            if (--movesLeft < 1) {
                                movesLeft = 0;
                                gameOver = true;
                            }
                        }

                        updateHints();
                    }
                }

                if (flashTicks < 5) {
                    ++flashTicks;
                    flashOn = true;
                } else {
                    flashOn = false;
                }

                if (fillHeld && !GameState.isKeyDown(16448)) {
                    fillHeld = false;
                }

                if (GameState.isKeyDown(16)) {
                    // The first tick of a press only picks a mode from the cell under the cursor:
                    // empty gives cross-drag, crossed gives clear-drag, filled gives none yet.
                    // Cells change only on later ticks while the key is still held.
                    if (dragMode == 0) {
                        if (getCell(cursorCol, cursorRow) == 0) {
                            dragMode = dragCross;
                        }

                        if (getCell(cursorCol, cursorRow) == 2) {
                            dragMode = dragClear;
                        }
                    } else if (getCell(cursorCol, cursorRow) != 1) {
                        if (dragMode == dragCross) {
                            setCell(cursorCol, cursorRow, 2);
                            // One particle per newly crossed cell, not one per tick spent on it.
                            if (cursorCol != lastMarkCol || cursorRow != lastMarkRow) {
                                GameState.particles[GameState.nextParticleIndex()].spawn(cursorCol, cursorRow, (byte) 4, 10, 2);
                                lastMarkCol = cursorCol;
                                lastMarkRow = cursorRow;
                            }
                        }

                        if (dragMode == dragClear) {
                            setCell(cursorCol, cursorRow, 0);
                        }

                        updateHints();
                    }
                }

                if (!GameState.isKeyDown(16)) {
                    dragMode = 0;
                }

                // Only the first direction found in this chain moves the cursor in a tick. The
                // last four key masks move both axes, and each axis stops at its own edge on its
                // own.
                if (!fillHeld) {
                    if (!GameState.isKeyPressed(4) && !GameState.isKeyRepeated(4)) {
                        if (!GameState.isKeyPressed(8) && !GameState.isKeyRepeated(8)) {
                            if (!GameState.isKeyPressed(1) && !GameState.isKeyRepeated(1)) {
                                if (!GameState.isKeyPressed(2) && !GameState.isKeyRepeated(2)) {
                                    if (!GameState.isKeyPressed(256) && !GameState.isKeyRepeated(256)) {
                                        if (!GameState.isKeyPressed(512) && !GameState.isKeyRepeated(512)) {
                                            if (!GameState.isKeyPressed(1024) && !GameState.isKeyRepeated(1024)) {
                                                if (GameState.isKeyPressed(2048) || GameState.isKeyRepeated(2048)) {
                                                    // The bound is (gridCols - 1) * cellSize, so the
                                                    // largest pixelX is the last column. For example, 15
                                                    // columns of 10 px allow at most 140.
                                                    if (pixelX < (gridCols - 1) * cellSize) {
                                                        pixelX += step;
                                                    }

                                                    if (pixelY < (gridRows - 1) * cellHeight) {
                                                        pixelY += step;
                                                    }
                                                }
                                            } else {
                                                if (pixelX > 0) {
                                                    pixelX -= step;
                                                }

                                                if (pixelY < (gridRows - 1) * cellHeight) {
                                                    pixelY += step;
                                                }
                                            }
                                        } else {
                                            if (pixelX < (gridCols - 1) * cellSize) {
                                                pixelX += step;
                                            }

                                            if (pixelY > 0) {
                                                pixelY -= step;
                                            }
                                        }
                                    } else {
                                        if (pixelX > 0) {
                                            pixelX -= step;
                                        }

                                        if (pixelY > 0) {
                                            pixelY -= step;
                                        }
                                    }
                                } else if (pixelY < (gridRows - 1) * cellHeight) {
                                    pixelY += step;
                                }
                            } else if (pixelY > 0) {
                                pixelY -= step;
                            }
                        } else if (pixelX < (gridCols - 1) * cellSize) {
                            pixelX += step;
                        }
                    } else if (pixelX > 0) {
                        pixelX -= step;
                    }
                }
            }

            // A zoom moves cellSize by zoomStep every tick until it reaches the target. Each step
            // rebuilds the layout and puts the cursor back on the same cell.
            if (targetCellSize != cellSize) {
                // Snaps to the minimum when a negative step would jump past the target. For
                // example, with min 10, step -2 from 21 goes 19 … 11, and 11 < 12 snaps straight
                // to 10.
                if (zoomStep < 0 && cellSize < targetCellSize - zoomStep) {
                    zoomStep = 0;
                    cellSize = minCellSize;
                    cellHeight = minCellSize;
                    targetCellSize = cellSize;
                }

                cellSize += zoomStep;
                cellHeight += zoomStep;
                buildClueTables();
                pixelX = cursorCol * cellSize;
                pixelY = cursorRow * cellHeight;
                clampCamera();
            } else if (GameState.isKeyPressed(4096)) {
                // Each press adds 5 until the target reaches maxCellSize - 1, then zooms back to
                // the minimum. With min 10 and max 20: 10, 15, 20, then back to 10. The target
                // never exceeds maxCellSize + 3, which tileImages (length 2 * max + 3) covers.
                if (targetCellSize >= minCellSize && targetCellSize < maxCellSize - 1) {
                    zoomStep = 1;
                    targetCellSize += 5;
                } else {
                    zoomStep = -2;
                    targetCellSize = minCellSize;
                }
            }

            if (GameState.isShortcut(0)) {
                drawPreview(false);
                confirmStep = 1;
                confirmFlag = true;
                // Completes the puzzle at once. 1800000 ms is 30 minutes, which is added to the
                // recorded time.
                startTime -= 1800000L;
                return;
            }

            // The steps run in the order 1, 2, 3, 5, 4: zoom out, copy the solution, slide to
            // centre, reveal the picture, zoom to the finish size.
            if (confirmFlag) {
                switch (confirmStep) {
                case 1:
                    zoomStep = -1;
                    targetCellSize = cellSizeRanges[puzzleType << 1];
                    if (cellSize <= targetCellSize) {
                        confirmStep = 2;
                        if (confirmFlag) {
                            // alreadySolved must be read before the bit is set, or a first solve
                            // would count as a repeat. The statistics here run only once, on the
                            // tick the zoom-out ends.
                            alreadySolved = (solvedFlags[levelIndex] & 2 << subLevel) != 0;
                            solvedFlags[levelIndex] |= 2 << subLevel;
                            ++puzzlesSolved;
                            totalMistakes += mistakes;
                            lastTime = System.currentTimeMillis() - startTime;
                            totalTime += lastTime;
                            ScoreTable.addTime((int) lastTime);
                            GameState.resetInput();
                            GameView.doActionWithValue(3, 6);
                            GameState.selection = -1;
                        }
                    }
                    break;
                case 2:
                    // Fresh solved arrays return the clue fonts to normal, and copying the
                    // solution replaces every cross and blank with the picture.
                    colSolved = new boolean[gridCols];
                    rowSolved = new boolean[gridRows];
                    for (int row = 0; row < gridRows; ++row) {
                        for (int col = 0; col < gridCols; ++col) {
                            userGrid[col][row] = solutionGrid[col][row];
                        }
                    }
                    useFade = true;
                    // Distance the board must move left to centre the grid alone. If it is
                    // negative, step 3 skips the slide at once.
                    boardMargin = boardX - (screenWidth - gridCols * cellSize >> 1);
                    pixelX = 0;
                    pixelY = 0;
                    confirmStep = 3;
                    break;
                case 3:
                    // Each tick moves 3 px and adds 4 % fade. A margin of 40 gives 13 moves (39
                    // px, fade 52) before the fade jumps to 100.
                    if ((boardMargin -= 3) >= 0) {
                        boardX -= 3;
                        zoomAlpha += 4;
                        break;
                    }
                    revealHeight = 0;
                    zoomAlpha = 100;
                    buildBoardImage(spriteFrames[getLevelOffset()], cellSize);
                    confirmStep = 5;
                    break;
                case 4:
                    zoomStep = -1;
                    // Shrinks one pixel per tick toward this puzzle type's finish size. The
                    // picture is rebuilt at every size so it always matches the grid.
                    targetCellSize = finishSizes[puzzleType];
                    boardImage = null;
                    buildBoardImage(spriteFrames[getLevelOffset()], cellSize);
                    if (cellSize == targetCellSize) {
                        if (puzzleType != 2 && puzzleType != 3) {
                            String timeLabel = GameState.texts[312] + " ";
                            String movesLabel = GameState.texts[313] + " ";
                            // Same index layout as bestTimes. Only puzzle types other than 2 and 3
                            // keep records.
                            int recordIndex = levelIndex * 10 + subLevel;
                            // keep the record unless this puzzle was solved before at least as fast
                            if (!(alreadySolved && lastTime >= bestTimes[recordIndex])) {
                                bestTimes[recordIndex] = (int) lastTime;
                                bestMoves[recordIndex] = movesLeft;
                            }

                            String title = GameState.texts[levelIndex * 5 + 314 + subLevel];
                            setMessage((!"".equals(title) ? title + "\n" : "") + GameState.texts[309] + "\n" + timeLabel
                                    + formatTime(lastTime) + "\n" + movesLabel + movesLeft);
                            GameState.textOffset = 0;
                        } else {
                            setMessage(GameState.texts[309]);
                        }

                        GameState.clearKeys();
                        screenState = 4;
                        ScoreTable.state = 3;
                        GameState.clearKeys();
                    }
                    break;
                case 5:
                    // The reveal grows by one cell row per tick. With 10 rows of 10 px it ends
                    // when revealHeight reaches 110, after 11 ticks.
                    if ((revealHeight += cellHeight) > gridRows * cellHeight + 1) {
                        confirmStep = 4;
                    }
                    break;
                default:
                    break;
                }
            }

            // The cursor cell follows the pixel position, so it also updates after zoom and solve
            // steps.
            cursorCol = pixelX / cellSize;
            cursorRow = pixelY / cellHeight;
            // The camera eases toward the position that centres the cursor, by scrollStep pixels
            // per tick.
            if (cameraX < clampScrollX()) {
                cameraX += scrollStep;
            }

            if (cameraX > clampScrollX()) {
                cameraX -= scrollStep;
            }

            if (cameraY < clampScrollY()) {
                cameraY += scrollStep;
            }

            if (cameraY > clampScrollY()) {
                cameraY -= scrollStep;
            }

            // Uses the slower quarter-cell step while the cursor is at least two cells from the
            // left and top edges of the view and three from the right and bottom edges; otherwise
            // it uses half a cell.
            if (pixelX - viewWidth + cellSize * 3 <= cameraX && pixelY - viewHeightPx + cellHeight * 3 <= cameraY
                    && pixelX - (cellSize << 1) >= cameraX && pixelY - (cellHeight << 1) >= cameraY) {
                scrollStep = cellSize / 4;
            } else {
                scrollStep = cellSize / 2;
            }

            // Hard limits after the easing: the cursor cell is always fully inside the view, and
            // the camera never goes below 0.
            if (pixelX - viewWidth + cellSize > cameraX) {
                cameraX = pixelX - viewWidth + cellSize;
            }

            if (pixelX < cameraX) {
                cameraX = pixelX;
            }

            if (pixelY - viewHeightPx + cellHeight > cameraY) {
                cameraY = pixelY - viewHeightPx + cellHeight;
            }

            if (pixelY < cameraY) {
                cameraY = pixelY;
            }

            if (cameraX < 0) {
                cameraX = 0;
            }

            if (cameraY < 0) {
                cameraY = 0;
            }

            // Assumes the particle pool holds at least 150 entries. Particles in state 1 are
            // removed once the puzzle is won or lost.
            for (int index = 0; index < 150; ++index) {
                GameState.particles[index].update();
                if ((confirmFlag || gameOver) && GameState.particles[index].state == 1) {
                    GameState.particles[index].state = 0;
                }
            }

            // Losing a type 2 puzzle is not counted in puzzlesFailed. The break falls through to
            // clearKeys below.
            if (gameOver) {
                GameView.doActionWithValue(3, 6);
                if (puzzleType != 2) {
                    ++puzzlesFailed;
                }

                zoomStep = -2;
                targetCellSize = minCellSize;
                setMessage(GameState.texts[310]);
                screenState = 5;
                GameView.doActionWithValue(3, 1);
                GameState.selection = -1;
                ScoreTable.state = 3;
                break;
            }

            return;
        case 4:
            if (GameState.isKeyPressed(16) || GameState.isKeyPressed(64)) {
                confirmFlag = false;
                gameOver = false;
                GameState.setState(GameState.menuState);
            }
            GameState.clearKeys();
            return;
        case 5:
            if (!GameState.isKeyPressed(16) && !GameState.isKeyPressed(64)) {
                break;
            }
            engine.onPuzzleFailed();
            GameState.setState(GameState.menuState);
            break;
        case 6:
            return;
        case 7:
            return;
        case 8:
            return;
        default:
            return;
        }

        GameState.clearKeys();
    }

    private static void resetClip() {
        screenGraphics.setClip(0, 0, screenWidth, screenHeight);
    }

    private static void drawBoard() {
        resetClip();
        screenGraphics.setColor(palettes[0][0]);
        if (useFade) {
            screenGraphics.setColor(blendColor(palettes[0][0], 0, zoomAlpha));
        }

        if (confirmFlag) {
            screenGraphics.fillRect(0, 0, screenWidth, screenHeight);
        }

        screenGraphics.setClip(0, 0, screenWidth, gameAreaBottom);
        Graphics graphics = screenGraphics;
        // Splits the camera into first visible cell and pixel offset. cameraX 47 with 15 px cells
        // gives column 3, drawn 2 px left of boardX.
        int firstCol = cameraX / cellSize;
        int firstRow = cameraY / cellHeight;
        int offsetX = cameraX % cellSize;
        int offsetY = cameraY % cellHeight;
        // One extra pixel each way so the right and bottom grid lines stay inside the clip.
        graphics.setClip(boardX, boardY, viewWidth + 1, viewHeightPx + 1);
        if (confirmFlag) {
            graphics.setClip(boardX, boardY, cellSize * gridCols, cellHeight * gridRows);
        }

        graphics.setColor(palettes[0][gridBackIndex]);
        graphics.fillRect(boardX, boardY, cellSize * gridCols, cellHeight * gridRows);
        int cellY = 0;
        int rowCount = maxVisibleRows + 1;
        if (confirmFlag) {
            rowCount = cellHeight * gridRows;
        }

        // One row and column more than fit are drawn to cover the partly visible cell at the far
        // edge. getCell returns -1 past the grid, so those cells draw nothing.
        for (int row = 0; row < rowCount; ++row) {
            for (int col = 0; col < maxVisibleCols + 1; ++col) {
                int cell = getCell(col + firstCol, row + firstRow);
                int cellX = boardX + col * cellSize - offsetX;
                cellY = boardY + row * cellHeight - offsetY;
                switch (cell) {
                case 1:
                    if (confirmStep != 4) {
                        // Drawn 1 px in from the cell corner, inside the grid line. At step 4 only
                        // the revealed picture shows, so tiles are skipped.
                        graphics.drawImage(tileImages[cellSize], cellX + 1, cellY + 1, 20);
                    }
                    break;
                case 2: {
                    graphics.setColor(crossColor);
                    // Each diagonal is three parallel lines, inset 2 px from the cell edges.
                    int left = cellX + 2;
                    int top = cellY + 2;
                    int right = cellX + cellSize - 2;
                    int bottom = cellY + cellHeight - 2;
                    int rightEdge = cellX + cellSize - 2;
                    graphics.drawLine(left, top, right, bottom);
                    graphics.drawLine(left + 1, top, right, bottom - 1);
                    graphics.drawLine(left, top + 1, right - 1, bottom);
                    graphics.drawLine(rightEdge, top, left, bottom);
                    graphics.drawLine(rightEdge - 1, top, left, bottom - 1);
                    graphics.drawLine(rightEdge, top + 1, left + 1, bottom);
                    break;
                }
                default:
                    break;
                }

                // Grid lines are drawn after the cell contents so they stay on top of the tiles.
                graphics.setColor(gridLineColor);
                graphics.drawLine(cellX, boardY, cellX, boardY + cellHeight * gridRows);
            }

            graphics.setColor(gridLineColor);
            graphics.drawLine(boardX, cellY, boardX + cellSize * gridCols, cellY);
        }

        // thicker lines every five cells
        graphics.setColor(0);
        for (int row = 0; row < maxVisibleRows + 1; ++row) {
            for (int col = 0; col < maxVisibleCols + 1; ++col) {
                if ((col + firstCol) % 5 == 0) {
                    int lineX = boardX + col * cellSize - offsetX;
                    graphics.drawLine(lineX, boardY, lineX, boardY + cellHeight * gridRows);
                }
            }

            if ((row + firstRow) % 5 == 0) {
                int lineY = boardY + row * cellHeight - offsetY;
                graphics.drawLine(boardX, lineY, boardX + cellSize * gridCols, lineY);
            }
        }

        int lineHeight = TextRenderer.lineHeights[4] + 1;
        int font = 4;
        graphics.setClip(0, boardY, boardX, viewHeightPx);
        for (int row = 0; row < maxVisibleRows + 1; ++row) {
            int gridRow = row + firstRow;
            if (gridRow > -1 && gridRow < rowClues.length) {
                int rowY = boardY + row * cellHeight - offsetY;
                // Stripes follow the absolute row number, so they do not shift while scrolling.
                if ((row + firstRow) % 2 == 0) {
                    graphics.setColor(palettes[0][0]);
                    if (useFade) {
                        graphics.setColor(blendColor(palettes[0][0], 0, zoomAlpha));
                    }
                } else {
                    graphics.setColor(palettes[0][altRowIndex]);
                    if (useFade) {
                        graphics.setColor(blendColor(palettes[0][altRowIndex], 0, zoomAlpha));
                    }
                }

                if (isPlaying() && cursorRow == row + firstRow) {
                    if (flashOn) {
                        graphics.setColor(crossColor);
                    } else {
                        graphics.setColor(cursorColor);
                    }
                }

                graphics.fillRect(boardX - clueWidth, rowY, clueWidth, cellHeight);
                if (rowSolved[gridRow]) {
                    font = 14;
                }

                if (!useFade && row < gridRows) {
                    int textWidth = 0;
                    // Walks the clues from last to first so the last clue sits against boardX -
                    // clueMargin and each earlier one is placed to its left. The trailing 0 slots
                    // are skipped.
                    for (int index = rowClues[row].length - 1; index > -1; --index) {
                        if (!rowSolved[gridRow]) {
                            if (isBitSet(rowHintMask[gridRow], index)) {
                                font = 14;
                            } else {
                                font = 4;
                            }

                            if (confirmFlag) {
                                font = 4;
                            }
                        }

                        if (rowClues[gridRow][index] != 0) {
                            String text = rowClues[gridRow][index] + " ";
                            textWidth += TextRenderer.stringWidth(font, text);
                            TextRenderer.drawString(font, graphics, text, boardX - clueMargin - textWidth,
                                    rowY + (cellHeight - lineHeight >> 1), 20);
                        } else if (index == 0) {
                            TextRenderer.drawString(font, graphics, "0 ", boardX - clueMargin,
                                    rowY + (cellHeight - lineHeight >> 1), 24);
                        }
                    }
                }
            }
        }

        graphics.setClip(boardX - clueWidth, topMargin, gridCols * cellSize + clueWidth, gridRows * cellHeight + boardY - topMargin);
        for (int col = 0; col < maxVisibleCols + 1; ++col) {
            int gridCol = col + firstCol;
            if (gridCol > -1 && gridCol < colClues.length) {
                int colX = boardX + col * cellSize - offsetX;
                if ((col + firstCol) % 2 == 0) {
                    graphics.setColor(palettes[0][0]);
                    if (useFade) {
                        graphics.setColor(blendColor(palettes[0][0], 0, zoomAlpha));
                    }
                } else {
                    graphics.setColor(palettes[0][altRowIndex]);
                    if (useFade) {
                        graphics.setColor(blendColor(palettes[0][altRowIndex], 0, zoomAlpha));
                    }
                }

                if (isPlaying() && cursorCol == col + firstCol) {
                    if (flashOn) {
                        graphics.setColor(crossColor);
                    } else {
                        graphics.setColor(cursorColor);
                    }
                }

                graphics.fillRect(colX, 0, cellSize, boardY);
                if (colSolved[gridCol]) {
                    font = 14;
                }

                if (!useFade && col < gridCols) {
                    int index = 0;
                    // Index 0 (the bottom run) is drawn nearest the board and each next index one
                    // line higher. The list stops at the first 0.
                    while (index < colClues[col].length) {
                        if (!colSolved[gridCol]) {
                            if (isBitSet(colHintMask[gridCol], index)) {
                                font = 14;
                            } else {
                                font = 4;
                            }

                            if (confirmFlag) {
                                font = 4;
                            }
                        }

                        // Centred using the width in font 4 even when the highlighted font draws
                        // the text.
                        int textX = cellSize - TextRenderer.stringWidth(4, "" + colClues[gridCol][index]) >> 1;
                        if (colClues[gridCol][index] != 0) {
                            TextRenderer.drawString(font, screenGraphics, "" + colClues[gridCol][index], colX + textX,
                                    boardY - lineHeight - index * lineHeight - clueGap, 20);
                            ++index;
                            continue;
                        }

                        int zeroX = cellSize - TextRenderer.stringWidth(4, "0") >> 1;
                        if (index == 0) {
                            TextRenderer.drawString(font, graphics, "0", colX + zeroX, boardY - lineHeight - clueGap, 20);
                        }
                        break;
                    }
                }
            }
        }

        resetClip();
        if (screenState != 6 && screenState != 7 && !confirmFlag) {
            if (screenState == 5) {
                GameState.drawSoftKeys(screenGraphics, 2);
            } else {
                GameState.drawSoftKeys(screenGraphics, 36);
            }
        }

        resetClip();
        // Centres the preview in the clue column horizontally and in the band between topMargin
        // and boardY vertically; topMargin is added back when drawing.
        int previewLeft = boardX - clueWidth + (clueWidth - gridCols * tileSize >> 1);
        int previewTop = boardY - topMargin - previewImage.getHeight() >> 1;
        screenGraphics.setClip(boardX - clueWidth, topMargin, gridCols * cellSize + clueWidth, gridRows * cellHeight + boardY - topMargin);
        screenGraphics.setColor(palettes[0][altRowIndex]);
        if (useFade) {
            screenGraphics.setColor(blendColor(palettes[0][altRowIndex], 0, zoomAlpha));
        }

        screenGraphics.fillRect(boardX - clueWidth, 0, clueWidth, boardY);
        if (!useFade) {
            screenGraphics.drawImage(previewImage, previewLeft, previewTop + topMargin, 20);
        }

        screenGraphics.setClip(0, 0, screenWidth, gameAreaBottom);
        screenGraphics.setColor(0);
        screenGraphics.drawRect(boardX - clueWidth, topMargin, gridCols * cellSize + clueWidth, gridRows * cellHeight + boardY - topMargin);
        resetClip();
        if (isPlaying()) {
            // The cursor frame reaches cellSize / 5 past each side of the cell. With 15 px cells
            // it is 3 px thick and 21 px wide, and its shadow is offset 2 px, or 1 px when the
            // frame is 1 px thick.
            int frameX = boardX + pixelX - cameraX - cellSize / 5;
            int frameY = boardY + pixelY - cameraY - cellHeight / 5;
            int thickness = cellSize / 5;
            int shadow = 2;
            if (thickness == 1) {
                shadow = 1;
            }

            int frameWidth = cellSize + (cellSize / 5 << 1);
            int frameHeight = cellHeight + (cellHeight / 5 << 1);
            screenGraphics.setColor(0);
            screenGraphics.fillRect(shadow + frameX, shadow + frameY, thickness, frameHeight);
            screenGraphics.fillRect(shadow + frameX + frameWidth - thickness, shadow + frameY, thickness, frameHeight);
            screenGraphics.fillRect(shadow + frameX + thickness, shadow + frameY, frameWidth - (thickness << 1), thickness);
            screenGraphics.fillRect(shadow + frameX + thickness, shadow + frameY + frameHeight - thickness, frameWidth - (thickness << 1), thickness);
            screenGraphics.setColor(cursorColor);
            screenGraphics.fillRect(frameX, frameY, thickness, frameHeight);
            screenGraphics.fillRect(frameX + frameWidth - thickness, frameY, thickness, frameHeight);
            screenGraphics.fillRect(frameX + thickness, frameY, frameWidth - (thickness << 1), thickness);
            screenGraphics.fillRect(frameX + thickness, frameY + frameHeight - thickness, frameWidth - (thickness << 1), thickness);
        }

        screenGraphics.setColor(cursorColor);
        if (useFade) {
            screenGraphics.setColor(blendColor(cursorColor, 0, zoomAlpha));
        }

        // visible part of the board inside the preview
        int viewLeft = cameraX / cellSize * tileSize;
        int viewTop = cameraY / cellHeight * tileSize;
        screenGraphics.drawRect(previewLeft + viewLeft - 1, previewTop + viewTop + topMargin - 1, maxVisibleCols * tileSize + 1, maxVisibleRows * tileSize + 1);
        if (isPlaying()) {
            screenGraphics.setColor(cursorColor);
            if (useFade) {
                screenGraphics.setColor(blendColor(cursorColor, 0, zoomAlpha));
            }

            screenGraphics.fillRect(previewLeft + cursorCol * tileSize, previewTop + cursorRow * tileSize + topMargin, tileSize, tileSize);
        }

        for (int index = 0; index < 150; ++index) {
            GameState.particles[index].paint(screenGraphics);
        }

        drawStatusBar();
    }

    /**
     * Reads the puzzle, sets the zoom limits, tiles and preview, pre-crosses lines that have no
     * filled cell and resets the animation state. It ends in screenState 0.
     */
    public static void loadLevel(int level, int sub) {
        levelIndex = level;
        subLevel = sub;
        levelProgress = 0;
        int tableIndex = level + level;
        puzzleType = levelTable[tableIndex];
        spriteFrames = null;
        int resourceId = 0;
        switch (puzzleType) {
        case 0:
            resourceId = 65950 + levelTable[tableIndex + 1] * 10 + sub;
            break;
        case 1:
            resourceId = 65945 + levelTable[tableIndex + 1] * 10 + sub;
            break;
        case 2:
            resourceId = 65955 + levelTable[tableIndex + 1] * 10 + sub;
            break;
        default:
            break;
        }

        levelCode = resourceId;
        ++puzzlesStarted;
        mistakes = 0;

        try {
            byte[] data = ResourceLoader.load(resourceId);
            DataInputStream stream = new DataInputStream(new ByteArrayInputStream(data));
            short size = stream.readShort();
            // Puzzles are square; the data holds a single size for both sides.
            userGrid = new int[size][size];
            solutionGrid = new int[size][size];
            gridCols = userGrid.length;
            gridRows = userGrid[0].length;
            int row = 0;
            short rowBits;
            // one bit mask per row, terminated by -1
            while ((rowBits = stream.readShort()) != -1) {
                for (int col = 0; col < gridCols; ++col) {
                    // Bit col of a row mask marks a filled solution cell. A row whose mask reads
                    // as -1 would end the list, so the data must not contain one.
                    if ((rowBits & 1 << col) == 1 << col) {
                        solutionGrid[col][row] = 1;
                    }
                }
                ++row;
            }
            stream.close();
        } catch (Exception e) {
            System.out.println("LoadPuzzle error " + e);
        }

        confirmFlag = false;
        useFade = false;
        confirmStep = 0;
        boardMargin = 0;
        revealHeight = 0;
        zoomAlpha = 0;
        // The zoom limits must be set before loadTiles, which sizes the tile cache from them.
        minCellSize = cellSizeRanges[puzzleType << 1];
        maxCellSize = cellSizeRanges[(puzzleType << 1) + 1];
        cellSize = minCellSize;
        cellHeight = minCellSize;
        targetCellSize = cellSize;
        loadTiles(levelIndex);
        tileSize = tileSizes[puzzleType];
        previewImage = Image.createImage(gridCols * tileSize, gridRows * tileSize);
        previewGraphics = previewImage.getGraphics();
        previewGraphics.setColor(palettes[0][previewBackIndex]);
        previewGraphics.fillRect(0, 0, gridCols * tileSize, gridRows * tileSize);
        buildClueTables();
        // The cursor starts on the middle cell: column 7 of 15.
        pixelX = gridCols / 2 * cellSize;
        pixelY = gridRows / 2 * cellHeight;
        cursorCol = pixelX / cellSize;
        cursorRow = pixelY / cellHeight;
        clampCamera();
        colSolved = new boolean[gridCols];
        rowSolved = new boolean[gridRows];
        colHintMask = new byte[gridCols];
        rowHintMask = new byte[gridRows];

        // lines without any filled cell are crossed out at once
        for (int col = 0; col < colClues.length; ++col) {
            if (colClues[col][0] == 0) {
                colSolved[col] = true;

                for (int row = 0; row < gridRows; ++row) {
                    userGrid[col][row] = 2;
                }
            }
        }

        for (int row = 0; row < rowClues.length; ++row) {
            if (rowClues[row][0] == 0) {
                rowSolved[row] = true;

                for (int col = 0; col < gridCols; ++col) {
                    userGrid[col][row] = 2;
                }
            }
        }

        // The first level allows 9 wrong fills, the next two allow 8 and all later ones allow 6.
        switch (levelIndex) {
        case 0:
            movesLeft = 9;
            break;
        case 1:
        case 2:
            movesLeft = 8;
            break;
        default:
            movesLeft = 6;
            break;
        }

        levelTicks = 0;
        flashOn = false;
        confirmFlag = false;
        gameOver = false;

        for (int index = 0; index < 150; ++index) {
            if (GameState.particles[index] != null) {
                GameState.particles[index].reset();
                GameState.particles[index].age = 0;
            }
        }

        boardImage = null;
        boardGraphics = null;
        int type = levelTable[levelIndex << 1];
        if (type != puzzleType || spriteFrames == null) {
            switch (type) {
            case 0:
                spriteFrames = new SpriteSheet(ResourceLoader.load(65943)).split(15, 15);
                break;
            case 1:
                spriteFrames = new SpriteSheet(ResourceLoader.load(65942)).split(10, 10);
                break;
            case 2:
                spriteFrames = new SpriteSheet(ResourceLoader.load(65944)).split(5, 5);
                break;
            default:
                break;
            }
        }

        puzzleType = type;
        screenState = 0;
    }

    /**
     * Builds the tiles once per level index; later calls for the same level return at once.
     */
    private static void loadTiles(int level) {
        if (levelIndex == loadedTilesFor) {
            return;
        }
        loadedTilesFor = level;
        // Room for every size a zoom can reach. With max 20 the cache has 43 entries, and cellSize
        // never drops below the minimum, so entries under minCellSize - 2 may stay empty.
        int count = (maxCellSize << 1) + 3;
        GameState.loadingTick();
        int resourceId = 65941;
        try {
            tileImages = new Image[count];
            SpriteSheet sheet = new SpriteSheet(ResourceLoader.load(resourceId));
            // Sizes 9, 13, 14, 17 and 19 are skipped here because they are filled from their own
            // resources below. The two lists must stay in step.
            for (int size = minCellSize - 2; size < tileImages.length; ++size) {
                switch (size) {
                case 9:
                case 13:
                case 14:
                case 17:
                case 19:
                    break;
                default:
                    tileImages[size] = makeScaledImage(sheet, size, size, 0);
                    break;
                }
                GameState.loadingTick();
            }
            // these sizes have their own drawn tiles
            tileImages[9] = makeColorImage(new SpriteSheet(ResourceLoader.load(resourceId - 4)), 0);
            GameState.loadingTick();
            tileImages[13] = makeColorImage(new SpriteSheet(ResourceLoader.load(resourceId - 3)), 0);
            GameState.loadingTick();
            tileImages[14] = makeColorImage(new SpriteSheet(ResourceLoader.load(resourceId - 2)), 0);
            GameState.loadingTick();
            tileImages[17] = makeColorImage(new SpriteSheet(ResourceLoader.load(resourceId - 1)), 0);
            GameState.loadingTick();
            tileImages[19] = makeColorImage(new SpriteSheet(ResourceLoader.load(resourceId)), 0);
            GameState.loadingTick();
        } catch (Exception e) {
            System.out.println("LoadTiles error " + e);
        }
    }

    /**
     * Index into spriteFrames for the current puzzle: resource group * 10 + sub level (group 2,
     * sub 3 gives 23), or just the sub level for type 3.
     */
    private static int getLevelOffset() {
        int offset = 0;
        switch (puzzleType) {
        case 0:
            offset = levelCode - 65950;
            break;
        case 1:
            offset = levelCode - 65945;
            break;
        case 2:
            offset = levelCode - 65955;
            break;
        case 3:
            offset = subLevel;
            break;
        default:
            break;
        }

        return offset;
    }

    /**
     * Rebuilds the clue tables and the whole layout from solutionGrid and the current cellSize, so
     * it must run again after every zoom step.
     */
    private static void buildClueTables() {
        int[][] colRuns = new int[solutionGrid.length][];

        for (int col = 0; col < solutionGrid.length; ++col) {
            // A line of n cells holds at most (n + 1) / 2 runs. n / 2 + 1 slots always leave room
            // for them, and unused slots stay 0 to end the list.
            colRuns[col] = new int[solutionGrid.length / 2 + 1];
        }

        for (int col = 0; col < solutionGrid.length + 1; ++col) {
            int run = 0;
            int count = 0;

            // Scans each column bottom to top and goes one row past the top. getSolution returns
            // -1 there, which closes a run touching the top edge. A column 1, 1, 0, 1 from top to
            // bottom gives runs 1, 2.
            for (int row = solutionGrid[0].length - 1; row > -2; --row) {
                if (getSolution(col, row) == 1) {
                    ++run;
                } else if (getSolution(col, row + 1) == 1) {
                    colRuns[col][count] = run;
                    run = 0;
                    ++count;
                }
            }
        }

        colClues = colRuns;
        int[][] rowRuns = new int[solutionGrid.length][];

        for (int row = 0; row < solutionGrid.length; ++row) {
            rowRuns[row] = new int[solutionGrid.length / 2 + 1];
        }

        for (int row = 0; row < solutionGrid[0].length + 1; ++row) {
            int run = 0;
            int count = 0;

            // Goes one column past the right edge so a run touching it is closed. Row 0 1 1 0 1
            // gives runs 2, 1.
            for (int col = 0; col < solutionGrid.length + 1; ++col) {
                if (getSolution(col, row) == 1) {
                    ++run;
                } else if (getSolution(col - 1, row) == 1) {
                    rowRuns[row][count] = run;
                    run = 0;
                    ++count;
                }
            }
        }

        rowClues = rowRuns;
        int widest = 0;

        for (int row = 0; row < rowClues.length; ++row) {
            String text = "";
            int index = 0;
            while (index < rowClues[row].length) {
                if (rowClues[row][index] != 0) {
                    text = text + rowClues[row][index] + " ";
                    ++index;
                    continue;
                }

                if (index == 0) {
                    text = "0 ";
                }
                break;
            }

            if (TextRenderer.stringWidth(4, text) > widest) {
                widest = TextRenderer.stringWidth(4, text);
            }
        }

        // The clue column is at least the preview width plus 6 px, so the preview always fits in
        // the corner above the row clues.
        clueWidth = widest + (clueMargin << 1);
        clueWidth = Math.max(clueWidth, gridCols * tileSize + 6);
        int totalWidth = clueWidth + gridCols * cellSize;
        if (totalWidth < boardAreaWidth) {
            // Centres clues plus grid when they fit; otherwise the grid starts right after the
            // clues and scrolls. At step 4 the grid alone is centred.
            boardX = (boardAreaWidth - totalWidth >> 1) + clueWidth;
        } else {
            boardX = clueWidth;
        }

        if (confirmStep == 4) {
            boardX = boardAreaWidth - gridCols * cellSize >> 1;
        }

        // The board starts below whichever is taller, the column clue stack or the preview.
        boardY = Math.max(maxClueHeight() + (clueGap << 1) + topMargin, gridRows * tileSize + topMargin + 6);
        viewWidth = boardAreaWidth - boardX;
        viewHeightPx = gameAreaBottom - boardY;
        // Rounds up, so a partly visible cell counts: a 150 px view with 20 px cells gives 8.
        maxVisibleCols = viewWidth / cellSize + (viewWidth % cellSize > 0 ? 1 : 0);
        maxVisibleRows = viewHeightPx / cellHeight + (viewHeightPx % cellHeight > 0 ? 1 : 0);
        if (maxVisibleCols >= gridCols) {
            maxVisibleCols = gridCols;
        }

        if (maxVisibleRows >= gridRows) {
            maxVisibleRows = gridRows;
        }

        centerOffsetX = (viewWidth >> 1) - (cellSize >> 1);
        centerOffsetY = (viewHeightPx >> 1) - (cellHeight >> 1);
        maxScrollX = gridCols * cellSize - viewWidth;
        maxScrollY = gridRows * cellHeight - viewHeightPx;
        if (maxScrollX < 0) {
            maxScrollX = 0;
        }

        if (maxScrollY < 0) {
            maxScrollY = 0;
        }
    }

    /**
     * Camera x that centres the cursor, clamped to the scrollable range; 0 when the grid is
     * narrower than the view.
     */
    private static int clampScrollX() {
        int scroll = pixelX - centerOffsetX;
        if (scroll <= 0) {
            scroll = 0;
        } else if (scroll >= maxScrollX) {
            scroll = gridCols * cellSize < viewWidth ? 0 : maxScrollX;
        }

        return scroll;
    }

    private static int clampScrollY() {
        int scroll = pixelY - centerOffsetY;
        if (scroll <= 0) {
            scroll = 0;
        } else if (scroll >= maxScrollY) {
            scroll = gridRows * cellHeight < viewHeightPx ? 0 : maxScrollY;
        }

        return scroll;
    }

    /**
     * Moves the camera at once with no easing. Used after loading and zooming, where the layout
     * has just changed.
     */
    private static void clampCamera() {
        cameraX = pixelX - centerOffsetX;
        cameraY = pixelY - centerOffsetY;
        if (cameraX <= 0) {
            cameraX = 0;
        } else if (cameraX >= maxScrollX) {
            cameraX = maxScrollX;
        }

        if (cameraY <= 0) {
            cameraY = 0;
            return;
        }

        if (cameraY >= maxScrollY) {
            cameraY = maxScrollY;
        }
    }

    private static void setMessage(String text) {
        message = text;
        messageLines = GameState.wrapText(text, 100, 0);
    }

    private static void drawMessage() {
        resetClip();
        resetClip();
        int lineHeight = TextRenderer.lineHeights[0];
        int textY;
        if (screenState == 5) {
            textY = 160;
        } else {
            // Puts the text 20 px below the picture drawn in paint state 4: 90 + a 100 px picture
            // + 20 gives 210.
            textY = (screenHeight / 7 << 1) + boardImage.getHeight() + 20;
        }

        for (int index = 0; index < messageLines.length; ++index) {
            // 120 is the middle of the 240 px screen set in update.
            TextRenderer.drawString(0, screenGraphics, messageLines[index], 120, textY, 17);
            textY += lineHeight;
        }

        GameState.drawSoftKeys(screenGraphics, 2);
    }

    private static boolean isPlaying() {
        if (confirmFlag) {
            return false;
        }
        return true;
    }

    /**
     * Returns -1 outside the grid so drawing and scanning can run past the edges safely.
     */
    private static int getCell(int col, int row) {
        return col >= 0 && row >= 0 && col <= gridCols - 1 && row <= gridRows - 1 ? userGrid[col][row] : -1;
    }

    private static int getSolution(int col, int row) {
        return col >= 0 && row >= 0 && col <= gridCols - 1 && row <= gridRows - 1 ? solutionGrid[col][row] : -1;
    }

    private static void setCell(int col, int row, int value) {
        userGrid[col][row] = value;
    }

    /**
     * Line height times the longest column clue list, e.g. 9 px × 3 runs = 27.
     */
    private static int maxClueHeight() {
        int result = 0;
        int lineHeight = TextRenderer.lineHeights[4] + 1;

        for (int col = 0; col < colClues.length; ++col) {
            for (int index = 0; index < colClues[col].length && colClues[col][index] != 0; ++index) {
                if (lineHeight * (index + 1) > result) {
                    result = lineHeight * (index + 1);
                }
            }
        }

        return result;
    }

    /**
     * A line counts as solved when all of its solution cells are filled. Crosses are never
     * required.
     */
    private static boolean isLineSolved(int line, boolean column) {
        for (int index = 0; index < (column ? gridRows : gridCols); ++index) {
            if (column) {
                if (solutionGrid[line][index] == 1 && userGrid[line][index] != solutionGrid[line][index]) {
                    return false;
                }
            } else if (solutionGrid[index][line] == 1 && userGrid[index][line] != solutionGrid[index][line]) {
                return false;
            }
        }

        return true;
    }

    public static void drawStatusBar() {
        String text = "";
        // The running time shows only while ScoreTable.state is 1; other states show 0:00:00.
        // During play the text stays empty once the puzzle is won or lost.
        if (screenState != 7 && screenState != 6 && ScoreTable.state != 4) {
            if (!confirmFlag && !gameOver) {
                if (ScoreTable.state == 1) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    String time = GameState.texts[312] + " " + formatTime(elapsed);
                    text = time + " - " + GameState.texts[313] + " " + movesLeft;
                } else {
                    String time = GameState.texts[312] + " " + "0:00:00";
                    text = time + " - " + GameState.texts[313] + " " + movesLeft;
                }
            }
        } else {
            String time = GameState.texts[312] + " " + "0:00:00";
            text = time + " - " + GameState.texts[313] + " " + movesLeft;
        }

        TextRenderer.drawString(0, screenGraphics, text, 120, ScoreTable.barY + 9, 3);
    }

    /**
     * Hours are not padded: 3723456 ms gives "1:02:03".
     */
    private static String formatTime(long millis) {
        long seconds = millis / 1000L;
        int hours = (int) (seconds / 3600L);
        int minutes = (int) (seconds % 3600L / 60L);
        int secs = (int) (seconds % 3600L % 60L);
        String secText = secs < 10 ? "0" + secs : "" + secs;
        String minText = minutes < 10 ? "0" + minutes : "" + minutes;
        return hours + ":" + minText + ":" + secText;
    }

    /**
     * Redraws the whole preview from scratch; only filled cells are painted.
     */
    private static void drawPreview(boolean all) {
        previewGraphics.setColor(palettes[0][previewBackIndex]);
        previewGraphics.fillRect(0, 0, tileSize * gridCols, tileSize * gridRows);
        previewGraphics.setColor(palettes[0][previewFillIndex]);

        for (int col = 0; col < gridCols; ++col) {
            for (int row = 0; row < gridRows; ++row) {
                if (getCell(col, row) == 1) {
                    previewGraphics.fillRect(col * tileSize, row * tileSize, tileSize, tileSize);
                }
            }
        }
    }

    /**
     * Fills the background with color first so that any transparent parts of the sheet show that
     * color.
     */
    private static Image makeColorImage(SpriteSheet sheet, int color) {
        Image image = Image.createImage(sheet.width, sheet.height);
        Graphics graphics = image.getGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, sheet.width, sheet.height);
        sheet.draw(graphics, 0, 0);
        return image;
    }

    /**
     * Nearest-neighbour scaling in two passes: first the columns into a width × sourceHeight
     * image, then the rows. Each pass draws the whole source once per output pixel line through a
     * one-pixel clip.
     */
    private static Image makeScaledImage(SpriteSheet sheet, int width, int height, int color) {
        Image source = makeColorImage(sheet, color);
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        Image stretched = Image.createImage(width, sourceHeight);
        Graphics graphics = stretched.getGraphics();
        // 16.16 fixed point steps, one column at a time
        int stepX = (sourceWidth << 16) / width;
        // Starts half a step in so each sample comes from the middle of its source pixel. Scaling
        // 10 to 15 columns gives step 43690 and source columns 0, 0, 1, …
        int posX = stepX / 2;

        for (int x = 0; x < width; ++x) {
            graphics.setClip(x, 0, 1, sourceHeight);
            graphics.drawImage(source, x - (posX >> 16), 0, 20);
            posX += stepX;
        }

        Image result = Image.createImage(width, height);
        Graphics resultGraphics = result.getGraphics();
        int stepY = (sourceHeight << 16) / height;
        int posY = stepY / 2;

        for (int y = 0; y < height; ++y) {
            resultGraphics.setClip(0, y, width, 1);
            resultGraphics.drawImage(stretched, 0, y - (posY >> 16), 20);
            posY += stepY;
        }

        return result;
    }

    private static void buildBoardImage(SpriteSheet sheet, int size) {
        boardImage = makeScaledImage(sheet, gridCols * size, gridRows * size, 16777215);
    }

    /**
     * Mixes two 0xRRGGBB colours by percent. 0 or less returns from, and 100 or more returns to.
     */
    private static int blendColor(int from, int to, int percent) {
        int fromRed = from >> 16 & 0xff;
        int fromGreen = from >> 8 & 0xff;
        int fromBlue = from & 0xff;
        int toRed = to >> 16 & 0xff;
        int toGreen = to >> 8 & 0xff;
        int toBlue = to & 0xff;
        int red;
        int green;
        int blue;
        if (percent >= 100) {
            red = toRed;
            green = toGreen;
            blue = toBlue;
        } else if (percent <= 0) {
            red = fromRed;
            green = fromGreen;
            blue = fromBlue;
        } else {
            // 10 / (1000 / percent) approximates percent / 100 in integers. 40 % gives 10 / 25
            // exactly, while 30 % gives 10 / 33. Percent stays between 1 and 99 here, so the
            // divisor is never 0.
            red = fromRed + (toRed - fromRed) * 10 / (1000 / percent);
            green = fromGreen + (toGreen - fromGreen) * 10 / (1000 / percent);
            blue = fromBlue + (toBlue - fromBlue) * 10 / (1000 / percent);
        }

        return red << 16 | green << 8 | blue;
    }

    private static boolean isBitSet(int mask, int index) {
        if ((mask & 2 << index) == 2 << index) {
            return true;
        }
        return false;
    }

    // marks the clues of the cursor's row and column that are already matched from either end
    private static void updateHints() {
        int row = cursorRow;
        if (!rowSolved[row]) {
            int filled = 0;
            int run = 0;
            int clue = 0;
            rowHintMask[row] = 0;
            // Counts the cells from the left edge that are already decided (filled or crossed).
            // Clues are matched only within that leading stretch.
            for (int col = 0; col < gridCols && userGrid[col][row] != 0; ++col) {
                ++filled;
            }

            if (filled > 0) {
                --filled;
                for (int col = filled; col > -1 && userGrid[col][row] == 1
                        && userGrid[col + (col != gridCols - 1 ? 1 : 0)][row] == 2; --col) {
                    --filled;
                }
            }

            for (int col = 0; col < filled; ++col) {
                if (userGrid[col][row] == 1) {
                    ++run;
                }

                // A clue matches once the filled count reaches its length and the next cell is a
                // cross or the grid edge.
                if (run == rowClues[row][clue] && run == rowClues[row][clue]
                        && (col + 1 >= gridCols || userGrid[col + 1][row] == 2)) {
                    rowHintMask[row] |= 2 << clue;
                    ++clue;
                    run = 0;
                }
            }

            if (isLineSolved(row, false)) {
                rowSolved[row] = true;
            }

            if (!rowSolved[row]) {
                int filledFromEnd = 0;
                int runFromEnd = 0;
                for (int offset = 0; offset < gridCols && userGrid[gridCols - 1 - offset][row] != 0; ++offset) {
                    ++filledFromEnd;
                }

                if (filledFromEnd > 0) {
                    --filledFromEnd;
                    for (int offset = filledFromEnd; offset > -1 && userGrid[gridCols - 1 - offset][row] == 1
                            && userGrid[gridCols - 1 - offset - (gridCols - 1 - offset != 0 ? 1 : 0)][row] == 2; --offset) {
                        --filledFromEnd;
                    }
                }

                int lastClue = countClues(rowClues[row]) - 1;
                for (int offset = 0; offset < filledFromEnd; ++offset) {
                    if (userGrid[gridCols - 1 - offset][row] == 1) {
                        ++runFromEnd;
                    }

                    if (runFromEnd == rowClues[row][lastClue]) {
                        rowHintMask[row] |= 2 << lastClue;
                        --lastClue;
                        runFromEnd = 0;
                    }
                }
            }

            int clueCount = countClues(rowClues[row]);
            // If every clue looks matched but the line is not solved, all highlights are cleared
            // so they do not suggest a correct line. For 3 clues the full mask is (2 << 3) - 2 =
            // 14.
            if (rowHintMask[row] == (2 << clueCount) - 2 && !isLineSolved(row, false)) {
                rowHintMask[row] = 0;
            }

            int marked = 0;
            for (int col = 0; col < gridCols; ++col) {
                if (userGrid[col][row] != 0) {
                    ++marked;
                }
            }

            // A line with no empty cell left shows no partial hints.
            if (marked == gridCols) {
                rowHintMask[row] = 0;
            }
        }

        int col = cursorCol;
        if (!colSolved[col]) {
            int filled = 0;
            int run = 0;
            int matched = 0;
            int lastClue = countClues(colClues[col]) - 1;
            colHintMask[col] = 0;
            for (int r = 0; r < gridRows && userGrid[col][r] != 0; ++r) {
                ++filled;
            }

            if (filled > 0) {
                --filled;
                for (int r = filled; r > -1 && userGrid[col][r] == 1
                        && userGrid[col][r + (r != gridRows - 1 ? 1 : 0)] == 2; --r) {
                    --filled;
                }
            }

            // column clues are stored bottom first
            for (int r = 0; r < filled; ++r) {
                if (userGrid[col][r] == 1) {
                    ++run;
                }

                if (run == colClues[col][lastClue - matched] && (r + 1 >= gridRows || userGrid[col][r + 1] == 2)) {
                    colHintMask[col] |= 2 << lastClue - matched;
                    ++matched;
                    run = 0;
                }
            }

            if (isLineSolved(col, true)) {
                colSolved[col] = true;
            }

            if (!colSolved[col]) {
                int filledFromEnd = 0;
                int runFromEnd = 0;
                int clue = 0;
                for (int offset = 0; offset < gridRows && userGrid[col][gridRows - 1 - offset] != 0; ++offset) {
                    ++filledFromEnd;
                }

                if (filledFromEnd > 0) {
                    --filledFromEnd;
                    for (int offset = filledFromEnd; offset > -1 && userGrid[col][gridRows - 1 - offset] == 1
                            && userGrid[col][gridRows - 1 - offset - (gridRows - 1 - offset != 0 ? 1 : 0)] == 2; --offset) {
                        --filledFromEnd;
                    }
                }

                for (int offset = 0; offset < filledFromEnd; ++offset) {
                    if (userGrid[col][gridRows - 1 - offset] == 1) {
                        ++runFromEnd;
                    }

                    if (runFromEnd == colClues[col][clue]) {
                        colHintMask[col] |= 2 << clue;
                        ++clue;
                        runFromEnd = 0;
                    }
                }
            }

            int clueCount = countClues(colClues[col]);
            if (colHintMask[col] == (2 << clueCount) - 2 && !isLineSolved(col, true)) {
                colHintMask[col] = 0;
            }

            int marked = 0;
            for (int r = 0; r < gridRows; ++r) {
                if (userGrid[col][r] != 0) {
                    ++marked;
                }
            }

            if (marked == gridRows) {
                colHintMask[col] = 0;
            }
        }
    }

    /**
     * Number of clues before the first 0; 0 for a line without filled cells.
     */
    private static int countClues(int[] clues) {
        for (int index = 0; index < clues.length; ++index) {
            if (clues[index] == 0) {
                return index;
            }
        }

        return clues.length;
    }
}
