import javax.microedition.lcdui.Graphics;

/**
 * Holds state and drawing for several mini-games: bouncing shapes, weight scales, windows, a
 * swaying tree and a keypad. Layout assumes a 320-pixel-wide screen with the setting area starting
 * at y 24.
 */
public class GameWorld implements Constants {


// //////////////////////////////////IMAGES////////////////////////////////////////
public DeviceImage imgKeyPad;

public DeviceImage orderArrows[];
/**
 * Shared by all instances. drawWeightBar draws bars only in states 1, 2 and 5, and paintWindowGame
 * draws arrows in every state but 0.
 */
public static int state;
private int imgSettingHeight, imgSettingWidth;

// /////////////////////////////////SPRITES///////////////////////////////////////
private SGSprite sgSprite;
private SGSprite sgSpriteArray[];

// //////////////////////////////////////////////////////////////
//
// HEAVY WEIGHT
//
// //////////////////////////////////////////////////////////////
private SGSprite sgBlinds[];
// ---------------images----------------
public DeviceImage weightsBronze[];
public DeviceImage weightsRed[];
public DeviceImage weightsSilver[];
public DeviceImage weightsGold[];

private int speachBubbleHeight;

public int[] wantedOrder;
public int wantedSum;
public int achievedSum;
/**
 * Indexed [tray][slot]. -1 marks the blank slot, 0 an empty slot, and a positive value a weight.
 */
public int[][] scaleTrays;
public int currentPlate;

private int weightsWidth, weightsHeight;

public DeviceImage[] profileImage;


public int clipHeight;
public int gameTicker;

public int[] velocity_array;
public boolean finishCycle;

public int shapeOrder[];
/**
 * Interleaved x,y per shape. In the overlap game these are 8.8 fixed; in the tree game they are
 * whole pixels.
 */
public int shapesPos[];
public int shapesVectors[];
public int[] shapeFillColour;
public int[][] shapesXYPos;

//window
public int windowsOrder[][];
public int windowState[];
public int curtainWidth[];
public int windowShowFaceIndex[];
public int windowWidth, windowHeight;
public int animateWindow;

//tree, keypad
public int[] leaves_list;
public int numLeaves;
public int shapeWidth, shapeHeight;


public void tickOverlap() {

    // The setting image is centred on a 320-pixel-wide screen. For example, width 240 gives a left
    // edge of 40.
    int centreLeft = (320 - imgSettingWidth) >> 1;
    for (int idx = 0; idx
            < shapeOrder.length; idx++) {
        // update position
        shapesPos[idx << 1] += shapesVectors[idx << 1];
        shapesPos[(idx << 1) + 1] += shapesVectors[(idx << 1) + 1];

        // x-axis.
        if (((shapesPos[idx << 1] + shapesVectors[idx << 1]) >> 8) + shapeWidth >= centreLeft + imgSettingWidth) {
            // Clamp one pixel inside the edge and reverse, so the shape never leaves the area.
            // Positions are 8.8 fixed, hence the << 8.
            shapesPos[idx << 1] = (centreLeft + imgSettingWidth - shapeWidth - 1) << 8;
            shapesVectors[idx << 1] = -shapesVectors[idx << 1];
        } else if (((shapesPos[idx << 1] - shapesVectors[idx << 1]) >> 8) <= centreLeft) {
            shapesPos[idx << 1] = (centreLeft + 1) << 8;
            shapesVectors[idx << 1] = -shapesVectors[idx << 1];
        }

        // y-axis.
        if (((shapesPos[(idx << 1) + 1] - shapesVectors[(idx << 1) + 1]) >> 8) <= 24) {
            // The top edge is y 24. The bottom edge stops above the speech bubble.
            shapesPos[(idx << 1) + 1] = (24 + 1) << 8;
            shapesVectors[(idx << 1) + 1] = -shapesVectors[(idx << 1) + 1];
        }

        else if (((shapesPos[(idx << 1) + 1] + shapesVectors[(idx << 1) + 1]) >> 8) + shapeHeight
                >= 24 + imgSettingHeight - speachBubbleHeight) {
            shapesPos[(idx << 1) + 1]
                    = (24 + imgSettingHeight - speachBubbleHeight - shapeHeight - 1) << 8;
            shapesVectors[(idx << 1) + 1] = -shapesVectors[(idx << 1) + 1];
        }

    } // end for idx

} // end tickOverlap().




public void paintOverlap(Graphics g) {
   // shapesXYPos[idx] holds interleaved local x,y offsets, which are added to the shape's
   // whole-pixel position.
   for (int idx = 0; idx
            < shapeOrder.length; idx++) {
        // place polygon
        int x[] = new int[shapesXYPos[idx].length >> 1];
        int y[] = new int[shapesXYPos[idx].length >> 1];
        int pol[] = new int[shapesXYPos[idx].length];
        for (int jdx = 0; jdx
                < x.length; jdx++) {
            x[jdx] = shapesXYPos[idx][jdx << 1] + (shapesPos[idx << 1] >> 8);

            y[jdx] = shapesXYPos[idx][(jdx << 1) + 1] + (shapesPos[(idx << 1) + 1] >> 8);
        }
        g.setColor(this.shapeFillColour[idx]);
        DevicePolygon.fillPolygon(g, x, 0, y, 0);

        // paint the white outline three times, shifted by one pixel.
        for (int jdx = 0; jdx < pol.length >> 1; jdx++) {
            // Offsets of (-1,0), (0,0) and (-1,+1) thicken the outline to the left and downward.
            pol[jdx << 1] = x[jdx] - 1;
            pol[(jdx << 1) + 1] = y[jdx];
        }
        drawOutlineShape(g, pol, 0xFFFFFF);

        for (int jdx = 0; jdx < pol.length >> 1; jdx++) {
            pol[jdx << 1] = x[jdx];
            pol[(jdx << 1) + 1] = y[jdx];
        }
        drawOutlineShape(g, pol, 0xFFFFFF);

        for (int jdx = 0; jdx < pol.length >> 1; jdx++) {
            pol[jdx << 1] = x[jdx] - 1;
            pol[(jdx << 1) + 1] = y[jdx] + 1;
        }
        drawOutlineShape(g, pol, 0xFFFFFF);

    }

} // end paintOverlap().


public void resizePolygon(int[] pol, int wantedWidth, int wantedHeight) {
    // calculate X and Y amounts as fixed fractions.
    int xScale = Engine.divideFixed(wantedWidth << 8, shapeWidth << 8);
    int yScale = Engine.divideFixed(wantedHeight << 8, shapeHeight << 8);

    for (int idx = 0; idx < pol.length >> 1; idx++) {
        // scale each point by the fixed fractions.

        // x and y
        int x = Engine.multiFixed(xScale, pol[idx << 1] << 8);
        int y = Engine.multiFixed(yScale, pol[(idx << 1) + 1] << 8);

        pol[idx << 1] = x >> 8;
        pol[(idx << 1) + 1] = y >> 8;
    } // end for idx.

} // end resizePolygon().


/**
 * Puts the achieved sum into the first blank slot of the current plate,
 * totals both trays and tilts the scales toward the heavier side.
 */
public void tickHeavyweight() {

    int left_rig = 0;
    int left_lef = 0;

    // index is used only when achievedSum > 0, so currentPlate must then hold a -1 slot.
    int index = -1; // blank
    if (achievedSum > 0) {
        for (int idx = 0; idx
                < scaleTrays[currentPlate].length; idx++) {

            // search for blank
            if (scaleTrays[currentPlate][idx] == -1) {
                index = idx; // but remember its place
                // The achieved sum is placed here only so the totals include it. It is put back to
                // -1 once the frame is chosen.
                scaleTrays[currentPlate][idx] = achievedSum;
                break;
            } // end if
        } // end for plate
    }

    for (int idx = 0; idx
            < scaleTrays[0].length; idx++) {
        // Only positive entries count, so blank (-1) and empty (0) slots add nothing.
        if (scaleTrays[0][idx] > 0) {
            left_lef += scaleTrays[0][idx];
        }
    }

    for (int idx = 0; idx
            < scaleTrays[1].length; idx++) {
        if (scaleTrays[1][idx] > 0) {
            left_rig += scaleTrays[1][idx];
        }
    }
    

    // Frame 0 means level, 1 means tray 0 is heavier, and 2 means tray 1 is heavier.
    if (left_lef == left_rig) {
        sgSprite.setFrame(0);
    } else if (left_lef > left_rig) {
        sgSprite.setFrame(1);
    } else if (left_lef < left_rig) {
        sgSprite.setFrame(2);
    }

    if (achievedSum > 0) {
        scaleTrays[currentPlate][index] = -1; // blank
    }
    
} // end tickHeavyweight().


private void testFill(int sum, int extra, int[] arr) {
    // copy the seed
    int s = sum;
    // loop though all array elements
    for (int idx = 0; idx
            < arr.length; idx++) {
        // The last slot takes whatever remains, so the written slots add up to sum. For example,
        // sum 10 over 3 slots with draws 4 and 3 gives 4, 3, 3. A rejected draw leaves that slot
        // holding its previous value.
        if (idx == arr.length - 1) {
            arr[idx] = s;
            s -= s;
        } // if
        else {

            // random int between 1 and seed amount
            int random = 1 + Engine.rndPositive(sum - 1);
            // only take it while the remainder stays positive
            if (s - random > 0) {
                s -= random;
                arr[idx] = random;
            } // end if
        } // end else
    } // end for idx
} // end testFill().

public void paintScales(Graphics g) {
    sgSprite.paintAnchored(g, 0, 0, Graphics.TOP | Graphics.HCENTER);
} // end paintScales().

public void paintHeavyweight(Graphics g) {
    System.out.println("1");
    paintScales(g);
    
    System.out.println("2");

    // These must be set before paintTrayAndWeight, which lays out rows and steps from them.
    weightsWidth = 3 * weightsBronze[0].width;
    System.out.println("3");
    weightsHeight = weightsBronze[0].height;
    System.out.println("4");

    int sprite0Y, sprite1Y;

    System.out.println("**" + 3 + "***" + 1);
    System.out.println(sgSprite.layerImageY.length);
    System.out.println("5");
    
    // Tray 0 follows sprite layer 3 and tray 1 follows layer 1 of the current frame, matching the
    // pos passed for the x offset.
    sprite0Y = sgSprite.layerImageY[sgSprite.getFrame()][3]
            + 107 + (sgSprite.getHeight() >> 1)
            + (weightsHeight >> 1) - 1;

    System.out.println("6");
    paintTrayAndWeight(g, 0, sprite0Y, 3);
    System.out.println("7");

    sprite1Y = sgSprite.layerImageY[sgSprite.getFrame()][1]
            + 107 + (sgSprite.getHeight() >> 1)
            + (weightsHeight >> 1) - 1;
   System.out.println("8");
    paintTrayAndWeight(g, 1, sprite1Y, 1);
   System.out.println("9");

} // end paintHeavyweight().

public void paintTrayAndWeight(Graphics g, int trayIndex, int posY, int pos) {
    // nCount counts the small weights already in the current row (0 or 1). Once nOnlyWeightInStack
    // is 1 it is never reset here, so every later small weight is centred alone.
    int nCount = 0, nOnlyWeightInStack = 0; // used to know when and how to stack
    // weights.
    for (int idx = 0; idx
            < scaleTrays[trayIndex].length; idx++) {
        int total = scaleTrays[trayIndex][idx];

        // -1 marks the blank slot, which is drawn with the wanted sum.
        boolean blank = false;
        if (scaleTrays[trayIndex][idx] == -1) {
            total = wantedSum;
            blank = true;
        } // end if

        if (total > 0) { // don't draw for 0.
            // A small weight that starts a row is centred alone if it is the last slot or the next
            // slot is empty.
            if (idx == scaleTrays[trayIndex].length - 1
                    && nCount == 0) {
                nOnlyWeightInStack = 1;
            } // end if
            else if (idx + 1 < scaleTrays[trayIndex].length
                    && nCount == 0
                    && total > 0
                    && scaleTrays[trayIndex][idx + 1] == 0) {
                nOnlyWeightInStack = 1;
            } // end else if

            if (total < 10 && nOnlyWeightInStack == 0) {
                // The shift applies to the whole difference. With weightsWidth 12, (59 - 24) >> 1
                // is 17, and the second weight of a row sits one weightsWidth further right.
                if (total > 0 && total < 10) {
                    // small weights sit two to a row.
                    drawWeightBar(g, total,
                            (320 / 2) + sgSprite.layerImageX[sgSprite.getFrame()][pos]
                            + (59 - (2 * weightsWidth) >> 1)
                            + (weightsWidth >> 1) + nCount * (weightsWidth),
                            posY + 0,
                            blank);

                    // After two weights the row is full, and the next row sits one weight height
                    // higher.
                    ++nCount;
                    if (nCount >= 2) {
                        nCount = 0;
                        posY -= weightsHeight;
                    } // end if
                } // end (total > 0 && total < 10)
            } // end if
            else if (total > 0) {
                // Weights of 10 or more take a whole row each, centred on the tray.
                drawWeightBar(g, total,
                        (320 / 2)
                        + sgSprite.layerImageX[sgSprite.getFrame()][pos]
                        + (59 >> 1),
                        posY + 0,
                        blank);

                // weights stack upwards
                posY -= weightsHeight;
            } // end else
        } // end if (total > 0)

    } // end for idx
} // end paintTrayAndWeight().


/**
 * Draws one weight bar, its colour chosen by the range of the weight, with
 * its number centred on it.
 */
public void drawWeightBar(Graphics g, int roundWeight,
        int x, int y, boolean blank) {

    // Red covers weights below 10 and weights of 100 or more.
    int amountToDraw = 1; // default red

    int font =7; // default red font
    DeviceImage array[] = weightsRed; // default
    int bar_height = weightsBronze[0].height;

    if (roundWeight >= 10 && roundWeight < 20) {
        array = weightsBronze;
        amountToDraw = 3;
        font = 8;

    } else if (roundWeight >= 20 && roundWeight < 30) {
        array = weightsSilver;
        amountToDraw = 3;
        font = 9;

    } else if (roundWeight >= 30 && roundWeight < 100) {
        array = weightsGold;
        amountToDraw = 4;
        font = 10;

    } // end else if
    // A non-zero FONT_TYPE[7] replaces every colour's font with font 4.
    if (Device.FONT_TYPE[7] != 0) {
        font = 4;
    }

    // End caps plus middle tiles. For example, gold with 10-pixel tiles is 20 + 40 = 60.
    final int totalWidth
            = (array[0].width * 2) + (amountToDraw * array[0].width);

    // draw the bar images only in these states; the number is drawn always
    if (state == 1 || state == 2 || state == 5) {

        // x arrives as the bar centre and becomes its left edge. Tiles step by the bronze width,
        // so every colour set must share that tile width.
        x = x - (totalWidth >> 1);
        // first one
        array[0].drawImage(g, (0 * (weightsBronze[0].width)) + x,
                y);
        for (int idx = 0; idx
                < amountToDraw; idx++) {

            array[1].drawImage(g,
                    ((1 + idx) * (weightsBronze[0].width)) + x,
                    y);
        } // end for idx
        array[2].drawImage(g,
                ((1 + amountToDraw) * (weightsBronze[0].width)) + x,
                y);

    } // end if

    String lineToDraw = "" + roundWeight;
    if (blank) {
        lineToDraw = ""; // blank
    } // end if

    // In state 2 the blank always shows the achieved sum; in state 1 it shows it only once it is
    // positive. Otherwise the blank stays empty.
    if (state == 2 && blank) {
        lineToDraw = "" + achievedSum;
    } else if (state == 1 && blank && achievedSum > 0) {

        lineToDraw = "" + achievedSum;
    } // end else if

    // The text is centred vertically on the bronze bar height.
    FontMgr.drawString(font, g, lineToDraw, x + (totalWidth >> 1),
            y + ((bar_height - FontMgr.lineHeight[font]) >> 1), Graphics.TOP | Graphics.HCENTER);

} // end drawWeightBar().

// ///////////////////////////////////////////////////////////////////////////
//
// WINDOWS
//
// ///////////////////////////////////////////////////////////////////////////

public void tickWindowGame() {

    boolean close[] = new boolean[2];

    for (int idx = 0; idx
            < close.length; idx++) {
        close[idx] = false;
    } // end for close

    int speed = 0;
    // After the >> 8, difficulty 0 gives 149 and difficulties 1 and 2 give 170. Any other
    // difficulty leaves speed at 0.
    switch (Engine.currentDifficulty) {
        case 0:
            speed = 149 * 256;
            break;

        case 1:
        case 2:
            speed = 170 * 256;
            break;
    }

    final int maxSPeed = 200 * 256;
    speed = (speed < maxSPeed ? speed : maxSPeed);
    //---------------------------------------------
    //              OPENCLOSE(BLIND)
    //---------------------------------------------

    // animateWindow 2 runs every window, otherwise only that one
    for (int wdx = (animateWindow == 2 ? 0
            : animateWindow); wdx
            < (animateWindow == 2 ? windowState.length
            : animateWindow + 1); wdx++) {
        if (windowShowFaceIndex[wdx]
                < windowsOrder[wdx].length) // if < face would be blank
        {

            // States cycle 0 start, 1 opening, 3 a one-tick handover, 2 closing, then back to 0
            // with the next face.
            switch (windowState[wdx]) {
                case 0: // start
                {
                    curtainWidth[wdx] = 0;

                    windowState[wdx] = 1;
                    sgBlinds[wdx].startAnimation(0, 1); // open
                    break;

                } // end case 0
                case 1: // open
                {
                    curtainWidth[wdx] += 1 * 256;
                    sgBlinds[wdx].tickAnimation(speed >> 8);
                    if (sgBlinds[wdx].animationDone) {
                        sgBlinds[wdx].startAnimation(1, 1); // close
                        windowState[wdx] = 3;
                    } // end if
                    break;

                } // end case 1
                case 2: // close
                {
                    sgBlinds[wdx].tickAnimation(speed >> 8); // close

                    if (sgBlinds[wdx].animationDone) {
                        windowState[wdx] = 0;

                        if (windowShowFaceIndex[wdx] < windowsOrder[wdx].length) // if < face would be blank
                        {
                            // Each completed open-close cycle advances to the next face.
                            windowShowFaceIndex[wdx]++;
                        } // end if

                        if (windowShowFaceIndex[wdx]
                                >= windowsOrder[wdx].length) {
                            close[wdx] = true;

                            // The loop bound is re-read on each pass. Switching from 0 to 1 here
                            // lets window 1 tick in this same call, and switching from 1 to 0 ends
                            // the loop. animateWindow 2 is left as is, so all windows keep
                            // running.
                            switch (animateWindow) {
                                case 0:
                                    animateWindow = 1;
                                    break;
                                case 1:
                                    animateWindow = 0;
                                    break;
                            } // end switch
                            windowState[wdx] = 0;

                        } // end if
                    } // end animation done
                    break;
                } // end case 2
                case 3:
                {
                    windowState[wdx] = 2;
                    curtainWidth[wdx] = 0;
                    break;
                } // end case 3
            } // end switch windowState[]
        } // end if
    }


    // retest all again
    finishCycle = false;
    int counter = 0;
    for (int wdx = 0; wdx
            < windowState.length; wdx++) {
        if (windowShowFaceIndex[wdx]
                >= windowsOrder[wdx].length) {
            counter++;
        } // end if
    } // end for wdx

    // This is true only once every window has run out of faces. The count runs over windowState
    // but is compared with windowsOrder.length, so both must have the same length.
    if (counter == windowsOrder.length) {
        finishCycle = true;
    } // end if

} // end tickWindowGame().

public void paintWindowGame(Graphics g) {
    final int boxStartX = 72, boxStartY = 84, border = 53;
    //------------------------
    //          FACES
    //------------------------

    for (int wdx = 0; wdx
            < windowsOrder.length; wdx++) {
        if (windowShowFaceIndex[wdx]
                < windowsOrder[wdx].length) // if < face would be blank
        {
            // A face value of 0 draws nothing. A negative value -n draws profileImage[n-1], and a
            // positive n draws sprite frame n-1.
            if (windowsOrder[wdx][windowShowFaceIndex[wdx]] != 0) {
                if (windowsOrder[wdx][windowShowFaceIndex[wdx]] < 0
                        && profileImage != null) // negative values pick a profile face
                {
                    final int faceIndex = Math.abs(windowsOrder[wdx][windowShowFaceIndex[wdx]]) - 1;

                    System.out.println("face = " + faceIndex);
                    profileImage[faceIndex].drawImageScaled(g,
                            boxStartX + (wdx * (windowWidth + border)),
                            boxStartY);

                } // end if
                else {

                    sgSpriteArray[wdx].setPosition(boxStartX
                            + (wdx * (windowWidth + border))
                            + (windowWidth >> 1), boxStartY + (windowHeight >> 1));
                    sgSpriteArray[wdx].paintAnchored(g,
                            windowsOrder[wdx][windowShowFaceIndex[wdx]] - 1, 0, 0, Graphics.HCENTER | Graphics.VCENTER);
                } // end else
            } // end if


        } // end if

        // Blinds are painted after the face so they cover it, and they are drawn even when no
        // faces remain.
        sgBlinds[wdx].setPosition(boxStartX + ((wdx * (windowWidth + border))
                + (windowWidth >> 1)),
                boxStartY + (windowHeight >> 1));
        sgBlinds[wdx].paintAnchored(g, 0, 0, Graphics.HCENTER | Graphics.VCENTER);

    } // end for wdx


    //-----------------------------------------
    //            LEFT or RIGHT ARROW
    //-----------------------------------------

    final int xLeft = (boxStartX
            + (windowWidth >> 1)) - (orderArrows[0].width >> 1),
            xRight = (boxStartX + windowWidth + border + (windowWidth >> 1))
            - (orderArrows[0].width >> 1),
            y = boxStartY + windowHeight + orderArrows[0].height - 120;
    // achievedSum 1 shows only the left arrow, under window 0. A value of 2 shows only the right
    // arrow, under window 1, and any other value shows both.
    if (state != 0) {

        if (achievedSum == 1) {
            orderArrows[0].drawImage(g, xLeft, y);
        } else if (achievedSum == 2) {
            orderArrows[1].drawImage(g, xRight, y);
        } else {
            orderArrows[0].drawImage(g, xLeft, y);
            orderArrows[1].drawImage(g, xRight, y);
        } // end else
    } // end if
} // end paintWindowGame().

// ////////////////////////////////////////////////////////////////////////////////
//
// TREE
//
// ////////////////////////////////////////////////////////////////////////////////

public void tickTree() {
    final int massInKgs = 3;
    for (int idx = 0; idx
            < numLeaves; idx++) {
        // speed of the sway oscillation
        int speed = 768;

        // The horizontal vector is replaced every tick, giving a sway whose amplitude is the x
        // entry of velocity_array. Here shapesPos holds whole pixels and only the vectors are 8.8
        // fixed, unlike the overlap game.
        final int left_right = Engine.multiFixed(velocity_array[idx << 1],
                Engine.sin(Engine.multiFixed(gameTicker << 8, speed) >> 8) << 8);

        int force = 0;

        shapesVectors[idx << 1] = left_right;

        // The vertical vector accumulates, so a non-zero y velocity keeps speeding the leaf up.
        // force is always 0 here.
        shapesVectors[(idx << 1) + 1] += (
                velocity_array[(idx << 1) + 1])
                + (force << 8);

        // reduce the ratio/speed in which they sway as time passes
        if (gameTicker % 30 == 0) {

            // Every 30 ticks the sway amplitude moves one step toward zero. It stops once it lies
            // within plus or minus divideFixed(massInKgs, 256).
            if (velocity_array[idx << 1] > Engine.divideFixed(massInKgs, 256)) {
                velocity_array[idx << 1] -= Engine.divideFixed(1, 256);
            } // end if
            else if (velocity_array[idx << 1] < -Engine.divideFixed(massInKgs, 256)) {
                velocity_array[idx << 1] += Engine.divideFixed(1, 256);
            } // end if

        } // end if

        //--------------------------
        //          SPRITE
        //--------------------------

        sgSpriteArray[idx].setPosition(
                (shapesPos[idx << 1] + (shapesVectors[idx << 1] >> 8)),
                (shapesPos[(idx << 1) + 1] + (shapesVectors[(idx << 1) + 1] >> 8)));
        sgSpriteArray[idx].tickAnimation(50 + (force >> 8));

    }// end for idx
} // end tickTree().

public void paintTree(Graphics gr) {

    // lineDraw is fixed false, so the clip branch always runs.
    final boolean lineDraw = false;
    if (lineDraw) {
        gr.setColor(0xFF0000); // use RED
        gr.drawRect((320 - imgSettingWidth) >> 1, 24,
                imgSettingWidth, clipHeight);
        System.out.println("GW.paintTree(): clipHeight = " + clipHeight);

    } // end if

    else {
        // The clip stays set after return, so anything painted later on gr is limited to the
        // setting area.
        gr.setClip(((320 - imgSettingWidth) >> 1),
                25, imgSettingWidth, clipHeight);

    } // end else

    for (int idx = 0; idx
            < numLeaves; idx++) {

        sgSpriteArray[idx].paintAnchored(gr, 0, 0, Graphics.HCENTER | Graphics.VCENTER);

    } // end for

} // end paintTree().

public void paintTreeChoices(Graphics g) {
    final int yPos = 39;

    System.out.println(imgKeyPad.width);
    imgKeyPad.drawImage(g, (320) - imgKeyPad.width >> 1, yPos);

    // left
    sgSpriteArray[0].setFrameSequence(0);
    // The left and right choices sit 16 pixels inside the keypad's side edges, at its vertical
    // middle.
    sgSpriteArray[0].setPosition(
            (320 >> 1) - (imgKeyPad.width >> 1) + 14 + 2,
            yPos + (imgKeyPad.height >> 1));
    sgSpriteArray[0].paintAnchored(g, 0, 0, Graphics.HCENTER | Graphics.VCENTER);

    // right
    sgSpriteArray[1].setFrameSequence(0);
    sgSpriteArray[1].setPosition(
            (320 >> 1) + (imgKeyPad.width >> 1) - 14 - 2,
            yPos + (imgKeyPad.height >> 1));
    sgSpriteArray[1].paintAnchored(g, 0, 0, Graphics.HCENTER | Graphics.VCENTER);

    // sgSpriteArray must hold as many sprites as leaves_list has entries, up to four. The third
    // and fourth sit 16 pixels inside the top and bottom edges.
    if (leaves_list.length >= 3) {
        sgSpriteArray[2].setFrameSequence(0);
        sgSpriteArray[2].setPosition((320 >> 1),
                yPos + 14 + 2);
        sgSpriteArray[2].paintAnchored(g, 0, 0, Graphics.HCENTER | Graphics.VCENTER);
    } // end if

    if (leaves_list.length >= 4) {
        sgSpriteArray[3].setFrameSequence(0);
        sgSpriteArray[3].setPosition(320 >> 1,
                yPos + imgKeyPad.height - 14 - 2);
        sgSpriteArray[3].paintAnchored(g, 0, 0, Graphics.HCENTER | Graphics.VCENTER);
    } // end if

    setKeyPadTouchZone();
} // end paintTreeChoices().

public void paintTelephoneWhiteBox(Graphics g) {

    g.setColor(0xFFFFFF); // use white

    // The square's side grows 5 pixels per wanted entry. For example, 4 entries give 70, centred
    // on the screen width and within the setting area below y 24.
    final int boxW = 50 + (wantedOrder.length * 5);

    g.fillRoundRect((320 - boxW) >> 1,
            24 + ((imgSettingHeight - boxW) >> 1),
            boxW, boxW, 8, 8);
    g.setColor(0x848284);
    g.drawRoundRect((320 - boxW) >> 1,
            24 + ((imgSettingHeight - boxW) >> 1),
            boxW, boxW, 8, 8);

} // end paintTelephoneWhiteBox().

public void removeGuiZone(boolean render) {

}

public void setKeyPadTouchZone() {
}

public void paintTouchNumberKeyPad(Graphics g) {
}

public void initTouchNumberKeyPadBoxes() {
}
}
