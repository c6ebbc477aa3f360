import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds the per-sub-type lookup tables and the state of the running game. Many fields are static
 * and so shared by every instance.
 */
public class GameWorld implements Constants {

    /** Sudoku control mode */
    public static final int SUDOKU_CONTROL_MODE_JOYPAD = 1;
    public static final int SUDOKU_CONTROL_MODE_NOJOYPAD = 2;
    /**
     * Mutable and static, so a change of control mode applies everywhere until it is set again. It
     * starts in joypad mode.
     */
    public static int SUDOKU_CONTROL_MODE = SUDOKU_CONTROL_MODE_JOYPAD;

    /**
     * Kept apart from the values 0 to 3 that GAME_TYPES uses for the ordinary games.
     */
    public static final int GAME_TYPE_GRID = 5;
    public static final int GAME_TYPE_ORDER = 8;
    // individual game sub types
    public static final int GAME_SUB_TYPE_MISSING_NUMBERS = 0;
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

    public static final int GAME_CATEGORY_OBSERVATION = 0;
    public static final int GAME_CATEGORY_NEW_MEMORY = 1;
    public static final int GAME_CATEGORY_NEW_CALCULATION = 2;
    public static final int GAME_CATEGORY_REASONING = 3;
    /**
     * Jumps to 7 after reasoning at 3; the values 4 to 6 are not named here.
     */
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
     * One row per sub type, in sub type order, and one column per difficulty indexed by EASY,
     * MEDIUM and HARD. A new sub type needs a row here and in every other per-sub-type table, and
     * NUM_GAMES must match the row count.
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
     * Entry i always equals i, so looking a sub type up here returns it unchanged.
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
     * Indexed by sub type, like GAME_TYPES. For sub types 0 to 15 the category equals the game
     * type. The two grid games use GAME_CATEGORY_LOGIC (7) where GAME_TYPES holds GAME_TYPE_GRID
     * (5).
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
     * Null until assigned. Nothing in this class fills it or the other static name arrays below.
     */
    public static String[] GAME_NAMES;

    /**
     * Each row holds the four games of one category, and the row index equals that category value:
     * row 0 is all observation, 1 memory, 2 calculation, 3 reasoning. Sudoku and crosspix, the
     * bonus games, appear in no row.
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
     * Must equal the length of GAME_BENCHMARK, SUB_GAME_TYPES, GAME_CATEGORIES and GAME_TYPES,
     * which are all indexed by sub type 0 to 17.
     */
    public static final int NUM_GAMES = 18;
    /**
     * Must also equal the length of BONUS_GAMES, which holds two entries.
     */
    public static final int NUM_BONUS_GAMES = 2;  // set this to the number of bonus games that are available

    public static String[] CATEGORY_NAMES;

    public static String[] NEW_CATEGORY_NAMES;

    public static String[] GAME_TYPE_DESCRIPTIONS;

    public static String[] BONUS_NAMES;

    public static String[] MEDAL_NAMES;

    /**
     * Game variables
     */
    private Engine engine;
    /**
     * Static, unlike the other images, so these two are shared by all instances.
     */
    public static DeviceImage imgSliderCamera;
    public static DeviceImage imgSliderCameraUse;
    public DeviceImage imgResult[];
    public DeviceImage[] imgCountDown;
    public DeviceImage imgTimeUp;
    public DeviceImage imgMedals[];
    public DeviceImage imgHand;
    public DeviceImage imgSetting;
    public DeviceImage imgTimer;
    public DeviceImage imgPreview;
    public DeviceImage imgTxtOverlay;
    public DeviceImage activitySummary;
    public DeviceImage imgCountDownSpeachBubble;
    public DeviceImage imgTimerBar;
    public DeviceImage imgRound;
    public DeviceImage imgKeyPad;

