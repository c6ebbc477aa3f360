import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds the per-sub-type lookup tables and the state of the running game. Many fields are static
 * and so shared by every instance.
 *
 * The class that drives the game.
 *
 * Game state and drawing for several mini-games on a 320x222 screen. Point lists such as
 * shapeUnderSpotlight and starTail are flat x,y pairs. A negative gridArray cell is treated as
 * empty.
 *
 * Holds state and drawing for several mini-games: bouncing shapes, weight scales, windows, a
 * swaying tree and a keypad. Layout assumes a 320-pixel-wide screen with the setting area starting
 * at y 24.
 */
public class GameWorld implements Constants {

    /** Sudoku control mode */
    public static final int SUDOKU_CONTROL_MODE_JOYPAD = 1;
    public static final int SUDOKU_CONTROL_MODE_NOJOYPAD = 2;
    /**
     * Static and writable, so it is shared by every instance. tickSudokuGrid reads it: in joypad
     * mode a digit key enters a number straight away and the arrow keys only move the cursor when
     * no digit key is down; in the other mode digit entry also needs currentOperand to be 1.
     */
    public static int SUDOKU_CONTROL_MODE = SUDOKU_CONTROL_MODE_JOYPAD;

    /**
     * Type values 0 to 3 all go through initNewBG2Games, tickNewBG2Games and paintNewGames. These
     * two values pick the grid path and the order path instead in initNextRound, tick, endRound
     * and paintGameSpecificScreen.
     */
    public static final int GAME_TYPE_GRID = 5;
    public static final int GAME_TYPE_ORDER = 8;
    // individual game sub types
    public static final int GAME_SUB_TYPE_MISSING_NUMBERS = 0;
    /**
     * Sub type numbers double as row indexes into GAME_TYPES, GAME_BENCHMARK and GAME_CATEGORIES,
     * and most switch statements in this class test the bare numbers rather than these names, so
     * renumbering one means changing both.
     */
    public static final int GAME_SUB_TYPE_FRUIT_BOX = 1;
    public static final int GAME_SUB_TYPE_CONSTELLATIONS = 2;
    public static final int GAME_SUB_TYPE_FAST_FOOD = 3;
    public static final int GAME_SUB_TYPE_TELEPHONE_NUMBERS = 4;
    public static final int GAME_SUB_TYPE_SPOTLIGHT = 5;
    public static final int GAME_SUB_TYPE_WATCHING_THE_BOX = 6;
    public static final int GAME_SUB_TYPE_CHEMICAL_REACTION = 7;
    public static final int GAME_SUB_TYPE_UFO = 8;
    public static final int GAME_SUB_TYPE_FLIPPING_NUMBERS = 9;
    public static final int GAME_SUB_TYPE_FLIPPING_MATH = 10;
    public static final int GAME_SUB_TYPE_LIGHT_SWITCHES = 11;
    public static final int GAME_SUB_TYPE_SHAPING_UP = 12;
    public static final int GAME_SUB_TYPE_HEAVYWEIGHT = 13;
    public static final int GAME_SUB_TYPE_PARTY_TIME = 14;
    public static final int GAME_SUB_TYPE_FALL = 15;
    public static final int GAME_SUB_TYPE_SUDOKU = 16;
    public static final int GAME_SUB_TYPE_CROSSPIX = 17;

    /**
     * Category values are stored per sub type in GAME_CATEGORIES. endActivity uses the current
     * game's category as the slot in Engine.todaysGamesScores, so each category keeps one daily
     * score.
     */
    public static final int GAME_CATEGORY_OBSERVATION = 0;
    public static final int GAME_CATEGORY_NEW_MEMORY = 1;
    public static final int GAME_CATEGORY_NEW_CALCULATION = 2;
    public static final int GAME_CATEGORY_REASONING = 3;
    public static final int GAME_CATEGORY_LOGIC = 7;

    // Game type of each sub type
    public static final int[] GAME_TYPES = {
            2,  // 0 missingNumbers
            1,  // 1 fruitBox
            3,  // 2 constellations
            1,  // 3 fastFood
            1,  // 4 telephoneNumbers
            0,  // 5 spotlight
            2,  // 6 watchingTheBox
            3,  // 7 chemicalReaction
            0,  // 8 UFO
            1,  // 9 flippingNumbers
            2,  // 10 flippingMath
            0,  // 11 lightSwitches
            3,  // 12 shapingUp
            2,  // 13 heavyweight
            3,  // 14 partyTime
            0,  // 15 fall
            GAME_TYPE_GRID,   // 16 sudoku
            GAME_TYPE_GRID    // 17 crosspix
    };
    /**
     * Rows are indexed by Engine.currentGameIndex and columns by Engine.currentDifficulty.
     * endActivity divides the good-round count by the entry, so the entry is the number of good
     * rounds needed for a full score; it also sets the silver and bronze limits, and the pound-key
     * shortcut in tick copies it into numGoodResults. For example a benchmark of 10 needs 10 good
     * rounds and no bad rounds or deletions for 100 percent and gold.
     */
    public static final int GAME_BENCHMARK[][] = {
            //  easy, medium, hard
            {11, 10, 4},    // 0 missingNumbers
            {12, 10, 10},   // 1 fruitBox
            {14, 14, 14},   // 2 constellations
            {11, 10, 7},   // 3 fastFood
            {15, 11, 8},    // 4 telephoneNumbers
            {10, 11, 12},   // 5 spotlight
            {10, 5, 3},     // 6 watchingTheBox
            {15, 15, 10},   // 7 chemicalReaction
            {12, 12, 12},   // 8 UFO
            {8, 6, 6},      // 9 flippingNumbers
            {7, 8, 6},      // 10 flippingMath
            {8, 8, 7},      // 11 lightSwitches
            {15, 12, 8},    // 12 shapingUp
            {8, 7, 5},      // 13 heavyweight
            {10, 10, 10},   // 14 partyTime
            {18, 18, 18},   // 15 fall
            {7, 5, 5},      // 16 sudoku
            {3, 3, 3},      //  17 crosspix
    };

    /**
     * Entry i holds sub type i, so the table maps each index to the same number.
     */
    public static final int SUB_GAME_TYPES[] = {
            GAME_SUB_TYPE_MISSING_NUMBERS,  // 0 missingNumbers
            GAME_SUB_TYPE_FRUIT_BOX,  // 1 fruitBox
            GAME_SUB_TYPE_CONSTELLATIONS,   // 2 constellations
            GAME_SUB_TYPE_FAST_FOOD,  // 3 fastFood
            GAME_SUB_TYPE_TELEPHONE_NUMBERS,  // 4 telephoneNumbers
            GAME_SUB_TYPE_SPOTLIGHT,  // 5 spotlight
            GAME_SUB_TYPE_WATCHING_THE_BOX,   // 6 watchingTheBox
            GAME_SUB_TYPE_CHEMICAL_REACTION,   // 7 chemicalReaction
            GAME_SUB_TYPE_UFO,  // 8 UFO
            GAME_SUB_TYPE_FLIPPING_NUMBERS,  // 9 flippingNumbers
            GAME_SUB_TYPE_FLIPPING_MATH,   // 10 flippingMath
            GAME_SUB_TYPE_LIGHT_SWITCHES,  // 11 lightSwitches
            GAME_SUB_TYPE_SHAPING_UP,   // 12 shapingUp
            GAME_SUB_TYPE_HEAVYWEIGHT,   // 13 heavyweight
            GAME_SUB_TYPE_PARTY_TIME,   // 14 partyTime
            GAME_SUB_TYPE_FALL,  // 15 fall
            GAME_SUB_TYPE_SUDOKU,   // 16 sudoku
            GAME_SUB_TYPE_CROSSPIX    // 17 crosspix
    };

    /**
     * endActivity reads the entry for the current game to pick which daily score slot receives its
     * percentage.
     */
    public static final int GAME_CATEGORIES[] = {
            GAME_CATEGORY_NEW_CALCULATION,  // 0 missingNumbers
            GAME_CATEGORY_NEW_MEMORY,  // 1 fruitBox
            GAME_CATEGORY_REASONING,   // 2 constellations
            GAME_CATEGORY_NEW_MEMORY,  // 3 fastFood
            GAME_CATEGORY_NEW_MEMORY,  // 4 telephoneNumbers
            GAME_CATEGORY_OBSERVATION,  // 5 spotlight
            GAME_CATEGORY_NEW_CALCULATION,   // 6 watchingTheBox
            GAME_CATEGORY_REASONING,   // 7 chemicalReaction
            GAME_CATEGORY_OBSERVATION,  // 8 UFO
            GAME_CATEGORY_NEW_MEMORY,  // 9 flippingNumbers
            GAME_CATEGORY_NEW_CALCULATION,   // 10 flippingMath
            GAME_CATEGORY_OBSERVATION,  // 11 lightSwitches
            GAME_CATEGORY_REASONING,   // 12 shapingUp
            GAME_CATEGORY_NEW_CALCULATION,   // 13 heavyweight
            GAME_CATEGORY_REASONING,   // 14 partyTime
            GAME_CATEGORY_OBSERVATION,  // 15 fall
            GAME_CATEGORY_LOGIC,  // 16 sudoku
            GAME_CATEGORY_LOGIC    // 17 crosspix
    };

    // Needs to be in the range 0 to 17 inclusive
    public static final int BONUS_GAMES[] = {
            GAME_SUB_TYPE_CROSSPIX,
            GAME_SUB_TYPE_SUDOKU
    };

    /**
     * Indexed by Engine.currentGameIndex in paint.
     */
    public static String[] GAME_NAMES;

    /**
     * Four rows of four sub types. Checked against GAME_CATEGORIES, each row holds one category:
     * observation, then memory, then calculation, then reasoning.
     */
    public static final int[][] GAME_MENU = {
            {GAME_SUB_TYPE_FALL,
                    GAME_SUB_TYPE_UFO,
                    GAME_SUB_TYPE_SPOTLIGHT,
                    GAME_SUB_TYPE_LIGHT_SWITCHES},
            {GAME_SUB_TYPE_TELEPHONE_NUMBERS,
                    GAME_SUB_TYPE_FAST_FOOD,
                    GAME_SUB_TYPE_FLIPPING_NUMBERS,
                    GAME_SUB_TYPE_FRUIT_BOX},
            {GAME_SUB_TYPE_FLIPPING_MATH,
                    GAME_SUB_TYPE_HEAVYWEIGHT,
                    GAME_SUB_TYPE_WATCHING_THE_BOX,
                    GAME_SUB_TYPE_MISSING_NUMBERS},
            {GAME_SUB_TYPE_PARTY_TIME,
                    GAME_SUB_TYPE_CONSTELLATIONS,
                    GAME_SUB_TYPE_CHEMICAL_REACTION,
                    GAME_SUB_TYPE_SHAPING_UP}
    };

    /**
     * Matches the 18 rows of GAME_TYPES, GAME_BENCHMARK, SUB_GAME_TYPES and GAME_CATEGORIES.
     */
    public static final int NUM_GAMES = 18;
    public static final int NUM_BONUS_GAMES = 2;  // set this to the number of bonus games that are available

    public static String[] CATEGORY_NAMES;

    public static String[] NEW_CATEGORY_NAMES;

    public static String[] GAME_TYPE_DESCRIPTIONS;

    /**
     * Indexed by Engine.bonusGameIndex in paint when a bonus game runs.
     */
    public static String[] BONUS_NAMES;

    /**
     * Indexed by medalAwarded in gotoFinalResult, so it needs entries for 0 bronze, 1 silver and 2
     * gold.
     */
    public static String[] MEDAL_NAMES;

    /**
     * Game variables
     */
    private Engine engine;
    public static DeviceImage imgSliderCamera;
    public static DeviceImage imgSliderCameraUse;
    /**
     * Two halves of one image: paint shows index 0 after a correct round and index 1 after a wrong
     * one.
     */
    public DeviceImage imgResult[];
    /**
     * endCountDown sets it to null once the count-down is over.
     */
    public DeviceImage[] imgCountDown;
    public DeviceImage imgTimeUp;
    /**
     * Loaded in gotoFinalResult as three parts and indexed by medalAwarded.
     */
    public DeviceImage imgMedals[];
    /**
     * Drawn over the centre of the card at cardID while the player chooses in the card games.
     */
    public DeviceImage imgHand;
    /**
     * The backdrop of the current mini-game. When no case in the constructor loads one, the cached
     * setting size falls back to the full 320x222 screen.
     */
    public DeviceImage imgSetting;
    public DeviceImage imgTimer;
    public DeviceImage imgPreview;
    public DeviceImage imgTxtOverlay;
    public DeviceImage activitySummary;
    public DeviceImage imgCountDownSpeechBubble;
    /**
     * Drawn under a clip whose width shrinks with roundTime, so only the remaining part of the bar
     * shows.
     */
    public DeviceImage imgTimerBar;
    /**
     * Drawn at the top only for bonus games, with the difficulty and round or the elapsed time
     * written over it.
     */
    public DeviceImage imgRound;
    /**
     * A four-way key pad; options sit in its left, top, right and bottom cells, which match the
     * LEFT, UP, RIGHT and DOWN keys.
     */
    public DeviceImage imgKeyPad;

    /**
     * Two arrows under the left and right windows of sub type 14; after an answer only the chosen
     * one is drawn.
     */
    public DeviceImage[] orderArrows;
    public int type;
    public int subType;
    /**
     * Set on every tick from the state: 4 while playing, 2 on the final results, 12 during the
     * count-down and 0 at time up.
     */
    public int toolTips;
    /**
     * A general tick counter reused by many parts: ticks since the round result was shown, since
     * the last typed digit, since the last sudoku key, the step timer of the order sequence and of
     * the card games, and the brain fill on the final screen. Each user resets it to 0 before
     * counting.
     */
    public int lastRoundChangeTick;
    /**
     * Incremented in tick only after the result of a round has been shown; most init methods read
     * it to make later rounds harder.
     */
    public int numGoodResults;
    public int numBadResults;
    /**
     * Counts finished rounds; the first round (0) of a normal activity starts with the count-down.
     */
    public int currentRound;
    public boolean roundResult;
    /**
     * Static, so shared by every instance; the values used are 0 puzzle shown, 1 answering, 2
     * round result, 3 final results, 4 count-down and 5 time up.
     */
    public static int state;
    /**
     * Number of digits typed so far; also the next free slot in userNumbers.
     */
    public int userNumberIndex;
    /**
     * Remaining ticks for the whole activity; startTiming runs only once, from endCountDown, so
     * the time is not reset between rounds.
     */
    public int roundTime;
    public int totalRoundTime;
    /**
     * Counts every tick since construction; the count-down ends when it reaches 50.
     */
    public int gameTick;
    /**
     * One typed digit per slot as a one-character string; unused slots hold empty strings.
     */
    public String userNumbers[];
    /**
     * The typed digits joined together; flipping math also writes its equation here for display.
     */
    public String userNumberString;
    public String userInputString;

    /**
     * Static, so it stays set across instances until changed.
     */
    public static boolean isBonusGame;
    /**
     * Cached from imgSetting in the constructor because gotoFinalResult sets imgSetting to null
     * while layout code still needs the size.
     */
    private int imgSettingHeight;
    private int imgSettingWidth;

    /// fruit box specific variable
    public DeviceImage imgFruitBox[];
    public DeviceImage imgFruitCup;
    public DeviceImage imgCrateTop;
    public DeviceImage imgCrateBottom;
    public DeviceImage imgCrateTopCorners[];
    public DeviceImage imgCrateBottomCorners[];
    public DeviceImage imgCrateSides[];

    public DeviceImage imgHiResShapes[];

    public DeviceImage imgCalDigitsCover;
    public DeviceImage imgNotePadPiece;

    // telephone numbers specific variable
    public int telephone_numbers_length;
    /**
     * The digits of wantedOrder as one string, built in initOrderGameRound.
     */
    public String the_number;

    /**
     * The base sprite loaded for the current mini-game; per-round sprites are copies of it made
     * with new SGSprite(sgSprite).
     */
    private SGSprite sgSprite;
    private SGSprite sudokuCursor;
    private SGSprite sgWindowBlinds;

    /**
     * Per-round sprite copies whose meaning depends on the sub type: calculator keys, cards, UFOs,
     * glasses, leaves, window photos or sudoku cell animations.
     */
    private SGSprite[] sgSpriteArray;
    private SGSprite[] sgBlinds;
    /**
     * One sprite per leaf colour, so leaf_type values run from 0 to 3.
     */
    private SGSprite[] sgLeaves;

    //flipping numbers number maintainence
    public int maxFlipped;
    public int countDownImgTracker;

    /**
     * Each array holds three slices from one image in a different palette: a left end, a middle
     * piece and a right end, which drawWeightBar joins into a bar.
     */
    public DeviceImage weightsBronze[], weightsRed[], weightsSilver[], weightsGold[];
    public static int roundIndicatorY;

    /** How many photos will be used at once */
    private int photoAmount;

    /**
     * The y of the question text, 188, which is just below the top of the overlay drawn at y 184.
     */
    private int displayInfoTextY;   // this is to hold the y value of the text in the info screen

    /**
     * Height of the text overlay, or 0 for sub type 17; shape placement in initReasoningGames and
     * tickOverlap keep shapes above it.
     */
    private int speechBubbleHeight;   // this is used for the scaling of the speech bubble
    /**
     * The vertical centre of the setting area; the fruit box grid is centred on it.
     */
    private int screenCentreY;
    private int professorSlideInX; // the professor moves into the screen

    /**
     * The score shown on the final screen; it grows with the brain fill and jumps to activityScore
     * when the fill ends or the player presses.
     */
    private int animateScoreTicker;
    /**
     * Set when the fill animation has finished or has been skipped; from then on the brain is
     * drawn full and the genius score counts up.
     */
    private boolean stopFinalScoreTicking;

    private boolean stopGeniusScoreTicking;
    /**
     * The profile's genius score when the activity began; the final screen steps it up to the new
     * value, so the player sees the gain counted.
     */
    private int oldGeniusScore;

    /**
     * Amount added to the shown genius score each frame; the last step snaps to the exact value.
     */
    private final int GENIUS_SCORE_TICK_INC = 121;

    // Time that each exercise takes
    private final int EXERCISE_TIME_FALL = 450;
    private final int EXERCISE_TIME_UFO = 300;
    private final int EXERCISE_TIME_SPOTLIGHT = 675;
    private final int EXERCISE_TIME_LIGHT_SWITCHES = 675;
    private final int EXERCISE_TIME_TELEPHONE_NUMBERS = 900;
    private final int EXERCISE_TIME_FAST_FOOD = 300;
    private final int EXERCISE_TIME_FLIPPING_NUMBERS = 900;
    private final int EXERCISE_TIME_FRUIT_BOX = 300;
    private final int EXERCISE_TIME_FLIPPING_MATHS = 100;
    private final int EXERCISE_TIME_HEAVYWEIGHT = 800;
    private final int EXERCISE_TIME_WATCHING_THE_BOX = 100;
    private final int EXERCISE_TIME_MISSING_NUMBERS = 500;
    private final int EXERCISE_TIME_PARTY_TIME = 105;
    private final int EXERCISE_TIME_CONSTELLATIONS = 960;
    private final int EXERCISE_TIME_CHEMICAL_REACTION = 500;
    private final int EXERCISE_TIME_SHAPING_UP = 800;

    /**
     * Elapsed time of a bonus game: tick adds 50 for each tick in state 1 and the value is shown
     * with Engine.milliSecsToString, so each tick counts as 50 milliseconds.
     */
    public int gameTime;
    public int activityScore;
    /**
     * Each deletion lowers resultFactor in endActivity by 256/100, about one percentage point.
     */
    public int numDeletions;
    /**
     * -1 for no medal, 0 bronze, 1 silver, 2 gold.
     */
    public int medalAwarded;
    public boolean gotBestScore;

    /**
     * The good-round ratio in 8.8 fixed point, where 256 stands for 1.0 and the full score.
     */
    public int resultFactor;
    public int resultPercentage;

    // Activity medal thresholds
    public static final int GOLD_THRESHOLD = 0;
    public static final int SILVER_THRESHOLD = 2;
    public static final int BRONZE_THRESHOLD = 4;

    public static final int GENIUS_MAX_SCORE = 3000;
    public static final int JUNIOR_MAX_SCORE = 1000;
    public static final int MASTER_MAX_SCORE = 2000;
    public static final int MAX_SCORE = 1000;

    /**
     * Number of ticks the brain on the final screen takes to fill.
     */
    public static final int FINAL_RESULT_BRAIN_TIMING = 40;

    // The background colours for each category
    public static final int[] CATEGORY_BG_COLOURS = {
            0xC4AD58,
            0x72A2C1,
            0xC66F85,
            0x70BA7D
    };


    // The number of images for the final score count down sequence
    public static final int NUM_COUNTDOWN_STEPS = 3;

    /**
     * Indexed by Engine.currentDifficulty for the bonus game round line.
     */
    public static String[] DIFFICULTY_NAME;

    public int bonusTimerHeight;

    /**
     * The round result image is visible for the first 3 ticks of every 6, so it flashes.
     */
    public static final int RESULT_FLASHING_SPEED = 6;
    public static final int ORDER_SPEED_BASE = 15;

    /**
     * The sequence to remember; achievedOrder holds the player's entries, with -1 for positions
     * not yet entered.
     */
    public int[] wantedOrder;
    public int[] achievedOrder;
    public DeviceImage[] imgOrderSmall;
    public DeviceImage[] imgOrderLarge;
    /**
     * The image set drawn in the key pad cells; sub type 3 points it at imgOrderSmall.
     */
    public DeviceImage[] imgOrder;
    /**
     * Two images: the empty brain and the filled brain, which the final screen reveals from the
     * bottom up.
     */
    public DeviceImage[] summaryBrain;

    /**
     * A tick count whose role depends on the sub type: the time each sequence item shows, the
     * viewing or memorising time, or the delay between flashes.
     */
    public int orderDelay;
    /**
     * Shared index: the item being shown in an order sequence, the current entry, the shape in
     * shapeOrder, the lit column of the window grid or the index of the last scale slot.
     */
    public int orderIndex;

    /**
     * The option pressed this tick; paintOrderGame leaves it out for one frame so it flashes, then
     * resets it to -1.
     */
    public int flashItemIndex = -1;

    public static final int EASY = 0;
    public static final int MEDIUM = 1;
    public static final int HARD = 2;

    /**
     * How many key pad cells hold an option: with 3 the DOWN key is ignored.
     */
    public int numActiveOptions;

    /** Key values */
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_UP = 1;
    public static final int DIRECTION_RIGHT = 2;
    public static final int DIRECTION_DOWN = 3;
    public static final int KEY_FIRE = 4;

    /** Operand symbols */
    public static final String[] OPERAND_STRING = {
            "+",
            "-",
            "*",
            "/"
    };

    public static final int OPERAND_PLUS = 0;
    public static final int OPERAND_MINUS = 1;
    public static final int OPERAND_MULTIPLY = 2;
    public static final int OPERAND_DIVIDE = 3;

    /**
     * The length of userNumbers for all games except heavyweight, which allows three digits.
     */
    public static final int NUM_USER_NUMBERS = 12;
    public static final int HEAVYWEIGHT_MAX_NUMBERS = 3;

    /**
     * The two operands of the current equation.
     */
    public int[] currentFactors;
    /**
     * The operator index for OPERAND_STRING; the sudoku code also reuses it as a flag for digit
     * entry.
     */
    public int currentOperand;

    /**
     * The correct answer of the round. Depending on the sub type it is a number to type, the key
     * pad option index that is right, the next card number to find, or a window number.
     */
    public int wantedSum;
    /**
     * The player's answer; Integer.MIN_VALUE means nothing has been given yet.
     */
    public int achievedSum;
    public int currentAngle;
    public int prevWantedSum = -1;
    /**
     * grid constants
     */

    public int GRID_WIDTH;
    public int GRID_HEIGHT;
    /**
     * The pixel size of one sudoku cell, used to place sprites and the cursor.
     */
    public int GRID_RECT_SIZE = 18;
    /**
     * Set to null in the constructor; paintWindowGame only draws profile faces when it is not
     * null.
     */
    public DeviceImage[] profileImage;
    /**
     * The solution digits of the 81 cells, row by row.
     */
    public int[] wantedGrid;
    /**
     * The digits on the board; -1 marks an empty cell, so checkGridGameResult fails until every
     * cell is filled correctly.
     */
    public int[] achievedGrid;
    /**
     * 2 for a given or revealed cell, which cannot be changed and is drawn with
     * CORRECT_CELL_COLOUR; 0 for a cell the player filled.
     */
    public int[] gridState;
    /**
     * 0 empty, 1 filled, 2 animating from empty to a number, 3 animating from one number to
     * another; the sudoku tick returns a cell to 1 when its animation ends.
     */
    public int[] cellState;
    /**
     * The cursor cell, column xPos and row yPos; the cell index is xPos + yPos × GRID_WIDTH.
     */
    public int xPos;
    public int yPos;
    /** indicator of which sprites in sgSprite are being used - for sudoku */
    public boolean[] sgSpriteUsed;
    /**
     * Width of the opening wipe in 8.8 fixed point; the grid leaves the wipe state when its whole
     * part reaches 18, one cell.
     */
    private int cellWipeWidth;
    /**
     * One of the five SUDOKU_WIPE values, chosen at random for each puzzle.
     */
    private int sudokuTransitionType;

    public static final int SUDOKU_WIPE_LEFT_TO_RIGHT = 0;
    public static final int SUDOKU_WIPE_RIGHT_TO_LEFT = 1;
    public static final int SUDOKU_WIPE_UP_TO_DOWN = 2;
    public static final int SUDOKU_WIPE_DOWN_TO_UP = 3;
    public static final int SUDOKU_WIPE_OUT_TO_IN = 4;

    public Image imgBuffGrid;
    public Graphics gBuffGrid;

    // cell state constants
    public static final int SUDOKU_PREPLACED = 2;
    public static final int SUDOKU_BLANK_CELL = 0;
    public static final int SUDOKU_USED_CELL = 1;
    public static final int SUDOKU_BLANK_TO_NUMBER = 2;
    public static final int SUDOKU_NUMBER_TO_NUMBER = 3;

    public static String loadFileName;

    /**
     * The grid's top-left corner, set in initGridGameRound: x 160 - 81 = 79 centres the 162-pixel
     * grid, and y is 40.
     */
    public int sudokuGridTopLeftPosX;
    public int sudokuGridTopLeftPosY;
    public static final int SUDOKU_GRID_WIDTH = 9;
    public static final int SUDOKU_GRID_HEIGHT = 9;

    public static final int CORRECT_CELL_COLOUR = 0xC5E3FC;
    public static final int INNER_LINE_COLOUR = 0x81BBD5;

    /**
     * The area set by initNewBG2Games: x 20 to 300 across and from y 24 down by the setting
     * height.
     */
    public int PLAY_AREA_X;
    public int PLAY_AREA_Y;
    public int PLAY_AREA_HEIGHT;
    public int PLAY_AREA_WIDTH;

    /**
     * One less than the setting height; used to clip the fruit box and tree drawing.
     */
    public int clipHeight;

    /**
     * end grid constant
     */


    public int gameTicker = 0;

    public static final int FRUIT_BOX_MAX_GRID_WIDTH = 5;
    public static final int FRUIT_BOX_MAX_GRID_HEIGHT = 5;

    public DeviceImage[] imgFruits;
    public DeviceImage[] imgCup;
    public DeviceImage[] imgBoxTop;
    public DeviceImage[] imgBottom;
    public DeviceImage[] imgLeft;  // the leftside of the crate
    public DeviceImage[] imgRight;  // the rightside of the crate

    /**
     * Top-left of the fruit grid; tickFruitBox moves gridOffSetX to slide the crate off screen.
     */
    public int gridOffSetX;  // the offset of the grid from the top left of the screen
    public int gridOffSetY;
    /**
     * Size of one item in the current mini-game; several paint and init methods set it again for
     * their own items.
     */
    public int shapeWidth;
    public int shapeHeight;

    /**
     * In the fruit box, the fruit to count; in fast food, the position in the sequence that the
     * player is asked about.
     */
    public int chosenFruit;
    /**
     * The answer count in the fruit box; watching the box reuses it as the number of toys that
     * have reached the crate.
     */
    public int chosenFruitAmount;
    /**
     * Number of kinds in play: fruits, UFO slots, window styles or glass types.
     */
    public int maxType;   // the number of fruits there are to choose from

    public int gridWidth;   //  the width of the grid
    public int gridHeight; // the height of the grid

    /**
     * Values of chosenSideToHide: the hidden part of the equation is the left operand, the right
     * operand or the result.
     */
    public static final int LEFT_SIDE = 0;
    public static final int RIGHT_SIDE = 1;
    public static final int ANSWER = 2;
    public int chosenSideToHide;
    /**
     * The equation's result kept for display when wantedSum holds a hidden operand instead.
     */
    public int copyOfWantedSum;
    /**
     * The last digit pressed, or -1; shown as a pressed key and cleared after 2 ticks.
     */
    public int calculatorButtonPressed;

    public static final int RIGHT_ARROW = 0;
    public static final int DOWN_ARROW = 1;
    public static final int LEFT_ARROW = 2;
    public static final int UP_ARROW = 3;

    // UFO constants
    public static final int MIN_TIME_TO_VIEW_UFOS = 20;
    public static final int UFO_UP = 0;
    public static final int UFO_RIGHT = 1;
    public static final int UFO_DOWN = 2;
    public static final int UFO_LEFT = 3;
    /**
     * The UFO type the player must count.
     */
    public int wantedUFO;
    public static final int UFO_GAP = 3;

    // end of UFO

    public int[] boxes_order;
    public int[] velocity_array;
    /**
     * Shared grid: in the UFO game a cell holds a type or a negative value for empty; in light
     * switches each window row marks with 1 the columns where it lights.
     */
    public int[][] gridArray;
    public int[][] gridArrayType;

    public DeviceImage[] imgArrows;   // the dpad images

    private int[] boxesY;

    /**
     * The spotlight's waypoints, each the top-left corner that centres the spotlight image on one
     * outline point.
     */
    public int[][] star_paths;
    public int currentPath;
    public int nextPath;
    /**
     * Segments the constellation star still has to travel; the demonstration ends at 0.
     */
    public int maxPathInShape;
    public int[] moveSpotlightOrder;
    public int prevX, prevY;
    /**
     * Speed in 8.8 fixed point, used by the spotlight, watching the box and the fruit box.
     */
    public int vel;
    /**
     * Recent star positions as flat x,y pairs, newest first; -1 marks a slot not yet filled.
     */
    public int[] starTail;
    /**
     * Shape numbers name the resources "shape<n>.shp"; the three lists hold 10, 10 and 5 numbers,
     * all 25 shapes between them.
     */
    public static final int[] EASY_SHAPES_LIST = {1, 6, 8, 9, 11, 15, 18, 21, 22, 25};
    public static final int[] MEDIUM_SHAPES_LIST = {2, 3, 4, 5, 7, 13, 14, 19, 23, 24};
    public static final int[] HARD_SHAPES_LIST = {10, 12, 16, 17, 20};
    /**
     * Progress along the current segment, from 0 to 100.
     */
    public int percent;
    /**
     * Set when the demonstration of a round has ended and the question can be shown.
     */
    public boolean finishCycle;
    /**
     * The shape numbers offered as answers, one per key pad option.
     */
    public int[] shapesChosen;
    /**
     * Maps an option index to the setShapeOnKeypad slot: option 0 goes left, 1 right, 2 top and 3
     * bottom, the same as the LEFT, RIGHT, UP and DOWN keys giving answers 0, 1, 2 and 3.
     */
    public static final int[] keypad_pos = {2, 0, 3, 1};
    public static final int MAX_SHAPES = 25;
    public int[] shapeOrder;
    /**
     * Shared positions: the star or spotlight position, the falling toys, the slide direction of
     * the fruit box, the last chosen card, or per-shape x,y pairs.
     */
    public int[] shapesPos;
    public int[] chosenShapePos;
    /**
     * The outline under the spotlight or the star as flat x,y pairs in screen pixels.
     */
    public int[] shapeUnderSpotlight;
    /**
     * Outline points of each answer option, already moved into its key pad cell.
     */
    public int[][] shapeOnKeyPad1;
    public DeviceImage imgUnderSpotlight;

    /**
     * Set when every box in watching the box has received its toys.
     */
    public boolean all_boxes_filled;
    public int current_box;
    /**
     * The box that disappears; its toys are not part of the answer.
     */
    public int removedBoxIndex;
    public int flashAmount;
    public DeviceImage[] imgTopCrate;
    public DeviceImage[] imgToys;
    public DeviceImage[] imgBottomCrate;
    public static final int MAX_TOY_BOX_COLOURS = 3;

    // WaterGlasses

    public static final int WATER_GLASS_EMPTY = 0;
    public static final int WATER_GLASS_FULL = 1;
    public static final int WATER_GLASS_HALF_FULL = 2;
    public static final int WATER_GLASS_QUARTER_FULL = 3;
    public static final int WATER_GLASS_3_QUARTER_FULL = 4;

    public int[] water_glass_state;

    // fixed point fractions
    public static final int ONE_PRECISION = 256;
    public static final int HALF_PRECISION = Engine.divideFixed(256, 512);
    public static final int QUARTER_PRECISION = Engine.divideFixed(256, 1024);
    public static final int THREE_QUARTERS_PRECISION = Engine.multiFixed(Engine.divideFixed(256, 1024), 768);

    /**
     * paintTestTubes starts a second row after the sixth glass, matching this column count.
     */
    public static final int MAX_TEST_TUBE_COLUMN = 6;
    public static final int MAX_TEST_TUBE_ROW = 2;

    /**
     * The smallest and largest card numbers; the flipping numbers round is won when wantedSum
     * passes highestNumber.
     */
    public int lowestNumber;
    public int highestNumber;

    /**
     * Card states by row and column; the card games use the flat cardState1 and gridArray1,
     * indexed row by row.
     */
    public int[][] cardState;
    public int[] cardState1;
    public int[] gridArray1;
    /**
     * cardState1 values: 0 face down, 2 flipping up, 1 correct and left face up. A wrong card is
     * set to 3 and counts up one per tick; at 12 the flip-back animation starts and then the card
     * returns to 0.
     */
    public static final int CARD_STATE_FACEDOWN = 0;
    public static final int CARD_STATE_CORRECTCARD = 1;
    public static final int CARD_STATE_FLIP_FACE_UP = 2;
    public static final int CARD_STATE_WRONGCARD = 3;
    public static final int CARD_STATE_FLIP_BACKWARD = 12;
    public static final int FLIPPING_WAIT_DELAY = 8;
    /**
     * The card under the cursor, as an index into the flat card arrays.
     */
    public int cardID;
    /**
     * Number of cards in each row; updateCursorPos walks it to find the cursor's row.
     */
    public int[] gridEdges;
    /**
     * The step between consecutive card numbers, and so between one wanted card and the next.
     */
    public int incrementValue;
    /**
     * a general indicator of which formation is used in the little windows or
     * the formation of the calculator backboard
     */
    public int formationType = 0;

    /**
     * The phase of the card sequence: 3 writes the equation, 0 shows the values, 1 holds them, 2
     * and 4 flip cards back, and 5 is a short wait before 4.
     */
    public int flippingMath_state;
    public static final int FLIPPING_MATH_STATE_FLIP_CARD = 0;
    public static final int FLIPPING_MATH_STATE_SHOW_FACE = 1;
    public static final int FLIPPING_MATH_STATE_FLIP_BACKWARD = 2;
    public static final int FLIPPING_MATH_STATE_SHOW_SUM = 3;
    public static final int FLIPPING_MATH_STATE_CHECK_AND_FLIP_BACKWARD = 4;
    public static final int FLIPPING_MATH_STATE_WAIT_THEN_CHECK = 5;

