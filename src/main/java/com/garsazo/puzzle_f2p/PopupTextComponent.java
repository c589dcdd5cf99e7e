/*
 * Builds and draws a scrollable popup window: a frame tiled from nine pieces, a centred title, up
 * and down arrows, and a clipped text area that can hold several columns and inline images.
 * setText splits the text into lines and columns in textLines. initialize then sizes the window to
 * fit, centres it on the canvas and lays out every piece in window-relative coordinates. addImage,
 * called after setText, extends the scroll range. scrollUp and scrollDown move textPositionY
 * between textPositionYMin and 0 and refresh the arrows, and paint adds the window origin x, y to
 * each piece only while drawing it.
 */
package com.garsazo.puzzle_f2p;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

public class PopupTextComponent
{
    private ScreenElement title;
    private ScreenElement borderTopLeft;
    private ScreenElement borderTop;
    private ScreenElement borderTopRight;
    
    private ScreenElement borderRight;

    private ScreenElement borderBottomRight;
    private ScreenElement borderBottom;
    private ScreenElement borderBottomLeft;

    private ScreenElement borderLeft;

    private ScreenElement borderCenter;
    
    private ScreenElement arrowUp;
    private ScreenElement arrowDown;
    
    private int maxTextLines = Config.POPUP_WINDOW_MAX_TEXT_LINES;
    private int maxTextColumns = Config.MAX_TEXT_COLUMNS_NORMAL_TEXT;
    private int numTextLines;
    /**
     * Grid of wrapped text, indexed [line][column]; a cell holds a run of words, the image marker,
     * or null for a blank. setColumnsDefinitions reallocates it with maxTextColumns columns and
     * clearText empties it.
     */
    private String[][] textLines = new String[maxTextLines][maxTextColumns];
    /**
     * Column that the next word goes into while setText builds lines; a tab marker advances it and
     * each new line resets it to 0.
     */
    private int currentIndexTextColumn;
    /**
     * Visible text area relative to the window as left, top, width, height; initialize fills it
     * and paintText uses it as the clip.
     */
    private int[] textRect = new int[4];
    
    private int width;
    private int height;
    /**
     * Top-left corner of the window on screen; every ScreenElement position is kept relative to
     * it.
     */
    private int x, y;
    /**
     * Tile counts of the centre piece across and down, which fix the window's size and how many
     * edge pieces are drawn.
     */
    private int numberOfCenterElementsInRow;
    private int numberOfCenterElementsInColumn;
    
    private boolean canScrollDown;
    private boolean canScrollUp;
    
    /**
     * Vertical scroll offset of the text, kept between textPositionYMin and 0; 0 shows the first
     * line and negative values shift the text up.
     */
    private int textPositionY;
    /**
     * Lowest scroll offset: the negative amount by which content overflows the text area, or 0
     * when it fits.
     */
    private int textPositionYMin;
    
    private BitmapFont textFont;
    private BitmapFont titleFont;
    
    /**
     * Per column, a width as a percentage of the window width and an alignment code; see
     * countColumnWidthAndAlignment.
     */
    private int[][] columnWidthParams = Config.COLUMN_DEF_NORMAL_TEXT;
    /**
     * Per column, the x offset of its left edge and an extra offset for its text; the one extra
     * row holds the right edge of the last column.
     */
    private int[][] columnWidthDrawParams = new int[maxTextColumns+1][2];
    
    /**
     * Image ids in the order their markers appear; numImages counts them and clearText resets it.
     */
    private int[] imagesResIds = new int[Config.MAX_NUM_IMAGES];
    private int numImages;
    
    private static final int ANIMATION_ID_BORDER_TOP_LEFT = 0;
    private static final int ANIMATION_ID_BORDER_TOP = 1;
    private static final int ANIMATION_ID_BORDER_TOP_RIGHT = 2;
    private static final int ANIMATION_ID_BORDER_RIGHT = 3;
    private static final int ANIMATION_ID_BORDER_BOTTOM_RIGHT = 4;
    private static final int ANIMATION_ID_BORDER_BOTTOM = 5;
    private static final int ANIMATION_ID_BORDER_BOTTOM_LEFT = 6;
    private static final int ANIMATION_ID_BORDER_LEFT = 7;
    private static final int ANIMATION_ID_BORDER_CENTER = 8;
    /**
     * These two index the arrows sprite, not the frame sprite, so they may share values with the
     * border ids.
     */
    private static final int ANIMATION_ID_ARROW_UP = 2;
    private static final int ANIMATION_ID_ARROW_DOWN = 3;
    
