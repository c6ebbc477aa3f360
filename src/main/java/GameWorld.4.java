import javax.microedition.lcdui.Graphics;

public class GameWorld implements Constants {
    
    public static int                   SUDOKU_CONTROL_MODE = 1;

    private Engine engine;
    
    //settings screen:
    public DeviceImage           imgPreview;
    public DeviceImage           imgKeyPad;
    
    //general:
    public int                   subType;
    public int                   lastRoundChangeTick;        //used to time progress of some of the games
    public int                   numGoodResults;
    public int                   currentRound;               //the number of the current round

    public static int                   state;
    public static boolean               isBonusGame;
    
    private int                         imgSettingHeight;   //drawing var for the settings screen
    
    //sudoku anim
    private SGSprite              sgSprite;
    private SGSprite[]            sgSpriteArray;
    private int                   displayInfoTextY;

    //order game:
    public int[]                 wantedOrder;
    public int[]                 achievedOrder;

    public DeviceImage[]         imgOrderSmall;              //for game
    public DeviceImage[]         imgOrderLarge;              //for display
    public DeviceImage[]         imgOrder;

    public int                   orderDelay;
    public int                   orderIndex;
    public int                   flashItemIndex;
    public int                   numActiveOptions;

    //sums game:
    public int[]                 currentFactors;
    public int                   currentOperand;             //+ - * /
    public int                   wantedSum;
    public int                   achievedSum;

    //grid settings + game
    public int                   GRID_WIDTH;
    public int                   GRID_HEIGHT;
    public int                   GRID_RECT_SIZE;
    public int[]                 wantedGrid;
    public int[]                 achievedGrid;
    public int[]                 gridState;
    public int[]                 cellState;
    public int                   xPos;
    public int                   yPos;
    
    public boolean[]             sgSpriteUsed;
    private int                         cellWipeWidth;
    
    private int                         sudokuTransitionType;
    
    public int                   sudokuGridTopLeftPosX,
                                        sudokuGridTopLeftPosY;
    
    public int                   chosenFruit;
    public int                   calculatorButtonPressed;

    public static final int              HALF_PRECISION = Engine.divideFixed(256,512);
    
    public String[] theString;
    
    /**
     * Advances the memorize phase: each wanted item is shown for orderDelay ticks, and after the
     * last one the game moves to state 1 to take input. For example, orderDelay 10 with 4 items
     * gives 40 ticks.
     */
    public void tickOrderIncrement() {
        lastRoundChangeTick++;
        if (lastRoundChangeTick == orderDelay) {
            lastRoundChangeTick = 0;
            orderIndex++;
            // Resetting orderIndex to 0 here lets state 1 reuse it as the count of entries made so
            // far.
            if (orderIndex == wantedOrder.length) {
                orderIndex = 0;
                // Clears key buffers so that keys held during the showing phase are not taken as
                // the first answer.
                Engine.resetKeyBuffers();
                initProfessorText(Engine.getText(260,new String[]{engine.getRankText(chosenFruit + 1)} ));
                state = 1;
            }
        }
    }
    
