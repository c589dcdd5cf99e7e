package com.garsazo.puzzle_f2p;

import android.util.Log;

public class GameMenu {
    private static int canvasWidth;
    private static int canvasHeight;

    private int currentState;
    private int currentScreenId;

    private BitmapFont menuFontNormal;
    private BitmapFont menuFontSelected;

    private int numCorrectCheatKeysForUnlockingNextLevel;
    private int numCorrectCheatKeysForUnlockingAllLevels;
    private int numCorrectCheatKeysForFinishingCurrentLevel;

    private Image[] gmgImage;

    private int gmgCurrentItem;

    private int gmgNumItems;
    private String[] gmgTexts;

    private int gmgMaxWidth;
    private int[] gmgX;

    private int popupTimer;

    public static int currentLevelPack;
    private int currentLevelNumber;

    private int currentMenuItem;

    private int numCurrentMenuItems;

    private int timerInputRepeat;

    private int hiScoreNameIndex;

    private char[] hiScoreName;

    private ScreenElement[][] screens;

    private int animatorCurrentScreenId;
    private int animatorNextScreenId;
    private int animatorNextState;
    private int animatorPlaybackType;
    private int animatorCurrentTime;

    private int[][] animatorStartPositionX;
    private int[][] animatorStartPositionY;
    private int[][] animatorEndPositionX;
    private int[][] animatorEndPositionY;

    private ScreenElement[] newMenuItems;
    private int desiredOffsetY;

    private Gradient[] gradients;

    private void updatePopup(int screenId)
    {
        popupTimer -= 50;

        int offsetY = screens[screenId][28].getOffsetY();
        int h = screens[screenId][28].getHeight();
        int realHeight = screens[screenId][28].getPopupComponentHeight();

        // Nothing scrolls until popupTimer goes negative; it drops by 50 on every call.
        if (popupTimer < 0)
        {
            // When settled on the target, the content scrolls up one pixel per call. Once it is
            // entirely above the top, it restarts from the bottom edge h.
            if (desiredOffsetY == offsetY)
            {
                // scroll up one pixel, wrapping around to the bottom
                offsetY--;

                if (offsetY < -realHeight) {
                    offsetY = h;
                }

                desiredOffsetY = offsetY;
            }
            else
            {
                final int distance = Math.abs(desiredOffsetY - offsetY);

                if (desiredOffsetY > offsetY)
                {
                    // The step is 5% of the remaining distance, at least 1 px. For example, 100 px
                    // away moves 5 px and 10 px away moves 1 px. The compound assignment truncates
                    // the float result back to int.
                    offsetY += Math.max(1, distance * 0.05f);
                    if (desiredOffsetY < offsetY)
                        offsetY = desiredOffsetY;
                }
                // This check sees the offset already moved above. Since that move is clamped to
                // desiredOffsetY, it cannot also fire in the same call.
                if (desiredOffsetY < offsetY)
                {
                    offsetY -= Math.max(1, distance * 0.05f);
                    if (desiredOffsetY > offsetY)
                        offsetY = desiredOffsetY;

                }
            }
        }

        screens[screenId][28].setOffsetY(offsetY);
    }

    private void animatorInitialize(int screenId)
    {
        animatorCurrentTime = 0;

        for (int i = 1; i < 75; i++)
        {
            ScreenElement screenElement = screens[screenId][i];

            if (screenElement == null)
                continue;

            switch (animatorPlaybackType) {
                case 0:

                    screenElement.setPositionX(animatorStartPositionX[screenId][i]);
                    screenElement.setPositionY(animatorStartPositionY[screenId][i]);
                    break;
                case 1:

                    screenElement.setPositionX(animatorEndPositionX[screenId][i]);
                    screenElement.setPositionY(animatorEndPositionY[screenId][i]);
                    break;
            }
        }
    }

    private void animatorFinalize(int screenId)
    {
        for (int i = 1; i < 75; i++)
        {
            ScreenElement screenElement = screens[screenId][i];

            if (screenElement == null)
                continue;

            switch (animatorPlaybackType) {
                case 0:

                    screenElement.setPositionX(animatorEndPositionX[screenId][i]);
                    screenElement.setPositionY(animatorEndPositionY[screenId][i]);
                    break;
                case 1:
                    screenElement.setPositionX(animatorStartPositionX[screenId][i]);
                    screenElement.setPositionY(animatorStartPositionY[screenId][i]);
                    break;
            }
        }
    }

