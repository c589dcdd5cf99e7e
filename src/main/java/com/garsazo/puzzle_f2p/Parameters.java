/*
 * Holds the game's fixed settings and its resource catalog as static values that the rest of the
 * program reads through the class name. The upper part sets timings, draw margins and offsets,
 * feature switches, tile geometry and device key codes, and the middle part numbers the texts and
 * languages. The catalog uses two numbering schemes: RESNAME_ID_ values index the RES_NAMES list
 * of asset paths, and RES_ID_ values index RES_IDS and RES_CONFIGS. The static block at the end
 * fills RES_CONFIGS so that each RES_ID gets a type code, a RESNAME_ID and any extra values,
 * either once for all languages or once per language. It fills RES_IDS with Android raw resource
 * ids for the audio entries. The scale floats are the only fields that are not final, so they are
 * the only values here that can change while the game runs.
 */
package com.garsazo.puzzle_f2p;

import com.garsazo.puzzle2.gamestick.premium.R;

/**
 * Declared abstract so it cannot be created with new; every member is static and is read as
 * Parameters.NAME. Nearly all fields are static final primitives or strings, so they are
 * compile-time constants that javac copies into each class that uses them. A changed value reaches
 * only code that is compiled again against it.
 */
public abstract class Parameters {

    /* PROJECT PARAMETERS */
    public static final String PROJECT_VENDOR = "Cocoasoft";
    public static final String PROJECT_NAME = "Puzzle 2";
    public static final String PROJECT_URL = "";
    public static final String PROJECT_FILENAME = "Puzzle2";
    public static final String PROJECT_ICON = "icon.png";
    public static final String PROJECT_VERSION = "1.0.40";
    public static final String DEVICE_MODEL = "All";
    public static final String DEVICE_BRAND = "Android";
    /**
     * Same directory prefix as every level path in RES_NAMES; for example, index 64 is
     * "/assets/levels/high/l1.dat". If the level files move, this value and those sixty paths must
     * change together.
     */
    public static final String levelsPath = "/assets/levels/high";

    /* DEVICE PARAMETERS */
    public static final boolean SETTINGS_MENU_CENTERED = true;
    /**
     * Limits the width of text on the landscape screen. It pairs with the two colors below, which
     * are drawn behind and in that text.
     */
    public static final int SETTINGS_INGAME_LANDSCAPE_TEXT_MAX_WIDTH = 480;
    /**
     * Both landscape colors are written as 24-bit values with no top byte: 0x000000 is black and
     * 0xffffff is white. SETTINGS_INGAME_GAMEPLAY_SOLID_COLOR_BACKGROUND_COLOR further down is
     * written differently, with its top byte set to ff.
     */
    public static final int SETTINGS_INGAME_LANDSCAPE_BG_COLOR = 0x000000;
    public static final int SETTINGS_INGAME_LANDSCAPE_TEXT_COLOR = 0xffffff;
    /**
     * At 50 ms per step the logic runs 20 times a second, so other millisecond values here can be
     * read in steps. SETTINGS_INGAME_BLOCK_FALLING_TIME_MS = 2000, for example, spans 40 steps.
     */
    public static final int SETTINGS_MAIN_LOOP_TIME_STEP_MS = 50; // time between 2 logic update calls
    /**
     * When true, the main loop pauses while the app is hidden rather than keeping the 50 ms
     * updates going in the background.
     */
    public static final boolean SETTINGS_MAIN_LOOP_PAUSE_ON_HIDE = true;
    /**
     * Caps catch-up work per rendered frame. With a 50 ms step and a limit of 2, at most 100 ms of
     * game logic runs between two draws.
     */
    public static final int SETTINGS_MAIN_LOOP_DEFAULT_MAX_UPDATES_PER_RENDER = 2;
    /**
     * A 5 ms sleep is one tenth of the 50 ms logic step, so the pause is small next to one step.
     */
    public static final int SETTINGS_SLEEP_MAIN_THREAD_MS = 5;
    /**
     * False here, so the solid gameplay background color defined below is paired with a switch
     * that is off. The fullscreen background switch further down is true.
     */
    public static final boolean SETTINGS_INGAME_GAMEPLAY_BACKGROUND_ENABLED = false;
    
    /**
     * All four JAD switches are false, so the device-specific on-screen keypad, browser-exit and
     * parameter handling they name are turned off in this build.
     */
    public static final boolean SETTINGS_JAD_DISABLE_NOKIA_ON_SCREEN_KEYPAD = false;
    public static final boolean SETTINGS_JAD_DISABLE_SAMSUNG_ON_SCREEN_KEYPAD = false;
    public static final boolean SETTINGS_JAD_CLOSE_APP_AFTER_ENABLING_BROWSER = false;
    public static final boolean SETTINGS_JAD_LG_PARAMETERS_ENABLED = false;

    /**
     * Twitter posting and ads are off. The matching text ids (TEXT_ID_TW_POST_OK and others) and
     * the fb and tw images are still catalogued below, so turning a switch on does not need new
     * catalog entries.
     */
    public static final boolean SETTINGS_TWITTER_ENABLED = false;
    public static final boolean SETTINGS_ENABLE_ADS = false;

    /**
     * Intro phase lengths in milliseconds: 500 fade-in, 2200 logo, 1200 still and 500 fade-out.
     * Together they add up to 4400 ms, or 88 logic steps of 50 ms.
     */
    public static final int SETTINGS_INTRO_SCREEN_FADE_IN_SHOW_TIME = 500;
    public static final int SETTINGS_INTRO_SCREEN_LOGO_SHOW_TIME = 2200;
    public static final int SETTINGS_INTRO_SCREEN_FADE_NONE_SHOW_TIME = 1200;
    public static final int SETTINGS_INTRO_SCREEN_FADE_OUT_SHOW_TIME = 500;
    /**
     * False, so the fade-in and fade-out lengths above belong to a switch that is off in this
     * build.
     */
    public static final boolean SETTINGS_INTRO_FADE_ENABLED = false;
    /**
     * The in-game menu is not drawn through a back buffer. The line after it asks instead for a
     * semi-transparent background behind that menu.
     */
    public static final boolean USE_BACKBUFFER_FOR_INGAME_MENU = false;
    public static final boolean SETTINGS_DRAW_SEMITRANSPARENT_BACKGROUND_IN_GAME_MENU = true;
    /**
     * The portrait-mode notice is off. Its 1000 ms show time on the next line, 20 logic steps,
     * still applies only to that notice.
     */
    public static final boolean SETTINGS_INTRO_PORTRAIT_MODE_INFO_ENABLED = false;
    public static final int SETTINGS_INTRO_PORTRAIT_MODE_INFO_SHOW_TIME = 1000;
    
    /**
     * Touch margins widen hit areas beyond what is drawn: 4 for menu items and 10 for softkeys and
     * arrows. The menu-item touch margin equals SETTINGS_DRAW_MARGIN_MENU_ITEMS, which is also 4.
     */
    public static final int SETTINGS_TOUCH_REGION_MARGIN_MENU_ITEMS = 4;
    public static final int SETTINGS_TOUCH_REGION_MARGIN_SOFTKEYS = 10;
    public static final int SETTINGS_TOUCH_REGION_MARGIN_ARROWS = 10;
    public static final int SETTINGS_DRAW_MARGIN_MENU_ITEMS = 4;
    /**
     * Draw margins for long text and popup titles are both 10. The IGA title and arrow margins
     * below are larger at 25, and the high-score name arrows get 30.
     */
    public static final int SETTINGS_DRAW_MARGIN_LONG_TEXT = 10;
    public static final int SETTINGS_DRAW_MARGIN_POPUP_TITLE = 10;
    public static final int SETTINGS_DRAW_MARGIN_IGA_TITLE = 25;
    public static final int SETTINGS_DRAW_MARGIN_IGA_ARROWS = 25;
    public static final int SETTINGS_DRAW_MARGIN_HISCORE_NAME_ARROWS = 30;
    /**
     * Several vertical offsets share the value 320: this one, the loading text and the sound
     * question. The progress bar sits at 384, which is 64 more and equal to
     * SETTINGS_DRAW_POPUP_MAX_HEIGHT. These are fixed numbers and are not worked out from the
     * screen size.
     */
    public static final int SETTINGS_DRAW_OFFSET_Y_INVALID_HIGHSCORE_NAME = 320;
    /**
     * An offset of zero leaves the high-score name entry at its default place. The same holds for
     * the level-number offset two lines below and the in-game list offsets.
     */
    public static final int SETTINGS_DRAW_OFFSET_Y_ENTERING_HIGHSCORE_SCREEN_NAME = 0;
    public static final int SETTINGS_DRAW_OFFSET_Y_LEVEL_SELECTION_ARROWS = 30;
    public static final int SETTINGS_DRAW_OFFSET_Y_LEVEL_SELECTION_SCREEN_LEVEL_NUMBER = 0;
    /**
     * Flags get the same 20 offset on the language screen and inside settings, so one flag layout
     * serves both places.
     */
    public static final int SETTINGS_DRAW_OFFSET_Y_FLAGS = 20;
    public static final int SETTINGS_DRAW_OFFSET_Y_FLAGS_IN_SETTINGS = 20;
    public static final int SETTINGS_DRAW_OFFSET_Y_LOADING_TEXT = 320;
    public static final int SETTINGS_DRAW_OFFSET_Y_PROGRESS_BAR = 384;
    public static final int SETTINGS_DRAW_OFFSET_Y_MENU_MAIN_LIST = 10;
    /**
     * Negative offsets shift the opposite way from positive ones. This -10 and the -60 for the
     * language list inside settings are the only negative list offsets. The language list outside
     * settings uses +40 instead, so the same list sits 100 apart between the two screens.
     */
    public static final int SETTINGS_DRAW_OFFSET_Y_MENU_SETTINGS_LIST = -10;
    public static final int SETTINGS_DRAW_OFFSET_Y_MENU_INGAME_LIST = 0;
    public static final int SETTINGS_DRAW_OFFSET_Y_MENU_INGAME_SETTINGS_LIST = 0;
    public static final int SETTINGS_DRAW_OFFSET_Y_MENU_LANGUAGES_SELECTION_LIST = 0;
    public static final int SETTINGS_DRAW_OFFSET_Y_MENU_LANGUAGES_LIST = 40;
    public static final int SETTINGS_DRAW_OFFSET_Y_MENU_LANGUAGES_LIST_IN_SETTINGS = -60;
    public static final int SETTINGS_DRAW_OFFSET_Y_BACKGROUND_TITLE = 10;
    /**
     * The only horizontal offset among these vertical draw offsets; it moves the level number 5
     * sideways.
     */
    public static final int SETTINGS_DRAW_OFFSET_X_LEVEL_NUMBER = 5;
    /**
     * Offset for the layers drawn in play, at 80. That is larger than any other offset in this
     * group except the 320 and 384 ones.
     */
    public static final int SETTINGS_DRAW_OFFSET_Y_LAYERS = 80;
    public static final int SETTINGS_DRAW_OFFSET_Y_SOUND_QUESTION = 320;
    /**
     * The version text margin is 10, and its extra x shift on the next line is 0, so the version
     * stays exactly at that margin.
     */
    public static final int SETTINGS_DRAW_MARGIN_VERSION = 10;
    public static final int SETTINGS_DRAW_MARGIN_VERSION_X_OFFSET = 0;
    public static final int SETTINGS_DRAW_MARGIN_SOFTKEYS = 5;
    public static final int SETTINGS_DRAW_MARGIN_HUD = 5;
    /**
     * Popups in game have no background image, and their arrows are placed on the right. Key
     * repeat is kept on in menus, so holding a direction keeps moving the selection.
     */
    public static final boolean SETTINGS_INGAME_POPUP_BACKGROUND_ENABLED = false;
    public static final boolean SETTINGS_INGAME_POPUP_ARROWS_ON_RIGHT = true;
    public static final boolean SETTINGS_INGAME_KEYREPEAT_IN_MENU = true;
    public static final boolean SETTINGS_INGAME_FULLSCREEN_BACKGROUNDS_ENABLED = true;
    public static final boolean SETTINGS_INGAME_HELP_IMAGES_ENABLED = true;
    /**
     * Multiplies popup scrolling by 4, so one scroll input moves popup text four times the base
     * amount.
     */
    public static final int SETTINGS_INGAME_POPUP_SCROLLING_MULTIPLIER = 4;
    public static final boolean SETTINGS_INGAME_BACKGROUND_IMAGE_IN_LOADING_SCREEN_ENABLED = true;
    /**
     * Zoom is off, but the zoom button and zoom help images stay catalogued as
     * RES_ID_IMAGE_ZOOM_IN, RES_ID_IMAGE_ZOOM_OUT and RES_ID_IMAGE_HELP_ZOOM.
     */
    public static final boolean SETTINGS_ZOOM_ACTIVE = false;
    /**
     * Music and effects are both on. With the two lines after it both false, music neither stops
     * when the app pauses nor restarts on its own when the app starts again.
     */
    public static final boolean SETTINGS_AUDIO_MUSIC_ENABLED = true;
    public static final boolean SETTINGS_AUDIO_SFX_ENABLED = true;
    public static final boolean SETTINGS_AUDIO_MUSIC_STOP_ON_PAUSE_APP = false;
    public static final boolean SETTINGS_AUDIO_MUSIC_RESUME_ON_START_APP = false;
    public static final boolean SETTINGS_CREATE_SHORTCUT = false;
    /**
     * At 24 per character, a high-score name of n characters spans 24 times n; for example, 8
     * characters take 192.
     */
    public static final int SETTINGS_DRAW_HIGHSCORE_NAME_CHARACTER_WIDTH = 24;
    /**
     * A falling block takes 2000 ms, which is 40 logic steps of 50 ms.
     */
    public static final int SETTINGS_INGAME_BLOCK_FALLING_TIME_MS = 2000;
    /**
     * The default camera speed is 5 tiles on each axis. At tile width entry 0 (32) that is 160
     * across, and at entry 2 (64) it is 320. The variable-velocity switch below is true, so these
     * are starting values.
     */
    public static final int SETTINGS_INGAME_CAMERA_VELOCITY_X_IN_TILES_DEFAULT = 5;
    public static final int SETTINGS_INGAME_CAMERA_VELOCITY_Y_IN_TILES_DEFAULT = 5;
    public static final boolean SETTINGS_INGAME_COUNTRIES_FLAGS_ENABLED = true;
    public static final boolean SETTINGS_INGAME_CAMERA_VARIABLE_VELOCITY = true;
    public static final boolean SETTINGS_INGAME_CALL_HIDE_NOTIFY_IN_GMG_AFTER_LAUNCHING_BROWSER = false;
    public static final boolean SETTINGS_INGAME_BG_CLOUDS_ENABLED = true;
    /**
     * Tapping to switch blocks is off. The switch-to-ghost and switch-to-master button images are
     * still catalogued for other ways of switching.
     */
    public static final boolean SETTINGS_INGAME_SWITCHING_BLOCKS_BY_TAPPING_ENABLED = false;
    /**
     * Motion sensor control is off, in line with DEVICE_API_ACCESSIBLE_SENSOR_JSR256 being false.
     * The on and off text ids 47 and 48 stay defined.
     */
    public static final boolean SETTINGS_MOTION_SENSOR_ENABLED = false;
    public static final boolean SETTINGS_BITMAP_FONTS_ENABLED = true;
    /**
     * Written with the top byte set to ff, unlike the two 24-bit landscape colors. It is tied to
     * SETTINGS_INGAME_GAMEPLAY_BACKGROUND_ENABLED, which is false in this build.
     */
    public static final int SETTINGS_INGAME_GAMEPLAY_SOLID_COLOR_BACKGROUND_COLOR = 0xff05c8ec;
    /**
     * Teleport, spawn and screen-transition animations are on. With
     * SETTINGS_INGAME_SIMPLE_ANIMATIONS_DISTINCT false, the simple animations are not kept
     * separate.
     */
    public static final boolean SETTINGS_INGAME_TELEPORT_ANIMATIONS_ENABLED = true;
    public static final boolean SETTINGS_INGAME_SPAWN_ANIMATIONS_ENABLED = true;
    public static final boolean SETTINGS_INGAME_ANIMATED_SCREEN_TRANSITIONS_ENABLED = true;
    public static final boolean SETTINGS_INGAME_SIMPLE_ANIMATIONS_DISTINCT = false;
    public static final boolean SETTINGS_INGAME_GLOW_ENABLED = true;
    public static final boolean SETTINGS_SYSTEM_FONTS_SMALLER_ENABLED = false;
    public static final boolean SETTINGS_SYSTEM_FONTS_USE_OUTLINE = true;
    /**
     * Variable resolution is on. This fits the non-final scale factors below, which are the values
     * that can be set to match the screen.
     */
    public static final boolean SETTINGS_RESOLUTION_VARIABLE = true;
    public static final boolean SETTINGS_GMG_AVAILABLE = false;
    /**
     * Resources load once and are released at exit, rather than being loaded and freed per screen.
     */
    public static final boolean SETTINGS_LOAD_RESOURCES_ONCE = true;
    public static final boolean SETTINGS_UNLOAD_RESOURCES_AT_EXIT = true;
    public static final boolean SETTINGS_INGAME_BLACKBERRY_DETECT_BACK_KEY_EVENTS_BY_COMMAND_EXIT = false;
    public static final boolean SETTINGS_INPUT_TOUCHSCREEN_ENABLED = true;
    public static final boolean SETTINGS_USE_MENU_ICONS = false;
    /**
     * Backlight keep-alive is off. The restart frequency of 5 on the next line belongs to that
     * feature.
     */
    public static final boolean SETTINGS_BACKLIGHT_KEEP_ALIVE_ENABLED = false;
    public static final int SETTINGS_BACKLIGHT_RESTART_FREQUENCY = 5;
    /**
     * Kept false so levels unlock through play. It is a compile-time constant, so turning it on
     * needs a rebuild of every class that reads it.
     */
    public static final boolean UNLOCK_ALL_LEVELS = false;