    public int totalNumberOfCards;
    public static final int MAX_WINDOW_TYPE = 5;
    /**
     * Number of windows in the building.
     */
    public int numberOfWindows;
    public DeviceImage[] imgWindows;
    /**
     * Lights still to be shown; it drops as each column is flashed and the show ends at 0.
     */
    public int amountFlashed;
    public int lightsOffDelay;
    /**
     * Number of flash steps, the columns of gridArray.
     */
    public int windowCapacity;
    public boolean flashLight;
    public static final int MAX_WINDOW_COLUMN = 4;
    public static final int MAX_WINDOW_FLASH_LIST = 4;
    public int maxWindowsShownAtOnce = 0;
    /**
     * Wrapped lines of the professor text for the info area or the final screen.
     */
    public String[] theString;
    /**
     * Per-item motion: bounce speeds for shapes or sway and fall offsets for leaves, in 8.8 fixed
     * point.
     */
    public int[] shapesVectors;

    public int[] shapeFillColour; // the colour of the shape chosen from polygonFillColour
    /**
     * Each shape's outline as flat x,y pairs relative to its own corner, scaled to 32 pixels.
     */
    public int[][] shapesXYPos;
    private static final int[] polygonFillColour = {
            0xFF8080, 0xFFE680,
            0xA8FF80, 0x80FF80,
            0x80D0FF, 0x9580FF,
            0xFF80FF};


    public int[] weightsPlate;
    /**
     * Two trays, 0 left and 1 right; -1 marks the missing weight and 0 an empty slot.
     */
    public int[][] scaleTrays;
    /**
     * The tray that has the missing weight.
     */
    public int currentPlate;

    /**
     * Width of a bar made of three slices; paintHeavyweight sets both values before drawing.
     */
    private int weightsWidth;
    private int weightsHeight;

    /**
     * Tray width in pixels, used to centre weights on a tray.
     */
    public static final int trayWidth = 59;

    /** Photos displayed in each window */
    public int[][] windowsOrder;

    /**
     * Window states as tickWindowGame uses them: 0 start, 1 blind opening, 2 blind closing, 3 open
     * and about to close.
     */
    public static final int NUM_WINDOWS = 2;
    public static final int WINDOW_CLOSED = 0;
    public static final int WINDOW_SLIDE_OPEN = 1;
    public static final int WINDOW_SLIDE_SHUT = 2;
    public static final int WINDOW_OPENED = 3;

    public int[] windowState;
    public int[] curtainWidth;
    /**
     * Which entry of windowsOrder each window shows now.
     */
    public int[] windowShowFaceIndex;

    public int windowWidth;
    public int windowHeight;

    /**
     * Values of animateWindow: 0 or 1 animates only that window, 2 animates both together.
     */
    public static final int WINDOW_LEFT = 0;
    public static final int WINDOW_RIGHT = 1;
    public static final int WINDOW_BOTH = 2;

    public int animateWindow = 0;
    public int numLeaves;
    public int[] leaf_type;
    /**
     * The leaf colour indexes 0 to numColours-1; leaf_type gives the colour of each leaf.
     */
    public int[] leaves_list;

    /**
     * Leaves every field at its default and loads nothing, so tick and paint need the other
     * constructor.
     */
    public GameWorld() {
    }

	/**
	 * Loads the shared images, then the assets of the chosen mini-game, caches the setting size
	 * and sets up the first round, so the object is ready to tick and paint on return.
	 */
	public GameWorld(Engine engine, int type, int subType) {

		this.engine = engine;

		Device.soundFunction(4, 4);

		// Replaces the shared generator, so every activity draws a new random sequence.
		Engine.random = new Random();

		this.type = type;
		this.subType = subType;

		roundIndicatorY = 0;

		// Snapshot taken before any score of this activity is added, so the final screen can count
		// up from it.
		oldGeniusScore = Engine.currentProfile.geniusScore;

		imgRound = new DeviceImage(ResourceMaster.getResource(144));
		roundIndicatorY -= imgRound.height;
		// The indicator ends at y 0, the top of the screen.
		roundIndicatorY = 0;

		// subType 17 loads no timer, result or overlay images, so those fields stay null and
		// speechBubbleHeight stays 0.
		if (subType != GAME_SUB_TYPE_CROSSPIX) {
			imgTimer = new DeviceImage(ResourceMaster
					.getResource(153));
			imgTimerBar = new DeviceImage(ResourceMaster
					.getResource(154));
			imgTimeUp = new DeviceImage(ResourceMaster
					.getResource(155));

			// One image cut into two halves for the correct and wrong round results.
			imgResult = new DeviceImage(ResourceMaster.getResource(116))
					.divide(2);

			imgTxtOverlay = new DeviceImage(ResourceMaster
					.getResource(149));

			speechBubbleHeight = imgTxtOverlay.height;
		}

		initTouchNumberKeyPadBoxes();

		// Loads only what the selected mini-game draws. A type and sub type pair not listed here
		// leaves imgSetting null, which the code after the switch treats as a full-screen area.
		switch (type) {
		case 0:
			switch (subType) {
			case 5:
				imgSetting = new DeviceImage(ResourceMaster
						.getResource(101));

				// One star image, picked by difficulty.
				imgOrderSmall = new DeviceImage[1];
				// the order image depends on the difficulty
				switch (Engine.currentDifficulty) {
				case 0:
					imgOrderSmall[0] = new DeviceImage(ResourceMaster
							.getResource(124));
					break;
				case 1:
					imgOrderSmall[0] = new DeviceImage(ResourceMaster
							.getResource(125));
					break;
				case 2:
					imgOrderSmall[0] = new DeviceImage(ResourceMaster
							.getResource(126));
					break;
				default:
					imgOrderSmall[0] = new DeviceImage(ResourceMaster
							.getResource(124));
					break;
				}

				// Builds shapeOrder before initNextRound runs, because setting up a spotlight
				// round reads it.
				initSkyGazingOrder();

				imgKeyPad = new DeviceImage(ResourceMaster
						.getResource(123));
				break;
			case 8:

				imgSetting = new DeviceImage(ResourceMaster
						.getResource(100));

				// A load failure is ignored and sgSprite stays null.
				try {
					sgSprite = new SGSprite("ufos");
				} catch (Exception e) {
				}

				break;
			case 11:
				imgSetting = new DeviceImage(ResourceMaster
						.getResource(142));

				// Ten window images: paintWindows uses entries 0 to 4 for unlit windows and adds 5
				// for the lit form of the same style.
				imgOrder = new DeviceImage(ResourceMaster
						.getResource(161)).divide(10);
				break;
			case 15:

				imgSetting = new DeviceImage(ResourceMaster
						.getResource(100));

				try {
					// Four leaf sprites: the first uses the default look and the other three pass
					// an extra resource id; leaf_type indexes this array.
					sgLeaves = new SGSprite[4];
					sgLeaves[0] = new SGSprite("leaf");
					sgLeaves[0].releaseBaseSprite();
					sgLeaves[1] = new SGSprite("leaf", 271);
					sgLeaves[1].releaseBaseSprite();
					sgLeaves[2] = new SGSprite("leaf", 273);
					sgLeaves[2].releaseBaseSprite();
					sgLeaves[3] = new SGSprite("leaf", 272);
					sgLeaves[3].releaseBaseSprite();

				} catch (Exception ex) {
				}

				imgKeyPad = new DeviceImage(ResourceMaster
						.getResource(123));

				break;
			default:
				break;

			}
			break;

		case 1:
			switch (subType) {
			case 1:
				imgSetting = new DeviceImage(ResourceMaster
						.getResource(100));
				// Four fruit images; maxType is capped at 4 so random fruit indexes stay inside
				// it.
				imgFruitBox = new DeviceImage(ResourceMaster
						.getResource(146)).divide(4);
				imgOrderLarge = new DeviceImage(ResourceMaster
						.getResource(145)).divide(4);
				imgFruitCup = new DeviceImage(ResourceMaster
						.getResource(112));
				imgCrateTop = new DeviceImage(ResourceMaster
						.getResource(157));
				imgCrateBottom = new DeviceImage(ResourceMaster
						.getResource(102));
				imgCrateTopCorners = new DeviceImage(ResourceMaster
						.getResource(158)).divide(2);
				imgCrateBottomCorners = new DeviceImage(ResourceMaster
						.getResource(103)).divide(2);
				// Two side pieces, 0 for the left side of the crate and 1 for the right.
				imgCrateSides = new DeviceImage(ResourceMaster
						.getResource(147)).divide(2);

				break;

			case 3:
				imgSetting = new DeviceImage(ResourceMaster
						.getResource(100));
				imgOrderLarge = new DeviceImage(ResourceMaster
						.getResource(113)).divide(4);
				imgOrderSmall = new DeviceImage(ResourceMaster
						.getResource(114)).divide(4);

				// shuffle the large and small images together
				for (int f = 0; f < 4; f++) {
					// Swapping both arrays at the same index keeps large and small image f showing
					// the same item, which the sequence display and the key pad rely on.
					int swapIndex = Engine.rndPositive(4);
					DeviceImage large = imgOrderLarge[f];
					DeviceImage small = imgOrderSmall[f];
					imgOrderLarge[f] = imgOrderLarge[swapIndex];
					imgOrderSmall[f] = imgOrderSmall[swapIndex];
					imgOrderLarge[swapIndex] = large;
					imgOrderSmall[swapIndex] = small;
				}

				// The key pad cells show the small images.
				imgOrder = imgOrderSmall;

				imgKeyPad = new DeviceImage(ResourceMaster
						.getResource(123));
				break;

			case 4:
				imgSetting = new DeviceImage(ResourceMaster
						.getResource(100));
				imgNotePadPiece = new DeviceImage(ResourceMaster
						.getResource(138));

				// Reset for each round by initMemoryGames according to difficulty.
				telephone_numbers_length = 2;
				the_number = "";

				break;

			case 9:
				imgSetting = new DeviceImage(ResourceMaster
						.getResource(100));

				try {
					sgSprite = new SGSprite("cards");
				} catch (Exception ex) {
				}

				imgHand = new DeviceImage(ResourceMaster
						.getResource(117));
				break;

			default:
				break;
			}
			break;

		case 2:
			switch (subType) {
			case 0:

				imgSetting = new DeviceImage(ResourceMaster
						.getResource(100));

				imgCalDigitsCover = new DeviceImage(ResourceMaster
						.getResource(108));

				try {
					sgSprite = new SGSprite("calculator");
				} catch (Exception ex) {
				}

				break;
			case 6:
				imgSetting = new DeviceImage(ResourceMaster
						.getResource(100));

				imgOrderSmall = new DeviceImage(ResourceMaster
						.getResource(159)).divide(4);

				// Six crate parts: even entries come from one image and odd entries from another,
				// each in three palettes through Engine.insertPLTE. initCalculationGames uses
				// entries 2k and 2k+1 as the top and bottom of one crate.
				imgOrderLarge = new DeviceImage[6];
				imgOrderLarge[0] = new DeviceImage(ResourceMaster
						.getResource(111));
				imgOrderLarge[1] = new DeviceImage(ResourceMaster
						.getResource(110));
				imgOrderLarge[2] = new DeviceImage(Engine.insertPLTE(ResourceMaster
						.getResource(111), ResourceMaster
						.getResource(265)));
				imgOrderLarge[3] = new DeviceImage(Engine.insertPLTE(ResourceMaster
						.getResource(110), ResourceMaster
						.getResource(265)));
				imgOrderLarge[4] = new DeviceImage(Engine.insertPLTE(ResourceMaster
						.getResource(111), ResourceMaster
						.getResource(266)));
				imgOrderLarge[5] = new DeviceImage(Engine.insertPLTE(ResourceMaster
						.getResource(110), ResourceMaster
						.getResource(266)));

				try {
					sgSprite = new SGSprite("box_disappear");
				} catch (Exception ex) {
				}

				break;
			case 10:
				imgSetting = new DeviceImage(ResourceMaster
						.getResource(97));

				try {
					sgSprite = new SGSprite("cards");
				} catch (Exception ex) {
				}

				imgHand = new DeviceImage(ResourceMaster
						.getResource(117));
				break;

			case 13:
				imgSetting = new DeviceImage(ResourceMaster
						.getResource(100));

				try {
					sgSprite = new SGSprite("scales");
				} catch (Exception ex) {
				}

				// Each weight image is split into three slices; the red, silver and gold sets are
				// palette changes of the same image.
				weightsBronze = new DeviceImage(ResourceMaster
						.getResource(119)).divide(3);

				weightsRed = new DeviceImage(Engine.insertPLTE(ResourceMaster
						.getResource(119), ResourceMaster
						.getResource(269))).divide(3);

				weightsSilver = new DeviceImage(Engine.insertPLTE(
						ResourceMaster.getResource(119),
						ResourceMaster.getResource(270)))
						.divide(3);

				weightsGold = new DeviceImage(Engine.insertPLTE(ResourceMaster
						.getResource(119), ResourceMaster
						.getResource(268))).divide(3);

				break;

			default:
				break;
			}
			break;

		case 3:
			switch (subType) {
			case 2:

				imgSetting = new DeviceImage(ResourceMaster
						.getResource(100));

				imgOrderSmall = new DeviceImage[1];
				imgOrderSmall[0] = new DeviceImage(ResourceMaster
						.getResource(150));

				initSkyGazingOrder();

				imgKeyPad = new DeviceImage(ResourceMaster
						.getResource(123));
				break;
			case 7:

				imgSetting = new DeviceImage(ResourceMaster
						.getResource(100));

				try {
					sgSprite = new SGSprite("chemicals");
				} catch (Exception ex) {
				}

				break;
			case 12:

				imgSetting = new DeviceImage(ResourceMaster
						.getResource(101));

				imgKeyPad = new DeviceImage(ResourceMaster
						.getResource(123));

				break;

			case 14:
				imgSetting = new DeviceImage(ResourceMaster
						.getResource(98));

				try {
					sgSprite = new SGSprite("faces");
					sgWindowBlinds = new SGSprite("window");
				} catch (Exception ex) {
				}

				// paintWindowGame draws profile faces only when this is not null.
				profileImage = null;

				// Left and right arrow images.
				orderArrows = new DeviceImage(ResourceMaster
						.getResource(140)).divide(2);

				break;

			default:
				break;
			}
			break;

		case GAME_TYPE_GRID:
			switch (subType) {
			case 16:

				try {
					sgSprite = new SGSprite("sudoku");
					sudokuCursor = new SGSprite("sudoku_cursor");
				} catch (Exception ex) {

				}

				break;

			default:
				break;
			}
			break;
		default:
			break;

		}

		// Without a backdrop image the full screen size stands in, so centring formulas still give
		// the screen centre.
		if (imgSetting != null) {
			imgSettingHeight = imgSetting.height;
			imgSettingWidth = imgSetting.width;
		} else {
			imgSettingHeight = 222;
			imgSettingWidth = 320;
		}

		if (subType != GAME_SUB_TYPE_CROSSPIX) {
			// The centre of the setting below the 24-pixel top band; for example a 160-pixel
			// setting gives 24 + 80 = 104.
			screenCentreY = 24 + (imgSettingHeight >> 1);
		} else {
			if (imgSetting != null) {
				screenCentreY = 111;
			}
		}

		// Below the top of the overlay drawn at y 184.
		displayInfoTextY = 188;

		// No medal until endActivity decides.
		medalAwarded = -1;

		// Sets up round 0, which also puts a normal activity into the count-down state.
		initNextRound();

	}

	/**
	 * Gets the number that the user has typed.
	 * 
	 */
	public void getNumberInput() {
		// make the string
		userNumberString = "";

		// The string is built from digits typed before this call, so a digit accepted now shows in
		// userNumberString only on the next call; callers that read the string just after calling
		// see the previous input.
		for (int f = 0; f < userNumberIndex; f++) {
			userNumberString += userNumbers[f];
		}

		// only allow user to input if numbers entered < userNumbers.length
		// only accept numbers from keypad

		if ((Engine.keyUnmapped > 47) && (Engine.keyUnmapped < 58)
				&& (userNumberIndex < userNumbers.length)) {

			// Key codes 48 to 57 are the ASCII digits '0' to '9'; another key, or a full buffer,
			// changes nothing. Accepting a digit resets lastRoundChangeTick, which the sum games
			// count from before judging a wrong answer.
			lastRoundChangeTick = 0;

			int num;

			// The key code minus 48 gives the digit value, for example 55 for '7' gives 7.
			num = Engine.keyUnmapped - 48;

			// Clears the key so the same press is not read again on the next tick.
			Engine.resetKeyBuffers();

			// The check above keeps userNumberIndex below the array length, so the digit lands in
			// the next free slot.
			userNumbers[Math.min(userNumbers.length, userNumberIndex)] = ""
					+ num;
			if (userNumberIndex < userNumbers.length) {
				userNumberIndex++;
			}
		}
	}

	/**
	 * Initialises the number input array.
	 * 
	 */
	public void initNumberInput() {
		// Clears both the digit slots and the joined string. Heavyweight takes at most three
		// digits, other games twelve, and each slot starts as an empty string so joining unused
		// slots adds nothing.
		userNumberIndex = 0;
		userNumberString = "";

		if (subType == GAME_SUB_TYPE_HEAVYWEIGHT) {
			userNumbers = new String[HEAVYWEIGHT_MAX_NUMBERS];
		} else {
			userNumbers = new String[NUM_USER_NUMBERS];
		}

		for (int f = 0; f < userNumbers.length; f++) {
			userNumbers[f] = "";
		}
	}

	/**
	 * Resets the input and sets up the next round for the current game type.
	 */
	public void initNextRound() {

		// Drops keys still held from the last round so they are not read as an answer to the new
		// one.
		Engine.resetKeyBuffers();
		lastRoundChangeTick = 0;

		// Types 0 to 3 set up their own round, which also draws the new puzzle and resets most
		// round fields.
		switch (type) {
		case 0:
		case 1:
		case 2:
		case 3:
			initNewBG2Games();
			break;

		case GAME_TYPE_GRID:
			initGridGameRound();
			break;

		case GAME_TYPE_ORDER:
			initOrderGameRound();
			break;

		default:
			break;

		}

		// Every round starts in state 0; only the first round of a normal activity starts in state
		// 4, the count-down, which tick ends at gameTick 50 and which also starts the activity
		// timer.
		state = 0;
		if (currentRound == 0) {
			if (isBonusGame) {
				state = 0;
			} else {
				state = 4;

			}
		}

	}

	/**
	 * Paints the groups title.
	 * 
	 * @param g
	 *            The graphics context to paint to.
	 * @param strTitle
	 *            The string to paint as the title.
	 */
	public static void paintTitle(Graphics g, String strTitle) {

		// Centred at x 160, y 10, in the top band above the setting.
		FontMgr.drawString(1, g, strTitle,
				160, 10, Graphics.HCENTER | Graphics.VCENTER);

	}

	/**
	 * Called once, from endCountDown, so roundTime is a budget for the whole activity. Sub types
	 * 16 and 17 match no case and leave totalRoundTime as it was.
	 */
	public void startTiming() {

		gameTime = 0;

		switch (subType) {
		case 0:
			totalRoundTime = EXERCISE_TIME_MISSING_NUMBERS;
			break;
		case 1:
			totalRoundTime = EXERCISE_TIME_FRUIT_BOX;
			break;
		case 2:
			totalRoundTime = EXERCISE_TIME_CONSTELLATIONS;
			break;
		case 3:
			totalRoundTime = EXERCISE_TIME_FAST_FOOD;
			break;
		case 4:
			totalRoundTime = EXERCISE_TIME_TELEPHONE_NUMBERS;
			break;
		case 5:
			totalRoundTime = EXERCISE_TIME_SPOTLIGHT;
			break;
		case 6:
			totalRoundTime = EXERCISE_TIME_WATCHING_THE_BOX;
			break;
		case 7:
			totalRoundTime = EXERCISE_TIME_CHEMICAL_REACTION;
			break;
		case 8:
			totalRoundTime = EXERCISE_TIME_UFO;
			break;
		case 9:
			totalRoundTime = EXERCISE_TIME_FLIPPING_NUMBERS;
			break;
		case 10:
			totalRoundTime = EXERCISE_TIME_FLIPPING_MATHS;
			break;
		case 11:
			totalRoundTime = EXERCISE_TIME_LIGHT_SWITCHES;
			break;
		case 12:
			totalRoundTime = EXERCISE_TIME_SHAPING_UP;
			break;
		case 13:
			totalRoundTime = EXERCISE_TIME_HEAVYWEIGHT;
			break;
		case 14:
			totalRoundTime = EXERCISE_TIME_PARTY_TIME;
			break;
		case 15:
			totalRoundTime = EXERCISE_TIME_FALL;
			break;
		default:
			break;

		}

		// The timer starts full and updateTiming counts it down.
		roundTime = totalRoundTime;
	}

	/**
	 * Counts one tick off the activity budget and ends the activity at 0, even in the middle of a
	 * round. tick calls it in state 1, and tickNewBG2Games also calls it during some
	 * demonstrations, so watching those uses time too.
	 */
	public void updateTiming() {
		roundTime--;

		if (roundTime <= 0) {
			endActivity();
		}
	}

	/**
	 * Decides the result of the current round and moves to state 2, where tick shows it and then
	 * starts the next round. Keys are cleared so the answer key is not read again.
	 */
	public void endRound() {

		Engine.resetKeyBuffers();
		lastRoundChangeTick = 0;

		if (isBonusGame) {

			switch (subType) {

			case 16:
				// the sudoku is complete once no sprite is marked as used
				for (int f = 0; f < sgSpriteUsed.length; f++) {
					if (sgSpriteUsed[f]) {
						// sudoku not complete
						return;
					}
				}

				roundResult = true;

				state = 2;
				break;

			default:
				break;

			}

		} else {
			// Types 0 and 2 compare a typed or chosen answer with wantedSum; type 1 does the same
			// except the telephone game, which compares the digit sequence.
			switch (type) {

			case 0:
			case 2:
				roundResult = checkSumGameResult();
				state = 2;
				break;

			case 1:

				switch (subType) {

				case 3:

					roundResult = checkSumGameResult();

					break;

				case 4:
					roundResult = checkOrderGameResult();
					break;

				default:
					roundResult = checkSumGameResult();
					break;
				}

				state = 2;

				break;

			case 3:

				roundResult = checkSumGameResult();
				state = 2;
				break;

			case GAME_TYPE_GRID:
				roundResult = checkGridGameResult();
				state = 2;
				break;

			case GAME_TYPE_ORDER:
				roundResult = checkOrderGameResult();
				state = 2;
				break;

			default:
				roundResult = true;
				state = 2;
				break;
			}
		}
	}

	public void endActivity() {
		Engine.resetKeyBuffers();
		if (!isBonusGame) {
			// resultFactor is good rounds over the benchmark in 8.8 fixed point. Taking Engine.div
			// as an 8.8 division, 8 good rounds against a benchmark of 10 give 204, which is 0.8
			// of 256.
			resultFactor = Engine.div(numGoodResults << 8, GAME_BENCHMARK[Engine.currentGameIndex][Engine.currentDifficulty] << 8);
			// temp is the benchmark times 1.5 in 8.8 form (384 is 1.5 × 256), so each bad round
			// costs 1/(1.5 × benchmark): with a benchmark of 10, temp is 15.0 and each bad round
			// removes about 17 of 256.
			int temp = Engine.multiFixed(GAME_BENCHMARK[Engine.currentGameIndex][Engine.currentDifficulty] << 8, 384);
			resultFactor -= Engine.div(numBadResults << 8, temp);

			//Punish for number of input option deletions!
			// Each deletion costs 256/100 units, about one percent, truncated. For example, 10
			// deletions subtract 25.
			resultFactor -= (256 * numDeletions) / 100;

			// Penalties never push the factor below 0; nothing here caps it above 256, so more
			// good rounds than the benchmark give more than the full score.
			resultFactor = Math.max(0, resultFactor);

			// Convert resultFactor to activity score.
			switch (Engine.currentDifficulty) {
			// A factor of 256 gives 1000, 2000 or 3000 points for easy, medium and hard. For
			// example a factor of 204 on medium gives 204 × 2000 / 256, truncated to 1593.
			case 0:
				activityScore = Engine.mul(resultFactor, 256000) >> 8;
				break;
			case 1:
				activityScore = Engine.mul(resultFactor, 512000) >> 8;
				break;
			case 2:
				activityScore = Engine.mul(resultFactor, 768000) >> 8;
				break;
			}

			//Calculate percentage!
			resultPercentage = Engine.mul(resultFactor, 100 * 256) >> 8;
		}
		// resultPercentage, computed just above, is the factor as a percentage, truncated: 204
		// gives 79. At 4 percent or more the good sound plays.
		if (!isBonusGame) {
			//Play congrats sound or aww-look-you-tried sound
			if (resultPercentage >= 4) {
				Device.soundFunction(SOUND_PLAY, SOUND_GOOD);
				Engine.lastSound = SOUND_GOOD;
			} else {
				Device.soundFunction(SOUND_PLAY, SOUND_BAD);
				Engine.lastSound = SOUND_BAD;
			}

			//Award medal (0=bronze, 1=silver, 2=gold)
			int max = GAME_BENCHMARK[Engine.currentGameIndex][Engine.currentDifficulty];
			// Gold needs 100 percent. Silver and bronze are set by the benchmark: max-2 and max-4
			// rounds out of max, or max-1 and max-2 when max is below 4. With max 10 the limits
			// come to 79 and 59 percent after truncation.
			int goldFactor = 100, silverFactor = 0, bronzeFactor = 0;
			silverFactor = Engine.mul(Engine.div((max < 4 ? max-1 : max-2) << 8, max << 8), 100 * 256) >> 8;
			bronzeFactor = Engine.mul(Engine.div((max < 4 ? max-2 : max-4) << 8, max << 8), 100 * 256) >> 8;

			// Gold also unlocks the next difficulty outside daily exercises;
			// Engine.unlockedDifficulty is set only when that level was still locked, so the
			// unlock is announced once.
			if (resultPercentage >= goldFactor) {
				//Gotta a gold medal - unlock next difficulty (if any)
				if (Engine.currentDifficulty < 2 && Engine.dailyExersize == false) {
					if (Engine.currentProfile.GAME_UNLOCKED[Engine.currentGameIndex][Engine.currentDifficulty+1] == false) {
						Engine.unlockedDifficulty = Engine.currentDifficulty+1;
						Engine.currentProfile.GAME_UNLOCKED[Engine.currentGameIndex][Engine.currentDifficulty+1] = true;
					}
				}
				medalAwarded = 2;
			} else if (resultPercentage >= silverFactor) {
				//Gotta a silver medal
				medalAwarded = 1;
			} else if (resultPercentage >= bronzeFactor) {
				//Gotta a bronze medal
				medalAwarded = 0;
			} else {
				//No medal for you!
				medalAwarded = -1;
			}
		}

		// Outside daily exercises, a bonus game saves its time and goes straight to the final
		// screen, while a normal game updates the profile and shows the time-up screen first.
		if (Engine.dailyExersize == false) {
			if (isBonusGame) {
				saveBonusGameBestTime(gameTime);
				gotoFinalResult();
				Device.soundFunction(SOUND_PLAY, SOUND_GOOD);
				Engine.lastSound = SOUND_GOOD;
			} else {
				if (Engine.hasBetterScore(activityScore)) {
					gotBestScore = true;
				}
				Engine.currentProfile.addActivityScore(Engine.currentGameIndex, activityScore, medalAwarded);
				Engine.currentProfile.updateGameScore(Engine.currentGameIndex, Engine.currentDifficulty, activityScore);
				state = 5;
			}
		} else if (Engine.dailyExersize == true){
			// In a daily exercise the score goes into today's total and the percentage, capped at
			// 100, into the slot of the game's category.
			Engine.todaysGameTotal += activityScore;
			Engine.todaysGamesScores[GAME_CATEGORIES[Engine.currentGameIndex]] = Math.min(100, resultPercentage);
			// After the last game of the day the collected category scores are saved to the
			// profile.
			if (Engine.currentTodaysGameIndex == Engine.todaysGames.length-1) {
				Engine.currentProfile.addDailyScore(Engine.todaysGamesScores);
			}
			state = 5;
		}

		lastRoundChangeTick = 0;
	}

	//Count-down finished, start timing
    public void endCountDown() {
		// The count-down images are no longer needed; timing starts here, and state 0 shows the
		// first puzzle.
		imgCountDown = null;
		startTiming();
		toolTips = 4;
		state = 0;
    }

	public void tick() {
		// The count-down in state 4 ends when this reaches 50.
		gameTick++;
		toolTips = 4;

		// CHEAT for finishing game immediately
		if (state != 3 && engine.cheatProfileEnabled()) {
			if (subType != GAME_SUB_TYPE_CROSSPIX) {
				// On a cheat-enabled profile, star ends the activity with the results so far.
				if (Engine.key(K_STAR)) {
					Engine.resetKeyBuffers();
					endActivity();
				} else if (Engine.key(K_POUND)) {
					Engine.resetKeyBuffers();
					// Pound credits the benchmark number of good rounds, which with no bad rounds
					// or deletions gives 100 percent and gold.
					numGoodResults = GAME_BENCHMARK[Engine.currentGameIndex][Engine.currentDifficulty];
					endActivity();
				}
			}
		}
		//End cheat code

		switch (state) {
		// Normal games count down the activity budget; bonus games count elapsed time up instead.
		case 1:
			if (!isBonusGame) {
				updateTiming();
			} else {
				gameTime += 50;
			}
			break;
		case 2:
			// endRound leaves the counter at 0 and the first state-2 tick raises it to 1, so the
			// sound and vibration come on the following tick, once per round.
			if (lastRoundChangeTick == 1 && !isBonusGame) {
				//First frame of showing results, select correct sound
				if (roundResult) {
					Device.soundFunction(SOUND_PLAY, SOUND_CORRECT);
					Engine.lastSound = SOUND_CORRECT;
				} else {
					Device.soundFunction(SOUND_PLAY, SOUND_INCORRECT);
					Engine.lastSound = SOUND_INCORRECT;
					Device.vibrate(500);
				}
				calculatorButtonPressed = -1;
			}

			lastRoundChangeTick++;
			boolean fade = false;
			// The result shows until the counter passes 20, or passes 3 when the current game
			// index is the sudoku one.
			if (lastRoundChangeTick > 20 || (Engine.currentGameIndex == GAME_SUB_TYPE_SUDOKU && lastRoundChangeTick > 3)) {
				fade = true;
			}

			if (fade) {
				lastRoundChangeTick = 0;
				Engine.resetKeyBuffers();
				// A bonus sudoku is a single round, so the activity ends instead of starting
				// another round.
				if (isBonusGame && subType == GAME_SUB_TYPE_SUDOKU) {
					endActivity();
					return;
				}
				// The round is only counted once its result has been shown.
				if (roundResult) {
					numGoodResults++;
				} else {
					numBadResults++;
				}
				currentRound++;
				initNextRound();
			}
			break;
		// The final screen counts ticks to animate the brain fill.
		case 3:
			toolTips = 2;
			lastRoundChangeTick++;
			break;
		case 4:
			toolTips = 12;
			// The count-down shows 3, 2 and 1 over the first 50 ticks.
			if (gameTick == 50) {
				endCountDown();
			}
			break;
		// The time-up screen stays for 40 ticks before the final results.
		case 5:
			lastRoundChangeTick++;
			toolTips = 0;
			if (lastRoundChangeTick >= 40) {
				lastRoundChangeTick = 0;
				Engine.resetKeyBuffers();
				gotoFinalResult();
			}
			break;
		default:
			//Do nothing at all
		}

		// The mini-game tick runs after the state handling in every state, including the final
		// results.
		switch (type) {
		case 0:
		case 1:
		case 2:
		case 3:
			tickNewBG2Games();
			break;
		case GAME_TYPE_GRID:
			tickGridGame();
			break;
		case GAME_TYPE_ORDER:
			tickOrderGame();
			break;
		}
	}

	private void gotoFinalResult() {
		// state is set before initProfessorText so the message is wrapped to the narrower result
		// panel.
		state = 3;
		Engine.paintLoading();

		//Free up some memory!
		imgSetting = null;
		// The game images are dropped before loading the result images; imgSetting is already null
		// from the line above.
		imgOrder = null;
		imgOrderLarge = null;
		imgResult = null;
		sgSprite = null;
		sgSpriteArray = null;

		//Load medals and resulting brains!
		imgMedals = new DeviceImage(ResourceMaster.getResource(127)).divide(3);
		// The medal image has three parts in medalAwarded order; the brain image has two, empty
		// and filled.
		summaryBrain = new DeviceImage(ResourceMaster.getResource(151)).divide(2);

		//Show medal info!
		boolean showMedalInfo = (Engine.dailyExersize || medalAwarded < 0) ? false : true;
		// With a medal the message names the player and the medal; otherwise it shows the best
		// score, or a default text if there is none.
		if (showMedalInfo) { //Earned medal
			initProfessorText(Engine.getText(237, new String[]{Engine.currentProfile.name, MEDAL_NAMES[medalAwarded]}));
		}
		if (!showMedalInfo) { //No medal info
			if (Engine.getBestScore() == 0) {
				initProfessorText(Engine.getText(153));
			} else { //If a play has gained the best geniusscore, then..
				initProfessorText(Engine.getText(154, new String[]{Engine.getBestScoreName(), Engine.getBestScore() + ""}));
			}
		}
	}

	/**
	 * Stores the elapsed bonus time for the current game and difficulty.
	 */
	public static void saveBonusGameBestTime(int millis) {
		Engine.currentProfile.updateBonusGameScore(Engine.currentGameIndex, Engine.currentDifficulty, millis);
	}

	public void paintTiming(Graphics graphics) {
		// The frame of the timer is drawn in full; the bar under it is clipped.
		imgTimer.drawImageNoClipping(graphics, 0, 0);
		// The bar width is the remaining fraction of 292 pixels from x 20: with half the time left
		// it is 146 pixels.
		graphics.setClip(20, 7, Engine.mul(Engine.div(roundTime << 8, totalRoundTime << 8), 292 << 8) >> 8, 11);
		imgTimerBar.drawImage(graphics, 20, 7);
		graphics.setClip(0, 0, 320, 222);
	}

	public void paintGameSpecificScreen(Graphics graphics) {
		switch (type) {
		case 0:
		case 1:
		case 2:
		case 3:
			paintNewGames(graphics);
			break;
		case GAME_TYPE_GRID:
			paintGridGame(graphics);
			break;
		case GAME_TYPE_ORDER:
			paintOrderGame(graphics);
			break;
		}
	}

	/**
	 * Draws a caption, the elapsed time in the large font and a second caption, centred on x 160,
	 * around y 107.
	 */
	public void paintBonusGameResult(Graphics graphics) {
		int temp = 107 - FontMgr.lineHeight[3] - 10;
		FontMgr.drawString(0, graphics, Engine.text[225], 160, temp, 3);
		temp += (FontMgr.lineHeight[3] + 10);
		FontMgr.drawString(3, graphics, Engine.milliSecsToString(gameTime, true, true), 160, temp, 3);
		temp += (FontMgr.lineHeight[3] + 10);
		FontMgr.drawString(0, graphics, Engine.text[226], 160, temp, 3);
	}

