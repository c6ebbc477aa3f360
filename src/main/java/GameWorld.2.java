import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * The class that drives the game.
 *
 */
public class GameWorld implements Constants {

	private final int GENIUS_SCORE_TICK_INC = 121;

	public int type;
	public int subType;

	private Engine engine;

	public DeviceImage imgSetting;

	public DeviceImage imgHand;
	public DeviceImage imgKeyPad;
	public DeviceImage imgCalDigitsCover;

	public DeviceImage[] orderArrows;

	// used for the note pad game
	public DeviceImage imgNotePadPiece;
	public String the_number;
	public int telephone_numbers_length;

	public int currentRound;
	public int lastRoundChangeTick;
	public boolean roundResult;
	public static int state;

	public int userNumberIndex;
	public int roundTime;
	public int totalRoundTime;
	public String[] userNumbers;
	public String userNumberString;

	public DeviceImage imgTxtOverlay;

	/** true if this game is the bonus game */
	public static boolean isBonusGame;

	public DeviceImage imgRound;

	/** used for the timers */
	public DeviceImage imgTimer;

	/** used for the timers */
	public DeviceImage imgTimerBar;

	public DeviceImage imgTimeUp;

	public DeviceImage[] imgResult;

	public static int roundIndicatorY;
	private int displayInfoTextY;
	private int speachBubbleHeight;
	private int screenCentreY;
	private int imgSettingHeight, imgSettingWidth;

	// used for the fruit box game
	public DeviceImage[] imgFruitBox;
	public DeviceImage imgFruitCup;
	public DeviceImage imgCrateTop;
	public DeviceImage imgCrateBottom;
	public DeviceImage[] imgCrateTopCorners;
	public DeviceImage[] imgCrateBottomCorners;
	public DeviceImage[] imgCrateSides;

	private int oldGeniusScore;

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
	public DeviceImage[] imgOrderSmall;
	public DeviceImage[] imgOrderLarge;
	public DeviceImage[] imgOrder;

	/**
	 * The order in a series that blinks when wrong sum is clicked. -1 for no
	 * flashing
	 */
	public int flashItemIndex = -1;

	/**
	 * The previous wanted sum (this will be the wanted sum in games without
	 * memory
	 */
	public int prevWantedSum = -1;

	public int GRID_RECT_SIZE = 18;

	// all the animating sprites for different games
	private SGSprite sgSprite;
	private SGSprite sgWindowBlinds;
	private SGSprite sudokuCursor;
	private SGSprite[] sgLeaves;

	public int medalAwarded;

	/** used to keep track of time in a game */
	public int gameTicker = 0;

	/**
	 * a general indicator of which formation is used in the little windows or
	 * the formation of the calculator backboard
	 */
	public int formationType = 0;

	public int maxWindowsShownAtOnce = 0;

	public int animateWindow = 0;

	// used for the scales game
	public DeviceImage[] weightsBronze;
	public DeviceImage[] weightsRed;
	public DeviceImage[] weightsSilver;
	public DeviceImage[] weightsGold;

	public DeviceImage[] profileImage;

	/** indicator of which sprites in sgSprite are being used - for sudoku */
	public boolean[] sgSpriteUsed;

