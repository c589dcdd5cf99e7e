package com.garsazo.puzzle_f2p;

/**
 * Game menu. Declares the constants used for menu items, screen and screen element identifiers,
 * game states, sounds, messages and layout values.
 */
public class GameMenu {

    private static final String APP_TITLE = "Puzzle 2";

    /**
     * Holds the same text as this file's package name. Renaming the package does not update this
     * string.
     */
    private static final String APP_PNAME = "com.garsazo.puzzle_f2p";

    public static final int        SCREEN_ID_MAIN = 0;
    public static final int        SCREEN_ID_LEVEL_PACKS = 1;
    public static final int        SCREEN_ID_HELP = 2;
    public static final int        SCREEN_ID_ABOUT = 3;
    public static final int        SCREEN_ID_SETTINGS = 4;
    public static final int        SCREEN_ID_ENTERING_HISCORE = 5;
    public static final int        SCREEN_ID_HIGHSCORES = 6;
    public static final int        SCREEN_ID_STATS = 7;
    public static final int        SCREEN_ID_QUESTION = 8;

    public static final int        SCREEN_ID_GMG = 9;
    public static final int        SCREEN_ID_INTRO = 10;
    public static final int        SCREEN_ID_SOUND_QUESTION = 11;
    public static final int        SCREEN_ID_LOADING_RESOURCES = 12;
    public static final int        SCREEN_ID_LANGUAGE_SELECTION = 13;
    public static final int        SCREEN_ID_LANGUAGE_SELECTION_IN_SETTINGS = 14;
    public static final int        SCREEN_ID_LEVEL_FINISH_MESSAGE = 15;
    public static final int        SCREEN_ID_OUTRO = 16;
    public static final int        SCREEN_ID_GMG_STATIC = 17;
    public static final int        SCREEN_ID_GMG_EXIT_APP_AND_OPEN_BROWSER_QUESTION = 18;
    public static final int        SCREEN_ID_INTRO_PORTRAIT_MODE_INFO = 19;
    public static final int        SCREEN_ID_LEVEL_SELECTING = 20;
    public static final int        SCREEN_ID_INFO = 21;
    public static final int        SCREEN_ID_COMMUNITY = 22;

    /**
     * Must stay one more than the highest screen id: 22 + 1 = 23. Adding a screen means raising
     * this count too.
     */
    public static final int        NUM_SCREENS = 23;

    public static final int        SCREEN_ELEMENT_ID_BACKGROUND = 0;
    public static final int        SCREEN_ELEMENT_ID_CLOUD_1 = 1;
    public static final int        SCREEN_ELEMENT_ID_CLOUD_2 = 2;
    public static final int        SCREEN_ELEMENT_ID_CLOUD_3 = 3;
    public static final int        SCREEN_ELEMENT_ID_CLOUD_4 = 4;
    public static final int        SCREEN_ELEMENT_ID_STONES = 5;
    public static final int        SCREEN_ELEMENT_ID_PLATFORM = 6;
    public static final int        SCREEN_ELEMENT_ID_LIGHT = 7;
    public static final int        SCREEN_ELEMENT_ID_BACKGROUND_TITLE = 8;
    public static final int        SCREEN_ELEMENT_ID_LSK = 9;
    public static final int        SCREEN_ELEMENT_ID_RSK = 10;
    public static final int        SCREEN_ELEMENT_ID_UP = 11;
    public static final int        SCREEN_ELEMENT_ID_DOWN = 12;
    public static final int        SCREEN_ELEMENT_ID_LEFT = 13;
    public static final int        SCREEN_ELEMENT_ID_RIGHT = 14;

