package com.garsazo.puzzle_f2p;

import java.io.InputStreamReader;

public class GameMenu {

	private static int canvasHeight;

	private static int canvasWidth;
	public static int currentLevelPack;

	/**
	 * These tables have one entry per resolution index, read with
	 * ResourceManager.currentRersolution, so that index must be 0 to 3.
	 */
	private static final int[] SETTINGS_DRAW_MARGIN_IGA_TITLE = { 25, 25, 25, 35 };
	private static final int[] MENU_LEVEL_PACK_MARGIN_DIVIDER = { 6, 6, 6, 16 };
	private static final int[] MENU_ITEMS_MARGIN;
	public static final int[] BUTTONS_OFFSET_Y;

	private static final int[] TITLE_OFFSET_X;
	public static final int[][] CLOUDS_IDS;
	private static final int[] menuItemsToTextMapping;
	private static final int[][][] NEW_MENU_OFFSETS;

	private int currentIntroImage;

	private int currentMenuItem;

	private int currentScreenId;

	private int gmgCurrentItem;

	private Image[] gmgImage;

	private int gmgMaxWidth;
	private int[] gmgX;

	private int numCurrentMenuItems;

	private ScreenElement spriteButtons;

	private ScreenElement spriteIconBack;

	private ScreenElement[][] screens;

	private ScreenElement[] newMenuItems;

	private BitmapFont menuFontNormal;

	private void initializeGMGScreen() {
		String[] defaultTitle = { "" };
		MSpriteData arrowsSpriteData = ResourceManager.getInstance().getSprite(37);
		addSoftkeys(9, 160, 44, 8);
		// The back icon in slot 62 is made visible once the config has loaded.
		screens[9][62] = spriteIconBack;
		screens[9][0] = ScreenElement.createSolidColorScreenElement(0, 0, 0,
				canvasWidth, canvasHeight, 96);
		screens[9][13] = ScreenElement.createSpriteScreenElement(
				arrowsSpriteData, 0, 25, menuFontNormal.getFontSize() * 3 / 2);
		screens[9][14] = ScreenElement.createSpriteScreenElement(
				arrowsSpriteData, 1, canvasWidth - 25,
				menuFontNormal.getFontSize() * 3 / 2);
		screens[9][25] = ScreenElement.createTextScreenElement(defaultTitle,
				menuFontNormal, canvasWidth / 2,
				SETTINGS_DRAW_MARGIN_IGA_TITLE[ResourceManager.currentRersolution],
				36);
		// The first item is selected at start, so the left arrow begins hidden.
		screens[9][13].setVisible(false);
	}

	private void initializeGmgStaticScreen() {
		gmgUrlTextChunkId = -1;
		String[] defaultTitle = { "" };
		addSoftkeys(17, 160, -1, 8);
		screens[17][25] = ScreenElement.createTextScreenElement(defaultTitle,
				menuFontNormal, canvasWidth / 2, 25, 36);
	}

	private void initializeIntroPortraitModeInfoScreen() {
		String[] defaultTitle = Utils.splitTextToLines(
				"This game is designed to work in portrait mode only",
				canvasWidth, menuFontNormal);
		screens[19][0] = ScreenElement.createSolidColorScreenElement(16777215,
				0, 0, canvasWidth, canvasHeight, 96);
		screens[19][25] = ScreenElement.createTextScreenElement(defaultTitle,
				menuFontNormal, canvasWidth / 2, canvasHeight / 2, 20);
	}

