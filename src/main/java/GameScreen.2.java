/*
 * Sets up and scores the mini-game rounds of a puzzle screen whose layout is chosen by category
 * and, within it, by state. setupState builds a round. It first sets the shared layout values,
 * then runs a per-game branch that fills arrays such as groupSizes, faceValues, optionValues or
 * the 9x9 cellDigits board from RandomUtil rolls and stored level data. When a round ends,
 * updateResultFlags runs the active game's completion check and stores the outcome in lastAnswerCorrect.
 * applyScore, reached directly or through countdownTick, turns difficulty and lostCount into
 * score, rating and saved records. Static phase carries a status code between these steps, and
 * static paused replaces scoring with a separate path.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class GameScreen {
    /**
     * Lookup table with one entry per game index; GAME_CATEGORY and MENU_CATEGORY match except in
     * their last two entries.
     */
    public static final int[] GAME_CATEGORY = {
        2, 1, 3, 1, 1, 0, 2, 3, 0, 1, 2, 0,
        3, 2, 3, 0, 5, 5
    };

    /**
     * Holds each index 0 to 17 at its own position.
     */
    public static final int[] GAME_ORDER = {
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11,
        12, 13, 14, 15, 16, 17
    };

    /**
     * applyScore uses this to choose which slot of RandomUtil.results receives a game's percentage
     * in challenge mode, so several games can share one slot.
     */
    public static final int[] MENU_CATEGORY = {
        2, 1, 3, 1, 1, 0, 2, 3, 0, 1, 2, 0,
        3, 2, 3, 0, 7, 7
    };

    public static final int[] EXTRA_GAMES = {
        17, 16
    };

    public static String[] messages;

    /**
     * A 4x4 table that holds each of the values 0 to 15 exactly once.
     */
    public static final int[][] TILE_LAYOUT = {
        { 15, 8, 5, 11 },
        { 4, 3, 9, 1 },
        { 10, 13, 6, 0 },
        { 14, 2, 7, 12 }
    };

    public static String[] labels;

    private ImageSprite markerSprite;
    private ImageSprite banner;
    private ImageSprite iconSprite;
    /**
     * Selects the outer branch of setupState and updateResultFlags: 0 to 3 share one layout block,
     * 5 builds the 9x9 board and 8 goes through clearState.
     */
    private int category;
    /**
     * Selects the specific game inside a category; setupState builds states 0, 6, 10, 13 and
     * 16.
     */
    public int state;
    private int idleTicks;
    private int difficulty;
    /**
     * Used as the penalty count in applyScore, lowering scoreDelta.
     */
    private int lostCount;
    private int completedCount;
    /**
     * Holds the outcome of the active game's completion check as set by updateResultFlags.
     */
    private boolean lastAnswerCorrect;
    /**
     * Status code written by setupState, updateResultFlags and applyScore (0, 2, 5 or 6) and
     * shared statically with whatever reads it.
     */
    public static int phase;
    private int counter;
    private int countdownTicks;
    private int limit;
    /**
     * When true, applyScore leaves score and rating untouched and takes the recordScore path, and
     * the 9x9 board uses fixed hidden-cell targets.
     */
    public static boolean paused;
    private int anchorBase;
    private int areaWidth;
    private ImageSprite[] digitSprites;
    private int tickBudget;
    private Sprite cellTemplate;
    private Sprite[] cells;
    private int buttonIndex;
    private ImageSprite[] frameSprites;
    private ImageSprite[] iconSprites;
    private int slideDistance;
    private int cursorX;
    private int elapsed;
    private int scoreGain;
    private int rating;
    private boolean isComplete;
    private int scoreDelta;
    private int bonusPoints;
    private ImageSprite[] tileSprites;
    private ImageSprite[] digitSprites2;
    private int boardLeft;
    private int boardTop;
    private int choiceCount;
    private int[] labelNumbers;
    private int currentValue;
    private int playerAnswer;
    private int cols;
    private int gridHeight;
    private int[] cellDigits;
    private int[] cellAnswers;
    private int[] blockCounts;
    private int[] cellLocked;
    private int cursorCol;
    private int cursorRow;
    private boolean[] buttonPressed;
    private int tileIndex;
    private int fillStyle;
    private int boardOffsetX;
    private int boardOffsetY;
    private int cellSpacing;
    private int baseline;
    private int anchorX;
    private int anchorY;
    private int boardHeight;
    /**
     * Reset to 0 for every category from 0 to 3 before the game branch runs.
     */
    private int animationPhase = 0;
    private int cellWidth2;
    private int cellHeight2;
    private int hiddenCount;
    private int columns;
    private int gridRows;
    private int choiceIndex;
    private int equationResult;
    private int[] groupSizes;
    private int[][] grid;
    private int moveSpeed;
    private boolean finished;
    private int[] positions;
    private boolean allDone;
    private int currentItem;
    private int selectedIndex;
    private ImageSprite[] cardSprites;
    private ImageSprite[] backSprites;
    private int[] cellStates;
    private int[] faceValues;
    private int cursorIndex;
    private int revealStage;
    private int[][] optionValues;
    private int currentSlot;

    // Initialize per-screen / per-state runtime variables
    private void setupState() {

        // Every setup clears pending keys and idleTicks before branching, whatever the
        // category.
        RandomUtil.clearKeys();
        idleTicks = 0;
        switch (category) {
            case 0:
            case 1:
            case 2:
            case 3:
                // Layout shared by screenStates 0 to 3: anchorX and boardHeight derive from
                // anchorBase, which must already be set, so boardHeight is always one less than
                // anchorX here.
                baseline = 24;
                anchorX = anchorBase;
                boardHeight = anchorBase - 1;
                cellSpacing = 20;
                anchorY = 136;
                RandomUtil.clearKeys();
                // keyCode is zeroed in addition to clearKeys, so no earlier key value is left in
                // it when the game branch runs.
                RandomUtil.keyCode = 0;
                animationPhase = 0;
                switch (category) {
                    case 0:
                        setupStage();
                        break;

                    case 1:
                        setupLevel();
                        break;

                    case 2:
                        switch (state) {
                            case 0:
                                // Both start at Integer.MIN_VALUE as a sentinel before
                                // prepareSlots runs; equationResult then copies whatever currentValue
                                // holds after prepareSlots.
                                currentValue = Integer.MIN_VALUE;
                                playerAnswer = Integer.MIN_VALUE;
                                prepareSlots();
                                equationResult = currentValue;
                                // A roll of 0 or 1 replaces currentValue with the matching
                                // labelNumbers entry; any other roll keeps the value left by
                                // prepareSlots, so labelNumbers needs at least two entries.
                                choiceIndex = RandomUtil.nextInt(3);
                                if (choiceIndex == 0) {
                                    currentValue = labelNumbers[0];
                                } else if (choiceIndex == 1) {
                                    currentValue = labelNumbers[1];
                                }

                                // Ten cells copied from cellTemplate: cells[0] is a base cell and
                                // cells[1..9] form a 3x3 block above it.
                                cells = new Sprite[10];
                                // Centres a block of areaWidth within a 176-pixel width; for
                                // example, areaWidth 126 gives startX 25.
                                int startX = (176 - areaWidth) >> 1;
                                for (int i = 0; i < cells.length; i++) {
                                    cells[i] = new Sprite(cellTemplate);
                                }

                                cells[0].setAnchor(startX + 27, 144);
                                // yStart is 22 pixels above cells[0]. With cells[0] at y 144, the
                                // rows sit at 122, 100 and 78, and the columns are 25 pixels apart
                                // from startX+27. cells[9] (row 2, col 2) therefore lands at
                                // startX+77, y 78.
                                int yStart = cells[0].getAnchorY() - 22;
                                for (int row = 0; row < 3; row++) {
                                    for (int col = 0; col < 3; col++) {
                                        cells[1 + row * 3 + col].setAnchor(
                                                (startX + 27) + col * 25,
                                                yStart - row * 22);
                                    }
                                }
                                break;

                            case 6:
                                resetInput();
                                currentValue = 0;
                                playerAnswer = Integer.MIN_VALUE;
                                // Tile size is the first image's width and the first two images'
                                // heights stacked; the card picks below read up to index 5, so
                                // digitSprites2 needs at least six images.
                                cellWidth2 = digitSprites2[0].width;
                                cellHeight2 = digitSprites2[0].height + digitSprites2[1].height;

                                int amount = 0;
                                moveSpeed = 1024;
                                // Default cap per group, raised to 5 for level 1 and 6 for level
                                // 2.
                                int maxPerBucket = 4;

                                // Level sets the group count (2, 3 or 4) and the total amount. At
                                // level 0 a roll of 2 gives amount min(5, 8) = 5, and the min
                                // keeps the total at or below 4 per group.
                                switch (RandomUtil.level) {
                                    case 0:
                                        groupSizes = new int[2];
                                        amount = Math.min(
                                                3 + RandomUtil.nextInt(4 * groupSizes.length - 3),
                                                4 * groupSizes.length);
                                        break;

                                    case 1:
                                        groupSizes = new int[3];
                                        maxPerBucket = 5;
                                        // subLimit grows with difficulty up to 15, and when it is
                                        // within 4 of that cap, 4 is taken off before rolling. For
                                        // example, difficulty 8 gives subLimit 13 and a roll bound
                                        // of 9, so amount is 4 plus the roll, capped at 15.
                                        int subLimit = Math.min(
                                                5 + difficulty,
                                                5 * groupSizes.length);
                                        amount = Math.min(
                                                4 + RandomUtil.nextInt(subLimit - (subLimit >= 5 * groupSizes.length - 4 ? 4 : 0)),
                                                5 * groupSizes.length);
                                        break;

                                    case 2:
                                        groupSizes = new int[4];
                                        maxPerBucket = 6;
                                        // Same pattern with a cap of 24. Difficulty 12 gives
                                        // upperLimit 22, which is at least 20, so the roll bound
                                        // is 18 and amount is 5 plus the roll, at most 24.
                                        int upperLimit = Math.min(
                                                10 + difficulty,
                                                6 * groupSizes.length);
                                        amount = Math.min(
                                                5 + RandomUtil.nextInt(upperLimit - (upperLimit >= 6 * groupSizes.length - 4 ? 4 : 0)),
                                                6 * groupSizes.length);
                                        break;
                                }

                                int spare = 0;
                                int remaining = amount;
                                // Splits amount into groups. Each group but the last takes
                                // remaining/groups plus a random part of that, capped at
                                // maxPerBucket, and the last takes what is left. With 3 groups and
                                // amount 10, rolls of 1 and 2 give 4 (remaining 6), then 2+2 = 4
                                // (remaining 2), then 2. currentValue, started at 0, accumulates
                                // the total.
                                for (int k = 0; k < groupSizes.length; k++) {
                                    if (k == groupSizes.length - 1) {
                                        groupSizes[k] = remaining;
                                    } else {
                                        groupSizes[k] = Math.min(
                                                remaining / groupSizes.length
                                                        + RandomUtil.nextInt(remaining / groupSizes.length),
                                                maxPerBucket);
                                        // Clamps remaining at 0 so the last group is never given a
                                        // negative size.
                                        remaining = (remaining - groupSizes[k]) >= 0
                                                ? remaining - groupSizes[k]
                                                : 0;
                                    }
                                    currentValue += groupSizes[k];
                                }

                                // If the last group came out above the cap, one unit moves from it
                                // to the first earlier group still under the cap, and currentValue
                                // is summed again from scratch; only a single unit is moved.
                                if (groupSizes[groupSizes.length - 1] > maxPerBucket) {
                                    groupSizes[groupSizes.length - 1]--;
                                    for (int k = 0; k < groupSizes.length - 1; k++) {
                                        if (groupSizes[k] < maxPerBucket) {
                                            groupSizes[k]++;
                                            break;
                                        }
                                    }

                                    currentValue = 0;
                                    for (int k = 0; k < groupSizes.length; k++) {
                                        currentValue += groupSizes[k];
                                    }
                                }

                                // One random group is chosen and its size removed from
                                // currentValue, leaving currentValue as the total of the other
                                // groups.
                                selectedIndex = RandomUtil.nextInt(groupSizes.length);
                                currentValue -= groupSizes[selectedIndex];
                                currentItem = 0;
                                layoutTiles(currentItem);
                                cardSprites = new ImageSprite[groupSizes.length];
                                backSprites = new ImageSprite[groupSizes.length];
                                for (int k = 0; k < groupSizes.length; k++) {
                                    // Each group gets a matching image pair: the card at even
                                    // index 0, 2 or 4 and its back at the next odd index.
                                    int idx = RandomUtil.nextInt(3);
                                    cardSprites[k] = digitSprites2[idx << 1];
                                    backSprites[k] = digitSprites2[(idx << 1) + 1];
                                }

                                positions = new int[2];
                                // positions[1] puts the tile's bottom on baseline, so tileSprites
                                // must be loaded before this case runs.
                                positions[1] = baseline - tileSprites[0].height;
                                allDone = false;
                                hiddenCount = 0;
                                finished = false;
                                showMessage(RandomUtil.texts[258]);
                                break;

                            case 10:
                                currentValue = Integer.MIN_VALUE;
                                playerAnswer = Integer.MIN_VALUE;
                                prepareSlots();
                                choiceIndex = 2;
                                // Grid shape depends on level. Level 0 is one row of 3 plus
                                // difficulty/4 columns, up to 7. Levels 1 and 2 use two rows of 2
                                // columns, grown by difficulty/4 (cap 5) or difficulty/2 (cap 6);
                                // for example, level 2 at difficulty 5 gives 4 columns and 8
                                // cells.
                                gridRows = 1;
                                columns = 3;

                                switch (RandomUtil.level) {
                                    case 0:
                                        columns += difficulty >> 2;
                                        if (columns > 7) {
                                            columns = 7;
                                        }
                                        break;

                                    case 1:
                                        gridRows = 2;
                                        columns = 2;
                                        columns += difficulty >> 2;
                                        if (columns > 5) {
                                            columns = 5;
                                        }
                                        break;

                                    case 2:
                                        gridRows = 2;
                                        columns = 2;
                                        columns += difficulty >> 1;
                                        if (columns > 6) {
                                            columns = 6;
                                        }
                                        break;
                                }

                                boardLeft = 20;
                                grid = new int[gridRows][columns];
                                cellStates = new int[gridRows * columns];
                                faceValues = new int[gridRows * columns];
                                // The vector gathers gridRows*columns distinct numbers as strings,
                                // the first being currentValue itself, so exactly one cell holds
                                // the answer.
                                Vector vector = new Vector();

                                vector.addElement(new StringBuffer().append("").append(currentValue).toString());
                                for (int n = 1; n < gridRows * columns; n++) {
                                    int retry = 1;
                                    // Retries until a candidate differs from currentValue and from
                                    // every number already gathered. For answers from 11 to 89,
                                    // the first half of the cells try 10 below, equal to, or 10
                                    // above the answer, falling back to a spread around it on a
                                    // clash; later cells use that spread directly. With 8 cells
                                    // and answer 45, the spread is 41 plus nextInt(10).
                                    while (retry != 0) {
                                        int roll = RandomUtil.nextInt(100);
                                        int candidate = 0;
                                        int dup = 0;

                                        if (currentValue > 10 && currentValue < 90) {
                                            if (n < (gridRows * columns >> 1) + 1) {
                                                candidate = currentValue - 10 + RandomUtil.nextInt(3) * 10;
                                                dup = 0;
                                                for (int idx = 0; idx < vector.size(); idx++) {
                                                    if (candidate == Integer.parseInt((String) vector
                                                            .elementAt(idx))) {
                                                        dup = 1;
                                                        break;
                                                    }
                                                }
                                                if (dup != 0) {
                                                    candidate = currentValue - (gridRows * columns >> 1)
                                                            + RandomUtil.nextInt(gridRows * columns + 2);
                                                }
                                            } else {
                                                candidate = currentValue - (gridRows * columns >> 1)
                                                        + RandomUtil.nextInt(gridRows * columns + 2);
                                            }
                                        } else if (currentValue <= 10) {
                                            // Answers of 10 or less draw from 1 upward, and
                                            // answers of 90 or more draw 80 plus nextInt(20).
                                            candidate = 1 + RandomUtil.nextInt(gridRows * columns + 6);
                                        } else {
                                            candidate = 80 + RandomUtil.nextInt(20);
                                        }

                                        // Capped at 99 so no choice exceeds two digits.
                                        candidate = Math.min(99, candidate);
                                        if (candidate != currentValue) {
                                            dup = 0;
                                            for (int idx = 0; idx < vector.size(); idx++) {
                                                if (candidate == Integer.parseInt((String) vector.elementAt(idx))) {
                                                    dup = 1;
                                                    break;
                                                }
                                            }
                                            if (dup == 0) {
                                                vector.addElement(new StringBuffer().append("").append(candidate)
                                                        .toString());
                                                retry = 0;
                                            }
                                        }
                                    }
                                }

                                // Numbers are drawn from random vector positions and removed, so
                                // faceValues receives each gathered number once in shuffled
                                // order, and every cellState starts at 0.
                                for (int n = 0; n < gridRows * columns; n++) {
                                    int pick = RandomUtil.nextInt(vector.size());
                                    int number = Integer.parseInt((String) vector.elementAt(pick));
                                    faceValues[n] = number;
                                    vector.removeElementAt(pick);
                                    cellStates[n] = 0;
                                }

                                cells = new Sprite[gridRows * columns];
                                for (int n = 0; n < gridRows * columns; n++) {
                                    cells[n] = new Sprite(cellTemplate);
                                    cells[n].playSequence(0, 1);
                                }

                                // cellWidth2 and cellHeight2 are taken from the first cell before
                                // arrangeGrid is called.
                                cellWidth2 = cells[0].getWidth();
                                cellHeight2 = cells[0].getHeight();
                                arrangeGrid();
                                positions = new int[2];
                                positions[0] = 0;
                                positions[1] = 0;
                                cursorIndex = 0;
                                finished = false;
                                revealStage = 3;
                                buttonIndex = 0;
                                break;

                            case 13:
                                currentValue = Integer.MIN_VALUE;
                                playerAnswer = Integer.MIN_VALUE;
                                boardTop = 0;

                                int range = 0;
                                int count = 2;
                                resetInput();
                                // Two option arrays each split the same half value; currentSlot
                                // picks which one loses an entry, and level 0 always uses slot 0.
                                optionValues = new int[2][];
                                currentSlot = RandomUtil.nextInt(2);
                                choiceCount = 4;
                                int offset = 1;

                                // Level 0 uses range 20, count 2, choiceCount 3 and offset
                                // 1+difficulty. Level 1 uses range 50 and offset 20, with count
                                // capped at 3. Level 2 uses offset 40 and range 100, and its count
                                // is 3 whenever difficulty is not negative.
                                switch (RandomUtil.level) {
                                    case 0:
                                        range = 20;
                                        count = Math.min(2 + (difficulty >> 1), 2);
                                        currentSlot = 0;
                                        choiceCount = 3;
                                        offset = 1 + difficulty;
                                        break;

                                    case 1:
                                        range = 50;
                                        count = Math.min(2 + (difficulty >> 1), 3);
                                        offset = 20;
                                        break;

                                    case 2:
                                        offset = 40;
                                        range = 100;
                                        count = Math.min(4 + (difficulty >> 1), 3);
                                        break;
                                }

                                // The roll bound never exceeds 49, and half is capped at 98; at
                                // level 1 a roll of 10 gives half 30.
                                int half = offset
                                        + RandomUtil.nextInt(Math.min(range, 49));
                                half = Math.min(half, 98);

                                currentValue = half << 1;
                                optionValues[0] = new int[count];
                                splitRandomly(half, optionValues[0]);
                                RandomUtil.shuffle(optionValues[0]);
                                optionValues[1] = new int[count];
                                splitRandomly(half, optionValues[1]);
                                RandomUtil.shuffle(optionValues[1]);

                                int candidate = 0;
                                // Draws random entries of the chosen array until one is non-zero,
                                // so the loop relies on at least one non-zero entry.
                                do {
                                    candidate = optionValues[currentSlot][RandomUtil
                                            .nextInt(optionValues[currentSlot].length)];
                                } while (candidate == 0);

                                // The first entry equal to the drawn value is set to -1, marking
                                // it as the one removed; a negative draw leaves the array
                                // unchanged.
                                if (candidate > 0) {
                                    for (int k = 0; k < optionValues[currentSlot].length; k++) {
                                        if (optionValues[currentSlot][k] == candidate) {
                                            optionValues[currentSlot][k] = -1;
                                            break;
                                        }
                                    }
                                }

                                // boardTop is the array length minus 1 (2 for a three-way split),
                                // and currentValue ends as the removed entry.
                                boardTop = optionValues[currentSlot].length - 1;
                                cellTemplate.setAnchor(88, 80);
                                currentValue = candidate;

                                cellTemplate.setFrame(0);
                                showMessage(RandomUtil.texts[270]);
                                break;
                        }

                        break;

                    case 3:
                        initLevel2();
                        break;
                }

                break;
            case 5:
                idleTicks = 0;
                switch (state) {
                    case 16:
                        // A 9x9 board: cellDigits holds the solution, cellAnswers the shown digit
                        // or -1, cellLocked marks given cells, and blockCounts is 2 for each given
                        // cell.
                        cols = gridHeight = 9;
                        cellDigits = new int[cols * cols];
                        cellAnswers = new int[cellDigits.length];
                        blockCounts = new int[cellDigits.length];
                        cellLocked = new int[cellDigits.length];
                        tileIndex = 0;
                        cursorCol = 0;
                        cursorRow = 0;

                        fillStyle = RandomUtil.nextInt(5);
                        // Centres 9 cells of 18 pixels on x 88, giving 88 - 81 = 7.
                        boardOffsetX = 88 - ((18 * cols) >> 1);
                        boardOffsetY = 23;

                        boardOffsetY += 10;
                        // A roll added to the base resource index chooses the stored board; the
                        // loop reads 81 bytes, so each board must hold at least that many.
                        byte[] data = ImageLoader.loadBytes(353 + RandomUtil.nextInt(50));
                        int hidden = 0;
                        for (int cell = 0; cell < 81; cell++) {
                            int pos = cell;

                            // low nibble is the digit, high bit marks a given cell
                            int digit = data[pos] & 0xF;
                            // The & 255 turns the signed byte into 0..255 before the shift, so
                            // given is 1 exactly when the top bit is set.
                            int given = ((data[pos] & 255) >> 7);

                            cellDigits[cell] = digit;
                            if (given == 1) {
                                cellAnswers[cell] = digit;
                                blockCounts[cell] = 2;
                                cellLocked[cell] = 1;
                            } else {
                                hidden++;
                                cellAnswers[cell] = -1;
                                cellLocked[cell] = 0;
                            }
                        }

                        // target is how many cells may stay hidden, and in normal play it grows
                        // with completedCount. Level 0 adds completedCount/3 up to 4, level 1
                        // completedCount/2 up to 5, and level 2 completedCount up to 7; for
                        // example, level 1 with completedCount 6 gets 5 + 3 = 8.
                        int target = 10;
                        if (!paused) {
                            switch (RandomUtil.level) {
                                case 0:
                                    target = 3 + Math.min(4, completedCount / 3);
                                    break;

                                case 1:
                                    target = 5 + Math.min(5, completedCount / 2);
                                    break;

                                case 2:
                                    target = 7 + Math.min(7, completedCount);
                                    break;
                            }
                        } else {
                            // Paused play uses fixed targets of 15 and 30; level 2 keeps 10 but
                            // skips the reveal loop, leaving the board as loaded.
                            switch (RandomUtil.level) {
                                case 0:
                                    target = 15;
                                    break;

                                case 1:
                                    target = 30;
                                    break;
                            }
                        }

                        if (!(RandomUtil.level == 2 && paused)) {
                            // Reveals random hidden cells until at most target remain, copying the
                            // solution digit and locking each one and recounting after every pick.
                            // Picking an already shown cell just rolls again.
                            while (hidden > target) {
                                int pick = RandomUtil.nextInt(cellAnswers.length);
                                if (cellAnswers[pick] == -1) {
                                    blockCounts[pick] = 2;
                                    cellAnswers[pick] = cellDigits[pick];
                                    cellLocked[pick] = 1;
                                }

                                hidden = 0;
                                for (int i = 0; i < cellAnswers.length; i++) {
                                    if (cellAnswers[i] == -1) {
                                        hidden++;
                                    }
                                }
                            }
                        }

                        // Two button sprites and pressed flags; in paused mode updateResultFlags
                        // returns early while either flag is set.
                        cells = new Sprite[2];
                        buttonPressed = new boolean[2];
                        for (int i = 0; i < buttonPressed.length; i++) {
                            cells[i] = new Sprite(cellTemplate);

                            buttonPressed[i] = false;
                        }
                        break;
                }

                break;
            case 8:
                clearState();
                break;
        }

        // phase returns to 0 after setup, except before the first completed round, where the
        // clock time is stored in cursorX and phase becomes 6.
        phase = 0;
        if (completedCount == 0) {
            cursorX = RandomUtil.clock.getTime();
            phase = 6;
        }
    }

    // Draws a centered title
    public static void drawTitle(Graphics g, String text) {
        TextRenderer.drawString(1, g, text, 88, 10, 3);
    }

    private void countdownTick() {
        // Nothing here resets countdownTicks, so every call made once it is at or below zero runs
        // applyScore again.
        countdownTicks--;
        if (countdownTicks <= 0) {
            applyScore();
        }
    }

    // Evaluates the current result and sets lastAnswerCorrect accordingly
    private void updateResultFlags() {
        // Keys and idleTicks are cleared before the result check, as in setupState.
        RandomUtil.clearKeys();
        idleTicks = 0;
        // When paused, only state 16 produces a result. It stays undecided while either button is
        // pressed and otherwise counts as done with phase 2. Other paused states return with
        // nothing changed.
        if (paused) {
            switch (state) {
                case 16:
                    for (int i = 0; i < buttonPressed.length; i++) {
                        if (buttonPressed[i]) {
                            return;
                        }
                    }

                    lastAnswerCorrect = true;
                    phase = 2;
                    break;
            }

            return;
        }

        // Outside pause, each category uses its own check. category 1 state 4 and
        // category 8 use checkFinished, the 9x9 board uses isSolved, and any unknown screen
        // counts as done. Every branch sets phase to 2.
        switch (category) {
            case 0:
            case 2:
                lastAnswerCorrect = checkMoves();
                phase = 2;
                break;

            case 1:
                switch (state) {
                    case 3:
                        lastAnswerCorrect = checkMoves();
                        break;

                    case 4:
                        lastAnswerCorrect = checkFinished();
                        break;

                    default:
                        lastAnswerCorrect = checkMoves();
                        break;
                }

                phase = 2;
                break;

            case 3:
                lastAnswerCorrect = checkMoves();
                phase = 2;
                break;

            case 5:
                lastAnswerCorrect = isSolved();
                phase = 2;
                break;

            case 8:
                lastAnswerCorrect = checkFinished();
                phase = 2;
                break;

            default:
                lastAnswerCorrect = true;
                phase = 2;
                break;
        }
    }

    // Computes score and rating (8.8 fixed point) and stores the result
    private void applyScore() {
        RandomUtil.clearKeys();
        if (!paused) {
            // scoreDelta is difficulty divided by this game and level's par value from gameParams,
            // both shifted by 8. The penalty divides lostCount by a scaled par, and the result is
            // clamped at 0 so losses never make it negative.
            scoreDelta = RandomUtil.divide(difficulty << 8,
                    gameParams[RandomUtil.gameIndex][RandomUtil.level] << 8);
            int penaltyBase = RandomUtil.scale(gameParams[RandomUtil.gameIndex][RandomUtil.level] << 8, 384);
            int penalty = RandomUtil.divide(lostCount << 8, penaltyBase);
            scoreDelta -= penalty;
            scoreDelta = Math.max(0, scoreDelta);

            // The level constants are 1000, 2000 and 3000 shifted left by 8, so the same
            // scoreDelta earns double at level 1 and triple at level 2. For any other level,
            // scoreGain keeps its previous value.
            switch (RandomUtil.level) {
                case 0:
                    scoreGain = RandomUtil.multiply(scoreDelta, 256000) >> 8;
                    break;

                case 1:
                    scoreGain = RandomUtil.multiply(scoreDelta, 512000) >> 8;
                    break;

                case 2:
                    scoreGain = RandomUtil.multiply(scoreDelta, 768000) >> 8;
                    break;
            }

            // 25600 is 100 shifted left by 8, putting bonusPoints on the same 100 scale that the
            // thresholds below use.
            bonusPoints = RandomUtil.multiply(scoreDelta, 25600) >> 8;
        }

        if (!paused) {
            // A bonus of 4 or more stores setting 3 as 6, otherwise as 1, and mirrors the value in
            // RandomUtil.soundMode.
            if (bonusPoints >= 4) {
                Settings.setValue(3, 6);
                RandomUtil.soundMode = 6;
            } else {
                Settings.setValue(3, 1);
                RandomUtil.soundMode = 1;
            }

            // Thresholds come from par: below 4 the good and medium targets are par-1 and par-2,
            // otherwise par-2 and par-4, each converted to the 100 scale. With par 10 they are
            // 8/10 and 6/10 of it.
            int par = gameParams[RandomUtil.gameIndex][RandomUtil.level];
            int goodTarget = par < 4 ? par - 1 : par - 2;
            int goodRatio = RandomUtil.divide(goodTarget << 8, par << 8);
            int goodMin = RandomUtil.multiply(goodRatio, 25600) >> 8;
            int mediumTarget = par < 4 ? par - 2 : par - 4;
            int mediumRatio = RandomUtil.divide(mediumTarget << 8, par << 8);
            int mediumMin = RandomUtil.multiply(mediumRatio, 25600) >> 8;
            // A bonus of 100 or more gives rating 2. Outside challenge mode it also unlocks the
            // next level once, for levels 0 and 1 only, and records it in unlockedLevel.
            if (bonusPoints >= 100) {
                if (RandomUtil.level < 2 && !RandomUtil.challengeMode
                        && !RandomUtil.records.unlocked[RandomUtil.gameIndex][RandomUtil.level + 1]) {
                    RandomUtil.unlockedLevel = RandomUtil.level + 1;
                    RandomUtil.records.unlocked[RandomUtil.gameIndex][RandomUtil.level + 1] = true;
                }

                rating = 2;
            } else if (bonusPoints >= goodMin) {
                rating = 1;
            } else if (bonusPoints >= mediumMin) {
                rating = 0;
            } else {
                rating = -1;
            }
        }

        // Normal play saves rating and score, flags isComplete on a new high score and sets
        // phase 5. Paused play skips the records and runs recordScore and initResources with
        // sound mode 6.
        if (!RandomUtil.challengeMode) {
            if (!paused) {
                if (RandomUtil.isHighScore(scoreGain)) {
                    isComplete = true;
                }

                RandomUtil.records.setRating(RandomUtil.gameIndex, rating);
                RandomUtil.records.setScore(RandomUtil.gameIndex, RandomUtil.level, scoreGain);
                phase = 5;
            } else {
                recordScore(elapsed);
                initResources();
                Settings.setValue(3, 6);
                RandomUtil.soundMode = 6;
            }
        } else if (RandomUtil.challengeMode) {
            // Challenge mode adds scoreGain to the running total and stores bonusPoints, capped at
            // 100, in the slot MENU_CATEGORY gives this game. All results are saved only on the
            // final round.
            RandomUtil.totalScore += scoreGain;
            RandomUtil.results[MENU_CATEGORY[RandomUtil.gameIndex]] = Math.min(100, bonusPoints);
            if (RandomUtil.roundIndex == RandomUtil.rounds.length - 1) {
                RandomUtil.records.setResults(RandomUtil.results);
            }

            phase = 5;
        }

        idleTicks = 0;
    }
}