    public DeviceImage[] orderArrows;
    public int type;
    public int subType;
    public int toolTips;
    public int lastRoundChangeTick;
    public int numGoodResults;
    public int numBadResults;
    public int currentRound;
    public boolean roundResult;
    /**
     * Static, so every GameWorld instance reads and writes the same state.
     */
    public static int state;
    public int userNumberIndex;
    public int roundTime;
    public int totalRoundTime;
    public int gameTick;
    public String userNumbers[];
    public String userNumberString;
    public String userInputString;

    /**
     * Static like state, so it is shared by all instances.
     */
    public static boolean isBonusGame;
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
    public String the_number;

    private SGSprite sgSprite;
    private SGSprite sudokuCursor;
    private SGSprite sgWindowBlinds;

    private SGSprite[] sgSpriteArray;
    private SGSprite[] sgBlinds;
    private SGSprite[] sgLeaves;

    //flipping numbers number maintainence
    public int maxFlipped;
    public int countDownImgTracker;

    public DeviceImage weightsBronze[], weightsRed[], weightsSilver[], weightsGold[];
    public static int roundIndicatorY;

    private int photoAmount;

    private int displayInfoTextY;   // this is to hold the y value of the text in the info screen

    private int speachBubbleHeight;   // this is used for the scaling of the speach bubble
    private int screenCentreY;
    private int professorSlideInX; // the professor moves into the screen

    private int animateScoreTicker;
    private boolean stopFinalScoreTicking;

    private boolean stopGeniusScoreTicking;
    private int oldGeniusScore;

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

    public int gameTime;
    public int activityScore;
    public int numDeletions;
    public int medalAwarded;
    public boolean gotBestScore;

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

    public static String[] DIFFICULTY_NAME;

    public int bonusTimerHeight;

    public static final int RESULT_FLASHING_SPEED = 6;
    public static final int ORDER_SPEED_BASE = 15;

    public int[] wantedOrder;
    public int[] achievedOrder;
    public DeviceImage[] imgOrderSmall;
    public DeviceImage[] imgOrderLarge;
    public DeviceImage[] imgOrder;
    public DeviceImage[] summaryBrain;

    public int orderDelay;
    public int orderIndex;

    /**
     * Starts at -1, which is outside any array index.
     */
    public int flashItemIndex = -1;

    /**
     * Column indices into GAME_BENCHMARK.
     */
    public static final int EASY = 0;
    public static final int MEDIUM = 1;
    public static final int HARD = 2;

    public int numActiveOptions;

    /** Key values */
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_UP = 1;
    public static final int DIRECTION_RIGHT = 2;
    public static final int DIRECTION_DOWN = 3;
    /**
     * Follows the four directions, so one int can carry either a direction or fire.
     */
    public static final int KEY_FIRE = 4;

    /** Operand symbols */
    public static final String[] OPERAND_STRING = {
            "+",
            "-",
            "*",
            "/"
    };

    /**
     * Indices into OPERAND_STRING, in the same order as its symbols.
     */
    public static final int OPERAND_PLUS = 0;
    public static final int OPERAND_MINUS = 1;
    public static final int OPERAND_MULTIPLY = 2;
    public static final int OPERAND_DIVIDE = 3;

    public static final int NUM_USER_NUMBERS = 12;
    public static final int HEAVYWEIGHT_MAX_NUMBERS = 3;

    public int[] currentFactors;
    public int currentOperand;

    public int wantedSum;
    public int achievedSum;
    public int currentAngle;
    public int prevWantedSum = -1;
    /**
     * grid constants
     */

    public int GRID_WIDTH;
    public int GRID_HEIGHT;
    public int GRID_RECT_SIZE = 18;
    public DeviceImage[] profileImage;
    public int[] wantedGrid;
    public int[] achievedGrid;
    public int[] gridState;
    public int[] cellState;
    public int xPos;
    public int yPos;
    public boolean[] sgSpriteUsed;
    private int cellWipeWidth;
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

    public int sudokuGridTopLeftPosX;
    public int sudokuGridTopLeftPosY;
    /**
     * A 9 by 9 grid gives 81 cells.
     */
    public static final int SUDOKU_GRID_WIDTH = 9;
    public static final int SUDOKU_GRID_HEIGHT = 9;

