/**
 * Defines a run of int constants from 0 to 342 in which each constant after the first is declared
 * as the one above it plus one, so each value comes from its place in the chain rather than from a
 * literal. The names group the values into blocks for menus, settings, key labels, presenter
 * messages, dates, games, results, profiles, scores, demo notices, tips and puzzle names. The
 * class has no state and no methods. Because the values are unique and contiguous, a block can be
 * walked by adding an offset to its first constant, but only where its members sit back to back in
 * the wanted order.
 */
public class Text {
    /**
     * Anchors the whole chain: every later value is this one plus its distance down the class.
     * Changing it to 10 would make GAME_NAME 11 and GET_THE_GAME, the last constant, 352. As the
     * only literal, it is also the only value that does not move when a constant is inserted or
     * removed.
     */
    public static final int USE_BITMAP_FONT = 0;

    /**
     * Value 1. Inserting a declaration anywhere in the chain shifts every constant below it up by
     * one. These are compile-time constants, so Java copies their values into the classes that use
     * them, and those classes keep the old numbers until they are recompiled too.
     */
    public static final int GAME_NAME = USE_BITMAP_FONT + 1;
    public static final int SELECT_LANGUAGE = GAME_NAME + 1;
    public static final int MAIN_MENU = SELECT_LANGUAGE + 1;
    public static final int SINGLE_EXERCISES = MAIN_MENU + 1;
    public static final int SETTINGS = SINGLE_EXERCISES + 1;
    public static final int INGAME_MENU = SETTINGS + 1;
    public static final int MENU_EXIT = INGAME_MENU + 1;
    public static final int MENU_TODAYS_EXERCISES = MENU_EXIT + 1;
    public static final int MENU_EXERCISE_CALENDAR = MENU_TODAYS_EXERCISES + 1;
    public static final int MENU_PERFORMANCE_GRAPH = MENU_EXERCISE_CALENDAR + 1;
    public static final int MENU_BRAIN_RATING = MENU_PERFORMANCE_GRAPH + 1;
    
    /**
     * Value 12, following MENU_BRAIN_RATING at 11. The blank gap above has no effect, since each
     * value depends only on the constant named in its initializer.
     */
    public static final int MENU_DAILY_WORKOUT = MENU_BRAIN_RATING + 1;
    public static final int MENU_BONUS_GAMES = MENU_DAILY_WORKOUT +1;
    
    public static final int MENU_CHANGE_PROFILE = MENU_BONUS_GAMES + 1;
    public static final int START_TODAYSGAMES = MENU_CHANGE_PROFILE + 1;
    public static final int PICK_NEW_GAMES = START_TODAYSGAMES + 1;
    public static final int MENU_CONTINUE = PICK_NEW_GAMES + 1;
    public static final int MENU_PROFILE_SETTING = MENU_CONTINUE + 1;
    public static final int MENU_PERFORMANCE_GRAPH_ALL = MENU_PROFILE_SETTING + 1;
    public static final int LEADERBOARD = MENU_PERFORMANCE_GRAPH_ALL + 1;
    
