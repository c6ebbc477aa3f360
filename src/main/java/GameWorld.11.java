import javax.microedition.lcdui.Graphics;

public class GameWorld implements Constants {
    public DeviceImage imgHand, imgTxtOverlay;
    private SGSprite[] sgSpriteArray;
    private int displayInfoTextY;

    public int subType, lastRoundChangeTick;
    public int gridOffSetX, gridOffSetY, shapeWidth, shapeHeight, gridWidth, gridHeight, clipHeight;
    public int vel, gameTicker, incrementValue;
    public boolean finishCycle;

    public int[][] gridArray, gridArrayType;

    public int[] shapesPos, boxes_order;
    public int removedBoxIndex;

    /* Related to flipping number challenge */
    public int[] water_glass_state, cardState1, gridArray1;
    public int cardID, formationType, flippingMath_state, maxFlipped;
    public int[] gridEdges;

    public int numberOfWindows, windowCapacity, maxWindowsShownAtOnce;
    public int amountFlashed, lightsOffDelay;
    public boolean flashLight;
    private int imgSettingWidth, imgSettingHeight;

    /**
     * Indexed by currentOperand, which must be 0 to 3.
     */
    public static final String OPERAND_STRING[] = { "+", "-", "*", "/" };

    public int numGoodResults;
    /**
     * Static, so every GameWorld instance shares one cursor state.
     */
    public static int state;
    public int currentFactors[], currentOperand, wantedSum, achievedSum, orderDelay,
            orderIndex;
    public DeviceImage[] imgOrder, imgTopCrate, imgBottomCrate,
            imgCrateTopCorners, imgCrateBottomCorners, imgFruits,
            imgCup, imgBoxTop, imgBottom, imgLeft, imgRight, imgWindows;
    public String userNumberString;

    public void paintRemainingBoxes(
            Graphics g ) {
        // Crates are centred with a 2-pixel gap. For example, 4 crates 60 wide give (320 - 240 -
        // 8) >> 1 = 36. The removed crate leaves its slot empty rather than closing the gap.
        int offsetX = ( 320 - ( boxes_order.length * shapeWidth ) -
                ( boxes_order.length * 2 ) ) >> 1;
        int offsetY = ( ( 222 - shapeHeight ) >> 1 ) + 20;

        for ( int ii = 0; ii < boxes_order.length; ii++ ) {
            if ( ii == removedBoxIndex ) {
                continue;
            }
            imgTopCrate[ii].drawImage( g, offsetX + ( ii * shapeWidth ) +
                    ( ii * 2 ), offsetY );
            imgBottomCrate[ii].drawImage( g, offsetX + ( ii * shapeWidth ) +
                    ( ii * 2 ), offsetY + imgTopCrate[0].height );
        }
    }

    public void tickFruitBox() {
        // Only difficulty 2 moves the fruit box; any other difficulty leaves it still.
        switch ( Engine.currentDifficulty ) {
            case 2:
                break;
            default:
                return;
        }

        int velMaxValue = Math.min( 48 + ( numGoodResults << 1 ), 100 );
        int velMinValue = 6 + ( numGoodResults >> 1 );

        switch ( Engine.currentDifficulty ) {
            case 2:
                velMinValue = 6 + ( numGoodResults >> 2 );
                break;
            default:
                break;
        }
        // vel is fixed point with 8 fractional bits: it is compared against velMinValue << 8 and
        // only vel >> 8 moves the grid. With 10 good results, velMax is min(68, 100) = 68 and
        // velMin is 6 + (10 >> 2) = 8, so vel grows until it reaches 2048.
        if ( vel < ( velMinValue << 8 ) ) {
            vel +=
                    Engine.divideFixed( ( velMaxValue << 8 ), 65536 );
        }

        // shapesPos[0] sets direction and speed multiple. Positive moves right and ends once the
        // grid's left edge is more than one shape past the right screen edge. Zero or negative
        // ends once the whole grid is off the left edge.
        gridOffSetX += ( shapesPos[0] * ( vel >> 8 ) );
        if ( shapesPos[0] > 0 ) {
            if ( ( gridOffSetX - shapeWidth ) > 320 ) {
                finishCycle = true;
            }
        } else if ( gridOffSetX < ( 0 - shapeWidth * gridWidth ) ) {
            finishCycle = true;
        }
    }