	public void paint(Graphics graphics) {
		// Resets any clip left by the last frame.
		graphics.setClip(0, 0, 320, 222);

		//If not bonus game, clear to the background color
		//If bonus game or results, the game background is drawn
		if (!isBonusGame && state != 3) {
			// Normal games clear to one colour; bonus games and the final results draw the game
			// background image.
			Engine.cls(graphics, COL_INGAME_BG);
		} else {
			Engine.drawGameBg(graphics);
		}

		// CrossPix draws its own board outside the results state.
		if (isBonusGame && subType == GAME_SUB_TYPE_CROSSPIX) {
			if (state != 3) {
				engine.crossPix.paint(graphics);
				if (state == 1) {
					toolTips = 0;
				}
			}
		}

		//Skip the following if state==results, handled elsewhere
		if (state != 3) {

			// The backdrop is centred across and placed below the 24-pixel top band.
			paintGameBackdrop(graphics, (320-imgSettingWidth)>>1, 24);

			//Timer is drawn for all but bonus games.
			if (!isBonusGame) {
				// The timer bar is drawn over the top band.
				paintTiming(graphics);
			}

			//Show round indicator for bonus games
			if (isBonusGame) {
				if (imgRound != null) {
					imgRound.drawImageNoClipping(graphics, (320-imgRound.width)>>1, roundIndicatorY);
				}

				//Draw "Round #" OR draw time!!
				String roundIndication = DIFFICULTY_NAME[Engine.currentDifficulty] + " - " + Engine.text[227] + " " + (currentRound+1);
				// A bonus sudoku shows elapsed time instead of the round; CrossPix draws its own
				// status bar and leaves the text empty.
				if (isBonusGame && subType == GAME_SUB_TYPE_SUDOKU) {
					//milliSeconds converted in the string!
					roundIndication = Engine.milliSecsToString(gameTime, true, true);
				} else if (isBonusGame && subType == GAME_SUB_TYPE_CROSSPIX) {
					roundIndication = "";
					CrossPix.drawStatusBar();
				}
				FontMgr.drawString(0, graphics, roundIndication, 160, roundIndicatorY + 8, 3);

				// Redraw the top of the game background
				if (state == 4 || state == 6) {
					// During the count-down the top of the game background is drawn again.
					graphics.setClip(0, 0, 320, 0);
					Engine.imgGameBgTop.drawImageNoClipping(graphics, 0, 0);
					graphics.setClip(0, 0, 320, 222);
				}
			}
		}

		String gameName = GAME_NAMES[Engine.currentGameIndex];
		String bonusGameName = "";
		if (isBonusGame) {
			bonusGameName = BONUS_NAMES[Engine.bonusGameIndex];
		}

		String resultTitle;
		if (state == 3) {
			if(Engine.dailyExersize == true) {
				resultTitle = Engine.getText(238, new String[]{(Engine.currentTodaysGameIndex+1) + ""});
			} else {
				resultTitle = Engine.text[228];
			}
		}

		// Game drawing follows the state: the result and time-up overlays go over the game
		// picture, and the final results replace it.
		switch (state) {
		case 0:
			paintGameSpecificScreen(graphics);
			break;
		case 1:
		case 2:
		case 5:
			paintGameSpecificScreen(graphics);
			//Result gfx shown over bg image
			if (state == 2 && !isBonusGame) {
				// Index 0 is the correct image and 1 the wrong one.
				int resultImageIndex = 0;
				if (!roundResult) {
					resultImageIndex = 1;
				}
				int xpos = (320-imgResult[resultImageIndex].width)>>1;
				int ypos = (222-imgResult[resultImageIndex].height)>>1;
				// With RESULT_FLASHING_SPEED 6 the image shows on ticks 0, 1 and 2 of every 6.
				if ((lastRoundChangeTick % RESULT_FLASHING_SPEED) < 3) {
					imgResult[resultImageIndex].drawImage(graphics, xpos, ypos);
				}
			} else if (state == 5) {
				//Time up
				int xstart = Engine.rnd(3), ystart = Engine.rnd(3);
				// The time-up image shakes by a random offset on each frame, except for the
				// sudoku.
				if (Engine.currentGameIndex == GAME_SUB_TYPE_SUDOKU) {
					xstart = ystart = 0;
				}
				imgTimeUp.drawImage(graphics, xstart+((320-imgTimeUp.width)>>1), ystart+((222-imgTimeUp.height)>>1));
				FontMgr.drawString(0, graphics, Engine.text[253], 160, 121, 3);
			}
			break;
		case 3:
			// A rounded panel over most of the screen holds the final results.
			Engine.paintTextBgRect(graphics, 5, 5, 310, 205, false, 0xFCDEC8);
			int titleY = 17;
			if (isBonusGame) {
				if (subType == GAME_SUB_TYPE_SUDOKU) {
					paintBonusGameResult(graphics);
				} else {
					engine.crossPix.paint(graphics);
				}
				break;
			}
			// The medal and its text are shown only outside daily exercises and when a medal was
			// won.
			boolean showMedalInfo = (Engine.dailyExersize || medalAwarded < 0) ? false : true;
			int fontIndex = 0;
			int xpos = -0;

			titleY += FontMgr.lineHeight[fontIndex] - 0;
			String title = "";
			// A new best score takes the title before any medal title.
			if (gotBestScore && !Engine.dailyExersize) {
				title = Engine.text[229];
			} else {
				if (medalAwarded == 2) {
					title = Engine.text[230];
				} else if (medalAwarded == 1) {
					title = Engine.text[231];
				} else if (medalAwarded == 0) {
					title = Engine.text[232];
				} else {
					title = Engine.text[233];
				}
			}
			FontMgr.drawString(fontIndex, graphics, title, 160, titleY, 17);
			titleY += FontMgr.lineHeight[fontIndex];

			titleY += FontMgr.lineHeight[fontIndex]>>1;
			int internalMargin = 4;
			int placementStartX = (320 - (summaryBrain[0].width + internalMargin + FontMgr.stringWidth(3, activityScore + ""))) >> 1;

			int paintY = titleY;

			// The empty brain is drawn first and the filled brain is revealed over it from the
			// bottom.
			summaryBrain[0].drawImage(graphics, ((320-summaryBrain[0].width)>>1) - xpos, paintY);

			int brainVerticalMargin = 20;
			// mulTemp is the final fill height in 8.8 form: the brain height less 20 pixels of
			// margin, times resultFactor. A factor of 128 with a 100-pixel brain gives a height of
			// 40.
			int mulTemp = Engine.mul(resultFactor, (summaryBrain[0].height-brainVerticalMargin)<<8);
			// The fill grows linearly over 40 ticks: at tick 20 of that example, tempAnim is 20
			// pixels.
			int tempAnim = Engine.mul(Engine.div(Math.min(FINAL_RESULT_BRAIN_TIMING, lastRoundChangeTick)<<8, FINAL_RESULT_BRAIN_TIMING*256), mulTemp) >> 8;

			// Once the fill is done or skipped, the brain is drawn full and the genius score steps
			// up by GENIUS_SCORE_TICK_INC per frame until it equals the profile's value.
			if (stopFinalScoreTicking) {
				tempAnim = Engine.mul(Engine.div(FINAL_RESULT_BRAIN_TIMING*256, FINAL_RESULT_BRAIN_TIMING*256), mulTemp) >> 8;
				if (Engine.dailyExersize == false) {
					if (oldGeniusScore+GENIUS_SCORE_TICK_INC < Engine.currentProfile.geniusScore) {
						oldGeniusScore += GENIUS_SCORE_TICK_INC;
					} else {
						oldGeniusScore = Engine.currentProfile.geniusScore;
					}
				}
			}
			// The clip shows only the bottom tempAnim rows of the filled brain, raised by half the
			// margin.
			graphics.setClip(0, (paintY+summaryBrain[0].height-tempAnim)-(brainVerticalMargin>>1), 320, tempAnim);
			summaryBrain[1].drawImage(graphics, ((320-summaryBrain[0].width)>>1) - xpos, paintY);

			// The fill as a percentage of its final height; at tick 20 of the example above it is
			// 50.
			int percentage = Engine.mul(Engine.div(tempAnim << 8, mulTemp), 100 << 8) >> 8;

			if (!stopFinalScoreTicking) {
				// The shown score grows with the fill: 1593 points at 50 percent shows 15 × 50 =
				// 750, and the last step sets the exact score.
				animateScoreTicker = (activityScore/100)*percentage;
				if (tempAnim >= mulTemp>>8) {
					animateScoreTicker = activityScore;
					stopFinalScoreTicking = true;
				}
			}
			graphics.setClip(0, 0, 320, 222);

			FontMgr.drawString(12, graphics, animateScoreTicker + "", 160, paintY + (summaryBrain[0].height>>1), 3);
			paintY += summaryBrain[1].height + (FontMgr.lineHeight[fontIndex]>>1);

			//Paint statistics
			graphics.setColor(0xFDA86A);
			// Room for four lines, or three in daily exercises where the genius score line is left
			// out.
			int statsBoxHei = (FontMgr.lineHeight[fontIndex]*4) - (-3);
			if (Engine.dailyExersize) {
				statsBoxHei = (FontMgr.lineHeight[fontIndex]*3) - (-3); 
			}
			graphics.fillRect(10, paintY, 300, statsBoxHei);//Main orange box
			graphics.setColor(0xFC984F);
			graphics.fillRect(10, paintY+1, 300, 1);//Top line
			graphics.fillRect(10, paintY+statsBoxHei-2, 300, 1);//Bottom line

			int boxInternalMargin = FontMgr.lineHeight[fontIndex]>>1;
			paintY += boxInternalMargin - 0;
			FontMgr.drawString(fontIndex, graphics, Engine.getText(234, new String[]{numGoodResults + ""}), 160, paintY, 17);
			paintY+=FontMgr.lineHeight[fontIndex];
			FontMgr.drawString(fontIndex, graphics, Engine.getText(235, new String[]{numBadResults + ""}), 160, paintY, 17);
			if (!Engine.dailyExersize) {
				paintY+=FontMgr.lineHeight[fontIndex];
				// The x position comes from the width of the text with the final genius score, so
				// the line stays still while the counted value grows.
				FontMgr.drawString(fontIndex, graphics, Engine.getText(236, new String[]{oldGeniusScore + ""}), 320 - FontMgr.stringWidth(fontIndex, Engine.getText(236, new String[]{Engine.currentProfile.geniusScore + ""}))>>1, paintY, 20);
			}

			paintY+=FontMgr.lineHeight[fontIndex]+3;

			paintY+=FontMgr.lineHeight[fontIndex];
			// The medal, then the professor text below it; without a medal only the text is drawn,
			// one line lower.
			if (showMedalInfo) {
				imgMedals[medalAwarded].drawImage(graphics, (320-imgMedals[0].width)>>1, paintY);

				paintY += imgMedals[0].height + (FontMgr.lineHeight[fontIndex]>>1);
				for (int i = 0; i<theString.length; i++) {
					FontMgr.drawString(fontIndex, graphics, theString[i], 160, paintY+(i*FontMgr.lineHeight[fontIndex]), 17);
				}
			}

			if (!showMedalInfo) {
				paintY+=FontMgr.lineHeight[fontIndex];
				for (int i = 0; i<theString.length; i++) {
					FontMgr.drawString(fontIndex, graphics, theString[i], 160, paintY+(i*FontMgr.lineHeight[fontIndex]), 17);
				}
			}

			break;
		case 4:
			// Shows 3 for ticks 0 to 15, 2 for 16 to 31 and 1 from 32 until the count-down ends at
			// 50.
			int tickTemp = Math.max(1, 3 - gameTick / 16);
			if (subType == GAME_SUB_TYPE_HEAVYWEIGHT) {
				paintGameSpecificScreen(graphics);
			} else if (isBonusGame && subType == GAME_SUB_TYPE_SUDOKU) { 
				paintSudokuGame(graphics);
			}

			// A white band with a one-pixel black edge across the screen, centred on y 111, behind
			// the count-down number.
			int temp = 111 - FontMgr.lineHeight[3];
			int temp2 = FontMgr.lineHeight[3]*2;
			graphics.setColor(0x000000);
			graphics.fillRect(0, temp-1, 320, temp2+2);
			graphics.setColor(0xFFFFFF);
			graphics.fillRect(0, temp, 320, temp2);
			FontMgr.drawString(3, graphics, tickTemp + "", 160, 111, 3);
			break;
		case 6:
			if (subType == GAME_SUB_TYPE_HEAVYWEIGHT) {
				paintGameSpecificScreen(graphics);
			} else if (isBonusGame && subType == GAME_SUB_TYPE_SUDOKU) { 
				paintSudokuGame(graphics);
			}
			break;
		}
	}

	/**
	 * Fills a screen-sized rectangle from the given corner.
	 */
	public void fillGameBg(Graphics graphics, int color, int xpos, int ypos) {
		graphics.setColor(color);
		graphics.fillRect(xpos, ypos, 320, 222);
	}

	/**
	 * With a backdrop image the area is cleared to white first; without one the whole screen is
	 * cleared and then filled with a colour for the game.
	 */
	private void paintGameBackdrop(Graphics graphics, int xpos, int ypos) {
		//Handle drawing of image-backdrops first!
		if (imgSetting != null) {
			graphics.setColor(0xFFFFFF);
			graphics.fillRect(xpos, ypos, 320, 222);
			imgSetting.drawImage(graphics, xpos, ypos);
		} else if (!isBonusGame) { // For non-backdrop games
			//Cls!
			graphics.setColor(0xFFFFFF);
			graphics.fillRect(0, 0, 320, 222);

			//Paint BGs depending on game for non-backdrop games
			switch (Engine.currentGameIndex) {
			// Game indexes 2 and 11 use a black background.
			case 2:
				fillGameBg(graphics, 0x000000, xpos, ypos);
				break;
			case 11:
				fillGameBg(graphics, 0x000000, xpos, ypos);
				break;
			default:
				fillGameBg(graphics, COL_INGAME_BG, xpos, ypos);
			}
		}

		if (!isBonusGame) {
			paintTxtOverlay(graphics);
		}
	}

	/**
	 * The third argument is used as the rectangle width and the fourth as its height.
	 */
	public static void paintOutlinedRect(Graphics graphics, int xpos, int ypos,
			int hei, int wid, int fillColor, int outlineColor) {
		//Fill outlinecolor
		graphics.setColor(outlineColor);
		// The outline rectangle is one pixel larger on every side than the fill, so it leaves a
		// one-pixel border.
		graphics.drawRect(xpos-1, ypos-1, hei+1, wid+1);
		graphics.setColor(fillColor);
		graphics.fillRect(xpos, ypos, hei, wid);
	}

	// ---------------------------
	// Order Game
	// ======================

	public void initOrderGameRound() {
		// -1 means no item of the sequence has been shown yet, so nothing large is drawn.
		orderIndex = -1;
		int temp = 2;
		// The sequence length and the time per item depend on difficulty and progress. For example
		// on easy with 4 good rounds the length is min(4, 2 + 2) = 4 and in round 5 the delay is
		// 15 + 4 - 2 - 5 = 12, which the floor raises to 14.
		switch (Engine.currentDifficulty) {
		case 0:
			numActiveOptions = 3;
			temp = Math.min(4, temp + (numGoodResults>>1));
			orderDelay = ORDER_SPEED_BASE + (temp) - (numGoodResults>>1) - (currentRound);
			break;
		case 1:
			temp = Math.min(6, 3 + (numGoodResults>>1));
			orderDelay = ORDER_SPEED_BASE + (temp) - (numGoodResults>>1) - (currentRound);
			numActiveOptions = 4;
			break;
		case 2:
			temp = Math.min(8, 5 + (numGoodResults>>2));
			orderDelay = ORDER_SPEED_BASE + (temp) - (numGoodResults>>1) - (currentRound);
			numActiveOptions = 4;
			break;
		}
		//MUST always be at LEAST this delay!
		orderDelay = Math.max(14, orderDelay);

		// The telephone game replaces this array with one of its own length.
		wantedOrder = new int[temp];

		lastRoundChangeTick = 0;
		// Telephone numbers use digits 0 to 9, with no digit the same as the one before; a repeat
		// is drawn again at the same position.
		if (subType == GAME_SUB_TYPE_TELEPHONE_NUMBERS) {//telephone number
			wantedOrder = new int[telephone_numbers_length];
			the_number = "";
			for (int i = 0; i<wantedOrder.length; i++) {
				//Generate the numbers in a random wanted order!
				wantedOrder[i] = Engine.rndPositive(10);
				if (i > 0 && wantedOrder[i] == wantedOrder[i-1]) {
					i--;
					continue;
				}
				the_number += wantedOrder[i] + "";
			}
		} else {
			for (int i = 0; i<wantedOrder.length; i++) {
				//Generate the numbers in a random wanted order!
				wantedOrder[i] = Engine.rndPositive(numActiveOptions);
				// No option repeats the one before it; decrementing i makes the loop draw that
				// position again.
				if (i > 0 && wantedOrder[i] == wantedOrder[i-1]) {
					i--;
				}
			}
		}


		// -1 marks positions not entered yet, which never equal a wanted value.
		achievedOrder = new int[wantedOrder.length];
		for (int i = 0; i<wantedOrder.length; i++) {
			achievedOrder[i] = -1;
		}
	}

    /**
     * Every orderDelay ticks the next item of the sequence shows. After the last one the index
     * returns to 0, the question asks for the item at position chosenFruit + 1 and input starts.
     */
    public void tickOrderIncrement() {
        lastRoundChangeTick++;
        if (lastRoundChangeTick == orderDelay) {
            lastRoundChangeTick = 0;
            orderIndex++;
            if (orderIndex == wantedOrder.length) {
                orderIndex = 0;
                Engine.resetKeyBuffers();
                initProfessorText(Engine.getText(260,new String[]{engine.getRankText(chosenFruit + 1)} ));
                state = 1;
            }
        }
    }

    /**
     * State 0 plays the sequence; state 1 takes one direction key per item, in order.
     */
    public void tickOrderGame() {
        int keyNum;
        
        switch (state) {
            case 0:
                tickOrderIncrement();
                break;
            
            case 1:
                boolean wrongOrder = false;
                
                // A mistake anywhere among the entries so far stops further input.
                for (int k = 0; k < orderIndex; k++) {
                    if (achievedOrder[k] != wantedOrder[k]) {
                        wrongOrder = true;
                    }
                } 
                
                // A complete and correct sequence ends the round straight away.
                if (checkOrderGameResult()) {
                    orderIndex = achievedOrder.length;
                    endRound();
                    break;
                }
                
                if (orderIndex != achievedOrder.length && !wrongOrder) {
                    keyNum = -1;
                    
                    // K_UP picks slot 1 (top), K_LEFT slot 0 (left), K_RIGHT slot 2 (right), and
                    // K_DOWN slot 3 (bottom) only when four options are active. This matches the
                    // keypad layout in paintOrderGame.
                    if (Engine.key(K_UP)) {
                        keyNum = 1;
                    } else if (Engine.key(K_DOWN) && numActiveOptions > 3) {
                        keyNum = 3;
                    } else if (Engine.key(K_LEFT)) {
                        keyNum = 0;
                    } else if (Engine.key(K_RIGHT)) {
                        keyNum = 2;
                    }
                    
                    if (keyNum != -1) {
                        flashItemIndex = keyNum;
                        if (orderIndex < achievedOrder.length) {
                            achievedOrder[orderIndex] = keyNum;
                        }
                        Engine.resetKeyBuffers();
                        orderIndex++;
                        if (orderIndex == achievedOrder.length) {
                            lastRoundChangeTick = 0;
                        }
                    }
                } else {
                    // Once the input is full or wrong, the round ends on the next tick.
                    lastRoundChangeTick++;
                    if (lastRoundChangeTick > 0) {
                        lastRoundChangeTick = 0;
                        endRound();
                    }
                }
                break;
        }
    }

    /**
     * True only when every position matches; an unfilled -1 entry fails the check.
     */
    public boolean checkOrderGameResult() {
        boolean allMatch = true;
        for (int i = 0; i < achievedOrder.length; i++) {
            if (achievedOrder[i] != wantedOrder[i]) {
                allMatch = false;
                break;
            }
        }
        return allMatch;
    }

    /**
     * State 0 shows the current sequence item large in a white box; the answer states draw the key
     * pad with one option in each active cell.
     */
    public void paintOrderGame(Graphics graphics) {
        int i = 0;
        int x = 0;
        int h = 0;
        int keyPadX = 0;
        int keyPadY = 0;

        h = imgKeyPad != null ? imgKeyPad.height : 0;
        // The key pad is centred on x 160 with its top at y 39.
        keyPadX = 320 >> 1;  
        keyPadY = 3 + 36;

        switch (state) {
            case 0: //order
                i = 24 + (imgSettingHeight >> 1);
                x = 55;
                graphics.setColor(0x808080);
                if (imgPreview != null) {
                    imgPreview.drawImageNoClipping(graphics, (320 - imgPreview.width) >> 1, i - (imgPreview.height >> 1));
                } else if (imgOrderLarge != null) {
                    graphics.setColor(0xFFFFFF);
                    // The box is one and a half times the large image width: 40 pixels give 60.
                    h = imgOrderLarge[0].width + (imgOrderLarge[0].width >> 1);
                    graphics.fillRoundRect((320 - h) >> 1, i - (h >> 1), h, h, 8, 8);
                    graphics.setColor(0x848284);
                    graphics.drawRoundRect((320 - h) >> 1, i - (h >> 1), h, h, 8, 8);
                }
                if (orderIndex != -1) {
                    switch (subType) {
                    case 3: //st:3
                        x = imgOrderLarge[wantedOrder[orderIndex]].width >> 1;
                        imgOrderLarge[wantedOrder[orderIndex]].drawImage(graphics, keyPadX - x, i - x);
                        break;
                    }
                }
                break;

            case 1:
            case 2:
            case 5:
                imgKeyPad.drawImage(graphics, (320 - imgKeyPad.width) >> 1, keyPadY);
                // Options 0 and 2 sit in the left and right cells, options 1 and 3 in the top and
                // bottom cells, each cell 28 pixels wide.
                for (i = 0; i < numActiveOptions; i++) {
                    if (i == 0 || i == 2) {
                        x = (keyPadX - (imgKeyPad.width >> 1)) + ((28 - imgOrder[i].width) >> 1) + 1;
                        if (i == 2) {
                            // The right cell: from the pad's right edge, back 14 pixels to the
                            // cell centre, less half the image and one pixel.
                            x = (keyPadX + (imgKeyPad.width >> 1)) - 14 - (imgOrder[i].width >> 1) - 1;
                        }

                        // The option pressed this tick is left out for one frame so it flashes.
                        if (flashItemIndex != i) {
                            switch (subType) {
                            case 3: //st:3
                                imgOrder[i].drawImage(graphics, x, keyPadY + (h >> 1) - (imgOrder[i].height >> 1));
                                break;
                            }
                        }
                    }
                    if (i == 1 || i == 3) {
                        // For the top and bottom cells x holds a y coordinate: the top cell is
                        // centred in the first 28 pixels and the bottom cell starts 29 pixels
                        // above the pad's bottom edge.
                        x = (keyPadY) + ((28 - imgOrder[i].width) >> 1) + 1;
                        if (i == 3) { 
                            x = keyPadY + imgKeyPad.height - 28 - 1;
                        }
                        if (flashItemIndex != i) {
                            switch (subType) {
                            case 3: //st:3
                                imgOrder[i].drawImage(graphics, (320 - imgOrder[i].width) >> 1, x);
                                break;
                            }
                        }
                    }
                }
                
                setKeyPadTouchZone();
                
                // The flash lasts one frame only.
                flashItemIndex = -1;
                break;
        }
    }

    /**
     * Draws a row of 24-pixel boxes 4 pixels apart, centred on the screen; with 4 items the first
     * box starts at (320 - 112) / 2 + 2 = 106. Icons are drawn only for the first shownCount
     * entries that are not negative.
     */
    public void paintOrderSequence(Graphics graphics, int[] sequence, int shownCount) {
        int iconSize = 24;
        int iconMargin = 4;
        int x = 0;
        int y = 0;

        x = ((320 - (sequence.length * (iconSize + iconMargin))) >> 1) + 2;
        y = 36 + 3;
        y += 2;

        for (int i2 = 0; i2 < sequence.length; i2++) {
            paintOutlinedRect(graphics, x - 1, y - 1, iconSize + 1, iconSize + 1, 0xFFFFFF, 0xFFFFFF);
            if (i2 < shownCount && sequence[i2] >= 0) {
                switch (subType) {
                case 3: //st:3
                    imgOrderSmall[sequence[i2]].drawImage(graphics,
                            x + (iconSize >> 1) - (imgOrderSmall[sequence[i2]].width >> 1),
                            y + (iconSize >> 1) - (imgOrderSmall[sequence[i2]].height >> 1));                                                                    
                    break;
                }
            }
            x += iconSize + iconMargin;
        }
    }

    public void initSumsGameRound() {
        initNumberInput();
        currentFactors = new int[2];
        // Integer.MIN_VALUE means no answer, so a new round never matches by accident.
        achievedSum = Integer.MIN_VALUE;
        currentOperand = Engine.rndPositive(4);
        orderIndex = -1;
        // Less time each round; 15 ticks in round 0.
        orderDelay = 15 - currentRound;
        switch (subType) {
            case 0:
            case 10:
                fillOperand();
        }
        // The result of the equation just built; for sub types other than 0 and 10 it is 0.
        wantedSum = calculateSum();
    }

    /**
     * Picks the operator and two operands so the answer stays in range for the difficulty. Taking
     * Engine.rndPositive(n) as an index below n, as its use for array indexes implies, easy games
     * use only plus and minus with operands that grow with numGoodResults.
     */
    public void fillOperand() {
        int initValRange = 0;
        int offset = 0;
        int maxLimit = 0;

        switch (Engine.currentDifficulty) {
            case 0:    
                currentOperand = Engine.rndPositive(2);
                initValRange = 10 + numGoodResults;
                offset = numGoodResults;
                maxLimit = 50;
                
                break;
            case 1: 
                int opRange = 20 + (numGoodResults << 1);
                currentOperand = Engine.rndPositive(4);
                offset = 10;
                initValRange = Math.min(opRange, 35);
                maxLimit = 100;
             
                break;
            case 2: 
                initValRange = 30 + (numGoodResults << 1);
                offset = 100;
                currentOperand = Engine.rndPositive(4);
                maxLimit = 999;
                
                break;
        }

        // Flipping math limits answers to the card range: offsets of 10, a limit of 99 and a
        // smaller range for multiply and divide.
        if (subType == GAME_SUB_TYPE_FLIPPING_MATH) {
            offset = 10;
            maxLimit = 99;
            if (currentOperand >= 2) {
                initValRange = Math.min(initValRange / (1 + Engine.currentDifficulty), 98);
            }
        }

        switch (currentOperand) {
            case 0: 
                // Both operands are offset plus a value below the range, capped at 20: on easy
                // with 3 good rounds they run from 3 to 15.
                int addRange = Math.min(initValRange, 20);
                currentFactors[0] = offset + Engine.rndPositive(addRange);
                currentFactors[1] = offset + Engine.rndPositive(addRange);
                currentFactors[0] = Math.min(currentFactors[0], 499);
                currentFactors[1] = Math.min(currentFactors[1], 499);

                if (subType == GAME_SUB_TYPE_FLIPPING_MATH) {
                    currentFactors[0] = Math.min(currentFactors[0], 49);
                    currentFactors[1] = Math.min(currentFactors[1], 49);
                }
                
                break;
            case 1: 
                int subRange = Math.min(initValRange, 60);
                // The first operand is drawn first and the second stays below it, so the
                // difference is positive.
                currentFactors[0] = offset + Engine.rndPositive(subRange * (1 + Engine.currentDifficulty));
                currentFactors[1] = Engine.rndPositive(currentFactors[0] - 1);
                currentFactors[0] = Math.min(currentFactors[0], 999);
                currentFactors[1] = Math.min(currentFactors[1], 999);

                if (subType == GAME_SUB_TYPE_FLIPPING_MATH) {
                    currentFactors[0] = Math.min(currentFactors[0], 99);
                    currentFactors[1] = Math.min(currentFactors[1], 99);
                }
                
                break;
            case 2: 
                // Pairs are drawn again until the product fits maxLimit: 50 on easy, 100 on
                // medium, 999 on hard and 99 in flipping math.
                do {
                    currentFactors[0] = 1 + Engine.rndPositive(initValRange);
                    currentFactors[1] = 1 + Engine.rndPositive(initValRange);
                } while (currentFactors[0] * currentFactors[1] > maxLimit);
                
                break;
            case 3: 
                currentFactors[0] = 1;
                currentFactors[1] = 1;
                // The outer loop rejects a divisor of 1 or one equal to the dividend. The inner
                // loop draws the divisor again while the remainder is not zero and below maxLimit,
                // so it stops at an exact divisor and the quotient is whole: for 24 it stops at 2,
                // 3, 4, 6, 8, 12 or 24, and 24 is then rejected.
                while(currentFactors[1] == 1 || currentFactors[1] == currentFactors[0]) {
                    currentFactors[0] = offset + Engine.rndPositive(initValRange * (1 + Engine.currentDifficulty));
                    currentFactors[1] = Engine.rndPositive(initValRange * (1 + Engine.currentDifficulty)) + 1;
                    while(currentFactors[0] % currentFactors[1] != 0 && currentFactors[0] % currentFactors[1] < maxLimit) {
                        currentFactors[1] = Engine.rndPositive(initValRange * (1 + Engine.currentDifficulty)) + 1;
                    }
                }
                
                break;
        }
    }

    /**
     * Gives the result of currentFactors with currentOperand; division is whole because
     * fillOperand only picks exact divisors.
     */
    public int calculateSum() {
        switch (subType) {
            case 0:
            case 10:
                switch (currentOperand) {
                    case 0:
                        return (currentFactors[0] + currentFactors[1]);
                    case 1:
                        return (currentFactors[0] - currentFactors[1]);
                    case 2:
                        return (currentFactors[0] * currentFactors[1]);
                    case 3:
                        return (currentFactors[0] / currentFactors[1]);
                }
        }
        return 0;
    }

    public boolean checkSumGameResult() {
        return (wantedSum == achievedSum);
    }

    /**
     * Wraps the text to 259 pixels, or 249 on the final screen; theString is then drawn by
     * paintTextInfo or the results panel.
     */
    private void initProfessorText(String text) {
        int offSet = 0;

        if (state == 3) {
            offSet = 10;
        }
        
        theString = Engine.getStrings(text, 259 - offSet, 0);
    }

    private void paintTextInfo(Graphics graphics, String suffix) {
        int x = 0;
        
        // Text starts at x 59.
        x += 59;
        if (theString == null) {
            return;
        }       
        paintTxtOverlay(graphics);
        int fontIndex = 0;
        String lineSuffix = "";
        // One line is drawn vertically centred with the VCENTER | LEFT anchor; several lines are
        // drawn from the top with TOP | LEFT, one line height apart.
        if (theString.length <= 1) {
            FontMgr.drawString(fontIndex, graphics, theString[0] + suffix, x, displayInfoTextY + FontMgr.lineHeight[fontIndex] - 1, 6);
        } else {
            // The suffix, such as the typed digits, is added only to the last line.
            for (int line = 0; line < theString.length; line++) {
                if (line == theString.length - 1) {
                    lineSuffix = suffix;
                } 
                FontMgr.drawString(fontIndex, graphics, theString[line] + lineSuffix, x, displayInfoTextY + (line * FontMgr.lineHeight[fontIndex]), 20);
            }
        }
    }

    /**
     * values must have at least one entry, since the first is read before the loop.
     */
    public boolean allEqual(int[] values) {
        int first = values[0]; 
        for (int k = 0; k < values.length; k++) {
            if (values[k] != first) {
                return false;
            }
        }
        return true;
    }

    public void initGridGameRound() {
        lastRoundChangeTick = 0;
        switch(subType) {
            case 16: // sudoku
                // A 9x9 grid of 18-pixel cells.
                GRID_WIDTH = GRID_HEIGHT = 9; //number cells in hor and vert
                int numSudokuSess = 50;
                wantedGrid = new int[GRID_WIDTH * GRID_WIDTH];
                achievedGrid = new int[wantedGrid.length];
                gridState = new int[wantedGrid.length];
                cellState = new int[wantedGrid.length];
                
                cellWipeWidth = 0;
                xPos = 0;
                yPos = 0;
                // A wipe type from 0 to 4, one of the five SUDOKU_WIPE values.
                sudokuTransitionType = Engine.rndPositive(2 * 2 + 1);  //4 +1 

                sudokuGridTopLeftPosX = 160 - ((18 * GRID_WIDTH) >> 1);
                sudokuGridTopLeftPosY = 20 + 10;
                sudokuGridTopLeftPosY += 10;

                // One of 50 puzzle resources with consecutive ids from 212, chosen at random.
                byte[] resource = ResourceMaster.getResource(212 + Engine.rndPositive(numSudokuSess));
                    
                int hiddenCount = 0;
                 
                // low nibble holds the digit, the top bit marks a given cell
                for (int cell = 0; cell < 81; cell++) {
                    // For example a byte whose top bit is set and low four bits are 5 is a given
                    // 5; without the top bit the cell starts empty.
                    int digit = resource[cell] & 15;
                    int given = ((resource[cell] & 255) >> 7);
                    wantedGrid[cell] = digit;
                    if (given == 1) {
                        achievedGrid[cell] = digit;
                        gridState[cell] = 2;
                        cellState[cell] = 1;
                        continue;
                    }
                    hiddenCount++;
                    achievedGrid[cell] = -1;
                    cellState[cell] = 0;
                }

                // Normal rounds hide only a few cells and more as rounds pass: on easy 3 + min(4,
                // round / 3), so round 6 hides 5. Bonus games hide 15, 30, or on hard as many as
                // the puzzle has blank.
                int maxHidden = 10;
                   
                if (!isBonusGame) {
                    switch (Engine.currentDifficulty) {
                        case 0:
                            maxHidden = 3 + Math.min(4, currentRound / 3); 
                            break;
                        case 1:
                            maxHidden = 5 + Math.min(5, currentRound / 2); 
                            break;
                        case 2:
                            maxHidden = 7 + Math.min(7, currentRound); 
                            break;
                    }
                } else {
                    switch (Engine.currentDifficulty) {
                        case 0:
                            maxHidden = 15;
                            break;
                        case 1:
                            maxHidden = 30;
                            break;
                        case 2:
                            //full
                            break;
                    }
                }
                    
                // Fills random hidden cells with their solution until at most maxHidden stay
                // empty, counting again after each try; a hard bonus puzzle keeps all its blanks.
                if (Engine.currentDifficulty != 2 || !isBonusGame) {
                    while (hiddenCount > maxHidden) {
                        int randomCell = Engine.rndPositive(achievedGrid.length);
                        if (achievedGrid[randomCell] == -1) {
                            gridState[randomCell] = 2;
                            achievedGrid[randomCell] = wantedGrid[randomCell];
                            cellState[randomCell] = 1;
                        }
                            
                        hiddenCount = 0;
                        for (int cell = 0; cell < achievedGrid.length; cell++) {
                            if (achievedGrid[cell] == -1) {
                                hiddenCount++;
                            }
                        }
                    }
                }
                    
                // Two animation sprites, so at most two cells animate at a time; tickSudokuGrid
                // ignores digits while both are busy.
                sgSpriteArray = new SGSprite[2];
                sgSpriteUsed = new boolean[2];
                
                for (int spriteIndex = 0; spriteIndex < sgSpriteUsed.length; spriteIndex++) {
                    sgSpriteArray[spriteIndex] = new SGSprite(this.sgSprite);
                    sgSpriteUsed[spriteIndex] = false;
                }
               
                break;
        }
    }