    public void tickOrderGame() {
        int keyNum;
        
        switch (state) {
            case 0:
                tickOrderIncrement();
                break;
            
            case 1:
                boolean wrongOrder = false;
                
                // Any mismatch among the entries made so far blocks further input, and the else
                // branch below ends the round.
                for (int k = 0; k < orderIndex; k++) {
                    if (achievedOrder[k] != wantedOrder[k]) {
                        wrongOrder = true;
                    }
                } 
                
                // Compares every slot, so it is true only once the whole sequence has been entered
                // correctly. Setting orderIndex to the full length lets the paint code show the
                // complete row.
                if (checkOrderGameResult()) {
                    orderIndex = achievedOrder.length;
                    endRound();
                    break;
                }
                
                if (orderIndex != achievedOrder.length && !wrongOrder) {
                    keyNum = -1;
                    
                    // Key 1 picks slot 1 (top), 4 picks slot 0 (left), 8 picks slot 2 (right), and
                    // 2 picks slot 3 (bottom) only when four options are active. This matches the
                    // keypad layout in paintOrderGame.
                    if (Engine.key(1)) {
                        keyNum = 1;
                    } else if (Engine.key(2) && numActiveOptions > 3) {
                        keyNum = 3;
                    } else if (Engine.key(4)) {
                        keyNum = 0;
                    } else if (Engine.key(8)) {
                        keyNum = 2;
                    }
                    
                    if (keyNum != -1) {
                        // The pressed item is left out of the next frame to make it flash, and
                        // paintOrderGame sets this back to -1 after drawing.
                        flashItemIndex = keyNum;
                        if (orderIndex < achievedOrder.length) {
                            achievedOrder[orderIndex] = keyNum;
                        }
                        Engine.resetKeyBuffers();
                        orderIndex++;
                        if (orderIndex == achievedOrder.length) {
                            lastRoundChangeTick = 0;
                        }
                    }
                } else {
                    // Reached after a wrong entry or a full but wrong sequence. The counter is
                    // reset or non-negative here, so after the increment it is above 0 and the
                    // round ends on this tick.
                    lastRoundChangeTick++;
                    if (lastRoundChangeTick > 0) {
                        lastRoundChangeTick = 0;
                        endRound();
                    }
                }
                break;
        }
    }

    /**
     * Requires wantedOrder to be at least as long as achievedOrder.
     */
    public boolean checkOrderGameResult() {
        boolean allMatch = true;
        for (int i = 0; i < achievedOrder.length; i++) {
            if (achievedOrder[i] != wantedOrder[i]) {
                allMatch = false;
                break;
            }
        }
        return allMatch;
    }

    public void paintOrderGame(Graphics graphics) {
        int i = 0;
        int x = 0;
        int h = 0;
        int keyPadX = 0;
        int keyPadY = 0;

        h = imgKeyPad != null ? imgKeyPad.height : 0;
        // Horizontal centre of the 320-pixel-wide screen.
        keyPadX = 320 >> 1;  
        keyPadY = 3 + 36;

        switch (state) {
            case 0: //order
                i = 24 + (imgSettingHeight >> 1);
                x = 55;
                graphics.setColor(0x808080);
                if (imgPreview != null) {
                    imgPreview.drawImageNoClipping(graphics, (320 - imgPreview.width) >> 1, i - (imgPreview.height >> 1));
                } else if (imgOrderLarge != null) {
                    graphics.setColor(0xFFFFFF);
                    // The backing panel is 1.5 times the icon width, so a 32-pixel icon gets a
                    // 48-pixel panel.
                    h = imgOrderLarge[0].width + (imgOrderLarge[0].width >> 1);
                    graphics.fillRoundRect((320 - h) >> 1, i - (h >> 1), h, h, 8, 8);
                    graphics.setColor(0x848284);
                    graphics.drawRoundRect((320 - h) >> 1, i - (h >> 1), h, h, 8, 8);
                }
                if (orderIndex != -1) {
                    switch (subType) {
                    case 3: //st:3
                        x = imgOrderLarge[wantedOrder[orderIndex]].width >> 1;
                        imgOrderLarge[wantedOrder[orderIndex]].drawImage(graphics, keyPadX - x, i - x);
                        break;
                    }
                }
                break;

            case 1:
            case 2:
            case 5:
                imgKeyPad.drawImage(graphics, (320 - imgKeyPad.width) >> 1, keyPadY);
                for (i = 0; i < numActiveOptions; i++) {
                    if (i == 0 || i == 2) {
                        // Slots 0 and 2 sit in 28-pixel columns at the left and right edges of the
                        // keypad. A 20-pixel icon is centred with (28 - 20) / 2 = 4, plus 1.
                        x = (keyPadX - (imgKeyPad.width >> 1)) + ((28 - imgOrder[i].width) >> 1) + 1;
                        if (i == 2) {
                            x = (keyPadX + (imgKeyPad.width >> 1)) - 14 - (imgOrder[i].width >> 1) - 1;
                        }

                        if (flashItemIndex != i) {
                            switch (subType) {
                            case 3: //st:3
                                imgOrder[i].drawImage(graphics, x, keyPadY + (h >> 1) - (imgOrder[i].height >> 1));
                                break;
                            }
                        }
                    }
                    if (i == 1 || i == 3) {
                        // Slots 1 and 3 use the same 28-pixel spacing vertically, at the top and
                        // bottom of the keypad.
                        x = (keyPadY) + ((28 - imgOrder[i].width) >> 1) + 1;
                        if (i == 3) { 
                            x = keyPadY + imgKeyPad.height - 28 - 1;
                        }
                        if (flashItemIndex != i) {
                            switch (subType) {
                            case 3: //st:3
                                imgOrder[i].drawImage(graphics, (320 - imgOrder[i].width) >> 1, x);
                                break;
                            }
                        }
                    }
                }
                
                setKeyPadTouchZone();
                
                flashItemIndex = -1;
                break;
        }
    }