    /**
     * Tile geometry is stored as parallel arrays of four entries, and index i picks the same
     * variant in every array, so all ten arrays must keep four entries in the same order. Entries
     * 0 and 3 are equal in each array. In the eight size and offset arrays, entry 2 is exactly
     * twice entry 0, and entry 1 is entry 0 times 1.75 rounded to the nearest whole number. For
     * example, height 21 gives 36.75, which rounds to 37.
     */
    public static final int[] SETTINGS_TILE_WIDTH = { 32, 56, 64, 32 };
    public static final int[] SETTINGS_TILE_HEIGHT = { 21, 37, 42, 21 };
    /**
     * Full border height for each variant: 4, 7, 8 and 4. These follow the same 1.75 and 2 ratios
     * to entry 0 as the widths.
     */
    public static final int[] SETTINGS_TILE_FULL_BORDER_HEIGHT = { 4, 7, 8, 4 };
    /**
     * Up/down and left/right offsets keep the same ratios. For example, the left/right horizontal
     * offset is 25, 44, 50 and 25, and 25 times 1.75 is 43.75, which rounds to 44.
     */
    public static final int[] SETTINGS_TILE_UP_DOWN_VERTICAL_OFFSET = { 12, 21, 24, 12 };
    public static final int[] SETTINGS_TILE_LEFT_RIGHT_VERTICAL_OFFSET = { 5, 9, 10, 5 };
    public static final int[] SETTINGS_TILE_UP_DOWN_HORIZONTAL_OFFSET = { 9, 16, 18, 9 };
    public static final int[] SETTINGS_TILE_LEFT_RIGHT_HORIZONTAL_OFFSET = { 25, 44, 50, 25 };
    /**
     * Equal to SETTINGS_TILE_HEIGHT in all four entries, so the height without the full border is
     * the same as the plain tile height in every variant.
     */
    public static final int[] SETTINGS_TILE_HEIGHT_WITHOUT_FULL_BORDER = { 21, 37, 42, 21 };
    /**
     * The block draw offsets do not follow the doubling rule. X is 0, -2, -2, 0 and Y is 3, 6, 9,
     * 3, so in Y entry 1 is twice entry 0 and entry 2 is three times it.
     */
    public static final int[] SETTINGS_DRAW_OFFSET_X_BLOCK = { 0, -2, -2, 0 };
    public static final int[] SETTINGS_DRAW_OFFSET_Y_BLOCK = { 3, 6, 9, 3 };

    /**
     * Unlike the constants, these floats are not final, so code can set them at run time and every
     * reader sees the shared new value. They all start at 1.0, which means no scaling.
     */
    public static float SETTINGS_SCALE = 1.f;
    public static float SETTINGS_SCALE_MENU_BUTTONS = 1.f;
    public static float SETTINGS_SCALE_HUD = 1.f;
    public static float SETTINGS_SCALE_LEVEL = 1.f;
    /**
     * 1.1 draws the focused level 10 percent larger than the starting SETTINGS_SCALE_LEVEL of 1.0.
     */
    public static float SETTINGS_SCALE_LEVEL_FOCUSED = 1.1f;

    /**
     * Upper bound on the number of steps in a move animation. At the 50 ms logic step, six steps
     * span 300 ms.
     */
    public static final int SETTINGS_ANIMATION_MOVE_STEPS_MAX = 6;

    /**
     * Integer.MIN_VALUE marks a key that this profile gives no code. The ten digit keys, hash,
     * star, the left softkey and both volume keys all hold it, so they are all equal to one
     * another and cannot be told apart by value.
     */
    public static final int DEVICE_KEY_1 = Integer.MIN_VALUE;
    public static final int DEVICE_KEY_2 = Integer.MIN_VALUE;
    public static final int DEVICE_KEY_3 = Integer.MIN_VALUE;
    public static final int DEVICE_KEY_4 = Integer.MIN_VALUE;
    public static final int DEVICE_KEY_5 = Integer.MIN_VALUE;
    public static final int DEVICE_KEY_6 = Integer.MIN_VALUE;
    public static final int DEVICE_KEY_7 = Integer.MIN_VALUE;
    public static final int DEVICE_KEY_8 = Integer.MIN_VALUE;
    public static final int DEVICE_KEY_9 = Integer.MIN_VALUE;
    public static final int DEVICE_KEY_0 = Integer.MIN_VALUE;
    public static final int DEVICE_KEY_HASH = Integer.MIN_VALUE;
    public static final int DEVICE_KEY_STAR = Integer.MIN_VALUE;

    /**
     * The directions and fire get small positive codes that differ from each other and from the
     * MIN_VALUE marker, so each can be matched on its own.
     */
    public static final int DEVICE_KEY_LEFT = 21;
    public static final int DEVICE_KEY_RIGHT = 22;
    public static final int DEVICE_KEY_UP = 19;
    public static final int DEVICE_KEY_DOWN = 20;
    public static final int DEVICE_KEY_FIRE = 23;
    public static final int DEVICE_KEY_SOFTKEY_LEFT = Integer.MIN_VALUE;
    /**
     * The right softkey has a real code of 4, while the left softkey above holds the MIN_VALUE
     * marker, so only the right one can be matched.
     */
    public static final int DEVICE_KEY_SOFTKEY_RIGHT = 4;
    /**
     * Negative, and the only negative code here apart from the MIN_VALUE marker.
     */
    public static final int DEVICE_KEY_MENU = -82;
    /**
     * A second fire key with its own code, 66, separate from DEVICE_KEY_FIRE at 23.
     */
    public static final int DEVICE_KEY_FIRE2 = 66;
    /**
     * The eight PSP_ codes run without gaps from 96 to 103, so DEVICE_KEY_PSP_SQUARE + k gives the
     * k-th one. For example, 96 + 5 = 101, which is DEVICE_KEY_PSP_R1.
     */
    public static final int DEVICE_KEY_PSP_SQUARE = 96;
    public static final int DEVICE_KEY_PSP_X = 97;
    public static final int DEVICE_KEY_PSP_CIRCLE = 98;
    public static final int DEVICE_KEY_PSP_TRIANGLE = 99;
    public static final int DEVICE_KEY_PSP_L1 = 100;
    public static final int DEVICE_KEY_PSP_R1 = 101;
    public static final int DEVICE_KEY_PSP_L2 = 102;
    public static final int DEVICE_KEY_PSP_R2 = 103;
    public static final int DEVICE_KEY_VOLUME_UP = Integer.MIN_VALUE;
    public static final int DEVICE_KEY_VOLUME_DOWN = Integer.MIN_VALUE;

    /* TEXT IDS */
    public static final int TEXT_ID_DEFAULT_OK = 0;
    /**
     * TEXT_ID_PLAY shares 0 with TEXT_ID_DEFAULT_OK, so both names select the same string entry.
     * TEXT_ID_OK further down is a separate entry at 11.
     */
    public static final int TEXT_ID_PLAY = 0;
    /**
     * The main text ids count up from 0 without gaps or repeats through 99, apart from the shared
     * 0 above. A new id placed in the middle would shift every number after it.
     */
    public static final int TEXT_ID_RESUME = 1;
    public static final int TEXT_ID_RANDOM_GAME = 2;
    public static final int TEXT_ID_HISCORES = 3;
    public static final int TEXT_ID_ABOUT = 4;
    public static final int TEXT_ID_HELP = 5;
    public static final int TEXT_ID_EXIT = 6;
    public static final int TEXT_ID_SETTINGS = 7;
    public static final int TEXT_ID_BACK = 8;
    public static final int TEXT_ID_YES = 9;
    public static final int TEXT_ID_NO = 10;

    /**
     * Ids 11 to 49 cover dialog buttons, loading, help pages, end-of-level messages,
     * confirmations, statistics, audio labels and more.
     */
    public static final int TEXT_ID_OK = 11;
    public static final int TEXT_ID_CLEAR = 12;
    public static final int TEXT_ID_LOADING = 13;
    public static final int TEXT_ID_PLAY_SOUND = 14;
    public static final int TEXT_ID_LEVEL = 15;
    public static final int TEXT_ID_RESET_GAME = 16;
    public static final int TEXT_ID_RESET_HIGHSCORES = 17;
    public static final int TEXT_ID_HELP_TEXT = 18;
    public static final int TEXT_ID_HELP_CONTROLS = 19;
    public static final int TEXT_ID_HELP_CONTROLS_TOUCH = 20;
    /**
     * The game-completed text, the first variant of the level-completed text and the new-record
     * text sit next to each other at 21, 22 and 23.
     */
    public static final int TEXT_ID_GAME_COMPLETED_TEXT = 21;
    public static final int TEXT_ID_LEVEL_COMPLETED_TEXT_VARIANT_1 = 22;
    public static final int TEXT_ID_LEVEL_COMPLETED_NEW_RECORD_TEXT = 23;
    /**
     * The confirmation questions are 24 to 27. The exit-to-menu question is separate at 36, after
     * the audio labels.
     */
    public static final int TEXT_ID_QUESTION_USER_EXIT = 24;
    public static final int TEXT_ID_QUESTION_USER_RESET_HIGHSCORE = 25;
    public static final int TEXT_ID_QUESTION_USER_RESET_GAME = 26;
    public static final int TEXT_ID_QUESTION_RESTART_GAME = 27;
    /**
     * A single text id for a high-score line, so every row of the table is built from the same
     * string.
     */
    public static final int TEXT_ID_HIGHSCORE_LINE = 28;
    public static final int TEXT_ID_STATS_LABEL = 29;
    public static final int TEXT_ID_STATS_TITLE = 30;
    public static final int TEXT_ID_STATS_TEXT = 31;
    public static final int TEXT_ID_SCORES_LABEL = 32;
    public static final int TEXT_ID_MUSIC = 33;
    public static final int TEXT_ID_SFX = 34;
    public static final int TEXT_ID_AUDIO_OFF = 35;
    public static final int TEXT_ID_QUESTION_USER_EXIT_TO_MENU = 36;
    public static final int TEXT_ID_INVALID_INPUT_NAME = 37;
    public static final int TEXT_ID_RESET_LEVEL = 38;
    public static final int TEXT_ID_QUIT = 39;
    public static final int TEXT_ID_ABOUT_CONTENT = 40;
    public static final int TEXT_ID_MORE_GAMES = 41;
    public static final int TEXT_ID_MORE_GAMES_CLOSE_APP_QUESTION = 42;
    public static final int TEXT_ID_INFO = 43;
    public static final int TEXT_ID_WWW = 44;
    public static final int TEXT_ID_LANGUAGE = 45;
    public static final int TEXT_ID_VISIT = 46;
    /**
     * The on and off labels for the motion sensor are still defined while
     * SETTINGS_MOTION_SENSOR_ENABLED is false.
     */
    public static final int TEXT_ID_MOTION_SENSOR_ON = 47;
    public static final int TEXT_ID_MOTION_SENSOR_OFF = 48;
    public static final int TEXT_ID_ROTATE_SCREEN = 49;

    /**
     * The five map names are consecutive, so TEXT_ID_MAP_1 + (n - 1) is map n; for example, 50 + 2
     * = 52 = TEXT_ID_MAP_3.
     */
    public static final int TEXT_ID_MAP_1 = 50;
    public static final int TEXT_ID_MAP_2 = 51;
    public static final int TEXT_ID_MAP_3 = 52;
    public static final int TEXT_ID_MAP_4 = 53;
    public static final int TEXT_ID_MAP_5 = 54;
    /**
     * Each social post result has an OK and an NOK id: 56 and 57 for FB, 58 and 59 for TW.
     */
    public static final int TEXT_ID_POST_MESSAGE = 55;
    public static final int TEXT_ID_FB_POST_OK = 56;
    public static final int TEXT_ID_FB_POST_NOK = 57;
    public static final int TEXT_ID_TW_POST_OK = 58;
    public static final int TEXT_ID_TW_POST_NOK = 59;

    /**
     * Ids 60 to 73 are toast, challenge, achievement-unlocked and payment messages. Payment has
     * separate success, failure, cancel, description and not-logged-in texts, 68 to 72.
     */
    public static final int TEXT_ID_TOAST_FAILED_SEND_CHALLENGE = 60;
    public static final int TEXT_ID_TOAST_DELIVERED_CHALLENGE = 61;
    public static final int TEXT_ID_TOAST_ACCEPT_CHALLENGE = 62;
    public static final int TEXT_ID_TOAST_FAIL_UPDATE_CHALLENGE_STATUS = 63;
    public static final int TEXT_ID_TOAST_SET_CHALLENGE_FAILED = 64;
    public static final int TEXT_ID_TOAST_SET_CHALLENGE_SUCCESS = 65;
    public static final int TEXT_ID_CHALLENGE_MESSAGE = 66;
    public static final int TEXT_ID_ACHIEVEMENT_UNLOCKED_SUCCESSFULLY = 67;
    public static final int TEXT_ID_PAYMENT_SUCCEEDED = 68;
    public static final int TEXT_ID_PAYMENT_FAILED = 69;
    public static final int TEXT_ID_PAYMENT_CANCELED = 70;
    public static final int TEXT_ID_PAYMENT_DESC = 71;
    public static final int TEXT_ID_PAYMENT_NOT_LOGIN = 72;
    public static final int TEXT_ID_CHALLENGE = 73;

    /**
     * Achievement names start here at 74. Level 1, level 5 and first gold come first, then the
     * per-map runs.
     */
    public static final int TEXT_ID_ACHIEVEMENT_LEVEL_1 = 74;
    public static final int TEXT_ID_ACHIEVEMENT_LEVEL_5 = 75;
    public static final int TEXT_ID_ACHIEVEMENT_GOLD_1 = 76;

    /**
     * The five map achievements are consecutive, 77 to 81, so ACHIEVEMENT_MAP_n is 76 + n.
     */
    public static final int TEXT_ID_ACHIEVEMENT_MAP_1 = 77;
    public static final int TEXT_ID_ACHIEVEMENT_MAP_2 = 78;
    public static final int TEXT_ID_ACHIEVEMENT_MAP_3 = 79;
    public static final int TEXT_ID_ACHIEVEMENT_MAP_4 = 80;
    public static final int TEXT_ID_ACHIEVEMENT_MAP_5 = 81;

    /**
     * Each gold map achievement is its plain one plus 5; for example, TEXT_ID_ACHIEVEMENT_MAP_3 is
     * 79 and TEXT_ID_ACHIEVEMENT_MAP_3_GOLD is 84.
     */
    public static final int TEXT_ID_ACHIEVEMENT_MAP_1_GOLD = 82;
    public static final int TEXT_ID_ACHIEVEMENT_MAP_2_GOLD = 83;
    public static final int TEXT_ID_ACHIEVEMENT_MAP_3_GOLD = 84;
    public static final int TEXT_ID_ACHIEVEMENT_MAP_4_GOLD = 85;
    public static final int TEXT_ID_ACHIEVEMENT_MAP_5_GOLD = 86;

    public static final int TEXT_ID_ACHIEVEMENT_GAME_GOLD = 87;
    /**
     * Row achievements for 3, 5 and 10 get consecutive ids 88 to 90, whatever their counts are.
     */
    public static final int TEXT_ID_ACHIEVEMENT_ROW_3 = 88;
    public static final int TEXT_ID_ACHIEVEMENT_ROW_5 = 89;
    public static final int TEXT_ID_ACHIEVEMENT_ROW_10 = 90;
    public static final int TEXT_ID_ACHIEVEMENT_PERFECT_SECTION = 91;

    public static final int TEXT_ID_ACHIEVEMENT_CHALLENGE_FRIEND = 92;
    public static final int TEXT_ID_ACHIEVEMENT_CHALLENGE_WIN = 93;
    public static final int TEXT_ID_ACHIEVEMENT_COMPLETE_GAME = 94;

    /**
     * Separate help texts for the play screen, next to the general TEXT_ID_HELP_TEXT (18) and
     * TEXT_ID_HELP_CONTROLS_TOUCH (20).
     */
    public static final int TEXT_ID_HELP_TEXT_PLAY = 95;
    public static final int TEXT_ID_HELP_CONTROLS_TOUCH_PLAY = 96;

    public static final int TEXT_ID_FACEBOOK = 97;
    public static final int TEXT_ID_TWITTER = 98;
    /**
     * TEXT_ID_COMMUNITY = 99 is the highest main id. Each per-language RES_CONFIGS entry for
     * RES_ID_TEXTS_ALL carries 100 as its third value, which equals the number of ids from 0
     * through 99.
     */
    public static final int TEXT_ID_COMMUNITY = 99;
    /* END OF TEXT IDS */

    public static final int TEXT_ID_INVALID_SCREEN_ORIENTATION_MESSAGE_EN = 6;
    /**
     * These ids sit outside the main block and span 6 to 10. Their numbers overlap main ids; for
     * example, 6 is also TEXT_ID_EXIT. Each one is its TEXT_ID_LANG_ counterpart plus 5: French is
     * 2 + 5 = 7.
     */
    public static final int TEXT_ID_INVALID_SCREEN_ORIENTATION_MESSAGE_FR = 7;
    public static final int TEXT_ID_INVALID_SCREEN_ORIENTATION_MESSAGE_IT = 8;
    public static final int TEXT_ID_INVALID_SCREEN_ORIENTATION_MESSAGE_DE = 9;
    public static final int TEXT_ID_INVALID_SCREEN_ORIENTATION_MESSAGE_ES = 10;

    /**
     * The language-name ids run English, French, Italian, German, Spanish, which is not the order
     * of the LANG_ codes (EN, DE, ES, FR, IT). A language code therefore needs a lookup to reach
     * its name id; for example, LANG_DE is 1 but TEXT_ID_LANG_GERMAN is 4. Together with the
     * messages above they reach 10, one below the 11 set for RES_ID_TEXTS_COMMON.
     */
    public static final int TEXT_ID_LANG_ENGLISH = 1;
    public static final int TEXT_ID_LANG_FRENCH = 2;
    public static final int TEXT_ID_LANG_ITALIAN = 3;
    public static final int TEXT_ID_LANG_GERMAN = 4;
    public static final int TEXT_ID_LANG_SPANISH = 5;

    /* LANGUAGES */
    public static final int LANG_EN = 0;
    /**
     * The language codes 0 to 4 are also the column indexes of RES_CONFIGS, and column 5 holds
     * resources shared by all languages. For example, LANG_FR = 3 picks the row set to
     * texts_fr.txt in the static block.
     */
    public static final int LANG_DE = 1;
    public static final int LANG_ES = 2;
    public static final int LANG_FR = 3;
    public static final int LANG_IT = 4;

    /**
     * LANG_COUNT is 5, one past the highest code, and equal to the shared-resource column of
     * RES_CONFIGS.
     */
    public static final int LANG_COUNT = 5;
    /**
     * Lists all five codes in code order. LANG_AVAILABLE_COUNT below is 5 and matches the array
     * length, so removing a language means editing both.
     */
    public static final int[] LANG_AVAILABLE = new int[] {
            LANG_EN,
            LANG_DE,
            LANG_ES,
            LANG_FR,
            LANG_IT,
    };
    public static final int LANG_AVAILABLE_COUNT = 5;
    /**
     * LANG_DEFAULT takes LANG_COUNT, 5, which is outside the codes 0 to 4 and has the same number
     * as the shared column of RES_CONFIGS.
     */
    public static final int LANG_DEFAULT = LANG_COUNT;
    /* END OF LANGUAGES */

