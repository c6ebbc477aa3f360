/*
 * Runs one grid-logic picture puzzle on a fixed 320x222 screen: the square answer comes from a
 * resource or from editor bit fields, row and column clues are derived from its runs of blocks,
 * and the player moves a cursor to place blocks and crosses. Puzzle state lives in static fields
 * shared by every method, so only one puzzle is live at a time. tick drives runState for input,
 * zoom, scrolling and the staged level-complete animation. paint drives paintState, which draws
 * through the Graphics it first cached and also moves GAME_INIT on to play. LoadPuzzle, reached
 * through MenuLoadPuzzle, LoadEditorPuzzle, loadCurrentGame or Restart, must run first, since it
 * sizes the grids, tiles, mini-map and layout that the rest reads.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Key codes used unqualified here, such as K_FIRE, K_STAR and the direction keys, come from the
 * Constants interface. An instance holds only the Engine and its GS_ state; puzzle data, layout
 * and images are static, so they carry over from one instance to the next.
 */
public class CrossPix implements Constants {
	private Engine E;
	/**
	 * Holds GS_READY or GS_PLAYING. The first tick only switches to GS_PLAYING, so tick first runs
	 * runState on its second call.
	 */
	private int state;
	private static final boolean INFINITE_LIVES = false;
	//Game State
	private static final int GS_READY = -1;
	private static final int GS_PLAYING = 0;
	private static final int GS_GAMEOVER = 1;
	private static final int GS_COMPLETE = 2;
	/**
	 * Graphics captured by the first paintState call and used by every static draw method and by
	 * clipScreen; those methods assume paint has already run once.
	 */
	private static Graphics sG;
	/**
	 * Set to a fixed 320x222 by the GAME_INIT step of runState. BOARD_HEIGHT leaves the height of
	 * the first tip image plus 2 pixels free at the bottom for the tooltip row.
	 */
	private static int DEVICE_WIDTH,DEVICE_HEIGHT, BOARD_WIDTH, BOARD_HEIGHT;
	public static int puzzleIndex = 0;
	public static final int TUTORIAL_INTRO = 0;
	public static final int TUTORIAL_INTRO_2 = 1;
	public static final int TUTORIAL_EXPLAIN_NUMBERS = 2;
	public static final int TUTORIAL_EXPLAIN_COLUMN = 3;
	public static final int TUTORIAL_FILL_COLUMN = 4;
	public static final int TUTORIAL_EXPLAIN_ROW = 5;
	public static final int TUTORIAL_FILL_ROW = 6;
	public static final int TUTORIAL_PRAISE_COLUMN_ROW = 7;
	public static final int TUTORIAL_EXPLAIN_CROSS = 8;
	public static final int TUTORIAL_FLASH_CROSS = 9;
	public static final int TUTORIAL_FINAL_COLUMN = 10;
	public static final int TUTORIAL_FINAL_COLUMN_2 = 11;
	public static final int TUTORIAL_FLASH_FINAL_COLUMN = 12;
	public static final int TUTORIAL_CONGRATS = 13;
	public static final int TUTORIAL_END = 14;
	public static final int TUTORIAL_PLACE_WRONG = 20;
	public static final int TUTORIAL_CORRECT = 2;
	public static final int TUTORIAL_WRONG = 3;
	public static final int TUTORIAL_CROSS = 4;
	public static final int TUTORIAL_COMPLETE = 5;
	/**
	 * Current tutorial step. drawCursorAndClue hides the cursor and clue highlight in the
	 * explaining steps, and IgnoreTutorialStates leaves tooltips on only in the three steps where
	 * the player fills cells.
	 */
	public static int TutorialState = TUTORIAL_INTRO;
	public static int prevTutorialState = TUTORIAL_INTRO;
	/**
	 * In the tutorial a wrong block sets bTutorialWrong instead of costing a life, the puzzle
	 * never completes by itself and no picture is loaded. bDialog and bNextTutorialState both make
	 * bIgnoreInput reject grid input.
	 */
	public static boolean bTutorial = false;
	public static boolean bTutorialWrong = false;
	public static boolean bNextTutorialState = false;
	/**
	 * Column and row indices whose clue strips are painted in the flash blend. While either array
	 * is non-null, each clue draw calls gradientTick(7) and drawCluesBuffer keeps requesting
	 * redraws, so the strip pulses. TutorialOff nulls both.
	 */
	public static byte[] TutorialFlashColumn;
	public static byte[] TutorialFlashRow;
	/**
	 * End colours of the clue flash; gradientColor mixes them with gradientCounter as the 0..100
	 * weight.
	 */
	public static final int TutorialFlashColor1 = 0xB73D76;
	public static final int TutorialFlashColor2 = 0xFF9AB5;
	public static byte TutorialFlashRippleCount = 0;
	public static long TutorialFlashRippleTime = 0;
	public static final int TutorialFlashRippleDelay = 250;
	
	//Level Complete transition
	private static final int COMPLETE_STATE_START = 1;
	/**
	 * Completion stages, run by runState in the order START, CENTRE, CENTRE_MOVE, FILL_GRID,
	 * ZOOM_OUT, which differs from their numeric order; only the switch fixes the sequence.
	 */
	private static final int COMPLETE_STATE_CENTRE = 2;
	private static final int COMPLETE_STATE_CENTRE_MOVE = 3;
	private static final int COMPLETE_STATE_ZOOM_OUT = 4;
	private static final int COMPLETE_STATE_FILL_GRID = 5;
	private static final int COMPLETE_STATE_FRAME = 6;
	private static final int COMPLETE_STATE_END = 99;
	/**
	 * 0 means no completion transition is running. Any other value makes bIgnoreInput reject grid
	 * input; LoadPuzzle resets it to 0.
	 */
	private static int completeState = 0;
	/**
	 * Fade weight 0..100 for gradientColor(colour, 0, weight): the clue, cursor and tip colours
	 * darken toward black as it rises, and at 100 they are fully black.
	 */
	private static int  transitionGradient = 0;
	/**
	 * During FILL_GRID and ZOOM_OUT, the number of pixel rows of the picture revealed, counted
	 * from the grid top.
	 */
	private static int  transitionY = 0;
	/**
	 * Pixels the grid still has to slide left to sit centred on the screen during CENTRE_MOVE.
	 */
	private static int  transitionX = 0;
	private static final int TRANSITION_SPEED = 3;
	/**
	 * Set at the CENTRE stage once the solution is copied in. Clue numbers and the mini-map stop
	 * drawing, and clue backgrounds take the fade colour.
	 */
	private static boolean bHideClues = false;
	//level complete and failed
	public static boolean bLevelCleared = false;
	/**
	 * bLevelCleared starts the completion state machine in runState; bLevelFailed makes the same
	 * tick end in LevelFailed. Both make bIgnoreInput reject grid input and stop running
	 * animations.
	 */
	public static boolean bLevelFailed = false;
	public static DeviceImage imgFramePuzzle;
	public static String strMenuTheme = "";
	//Grid Buffers
	public static Image imgBuffClueTop, imgBuffClueSide, imgBuffGrid;
	/**
	 * Off-screen buffers for the clue strips and the grid, filled by drawBufferCluesSide,
	 * drawBufferCluesTop and drawGridBuffer. The flags below mark which buffer needs repainting; a
	 * cursor move sets only the flag of the clue strip whose highlight moved.
	 */
	public static Graphics gBuffClueTop, gBuffClueSide, gBuffGrid;
	private static boolean bBufferGridRedraw = true;
	private static boolean bBufferClueSideRedraw = true;
	private static boolean bBufferClueTopRedraw = true;
	//State
	public static final int GAME_INIT = 0;
	public static final int GAME_MENU = 1;
	public static final int GAME_PLAY = 2;
	public static final int GAME_NEXT_LEVEL = 3;
	public static final int GAME_LEVEL_COMPLETE = 4;
	public static final int GAME_OVER = 5;
	public static final int GAME_USE_HINT = 6;
	public static final int GAME_HINT = 7;
	public static final int GAME_TUTORIAL = 8;
	/**
	 * Screen state read by both runState and paintState. Within this class GAME_INIT is changed
	 * only by paintState, after it has cached sG, so GAME_PLAY logic never runs before sG is set.
	 */
	public static int curState = GAME_INIT;
	public static final int GAME_GFX_MENU_SUPER_INIT = 11;
	public static final int GAME_GFX_MENU_SUPER = 12;
	public static final int GAME_GFX_MENU_PUZZLE_INIT = 13; 
	public static final int GAME_GFX_MENU_PUZZLE = 14; 
	//Tile Size
	public static int TILE_W = 0, TILE_H = 0;
	/**
	 * Tile size in pixels. TILE_W and TILE_H are always assigned together with equal values, which
	 * is why cursor moves use TILE_W as the step on both axes. The limits are the pair at
	 * curPuzzleGroup*2 (minimum) and curPuzzleGroup*2+1 (maximum) of TILE_MIN_MAX.
	 */
	private static int MAX_TILE_W = 0;
	private static int MIN_TILE_W = 0;
	private static int[] TILE_MIN_MAX = DeviceConstants.TILE_MIN_MAX;
	/**
	 * Per-group tables indexed by curPuzzleGroup: pixels per mini-map cell, and the tile size the
	 * completion zoom-out ends at.
	 */
	private static int[] SMALLSCREEN_SCALE = DeviceConstants.SMALLSCREEN_SCALE;
	private static int[] ZOOMOUT_SCALE = DeviceConstants.ZOOMOUT_SCALE;
	//Tiles
	private static final int TILE_BLANK = 0;
	/**
	 * Cell values of gameGrid. solutionGrid only ever holds TILE_BLANK or TILE_BLOCK, so copying
	 * it over gameGrid removes every cross.
	 */
	private static final int TILE_BLOCK = 1;
	private static final int TILE_CROSS = 2;
	//GRID
	public static int VIEWPORT_X = 0, VIEWPORT_Y = 0;
	/**
	 * Visible grid area. initGrid recomputes it as the board size minus VIEWPORT_X and VIEWPORT_Y,
	 * which give the screen position of the grid's top-left corner, with the clues to its left and
	 * above.
	 */
	private static int VIEWPORT_W = 180, VIEWPORT_H = 180;
	/**
	 * Visible tiles per axis, rounded up and capped at the grid size. MID is the scroll offset
	 * that centres the cursor tile; EDGE is the largest scroll offset, 0 when the grid fits.
	 */
	private static int VIEWPORT_TILE_W, VIEWPORT_TILE_H;
	private static int VIEWPORT_MID_X, VIEWPORT_MID_Y;
	private static int VIEWPORT_EDGE_W, VIEWPORT_EDGE_H;
	/**
	 * Cursor position in grid pixels, kept on tile boundaries. The tile indices are recomputed as
	 * pixel divided by tile size on every GAME_PLAY tick, and zoom steps rebuild the pixels from
	 * the tile indices.
	 */
	public static int cursorX = 0, cursorY = 0;
	private static int cursorTileX = 0, cursorTileY = 0;
	/**
	 * Current scroll offset into the grid in pixels. runState eases it toward mapX() and mapY(),
	 * then clamps it so the cursor stays visible.
	 */
	public static int mapMX, mapMY = 0;
	private static int scrollSpeed = 2;
	/**
	 * Width of the side clue strip: the widest clue row, or the mini-map plus a 3-pixel gap each
	 * side, whichever is larger.
	 */
	private static int clueSideWidth = 0;
	/**
	 * Grid size. Every grid here is square, both sizes coming from one gridSize value, and
	 * genClueSide and greyOutGridCheck use one size for both axes.
	 */
	public static int gameGridW, gameGridH;
	/**
	 * clueTop[x] holds column x's block runs from the bottom run upward, and clueSide[y] holds row
	 * y's runs from left to right. Each array has size/2+1 slots and unused slots stay 0, so a 0
	 * in slot 0 marks a line with no blocks.
	 */
	private static int[][] clueTop;
	private static int[][] clueSide;
	/**
	 * True once every solution block of that column or row is placed. The line's clues then all
	 * use the finished font, and greying stops for it.
	 */
	private static boolean[] TopDone;
	private static boolean[] SideDone;
	/**
	 * Finished-segment bits per line, rebuilt by greyOutCheckSide and greyOutCheckTop. Clue i is
	 * stored at bit i+1, matching bBitFlag.
	 */
	private static byte[] TopDoneSub;
	private static byte[] SideDoneSub;
	/**
	 * Player grid and answer grid, both indexed [x][y].
	 */
	public static int[][] gameGrid;
	private static int[][] solutionGrid;
	//Time and Lives
	public static long startTime, pauseTime;
	/**
	 * startTime is the base for elapsed play time, which the status bar shows and LevelCleared
	 * records. bInGame is set on every GAME_PLAY tick.
	 */
	public static boolean bInGame = false;
	/**
	 * Lives left, set per theme by LoadPuzzle. Each wrong block outside the tutorial costs one,
	 * and reaching 0 sets bLevelFailed.
	 */
	private static int gameLives = 0;
	//Hint System
	public static long hintStartTime;
	//Row and Column IDs
	private static final int PUZ_ID_15 = 0;
	/**
	 * Puzzle groups. The group selects the tile limits, mini-map scale, zoom-out size, picture
	 * sheet and resource id base, and is the first value of each puzzleStructure pair.
	 */
	private static final int PUZ_ID_10 = 1;
	private static final int PUZ_ID_5 = 2;
	public static final int PUZ_ID_SUPER = 3;
	
	
	/**
	 * Ids within a group: the second value of a puzzleStructure pair. MenuLoadPuzzle multiplies it
	 * by 10, so each id owns ten consecutive resource ids.
	 */
	private static final int PUZ_TRAINER = 0;
	private static final int PUZ_SPORTS = 0; //0-1
	private static final int PUZ_CLOTHES = 1;
	private static final int PUZ_ANIMAL = 0; //0-10
	private static final int PUZ_BIRD = 1;
	private static final int PUZ_FAST_FOOD = 2;
	private static final int PUZ_FRUIT = 3;
	private static final int PUZ_COUNTRIES = 4;
	private static final int PUZ_SCHOOL = 5;
	private static final int PUZ_VEHICLE = 6;
	private static final int PUZ_SEA = 7;
	private static final int PUZ_TOOL = 8;
	private static final int PUZ_MUSICAL = 9;
	private static final int PUZ_EDITOR = 10;
	private static final int PUZ_SUPER_1 = 0; //0-3
	private static final int PUZ_SUPER_2 = 1;
	private static final int PUZ_SUPER_3 = 2;
	private static final int PUZ_SUPER_4 = 3;
	private static final int PUZ_SUPER_W = 3;
	private static final int PUZ_SUPER_H = 3;
	/**
	 * Resource id of the loaded puzzle, reused by Restart to reload it and by ColouredImageIndex
	 * to find its picture.
	 */
	private static int curPuzzleResID = 0;
	/**
	 * curPuzzleGroup is -1 until a puzzle is loaded. curTheme selects the puzzleStructure pair,
	 * colour scheme and score slots; prevTheme lets LoadThemeTiles skip rebuilding tiles.
	 */
	public static int curPuzzleGroup = -1;
	public static int curTheme = -1;
	public static int prevTheme = -2;
	public static int curThemePuzzle = 0;
	//GAME THEMES
	public static final int THEME_TRAINER = 0; 
	/**
	 * Theme ids equal the pair number in puzzleStructure, so theme t reads entries 2t and 2t+1.
	 * CSMapping, frameBGColor and bfPuzzleComplete also use the theme id as their index.
	 */
	public static final int THEME_SPORTS = 1;
	public static final int THEME_CLOTHES = 2;
	public static final int THEME_ANIMAL = 3;
	public static final int THEME_SUPER_1 = 4;
	public static final int THEME_BIRD = 5;
	public static final int THEME_FAST_FOOD = 6;
	public static final int THEME_FRUIT = 7;
	public static final int THEME_SUPER_2 = 8;
	public static final int THEME_COUNTRIES = 9;
	public static final int THEME_SCHOOL = 10;
	public static final int THEME_VEHICLE = 11;
	public static final int THEME_SUPER_3 = 12;
	public static final int THEME_SEA = 13;
	public static final int THEME_TOOL = 14;
	public static final int THEME_MUSICAL = 15;
	public static final int THEME_SUPER_4 = 16;
	public static final int THEME_EDITOR = 17;
	//Puzzle Structure Type, Id, Type, Id...
	public static int[] puzzleStructure = new int[] 
	{
		PUZ_ID_5, PUZ_TRAINER, //Trainer
		PUZ_ID_10, PUZ_SPORTS, //Sports
		PUZ_ID_15, PUZ_ANIMAL, //Animal
		PUZ_ID_10, PUZ_CLOTHES, //Clothes
		PUZ_ID_SUPER, PUZ_SUPER_1, //Super 1
		PUZ_ID_15, PUZ_BIRD, //Bird
		PUZ_ID_15, PUZ_FAST_FOOD, //Fast Food
		PUZ_ID_15, PUZ_FRUIT, //Fruit
		PUZ_ID_SUPER, PUZ_SUPER_2, //Super 2
		PUZ_ID_15, PUZ_COUNTRIES, //Countries
		PUZ_ID_15, PUZ_SCHOOL, //School
		PUZ_ID_15, PUZ_VEHICLE, //Vehicles
		PUZ_ID_SUPER, PUZ_SUPER_3, //Super 3
		PUZ_ID_15, PUZ_SEA, //Sea
		PUZ_ID_15, PUZ_TOOL, //Tools
		PUZ_ID_15, PUZ_MUSICAL, //Musical
		PUZ_ID_SUPER, PUZ_SUPER_4, //Super 4
		PUZ_ID_15, PUZ_EDITOR //Editor
	};
	/**
	 * The thirteen theme ids that are neither super nor editor themes.
	 */
	public static final int[] PUZZLE_GAME_IDS = new int[] {
			THEME_TRAINER,
			THEME_SPORTS,
			THEME_CLOTHES,
			THEME_ANIMAL,
			THEME_BIRD,
			THEME_FAST_FOOD,
			THEME_FRUIT,
			THEME_COUNTRIES,
			THEME_SCHOOL,
			THEME_VEHICLE,
			THEME_SEA,
			THEME_TOOL,
			THEME_MUSICAL,
	};
	public static final int[] SUPER_PUZZLE_GAME_IDS = new int[] {
		THEME_SUPER_1,
		THEME_SUPER_2,
		THEME_SUPER_3,
		THEME_SUPER_4
	};
	/**
	 * One value per theme, eighteen in all, in puzzleStructure order.
	 */
	public static int[] puzzleMidiStructure = new int[] 
	{
		2,
		2,
		2,
		3,
		3,
		3,
		3,
		3,
		4,
		3,
		3,
		4,
		4,
		4,
		4,
		4,
		4,
		2
	};
	/**
	 * Picture tiles for the current group, filled by setPuzzleImage and indexed by
	 * ColouredImageIndex. MenuLoadPuzzle nulls it, so the next setPuzzleImage call reads the sheet
	 * again.
	 */
	private static DeviceImage[] imgColoured;
	/**
	 * imgScaled is the puzzle picture at TILE_W pixels per cell, or a mono rendering of the
	 * solution in editor play. It is rebuilt at each zoom-out step and centred on the result
	 * screen.
	 */
	private static Image imgColouredScaled, imgScaled;
	private static Graphics gScaled;
	private static DeviceImage imgProfessor, imgProfessorSad;
	public static DeviceImage imgSmallProfessor;
	public static DeviceImage[] imgSmallProfessorExpression;
	private static DeviceImage imgTopBar;
	/**
	 * Block images indexed directly by tile size in pixels, so imgBlocks[TILE_W] is the image
	 * drawn for a block.
	 */
	public static Image[] imgBlocks;
	public static int gfxMenuX = 0, gfxMenuY = 0;
	