    public void paintOrderSequence(Graphics graphics, int[] sequence, int shownCount) {
        int iconSize = 24;
        int iconMargin = 4;
        int x = 0;
        int y = 0;

        // Centres the row of 28-pixel cells (24-pixel icon plus 4-pixel gap). Five items take 140
        // pixels, so x = 90 + 2 = 92.
        x = ((320 - (sequence.length * (iconSize + iconMargin))) >> 1) + 2;
        y = 36 + 3;
        y += 2;

        for (int i2 = 0; i2 < sequence.length; i2++) {
            paintOutlinedRect(graphics, x - 1, y - 1, iconSize + 1, iconSize + 1, 0xFFFFFF, 0xFFFFFF);
            // Boxes beyond shownCount, and entries below 0, stay empty.
            if (i2 < shownCount && sequence[i2] >= 0) {
                switch (subType) {
                case 3: //st:3
                    imgOrderSmall[sequence[i2]].drawImage(graphics,
                            x + (iconSize >> 1) - (imgOrderSmall[sequence[i2]].width >> 1),
                            y + (iconSize >> 1) - (imgOrderSmall[sequence[i2]].height >> 1));                                                                    
                    break;
                }
            }
            x += iconSize + iconMargin;
        }
    }

    public void initSumsGameRound() {
        initNumberInput();
        currentFactors = new int[2];
        // MIN_VALUE stands for "no answer yet". The small factors never produce it, so
        // checkSumGameResult is false until a number is entered.
        achievedSum = Integer.MIN_VALUE;
        currentOperand = Engine.rndPositive(4);
        orderIndex = -1;
        // Fewer ticks per step in later rounds.
        orderDelay = 15 - currentRound;
        switch (subType) {
            case 0:
            case 10:
                fillOperand();
        }
        wantedSum = calculateSum();
    }

