/*
 * Runs the game's menus as a message-driven state machine. update() turns keys, drags and taps
 * into MSG_ACTION_* messages, then sends a MSG_UPDATE tick to processMessage. processMessage
 * dispatches each message to processState for the current state and then applies any switch that
 * handler requested through switchState. Every screen is a row of ScreenElement slots in screens,
 * indexed by the SCREEN_ID and SCREEN_ELEMENT_ID constants, and setCurrentScreenId, selectMenuItem
 * and updateTouchRegions keep the selected entry and the touch regions in step with whichever row
 * is current. Screen changes pass through the two animator states, which slide elements between
 * start and end positions that initializeAnimator records once the screens are built. Static
 * fields such as currentLevelPack and gameWonByPLayer carry level progress between the menu and
 * gameplay.
 */
package com.garsazo.puzzle_f2p;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;

import com.garsazo.puzzle2.gamestick.premium.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;

/**
 * Game menu. Declares the constants used for menu items, screen and screen element identifiers,
 * game states, sounds, messages and layout values.
 */
public class GameMenu {

    private static final String APP_TITLE = "Puzzle 2";

    private static final String APP_PNAME = "com.garsazo.puzzle_f2p";

    /**
     * Screen ids index the first dimension of screens and of the four animator position tables;
     * they run from 0 to 22 with no gaps, so every id is a valid row.
     */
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
     * Must stay one above the highest screen id, because screens and the animator tables are
     * allocated with this many rows and SCREEN_ID_COMMUNITY (22) is the last row used.
     */
    public static final int        NUM_SCREENS = 23;

    /**
     * Element ids are slot indexes within one screen's row and double as touch region ids:
     * updateTouchRegions registers slot i as region i, so processTouchInput tests
     * isPointerInRegion with these same numbers (9 to 14, 15 to 24, 34, 39, 62, 63).
     */
    public static final int        SCREEN_ELEMENT_ID_BACKGROUND = 0;
    public static final int        SCREEN_ELEMENT_ID_CLOUD_1 = 1;
    public static final int        SCREEN_ELEMENT_ID_CLOUD_2 = 2;
    public static final int        SCREEN_ELEMENT_ID_CLOUD_3 = 3;
    public static final int        SCREEN_ELEMENT_ID_CLOUD_4 = 4;
    public static final int        SCREEN_ELEMENT_ID_STONES = 5;
    public static final int        SCREEN_ELEMENT_ID_PLATFORM = 6;
    public static final int        SCREEN_ELEMENT_ID_LIGHT = 7;
    public static final int        SCREEN_ELEMENT_ID_BACKGROUND_TITLE = 8;
    /**
     * A touch on region 9 sends MSG_ACTION_OK and one on region 10 sends MSG_ACTION_CANCEL, so an
     * element placed in either slot works as a confirm or back button.
     */
    public static final int        SCREEN_ELEMENT_ID_LSK = 9;
    public static final int        SCREEN_ELEMENT_ID_RSK = 10;
    /**
     * Touches on slots 11 and 12 send MSG_ACTION_UP and MSG_ACTION_DOWN and repeat while held; the
     * highscore screen places its letter arrows in these slots.
     */
    public static final int        SCREEN_ELEMENT_ID_UP = 11;
    public static final int        SCREEN_ELEMENT_ID_DOWN = 12;
    public static final int        SCREEN_ELEMENT_ID_LEFT = 13;
    public static final int        SCREEN_ELEMENT_ID_RIGHT = 14;

    /**
     * Slots 15 to 24 hold the menu entries. addMenuItem fills the first free one, and
     * selectMenuItem, updateMenuItems and getCurrentMenuItemId all map a menu item index n to slot
     * n + 15.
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
    /**
     * Slot 25 holds the main text of the question, loading, sound question, outro and GMG screens;
     * initializeAnimator slides slots 25 to 27 in from above the screen.
     */
    public static final int        SCREEN_ELEMENT_ID_TEXT_0 = 25;
    public static final int        SCREEN_ELEMENT_ID_TEXT_1 = 26;
    public static final int        SCREEN_ELEMENT_ID_TEXT_2 = 27;
    /**
     * The help and about screens put their scrolling popup window in this slot, and updatePopup
     * scrolls it by changing its Y offset rather than its position.
     */
    public static final int        SCREEN_ELEMENT_ID_POPUP = 28;
    /**
     * The highscore screen puts one character label per name position here, at 29 + index;
     * initializeAnimator slides 29 and 30 in from the left, 31 from above and 32 and 33 from the
     * right.
     */
    public static final int        SCREEN_ELEMENT_ID_CUSTOM_0 = 29;
    public static final int        SCREEN_ELEMENT_ID_CUSTOM_1 = 30;
    public static final int        SCREEN_ELEMENT_ID_CUSTOM_2 = 31;
    public static final int        SCREEN_ELEMENT_ID_CUSTOM_3 = 32;
    public static final int        SCREEN_ELEMENT_ID_CUSTOM_4 = 33;
    /**
     * The five level pack clouds occupy slots 34 to 38, one per pack index. processTouchInput
     * tests region i + 34 and the MSG_UPDATE slide moves slot 34 + pack.
     */
    public static final int        SCREEN_ELEMENT_ID_LEVEL_PACK_1 = 34;
    public static final int        SCREEN_ELEMENT_ID_LEVEL_PACK_2 = 35;
    public static final int        SCREEN_ELEMENT_ID_LEVEL_PACK_3 = 36;
    public static final int        SCREEN_ELEMENT_ID_LEVEL_PACK_4 = 37;
    public static final int        SCREEN_ELEMENT_ID_LEVEL_PACK_5 = 38;
    /**
     * The level icons occupy slots 39 to 58, with icon k (0-based within the pack) at 39 + k;
     * setLevelFocused, updateLevelIcons and processTouchInput all rely on that offset.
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

    /**
     * Icon slots 59 to 61 start at the right canvas edge in initializeAnimator and slide to their
     * places.
     */
    public static final int        SCREEN_ELEMENT_ID_ICON_INFO = 59;
    public static final int        SCREEN_ELEMENT_ID_ICON_SETTINGS = 60;
    public static final int        SCREEN_ELEMENT_ID_ICON_MORE_GAMES = 61;
    /**
     * Slot 62 holds the back icon on several screens; a touch on region 62 plays the back sound
     * and sends MSG_ACTION_CANCEL.
     */
    public static final int        SCREEN_ELEMENT_ID_ICON_BACK = 62;
    /**
     * Language flags use slots 63 to 67, language index i at 63 + i; selectMenuItem,
     * setCurrentScreenId and the language touch handling all depend on that offset.
     */
    public static final int        SCREEN_ELEMENT_ID_FLAG_0 = 63;
    public static final int        SCREEN_ELEMENT_ID_FLAG_1 = 64;
    public static final int        SCREEN_ELEMENT_ID_FLAG_2 = 65;
    public static final int        SCREEN_ELEMENT_ID_FLAG_3 = 66;
    public static final int        SCREEN_ELEMENT_ID_FLAG_4 = 67;

    public static final int        SCREEN_ELEMENT_ID_RESTART = 68;
    public static final int        SCREEN_ELEMENT_ID_ZOOM_IN = 69;
    public static final int        SCREEN_ELEMENT_ID_ZOOM_OUT = 70;
    /**
     * paintScreen skips slot 71 in its element loop and instead draws it once over every locked
     * level pack.
     */
    public static final int        SCREEN_ELEMENT_ID_LOCKPAD = 71;

    public static final int        SCREEN_ELEMENT_ID_ICON_FB = 72;
    public static final int        SCREEN_ELEMENT_ID_ICON_TW = 73;
    public static final int        SCREEN_ELEMENT_ID_ICON_ADS = 74;

    /**
     * One above the highest slot id, 74; it sizes each row of screens and of the animator tables,
     * and loops over a row run up to it.
     */
    public static final int        NUM_SCREEN_ELEMENTS = 75;

    public static final int NUM_OF_NEW_MENU_SCRREN_ELEMENTS_SCREEN_ELEMENTS = 9;

    // settings screen specific
    public static final int        SCREEN_ELEMENT_SETTINGS_VOLUME = SCREEN_ELEMENT_ID_MENU_ITEM_1;
    /**
     * These aliases give settings entries their slot ids. The settings state writes the audio
     * label through SETTINGS_AUDIO, slot 15, which is where initializeSettingsScreen places its
     * first entry.
     */
    public static final int        SCREEN_ELEMENT_SETTINGS_LANGUAGE = SCREEN_ELEMENT_ID_MENU_ITEM_5;
    public static final int        SCREEN_ELEMENT_SETTINGS_AUDIO = SCREEN_ELEMENT_ID_MENU_ITEM_0;
    public static final int        SCREEN_ELEMENT_SETTINGS_MOTION_SENSOR = SCREEN_ELEMENT_ID_MENU_ITEM_2;
    public static final int        SCREEN_ELEMENT_SETTINGS_RESET_HISCORES = SCREEN_ELEMENT_ID_MENU_ITEM_3;
    public static final int        SCREEN_ELEMENT_SETTINGS_RESET_GAME = SCREEN_ELEMENT_ID_MENU_ITEM_4;

    // entering highscore screen
    public static final int        SCREEN_ELEMENT_ENTERING_HISCORE_NAME_CHARACTER_0 = SCREEN_ELEMENT_ID_CUSTOM_0;
    /**
     * The invalid-name message lives in text slot 25 of the highscore screen and stays hidden
     * until MSG_ACTION_OK finds an empty name.
     */
    public static final int        SCREEN_ELEMENT_ENTERING_HISCORE_INVALID_NAME_TEXT = SCREEN_ELEMENT_ID_TEXT_0;

    // level screen
    public static final int        SCREEN_ELEMENT_LEVEL_LEVEL_LABEL = SCREEN_ELEMENT_ID_CUSTOM_0;
    public static final int        SCREEN_ELEMENT_LEVEL_LEVEL_NUMBER = SCREEN_ELEMENT_ID_CUSTOM_1;

    private static final int       MAX_ITEMS = 10;
    /**
     * Passed as param with messages that carry no data; the handlers of those messages do not read
     * param.
     */
    private static final int       PARAM_NONE = 1;
    /**
     * Equals the number of MENU_ITEM_ID values (0 to 67) and the length of menuItemsToTextMapping.
     */
    private static final int       NUM_MENU_ITEMS = 68;

    /**
     * Indexes into newMenuItems: 0 to 3 are the clouds, 4 the stones, 5 the platform and 6 the
     * light, matching the row order of NEW_MENU_OFFSETS used by addNewMenuElements.
     */
    public static final int        MENU_CLOUD_1 = 0;
    public static final int        MENU_CLOUD_2 = 1;
    public static final int        MENU_CLOUD_3 = 2;
    public static final int        MENU_CLOUD_4 = 3;
    private static final int       MENU_STONES = 4;
    private static final int       MENU_PLATFORM = 5;
    private static final int       MENU_LIGHTS = 6;

    /**
     * Offsets within one resolution's block of values in a NEW_MENU_OFFSETS table;
     * getNewMenuParams reads value p for resolution r at index r * MENU_PARAM_NO + p.
     */
    private static final int       MENU_PARAM_X = 0;
    private static final int       MENU_PARAM_Y = 1;
    private static final int       MENU_PARAM_START_X = 2;
    private static final int       MENU_PARAM_START_Y = 3;
    private static final int       MENU_PARAM_DX = 4;
    private static final int       MENU_PARAM_DY = 5;
    private static final int       MENU_PARAM_DELAY = 6;
    /**
     * Block size per resolution; with four resolutions each offset table holds 4 * 7 = 28 values.
     */
    private static final int       MENU_PARAM_NO = 7;

    /**
     * Menu item ids are stored on each entry with setId and read back by getCurrentMenuItemId to
     * pick the action; they also index menuItemsToTextMapping to find the entry's label.
     */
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

    /**
     * initializeQuestionScreen adds YES before NO, so YES is entry 0, which the confirm states
     * treat as the confirming choice.
     */
    private static final int       MENU_ITEM_ID_YES = 18;
    private static final int       MENU_ITEM_ID_NO = 19;
    private static final int       MENU_ITEM_ID_OK = 20;
    private static final int       MENU_ITEM_ID_FB = 21;
    private static final int       MENU_ITEM_ID_TW = 22;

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

    /**
     * clickSound accepts these ids, but it plays the same sound effect for each of them.
     */
    public static final int        SOUND_MENU_BUTTON = 0;
    public static final int        SOUND_ROUND_BUTTON = 1;
    public static final int        SOUND_BACK = 2;

    /**
     * Message ids handled by processState; gaps in the numbering are ids that no handler uses.
     * MSG_ENTER comes from the constructor and the switch loop, MSG_EXIT only from the switch
     * loop, and MSG_UPDATE once per frame from update().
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
    /**
     * Sent by updateMenuItems when the pointer is released over the selected entry, with that
     * entry's index as param; the states treat it as a second tap on the entry.
     */
    private static final int       MSG_SELECT_MENU_ITEM = 12;

    /**
     * Sent through notifyLanguageChanged. It moves the language selection and waiting states on to
     * the intro, and makes the settings language state rebuild its screens.
     */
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
     * States are only switch labels in processState, so the values just need to be distinct.
     * STATE_HIDDEN reacts only to the MSG_SHOW_* and wait messages, so the menu stays idle during
     * gameplay until a notify call arrives.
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
    /**
     * Public, and paintNewMenuElements tests it to paint gradient 0 during loading instead of the
     * current pack's gradient.
     */
    public static final int        STATE_LOADING_RESOURCES = 17;
    private static final int       STATE_ENTERING_HIGHSCORE = 12;
    private static final int       STATE_LANGUAGE_SELECTION = 18;
    private static final int       STATE_LANGUAGE_SELECTION_SETTINGS = 19;
    private static final int       STATE_WAITING_FOR_INTRO_RESOURCES_TO_BE_LOADED = 20;
    private static final int	   STATE_GMG_DISPLAYING_URL = 21;
    private static final int	   STATE_GMG_EXIT_APP_AND_OPEN_BROWSER_QUESTION = 22;
    private static final int	   STATE_OUTRO = 23;
    /**
     * Transition states entered by animatorSwitchToScreen and animatorShowScreen; they play screen
     * animations and then switch to the stored animatorNextState.
     */
    private static final int	   STATE_SHOW_SCREEN_ANIMATION = 24;
    private static final int	   STATE_HIDE_SCREEN_ANIMATION = 25;
    private static final int       STATE_INTRO_PORTRAIT_MODE_INFO = 26;
    private static final int       STATE_LEVEL_SELECTING = 27;
    private static final int       STATE_INFO = 28;
    /**
     * STATE_FB and STATE_TW act on whatever message arrives and immediately request a switch away,
     * so they are passed through within one processMessage call.
     */
    private static final int       STATE_FB = 29;
    private static final int       STATE_TW = 30;
    private static final int       STATE_COMMUNITY = 31;

    private static final int       STATE_INTRO = 15;

    public static final int        TEXT_COLOR = 0xffffff00;

    private static final int 	LEVEL_FINISH_MESSAGE_STEP_MULTIPLIER_FOR_ANIMATION_SPEEDUP = 10;

    /**
     * Animation indexes of a level icon sprite: getLevelIcon returns LEVEL_ICON_LOCKED for levels
     * not yet reached and otherwise the level's block count, and updateLevelIcons applies it as
     * the icon's animation.
     */
    public static final int		    LEVEL_ICON_NO_STARS = 0;
    public static final int		    LEVEL_ICON_ONE_STAR = 1;
    public static final int		    LEVEL_ICON_TWO_STARS = 2;
    public static final int		    LEVEL_ICON_THREE_STARS = 3;
    public static final int 	    LEVEL_ICON_LOCKED = 4;

    public static final int	        ICON_ANIMATION_ID_INFO = 0;
    public static final int	        ICON_ANIMATION_ID_SETTINGS = 1;
    public static final int	        ICON_ANIMATION_ID_MORE_GAMES = 2;
    public static final int	        ICON_ANIMATION_ID_BACK = 3;
    public static final int	        ICON_ANIMATION_ID_RESTART = 4;

    private static final int    ID_HISCORE_ARROW_LEFT = 0;
    private static final int    ID_HISCORE_ARROW_RIGHT = 1;
    private static final int    ID_HISCORE_ARROW_UP = 2;
    private static final int    ID_HISCORE_ARROW_DOWN = 3;

    /**
     * loadGmgConfig builds the config path as the GMG_HOME folder for the resolution, then this
     * name, '_', the active language's short name and GMG_CONFIG_EXTENSION.
     */
    private static final String GMG_CONFIG_NAME = "GMG_App_description";
    private static final String GMG_CONFIG_EXTENSION = ".txt";
    private static final char   GMG_SEPARATOR = '=';
    /**
     * Lines per GMG item: loadGmgConfig parses the first non-empty line and then the next two
     * lines before it counts one item.
     */
    private static final int    GMG_NUM_PARAMETERS = 3;
    /**
     * Any parsed config line containing this text marks the item being read as the operator item.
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

	public static final float TEXT_SIZE = 16.0f;

	public static final Typeface TEXT_TYPEFACE = Typeface.MONOSPACE;

	public static final Paint.Style TEXT_STYLE = Paint.Style.FILL;

	public static final Paint.Align TEXT_ALIGN = Paint.Align.CENTER;

	/**
	 * Auto-repeat interval for a held arrow. The first press sets timerInputRepeat to five
	 * intervals (750), and each repeat after that resets it to one interval (150).
	 */
	private static final int TIMER_INPUT_REPEAT = 150;

	private static final int TIMER_INPUT_REPEAT_WAIT_BEFORE_START = 5 * TIMER_INPUT_REPEAT;

	/**
	 * Canvas size is kept in static fields, read in the constructor and replaced by
	 * setNewDimenssion. Layout code reads them at build time, so elements keep old positions until
	 * rebuildScreens runs.
	 */
	private static int canvasWidth;

	private static int canvasHeight;

	// Currently selected level pack.
	/** currentLevelPack holds information for the currently selected level pack */
	public static int currentLevelPack = 0;

	/** gameWonByPLayer tells whether the player has won the last played level */
	public static boolean gameWonByPLayer;

	/**
	 * Each per-resolution table holds four values, indexed by ResourceManager.currentRersolution
	 * from 0 to 3; this one gives the Y of the GMG title text.
	 */
	private static final int[] SETTINGS_DRAW_MARGIN_IGA_TITLE = {25, 25, 25,
			35};

	/**
	 * initializeLevelSelectingScreen multiplies this by 4 and by SETTINGS_SCALE_LEVEL to get the
	 * gap between level icons; for resolution 0 that is 4 * 4 = 16 before scaling.
	 */
	private static final int[] LEVEL_SELECTING_MARGIN_MULTIPLAYER = {4, 2, 2,
			1};

	// help and about screens sizes
	public static final int[] HELP_ABOUT_WIDTH = {323, 581, 581, 192};

	/**
	 * Height of the help and about popups, which are centred vertically at y = canvasHeight / 2 -
	 * h / 2.
	 */
	public static final int[] HELP_ABOUT_HEIGHT = {210, 323, 323, 128};

	/**
	 * Offset of the lock image from a locked pack's top-left corner, scaled by SETTINGS_SCALE in
	 * paintScreen; LOCKPAD_OFFSET_Y gives the vertical part.
	 */
	private static final int[] LOCKPAD_OFFSET_X = {60, 75, 75, 60};

	private static final int[] LOCKPAD_OFFSET_Y = {90, 120, 120, 80};

	/**
	 * Extra Y shift added by updateMenuItemsPosition to the vertically centred main menu list.
	 */
	private static final int[] SETTINGS_DRAW_OFFSET_Y_MENU_MAIN_LIST = {10, 50,
			50, 10};

	// divider of the canvas width giving the gap between level pack clouds, per resolution
	private static final int[] MENU_LEVEL_PACK_MARGIN_DIVIDER = {6, 6, 6, 16};

	/** SETTINGS_DRAW_OFFSET_Y_QUESTION[resolution] is an array of y offsets from the screen centre for message text */
	// used for question
	public static final int[] SETTINGS_DRAW_OFFSET_Y_QUESTION = {60, 100, 100, 60};

	/**
	 * Extra Y shift of the settings and community entry lists, passed to updateMenuItemsPosition.
	 */
	public static final int[] SETTINGS_DRAW_OFFSET_Y_MENU_SETTINGS_LIST = {
			0, 20, 20, 0 };

	public static final int[] SETTINGS_DRAW_OFFSET_Y_LEVEL_FINISHED = {100,
			100, 100, 80};

	/**
	 * Horizontal distance, before SETTINGS_SCALE, from a pack's centre to its left and right block
	 * counts drawn in paintScreen.
	 */
	private static final int[] MENU_BLOCKS_OFFSET_X = {40, 60, 60, 30};

	/**
	 * Added to the top of collision rect 1 of a pack sprite, then scaled, to get the Y where
	 * paintScreen draws that pack's block counts.
	 */
	private static final int[] MENU_BLOCKS_OFFSET_Y = {0, 2, 4, 2};

	/**
	 * Gap below a level icon's bottom edge where paintScreen draws its move count.
	 */
	private static final int[] MENU_MOVES_OFFSET_Y = {2, 0, 0, 0};

	/**
	 * Added to the 8-pixel spacing between menu entries in updateMenuItemsPosition; for resolution
	 * 1, 8 + (-8) leaves entries touching.
	 */
	private static final int[] MENU_ITEMS_MARGIN = {-2, -8, -8, -2};

	/** BUTTONS_OFFSET_Y[resolution] is an array of y offsets for button sprites */
	public static final int[] BUTTONS_OFFSET_Y = {-12, -26, -26, -8};

	/**
	 * Gap from the right and bottom edges and between icons. initializeNewMenuSprites reads the
	 * entry for the current resolution into a local variable of the same name.
	 */
	public static final int[] ICONS_MARGIN = {10, 10, 10, 10};

	// used for the menu icons positions
	private static final int[] ICONS_OFFSET = {-30, -70, -70, -10};

	static final int[] MENU_ITEMS_OFFSET_X = {20, 40, 40, 20};

	/**
	 * Added to the vertically centred Y of every level pack cloud.
	 */
	private static final int[] LEVEL_PACKS_OFFSET_Y = {-10, -40, -40, -20};

	/**
	 * Horizontal shift of the help and about popups away from the screen centre.
	 */
	public static final int[] HELP_OFFSET_X = {-10, -20, -20, -10};

	/**
	 * addBackgroundTitle adds this to the x it receives; initializeIntroScreen subtracts it first,
	 * so the intro title lands exactly at canvasWidth / 2.
	 */
	private static final int[] TITLE_OFFSET_X = {10, 20, 20, 10};

	/**
	 * Its parity switches the community Facebook entry between authorizing (even, with no valid
	 * session) and logging out; only the logout branch increments it.
	 */
	public static int fbPressed = 0;

	/**
	 * Set just before switching to STATE_FB and cleared there on the first pass, so the authorize
	 * runnable is posted once per request.
	 */
	public static boolean fbVisible = false;

	/**
	 * Same parity scheme as fbPressed for the Twitter entry: even authorizes through STATE_TW, odd
	 * increments and clears the stored token.
	 */
	public static int twPressed = 0;

	/**
	 * Set before switching to STATE_TW and cleared there, so the Twitter authorize runnable is
	 * posted once per request.
	 */
	public static boolean twVisible = false;

	/**
	 * One row of four cloud image ids per level pack, indexed by currentLevelPack in updateClouds;
	 * the first three rows hold the same ids.
	 */
	public static final int[][] CLOUDS_IDS = {
			{162, 163, 164, 165},
			{162, 163, 164, 165},
			{162, 163, 164, 165},
			{180, 181, 182, 183},
			{184, 185, 186, 187} };

	/**
	 * Asset folder per resolution for the GMG config file and images; only resolution 1 uses a
	 * different folder.
	 */
	private static final String[] GMG_HOME = { "/assets/adverts/gmg/",
			"/assets/big/adverts/gmg/", "/assets/adverts/gmg/",
			"/assets/adverts/gmg/" };

	/** Maps the menu items to the text they display. */
	private static final int[] menuItemsToTextMapping = {
			0, 2, 5, 4, 3, 7, 1, 38, 15, 33,
			-1, 16, 17, 41, 45, 47, 73, 49, 9, 10,
			11, 97, 98, 50, 51, 52, 53, 54, 55, 56,
			57, 58, 59, 60, 61, 62, 63, 64, 65, 66,
			67, 68, 69, 70, 71, 72, 74, 75, 76, 77,
			78, 79, 80, 81, 82, 83, 84, 85, 86, 87,
			88, 89, 90, 91, 92, 93, 94, 99 };

	/** Specifies if an exit signal has been received. */
	public static boolean exitApp = false;

	// Gradients
	private static final GradientDrawable.Orientation[] GRADIENT_ORIENTATION = {
			GradientDrawable.Orientation.BOTTOM_TOP,
			GradientDrawable.Orientation.BOTTOM_TOP,
			GradientDrawable.Orientation.BOTTOM_TOP,
			GradientDrawable.Orientation.BOTTOM_TOP,
			GradientDrawable.Orientation.BOTTOM_TOP };