    public void paintFruitBox(
            Graphics g ) {
        /* Clip to the setting area */
        g.setClip( ( ( 320 - imgSettingWidth ) >> 1 ), 24, imgSettingWidth,
                clipHeight );
        for ( int ii = 0; ii < gridHeight; ii++ ) {
            for ( int jj = 0; jj < gridWidth; jj++ ) {
                /* Draw box top */
                imgBoxTop[jj]
                        .drawImage( g, gridOffSetX + ( jj * imgCup[0].width ),
                                gridOffSetY + ( 0 * imgCup[0].height ) -
                                        imgBoxTop[0].height );
                // Corners are drawn only beside the first and last columns. The top corners sit
                // one and a half box-top heights above the grid.
                if ( jj == 0 ) {
                    imgCrateTopCorners[0]
                            .drawImage( g, gridOffSetX + ( jj * imgCup[0].width ) -
                                    imgCrateTopCorners[0].width,
                                    gridOffSetY + ( 0 * imgCup[0].height ) -
                                            ( imgBoxTop[0].height << 1 ) +
                                            ( imgBoxTop[0].height >> 1 ) );
                    imgCrateBottomCorners[0]
                            .drawImage( g, gridOffSetX + ( jj * imgCup[0].width ) -
                                    imgCrateBottomCorners[0].width,
                                    gridOffSetY +
                                            ( ( gridHeight - 1 ) * imgCup[0].height ) );
                }
                if ( jj == ( gridWidth - 1 ) ) {
                    imgCrateTopCorners[1]
                            .drawImage( g, gridOffSetX + ( gridWidth * imgCup[0].width ),
                                    gridOffSetY + ( 0 * imgCup[0].height ) -
                                            ( imgBoxTop[0].height << 1 ) +
                                            ( imgBoxTop[0].height >> 1 ) );
                    imgCrateBottomCorners[1]
                            .drawImage( g, gridOffSetX + ( gridWidth * imgCup[0].width ),
                                    gridOffSetY +
                                            ( ( gridHeight - 1 ) * imgCup[0].height ) );
                }
                // Side panels are drawn only for the middle rows, because the corner images cover
                // the first and last rows.
                if ( ( ii > 0 ) && ( ii < gridHeight - 1 ) ) {
                    imgLeft[ii].drawImage( g, gridOffSetX + ( 0 * imgCup[0].width ) -
                            imgLeft[0].width, gridOffSetY + ( ii * imgCup[0].height ) );
                    imgRight[ii].drawImage( g, gridOffSetX + ( gridWidth * imgCup[0].width ),
                            gridOffSetY + ( ii * imgCup[0].height ) );
                }

                /* Draw shape background */
                imgCup[( ii * gridWidth ) + jj]
                        .drawImage( g, gridOffSetX + ( jj * imgCup[0].width ),
                                gridOffSetY + ( ii * imgCup[0].height ) );

                /* Draw box bottom */
                imgBottom[jj]
                        .drawImage( g, gridOffSetX + ( jj * imgCup[0].width ),
                                gridOffSetY + ( gridHeight * imgCup[0].height ) );

                /* Draw shape */
                imgFruits[( ii * gridWidth ) + jj]
                        .drawImage( g, gridOffSetX + ( jj * shapeWidth ),
                                gridOffSetY + ( ii * shapeHeight ) );
            }
        }
        /* Restore clip */
        g.setClip( 0, 0, 320, 222 );
    }

    public void paintTestTubes(
            Graphics g ) {
        int baseXX = 82;
        int pX = baseXX;
        int pY = 46;
        for ( int ii = 0; ii < water_glass_state.length; ii++ ) {
            sgSpriteArray[ii].setPosition( pX, pY );
            sgSpriteArray[ii].paintAnchored( g, 0, 0, Graphics.TOP | Graphics.LEFT );

            pX += shapeWidth + 9;

            /* Start the second row after the sixth tube */
            if ( ii == 5 ) {
                pY = 102;
                pX = baseXX;
            }
        }
    }

