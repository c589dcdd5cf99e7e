/*
 * Holds the game's fixed tuning values as static constants on an abstract class, so it cannot be
 * created directly. These include resource id lists that group what loads for the intro, the
 * loading screen, the language texts and the menu plus game, and codes for tile types, subtypes,
 * decorations and laser directions. It also holds per-level move thresholds, layout tables and
 * cheat sequences. Most values are literals or copies of Parameters ids. The array-derived sizes,
 * the language name table and the viewport velocities are computed during class initialization in
 * textual order, the velocities from ResourceManager.currentRersolution at that moment.
 */
package com.garsazo.puzzle_f2p;

public abstract class Config
{
    public static final int COLOR_PROGRESS_BAR = 0x88ff0000;
    public static final int COLOR_BACKGROUND_INTRO = 0xffffffff;
    public static final int COLOR_BACKGROUND_LOADING_SCREEN = 0xffffffff;

    public static final long DEVICE_SLEEP_TOUCH_MS = 0;

    static final int ANIMATOR_ANIMATION_DURATION = 800;
    static final int ANIMATOR_PLAYBACK_TYPE_FORWARD = 0;
    static final int ANIMATOR_PLAYBACK_TYPE_BACKWARD = 1;
    static final int MAX_NUM_IMAGES = 20;

    // Indexed by language id.
    public static final int[] languagesFlagsCfg =
    {
        Parameters.RES_ID_IMAGE_FLAG_UNITED_KINGDOM,
        Parameters.RES_ID_IMAGE_FLAG_GERMANY,
        Parameters.RES_ID_IMAGE_FLAG_SPAIN,
        Parameters.RES_ID_IMAGE_FLAG_FRANCE,
        Parameters.RES_ID_IMAGE_FLAG_ITALY
    };

    /**
     * Sized by LANG_COUNT and filled by the static block below through the LANG_* ids, so slot
     * order follows those ids rather than the order of the assignments; any slot no LANG_* id
     * reaches stays 0.
     */
    public static final int[] languagesNames = new int[Parameters.LANG_COUNT];
    /**
     * Must stay below the languagesNames declaration, since static initializers run in textual
     * order; an id at or above LANG_COUNT would throw here and fail initialization of the whole
     * class.
     */
    static
    {
        languagesNames[Parameters.LANG_EN] = Parameters.TEXT_ID_LANG_ENGLISH;
        languagesNames[Parameters.LANG_FR] = Parameters.TEXT_ID_LANG_FRENCH;
        languagesNames[Parameters.LANG_IT] = Parameters.TEXT_ID_LANG_ITALIAN;
        languagesNames[Parameters.LANG_DE] = Parameters.TEXT_ID_LANG_GERMAN;
        languagesNames[Parameters.LANG_ES] = Parameters.TEXT_ID_LANG_SPANISH;
    }
    
    public static final int SLOWDOWN_MS = 50;

    public static final int STATE_SWITCH_SAFETY_COUNTER = 20;

    public static final int LEVELS_PER_PACK_NO = 20;
    public static final int LEVEL_PACKS_NO = 5;
    public static final int[] LEVEL_PACKS_MARGIN = {20, 40};
    public static final int LEVEL_PACKS_SPEED = 40;

    public static final int PROGRESS_BAR_HEIGHT = 5;
    
    public static final int POPUP_WINDOW_COLOR_REPLACEMENT_FILL = 0x00ffffff;
    public static final int POPUP_WINDOW_COLOR_REPLACEMENT_BORDER = 0x00ababab;

    public static final int POPUP_WINDOW_MAX_TEXT_LINES = 300;

    public static final int[] everlastingQueue = new int[]
    {
        Parameters.RES_ID_TEXTS_COMMON
    };
    
    /**
     * Five entries: two Parameters ids followed by three -1 values, which are not Parameters ids.
     */
    public static final int[] internationalResourcesQueue = new int[]
    {
        Parameters.RES_ID_TEXTS_ALL, Parameters.RES_ID_IMAGE_TITLE, -1, -1, -1
    };