    /**
     * Loads the fonts and sprites and makes one element per frame piece. It then sizes the window
     * to the maximum width and height before computing the column offsets, since those offsets use
     * the width.
     */
    public PopupTextComponent()
    {
        textFont = ResourceManager.getInstance().getFont(Parameters.RES_ID_FONT_MENU_TEXT);
        titleFont = ResourceManager.getInstance().getFont(Parameters.RES_ID_FONT_MENU_OUTLINE);
        MSpriteData ninePatchsSpriteData = ResourceManager.getInstance().getSprite(Parameters.RES_ID_SPRITE_POPUP);
        MSpriteData arrowsSpriteData = ResourceManager.getInstance().getSprite(Parameters.RES_ID_SPRITE_HISCORE_ARROWS);

        borderTopLeft = ScreenElement.createSpriteScreenElement(ninePatchsSpriteData, ANIMATION_ID_BORDER_TOP_LEFT, 0, 0);

        borderTop = ScreenElement.createSpriteScreenElement(ninePatchsSpriteData, ANIMATION_ID_BORDER_TOP, 0, 0);
                
        borderTopRight = ScreenElement.createSpriteScreenElement(ninePatchsSpriteData, ANIMATION_ID_BORDER_TOP_RIGHT, 0, 0);
        
        borderRight = ScreenElement.createSpriteScreenElement(ninePatchsSpriteData, ANIMATION_ID_BORDER_RIGHT, 0, 0);
        
        borderBottomRight = ScreenElement.createSpriteScreenElement(ninePatchsSpriteData, ANIMATION_ID_BORDER_BOTTOM_RIGHT, 0, 0);
        
        borderBottom = ScreenElement.createSpriteScreenElement(ninePatchsSpriteData, ANIMATION_ID_BORDER_BOTTOM, 0, 0);
        
        borderBottomLeft = ScreenElement.createSpriteScreenElement(ninePatchsSpriteData, ANIMATION_ID_BORDER_BOTTOM_LEFT, 0, 0);
                
        borderLeft = ScreenElement.createSpriteScreenElement(ninePatchsSpriteData, ANIMATION_ID_BORDER_LEFT, 0, 0);
        
        borderCenter = ScreenElement.createSpriteScreenElement(ninePatchsSpriteData, ANIMATION_ID_BORDER_CENTER, 0, 0);
        
        arrowUp = ScreenElement.createSpriteScreenElement(arrowsSpriteData, ANIMATION_ID_ARROW_UP, 0, 0);
        arrowDown = ScreenElement.createSpriteScreenElement(arrowsSpriteData, ANIMATION_ID_ARROW_DOWN, 0, 0);
        
        title = ScreenElement.createTextLabelScreenElement("", titleFont, 0, 0, 36, ScreenElement.TEXT_LABEL_SUBTYPE_NONE);
        
        computeRealWidthBasedOnPreferredWidth(Parameters.SETTINGS_DRAW_POPUP_MAX_WIDTH);
        computeRealHeightBasedOnPreferredHeight(Parameters.SETTINGS_DRAW_POPUP_MAX_HEIGHT);
        
        countColumnWidthAndAlignment();
    }

    /**
     * Records the id for the next image marker and lowers the scroll limit by the image height
     * plus one font line. The marker's own line is already counted in the text height, so together
     * they match the two font lines and the image height that paintText advances. Must follow
     * setText, which resets numImages and the limit. Example: image 64 high, font 16, limit -20
     * becomes -100.
     */
    public void addImage(int imageResId)
    {
        imagesResIds[numImages] = imageResId;
        numImages++;
        
        textPositionYMin -= (GameCanvas.getInstance().getImageHeight(imageResId) + textFont.getFontSize());
        checkIfCanScrollUpOrDown();
    }
    