    public void setCardsFormation() {
        int gridWidthHeightLength = gridHeight * gridWidth;
        int cardAdjustY = 0;

        int cardOffsetX =
                ( 320 - ( gridWidth * ( shapeWidth + 2 ) ) ) >> 1;
        int cardOffsetY =
                24 + ( ( imgSettingHeight -
                ( gridHeight * ( shapeHeight + 2 ) ) ) >> 1 ) - ( cardAdjustY );

        // A triangle only fits the triangular counts 6 (rows 1, 2, 3) and 10 (rows 1 to 4).
        // gridEdges then holds each row's card count for cursor movement.
        if ( ( ( gridWidthHeightLength == 6 ) ||
                ( gridWidthHeightLength == 10 ) ) &&
                ( Engine.currentDifficulty != 0 ) &&
                ( subType == 9 ) ) {
            /* Triangle formation: each row holds one card more than the row above */
            formationType = 1;
            int rowWidth = 1;
            int sumCount = 0;
            int tmpGridHeight = 0;

            // Adds rows of 1, 2, 3... cards until their total equals the card count, giving 3 rows
            // for 6 cards and 4 rows for 10.
            for ( int ii = 0; ii < gridWidthHeightLength; ii++ ) {
                for ( int jj = 0; jj < rowWidth; jj++ ) {
                    sumCount++;
                }
                rowWidth++;

                if ( sumCount == gridWidthHeightLength ) {
                    tmpGridHeight = ii + 1;
                    break;
                }
            }

            gridEdges = new int[tmpGridHeight];
            rowWidth = 1;
            int spriteIndx = 0;
            int colOffsetX = 160;
            cardOffsetY = 24 +
                    ( ( imgSettingHeight -
                    ( tmpGridHeight * ( shapeHeight + 2 ) ) ) >> 1 );
            for ( int kk = 0; kk < tmpGridHeight; kk++ ) {
                // Each triangle row is centred on its own width, with 2 pixels between cards.
                cardOffsetX = ( 320 - ( rowWidth * ( shapeWidth + 2 ) ) ) >> 1;
                for ( int jj = 0; jj < rowWidth; jj++ ) {
                    sgSpriteArray[spriteIndx].setPosition(
                            cardOffsetX + ( jj * ( shapeWidth + 2 ) ),
                            cardOffsetY + ( kk * ( shapeHeight + 2 ) ) );
                    spriteIndx++;
                }
                gridEdges[kk] = rowWidth;
                rowWidth++;
            }
            return;
        }
        formationType = 0;
        gridEdges = new int[gridHeight];
        for ( int ii = 0; ii < gridHeight; ii++ ) {
            gridEdges[ii] = gridWidth;
            for ( int jj = 0; jj < gridWidth; jj++ ) {
                sgSpriteArray[( ii * gridWidth ) + jj].setPosition( cardOffsetX +
                        ( jj * ( shapeWidth + 2 ) ), cardOffsetY + ( ii *
                        ( shapeHeight + 2 ) ) );
            }
        }
    }

    public void tickFlippingNumberChallenge() {
        for ( int ii = 0; ii < ( gridHeight * gridWidth ); ii++ ) {
            // Card states: 0 face down, 2 opening, 1 solved and left open, 3 to 11 wrong and
            // waiting, 12 closing. maxFlipped counts cards that are opening or waiting to close.
            switch ( cardState1[ii] ) {
                case 2:
                    sgSpriteArray[ii].tickAnimation( 50 );
                    if ( sgSpriteArray[ii].animationDone ) {
                        sgSpriteArray[ii].setFrameSequence( 2 );
                        // The face frame index is the card's number, which is why it is compared
                        // directly with wantedSum.
                        sgSpriteArray[ii].setFrame( gridArray1[ii] );
                        if ( gridArray1[ii] == wantedSum ) {
                            cardState1[ii] = 1;

                            if ( subType == 9 ) {
                                /* User got right result */
                                wantedSum += incrementValue;
                                lastRoundChangeTick++;

                                /* Reduce counter for how many cards are revealed */
                                maxFlipped--;
                            } else {
                                achievedSum = wantedSum;
                                /* Set up user string */
                                userNumberString =
                                        "" + currentFactors[0] +
                                                OPERAND_STRING[currentOperand] + currentFactors[1] +
                                                "=" + wantedSum;
                            }
                        } else {
                            /* Wrong card: count down before flipping it back */
                            cardState1[ii] = 3;
                            achievedSum = -1;
                        }
                    }
                    break;
                case 12:
                    sgSpriteArray[ii].tickAnimation( 50 );
                    if ( sgSpriteArray[ii].animationDone ) {
                        sgSpriteArray[ii].setFrameSequence( 0 );
                        cardState1[ii] = 0;
                        maxFlipped--;
                    }
                    break;
                default:
                    break;
            }
            // States 3 to 11 count ticks before a wrong card flips back. Because a wrong card is
            // set to 3 earlier in the same pass, it reaches 4 on its reveal tick and 12 eight
            // ticks later, when the flip-back animation starts.
            if ( ( cardState1[ii] >= 3 ) && ( cardState1[ii] < 12 ) ) {
                cardState1[ii]++;

                if ( cardState1[ii] == 12 ) {
                    sgSpriteArray[ii].startAnimation( 1, 1 );
                }
            }
        }
    }

