/*
 * Runs the pause overlay shown over gameplay as a message-driven state machine. Callers feed
 * messages through processMessage, either directly, from update() each frame, or from the notify
 * methods, and processState dispatches them by currentState. Screens are rows of ScreenElement
 * slots built by initializeScreens, and each slot index doubles as a touch-region id, so input
 * tests map straight to buttons and menu items. Most moves between visible screens pass through
 * the hide and show animation states, which slide elements between positions captured by
 * initializeAnimator and then switch to a stored target state. Choices are reported back to the
 * GameCanvas and Puzzle singletons, and paint draws whichever row currentScreenId names.
 */
package com.garsazo.puzzle_f2p;

import android.view.View;

import com.garsazo.puzzle2.gamestick.premium.R;

/**
 * Holds its own layout and selection state per instance, but the canvas size is static, so every
 * instance shares the dimensions last set by the constructor or setNewDimenssion.
 */
public class IngameMenu
{
	/**
	 * Logical menu item ids. Each one indexes menuItemsToTextMapping and is stored on its element
	 * with setId, so getCurrentMenuItemId returns one of these rather than a slot position.
	 * Example: the in-game screen puts EXIT in its fourth slot, yet confirming that slot yields
	 * 19.
	 */
	private final static int MENU_ITEM_ID_PLAY = 0;
	private final static int MENU_ITEM_ID_RANDOM_GAME = 1;
	private final static int MENU_ITEM_ID_HELP = 2;
	private final static int MENU_ITEM_ID_ABOUT = 3;
	private final static int MENU_ITEM_ID_HISCORES = 4;
	private final static int MENU_ITEM_ID_SETTINGS = 5;
	private final static int MENU_ITEM_ID_RESUME = 6;
	private final static int MENU_ITEM_ID_RESET_LEVEL = 7;
	private final static int MENU_ITEM_ID_LEVEL = 8;
	private final static int MENU_ITEM_ID_AUDIO = 9;
	private final static int MENU_ITEM_ID_VOLUME = 10;
	private final static int MENU_ITEM_ID_RESET_GAME = 11;
	private final static int MENU_ITEM_ID_RESET_HIGHSCORES = 12;
	private final static int MENU_ITEM_ID_MORE_GAMES = 13;
	private final static int MENU_ITEM_ID_LANGUAGE = 14;
	private final static int MENU_ITEM_ID_MOTION_SENSOR = 15;
	private final static int MENU_ITEM_ID_YES = 16;
	private final static int MENU_ITEM_ID_NO = 17;
	private final static int MENU_ITEM_ID_OK = 18;
	private final static int MENU_ITEM_ID_EXIT = 19;
	private final static int MENU_ITEM_ID_FB = 20;
	private final static int MENU_ITEM_ID_TW = 21;
	private final static int MENU_ITEM_ID_MAP_1 = 22;
	private final static int MENU_ITEM_ID_MAP_2 = 23;
	private final static int MENU_ITEM_ID_MAP_3 = 24;
	private final static int MENU_ITEM_ID_MAP_4 = 25;
	private final static int MENU_ITEM_ID_MAP_5 = 26;
	private final static int MENU_ITEM_ID_POST_MESSAGE = 27;
	private final static int MENU_ITEM_ID_FB_POST_OK = 28;
	private final static int MENU_ITEM_ID_FB_POST_NOK = 29;
	private final static int MENU_ITEM_ID_TW_POST_OK = 30;
	private final static int MENU_ITEM_ID_TW_POST_NOK = 31;
	private final static int MENU_ITEM_ID_TOAST_FAILED_SEND_CHALLENGE = 32;
	private final static int MENU_ITEM_ID_TOAST_DELIVERED_CHALLENGE = 33;
	private final static int MENU_ITEM_ID_TOAST_ACCEPT_CHALLENGE = 34;
	private final static int MENU_ITEM_ID_TOAST_FAIL_UPDATE_CHALLENGE_STATUS = 35;
	private final static int MENU_ITEM_ID_TOAST_SET_CHALLENGE_FAILED = 36;
	private final static int MENU_ITEM_ID_TOAST_SET_CHALLENGE_SUCCESS = 37;
	private final static int MENU_ITEM_ID_CHALLENGE_MESSAGE = 38;
	private final static int MENU_ITEM_ID_ACHIEVEMENT_UNLOCKED_SUCCESSFULLY = 39;
	private final static int MENU_ITEM_ID_PAYMENT_SUCCEEDEED = 40;
	private final static int MENU_ITEM_ID_PAYMENT_FAILED = 41;
	private final static int MENU_ITEM_ID_PAYMENT_CANCELED = 42;
	private final static int MENU_ITEM_ID_PAYMENT_DESC = 43;
	private final static int MENU_ITEM_ID_PAYMENT_NOT_LOGIN = 44;
	private final static int MENU_ITEM_ID_CHALLENGE = 45;
	private final static int MENU_ITEM_ID_ACHIEVEMENT_LEVEL_1 = 46;
	private final static int MENU_ITEM_ID_ACHIEVEMENT_LEVEL_5 = 47;
	private final static int MENU_ITEM_ID_ACHIEVEMENT_GOLD_1 = 48;
	private final static int MENU_ITEM_ID_ACHIEVEMENT_MAP_1 = 49;
	private final static int MENU_ITEM_ID_ACHIEVEMENT_MAP_2 = 50;
	private final static int MENU_ITEM_ID_ACHIEVEMENT_MAP_3 = 51;
	private final static int MENU_ITEM_ID_ACHIEVEMENT_MAP_4 = 52;
	private final static int MENU_ITEM_ID_ACHIEVEMENT_MAP_5 = 53;
	private final static int MENU_ITEM_ID_ACHIEVEMENT_MAP_1_GOLD = 54;
	private final static int MENU_ITEM_ID_ACHIEVEMENT_MAP_2_GOLD = 55;
	private final static int MENU_ITEM_ID_ACHIEVEMENT_MAP_3_GOLD = 56;
	private final static int MENU_ITEM_ID_ACHIEVEMENT_MAP_4_GOLD = 57;
	private final static int MENU_ITEM_ID_ACHIEVEMENT_MAP_5_GOLD = 58;
	private final static int MENU_ITEM_ID_ACHIEVEMENT_GAME_GOLD = 59;
	private final static int MENU_ITEM_ID_ACHIEVEMENT_ROW_3 = 60;
	private final static int MENU_ITEM_ID_ACHIEVEMENT_ROW_5 = 61;
	private final static int MENU_ITEM_ID_ACHIEVEMENT_ROW_10 = 62;
	private final static int MENU_ITEM_ID_ACHIEVEMENT_PERFECT_SECTION = 63;
	private final static int MENU_ITEM_ID_ACHIEVEMENT_CHALLENGE_FRIEND = 64;
	private final static int MENU_ITEM_ID_ACHIEVEMENT_CHALLENGE_WIN = 65;
	private final static int MENU_ITEM_ID_ACHIEVEMENT_COMPLETE_GAME = 66;

	/**
	 * Sizes the text table from the last id, 66 + 1 = 67 entries; an id added after
	 * ACHIEVEMENT_COMPLETE_GAME must take its place here, or the static block writes past the
	 * array.
	 */
	private final static int NUM_MENU_ITEMS = MENU_ITEM_ID_ACHIEVEMENT_COMPLETE_GAME + 1;
	private final static int[] MENU_ITEMS_MARGIN = { 2, 4, 4, 2 }; // Per-resolution spacing between menu items

	/**
	 * Messages understood by processState. MSG_ENTER and MSG_EXIT come from the transition loop in
	 * processMessage, plus one MSG_ENTER from the constructor; MSG_UPDATE carries the frame time
	 * delta as param, MSG_SELECT_MENU_ITEM carries a zero-based item index, and the rest are sent
	 * with PARAM_NONE.
	 */
	private final static int MSG_ENTER = 0;
	private final static int MSG_EXIT = 1;
	private final static int MSG_UPDATE = 2;
	private final static int MSG_SHOW_INGAME_MENU = 3;
	private final static int MSG_ACTION_UP = 5;
	private final static int MSG_ACTION_DOWN = 6;
	private final static int MSG_ACTION_LEFT = 7;
	private final static int MSG_ACTION_RIGHT = 8;
	private final static int MSG_ACTION_CANCEL = 9;
	private final static int MSG_ACTION_OK = 10;
	private final static int MSG_SELECT_MENU_ITEM = 12;
	private final static int MSG_SHOW_LEVEL_FINISH_MESSAGE = 15;
	private final static int MSG_LANGUAGE_CHANGED = 14;

	/**
	 * States of the machine. STATE_HIDDEN reacts only to the two show messages; the two animation
	 * states are transient and end by switching to animatorNextState or to the show animation.
	 */
	private final static int STATE_HIDDEN = -1;
	private final static int STATE_INGAME_MENU = 0;
	private final static int STATE_EXIT_TO_MENU_QUESTION = 1;
	private final static int STATE_RESTART_GAME_QUESTION = 2;
	private final static int STATE_SETTINGS = 3;
	private final static int STATE_HELP = 4;
	private final static int STATE_HIGHSCORES = 5;
	private final static int STATE_INGAME_STATISTICS = 6;
	private final static int STATE_LEVEL_FINISHED_MESSAGE = 7;
	private final static int STATE_SHOW_SCREEN_ANIMATION = 8;
	private final static int STATE_HIDE_SCREEN_ANIMATION = 9;

	/**
	 * Param for messages whose handlers ignore it; no caller passes it with MSG_SELECT_MENU_ITEM,
	 * so its value 1 is never read as an item index.
	 */
	private final static int PARAM_NONE = 1;
	
	/**
	 * Row indices into screens and the animator arrays, which must stay below NUM_SCREENS; rows
	 * that no initialize method fills stay all null.
	 */
	public final static int SCREEN_ID_INGAME = 6;
	public final static int SCREEN_ID_HELP = 2;
	public final static int SCREEN_ID_HIGHSCORES = 7;
	public final static int SCREEN_ID_STATS = 8;
	public final static int SCREEN_ID_QUESTION = 9;
	public final static int SCREEN_ID_SETTINGS = 16;
	public final static int SCREEN_ID_LEVEL_FINISH_MESSAGE = 17;
	
	public final static int NUM_SCREENS = 19;
	
	/**
	 * Column indices of each screen row. updateTouchRegions registers every non-null slot under
	 * its own index, so these values are also the region ids passed to
	 * GameCanvas.isPointerInRegion. Slots 0 and 1 are never assigned, and the animator skips slot
	 * 0.
	 */
	public final static int SCREEN_ELEMENT_ID_LSK = 2;
	public final static int SCREEN_ELEMENT_ID_RSK = 3;
	public final static int SCREEN_ELEMENT_ID_UP = 4;
	public final static int SCREEN_ELEMENT_ID_DOWN = 5;
	public final static int SCREEN_ELEMENT_ID_LEFT = 6;
	public final static int SCREEN_ELEMENT_ID_RIGHT = 7;
	/**
	 * Ten contiguous menu slots: item index n lives in slot MENU_ITEM_0 + n, and the counting
	 * loops stop at the first null, so items must be packed from MENU_ITEM_0 with no gaps.
	 */
	public final static int SCREEN_ELEMENT_ID_MENU_ITEM_0 = 8;
	public final static int SCREEN_ELEMENT_ID_MENU_ITEM_1 = 9;
	public final static int SCREEN_ELEMENT_ID_MENU_ITEM_2 = 10;
	public final static int SCREEN_ELEMENT_ID_MENU_ITEM_3 = 11;
	public final static int SCREEN_ELEMENT_ID_MENU_ITEM_4 = 12;
	public final static int SCREEN_ELEMENT_ID_MENU_ITEM_5 = 13;
	public final static int SCREEN_ELEMENT_ID_MENU_ITEM_6 = 14;
	public final static int SCREEN_ELEMENT_ID_MENU_ITEM_7 = 15;
	public final static int SCREEN_ELEMENT_ID_MENU_ITEM_8 = 16;
	public final static int SCREEN_ELEMENT_ID_MENU_ITEM_9 = 17;
	