    /**
     * Operand 0 is add, 1 subtract, 2 multiply and 3 divide, as used by calculateSum. Ranges grow
     * with numGoodResults, and offset lifts the smallest factor.
     */
    public void fillOperand() {
        int initValRange = 0;
        int offset = 0;
        int maxLimit = 0;

        switch (Engine.currentDifficulty) {
            case 0:    
                currentOperand = Engine.rndPositive(2);
                initValRange = 10 + numGoodResults;
                offset = numGoodResults;
                maxLimit = 50;
                
                break;
            case 1: 
                int opRange = 20 + (numGoodResults << 1);
                currentOperand = Engine.rndPositive(4);
                offset = 10;
                initValRange = Math.min(opRange, 35);
                maxLimit = 100;
             
                break;
            case 2: 
                initValRange = 30 + (numGoodResults << 1);
                offset = 100;
                currentOperand = Engine.rndPositive(4);
                maxLimit = 999;
                
                break;
        }

        // subType 10 keeps values to two digits. For multiply and divide, the range is also
        // divided by 1 + difficulty, so difficulty 2 with a range of 40 gives 13.
        if (subType == 10) {
            offset = 10;
            maxLimit = 99;
            if (currentOperand >= 2) {
                initValRange = Math.min(initValRange / (1 + Engine.currentDifficulty), 98);
            }
        }

        switch (currentOperand) {
            case 0: 
                int addRange = Math.min(initValRange, 20);
                currentFactors[0] = offset + Engine.rndPositive(addRange);
                currentFactors[1] = offset + Engine.rndPositive(addRange);
                currentFactors[0] = Math.min(currentFactors[0], 499);
                currentFactors[1] = Math.min(currentFactors[1], 499);

                if (subType == 10) {
                    currentFactors[0] = Math.min(currentFactors[0], 49);
                    currentFactors[1] = Math.min(currentFactors[1], 49);
                }
                
                break;
            case 1: 
                int subRange = Math.min(initValRange, 60);
                currentFactors[0] = offset + Engine.rndPositive(subRange * (1 + Engine.currentDifficulty));
                // The second factor is drawn from a range bounded by the first. Both are clamped
                // to the same cap afterwards.
                currentFactors[1] = Engine.rndPositive(currentFactors[0] - 1);
                currentFactors[0] = Math.min(currentFactors[0], 999);
                currentFactors[1] = Math.min(currentFactors[1], 999);

                if (subType == 10) {
                    currentFactors[0] = Math.min(currentFactors[0], 99);
                    currentFactors[1] = Math.min(currentFactors[1], 99);
                }
                
                break;
            case 2: 
                // Redraws until the product fits maxLimit. Both factors are at least 1, and 1 × 1
                // is below every limit used, so a fitting pair always exists.
                do {
                    currentFactors[0] = 1 + Engine.rndPositive(initValRange);
                    currentFactors[1] = 1 + Engine.rndPositive(initValRange);
                } while (currentFactors[0] * currentFactors[1] > maxLimit);
                
                break;
            case 3: 
                currentFactors[0] = 1;
                currentFactors[1] = 1;
                while(currentFactors[1] == 1 || currentFactors[1] == currentFactors[0]) {
                    currentFactors[0] = offset + Engine.rndPositive(initValRange * (1 + Engine.currentDifficulty));
                    // The + 1 keeps the divisor at least 1, so calculateSum never divides by zero.
                    // The outer loop also rejects divisors of 1 and divisors equal to the
                    // dividend.
                    currentFactors[1] = Engine.rndPositive(initValRange * (1 + Engine.currentDifficulty)) + 1;
                    while(currentFactors[0] % currentFactors[1] != 0 && currentFactors[0] % currentFactors[1] < maxLimit) {
                        currentFactors[1] = Engine.rndPositive(initValRange * (1 + Engine.currentDifficulty)) + 1;
                    }
                }
                
                break;
        }
    }

    public int calculateSum() {
        switch (subType) {
            case 0:
            case 10:
                switch (currentOperand) {
                    case 0:
                        return (currentFactors[0] + currentFactors[1]);
                    case 1:
                        return (currentFactors[0] - currentFactors[1]);
                    case 2:
                        return (currentFactors[0] * currentFactors[1]);
                    case 3:
                        // Integer division truncates, so 17 / 5 gives 3.
                        return (currentFactors[0] / currentFactors[1]);
                }
        }
        // Subtypes other than 0 and 10 always expect 0.
        return 0;
    }

    public boolean checkSumGameResult() {
        return (wantedSum == achievedSum);
    }

    private void initProfessorText(String text) {
        int offSet = 0;

        // In state 3 the second argument passed to getStrings is 10 lower.
        if (state == 3) {
            offSet = 10;
        }
        
        theString = Engine.getStrings(text, 259 - offSet, 0);
    }

    private void paintTextInfo(Graphics graphics, String suffix) {
        int x = 0;
        
        x += 59;
        if (theString == null) {
            return;
        }       
        paintTxtOverlay(graphics);
        int fontIndex = 0;
        String lineSuffix = "";
        // The suffix is only appended to the last line of a multi-line text.
        if (theString.length <= 1) {
            FontMgr.drawString(fontIndex, graphics, theString[0] + suffix, x, displayInfoTextY + FontMgr.lineHeight[fontIndex] - 1, 6);
        } else {
            for (int line = 0; line < theString.length; line++) {
                if (line == theString.length - 1) {
                    lineSuffix = suffix;
                } 
                FontMgr.drawString(fontIndex, graphics, theString[line] + lineSuffix, x, displayInfoTextY + (line * FontMgr.lineHeight[fontIndex]), 20);
            }
        }
    }
    