    public void updateCursorPos(
            int button ) {
        int idxOffset = 0;
        int currentRow = 0;
        int rowWidth = 0;

        /*
         * Find the row of the current cardID and its 1-based position in that row
         */
        for ( int ii = 0; ii < gridEdges.length; ii++ ) {
            rowWidth = 0;
            for ( int jj = 0; jj < gridEdges[ii]; jj++ ) {
                idxOffset++;
                if ( idxOffset == ( cardID + 1 ) ) {
                    rowWidth = ( jj + 1 );
                    break;
                }
            }
            if ( idxOffset == ( cardID + 1 ) ) {
                /* We have found the row it belongs to */
                currentRow = ii;
                break;
            }
        }

        switch ( button ) {
            case 0: /* left */
                // In a triangle, left wraps to the end of the same row, and a single-card row does
                // not move.
                if ( formationType == 1 ) {
                    if ( gridEdges[currentRow] > 1 ) {
                        if ( ( rowWidth - 1 ) < 1 ) {
                            /* First card of the row, wrap to the row's end */
                            cardID += ( gridEdges[currentRow] - 1 );
                        } else {
                            cardID--;
                        }
                    }
                } else {
                    cardID--;
                    /* Wrap within the row */
                    if ( cardID < ( currentRow * gridWidth ) ) {
                        cardID = ( currentRow * gridWidth ) + ( gridWidth - 1 );
                    }
                }
                break;
            case 1: /* up */
                if ( formationType == 1 ) {
                    if ( ( currentRow - 1 ) >= 0 ) {
                        // A card in the left half of its row moves to the row above at the same
                        // offset from that row's start. A card in the right half keeps its offset
                        // from the row's end. With a 3-card row holding ids 3 to 5: 3 goes to 1,
                        // and 4 and 5 go to 1 and 2.
                        if ( rowWidth <= ( gridEdges[currentRow] >> 1 ) ) {
                            cardID -= ( gridEdges[currentRow - 1] );
                        } else {
                            cardID -= ( gridEdges[currentRow] );
                        }
                    } else {
                        // Moving up from the apex wraps to the first card of the bottom row.
                        cardID =
                                ( gridHeight * gridWidth ) -
                                        ( gridEdges[gridEdges.length - 1] );
                    }
                } else {
                    // Rectangular grids wrap vertically within the same column.
                    if ( ( cardID - gridEdges[currentRow] ) < 0 ) {
                        cardID =
                                ( gridHeight * gridWidth ) - ( gridEdges[currentRow] ) +
                                        ( rowWidth - 1 );
                    } else {
                        cardID -= ( gridEdges[currentRow] );
                    }
                }
                break;
            case 2: /* right */
                if ( formationType == 1 ) {
                    // In a triangle, right past the row's last card wraps to its first.
                    if ( rowWidth >= gridEdges[currentRow] ) {
                        cardID -= ( gridEdges[currentRow] - 1 );
                    } else {
                        cardID++;
                    }
                } else {
                    cardID++;
                    if ( cardID >= ( currentRow * gridWidth ) + gridWidth ) {
                        cardID = ( currentRow * gridWidth ) + ( 0 );
                    }
                }
                break;
            case 3: /* down */
                if ( formationType == 1 ) {
                    if ( ( currentRow + 1 ) < gridEdges.length ) {
                        // Mirror of the up rule: in a 2-card row, id 1 goes to 3 (next row's
                        // start) and id 2 goes to 5 (next row's end). Moving down from the bottom
                        // row returns to the apex, card 0.
                        if ( rowWidth <= ( gridEdges[currentRow] >> 1 ) ) {
                            cardID += ( gridEdges[currentRow] );
                        } else {
                            cardID += ( gridEdges[currentRow + 1] );
                        }
                    } else {
                        cardID = 0;
                    }
                } else {
                    if ( ( cardID + gridEdges[currentRow] ) >= ( gridWidth * gridHeight ) ) {
                        cardID = rowWidth - 1;
                    } else {
                        cardID += ( gridEdges[currentRow] );
                    }
                }
                break;
        }
    }