    /**
     * Shares the menu scenery and social ids with loadingScreenResources, but also lists
     * TEXTS_COMMON, the two intro logos and the five flags.
     */
    public static final int[] introResourcesQueue = new int[]
    {
        Parameters.RES_ID_IMAGE_PLATFORM_MENU,
        Parameters.RES_ID_IMAGE_CLOUD_MENU_1,
        Parameters.RES_ID_IMAGE_CLOUD_MENU_2,
        Parameters.RES_ID_IMAGE_CLOUD_MENU_3,
        Parameters.RES_ID_IMAGE_CLOUD_MENU_4,
        Parameters.RES_ID_IMAGE_CLOUD_MENU_14,
        Parameters.RES_ID_IMAGE_CLOUD_MENU_24,
        Parameters.RES_ID_IMAGE_CLOUD_MENU_34,
        Parameters.RES_ID_IMAGE_CLOUD_MENU_44,
        Parameters.RES_ID_IMAGE_CLOUD_MENU_15,
        Parameters.RES_ID_IMAGE_CLOUD_MENU_25,
        Parameters.RES_ID_IMAGE_CLOUD_MENU_35,
        Parameters.RES_ID_IMAGE_CLOUD_MENU_45,
        Parameters.RES_ID_IMAGE_LIGHT_MENU,
        Parameters.RES_ID_IMAGE_STONES_MENU,
        Parameters.RES_ID_IMAGE_BUTTONS_MENU,
        Parameters.RES_ID_IMAGE_SFKS_MENU,
        Parameters.RES_ID_IMAGE_ICONS_MENU,
        Parameters.RES_ID_SPRITE_ICONS_MENU,
        Parameters.RES_ID_SPRITE_LIGHT_MENU,
        Parameters.RES_ID_SPRITE_STONES_MENU,
        Parameters.RES_ID_SPRITE_BUTTONS_MENU,
        Parameters.RES_ID_SPRITE_SFKS_MENU,
        Parameters.RES_ID_TEXTS_COMMON,
        Parameters.RES_ID_IMAGE_LOGO_AMA,
        Parameters.RES_ID_IMAGE_LOGO_COCOASOFT,
        Parameters.RES_ID_IMAGE_FLAG_UNITED_KINGDOM,
        Parameters.RES_ID_IMAGE_FLAG_FRANCE,
        Parameters.RES_ID_IMAGE_FLAG_ITALY,
        Parameters.RES_ID_IMAGE_FLAG_GERMANY,
        Parameters.RES_ID_IMAGE_FLAG_SPAIN,
        Parameters.RES_ID_FB,
        Parameters.RES_ID_TW,
        Parameters.RES_ID_FB_OFF,
        Parameters.RES_ID_TW_OFF
    };
    
    /**
     * Adds the font images and fonts that the intro list lacks, and leaves out its text, logo and
     * flag ids.
     */
    public static final int[] loadingScreenResources = new int[]
    {
        Parameters.RES_ID_IMAGE_FONT_MENU_NORMAL,
        Parameters.RES_ID_IMAGE_FONT_MENU_SELECTED,
        Parameters.RES_ID_IMAGE_FONT_HUD,
        Parameters.RES_ID_FONT_MENU,
        Parameters.RES_ID_FONT_MENU_OUTLINE,
        Parameters.RES_ID_FONT_HUD,
        Parameters.RES_ID_IMAGE_FONT_MOVES,
        Parameters.RES_ID_FONT_MOVES,
        Parameters.RES_ID_IMAGE_PLATFORM_MENU,
        Parameters.RES_ID_IMAGE_CLOUD_MENU_1,
        Parameters.RES_ID_IMAGE_CLOUD_MENU_2,
        Parameters.RES_ID_IMAGE_CLOUD_MENU_3,
        Parameters.RES_ID_IMAGE_CLOUD_MENU_4,
        Parameters.RES_ID_IMAGE_CLOUD_MENU_14,
        Parameters.RES_ID_IMAGE_CLOUD_MENU_24,
        Parameters.RES_ID_IMAGE_CLOUD_MENU_34,
        Parameters.RES_ID_IMAGE_CLOUD_MENU_44,
        Parameters.RES_ID_IMAGE_CLOUD_MENU_15,
        Parameters.RES_ID_IMAGE_CLOUD_MENU_25,
        Parameters.RES_ID_IMAGE_CLOUD_MENU_35,
        Parameters.RES_ID_IMAGE_CLOUD_MENU_45,
        Parameters.RES_ID_IMAGE_LIGHT_MENU,
        Parameters.RES_ID_IMAGE_STONES_MENU,
        Parameters.RES_ID_IMAGE_BUTTONS_MENU,
        Parameters.RES_ID_IMAGE_SFKS_MENU,
        Parameters.RES_ID_IMAGE_ICONS_MENU,
        Parameters.RES_ID_SPRITE_ICONS_MENU,
        Parameters.RES_ID_SPRITE_LIGHT_MENU,
        Parameters.RES_ID_SPRITE_STONES_MENU,
        Parameters.RES_ID_SPRITE_BUTTONS_MENU,
        Parameters.RES_ID_SPRITE_SFKS_MENU,
        Parameters.RES_ID_FB,
        Parameters.RES_ID_TW,
        Parameters.RES_ID_FB_OFF,
        Parameters.RES_ID_TW_OFF
    };