	public final static int SCREEN_ELEMENT_ID_TEXT_0 = 18;
	public final static int SCREEN_ELEMENT_ID_TEXT_1 = 19;
	public final static int SCREEN_ELEMENT_ID_TEXT_2 = 20;
	public final static int SCREEN_ELEMENT_ID_POPUP = 21;
	public final static int SCREEN_ELEMENT_ID_CUSTOM_0 = 22;
	public final static int SCREEN_ELEMENT_ID_CUSTOM_1 = 23;
	public final static int SCREEN_ELEMENT_ID_CUSTOM_2 = 24;
	public final static int SCREEN_ELEMENT_ID_CUSTOM_3 = 25;
	public final static int SCREEN_ELEMENT_ID_CUSTOM_4 = 26;
	public final static int SCREEN_ELEMENT_ID_ICON_BACK = 27;
	public final static int SCREEN_ELEMENT_ID_ICON_FB = 28;
	public final static int SCREEN_ELEMENT_ID_ICON_TW = 29;

	/**
	 * Row width for screens and the animator arrays: 29 + 1 = 30 slots.
	 */
	public final static int NUM_SCREEN_ELEMENTS = SCREEN_ELEMENT_ID_ICON_TW + 1;

	/* Screen specific elements */
	public final static int SCREEN_ELEMENT_SETTINGS_AUDIO = SCREEN_ELEMENT_ID_MENU_ITEM_0 + 0;
	/**
	 * These aliases address menu slots by position, MENU_ITEM_0 plus an offset; the audio label
	 * refreshed in processState goes through SETTINGS_AUDIO, slot 8, which is the first item
	 * addMenuItem places on the settings screen.
	 */
	public final static int SCREEN_ELEMENT_SETTINGS_VOLUME = SCREEN_ELEMENT_ID_MENU_ITEM_0 + 1;
	public final static int SCREEN_ELEMENT_SETTINGS_RESET_HISCORES = SCREEN_ELEMENT_ID_MENU_ITEM_0 + 3;
	public final static int SCREEN_ELEMENT_SETTINGS_RESET_GAME = SCREEN_ELEMENT_ID_MENU_ITEM_0 + 4;
	public final static int SCREEN_ELEMENT_SETTINGS_LANGUAGE = SCREEN_ELEMENT_ID_MENU_ITEM_0 + 5;
	public final static int SCREEN_ELEMENT_SETTINGS_MOTION_SENSOR = SCREEN_ELEMENT_ID_MENU_ITEM_0 + 2;

	public final static int SCREEN_ELEMENT_ENTERING_HISCORE_INVALID_NAME_TEXT = SCREEN_ELEMENT_ID_TEXT_0;
	public final static int SCREEN_ELEMENT_ENTERING_HISCORE_NAME_CHARACTER_0 = SCREEN_ELEMENT_ID_CUSTOM_0;

	public final static int SCREEN_ELEMENT_LEVEL_LEVEL_LABEL = SCREEN_ELEMENT_ID_CUSTOM_0 + 0;
	public final static int SCREEN_ELEMENT_LEVEL_LEVEL_NUMBER = SCREEN_ELEMENT_ID_CUSTOM_0 + 1;
	
	/**
	 * Hold-to-repeat for the touch UP and DOWN regions: a first press sets the longer wait before
	 * repeating, and each repeat rearms with the shorter interval.
	 */
	private final static int TIMER_INPUT_REPEAT = 150; /* in milliseconds */
	private final static int TIMER_INPUT_REPEAT_WAIT_BEFORE_START = 750; /* in milliseconds */

	/**
	 * Static, so shared across instances. Every layout computation reads these, and
	 * setNewDimenssion overwrites them before the screens are rebuilt.
	 */
	private static int canvasWidth;
	private static int canvasHeight;
	
	/**
	 * Shared elements: paintScreen moves spriteSfks or spriteButtons under each text label just
	 * before drawing it, so one element serves as the background of every label. spriteIconBack is
	 * a single instance placed in three screen rows.
	 */
	private ScreenElement spriteSfks;
	private ScreenElement spriteButtons;
	private ScreenElement spriteIconBack;
	/**
	 * Cached sprite sizes, used to center the softkey and button backgrounds on a label's center.
	 */
	private int menuSfkWidth;
	private int menuSfkHeight;
	private int menuLabelWidth;
	private int menuLabelHeight;
	
	/**
	 * Unselected and selected item fonts; selectMenuItem swaps between them.
	 */
	private BitmapFont menuFontNormal;
	private BitmapFont menuFontSelected;
	
	/**
	 * Maps a MENU_ITEM_ID to the text id that the two-argument addMenuItem hands to
	 * GameCanvas.getText; VOLUME maps to -1.
	 */
	private static final int[] menuItemsToTextMapping = new int[NUM_MENU_ITEMS];
	static {
		menuItemsToTextMapping[MENU_ITEM_ID_PLAY] = Parameters.TEXT_ID_PLAY;
		menuItemsToTextMapping[MENU_ITEM_ID_RANDOM_GAME] = Parameters.TEXT_ID_RANDOM_GAME;
		menuItemsToTextMapping[MENU_ITEM_ID_HELP] = Parameters.TEXT_ID_HELP;
		menuItemsToTextMapping[MENU_ITEM_ID_ABOUT] = Parameters.TEXT_ID_ABOUT;
		menuItemsToTextMapping[MENU_ITEM_ID_HISCORES] = Parameters.TEXT_ID_HISCORES;
		menuItemsToTextMapping[MENU_ITEM_ID_SETTINGS] = Parameters.TEXT_ID_SETTINGS;
		menuItemsToTextMapping[MENU_ITEM_ID_RESUME] = Parameters.TEXT_ID_RESUME;

		menuItemsToTextMapping[MENU_ITEM_ID_RESET_LEVEL] = Parameters.TEXT_ID_RESET_LEVEL;
		menuItemsToTextMapping[MENU_ITEM_ID_LEVEL] = Parameters.TEXT_ID_LEVEL;
		menuItemsToTextMapping[MENU_ITEM_ID_AUDIO] = Parameters.TEXT_ID_MUSIC;
		menuItemsToTextMapping[MENU_ITEM_ID_VOLUME] = -1;
		menuItemsToTextMapping[MENU_ITEM_ID_RESET_GAME] = Parameters.TEXT_ID_RESET_GAME;
		menuItemsToTextMapping[MENU_ITEM_ID_RESET_HIGHSCORES] = Parameters.TEXT_ID_RESET_HIGHSCORES;
		menuItemsToTextMapping[MENU_ITEM_ID_MORE_GAMES] = Parameters.TEXT_ID_MORE_GAMES;
		menuItemsToTextMapping[MENU_ITEM_ID_LANGUAGE] = Parameters.TEXT_ID_LANGUAGE;
		menuItemsToTextMapping[MENU_ITEM_ID_MOTION_SENSOR] = Parameters.TEXT_ID_MOTION_SENSOR_ON;
		menuItemsToTextMapping[MENU_ITEM_ID_YES] = Parameters.TEXT_ID_YES;
		menuItemsToTextMapping[MENU_ITEM_ID_NO] = Parameters.TEXT_ID_NO;
		menuItemsToTextMapping[MENU_ITEM_ID_OK] = Parameters.TEXT_ID_OK;
		menuItemsToTextMapping[MENU_ITEM_ID_FB] = Parameters.TEXT_ID_FACEBOOK;
		menuItemsToTextMapping[MENU_ITEM_ID_TW] = Parameters.TEXT_ID_TWITTER;
		menuItemsToTextMapping[MENU_ITEM_ID_EXIT] = Parameters.TEXT_ID_EXIT;

		menuItemsToTextMapping[MENU_ITEM_ID_MAP_1] = Parameters.TEXT_ID_MAP_1;
		menuItemsToTextMapping[MENU_ITEM_ID_MAP_2] = Parameters.TEXT_ID_MAP_2;
		menuItemsToTextMapping[MENU_ITEM_ID_MAP_3] = Parameters.TEXT_ID_MAP_3;
		menuItemsToTextMapping[MENU_ITEM_ID_MAP_4] = Parameters.TEXT_ID_MAP_4;
		menuItemsToTextMapping[MENU_ITEM_ID_MAP_5] = Parameters.TEXT_ID_MAP_5;

		menuItemsToTextMapping[MENU_ITEM_ID_POST_MESSAGE] = Parameters.TEXT_ID_POST_MESSAGE;
		menuItemsToTextMapping[MENU_ITEM_ID_FB_POST_OK] = Parameters.TEXT_ID_FB_POST_OK;
		menuItemsToTextMapping[MENU_ITEM_ID_FB_POST_NOK] = Parameters.TEXT_ID_FB_POST_NOK;
		menuItemsToTextMapping[MENU_ITEM_ID_TW_POST_OK] = Parameters.TEXT_ID_TW_POST_OK;
		menuItemsToTextMapping[MENU_ITEM_ID_TW_POST_NOK] = Parameters.TEXT_ID_TW_POST_NOK;
		menuItemsToTextMapping[MENU_ITEM_ID_TOAST_FAILED_SEND_CHALLENGE] = Parameters.TEXT_ID_TOAST_FAILED_SEND_CHALLENGE;
		menuItemsToTextMapping[MENU_ITEM_ID_TOAST_DELIVERED_CHALLENGE] = Parameters.TEXT_ID_TOAST_DELIVERED_CHALLENGE;
		menuItemsToTextMapping[MENU_ITEM_ID_TOAST_ACCEPT_CHALLENGE] = Parameters.TEXT_ID_TOAST_ACCEPT_CHALLENGE;
		menuItemsToTextMapping[MENU_ITEM_ID_TOAST_FAIL_UPDATE_CHALLENGE_STATUS] = Parameters.TEXT_ID_TOAST_FAIL_UPDATE_CHALLENGE_STATUS;
		menuItemsToTextMapping[MENU_ITEM_ID_TOAST_SET_CHALLENGE_FAILED] = Parameters.TEXT_ID_TOAST_SET_CHALLENGE_FAILED;
		menuItemsToTextMapping[MENU_ITEM_ID_TOAST_SET_CHALLENGE_SUCCESS] = Parameters.TEXT_ID_TOAST_SET_CHALLENGE_SUCCESS;

		menuItemsToTextMapping[MENU_ITEM_ID_CHALLENGE_MESSAGE] = Parameters.TEXT_ID_CHALLENGE_MESSAGE;
		menuItemsToTextMapping[MENU_ITEM_ID_ACHIEVEMENT_UNLOCKED_SUCCESSFULLY] = Parameters.TEXT_ID_ACHIEVEMENT_UNLOCKED_SUCCESSFULLY;
		menuItemsToTextMapping[MENU_ITEM_ID_PAYMENT_SUCCEEDEED] = Parameters.TEXT_ID_PAYMENT_SUCCEEDED;
		menuItemsToTextMapping[MENU_ITEM_ID_PAYMENT_FAILED] = Parameters.TEXT_ID_PAYMENT_FAILED;
		menuItemsToTextMapping[MENU_ITEM_ID_PAYMENT_CANCELED] = Parameters.TEXT_ID_PAYMENT_CANCELED;
		menuItemsToTextMapping[MENU_ITEM_ID_PAYMENT_DESC] = Parameters.TEXT_ID_PAYMENT_DESC;
		menuItemsToTextMapping[MENU_ITEM_ID_PAYMENT_NOT_LOGIN] = Parameters.TEXT_ID_PAYMENT_NOT_LOGIN;
		menuItemsToTextMapping[MENU_ITEM_ID_CHALLENGE] = Parameters.TEXT_ID_CHALLENGE;
		menuItemsToTextMapping[MENU_ITEM_ID_ACHIEVEMENT_LEVEL_1] = Parameters.TEXT_ID_ACHIEVEMENT_LEVEL_1;
		menuItemsToTextMapping[MENU_ITEM_ID_ACHIEVEMENT_LEVEL_5] = Parameters.TEXT_ID_ACHIEVEMENT_LEVEL_5;
		menuItemsToTextMapping[MENU_ITEM_ID_ACHIEVEMENT_GOLD_1] = Parameters.TEXT_ID_ACHIEVEMENT_GOLD_1;
		menuItemsToTextMapping[MENU_ITEM_ID_ACHIEVEMENT_MAP_1] = Parameters.TEXT_ID_ACHIEVEMENT_MAP_1;
		menuItemsToTextMapping[MENU_ITEM_ID_ACHIEVEMENT_MAP_2] = Parameters.TEXT_ID_ACHIEVEMENT_MAP_2;
		menuItemsToTextMapping[MENU_ITEM_ID_ACHIEVEMENT_MAP_3] = Parameters.TEXT_ID_ACHIEVEMENT_MAP_3;
		menuItemsToTextMapping[MENU_ITEM_ID_ACHIEVEMENT_MAP_4] = Parameters.TEXT_ID_ACHIEVEMENT_MAP_4;
		menuItemsToTextMapping[MENU_ITEM_ID_ACHIEVEMENT_MAP_5] = Parameters.TEXT_ID_ACHIEVEMENT_MAP_5;
		menuItemsToTextMapping[MENU_ITEM_ID_ACHIEVEMENT_MAP_1_GOLD] = Parameters.TEXT_ID_ACHIEVEMENT_MAP_1_GOLD;
		menuItemsToTextMapping[MENU_ITEM_ID_ACHIEVEMENT_MAP_2_GOLD] = Parameters.TEXT_ID_ACHIEVEMENT_MAP_2_GOLD;
		menuItemsToTextMapping[MENU_ITEM_ID_ACHIEVEMENT_MAP_3_GOLD] = Parameters.TEXT_ID_ACHIEVEMENT_MAP_3_GOLD;
		menuItemsToTextMapping[MENU_ITEM_ID_ACHIEVEMENT_MAP_4_GOLD] = Parameters.TEXT_ID_ACHIEVEMENT_MAP_4_GOLD;
		menuItemsToTextMapping[MENU_ITEM_ID_ACHIEVEMENT_MAP_5_GOLD] = Parameters.TEXT_ID_ACHIEVEMENT_MAP_5_GOLD;
		menuItemsToTextMapping[MENU_ITEM_ID_ACHIEVEMENT_GAME_GOLD] = Parameters.TEXT_ID_ACHIEVEMENT_GAME_GOLD;
		menuItemsToTextMapping[MENU_ITEM_ID_ACHIEVEMENT_ROW_3] = Parameters.TEXT_ID_ACHIEVEMENT_ROW_3;
		menuItemsToTextMapping[MENU_ITEM_ID_ACHIEVEMENT_ROW_5] = Parameters.TEXT_ID_ACHIEVEMENT_ROW_5;
		menuItemsToTextMapping[MENU_ITEM_ID_ACHIEVEMENT_ROW_10] = Parameters.TEXT_ID_ACHIEVEMENT_ROW_10;
		menuItemsToTextMapping[MENU_ITEM_ID_ACHIEVEMENT_PERFECT_SECTION] = Parameters.TEXT_ID_ACHIEVEMENT_PERFECT_SECTION;
		menuItemsToTextMapping[MENU_ITEM_ID_ACHIEVEMENT_CHALLENGE_FRIEND] = Parameters.TEXT_ID_ACHIEVEMENT_CHALLENGE_FRIEND;
		menuItemsToTextMapping[MENU_ITEM_ID_ACHIEVEMENT_CHALLENGE_WIN] = Parameters.TEXT_ID_ACHIEVEMENT_CHALLENGE_WIN;
		menuItemsToTextMapping[MENU_ITEM_ID_ACHIEVEMENT_COMPLETE_GAME] = Parameters.TEXT_ID_ACHIEVEMENT_COMPLETE_GAME;
	}
	
