package com.garsazo.puzzle_f2p;

import android.view.View;

import com.garsazo.puzzle2.gamestick.premium.R;

import java.io.IOException;
import java.net.MalformedURLException;

public class GameMenu {
	private static int canvasHeight;
	private static int canvasWidth;
	/**
	 * Level pack index, kept within 0..4 by the level pack screen.
	 */
	public static int currentLevelPack = 0;
	// divider of the canvas width giving the gap between level pack clouds, per resolution
	private static final int[] MENU_LEVEL_PACK_MARGIN_DIVIDER = { 6, 6, 6, 16 };
	public static int fbPressed = 0;
	public static boolean fbVisible;
	public static int twPressed = 0;
	public static boolean twVisible;
	public static boolean exitApp;

	private int animatorCurrentScreenId;
	private int animatorNextScreenId;
	private int animatorNextState;
	private int animatorPlaybackType;
	private int currentIntroImage;
	private int currentMenuItem;
	private int currentScreenId;
	private int desiredOffsetY;
	private int gmgCurrentItem;
	private int gmgUrlTextChunkId;
	private String[] gmgUrls;
	private int hiScoreNameIndex;
	private int levelFinishMessageFastStepPerSecondFP;
	private int levelFinishMessagePositionY;
	/**
	 * Values ending in FP are fixed point, converted through Utils.toFixedPoint and
	 * Utils.toInteger.
	 */
	private int levelFinishMessagePositionYFP;
	private int levelFinishMessageStepPerSecondFP;
	private boolean levelFinishedMessageAnimationFinished;
	private int menuItemToSelect;
	private boolean playerHasFinishedAllLevels;
	private int popupTimer;
	private int textChunkIdOutroMessage;
	private int timerIntro;
	private ScreenElement[][] screens;
	private int[][] animatorEndPositionX;
	private int currentLevelNumber;
	/**
	 * High score name letters: 'A'..'Z', with '_' as a blank.
	 */
	private char[] hiScoreName;
	private BitmapFont menuFontNormal;

