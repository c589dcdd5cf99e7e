package com.garsazo.puzzle_f2p;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;

public class GameMenu{

	public static final float TEXT_SIZE = 16.0f;

	public static final Typeface TEXT_TYPEFACE = Typeface.MONOSPACE;

	public static final Paint.Style TEXT_STYLE = Paint.Style.FILL;

	public static final Paint.Align TEXT_ALIGN = Paint.Align.CENTER;

	private static final int TIMER_INPUT_REPEAT = 150;

	/**
	 * 5 x 150 = 750, in the same units as TIMER_INPUT_REPEAT. The first repeat of a held input
	 * waits five times as long as the repeats that follow it.
	 */
	private static final int TIMER_INPUT_REPEAT_WAIT_BEFORE_START = 5 * TIMER_INPUT_REPEAT;

	private static int canvasWidth;

	private static int canvasHeight;

	public static int currentLevelPack; // Currently selected level pack.

	public static boolean gameWonByPLayer;

	/**
	 * These tables all have four entries, like the four resolution blocks of NEW_MENU_OFFSETS. Any
	 * index used on them must stay in 0..3.
	 */
	private static final int[] SETTINGS_DRAW_MARGIN_IGA_TITLE = {25, 25, 25,
			35};

	private static final int[] LEVEL_SELECTING_MARGIN_MULTIPLAYER = {4, 2, 2,
			1};

	public static final int[] HELP_ABOUT_WIDTH = {323, 581, 581, 192};

	public static final int[] HELP_ABOUT_HEIGHT = {210, 323, 323, 128};

	private static final int[] LOCKPAD_OFFSET_X = {60, 75, 75, 60};

	private static final int[] LOCKPAD_OFFSET_Y = {90, 120, 120, 80};

	private static final int[] SETTINGS_DRAW_OFFSET_Y_MENU_MAIN_LIST = {10, 50,
			50, 10};

	private static final int[] MENU_LEVEL_PACK_MARGIN_DIVIDER = {6, 6, 6, 16};

	public static final int[] SETTINGS_DRAW_OFFSET_Y_QUESTION = {60, 100, 100, 60};

	public static final int[] SETTINGS_DRAW_OFFSET_Y_MENU_SETTINGS_LIST = {
			0, 20, 20, 0 };

	public static final int[] SETTINGS_DRAW_OFFSET_Y_LEVEL_FINISHED = {100,
			100, 100, 80};

	private static final int[] MENU_BLOCKS_OFFSET_X = {40, 60, 60, 30};

	private static final int[] MENU_BLOCKS_OFFSET_Y = {0, 2, 4, 2};

	private static final int[] MENU_MOVES_OFFSET_Y = {2, 0, 0, 0};

	private static final int[] MENU_ITEMS_MARGIN = {-2, -8, -8, -2};

	public static final int[] BUTTONS_OFFSET_Y = {-12, -26, -26, -8};

	public static final int[] ICONS_MARGIN = {10, 10, 10, 10};

	private static final int[] ICONS_OFFSET = {-30, -70, -70, -10};

	static final int[] MENU_ITEMS_OFFSET_X = {20, 40, 40, 20};

	private static final int[] LEVEL_PACKS_OFFSET_Y = {-10, -40, -40, -20};

	public static final int[] HELP_OFFSET_X = {-10, -20, -20, -10};

	private static final int[] TITLE_OFFSET_X = {10, 20, 20, 10};

	public static int fbPressed = 0;

	public static boolean fbVisible = false;

	public static int twPressed = 0;

	public static boolean twVisible = false;

	public static final int[][] CLOUDS_IDS = {
			{162, 163, 164, 165},
			{162, 163, 164, 165},
			{162, 163, 164, 165},
			{180, 181, 182, 183},
			{184, 185, 186, 187} };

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

	/**
	 * GRADIENT_ORIENTATION and the two colour arrays are parallel, with five entries each. The
	 * same index picks one gradient's orientation, start colour and end colour, so all three must
	 * keep the same length and order.
	 */
	private static final GradientDrawable.Orientation[] GRADIENT_ORIENTATION = {
			GradientDrawable.Orientation.BOTTOM_TOP,
			GradientDrawable.Orientation.BOTTOM_TOP,
			GradientDrawable.Orientation.BOTTOM_TOP,
			GradientDrawable.Orientation.BOTTOM_TOP,
			GradientDrawable.Orientation.BOTTOM_TOP };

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
	 * There is one slot per row of NEW_MENU_OFFSETS, so adding or removing a row there also
	 * changes the number of items here.
	 */
	private ScreenElement[] newMenuItems = new ScreenElement[NEW_MENU_OFFSETS.length];

	private BitmapFont menuFontNormal;

	private BitmapFont menuFontSelected;

	private BitmapFont menuFontBlocks;

	private BitmapFont menuFontMoves;

	/** State of the state machine. */
	private int currentState;

	private int newState;

	private boolean stateChanged = false;
	private int timerIntro;

	private ScreenElement spriteIconInfo;
	private ScreenElement spriteIconFB;
	private ScreenElement spriteIconTW;
	private ScreenElement spriteIconMoreGames;