    public void paintFlippingNumbers(
            Graphics g ) {
        switch ( state ) {
            case 0:
                break;
            case 1:
                break;
        }

        for ( int ii = 0; ii < ( gridHeight * gridWidth ); ii++ ) {
            sgSpriteArray[ii].paintAnchored( g, 0, 0, Graphics.TOP | Graphics.LEFT );
        }

        switch ( state ) {
            case 0:
                break;
            case 1:
                // The hand points at the centre of the selected card only while state is 1.
                int cardID = this.cardID;
                int hpX = sgSpriteArray[cardID].getX() + ( shapeWidth >> 1 );
                int hpY = sgSpriteArray[cardID].getY() + ( shapeHeight >> 1 );
                imgHand.drawImage( g, hpX, hpY );
                break;
        }
    }

    public void paintFlippingMathsSum(
            Graphics g ) {
        if ( imgTxtOverlay != null ) {
            FontMgr.drawString( 13, g, userNumberString, 60,
                    displayInfoTextY + 12, 6 );
            return;
        }
        String setString =
                "" + currentFactors[0] + OPERAND_STRING[currentOperand] +
                        currentFactors[1] + "=" + wantedSum;
        FontMgr.drawString( 13, g, userNumberString,
                ( 320 - FontMgr.stringWidth( 13, setString ) ) >> 1,
                displayInfoTextY + 12, 6 );
    }

    public void selectedSquare() {
        // At most two cards may be opening or waiting to close. Further presses are ignored until
        // one finishes.
        if ( maxFlipped >= 2 ) {
            return;
        }

        /* Check what state the selected card is in */
        switch ( cardState1[cardID] ) {
            case 0:
                /* Card is face down, flip it */
                shapesPos[0] = cardID;
                shapesPos[1] = cardID;
                cardState1[cardID] = 2;
                sgSpriteArray[cardID].startAnimation( 0, 1 );
                maxFlipped++;
                break;
        }
    }

    public void setCursor(
            int pID ) {
        switch ( state ) {
            case 0:
                break;
            case 1:
                cardID = pID;
                break;
        }
    }

    public void paintTxtOverlay(
            Graphics g ) {
        if ( imgTxtOverlay != null ) {
            // The overlay strip sits at the bottom of the screen, from y = 184.
            imgTxtOverlay.drawImage( g, 0, 184 );
        }
    }