	private void loadGmgConfig() {
		gmgOperatorItemIndex = -1;
		gmgNumItems = 0;
		gmgX = new int[10];
		gmgImage = new Image[10];
		gmgUrls = new String[10];
		gmgTexts = new String[10];
		gmgImageNames = new String[10];
		String languageShortName = GameCanvas.getInstance()
				.getActiveLanguageShortName();
		try {
			// The file path is GMG_HOME for the current resolution followed by
			// "GMG_App_description_" plus the active language short name and ".txt", so each
			// language needs its own file.
			String configFilePath = new StringBuilder(
					String.valueOf(GMG_HOME[ResourceManager.currentRersolution]))
					.append("GMG_App_description").append("_")
					.append(languageShortName).append(".txt").toString();
			InputStreamReader reader = new InputStreamReader(getClass()
					.getResourceAsStream(configFilePath), "UTF-8");
			while (true) {
				String line = Utils.readLine(reader);
				int i;
				if (line == null) {
					// With zero or one item there is nothing to page through, so both arrows stay
					// hidden.
					if (gmgNumItems < 2) {
						screens[9][13].setVisible(false);
						screens[9][14].setVisible(false);
					}
					for (i = 0; i < gmgNumItems; i++) {
						String itemImagePath = new StringBuilder(
								String.valueOf(GMG_HOME[ResourceManager.currentRersolution]))
								.append(gmgImageNames[i]).toString();
						System.out.println("itemImagePath =" + itemImagePath);
						gmgImage[i] = Image.createImage(itemImagePath);
						if (gmgImage[i].getWidth() > gmgMaxWidth) {
							gmgMaxWidth = gmgImage[i].getWidth();
						}
					}
					for (i = 0; i < gmgNumItems; i++) {
						// Items sit in one row, stepping by the widest image plus canvasWidth /
						// divider. For example, width 240, divider 6 and widest 100 give a step of
						// 140 and x values of 70, 210, 350.
						int x = canvasWidth / 2 - gmgMaxWidth / 2;
						x += (gmgMaxWidth + canvasWidth
								/ MENU_LEVEL_PACK_MARGIN_DIVIDER[ResourceManager.currentRersolution])
								* i;
						gmgX[i] = x;
					}
					gmgCurrentItem = 0;
					screens[9][62].setVisible(true);
					selectIgaItem(gmgCurrentItem);
					return;
				}
				// each item is described by three consecutive lines
				if (line.length() > 0) {
					parseGmgConfigLine(line);
					for (i = 1; i < 3; i++) {
						String line1 = Utils.readLine(reader);
						parseGmgConfigLine(line1);
					}
					gmgNumItems++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A line without '=' makes substring throw, which loadGmgConfig catches.
	 */
	private void parseGmgConfigLine(String line) {
		// lines have the form param=value
		int separatorIndex = line.indexOf('=');
		String param = line.substring(0, separatorIndex);
		String value = line.substring(separatorIndex + 1);
		// App and Operator keys fill the same per-item slots.
		if (!param.equals("AppImage") && !param.equals("OperatorImage")) {
			if (!param.equals("AppText") && !param.equals("OperatorText")) {
				if (param.equals("AppUrl") || param.equals("OperatorUrl")) {
					gmgUrls[gmgNumItems] = value;
				}
			} else {
				gmgTexts[gmgNumItems] = value;
			}
		} else {
			gmgImageNames[gmgNumItems] = value;
		}
		// Any line containing "Operator", in key or value, marks the current item. If several
		// match, the last one wins.
		if (line.indexOf("Operator") >= 0) {
			gmgOperatorItemIndex = gmgNumItems;
		}
	}

	private void initializeIntroScreen() {
		screens[10][0] = ScreenElement.createImageScreenElement(
				Config.introCfg[currentIntroImage], canvasWidth / 2,
				canvasHeight / 2, 20);
		screens[10][0].setScale(Parameters.SETTINGS_SCALE);
		// The title x subtracts TITLE_OFFSET_X here, and addBackgroundTitle adds it back, so the
		// title lands exactly at canvasWidth / 2.
		addBackgroundTitle(10, 21, canvasWidth / 2
				- TITLE_OFFSET_X[ResourceManager.currentRersolution], 0, 36);
		screens[10][8].setVisible(false);
	}

	private void initializeLevelFinishMessageScreen() {
		addSoftkeys(15, 160, 11, -1);
	}

	private void addBackground(int screenId, int backgroundImageResId) {
	}

	private void addBackgroundTitle(int screenId, int titleImageId, int x,
			int y, int anchor) {
		// TITLE_OFFSET_X is always added to the given x. Callers that want an absolute x must
		// subtract it first.
		screens[screenId][8] = ScreenElement.createImageScreenElement(
				titleImageId, TITLE_OFFSET_X[ResourceManager.currentRersolution]
						+ x, y, anchor);
		screens[screenId][8].setScale(Parameters.SETTINGS_SCALE_HUD);
	}

	/**
	 * Each offsets row holds seven values per resolution, stored one after another, so resolution
	 * r reads indexes 7r to 7r+6. For r = 2 that is 14 to 20. Entries 7 and 8 of the result stay
	 * 0.
	 */
	private int[] getNewMenuParams(int menuItem) {
		int[] result = new int[9];
		int index = getScreenOrientationIndex();
		int[] offsetsRow0 = NEW_MENU_OFFSETS[menuItem][index];
		ResourceManager.getInstance();
		result[0] = offsetsRow0[ResourceManager.currentRersolution * 7 + 0];
		int[] offsetsRow1 = NEW_MENU_OFFSETS[menuItem][index];
		ResourceManager.getInstance();
		result[1] = offsetsRow1[ResourceManager.currentRersolution * 7 + 1];
		int[] offsetsRow2 = NEW_MENU_OFFSETS[menuItem][index];
		ResourceManager.getInstance();
		result[2] = offsetsRow2[ResourceManager.currentRersolution * 7 + 2];
		int[] offsetsRow3 = NEW_MENU_OFFSETS[menuItem][index];
		ResourceManager.getInstance();
		result[3] = offsetsRow3[ResourceManager.currentRersolution * 7 + 3];
		int[] offsetsRow4 = NEW_MENU_OFFSETS[menuItem][index];
		ResourceManager.getInstance();
		result[4] = offsetsRow4[ResourceManager.currentRersolution * 7 + 4];
		int[] offsetsRow5 = NEW_MENU_OFFSETS[menuItem][index];
		ResourceManager.getInstance();
		result[5] = offsetsRow5[ResourceManager.currentRersolution * 7 + 5];
		int[] offsetsRow6 = NEW_MENU_OFFSETS[menuItem][index];
		ResourceManager.getInstance();
		result[6] = offsetsRow6[ResourceManager.currentRersolution * 7 + 6];
		return result;
	}

	private static int getScreenOrientationIndex() {
		// Orientation 1 maps to row 0, and every other value maps to row 1.
		return GameCanvas.currentScreenOrientation == 1 ? 0 : 1;
	}

	private void addNewMenuElements() {
		int[] offsets = getNewMenuParams(0);
		newMenuItems[0] = ScreenElement.createImageScreenElement(162,
				offsets[0], offsets[1], 96, 1, 1, offsets[4], offsets[5],
				offsets[2], offsets[3], offsets[6]);
		offsets = getNewMenuParams(1);
		newMenuItems[1] = ScreenElement.createImageScreenElement(163,
				offsets[0], offsets[1], 96, 1, 1, offsets[4], offsets[5],
				offsets[2], offsets[3], offsets[6]);
		offsets = getNewMenuParams(2);
		newMenuItems[2] = ScreenElement.createImageScreenElement(164,
				offsets[0], offsets[1], 96, 1, 1, offsets[4], offsets[5],
				offsets[2], offsets[3], offsets[6]);
		offsets = getNewMenuParams(3);
		newMenuItems[3] = ScreenElement.createImageScreenElement(165,
				offsets[0], offsets[1], 96, 1, 1, offsets[4], offsets[5],
				offsets[2], offsets[3], offsets[6]);
		// The platform (item 5) is built before items 4 and 6 because their landscape x is derived
		// from its width and position.
		offsets = getNewMenuParams(5);
		if (GameCanvas.currentScreenOrientation == 1) {
			newMenuItems[5] = ScreenElement.createImageScreenElement(170,
					canvasWidth / 2, canvasHeight, 12, 1, 1, offsets[4],
					offsets[5], offsets[2], offsets[3], offsets[6]);
		} else {
			newMenuItems[5] = ScreenElement.createImageScreenElement(170,
					offsets[0], canvasHeight, 72, 1, 1, offsets[4], offsets[5],
					offsets[2], offsets[3], offsets[6]);
		}
		int platformWidth = newMenuItems[5].getWidth();
		offsets = getNewMenuParams(4);
		if (GameCanvas.currentScreenOrientation == 1) {
			offsets[0] = canvasWidth / 2;
			// The table y is added to canvasHeight, so these y values are relative to the bottom
			// edge.
			offsets[1] = canvasHeight + offsets[1];
		} else {
			offsets[0] = platformWidth / 2 + newMenuItems[5].getPositionX();
			offsets[1] = canvasHeight + offsets[1];
		}
		MSpriteData stonesSpriteData = ResourceManager.getInstance().getSprite(169);
		newMenuItems[4] = ScreenElement.createSpriteScreenElement(
				stonesSpriteData, 0, offsets[0], offsets[1]);
		offsets = getNewMenuParams(6);
		MSpriteData lightSpriteData = ResourceManager.getInstance().getSprite(168);
		if (GameCanvas.currentScreenOrientation == 1) {
			offsets[0] = canvasWidth / 2 + offsets[0];
			offsets[1] = canvasHeight + offsets[1];
		} else {
			offsets[0] = platformWidth / 2 + offsets[0]
					+ newMenuItems[5].getPositionX();
			offsets[1] = canvasHeight + offsets[1];
		}
		newMenuItems[6] = ScreenElement.createSpriteScreenElement(
				lightSpriteData, 0, offsets[0], offsets[1]);
		updateClouds();
	}

	private void addDefaultBackgroundAndTitle(int screenId) {
		addBackground(screenId, 171);
		addNewMenuElements();
		int x = 0;
		int anchor = 96;
		// In portrait the title is centred. In landscape the x passed is 0, so it ends up at
		// TITLE_OFFSET_X alone.
		if (GameCanvas.currentScreenOrientation == 1) {
			x = canvasWidth / 2;
			anchor = 36;
		}
		addBackgroundTitle(screenId, 21, x, 0, anchor);
	}

	private void addSoftkeys(int screenId, int textsResId, int lskTextId,
			int rskTextId) {
	}

	private void addMenuItem(int screenId, int menuItemId, String menuItemText) {
		// menu items occupy the first free slot between 15 and 24
		int i = 15;
		// Only slots 15 to 24 are used. When all ten are taken, the item is not added.
		while (i <= 24) {
			if (screens[screenId][i] != null) {
				i++;
				continue;
			}
			int x = canvasWidth / 2;
			x += spriteButtons.getWidth() / 2;
			screens[screenId][i] = ScreenElement.createTextLabelScreenElement(
					menuItemText, menuFontNormal, x, 0, 36, 2);
			screens[screenId][i].setId(menuItemId);
			screens[screenId][i].setNewDimension(spriteButtons.getWidth(),
					spriteButtons.getHeight(),
					BUTTONS_OFFSET_Y[ResourceManager.currentRersolution]);
			screens[screenId][i].setScale(Parameters.SETTINGS_SCALE);
			break;
		}
	}

	private void addMenuItem(int screenId, int menuItemId) {
		String menuItemText = GameCanvas.getInstance().getText(
				menuItemsToTextMapping[menuItemId]);
		// This uses the same slot search as the text overload, but the text is looked up through
		// menuItemsToTextMapping by menu item id.
		int i = 15;
		while (i <= 24) {
			if (screens[screenId][i] != null) {
				i++;
				continue;
			}
			int x = canvasWidth / 2;
			x += spriteButtons.getWidth() / 2;
			screens[screenId][i] = ScreenElement.createTextLabelScreenElement(
					menuItemText, menuFontNormal, x, 0, 36, 2);
			screens[screenId][i].setId(menuItemId);
			screens[screenId][i].setNewDimension(spriteButtons.getWidth(),
					spriteButtons.getHeight(),
					BUTTONS_OFFSET_Y[ResourceManager.currentRersolution]);
			screens[screenId][i].setScale(Parameters.SETTINGS_SCALE);
			break;
		}
	}

	private void updateMenuItemsPosition(int screenId, int positionOffsetY) {
		int numMenuItems = 0;
		int i;
		for (i = 15; i <= 24; i++) {
			numMenuItems++;
			if (screens[screenId][i] == null) {
				break;
			}
		}
		int menuItemHeight = spriteButtons.getHeight();
		int menuItemsTotalHeight = numMenuItems * menuItemHeight
				+ (numMenuItems - 1) * 8;
		int paintY = (canvasHeight - menuItemsTotalHeight) / 2
				+ positionOffsetY;
		// Each following item moves down by the button height plus 8 plus the per-resolution
		// margin.
		for (i = 15; i <= 24 && screens[screenId][i] != null; i++) {
			screens[screenId][i].setPositionY(paintY);
			paintY += menuItemHeight + 8;
			paintY += MENU_ITEMS_MARGIN[ResourceManager.currentRersolution];
		}
	}

	private void setCurrentScreenId(int currentScreenId) {
		this.currentScreenId = currentScreenId;
		numCurrentMenuItems = 0;
		// Switching screens always resets the selection to the first item.
		currentMenuItem = 0;
		int i;
		// Items are counted in two ranges, 15 to 24 and 63 to 67. Each range stops at its first
		// empty slot, so a gap hides the later items from the count.
		for (i = 15; i <= 24 && screens[currentScreenId][i] != null; i++) {
			numCurrentMenuItems++;
		}
		for (i = 63; i <= 67 && screens[currentScreenId][i] != null; i++) {
			numCurrentMenuItems++;
		}
		selectMenuItem(currentMenuItem);
	}

	public BitmapFont getNormalBitmapFont() {
		return menuFontNormal;
	}

	public int getState() {
		return currentState;
	}

	private void updateClouds() {
		newMenuItems[0].setImage(CLOUDS_IDS[currentLevelPack][0]);
		newMenuItems[1].setImage(CLOUDS_IDS[currentLevelPack][1]);
		newMenuItems[2].setImage(CLOUDS_IDS[currentLevelPack][2]);
		newMenuItems[3].setImage(CLOUDS_IDS[currentLevelPack][3]);
	}

	private void updateLevelPackBlocks() {
		for (int i = 0; i < levelPacksBlocks.length; i++) {
			for (int j = 0; j < levelPacksBlocks[i].length; j++) {
				levelPacksBlocks[i][j] = GameCanvas.getInstance()
						.getSortedBlocksNoForLevelPack(i, j);
			}
		}
	}

	private void updateGmg() {
		screens[9][62].setVisible(true);
		if (gmgCurrentItem == 0) {
			screens[9][13].setVisible(false);
		} else {
			screens[9][13].setVisible(true);
		}
		if (gmgCurrentItem == gmgNumItems - 1) {
			screens[9][14].setVisible(false);
		} else {
			screens[9][14].setVisible(true);
		}
		// slide every item towards its target position, 40 pixels per step
		for (int i = 0; i < gmgNumItems; i++) {
			int x = gmgX[i];
			int w = gmgMaxWidth;
			// The target is the item's row position shifted left by the selected index times one
			// step, so the selected item takes the first item's start x. With step 140 and current
			// item 1, item 1 goes to 70.
			int destination = canvasWidth / 2 - w / 2;
			destination += (canvasWidth
					/ MENU_LEVEL_PACK_MARGIN_DIVIDER[ResourceManager.currentRersolution] + w)
					* i;
			destination -= gmgCurrentItem
					* (canvasWidth
							/ MENU_LEVEL_PACK_MARGIN_DIVIDER[ResourceManager.currentRersolution] + w);
			// Each call moves an item at most 40 pixels and clamps at the target, so it never
			// overshoots. After clamping, the second check cannot fire.
			if (x < destination) {
				x += 40;
				if (x > destination) {
					x = destination;
				}
			}
			if (x > destination) {
				x -= 40;
				if (x < destination) {
					x = destination;
				}
			}
			gmgX[i] = x;
		}
	}

	private void paintGmg(Graphics g) {
		g.setClip(0, 0, canvasWidth, canvasHeight);
		for (int i = 0; i < gmgNumItems; i++) {
			// Items are drawn at their column x plus half the widest image.
			g.drawImage(gmgImage[i], gmgX[i] + gmgMaxWidth / 2, canvasHeight
					/ 2, 20);
		}
	}

	private void cleanGMG() {
		if (gmgImage != null) {
			// Only the references are cleared. The array keeps its ten slots for the next load.
			for (int i = 0; i < gmgImage.length; i++) {
				gmgImage[i] = null;
			}
			System.gc();
			return;
		}
	}

	public void setNewDimenssion(int w, int h) {
		int oldCanvasWidth = canvasWidth;
		int oldCanvasHeight = canvasHeight;
		canvasWidth = w;
		canvasHeight = h;
		// Screens are rebuilt only when the size actually changes.
		if (oldCanvasWidth != w || oldCanvasHeight != h) {
			rebuildScreens();
		}
	}

	private int[][] levelPacksBlocks;

	private int gmgNumItems;

	private String[] gmgTexts;

	private String[] gmgUrls;

	private String[] gmgImageNames;

	private static final String[] GMG_HOME;

	private int gmgUrlTextChunkId;

	private int gmgOperatorItemIndex;

	private int currentState;

	public static void clickSound(int id) {
		GameCanvas.getInstance().notifyPlaySfx(157);
	}

}
