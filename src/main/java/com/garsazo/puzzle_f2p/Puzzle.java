/*
 * Hosts the game inside a full-screen activity: onCreate measures the display, builds the
 * GameCanvas view inside a RelativeLayout, creates the banner and full-screen ad views, and loads
 * saved settings before the game reads its own parameters. Ad placement is driven by adsHandler,
 * which switches on the message's what code and on network state. When offline it shows a house ad
 * loaded from assets. Key events are remapped from gamepad codes before reaching the game view.
 * Much state is static and shared through the instance field, so the static helpers that touch
 * instance or the ad views depend on onCreate having run and quitApp not yet having cleared it.
 */
package com.garsazo.puzzle_f2p;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garsazo.puzzle2.gamestick.premium.R;
import com.garsazo.twitter.TwitterClient;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;
import com.flurry.android.FlurryAgent;
import com.inneractive.api.ads.InneractiveAdComponent;
import com.inneractive.api.ads.InneractiveAdEventsListener;
import com.inneractive.api.ads.InneractiveAdView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the listener for both the Facebook authorize dialog and the ad views, so
 * their callbacks arrive in the overriding methods further down.
 */
public class Puzzle extends Activity implements Facebook.DialogListener, InneractiveAdEventsListener {

	public static final int SUCCESS = 0;
	public static final int FAILURE = 1;

	public static final int DEBUG_TIME = 5000;

	public static final boolean DEBUG = true;

	private static final String LOG_TAG = "PanicFlight";

	/**
	 * Preference key read in onCreate from the GameCanvas.PREFS_NAME file, defaulting to true when
	 * absent.
	 */
	public static final String PREFS_ADS = "hasAds";

	public static final String TAG_ACH = "Achievements";
	public static final String TAG_CH = "Challenges";
	public static final String TAG_FB = "Facebook";
	public static final String TAG_PAYMENT = "Payment";

	public static final String LEADERBOARD_SCORE = "scoreLeaderboard";

	/**
	 * Shared by postOnFacebook and doPost, so the session obtained by authorize is the one used
	 * for the later feed request.
	 */
	public static Facebook facebookClient = new Facebook("YOUR_FACEBOOK_APP_ID");

	public static final String KEY_RUNNING = "KEY_RUNNING";

	/**
	 * Reference resolution that scaleWidth and scaleHeight are computed against in onCreate.
	 */
	public static final int BEST_SCREEN_WIDTH = 320;
	public static final int BEST_SCREEN_HEIGHT = 240;
	/**
	 * Filled in onCreate from the default display; the half values use a right shift, so an odd
	 * width such as 801 gives 400.
	 */
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	public static int HALF_SCREEN_WIDTH;
	public static int HALF_SCREEN_HEIGHT;
	
	public Handler handler;
	public Handler handlerTwitter;
	Handler mBillingHandler;

	public static String messageForPost;

	public static boolean postOnFacebook = false;
	public static boolean alreadyPostOnFacebook = false;
	
	public static boolean postOnTwitter = false;
	public static TwitterClient twitterClient;

	/**
	 * Starts true and is overwritten from preferences in onCreate; while false, every adsHandler
	 * message only removes whatever ad views are attached.
	 */
	public static boolean hasAds = true;
	public static float scale;

	public static boolean firstStart = true;

	public static final int BRONZ_BLOCK = 1;
	public static final int SILVER_BLOCK = 3;
	public static final int GOLD_BLOCK = 5;

	// Banners control
	public static final int SHOW_ADD = 0;
	/**
	 * Message codes matched against Message.what in adsHandler; AMA_ADD is acted on only when
	 * there is no network connection, and the other codes only when there is one.
	 */
	public static final int HIDE_ADD = 1;
	public static final int ADD_TO_RIGHT = 2;
	public static final int FULL_ADD = 3;
	public static final int AMA_ADD = 4;
	/**
	 * Banner height in pixels used for the middle resolution class; small and large screens use 28
	 * and 45 instead.
	 */
	public static final int BANNER_HEIGHT = 80;

	/**
	 * Ratios of the real screen to 320x240, applied to the house ad image so it grows with the
	 * screen.
	 */
	private float scaleWidth;
	private float scaleHeight;
	
	private RelativeLayout mainContainer;
	private GameCanvas mGameView;
	/**
	 * Set from getAssets in onCreate and used by adsHandler to open the house ad's text and image
	 * assets.
	 */
	private static AssetManager am;
	/**
	 * Set at the start of onCreate and cleared by quitApp; the skip countdown and
	 * checkInternetConnection dereference it.
	 */
	public static Puzzle instance;
	private static boolean fullVersion = false;

	/**
	 * Countdown length in one-second ticks before the skip button is enabled; skipStep is reset to
	 * it each time a full-screen or house ad starts counting.
	 */
	private static final int SKIP_TIME = 6;
	private static int skipStep = SKIP_TIME;
	private static boolean skipTimerEnabled = true;
	private static Timer skipTimer = null;