    /**
     * Menu item slots run without gaps, so slot n has id 15 + n. For example, slot 3 is 18.
     */
    public static final int        SCREEN_ELEMENT_ID_MENU_ITEM_0 = 15;
    public static final int        SCREEN_ELEMENT_ID_MENU_ITEM_1 = 16;
    public static final int        SCREEN_ELEMENT_ID_MENU_ITEM_2 = 17;
    public static final int        SCREEN_ELEMENT_ID_MENU_ITEM_3 = 18;
    public static final int        SCREEN_ELEMENT_ID_MENU_ITEM_4 = 19;
    public static final int        SCREEN_ELEMENT_ID_MENU_ITEM_5 = 20;
    public static final int        SCREEN_ELEMENT_ID_MENU_ITEM_6 = 21;
    public static final int        SCREEN_ELEMENT_ID_MENU_ITEM_7 = 22;
    public static final int        SCREEN_ELEMENT_ID_MENU_ITEM_8 = 23;
    public static final int        SCREEN_ELEMENT_ID_MENU_ITEM_9 = 24;
    public static final int        SCREEN_ELEMENT_ID_TEXT_0 = 25;
    public static final int        SCREEN_ELEMENT_ID_TEXT_1 = 26;
    public static final int        SCREEN_ELEMENT_ID_TEXT_2 = 27;
    public static final int        SCREEN_ELEMENT_ID_POPUP = 28;
    public static final int        SCREEN_ELEMENT_ID_CUSTOM_0 = 29;
    public static final int        SCREEN_ELEMENT_ID_CUSTOM_1 = 30;
    public static final int        SCREEN_ELEMENT_ID_CUSTOM_2 = 31;
    public static final int        SCREEN_ELEMENT_ID_CUSTOM_3 = 32;
    public static final int        SCREEN_ELEMENT_ID_CUSTOM_4 = 33;
    /**
     * Five level pack elements, 34 to 38, one for each of the five maps in the menu item ids.
     */
    public static final int        SCREEN_ELEMENT_ID_LEVEL_PACK_1 = 34;
    public static final int        SCREEN_ELEMENT_ID_LEVEL_PACK_2 = 35;
    public static final int        SCREEN_ELEMENT_ID_LEVEL_PACK_3 = 36;
    public static final int        SCREEN_ELEMENT_ID_LEVEL_PACK_4 = 37;
    public static final int        SCREEN_ELEMENT_ID_LEVEL_PACK_5 = 38;
    /**
     * Level icons run without gaps from 39, so icon k has id 38 + k. Icon 1 is 39 and icon 20 is
     * 58.
     */
    public static final int        SCREEN_ELEMENT_ID_LEVEL_ICON_1 = 39;
    public static final int        SCREEN_ELEMENT_ID_LEVEL_ICON_2 = 40;
    public static final int        SCREEN_ELEMENT_ID_LEVEL_ICON_3 = 41;
    public static final int        SCREEN_ELEMENT_ID_LEVEL_ICON_4 = 42;
    public static final int        SCREEN_ELEMENT_ID_LEVEL_ICON_5 = 43;
    public static final int        SCREEN_ELEMENT_ID_LEVEL_ICON_6 = 44;
    public static final int        SCREEN_ELEMENT_ID_LEVEL_ICON_7 = 45;
    public static final int        SCREEN_ELEMENT_ID_LEVEL_ICON_8 = 46;
    public static final int        SCREEN_ELEMENT_ID_LEVEL_ICON_9 = 47;
    public static final int        SCREEN_ELEMENT_ID_LEVEL_ICON_10 = 48;
    public static final int        SCREEN_ELEMENT_ID_LEVEL_ICON_11 = 49;
    public static final int        SCREEN_ELEMENT_ID_LEVEL_ICON_12 = 50;
    public static final int        SCREEN_ELEMENT_ID_LEVEL_ICON_13 = 51;
    public static final int        SCREEN_ELEMENT_ID_LEVEL_ICON_14 = 52;
    public static final int        SCREEN_ELEMENT_ID_LEVEL_ICON_15 = 53;
    public static final int        SCREEN_ELEMENT_ID_LEVEL_ICON_16 = 54;
    public static final int        SCREEN_ELEMENT_ID_LEVEL_ICON_17 = 55;
    public static final int        SCREEN_ELEMENT_ID_LEVEL_ICON_18 = 56;
    public static final int        SCREEN_ELEMENT_ID_LEVEL_ICON_19 = 57;
    public static final int        SCREEN_ELEMENT_ID_LEVEL_ICON_20 = 58;