    /**
     * Value 21, continuing from LEADERBOARD at 20.
     */
    public static final int LOAD_PROFILE = LEADERBOARD + 1;
    /**
     * SOUND_ON is 22 and SOUND_OFF is 23, and VIBRATE_ON is 24 and VIBRATE_OFF is 25. Each on/off
     * pair is one apart with ON first, so ON plus a 0 or 1 flag selects within a pair.
     */
    public static final int SOUND_ON = LOAD_PROFILE + 1;
    public static final int SOUND_OFF = SOUND_ON + 1;
    public static final int VIBRATE_ON = SOUND_OFF + 1;
    public static final int VIBRATE_OFF = VIBRATE_ON + 1;
    public static final int MENU = VIBRATE_OFF + 1;
    public static final int END_GAME = MENU + 1;
    public static final int MENU_STATISTICS = END_GAME + 1;
    public static final int NUM_PLAYS = MENU_STATISTICS + 1;
    public static final int ENABLE_SOUND = NUM_PLAYS + 1;
    /**
     * YES is 31 and NO is 32, so YES + 1 is NO.
     */
    public static final int YES = ENABLE_SOUND + 1;
    public static final int NO = YES + 1;
    public static final int ABOUT = NO + 1;
    public static final int ABOUT_TEXT = ABOUT + 1;
    public static final int INSTRUCTIONS_HEADER = ABOUT_TEXT + 1;
    public static final int INSTRUCTIONS_TEXT = INSTRUCTIONS_HEADER + 1;
    /**
     * KEY_Q is 37. The key constants that follow mix digits and letters in the order Q, 1, 2, 3,
     * O, A, 4, 5, 6, L, Z, 7, 8, 9, 0, so the digit keys are not contiguous. KEY_1 is 38, and
     * KEY_1 + 3 gives KEY_O at 41, not KEY_4, which is 43.
     */
    public static final int KEY_Q = INSTRUCTIONS_TEXT + 1;
    public static final int KEY_1 = KEY_Q + 1;
    public static final int KEY_2 = KEY_1 + 1;
    public static final int KEY_3 = KEY_2 + 1;
    public static final int KEY_O = KEY_3 + 1;
    public static final int KEY_A = KEY_O + 1;
    public static final int KEY_4 = KEY_A + 1;
    public static final int KEY_5 = KEY_4 + 1;
    public static final int KEY_6 = KEY_5 + 1;
    public static final int KEY_L = KEY_6 + 1;
    public static final int KEY_Z = KEY_L + 1;
    public static final int KEY_7 = KEY_Z + 1;
    public static final int KEY_8 = KEY_7 + 1;
    public static final int KEY_9 = KEY_8 + 1;
    public static final int KEY_0 = KEY_9 + 1;
    /**
     * KEY_1_DISPLAY is 52. Unlike the KEY_ block above, the display keys run 1 through 9 back to
     * back: KEY_1_DISPLAY + 8 is KEY_9_DISPLAY at 60. KEY_0_DISPLAY, at 61, follows 9 rather than
     * preceding 1, so a digit d from 1 to 9 maps to KEY_1_DISPLAY + d - 1, while 0 needs its own
     * case.
     */
    public static final int KEY_1_DISPLAY = KEY_0 + 1;
    public static final int KEY_2_DISPLAY = KEY_1_DISPLAY + 1;
    public static final int KEY_3_DISPLAY = KEY_2_DISPLAY + 1;
    public static final int KEY_4_DISPLAY = KEY_3_DISPLAY + 1;
    public static final int KEY_5_DISPLAY = KEY_4_DISPLAY + 1;
    public static final int KEY_6_DISPLAY = KEY_5_DISPLAY + 1;
    public static final int KEY_7_DISPLAY = KEY_6_DISPLAY + 1;
    public static final int KEY_8_DISPLAY = KEY_7_DISPLAY + 1;
    public static final int KEY_9_DISPLAY = KEY_8_DISPLAY + 1;
    public static final int KEY_0_DISPLAY = KEY_9_DISPLAY + 1;
    public static final int LOADING = KEY_0_DISPLAY + 1;
    public static final int PRESS_ANY_KEY = LOADING + 1;
    public static final int PRESS_SELECT = PRESS_ANY_KEY + 1;
    public static final int UPSELL_MENU_ITEM = PRESS_SELECT + 1;
    public static final int UPSELL_TEXT = UPSELL_MENU_ITEM + 1;
    public static final int UPSELL_TEXT_NO_PUSH = UPSELL_TEXT + 1;
    public static final int LOCKED_HEADING = UPSELL_TEXT_NO_PUSH + 1;
    public static final int LOCKED_MESSAGE = LOCKED_HEADING + 1;
    public static final int LOCKED_MESSAGE_DIFFICULTY = LOCKED_MESSAGE + 1;
    /**
     * UNLOCKED_MESSAGE_SUDOKU is 71, and the twelve unlock constants run contiguously to
     * UNLOCKED_SHAPING_UP at 82. Their game order differs from the GAME_NAME_ block, so no fixed
     * offset links the two. The Sudoku pair differs by 91 (71 and 162), but the fruit box pair
     * differs by 84 (80 and 164).
     */
    public static final int UNLOCKED_MESSAGE_SUDOKU = LOCKED_MESSAGE_DIFFICULTY + 1;
    public static final int UNLOCKED_MESSAGE_CROSSPIX = UNLOCKED_MESSAGE_SUDOKU + 1;
    public static final int UNLOCKED_UFO_FASTFOOD = UNLOCKED_MESSAGE_CROSSPIX + 1;
    public static final int UNLOCKED_HEAVYWEIGHT_CONSTELLATION = UNLOCKED_UFO_FASTFOOD + 1;
    public static final int UNLOCKED_SPOTLIGHT = UNLOCKED_HEAVYWEIGHT_CONSTELLATION + 1;
    public static final int UNLOCKED_FLIPPING_DIGITS = UNLOCKED_SPOTLIGHT + 1;
    public static final int UNLOCKED_WATCHING_THE_BOX = UNLOCKED_FLIPPING_DIGITS + 1;
    public static final int UNLOCKED_CHEMICAL_REACTION = UNLOCKED_WATCHING_THE_BOX + 1;
    public static final int UNLOCKED_LIGHT_SWITCHES = UNLOCKED_CHEMICAL_REACTION + 1;
    public static final int UNLOCKED_FRUIT_BOX = UNLOCKED_LIGHT_SWITCHES + 1;
    public static final int UNLOCKED_MISSING_NUMBERS = UNLOCKED_FRUIT_BOX + 1;
    public static final int UNLOCKED_SHAPING_UP = UNLOCKED_MISSING_NUMBERS + 1;
    public static final int BRAIN_LEVEL_UP_HEADING = UNLOCKED_SHAPING_UP + 1;
    public static final int BRAIN_LEVEL_UP = BRAIN_LEVEL_UP_HEADING + 1;
    public static final int DIFFICULTY_UNLOCK = BRAIN_LEVEL_UP + 1;
    public static final int DIFFICULTY_UNLOCK_HEADER = DIFFICULTY_UNLOCK + 1;
    public static final int ENTER_NAME_TITLE = DIFFICULTY_UNLOCK_HEADER + 1;
    public static final int PRESENTER_INTRO_ASK_NAME = ENTER_NAME_TITLE + 1;
    public static final int PRESENTER_THANKS_NAME = PRESENTER_INTRO_ASK_NAME + 1;
    public static final int PRESENTER_THANKS_NAME_WITH_PHOTO = PRESENTER_THANKS_NAME + 1;
    public static final int PRESENTER_CONFIRMED_NAME_CHANGED = PRESENTER_THANKS_NAME_WITH_PHOTO + 1;
    public static final int PRESENTER_DELETE_PROFILE_WARNING = PRESENTER_CONFIRMED_NAME_CHANGED + 1;
    /**
     * DAILY_WORKOUT_GREAT is 93, followed by GOOD at 94, OK at 95 and NOTSOGOOD at 96. The value
     * rises as the grade named falls, so DAILY_WORKOUT_GREAT + k picks the k-th grade down for k
     * from 0 to 3.
     */
    public static final int DAILY_WORKOUT_GREAT = PRESENTER_DELETE_PROFILE_WARNING + 1;
    public static final int DAILY_WORKOUT_GOOD = DAILY_WORKOUT_GREAT + 1;
    public static final int DAILY_WORKOUT_OK = DAILY_WORKOUT_GOOD + 1;
    public static final int DAILY_WORKOUT_NOTSOGOOD = DAILY_WORKOUT_OK + 1;
    public static final int GET_BETTER_AT = DAILY_WORKOUT_NOTSOGOOD + 1;
    public static final int BRAIN_RATING_VIEW = GET_BETTER_AT + 1;
    public static final int PRESENTER_EMPTY_NAME = BRAIN_RATING_VIEW + 1;
    public static final int PRESENTER_NAME_EXISTS = PRESENTER_EMPTY_NAME + 1;
    public static final int PRESENTER_COME_BACK_TOMORROW = PRESENTER_NAME_EXISTS + 1;
    /**
     * WELCOME_0 is 102 and WELCOME_11 is 113, twelve consecutive values, so WELCOME_0 + i is valid
     * for i from 0 to 11. Going past that, i = 12 reaches WELCOME_SUNDAY at 114 and i = 13 reaches
     * WELCOME_SATURDAY at 115, which sit directly after the numbered run.
     */
    public static final int WELCOME_0 = PRESENTER_COME_BACK_TOMORROW + 1;
    public static final int WELCOME_1 = WELCOME_0 + 1;
    public static final int WELCOME_2 = WELCOME_1 + 1;
    public static final int WELCOME_3 = WELCOME_2 + 1;
    public static final int WELCOME_4 = WELCOME_3 + 1;
    public static final int WELCOME_5 = WELCOME_4 + 1;
    public static final int WELCOME_6 = WELCOME_5 + 1;
    public static final int WELCOME_7 = WELCOME_6 + 1;
    public static final int WELCOME_8 = WELCOME_7 + 1;
    public static final int WELCOME_9 = WELCOME_8 + 1;
    public static final int WELCOME_10 = WELCOME_9 + 1;
    public static final int WELCOME_11 = WELCOME_10 + 1;
    public static final int WELCOME_SUNDAY = WELCOME_11 + 1;
    public static final int WELCOME_SATURDAY = WELCOME_SUNDAY + 1;
    public static final int PRESENTER_INTRO_DAILY_TRAINING_FIRST = WELCOME_SATURDAY + 1;
    public static final int PRESENTER_INTRO_DEMO_DAILY_TRAINING_FIRST = PRESENTER_INTRO_DAILY_TRAINING_FIRST + 1;
    public static final int INTERMEDIARY_DAILY_SCREEN = PRESENTER_INTRO_DEMO_DAILY_TRAINING_FIRST + 1;
    public static final int PRESENTER_STATS = INTERMEDIARY_DAILY_SCREEN + 1;
    public static final int PROFILE_HISTORY_RESET = PRESENTER_STATS + 1;
    public static final int PROFILE_STATS_SUMMARY = PROFILE_HISTORY_RESET + 1;
    public static final int PROFILE_STATS_SUMMARY_1_LINE = PROFILE_STATS_SUMMARY + 1;
    public static final int CALENDAR_HEADING = PROFILE_STATS_SUMMARY_1_LINE + 1;
    public static final int DAY_CALENDAR = CALENDAR_HEADING + 1;
    /**
     * NUMBER_SUFFIX_1 to NUMBER_SUFFIX_4 take 125 to 128. NUMBER_SUFFIX_1 + k stays inside the
     * group for k from 0 to 3, and k = 4 reaches DAY_SUNDAY at 129.
     */
    public static final int NUMBER_SUFFIX_1 = DAY_CALENDAR + 1;
    public static final int NUMBER_SUFFIX_2 = NUMBER_SUFFIX_1 + 1;
    public static final int NUMBER_SUFFIX_3 = NUMBER_SUFFIX_2 + 1;
    public static final int NUMBER_SUFFIX_4 = NUMBER_SUFFIX_3 + 1;
    /**
     * DAY_SUNDAY is 129 and DAY_SATURDAY is 135, Sunday first. DAY_SUNDAY + d therefore picks a
     * short day name for a zero-based weekday d from 0 to 6; for d = 3 that is DAY_WEDNESDAY at
     * 132.
     */
    public static final int DAY_SUNDAY = NUMBER_SUFFIX_4 + 1;
    public static final int DAY_MONDAY = DAY_SUNDAY + 1;
    public static final int DAY_TUESDAY = DAY_MONDAY + 1;
    public static final int DAY_WEDNESDAY = DAY_TUESDAY + 1;
    public static final int DAY_THURSDAY = DAY_WEDNESDAY + 1;
    public static final int DAY_FRIDAY = DAY_THURSDAY + 1;
    public static final int DAY_SATURDAY = DAY_FRIDAY + 1;
    /**
     * MONTH_JANUARY is 136 and MONTH_DECEMBER is 147, in calendar order. MONTH_JANUARY + m covers
     * a zero-based month m from 0 to 11, and m = 12 would land on DAY_SUFFIX at 148.
     */
    public static final int MONTH_JANUARY = DAY_SATURDAY + 1;
    public static final int MONTH_FEBRUARY = MONTH_JANUARY + 1;
    public static final int MONTH_MARCH = MONTH_FEBRUARY + 1;
    public static final int MONTH_APRIL = MONTH_MARCH + 1;
    public static final int MONTH_MAY = MONTH_APRIL + 1;
    public static final int MONTH_JUNE = MONTH_MAY + 1;
    public static final int MONTH_JULY = MONTH_JUNE + 1;
    public static final int MONTH_AUGUST = MONTH_JULY + 1;
    public static final int MONTH_SEPTEMBER = MONTH_AUGUST + 1;
    public static final int MONTH_OCTOBER = MONTH_SEPTEMBER + 1;
    public static final int MONTH_NOVEMBER = MONTH_OCTOBER + 1;
    public static final int MONTH_DECEMBER = MONTH_NOVEMBER + 1;
    public static final int DAY_SUFFIX = MONTH_DECEMBER + 1;
    /**
     * DAY_SUNDAY_LONG is 149. The long day names repeat the Sunday-first order of the short ones
     * at a fixed distance of 20, so DAY_MONDAY at 130 pairs with DAY_MONDAY_LONG at 150.
     */
    public static final int DAY_SUNDAY_LONG = DAY_SUFFIX + 1;
    public static final int DAY_MONDAY_LONG = DAY_SUNDAY_LONG + 1;
    public static final int DAY_TUESDAY_LONG = DAY_MONDAY_LONG + 1;
    public static final int DAY_WEDNESDAY_LONG = DAY_TUESDAY_LONG + 1;
    public static final int DAY_THURSDAY_LONG = DAY_WEDNESDAY_LONG + 1;
    public static final int DAY_FRIDAY_LONG = DAY_THURSDAY_LONG + 1;
    public static final int DAY_SATURDAY_LONG = DAY_FRIDAY_LONG + 1;
    public static final int NO_STATISTICS_YET = DAY_SATURDAY_LONG + 1;
    public static final int DAYS_TRAINED = NO_STATISTICS_YET + 1;
    public static final int NO_HIGHSCORE_STATISTICS_YET = DAYS_TRAINED + 1;
    public static final int TOP_SCORER_WITH_SCORE = NO_HIGHSCORE_STATISTICS_YET + 1;
    public static final int TOP_DAILY_PERFORMERS_SUMMARY = TOP_SCORER_WITH_SCORE + 1;
    public static final int BEST_SCORE_SO_FAR = TOP_DAILY_PERFORMERS_SUMMARY + 1;
    /**
     * GAME_NAME_SUDOKU is 162 and GAME_NAME_FALL is 179, eighteen game names in a row.
     */
    public static final int GAME_NAME_SUDOKU = BEST_SCORE_SO_FAR + 1;
    public static final int GAME_NAME_CROSSPIX = GAME_NAME_SUDOKU + 1;
    public static final int GAME_NAME_FRUIT_BOX = GAME_NAME_CROSSPIX + 1;
    public static final int GAME_NAME_MISSING_NUMBERS = GAME_NAME_FRUIT_BOX + 1;
    public static final int GAME_NAME_CONSTELLATIONS = GAME_NAME_MISSING_NUMBERS + 1;
    public static final int GAME_NAME_FAST_FOOD = GAME_NAME_CONSTELLATIONS + 1;
    public static final int GAME_NAME_TELEPHONE_NUMBERS = GAME_NAME_FAST_FOOD + 1;
    public static final int GAME_NAME_SPOTLIGHT = GAME_NAME_TELEPHONE_NUMBERS + 1;
    public static final int GAME_NAME_WATCHING_THE_BOX = GAME_NAME_SPOTLIGHT + 1;
    public static final int GAME_NAME_CHEMICAL_REACTION = GAME_NAME_WATCHING_THE_BOX + 1;
    public static final int GAME_NAME_UFO = GAME_NAME_CHEMICAL_REACTION + 1;
    public static final int GAME_NAME_FLIPPING_DIGITS = GAME_NAME_UFO + 1;
    public static final int GAME_NAME_LIGHT_SWITCHES = GAME_NAME_FLIPPING_DIGITS + 1;
    public static final int GAME_NAME_FLIPPING_MATH = GAME_NAME_LIGHT_SWITCHES + 1;
    public static final int GAME_NAME_SHAPING_UP = GAME_NAME_FLIPPING_MATH + 1;
    public static final int GAME_NAME_HEAVYWEIGHT = GAME_NAME_SHAPING_UP + 1;
    public static final int GAME_NAME_PARTY_TIME = GAME_NAME_HEAVYWEIGHT + 1;
    public static final int GAME_NAME_FALL = GAME_NAME_PARTY_TIME + 1;
    /**
     * GAME_DESC_FRUIT_BOX is 180, and the description block runs to GAME_DESC_CROSSPIX_NO_NUMS at
     * 201, twenty-two entries. Their game order differs from the names, with extra _SELECT and
     * CROSSPIX variants mixed in. GAME_NAME_SUDOKU comes first among the names, yet
     * GAME_DESC_SUDOKU is 198, so no constant offset turns a name into its description.
     */
    public static final int GAME_DESC_FRUIT_BOX = GAME_NAME_FALL + 1;
    public static final int GAME_DESC_MISSING_NUMBERS = GAME_DESC_FRUIT_BOX + 1;
    public static final int GAME_DESC_SHAPING_UP = GAME_DESC_MISSING_NUMBERS + 1;
    public static final int GAME_DESC_CONSTELLATIONS = GAME_DESC_SHAPING_UP + 1;
    /**
     * At 184, this variant sits between the constellations and fast food descriptions, which
     * pushes every later description one higher.
     */
    public static final int GAME_DESC_CONSTELLATIONS_SELECT = GAME_DESC_CONSTELLATIONS + 1;
    public static final int GAME_DESC_FAST_FOOD = GAME_DESC_CONSTELLATIONS_SELECT + 1;
    public static final int GAME_DESC_TELEPHONE_NUMBERS = GAME_DESC_FAST_FOOD + 1;
    public static final int GAME_DESC_SPOTLIGHT = GAME_DESC_TELEPHONE_NUMBERS + 1;
    public static final int GAME_DESC_SPOTLIGHT_SELECT = GAME_DESC_SPOTLIGHT + 1;
    public static final int GAME_DESC_WATCHING_THE_BOX = GAME_DESC_SPOTLIGHT_SELECT + 1;
    public static final int GAME_DESC_CHEMICAL_REACTION = GAME_DESC_WATCHING_THE_BOX + 1;
    public static final int GAME_DESC_UFO = GAME_DESC_CHEMICAL_REACTION + 1;
    public static final int GAME_DESC_FLIPPING_DIGITS = GAME_DESC_UFO + 1;
    public static final int GAME_DESC_LIGHT_SWITCHES = GAME_DESC_FLIPPING_DIGITS + 1;
    public static final int GAME_DESC_FLIPPING_MATH = GAME_DESC_LIGHT_SWITCHES + 1;
    public static final int GAME_DESC_FALL = GAME_DESC_FLIPPING_MATH + 1;
    public static final int GAME_DESC_HEAVYWEIGHT = GAME_DESC_FALL + 1;
    public static final int GAME_DESC_PARTY_TIME = GAME_DESC_HEAVYWEIGHT + 1;
    public static final int GAME_DESC_SUDOKU = GAME_DESC_PARTY_TIME + 1;
    public static final int GAME_DESC_CROSSPIX = GAME_DESC_SUDOKU + 1;
    public static final int GAME_DESC_CROSSPIX_NO_ZOOM = GAME_DESC_CROSSPIX + 1;
    public static final int GAME_DESC_CROSSPIX_NO_NUMS = GAME_DESC_CROSSPIX_NO_ZOOM + 1;