    public static final boolean DEVICE_CANVAS_SUPPORT_SETFULLSCREENMODE = true;
    /**
     * Both keyboard and touch input are marked available. The pointer-pressed flag is false, so
     * touch presses are treated as not being lost on this device.
     */
    public static final boolean DEVICE_INPUT_ACCESSIBLE_KEYBOARD = true;
    public static final boolean DEVICE_INPUT_ACCESSIBLE_TOUCHSCREEN = true;
    public static final boolean DEVICE_INPUT_TOUCH_LOSES_POINTER_PRESSED = false;
    /**
     * A gesture can last at most 750 ms, which is 15 logic steps, and it holds up to 100 input
     * points. A drag counts only from a distance of 50.
     */
    public static final int DEVICE_INPUT_TOUCH_MAX_GESTURE_DURATION = 750;
    public static final int DEVICE_INPUT_TOUCH_MAX_INPUT_POINTS = 100;
    public static final int DEVICE_INPUT_TOUCH_MIN_DRAG_DISTANCE = 50;
    /**
     * The screen does not adapt to orientation changes, and no extra GC calls or double-buffer
     * size limit are used on this profile.
     */
    public static final boolean DEVICE_SCREEN_ADAPT_TO_ORIENTATION_CHANGE = false;
    public static final boolean DEVICE_NEEDS_EXTRA_GC_CALLS = false;
    public static final boolean DEVICE_GRAPHICS_DOUBLE_BUFFER_MAX_SIZE_HACK_ENABLED = false;
    /**
     * One audio channel at a time, so starting one sound shares that single channel with any other
     * sound.
     */
    public static final int DEVICE_AUDIO_MAX_CONCURRENT_CHANNELS = 1;
    public static final int DEVICE_AUDIO_RESUME_DELAY = 0;
    /**
     * Standard API flags: JSR 135 is the Mobile Media API, JSR 118 is MIDP 2.0, JSR 139 is CLDC
     * 1.1, JSR 30 is CLDC 1.0, JSR 37 is MIDP 1.0 and JSR 256 is the Mobile Sensor API. Media and
     * the newer profiles are true; the older profiles and sensors are false.
     */
    public static final boolean DEVICE_API_ACCESSIBLE_MEDIA_JSR135 = true;
    public static final boolean DEVICE_API_ACCESSIBLE_CLDC_JSR139_11 = true;
    public static final boolean DEVICE_API_ACCESSIBLE_MIDP_JSR118_20 = true;
    public static final boolean DEVICE_API_ACCESSIBLE_CLDC_JSR30_10 = false;
    public static final boolean DEVICE_API_ACCESSIBLE_MIDP_JSR37_10 = false;
    public static final boolean DEVICE_API_ACCESSIBLE_SENSOR_JSR256 = false;
    public static final boolean DEVICE_GRAPHICS_DOUBLE_BUFFERED = true;
    /**
     * Volume cannot be accessed here. The modifier and default are both 100, so a volume scaled by
     * them stays the same.
     */
    public static final boolean DEVICE_AUDIO_VOLUME_ACCESSIBLE = false;
    public static final int DEVICE_AUDIO_VOLUME_MODIFIER = 100;
    public static final int DEVICE_AUDIO_DEFAULT_VOLUME = 100;

    /* JSR 135 */
    public static final boolean DEVICE_MEDIA_JSR135_LOADSOUND_CREATES_PLAYER = true;
    public static final boolean DEVICE_MEDIA_JSR135_CREATE_PLAYERS_FROM_LOCATOR = true;
    public static final boolean DEVICE_MEDIA_JSR135_RESET_MEDIA_TIME_WHEN_START = false;
    public static final boolean DEVICE_MEDIA_JSR135_DELETE_PLAYERS = false;
    /**
     * Integer.MAX_VALUE leaves the number of prefetched players with no practical cap.
     */
    public static final int     DEVICE_MEDIA_JSR135_MAX_PREFETCHED_PLAYERS = Integer.MAX_VALUE;
    public static final boolean DEVICE_MEDIA_JSR135_MANUAL_LOOPING = false;
    public static final boolean DEVICE_MEDIA_JSR135_KILL_IF_START_WHEN_PREFETCHED = false;
    public static final boolean DEVICE_MEDIA_JSR135_CLEAN_PLAYER_AFTER_PLAYING = false;
    public static final boolean DEVICE_MEDIA_JSR135_HANDLE_DEVICE_UNAVAILABILITY = false;
    public static final boolean DEVICE_MEDIA_JSR135_CLEAN_PLAYER_IF_STOPSOUND = false;
    public static final boolean DEVICE_MEDIA_JSR135_IGNORE_STOPSOUND = false;
    public static final boolean DEVICE_MEDIA_JSR135_DONT_INTERRUPT_PLAYING = false;

    /* DIALOG */
    public static final int SETTINGS_DRAW_POPUP_TEXT_MARGIN = 5;
    public static final int SETTINGS_DRAW_POPUP_MAX_WIDTH = 288;
    public static final int SETTINGS_DRAW_POPUP_MAX_HEIGHT = 384;

    /* RESOURCES */
    public static final int RES_TYPE_RAW = 0;
    public static final int RES_TYPE_IMAGE = 1;
    public static final int RES_TYPE_AUDIO = 2;
    public static final int RES_TYPE_SPRITE = 3;
    public static final int RES_TYPE_FONT = 4;
    public static final int RES_TYPE_TEXTS = 5;

    /**
     * 81 is the number of type-0 rows set in the static block: 60 levels, 20 GMG files (four for
     * each of five languages) and one operator image.
     */
    public static final int RES_TYPE_RAW_COUNT = 81;
    public static final int RES_TYPE_IMAGE_COUNT = 48;
    public static final int RES_TYPE_AUDIO_COUNT = 32;
    public static final int RES_TYPE_SPRITE_COUNT = 15;
    public static final int RES_TYPE_FONT_COUNT = 4;
    /**
     * 6 matches the text rows in the static block: five per-language rows for RES_ID_TEXTS_ALL
     * plus one shared row for RES_ID_TEXTS_COMMON.
     */
    public static final int RES_TYPE_TEXTS_COUNT = 6;

    /**
     * The second value in each font config row; every font row in the static block uses
     * RES_FONT_TYPE_BITMAP.
     */
    public static final int RES_FONT_TYPE_SYSTEM = 0;
    public static final int RES_FONT_TYPE_BITMAP = 1;

    /**
     * Sets the first size of RES_IDS and RES_CONFIGS. The highest RES_ID is RES_ID_LEVELPACK_2 =
     * 216, the last index that fits. A new id of 217 or more used in the static block would throw
     * ArrayIndexOutOfBoundsException during class initialization, so raise this value first.
     */
    public static final int RES_COUNT = 217;

    /* IMAGES BITMAPS */
    public static final int RES_ID_IMAGE_LOGO_AMA = 0;
    /**
     * For RES_ID 0 to 20, each image id equals its RESNAME id; for example, RES_ID_IMAGE_CLOUD_BIG
     * = 1 loads RESNAME 1. The title takes three language files at 21 to 23, so from the sprite
     * sheets on the RESNAME ids run two ahead of the RES_IDs.
     */
    public static final int RES_ID_IMAGE_CLOUD_BIG = 1;
    public static final int RES_ID_IMAGE_CLOUD_MEDIUM = 2;
    public static final int RES_ID_IMAGE_CLOUD_SMALL = 3;
    public static final int RES_ID_IMAGE_LOGO_COCOASOFT = 4;
    public static final int RES_ID_IMAGE_FLAG_FRANCE = 5;
    public static final int RES_ID_IMAGE_FLAG_GERMANY = 6;
    public static final int RES_ID_IMAGE_FLAG_ITALY = 7;
    public static final int RES_ID_IMAGE_FLAG_SPAIN = 8;
    public static final int RES_ID_IMAGE_FLAG_UNITED_KINGDOM = 9;
    /**
     * Help images 10 to 17 each load the help_*.png file with the same number.
     */
    public static final int RES_ID_IMAGE_HELP_BLUE_SWITCH = 10;
    public static final int RES_ID_IMAGE_HELP_COLLAPSIBLE_TILE = 11;
    public static final int RES_ID_IMAGE_HELP_END_TILE = 12;
    public static final int RES_ID_IMAGE_HELP_GHOST_BLOCK = 13;
    public static final int RES_ID_IMAGE_HELP_LASER = 14;
    public static final int RES_ID_IMAGE_HELP_MIRROR_BLOCK = 15;
    public static final int RES_ID_IMAGE_HELP_RED_SWITCH = 16;
    public static final int RES_ID_IMAGE_HELP_TELEPORT = 17;

    public static final int RES_ID_IMAGE_MENU_BUTTON = 18;
    public static final int RES_ID_IMAGE_SWITCH_TO_GHOST_BLOCK_BUTTON = 19;
    public static final int RES_ID_IMAGE_SWITCH_TO_MASTER_BLOCK_BUTTON = 20;
    /**
     * The only image here with per-language columns. The static block gives German and Italian the
     * English title and gives Spanish and French their own files.
     */
    public static final int RES_ID_IMAGE_TITLE = 21;
    /**
     * The sprite-sheet images, 22 to 35, each load RESNAME id + 2; for example,
     * RES_ID_IMAGE_SPRITES_POPUP = 32 loads RESNAME 34, popup.png.
     */
    public static final int RES_ID_IMAGE_SPRITES_ARROWS = 22;
    public static final int RES_ID_IMAGE_SPRITES_GHOST_BLOCK = 23;
    /**
     * Named MASTER_BLOCK_GLOW, but the static block gives it RESNAME_ID_GHOST_BLOCK_GLOW_PNG, and
     * RES_ID_SPRITE_GHOST_BLOCK_GLOW draws from it.
     */
    public static final int RES_ID_IMAGE_SPRITES_MASTER_BLOCK_GLOW = 24;
    public static final int RES_ID_IMAGE_SPRITES_MASTER_BLOCK = 25;
    public static final int RES_ID_IMAGE_SPRITES_MIRROR_BLOCK = 26;
    public static final int RES_ID_IMAGE_SPRITES_DECORATIONS = 27;
    public static final int RES_ID_IMAGE_SPRITES_EFFECT_START_LEVEL = 28;
    public static final int RES_ID_IMAGE_SPRITES_SPAWN_GHOST_BLOCK = 29;
    public static final int RES_ID_IMAGE_SPRITES_SPAWN_MIRROR_BLOCK = 30;
    public static final int RES_ID_IMAGE_SPRITES_MOVE_EFFECT = 31;
    public static final int RES_ID_IMAGE_SPRITES_POPUP = 32;
    public static final int RES_ID_IMAGE_SPRITES_TELEPORT = 33;
    public static final int RES_ID_IMAGE_SPRITES_TELEPORT_GHOSTBLOCK = 34;
    public static final int RES_ID_IMAGE_SPRITES_TELEPORT_MIRRORBLOCK = 35;

    /**
     * Sprite ids 36 to 50 each point at an .anu animation file at RESNAME id + 2 and at one of the
     * image ids above. Two sprites can share a sheet: both RES_ID_SPRITE_ARROW_POINTING_BLOCK and
     * RES_ID_SPRITE_HISCORE_ARROWS use RES_ID_IMAGE_SPRITES_ARROWS.
     */
    public static final int RES_ID_SPRITE_ARROW_POINTING_BLOCK = 36;
    public static final int RES_ID_SPRITE_HISCORE_ARROWS = 37;
    public static final int RES_ID_SPRITE_MASTER_BLOCK = 38;
    public static final int RES_ID_SPRITE_MIRROR_BLOCK = 39;
    public static final int RES_ID_SPRITE_GHOST_BLOCK = 40;
    public static final int RES_ID_SPRITE_GHOST_BLOCK_GLOW = 41;
    public static final int RES_ID_SPRITE_DECORATIONS = 42;
    public static final int RES_ID_SPRITE_EFFECT_START_LEVEL = 43;
    public static final int RES_ID_SPRITE_SPAWN_GHOST_BLOCK = 44;
    public static final int RES_ID_SPRITE_SPAWN_MIRROR_BLOCK = 45;
    public static final int RES_ID_SPRITE_MOVE_EFFECT = 46;
    public static final int RES_ID_SPRITE_POPUP = 47;
    public static final int RES_ID_SPRITE_TELEPORT = 48;
    public static final int RES_ID_SPRITE_TELEPORT_GHOSTBLOCK = 49;
    public static final int RES_ID_SPRITE_TELEPORT_MIRRORBLOCK = 50;

    /**
     * The base gameplay background is 51, and its four variants jump to 198 to 201. Those load
     * RESNAME ids 202 to 205, four ahead.
     */
    public static final int RES_ID_IMAGE_BACKGROUND_GAMEPLAY = 51;
    public static final int RES_ID_IMAGE_BACKGROUND_GAMEPLAY_1 = 198;
    public static final int RES_ID_IMAGE_BACKGROUND_GAMEPLAY_2 = 199;
    public static final int RES_ID_IMAGE_BACKGROUND_GAMEPLAY_3 = 200;
    public static final int RES_ID_IMAGE_BACKGROUND_GAMEPLAY_4 = 201;
    public static final int RES_ID_IMAGE_BACKGROUND_MENU_AND_SPLASH = 52;
    public static final int RES_ID_IMAGE_OUTRO_SPLASH = 53;

    /**
     * These font images are numbered in the reverse of the font list: TEXT 54, SELECTED 55, NORMAL
     * 56, HUD 57. Each still loads RESNAME id + 2; for example, NORMAL 56 loads 58,
     * cooper_black_yellow_black.png.
     */
    public static final int RES_ID_IMAGE_FONT_MENU_NORMAL = 56;
    public static final int RES_ID_IMAGE_FONT_MENU_SELECTED = 55;
    public static final int RES_ID_IMAGE_FONT_MENU_TEXT = 54;
    public static final int RES_ID_IMAGE_FONT_HUD = 57;
    /**
     * The icon image 62 loads RESNAME 63, the 72x72 icon path.
     */
    public static final int RES_ID_IMAGE_ICON = 62;

    /* IMAGES IDS */
    public static final int RES_ID_IMAGE_BLOCKS = 192;
    /**
     * The menu clouds come in two runs: 1 to 4 at 162 to 165, and 14 to 45 at 180 to 187. They
     * load RESNAME ids 166 to 169 and 184 to 191.
     */
    public static final int RES_ID_IMAGE_CLOUD_MENU_1 = 162;
    public static final int RES_ID_IMAGE_CLOUD_MENU_2 = 163;
    public static final int RES_ID_IMAGE_CLOUD_MENU_3 = 164;
    public static final int RES_ID_IMAGE_CLOUD_MENU_4 = 165;
    public static final int RES_ID_IMAGE_CLOUD_MENU_14 = 180;
    public static final int RES_ID_IMAGE_CLOUD_MENU_24 = 181;
    public static final int RES_ID_IMAGE_CLOUD_MENU_34 = 182;
    public static final int RES_ID_IMAGE_CLOUD_MENU_44 = 183;
    public static final int RES_ID_IMAGE_CLOUD_MENU_15 = 184;
    public static final int RES_ID_IMAGE_CLOUD_MENU_25 = 185;
    public static final int RES_ID_IMAGE_CLOUD_MENU_35 = 186;
    public static final int RES_ID_IMAGE_CLOUD_MENU_45 = 187;
    public static final int RES_ID_IMAGE_FONT_MOVES = 188;
    public static final int RES_ID_IMAGE_ICONS_MENU = 190;
    /**
     * The light and stones images are 166 and 167. Their sprites, 168 and 169, are defined further
     * down and take these ids as their sheets.
     */
    public static final int RES_ID_IMAGE_LIGHT_MENU = 166;
    public static final int RES_ID_IMAGE_PLATFORM_MENU = 170;
    public static final int RES_ID_IMAGE_SFKS_MENU = 173;
    public static final int RES_ID_IMAGE_STONES_MENU = 167;
    public static final int RES_ID_IMAGE_BUTTONS_MENU = 172;
    public static final int RES_ID_IMAGE_LEVEL_ICON_MENU = 177;
    public static final int RES_ID_IMAGE_LEVEL_PACKS_MENU = 176;
    public static final int RES_ID_IMAGE_BORDER_TOP = 194;
    public static final int RES_ID_IMAGE_BORDER_BOTTOM = 195;
    public static final int RES_ID_IMAGE_BORDER_LEFT = 196;
    public static final int RES_ID_IMAGE_BORDER_RIGHT = 197;
    public static final int RES_ID_IMAGE_BACKGROUND_MENU = 171;
    public static final int RES_ID_IMAGE_ZOOM_IN = 202;
    public static final int RES_ID_IMAGE_ZOOM_OUT = 203;
    public static final int RES_ID_IMAGE_HELP_ZOOM = 204;
    public static final int RES_ID_IMAGE_HELP_BLOCKS = 205;