	/**
	 * Start and end colours pair by index with GRADIENT_ORIENTATION to give five gradients, one
	 * per level pack; paintNewMenuElements picks gradients[currentLevelPack].
	 */
	private static final int[] GRADIENT_START_COLORS = { -11423281,
			-6121736, -9279800, -5675320, -6943713 };

	private static final int[] GRADIENT_END_COLORS = { -7083279, -9103,
			-5589811, -1788964, -3911049 };

	// Per menu item: two offset tables of 28 values each (4 resolutions x 7 values).
	private static final int[][][] NEW_MENU_OFFSETS = {
			{ {-40, 240, -400, 20, 1, 0, 30, -40, 240, -400, 20, 1, 0, 30, -40, 240, -400, 20, 1, 0, 30, -40, 240, -400, 20, 1, 0, 30},
			  {-40, 240, -400, 20, 1, 0, 30, -40, 240, -400, 20, 1, 0, 30, -40, 240, -400, 20, 1, 0, 30, -40, 240, -400, 20, 1, 0, 30} },
			{ {0, 40, -360, 40, 1, 0, 20, 0, 40, -360, 40, 1, 0, 20, 0, 40, -360, 40, 1, 0, 20, 0, 40, -360, 40, 1, 0, 20},
			  {0, 40, -360, 40, 1, 0, 20, 0, 40, -360, 40, 1, 0, 20, 0, 40, -360, 40, 1, 0, 20, 0, 40, -360, 40, 1, 0, 20} },
			{ {75, 150, -300, 80, 2, 0, 15, 75, 150, -300, 80, 2, 0, 15, 75, 150, -300, 80, 2, 0, 15, 75, 150, -300, 80, 2, 0, 15},
			  {75, 150, -300, 80, 2, 0, 15, 75, 150, -300, 80, 2, 0, 15, 75, 150, -300, 80, 2, 0, 15, 75, 150, -300, 80, 2, 0, 15} },
			{ {100, 200, -240, 100, 3, 0, 10, 100, 200, -240, 100, 3, 0, 10, 100, 200, -240, 100, 3, 0, 10, 100, 200, -240, 100, 3, 0, 10},
			  {100, 200, -240, 100, 3, 0, 10, 100, 200, -240, 100, 3, 0, 10, 100, 200, -240, 100, 3, 0, 10, 100, 200, -240, 100, 3, 0, 10} },
			{ {10, -50, 0, 0, 0, 0, 0, 20, -100, 0, 0, 0, 0, 0, 20, -100, 0, 0, 0, 0, 0, 10, -50, 0, 0, 0, 0, 0},
			  {10, -50, 0, 0, 0, 0, 0, 20, -100, 0, 0, 0, 0, 0, 20, -100, 0, 0, 0, 0, 0, 10, -50, 0, 0, 0, 0, 0} },
			{ new int[28],
			  {-10, 0, 0, 0, 0, 0, 0, -20, 0, 0, 0, 0, 0, 0, -20, 0, 0, 0, 0, 0, 0, -10, 0, 0, 0, 0, 0, 0} },
			{ {80, -69, 0, 0, 0, 0, 0, 160, -140, 0, 0, 0, 0, 0, 160, -140, 0, 0, 0, 0, 0, 80, -69, 0, 0, 0, 0, 0},
			  {80, -69, 0, 0, 0, 0, 0, 160, -140, 0, 0, 0, 0, 0, 160, -140, 0, 0, 0, 0, 0, 60, -51, 0, 0, 0, 0, 0} },
			{ new int[28], new int[28] },
			{ new int[28], new int[28] } };

	public static boolean visible = false;

	static int launch_count = 0;

	/**
	 * Sized by the nine rows of NEW_MENU_OFFSETS, but addNewMenuElements fills only indexes 0 to
	 * 6; the update and paint loops skip null entries.
	 */
	private ScreenElement[] newMenuItems = new ScreenElement[NEW_MENU_OFFSETS.length];

	/** menuFontNormal used to draw level numbers in level picker and others */
	private BitmapFont menuFontNormal;

	/**
	 * selectMenuItem gives this font to the selected menu entry and menuFontNormal to all the
	 * others.
	 */
	private BitmapFont menuFontSelected;

	private BitmapFont menuFontBlocks;

	/** menuFontMoves used to draw number of moves in level picker */
	private BitmapFont menuFontMoves;

	/** State of the state machine. */
	private int currentState;

	/**
	 * Target state stored by switchState and applied by the loop in processMessage; if a handler
	 * calls switchState twice, the later call wins.
	 */
	private int newState;

	/**
	 * Set by switchState and cleared by processMessage once the switch has been applied.
	 */
	private boolean stateChanged = false;
	/**
	 * Milliseconds left on the current intro image; it starts at 2200 for each image.
	 */
	private int timerIntro;

	/**
	 * paintMenuIcons returns at once while this is null, which is the case until
	 * initializeNewMenuSprites has run.
	 */
	private ScreenElement spriteIconInfo;
	private ScreenElement spriteIconFB;
	private ScreenElement spriteIconTW;
	private ScreenElement spriteIconMoreGames;

	private ScreenElement newMenuBackground;

	/**
	 * Soft key background that paintScreen draws behind text elements of subtypes 0 and 1.
	 */
	private ScreenElement spriteSfks;
	//needed by new menu sprites
	private ScreenElement spriteButtons;
	private ScreenElement spriteIconSettings;
	/**
	 * One ScreenElement is put into slot 62 of several screens, so a position change made through
	 * any of them moves the icon on all of them.
	 */
	private ScreenElement spriteIconBack;
	/** menuSfkWidth is width of a soft key sprite */
	private int menuSfkWidth;
	private int menuSfkHeight;

	/** menuLabelWidth is width of a button sprite */
	private int menuLabelWidth;
	private int menuLabelHeight;

	/**
	 * Name being entered, one character per position. '_' marks an empty position, and the
	 * confirmed name ends at the first '_'.
	 */
	private char[] hiScoreName = new char[Config.HIGHSCORE_NAME_NUM_CHARACTERS];

	private int remOffsetY;

	/**
	 * Delay before the popup starts to scroll on its own: 3000 on entering help or about, reduced
	 * by 50 on each updatePopup call, so 60 ticks.
	 */
	private int popupTimer;
	private int popupY;

	private int currentPositionOffsetY;

	/**
	 * Target Y offset of the help or about popup; the arrow handlers move it by half a canvas and
	 * updatePopup eases the real offset toward it.
	 */
	private int desiredOffsetY;

	private ScreenElement pack2;

	/**
	 * 1-based level number across all packs; the icon index within the pack is currentLevelNumber
	 * - currentLevelPack * LEVELS_PER_PACK_NO - 1.
	 */
	private int currentLevelNumber = 1;

	/** number of moves for each level of the current level pack */
	private int [] levelMoves = new int[Config.LEVELS_PER_PACK_NO];

	/** stores level pack information, each element contains three block counts */
	private int[][] levelPacksBlocks = new int[Config.LEVEL_PACKS_NO][3];

	/**
	 * One row per screen id and one slot per element id. Null slots are unused, and each loop over
	 * a row either skips them or stops at the first one.
	 */
	private ScreenElement[][] screens = new ScreenElement[NUM_SCREENS][NUM_SCREEN_ELEMENTS];

	/** animatorStartPositionX[screenId][index] starting X position of menu item animation */
	private int[][] animatorStartPositionX = new int[NUM_SCREENS][NUM_SCREEN_ELEMENTS];

	/** animatorStartPositionY[screenId][index] starting Y position of menu item animation */
	private int[][] animatorStartPositionY = new int[NUM_SCREENS][NUM_SCREEN_ELEMENTS];

	/** animatorEndPositionX[screenId][index] ending X position of menu item animation */
	private int[][] animatorEndPositionX = new int[NUM_SCREENS][NUM_SCREEN_ELEMENTS];

	/** animatorEndPositionY[screenId][index] ending Y position of menu item animation */
	private int[][] animatorEndPositionY = new int[NUM_SCREENS][NUM_SCREEN_ELEMENTS];

	/**
	 * Number of consecutive cheat codes matched so far; reset to 0 on a mismatch and again when
	 * the sequence completes.
	 */
	private int numCorrectCheatKeysForUnlockingAllLevels;

	/**
	 * Width of the widest GMG image; used as the common item width for layout, painting and tap
	 * tests.
	 */
	private int gmgMaxWidth;
	/**
	 * Number of items parsed from the GMG config; each item array is allocated for 10 entries.
	 */
	private int gmgNumItems;

	private int gmgCurrentItem;

	/**
	 * Position being edited, kept between 0 and hiScoreName.length - 1; moving right is allowed
	 * only past a filled position.
	 */
	private int hiScoreNameIndex;

	/** whether the player has finished all levels */
	private boolean playerHasFinishedAllLevels;

	/**
	 * 0-based index of the selected entry, or of the selected flag on language screens. It is -1
	 * after updateMenuItems confirms a touch, until setCurrentScreenId or selectMenuItem sets it
	 * again.
	 */
	private int currentMenuItem; // Currently selected menu item.

	/**
	 * Written when the main and info menus confirm an entry; choosing a random game sets it back
	 * to 0.
	 */
	private int menuItemToSelect;

	/** currentScreenId hold information for current drawn screen */
	private int currentScreenId;

	/**
	 * Item arrays are filled by parseGmgConfigLine at index gmgNumItems, so the URL, text and
	 * image name of one item share an index.
	 */
	private String[] gmgUrls;

	private String[] gmgImageNames;

	private String[] gmgTexts;

	private Image[] gmgImage;

	private int[] gmgX;

	/**
	 * -1 until a parsed config line contains the operator pattern.
	 */
	private int gmgOperatorItemIndex;

	/**
	 * Text chunk of the URL screen, or -1 before one exists; the URL state destroys the previous
	 * chunk before it creates a new one.
	 */
	private int gmgUrlTextChunkId;

	/**
	 * Five gradients rebuilt by initializeGradients; null until the first build, which
	 * paintNewMenuElements checks for.
	 */
	private Gradient[] gradients;

	/**
	 * Counts down to the next arrow repeat; processTouchInput repeats an arrow only when this is 0
	 * or below.
	 */
	private int timerInputRepeat;

	private boolean introPortraitModeInfoFading;

	/** languageSelectionFading tells whether the language selection screen is drawn with a fade */
	private boolean languageSelectionFading;

	private boolean needToChangeLanguage;

	/**
	 * True once the outro text has risen to mid-screen; until then OK speeds up the scroll instead
	 * of leaving the screen.
	 */
	private boolean levelFinishedMessageAnimationFinished;

	/**
	 * Outro text Y in fixed point, plus its integer form used for drawing; the fixed-point value
	 * keeps the fractional steps between frames.
	 */
	private int levelFinishMessagePositionYFP, levelFinishMessagePositionY;

	/**
	 * Ten times the normal step; copied into the step when the player confirms before the text
	 * arrives.
	 */
	private int levelFinishMessageFastStepPerSecondFP;

	private int currentResolution;

	/**
	 * Index into Config.introCfg; the intro ends once it reaches Config.NUM_INTRO_SCREENS.
	 */
	private int currentIntroImage;

	/** animatorPlaybackType keeps track of animation playback direction */
	private int animatorPlaybackType;

	/**
	 * Screen that the hide animation plays backward; STATE_SHOW_SCREEN_ANIMATION replaces it with
	 * animatorNextScreenId when it starts.
	 */
	private int animatorCurrentScreenId;

	private int animatorNextScreenId;

	/**
	 * State entered when the show animation finishes.
	 */
	private int animatorNextState;

	/** animatorCurrentTime keeps track of state of animation */
	private int animatorCurrentTime;

	private int numCorrectCheatKeysForUnlockingNextLevel;

	private int numCorrectCheatKeysForFinishingCurrentLevel;

	/**
	 * Text chunk created on entering the outro and drawn by paint at levelFinishMessagePositionY.
	 */
	private int textChunkIdOutroMessage;

	private int progressBarPaintY = 384;

	/** progressBarHeight is height of the loading progress bar */
	private int progressBarHeight = Config.PROGRESS_BAR_HEIGHT;

	/** progressBarColor is a color for loading progress bar */
	private int progressBarColor = Config.COLOR_PROGRESS_BAR;

	/**
	 * Negative, so the outro text moves upward: minus one font height per second in fixed point.
	 */
	private int levelFinishMessageStepPerSecondFP;

	/**
	 * Count of filled entry slots (15 to 24) plus filled flag slots (63 to 67) on the current
	 * screen; selectNextMenuItem and selectPreviousMenuItem wrap within it.
	 */
	private int numCurrentMenuItems;

	/**
	 * Loads the menu fonts and initializes the state machine.
	 */
	public GameMenu() {
		// The canvas size is stored before any layout is built, since every screen initializer
		// positions elements from these fields.
		canvasWidth = GameCanvas.getInstance().getWidth();
		canvasHeight = GameCanvas.getInstance().getHeight();
		// Fonts come from ResourceManager, so they must already be loaded when the menu is
		// constructed; the normal and outline menu fonts are swapped on selection.
		menuFontNormal = ResourceManager.getInstance().getFont(Parameters.RES_ID_FONT_MENU);
		menuFontSelected = ResourceManager.getInstance().getFont(Parameters.RES_ID_FONT_MENU_OUTLINE);
		menuFontBlocks = ResourceManager.getInstance().getFont(Parameters.RES_ID_FONT_HUD);
		menuFontMoves = ResourceManager.getInstance().getFont(Parameters.RES_ID_FONT_MOVES);

		// This must be set before the first processMessage, because that call sends MSG_ENTER to
		// whatever currentState holds. STATE_HIDDEN therefore gets the initial message, and any state it
		// switches to is entered through the loop.
		currentState = STATE_HIDDEN;
		// STATE_HIDDEN has no MSG_ENTER case, so this call changes no state, and the menu then
		// waits for one of the notify calls.
		processMessage(MSG_ENTER, 0);
	}

	/**
	 * Notifies the state machine to start with language selection.
	 */
	public void notifyStartWithLanguageSelection() {
		// From STATE_HIDDEN this switches to STATE_LANGUAGE_SELECTION and shows the menu
		// instructions view; no other state handles this message, so it is ignored anywhere else.
		processMessage(MSG_SHOW_LANGUAGE_SELECTION, PARAM_NONE);
	}

	/**
	 * Notifies the state machine to start without language selection.
	 */
	public void notifyStartWithoutLanguageSelection() {
		// From STATE_HIDDEN this moves to the waiting state, which keeps reapplying the active
		// language until MSG_LANGUAGE_CHANGED starts the intro.
		processMessage(MSG_WAIT_FOR_INTRO_RESOURCES_TO_BE_LOADED, PARAM_NONE);
	}

	/**
	 * Sets the new state for the state machine.
	 */
	public void switchState(int newState) {
		// Only records the request; the switch happens in processMessage after the current handler
		// returns, so code after switchState in the same handler still runs in the old state.
		stateChanged = true;
		this.newState = newState;
	}

	/**
	 * Special effects state machine, which:<BR>
	 * - receives external messages<BR>
	 * - calls the current state to handle it<BR>
	 * - changes to a new state if requested by its code
	 */
	public void processMessage(int message, int param) {
		processState(currentState, message, param);

		// Each requested switch first sends MSG_EXIT to the state being left, then makes the new
		// state current and sends it MSG_ENTER. Because the loop rechecks stateChanged, a state
		// that calls switchState while handling MSG_ENTER or MSG_EXIT chains straight into a further
		// switch within the same call.
		for (int safetyCounter = 0; stateChanged; ++safetyCounter) {
			processState(currentState, MSG_EXIT, param);
			currentState = newState;
			stateChanged = false;
			processState(currentState, MSG_ENTER, param);

			// The check runs after each switch has been applied, so the exception is thrown on the
			// first switch whose counter exceeds the Config limit, once that switch is already
			// done.
			if (safetyCounter > Config.STATE_SWITCH_SAFETY_COUNTER) {
				throw new RuntimeException("State machine encountered error: there were "
							+ safetyCounter + " state switches during one processMessage() call");
			}
		}
	}