    public static final int CORRECT_CELL_COLOUR = 0xC5E3FC;
    public static final int INNER_LINE_COLOUR = 0x81BBD5;

    public int PLAY_AREA_X;
    public int PLAY_AREA_Y;
    public int PLAY_AREA_HEIGHT;
    public int PLAY_AREA_WIDTH;

    public int clipHeight;

    /**
     * end grid constant
     */


    public int gameTicker = 0;

    /**
     * At most 5 by 5, so a full grid holds 25 cells.
     */
    public static final int FRUIT_BOX_MAX_GRID_WIDTH = 5;
    public static final int FRUIT_BOX_MAX_GRID_HEIGHT = 5;

    public DeviceImage[] imgFruits;
    public DeviceImage[] imgCup;
    public DeviceImage[] imgBoxTop;
    public DeviceImage[] imgBottom;
    public DeviceImage[] imgLeft;  // the leftside of the crate
    public DeviceImage[] imgRight;  // the rightside of the crate

    public int gridOffSetX;  // the offset of the grid from the top left of the screen
    public int gridOffSetY;
    public int shapeWidth;
    public int shapeHeight;

    public int chosenFruit;
    public int chosenFruitAmount;
    public int maxType;   // the number of fruits there are to choose from

    public int gridWidth;   //  the width of the grid
    public int gridHeight; // the height of the grid

    public static final int LEFT_SIDE = 0;
    public static final int RIGHT_SIDE = 1;
    public static final int ANSWER = 2;
    public int chosenSideToHide;
    public int copyOfWantedSum;
    public int calculatorButtonPressed;

    /**
     * Clockwise from right, so RIGHT_ARROW is 0 where DIRECTION_RIGHT is 2.
     */
    public static final int RIGHT_ARROW = 0;
    public static final int DOWN_ARROW = 1;
    public static final int LEFT_ARROW = 2;
    public static final int UP_ARROW = 3;

    // UFO constants
    public static final int MIN_TIME_TO_VIEW_UFOS = 20;
    /**
     * Clockwise from up, a third ordering beside the direction and arrow constants.
     */
    public static final int UFO_UP = 0;
    public static final int UFO_RIGHT = 1;
    public static final int UFO_DOWN = 2;
    public static final int UFO_LEFT = 3;
    public int wantedUFO;
    public static final int UFO_GAP = 3;

    // end of UFO

    public int[] boxes_order;
    public int[] velocity_array;
    public int[][] gridArray;
    public int[][] gridArrayType;

    public DeviceImage[] imgArrows;   // the dpad images

    private int[] boxesY;

    public int[][] star_paths;
    public int currentPath;
    public int nextPath;
    public int maxPathInShape;
    public int[] moveSpotlightOrder;
    public int prevX, prevY;
    public int vel;
    public int[] starTail;
    /**
     * The three lists split shape numbers 1 to 25 between them with no repeats and no gaps: ten
     * easy, ten medium and five hard. The numbers are 1-based, not 0-based.
     */
    public static final int[] EASY_SHAPES_LIST = {1, 6, 8, 9, 11, 15, 18, 21, 22, 25};
    public static final int[] MEDIUM_SHAPES_LIST = {2, 3, 4, 5, 7, 13, 14, 19, 23, 24};
    public static final int[] HARD_SHAPES_LIST = {10, 12, 16, 17, 20};
    public int percent;
    public boolean finishCycle;
    public int[] shapesChosen;
    /**
     * A permutation of 0 to 3, with each value appearing once.
     */
    public static final int[] keypad_pos = {2, 0, 3, 1};
    /**
     * Equals the largest shape number in the three lists above.
     */
    public static final int MAX_SHAPES = 25;
    public int[] shapeOrder;
    public int[] shapesPos;
    public int[] chosenShapePos;
    public int[] shapeUnderSpotlight;
    public int[][] shapeOnKeyPad1;
    public DeviceImage imgUnderSpotlight;