    /* LEVELS */
    public static final int RES_ID_RAW_LEVEL_1 = 63;
    public static final int RES_ID_RAW_LEVEL_2 = 64;
    public static final int RES_ID_RAW_LEVEL_3 = 65;
    public static final int RES_ID_RAW_LEVEL_4 = 66;
    public static final int RES_ID_RAW_LEVEL_5 = 67;
    public static final int RES_ID_RAW_LEVEL_6 = 68;
    public static final int RES_ID_RAW_LEVEL_7 = 69;
    public static final int RES_ID_RAW_LEVEL_8 = 70;
    public static final int RES_ID_RAW_LEVEL_9 = 71;
    public static final int RES_ID_RAW_LEVEL_10 = 72;
    public static final int RES_ID_RAW_LEVEL_11 = 73;
    public static final int RES_ID_RAW_LEVEL_12 = 74;
    public static final int RES_ID_RAW_LEVEL_13 = 75;
    public static final int RES_ID_RAW_LEVEL_14 = 76;
    public static final int RES_ID_RAW_LEVEL_15 = 77;
    public static final int RES_ID_RAW_LEVEL_16 = 78;
    public static final int RES_ID_RAW_LEVEL_17 = 79;
    public static final int RES_ID_RAW_LEVEL_18 = 80;
    public static final int RES_ID_RAW_LEVEL_19 = 81;
    public static final int RES_ID_RAW_LEVEL_20 = 82;
    public static final int RES_ID_RAW_LEVEL_21 = 83;
    public static final int RES_ID_RAW_LEVEL_22 = 84;
    public static final int RES_ID_RAW_LEVEL_23 = 85;
    public static final int RES_ID_RAW_LEVEL_24 = 86;
    public static final int RES_ID_RAW_LEVEL_25 = 87;
    public static final int RES_ID_RAW_LEVEL_26 = 88;
    public static final int RES_ID_RAW_LEVEL_27 = 89;
    public static final int RES_ID_RAW_LEVEL_28 = 90;
    public static final int RES_ID_RAW_LEVEL_29 = 91;
    public static final int RES_ID_RAW_LEVEL_30 = 92;
    public static final int RES_ID_RAW_LEVEL_31 = 93;
    public static final int RES_ID_RAW_LEVEL_32 = 94;
    public static final int RES_ID_RAW_LEVEL_33 = 95;
    public static final int RES_ID_RAW_LEVEL_34 = 96;
    public static final int RES_ID_RAW_LEVEL_35 = 97;
    public static final int RES_ID_RAW_LEVEL_36 = 98;
    public static final int RES_ID_RAW_LEVEL_37 = 99;
    public static final int RES_ID_RAW_LEVEL_38 = 100;
    public static final int RES_ID_RAW_LEVEL_39 = 101;
    public static final int RES_ID_RAW_LEVEL_40 = 102;
    public static final int RES_ID_RAW_LEVEL_41 = 103;
    public static final int RES_ID_RAW_LEVEL_42 = 104;
    public static final int RES_ID_RAW_LEVEL_43 = 105;
    public static final int RES_ID_RAW_LEVEL_44 = 106;
    public static final int RES_ID_RAW_LEVEL_45 = 107;
    public static final int RES_ID_RAW_LEVEL_46 = 108;
    public static final int RES_ID_RAW_LEVEL_47 = 109;
    public static final int RES_ID_RAW_LEVEL_48 = 110;
    public static final int RES_ID_RAW_LEVEL_49 = 111;
    public static final int RES_ID_RAW_LEVEL_50 = 112;
    public static final int RES_ID_RAW_LEVEL_51 = 113;
    public static final int RES_ID_RAW_LEVEL_52 = 114;
    public static final int RES_ID_RAW_LEVEL_53 = 115;
    public static final int RES_ID_RAW_LEVEL_54 = 116;
    public static final int RES_ID_RAW_LEVEL_55 = 117;
    public static final int RES_ID_RAW_LEVEL_56 = 118;
    public static final int RES_ID_RAW_LEVEL_57 = 119;
    public static final int RES_ID_RAW_LEVEL_58 = 120;
    public static final int RES_ID_RAW_LEVEL_59 = 121;
    /**
     * The last level id is 122. The next number, 123, is taken by RES_ID_RAW_GMG_DESC_EN, so a
     * 61st level needs a number that is not in use.
     */
    public static final int RES_ID_RAW_LEVEL_60 = 122;

    /**
     * The level file names run from 64 to 123 in RES_NAMES, always one above the matching
     * RES_ID_RAW_LEVEL_.
     */
    public static final int RESNAME_ID_L1_DAT = 64;
    public static final int RESNAME_ID_L2_DAT = 65;
    public static final int RESNAME_ID_L3_DAT = 66;
    public static final int RESNAME_ID_L4_DAT = 67;
    public static final int RESNAME_ID_L5_DAT = 68;
    public static final int RESNAME_ID_L6_DAT = 69;
    public static final int RESNAME_ID_L7_DAT = 70;
    public static final int RESNAME_ID_L8_DAT = 71;
    public static final int RESNAME_ID_L9_DAT = 72;
    public static final int RESNAME_ID_L10_DAT = 73;
    public static final int RESNAME_ID_L11_DAT = 74;
    public static final int RESNAME_ID_L12_DAT = 75;
    public static final int RESNAME_ID_L13_DAT = 76;
    public static final int RESNAME_ID_L14_DAT = 77;
    public static final int RESNAME_ID_L15_DAT = 78;
    public static final int RESNAME_ID_L16_DAT = 79;
    public static final int RESNAME_ID_L17_DAT = 80;
    public static final int RESNAME_ID_L18_DAT = 81;
    public static final int RESNAME_ID_L19_DAT = 82;
    public static final int RESNAME_ID_L20_DAT = 83;
    public static final int RESNAME_ID_L21_DAT = 84;
    public static final int RESNAME_ID_L22_DAT = 85;
    public static final int RESNAME_ID_L23_DAT = 86;
    public static final int RESNAME_ID_L24_DAT = 87;
    public static final int RESNAME_ID_L25_DAT = 88;
    public static final int RESNAME_ID_L26_DAT = 89;
    public static final int RESNAME_ID_L27_DAT = 90;
    public static final int RESNAME_ID_L28_DAT = 91;
    public static final int RESNAME_ID_L29_DAT = 92;
    public static final int RESNAME_ID_L30_DAT = 93;
    public static final int RESNAME_ID_L31_DAT = 94;
    public static final int RESNAME_ID_L32_DAT = 95;
    public static final int RESNAME_ID_L33_DAT = 96;
    public static final int RESNAME_ID_L34_DAT = 97;
    public static final int RESNAME_ID_L35_DAT = 98;
    public static final int RESNAME_ID_L36_DAT = 99;
    public static final int RESNAME_ID_L37_DAT = 100;
    public static final int RESNAME_ID_L38_DAT = 101;
    public static final int RESNAME_ID_L39_DAT = 102;
    public static final int RESNAME_ID_L40_DAT = 103;
    public static final int RESNAME_ID_L41_DAT = 104;
    public static final int RESNAME_ID_L42_DAT = 105;
    public static final int RESNAME_ID_L43_DAT = 106;
    public static final int RESNAME_ID_L44_DAT = 107;
    public static final int RESNAME_ID_L45_DAT = 108;
    public static final int RESNAME_ID_L46_DAT = 109;
    public static final int RESNAME_ID_L47_DAT = 110;
    public static final int RESNAME_ID_L48_DAT = 111;
    public static final int RESNAME_ID_L49_DAT = 112;
    public static final int RESNAME_ID_L50_DAT = 113;
    public static final int RESNAME_ID_L51_DAT = 114;
    public static final int RESNAME_ID_L52_DAT = 115;
    public static final int RESNAME_ID_L53_DAT = 116;
    public static final int RESNAME_ID_L54_DAT = 117;
    public static final int RESNAME_ID_L55_DAT = 118;
    public static final int RESNAME_ID_L56_DAT = 119;
    public static final int RESNAME_ID_L57_DAT = 120;
    public static final int RESNAME_ID_L58_DAT = 121;
    public static final int RESNAME_ID_L59_DAT = 122;
    public static final int RESNAME_ID_L60_DAT = 123;

    /* ADVERTS */
    public static final int RESNAME_ID_GMG_GMG_APP_DESCRIPTION_EN_TXT = 124;
    public static final int RESNAME_ID_GMG_GENERIC_APP1_EN_PNG = 125;
    public static final int RESNAME_ID_GMG_GENERIC_APP2_EN_PNG = 126;
    public static final int RESNAME_ID_GMG_GENERIC_APP3_EN_PNG = 127;
    public static final int RESNAME_ID_GMG_GMG_APP_DESCRIPTION_FR_TXT = 128;
    public static final int RESNAME_ID_GMG_GENERIC_APP1_FR_PNG = 129;
    public static final int RESNAME_ID_GMG_GENERIC_APP2_FR_PNG = 130;
    public static final int RESNAME_ID_GMG_GENERIC_APP3_FR_PNG = 131;
    public static final int RESNAME_ID_GMG_GMG_APP_DESCRIPTION_IT_TXT = 132;
    public static final int RESNAME_ID_GMG_GENERIC_APP1_IT_PNG = 133;
    public static final int RESNAME_ID_GMG_GENERIC_APP2_IT_PNG = 134;
    public static final int RESNAME_ID_GMG_GENERIC_APP3_IT_PNG = 135;
    public static final int RESNAME_ID_GMG_GMG_APP_DESCRIPTION_DE_TXT = 136;
    public static final int RESNAME_ID_GMG_GENERIC_APP1_DE_PNG = 137;
    public static final int RESNAME_ID_GMG_GENERIC_APP2_DE_PNG = 138;
    public static final int RESNAME_ID_GMG_GENERIC_APP3_DE_PNG = 139;
    public static final int RESNAME_ID_GMG_GMG_APP_DESCRIPTION_ES_TXT = 140;
    public static final int RESNAME_ID_GMG_GENERIC_APP1_ES_PNG = 141;
    public static final int RESNAME_ID_GMG_GENERIC_APP2_ES_PNG = 142;
    public static final int RESNAME_ID_GMG_GENERIC_APP3_ES_PNG = 143;
    public static final int RESNAME_ID_GMG_GENERIC_OPERATOR_PNG = 144;
    /**
     * Each RES_ID_RAW_GMG_ id is its RESNAME id minus one; for example, DESC_FR is 127 and loads
     * 128. Every language has its own RES_ID stored in the shared column 5, rather than using
     * columns 0 to 4.
     */
    public static final int RES_ID_RAW_GMG_OP = 143;
    public static final int RES_ID_RAW_GMG_DESC_EN = 123;
    public static final int RES_ID_RAW_GMG_IMG1_EN = 124;
    public static final int RES_ID_RAW_GMG_IMG2_EN = 125;
    public static final int RES_ID_RAW_GMG_IMG3_EN = 126;
    public static final int RES_ID_RAW_GMG_DESC_FR = 127;
    public static final int RES_ID_RAW_GMG_IMG1_FR = 128;
    public static final int RES_ID_RAW_GMG_IMG2_FR = 129;
    public static final int RES_ID_RAW_GMG_IMG3_FR = 130;
    public static final int RES_ID_RAW_GMG_DESC_IT = 131;
    public static final int RES_ID_RAW_GMG_IMG1_IT = 132;
    public static final int RES_ID_RAW_GMG_IMG2_IT = 133;
    public static final int RES_ID_RAW_GMG_IMG3_IT = 134;
    public static final int RES_ID_RAW_GMG_DESC_DE = 135;
    public static final int RES_ID_RAW_GMG_IMG1_DE = 136;
    public static final int RES_ID_RAW_GMG_IMG2_DE = 137;
    public static final int RES_ID_RAW_GMG_IMG3_DE = 138;
    public static final int RES_ID_RAW_GMG_DESC_ES = 139;
    public static final int RES_ID_RAW_GMG_IMG1_ES = 140;
    public static final int RES_ID_RAW_GMG_IMG2_ES = 141;
    public static final int RES_ID_RAW_GMG_IMG3_ES = 142;

    /* ANIMATIONS */
    public static final int RESNAME_ID_ARROW_POINTING_BLOCK_ANU = 38;
    public static final int RESNAME_ID_ARROWS_ANU = 39;
    public static final int RESNAME_ID_BLOCKS_ANU = 197;
    public static final int RESNAME_ID_BLOCK_MASTER_ANU = 40;
    public static final int RESNAME_ID_BLOCK_MIRROR_ANU = 41;
    public static final int RESNAME_ID_BLOCK_GHOST_ANU = 42;
    public static final int RESNAME_ID_BLOCK_GHOST_BLOCK_GLOW_ANU = 43;
    public static final int RESNAME_ID_DECORATIONS_ANU = 44;
    public static final int RESNAME_ID_EFFECT_START_LEVEL_ANU = 45;
    public static final int RESNAME_ID_GHOST_BLOCK_SPAWN_EFFECT_ANU = 46;
    public static final int RESNAME_ID_MIRROR_BLOCK_SPAWN_EFFECT_ANU = 47;
    public static final int RESNAME_ID_MOVE_EFFECT_ANU = 48;
    public static final int RESNAME_ID_POPUP_ANU = 49;
    public static final int RESNAME_ID_TELEPORT_ANU = 50;
    public static final int RESNAME_ID_TELEPORT_GHOST_ANU = 51;
    public static final int RESNAME_ID_TELEPORT_MIRROR_ANU = 52;
    
    /**
     * The menu sprite ids, each set in the static block with the matching menu image as its sheet;
     * for example, RES_ID_SPRITE_BUTTONS_MENU = 174 uses RES_ID_IMAGE_BUTTONS_MENU = 172.
     */
    public static final int RES_ID_SPRITE_BLOCKS = 193;
    public static final int RES_ID_SPRITE_BUTTONS_MENU = 174;
    public static final int RES_ID_SPRITE_ICONS_MENU = 191;
    public static final int RES_ID_SPRITE_LEVEL_ICON_MENU = 179;
    public static final int RES_ID_SPRITE_LEVEL_PACKS_MENU = 178;
    public static final int RES_ID_SPRITE_LIGHT_MENU = 168;
    public static final int RES_ID_SPRITE_SFKS_MENU = 175;
    public static final int RES_ID_SPRITE_STONES_MENU = 169;

    /* FONTS */
    public static final int RESNAME_ID_ARIALUNI_BLACK_PNG = 56;
    public static final int RESNAME_ID_COOPER_BLACK_ORANGE_BLACK_PNG = 57;
    public static final int RESNAME_ID_COOPER_BLACK_YELLOW_BLACK_PNG = 58;
    public static final int RESNAME_ID_RADIO_STARS_YELLOW_BLACK_PNG = 59;
    public static final int RESNAME_ID_ICON_PNG = 63;
    public static final int RESNAME_ID_COOPER_BLACK_FONT = 60;
    public static final int RESNAME_ID_ARIALUNI_FONT = 61;
    public static final int RESNAME_ID_RADIO_STARS_FONT = 62;
    /**
     * The moves font takes a separate pair, 192 and 193: level_moves_0.png and level_moves.font.
     */
    public static final int RESNAME_ID_FONT_MOVES_PNG = 192;
    public static final int RESNAME_ID_FONT_MOVES_FONT = 193;
    public static final int RESNAME_ID_RESTART_LEVEL_SFX = 215;
    /**
     * The font RES_IDs 58 to 61 and 189 each resolve through the static block to type 4,
     * RES_FONT_TYPE_BITMAP, a .font file and an image id.
     */
    public static final int RES_ID_FONT_HUD = 61;
    public static final int RES_ID_FONT_MENU = 58;
    public static final int RES_ID_FONT_MENU_OUTLINE = 59;
    public static final int RES_ID_FONT_MENU_TEXT = 60;
    public static final int RES_ID_FONT_MOVES = 189;

    /**
     * The sound effect ids run from 147 to 159. BLOCK_FALL and TILE_FALL both resolve to fall.mid
     * and to the same R.raw.fall.
     */
    public static final int RES_ID_AUDIO_SFX_BLOCK_FALL = 147;
    public static final int RES_ID_AUDIO_SFX_TILE_FALL = 148;
    public static final int RES_ID_AUDIO_SFX_LASER_DEACTIVATED = 149;
    public static final int RES_ID_AUDIO_SFX_LASER_ACTIVATED = 150;
    public static final int RES_ID_AUDIO_SFX_END_LEVEL = 151;
    public static final int RES_ID_AUDIO_SFX_START_LEVEL = 152;
    public static final int RES_ID_AUDIO_SFX_BLOCK_MOVE = 153;
    public static final int RES_ID_AUDIO_SFX_BRIDGE_OPEN_CLOSE = 154;
    public static final int RES_ID_AUDIO_SFX_SPAWN_GHOST_BLOCK = 155;
    public static final int RES_ID_AUDIO_SFX_SPAWN_MIRROR_BLOCK = 156;
    public static final int RES_ID_AUDIO_SFX_BLOCK_SWITCH = 157;
    public static final int RES_ID_AUDIO_SFX_TELEPORT_END = 158;
    public static final int RES_ID_AUDIO_SFX_TELEPORT_START = 159;

    /* MUSIC */
    public static final int RES_ID_AUDIO_MUSIC_MENU_THEM = 145;
    public static final int RES_ID_AUDIO_MUSIC_GAME_THEME_1 = 144;
    public static final int RES_ID_AUDIO_MUSIC_GAME_THEME_2 = 146;

    /* TEXTS */
    public static final int RES_ID_TEXTS_ALL = 160;

    /**
     * Shared across languages; the static block stores it only in column 5, with 11 as the extra
     * value.
     */
    public static final int RES_ID_TEXTS_COMMON = 161;
    