    public void tickFlippingMathChallenge() {
        switch ( flippingMath_state ) {
            case 0:
                for ( int ii = 0; ii < ( gridHeight * gridWidth ); ii++ ) {
                    sgSpriteArray[ii].tickAnimation( 50 );
                }

                // Only the last sprite is checked, which assumes every card's animation finishes
                // on the same tick.
                if ( sgSpriteArray[sgSpriteArray.length - 1].animationDone ) {
                    /* Show the card values */
                    for ( int ii = 0; ii < ( gridHeight * gridWidth ); ii++ ) {
                        sgSpriteArray[ii].setFrameSequence( 2 );
                        sgSpriteArray[ii].setFrame( gridArray1[ii] );
                    }

                    /* Set timer running */
                    lastRoundChangeTick++;
                    // Requires an exact match, so orderDelay must be at least 1 for the reveal to
                    // ever end. The counter restarts at 0, so state 1 counts its 16 ticks from
                    // zero.
                    if ( lastRoundChangeTick == orderDelay ) {
                        flippingMath_state = 1;
                        lastRoundChangeTick = 0;
                    }
                }
                break;
            case 1:
                lastRoundChangeTick++;

                if ( lastRoundChangeTick >= 16 ) {
                    /* Flip all cards back */
                    for ( int ii = 0; ii < ( gridHeight * gridWidth ); ii++ ) {
                        sgSpriteArray[ii].startAnimation( 1, 1 );
                    }
                    flippingMath_state = 2;
                }
                break;
            // State 2 ends the round after the cards close. State 4 runs the same close animation
            // but returns to state 0 to reveal the cards again.
            case 2:
            case 4:
                for ( int ii = 0; ii < ( gridHeight * gridWidth ); ii++ ) {
                    sgSpriteArray[ii].tickAnimation( 50 );
                }

                if ( sgSpriteArray[sgSpriteArray.length - 1].animationDone ) {
                    /* Set back at beginning frame, so we can refill with new values */
                    for ( int ii = 0; ii < ( gridHeight * gridWidth ); ii++ ) {
                        sgSpriteArray[ii].setFrameSequence( 0 );
                    }

                    lastRoundChangeTick = 0;
                    if ( flippingMath_state == 4 ) {
                        flippingMath_state = 0;
                        break;
                    }

                    /* Round is complete */
                    finishCycle = true;
                }
                break;

            case 3:
                lastRoundChangeTick++;

                /* Build up the equation step by step */
                switch ( lastRoundChangeTick ) {
                    case 10:
                        userNumberString = "" + currentFactors[0];
                        break;
                    case 20:
                        userNumberString =
                                "" + currentFactors[0] + OPERAND_STRING[currentOperand];
                        break;
                    case 30:
                        userNumberString =
                                "" + currentFactors[0] + OPERAND_STRING[currentOperand] +
                                        currentFactors[1];
                        break;
                    case 40:
                        userNumberString =
                                "" + currentFactors[0] + OPERAND_STRING[currentOperand] +
                                        currentFactors[1] + "=";
                        break;
                    case 45:
                        flippingMath_state = 0;
                        lastRoundChangeTick = 0;
                        break;
                }
                break;

            // A short 8-tick pause before the cards close and are revealed again.
            case 5:
                lastRoundChangeTick++;

                if ( lastRoundChangeTick >= 8 ) {
                    flippingMath_state = 4;
                }
                break;
        }
    }

    public void paintFlippingMath(
            Graphics g ) {
        // Cards are re-laid out on every paint from the first sprite's current size, starting one
        // card height below y = 30.
        shapeWidth = sgSpriteArray[0].getWidth();
        shapeHeight = sgSpriteArray[0].getHeight();

        int shapeStartX =
                ( 320 - ( gridWidth * ( shapeWidth + 2 ) ) ) >> 1;
        int shapeStartY = 30 + shapeHeight;

        for ( int ii = 0; ii < gridHeight; ii++ ) {
            for ( int jj = 0; jj < gridWidth; jj++ ) {
                sgSpriteArray[( ii * gridWidth ) + jj].setPosition( shapeStartX +
                        ( jj * ( shapeWidth + 2 ) ), shapeStartY + ( ii *
                        ( shapeHeight + 2 ) ) );
                sgSpriteArray[( ii * gridWidth ) + jj].paintAnchored( g, 0, 0,
                        Graphics.TOP | Graphics.LEFT );
            }
        }

        /* Paint hand */
        switch ( state ) {
            case 0:
                break;
            case 1:
                int hpX = shapeStartX +
                        ( ( cardID * ( shapeWidth + 2 ) ) + ( shapeWidth >> 1 ) );
                int hpY = shapeStartY +
                        ( ( cardID * ( shapeHeight + 2 ) ) + ( shapeHeight >> 1 ) );
                imgHand.drawImage( g, hpX, hpY );
                break;
        }
    }