    /**
     * Sizes and lays out the window for the current text. The wanted height is the text height
     * plus frame, title, arrows and 5-pixel gaps. The window is centred on the canvas and the
     * fixed pieces are placed. The text area is fitted between the arrows, and the scroll limit is
     * set from how far the text overflows it.
     */
    private void initialize()
    {
        int decorationsTopHeight = borderTop.getHeight()+Parameters.SETTINGS_DRAW_MARGIN_POPUP_TITLE+title.getHeight()+Parameters.SETTINGS_DRAW_MARGIN_POPUP_TITLE+arrowUp.getHeight() + 5 ;
        int decorationsBottomHeight = borderBottom.getHeight() + 5 + arrowDown.getHeight() + 5;
        
        int decorationsHeight = decorationsTopHeight + decorationsBottomHeight;
        
        // Every line, an image marker line included, counts as one font size here.
        int textHeight = numTextLines*textFont.getFontSize();
        
        canScrollDown = 
            canScrollUp = false;
        
        computeRealHeightBasedOnPreferredHeight(textHeight + decorationsHeight);
        
        // Centres the window, integer division dropping an odd pixel; setPositionX and
        // setPositionY can move it, but the next setText centres it again.
        x = (GameCanvas.getInstance().getWidth()-width)/2;
        y = (GameCanvas.getInstance().getHeight()-height)/2;
        
        borderTopLeft.setPosition(0, 0);
        // Only y is fixed here for the top and bottom edge pieces, and only x for the side pieces;
        // the other coordinate is set tile by tile while painting.
        borderTop.setPositionY(0); 
        // The right column starts after the left corner plus all centre tiles across.
        borderTopRight.setPosition(borderTopLeft.getRight() + numberOfCenterElementsInRow*borderCenter.getWidth(), 0);

        borderLeft.setPositionX(0);
        borderRight.setPositionX(borderTopRight.getPositionX());

        borderBottomLeft.setPosition(0, height-borderBottomLeft.getHeight());
        borderBottom.setPositionY(borderBottomLeft.getTop());
        borderBottomRight.setPosition(borderTopRight.getLeft(), borderBottomLeft.getTop());
        
        title.setPositionX(borderLeft.getRight() + (borderRight.getLeft()-borderLeft.getRight())/2);
        title.setPositionY(borderTop.getBottom()+Parameters.SETTINGS_DRAW_MARGIN_POPUP_TITLE);
        
        // Both arrows sit against the inner side of the right border, the up arrow below the title
        // and the down arrow 5 pixels above the bottom edge.
        arrowUp.setPositionX(borderRight.getLeft() - arrowUp.getWidth());
        arrowUp.setTop(title.getBottom()+Parameters.SETTINGS_DRAW_MARGIN_POPUP_TITLE);
        
        arrowDown.setPositionX(arrowUp.getPositionX());
        arrowDown.setBottom(borderBottom.getTop()-5);
        
        textRect[0] = borderTopLeft.getRight()+5;
        textRect[1] = arrowUp.getBottom()+5;
        
        // The width leaves out both side borders plus 5 pixels on each side; the height is the gap
        // between the arrows less 5 pixels on each side.
        textRect[2] = width - (borderLeft.getWidth()+10+borderRight.getWidth());
        textRect[3] = arrowDown.getTop() - arrowUp.getBottom() - 10;
        
        // Round the visible text height down to a whole number of lines
        textRect[3] = (textRect[3]/textFont.getFontSize())*textFont.getFontSize();

        // Example: 100 visible pixels and 160 pixels of text give -60, so the text can scroll up
        // by 60; text that fits gives 0 and no scrolling.
        textPositionYMin = Math.min(textRect[3] - textHeight, 0); 

        arrowUp.setVisible(canScrollUp);
        arrowDown.setVisible(canScrollDown);
        
        // Final arrow visibility comes from this check, which reads only the scroll offset and the
        // new limit.
        checkIfCanScrollUpOrDown();
    }
    
    /**
     * Replaces the column table and count. Reallocating textLines drops any current text, so
     * setText has to follow; offsets are recomputed from the current width.
     */
    public void setColumnsDefinitions(int[][] tab, int maxTextColumns)
    {
        columnWidthParams = tab;
        this.maxTextColumns = maxTextColumns;
        columnWidthDrawParams = new int[maxTextColumns+1][2];
        textLines = new String[maxTextLines][this.maxTextColumns];
        
        countColumnWidthAndAlignment();
    }
    