    private void animatorUpdate(int screenId, int timeDeltaMs)
    {
        animatorCurrentTime += timeDeltaMs;
        // Once 800 ms have passed, positions stay at the last interpolated frame. Only
        // animatorFinalize sets the exact end positions.
        if (isAnimatorFinished())
        {
            return;
        }

        // linear interpolation between start and end positions; playback type 1 runs in reverse
        for (int i = 10; i < 75; i++)
        {
            ScreenElement screenElement = screens[screenId][i];

            if (screenElement == null)
                continue;

            int startX = animatorStartPositionX[screenId][i];
            int endX = animatorEndPositionX[screenId][i];
            int distanceX = endX - startX;

            if (animatorPlaybackType == 1)
            {
                startX = animatorEndPositionX[screenId][i];
                distanceX = animatorStartPositionX[screenId][i] - startX;
            }

            // Linear step over 800 ms with integer division. For example, at 400 ms a 200 px
            // distance gives 100 px. Playback type 1 swaps the endpoints so the same formula runs
            // backwards.
            int newX = startX + (animatorCurrentTime * distanceX / 800);
            screenElement.setPositionX(newX);

            int startY = animatorStartPositionY[screenId][i];
            int endY = animatorEndPositionY[screenId][i];
            int distanceY = endY - startY;

            if (animatorPlaybackType == 1)
            {
                startY = animatorEndPositionY[screenId][i];
                distanceY = animatorStartPositionY[screenId][i] - startY;
            }

            int newY = startY + (animatorCurrentTime * distanceY / 800);
            screenElement.setPositionY(newY);
        }

    }

    private void animatorSwitchToScreen(int screenId, int stateToSet)
    {
        animatorCurrentScreenId = currentScreenId;
        animatorNextScreenId = screenId;

        animatorNextState = stateToSet;

        // The current screen is recorded as the source before state 25 starts, so the outgoing
        // screen is known during the switch.
        switchState(25);
    }

    private void animatorShowScreen(int screenId, int stateToSet)
    {
        setCurrentScreenId(screenId);
        // Here source and destination are the same screen, so state 24 animates a single screen in
        // place.
        animatorNextScreenId = animatorCurrentScreenId = screenId;
        animatorNextState = stateToSet;

        switchState(24);
    }

    private boolean isAnimatorFinished()
    {
        // This 800 must match the divisor in animatorUpdate, or the interpolation will stop short
        // of, or overshoot, the end positions.
        return animatorCurrentTime >= 800;
    }

    public void notifyUpdateStatistics()
    {
        updateStatistics();
    }

    private void updateStatistics()
    {
    }

    private void updateHighscores()
    {

    }

    public void initialize()
    {
        initializeScreens();
        createHighScoreName();
    }

    private void selectNextIgaItem()
    {
        gmgCurrentItem++;

        // Wraps around. gmgNumItems must be at least one, or selectPreviousIgaIgem passes -1 to
        // selectIgaItem.
        if (gmgCurrentItem > gmgNumItems - 1)
        {
            gmgCurrentItem = 0;
        }

        selectIgaItem(gmgCurrentItem);
    }

    private void selectPreviousIgaIgem()
    {
        gmgCurrentItem--;

        if (gmgCurrentItem < 0)
        {
            gmgCurrentItem = gmgNumItems - 1;
        }

        selectIgaItem(gmgCurrentItem);
    }

    private void selectIgaItem(int index)
    {
        // Text is wrapped to the canvas width less 10 px, using the font of the element that shows
        // it.
        String[] currentTextLines = Utils.splitTextToLines(gmgTexts[index], canvasWidth - 10, screens[9][25].getFont());
        screens[9][25].setText(currentTextLines);
    }