	/**
	 * switchState only records the target here. processMessage performs the transition after the
	 * current handler returns, so a handler that calls switchState still finishes its own work
	 * first.
	 */
	private boolean stateChanged;
	private int currentState;
	private int newState;
	
	/**
	 * Row that selection, touch regions and painting use; set only through setCurrentScreenId,
	 * which also resets the selection.
	 */
	private int currentScreenId;
	private ScreenElement[][] screens = new ScreenElement[NUM_SCREENS][NUM_SCREEN_ELEMENTS];
	
	/**
	 * currentMenuItem is a zero-based index into the contiguous menu slots, or -1 after a pointer
	 * release has confirmed an item. numCurrentMenuItems is the count from setCurrentScreenId that
	 * the wrap-around in selectNextMenuItem and selectPreviousMenuItem uses.
	 */
	private int currentMenuItem;
	private int menuItemToSelect;
	private int numCurrentMenuItems;
	/**
	 * Text chunk that paint draws above the level-finish screen; notifyShowLevelFinishMessage sets
	 * it before the screen is shown.
	 */
	private int textChunkIdLevelFinishMessage;

	/**
	 * Progress through each cheat sequence: the count of consecutive matching directions, which is
	 * also the index of the next expected key.
	 */
	private int numCorrectCheatKeysForUnlockingAllLevels;
	private int numCorrectCheatKeysForUnlockingNextLevel;
	private int numCorrectCheatKeysForFinishingCurrentLevel;

	/**
	 * Per screen and slot, where an element sits off screen (start) and at rest (end).
	 * initializeAnimator fills these from the laid-out positions, and they are refreshed only when
	 * rebuildScreens runs.
	 */
	private int[][] animatorStartPositionX = new int[NUM_SCREENS][NUM_SCREEN_ELEMENTS];
	private int[][] animatorStartPositionY = new int[NUM_SCREENS][NUM_SCREEN_ELEMENTS];
	private int[][] animatorEndPositionX = new int[NUM_SCREENS][NUM_SCREEN_ELEMENTS];
	private int[][] animatorEndPositionY = new int[NUM_SCREENS][NUM_SCREEN_ELEMENTS];
	
	/**
	 * animatorCurrentScreenId is the row being animated; animatorNextScreenId and
	 * animatorNextState say where the show animation leads. animatorSwitchToScreen or
	 * animatorShowScreen sets them before an animation state is entered.
	 */
	private int animatorPlaybackType;
	private int animatorCurrentTime;
	private int animatorCurrentScreenId;
	private int animatorNextScreenId;
	private int animatorNextState;

	/**
	 * Help popup scrolling: popupTimer delays auto-scrolling after entry, and desiredOffsetY is
	 * the scroll target that the easing in updatePopup approaches. timerInputRepeat gates held
	 * touches on the UP and DOWN regions.
	 */
	private int popupY;
	private int popupTimer;
	private int desiredOffsetY;
	private int remOffsetY;
	private int timerInputRepeat;
	
	/**
	 * Canvas size and fonts must be read before initializeScreens, which lays elements out from
	 * them. The state is set to hidden before the first MSG_ENTER, so that message reaches the
	 * hidden handler, which ignores it.
	 */
	public IngameMenu()
	{
		stateChanged = false;

		canvasWidth = GameCanvas.getInstance().getWidth();
		canvasHeight = GameCanvas.getInstance().getHeight();
		menuFontNormal = ResourceManager.getInstance().getFont(Parameters.RES_ID_FONT_MENU);
		menuFontSelected = ResourceManager.getInstance().getFont(Parameters.RES_ID_FONT_MENU_OUTLINE);
		initializeScreens();

		currentState = STATE_HIDDEN;
		processMessage(MSG_ENTER, 0);
	}
	
	public void deinit()
	{
		menuFontNormal = null;
		menuFontSelected = null;
		Utils.clearArray(screens);
	}

	/**
	 * If a handler calls this more than once before processMessage picks it up, the last call
	 * wins.
	 */
	public void switchState(int newState)
	{
		stateChanged = true;
		this.newState = newState;
	}	
	
	/**
	 * Dispatches one message, then drains pending transitions. Each pass sends MSG_EXIT to the old
	 * state, swaps in newState and sends MSG_ENTER; an ENTER handler may request another switch,
	 * which loops again. Example: animatorSwitchToScreen from the in-game menu requests the hide
	 * animation, whose ENTER resets the animator, and the loop stops once nothing further is
	 * requested. Handlers may call processMessage recursively, and the inner call drains its own
	 * transitions before returning.
	 */
	public void processMessage(int message, int param)
	{
		processState(currentState, message, param);

		/* Left as extra insurance to handle nested state changes */
		int safetyCounter = 0;
		while (stateChanged)
		{
			processState(currentState, MSG_EXIT, param);
			currentState = newState;
			stateChanged = false;
			processState(currentState, MSG_ENTER, param);

			/* Just in case we get some serious problem */
			if (safetyCounter > Config.STATE_SWITCH_SAFETY_COUNTER)
			{
				// Thrown once the counter passes Config.STATE_SWITCH_SAFETY_COUNTER, which bounds
				// how many transitions a single message can chain.
				throw new RuntimeException("State machine encountered error: there were " + safetyCounter + " state switches during one processMessage() call");
			}
			
			++safetyCounter;
		}
	}
	
