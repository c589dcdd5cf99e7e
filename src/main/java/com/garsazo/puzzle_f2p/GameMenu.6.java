package com.garsazo.puzzle_f2p;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;

public class GameMenu {

    /**
     * Each per-resolution table has four entries, indexed by ResourceManager.currentRersolution
     * 0..3.
     */
    private static final int[]  LEVEL_SELECTING_MARGIN_MULTIPLAYER               = { 4, 2, 2, 1 };

    // help and about screens sizes
    public static final int[]   HELP_ABOUT_WIDTH                         = { 323, 581, 581, 192 };

    public static final int[]   HELP_ABOUT_HEIGHT                        = { 210, 323, 323, 128 };

    private static final int[]    SETTINGS_DRAW_OFFSET_Y_MENU_MAIN_LIST        = { 10, 50, 50, 10 };

    private static final int[]  MENU_LEVEL_PACK_MARGIN_DIVIDER               = { 6, 6, 6, 16 };

    // used for question
    public static final int[]    SETTINGS_DRAW_OFFSET_Y_QUESTION              = { 60, 100, 100, 60 };

    public static final int[]    SETTINGS_DRAW_OFFSET_Y_MENU_SETTINGS_LIST;

    public static final int[]  ICONS_MARGIN;

    // used for the menu icons positions
    private static final int[]    ICONS_OFFSET;

    private static final int[]    LEVEL_PACKS_OFFSET_Y;

    public static final int[]   HELP_OFFSET_X;

    // Gradients
    private static final GradientDrawable.Orientation[]   GRADIENT_ORIENTATION;

    private static final int[]   GRADIENT_START_COLORS;

    private static final int[]   GRADIENT_END_COLORS;

	private static int canvasWidth;

	private static int canvasHeight;
	
	public static int currentLevelPack;

	/**
	 * Moves for the 20 levels of the current pack, in cell order.
	 */
	private int[] levelMoves = new int[20];

	private ScreenElement[][]   screens;

	//needed by new menu sprites
	private ScreenElement	spriteButtons;
	private ScreenElement	spriteSfks;
	private ScreenElement	spriteIconInfo;
	private ScreenElement	spriteIconMoreGames;
	private ScreenElement	spriteIconSettings;
	private ScreenElement	spriteIconBack;
	private ScreenElement	spriteIconTW;
	private ScreenElement	spriteIconFB;

	private int menuSfkHeight;
	private int menuSfkWidth;
	private int menuLabelWidth;
	private int menuLabelHeight;

	private BitmapFont          menuFontNormal;
	private BitmapFont          menuFontSelected;
	private int                 currentMenuItem;

	private int                 currentLevelNumber;

	private int currentPositionOffsetY;
	
	private Gradient[] gradients;

	private void initializeLanguageSelectionScreen() {
		// Three flags are centred in thirds of the width, and two sit between them on a second
		// row. With width 480, the first row is at x 80, 240, 400 and the second at 160, 320.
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
		// The active language must be 0..4 to land in slots 63..67.
		screens[13][63 + GameCanvas.getInstance().getActiveLanguage()].setScale(Parameters.SETTINGS_SCALE);
	}
	