    private void selectMenuItem(int menuItem)
    {
        if (currentScreenId == 14 || currentScreenId == 13) {
            // These screens use elements 63–67 as items, marked by scale; other screens use 15–23,
            // marked by font. Each loop stops at the first null, so items must be stored without
            // gaps.
            for (int i = 63; i <= 67; i++) {
                if (screens[currentScreenId][i] == null) {
                    break;
                }

                screens[currentScreenId][i].setScale(1.0f);
                screens[currentScreenId][i].setSelected(false);
            }

            currentMenuItem = menuItem;

            if (screens[currentScreenId][currentMenuItem + 63] != null) {
                screens[currentScreenId][currentMenuItem + 63].setScale((float) (Parameters.SETTINGS_SCALE + 0.25));
                screens[currentScreenId][currentMenuItem + 63].setSelected(true);
            }
        } else {

            for (int i = 15; i < 24; i++) {
                if (screens[currentScreenId][i] == null) {
                    break;
                }

                screens[currentScreenId][i].setFont(menuFontNormal);
                screens[currentScreenId][i].setSelected(false);
            }

            currentMenuItem = menuItem;

            if (screens[currentScreenId][currentMenuItem + 15] == null) {
                return;
            }

            screens[currentScreenId][currentMenuItem + 15].setFont(menuFontSelected);
            screens[currentScreenId][currentMenuItem + 15].setSelected(true);
        }


    }

    private void updateMenuItems()
    {
        for (int i = 15; i < 24; i++) {

            final ScreenElement sc = screens[currentScreenId][i];

            if (sc == null) {
                break;
            }

            if (sc.isSelected()) {
                if (GameCanvas.getInstance().isPointerReleased()) {
                    Log.d("pressed ok", "pressed ok");
                    clickSound(0);

                    sc.setSelected(false);

                    // The index is passed on before currentMenuItem is reset to -1. Stepping from
                    // -1 then selects the first item (next) or the last one (previous).
                    processMessage(12, currentMenuItem);

                    currentMenuItem = -1;
                }
            } else {
                sc.setSelected(false);
            }
        }
    }

    private void selectNextMenuItem()
    {
        int nextMenuItemId = currentMenuItem + 1;
        if (nextMenuItemId > numCurrentMenuItems - 1)
        {
            nextMenuItemId = 0;
        }

        selectMenuItem(nextMenuItemId);
    }

    private void selectPreviousMenuItem()
    {
        int nextMenuItemId = currentMenuItem - 1;
        if (nextMenuItemId < 0)
        {
            nextMenuItemId = numCurrentMenuItems - 1;
        }

        selectMenuItem(nextMenuItemId);
    }

    public void createHighScoreName() {
        // The player name must not be longer than hiScoreName, or the copy runs past the end of
        // the array. The remaining slots are filled with '_'.
        for (int i = 0; i < GameCanvas.getInstance().getPlayerName().length(); i++) {
            hiScoreName[i] = GameCanvas.getInstance().getPlayerName().charAt(i);
        }

        for (int i = GameCanvas.getInstance().getPlayerName().length(); i < hiScoreName.length; i++) {
            hiScoreName[i] = '_';
        }

        updateHighscoreNameScreenElements();
    }

    public void clearHighScoreName()
    {
        for (int i = 0; i < hiScoreName.length; i++)
        {
            hiScoreName[i] = '_';
        }

        hiScoreNameIndex = 0;

        // The cursor elements 11 and 12 sit 24 px per character to the right of the first
        // character slot (element 29). With the index at 0, they sit on that first slot.
        int x = screens[5][29].getPositionX();
        x += hiScoreNameIndex * 24;

        screens[5][11].setPositionX(x);
        screens[5][12].setPositionX(x);

        updateHighscoreNameScreenElements();
    }

    private void updateHighscoreNameScreenElements()
    {
        for (int i = 0; i < GameCanvas.getInstance().getPlayerName().length(); i++) {
            screens[5][i + 29].setText("" + hiScoreName[i]);
        }

        // Slots past the player name's length always show '_', whatever hiScoreName holds there.
        for (int i = GameCanvas.getInstance().getPlayerName().length(); i < hiScoreName.length; i++) {
            screens[5][i + 29].setText("_");
        }
    }

    private void updateNewMenuElements(int timeDeltaMs)
    {
        for (int i = 0; i < newMenuItems.length; i++)
        {
            if (newMenuItems[i] == null)
            {
                continue;
            }

            // Items 0–3 are not animated. Their X is re-set to half their centre X on every frame.
            if (i == 0 || i == 1 || i == 2 || i == 3)
            {
                newMenuItems[i].setPositionX(newMenuItems[i].getCenterX() / 2);
                continue;
            }

            newMenuItems[i].update(timeDeltaMs);
        }
    }