	/**
	 * Per-state message handlers. Whatever the state, each call ends by running updateMenuItems,
	 * so a pointer release can confirm the selected item after any message, including the
	 * MSG_ENTER and MSG_EXIT sent by the transition loop.
	 */
	private void processState(int state, int message, final int param)
	{
		switch (state)
		{
			case STATE_HIDDEN:
			{
				switch (message)
				{
					case MSG_SHOW_INGAME_MENU:
					{
						// Nothing is on screen yet, so the hide step is skipped and the in-game
						// screen goes straight to the show animation.
						animatorShowScreen(SCREEN_ID_INGAME, STATE_INGAME_MENU);
					} break;
					case MSG_SHOW_LEVEL_FINISH_MESSAGE:
					{
						animatorShowScreen(SCREEN_ID_LEVEL_FINISH_MESSAGE, STATE_LEVEL_FINISHED_MESSAGE);
					} break;
				}
			} break;
			case STATE_INGAME_MENU:
			{
				switch (message)
				{
					case MSG_ENTER:
					{
						// When reached through the show animation, this runs after
						// animatorFinalize, so the first item is reselected and the touch regions
						// are registered at the elements' final positions.
						setCurrentScreenId(SCREEN_ID_INGAME);
						updateTouchRegions();
						
						// Android views may only be changed on the UI thread, so the instruction
						// overlay swap is posted there: the menu instructions are shown and
						// brought to front, and the gameplay instructions are hidden. The other
						// ENTER handlers post the same block.
						Puzzle.getInstance().runOnUiThread(new Runnable() {
							public void run() {
								Puzzle.getInstance().findViewById(R.id.menuinstructions)
								.setVisibility(View.VISIBLE);
								Puzzle.getInstance().findViewById(R.id.gameplayinstructions)
								.setVisibility(View.GONE);
								Puzzle.getInstance().findViewById(R.id.menuinstructions).bringToFront();
								Puzzle.getInstance().findViewById(R.id.menuinstructions).invalidate();
							}
						});
					} break;
					case MSG_ACTION_UP:
					{
						selectPreviousMenuItem();
					} break;
					case MSG_ACTION_DOWN:
					{
						selectNextMenuItem();
					} break;
					// Back leaves without an exit animation: the game is resumed and the state
					// drops straight to hidden.
					case MSG_ACTION_CANCEL:
					{
						GameCanvas.getInstance().notifyResume();
						switchState(STATE_HIDDEN);
					} break;
					case MSG_ACTION_OK:
					{
						// Acts on the logical id of the selected slot, so reordering the
						// addMenuItem calls in initializeIngameScreen does not change what each
						// item does; an id of -1 after a touch confirm falls to default.
						switch (getCurrentMenuItemId())
						{
							case MENU_ITEM_ID_RESUME:
							{
								GameCanvas.getInstance().notifyResume();
								switchState(STATE_HIDDEN);
							} break;
							case MENU_ITEM_ID_EXIT:
							{
								GameCanvas.getInstance().notifyBackToMenuFromInGameMenu();
								switchState(STATE_HIDDEN);
							} break;
							case MENU_ITEM_ID_SETTINGS:
							{
								animatorSwitchToScreen(SCREEN_ID_SETTINGS, STATE_SETTINGS);
							} break;
							case MENU_ITEM_ID_HISCORES:
							{
								animatorSwitchToScreen(SCREEN_ID_HIGHSCORES, STATE_HIGHSCORES);
							} break;
							case MENU_ITEM_ID_HELP:
							{
								animatorSwitchToScreen(SCREEN_ID_HELP, STATE_HELP);
							} break;
							case MENU_ITEM_ID_RESET_LEVEL:
							{
								// Fills the question text before the screen slides in; the
								// question state's ENTER wraps the same text again with a width
								// adjusted for the text scale.
								int w = canvasWidth - 20;
								String text = getText(Parameters.TEXT_ID_QUESTION_RESTART_GAME);
								String[] lines = Utils.splitTextToLines(text, w, menuFontNormal);
								screens[SCREEN_ID_QUESTION][SCREEN_ELEMENT_ID_TEXT_0].setText(lines);
								animatorSwitchToScreen(SCREEN_ID_QUESTION, STATE_RESTART_GAME_QUESTION);
							} break;
							default:
								break;
						}
						menuItemToSelect = currentMenuItem;
					} break;
					case MSG_SELECT_MENU_ITEM:
					{
						// if pointer on current item, act like it was confirmed (with OK)
						if (currentMenuItem == param)
						{
							// The nested call runs the OK handler with the current selection and
							// drains any state change it requests before returning here.
							processMessage(MSG_ACTION_OK, PARAM_NONE);
						}
						else
						{
							selectMenuItem(param);
						}
					} break;
					default:
						break;
				}
			} break;
			case STATE_RESTART_GAME_QUESTION:
			{
				switch (message)
				{
					case MSG_ENTER:
					{
						setCurrentScreenId(SCREEN_ID_QUESTION);
						// Divides the wrap width by SETTINGS_SCALE, the scale set on this text
						// element in initializeQuestionScreen. Example: canvasWidth 480 and a
						// scale of 1.5 give 460 / 1.5 = 306 per line.
						int w = (int) ((canvasWidth - 20) / Parameters.SETTINGS_SCALE);
						String text = getText(Parameters.TEXT_ID_QUESTION_RESTART_GAME);
						String[] lines = Utils.splitTextToLines(text, w, menuFontNormal);
						screens[SCREEN_ID_QUESTION][SCREEN_ELEMENT_ID_TEXT_0].setText(lines);
						updateTouchRegions();
						Puzzle.getInstance().runOnUiThread(new Runnable() {
							public void run() {
								Puzzle.getInstance().findViewById(R.id.menuinstructions)
								.setVisibility(View.VISIBLE);
								Puzzle.getInstance().findViewById(R.id.gameplayinstructions)
								.setVisibility(View.GONE);
								Puzzle.getInstance().findViewById(R.id.menuinstructions).bringToFront();
								Puzzle.getInstance().findViewById(R.id.menuinstructions).invalidate();
							}
						});
					} break;
					case MSG_ACTION_OK:
					{
						// Item 0 is YES, the first item added in initializeQuestionScreen.
						// Anything else, including -1 after a touch confirm, is treated as NO and
						// routed through the CANCEL handler.
						if (currentMenuItem == 0)
						{
							GameCanvas.getInstance().notifyRestartLevel();
							switchState(STATE_HIDDEN);
						}
						else
						{
							processMessage(MSG_ACTION_CANCEL, PARAM_NONE);
						}
					} break;
					case MSG_ACTION_CANCEL:
					{
						// Returns to the in-game menu through the hide-then-show animation; no
						// restart is requested.
						animatorSwitchToScreen(SCREEN_ID_INGAME, STATE_INGAME_MENU);
					} break;
					case MSG_ACTION_UP:
					case MSG_ACTION_LEFT:
					{
						selectPreviousMenuItem();
					} break;
					case MSG_ACTION_DOWN:
					case MSG_ACTION_RIGHT:
					{
						selectNextMenuItem();
					} break;
					case MSG_SELECT_MENU_ITEM:
					{
						// if pointer on current item, act like it was confirmed (with OK)
						if (currentMenuItem == param)
						{
							// Tapping an already selected item answers the question: YES restarts
							// the level, and NO returns to the menu.
							if (currentMenuItem == 0) {
								processMessage(MSG_ACTION_OK, PARAM_NONE);
							} else {
								processMessage(MSG_ACTION_CANCEL, PARAM_NONE);
							}
						}
						else
						{
							selectMenuItem(param);
						}
					} break;
					default:
						break;
				}
			} break;
			case STATE_EXIT_TO_MENU_QUESTION:
			{
				switch (message)
				{
					case MSG_ENTER:
					{
						setCurrentScreenId(SCREEN_ID_QUESTION);
						int w = canvasWidth - 20;
						String text = getText(Parameters.TEXT_ID_QUESTION_USER_EXIT_TO_MENU);
						String[] lines = Utils.splitTextToLines(text, w, menuFontNormal);
						screens[SCREEN_ID_QUESTION][SCREEN_ELEMENT_ID_TEXT_0].setText(lines);
						updateTouchRegions();
						
						Puzzle.getInstance().runOnUiThread(new Runnable() {
							public void run() {
								Puzzle.getInstance().findViewById(R.id.menuinstructions)
								.setVisibility(View.VISIBLE);
								Puzzle.getInstance().findViewById(R.id.gameplayinstructions)
								.setVisibility(View.GONE);
								Puzzle.getInstance().findViewById(R.id.menuinstructions).bringToFront();
								Puzzle.getInstance().findViewById(R.id.menuinstructions).invalidate();
							}
						});
					} break;
					case MSG_ACTION_OK:
					{
						// OK exits whichever item is selected; only the touch path in
						// MSG_SELECT_MENU_ITEM tells YES from NO in this state.
						GameCanvas.getInstance().notifyBackToMenuFromInGameMenu();
						switchState(STATE_HIDDEN);
					} break;
					case MSG_ACTION_CANCEL:
					{
						// GameCanvas is told that the in-game menu is back before the return
						// animation starts.
						GameCanvas.getInstance().notifyInGameMenu();
						animatorSwitchToScreen(SCREEN_ID_INGAME, STATE_INGAME_MENU);
					} break;
					case MSG_SELECT_MENU_ITEM:
					{
						// if pointer on current item, act like it was confirmed (with OK)
						if (currentMenuItem == param)
						{
							if (currentMenuItem == 0) {
								processMessage(MSG_ACTION_OK, PARAM_NONE);
							} else {
								processMessage(MSG_ACTION_CANCEL, PARAM_NONE);
							}
						} 
						else
						{
							selectMenuItem(param);
						}
					} break;
					default:
						break;
				}
			} break;
			case STATE_LEVEL_FINISHED_MESSAGE:
			{
				switch (message)
				{
					case MSG_ENTER:
					{
						setCurrentScreenId(SCREEN_ID_LEVEL_FINISH_MESSAGE);
						updateTouchRegions();
						Puzzle.getInstance().runOnUiThread(new Runnable() {
							public void run() {
								Puzzle.getInstance().findViewById(R.id.menuinstructions)
								.setVisibility(View.VISIBLE);
								Puzzle.getInstance().findViewById(R.id.gameplayinstructions)
								.setVisibility(View.GONE);
								Puzzle.getInstance().findViewById(R.id.menuinstructions).bringToFront();
								Puzzle.getInstance().findViewById(R.id.menuinstructions).invalidate();
							}
						});
					} break;
					case MSG_ACTION_OK:
					{
						// OK closes the message and hands control back to GameCanvas; FB and TW
						// run the same posting code as the touch icons in processTouchInput.
						switch (getCurrentMenuItemId())
						{
							case MENU_ITEM_ID_OK:
							{
								GameCanvas.getInstance().notifyExitedFromLevelFinishMessage();
								switchState(STATE_HIDDEN);
							} break;
							case MENU_ITEM_ID_FB:
							{
								// Posted to Puzzle's handler, so the client calls run on that
								// handler's thread rather than inside the frame update.
								// postOnFacebook is raised first; with a valid session doPost runs
								// at once, otherwise Puzzle.postOnFacebook() is called instead.
								Puzzle.getInstance().handler.post(new Runnable() {
								    public void run() {
								    	Puzzle.postOnFacebook = true;
								    	if (Puzzle.facebookClient.isSessionValid()) {
											Puzzle.getInstance().doPost();
										} else {
											Puzzle.getInstance().postOnFacebook();
										}
								    }
								});
							} break;
							case MENU_ITEM_ID_TW:
							{
								Puzzle.getInstance().handler.post(new Runnable() {
								    public void run() {
								    	// Nothing is posted while Puzzle.alreadyPostOnTwitter is
								    	// set; otherwise postOnTwitter is raised before postTweet
								    	// is called with Puzzle.messageForPost.
								    	if (!Puzzle.alreadyPostOnTwitter) {
											Puzzle.postOnTwitter = true;
											Puzzle.twitterClient.postTweet(Puzzle.messageForPost);
										}
								    }
								});
							} break;
							default:
								break;
						}
					} break;
					case MSG_ACTION_UP:
					{
						selectPreviousMenuItem();
					} break;
					case MSG_ACTION_DOWN:
					{
						selectNextMenuItem();
					} break;
					
					case MSG_SELECT_MENU_ITEM:
					{
						// if pointer on current item, act like it was confirmed (with OK)
						if (currentMenuItem == param)
						{
							processMessage(MSG_ACTION_OK, PARAM_NONE);
						}
						else
						{
							selectMenuItem(param);
						}
					} break;
				}
			} break;
			case STATE_SETTINGS:
			{
				switch (message)
				{
					case MSG_ENTER:
					{
						setCurrentScreenId(SCREEN_ID_SETTINGS);
						updateTouchRegions();
						// Refreshes the audio label on every entry, so it shows GameCanvas's
						// current mode rather than the one read when the screen was built.
						screens[SCREEN_ID_SETTINGS][SCREEN_ELEMENT_SETTINGS_AUDIO].setText(getCurrentAutdioSettingsString());
						
						Puzzle.getInstance().runOnUiThread(new Runnable() {
							public void run() {
								Puzzle.getInstance().findViewById(R.id.menuinstructions)
								.setVisibility(View.VISIBLE);
								Puzzle.getInstance().findViewById(R.id.gameplayinstructions)
								.setVisibility(View.GONE);
								Puzzle.getInstance().findViewById(R.id.menuinstructions).bringToFront();
								Puzzle.getInstance().findViewById(R.id.menuinstructions).invalidate();
							}
						});
					} break;
					case MSG_ACTION_OK:
					{
						switch (getCurrentMenuItemId())
						{
							case MENU_ITEM_ID_AUDIO:
							{
								// Toggles through GameCanvas and then rereads the mode for the
								// label, so the label shows whatever state the toggle produced.
								GameCanvas.getInstance().notifyToggleAudioMode();
								screens[SCREEN_ID_SETTINGS][SCREEN_ELEMENT_SETTINGS_AUDIO].setText(getCurrentAutdioSettingsString());
							} break;
							case MENU_ITEM_ID_VOLUME:
							{
								// The label is built from AudioSystem's volume after the change; a
								// volume of 70 becomes the text 70%.
								GameCanvas.getInstance().changeVolumeUp();
								screens[SCREEN_ID_SETTINGS][SCREEN_ELEMENT_SETTINGS_VOLUME].setText("" + AudioSystem.getInstance().getCurrentVolume() + "%");
							} break;
							default:
								break;
						}
					} break;
					case MSG_ACTION_CANCEL:
					{
						// Settings are persisted when leaving this screen, not on each toggle.
						GameCanvas.getInstance().saveGameParams();
						animatorSwitchToScreen(SCREEN_ID_INGAME, STATE_INGAME_MENU);
					} break;
					case MSG_ACTION_UP:
					{
						selectPreviousMenuItem();
					} break;
					case MSG_ACTION_DOWN:
					{
						selectNextMenuItem();
					} break;
					case MSG_SHOW_INGAME_MENU:
					{
						// A direct switch with no animation; the in-game ENTER handler then resets
						// the selection and the touch regions.
						switchState(STATE_INGAME_MENU);
					} break;
					case MSG_SELECT_MENU_ITEM:
					{
						// if pointer on current item, act like it was confirmed (with OK)
						if (currentMenuItem == param)
						{
							processMessage(MSG_ACTION_OK, PARAM_NONE);
						}
						else
						{
							selectMenuItem(param);
						}
					} break;
					default:
						break;
				}
			} break;
			case STATE_HELP:
			{
				switch (message)
				{
					case MSG_UPDATE:
					{
						// The time delta in param is not passed on; updatePopup advances by a
						// fixed step per update.
						updatePopup(SCREEN_ID_HELP);
					} break;
					case MSG_ENTER:
					{
						// Delays auto-scrolling: updatePopup subtracts 50 per update, so the timer
						// drops below zero on the 61st update after entry.
						popupTimer = 3000;
						desiredOffsetY = 0;
						setCurrentScreenId(SCREEN_ID_HELP);
						// Starts the help text at the top, equal to desiredOffsetY 0, so
						// updatePopup begins with nothing to ease.
						screens[SCREEN_ID_HELP][SCREEN_ELEMENT_ID_POPUP].setOffsetY(0);
						updateTouchRegions();
						
						Puzzle.getInstance().runOnUiThread(new Runnable() {
							public void run() {
								Puzzle.getInstance().findViewById(R.id.menuinstructions)
								.setVisibility(View.VISIBLE);
								Puzzle.getInstance().findViewById(R.id.gameplayinstructions)
								.setVisibility(View.GONE);
								Puzzle.getInstance().findViewById(R.id.menuinstructions).bringToFront();
								Puzzle.getInstance().findViewById(R.id.menuinstructions).invalidate();
							}
						});
					} break;
					case MSG_ACTION_OK:
					case MSG_ACTION_CANCEL:
					{
						animatorSwitchToScreen(SCREEN_ID_INGAME, STATE_INGAME_MENU);
					} break;
					case MSG_ACTION_UP:
					{
						// Moves the scroll target half a screen toward the top, capped at 0, where
						// the text starts.
						desiredOffsetY += canvasHeight / 2;
						desiredOffsetY = Math.min(desiredOffsetY, 0);
					} break;
					case MSG_ACTION_DOWN:
					{
						// Moves the target half a screen down, floored at h - realHeight so the
						// end of the text stops at the popup's bottom edge. Example: a popup 300
						// high, text 900 high and a canvas 480 high give targets of -240 and -480,
						// then the clamp at -600.
						final int h = screens[SCREEN_ID_HELP][SCREEN_ELEMENT_ID_POPUP].getHeight();
						final int realHeight = screens[SCREEN_ID_HELP][SCREEN_ELEMENT_ID_POPUP].getPopupComponentHeight();
						desiredOffsetY -= canvasHeight / 2;
						desiredOffsetY = Math.max(desiredOffsetY, h - realHeight);
					} break;
				}
			} break;
			case STATE_HIGHSCORES:
			{
				switch (message)
				{
					case MSG_ENTER:
					{
						setCurrentScreenId(SCREEN_ID_HIGHSCORES);
						updateTouchRegions();
					} break;
					case MSG_ACTION_OK:
					{
						// OK moves on to statistics, whose OK and CANCEL both come back here, so
						// CANCEL on this screen is the way back to the in-game menu.
						animatorSwitchToScreen(SCREEN_ID_STATS, STATE_INGAME_STATISTICS);
					} break;
					case MSG_ACTION_CANCEL:
					{
						animatorSwitchToScreen(SCREEN_ID_INGAME, STATE_INGAME_MENU);
					} break;
					default:
						break;
				}
			} break;
			case STATE_INGAME_STATISTICS:
			{
				switch (message)
				{
					case MSG_ENTER:
					{
						setCurrentScreenId(SCREEN_ID_STATS);
						updateTouchRegions();
					} break;
					case MSG_ACTION_OK:
					case MSG_ACTION_CANCEL:
					{
						animatorSwitchToScreen(SCREEN_ID_HIGHSCORES, STATE_HIGHSCORES);
					} break;
					default:
						break;
				}
			} break;
			
			case STATE_SHOW_SCREEN_ANIMATION:
			{
				switch (message)
				{
					case MSG_ENTER:
					{
						// Show animation: elements start off screen and slide to their rest
						// positions.
						animatorPlaybackType = Config.ANIMATOR_PLAYBACK_TYPE_FORWARD; /* animate in */
						// The target row becomes both the animated row and the current screen, so
						// paint draws it during the slide.
						animatorCurrentScreenId = animatorNextScreenId;
						setCurrentScreenId(animatorNextScreenId);
						animatorInitialize(animatorCurrentScreenId);
					} break;
					case MSG_UPDATE:
					{
						// param is the frame's time delta. The update that reaches the duration
						// skips interpolation, so animatorFinalize places every element exactly at
						// rest before the target state's ENTER registers the touch regions.
						animatorUpdate(animatorCurrentScreenId, param);
						if (isAnimatorFinished())
						{
							animatorFinalize(animatorCurrentScreenId);
							switchState(animatorNextState);
						}
					} break;
					default:
						break;
				}
			} break;
			case STATE_HIDE_SCREEN_ANIMATION:
			{
				switch (message)
				{
					case MSG_ENTER:
					{
						// Hide animation on the row recorded by animatorSwitchToScreen: elements
						// begin at rest and slide back out.
						animatorPlaybackType = Config.ANIMATOR_PLAYBACK_TYPE_BACKWARD; /* animate out */
						animatorInitialize(animatorCurrentScreenId);
					} break;
					case MSG_UPDATE:
					{
						animatorUpdate(animatorCurrentScreenId, param);
						if (isAnimatorFinished())
						{
							animatorFinalize(animatorCurrentScreenId);
							// The hide is always followed by the show animation, which brings in
							// animatorNextScreenId and then enters animatorNextState.
							switchState(STATE_SHOW_SCREEN_ANIMATION);
						}
					} break;
					default:
						break;
				}
			} break;
		}

		// Runs after every handler, so pointer-release confirmation is checked on each message.
		updateMenuItems();
	}