	public GameWorld(Engine engine, int type, int subType) {

		this.engine = engine;

		Device.soundFunction(4, 4);

		// This replaces the shared Engine.random for every new game.
		Engine.random = new Random();

		this.type = type;
		this.subType = subType;

		roundIndicatorY = 0;

		// This holds the profile's genius score as it was when this game started, before any round
		// changes it.
		oldGeniusScore = Engine.currentProfile.geniusScore;

		imgRound = new DeviceImage(ResourceMaster.getResource(144));
		roundIndicatorY -= imgRound.height;
		roundIndicatorY = 0;

		// subType 17 loads no timer, result or overlay images, so those fields stay null and
		// speachBubbleHeight stays 0.
		if (subType != 17) {
			imgTimer = new DeviceImage(ResourceMaster
					.getResource(153));
			imgTimerBar = new DeviceImage(ResourceMaster
					.getResource(154));
			imgTimeUp = new DeviceImage(ResourceMaster
					.getResource(155));

			imgResult = new DeviceImage(ResourceMaster.getResource(116))
					.divide(2);

			imgTxtOverlay = new DeviceImage(ResourceMaster
					.getResource(149));

			speachBubbleHeight = imgTxtOverlay.height;
		}

		initTouchNumberKeyPadBoxes();

		switch (type) {
		case 0:
			switch (subType) {
			case 5:
				imgSetting = new DeviceImage(ResourceMaster
						.getResource(101));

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

				initSkyGazingOrder();

				imgKeyPad = new DeviceImage(ResourceMaster
						.getResource(123));
				break;
			case 8:

				imgSetting = new DeviceImage(ResourceMaster
						.getResource(100));

				// A failed sprite load is swallowed and sgSprite stays unset, so code using it
				// must cope with null.
				try {
					sgSprite = new SGSprite("ufos");
				} catch (Exception e) {
				}

				break;
			case 11:
				imgSetting = new DeviceImage(ResourceMaster
						.getResource(142));

				imgOrder = new DeviceImage(ResourceMaster
						.getResource(161)).divide(10);
				break;
			case 15:

				imgSetting = new DeviceImage(ResourceMaster
						.getResource(100));

				try {
					// The array is created before any sprite loads, so if a later load throws, the
					// array stays with the remaining entries null.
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
					int swapIndex = Engine.rndPositive(4);
					DeviceImage large = imgOrderLarge[f];
					DeviceImage small = imgOrderSmall[f];
					imgOrderLarge[f] = imgOrderLarge[swapIndex];
					imgOrderSmall[f] = imgOrderSmall[swapIndex];
					imgOrderLarge[swapIndex] = large;
					imgOrderSmall[swapIndex] = small;
				}

				// imgOrder is the same array as imgOrderSmall, not a copy, so changes through one
				// are seen through the other.
				imgOrder = imgOrderSmall;

				imgKeyPad = new DeviceImage(ResourceMaster
						.getResource(123));
				break;

			case 4:
				imgSetting = new DeviceImage(ResourceMaster
						.getResource(100));
				imgNotePadPiece = new DeviceImage(ResourceMaster
						.getResource(138));

				// The telephone numbers game starts with a 2-digit number and an empty target
				// string.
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

				imgOrderLarge = new DeviceImage[6];
				imgOrderLarge[0] = new DeviceImage(ResourceMaster
						.getResource(111));
				imgOrderLarge[1] = new DeviceImage(ResourceMaster
						.getResource(110));
				// Six variants come from two base images: even indices use resource 111 and odd
				// use 110, and each pair after the first is recoloured with a different palette.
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

				weightsBronze = new DeviceImage(ResourceMaster
						.getResource(119)).divide(3);

				// All four weight sets share one sheet. Bronze is the unmodified sheet and the
				// others only swap in a palette.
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

				profileImage = null;

				orderArrows = new DeviceImage(ResourceMaster
						.getResource(140)).divide(2);

				break;

			default:
				break;
			}
			break;

		case 5:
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

		// Games with no setting image, such as sudoku, fall back to 320 by 222, giving
		// screenCentreY = 24 + (222 >> 1) = 135.
		if (imgSetting != null) {
			imgSettingHeight = imgSetting.height;
			imgSettingWidth = imgSetting.width;
		} else {
			imgSettingHeight = 222;
			imgSettingWidth = 320;
		}

		// For subType 17, screenCentreY is set only when a setting image exists; otherwise it
		// keeps its default of 0.
		if (subType != 17) {
			screenCentreY = 24 + (imgSettingHeight >> 1);
		} else {
			if (imgSetting != null) {
				screenCentreY = 111;
			}
		}

		displayInfoTextY = 188;

		medalAwarded = -1;

		// This must come after all images are loaded, and it sets the starting state for round 0.
		initNextRound();

	}

	/**
	 * Gets the number that the user has typed.
	 * 
	 */
	public void getNumberInput() {
		// make the string
		userNumberString = "";

		// userNumberString is rebuilt from the digits already stored, before this call's key is
		// read, so it lags one digit behind until the next call.
		for (int f = 0; f < userNumberIndex; f++) {
			userNumberString += userNumbers[f];
		}

		// only allow user to input if numbers entered < userNumbers.length
		// only accept numbers from keypad

		if ((Engine.keyUnmapped > 47) && (Engine.keyUnmapped < 58)
				&& (userNumberIndex < userNumbers.length)) {

			lastRoundChangeTick = 0;

			int num;

			num = Engine.keyUnmapped - 48;

			Engine.resetKeyBuffers();

			// The check above keeps userNumberIndex below userNumbers.length, so the slot written
			// is always userNumberIndex itself.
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
		userNumberIndex = 0;
		userNumberString = "";

		if (subType == 13) {
			// The scales game accepts up to 3 digits; all other games accept up to 12.
			userNumbers = new String[3];
		} else {
			userNumbers = new String[12];
		}

		for (int f = 0; f < userNumbers.length; f++) {
			userNumbers[f] = "";
		}
	}

	/**
	 * Resets the input and sets up the next round for the current game type.
	 */
	public void initNextRound() {

		Engine.resetKeyBuffers();
		lastRoundChangeTick = 0;

		switch (type) {
		case 0:
		case 1:
		case 2:
		case 3:
			initNewBG2Games();
			break;

		case 5:
			initGridGameRound();
			break;

		case 8:
			initOrderGameRound();
			break;

		default:
			break;

		}

		// state is static, so it is shared by every GameWorld instance.
		state = 0;
		// Later rounds always start in state 0. The first round starts in state 4 unless this is
		// the bonus game.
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

		// x 160 is the centre of the 320-pixel width used as the fallback setting width.
		FontMgr.drawString(1, g, strTitle,
				160, 10, Graphics.HCENTER | Graphics.VCENTER);

	}

	/**
	 * Sets the round length for the current subType. An unlisted subType leaves totalRoundTime at
	 * its previous value, which is 0 on a fresh instance.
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

		// roundTime counts down from here by one per updateTiming call, e.g. 450 calls for subType
		// 15.
		roundTime = totalRoundTime;
	}


	/**
	 * Once roundTime reaches zero, every further call runs endActivity again.
	 */
	public void updateTiming() {
		roundTime--;

		if (roundTime <= 0) {
			endActivity();
		}
	}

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

				// The telephone numbers game is checked as an order game; every other subType of
				// type 1 is checked as a sum game.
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

			case 5:
				roundResult = checkGridGameResult();
				state = 2;
				break;

			case 8:
				roundResult = checkOrderGameResult();
				state = 2;
				break;

			default:
				// Types without a result check always count as won.
				roundResult = true;
				state = 2;
				break;
			}
		}
	}
}