    public static final int        SCREEN_ELEMENT_ID_ICON_INFO = 59;
    public static final int        SCREEN_ELEMENT_ID_ICON_SETTINGS = 60;
    public static final int        SCREEN_ELEMENT_ID_ICON_MORE_GAMES = 61;
    public static final int        SCREEN_ELEMENT_ID_ICON_BACK = 62;
    public static final int        SCREEN_ELEMENT_ID_FLAG_0 = 63;
    public static final int        SCREEN_ELEMENT_ID_FLAG_1 = 64;
    public static final int        SCREEN_ELEMENT_ID_FLAG_2 = 65;
    public static final int        SCREEN_ELEMENT_ID_FLAG_3 = 66;
    public static final int        SCREEN_ELEMENT_ID_FLAG_4 = 67;

    public static final int        SCREEN_ELEMENT_ID_RESTART = 68;
    public static final int        SCREEN_ELEMENT_ID_ZOOM_IN = 69;
    public static final int        SCREEN_ELEMENT_ID_ZOOM_OUT = 70;
    public static final int        SCREEN_ELEMENT_ID_LOCKPAD = 71;

    public static final int        SCREEN_ELEMENT_ID_ICON_FB = 72;
    public static final int        SCREEN_ELEMENT_ID_ICON_TW = 73;
    public static final int        SCREEN_ELEMENT_ID_ICON_ADS = 74;

    /**
     * One more than the highest element id: 74 + 1 = 75.
     */
    public static final int        NUM_SCREEN_ELEMENTS = 75;

    public static final int NUM_OF_NEW_MENU_SCRREN_ELEMENTS_SCREEN_ELEMENTS = 9;

    // settings screen specific
    public static final int        SCREEN_ELEMENT_SETTINGS_VOLUME = SCREEN_ELEMENT_ID_MENU_ITEM_1;
    /**
     * The settings rows reuse the generic menu item slots rather than getting ids of their own,
     * and the slot order is not the constant order: audio is slot 0, volume 1, motion sensor 2,
     * reset highscores 3, reset game 4 and language 5.
     */
    public static final int        SCREEN_ELEMENT_SETTINGS_LANGUAGE = SCREEN_ELEMENT_ID_MENU_ITEM_5;
    public static final int        SCREEN_ELEMENT_SETTINGS_AUDIO = SCREEN_ELEMENT_ID_MENU_ITEM_0;
    public static final int        SCREEN_ELEMENT_SETTINGS_MOTION_SENSOR = SCREEN_ELEMENT_ID_MENU_ITEM_2;
    public static final int        SCREEN_ELEMENT_SETTINGS_RESET_HISCORES = SCREEN_ELEMENT_ID_MENU_ITEM_3;
    public static final int        SCREEN_ELEMENT_SETTINGS_RESET_GAME = SCREEN_ELEMENT_ID_MENU_ITEM_4;

    // entering highscore screen
    public static final int        SCREEN_ELEMENT_ENTERING_HISCORE_NAME_CHARACTER_0 = SCREEN_ELEMENT_ID_CUSTOM_0;
    public static final int        SCREEN_ELEMENT_ENTERING_HISCORE_INVALID_NAME_TEXT = SCREEN_ELEMENT_ID_TEXT_0;

    // level screen
    public static final int        SCREEN_ELEMENT_LEVEL_LEVEL_LABEL = SCREEN_ELEMENT_ID_CUSTOM_0;
    public static final int        SCREEN_ELEMENT_LEVEL_LEVEL_NUMBER = SCREEN_ELEMENT_ID_CUSTOM_1;