    public void update(int timeDeltaMs)
    {
        // Elements advance before input is read, and the per-frame update message (2) with the
        // time delta is sent last.
        updateNewMenuElements(timeDeltaMs);

        processInput(timeDeltaMs);

        processMessage(2, timeDeltaMs);
    }

    private void processInput(int timeDelta)
    {
        final GameCanvas gameCanvas = GameCanvas.getInstance();

        // The else-if chain handles at most one key message per frame; touch and cheats are
        // processed after it regardless.
        if (gameCanvas.isKeyDown(32))
        {
            processMessage(7, 1);
        } else if (gameCanvas.isKeyDown(64))
        {
            processMessage(8, 1);
        } else if (gameCanvas.isKeyDown(8))
        {
            processMessage(5, 1);
        } else if (gameCanvas.isKeyDown(16))
        {
            processMessage(6, 1);
        } else if (gameCanvas.isKeyDown(2))
        {
            processMessage(9, 1);
        } else if (gameCanvas.isKeyReleased(23))
        {
            // The release is handled once. lastkeyreleased is reset after message 10 so it is not
            // read again.
            gameCanvas.keyReleased(8388608);
            processMessage(10, 1);

            gameCanvas.lastkeyreleased = -1;
        }

        else if (gameCanvas.isKeyDown(16777216))
        {
            processMessage(9, 1);
        }

        processTouchInput();
        processCheats();
    }