    /**
     * values must have at least one element.
     */
    public boolean allEqual(int[] values) {
        int first = values[0]; 
        for (int k = 0; k < values.length; k++) {
            if (values[k] != first) {
                return false;
            }
        }
        return true;
    }

    public void initGridGameRound() {
        lastRoundChangeTick = 0;
        switch(subType) {
            case 16: // sudoku
                GRID_WIDTH = GRID_HEIGHT = 9; //number cells in hor and vert
                int numSudokuSess = 50;
                wantedGrid = new int[GRID_WIDTH * GRID_WIDTH];
                achievedGrid = new int[wantedGrid.length];
                gridState = new int[wantedGrid.length];
                cellState = new int[wantedGrid.length];
                
                cellWipeWidth = 0;
                xPos = 0;
                yPos = 0;
                // A result of 4 selects the HALF_PRECISION wipe step in tickSudokuGridTransition;
                // any other result uses a step of 256.
                sudokuTransitionType = Engine.rndPositive(2 * 2 + 1);  //4 +1 

                // Centres nine 18-pixel cells on the 320-pixel screen: 160 - 81 = 79.
                sudokuGridTopLeftPosX = 160 - ((18 * GRID_WIDTH) >> 1);
                sudokuGridTopLeftPosY = 20 + 10;
                sudokuGridTopLeftPosY += 10;

                // One of 50 consecutive puzzle resources, each of which must hold at least 81
                // bytes.
                byte[] resource = ResourceMaster.getResource(212 + Engine.rndPositive(numSudokuSess));
                    
                int hiddenCount = 0;
                 
                // low nibble holds the digit, the top bit marks a given cell
                for (int cell = 0; cell < 81; cell++) {
                    int digit = resource[cell] & 15;
                    // The & 255 is needed because Java bytes are signed. Without it, a byte with
                    // the top bit set shifts to -1 and never counts as given. For example, 0x85 is
                    // a given 5, and 0x05 is a hidden 5.
                    int given = ((resource[cell] & 255) >> 7);
                    wantedGrid[cell] = digit;
                    if (given == 1) {
                        achievedGrid[cell] = digit;
                        gridState[cell] = 2;
                        cellState[cell] = 1;
                        continue;
                    }
                    hiddenCount++;
                    achievedGrid[cell] = -1;
                    cellState[cell] = 0;
                }

                int maxHidden = 10;
                   
                if (!isBonusGame) {
                    switch (Engine.currentDifficulty) {
                        case 0:
                            // Worked values: difficulty 0 in round 6 allows 3 + 2 = 5 hidden
                            // cells, and difficulty 2 in round 10 allows 7 + 7 = 14.
                            maxHidden = 3 + Math.min(4, currentRound / 3); 
                            break;
                        case 1:
                            maxHidden = 5 + Math.min(5, currentRound / 2); 
                            break;
                        case 2:
                            maxHidden = 7 + Math.min(7, currentRound); 
                            break;
                    }
                } else {
                    switch (Engine.currentDifficulty) {
                        case 0:
                            maxHidden = 15;
                            break;
                        case 1:
                            maxHidden = 30;
                            break;
                        case 2:
                            //full
                            break;
                    }
                }
                    
                // Only a bonus game at difficulty 2 keeps every cell the puzzle leaves hidden.
                if (Engine.currentDifficulty != 2 || !isBonusGame) {
                    // Reveals random hidden cells until few enough remain. A pick that lands on a
                    // revealed cell just tries again, and the count is redone after each pick.
                    while (hiddenCount > maxHidden) {
                        int randomCell = Engine.rndPositive(achievedGrid.length);
                        if (achievedGrid[randomCell] == -1) {
                            gridState[randomCell] = 2;
                            achievedGrid[randomCell] = wantedGrid[randomCell];
                            cellState[randomCell] = 1;
                        }
                            
                        hiddenCount = 0;
                        for (int cell = 0; cell < achievedGrid.length; cell++) {
                            if (achievedGrid[cell] == -1) {
                                hiddenCount++;
                            }
                        }
                    }
                }
                    
                // Two sprite slots means at most two cell animations run at once. tickSudokuGrid
                // only accepts a digit while a slot is free.
                sgSpriteArray = new SGSprite[2];
                sgSpriteUsed = new boolean[2];
                
                for (int spriteIndex = 0; spriteIndex < sgSpriteUsed.length; spriteIndex++) {
                    sgSpriteArray[spriteIndex] = new SGSprite(this.sgSprite);
                    sgSpriteUsed[spriteIndex] = false;
                }
               
                break;
        }
    }