    /**
     * Plain image names 0 to 23 under /assets/images/android. Their order fixes the RES_NAMES
     * index of each path.
     */
    public static final int RESNAME_ID_AMALOGO_PNG = 0;
    public static final int RESNAME_ID_CLOUD_BIG_PNG = 1;
    public static final int RESNAME_ID_CLOUD_MEDIUM_PNG = 2;
    public static final int RESNAME_ID_CLOUD_SMALL_PNG = 3;
    public static final int RESNAME_ID_CSLOGO_PNG = 4;
    public static final int RESNAME_ID_FLAG_FRANCE_PNG = 5;
    public static final int RESNAME_ID_FLAG_GERMANY_PNG = 6;
    public static final int RESNAME_ID_FLAG_ITALY_PNG = 7;
    public static final int RESNAME_ID_FLAG_SPAIN_PNG = 8;
    public static final int RESNAME_ID_FLAG_UNITED_KINGDOM_PNG = 9;
    public static final int RESNAME_ID_HELP_BLUE_SWITCH_PNG = 10;
    public static final int RESNAME_ID_HELP_COLLAPSIBLE_TILE_PNG = 11;
    public static final int RESNAME_ID_HELP_END_TILE_PNG = 12;
    public static final int RESNAME_ID_HELP_GHOST_BLOCK_PNG = 13;
    public static final int RESNAME_ID_HELP_LASER_PNG = 14;
    public static final int RESNAME_ID_HELP_MIRROR_BLOCK_PNG = 15;
    public static final int RESNAME_ID_HELP_RED_SWITCH_PNG = 16;
    public static final int RESNAME_ID_HELP_TELEPORT_PNG = 17;
    public static final int RESNAME_ID_MENU_BUTTON_PNG = 18;
    public static final int RESNAME_ID_SWITCH_TO_GHOST_BLOCK_PNG = 19;
    public static final int RESNAME_ID_SWITCH_TO_MASTER_BLOCK_PNG = 20;
    /**
     * Three title files, en, es and fr, at 21 to 23. The static block shares the en file among
     * three language columns.
     */
    public static final int RESNAME_ID_TITLE_EN_PNG = 21;
    public static final int RESNAME_ID_TITLE_ES_PNG = 22;
    public static final int RESNAME_ID_TITLE_FR_PNG = 23;
    public static final int RESNAME_ID_ARROWS_PNG = 24;
    public static final int RESNAME_ID_GHOST_BLOCK_PNG = 25;
    public static final int RESNAME_ID_GHOST_BLOCK_GLOW_PNG = 26;
    public static final int RESNAME_ID_MASTER_BLOCK_PNG = 27;
    public static final int RESNAME_ID_MIRROR_BLOCK_PNG = 28;
    public static final int RESNAME_ID_DECORATIONS_PNG = 29;
    public static final int RESNAME_ID_EFFECT_START_LEVEL_PNG = 30;
    public static final int RESNAME_ID_GHOST_BLOCK_SPAWN_EFFECT_PNG = 31;
    public static final int RESNAME_ID_MIRROR_BLOCK_SPAWN_EFFECT_PNG = 32;
    public static final int RESNAME_ID_MOVE_EFFECT_PNG = 33;
    public static final int RESNAME_ID_POPUP_PNG = 34;
    public static final int RESNAME_ID_TELEPORT_PNG = 35;
    public static final int RESNAME_ID_TELEPORT_GHOST_PNG = 36;
    public static final int RESNAME_ID_TELEPORT_MIRROR_PNG = 37;
    /**
     * Music names 145 to 147 sit after the GMG block, followed by the sound names 148 to 159.
     */
    public static final int RESNAME_ID_THEME1_MID = 145;
    public static final int RESNAME_ID_THEME2_MID = 146;
    public static final int RESNAME_ID_THEME3_MID = 147;
    public static final int RESNAME_ID_FALL_MID = 148;
    public static final int RESNAME_ID_LASER_OFF_MID = 149;
    public static final int RESNAME_ID_LASER_ON_MID = 150;
    public static final int RESNAME_ID_LEVEL_END_MID = 151;
    public static final int RESNAME_ID_LEVEL_START_MID = 152;
    public static final int RESNAME_ID_MOVE_MID = 153;
    public static final int RESNAME_ID_OPEN_CLOSE_BRIDGE_MID = 154;
    public static final int RESNAME_ID_SPAWN_GHOST_BLOCK_MID = 155;
    public static final int RESNAME_ID_SPAWN_MIRROR_BLOCK_MID = 156;
    public static final int RESNAME_ID_SWITCH_BLOCKS_MID = 157;
    public static final int RESNAME_ID_TELEPORT_END_MID = 158;
    public static final int RESNAME_ID_TELEPORT_START_MID = 159;
    /**
     * The text files are ordered EN, DE, ES, FR, IT, the same as the LANG_ codes, so
     * RESNAME_ID_TEXTS_EN_TXT + code is that language's file. For example, 160 + LANG_FR (3) =
     * 163, texts_fr.txt.
     */
    public static final int RESNAME_ID_TEXTS_EN_TXT = 160;
    public static final int RESNAME_ID_TEXTS_DE_TXT = 161;
    public static final int RESNAME_ID_TEXTS_ES_TXT = 162;
    public static final int RESNAME_ID_TEXTS_FR_TXT = 163;
    public static final int RESNAME_ID_TEXTS_IT_TXT = 164;
    public static final int RESNAME_ID_TEXTS_COMMON_TXT = 165;
    /**
     * The menu asset names 166 to 191 list, in RES_NAMES order, clouds, the Diody and stones
     * images, their .anu files, platform, background, buttons, softkeys, level packs, level icon
     * and the second cloud set.
     */
    public static final int RESNAME_ID_IMAGE_CLOUD_MENU_1 = 166;
    public static final int RESNAME_ID_IMAGE_CLOUD_MENU_2 = 167;
    public static final int RESNAME_ID_IMAGE_CLOUD_MENU_3 = 168;
    public static final int RESNAME_ID_IMAGE_CLOUD_MENU_4 = 169;
    public static final int RESNAME_ID_IMAGE_LIGHT_MENU = 170;
    public static final int RESNAME_ID_IMAGE_STONES_MENU = 171;
    public static final int RESNAME_ID_SPRITE_LIGHT_MENU = 172;
    public static final int RESNAME_ID_SPRITE_STONES_MENU = 173;
    public static final int RESNAME_ID_IMAGE_PLATFORM_MENU = 174;
    public static final int RESNAME_ID_IMAGE_BACKGROUND_MENU = 175;
    public static final int RESNAME_ID_IMAGE_BUTONS_MENU = 176;
    public static final int RESNAME_ID_IMAGE_SFKS_MENU = 177;
    public static final int RESNAME_ID_SPRITE_BUTONS_MENU = 178;
    public static final int RESNAME_ID_SPRITE_SFKS_MENU = 179;
    public static final int RESNAME_ID_IMAGE_LEVEL_PACKS_MENU = 180;
    public static final int RESNAME_ID_IMAGE_LEVEL_ICON_MENU = 181;
    public static final int RESNAME_ID_SPRITE_LEVEL_PACKS_MENU = 182;
    public static final int RESNAME_ID_SPRITE_LEVEL_ICON_MENU = 183;
    public static final int RESNAME_ID_IMAGE_CLOUD_MENU_14 = 184;
    public static final int RESNAME_ID_IMAGE_CLOUD_MENU_24 = 185;
    public static final int RESNAME_ID_IMAGE_CLOUD_MENU_34 = 186;
    public static final int RESNAME_ID_IMAGE_CLOUD_MENU_44 = 187;
    public static final int RESNAME_ID_IMAGE_CLOUD_MENU_15 = 188;
    public static final int RESNAME_ID_IMAGE_CLOUD_MENU_25 = 189;
    public static final int RESNAME_ID_IMAGE_CLOUD_MENU_35 = 190;
    public static final int RESNAME_ID_IMAGE_CLOUD_MENU_45 = 191;
    /**
     * Icons, blocks and border names 194 to 201 follow the moves font files, and the four gameplay
     * background variants take 202 to 205.
     */
    public static final int RESNAME_ID_ICONS_PNG = 194;
    public static final int RESNAME_ID_ICONS_ANU = 195;
    public static final int RESNAME_ID_BLOCKS_PNG = 196;
    public static final int RESNAME_ID_BORDER_TOP = 198;
    public static final int RESNAME_ID_BORDER_BOTTOM = 199;
    public static final int RESNAME_ID_BORDER_LEFT = 200;
    public static final int RESNAME_ID_BORDER_RIGHT = 201;
    public static final int RESNAME_ID_GAMEPLAY_PNG_1 = 202;
    public static final int RESNAME_ID_GAMEPLAY_PNG_2 = 203;
    public static final int RESNAME_ID_GAMEPLAY_PNG_3 = 204;
    public static final int RESNAME_ID_GAMEPLAY_PNG_4 = 205;

    public static final int RESNAME_ID_GAMEPLAY_PNG = 53;
    public static final int RESNAME_ID_MENU_AND_SPLASH_BG_PNG = 54;
    public static final int RESNAME_ID_OUTRO_SPLASH_PNG = 55;

    /**
     * The help zoom and help blocks images take 208 and 209, after the zoom button images at 206
     * and 207 that are declared below.
     */
    public static final int RESNAME_ID_HELP_ZOOM = 208;
    public static final int RESNAME_ID_HELP_BLOCKS = 209;

    public static final int RESNAME_ID_ZOOM_IN       = 206;
    public static final int RESNAME_ID_ZOOM_OUT      = 207;
    public static final int RESNAME_ID_ZOOM_OUT_SFX = 210;
    public static final int RESNAME_ID_ZOOM_IN_SFX = 211;
    public static final int RESNAME_ID_USER_MENU = 212;
    public static final int RESNAME_ID_USER_MENU_2 = 213;
    public static final int RESNAME_ID_USER_MENU_3 = 214;
    public static final int RESNAME_ID_MOVE_NORMAL_TILE = 216;
    public static final int RESNAME_ID_MOVE_NORMAL_TILE_2 = 217;
    public static final int RESNAME_ID_MOVE_NORMAL_TILE_3 = 218;
    public static final int RESNAME_ID_MOVE_COLLAPSIBLE_TILE = 219;
    public static final int RESNAME_ID_MOVE_COLLAPSIBLE_TILE_2 = 220;
    /**
     * The controller help images 221 to 226 follow the sound names 210 to 220 in RES_NAMES.
     */
    public static final int RESNAME_ID_HELP_SWITCH_GHOST = 221;
    public static final int RESNAME_ID_HELP_GS_B = 222;
    public static final int RESNAME_ID_HELP_DPAD = 223;
    public static final int RESNAME_ID_HELP_GS_A = 224;
    public static final int RESNAME_ID_HELP_GS_X = 225;
    public static final int RESNAME_ID_HELP_OUYA_Y = 226;
    
    /**
     * The social images come in on and off pairs: fb 227 and tw 228, then fb_off 229 and tw_off
     * 230.
     */
    public static final int RESNAME_ID_FB = 227;
    public static final int RESNAME_ID_TW = 228;

    public static final int RESNAME_ID_FB_OFF = 229;
    public static final int RESNAME_ID_TW_OFF = 230;
    
    /**
     * The last name in RES_NAMES, puzzlepack2.png.
     */
    public static final int RESNAME_ID_LEVELPACK_2 = 231;

    /**
     * 232 entries, equal to the length of RES_NAMES. A name added after LEVELPACK_2 needs this
     * expression moved to the new last id.
     */
    public static final int RESNAME_COUNT = RESNAME_ID_LEVELPACK_2 + 1;
    
    /**
     * The social image ids 212 to 215 load RESNAME ids 227 to 230, fifteen ahead.
     */
    public static final int RES_ID_TW_OFF = 215;
    public static final int RES_ID_FB_OFF = 214;

    public static final int RES_ID_TW = 213;
    public static final int RES_ID_FB = 212;
    /**
     * The controller help ids pair with names whose letters differ: RES_ID_HELP_OUYA_A takes
     * RESNAME_ID_HELP_GS_B, OUYA_O takes GS_A and OUYA_U takes GS_X. OUYA_Y, DPAD and SWITCH_GHOST
     * keep their own names.
     */
    public static final int RES_ID_HELP_OUYA_U = 210;
    public static final int RES_ID_HELP_OUYA_O = 209;
    public static final int RES_ID_HELP_OUYA_Y = 211;
    public static final int RES_ID_HELP_OUYA_A = 207;
    public static final int RES_ID_HELP_SWITCH_GHOST = 206;
    public static final int RES_ID_HELP_DPAD = 208;

    /**
     * The highest RES_ID, 216, one below RES_COUNT.
     */
    public static final int RES_ID_LEVELPACK_2 = 216;
    