    private void processTouchInput()
    {
        if (currentScreenId == 9)
        {
            if (GameCanvas.getInstance().gestureDragOccured())
            {
                switch (GameCanvas.getInstance().getGestureDragDirection())
                {
                    case 2 :
                        // Dragging stops at the first and last items, unlike selectNextIgaItem and
                        // selectPreviousIgaIgem, which wrap around.
                        if (gmgCurrentItem < gmgNumItems - 1)
                        {
                            processMessage(8, 1);
                        }

                        break;
                    case 3 :
                        if (gmgCurrentItem > 0)
                        {
                            processMessage(7, 1);
                        }

                        break;
                }
            } else if (GameCanvas.getInstance().gestureTapOccured())
            {
                for (int i = 0; i < gmgNumItems; i++)
                {
                    final int px = GameCanvas.getInstance().getPointerX();
                    final int py = GameCanvas.getInstance().getPointerY();

                    // The first missing image ends all touch handling for this frame, including
                    // the shared buttons further down.
                    if (gmgImage[i] == null)
                    {
                        return;
                    }

                    // Every item's hit box uses gmgMaxWidth as its width, with the item's own
                    // image height centred vertically on the canvas.
                    final int x = gmgX[i];
                    final int y = canvasHeight / 2 - gmgImage[i].getHeight() / 2;
                    final int w = gmgMaxWidth;
                    final int h = gmgImage[i].getHeight();

                    if (Utils.pointIsInRect(px, py, x, y, w, h))
                    {
                        if (i == gmgCurrentItem)
                        {
                            processMessage(10, 1);
                        } else
                        {
                            gmgCurrentItem = i;
                            selectIgaItem(gmgCurrentItem);
                        }
                        clickSound(0);
                    }
                }
            }
        }

        if (currentScreenId == 1) {
            if (GameCanvas.getInstance().gestureDragOccured()) {
                switch (GameCanvas.getInstance().getGestureDragDirection()) {
                    case 2:

                        processMessage(7, 1);
                        break;

                    case 3:

                        processMessage(8, 1);
                        break;
                }
            } else if (GameCanvas.getInstance().gestureTapOccured()) {
                for (int i = 0; i < 5; i++) {
                    // Regions 34–38 map to level packs 0–4. Tapping the pack already chosen
                    // confirms it instead of reselecting it.
                    if (GameCanvas.getInstance().isPointerInRegion(i + 34)) {
                        if (i == currentLevelPack) {
                            processMessage(10, 1);
                        } else {
                            currentLevelPack = i;

                            updateClouds();
                        }

                        clickSound(0);
                        break;
                    }
                }
            }
        }
        else if (currentScreenId == 20)
        {
            if (GameCanvas.getInstance().gestureTapOccured()) {
                for (int i = 0; i < 20; i++) {
                    if (GameCanvas.getInstance().isPointerInRegion(i + 39)) {
                        // There are 20 level slots per pack, and a slot opens once every level
                        // before it is completed. For example, pack 1 slot 3 gives 23, allowed
                        // when at least 23 are completed, and sets currentLevelNumber to 24.
                        int desiredLevel = currentLevelPack * 20 + i;
                        if (desiredLevel <= GameCanvas.getInstance().getNumberOfCompletedLevels())
                        {
                            currentLevelNumber = desiredLevel + 1;

                            processMessage(10, 1);

                            clickSound(0);
                            break;
                        }
                    }
                }
            }
        } else if (currentScreenId == 13 || currentScreenId == 14) {
            if (GameCanvas.getInstance().isPointerDown()) {
                for (int i = 0; i < 5; i++) {
                    if (GameCanvas.getInstance().isPointerInRegion(i + 63)) {
                        currentMenuItem = i;

                        processMessage(10, 1);

                        clickSound(0);
                        // Returning here keeps the same tap from also reaching the shared buttons
                        // below.
                        return;
                    }
                }
            }
        }

        if (GameCanvas.getInstance().isPointerDown())
        {
            if (GameCanvas.getInstance().isPointerInRegion(9))
            {
                clickSound(0);
                processMessage(10, 1);
            }

            else if (GameCanvas.getInstance().isPointerInRegion(10))
            {
                clickSound(2);
                processMessage(9, 1);
            } else if (GameCanvas.getInstance().isPointerInRegion(11))
            {
                processMessage(5, 1);
                // The first press sets a 750 ms wait; repeats in the block below are then spaced
                // by 150 ms.
                timerInputRepeat = 750;
            } else if (GameCanvas.getInstance().isPointerInRegion(12))
            {
                processMessage(6, 1);
                timerInputRepeat = 750;
            } else if (GameCanvas.getInstance().isPointerInRegion(13))
            {
                if (screens[9][13].isVisible())
                {
                    clickSound(0);

                    processMessage(7, 1);
                }
            } else if (GameCanvas.getInstance().isPointerInRegion(14))
            {
                if (screens[9][14].isVisible())
                {
                    clickSound(0);
                    processMessage(8, 1);
                }
            } else if (GameCanvas.getInstance().isPointerInRegion(62))
            {
                clickSound(2);
                processMessage(9, 1);
            } else {

                processTouchInputForMenuItemsSelection();
            }
        }

        // repeat the arrow action while the pointer is held
        if (GameCanvas.getInstance().isPointerDown()) {
            if (GameCanvas.getInstance().isPointerInRegion(11)) {
                if (timerInputRepeat <= 0) {
                    processMessage(5, 1);
                    timerInputRepeat = 150;
                }
            } else if (GameCanvas.getInstance().isPointerInRegion(12)) {
                if (timerInputRepeat <= 0) {
                    processMessage(6, 1);
                    timerInputRepeat = 150;
                }
            }
        }
    }

    private void processTouchInputForMenuItemsSelection()
    {
        int menuItemToSelect = 0;

        // Regions 15–24 map in order to menu items 0–9.
        for (int regionId = 15; regionId <= 24; regionId++)
        {
            if (GameCanvas.getInstance().isPointerInRegion(regionId))
            {
                selectMenuItem(menuItemToSelect);
                break;
            }

            menuItemToSelect++;
        }
    }

    private void processCheats()
    {
        int currentKey = 0;

        if (GameCanvas.getInstance().isKeyDown(264))
        {
            currentKey = 8;
        } else if (GameCanvas.getInstance().isKeyDown(16400))
        {
            currentKey = 16;
        } else if (GameCanvas.getInstance().isKeyDown(1056))
        {
            currentKey = 32;
        } else if (GameCanvas.getInstance().isKeyDown(4160))
        {
            currentKey = 64;
        }

        // A drag overrides any key read above. Directions 0–3 give the same codes as the four
        // keys.
        if (GameCanvas.getInstance().gestureDragOccured())
        {
            if (GameCanvas.getInstance().getGestureDragDirection() == 0)
            {
                currentKey = 8;
            } else if (GameCanvas.getInstance().getGestureDragDirection() == 1)
            {
                currentKey = 16;
            } else if (GameCanvas.getInstance().getGestureDragDirection() == 2)
            {
                currentKey = 32;
            } else if (GameCanvas.getInstance().getGestureDragDirection() == 3)
            {
                currentKey = 64;
            }
        }

        // Every key is fed to all three sequences, so each sequence's progress is tracked
        // independently.
        if (currentKey != 0)
        {
            processUnlockNextLevelCheat(currentKey);
            processUnlockAllLevelsCheat(currentKey);
            processFinishLevelCheat(currentKey);
        }
    }