	private Button skipAd;
	private Button goAd;
	
	private RelativeLayout amaLayout;
	private InneractiveAdView adsBannerView;
	private static InneractiveAdView adsFullScreenView;

	private RelativeLayout.LayoutParams param;
	private RelativeLayout.LayoutParams paramSkip;
	private RelativeLayout.LayoutParams paramGo;

	public static int levelScore = 0;
	/**
	 * Application context used to build the house ad views and to show doPost's toasts.
	 */
	public static Context myContext;

	public static final int PAYMENT_MAP1_ID = 0;
	public static final int PAYMENT_MAP2_ID = 1;
	public static final int PAYMENT_MAP3_ID = 2;
	public static final int PAYMENT_MAP4_ID = 3;
	public static final int PAYMENT_MAP5_ID = 4;

	/**
	 * Indexed by the PAYMENT_MAP_*_ID constants, so the first map has value 0 and the other four
	 * 750.
	 */
	public static int[] PAYMENT_MAP_VALUE = {0, 750, 750, 750, 750};

	// level simple achievement
	public static final int ACH_COMPLETE_LEVEL_1 = 0;
	public static final int ACH_COMPLETE_LEVEL_5 = 1;

	// golden medals
	public static final int ACH_COMPLETE_GOLD_1 = 2;

	// complete map
	public static final int ACH_COMPLETE_MAP_1 = 3;
	public static final int ACH_COMPLETE_MAP_2 = 4;
	public static final int ACH_COMPLETE_MAP_3 = 5;
	public static final int ACH_COMPLETE_MAP_4 = 6;
	public static final int ACH_COMPLETE_MAP_5 = 7;

	// complete golden map
	public static final int ACH_COMPLETE_MAP_1_GOLD = 8;
	public static final int ACH_COMPLETE_MAP_2_GOLD = 9;
	public static final int ACH_COMPLETE_MAP_3_GOLD = 10;
	public static final int ACH_COMPLETE_MAP_4_GOLD = 11;
	/**
	 * Despite sitting with the gold-map group, this index is 20 because ACHIEVEMENT_TITLE lists
	 * the fifth gold map last.
	 */
	public static final int ACH_COMPLETE_MAP_5_GOLD = 20;

	public static final int ACH_COMPLETE_GAME_GOLD = 12;
	public static final int ACH_COMPLETE_GAME = 19;

	// completed rows
	public static final int ACH_COMPLETE_ROW_3 = 13;
	public static final int ACH_COMPLETE_ROW_5 = 14;
	public static final int ACH_COMPLETE_ROW_10 = 15;

	// special
	public static final int ACH_COMPLETE_PERFECT_SECTION = 16;

	public static final int ACH_COMPLETE_CHALLENGE_FRIENDS = 17;
	public static final int ACH_COMPLETE_CHALLENGE_WIN = 18;

	/**
	 * Indexed by the ACH_* ids: each id's position matches its text id, for example
	 * ACH_COMPLETE_GAME (19) picks TEXT_ID_ACHIEVEMENT_COMPLETE_GAME and ACH_COMPLETE_MAP_5_GOLD
	 * (20) picks the last entry.
	 */
	public static int[] ACHIEVEMENT_TITLE = {
		Parameters.TEXT_ID_ACHIEVEMENT_LEVEL_1, Parameters.TEXT_ID_ACHIEVEMENT_LEVEL_5,
		Parameters.TEXT_ID_ACHIEVEMENT_GOLD_1, Parameters.TEXT_ID_ACHIEVEMENT_MAP_1,
		Parameters.TEXT_ID_ACHIEVEMENT_MAP_2, Parameters.TEXT_ID_ACHIEVEMENT_MAP_3,
		Parameters.TEXT_ID_ACHIEVEMENT_MAP_4, Parameters.TEXT_ID_ACHIEVEMENT_MAP_5,
		Parameters.TEXT_ID_ACHIEVEMENT_MAP_1_GOLD, Parameters.TEXT_ID_ACHIEVEMENT_MAP_2_GOLD,
		Parameters.TEXT_ID_ACHIEVEMENT_MAP_3_GOLD, Parameters.TEXT_ID_ACHIEVEMENT_MAP_4_GOLD,
		Parameters.TEXT_ID_ACHIEVEMENT_GAME_GOLD, Parameters.TEXT_ID_ACHIEVEMENT_ROW_3,
		Parameters.TEXT_ID_ACHIEVEMENT_ROW_5, Parameters.TEXT_ID_ACHIEVEMENT_ROW_10,
		Parameters.TEXT_ID_ACHIEVEMENT_PERFECT_SECTION, Parameters.TEXT_ID_ACHIEVEMENT_CHALLENGE_FRIEND,
		Parameters.TEXT_ID_ACHIEVEMENT_CHALLENGE_WIN, Parameters.TEXT_ID_ACHIEVEMENT_COMPLETE_GAME,
		Parameters.TEXT_ID_ACHIEVEMENT_MAP_5_GOLD};

