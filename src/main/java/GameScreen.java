/*
 * Builds the screen for one numbered mini-game and holds the state for all of them in one class.
 * Static tables map each of the 18 game numbers to a category, a menu category and a parameter
 * triple, and a static block sets shared constants and random speeds once at class load. The
 * constructor resets shared settings and loads sprites common to most games. A nested switch on
 * category and game then loads each game's own images and animations, the board size and centre
 * are worked out, and setupState is called last. The two digit-entry helpers share digits,
 * digitCount and inputText, and resetInput must run before readDigitKey because it allocates the
 * digits array.
 */
import java.util.Random;

public final class GameScreen
{
  private static int tickStep = 1;
  // category of each game, indexed by game number
  public static final int[] GAME_CATEGORY = {2, 1, 3, 1, 1, 0, 2, 3, 0, 1, 2, 0, 3, 2, 3, 0, 5, 5};
  /**
   * One triple per game number, giving 18 rows to match the 18 entries of GAME_CATEGORY; private
   * and not final, so it can be changed at run time.
   */
  private static int[][] gameParams = {{11, 10, 4}, {12, 10, 10}, {14, 14, 14}, {11, 10, 7}, {15, 11, 8}, {10, 11, 12},
      {10, 5, 3}, {15, 15, 10}, {12, 12, 12}, {8, 6, 6}, {7, 8, 6}, {8, 8, 7}, {15, 12, 8}, {8, 7, 5},
      {10, 10, 10}, {18, 18, 18}, {7, 5, 5}, {3, 3, 3}};
  /**
   * The identity order 0..17, so menu position and game number coincide.
   */
  public static final int[] GAME_ORDER = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17};
  /**
   * Same as GAME_CATEGORY except that games 16 and 17 show 7 here where GAME_CATEGORY has 5.
   */
  public static final int[] MENU_CATEGORY = {2, 1, 3, 1, 1, 0, 2, 3, 0, 1, 2, 0, 3, 2, 3, 0, 7, 7};
  /**
   * Games 17 and 16 are the two games GAME_CATEGORY places in category 5.
   */
  public static final int[] EXTRA_GAMES = {17, 16};
  public static String[] titles;
  /**
   * A 4x4 grid that holds each value 0..15 exactly once.
   */
  public static final int[][] TILE_LAYOUT = {{15, 8, 5, 11}, {4, 3, 9, 1}, {10, 13, 6, 0}, {14, 2, 7, 12}};
  public static String[] descriptions;
  public static String[] instructions;
  public static String[] hints;
  private RandomUtil engine;
  /**
   * Static, so one sprite is shared by every GameScreen instance.
   */
  public static ImageSprite sharedSprite;
  private ImageSprite headerSprite;
  private ImageSprite[] iconSprites;
  private ImageSprite cardBackSprite;
  private ImageSprite backgroundSprite;
  private ImageSprite frameSprite;
  private ImageSprite panelSprite;
  private ImageSprite[] buttonSprites;
  private ImageSprite[] introSprites;
  private ImageSprite cursorSprite;
  private ImageSprite overlaySprite;
  private ImageSprite bannerSprite;
  private ImageSprite checkSprite;
  private ImageSprite[] faceButtonSprites;
  private int category;
  public int game;
  public int score;
  private int idleTime;
  private int stage;
  private int round;
  private int rounds;
  private boolean finished;
  /**
   * Static, so it outlives any single screen, unlike score.
   */
  public static int bestScore;
  private int digitCount;
  private int answer;
  private int correctCount;
  private int wrongCount;
  private String[] digits;
  private String inputText;
  public static boolean paused;
  private int boardWidth;
  private int boardHeight;
  private ImageSprite[] pieceSprites;
  private ImageSprite basketSprite;
  private ImageSprite targetSprite;
  private ImageSprite markerSprite;
  private ImageSprite[] leftSprites;
  private ImageSprite[] rightSprites;
  private ImageSprite[] middleSprites;
  private ImageSprite boardSprite;
  private int operandCount;
  private String expression;
  private Animation animation;
  private Animation cursorAnimation;
  private Animation windowAnimation;
  private Animation[] animations;
  private Animation[] effectAnimations;
  private Animation[] leafAnimations;
  private int timer;
  private int animFrame;
  private ImageSprite[] scaleSprites;
  private ImageSprite[] scaleSpritesLeft;
  private ImageSprite[] scaleSpritesRight;
  private ImageSprite[] scaleSpritesLevel;
  /**
   * Static and reset by every constructor, so only the most recently built screen's banner
   * position is kept.
   */
  public static int bannerX;
  private int photoCount;
  private int footerY;
  private int panelWidth;
  private int centerX;
  private int cursorX;
  private int tickBudget;
  private boolean dragging;
  private boolean released;
  private int difficulty;
  private int level;
  private int levelCount;
  private int selected;
  private boolean showHelp;
  private int hintTimer;
  private int hintIndex;
  public static String[] answers;
  public static String[] questions;
  private int[] values;
  private int[] targets;
  private ImageSprite[] tileSprites;
  private ImageSprite[] shapeSprites;
  private ImageSprite[] activeSprites;
  private ImageSprite[] extraSprites;
  private int rowCount;
  private int columnCount;
  /**
   * Starts at -1, which is outside every array index.
   */
  private int hoverIndex = -1;
  private int pickIndex;
  private static String[] operators;
  private int[] order;
  private int firstValue;
  private int secondValue;
  private int result;
  private int operation;
  private int attempts;
  private int maxItems = 18;
  private ImageSprite[] photoSprites;
  private int[] itemX;
  private int[] itemY;
  private int[] itemType;
  private int[] itemState;
  private int moveCount;
  private int matchCount;
  private boolean[] revealed;
  private int posX;
  private int posY;
  private int speedX;
  private int speedY;
  private int startX;
  private int startY;
  private int endX;
  private int endY;
  private int revealStage;
  private int pendingCount = 0;
  private ImageSprite[] ballSprites;
  private ImageSprite[] starSprites;
  private ImageSprite[] arrowSprites;
  private ImageSprite[] numberSprites;
  private ImageSprite[] signSprites;
  private ImageSprite[] weightSprites;
  private int leftWeight;
  private int rightWeight;
  private int balance;
  private int tilt;
  private int tiltTarget;
  private int swing;
  private int swingSpeed;
  private int dropY;
  private int dropSpeed;
  private int pickedWeight;
  private int pickedSide;
  private int weightCount;
  private int[] leftPan;
  private int[] rightPan;
  private int[][] grid;
  private int[][] solution;
  private int[][] fixedCells;
  private int gridRow;
  private int gridColumn;
  private int gridSize;
  private int[] cardValues;
  private int cardCount;
  private int[] cardStates;
  private static int[] firstGroup;
  private static int[] secondGroup;
  private static int[] thirdGroup;
  private int flipTimer;
  private boolean flipping;
  private int[] objectX;
  private int[] objectY;
  private int[] objectSpeed;
  private int[] objectType;
  private int[] objectState;
  private ImageSprite highlightSprite;
  private boolean highlighted;
  private int shapeIndex;
  private int shapeCount;
  private ImageSprite[] chemicalSprites;
  private ImageSprite[] flaskSprites;
  private ImageSprite[] bubbleSprites;
  private int[] flaskLevels;
  private static int speedLow;
  private static int speedHigh;
  private static int speedCapped;
  private int faceX;
  private int faceY;
  private int[] faceOrder;
  private int[] faceGuess;
  private int faceIndex;
  private int[] windowOrder;
  private int windowIndex;
  private int openWindows = 0;
  private int roundTime;
  private int timeLeft;
  private ImageSprite[] faceSprites;
  private int leafX;
  private int leafY;
  private int leafFrame;
  private boolean falling;
  private int leafCount = 0;
  private String[] labels;
  private int[] rowSums;
  private int[] columnSums;
  private int[][] cells;
  /**
   * Declared final without an initializer, so the static block must assign it exactly once.
   */
  private static final int[] COLORS;
  private int[][] marks;
  private int cursorRow;
  private int cursorColumn;
  private int cursorValue;
  private int[][] sudokuGrid;
  private int[] candidates;
  private int[] hidden;
  private int[] given;
  private int cursorBlink;
  private int errors;
  private int filled = 0;
  private int emptyCells;
  private int[] history;
  private int[] redo;

  /**
   * Runs once when the class loads, before any constructor. The three speeds are fixed for the
   * whole run, and speedCapped is a value from the same range as speedHigh passed through
   * RandomUtil.limit with 768.
   */
  static
  {
    int[] palette = {12889432, 7512769, 13004677, 7387773};
    operators = new String[] {"+", "-", "*", "/"};
    firstGroup = new int[] {1, 6, 8, 9, 11, 15, 18, 21, 22, 25};
    secondGroup = new int[] {2, 3, 4, 5, 7, 13, 14, 19, 23, 24};
    thirdGroup = new int[] {10, 12, 16, 17, 20};
    int[] rotation = {2, 0, 3, 1};
    speedLow = RandomUtil.between(256, 512);
    speedHigh = RandomUtil.between(256, 1024);
    speedCapped = RandomUtil.limit(RandomUtil.between(256, 1024), 768);
    COLORS = new int[] {16744576, 16770688, 11075456, 8454016, 8442111, 9797887, 16744703};
  }

  /**
   * Leaves every instance field at its default and never calls setupState, so no game is set up.
   */
  public GameScreen() {}

  /**
   * Fixed order: global settings and a fresh Random come first, then the common sprites, then the
   * per-game assets, then the board size and centre, and setupState runs last so that it sees every
   * sprite and size already set.
   */
  public GameScreen(RandomUtil engine, int category, int game)
  {
    this.engine = engine;
    Settings.setup(4, 4);
    // Replaces the shared generator with a new unseeded one on every screen, so each game's random
    // choices differ between runs.
    RandomUtil.random = new Random();
    this.category = category;
    this.game = game;
    bannerX = 0;
    difficulty = RandomUtil.options.difficulty;
    // Any load failure is swallowed, leaving the remaining introSprites entries null.
    try
    {
      introSprites = new ImageSprite[3];
      introSprites[0] = new ImageSprite(ImageLoader.path(45), true);
      introSprites[1] = new ImageSprite(ImageLoader.path(46), true);
      introSprites[2] = new ImageSprite(ImageLoader.path(47), true);
    }
    catch (Exception e)
    {
    }
    cursorSprite = new ImageSprite(ImageLoader.path(227));
    animFrame = 0;
    bannerSprite = new ImageSprite(ImageLoader.path(274));
    // the banner starts just off the left edge
    bannerX -= bannerSprite.width;
    // Game 17 skips the frame, header, button and panel sprites, so they stay null and panelWidth
    // stays 0 for it.
    if (game != 17)
    {
      frameSprite = new ImageSprite(ImageLoader.path(298));
      overlaySprite = new ImageSprite(ImageLoader.path(299));
      headerSprite = new ImageSprite(ImageLoader.path(283));
      buttonSprites = new ImageSprite(ImageLoader.path(238)).splitByColumns(2);
      panelSprite = new ImageSprite(ImageLoader.path(279));
      panelWidth = panelSprite.width;
    }
    // Outer switch on category, inner on game. Only pairs that agree with GAME_CATEGORY load
    // anything: for example game 5 is under case 0, matching GAME_CATEGORY[5] = 0. Game 17 has no
    // case, so its backgroundSprite stays null.
    switch (category) {
    case 0:
      switch (game) {
      case 5:
        backgroundSprite = new ImageSprite(ImageLoader.path(214));
        tileSprites = new ImageSprite[1];
        // Any variant other than 1 or 2 uses the same tile image as variant 0.
        switch (RandomUtil.variant) {
        case 0:
          tileSprites[0] = new ImageSprite(ImageLoader.path(247));
          break;
        case 1:
          tileSprites[0] = new ImageSprite(ImageLoader.path(248));
          break;
        case 2:
          tileSprites[0] = new ImageSprite(ImageLoader.path(249));
          break;
        default:
          tileSprites[0] = new ImageSprite(ImageLoader.path(247));
          break;
        }
        try
        {
          shapeSprites = Animation.loadFrames("shapes");
        }
        catch (Exception e)
        {
        }
        // Runs even when loadFrames threw, in which case shapeSprites is still null.
        buildChoices();
        checkSprite = new ImageSprite(ImageLoader.path(246));
        break;
      case 8:
        backgroundSprite = new ImageSprite(ImageLoader.path(281));
        // A break inside both try and catch ends the case either way, so a failed load does not
        // fall through into case 11.
        try
        {
          animation = new Animation("ufos");
          break;
        }
        catch (Exception e)
        {
          break;
        }
      case 11:
        backgroundSprite = new ImageSprite(ImageLoader.path(272));
        activeSprites = new ImageSprite(ImageLoader.path(291)).splitByColumns(10);
        break;
      case 15:
        backgroundSprite = new ImageSprite(ImageLoader.path(208));
        try
        {
          // The array is created before any load, so a failure partway through leaves only the
          // later entries null; each loaded animation is initialised right after it is built.
          leafAnimations = new Animation[4];
          leafAnimations[0] = new Animation("leaf");
          leafAnimations[0].init();
          leafAnimations[1] = new Animation("leaf", 412);
          leafAnimations[1].init();
          leafAnimations[2] = new Animation("leaf", 414);
          leafAnimations[2].init();
          leafAnimations[3] = new Animation("leaf", 413);
          leafAnimations[3].init();
        }
        catch (Exception e)
        {
        }
        checkSprite = new ImageSprite(ImageLoader.path(246));
        break;
      default:
        break;
      }
      break;
    case 1:
      switch (game) {
      case 1:
        backgroundSprite = new ImageSprite(ImageLoader.path(210));
        pieceSprites = new ImageSprite(ImageLoader.path(276)).splitByColumns(4);
        shapeSprites = new ImageSprite(ImageLoader.path(275)).splitByColumns(4);
        basketSprite = new ImageSprite(ImageLoader.path(230));
        targetSprite = new ImageSprite(ImageLoader.path(285));
        markerSprite = new ImageSprite(ImageLoader.path(217));
        leftSprites = new ImageSprite(ImageLoader.path(286)).splitByColumns(2);
        rightSprites = new ImageSprite(ImageLoader.path(218)).splitByColumns(2);
        middleSprites = new ImageSprite(ImageLoader.path(277)).splitByColumns(2);
        break;
      case 3:
        backgroundSprite = new ImageSprite(ImageLoader.path(209));
        shapeSprites = new ImageSprite(ImageLoader.path(235)).splitByColumns(4);
        tileSprites = new ImageSprite(ImageLoader.path(236)).splitByColumns(4);
        // shuffle both sprite sets with the same swaps so they stay paired
        for (int index = 0; index < 4; index++)
        {
          // The shapeSprites and tileSprites entries at index and other are swapped together, so
          // entry i of each set still belongs to the same original pair.
          int other = RandomUtil.nextInt(4);
          ImageSprite swapShape = shapeSprites[index];
          ImageSprite swapTile = tileSprites[index];
          shapeSprites[index] = shapeSprites[other];
          tileSprites[index] = tileSprites[other];
          shapeSprites[other] = swapShape;
          tileSprites[other] = swapTile;
        }
        // The same array, not a copy, so a change through activeSprites also changes tileSprites.
        activeSprites = tileSprites;
        checkSprite = new ImageSprite(ImageLoader.path(246));
        break;
      case 4:
        backgroundSprite = new ImageSprite(ImageLoader.path(270));
        boardSprite = new ImageSprite(ImageLoader.path(267));
        // The expression text starts empty and is built up during play.
        operandCount = 2;
        expression = "";
        break;
      case 9:
        backgroundSprite = new ImageSprite(ImageLoader.path(213));
        try
        {
          animation = new Animation("cards");
        }
        catch (Exception e)
        {
        }
        cardBackSprite = new ImageSprite(ImageLoader.path(239));
        break;
      default:
        break;
      }
      break;
    case 2:
      switch (game) {
      case 0:
        backgroundSprite = new ImageSprite(ImageLoader.path(225));
        new ImageSprite(ImageLoader.path(226));
        try
        {
          animation = new Animation("calculator");
          break;
        }
        catch (Exception e)
        {
          break;
        }
      case 6:
        backgroundSprite = new ImageSprite(ImageLoader.path(287));
        tileSprites = new ImageSprite(ImageLoader.path(288)).splitByColumns(4);
        shapeSprites = new ImageSprite[6];
        shapeSprites[0] = new ImageSprite(ImageLoader.path(229));
        shapeSprites[1] = new ImageSprite(ImageLoader.path(228));
        // Entries 2 to 5 overlay images 406 and 407 onto the two base images, alternating bases,
        // so the even entries share base 229 and the odd entries share base 228.
        shapeSprites[2] = new ImageSprite(RandomUtil.combine(ImageLoader.path(229), ImageLoader.path(406)));
        shapeSprites[3] = new ImageSprite(RandomUtil.combine(ImageLoader.path(228), ImageLoader.path(406)));
        shapeSprites[4] = new ImageSprite(RandomUtil.combine(ImageLoader.path(229), ImageLoader.path(407)));
        shapeSprites[5] = new ImageSprite(RandomUtil.combine(ImageLoader.path(228), ImageLoader.path(407)));
        try
        {
          animation = new Animation("box_disappear");
          break;
        }
        catch (Exception e)
        {
          break;
        }
      case 10:
        backgroundSprite = new ImageSprite(ImageLoader.path(206));
        try
        {
          animation = new Animation("cards");
        }
        catch (Exception e)
        {
        }
        cardBackSprite = new ImageSprite(ImageLoader.path(239));
        break;
      case 13:
        backgroundSprite = new ImageSprite(ImageLoader.path(215));
        try
        {
          animation = new Animation("scales");
        }
        catch (Exception e)
        {
        }
        scaleSprites = new ImageSprite(ImageLoader.path(242)).splitByColumns(3);
        // Each of the four scale sets is split into three columns, and three of them add a
        // different overlay onto the same base image.
        scaleSpritesLeft = new ImageSprite(RandomUtil.combine(ImageLoader.path(242), ImageLoader.path(410))).splitByColumns(3);
        scaleSpritesRight = new ImageSprite(RandomUtil.combine(ImageLoader.path(242), ImageLoader.path(411))).splitByColumns(3);
        scaleSpritesLevel = new ImageSprite(RandomUtil.combine(ImageLoader.path(242), ImageLoader.path(409))).splitByColumns(3);
        break;
      default:
        break;
      }
      break;
    case 3:
      switch (game) {
      case 2:
        backgroundSprite = new ImageSprite(ImageLoader.path(281));
        tileSprites = new ImageSprite[1];
        tileSprites[0] = new ImageSprite(ImageLoader.path(280));
        try
        {
          shapeSprites = Animation.loadFrames("shapes");
        }
        catch (Exception e)
        {
        }
        buildChoices();
        checkSprite = new ImageSprite(ImageLoader.path(246));
        break;
      case 7:
        backgroundSprite = new ImageSprite(ImageLoader.path(207));
        try
        {
          animation = new Animation("chemicals");
          break;
        }
        catch (Exception e)
        {
          break;
        }
      case 12:
        backgroundSprite = new ImageSprite(ImageLoader.path(214));
        try
        {
          shapeSprites = Animation.loadFrames("shapes");
        }
        catch (Exception e)
        {
        }
        checkSprite = new ImageSprite(ImageLoader.path(246));
        break;
      case 14:
        backgroundSprite = new ImageSprite(ImageLoader.path(211));
        try
        {
          animation = new Animation("faces");
          windowAnimation = new Animation("window");
        }
        catch (Exception e)
        {
        }
        // Two passes, first counting profiles that have a photo and then filling, so photoSprites
        // is sized exactly; each photo is scaled to the faces animation's frame size.
        if (RandomUtil.options.showPhotos)
        {
          photoCount = 0;
          for (int index = 0; index < Profile.list.length; index++) {
            if (Profile.list[index].hasPhoto) {
              photoCount++;
            }
          }
          photoSprites = new ImageSprite[photoCount];
          int count = 0;
          for (int index = 0; index < Profile.list.length; index++) {
            if (Profile.list[index].hasPhoto) {
              photoSprites[count] = new ImageSprite(Profile.list[index].photo, animation.getWidth(), animation.getHeight());
              count++;
            }
          }
        }
        else
        {
          // With the option off there is no photo array at all, not an empty one.
          photoSprites = null;
        }
        faceButtonSprites = new ImageSprite(ImageLoader.path(269)).splitByColumns(2);
        break;
      default:
        break;
      }
      break;
    case 5:
      switch (game) {
      case 16:
        try
        {
          animation = new Animation("sudoku");
          cursorAnimation = new Animation("sudoku_cursor");
          break;
        }
        catch (Exception e)
        {
          break;
        }
      default:
        break;
      }
      break;
    default:
      break;
    }
    // Without a background image the board falls back to 146 by 176.
    if (backgroundSprite != null)
    {
      boardWidth = backgroundSprite.width;
      boardHeight = backgroundSprite.height;
    }
    else
    {
      boardWidth = 146;
      boardHeight = 176;
    }
    // For most games the centre is the board's half-width plus 24, for example 24 + (146 >> 1) =
    // 97. Game 17 gets 104 only when a background exists and otherwise keeps 0.
    if (game != 17) {
      centerX = 24 + (boardWidth >> 1);
    } else if (backgroundSprite != null) {
      centerX = 104;
    }
    footerY = 173;
    // -1 marks that nothing is selected yet.
    selected = -1;
    setupState();
  }

  /**
   * Rebuilds inputText from the first digitCount entries before looking at the key, so a digit
   * typed in this call only shows in inputText on the next call. Example: digits "4", "2" with
   * count 2 and key code 55 stores "7" at index 2 and raises the count to 3, while inputText stays
   * "42" for now. Input stops at 3 digits for game 13 and 12 otherwise.
   */
  private void readDigitKey()
  {
    inputText = "";
    for (int index = 0; index < digitCount; index++) {
      inputText = new StringBuffer().append(inputText).append(digits[index]).toString();
    }

    // key codes 48..57 are the digit keys 0..9
    if (RandomUtil.keyCode > 47 && RandomUtil.keyCode < 58 && digitCount < digits.length)
    {
      // Any accepted digit counts as activity and restarts the idle count.
      idleTime = 0;
      int digit = RandomUtil.keyCode - 48;
      // Consuming the key means one press adds one digit, not one per call while it is held.
      RandomUtil.clearKey();
      // The guard above keeps digitCount below digits.length, so the min always picks digitCount
      // here.
      digits[Math.min(digits.length, digitCount)] = new StringBuffer().append("").append(digit).toString();

      if (digitCount < digits.length) {
        digitCount++;
      }
    }
  }

  /**
   * Must run before readDigitKey, which reads digits.length and the digit strings.
   */
  private void resetInput() {
    digitCount = 0;
    inputText = "";

    // Game 13 takes at most 3 digits; every other game takes 12.
    if (game == 13)
      digits = new String[3];
    else {
      digits = new String[12];
    }

    // Filling with empty strings rather than leaving nulls keeps readDigitKey's appends from
    // adding the text "null" for unused slots.
    for (int index = 0; index < digits.length; index++)
      digits[index] = "";
  }
}