    public boolean checkGridGameResult() {
        for (int i = 0; i < wantedGrid.length; i++) {
            if (wantedGrid[i] != achievedGrid[i]) {
                return false;
            } 
        }
        return true;
    }
    
    public void tickGridGame() {
        switch (state) {        
            case 0: //order
                switch (subType) {
                case 16: //st:16
                    tickSudokuGridTransition();
                    break;
                case 17: //st:17
                    lastRoundChangeTick = 0;
                    Engine.resetKeyBuffers();
                    state = 1;
                    CrossPix.startTime = System.currentTimeMillis();
                }
                break;
            case 1: //play
                switch (subType) {
                    case 16: //st:16
                        // Checked before the tick, so the round ends on the tick after the last
                        // correct digit lands.
                        if (checkGridGameResult()) {
                            endRound();
                        }
                        tickSudokuGrid();
                        
                        break;
                    case 17: //st:17
                        engine.crossPix.tick();
                        break;
                }
                break;
            // Keeps the grid ticking so running cell animations can finish.
            case 2:
                tickSudokuGrid();
                break;
        }
    }

    /**
     * The cursor wraps around the edges, for example moving left from column 0 goes to column 8.
     * This handles moves of one cell only.
     */
    public void wrapXYPos() {
        int i = GRID_HEIGHT;
        
        if (xPos < 0) {
            xPos = GRID_WIDTH - 1;
        } 
        if (xPos >= GRID_WIDTH) {
            xPos = 0;
        } 
        if (yPos < 0) {
            yPos = i - 1;
        } 
        if (yPos >= GRID_HEIGHT) {
            yPos = 0;
        }
    }
    
    public void tickSudokuGrid() {
        int calcButton;
        
        lastRoundChangeTick++;
        
        // Characters between '0' and ':' are the digits 1 to 9. A digit key enters a value, and
        // any other key moves the cursor.
        if (subType == 16 && (currentOperand == 1 || SUDOKU_CONTROL_MODE == 1 && (Engine.keyUnmapped > '0' && Engine.keyUnmapped < ':'))) { 
            // Given cells, marked with gridState 2, cannot be overwritten.
            if (Engine.keyUnmapped > '0' && Engine.keyUnmapped < ':' && gridState[xPos + (yPos * GRID_WIDTH)] != 2) {
                calcButton = Engine.keyUnmapped - '0';
                
                // Entering the same digit again ends the tick here, so no animation restarts.
                if (achievedGrid[xPos + (yPos * GRID_WIDTH)] == calcButton) {
                    return;
                }
                
                boolean freeSpriteExists = false;

                for (int k = 0; k < sgSpriteUsed.length; k++) {
                    if (!sgSpriteUsed[k]) {
                        freeSpriteExists = true;
                        break;
                    }
                }
                
                calculatorButtonPressed = calcButton;
                lastRoundChangeTick = 0;
                // The key is used up even if no sprite slot is free, in which case the cell stays
                // unchanged.
                Engine.resetAllKeyBuffers();
                
                if (freeSpriteExists) {
                    switch (cellState[xPos + (yPos * GRID_WIDTH)]) {
                        case 0:
                        case 1:
                            achievedGrid[xPos + (yPos * GRID_WIDTH)] = calcButton;
                            // currentOperand is reused here. Clearing it means that in
                            // SUDOKU_CONTROL_MODE 1 only a digit key leads into the entry branch.
                            currentOperand = 0;
                            gridState[xPos + (yPos * GRID_WIDTH)] = 0;
                            setCellAnimation();
                            break;
                    }
                }
            }
        }
        else if (SUDOKU_CONTROL_MODE != 1 || Engine.keyUnmapped <= '0' || Engine.keyUnmapped >= ':') {
            if (Engine.key(1)) {
                yPos = yPos - 1;
            } else if (Engine.key(2)){
                yPos = yPos + 1;
            } else if (Engine.key(8)) {
                xPos = xPos + 1;
            } else if (Engine.key(4)){
                xPos = xPos - 1;
            }
            
            Engine.resetAllKeyBuffers();
        }
        
        wrapXYPos();
        
        // The pressed-button highlight is cleared 3 ticks after the last entry, since
        // lastRoundChangeTick was reset when the digit was entered.
        if (lastRoundChangeTick > 2) {
            calculatorButtonPressed = -1;
        }
       
        // Cell states are 0 for never filled, 1 for filled or given and idle, 2 for the
        // first-entry animation, and 3 for the re-entry animation. A finished sprite returns the
        // cell to 1 and frees its slot.
        for (int cell = 0; cell < cellState.length; cell++) {
            switch(cellState[cell]) {
                case 2:
                case 3:
                    for (int spriteIndex = 0; spriteIndex < sgSpriteArray.length; spriteIndex++) {
                        if (!sgSpriteUsed[spriteIndex]) {
                            continue;                  
                        }
                        sgSpriteArray[spriteIndex].tickAnimation(50);
                        if (sgSpriteArray[spriteIndex].animationDone) {
                            cellState[cell] = 1;
                            sgSpriteUsed[spriteIndex] = false;
                            break;
                        }
                    }
                    break;
            }
        }
        Engine.resetAllKeyBuffers();
    }
    