	/**
	 * Clears the highlight from the items up to the first empty slot, then highlights slot
	 * MENU_ITEM_0 + menuItem. menuItem must index a non-null slot, or setFont is called on null.
	 */
	private void selectMenuItem(int menuItem)
	{
		for (int i = SCREEN_ELEMENT_ID_MENU_ITEM_0; i < SCREEN_ELEMENT_ID_MENU_ITEM_9 && screens[currentScreenId][i] != null; ++i)
		{
			screens[currentScreenId][i].setFont(menuFontNormal);
			screens[currentScreenId][i].setSelected(false);
		}

		currentMenuItem = menuItem;
		screens[currentScreenId][SCREEN_ELEMENT_ID_MENU_ITEM_0 + currentMenuItem].setFont(menuFontSelected);
		screens[currentScreenId][SCREEN_ELEMENT_ID_MENU_ITEM_0 + currentMenuItem].setSelected(true);
	}

	/**
	 * Wraps from the last item to the first. Example: with four items, current 3 gives 4, which
	 * exceeds 3, so item 0 is selected; from -1 after a touch confirm it gives item 0.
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
	 * Wraps from the first item to the last. Example: with four items, current 0 gives -1, so item
	 * 3 is selected; from -1 after a touch confirm, -2 also selects item 3.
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
	 * Per-frame entry point. Input is handled first, so handlers act on this frame's keys and
	 * touches; MSG_UPDATE then advances the animations and the help popup by the elapsed
	 * milliseconds.
	 */
	public void update(int timeDeltaMs)
	{
		processInput(timeDeltaMs);
		processMessage(MSG_UPDATE, timeDeltaMs);
	}
	
	/**
	 * Keys are tested in a fixed priority, and only the first one held produces a message this
	 * frame; touch input and the cheat sequences are processed afterwards either way.
	 */
	private void processInput(int timeDelta)
	{
		GameCanvas gameCanvas = GameCanvas.getInstance();

		if (gameCanvas.isKeyDown(GameCanvas.KEY_LEFT))
		{
			processMessage(MSG_ACTION_LEFT, PARAM_NONE);
		}
		else if (gameCanvas.isKeyDown(GameCanvas.KEY_RIGHT))
		{
			processMessage(MSG_ACTION_RIGHT, PARAM_NONE);
		}
		else if (gameCanvas.isKeyDown(GameCanvas.KEY_UP))
		{
			processMessage(MSG_ACTION_UP, PARAM_NONE);
		}
		else if (gameCanvas.isKeyDown(GameCanvas.KEY_DOWN))
		{
			processMessage(MSG_ACTION_DOWN, PARAM_NONE);
		}
		else if (gameCanvas.isKeyDown(GameCanvas.KEY_SOFTKEY_OK))
		{
			processMessage(MSG_ACTION_OK, PARAM_NONE);
		}
		else if (gameCanvas.isKeyDown(GameCanvas.KEY_SOFTKEY_RIGHT))
		{
			processMessage(MSG_ACTION_CANCEL, PARAM_NONE);
		}
		processTouchInput();
		processCheats();
	}
	
	/**
	 * Each touch region is tested in order, and only the first hit acts. The back icon cancels
	 * like RSK; the social icons post to Puzzle's handler like the level-finish items; any other
	 * touch falls through to menu-item hit testing.
	 */
	private void processTouchInput()
	{
		if (GameCanvas.getInstance().isPointerDown())
		{
			if (GameCanvas.getInstance().isPointerInRegion(SCREEN_ELEMENT_ID_LSK))
			{
				GameMenu.clickSound(0);
				processMessage(MSG_ACTION_OK, PARAM_NONE);
			}
			else if (GameCanvas.getInstance().isPointerInRegion(SCREEN_ELEMENT_ID_RSK))
			{				
				GameMenu.clickSound(2);
				processMessage(MSG_ACTION_CANCEL, PARAM_NONE);
			}
			else if (GameCanvas.getInstance().isPointerInRegion(SCREEN_ELEMENT_ID_UP))
			{
				processMessage(MSG_ACTION_UP, PARAM_NONE);
				// Setting the long wait here keeps the repeat block below from sending a second UP
				// in the same frame.
				timerInputRepeat = TIMER_INPUT_REPEAT_WAIT_BEFORE_START;
			}
			else if (GameCanvas.getInstance().isPointerInRegion(SCREEN_ELEMENT_ID_DOWN))
			{
				processMessage(MSG_ACTION_DOWN, PARAM_NONE);
				timerInputRepeat = TIMER_INPUT_REPEAT_WAIT_BEFORE_START;
			}
			else if (GameCanvas.getInstance().isPointerInRegion(SCREEN_ELEMENT_ID_LEFT))
			{
				processMessage(MSG_ACTION_LEFT, PARAM_NONE);
			}
			else if (GameCanvas.getInstance().isPointerInRegion(SCREEN_ELEMENT_ID_RIGHT))
			{
				processMessage(MSG_ACTION_RIGHT, PARAM_NONE);
			}
			else if (GameCanvas.getInstance().isPointerInRegion(SCREEN_ELEMENT_ID_ICON_BACK))
			{
				GameMenu.clickSound(2);
				processMessage(MSG_ACTION_CANCEL, PARAM_NONE);
			}
			else if (GameCanvas.getInstance().isPointerInRegion(SCREEN_ELEMENT_ID_ICON_FB))
			{
				Puzzle.getInstance().handler.post(new Runnable() {
				    public void run() {
				    	Puzzle.postOnFacebook = true;
				    	if (Puzzle.facebookClient.isSessionValid()) {
							Puzzle.getInstance().doPost();
						} else {
							Puzzle.getInstance().postOnFacebook();
						}
				    }
				});
			}
			else if (GameCanvas.getInstance().isPointerInRegion(SCREEN_ELEMENT_ID_ICON_TW))
			{
				Puzzle.getInstance().handler.post(new Runnable() {
				    public void run() {
				    	if (!Puzzle.alreadyPostOnTwitter) {
							Puzzle.postOnTwitter = true;
							Puzzle.twitterClient.postTweet(Puzzle.messageForPost);
						}
				    }
				});
			}
			else
			{
				processTouchInputForMenuItemsSelection();
			}
		}
		
		// Hold-to-repeat: while the pointer stays in UP or DOWN, another step is sent whenever
		// timerInputRepeat is at or below zero, and the timer is rearmed with the shorter repeat
		// interval.
		if (GameCanvas.getInstance().isPointerDown() && GameCanvas.getInstance().isPointerInRegion(SCREEN_ELEMENT_ID_UP))
		{
			if (timerInputRepeat <= 0)
		    {
			    processMessage(MSG_ACTION_UP, PARAM_NONE);
			    timerInputRepeat = TIMER_INPUT_REPEAT;
		    }
		}
		else if (GameCanvas.getInstance().isPointerDown() && GameCanvas.getInstance().isPointerInRegion(SCREEN_ELEMENT_ID_DOWN))
		{
			if (timerInputRepeat <= 0)
			{
				processMessage(MSG_ACTION_DOWN, PARAM_NONE);
				timerInputRepeat = TIMER_INPUT_REPEAT;
			}			
		}	
	}
	