	public static int[] PAYMENT_MAP_NAME = {Parameters.TEXT_ID_MAP_1, Parameters.TEXT_ID_MAP_2, Parameters.TEXT_ID_MAP_3, Parameters.TEXT_ID_MAP_4, Parameters.TEXT_ID_MAP_5};

	/**
	 * Parallel to PAYMENT_MAP_NAME and PAYMENT_MAP_VALUE; the first two maps are marked not
	 * purchasable.
	 */
	public static boolean[] PAYMENT_MAP_PURCHASABLE = {false, false, true, true, true};

	/**
	 * Indexed as [pack][level]; both tables are zeroed in onCreate before saved parameters are
	 * read.
	 */
	public static int[][] levelsScore = new int[Config.LEVEL_PACKS_NO][Config.LEVELS_PER_PACK_NO];
	public static int[][] levelsPerfectScore = new int[Config.LEVEL_PACKS_NO][Config.LEVELS_PER_PACK_NO];

	public static int m_nUnlockedMap;

	public List<ChallengePayload> m_ChallengeList;

	/**
	 * A map counts as unlocked once the completed-level total reaches its id times the pack size.
	 * With 10 levels per pack, map 2 needs 20 completed levels, and map 0 passes for any
	 * non-negative count. Needs GameCanvas.getInstance to be non-null.
	 */
	public static boolean isMapUnlocked(int nMapID) {
		int nCompletedLevels = GameCanvas.getInstance().getNumberOfCompletedLevels();
		return (nCompletedLevels >= nMapID * Config.LEVELS_PER_PACK_NO);
	}

	/**
	 * Records nMapID only when the map is still locked but no more than one pack of levels short.
	 * With 10 per pack, map 3 needs 30: at 22 completed the gap is 8, so it is recorded, while at
	 * 15 completed the gap is 15 and nothing changes. The switch has only a default branch, so any
	 * qualifying id is stored.
	 */
	public void mapUnlock(int nMapID) {
		if (!isMapUnlocked(nMapID)) {
			if ((nMapID * Config.LEVELS_PER_PACK_NO) - GameCanvas.getInstance().getNumberOfCompletedLevels() <= Config.LEVELS_PER_PACK_NO) {
				switch (nMapID - 1) {
				default:
					m_nUnlockedMap = nMapID;
				}
			}
		}
	}

