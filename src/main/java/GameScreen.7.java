/*
 * Builds the board for the current round: setupLevel branches on state and fills a different set
 * of fields for each case. Grid size, choice count and limits come from level and
 * RandomUtil.difficulty, then sprite arrays and target values are filled from them. Before
 * setupLevel runs, state, level, contentY and the tile sprites must be assigned, because case 1
 * reads cellSprites[0] and contentY directly. Case 3 also needs cellValues, and case 9 needs
 * cellTemplate. Cases 1, 3 and 4 end by passing a RandomUtil.levelData entry to wrapLines.
 */
import java.util.Vector;

public final class GameScreen {
  public static final int[] GAME_CATEGORY = {2, 1, 3, 1, 1, 0, 2, 3, 0, 1, 2, 0, 3, 2, 3, 0, 5, 5};
  private ImageSprite frameSprite;
  public int state;
  private int level;
  private int tickCount;
  private int frameIndex;
  private ImageSprite[] cellSprites;
  private ImageSprite emptyTile;
  private ImageSprite borderTile;
  private ImageSprite counterSprite;
  private ImageSprite[] edgeTiles;
  private int limit;
  private AnimSprite cellTemplate;
  private AnimSprite[] cells;
  private int buttonIndex;
  private int selection;
  private int contentY;
  private int[] cellValues;
  private int boardLeft;
  private int currentValue;
  private int playerAnswer;
  private int animationPhase = 0;
  private ImageSprite[] tiles;
  private ImageSprite[] cellBacks;
  private ImageSprite[] topEdges;
  private ImageSprite[] bottomEdges;
  private ImageSprite[] leftEdges;
  private ImageSprite[] rightEdges;
  private int areaWidth;
  private int cursorX;
  private int cellWidth;
  private int cellHeight;
  private int previewIndex;
  private int hiddenCount;
  private int choiceCount;
  private int columns;
  private int gridRows;
  private int[][] grid;
  private int moveSpeed;
  private boolean finished;
  private int[] velocity;
  private int minValue;
  private int maxValue;
  private int[] cellStates;
  private int[] faceValues;
  private int cursorIndex;
  private int scoreStep;
  private int revealStage;

