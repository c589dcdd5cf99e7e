package com.garsazo.puzzle_f2p;

import javax.microedition.lcdui.Graphics;

public class GameMenu
{

  /** BUTTONS_OFFSET_Y[resolution] is an array of y offsets for button sprites */
  public static final int[] BUTTONS_OFFSET_Y;
  /**
   * Like the other per-resolution tables, this is indexed by ResourceManager.currentRersolution,
   * and the four-entry tables limit that index to 0..3.
   */
  private static final int[] MENU_MOVES_OFFSET_Y;
  /** SETTINGS_DRAW_OFFSET_Y_QUESTION[resolution] is an array of y offsets from the screen centre for message text */
  public static final int[] SETTINGS_DRAW_OFFSET_Y_QUESTION = {60, 100, 100, 60};
  private static final int[] MENU_BLOCKS_OFFSET_X;
  private static final int[] MENU_BLOCKS_OFFSET_Y;
  /**
   * Lock offsets are scaled by Parameters.SETTINGS_SCALE before use.
   */
  private static final int[] LOCKPAD_OFFSET_X = {60, 75, 75, 60};
  private static final int[] LOCKPAD_OFFSET_Y = {90, 120, 120, 80};
  
  private static int canvasHeight;
  private static int canvasWidth;
  
  /** currentLevelPack holds information for the currently selected level pack */
  public static int currentLevelPack;
  /** gameWonByPLayer tells whether the player has won the last played level */
  public static boolean gameWonByPLayer;
  /** number of moves for each level of the current level pack */
  private int[] levelMoves = new int[20];
  /** stores level pack information, each element contains three block counts */
  private int[][] levelPacksBlocks;
  /** currentScreenId hold information for current drawn screen */
  private int currentScreenId;
  
  private ScreenElement[][] screens;
  private ScreenElement spriteButtons;
  private ScreenElement spriteIconInfo;
  private ScreenElement spriteSfks;
  private int currentState;
  private int gmgUrlTextChunkId;
  /** menuLabelWidth is width of a button sprite */
  private int menuLabelWidth;
  /** menuSfkWidth is width of a soft key sprite */
  private int menuSfkWidth;
  /** progressBarHeight is height of the loading progress bar */
  private int progressBarHeight;
  /** menuFontNormal used to draw level numbers in level picker and others */
  private BitmapFont menuFontNormal;
  /** menuFontMoves used to draw number of moves in level picker */
  private BitmapFont menuFontMoves;
  /** whether the player has finished all levels */
  private boolean playerHasFinishedAllLevels;
  private int textChunkIdOutroMessage;
  private int levelFinishMessagePositionY;

  /** animatorStartPositionX[screenId][index] starting X position of menu item animation */
  private int[][] animatorStartPositionX;
  /** animatorStartPositionY[screenId][index] starting Y position of menu item animation */
  private int[][] animatorStartPositionY;
  /** animatorEndPositionX[screenId][index] ending X position of menu item animation */
  private int[][] animatorEndPositionX;
  /** animatorEndPositionY[screenId][index] ending Y position of menu item animation */
  private int[][] animatorEndPositionY;
  /** animatorCurrentTime keeps track of state of animation */
  private int animatorCurrentTime;
  /** animatorPlaybackType keeps track of animation playback direction */
  private int animatorPlaybackType;
  /** progressBarColor is a color for loading progress bar */
  private int progressBarColor;
  /** languageSelectionFading tells whether the language selection screen is drawn with a fade */
  private boolean languageSelectionFading;

  /**
   * getText is a convenience method for
   * getting texts from GameCanvas
   */
  public String getText(int textID) {
    return GameCanvas.getInstance().getText(textID);
  }

  private String getCurrentAutdioSettingsString() {
    // Audio off takes precedence over the music flag, so text 35 is shown whenever audio is off,
    // whatever the music setting.
    return (GameCanvas.getInstance().isAudioOff()) ? GameCanvas.getInstance().getText(35)
            : (GameCanvas.getInstance().isMusicEnabled()) ? GameCanvas.getInstance().getText(33)
            : GameCanvas.getInstance().getText(34);
  }

  private void initializeScreens() {
    // Sprites and gradients are prepared before any screen that may use them.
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
    // This must run after every screen is built, because it records each element's current
    // position as the end point of its slide-in.
    initializeAnimator();
  }