    /**
     * Matches the ten consecutive menu item slots, SCREEN_ELEMENT_ID_MENU_ITEM_0 to _9, which are
     * ids 15 to 24.
     */
    private static final int       MAX_ITEMS = 10;
    private static final int       PARAM_NONE = 1;
    /**
     * One more than the highest menu item id: 67 + 1 = 68.
     */
    private static final int       NUM_MENU_ITEMS = 68;

    /**
     * These indices are one lower than the matching screen elements. Cloud 3 is index 2 here but
     * SCREEN_ELEMENT_ID_CLOUD_3, which is 3, there.
     */
    public static final int        MENU_CLOUD_1 = 0;
    public static final int        MENU_CLOUD_2 = 1;
    public static final int        MENU_CLOUD_3 = 2;
    public static final int        MENU_CLOUD_4 = 3;
    private static final int       MENU_STONES = 4;
    private static final int       MENU_PLATFORM = 5;
    private static final int       MENU_LIGHTS = 6;

    /**
     * Indices 0 to 7 each pick one field of a per-item parameter set, so each value must stay
     * unique within that range.
     */
    private static final int       MENU_PARAM_X = 0;
    private static final int       MENU_PARAM_Y = 1;
    private static final int       MENU_PARAM_START_X = 2;
    private static final int       MENU_PARAM_START_Y = 3;
    private static final int       MENU_PARAM_DX = 4;
    private static final int       MENU_PARAM_DY = 5;
    private static final int       MENU_PARAM_DELAY = 6;
    private static final int       MENU_PARAM_NO = 7;

    private static final int       MENU_ITEM_ID_PLAY = 0;
    private static final int       MENU_ITEM_ID_RANDOM_GAME = 1;
    private static final int       MENU_ITEM_ID_HELP = 2;
    private static final int       MENU_ITEM_ID_ABOUT = 3;
    private static final int       MENU_ITEM_ID_HISCORES = 4;
    private static final int       MENU_ITEM_ID_SETTINGS = 5;
    private static final int       MENU_ITEM_ID_RESUME = 6;
    private static final int       MENU_ITEM_ID_RESET_LEVEL = 7;
    private static final int       MENU_ITEM_ID_LEVEL = 8;
    private static final int       MENU_ITEM_ID_AUDIO = 9;
    private static final int       MENU_ITEM_ID_VOLUME = 10;
    private static final int       MENU_ITEM_ID_RESET_GAME = 11;
    private static final int       MENU_ITEM_ID_RESET_HIGHSCORES = 12;
    private static final int       MENU_ITEM_ID_MORE_GAMES = 13;
    private static final int       MENU_ITEM_ID_LANGUAGE = 14;
    private static final int       MENU_ITEM_ID_MOTION_SENSOR = 15;
    private static final int       MENU_ITEM_ID_CHALLENGE = 16;
    private static final int       MENU_ITEM_ID_ROTATE_SCREEN = 17;

    private static final int       MENU_ITEM_ID_YES = 18;
    private static final int       MENU_ITEM_ID_NO = 19;
    private static final int       MENU_ITEM_ID_OK = 20;
    private static final int       MENU_ITEM_ID_FB = 21;
    private static final int       MENU_ITEM_ID_TW = 22;

    /**
     * Map ids follow a fixed pattern. Map n is 22 + n, its achievement is 48 + n, and its gold
     * achievement is 53 + n. For map 2 these are 24, 50 and 55.
     */
    private static final int       MENU_ITEM_ID_MAP_1 = 23;
    private static final int       MENU_ITEM_ID_MAP_2 = 24;
    private static final int       MENU_ITEM_ID_MAP_3 = 25;
    private static final int       MENU_ITEM_ID_MAP_4 = 26;
    private static final int       MENU_ITEM_ID_MAP_5 = 27;