	/**
	 * Maps the game's language constant to an ISO code, with unknown values falling back to "en".
	 * It sets both the JVM default locale and the base context's resource configuration, so later
	 * resource lookups resolve for that language.
	 */
	public void changeLang(int nGameLang) {
		String strLang = "en";
		switch (nGameLang) {
		case Parameters.LANG_DE:
			strLang = "de";
			break;
		case Parameters.LANG_ES:
			strLang = "es";
			break;
		case Parameters.LANG_FR:
			strLang = "fr";
			break;
		case Parameters.LANG_IT:
			strLang = "it";
			break;
		default:
			break;
		}
		Locale locale = new Locale(strLang);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, null);
	}

	/**
	 * Created as a field of the activity, so it is bound to the main thread's looper and its view
	 * changes run on the UI thread. Each branch looks up the ad views by the tags set in onCreate
	 * and adds a view only when the tag is not found. Adding a view that already has a parent
	 * throws IllegalStateException.
	 */
	private Handler adsHandler = new Handler() {
		@Override
		public void handleMessage(Message aMessage) {
			if (hasAds) {
				if (checkInternetConnection()) {
					switch (aMessage.what) {
					// The full-screen ad and its skip button are taken down first, so a banner
					// never overlaps them.
					case SHOW_ADD:
						if (mainContainer.findViewWithTag("adFullView") != null) {
							mainContainer.removeView(adsFullScreenView);
							adsFullScreenView.setVisibility(View.INVISIBLE);
							mainContainer.removeView(skipAd);
							skipAd.setVisibility(View.INVISIBLE);
						}
						if (mainContainer.findViewWithTag("adView") == null) {
							// Passing 0 clears the ALIGN_PARENT_RIGHT rule; the banner is placed
							// by left margin instead. On an 800x480 medium screen it starts at
							// x=400 and is 400 wide and 80 high, and on large screens it is 320
							// wide and 45 high.
							param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
							param.leftMargin = HALF_SCREEN_WIDTH;
							if (ResourceManager.currentRersolution == ResourceManager.RES_LARGE) {
								param.width = 320;
							} else {
								param.width = HALF_SCREEN_WIDTH;
							}
							if (ResourceManager.currentRersolution == ResourceManager.RES_SMALL) {
								param.height = 28;
							} else if (ResourceManager.currentRersolution == ResourceManager.RES_LARGE) {
								param.height = 45;
							} else {
								param.height = BANNER_HEIGHT;
							}
							adsBannerView.setLayoutParams(param);
							adsBannerView.setBackgroundColor(Color.TRANSPARENT);
							mainContainer.addView(adsBannerView);
							adsBannerView.setVisibility(View.VISIBLE);
						}
						break;
					case HIDE_ADD:
						if (mainContainer.findViewWithTag("adView") != null) {
							mainContainer.removeView(adsBannerView);
							adsBannerView.setVisibility(View.INVISIBLE);
							adsBannerView.setBackgroundColor(Color.TRANSPARENT);
						}
						if (mainContainer.findViewWithTag("adFullView") != null) {
							mainContainer.removeView(adsFullScreenView);
							adsFullScreenView.setVisibility(View.INVISIBLE);
							mainContainer.removeView(skipAd);
							skipAd.setVisibility(View.INVISIBLE);
						}
						break;
					// Lays the banner out exactly as SHOW_ADD does.
					case ADD_TO_RIGHT:
						if (mainContainer.findViewWithTag("adFullView") != null) {
							mainContainer.removeView(adsFullScreenView);
							adsFullScreenView.setVisibility(View.INVISIBLE);
							mainContainer.removeView(skipAd);
							skipAd.setVisibility(View.INVISIBLE);
						}
						if (mainContainer.findViewWithTag("adView") == null) {
							param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
							param.leftMargin = HALF_SCREEN_WIDTH;
							if (ResourceManager.currentRersolution == ResourceManager.RES_LARGE) {
								param.width = 320;
							} else {
								param.width = HALF_SCREEN_WIDTH;
							}
							if (ResourceManager.currentRersolution == ResourceManager.RES_SMALL) {
								param.height = 28;
							} else if (ResourceManager.currentRersolution == ResourceManager.RES_LARGE) {
								param.height = 45;
							} else {
								param.height = BANNER_HEIGHT;
							}

							adsBannerView.setLayoutParams(param);
							adsBannerView.setBackgroundColor(Color.TRANSPARENT);
							mainContainer.addView(adsBannerView);
							adsBannerView.setVisibility(View.VISIBLE);
						}
						break;
					// Removes the banner before showing the full-screen ad, then puts the skip
					// button 10 px from the left and 90 px above the bottom, for example at y=390
					// on a 480-high screen.
					case FULL_ADD:
						if (mainContainer.findViewWithTag("adView") != null) {
							mainContainer.removeView(adsBannerView);
							adsBannerView.setVisibility(View.INVISIBLE);
							adsBannerView.setBackgroundColor(Color.TRANSPARENT);
						}
						if (mainContainer.findViewWithTag("adFullView") == null) {
							mainContainer.addView(adsFullScreenView);
							adsFullScreenView.setVisibility(View.VISIBLE);

							paramSkip = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
							paramSkip.leftMargin = 10;
							paramSkip.topMargin = SCREEN_HEIGHT - 90;

							skipAd.setLayoutParams(paramSkip);
							mainContainer.addView(skipAd);
							skipAd.setVisibility(View.VISIBLE);
							// the skip button stays disabled while counting down
							if (skipTimerEnabled) {
								skipStep = SKIP_TIME;
								skipAd.setEnabled(false);

								skipTimer = new Timer();
								skipTimer.schedule(new TimerTask() {
									@Override
									public void run() {
										skipStep--;
										if (skipStep == 0) {
											skipTimer.cancel();
											skipTimer = null;
										}
										instance.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												if (skipStep > 0) {
													skipAd.setText("SKIP " + skipStep);
												} else {
													skipAd.setText("SKIP");
													skipAd.setEnabled(true);
												}
											}
										});
									}
								}, 0, 1000);
							}
						}
						break;
					}
				} else {
					// House ad path: the first line of the amaads.txt asset is appended to the
					// store URL that a tap on the image opens.
					if (aMessage.what == AMA_ADD) {
						System.out.println("HOUSE ADS");
						amaLayout.setLayoutParams(new ViewGroup.LayoutParams(SCREEN_WIDTH, SCREEN_HEIGHT));
						amaLayout.setBackgroundColor(Color.WHITE);
						ImageView amaGame = new ImageView(myContext);
						BufferedReader br;
						String line = null;
						try {
							br = new BufferedReader(new InputStreamReader(am.open("amaads.txt")));
							line = br.readLine();
							br.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						final String url = "https://market.android.com/details?id=" + line;

						paramSkip = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						paramSkip.leftMargin = 10;
						paramSkip.topMargin = SCREEN_HEIGHT - 90;

						paramGo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						paramGo.addRule(RelativeLayout.CENTER_VERTICAL);
						paramGo.addRule(RelativeLayout.CENTER_IN_PARENT);
						
						try {
							// Scales the bundled image by the screen ratios: a 160x120 image on an
							// 800x480 screen becomes 400x240. Any failure is only logged, leaving
							// the ImageView without a bitmap.
							BufferedInputStream buf = new BufferedInputStream(am.open("ads.png"));
							Bitmap bMap = BitmapFactory.decodeStream(buf);
							buf.close();

							Matrix matrix = new Matrix();
							matrix.postScale(scaleWidth, scaleHeight);
							Bitmap mutableBitmap = Bitmap.createBitmap(bMap, 0, 0, bMap.getWidth(), bMap.getHeight(), matrix, true);

							amaGame.setImageBitmap(mutableBitmap);
						} catch (Exception e) {
							e.printStackTrace();
						}
						skipAd.setLayoutParams(paramSkip);
						goAd.setLayoutParams(paramGo);
						
						RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						imageLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
						imageLayout.addRule(RelativeLayout.ALIGN_TOP);
						amaGame.setLayoutParams(imageLayout);
						
						// The skip button is added to amaLayout, not to mainContainer. It can be
						// added again next time because the tap and skip listeners call
						// amaLayout.removeAllViews, which detaches it.
						amaLayout.addView(skipAd);
						amaLayout.addView(amaGame);
						mainContainer.addView(amaLayout);

						mainContainer.setVisibility(View.VISIBLE);
						skipAd.setVisibility(View.VISIBLE);
						goAd.setVisibility(View.VISIBLE);
						// Runs the same five-second skip countdown as the full-screen ad.
						if (skipTimerEnabled) {
							skipStep = SKIP_TIME;
							skipAd.setEnabled(false);

							skipTimer = new Timer();
							skipTimer.schedule(new TimerTask() {
								@Override
								public void run() {
									skipStep--;
									if (skipStep == 0) {
										skipTimer.cancel();
										skipTimer = null;
									}
									instance.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (skipStep > 0) {
												skipAd.setText("SKIP " + skipStep);
											} else {
												skipAd.setText("SKIP");
												skipAd.setEnabled(true);
											}
										}
									});
								}
							}, 0, 1000);
						}

						// A tap on the image tears down the house ad like the skip button does,
						// then opens the store page through openBrowser.
						amaGame.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mainContainer.removeView(adsFullScreenView);
								mainContainer.removeView(skipAd);
								mainContainer.removeView(amaLayout);
								amaLayout.removeAllViews();
								adsFullScreenView.setVisibility(View.INVISIBLE);
								skipAd.setVisibility(View.INVISIBLE);

								if (url != null) {
									openBrowser(url);
								} else {
									openBrowser("https://market.android.com/developer?pub=ExampleStudio");
								}
							}
						});

					} else {
						// Offline with any code other than AMA_ADD, both ad views and the skip
						// button are removed without first checking their tags.
						mainContainer.removeView(adsBannerView);
						adsBannerView.setVisibility(View.INVISIBLE);
						adsBannerView.setBackgroundColor(Color.TRANSPARENT);
						mainContainer.removeView(adsFullScreenView);
						adsFullScreenView.setVisibility(View.INVISIBLE);
						mainContainer.removeView(skipAd);
					}
				}
			} else {
				if (mainContainer.findViewWithTag("adView") != null) {
					mainContainer.removeView(adsBannerView);
					adsBannerView.setVisibility(View.INVISIBLE);
					adsBannerView.setBackgroundColor(Color.TRANSPARENT);
				}
				if (mainContainer.findViewWithTag("adFullView") != null) {
					mainContainer.removeView(adsFullScreenView);
					adsFullScreenView.setVisibility(View.INVISIBLE);
					mainContainer.removeView(skipAd);
					skipAd.setVisibility(View.INVISIBLE);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before anything else so that static helpers and the ad callbacks can reach the
		// activity as soon as creation begins.
		instance = this;
		System.out.println("onCreate");
		super.onCreate(savedInstanceState);
		myContext = getApplicationContext();

		Display display = getWindowManager().getDefaultDisplay();
		SCREEN_WIDTH = display.getWidth();
		SCREEN_HEIGHT = display.getHeight();
		HALF_SCREEN_WIDTH = SCREEN_WIDTH >> 1;
		HALF_SCREEN_HEIGHT = SCREEN_HEIGHT >> 1;
		
		// For an 800x480 display these ratios are 2.5 and 2.0.
		scaleWidth  = ((float) SCREEN_WIDTH / (float) BEST_SCREEN_WIDTH);
		scaleHeight = ((float) SCREEN_HEIGHT / (float) BEST_SCREEN_HEIGHT);

		handler = new Handler();
		
		// flurry
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

		// Window features must be requested before setContentView, which comes later in this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		twitterClient = new TwitterClient(instance);
		am = getAssets();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mGameView = new GameCanvas(this, null);
		mGameView.setParent(this);
		mGameView.setDefaultScreenOrientation();

		// init levels score
		for (int i = 0; i < Config.LEVEL_PACKS_NO; i++) {
			for (int j = 0; j < Config.LEVELS_PER_PACK_NO; j++) {
				levelsScore[i][j] = 0;
				levelsPerfectScore[i][j] = 0;
			}
		}

		setContentView(R.layout.main);
		mainContainer = (RelativeLayout) findViewById(R.id.main_container);
		mainContainer.addView(mGameView);
		// Starts as fill-parent; the banner branches of adsHandler then overwrite its width,
		// height and left margin in place.
		param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		
		adsBannerView = InneractiveAdComponent.getAdView(this, "YOUR_INNERACTIVE_APP_ID", (byte) 0, 120);
		adsBannerView.setListener(this);
		adsBannerView.setVisibility(View.INVISIBLE);
		adsBannerView.setBackgroundColor(Color.TRANSPARENT);
		// The tags "adView" and "adFullView" are what adsHandler searches for to tell whether each
		// ad is currently attached.
		adsBannerView.setTag("adView");
		
		adsFullScreenView = InneractiveAdComponent.getAdView(this, "YOUR_INNERACTIVE_APP_ID", (byte) 2, 120);
		adsFullScreenView.setListener(this);
		adsFullScreenView.setVisibility(View.INVISIBLE);
		adsFullScreenView.setTag("adFullView");

		// Both buttons are inflated without a parent so that adsHandler can attach them to
		// whichever container the current ad uses.
		skipAd = (Button) LayoutInflater.from(this).inflate(R.layout.button_skip, null);
		skipAd.setText("SKIP");
		
		goAd = (Button) LayoutInflater.from(this).inflate(R.layout.button_skip, null);
		goAd.setText("GO");

		amaLayout = new RelativeLayout(myContext);

		// Dismisses whichever ad is up by removing the full-screen view, the skip button and the
		// house-ad layout. Emptying amaLayout frees the skip button for re-use on the next ad.
		skipAd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mainContainer.removeView(adsFullScreenView);
				mainContainer.removeView(skipAd);
				mainContainer.removeView(amaLayout);
				amaLayout.removeAllViews();
				adsFullScreenView.setVisibility(View.INVISIBLE);
				skipAd.setVisibility(View.INVISIBLE);
			}
		});

		initPapayaAchievementSystem();
		initPapayaChallengeSystem();	
			
		// The first-start flag is read and then written back as false unconditionally, so the
		// stored value is false from the first launch on; hasAds is read from the same file.
		SharedPreferences settings = getSharedPreferences(GameCanvas.PREFS_NAME, 0);
		firstStart = settings.getBoolean(GameCanvas.PREFS_FIRST_START, true);
		
		hasAds = settings.getBoolean(PREFS_ADS, true);
		
		firstStart = false;
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(GameCanvas.PREFS_FIRST_START, firstStart);
		editor.commit();

		// Runs last, after the score tables are zeroed, so saved game parameters are loaded on top
		// of the cleared state.
		GameCanvas.getInstance().readGameParams();
	}

	/**
	 * Saves game parameters before dropping the instance and unloading resources; after this,
	 * getInstance returns null and checkInternetConnection can no longer be called.
	 */
	public void quitApp() {
		GameCanvas.getInstance().saveGameParams();
		instance = null;
		ResourceManager.getInstance().unloadAllResources();
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Re-applies the full-screen flag on every pause and resume.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		System.out.println("pause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		System.out.println("resume");
		// Notifies the game view and restarts its loop before telling the game to resume.
		mGameView.showNotify();
        mGameView.setRunning(true);
		GameCanvas.getInstance().resumeApp();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		System.out.println("focus changed");
		if (hasFocus) {
			mGameView.showNotify();
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			super.onWindowFocusChanged(hasFocus);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean res = true;
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
		} else {

			// map gamepad buttons to the game's keys
			if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
				keyCode = KeyEvent.KEYCODE_DPAD_CENTER;
			} else if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
				keyCode = KeyEvent.KEYCODE_BACK;
			}

			if (keyCode == KeyEvent.KEYCODE_BUTTON_START) {
				keyCode = KeyEvent.KEYCODE_APOSTROPHE;

				if (GameCanvas.getInstance() != null) {
					if (GameCanvas.getInstance().getState() == GameCanvas.STATE_GAME) {
						keyCode = KeyEvent.KEYCODE_BACK;
					} else if (GameCanvas.getInstance().getState() == GameCanvas.STATE_INGAME_MENU) {
						keyCode = KeyEvent.KEYCODE_BACK;
					}
				}
			}
			Log.d("keyevent", "keycode is= " + keyCode);
			mGameView.handleKeyEvent(keyCode, msg);

			if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

			} else {
				res = super.onKeyDown(keyCode, msg);
			}

		}
		return res;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean res = true;
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

		} else {
			if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
				keyCode = KeyEvent.KEYCODE_DPAD_CENTER;
			} else if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
				keyCode = KeyEvent.KEYCODE_BACK;
			}

			if (keyCode == KeyEvent.KEYCODE_BUTTON_START) {
				keyCode = KeyEvent.KEYCODE_APOSTROPHE;

				if (GameCanvas.getInstance() != null) {
					if (GameCanvas.getInstance().getState() == GameCanvas.STATE_GAME) {
						keyCode = KeyEvent.KEYCODE_BACK;
					} else if (GameCanvas.getInstance().getState() == GameCanvas.STATE_INGAME_MENU) {
						keyCode = KeyEvent.KEYCODE_BACK;
					}
				}
			}

			mGameView.handleKeyEvent(keyCode, event);
			if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

			} else {
				res = super.onKeyUp(keyCode, event);
			}
		}
		return res;

	}

	/**
	 * Starts an ACTION_VIEW intent for the URL; startActivity throws ActivityNotFoundException if
	 * no installed app handles it.
	 */
	public void openBrowser(String url) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

	@Override
	protected void onStop() {
		super.onStop();

		System.out.println("onStop");
		System.gc();
		
		// Ends the analytics session that onCreate started.
		FlurryAgent.onEndSession(this);
	}

	/**
	 * Returns the full-screen ad view's visibility constant, not a boolean, so callers compare it
	 * with View.VISIBLE. It reads a field assigned in onCreate.
	 */
	public static int isFullAdsActive() 
	{
		return adsFullScreenView.getVisibility();
	}

	// Ads
	public static void showAdd(int message) 
	{
	}

	@Override
	public void onClickAd(InneractiveAdView arg0) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Hides both ad views whichever one failed; they stay attached to the layout, so adsHandler's
	 * tag checks still find them.
	 */
	@Override
	public void onFailedToReceiveAd(InneractiveAdView arg0) {
		adsBannerView.setVisibility(View.INVISIBLE);
		adsFullScreenView.setVisibility(View.INVISIBLE);

	}

	@Override
	public void onReceiveAd(InneractiveAdView arg0) {
	}

	private void addBanner() {
	}

	static void showBanner(boolean show) {
	}

	/**
	 * Returns false regardless of any banner state.
	 */
	static boolean isBannerActive() {
		return false;
	}

	static void setBannerActive(boolean active) {
	}

	// achievements and leaderboards
	public static void unlockAchievement(int achId) 
	{
	}

	public static void unlockAchievement(int levelAll, int bron, int golden)
	{
	}

	public void initPapayaAchievementSystem() 
	{
	}

	static void showLeaderboard(String level) 
	{
	}
	
	public static void updateScoreInLeaderboard(int score, String level) 
	{
	}
	
	public static void setScoreInLeaderboard(int score, String level) 
	{
	}

	/**
	 * Returns 0 for every call.
	 */
	public static int getUID() 
	{
		return 0;
	}

	/**
	 * Returns false whatever the network state; checkInternetConnection is the method that
	 * actually queries connectivity.
	 */
	public static boolean isConnected() 
	{
		return false;
	}

	// challenges
	public static class ChallengePayload 
	{

		/**
		 * Value that marks an attribute as unset; every slot starts with it.
		 */
		public static final int CP_VALUE_NONE 	= -1;

		public static final int CP_RECORD_ID 			= 0;
		public static final int CP_RECORD_CH_ID 		= 1;
		public static final int CP_RECORD_LEVEL 		= 2;
		public static final int CP_RECORD_SCORE 		= 3;
		public static final int CP_RECORD_ATTR_BASE 	= CP_RECORD_ID;
		/**
		 * Evaluates to 3 - 0 + 1 = 4 attributes: id, challenge id, level and score, in that order.
		 */
		public static final int CP_RECORD_ATTR_CNT 		= CP_RECORD_SCORE - CP_RECORD_ATTR_BASE + 1;
		/**
		 * Parallel to the CP_RECORD_* indices and used only to label fields in toString.
		 */
		private final String[] CP_RECORD_ATTR_NAME = {"id", "challenge id","level", "score"};

		public int[] m_attrs;

		public ChallengePayload() 
		{
			m_attrs = new int[CP_RECORD_ATTR_CNT];
			for (int attrIdx = 0; attrIdx < CP_RECORD_ATTR_CNT; attrIdx++) 
			{
				m_attrs[attrIdx] = CP_VALUE_NONE;
			}
		}

		/**
		 * Writes the four attributes as big-endian ints in index order, the ByteBuffer default,
		 * giving 16 bytes.
		 */
		public byte[] serialize()
		{
			ByteBuffer bb = ByteBuffer.allocate(size());
			for (int attrIdx = 0; attrIdx < CP_RECORD_ATTR_CNT; attrIdx++)
			{
				bb.putInt(m_attrs[attrIdx]);
			}
			return bb.array();
		}

		/**
		 * Reads four ints in the same order serialize writes them; input shorter than 16 bytes
		 * throws BufferUnderflowException, and bytes past the 16th are ignored.
		 */
		public void deserialize(byte[] bytes) 
		{
			ByteBuffer bb = ByteBuffer.wrap(bytes);
			for (int attrIdx = 0; attrIdx < CP_RECORD_ATTR_CNT; attrIdx++)
			{
				m_attrs[attrIdx] = bb.getInt();
			}
		}

		/**
		 * An index outside 0 to 3 is ignored without any error.
		 */
		public void setAttribute(int attrIdx, int value) 
		{
			if ((attrIdx >= CP_RECORD_ATTR_BASE) && (attrIdx < CP_RECORD_ATTR_CNT))
			{
				m_attrs[attrIdx] = value;
			}
		}

		public int getAttribute(int attrIdx) 
		{
			if ((attrIdx >= CP_RECORD_ATTR_BASE) && (attrIdx < CP_RECORD_ATTR_CNT)) 
			{
				return m_attrs[attrIdx];
			}
			// A bad index gives CP_VALUE_NONE too, so callers cannot tell it from an unset field.
			return CP_VALUE_NONE;
		}

		/**
		 * A fresh payload prints as {id:-1, challenge id:-1, level:-1, score:-1}.
		 */
		@Override
		public String toString() 
		{
			String ret = "{";
			for (int attrIdx = 0; attrIdx < CP_RECORD_ATTR_CNT; attrIdx++) 
			{
				ret += CP_RECORD_ATTR_NAME[attrIdx] + ":" + m_attrs[attrIdx];
				if (attrIdx < CP_RECORD_ATTR_CNT - 1) 
				{
					ret += ", ";
				} 
				else 
				{
					ret += "}";
				}
			}
			return ret;
		}
		

		/**
		 * 4 attributes times 32 bits divided by 8 bits per byte gives 16, the buffer size
		 * serialize allocates.
		 */
		public static int size() 
		{
			return CP_RECORD_ATTR_CNT * Integer.SIZE / Byte.SIZE;
		}

	}

	public static void sendChallenge(int level, int score) 
	{
	}
	
	public static void setChallengeStatus(int level, int score) 
	{
	}

	public void initPapayaChallengeSystem() 
	{
	}
	

	// Facebook dialog callbacks
	@Override
	public void onCancel() {
	}

	/**
	 * The authorize result from postOnFacebook arrives here. The post is made only when the result
	 * bundle has no "post_id" key and a post is still pending.
	 */
	@Override
	public void onComplete(Bundle values) 
	{
		if (!values.containsKey("post_id")) 
		{
			if (postOnFacebook) 
			{
				doPost();
			}
		}
	}

	@Override
	public void onFacebookError(FacebookError e) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Forces the login dialog with the listed permissions and passes this activity as the
	 * listener, so completion lands in onComplete.
	 */
	public void postOnFacebook() {
		facebookClient.authorize(this, new String[] { "publish_stream", "read_stream", "offline_access" }, Facebook.FORCE_DIALOG_AUTH, this);

	}

	@Override
	public void onError(DialogError e) {
	}

	/**
	 * Sends messageForPost to the user's feed with a blocking request on the calling thread.
	 * Success is an "id" field in the JSON reply, which clears the pending flag and sets
	 * alreadyPostOnFacebook. Any later call, and every error path, shows the failure toast
	 * instead.
	 */
	public void doPost() 
	{
		if (!alreadyPostOnFacebook) 
		{
			try 
			{
				Bundle parameters = new Bundle();
				parameters.putString("message", messageForPost);

				String response = facebookClient.request("me/feed", parameters, "POST");
				try 
				{
					JSONObject postResult = Util.parseJson(response);

					String message_id = postResult.getString("id");
					if (message_id != null) 
					{
						postOnFacebook = false;
						alreadyPostOnFacebook = true;
						Toast.makeText(myContext, GameCanvas.getInstance().getText(Parameters.TEXT_ID_FB_POST_OK), 5).show();
					}
				} 
				catch (FacebookError e) 
				{
					Toast.makeText(myContext, GameCanvas.getInstance().getText(Parameters.TEXT_ID_FB_POST_NOK), 5).show();
					e.printStackTrace();
				} 
				catch (JSONException e) 
				{
					Toast.makeText(myContext, GameCanvas.getInstance().getText(Parameters.TEXT_ID_FB_POST_NOK), 5).show();
				}
			} 
			catch (Exception e) 
			{
				Toast.makeText(myContext, GameCanvas.getInstance().getText(Parameters.TEXT_ID_FB_POST_NOK), 5).show();
				e.printStackTrace();
			}
		} 
		else 
		{
			Toast.makeText(myContext, GameCanvas.getInstance().getText(Parameters.TEXT_ID_FB_POST_NOK), 5).show();
		}
	}

	private static boolean s_bChallengeSentMessageShown = false;
	public  static boolean 	alreadyPostOnTwitter = false;
	
	/**
	 * Indices are not checked, so an out-of-range map or level throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void setLevelScore(int map, int level, int scrore) {
		levelsScore[map][level] = scrore;
	}

	/**
	 * True only when an active network exists and reports itself both available and connected. It
	 * needs instance to be set, so it cannot run before onCreate or after quitApp.
	 */
	public static boolean checkInternetConnection() {
		boolean connected = false;

		ConnectivityManager cm = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);

		connected = cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();

		return connected;

	}

	/**
	 * Null before onCreate and after quitApp.
	 */
	public static Puzzle getInstance() {
		return instance;
	}

}