    /**
     * Empty, as is gameResourcesQueue, so a loop over either loads nothing; the ids for menu and
     * game are all carried by menuAndGameResourcesQueue.
     */
    public static final int[] menuResourcesQueue = new int[]
    {
    };

    public static final int[] gameResourcesQueue = new int[]
    {
    };

    /**
     * Written as raw integers rather than Parameters names, so renumbering resources in Parameters
     * does not change these entries; they have to be kept in step with it by hand.
     */
    public static final int[] menuAndGameResourcesQueue = new int[]
    {
        161, 32, 56, 55, 188, 189, 22, 12, 11, 10,
        16, 13, 15, 17, 14, 204, 205, 9, 5, 7,
        6, 8, 47, 37, 145, 58, 59, 25, 26, 23,
        27, 24, 28, 31, 57, 18, 20, 19, 29, 30,
        33, 34, 35, 38, 39, 40, 42, 41, 43, 46,
        44, 45, 48, 49, 50, 36, 144, 146, 61, 152,
        151, 153, 154, 147, 148, 157, 155, 156, 159, 158,
        150, 149, 170, 162, 163, 164, 165, 180, 181, 182,
        183, 184, 185, 186, 187, 166, 167, 172, 173, 176,
        177, 190, 192, 193, 191, 168, 169, 174, 175, 178,
        179, 194, 195, 196, 197, 202, 203, 206, 207, 208,
        211, 210, 209, 212, 213, 214, 215, 216
    };

    public static final int[] gameplayMusicCfg = new int[]
    {
        Parameters.RES_ID_AUDIO_MUSIC_GAME_THEME_1,
        Parameters.RES_ID_AUDIO_MUSIC_GAME_THEME_2
    };

    /**
     * -1 marks an empty cell; every other code here is a distinct non-negative value, so types are
     * told apart by equality alone.
     */
    public static final int ID_TYPE_TILE_EMPTY = -1;
    public static final int ID_TYPE_TILE_START = 0;
    public static final int ID_TYPE_TILE_END = 1;
    public static final int ID_TYPE_TILE_NORMAL = 2;
    public static final int ID_TYPE_TILE_COLLAPSIBLE = 3;
    public static final int ID_TYPE_TILE_BRIDGE = 4;
    public static final int ID_TYPE_TILE_SWITCH = 5;
    public static final int ID_TYPE_TILE_TELEPORT = 6;
    public static final int ID_TYPE_TILE_SPAWNER = 7;
    public static final int ID_TYPE_TILE_LASER = 8;
    public static final int ID_TYPE_LASER_RAY = 10;
    public static final int ID_TYPE_MASTER_BLOCK = 18;
    public static final int ID_TYPE_MIRROR_BLOCK = 19;
    public static final int ID_TYPE_GHOST_BLOCK = 20;
    
    /**
     * Subtype codes restart at 0 in each family (spawner, switch, laser), so a subtype only has
     * meaning together with its tile type.
     */
    public static final int ID_SUBTYPE_TILE_SPAWNER_MIRROR = 0;
    public static final int ID_SUBTYPE_TILE_SPAWNER_GHOST = 1;
    public static final int ID_SUBTYPE_TILE_SWITCH_ON_OFF = 0;
    public static final int ID_SUBTYPE_TILE_SWITCH_FLIP_FLOP = 1;
    public static final int ID_SUBTYPE_LASER_NONE = 0;
    public static final int ID_SUBTYPE_LASER_RED = 1;
    public static final int ID_SUBTYPE_LASER_GREEN = 2;
    