    public void tickLightSwitches2() {
        /* Count lit windows in the current column */
        int amount = 0;
        for ( int ii = 0; ii < numberOfWindows; ii++ ) {
            if ( gridArray[ii][orderIndex] > 0 ) {
                amount++;
            }
            // On the last window, an empty column advances orderIndex by only one, so a run of
            // empty columns is skipped one per tick.
            if ( ii == numberOfWindows - 1 ) {
                if ( ( amount == 0 ) && ( ( orderIndex + 1 ) < windowCapacity ) ) {
                    /* Skip an empty column */
                    orderIndex++;
                }
            }
        }

        if ( amount >= 0 ) {
            /* Alternate between flashing on and delay */
            if ( flashLight ) {
                // amountFlashed holds the lights still to show. Each flash subtracts that column's
                // lit windows, and reaching zero schedules a 10-tick lights-off pause before the
                // grid is cleared.
                if ( gameTicker >= orderDelay ) {
                    if ( amountFlashed > 0 ) {
                        for ( int ii = 0; ii < numberOfWindows; ii++ ) {
                            if ( gridArray[ii][orderIndex] != 0 ) {
                                amountFlashed--;
                            }
                        }
                    }
                    if ( amountFlashed <= 0 ) {
                        lightsOffDelay = 10;
                        amountFlashed = 0;
                    }
                    orderIndex++;
                    // orderIndex is clamped to the last column, so the flash keeps repeating there
                    // until amountFlashed runs out.
                    if ( orderIndex >= windowCapacity ) {
                        orderIndex = windowCapacity - 1;
                    }
                    gameTicker = 0;
                    flashLight = false;
                }
            } else {
                if ( gameTicker >= lightsOffDelay ) {
                    /* Are we done flashing? */
                    if ( amountFlashed == 0 ) {
                        /* Reset all values in grid array to 0 to restart */
                        for ( int ii = 0; ii < numberOfWindows; ii++ ) {
                            for ( int jj = 0; jj < windowCapacity; jj++ ) {
                                gridArray[ii][jj] = 0;
                            }
                        }
                        finishCycle = true;
                        return;
                    }
                    flashLight = true;
                    gameTicker = 0;
                }
            }
        }
    }

    public void paintWindows(
            Graphics g ) {
        // Sizes come from imgWindows[0] as left by the previous paint, before this pass replaces
        // it.
        shapeWidth = imgWindows[0].width;
        shapeHeight = imgWindows[0].height;
        int cardOffsetX = ( 320 - ( 4 * shapeWidth ) ) >> 1;
        int cardOffsetY = 54;

        int goggleImgX = 0, goggleImgY = 0;
        int gCw = 4;

        // Windows sit four to a row, with 5 pixels between rows.
        for ( int ii = 0; ii < numberOfWindows; ii++ ) {
            /* Lit window images follow the unlit ones at an offset of 5 */
            if ( ( gridArray[ii][orderIndex] != 0 ) && ( flashLight ) ) {
                imgWindows[ii] =
                        imgOrder[gridArrayType[ii][0] + 5];
            } else {
                imgWindows[ii] = imgOrder[gridArrayType[ii][0]];
            }
            imgWindows[ii].drawImage( g, cardOffsetX + ( goggleImgX * shapeWidth ),
                    cardOffsetY + ( goggleImgY * ( shapeHeight + 5 ) ) );

            goggleImgX += 1;
            if ( goggleImgX >= gCw ) {
                goggleImgX = 0;
                goggleImgY++;
            }
        }
    }

    public boolean addLightToList2(
            int id ) {
        boolean added = false;
        boolean finished = false;
        // Repeats with a new random window and limit until one light is placed, so it never
        // returns false. A light lands in the first column holding fewer than numToFill lit
        // windows, and only if the chosen window is still unlit there.
        while ( !finished ) {
            boolean ok = false;

            /* Find open spot to insert new target */
            int emptySpot = -1;
            int sum = 0;
            /* First, set which window we should use */
            int windowIndx = Engine.rndPositive( numberOfWindows );
            int numToFill = 1 + Engine.rndPositive( maxWindowsShownAtOnce );

            for ( int jj = 0; jj < windowCapacity; jj++ ) {
                sum = 0;
                for ( int ii = 0; ii < numberOfWindows; ii++ ) {
                    if ( gridArray[ii][jj] > 0 ) {
                        /* This window is already lit in this column */
                        sum++;
                    }
                }
                if ( sum < numToFill ) {
                    /* Column has room for another light */
                    ok = true;
                    emptySpot = jj;
                    break;
                }
            }

            if ( ok ) {
                for ( int ii = 0; ii < windowCapacity; ii++ ) {
                    if ( ( gridArray[windowIndx][ii] == 0 ) && ( ii == emptySpot ) ) {
                        gridArray[windowIndx][ii] = 1;
                        finished = true;
                        added = true;
                        break;
                    }
                }
            }
        }
        return added;
    }
}