    private void processUnlockAllLevelsCheat(int currentKeyCode)
    {
        // The clamp keeps the array index valid even if the counter runs past the sequence length.
        int nextCheatKeyId = Utils.clamp(numCorrectCheatKeysForUnlockingAllLevels, 0, Config.cheatUnlockAllLevels.length - 1);
        int nextCheatKey = Config.cheatUnlockAllLevels[nextCheatKeyId];
        if (currentKeyCode == nextCheatKey)
        {
            numCorrectCheatKeysForUnlockingAllLevels++;
        } else
        {
            // Any wrong key restarts the sequence from zero, even if that key is the sequence's
            // first key.
            numCorrectCheatKeysForUnlockingAllLevels = 0;
        }

        // The action fires after the last key of the sequence, and the counter then resets so the
        // sequence can be entered again.
        if (numCorrectCheatKeysForUnlockingAllLevels == Config.cheatUnlockAllLevels.length)
        {
            Debug.log("CHEAT ENABLED", "All levels unlocked!");

            GameCanvas.getInstance().notifyEnableAllLevels();

            numCorrectCheatKeysForUnlockingAllLevels = 0;
        }
    }

    private void processUnlockNextLevelCheat(int currentKeyCode)
    {
        int nextCheatKeyId = Utils.clamp(numCorrectCheatKeysForUnlockingNextLevel, 0, Config.cheatUnlockNextLevel.length - 1);
        int nextCheatKey = Config.cheatUnlockNextLevel[nextCheatKeyId];
        if (currentKeyCode == nextCheatKey)
        {
            numCorrectCheatKeysForUnlockingNextLevel++;
        } else
        {
            numCorrectCheatKeysForUnlockingNextLevel = 0;
        }

        if (numCorrectCheatKeysForUnlockingNextLevel == Config.cheatUnlockNextLevel.length)
        {
            Debug.log("CHEAT ENABLED", "Next level unlocked!");

            GameCanvas.getInstance().notifyEnableNextLevel();

            numCorrectCheatKeysForUnlockingNextLevel = 0;
        }
    }

    private void processFinishLevelCheat(int currentKeyCode)
    {
        int nextCheatKeyId = Utils.clamp(numCorrectCheatKeysForFinishingCurrentLevel, 0, Config.cheatFinishLevel.length - 1);
        int nextCheatKey = Config.cheatFinishLevel[nextCheatKeyId];
        if (currentKeyCode == nextCheatKey)
        {
            numCorrectCheatKeysForFinishingCurrentLevel++;
        } else
        {
            numCorrectCheatKeysForFinishingCurrentLevel = 0;
        }

        if (numCorrectCheatKeysForFinishingCurrentLevel == Config.cheatFinishLevel.length)
        {
            Debug.log("CHEAT ENABLED", "Current level is finished!");

            GameCanvas.getInstance().notifyFinishCurrentLevel();

            numCorrectCheatKeysForFinishingCurrentLevel = 0;
        }
    }

    private void paintNewMenuElements(Graphics g)
    {
        if (gradients != null)
        {
            // State 17 always uses the first gradient. Otherwise the level pack picks it, so there
            // must be a gradient for every pack (0–4).
            if (currentState == 17) {
                gradients[0].paint(g);
            } else {
                gradients[currentLevelPack].paint(g);
            }
        }

        // Items are painted after the gradient so they appear on top of it.
        for (int i = 0; i < newMenuItems.length; i++)
        {
            if (newMenuItems[i] == null)
                continue;

            newMenuItems[i].paint(g);
        }
    }

}