    /**
     * Decoration ids run without gaps from 0 to 21, each used once.
     */
    public static final int ID_DECORATION_LASER_DISABLED = 0;
    public static final int ID_DECORATION_LASER_RAY_GREEN_HORIZONTAL = 1;
    public static final int ID_DECORATION_LASER_RAY_GREEN_VERTICAL = 2;
    public static final int ID_DECORATION_LASER_RAY_RED_HORIZONTAL = 3;
    public static final int ID_DECORATION_LASER_RAY_RED_VERTICAL = 4;
    public static final int ID_DECORATION_TILE_DIRT_1 = 5;
    public static final int ID_DECORATION_TILE_DIRT_2 = 6;
    public static final int ID_DECORATION_TILE_DIRT_3 = 7;    
    public static final int ID_DECORATION_TELEPORT = 8;
    public static final int ID_DECORATION_SWITCH_MAKE_GHOST_BLOCK = 9;
    public static final int ID_DECORATION_SWITCH_MAKE_MIRROR_BLOCK = 10;
    public static final int ID_DECORATION_SWITCH_ON_OFF = 11;
    public static final int ID_DECORATION_SWITCH_FLIP_FLOP = 12;
    public static final int ID_DECORATION_BRIDGE_HORIZONTAL = 13;
    public static final int ID_DECORATION_BRIDGE_VERTICAL = 14;
    public static final int ID_DECORATION_TILE_ORDINARY_1 = 15;
    public static final int ID_DECORATION_TILE_ORDINARY_2 = 16;
    public static final int ID_DECORATION_TILE_END = 17;
    public static final int ID_DECORATION_TILE_START = 18;
    public static final int ID_DECORATION_TILE_COLLAPSIBLE = 19;
    public static final int ID_DECORATION_TILE_COLLAPSIBLE_FALL = 20;    
    public static final int ID_DECORATION_LASER_ENABLED = 21;
    
    /**
     * Thirteen entries in which ORDINARY_1 appears nine times and ORDINARY_2 and the three dirt
     * ids once each, so an index chosen uniformly gives ORDINARY_1 in 9 of 13 cases.
     */
    public static final int[] ID_DECORATION_TILES_NORMAL = new int[]
    {
        ID_DECORATION_TILE_ORDINARY_1,
        ID_DECORATION_TILE_ORDINARY_1,
        ID_DECORATION_TILE_ORDINARY_1,
        ID_DECORATION_TILE_ORDINARY_1,
        ID_DECORATION_TILE_ORDINARY_1,
        ID_DECORATION_TILE_ORDINARY_1,
        ID_DECORATION_TILE_ORDINARY_2,
        ID_DECORATION_TILE_DIRT_1,
        ID_DECORATION_TILE_DIRT_2,
        ID_DECORATION_TILE_DIRT_3,
        ID_DECORATION_TILE_ORDINARY_1,
        ID_DECORATION_TILE_ORDINARY_1,
        ID_DECORATION_TILE_ORDINARY_1
    };

    public static final String mediaType = "audio/midi";

    /**
     * Directions 0 to 3 cover the four axes; ID_LASER_DIR_NONE takes the next value, 4, outside
     * that range.
     */
    public static final int ID_LASER_DIR_UP = 0;
    public static final int ID_LASER_DIR_DOWN = 1;
    public static final int ID_LASER_DIR_LEFT = 2;
    public static final int ID_LASER_DIR_RIGHT = 3;    
    public static final int ID_LASER_DIR_NONE = 4;    

    public static final int ID_LASER_RAY_HORIZONTAL = 0;
    public static final int ID_LASER_RAY_VERTICAL = 1;

    // Level layer.
    public static final int LEVEL_LAYER_WIDTH_IN_TILES = 0;
    public static final int LEVEL_LAYER_HEIGHT_IN_TILES = 1;
    public static final int LEVEL_LAYER_OFFSET_X = 2;
    public static final int LEVEL_LAYER_OFFSET_Y = 3;
    /**
     * The four ids above index a per-layer record of this many entries: width and height in tiles
     * at 0 and 1, x and y offset at 2 and 3; a new field would need index 4 and this count raised
     * to 5.
     */
    public static final int NUMBER_OF_LEVEL_LAYERS_PARAMS = 4;