    private static final int       MENU_ITEM_ID_POST_MESSAGE = 28;
    private static final int       MENU_ITEM_ID_FB_POST_OK = 29;
    private static final int       MENU_ITEM_ID_FB_POST_NOK = 30;
    private static final int       MENU_ITEM_ID_TW_POST_OK = 31;
    private static final int       MENU_ITEM_ID_TW_POST_NOK = 32;
    private static final int       MENU_ITEM_ID_TOAST_FAILED_SEND_CHALLENGE = 33;
    private static final int       MENU_ITEM_ID_TOAST_DELIVERED_CHALLENGE = 34;
    private static final int       MENU_ITEM_ID_TOAST_ACCEPT_CHALLENGE = 35;
    private static final int       MENU_ITEM_ID_TOAST_FAIL_UPDATE_CHALLENGE_STATUS = 36;
    private static final int       MENU_ITEM_ID_TOAST_SET_CHALLENGE_FAILED = 37;
    private static final int       MENU_ITEM_ID_TOAST_SET_CHALLENGE_SUCCESS = 38;
    private static final int       MENU_ITEM_ID_CHALLENGE_MESSAGE = 39;

    //------------------------------------------------------------------------------- Achievements
    private static final int       MENU_ITEM_ID_ACHIEVEMENT_UNLOCKED_SUCCESSFULLY = 40;
    private static final int       MENU_ITEM_ID_PAYMENT_SUCCEEDEED = 41;
    private static final int       MENU_ITEM_ID_PAYMENT_FAILED = 42;
    private static final int       MENU_ITEM_ID_PAYMENT_CANCELED = 43;
    private static final int       MENU_ITEM_ID_PAYMENT_DESC = 44;
    private static final int       MENU_ITEM_ID_PAYMENT_NOT_LOGIN = 45;

    private static final int       MENU_ITEM_ID_ACHIEVEMENT_LEVEL_1 = 46;
    private static final int       MENU_ITEM_ID_ACHIEVEMENT_LEVEL_5 = 47;
    private static final int       MENU_ITEM_ID_ACHIEVEMENT_GOLD_1 = 48;

    private static final int       MENU_ITEM_ID_ACHIEVEMENT_MAP_1 = 49;
    private static final int       MENU_ITEM_ID_ACHIEVEMENT_MAP_2 = 50;
    private static final int       MENU_ITEM_ID_ACHIEVEMENT_MAP_3 = 51;
    private static final int       MENU_ITEM_ID_ACHIEVEMENT_MAP_4 = 52;
    private static final int       MENU_ITEM_ID_ACHIEVEMENT_MAP_5 = 53;

    private static final int       MENU_ITEM_ID_ACHIEVEMENT_MAP_1_GOLD = 54;
    private static final int       MENU_ITEM_ID_ACHIEVEMENT_MAP_2_GOLD = 55;
    private static final int       MENU_ITEM_ID_ACHIEVEMENT_MAP_3_GOLD = 56;
    private static final int       MENU_ITEM_ID_ACHIEVEMENT_MAP_4_GOLD = 57;
    private static final int       MENU_ITEM_ID_ACHIEVEMENT_MAP_5_GOLD = 58;

    private static final int       MENU_ITEM_ID_ACHIEVEMENT_GAME_GOLD = 59;

    private static final int       MENU_ITEM_ID_ACHIEVEMENT_ROW_3 = 60;
    private static final int       MENU_ITEM_ID_ACHIEVEMENT_ROW_5 = 61;
    private static final int       MENU_ITEM_ID_ACHIEVEMENT_ROW_10 = 62;

    private static final int       MENU_ITEM_ID_ACHIEVEMENT_PERFECT_SECTION = 63;
    private static final int       MENU_ITEM_ID_ACHIEVEMENT_CHALLENGE_FRIEND = 64;
    private static final int       MENU_ITEM_ID_ACHIEVEMENT_CHALLENGE_WIN = 65;
    private static final int       MENU_ITEM_ID_ACHIEVEMENT_COMPLETE_GAME = 66;