	private ScreenElement newMenuBackground;

	private ScreenElement spriteSfks;
	private ScreenElement spriteButtons;
	private ScreenElement spriteIconSettings;
	private ScreenElement spriteIconBack;
	private int menuSfkWidth;
	private int menuSfkHeight;

	private int menuLabelWidth;
	private int menuLabelHeight;

	private char[] hiScoreName = new char[5];

	private int remOffsetY;

	private int popupTimer;
	private int popupY;

	private int currentPositionOffsetY;

	private int desiredOffsetY;

	private ScreenElement pack2;

	private int currentLevelNumber = 1;

	private int [] levelMoves = new int[20];

	private int[][] levelPacksBlocks = new int[5][3];

	/**
	 * The screens table and the four animator position tables share the same 23 x 75 shape and are
	 * indexed together. If the size of one changes, the others must change with it.
	 */
	private ScreenElement[][] screens = new ScreenElement[23][75];

	private int[][] animatorStartPositionX = new int[23][75];

	private int[][] animatorStartPositionY = new int[23][75];

	private int[][] animatorEndPositionX = new int[23][75];

	private int[][] animatorEndPositionY = new int[23][75];

	private int numCorrectCheatKeysForUnlockingAllLevels;

	private int gmgMaxWidth;
	private int gmgNumItems;

	private int gmgCurrentItem;

	private int hiScoreNameIndex;

	private boolean playerHasFinishedAllLevels;

	private int currentMenuItem; // Currently selected menu item.

	private int menuItemToSelect;

	private int currentScreenId;

	private String[] gmgUrls;

	private String[] gmgImageNames;

	private String[] gmgTexts;

	private Image[] gmgImage;

	private int[] gmgX;

	private int gmgOperatorItemIndex;

	private int gmgUrlTextChunkId;

	private Gradient[] gradients;

	private int timerInputRepeat;

	private boolean introPortraitModeInfoFading;

	private boolean languageSelectionFading;

	private boolean needToChangeLanguage;

	private boolean levelFinishedMessageAnimationFinished;

	private int levelFinishMessagePositionYFP, levelFinishMessagePositionY;

	private int levelFinishMessageFastStepPerSecondFP;

	private int currentResolution;

	private int currentIntroImage;

	private int animatorPlaybackType;

	private int animatorCurrentScreenId;

	private int animatorNextScreenId;

	private int animatorNextState;

	private int animatorCurrentTime;

	private int numCorrectCheatKeysForUnlockingNextLevel;

	private int numCorrectCheatKeysForFinishingCurrentLevel;

	private int textChunkIdOutroMessage;

	private int progressBarPaintY = 384;

	private int progressBarHeight = 5;

	private int progressBarColor = -1996554240;

	private int levelFinishMessageStepPerSecondFP;

	private int numCurrentMenuItems;

	/**
	 * Loads the menu fonts and initializes the state machine.
	 */
	public GameMenu() {
		// These fields are static, so every GameMenu instance shares them. Building a new instance
		// overwrites the size for all of them.
		canvasWidth = GameCanvas.getInstance().getWidth();
		canvasHeight = GameCanvas.getInstance().getHeight();
		menuFontNormal = ResourceManager.getInstance().getFont(58);
		menuFontSelected = ResourceManager.getInstance().getFont(59);
		menuFontBlocks = ResourceManager.getInstance().getFont(61);
		menuFontMoves = ResourceManager.getInstance().getFont(189);

		// This must be set before the first processMessage, because that call sends message 0 to
		// whatever currentState holds. The -1 therefore gets the initial message, and any state it
		// switches to is entered through the loop.
		currentState = -1;
		processMessage(0, 0);
	}

	/**
	 * Notifies the state machine to start with language selection.
	 */
	public void notifyStartWithLanguageSelection() {
		processMessage(20, 1);
	}

	/**
	 * Notifies the state machine to start without language selection.
	 */
	public void notifyStartWithoutLanguageSelection() {
		processMessage(21, 1);
	}

	/**
	 * Sets the new state for the state machine.
	 */
	public void switchState(int newState) {
		// This only records the request. The actual switch happens in the loop in processMessage
		// after the current handler returns. If it is called several times before then, only the
		// last newState is used. If it is called outside processMessage, nothing happens until the
		// next processMessage call.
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

		// Each requested switch first sends message 1 to the state being left, then makes the new
		// state current and sends it message 0. Because the loop rechecks stateChanged, a state
		// that calls switchState while handling message 0 or 1 chains straight into a further
		// switch within the same call.
		for (int safetyCounter = 0; stateChanged; ++safetyCounter) {
			processState(currentState, 1, param);
			currentState = newState;
			stateChanged = false;
			processState(currentState, 0, param);

			// The check runs after the switch has already been done. The counter starts at 0, so a
			// chain of 21 switches passes and the 22nd one throws. A long chain usually means two
			// states keep handing control back and forth.
			if (safetyCounter > 20) {
				throw new RuntimeException("State machine encountered error: there were "
							+ safetyCounter + " state switches during one processMessage() call");
			}
		}
	}

}