    /**
     * True only when every cell holds its solution digit; empty cells hold -1 and fail.
     */
    public boolean checkGridGameResult() {
        for (int i = 0; i < wantedGrid.length; i++) {
            if (wantedGrid[i] != achievedGrid[i]) {
                return false;
            } 
        }
        return true;
    }

    public void tickGridGame() {
        switch (state) {        
            case 0: //order
                switch (subType) {
                case 16: //st:16
                    // The sudoku first plays the opening wipe; CrossPix starts at once and records
                    // its start time.
                    tickSudokuGridTransition();
                    break;
                case 17: //st:17
                    lastRoundChangeTick = 0;
                    Engine.resetKeyBuffers();
                    state = 1;
                    CrossPix.startTime = System.currentTimeMillis();
                }
                break;
            case 1: //play
                switch (subType) {
                    case 16: //st:16
                        // Completion is tested before reading input, so a finished grid ends the
                        // round; endRound waits for running animations.
                        if (checkGridGameResult()) {
                            endRound();
                        }
                        tickSudokuGrid();
                        
                        break;
                    case 17: //st:17
                        engine.crossPix.tick();
                        break;
                }
                break;
            case 2:
                tickSudokuGrid();
                break;
        }
    }

    /**
     * Moves the cursor round the edges: left from column 0 lands on column 8, and down from row 8
     * on row 0.
     */
    public void wrapXYPos() {
        if (xPos < 0) {
            xPos = GRID_WIDTH - 1;
        } 
        if (xPos >= GRID_WIDTH) {
            xPos = 0;
        } 
        if (yPos < 0) {
            yPos = GRID_HEIGHT - 1;
        } 
        if (yPos >= GRID_HEIGHT) {
            yPos = 0;
        }
    }

    /**
     * Reads one key per tick: a digit fills the cursor cell, an arrow moves the cursor. It then
     * advances the cell animations and clears all keys.
     */
    public void tickSudokuGrid() {
        int calcButton;
        
        lastRoundChangeTick++;
        
        // Key codes between '0' and ':' exclusive are the digits 1 to 9; ':' is the character
        // after '9', so 0 cannot be entered.
        if (subType == GAME_SUB_TYPE_SUDOKU && (currentOperand == 1 || SUDOKU_CONTROL_MODE == SUDOKU_CONTROL_MODE_JOYPAD && (Engine.keyUnmapped > '0' && Engine.keyUnmapped < ':'))) { 
            // Given and revealed cells, gridState 2, cannot be changed.
            if (Engine.keyUnmapped > '0' && Engine.keyUnmapped < ':' && gridState[xPos + (yPos * GRID_WIDTH)] != 2) {
                calcButton = Engine.keyUnmapped - '0';
                
                // Typing the digit the cell already holds does nothing.
                if (achievedGrid[xPos + (yPos * GRID_WIDTH)] == calcButton) {
                    return;
                }
                
                boolean freeSpriteExists = false;

                for (int k = 0; k < sgSpriteUsed.length; k++) {
                    if (!sgSpriteUsed[k]) {
                        freeSpriteExists = true;
                        break;
                    }
                }
                
                // The pressed digit shows as highlighted for 2 ticks.
                calculatorButtonPressed = calcButton;
                lastRoundChangeTick = 0;
                Engine.resetAllKeyBuffers();
                
                // A digit is only written when a sprite is free to animate it; otherwise the press
                // is dropped.
                if (freeSpriteExists) {
                    // Only a settled cell (0 or 1) takes a new digit; a cell still animating
                    // ignores the press.
                    switch (cellState[xPos + (yPos * GRID_WIDTH)]) {
                        case 0:
                        case 1:
                            achievedGrid[xPos + (yPos * GRID_WIDTH)] = calcButton;
                            // currentOperand is reused here. Clearing it means that in
                            // SUDOKU_CONTROL_MODE_JOYPAD only a digit key leads into the entry branch.
                            currentOperand = 0;
                            gridState[xPos + (yPos * GRID_WIDTH)] = 0;
                            setCellAnimation();
                            break;
                    }
                }
            }
        }
        else if (SUDOKU_CONTROL_MODE != SUDOKU_CONTROL_MODE_JOYPAD || Engine.keyUnmapped <= '0' || Engine.keyUnmapped >= ':') {
            if (Engine.key(K_UP)) {
                yPos = yPos - 1;
            } else if (Engine.key(K_DOWN)){
                yPos = yPos + 1;
            } else if (Engine.key(K_RIGHT)) {
                xPos = xPos + 1;
            } else if (Engine.key(K_LEFT)){
                xPos = xPos - 1;
            }
            
            Engine.resetAllKeyBuffers();
        }
        
        wrapXYPos();
        
        // The highlighted digit clears 3 ticks after the last key.
        if (lastRoundChangeTick > 2) {
            calculatorButtonPressed = -1;
        }
       
        // For each animating cell every busy sprite is advanced by 50, and the first one found
        // finished settles the cell and is freed. Sprites are not tied to cells, so with two cells
        // animating a sprite can be advanced more than once per tick.
        for (int cell = 0; cell < cellState.length; cell++) {
            switch(cellState[cell]) {
                case 2:
                case 3:
                    for (int spriteIndex = 0; spriteIndex < sgSpriteArray.length; spriteIndex++) {
                        if (!sgSpriteUsed[spriteIndex]) {
                            continue;                  
                        }
                        sgSpriteArray[spriteIndex].tickAnimation(50);
                        if (sgSpriteArray[spriteIndex].animationDone) {
                            cellState[cell] = 1;
                            sgSpriteUsed[spriteIndex] = false;
                            break;
                        }
                    }
                    break;
            }
        }
        Engine.resetAllKeyBuffers();
    }

    /**
     * Starts an animation on the first free sprite over the cursor cell: a random sequence 0 to 3
     * when an empty cell gets a number, 4 to 7 when a number changes. The cell state becomes 2 or
     * 3 so tickSudokuGrid advances it.
     */
    public void setCellAnimation() {
        switch (cellState[xPos + (yPos * GRID_WIDTH)]) {
            case 0:
                for (int spriteIndex = 0; spriteIndex < sgSpriteArray.length; spriteIndex++) {
                    if (!sgSpriteUsed[spriteIndex]) {
                        sgSpriteArray[spriteIndex].startAnimation(0 + Engine.rndPositive(4), 1);
                        // One pixel inside the cell's top-left corner: column 2 is at 79 + 36 + 1
                        // = 116.
                        sgSpriteArray[spriteIndex].setPosition(sudokuGridTopLeftPosX + (xPos * GRID_RECT_SIZE) + 1, sudokuGridTopLeftPosY + (yPos * GRID_RECT_SIZE)+ 1);
                        sgSpriteUsed[spriteIndex] = true;
                        break;
                    }
                }
                cellState[xPos + (yPos * GRID_WIDTH)] = 2;
                break;
            case 1:
                for (int spriteIndex = 0; spriteIndex < sgSpriteArray.length; spriteIndex++) {
                    if (!sgSpriteUsed[spriteIndex]) {
                        sgSpriteArray[spriteIndex].startAnimation(4 + Engine.rndPositive(4), 1);
                        sgSpriteArray[spriteIndex].setPosition(sudokuGridTopLeftPosX + (xPos * GRID_RECT_SIZE) + 1, sudokuGridTopLeftPosY +(yPos * GRID_RECT_SIZE)+ 1);
                        sgSpriteUsed[spriteIndex] = true;
                        break;
                    }
                }
                cellState[xPos + (yPos * GRID_WIDTH)] = 3;
                break;
        }
    }

    /**
     * The wipe grows one pixel per tick, or half a pixel for the out-to-in wipe, so it takes 18 or
     * 36 ticks; after that play starts.
     */
    public void tickSudokuGridTransition() {     
        if (sudokuTransitionType == 4) {
            cellWipeWidth += HALF_PRECISION;
        } else {
            cellWipeWidth += 256;
        }
        if ((cellWipeWidth >> 8) >= 18) {
            lastRoundChangeTick = 0;
            state = 1;
            Engine.resetAllKeyBuffers();
        }
    }

    public void touchSudokuGrid(int x, int y) {
    }

    /**
     * Draws every cell's background, number and thin border, then the thick borders of the nine
     * 3x3 blocks. During the count-down states 4 and 6 every cell is white and no numbers show.
     */
    public void paintSudokuGrid(Graphics g, int[] gridArray, int dI) 
    {
        int x = sudokuGridTopLeftPosX;
        int chkX = x; 
        int y = sudokuGridTopLeftPosY;
        int oldY = y;
        // set current draw color to white
        g.setColor(0xFFFFFF);
        int I;
        int size = 18;
        for ( I = 0; I < GRID_HEIGHT; I++)
        {
            for (int i = 0; i < GRID_WIDTH; i++) 
            {
            	//paint boxes' background
            	if  (gridState[I * GRID_WIDTH + i] != 0 && state != 4 && state != 6)
            		g.setColor(CORRECT_CELL_COLOUR);
            	else
            		g.setColor(0xFFFFFF);
            	// Filled cells are tinted, empty ones white.
            	g.fillRect(x, y, size, size);
            	
            	//paint boxes' number value
            	if (gridArray[I * GRID_WIDTH + i] > 0 && state != 4 && state != 6)
            	{
            		FontMgr.drawString(11, g, "" + gridArray[I * GRID_WIDTH + i], x + (size >> 1), y + (size >> 1), 3);
                }
            	
            	//paint second half of wipe effect
            	if (state == 0 && gridState[I * GRID_WIDTH + i] == 2)
            	{
            		// During the opening wipe, a white cover hides the revealed part of each given
            		// cell and shrinks as the wipe grows.
            		g.setColor(0xFFFFFF); 
            		int tmpW = cellWipeWidth >> 8;
            		switch (sudokuTransitionType)
            		{
            			// With tmpW 6, type 0 covers from x + 6 with width 12, so the number
            			// appears from the left.
            			case 0:		g.fillRect(x + tmpW, y, size - tmpW, size); 		break;
            			case 1:		g.fillRect(x, y, size - tmpW, size);  				break;
            			case 2:		g.fillRect(x, y + tmpW, size, size - tmpW); 		break;
            			case 3:		g.fillRect(x, y, size, size - tmpW); 				break;
             			// The out-to-in type insets the cover by tmpW on each side: at 6 the cover
             			// is a 6x6 square in the centre.
             			case 4:		g.fillRect(x + tmpW, y + tmpW, size - (tmpW << 1), size - (tmpW << 1)); break;
            		}
            	}
            	
            	// paint contour of grid
            	g.setColor(INNER_LINE_COLOUR);            	
            	g.drawRect(x, y, size, size);
				x += size;
            }
            x = sudokuGridTopLeftPosX;
            y += size;
        }           
        
        // Second pass: each 3x3 block gets a black border 54 pixels square.
        x = chkX;
        y = oldY;
        for( I = 0; I < GRID_HEIGHT / 3; I++)
        {
        	for (int i = 0; i < GRID_WIDTH / 3; i++) 
        	{
        		g.setColor(0x000000);                    
        		g.drawRect(x, y,(size * 3) + 0, (size * 3) + 0);				
        		
        		// inner contour of the 3x3 block
        		g.setColor(0x000000);                    			
        		// A second black rectangle one pixel inside makes the block borders two pixels
        		// thick, trimmed where blocks meet.
        		g.drawRect(x + 1 + ((i > 0) ? -1 : 0), y + 1, (size * 3) + ((i > 0) ? -1 : 0), (size * 3) + ((I == 2) ? -2 : -1));	// translate with 1 pixel
				
				x += (size * 3);
            }
            x = sudokuGridTopLeftPosX;
            y += (size * 3);
        }
    }

    /**
     * The same cell and block drawing as paintSudokuGrid, but from 0,0 and without the wipe, so it
     * can draw into a graphics context of its own.
     */
    public void paintSudokuBufferGrid(Graphics g, int[] gridArray) 
    {
        int x = 0;
        int chkX = x; 
        int y = 0;
        int oldY = y;
        int I;
		int size = 18;
		// set current draw color to white
		g.setColor(0xFFFFFF);
        for ( I = 0; I < GRID_HEIGHT; I++)
        {
            for (int i = 0; i < GRID_WIDTH; i++) 
            {
            	if (gridState[I * GRID_WIDTH + i] == 0)
            		g.setColor(0xFFFFFF);
            	else
            		g.setColor(CORRECT_CELL_COLOUR);
            	g.fillRect(x, y, size, size);
            	
            	if (gridArray[I * GRID_WIDTH + i] > 0 && state != 4 && state != 6)
            	{
            		FontMgr.drawString(11, g, "" + gridArray[I * GRID_WIDTH + i], x + (size >> 1), y + (size >> 1), 3);
                }
						
				g.setColor(INNER_LINE_COLOUR);            	
            	g.drawRect(x, y, size, size);
				x += size;
            }
            x = 0;
            y += size;
        }           
        
        x = chkX;
        y = oldY;
        for( I = 0; I < GRID_HEIGHT / 3; I++)
        {
        	for (int i = 0; i < GRID_WIDTH / 3; i++) 
        	{
        		g.setColor(0x000000);                    
        		g.drawRect(x, y,(size * 3) + 0, (size * 3) + 0);				
        		
        		// inner contour of the 3x3 block
        		g.setColor(0x000000);                    			
        		g.drawRect(x + 1 + ((i > 0) ? -1 : 0), y + 1, (size * 3) + ((i > 0) ? -1 : 0), (size * 3) + ((I == 2) ? -2 : -1));	// translate with 1 pixel
				
				x += (size * 3);
            }
            x = chkX;
            y += (size * 3);
        }
    }

    /**
     * Only while playing: the running cell animations, then the cursor.
     */
    public void paintSudokuSprite(Graphics g)
    {
    	if (state != 1)
    		return;

		
		// paint puzzle cubes
		for (int i = 0; i < sgSpriteArray.length; i++)
        	if (sgSpriteUsed[i])
            	sgSpriteArray[i].paint(g, 0, 0);
        
        
		int x, y;
		
		x = sudokuGridTopLeftPosX + xPos * GRID_RECT_SIZE;	// make sprite's position = center of box
    	y = sudokuGridTopLeftPosY + yPos * GRID_RECT_SIZE;
    	
    	// The cursor sprite is centred on the 18-pixel cell however large it is.
    	sudokuCursor.setPosition(x - ((sudokuCursor.getWidth() - 18) >> 1), y - ((sudokuCursor.getHeight() - 18) >> 1));
		sudokuCursor.paint(g, 0, 0);
    }

    public void paintSudokuGame(Graphics g)
    {
    	if (imgBuffGrid != null)
    	{
    	}
    		
    	paintSudokuGrid(g, achievedGrid, 0);
    }

    /**
     * The puzzle shows during the wipe; the cursor and animations only from state 1.
     */
    public void paintGridGame(Graphics g)
    {
    	
    	switch (state)
    	{
    		case 0:
    			switch (subType)
    			{
    				case 16:
    					paintSudokuGame(g);
    					break;	
    			}
    			break;
    			
    		case 1:
    		case 2:
    		case 5:
    			switch (subType)
				{
    				case 16:
    					paintSudokuGame(g);
    					paintSudokuSprite(g);
    					break;		

				}
    			break;
    	}
    }

    //handle puzzle game results (result bar animation)
	public void proceedFromFinalResult() 
	{
		// The first press on the final screen ends the score animation at once; the next ends the
		// genius score count; only a later press leaves the screen.
		if (!stopFinalScoreTicking && animateScoreTicker < activityScore)
		{	
			stopFinalScoreTicking = true;
			animateScoreTicker = activityScore;

			if (Engine.dailyExersize)
			{
			}
			return;
		}
		
		
		// Outside daily exercises the genius score count can be skipped as well.
		if (!Engine.dailyExersize && !stopGeniusScoreTicking && oldGeniusScore < Engine.currentProfile.geniusScore)
		{
			stopGeniusScoreTicking = true;
			oldGeniusScore = Engine.currentProfile.geniusScore;
			
			return;
		}
		

		// player clicked to leave result screen
		if (!Engine.dailyExersize)
		{
			// display trivia every 4th game that you finished
			if (Engine.text[293].length() > 0 && Engine.unlockedDifficulty == -1)
			{
				// Trivia shows after every fourth activity played, when trivia text exists and no
				// difficulty was unlocked this time.
				if (Engine.currentProfile.numTotalActivitiesPlayed % 4 == 0)
				{
					Engine.showTrivia = true;
					Engine.currentProfile.triviaToShow++;
				}
			}

			// A normal activity returns to the main menu.
			engine.goToMainMenuFromGame(Engine.menuMain);
		}
		else
		{	// continue daily exercises
			// A daily exercise goes on to the next game of the day.
			Engine.currentTodaysGameIndex++;
			engine.startNextTodaysGame();
		}
	}

    public static int scaleGameX(int x)
    {
    	return 0;	
    }

    public static int scaleGameY(int y)
    {
    	return 0;
    }

	public static int scaleToBaseX(int x)
	{
		return 0;
	}

	public static int scaleToBaseY(int y)
	{
		return 0;
	}

	/**
	 * Resets the play area and input, then sets up the round for the category type.
	 */
	public void initNewBG2Games()
	{
		// The play area starts under the 24-pixel top band and is as tall as the setting.
		PLAY_AREA_Y = 24;
		PLAY_AREA_HEIGHT = imgSettingHeight;
		
		clipHeight = imgSettingHeight - 1;
		
		PLAY_AREA_X = 20;
		PLAY_AREA_WIDTH = 280;
		
		
		Engine.resetKeyBuffers();
		// Clears any held keys so nothing carries into the new round.
		Engine.keysPressed = 0;
		
		gameTicker = 0;
		calculatorButtonPressed = -1;
		
		
		switch (type)
		{
			case 0:
				initObservationGames();
				break;
				
			case 1:
				initMemoryGames();
				break;
				
			case 2:
				initCalculationGames();
				break;
				
			case 3:
				initReasoningGames();
				break;
		}
	}

	// CALCULATION GAMES
	public void initCalculationGames()
	{
		int I, i;
		
		int tempI, orI;
		
		int tempL;
		
		switch (subType)
		{
			// Missing numbers: one part of an equation is hidden and the player types it.
			case 0:
				wantedSum = Integer.MIN_VALUE;
				achievedSum = Integer.MIN_VALUE;
				
				initSumsGameRound();
				
				// copyOfWantedSum keeps the result for display, and wantedSum becomes the hidden
				// value: with 7 + 5 = 12 and side 0 hidden, the answer is 7 and the screen shows "
				// +5=12".
				copyOfWantedSum = wantedSum;
				chosenSideToHide = Engine.rndPositive(3);
				if (chosenSideToHide == 0)
					wantedSum = currentFactors[0];
				else
					if (chosenSideToHide == 1)
						wantedSum = currentFactors[1];
				
				
				// Ten calculator key sprites, indexed by the digit they show.
				sgSpriteArray = new SGSprite[10];
				
				int startX = ((320  - imgSettingWidth) >> 1);
				int startY = 24;
				
				for (i = 0; i < sgSpriteArray.length; i++)
		    		sgSpriteArray[i] = new SGSprite(sgSprite);
		    	
		    	// Key 0 sits 83 pixels right of the setting's left edge and 147 below its top.
		    	int offsetY = 147, offsetX = 83;
		    	sgSpriteArray[0].setPosition(startX + offsetX, startY + offsetY);
		    	
		    	// Holds a y coordinate: the first row of keys sits 26 pixels above key 0.
		    	int chkX = sgSpriteArray[0].getY() - 26;
		    	
		    	for (I = 0; I < 3; I++)
		    	{
		    		for (i = 0; i < 3; i++)
		    		{
		    			// Keys 1 to 9 form a 3x3 block: 1, 2, 3 in the lowest row and 7, 8, 9 in
		    			// the highest, 32 pixels apart across and 26 up.
		    			sgSpriteArray[I * 3 + i + 1].setPosition(startX + offsetX + i * 32, chkX - I * 26);
		    		}
		    	}
				
				calculatorButtonPressed = -1;

				break;
				
			// Watching the box: toys fall into boxes, one box then disappears, and the player
			// types how many toys remain in the others.
			case 6:
				initNumberInput();
				
				// Starts at 0 because the box counts are added to it below.
				wantedSum = 0;
				achievedSum = Integer.MIN_VALUE;
				
				shapeWidth = imgOrderLarge[0].width;
				shapeHeight = imgOrderLarge[0].height + imgOrderLarge[1].height;
				
				int totalBoxes = 0;
				// 4 pixels per tick in 8.8 fixed point.
				vel = (1 << 10);
				int totalBoxesModifier = 4; // keep balanced relative to number of boxes
				
				// Easy uses 2 boxes and 3 to 7 toys, medium 3 boxes of up to 5 each, hard 4 boxes
				// of up to 6 each; the totals grow with numGoodResults.
				switch (Engine.currentDifficulty)
				{
					case 0:
						boxes_order = new int[2];
						
						totalBoxes = 3 + Engine.rndPositive(totalBoxesModifier * boxes_order.length - 3);
						totalBoxes = Math.min(totalBoxes, totalBoxesModifier * boxes_order.length);
						break;
						
					case 1:
						boxes_order = new int[3];
						
						totalBoxesModifier = 5;
						
						// Medium: at most 15 toys; once the cap is near, tempL lowers the random
						// range so the total starts at 4 and stays lower.
						tempI = Math.min(5 + numGoodResults, totalBoxesModifier * boxes_order.length);
						tempL = 0;
						if (tempI >= totalBoxesModifier * boxes_order.length - totalBoxesModifier + 1 )
							tempL = totalBoxesModifier - 1;
						
						totalBoxes = 4 + Engine.rndPositive(tempI - tempL );
						totalBoxes = Math.min(totalBoxes, totalBoxesModifier * boxes_order.length);
						break;
						
					case 2:
						boxes_order = new int[4];
						
						totalBoxesModifier = 6;
						
						// Hard: at most 24 toys, with the same trimming of the range near the cap.
						tempI = Math.min(10 + numGoodResults, totalBoxesModifier * boxes_order.length);
						tempL = 0;
						if (tempI >= totalBoxesModifier * boxes_order.length - 4)
							tempL = 4;
						
						totalBoxes = 5 + Engine.rndPositive(tempI - tempL);
						totalBoxes = Math.min(totalBoxes, totalBoxesModifier * boxes_order.length);
						break;
				}
				

				tempI = 0;
				orI = totalBoxes;
				// Each box but the last gets the average plus a random extra, capped per box; the
				// last box gets what is left. With 7 toys in 2 boxes the first gets 3 or 4 and the
				// last 4 or 3.
				for (i = 0; i < boxes_order.length; i++)
				{
					if (i == boxes_order.length - 1)
						boxes_order[i] = orI;
					else
					{
						tempL = Math.min((orI / boxes_order.length) + Engine.rndPositive(orI / boxes_order.length), totalBoxesModifier);
						boxes_order[i] = tempL;
						if (orI - tempL >= 0)
							orI -= tempL;
						else
							orI = 0;
					}
					wantedSum += boxes_order[i];

				}
				
				//RandomEndFix
				if (boxes_order[boxes_order.length - 1] > totalBoxesModifier)
				{
					// If the last box got more than the cap, one toy moves to the first box with
					// room and the total is counted again.
					boxes_order[boxes_order.length - 1]--;
					for (i = 0; i < boxes_order.length - 1; i++)
					{
						if (boxes_order[i] < totalBoxesModifier)
						{
							boxes_order[i]++;
							break;
						}
					}
					
					wantedSum = 0;
					for (i = 0; i < boxes_order.length; i++)
					{
						wantedSum += boxes_order[i];
					}
				}
				
				//RemoveOneBox
				removedBoxIndex = Engine.rndPositive(boxes_order.length);
				// The answer is the total less the toys in the removed box.
				wantedSum -= boxes_order[removedBoxIndex];
				
				//initFirstBox
				current_box = 0;
				// Picks the toy images that fall into the first box.
				setToysOrder(current_box);

				imgTopCrate = new DeviceImage[boxes_order.length];
				imgBottomCrate = new DeviceImage[boxes_order.length];
				for (i = 0; i < boxes_order.length; i++)
				{
					// Each box gets a random crate colour, using the top and bottom pair at 2 ×
					// rndI and 2 × rndI + 1.
					int rndI = Engine.rndPositive(3);
					imgTopCrate[i] = imgOrderLarge[rndI << 1];
					imgBottomCrate[i] = imgOrderLarge[(rndI << 1) + 1];
				}
				
				//kind of second line of boxes on sprite row
				shapesPos = new int[2];
				// Toys start just above the play area.
				shapesPos[1] = PLAY_AREA_Y - imgOrderSmall[0].height;
				
				all_boxes_filled = false;
				
				chosenFruitAmount = 0;
				
				finishCycle = false;
				flashAmount = 0;
				
				initProfessorText(Engine.text[258]);
				break;
				
			// Flipping math: an equation is shown without its result and the player must flip the
			// card that holds it.
			case 10:
				
				wantedSum = Integer.MIN_VALUE;
				achievedSum = Integer.MIN_VALUE;
				
				initSumsGameRound();
				
				// The result is the hidden part.
				chosenSideToHide = 2;
				
				gridHeight = 1;
				gridWidth = 3;
				
				totalNumberOfCards = 3;
				
				// Easy uses one row of 3 up to 7 cards, medium two rows of 2 up to 5, hard two
				// rows of 2 up to 6.
				switch (Engine.currentDifficulty)
				{
					case 0:
						gridWidth += (numGoodResults >> 2);
						gridWidth = Math.min(7, gridWidth);				
						break;
						
					case 1:
						gridHeight = 2;
						gridWidth = 2;
						gridWidth += (numGoodResults >> 2);
						gridWidth = Math.min(5, gridWidth);			
						break;
						
					case 2:
						gridHeight = 2;
						gridWidth = 2;
						gridWidth += (numGoodResults >> 1);
						gridWidth = Math.min(6, gridWidth);				
						break;
				}
				
				// The card values stay visible for 20 ticks.
				orderDelay = 20;

				boolean fl = true;
				int rndI;
				
				gridArray = new int[gridHeight][gridWidth];
				cardState = new int[gridHeight][gridWidth];
				cardState1 = new int[gridHeight * gridWidth];
				gridArray1 = new int[gridHeight * gridWidth];
				
				// Card values as strings: the answer first, then different distractors.
				Vector chkFrontVect = new Vector();
				
				chkFrontVect.addElement(wantedSum + "");
				
				for (i = 1; i < gridHeight * gridWidth; i++)
				{
					fl = true;
					while (fl)
					{ 
						
						rndI = Engine.rndPositive(100);
					
						// For an answer from 11 to 89, the first half of the distractors are tens
						// apart from it, falling back to values within half the card count of the
						// answer; later ones are always close to it.
						if (wantedSum > 10 && wantedSum < 90)
						{	// different numbers, but not too different from the sum
							// avoid generating a value that is already used
							if (i < (gridHeight * gridWidth >> 1) + 1)
							{
								rndI = wantedSum - 10 + Engine.rndPositive(3) * 10;
								
								boolean orFl = false;
								for (int s = 0; s < chkFrontVect.size(); s++)
								{
									if (rndI == Integer.parseInt((String)chkFrontVect.elementAt(s)))
									{	orFl = true;
										break;
									}
								}
								if (orFl) 
									rndI = wantedSum - (gridHeight * gridWidth >> 1) + Engine.rndPositive(gridHeight * gridWidth + 2);
							}
							else
							{
								rndI = wantedSum - (gridHeight * gridWidth >> 1) + Engine.rndPositive(gridHeight * gridWidth + 2);					// put comparable numbers
							}
						}
						else
						{
							// Small answers get small distractors from 1 up; answers of 90 or more
							// get distractors from 80 to 99.
							if (wantedSum <= 10)
								rndI = 1 + Engine.rndPositive(gridHeight * gridWidth + 6);											// put lower random numbers  
							else
								rndI = 80 + Engine.rndPositive(20);																// put higher random numbers
						}
						
						rndI = Math.min(99, rndI);
						
						// A value equal to the answer or to an earlier card is drawn again.
						if (rndI != wantedSum)
						{
							boolean orFl = false;
							for (tempI = 0; tempI < chkFrontVect.size(); tempI++)
							{
								if (rndI == Integer.parseInt((String)chkFrontVect.elementAt(tempI)))
								{
									orFl = true;
									break;
								}
							}
							
							if (orFl == false)
							{
								chkFrontVect.addElement(rndI + "");
								fl = false;
							}
						}
					}
				}
				
				// place the values on the cards in random order
				for (i = 0; i < gridHeight * gridWidth; i++)
				{
					// Deals the values onto the cards in random order.
					rndI = Engine.rndPositive(chkFrontVect.size());
					tempI = (Integer.parseInt((String)chkFrontVect.elementAt(rndI)));
					
					gridArray1[i] = tempI;
					chkFrontVect.removeElementAt(rndI);
					cardState1[i] = 0;
				}
				
				sgSpriteArray = new SGSprite[gridHeight * gridWidth];
	    		for (i = 0; i < sgSpriteArray.length; i++)
	    		{
		    		sgSpriteArray[i] = new SGSprite(sgSprite);
		    		sgSpriteArray[i].startAnimation(0, 1);
	    		}
	    		
	    		// Every card has the same size, so the first sprite gives it.
	    		shapeWidth = sgSpriteArray[0].getWidth();
	    		shapeHeight = sgSpriteArray[0].getHeight();

	    		setCardsFormation();
				
				shapesPos = new int[2];
				shapesPos[0] = shapesPos[1] = 0;
				cardID = 0;
				
				finishCycle = false;
				// The card sequence starts by writing the equation step by step.
				flippingMath_state = 3;
				
				maxFlipped = 0;
				break;


			// Heavyweight: two trays with equal totals; one weight is missing and the player types
			// it.
			case 13:

				wantedSum = Integer.MIN_VALUE;
				achievedSum = Integer.MIN_VALUE;
				
				orderIndex = 0;				
				
				
				int difficulty = 0;
				int numBoxes = 2;
				initNumberInput();
				
				scaleTrays = new int[2][];
				
				currentPlate = Engine.rndPositive(2);	// 0 = left , 1 = right
				
				numActiveOptions = 4;
				
				// The lowest total per tray: 1 plus the good rounds on easy, 20 on medium, 40 on
				// hard.
				tempI = 1;
				switch (Engine.currentDifficulty)
				{
					case 0:
						difficulty = 20;
						
						// Easy always uses two weights per tray on the left tray with three
						// options; medium grows to three weights.
						numBoxes = Math.min(2 + (numGoodResults >> 1), 2);
						
						currentPlate = 0;
						numActiveOptions = 3;
						tempI += numGoodResults;
						break;
						
					case 1:
						difficulty = 50;
						
						numBoxes = Math.min(2 + (numGoodResults >> 1), 3);			
						
						tempI = 20;
						break;
						
					case 2:
						difficulty = 100;
						
						tempI = 40;
						
						// Hard uses three weights per tray, since the cap is lower than the start.
						numBoxes = Math.min(4 + (numGoodResults >> 1), 3);
						break;
				}
				
				final int startNum = tempI;
				// The random range is 20 on easy and 49 otherwise.
				tempI = Math.min(difficulty, 49);				                   
									 
				// The doubled total, so each tray gets half: on medium, 20 + 15 gives wantedSum 70
				// and 35 per tray.
				wantedSum = Math.min( startNum + Engine.rndPositive(tempI)	, 98)	<< 1;   
				
				scaleTrays[0] = new int[numBoxes];
				// Splits the half into weights; the sort puts them in ascending order.
				testFill(wantedSum >> 1, numBoxes, scaleTrays[0]);
				
				Engine.bubbleSort(scaleTrays[0]);
				
				
				// second plate with the same sum
				scaleTrays[1] = new int[numBoxes];
				
				testFill(wantedSum >> 1, numBoxes, scaleTrays[1]);
				
				Engine.bubbleSort(scaleTrays[1]);
				
				
				// options array
				weightsPlate = new int[numActiveOptions];
				
				// pick a non-zero weight from the current plate
				tempI = 0;
				// testFill always leaves a positive weight in the last slot, so this loop finds
				// one.
				do
				{
					tempI = scaleTrays[currentPlate][Engine.rndPositive(scaleTrays[currentPlate].length)];
				} while (tempI == 0);
				
				
				// mark the picked weight as missing
				if (tempI > 0)
					for (i = 0; i < scaleTrays[currentPlate].length; i++)
					 if (scaleTrays[currentPlate][i] == tempI)
					{
						// The first weight with that value becomes the blank slot.
						scaleTrays[currentPlate][i] = -1;
						break;
					}
				
				
				// get the invalid option index
				orderIndex = scaleTrays[currentPlate].length - 1;
				
				
				//init sprites scales
				sgSprite.setPosition(160, 107);
				// The sprite starts level at 160,107, and the answer is the missing weight.
				wantedSum = tempI;
				sgSprite.setFrame(0);
				
				
				initProfessorText(Engine.text[270]);
				break;

		}
	}