	/**
	 * Turns the hit region into a zero-based item index, region MENU_ITEM_0 + n giving n; region
	 * 10, for instance, gives item 2. Only the first matching region is reported. The local
	 * variable shadows the field of the same name.
	 */
	private void processTouchInputForMenuItemsSelection()
	{
		int menuItemToSelect = 0;

		for (int regionId = SCREEN_ELEMENT_ID_MENU_ITEM_0; regionId <= SCREEN_ELEMENT_ID_MENU_ITEM_9; ++regionId)
		{
			if (GameCanvas.getInstance().isPointerInRegion(regionId))
			{				
				/* This will handle if current menu item is being selected and OK is confirmed, and also handle simple selection */
				processMessage(MSG_SELECT_MENU_ITEM, menuItemToSelect);
				break;
			}
			++menuItemToSelect;
		}
	}
		
	/**
	 * Collects one direction for the cheat sequences from four raw key codes or, overriding them,
	 * a drag gesture. A value of 0 means no direction this frame and leaves every sequence as it
	 * is.
	 */
	private void processCheats()
	{
		int currentKey = 0;

		if (GameCanvas.getInstance().isKeyDown(264))
		{
			currentKey = GameCanvas.KEY_UP; 
		}
		else if (GameCanvas.getInstance().isKeyDown(16400))
		{
			currentKey = GameCanvas.KEY_DOWN;
		}
		else if (GameCanvas.getInstance().isKeyDown(1056))
		{
			currentKey = GameCanvas.KEY_LEFT;
		}
		else if (GameCanvas.getInstance().isKeyDown(4160))
		{
			currentKey = GameCanvas.KEY_RIGHT;
		}		
		// A drag overrides any key read above.
		if (GameCanvas.getInstance().gestureDragOccured())
		{
			if (GameCanvas.getInstance().getGestureDragDirection() == GameCanvas.GESTURE_DRAG_DIR_UP)
			{
				currentKey = GameCanvas.KEY_UP;
			}
			else if (GameCanvas.getInstance().getGestureDragDirection() == GameCanvas.GESTURE_DRAG_DIR_DOWN)
			{
				currentKey = GameCanvas.KEY_DOWN;
			}
			else if (GameCanvas.getInstance().getGestureDragDirection() == GameCanvas.GESTURE_DRAG_DIR_LEFT)
			{
				currentKey = GameCanvas.KEY_LEFT;
			}
			else if (GameCanvas.getInstance().getGestureDragDirection() == GameCanvas.GESTURE_DRAG_DIR_RIGHT)
			{
				currentKey = GameCanvas.KEY_RIGHT;
			}
		}
		
		// The sequences are fed in the order next-level, all-levels, finish-level, each with its
		// own counter, so one direction can advance one sequence while resetting another.
		if (currentKey != 0)
		{
			/* Process first cheat */
			processUnlockNextLevelCheat(currentKey);
			
			/* Process second cheat */
			processUnlockAllLevelsCheat(currentKey);
			
			/* Process third cheat */
			processFinishLevelCheat(currentKey);
		}
	}
	
	/**
	 * Compares the input with the next expected key of Config.cheatUnlockAllLevels. A match
	 * advances the counter; anything else resets it to 0, even a key equal to the sequence's
	 * first. The clamp keeps the array index valid.
	 */
	private void processUnlockAllLevelsCheat(int currentKeyCode)
	{		
		int nextCheatKeyId = Utils.clamp(numCorrectCheatKeysForUnlockingAllLevels, 0, Config.cheatUnlockAllLevels.length - 1);
		int nextCheatKey = Config.cheatUnlockAllLevels[nextCheatKeyId];
		if (currentKeyCode == nextCheatKey)
		{
			++numCorrectCheatKeysForUnlockingAllLevels;
		}
		else
		{
			numCorrectCheatKeysForUnlockingAllLevels = 0;
		}
		
		// Equality with the length means every key matched in order; a four-key sequence fires on
		// the fourth consecutive match, and the counter then restarts so the sequence can be
		// entered again.
		if (numCorrectCheatKeysForUnlockingAllLevels == Config.cheatUnlockAllLevels.length)
		{
			Debug.log("CHEAT ENABLED", "All levels unlocked!");
			GameCanvas.getInstance().notifyEnableAllLevels();
			numCorrectCheatKeysForUnlockingAllLevels = 0;
		}
	}
	