	public static final int dialogGap = 5;
	/**
	 * Rectangle of the tutorial dialog box painted by drawProfessorDialogTutorial.
	 */
	public static int dialogTop = 0, dialogLeft = 0, dialogWidth = 0, dialogHeight = 0;
	public static boolean bDialog = false;
	public static String strDialog;
	/**
	 * strDialog wrapped by initProfessorDialog; drawProfessorDialog prints one entry per font
	 * line.
	 */
	public static String[] strSplitDialog;
	//professor expressions
	public static final byte PROFF_EXPRESSION_NORMAL = 0;
	public static final byte PROFF_EXPRESSION_BLINK = 1;
	public static final byte PROFF_EXPRESSION_HAPPY = 2;
	public static final byte PROFF_EXPRESSION_CRY = 3;
	public static final byte PROFF_EXPRESSION_TALK = 4;
	public static byte proffExpression = PROFF_EXPRESSION_NORMAL;
	public static long proffExpressionStartTime = 0;
	public static final long proffExpressionTime = 2500;

	/**
	 * Gaps in pixels between clue text and the grid. initGrid reserves each gap twice when sizing
	 * the clue areas.
	 */
	private static int CLUE_TOP_YOFFSET = 2;
	private static int CLUE_SIDE_XOFFSET = 1;
	//mark state
	public static int MARK_IDLE = 0;
	/**
	 * Fire-drag modes, held in int fields used as constants. The first tick of a held fire key
	 * picks MARK_CROSS or MARK_BLANK from the tile under the cursor. Later held ticks apply that
	 * change to each tile the cursor reaches, and release returns to MARK_IDLE.
	 */
	public static int MARK_BLOCK = 1;
	public static int MARK_CROSS = 2;
	public static int MARK_BLANK = 3;
	public static int  MARK_STOP = 4;
	public static int markState = MARK_IDLE;
	private static final int cursorWrongTime = 5;
	/**
	 * A wrong block resets this to 0. keyGameGrid then counts it back up to cursorWrongTime,
	 * keeping bCursorWrong true for five ticks so the cursor's clue strips show the cross colour.
	 */
	private static int cursorWrongCounter = cursorWrongTime;
	public static boolean bCursorWrong = false;
	/**
	 * Set by a wrong block. It freezes cursor movement and block placing until the block key is
	 * released.
	 */
	public static boolean bMarkBlockStop = false;
	/**
	 * Per-tick step of TILE_W toward TILE_ZOOM: +1 while zooming in, -2 going back to the minimum,
	 * -1 in the completion zoom.
	 */
	private static int zoomDir = 1;
	/**
	 * Target tile size; runState steps TILE_W toward it whenever the two differ.
	 */
	private static int TILE_ZOOM = TILE_W;
	/**
	 * Added to font indices: 4+zoomSize draws normal clues, 14+zoomSize finished ones.
	 */
	private static int zoomSize = 0;
	//last crossed tile
	private static int markCrossX = -1;
	/**
	 * Last tile that got a cross animation, so holding fire on one tile animates it only once.
	 */
	private static int markCrossY = -1;
	//Status Bar
	private static int STATUS_BAR_HEIGHT = 0;
	/**
	 * STATUS_BAR_HEIGHT, set to 50 at GAME_INIT, is the top band above the clue area; initGrid
	 * adds it to VIEWPORT_Y.
	 */
	private static int STATUS_BAR_GAP = 0;
	//Small screen
	private static Image imgSmallScreen;
	/**
	 * Mini-map image and its Graphics; each grid cell is a square of smallScreenScale pixels.
	 */
	private static Graphics gSmallScreen;
	private static int smallScreenScale;
	private static final int smallScreenGap = 3;
	public static Image[] imgScaleThumb;
	/**
	 * Flash weight driven by gradientTick. It moves by the given increment in the direction of
	 * gradientCounterDir and turns back once past 100 or below 0.
	 */
	public static int gradientCounter = 0;
	public static int gradientCounterDir = 1;
	//statistics
	public static int statPuzzlePlayed = 0;
	/**
	 * Play statistics: LoadPuzzle counts plays; LevelCleared counts completions, mistakes and
	 * time; LevelFailed counts failures outside the smallest group.
	 */
	public static int statPuzzleCompleted = 0;
	public static int statPuzzleFailed = 0;
	public static int statMistakes = 0;
	public static int curMistakes = 0;
	public static long statCompletionTime = 0;
	public static int completion = 0;
	public static long gameTime;
	public static boolean gameComplete;
	/**
	 * One completion bit set per theme, with puzzle p at bit p+1. puzzleStructure has 18 pairs, so
	 * this array holds 18 shorts.
	 */
	public static short[] bfPuzzleComplete = new short[puzzleStructure.length / 2]; 
	/**
	 * Best time and lives per puzzle, at index theme*10+puzzle, 180 slots.
	 */
	public static int[] bfPuzzleBestTime = new int[(puzzleStructure.length / 2) * 10];
	public static int[] bfPuzzleBestLives = new int[(puzzleStructure.length / 2) * 10];
	//animate hint
	public static final int ANIMATE_HINT_IDLE = 0;
	/**
	 * Only ANIMATE_HINT_IDLE lets drawCursor and drawGame draw the cursor and its mini-map dot;
	 * LoadPuzzle resets it.
	 */
	public static final int ANIMATE_HINT_BOTH = 1;
	public static final int ANIMATE_HINT_SIDE = 2;
	public static final int ANIMATE_HINT_TOP = 3;
	public static int  AnimateHintState = ANIMATE_HINT_IDLE;
	//Colour Schemes
	public static int curCS = 0;
	/**
	 * RGB colours used directly by the grid drawers, unlike the slot indices below.
	 */
	public static int CS_GRID_SEPARATOR = 0;
	public static int CS_BLOCK_SEPARATOR = 0xc7c7c7;
	public static int CS_CURSOR = 0xffff00;
	public static int CS_CURSOR_SHADOW = 0x000000;
	public static int CS_CROSS = 0xff0000;
	//indexs
	public static int CS_GRID_CLUE_1 = 0x000000;
	/**
	 * Despite the hex form these are column indices into a ColorScheme row, 0 to 8, not colours.
	 */
	public static int CS_GRID_CLUE_2 = 0x000001;
	public static int CS_GRID_CLUE_LINE = 0x000002;
	public static int CS_SMALLSCREEN_BG = 0x000003;
	public static int CS_SMALLSCREEN_FG = 0x000004;
	public static int CS_GRADIENT_1 = 0x000005;
	public static int CS_GRADIENT_2 = 0x000006;
	public static int CS_GRID_BLOCK = 0x000007;
	public static int CS_GRID_BLANK = 0x000008;
	/**
	 * Nine schemes of nine colours. curCS picks the row and the slot constants above pick the
	 * colour.
	 */
	public static int[][] ColorScheme = 
		{
		{0x81BBD5,0xFFFFFF,0xFFFFFF,0xFFFFFF,0x81BBD5,0x964E5F,0x873759,0x2E7A00,0xFFFFFF}, 
		{0xC4FFA6,0xFFFFFF,0x54C49B,0x54C49B,0x275407,0x54C49B,0x2A9C94,0x275407,0xFFFFFF}, 
		{0xFFB4DF,0xFFFFFF,0xDD6AAD,0xF05281,0x750F64,0xFF71C0,0xF05281,0x750F64,0xFFFFFF}, 
		{0xB7FFFB,0xFFFFFF,0x0356CA,0x53DAEE,0x0356CA,0x53DAEE,0x0A86D1,0x0356CA,0xFFFFFF},
		{0xEFDAFF,0xFFFFFF,0xBB81E6,0xBB81E6,0x6E366E,0xBB81E6,0x965CC1,0x6E366E,0xFFFFFF},
		{0xE7E6C2,0xFFFFFF,0x868561,0xB98B58,0x704149,0xB9B894,0x868561,0x704149,0xFFFFFF},
		{0xE1E695,0xFFFFFF,0x7B9F42,0xB9C664,0x005B5B,0xB9C664,0x7B9F42,0x005B5B,0xFFFFFF},
		{0xB2F1FF,0xFFFFFF,0x0278C2,0xB2F1FF,0xFF4597,0x87D3FF,0x6BB8FF,0xFF4597,0xFFFFFF},
		{0xD6D6D6,0xFFFFFF,0x424242,0xADADAD,0x000000,0xADADAD,0x737373,0x808080,0xFFFFFF},
		};
	/**
	 * Row numbers of ColorScheme, assigned to themes through CSMapping.
	 */
	public static int CS_VEHICLE_FASTFOOD = 0;
	public static int CS_COUNTRIES_SUPER_1 = 1;
	public static int CS_FRUIT_BIRD = 2;
	public static int CS_SEA_SUPER_3 = 3;
	public static int CS_ANIMAL_SUPER_2 = 4;
	public static int CS_SCHOOL_SUPER_4 = 5;
	public static int CS_SPORTS_CLOTHES = 6;
	public static int CS_TUTORIAL_SHAPES = 7;
	public static int CS_TOOLS_MUSIC = 8;
	/**
	 * Scheme row for each theme id, eighteen entries; MenuLoadPuzzle copies the entry into curCS.
	 */
	public static int[] CSMapping = new int[]
	      	{
		CS_TUTORIAL_SHAPES,
		CS_SPORTS_CLOTHES,
		CS_SPORTS_CLOTHES,
		CS_ANIMAL_SUPER_2,
		CS_ANIMAL_SUPER_2,
		CS_FRUIT_BIRD,
		CS_VEHICLE_FASTFOOD,
		CS_FRUIT_BIRD,
		CS_COUNTRIES_SUPER_1,
		CS_COUNTRIES_SUPER_1,
		CS_SCHOOL_SUPER_4,
		CS_VEHICLE_FASTFOOD,
		CS_SEA_SUPER_3,
		CS_SEA_SUPER_3,
		CS_TOOLS_MUSIC,
		CS_TOOLS_MUSIC,
		CS_SCHOOL_SUPER_4,
		CS_SCHOOL_SUPER_4,
	      	};
	
	/**
	 * Background colour per theme id, used behind thumbnails and behind mono editor pictures.
	 */
	public static int[] frameBGColor = new int[]
	     	    {
		0x9E9E9E,//TRAINER
		0x7CC254,//SPORTS
		0xFC9677,//CLOTHES
		0x8156BA,//ANIMAL
		0xFFFF99,//SUPER 1
		0x36A5E7,//BIRD
		0x44CC77,//FAST FOOD
		0xFFFFFF,//FRUIT
		0xFFFF99,//SUPER 2
		0x7385A8,//COUNTRIES
		0x5AA84D,//SCHOOL
		0x43B7EC,//VEHICLE
		0xFFFF99,//SUPER 3
		0x1860B6,//SEA
		0x7385A8,//TOOLS
		0xC375FF,//MUSICAL
		0xFFFF99,//SUPER 4
		0xFFFF99,//EDITOR
	     	    };
	public static short[] editorBFBlock;//one bit field per row
	//Save/Load Game
	public static boolean bSaveGame = false;
	/**
	 * bSaveGame is set by loadCurrentGame and makes the next GAME_INIT paint go straight to
	 * GAME_PLAY, which then clears it. The saveGame fields give the resumed puzzle's theme,
	 * puzzle, elapsed time, lives, and per-row block and cross bits, with column x at bit x+1.
	 */
	public static long saveGameTime = 0;
	public static int saveGameLives = 0;
	public static short[] saveGameBFBlock; //block segments, greyed segments calculated during load
	public static short[] saveGameBFCross;
	public static int saveGameTheme = 0;
	public static int saveGamePuzzle = 0;
	/**
	 * While true, LoadPuzzle takes the editor branch and builds the solution from editorBFBlock.
	 * loadCurrentGame sets it only around its own load call.
	 */
	private static boolean bLoadSavedEditorGame = false;
	

	/**
	 * Runs one runState pass, which at GAME_INIT only sets the screen dimensions, then drops
	 * pending key input before the first tick.
	 */
	public CrossPix(Engine e) {
		this.E = e;
		runState();
		E.resetKeyBuffers();
		this.state = GS_READY;
	}
	
	public void paint(Graphics g) {
		paintState(g);
	}
	
	/**
	 * The first tick only moves to GS_PLAYING; later ticks run runState.
	 */
	public void tick() {
		switch(state) {
		case GS_READY:
			state = GS_PLAYING;
			break;
		case GS_PLAYING:
			runState();
			break;
		default:
			E.state = 40;
			break;
		}
	}
	