	/**
	 * Sets up the observation mini-game selected by subType (5, 8, 11 or 15).
	 */
	public void initObservationGames() {
		
		// Sets up the round's answer and the demonstration data for the observation sub types.
		switch (subType) {

		// Spotlight: a spotlight moves over a shape's outline and the player picks the shape from
		// four options.
		case 5: {
			wantedSum = Integer.MIN_VALUE;
			achievedSum = Integer.MIN_VALUE;
			shapesPos = new int[2];
			chosenShapePos = new int[2];
			currentPath = 0;
			nextPath = 1;
			// The spotlight starts at a random place inside the play area.
			shapesPos[0] =  PLAY_AREA_X + Engine.rndPositive(PLAY_AREA_WIDTH-imgOrderSmall[0].width);
			shapesPos[1] = PLAY_AREA_Y + Engine.rndPositive(PLAY_AREA_HEIGHT-imgOrderSmall[0].height);
			setSpotlightPos(shapesPos[0], shapesPos[1]);
			finishCycle = false;

			// Each round takes the next shape of shapeOrder, wrapping round to the first.
			orderIndex++;

			if (orderIndex >= shapeOrder.length)
				orderIndex = 0;

			int shape = shapeOrder[orderIndex];
			// 96 is four times the 24-pixel option size, matching the ×4 scale in loadShapes.
			shapeWidth = 96;
			shapeHeight = 96;
			// The shape is placed inside the play area with room for the spotlight image around
			// it.
			chosenShapePos[0] = PLAY_AREA_X + Engine.rndPositive(PLAY_AREA_WIDTH-shapeWidth-imgOrderSmall[0].width);
			chosenShapePos[1] = PLAY_AREA_Y + imgOrderSmall[0].height + Engine.rndPositive(PLAY_AREA_HEIGHT-shapeHeight-(imgOrderSmall[0].height*2));

			maxType = 4;
			shapesChosen = new int[maxType];
			// Three other shapes are drawn from the 24 that are not the answer, then the answer
			// replaces one option at random; wantedSum holds that option's index.
			Vector vectorOfShapes = new Vector();
			for (int m = 1; m <= 25; m++) {
				if (m != shape)
					vectorOfShapes.addElement("" + m);
			}

			for (int k = 0; k < maxType; k++) {
				int i = Engine.rndPositive(vectorOfShapes.size());
				shapesChosen[k] = Integer.parseInt( (String) vectorOfShapes.elementAt(i));
				vectorOfShapes.removeElementAt(i);
			}

			int position = Engine.rndPositive(maxType);
			shapesChosen[position] = shape;
			wantedSum = position;
			numActiveOptions = 4;
			// Needs orderIndex and shapesChosen set first.
			loadShapes();
			// One waypoint per outline point.
			star_paths = new int[shapeUnderSpotlight.length >> 1][2];
			moveSpotlightOrder = new int[shapeUnderSpotlight.length >> 1];
			getSpotlightOrder(moveSpotlightOrder);

			switch (Engine.currentDifficulty) {
			case 0:
				// On easy the spotlight follows the outline in order, with each point centred in
				// the spotlight image.
				for (int n = 0; n < star_paths.length; n++) {
					star_paths[n][0] = shapeUnderSpotlight[n*2] - (imgOrderSmall[0].width >> 1);
					star_paths[n][1] = shapeUnderSpotlight[(n*2)+1] - (imgOrderSmall[0].height >> 1);
				}
				break;

			case 1:
			case 2:
				// On medium and hard the waypoints come in random order, so the outline is harder
				// to follow.
				getSpotlightOrder(moveSpotlightOrder);

				for (int n = 0; n < star_paths.length; n++) {
					int r = moveSpotlightOrder[n];
					star_paths[n][0] = shapeUnderSpotlight[r<<1] - (imgOrderSmall[0].width >> 1);
					star_paths[n][1] = shapeUnderSpotlight[(r<<1)+1] - (imgOrderSmall[0].height >> 1);
				}
				break;
			}

			numActiveOptions = 4;
			finishCycle = false;
			initProfessorText(Engine.text[262]);
			break;
		}

		// UFO: UFOs fly in a 4x4 grid and the player types how many of one kind there were.
		case 8: {
			initNumberInput();
			gridHeight = 4;
			gridWidth = 4;
			gridArray = new int[gridHeight][gridWidth];
			gridArrayType = new int[gridHeight][gridWidth];
			wantedSum = Integer.MIN_VALUE;
			achievedSum = Integer.MIN_VALUE;

			// Integer.MIN_VALUE marks every cell empty, since addBox treats negative cells as
			// free.
			for (int n = 0; n < gridHeight; n++)
				for (int p = 0; p < gridWidth; p++) {
					gridArray[n][p] = Integer.MIN_VALUE;
					gridArrayType[n][p] = Integer.MIN_VALUE;
				}

			int startBoxType = 0;

			switch (Engine.currentDifficulty) {

			// maxType here is the number of UFOs, and startBoxType the highest type used: easy has
			// 2 to 6 UFOs of types 0 and 1.
			case 0:
				maxType = 2 + (numGoodResults >> 1);
				startBoxType = 1;
				maxType = Math.min(6, maxType);
				break;

			case 1:
				maxType = 3 + (numGoodResults >> 1);
				startBoxType = Math.min(1 + (numGoodResults >> 2), 2);
				maxType = Math.min(8, maxType);
				break;

			case 2:
				maxType = 3 + (numGoodResults >> 1);
				startBoxType = 1 + (numGoodResults >> 1);
				maxType = Math.min(8, maxType);
				break;
			}

			// Viewing time grows with the count: 4 UFOs give 20 + 15 = 35 ticks.
			orderDelay = 20 + (((maxType - 1) * 250) / 50);
			startBoxType = Math.min(3, startBoxType);
			int finalNum = 0;

			// addBox always finds an empty cell while one exists, and at most 8 of the 16 cells
			// are used, so every UFO is placed.
			for (int i = 0; i < maxType; i++) {
				if (addBox(Engine.rndPositive(startBoxType + 1) ) )
					finalNum++;
			}

			maxType = finalNum;
			boxes_order = new int[maxType];
			sgSpriteArray = new SGSprite[maxType];
			velocity_array = new int[maxType];

			int n = 0;
			int rightS = 0;
			int VELOCITY_RIGHT = 100;
			int VELOCITY_LEFT = 60;

			// UFOs are collected in row order, the same order paintUFO draws them.
			for (int i = 0; i < gridHeight; i++)
				for (int p = 0; p < gridWidth; p++) {
					int q = gridArrayType[i][p];

					if (q >= 0) {
						boxes_order[n] = gridArrayType[i][p];
						sgSpriteArray[n] = new SGSprite(sgSprite);
						sgSpriteArray[n].startAnimation(boxes_order[n], 0);
						// A random starting frame keeps the UFOs from animating in step.
						sgSpriteArray[n].setFrame(Engine.rndPositive(sgSpriteArray[n].getFrameSequenceLength() ));

						// Easy UFOs do not drift; on medium at most two in the outer columns
						// drift; on hard the outer columns drift fast and the inner ones slowly.
						switch (Engine.currentDifficulty) {
						case 0:
							velocity_array[n] = 0;
							break;

						case 1:

							if ((p == 0) || (p == gridWidth-1)) {

								if (rightS < 2) {
									velocity_array[n] = VELOCITY_LEFT + Engine.rndPositive(VELOCITY_RIGHT);
									rightS++;
								} else {
									velocity_array[n] = 0;
								}

							} else
								velocity_array[n] = 0;

							break;

						case 2:

							if ((p == 0) || (p == gridWidth-1))
								velocity_array[n] = VELOCITY_LEFT + Engine.rndPositive(VELOCITY_RIGHT);
							else
								velocity_array[n] = VELOCITY_LEFT + Engine.rndPositive(15);

							break;
						}

						n++;
					}

				}

			// The kind to count is taken from the UFOs present, so the answer is at least 1.
			wantedUFO = boxes_order[Engine.rndPositive(boxes_order.length)];
			int boxesTotal = 0;

			for (int i = 0; i < boxes_order.length; i++) {
				if (boxes_order[i] == wantedUFO)
					boxesTotal++;
			}

			wantedSum = boxesTotal;
			break;
		}

		// Light switches: windows light up in a sequence of flashes and the player types how many
		// lights came on.
		case 11: {
			initNumberInput();
			int startWindows = 2;
			lightsOffDelay = 6;
			int totalWindows = 4;
			windowCapacity = 4;

			// Easy: 12 windows, 9 flash steps with up to 5 lit at once. Medium: 16 windows, 9
			// steps, up to 8. Hard: 20 windows, 7 steps, up to 10.
			switch (Engine.currentDifficulty) {
			case 0:
				startWindows = 2;
				numberOfWindows = 12;
				orderDelay = 22 - (numGoodResults >> 1);
				totalWindows += Engine.rndPositive(numberOfWindows);
				maxWindowsShownAtOnce = 5;
				windowCapacity = 9;
				break;
			case 1:
				startWindows = 3;
				numberOfWindows = 16;
				orderDelay = 20 - (numGoodResults >> 1);
				totalWindows += 1 + Engine.rndPositive(6 + numGoodResults);
				windowCapacity = 9;
				maxWindowsShownAtOnce = 8;
				break;
			case 2:
				startWindows = 5;
				numberOfWindows = 20;
				orderDelay = 19 - (numGoodResults >> 1);
				totalWindows += 3 + Engine.rndPositive(6 + numGoodResults);
				windowCapacity = 7;
				maxWindowsShownAtOnce = 10;
				break;
			}

			// The total is capped to what the steps can hold, 45 on easy, above any easy total.
			int lightsShown = Math.min(maxWindowsShownAtOnce * windowCapacity, totalWindows);
			startWindows = Math.min(startWindows, 5);
			// Each flash lasts at least 15 ticks.
			orderDelay = Math.max(15, orderDelay);			
			orderIndex = 0;
			imgWindows = new DeviceImage[numberOfWindows];			
			gridArray = new int[numberOfWindows][windowCapacity];
			gridArrayType = new int[numberOfWindows][1];

			for (int i = 0; i < numberOfWindows; i++) {
				for (int j = 0; j < windowCapacity; j++)
					gridArray[i][j] = 0;

				// Each window gets a random style from the first startWindows images.
				gridArrayType[i][0] = Engine.rndPositive(startWindows);
				imgWindows[i] = imgOrder[gridArrayType[i][0]];
			}

			// Each call places one light in a column with room, trying again inside until it
			// succeeds.
			for (int i = 0; i < lightsShown; i++) {
				boolean answer = false;

				while (!answer)
					answer = addLightToList2(Engine.rndPositive(numberOfWindows) );
			}

			flashLight = false;
			gameTicker = 0;
			finishCycle = false;
			// The answer is the number of lights; amountFlashed counts them down during the show.
			wantedSum = lightsShown;
			amountFlashed = lightsShown;
			achievedSum = Integer.MIN_VALUE;
			break;
		}

		// Falling leaves: leaves of up to four colours sway down and the player picks the most
		// common colour.
		case 15: {
			wantedSum = Integer.MIN_VALUE;
			achievedSum = Integer.MIN_VALUE;
			int maxLeaves = 2;
			numLeaves = 5;
			int j = 0;

			// Easy has 5 to 14 leaves of 2 colours; medium 7 to 37 of 3 colours; hard from 10 of 4
			// colours. j adds to the sway speed and moves the start right.
			switch (Engine.currentDifficulty) {
			case 0:
				numLeaves += (numGoodResults >> 1) * 2;
				numLeaves = Math.min(numLeaves, 14);
				break;
			case 1:
				numLeaves = 7 + (numGoodResults >> 1) * 2;
				j += numGoodResults;
				maxLeaves = 3;
				numLeaves = Math.min(numLeaves, 37);
				break;
			case 2:
				numLeaves = 10 + (numGoodResults << 1);
				j += (numGoodResults * Engine.currentDifficulty);
				maxLeaves = 4;

				if (numGoodResults > 0)
					numLeaves += numGoodResults + (numGoodResults >> 1);

				break;
			}

			j = Math.min(j, 30);
			int numColours = Math.min(maxLeaves, 4);
			numLeaves = Math.min(numLeaves, 42);
			numActiveOptions = numColours;
			leaf_type = new int[numLeaves];
			leaves_list = new int[numColours];
			int colorCounts[] = new int[numColours];
			shapesPos = new int[numLeaves << 1];
			velocity_array = new int[numLeaves << 1];
			shapesVectors = new int[numLeaves << 1];

			for (int n = 0; n < leaves_list.length; n++)
				leaves_list[n] = n;

			// Leaves start 20 pixels in from the setting's left edge.
			int px = 160 - (imgSettingWidth >> 1) + 20;
			int p = sgLeaves[0].getHeight();
			// py starts below the top band by the sprite's width.
			int py = 24 + sgLeaves[0].getWidth();
			int answer = 0;
			sgSpriteArray = new SGSprite[numLeaves];
			int firstColor = Engine.rndPositive(numColours);

			for (int h = 0; h < numLeaves; h++) {
				// The sway strength, between 3 and 22 plus j, stored with a random sign.
				int m = 3 + Engine.rndPositive(20) + j;
				velocity_array[h << 1] = Engine.divideFixed(m << 8, 65536);

				if (Engine.rndPositive(2) == 1) {
					velocity_array[h << 1] = -velocity_array[h << 1];
				}

				// The fall speed, from 30 to 69 in the same scale.
				velocity_array[(h << 1) + 1] = Engine.divideFixed((30 + Engine.rndPositive(40)) << 8, 65536);
				// The x position keeps leaves inside the setting with room for their sway.
				shapesPos[h << 1] = px + j + Engine.rndPositive(imgSettingWidth - m - j - 20 - p);
				// Leaves start in the upper half of the setting.
				shapesPos[(h << 1) + 1] = py + Engine.rndPositive(imgSettingHeight >> 1);

				// For the last leaf: if some colour trails the first leading colour by exactly
				// one, the leaf takes the leading colour so the lead grows to two; otherwise its
				// colour is random.
				if (h == (numLeaves - 1)) {
					boolean cont = false;
					int maxi = 0;
					int counter = 0;

					for (int i = 0; i < colorCounts.length; i++)
						maxi = Math.max(colorCounts[i], maxi);

					for (int i = 0; i < colorCounts.length; i++) {
						if (colorCounts[i] == maxi) {
							counter = i;
							break;
						}
					}

					for (int i = 0; i < colorCounts.length; i++)
						if (colorCounts[i] == (maxi - 1) ) {
							leaf_type[h] = leaves_list[counter];
							i = colorCounts.length;
							cont = true;
						}

					if (!cont)
						leaf_type[h] = leaves_list[Engine.rndPositive(numColours)];

				} else {

					// The first leaves take colours 0, 1, 2 and 3 in order, so every colour
					// appears.
					if (h < leaves_list.length)
						leaf_type[h] = leaves_list[h];
					else {
						boolean foundColor = false;

						// With more than 10 leaves, a leaf takes firstColor while that colour is
						// within two of another colour's count.
						if (numLeaves > 10) {
							int m1 = 0;

							for (int t = 0; t < numColours; t++)
								if (t != firstColor) {
									if (Math.abs(colorCounts[firstColor] - colorCounts[t]) < 3) {
										foundColor = true;
										leaf_type[h] = firstColor;
										t = numColours;
									}
								}
						}

						if (!foundColor)
							leaf_type[h] = leaves_list[Engine.rndPositive(numColours)];
					}

				}

				for (int n = 0; n < leaves_list.length; n++)
					if (leaf_type[h] == leaves_list[n]) {
						colorCounts[n]++;
						n = leaves_list.length;
					}

				// Each leaf sprite copies the sprite of its colour.
				sgSpriteArray[h] = new SGSprite(sgLeaves[leaf_type[h]]);
				sgSpriteArray[h].startAnimation(Engine.rndPositive(2), 0);
				sgSpriteArray[h].setFrame(Engine.rndPositive(sgSpriteArray[h].getFrameSequenceLength()) );

				// After the last leaf, the first colour with the highest count is the answer.
				if (h == (numLeaves - 1)) {
					int maxi = 0;

					for (int i = 0; i < colorCounts.length; i++)
						maxi = Math.max(colorCounts[i], maxi);

					for (int i = 0; i < colorCounts.length; i++) {
						if (colorCounts[i] == maxi) {
							answer = i;
							i = colorCounts.length;
						}
					}
				}

			}

			// paintTreeChoices draws sprites 0 to 3 as the options; since the first leaves have
			// colours 0 to 3 in order, the options sit in the key order left, right, up and down.
			wantedSum = answer;
			finishCycle = false;
			initProfessorText(Engine.text[262]);
			break;
		}

		}

	}

    public void initMemoryGames()
    {
        switch (subType)
        {
        // Fruit box: a crate of fruit is shown, then the player types how many of one fruit it
        // held.
        case 1:
        {
            initNumberInput();

            shapeWidth = imgFruitBox[0].width;
            shapeHeight = imgFruitBox[0].height;
            maxType = 2;
            shapesPos = new int[2];
            // Slide direction, 1 or -1, for tickFruitBox.
            shapesPos[0] = Engine.rndPositive(2) == 0 ? 1 : -1;
            shapesPos[1] = 0;
            switch (Engine.currentDifficulty)
            {
            // Easy is 2 fruits in a 2-row grid up to 6 wide; medium 3 fruits in 3 rows; hard from
            // 3 fruits in 3 to 4 rows.
            case 0:
                maxType = 2;
                gridWidth = 2 + (numGoodResults >> 1);
                gridHeight = 2;
                gridWidth = Math.min(6, gridWidth);
                gridHeight = Math.min(3, gridHeight);
                break;
            case 1:
                maxType = 2 + 1;
                gridWidth = 3 + (numGoodResults >> 1);
                gridHeight = 3 + numGoodResults / 8;
                gridWidth = Math.min(6, gridWidth);
                gridHeight = Math.min(3, gridHeight);
                break;
            case 2:
                maxType = 3 + (numGoodResults >> 2);
                gridWidth = 4 + (numGoodResults >> 1);
                gridHeight = 3 + numGoodResults / 8;
                gridWidth = Math.min(6, gridWidth);
                gridHeight = Math.min(4, gridHeight);
                break;

            }
            int max = Math.max(6, 10 - (numGoodResults >> 2));
            // Memorising time grows with the cells: a 2x2 easy grid gets 2 × 10 = 20 ticks, a 3x3
            // grid 40, never less than 20.
            orderDelay = (gridWidth * gridHeight >> 1) * max - numGoodResults;
            maxType = Math.min(4, maxType);
            orderDelay = Math.max(20, orderDelay);
            // The grid is centred across and centred on screenCentreY.
            gridOffSetX = (320 - shapeWidth * gridWidth) >> 1;
            gridOffSetY = screenCentreY - ((shapeHeight * gridHeight) >> 1);
            imgFruits = new DeviceImage[gridWidth * gridHeight];
            imgCup = new DeviceImage[gridWidth * gridHeight];
            imgBoxTop = new DeviceImage[gridWidth];
            imgBottom = new DeviceImage[gridWidth];
            imgLeft = new DeviceImage[gridHeight];
            imgRight = new DeviceImage[gridHeight];
            chosenFruit = Engine.rndPositive(maxType);
            chosenFruitAmount = 0;
            wantedSum = Integer.MIN_VALUE;
            achievedSum = Integer.MIN_VALUE;
            int i = 0;
            // Fills the grid row by row; if the chosen fruit has not appeared by the last cell,
            // that cell gets it, so the answer is at least 1.
            for (int i1 = 0; i1 < gridWidth * gridHeight; i1++)
            {
                // make sure that the chosen fruit appears at least once in the grid
                int fruit = Engine.rndPositive(maxType);
                if (i1 == (gridWidth * gridHeight) - 1 && chosenFruitAmount == 0)
                {
                    fruit = chosenFruit;
                }
                imgFruits[i1] = imgFruitBox[fruit];
                imgCup[i1] = imgFruitCup;
                if (fruit == chosenFruit)
                {
                    chosenFruitAmount++;
                }
            }
            for (i = 0; i < gridWidth; i++)
            {
                imgBoxTop[i] = imgCrateTop;
                imgBottom[i] = imgCrateBottom;
            }
            for (i = 0; i < gridHeight; i++)
            {
                imgLeft[i] = imgCrateSides[0];
                imgRight[i] = imgCrateSides[1];
            }
            vel = 0;
            finishCycle = false;
            gameTicker = 0;

            // The answer is the number of cells holding the chosen fruit.
            wantedSum = chosenFruitAmount;
            initProfessorText(Engine.text[273]);
            break;
        }

        // Fast food: a sequence of items is shown and the player picks the item at a given
        // position.
        case 3:
            initOrderGameRound();
            wantedSum = Integer.MIN_VALUE;
            achievedSum = Integer.MIN_VALUE;
            // The asked position and, as the answer, the option shown there.
            chosenFruit = Engine.rndPositive(wantedOrder.length);
            chosenFruitAmount = 0;
            wantedSum = wantedOrder[chosenFruit];
            initProfessorText(Engine.text[256]);
            break;
        // Telephone numbers: a number is shown and the player types it from memory.
        case 4:
            wantedSum = Integer.MIN_VALUE;
            achievedSum = Integer.MIN_VALUE;
            switch (Engine.currentDifficulty)
            {
            // Easy numbers have 2 to 4 digits, medium 3 to 6, hard 4 to 8.
            case 0:
                telephone_numbers_length = 2 + (numGoodResults >> 1);
                telephone_numbers_length = Math.min(telephone_numbers_length, 4);
                break;
            case 1:
                telephone_numbers_length = 3 + (numGoodResults >> 1);
                telephone_numbers_length = Math.min(telephone_numbers_length, 6);
                break;
            case 2:
                telephone_numbers_length = 4 + (numGoodResults >> 1);
                telephone_numbers_length = Math.min(telephone_numbers_length, 8);
                break;
            
            }
            // Builds the number for the length set above.
            initOrderGameRound();
            initNumberInput();
            initProfessorText(Engine.text[267]);
            break;
        // Flipping numbers: numbered cards are shown, turned over, and the player flips them in
        // rising order.
        case 9:
            wantedSum = Integer.MIN_VALUE;
            achievedSum = Integer.MIN_VALUE;
            
            gridHeight = 2;
            gridWidth = 2;
            incrementValue=1;
            // Two rows on every level; easy has 2 to 3 cards a row, medium and hard 3 to 4. The
            // show time is 8 ticks plus one per card.
            switch (Engine.currentDifficulty)
            {
            case 0:
                gridHeight = 2;
                gridWidth = 2 + (numGoodResults >> 1);
                gridHeight = Math.min(2, gridHeight);
                gridWidth = Math.min(3, gridWidth);
                orderDelay = 8 + gridWidth * gridHeight;
                break;
            case 1:
                gridHeight = 2 + numGoodResults/6 ;
                gridWidth = 3 + (numGoodResults >> 2);
                gridHeight = Math.min(2, gridHeight);
                gridWidth = Math.min(4, gridWidth);
                orderDelay = 8 + gridWidth * gridHeight;
                break;
            case 2:
                gridHeight = 2 ;
                gridWidth = 3 + numGoodResults / 3;
                gridHeight = Math.min(2, gridHeight);
                gridWidth = Math.min(4, gridWidth);
                orderDelay = 8 + gridWidth * gridHeight;
                break;
            
            }
            gridArray = new int[gridHeight][gridWidth];
            cardState = new int[gridHeight][gridWidth];
            gridArray1 = new int[gridHeight * gridWidth];
            cardState1 = new int[gridHeight * gridWidth];
            Vector vector = new Vector();
            int min = Math.min(1, 50);
            // consecutive card numbers, then dealt to the cards in random order
            for (int i = 0; i < gridHeight * gridWidth; i++)
            {
                // The cards are numbered 1 to n, times incrementValue.
                vector.addElement("" + (min + i)* incrementValue);
            }
            lowestNumber = Integer.parseInt((String) vector.firstElement());
            highestNumber = Integer.parseInt((String) vector.lastElement());
            for (int i = 0; i < gridHeight * gridWidth; i++)
            {
                int rndIndex = Engine.rndPositive(vector.size());
                gridArray1[i] = Integer.parseInt((String) vector
                        .elementAt(rndIndex));
                vector.removeElementAt(rndIndex);
                cardState1[i] = 0;
            }
            // The first card to find is the lowest number.
            wantedSum = lowestNumber;
            shapesPos = new int[2];
            shapesPos[0] = 0;
            shapesPos[1] = 0;
            cardID = 0;
            sgSpriteArray = new SGSprite[gridHeight*gridWidth];
            for (int i = 0; i < gridHeight*gridWidth; i++) {
            	sgSpriteArray[i]=new SGSprite(sgSprite);
            }
            shapeWidth=sgSpriteArray[0].getWidth();
            shapeHeight=sgSpriteArray[0].getHeight();
            // Places the cards and fills gridEdges for cursor moves.
            setCardsFormation();
            finishCycle=false;
            // The sequence waits briefly, then shows and hides the values before the player's
            // turn.
            flippingMath_state=5;
            maxFlipped = 0;
            break;
        
        }
    }

/**
 * Sets up a new round of the reasoning mini game selected by subType,
 * using the current difficulty and the number of good results so far.
 */
public void initReasoningGames() {

    int i;

    // Sets up the round's answer and the display data for the reasoning sub types.
    switch (subType) {
		case 7: {
			// water glasses: the player enters how many glasses the water fills
			wantedSum = 0;
			// Glasses of water: the player types how many full glasses the water would fill.
			achievedSum = Integer.MIN_VALUE;
			initNumberInput();

			int amount = 0;
			Vector glasses = new Vector();
			boolean forced = false;
			int glassCount = 3;
			// Easy uses only full glasses, medium full and half, hard all fill levels.
			switch (Engine.currentDifficulty) {
			case 0 :
				glassCount = 4 + (numGoodResults >> 1);
				maxType = 1;
				break;

			case 1 :
				glassCount = 4 + (numGoodResults >> 1);
				maxType = 2;
				break;

			case 2 :
				glassCount = 5 + (numGoodResults >> 1);
				maxType = 4;
				break;
			}
			// tickAllSgSpriteAnimation steps by 50 - orderDelay, so the glasses animate by 45 at
			// first and up to 55 after ten good rounds.
			orderDelay = 15 - Math.min(20, numGoodResults + 10);
			// The answer lies from 1 to one less than the glass count, at most 12 glasses.
			int totalGlasses = Math.min(12, glassCount);
			int target = 1 + Engine.rndPositive(totalGlasses - 1);
			maxType = Math.min(maxType, 4);
			int fullGlasses = Math.min(12, target);
			boolean finished = false;
			int nextType = -1;
			// water left to distribute, fixed point
			int remaining = fullGlasses << 8;
			// remaining holds the water still to place, with 256 for a full glass.
			for (int g = 0; g < totalGlasses; ++g) {
				// the result is discarded, the call only advances the random sequence
				Engine.rndPositive(maxType);
				// A glass type from 1 up to maxType, or the type chosen earlier to use up exactly
				// what is left.
				int type;
				if (nextType < 0) {
					type = 1 + Engine.rndPositive(maxType);
				} else {
					type = nextType;
				}
				if (fullGlasses == totalGlasses) {
					type = 1;
					forced = true;
					glasses.addElement("" + type);
					finished = true;
					remaining = 0;
				} else if (remaining <= 0) {
					// Once the water is used up every later glass is empty.
					type = 0;
					forced = true;
					glasses.addElement("" + type);
					finished = true;
					remaining = 0;
				}

				// 0 = empty, 1 = full, 2 = half, 3 = quarter, 4 = three quarters
				switch (type) {
				// The water in each glass type: 256, 128, 64 or 192 of 256.
				case 0:
					amount = 0;
					break;
				case 1:
					amount = 256;
					break;
				case 2:
					amount = HALF_PRECISION;
					break;
				case 3:
					amount = QUARTER_PRECISION;
					break;
				case 4:
					amount = THREE_QUARTERS_PRECISION;
					break;
				}

				if (!finished) {
					// A glass that would need more water than is left is chosen again.
					if (remaining - amount >= 0) {
						// At the second-to-last glass, if at most one glass of water would remain,
						// the type for the last glass is set so it takes exactly that amount.
						if (g == totalGlasses - 2) {
							Engine.debug("Last 2 loop " + g);
							if (remaining - amount <= 256) {
								remaining -= amount;
								glasses.addElement("" + type);
								// the last glass takes exactly what is left
								if (remaining == 256) {
									nextType = 1;
									continue;
								}
								if (remaining == HALF_PRECISION) {
									nextType = 2;
									continue;
								}
								if (remaining == 0) {
									nextType = 0;
									continue;
								}
								if (remaining == QUARTER_PRECISION) {
									nextType = 3;
									continue;
								}
								if (remaining == THREE_QUARTERS_PRECISION) {
									nextType = 4;
								}
								continue;
							}
						}
						// Other glasses are added and their water taken from what remains.
						if (!forced) {
							nextType = -1;
							remaining -= amount;
							glasses.addElement("" + type);
						}
					} else {
						// too much water, choose again for this glass
						--g;
					}
					amount = 0;
				}
			}

			// pour the rest into partly filled glasses
			if (remaining > 0) {
				// Any water left over tops up partly filled glasses: half to full, quarter to
				// half, three quarters to full, until nothing remains.
				boolean balanced = false;
				while (!balanced) {
					for (int j = 0; j < glasses.size(); ++j) {
						int state = Integer.parseInt((String)glasses.elementAt(j));
						if (state == 2) {
							if (remaining - HALF_PRECISION >= 0) {
								remaining -= HALF_PRECISION;
								glasses.setElementAt("1", j);
							}
						} else if (state == 3) {
							if (remaining - QUARTER_PRECISION >= 0) {
								remaining -= QUARTER_PRECISION;
								glasses.setElementAt("2", j);
							}
						} else if (state == 4 && remaining - QUARTER_PRECISION >= 0) {
							remaining -= QUARTER_PRECISION;
							glasses.setElementAt("1", j);
						}
						if (remaining == 0) {
							balanced = true;
							break;
						}
					}
				}
			}

			// The glasses are shuffled into water_glass_state, each with a sprite sequence for its
			// level and a random starting frame.
			water_glass_state = new int[glasses.size()];
			sgSpriteArray = new SGSprite[glasses.size()];
			for (i = 0; i < water_glass_state.length; ++i) {
				if (!glasses.isEmpty()) {
					int rndIndex = Engine.rndPositive(glasses.size());
					water_glass_state[i] = Integer.parseInt((String)glasses.elementAt(rndIndex));
					glasses.removeElementAt(rndIndex);
				}
				switch (water_glass_state[i]) {
				case 0:
					sgSpriteArray[i] = new SGSprite(sgSprite);
					sgSpriteArray[i].startAnimation(4, 0);
					break;
				case 1:
					sgSpriteArray[i] = new SGSprite(sgSprite);
					sgSpriteArray[i].startAnimation(0, 0);
					break;
				case 2:
					sgSpriteArray[i] = new SGSprite(sgSprite);
					sgSpriteArray[i].startAnimation(2, 0);
					break;
				case 3:
					sgSpriteArray[i] = new SGSprite(sgSprite);
					sgSpriteArray[i].startAnimation(3, 0);
					break;
				case 4:
					sgSpriteArray[i] = new SGSprite(sgSprite);
					sgSpriteArray[i].startAnimation(1, 0);
					break;
				}
				sgSpriteArray[i].setFrame(Engine.rndPositive(sgSpriteArray[i].getFrameSequenceLength()));
			}
			shapeWidth = sgSprite.getWidth();
			// The answer is the total water in full glasses; for example a target of 2 could end
			// as one full, two half and one empty glass.
			wantedSum = fullGlasses;
			initProfessorText(Engine.text[259]);
			break;
		}

		// Party time: two windows each show a series of photos and the player picks one window
		// with the left or right key.
		case 14: {
            wantedSum = Integer.MIN_VALUE;
            achievedSum = Integer.MIN_VALUE;
			sgSpriteArray = new SGSprite[2];
			sgBlinds = new SGSprite[2];
			for (i = 0; i < sgSpriteArray.length; ++i) {
				sgSpriteArray[i] = new SGSprite(sgSprite);
				sgBlinds[i] = new SGSprite(sgWindowBlinds);
				sgBlinds[i].startAnimation(0, 1);
			}

			windowState = new int[2];
			curtainWidth = new int[2];
			windowShowFaceIndex = new int[2];

			// Number of photos in all
			int photosInCircuit = 4; // face = 0
			// The photos are drawn from the sprite's animation sequences; index 0 stands for a
			// blank.
			int photosOnScreen = 4;
			boolean addPhotos = false;

			switch (Engine.currentDifficulty) {
			case 0 :
				photosOnScreen = Math.min(photosOnScreen, 4);
				animateWindow = 2;
				break;

			case 1 :
				photosInCircuit += 1;
				photosOnScreen = Math.min(4+1, 5);
				animateWindow = 2;
				break;

			case 2 :
				photosInCircuit += 2;
				photosOnScreen = Math.min(4+2, 6);
				animateWindow = 2;
				break;
			}

			// Two more photos than the level adds, so there are enough distinct photos for both
			// windows.
			photosInCircuit += 2;

            photosOnScreen = Math.min(photosOnScreen, sgSprite.animationSequences.length / 2);

            // keep track of photos
			int[] uniquePhotos = new int[
			                             Math.min(photosInCircuit, sgSprite.animationSequences.length / 2) * 2];

			// index 0 = face
			uniquePhotos[0] = 0;
			// Draws distinct sprite numbers one by one; a number already chosen is drawn again.
			Vector rndPhotos = new Vector();
            int index;
			boolean selectIndex;
			boolean alreadyChosen;
			for (i = 1; i < uniquePhotos.length; ++i) {
				selectIndex = true;
				while(selectIndex) {
					index = 1 + Engine.rndPositive(sgSprite.animationSequences.length);
					if (rndPhotos.isEmpty()) {
						rndPhotos.addElement("" + index);
						selectIndex = false;
						continue;
					}

					alreadyChosen = false;
					for  (int j = 0; j < rndPhotos.size(); ++j) {
						if (index == Integer.parseInt((String)rndPhotos.elementAt(j))) {
							// already chosen
							alreadyChosen = true;
                            break;
						}
					}

					if (!alreadyChosen) {
						rndPhotos.addElement("" + index);
						selectIndex = false;
					}
				}
			}

			if (addPhotos) {
				for (i = 0; i < photoAmount; ++i) {
					rndPhotos.setElementAt("" + ( -(i + 1) ), i);
				}
			}
            // ---------------------------
			// rnd uniquePhotos elements
			for (i = 1; i < uniquePhotos.length; ++i) {
				// Shuffles the distinct numbers into uniquePhotos after the blank at index 0.
				int rndIndex = Engine.rndPositive(rndPhotos.size());
				uniquePhotos[i] = Integer.parseInt((String)rndPhotos.elementAt(rndIndex));
				rndPhotos.removeElementAt(rndIndex);
			}

			int[][] visiblePhotos;

			// which window will contain faces
			int faceWindowIndex = Engine.rndPositive(2);
			// One window is the answer window; both show photosOnScreen photos.
			visiblePhotos = new int[2][];
			for (i = 0; i< 2; ++i) {
				if (i == faceWindowIndex) {
					visiblePhotos[i] = new int[photosOnScreen];
				} else {
					visiblePhotos[i] = new int[photosOnScreen];
				}
			}

			rndPhotos.removeAllElements();

			// The last one or two photos of the other window are repeats.
			int indexAddOffset = 1 + Engine.rndPositive(2);

			for (int x = 0; x < 2; ++x) {
				for (int j = 0; j < visiblePhotos[x].length; ++j) {
					// The answer window takes photos from the second part of uniquePhotos,
					// shuffled below.
					if (x == faceWindowIndex) {
						rndPhotos.addElement("" + uniquePhotos[photosOnScreen + j]);
					} else {
						// The other window shows the first photos of uniquePhotos, then ends with
						// photos picked again from that early part; on easy the pick can also be
						// the blank at index 0.
						if (j < ( photosOnScreen - indexAddOffset)) {
							visiblePhotos[x][j] = uniquePhotos[1+j];
						} else {
							visiblePhotos[x][j] = Engine.currentDifficulty == 0 ?
                            						// may also pick the face at index 0
                            						uniquePhotos[Engine.rndPositive(photosOnScreen)] :
                            						// pick one of the other photos
                            						uniquePhotos[1+Engine.rndPositive(photosOnScreen - 1)];
						}
					}
				}

				windowState[x] = 0;
				curtainWidth[x] = 0;
				windowShowFaceIndex[x] = 0;
			}

            //--------------------------------------------------------------
            // select faces in faceWindowIndex
            for (i = 0; i < visiblePhotos[faceWindowIndex].length; ++i) {
            	// Deals the collected photos into the answer window in random order.
            	int rndPos = Engine.rndPositive(rndPhotos.size());
            	visiblePhotos[faceWindowIndex][i] = Integer.parseInt( (String) rndPhotos.elementAt( rndPos ) );
            	rndPhotos.removeElementAt(rndPos);
            }

            // the other window must show at least one photo
			boolean satisfy = true;
			// If the other window would show only blanks, one random slot gets the first photo.
			int otherWindowIndex = faceWindowIndex == 0 ? 1 : 0;
            for (int j = 0; j < visiblePhotos[otherWindowIndex].length; ++j) {
                if (visiblePhotos[otherWindowIndex][j] > 0) {
                    satisfy = false;
                    break;
                }
            }
            if (satisfy) {
                int windowIndex = Engine.rndPositive(visiblePhotos[otherWindowIndex].length);
                visiblePhotos[otherWindowIndex][windowIndex] = uniquePhotos[1];
            }

            // ---------------------------
            windowsOrder = visiblePhotos;
            // The window size comes from the photo sprite.
            windowWidth = sgSpriteArray[0].getWidth();
            windowHeight = sgSpriteArray[0].getHeight();
            // ---------------------------
            orderIndex = 0;
            finishCycle = false;
            // Left is 1 and right 2, the values the LEFT and RIGHT keys give in tickNewBG2Games.
            wantedSum = faceWindowIndex + 1;
            initProfessorText(Engine.text[271]);
			break;
		}

        // Constellations: a star traces a shape and the player picks it from the options.
        case 2: {
            vel = 0;
            percent = 0;
            shapeWidth = shapeHeight = 0;
            wantedSum = achievedSum = Integer.MIN_VALUE;
            numActiveOptions = 4;
            // length of the star tail
            int toAdd = 0;
            // rnd 1 runs the outline backwards; only hard sets it.
            int rnd = Engine.rndPositive(2);
            switch (Engine.currentDifficulty) {
            // Easy has 3 options and a tail of 20 points, medium 4 options and 10 points, hard 4
            // options and 2 points, so the trail gets shorter.
            case 0 :
                numActiveOptions = 3;
                rnd = 0;
                toAdd = 20;
                break;

            case 1 :
                numActiveOptions = 4;
                rnd = 0;
                toAdd = 10;
                break;

            case 2 :
                numActiveOptions = 4;
                rnd = 1;
                toAdd = 2;
                break;
            }
            // Each round takes the next shape in shapeOrder, wrapping round.
            if (++orderIndex >= shapeOrder.length) {
                orderIndex = 0;
            }
            wantedSum = shapeOrder[orderIndex];

            finishCycle = false;
            shapesChosen = new int[numActiveOptions];
            shapesPos = new int[2];
            // The other options come from the shapes 1 to 25 without the answer, with no repeats.
            Vector v = new Vector();
            for (i = 1; i <= 25; ++i) {
                if (i != wantedSum) {
                    v.addElement("" + i);
                }
            }

            for (i = 0; i < shapesChosen.length; ++i) {
                int rndIndex = Engine.rndPositive(v.size());
                shapesChosen[i] = Integer.parseInt((String)v.elementAt(rndIndex));
                v.removeElementAt(rndIndex);
            }

            // The answer goes into a random option; wantedSum becomes that option's index.
            int rndIndex = Engine.rndPositive(shapesChosen.length);
            shapesChosen[rndIndex] = wantedSum;
            wantedSum = rndIndex;

            chosenShapePos = new int[2];
            // Places the 96-pixel outline centred across: 112 + 48 = 160.
            chosenShapePos[0] = 112;
            chosenShapePos[1] = 63;
            loadShapes();
            // walk the outline in reverse order
            if (rnd == 1) {
                // Reverses the order of the points into a copy, then copies them back.
                int[] backup = new int[shapeUnderSpotlight.length];
                for (int x = (backup.length >> 1) -1, y = 0; x >= 0; --x, ++y) {
                    backup[y<<1] = shapeUnderSpotlight[x<<1];
                    backup[(y<<1) + 1] = shapeUnderSpotlight[(x<<1) + 1];
                }
                // copy the reversed points back
                for (int x = 0; x < (backup.length >> 1); ++x) {
                    shapeUnderSpotlight[x<<1] = backup[x<<1];
                    shapeUnderSpotlight[(x<<1)+1] = backup[(x<<1)+1];
                }
            }
            // Every tail slot starts at -1, so animateShape draws no line until it fills.
            starTail = new int[toAdd * 2];
            for (i = 0; i < starTail.length; ++i) {
                starTail[i] = -1;
            }
            // The star travels as many segments as the outline has points, starting from a random
            // point.
            maxPathInShape = shapeUnderSpotlight.length >> 1;
            currentPath = Engine.rndPositive(maxPathInShape - 1);
            nextPath = currentPath + 1;
            // The star starts on that point.
            prevX = shapeUnderSpotlight[currentPath << 1];
            prevY = shapeUnderSpotlight[(currentPath << 1) + 1];
            initProfessorText(Engine.text[254]);
            break;
        }

		// Shaping up: coloured outlines bounce around and the player picks the option shape that
		// is not on screen.
		case 12: {
			wantedSum = Integer.MIN_VALUE;
			achievedSum = Integer.MIN_VALUE;
			// sides is the number of shapes on screen: 3 on easy, from 3 on medium and from 4 on
			// hard, at most 12.
			int sides = 3;
			int angleVel = 0;

			numActiveOptions = 3;
			shapeWidth = 24;
			shapeHeight = 24;
			// The smallest gap between shapes when placing them; it narrows with good rounds but
			// not below 12.
			int MIN_DIST = 32;
			int nrColors = 1;
			int numSpecialPolys = 0;
			switch (Engine.currentDifficulty) {
			case 0 :
				sides += numGoodResults >> 2;
				MIN_DIST -= numGoodResults << 1;
				sides = Math.min(sides, 3);
				nrColors = polygonFillColour.length;
				break;

			case 1 :
				sides += numGoodResults >> 1;
				// Speed limit in 8.8 fixed point: one pixel per good round, at most 2 on medium
				// and 3 on hard.
				angleVel = Math.min(512,
						Engine.multiFixed(QUARTER_PRECISION, (numGoodResults << 2) << 8));
				numActiveOptions += (numGoodResults >> 1);
				MIN_DIST -= numGoodResults << 1;
				nrColors = polygonFillColour.length;
				// On medium only two shapes move; on hard every shape does.
				numSpecialPolys = 2;
				break;

			case 2 :
				sides = 4 + (numGoodResults >> 1);
				angleVel = Math.min(768,
						Engine.multiFixed(QUARTER_PRECISION, (numGoodResults << 2) << 8));
				numActiveOptions = 4;
				MIN_DIST -= numGoodResults << 1;
				nrColors = polygonFillColour.length;
				numSpecialPolys = sides;
				break;
			}
			numActiveOptions = Math.min(4, numActiveOptions);
			MIN_DIST = Math.max(MIN_DIST, shapeWidth >> 1);
			sides = Math.min(sides, 12);
			// Shape numbers are drawn from 2 up to 10 plus the good rounds, at most 24.
			int maxSides = Math.min(10+numGoodResults, 24);

			int tempSum;

			shapesChosen = new int[numActiveOptions];
			shapeOrder = new int[sides];

			// sides << 1 = 2 values
			shapesPos = new int[shapeOrder.length << 1];
			shapesVectors = new int[shapeOrder.length << 1];

			shapeFillColour = new int[shapeOrder.length];

			// tempSum is the shape kept off screen, and so the answer.
			tempSum = 2 + numGoodResults + Engine.rndPositive(maxSides - numGoodResults);
			tempSum = Math.min(tempSum, 23);

			// fill a vector with next sum
			Vector v = new Vector();
			// The on-screen shapes are drawn without repeats from every number but the answer.
			Vector usedSides = new Vector();
			for (i = 2; i <= maxSides; ++i) {
				if (i != tempSum) {
					v.addElement("" + i);
				}
			}

			int rndIndex;
			for (i = 0; i < shapeOrder.length; ++i) {
				rndIndex = Engine.rndPositive(v.size());
				// select only one
				shapeOrder[i] = Integer.parseInt((String)v.elementAt(rndIndex));
				usedSides.addElement("" + shapeOrder[i]);
				v.removeElementAt(rndIndex);
			}

			// select shape to select from
			for (i = 0; i < shapesChosen.length; ++i) {
				// The options are drawn from shapes on screen; then one option becomes the answer,
				// the only shape not shown.
				rndIndex = Engine.rndPositive(usedSides.size());
				shapesChosen[i] = Integer.parseInt((String)usedSides.elementAt(rndIndex));
				usedSides.removeElementAt(rndIndex);
			}

			// one of the options is the wanted number
			rndIndex = Engine.rndPositive(numActiveOptions);
			shapesChosen[rndIndex] = tempSum;
			wantedSum = rndIndex;

			// Loads the key pad outlines; it also sets shapeWidth and shapeHeight to 24, so the
			// resizing below scales by about 32/24.
			loadShapes();

			shapesXYPos = new int[shapeOrder.length][];
			Vector shape = new Vector();
			int STRIP_ERROR = 0;
			// Each shape's outline is read without its last value and scaled to 32 pixels.
			for (i = 0; i < shapeOrder.length; ++i) {
				shape.removeAllElements();
				shape = getShapesFromResource("shape" + shapeOrder[i] + ".shp");

				// create anew xypos for each shapes
				shapesXYPos[i] = new int[shape.size() - 1];
				for (int j = 0; j < shapesXYPos[i].length; ++j) {
					shapesXYPos[i][j] = Integer.parseInt((String)shape.elementAt(j)) - STRIP_ERROR;
				}
				// resize poly to 32x32
				resizePolygon(shapesXYPos[i], 32, 32);

			}

			// The size used for placement and bouncing.
			shapeWidth = 32;
			shapeHeight = 32;

			currentAngle = 0;
			shape = new Vector();

			// Positions are kept in 8.8 fixed point. A spot is rejected if it lies within MIN_DIST
			// of another placed shape on both axes, and random spots are tried until one fits.
			for (i = 0; i < shapeOrder.length; ++i) {
				boolean placed = false;
				// find x,y for the shape and write it to shapesPos[]
				while (!placed) {
					int x = 2 + ((320 - imgSettingWidth) >> 1) + Engine.rndPositive(imgSettingWidth - shapeWidth -2);
					int y = 25 + Engine.rndPositive(imgSettingHeight - speechBubbleHeight  - shapeHeight);

					// The first shape needs no check.
					if (i == 0) {
						// set at first pos
						shapesPos[i<<1] = x << 8;
						shapesPos[(i<<1)+1] = y << 8;
						placed = true;
						continue;
					}
					// check if free
					boolean free = true;
					for (int j = 0; j < shapeOrder.length; ++j) {
						if (x <= (shapesPos[j << 1] >> 8) + MIN_DIST && x+MIN_DIST >= (shapesPos[j << 1] >> 8) &&
								y <= (shapesPos[(j << 1) + 1] >> 8) + MIN_DIST && y+MIN_DIST >= (shapesPos[(j << 1) + 1] >> 8)) {
							// this shape would touch another
							free = false;
							break;
						}
					}
					if (free) {
						// The first slot whose x is still 0 receives the position.
						for (int j = 0; j < shapeOrder.length; ++j) {
							if (shapesPos[j<<1] == 0) {
								// first unassigned slot gets this pos
								shapesPos[j<<1] = x << 8;
								shapesPos[(j<<1)+1] = y << 8;
								placed = true;
								break;
							}
						}
					}
				}
			}

			int shapesWithVelocity = 0;
			// assign random velocity
			int colIdx = polygonFillColour[Engine.rndPositive(nrColors)];
			// Moving shapes get random x and y speeds below the limit, each with a random sign.
			for (i = 0; i < shapeOrder.length; ++i) {
				if (shapesWithVelocity < numSpecialPolys) {
					shapesVectors[i<<1] = Engine.multiFixed(256, Engine.rndPositive(angleVel >> 8) << 8);
					// reverse
					if (Engine.rndPositive(2) == 1) {
						shapesVectors[i<<1] = -shapesVectors[i<<1];
					}

					shapesVectors[(i<<1)+1] = Engine.multiFixed(256, Engine.rndPositive(angleVel >> 8) << 8);
					// reverse
					if (Engine.rndPositive(2) == 1) {
						shapesVectors[(i<<1)+1] = -shapesVectors[(i<<1)+1];
					}
				}
				// On easy every shape shares one colour; otherwise each gets its own random
				// colour.
				if (Engine.currentDifficulty == 0) {
					shapeFillColour[i] = colIdx;
				}
				else {
					shapeFillColour[i] = polygonFillColour[Engine.rndPositive(nrColors)];
				}

                ++shapesWithVelocity;
			}
			initProfessorText(Engine.text[262]);
			break;
		}
	}

}