	/**
	 * Dispatches one message to the current menu state. Message 0 sets up a state, message 2 is
	 * the per-frame tick with its delta in param, message 12 carries the touched item index in
	 * param, and messages 5..10 are navigation, back and select.
	 */
	private void processState(int state, int message, int param) {
		switch (state) {
		case -1: {
			switch (message) {
			case 16:
				animatorShowScreen(0, 0);
				break;
			case 17:
				Puzzle.showAdd(1);
				animatorShowScreen(20, 27);
				break;
			case 18:
				animatorShowScreen(5, 12);
				break;
			case 19:
				animatorShowScreen(16, 23);
				break;
			case 20:
				switchState(18);
				Puzzle.getInstance().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// View changes go through runOnUiThread because Android views may only be
						// touched on the UI thread.
						Puzzle.getInstance().findViewById(R.id.menuinstructions).setVisibility(View.VISIBLE);
						Puzzle.getInstance().findViewById(R.id.menuinstructions).bringToFront();
						Puzzle.getInstance().findViewById(R.id.menuinstructions).invalidate();
						Puzzle.getInstance().findViewById(R.id.gameplayinstructions).setVisibility(View.GONE);
					}
				});
				break;
			case 21:
				switchState(20);
				break;
			case 22:
				switchState(26);
				break;
			case 23:
				animatorShowScreen(1, 1);
				break;
			}
			break;
		}

		case 0: {
			switch (message) {
			case 0: {
				cleanGMG();
				setCurrentScreenId(0);
				updateTouchRegions();
				GameCanvas.getInstance().setupBackgroundMusic(145);
				GameCanvas.getInstance().notifySetupAudio(true);
				Puzzle.showBanner(true);
				Puzzle.showAdd(2);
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
			case 5:
				selectPreviousMenuItem();
				break;
			case 6:
				selectNextMenuItem();
				break;
			case 9: {
				Puzzle.showBanner(false);
				// Screen 8 is a shared text screen, so every path into it rewraps element 25 with
				// its own text at canvas width minus 20.
				final int textWidth = canvasWidth - 20;
				String[] lines = Utils.splitTextToLines(getText(24), textWidth, menuFontNormal);
				screens[8][25].setText(lines);
				animatorSwitchToScreen(8, 3);
				break;
			}
			case 10: {
				menuItemToSelect = currentMenuItem;
				// Menu entries start at element 15 of the screen, and the action depends on the
				// entry's id, not on its position.
				switch (screens[currentScreenId][currentMenuItem + 15].getId()) {
				case 0:
					animatorSwitchToScreen(1, 1);
					break;
				case 1:
					// The main menu reopens with its first item selected after a random level.
					menuItemToSelect = 0;
					GameCanvas.getInstance().notifyStartRandomLevel();
					switchState(-1);
					break;
				case 2:
					animatorSwitchToScreen(2, 8);
					break;
				case 3:
					animatorSwitchToScreen(3, 9);
					break;
				case 4:
					animatorSwitchToScreen(6, 6);
					break;
				case 5:
					Puzzle.showAdd(1);
					animatorSwitchToScreen(4, 2);
					break;
				case 13:
					exitApp = false;
					Puzzle.showAdd(1);
					Puzzle.showBanner(false);
					animatorSwitchToScreen(9, 13);
					break;
				case 67:
					Puzzle.showAdd(1);
					animatorSwitchToScreen(22, 31);
					break;
				}
				break;
			}
			// A touch on an item that is not selected only selects it; a second touch on the
			// selected item activates it, as message 10 does.
			case 12: {
				if (currentMenuItem == param) {
					processMessage(10, 1);
				} else {
					selectMenuItem(param);
				}
				break;
			}
			}
			break;
		}

		case 1: {
			switch (message) {
			case 0: {
				setCurrentScreenId(1);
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
			// Each of the five level pack clouds moves at most 40 px per message towards its slot,
			// and the clamps make it stop exactly on the slot instead of overshooting. The slot
			// for block i is the centred start plus i*(canvasWidth/divider + cloud width), shifted
			// left by one such step per pack index, so the selected pack lands centred. For
			// example, with canvasWidth 480, divider 6 and cloud width 100, a step is 80+100 =
			// 180; block i sits at 190 + 180*i, and with currentLevelPack 2 block 2 lands at 190.
			case 2: {
				// slide every level pack cloud towards its place around the selected pack
				int buttonThemmeWidth = screens[1][34].getWidth();
				for (int currentBlock = 0; currentBlock < 5; currentBlock++) {
					int currentXpos = screens[1][34 + currentBlock].getPositionX();

					int desiredPos = (canvasWidth / 2 - buttonThemmeWidth / 2)
							+ (((canvasWidth / MENU_LEVEL_PACK_MARGIN_DIVIDER[ResourceManager.currentRersolution]) + buttonThemmeWidth) * currentBlock);
					desiredPos = desiredPos
							- (currentLevelPack * ((canvasWidth / MENU_LEVEL_PACK_MARGIN_DIVIDER[ResourceManager.currentRersolution]) + buttonThemmeWidth));

					final int SPEED = 40;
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

					screens[1][34 + currentBlock].setPositionX(currentXpos);

					// The animator end position follows the cloud, so a later animation starts
					// from where the cloud really is.
					animatorEndPositionX[1][34 + currentBlock] = currentXpos;

					updateTouchRegions();
				}
				break;
			}
			case 7:
				// Level pack indexes stay within 0..4, matching the five cloud elements 34..38.
				if (currentLevelPack > 0) {
					currentLevelPack--;
				}
				updateClouds();
				break;
			case 8:
				if (currentLevelPack < 4) {
					currentLevelPack++;
				}
				updateClouds();
				break;
			case 9: {
				animatorSwitchToScreen(0, 0);
				break;
			}
			case 10: {
				// Entering a locked pack first tries to unlock it, and the level screen opens only
				// if the pack is unlocked afterwards.
				if (!Puzzle.isMapUnlocked(currentLevelPack)) {
					Puzzle.instance.mapUnlock(currentLevelPack);
				}
				updateLevelIcons();

				if (Puzzle.isMapUnlocked(currentLevelPack)) {
					animatorSwitchToScreen(20, 27);
					Puzzle.showAdd(1);
					Puzzle.showBanner(false);
				}
				break;
			}
			}
			break;
		}

		case 2: {
			switch (message) {
			case 0: {
				Puzzle.showAdd(1);
				setCurrentScreenId(4);
				updateTouchRegions();
				screens[4][15].setText(getCurrentAutdioSettingsString());
				screens[4][15].setScale(Parameters.SETTINGS_SCALE);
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
			case 5:
				selectPreviousMenuItem();
				break;
			case 6:
				selectNextMenuItem();
				break;
			case 9: {
				GameCanvas.getInstance().saveGameParams();
				animatorSwitchToScreen(0, 0);
				break;
			}
			case 10: {
				switch (screens[currentScreenId][currentMenuItem + 15].getId()) {
				case 9:
					GameCanvas.getInstance().notifyToggleAudioMode();
					screens[4][15].setText(getCurrentAutdioSettingsString());
					screens[4][15].setScale(Parameters.SETTINGS_SCALE);
					break;
				case 10:
					GameCanvas.getInstance().changeVolumeUp();
					break;
				case 11: {
					final int textWidth = canvasWidth - 20;
					String[] lines = Utils.splitTextToLines(getText(26), textWidth, menuFontNormal);
					screens[8][25].setText(lines);
					animatorSwitchToScreen(8, 5);
					break;
				}
				case 12: {
					final int textWidth = canvasWidth - 20;
					String[] lines = Utils.splitTextToLines(getText(25), textWidth, menuFontNormal);
					screens[8][25].setText(lines);
					animatorSwitchToScreen(8, 4);
					break;
				}
				case 14:
					Puzzle.showBanner(false);
					animatorSwitchToScreen(14, 19);
					break;
				case 15: {
					if (GameCanvas.getInstance().isMotionSensorEnabled()) {
						GameCanvas.getInstance().notifyMotionSensorSwitchedOff();
						screens[4][17].setText(GameCanvas.getInstance().getText(48));
					} else {
						GameCanvas.getInstance().notifyMotionSensorSwitchedOn();
						screens[4][17].setText(GameCanvas.getInstance().getText(47));
					}
					break;
				}
				}
				break;
			}
			case 12: {
				if (currentMenuItem == param) {
					processMessage(10, 1);
				} else {
					selectMenuItem(param);
				}
				break;
			}
			}
			break;
		}

		case 3: {
			switch (message) {
			case 0: {
				setCurrentScreenId(8);
				final int textWidth = canvasWidth - 20;
				String[] lines = Utils.splitTextToLines(getText(24), textWidth, menuFontNormal);
				screens[8][25].setText(lines);
				updateTouchRegions();
				break;
			}
			case 5:
			case 7:
				selectPreviousMenuItem();
				break;
			case 6:
			case 8:
				selectNextMenuItem();
				break;
			case 9: {
				animatorSwitchToScreen(0, 0);
				break;
			}
			case 10: {
				// On the confirm screens item 0 confirms, and any other item behaves like back
				// (message 9).
				if (currentMenuItem == 0) {
					GameCanvas.getInstance().saveGameParams();
					GameCanvas.getInstance().notifyExitGame();
				} else {
					processMessage(9, 1);
				}
				break;
			}
			case 12: {
				if (currentMenuItem == param) {
					if (currentMenuItem == 0) {
						processMessage(10, 1);
					} else {
						processMessage(9, 1);
					}
				} else {
					selectMenuItem(param);
				}
				break;
			}
			}
			break;
		}

		case 4: {
			// The banner is hidden for every message in this state, before the message is handled.
			Puzzle.showBanner(false);
			switch (message) {
			case 0: {
				setCurrentScreenId(8);
				final int textWidth = canvasWidth - 20;
				String[] lines = Utils.splitTextToLines(getText(25), textWidth, menuFontNormal);
				screens[8][25].setText(lines);
				updateTouchRegions();
				break;
			}
			case 9: {
				animatorSwitchToScreen(4, 2);
				break;
			}
			case 10: {
				GameCanvas.getInstance().notifyResetHiscores();
				updateHighscores();
				animatorSwitchToScreen(4, 2);
				break;
			}
			case 12: {
				if (currentMenuItem == param) {
					if (currentMenuItem == 0) {
						processMessage(10, 1);
					} else {
						processMessage(9, 1);
					}
				} else {
					selectMenuItem(param);
				}
				break;
			}
			}
			break;
		}

		case 5: {
			Puzzle.showBanner(false);
			switch (message) {
			case 0: {
				setCurrentScreenId(8);
				final int textWidth = canvasWidth - 20;
				String[] lines = Utils.splitTextToLines(getText(26), textWidth, menuFontNormal);
				screens[8][25].setText(lines);
				updateTouchRegions();
				break;
			}
			case 5:
			case 7:
				selectPreviousMenuItem();
				break;
			case 6:
			case 8:
				selectNextMenuItem();
				break;
			case 9: {
				animatorSwitchToScreen(4, 2);
				break;
			}
			case 10: {
				GameCanvas.getInstance().notifyResetGame();
				clearHighScoreName();
				updateHighscores();
				updateStatistics();
				animatorSwitchToScreen(4, 2);
				break;
			}
			case 12: {
				if (currentMenuItem == param) {
					if (currentMenuItem == 0) {
						processMessage(10, 1);
					} else {
						processMessage(9, 1);
					}
				} else {
					selectMenuItem(param);
				}
				break;
			}
			}
			break;
		}

		case 6: {
			switch (message) {
			case 0: {
				setCurrentScreenId(6);
				updateTouchRegions();
				break;
			}
			case 9: {
				animatorSwitchToScreen(0, 0);
				break;
			}
			case 10: {
				animatorSwitchToScreen(7, 7);
				break;
			}
			}
			break;
		}

		case 7: {
			switch (message) {
			case 0: {
				setCurrentScreenId(7);
				updateTouchRegions();
				break;
			}
			case 9:
			case 10: {
				animatorSwitchToScreen(6, 6);
				break;
			}
			}
			break;
		}

		case 8: {
			switch (message) {
			case 0: {
				Puzzle.showBanner(false);
				desiredOffsetY = 0;
				setCurrentScreenId(2);
				screens[2][28].setOffsetY(0);
				updateTouchRegions();

				popupTimer = 3000;
				break;
			}
			case 2: {
				updatePopup(2);
				break;
			}
			// The popup scrolls half a canvas height per step. The target offset is kept between 0
			// (top) and visible height minus content height (bottom). For example, with a visible
			// height of 400 and a content height of 1000, the offset stays between -600 and 0.
			case 5: {
				desiredOffsetY += canvasHeight / 2;
				desiredOffsetY = Math.min(desiredOffsetY, 0);
				break;
			}
			case 6: {
				int componentVisibleHeight = screens[2][28].getHeight();
				int componentHeight = screens[2][28].getPopupComponentHeight();
				desiredOffsetY -= canvasHeight / 2;
				desiredOffsetY = Math.max(desiredOffsetY, componentVisibleHeight - componentHeight);
				break;
			}
			case 9:
			case 10: {
				animatorSwitchToScreen(0, 0);
				break;
			}
			}
			break;
		}

		case 9: {
			switch (message) {
			case 0: {
				Puzzle.showBanner(false);

				popupTimer = 3000;

				desiredOffsetY = 0;
				setCurrentScreenId(3);
				screens[3][28].setOffsetY(0);
				updateTouchRegions();
				break;
			}
			case 2: {
				updatePopup(3);
				break;
			}
			case 5: {
				desiredOffsetY += canvasHeight / 2;
				desiredOffsetY = Math.min(desiredOffsetY, 0);
				break;
			}
			case 6: {
				int componentVisibleHeight = screens[3][28].getHeight();
				int componentHeight = screens[3][28].getPopupComponentHeight();
				desiredOffsetY -= canvasHeight / 2;
				desiredOffsetY = Math.max(desiredOffsetY, componentVisibleHeight - componentHeight);
				break;
			}
			case 9:
			case 10: {
				animatorSwitchToScreen(0, 0);
				break;
			}
			}
			break;
		}

		case 12: {
			switch (message) {
			case 0: {
				GameCanvas.getInstance().setupBackgroundMusic(145);
				setCurrentScreenId(5);
				screens[5][25].setVisible(false);
				updateTouchRegions();
				break;
			}
			case 5: {
				// cycle the current letter forward through 'A'..'Z' and '_'
				screens[5][25].setVisible(false);
				// Letters cycle forward A..Z, then '_' (blank), then back to A.
				if (hiScoreName[hiScoreNameIndex] == '_') {
					hiScoreName[hiScoreNameIndex] = 'A';
				} else {
					hiScoreName[hiScoreNameIndex]++;
					if (hiScoreName[hiScoreNameIndex] > 'Z') {
						hiScoreName[hiScoreNameIndex] = '_';
					}
				}
				// no gap allowed before a letter that follows
				if ((hiScoreNameIndex + 1) < 5
						&& hiScoreName[hiScoreNameIndex + 1] != '_' && hiScoreName[hiScoreNameIndex] == '_') {
					hiScoreName[hiScoreNameIndex] = 'A';
				}
				screens[5][29 + hiScoreNameIndex].setText(hiScoreName[hiScoreNameIndex] + "");
				break;
			}
			case 6: {
				// cycle the current letter backward through 'Z'..'A' and '_'
				screens[5][25].setVisible(false);
				// Letters cycle backward Z..A, then '_', then back to Z.
				if (hiScoreName[hiScoreNameIndex] == '_') {
					hiScoreName[hiScoreNameIndex] = 'Z';
				} else {
					hiScoreName[hiScoreNameIndex]--;
					if (hiScoreName[hiScoreNameIndex] < 'A') {
						hiScoreName[hiScoreNameIndex] = '_';
					}
				}
				// no gap allowed before a letter that follows
				if ((hiScoreNameIndex + 1) < 5
						&& hiScoreName[hiScoreNameIndex + 1] != '_' && hiScoreName[hiScoreNameIndex] == '_') {
					hiScoreName[hiScoreNameIndex] = 'Z';
				}
				screens[5][29 + hiScoreNameIndex].setText(hiScoreName[hiScoreNameIndex] + "");
				break;
			}
			case 7: {
				hiScoreNameIndex--;
				if (hiScoreNameIndex < 0) {
					hiScoreNameIndex = 0;
				}
				// Both cursor elements sit 24 px per index right of the first letter; index 3 puts
				// them 72 px right.
				int x = screens[5][29].getPositionX();
				x += hiScoreNameIndex * 24;
				screens[5][11].setPositionX(x);
				screens[5][12].setPositionX(x);
				updateTouchRegions();
				break;
			}
			case 8: {
				// The cursor cannot move right from a blank slot, so the name can never contain a
				// gap. The index is clamped to the last slot.
				if (hiScoreName[hiScoreNameIndex] != '_') {
					hiScoreNameIndex++;
					if (hiScoreNameIndex > hiScoreName.length - 1) {
						hiScoreNameIndex = hiScoreName.length - 1;
					}
				}
				int x = screens[5][29].getPositionX();
				x += hiScoreNameIndex * 24;
				screens[5][11].setPositionX(x);
				screens[5][12].setPositionX(x);
				updateTouchRegions();
				break;
			}
			case 9: {
				clearHighScoreName();
				updateTouchRegions();
				break;
			}
			case 10: {
				String playername = "";
				for (int i = 0; i < hiScoreName.length; i++) {
					playername += hiScoreName[i] + "";
				}
				// the name ends at the first '_'
				if (playername.indexOf('_') != -1) {
					playername = playername.substring(0, playername.indexOf('_'));
				}
				if (playername.equals("")) {
					screens[5][25].setVisible(true);
					break;
				}
				GameCanvas.getInstance().notifyPlayerHasEnteredNewHighscore(playername);
				updateHighscores();

				// After a new high score, a player who has finished every level goes to the outro
				// screen; otherwise the game is saved and the level pack screen opens.
				if (playerHasFinishedAllLevels) {
					animatorSwitchToScreen(16, 23);
				} else {
					GameCanvas.getInstance().saveGameParams();
					animatorSwitchToScreen(1, 1);
				}
				break;
			}
			}
			break;
		}

		case 15: {
			switch (message) {
			case 0: {
				Puzzle.getInstance().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Puzzle.getInstance().findViewById(R.id.menuinstructions).setVisibility(View.GONE);
						Puzzle.getInstance().findViewById(R.id.gameplayinstructions).setVisibility(View.GONE);
						Puzzle.getInstance().findViewById(R.id.main_container).bringToFront();
						Puzzle.getInstance().findViewById(R.id.main_container).invalidate();
					}
				});
				timerIntro = 2200; // ms
				setCurrentScreenId(10);
				currentIntroImage = 0;
				initializeIntroScreen();
				break;
			}
			case 1: {
				ResourceManager.getInstance().unloadQueue(Config.introResourcesQueue,
						GameCanvas.getInstance().getActiveLanguage());
				break;
			}
			// Each intro image stays until 2200 ms of param has been subtracted. After the last
			// image the menu sprites are built and loading starts.
			case 2: {
				timerIntro -= param;
				if (timerIntro <= 0) {
					currentIntroImage++;
					if (currentIntroImage < Config.NUM_INTRO_SCREENS) {
						timerIntro = 2200;
						screens[currentScreenId][0].setImage(Config.introCfg[currentIntroImage]);
						if (currentIntroImage == Config.NUM_INTRO_SCREENS - 1) {
						}
					} else {
						initializeNewMenuSprites();
						switchState(17);
					}
				}
				break;
			}
			case 10: {
				// A tap zeroes the timer, so the next tick moves on to the next image at once.
				timerIntro = 0;
				break;
			}
			}
			break;
		}

		case 16: {
			switch (message) {
			case 0: {
				initializeNewMenuSprites();
				setCurrentScreenId(11);
				initializeSoundQuestionScreen();
				updateTouchRegions();
				break;
			}
			case 9: {
				GameCanvas.getInstance().notifySetupAudio(false);
				switchState(17);
				break;
			}
			case 10: {
				GameCanvas.getInstance().notifySetupAudio(true);
				switchState(17);
				break;
			}
			}
			break;
		}

		case 17: {
			switch (message) {
			case 0: {
				setCurrentScreenId(12);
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
			case 1:
				GameCanvas.getInstance().setMaxAccumulatedTime(2);
				break;
			// Loading advances one tick per message 2. Only after it has finished is the menu
			// initialized and the animator entered.
			case 2: {
				if (!ResourceManager.getInstance().isResourceLoadingFinished()) {
					ResourceManager.getInstance().tickLoading();
				} else {
					initialize();

					animatorCurrentScreenId = 0;
					animatorNextState = 0;
					switchState(24);
				}
				break;
			}
			}
			break;
		}

		case 18: {
			switch (message) {
			case 0: {
				initializeNewMenuSprites();
				initializeLanguageSelectionScreen();
				setCurrentScreenId(13);
				updateTouchRegions();
				break;
			}
			case 1:
				// The item index equals the language index, so the active language is preselected
				// and the selected item is passed as a language.
				selectMenuItem(GameCanvas.getInstance().getActiveLanguage());
				break;
			case 5:
			case 7:
				selectPreviousMenuItem();
				break;
			case 6:
			case 8:
				selectNextMenuItem();
				break;
			case 10: {
				GameCanvas.getInstance().notifySetLanguage(currentMenuItem);
				break;
			}
			case 12: {
				if (currentMenuItem == param) {
					processMessage(10, 1);
				} else {
					selectMenuItem(param);
				}
				break;
			}
			case 14:
				switchState(15);
				break;
			}
			break;
		}

		case 19: {
			switch (message) {
			case 0: {
				Puzzle.showBanner(false);
				setCurrentScreenId(14);
				updateTouchRegions();
				break;
			}
			case 1:
				selectMenuItem(GameCanvas.getInstance().getActiveLanguage());
				break;
			case 5:
			case 7:
				selectPreviousMenuItem();
				break;
			case 6:
			case 8:
				selectNextMenuItem();
				break;
			case 9: {
				Puzzle.showBanner(true);
				animatorSwitchToScreen(4, 2);
				break;
			}
			case 10: {
				GameCanvas.getInstance().notifySetLanguage(currentMenuItem);
				Puzzle.showBanner(true);
				break;
			}
			case 12: {
				Puzzle.showBanner(true);
				if (currentMenuItem == param) {
					processMessage(10, 1);
				} else {
					selectMenuItem(param);
				}
				break;
			}
			case 14: {
				// Screens are rebuilt so their texts use the language that was just set, and the
				// flow then returns to settings.
				rebuildScreens();
				animatorSwitchToScreen(4, 2);
				Puzzle.showBanner(true);
				break;
			}
			}
			break;
		}

		case 20: {
			switch (message) {
			case 2: {
				GameCanvas gameCanvas = GameCanvas.getInstance();
				// While in state 20 the active language is applied again on every tick until
				// message 14 starts the intro.
				gameCanvas.notifySetLanguage(gameCanvas.getActiveLanguage());
				break;
			}
			case 14:
				switchState(15);
				break;
			}
			break;
		}

		case 21: {
			switch (message) {
			case 0: {
				// Each entry destroys the previous URL text chunk before creating a new one, so
				// only one chunk id is held.
				GameCanvas.getInstance().destroyTextChunk(gmgUrlTextChunkId);
				setCurrentScreenId(17);
				updateTouchRegions();
				String text = GameCanvas.getInstance().getText(46) + ":" + "\n\n" + gmgUrls[gmgCurrentItem];
				gmgUrlTextChunkId = GameCanvas.getInstance().createTextChunk(text, menuFontNormal, canvasWidth - 10,
						"\n", -1);
				break;
			}
			case 9:
				exitApp = false;
				Puzzle.showAdd(1);
				Puzzle.showBanner(false);
				switchState(13);
				break;
			}
			break;
		}

		case 22: {
			switch (message) {
			case 0: {
				setCurrentScreenId(18);
				updateTouchRegions();
				break;
			}
			case 9:
				exitApp = false;
				Puzzle.showAdd(1);
				Puzzle.showBanner(false);
				animatorSwitchToScreen(9, 13);
				break;
			case 10: {
				// The link is opened, the game is saved, and the game then exits.
				GameCanvas.getInstance().notifyOpenMoreGamesUrl(gmgUrls[gmgCurrentItem]);
				GameCanvas.getInstance().saveGameParams();
				GameCanvas.getInstance().notifyExitGame();
				break;
			}
			}
			break;
		}

		case 23: {
			switch (message) {
			case 0: {
				setCurrentScreenId(16);
				updateTouchRegions();

				String text = GameCanvas.getInstance().getText(21);
				BitmapFont font = menuFontNormal;
				textChunkIdOutroMessage = GameCanvas.getInstance().createTextChunk(text, font,
						canvasWidth - 20, "\n", -1);

				GameCanvas.getInstance().notifyPlaySfx(151);

				// the message scrolls up by one font height per second, ten times faster on request
				levelFinishMessageStepPerSecondFP = -Utils.toFixedPoint(font.getFontSize());
				levelFinishMessageFastStepPerSecondFP = levelFinishMessageStepPerSecondFP * 10;
				levelFinishMessagePositionYFP = Utils
						.toFixedPoint(canvasHeight
								+ GameCanvas.getInstance().getTextChunkHeight(textChunkIdOutroMessage) / 2);
				levelFinishMessagePositionY = Utils.toInteger(levelFinishMessagePositionYFP);
				levelFinishedMessageAnimationFinished = false;

				screens[16][15].setVisible(false);
				break;
			}
			case 2: {
				if (!levelFinishedMessageAnimationFinished) {
					// Here param is divided by 1000000000 to get seconds in fixed point, so this
					// state takes the tick delta as nanoseconds.
					int timeDeltaInSecondsFP = (int) Utils.div(Utils.toFixedPoint(param), 1000000000L);
					levelFinishMessagePositionYFP += Utils.mul(timeDeltaInSecondsFP,
							levelFinishMessageStepPerSecondFP);
					levelFinishMessagePositionY = Utils.toInteger(levelFinishMessagePositionYFP);
					// Once the text reaches mid-canvas it stays there and the element hidden on
					// entry is shown.
					if (levelFinishMessagePositionY <= canvasHeight / 2) {
						levelFinishedMessageAnimationFinished = true;
						screens[16][15].setVisible(true);
					}
				}
				break;
			}
			case 10:
			case 12: {
				// The first tap only switches to the fast step; a tap after the scroll has ended
				// goes back to the main menu.
				if (levelFinishedMessageAnimationFinished) {
					animatorSwitchToScreen(0, 0);
				} else {
					levelFinishMessageStepPerSecondFP = levelFinishMessageFastStepPerSecondFP;
				}
				break;
			}
			}
			break;
		}

		case 24: {
			switch (message) {
			case 0: {
				animatorPlaybackType = 0;
				animatorCurrentScreenId = animatorNextScreenId;

				setCurrentScreenId(animatorNextScreenId);
				animatorInitialize(animatorCurrentScreenId);
				break;
			}
			case 2: {
				animatorUpdate(animatorCurrentScreenId, param);
				if (isAnimatorFinished()) {
					animatorFinalize(animatorCurrentScreenId);
					switchState(animatorNextState);
				}
				break;
			}
			}
			break;
		}

		// State 25 plays the current screen with playback type 1 and then hands over to state 24.
		// State 24 makes animatorNextScreenId current, plays it with type 0, and finally enters
		// animatorNextState.
		case 25: {
			switch (message) {
			case 0: {
				animatorPlaybackType = 1;
				animatorInitialize(animatorCurrentScreenId);
				break;
			}
			case 2: {
				animatorUpdate(animatorCurrentScreenId, param);
				if (isAnimatorFinished()) {
					animatorFinalize(animatorCurrentScreenId);
					switchState(24);
				}
				break;
			}
			}
			break;
		}

		case 27: {
			switch (message) {
			case 0: {
				Puzzle.showAdd(1);
				GameCanvas.getInstance().setupBackgroundMusic(145);
				setCurrentScreenId(20);
				updateTouchRegions();

				// Pack p holds levels p*20+1 to (p+1)*20. Focus is cleared on the pack's levels
				// and on the last focused level before one level is focused.
				for (int i = currentLevelPack * 20 + 1; i < (currentLevelPack + 1) * 20; ++i) {
					setLevelFocused(i, false);
				}
				if (currentLevelNumber > currentLevelPack * 20
						&& currentLevelNumber < (currentLevelPack + 1) * 20) {
					setLevelFocused(currentLevelNumber, false);
				}
				// The focused level is the first uncompleted one. Only a value past the pack's end
				// falls back to the pack's first level: with pack 1 and 45 levels completed, 46 >
				// 40 gives level 21.
				currentLevelNumber = GameCanvas.getInstance().getNumberOfCompletedLevels() + 1;
				if (currentLevelNumber > (currentLevelPack + 1) * 20) {
					currentLevelNumber = currentLevelPack * 20 + 1;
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
			case 5:
			case 6:
			case 7:
			case 8: {
				selectNextLevel(message);
				break;
			}
			case 9: {
				animatorSwitchToScreen(1, 1);
				Puzzle.showAdd(2);
				Puzzle.showBanner(true);
				break;
			}
			case 10: {
				// The social post flags are cleared for each new level.
				Puzzle.alreadyPostOnFacebook = false;
				Puzzle.alreadyPostOnTwitter = false;

				// The menu leaves for the in-game state (-1) before the level starts. In that
				// state messages 16..23 bring a menu screen back.
				switchState(-1);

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

		case 28: {
			switch (message) {
			case 0: {
				setCurrentScreenId(21);
				updateTouchRegions();
				break;
			}
			case 5:
				selectPreviousMenuItem();
				break;
			case 6:
				selectNextMenuItem();
				break;
			case 9: {
				animatorSwitchToScreen(0, 0);
				break;
			}
			case 10: {
				menuItemToSelect = currentMenuItem;
				switch (screens[currentScreenId][currentMenuItem + 15].getId()) {
				case 2:
					animatorSwitchToScreen(2, 8);
					break;
				case 3:
					animatorSwitchToScreen(3, 9);
					break;
				}
				break;
			}
			case 12: {
				if (currentMenuItem == param) {
					processMessage(10, 1);
				} else {
					selectMenuItem(param);
				}
				break;
			}
			}
			break;
		}

		case 29: {
			// fbVisible makes a single authorize request per entry. The request is posted to the
			// handler, and the state then returns to the social screen.
			if (fbVisible) {
				fbVisible = false;
				Puzzle.getInstance().handler.post(new Runnable() {
					@Override
					public void run() {
						Puzzle.facebookClient.authorize(Puzzle.getInstance(), new String[] {
								"publish_stream", "read_stream", "offline_access", "user_likes" },
								-1, Puzzle.getInstance());
					}
				});
			}
			switchState(31);
			break;
		}

		case 30: {
			// twVisible makes a single authorize request per entry, after which the state returns
			// to the main menu.
			if (twVisible) {
				twVisible = false;
				Puzzle.getInstance().handler.post(new Runnable() {
					@Override
					public void run() {
						Puzzle.twitterClient.authorize();
					}
				});
			}
			switchState(0);
			break;
		}

		case 31: {
			switch (message) {
			case 0: {
				Puzzle.showAdd(1);
				setCurrentScreenId(22);
				updateTouchRegions();
				break;
			}
			case 5:
				selectPreviousMenuItem();
				break;
			case 6:
				selectNextMenuItem();
				break;
			case 9: {
				GameCanvas.getInstance().saveGameParams();
				animatorSwitchToScreen(0, 0);
				break;
			}
			case 10: {
				switch (screens[currentScreenId][currentMenuItem + 15].getId()) {
				case 21: {
					// The Facebook item alternates on the parity of fbPressed. When it is even and
					// there is no valid session, it authorizes through state 29. Otherwise it logs
					// out, and in this method only this branch increments the counter.
					if (fbPressed % 2 == 0 && !Puzzle.facebookClient.isSessionValid()) {
						fbVisible = true;
						switchState(29);
						break;
					}
					try {
						fbPressed++;
						Puzzle.facebookClient.logout(Puzzle.myContext);
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					break;
				}
				case 22: {
					// On an even count Twitter authorizes through state 30; on an odd count it
					// increments the counter and clears the stored status and token.
					if (twPressed % 2 == 0) {
						twVisible = true;
						switchState(30);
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
			case 12: {
				if (currentMenuItem == param) {
					processMessage(10, 1);
				} else {
					selectMenuItem(param);
				}
				break;
			}
			}
			break;
		}
		}

		// Menu items are refreshed after every message, including ones a state ignores.
		updateMenuItems();
	}
}
