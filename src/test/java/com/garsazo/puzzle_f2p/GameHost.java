package com.garsazo.puzzle_f2p;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of running the game under Robolectric, as the platform would do it: a surface
 * whose canvas draws into a bitmap (with the surface callbacks), the orientation the manifest
 * declares, media for MediaPlayer, and the main looper kept running beside the game thread.
 * Everything else is the game's own code as Puzzle creates and joins it.
 */
public final class GameHost {

	private static final int MEDIA_LENGTH_MS = 24 * 60 * 60 * 1000;

	/** Gives every SurfaceView a holder whose canvas draws into a bitmap. */
	@Implements(SurfaceView.class)
	public static class ShadowBitmapSurfaceView extends ShadowSurfaceView {
		private final BitmapHolder holder = new BitmapHolder();

		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	/** A surface backed by a bitmap; the game thread locks it, draws a frame and posts it. */
	public static class BitmapHolder implements SurfaceHolder {
		final List<Callback> callbacks = new ArrayList<>();
		Bitmap surface;

		@Override public void addCallback(Callback callback) { callbacks.add(callback); }
		@Override public void removeCallback(Callback callback) { callbacks.remove(callback); }
		@Override public boolean isCreating() { return false; }
		@Override public void setType(int type) { }
		@Override public void setFixedSize(int width, int height) { }
		@Override public void setSizeFromLayout() { }
		@Override public void setFormat(int format) { }
		@Override public void setKeepScreenOn(boolean screenOn) { }
		@Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
		@Override public Surface getSurface() { return null; }

		@Override
		public synchronized Canvas lockCanvas() {
			return surface == null ? null : new Canvas(surface);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
		}

		@Override
		public synchronized Rect getSurfaceFrame() {
			return surface == null ? new Rect() : new Rect(0, 0, surface.getWidth(), surface.getHeight());
		}

		/** The frame the game drew last; the game thread draws a whole frame under this lock. */
		synchronized Bitmap frame() {
			return surface.copy(Bitmap.Config.ARGB_8888, false);
		}

		void create(int width, int height) {
			synchronized (this) {
				surface = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			}
			for (Callback callback : new ArrayList<>(callbacks)) {
				callback.surfaceCreated(this);
				callback.surfaceChanged(this, android.graphics.PixelFormat.RGBA_8888, width, height);
			}
		}

		void destroy() {
			for (Callback callback : new ArrayList<>(callbacks)) {
				callback.surfaceDestroyed(this);
			}
		}
	}

	public final int width;
	public final int height;
	public ActivityController<Puzzle> controller;
	public Puzzle activity;
	private BitmapHolder holder;
	private int toastsSeen;
	private boolean background;

	private GameHost(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** Sets the screen (width x height, landscape, one pixel a dp) and starts Puzzle on it. */
	public static GameHost start(int width, int height) {
		RuntimeEnvironment.setQualifiers("w" + width + "dp-h" + height + "dp-land-mdpi");
		// Media for MediaPlayer.create. Robolectric's looping playback doubles its pending events at
		// each loop, so every piece lasts a day of the game's clock and never loops in a session.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(MEDIA_LENGTH_MS, 0));
		GameHost host = new GameHost(width, height);
		host.launch();
		return host;
	}

	private void launch() {
		controller = Robolectric.buildActivity(Puzzle.class).create();
		activity = controller.get();
		try {
			activity.setRequestedOrientation(activity.getPackageManager()
					.getActivityInfo(activity.getComponentName(), 0).screenOrientation);
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		controller.start().postCreate(null).resume().visible().windowFocusChanged(true);
		shadowOf(Looper.getMainLooper()).idle();
		holder = (BitmapHolder) view().getHolder();
		holder.create(width, height);
	}

	/**
	 * Loads resources as the game's loading states do (800x480 "big/" folder, English), without
	 * starting the game.
	 */
	public static ResourceManager loadResources(int... resIds) {
		ResourceManager.currentRersolution = ResourceManager.RES_BIG;
		ResourceManager.initializeInstance(Parameters.RES_CONFIGS, Parameters.RES_NAMES);
		ResourceManager resources = ResourceManager.getInstance();
		resources.startLoading(resIds, 0);
		while (!resources.isResourceLoadingFinished()) {
			resources.tickLoading();
		}
		return resources;
	}

	public GameCanvas view() {
		return GameCanvas.getInstance();
	}

	/** Lets the game run for ms milliseconds while the main looper runs beside it. */
	public void run(long ms) {
		long end = SystemClock.uptimeMillis() + ms;
		do {
			step();
		} while (SystemClock.uptimeMillis() < end);
	}

	private void step() {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		report();
	}

	/** Runs the game until the condition holds; false when timeoutMs pass first. */
	public boolean waitFor(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			step();
		}
		return true;
	}

	/** Prints toasts and the activities the game starts, as they happen. */
	private void report() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		List<Toast> toasts = app.getShownToasts();
		if (toastsSeen < toasts.size()) {
			toastsSeen = toasts.size();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		Intent started;
		while ((started = app.getNextStartedActivity()) != null) {
			System.out.println("activity: " + started.getAction() + " " + started.getDataString());
		}
	}

	/** Presses and releases a key through the activity, as a gamepad does. */
	public void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		run(100);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		run(150);
	}