	/**
	 * Advances the current mini-game: in state 0 it runs the demonstration or memorising time and
	 * moves to state 1; in state 1 it reads the answer; in state 2 the flipping math cards keep
	 * animating.
	 */
	public void tickNewBG2Games() {
		switch (state) {
		case 0:
			switch (subType) {
			// Missing numbers starts taking input after 5 ticks.
			case 0://digits fall
				gameTicker++;
				if (gameTicker>5) {
					state=1;
					Engine.resetKeyBuffers();
					gameTicker=0;
				}
				break;
			// The crate stays for orderDelay ticks, then the question shows.
			case 1://fruit plate
				gameTicker++;
				if (gameTicker>orderDelay) {
					initProfessorText(Engine.text[266]);
					state=1;
					Engine.resetKeyBuffers();
					gameTicker=0;
				}
				
				break;
			// The star keeps moving and the timer runs; the question shows when the path ends or
			// any key is pressed.
			case 2://rain drops
				tickConstellations();
				updateTiming();
				if (finishCycle ||  Engine.hasAnyKeyPressed()) {
					removeGuiZone(false);
					initProfessorText(Engine.text[268]);
					finishCycle = true;
					state=1;
					Engine.resetKeyBuffers();
					gameTicker=0;
				}
			
				break;
			// tickOrderGame moves to state 1 itself once the sequence has played.
			case 3://color order
				tickOrderGame();
				break;
			// The number stays until the first digit is typed; getNumberInput shows the digit on
			// the following call, which records it as the first entry and starts state 1.
			case 4://time fire
				updateTiming();
				getNumberInput();
				if (userNumberString.length() > 0) {
					String inp = userNumberString.charAt(userNumberString.length() - 1) + "";
					achievedOrder[userNumberString.length() - 1] = Integer.parseInt(inp);
					state=1;
					Engine.resetKeyBuffers();
					gameTicker=0;
				}
			
				break;
			// The spotlight moves until any key is pressed; the timer runs meanwhile.
			case 5://light show
				lightShow();
				updateTiming();
				if (Engine.hasAnyKeyPressed()) {
					removeGuiZone(false);
					finishCycle = true;
					state=1;
					initProfessorText(Engine.text[268]);
					Engine.resetKeyBuffers();
					gameTicker=0;
				}
			
				break;
			case 6://watching the box
				tickWatchingTheBox();
				if (finishCycle) {
					state=1;
					Engine.resetKeyBuffers();
					gameTicker=0;
				}
			
				break;
			// The glasses are shown at once with the question.
			case 7://test tubes
				state=1;
				Engine.resetKeyBuffers();
				gameTicker=0;
				break;
			// The UFOs fly for orderDelay ticks; then one UFO of the wanted kind is shown in the
			// middle as the question.
			case 8://fog ufo
				gameTicker++;
				tickAllSgSpriteAnimation(0);
				if (gameTicker>orderDelay) {
					initProfessorText(Engine.text[266]);
					sgSprite.startAnimation(wantedUFO,0);
					sgSprite.setPosition(160,24+(imgSettingHeight>>1));
					state=1;
					Engine.resetKeyBuffers();
					gameTicker=0;
				}
			
				break;
			// The card sequence runs until finishCycle.
			case 9://flip numbers
				tickFlippingMathChallenge();
				if (finishCycle) {
					state=1;
					Engine.resetKeyBuffers();
					gameTicker=0;
				}
			
				break;
			case 10://flip numbers
				gameTicker++;
				tickFlippingMathChallenge();
				if (finishCycle) {
					state=1;
					Engine.resetKeyBuffers();
					gameTicker=0;
				}
			
				break;
			// The windows flash until the show ends.
			case 11://switches lightshow
				gameTicker++;
				tickLightSwitches2();
				if (finishCycle) {
					initProfessorText(Engine.text[265]);
					state=1;
					Engine.resetKeyBuffers();
					gameTicker=0;
				}
				
				break;
			// The shapes bounce until any key is pressed.
			case 12://overlap
				tickOverlap();
				updateTiming();
				
				if (Engine.hasAnyKeyPressed()) {
					removeGuiZone(false);
					initProfessorText(Engine.text[269]);
					state=1;
					Engine.resetKeyBuffers();
					gameTicker=0;
				}
				
				break;
			case 13://students vs scales
				// The scale is tilted once for the trays as given, then input starts.
				tickHeavyweight();
				
				state=1;
				Engine.resetKeyBuffers();
				gameTicker=0;
			
				break;
			case 14://window sequence
				gameTicker++;
				tickWindowGame();
				if (finishCycle) {
					state=1;
					Engine.resetKeyBuffers();
					gameTicker=0;
				}
				break;
				
			// The leaves sway until a key is pressed or 200 ticks pass.
			case 15://numberanology
				gameTicker++;
				tickTree();
				updateTiming();
				removeGuiZone(true);
				if (Engine.hasAnyKeyPressed()||gameTicker>200) {
					
					state=1;
					initProfessorText(Engine.text[272]);
					finishCycle = true;
					removeGuiZone(false);
					gameTicker=0;
				}
			
				break;
				
				
			// Other sub types wait 50 ticks.
			default:
				
				gameTicker++;
				if (gameTicker>50) {
					state=1;
					Engine.resetKeyBuffers();
					gameTicker=0;
				}
				
			}
			break;

		case 1:
			gameTicker++;
			switch (subType) {
			// Typed-number games: the answer is the digits typed so far.
			case 0://digits fall
			case 1://fruit plate
			case 6://watching
			case 7://test tubes
			case 8://fog ufo
			case 11://switches lightshow
			case 13://students vs scales
				lastRoundChangeTick++;
				// A typed digit that differs from the answer at the same place marks a wrong
				// answer.
				String wantedDigits = wantedSum + "";

				boolean wrongAnswer = false;
				if (userNumberString.length() > 0) {
					int minLength = Math.min(wantedDigits.length(),userNumberString.length());
					for (int i = 0; i < minLength; i++) {
						if (userNumberString.charAt(i) != wantedDigits.charAt(i)) {
							wrongAnswer = true;
						}
					}
				}
				// A correct number ends the round at once; for heavyweight the scale is tilted
				// first to show the typed weight.
				if (checkSumGameResult()) {
					wrongAnswer=true;
					if (subType==GAME_SUB_TYPE_HEAVYWEIGHT) {
						tickHeavyweight();
					}
					endRound();
				} else if (wrongAnswer && lastRoundChangeTick==2) {
					if (subType==GAME_SUB_TYPE_HEAVYWEIGHT) {
						tickHeavyweight();
					}
					endRound();
				} else {
					// Reads the next digit; achievedSum follows the string, which shows digits up
					// to the previous call.
					int oldIndex=userNumberIndex;
					getNumberInput();
					if( userNumberString.length() > 0) {
						achievedSum = Integer.parseInt(userNumberString);
						String inp = userNumberString.charAt(userNumberString.length() - 1) + "";
						calculatorButtonPressed = Integer.parseInt(inp);
					}else {
						achievedSum=Integer.MIN_VALUE;
						calculatorButtonPressed = -1;
					}
					
				
					// On the tick a new digit is accepted, the highlight is cleared.
					if (oldIndex<userNumberIndex) {
						
						if (userNumberIndex>0) {
							calculatorButtonPressed = -1;
						}
						
					}
				}
				if( lastRoundChangeTick>2)	{
					calculatorButtonPressed = -1;
					
				}
				// The single UFO of the question keeps animating, and so do the glasses.
				if (subType==GAME_SUB_TYPE_UFO){
					sgSprite.tickAnimation(50);
				}
				if (subType==GAME_SUB_TYPE_CHEMICAL_REACTION){
					tickAllSgSpriteAnimation(orderDelay);
				}
				
			break;
			case 2://rain stars question
			case 5://light show (mindblower)
			case 12://overlap
			case 15://numberanology
				// Key pad choice games: LEFT gives 0, RIGHT 1, UP 2 and DOWN 3, matching the
				// option slots. endRound judges the choice.
				boolean calculatorButton = false;
				// K_UP and K_DOWN count only when 3 or 4 options are active; K_RIGHT and K_LEFT
				// always give answers 1 and 0.
				if (Engine.key(K_UP) && numActiveOptions>=3) {
					calculatorButton = true;
					achievedSum = 2;
				} else if (Engine.key(K_DOWN) && numActiveOptions ==4) {
					calculatorButton = true;
					achievedSum = 3;
				} else if (Engine.key(K_RIGHT)) {
					calculatorButton = true;
					achievedSum = 1;
				} else if (Engine.key(K_LEFT)) {
					calculatorButton = true;
					achievedSum = 0;
				}
				Engine.resetKeyBuffers();
				if (calculatorButton) {
					if (checkSumGameResult()) {
						endRound();
					} else {
						endRound();
					}
				}
				
				break;
			// Fast food uses LEFT 0, UP 1, RIGHT 2 and DOWN 3, with DOWN only when four options
			// exist.
			case 3://color order
				int currOption = -1;
				if (Engine.key(K_UP)) {
					currOption = 1;
				} else if (Engine.key(K_DOWN)&&numActiveOptions>3) {
					currOption = 3;
				} else if (Engine.key(K_LEFT)) {
					currOption = 0;
				} else if (Engine.key(K_RIGHT)) {
					currOption = 2;
				}
				
				if (currOption != -1) {
					achievedSum = currOption;
					if (checkSumGameResult()) {
						endRound();
					} else {
						endRound();
					}
				}
				
			break;
			// The telephone answer is compared digit by digit with the whole number.
			case 4://time fire
				lastRoundChangeTick++;
				String wholeAnswer = "";
				for (int i = 0; i < wantedOrder.length; i++) {
					wholeAnswer = wholeAnswer + wantedOrder[i] + "";
				}
				boolean wrongAns = false;
				
				if (userNumberString.length() > 0) {
					int minLength = Math.min(wholeAnswer.length(),userNumberString.length());
					for (int i = 0; i < minLength; i++) {
						if (wholeAnswer.charAt(i) != userNumberString.charAt(i)) {
							wrongAns = true;
						}
					}
				}

				// A complete and correct number ends the round; any wrong digit ends it at once.
				if (checkOrderGameResult()) {
					endRound();
				} else if (wrongAns && userNumberString.length() > 0) {
					endRound();
				} else {
					int oldIndex=userNumberIndex;
					getNumberInput();
					if (userNumberString.length() > 0) {
						String inp = userNumberString.charAt(userNumberString.length() - 1) + "";
						// Each digit is stored at its position in achievedOrder and shown as
						// pressed.
						achievedOrder[userNumberString.length() - 1] = Integer.parseInt(inp);
						calculatorButtonPressed = achievedOrder[userNumberString.length() - 1];
					} else {
						calculatorButtonPressed = -1;
					}
					if (oldIndex<userNumberIndex) {
						if (userNumberIndex>0) {
							calculatorButtonPressed = -1;
						}
						
					}
				}
				if( lastRoundChangeTick>2)	{
					calculatorButtonPressed = -1;
					
				}
				break;
				
			case 9://flip numbers
			case 10://flip numbers
				// Arrows move the hand over the cards and fire flips the card under it.
				int button = -1;
				if (Engine.key(K_UP)) {
					button = 1;
				} else if (Engine.key(K_DOWN)) {
					button = 3;
				}else if (Engine.key(K_LEFT)) {
					button = 0;
				} else if (Engine.key(K_RIGHT)) {
					button = 2;
				}else if (Engine.key(K_FIRE)) {
					button = 4;
				}
				Engine.resetKeyBuffers();
				if (button != -1) {
					
					switch (button) {
					case 0:
						updateCursorPos(button);
						break;
					case 1:
						updateCursorPos(button);
						break;
					case 2:
						updateCursorPos(button);
						break;
					case 3:
						updateCursorPos(button);
						break;
					case 4:
						selectedSquare();

					default:
						break;
					}
				}
				// The card states advance every tick, whether or not a key was pressed.
				tickFlippingNumberChallenge();
				if (subType==GAME_SUB_TYPE_FLIPPING_NUMBERS) {
					// Flipping numbers is won once every card has been found, which moves
					// wantedSum past the highest number.
					if (wantedSum == highestNumber+1) {
						achievedSum = wantedSum;
						endRound();
					}
					
				}else {
					// Flipping math ends when the right card is found or a wrong one is turned.
					boolean isFinished = false;
					if (wantedSum == achievedSum) {
						isFinished = true;
					}
					
					if (isFinished) {
						endRound();
					} else if (achievedSum == -1) {
						endRound();
					}
				}
				
				
			break;
			case 14://window sequence
				// LEFT chooses the left window (1) and RIGHT the right window (2).
				int windowChoice = -1;
				if (Engine.key(K_LEFT)) {
					windowChoice = 0;
				} else if (Engine.key(K_RIGHT)) {
					windowChoice = 2;
				}
				Engine.resetKeyBuffers();
				if (windowChoice != -1) {
					switch (windowChoice) {
					case 0:
						achievedSum = 1;
						break;
					case 2:
						achievedSum = 2;
						break;
					default:
						break;
					}
					endRound();
				}
				
			break;
			
			
			default:
				
			}
			break;

		case 2:
			switch (subType) {
			// The cards keep flipping back while the result shows.
			case 10://flip numbers
				tickFlippingNumberChallenge();
				break;
			default:
				break;
			}
			break;

		}

	}

	/**
	 * Draws the demonstration in states 0 and 4, and the question with the player's input in
	 * states 1, 2 and 5.
	 */
	public void paintNewGames(Graphics g) {
		
		switch (state) {
		case 0:
		case 4:
			switch (subType) {
			case 0://digits fall
				printDigits(g);
				break;
			case 1://remember the order
				paintFruitBox(g);

				paintTextInfo(g, "");
				break;
			case 2://constellations
				paintTextInfo(g, "");
				animateShape(g);
				removeGuiZone(true);
				break;
			case 3://color order game
				paintTextInfo(g, "");
				paintOrderGame(g);
				removeGuiZone(false);
				break;
			case 4://time fire
				// The note is centred in the setting; the shift binds after the minus, so the gap
				// is halved.
				int notePadY = 24 + (imgSettingHeight - (imgNotePadPiece == null ? 0 : imgNotePadPiece.height) >> 1);
				if (imgNotePadPiece != null) {
					imgNotePadPiece.drawImage(g, (320 - imgNotePadPiece.width >> 1) - 2, notePadY);
				} else {
					paintTelephoneWhiteBox(g);
				}
				paintTextInfo(g, "");
				int digitHeight = FontMgr.charHeight[6];
				// The digits start so the whole number is centred: 4 digits of width 20 start at x
				// 120.
				int digitX = 320 - FontMgr.maxCharWidth[6] * wantedOrder.length >> 1;
				int digitY = notePadY + (imgNotePadPiece != null ? imgNotePadPiece.height >> 1 : 0)
						+ wantedOrder.length * (digitHeight >> 3);
				// digits are drawn rising step by step from left to right
				for (int i = 0; i < wantedOrder.length; i++) {
					// Each digit is drawn a quarter of a digit's height higher than the one
					// before.
					FontMgr.drawString(6, g, wantedOrder[i] + "", digitX + i * FontMgr.maxCharWidth[6],
							digitY - i * (digitHeight / 4), 3);
				}
				break;
			case 5://light show
				paintSpotlight(g);
				paintTextInfo(g, "");
				removeGuiZone(true);
				break;

			case 6://watching the box addition
				paintBoxesFillingUp(g);
				paintTextInfo(g, "");
				break;
			
			case 7://test tubes
				paintTestTubes(g);
				break;
			case 8://fog ufo
				paintUFO(g);
				break;
				
			case 9://flip numbers
				paintFlippingNumbers(g);
				break;
				
			case 10://flip numbers
				paintTxtOverlay(g);
				
				paintFlippingMathsSum(g);
				
				paintFlippingNumbers(g);
				break;	
				
			case 11://switches lightshow
				paintWindows(g);
				
				break;	
				
			case 12:
				paintOverlap(g);
				paintTextInfo(g, "");
				removeGuiZone(true);
				break;
			case 13:
				// The scales appear here only during the count-down.
				if (state==4) {
					paintScales(g);
				}
				
				break;
			case 14:
				paintWindowGame(g);
				
				break;
			case 15:
				paintTextInfo(g, "");
				paintTree(g);
				g.setClip(0,0,320,222);
				break;
			
			}
			break;
		case 1:
		case 2:
		case 5:		
			switch (subType) {
			case 0://digits fall
				printDigits(g);
				break;
			case 1://fruit plate
				DeviceImage currImage = imgOrderLarge[chosenFruit];
				g.setColor(0xffffff);
				int dim=currImage.width+(currImage.width>>1);
				// A white box one and a half times the fruit image, centred on the screen, with
				// the asked fruit inside.
				g.fillRoundRect(320-dim>>1, 222-dim>>1, dim, dim, 8, 8);
				g.setColor(0x848284);
				g.drawRoundRect(320-dim>>1, 222-dim>>1, dim, dim, 8, 8);
				currImage.drawImage(g, 320-currImage.width>>1, (222-dim>>1)+(dim>>1)-(currImage.height>>1));
				// The typed digits follow the question.
				paintTextInfo(g, " " + userNumberString);
				break;
			case 2://rain stars question
			case 5://light
				// The options appear on the key pad once the demonstration ends; at time up before
				// that, the spotlight is still drawn.
				if (finishCycle) {
					imgKeyPad.drawImage(g, 320 - imgKeyPad.width >> 1, 39);
					paintTextInfo(g, "");
					paintSpotlightChallenge(g);
				} else if (state==5&&!finishCycle&&subType==GAME_SUB_TYPE_SPOTLIGHT){
					paintSpotlight(g);
					paintTextInfo(g, "");
					
				}
				
				break;
			case 3://color order game
				paintTextInfo(g, "");
				paintOrderGame(g);
				break;
			case 4://time fire
				// The typed digits are centred in the setting.
				int yPos = 24+(imgSettingHeight>>1);
			
				FontMgr.drawString(13, g, userNumberString, 160,yPos,3);
				// A caret blinks, shown 5 ticks of every 10, just right of the text: with 3 digits
				// of width 20 it is at x 200.
				if (Engine.tick % 10 < 5) {
					g.setColor(0);
					g.fillRect(160+(userNumberString.length()<=0?0:userNumberString.length()*FontMgr.maxCharWidth[13]+FontMgr.maxCharWidth[13]>>1), yPos-(FontMgr.lineHeight[13]>>1), 1, FontMgr.lineHeight[13]);
				}
				break;
			case 6://watching the box addition
				// The boxes are drawn without the removed one.
				paintRemainingBoxes(g);
				paintTextInfo(g, " " + userNumberString);
			
				break;
		
			case 7://test tubes
				paintTestTubes(g);
				paintTextInfo(g, " " + userNumberString);
			
				break;		
	
			case 8://fog ufo
				// The single UFO of the question, at its position.
				sgSprite.paintAnchored(g, 0,0,1);
				paintTextInfo(g, " " + userNumberString);
			
				break;		
			
			case 9://flip numbers
				paintFlippingNumbers(g);
				break;	
				
			case 10://flip numbers
				paintTxtOverlay(g);
				paintFlippingMathsSum(g);
				paintFlippingNumbers(g);
				break;	
				
				case 11://switches lightshow
				
							paintWindows(g);
					
					 paintTextInfo(g, " " + userNumberString);
				break;	
				
			case 12://overlap
				// The key pad with the shape options.
				imgKeyPad.drawImage(g, 320 - imgKeyPad.width >> 1, 39);
				paintTextInfo(g, "");
				paintSpotlightChallenge(g);
				
				break;
				
			case 13://students vs scales
				paintHeavyweight(g);
				paintTextInfo(g, " " + userNumberString);
				break;
				
			case 14://window sequence
				paintWindowGame(g);
				paintTextInfo(g, "");
				break;
				
			case 15://numberanology
				// After the demonstration the leaf colours are shown on the key pad as options.
				if (finishCycle) {
					paintTreeChoices(g);
					paintTextInfo(g, "");
				
				}else {
					paintTextInfo(g, "");
					paintTree(g);
					g.setClip(0,0,320,222);	
				}
			
					break;	
			
			}
			break;
		}
	}

	/**
	 * Writes the equation centred at 160,57, with the hidden part replaced by the typed digits or
	 * by two spaces when nothing is typed.
	 */
	public void printDigits(Graphics g) {
		
	
		String openingBracket = "  ";
		switch (chosenSideToHide) {
		case 0:
			if (userNumberString.length() > 0) {
				openingBracket = userNumberString;
			}
			FontMgr.drawString(3, g, openingBracket + OPERAND_STRING[currentOperand] + ""
					+ currentFactors[1] + "=" + copyOfWantedSum, 160, 57,
					Graphics.HCENTER | Graphics.VCENTER);
			
			break;
		case 1:
			if (userNumberString.length() > 0) {
				openingBracket = userNumberString;
			}
			FontMgr.drawString(3, g, currentFactors[0] + OPERAND_STRING[currentOperand] + ""
					+ openingBracket + "=" + copyOfWantedSum, 160, 57,
					Graphics.HCENTER | Graphics.VCENTER);
			break;

		case 2:
			if (userNumberString.length() > 0) {
				openingBracket = userNumberString;
			}
			FontMgr.drawString(3, g, currentFactors[0] + OPERAND_STRING[currentOperand] + ""
					+ currentFactors[1] + "=" + openingBracket, 160, 57,
					Graphics.HCENTER | Graphics.VCENTER);
			break;

		}
	}