    /**
     * Turns the percentage table into pixel offsets from the window width. Entry i's x is the
     * running sum of earlier column widths. A column whose code is 96 gets no extra offset, and
     * any other code gets half the column width. Example: width 300 and two 50% columns give x
     * offsets 0, 150, 300 and 75 for each non-96 column. A table shorter than the column count
     * throws; this is caught and printed, leaving later entries unset.
     */
    private void countColumnWidthAndAlignment()
    {
        try
        {
            columnWidthDrawParams[0][0] = 0;

            for(int i=1; i<columnWidthDrawParams.length; i++)
            {
                columnWidthDrawParams[i][0] = columnWidthDrawParams[i-1][0] + width*columnWidthParams[i-1][0]/100;

                if(columnWidthParams[i-1][1] == 96)
                    columnWidthDrawParams[i-1][1] = 0;
                else
                    columnWidthDrawParams[i-1][1] = width*columnWidthParams[i-1][0]/100/2;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the text from scratch. Words split on spaces are wrapped to the centre tiles' width
     * less 10. The two-character markers backslash-n, backslash-t and backslash-i, standing alone
     * as words, start a new line, move to the next column and place an image.
     */
    public void setText(String text)
    {
        clearText();

        int maxTextWidth = borderCenter.getWidth()*numberOfCenterElementsInRow - 10;
        String[] words = Utils.splitString(text, ' ');

        for(int i=0; i<words.length; i++)
        {
            String word = words[i];

            appendWord(word, maxTextWidth);
        }

        // While words are appended, numTextLines is the index of the line being filled; this turns
        // it into a count.
        numTextLines++;
        
        // Text ending in a line-break marker and a space leaves its last line empty, so that line
        // is not counted.
        if(text.endsWith("\\n "))
        {
            numTextLines--;
        }

        initialize();
    }

    public void setTitle(String title)
    {
        this.title.setText(title);
    }

    /**
     * Puts one word into textLines at the current line and column, starting a new line when the
     * current one would get too wide.
     */
    private void appendWord(String word, int maxTextWidth)
    {
        if (word.equals("\\n"))
        {
            numTextLines++;
            currentIndexTextColumn = 0;
        }
        else if (word.equals("\\t"))
        {
            currentIndexTextColumn++;
        }
        else if (word.equals("\\i"))
        {
            // An image marker takes a line of its own. It moves down a line, stores the marker in
            // the current column, then moves down again with the column reset.
            numTextLines++;

            textLines[numTextLines][currentIndexTextColumn] = word;

            numTextLines++;
            currentIndexTextColumn = 0;
        }
        else
        {
            // An empty cell takes the word as is. Otherwise the word is appended after a space if
            // the joined text stays narrower than maxTextWidth; if not, it starts a new line in
            // column 0. Example: limit 100, a joined width of 80 appends, and 100 wraps.
            if (textLines[numTextLines][currentIndexTextColumn] == null)
            {
                textLines[numTextLines][currentIndexTextColumn] = word;
            }
            else if (textFont.getTextWidth(textLines[numTextLines][currentIndexTextColumn] + " " + word) < maxTextWidth)
            {
                textLines[numTextLines][currentIndexTextColumn] += " " + word;
            }
            else
            {
                numTextLines++;
                currentIndexTextColumn = 0;
                textLines[numTextLines][currentIndexTextColumn] = word;
            }
        }
    }

    /**
     * Moves the text back towards its start by the font size times the scroll multiplier, stopping
     * at 0.
     */
    public void scrollUp()
    {
        textPositionY += textFont.getFontSize() * Parameters.SETTINGS_INGAME_POPUP_SCROLLING_MULTIPLIER;

        if(textPositionY > 0)
            textPositionY = 0;

        checkIfCanScrollUpOrDown();
    }

    /**
     * Moves the text up by the same step, stopping at textPositionYMin.
     */
    public void scrollDown()
    {
        textPositionY -= textFont.getFontSize() * Parameters.SETTINGS_INGAME_POPUP_SCROLLING_MULTIPLIER;

        if(textPositionY < textPositionYMin)
            textPositionY = textPositionYMin;

        checkIfCanScrollUpOrDown();
    }

    /**
     * Up is possible while the offset is below 0, and down while it is above the limit; arrow
     * visibility follows the flags.
     */
    private void checkIfCanScrollUpOrDown()
    {
        canScrollUp = (textPositionY < 0);
        canScrollDown = (textPositionY > textPositionYMin);

        arrowUp.setVisible(canScrollUp);
        arrowDown.setVisible(canScrollDown);
    }

    /**
     * Returns lines, column, images and scroll to the start and nulls every cell, since appendWord
     * treats a null cell as empty. Old image ids remain in the array, but numImages goes back to
     * 0.
     */
    private void clearText()
    {
        textPositionY = 0;
        numTextLines = 0;
        currentIndexTextColumn = 0;
        numImages = 0;

        for(int i=0; i<textLines.length; i++)
        {
            for(int j=0; j<textLines[i].length; j++)
            {
                textLines[i][j] = null;
            }
        }
    }
    
    /**
     * Draws the frame and arrows first, then the text, then the title on top.
     */
    public void paint(Graphics g)
    {
        paintWindow(g);

        paintText(g);

        if(title != null)
            paintTitle(g);
    }

    private void paintWindow(Graphics g)
    {
        paintWindowBorder(g);

        paintWindowBackground(g);
        
        paintScreenElement(g, arrowUp);
        paintScreenElement(g, arrowDown);
    }

    /**
     * Fills each frame piece with a plain colour rectangle. The corners stay where initialize put
     * them. One element per edge draws every tile: the top and bottom pieces move along the row
     * and the side pieces down the column, once per centre tile.
     */
    private void paintWindowBorder(Graphics g)
    {
        g.setColor(Config.POPUP_WINDOW_COLOR_REPLACEMENT_BORDER);

        paintFillrectReplacement(g, borderTopLeft);

        paintFillrectReplacement(g, borderTopRight);

        paintFillrectReplacement(g, borderBottomLeft);

        paintFillrectReplacement(g, borderBottomRight);

        for(int i=0; i<numberOfCenterElementsInRow; i++)
        {
            borderTop.setPositionX(borderTopLeft.getRight()+borderTop.getWidth()*i);
            borderBottom.setPositionX(borderTop.getPositionX());

            g.setColor(Config.POPUP_WINDOW_COLOR_REPLACEMENT_BORDER);
            paintFillrectReplacement(g, borderTop);
            paintFillrectReplacement(g, borderBottom);
        }
        
        for(int i=0; i<numberOfCenterElementsInColumn; i++)
        {
            borderLeft.setPositionY(borderTopLeft.getBottom()+borderLeft.getHeight()*i);

            borderRight.setPositionY(borderLeft.getPositionY());

            g.setColor(Config.POPUP_WINDOW_COLOR_REPLACEMENT_BORDER);
            paintFillrectReplacement(g, borderLeft);
            paintFillrectReplacement(g, borderRight);
        }
    }

    /**
     * Fills the interior row by row, moving a single centre element to each tile's place.
     */
    private void paintWindowBackground(Graphics g)
    {
        for(int j=0; j<numberOfCenterElementsInColumn; j++)
        {
            borderCenter.setPositionY(borderTopLeft.getBottom()+borderCenter.getHeight()*j);

            for(int i=0; i<numberOfCenterElementsInRow; i++)
            {
                borderCenter.setPositionX(borderTopLeft.getRight()+borderCenter.getWidth()*i);

                g.setColor(Config.POPUP_WINDOW_COLOR_REPLACEMENT_FILL);
                paintFillrectReplacement(g, borderCenter);
            }
        }
    }

    /**
     * Adds the window origin, because element positions are relative to it.
     */
    private void paintFillrectReplacement(Graphics g, ScreenElement element)
    {
        g.fillRect(element.getPositionX()+x,
            element.getPositionY()+y,
            element.getWidth(),
            element.getHeight());
    }
    
    /**
     * Draws each column top to bottom inside a clip set to the text area, then restores the
     * caller's clip. Every line moves y down one font size, blank cells included, so the columns
     * stay aligned line by line. Scrolling works by adding textPositionY to the starting y.
     */
    private void paintText(Graphics g)
    {
        g.setFont(Typeface.MONOSPACE, Paint.Style.FILL, Color.BLACK, 12, Paint.Align.LEFT);
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        g.setClip(textRect[0]+x, textRect[1]+y, textRect[2], textRect[3]);
        
        int currentImageIndex = 0;

        int drawX = textRect[0] + x;
        int drawY = textRect[1] + textPositionY + y;

        // The loop's x and y are locals that hide the window fields; the window origin is already
        // in drawX and drawY.
        for(int i=0; i<maxTextColumns; i++)
        {
            // Column left edge plus that column's alignment offset.
            int x = drawX + columnWidthDrawParams[i][0];
            x += columnWidthDrawParams[i][1];

            int y = drawY;
            
            for(int j=0; j<numTextLines; j++)
            {
                if(textLines[j][i] != null)
                {
                    if (textLines[j][i].equals("\\i"))
                    {
                        // An image takes a font line above, its own height and a font line below.
                        // Ids are used in marker order across all columns; a marker whose id is
                        // not positive draws nothing and does not move y.
                        if (imagesResIds[currentImageIndex] > 0)
                        {
                            y += textFont.getFontSize();
                            GameCanvas.getInstance().drawImageId(g, imagesResIds[currentImageIndex], x, y, 96);
                            y += GameCanvas.getInstance().getImageHeight(imagesResIds[currentImageIndex]);
                            y += textFont.getFontSize();
                            currentImageIndex++;
                        }
                    }
                    else
                    {
                        g.drawSystemString(textLines[j][i], x, y);
                        y += textFont.getFontSize();
                    }
                }
                else
                {
                    y += textFont.getFontSize();
                }
            }
        }
        g.setClip(clipX, clipY, clipW, clipH);

    }

    private void paintTitle(Graphics g)
    {
        paintScreenElement(g, title);
    }

    /**
     * Shifts the element to screen space only while it paints, then back, so its stored position
     * stays relative to the window.
     */
    private void paintScreenElement(Graphics g, ScreenElement element)
    {
        element.setPositionX(x+element.getPositionX());
        element.setPositionY(y+element.getPositionY());
        element.paint(g);
        element.setPositionX(element.getPositionX()-x);
        element.setPositionY(element.getPositionY()-y);
    }
    
    /**
     * The element's rectangle with the window origin added to its first two entries; getArrowDown
     * does the same for the down arrow.
     */
    public int[] getArrowUp()
    {
        int[] rect = arrowUp.getRectInScreenSpace();

        rect[0] += x;
        rect[1] += y;

        return rect;
    }

    public int[] getArrowDown()
    {
        int[] rect = arrowDown.getRectInScreenSpace();

        rect[0] += x;
        rect[1] += y;

        return rect;
    }

    /**
     * Screen positions of the window's lower and right edges.
     */
    public int getBottom()
    {
        return borderBottom.getBottom() + y;
    }

    public int getRight()
    {
        return borderRight.getRight() + x;
    }

    /**
     * Only swaps the text font; wrapping, line height and the scroll limit pick it up at the next
     * setText.
     */
    public void setFont(BitmapFont font)
    {
        this.textFont = font;
    }

    /**
     * Rounds the width down to whole centre tiles between the side borders. Example: preferred
     * 300, borders 16 each, tile 32 give 8 tiles and a width of 288.
     */
    private void computeRealWidthBasedOnPreferredWidth(int preferredWidth)
    {
        numberOfCenterElementsInRow = (preferredWidth - (borderLeft.getWidth() + borderRight.getWidth()))/borderCenter.getWidth();
        width = numberOfCenterElementsInRow*borderCenter.getWidth()+borderLeft.getWidth()+borderRight.getWidth();
    }
    
    /**
     * Clamps to the maximum height and rounds down to whole centre tiles between the top and
     * bottom borders. It then adds one more tile if the result is short of the wanted height and
     * the extra tile still fits under the maximum.
     */
    private void computeRealHeightBasedOnPreferredHeight(int preferredHeight)
    {
        if (preferredHeight > Parameters.SETTINGS_DRAW_POPUP_MAX_HEIGHT)
        {
            preferredHeight = Parameters.SETTINGS_DRAW_POPUP_MAX_HEIGHT;
            canScrollDown = true;
        }
        
        // Example: wanted 200, borders 16 each, tile 32 give 5 tiles and 192; being short of 200,
        // this becomes 6 tiles and 224 if 224 is within the maximum.
        numberOfCenterElementsInColumn = (preferredHeight-(borderTop.getHeight()+ borderBottom.getHeight()))/borderCenter.getHeight();

        height = numberOfCenterElementsInColumn*borderCenter.getHeight() + borderTop.getHeight()+ borderBottom.getHeight();
        
        if (height < preferredHeight && height < Parameters.SETTINGS_DRAW_POPUP_MAX_HEIGHT)
        {
            if (height + borderCenter.getHeight() <= Parameters.SETTINGS_DRAW_POPUP_MAX_HEIGHT)
            {
                height += borderCenter.getHeight();
                numberOfCenterElementsInColumn++;
            }
        }
        
    }
    
    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    /**
     * Overrides the centring done by initialize until the next setText.
     */
    public void setPositionX(int x)
    {
        this.x = x;
    }
    
    public void setPositionY(int y)
    {
        this.y = y;
    }

    public int getPositionX()
    {
        return x;
    }

    public int getPositionY()
    {
        return y;
    }
    
    
}