    public static final int MAX_TOUCH_INPUT_POINTS = 100;
    public static final int MAX_GESTURE_DURATION = 750;
    public static final int MIN_DRAG_DISTANCE = 50;

    /**
     * Each row of the column tables below is {percentage width, alignment}, read through these two
     * indices.
     */
    public static final int COLUMN_DEF_ID_PERCENTAGE_WIDTH = 0;
    public static final int COLUMN_DEF_ID_ALIGNMENT = 1;
    public static final int[][] COLUMN_DEF_NORMAL_TEXT = {
        {100, 96}};
    /**
     * Three columns whose widths add to 20 + 20 + 60 = 100 percent, the same total as the single
     * normal-text column.
     */
    public static final int[][] COLUMN_DEF_HIGHSCORES = {
        {20, 36},
        {20, 36},
        {60, 36},
    };

    /**
     * Derived from the table's length, so it must stay after the table it measures; Java rejects
     * the forward reference otherwise.
     */
    public static final int MAX_TEXT_COLUMNS_NORMAL_TEXT = COLUMN_DEF_NORMAL_TEXT.length; // 1
    public static final int MAX_TEXT_COLUMNS_HIGHSCORES = COLUMN_DEF_HIGHSCORES.length; // 3

    /**
     * Levels run from 1 to 100 inclusive, 100 in all, matching the 100 rows of LEVEL_MOVES and
     * LEVELS_PER_PACK_NO times LEVEL_PACKS_NO, 20 × 5.
     */
    public static final int MIN_LEVEL = 1;
    public static final int MAX_LEVEL = 100;

    public static final int BITMAP_FONT_SPACE_BETWEEN_CHARACTERS = 1;

    public static final int[] helpImages = new int[]
    {
        Parameters.RES_ID_IMAGE_HELP_END_TILE,
        Parameters.RES_ID_IMAGE_HELP_COLLAPSIBLE_TILE,
        Parameters.RES_ID_IMAGE_HELP_BLUE_SWITCH,
        Parameters.RES_ID_IMAGE_HELP_RED_SWITCH,
        Parameters.RES_ID_IMAGE_HELP_GHOST_BLOCK,
        Parameters.RES_ID_IMAGE_HELP_MIRROR_BLOCK,
        Parameters.RES_ID_IMAGE_HELP_TELEPORT,
        Parameters.RES_ID_IMAGE_HELP_LASER,
        Parameters.RES_ID_IMAGE_HELP_ZOOM
    };

    /**
     * Holds the same nine ids as helpImages in the same order, with six more placed before, among
     * and after them, 15 entries in all.
     */
    public static final int[] helpImagesPlay = new int[]
    {
        Parameters.RES_ID_HELP_DPAD,
        Parameters.RES_ID_IMAGE_HELP_END_TILE,
        Parameters.RES_ID_IMAGE_HELP_COLLAPSIBLE_TILE,
        Parameters.RES_ID_IMAGE_HELP_BLUE_SWITCH,
        Parameters.RES_ID_IMAGE_HELP_RED_SWITCH,
        Parameters.RES_ID_IMAGE_HELP_GHOST_BLOCK,
        Parameters.RES_ID_HELP_SWITCH_GHOST,
        Parameters.RES_ID_HELP_OUYA_O,
        Parameters.RES_ID_IMAGE_HELP_MIRROR_BLOCK,
        Parameters.RES_ID_IMAGE_HELP_TELEPORT,
        Parameters.RES_ID_IMAGE_HELP_LASER,
        Parameters.RES_ID_IMAGE_HELP_ZOOM,
        Parameters.RES_ID_HELP_OUYA_Y,
        Parameters.RES_ID_HELP_OUYA_A,
        Parameters.RES_ID_HELP_OUYA_U
    };

    // Constants of cheats.
    public static final boolean ENABLE_CHEATS = true;
    /**
     * Eight values made of one four-value run given twice; cheatUnlockAllLevels is the same run
     * reversed.
     */
    public static final int[] cheatUnlockNextLevel = new int[]
    {
        8, 16, 32, 64,
        8, 16, 32, 64
    };
    public static final int[] cheatUnlockAllLevels = new int[]
    {
        64, 32, 16, 8,
        64, 32, 16, 8
    };
    /**
     * A single value, so this sequence is one entry long.
     */
    public static final int[] cheatFinishLevel = new int[]
    {
        32
    };

