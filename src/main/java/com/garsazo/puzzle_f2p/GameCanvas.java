/*
 * Runs a puzzle game on an Android SurfaceView. A render thread started from surfaceCreated paces
 * itself to roughly 33 ms per frame and, under the mHolder lock, runs one fixed-step update and
 * then paints whatever belongs to the current state. Input callbacks on the UI thread write into
 * the *Temp fields (key bit masks, pointer position, raw touch samples). grabInput copies them
 * once per update and turns touch paths into tap or drag gestures. Game flow is a message-driven
 * state machine: processMessage hands a message to the current state and finishes any switchState
 * request by sending MSG_EXIT to the old state and MSG_ENTER to the new one; audio settings run in
 * a second, three-state machine built the same way. The class also keeps progress and settings in
 * SharedPreferences, parses binary level files into game objects, and wraps text into cached,
 * line-split chunks for a bitmap font.
 */
package com.garsazo.puzzle_f2p;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Process;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garsazo.puzzle2.gamestick.premium.R;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The constructor stores the one live instance in the static instance field, and other classes
 * reach it through getInstance. Several static fields (currentScale, isGS, optimizePerformance,
 * perfectLevel, currentScreenOrientation) are shared with other classes as plain globals.
 */
public class GameCanvas extends SurfaceView implements Runnable,
		SurfaceHolder.Callback {
	/**
	 * Full scale of the fake loading progress. STATE_LOADING_MENU adds a tenth of it per update
	 * while progress is at most 100, so progress goes 0, 10, ..., 110 over eleven updates, and the
	 * twelfth update enters the menu. paintProgressBar divides by the same value.
	 */
	private static final int FAKE_LOADING_NUM_STEPS = 100;
	/**
	 * A single wrapper reused every frame. run() points it at the canvas just locked before
	 * doDraw, so it is only valid while that frame is being drawn.
	 */
	private Graphics mG = new Graphics();
	public static final String PREFS_NAME = "AMA_PUZZLE";
	public static final String PREFS_HIGHSCORES = "highscores";
	public static final String PREFS_COUNT_START = "countStarts";
	public static final String PREFS_RATE = "rateGame";
	public static final String PREFS_NORATE = "noRateGame";
	public static final String PREFS_ACTIVE_LANGUAGE = "activeLanguage";
	public static final String PREFS_AUDIO = "audioSettingsState";
	public static final String PREFS_NEEDS_TO_CHOOSE_LANGUAGE = "needsToChooseLanguage";
	public static final String PREFS_PLAYER_NAME = "playerName";
	public static final String PREFS_FIRST_START = "firstStart";
	public static final String PREFS_SUM_OF_MOVES_ON_ALL_LEVELS = "sumOfMovesOnAllLevels";
	public static final String PREFS_NO_OF_COMPLETED_LEVELS = "numberOfCompletedLevels";
	public static final String PREFS_ORIENTATION = "currentScreenOrientation";
	public static final String PREFS_ORIENTATION_NAME = "PUZZLE_ORIENTATION";

	/**
	 * Set to true by the menu frame-time benchmark in run() once the average frame time exceeds
	 * MAX_BENCHMARK_RESULT; this class never sets it back to false.
	 */
	public static boolean optimizePerformance = false;
	/**
	 * Decided once in the constructor by trying to open a build-specific help asset: true if the
	 * open succeeds, false on IOException.
	 */
	public static boolean isGS = false;
	private long timeDelta;
	/**
	 * Zoom factor animated by run() in SCALE_STEP increments between MIN_SCALE and MAX_SCALE after
	 * rescale() is called. The error screen sets it back to 1 before quitting.
	 */
	public static float currentScale = 1.0f;
	private boolean backBufferCreatedForPortraitMode;
	public static final float MIN_SCALE = 0.5f;
	public static final float MAX_SCALE = 1.f;
	public static final float SCALE_STEP = 0.05f;

	public static final int MAX_BENCHMARK_RESULT = 40; // average frame time in ms
	/**
	 * Loaded into doubleTapMs when a finger is lifted in STATE_GAME; fixedRateUpdate counts
	 * doubleTapMs down by the time step while it is positive.
	 */
	public static final int DOUBLE_TAP_MS = 500;
	public static final int MULTITOUCH_ACTION_MS = 1000;
	public static final int SETTINGS_MAIN_LOOP_LOADING_MAX_UPDATES_PER_RENDER = 1;

	private static final int MSG_LANGUAGE_CHANGED = 14;

	/**
	 * MSG_ENTER and MSG_EXIT are sent both to the game states and to the audio settings states, so
	 * each machine gives them the same meaning.
	 */
	private static final int MSG_ENTER = 0;
	/**
	 * Capacity of touchInputPoints in (x, y) pairs. addTouchPoint drops samples beyond it, so a
	 * path with more than 100 samples is judged by its first 100 only.
	 */
	private static final int MAX_TOUCH_INPUT_POINTS = 100;
	/**
	 * While the pointer stays down, grabInput translates the collected path each time this many
	 * milliseconds of update steps have passed. A long hold can therefore yield several gestures,
	 * one per period.
	 */
	private static final int MAX_GESTURE_DURATION = 750;
	public static final int GESTURE_TYPE_NONE = -1;
	public static final int GESTURE_TYPE_TAP = 0;
	public static final int GESTURE_TYPE_DRAG = 1;
	public static final int GESTURE_DRAG_DIR_UP = 0;
	public static final int GESTURE_DRAG_DIR_DOWN = 1;
	public static final int GESTURE_DRAG_DIR_LEFT = 2;
	public static final int GESTURE_DRAG_DIR_RIGHT = 3;
	// accelerometer states (bit flags)
	public static final int ACCELEROMETER_ROLL_LEFT = 1 << 1;
	public static final int ACCELEROMETER_ROLL_RIGHT = 1 << 2;
	public static final int ACCELEROMETER_PITCH_UP = 1 << 3;
	public static final int ACCELEROMETER_PITCH_DOWN = 1 << 4;
	/**
	 * Bit set of the ACCELEROMETER_* flags, tested by isAccelerometerState.
	 */
	public int accelerometerState = 0;
	/**
	 * Pending transition written by switchState. Only processMessage acts on it, so a switch
	 * requested outside a processMessage call waits until the next message is processed.
	 */
	private boolean stateChanged = false;
	private int newState;
	private static final int PARAM_NONE = 0;
	/**
	 * Set by setMaxAccumulatedTime to a whole number of update steps plus one millisecond.
	 */
	private int maxAccumulatedTime = 100;
	/**
	 * Holds the raw Android key code of the last ACTION_UP, not the internal bit code.
	 * isKeyReleased compares against it, so callers must pass Android codes.
	 */
	public int lastkeyreleased = -1;
	/**
	 * Threshold in pixels for the net movement of a touch path. It decides between tap, straight
	 * drag and diagonal drag in translateTouchInputToGestures.
	 */
	private static final int MIN_DRAG_DISTANCE = 50;
	// states ids
	private static final int STATE_PRELOADING_INTRO_SCREEN_RESOURCES = 0;
	private static final int STATE_PRELOADING_LOADING_SCREEN_RESOURCES = 1;
	private static final int STATE_MENU = 2;
	/**
	 * The state ids other classes compare with currentState are public; the rest are used only
	 * inside this class.
	 */
	public static final int STATE_GAME = 3;
	private static final int STATE_LOADING_LEVEL = 4;
	public static final int STATE_INGAME_MENU = 5;
	private static final int STATE_EXITING_GAME = 6;
	private static final int STATE_LOADING_INTERNATIONAL_RESOURCES = 7;
	private static final int STATE_SCREEN_OF_DEATH = 8;
	public static final int STATE_LEVEL_FINISHED = 9;
	private static final int STATE_LOADING_MENU = 10;

	// messages ids
	private static final int MSG_UPDATE = 2;
	/**
	 * Game message ids are all distinct from one another, and so are the MSG_AUDIO_* ids. The two
	 * sets only go to separate dispatchers (processMessage and processAudioSettingsMessage), so
	 * overlaps between them, such as MSG_UPDATE and MSG_AUDIO_SETTINGS_TOGGLE both being 2, have
	 * no effect.
	 */
	private static final int MSG_RESUME = 5;
	private static final int MSG_START_LEVEL = 4;
	private static final int MSG_PAUSE = 6;
	private static final int MSG_LEVEL_FINISHED = 7;
	public static final int MSG_AUDIO_SETTINGS_TOGGLE = 2;
	public static final int MSG_AUDIO_PLAY_MUSIC = 3;
	public static final int MSG_AUDIO_STOP_MUSIC = 4;
	private static final int MSG_EXIT = 1;
	private static final int MSG_IN_GAME_MENU = 9;
	public static final int MSG_AUDIO_PLAY_SFX = 5;
	public static final int MSG_AUDIO_RESUME_MUSIC = 6;
	public static final int MSG_AUDIO_PAUSE_MUSIC = 7;
	public static final int MSG_AUDIO_DISABLE = 8;
	public static final int MSG_AUDIO_BG_MUSIC_CHANGED = 9;
	public static final int MSG_AUDIO_ENABLE = 10;
	public static final int MAX_MOVES = Integer.MAX_VALUE;
	private static final int MSG_EXIT_GAME = 13;
	private static final int MSG_EXCEPTION_COUGTH = 16;
	private static final int MSG_POST_INTERRUPT = 18;
	private static final int MSG_CHEAT_FINISH_CURRENT_LEVEL = 12;
	private static final int MSG_MENU = 8;
	private static final int MSG_RESTART_LEVEL = 15;
	private static final int MSG_ENTER_MENU = 17;
	/**
	 * Set by setParent. It has to be set before surface callbacks, readGameParams, saveGameParams
	 * or doDraw run, because all of them dereference it.
	 */
	private Puzzle mPuzzle;
	/**
	 * Created together with gameLogic on the first update of STATE_LOADING_LEVEL and set to null
	 * again when STATE_LOADING_MENU is entered.
	 */
	private IngameMenu ingameMenu;
	/**
	 * Created by initialize once the loading-screen resources have loaded; before that,
	 * setSurfaceSize skips all resizing.
	 */
	private GameMenu menu;
	private static Vibrator mVibrator;

	public static final int KEY_OUYA_O = 23;

	/**
	 * Each internal key is a single bit, so keysPressed and keysRepeated can hold several keys at
	 * once. isKeyDown and isKeyPressed accept a mask such as KEY_2 | KEY_UP and return true if any
	 * of its keys matches.
	 */
	public static final int KEY_UP = 0x0008; // 8
	public static final int KEY_DOWN = 0x0010; // 16
	public static final int KEY_LEFT = 0x0020; // 32
	public static final int KEY_RIGHT = 0x0040; // 64
	public static final int KEY_1 = 0x0080; // 128
	public static final int KEY_2 = 0x0100; // 256
	public static final int KEY_3 = 0x0200; // 512
	public static final int KEY_4 = 0x0400; // 1024
	public static final int KEY_5 = 0x0800; // 2048
	public static final int KEY_6 = 0x1000; // 4096
	public static final int KEY_7 = 0x2000; // 8192
	public static final int KEY_8 = 0x4000; // 16384
	public static final int KEY_9 = 0x8000; // 32768
	public static final int KEY_0 = 0x10000; // 65536
	public static final int KEY_STAR = 0x20000; // 131072
	public static final int KEY_HASH = 0x40000; // 262144
	public static final int KEY_VOLUME_UP = 0x80000; // 524288
	public static final int KEY_VOLUME_DOWN = 0x100000; // 1048576
	public static final int KEY_MENU = 0x200000; // 2097152
	public static final int KEY_PSP_TRIANGLE = 0x2000000; // 33554432
	public static final int KEY_PSP_CIRCLE = 0x1000000; // 16777216
	public static final int KEY_PSP_X = 0x800000; // 8388608
	public static final int KEY_PSP_SQUARE = 0x400000; // 4194304
	public static final int KEY_PSP_L1 = 0x4000000; // 67108864
	public static final int KEY_PSP_L2 = 0x10000000; // 268435456
	public static final int KEY_PSP_R1 = 0x8000000; // 134217728
	public static final int KEY_PSP_R2 = 0x20000000; // 536870912
	/**
	 * The soft keys take the three lowest bits, so every internal code from KEY_SOFTKEY_LEFT up to
	 * KEY_PSP_R2 is a different power of two.
	 */
	public static final int KEY_SOFTKEY_LEFT = 1;
	public static final int KEY_SOFTKEY_RIGHT = 2;
	public static final int KEY_SOFTKEY_OK = 4;

	// pairs of (internal key code, Android key code); Integer.MIN_VALUE means unmapped
	private static final int[] keyMapping = { KEY_SOFTKEY_LEFT,
			Integer.MIN_VALUE, KEY_SOFTKEY_RIGHT,
			KeyEvent.KEYCODE_BACK, KEY_SOFTKEY_OK,
			KeyEvent.KEYCODE_ENTER, KEY_SOFTKEY_OK, KeyEvent.KEYCODE_DPAD_CENTER,
			KEY_UP, KeyEvent.KEYCODE_DPAD_UP, KEY_DOWN,
			KeyEvent.KEYCODE_DPAD_DOWN, KEY_LEFT, KeyEvent.KEYCODE_DPAD_LEFT,
			KEY_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KEY_1, Integer.MIN_VALUE,
			KEY_2, Integer.MIN_VALUE, KEY_3, Integer.MIN_VALUE,
			KEY_4, Integer.MIN_VALUE, KEY_5,
			Integer.MIN_VALUE, KEY_6, Integer.MIN_VALUE,
			KEY_7, Integer.MIN_VALUE, KEY_8,
			Integer.MIN_VALUE, KEY_9, Integer.MIN_VALUE, KEY_0,
			Integer.MIN_VALUE, KEY_STAR, Integer.MIN_VALUE, KEY_HASH,
			Integer.MIN_VALUE, KEY_VOLUME_UP,
			Integer.MIN_VALUE, KEY_VOLUME_DOWN,
			Integer.MIN_VALUE, KEY_MENU,
			-82,
			KEY_PSP_TRIANGLE, 99, KEY_PSP_SQUARE, 96, KEY_PSP_X,
			97, KEY_PSP_CIRCLE, 98, KEY_PSP_L1, 100,
			KEY_PSP_R1, 101, KEY_PSP_L2, 102, KEY_PSP_R2, 103
	};

	/**
	 * Under MSG_AUDIO_SETTINGS_TOGGLE these states cycle OFF to MUSIC to SFX and back to OFF. The
	 * current one is saved under PREFS_AUDIO.
	 */
	private static final int AUDIO_SETTINGS_STATE_AUDIO_OFF = 0;
	private static final int AUDIO_SETTINGS_STATE_MUSIC = 1;
	private static final int AUDIO_SETTINGS_STATE_SFX = 2;

	private Paint mPaint;
	/**
	 * One rectangle per GameMenu screen element, stored as {x, y, width, height} after
	 * setTouchRegion has widened it by a margin.
	 */
	private int[][] touchRegions = new int[GameMenu.NUM_SCREEN_ELEMENTS][4];


	/**
	 * Follows only the raw ACTION_DOWN and ACTION_UP of the latest touch event. isPointerReleased
	 * also needs a pending release coordinate before it reports true.
	 */
	private boolean pointerReleased;
	public int currentState;

	/**
	 * While true, run() still locks and posts the canvas each iteration but skips both the update
	 * and the drawing.
	 */
	private boolean isPaused;
	private Image mBuffer;
	private Graphics mBufferGraphics;
	private Image backBufferImage;
	private Graphics backBufferGraphics;
	private int mCanvasWidth;
	private int mCanvasHeight;
	private static boolean makeSnapshot = false;
	private static GameCanvas instance;
	private long lastUpdateTime;
	private long accumulator;
	public static final int MAX_MEASURMENT = 100;
	/**
	 * Frame intervals of the first MAX_MEASURMENT frames spent in STATE_MENU. currentBecnchmark
	 * indexes it and stops at 100, so the benchmark runs once for the lifetime of this object.
	 */
	private int[] timeElapsedValues = new int[MAX_MEASURMENT];
	private int currentBecnchmark;
	private boolean rskInputGenerated;
	private boolean generateRskInput;
	private int deviceRskKeyCode;
	private boolean invalidScreenOrientation;
	private BitmapFont invalidScreenOrientationFont;
	private String invalidScreenOrientationMessage;
	private int validScreenOrientation;
	private GameLogic gameLogic;
	private Accelerometer accelerometer;
	private int lastLevelScore;
	/**
	 * Interleaved x, y samples of the current touch path. numTouchInputPoints counts pairs and
	 * goes back to 0 after every translation.
	 */
	private int[] touchInputPoints = new int[MAX_TOUCH_INPUT_POINTS * 2];
	private int numTouchInputPoints;
	/**
	 * The *Temp fields are written from the UI thread by synchronized handlers and copied by
	 * grabInput. keysPressed holds only keys whose press arrived since the previous update.
	 * keysRepeated keeps each key until its release clears the bit.
	 */
	private int keysPressed;
	private int keysPressedTemp;
	private int keysRepeated;
	private int keysRepeatedTemp;
	/**
	 * Counts down by the update step while the pointer is held. Starting at 0, the very first
	 * press is translated on its first update; after that, every translation reloads
	 * MAX_GESTURE_DURATION.
	 */
	private int timerTouchInput;
	private boolean pointerDown;
	private boolean pointerDownTemp;
	private boolean pointerPressed;
	private boolean touchInputNeedsToBeTranslated;
	private int pointerX;
	private int pointerY;
	private int pointerXTemp;
	private int pointerYTemp;
	/**
	 * The translator writes gestureTypeTemp, and the next grabInput moves it into gestureType and
	 * resets the Temp value to GESTURE_TYPE_NONE. A gesture is therefore visible for one update
	 * unless resetGestureType clears it earlier.
	 */
	private int gestureType;
	private int gestureTypeTemp;
	private int gestureDragDirection;
	private int gestureTapX;
	private int gestureTapY;
	Thread mThread;
	private boolean pressed;
	private int lastAction;
	private boolean gradientPainted;
	/**
	 * Progress of the fake loading in STATE_LOADING_MENU, in steps out of FAKE_LOADING_NUM_STEPS.
	 */
	private int fakeLoadingProgress;
	public static int currentScreenOrientation;
	/**
	 * Sizes the three per-level arrays below and caps numberOfCompletedLevels. It has to be
	 * declared before them because Java runs field initializers in textual order.
	 */
	private int numberOfAllLevels = 100;
	private int currentLevelNumber;
	private int sumOfMovesOnAllLevels;
	private int numberOfCompletedLevels;
	private int avarageMovesPerLevel;
	private int activeLanguage;
	private String playerName = "";
	private boolean motionSensorEnabled = false;
	private boolean audioResume;
	/**
	 * Entries are strings of the form "level moves name", indexed by level minus one; an empty
	 * string means there is no entry. They are kept in memory only and are not written by
	 * saveGameParams.
	 */
	private String[] highScoresTab = new String[numberOfAllLevels];
	/**
	 * Best move count per level index 0 to 99, with MAX_MOVES meaning the level was never
	 * finished. This is the only per-level value saved to preferences.
	 */
	private int[] highscoresMoves = new int[numberOfAllLevels];
	/**
	 * Rating per level derived from highscoresMoves by getBlocksNo, recomputed whenever a move
	 * count is set or loaded.
	 */
	private int[] highscoresBlocks = new int[numberOfAllLevels];
	/**
	 * Current audio settings state, one of the AUDIO_SETTINGS_STATE_* values. readGameParams loads
	 * it directly, without running the MSG_ENTER handler of the loaded state.
	 */
	private int audioSettingsState;

	private static Context mContext;
	private String invalidScreenOrientationMessageDefault = "Switch to portrait mode";
	private int invalidScreenOrientationTextChunkId = -1;
	/**
	 * Set by processState to the state being handled for every message, and returned by getState.
	 */
	private int puzzleState = -1;
	/**
	 * Background music the current screen wants, or -1 for none. The MUSIC state plays it when
	 * entered and when it changes.
	 */
	private int currentBgMusicResId = -1;
	/**
	 * Delay before music resumes after showNotify. It starts at 0, so music resumes on the first
	 * update after the resume.
	 */
	private int audioResumeTimer;
	private int audioSettingsNewState;
	private boolean audioSettingsStateChanged;
	/**
	 * Id of the sound actually playing as music, or -1. stopMusic clears it, so a stopped track
	 * cannot be resumed, only played again.
	 */
	private int musicResId = -1;
	/**
	 * Next fresh text chunk id. Ids only grow, and just destroyAllTextChunks resets them to 0.
	 */
	private int nextTextChunkId = 0;
	private boolean isRandomGame;
	boolean hasSetNewRecord;
	boolean hasFinishedAllLevels;
	private boolean needsToChoseLanguage;
	/**
	 * Maps a text chunk id to an Object[3] holding {text, short[] lines, font}. The lines array
	 * stores (start, length) pairs into the text.
	 */
	private SimpleMap textChunks = new SimpleMap();
	private static final int TEXT_CHUNK_WORD_BREAK_CHARACTER = ' ';
	private static final int TEXT_CHUNK_CACHE_ID_TEXT = 0;
	private static final int TEXT_CHUNK_CACHE_ID_LINES = 1;
	private static final int TEXT_CHUNK_CACHE_ID_FONT = 2;
	private static final int TEXT_CHUNK_CACHE_SIZE = 3;
	private static final int TEXT_CHUNK_CACHE_LINES_PACK_SIZE = 2;
	private static final int TEXT_CHUNK_CACHE_LINES_OFFSET_START = 0;
	private static final int TEXT_CHUNK_CACHE_LINES_OFFSET_LENGTH = 1;
	/**
	 * Stays 1 while a level is played without a restart. A restart or the error screen sets it to
	 * 0, and leaving the finish screen for the menu sets it back to 1. Its value is passed to
	 * Puzzle.unlockAchievement.
	 */
	public static int perfectLevel = 1;
	private boolean doubleTap;
	private float doubleTapX;
	private float doubleTapY;
	/**
	 * Direction of the zoom animation: true shrinks toward MIN_SCALE, false grows back toward
	 * MAX_SCALE. doubleTap keeps the animation running until the bound is reached.
	 */
	private boolean rescale;
	private int doubleTapMs;
	/**
	 * Starts at 0 and is counted down by fixedRateUpdate only while it is non-negative, so it
	 * stops at the first negative value. onTouchEvent forwards touches only once it is below zero,
	 * that is, from the first update onward.
	 */
	private int multiTouchActionMs;
	private int exceptionTextChunkId;
	private String exceptionMessage;
	private int exceptionTextScrollY;

	private boolean isRunning;
	private SurfaceHolder mHolder;
	/**
	 * Loop flag for run(). It is cleared by surfaceDestroyed and by the exiting-game state.
	 */
	private boolean mRun;

	/**
	 * Stores itself in instance first, so getInstance already works while finishConstructor
	 * processes the first MSG_ENTER. It then registers for surface callbacks, takes the vibrator
	 * service, and tests for the build-specific help asset that decides isGS.
	 */
	public GameCanvas(Context context, AttributeSet set) {
		super(context, set);
		instance = this;
		mPaint = new Paint();
		GameCanvas.mContext = context;
		// Created here but only started in surfaceCreated; a later surfaceCreated replaces it once
		// it has terminated.
		mThread = new Thread(this);
		pointerReleased = true;
		mHolder = getHolder();
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_HARDWARE);
		setFocusable(true);
		GameCanvas.mVibrator = (Vibrator) GameCanvas.mContext
				.getSystemService(Context.VIBRATOR_SERVICE);

		setKeepScreenOn(true);
		// the GameStick build ships its own help images
		AssetManager assets = getResources().getAssets();
		// Only whether the asset can be opened matters here; its contents are not read.
		try {
			assets.open("large/images/android/help_gs_a.png");
			isGS = true;
			Log.d("isgs", "" + isGS);
		} catch (IOException e) {
			isGS = false;
		}
		// Finishing the setup here starts the preload of the intro resources before any surface
		// exists.
		finishConstructor();

	}

	public static GameCanvas getInstance() {
		return instance;
	}

	/**
	 * Reads the orientation, default 0, from its own preference file and writes the default back
	 * the first time, so later calls find the key present. mPuzzle must already be set through
	 * setParent.
	 */
	public void setDefaultScreenOrientation() {
		SharedPreferences settings = mPuzzle.getSharedPreferences(PREFS_ORIENTATION_NAME, 0);
		currentScreenOrientation = settings.getInt(GameCanvas.PREFS_ORIENTATION, 0);
		if (!settings.contains(GameCanvas.PREFS_ORIENTATION)) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(GameCanvas.PREFS_ORIENTATION, currentScreenOrientation);
			// Commit the edits!
			editor.commit();
		}
		screenOrientationChange(currentScreenOrientation);
	}

	/**
	 * Writes the current static orientation to the same file and key that
	 * setDefaultScreenOrientation reads.
	 */
	public void saveCurrentScreenOrientation() {
		SharedPreferences settings = mPuzzle.getSharedPreferences(PREFS_ORIENTATION_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(GameCanvas.PREFS_ORIENTATION, currentScreenOrientation);
		// Commit the edits!
		editor.commit();
	}

	/**
	 * The order matters. ResourceManager has to exist before AudioSystem, which is given it, and
	 * both before MSG_ENTER, because the first state's enter handler starts loading through
	 * ResourceManager.
	 */
	private void finishConstructor() {
		activeLanguage = Parameters.LANG_AVAILABLE[0];
		clearHighScoresTable();
		// Initialize the ResourceManager
		ResourceManager.initializeInstance(Parameters.RES_CONFIGS,
				Parameters.RES_NAMES);
		// Initialize the AudioSystem
		AudioSystem.initializeInstance(ResourceManager.getInstance());

		// Jump to initial state
		currentState = STATE_PRELOADING_INTRO_SCREEN_RESOURCES;
		// currentState is assigned directly rather than through switchState, so the initial state
		// receives MSG_ENTER without any MSG_EXIT before it.
		processMessage(MSG_ENTER, PARAM_NONE);
		validScreenOrientation = 0;
	}

	/**
	 * Chooses the resource tier from the pixel count, with strict thresholds. For example,
	 * 1280x720 = 921600 is above 600000 and gets RES_LARGE with unchanged scales, exactly 600000
	 * falls to RES_BIG, and 1920x1080 = 2073600 gets RES_LARGE and also larger Parameters scales.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		int size = width * height;
		// Only this top tier changes the Parameters scale factors, and this method never sets them
		// back when the surface later gets smaller.
		if (size > 1440000) {
			Parameters.SETTINGS_SCALE = 1.5f;
			Parameters.SETTINGS_SCALE_MENU_BUTTONS = 1.4f;
			Parameters.SETTINGS_SCALE_HUD = 2f;
			Parameters.SETTINGS_SCALE_LEVEL = 1.5f;
			Parameters.SETTINGS_SCALE_LEVEL_FOCUSED = 1.7f;
			ResourceManager.currentRersolution = ResourceManager.RES_LARGE;
		} else if (size > 600000) {
			ResourceManager.currentRersolution = ResourceManager.RES_LARGE;
		} else if (size > 320000) {
			ResourceManager.currentRersolution = ResourceManager.RES_BIG;
		} else if (size > 144000) {
			ResourceManager.currentRersolution = ResourceManager.RES_NORMAL;
		} else {
			ResourceManager.currentRersolution = ResourceManager.RES_SMALL;
		}
		// The tier is set before the new size reaches the components.
		setSurfaceSize(width, height);
		Log.d("res", "" + ResourceManager.currentRersolution);
	}

	/**
	 * A Java Thread can be started only once, so a thread that terminated with an earlier surface
	 * is replaced by a new one before start.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		setRunning(true);
		if (mThread.getState() == Thread.State.TERMINATED) {
			mThread = null;
			mThread = new Thread(this);
		}
		Process.setThreadPriority(Process.myTid(), Process.THREAD_PRIORITY_URGENT_DISPLAY);
		mThread.start();
	}

	/**
	 * Pauses music and drawing through hideNotify, clears mRun, and blocks until run() returns, so
	 * no frame is drawn on a destroyed surface. An interrupted join is simply retried.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		hideNotify();
		boolean retry = true;
		setRunning(false);
		while (retry) {
			try {
				mThread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}

	private static int realY;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Stores the raw y of every event, including ones that are not forwarded below, for
		// getRealY.
		realY = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			pointerReleased = true;
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			pointerReleased = false;
		}
		int action = 3;
		Integer.parseInt(Build.VERSION.SDK);
		lastAction = action;

		// Touches reach the input handlers only once multiTouchActionMs is negative. ACTION_UP
		// becomes a release and, in STATE_GAME, also records its position and starts the
		// DOUBLE_TAP_MS window. Every other action goes to pointerPressed, with ACTION_MOVE
		// flagged as a drag.
		if (action == 3 && multiTouchActionMs < 0) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				this.pointerReleased((int) event.getX(),
						(int) event.getY());
				if (currentState == STATE_GAME) {
					doubleTapX = event.getX();
					doubleTapY = event.getY();
					doubleTapMs = DOUBLE_TAP_MS;
				}
			} else
				this.pointerPressed((int) event.getX(), (int) event.getY(),
						event.getAction() == MotionEvent.ACTION_MOVE);
		}

		try {
			Thread.sleep(0);
		} catch (Exception ex) {

		}
		// Returning true claims the gesture, so Android keeps delivering the MOVE and UP events
		// that follow a DOWN to this view.
		return true;
	}

	public static int getRealY() {
		return realY;
	}

	/**
	 * Presses are turned into internal bits by keyPressed. Releases store the raw Android code in
	 * lastkeyreleased before keyReleased clears the held bit. Other actions, such as
	 * ACTION_MULTIPLE, are ignored.
	 */
	public void handleKeyEvent(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			this.keyPressed(keyCode);
			this.pressed = true;
		} else if (event.getAction() == KeyEvent.ACTION_UP) {
			this.lastkeyreleased = keyCode;
			this.keyReleased(keyCode);
			this.pressed = false;
		}
	}

	/**
	 * Only stores the value; nothing is relaid out here.
	 */
	public void screenOrientationChange(int orientation) {

		currentScreenOrientation = orientation;

	}

	/**
	 * Each iteration measures, sleeps, locks the canvas and then, under the mHolder lock, runs
	 * exactly one fixed-step update followed by one draw. Because the update always advances by
	 * SETTINGS_MAIN_LOOP_TIME_STEP_MS, game time follows the frame count, not wall-clock time.
	 */
	public void run() {
		lastUpdateTime = System.currentTimeMillis();
		long oldTime = System.currentTimeMillis();
		while (mRun) {
			try {
				long currTime = System.currentTimeMillis();
				// measure frame times in the menu to detect slow devices
				if (currentState == STATE_MENU
						&& currentBecnchmark < MAX_MEASURMENT) {
					timeElapsedValues[currentBecnchmark] = (int) (currTime - oldTime);
					currentBecnchmark++;

					// The average uses integer division. For example, 100 intervals summing to
					// 4500 ms give 45, which is above 40 and turns optimizePerformance on. Only
					// frames spent in STATE_MENU are counted, and they need not be consecutive.
					if (currentBecnchmark == MAX_MEASURMENT) {
						int sum = 0;
						for (int i = 0; i < timeElapsedValues.length; i++) {
							sum += timeElapsedValues[i];
						}
						int averageFrameTime = sum / MAX_MEASURMENT;
						if (averageFrameTime > MAX_BENCHMARK_RESULT) {
							GameCanvas.optimizePerformance = true;
						}
					}
				}
				// oldTime is the previous iteration's timestamp, taken before its sleep, so the
				// measured interval includes that sleep. With 10 ms of work per frame, iterations
				// alternate between a 23 ms sleep (interval 10) and no sleep (interval 33).
				Thread.sleep(Math.max(0, 33 - (currTime - oldTime)));
				oldTime = currTime;
			} catch (Exception ex) {

			}
			// The lock is taken before the pause check, so a paused loop still locks and posts the
			// surface each iteration; the finally block posts only when a canvas was obtained.
			Canvas c = mHolder.lockCanvas();

			synchronized (mHolder) {

				try {
					if (!isPaused) {

						updateLogic();
						mG.setCanvas(c);
						mPaint.setColor(Color.BLACK);
						mPaint.setStyle(Paint.Style.FILL);
						c.drawRect(0, 0, getWidth(), getHeight(), mPaint);
						// With rescale set, each frame lowers currentScale by SCALE_STEP while it
						// is above MIN_SCALE; otherwise it raises it while below MAX_SCALE. The
						// first frame that finds the bound reached clears doubleTap and ends the
						// animation; from 1.0, about ten frames reach 0.5.
						if(rescale&&doubleTap)
						{
							if(currentScale>MIN_SCALE){
								currentScale-=SCALE_STEP;
							}else doubleTap=false;
							
						}else
						if(doubleTap)
						{
							if(currentScale<MAX_SCALE){
								currentScale+=SCALE_STEP;
							}else doubleTap=false;
							
						}
						doDraw(mG);
						
					}
				} finally {
					if (c != null) {
						mHolder.unlockCanvasAndPost(c);
					}
				}
			}
		}
	}
	public boolean isRescaled()
	{
		return rescale;
	}
	
	/**
	 * Reverses the zoom direction and restarts the animation that run() steps once per frame.
	 */
	public void rescale()
	{
		rescale=!rescale;
		doubleTap=true;
	}

	/**
	 * run() already holds mHolder here, and Java monitors are reentrant. fixedRateUpdate also
	 * synchronizes on this, the same monitor as the key and pointer handlers, so UI-thread input
	 * cannot change the *Temp fields halfway through grabInput.
	 */
	private void updateLogic() {
		synchronized (mHolder) {
			fixedRateUpdate();
		}
	}

	/**
	 * Runs when the loading-screen resources have finished loading. readGameParams needs mPuzzle
	 * and fills needsToChoseLanguage, which the caller reads right after this to decide how the
	 * menu starts.
	 */
	private void initialize() {

		readGameParams();

		initializeMotionSensor();
		menu = new GameMenu();
	}

	private void doDraw(Graphics g) {
		// Drawing depends on the activity's requested orientation being 0, the ActivityInfo value
		// for landscape. For any other value the frame stays black from the clear in run().
		if (mPuzzle.getRequestedOrientation() == 0) {
			switch (currentState) {

			case STATE_MENU:
				menu.paint(g);
				break;

			case STATE_GAME: {
				gameLogic.paint(g);
			}
				break;

			case STATE_LOADING_LEVEL:
			case STATE_LOADING_MENU:
				menu.getNormalBitmapFont().paintString(g, getText(Parameters.TEXT_ID_LOADING),
						mCanvasWidth / 2, mCanvasHeight / 2, 20,
						Parameters.SETTINGS_SCALE);
				break;

			// The error screen fills white and draws the exception text chunk at the current
			// scroll offset. It also sets perfectLevel to 0 on every frame it is shown.
			case STATE_SCREEN_OF_DEATH:

				final int canvasWidth = getWidth();
				final int canvasHeight = getHeight();

				g.setClip(0, 0, canvasWidth, canvasHeight);
				g.setColor(0xffffff);
				g.fillRect(0, 0, canvasWidth, canvasHeight);

				drawTextChunk(g, exceptionTextChunkId, 0, exceptionTextScrollY,
						96);
				perfectLevel = 0;
				break;

			// The paused game is drawn first, then covered with a translucent fill, and the
			// in-game menu is drawn on top.
			case STATE_INGAME_MENU:
				getGameLogic().paint(g);
				g.setClip(0, 0, mCanvasWidth, mCanvasHeight);
				g.setColor(0x8A93EAF1);
				g.fillRect(0, 0, mCanvasWidth, mCanvasHeight);
				ingameMenu.paint(g);
				break;

			// The finished level stays visible under the finish message, with no tint.
			case STATE_LEVEL_FINISHED:
				gameLogic.paint(g);
				ingameMenu.paint(g);
				break;
			default:
				break;
			}
		}
	}

	public void setRunning(boolean run) {
		mRun = run;
	}

	/**
	 * Runs under the mHolder lock that the render loop holds for a whole frame, so the size never
	 * changes mid-frame. Only the component belonging to the current state is told the new size,
	 * and nothing is resized while the menu is loading its resources.
	 */
	public void setSurfaceSize(int width, int height) {

		synchronized (mHolder) {
			mCanvasWidth = width;
			mCanvasHeight = height;
			if (menu != null) {
				if (menu.getState() != GameMenu.STATE_LOADING_RESOURCES) {
					if (ingameMenu != null && currentState == STATE_INGAME_MENU) {
						ingameMenu.setNewDimenssion(mCanvasWidth, mCanvasHeight);
					}
					if (menu != null && currentState == STATE_MENU) {
						menu.setNewDimenssion(mCanvasWidth, mCanvasHeight);
					}

					if (gameLogic != null && currentState == STATE_GAME) {
						gameLogic.setNewDimenssion(mCanvasWidth, mCanvasHeight);
					}
				}
			}
		}
	}

	/**
	 * Must be called before the surface is created and before any preference access, because many
	 * paths dereference mPuzzle.
	 */
	public void setParent(Puzzle puzzle) {
		mPuzzle = puzzle;
	}

	/**
	 * Returns internal code used for given key code by our game system.
	 * 
	 * @param keyCode
	 *            Original character code.
	 * @return Internal character code.
	 */
	private int getMappedKeyCode(int keyCode) {
		// Scans the Android codes at the odd indices and returns the internal code just before the
		// match, so KEYCODE_DPAD_UP gives KEY_UP. A code not in the table gives 0, which adds no
		// bit when OR-ed into the key masks.
		for (int i = 0; i < keyMapping.length; i += 2) {
			if (keyMapping[i + 1] == keyCode) {
				return keyMapping[i];
			}
		}

		return 0;
	}

	/**
	 * Only records the target. If it is called twice before processMessage's loop runs, the later
	 * call wins.
	 */
	public void switchState(int targetState) {
		stateChanged = true;
		newState = targetState;
	}

	/**
	 * After the message is handled, loops while a switch is pending: MSG_EXIT goes to the old
	 * state, currentState changes, and MSG_ENTER goes to the new state, whose handler may request
	 * yet another switch. The original param is passed along, so for example the level number of
	 * MSG_START_LEVEL also reaches the enter handlers.
	 */
	public void processMessage(int messageId, int param) {
		processState(currentState, messageId, param);

		int i = 0;
		while (stateChanged) {
			processState(currentState, MSG_EXIT, param);
			currentState = newState;
			stateChanged = false;
			processState(currentState, MSG_ENTER, param);
			// i counts the transitions completed before this one, so the
			// (STATE_SWITCH_SAFETY_COUNTER + 2)-th transition within one call throws, after its
			// MSG_ENTER has already run.
			if (i > Config.STATE_SWITCH_SAFETY_COUNTER) {
				throw new RuntimeException(
						"State machine encountered error: there were " + i
								+ " state switches during one processMessage() call");
			}
			i++;
		}
	}

	/**
	 * Returns the state last handed to processState. After processMessage returns, that equals
	 * currentState, because the last call always handles the current state.
	 */
	public int getState() {
		return puzzleState;
	}

	public void setState(int s) {
		puzzleState = s;
	}

	/**
	 * The parameter hides the field of the same name, so the switch below tests the state passed
	 * in; processMessage passes the field's value.
	 */
	private void processState(int currentState, int messageId, int param) {
		setState(currentState);

		Log.d("canvas", "state= " + currentState);
		// MSG_EXCEPTION_COUGTH is checked before the per-state switch, so it leads from any state
		// to STATE_SCREEN_OF_DEATH. Any other message is handled only by a state that lists it and
		// is ignored by the rest.
		if (messageId == MSG_EXCEPTION_COUGTH) {
			switchState(STATE_SCREEN_OF_DEATH);
		} else {
			switch (currentState) { // state
			case STATE_PRELOADING_INTRO_SCREEN_RESOURCES: {
				switch (messageId) { // message
				case MSG_ENTER: {
					// The everlasting resources come first, then the intro resources, copied back
					// to back into one queue for a single loading pass.
					int[] preloadQueue = new int[Config.everlastingQueue.length
							+ Config.introResourcesQueue.length];

					System.arraycopy(Config.everlastingQueue, 0, preloadQueue,
							0, Config.everlastingQueue.length);
					System.arraycopy(Config.introResourcesQueue, 0,
							preloadQueue, Config.everlastingQueue.length,
							Config.introResourcesQueue.length);

					ResourceManager.getInstance().startLoading(preloadQueue,
							getActiveLanguage());
				}
					break;

				case MSG_UPDATE: {
					// Loading advances one tick per update, so a large queue spreads over many
					// frames instead of blocking one.
					ResourceManager.getInstance().tickLoading();
					if (ResourceManager.getInstance().isResourceLoadingFinished()) {
						switchState(STATE_PRELOADING_LOADING_SCREEN_RESOURCES);
					}
				}
					break;

				default:
					break;
				}
			}
				break;

			case STATE_PRELOADING_LOADING_SCREEN_RESOURCES: {
				switch (messageId) { // message

				case MSG_ENTER: {
					ResourceManager.getInstance().startLoading(
							Config.loadingScreenResources, getActiveLanguage());
					// Views can only be touched on the UI thread, and this runs on the render
					// thread, so the overlay changes are posted. They hide both instruction
					// overlays and bring the main container to the front.
					Puzzle.getInstance().runOnUiThread(new Runnable() {

						public void run() {
							Puzzle.getInstance()
									.findViewById(R.id.menuinstructions)
									.setVisibility(GONE);
							Puzzle.getInstance()
									.findViewById(R.id.gameplayinstructions)
									.setVisibility(GONE);
							Puzzle.getInstance()
									.findViewById(R.id.menuinstructions)
									.invalidate();
							Puzzle.getInstance()
									.findViewById(R.id.gameplayinstructions)
									.invalidate();
							Puzzle.getInstance()
									.findViewById(R.id.main_container)
									.bringToFront();
							Puzzle.getInstance()
									.findViewById(R.id.main_container)
									.invalidate();
						}

					});
				}
					break;

				case MSG_UPDATE: {
					ResourceManager.getInstance().tickLoading();
					if (ResourceManager.getInstance().isResourceLoadingFinished()) {
						// initialize creates menu, which the notify calls just below need.
						// switchState only records the target, so these calls still run while the
						// loading state is current.
						initialize();
						switchState(STATE_MENU);
						if (needsToChoseLanguage) {
							menu.notifyStartWithLanguageSelection();
						} else {
							menu.notifyStartWithoutLanguageSelection();
						}
					}

				}
					break;
				default:
					break;
				}
			}
				break;

			case STATE_MENU: {
				switch (messageId) { // message
				case MSG_UPDATE: {
					menu.update(param);
				}
					break;

				// param is the level number counted from 1. notifyStartLevel and
				// notifyStartRandomLevel set isRandomGame before sending this message, and
				// MSG_LEVEL_FINISHED later depends on it.
				case MSG_START_LEVEL:
					hasSetNewRecord = false;
					hasFinishedAllLevels = false;
					currentLevelNumber = param;
					switchState(STATE_LOADING_LEVEL);
					break;

				case MSG_LANGUAGE_CHANGED: {
					activeLanguage = param;
					// Saving before the switch keeps the new language, and saveGameParams also
					// clears the first-start language prompt flag.
					saveGameParams();

					switchState(STATE_LOADING_INTERNATIONAL_RESOURCES);
				}
					break;

				case MSG_IN_GAME_MENU: {
					switchState(STATE_INGAME_MENU);
				}
					break;

				case MSG_EXIT_GAME:
					switchState(STATE_EXITING_GAME);
					break;

				default:
					break;
				}
			}
				break;

			case STATE_LOADING_LEVEL: {
				switch (messageId) { // message
				case MSG_ENTER: {

					// Passing -1 asks for no music, which stops the current track in the MUSIC
					// state. The level itself is loaded in MSG_UPDATE, so the frame that enters
					// this state draws the loading text first, and the blocking load runs on the
					// next update.
					gradientPainted = false;
					setupBackgroundMusic(-1);

					fakeLoadingProgress = 0;
					Puzzle.getInstance().runOnUiThread(new Runnable() {

						public void run() {
							Puzzle.getInstance()
									.findViewById(R.id.menuinstructions)
									.setVisibility(GONE);
							Puzzle.getInstance()
									.findViewById(R.id.gameplayinstructions)
									.setVisibility(GONE);
							Puzzle.getInstance()
									.findViewById(R.id.menuinstructions)
									.invalidate();
							Puzzle.getInstance()
									.findViewById(R.id.gameplayinstructions)
									.invalidate();
							Puzzle.getInstance()
									.findViewById(R.id.main_container)
									.bringToFront();
							Puzzle.getInstance()
									.findViewById(R.id.main_container)
									.invalidate();
						}

					});
				}
					break;

				// The order matters: gameLogic must exist before loadLevel, which adds every
				// parsed object through getGameLogic(), and the level must be loaded before
				// notifyStartLevel.
				case MSG_UPDATE:
					ingameMenu = new IngameMenu();
					gameLogic = new GameLogic();
					gameLogic.setLevelLayersDataTab(loadLevel(currentLevelNumber));
					gameLogic.notifyStartLevel();
					switchState(STATE_GAME);
					break;

				// Sent by showNotify after the app comes back.
				case MSG_POST_INTERRUPT:
					gradientPainted = false;
					break;

				default:
					break;
				}
			}
				break;

			case STATE_GAME: {
				switch (messageId) { // message
				// Runs both when a level starts and when play resumes from the in-game menu. It
				// resumes the game logic and shows the gameplay instructions overlay on the UI
				// thread.
				case MSG_ENTER:
					getGameLogic().notifyResume();
					Puzzle.getInstance().runOnUiThread(new Runnable() {

						public void run() {
							Puzzle.getInstance()
									.findViewById(R.id.menuinstructions)
									.setVisibility(GONE);
							Puzzle.getInstance()
									.findViewById(R.id.gameplayinstructions)
									.setVisibility(VISIBLE);
							Puzzle.getInstance()
									.findViewById(R.id.gameplayinstructions)
									.bringToFront();
							Puzzle.getInstance()
									.findViewById(R.id.gameplayinstructions)
									.invalidate();
						}
					});

					break;

				// Reached through pauseGame; in any other state the pause message is ignored.
				case MSG_PAUSE:
					makeSnapshot = true;
					switchState(STATE_INGAME_MENU);
					break;

				case MSG_UPDATE:
					getGameLogic().update(param);
					break;

				case MSG_LEVEL_FINISHED:
					// param is the move count. For example, finishing level 5 in 30 moves with 42
					// stored at index 4 sets a new record, stores 30 and recomputes the rating. A
					// stored MAX_MOVES means any finish is a record. Random games never record,
					// count or save.
					lastLevelScore = param;
					int prevScoreOnCurrentLevel = getMoves(currentLevelNumber - 1);
					hasSetNewRecord = (lastLevelScore < prevScoreOnCurrentLevel && !isRandomGame);
					hasFinishedAllLevels = (currentLevelNumber == 100 && !isRandomGame);
					if (hasSetNewRecord) {
						// levels are numbered from 1, moves are indexed from 0
						setMove(currentLevelNumber - 1, lastLevelScore);
					}
					if (!isRandomGame) {
						// The completed count goes up by one at most, only when the finished level
						// lies beyond it. With 4 completed, finishing level 5 gives 5, and
						// finishing level 7 also gives only 5.
						if (currentLevelNumber > numberOfCompletedLevels) {
							incrementNumberOfCompletedLevels();
						}
						incrementSumOfMovesOnAllLevels(lastLevelScore);
						saveGameParams();
					}

					Puzzle.levelScore = 0;
					// Maps the rating from gameLogic.getBlocks() to leaderboard points: 3 gives 9,
					// 2 gives 4, 1 gives 1. Any other value leaves levelScore at 0 and updates no
					// leaderboard.
					if (gameLogic.getBlocks() == 3) {
						Puzzle.updateScoreInLeaderboard(9,
								Puzzle.LEADERBOARD_SCORE);
						Puzzle.levelScore = 9;
					} else if (gameLogic.getBlocks() == 2) {
						Puzzle.updateScoreInLeaderboard(4,
								Puzzle.LEADERBOARD_SCORE);
						Puzzle.levelScore = 4;
					} else if (gameLogic.getBlocks() == 1) {
						Puzzle.updateScoreInLeaderboard(1,
								Puzzle.LEADERBOARD_SCORE);
						Puzzle.levelScore = 1;
					}

					String levelFinishMessage;
					if (hasSetNewRecord) {
						levelFinishMessage = Utils.getFormattedText(
								getText(Parameters.TEXT_ID_LEVEL_COMPLETED_NEW_RECORD_TEXT),
								new Integer[] { new Integer(lastLevelScore) });
					} else {
						levelFinishMessage = Utils.getFormattedText(
								getText(Parameters.TEXT_ID_LEVEL_COMPLETED_TEXT_VARIANT_1),
								new Integer[] { new Integer(lastLevelScore) });
					}
					// The achievement call takes the level index counted from 0, while the
					// challenge call below takes the level number counted from 1.
					Puzzle.unlockAchievement(currentLevelNumber - 1,
							gameLogic.getBlocks(), perfectLevel);

					Puzzle.setChallengeStatus(currentLevelNumber,
							Puzzle.levelScore);
					BitmapFont font = ResourceManager.getInstance().getFont(
							Parameters.RES_ID_FONT_MENU);

					// The width is in unscaled font units: for example, a 1300 px surface at scale
					// 1.5 gives (1300 - 20) / 1.5 = 853, which leaves 20 px of the screen width
					// free once the text is scaled.
					int maxTextWidth = (int) ((getWidth() - 20) / Parameters.SETTINGS_SCALE);
					// Passing -1 allocates a fresh chunk id for every finished level.
					int levelFinishMessageTextChunkId = createTextChunk(
							levelFinishMessage, font, maxTextWidth, "\n", -1);

					ingameMenu
							.notifyShowLevelFinishMessage(levelFinishMessageTextChunkId);
					notifyPlaySfx(Parameters.RES_ID_AUDIO_SFX_END_LEVEL);

					switchState(STATE_LEVEL_FINISHED);
					break;

				default:
					break;
				}
			}
				break;

			case STATE_INGAME_MENU: {
				switch (messageId) { // message
				case MSG_ENTER:
					// Entering the in-game menu pauses the game logic first, so that it stays
					// frozen while the menu takes its updates.
					getGameLogic().notifyPause();
					ingameMenu.notifyEnterIngameMenu();

					Puzzle.getInstance().runOnUiThread(new Runnable() {

						public void run() {
							Puzzle.getInstance()
									.findViewById(R.id.menuinstructions)
									.setVisibility(VISIBLE);
							Puzzle.getInstance()
									.findViewById(R.id.gameplayinstructions)
									.setVisibility(GONE);
							Puzzle.getInstance()
									.findViewById(R.id.menuinstructions)
									.bringToFront();
							Puzzle.getInstance()
									.findViewById(R.id.menuinstructions)
									.invalidate();

						}

					});
					break;

				case MSG_CHEAT_FINISH_CURRENT_LEVEL:
					getGameLogic().notifyFinishLevel();
					break;

				case MSG_MENU:
					switchState(STATE_LOADING_MENU);
					break;

				case MSG_RESUME:
					switchState(STATE_GAME);
					break;

				case MSG_UPDATE:
					ingameMenu.update(param);

					break;
				case MSG_START_LEVEL:
					switchState(STATE_LOADING_LEVEL);
					break;
				case MSG_RESTART_LEVEL:
					// The level restarts inside the same game logic without reloading the file.
					// STATE_GAME's enter handler then resumes it, and perfectLevel drops to 0.
					gameLogic.notifyRestartLevel();
					switchState(STATE_GAME);
					perfectLevel = 0;
					break;

				default:
					break;
				}
			}
				break;

			case STATE_EXITING_GAME:
				switch (messageId) {
				case MSG_ENTER:
					Puzzle.getInstance().runOnUiThread(new Runnable() {

						public void run() {
							mPuzzle
									.findViewById(R.id.menuinstructions)
									.setVisibility(VISIBLE);
							mPuzzle
									.findViewById(R.id.gameplayinstructions)
									.setVisibility(GONE);
							mPuzzle
									.findViewById(R.id.menuinstructions)
									.bringToFront();
							mPuzzle
									.findViewById(R.id.menuinstructions)
									.invalidate();
						}

					});

					// Clearing mRun ends run() after the current frame has been posted.
					mRun = false;
					mPuzzle.quitApp();
					break;
				default:
					break;
				}
				break;

			case STATE_LOADING_INTERNATIONAL_RESOURCES: {
				switch (messageId) {
				case MSG_ENTER: {
					// Both calls receive the language that MSG_LANGUAGE_CHANGED stored before
					// switching here.
					ResourceManager.getInstance().unloadQueue(
							Config.internationalResourcesQueue,
							getActiveLanguage());
					ResourceManager.getInstance().startLoading(
							Config.internationalResourcesQueue,
							getActiveLanguage());
					Puzzle.getInstance().runOnUiThread(new Runnable() {

						public void run() {
							Puzzle.getInstance()
									.findViewById(R.id.menuinstructions)
									.setVisibility(GONE);
							Puzzle.getInstance()
									.findViewById(R.id.gameplayinstructions)
									.setVisibility(GONE);
							Puzzle.getInstance()
									.findViewById(R.id.main_container)
									.bringToFront();
							Puzzle.getInstance()
									.findViewById(R.id.main_container)
									.invalidate();
						}

					});
				}
					break;

				case MSG_UPDATE: {
					ResourceManager.getInstance().tickLoading();
					if (ResourceManager.getInstance().isResourceLoadingFinished()) {
						menu.notifyLanguageChanged();
						switchState(STATE_MENU);
					}
				}
					break;

				default:
					break;
				}
			}
				break;

			case STATE_SCREEN_OF_DEATH:
				// perfectLevel is set to 0 for every message this state receives, before the
				// message is looked at.
				perfectLevel = 0;
				switch (messageId) {
				case MSG_ENTER:
					final BitmapFont font = ResourceManager.getInstance()
							.getFont(Parameters.RES_ID_FONT_MENU_TEXT);
					// The message is wrapped to the full surface width, and the chunk id is kept
					// for doDraw.
					exceptionTextChunkId = createTextChunk(exceptionMessage,
							font, (short) getWidth(), "\n", -1);

					break;

				case MSG_UPDATE:

					// Unless confirm (key 5 or OK) or a tap arrives, keys 2/up and 8/down scroll
					// the text by 5 px per update, and the break leaves the switch. A confirm
					// resets the zoom and quits the app.
					if (!isKeyDown(KEY_5 | KEY_SOFTKEY_OK) && !gestureTapOccured()) {
						if (isKeyDown(KEY_2 | KEY_UP)) {
							exceptionTextScrollY += 5;
						} else if (isKeyDown(KEY_8 | KEY_DOWN)) {
							exceptionTextScrollY -= 5;
						}
						break;
					}
					currentScale = 1.0f;
					rescale = false;
					mPuzzle.quitApp();
					break;

				default:
					break;
				}
				break;

			case STATE_LEVEL_FINISHED:
				switch (messageId) {
				// Sent by notifyExitedFromLevelFinishMessage. It hides the ad, and the next level
				// starts with perfectLevel back at 1.
				case MSG_ENTER_MENU:
					Puzzle.showAdd(Puzzle.HIDE_ADD);
					switchState(STATE_LOADING_MENU);
					perfectLevel = 1;
					break;
				case MSG_UPDATE:
					// The right-side ad is requested on every update of this state while the full
					// ad is not VISIBLE.
					if (Puzzle.isFullAdsActive()!=VISIBLE) {
						Puzzle.showAdd(Puzzle.ADD_TO_RIGHT);
					}

					ingameMenu.update(param);
					break;
				default:
					break;
				}
				break;
			case STATE_LOADING_MENU:
				switch (messageId) {

				case MSG_ENTER: {
					// Saved progress is read again, so the menu shows what MSG_LEVEL_FINISHED
					// wrote. The game logic and in-game menu are dropped, and doDraw in this state
					// uses only menu.
					readGameParams();
					gradientPainted = false;

					setupBackgroundMusic(-1);
					gameLogic = null;
					ingameMenu = null;

					fakeLoadingProgress = 0;

					Puzzle.getInstance().runOnUiThread(new Runnable() {

						public void run() {
							Puzzle.getInstance()
									.findViewById(R.id.menuinstructions)
									.setVisibility(GONE);
							Puzzle.getInstance()
									.findViewById(R.id.gameplayinstructions)
									.setVisibility(GONE);
							Puzzle.getInstance()
									.findViewById(R.id.main_container)
									.bringToFront();
							Puzzle.getInstance()
									.findViewById(R.id.main_container)
									.invalidate();
						}

					});
				}
					break;

				case MSG_UPDATE:
					// fake loading: advance the progress, then enter the main menu
					if (fakeLoadingProgress <= FAKE_LOADING_NUM_STEPS) {
						// Adds 10 per update up to 110; the update after that hands the last
						// level's flags to the menu and switches to it.
						fakeLoadingProgress += FAKE_LOADING_NUM_STEPS / 10;
					} else {
						menu.notifyEnterMainMenu(isRandomGame,
								hasSetNewRecord, hasFinishedAllLevels);
						switchState(STATE_MENU);
					}
					break;

				case MSG_POST_INTERRUPT:
					gradientPainted = false;
					break;

				default:
					break;
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Only STATE_GAME handles MSG_PAUSE; in any other state this call does nothing.
	 */
	public void pauseGame() {
		processMessage(GameCanvas.MSG_PAUSE, PARAM_NONE);
	}

	public void pauseApp() {
		isPaused = true;
	}

	public void resumeApp() {
		isPaused = false;
	}

	/**
	 * Runs one fixed step of SETTINGS_MAIN_LOOP_TIME_STEP_MS: pending music resume, input
	 * snapshot, audio, countdown timers, then MSG_UPDATE to the state machine with the step as its
	 * param.
	 */
	private synchronized void fixedRateUpdate() {

		// resumeBackgroundMusic starts the timer at 0, so with a positive step the music message
		// is sent on the first update after the resume.
		if (audioResume) {
			audioResumeTimer -= Parameters.SETTINGS_MAIN_LOOP_TIME_STEP_MS;
			if (audioResumeTimer < 0) {
				processAudioSettingsMessage(MSG_AUDIO_PLAY_MUSIC, PARAM_NONE);
				audioResume = false;
			}
		}

		grabInput();

		AudioSystem.getInstance().update(Parameters.SETTINGS_MAIN_LOOP_TIME_STEP_MS);

		// Stops at the first negative value, which from then on lets onTouchEvent forward touches.
		if (multiTouchActionMs >= 0) {
			multiTouchActionMs -= Parameters.SETTINGS_MAIN_LOOP_TIME_STEP_MS;
		}
		if (doubleTapMs > 0) {
			doubleTapMs -= Parameters.SETTINGS_MAIN_LOOP_TIME_STEP_MS;
		}
		processMessage(MSG_UPDATE, Parameters.SETTINGS_MAIN_LOOP_TIME_STEP_MS);
	}

	/**
	 * Compares a local orientation of 0 with validScreenOrientation. Only when they differ does it
	 * pick a localized message, falling back to the default text for unlisted languages or a
	 * missing text, and wrap it. The first call creates a chunk, and later calls reuse the stored
	 * id.
	 */
	private void checkForInvalidScreenOrientation() {
		int actualOrientation = 0;

		invalidScreenOrientation = (actualOrientation != validScreenOrientation);
		if (invalidScreenOrientation) {
			switch (activeLanguage) {
			case Parameters.LANG_EN:
				invalidScreenOrientationMessage = getCommonText(Parameters.TEXT_ID_INVALID_SCREEN_ORIENTATION_MESSAGE_EN);
				break;

			case Parameters.LANG_DE:
				invalidScreenOrientationMessage = getCommonText(Parameters.TEXT_ID_INVALID_SCREEN_ORIENTATION_MESSAGE_DE);
				break;

			case Parameters.LANG_ES:
				invalidScreenOrientationMessage = getCommonText(Parameters.TEXT_ID_INVALID_SCREEN_ORIENTATION_MESSAGE_ES);
				break;

			case Parameters.LANG_FR:
				invalidScreenOrientationMessage = getCommonText(Parameters.TEXT_ID_INVALID_SCREEN_ORIENTATION_MESSAGE_FR);
				break;

			case Parameters.LANG_IT:
				invalidScreenOrientationMessage = getCommonText(Parameters.TEXT_ID_INVALID_SCREEN_ORIENTATION_MESSAGE_IT);
				break;

			default:
				invalidScreenOrientationMessage = invalidScreenOrientationMessageDefault;
				break;
			}

			if (invalidScreenOrientationMessage == null) {
				invalidScreenOrientationMessage = invalidScreenOrientationMessageDefault;
			}

			// Passing the stored id (-1 the first time) makes repeated calls overwrite one chunk
			// instead of allocating new ones.
			invalidScreenOrientationTextChunkId = createTextChunk(
					invalidScreenOrientationMessage,
					invalidScreenOrientationFont, Parameters.SETTINGS_INGAME_LANDSCAPE_TEXT_MAX_WIDTH, "\n",
					invalidScreenOrientationTextChunkId);
		}
	}

	/**
	 * Allows a whole number of update steps plus one millisecond; for example, 3 updates at a 20
	 * ms step give 61.
	 */
	public void setMaxAccumulatedTime(int updateCounter) {
		maxAccumulatedTime = (updateCounter * Parameters.SETTINGS_MAIN_LOOP_TIME_STEP_MS) + 1;
	}

	/**
	 * Copies the values written by the input callbacks into the fields the update code reads, so
	 * every read within one update sees the same input. keysPressedTemp is cleared, but
	 * keysRepeatedTemp is not, because held keys stay set until their release.
	 */
	private void grabInput() {
		keysPressed = keysPressedTemp;
		keysPressedTemp = 0;
		keysRepeated = keysRepeatedTemp;
		pointerDown = pointerDownTemp;
		pointerDownTemp = false;

		// The pointer position is consumed: the Temp coordinates go back to -1, so in an update
		// with no new touch getPointerX and getPointerY return -1.
		pointerX = pointerXTemp;
		pointerY = pointerYTemp;
		pointerXTemp = -1;
		pointerYTemp = -1;

		// While the pointer is held, the path is translated each time the timer drops below zero,
		// so a hold produces gestures without waiting for the release.
		if (pointerPressed) {
			timerTouchInput -= Parameters.SETTINGS_MAIN_LOOP_TIME_STEP_MS;

			if (timerTouchInput < 0) {
				timerTouchInput = MAX_GESTURE_DURATION;

				if (touchInputNeedsToBeTranslated) {
					translateTouchInputToGestures();
				}
			}
		}

		gestureType = gestureTypeTemp;
		gestureTypeTemp = GESTURE_TYPE_NONE;
	}

	/**
	 * The consecutive deltas telescope to the last point minus the first. For example, (100,100),
	 * (130,110), (200,120) give totals (100, 20): 20 is below 50 and 100 is above it, so the last
	 * branch sees |dx| > |dy| and reports a right drag. A single sample gives (0, 0), which is a
	 * tap.
	 */
	private void translateTouchInputToGestures() {
		int totalDx = 0;
		int totalDy = 0;

		for (int i = 0; i < (numTouchInputPoints - 1); i++) {
			int dx = touchInputPoints[((i + 1) * 2) + 0]
					- touchInputPoints[(i * 2) + 0];
			int dy = touchInputPoints[((i + 1) * 2) + 1]
					- touchInputPoints[(i * 2) + 1];

			totalDx += dx;
			totalDy += dy;
		}

		int absTotalDx = Math.abs(totalDx);
		int absTotalDy = Math.abs(totalDy);

		// Both totals at most 50 is a tap, including exactly 50 on both axes. The tap position is
		// pointerX and pointerY from the last grabInput, not a point of this path.
		if ((absTotalDx <= MIN_DRAG_DISTANCE)
				&& (absTotalDy <= MIN_DRAG_DISTANCE)) { // tap
			gestureTypeTemp = GESTURE_TYPE_TAP;
			gestureTapX = pointerX;
			gestureTapY = pointerY;
		} else if ((absTotalDx >= MIN_DRAG_DISTANCE)
				&& (absTotalDy >= MIN_DRAG_DISTANCE)) { // 'diagonal drags'
														// will be handled as
														// four directional
														// drags, depending on
														// vector direction.
			if ((totalDx > 0) && (totalDy > 0)) {
				// Both totals at least 50 is a diagonal resolved by quadrant: down-right is DOWN,
				// up-right is RIGHT, down-left is LEFT, up-left is UP. For example, (50, 80)
				// reaches this branch and is DOWN.
				gestureDragDirection = GESTURE_DRAG_DIR_DOWN;
			} else if ((totalDx > 0) && (totalDy < 0)) {
				gestureDragDirection = GESTURE_DRAG_DIR_RIGHT;
			} else if ((totalDx < 0) && (totalDy > 0)) {
				gestureDragDirection = GESTURE_DRAG_DIR_LEFT;
			} else if ((totalDx < 0) && (totalDy < 0)) {
				gestureDragDirection = GESTURE_DRAG_DIR_UP;
			}

			gestureTypeTemp = GESTURE_TYPE_DRAG;
		} else {
			// Here one total is below 50 and the other above it, so they can never be equal, and
			// the larger axis decides the direction.
			if (absTotalDx > absTotalDy) {
				gestureDragDirection = (totalDx >= 0) ? GESTURE_DRAG_DIR_RIGHT
						: GESTURE_DRAG_DIR_LEFT;
			} else {
				gestureDragDirection = (totalDy < 0) ? GESTURE_DRAG_DIR_UP
						: GESTURE_DRAG_DIR_DOWN;
			}
			gestureTypeTemp = GESTURE_TYPE_DRAG;
		}

		// The path, the hold timer and the pending flag are all reset, so the next gesture starts
		// from an empty path.
		numTouchInputPoints = 0;
		timerTouchInput = MAX_GESTURE_DURATION;
		touchInputNeedsToBeTranslated = false;
	}

	/**
	 * Fills one square with alpha << 24 OR-ed with color and tiles the frame with it. The color
	 * must have no alpha bits of its own, or they would merge into the alpha: alpha 128 with color
	 * 0x000000 gives 0x80000000. Tiles at the right and bottom edges overhang and are cut by the
	 * clip.
	 */
	private void paintSemiTransparentFrame(Graphics g, int alpha, int color,
			int squareSize, int frameWidth, int frameHeight) {
		int[] buffer = new int[squareSize * squareSize];
		int argb = (alpha << 24);
		argb |= color;

		for (int i = 0; i < buffer.length; i++) {
			buffer[i] = argb;
		}

		g.setClip(0, 0, frameWidth, frameHeight);

		for (int y = 0; y < frameHeight; y += squareSize) {
			for (int x = 0; x < frameWidth; x += squareSize) {
				g.drawRGB(buffer, 0, squareSize, x, y, squareSize, squareSize,
						true);
			}
		}
	}

	/**
	 * Outlines every region in red. A region that was never set is a zero-size rectangle at the
	 * origin.
	 */
	private void paintTouchRegions(Graphics g) {
		g.setClip(0, 0, getWidth(), getHeight());
		g.setColor(0xFFff0000);

		for (int i = 0; i < touchRegions.length; i++) {
			g.drawRect(touchRegions[i][0], touchRegions[i][1],
					touchRegions[i][2], touchRegions[i][3]);
		}
	}

	/**
	 * The bar width scales with progress: 720 px at progress 50 gives 360. Progress 110 gives a
	 * bar wider than the screen, which the clip cuts off. The bar is drawn 15 px above the bottom
	 * of mCanvasHeight.
	 */
	public void paintProgressBar(Graphics g, int progressTotal) {
		g.setColor(Config.COLOR_PROGRESS_BAR);
		g.setClip(0, 0, getWidth(), getHeight());

		int w = (getWidth() * progressTotal) / FAKE_LOADING_NUM_STEPS;
		int h = Config.PROGRESS_BAR_HEIGHT;
		g.fillRect(0, mCanvasHeight - 15, w, h);
	}

	/**
	 * Music resumes on the next update through the audio timer rather than here.
	 * MSG_POST_INTERRUPT is acted on only by the two loading states.
	 */
	protected void showNotify() {
		resumeBackgroundMusic();
		resumeApp();
		isPaused = false;
		processMessage(MSG_POST_INTERRUPT, PARAM_NONE);
	}

	/**
	 * Setting isPaused makes run() skip updates and drawing until showNotify or resumeApp clears
	 * it.
	 */
	protected void hideNotify() {
		pauseBackgroundMusic();
		isPaused = true;
	}

	/**
	 * Tests keysPressed, the keys newly pressed since the last update; isKeyPressed below tests
	 * keys that are still held. Any bit of the mask matching makes it true.
	 */
	public boolean isKeyDown(int key) {
		return (keysPressed & key) != 0;
	}

	/**
	 * Stays true for the same Android code until a different key is released.
	 */
	public boolean isKeyReleased(int key) {
		return lastkeyreleased == key;
	}

	/**
	 * True from the update after a key goes down until the update after it is released.
	 */
	public boolean isKeyPressed(int key) {
		return (keysRepeated & key) != 0;
	}

	public boolean isAccelerometerState(int state) {
		return (accelerometerState & state) != 0;
	}

	/**
	 * Sets the bit in both masks: the newly-pressed mask is cleared by the next grabInput, the
	 * held mask only by keyReleased.
	 */
	public synchronized void keyPressed(int keyCode) {
		keysPressedTemp |= getMappedKeyCode(keyCode);
		keysRepeatedTemp |= getMappedKeyCode(keyCode);
	}

	/**
	 * Clears only the held bit, so a press and release inside one frame still shows up in
	 * keysPressed for one update.
	 */
	protected synchronized void keyReleased(int keyCode) {
		keysRepeatedTemp &= ~getMappedKeyCode(keyCode);
	}

	protected void keyRepeated(int keyCode) {
	}

	/**
	 * A touch-down records the position and starts a hold; moves only add samples to the path.
	 * Either one marks the path as waiting for translation.
	 */
	protected synchronized void pointerPressed(int x, int y, boolean drag) {
		if (!drag) {
			pointerXTemp = x;
			pointerYTemp = y;

			pointerPressed = true;
			pointerDownTemp = true;
		}
		addTouchPoint(x, y);

		touchInputNeedsToBeTranslated = true;
	}

	/**
	 * Translates right away on the UI thread, under the same monitor as fixedRateUpdate. The
	 * result waits in gestureTypeTemp until the next grabInput.
	 */
	protected synchronized void pointerReleased(int x, int y) {
		pointerXTemp = x;
		pointerYTemp = y;
		pointerPressed = false;
		addTouchPoint(x, y);

		if (touchInputNeedsToBeTranslated) {
			translateTouchInputToGestures();
		}

	}

	/**
	 * Unlike a drag passed to pointerPressed, this also replaces the pending pointer position.
	 */
	protected void pointerDragged(int x, int y) {
		pointerXTemp = x;
		pointerYTemp = y;
		addTouchPoint(x, y);

	}

	/**
	 * Samples beyond the capacity are dropped silently, so the path keeps its first
	 * MAX_TOUCH_INPUT_POINTS points.
	 */
	private void addTouchPoint(int x, int y) {
		if (numTouchInputPoints < MAX_TOUCH_INPUT_POINTS) {
			touchInputPoints[(numTouchInputPoints * 2) + 0] = x;
			touchInputPoints[(numTouchInputPoints * 2) + 1] = y;
			numTouchInputPoints++;
		}
	}

	/**
	 * grabInput sets the Temp coordinates back to -1, so this is true only between a release and
	 * the next update.
	 */
	public boolean isPointerReleased() {
		return pointerReleased && (pointerXTemp != -1)
				&& (pointerYTemp != -1);
	}

	public boolean isPointerPressed() {
		return pointerPressed;
	}

	public boolean isPointerDown() {
		return pointerDown;
	}

	public int getPointerX() {
		return pointerX;
	}

	public int getPointerY() {
		return pointerY;
	}

	public int getPointerDragDistanceX() {
		return 0;
	}

	public int getPointerDragDistanceY() {
		return 0;
	}

	public String getText(int textsResId, int id) {
		return ResourceManager.getInstance().getText(textsResId, id);
	}

	public String getText(int id) {
		return getText(Parameters.RES_ID_TEXTS_ALL, id);
	}

	public String getCommonText(int id) {
		return getText(Parameters.RES_ID_TEXTS_COMMON, id);
	}

	/**
	 * Clears moves, progress, player name and high scores, then saves. The audio mode and language
	 * keep their values and are saved unchanged.
	 */
	public void notifyResetGame() {
		clearMovesTable();
		setDefaultParams();
		saveGameParams();
	}

	/**
	 * isRandomGame is set before the message, so the finished level skips records, progress and
	 * saving.
	 */
	public void notifyStartRandomLevel() {
		isRandomGame = true;
		int randomLevel = Utils.randomization(numberOfAllLevels, 1);
		processMessage(MSG_START_LEVEL, randomLevel);
	}

	/**
	 * Clears the in-memory tables only; nothing is saved here.
	 */
	public void notifyResetHiscores() {
		clearHighScoresTable();
		clearMovesTable();
	}

	public void notifyStartLevel(int levelNumber) {
		isRandomGame = false;
		processMessage(MSG_START_LEVEL, levelNumber);
	}

	public void notifyRestartLevel() {
		processMessage(MSG_RESTART_LEVEL, PARAM_NONE);
	}

	public void notifyResume() {
		processMessage(MSG_RESUME, PARAM_NONE);
	}

	public void notifyExitGame() {
		processMessage(MSG_EXIT_GAME, PARAM_NONE);
	}

	public void notifyLevelFinished(int numberOfMoves) {
		processMessage(MSG_LEVEL_FINISHED, numberOfMoves);
	}

	/**
	 * The entry is filed under the last level started, with the move count of the last finished
	 * level. The name is saved only by a later saveGameParams.
	 */
	public void notifyPlayerHasEnteredNewHighscore(String playerName) {

		setHighScore(currentLevelNumber, lastLevelScore, playerName);
		setPlayerName(playerName);
	}

	public void notifyBackToMenuFromInGameMenu() {
		processMessage(MSG_MENU, PARAM_NONE);
	}

	public void notifyExitedFromLevelFinishMessage() {
		processMessage(MSG_ENTER_MENU, PARAM_NONE);
	}

	public void notifyInGameMenu() {
		processMessage(MSG_IN_GAME_MENU, PARAM_NONE);
	}

	/**
	 * The activity's language changes whatever the state. The message itself is acted on only in
	 * STATE_MENU.
	 */
	public void notifySetLanguage(int langId) {
		mPuzzle.changeLang(langId);
		processMessage(MSG_LANGUAGE_CHANGED, langId);
	}

	/**
	 * Reads "/l<level>.dat" under Parameters.levelsPath via getResourceAsStream. For each of the
	 * Config.MAX_LAYERS layers it reads a header, width*height tile bytes, then a short count of
	 * special objects. Any exception is printed, and the partly filled table is returned, while
	 * objects already added stay in the game logic.
	 */
	public int[][] loadLevel(int level) {
		int[][] levelLayersDataTab = new int[Config.MAX_LAYERS][Config.NUMBER_OF_LEVEL_LAYERS_PARAMS];
		try {
			MSpriteData obj = ResourceManager.getInstance().getSprite(Parameters.RES_ID_SPRITE_DECORATIONS);
			String nameLevel = "/l" + level + ".dat";
			DataInputStream dis = new DataInputStream(
					getClass().getResourceAsStream(
							Parameters.levelsPath + nameLevel));
			int layer = 0;
			int layersCount = Config.MAX_LAYERS;
			while (layer < layersCount) {
				// layer header: type, rectangle corner X/Y, level width/height
				dis.readByte();
				levelLayersDataTab[layer][Config.LEVEL_LAYER_OFFSET_X] = dis.readShort();
				levelLayersDataTab[layer][Config.LEVEL_LAYER_OFFSET_Y] = dis.readShort();
				levelLayersDataTab[layer][Config.LEVEL_LAYER_WIDTH_IN_TILES] = dis.readShort();
				levelLayersDataTab[layer][Config.LEVEL_LAYER_HEIGHT_IN_TILES] = dis.readShort();
				// number of cells in this layer
				int maxIndex = levelLayersDataTab[layer][Config.LEVEL_LAYER_WIDTH_IN_TILES]
						* levelLayersDataTab[layer][Config.LEVEL_LAYER_HEIGHT_IN_TILES];
				// Cell index i is at x = i % width, y = i / width; for example, width 8 and index
				// 19 give (3, 2).
				byte[] currentLayerData = new byte[maxIndex];
				dis.read(currentLayerData, 0, maxIndex);
				for (int i = 0; i < maxIndex; i++) {
					// Only the four listed tile types create tiles; any other byte leaves the cell
					// without a tile.
					switch (currentLayerData[i]) {
					case Config.ID_TYPE_TILE_START:
					case Config.ID_TYPE_TILE_END:
					case Config.ID_TYPE_TILE_NORMAL:
					case Config.ID_TYPE_TILE_COLLAPSIBLE:

					{
						Tile tile = Tile.createNormalTile(obj, currentLayerData[i], layer);
						int xx = i % levelLayersDataTab[layer][Config.LEVEL_LAYER_WIDTH_IN_TILES];
						int yy = i / levelLayersDataTab[layer][Config.LEVEL_LAYER_WIDTH_IN_TILES];
						tile.setPosition(xx, yy);
						getGameLogic().addGameObject(tile);
					}
						break;
					default:
						break;
					}
				}
				// Each special object starts with type byte, uid short, cell index short and state
				// byte, followed by fields that depend on the type.
				int nod = dis.readShort(); // number of special objects
				for (int i1 = 0; i1 < nod; i1++) {
					int type1 = dis.readByte();
					int uid = dis.readShort();// unique object id
					int index = dis.readShort();
					int state = dis.readByte();// initial object state
					// calculate position.
					int x1 = index % levelLayersDataTab[layer][Config.LEVEL_LAYER_WIDTH_IN_TILES];
					int y1 = index / levelLayersDataTab[layer][Config.LEVEL_LAYER_WIDTH_IN_TILES];
					GameObject gameObject = null;
					switch (type1) {

					// State 1 in the file becomes true for every created object.
					case Config.ID_TYPE_TILE_BRIDGE:
						gameObject = Tile.createBridgeTile(obj, layer,
								state == 1);
						break;
					// A switch reads a type byte, a count byte and then that many target uids as
					// shorts.
					case Config.ID_TYPE_TILE_SWITCH:
						type1 = dis.readByte();
						byte ile = dis.readByte();
						short[] objectsIDs = new short[ile];

						for (int j = 0; j < objectsIDs.length; j++) {
							objectsIDs[j] = dis.readShort();
						}
						gameObject = Tile.createSwitch(obj, layer, type1,
								objectsIDs, state == 1);

						break;

					// A teleport reads its target cell index as a short and its target layer as a
					// byte.
					case Config.ID_TYPE_TILE_TELEPORT:
						int teleportIndex = dis.readShort();
						byte teleportLayer = dis.readByte();
						gameObject = Tile.createTeleportTile(obj, layer,
								teleportIndex, teleportLayer, state == 1);
						break;

					// A spawner reads an object type byte, an object count short and a state byte.
					case Config.ID_TYPE_TILE_SPAWNER:
						type1 = dis.readByte();
						int numObject = dis.readShort();
						byte numState = dis.readByte();
						gameObject = Tile.createSpawnerTile(obj, layer,
								type1, numObject, numState, state == 1);

						break;
					// A laser reads a direction byte, and a normal tile carrying it is added under
					// it at the same cell; the laser itself is added again after the switch.
					case Config.ID_TYPE_TILE_LASER:
						int laserDir = dis.readByte();

						gameObject = new Laser(obj, layer, laserDir,
								state == 1);

						Tile tile2 = Tile.createNormalTile(obj, Config.ID_TYPE_TILE_NORMAL, layer);
						tile2.setPosition(x1, y1);
						tile2.setObjectOnTile(gameObject);
						gameLogic.addGameObject(tile2);

						break;

					default:
						break;
					}
					// Every created object gets its uid and its position from the cell index
					// before it is added.
					gameObject.setUid(uid);
					gameObject.setPosition(x1, y1);
					getGameLogic().addGameObject(gameObject);
				}
				layer++;
			}
			dis.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return levelLayersDataTab;

	}

	/**
	 * Change volume up and back to 20 if overgrow.
	 */
	public void changeVolumeUp() {
		// Steps up by 20 and rounds to a multiple of 20; at 100 or more it wraps to 20. For
		// example, 40 becomes 60, 80 becomes 100, and 100 becomes 20.
		int currentVolume = AudioSystem.getInstance().getCurrentVolume();
		if (currentVolume < 100) {
			int volume = currentVolume + 20;

			volume = Utils.roundToNearestMultiple(volume, 20);

			AudioSystem.getInstance().setVolume(volume);
		} else {
			AudioSystem.getInstance().setVolume(20);
		}
	}

	/**
	 * Lets a consumer clear the gesture so it is not handled a second time within the same update.
	 */
	public void resetGestureType() {
		gestureType = GESTURE_TYPE_NONE;
	}

	public boolean gestureTapOccured() {
		return (gestureType == GESTURE_TYPE_TAP);
	}

	public boolean gestureDragOccured() {
		return (gestureType == GESTURE_TYPE_DRAG);
	}

	public int getGestureTapX() {
		return gestureTapX;
	}

	public int getGestureTapY() {
		return gestureTapY;
	}

	public int getGestureDragDirection() {
		return gestureDragDirection;
	}

	public boolean isRunning() {
		return isRunning;
	}

	public int getCurrentLevelNumber() {
		return currentLevelNumber;
	}

	/**
	 * Resets the in-memory profile fields; the per-level moves table is not touched here.
	 */
	public void setDefaultParams() {
		playerName = "";
		clearHighScoresTable();
		numberOfCompletedLevels = 0;
		sumOfMovesOnAllLevels = 0;
		avarageMovesPerLevel = 0;
	}

	/**
	 * Writing needsToChoseLanguage as false means the language prompt no longer appears after any
	 * save. Per-level moves go to keys "highscores0" to "highscores99", while the high-score
	 * strings are not saved. commit() writes synchronously.
	 */
	public void saveGameParams() {
		needsToChoseLanguage = false;

		// We need an Editor object to make preference changes.
		SharedPreferences settings = mPuzzle.getSharedPreferences(PREFS_NAME,
				0);
		SharedPreferences.Editor editor = settings.edit();

		editor.putBoolean(PREFS_NEEDS_TO_CHOOSE_LANGUAGE, needsToChoseLanguage);
		editor.putString(PREFS_PLAYER_NAME, playerName);
		editor.putInt(PREFS_AUDIO, audioSettingsState);
		editor.putInt(PREFS_ACTIVE_LANGUAGE, activeLanguage);
		editor.putBoolean(PREFS_FIRST_START, Puzzle.firstStart);
		editor.putBoolean(Puzzle.PREFS_ADS, Puzzle.hasAds);

		editor.putInt(PREFS_SUM_OF_MOVES_ON_ALL_LEVELS, sumOfMovesOnAllLevels);
		editor.putInt(PREFS_NO_OF_COMPLETED_LEVELS, numberOfCompletedLevels);

		// Writes one key per level, so changing numberOfAllLevels changes which keys are written
		// and read.
		for (int i = 0; i < highscoresMoves.length; i++) {
			editor.putInt(PREFS_HIGHSCORES + i, highscoresMoves[i]);
		}

		// Commit the edits!
		editor.commit();
	}

	/**
	 * Missing keys fall back to: ask for a language, audio off, English, first start, no progress,
	 * and MAX_MOVES for every level.
	 */
	public void readGameParams() {
		
		// Restore preferences
		System.out.println("read readGameParams");
		SharedPreferences settings = mPuzzle.getSharedPreferences(PREFS_NAME,
				0);

		needsToChoseLanguage = settings.getBoolean(
				PREFS_NEEDS_TO_CHOOSE_LANGUAGE, true);
		playerName = settings.getString(PREFS_PLAYER_NAME, "");
		audioSettingsState = settings.getInt(PREFS_AUDIO,
				AUDIO_SETTINGS_STATE_AUDIO_OFF);
		activeLanguage = settings.getInt(PREFS_ACTIVE_LANGUAGE, Parameters.LANG_EN);
		Puzzle.firstStart = settings.getBoolean(PREFS_FIRST_START, true);
		sumOfMovesOnAllLevels = settings.getInt(
				PREFS_SUM_OF_MOVES_ON_ALL_LEVELS, 0);

		numberOfCompletedLevels = settings.getInt(
				PREFS_NO_OF_COMPLETED_LEVELS, 0);
		// Each rating is recomputed from the loaded moves and pushed to Puzzle as pack i /
		// LEVELS_PER_PACK_NO and position i % LEVELS_PER_PACK_NO; for example, with 20 per pack,
		// index 45 is pack 2, position 5.
		for (int i = 0; i < highscoresMoves.length; i++) {
			highscoresMoves[i] = settings.getInt(PREFS_HIGHSCORES + i,
					MAX_MOVES);
			highscoresBlocks[i] = getBlocksNo(i);
			Puzzle.setLevelScore(i / Config.LEVELS_PER_PACK_NO, i % Config.LEVELS_PER_PACK_NO, highscoresBlocks[i]);

		}
		System.out.println("load numberOfCompletedLevels = "
				+ numberOfCompletedLevels);
	}

	/**
	 * Marks every level unfinished (MAX_MOVES, rating 0) and resets the totals. Nothing is saved
	 * here.
	 */
	public void clearMovesTable() {
		sumOfMovesOnAllLevels = 0;
		numberOfCompletedLevels = 0;
		for (int i = 0; i < highscoresMoves.length; i++) {

			highscoresMoves[i] = MAX_MOVES;
			highscoresBlocks[i] = 0;
		}
	}

	/**
	 * level is the index counted from 0, and the rating is recomputed together with the move
	 * count.
	 */
	public void setMove(int level, int moves) {
		highscoresMoves[level] = moves;
		highscoresBlocks[level] = getBlocksNo(level);
	}

	public int getMoves(int level) {
		return highscoresMoves[level];
	}

	/**
	 * Config.LEVEL_MOVES[level] holds thresholds, and the first one strictly above the move count,
	 * at position i, gives length - i. For example, thresholds {10, 15, 20} with 12 moves give 2,
	 * 9 moves give 3, and 25 moves match none but still give 1. An unfinished level (MAX_MOVES)
	 * gives 0.
	 */
	public int getBlocksNo(int level) {
		int result = 0;
		int moves = getMoves(level);
		if (moves != MAX_MOVES) {
			for (int i = 0; i < Config.LEVEL_MOVES[level].length; i++) {
				if (moves < Config.LEVEL_MOVES[level][i]) {
					result = Config.LEVEL_MOVES[level].length - i;
					break;
				}
			}
			result = Math.max(1, result);
		}
		return result;

	}

	/**
	 * Counts the pack's levels whose rating is above category; category 0 therefore counts the
	 * finished levels.
	 */
	public int getSortedBlocksNoForLevelPack(int lpack, int category) {
		int result = 0;
		for (int p = 0; p < Config.LEVELS_PER_PACK_NO; p++) {
			if (highscoresBlocks[lpack * Config.LEVELS_PER_PACK_NO + p] > category)
				result++;
		}
		return result;
	}

	/**
	 * Sums the ratings of the LEVELS_PER_PACK_NO levels that start at lpack * LEVELS_PER_PACK_NO.
	 */
	public int getBlocksNoForLevelPack(int lpack) {
		int result = 0;
		for (int p = 0; p < Config.LEVELS_PER_PACK_NO; p++) {
			result += highscoresBlocks[lpack * Config.LEVELS_PER_PACK_NO + p];
		}
		return result;
	}

	public void clearHighScoresTable() {
		for (int i = 0; i < highScoresTab.length; i++) {
			highScoresTab[i] = "";
		}
	}

	/**
	 * level counts from 1, so level 5 with 30 moves is stored at index 4 as "5 30 Player".
	 */
	public void setHighScore(int level, int moves, String playerName) {
		highScoresTab[level - 1] = level + " " + moves + " " + playerName;
	}

	/**
	 * Scans every entry, and a later match overwrites an earlier one. With no complete match the
	 * configured default is returned.
	 */
	public int getHighScore(int level) {
		int result = Config.defaultHightScoreMovesOnLevel;

		for (int i = 0; i < highScoresTab.length; i++) {
			String[] tmpLine = Utils.splitLine(highScoresTab[i], 3, " ");
			if (tmpLine[0].equals(String.valueOf(level))
					&& !tmpLine[1].equals("") && !tmpLine[2].equals("")) {
				// tmpLine[1] - number of moves
				result = Integer.parseInt(tmpLine[1]);
			}
		}

		return result;
	}

	public String getHighScores() {
		String result = "";

		// Fills one formatted line per level; between lines it appends a literal backslash and n
		// (the Java source escapes the backslash), not a newline character.
		for (int i = 0; i < highScoresTab.length; i++) {
			String[] tmpLine = Utils.splitLine(highScoresTab[i], 3, " ");
			if (tmpLine[1] == null) {
				tmpLine[1] = "";
			}
			if (tmpLine[2] == null) {
				tmpLine[2] = "";
			}
			// tmpLine[0] - levelNumber
			// tmpLine[1] - number of moves
			// tmpLine[2] - player Name
			result = result
					+ Utils.getFormattedText(getText(Parameters.TEXT_ID_HIGHSCORE_LINE), new Object[] {
							new Integer(i + 1), tmpLine[1], tmpLine[2] }) + " "
					+ "\\n" + " ";
		}

		return result;
	}

	/**
	 * Integer division: 250 moves over 7 completed levels give 35. With no completed levels the
	 * average keeps its current value, which is 0 after a reset.
	 */
	public String getStatistics() {
		String result;
		if (numberOfCompletedLevels != 0) {
			avarageMovesPerLevel = sumOfMovesOnAllLevels
					/ numberOfCompletedLevels;
		}
		result = Utils.getFormattedText(getText(Parameters.TEXT_ID_STATS_TEXT), new Object[] {
				new Integer(numberOfCompletedLevels),
				new Integer(sumOfMovesOnAllLevels),
				new Integer(avarageMovesPerLevel) });
		return result;
	}

	public int getAudioMode() {
		return audioSettingsState;
	}

	public int getActiveLanguage() {
		return activeLanguage;
	}

	/**
	 * Returns null for a language outside the five listed.
	 */
	public String getActiveLanguageShortName() {
		String shortName = null;

		switch (getInstance().getActiveLanguage()) {
		case Parameters.LANG_EN:
			shortName = "en";
			break;

		case Parameters.LANG_DE:
			shortName = "de";
			break;

		case Parameters.LANG_ES:
			shortName = "es";
			break;

		case Parameters.LANG_FR:
			shortName = "fr";
			break;

		case Parameters.LANG_IT:
			shortName = "it";
			break;

		default:
			break;
		}

		return shortName;
	}

	public boolean isMotionSensorEnabled() {
		return false;
	}

	public void initializeMotionSensor() {
	}

	public void notifyMotionSensorSwitchedOn() {
	}

	public void notifyMotionSensorSwitchedOff() {
	}

	/**
	 * Marks all 100 levels as completed in memory; nothing is saved here.
	 */
	public void notifyEnableAllLevels() {
		numberOfCompletedLevels = numberOfAllLevels;
	}

	public void notifyEnableNextLevel() {
		incrementNumberOfCompletedLevels();
	}

	public void notifyFinishCurrentLevel() {
		processMessage(MSG_CHEAT_FINISH_CURRENT_LEVEL, PARAM_NONE);
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public void incrementSumOfMovesOnAllLevels(int numberOfMovesOnCurrentLevel) {
		sumOfMovesOnAllLevels += numberOfMovesOnCurrentLevel;
	}

	/**
	 * Clamped to 0..100, so at 100 the count stays at 100.
	 */
	public void incrementNumberOfCompletedLevels() {
		numberOfCompletedLevels = Utils.clamp(++numberOfCompletedLevels, 0,
				numberOfAllLevels);
	}

	public int getNumberOfCompletedLevels() {
		return numberOfCompletedLevels;
	}

	public void setNumberOfCompletedLevels(int numberOfCompletedLevels) {
		this.numberOfCompletedLevels = numberOfCompletedLevels;
	}

	/**
	 * Gives readable labels for a few message ids of four states; any other pair gives an empty
	 * string.
	 */
	private String debugChangeMessageIdToStringName(int currentState,
			int messageId) {
		String result = "";

		switch (currentState) {
		case STATE_GAME: {
			switch (messageId) { // message
			case MSG_ENTER:
				result = "STATE_GAME :: MSG_ENTER";
				break;
			case MSG_EXIT:
				result = "STATE_GAME :: MSG_EXIT";
				break;
			case MSG_PAUSE:
				result = "STATE_GAME :: MSG_PAUSE";
				break;
			case MSG_LEVEL_FINISHED:
				result = "STATE_GAME :: MSG_LEVEL_FINISHED";
				break;

			default:
				break;
			}
		}
			break;

		case STATE_INGAME_MENU: {
			switch (messageId) { // message
			case MSG_ENTER:
				result = "STATE_IN_GAME_MENU :: MSG_ENTER";
				break;
			case MSG_EXIT:
				result = "STATE_IN_GAME_MENU :: MSG_EXIT";
				break;
			case MSG_RESUME:
				result = "STATE_IN_GAME_MENU :: MSG_RESUME";
				break;

			case MSG_START_LEVEL:
				result = "STATE_IN_GAME_MENU :: MSG_START_LEVEL";
				break;

			case MSG_MENU:
				result = "STATE_IN_GAME_MENU :: MSG_MENU";
				break;

			default:
				break;
			}
		}
			break;

		case STATE_MENU: {
			switch (messageId) { // message
			case MSG_ENTER:
				result = "STATE_MENU :: MSG_ENTER";
				break;
			case MSG_EXIT:
				result = "STATE_MENU :: MSG_EXIT";
				break;

			case MSG_START_LEVEL:
				result = "STATE_MENU :: MSG_START_LEVEL";
				break;

			case MSG_IN_GAME_MENU:
				result = "STATE_MENU :: MSG_IN_GAME_MENU";
				break;

			default:
				break;
			}
		}
			break;

		case STATE_LOADING_LEVEL: {
			switch (messageId) { // message
			case MSG_ENTER:
				result = "STATE_LOADING_LEVEL :: MSG_ENTER";
				break;
			case MSG_EXIT:
				result = "STATE_LOADING_LEVEL :: MSG_EXIT";
				break;

			default:
				break;
			}
		}
			break;

		default:
			break;
		}

		return result;
	}

	/**
	 * Arrow and soft-key regions get a 10 px margin and all others 4 px; for example, (100, 200,
	 * 40, 40) with 10 becomes (90, 190, 60, 60).
	 */
	public void setTouchRegion(int touchRegionId, int x, int y, int w, int h) {
		touchRegions[touchRegionId][0] = x;
		touchRegions[touchRegionId][1] = y;
		touchRegions[touchRegionId][2] = w;
		touchRegions[touchRegionId][3] = h;

		switch (touchRegionId) {
		case GameMenu.SCREEN_ELEMENT_ID_LSK:
		case GameMenu.SCREEN_ELEMENT_ID_RSK:
		case GameMenu.SCREEN_ELEMENT_ID_UP:
		case GameMenu.SCREEN_ELEMENT_ID_DOWN:
		case GameMenu.SCREEN_ELEMENT_ID_LEFT:
		case GameMenu.SCREEN_ELEMENT_ID_RIGHT:
			addMarginToTouchRegion(touchRegionId, 10);
			break;

		default:
			addMarginToTouchRegion(touchRegionId, 4);
			break;
		}

	}

	public void setTouchRegion(int touchRegionId, int[] rect) {
		setTouchRegion(touchRegionId, rect[0], rect[1], rect[2], rect[3]);
	}

	/**
	 * Grows the region by amount on every side, keeping it centred on the same spot.
	 */
	private void addMarginToTouchRegion(int touchRegionId, int amount) {
		touchRegions[touchRegionId][0] -= amount;
		touchRegions[touchRegionId][1] -= amount;
		touchRegions[touchRegionId][2] += amount * 2;
		touchRegions[touchRegionId][3] += amount * 2;
	}

	/**
	 * Uses the position from the last grabInput, which is -1, -1 in an update without a new touch.
	 */
	public boolean isPointerInRegion(int touchRegionId) {
		return Utils.pointIsInRect(pointerX, pointerY,
				touchRegions[touchRegionId]);
	}

	public void clearAllTouchRegions() {
		for (int i = 0; i < touchRegions.length; i++) {
			for (int j = 0; j < touchRegions[i].length; j++) {
				touchRegions[i][j] = 0;
			}
		}
	}

	/**
	 * Any exception from opening the browser is swallowed, so a failure leaves the game as it was.
	 */
	public void notifyOpenMoreGamesUrl(String url) {
		try {
			mPuzzle.openBrowser(url);
		} catch (Exception e) {
		}

	}

	/**
	 * ENABLE acts only from OFF, where it moves to MUSIC; DISABLE acts only from MUSIC or SFX.
	 */
	public void notifySetupAudio(boolean audioEnabled) {
		if (audioEnabled) {
			processAudioSettingsMessage(MSG_AUDIO_ENABLE, PARAM_NONE);
		} else {
			processAudioSettingsMessage(MSG_AUDIO_DISABLE, PARAM_NONE);
		}
	}

	public void notifyToggleAudioMode() {
		processAudioSettingsMessage(MSG_AUDIO_SETTINGS_TOGGLE, PARAM_NONE);
	}

	public void notifyPlaySfx(int sfxId) {
		processAudioSettingsMessage(MSG_AUDIO_PLAY_SFX, sfxId);
	}

	/**
	 * Does nothing when the id is unchanged. In the MUSIC state a change stops the current track
	 * and starts the new one unless it is -1.
	 */
	public void setupBackgroundMusic(int musicResId) {
		if (musicResId != currentBgMusicResId) {
			currentBgMusicResId = musicResId;
			processAudioSettingsMessage(MSG_AUDIO_BG_MUSIC_CHANGED, PARAM_NONE);
		}
	}

	/**
	 * Only arms the timer that fixedRateUpdate checks, so music restarts from the render thread.
	 */
	private void resumeBackgroundMusic() {
		audioResume = true;
		audioResumeTimer = 0;

	}

	/**
	 * Only the MUSIC state handles STOP. stopMusic clears musicResId, so the resume later plays
	 * the track again instead of resuming it.
	 */
	private void pauseBackgroundMusic() {
		processAudioSettingsMessage(MSG_AUDIO_STOP_MUSIC, PARAM_NONE);
	}

	private void initializeAudioSettings() {
	}

	private void finalizeAudioSettings() {
	}

	/**
	 * Same transition loop as processMessage, but for the audio settings states.
	 */
	private void processAudioSettingsMessage(int messageId, int param) {

		processAudioSettingsState(audioSettingsState, messageId, param);

		int i = 0;
		while (audioSettingsStateChanged) {
			processAudioSettingsState(audioSettingsState,
					MSG_EXIT, param);
			audioSettingsState = audioSettingsNewState;
			audioSettingsStateChanged = false;
			processAudioSettingsState(audioSettingsState,
					MSG_ENTER, param);
			if (i > Config.STATE_SWITCH_SAFETY_COUNTER) {
				throw new RuntimeException(
						"State machine encountered error: there were " + i
								+ " state switches during one processMessage() call");
			}
			i++;
		}
	}

	/**
	 * OFF reacts only to toggle and enable. MUSIC plays and controls background music but no sound
	 * effects. SFX plays only sound effects. Unlisted messages are ignored in each state.
	 */
	private void processAudioSettingsState(int currentState, int messageId,
			int param) {
		switch (currentState) {// state

		case AUDIO_SETTINGS_STATE_AUDIO_OFF: {
			switch (messageId) { // message

			case MSG_AUDIO_SETTINGS_TOGGLE:
				switchAudioSettingsState(AUDIO_SETTINGS_STATE_MUSIC);
				break;

			case MSG_AUDIO_ENABLE:
				switchAudioSettingsState(AUDIO_SETTINGS_STATE_MUSIC);
				break;

			default:
				break;
			}
		}
			break;

		case AUDIO_SETTINGS_STATE_MUSIC: {
			switch (messageId) { // message

			// Entering MUSIC starts the current background track at once, so toggling from OFF is
			// heard immediately.
			case MSG_ENTER:
				if (currentBgMusicResId != -1) {
					playMusic(currentBgMusicResId);
				}
				break;

			case MSG_EXIT:
				stopMusic();
				break;

			case MSG_AUDIO_PLAY_MUSIC:
				if (currentBgMusicResId != -1) {
					playMusic(currentBgMusicResId);
				}
				break;

			case MSG_AUDIO_PAUSE_MUSIC:
				pauseMusic();
				break;

			case MSG_AUDIO_RESUME_MUSIC:
				resumeMusic();
				break;

			case MSG_AUDIO_STOP_MUSIC:
				stopMusic();
				break;

			// Stopping first keeps at most one music track tracked in musicResId.
			case MSG_AUDIO_BG_MUSIC_CHANGED:
				stopMusic();
				if (currentBgMusicResId != -1) {
					playMusic(currentBgMusicResId);
				}
				break;

			case MSG_AUDIO_SETTINGS_TOGGLE:
				switchAudioSettingsState(AUDIO_SETTINGS_STATE_SFX);
				break;

			case MSG_AUDIO_DISABLE:
				switchAudioSettingsState(AUDIO_SETTINGS_STATE_AUDIO_OFF);
				break;

			default:
				break;
			}
		}
			break;

		case AUDIO_SETTINGS_STATE_SFX: {
			switch (messageId) { // message

			// Sound effects play only in this state, so in MUSIC mode notifyPlaySfx has no effect.
			case MSG_AUDIO_PLAY_SFX:
				playSfx(param);
				break;

			case MSG_AUDIO_SETTINGS_TOGGLE:
				switchAudioSettingsState(AUDIO_SETTINGS_STATE_AUDIO_OFF);
				break;

			case MSG_AUDIO_DISABLE:
				switchAudioSettingsState(AUDIO_SETTINGS_STATE_AUDIO_OFF);
				break;

			default:
				break;
			}
		}
			break;

		default:
			break;
		}
	}

	private void switchAudioSettingsState(int targetState) {
		audioSettingsStateChanged = true;
		audioSettingsNewState = targetState;
	}

	public boolean isMusicEnabled() {
		return audioSettingsState == AUDIO_SETTINGS_STATE_MUSIC;
	}

	public boolean isSfxEnabled() {
		return audioSettingsState == AUDIO_SETTINGS_STATE_SFX;
	}

	public boolean isAudioOff() {
		return audioSettingsState == AUDIO_SETTINGS_STATE_AUDIO_OFF;
	}

	public int getAudioSettingsState() {
		return audioSettingsState;
	}

	/**
	 * Stops any tracked track before starting the new one, then records its id for later stop,
	 * pause and resume calls.
	 */
	private void playMusic(int bgMusicResId) {
		stopMusic();

		AudioSystem.getInstance().playSound(bgMusicResId, 1, 0);
		musicResId = bgMusicResId;
	}

	private void stopMusic() {
		if (musicResId != -1) {
			AudioSystem.getInstance().stopSound(musicResId);

			musicResId = -1;
		}
	}

	private void pauseMusic() {
		if (musicResId != -1) {
			AudioSystem.getInstance().pauseSound(musicResId);
		}
	}

	/**
	 * Resumes only a tracked track that is not already playing.
	 */
	private void resumeMusic() {
		AudioSystem audioSystem = AudioSystem.getInstance();

		if ((musicResId != -1) && !audioSystem.isSoundPlaying(musicResId)) {
			audioSystem.resumeSound(musicResId);
		}
	}

	private void playSfx(int sfxResId) {
		AudioSystem.getInstance().playSound(sfxResId, 10, 1);
	}

	public GameLogic getGameLogic() {
		return gameLogic;
	}

	public void drawImageId(Graphics g, int resourceId, int x, int y, int anchor) {
		g.drawImage(ResourceManager.getInstance().getImage(resourceId), x, y,
				anchor);
	}

	/**
	 * An exact scale of 1 takes the unscaled draw call; any other value draws scaled.
	 */
	public void drawImageId(Graphics g, int resourceId, int x, int y,
			int anchor, float scale) {
		if (scale == 1.f) {
			g.drawImage(ResourceManager.getInstance().getImage(resourceId), x,
					y, anchor);
		} else {
			g.drawImageScaled(ResourceManager.getInstance().getImage(resourceId), x,
					y, anchor,scale);
		}
	}

	public Image getImage(int resourceId) {
		return ResourceManager.getInstance().getImage(resourceId);
	}

	public int getImageWidth(int resourceId) {
		return ResourceManager.getInstance().getImage(resourceId).getWidth();
	}

	public int getImageHeight(int resourceId) {
		return ResourceManager.getInstance().getImage(resourceId).getHeight();
	}

	public int[] getAvailableLanguages() {
		return Parameters.LANG_AVAILABLE;
	}

	/**
	 * Splits the text twice: once only to count lines so the array can be sized, then again to
	 * fill it, so both passes must get identical arguments. Starts and lengths are stored as
	 * shorts and must fit into 32767.
	 */
	public int createTextChunk(String text, BitmapFont font, int maxWidth,
			String lineBreak, int reuseTextChunkId) {
		int textChunkId;

		// Reusing an id overwrites that cache entry; a fresh id comes from the counter and is
		// never handed out again until destroyAllTextChunks.
		if (reuseTextChunkId != -1) {
			textChunkId = reuseTextChunkId;
		} else {
			textChunkId = nextTextChunkId;
			nextTextChunkId++;
		}

		Object[] textChunkCache = (Object[]) textChunks.get(textChunkId);

		if (textChunkCache == null) {
			textChunkCache = new Object[TEXT_CHUNK_CACHE_SIZE];
		}

		short[] linesInfo = null;
		int linesCount = splitText(text, font, maxWidth, lineBreak, null);

		linesInfo = new short[linesCount * TEXT_CHUNK_CACHE_LINES_PACK_SIZE];
		splitText(text, font, maxWidth, lineBreak, linesInfo);

		textChunkCache[TEXT_CHUNK_CACHE_ID_TEXT] = text;
		textChunkCache[TEXT_CHUNK_CACHE_ID_LINES] = linesInfo;
		textChunkCache[TEXT_CHUNK_CACHE_ID_FONT] = font;

		textChunks.put(textChunkId, textChunkCache);

		return textChunkId;
	}

	/**
	 * Removing a chunk does not lower nextTextChunkId, so its id is not handed out again.
	 */
	public void destroyTextChunk(int textChunkId) {
		textChunks.remove(textChunkId);
	}

	public void destroyAllTextChunks() {
		textChunks.removeAll();
		nextTextChunkId = 0;
	}

	public void drawTextChunk(Graphics g, int textChunkId, int x, int y,
			int anchor) {
		drawTextChunk(g, textChunkId, x, y, anchor, 1.f);
	}

	/**
	 * Throws when the id has no cache entry. Lines are drawn top-down with the horizontal anchor
	 * bits kept and 0x20 added, each one advanced by lineHeight * scale.
	 */
	public void drawTextChunk(Graphics g, int textChunkId, int x, int y,
			int anchor, float scale) {
		Object[] textChunkCache = (Object[]) textChunks.get(textChunkId);
		if (textChunkCache == null) {
			throw new RuntimeException(
					"Text chunk does not exist. textChunkId=" + textChunkId);
		}
		String text = (String) textChunkCache[TEXT_CHUNK_CACHE_ID_TEXT];
		short[] linesInfo = (short[]) textChunkCache[TEXT_CHUNK_CACHE_ID_LINES];
		BitmapFont font = (BitmapFont) textChunkCache[TEXT_CHUNK_CACHE_ID_FONT];

		int currentLineIdx, currentLineStartIdx, currentLineLengthIdx;

		int lineHeight = font.getFontSize();
		int linesCount = linesInfo.length / TEXT_CHUNK_CACHE_LINES_PACK_SIZE;
		// The block height used for vertical placement is unscaled: three lines of a 20 px font
		// give 60 regardless of scale.
		int height = linesCount * font.getFontSize();

		int currentX = x;
		// keep only the horizontal anchor bits
		int actualAnchor = anchor & 0x46;

		int currentY = y;
		// With bit 0x10 set the block moves up by half its height (30 px for those three lines);
		// with bit 8 set it moves up by all of it.
		if ((anchor & 0x10) != 0) {
			currentY -= height / 2;
		} else if ((anchor & 8) != 0) {
			currentY -= height;
		}

		for (currentLineIdx = 0; currentLineIdx < linesInfo.length; currentLineIdx += TEXT_CHUNK_CACHE_LINES_PACK_SIZE) {
			currentLineStartIdx = linesInfo[currentLineIdx
					+ TEXT_CHUNK_CACHE_LINES_OFFSET_START];
			currentLineLengthIdx = linesInfo[currentLineIdx
					+ TEXT_CHUNK_CACHE_LINES_OFFSET_LENGTH];

			font.paintString(g, text.substring(currentLineStartIdx,
					currentLineStartIdx + currentLineLengthIdx), currentX,
					currentY, 0x20 | actualAnchor, scale);
			// The compound assignment turns the float sum back into an int, truncating each step:
			// from 0, lines of 15 px at scale 1.5 go to 22 and then 44.
			currentY += lineHeight * scale;
		}

	}

	/**
	 * Throws when the id has no cache entry. The height is unscaled: font size times the number of
	 * lines.
	 */
	public int getTextChunkHeight(int textChunkId) {
		Object[] textChunkCache = (Object[]) textChunks.get(textChunkId);
		if (textChunkCache == null) {
			throw new RuntimeException(
					"Text chunk does not exist. textChunkId=" + textChunkId);
		}

		short[] linesInfo = (short[]) textChunkCache[TEXT_CHUNK_CACHE_ID_LINES];
		BitmapFont font = (BitmapFont) textChunkCache[TEXT_CHUNK_CACHE_ID_FONT];

		int linesCount = linesInfo.length / TEXT_CHUNK_CACHE_LINES_PACK_SIZE;
		return font.getFontSize() * linesCount;
	}

	/**
	 * With destArray null it only counts lines; otherwise it also writes (start, length) pairs. It
	 * works paragraph by paragraph between separators: a paragraph that fits becomes one line, and
	 * a longer one is broken at spaces by findNextLineSplitLength. Empty text gives 0 lines, and
	 * an empty paragraph gives an empty line.
	 */
	private int splitText(String source, BitmapFont font, int width,
			String separator, short[] destArray) {

		final char WORD_BREAK = (char) TEXT_CHUNK_WORD_BREAK_CHARACTER;

		int sourceLength = source.length();
		int separatorLength = separator.length();
		int lineCount = 0;

		boolean storeLine = (destArray != null);

		int currentStartIdx = 0;
		int currentEndIdx = 0;
		int lineStartIdx = 0;
		int lineLength = 0;
		int currentLineWidth = 0;

		int currentSeparatorIdx, lineEndIdx, subLineLength;
		while (currentStartIdx < sourceLength) {
			currentSeparatorIdx = source.indexOf(separator, currentStartIdx);
			currentEndIdx = currentSeparatorIdx + separatorLength;
			// indexOf returned -1, so the end of the text is treated as if a separator followed
			// it. For example, in "ab\ncd" the second paragraph starts at 3, the end becomes 5 + 1
			// = 6, and the line is (3, 2).
			if (currentEndIdx == (separatorLength - 1)) {
				currentEndIdx = sourceLength + separatorLength;
			}

			lineLength = currentEndIdx - separatorLength - currentStartIdx;
			currentLineWidth = font.getTextWidth(source.substring(
					currentStartIdx, currentStartIdx + lineLength));

			// A paragraph that fits is stored with its full length, including any spaces at its
			// end.
			if (currentLineWidth <= width) {
				// Line fits.
				if (storeLine) {
					destArray[lineCount
							* TEXT_CHUNK_CACHE_LINES_PACK_SIZE
							+ TEXT_CHUNK_CACHE_LINES_OFFSET_START] = (short) currentStartIdx;
					destArray[lineCount
							* TEXT_CHUNK_CACHE_LINES_PACK_SIZE
							+ TEXT_CHUNK_CACHE_LINES_OFFSET_LENGTH] = (short) lineLength;
				}
				++lineCount;
				currentStartIdx = currentEndIdx;
				continue;
			} else {
				// Line does not fit.
				// Text part should be split into lines, splitting text on
				// whitespace/word breaks.

				lineStartIdx = currentStartIdx;
				// lineEndIdx excludes the separator, so wrapped lines never reach into it.
				lineEndIdx = currentEndIdx - separatorLength;
				while (lineStartIdx < lineEndIdx) {

					lineLength = findNextLineSplitLength(source,
							lineStartIdx, lineEndIdx - lineStartIdx, font,
							width);

					if (storeLine) {
						subLineLength = lineLength;
						// A trailing space is left out of the stored length only; lineStartIdx
						// still moves past it, so the next line does not start with it.
						if (source.charAt(lineStartIdx + lineLength - 1) == WORD_BREAK) {
							--subLineLength;
						}

						destArray[lineCount
								* TEXT_CHUNK_CACHE_LINES_PACK_SIZE
								+ TEXT_CHUNK_CACHE_LINES_OFFSET_START] = (short) lineStartIdx;
						destArray[lineCount
								* TEXT_CHUNK_CACHE_LINES_PACK_SIZE
								+ TEXT_CHUNK_CACHE_LINES_OFFSET_LENGTH] = (short) subLineLength;
					}

					++lineCount;
					lineStartIdx += lineLength;
				}

				currentStartIdx = currentEndIdx;
			}

		}

		return lineCount;
	}

	/**
	 * Extends the line one word at a time, each word taking its trailing space with it, for as
	 * long as the text from the region start still fits width, and returns the length covered. For
	 * example, for "hello world" when only "hello " fits, the first word break gives 6, the next
	 * attempt at 11 is too wide, and 6 is returned.
	 */
	private int findNextLineSplitLength(String source, int regionStartIdx,
			int regionLength, BitmapFont font, int width) {

		final char WORD_BREAK = (char) TEXT_CHUNK_WORD_BREAK_CHARACTER;

		int regionEndIdx = regionStartIdx + regionLength;

		int currentEndIdx = regionStartIdx;
		int splitLength = 0;
		int nextWordBreakIdx = 0;
		String splitString = null;
		int splitWidth = 0;

		while (currentEndIdx < regionEndIdx) {
			// indexOf returns -1 when no space follows, which the + 1 turns into 0; that case, and
			// a space beyond the region, both end the word at the region end.
			nextWordBreakIdx = source.indexOf(WORD_BREAK, currentEndIdx) + 1;
			if ((nextWordBreakIdx == 0) || (nextWordBreakIdx > regionEndIdx)) {
				nextWordBreakIdx = regionEndIdx;
			}

			// measure the text from the region start up to the next word break
			splitLength = nextWordBreakIdx - regionStartIdx;

			splitString = source
					.substring(regionStartIdx, regionStartIdx + splitLength);

			splitWidth = font.getTextWidth(splitString);

			// A word that fits is taken whole, and the search continues from the next word.
			if (splitWidth <= width) {
				currentEndIdx = nextWordBreakIdx;
			} else {
				// Nothing fitted yet, meaning the first word alone is too wide, so it is measured
				// one character at a time instead.
				if (currentEndIdx == regionStartIdx) {
					// We didn't get any line split.
					// The first word alone is too wide, so it is split
					// character-by-character.

					for (int i = 1; i <= splitLength; i++) {
						// Stops at the first prefix that is too wide and keeps i - 1 characters,
						// or all i when the overflowing character is the space itself.
						splitString = source.substring(regionStartIdx,
								regionStartIdx + i);
						splitWidth = font.getTextWidth(splitString);
						if (splitWidth > width) {
							// a trailing space that alone overflows stays with its word; it is
							// not drawn
							currentEndIdx = regionStartIdx
									+ (source.charAt(regionStartIdx + i - 1) == WORD_BREAK ? i : i - 1);
							break;
						}
					}
				}
				break;
			}
		}

		// Length from the region start to the last accepted break; the caller advances its line
		// start by exactly this much.
		return currentEndIdx - regionStartIdx;
	}

	/**
	 * Returns the Context of the most recently constructed canvas, since each constructor
	 * overwrites the static field.
	 */
	public static Context getGameContext() {
		return mContext;
	}

}