    // indexed by RESNAME_ID_*
    public static final String[] RES_NAMES = {
        "/assets/images/android/amalogo.png", // RESNAME_ID_AMALOGO_PNG
        "/assets/images/android/cloud_big.png", // RESNAME_ID_CLOUD_BIG_PNG
        "/assets/images/android/cloud_medium.png", //  RESNAME_ID_CLOUD_MEDIUM_PNG
        "/assets/images/android/cloud_small.png", //  RESNAME_ID_CLOUD_SMALL_PNG
        "/assets/images/android/cslogo.png", //  RESNAME_ID_CSLOGO_PNG
        "/assets/images/android/flag_france.png", //  RESNAME_ID_FLAG_FRANCE_PNG
        "/assets/images/android/flag_germany.png", //  RESNAME_ID_FLAG_GERMANY_PNG
        "/assets/images/android/flag_italy.png", //  RESNAME_ID_FLAG_ITALY_PNG
        "/assets/images/android/flag_spain.png", //  RESNAME_ID_FLAG_SPAIN_PNG
        "/assets/images/android/flag_united_kingdom.png", //  RESNAME_ID_FLAG_UNITED_KINGDOM_PNG
        "/assets/images/android/help_blue_switch.png", //  RESNAME_ID_HELP_BLUE_SWITCH_PNG
        "/assets/images/android/help_collapsible_tile.png", //  RESNAME_ID_HELP_COLLAPSIBLE_TILE_PNG
        "/assets/images/android/help_end_tile.png", //  RESNAME_ID_HELP_END_TILE_PNG
        "/assets/images/android/help_ghost_block.png", //  RESNAME_ID_HELP_GHOST_BLOCK_PNG
        "/assets/images/android/help_laser.png", //  RESNAME_ID_HELP_LASER_PNG
        "/assets/images/android/help_mirror_block.png", //  RESNAME_ID_HELP_MIRROR_BLOCK_PNG
        "/assets/images/android/help_red_switch.png", //  RESNAME_ID_HELP_RED_SWITCH_PNG
        "/assets/images/android/help_teleport.png", //  RESNAME_ID_HELP_TELEPORT_PNG
        "/assets/images/android/menu_button.png", //  RESNAME_ID_MENU_BUTTON_PNG
        "/assets/images/android/switch_to_ghost_block.png", //  RESNAME_ID_SWITCH_TO_GHOST_BLOCK_PNG
        "/assets/images/android/switch_to_master_block.png", //  RESNAME_ID_SWITCH_TO_MASTER_BLOCK_PNG
        "/assets/images/android/title_en.png", //  RESNAME_ID_TITLE_EN_PNG
        "/assets/images/android/title_es.png", //  RESNAME_ID_TITLE_ES_PNG
        "/assets/images/android/title_fr.png", //  RESNAME_ID_TITLE_FR_PNG
        "/assets/animations/android/arrows.png", //  RESNAME_ID_ARROWS_PNG
        "/assets/animations/android/ghost_block.png", //  RESNAME_ID_GHOST_BLOCK_PNG
        "/assets/animations/android/ghost_block_glow.png", //  RESNAME_ID_GHOST_BLOCK_GLOW_PNG
        "/assets/animations/android/master_block.png", //  RESNAME_ID_MASTER_BLOCK_PNG
        "/assets/animations/android/mirror_block.png", //  RESNAME_ID_MIRROR_BLOCK_PNG
        "/assets/animations/android/decorations.png", //  RESNAME_ID_DECORATIONS_PNG
        "/assets/animations/android/effect_start_level.png", //  RESNAME_ID_EFFECT_START_LEVEL_PNG
        "/assets/animations/android/ghost_block_spawn_effect.png", //  RESNAME_ID_GHOST_BLOCK_SPAWN_EFFECT_PNG
        "/assets/animations/android/mirror_block_spawn_effect.png", //  RESNAME_ID_MIRROR_BLOCK_SPAWN_EFFECT_PNG
        "/assets/animations/android/move_effect.png", //  RESNAME_ID_MOVE_EFFECT_PNG
        "/assets/animations/android/popup.png", //  RESNAME_ID_POPUP_PNG
        "/assets/animations/android/teleport.png", //  RESNAME_ID_TELEPORT_PNG
        "/assets/animations/android/teleport_ghost.png", //  RESNAME_ID_TELEPORT_GHOST_PNG
        "/assets/animations/android/teleport_mirror.png", //  RESNAME_ID_TELEPORT_MIRROR_PNG
        "/assets/animations/android/arrow_pointing_block.anu", //  RESNAME_ID_ARROW_POINTING_BLOCK_ANU
        "/assets/animations/android/arrows.anu", //  RESNAME_ID_ARROWS_ANU
        "/assets/animations/android/block_master.anu", //  RESNAME_ID_BLOCK_MASTER_ANU
        "/assets/animations/android/block_mirror.anu", //  RESNAME_ID_BLOCK_MIRROR_ANU
        "/assets/animations/android/block_ghost.anu", //  RESNAME_ID_BLOCK_GHOST_ANU
        "/assets/animations/android/block_ghost_block_glow.anu", //  RESNAME_ID_BLOCK_GHOST_BLOCK_GLOW_ANU
        "/assets/animations/android/decorations.anu", //  RESNAME_ID_DECORATIONS_ANU
        "/assets/animations/android/effect_start_level.anu", //  RESNAME_ID_EFFECT_START_LEVEL_ANU
        "/assets/animations/android/ghost_block_spawn_effect.anu", //  RESNAME_ID_GHOST_BLOCK_SPAWN_EFFECT_ANU
        "/assets/animations/android/mirror_block_spawn_effect.anu", //  RESNAME_ID_MIRROR_BLOCK_SPAWN_EFFECT_ANU
        "/assets/animations/android/move_effect.anu", //  RESNAME_ID_MOVE_EFFECT_ANU
        "/assets/animations/android/popup.anu", //  RESNAME_ID_POPUP_ANU
        "/assets/animations/android/teleport.anu", //  RESNAME_ID_TELEPORT_ANU
        "/assets/animations/android/teleport_ghost.anu", //  RESNAME_ID_TELEPORT_GHOST_ANU
        "/assets/animations/android/teleport_mirror.anu", //  RESNAME_ID_TELEPORT_MIRROR_ANU
        "/assets/fullscreen/android/gameplay.png", //  RESNAME_ID_GAMEPLAY_PNG
        "/assets/fullscreen/android/menu_and_splash_bg.png", //  RESNAME_ID_MENU_AND_SPLASH_BG_PNG
        "/assets/fullscreen/android/outro_splash.png", //  RESNAME_ID_OUTRO_SPLASH_PNG
        "/assets/fonts/ultrahigh/arialuni_black.png", //  RESNAME_ID_ARIALUNI_BLACK_PNG
        "/assets/fonts/ultrahigh/cooper_black_orange_black.png", //  RESNAME_ID_COOPER_BLACK_ORANGE_BLACK_PNG
        "/assets/fonts/ultrahigh/cooper_black_yellow_black.png", //  RESNAME_ID_COOPER_BLACK_YELLOW_BLACK_PNG
        "/assets/fonts/ultrahigh/radio_stars_yellow_black.png", //  RESNAME_ID_RADIO_STARS_YELLOW_BLACK_PNG
        "/assets/fonts/ultrahigh/cooper_black.font", //  RESNAME_ID_COOPER_BLACK_FONT
        "/assets/fonts/ultrahigh/arialuni.font", //  RESNAME_ID_ARIALUNI_FONT
        "/assets/fonts/ultrahigh/radio_stars.font", //  RESNAME_ID_RADIO_STARS_FONT
        "/assets/icons/72X72/icon.png", // RESNAME_ID_ICON_PNG
        "/assets/levels/high/l1.dat", // RES_ID_RAW_LEVEL_1
        "/assets/levels/high/l2.dat", // RES_ID_RAW_LEVEL_2
        "/assets/levels/high/l3.dat", // RES_ID_RAW_LEVEL_3
        "/assets/levels/high/l4.dat", // RES_ID_RAW_LEVEL_4
        "/assets/levels/high/l5.dat", // RES_ID_RAW_LEVEL_5
        "/assets/levels/high/l6.dat", // RES_ID_RAW_LEVEL_6
        "/assets/levels/high/l7.dat", // RES_ID_RAW_LEVEL_7
        "/assets/levels/high/l8.dat", // RES_ID_RAW_LEVEL_8
        "/assets/levels/high/l9.dat", // RES_ID_RAW_LEVEL_9
        "/assets/levels/high/l10.dat", // RES_ID_RAW_LEVEL_10
        "/assets/levels/high/l11.dat", // RES_ID_RAW_LEVEL_11
        "/assets/levels/high/l12.dat", // RES_ID_RAW_LEVEL_12
        "/assets/levels/high/l13.dat", // RES_ID_RAW_LEVEL_13
        "/assets/levels/high/l14.dat", // RES_ID_RAW_LEVEL_14
        "/assets/levels/high/l15.dat", // RES_ID_RAW_LEVEL_15
        "/assets/levels/high/l16.dat", // RES_ID_RAW_LEVEL_16
        "/assets/levels/high/l17.dat", // RES_ID_RAW_LEVEL_17
        "/assets/levels/high/l18.dat", // RES_ID_RAW_LEVEL_18
        "/assets/levels/high/l19.dat", // RES_ID_RAW_LEVEL_19
        "/assets/levels/high/l20.dat", // RES_ID_RAW_LEVEL_20
        "/assets/levels/high/l21.dat", // RES_ID_RAW_LEVEL_21
        "/assets/levels/high/l22.dat", // RES_ID_RAW_LEVEL_22
        "/assets/levels/high/l23.dat", // RES_ID_RAW_LEVEL_23
        "/assets/levels/high/l24.dat", // RES_ID_RAW_LEVEL_24
        "/assets/levels/high/l25.dat", // RES_ID_RAW_LEVEL_25
        "/assets/levels/high/l26.dat", // RES_ID_RAW_LEVEL_26
        "/assets/levels/high/l27.dat", // RES_ID_RAW_LEVEL_27
        "/assets/levels/high/l28.dat", // RES_ID_RAW_LEVEL_28
        "/assets/levels/high/l29.dat", // RES_ID_RAW_LEVEL_29
        "/assets/levels/high/l30.dat", // RES_ID_RAW_LEVEL_30
        "/assets/levels/high/l31.dat", // RES_ID_RAW_LEVEL_31
        "/assets/levels/high/l32.dat", // RES_ID_RAW_LEVEL_32
        "/assets/levels/high/l33.dat", // RES_ID_RAW_LEVEL_33
        "/assets/levels/high/l34.dat", // RES_ID_RAW_LEVEL_34
        "/assets/levels/high/l35.dat", // RES_ID_RAW_LEVEL_35
        "/assets/levels/high/l36.dat", // RES_ID_RAW_LEVEL_36
        "/assets/levels/high/l37.dat", // RES_ID_RAW_LEVEL_37
        "/assets/levels/high/l38.dat", // RES_ID_RAW_LEVEL_38
        "/assets/levels/high/l39.dat", // RES_ID_RAW_LEVEL_39
        "/assets/levels/high/l40.dat", // RES_ID_RAW_LEVEL_40
        "/assets/levels/high/l41.dat", // RES_ID_RAW_LEVEL_41
        "/assets/levels/high/l42.dat", // RES_ID_RAW_LEVEL_42
        "/assets/levels/high/l43.dat", // RES_ID_RAW_LEVEL_43
        "/assets/levels/high/l44.dat", // RES_ID_RAW_LEVEL_44
        "/assets/levels/high/l45.dat", // RES_ID_RAW_LEVEL_45
        "/assets/levels/high/l46.dat", // RES_ID_RAW_LEVEL_46
        "/assets/levels/high/l47.dat", // RES_ID_RAW_LEVEL_47
        "/assets/levels/high/l48.dat", // RES_ID_RAW_LEVEL_48
        "/assets/levels/high/l49.dat", // RES_ID_RAW_LEVEL_49
        "/assets/levels/high/l50.dat", // RES_ID_RAW_LEVEL_50
        "/assets/levels/high/l51.dat", // RES_ID_RAW_LEVEL_51
        "/assets/levels/high/l52.dat", // RES_ID_RAW_LEVEL_52
        "/assets/levels/high/l53.dat", // RES_ID_RAW_LEVEL_53
        "/assets/levels/high/l54.dat", // RES_ID_RAW_LEVEL_54
        "/assets/levels/high/l55.dat", // RES_ID_RAW_LEVEL_55
        "/assets/levels/high/l56.dat", // RES_ID_RAW_LEVEL_56
        "/assets/levels/high/l57.dat", // RES_ID_RAW_LEVEL_57
        "/assets/levels/high/l58.dat", // RES_ID_RAW_LEVEL_58
        "/assets/levels/high/l59.dat", // RES_ID_RAW_LEVEL_59
        "/assets/levels/high/l60.dat", // RES_ID_RAW_LEVEL_60
        "/assets/adverts/156x169/gmg/GMG_App_description_en.txt", // RESNAME_ID_GMG_GMG_APP_DESCRIPTION_EN_TXT
        "/assets/adverts/156x169/gmg/generic_app1_en.png", // RESNAME_ID_GMG_GENERIC_APP1_EN_PNG
        "/assets/adverts/156x169/gmg/generic_app2_en.png", // RESNAME_ID_GMG_GENERIC_APP2_EN_PNG
        "/assets/adverts/156x169/gmg/generic_app3_en.png", // RESNAME_ID_GMG_GENERIC_APP3_EN_PNG
        "/assets/adverts/156x169/gmg/GMG_App_description_fr.txt", // RESNAME_ID_GMG_GMG_APP_DESCRIPTION_FR_TXT
        "/assets/adverts/156x169/gmg/generic_app1_fr.png", // RESNAME_ID_GMG_GENERIC_APP1_FR_PNG
        "/assets/adverts/156x169/gmg/generic_app2_fr.png", // RESNAME_ID_GMG_GENERIC_APP2_FR_PNG
        "/assets/adverts/156x169/gmg/generic_app3_fr.png", // RESNAME_ID_GMG_GENERIC_APP3_FR_PNG
        "/assets/adverts/156x169/gmg/GMG_App_description_it.txt", // RESNAME_ID_GMG_GMG_APP_DESCRIPTION_IT_TXT
        "/assets/adverts/156x169/gmg/generic_app1_it.png", // RESNAME_ID_GMG_GENERIC_APP1_IT_PNG
        "/assets/adverts/156x169/gmg/generic_app2_it.png", // RESNAME_ID_GMG_GENERIC_APP2_IT_PNG
        "/assets/adverts/156x169/gmg/generic_app3_it.png", // RESNAME_ID_GMG_GENERIC_APP3_IT_PNG
        "/assets/adverts/156x169/gmg/GMG_App_description_de.txt", // RESNAME_ID_GMG_GMG_APP_DESCRIPTION_DE_TXT
        "/assets/adverts/156x169/gmg/generic_app1_de.png", // RESNAME_ID_GMG_GENERIC_APP1_DE_PNG
        "/assets/adverts/156x169/gmg/generic_app2_de.png", // RESNAME_ID_GMG_GENERIC_APP2_DE_PNG
        "/assets/adverts/156x169/gmg/generic_app3_de.png", // RESNAME_ID_GMG_GENERIC_APP3_DE_PNG
        "/assets/adverts/156x169/gmg/GMG_App_description_es.txt", // RESNAME_ID_GMG_GMG_APP_DESCRIPTION_ES_TXT
        "/assets/adverts/156x169/gmg/generic_app1_es.png", // RESNAME_ID_GMG_GENERIC_APP1_ES_PNG
        "/assets/adverts/156x169/gmg/generic_app2_es.png", // RESNAME_ID_GMG_GENERIC_APP2_ES_PNG
        "/assets/adverts/156x169/gmg/generic_app3_es.png", // RESNAME_ID_GMG_GENERIC_APP3_ES_PNG
        "/assets/adverts/156x169/gmg/generic_operator.png", // RESNAME_ID_GMG_GENERIC_OPERATOR_PNG
        "/assets/music/high/theme_1.mid", // RES_ID_AUDIO_MUSIC_GAME_THEME_1
        "/assets/music/high/theme_2.mid", // RES_ID_AUDIO_MUSIC_MENU_THEM
        "/assets/music/high/theme_3.mid", // RES_ID_AUDIO_MUSIC_GAME_THEME_2
        "/assets/sfx/high/fall.mid", // RES_ID_AUDIO_SFX_TILE_FALL
        "/assets/sfx/high/laser_off.mid", // RES_ID_AUDIO_SFX_LASER_DEACTIVATED
        "/assets/sfx/high/laser_on.mid", // RES_ID_AUDIO_SFX_LASER_ACTIVATED
        "/assets/sfx/high/level_end.mid", // RES_ID_AUDIO_SFX_END_LEVEL
        "/assets/sfx/high/level_start.mid", // RES_ID_AUDIO_SFX_START_LEVEL
        "/assets/sfx/high/move.mid", // RES_ID_AUDIO_SFX_BLOCK_MOVE
        "/assets/sfx/high/open_close_bridge.mid", // RES_ID_AUDIO_SFX_BRIDGE_OPEN_CLOSE
        "/assets/sfx/high/spawn_ghost_block.mid", // RES_ID_AUDIO_SFX_SPAWN_GHOST_BLOCK
        "/assets/sfx/high/spawn_mirror_block.mid", // RES_ID_AUDIO_SFX_SPAWN_MIRROR_BLOCK
        "/assets/sfx/high/switch_blocks.mid", // RES_ID_AUDIO_SFX_BLOCK_SWITCH
        "/assets/sfx/high/teleport_end.mid", // RES_ID_AUDIO_SFX_TELEPORT_END
        "/assets/sfx/high/teleport_start.mid", // RES_ID_AUDIO_SFX_TELEPORT_START
        "/assets/texts/high/texts_en.txt", // RES_ID_TEXTS_ALL
        "/assets/texts/high/texts_de.txt", // RES_ID_TEXTS_ALL
        "/assets/texts/high/texts_es.txt", // RES_ID_TEXTS_ALL
        "/assets/texts/high/texts_fr.txt", // RES_ID_TEXTS_ALL
        "/assets/texts/high/texts_it.txt", // RES_ID_TEXTS_ALL
        "/assets/texts/high/texts_common.txt", // RES_ID_TEXTS_COMMON
        "/assets/newmenu/cloud1.png",
        "/assets/newmenu/cloud2.png",
        "/assets/newmenu/cloud3.png",
        "/assets/newmenu/cloud4.png",
        "/assets/newmenu/Diody.png",
        "/assets/newmenu/stones.png",
        "/assets/newmenu/Light.anu",
        "/assets/newmenu/stones.anu",
        "/assets/newmenu/platform.png",
        "/assets/newmenu/background.png",
        "/assets/newmenu/buttons.png",
        "/assets/newmenu/sfks.png",
        "/assets/newmenu/buttons.anu",
        "/assets/newmenu/sfks.anu",
        "/assets/newmenu/levelPacks.png",
        "/assets/newmenu/levelIcon.png",
        "/assets/newmenu/levelPacks.anu",
        "/assets/newmenu/levelIcon.anu",
        "/assets/newmenu/cloud14.png",
        "/assets/newmenu/cloud24.png",
        "/assets/newmenu/cloud34.png",
        "/assets/newmenu/cloud44.png",
        "/assets/newmenu/cloud15.png",
        "/assets/newmenu/cloud25.png",
        "/assets/newmenu/cloud35.png",
        "/assets/newmenu/cloud45.png",
        "/assets/fonts/ultrahigh/level_moves_0.png", // RESNAME_ID_FONT_MOVES_PNG
        "/assets/fonts/ultrahigh/level_moves.font", // RESNAME_ID_FONT_MOVES_FONT
        "/assets/newmenu/icons.png",
        "/assets/newmenu/icons.anu",
        "/assets/newmenu/blocks.png",
        "/assets/newmenu/blocks.anu",
        "/assets/newmenu/borderTop.png",
        "/assets/newmenu/borderBottom.png",
        "/assets/newmenu/borderLeft.png",
        "/assets/newmenu/borderRight.png",
        "/assets/fullscreen/android/gameplay1.png",  // RESNAME_ID_GAMEPLAY_PNG_1
        "/assets/fullscreen/android/gameplay2.png",  // RESNAME_ID_GAMEPLAY_PNG_2
        "/assets/fullscreen/android/gameplay3.png",  // RESNAME_ID_GAMEPLAY_PNG_3
        "/assets/fullscreen/android/gameplay4.png",  // RESNAME_ID_GAMEPLAY_PNG_4
        "/assets/images/android/zoom_in.png", // RESNAME_ID_ZOOM_IN
        "/assets/images/android/zoom_out.png", // RESNAME_ID_ZOOM_OUT
        "/assets/images/android/help_zoom.png", // RESNAME_ID_HELP_ZOOM
        "/assets/images/android/help_blocks.png", // RESNAME_ID_HELP_BLOCKS
        "/assets/sfx/high", // RESNAME_ID_ZOOM_OUT_SFX
        "/assets/sfx/high", // RESNAME_ID_ZOOM_IN_SFX
        "/assets/sfx/high", // RESNAME_ID_USER_MENU
        "/assets/sfx/high", // RESNAME_ID_USER_MENU_2
        "/assets/sfx/high", // RESNAME_ID_USER_MENU_3
        "/assets/sfx/high", // RESNAME_ID_RESTART_LEVEL_SFX
        "/assets/sfx/high", // RESNAME_ID_MOVE_NORMAL_TILE
        "/assets/sfx/high", // RESNAME_ID_MOVE_NORMAL_TILE_2
        "/assets/sfx/high", // RESNAME_ID_MOVE_NORMAL_TILE_3
        "/assets/sfx/high", // RESNAME_ID_MOVE_COLLAPSIBLE_TILE
        "/assets/sfx/high", // RESNAME_ID_MOVE_COLLAPSIBLE_TILE_2
        "/assets/images/android/help_switch_ghost.png", // RESNAME_ID_HELP_SWITCH_GHOST
        "/assets/images/android/help_gs_b.png", // RESNAME_ID_HELP_GS_B
        "/assets/images/android/help_ouya_dpad.png", // RESNAME_ID_HELP_DPAD
        "/assets/images/android/help_gs_a.png", // RESNAME_ID_HELP_GS_A
        "/assets/images/android/help_gs_x.png", // RESNAME_ID_HELP_GS_X
        "/assets/images/android/help_ouya_y.png", // RESNAME_ID_HELP_OUYA_Y
        "/assets/newmenu/fb.png",
        "/assets/newmenu/tw.png",
        "/assets/newmenu/fb_off.png",
        "/assets/newmenu/tw_off.png",
        "/assets/newmenu/puzzlepack2.png",
    };
    
    /**
     * Holds Android raw resource ids from the generated R class, indexed by RES_ID and sized
     * RES_COUNT. The static block sets only the sixteen audio entries; every other entry keeps the
     * int default 0.
     */
    public static final int[] RES_IDS = new int[RES_COUNT];

    // [RES_ID][language, 5 = all languages] -> {type, RESNAME_ID, extra data...}
    public static final int[][][] RES_CONFIGS = new int[RES_COUNT][6][];