  private void initializeAnimator() {
    animatorCurrentTime = 0;
    animatorPlaybackType = 0;

    // for all menu screens
    for (int i=0;i<23;i++) {
      // skip if this screen isnt used
      if (screens[i] == null) {
        continue;
      }
      // for all menu elements in current screen
      ScreenElement[] currentScreen = screens[i];
      // Index 0 is never animated. The animator arrays need at least 23 rows of 75 entries, or
      // this loop throws ArrayIndexOutOfBoundsException.
      for (int j =1; j < 75; j++) {
        // skip if this element isnt used
        if (currentScreen[j] == null) {
          continue;
        }
        // set starting position off screen depending on element index and store final position
        ScreenElement currentElement = currentScreen[j];
        animatorEndPositionX[i][j] = currentElement.getPositionX();
        animatorEndPositionY[i][j] = currentElement.getPositionY();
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
          // Unlike 66 and 67, this element starts exactly at the right edge, not a full element
          // width beyond it.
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

  private void initializeGMGQuestionScreen() {
    // offset from edge for text label
    int maximumWidth = canvasWidth-20;
    String[] text = Utils.splitTextToLines(GameCanvas.getInstance().getText(42), maximumWidth, menuFontNormal);
    addSoftkeys(18, 160, 9, 10);
    screens[18][25] = ScreenElement.createTextScreenElement(text, menuFontNormal, canvasWidth/2, canvasHeight/2, Graphics.TOP|Graphics.LEFT);
  }
  
  private void initializeOutroScreen() {
    addDefaultBackgroundAndTitle(16);
    addSoftkeys(16, 160, 11, -1);
    addMenuItem(16, 20);
    // For example, at resolution index 1 on a 320-pixel-high canvas, the element lands at y = 160
    // + 100 = 260. It stays hidden until some other code makes it visible.
    screens[16][15].setPosition(canvasWidth/2, canvasHeight/2+SETTINGS_DRAW_OFFSET_Y_QUESTION[ResourceManager.currentRersolution]);
    screens[16][15].setVisible(false);
  }

  private void rebuildScreens() {
    // screens are not rebuilt in this state
    switch (currentState) {
      // State 15 keeps its existing screens, and its touch regions are left unchanged.
      case 15:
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

  private void updateTouchRegions() {

    // set touch regions
    GameCanvas.getInstance().clearAllTouchRegions();
    // Touch region ids equal element indexes 0..74 of the current screen, so a touch reports the
    // index of the element hit. The current screen's array must hold at least 75 entries.
    for (int i=0;i<75;i++) {
      if (screens[currentScreenId][i] != null) {
        // the element's rectangle is used for touch commands
        GameCanvas.getInstance().setTouchRegion(i, screens[currentScreenId][i].getRectInScreenSpace());
      }
    }

    switch (currentState) {

       default:
        break;

    }
  }

  /**
   * notifyEnterMainMenu is called from other classes when player enters main menu
   */
  public void notifyEnterMainMenu(boolean playerWasPlayingRandomGame, boolean playerHasSetNewRecord, boolean playerHasFinishedAllLevels) {
    this.playerHasFinishedAllLevels = playerHasFinishedAllLevels;
    if (playerWasPlayingRandomGame) {
      processMessage(16, 1);
    } else if (playerHasFinishedAllLevels) {
      // this is used when player has finished last existing level
      processMessage(19, 1);
    } else if ((GameCanvas.getInstance().getCurrentLevelNumber() % 20 == 0 && gameWonByPLayer)) {
      // the last level of the current level pack was won - go to next level pack
      if (currentLevelPack < 4) {
        currentLevelPack++;
      }
      processMessage(23, 1);
    } else {
      // just update level icons
      updateLevelIcons();
      processMessage(17, 1);
    }

  }
  
  /**
   * notifyLanguageChanged is called each time language has been changed
   */
  public void notifyLanguageChanged() {
    processMessage(14, 1);
  }
  
  private String debugChangeMessageIdToStringName(int state, int msg) {
    // Any state and message pair not listed below leaves the result as an empty string. State 8
    // has no entry for message 9.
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

  public void paint(Graphics g) {
    // New menu elements are painted first, so each state's drawing lands on top of them. States
    // that fill the whole canvas hide them completely.
    paintNewMenuElements(g);
    switch (currentState) {
      case 13:
        paintScreen(g, 9);
        paintGmg(g);
        break;
      case 15:
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, canvasWidth, canvasHeight);
        paintScreen(g, 10);
        break;
      case 16:
        paintScreen(g, currentScreenId);
        break;
      case 17:
        paintScreen(g, 12);
        // draw loading progress bar
        paintProgressBar(g, ResourceManager.getInstance().getLoadingProgress());
        break;
      case 18:
        // white backgound to hide any other menu elements
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, canvasWidth, canvasHeight);
        paintScreen(g, 13);
        if (languageSelectionFading) {
          Utils.drawAnimatedFade(g, 0, 0, canvasWidth, canvasHeight);
        }
        break;
      case 20:
        g.setColor(0x000000);
        // The clip is reset before the full-screen fill so that a smaller clip left by earlier
        // drawing cannot restrict it.
        g.setClip(0, 0, canvasWidth, canvasHeight);
        g.fillRect(0, 0, canvasWidth, canvasHeight);
        break;
      case 21:
        g.setColor(0x000000);
        g.fillRect(0, 0, canvasWidth, canvasHeight);
        paintScreen(g, 17);
        GameCanvas.getInstance().drawTextChunk(g, gmgUrlTextChunkId, 5, canvasHeight/2, 80);
        break;
      case 22:
        g.setColor(0x000000);
        g.fillRect(0, 0, canvasWidth, canvasHeight);
        paintScreen(g, 18);
        break;
      case 23:
        paintScreen(g, currentScreenId);
        // The outro message is drawn after its screen so it appears above the screen elements.
        GameCanvas.getInstance().drawTextChunk(g, textChunkIdOutroMessage, canvasWidth/2, levelFinishMessagePositionY, Graphics.TOP|Graphics.LEFT);
        break;
      case 26:
        paintScreen(g, 19);
        break;
      default:
        paintScreen(g, currentScreenId);
        break;
    }
  }

  private void paintScreen(Graphics g, int screenID) {
    int i;
    for (i=0;i<screens[screenID].length;i++) {
      ScreenElement current = screens[screenID][i];
      // skip elements which are null and the lock element, which is drawn separately
      if (screens[screenID][i] == null || i == 71) {
        continue;
      }
      // skip elements which have hide flag set
      if (current != null && current.isVisible()) {
        // The shared soft key or button sprite is moved under each text element and drawn first,
        // so the element's text lands on top of it.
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
                spriteButtons.setPosition(current.getCenterX()-menuLabelWidth/2, current.getPositionY() + BUTTONS_OFFSET_Y[ResourceManager.currentRersolution]);
                // Animation 1 is the selected look and 0 the normal one.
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
    if (screenID == 1) {
      // Pack i uses button element 34+i, and only 34..38 exist in the button row, so at most 5
      // packs can be drawn here.
      for (i=0;i<levelPacksBlocks.length;i++) {
        ScreenElement current = screens[1][i+34];
        int posX,posU;
        int[] r = current.getPlayer().getCollisionRect(1);
        posX = current.getCenterX();
        posU = current.getPositionY();
        int pozituvu = (int) ((r[1] + MENU_BLOCKS_OFFSET_Y[ResourceManager.currentRersolution]) * Parameters.SETTINGS_SCALE);
        int pozituh = (int) ((MENU_BLOCKS_OFFSET_X[ResourceManager.currentRersolution]) * Parameters.SETTINGS_SCALE);
        // The middle block count (index 1) sits at the button centre. Index 0 is drawn one scaled
        // MENU_BLOCKS_OFFSET_X to the left and index 2 the same distance to the right.
        menuFontMoves.paintString(g, "" + levelPacksBlocks[i][1], posX, posU+pozituvu, Graphics.BOTTOM|Graphics.LEFT, Parameters.SETTINGS_SCALE);
        menuFontMoves.paintString(g, "" + levelPacksBlocks[i][0], posX-pozituh, posU+pozituvu, Graphics.BOTTOM|Graphics.LEFT, Parameters.SETTINGS_SCALE);
        menuFontMoves.paintString(g, "" + levelPacksBlocks[i][2], posX+pozituh, posU+pozituvu, Graphics.BOTTOM|Graphics.LEFT, Parameters.SETTINGS_SCALE);

        // draw lock graphic over level packs which are not unlocked yet
        ScreenElement lock = screens[1][71];
        // get number of completed packs
        int comp = GameCanvas.getInstance().getNumberOfCompletedLevels()/20;
        // Pack i is locked when i exceeds completed levels divided by 20. For example, 25
        // completed gives comp 1: packs 0 and 1 stay open and packs 2 and up get the lock.
        if (i > comp) {
          lock.paint(g, (int) (current.getPositionX()+LOCKPAD_OFFSET_X[ResourceManager.currentRersolution]*Parameters.SETTINGS_SCALE), (int) (current.getPositionY()+LOCKPAD_OFFSET_Y[ResourceManager.currentRersolution]*Parameters.SETTINGS_SCALE));
        }
      }
    }

    if (screenID == 20) {

      // draw level numbers and moves of reachable levels
      int xlevela, ylevela;
      for (i=0;i<5;i++) {
        for (int j=0;j<4;j++) {
          // Level icons form 5 rows of 4. For example, row 2, column 3 gives k = 11, element 50
          // and the label "12". Labels run 1..20 within the current pack.
          int k = i*4+j;
          ScreenElement current = screens[20][39+k];
          // A level is reachable when its pack-wide index is at most the completed count, so the
          // next unfinished level is shown too. For example, in pack 1 with 23 levels completed, k
          // runs 0..3 (20+3 < 24), and levels 1 to 4 of that pack get their numbers.
          if (currentLevelPack*20+k < GameCanvas.getInstance().getNumberOfCompletedLevels()+1) {
            xlevela = current.getCenterX();
            ylevela = current.getCenterY();

            menuFontNormal.paintString(g, "" + (k+1), xlevela, ylevela, Graphics.TOP|Graphics.LEFT, Parameters.SETTINGS_SCALE_LEVEL);
            // A move count of Integer.MAX_VALUE is not drawn.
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
}