	/** True when the level waits for the player: the game runs and every block is at rest. */
	public boolean awaitsMove() {
		GameLogic logic = view().getGameLogic();
		if (view().getState() != GameCanvas.STATE_GAME || logic == null
				|| (Integer) field(logic, "currentState") != 1) {
			return false;
		}
		for (Block block : (Block[]) field(logic, "blocks")) {
			if (block != null && block.isEnabled() && (Integer) field(block, "currentState") != Block.STATE_NORMAL) {
				return false;
			}
		}
		return true;
	}

	/** Plays moves (U, D, L, R on the D-pad, A for the gamepad's A), each once the level awaits it. */
	public void play(String moves) {
		for (char move : moves.toCharArray()) {
			if (!waitFor(this::awaitsMove, 30000)) {
				throw new AssertionError("the level takes no move " + move);
			}
			key(move == 'U' ? KeyEvent.KEYCODE_DPAD_UP : move == 'D' ? KeyEvent.KEYCODE_DPAD_DOWN
					: move == 'L' ? KeyEvent.KEYCODE_DPAD_LEFT : move == 'R' ? KeyEvent.KEYCODE_DPAD_RIGHT
					: KeyEvent.KEYCODE_BUTTON_A);
		}
	}

	/** The menu's state (GameMenu.getState); GameCanvas keeps its menu private. -2 before it exists. */
	public int menuState() {
		GameMenu menu = (GameMenu) field(view(), "menu");
		return menu == null ? -2 : menu.getState();
	}

	/** A private field of the game's own objects, read as the tests need it. */
	public static Object field(Object owner, String name) {
		try {
			java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public void tap(int x, int y) {
		long down = SystemClock.uptimeMillis();
		touch(down, MotionEvent.ACTION_DOWN, x, y);
		run(100);
		touch(down, MotionEvent.ACTION_UP, x, y);
		run(150);
	}

	public void swipe(int x1, int y1, int x2, int y2) {
		long down = SystemClock.uptimeMillis();
		touch(down, MotionEvent.ACTION_DOWN, x1, y1);
		run(60);
		for (int i = 1; i <= 5; i++) {
			touch(down, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
			run(60);
		}
		touch(down, MotionEvent.ACTION_UP, x2, y2);
		run(150);
	}

	private void touch(long down, int action, int x, int y) {
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	public Bitmap frame() {
		return holder.frame();
	}

	public void shot(File file) throws IOException {
		try (FileOutputStream out = new FileOutputStream(file)) {
			frame().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	public SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(GameCanvas.PREFS_NAME, 0);
	}

	/** The saved preferences, sorted by key. */
	public Map<String, ?> savedPrefs() {
		return new TreeMap<>(prefs().getAll());
	}

	/** The app goes to the background: paused, stopped, its surface destroyed. */
	public void background() {
		controller.pause();
		holder.destroy();
		controller.stop();
		background = true;
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The app comes back: restarted, its surface created again, resumed. */
	public void foreground() {
		controller.restart();
		holder.create(width, height);
		controller.resume().windowFocusChanged(true);
		background = false;
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Ends the activity (surface destroyed, game thread joined). */
	public void finish() {
		if (background) {
			controller.destroy();
		} else {
			controller.pause();
			holder.destroy();
			controller.stop().destroy();
		}
		background = false;
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Ends the activity and starts it again on the same saved data. */
	public void restart() {
		finish();
		launch();
	}

	/** Starts another activity of the manifest and returns the address its WebView loads. */
	public String open(String className) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(className).asSubclass(Activity.class);
		Activity other = Robolectric.buildActivity(type).setup().get();
		WebView web = findWebView(other.getWindow().getDecorView());
		return web == null ? null : shadowOf(web).getLastLoadedUrl();
	}

	static WebView findWebView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				WebView found = findWebView(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