    private static final int       MENU_ITEM_ID_COMMUNITY = 67;

    public static final float	   POPUP_SPEED = 0.05f;
    public static final int	       POPUP_TIMEOUT = 1000;

    public static final int        SOUND_MENU_BUTTON = 0;
    public static final int        SOUND_ROUND_BUTTON = 1;
    public static final int        SOUND_BACK = 2;

    /**
     * Message values have gaps at 3, 4, 11, 13 and 15. A new message must not reuse a value
     * already taken.
     */
    private static final int       MSG_ENTER = 0;
    private static final int       MSG_EXIT = 1;
    private static final int       MSG_UPDATE = 2;
    private static final int       MSG_ACTION_UP = 5;
    private static final int       MSG_ACTION_DOWN = 6;

    private static final int       MSG_ACTION_LEFT = 7;
    private static final int       MSG_ACTION_RIGHT = 8;
    private static final int       MSG_ACTION_CANCEL = 9;

    private static final int       MSG_ACTION_OK = 10;
    private static final int       MSG_SELECT_MENU_ITEM = 12;

    private static final int       MSG_LANGUAGE_CHANGED = 14;

    private static final int       MSG_SHOW_MAIN_MENU = 16;
    private static final int       MSG_SHOW_LEVEL_SELECTING = 17;

    private static final int 	   MSG_SHOW_ENTERING_HIGHSCORE = 18;
    private static final int 	   MSG_SHOW_OUTRO = 19;
    private static final int 	   MSG_SHOW_LANGUAGE_SELECTION = 20;

    private static final int 	   MSG_WAIT_FOR_INTRO_RESOURCES_TO_BE_LOADED = 21;
    private static final int       MSG_SHOW_PORTRAIT_MODE_INFO = 22;
    private static final int 	   MSG_SHOW_LEVEL_PACK = 23;

    /**
     * Sits below every real state, which all run from 0 upward.
     */
    private static final int       STATE_HIDDEN = -1;
    private static final int       STATE_MAIN_MENU = 0;
    private static final int       STATE_LEVEL_PACK_SELECTING = 1;
    private static final int       STATE_SETTINGS = 2;
    private static final int       STATE_EXIT_GAME_QUESTION = 3;
    private static final int       STATE_CLEAR_HISCORES_QUESTION = 4;
    private static final int       STATE_CLEAR_GAME_PROGRESS_QUESTION = 5;
    private static final int       STATE_HIGHSCORES = 6;
    private static final int       STATE_STATISTICS = 7;
    private static final int       STATE_HELP = 8;
    private static final int       STATE_ABOUT = 9;
    private static final int       STATE_GMG = 13;

    private static final int       STATE_SOUND_QUESTION = 16;
    public static final int        STATE_LOADING_RESOURCES = 17;
    /**
     * State values are not declared in numeric order. ENTERING_HIGHSCORE is 12 and INTRO further
     * below is 15, while 10, 11 and 14 are unused. A new state must avoid every value already
     * taken, not just the last one declared.
     */
    private static final int       STATE_ENTERING_HIGHSCORE = 12;
    private static final int       STATE_LANGUAGE_SELECTION = 18;
    private static final int       STATE_LANGUAGE_SELECTION_SETTINGS = 19;
    private static final int       STATE_WAITING_FOR_INTRO_RESOURCES_TO_BE_LOADED = 20;
    private static final int	   STATE_GMG_DISPLAYING_URL = 21;
    private static final int	   STATE_GMG_EXIT_APP_AND_OPEN_BROWSER_QUESTION = 22;
    private static final int	   STATE_OUTRO = 23;
    private static final int	   STATE_SHOW_SCREEN_ANIMATION = 24;
    private static final int	   STATE_HIDE_SCREEN_ANIMATION = 25;
    private static final int       STATE_INTRO_PORTRAIT_MODE_INFO = 26;
    private static final int       STATE_LEVEL_SELECTING = 27;
    private static final int       STATE_INFO = 28;
    private static final int       STATE_FB = 29;
    private static final int       STATE_TW = 30;
    private static final int       STATE_COMMUNITY = 31;