	/**
	 * Draws only the pressed key, from the sprite at its digit index placed in
	 * initCalculationGames; -1 draws nothing.
	 */
	public void paintCalculatorButtons(Graphics g) {
		if (calculatorButtonPressed>=0) {
			sgSpriteArray[calculatorButtonPressed].paintAnchored(g, calculatorButtonPressed, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Loads the outline of the current shape and the outlines of the options; orderIndex,
	 * shapesChosen and numActiveOptions must be set first.
	 */
	public void loadShapes() {
		Vector currentShape=getShapesFromResource("shape"+shapeOrder[orderIndex]+".shp");
		// For every game but shaping up, the shape's outline is scaled four times and moved to
		// chosenShapePos; its last value is left out.
		if (subType!=GAME_SUB_TYPE_SHAPING_UP) {
			shapeUnderSpotlight = new int[currentShape.size()-1];
			for (int i=0;i<(shapeUnderSpotlight.length);i++) {
				shapeUnderSpotlight[i] = Integer.parseInt((String)currentShape.elementAt(i))*4;
			}
			
			for (int i=0;i<shapeUnderSpotlight.length>>1;i++) {
				shapeUnderSpotlight[i*2] += chosenShapePos[0];
				shapeUnderSpotlight[i*2+1] += chosenShapePos[1];
			}
		}
		
		
		// Each option outline is loaded at its raw 24-pixel size and moved into its key pad cell.
		shapeOnKeyPad1=new int[numActiveOptions][];
		shapeWidth=24;
		shapeHeight=24;
		for (int i=0;i<numActiveOptions;i++) {
			currentShape.removeAllElements();
			currentShape=getShapesFromResource("shape"+shapesChosen[i]+".shp");
			shapeOnKeyPad1[i]=new int[currentShape.size()];
			for (int j=0;j<shapeOnKeyPad1[i].length;j++) {
				shapeOnKeyPad1[i][j]= Integer.parseInt((String)currentShape.elementAt(j));
			}
			// keypad_pos turns the option index into the cell it is drawn in.
			setShapeOnKeypad(shapeOnKeyPad1[i], keypad_pos[i]);
		}
	}

	/**
	 * Reads the resource as big-endian 32-bit ints, as DataInputStream does, and stores each as a
	 * decimal string.
	 */
	public Vector getShapesFromResource(String shape) {
		Vector currentShape=new Vector();
		byte[] m_ShapeData=ResourceMaster.getResource(shape);
		final ByteArrayInputStream nBais = new ByteArrayInputStream(
				m_ShapeData);
		final DataInputStream nDis = new DataInputStream(nBais);
		try {
		// reads ints until the end of the data ends the loop with an exception
		while(true){
			int varInt=nDis.readInt();
			currentShape.addElement(""+varInt);
		}
		}catch(Exception e){
			// The end of the data ends the read loop, and the values read so far are returned.
			return currentShape;
		}
	}

    /**
     * Builds the list of shapes used in turn by the spotlight and constellation rounds: easy gets
     * 3 easy, 2 medium and 2 hard shapes; medium 2 easy, all 10 medium and 2 hard; hard 2 easy,
     * all 10 medium and all 5 hard.
     */
    public void initSkyGazingOrder ()
    {
        orderIndex = 0;
        int index, shapeNumber = 0;
        Vector easyShapes = new Vector ();
        Vector mediumShapes = new Vector ();
        Vector hardShapes = new Vector ();
        Vector order = new Vector ();
       
        for (index = 0; index < EASY_SHAPES_LIST.length; index++)
        {
            easyShapes.addElement ("" + EASY_SHAPES_LIST[index]);
        }
        
        for (index = 0; index < MEDIUM_SHAPES_LIST.length; index++)
        {
            mediumShapes.addElement ("" + MEDIUM_SHAPES_LIST[index]);
        }
        
        for (index = 0; index < HARD_SHAPES_LIST.length; index++)
        {
            hardShapes.addElement ("" + HARD_SHAPES_LIST[index]);
        }
        
        int col = 0;
        
        switch (Engine.currentDifficulty)
        {
            // Shapes are drawn from each group without repeats, easy group first, so rounds start
            // with the easier shapes.
            case 0:
                for (index = 0; index < 3; index++)
                {
                    col = Engine.rndPositive (easyShapes.size ());
                    shapeNumber = Integer.parseInt ((String) easyShapes.elementAt (col));
                    order.addElement ("" + shapeNumber);
                    easyShapes.removeElementAt (col);
                }
                for (index = 0; index < 2; index++)
                {
                    col = Engine.rndPositive (mediumShapes.size ());
                    shapeNumber = Integer.parseInt ((String) mediumShapes.elementAt (col));
                    order.addElement ("" + shapeNumber);
                    mediumShapes.removeElementAt (col);
                }
                for (index = 0; index < 2; index++)
                {
                    col = Engine.rndPositive (hardShapes.size ());
                    shapeNumber = Integer.parseInt ((String) hardShapes.elementAt (col));
                    order.addElement ("" + shapeNumber);
                    hardShapes.removeElementAt (col);
                }
                break;

            case 1:
                for (index = 0; index < 2; index++)
                {
                    col = Engine.rndPositive (easyShapes.size ());
                    shapeNumber = Integer.parseInt ((String) easyShapes.elementAt (col));
                    order.addElement ("" + shapeNumber);
                    easyShapes.removeElementAt (col);
                }
                for (index = 0; index < MEDIUM_SHAPES_LIST.length; index++)
                {
                    col = Engine.rndPositive (mediumShapes.size ());
                    shapeNumber = Integer.parseInt ((String) mediumShapes.elementAt (col));
                    order.addElement ("" + shapeNumber);
                    mediumShapes.removeElementAt (col);
                }
                for (index = 0; index < 2; index++)
                {
                    col = Engine.rndPositive (hardShapes.size ());
                    shapeNumber = Integer.parseInt ((String) hardShapes.elementAt (col));
                    order.addElement ("" + shapeNumber);
                    hardShapes.removeElementAt (col);
                }
                break;
            case 2:
                for (index = 0; index < 2; index++)
                {
                    col = Engine.rndPositive (easyShapes.size ());
                    shapeNumber = Integer.parseInt ((String) easyShapes.elementAt (col));
                    order.addElement ("" + shapeNumber);
                    easyShapes.removeElementAt (col);
                }
                for (index = 0; index < MEDIUM_SHAPES_LIST.length; index++)
                {
                    col = Engine.rndPositive (mediumShapes.size ());
                    shapeNumber = Integer.parseInt ((String) mediumShapes.elementAt (col));
                    order.addElement ("" + shapeNumber);
                    mediumShapes.removeElementAt (col);
                }
                for (index = 0; index < HARD_SHAPES_LIST.length; index++)
                {
                    col = Engine.rndPositive (hardShapes.size ());
                    shapeNumber = Integer.parseInt ((String) hardShapes.elementAt (col));
                    order.addElement ("" + shapeNumber);
                    hardShapes.removeElementAt (col);
                }
                break;
        }
       
        // The shape numbers in order; rounds step through them with orderIndex.
        shapeOrder = new int[order.size ()];
        
        for (index = 0; index < shapeOrder.length; index++)
        {
            shapeOrder[index] = Integer.parseInt ((String) order.elementAt (index));
        }
        
    }

    /**
     * Moves the star a step along the current outline segment and records it in the tail.
     */
    public void tickConstellations ()
    {
        // The segment from the current point to the next one.
        int dx = shapeUnderSpotlight[nextPath * 2] - shapeUnderSpotlight[currentPath * 2], //get the change (in pixels) of the x-position
        dy = shapeUnderSpotlight[(nextPath * 2) + 1] - shapeUnderSpotlight[(currentPath * 2) + 1]; //get the change (in pixels) of the y-position
        int xStep = 0, yStep = 0, percentOfDiff;
            
        //convert the x-distance and y-distance to fixed point in order to use the Engine.div method
        if (dx != 0)
        {
            // The step per percent of the segment: a 50-pixel segment gives 0.5 pixels per percent
            // in 8.8 form.
            xStep = Engine.div (dx << 8, 25600);
        }
        
        if (dy != 0)
        {
            yStep = Engine.div (dy << 8, 25600);
        }
        
        // Easy moves 4 percent a tick, a segment in 25 ticks; medium 6, about 17 ticks; hard 8, 13
        // ticks.
        int maxPercent = -1, speed = 0;
        
        switch (Engine.currentDifficulty)
        {
            case 0:
                maxPercent = 100;
                speed = 4;
                break;
            case 1:
                maxPercent = 30;
                speed = 6;
                break;
            case 2:
                maxPercent = 10;
                speed = 8;
                break;
        }
        
        //update what "percent" of the x & y difference we are at
        percent += speed;
        
        // Sets prevX and prevY to a point trailing the star by maxPercent, or to the segment start
        // on easy.
        if (percent > maxPercent + 1)
        {
            //apply the behind path percentage to the saved pre-calculated
            //x & y distances (always keeping the ratio of X-difference to Y-difference the same)

            //if the max percent is 100%, there is no trailing offset
            if (maxPercent == 100)
            {
                percentOfDiff = percent - percent;
            }
            else
            {
                percentOfDiff = (percent - maxPercent);
            }
            int shouldMove = Engine.multiFixed (xStep, percentOfDiff << 8);

            //apply the values to the x & y previous position variables
            prevX = shapeUnderSpotlight[currentPath << 1] + (shouldMove >> 8);
            shouldMove = Engine.multiFixed (yStep, percentOfDiff << 8);
            
            prevY = shapeUnderSpotlight[(currentPath << 1) + 1] + (shouldMove >> 8);
        }
        
        //if we are at 100%, interpolating from one point to another is finished for the moment:
        //set the current progress percentage back to 0 and move on to the next point
        if (percent >= 100)
        {
            // At the end of a segment the star moves on to the next one, wrapping round the
            // outline.
            nextPath++;
            currentPath++;
            maxPathInShape--;
            if (nextPath >= (shapeUnderSpotlight.length >> 1))
            {
                nextPath = 0;
            }
            
            if (currentPath >= shapeUnderSpotlight.length >> 1)
            {
                currentPath = 0;
            }

            // After one pass over every segment the demonstration ends.
            if (maxPathInShape <= 0)
            {
                finishCycle = true;
                return;
            }

            prevX = shapeUnderSpotlight[(currentPath << 1)];
            prevY = shapeUnderSpotlight[(currentPath << 1) + 1];

            percent = 0;
        }
        
        //apply the percentage to the saved pre-calculated x & y distances (always keeping the ratio of X-difference to Y-difference the same)
        int shouldMove = Engine.multiFixed (xStep, percent << 8);
        
        //apply the values to the x & y current position variables
        int curx = (shapeUnderSpotlight[currentPath << 1] + (shouldMove >> 8));
        
        shouldMove = Engine.multiFixed (yStep, percent << 8);
        int cury = (shapeUnderSpotlight[(currentPath << 1) + 1] + (shouldMove >> 8));
        
        // The star's position; animateShape draws it there.
        this.shapesPos[0] = curx;
        this.shapesPos[1] = cury;
    
        //shift the tail points back by one and put the current position at the head
        for (int i = (this.starTail.length >> 1) - 1; i > 0; i--)
        {
            // Moves every tail point back one place and puts the new position at the head.
            this.starTail[i << 1] = this.starTail[(i - 1) << 1];
            this.starTail[(i << 1) + 1] = this.starTail[((i - 1) << 1) + 1];
        }
        this.starTail[0] = curx;
        this.starTail[1] = cury;
    }

    /**
     * Draws the tail as lines between recorded points, skipping any pair with an unfilled -1, then
     * the star centred on its position.
     */
    public void animateShape (Graphics g)
    {
        int index;
        
        g.setColor (0xffffff);
        
        for (index = 0; index < this.starTail.length >> 1; index++)
        {
            if (index + 1 < this.starTail.length >> 1
             && this.starTail[(index << 1)] != -1
             && this.starTail[((index + 1) << 1)] != -1)
            {
                g.drawLine (this.starTail[(index << 1)], (this.starTail[(index << 1) + 1]), this.starTail[((index + 1) << 1)], (this.starTail[((index + 1) << 1) + 1]));
            }
        }
        
        imgOrderSmall[0].drawImage (g, ((this.shapesPos[0]) - (imgOrderSmall[0].width >> 1)), ((this.shapesPos[1]) - (imgOrderSmall[0].height >> 1)));
    }

    /**
     * Moves the points into a key pad cell: right (0), bottom (1), left (2) or top (3), each 28
     * pixels deep, on a pad at y 39 centred on x 160.
     */
    public void setShapeOnKeypad (int[] data_arr, int keypadIndex)
    {
        int yOffsetKeypad = 39;
        switch (keypadIndex)
        {
            // The right cell: a 120-pixel pad puts a 24-pixel shape's left edge at 160 + 60 - 26 -
            // 2 = 192.
            case 0: //right keypad
                for (int i = 0; i < data_arr.length >> 1; i++)
                {
                    //put on the right part horizontally on the keypad
                    data_arr[(i << 1)] += 160 + (imgKeyPad.width >> 1) - ((28 + shapeWidth) >> 1) - 2;
                    
                    //put in the center vertically on the keypad+any offset coming from the keypad
                    data_arr[(i << 1) + 1] += yOffsetKeypad + ((imgKeyPad.height - shapeHeight) >> 1);
                }
                break;
            
            case 1: //bottom keypad
                //set the shape on the bottom part, centered horizontally
                for (int i = 0; i < data_arr.length >> 1; i++)
                {
                    //put in the center horizontally
                    data_arr[(i << 1)] += (320 - shapeWidth) >> 1;
                    
                    //put on the bottom part vertically on the keypad+any offset coming from the keypad
                    data_arr[(i << 1) + 1] += yOffsetKeypad + imgKeyPad.height - ((28 + shapeHeight) >> 1) - 2;
                }
                break;
            
            case 2: //left keypad
                //set the shape on the left part, centered vertically
                for (int i = 0; i < data_arr.length >> 1; i++)
                {
                    //put on the left part horizontally on the keypad
                    data_arr[(i << 1)] += 160 - (imgKeyPad.width >> 1) + ((28 - shapeWidth) >> 1) + 2;
                    
                    //put in the center vertically on the keypad+any offset coming from the keypad
                    data_arr[(i << 1) + 1] += yOffsetKeypad + ((imgKeyPad.height - shapeHeight) >> 1);
                }
                break;
            
            case 3: //top keypad
                //set the shape on the top part, centered horizontally
                for (int i = 0; i < data_arr.length >> 1; i++)
                {
                    //put in the center horizontally
                    data_arr[(i << 1)] += (320 - shapeWidth) >> 1;
                    
                    //put on the top part vertically on the keypad+any offset coming from the keypad
                    data_arr[(i << 1) + 1] += yOffsetKeypad + ((28 - shapeHeight) >> 1) + 2;
                }
                break;
        }
    }

    /**
     * Draws a closed outline: point i joins point i + 1, and the last point joins the first.
     */
    public void drawOutlineShape (Graphics g, int[] arr, int color)
    {
        int temp = 0;
        
        g.setColor (color);
        
        //only draw the outline, connecting the last point back to the first
        for (int index = 0; index < arr.length >> 1; index++)
        {
            if (index == (arr.length >> 1) - 1)
            {
                temp = 0;
            }
            else
            {
                temp++;
            }
            
            g.drawLine (arr[(index << 1)], arr[(index << 1) + 1], arr[(temp << 1)], (arr[(temp << 1) + 1]));
        }
    }

    public void rotateVectorShape (int[][] shape_data, int degrees)
    {
    }

    /**
     * Puts groupIndex in a random empty cell, one with a negative value, and returns whether it
     * did; the grid must have an empty cell.
     */
    public boolean addBox (int groupIndex)
    {
        boolean boxAdded = false;
        
        int x = Engine.rndPositive (gridWidth - 1);
        int y = 0;
        
        if (!boxAdded)
        {
            boolean boxFound = false;
            
            //keep picking random cells until an empty one is found
            while (!boxFound)
            {
                // Draws random cells until an empty one turns up.
                x = Engine.rndPositive (gridWidth);
                y = Engine.rndPositive (gridHeight);

                //check if selected cell is not filled in
                if (gridArray[y][x] < 0)
                {
                    gridArray[y][x] = groupIndex;
                    boxAdded = true;
                    boxFound = true;
                    gridArrayType[y][x] = groupIndex;
                }
            }
        }
        
        if (!boxAdded)
        {
            //loop backwards and find the first available empty box in the column
            for (int loop = gridHeight - 1; loop > 0 && !boxAdded; loop--)
            {
                if (gridArray[loop][x] < 0)
                {
                    gridArray[loop][x] = groupIndex;
                    boxAdded = true;
                    gridArrayType[loop][x] = groupIndex;
                }
            }
        }
        
        // The answer of the search above is always true.
        return boxAdded;
    }

    public void paintUFO (Graphics g)
    {
        int actualHeight = ((gridHeight - 1) * (sgSpriteArray[0].getHeight () + 3));
        int actualWidth = ((gridWidth - 1) * (sgSpriteArray[0].getWidth () + 3));
        int yPos = (imgSettingHeight - actualHeight) >> 1;
        
        
        yPos += 24;
        actualHeight = yPos;
        
        
        int index = 0;
        
        int xPos = (320 - actualWidth) >> 1;
        
        g.setClip ((320 - imgSettingWidth) >> 1, 25, imgSettingWidth, imgSettingHeight);
        
        int varOffset = 0;
        
        for (int row = 0; row < gridHeight; row++)
        {
            for (int col = 0; col < gridWidth; col++)
            {
                if (gridArrayType[row][col] >= 0)
                {
                    int varAmount = Engine.multiFixed (Engine.divideFixed (velocity_array[index] << 8, 65536), gameTicker << 8);
                    int varSine = ((Engine.multiFixed (Engine.divideFixed (velocity_array[index] << 2 << 8, 65536), gameTicker << 3 << 8)) >> 8);
                    int sineOffset = Engine.multiFixed (Engine.sin (varSine), 512);
                    
                    //the left half of the grid drifts left, the right half drifts right
                    switch (Engine.currentDifficulty)
                    {
                        case 0:
                            
                            if (col < (gridWidth >> 1))
                            {
                                varOffset = -varAmount;
                            }
                            else
                            {
                                varOffset = varAmount;
                            }

                            break;
                        case 1:
                            if (col < (gridWidth >> 1))
                            {
                                varOffset = -varAmount;
                            }
                            else
                            {
                                varOffset = varAmount;
                            }
                            break;
                        case 2:
                            if (col < (gridWidth >> 1))
                            {
                                varOffset = -varAmount;
                            }
                            else
                            {
                                varOffset = varAmount;
                            }
                            break;
                    }
                   
                    sgSpriteArray[index].setPosition (xPos
                                                    + (col * (sgSpriteArray[index].getWidth () + 3))
                                                    + (((sgSpriteArray[index].getWidth () + 3) >> 1) - (sgSpriteArray[index].getWidth () >> 1))
                                                    + (varOffset >> 8),
                                                      actualHeight
                                                    + (row * (sgSpriteArray[index].getHeight () + 3))
                                                    + (sineOffset >> 8));
                    sgSpriteArray[index].paint (g, 0, 0);
                    index++;
                }
            }
        }
        g.setClip (0, 0, 320, 222);
    }

    public void tickAllSgSpriteAnimation (int fps)
    {
        //update the sprite's animation
        for (int index = 0; index < sgSpriteArray.length; index++)
        {
                sgSpriteArray[index].tickAnimation (50 - fps);
        }
    }

    public void setSpotlightPos (int x, int y)
    {
        shapesPos[0] = x;
        shapesPos[1] = y;
    }

    public void paintSpotlight (Graphics g)
    {
        g.setClip (0, 0, 320, 222);
        g.setColor (0xffffff);
        g.fillRect (0, PLAY_AREA_Y, 320, 222 - imgTimer.height - PLAY_AREA_Y);
        
        drawOutlineShape (g, shapeUnderSpotlight, 0x000000);
        
        
        g.setColor (0x000000);
        g.setClip (0, PLAY_AREA_Y, 320, PLAY_AREA_HEIGHT);
        
        //cover everything except the spotlight area
        g.fillRect (0, PLAY_AREA_Y, 320, shapesPos[1] - PLAY_AREA_Y);
        g.fillRect (0, shapesPos[1], shapesPos[0], imgOrderSmall[0].height);
        
        g.fillRect (shapesPos[0] + imgOrderSmall[0].width, shapesPos[1], 320 -(shapesPos[0] + imgOrderSmall[0].width), imgOrderSmall[0].height);
        
        g.fillRect (0, shapesPos[1] + imgOrderSmall[0].height, 320, ((222 - imgTimer.height)) - (shapesPos[1] + imgOrderSmall[0].height));
        
        imgOrderSmall[0].drawImage (g, shapesPos[0], shapesPos[1]);
            
        
        g.setClip (0, 0, 320, 222);
    }

    public void lightShow ()
    {
        int x = shapesPos[0], y = shapesPos[1];
        
        int shouldMove;
       
        int xStep = 0, yStep = 0;
        //get the change (in pixels) of the x-position and y-position
        int dx = star_paths[nextPath][0] - star_paths[currentPath][0];
        int dy = star_paths[nextPath][1] - star_paths[currentPath][1];
        
        if (dx != 0)
        {
            xStep = Engine.div (dx << 8, 25600);
        }
        
        if (dy != 0)
        {
            yStep = Engine.div (dy << 8, 25600);
        }
        
        //accelerate up to a maximum velocity
        if (vel < 1792)
        {
            vel += Engine.div (1536, 2560);
        }
        //update what "percent" we are
        percent += vel >> 8;
        
        if (percent >= 100)
        {
            nextPath++;
            currentPath++;
            
            if (nextPath >= star_paths.length)
                nextPath = 0;
            if (currentPath >= star_paths.length)
            {
                currentPath = 0;
                switch (Engine.currentDifficulty)
                {
                    case 1:
                    case 2:
                        //pick a new random order of points for the next round
                        getSpotlightOrder(moveSpotlightOrder);
                        
                        for (int index = 0; index < star_paths.length; index++)
                        {
                            int col = moveSpotlightOrder[index];
                            
                            star_paths[index][0] = shapeUnderSpotlight[(col << 1)] - (imgOrderSmall[0].width >> 1);
                            star_paths[index][1] = shapeUnderSpotlight[(col << 1) + 1] - (imgOrderSmall[0].height >> 1);
                        }
                        break;
                }
            }
            
            prevX = star_paths[currentPath][0];
            prevY = star_paths[currentPath][1];
            
            percent = 0;
            vel = 0;
        }
        
        //apply the percentage to the saved pre-calculated x & y distances (always keeping the ratio of X-difference to Y-difference the same)
        shouldMove = Engine.multiFixed (xStep, percent << 8);
        
        //apply the values to the x & y current position variables
        x = star_paths[currentPath][0] + (shouldMove >> 8);
        shouldMove = Engine.multiFixed (yStep, percent << 8);
        y = star_paths[currentPath][1] + (shouldMove >> 8);
        
        setSpotlightPos (x, y);
    }

    public void getSpotlightOrder (int[] spotlightPathOrder)
    {
        int temp;
        
        //fill in random points, never repeating the previous one
        for (int index = 1; index < spotlightPathOrder.length; index++)
        {
            temp = Engine.rndPositive (shapeUnderSpotlight.length >> 1);
            if (index > 0)
            {
                while (temp == spotlightPathOrder[index - 1])
                    temp = Engine.rndPositive (shapeUnderSpotlight.length >> 1);
            }
    
            spotlightPathOrder[index] = temp;
        }
    }

    public void paintSpotlightChallenge (Graphics g)
    {
        int index;
      
        //loop through all the active keypads
        for (index = 0; index < numActiveOptions; index++)
        {
            drawOutlineShape (g, shapeOnKeyPad1[index], 0x000000);
        }
       
        setKeyPadTouchZone();
    }

    public void setToysOrder (int orderIndex)
    {
        imgToys = new DeviceImage[boxes_order[orderIndex]];
        int loop, temp, loop2;
        int[] temp_order = new int[imgToys.length];
        
        //loop through all the toys
        for (loop = 0; loop < imgToys.length; loop++)
        {
            //get a random number to figure out which toy to select
            temp = Engine.rndPositive (boxes_order.length);
               
            if (loop >= 3)
            {
                int orderAmount = 0;

                //count how many of the last 3 toys match the first of them
                for (loop2 = loop - 3; loop2 < loop && temp_order[loop2] == temp_order[loop - 3]; loop2++)
                {
                    orderAmount++;
                }

                //the last 3 toys are the same
                if (orderAmount == 3)
                {
                    //keep getting a toy that is different from them
                    while (temp == temp_order[loop - 3])
                    {
                        temp = Engine.rndPositive (boxes_order.length);
                    }
                }
            }
            
            temp_order[loop] = temp;
            imgToys[loop] = imgOrderSmall[temp_order[loop]];
        }
    }

    public void tickWatchingTheBox ()
    {
        if (!all_boxes_filled)
        {
            shapesPos[0] = (320 - ((boxes_order.length * shapeWidth) + (boxes_order.length * 2))) >> 1;
            shapesPos[0] += (current_box * shapeWidth) + (current_box * 2) + (shapeWidth >> 1);
            //move the toys
            shapesPos[1] += vel >> 8;
        }
        
        //check if all toys of the current box have been placed
        if (chosenFruitAmount >= imgToys.length && !all_boxes_filled)
        {
            current_box++;
            
            //if last box is filled
            if (current_box >= boxes_order.length)
            {
                all_boxes_filled = true;
                
                sgSprite.startAnimation (0, 1);
            }
            else
            {
                shapesPos[1] = PLAY_AREA_Y - imgOrderSmall[0].height;
                setToysOrder (current_box);
            }
        }
        
        if (all_boxes_filled)
        {
            sgSprite.tickAnimation (50);
            if (sgSprite.animationDone)
            {
                finishCycle = true;
            }
        }
    }

    public void paintBoxesFillingUp (Graphics g)
    {
        //center the row of boxes horizontally
        int startX = (320 - (boxes_order.length * (shapeWidth + 2))) >> 1;
        int y = (222 - shapeHeight) >> 1; //center vertically
        int yc = y + 20;
        
        g.setClip (0, 24, 320, 222 - imgTimer.height);
        chosenFruitAmount = 0;
        for (int i = 0; i < (boxes_order.length); i++)
        {
            if (all_boxes_filled)
            {
                if (i != removedBoxIndex)
                {
                    imgTopCrate[i].drawImage (g, startX + (i * shapeWidth) + (i * 2), yc);
                }
                else
                {
                    sgSprite.paintAnchored (g, startX + (i * shapeWidth) + (i * 2), yc, Graphics.TOP|Graphics.LEFT);
                }
            }
            else
            {
               imgTopCrate[i].drawImage (g, startX + (i * shapeWidth) + (i * 2), yc);
            }
        }
        
        if (!all_boxes_filled)
        {
            for (int i = 0; i < imgToys.length; i++)
            {
                if ((shapesPos[1] - (i * (imgToys[i].height + 3)) < yc + imgTopCrate[0].height))
                {
                    imgToys[i].drawImage (g, shapesPos[0] - (imgToys[i].width >> 1), shapesPos[1] - (i * (imgToys[i].height + 3)));
                }
                else
                {
                    //increment the amount of objects that are currently placed in the crate
                    chosenFruitAmount++;
                }
            }
        }
        
        for (int i = 0; i < (boxes_order.length); i++)
        {
            if (all_boxes_filled)
            {
                if (i != removedBoxIndex)
                {
                    imgBottomCrate[i].drawImage (g, startX + (i * shapeWidth) + (i * 2), yc + imgTopCrate[0].height);
                }
            }
            else
            {
                imgBottomCrate[i].drawImage (g, startX + (i * shapeWidth) + (i * 2), yc + imgTopCrate[0].height);
            }
        }
    }

    public void paintRemainingBoxes(
            Graphics g ) {
        int offsetX = ( 320 - ( boxes_order.length * shapeWidth ) -
                ( boxes_order.length * 2 ) ) >> 1;
        int offsetY = ( ( 222 - shapeHeight ) >> 1 ) + 20;

        for ( int ii = 0; ii < boxes_order.length; ii++ ) {
            if ( ii == removedBoxIndex ) {
                continue;
            }
            imgTopCrate[ii].drawImage( g, offsetX + ( ii * shapeWidth ) +
                    ( ii * 2 ), offsetY );
            imgBottomCrate[ii].drawImage( g, offsetX + ( ii * shapeWidth ) +
                    ( ii * 2 ), offsetY + imgTopCrate[0].height );
        }
    }

    public void tickFruitBox() {
        switch ( Engine.currentDifficulty ) {
            case 2:
                break;
            default:
                return;
        }

        int velMaxValue = Math.min( 48 + ( numGoodResults << 1 ), 100 );
        int velMinValue = 6 + ( numGoodResults >> 1 );

        switch ( Engine.currentDifficulty ) {
            case 2:
                velMinValue = 6 + ( numGoodResults >> 2 );
                break;
            default:
                break;
        }
        if ( vel < ( velMinValue << 8 ) ) {
            vel +=
                    Engine.divideFixed( ( velMaxValue << 8 ), 65536 );
        }

        gridOffSetX += ( shapesPos[0] * ( vel >> 8 ) );
        if ( shapesPos[0] > 0 ) {
            if ( ( gridOffSetX - shapeWidth ) > 320 ) {
                finishCycle = true;
            }
        } else if ( gridOffSetX < ( 0 - shapeWidth * gridWidth ) ) {
            finishCycle = true;
        }
    }

    public void paintFruitBox(
            Graphics g ) {
        /* Clip to the setting area */
        g.setClip( ( ( 320 - imgSettingWidth ) >> 1 ), 24, imgSettingWidth,
                clipHeight );
        for ( int ii = 0; ii < gridHeight; ii++ ) {
            for ( int jj = 0; jj < gridWidth; jj++ ) {
                /* Draw box top */
                imgBoxTop[jj]
                        .drawImage( g, gridOffSetX + ( jj * imgCup[0].width ),
                                gridOffSetY + ( 0 * imgCup[0].height ) -
                                        imgBoxTop[0].height );
                if ( jj == 0 ) {
                    imgCrateTopCorners[0]
                            .drawImage( g, gridOffSetX + ( jj * imgCup[0].width ) -
                                    imgCrateTopCorners[0].width,
                                    gridOffSetY + ( 0 * imgCup[0].height ) -
                                            ( imgBoxTop[0].height << 1 ) +
                                            ( imgBoxTop[0].height >> 1 ) );
                    imgCrateBottomCorners[0]
                            .drawImage( g, gridOffSetX + ( jj * imgCup[0].width ) -
                                    imgCrateBottomCorners[0].width,
                                    gridOffSetY +
                                            ( ( gridHeight - 1 ) * imgCup[0].height ) );
                }
                if ( jj == ( gridWidth - 1 ) ) {
                    imgCrateTopCorners[1]
                            .drawImage( g, gridOffSetX + ( gridWidth * imgCup[0].width ),
                                    gridOffSetY + ( 0 * imgCup[0].height ) -
                                            ( imgBoxTop[0].height << 1 ) +
                                            ( imgBoxTop[0].height >> 1 ) );
                    imgCrateBottomCorners[1]
                            .drawImage( g, gridOffSetX + ( gridWidth * imgCup[0].width ),
                                    gridOffSetY +
                                            ( ( gridHeight - 1 ) * imgCup[0].height ) );
                }
                if ( ( ii > 0 ) && ( ii < gridHeight - 1 ) ) {
                    imgLeft[ii].drawImage( g, gridOffSetX + ( 0 * imgCup[0].width ) -
                            imgLeft[0].width, gridOffSetY + ( ii * imgCup[0].height ) );
                    imgRight[ii].drawImage( g, gridOffSetX + ( gridWidth * imgCup[0].width ),
                            gridOffSetY + ( ii * imgCup[0].height ) );
                }

                /* Draw shape background */
                imgCup[( ii * gridWidth ) + jj]
                        .drawImage( g, gridOffSetX + ( jj * imgCup[0].width ),
                                gridOffSetY + ( ii * imgCup[0].height ) );

                /* Draw box bottom */
                imgBottom[jj]
                        .drawImage( g, gridOffSetX + ( jj * imgCup[0].width ),
                                gridOffSetY + ( gridHeight * imgCup[0].height ) );

                /* Draw shape */
                imgFruits[( ii * gridWidth ) + jj]
                        .drawImage( g, gridOffSetX + ( jj * shapeWidth ),
                                gridOffSetY + ( ii * shapeHeight ) );
            }
        }
        /* Restore clip */
        g.setClip( 0, 0, 320, 222 );
    }

    public void paintTestTubes(
            Graphics g ) {
        int baseXX = 82;
        int pX = baseXX;
        int pY = 46;
        for ( int ii = 0; ii < water_glass_state.length; ii++ ) {
            sgSpriteArray[ii].setPosition( pX, pY );
            sgSpriteArray[ii].paintAnchored( g, 0, 0, Graphics.TOP | Graphics.LEFT );

            pX += shapeWidth + 9;

            /* Start the second row after the sixth tube */
            if ( ii == 5 ) {
                pY = 102;
                pX = baseXX;
            }
        }
    }

    public void setCardsFormation() {
        int gridWidthHeightLength = gridHeight * gridWidth;
        int cardAdjustY = 0;

        int cardOffsetX =
                ( 320 - ( gridWidth * ( shapeWidth + 2 ) ) ) >> 1;
        int cardOffsetY =
                24 + ( ( imgSettingHeight -
                ( gridHeight * ( shapeHeight + 2 ) ) ) >> 1 ) - ( cardAdjustY );

        if ( ( ( gridWidthHeightLength == 6 ) ||
                ( gridWidthHeightLength == 10 ) ) &&
                ( Engine.currentDifficulty != 0 ) &&
                ( subType == GAME_SUB_TYPE_FLIPPING_NUMBERS ) ) {
            /* Triangle formation: each row holds one card more than the row above */
            formationType = 1;
            int rowWidth = 1;
            int sumCount = 0;
            int tmpGridHeight = 0;

            for ( int ii = 0; ii < gridWidthHeightLength; ii++ ) {
                for ( int jj = 0; jj < rowWidth; jj++ ) {
                    sumCount++;
                }
                rowWidth++;

                if ( sumCount == gridWidthHeightLength ) {
                    tmpGridHeight = ii + 1;
                    break;
                }
            }

            gridEdges = new int[tmpGridHeight];
            rowWidth = 1;
            int spriteIndx = 0;
            int colOffsetX = 160;
            cardOffsetY = 24 +
                    ( ( imgSettingHeight -
                    ( tmpGridHeight * ( shapeHeight + 2 ) ) ) >> 1 );
            for ( int kk = 0; kk < tmpGridHeight; kk++ ) {
                cardOffsetX = ( 320 - ( rowWidth * ( shapeWidth + 2 ) ) ) >> 1;
                for ( int jj = 0; jj < rowWidth; jj++ ) {
                    sgSpriteArray[spriteIndx].setPosition(
                            cardOffsetX + ( jj * ( shapeWidth + 2 ) ),
                            cardOffsetY + ( kk * ( shapeHeight + 2 ) ) );
                    spriteIndx++;
                }
                gridEdges[kk] = rowWidth;
                rowWidth++;
            }
            return;
        }
        formationType = 0;
        gridEdges = new int[gridHeight];
        for ( int ii = 0; ii < gridHeight; ii++ ) {
            gridEdges[ii] = gridWidth;
            for ( int jj = 0; jj < gridWidth; jj++ ) {
                sgSpriteArray[( ii * gridWidth ) + jj].setPosition( cardOffsetX +
                        ( jj * ( shapeWidth + 2 ) ), cardOffsetY + ( ii *
                        ( shapeHeight + 2 ) ) );
            }
        }
    }

    public void tickFlippingNumberChallenge() {
        for ( int ii = 0; ii < ( gridHeight * gridWidth ); ii++ ) {
            switch ( cardState1[ii] ) {
                case 2:
                    sgSpriteArray[ii].tickAnimation( 50 );
                    if ( sgSpriteArray[ii].animationDone ) {
                        sgSpriteArray[ii].setFrameSequence( 2 );
                        sgSpriteArray[ii].setFrame( gridArray1[ii] );
                        if ( gridArray1[ii] == wantedSum ) {
                            cardState1[ii] = 1;

                            if ( subType == GAME_SUB_TYPE_FLIPPING_NUMBERS ) {
                                /* User got right result */
                                wantedSum += incrementValue;
                                lastRoundChangeTick++;

                                /* Reduce counter for how many cards are revealed */
                                maxFlipped--;
                            } else {
                                achievedSum = wantedSum;
                                /* Set up user string */
                                userNumberString =
                                        "" + currentFactors[0] +
                                                OPERAND_STRING[currentOperand] + currentFactors[1] +
                                                "=" + wantedSum;
                            }
                        } else {
                            /* Wrong card: count down before flipping it back */
                            cardState1[ii] = 3;
                            achievedSum = -1;
                        }
                    }
                    break;
                case 12:
                    sgSpriteArray[ii].tickAnimation( 50 );
                    if ( sgSpriteArray[ii].animationDone ) {
                        sgSpriteArray[ii].setFrameSequence( 0 );
                        cardState1[ii] = 0;
                        maxFlipped--;
                    }
                    break;
                default:
                    break;
            }
            if ( ( cardState1[ii] >= 3 ) && ( cardState1[ii] < 12 ) ) {
                cardState1[ii]++;

                if ( cardState1[ii] == 12 ) {
                    sgSpriteArray[ii].startAnimation( 1, 1 );
                }
            }
        }
    }

    public void updateCursorPos(
            int button ) {
        int idxOffset = 0;
        int currentRow = 0;
        int rowWidth = 0;

        /*
         * Find the row of the current cardID and its 1-based position in that row
         */
        for ( int ii = 0; ii < gridEdges.length; ii++ ) {
            rowWidth = 0;
            for ( int jj = 0; jj < gridEdges[ii]; jj++ ) {
                idxOffset++;
                if ( idxOffset == ( cardID + 1 ) ) {
                    rowWidth = ( jj + 1 );
                    break;
                }
            }
            if ( idxOffset == ( cardID + 1 ) ) {
                /* We have found the row it belongs to */
                currentRow = ii;
                break;
            }
        }

        switch ( button ) {
            case 0: /* left */
                if ( formationType == 1 ) {
                    if ( gridEdges[currentRow] > 1 ) {
                        if ( ( rowWidth - 1 ) < 1 ) {
                            /* First card of the row, wrap to the row's end */
                            cardID += ( gridEdges[currentRow] - 1 );
                        } else {
                            cardID--;
                        }
                    }
                } else {
                    cardID--;
                    /* Wrap within the row */
                    if ( cardID < ( currentRow * gridWidth ) ) {
                        cardID = ( currentRow * gridWidth ) + ( gridWidth - 1 );
                    }
                }
                break;
            case 1: /* up */
                if ( formationType == 1 ) {
                    if ( ( currentRow - 1 ) >= 0 ) {
                        if ( rowWidth <= ( gridEdges[currentRow] >> 1 ) ) {
                            cardID -= ( gridEdges[currentRow - 1] );
                        } else {
                            cardID -= ( gridEdges[currentRow] );
                        }
                    } else {
                        cardID =
                                ( gridHeight * gridWidth ) -
                                        ( gridEdges[gridEdges.length - 1] );
                    }
                } else {
                    if ( ( cardID - gridEdges[currentRow] ) < 0 ) {
                        cardID =
                                ( gridHeight * gridWidth ) - ( gridEdges[currentRow] ) +
                                        ( rowWidth - 1 );
                    } else {
                        cardID -= ( gridEdges[currentRow] );
                    }
                }
                break;
            case 2: /* right */
                if ( formationType == 1 ) {
                    if ( rowWidth >= gridEdges[currentRow] ) {
                        cardID -= ( gridEdges[currentRow] - 1 );
                    } else {
                        cardID++;
                    }
                } else {
                    cardID++;
                    if ( cardID >= ( currentRow * gridWidth ) + gridWidth ) {
                        cardID = ( currentRow * gridWidth ) + ( 0 );
                    }
                }
                break;
            case 3: /* down */
                if ( formationType == 1 ) {
                    if ( ( currentRow + 1 ) < gridEdges.length ) {
                        if ( rowWidth <= ( gridEdges[currentRow] >> 1 ) ) {
                            cardID += ( gridEdges[currentRow] );
                        } else {
                            cardID += ( gridEdges[currentRow + 1] );
                        }
                    } else {
                        cardID = 0;
                    }
                } else {
                    if ( ( cardID + gridEdges[currentRow] ) >= ( gridWidth * gridHeight ) ) {
                        cardID = rowWidth - 1;
                    } else {
                        cardID += ( gridEdges[currentRow] );
                    }
                }
                break;
        }
    }

    public void paintFlippingNumbers(
            Graphics g ) {
        switch ( state ) {
            case 0:
                break;
            case 1:
                break;
        }

        for ( int ii = 0; ii < ( gridHeight * gridWidth ); ii++ ) {
            sgSpriteArray[ii].paintAnchored( g, 0, 0, Graphics.TOP | Graphics.LEFT );
        }

        switch ( state ) {
            case 0:
                break;
            case 1:
                int cardID = this.cardID;
                int hpX = sgSpriteArray[cardID].getX() + ( shapeWidth >> 1 );
                int hpY = sgSpriteArray[cardID].getY() + ( shapeHeight >> 1 );
                imgHand.drawImage( g, hpX, hpY );
                break;
        }
    }

    public void paintFlippingMathsSum(
            Graphics g ) {
        if ( imgTxtOverlay != null ) {
            FontMgr.drawString( 13, g, userNumberString, 60,
                    displayInfoTextY + 12, 6 );
            return;
        }
        String setString =
                "" + currentFactors[0] + OPERAND_STRING[currentOperand] +
                        currentFactors[1] + "=" + wantedSum;
        FontMgr.drawString( 13, g, userNumberString,
                ( 320 - FontMgr.stringWidth( 13, setString ) ) >> 1,
                displayInfoTextY + 12, 6 );
    }

    public void selectedSquare() {
        if ( maxFlipped >= 2 ) {
            return;
        }

        /* Check what state the selected card is in */
        switch ( cardState1[cardID] ) {
            case 0:
                /* Card is face down, flip it */
                shapesPos[0] = cardID;
                shapesPos[1] = cardID;
                cardState1[cardID] = 2;
                sgSpriteArray[cardID].startAnimation( 0, 1 );
                maxFlipped++;
                break;
        }
    }

    public void setCursor(
            int pID ) {
        switch ( state ) {
            case 0:
                break;
            case 1:
                cardID = pID;
                break;
        }
    }

    public void paintTxtOverlay(
            Graphics g ) {
        if ( imgTxtOverlay != null ) {
            imgTxtOverlay.drawImage( g, 0, 184 );
        }
    }

    public void tickFlippingMathChallenge() {
        switch ( flippingMath_state ) {
            case 0:
                for ( int ii = 0; ii < ( gridHeight * gridWidth ); ii++ ) {
                    sgSpriteArray[ii].tickAnimation( 50 );
                }

                if ( sgSpriteArray[sgSpriteArray.length - 1].animationDone ) {
                    /* Show the card values */
                    for ( int ii = 0; ii < ( gridHeight * gridWidth ); ii++ ) {
                        sgSpriteArray[ii].setFrameSequence( 2 );
                        sgSpriteArray[ii].setFrame( gridArray1[ii] );
                    }

                    /* Set timer running */
                    lastRoundChangeTick++;
                    if ( lastRoundChangeTick == orderDelay ) {
                        flippingMath_state = 1;
                        lastRoundChangeTick = 0;
                    }
                }
                break;
            case 1:
                lastRoundChangeTick++;

                if ( lastRoundChangeTick >= 16 ) {
                    /* Flip all cards back */
                    for ( int ii = 0; ii < ( gridHeight * gridWidth ); ii++ ) {
                        sgSpriteArray[ii].startAnimation( 1, 1 );
                    }
                    flippingMath_state = 2;
                }
                break;
            case 2:
            case 4:
                for ( int ii = 0; ii < ( gridHeight * gridWidth ); ii++ ) {
                    sgSpriteArray[ii].tickAnimation( 50 );
                }

                if ( sgSpriteArray[sgSpriteArray.length - 1].animationDone ) {
                    /* Set back at beginning frame, so we can refill with new values */
                    for ( int ii = 0; ii < ( gridHeight * gridWidth ); ii++ ) {
                        sgSpriteArray[ii].setFrameSequence( 0 );
                    }

                    lastRoundChangeTick = 0;
                    if ( flippingMath_state == 4 ) {
                        flippingMath_state = 0;
                        break;
                    }

                    /* Round is complete */
                    finishCycle = true;
                }
                break;

            case 3:
                lastRoundChangeTick++;

                /* Build up the equation step by step */
                switch ( lastRoundChangeTick ) {
                    case 10:
                        userNumberString = "" + currentFactors[0];
                        break;
                    case 20:
                        userNumberString =
                                "" + currentFactors[0] + OPERAND_STRING[currentOperand];
                        break;
                    case 30:
                        userNumberString =
                                "" + currentFactors[0] + OPERAND_STRING[currentOperand] +
                                        currentFactors[1];
                        break;
                    case 40:
                        userNumberString =
                                "" + currentFactors[0] + OPERAND_STRING[currentOperand] +
                                        currentFactors[1] + "=";
                        break;
                    case 45:
                        flippingMath_state = 0;
                        lastRoundChangeTick = 0;
                        break;
                }
                break;

            case 5:
                lastRoundChangeTick++;

                if ( lastRoundChangeTick >= 8 ) {
                    flippingMath_state = 4;
                }
                break;
        }
    }

    public void paintFlippingMath(
            Graphics g ) {
        shapeWidth = sgSpriteArray[0].getWidth();
        shapeHeight = sgSpriteArray[0].getHeight();

        int shapeStartX =
                ( 320 - ( gridWidth * ( shapeWidth + 2 ) ) ) >> 1;
        int shapeStartY = 30 + shapeHeight;

        for ( int ii = 0; ii < gridHeight; ii++ ) {
            for ( int jj = 0; jj < gridWidth; jj++ ) {
                sgSpriteArray[( ii * gridWidth ) + jj].setPosition( shapeStartX +
                        ( jj * ( shapeWidth + 2 ) ), shapeStartY + ( ii *
                        ( shapeHeight + 2 ) ) );
                sgSpriteArray[( ii * gridWidth ) + jj].paintAnchored( g, 0, 0,
                        Graphics.TOP | Graphics.LEFT );
            }
        }

        /* Paint hand */
        switch ( state ) {
            case 0:
                break;
            case 1:
                int hpX = shapeStartX +
                        ( ( ( cardID % gridWidth ) * ( shapeWidth + 2 ) ) + ( shapeWidth >> 1 ) );
                int hpY = shapeStartY +
                        ( ( ( cardID / gridWidth ) * ( shapeHeight + 2 ) ) + ( shapeHeight >> 1 ) );
                imgHand.drawImage( g, hpX, hpY );
                break;
        }
    }

    public void tickLightSwitches2() {
        /* Count lit windows in the current column */
        int amount = 0;
        for ( int ii = 0; ii < numberOfWindows; ii++ ) {
            if ( gridArray[ii][orderIndex] > 0 ) {
                amount++;
            }
            if ( ii == numberOfWindows - 1 ) {
                if ( ( amount == 0 ) && ( ( orderIndex + 1 ) < windowCapacity ) ) {
                    /* Skip an empty column */
                    orderIndex++;
                }
            }
        }

        if ( amount >= 0 ) {
            /* Alternate between flashing on and delay */
            if ( flashLight ) {
                if ( gameTicker >= orderDelay ) {
                    if ( amountFlashed > 0 ) {
                        for ( int ii = 0; ii < numberOfWindows; ii++ ) {
                            if ( gridArray[ii][orderIndex] != 0 ) {
                                amountFlashed--;
                            }
                        }
                    }
                    if ( amountFlashed <= 0 ) {
                        lightsOffDelay = 10;
                        amountFlashed = 0;
                    }
                    orderIndex++;
                    if ( orderIndex >= windowCapacity ) {
                        orderIndex = windowCapacity - 1;
                    }
                    gameTicker = 0;
                    flashLight = false;
                }
            } else {
                if ( gameTicker >= lightsOffDelay ) {
                    /* Are we done flashing? */
                    if ( amountFlashed == 0 ) {
                        /* Reset all values in grid array to 0 to restart */
                        for ( int ii = 0; ii < numberOfWindows; ii++ ) {
                            for ( int jj = 0; jj < windowCapacity; jj++ ) {
                                gridArray[ii][jj] = 0;
                            }
                        }
                        finishCycle = true;
                        return;
                    }
                    flashLight = true;
                    gameTicker = 0;
                }
            }
        }
    }

    public void paintWindows(
            Graphics g ) {
        shapeWidth = imgWindows[0].width;
        shapeHeight = imgWindows[0].height;
        int cardOffsetX = ( 320 - ( 4 * shapeWidth ) ) >> 1;
        int cardOffsetY = 54;

        int windowColumn = 0, windowRow = 0;
        int windowsPerRow = 4;

        for ( int ii = 0; ii < numberOfWindows; ii++ ) {
            /* Lit window images follow the unlit ones at an offset of 5 */
            if ( ( gridArray[ii][orderIndex] != 0 ) && ( flashLight ) ) {
                imgWindows[ii] =
                        imgOrder[gridArrayType[ii][0] + 5];
            } else {
                imgWindows[ii] = imgOrder[gridArrayType[ii][0]];
            }
            imgWindows[ii].drawImage( g, cardOffsetX + ( windowColumn * shapeWidth ),
                    cardOffsetY + ( windowRow * ( shapeHeight + 5 ) ) );

            windowColumn += 1;
            if ( windowColumn >= windowsPerRow ) {
                windowColumn = 0;
                windowRow++;
            }
        }
    }

    public boolean addLightToList2(
            int id ) {
        boolean added = false;
        boolean finished = false;
        while ( !finished ) {
            boolean ok = false;

            /* Find open spot to insert new target */
            int emptySpot = -1;
            int sum = 0;
            /* First, set which window we should use */
            int windowIndx = Engine.rndPositive( numberOfWindows );
            int numToFill = 1 + Engine.rndPositive( maxWindowsShownAtOnce );

            for ( int jj = 0; jj < windowCapacity; jj++ ) {
                sum = 0;
                for ( int ii = 0; ii < numberOfWindows; ii++ ) {
                    if ( gridArray[ii][jj] > 0 ) {
                        /* This window is already lit in this column */
                        sum++;
                    }
                }
                if ( sum < numToFill ) {
                    /* Column has room for another light */
                    ok = true;
                    emptySpot = jj;
                    break;
                }
            }

            if ( ok ) {
                for ( int ii = 0; ii < windowCapacity; ii++ ) {
                    if ( ( gridArray[windowIndx][ii] == 0 ) && ( ii == emptySpot ) ) {
                        gridArray[windowIndx][ii] = 1;
                        finished = true;
                        added = true;
                        break;
                    }
                }
            }
        }
        return added;
    }

public void tickOverlap() {

    int centreLeft = (320 - imgSettingWidth) >> 1;
    for (int idx = 0; idx
            < shapeOrder.length; idx++) {
        // update position
        shapesPos[idx << 1] += shapesVectors[idx << 1];
        shapesPos[(idx << 1) + 1] += shapesVectors[(idx << 1) + 1];

        // x-axis.
        if (((shapesPos[idx << 1] + shapesVectors[idx << 1]) >> 8) + shapeWidth >= centreLeft + imgSettingWidth) {
            shapesPos[idx << 1] = (centreLeft + imgSettingWidth - shapeWidth - 1) << 8;
            shapesVectors[idx << 1] = -shapesVectors[idx << 1];
        } else if (((shapesPos[idx << 1] - shapesVectors[idx << 1]) >> 8) <= centreLeft) {
            shapesPos[idx << 1] = (centreLeft + 1) << 8;
            shapesVectors[idx << 1] = -shapesVectors[idx << 1];
        }

        // y-axis.
        if (((shapesPos[(idx << 1) + 1] - shapesVectors[(idx << 1) + 1]) >> 8) <= 24) {
            shapesPos[(idx << 1) + 1] = (24 + 1) << 8;
            shapesVectors[(idx << 1) + 1] = -shapesVectors[(idx << 1) + 1];
        }

        else if (((shapesPos[(idx << 1) + 1] + shapesVectors[(idx << 1) + 1]) >> 8) + shapeHeight
                >= 24 + imgSettingHeight - speechBubbleHeight) {
            shapesPos[(idx << 1) + 1]
                    = (24 + imgSettingHeight - speechBubbleHeight - shapeHeight - 1) << 8;
            shapesVectors[(idx << 1) + 1] = -shapesVectors[(idx << 1) + 1];
        }

    } // end for idx

} // end tickOverlap().

public void paintOverlap(Graphics g) {
   for (int idx = 0; idx
            < shapeOrder.length; idx++) {
        // place polygon
        int x[] = new int[shapesXYPos[idx].length >> 1];
        int y[] = new int[shapesXYPos[idx].length >> 1];
        int pol[] = new int[shapesXYPos[idx].length];
        for (int jdx = 0; jdx
                < x.length; jdx++) {
            x[jdx] = shapesXYPos[idx][jdx << 1] + (shapesPos[idx << 1] >> 8);

            y[jdx] = shapesXYPos[idx][(jdx << 1) + 1] + (shapesPos[(idx << 1) + 1] >> 8);
        }
        g.setColor(this.shapeFillColour[idx]);
        DevicePolygon.fillPolygon(g, x, 0, y, 0);

        // paint the white outline three times, shifted by one pixel.
        for (int jdx = 0; jdx < pol.length >> 1; jdx++) {
            pol[jdx << 1] = x[jdx] - 1;
            pol[(jdx << 1) + 1] = y[jdx];
        }
        drawOutlineShape(g, pol, 0xFFFFFF);

        for (int jdx = 0; jdx < pol.length >> 1; jdx++) {
            pol[jdx << 1] = x[jdx];
            pol[(jdx << 1) + 1] = y[jdx];
        }
        drawOutlineShape(g, pol, 0xFFFFFF);

        for (int jdx = 0; jdx < pol.length >> 1; jdx++) {
            pol[jdx << 1] = x[jdx] - 1;
            pol[(jdx << 1) + 1] = y[jdx] + 1;
        }
        drawOutlineShape(g, pol, 0xFFFFFF);

    }

} // end paintOverlap().

public void resizePolygon(int[] pol, int wantedWidth, int wantedHeight) {
    // calculate X and Y amounts as fixed fractions.
    int xScale = Engine.divideFixed(wantedWidth << 8, shapeWidth << 8);
    int yScale = Engine.divideFixed(wantedHeight << 8, shapeHeight << 8);

    for (int idx = 0; idx < pol.length >> 1; idx++) {
        // scale each point by the fixed fractions.

        // x and y
        int x = Engine.multiFixed(xScale, pol[idx << 1] << 8);
        int y = Engine.multiFixed(yScale, pol[(idx << 1) + 1] << 8);

        pol[idx << 1] = x >> 8;
        pol[(idx << 1) + 1] = y >> 8;
    } // end for idx.

} // end resizePolygon().

/**
 * Puts the achieved sum into the first blank slot of the current plate,
 * totals both trays and tilts the scales toward the heavier side.
 */
public void tickHeavyweight() {

    int rightTotal = 0;
    int leftTotal = 0;

    int index = -1; // blank
    if (achievedSum > 0) {
        for (int idx = 0; idx
                < scaleTrays[currentPlate].length; idx++) {

            // search for blank
            if (scaleTrays[currentPlate][idx] == -1) {
                index = idx; // but remember its place
                scaleTrays[currentPlate][idx] = achievedSum;
                break;
            } // end if
        } // end for plate
    }

    for (int idx = 0; idx
            < scaleTrays[0].length; idx++) {
        if (scaleTrays[0][idx] > 0) {
            leftTotal += scaleTrays[0][idx];
        }
    }

    for (int idx = 0; idx
            < scaleTrays[1].length; idx++) {
        if (scaleTrays[1][idx] > 0) {
            rightTotal += scaleTrays[1][idx];
        }
    }
    

    if (leftTotal == rightTotal) {
        sgSprite.setFrame(0);
    } else if (leftTotal > rightTotal) {
        sgSprite.setFrame(1);
    } else if (leftTotal < rightTotal) {
        sgSprite.setFrame(2);
    }

    if (achievedSum > 0) {
        scaleTrays[currentPlate][index] = -1; // blank
    }
    
} // end tickHeavyweight().

private void testFill(int sum, int extra, int[] arr) {
    // copy the seed
    int s = sum;
    // loop though all array elements
    for (int idx = 0; idx
            < arr.length; idx++) {
        if (idx == arr.length - 1) {
            arr[idx] = s;
            s -= s;
        } // if
        else {

            // random int between 1 and seed amount
            int random = 1 + Engine.rndPositive(sum - 1);
            // only take it while the remainder stays positive
            if (s - random > 0) {
                s -= random;
                arr[idx] = random;
            } // end if
        } // end else
    } // end for idx
} // end testFill().

public void paintScales(Graphics g) {
    sgSprite.paintAnchored(g, 0, 0, Graphics.TOP | Graphics.HCENTER);
} // end paintScales().

public void paintHeavyweight(Graphics g) {
    System.out.println("1");
    paintScales(g);
    
    System.out.println("2");

    weightsWidth = 3 * weightsBronze[0].width;
    System.out.println("3");
    weightsHeight = weightsBronze[0].height;
    System.out.println("4");

    int sprite0Y, sprite1Y;

    System.out.println("**" + 3 + "***" + 1);
    System.out.println(sgSprite.layerImageY.length);
    System.out.println("5");
    
    sprite0Y = sgSprite.layerImageY[sgSprite.getFrame()][3]
            + 107 + (sgSprite.getHeight() >> 1)
            + (weightsHeight >> 1) - 1;

    System.out.println("6");
    paintTrayAndWeight(g, 0, sprite0Y, 3);
    System.out.println("7");

    sprite1Y = sgSprite.layerImageY[sgSprite.getFrame()][1]
            + 107 + (sgSprite.getHeight() >> 1)
            + (weightsHeight >> 1) - 1;
   System.out.println("8");
    paintTrayAndWeight(g, 1, sprite1Y, 1);
   System.out.println("9");

} // end paintHeavyweight().

public void paintTrayAndWeight(Graphics g, int trayIndex, int posY, int pos) {
    int nCount = 0, nOnlyWeightInStack = 0; // used to know when and how to stack
    // weights.
    for (int idx = 0; idx
            < scaleTrays[trayIndex].length; idx++) {
        int total = scaleTrays[trayIndex][idx];

        // -1 marks the blank slot, which is drawn with the wanted sum.
        boolean blank = false;
        if (scaleTrays[trayIndex][idx] == -1) {
            total = wantedSum;
            blank = true;
        } // end if

        if (total > 0) { // don't draw for 0.
            if (idx == scaleTrays[trayIndex].length - 1
                    && nCount == 0) {
                nOnlyWeightInStack = 1;
            } // end if
            else if (idx + 1 < scaleTrays[trayIndex].length
                    && nCount == 0
                    && total > 0
                    && scaleTrays[trayIndex][idx + 1] == 0) {
                nOnlyWeightInStack = 1;
            } // end else if

            if (total < 10 && nOnlyWeightInStack == 0) {
                if (total > 0 && total < 10) {
                    // small weights sit two to a row.
                    drawWeightBar(g, total,
                            (320 / 2) + sgSprite.layerImageX[sgSprite.getFrame()][pos]
                            + (trayWidth - (2 * weightsWidth) >> 1)
                            + (weightsWidth >> 1) + nCount * (weightsWidth),
                            posY + 0,
                            blank);

                    ++nCount;
                    if (nCount >= 2) {
                        nCount = 0;
                        posY -= weightsHeight;
                    } // end if
                } // end (total > 0 && total < 10)
            } // end if
            else if (total > 0) {
                // Weights of 10 or more take a whole row each, centred on the tray, above a row
                // that a small weight has started.
                if (nCount != 0) {
                    nCount = 0;
                    posY -= weightsHeight;
                } // end if
                drawWeightBar(g, total,
                        (320 / 2)
                        + sgSprite.layerImageX[sgSprite.getFrame()][pos]
                        + (trayWidth >> 1),
                        posY + 0,
                        blank);

                // weights stack upwards
                posY -= weightsHeight;
            } // end else
        } // end if (total > 0)

    } // end for idx
} // end paintTrayAndWeight().

/**
 * Draws one weight bar, its colour chosen by the range of the weight, with
 * its number centred on it.
 */
public void drawWeightBar(Graphics g, int roundWeight,
        int x, int y, boolean blank) {

    int amountToDraw = 1; // default red

    int font =LARGE_BAR_NUMBER_FONT_RED; // default red font
    DeviceImage array[] = weightsRed; // default
    int bar_height = weightsBronze[0].height;

    if (roundWeight >= 10 && roundWeight < 20) {
        array = weightsBronze;
        amountToDraw = 3;
        font = LARGE_BAR_NUMBER_FONT_BRONZE;

    } else if (roundWeight >= 20 && roundWeight < 30) {
        array = weightsSilver;
        amountToDraw = 3;
        font = LARGE_BAR_NUMBER_FONT_SILVER;

    } else if (roundWeight >= 30 && roundWeight < 100) {
        array = weightsGold;
        amountToDraw = 4;
        font = LARGE_BAR_NUMBER_FONT_GOLD;

    } // end else if
    if (Device.FONT_TYPE[7] != 0) {
        font = SMALL_NUMBER_FONT_BLACK;
    }

    final int totalWidth
            = (array[0].width * 2) + (amountToDraw * array[0].width);

    // draw the bar images only in these states; the number is drawn always
    if (state == 1 || state == 2 || state == 5) {

        x = x - (totalWidth >> 1);
        // first one
        array[0].drawImage(g, (0 * (weightsBronze[0].width)) + x,
                y);
        for (int idx = 0; idx
                < amountToDraw; idx++) {

            array[1].drawImage(g,
                    ((1 + idx) * (weightsBronze[0].width)) + x,
                    y);
        } // end for idx
        array[2].drawImage(g,
                ((1 + amountToDraw) * (weightsBronze[0].width)) + x,
                y);

    } // end if

    String lineToDraw = "" + roundWeight;
    if (blank) {
        lineToDraw = ""; // blank
    } // end if

    if (state == 2 && blank) {
        lineToDraw = "" + achievedSum;
    } else if (state == 1 && blank && achievedSum > 0) {

        lineToDraw = "" + achievedSum;
    } // end else if

    FontMgr.drawString(font, g, lineToDraw, x + (totalWidth >> 1),
            y + ((bar_height - FontMgr.lineHeight[font]) >> 1), Graphics.TOP | Graphics.HCENTER);

} // end drawWeightBar().

// ///////////////////////////////////////////////////////////////////////////
//
// WINDOWS
//
// ///////////////////////////////////////////////////////////////////////////

public void tickWindowGame() {

    boolean close[] = new boolean[2];

    for (int idx = 0; idx
            < close.length; idx++) {
        close[idx] = false;
    } // end for close

    int speed = 0;
    switch (Engine.currentDifficulty) {
        case 0:
            speed = 149 * 256;
            break;

        case 1:
        case 2:
            speed = 170 * 256;
            break;
    }

    final int maxSpeed = 200 * 256;
    speed = (speed < maxSpeed ? speed : maxSpeed);
    //---------------------------------------------
    //              OPENCLOSE(BLIND)
    //---------------------------------------------

    // animateWindow 2 runs every window, otherwise only that one
    for (int wdx = (animateWindow == 2 ? 0
            : animateWindow); wdx
            < (animateWindow == 2 ? windowState.length
            : animateWindow + 1); wdx++) {
        if (windowShowFaceIndex[wdx]
                < windowsOrder[wdx].length) // if < face would be blank
        {

            switch (windowState[wdx]) {
                case 0: // start
                {
                    curtainWidth[wdx] = 0;

                    windowState[wdx] = 1;
                    sgBlinds[wdx].startAnimation(0, 1); // open
                    break;

                } // end case 0
                case 1: // open
                {
                    curtainWidth[wdx] += 1 * 256;
                    sgBlinds[wdx].tickAnimation(speed >> 8);
                    if (sgBlinds[wdx].animationDone) {
                        sgBlinds[wdx].startAnimation(1, 1); // close
                        windowState[wdx] = 3;
                    } // end if
                    break;

                } // end case 1
                case 2: // close
                {
                    sgBlinds[wdx].tickAnimation(speed >> 8); // close

                    if (sgBlinds[wdx].animationDone) {
                        windowState[wdx] = 0;

                        if (windowShowFaceIndex[wdx] < windowsOrder[wdx].length) // if < face would be blank
                        {
                            windowShowFaceIndex[wdx]++;
                        } // end if

                        if (windowShowFaceIndex[wdx]
                                >= windowsOrder[wdx].length) {
                            close[wdx] = true;

                            switch (animateWindow) {
                                case 0:
                                    animateWindow = 1;
                                    break;
                                case 1:
                                    animateWindow = 0;
                                    break;
                            } // end switch
                            windowState[wdx] = 0;

                        } // end if
                    } // end animation done
                    break;
                } // end case 2
                case 3:
                {
                    windowState[wdx] = 2;
                    curtainWidth[wdx] = 0;
                    break;
                } // end case 3
            } // end switch windowState[]
        } // end if
    }


    // retest all again
    finishCycle = false;
    int counter = 0;
    for (int wdx = 0; wdx
            < windowState.length; wdx++) {
        if (windowShowFaceIndex[wdx]
                >= windowsOrder[wdx].length) {
            counter++;
        } // end if
    } // end for wdx

    if (counter == windowsOrder.length) {
        finishCycle = true;
    } // end if

} // end tickWindowGame().

public void paintWindowGame(Graphics g) {
    final int boxStartX = 72, boxStartY = 84, border = 53;
    //------------------------
    //          FACES
    //------------------------

    for (int wdx = 0; wdx
            < windowsOrder.length; wdx++) {
        if (windowShowFaceIndex[wdx]
                < windowsOrder[wdx].length) // if < face would be blank
        {
            if (windowsOrder[wdx][windowShowFaceIndex[wdx]] != 0) {
                if (windowsOrder[wdx][windowShowFaceIndex[wdx]] < 0
                        && profileImage != null) // negative values pick a profile face
                {
                    final int faceIndex = Math.abs(windowsOrder[wdx][windowShowFaceIndex[wdx]]) - 1;

                    System.out.println("face = " + faceIndex);
                    profileImage[faceIndex].drawImageScaled(g,
                            boxStartX + (wdx * (windowWidth + border)),
                            boxStartY);

                } // end if
                else {

                    sgSpriteArray[wdx].setPosition(boxStartX
                            + (wdx * (windowWidth + border))
                            + (windowWidth >> 1), boxStartY + (windowHeight >> 1));
                    sgSpriteArray[wdx].paintAnchored(g,
                            windowsOrder[wdx][windowShowFaceIndex[wdx]] - 1, 0, 0, Graphics.HCENTER | Graphics.VCENTER);
                } // end else
            } // end if


        } // end if

        sgBlinds[wdx].setPosition(boxStartX + ((wdx * (windowWidth + border))
                + (windowWidth >> 1)),
                boxStartY + (windowHeight >> 1));
        sgBlinds[wdx].paintAnchored(g, 0, 0, Graphics.HCENTER | Graphics.VCENTER);

    } // end for wdx


    //-----------------------------------------
    //            LEFT or RIGHT ARROW
    //-----------------------------------------

    final int xLeft = (boxStartX
            + (windowWidth >> 1)) - (orderArrows[0].width >> 1),
            xRight = (boxStartX + windowWidth + border + (windowWidth >> 1))
            - (orderArrows[0].width >> 1),
            y = boxStartY + windowHeight + orderArrows[0].height - 120;
    if (state != 0) {

        if (achievedSum == 1) {
            orderArrows[0].drawImage(g, xLeft, y);
        } else if (achievedSum == 2) {
            orderArrows[1].drawImage(g, xRight, y);
        } else {
            orderArrows[0].drawImage(g, xLeft, y);
            orderArrows[1].drawImage(g, xRight, y);
        } // end else
    } // end if
} // end paintWindowGame().

// ////////////////////////////////////////////////////////////////////////////////
//
// TREE
//
// ////////////////////////////////////////////////////////////////////////////////

public void tickTree() {
    final int massInKgs = 3;
    for (int idx = 0; idx
            < numLeaves; idx++) {
        // speed of the sway oscillation
        int speed = 768;

        final int left_right = Engine.multiFixed(velocity_array[idx << 1],
                Engine.sin(Engine.multiFixed(gameTicker << 8, speed) >> 8) << 8);

        int force = 0;

        shapesVectors[idx << 1] = left_right;

        shapesVectors[(idx << 1) + 1] += (
                velocity_array[(idx << 1) + 1])
                + (force << 8);

        // reduce the ratio/speed in which they sway as time passes
        if (gameTicker % 30 == 0) {

            if (velocity_array[idx << 1] > Engine.divideFixed(massInKgs, 256)) {
                velocity_array[idx << 1] -= Engine.divideFixed(1, 256);
            } // end if
            else if (velocity_array[idx << 1] < -Engine.divideFixed(massInKgs, 256)) {
                velocity_array[idx << 1] += Engine.divideFixed(1, 256);
            } // end if

        } // end if

        //--------------------------
        //          SPRITE
        //--------------------------

        sgSpriteArray[idx].setPosition(
                (shapesPos[idx << 1] + (shapesVectors[idx << 1] >> 8)),
                (shapesPos[(idx << 1) + 1] + (shapesVectors[(idx << 1) + 1] >> 8)));
        sgSpriteArray[idx].tickAnimation(50 + (force >> 8));

    }// end for idx
} // end tickTree().

public void paintTree(Graphics gr) {

    final boolean lineDraw = false;
    if (lineDraw) {
        gr.setColor(0xFF0000); // use RED
        gr.drawRect((320 - imgSettingWidth) >> 1, 24,
                imgSettingWidth, clipHeight);
        System.out.println("GW.paintTree(): clipHeight = " + clipHeight);

    } // end if

    else {
        gr.setClip(((320 - imgSettingWidth) >> 1),
                25, imgSettingWidth, clipHeight);

    } // end else

    for (int idx = 0; idx
            < numLeaves; idx++) {

        sgSpriteArray[idx].paintAnchored(gr, 0, 0, Graphics.HCENTER | Graphics.VCENTER);

    } // end for

} // end paintTree().

public void paintTreeChoices(Graphics g) {
    final int yPos = 39;

    System.out.println(imgKeyPad.width);
    imgKeyPad.drawImage(g, (320) - imgKeyPad.width >> 1, yPos);

    // left
    sgSpriteArray[0].setFrameSequence(0);
    sgSpriteArray[0].setPosition(
            (320 >> 1) - (imgKeyPad.width >> 1) + 14 + 2,
            yPos + (imgKeyPad.height >> 1));
    sgSpriteArray[0].paintAnchored(g, 0, 0, Graphics.HCENTER | Graphics.VCENTER);

    // right
    sgSpriteArray[1].setFrameSequence(0);
    sgSpriteArray[1].setPosition(
            (320 >> 1) + (imgKeyPad.width >> 1) - 14 - 2,
            yPos + (imgKeyPad.height >> 1));
    sgSpriteArray[1].paintAnchored(g, 0, 0, Graphics.HCENTER | Graphics.VCENTER);

    if (leaves_list.length >= 3) {
        sgSpriteArray[2].setFrameSequence(0);
        sgSpriteArray[2].setPosition((320 >> 1),
                yPos + 14 + 2);
        sgSpriteArray[2].paintAnchored(g, 0, 0, Graphics.HCENTER | Graphics.VCENTER);
    } // end if

    if (leaves_list.length >= 4) {
        sgSpriteArray[3].setFrameSequence(0);
        sgSpriteArray[3].setPosition(320 >> 1,
                yPos + imgKeyPad.height - 14 - 2);
        sgSpriteArray[3].paintAnchored(g, 0, 0, Graphics.HCENTER | Graphics.VCENTER);
    } // end if

    setKeyPadTouchZone();
} // end paintTreeChoices().

public void paintTelephoneWhiteBox(Graphics g) {

    g.setColor(0xFFFFFF); // use white

    final int boxW = 50 + (wantedOrder.length * 5);

    g.fillRoundRect((320 - boxW) >> 1,
            24 + ((imgSettingHeight - boxW) >> 1),
            boxW, boxW, 8, 8);
    g.setColor(0x848284);
    g.drawRoundRect((320 - boxW) >> 1,
            24 + ((imgSettingHeight - boxW) >> 1),
            boxW, boxW, 8, 8);

} // end paintTelephoneWhiteBox().

public void removeGuiZone(boolean render) {

}

public void setKeyPadTouchZone() {
}

public void paintTouchNumberKeyPad(Graphics g) {
}

public void initTouchNumberKeyPadBoxes() {
}
}