	private void initializeLanguageSelectionScreenInSettings() {
		addDefaultBackgroundAndTitle(14);
		GameCanvas gameCanvas = GameCanvas.getInstance();
		gameCanvas.getAvailableLanguages();

		// spriteIconBack is one element shared by every screen that stores it in slot 62, so any
		// position change here moves the back icon on all of them.
		screens[14][62] = spriteIconBack;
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

	private void initializeLoadingResourcesScreen() {
		ScreenElement screenElement = ScreenElement.createTextLabelScreenElement(getText(13), menuFontNormal,
				canvasWidth/2, canvasHeight / 2, 20, 3);
		screenElement.setScale(Parameters.SETTINGS_SCALE);

		addBackground(12, 171);
		addBackgroundTitle(12, 21, canvasWidth/2, 0, 36);
		screens[12][25] = screenElement;

	}
	private void initializeNewMenuSprites()
	{
		//button background sprite

		MSpriteData spriteButtonsData = (MSpriteData)(ResourceManager.getInstance().getSprite(174));
		spriteButtons = ScreenElement.createSpriteScreenElement(spriteButtonsData, 0, 0, 0);
		spriteButtons.setScale(Parameters.SETTINGS_SCALE_MENU_BUTTONS);

		MSpriteData spriteSfksData = (MSpriteData)(ResourceManager.getInstance().getSprite(175));
		spriteSfks = ScreenElement.createSpriteScreenElement(spriteSfksData, 0, 0, 0);
		menuSfkWidth 	= spriteSfks.getWidth();
		menuSfkHeight 	= spriteSfks.getHeight();
		// These sizes are read after the button scale is applied, so they are scaled sizes.
		menuLabelWidth 	= spriteButtons.getWidth();
		menuLabelHeight = spriteButtons.getHeight();
		

		MSpriteData spriteMenuIconsData = (MSpriteData)(ResourceManager.getInstance().getSprite(191));
		spriteIconInfo = ScreenElement.createSpriteScreenElement(spriteMenuIconsData, 0, 0, 0);
		spriteIconTW = ScreenElement.createImageScreenElement(215, 0, 0, 0);
		spriteIconFB = ScreenElement.createImageScreenElement(214, 0, 0, 0);
		//"Settings"
		spriteIconSettings = ScreenElement.createSpriteScreenElement(spriteMenuIconsData, 1, 0, 0);
		//"More games"
		spriteIconMoreGames = ScreenElement.createSpriteScreenElement(spriteMenuIconsData, 2, 0, 0);
		//"Back"
		spriteIconBack = ScreenElement.createSpriteScreenElement(spriteMenuIconsData, 3, 0, 0);

		final int ICONS_MARGIN = GameMenu.ICONS_MARGIN[ResourceManager.currentRersolution];
		int spriteWidth = spriteIconInfo.getWidth();
		int spriteHeight = spriteIconInfo.getHeight();

		// With a 480 canvas, a 64 px icon, a margin of 8 and an offset of 0, the columns are Back
		// and the first column at 408, Settings at 336, and Info at 264.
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

		// Back is recomputed without ICONS_OFFSET, so it sits at the right edge even when the
		// offset is non-zero.
		positionX = canvasWidth - spriteWidth - ICONS_MARGIN;
		spriteIconBack.setPosition(positionX, positionY);

		// These lines leave FB above Info and TW above Settings, whatever column each started in
		// above.
		spriteIconFB.setPositionX(spriteIconInfo.getPositionX());
		spriteIconTW.setPositionX(spriteIconSettings.getPositionX());
		initializeGradients();
	}
	
	private void initializeGradients() {
		// The colour tables are indexed by orientation count, so they must be at least as long as
		// GRADIENT_ORIENTATION.
		gradients = new Gradient[GRADIENT_ORIENTATION.length];
		for (int i = 0;i < gradients.length;i++) {
			gradients[i] = new Gradient(GRADIENT_ORIENTATION[i],
										GRADIENT_START_COLORS[i],
										GRADIENT_END_COLORS[i]);
		}
	}
	
	private void initializeSoundQuestionScreen() {
		ScreenElement screenElement = ScreenElement.createTextLabelScreenElement(getText(14), menuFontNormal,
				canvasWidth/2, canvasHeight / 2, 20, 3);
		screenElement.setScale(Parameters.SETTINGS_SCALE);
		// add text to screens[11] (sound question screen)
		screens[11][25] = screenElement;

		// initialize softkeys
		addSoftkeys(11, 160, 9, 10);

		addBackground(11, 171);
		addBackgroundTitle(11, 21, canvasWidth/2, 0, 36);
	}

	private void initializeMainScreen() {
		addDefaultBackgroundAndTitle(0);

		addSoftkeys(0, 160, 11, 39);

		addMenuItem(0, 0);
		addMenuItem(0, 5);
		addMenuItem(0, 3);
		addMenuItem(0, 2);

		updateMenuItemsPosition(0, SETTINGS_DRAW_OFFSET_Y_MENU_MAIN_LIST[ResourceManager.currentRersolution]);
	}
	
	
	private int getLevelIcon(int x) {
		int availableBlocks = 4;

		// levels not yet reached keep the default icon
		if (x < GameCanvas.getInstance().getNumberOfCompletedLevels()+1) {
			availableBlocks = GameCanvas.getInstance().getBlocksNo(x);
		}
		return availableBlocks;
	}

	private void updateLevelIcons() {
		for (int y = 0; y < 5; y++)
			for (int x = 0; x < 4; x++) {
				int index = y*4 + x;
				// The clamp keeps global indices at most 4*20+19 = 99. It also rewrites the static
				// pack value shared by the other methods.
				currentLevelPack = Math.min(currentLevelPack, 4);
				levelMoves[index] = GameCanvas.getInstance().getMoves(currentLevelPack * 20 + index);
				screens[20][index + 39].getPlayer().setAnimation(getLevelIcon(currentLevelPack * 20 + index));
			}
	}
	
	private void initializeLevelSelectingScreen()
	{
		addSoftkeys(20, 160, 11, 8);
		screens[20][62] = spriteIconBack;
		screens[20][62].setPositionX(screens[20][62].getPositionX() * 2);
		
		MSpriteData sprite = (MSpriteData) ResourceManager.getInstance().getSprite(179);
		// With a multiplier of 4 and a scale of 1.0 the margin is 16 px. The cast truncates the
		// fraction.
		int marginXY = (int) (LEVEL_SELECTING_MARGIN_MULTIPLAYER[ResourceManager.currentRersolution] * 4 * Parameters.SETTINGS_SCALE_LEVEL);
		int numColumns = 4;
		
		int numRows = 5;

		// Orientation 0 gives a 5x4 grid, otherwise 4x5. Either way there are 20 cells in slots
		// 39..58, matching levelMoves.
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

                // Every cell is measured from slot 39, which the first iteration fills, so all
                // cells must share the same sprite and scale.
                int levelWidth = screens[20][39].getWidth();
                int levelHeight = screens[20][39].getHeight();
                // The grid is centred on the canvas. With a 480 canvas, width 80, margin 16 and 4
                // columns, x starts at 240-192 = 48, plus 8, so the columns fall at 56, 152, 248
                // and 344.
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
	 * The old cell is unfocused before the number changes so it shrinks back, and the new cell is
	 * focused even when no move happened.
	 */
	private void selectNextLevel(int msg)
	{
		setLevelFocused(currentLevelNumber, false);
		switch (msg) {
		case 5:
			if (currentLevelNumber > currentLevelPack * 20 + 4 + 1) {
				if (GameCanvas.currentScreenOrientation == 0)
					currentLevelNumber -= 5;
				else
					currentLevelNumber -= 4;
			}
			break;
		// Stepping down a row needs at least four completed levels past the current one, and stays
		// within the current pack's 20.
		case 6:
			if (currentLevelNumber < (currentLevelPack + 1) * 20 - 4) {
				if (currentLevelNumber <= GameCanvas.getInstance().getNumberOfCompletedLevels() - 4) {
					if (GameCanvas.currentScreenOrientation == 0)
						currentLevelNumber += 5;
					else
						currentLevelNumber += 4;
				}
			}
			break;
		case 7:
			if (currentLevelNumber > currentLevelPack * 20 + 1) {
				currentLevelNumber--;
			}
			break;
		// Stepping right stops at completed+1, the first unfinished level. With 7 completed, the
		// highest reachable is 8.
		case 8:
			if (currentLevelNumber < (currentLevelPack + 1) * 20) {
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
	
	private void setLevelFocused(int levelNo, boolean focused)
	{
		// Level numbers are 1-based and global, so subtracting the pack start and 1 gives the cell
		// 0..19. Pack 1, level 23 gives id 2, slot 41.
		int id = levelNo - currentLevelPack * 20 -1;
		ScreenElement el = screens[20][id+39];
		rescaleScreenElement(el, focused ? Parameters.SETTINGS_SCALE_LEVEL_FOCUSED : Parameters.SETTINGS_SCALE_LEVEL);
	}
	
	/**
	 * The position is shifted by half the size change so the element stays centred. Growing from
	 * 80 to 96 moves it 8 px left.
	 */
	private void rescaleScreenElement(ScreenElement el, float scale)
	{
		final int kX = el.getPositionX();
		final int kY = el.getPositionY();
		final int oldWidth = el.getWidth();
		final int oldHeight = el.getHeight();
		el.getScale();
		el.setScale(scale);
		final int newWidth = el.getWidth();
		final int newHeight = el.getHeight();
		el.setPosition(kX - (newWidth - oldWidth)/2, kY - (newHeight - oldHeight)/2);
	}

	private void initializeLevelPacksScreen() {
		addSoftkeys(1, 160, 11, 8);
		screens[1][62] = spriteIconBack;
		screens[1][62].setPositionX(screens[1][62].getPositionX() * 2);

		MSpriteData sprite = (MSpriteData) ResourceManager.getInstance().getSprite(178);

		for (int i = 0;i < sprite.roundedRectangleClipPool.length;i++) {
			Log.d("imageclipPool", "image clip coord: i= " + i + " value=" + sprite.roundedRectangleClipPool[i]);
		}

		screens[1][71] = ScreenElement.createSpriteScreenElement(sprite, 25, 0, 0);
		
		screens[1][71].setScale(Parameters.SETTINGS_SCALE);

		for (int i = 0;i < 5;i++) {
			// The sprite holds five pack frames per language. Language 2 uses frames 10..14.
			ScreenElement screenElement = ScreenElement.createSpriteScreenElement(
					sprite,
					GameCanvas.getInstance().getActiveLanguage() * 5 + i,
					0, 0);
			screens[1][i + 34] = screenElement;
			int w = screenElement.getWidth();
			int h = screenElement.getHeight();
			
			int x = canvasWidth/2 - w/2;
			int y = canvasHeight/2 - h/2;
			
			// Pack 0 is centred, and each further pack sits one element width plus a canvas
			// fraction further right.
			x += (canvasWidth/MENU_LEVEL_PACK_MARGIN_DIVIDER[ResourceManager.currentRersolution] + w) * i;
			y += LEVEL_PACKS_OFFSET_Y[ResourceManager.currentRersolution];
			
			screenElement.setPosition(x, y);
			screenElement.setScale(Parameters.SETTINGS_SCALE);
		}

		// 45 completed levels gives pack 2. With 100 or more this can exceed 4 until
		// updateLevelIcons clamps it.
		currentLevelPack = GameCanvas.getInstance().getNumberOfCompletedLevels() / 20;
	}
	
	private void initializeInfoScreen() {
		addDefaultBackgroundAndTitle(21);
		addMenuItem(21, 2);
		addMenuItem(21, 3);
		screens[21][62] = spriteIconBack;
		screens[21][62].setPositionX(screens[21][62].getPositionX() * 2);
		
		// This matches the offset passed on the next line.
		this.currentPositionOffsetY = 10;
		updateMenuItemsPosition(21, 10);
	}
	
	private void initializeSettingsScreen() {
		addDefaultBackgroundAndTitle(4);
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
		addDefaultBackgroundAndTitle(22);
		addSoftkeys(22, 160, 11, 8);

		screens[22][62] = spriteIconBack;

		addMenuItem(22, 21);

		updateMenuItemsPosition(22, SETTINGS_DRAW_OFFSET_Y_MENU_SETTINGS_LIST[ResourceManager.currentRersolution]);
	}
	

	private void initializeEnteringHiscoreScreen() {
		addDefaultBackgroundAndTitle(5);
		addSoftkeys(5, 160, 11, 12);

		MSpriteData sprite = (MSpriteData) ResourceManager.getInstance().getSprite(37);

		String[] invalidNameText = Utils.splitTextToLines(GameCanvas.getInstance().getText(37) , canvasWidth - 20, menuFontSelected);

		// Five underscore slots 24 px apart are centred. A 480 canvas gives x = 180, so the slots
		// span 180..276.
		int x = (canvasWidth - (24 * 5)) / 2;
		int y = canvasHeight/2 + 0 * 30;

		for (int i = 0;i < 5;i++) {
			ScreenElement screenElement = ScreenElement.createTextLabelScreenElement("_", menuFontNormal,
					x + 24 * i, y, 20, 3);
			
			screens[5][i + 29] = screenElement;
		}

		ScreenElement scrollUp = ScreenElement.createSpriteScreenElement(sprite, 2, x, y - 30);
		ScreenElement scrollDown = ScreenElement.createSpriteScreenElement(sprite, 3, x, y + 30);
		ScreenElement scrollLeft = ScreenElement.createSpriteScreenElement(sprite, 0, x - 30, y);
		// This is the last slot's x (x + 96) plus 30, mirroring the left arrow.
		ScreenElement scrollRight = ScreenElement.createSpriteScreenElement(sprite, 1, x + 96 + 30, y);


		screens[5][11] = scrollUp;
		screens[5][12] = scrollDown;
		screens[5][13] = scrollLeft;
		screens[5][14] = scrollRight;
		
		screens[5][25] = ScreenElement.createTextScreenElement(invalidNameText, menuFontSelected, canvasWidth/2, 320, 36);
		// The invalid-name text stays hidden until needed.
		screens[5][25].setVisible(false);
	}

	private void initializeHelpScreen() {
		addSoftkeys(2, 160, -1, 8);

		screens[2][62] = spriteIconBack;
		screens[2][62].setPositionX(screens[2][62].getPositionX() * 2);
		
		int w = HELP_ABOUT_WIDTH[ResourceManager.currentRersolution];
		int h = HELP_ABOUT_HEIGHT[ResourceManager.currentRersolution];
		int y = canvasHeight / 2 - h/2;

		String text = GameCanvas.getInstance().getText(18);
		if(GameCanvas.isGS){
			text = GameCanvas.getInstance().getText(95);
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
				GameCanvas.getInstance().getText(40) ,
				canvasWidth/2 - w/2 + HELP_OFFSET_X[ResourceManager.currentRersolution], y, w, h);
		screens[3][28].setScale(Parameters.SETTINGS_SCALE);
		
		screens[3][62] = spriteIconBack;
		screens[3][62].setPositionX(screens[3][62].getPositionX() * 2);
		
	}

	private void initializeHighscoresScreen() {
	}

	private void initializeStatisticsScreen() {
	}

	private void initializeQuestionScreen() {
		addDefaultBackgroundAndTitle(8);
		addSoftkeys(8, 160, 9, 10);
		
		addMenuItem(8, 18);
		addMenuItem(8, 19);
		screens[8][25] = ScreenElement.createTextScreenElement(new String[]{""}, menuFontNormal,
				canvasWidth/2, canvasHeight / 2, 36);
		screens[8][25].setScale(Parameters.SETTINGS_SCALE);
		int w;
		// Resolutions 0 and 3 stack the two answers under the text. The others place them side by
		// side around the centre.
		if(ResourceManager.currentRersolution == 0 || ResourceManager.currentRersolution == 3){
			
			//position yes and no field under the text
			w = canvasWidth / 2;
			// Slots 15 and 16 must already hold elements here, so the menu items above must be
			// added first.
			screens[8][15].setPosition(w, canvasHeight / 2 + SETTINGS_DRAW_OFFSET_Y_QUESTION[ResourceManager.currentRersolution]);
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
	
}