	/**
	 * Per-tick logic for curState. GAME_PLAY runs, in order: clip reset, input, one zoom step, one
	 * completion stage, cursor tile update, scroll easing and clamping, animation ticks, then the
	 * failure check. The result and game-over screens only wait for fire or soft select.
	 */
	public void runState() {
		switch(curState) {
		case GAME_INIT:
			DEVICE_WIDTH			= (320);
			DEVICE_HEIGHT			= (222);
			BOARD_WIDTH = 319;
			BOARD_HEIGHT = 222 - (Engine.imgTips[0].height) - 2;
			STATUS_BAR_GAP = 1;
			STATUS_BAR_HEIGHT = 50;
			break;
		case GAME_MENU:

			break;
		case GAME_PLAY:
			
			clipScreen();//reset clip
			//key
			keyGameGrid();
			bInGame = true;
			// While TILE_W differs from its target, each tick moves it one zoomDir step and
			// rebuilds the layout. The star key is read only when no zoom is running.
			if(TILE_ZOOM != TILE_W) {
				// A downward zoom can overshoot, so once TILE_W is below target minus zoomDir it
				// snaps to MIN_TILE_W and stops. Example: MIN 10, target 10, step -2 from 13. 13
				// gives 11, then 11 < 12 snaps to 10 instead of passing to 9.
				if(zoomDir < 0 && TILE_W < (TILE_ZOOM - zoomDir)) {
					zoomDir = 0;
					TILE_W = MIN_TILE_W;
					TILE_H = MIN_TILE_W;
					TILE_ZOOM = TILE_W;
				}
				TILE_W += zoomDir;
				TILE_H += zoomDir;

				// The layout depends on TILE_W, so it is rebuilt at each step. The cursor pixel
				// position is re-derived from its tile so the cursor stays on the same cell.
				initGrid();
				cursorX = cursorTileX * TILE_W;
				cursorY = cursorTileY * TILE_H;
				centreGrid();
				RedrawGrid();
			}else{
				// Star raises the target by 5 while it lies from MIN up to MAX-2; otherwise it
				// sends the target back to MIN at 2 pixels per tick. With MIN 10 and MAX 20,
				// successive presses give 15, 20, then back to 10.
				if(E.key(K_STAR))
					if(TILE_ZOOM >= MIN_TILE_W && TILE_ZOOM < (MAX_TILE_W - 1)) {
						zoomDir = 1;
						TILE_ZOOM += 5;
					}else {
						zoomDir = -2;
						TILE_ZOOM = MIN_TILE_W;
					}
				
			}
			//cheat: complete the puzzle
			if(!bTutorial && E.cheat(0)) {
				// When E.cheat(0) reports true outside the tutorial, the level is marked cleared
				// at once and startTime is moved back 30 minutes (30 x 60000 ms), so the recorded
				// time includes that extra half hour.
				drawSmallScreen(false);
				completeState = COMPLETE_STATE_START;
				bLevelCleared = true;
				startTime -= (30 * 60000);
				return;
			}
			//level complete
			if(bLevelCleared) {

				// One completion stage per tick; each case either waits on the zoom above or
				// advances completeState.
				switch(completeState) {
				case COMPLETE_STATE_START:
					unLoadGridBuffers(true);
					zoomDir = -1;
					if(gameGridH == 15);
					// START zooms back down to the group's minimum tile size. Once it is reached,
					// LevelCleared records stats and the elapsed time before the reveal starts.
					TILE_ZOOM = TILE_MIN_MAX[(curPuzzleGroup << 1)];
					if(TILE_W <= TILE_ZOOM) {
						completeState = COMPLETE_STATE_CENTRE;
						if(bLevelCleared)
							LevelCleared();
					}

					break;
				case COMPLETE_STATE_CENTRE:
					// CENTRE: fresh all-false done arrays drop the finished-clue fonts, and
					// copying the solution leaves only blocks, removing the crosses.
					TopDone = new boolean[gameGridW];
					SideDone = new boolean[gameGridH];	
					for(int y = 0; y < gameGridH; y++)
					for(int x = 0; x < gameGridW; x++)
						gameGrid[x][y] = solutionGrid[x][y];
					bHideClues = true;
					
					// Distance the grid must slide to sit centred on the 320-pixel screen.
					// Example: 15 columns of 10 pixels need a left edge of (320-150)/2 = 85, so
					// with VIEWPORT_X at 150, transitionX is 65.
					transitionX = VIEWPORT_X - (((DEVICE_WIDTH) - (gameGridW * TILE_W)) >> 1);
					
					cursorX = 0;
					cursorY = 0;
				
					completeState = COMPLETE_STATE_CENTRE_MOVE;
					break;
				case COMPLETE_STATE_CENTRE_MOVE:
					// CENTRE_MOVE: each tick takes 3 from transitionX and, while it stays
					// non-negative, moves the grid 3 pixels left and fades 4 points further. From
					// 65 that is 21 moves: 63 pixels, fade 84. Then the fade jumps to 100 and the
					// picture is scaled to TILE_W per cell.
					transitionX -= (TRANSITION_SPEED);
					if(transitionX >= 0) {
						VIEWPORT_X -= (TRANSITION_SPEED);
						transitionGradient += 4;
					}else {
						transitionY = 0;
						transitionGradient = 100;
						if(!bTutorial)
							setColourScaled(imgColoured[ColouredImageIndex()], TILE_W);
						completeState = COMPLETE_STATE_FILL_GRID;
					}
					break;
				case COMPLETE_STATE_FILL_GRID:
					// FILL_GRID: each tick reveals one more tile row of the picture, which
					// paintState clips to transitionY, until the reveal passes the grid height
					// plus 1.
					transitionY += (TILE_H);
					if(transitionY > (gameGridH * TILE_H + 1))
						completeState = COMPLETE_STATE_ZOOM_OUT;
					break;
				case COMPLETE_STATE_ZOOM_OUT:
					// ZOOM_OUT: each tick re-targets the group's zoom-out size at 1 pixel per tick
					// and rebuilds imgScaled at the current TILE_W, so the picture shrinks with
					// the grid. initGrid centres the grid alone on the board in this stage.
					unLoadGridBuffers(false);
					zoomDir = -1;
					TILE_ZOOM = ZOOMOUT_SCALE[curPuzzleGroup];
					imgScaled = null;
					if(!bTutorial)
						setColourScaled(imgColoured[ColouredImageIndex()], TILE_W);
					// Once the zoom-out size is reached, the result dialog is built and the state
					// moves to GAME_LEVEL_COMPLETE. Super and smallest-group puzzles show only the
					// cleared text; the others also show time and lives and may record a best.
					if(TILE_W == TILE_ZOOM) {
						if(curPuzzleGroup == PUZ_ID_SUPER  || curPuzzleGroup == PUZ_ID_5) {
							initProfessorDialog(Engine.text[309]);
						}else{
							String strTime = Engine.text[312] + " ";
							String strLives = Engine.text[313] + " ";
							// A best is recorded on a first clearing (gameComplete false) or on a
							// faster time. Example: theme 3, puzzle 4 uses slot 34.
							int bestIndex = (curTheme * 10) + curThemePuzzle;
							boolean bTarget = !gameComplete;
							if(gameComplete && gameTime < bfPuzzleBestTime[bestIndex])
								bTarget = true;
							if(bTarget) {
								bfPuzzleBestTime[bestIndex] = (int)gameTime;
								bfPuzzleBestLives[bestIndex] = gameLives;
							}
							//level cleared dialog
							initProfessorDialog(puzzleName(curTheme, curThemePuzzle) + Engine.text[309] + "\n" + strTime + milliSecsToString(gameTime, true, true) + "\n" + strLives + gameLives);
							Engine.EditorMode = 0;
						}
						E.resetAllKeyBuffers();
						curState = GAME_LEVEL_COMPLETE;
						GameWorld.state = 3;
						E.resetAllKeyBuffers();
					}
					break;
				default:
					break;
				}
			}
			// Tile indices follow the pixel cursor: with TILE_W 12, cursorX 84 is tile 7.
			cursorTileX = cursorX / TILE_W;
			cursorTileY = cursorY / TILE_H;
			//Map
			if(mapMX < mapX()) mapMX += scrollSpeed;
			// Each tick the scroll moves scrollSpeed pixels toward the centring target given by
			// mapX() and mapY().
			if(mapMX > mapX()) mapMX -= scrollSpeed;
			if(mapMY < mapY()) mapMY += scrollSpeed;
			if(mapMY > mapY()) mapMY -= scrollSpeed;
			// Speed is a quarter tile while the cursor is at least 2 tiles inside the top and left
			// edges of the view and 3 inside the right and bottom; otherwise it is half a tile, so
			// the view catches up faster near an edge.
			if((cursorX - VIEWPORT_W + (TILE_W * 3)) <= mapMX && (cursorY - VIEWPORT_H + (TILE_H * 3)) <= mapMY &&			 cursorX - (TILE_W * 2) >= mapMX &&	 cursorY - (TILE_H * 2) >= mapMY)
				scrollSpeed = (TILE_W) / 4;
			else
				scrollSpeed = (TILE_W) / 2;
			// Hard clamps after easing: the cursor tile always ends fully inside the view,
			// whatever the easing speed, and the offset never goes negative.
			if(cursorX - VIEWPORT_W + TILE_W > mapMX) mapMX = cursorX - VIEWPORT_W + TILE_W;
			if(cursorX < mapMX) mapMX = cursorX;
			if(cursorY - VIEWPORT_H + TILE_H > mapMY) mapMY = cursorY - VIEWPORT_H + TILE_H;
			if(cursorY < mapMY) mapMY = cursorY;
			if(mapMX < 0) mapMX = 0;
			if(mapMY < 0) mapMY = 0;
			//visual effects
			for(int i = 0; i < 150; i++) {
				// All 150 animation slots are ticked each frame, including idle ones.
				Engine.vAnim[i].tick();
				if(bLevelCleared || bLevelFailed)
					if(Engine.vAnim[i].state == 1)
						Engine.vAnim[i].state = 0;//stop running animations
			}
			// Failure is handled after the animations have been stopped, in the same tick.
			if(bLevelFailed) LevelFailed();
			break;
		case GAME_NEXT_LEVEL:
			break;
		case GAME_LEVEL_COMPLETE:
			// Fire or soft select leaves the result screen for the main menu. Key buffers are
			// emptied on every tick here, so a held key is not seen again.
			if(E.key(K_FIRE) || E.key(K_SOFT_SELECT)) {
				bLevelCleared = false;
				bLevelFailed = false;
				E.goToMainMenuFromGame(Engine.menuMain);
			}
			E.resetAllKeyBuffers();
			break;
		case GAME_OVER:
			// Same as the result screen, except that E.freeCrossPix is also called before
			// returning to the menu.
			if(E.key(K_FIRE) || E.key(K_SOFT_SELECT)) {
				//menu
				E.freeCrossPix();
				E.goToMainMenuFromGame(Engine.menuMain);
			}
			E.resetAllKeyBuffers();
			break;
		case GAME_USE_HINT:
			break;
		case GAME_TUTORIAL:

			break;
		}
	}

	
	private static void loadFramePuzzle() {
	
	}
	private static void setSuperImage() {

	}
	/**
	 * Reads the name text at index 314 + theme*5 + puzzleID and appends a line break when it is
	 * not empty, so callers can put it in front of further text. An empty name yields an empty
	 * string.
	 */
	public static String puzzleName(int theme, int puzzleID) {
		String string = "";
		if(curPuzzleGroup == PUZ_ID_SUPER || Engine.EditorMode == 1)
			;
		string =	Engine.text[314 + (theme * 5) + puzzleID];
		if(!"".equals(string))
			string += "\n";
		return string;
	}
	/**
	 * Draws curState through sG. Besides drawing, it moves GAME_INIT on: to GAME_USE_HINT for a
	 * fresh puzzle, or straight to GAME_PLAY when resuming a save or editing in editor mode 2.
	 */
	public static void paintState(Graphics g) {
		
		// The first Graphics passed in is kept for all later drawing.
		if(sG == null)
			sG = g;
		switch(curState) {
		case GAME_INIT:
			TutorialOff();
			if(!bSaveGame && Engine.EditorMode != 2)
				curState = GAME_USE_HINT;
			else{
				curState = GAME_PLAY;
				bSaveGame = false;
			}
			break;
		case GAME_MENU:
			
			break;
		case GAME_PLAY:
			drawGame();
			//level complete

			if(bLevelCleared) {
				// During the fill and zoom-out stages the scaled picture is drawn over the grid,
				// clipped to the revealed height and offset 1 pixel right like the block images.
				switch(completeState) {
				case COMPLETE_STATE_FILL_GRID:
					sG.setClip(VIEWPORT_X, VIEWPORT_Y, (TILE_W * gameGridW), transitionY);
					sG.drawImage(imgScaled, VIEWPORT_X + 1, VIEWPORT_Y, 20);
					break;
				case COMPLETE_STATE_ZOOM_OUT:
					sG.setClip(VIEWPORT_X, VIEWPORT_Y, (TILE_W * gameGridW), transitionY);
					sG.drawImage(imgScaled, VIEWPORT_X + 1, VIEWPORT_Y, 20);
					break;
				}
				// The tooltip strip at the bottom is painted with the faded clue colour, covering
				// the tips during completion.
				clipScreen();
				sG.setColor(gradientColor(ColorScheme[curCS][CS_GRID_CLUE_1], 0, transitionGradient));
				sG.fillRect(0, DEVICE_HEIGHT - Engine.imgTips[0].height, DEVICE_WIDTH, Engine.imgTips[0].height + 1);
			}
			break;
		case GAME_LEVEL_COMPLETE:
			
			clipScreen();
			//puzzle completed
			Engine.paintTextBgRect(g, 5, 5, 310, 205, false, 0xffffff);
			final int margin = 5;
			final int top = (DEVICE_HEIGHT / 7) * 2;
			final int width = (imgScaled.getWidth() + margin * 2) + (imgScaled.getWidth() >> 1);
			final int height = (imgScaled.getHeight() + margin * 2);
			
			clipScreen();
			// The picture is centred horizontally, with its top at 2/7 of the screen height: 62
			// pixels for 222. drawProfessorDialog starts its text 20 pixels below it.
			sG.drawImage(imgScaled, (DEVICE_WIDTH - imgScaled.getWidth()) >> 1, top, 20);
			drawProfessorDialog();
			break;
		case GAME_OVER:
			//you fail
			Engine.paintTextBgRect(g, 5, 5, 310, 205, false, 0xffffff);
			drawProfessorDialog();
			break;
		case GAME_USE_HINT:
			
			break;
		case GAME_HINT:
			drawGame();
			break;
		case GAME_TUTORIAL:
			drawGame();
			if(bDialog) {
				drawProfessorDialogTutorial();
				Engine.paintMenu(sG);
			}
			break;
		}
	}
	
	/**
	 * True when the given puzzle's bit, bitFlag+1, is set in that theme's completion short.
	 */
	private static boolean isPuzzleComplete(int puzzleId, int bitFlag) {
		return bBitFlag(bfPuzzleComplete[puzzleId], bitFlag);
	}
	/**
	 * Leaves tutorial mode and clears its dialog and flash state. Nulling the flash arrays also
	 * stops the per-frame clue redraws they force.
	 */
	public static void TutorialOff() {
		bTutorial = false;
		bTutorialWrong = false;
		bDialog = false;
		bNextTutorialState = false;
		TutorialFlashColumn = null;
		TutorialFlashRow = null;
	}
	public static void setTutorialDialog(String dialog) {
		
	}
	
	public static void setTutorial(int tutorialState) {
		
	}
	/**
	 * Returns the characters in reverse order, e.g. abc gives cba; an empty string gives an empty
	 * string.
	 */
	public static String reverseString(String source) {
		   int i, len = source.length();
		   StringBuffer dest = new StringBuffer(len);

		   for (i = (len - 1); i >= 0; i--)
		   dest.append(source.charAt(i));
		   return dest.toString();
		}
	