    /**
     * A first entry uses animations 0 to 3 and a re-entry uses animations 4 to 7. The cell state
     * changes even if no slot was free, so callers check for a free slot first.
     */
    public void setCellAnimation() {
        switch (cellState[xPos + (yPos * GRID_WIDTH)]) {
            case 0:
                for (int spriteIndex = 0; spriteIndex < sgSpriteArray.length; spriteIndex++) {
                    if (!sgSpriteUsed[spriteIndex]) {
                        sgSpriteArray[spriteIndex].startAnimation(0 + Engine.rndPositive(4), 1);
                        sgSpriteArray[spriteIndex].setPosition(sudokuGridTopLeftPosX + (xPos * GRID_RECT_SIZE) + 1, sudokuGridTopLeftPosY + (yPos * GRID_RECT_SIZE)+ 1);
                        sgSpriteUsed[spriteIndex] = true;
                        break;
                    }
                }
                cellState[xPos + (yPos * GRID_WIDTH)] = 2;
                break;
            case 1:
                for (int spriteIndex = 0; spriteIndex < sgSpriteArray.length; spriteIndex++) {
                    if (!sgSpriteUsed[spriteIndex]) {
                        sgSpriteArray[spriteIndex].startAnimation(4 + Engine.rndPositive(4), 1);
                        sgSpriteArray[spriteIndex].setPosition(sudokuGridTopLeftPosX + (xPos * GRID_RECT_SIZE) + 1, sudokuGridTopLeftPosY +(yPos * GRID_RECT_SIZE)+ 1);
                        sgSpriteUsed[spriteIndex] = true;
                        break;
                    }
                }
                cellState[xPos + (yPos * GRID_WIDTH)] = 3;
                break;
        }
    }
    
    public void tickSudokuGridTransition() {     
        if (sudokuTransitionType == 4) {
            // cellWipeWidth is 8.8 fixed point. With a step of 256 the wipe reaches the 18-pixel
            // cell width after 18 ticks, and then play starts.
            cellWipeWidth += HALF_PRECISION;
        } else {
            cellWipeWidth += 256;
        }
        if ((cellWipeWidth >> 8) >= 18) {
            lastRoundChangeTick = 0;
            state = 1;
            Engine.resetAllKeyBuffers();
        }
    }

    public void touchSudokuGrid(int x, int y) {
    }

    
}