  /**
   * State values other than 1, 3, 4 and 9 leave every field unchanged. Each handled case first
   * sets currentValue and playerAnswer to Integer.MIN_VALUE.
   */
  private void setupLevel() {
    switch (state) {
      case 1: {
        resetInput();
        // Every cell in case 1 takes its size from the first sprite, so cellSprites must not be
        // empty.
        cellWidth = cellSprites[0].width;
        cellHeight = cellSprites[0].height;
        choiceCount = 2;
        velocity = new int[2];
        // The horizontal component is 1 or -1 at random and the vertical one is always 0.
        velocity[0] = RandomUtil.random(2) == 0 ? 1 : -1;
        velocity[1] = 0;
        switch (RandomUtil.difficulty) {
          case 0: { // easy
            choiceCount = 2;
            // Easy level 5 gives columns 2+2=4 and 2 rows. Medium level 8 gives 3+4=7, capped to 6
            // columns, and 3+1=4, capped to 3 rows.
            columns = 2 + (level >> 1);
            gridRows = 2;
            columns = Math.min(6, columns);
            gridRows = Math.min(3, gridRows);
            break;
          }
          case 1: { // medium
            choiceCount = 3;
            columns = 3 + (level >> 1);
            gridRows = 3 + level / 8;
            columns = Math.min(6, columns);
            gridRows = Math.min(3, gridRows);
            break;
          }
          case 2: { // hard
            choiceCount = 3 + (level >> 2);
            columns = 4 + (level >> 1);
            gridRows = 3 + level / 8;
            columns = Math.min(6, columns);
            gridRows = Math.min(4, gridRows);
            break;
          }
          default:
            break;
        }
        // The per-cell factor drops by one every four levels and never goes below 6. Easy level 4
        // with 4x2 cells gives boardLeft (8>>1)*9-4=32, and the floor of 20 only applies when the
        // result is smaller.
        int cellFactor = Math.max(6, 10 - (level >> 2));
        boardLeft = ((columns * gridRows) >> 1) * cellFactor - level;
        choiceCount = Math.min(4, choiceCount);
        boardLeft = Math.max(20, boardLeft);
        // Half of what 176 leaves after one row of cells, e.g. cellWidth 20 with 4 columns gives
        // (176-80)>>1=48.
        areaWidth = (176 - (cellWidth * columns)) >> 1;
        // Shifts up from contentY by half the grid height, e.g. 3 rows of 16 gives contentY-24.
        cursorX = contentY - ((cellHeight * gridRows) >> 1);
        tiles = new ImageSprite[columns * gridRows];
        cellBacks = new ImageSprite[columns * gridRows];
        topEdges = new ImageSprite[columns];
        bottomEdges = new ImageSprite[columns];
        leftEdges = new ImageSprite[gridRows];
        rightEdges = new ImageSprite[gridRows];
        // The target type is picked before the fill so the loop can count how many cells receive
        // it.
        previewIndex = RandomUtil.random(choiceCount);
        hiddenCount = 0;
        currentValue = Integer.MIN_VALUE;
        playerAnswer = Integer.MIN_VALUE;
        for (int i = 0; i < columns * gridRows; i++) {
          int kind = RandomUtil.random(choiceCount);
          // guarantee at least one cell of the target type
          if (i == columns * gridRows - 1 && hiddenCount == 0) {
            kind = previewIndex;
          }
          tiles[i] = cellSprites[kind];
          cellBacks[i] = emptyTile;
          if (kind == previewIndex) {
            // The last-cell override makes hiddenCount end at 1 or more.
            hiddenCount++;
          }
        }
        for (int i = 0; i < columns; i++) {
          topEdges[i] = borderTile;
          bottomEdges[i] = counterSprite;
        }
        for (int i = 0; i < gridRows; i++) {
          leftEdges[i] = edgeTiles[0];
          rightEdges[i] = edgeTiles[1];
        }
        moveSpeed = 0;
        finished = false;
        animationPhase = 0;
        currentValue = hiddenCount;
        wrapLines(RandomUtil.levelData[273]);
        break;
      }
      case 3: {
        initRound();

        currentValue = Integer.MIN_VALUE;
        playerAnswer = Integer.MIN_VALUE;
        // The target is a random entry of cellValues, and its value becomes currentValue,
        // replacing the MIN_VALUE written just above.
        previewIndex = RandomUtil.random(cellValues.length);
        hiddenCount = 0;
        currentValue = cellValues[previewIndex];
        wrapLines(RandomUtil.levelData[256]);
        break;
      }
      case 4: {
        currentValue = Integer.MIN_VALUE;
        playerAnswer = Integer.MIN_VALUE;
        switch (RandomUtil.difficulty) {
          case 0: { // easy
            // Medium level 5 gives 3+2=5, under its cap of 6. Hard level 10 gives 4+5=9, capped to
            // 8.
            limit = 2 + (level >> 1);
            limit = Math.min(limit, 4);
            break;
          }
          case 1: { // medium
            limit = 3 + (level >> 1);
            limit = Math.min(limit, 6);
            break;
          }
          case 2: { // hard
            limit = 4 + (level >> 1);
            limit = Math.min(limit, 8);
            break;
          }
          default:
            break;
        }
        initRound();
        resetInput();
        wrapLines(RandomUtil.levelData[267]);
        break;
      }
      case 9: {
        currentValue = Integer.MIN_VALUE;
        playerAnswer = Integer.MIN_VALUE;
        gridRows = 2;
        columns = 2;
        scoreStep = 1;
        switch (RandomUtil.difficulty) {
          case 0: { // easy
            gridRows = 2;
            columns = 2 + (level >> 1);
            // Every difficulty clamps gridRows to 2, so case 9 boards always have two rows. Easy
            // allows up to 3 columns and the other two allow up to 4.
            gridRows = Math.min(2, gridRows);
            columns = Math.min(3, columns);
            // Example: 3 columns by 2 rows gives boardLeft 8+6=14.
            boardLeft = 8 + columns * gridRows;
            break;
          }
          case 1: { // medium
            gridRows = 2 + level / 6;
            columns = 3 + (level >> 2);
            gridRows = Math.min(2, gridRows);
            columns = Math.min(4, columns);
            boardLeft = 8 + columns * gridRows;
            break;
          }
          case 2: { // hard
            gridRows = 2;
            columns = 3 + level / 3;
            gridRows = Math.min(2, gridRows);
            columns = Math.min(4, columns);
            boardLeft = 8 + columns * gridRows;
            break;
          }
          default:
            break;
        }
        grid = new int[gridRows][columns];
        faceValues = new int[gridRows * columns];
        cellStates = new int[gridRows * columns];
        Vector possibleValues = new Vector();
        // start is always 1, so the values are 1..n times scoreStep, e.g. 1..6 for a 3x2 board.
        int start = Math.min(1, 50);
        for (int rowIndex = 0; rowIndex < gridRows * columns; rowIndex++) {
          possibleValues.addElement("" + ((start + rowIndex) * scoreStep));
        }
        minValue = Integer.parseInt((String) possibleValues.firstElement());
        // maxValue takes the largest value and minValue the smallest.
        maxValue = Integer.parseInt((String) possibleValues.lastElement());
        // deal the values out to the cells in random order
        for (int rowIndex = 0; rowIndex < gridRows * columns; rowIndex++) {
          // Each pick removes its value from the Vector, so faceValues becomes a random
          // permutation of the values with no duplicates.
          int pick = RandomUtil.random(possibleValues.size());
          int val = Integer.parseInt((String) possibleValues.elementAt(pick));
          faceValues[rowIndex] = val;
          possibleValues.removeElementAt(pick);
          cellStates[rowIndex] = 0;
        }
        // Cells are expected in ascending order, starting from the smallest value.
        currentValue = minValue;
        velocity = new int[2];
        velocity[0] = 0;
        velocity[1] = 0;
        cursorIndex = 0;
        cells = new AnimSprite[gridRows * columns];
        for (int i = 0; i < gridRows * columns; i++) {
          cells[i] = new AnimSprite(cellTemplate);
        }
        // Size comes from the first copy of cellTemplate; case 9 always has at least four cells.
        cellWidth = cells[0].getWidth();
        cellHeight = cells[0].getHeight();
        // cellWidth and cellHeight must be set before layoutTiles is called.
        layoutTiles();
        finished = false;
        revealStage = 5;
        buttonIndex = 0;
        break;
      }
      default:
        break;
    }
  }
}