	/**
	 * Bookkeeping for a cleared puzzle, called once, when the START stage reaches its zoom target.
	 */
	private static void LevelCleared() {
		// gameComplete is read before the bit is set, so it tells whether this puzzle had been
		// cleared before; the best-score check in ZOOM_OUT depends on that order. Puzzle p is bit
		// p+1, e.g. puzzle 0 sets 0x2.
		gameComplete = bBitFlag(bfPuzzleComplete[curTheme], curThemePuzzle);
		bfPuzzleComplete[curTheme] |= (0x2 << curThemePuzzle);
		//stats
		statPuzzleCompleted ++;
		statMistakes += curMistakes;
		// Elapsed play time in ms since startTime; it is added to the total and passed to
		// GameWorld.saveBonusGameBestTime.
		gameTime = (System.currentTimeMillis() - startTime);
		statCompletionTime += gameTime;
		GameWorld.saveBonusGameBestTime((int)gameTime);
		
		Engine.resetKeyBuffers();
		Device.soundFunction(3, 6);
		Engine.lastSound = -1;
	}
	/**
	 * Ends a lost puzzle. It counts a failure unless the puzzle is in the smallest group, sends
	 * the zoom back toward the minimum, builds the failure dialog and switches to GAME_OVER.
	 */
	private static void LevelFailed() {
		Device.soundFunction(3, 6);
		if(curPuzzleGroup != PUZ_ID_5)
			statPuzzleFailed++;
		
		zoomDir = -2;
		TILE_ZOOM = MIN_TILE_W;
		initProfessorDialog(Engine.text[310]);
		curState = GAME_OVER;
		Device.soundFunction(3, 1);
		Engine.lastSound = -1;
		GameWorld.state = 3;
		Engine.resetAllKeyBuffers();
	}
	public static void drawFrame(Graphics g, int X, int Y, int W, int H, int backColor) {
	}
	/**
	 * Resets the clip to the whole 320x222 screen. Draw steps set narrower clips and call this
	 * before drawing elsewhere.
	 */
	private static void clipScreen() {
		sG.setClip(0, 0, DEVICE_WIDTH, DEVICE_HEIGHT);
	}
	/**
	 * Marks all three off-screen buffers for repainting.
	 */
	public static void RedrawGrid() {
		bBufferGridRedraw = true;
		bBufferClueSideRedraw = true;
		bBufferClueTopRedraw = true;
	}
	/**
	 * Draws the play screen onto sG in this order: backdrop during completion, grid, clues (except
	 * in editor mode 2), tooltips, the mini-map corner, the border, the cursor, the mini-map view
	 * frame and cursor dot, animations, and finally the status text.
	 */
	public static void drawGame() {
		clipScreen();
		sG.setColor(ColorScheme[curCS][CS_GRID_CLUE_1]);
		if(bHideClues)
			sG.setColor(gradientColor(ColorScheme[curCS][CS_GRID_CLUE_1], 0, transitionGradient));
		// The full-screen fill happens only while the level is cleared, so the faded colour covers
		// the previous frame.
		if(bLevelCleared)
			sG.fillRect(0, 0, DEVICE_WIDTH, DEVICE_HEIGHT);
		//grid
		sG.setClip(0, 0, DEVICE_WIDTH, BOARD_HEIGHT);
		// Grid and clues share the board clip, so nothing is drawn into the tooltip row.
		drawGrid(sG, mapMX, mapMY);
		if(Engine.EditorMode != 2)
			drawClues(sG, mapMX, mapMY);
		clipScreen();
		drawBlockTip();
		//small screen
		clipScreen();

		final int smallW = gameGridW * smallScreenScale;
		// The mini-map is centred in the corner above the side clues: horizontally within
		// clueSideWidth, and vertically between the status band and VIEWPORT_Y (smallY is measured
		// from the band).
		final int smallX = (VIEWPORT_X - clueSideWidth + ((clueSideWidth - smallW) >> 1));
		final int smallY = (VIEWPORT_Y - STATUS_BAR_HEIGHT - imgSmallScreen.getHeight()) >> 1;

		// Clip to the clue-and-grid block below the status band, so the corner fill cannot reach
		// the band.
		sG.setClip((VIEWPORT_X - clueSideWidth), 0 + STATUS_BAR_HEIGHT,(gameGridW * TILE_W) + clueSideWidth,(VIEWPORT_Y + (gameGridH * TILE_H) - 0 - STATUS_BAR_HEIGHT));
		sG.setColor(ColorScheme[curCS][CS_GRID_CLUE_2]);
		if(bHideClues)
			sG.setColor(gradientColor(ColorScheme[curCS][CS_GRID_CLUE_2], 0, transitionGradient));
		sG.fillRect(VIEWPORT_X - clueSideWidth, 0, clueSideWidth, VIEWPORT_Y);
		if(!bHideClues)
			sG.drawImage(imgSmallScreen, smallX, smallY + STATUS_BAR_HEIGHT, 20);

		sG.setClip(0, 0, DEVICE_WIDTH, BOARD_HEIGHT);
		sG.setColor(0);//border
		// Border around the clues and grid, drawn in colour 0 under the board clip.
		sG.drawRect((VIEWPORT_X - clueSideWidth), (0 + STATUS_BAR_HEIGHT), (gameGridW * TILE_W) + clueSideWidth, VIEWPORT_Y + (gameGridH * TILE_H) - 0 - STATUS_BAR_HEIGHT);
		clipScreen();
		drawCursor();
		sG.setColor(CS_CURSOR);
		if(bHideClues)
			sG.setColor(gradientColor(CS_CURSOR, 0, transitionGradient));
		// Mini-map frame of the visible area. Its position is the first visible tile times the map
		// scale and its size follows the visible tile counts, with a 1-pixel margin all round.
		int sX = (mapMX / TILE_W) * smallScreenScale;
		int sY = (mapMY / TILE_H) * smallScreenScale;

		sG.drawRect((smallX + sX) - 1, smallY + sY + STATUS_BAR_HEIGHT - 1, (VIEWPORT_TILE_W * smallScreenScale) + 1, (VIEWPORT_TILE_H * smallScreenScale) + 1);
		sX = (cursorTileX * smallScreenScale);
		sY = (cursorTileY * smallScreenScale);

		// The mini-map cursor dot follows the same visibility rules as the grid cursor.
		if(AnimateHintState == ANIMATE_HINT_IDLE)
			if(drawCursorAndClue()) {
				sG.setColor(CS_CURSOR);
				if(bHideClues)
					sG.setColor(gradientColor(CS_CURSOR, 0, transitionGradient));
				sG.fillRect(smallX + sX, smallY + sY + STATUS_BAR_HEIGHT, smallScreenScale, smallScreenScale);
			}
		//visual effects
		for(int i = 0; i < 150; i++)
			Engine.vAnim[i].draw(sG);

		
		//top bar and status
		drawStatusBar();
		
	}
	/**
	 * True when every puzzle of the theme is cleared: bits 1 to 10 for normal themes, 1 to 9 for
	 * super ones. For 10 the mask is (0x2<<10)-0x2 = 0x7FE, and any extra bit makes the test fail.
	 */
	public static boolean bThemeComplete(int theme) {
		int checkVal = 0;
		switch(puzzleStructure[theme * 2]) {
		case PUZ_ID_SUPER:
			checkVal = 9;
			break;
		default: 
			checkVal = 10;
			break;
		}
		if(bfPuzzleComplete[theme] == ((0x2 << checkVal) - 0x2))
			return true;
		return false;
	}
	/**
	 * Selects theme and puzzle, then loads it. The pair at theme*2 gives group and sub-id, and the
	 * resource id is the group base plus sub-id*10 plus puzzleID. Example: theme 1 reads
	 * (PUZ_ID_10, 0), so puzzle 3 gives 282+0+3 = 285. Super puzzles keep id 0.
	 */
	public static void MenuLoadPuzzle(int theme, int puzzleID) {
		curTheme = theme;
		curThemePuzzle = puzzleID;
		curCS = CSMapping[theme];
		int index = (theme + theme);
		curPuzzleGroup = puzzleStructure[index];
		
		imgColoured = null;
		int puzzleResID = 0;
		switch(curPuzzleGroup) { 
		case PUZ_ID_15:
			puzzleResID = 287 + (puzzleStructure[index + 1] * 10) + puzzleID;
			break;
		case PUZ_ID_10:
			puzzleResID = 282 + (puzzleStructure[index + 1] * 10) + puzzleID;
			break;
		case PUZ_ID_5:
			puzzleResID =  292 + (puzzleStructure[index + 1] * 10) + puzzleID;
			break;
		case PUZ_ID_SUPER:
			break;
		}
		LoadPuzzle(puzzleResID);
	}
	
	/**
	 * Builds imgBlocks, indexed by tile size, once per theme. Most sizes are scaled copies of one
	 * block image, while five fixed sizes get their own images; the loading screen is repainted
	 * after each image.
	 */
	public static void LoadThemeTiles(int theme) {
		// Skipped when prevTheme already equals curTheme.
		if(curTheme == prevTheme)
			return;
		prevTheme = theme;
		// Array length 2*MAX_TILE_W+3, so every target the star key can reach (up to MAX_TILE_W+3)
		// has a slot.
		int t_w = (MAX_TILE_W * 2) + 3;
		int block_res = 278;
		Engine.paintLoading();
		try {
			imgBlocks = new Image[t_w];
			DeviceImage img = new DeviceImage(ResourceMaster.getResource(block_res));
			// Scaled sizes start 2 below MIN_TILE_W. Sizes 9, 13, 14, 17 and 19 are skipped here
			// and filled below.
			for(int i = (MIN_TILE_W - (2 )); i < imgBlocks.length; i++) {
				switch(i) {

				case 9: 
				case 13: 
				case 14: 
				case 17:
				case 19: 
					break;	
				default:
					imgBlocks[i] = scaleImage(img, i, i, 0);
					break;
				}
				Engine.paintLoading();
			}
			//sizes with their own block image
			img = new DeviceImage(ResourceMaster.getResource(block_res - 4));
			// These five sizes take their resources unscaled, converted to mutable images over
			// background colour 0.
			imgBlocks[9] = DeviceImageToImage(img, 0);
			Engine.paintLoading();
			img = new DeviceImage(ResourceMaster.getResource(block_res - 3));
			imgBlocks[13] = DeviceImageToImage(img, 0);
			Engine.paintLoading();
			img = new DeviceImage(ResourceMaster.getResource(block_res - 2));
			imgBlocks[14] = DeviceImageToImage(img, 0);
			Engine.paintLoading();
			img = new DeviceImage(ResourceMaster.getResource(block_res - 1));
			imgBlocks[17] = DeviceImageToImage(img, 0);
			Engine.paintLoading();
			img = new DeviceImage(ResourceMaster.getResource(block_res - 0));
			imgBlocks[19] = DeviceImageToImage(img, 0);
			Engine.paintLoading();
		}catch(Exception e) {
			// A failure is only printed; sizes not yet reached stay null.
			System.out.println("LoadTiles error " + e);
		}
	}
	/**
	 * Builds the puzzle from a resource id or from editor data, then derives everything else:
	 * clues, layout, tiles, mini-map, cursor, lives and pre-crossed empty lines. It ends in
	 * GAME_INIT, so the next paint picks the play path.
	 */
	public static void LoadPuzzle(int resID) {
		curPuzzleResID = resID;
		RedrawGrid();
		//stats
		statPuzzlePlayed++;
		curMistakes = 0;
		// Editor data path: the grid size comes from Engine.editorPuzzleGridSize and the rows from
		// editorBFBlock, with column x at bit x+1. With no stored puzzle both grids stay blank.
		if(Engine.EditorMode != 0 || bLoadSavedEditorGame)
			{
				byte gridSize = Engine.editorPuzzleGridSize;
				gameGrid = new int[gridSize][gridSize];
				solutionGrid = new int[gridSize][gridSize];
				gameGridW = gameGrid.length;
				gameGridH = gameGrid[0].length;
				if(Engine.bEditorPuzzleExist) {
					// Playing an editor puzzle (mode 1 or a resumed editor save): the stored bits
					// become the solution and the player starts from a blank grid.
					if(Engine.EditorMode == 1 || bLoadSavedEditorGame) {
						for(int y = 0; y < gameGridH; y++)//rows
						for(int x = 0; x < gameGridW; x++)//columns
						{
							if(bBitFlag(editorBFBlock[y], x))	
								solutionGrid[x][y] = TILE_BLOCK; 
						}
					}else{
						// Editing: every cell counts as a solution block, so any placement is
						// accepted, and the stored bits are shown as already placed.
						for(int y = 0; y < gameGridH; y++)//rows
						for(int x = 0; x < gameGridW; x++)//columns
						{
							solutionGrid[x][y] = TILE_BLOCK;
							if(bBitFlag(editorBFBlock[y], x))	
								gameGrid[x][y] = TILE_BLOCK; 
						}
					}
				}
			
			}else{
		try {
			//currently only using x = y
			byte[] puzzleData = ResourceMaster.getResource(resID);
			// Resource layout: a short grid size, then one short per row with column x at bit x
			// (no offset here, unlike bBitFlag), ended by 0xFFFF, which readShort returns as -1.
			// Example: row 0x0011 places blocks in columns 0 and 4.
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(puzzleData));
			//first short is the grid size
			short gridSize = dis.readShort();
			
			gameGrid = new int[gridSize][gridSize];
			solutionGrid = new int[gridSize][gridSize];
			gameGridW = gameGrid.length;
			gameGridH = gameGrid[0].length;
			int y = 0;
			int x = 0;
			short data = 0;
			while((data = dis.readShort()) != -1)
			{//0xffff end marker, each short is a row bit field
					for(x = 0; x < gameGridW; x++) {
						if((data & (0x1 << x)) == (0x1 << x)) {
							solutionGrid[x][y] = TILE_BLOCK; 
						}
					}
				y++;
			}
			data = 0;
			dis.close();
			puzzleData = null;
			dis = null;
			
		}catch(Exception e) {
			System.out.println("LoadPuzzle error " + e);
		}}
		bLevelCleared = false;
		bHideClues = false;
		// Completion state is cleared before the layout is rebuilt, because initGrid checks
		// completeState.
		completeState = 0;
		transitionX = 0;
		transitionY = 0;
		transitionGradient = 0;
		// Tile limits come from the group; the puzzle starts at the minimum size with no zoom
		// pending.
		MIN_TILE_W = TILE_MIN_MAX[(curPuzzleGroup << 1)];
		MAX_TILE_W = TILE_MIN_MAX[((curPuzzleGroup << 1) + 1)];
		TILE_W = MIN_TILE_W;
		TILE_H = MIN_TILE_W;
		TILE_ZOOM = TILE_W;
		Engine.touchGameMode = 2;
		LoadThemeTiles(curTheme);
		// The mini-map scale must be set before initGrid, which sizes the clue corner from it.
		setSmallScreen(gameGridW, gameGridH, SMALLSCREEN_SCALE[curPuzzleGroup]);
		// initGrid also generates the clues from solutionGrid, so the solution must be complete by
		// now.
		initGrid();
		//place cursor at the middle of the grid
		cursorX = (gameGridW / 2) * TILE_W;
		cursorY = (gameGridH / 2) * TILE_H;
		// The cursor starts on the middle tile: a 15 grid at TILE_W 12 starts at tile 7, pixel 84.
		// centreGrid then jumps the view to it.
		cursorTileX = (cursorX / TILE_W);
		cursorTileY = (cursorY / TILE_H);
		centreGrid();
		// Fresh done state. Every line whose first clue is 0, meaning it has no blocks, is then
		// marked done and crossed out entirely.
		TopDone = new boolean[gameGridW];
		SideDone = new boolean[gameGridH];
		TopDoneSub = new byte[gameGridW];
		SideDoneSub = new byte[gameGridH];
		//cross out lines with a zero clue
		for(int x = 0; x < clueTop.length; x++)
		if(clueTop[x][0] == 0) {
			TopDone[x] = true;
			for(int y = 0; y < gameGridH; y++)
				gameGrid[x][y] = TILE_CROSS;
		}
		for(int y = 0; y < clueSide.length; y++)
		if(clueSide[y][0] == 0) {
			SideDone[y] = true;
			for(int x = 0; x < gameGridW; x++)
				gameGrid[x][y] = TILE_CROSS;
		}
		// Lives: 9 for the trainer theme, 8 for sports and clothes, 6 otherwise.
		switch(curTheme) {
		case THEME_TRAINER:
			gameLives = 9;
			break;
		case THEME_SPORTS:
		case THEME_CLOTHES:
			gameLives = 8;
			break;
		default:
			gameLives = 6;
			break;
		}
		AnimateHintState = ANIMATE_HINT_IDLE; //clear hint
		//cursor
		bCursorWrong = false;
		bLevelCleared = false;
		bLevelFailed = false;
		// Animation slots may be null here, unlike in runState, so each one is checked before it
		// is reset.
		for(int i = 0; i < 150; i++) {
			if(Engine.vAnim[i] != null) {
				Engine.vAnim[i].setIdle();
				Engine.vAnim[i].Count = 0;
			}
			
		}
		// Cached pictures from the previous puzzle are dropped and rebuilt on demand.
		imgColouredScaled = null;
		imgScaled = null;
		gScaled = null;
		imgFramePuzzle = null;
		imgSmallProfessor = null;
		imgSmallProfessorExpression = null;
		if(!bTutorial)
			setPuzzleImage(curTheme);
		