    /**
     * Declared apart from the other states but numbered inside their range. 15 is free only
     * because no other state takes it.
     */
    private static final int       STATE_INTRO = 15;

    /**
     * This hex literal is above Integer.MAX_VALUE, so Java stores it as the negative int -256.
     * Treat it as a bit pattern, not as a magnitude.
     */
    public static final int        TEXT_COLOR = 0xffffff00;

    private static final int 	LEVEL_FINISH_MESSAGE_STEP_MULTIPLIER_FOR_ANIMATION_SPEEDUP = 10;

    /**
     * Values 0 to 3 equal the number of stars shown. LOCKED is 4, just past the star range, so a
     * star count of 4 would read as locked.
     */
    public static final int		    LEVEL_ICON_NO_STARS = 0;
    public static final int		    LEVEL_ICON_ONE_STAR = 1;
    public static final int		    LEVEL_ICON_TWO_STARS = 2;
    public static final int		    LEVEL_ICON_THREE_STARS = 3;
    public static final int 	    LEVEL_ICON_LOCKED = 4;

    /**
     * A separate numbering from the screen element ids. Info is 0 here but
     * SCREEN_ELEMENT_ID_ICON_INFO is 59.
     */
    public static final int	        ICON_ANIMATION_ID_INFO = 0;
    public static final int	        ICON_ANIMATION_ID_SETTINGS = 1;
    public static final int	        ICON_ANIMATION_ID_MORE_GAMES = 2;
    public static final int	        ICON_ANIMATION_ID_BACK = 3;
    public static final int	        ICON_ANIMATION_ID_RESTART = 4;

    /**
     * This arrow numbering differs in order from the direction screen elements. Here left is 0,
     * right 1, up 2 and down 3, while the elements are up 11, down 12, left 13 and right 14, so no
     * single offset maps one onto the other.
     */
    private static final int    ID_HISCORE_ARROW_LEFT = 0;
    private static final int    ID_HISCORE_ARROW_RIGHT = 1;
    private static final int    ID_HISCORE_ARROW_UP = 2;
    private static final int    ID_HISCORE_ARROW_DOWN = 3;

    /**
     * Together with GMG_CONFIG_EXTENSION this gives the name "GMG_App_description.txt".
     */
    private static final String GMG_CONFIG_NAME = "GMG_App_description";
    private static final String GMG_CONFIG_EXTENSION = ".txt";
    private static final char   GMG_SEPARATOR = '=';
    /**
     * Six parameter names follow, in two groups of three: App and Operator. Each group matches
     * this count.
     */
    private static final int    GMG_NUM_PARAMETERS = 3;
    /**
     * Every operator key below starts with this text: OperatorText, OperatorUrl and OperatorImage.
     */
    private static final String GMG_OPERATOR_ITEM_PATTERN = "Operator";

    private static final String GMG_PARAM_APP_TEXT = "AppText";
    private static final String GMG_PARAM_APP_URL = "AppUrl";
    private static final String GMG_PARAM_OPERATOR_TEXT = "OperatorText";
    private static final String GMG_PARAM_OPERATOR_URL = "OperatorUrl";
    private static final String GMG_PARAM_APP_IMAGE = "AppImage";
    private static final String GMG_PARAM_OPERATOR_IMAGE = "OperatorImage";

    private static final int MARGIN = 5;

    private static final int LAUNCHES_UNTIL_PROMPT = 0;
    private static final int LAUNCHES_UNTIL_SECOND_PROMPT = 5;

}