    static {
       // Runs once when the class initializes. It must stay below the RES_IDS and RES_CONFIGS
       // declarations, because Java runs static initializers from top to bottom and indexing a
       // static array declared further down is an illegal forward reference. Each row is {type,
       // RESNAME_ID, extra...}. Shared resources fill only column 5, per-language ones fill
       // columns 0 to 4, and any slot not assigned here stays null.
       RES_CONFIGS[RES_ID_IMAGE_LOGO_AMA][5] = new int[] {1, RESNAME_ID_AMALOGO_PNG};
       RES_CONFIGS[RES_ID_IMAGE_CLOUD_BIG][5] = new int[] {1, RESNAME_ID_CLOUD_BIG_PNG};
       RES_CONFIGS[RES_ID_IMAGE_CLOUD_MEDIUM][5] = new int[] {1, RESNAME_ID_CLOUD_MEDIUM_PNG};
       RES_CONFIGS[RES_ID_IMAGE_CLOUD_SMALL][5] = new int[] {1, RESNAME_ID_CLOUD_SMALL_PNG};
       RES_CONFIGS[RES_ID_IMAGE_LOGO_COCOASOFT][5] = new int[] {1, RESNAME_ID_CSLOGO_PNG};
       RES_CONFIGS[RES_ID_IMAGE_FLAG_FRANCE][5] = new int[] {1, RESNAME_ID_FLAG_FRANCE_PNG};
       RES_CONFIGS[RES_ID_IMAGE_FLAG_GERMANY][5] = new int[] {1, RESNAME_ID_FLAG_GERMANY_PNG};
       RES_CONFIGS[RES_ID_IMAGE_FLAG_ITALY][5] = new int[] {1, RESNAME_ID_FLAG_ITALY_PNG};
       RES_CONFIGS[RES_ID_IMAGE_FLAG_SPAIN][5] = new int[] {1, RESNAME_ID_FLAG_SPAIN_PNG};
       RES_CONFIGS[RES_ID_IMAGE_FLAG_UNITED_KINGDOM][5] = new int[] {1, RESNAME_ID_FLAG_UNITED_KINGDOM_PNG};
       RES_CONFIGS[RES_ID_IMAGE_HELP_BLUE_SWITCH][5] = new int[] {1, RESNAME_ID_HELP_BLUE_SWITCH_PNG};
       RES_CONFIGS[RES_ID_IMAGE_HELP_COLLAPSIBLE_TILE][5] = new int[] {1, RESNAME_ID_HELP_COLLAPSIBLE_TILE_PNG};
       RES_CONFIGS[RES_ID_IMAGE_HELP_END_TILE][5] = new int[] {1, RESNAME_ID_HELP_END_TILE_PNG};
       RES_CONFIGS[RES_ID_IMAGE_HELP_GHOST_BLOCK][5] = new int[] {1, RESNAME_ID_HELP_GHOST_BLOCK_PNG};
       RES_CONFIGS[RES_ID_IMAGE_HELP_LASER][5] = new int[] {1, RESNAME_ID_HELP_LASER_PNG};
       RES_CONFIGS[RES_ID_IMAGE_HELP_MIRROR_BLOCK][5] = new int[] {1, RESNAME_ID_HELP_MIRROR_BLOCK_PNG};
       RES_CONFIGS[RES_ID_IMAGE_HELP_RED_SWITCH][5] = new int[] {1, RESNAME_ID_HELP_RED_SWITCH_PNG};
       RES_CONFIGS[RES_ID_IMAGE_HELP_TELEPORT][5] = new int[] {1, RESNAME_ID_HELP_TELEPORT_PNG};
       // The help zoom and help blocks images, ids 204 and 205, load RESNAME 208 and 209.
       RES_CONFIGS[RES_ID_IMAGE_HELP_ZOOM][5] = new int[] {1, RESNAME_ID_HELP_ZOOM};
       RES_CONFIGS[RES_ID_IMAGE_HELP_BLOCKS][5] = new int[] {1, RESNAME_ID_HELP_BLOCKS};
       RES_CONFIGS[RES_ID_IMAGE_MENU_BUTTON][5] = new int[] {1, RESNAME_ID_MENU_BUTTON_PNG};
       RES_CONFIGS[RES_ID_IMAGE_SWITCH_TO_GHOST_BLOCK_BUTTON][5] = new int[] {1, RESNAME_ID_SWITCH_TO_GHOST_BLOCK_PNG};
       RES_CONFIGS[RES_ID_IMAGE_SWITCH_TO_MASTER_BLOCK_BUTTON][5] = new int[] {1, RESNAME_ID_SWITCH_TO_MASTER_BLOCK_PNG};
       // The title fills only columns 0 to 4, so its column 5 stays null. Only Spanish (column 2)
       // and French (column 3) differ from the English file.
       RES_CONFIGS[RES_ID_IMAGE_TITLE][1] = new int[] {1, RESNAME_ID_TITLE_EN_PNG};
       RES_CONFIGS[RES_ID_IMAGE_TITLE][0] = new int[] {1, RESNAME_ID_TITLE_EN_PNG};
       RES_CONFIGS[RES_ID_IMAGE_TITLE][2] = new int[] {1, RESNAME_ID_TITLE_ES_PNG};
       RES_CONFIGS[RES_ID_IMAGE_TITLE][3] = new int[] {1, RESNAME_ID_TITLE_FR_PNG};
       RES_CONFIGS[RES_ID_IMAGE_TITLE][4] = new int[] {1, RESNAME_ID_TITLE_EN_PNG};
       RES_CONFIGS[RES_ID_IMAGE_SPRITES_ARROWS][5] = new int[] {1, RESNAME_ID_ARROWS_PNG};
       RES_CONFIGS[RES_ID_IMAGE_SPRITES_GHOST_BLOCK][5] = new int[] {1, RESNAME_ID_GHOST_BLOCK_PNG};
       // Loads the ghost_block_glow file under the MASTER_BLOCK_GLOW id.
       // RES_ID_SPRITE_GHOST_BLOCK_GLOW below draws from this id.
       RES_CONFIGS[RES_ID_IMAGE_SPRITES_MASTER_BLOCK_GLOW][5] = new int[] {1, RESNAME_ID_GHOST_BLOCK_GLOW_PNG};
       RES_CONFIGS[RES_ID_IMAGE_SPRITES_MASTER_BLOCK][5] = new int[] {1, RESNAME_ID_MASTER_BLOCK_PNG};
       RES_CONFIGS[RES_ID_IMAGE_SPRITES_MIRROR_BLOCK][5] = new int[] {1, RESNAME_ID_MIRROR_BLOCK_PNG};
       RES_CONFIGS[RES_ID_IMAGE_SPRITES_DECORATIONS][5] = new int[] {1, RESNAME_ID_DECORATIONS_PNG};
       RES_CONFIGS[RES_ID_IMAGE_SPRITES_EFFECT_START_LEVEL][5] = new int[] {1, RESNAME_ID_EFFECT_START_LEVEL_PNG};
       RES_CONFIGS[RES_ID_IMAGE_SPRITES_SPAWN_GHOST_BLOCK][5] = new int[] {1, RESNAME_ID_GHOST_BLOCK_SPAWN_EFFECT_PNG};
       RES_CONFIGS[RES_ID_IMAGE_SPRITES_SPAWN_MIRROR_BLOCK][5] = new int[] {1, RESNAME_ID_MIRROR_BLOCK_SPAWN_EFFECT_PNG};
       RES_CONFIGS[RES_ID_IMAGE_SPRITES_MOVE_EFFECT][5] = new int[] {1, RESNAME_ID_MOVE_EFFECT_PNG};
       RES_CONFIGS[RES_ID_IMAGE_SPRITES_POPUP][5] = new int[] {1, RESNAME_ID_POPUP_PNG};
       RES_CONFIGS[RES_ID_IMAGE_SPRITES_TELEPORT][5] = new int[] {1, RESNAME_ID_TELEPORT_PNG};
       RES_CONFIGS[RES_ID_IMAGE_SPRITES_TELEPORT_GHOSTBLOCK][5] = new int[] {1, RESNAME_ID_TELEPORT_GHOST_PNG};
       RES_CONFIGS[RES_ID_IMAGE_SPRITES_TELEPORT_MIRRORBLOCK][5] = new int[] {1, RESNAME_ID_TELEPORT_MIRROR_PNG};
       // Sprite rows have the form {3, .anu name, image RES_ID}. For example,
       // RES_ID_SPRITE_HISCORE_ARROWS (37) maps to {3, 39, 22}: RES_NAMES[39] is arrows.anu, and
       // id 22 is the row {1, 24}, which gives arrows.png. The image row must exist for the sprite
       // to have a sheet.
       RES_CONFIGS[RES_ID_SPRITE_ARROW_POINTING_BLOCK][5] = new int[] {3, RESNAME_ID_ARROW_POINTING_BLOCK_ANU, RES_ID_IMAGE_SPRITES_ARROWS};
       RES_CONFIGS[RES_ID_SPRITE_HISCORE_ARROWS][5] = new int[] {3, RESNAME_ID_ARROWS_ANU, RES_ID_IMAGE_SPRITES_ARROWS};
       RES_CONFIGS[RES_ID_SPRITE_MASTER_BLOCK][5] = new int[] {3, RESNAME_ID_BLOCK_MASTER_ANU, RES_ID_IMAGE_SPRITES_MASTER_BLOCK};
       RES_CONFIGS[RES_ID_SPRITE_MIRROR_BLOCK][5] = new int[] {3, RESNAME_ID_BLOCK_MIRROR_ANU, RES_ID_IMAGE_SPRITES_MIRROR_BLOCK};
       RES_CONFIGS[RES_ID_SPRITE_GHOST_BLOCK][5] = new int[] {3, RESNAME_ID_BLOCK_GHOST_ANU, RES_ID_IMAGE_SPRITES_GHOST_BLOCK};
       RES_CONFIGS[RES_ID_SPRITE_GHOST_BLOCK_GLOW][5] = new int[] {3, RESNAME_ID_BLOCK_GHOST_BLOCK_GLOW_ANU, RES_ID_IMAGE_SPRITES_MASTER_BLOCK_GLOW};
       RES_CONFIGS[RES_ID_SPRITE_DECORATIONS][5] = new int[] {3, RESNAME_ID_DECORATIONS_ANU, RES_ID_IMAGE_SPRITES_DECORATIONS};
       RES_CONFIGS[RES_ID_SPRITE_EFFECT_START_LEVEL][5] = new int[] {3, RESNAME_ID_EFFECT_START_LEVEL_ANU, RES_ID_IMAGE_SPRITES_EFFECT_START_LEVEL};
       RES_CONFIGS[RES_ID_SPRITE_SPAWN_GHOST_BLOCK][5] = new int[] {3, RESNAME_ID_GHOST_BLOCK_SPAWN_EFFECT_ANU, RES_ID_IMAGE_SPRITES_SPAWN_GHOST_BLOCK};
       RES_CONFIGS[RES_ID_SPRITE_SPAWN_MIRROR_BLOCK][5] = new int[] {3, RESNAME_ID_MIRROR_BLOCK_SPAWN_EFFECT_ANU, RES_ID_IMAGE_SPRITES_SPAWN_MIRROR_BLOCK};
       RES_CONFIGS[RES_ID_SPRITE_MOVE_EFFECT][5] = new int[] {3, RESNAME_ID_MOVE_EFFECT_ANU, RES_ID_IMAGE_SPRITES_MOVE_EFFECT};
       RES_CONFIGS[RES_ID_SPRITE_POPUP][5] = new int[] {3, RESNAME_ID_POPUP_ANU, RES_ID_IMAGE_SPRITES_POPUP};
       RES_CONFIGS[RES_ID_SPRITE_TELEPORT][5] = new int[] {3, RESNAME_ID_TELEPORT_ANU, RES_ID_IMAGE_SPRITES_TELEPORT};
       RES_CONFIGS[RES_ID_SPRITE_TELEPORT_GHOSTBLOCK][5] = new int[] {3, RESNAME_ID_TELEPORT_GHOST_ANU, RES_ID_IMAGE_SPRITES_TELEPORT_GHOSTBLOCK};
       RES_CONFIGS[RES_ID_SPRITE_TELEPORT_MIRRORBLOCK][5] = new int[] {3, RESNAME_ID_TELEPORT_MIRROR_ANU, RES_ID_IMAGE_SPRITES_TELEPORT_MIRRORBLOCK};
       // The base background and its four variants are all shared across languages; the variants
       // load gameplay1.png to gameplay4.png.
       RES_CONFIGS[RES_ID_IMAGE_BACKGROUND_GAMEPLAY][5] = new int[] {1, RESNAME_ID_GAMEPLAY_PNG};
       RES_CONFIGS[RES_ID_IMAGE_BACKGROUND_GAMEPLAY_1][5] = new int[] {1, RESNAME_ID_GAMEPLAY_PNG_1};
       RES_CONFIGS[RES_ID_IMAGE_BACKGROUND_GAMEPLAY_2][5] = new int[] {1, RESNAME_ID_GAMEPLAY_PNG_2};
       RES_CONFIGS[RES_ID_IMAGE_BACKGROUND_GAMEPLAY_3][5] = new int[] {1, RESNAME_ID_GAMEPLAY_PNG_3};
       RES_CONFIGS[RES_ID_IMAGE_BACKGROUND_GAMEPLAY_4][5] = new int[] {1, RESNAME_ID_GAMEPLAY_PNG_4};
       RES_CONFIGS[RES_ID_IMAGE_BACKGROUND_MENU_AND_SPLASH][5] = new int[] {1, RESNAME_ID_MENU_AND_SPLASH_BG_PNG};
       RES_CONFIGS[RES_ID_IMAGE_OUTRO_SPLASH][5] = new int[] {1, RESNAME_ID_OUTRO_SPLASH_PNG};
       // The font sheet images each load RESNAME id + 2. For example, RES_ID_IMAGE_FONT_HUD = 57
       // loads 59, radio_stars_yellow_black.png.
       RES_CONFIGS[RES_ID_IMAGE_FONT_MENU_TEXT][5] = new int[] {1, RESNAME_ID_ARIALUNI_BLACK_PNG};
       RES_CONFIGS[RES_ID_IMAGE_FONT_MENU_SELECTED][5] = new int[] {1, RESNAME_ID_COOPER_BLACK_ORANGE_BLACK_PNG};
       RES_CONFIGS[RES_ID_IMAGE_FONT_MENU_NORMAL][5] = new int[] {1, RESNAME_ID_COOPER_BLACK_YELLOW_BLACK_PNG};
       RES_CONFIGS[RES_ID_IMAGE_FONT_HUD][5] = new int[] {1, RESNAME_ID_RADIO_STARS_YELLOW_BLACK_PNG};
       // Font rows have the form {4, font type, .font name, image RES_ID}. For example,
       // RES_ID_FONT_HUD (61) uses radio_stars.font (62) and image 57. FONT_MENU and
       // FONT_MENU_OUTLINE have identical rows, so both ids load the same file and sheet.
       RES_CONFIGS[RES_ID_FONT_MENU][5] = new int[] {4, RES_FONT_TYPE_BITMAP, RESNAME_ID_COOPER_BLACK_FONT, RES_ID_IMAGE_FONT_MENU_NORMAL};
       RES_CONFIGS[RES_ID_FONT_MENU_OUTLINE][5] = new int[] {4, RES_FONT_TYPE_BITMAP, RESNAME_ID_COOPER_BLACK_FONT, RES_ID_IMAGE_FONT_MENU_NORMAL};
       RES_CONFIGS[RES_ID_FONT_MENU_TEXT][5] = new int[] {4, RES_FONT_TYPE_BITMAP, RESNAME_ID_ARIALUNI_FONT, RES_ID_IMAGE_FONT_MENU_TEXT};
       RES_CONFIGS[RES_ID_FONT_HUD][5] = new int[] {4, RES_FONT_TYPE_BITMAP, RESNAME_ID_RADIO_STARS_FONT, RES_ID_IMAGE_FONT_HUD};
       RES_CONFIGS[RES_ID_IMAGE_ZOOM_IN][5] = new int[] {1, RESNAME_ID_ZOOM_IN};
       RES_CONFIGS[RES_ID_IMAGE_ZOOM_OUT][5] = new int[] {1, RESNAME_ID_ZOOM_OUT};
       // The controller help images use the cross-lettered pairs noted at their ids. For example,
       // RES_ID_HELP_OUYA_O (209) loads RESNAME_ID_HELP_GS_A (224).
       RES_CONFIGS[RES_ID_HELP_SWITCH_GHOST][5] = new int[] {1, RESNAME_ID_HELP_SWITCH_GHOST};
       RES_CONFIGS[RES_ID_HELP_OUYA_A][5] = new int[] {1, RESNAME_ID_HELP_GS_B};
       RES_CONFIGS[RES_ID_HELP_DPAD][5] = new int[] {1, RESNAME_ID_HELP_DPAD};
       RES_CONFIGS[RES_ID_HELP_OUYA_O][5] = new int[] {1, RESNAME_ID_HELP_GS_A};
       RES_CONFIGS[RES_ID_HELP_OUYA_U][5] = new int[] {1, RESNAME_ID_HELP_GS_X};
       RES_CONFIGS[RES_ID_HELP_OUYA_Y][5] = new int[] {1, RESNAME_ID_HELP_OUYA_Y};
       // The moves font image must have its row before it is used as the sheet of
       // RES_ID_FONT_MOVES on the next line. Both rows are shared across languages.
       RES_CONFIGS[RES_ID_IMAGE_FONT_MOVES][5] = new int[] {1, RESNAME_ID_FONT_MOVES_PNG};
       RES_CONFIGS[RES_ID_FONT_MOVES][5] = new int[] {4, RES_FONT_TYPE_BITMAP, RESNAME_ID_FONT_MOVES_FONT, RES_ID_IMAGE_FONT_MOVES};
       RES_CONFIGS[RES_ID_IMAGE_ICON][5] = new int[] {1, RESNAME_ID_ICON_PNG};
       // Level rows are raw type 0 and shared. Each points one RESNAME above its RES_ID; for
       // example, RES_ID_RAW_LEVEL_1 = 63 maps to 64, l1.dat.
       RES_CONFIGS[RES_ID_RAW_LEVEL_1][5]  = new int[]  {0, RESNAME_ID_L1_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_2][5]  = new int[]  {0, RESNAME_ID_L2_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_3][5]  = new int[]  {0, RESNAME_ID_L3_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_4][5]  = new int[]  {0, RESNAME_ID_L4_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_5][5]  = new int[]  {0, RESNAME_ID_L5_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_6][5]  = new int[]  {0, RESNAME_ID_L6_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_7][5]  = new int[]  {0, RESNAME_ID_L7_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_8][5]  = new int[]  {0, RESNAME_ID_L8_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_9][5]  = new int[]  {0, RESNAME_ID_L9_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_10][5] = new int[] {0, RESNAME_ID_L10_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_11][5] = new int[] {0, RESNAME_ID_L11_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_12][5] = new int[] {0, RESNAME_ID_L12_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_13][5] = new int[] {0, RESNAME_ID_L13_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_14][5] = new int[] {0, RESNAME_ID_L14_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_15][5] = new int[] {0, RESNAME_ID_L15_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_16][5] = new int[] {0, RESNAME_ID_L16_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_17][5] = new int[] {0, RESNAME_ID_L17_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_18][5] = new int[] {0, RESNAME_ID_L18_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_19][5] = new int[] {0, RESNAME_ID_L19_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_20][5] = new int[] {0, RESNAME_ID_L20_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_21][5] = new int[] {0, RESNAME_ID_L21_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_22][5] = new int[] {0, RESNAME_ID_L22_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_23][5] = new int[] {0, RESNAME_ID_L23_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_24][5] = new int[] {0, RESNAME_ID_L24_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_25][5] = new int[] {0, RESNAME_ID_L25_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_26][5] = new int[] {0, RESNAME_ID_L26_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_27][5] = new int[] {0, RESNAME_ID_L27_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_28][5] = new int[] {0, RESNAME_ID_L28_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_29][5] = new int[] {0, RESNAME_ID_L29_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_30][5] = new int[] {0, RESNAME_ID_L30_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_31][5] = new int[] {0, RESNAME_ID_L31_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_32][5] = new int[] {0, RESNAME_ID_L32_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_33][5] = new int[] {0, RESNAME_ID_L33_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_34][5] = new int[] {0, RESNAME_ID_L34_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_35][5] = new int[] {0, RESNAME_ID_L35_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_36][5] = new int[] {0, RESNAME_ID_L36_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_37][5] = new int[] {0, RESNAME_ID_L37_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_38][5] = new int[] {0, RESNAME_ID_L38_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_39][5] = new int[] {0, RESNAME_ID_L39_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_40][5] = new int[] {0, RESNAME_ID_L40_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_41][5] = new int[] {0, RESNAME_ID_L41_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_42][5] = new int[] {0, RESNAME_ID_L42_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_43][5] = new int[] {0, RESNAME_ID_L43_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_44][5] = new int[] {0, RESNAME_ID_L44_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_45][5] = new int[] {0, RESNAME_ID_L45_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_46][5] = new int[] {0, RESNAME_ID_L46_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_47][5] = new int[] {0, RESNAME_ID_L47_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_48][5] = new int[] {0, RESNAME_ID_L48_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_49][5] = new int[] {0, RESNAME_ID_L49_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_50][5] = new int[] {0, RESNAME_ID_L50_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_51][5] = new int[] {0, RESNAME_ID_L51_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_52][5] = new int[] {0, RESNAME_ID_L52_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_53][5] = new int[] {0, RESNAME_ID_L53_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_54][5] = new int[] {0, RESNAME_ID_L54_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_55][5] = new int[] {0, RESNAME_ID_L55_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_56][5] = new int[] {0, RESNAME_ID_L56_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_57][5] = new int[] {0, RESNAME_ID_L57_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_58][5] = new int[] {0, RESNAME_ID_L58_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_59][5] = new int[] {0, RESNAME_ID_L59_DAT};
       RES_CONFIGS[RES_ID_RAW_LEVEL_60][5] = new int[] {0, RESNAME_ID_L60_DAT};
       // The GMG files are stored as raw type 0, even the PNGs, each under its own per-language
       // RES_ID in the shared column 5.
       RES_CONFIGS[RES_ID_RAW_GMG_DESC_EN][5] = new int[] {0, RESNAME_ID_GMG_GMG_APP_DESCRIPTION_EN_TXT};
       RES_CONFIGS[RES_ID_RAW_GMG_IMG1_EN][5] = new int[] {0, RESNAME_ID_GMG_GENERIC_APP1_EN_PNG};
       RES_CONFIGS[RES_ID_RAW_GMG_IMG2_EN][5] = new int[] {0, RESNAME_ID_GMG_GENERIC_APP2_EN_PNG};
       RES_CONFIGS[RES_ID_RAW_GMG_IMG3_EN][5] = new int[] {0, RESNAME_ID_GMG_GENERIC_APP3_EN_PNG};
       RES_CONFIGS[RES_ID_RAW_GMG_DESC_FR][5] = new int[] {0, RESNAME_ID_GMG_GMG_APP_DESCRIPTION_FR_TXT};
       RES_CONFIGS[RES_ID_RAW_GMG_IMG1_FR][5] = new int[] {0, RESNAME_ID_GMG_GENERIC_APP1_FR_PNG};
       RES_CONFIGS[RES_ID_RAW_GMG_IMG2_FR][5] = new int[] {0, RESNAME_ID_GMG_GENERIC_APP2_FR_PNG};
       RES_CONFIGS[RES_ID_RAW_GMG_IMG3_FR][5] = new int[] {0, RESNAME_ID_GMG_GENERIC_APP3_FR_PNG};
       RES_CONFIGS[RES_ID_RAW_GMG_DESC_IT][5] = new int[] {0, RESNAME_ID_GMG_GMG_APP_DESCRIPTION_IT_TXT};
       RES_CONFIGS[RES_ID_RAW_GMG_IMG1_IT][5] = new int[] {0, RESNAME_ID_GMG_GENERIC_APP1_IT_PNG};
       RES_CONFIGS[RES_ID_RAW_GMG_IMG2_IT][5] = new int[] {0, RESNAME_ID_GMG_GENERIC_APP2_IT_PNG};
       RES_CONFIGS[RES_ID_RAW_GMG_IMG3_IT][5] = new int[] {0, RESNAME_ID_GMG_GENERIC_APP3_IT_PNG};
       RES_CONFIGS[RES_ID_RAW_GMG_DESC_DE][5] = new int[] {0, RESNAME_ID_GMG_GMG_APP_DESCRIPTION_DE_TXT};
       RES_CONFIGS[RES_ID_RAW_GMG_IMG1_DE][5] = new int[] {0, RESNAME_ID_GMG_GENERIC_APP1_DE_PNG};
       RES_CONFIGS[RES_ID_RAW_GMG_IMG2_DE][5] = new int[] {0, RESNAME_ID_GMG_GENERIC_APP2_DE_PNG};
       RES_CONFIGS[RES_ID_RAW_GMG_IMG3_DE][5] = new int[] {0, RESNAME_ID_GMG_GENERIC_APP3_DE_PNG};
       RES_CONFIGS[RES_ID_RAW_GMG_DESC_ES][5] = new int[] {0, RESNAME_ID_GMG_GMG_APP_DESCRIPTION_ES_TXT};
       RES_CONFIGS[RES_ID_RAW_GMG_IMG1_ES][5] = new int[] {0, RESNAME_ID_GMG_GENERIC_APP1_ES_PNG};
       RES_CONFIGS[RES_ID_RAW_GMG_IMG2_ES][5] = new int[] {0, RESNAME_ID_GMG_GENERIC_APP2_ES_PNG};
       RES_CONFIGS[RES_ID_RAW_GMG_IMG3_ES][5] = new int[] {0, RESNAME_ID_GMG_GENERIC_APP3_ES_PNG};
       RES_CONFIGS[RES_ID_RAW_GMG_OP][5] = new int[] {0, RESNAME_ID_GMG_GENERIC_OPERATOR_PNG};
       // Audio rows are type 2 with a RESNAME path. The same ids also get an R.raw entry in
       // RES_IDS below, so each sound is reachable both by path and by Android resource id.
       RES_CONFIGS[RES_ID_AUDIO_MUSIC_GAME_THEME_1][5] = new int[] {2, RESNAME_ID_THEME1_MID};
       RES_CONFIGS[RES_ID_AUDIO_MUSIC_MENU_THEM][5] = new int[] {2, RESNAME_ID_THEME2_MID};
       RES_CONFIGS[RES_ID_AUDIO_MUSIC_GAME_THEME_2][5] = new int[] {2, RESNAME_ID_THEME3_MID};
       // Both fall effects point at RESNAME_ID_FALL_MID, so the two ids play the same file.
       RES_CONFIGS[RES_ID_AUDIO_SFX_BLOCK_FALL][5] = new int[] {2, RESNAME_ID_FALL_MID};
       RES_CONFIGS[RES_ID_AUDIO_SFX_TILE_FALL][5] = new int[] {2, RESNAME_ID_FALL_MID};
       RES_CONFIGS[RES_ID_AUDIO_SFX_LASER_DEACTIVATED][5] = new int[] {2, RESNAME_ID_LASER_OFF_MID};
       RES_CONFIGS[RES_ID_AUDIO_SFX_LASER_ACTIVATED][5] = new int[] {2, RESNAME_ID_LASER_ON_MID};
       RES_CONFIGS[RES_ID_AUDIO_SFX_END_LEVEL][5] = new int[] {2, RESNAME_ID_LEVEL_END_MID};
       RES_CONFIGS[RES_ID_AUDIO_SFX_START_LEVEL][5] = new int[] {2, RESNAME_ID_LEVEL_START_MID};
       RES_CONFIGS[RES_ID_AUDIO_SFX_BLOCK_MOVE][5] = new int[] {2, RESNAME_ID_MOVE_MID};
       RES_CONFIGS[RES_ID_AUDIO_SFX_BRIDGE_OPEN_CLOSE][5] = new int[] {2, RESNAME_ID_OPEN_CLOSE_BRIDGE_MID};
       RES_CONFIGS[RES_ID_AUDIO_SFX_SPAWN_GHOST_BLOCK][5] = new int[] {2, RESNAME_ID_SPAWN_GHOST_BLOCK_MID};
       RES_CONFIGS[RES_ID_AUDIO_SFX_SPAWN_MIRROR_BLOCK][5] = new int[] {2, RESNAME_ID_SPAWN_MIRROR_BLOCK_MID};
       RES_CONFIGS[RES_ID_AUDIO_SFX_BLOCK_SWITCH][5] = new int[] {2, RESNAME_ID_SWITCH_BLOCKS_MID};
       RES_CONFIGS[RES_ID_AUDIO_SFX_TELEPORT_END][5] = new int[] {2, RESNAME_ID_TELEPORT_END_MID};
       RES_CONFIGS[RES_ID_AUDIO_SFX_TELEPORT_START][5] = new int[] {2, RESNAME_ID_TELEPORT_START_MID};

       // Sets the Android raw id for each audio RES_ID that has a type-2 row above. These are the
       // only RES_IDS entries written here.
       RES_IDS[RES_ID_AUDIO_MUSIC_GAME_THEME_1] = R.raw.theme1;
       RES_IDS[RES_ID_AUDIO_MUSIC_MENU_THEM] = R.raw.theme2;
       RES_IDS[RES_ID_AUDIO_MUSIC_GAME_THEME_2] = R.raw.theme3;
       RES_IDS[RES_ID_AUDIO_SFX_BLOCK_FALL] = R.raw.fall;
       RES_IDS[RES_ID_AUDIO_SFX_TILE_FALL] = R.raw.fall;
       RES_IDS[RES_ID_AUDIO_SFX_LASER_DEACTIVATED] = R.raw.laser_off;
       RES_IDS[RES_ID_AUDIO_SFX_LASER_ACTIVATED] = R.raw.laser_on;
       RES_IDS[RES_ID_AUDIO_SFX_END_LEVEL] = R.raw.level_end;
       RES_IDS[RES_ID_AUDIO_SFX_START_LEVEL] = R.raw.level_start;
       RES_IDS[RES_ID_AUDIO_SFX_BLOCK_MOVE] = R.raw.move;
       RES_IDS[RES_ID_AUDIO_SFX_BRIDGE_OPEN_CLOSE] = R.raw.open_close_bridge;
       RES_IDS[RES_ID_AUDIO_SFX_SPAWN_GHOST_BLOCK] = R.raw.spawn_ghost_block;
       RES_IDS[RES_ID_AUDIO_SFX_SPAWN_MIRROR_BLOCK] = R.raw.spawn_mirror_block;
       RES_IDS[RES_ID_AUDIO_SFX_BLOCK_SWITCH] = R.raw.switch_blocks;
       RES_IDS[RES_ID_AUDIO_SFX_TELEPORT_END] = R.raw.teleport_end;
       RES_IDS[RES_ID_AUDIO_SFX_TELEPORT_START] = R.raw.teleport_start;
       
       // Per-language text rows have the form {5, text file, 100}, stored in columns 0 to 4 by
       // LANG_ code with column 5 left null. The file order matches the codes; for example, column
       // 1 is LANG_DE and loads texts_de.txt.
       RES_CONFIGS[RES_ID_TEXTS_ALL][1] = new int[] {5, RESNAME_ID_TEXTS_DE_TXT, 100};
       RES_CONFIGS[RES_ID_TEXTS_ALL][0] = new int[] {5, RESNAME_ID_TEXTS_EN_TXT, 100};
       RES_CONFIGS[RES_ID_TEXTS_ALL][2] = new int[] {5, RESNAME_ID_TEXTS_ES_TXT, 100};
       RES_CONFIGS[RES_ID_TEXTS_ALL][3] = new int[] {5, RESNAME_ID_TEXTS_FR_TXT, 100};
       RES_CONFIGS[RES_ID_TEXTS_ALL][4] = new int[] {5, RESNAME_ID_TEXTS_IT_TXT, 100};
       
       // The common text table is shared in column 5 with 11 as its extra value. That is one more
       // than the highest common id, 10, reached by TEXT_ID_INVALID_SCREEN_ORIENTATION_MESSAGE_ES.
       RES_CONFIGS[RES_ID_TEXTS_COMMON][5] = new int[] {5, RESNAME_ID_TEXTS_COMMON_TXT, 11};
    
       // The menu cloud images each load RESNAME id + 4; for example, RES_ID_IMAGE_CLOUD_MENU_14 =
       // 180 loads 184, cloud14.png.
       RES_CONFIGS[RES_ID_IMAGE_CLOUD_MENU_1][5] = new int[] {1, RESNAME_ID_IMAGE_CLOUD_MENU_1};
       RES_CONFIGS[RES_ID_IMAGE_CLOUD_MENU_2][5] = new int[] {1, RESNAME_ID_IMAGE_CLOUD_MENU_2};
       RES_CONFIGS[RES_ID_IMAGE_CLOUD_MENU_3][5] = new int[] {1, RESNAME_ID_IMAGE_CLOUD_MENU_3};
       RES_CONFIGS[RES_ID_IMAGE_CLOUD_MENU_4][5] = new int[] {1, RESNAME_ID_IMAGE_CLOUD_MENU_4};
       RES_CONFIGS[RES_ID_IMAGE_CLOUD_MENU_14][5] = new int[] {1, RESNAME_ID_IMAGE_CLOUD_MENU_14};
       RES_CONFIGS[RES_ID_IMAGE_CLOUD_MENU_24][5] = new int[] {1, RESNAME_ID_IMAGE_CLOUD_MENU_24};
       RES_CONFIGS[RES_ID_IMAGE_CLOUD_MENU_34][5] = new int[] {1, RESNAME_ID_IMAGE_CLOUD_MENU_34};
       RES_CONFIGS[RES_ID_IMAGE_CLOUD_MENU_44][5] = new int[] {1, RESNAME_ID_IMAGE_CLOUD_MENU_44};
       RES_CONFIGS[RES_ID_IMAGE_CLOUD_MENU_15][5] = new int[] {1, RESNAME_ID_IMAGE_CLOUD_MENU_15};
       RES_CONFIGS[RES_ID_IMAGE_CLOUD_MENU_25][5] = new int[] {1, RESNAME_ID_IMAGE_CLOUD_MENU_25};
       RES_CONFIGS[RES_ID_IMAGE_CLOUD_MENU_35][5] = new int[] {1, RESNAME_ID_IMAGE_CLOUD_MENU_35};
       RES_CONFIGS[RES_ID_IMAGE_CLOUD_MENU_45][5] = new int[] {1, RESNAME_ID_IMAGE_CLOUD_MENU_45};
       
       // The image rows for buttons, softkeys, light, stones and platform come before the sprite
       // rows that use them, though Java does not require that order here, because the rows only
       // store ids.
       RES_CONFIGS[RES_ID_IMAGE_BUTTONS_MENU][5] = new int[] {1, RESNAME_ID_IMAGE_BUTONS_MENU};
       RES_CONFIGS[RES_ID_IMAGE_SFKS_MENU][5] = new int[] {1, RESNAME_ID_IMAGE_SFKS_MENU};
       RES_CONFIGS[RES_ID_IMAGE_LIGHT_MENU][5] = new int[] {1, RESNAME_ID_IMAGE_LIGHT_MENU};
       RES_CONFIGS[RES_ID_IMAGE_STONES_MENU][5] = new int[] {1, RESNAME_ID_IMAGE_STONES_MENU};
       RES_CONFIGS[RES_ID_IMAGE_PLATFORM_MENU][5] = new int[] {1, RESNAME_ID_IMAGE_PLATFORM_MENU};
       // The menu sprites follow the {3, .anu name, image RES_ID} form. For example,
       // RES_ID_SPRITE_STONES_MENU (169) uses stones.anu (173) on RES_ID_IMAGE_STONES_MENU (167).
       RES_CONFIGS[RES_ID_SPRITE_STONES_MENU][5] = new int[] {3, RESNAME_ID_SPRITE_STONES_MENU, RES_ID_IMAGE_STONES_MENU};
       RES_CONFIGS[RES_ID_SPRITE_LIGHT_MENU][5] = new int[] {3, RESNAME_ID_SPRITE_LIGHT_MENU, RES_ID_IMAGE_LIGHT_MENU};
       RES_CONFIGS[RES_ID_SPRITE_BUTTONS_MENU][5] = new int[] {3, RESNAME_ID_SPRITE_BUTONS_MENU, RES_ID_IMAGE_BUTTONS_MENU};
       RES_CONFIGS[RES_ID_SPRITE_SFKS_MENU][5] = new int[] {3, RESNAME_ID_SPRITE_SFKS_MENU, RES_ID_IMAGE_SFKS_MENU};
       RES_CONFIGS[RES_ID_IMAGE_BACKGROUND_MENU][5] = new int[] {1, RESNAME_ID_IMAGE_BACKGROUND_MENU};
       // The social images are plain shared images; ids 212 to 215 load fb, tw, fb_off and tw_off.
       RES_CONFIGS[RES_ID_FB][5] = new int[] {1, RESNAME_ID_FB};
       RES_CONFIGS[RES_ID_TW][5] = new int[] {1, RESNAME_ID_TW};
       RES_CONFIGS[RES_ID_FB_OFF][5] = new int[] {1, RESNAME_ID_FB_OFF};
       RES_CONFIGS[RES_ID_TW_OFF][5] = new int[] {1, RESNAME_ID_TW_OFF};
       RES_CONFIGS[RES_ID_IMAGE_LEVEL_PACKS_MENU][5] = new int[] {1, RESNAME_ID_IMAGE_LEVEL_PACKS_MENU};
       RES_CONFIGS[RES_ID_IMAGE_LEVEL_ICON_MENU][5] = new int[] {1, RESNAME_ID_IMAGE_LEVEL_ICON_MENU};
       RES_CONFIGS[RES_ID_SPRITE_LEVEL_PACKS_MENU][5] = new int[] {3, RESNAME_ID_SPRITE_LEVEL_PACKS_MENU, RES_ID_IMAGE_LEVEL_PACKS_MENU};
       RES_CONFIGS[RES_ID_SPRITE_LEVEL_ICON_MENU][5] = new int[] {3, RESNAME_ID_SPRITE_LEVEL_ICON_MENU, RES_ID_IMAGE_LEVEL_ICON_MENU};

       // The icons image (190) and its sprite (191) are paired the same way as the other menu
       // sprites.
       RES_CONFIGS[RES_ID_IMAGE_ICONS_MENU][5] = new int[] {1, RESNAME_ID_ICONS_PNG};
       RES_CONFIGS[RES_ID_SPRITE_ICONS_MENU][5] = new int[] {3, RESNAME_ID_ICONS_ANU, RES_ID_IMAGE_ICONS_MENU};

       // The blocks image (192) loads blocks.png, and its sprite (193) uses the separate
       // BLOCKS_ANU name 197.
       RES_CONFIGS[RES_ID_IMAGE_BLOCKS][5] = new int[] {1, RESNAME_ID_BLOCKS_PNG};
       RES_CONFIGS[RES_ID_SPRITE_BLOCKS][5] = new int[] {3, RESNAME_ID_BLOCKS_ANU, RES_ID_IMAGE_BLOCKS};
       
       // The four border images, 194 to 197, load RESNAME 198 to 201.
       RES_CONFIGS[RES_ID_IMAGE_BORDER_TOP][5] = new int[] {1, RESNAME_ID_BORDER_TOP};
       RES_CONFIGS[RES_ID_IMAGE_BORDER_BOTTOM][5] = new int[] {1, RESNAME_ID_BORDER_BOTTOM};
       RES_CONFIGS[RES_ID_IMAGE_BORDER_LEFT][5] = new int[] {1, RESNAME_ID_BORDER_LEFT};
       RES_CONFIGS[RES_ID_IMAGE_BORDER_RIGHT][5] = new int[] {1, RESNAME_ID_BORDER_RIGHT};

       // The last row, for the highest RES_ID, 216. It loads puzzlepack2.png as a shared image.
       RES_CONFIGS[RES_ID_LEVELPACK_2][5] = new int[] {1, RESNAME_ID_LEVELPACK_2};
    }
}