		curState = GAME_INIT;

	}
	/**
	 * Loads the group's picture sheet and splits it with divide(5, 5), divide(10, 10) or
	 * divide(15, 15), but only when the group changed or nothing is loaded; the super group loads
	 * nothing. It also sets curPuzzleGroup.
	 */
	public static void setPuzzleImage(int theme) {
			int puzzleGroup = puzzleStructure[(theme) * 2];
			if(puzzleGroup != curPuzzleGroup || imgColoured == null)
			switch(puzzleGroup) {
				case PUZ_ID_5:
					imgColoured = new DeviceImage(ResourceMaster.getResource(281)).divide(5, 5);
					break;
				case PUZ_ID_10:
					imgColoured = new DeviceImage(ResourceMaster.getResource(279)).divide(10, 10);
					break;
				case PUZ_ID_15:
					imgColoured = new DeviceImage(ResourceMaster.getResource(280)).divide(15, 15);
					break;
			}
			curPuzzleGroup = puzzleGroup;
	}
	/**
	 * Index of this puzzle's picture: the resource id minus the group base, i.e. sub-id*10 +
	 * puzzle. Example: group PUZ_ID_15, sub-id 1, puzzle 3 gives id 300 and index 13. Super
	 * puzzles use the puzzle number, and editor play uses 0.
	 */
	private static int ColouredImageIndex() {
		int imgIndex = 0;
		switch(curPuzzleGroup){
			case PUZ_ID_5: imgIndex = (curPuzzleResID - 292);break;
			case PUZ_ID_10: imgIndex = (curPuzzleResID - 282);break;
			case PUZ_ID_15: imgIndex = (curPuzzleResID - 287);break;
			case PUZ_ID_SUPER: imgIndex = curThemePuzzle;break;
		}
		if(Engine.EditorMode == 1)
			imgIndex = 0;
		return imgIndex;
	}
	/**
	 * Rebuilds the clues and the screen layout for the current TILE_W; called on load and at every
	 * zoom step.
	 */
	private static void initGrid() {
		clueTop = genClueTop();
		clueSide = genClueSide();
		//fit clue-side + grid onto view-port
 		clueSideWidth = (getClueSideWidth() + (CLUE_SIDE_XOFFSET << 1));
		
		// The side strip is at least as wide as the mini-map plus gaps, since the mini-map sits
		// above it.
		clueSideWidth = Math.max(clueSideWidth, (gameGridW * smallScreenScale) + smallScreenGap * 2);
		int gridPixelW = clueSideWidth + (gameGridW * TILE_W);
		// The clue strip plus grid is centred in BOARD_WIDTH when it fits; otherwise it starts
		// flush left. Example: clues 60 and grid 150 make 210, so VIEWPORT_X = (319-210)/2 + 60 =
		// 114.
		if( gridPixelW < BOARD_WIDTH)
			VIEWPORT_X = ((BOARD_WIDTH - gridPixelW) >> 1) + clueSideWidth;
		else
			VIEWPORT_X = clueSideWidth;
		// In the zoom-out stage the grid alone is centred, since the clues are hidden.
		if( completeState == COMPLETE_STATE_ZOOM_OUT)
			VIEWPORT_X = (BOARD_WIDTH - (gameGridW * TILE_W)) >> 1;
		// The grid top lies below the status band plus the tallest top clue column and its gaps,
		// or below the mini-map if that is taller.
		VIEWPORT_Y = Math.max(getClueTopHeight()+ (CLUE_TOP_YOFFSET << 1) + STATUS_BAR_HEIGHT, (gameGridH * smallScreenScale) + STATUS_BAR_HEIGHT + smallScreenGap * 2);
		VIEWPORT_W = BOARD_WIDTH - VIEWPORT_X;
		VIEWPORT_H = BOARD_HEIGHT - VIEWPORT_Y;
		// Tiles visible, rounded up for a partial tile: a 200-pixel view at TILE_W 15 holds 13
		// tiles remainder 5, so the count is 14.
		VIEWPORT_TILE_W = (VIEWPORT_W / TILE_W + ((VIEWPORT_W % TILE_W) > 0 ? 1 : 0));
		VIEWPORT_TILE_H = (VIEWPORT_H / TILE_H + ((VIEWPORT_H % TILE_H) > 0 ? 1 : 0));
		if(VIEWPORT_TILE_W >= gameGridW) VIEWPORT_TILE_W = gameGridW;
		if(VIEWPORT_TILE_H >= gameGridH) VIEWPORT_TILE_H = gameGridH;
		// MID is the scroll offset that puts a tile in the middle of the view; EDGE is grid size
		// minus view size, floored at 0.
		VIEWPORT_MID_X = (VIEWPORT_W >> 1) - (TILE_W >> 1);
		VIEWPORT_MID_Y = (VIEWPORT_H >> 1) - (TILE_H >> 1);
		VIEWPORT_EDGE_W = (gameGridW * TILE_W) - VIEWPORT_W;
		VIEWPORT_EDGE_H = (gameGridH * TILE_H) - VIEWPORT_H;
		if(VIEWPORT_EDGE_W < 0) VIEWPORT_EDGE_W = 0;
		if(VIEWPORT_EDGE_H < 0) VIEWPORT_EDGE_H = 0;
		unLoadGridBuffers(false);
		if(!bLevelCleared) {
		}
	}
	public static void unLoadGridBuffers(boolean bIgnoreBuffGrid) {
	}
	/**
	 * Target horizontal scroll that centres the cursor, clamped to 0..VIEWPORT_EDGE_W. Example:
	 * view 200 and TILE_W 15 give MID 93; cursorX 150 gives 57, and a 225-pixel grid clamps that
	 * to its EDGE of 25.
	 */
	public static int mapX() {
		int retVal = cursorX - VIEWPORT_MID_X;
		if(retVal <= 0)
			retVal = 0;
		else
			if(retVal >= VIEWPORT_EDGE_W) {
				if(gameGridW * TILE_W < VIEWPORT_W)
					retVal = 0;
				else
					retVal = VIEWPORT_EDGE_W;
			}
				
		return retVal;
	}
	/**
	 * Vertical counterpart of mapX.
	 */
	public static int mapY() {
		int retVal = cursorY - VIEWPORT_MID_Y;
		if(retVal <= 0)
			retVal = 0;
		else
			if(retVal >= VIEWPORT_EDGE_H) {
				if(gameGridH * TILE_H < VIEWPORT_H)
					retVal = 0;
				else
					retVal = VIEWPORT_EDGE_H;
			}
			return retVal;
	}
	/**
	 * Sets the scroll at once to the same clamped centring value that mapX and mapY give, with no
	 * easing.
	 */
	public static void centreGrid() {
		mapMX = cursorX - VIEWPORT_MID_X;
		mapMY = cursorY - VIEWPORT_MID_Y;
		if(mapMX <= 0)
			mapMX = 0;
		else
			if(mapMX >= VIEWPORT_EDGE_W)
				mapMX = VIEWPORT_EDGE_W;
		if(mapMY <= 0)
			mapMY = 0;
		else
			if(mapMY >= VIEWPORT_EDGE_H)
				mapMY = VIEWPORT_EDGE_H;
		
	}
	/**
	 * Stores the text and wraps it with Engine.getStrings at width 100 for drawProfessorDialog.
	 */
	public static void initProfessorDialog(String dialog) {
		 final int wrapWidth = 100;
		
		strDialog = dialog;
		strSplitDialog = Engine.getStrings(strDialog, wrapWidth, 0);
	
	}	
	
	/**
	 * Prints the wrapped dialog lines centred at x 160. They start at y 111 on the game-over
	 * screen or 20 pixels below the picture on the result screen; the tooltips are drawn last.
	 */
	public static void drawProfessorDialog() {
		
		clipScreen();
		
		clipScreen();
		int charHeight = FontMgr.charHeight[0];
		int textYOffSet = 0;
		int textY = (curState == GAME_OVER ? 111 : ((DEVICE_HEIGHT / 7) * 2) + imgScaled.getHeight() + 20) + textYOffSet;
		
		for(int i = 0; i < strSplitDialog.length; i++) {
			FontMgr.drawString(0, sG, strSplitDialog[i], 320 >> 1, textY, 16 | 1);
			
			textY += charHeight;
		}
		Engine.paintTooltips(sG, 2);
	}
	public static void drawSmallProfessor(Graphics g, int x, int y) {
		
	}	
	public static void drawProfessorDialogTutorial() {
		clipScreen();

		//Dialog
		sG.setColor(0xffffff);
		// Fills the dialog rectangle in white and outlines it in colour 0.
		sG.fillRect(dialogLeft, dialogTop, dialogWidth, dialogHeight);
		sG.setColor(0);
		sG.drawRect(dialogLeft, dialogTop, dialogWidth, dialogHeight);
	}
	/**
	 * Draws the clue strips for the visible part of the grid straight onto g: side clues for the
	 * visible rows, then top clues for the visible columns. Each strip is coloured by parity,
	 * cursor, wrong-move and flash state.
	 */
	public static void drawClues(Graphics g, int mapX, int mapY) {
		// First visible tile and the pixel offset into it, so the strips scroll by the same
		// partial tile as the grid.
		int firstX = mapX / TILE_W;
		int firstY = mapY / TILE_H;
		int xOffSet = mapX % TILE_W;
		int yOffSet = mapY % TILE_H;
		String clueText = "";
		int charHeight = FontMgr.charHeight[4 + zoomSize] + 1;
		int clueFont = (4 + zoomSize);
		//2. side clues
		g.setClip(0, VIEWPORT_Y, VIEWPORT_X, VIEWPORT_H);
		if(TutorialFlashColumn != null || TutorialFlashRow != null)
			gradientTick(7);
		// One extra row is drawn to cover a partly visible row at the bottom.
		for(int y = 0; y < (VIEWPORT_TILE_H + 1); y++) {//rows of viewport grid
			clueText = "";
			int sideArrayPos = y + firstY;
			if(sideArrayPos > -1 && sideArrayPos < clueSide.length) {
				int sY = VIEWPORT_Y + y * TILE_H - yOffSet;
				// Stripe colour follows the absolute row parity, so stripes keep their colour
				// while scrolling.
				if((y + firstY) % 2 == 0)
				{
						g.setColor(ColorScheme[curCS][CS_GRID_CLUE_1]);//background
					if(bHideClues)
						g.setColor(gradientColor(ColorScheme[curCS][CS_GRID_CLUE_1], 0, transitionGradient));
				}else {
						g.setColor(ColorScheme[curCS][CS_GRID_CLUE_2]);
					if(bHideClues)
						g.setColor(gradientColor(ColorScheme[curCS][CS_GRID_CLUE_2], 0, transitionGradient));}
				// Colour priority: stripe, then cursor row (cross colour while the cursor shows a
				// wrong move), then tutorial flash.
				if(drawCursorAndClue() && cursorTileY == y + firstY) {
					if(bCursorWrong)
						g.setColor(CS_CROSS);
					else
						g.setColor(CS_CURSOR);}
				if(TutorialFlashRow != null) {
						for(int i = 0; i < TutorialFlashRow.length; i++) {
							if(TutorialFlashRow[i] == y + firstY) {
								g.setColor(gradientColor(TutorialFlashColor1, TutorialFlashColor2, gradientCounter));
							}
					}
				}
				g.fillRect(VIEWPORT_X - clueSideWidth, sY, clueSideWidth, TILE_H);//clue strip rectange
				g.setColor(ColorScheme[curCS][CS_GRID_CLUE_LINE]);//grid segments
				if(bHideClues)
					g.setColor(gradientColor(ColorScheme[curCS][CS_GRID_CLUE_LINE], 0, transitionGradient));
				g.drawLine(VIEWPORT_X - 1, VIEWPORT_Y - 1, VIEWPORT_X - 1, VIEWPORT_Y + (TILE_W * gameGridW));
				//sub clue
				clueFont = (4 + zoomSize);
				// A finished row draws all its numbers in the finished font. Otherwise each number
				// takes its font from its own SideDoneSub bit, and all numbers revert to normal
				// once the level is cleared.
				if(SideDone[sideArrayPos])
					clueFont = (14 + zoomSize);
				if(!bHideClues)
				if(y < gameGridH) {
					int drawSubCluePos = 0;
					// Numbers are placed right to left starting from the last slot, each ending
					// where the previous one began, so the first run ends up leftmost; zero slots
					// after slot 0 are skipped.
					for(int i = clueSide[y].length - 1; i > -1; i--) {
						if(!SideDone[sideArrayPos]) {
							if(bBitFlag(SideDoneSub[sideArrayPos], i))
								clueFont = (14 + zoomSize);
							else
								clueFont = (4 + zoomSize);
							if(bLevelCleared)
								clueFont = (4 + zoomSize);
						}
						if(clueSide[sideArrayPos][i] != 0) {
							clueText = clueSide[sideArrayPos][i] + " ";
							drawSubCluePos += FontMgr.stringWidth(clueFont, clueText);
							FontMgr.drawString(clueFont, g, clueText, (VIEWPORT_X) - CLUE_SIDE_XOFFSET - drawSubCluePos, sY + ((TILE_H - charHeight) >> 1), 20);
						}else{
							// A row with no blocks shows a single 0, right-anchored (TOP|RIGHT,
							// 24) at the clue margin.
							if(i == 0)
								 FontMgr.drawString(clueFont, g, "0 ", (VIEWPORT_X) - CLUE_SIDE_XOFFSET, sY + ((TILE_H - charHeight) >> 1), 24);
						}
					}
				}
			}
		}
		// Top clues are clipped to the clue-and-grid block below the status band.
		g.setClip(VIEWPORT_X - clueSideWidth, 0 + STATUS_BAR_HEIGHT,(gameGridW * TILE_W) + clueSideWidth,(VIEWPORT_Y + (gameGridH * TILE_H) - 0 - STATUS_BAR_HEIGHT));
		//1. top clues
		for(int x = 0; x < VIEWPORT_TILE_W + 1; x++) {//columns of clues
			int clueArrayPos = x + firstX;
			if(clueArrayPos > -1 && clueArrayPos < clueTop.length) {
				int sX = VIEWPORT_X + x * TILE_W - xOffSet;
				if((x + firstX) % 2 == 0) {
	
					g.setColor(ColorScheme[curCS][CS_GRID_CLUE_1]); // background 
					if(bHideClues)
						g.setColor(gradientColor(ColorScheme[curCS][CS_GRID_CLUE_1], 0, transitionGradient));
				}else {

					g.setColor(ColorScheme[curCS][CS_GRID_CLUE_2]); // background
					if(bHideClues)
						g.setColor(gradientColor(ColorScheme[curCS][CS_GRID_CLUE_2], 0, transitionGradient));
				}
				if(drawCursorAndClue() && cursorTileX == x + firstX) {
					if(bCursorWrong)
						g.setColor(CS_CROSS);
					else
						g.setColor(CS_CURSOR);
				}
				if(TutorialFlashColumn != null) {
					for(int i = 0; i < TutorialFlashColumn.length; i++) {
						if(TutorialFlashColumn[i] == x + firstX) {
							g.setColor(gradientColor(TutorialFlashColor1, TutorialFlashColor2, gradientCounter));
						}
					}
				}
				g.fillRect(sX, 0, TILE_W, VIEWPORT_Y);
				if(!bHideClues) {
				}
				g.setColor(ColorScheme[curCS][CS_GRID_CLUE_LINE]);
				if(bHideClues)
					g.setColor(gradientColor(ColorScheme[curCS][CS_GRID_CLUE_LINE], 0, transitionGradient));
				g.drawLine(VIEWPORT_X - 1, VIEWPORT_Y - 1, VIEWPORT_X + TILE_W * gameGridW, VIEWPORT_Y - 1);
				clueFont = (4 + zoomSize);
				if(TopDone[clueArrayPos])
					clueFont = (14 + zoomSize);
				if(!bHideClues)
				if(x < gameGridW) {
					for(int i = 0; i < clueTop[x].length; i++) {
						if(!TopDone[clueArrayPos]) {
							if(bBitFlag(TopDoneSub[clueArrayPos], i))
								clueFont =(14 + zoomSize);
							else
								clueFont = (4 + zoomSize);
							if(bLevelCleared)
								clueFont = (4 + zoomSize);
						}
						// Each number is centred in its column using its width in the normal font,
						// whichever font draws it.
						int centreClueOffSet = (TILE_W - (FontMgr.stringWidth(4 + zoomSize, "" + clueTop[clueArrayPos][i]))) >> 1;

						if(clueTop[clueArrayPos][i] != 0) {
							// Slot i is drawn i lines above the line nearest the grid, so the
							// bottom run sits lowest, matching clueTop's bottom-up order.
							FontMgr.drawString(clueFont, sG, "" + clueTop[clueArrayPos][i],sX + centreClueOffSet, (VIEWPORT_Y - charHeight -(i * charHeight)) - CLUE_TOP_YOFFSET, 20);
						}else {
							centreClueOffSet = (TILE_W - (FontMgr.stringWidth(4 + zoomSize, "0"))) >> 1;
							if(i == 0)
								FontMgr.drawString(clueFont, g, "0",sX + centreClueOffSet, (VIEWPORT_Y - charHeight -(i * charHeight)) - CLUE_TOP_YOFFSET, 20);
							// The first 0 ends the column; a column with no blocks shows one 0.
							break;
							}
						}
				}
			}
		}
	}
	/**
	 * Repaints only the clue buffers marked dirty. While a tutorial flash is active it advances
	 * the blend and marks the flashing buffers again, so they repaint on every call.
	 */
	public static void drawCluesBuffer() {
		if(TutorialFlashColumn != null || TutorialFlashRow != null)
			gradientTick(7);
			if(bBufferClueSideRedraw){
				if(gBuffClueSide != null)
					drawBufferCluesSide(gBuffClueSide);
				bBufferClueSideRedraw = false;
			}
			if(bBufferClueTopRedraw) {
				if(gBuffClueTop != null)
					drawBufferCluesTop(gBuffClueTop);
				bBufferClueTopRedraw = false;
		}
			if(TutorialFlashColumn != null)
				bBufferClueTopRedraw = true;
		if(TutorialFlashRow != null)
			bBufferClueSideRedraw = true;
	}
	/**
	 * Same side-clue drawing as drawClues, but for every row in buffer coordinates, with x 0 at
	 * the strip's left edge.
	 */
	public static void drawBufferCluesSide(Graphics buff) {
		String clueText = "";
		int charHeight = FontMgr.charHeight[4 + zoomSize];
		int clueFont = (4 + zoomSize);
		//2. side clues
		for(int y = 0; y < (gameGridH + 1); y++) {//rows of grid
			clueText = "";
			int sideArrayPos = y;
			if(sideArrayPos > -1 && sideArrayPos < clueSide.length) {
				int sY = y * TILE_H;
				if(y % 2 == 0)
				{
					
					buff.setColor(ColorScheme[curCS][CS_GRID_CLUE_1]);//background
					if(bHideClues)
						buff.setColor(gradientColor(ColorScheme[curCS][CS_GRID_CLUE_1], 0, transitionGradient));
				}else {

					buff.setColor(ColorScheme[curCS][CS_GRID_CLUE_2]);
					if(bHideClues)
						buff.setColor(gradientColor(ColorScheme[curCS][CS_GRID_CLUE_2], 0, transitionGradient));}
				if(drawCursorAndClue() && cursorTileY == (y)) {
					if(bCursorWrong)
						buff.setColor(CS_CROSS);
					else
						buff.setColor(CS_CURSOR);
				}
				if(TutorialFlashRow != null) {
					for(int i = 0; i < TutorialFlashRow.length; i++) {
						if(TutorialFlashRow[i] == (y)) {
							buff.setColor(gradientColor(TutorialFlashColor1, TutorialFlashColor2, gradientCounter));
						}
					}
				}
				buff.fillRect(0, sY, clueSideWidth, TILE_H);

				buff.setColor(ColorScheme[curCS][CS_GRID_CLUE_LINE]);//grid segments
				if(bHideClues)
					buff.setColor(gradientColor(ColorScheme[curCS][CS_GRID_CLUE_LINE], 0, transitionGradient));
				buff.drawLine(clueSideWidth - 1, 0, clueSideWidth - 1, (TILE_W * gameGridW));
				//sub clue
				clueFont = (4 + zoomSize);
				if(SideDone[sideArrayPos])
					clueFont = (14 + zoomSize);
				if(!bHideClues)
				if(y < gameGridH) {
					int drawSubCluePos = 0;
					for(int i = clueSide[y].length - 1; i > -1; i--) {
						if(!SideDone[sideArrayPos]) {
							if(bBitFlag(SideDoneSub[sideArrayPos], i))
								clueFont = (14 + zoomSize);
							else
								clueFont = (4 + zoomSize);
							if(bLevelCleared)
								clueFont = (4 + zoomSize);
						}
						if(clueSide[sideArrayPos][i] != 0) {
							clueText = clueSide[sideArrayPos][i] + " ";
							drawSubCluePos += FontMgr.stringWidth(clueFont, clueText);
							FontMgr.drawString(clueFont, buff, clueText, clueSideWidth - CLUE_SIDE_XOFFSET - drawSubCluePos, sY + ((TILE_H - charHeight) >> 1), 20);
						}else{
							if(i == 0)
								 FontMgr.drawString(clueFont, buff, "0 ", clueSideWidth - CLUE_SIDE_XOFFSET, sY + ((TILE_H - charHeight) >> 1), 24);
						}
					}
				}
			}
		}
	}
	/**
	 * Same top-clue drawing as drawClues, but for every column in buffer coordinates; the numbers
	 * stack upward from the buffer's bottom edge.
	 */
	public static void drawBufferCluesTop(Graphics buff) {
		int charHeight = FontMgr.charHeight[4 + zoomSize] + 1;
		int clueFont = (4 + zoomSize);
		//top clue line
		int imgHeight = imgBuffClueTop.getHeight();
		
			//1. top clues
		for(int x = 0; x < gameGridW + 1; x++) {//columns of clues
			int clueArrayPos = x;
			if(clueArrayPos > -1 && clueArrayPos < clueTop.length) {
				int sX = x * TILE_W;
				if(x % 2 == 0)
				{
					buff.setColor(ColorScheme[curCS][CS_GRID_CLUE_1]); // background 
					if(bHideClues)
						buff.setColor(gradientColor(ColorScheme[curCS][CS_GRID_CLUE_1], 0, transitionGradient));
				}else {
					buff.setColor(ColorScheme[curCS][CS_GRID_CLUE_2]); // background
					if(bHideClues)
						buff.setColor(gradientColor(ColorScheme[curCS][CS_GRID_CLUE_2], 0, transitionGradient));
				}
				if(drawCursorAndClue() && cursorTileX == x) {
					if(bCursorWrong)
						buff.setColor(CS_CROSS);
					else
						buff.setColor(CS_CURSOR);
				}
				if(TutorialFlashColumn != null) {
					for(int i = 0; i < TutorialFlashColumn.length; i++) {
						if(TutorialFlashColumn[i] == x) {
							buff.setColor(gradientColor(TutorialFlashColor1, TutorialFlashColor2, gradientCounter));
						}
					}
				}
				buff.fillRect(sX, 0, TILE_W + 1, imgHeight);
				buff.setColor(ColorScheme[curCS][CS_GRID_CLUE_LINE]);
				if(bHideClues)
					buff.setColor(gradientColor(ColorScheme[curCS][CS_GRID_CLUE_LINE], 0, transitionGradient));
				buff.drawLine(0, imgHeight-1, TILE_W * gameGridW, imgHeight-1);
				clueFont = (4 + zoomSize);
				if(TopDone[clueArrayPos])
					clueFont = (14 + zoomSize);
				if(!bHideClues)
				if(x < gameGridW) {
					for(int i = 0; i < clueTop[x].length; i++) {
						if(!TopDone[clueArrayPos]) {
							if(bBitFlag(TopDoneSub[clueArrayPos], i))
								clueFont =(14 + zoomSize);
							else
								clueFont = (4 + zoomSize);
							
							if(bLevelCleared)
								clueFont = (4 + zoomSize);
						}
						int centreClueOffSet = (TILE_W - (FontMgr.stringWidth(4 + zoomSize, "" + clueTop[clueArrayPos][i]))) >> 1;

						if(clueTop[clueArrayPos][i] != 0) {
							FontMgr.drawString(clueFont, buff, "" + clueTop[clueArrayPos][i],sX + centreClueOffSet, (imgHeight - charHeight -(i * charHeight)) 
									- CLUE_TOP_YOFFSET, 20);
						}else {
							centreClueOffSet = (TILE_W - (FontMgr.stringWidth(4 + zoomSize, "0"))) >> 1;
							if(i == 0)
								FontMgr.drawString(clueFont, buff, "0",sX + centreClueOffSet, (imgHeight - charHeight -(i * charHeight)) - CLUE_TOP_YOFFSET, 20);
							break;
							}
						}
					}
			}
		}
	}

	/**
	 * Draws the whole grid into a buffer at origin 0,0, the same way drawGrid draws the visible
	 * part on screen.
	 */
	public static void drawGridBuffer(Graphics buff) {
		buff.setColor(ColorScheme[curCS][CS_GRID_BLANK]);
		buff.fillRect(0, 0, TILE_W * gameGridW, TILE_H * gameGridH);
		int tmpX = 0;
		int tmpY = 0;
		int sX = 0;
		int sY = 0;
		int gameGridID = 0;
		for(int y = 0; y < gameGridH; y++) {
			for(int x = 0; x < gameGridW; x++) {
				gameGridID = gameGridID(x,y);
				sX = x * TILE_W;
				sY = y * TILE_H;
				tmpX = sX;
				tmpY = sY;
				switch(gameGridID) {
				case TILE_BLOCK:
					if(completeState != COMPLETE_STATE_ZOOM_OUT)
						buff.drawImage(imgBlocks[TILE_W], tmpX + 1, tmpY + 1, 20);
					break;
				case TILE_CROSS:
					buff.setColor(CS_CROSS);
					int lineInc = 2;
					tmpX += lineInc;
					tmpY += lineInc;
					int toX = sX + TILE_W - lineInc;
					int toY = sY + TILE_H - lineInc;
					//L-R	
					buff.drawLine(tmpX, tmpY, toX, toY);
					buff.drawLine(tmpX + 1, tmpY, toX, toY - 1);
					buff.drawLine(tmpX, tmpY + 1, toX - 1, toY);
					//R-L
					tmpX = sX + TILE_W - lineInc;
					tmpY = sY + lineInc;
					toX = sX + lineInc;
					toY = sY + TILE_H - lineInc;
					buff.drawLine(tmpX, tmpY, toX, toY);
					buff.drawLine(tmpX - 1, tmpY, toX, toY - 1);
					buff.drawLine(tmpX, tmpY + 1, toX + 1, toY);
					break;
				default: break;
				}
				buff.setColor(CS_BLOCK_SEPARATOR);
				buff.drawLine(sX, 0, sX, 0 + (TILE_H* gameGridH));
			}
			buff.setColor(CS_BLOCK_SEPARATOR);
			buff.drawLine(0, sY, 0 + (TILE_W* gameGridW), sY);
		}
		//grid large separator
		buff.setColor(CS_GRID_SEPARATOR);
		for(int y = 0; y < gameGridH + 1; y++) {
			for(int x = 0; x < gameGridW + 1; x++) {
				if(x % 5 == 0) {
					sX = x * TILE_W;
					buff.drawLine(sX, 0, sX, 0 + (TILE_H* gameGridH));
				}
			}
			if(y % 5 == 0) {
				sY = y * TILE_H;
				buff.drawLine(0, sY, 0 + (TILE_W* gameGridW), sY);
			}
		}
	}
	
	/**
	 * Draws the visible tiles: blank fill, block images, crosses, thin cell lines, and a separator
	 * line every fifth cell. Off-grid positions return -1 from gameGridID and draw nothing.
	 */
	public static void drawGrid(Graphics g, int mapX, int mapY) {
		int firstX = mapX / TILE_W;
		int firstY = mapY / TILE_H;
		int xOffSet = mapX % TILE_W;
		int yOffSet = mapY % TILE_H;
		// The clip is one pixel larger than the view so the last grid line shows; during
		// completion the whole grid area is used.
		g.setClip(VIEWPORT_X, VIEWPORT_Y, VIEWPORT_W + 1, VIEWPORT_H + 1);
		if(bLevelCleared)
			g.setClip(VIEWPORT_X, VIEWPORT_Y, TILE_W * gameGridW, TILE_H * gameGridH);
		g.setColor(ColorScheme[curCS][CS_GRID_BLANK]);
		g.fillRect(VIEWPORT_X, VIEWPORT_Y, TILE_W * gameGridW, TILE_H * gameGridH);
		int tmpX = 0;
		int tmpY = 0;
		int sX = 0;
		int sY = 0;
		int gameGridID = 0;
		// One extra row and column cover partly visible tiles.
		int vTileH = VIEWPORT_TILE_H + 1;
		if(bLevelCleared)
			vTileH = TILE_H * gameGridH;
		for(int y = 0; y < vTileH; y++) {
			for(int x = 0; x < VIEWPORT_TILE_W + 1; x++) {
				gameGridID = gameGridID(x + firstX,y + firstY);
				sX = VIEWPORT_X + (x * TILE_W) - xOffSet;
				sY = VIEWPORT_Y + (y * TILE_H) - yOffSet;
				tmpX = sX;
				tmpY = sY;
				switch(gameGridID) {
				case TILE_BLOCK:
					// Block images sit 1 pixel inside the cell lines. None are drawn during
					// zoom-out, which leaves only the picture.
					if(completeState != COMPLETE_STATE_ZOOM_OUT )
						g.drawImage(imgBlocks[((TILE_W))], tmpX + 1, tmpY + 1, 20);
					break;
				case TILE_CROSS:
					// A cross is two diagonals, each drawn as three adjacent lines starting 2
					// pixels in from the cell corners, giving a thicker stroke.
					g.setColor(CS_CROSS);
					int lineInc = 2;
					tmpX += lineInc;
					tmpY += lineInc;
					int toX = sX + TILE_W - lineInc;
					int toY = sY + TILE_H - lineInc;
					//L-R	
					g.drawLine(tmpX, tmpY, toX, toY);
					g.drawLine(tmpX + 1, tmpY, toX, toY - 1);
					g.drawLine(tmpX, tmpY + 1, toX - 1, toY);
					//R-L
					tmpX = sX + TILE_W - lineInc;
					tmpY = sY + lineInc;
					toX = sX + lineInc;
					toY = sY + TILE_H - lineInc;
					g.drawLine(tmpX, tmpY, toX, toY);
					g.drawLine(tmpX - 1, tmpY, toX, toY - 1);
					g.drawLine(tmpX, tmpY + 1, toX + 1, toY);
					break;
				default: break;
				}
				g.setColor(CS_BLOCK_SEPARATOR);
				g.drawLine(sX, VIEWPORT_Y, sX, VIEWPORT_Y + (TILE_H * gameGridH));
			}
			g.setColor(CS_BLOCK_SEPARATOR);
			g.drawLine(VIEWPORT_X, sY, VIEWPORT_X + (TILE_W * gameGridW), sY);
		}
		//grid large separator
		g.setColor(CS_GRID_SEPARATOR);
		// Every fifth line by absolute index gets the separator colour, so the 5-cell bands stay
		// aligned while scrolling.
		for(int y = 0; y < VIEWPORT_TILE_H + 1; y++) {
			for(int x = 0; x < VIEWPORT_TILE_W + 1; x++) {
				if((x + firstX) % 5 == 0) {
					sX = VIEWPORT_X + (x * TILE_W) - xOffSet;
					g.drawLine(sX, VIEWPORT_Y, sX, VIEWPORT_Y + (TILE_H * gameGridH));
				}
			}
			if((y + firstY) % 5 == 0) {
				sY = VIEWPORT_Y + (y * TILE_H) - yOffSet;
				g.drawLine(VIEWPORT_X, sY, VIEWPORT_X + (TILE_W * gameGridW), sY);
			}
		}
	}
	/**
	 * False while the level is cleared or during a tutorial step that only explains; true
	 * otherwise. It gates the grid cursor, the clue highlight and the mini-map dot.
	 */
	private static boolean drawCursorAndClue() {
		if(bLevelCleared)
			return false;
		if(bTutorial)
			if(	TutorialState == TUTORIAL_INTRO				||
				TutorialState == TUTORIAL_INTRO_2			||
				TutorialState == TUTORIAL_EXPLAIN_NUMBERS	||
				TutorialState == TUTORIAL_EXPLAIN_COLUMN 	||
				TutorialState == TUTORIAL_EXPLAIN_CROSS		||
				TutorialState == TUTORIAL_EXPLAIN_ROW		||
				TutorialState == TUTORIAL_PRAISE_COLUMN_ROW	||
				TutorialState == TUTORIAL_FINAL_COLUMN		||
				TutorialState == TUTORIAL_FINAL_COLUMN_2	||
				TutorialState == TUTORIAL_CONGRATS
			)
			return false;
		return true;
	} 
	/**
	 * Draws a hollow square frame bar = TILE_W/5 pixels thick, reaching bar pixels outside the
	 * tile on each side, over a shadow offset by 2 pixels (1 when bar is 1). Example: TILE_W 15
	 * gives bar 3 and a 21-pixel frame starting 3 pixels left of the tile.
	 */
	private static void drawCursor() {
		int sX = 0;
		int sY = 0;
		final int bar = (TILE_W) / 5;
		int shadowOffSet = 2;
		if(bar == 1) shadowOffSet = 1;
		final int w = (TILE_W) + (bar * 2);
		final int h = (TILE_H) + ((TILE_H / 5) * 2);
		if(AnimateHintState == ANIMATE_HINT_IDLE)
			if(drawCursorAndClue()) {
				//draw cursor
				sX = VIEWPORT_X + cursorX - mapMX - (bar);
				sY = VIEWPORT_Y + cursorY - mapMY - (TILE_H / 5);
				//shadow
				sG.setColor(CS_CURSOR_SHADOW);
				// Four rectangles per layer: full-height left and right bars, then top and bottom
				// bars between them.
				sG.fillRect(shadowOffSet + sX, shadowOffSet + sY, bar , h);
				sG.fillRect(shadowOffSet + sX + w - bar, shadowOffSet + sY, bar , h);
				sG.fillRect(shadowOffSet + sX + bar, shadowOffSet + sY, w - (bar << 1) , bar);
				sG.fillRect(shadowOffSet + sX + bar, shadowOffSet + sY + h - bar, w - (bar << 1) , bar);
				//block
				sG.setColor(CS_CURSOR);
				sG.fillRect(sX, sY, bar , h);
				sG.fillRect(sX + w - bar, sY, bar , h);
				sG.fillRect(sX + bar, sY, w - (bar << 1) , bar);
				sG.fillRect(sX + bar, sY + h - bar, w - (bar << 1) , bar);

			}
	}
	/**
	 * True in the tutorial except in the three steps where the player acts; while it is true,
	 * tooltips stay hidden.
	 */
	public static boolean IgnoreTutorialStates() {
		return bTutorial &&
				TutorialState != TUTORIAL_FILL_COLUMN		&&
				TutorialState != TUTORIAL_FILL_ROW		&&
				TutorialState != TUTORIAL_FLASH_FINAL_COLUMN
				;
		
	}
	/**
	 * Paints the tooltip row, except during hints, during completion and in explaining tutorial
	 * steps.
	 */
	private static void drawBlockTip() {
		if(curState == GAME_USE_HINT || curState == GAME_HINT || bLevelCleared) return;
		if(IgnoreTutorialStates()) return;
		final int left = DEVICE_WIDTH - Engine.imgTips[0].width - 1;
		final  int top = DEVICE_HEIGHT - Engine.imgTips[0].height;
		final int side = (Engine.reverseTooltips ? left : 1);
		if(curState == GAME_OVER)
			Engine.paintTooltips(sG, 2);
		else
			Engine.paintTooltips(sG, 36);
	}
	/**
	 * Cell value, or -1 for any position off the grid, which lets callers read past the edges.
	 */
	private static int gameGridID(int x, int y) {
		if(x >= 0 && y >= 0 && x <= gameGridW - 1 && y <= gameGridH - 1)
			return gameGrid[x][y];
		return -1;
	}
	private static int solutionGridID(int x, int y) {
		if(x >= 0 && y >= 0 && x <= gameGridW - 1 && y <= gameGridH - 1)
			return solutionGrid[x][y];
		return -1;
	}
	/**
	 * Every grid write goes through here so the grid buffer is marked dirty.
	 */
	private static void changeGameGridID(int x, int y, int value) {
		gameGrid[x][y] = value;
		bBufferGridRedraw = true;
	}
	/**
	 * Column clues from solutionGrid. Each column is scanned bottom to top down to y = -1, where
	 * the off-grid -1 closes a run touching the top; a run is stored when a non-block cell has a
	 * block just below it. Example: a column reading B B . B . from top to bottom gives [1, 2, 0].
	 */
	private static int[][] genClueTop() {
		int[][] clueArray = new int[solutionGrid.length][];
		for(int i = 0; i < solutionGrid.length; i++)
			clueArray[i] = new int[(solutionGrid.length / 2) + 1];
		int clueCount = 0;
		int total = 0;
		// The extra column at x = length only reads off-grid cells, so it never writes.
		for(int x = 0; x < solutionGrid.length + 1; x++) {
			clueCount = 0;
			total = 0;
			for(int y = solutionGrid[0].length - 1; y > (0 - 2); y--) {
				if(solutionGridID(x, y) == TILE_BLOCK)
					total ++;
				else
					if(solutionGridID(x, y + 1) == TILE_BLOCK) {
						clueArray[x][clueCount] = total;
						clueCount ++;
						total = 0;
					}
			}
		}
		return clueArray;
	}
	/**
	 * Row clues, scanned left to right up to one past the end, where the off-grid -1 closes a run
	 * touching the right edge. A run is stored when a non-block cell has a block just left of it.
	 * Example: row B . B B . gives [1, 2, 0].
	 */
	private static int[][] genClueSide() {
		int[][] clueArray = new int[solutionGrid.length][];
		for(int i = 0; i < solutionGrid.length; i++)
			clueArray[i] = new int[(solutionGrid.length / 2) + 1];
		int clueCount = 0;
		int total = 0;
		for(int y = 0; y < solutionGrid[0].length + 1; y++) {
			clueCount = 0;
			total = 0;
			for(int x = 0; x < solutionGrid.length + 1; x++) {
				if(solutionGridID(x, y) == TILE_BLOCK)
					total ++;
				else
					if(solutionGridID(x - 1, y) == TILE_BLOCK) {
						clueArray[y][clueCount] = total;
						clueCount ++;
						total = 0;
					}
			}
		}
		return clueArray;
	}
	/**
	 * Pixel height of the tallest column clue list: number of runs times (font height + 1).
	 * Example: clues [3, 1, 2] need 3 lines.
	 */
	private static int getClueTopHeight() {
		int maxSegHeight = 0;
		int charHeight = FontMgr.charHeight[4 + zoomSize] + 1;
		for(int x = 0; x < clueTop.length; x++)
			for(int y = 0; y < clueTop[x].length; y++) {
				if(clueTop[x][y] == 0) break;
				if((charHeight * (y + 1)) > maxSegHeight)
					maxSegHeight = (charHeight * (y + 1));
			}
		return maxSegHeight;
	}
	/**
	 * Widest side clue text in the normal font, built as numbers each followed by a space, or 0
	 * and a space for an empty row.
	 */
	private static int getClueSideWidth() {
		int maxLength = 0;
		String clueSideText = "";
		for(int y = 0; y < clueSide.length; y++) {
			clueSideText = "";
			int i = 0;
			for(i = 0; i < clueSide[y].length; i++) {
				if(clueSide[y][i] != 0)
					clueSideText += clueSide[y][i] + " ";
				else{
					if(i == 0) clueSideText = "0 ";
					break;
				}
			}
			if(FontMgr.stringWidth(4 + zoomSize, clueSideText) > maxLength)
				maxLength = FontMgr.stringWidth(4 + zoomSize, clueSideText);
		}
		return maxLength;
	}
	/**
	 * True when every solution block in column pos (topSide true) or row pos is placed; crosses
	 * and blanks on non-block cells are ignored.
	 */
	private static boolean bLineComplete(int pos, boolean topSide) {
		for(int i = 0; i < (topSide ? gameGridH : gameGridW); i++) {
			if(topSide) {
				if(solutionGrid[pos][i] == TILE_BLOCK)
					if(gameGrid[pos][i] != solutionGrid[pos][i])
						return false;
			}else
				if(solutionGrid[i][pos] == TILE_BLOCK)
					if(gameGrid[i][pos] != solutionGrid[i][pos])
						return false;
    	}
		return true;
	}
	/**
	 * Same test over the whole grid.
	 */
	private static boolean bPuzzleComplete() {
		for(int x = 0; x < gameGridW; x++)
			for(int y = 0; y < gameGridH; y++)
				if(solutionGrid[x][y] == TILE_BLOCK)
					if(gameGrid[x][y] != solutionGrid[x][y])
						return false;
		return true;
	}
	/**
	 * Reloads the current puzzle from curPuzzleResID. In editor play it first marks the editor
	 * puzzle as present, so LoadPuzzle rebuilds it from editorBFBlock.
	 */
	public static void Restart() {
		if(Engine.EditorMode == 1)
			Engine.bEditorPuzzleExist = true;
		LoadPuzzle(curPuzzleResID);
	}
	/**
	 * True while a dialog, a tutorial step change, completion or failure is pending; keyGameGrid
	 * then does nothing.
	 */
	public static boolean bIgnoreInput() {
		if(bDialog || bNextTutorialState || bLevelCleared || bLevelFailed || completeState != 0)
			return true; 
		return false;
	}
	/**
	 * Grid input for one tick: block placing, the wrong-move timer, fire-drag crossing or editor
	 * erasing, then at most one cursor step.
	 */
	private static void keyGameGrid() {
		if(bIgnoreInput())
			return;
		final int step = TILE_W;

		// While the key set tested by isPressed(16448) is held and no wrong move is pending, a
		// block is tried at the cursor on every tick. placeBlock ignores cells that are not blank,
		// so holding the key while moving fills a path.
		if(!bMarkBlockStop &&  Engine.isPressed(16448)) {
			placeBlock(cursorTileX, cursorTileY, false);
		}
		if(cursorWrongCounter < cursorWrongTime) {
			cursorWrongCounter++;
			bCursorWrong = true;
		}else
			bCursorWrong = false;
		// The freeze ends only on a tick when the block key is up.
		if(bMarkBlockStop && !Engine.isPressed(16448)) bMarkBlockStop = false;
		// Fire: the first held tick only chooses the drag mode, and later held ticks apply it
		// through placeCross. In editor mode 2, fire instead erases the cell and marks the editor
		// as changed.
		if(Engine.isPressed(K_FIRE))
			if(Engine.EditorMode != 2) {
			if(markState == MARK_IDLE) {
				if(gameGridID(cursorTileX, cursorTileY) == TILE_BLANK) markState = MARK_CROSS;
				if(gameGridID(cursorTileX, cursorTileY) == TILE_CROSS) markState = MARK_BLANK;
			}else
				placeCross();
			}else{
				Engine.bEditorSaveChanges = true;
				changeGameGridID(cursorTileX, cursorTileY, TILE_BLANK);
				drawSmallScreen(false);
			}
		if(!Engine.isPressed(K_FIRE)) markState = MARK_IDLE;
		if(!bMarkBlockStop) {
			// Only one direction is taken per tick, in this priority order. Each step is one tile
			// and stops at the grid edge, and only the clue buffer whose highlight moved is marked
			// dirty.
			if(Engine.key(K_LEFT) ||  Engine.isPressedDelay(K_LEFT)){ // L
				if(cursorX > 0) 
					cursorX -= step;
				bBufferClueTopRedraw = true;
			}else
			if(Engine.key(K_RIGHT) ||  Engine.isPressedDelay(K_RIGHT)){//R
				if(cursorX < (gameGridW - 1 ) * TILE_W) 
					cursorX += step;
				bBufferClueTopRedraw = true;
			}else
			if(Engine.key(K_UP) || Engine.isPressedDelay(K_UP)){//U
				if(cursorY > 0) 
					cursorY -= step;
				bBufferClueSideRedraw = true;
			}else
			if(Engine.key(K_DOWN) || Engine.isPressedDelay(K_DOWN)) {//D
				if(cursorY < (gameGridH - 1) * TILE_H) 
					cursorY += step;
				bBufferClueSideRedraw = true;
			}else
				if(Engine.key(K_UL) || Engine.isPressedDelay(K_UL)) {//UL
					if(cursorX > 0) 
						cursorX -= step;
					if(cursorY > 0) 
						cursorY -= step;
					bBufferClueSideRedraw = true;
					bBufferClueTopRedraw = true;
				}else
				if(Engine.key(K_UR) || Engine.isPressedDelay(K_UR)) {//UR
					if(cursorX < (gameGridW - 1 ) * TILE_W) 
						cursorX += step;
					if(cursorY > 0) 
						cursorY -= step;
					bBufferClueSideRedraw = true;
					bBufferClueTopRedraw = true;
				}else
					if(Engine.key(K_DL) || Engine.isPressedDelay(K_DL)) {//DL
						if(cursorX > 0) 
							cursorX -= step;
						if(cursorY < (gameGridH - 1) * TILE_H) 
							cursorY += step;
						bBufferClueSideRedraw = true;
						bBufferClueTopRedraw = true;
					}else
					if(Engine.key(K_DR) || Engine.isPressedDelay(K_DR)) {//DR
						if(cursorX < (gameGridW - 1 ) * TILE_W) 
							cursorX += step;
						if(cursorY < (gameGridH - 1) * TILE_H) 
							cursorY += step;
						bBufferClueSideRedraw = true;
						bBufferClueTopRedraw = true;
					}
		}
	}
	/**
	 * Tries a block at x, y; only a blank cell reacts. A correct block may finish its column, its
	 * row or the puzzle. A wrong one becomes a cross, vibrates and costs a life, or sets a flag in
	 * the tutorial. Either way the clue greying is rechecked.
	 */
	public static void placeBlock(int x, int y, boolean bTouch) {
		Engine.touchGameMode = 0;
		cursorTileX = x;
		cursorTileY = y;
		Engine.bEditorSaveChanges = true;
		if(gameGridID(cursorTileX, cursorTileY) == TILE_BLANK) {
			if(solutionGrid[cursorTileX][cursorTileY] == TILE_BLOCK) {
				changeGameGridID(cursorTileX, cursorTileY, TILE_BLOCK);
				// Line checks look only at the cursor's column and row, the only lines a single
				// block can finish.
				if(bLineComplete(cursorTileX, true)) {
					TopDone[cursorTileX] = true;
					bBufferClueTopRedraw = true;
				}
				if(bLineComplete(cursorTileY, false)) {
					SideDone[cursorTileY] = true;
					bBufferClueSideRedraw = true;
				}
				drawSmallScreen(false);
				
				// Completion is never triggered in the tutorial or in editor mode 2.
				if(!bTutorial)
				if(bPuzzleComplete() && Engine.EditorMode != 2) {
					completeState = COMPLETE_STATE_START;
					bLevelCleared = true;
				}
				
				Engine.vAnim[Engine.freeAnimIndex()].setAnimation(cursorTileX, cursorTileY, (byte) 1, 10, 2);
			}else {
				// Wrong: the cell is crossed, the cursor shows a wrong move for five ticks, and
				// input freezes until the block key is released.
				Engine.vAnim[Engine.freeAnimIndex()].setAnimation(cursorTileX, cursorTileY, (byte) 0, TILE_W, TILE_W / 5);
				changeGameGridID(cursorTileX, cursorTileY, TILE_CROSS);
				Device.vibrate(500);
				bMarkBlockStop = true;
				cursorWrongCounter = 0;
				if(bTutorial)
					bTutorialWrong = true;
				else{
				//stats
				curMistakes++;
				// Lives never go below 0; reaching 0 ends the level at the end of this tick.
				gameLives--;
				if(gameLives < 1) {
					gameLives = 0;
					bLevelFailed = true;
					}
				}
			}
			greyOutCheck();
		}
		}
	/**
	 * Public entry taking a position. A touch call picks the drag mode from the touched cell and
	 * applies it at once, while a key call applies the current markState. In editor mode 2 it
	 * erases the cell.
	 */
	public static void placeCross(int x, int y, boolean bTouch) {
		cursorTileX = x;
		cursorTileY = y;
		if(Engine.EditorMode != 2) {
			if(bTouch) {
				if(gameGridID(cursorTileX, cursorTileY) == TILE_BLANK) {markState = MARK_CROSS; placeCross();}
				else if(gameGridID(cursorTileX, cursorTileY) == TILE_CROSS) {markState = MARK_BLANK; placeCross();}
		}else
			placeCross();
		}
		else{
			Engine.bEditorSaveChanges = true;
			changeGameGridID(cursorTileX, cursorTileY, TILE_BLANK);
			drawSmallScreen(false);
		}
	}
	/**
	 * Applies markState to the cursor cell, unless that cell holds a block: MARK_CROSS crosses it,
	 * MARK_BLANK clears it, then the greying is rechecked.
	 */
	private static void placeCross() {
		Engine.touchGameMode = 1;
		if(gameGridID(cursorTileX, cursorTileY) != TILE_BLOCK) {
			if(markState == MARK_CROSS) {
				changeGameGridID(cursorTileX, cursorTileY, TILE_CROSS);
				if(cursorTileX != markCrossX || cursorTileY != markCrossY) {
					Engine.vAnim[Engine.freeAnimIndex()].setAnimation(cursorTileX, cursorTileY, (byte) 4, 10, 2);
					markCrossX = cursorTileX;
					markCrossY = cursorTileY;
			}}
			if(markState == MARK_BLANK) changeGameGridID(cursorTileX, cursorTileY, TILE_BLANK);
			greyOutCheck();
		}
	}
	private static void drawTopBar() {
		
	}
	/**
	 * Status text. It shows live elapsed time and lives only while GameWorld.state is 1, a
	 * zero-time line during the tutorial, hints or GameWorld.state 4, an empty line once cleared
	 * or failed, and nothing at all in editor mode 2.
	 */
	public static void drawStatusBar() {
		String text = "";
		String strBlank = "";
		if(Engine.EditorMode != 2) {
			strBlank = Engine.text[312] + " " + "0:00:00" + " - " + Engine.text[313] + " ";
			if(bTutorial || curState == GAME_HINT || curState == GAME_USE_HINT ||GameWorld.state == 4) {
				text = strBlank + gameLives;
			}else
				if(bLevelCleared || bLevelFailed) {
					
				}else
					if(GameWorld.state == 1) {
						text = Engine.text[312] + " " + milliSecsToString(System.currentTimeMillis() - startTime, true, true) + " - " + Engine.text[313] + " " + gameLives;
				}else{
						text = strBlank + gameLives;
				}
			FontMgr.drawString(0, sG, text, 320 >> 1, GameWorld.roundIndicatorY + 8, 2 | 1);
		}
	}
	/**
	 * Formats the time as h:mm:ss with unpadded hours; 1, 2, 5 gives 1:02:05.
	 */
	public static String FormatTime(int hours, int mins, int secs) {
		String hrs = Integer.toString(hours);
		String strMins = "", strSecs = "";
		if(secs < 10) strSecs = "0" + secs;
		else strSecs = "" + secs;
		if(mins < 10) strMins = "0" + mins;
		else strMins = "" + mins;
		return "" + hrs + ":" + strMins + ":" + strSecs;
	}
	/**
	 * Converts milliseconds to h:mm:ss via FormatTime. Example: 3725000 ms is 3725 s, which gives
	 * 1:02:05.
	 */
	public static String milliSecsToString(long secs, boolean show1000, boolean showHoursEvenIfZero) 
	{
		int secsLeft, hours = 0, mins = 0;
		secs = secs / 1000;
		 hours = (int)(secs / 3600);
		 mins = (int)((secs % 3600) / 60);
		 secsLeft = (int)((secs % 3600) % 60);
		 return FormatTime(hours, mins, secsLeft);
	}
	/**
	 * Creates the mini-map with one scale-sized square per cell, filled with the scheme's
	 * background slot.
	 */
	private static void setSmallScreen(int GRID_W, int GRID_H, int scale) {
		smallScreenScale = scale;
		imgSmallScreen = Image.createImage(GRID_W * smallScreenScale, GRID_H * smallScreenScale);
		gSmallScreen = imgSmallScreen.getGraphics();
		gSmallScreen.setColor(ColorScheme[curCS][CS_SMALLSCREEN_BG]);
		gSmallScreen.fillRect(0, 0, GRID_W * smallScreenScale, GRID_H * smallScreenScale);
	}
	/**
	 * Repaints the mini-map. With bGameGrid it shows the solution's blocks in 0x00ff00; otherwise
	 * it shows the player's placed blocks in the scheme's foreground slot.
	 */
	public static void drawSmallScreen(boolean bGameGrid) 
	{
		gSmallScreen.setColor(ColorScheme[curCS][CS_SMALLSCREEN_BG]);
		gSmallScreen.fillRect(0, 0, smallScreenScale * gameGridW, smallScreenScale * gameGridH);
		gSmallScreen.setColor(ColorScheme[curCS][CS_SMALLSCREEN_FG]);
		for(int x = 0; x < gameGridW; x++)
			for(int y = 0; y < gameGridH; y++) {
				if(bGameGrid)
				{
					gSmallScreen.setColor(0x00ff00);
					if(solutionGridID(x, y) == TILE_BLOCK)
						gSmallScreen.fillRect(x * smallScreenScale, y * smallScreenScale, smallScreenScale, smallScreenScale);
				}else
					if(gameGridID(x, y) == TILE_BLOCK)
						gSmallScreen.fillRect(x * smallScreenScale, y * smallScreenScale, smallScreenScale, smallScreenScale);
			}
	}
	/**
	 * Draws the solution as a flat picture: colour squares of size scale on a bColor background.
	 */
	private static void setMonoScaled(int colour, int bColor, int scale) {
		imgScaled = Image.createImage(gameGridW * scale, gameGridH * scale);
		gScaled = imgScaled.getGraphics();
		gScaled.setColor(bColor);
		gScaled.fillRect(0, 0, gameGridW * scale, gameGridH * scale);
		for(int x = 0; x < gameGridW; x++)
			for(int y = 0; y < gameGridH; y++) {
				gScaled.setColor(colour);
				if(solutionGridID(x, y) == TILE_BLOCK)
					gScaled.fillRect(x * scale, y * scale, scale, scale);
			}
	}
	
	/**
	 * Copies a DeviceImage into a new mutable Image over a solid background fill, which shows
	 * through wherever the DeviceImage draws nothing.
	 */
	public static Image DeviceImageToImage(DeviceImage srcDeviceImage, int background) {
		Image mutable = Image.createImage(srcDeviceImage.width, srcDeviceImage.height);
		Graphics g = mutable.getGraphics();
		g.setColor(background);
		g.fillRect(0, 0, srcDeviceImage.width, srcDeviceImage.height);
		srcDeviceImage.drawImage(g, 0, 0);
		return mutable;
	}
	/**
	 * Nearest-neighbour scaling in two passes using one-pixel clips. Each destination column draws
	 * the whole source shifted so the chosen source column lands on it; each row then does the
	 * same with that result.
	 */
	public static Image scaleImage(DeviceImage srcDeviceImage, int newWidth, int newHeight, int background) {
		Image source = DeviceImageToImage(srcDeviceImage, background);
	    int width = source.getWidth();
	    int height = source.getHeight();
	    Image dst = Image.createImage(newWidth, height);
	    Graphics g = dst.getGraphics();
	    
	    //scale columns, 16.16 fixed point step
	    int fraction = (width << 16) / newWidth;
	    // The step is width/newWidth in 16.16 fixed point, starting half a step in so samples come
	    // from cell centres. Example: 30 to 15 pixels gives a step of 2.0, so destination columns
	    // take source columns 1, 3, 5 and so on.
	    int h = fraction / 2;
	    for (int x = 0; x < newWidth; x++){
	        g.setClip(x, 0, 1, height);
	        g.drawImage(source, x - (h >> 16), 0, 20);
	        h = h + fraction;
	    }

	    //scale rows
	    Image dstTemp = dst;
	    dst = Image.createImage(newWidth, newHeight);
	    g = dst.getGraphics();

	    fraction = (height << 16) / newHeight;
	    h = fraction / 2;

	    for (int y = 0; y < newHeight; y++){
	        g.setClip(0, y, newWidth, 1);
	        g.drawImage(dstTemp, 0, y - (h >> 16), 20);
	        h = h + fraction;
	    }

	    return dst;
	}
	/**
	 * Builds ten thumbnails from pictures puzzle to puzzle+9, each scaled to its width times scale
	 * on the theme's frame colour; does nothing while imgColoured is null.
	 */
	public static void ScaleThumb(int puzzle, int scale) {
		if(imgColoured != null) {
			imgScaleThumb = new Image[10];
			int size = imgColoured[puzzle].width;

			for(int i = 0; i < (10); i++) {
				imgScaleThumb[i] = scaleImage(imgColoured[puzzle + i], size * scale, size * scale, frameBGColor[curTheme]);
			}
		}
	}
	/**
	 * Editor play gets a mono rendering of the solution on the theme colour. Otherwise the picture
	 * is scaled to the grid at scale pixels per cell on a white background.
	 */
	private static void setColourScaled(DeviceImage puzzle, int scale) {
		if(Engine.EditorMode == 1) {
			setMonoScaled(0x404040, frameBGColor[curTheme], scale);
		}else{
			imgScaled = scaleImage(puzzle, gameGridW * scale, gameGridH * scale, 0xffffff);
		}
	}
	/**
	 * Moves gradientCounter by inc and turns round once it is past 100 or below 0, so it
	 * overshoots slightly: with inc 7 from 0 it reaches 105 and -7, which gradientColor clamps.
	 */
	public static void gradientTick(int inc) {
		 if(gradientCounter > 100)
			 gradientCounterDir = -1;
		 if(gradientCounter < 0)
			 gradientCounterDir = 1;
		gradientCounter += (inc * gradientCounterDir);
	}
	/**
	 * Mixes colour a toward b per channel by alpha percent: channel = a + (b-a)*10/(1000/alpha),
	 * with alpha clamped at 0 and 100. Example: a channel going from 0 to 200 at alpha 30 gives
	 * 1000/30 = 33 and 2000/33 = 60. Most callers pass b = 0, fading toward black.
	 */
	public static int gradientColor(int a, int b, int alpha) {
		// a and b colours, alpha 0 - 100
		int padding = 10;
		final int ar = a >> 16 & 0xff;
		final int ag = a >> 8 & 0xff;
		final int ab = a >> 0 & 0xff;
		final int br = b >> 16 & 0xff;
		final int bg = b >> 8 & 0xff;
		final int bb = b >> 0 & 0xff;
		int nr = ar, ng = ag, nb = ab;
		if(alpha  >= 100) {
			nr = br;
			ng = bg;
			nb = bb;
			
		}else if(alpha <= 0) {
			nr = ar;
			ng = ag;
			nb = ab;
		}else {
			nr = ar + (br - ar) * padding / (1000 / alpha);
			ng = ag + (bg - ag) * padding / (1000 / alpha);
			nb = ab + (bb - ab) * padding / (1000 / alpha);
		}

		return (nr << 16) | (ng << 8) | (nb);
		
		
	}
	//HELPER
	public static boolean bBitFlag(int bitField, int bit) {
		// Tests flag bit+1, so flag 0 is 0x2. Example: bitField 0x6 reports flags 0 and 1 as set.
		if((bitField & (0x2 << bit)) == (0x2 <<bit))
			return true;
		return false;
	}
	public static void saveCurrentGame() {
	}
	/**
	 * Resumes a saved game. It loads the saved theme and puzzle, taking editor puzzles through the
	 * editor path, restores lives and clock, rebuilds the grid from the saved bits, then regreys
	 * all lines.
	 */
	public static void loadCurrentGame() {
		//set theme and puzzle
		curTheme = saveGameTheme;
		curThemePuzzle = saveGamePuzzle;
		if(curTheme == THEME_EDITOR) {
			Engine.EditorMode = 1;
			bLoadSavedEditorGame = true;
			Engine.bEditorPuzzleExist = true;
			LoadEditorPuzzle((byte) curThemePuzzle);
		}
		else
			MenuLoadPuzzle(curTheme, curThemePuzzle);
		if(curTheme == THEME_EDITOR) {
			bLoadSavedEditorGame = false;
			Engine.bEditorPuzzleExist = false;
		}
		gameLives = saveGameLives;
		// The clock base is moved back by the saved elapsed time, so the shown time continues from
		// where it was.
		startTime = System.currentTimeMillis() - saveGameTime;
		// Each cell is rebuilt from the saved bits, with column x at bit x+1; a cross bit wins
		// over a block bit.
		for(int y = 0; y < gameGridH; y++) 
		for(int x = 0; x < gameGridW; x++) {
			gameGrid[x][y] = TILE_BLANK;
			if(bBitFlag(saveGameBFBlock[y], x))
				gameGrid[x][y] = TILE_BLOCK;
			if(bBitFlag(saveGameBFCross[y], x))
				gameGrid[x][y] = TILE_CROSS;
		}
		drawSmallScreen(false);
		//grey completed lines
		bSaveGame = false;
		// bSaveGame makes the pending GAME_INIT paint go straight to GAME_PLAY.
		bSaveGame = true;
		greyOutGridCheck();
	
	}
	/**
	 * Loads the editor puzzle at index under the editor theme. In editor mode 2 it redraws the
	 * mini-map at once to show the stored blocks.
	 */
	public static void LoadEditorPuzzle(byte index) {
		MenuLoadPuzzle(THEME_EDITOR, index);
		
		if(Engine.EditorMode == 2)
			drawSmallScreen(false);
		Engine.state = 100;
	}
	/**
	 * Turns the grid into a blank drawing canvas: every cell becomes a solution block, so any
	 * block placed is accepted, and editor mode 2 is set.
	 */
	public static void ClearGrid() {	
		for(int y = 0; y < gameGridH; y++)
			for(int x = 0; x < gameGridW; x++) {
				solutionGrid[x][y] = TILE_BLOCK;
				gameGrid[x][y] = TILE_BLANK;
			}
		Engine.EditorMode = 2;
	}
	public static void SaveEditorPuzzle(byte index) {
	}
	/**
	 * Regreys the cursor's row and column after a change; skipped in editor mode 2.
	 */
	private static void greyOutCheck() {
		if(Engine.EditorMode == 2) return;
			greyOutCheckSide(cursorTileY);
			greyOutCheckTop(cursorTileX);
	}
	/**
	 * Regreys every row and column, using the width for both since grids are square.
	 */
	private static void greyOutGridCheck() {
		if(Engine.EditorMode == 2) return;
		for(int pos = 0; pos < gameGridW; pos++) {
			greyOutCheckSide(pos);
			greyOutCheckTop(pos);
		}
	}
	/**
	 * Recomputes SideDoneSub for row sideClueID from the marked cells at both ends of the row, and
	 * sets SideDone if the row is complete. Rows already finished are left alone, and the buffer
	 * is marked dirty only if the bits changed.
	 */
	private static void greyOutCheckSide(int sideClueID) {
		//greyout
		if(SideDone[sideClueID]) return;
		int clueStart = 0;
		int clueCount = 0;
		int clueSideClue = 0;
		// The previous bits are kept to detect a change. The left pass first measures the run of
		// non-blank cells from the left edge into clueStart.
		byte prevDoneSub = SideDoneSub[sideClueID];
		SideDoneSub[sideClueID] = 0;
		//left
		for(int x = 0; x < gameGridW; x++) {
			if(gameGrid[x][sideClueID] != TILE_BLANK) {
				clueStart++;
				continue;
			}
			break;
		}
		if(clueStart > 0) {clueStart--;
			for(int x = clueStart; x > (0 - 1) && 
					gameGrid[x][sideClueID] == TILE_BLOCK && 
					gameGrid[x + ((x != gameGridW - 1) ? 1 : 0 )][sideClueID] == TILE_CROSS; x--) {
				clueStart--;
			}
		}
		// Left pass: blocks are counted left to right through the marked cells. When the count
		// equals the current clue and the next cell is a cross, that clue's bit is set and
		// matching moves on to the next clue. Example: width 5, cells B X B X . with clues 1 1 set
		// bits for clues 0 and 1 (0x6).
		for(int x = 0; x < clueStart; x++) {
				if(gameGrid[x][sideClueID] == TILE_BLOCK) {
					clueCount++;
				}
				if(clueCount == clueSide[sideClueID][clueSideClue] && (clueCount == clueSide[sideClueID][clueSideClue]))
					if(x + 1 < gameGridW) {
						if(gameGrid[x + 1][sideClueID] == TILE_CROSS) {
							SideDoneSub[sideClueID] |= (0x2 << (clueSideClue));
							clueSideClue++;
							clueCount = 0;
						}
					}else{
						SideDoneSub[sideClueID] |= (0x2 << (clueSideClue));
						clueSideClue++;
						clueCount = 0;
					}
			}
		//whole line complete
		if(bLineComplete(sideClueID, false))
			SideDone[sideClueID] = true;
		// Right pass, only for rows still unfinished: the same count runs from the right edge
		// inward, matching clues from the last one backward, without the cross check.
		if(!SideDone[sideClueID])
		{//check right side
			clueStart = 0;
			clueCount = 0;
			clueSideClue = clueLength(clueSide[sideClueID]) - 1;
			for(int x = 0; x < gameGridW; x++) {
				if(gameGrid[gameGridW - 1 - x][sideClueID] != TILE_BLANK) {
					clueStart++;
					continue;
				}
				break;
			}
			if(clueStart > 0) {
				clueStart--;
				for(int x = clueStart; x > (0 - 1) && 
						gameGrid[gameGridW - 1 - x][sideClueID] == TILE_BLOCK && 
						gameGrid[gameGridW - 1 - x - ((gameGridW - 1 - x != (0)) ? 1 : 0 )][sideClueID] == TILE_CROSS; x--) {
					clueStart--;
				}
			}
			for(int x = 0; x < clueStart; x++) {
					if(gameGrid[gameGridW - 1 - x][sideClueID] == TILE_BLOCK) {
						clueCount++;
					}
						if(clueCount == clueSide[sideClueID][clueSideClue]) {
							SideDoneSub[sideClueID] |= (0x2 << (clueSideClue));
							clueSideClue --;
							clueCount = 0;
					}
			}
		}
		//all segments greyed but line not complete, e.g. 5x5 111
		int clueLength =  clueLength(clueSide[sideClueID]);
		// If every clue bit is set while the row is not complete, all bits are dropped. Example:
		// clues 1 1 1 in a 5-wide row give bits 0x2|0x4|0x8 = (0x2<<3)-0x2 = 0xE.
		if(SideDoneSub[sideClueID] == (0x2 << clueLength) - (0x2) &&
				!bLineComplete(sideClueID, false)) SideDoneSub[sideClueID] = 0;
		//filled line
		int value = 0;
		// A row with no blank cell left also loses its bits; if such a row is complete, SideDone
		// already covers it.
		for(int x = 0; x < gameGridW; x++)
			if(gameGrid[x][sideClueID] != TILE_BLANK)
				value++;
		if(value == gameGridW) 
			SideDoneSub[sideClueID] = 0;
		if(SideDoneSub[sideClueID] != prevDoneSub)
			bBufferClueSideRedraw = true;
	}
	/**
	 * Column version of greyOutCheckSide. Because clueTop is stored bottom-up, the top pass
	 * matches clues from the last index downward and the bottom pass from index 0 upward.
	 */
	private static void greyOutCheckTop(int topClueID) {

		if(TopDone[topClueID]) return;
		int clueStart = 0;
		int clueCount = 0;
		int clueTopClue = clueLength(clueTop[topClueID]) - 1;
		byte prevDoneSub = TopDoneSub[topClueID];
		TopDoneSub[topClueID] = 0;
		//top
		for(int y = 0; y < gameGridH; y++) {
			if(gameGrid[topClueID][y] != TILE_BLANK) {clueStart++;continue;}
			break;
		}
		if(clueStart > 0) {
			clueStart--;
			for(int y = clueStart; y > (0 - 1) && 
					gameGrid[topClueID][y] == TILE_BLOCK && 
					gameGrid[topClueID][y + ((y != gameGridH - 1) ? 1 : 0 )] == TILE_CROSS; y--) {
				clueStart--;
			}
		}

		// clueTopDoneCount counts the clues matched from the top, so the current clue is at index
		// clueTopClue - clueTopDoneCount.
		int clueTopDoneCount = 0;
		for(int y = 0; y < clueStart; y++) {
				if(gameGrid[topClueID][y] == TILE_BLOCK) {
					clueCount++;
				}
				if(clueCount == clueTop[topClueID][clueTopClue - clueTopDoneCount]) {
					if(y + 1 <  gameGridH) {
						if(gameGrid[topClueID][y + 1] == TILE_CROSS) {
							TopDoneSub[topClueID] |= (0x2 << (clueTopClue - clueTopDoneCount));
							clueTopDoneCount++;
							clueCount = 0;
						}
					}else{
						TopDoneSub[topClueID] |= (0x2 << (clueTopClue - clueTopDoneCount));
						clueTopDoneCount++;
						clueCount = 0;
						
					}
				}
			}
		//whole line complete
		if(bLineComplete(topClueID, true))
			TopDone[topClueID] = true;
		if(!TopDone[topClueID]){
		//bottom
		clueStart = 0;
		clueCount = 0;
		clueTopDoneCount = 0;
		
		for(int y = 0; y < gameGridH; y++) {
			if(gameGrid[topClueID][gameGridH - 1 - y] != TILE_BLANK) {clueStart++;continue;}
			break;
		}
		if(clueStart > 0) {clueStart--;
			for(int y = clueStart; y > (0 - 1) && 
					gameGrid[topClueID][gameGridH - 1 - y] == TILE_BLOCK && 
					gameGrid[topClueID][gameGridH - 1 - y - ((gameGridH - 1 - y != (0)) ? 1 : 0 )] == TILE_CROSS; y--) {
				clueStart--;
			}
		}
		// Bottom pass: counts up from the bottom edge and sets bits from clue 0 onward, without
		// the cross check.
		for(int y = 0; y < clueStart; y++) {
				if(gameGrid[topClueID][gameGridH - 1 - y] == TILE_BLOCK) {
					clueCount++;
				}
				if(clueCount == clueTop[topClueID][clueTopDoneCount]) {
							TopDoneSub[topClueID] |= (0x2 << (clueTopDoneCount));
							clueTopDoneCount++;
							clueCount = 0;
				}
		}}	 
		//all segments greyed but line not complete, e.g. 5x5 111
		int clueLength =  clueLength(clueTop[topClueID]);
		// Same reset as for rows when every clue bit is set but the column is not complete.
		if(TopDoneSub[topClueID] == (0x2 << clueLength) - (0x2) &&
				!bLineComplete(topClueID, true)) TopDoneSub[topClueID] = 0;
		//filled line
		int value = 0;
		for(int y = 0; y < gameGridH; y++)
			if(gameGrid[topClueID][y] != TILE_BLANK)
				value++;
		if(value == gameGridH) 
			TopDoneSub[topClueID] = 0;
		if(TopDoneSub[topClueID] != prevDoneSub)
			bBufferClueTopRedraw = true;
	}
	/**
	 * Number of clue entries before the first 0, e.g. [3, 1, 0, 0] gives 2; the full length when
	 * no slot is 0.
	 */
	private static int clueLength(int clueLinearArray[]) {
		int count = 0;
		for(int i = 0; i < clueLinearArray.length; i++) {
			if(clueLinearArray[i] == 0)
				return count; 
			count++;
		}
		return count;
	}
	/**
	 * Prints the text to standard output with a debug> prefix.
	 */
	private static void debug(String type) {
		 System.out.println("debug> " + type);
	}
	/**
	 * True when no cell holds a block or a cross.
	 */
	public static boolean bGridBlank() {
				for(int y = 0; y < gameGridH; y++)
					for(int x = 0; x < gameGridW; x++) {
						if(gameGrid[x][y] != TILE_BLANK)
							return false;
				}
				return true;
	}
}