    /**
     * Computed once when Config initializes, from the tile size at the resolution index
     * ResourceManager.currentRersolution holds at that moment; a later change to that index leaves
     * these velocities as they were.
     */
    public static final int VIEWPORT_DEFAULT_VELOCITY_X       
            = Utils.toFixedPoint(Parameters.SETTINGS_TILE_WIDTH[ResourceManager.currentRersolution] * Parameters.SETTINGS_INGAME_CAMERA_VELOCITY_X_IN_TILES_DEFAULT);
    public static final int VIEWPORT_DEFAULT_VELOCITY_Y       
            = Utils.toFixedPoint(Parameters.SETTINGS_TILE_HEIGHT[ResourceManager.currentRersolution] * Parameters.SETTINGS_INGAME_CAMERA_VELOCITY_Y_IN_TILES_DEFAULT);
    /**
     * Caps speed at 30 tiles' worth of pixels: with a tile width of 32 this is toFixedPoint(960).
     */
    public static final int VIEWPORT_MAX_VELOCITY_X           
            = Utils.toFixedPoint(Parameters.SETTINGS_TILE_WIDTH[ResourceManager.currentRersolution] * 30);
    public static final int VIEWPORT_MAX_VELOCITY_Y           
            = Utils.toFixedPoint(Parameters.SETTINGS_TILE_HEIGHT[ResourceManager.currentRersolution] * 30);
    /**
     * Half a tile: with a tile width of 32 the minimum is toFixedPoint(16).
     */
    public static final int VIEWPORT_VELOCITY_MIN_X_FP
            = Utils.toFixedPoint(Parameters.SETTINGS_TILE_WIDTH[ResourceManager.currentRersolution] / 2);
    public static final int VIEWPORT_VELOCITY_MIN_Y_FP
            = Utils.toFixedPoint(Parameters.SETTINGS_TILE_HEIGHT[ResourceManager.currentRersolution] / 2);
    public static final int VIEWPORT_VELOCITY_VARIABLE_MULTIPLIER         
            = (int) Utils.div(5000000L, 2000000L); // 2.5
    
    /**
     * Three cloud speeds of 10, 17 and 35 pixels per second, converted to fixed point like the
     * viewport values.
     */
    public static final int CLOUD_SMALL_SPEED_IN_PIXELS_PER_SECOND_FP = Utils.toFixedPoint(10);
    public static final int CLOUD_MEDIUM_SPEED_IN_PIXELS_PER_SECOND_FP = Utils.toFixedPoint(17);
    public static final int CLOUD_BIG_SPEED_IN_PIXELS_PER_SECOND_FP = Utils.toFixedPoint(35);