	/**
	 * Same matching as processUnlockAllLevelsCheat, over Config.cheatUnlockNextLevel with its own
	 * counter.
	 */
	private void processUnlockNextLevelCheat(int currentKeyCode)
	{
		int nextCheatKeyId = Utils.clamp(numCorrectCheatKeysForUnlockingNextLevel, 0, Config.cheatUnlockNextLevel.length - 1);
		int nextCheatKey = Config.cheatUnlockNextLevel[nextCheatKeyId];
		if (currentKeyCode == nextCheatKey)
		{
			++numCorrectCheatKeysForUnlockingNextLevel;
		}
		else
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
	 * Same matching as processUnlockAllLevelsCheat, over Config.cheatFinishLevel with its own
	 * counter.
	 */
	private void processFinishLevelCheat(int currentKeyCode)
	{
		int nextCheatKeyId = Utils.clamp(numCorrectCheatKeysForFinishingCurrentLevel, 0, Config.cheatFinishLevel.length - 1);
		int nextCheatKey = Config.cheatFinishLevel[nextCheatKeyId];
		if (currentKeyCode == nextCheatKey)
		{
			++numCorrectCheatKeysForFinishingCurrentLevel;
		}
		else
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
	 * In the level-finish state the message chunk is drawn centered, 50 pixels above mid-screen,
	 * before the screen's elements, so the buttons paint over it. Every other state, hidden
	 * included, paints only the current screen row.
	 */
	public void paint(Graphics g)
	{
		switch (currentState)
		{
			case STATE_LEVEL_FINISHED_MESSAGE:
			{
				GameCanvas.getInstance().drawTextChunk(
				  g,
				  textChunkIdLevelFinishMessage,
				  canvasWidth / 2,
				  canvasHeight / 2 - 50,
				  20,
				  Parameters.SETTINGS_SCALE);
				
				paintScreen(g, currentScreenId);
			} break;
			case STATE_HIDDEN:
			default:
			{
				paintScreen(g, currentScreenId);
			} break;
		}
	}
	
	/**
	 * Paints the slots in index order, so higher slots draw over lower ones. Each text label first
	 * gets a background: the softkey sprite centered on the label, or the button sprite centered
	 * horizontally and offset from the label's top by the per-resolution BUTTONS_OFFSET_Y, using
	 * animation 1 when the item is selected.
	 */
	private void paintScreen(Graphics g, int screenId)
	{
		for (int i = 0; i < screens[screenId].length; ++i)
		{	
			final ScreenElement screenElement = screens[screenId][i];
			if (screenElement == null)
			{	 
				continue;
			}
			
			/* Text labels get a sprite background drawn below them */
			if (screenElement.getType() == ScreenElement.TYPE_TEXT_LABEL)
			{
				switch (screenElement.getTextSubtype())
				{
					case ScreenElement.TEXT_LABEL_SUBTYPE_LSFK: 
					{
						if (spriteSfks != null)
						{
							spriteSfks.setPosition(screenElement.getCenterX() - menuSfkWidth / 2, screenElement.getCenterY() - menuSfkHeight / 2);
							spriteSfks.getPlayer().setAnimation(0);
							spriteSfks.paint(g);
						}
					} break;
					case ScreenElement.TEXT_LABEL_SUBTYPE_RSFK:
					{
						if (spriteSfks != null)
						{
							spriteSfks.setPosition(screenElement.getCenterX() - menuSfkWidth / 2, screenElement.getCenterY() - menuSfkHeight / 2);
							spriteSfks.getPlayer().setAnimation(0);
							spriteSfks.paint(g);
						}
					} break;
					case ScreenElement.TEXT_LABEL_SUBTYPE_MENUITEM:
					{
						if (spriteButtons != null)
						{
							spriteButtons.setPosition(screenElement.getCenterX() - menuLabelWidth / 2, screenElement.getPositionY() + GameMenu.BUTTONS_OFFSET_Y[ResourceManager.currentRersolution]);
							spriteButtons.getPlayer().setAnimation(screenElement.isSelected() ? 1 : 0);
							spriteButtons.paint(g);
						}
					} break;
					default:
						break;
				}
			}
			screenElement.paint(g);
		}
	}
	
	/**
	 * Handled only while hidden, through an animated show, or in settings, through an immediate
	 * switch; other states ignore it.
	 */
	public void notifyEnterIngameMenu()
	{
		processMessage(MSG_SHOW_INGAME_MENU, PARAM_NONE);
	}
	
	public String getText(int id)
	{
		return GameCanvas.getInstance().getText(id);
	}
	
	/**
	 * Three-way label: audio off wins; otherwise an enabled music setting gives the music text,
	 * and anything else gives the sound-effects text.
	 */
	private String getCurrentAutdioSettingsString()
	{
		return GameCanvas.getInstance().isAudioOff() ? GameCanvas.getInstance().getText(Parameters.TEXT_ID_AUDIO_OFF) : GameCanvas.getInstance().isMusicEnabled() ? GameCanvas.getInstance().getText(Parameters.TEXT_ID_MUSIC) : GameCanvas.getInstance().getText(Parameters.TEXT_ID_SFX); 
	}

	/**
	 * The flag and the chunk id are set before the message is sent, so paint has the text as soon
	 * as the state changes. Only the hidden state reacts, so the call has no visible effect while
	 * another screen is up.
	 */
	public void notifyShowLevelFinishMessage(int messageChunkId)
	{
		GameMenu.gameWonByPLayer = true;
		textChunkIdLevelFinishMessage = messageChunkId;
		processMessage(MSG_SHOW_LEVEL_FINISH_MESSAGE, PARAM_NONE);
	}
	
	public void notifyLanguageChanged()
	{
		processMessage(MSG_LANGUAGE_CHANGED, PARAM_NONE);
	}

	/* Register active screen elements in screens as touch areas */
	private void updateTouchRegions()
	{
		// Regions from the previous screen are cleared first, so stale slots cannot be hit. Each
		// non-null slot is then registered under its own index with its screen-space rectangle.
		GameCanvas.getInstance().clearAllTouchRegions();

		for (int i = 0; i < NUM_SCREEN_ELEMENTS; ++i)
		{
			if (screens[currentScreenId][i] != null)
			{
				GameCanvas.getInstance().setTouchRegion(i, screens[currentScreenId][i].getRectInScreenSpace());
			}
		}

		switch (currentState)
		{
			case STATE_HIDDEN:
			case STATE_INGAME_MENU:
			case STATE_INGAME_STATISTICS:
			default:
				break;
		}
	}

	/**
	 * Order matters: the sprites come first because addMenuItem and the back icon read
	 * spriteButtons and spriteIconBack, and the animator goes last so that it records the final
	 * laid-out positions as rest positions.
	 */
	private void initializeScreens()
	{		
		initializeNewMenuSprites();
		initializeIngameScreen();
		initializeHelpScreen();
		initializeHighscoresScreen();
		initializeStatisticsScreen();
		initializeQuestionScreen();
		initializeIngameSettingsScreen();
		initializeLevelFinishMessageScreen();
		initializeAnimator();
	}

	/**
	 * Captures each element's rest position and derives an off-screen start from its slot. Top
	 * elements come from above (y = -height); DOWN and the popup come from below. Even menu slots
	 * and left-side elements start at x = -width, odd menu slots and right-side elements at
	 * canvasWidth + width, and the back icon at canvasWidth. Slots in no case, such as ICON_FB and
	 * ICON_TW, keep the array default start of 0, 0.
	 */
	private void initializeAnimator()
	{
		animatorCurrentTime = 0;
		animatorPlaybackType = Config.ANIMATOR_PLAYBACK_TYPE_FORWARD;
		
		for (int i = 0; i < NUM_SCREENS; ++i)
		{
			if (screens[i] == null)
			{
				continue;
			}
			
			ScreenElement[] screen = screens[i];
			
			/* Element 0 is never animated */
			for (int j = 1; j < NUM_SCREEN_ELEMENTS; ++j)
			{
				if (screen[j] == null)
				{
					continue;
				}
				
				ScreenElement screenElement = screen[j];
				animatorEndPositionX[i][j] = screenElement.getPositionX();
				animatorEndPositionY[i][j] = screenElement.getPositionY();
				
				int screenElementType = j;
				switch (screenElementType)
				{
					case SCREEN_ELEMENT_ID_UP:
					case SCREEN_ELEMENT_ID_TEXT_0:
					case SCREEN_ELEMENT_ID_TEXT_1:
					case SCREEN_ELEMENT_ID_TEXT_2:
					case SCREEN_ELEMENT_ID_CUSTOM_2:
					{
						animatorStartPositionX[i][j] = animatorEndPositionX[i][j];
						animatorStartPositionY[i][j] = -screenElement.getHeight();
					} break;
					case SCREEN_ELEMENT_ID_DOWN:
					case SCREEN_ELEMENT_ID_POPUP:
					{
						animatorStartPositionX[i][j] = animatorEndPositionX[i][j];
						animatorStartPositionY[i][j] = canvasHeight + screenElement.getHeight();
					} break;
					case SCREEN_ELEMENT_ID_LSK:
					case SCREEN_ELEMENT_ID_LEFT:
					case SCREEN_ELEMENT_ID_MENU_ITEM_0:
					case SCREEN_ELEMENT_ID_MENU_ITEM_2:
					case SCREEN_ELEMENT_ID_MENU_ITEM_4:
					case SCREEN_ELEMENT_ID_MENU_ITEM_6:
					case SCREEN_ELEMENT_ID_MENU_ITEM_8:
					case SCREEN_ELEMENT_ID_CUSTOM_0:
					case SCREEN_ELEMENT_ID_CUSTOM_1:
					{
						animatorStartPositionX[i][j] = -screenElement.getWidth();
						animatorStartPositionY[i][j] = animatorEndPositionY[i][j];
					} break;
					case SCREEN_ELEMENT_ID_RSK:
					case SCREEN_ELEMENT_ID_RIGHT:
					case SCREEN_ELEMENT_ID_MENU_ITEM_1:
					case SCREEN_ELEMENT_ID_MENU_ITEM_3:
					case SCREEN_ELEMENT_ID_MENU_ITEM_5:
					case SCREEN_ELEMENT_ID_MENU_ITEM_7:
					case SCREEN_ELEMENT_ID_MENU_ITEM_9:
					case SCREEN_ELEMENT_ID_CUSTOM_3:
					case SCREEN_ELEMENT_ID_CUSTOM_4:
					{
						animatorStartPositionX[i][j] = canvasWidth + screenElement.getWidth();
						animatorStartPositionY[i][j] = animatorEndPositionY[i][j];
					} break;				
					case SCREEN_ELEMENT_ID_ICON_BACK:
					{
						animatorStartPositionX[i][j] = canvasWidth;
						animatorStartPositionY[i][j] = animatorEndPositionY[i][j];
					} break;	
					default:
						break;
				}
			}
		}
	}
	
	private void initializeIngameScreen()
	{
		addSoftkeys(SCREEN_ID_INGAME, Parameters.RES_ID_TEXTS_ALL, Parameters.TEXT_ID_OK, Parameters.TEXT_ID_EXIT);
		screens[SCREEN_ID_INGAME][SCREEN_ELEMENT_ID_ICON_BACK] = spriteIconBack;
		// spriteIconBack is one element shared by the in-game, settings and help rows, so this X
		// change and any animator move apply to all three.
		screens[SCREEN_ID_INGAME][SCREEN_ELEMENT_ID_ICON_BACK].setPositionX(screens[SCREEN_ID_INGAME][SCREEN_ELEMENT_ID_ICON_BACK].getPositionX() * 2);
		addMenuItem(SCREEN_ID_INGAME, MENU_ITEM_ID_RESET_LEVEL);
		addMenuItem(SCREEN_ID_INGAME, MENU_ITEM_ID_HELP);
		addMenuItem(SCREEN_ID_INGAME, MENU_ITEM_ID_SETTINGS);
		addMenuItem(SCREEN_ID_INGAME, MENU_ITEM_ID_EXIT);
		// Vertical offset for the four items. Example: buttons 60 high, a canvas 480 high and a
		// margin of 4 give 30 + (480 - 244) / 4 = 30 + 59 = 89, which updateMenuItemsPosition adds
		// to its centered start.
		int y = spriteButtons.getHeight() / 2 + (canvasHeight - (spriteButtons.getHeight() * 4 + MENU_ITEMS_MARGIN[ResourceManager.currentRersolution])) / 4;
		updateMenuItemsPosition(SCREEN_ID_INGAME, y);
	}
	
	private void initializeIngameSettingsScreen()
	{
		addSoftkeys(SCREEN_ID_SETTINGS, Parameters.RES_ID_TEXTS_ALL, Parameters.TEXT_ID_OK, Parameters.TEXT_ID_BACK);
		screens[SCREEN_ID_SETTINGS][SCREEN_ELEMENT_ID_ICON_BACK] = spriteIconBack;
		screens[SCREEN_ID_SETTINGS][SCREEN_ELEMENT_ID_ICON_BACK].setPositionX(screens[SCREEN_ID_SETTINGS][SCREEN_ELEMENT_ID_ICON_BACK].getPositionX() * 2);
		// Uses the three-argument overload because this label is the current audio mode, not a
		// fixed text from menuItemsToTextMapping.
		addMenuItem(SCREEN_ID_SETTINGS, MENU_ITEM_ID_AUDIO, getCurrentAutdioSettingsString());
		updateMenuItemsPosition(SCREEN_ID_SETTINGS, 0);
	}

	private void initializeHelpScreen()
	{
		addSoftkeys(SCREEN_ID_HELP, Parameters.RES_ID_TEXTS_ALL, -1, Parameters.TEXT_ID_BACK);
		screens[SCREEN_ID_HELP][SCREEN_ELEMENT_ID_ICON_BACK] = spriteIconBack;
		screens[SCREEN_ID_HELP][SCREEN_ELEMENT_ID_ICON_BACK].setPositionX(screens[SCREEN_ID_HELP][SCREEN_ELEMENT_ID_ICON_BACK].getPositionX() * 2);
		// Popup size comes from per-resolution tables. The popup is centered on the canvas and
		// shifted by HELP_OFFSET_X, and GameCanvas.isGS picks which help text fills it.
		int w = GameMenu.HELP_ABOUT_WIDTH[ResourceManager.currentRersolution];
		int h = GameMenu.HELP_ABOUT_HEIGHT[ResourceManager.currentRersolution];
		int y = canvasHeight/2 - h/2;
		String text = GameCanvas.getInstance().getText(Parameters.TEXT_ID_HELP_TEXT);
		if (GameCanvas.isGS)
			text = GameCanvas.getInstance().getText(Parameters.TEXT_ID_HELP_TEXT_PLAY);
		screens[SCREEN_ID_HELP][SCREEN_ELEMENT_ID_POPUP] =
		  ScreenElement.createPopupWindowScreenElement(
		    text,
		    (canvasWidth / 2 - (w / 2)) + GameMenu.HELP_OFFSET_X[ResourceManager.currentRersolution],
		    y,
		    w,
		    h);
		screens[SCREEN_ID_HELP][SCREEN_ELEMENT_ID_POPUP].setScale(Parameters.SETTINGS_SCALE);
	}

	private void initializeHighscoresScreen()
	{
	}
	
	private void initializeStatisticsScreen()
	{
	}
	
	private void initializeQuestionScreen()
	{
		addSoftkeys(SCREEN_ID_QUESTION, Parameters.RES_ID_TEXTS_ALL, Parameters.TEXT_ID_YES, Parameters.TEXT_ID_NO);
		
		int w = canvasWidth / 2;
		int h = canvasHeight / 2;
		// Placeholder text; the question states replace it with wrapped lines on entry.
		screens[SCREEN_ID_QUESTION][SCREEN_ELEMENT_ID_TEXT_0] = ScreenElement.createTextScreenElement(new String[] { "" }, menuFontNormal, w, h, 36);
		screens[SCREEN_ID_QUESTION][SCREEN_ELEMENT_ID_TEXT_0].setScale(Parameters.SETTINGS_SCALE);
		addMenuItem(SCREEN_ID_QUESTION, MENU_ITEM_ID_YES);
		addMenuItem(SCREEN_ID_QUESTION, MENU_ITEM_ID_NO);
		// Places YES and NO on either side of center, each moved by half of YES's width, at the
		// same per-resolution height below mid-screen.
		w = canvasWidth / 2 - screens[SCREEN_ID_QUESTION][SCREEN_ELEMENT_ID_MENU_ITEM_0].getWidth() / 2;
		screens[SCREEN_ID_QUESTION][SCREEN_ELEMENT_ID_MENU_ITEM_0].setPosition(w, canvasHeight / 2 + GameMenu.SETTINGS_DRAW_OFFSET_Y_QUESTION[ResourceManager.currentRersolution]);
		w = canvasWidth / 2 + screens[SCREEN_ID_QUESTION][SCREEN_ELEMENT_ID_MENU_ITEM_0].getWidth() / 2;
		screens[SCREEN_ID_QUESTION][SCREEN_ELEMENT_ID_MENU_ITEM_1].setPosition(w, canvasHeight / 2 + GameMenu.SETTINGS_DRAW_OFFSET_Y_QUESTION[ResourceManager.currentRersolution]);		
	}
	
	private void initializeLevelFinishMessageScreen()
	{
		addSoftkeys(SCREEN_ID_LEVEL_FINISH_MESSAGE, Parameters.RES_ID_TEXTS_ALL, Parameters.TEXT_ID_OK, Parameters.TEXT_ID_CHALLENGE);
		addMenuItem(SCREEN_ID_LEVEL_FINISH_MESSAGE, MENU_ITEM_ID_OK);
		
		// The single OK item sits 50 pixels above the per-resolution offset from mid-screen, the
		// same 50 pixels that paint subtracts for the message text.
		int currentPositionOffsetY = canvasHeight / 2 + GameMenu.SETTINGS_DRAW_OFFSET_Y_LEVEL_FINISHED[ResourceManager.currentRersolution] - 50;
		screens[SCREEN_ID_LEVEL_FINISH_MESSAGE][SCREEN_ELEMENT_ID_MENU_ITEM_0].setPositionY(currentPositionOffsetY);		
	}

	private void addSoftkeys(int screenId, int textsResId, int lskTextId, int rskTextId)
	{
	}
	
	/**
	 * Puts the item into the first empty menu slot of the row; if all ten slots are taken, nothing
	 * is added. The label is centered horizontally at y 0, sized to the button sprite and scaled,
	 * and callers set its final Y. setId stores the logical id that getCurrentMenuItemId returns.
	 */
	private void addMenuItem(int screenId, int menuItemId, String menuItemText)
	{
		int i = SCREEN_ELEMENT_ID_MENU_ITEM_0;
		while (i <= SCREEN_ELEMENT_ID_MENU_ITEM_9)
		{
			if (screens[screenId][i] != null)
			{
				++i;
				continue;
			}
			final int x = canvasWidth / 2;
			
			screens[screenId][i] = ScreenElement.createTextLabelScreenElement(menuItemText, menuFontNormal, x, 0, 36, ScreenElement.TEXT_LABEL_SUBTYPE_MENUITEM);
			screens[screenId][i].setId(menuItemId);
			screens[screenId][i].setNewDimension(spriteButtons.getWidth(), spriteButtons.getHeight(), GameMenu.BUTTONS_OFFSET_Y[ResourceManager.currentRersolution]);
			screens[screenId][i].setScale(Parameters.SETTINGS_SCALE);
			break;			
		}
	}
	
	/**
	 * Looks the text up through menuItemsToTextMapping, so menuItemId must be below
	 * NUM_MENU_ITEMS.
	 */
	private void addMenuItem(int screenId, int menuItemId)
	{
		String menuItemText = GameCanvas.getInstance().getText(menuItemsToTextMapping[menuItemId]);
		addMenuItem(screenId, menuItemId, menuItemText);
	}
	
	/**
	 * Stacks the row's items top to bottom, centered on the canvas and then moved by
	 * positionOffsetY.
	 */
	private void updateMenuItemsPosition(int screenId, int positionOffsetY)
	{
		/* Count menu items */
		int numMenuItems = 0;
		for (int i = SCREEN_ELEMENT_ID_MENU_ITEM_0; i <= SCREEN_ELEMENT_ID_MENU_ITEM_9; ++i)
		{
			++numMenuItems;
			if (screens[screenId][i] == null)
			{
				break;
			}
		}	
		
		/* Calculate offset position to place menu items in the center of screen */
		int menuItemHeight = spriteButtons.getHeight();
		// Total height adds 8 pixels between items: n items of height h give n*h + (n-1)*8.
		// Example: 5 and 60 give 332, so on a 480 canvas the first item goes at (480 - 332) / 2 =
		// 74 plus the offset.
		int menuItemsTotalHeight = numMenuItems * menuItemHeight + (numMenuItems - 1) * 8;
		final int paintY = (canvasHeight - menuItemsTotalHeight) / 2 + positionOffsetY;		
		
		int currentPositionOffsetY = paintY;		
		for (int i = SCREEN_ELEMENT_ID_MENU_ITEM_0; i <= SCREEN_ELEMENT_ID_MENU_ITEM_9 && screens[screenId][i] != null; ++i)
		{
			screens[screenId][i].setPositionY(currentPositionOffsetY);
			// Each following item steps down by the button height, the fixed 8-pixel gap and the
			// per-resolution margin; for example 60 + 8 + 4 = 72.
			currentPositionOffsetY += menuItemHeight + 8;
			currentPositionOffsetY += MENU_ITEMS_MARGIN[ResourceManager.currentRersolution];
		}		
	}
	
	/**
	 * Counts the contiguous items of the new row and resets the selection to item 0, highlighting
	 * it when the row has any item; a row with no items leaves the highlights as they are.
	 */
	private void setCurrentScreenId(int currentScreenId)
	{
		this.currentScreenId = currentScreenId;

		numCurrentMenuItems = 0;
		currentMenuItem = 0;
		for (int i = SCREEN_ELEMENT_ID_MENU_ITEM_0; i <= SCREEN_ELEMENT_ID_MENU_ITEM_9 && screens[currentScreenId][i] != null; ++i)
		{
			++numCurrentMenuItems;
		}
		if (numCurrentMenuItems != 0)
		{
			selectMenuItem(currentMenuItem);
		}
	}
	
	private int getCurrentMenuItemId()
	{
		// -1 (no item) after a touch confirmed one, until an item is selected again
		if (currentMenuItem < 0)
		{
			return -1;
		}
		// Maps the zero-based index back to its slot and returns the logical id that addMenuItem
		// stored there.
		return screens[currentScreenId][SCREEN_ELEMENT_ID_MENU_ITEM_0 + currentMenuItem].getId();
	}
	
	/**
	 * Resets the clock and places each element on the animation's first frame: at the start
	 * positions when showing, at the rest positions when hiding.
	 */
	private void animatorInitialize(int screenId)
	{
		animatorCurrentTime = 0;
		for (int i = 1; i < NUM_SCREEN_ELEMENTS; ++i)
		{	
			ScreenElement screenElement = screens[screenId][i];
			if (screenElement != null)
			{
				switch (animatorPlaybackType)
				{
					case Config.ANIMATOR_PLAYBACK_TYPE_FORWARD: 
					{
						screenElement.setPositionX(animatorStartPositionX[screenId][i]);
						screenElement.setPositionY(animatorStartPositionY[screenId][i]);
					} break;
					case Config.ANIMATOR_PLAYBACK_TYPE_BACKWARD:
					{
						screenElement.setPositionX(animatorEndPositionX[screenId][i]);
						screenElement.setPositionY(animatorEndPositionY[screenId][i]);
					} break;
				}
			}
		}
	}
	
	/**
	 * Snaps every element to the animation's last frame, at rest when showing and off screen when
	 * hiding, since the final update skips interpolation.
	 */
	private void animatorFinalize(int screenId)
	{
		for (int i = 1; i < NUM_SCREEN_ELEMENTS; ++i)
		{
			ScreenElement screenElement = screens[screenId][i];
			if (screenElement != null)
			{
				switch (animatorPlaybackType)
				{
					case Config.ANIMATOR_PLAYBACK_TYPE_FORWARD: 
					{
						screenElement.setPositionX(animatorEndPositionX[screenId][i]);
						screenElement.setPositionY(animatorEndPositionY[screenId][i]);
					} break;
					case Config.ANIMATOR_PLAYBACK_TYPE_BACKWARD:
					{
						screenElement.setPositionX(animatorStartPositionX[screenId][i]);
						screenElement.setPositionY(animatorStartPositionY[screenId][i]);
					} break;
				}
			}
		}
	}

	/**
	 * Linear interpolation from the clock: position = from + time * (to - from) / duration, with
	 * the multiplication done before the integer division; backward playback swaps from and to.
	 * Example: an element moving from -100 to 50 is at -100 + 150 / 2 = -25 halfway through. Once
	 * the clock reaches the duration nothing moves, and animatorFinalize does the last placement.
	 */
	private void animatorUpdate(int screenId, int timeDelta)
	{
		animatorCurrentTime += timeDelta;
		
		if (!isAnimatorFinished())
		{
			for (int i = 1; i < NUM_SCREEN_ELEMENTS; ++i)
			{
				ScreenElement screenElement = screens[screenId][i];
				if (screenElement != null)
				{
					/* Compute X offset */
					int startX = animatorStartPositionX[screenId][i];
					int endX = animatorEndPositionX[screenId][i];
					int distanceX = endX - startX;
					
					if (animatorPlaybackType == Config.ANIMATOR_PLAYBACK_TYPE_BACKWARD)
					{
						startX = animatorEndPositionX[screenId][i];
						distanceX = animatorStartPositionX[screenId][i] - startX;
					}
					int newX = startX + animatorCurrentTime * distanceX / Config.ANIMATOR_ANIMATION_DURATION;
					screenElement.setPositionX(newX);

					/* Compute Y offset */
					int startY = animatorStartPositionY[screenId][i];
					int endY = animatorEndPositionY[screenId][i];
					int distanceY = endY - startY;
					
					if (animatorPlaybackType == Config.ANIMATOR_PLAYBACK_TYPE_BACKWARD)
					{
						startY = animatorEndPositionY[screenId][i];
						distanceY = animatorStartPositionY[screenId][i] - startY;
					}
					int newY = startY + animatorCurrentTime * distanceY / Config.ANIMATOR_ANIMATION_DURATION;
					screenElement.setPositionY(newY);
				}
			}
		}
	}
	
	/**
	 * Hides the current screen first: the hide state animates the row that is current now, and the
	 * show state then brings in screenId and enters stateToSet.
	 */
	private void animatorSwitchToScreen(final int screenId, final int stateToSet)
	{
		animatorCurrentScreenId = currentScreenId;
		animatorNextScreenId = screenId;
		animatorNextState = stateToSet;
		switchState(STATE_HIDE_SCREEN_ANIMATION);
	}
	
	/**
	 * Skips the hide step: the target row becomes current at once and is animated in.
	 */
	private void animatorShowScreen(final int screenId, final int stateToSet)
	{
		setCurrentScreenId(screenId);
		animatorNextScreenId = animatorCurrentScreenId = screenId;
		animatorNextState = stateToSet;
		switchState(STATE_SHOW_SCREEN_ANIMATION);
	}

	/* Animation length is 800 ms */
	private boolean isAnimatorFinished()
	{
		return animatorCurrentTime >= Config.ANIMATOR_ANIMATION_DURATION;
	}
	
	/**
	 * Clears every slot in place rather than reallocating, rebuilds all screens and the animator's
	 * positions for the new canvas size, and re-registers the touch regions of the current screen.
	 */
	private void rebuildScreens()
	{
		for (int screen = 0; screen < screens.length; ++screen)
		{
			for (int element = 0; element < screens[screen].length; ++element)
			{
				screens[screen][element] = null;
			}
		}

		initializeScreens();
		updateTouchRegions();
	}
	
	/**
	 * The new size is stored in the static fields before the rebuild, since every layout step
	 * reads them.
	 */
	public void setNewDimenssion(int w, int h)
	{
		IngameMenu.canvasWidth = w;
		IngameMenu.canvasHeight = h;
		rebuildScreens();
	}
	
	/**
	 * Creates the shared button, softkey and back-icon elements and caches their sizes. The back
	 * icon is anchored to the bottom-right corner inside ICONS_MARGIN; a canvas 800 wide, an icon
	 * 64 wide and a margin of 10 give x = 726.
	 */
	private void initializeNewMenuSprites()
	{
		MSpriteData spriteData = ResourceManager.getInstance().getSprite(Parameters.RES_ID_SPRITE_BUTTONS_MENU);
		spriteButtons = ScreenElement.createSpriteScreenElement(spriteData, 0, 0, 0);
		spriteButtons.setScale(Parameters.SETTINGS_SCALE_MENU_BUTTONS);
		spriteData = ResourceManager.getInstance().getSprite(Parameters.RES_ID_SPRITE_ICONS_MENU);
		spriteData = ResourceManager.getInstance().getSprite(Parameters.RES_ID_SPRITE_SFKS_MENU);
		spriteSfks = ScreenElement.createSpriteScreenElement(spriteData, 0, 0, 0);
		menuSfkWidth = spriteSfks.getWidth();
		menuSfkHeight = spriteSfks.getHeight();
		menuLabelWidth = spriteButtons.getWidth();
		menuLabelHeight = spriteButtons.getHeight();
		int ICONS_MARGIN = GameMenu.ICONS_MARGIN[ResourceManager.currentRersolution];
		
		spriteIconBack = ScreenElement.createSpriteScreenElement(ResourceManager.getInstance().getSprite(Parameters.RES_ID_SPRITE_ICONS_MENU), 3, 0, 0);
		int w = spriteIconBack.getWidth();
		int h = spriteIconBack.getHeight();
		int y = canvasHeight - h - ICONS_MARGIN;
		int x = canvasWidth - w - ICONS_MARGIN;
		spriteIconBack.setPosition(x, y);
	}
	
	/**
	 * Turns a pointer release, wherever the pointer is, into a confirm: the selected item is
	 * deselected and sent as MSG_SELECT_MENU_ITEM with its own index, which every handler treats
	 * as OK. Deselecting before the call keeps the nested processMessage, which runs this method
	 * again, from confirming the same item twice. Afterwards, -1 means no item is selected until
	 * one is chosen again.
	 */
	private void updateMenuItems()
	{
		for (int i = SCREEN_ELEMENT_ID_MENU_ITEM_0; i < SCREEN_ELEMENT_ID_MENU_ITEM_9; ++i)
		{
			final ScreenElement screenElement = screens[currentScreenId][i];
			if (screenElement == null)
			{
				break;
			}
			
			if (screenElement.isSelected())
			{
				if (GameCanvas.getInstance().isPointerReleased())
				{
					GameMenu.clickSound(0);
					screenElement.setSelected(false);
					processMessage(MSG_SELECT_MENU_ITEM, currentMenuItem);
					currentMenuItem = -1;
				}
			}
			else
			{
				screenElement.setSelected(false);
			}
		}
	}
	
	/**
	 * Advances the help scroll once per update, and nothing moves while popupTimer is not
	 * negative. After that, a reached target makes the text creep up one pixel, wrapping to h once
	 * it has scrolled past -realHeight, with the target following. Otherwise the text eases toward
	 * the target by 5% of the distance, at least one pixel, without overshooting.
	 */
	private void updatePopup(int screenId)
	{
		/* Update popup messages */
		final int fixedOffset = 50;
		popupTimer -= fixedOffset;
		int offsetY = screens[screenId][SCREEN_ELEMENT_ID_POPUP].getOffsetY();
		final int h = screens[screenId][SCREEN_ELEMENT_ID_POPUP].getHeight();
		final int realHeight = screens[screenId][SCREEN_ELEMENT_ID_POPUP].getPopupComponentHeight();
		if (popupTimer < 0)
		{
			if (desiredOffsetY == offsetY)
			{
				--offsetY;
				if (offsetY < -realHeight)
				{
					offsetY = h;
				}
				desiredOffsetY = offsetY;
			}
			else
			{
				int distance = Math.abs(desiredOffsetY - offsetY);
				if (desiredOffsetY > offsetY)
				{
					// The float step is truncated when it is added to the int: a distance of 200
					// moves 10 pixels, while a distance of 10 gives 0.5, which is raised to 1.
					offsetY += Math.max(1, 0.05f * distance);
					if (desiredOffsetY < offsetY)
					{
						offsetY = desiredOffsetY;
					}
				}
				if (desiredOffsetY < offsetY)
				{
					offsetY -= Math.max(1, 0.05f * distance);
					if (desiredOffsetY > offsetY)
					{
						offsetY = desiredOffsetY;
					}
				}
			}
		}
		
		screens[screenId][SCREEN_ELEMENT_ID_POPUP].setOffsetY(offsetY);
	}
}