    /**
     * GAME_DESC_FRUIT_BOX_TOUCH is 202 and GAME_DESC_CROSSPIX_TOUCH is 219: eighteen touch
     * descriptions in the plain descriptions' game order, minus the _SELECT and CROSSPIX variants.
     * The gap between a plain and a touch description therefore shrinks past each variant: 22 for
     * fruit box (180 to 202), 21 for fast food (185 to 206) and 20 for UFO (191 to 211).
     */
    public static final int GAME_DESC_FRUIT_BOX_TOUCH = GAME_DESC_CROSSPIX_NO_NUMS + 1;
    public static final int GAME_DESC_MISSING_NUMBERS_TOUCH = GAME_DESC_FRUIT_BOX_TOUCH + 1;
    public static final int GAME_DESC_SHAPING_UP_TOUCH = GAME_DESC_MISSING_NUMBERS_TOUCH + 1;
    public static final int GAME_DESC_CONSTELLATIONS_TOUCH = GAME_DESC_SHAPING_UP_TOUCH + 1;
    public static final int GAME_DESC_FAST_FOOD_TOUCH = GAME_DESC_CONSTELLATIONS_TOUCH + 1;
    public static final int GAME_DESC_TELEPHONE_NUMBERS_TOUCH = GAME_DESC_FAST_FOOD_TOUCH + 1;
    public static final int GAME_DESC_SPOTLIGHT_TOUCH = GAME_DESC_TELEPHONE_NUMBERS_TOUCH + 1;
    public static final int GAME_DESC_WATCHING_THE_BOX_TOUCH = GAME_DESC_SPOTLIGHT_TOUCH + 1;
    public static final int GAME_DESC_CHEMICAL_REACTION_TOUCH = GAME_DESC_WATCHING_THE_BOX_TOUCH + 1;
    public static final int GAME_DESC_UFO_TOUCH = GAME_DESC_CHEMICAL_REACTION_TOUCH + 1;
    public static final int GAME_DESC_FLIPPING_DIGITS_TOUCH = GAME_DESC_UFO_TOUCH + 1;
    public static final int GAME_DESC_LIGHT_SWITCHES_TOUCH = GAME_DESC_FLIPPING_DIGITS_TOUCH + 1;
    public static final int GAME_DESC_FLIPPING_MATH_TOUCH = GAME_DESC_LIGHT_SWITCHES_TOUCH + 1;
    public static final int GAME_DESC_FALL_TOUCH = GAME_DESC_FLIPPING_MATH_TOUCH + 1;
    public static final int GAME_DESC_HEAVYWEIGHT_TOUCH = GAME_DESC_FALL_TOUCH + 1;
    public static final int GAME_DESC_PARTY_TIME_TOUCH = GAME_DESC_HEAVYWEIGHT_TOUCH + 1;
    public static final int GAME_DESC_SUDOKU_TOUCH = GAME_DESC_PARTY_TIME_TOUCH + 1;
    public static final int GAME_DESC_CROSSPIX_TOUCH = GAME_DESC_SUDOKU_TOUCH + 1;
    