    /**
     * One row per level, 100 rows grouped in fives under the numbered markers; each row lists
     * three ascending move counts, e.g. {10, 13, 16}, with the last about 1.6 times the first.
     */
    public static final int[][] LEVEL_MOVES =
    {
        // 1.
        {10, 13, 16},
        {13, 17, 21},
        {17, 23, 28},
        {14, 19, 23},
        {45, 59, 72},        
        // 2.
        {27, 36, 44},
        {27, 36, 44},
        {35, 46, 56},
        {53, 69, 85},
        {53, 69, 85},
        // 3.
        {37, 49, 60},
        {27, 36, 44},
        {37, 49, 60},
        {42, 55, 68},
        {35, 46, 56},
        // 4.
        {57, 75, 92},
        {38, 50, 61},
        {15, 20, 24},
        {30, 39, 48},
        {28, 37, 45},
        // 5.
        {63, 82, 101},
        {59, 77, 95},
        {50, 65, 80},
        {46, 60, 74},
        {30, 39, 48},
        // 6.
        {71, 93, 114},
        {42, 55, 68},
        {37, 49, 60},
        {74, 97, 119},
        {58, 76, 93},
        // 7.
        {54, 71, 87},
        {70, 91, 112},
        {76, 99, 122},
        {20, 26, 32},
        {96, 125, 154},
        // 8.
        {62, 81, 100},
        {56, 73, 90},
        {47, 62, 76},
        {60, 78, 96},
        {39, 51, 63},
        // 9.
        {36, 47, 58},
        {38, 50, 61},
        {35, 46, 56},
        {41, 54, 66},
        {39, 51, 63},
        // 10.
        {70, 91, 112},
        {69, 90, 111},
        {51, 67, 82},
        {54, 71, 87},
        {17, 23, 28},
        // 11.
        {55, 72, 88},
        {67, 88, 108},
        {44, 58, 71},
        {86, 112, 138},
        {77, 101, 124},
        // 12.
        {36, 47, 58},
        {77, 101, 124},
        {30, 39, 48},
        {47, 62, 76},
        {136, 177, 218},
        // 13.
        {30, 39, 48},
        {26, 34, 42},
        {36, 47, 58},
        {61, 80, 98},
        {76, 99, 122},
        // 14.
        {59, 77, 95},
        {76, 99, 122},
        {58, 76, 93},
        {39, 51, 63},
        {35, 46, 56},
        // 15.
        {67, 88, 108},
        {25, 33, 40},
        {25, 33, 40},
        {52, 68, 84},
        {50, 65, 80},
        // 16.
        {54, 71, 87},
        {37, 49, 60},
        {85, 111, 136},
        {54, 71, 87},
        {40, 52, 64},
        // 17.
        {53, 69, 85},
        {68, 89, 109},
        {37, 49, 60},
        {94, 123, 151},
        {40, 52, 64},
        // 18.
        {57, 75, 92},
        {46, 60, 74},
        {97, 127, 156},
        {83, 108, 133},
        {104, 136, 167},
        // 19.
        {64, 84, 103},
        {93, 121, 149},
        {35, 46, 56},
        {54, 71, 87},
        {81, 106, 130},
        // 20.
        {96, 125, 154},
        {100, 130, 160},
        {112, 146, 180},
        {130, 169, 208},
        {167, 218, 268},
    };
    
    /**
     * Name letters step through 'A' to 'Z', with '_' as the default character.
     */
    public static final char HIGHSCORE_NAME_DEFAULT_CHARACTER = '_';
    public static final char HIGHSCORE_NAME_MAX_CHARACTER = 'Z';
    public static final char HIGHSCORE_NAME_MIN_CHARACTER = 'A';    
    public static final char SEPARATOR_WORDS = ' ';
    
    /**
     * Five characters at 24 each give a name field 5 × 24 = 120 wide.
     */
    public static final int HIGHSCORE_NAME_NUM_CHARACTERS = 5;
    public static final int HIGHSCORE_NAME_CHARACTER_WIDTH = 24;    
    
    public static final int TIMER_LEVEL_FINISH = 1000;

    public static final int MAX_SWITCHES = 4;
    
    public static final int LAYER_ID_FIRST = 0;
    public static final int LAYER_ID_SECOND = 1;
    public static final int LAYER_ID_THIRD = 2;
    public static final int MAX_LAYERS = 3;

    public static final String recordStoreGameParamsName = "qbloxGameParams";

    public static final int SOUND_PRIORITY_MUSIC = 1;
    public static final int SOUND_PRIORITY_SFX = 10;

    /**
     * 5 rows × 4 columns = 20 icons, the same as LEVELS_PER_PACK_NO.
     */
    public static final int LEVEL_ICONS_ROWS = 5;
    public static final int LEVEL_ICONS_COLUMNS = 4;
    public static final int LEVEL_ICONS_MARGIN = 4;
    
    /**
     * Not final, so other code may reassign it; 99999 is above every LEVEL_MOVES entry, the
     * largest being 268.
     */
    public static int defaultHightScoreMovesOnLevel = 99999;
    
    public static final int MAX_GAME_OBJECTS = 300;
    
    /**
     * The default of 60 is three steps of 20 from zero.
     */
    public static final int AUDIO_VOLUME_STEP = 20;
    public static final int AUDIO_VOLUME_DEFAULT = 60;
    
    public static final int[] introCfg = new int[]
    {
        Parameters.RES_ID_IMAGE_LOGO_AMA, Parameters.RES_ID_IMAGE_LOGO_COCOASOFT
    };
    
    /**
     * Equals 2, one per intro logo; it follows the length of introCfg and must stay after it.
     */
    public static final int NUM_INTRO_SCREENS = introCfg.length;
    
    public static final int FALL_POSITION_STEP_Y = 10;
}