    public boolean all_boxes_filled;
    public int current_box;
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
    /**
     * These call Engine while GameWorld's static fields initialise, so Engine's class is
     * initialised first. An exception thrown there stops GameWorld's class from initialising.
     */
    public static final int HALF_PRECISION = Engine.divideFixed(256, 512);
    public static final int QUARTER_PRECISION = Engine.divideFixed(256, 1024);
    public static final int THREE_QUARTERS_PRECISION = Engine.multiFixed(Engine.divideFixed(256, 1024), 768);

    public static final int MAX_TEST_TUBE_COLUMN = 6;
    public static final int MAX_TEST_TUBE_ROW = 2;

    public int lowestNumber;
    public int highestNumber;

    public int[][] cardState;
    public int[] cardState1;
    public int[] gridArray1;
    public static final int CARD_STATE_FACEDOWN = 0;
    public static final int CARD_STATE_CORRECTCARD = 1;
    public static final int CARD_STATE_FLIP_FACE_UP = 2;
    public static final int CARD_STATE_WRONGCARD = 3;
    /**
     * Does not follow on from 3; the values 4 to 11 have no card state name here.
     */
    public static final int CARD_STATE_FLIP_BACKWARD = 12;
    public static final int FLIPPING_WAIT_DELAY = 8;
    public int cardID;
    public int[] gridEdges;
    public int incrementValue;
    public int formationType = 0;

    public int flippingMath_state;
    public static final int FLIPPING_MATH_STATE_FLIP_CARD = 0;
    public static final int FLIPPING_MATH_STATE_SHOW_FACE = 1;
    public static final int FLIPPING_MATH_STATE_FLIP_BACKWARD = 2;
    public static final int FLIPPING_MATH_STATE_SHOW_SUM = 3;
    public static final int FLIPPING_MATH_STATE_CHECK_AND_FLIP_BACKWARD = 4;
    public static final int FLIPPING_MATH_STATE_WAIT_THEN_CHECK = 5;

    public int totalNumberOfCards;
    public static final int MAX_WINDOW_TYPE = 5;
    public int numberOfWindows;
    public DeviceImage[] imgWindows;
    public int amountFlashed;
    public int lightsOffDelay;
    public int windowCapacity;
    public boolean flashLight;
    public static final int MAX_WINDOW_COLUMN = 4;
    public static final int MAX_WINDOW_FLASH_LIST = 4;
    public int maxWindowsShownAtOnce = 0;
    public String[] theString;
    public int[] shapesVectors;

    public int[] shapeFillColour; // the colour of the shape chosen from polygonFillColour
    public int[][] shapesXYPos;
    private static final int[] polygonFillColour = {
            0xFF8080, 0xFFE680,
            0xA8FF80, 0x80FF80,
            0x80D0FF, 0x9580FF,
            0xFF80FF};


    public int[] weightsPlate;
    public int[][] scaleTrays;
    public int currentPlate;

    private int weightsWidth;
    private int weightsHeight;

    public static final int trayWidth = 59;

    public int[][] windowsOrder;

    /**
     * Matches the two indices WINDOW_LEFT and WINDOW_RIGHT. WINDOW_BOTH (2) is not a window index.
     */
    public static final int NUM_WINDOWS = 2;
    public static final int WINDOW_CLOSED = 0;
    public static final int WINDOW_SLIDE_OPEN = 1;
    public static final int WINDOW_SLIDE_SHUT = 2;
    public static final int WINDOW_OPENED = 3;

    public int[] windowState;
    public int[] curtainWidth;
    public int[] windowShowFaceIndex;

    public int windowWidth;
    public int windowHeight;

    public static final int WINDOW_LEFT = 0;
    public static final int WINDOW_RIGHT = 1;
    public static final int WINDOW_BOTH = 2;

    public int animateWindow = 0;
    public int numLeaves;
    public int[] leaf_type;
    public int[] leaves_list;

    /**
     * Does nothing, so every instance field starts at its Java default (arrays and images null,
     * numbers 0, booleans false), except those given initial values above.
     */
    public GameWorld() {
    }
}