    /**
     * CATEGORY_MEMORY to CATEGORY_OBSERVATION take 220 to 223, directly after the last touch
     * description.
     */
    public static final int CATEGORY_MEMORY = GAME_DESC_CROSSPIX_TOUCH + 1;
    public static final int CATEGORY_CALCULATION = CATEGORY_MEMORY + 1;
    public static final int CATEGORY_REASONING = CATEGORY_CALCULATION + 1;
    public static final int CATEGORY_OBSERVATION = CATEGORY_REASONING + 1;
    /**
     * DIFF_EASY is 224, DIFF_MEDIUM 225 and DIFF_HARD 226, rising with the difficulty named, so
     * DIFF_EASY + level works for a level from 0 to 2.
     */
    public static final int DIFF_EASY = CATEGORY_OBSERVATION + 1;
    public static final int DIFF_MEDIUM = DIFF_EASY + 1;
    public static final int DIFF_HARD = DIFF_MEDIUM + 1;
    
    /**
     * MEDAL_BRONZE is 227, MEDAL_SILVER 228 and MEDAL_GOLD 229, rising with medal rank.
     * MEDAL_BRONZE + r for r from 0 to 2 selects the medal, and r = 3 gives YOUR_FINAL_TIME at
     * 230.
     */
    public static final int MEDAL_BRONZE = DIFF_HARD + 1;
    public static final int MEDAL_SILVER = MEDAL_BRONZE + 1;
    public static final int MEDAL_GOLD = MEDAL_SILVER + 1;
    public static final int YOUR_FINAL_TIME = MEDAL_GOLD + 1;
    public static final int WELL_DONE = YOUR_FINAL_TIME + 1;
    public static final int ROUND = WELL_DONE + 1;
    public static final int FINAL_RESULT = ROUND + 1;
    public static final int NEW_BEST_SCORE = FINAL_RESULT + 1;
    public static final int AMAZING_RESULT = NEW_BEST_SCORE + 1;
    public static final int GOLD_RESULT = AMAZING_RESULT + 1;
    public static final int BRONZE_RESULT = GOLD_RESULT + 1;
    public static final int BAD_RESULT = BRONZE_RESULT + 1;
    public static final int CORRECT_RESULTS = BAD_RESULT + 1;
    public static final int WRONG_RESULTS = CORRECT_RESULTS + 1;
    public static final int GENIUS_SCORE_RESULTS = WRONG_RESULTS + 1;
    public static final int MEDAL_REWARDED = GENIUS_SCORE_RESULTS + 1;
    public static final int DAILY_RESULT_HEADING = MEDAL_REWARDED + 1;
    public static final int DAILY_WORKOUT_SUMMARY_HEADING = DAILY_RESULT_HEADING + 1;
    public static final int CAMERA_HEADING = DAILY_WORKOUT_SUMMARY_HEADING + 1;
    public static final int CAMERA_CAPTURE = CAMERA_HEADING + 1;
    public static final int PICTURE_TAKE_OWN = CAMERA_CAPTURE + 1;
    public static final int PICTURE_NO_PICTURE = PICTURE_TAKE_OWN + 1;
    public static final int PICTURE_WANT_PHOTO = PICTURE_NO_PICTURE + 1;
    public static final int PICTURE_CHANGE = PICTURE_WANT_PHOTO + 1;
    public static final int PICTURE_NEW = PICTURE_CHANGE + 1;
    public static final int NAME_CHANGE = PICTURE_NEW + 1;
    public static final int CHANGE_PICTURE = NAME_CHANGE + 1;
    public static final int CHANGE_PROFILE = CHANGE_PICTURE + 1; 
    public static final int DELETE_PROFILE = CHANGE_PROFILE + 1;
    public static final int EMPTY_PROFILE_NAME = DELETE_PROFILE + 1;
    public static final int TAKE_PHOTO_EXTRA_INFO = EMPTY_PROFILE_NAME + 1;
    public static final int TIME_UP = TAKE_PHOTO_EXTRA_INFO + 1;
    /**
     * PRESS_ANY_KEY_TO_SKIP is 259 and PRESS_SELECT_TO_SKIP is 260. The same any-key-then-select
     * pairing, one apart, appears for PRESS_ANY_KEY at 63 and PRESS_SELECT at 64, and for the
     * WHEN_READY pair at 267 and 268.
     */
    public static final int PRESS_ANY_KEY_TO_SKIP = TIME_UP + 1;
    public static final int PRESS_SELECT_TO_SKIP = PRESS_ANY_KEY_TO_SKIP + 1;
    public static final int DONT_BLINK= PRESS_SELECT_TO_SKIP + 1;
    public static final int WHAT_DID_YOU_SEE = DONT_BLINK + 1;
    public static final int HOW_MUCH_STOCK_IS_LEFT = WHAT_DID_YOU_SEE +1;
    public static final int HOW_MUCH_CUPS_OF_WATER = HOW_MUCH_STOCK_IS_LEFT + 1;
    public static final int FOOD_DISPLAYED = HOW_MUCH_CUPS_OF_WATER + 1 ;
    public static final int PRESS_ANY_NUMBER_KEY = FOOD_DISPLAYED + 1;
    public static final int PRESS_ANY_KEY_WHEN_READY = PRESS_ANY_NUMBER_KEY +1 ;
    public static final int PRESS_SELECT_WHEN_READY = PRESS_ANY_KEY_WHEN_READY+1;
    public static final int WATCH_CAREFULLY = PRESS_SELECT_WHEN_READY+1 ;
    public static final int LIGHT_SWITCHES_INPUT_TEXT = WATCH_CAREFULLY + 1;
    public static final int HOW_MANY = LIGHT_SWITCHES_INPUT_TEXT + 1 ;
    public static final int TELEPHONE_NUMBER_PRESS_ANY = HOW_MANY + 1;
    public static final int DID_YOU_SEE_IT = TELEPHONE_NUMBER_PRESS_ANY + 1;
    public static final int OVERLAP_INPUT_TXT = DID_YOU_SEE_IT + 1 ;
    public static final int HEAVYWEIGHT_INPUT_TXT = OVERLAP_INPUT_TXT + 1 ;
    public static final int PARTY_TIME_INPUT_TXT = HEAVYWEIGHT_INPUT_TXT + 1 ; 
    public static final int FALL_INPUT_TXT = PARTY_TIME_INPUT_TXT + 1;
    public static final int FRUIT_BOX_TXT = FALL_INPUT_TXT + 1;
    
    
    /**
     * LOCAL_SCORE is 279, continuing directly from FRUIT_BOX_TXT at 278 across the blank gap.
     */
    public static final int LOCAL_SCORE = FRUIT_BOX_TXT+1 ;
    public static final int ONLINE_SCORE = LOCAL_SCORE +1 ;
    public static final int UPLOAD_SCORE = ONLINE_SCORE + 1;
    public static final int COMMUNICATION_TO_SERVER = UPLOAD_SCORE + 1;
    public static final int TABLE_TITLE = COMMUNICATION_TO_SERVER + 1 ; 
    /**
     * COLUMN_1 to COLUMN_3 take 284 to 286, so COLUMN_1 + c gives a column for c from 0 to 2. For
     * c = 3 it gives PLAYER_RANK at 287.
     */
    public static final int COLUMN_1 = TABLE_TITLE + 1;
    public static final int COLUMN_2 = COLUMN_1 + 1;
    public static final int COLUMN_3 = COLUMN_2 + 1;
    public static final int PLAYER_RANK = COLUMN_3 + 1;
    public static final int DENIED_ACCESS_TO_INTERNET = PLAYER_RANK+1;
    public static final int COMMUNICATION_FAILURE = DENIED_ACCESS_TO_INTERNET + 1;
    public static final int SCORE_NOT_GOOD_ENOUGH = COMMUNICATION_FAILURE + 1 ;
    public static final int LOCKED_DEMO_MODE = SCORE_NOT_GOOD_ENOUGH + 1;
    public static final int LOCKED_FEATURE_DEMO_MODE = LOCKED_DEMO_MODE + 1;
    public static final int FREE_TRIAL = LOCKED_FEATURE_DEMO_MODE + 1 ;
    public static final int START_TRIAL= FREE_TRIAL + 1;
    public static final int TRIAL_OVER = START_TRIAL+1;
    public static final int DEMO_TEXT = TRIAL_OVER + 1;
    public static final int TIP_OF_DAY_INTRO = DEMO_TEXT +1 ;
    /**
     * TRIVIA_TIP_1 is 298 and TRIVIA_TIP_13 is 310, thirteen consecutive tips, so TRIVIA_TIP_1 + t
     * is valid for t from 0 to 12. An index chosen beyond that range would need reducing modulo
     * 13, since t = 13 gives GET_IT at 311.
     */
    public static final int TRIVIA_TIP_1 = TIP_OF_DAY_INTRO + 1;
    public static final int TRIVIA_TIP_2 = TRIVIA_TIP_1 +1;
    public static final int TRIVIA_TIP_3 = TRIVIA_TIP_2 +1;
    public static final int TRIVIA_TIP_4 = TRIVIA_TIP_3 +1;
    public static final int TRIVIA_TIP_5 = TRIVIA_TIP_4 +1;
    public static final int TRIVIA_TIP_6 = TRIVIA_TIP_5 +1;
    public static final int TRIVIA_TIP_7 = TRIVIA_TIP_6 +1;
    public static final int TRIVIA_TIP_8 = TRIVIA_TIP_7 +1;
    public static final int TRIVIA_TIP_9 = TRIVIA_TIP_8 +1;
    public static final int TRIVIA_TIP_10 = TRIVIA_TIP_9 +1;
    public static final int TRIVIA_TIP_11 = TRIVIA_TIP_10 +1;
    public static final int TRIVIA_TIP_12 = TRIVIA_TIP_11 + 1;
    public static final int TRIVIA_TIP_13 = TRIVIA_TIP_12 + 1;
    
    
    public static final int GET_IT = TRIVIA_TIP_13 + 1;
    public static final int START = GET_IT + 1;
    public static final int EXIT = START +1; 
    /**
     * GAME_WIN is 314 and GAME_LOSE is 315, one apart with the win first.
     */
    public static final int GAME_WIN = EXIT + 1;
    public static final int GAME_LOSE = GAME_WIN + 1;
    public static final int NEW_BEST_TIME = GAME_LOSE + 1;
    public static final int TIME = NEW_BEST_TIME + 1;
    public static final int LIVES = TIME + 1;
    
    
    /**
     * PUZZLE_NAME_5_1 is 319, and the fifteen puzzle names form three groups of five, starting at
     * 319, 324 and 329. The i-th name (1 to 5) of group g (0, 1 or 2) is PUZZLE_NAME_5_1 + 5g + i
     * - 1. For PUZZLE_NAME_10_3, g = 1 and i = 3 give 319 + 5 + 2 = 326.
     */
    public static final int PUZZLE_NAME_5_1 = LIVES+ 1;
    public static final int PUZZLE_NAME_5_2 = PUZZLE_NAME_5_1 + 1;
    public static final int PUZZLE_NAME_5_3 = PUZZLE_NAME_5_2 + 1;
    public static final int PUZZLE_NAME_5_4 = PUZZLE_NAME_5_3 + 1;
    public static final int PUZZLE_NAME_5_5 = PUZZLE_NAME_5_4 + 1;
    public static final int PUZZLE_NAME_10_1 = PUZZLE_NAME_5_5 + 1;
    public static final int PUZZLE_NAME_10_2 = PUZZLE_NAME_10_1 + 1;
    public static final int PUZZLE_NAME_10_3 = PUZZLE_NAME_10_2 + 1;
    public static final int PUZZLE_NAME_10_4 = PUZZLE_NAME_10_3 + 1;
    public static final int PUZZLE_NAME_10_5 = PUZZLE_NAME_10_4 + 1;
    public static final int PUZZLE_NAME_15_1 = PUZZLE_NAME_10_5 + 1;
    public static final int PUZZLE_NAME_15_2 = PUZZLE_NAME_15_1 + 1;
    public static final int PUZZLE_NAME_15_3 = PUZZLE_NAME_15_2 + 1;
    public static final int PUZZLE_NAME_15_4 = PUZZLE_NAME_15_3 + 1;
    /**
     * PUZZLE_NAME_15_5, at 333, closes the puzzle run. A sixth name in any group would shift every
     * later puzzle name and all constants after them.
     */
    public static final int PUZZLE_NAME_15_5 = PUZZLE_NAME_15_4 + 1;
    
    
    /**
     * Value 334. The single constants that follow each add one: TRAILS_REMAINING 335, EXIT_DEMO
     * 336, STR_LANDSCAPE 337 and STR_LANDSCAPE_1 338.
     */
    public static final int DEMO_BROWSER_CONFIRMATION_MESSAGE = PUZZLE_NAME_15_5 + 1;
    
    public static final int TRAILS_REMAINING = DEMO_BROWSER_CONFIRMATION_MESSAGE +1;
    
    public static final int EXIT_DEMO = TRAILS_REMAINING + 1;
    
    public static final int STR_LANDSCAPE = EXIT_DEMO + 1;
    public static final int STR_LANDSCAPE_1 = STR_LANDSCAPE + 1;
    
    /**
     * The pair takes 339 and 340, one apart, so the second is the first plus one.
     */
    public static final int GLU_DEMO_1_TEXT = STR_LANDSCAPE_1 + 1;
    public static final int GLU_DEMO_2_TEXT = GLU_DEMO_1_TEXT + 1;
    
    
    public static final int DEMO_DESCRIPTION = GLU_DEMO_2_TEXT + 1;
    /**
     * GET_THE_GAME, at 342, is the last and largest value, so the class defines 343 constants, 0
     * through 342. A table holding one entry per constant would need length GET_THE_GAME + 1.
     * Appending a new constant after this one is the only change that leaves every existing value
     * as it is.
     */
    public static final int GET_THE_GAME = DEMO_DESCRIPTION +1;
    
 
}