	/**
	 * Dispatches one message to the current menu state. MSG_ENTER sets up a state, MSG_UPDATE is
	 * the per-frame tick with its delta in param, MSG_SELECT_MENU_ITEM carries the touched item index
	 * in param, and MSG_ACTION_* are navigation, back and select.
	 */
	private void processState(int state, int message, int param) {
		// After the state's handler runs, updateMenuItems runs for every message, so a pointer
		// release over a selected entry becomes MSG_SELECT_MENU_ITEM whichever message caused this
		// call.
		switch (state) {
		case STATE_HIDDEN: {
			switch (message) {
			case MSG_SHOW_MAIN_MENU:
				// animatorShowScreen makes the target screen current and plays only its forward
				// animation, because nothing is on screen to hide while the menu is hidden.
				animatorShowScreen(SCREEN_ID_MAIN, STATE_MAIN_MENU);
				break;
			case MSG_SHOW_LEVEL_SELECTING:
				Puzzle.showAdd(Puzzle.HIDE_ADD);
				animatorShowScreen(SCREEN_ID_LEVEL_SELECTING, STATE_LEVEL_SELECTING);
				break;
			case MSG_SHOW_ENTERING_HIGHSCORE:
				animatorShowScreen(SCREEN_ID_ENTERING_HISCORE, STATE_ENTERING_HIGHSCORE);
				break;
			case MSG_SHOW_OUTRO:
				animatorShowScreen(SCREEN_ID_OUTRO, STATE_OUTRO);
				break;
			case MSG_SHOW_LANGUAGE_SELECTION:
				// The switch is only requested here. runOnUiThread runs the view changes on the UI
				// thread, at once if the caller is already on it and later otherwise.
				switchState(STATE_LANGUAGE_SELECTION);
				Puzzle.getInstance().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Puzzle.getInstance().findViewById(R.id.menuinstructions).setVisibility(View.VISIBLE);
						Puzzle.getInstance().findViewById(R.id.menuinstructions).bringToFront();
						Puzzle.getInstance().findViewById(R.id.menuinstructions).invalidate();
						Puzzle.getInstance().findViewById(R.id.gameplayinstructions).setVisibility(View.GONE);
					}
				});
				break;
			case MSG_WAIT_FOR_INTRO_RESOURCES_TO_BE_LOADED:
				switchState(STATE_WAITING_FOR_INTRO_RESOURCES_TO_BE_LOADED);
				break;
			case MSG_SHOW_PORTRAIT_MODE_INFO:
				switchState(STATE_INTRO_PORTRAIT_MODE_INFO);
				break;
			case MSG_SHOW_LEVEL_PACK:
				animatorShowScreen(SCREEN_ID_LEVEL_PACKS, STATE_LEVEL_PACK_SELECTING);
				break;
			}
			break;
		}

		case STATE_MAIN_MENU: {
			switch (message) {
			case MSG_ENTER: {
				// Any GMG images still held are released each time the main menu is entered.
				cleanGMG();
				setCurrentScreenId(SCREEN_ID_MAIN);
				updateTouchRegions();
				// Menu music and audio setup are applied again on every entry, including returns
				// from submenus.
				GameCanvas.getInstance().setupBackgroundMusic(Parameters.RES_ID_AUDIO_MUSIC_MENU_THEM);
				GameCanvas.getInstance().notifySetupAudio(true);
				Puzzle.showBanner(true);
				Puzzle.showAdd(Puzzle.ADD_TO_RIGHT);
				Puzzle.getInstance().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Puzzle.getInstance().findViewById(R.id.menuinstructions).setVisibility(View.VISIBLE);
						Puzzle.getInstance().findViewById(R.id.menuinstructions).bringToFront();
						Puzzle.getInstance().findViewById(R.id.menuinstructions).invalidate();
					}
				});
				break;
			}
			case MSG_ACTION_UP:
				// Up and down move the selection with wraparound through numCurrentMenuItems.
				selectPreviousMenuItem();
				break;
			case MSG_ACTION_DOWN:
				selectNextMenuItem();
				break;
			case MSG_ACTION_CANCEL: {
				Puzzle.showBanner(false);
				// The exit question is wrapped to the canvas width minus 20 and placed in the
				// question screen's text slot before the transition starts.
				final int textWidth = canvasWidth - 20;
				String[] lines = Utils.splitTextToLines(getText(Parameters.TEXT_ID_QUESTION_USER_EXIT), textWidth, menuFontNormal);
				screens[SCREEN_ID_QUESTION][SCREEN_ELEMENT_ID_TEXT_0].setText(lines);
				animatorSwitchToScreen(SCREEN_ID_QUESTION, STATE_EXIT_GAME_QUESTION);
				break;
			}
			case MSG_ACTION_OK: {
				// The item id is read from the entry in slot currentMenuItem + 15. When
				// currentMenuItem is -1, getCurrentMenuItemId returns -1 and no case matches.
				menuItemToSelect = currentMenuItem;
				switch (getCurrentMenuItemId()) {
				case MENU_ITEM_ID_PLAY:
					animatorSwitchToScreen(SCREEN_ID_LEVEL_PACKS, STATE_LEVEL_PACK_SELECTING);
					break;
				case MENU_ITEM_ID_RANDOM_GAME:
					menuItemToSelect = 0;
					// For a random game the menu hides itself while GameCanvas starts the level,
					// and the remembered entry goes back to the first one.
					GameCanvas.getInstance().notifyStartRandomLevel();
					switchState(STATE_HIDDEN);
					break;
				case MENU_ITEM_ID_HELP:
					animatorSwitchToScreen(SCREEN_ID_HELP, STATE_HELP);
					break;
				case MENU_ITEM_ID_ABOUT:
					animatorSwitchToScreen(SCREEN_ID_ABOUT, STATE_ABOUT);
					break;
				case MENU_ITEM_ID_HISCORES:
					animatorSwitchToScreen(SCREEN_ID_HIGHSCORES, STATE_HIGHSCORES);
					break;
				case MENU_ITEM_ID_SETTINGS:
					Puzzle.showAdd(Puzzle.HIDE_ADD);
					animatorSwitchToScreen(SCREEN_ID_SETTINGS, STATE_SETTINGS);
					break;
				case MENU_ITEM_ID_MORE_GAMES:
					exitApp = false;
					Puzzle.showAdd(Puzzle.HIDE_ADD);
					Puzzle.showBanner(false);
					animatorSwitchToScreen(SCREEN_ID_GMG, STATE_GMG);
					break;
				case MENU_ITEM_ID_COMMUNITY:
					Puzzle.showAdd(Puzzle.HIDE_ADD);
					animatorSwitchToScreen(SCREEN_ID_COMMUNITY, STATE_COMMUNITY);
					break;
				}
				break;
			}
			// A touch on an item that is not selected only selects it; a second touch on the
			// selected item activates it, as MSG_ACTION_OK does.
			case MSG_SELECT_MENU_ITEM: {
				if (currentMenuItem == param) {
					// This nested processMessage runs the MSG_ACTION_OK handler and any switch it
					// requests before returning, so the outer call finds stateChanged already
					// false.
					processMessage(MSG_ACTION_OK, PARAM_NONE);
				} else {
					selectMenuItem(param);
				}
				break;
			}
			}
			break;
		}

		case STATE_LEVEL_PACK_SELECTING: {
			switch (message) {
			case MSG_ENTER: {
				setCurrentScreenId(SCREEN_ID_LEVEL_PACKS);
				// Block counts are refreshed on every entry so the pack clouds show current
				// progress.
				updateLevelPackBlocks();
				updateTouchRegions();
				Puzzle.getInstance().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Puzzle.getInstance().findViewById(R.id.menuinstructions).setVisibility(View.VISIBLE);
						Puzzle.getInstance().findViewById(R.id.menuinstructions).bringToFront();
						Puzzle.getInstance().findViewById(R.id.menuinstructions).invalidate();
					}
				});
				break;
			}
			case MSG_UPDATE: {
				// slide every level pack cloud towards its place around the selected pack
				int buttonThemmeWidth = screens[SCREEN_ID_LEVEL_PACKS][SCREEN_ELEMENT_ID_LEVEL_PACK_1].getWidth();
				for (int currentBlock = 0; currentBlock < Config.LEVEL_PACKS_NO; currentBlock++) {
					int currentXpos = screens[SCREEN_ID_LEVEL_PACKS][SCREEN_ELEMENT_ID_LEVEL_PACK_1 + currentBlock].getPositionX();

					int desiredPos = (canvasWidth / 2 - buttonThemmeWidth / 2)
							+ (((canvasWidth / MENU_LEVEL_PACK_MARGIN_DIVIDER[ResourceManager.currentRersolution]) + buttonThemmeWidth) * currentBlock);
					desiredPos = desiredPos
							- (currentLevelPack * ((canvasWidth / MENU_LEVEL_PACK_MARGIN_DIVIDER[ResourceManager.currentRersolution]) + buttonThemmeWidth));

					// Each tick moves a cloud by at most Config.LEVEL_PACKS_SPEED and clamps at
					// the target, so it never overshoots.
					final int SPEED = Config.LEVEL_PACKS_SPEED;
					if (currentXpos < desiredPos) {
						currentXpos += SPEED;
						if (currentXpos > desiredPos) {
							currentXpos = desiredPos;
						}
					}
					if (currentXpos > desiredPos) {
						currentXpos -= SPEED;
						if (currentXpos < desiredPos) {
							currentXpos = desiredPos;
						}
					}

					screens[SCREEN_ID_LEVEL_PACKS][SCREEN_ELEMENT_ID_LEVEL_PACK_1 + currentBlock].setPositionX(currentXpos);

					// Index 1 is SCREEN_ID_LEVEL_PACKS and 34 + block is the cloud's slot; keeping
					// the animator end position in step with the slide makes the next hide
					// animation start from where the cloud is now.
					animatorEndPositionX[1][34 + currentBlock] = currentXpos;

					// Touch regions are refreshed so taps land on the clouds at their new
					// positions.
					updateTouchRegions();
				}
				break;
			}
			case MSG_ACTION_LEFT:
				// The pack index stays within 0 to 4, and updateClouds swaps the background cloud
				// images to the new pack's row.
				if (currentLevelPack > 0) {
					currentLevelPack--;
				}
				updateClouds();
				break;
			case MSG_ACTION_RIGHT:
				if (currentLevelPack < 4) {
					currentLevelPack++;
				}
				updateClouds();
				break;
			case MSG_ACTION_CANCEL: {
				animatorSwitchToScreen(SCREEN_ID_MAIN, STATE_MAIN_MENU);
				break;
			}
			case MSG_ACTION_OK: {
				// A locked pack is first offered to Puzzle.mapUnlock; the switch to level
				// selection happens only if the pack reports unlocked afterwards, otherwise the
				// menu stays on the packs.
				if (!Puzzle.isMapUnlocked(currentLevelPack)) {
					Puzzle.instance.mapUnlock(currentLevelPack);
				}
				// Icons are refreshed for currentLevelPack before the level screen is animated in.
				updateLevelIcons();

				if (Puzzle.isMapUnlocked(currentLevelPack)) {
					animatorSwitchToScreen(SCREEN_ID_LEVEL_SELECTING, STATE_LEVEL_SELECTING);
					Puzzle.showAdd(Puzzle.HIDE_ADD);
					Puzzle.showBanner(false);
				}
				break;
			}
			}
			break;
		}

		case STATE_SETTINGS: {
			switch (message) {
			case MSG_ENTER: {
				Puzzle.showAdd(Puzzle.HIDE_ADD);
				setCurrentScreenId(SCREEN_ID_SETTINGS);
				updateTouchRegions();
				// The audio entry's label is rebuilt from the current audio flags on every entry
				// and after each toggle, and its scale is set again each time.
				screens[SCREEN_ID_SETTINGS][SCREEN_ELEMENT_SETTINGS_AUDIO].setText(getCurrentAutdioSettingsString());
				screens[SCREEN_ID_SETTINGS][SCREEN_ELEMENT_SETTINGS_AUDIO].setScale(Parameters.SETTINGS_SCALE);
				Puzzle.getInstance().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Puzzle.getInstance().findViewById(R.id.menuinstructions).setVisibility(View.VISIBLE);
						Puzzle.getInstance().findViewById(R.id.menuinstructions).bringToFront();
						Puzzle.getInstance().findViewById(R.id.menuinstructions).invalidate();
						Puzzle.getInstance().findViewById(R.id.gameplayinstructions).setVisibility(View.GONE);
					}
				});
				break;
			}
			case MSG_ACTION_UP:
				selectPreviousMenuItem();
				break;
			case MSG_ACTION_DOWN:
				selectNextMenuItem();
				break;
			case MSG_ACTION_CANCEL: {
				// Settings are saved when leaving the screen with back.
				GameCanvas.getInstance().saveGameParams();
				animatorSwitchToScreen(SCREEN_ID_MAIN, STATE_MAIN_MENU);
				break;
			}
			case MSG_ACTION_OK: {
				switch (getCurrentMenuItemId()) {
				case MENU_ITEM_ID_AUDIO:
					// The mode is toggled first and then read back into the label, so the label
					// always matches the new mode.
					GameCanvas.getInstance().notifyToggleAudioMode();
					screens[SCREEN_ID_SETTINGS][SCREEN_ELEMENT_SETTINGS_AUDIO].setText(getCurrentAutdioSettingsString());
					screens[SCREEN_ID_SETTINGS][SCREEN_ELEMENT_SETTINGS_AUDIO].setScale(Parameters.SETTINGS_SCALE);
					break;
				case MENU_ITEM_ID_VOLUME:
					GameCanvas.getInstance().changeVolumeUp();
					break;
				case MENU_ITEM_ID_RESET_GAME: {
					// Both reset entries use the shared question screen; which confirm state is
					// entered decides what OK does there.
					final int textWidth = canvasWidth - 20;
					String[] lines = Utils.splitTextToLines(getText(Parameters.TEXT_ID_QUESTION_USER_RESET_GAME), textWidth, menuFontNormal);
					screens[SCREEN_ID_QUESTION][SCREEN_ELEMENT_ID_TEXT_0].setText(lines);
					animatorSwitchToScreen(SCREEN_ID_QUESTION, STATE_CLEAR_GAME_PROGRESS_QUESTION);
					break;
				}
				case MENU_ITEM_ID_RESET_HIGHSCORES: {
					final int textWidth = canvasWidth - 20;
					String[] lines = Utils.splitTextToLines(getText(Parameters.TEXT_ID_QUESTION_USER_RESET_HIGHSCORE), textWidth, menuFontNormal);
					screens[SCREEN_ID_QUESTION][SCREEN_ELEMENT_ID_TEXT_0].setText(lines);
					animatorSwitchToScreen(SCREEN_ID_QUESTION, STATE_CLEAR_HISCORES_QUESTION);
					break;
				}
				case MENU_ITEM_ID_LANGUAGE:
					Puzzle.showBanner(false);
					animatorSwitchToScreen(SCREEN_ID_LANGUAGE_SELECTION_IN_SETTINGS, STATE_LANGUAGE_SELECTION_SETTINGS);
					break;
				case MENU_ITEM_ID_MOTION_SENSOR: {
					// The sensor is toggled from its current state, and the label is set to match
					// the new state.
					if (GameCanvas.getInstance().isMotionSensorEnabled()) {
						GameCanvas.getInstance().notifyMotionSensorSwitchedOff();
						screens[SCREEN_ID_SETTINGS][SCREEN_ELEMENT_SETTINGS_MOTION_SENSOR].setText(GameCanvas.getInstance().getText(Parameters.TEXT_ID_MOTION_SENSOR_OFF));
					} else {
						GameCanvas.getInstance().notifyMotionSensorSwitchedOn();
						screens[SCREEN_ID_SETTINGS][SCREEN_ELEMENT_SETTINGS_MOTION_SENSOR].setText(GameCanvas.getInstance().getText(Parameters.TEXT_ID_MOTION_SENSOR_ON));
					}
					break;
				}
				}
				break;
			}
			case MSG_SELECT_MENU_ITEM: {
				if (currentMenuItem == param) {
					processMessage(MSG_ACTION_OK, PARAM_NONE);
				} else {
					selectMenuItem(param);
				}
				break;
			}
			}
			break;
		}

		case STATE_EXIT_GAME_QUESTION: {
			switch (message) {
			case MSG_ENTER: {
				setCurrentScreenId(SCREEN_ID_QUESTION);
				final int textWidth = canvasWidth - 20;
				String[] lines = Utils.splitTextToLines(getText(Parameters.TEXT_ID_QUESTION_USER_EXIT), textWidth, menuFontNormal);
				screens[SCREEN_ID_QUESTION][SCREEN_ELEMENT_ID_TEXT_0].setText(lines);
				updateTouchRegions();
				break;
			}
			case MSG_ACTION_UP:
			case MSG_ACTION_LEFT:
				selectPreviousMenuItem();
				break;
			case MSG_ACTION_DOWN:
			case MSG_ACTION_RIGHT:
				selectNextMenuItem();
				break;
			case MSG_ACTION_CANCEL: {
				animatorSwitchToScreen(SCREEN_ID_MAIN, STATE_MAIN_MENU);
				break;
			}
			case MSG_ACTION_OK: {
				// On the confirm screens item 0 confirms, and any other item behaves like back
				// (MSG_ACTION_CANCEL).
				if (currentMenuItem == 0) {
					// Parameters are saved before GameCanvas is asked to exit.
					GameCanvas.getInstance().saveGameParams();
					GameCanvas.getInstance().notifyExitGame();
				} else {
					processMessage(MSG_ACTION_CANCEL, PARAM_NONE);
				}
				break;
			}
			case MSG_SELECT_MENU_ITEM: {
				// Touch flow: a first tap selects an entry; a second tap on entry 0 confirms, and
				// on any other entry cancels.
				if (currentMenuItem == param) {
					if (currentMenuItem == 0) {
						processMessage(MSG_ACTION_OK, PARAM_NONE);
					} else {
						processMessage(MSG_ACTION_CANCEL, PARAM_NONE);
					}
				} else {
					selectMenuItem(param);
				}
				break;
			}
			}
			break;
		}

		case STATE_CLEAR_HISCORES_QUESTION: {
			// This call runs for every message the state receives, MSG_UPDATE ticks included, not
			// only on entry.
			Puzzle.showBanner(false);
			switch (message) {
			case MSG_ENTER: {
				setCurrentScreenId(SCREEN_ID_QUESTION);
				final int textWidth = canvasWidth - 20;
				String[] lines = Utils.splitTextToLines(getText(Parameters.TEXT_ID_QUESTION_USER_RESET_HIGHSCORE), textWidth, menuFontNormal);
				screens[SCREEN_ID_QUESTION][SCREEN_ELEMENT_ID_TEXT_0].setText(lines);
				updateTouchRegions();
				break;
			}
			case MSG_ACTION_CANCEL: {
				animatorSwitchToScreen(SCREEN_ID_SETTINGS, STATE_SETTINGS);
				break;
			}
			case MSG_ACTION_OK: {
				GameCanvas.getInstance().notifyResetHiscores();
				updateHighscores();
				animatorSwitchToScreen(SCREEN_ID_SETTINGS, STATE_SETTINGS);
				break;
			}
			case MSG_SELECT_MENU_ITEM: {
				if (currentMenuItem == param) {
					if (currentMenuItem == 0) {
						processMessage(MSG_ACTION_OK, PARAM_NONE);
					} else {
						processMessage(MSG_ACTION_CANCEL, PARAM_NONE);
					}
				} else {
					selectMenuItem(param);
				}
				break;
			}
			}
			break;
		}

		case STATE_CLEAR_GAME_PROGRESS_QUESTION: {
			Puzzle.showBanner(false);
			switch (message) {
			case MSG_ENTER: {
				setCurrentScreenId(SCREEN_ID_QUESTION);
				final int textWidth = canvasWidth - 20;
				String[] lines = Utils.splitTextToLines(getText(Parameters.TEXT_ID_QUESTION_USER_RESET_GAME), textWidth, menuFontNormal);
				screens[SCREEN_ID_QUESTION][SCREEN_ELEMENT_ID_TEXT_0].setText(lines);
				updateTouchRegions();
				break;
			}
			case MSG_ACTION_UP:
			case MSG_ACTION_LEFT:
				selectPreviousMenuItem();
				break;
			case MSG_ACTION_DOWN:
			case MSG_ACTION_RIGHT:
				selectNextMenuItem();
				break;
			case MSG_ACTION_CANCEL: {
				animatorSwitchToScreen(SCREEN_ID_SETTINGS, STATE_SETTINGS);
				break;
			}
			case MSG_ACTION_OK: {
				// Any entry other than 0 (No) takes the cancel path, which returns to settings
				// without resetting.
				if (currentMenuItem != 0) {
					processMessage(MSG_ACTION_CANCEL, PARAM_NONE);
					break;
				}
				// After GameCanvas resets progress, the stored name is cleared and the highscore
				// and statistics views are refreshed before returning to settings.
				GameCanvas.getInstance().notifyResetGame();
				clearHighScoreName();
				updateHighscores();
				updateStatistics();
				animatorSwitchToScreen(SCREEN_ID_SETTINGS, STATE_SETTINGS);
				break;
			}
			case MSG_SELECT_MENU_ITEM: {
				if (currentMenuItem == param) {
					if (currentMenuItem == 0) {
						processMessage(MSG_ACTION_OK, PARAM_NONE);
					} else {
						processMessage(MSG_ACTION_CANCEL, PARAM_NONE);
					}
				} else {
					selectMenuItem(param);
				}
				break;
			}
			}
			break;
		}

		case STATE_HIGHSCORES: {
			switch (message) {
			case MSG_ENTER: {
				setCurrentScreenId(SCREEN_ID_HIGHSCORES);
				updateTouchRegions();
				break;
			}
			case MSG_ACTION_CANCEL: {
				animatorSwitchToScreen(SCREEN_ID_MAIN, STATE_MAIN_MENU);
				break;
			}
			case MSG_ACTION_OK: {
				// OK pages from highscores to statistics, and both OK and back on statistics
				// return to highscores.
				animatorSwitchToScreen(SCREEN_ID_STATS, STATE_STATISTICS);
				break;
			}
			}
			break;
		}

		case STATE_STATISTICS: {
			switch (message) {
			case MSG_ENTER: {
				setCurrentScreenId(SCREEN_ID_STATS);
				updateTouchRegions();
				break;
			}
			case MSG_ACTION_CANCEL:
			case MSG_ACTION_OK: {
				animatorSwitchToScreen(SCREEN_ID_HIGHSCORES, STATE_HIGHSCORES);
				break;
			}
			}
			break;
		}

		case STATE_HELP: {
			switch (message) {
			case MSG_ENTER: {
				Puzzle.showBanner(false);
				// The popup starts at offset 0 with an equal target, so updatePopup begins with
				// the slow auto-scroll once popupTimer runs out.
				desiredOffsetY = 0;
				setCurrentScreenId(SCREEN_ID_HELP);
				screens[SCREEN_ID_HELP][SCREEN_ELEMENT_ID_POPUP].setOffsetY(0);
				updateTouchRegions();

				// Three seconds before auto-scroll starts, given that updatePopup takes 50 off per
				// tick.
				popupTimer = 3000;
				break;
			}
			case MSG_UPDATE: {
				updatePopup(SCREEN_ID_HELP);
				break;
			}
			case MSG_ACTION_UP: {
				// Up raises the target by half a canvas, capped at 0 (the top of the text); with
				// canvasHeight 800 a target of -1000 becomes -600.
				desiredOffsetY += canvasHeight / 2;
				desiredOffsetY = Math.min(desiredOffsetY, 0);
				break;
			}
			case MSG_ACTION_DOWN: {
				// Down lowers the target by half a canvas, but not below visible height minus full
				// text height, the offset that puts the last line at the bottom; a visible height
				// of 300 and a text height of 1000 give a floor of -700.
				int componentVisibleHeight = screens[SCREEN_ID_HELP][SCREEN_ELEMENT_ID_POPUP].getHeight();
				int componentHeight = screens[SCREEN_ID_HELP][SCREEN_ELEMENT_ID_POPUP].getPopupComponentHeight();
				desiredOffsetY -= canvasHeight / 2;
				desiredOffsetY = Math.max(desiredOffsetY, componentVisibleHeight - componentHeight);
				break;
			}
			case MSG_ACTION_CANCEL:
			case MSG_ACTION_OK: {
				animatorSwitchToScreen(SCREEN_ID_MAIN, STATE_MAIN_MENU);
				break;
			}
			}
			break;
		}

		case STATE_ABOUT: {
			switch (message) {
			case MSG_ENTER: {
				Puzzle.showBanner(false);

				popupTimer = 3000;

				desiredOffsetY = 0;
				setCurrentScreenId(SCREEN_ID_ABOUT);
				screens[SCREEN_ID_ABOUT][SCREEN_ELEMENT_ID_POPUP].setOffsetY(0);
				updateTouchRegions();
				break;
			}
			case MSG_UPDATE: {
				updatePopup(SCREEN_ID_ABOUT);
				break;
			}
			case MSG_ACTION_UP: {
				desiredOffsetY += canvasHeight / 2;
				desiredOffsetY = Math.min(desiredOffsetY, 0);
				break;
			}
			case MSG_ACTION_DOWN: {
				int componentVisibleHeight = screens[SCREEN_ID_ABOUT][SCREEN_ELEMENT_ID_POPUP].getHeight();
				int componentHeight = screens[SCREEN_ID_ABOUT][SCREEN_ELEMENT_ID_POPUP].getPopupComponentHeight();
				desiredOffsetY -= canvasHeight / 2;
				desiredOffsetY = Math.max(desiredOffsetY, componentVisibleHeight - componentHeight);
				break;
			}
			case MSG_ACTION_CANCEL:
			case MSG_ACTION_OK: {
				animatorSwitchToScreen(SCREEN_ID_MAIN, STATE_MAIN_MENU);
				break;
			}
			}
			break;
		}

		case STATE_ENTERING_HIGHSCORE: {
			switch (message) {
			case MSG_ENTER: {
				GameCanvas.getInstance().setupBackgroundMusic(Parameters.RES_ID_AUDIO_MUSIC_MENU_THEM);
				setCurrentScreenId(SCREEN_ID_ENTERING_HISCORE);
				screens[SCREEN_ID_ENTERING_HISCORE][SCREEN_ELEMENT_ENTERING_HISCORE_INVALID_NAME_TEXT].setVisible(false);
				updateTouchRegions();
				break;
			}
			case MSG_ACTION_UP: {
				// cycle the current letter forward through 'A'..'Z' and '_'
				screens[SCREEN_ID_ENTERING_HISCORE][SCREEN_ELEMENT_ENTERING_HISCORE_INVALID_NAME_TEXT].setVisible(false);
				if (hiScoreName[hiScoreNameIndex] == '_') {
					hiScoreName[hiScoreNameIndex] = 'A';
				} else {
					// Stepping past 'Z' lands on '_' and stepping from '_' lands on 'A'; for
					// example 'Z' + 1 exceeds 'Z' and becomes '_'.
					hiScoreName[hiScoreNameIndex]++;
					if (hiScoreName[hiScoreNameIndex] > 'Z') {
						hiScoreName[hiScoreNameIndex] = '_';
					}
				}
				// no gap allowed before a letter that follows
				if ((hiScoreNameIndex + 1) < Config.HIGHSCORE_NAME_NUM_CHARACTERS
						&& hiScoreName[hiScoreNameIndex + 1] != '_' && hiScoreName[hiScoreNameIndex] == '_') {
					// For example, with 'B' at the next position, stepping up from 'Z' lands on
					// 'A' instead of '_', so a filled name never has a '_' inside it.
					hiScoreName[hiScoreNameIndex] = 'A';
				}
				screens[SCREEN_ID_ENTERING_HISCORE][SCREEN_ELEMENT_ENTERING_HISCORE_NAME_CHARACTER_0 + hiScoreNameIndex].setText(hiScoreName[hiScoreNameIndex] + "");
				break;
			}
			case MSG_ACTION_DOWN: {
				// cycle the current letter backward through 'Z'..'A' and '_'
				screens[SCREEN_ID_ENTERING_HISCORE][SCREEN_ELEMENT_ENTERING_HISCORE_INVALID_NAME_TEXT].setVisible(false);
				if (hiScoreName[hiScoreNameIndex] == '_') {
					hiScoreName[hiScoreNameIndex] = 'Z';
				} else {
					// Stepping down from 'A' falls below 'A' and becomes '_', and stepping from
					// '_' lands on 'Z'.
					hiScoreName[hiScoreNameIndex]--;
					if (hiScoreName[hiScoreNameIndex] < 'A') {
						hiScoreName[hiScoreNameIndex] = '_';
					}
				}
				// no gap allowed before a letter that follows
				if ((hiScoreNameIndex + 1) < Config.HIGHSCORE_NAME_NUM_CHARACTERS
						&& hiScoreName[hiScoreNameIndex + 1] != '_' && hiScoreName[hiScoreNameIndex] == '_') {
					// With a letter at the next position, stepping down from 'A' lands on 'Z'
					// instead of '_'.
					hiScoreName[hiScoreNameIndex] = 'Z';
				}
				screens[SCREEN_ID_ENTERING_HISCORE][SCREEN_ELEMENT_ENTERING_HISCORE_NAME_CHARACTER_0 + hiScoreNameIndex].setText(hiScoreName[hiScoreNameIndex] + "");
				break;
			}
			case MSG_ACTION_LEFT: {
				hiScoreNameIndex--;
				if (hiScoreNameIndex < 0) {
					hiScoreNameIndex = 0;
				}
				// The up and down arrows move over the edited position: the X of the first
				// character plus index * HIGHSCORE_NAME_CHARACTER_WIDTH.
				int x = screens[SCREEN_ID_ENTERING_HISCORE][SCREEN_ELEMENT_ENTERING_HISCORE_NAME_CHARACTER_0].getPositionX();
				x += hiScoreNameIndex * Config.HIGHSCORE_NAME_CHARACTER_WIDTH;
				screens[SCREEN_ID_ENTERING_HISCORE][SCREEN_ELEMENT_ID_UP].setPositionX(x);
				screens[SCREEN_ID_ENTERING_HISCORE][SCREEN_ELEMENT_ID_DOWN].setPositionX(x);
				updateTouchRegions();
				break;
			}
			case MSG_ACTION_RIGHT: {
				// Right advances only past a filled position, so the cursor cannot leave an empty
				// position behind it.
				if (hiScoreName[hiScoreNameIndex] != '_') {
					hiScoreNameIndex++;
					if (hiScoreNameIndex > hiScoreName.length - 1) {
						hiScoreNameIndex = hiScoreName.length - 1;
					}
				}
				int x = screens[SCREEN_ID_ENTERING_HISCORE][SCREEN_ELEMENT_ENTERING_HISCORE_NAME_CHARACTER_0].getPositionX();
				x += hiScoreNameIndex * Config.HIGHSCORE_NAME_CHARACTER_WIDTH;
				screens[SCREEN_ID_ENTERING_HISCORE][SCREEN_ELEMENT_ID_UP].setPositionX(x);
				screens[SCREEN_ID_ENTERING_HISCORE][SCREEN_ELEMENT_ID_DOWN].setPositionX(x);
				updateTouchRegions();
				break;
			}
			case MSG_ACTION_CANCEL: {
				// Back clears the whole name here instead of leaving the screen.
				clearHighScoreName();
				updateTouchRegions();
				break;
			}
			case MSG_ACTION_OK: {
				// The name is built from all positions and cut at the first '_'; for example B, O,
				// B, '_', '_' gives "BOB".
				String playername = "";
				for (int i = 0; i < hiScoreName.length; i++) {
					playername += hiScoreName[i] + "";
				}
				// the name ends at the first '_'
				if (playername.indexOf('_') != -1) {
					playername = playername.substring(0, playername.indexOf('_'));
				}
				// An empty name shows the invalid-name text and keeps the player on this screen.
				if (playername.equals("")) {
					screens[SCREEN_ID_ENTERING_HISCORE][SCREEN_ELEMENT_ENTERING_HISCORE_INVALID_NAME_TEXT].setVisible(true);
					break;
				}
				GameCanvas.getInstance().notifyPlayerHasEnteredNewHighscore(playername);
				updateHighscores();

				// playerHasFinishedAllLevels comes from notifyEnterMainMenu; when it is true the
				// outro follows, otherwise parameters are saved and the packs screen is shown.
				if (playerHasFinishedAllLevels) {
					animatorSwitchToScreen(SCREEN_ID_OUTRO, STATE_OUTRO);
				} else {
					GameCanvas.getInstance().saveGameParams();
					animatorSwitchToScreen(SCREEN_ID_LEVEL_PACKS, STATE_LEVEL_PACK_SELECTING);
				}
				break;
			}
			}
			break;
		}

		case STATE_INTRO: {
			switch (message) {
			case MSG_ENTER: {
				Puzzle.getInstance().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Puzzle.getInstance().findViewById(R.id.menuinstructions).setVisibility(View.GONE);
						Puzzle.getInstance().findViewById(R.id.gameplayinstructions).setVisibility(View.GONE);
						Puzzle.getInstance().findViewById(R.id.main_container).bringToFront();
						Puzzle.getInstance().findViewById(R.id.main_container).invalidate();
					}
				});
				// Each intro image stays for 2200 ms; MSG_ACTION_OK sets the timer to 0 so the
				// next update moves on.
				timerIntro = 2200; // ms
				setCurrentScreenId(SCREEN_ID_INTRO);
				currentIntroImage = 0;
				initializeIntroScreen();
				break;
			}
			case MSG_EXIT: {
				// Intro resources are unloaded whenever the intro is left, whatever the next state
				// is.
				ResourceManager.getInstance().unloadQueue(Config.introResourcesQueue,
						GameCanvas.getInstance().getActiveLanguage());
				break;
			}
			case MSG_UPDATE: {
				// param is the frame delta in milliseconds, as passed by update().
				timerIntro -= param;
				if (timerIntro <= 0) {
					currentIntroImage++;
					// The next image is swapped into the background slot; after the last one the
					// menu sprites are built and loading begins.
					if (currentIntroImage < Config.NUM_INTRO_SCREENS) {
						timerIntro = 2200;
						screens[currentScreenId][SCREEN_ELEMENT_ID_BACKGROUND].setImage(Config.introCfg[currentIntroImage]);
					} else {
						initializeNewMenuSprites();
						switchState(STATE_LOADING_RESOURCES);
					}
				}
				break;
			}
			case MSG_ACTION_OK: {
				timerIntro = 0;
				break;
			}
			}
			break;
		}

		case STATE_SOUND_QUESTION: {
			switch (message) {
			case MSG_ENTER: {
				initializeNewMenuSprites();
				setCurrentScreenId(SCREEN_ID_SOUND_QUESTION);
				initializeSoundQuestionScreen();
				updateTouchRegions();
				break;
			}
			case MSG_ACTION_CANCEL: {
				// Both answers record the audio choice with GameCanvas and then continue to
				// loading.
				GameCanvas.getInstance().notifySetupAudio(false);
				switchState(STATE_LOADING_RESOURCES);
				break;
			}
			case MSG_ACTION_OK: {
				GameCanvas.getInstance().notifySetupAudio(true);
				switchState(STATE_LOADING_RESOURCES);
				break;
			}
			}
			break;
		}

		case STATE_LOADING_RESOURCES: {
			switch (message) {
			case MSG_ENTER: {
				setCurrentScreenId(SCREEN_ID_LOADING_RESOURCES);
				initializeLoadingResourcesScreen();

				// load resources...
				GameCanvas.getInstance().setMaxAccumulatedTime(1);
				ResourceManager.getInstance().startLoading(Config.menuAndGameResourcesQueue,
						GameCanvas.getInstance().getActiveLanguage());
				Puzzle.getInstance().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Puzzle.getInstance().findViewById(R.id.menuinstructions).setVisibility(View.GONE);
						Puzzle.getInstance().findViewById(R.id.gameplayinstructions).setVisibility(View.GONE);
						Puzzle.getInstance().findViewById(R.id.main_container).bringToFront();
						Puzzle.getInstance().findViewById(R.id.main_container).invalidate();
					}
				});
				break;
			}
			case MSG_EXIT:
				GameCanvas.getInstance().setMaxAccumulatedTime(2);
				break;
			// Loading advances one tick per MSG_UPDATE. Only after it has finished is the menu
			// initialized and the animator entered.
			case MSG_UPDATE: {
				if (!ResourceManager.getInstance().isResourceLoadingFinished()) {
					ResourceManager.getInstance().tickLoading();
				} else {
					// The screens and animator tables are built only after loading has finished,
					// since the screen initializers read sprites and fonts from ResourceManager.
					initialize();

					// animatorNextState 0 is STATE_MAIN_MENU. The show animation uses
					// animatorNextScreenId, which keeps its current value, 0 (SCREEN_ID_MAIN) as
					// long as no animated switch has run yet.
					animatorCurrentScreenId = 0;
					animatorNextState = 0;
					switchState(STATE_SHOW_SCREEN_ANIMATION);
				}
				break;
			}
			}
			break;
		}

		case STATE_LANGUAGE_SELECTION: {
			switch (message) {
			case MSG_ENTER: {
				initializeNewMenuSprites();
				initializeLanguageSelectionScreen();
				setCurrentScreenId(SCREEN_ID_LANGUAGE_SELECTION);
				updateTouchRegions();
				break;
			}
			case MSG_EXIT:
				// On leaving, selectMenuItem is given the active language index, which on language
				// screens scales up that flag.
				selectMenuItem(GameCanvas.getInstance().getActiveLanguage());
				break;
			case MSG_ACTION_UP:
			case MSG_ACTION_LEFT:
				selectPreviousMenuItem();
				break;
			case MSG_ACTION_DOWN:
			case MSG_ACTION_RIGHT:
				selectNextMenuItem();
				break;
			case MSG_ACTION_OK: {
				// This only asks GameCanvas to change the language; the switch to the intro
				// happens when MSG_LANGUAGE_CHANGED comes back through notifyLanguageChanged.
				GameCanvas.getInstance().notifySetLanguage(currentMenuItem);
				break;
			}
			case MSG_SELECT_MENU_ITEM: {
				if (currentMenuItem == param) {
					processMessage(MSG_ACTION_OK, PARAM_NONE);
				} else {
					selectMenuItem(param);
				}
				break;
			}
			case MSG_LANGUAGE_CHANGED:
				switchState(STATE_INTRO);
				break;
			}
			break;
		}

		case STATE_LANGUAGE_SELECTION_SETTINGS: {
			switch (message) {
			case MSG_ENTER: {
				Puzzle.showBanner(false);
				setCurrentScreenId(SCREEN_ID_LANGUAGE_SELECTION_IN_SETTINGS);
				updateTouchRegions();
				break;
			}
			case MSG_EXIT:
				selectMenuItem(GameCanvas.getInstance().getActiveLanguage());
				break;
			case MSG_ACTION_UP:
			case MSG_ACTION_LEFT:
				selectPreviousMenuItem();
				break;
			case MSG_ACTION_DOWN:
			case MSG_ACTION_RIGHT:
				selectNextMenuItem();
				break;
			case MSG_ACTION_CANCEL: {
				Puzzle.showBanner(true);
				animatorSwitchToScreen(SCREEN_ID_SETTINGS, STATE_SETTINGS);
				break;
			}
			case MSG_ACTION_OK: {
				GameCanvas.getInstance().notifySetLanguage(currentMenuItem);
				Puzzle.showBanner(true);
				break;
			}
			case MSG_SELECT_MENU_ITEM: {
				Puzzle.showBanner(true);
				if (currentMenuItem == param) {
					processMessage(MSG_ACTION_OK, PARAM_NONE);
				} else {
					selectMenuItem(param);
				}
				break;
			}
			case MSG_LANGUAGE_CHANGED: {
				// All screens are built again so every label uses the new language, then the
				// animator returns to settings.
				rebuildScreens();
				animatorSwitchToScreen(SCREEN_ID_SETTINGS, STATE_SETTINGS);
				Puzzle.showBanner(true);
				break;
			}
			}
			break;
		}

		case STATE_WAITING_FOR_INTRO_RESOURCES_TO_BE_LOADED: {
			switch (message) {
			case MSG_UPDATE: {
				GameCanvas gameCanvas = GameCanvas.getInstance();
				// While waiting, the active language is applied again on every tick until
				// MSG_LANGUAGE_CHANGED starts the intro.
				gameCanvas.notifySetLanguage(gameCanvas.getActiveLanguage());
				break;
			}
			case MSG_LANGUAGE_CHANGED:
				switchState(STATE_INTRO);
				break;
			}
			break;
		}

		case STATE_GMG_DISPLAYING_URL: {
			switch (message) {
			case MSG_ENTER: {
				// Any chunk from an earlier visit is destroyed before a new one is created, so
				// only one URL chunk exists at a time.
				GameCanvas.getInstance().destroyTextChunk(gmgUrlTextChunkId);
				setCurrentScreenId(SCREEN_ID_GMG_STATIC);
				updateTouchRegions();
				// The text is the TEXT_ID_VISIT string, a colon, a blank line and the selected
				// item's URL, wrapped to canvasWidth - 10.
				String text = GameCanvas.getInstance().getText(Parameters.TEXT_ID_VISIT) + ":" + "\n\n" + gmgUrls[gmgCurrentItem];
				gmgUrlTextChunkId = GameCanvas.getInstance().createTextChunk(text, menuFontNormal, canvasWidth - 10,
						"\n", -1);
				break;
			}
			case MSG_ACTION_CANCEL:
				exitApp = false;
				Puzzle.showAdd(Puzzle.HIDE_ADD);
				Puzzle.showBanner(false);
				switchState(STATE_GMG);
				break;
			}
			break;
		}

		case STATE_GMG_EXIT_APP_AND_OPEN_BROWSER_QUESTION: {
			switch (message) {
			case MSG_ENTER: {
				setCurrentScreenId(SCREEN_ID_GMG_EXIT_APP_AND_OPEN_BROWSER_QUESTION);
				updateTouchRegions();
				break;
			}
			case MSG_ACTION_CANCEL:
				exitApp = false;
				Puzzle.showAdd(Puzzle.HIDE_ADD);
				Puzzle.showBanner(false);
				animatorSwitchToScreen(SCREEN_ID_GMG, STATE_GMG);
				break;
			case MSG_ACTION_OK: {
				// The URL is opened first, then parameters are saved and the game exits.
				GameCanvas.getInstance().notifyOpenMoreGamesUrl(gmgUrls[gmgCurrentItem]);
				GameCanvas.getInstance().saveGameParams();
				GameCanvas.getInstance().notifyExitGame();
				break;
			}
			}
			break;
		}

		case STATE_OUTRO: {
			switch (message) {
			case MSG_ENTER: {
				setCurrentScreenId(SCREEN_ID_OUTRO);
				updateTouchRegions();

				String text = GameCanvas.getInstance().getText(Parameters.TEXT_ID_GAME_COMPLETED_TEXT);
				BitmapFont font = menuFontNormal;
				textChunkIdOutroMessage = GameCanvas.getInstance().createTextChunk(text, font,
						canvasWidth - 20, "\n", -1);

				GameCanvas.getInstance().notifyPlaySfx(Parameters.RES_ID_AUDIO_SFX_END_LEVEL);

				// the message scrolls up by one font height per second, ten times faster on request
				levelFinishMessageStepPerSecondFP = -Utils.toFixedPoint(font.getFontSize());
				levelFinishMessageFastStepPerSecondFP = levelFinishMessageStepPerSecondFP * 10;
				levelFinishMessagePositionYFP = Utils
						.toFixedPoint(canvasHeight
								+ GameCanvas.getInstance().getTextChunkHeight(textChunkIdOutroMessage) / 2);
				// The text starts half its chunk height below the bottom edge; canvasHeight 800
				// and a chunk height of 200 give a start of 900.
				levelFinishMessagePositionY = Utils.toInteger(levelFinishMessagePositionYFP);
				levelFinishedMessageAnimationFinished = false;

				// The continue entry stays hidden until the text reaches mid-screen.
				screens[SCREEN_ID_OUTRO][SCREEN_ELEMENT_ID_MENU_ITEM_0].setVisible(false);
				break;
			}
			case MSG_UPDATE: {
				if (!levelFinishedMessageAnimationFinished) {
					// param is the tick delta in milliseconds: in fixed point, divided by 1000 in
					// fixed point (1000000000), it gives seconds.
					int timeDeltaInSecondsFP = (int) Utils.div(Utils.toFixedPoint(param), 1000000000L);
					levelFinishMessagePositionYFP += Utils.mul(timeDeltaInSecondsFP,
							levelFinishMessageStepPerSecondFP);
					levelFinishMessagePositionY = Utils.toInteger(levelFinishMessagePositionYFP);
					// The scroll stops when the integer Y reaches canvasHeight / 2; from 900 to
					// 400 at one font height of 32 per second that takes about 15.6 s, or about
					// 1.6 s at the fast step.
					if (levelFinishMessagePositionY <= canvasHeight / 2) {
						levelFinishedMessageAnimationFinished = true;
						screens[SCREEN_ID_OUTRO][SCREEN_ELEMENT_ID_MENU_ITEM_0].setVisible(true);
					}
				}
				break;
			}
			case MSG_ACTION_OK:
			case MSG_SELECT_MENU_ITEM: {
				if (levelFinishedMessageAnimationFinished) {
					animatorSwitchToScreen(SCREEN_ID_MAIN, STATE_MAIN_MENU);
				} else {
					// OK before the text arrives only switches to the fast step; it does not skip
					// the animation.
					levelFinishMessageStepPerSecondFP = levelFinishMessageFastStepPerSecondFP;
				}
				break;
			}
			}
			break;
		}

		case STATE_SHOW_SCREEN_ANIMATION: {
			switch (message) {
			case MSG_ENTER: {
				// Forward playback runs from the start positions to the end positions of the
				// screen being shown.
				animatorPlaybackType = Config.ANIMATOR_PLAYBACK_TYPE_FORWARD;
				animatorCurrentScreenId = animatorNextScreenId;

				setCurrentScreenId(animatorNextScreenId);
				// animatorInitialize puts every animated element at its start position before the
				// first update, so nothing is drawn at its final place first.
				animatorInitialize(animatorCurrentScreenId);
				break;
			}
			case MSG_UPDATE: {
				animatorUpdate(animatorCurrentScreenId, param);
				// animatorFinalize snaps elements to their exact end positions, removing rounding
				// left by the integer interpolation, before the target state is entered.
				if (isAnimatorFinished()) {
					animatorFinalize(animatorCurrentScreenId);
					switchState(animatorNextState);
				}
				break;
			}
			}
			break;
		}

		// STATE_HIDE_SCREEN_ANIMATION plays the current screen backward and then hands over to
		// STATE_SHOW_SCREEN_ANIMATION, which makes animatorNextScreenId current, plays it forward,
		// and finally enters animatorNextState.
		case STATE_HIDE_SCREEN_ANIMATION: {
			switch (message) {
			case MSG_ENTER: {
				// Backward playback moves the current screen's elements from their end positions
				// back to their start positions.
				animatorPlaybackType = Config.ANIMATOR_PLAYBACK_TYPE_BACKWARD;
				animatorInitialize(animatorCurrentScreenId);
				break;
			}
			case MSG_UPDATE: {
				animatorUpdate(animatorCurrentScreenId, param);
				if (isAnimatorFinished()) {
					animatorFinalize(animatorCurrentScreenId);
					switchState(STATE_SHOW_SCREEN_ANIMATION);
				}
				break;
			}
			}
			break;
		}

		case STATE_LEVEL_SELECTING: {
			switch (message) {
			case MSG_ENTER: {
				Puzzle.showAdd(Puzzle.HIDE_ADD);
				GameCanvas.getInstance().setupBackgroundMusic(Parameters.RES_ID_AUDIO_MUSIC_MENU_THEM);
				setCurrentScreenId(SCREEN_ID_LEVEL_SELECTING);
				updateTouchRegions();

				// Every icon of the pack is set back to normal scale first, so a focus left from
				// an earlier visit is cleared.
				for (int i = currentLevelPack * Config.LEVELS_PER_PACK_NO + 1; i <= (currentLevelPack + 1) * Config.LEVELS_PER_PACK_NO; ++i) {
					setLevelFocused(i, false);
				}
				if (currentLevelNumber > currentLevelPack * Config.LEVELS_PER_PACK_NO
						&& currentLevelNumber < (currentLevelPack + 1) * Config.LEVELS_PER_PACK_NO) {
					setLevelFocused(currentLevelNumber, false);
				}
				// Focus goes to the first uncompleted level, or to the pack's first level if that
				// lies beyond this pack; with 20 levels per pack, 25 completed levels in pack 0
				// give 26 > 20, so level 1.
				currentLevelNumber = GameCanvas.getInstance().getNumberOfCompletedLevels() + 1;
				if (currentLevelNumber > (currentLevelPack + 1) * Config.LEVELS_PER_PACK_NO) {
					currentLevelNumber = currentLevelPack * Config.LEVELS_PER_PACK_NO + 1;
				}

				setLevelFocused(currentLevelNumber, true);
				Puzzle.getInstance().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Puzzle.getInstance().findViewById(R.id.menuinstructions).setVisibility(View.VISIBLE);
						Puzzle.getInstance().findViewById(R.id.menuinstructions).bringToFront();
						Puzzle.getInstance().findViewById(R.id.menuinstructions).invalidate();
					}
				});
				break;
			}
			case MSG_ACTION_UP:
			case MSG_ACTION_DOWN:
			case MSG_ACTION_LEFT:
			case MSG_ACTION_RIGHT: {
				// All four arrows go to selectNextLevel, which moves the focus within the pack's
				// grid.
				selectNextLevel(message);
				break;
			}
			case MSG_ACTION_CANCEL: {
				animatorSwitchToScreen(SCREEN_ID_LEVEL_PACKS, STATE_LEVEL_PACK_SELECTING);
				Puzzle.showAdd(Puzzle.ADD_TO_RIGHT);
				Puzzle.showBanner(true);
				break;
			}
			case MSG_ACTION_OK: {
				// The social post flags and the won flag are cleared for each new level.
				Puzzle.alreadyPostOnFacebook = false;
				Puzzle.alreadyPostOnTwitter = false;
				gameWonByPLayer = false;

				// switchState takes effect only after this handler returns, so notifyStartLevel
				// runs while the menu is still in STATE_LEVEL_SELECTING.
				switchState(STATE_HIDDEN);

				GameCanvas.getInstance().notifyStartLevel(currentLevelNumber);
				Puzzle.getInstance().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Puzzle.getInstance().findViewById(R.id.menuinstructions).setVisibility(View.GONE);
						Puzzle.getInstance().findViewById(R.id.gameplayinstructions).setVisibility(View.VISIBLE);
						Puzzle.getInstance().findViewById(R.id.gameplayinstructions).bringToFront();
						Puzzle.getInstance().findViewById(R.id.gameplayinstructions).invalidate();
					}
				});
				break;
			}
			}
			break;
		}

		case STATE_INFO: {
			switch (message) {
			case MSG_ENTER: {
				setCurrentScreenId(SCREEN_ID_INFO);
				updateTouchRegions();
				break;
			}
			case MSG_ACTION_UP:
				selectPreviousMenuItem();
				break;
			case MSG_ACTION_DOWN:
				selectNextMenuItem();
				break;
			case MSG_ACTION_CANCEL: {
				animatorSwitchToScreen(SCREEN_ID_MAIN, STATE_MAIN_MENU);
				break;
			}
			case MSG_ACTION_OK: {
				menuItemToSelect = currentMenuItem;
				// The info screen lists only help and about, so these are the only ids handled.
				switch (getCurrentMenuItemId()) {
				case MENU_ITEM_ID_HELP:
					animatorSwitchToScreen(SCREEN_ID_HELP, STATE_HELP);
					break;
				case MENU_ITEM_ID_ABOUT:
					animatorSwitchToScreen(SCREEN_ID_ABOUT, STATE_ABOUT);
					break;
				}
				break;
			}
			case MSG_SELECT_MENU_ITEM: {
				if (currentMenuItem == param) {
					processMessage(MSG_ACTION_OK, PARAM_NONE);
				} else {
					selectMenuItem(param);
				}
				break;
			}
			}
			break;
		}

		case STATE_FB: {
			// This case runs for whatever message arrives, MSG_EXIT included, and always requests
			// STATE_COMMUNITY; fbVisible makes only the first pass post the authorize call.
			if (fbVisible) {
				fbVisible = false;
				// The authorize call is posted to the activity's handler instead of running inside
				// the menu's message processing.
				Puzzle.getInstance().handler.post(new Runnable() {
					@Override
					public void run() {
						Puzzle.facebookClient.authorize(Puzzle.getInstance(), new String[] {
								"publish_stream", "read_stream", "offline_access", "user_likes" },
								-1, Puzzle.getInstance());
					}
				});
			}
			switchState(STATE_COMMUNITY);
			break;
		}

		case STATE_TW: {
			// Same pattern as STATE_FB, but this one returns to STATE_MAIN_MENU rather than to the
			// community screen.
			if (twVisible) {
				twVisible = false;
				Puzzle.getInstance().handler.post(new Runnable() {
					@Override
					public void run() {
						Puzzle.twitterClient.authorize();
					}
				});
			}
			switchState(STATE_MAIN_MENU);
			break;
		}

		case STATE_COMMUNITY: {
			switch (message) {
			case MSG_ENTER: {
				Puzzle.showAdd(Puzzle.HIDE_ADD);
				setCurrentScreenId(SCREEN_ID_COMMUNITY);
				updateTouchRegions();
				break;
			}
			case MSG_ACTION_UP:
				selectPreviousMenuItem();
				break;
			case MSG_ACTION_DOWN:
				selectNextMenuItem();
				break;
			case MSG_ACTION_CANCEL: {
				GameCanvas.getInstance().saveGameParams();
				animatorSwitchToScreen(SCREEN_ID_MAIN, STATE_MAIN_MENU);
				break;
			}
			case MSG_ACTION_OK: {
				switch (getCurrentMenuItemId()) {
				case MENU_ITEM_ID_FB: {
					// The Facebook item alternates on the parity of fbPressed. When it is even and
					// there is no valid session, it authorizes through STATE_FB. Otherwise it logs
					// out, and in this method only this branch increments the counter.
					if (fbPressed % 2 == 0 && !Puzzle.facebookClient.isSessionValid()) {
						fbVisible = true;
						switchState(STATE_FB);
						break;
					}
					try {
						fbPressed++;
						// The counter is incremented before logout, so it changes even if logout
						// throws; either exception is printed and the menu carries on.
						Puzzle.facebookClient.logout(Puzzle.myContext);
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					break;
				}
				case MENU_ITEM_ID_TW: {
					// On an even count Twitter authorizes through STATE_TW; on an odd count it
					// increments the counter and clears the stored status and token.
					if (twPressed % 2 == 0) {
						twVisible = true;
						switchState(STATE_TW);
					} else {
						twPressed++;
						Puzzle.twitterClient.clearStatus();
						Puzzle.twitterClient.resetAccessToken();
					}
					break;
				}
				}
				break;
			}
			case MSG_SELECT_MENU_ITEM: {
				if (currentMenuItem == param) {
					processMessage(MSG_ACTION_OK, PARAM_NONE);
				} else {
					selectMenuItem(param);
				}
				break;
			}
			}
			break;
		}
		}

		// Runs after the handler for every state and message; see updateMenuItems.
		updateMenuItems();
	}

    /**
     * Scrolls a help or about popup. Once popupTimer runs out, it either eases toward
     * desiredOffsetY after an arrow has moved the target, or, when already there, creeps up one
     * pixel per call and keeps the target equal so the creep goes on.
     */
    private void updatePopup(int screenId)
    {
        // A fixed 50 per call, whatever the frame time, so 3000 lasts 60 calls.
        popupTimer -= 50;

        int offsetY = screens[screenId][SCREEN_ELEMENT_ID_POPUP].getOffsetY();
        int h = screens[screenId][SCREEN_ELEMENT_ID_POPUP].getHeight();
        int realHeight = screens[screenId][SCREEN_ELEMENT_ID_POPUP].getPopupComponentHeight();

        if (popupTimer < 0)
        {
            if (desiredOffsetY == offsetY)
            {
                // scroll up one pixel, wrapping around to the bottom
                offsetY--;

                // Once the text has scrolled entirely above the top (offset below -realHeight), it
                // restarts at h, just below the visible area; with realHeight 1000 and h 300,
                // -1001 becomes 300.
                if (offsetY < -realHeight) {
                    offsetY = h;
                }

                desiredOffsetY = offsetY;
            }
            else
            {
                // Moves 5 percent of the remaining distance but at least one pixel, then clamps at
                // the target; a gap of 400 moves 20 pixels and a gap of 10 moves 1.
                final int distance = Math.abs(desiredOffsetY - offsetY);

                if (desiredOffsetY > offsetY)
                {
                    offsetY += Math.max(1, distance * 0.05f);
                    if (desiredOffsetY < offsetY)
                        offsetY = desiredOffsetY;
                }
                if (desiredOffsetY < offsetY)
                {
                    offsetY -= Math.max(1, distance * 0.05f);
                    if (desiredOffsetY > offsetY)
                        offsetY = desiredOffsetY;

                }
            }
        }

        screens[screenId][SCREEN_ELEMENT_ID_POPUP].setOffsetY(offsetY);
    }

    /**
     * Puts each element of a screen where its animation starts: at start positions for forward
     * playback and at end positions for backward. The loop begins at slot 1, so the background in
     * slot 0 never moves.
     */
    private void animatorInitialize(int screenId)
    {
        animatorCurrentTime = 0;

        for (int i = 1; i < NUM_SCREEN_ELEMENTS; i++)
        {
            ScreenElement screenElement = screens[screenId][i];

            if (screenElement == null)
                continue;

            switch (animatorPlaybackType) {
                case Config.ANIMATOR_PLAYBACK_TYPE_FORWARD:

                    screenElement.setPositionX(animatorStartPositionX[screenId][i]);
                    screenElement.setPositionY(animatorStartPositionY[screenId][i]);
                    break;
                case Config.ANIMATOR_PLAYBACK_TYPE_BACKWARD:

                    screenElement.setPositionX(animatorEndPositionX[screenId][i]);
                    screenElement.setPositionY(animatorEndPositionY[screenId][i]);
                    break;
            }
        }
    }

    /**
     * Snaps every element except slot 0 to where its animation ends: end positions for forward
     * playback and start positions for backward.
     */
    private void animatorFinalize(int screenId)
    {
        for (int i = 1; i < NUM_SCREEN_ELEMENTS; i++)
        {
            ScreenElement screenElement = screens[screenId][i];

            if (screenElement == null)
                continue;

            switch (animatorPlaybackType) {
                case Config.ANIMATOR_PLAYBACK_TYPE_FORWARD:

                    screenElement.setPositionX(animatorEndPositionX[screenId][i]);
                    screenElement.setPositionY(animatorEndPositionY[screenId][i]);
                    break;
                case Config.ANIMATOR_PLAYBACK_TYPE_BACKWARD:
                    screenElement.setPositionX(animatorStartPositionX[screenId][i]);
                    screenElement.setPositionY(animatorStartPositionY[screenId][i]);
                    break;
            }
        }
    }

    /**
     * Adds the frame delta to animatorCurrentTime and, while the animation runs, sets each element
     * to the linear point between its two positions; if the duration were 300, start 0, end 400
     * and time 150 would give 0 + 150 * 400 / 300 = 200.
     */
    private void animatorUpdate(int screenId, int timeDeltaMs)
    {
        animatorCurrentTime += timeDeltaMs;
        // The step that reaches the duration returns without moving anything; the caller then
        // calls animatorFinalize to set the exact end positions.
        if (isAnimatorFinished())
        {
            return;
        }

        // linear interpolation between start and end positions; playback type 1 runs in reverse
        for (int i = 1; i < NUM_SCREEN_ELEMENTS; i++)
        {
            ScreenElement screenElement = screens[screenId][i];

            if (screenElement == null)
                continue;

            int startX = animatorStartPositionX[screenId][i];
            int endX = animatorEndPositionX[screenId][i];
            int distanceX = endX - startX;

            // Backward playback swaps the roles of start and end, so it interpolates from the end
            // position toward the start.
            if (animatorPlaybackType == Config.ANIMATOR_PLAYBACK_TYPE_BACKWARD)
            {
                startX = animatorEndPositionX[screenId][i];
                distanceX = animatorStartPositionX[screenId][i] - startX;
            }

            // Multiplying before dividing keeps precision in integer math; time multiplied by
            // distance has to stay within int range.
            int newX = startX + (animatorCurrentTime * distanceX / Config.ANIMATOR_ANIMATION_DURATION);
            screenElement.setPositionX(newX);

            int startY = animatorStartPositionY[screenId][i];
            int endY = animatorEndPositionY[screenId][i];
            int distanceY = endY - startY;

            if (animatorPlaybackType == Config.ANIMATOR_PLAYBACK_TYPE_BACKWARD)
            {
                startY = animatorEndPositionY[screenId][i];
                distanceY = animatorStartPositionY[screenId][i] - startY;
            }

            int newY = startY + (animatorCurrentTime * distanceY / Config.ANIMATOR_ANIMATION_DURATION);
            screenElement.setPositionY(newY);
        }

    }

    /**
     * Starts a full transition: the hide animation plays the current screen backward, the show
     * animation plays screenId forward, and then stateToSet is entered.
     */
    private void animatorSwitchToScreen(int screenId, int stateToSet)
    {
        animatorCurrentScreenId = currentScreenId;
        animatorNextScreenId = screenId;

        animatorNextState = stateToSet;

        // The current screen is recorded as the source before STATE_HIDE_SCREEN_ANIMATION starts, so the outgoing
        // screen is known during the switch.
        switchState(STATE_HIDE_SCREEN_ANIMATION);
    }

    /**
     * Starts a forward-only transition into screenId, used from STATE_HIDDEN where nothing is on
     * screen to hide.
     */
    private void animatorShowScreen(int screenId, int stateToSet)
    {
        setCurrentScreenId(screenId);
        // Here source and destination are the same screen, so STATE_SHOW_SCREEN_ANIMATION animates a single
        // screen in place.
        animatorNextScreenId = animatorCurrentScreenId = screenId;
        animatorNextState = stateToSet;

        switchState(STATE_SHOW_SCREEN_ANIMATION);
    }

    /**
     * Finished once the elapsed time reaches Config.ANIMATOR_ANIMATION_DURATION.
     */
    private boolean isAnimatorFinished()
    {
        return animatorCurrentTime >= Config.ANIMATOR_ANIMATION_DURATION;
    }

    public void notifyUpdateStatistics()
    {
        updateStatistics();
    }

    private void updateStatistics()
    {
    }

    private void updateHighscores()
    {

    }

    /**
     * Builds every screen and then fills the highscore name from the stored player name; the
     * loading state calls it once loading is done.
     */
    public void initialize()
    {
        initializeScreens();
        createHighScoreName();
    }

    /**
     * Moves the GMG selection forward with wraparound and shows the new item's text;
     * selectPreviousIgaIgem does the same backward.
     */
    private void selectNextIgaItem()
    {
        gmgCurrentItem++;

        if (gmgCurrentItem > gmgNumItems - 1)
        {
            gmgCurrentItem = 0;
        }

        selectIgaItem(gmgCurrentItem);
    }

    private void selectPreviousIgaIgem()
    {
        gmgCurrentItem--;

        if (gmgCurrentItem < 0)
        {
            gmgCurrentItem = gmgNumItems - 1;
        }

        selectIgaItem(gmgCurrentItem);
    }

    /**
     * Wraps the item's description to canvasWidth - 10 with the GMG text slot's own font and shows
     * it there.
     */
    private void selectIgaItem(int index)
    {
        String[] currentTextLines = Utils.splitTextToLines(gmgTexts[index], canvasWidth - 10, screens[SCREEN_ID_GMG][SCREEN_ELEMENT_ID_TEXT_0].getFont());
        screens[SCREEN_ID_GMG][SCREEN_ELEMENT_ID_TEXT_0].setText(currentTextLines);
    }

    /**
     * Highlights one entry of the current screen. Language screens use flag slots 63 + index,
     * scaling the chosen flag to SETTINGS_SCALE + 0.25 and the others to 1; other screens use
     * slots 15 + index and swap fonts. Each reset loop stops at the first empty slot, and if the
     * target slot is empty, currentMenuItem changes but nothing is highlighted.
     */
    private void selectMenuItem(int menuItem)
    {
        if (currentScreenId == SCREEN_ID_LANGUAGE_SELECTION_IN_SETTINGS || currentScreenId == SCREEN_ID_LANGUAGE_SELECTION) {
            for (int i = 63; i <= 67; i++) {
                if (screens[currentScreenId][i] == null) {
                    break;
                }

                screens[currentScreenId][i].setScale(1.0f);
                screens[currentScreenId][i].setSelected(false);
            }

            currentMenuItem = menuItem;

            if (screens[currentScreenId][currentMenuItem + 63] != null) {
                screens[currentScreenId][currentMenuItem + 63].setScale((float) (Parameters.SETTINGS_SCALE + 0.25));
                screens[currentScreenId][currentMenuItem + 63].setSelected(true);
            }
        } else {

            for (int i = 15; i < 24; i++) {
                if (screens[currentScreenId][i] == null) {
                    break;
                }

                screens[currentScreenId][i].setFont(menuFontNormal);
                screens[currentScreenId][i].setSelected(false);
            }

            currentMenuItem = menuItem;

            if (screens[currentScreenId][currentMenuItem + 15] == null) {
                return;
            }

            screens[currentScreenId][currentMenuItem + 15].setFont(menuFontSelected);
            screens[currentScreenId][currentMenuItem + 15].setSelected(true);
        }


    }

    /**
     * Turns a pointer release into a confirmation. If an entry is marked selected and GameCanvas
     * reports a release, it plays the click, unmarks the entry and sends MSG_SELECT_MENU_ITEM with
     * the current index, which the states handle as a second tap and so confirm.
     */
    private void updateMenuItems()
    {
        for (int i = 15; i < 24; i++) {

            final ScreenElement sc = screens[currentScreenId][i];

            if (sc == null) {
                break;
            }

            if (sc.isSelected()) {
                if (GameCanvas.getInstance().isPointerReleased()) {
                    Log.d("pressed ok", "pressed ok");
                    clickSound(SOUND_MENU_BUTTON);

                    sc.setSelected(false);

                    // After this nested call returns, currentMenuItem is set to -1, even if the
                    // state that handled it made a new selection in the meantime.
                    processMessage(MSG_SELECT_MENU_ITEM, currentMenuItem);

                    currentMenuItem = -1;
                }
            } else {
                sc.setSelected(false);
            }
        }
    }

    /**
     * Wraps at the end; with 4 entries, index 3 goes to 0.
     */
    private void selectNextMenuItem()
    {
        int nextMenuItemId = currentMenuItem + 1;
        if (nextMenuItemId > numCurrentMenuItems - 1)
        {
            nextMenuItemId = 0;
        }

        selectMenuItem(nextMenuItemId);
    }

    /**
     * Wraps at the start; index 0 goes to numCurrentMenuItems - 1.
     */
    private void selectPreviousMenuItem()
    {
        int nextMenuItemId = currentMenuItem - 1;
        if (nextMenuItemId < 0)
        {
            nextMenuItemId = numCurrentMenuItems - 1;
        }

        selectMenuItem(nextMenuItemId);
    }

    /**
     * Copies the stored player name into the editable buffer and pads the rest with '_'. The name
     * must not be longer than Config.HIGHSCORE_NAME_NUM_CHARACTERS, since each character is
     * written by index.
     */
    public void createHighScoreName() {
        for (int i = 0; i < GameCanvas.getInstance().getPlayerName().length(); i++) {
            hiScoreName[i] = GameCanvas.getInstance().getPlayerName().charAt(i);
        }

        for (int i = GameCanvas.getInstance().getPlayerName().length(); i < hiScoreName.length; i++) {
            hiScoreName[i] = '_';
        }

        updateHighscoreNameScreenElements();
    }

    /**
     * Blanks every position, puts the cursor at 0 and moves the arrows back over the first
     * character.
     */
    public void clearHighScoreName()
    {
        for (int i = 0; i < hiScoreName.length; i++)
        {
            hiScoreName[i] = '_';
        }

        hiScoreNameIndex = 0;

        int x = screens[SCREEN_ID_ENTERING_HISCORE][SCREEN_ELEMENT_ENTERING_HISCORE_NAME_CHARACTER_0].getPositionX();
        x += hiScoreNameIndex * Config.HIGHSCORE_NAME_CHARACTER_WIDTH;

        screens[SCREEN_ID_ENTERING_HISCORE][SCREEN_ELEMENT_ID_UP].setPositionX(x);
        screens[SCREEN_ID_ENTERING_HISCORE][SCREEN_ELEMENT_ID_DOWN].setPositionX(x);

        updateHighscoreNameScreenElements();
    }

    /**
     * Shows the buffer in the character labels: positions within the stored player name's length
     * show hiScoreName, and the rest show '_'.
     */
    private void updateHighscoreNameScreenElements()
    {
        for (int i = 0; i < GameCanvas.getInstance().getPlayerName().length(); i++) {
            screens[SCREEN_ID_ENTERING_HISCORE][i + SCREEN_ELEMENT_ENTERING_HISCORE_NAME_CHARACTER_0].setText("" + hiScoreName[i]);
        }

        for (int i = GameCanvas.getInstance().getPlayerName().length(); i < hiScoreName.length; i++) {
            screens[SCREEN_ID_ENTERING_HISCORE][i + SCREEN_ELEMENT_ENTERING_HISCORE_NAME_CHARACTER_0].setText("_");
        }
    }

    /**
     * The clouds (entries 0 to 3) get their X set from their centre instead of running their own
     * update; the stones, platform and light advance with update(timeDeltaMs).
     */
    private void updateNewMenuElements(int timeDeltaMs)
    {
        for (int i = 0; i < newMenuItems.length; i++)
        {
            if (newMenuItems[i] == null)
            {
                continue;
            }

            if (i == 0 || i == 1 || i == 2 || i == 3)
            {
                newMenuItems[i].setPositionX(newMenuItems[i].getCenterX() / 2);
                continue;
            }

            newMenuItems[i].update(timeDeltaMs);
        }
    }

    /**
     * Per-frame entry point: background elements first, then input, which may send messages and
     * switch states, then the MSG_UPDATE tick to whichever state is current after the input.
     */
    public void update(int timeDeltaMs)
    {
        updateNewMenuElements(timeDeltaMs);

        processInput(timeDeltaMs);

        processMessage(MSG_UPDATE, timeDeltaMs);
    }

    /**
     * Keys are checked in a fixed order and only the first one found down is handled each frame;
     * touch input and cheat sequences are then processed every frame.
     */
    private void processInput(int timeDelta)
    {
        final GameCanvas gameCanvas = GameCanvas.getInstance();

        if (gameCanvas.isKeyDown(GameCanvas.KEY_LEFT))
        {
            processMessage(MSG_ACTION_LEFT, PARAM_NONE);
        } else if (gameCanvas.isKeyDown(GameCanvas.KEY_RIGHT))
        {
            processMessage(MSG_ACTION_RIGHT, PARAM_NONE);
        } else if (gameCanvas.isKeyDown(GameCanvas.KEY_UP))
        {
            processMessage(MSG_ACTION_UP, PARAM_NONE);
        } else if (gameCanvas.isKeyDown(GameCanvas.KEY_DOWN))
        {
            processMessage(MSG_ACTION_DOWN, PARAM_NONE);
        } else if (gameCanvas.isKeyDown(GameCanvas.KEY_SOFTKEY_RIGHT))
        {
            processMessage(MSG_ACTION_CANCEL, PARAM_NONE);
        } else if (gameCanvas.isKeyReleased(GameCanvas.KEY_OUYA_O))
        {
            // The release is handled once. lastkeyreleased is reset before MSG_ACTION_OK so it is not
            // read again.
            gameCanvas.keyReleased(8388608);
            processMessage(MSG_ACTION_OK, PARAM_NONE);

            gameCanvas.lastkeyreleased = -1;
        }

        else if (gameCanvas.isKeyDown(GameCanvas.KEY_PSP_CIRCLE))
        {
            processMessage(MSG_ACTION_CANCEL, PARAM_NONE);
        }

        processTouchInput();
        processCheats();
    }

    /**
     * Handles the screen-specific gestures first (GMG carousel, level packs, level grid, language
     * flags), then the shared buttons by region id, then arrow auto-repeat.
     */
    private void processTouchInput()
    {
        if (currentScreenId == SCREEN_ID_GMG)
        {
            if (GameCanvas.getInstance().gestureDragOccured())
            {
                switch (GameCanvas.getInstance().getGestureDragDirection())
                {
                    case GameCanvas.GESTURE_DRAG_DIR_LEFT :
                        // A left drag moves the carousel to the next item only if one exists, so
                        // dragging never wraps around.
                        if (gmgCurrentItem < gmgNumItems - 1)
                        {
                            processMessage(MSG_ACTION_RIGHT, PARAM_NONE);
                        }

                        break;
                    case GameCanvas.GESTURE_DRAG_DIR_RIGHT :
                        if (gmgCurrentItem > 0)
                        {
                            processMessage(MSG_ACTION_LEFT, PARAM_NONE);
                        }

                        break;
                }
            } else if (GameCanvas.getInstance().gestureTapOccured())
            {
                // Taps test each item's image rectangle, gmgMaxWidth wide and centred vertically;
                // the loop returns at the first item that has no image. A tap on the current item
                // confirms it, and a tap on another item selects it.
                for (int i = 0; i < gmgNumItems; i++)
                {
                    final int px = GameCanvas.getInstance().getPointerX();
                    final int py = GameCanvas.getInstance().getPointerY();

                    if (gmgImage[i] == null)
                    {
                        return;
                    }

                    final int x = gmgX[i];
                    final int y = canvasHeight / 2 - gmgImage[i].getHeight() / 2;
                    final int w = gmgMaxWidth;
                    final int h = gmgImage[i].getHeight();

                    if (Utils.pointIsInRect(px, py, x, y, w, h))
                    {
                        if (i == gmgCurrentItem)
                        {
                            processMessage(MSG_ACTION_OK, PARAM_NONE);
                        } else
                        {
                            gmgCurrentItem = i;
                            selectIgaItem(gmgCurrentItem);
                        }
                        clickSound(SOUND_MENU_BUTTON);
                    }
                }
            }
        }

        if (currentScreenId == SCREEN_ID_LEVEL_PACKS) {
            // On the pack screen a left drag sends MSG_ACTION_LEFT (previous pack) and a right
            // drag the next pack, the opposite mapping to the GMG carousel.
            if (GameCanvas.getInstance().gestureDragOccured()) {
                switch (GameCanvas.getInstance().getGestureDragDirection()) {
                    case GameCanvas.GESTURE_DRAG_DIR_LEFT:

                        processMessage(MSG_ACTION_LEFT, PARAM_NONE);
                        break;

                    case GameCanvas.GESTURE_DRAG_DIR_RIGHT:

                        processMessage(MSG_ACTION_RIGHT, PARAM_NONE);
                        break;
                }
            } else if (GameCanvas.getInstance().gestureTapOccured()) {
                // A tap on the current pack opens it and a tap on another pack selects it; the
                // loop stops at the first hit.
                for (int i = 0; i < Config.LEVEL_PACKS_NO; i++) {
                    if (GameCanvas.getInstance().isPointerInRegion(i + 34)) {
                        if (i == currentLevelPack) {
                            processMessage(MSG_ACTION_OK, PARAM_NONE);
                        } else {
                            currentLevelPack = i;

                            updateClouds();
                        }

                        clickSound(SOUND_MENU_BUTTON);
                        break;
                    }
                }
            }
        }
        else if (currentScreenId == SCREEN_ID_LEVEL_SELECTING)
        {
            if (GameCanvas.getInstance().gestureTapOccured()) {
                for (int i = 0; i < Config.LEVELS_PER_PACK_NO; i++) {
                    if (GameCanvas.getInstance().isPointerInRegion(i + 39)) {
                        // desiredLevel is 0-based across packs, and a level can be tapped when
                        // desiredLevel <= completed count, that is every completed level plus the
                        // next one; with 3 completed in pack 0, icons 0 to 3 (levels 1 to 4)
                        // respond.
                        int desiredLevel = currentLevelPack * Config.LEVELS_PER_PACK_NO + i;
                        if (desiredLevel <= GameCanvas.getInstance().getNumberOfCompletedLevels())
                        {
                            currentLevelNumber = desiredLevel + 1;

                            processMessage(MSG_ACTION_OK, PARAM_NONE);

                            clickSound(SOUND_MENU_BUTTON);
                            break;
                        }
                    }
                }
            }
        } else if (currentScreenId == SCREEN_ID_LANGUAGE_SELECTION || currentScreenId == SCREEN_ID_LANGUAGE_SELECTION_IN_SETTINGS) {
            // Language flags react to pointer down rather than release; a hit confirms at once and
            // returns, so no other touch handling runs this frame.
            if (GameCanvas.getInstance().isPointerDown()) {
                for (int i = 0; i < 5; i++) {
                    if (GameCanvas.getInstance().isPointerInRegion(i + 63)) {
                        currentMenuItem = i;

                        processMessage(MSG_ACTION_OK, PARAM_NONE);

                        clickSound(SOUND_MENU_BUTTON);
                        return;
                    }
                }
            }
        }

        // Regions are checked in order and only the first hit acts; a touch outside all of them is
        // tried against the menu entries.
        if (GameCanvas.getInstance().isPointerDown())
        {
            if (GameCanvas.getInstance().isPointerInRegion(9))
            {
                clickSound(SOUND_MENU_BUTTON);
                processMessage(MSG_ACTION_OK, PARAM_NONE);
            }

            else if (GameCanvas.getInstance().isPointerInRegion(10))
            {
                clickSound(SOUND_BACK);
                processMessage(MSG_ACTION_CANCEL, PARAM_NONE);
            } else if (GameCanvas.getInstance().isPointerInRegion(11))
            {
                processMessage(MSG_ACTION_UP, PARAM_NONE);
                // After the first press the repeat timer is set to the longer initial wait.
                timerInputRepeat = TIMER_INPUT_REPEAT_WAIT_BEFORE_START;
            } else if (GameCanvas.getInstance().isPointerInRegion(12))
            {
                processMessage(MSG_ACTION_DOWN, PARAM_NONE);
                timerInputRepeat = TIMER_INPUT_REPEAT_WAIT_BEFORE_START;
            } else if (GameCanvas.getInstance().isPointerInRegion(13))
            {
                if (screens[SCREEN_ID_GMG][SCREEN_ELEMENT_ID_LEFT].isVisible())
                {
                    clickSound(SOUND_MENU_BUTTON);

                    processMessage(MSG_ACTION_LEFT, PARAM_NONE);
                }
            } else if (GameCanvas.getInstance().isPointerInRegion(14))
            {
                if (screens[SCREEN_ID_GMG][SCREEN_ELEMENT_ID_RIGHT].isVisible())
                {
                    clickSound(SOUND_MENU_BUTTON);
                    processMessage(MSG_ACTION_RIGHT, PARAM_NONE);
                }
            } else if (GameCanvas.getInstance().isPointerInRegion(62))
            {
                clickSound(SOUND_BACK);
                processMessage(MSG_ACTION_CANCEL, PARAM_NONE);
            } else {

                processTouchInputForMenuItemsSelection();
            }
        }

        // repeat the arrow action while the pointer is held
        if (GameCanvas.getInstance().isPointerDown()) {
            // While the pointer is held over an arrow, the action repeats each time
            // timerInputRepeat has reached 0, which then waits TIMER_INPUT_REPEAT again.
            if (GameCanvas.getInstance().isPointerInRegion(11)) {
                if (timerInputRepeat <= 0) {
                    processMessage(MSG_ACTION_UP, PARAM_NONE);
                    timerInputRepeat = TIMER_INPUT_REPEAT;
                }
            } else if (GameCanvas.getInstance().isPointerInRegion(12)) {
                if (timerInputRepeat <= 0) {
                    processMessage(MSG_ACTION_DOWN, PARAM_NONE);
                    timerInputRepeat = TIMER_INPUT_REPEAT;
                }
            }
        }
    }

    /**
     * Maps a touch on slot 15 + n to selecting entry n. It only selects; confirmation comes on
     * release through updateMenuItems. The local counter hides the field of the same name.
     */
    private void processTouchInputForMenuItemsSelection()
    {
        int menuItemToSelect = 0;

        for (int regionId = 15; regionId <= 24; regionId++)
        {
            if (GameCanvas.getInstance().isPointerInRegion(regionId))
            {
                selectMenuItem(menuItemToSelect);
                break;
            }

            menuItemToSelect++;
        }
    }

    /**
     * Reads one direction per frame from keys or a drag, where a drag overrides a key, as code 8
     * (up), 16 (down), 32 (left) or 64 (right), and feeds it to all three cheat matchers, each of
     * which tracks its own progress.
     */
    private void processCheats()
    {
        int currentKey = 0;

        if (GameCanvas.getInstance().isKeyDown(264))
        {
            currentKey = 8;
        } else if (GameCanvas.getInstance().isKeyDown(16400))
        {
            currentKey = 16;
        } else if (GameCanvas.getInstance().isKeyDown(1056))
        {
            currentKey = 32;
        } else if (GameCanvas.getInstance().isKeyDown(4160))
        {
            currentKey = 64;
        }

        if (GameCanvas.getInstance().gestureDragOccured())
        {
            if (GameCanvas.getInstance().getGestureDragDirection() == GameCanvas.GESTURE_DRAG_DIR_UP)
            {
                currentKey = 8;
            } else if (GameCanvas.getInstance().getGestureDragDirection() == GameCanvas.GESTURE_DRAG_DIR_DOWN)
            {
                currentKey = 16;
            } else if (GameCanvas.getInstance().getGestureDragDirection() == GameCanvas.GESTURE_DRAG_DIR_LEFT)
            {
                currentKey = 32;
            } else if (GameCanvas.getInstance().getGestureDragDirection() == GameCanvas.GESTURE_DRAG_DIR_RIGHT)
            {
                currentKey = 64;
            }
        }

        if (currentKey != 0)
        {
            processUnlockNextLevelCheat(currentKey);
            processUnlockAllLevelsCheat(currentKey);
            processFinishLevelCheat(currentKey);
        }
    }

    /**
     * Compares the code with the next expected entry of Config.cheatUnlockAllLevels; a match
     * advances the count, a miss resets it to 0 without retrying the code as a first entry, and a
     * complete sequence triggers the unlock and starts over. The clamp keeps the lookup index
     * inside the array.
     */
    private void processUnlockAllLevelsCheat(int currentKeyCode)
    {
        int nextCheatKeyId = Utils.clamp(numCorrectCheatKeysForUnlockingAllLevels, 0, Config.cheatUnlockAllLevels.length - 1);
        int nextCheatKey = Config.cheatUnlockAllLevels[nextCheatKeyId];
        if (currentKeyCode == nextCheatKey)
        {
            numCorrectCheatKeysForUnlockingAllLevels++;
        } else
        {
            numCorrectCheatKeysForUnlockingAllLevels = 0;
        }

        if (numCorrectCheatKeysForUnlockingAllLevels == Config.cheatUnlockAllLevels.length)
        {
            Debug.log("CHEAT ENABLED", "All levels unlocked!");

            GameCanvas.getInstance().notifyEnableAllLevels();

            numCorrectCheatKeysForUnlockingAllLevels = 0;
        }
    }

    /**
     * Same matching as the all-levels cheat, against Config.cheatUnlockNextLevel; completion asks
     * GameCanvas to enable the next level.
     */
    private void processUnlockNextLevelCheat(int currentKeyCode)
    {
        int nextCheatKeyId = Utils.clamp(numCorrectCheatKeysForUnlockingNextLevel, 0, Config.cheatUnlockNextLevel.length - 1);
        int nextCheatKey = Config.cheatUnlockNextLevel[nextCheatKeyId];
        if (currentKeyCode == nextCheatKey)
        {
            numCorrectCheatKeysForUnlockingNextLevel++;
        } else
        {
            numCorrectCheatKeysForUnlockingNextLevel = 0;
        }

        if (numCorrectCheatKeysForUnlockingNextLevel == Config.cheatUnlockNextLevel.length)
        {
            Debug.log("CHEAT ENABLED", "Next level unlocked!");

            GameCanvas.getInstance().notifyEnableNextLevel();

            numCorrectCheatKeysForUnlockingNextLevel = 0;
        }
    }

    /**
     * Same matching against Config.cheatFinishLevel; completion asks GameCanvas to finish the
     * current level.
     */
    private void processFinishLevelCheat(int currentKeyCode)
    {
        int nextCheatKeyId = Utils.clamp(numCorrectCheatKeysForFinishingCurrentLevel, 0, Config.cheatFinishLevel.length - 1);
        int nextCheatKey = Config.cheatFinishLevel[nextCheatKeyId];
        if (currentKeyCode == nextCheatKey)
        {
            numCorrectCheatKeysForFinishingCurrentLevel++;
        } else
        {
            numCorrectCheatKeysForFinishingCurrentLevel = 0;
        }

        if (numCorrectCheatKeysForFinishingCurrentLevel == Config.cheatFinishLevel.length)
        {
            Debug.log("CHEAT ENABLED", "Current level is finished!");

            GameCanvas.getInstance().notifyFinishCurrentLevel();

            numCorrectCheatKeysForFinishingCurrentLevel = 0;
        }
    }

    /**
     * Paints the full-screen gradient, gradient 0 while loading and the current pack's otherwise,
     * then the cloud, stone, platform and light elements on top of it.
     */
    private void paintNewMenuElements(Graphics g)
    {
        if (gradients != null)
        {
            if (currentState == STATE_LOADING_RESOURCES) {
                gradients[0].paint(g);
            } else {
                gradients[currentLevelPack].paint(g);
            }
        }

        for (int i = 0; i < newMenuItems.length; i++)
        {
            if (newMenuItems[i] == null)
                continue;

            newMenuItems[i].paint(g);
        }
    }

  /**
   * getText is a convenience method for
   * getting texts from GameCanvas
   */
  public String getText(int textID) {
    return GameCanvas.getInstance().getText(textID);
  }

  private String getCurrentAutdioSettingsString() {
    // Audio off takes precedence over the music flag, so the audio-off text is shown whenever audio is off,
    // whatever the music setting.
    return (GameCanvas.getInstance().isAudioOff()) ? GameCanvas.getInstance().getText(Parameters.TEXT_ID_AUDIO_OFF)
            : (GameCanvas.getInstance().isMusicEnabled()) ? GameCanvas.getInstance().getText(Parameters.TEXT_ID_MUSIC)
            : GameCanvas.getInstance().getText(Parameters.TEXT_ID_SFX);
  }

  /**
   * Builds the screens in order. Sprites and gradients come first because addMenuItem and the
   * initializers read spriteButtons and spriteIconBack, and initializeAnimator comes last because
   * it records each element's final position as its animation end.
   */
  private void initializeScreens() {
    initializeNewMenuSprites();
    initializeGradients();
    initializeMainScreen();
    initializeInfoScreen();
    initializeLevelPacksScreen();
    initializeLevelSelectingScreen();
    initializeSettingsScreen();
    initializeCommunityScreen();
    initializeLanguageSelectionScreenInSettings();
    initializeEnteringHiscoreScreen();
    initializeHelpScreen();
    initializeAboutScreen();
    initializeHighscoresScreen();
    initializeStatisticsScreen();
    initializeQuestionScreen();
    initializeLevelFinishMessageScreen();
    initializeOutroScreen();
    initializeAnimator();
  }

  /**
   * Records each element's current position as its animation end and derives a start position from
   * its slot: menu and text slots come from either side, packs from one canvas width to the right,
   * icons from the right edge, and level icons from sides that alternate. Slot 0 and unlisted
   * slots keep the start values they already hold.
   */
  private void initializeAnimator() {
    animatorCurrentTime = 0;
    animatorPlaybackType = Config.ANIMATOR_PLAYBACK_TYPE_FORWARD;

    // for all menu screens
    for (int i=0;i<NUM_SCREENS;i++) {
      // skip if this screen isnt used
      if (screens[i] == null) {
        continue;
      }
      // for all menu elements in current screen
      ScreenElement[] currentScreen = screens[i];
      for (int j =1; j < NUM_SCREEN_ELEMENTS; j++) {
        // skip if this element isnt used
        if (currentScreen[j] == null) {
          continue;
        }
        // set starting position off screen depending on element index and store final position
        ScreenElement currentElement = currentScreen[j];
        animatorEndPositionX[i][j] = currentElement.getPositionX();
        animatorEndPositionY[i][j] = currentElement.getPositionY();
        // For example, slot 15 with a width of 200 starts at X -200 and slides in from the left,
        // while slot 16 starts at canvasWidth plus its width and slides in from the right.
        switch (j) {
          case 10:
          case 14:
          case 16:
          case 18:
          case 20:
          case 22:
          case 24:
          case 32:
          case 33:
            animatorStartPositionX[i][j] = canvasWidth+currentElement.getWidth();
            animatorStartPositionY[i][j] = animatorEndPositionY[i][j];
            break;
          case 9:
          case 13:
          case 15:
          case 17:
          case 19:
          case 21:
          case 23:
          case 29:
          case 30:
            animatorStartPositionX[i][j] = -currentElement.getWidth();
            animatorStartPositionY[i][j] = animatorEndPositionY[i][j];
            break;
          case 8:
          case 11:
          case 31:
            animatorStartPositionX[i][j] = animatorEndPositionX[i][j];
            animatorStartPositionY[i][j] = -currentElement.getHeight();
            break;
          case 12:
          case 28:
            animatorStartPositionX[i][j] = animatorEndPositionX[i][j];
            animatorStartPositionY[i][j] = canvasHeight+currentElement.getHeight();
            break;
          case 25:
          case 26:
          case 27:
            animatorStartPositionX[i][j] = animatorEndPositionX[i][j];
            animatorStartPositionY[i][j] = -currentElement.getHeight();
            break;
          // button row
          case 34:
          case 35:
          case 36:
          case 37:
          case 38:
            animatorStartPositionX[i][j] = animatorEndPositionX[i][j]+canvasWidth;
            animatorStartPositionY[i][j] = animatorEndPositionY[i][j];
            break; 
          case 59:
          case 60:
          case 61:
            animatorStartPositionX[i][j] = canvasWidth;
            animatorStartPositionY[i][j] = animatorEndPositionY[i][j];
            break;
          case 63:
          case 64:
          case 65:
            animatorStartPositionX[i][j] = -currentElement.getWidth();
            animatorStartPositionY[i][j] = animatorEndPositionY[i][j];
            break;
          case 66:
          case 67:
            animatorStartPositionX[i][j] = canvasWidth+currentElement.getWidth();
            animatorStartPositionY[i][j] = animatorEndPositionY[i][j];
            break;
          case 62:
            animatorStartPositionX[i][j] = canvasWidth;
            animatorStartPositionY[i][j] = animatorEndPositionY[i][j];
            break;
          case 39:
          case 40:
          case 41:
          case 42:
          case 43:
          case 44:
          case 45: 
          case 46:
          case 47:
          case 48:
          case 49:
          case 50:
          case 51: 
          case 52:
          case 53:
          case 54:
          case 55:
          case 56:
          case 57: 
          case 58:
            // level icons slide in from alternating sides
            if (j % 2 == 0) {
              animatorStartPositionX[i][j] = animatorEndPositionX[i][j]+canvasWidth;
            } else {
              animatorStartPositionX[i][j] = animatorEndPositionX[i][j]-canvasWidth;
            }
            animatorStartPositionY[i][j] = animatorEndPositionY[i][j];
            break;
          default:
            // elements with other indexes are not animated
            break;
        }
      }
    }
  }

  /**
   * Wraps the close-app question to canvasWidth - 20 and puts it in text slot 25 of screen 18, the
   * GMG exit question screen.
   */
  private void initializeGMGQuestionScreen() {
    // offset from edge for text label
    int maximumWidth = canvasWidth-20;
    String[] text = Utils.splitTextToLines(GameCanvas.getInstance().getText(Parameters.TEXT_ID_MORE_GAMES_CLOSE_APP_QUESTION), maximumWidth, menuFontNormal);
    addSoftkeys(18, 160, 9, 10);
    screens[18][25] = ScreenElement.createTextScreenElement(text, menuFontNormal, canvasWidth/2, canvasHeight/2, Graphics.TOP|Graphics.LEFT);
  }
  
  /**
   * The outro screen gets one entry, item 20, placed below the centre and hidden until the outro
   * text has finished rising.
   */
  private void initializeOutroScreen() {
    addDefaultBackgroundAndTitle(SCREEN_ID_OUTRO);
    addSoftkeys(16, 160, 11, -1);
    addMenuItem(16, 20);
    screens[16][15].setPosition(canvasWidth/2, canvasHeight/2+SETTINGS_DRAW_OFFSET_Y_QUESTION[ResourceManager.currentRersolution]);
    screens[16][15].setVisible(false);
  }

  /**
   * Drops every element of every screen, builds all screens again and re-registers the touch
   * regions for the current screen. It does nothing during the intro, whose screen is built only
   * by initializeIntroScreen.
   */
  private void rebuildScreens() {
    // screens are not rebuilt in this state
    switch (currentState) {
      case STATE_INTRO:
        return;
    }
    // empty current screens
    for (int i=0;i<screens.length;i++) {
      for (int k=0;k<screens[i].length;k++) {
        screens[i][k] = null;
      }
    }
    // recreate screens
    initializeScreens();
    // we also need to update touch regions
    updateTouchRegions();
  }

  /**
   * Replaces all touch regions with one per filled slot of the current screen, region id equal to
   * slot id, from each element's screen-space rectangle. Regions are a snapshot, so this must run
   * again whenever elements move or the screen changes.
   */
  private void updateTouchRegions() {

    // set touch regions
    GameCanvas.getInstance().clearAllTouchRegions();
    for (int i=0;i<NUM_SCREEN_ELEMENTS;i++) {
      if (screens[currentScreenId][i] != null) {
        // the element's rectangle is used for touch commands
        GameCanvas.getInstance().setTouchRegion(i, screens[currentScreenId][i].getRectInScreenSpace());
      }
    }
  }

  /**
   * notifyEnterMainMenu is called from other classes when player enters main menu
   */
  public void notifyEnterMainMenu(boolean playerWasPlayingRandomGame, boolean playerHasSetNewRecord, boolean playerHasFinishedAllLevels) {
    // Stored for the highscore state, which uses it to choose between the outro and the packs
    // screen.
    this.playerHasFinishedAllLevels = playerHasFinishedAllLevels;
    // Order matters: after a random game the main menu is shown even if the other flags are set.
    if (playerWasPlayingRandomGame) {
      processMessage(MSG_SHOW_MAIN_MENU, PARAM_NONE);
    } else if (playerHasFinishedAllLevels) {
      // this is used when player has finished last existing level
      processMessage(MSG_SHOW_OUTRO, PARAM_NONE);
    } else if ((GameCanvas.getInstance().getCurrentLevelNumber() % Config.LEVELS_PER_PACK_NO == 0 && gameWonByPLayer)) {
      // the last level of the current level pack was won - go to next level pack
      if (currentLevelPack < 4) {
        currentLevelPack++;
      }
      // With 20 levels per pack, winning level 40 moves the selection from pack 1 to pack 2 before
      // the packs screen is shown.
      processMessage(MSG_SHOW_LEVEL_PACK, PARAM_NONE);
    } else {
      // just update level icons
      updateLevelIcons();
      processMessage(MSG_SHOW_LEVEL_SELECTING, PARAM_NONE);
    }

  }
  
  /**
   * notifyLanguageChanged is called each time language has been changed
   */
  public void notifyLanguageChanged() {
    processMessage(MSG_LANGUAGE_CHANGED, PARAM_NONE);
  }
  
  /**
   * Returns a readable label for a state and message pair, for messages 0, 1, 9 and 10 and the
   * listed states only; any other pair gives an empty string. The labels use their own names, such
   * as MSG_ACTION_EXIT for message 9.
   */
  private String debugChangeMessageIdToStringName(int state, int msg) {
    String result = "";
    switch (state) {
      case 0:
        switch (msg) {
          case 0:
            result = "STATE_MENU :: MSG_ENTER";
            break;
          case 1:
            result = "STATE_MENU :: MSG_EXIT";
            break;
          case 10:
            result = "STATE_MENU :: MSG_ACTION_OK";
            break;
          case 9:
            result = "STATE_MENU :: MSG_ACTION_EXIT";
            break;
        }
        break;
      case 1:
        switch (msg) {
          case 0:
            result = "STATE_SUBMENU_LEVEL :: MSG_ENTER";
            break;
          case 1:
            result = "STATE_SUBMENU_LEVEL :: MSG_EXIT";
            break;
          case 10:
            result = "STATE_SUBMENU_LEVEL :: MSG_ACTION_OK";
            break;
          case 9:
            result = "STATE_SUBMENU_LEVEL :: MSG_ACTION_EXIT";
            break;
        }
        break;
      case 2:
        switch (msg) {
          case 0:
            result = "STATE_SUBMENU_SETTINGS :: MSG_ENTER";
            break;
          case 1:
            result = "STATE_SUBMENU_SETTINGS :: MSG_EXIT";
            break;
          case 10:
            result = "STATE_SUBMENU_SETTINGS :: MSG_ACTION_OK";
            break;
          case 9:
            result = "STATE_SUBMENU_SETTINGS :: MSG_ACTION_EXIT";
            break;
        }
        break;
      case 3:
        switch (msg) {
          case 0:
            result = "STATE_EXIT_GAME_QUESTION :: MSG_ENTER";
            break;
          case 1:
            result = "STATE_EXIT_GAME_QUESTION :: MSG_EXIT";
            break;
          case 10:
            result = "STATE_EXIT_GAME_QUESTION :: MSG_ACTION_OK";
            break;
          case 9:
            result = "STATE_EXIT_GAME_QUESTION :: MSG_ACTION_EXIT";
            break;
        }
        break;
      case 4:
        switch (msg) {
          case 0:
            result = "STATE_RESET_HISCORES_QUESTION  :: MSG_ENTER";
            break;
          case 1:
            result = "STATE_RESET_HISCORES_QUESTION :: MSG_EXIT";
            break;
          case 10:
            result = "STATE_RESET_HISCORES_QUESTION :: MSG_ACTION_OK";
            break;
          case 9:
            result = "STATE_RESET_HISCORES_QUESTION :: MSG_ACTION_EXIT";
            break;
        }
        break;
      case 5:
        switch (msg) {
          case 0:
            result = "STATE_RESET_GAME_QUESTION :: MSG_ENTER";
            break;
          case 1:
            result = "STATE_RESET_GAME_QUESTION :: MSG_EXIT";
            break;
          case 10:
            result = "STATE_RESET_GAME_QUESTION :: MSG_ACTION_OK";
            break;
          case 9:
            result = "STATE_RESET_GAME_QUESTION :: MSG_ACTION_EXIT";
            break;
        }
        break;
      case 6:
        switch (msg) {
          case 0:
            result = "STATE_HIGHSCORES :: MSG_ENTER";
            break;
          case 1:
            result = "STATE_HIGHSCORES :: MSG_EXIT";
            break;
          case 10:
            result = "STATE_HIGHSCORES :: MSG_ACTION_OK";
            break;
          case 9:
            result = "STATE_HIGHSCORES :: MSG_ACTION_EXIT";
            break;
        }
        break;
      case 7:
        switch (msg) {
          case 0:
            result = "STATE_STATISTICS :: MSG_ENTER";
            break;
          case 1:
            result = "STATE_STATISTICS :: MSG_EXIT";
            break;
          case 10:
            result = "STATE_STATISTICS :: MSG_ACTION_OK";
            break;
          case 9:
            result = "STATE_STATISTICS :: MSG_ACTION_EXIT";
            break;
        }
        break;
      case 8:
        switch (msg) {
          case 0:
            result = "STATE_HELP :: MSG_ENTER";
            break;
          case 1:
            result = "STATE_HELP :: MSG_EXIT";
            break;
          case 10:
            result = "STATE_HELP :: MSG_ACTION_OK";
            break;
        }
        break;
       case 9:
        switch (msg) {
          case 0:
            result = "STATE_ABOUT :: MSG_ENTER";
            break;
          case 1:
            result = "STATE_ABOUT :: MSG_EXIT";
            break;
          case 10:
            result = "STATE_ABOUT :: MSG_ACTION_OK";
            break;
          case 9:
            result = "STATE_ABOUT :: MSG_ACTION_EXIT";
            break;
        }
        break;
           case 31:
        switch (msg) {
          case 0:
            result = "STATE_SUBMENU_COMMUNITY :: MSG_ENTER";
            break;
          case 1:
            result = "STATE_SUBMENU_COMMUNITY :: MSG_EXIT";
            break;
          case 10:
            result = "STATE_SUBMENU_COMMUNITY :: MSG_ACTION_OK";
            break;
          case 9:
            result = "STATE_SUBMENU_COMMUNITY :: MSG_ACTION_EXIT";
            break;
        }
        break;
      case 12:
        switch (msg) {
          case 0:
            result = "STATE_ENTERING_HIGHSCORE :: MSG_ENTER";
            break;
          case 1:
            result = "STATE_ENTERING_HIGHSCORE :: MSG_EXIT";
            break;
          case 10:
            result = "STATE_ENTERING_HIGHSCORE :: MSG_ACTION_OK";
            break;
          case 9:
            result = "STATE_ENTERING_HIGHSCORE :: MSG_ACTION_EXIT";
            break;
        }
        break;
    }
    return result;
  }

  /**
   * paintProgressBar used to draw progress bar indicating loading progress
   * @param g
   * @param currentValue is size in percent
   */
  public void paintProgressBar(Graphics g, int currentValue) {
    // set progress bar color
    g.setColor(progressBarColor);
    // reset clip to the whole canvas
    g.setClip(0, 0, canvasWidth, canvasHeight);
    // calculate bar width for current value
    int barWidth = (canvasWidth*currentValue)/100;
    // draw bar
    g.fillRect(0, canvasHeight-3*progressBarHeight, barWidth, progressBarHeight);
  }

  /**
   * Paints the background gradient and clouds first, then the screen for the current state; most
   * states paint currentScreenId, while the intro, loading, language, GMG and waiting states paint
   * fixed screens or solid fills.
   */
  public void paint(Graphics g) {
    paintNewMenuElements(g);
    switch (currentState) {
      case STATE_GMG:
        paintScreen(g, SCREEN_ID_GMG);
        paintGmg(g);
        break;
      case STATE_INTRO:
        // A white full-screen fill is drawn behind the intro image.
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, canvasWidth, canvasHeight);
        paintScreen(g, SCREEN_ID_INTRO);
        break;
      case STATE_SOUND_QUESTION:
        paintScreen(g, currentScreenId);
        break;
      case STATE_LOADING_RESOURCES:
        paintScreen(g, SCREEN_ID_LOADING_RESOURCES);
        // draw loading progress bar
        paintProgressBar(g, ResourceManager.getInstance().getLoadingProgress());
        break;
      case STATE_LANGUAGE_SELECTION:
        // white backgound to hide any other menu elements
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, canvasWidth, canvasHeight);
        paintScreen(g, SCREEN_ID_LANGUAGE_SELECTION);
        if (languageSelectionFading) {
          Utils.drawAnimatedFade(g, 0, 0, canvasWidth, canvasHeight);
        }
        break;
      case STATE_WAITING_FOR_INTRO_RESOURCES_TO_BE_LOADED:
        g.setColor(0x000000);
        g.setClip(0, 0, canvasWidth, canvasHeight);
        g.fillRect(0, 0, canvasWidth, canvasHeight);
        break;
      case STATE_GMG_DISPLAYING_URL:
        g.setColor(0x000000);
        g.fillRect(0, 0, canvasWidth, canvasHeight);
        paintScreen(g, SCREEN_ID_GMG_STATIC);
        GameCanvas.getInstance().drawTextChunk(g, gmgUrlTextChunkId, 5, canvasHeight/2, 80);
        break;
      case STATE_GMG_EXIT_APP_AND_OPEN_BROWSER_QUESTION:
        g.setColor(0x000000);
        g.fillRect(0, 0, canvasWidth, canvasHeight);
        paintScreen(g, SCREEN_ID_GMG_EXIT_APP_AND_OPEN_BROWSER_QUESTION);
        break;
      case STATE_OUTRO:
        paintScreen(g, currentScreenId);
        // The outro text is drawn over the screen at the animated Y that MSG_UPDATE computes.
        GameCanvas.getInstance().drawTextChunk(g, textChunkIdOutroMessage, canvasWidth/2, levelFinishMessagePositionY, Graphics.TOP|Graphics.LEFT);
        break;
      case STATE_INTRO_PORTRAIT_MODE_INFO:
        paintScreen(g, SCREEN_ID_INTRO_PORTRAIT_MODE_INFO);
        break;
      default:
        paintScreen(g, currentScreenId);
        break;
    }
  }

  /**
   * Draws every visible element of one screen, putting a soft key or button sprite chosen by
   * subtype behind each type 2 text element, with buttons using animation 1 when selected. For the
   * packs and level screens it then overlays block counts, locks, level numbers and move counts.
   */
  private void paintScreen(Graphics g, int screenID) {
    int i;
    for (i=0;i<screens[screenID].length;i++) {
      ScreenElement current = screens[screenID][i];
      // skip elements which are null and the lock element, which is drawn separately
      if (screens[screenID][i] == null || i == SCREEN_ELEMENT_ID_LOCKPAD) {
        continue;
      }
      // skip elements which have hide flag set
      if (current != null && current.isVisible()) {
        if (current.getType() == 2) {
          switch (current.getTextSubtype()) {
            case 0:
              if (spriteSfks != null) {
                spriteSfks.setPosition(current.getCenterX()-menuSfkWidth/2, current.getCenterY() - menuFontNormal.getFontSize()/2);
                spriteSfks.getPlayer().setAnimation(0);
                spriteSfks.paint(g);
              }
              break;
            case 1:
              if (spriteSfks != null) {
                spriteSfks.setPosition(current.getCenterX()-menuSfkWidth/2, current.getCenterY() - menuFontNormal.getFontSize()/2);
                spriteSfks.getPlayer().setAnimation(0);
                spriteSfks.paint(g);
              }
              break;
            case 2:
              if (spriteButtons != null) {
                // The button sprite is centred horizontally on the element and shifted vertically
                // by BUTTONS_OFFSET_Y.
                spriteButtons.setPosition(current.getCenterX()-menuLabelWidth/2, current.getPositionY() + BUTTONS_OFFSET_Y[ResourceManager.currentRersolution]);
                spriteButtons.getPlayer().setAnimation(current.isSelected() ? 1 : 0);
                spriteButtons.paint(g);
              }
              break;
            default:
              break;
          }
        }
        current.paint(g);

      }
    }

    // draw level pack block counts and locks
    if (screenID == SCREEN_ID_LEVEL_PACKS) {
      for (i=0;i<levelPacksBlocks.length;i++) {
        ScreenElement current = screens[SCREEN_ID_LEVEL_PACKS][i+SCREEN_ELEMENT_ID_LEVEL_PACK_1];
        int posX,posU;
        int[] r = current.getPlayer().getCollisionRect(1);
        posX = current.getCenterX();
        posU = current.getPositionY();
        // Block counts sit at the pack's top plus the scaled top of collision rect 1; the middle
        // count is at the centre and the first and third counts are at minus and plus the scaled
        // horizontal offset.
        int pozituvu = (int) ((r[1] + MENU_BLOCKS_OFFSET_Y[ResourceManager.currentRersolution]) * Parameters.SETTINGS_SCALE);
        int pozituh = (int) ((MENU_BLOCKS_OFFSET_X[ResourceManager.currentRersolution]) * Parameters.SETTINGS_SCALE);
        menuFontMoves.paintString(g, "" + levelPacksBlocks[i][1], posX, posU+pozituvu, Graphics.BOTTOM|Graphics.LEFT, Parameters.SETTINGS_SCALE);
        menuFontMoves.paintString(g, "" + levelPacksBlocks[i][0], posX-pozituh, posU+pozituvu, Graphics.BOTTOM|Graphics.LEFT, Parameters.SETTINGS_SCALE);
        menuFontMoves.paintString(g, "" + levelPacksBlocks[i][2], posX+pozituh, posU+pozituvu, Graphics.BOTTOM|Graphics.LEFT, Parameters.SETTINGS_SCALE);

        // draw lock graphic over level packs which are not unlocked yet
        ScreenElement lock = screens[SCREEN_ID_LEVEL_PACKS][SCREEN_ELEMENT_ID_LOCKPAD];
        // get number of completed packs
        int comp = GameCanvas.getInstance().getNumberOfCompletedLevels()/Config.LEVELS_PER_PACK_NO;
        if (i > comp) {
          lock.paint(g, (int) (current.getPositionX()+LOCKPAD_OFFSET_X[ResourceManager.currentRersolution]*Parameters.SETTINGS_SCALE), (int) (current.getPositionY()+LOCKPAD_OFFSET_Y[ResourceManager.currentRersolution]*Parameters.SETTINGS_SCALE));
        }
      }
    }

    if (screenID == SCREEN_ID_LEVEL_SELECTING) {

      // draw level numbers and moves of reachable levels
      int xlevela, ylevela;
      for (i=0;i<5;i++) {
        for (int j=0;j<4;j++) {
          // The grid is indexed four per row, and k is the 0-based level within the pack.
          int k = i*4+j;
          ScreenElement current = screens[SCREEN_ID_LEVEL_SELECTING][SCREEN_ELEMENT_ID_LEVEL_ICON_1+k];
          // Only reached levels, every completed one plus the next, show their numbers.
          if (currentLevelPack*Config.LEVELS_PER_PACK_NO+k < GameCanvas.getInstance().getNumberOfCompletedLevels()+1) {
            xlevela = current.getCenterX();
            ylevela = current.getCenterY();

            menuFontNormal.paintString(g, "" + (k+1), xlevela, ylevela, Graphics.TOP|Graphics.LEFT, Parameters.SETTINGS_SCALE_LEVEL);
            // A level with Integer.MAX_VALUE moves shows no move count.
            if (levelMoves[k] < Integer.MAX_VALUE) {
              menuFontMoves.paintString(g, "" + levelMoves[k], xlevela, current.getBottom()+MENU_MOVES_OFFSET_Y[ResourceManager.currentRersolution], 12, Parameters.SETTINGS_SCALE_LEVEL);
            }

          }
        }
      }
    }

    paintMenuIcons(g);


  }

  private void paintMenuIcons(Graphics g) {
    if (spriteIconInfo == null) {
      return;
    }
  }

	/**
	 * Lays out five flags on screen 13: three across the middle at thirds of the width and two
	 * below, each centred on a border between thirds, then selects the active language. With
	 * canvasWidth 480 the top flags sit at X 80, 240 and 400 and the lower ones at 160 and 320.
	 */
	private void initializeLanguageSelectionScreen() {
		int w = canvasWidth / 3;
		for (int i = 0;i < 3;i++) {
			ScreenElement screenElement = ScreenElement.createImageScreenElement(
					Config.languagesFlagsCfg[i],
					w * i + w/2, canvasHeight/2, 20);
			screens[13][i + 63] = screenElement;			
		}
		for (int i = 3;i < 5;i++) {
			ScreenElement screenElement = ScreenElement.createImageScreenElement(
					Config.languagesFlagsCfg[i],
					(i - 3) * w + w, canvasHeight/2 + 3 * screens[13][63].getHeight()/2, 20);
			screens[13][i + 63] = screenElement;			
		}

		currentMenuItem = GameCanvas.getInstance().getActiveLanguage();
		screens[13][63 + GameCanvas.getInstance().getActiveLanguage()].setScale(Parameters.SETTINGS_SCALE);
	}
	
	/**
	 * Same flag layout on screen 14, plus the default background, the title and the shared back
	 * icon.
	 */
	private void initializeLanguageSelectionScreenInSettings() {
		addDefaultBackgroundAndTitle(SCREEN_ID_LANGUAGE_SELECTION_IN_SETTINGS);

		screens[14][62] = spriteIconBack;
		// Doubles the X of the shared back icon; the same object sits in several screens, so the
		// change applies to all of them.
		screens[14][62].setPositionX(screens[14][62].getPositionX() * 2);

		int w = canvasWidth / 3;
		for (int i = 0;i < 3;i++) {
			ScreenElement screenElement = ScreenElement.createImageScreenElement(
					Config.languagesFlagsCfg[i],
					w * i + w/2, canvasHeight/2, 20);
			screens[14][i + 63] = screenElement;			
		}
		for (int i = 3;i < 5;i++) {
			ScreenElement screenElement = ScreenElement.createImageScreenElement(
					Config.languagesFlagsCfg[i],
					(i - 3) * w + w, canvasHeight/2 + 3 * screens[14][63].getHeight()/2, 20);
			screens[14][i + 63] = screenElement;			
		}

		currentMenuItem = GameCanvas.getInstance().getActiveLanguage();
		screens[14][63 + GameCanvas.getInstance().getActiveLanguage()].setScale(Parameters.SETTINGS_SCALE);
	}

	/**
	 * The loading screen holds a scaled loading label in text slot 25 and the title image.
	 */
	private void initializeLoadingResourcesScreen() {
		ScreenElement screenElement = ScreenElement.createTextLabelScreenElement(getText(Parameters.TEXT_ID_LOADING), menuFontNormal,
				canvasWidth/2, canvasHeight / 2, 20, ScreenElement.TEXT_LABEL_SUBTYPE_NONE);
		screenElement.setScale(Parameters.SETTINGS_SCALE);

		addBackground(12, 171);
		addBackgroundTitle(12, 21, canvasWidth/2, 0, 36);
		screens[12][25] = screenElement;

	}
	/**
	 * Creates the button, soft key and icon elements and the gradients, then lays icons leftward
	 * along the bottom edge: settings one icon width plus margin left of the right column, info
	 * one more to the left, with Facebook and Twitter one row above them. The back icon takes the
	 * right column without the ICONS_OFFSET shift.
	 */
	private void initializeNewMenuSprites()
	{
		//button background sprite

		MSpriteData spriteButtonsData = ResourceManager.getInstance().getSprite(Parameters.RES_ID_SPRITE_BUTTONS_MENU);
		spriteButtons = ScreenElement.createSpriteScreenElement(spriteButtonsData, 0, 0, 0);
		spriteButtons.setScale(Parameters.SETTINGS_SCALE_MENU_BUTTONS);

		MSpriteData spriteSfksData = ResourceManager.getInstance().getSprite(Parameters.RES_ID_SPRITE_SFKS_MENU);
		spriteSfks = ScreenElement.createSpriteScreenElement(spriteSfksData, 0, 0, 0);
		// Sizes are read after creation so paintScreen can centre the soft key and button sprites
		// on elements.
		menuSfkWidth 	= spriteSfks.getWidth();
		menuSfkHeight 	= spriteSfks.getHeight();
		menuLabelWidth 	= spriteButtons.getWidth();
		menuLabelHeight = spriteButtons.getHeight();
		

		MSpriteData spriteMenuIconsData = ResourceManager.getInstance().getSprite(Parameters.RES_ID_SPRITE_ICONS_MENU);
		spriteIconInfo = ScreenElement.createSpriteScreenElement(spriteMenuIconsData, 0, 0, 0);
		spriteIconTW = ScreenElement.createImageScreenElement(Parameters.RES_ID_TW_OFF, 0, 0, 0);
		spriteIconFB = ScreenElement.createImageScreenElement(Parameters.RES_ID_FB_OFF, 0, 0, 0);
		//"Settings"
		spriteIconSettings = ScreenElement.createSpriteScreenElement(spriteMenuIconsData, 1, 0, 0);
		//"More games"
		spriteIconMoreGames = ScreenElement.createSpriteScreenElement(spriteMenuIconsData, 2, 0, 0);
		//"Back"
		spriteIconBack = ScreenElement.createSpriteScreenElement(spriteMenuIconsData, 3, 0, 0);

		final int ICONS_MARGIN = GameMenu.ICONS_MARGIN[ResourceManager.currentRersolution];
		int spriteWidth = spriteIconInfo.getWidth();
		int spriteHeight = spriteIconInfo.getHeight();

		int positionY = canvasHeight - spriteHeight - ICONS_MARGIN;

		int positionX = canvasWidth - spriteWidth - ICONS_MARGIN + ICONS_OFFSET[ResourceManager.currentRersolution];

		spriteIconMoreGames.setVisible(false);

		spriteIconTW.setPosition(positionX, positionY - spriteIconInfo.getHeight());

		// icons are laid out from right to left
		int x_offset = spriteWidth + ICONS_MARGIN;
		positionX -= x_offset;
		spriteIconSettings.setPosition(positionX, positionY);
		
		int ytemp = positionY - spriteIconInfo.getHeight();
		spriteIconFB.setPosition(positionX, ytemp);
		
		
		positionX -= x_offset;
		spriteIconInfo.setPosition(positionX, positionY);

		positionX = canvasWidth - spriteWidth - ICONS_MARGIN;
		spriteIconBack.setPosition(positionX, positionY);

		spriteIconFB.setPositionX(spriteIconInfo.getPositionX());
		spriteIconTW.setPositionX(spriteIconSettings.getPositionX());
		initializeGradients();
	}
	
	/**
	 * Creates one gradient per GRADIENT_ORIENTATION entry from the matching start and end colour
	 * indexes, so the three arrays must keep the same length.
	 */
	private void initializeGradients() {
		gradients = new Gradient[GRADIENT_ORIENTATION.length];
		for (int i = 0;i < gradients.length;i++) {
			gradients[i] = new Gradient(GRADIENT_ORIENTATION[i],
										GRADIENT_START_COLORS[i],
										GRADIENT_END_COLORS[i]);
		}
	}
	
	/**
	 * The sound question screen holds the question text in slot 25 and the title image.
	 */
	private void initializeSoundQuestionScreen() {
		ScreenElement screenElement = ScreenElement.createTextLabelScreenElement(getText(Parameters.TEXT_ID_PLAY_SOUND), menuFontNormal,
				canvasWidth/2, canvasHeight / 2, 20, ScreenElement.TEXT_LABEL_SUBTYPE_NONE);
		screenElement.setScale(Parameters.SETTINGS_SCALE);
		// add text to screens[11] (sound question screen)
		screens[11][25] = screenElement;

		// initialize softkeys
		addSoftkeys(11, 160, 9, 10);

		addBackground(11, 171);
		addBackgroundTitle(11, 21, canvasWidth/2, 0, 36);
	}

	/**
	 * The main menu gets four entries in slots 15 to 18 (play, settings, about and help) and then
	 * stacks them, centred vertically.
	 */
	private void initializeMainScreen() {
		addDefaultBackgroundAndTitle(SCREEN_ID_MAIN);

		addSoftkeys(0, 160, 11, 39);

		addMenuItem(0, 0);
		addMenuItem(0, 5);
		addMenuItem(0, 3);
		addMenuItem(0, 2);

		updateMenuItemsPosition(0, SETTINGS_DRAW_OFFSET_Y_MENU_MAIN_LIST[ResourceManager.currentRersolution]);
	}
	
	
	/**
	 * x is a 0-based level index across packs; reached levels (x <= completed count) get their
	 * block count, and the others keep the locked icon.
	 */
	private int getLevelIcon(int x) {
		int availableBlocks = LEVEL_ICON_LOCKED;

		// levels not yet reached keep the default icon
		if (x < GameCanvas.getInstance().getNumberOfCompletedLevels()+1) {
			availableBlocks = GameCanvas.getInstance().getBlocksNo(x);
		}
		return availableBlocks;
	}

	/**
	 * For each of the 20 grid cells of currentLevelPack, stores the level's moves for paintScreen
	 * and sets the icon animation from getLevelIcon.
	 */
	private void updateLevelIcons() {
		for (int y = 0; y < 5; y++)
			for (int x = 0; x < 4; x++) {
				int index = y*4 + x;
				currentLevelPack = Math.min(currentLevelPack, 4);
				levelMoves[index] = GameCanvas.getInstance().getMoves(currentLevelPack * Config.LEVELS_PER_PACK_NO + index);
				screens[SCREEN_ID_LEVEL_SELECTING][index + SCREEN_ELEMENT_ID_LEVEL_ICON_1].getPlayer().setAnimation(getLevelIcon(currentLevelPack * Config.LEVELS_PER_PACK_NO + index));
			}
	}
	
	/**
	 * Builds 20 icons on screen 20 in 4 columns by 5 rows, or 5 by 4 when currentScreenOrientation
	 * is 0, centred with marginXY between them; every cell's size is taken from the first icon
	 * after scaling.
	 */
	private void initializeLevelSelectingScreen()
	{
		addSoftkeys(20, 160, 11, 8);
		screens[20][62] = spriteIconBack;
		screens[20][62].setPositionX(screens[20][62].getPositionX() * 2);
		
		MSpriteData sprite = ResourceManager.getInstance().getSprite(Parameters.RES_ID_SPRITE_LEVEL_ICON_MENU);
		int marginXY = (int) (LEVEL_SELECTING_MARGIN_MULTIPLAYER[ResourceManager.currentRersolution] * 4 * Parameters.SETTINGS_SCALE_LEVEL);
		int numColumns = 4;
		
		int numRows = 5;

		if(GameCanvas.currentScreenOrientation == 0)
		{
			numColumns = 5;
			numRows = 4;
		}
		
        for (int yy = 0; yy < numRows; ++yy)
        {
            for (int xx = 0; xx < numColumns; ++xx)
            {
            	int index = yy*numColumns + xx;
         	   
            	float scale = Parameters.SETTINGS_SCALE_LEVEL;
                // add level background
                ScreenElement level = ScreenElement.createSpriteScreenElement(sprite, 0, 0, 0);
                level.setScale(scale);
                screens[20][index + 39] = level;

                int levelWidth = screens[20][39].getWidth();
                int levelHeight = screens[20][39].getHeight();
                // With icons 100 wide, a margin of 16 and 4 columns on a 480 canvas, x starts at
                // 240 - 464 / 2 = 8, becomes 16 after the half-margin, and each column adds 116.
                float x = canvasWidth/2 - ((levelWidth + marginXY) * numColumns)/2;
                float y = canvasHeight/2 - ((levelHeight + marginXY) * numRows)/2;


                x += marginXY / 2;
                y += (levelHeight + marginXY) * yy;
                x += (levelWidth + marginXY) * xx;
                
                level.setPosition((int)x, (int)y);
            }
        }
        updateLevelIcons();
	}
	
	/**
	 * Moves the focus within the pack's grid: left and right by one, up and down by a row of 5 or
	 * 4 depending on orientation. It moves only if the target stays in the pack and, going right
	 * or down, has been reached.
	 */
	private void selectNextLevel(int msg)
	{
		setLevelFocused(currentLevelNumber, false);
		switch (msg) {
		case MSG_ACTION_UP:
			// With 20 levels per pack and pack 0, up works from level 6 onward; in the 4-column
			// layout level 6 goes to 2.
			if (currentLevelNumber > currentLevelPack * Config.LEVELS_PER_PACK_NO + 4 + 1) {
				if (GameCanvas.currentScreenOrientation == 0)
					currentLevelNumber -= 5;
				else
					currentLevelNumber -= 4;
			}
			break;
		case MSG_ACTION_DOWN:
			if (currentLevelNumber < (currentLevelPack + 1) * Config.LEVELS_PER_PACK_NO - 4) {
				if (currentLevelNumber <= GameCanvas.getInstance().getNumberOfCompletedLevels() - 4) {
					if (GameCanvas.currentScreenOrientation == 0)
						currentLevelNumber += 5;
					else
						currentLevelNumber += 4;
				}
			}
			break;
		case MSG_ACTION_LEFT:
			if (currentLevelNumber > currentLevelPack * Config.LEVELS_PER_PACK_NO + 1) {
				currentLevelNumber--;
			}
			break;
		case MSG_ACTION_RIGHT:
			if (currentLevelNumber < (currentLevelPack + 1) * Config.LEVELS_PER_PACK_NO) {
				if (currentLevelNumber <= GameCanvas.getInstance().getNumberOfCompletedLevels()) {
					currentLevelNumber++;
				}
			}
			break;
		default:
			break;
		}
		setLevelFocused(currentLevelNumber, true);
	}
	
	/**
	 * Converts a 1-based level number to its icon slot and rescales that icon around its centre;
	 * level 23 in pack 1, with 20 per pack, is icon 2 in slot 41.
	 */
	private void setLevelFocused(int levelNo, boolean focused)
	{
		int id = levelNo - currentLevelPack * Config.LEVELS_PER_PACK_NO -1;
		ScreenElement el = screens[SCREEN_ID_LEVEL_SELECTING][id+SCREEN_ELEMENT_ID_LEVEL_ICON_1];
		rescaleScreenElement(el, focused ? Parameters.SETTINGS_SCALE_LEVEL_FOCUSED : Parameters.SETTINGS_SCALE_LEVEL);
	}
	
	/**
	 * Keeps the element's centre in place while its scale changes, by shifting its position by
	 * half the size change; a width going from 100 to 120 moves X left by 10.
	 */
	private void rescaleScreenElement(ScreenElement el, float scale)
	{
		final int kX = el.getPositionX();
		final int kY = el.getPositionY();
		final int oldWidth = el.getWidth();
		final int oldHeight = el.getHeight();
		el.setScale(scale);
		final int newWidth = el.getWidth();
		final int newHeight = el.getHeight();
		el.setPosition(kX - (newWidth - oldWidth)/2, kY - (newHeight - oldHeight)/2);
	}

	/**
	 * Builds five clouds on screen 1 from sprite frames activeLanguage * 5 + pack, laid out from
	 * the centre with the same spacing the MSG_UPDATE slide uses, plus the lock sprite in slot 71.
	 * It then sets currentLevelPack to completed levels / LEVELS_PER_PACK_NO, so 25 completed with
	 * 20 per pack gives pack 1.
	 */
	private void initializeLevelPacksScreen() {
		addSoftkeys(1, 160, 11, 8);
		screens[1][62] = spriteIconBack;
		screens[1][62].setPositionX(screens[1][62].getPositionX() * 2);

		MSpriteData sprite = ResourceManager.getInstance().getSprite(Parameters.RES_ID_SPRITE_LEVEL_PACKS_MENU);

		for (int i = 0;i < sprite.roundedRectangleClipPool.length;i++) {
			Log.d("imageclipPool", "image clip coord: i= " + i + " value=" + sprite.roundedRectangleClipPool[i]);
		}

		screens[1][71] = ScreenElement.createSpriteScreenElement(sprite, 25, 0, 0);
		
		screens[1][71].setScale(Parameters.SETTINGS_SCALE);

		for (int i = 0;i < Config.LEVEL_PACKS_NO;i++) {
			ScreenElement screenElement = ScreenElement.createSpriteScreenElement(
					sprite,
					GameCanvas.getInstance().getActiveLanguage() * 5 + i,
					0, 0);
			screens[1][i + 34] = screenElement;
			int w = screenElement.getWidth();
			int h = screenElement.getHeight();
			
			int x = canvasWidth/2 - w/2;
			int y = canvasHeight/2 - h/2;
			
			x += (canvasWidth/MENU_LEVEL_PACK_MARGIN_DIVIDER[ResourceManager.currentRersolution] + w) * i;
			y += LEVEL_PACKS_OFFSET_Y[ResourceManager.currentRersolution];
			
			screenElement.setPosition(x, y);
			screenElement.setScale(Parameters.SETTINGS_SCALE);
		}

		currentLevelPack = GameCanvas.getInstance().getNumberOfCompletedLevels() / Config.LEVELS_PER_PACK_NO;
	}
	
	/**
	 * The info screen lists help and about and carries the shared back icon.
	 */
	private void initializeInfoScreen() {
		addDefaultBackgroundAndTitle(SCREEN_ID_INFO);
		addMenuItem(21, 2);
		addMenuItem(21, 3);
		screens[21][62] = spriteIconBack;
		screens[21][62].setPositionX(screens[21][62].getPositionX() * 2);
		
		this.currentPositionOffsetY = 10;
		updateMenuItemsPosition(21, 10);
	}
	
	/**
	 * The settings screen holds audio (labelled from the current audio state), reset game and
	 * language in slots 15 to 17.
	 */
	private void initializeSettingsScreen() {
		addDefaultBackgroundAndTitle(SCREEN_ID_SETTINGS);
		addSoftkeys(4, 160, 11, 8);

		screens[4][62] = spriteIconBack;
		screens[4][62].setPositionX(screens[4][62].getPositionX() * 2);
		
		addMenuItem(4, 9, getCurrentAutdioSettingsString());
		addMenuItem(4, 11);
		addMenuItem(4, 14);


		updateMenuItemsPosition(4, SETTINGS_DRAW_OFFSET_Y_MENU_SETTINGS_LIST[ResourceManager.currentRersolution]);
	}

	private void initializeCommunityScreen()
	{
		addDefaultBackgroundAndTitle(SCREEN_ID_COMMUNITY);
		addSoftkeys(22, 160, 11, 8);

		screens[22][62] = spriteIconBack;

		addMenuItem(22, 21);

		updateMenuItemsPosition(22, SETTINGS_DRAW_OFFSET_Y_MENU_SETTINGS_LIST[ResourceManager.currentRersolution]);
	}
	

	/**
	 * Puts one '_' label per name position from slot 29, centred as a row; the up and down arrows
	 * go above and below the first position, the left and right arrows beside the row, and the
	 * invalid-name text hidden in slot 25.
	 */
	private void initializeEnteringHiscoreScreen() {
		addDefaultBackgroundAndTitle(SCREEN_ID_ENTERING_HISCORE);
		addSoftkeys(5, 160, 11, 12);

		MSpriteData sprite = ResourceManager.getInstance().getSprite(Parameters.RES_ID_SPRITE_HISCORE_ARROWS);

		String[] invalidNameText = Utils.splitTextToLines(GameCanvas.getInstance().getText(Parameters.TEXT_ID_INVALID_INPUT_NAME) , canvasWidth - 20, menuFontSelected);

		// With width 480, a character width of 24 and 5 positions, the row starts at x = (480 -
		// 120) / 2 = 180.
		int x = (canvasWidth - (Config.HIGHSCORE_NAME_CHARACTER_WIDTH * Config.HIGHSCORE_NAME_NUM_CHARACTERS)) / 2;
		int y = canvasHeight/2;

		for (int i = 0;i < Config.HIGHSCORE_NAME_NUM_CHARACTERS;i++) {
			ScreenElement screenElement = ScreenElement.createTextLabelScreenElement("_", menuFontNormal,
					x + Config.HIGHSCORE_NAME_CHARACTER_WIDTH * i, y, 20, ScreenElement.TEXT_LABEL_SUBTYPE_NONE);
			
			screens[5][i + 29] = screenElement;
		}

		ScreenElement scrollUp = ScreenElement.createSpriteScreenElement(sprite, 2, x, y - 30);
		ScreenElement scrollDown = ScreenElement.createSpriteScreenElement(sprite, 3, x, y + 30);
		ScreenElement scrollLeft = ScreenElement.createSpriteScreenElement(sprite, 0, x - 30, y);
		ScreenElement scrollRight = ScreenElement.createSpriteScreenElement(sprite, 1, x + 96 + 30, y);


		screens[5][11] = scrollUp;
		screens[5][12] = scrollDown;
		screens[5][13] = scrollLeft;
		screens[5][14] = scrollRight;
		
		screens[5][25] = ScreenElement.createTextScreenElement(invalidNameText, menuFontSelected, canvasWidth/2, 320, 36);
		screens[5][25].setVisible(false);
	}

	/**
	 * The help popup uses the TEXT_ID_HELP_TEXT_PLAY text when GameCanvas.isGS is set, and is
	 * shifted from the centre by HELP_OFFSET_X.
	 */
	private void initializeHelpScreen() {
		addSoftkeys(2, 160, -1, 8);

		screens[2][62] = spriteIconBack;
		screens[2][62].setPositionX(screens[2][62].getPositionX() * 2);
		
		int w = HELP_ABOUT_WIDTH[ResourceManager.currentRersolution];
		int h = HELP_ABOUT_HEIGHT[ResourceManager.currentRersolution];
		int y = canvasHeight / 2 - h/2;

		String text = GameCanvas.getInstance().getText(Parameters.TEXT_ID_HELP_TEXT);
		if(GameCanvas.isGS){
			text = GameCanvas.getInstance().getText(Parameters.TEXT_ID_HELP_TEXT_PLAY);
		}
		
		screens[2][28] = ScreenElement.createPopupWindowScreenElement(
				text ,
				canvasWidth/2 - w/2 + HELP_OFFSET_X[ResourceManager.currentRersolution], y, w, h);
		screens[2][28].setScale(Parameters.SETTINGS_SCALE);
	}
	
	private void initializeAboutScreen() {
		addSoftkeys(3, 160, -1, 8);
		
		int w = HELP_ABOUT_WIDTH[ResourceManager.currentRersolution];
		int h = HELP_ABOUT_HEIGHT[ResourceManager.currentRersolution];
		int y = canvasHeight / 2 - h/2;

		screens[3][28] = ScreenElement.createPopupWindowScreenElement(
				GameCanvas.getInstance().getText(Parameters.TEXT_ID_ABOUT_CONTENT) ,
				canvasWidth/2 - w/2 + HELP_OFFSET_X[ResourceManager.currentRersolution], y, w, h);
		screens[3][28].setScale(Parameters.SETTINGS_SCALE);
		
		screens[3][62] = spriteIconBack;
		screens[3][62].setPositionX(screens[3][62].getPositionX() * 2);
		
	}

	private void initializeHighscoresScreen() {
	}

	private void initializeStatisticsScreen() {
	}

	/**
	 * Puts Yes and No in slots 15 and 16 and the question text in slot 25. On resolutions 0 and 3
	 * the buttons are stacked below the text; otherwise they sit side by side.
	 */
	private void initializeQuestionScreen() {
		addDefaultBackgroundAndTitle(SCREEN_ID_QUESTION);
		addSoftkeys(8, 160, 9, 10);
		
		addMenuItem(8, 18);
		addMenuItem(8, 19);
		screens[8][25] = ScreenElement.createTextScreenElement(new String[]{""}, menuFontNormal,
				canvasWidth/2, canvasHeight / 2, 36);
		screens[8][25].setScale(Parameters.SETTINGS_SCALE);
		int w;
		if(ResourceManager.currentRersolution == 0 || ResourceManager.currentRersolution == 3){
			
			//position yes and no field under the text
			w = canvasWidth / 2;
			screens[8][15].setPosition(w, canvasHeight / 2 + SETTINGS_DRAW_OFFSET_Y_QUESTION[ResourceManager.currentRersolution]);
			// No sits 1.2 button heights below Yes on resolution 0 and 1.1 on resolution 3.
			if(ResourceManager.currentRersolution == 0)
				screens[8][16].setPosition(w, canvasHeight / 2 + SETTINGS_DRAW_OFFSET_Y_QUESTION[ResourceManager.currentRersolution] + screens[8][15].getHeight() * 120 / 100);
			else
				screens[8][16].setPosition(w, canvasHeight / 2 + SETTINGS_DRAW_OFFSET_Y_QUESTION[ResourceManager.currentRersolution] + screens[8][15].getHeight() * 110 / 100);
		}else{
			w = canvasWidth / 2 - screens[8][15].getWidth()/2;
			screens[8][15].setPosition(w, canvasHeight / 2 + SETTINGS_DRAW_OFFSET_Y_QUESTION[ResourceManager.currentRersolution]);
			w = canvasWidth / 2 + screens[8][15].getWidth()/2;
			screens[8][16].setPosition(w, canvasHeight / 2 + SETTINGS_DRAW_OFFSET_Y_QUESTION[ResourceManager.currentRersolution]);
		}

	}

	/**
	 * The GMG screen holds a full-screen solid element in slot 0, arrows in slots 13 and 14 with
	 * the left one hidden at first, and the title text in slot 25.
	 */
	private void initializeGMGScreen() {
		String[] defaultTitle = { "" };
		MSpriteData arrowsSpriteData = ResourceManager.getInstance().getSprite(Parameters.RES_ID_SPRITE_HISCORE_ARROWS);
		addSoftkeys(9, 160, 44, 8);
		screens[9][62] = spriteIconBack;
		screens[9][0] = ScreenElement.createSolidColorScreenElement(0, 0, 0,
				canvasWidth, canvasHeight, 96);
		screens[9][13] = ScreenElement.createSpriteScreenElement(
				arrowsSpriteData, 0, 25, menuFontNormal.getFontSize() * 3 / 2);
		screens[9][14] = ScreenElement.createSpriteScreenElement(
				arrowsSpriteData, 1, canvasWidth - 25,
				menuFontNormal.getFontSize() * 3 / 2);
		screens[9][25] = ScreenElement.createTextScreenElement(defaultTitle,
				menuFontNormal, canvasWidth / 2,
				SETTINGS_DRAW_MARGIN_IGA_TITLE[ResourceManager.currentRersolution],
				36);
		screens[9][13].setVisible(false);
	}

	private void initializeGmgStaticScreen() {
		gmgUrlTextChunkId = -1;
		String[] defaultTitle = { "" };
		addSoftkeys(17, 160, -1, 8);
		screens[17][25] = ScreenElement.createTextScreenElement(defaultTitle,
				menuFontNormal, canvasWidth / 2, 25, 36);
	}

	private void initializeIntroPortraitModeInfoScreen() {
		String[] defaultTitle = Utils.splitTextToLines(
				"This game is designed to work in portrait mode only",
				canvasWidth, menuFontNormal);
		screens[19][0] = ScreenElement.createSolidColorScreenElement(16777215,
				0, 0, canvasWidth, canvasHeight, 96);
		screens[19][25] = ScreenElement.createTextScreenElement(defaultTitle,
				menuFontNormal, canvasWidth / 2, canvasHeight / 2, 20);
	}

	/**
	 * Reads the language's GMG config, where groups of three param=value lines fill the item
	 * arrays. At end of file it loads each image, records the widest width, spaces the items like
	 * the level packs and selects the first; fewer than two items hides the arrows. Any exception
	 * is printed and leaves whatever had been filled.
	 */
	private void loadGmgConfig() {
		gmgOperatorItemIndex = -1;
		gmgNumItems = 0;
		gmgX = new int[10];
		gmgImage = new Image[10];
		gmgUrls = new String[10];
		gmgTexts = new String[10];
		gmgImageNames = new String[10];
		String languageShortName = GameCanvas.getInstance()
				.getActiveLanguageShortName();
		try {
			String configFilePath = new StringBuilder(
					String.valueOf(GMG_HOME[ResourceManager.currentRersolution]))
					.append(GMG_CONFIG_NAME).append("_")
					.append(languageShortName).append(GMG_CONFIG_EXTENSION).toString();
			try (InputStreamReader reader = new InputStreamReader(getClass()
					.getResourceAsStream(configFilePath), "UTF-8")) {
				while (true) {
					String line = Utils.readLine(reader);
					int i;
					if (line == null) {
						if (gmgNumItems < 2) {
							screens[SCREEN_ID_GMG][SCREEN_ELEMENT_ID_LEFT].setVisible(false);
							screens[SCREEN_ID_GMG][SCREEN_ELEMENT_ID_RIGHT].setVisible(false);
						}
						for (i = 0; i < gmgNumItems; i++) {
							String itemImagePath = new StringBuilder(
									String.valueOf(GMG_HOME[ResourceManager.currentRersolution]))
									.append(gmgImageNames[i]).toString();
							System.out.println("itemImagePath =" + itemImagePath);
							gmgImage[i] = Image.createImage(itemImagePath);
							// gmgMaxWidth is only ever raised here, so it keeps the widest width
							// seen by any load.
							if (gmgImage[i].getWidth() > gmgMaxWidth) {
								gmgMaxWidth = gmgImage[i].getWidth();
							}
						}
						for (i = 0; i < gmgNumItems; i++) {
							int x = canvasWidth / 2 - gmgMaxWidth / 2;
							x += (gmgMaxWidth + canvasWidth
									/ MENU_LEVEL_PACK_MARGIN_DIVIDER[ResourceManager.currentRersolution])
									* i;
							gmgX[i] = x;
						}
						gmgCurrentItem = 0;
						screens[SCREEN_ID_GMG][SCREEN_ELEMENT_ID_ICON_BACK].setVisible(true);
						selectIgaItem(gmgCurrentItem);
						return;
					}
					// each item is described by three consecutive lines
					if (line.length() > 0) {
						parseGmgConfigLine(line);
						for (i = 1; i < GMG_NUM_PARAMETERS; i++) {
							String line1 = Utils.readLine(reader);
							parseGmgConfigLine(line1);
						}
						gmgNumItems++;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Splits the line at the first '='; image, text and URL values go to the entry at gmgNumItems,
	 * the item still being read, and app and operator params share the same arrays.
	 */
	private void parseGmgConfigLine(String line) {
		// lines have the form param=value
		int separatorIndex = line.indexOf(GMG_SEPARATOR);
		String param = line.substring(0, separatorIndex);
		String value = line.substring(separatorIndex + 1);
		if (!param.equals(GMG_PARAM_APP_IMAGE) && !param.equals(GMG_PARAM_OPERATOR_IMAGE)) {
			if (!param.equals(GMG_PARAM_APP_TEXT) && !param.equals(GMG_PARAM_OPERATOR_TEXT)) {
				if (param.equals(GMG_PARAM_APP_URL) || param.equals(GMG_PARAM_OPERATOR_URL)) {
					gmgUrls[gmgNumItems] = value;
				}
			} else {
				gmgTexts[gmgNumItems] = value;
			}
		} else {
			gmgImageNames[gmgNumItems] = value;
		}
		if (line.indexOf(GMG_OPERATOR_ITEM_PATTERN) >= 0) {
			gmgOperatorItemIndex = gmgNumItems;
		}
	}

	/**
	 * The intro background comes from Config.introCfg[currentIntroImage], centred and scaled, and
	 * the title is added but hidden.
	 */
	private void initializeIntroScreen() {
		screens[10][0] = ScreenElement.createImageScreenElement(
				Config.introCfg[currentIntroImage], canvasWidth / 2,
				canvasHeight / 2, 20);
		screens[10][0].setScale(Parameters.SETTINGS_SCALE);
		addBackgroundTitle(10, 21, canvasWidth / 2
				- TITLE_OFFSET_X[ResourceManager.currentRersolution], 0, 36);
		screens[10][8].setVisible(false);
	}

	private void initializeLevelFinishMessageScreen() {
		addSoftkeys(15, 160, 11, -1);
	}

	private void addBackground(int screenId, int backgroundImageResId) {
	}

	/**
	 * The title always goes in slot 8 of the screen, scaled for the HUD, at x shifted by
	 * TITLE_OFFSET_X.
	 */
	private void addBackgroundTitle(int screenId, int titleImageId, int x,
			int y, int anchor) {
		screens[screenId][8] = ScreenElement.createImageScreenElement(
				titleImageId, TITLE_OFFSET_X[ResourceManager.currentRersolution]
						+ x, y, anchor);
		screens[screenId][8].setScale(Parameters.SETTINGS_SCALE_HUD);
	}

	/**
	 * Picks the orientation table, then reads seven values for the current resolution; resolution
	 * 2 reads indexes 14 to 20. The result has room for nine values, so the last two stay 0.
	 */
	private int[] getNewMenuParams(int menuItem) {
		int[] result = new int[9];
		int index = getScreenOrientationIndex();
		result[MENU_PARAM_X] = NEW_MENU_OFFSETS[menuItem][index][ResourceManager.currentRersolution * MENU_PARAM_NO];
		result[MENU_PARAM_Y] = NEW_MENU_OFFSETS[menuItem][index][ResourceManager.currentRersolution * MENU_PARAM_NO + MENU_PARAM_Y];
		result[MENU_PARAM_START_X] = NEW_MENU_OFFSETS[menuItem][index][ResourceManager.currentRersolution * MENU_PARAM_NO + MENU_PARAM_START_X];
		result[MENU_PARAM_START_Y] = NEW_MENU_OFFSETS[menuItem][index][ResourceManager.currentRersolution * MENU_PARAM_NO + MENU_PARAM_START_Y];
		result[MENU_PARAM_DX] = NEW_MENU_OFFSETS[menuItem][index][ResourceManager.currentRersolution * MENU_PARAM_NO + MENU_PARAM_DX];
		result[MENU_PARAM_DY] = NEW_MENU_OFFSETS[menuItem][index][ResourceManager.currentRersolution * MENU_PARAM_NO + MENU_PARAM_DY];
		result[MENU_PARAM_DELAY] = NEW_MENU_OFFSETS[menuItem][index][ResourceManager.currentRersolution * MENU_PARAM_NO + MENU_PARAM_DELAY];
		return result;
	}

	/**
	 * Table 0 is used when currentScreenOrientation is 1, and table 1 otherwise.
	 */
	private static int getScreenOrientationIndex() {
		return GameCanvas.currentScreenOrientation == 1 ? 0 : 1;
	}

	/**
	 * Creates the four clouds from their offset tables, the platform at the bottom (centred when
	 * orientation is 1, otherwise at the table's X), then the stones and light relative to the
	 * platform, and finally sets the cloud images for the current pack.
	 */
	private void addNewMenuElements() {
		int[] offsets = getNewMenuParams(0);
		newMenuItems[0] = ScreenElement.createImageScreenElement(Parameters.RES_ID_IMAGE_CLOUD_MENU_1,
				offsets[0], offsets[1], 96, 1, 1, offsets[4], offsets[5],
				offsets[2], offsets[3], offsets[6]);
		offsets = getNewMenuParams(1);
		newMenuItems[1] = ScreenElement.createImageScreenElement(Parameters.RES_ID_IMAGE_CLOUD_MENU_2,
				offsets[0], offsets[1], 96, 1, 1, offsets[4], offsets[5],
				offsets[2], offsets[3], offsets[6]);
		offsets = getNewMenuParams(2);
		newMenuItems[2] = ScreenElement.createImageScreenElement(Parameters.RES_ID_IMAGE_CLOUD_MENU_3,
				offsets[0], offsets[1], 96, 1, 1, offsets[4], offsets[5],
				offsets[2], offsets[3], offsets[6]);
		offsets = getNewMenuParams(3);
		newMenuItems[3] = ScreenElement.createImageScreenElement(Parameters.RES_ID_IMAGE_CLOUD_MENU_4,
				offsets[0], offsets[1], 96, 1, 1, offsets[4], offsets[5],
				offsets[2], offsets[3], offsets[6]);
		offsets = getNewMenuParams(5);
		if (GameCanvas.currentScreenOrientation == 1) {
			newMenuItems[5] = ScreenElement.createImageScreenElement(Parameters.RES_ID_IMAGE_PLATFORM_MENU,
					canvasWidth / 2, canvasHeight, 12, 1, 1, offsets[4],
					offsets[5], offsets[2], offsets[3], offsets[6]);
		} else {
			newMenuItems[5] = ScreenElement.createImageScreenElement(Parameters.RES_ID_IMAGE_PLATFORM_MENU,
					offsets[0], canvasHeight, 72, 1, 1, offsets[4], offsets[5],
					offsets[2], offsets[3], offsets[6]);
		}
		// The stones and light are placed from the platform's width and X, so the platform has to
		// be created before them.
		int platformWidth = newMenuItems[5].getWidth();
		offsets = getNewMenuParams(4);
		if (GameCanvas.currentScreenOrientation == 1) {
			offsets[0] = canvasWidth / 2;
			offsets[1] = canvasHeight + offsets[1];
		} else {
			offsets[0] = platformWidth / 2 + newMenuItems[5].getPositionX();
			offsets[1] = canvasHeight + offsets[1];
		}
		MSpriteData stonesSpriteData = ResourceManager.getInstance().getSprite(Parameters.RES_ID_SPRITE_STONES_MENU);
		newMenuItems[4] = ScreenElement.createSpriteScreenElement(
				stonesSpriteData, 0, offsets[0], offsets[1]);
		offsets = getNewMenuParams(6);
		MSpriteData lightSpriteData = ResourceManager.getInstance().getSprite(Parameters.RES_ID_SPRITE_LIGHT_MENU);
		if (GameCanvas.currentScreenOrientation == 1) {
			offsets[0] = canvasWidth / 2 + offsets[0];
			offsets[1] = canvasHeight + offsets[1];
		} else {
			offsets[0] = platformWidth / 2 + offsets[0]
					+ newMenuItems[5].getPositionX();
			offsets[1] = canvasHeight + offsets[1];
		}
		newMenuItems[6] = ScreenElement.createSpriteScreenElement(
				lightSpriteData, 0, offsets[0], offsets[1]);
		updateClouds();
	}

	/**
	 * Every call creates the shared background elements in newMenuItems again; the title is
	 * centred when orientation is 1 and placed at x 0 otherwise.
	 */
	private void addDefaultBackgroundAndTitle(int screenId) {
		addBackground(screenId, 171);
		addNewMenuElements();
		int x = 0;
		int anchor = 96;
		if (GameCanvas.currentScreenOrientation == 1) {
			x = canvasWidth / 2;
			anchor = 36;
		}
		addBackgroundTitle(screenId, 21, x, 0, anchor);
	}

	private void addSoftkeys(int screenId, int textsResId, int lskTextId,
			int rskTextId) {
	}

	/**
	 * Puts an entry with the given label into the first empty slot from 15 to 24; if all ten are
	 * filled, the call adds nothing. The entry is sized to the button sprite and scaled.
	 */
	private void addMenuItem(int screenId, int menuItemId, String menuItemText) {
		// menu items occupy the first free slot between 15 and 24
		int i = 15;
		while (i <= 24) {
			if (screens[screenId][i] != null) {
				i++;
				continue;
			}
			int x = canvasWidth / 2;
			x += spriteButtons.getWidth() / 2;
			screens[screenId][i] = ScreenElement.createTextLabelScreenElement(
					menuItemText, menuFontNormal, x, 0, 36, ScreenElement.TEXT_LABEL_SUBTYPE_MENUITEM);
			screens[screenId][i].setId(menuItemId);
			screens[screenId][i].setNewDimension(spriteButtons.getWidth(),
					spriteButtons.getHeight(),
					BUTTONS_OFFSET_Y[ResourceManager.currentRersolution]);
			screens[screenId][i].setScale(Parameters.SETTINGS_SCALE);
			break;
		}
	}

	/**
	 * Same as the other overload, with the label looked up through
	 * menuItemsToTextMapping[menuItemId].
	 */
	private void addMenuItem(int screenId, int menuItemId) {
		String menuItemText = GameCanvas.getInstance().getText(
				menuItemsToTextMapping[menuItemId]);
		int i = 15;
		while (i <= 24) {
			if (screens[screenId][i] != null) {
				i++;
				continue;
			}
			int x = canvasWidth / 2;
			x += spriteButtons.getWidth() / 2;
			screens[screenId][i] = ScreenElement.createTextLabelScreenElement(
					menuItemText, menuFontNormal, x, 0, 36, ScreenElement.TEXT_LABEL_SUBTYPE_MENUITEM);
			screens[screenId][i].setId(menuItemId);
			screens[screenId][i].setNewDimension(spriteButtons.getWidth(),
					spriteButtons.getHeight(),
					BUTTONS_OFFSET_Y[ResourceManager.currentRersolution]);
			screens[screenId][i].setScale(Parameters.SETTINGS_SCALE);
			break;
		}
	}

	/**
	 * Centres the entry stack vertically, shifts it by positionOffsetY, then places entries
	 * downward spaced by button height + 8 + MENU_ITEMS_MARGIN; with a height of 60 on resolution
	 * 1 each entry sits 60 below the previous one.
	 */
	private void updateMenuItemsPosition(int screenId, int positionOffsetY) {
		int numMenuItems = 0;
		int i;
		for (i = 15; i <= 24; i++) {
			numMenuItems++;
			if (screens[screenId][i] == null) {
				break;
			}
		}
		int menuItemHeight = spriteButtons.getHeight();
		int menuItemsTotalHeight = numMenuItems * menuItemHeight
				+ (numMenuItems - 1) * 8;
		int paintY = (canvasHeight - menuItemsTotalHeight) / 2
				+ positionOffsetY;
		for (i = 15; i <= 24 && screens[screenId][i] != null; i++) {
			screens[screenId][i].setPositionY(paintY);
			paintY += menuItemHeight + 8;
			paintY += MENU_ITEMS_MARGIN[ResourceManager.currentRersolution];
		}
	}

	/**
	 * Makes a screen current and resets the selection to entry 0 after counting its entries and
	 * flags; the flag count starts only if slot 63 is filled, so screens without flags count
	 * entries alone.
	 */
	private void setCurrentScreenId(int currentScreenId) {
		this.currentScreenId = currentScreenId;
		numCurrentMenuItems = 0;
		currentMenuItem = 0;
		int i;
		for (i = 15; i <= 24 && screens[currentScreenId][i] != null; i++) {
			numCurrentMenuItems++;
		}
		for (i = 63; i <= 67 && screens[currentScreenId][i] != null; i++) {
			numCurrentMenuItems++;
		}
		selectMenuItem(currentMenuItem);
	}

	/**
	 * The id of the selected menu entry (element 15 on), or -1 (no entry) after a touch confirmed
	 * one, until an entry is selected again.
	 */
	private int getCurrentMenuItemId() {
		if (currentMenuItem < 0) {
			return -1;
		}
		return screens[currentScreenId][currentMenuItem + 15].getId();
	}

	public BitmapFont getNormalBitmapFont() {
		return menuFontNormal;
	}

	public int getState() {
		return currentState;
	}

	/**
	 * Sets the four cloud images from CLOUDS_IDS for currentLevelPack; it runs after each pack
	 * change so the backdrop matches the pack.
	 */
	private void updateClouds() {
		newMenuItems[0].setImage(CLOUDS_IDS[currentLevelPack][0]);
		newMenuItems[1].setImage(CLOUDS_IDS[currentLevelPack][1]);
		newMenuItems[2].setImage(CLOUDS_IDS[currentLevelPack][2]);
		newMenuItems[3].setImage(CLOUDS_IDS[currentLevelPack][3]);
	}

	/**
	 * Fills three counts per pack from GameCanvas.getSortedBlocksNoForLevelPack(pack, j) for
	 * paintScreen to draw.
	 */
	private void updateLevelPackBlocks() {
		for (int i = 0; i < levelPacksBlocks.length; i++) {
			for (int j = 0; j < levelPacksBlocks[i].length; j++) {
				levelPacksBlocks[i][j] = GameCanvas.getInstance()
						.getSortedBlocksNoForLevelPack(i, j);
			}
		}
	}

	/**
	 * Shows an arrow only where another item exists on that side, and slides each item 40 pixels
	 * per call toward its carousel slot, clamped at the target, using the pack screen's spacing.
	 */
	private void updateGmg() {
		screens[SCREEN_ID_GMG][SCREEN_ELEMENT_ID_ICON_BACK].setVisible(true);
		if (gmgCurrentItem == 0) {
			screens[SCREEN_ID_GMG][SCREEN_ELEMENT_ID_LEFT].setVisible(false);
		} else {
			screens[SCREEN_ID_GMG][SCREEN_ELEMENT_ID_LEFT].setVisible(true);
		}
		if (gmgCurrentItem == gmgNumItems - 1) {
			screens[SCREEN_ID_GMG][SCREEN_ELEMENT_ID_RIGHT].setVisible(false);
		} else {
			screens[SCREEN_ID_GMG][SCREEN_ELEMENT_ID_RIGHT].setVisible(true);
		}
		// slide every item towards its target position, 40 pixels per step
		for (int i = 0; i < gmgNumItems; i++) {
			int x = gmgX[i];
			int w = gmgMaxWidth;
			int destination = canvasWidth / 2 - w / 2;
			destination += (canvasWidth
					/ MENU_LEVEL_PACK_MARGIN_DIVIDER[ResourceManager.currentRersolution] + w)
					* i;
			destination -= gmgCurrentItem
					* (canvasWidth
							/ MENU_LEVEL_PACK_MARGIN_DIVIDER[ResourceManager.currentRersolution] + w);
			if (x < destination) {
				x += 40;
				if (x > destination) {
					x = destination;
				}
			}
			if (x > destination) {
				x -= 40;
				if (x < destination) {
					x = destination;
				}
			}
			gmgX[i] = x;
		}
	}

	/**
	 * Draws each image at its sliding X plus half of gmgMaxWidth, at mid-height, with the clip
	 * reset to the whole canvas.
	 */
	private void paintGmg(Graphics g) {
		g.setClip(0, 0, canvasWidth, canvasHeight);
		for (int i = 0; i < gmgNumItems; i++) {
			g.drawImage(gmgImage[i], gmgX[i] + gmgMaxWidth / 2, canvasHeight
					/ 2, 20);
		}
	}

	/**
	 * Drops the image references and requests garbage collection; the arrays themselves stay
	 * allocated.
	 */
	private void cleanGMG() {
		if (gmgImage != null) {
			for (int i = 0; i < gmgImage.length; i++) {
				gmgImage[i] = null;
			}
			System.gc();
		}
	}

	/**
	 * Rebuilds all screens only when the size actually changes, since layout is computed from
	 * canvasWidth and canvasHeight when the screens are built.
	 */
	public void setNewDimenssion(int w, int h) {
		int oldCanvasWidth = canvasWidth;
		int oldCanvasHeight = canvasHeight;
		canvasWidth = w;
		canvasHeight = h;
		if (oldCanvasWidth != w || oldCanvasHeight != h) {
			rebuildScreens();
		}
	}

	/**
	 * Plays the same block-switch effect whatever id is passed.
	 */
	public static void clickSound(int id) {
		GameCanvas.getInstance().notifyPlaySfx(Parameters.RES_ID_AUDIO_SFX_BLOCK_SWITCH);
	}

}
