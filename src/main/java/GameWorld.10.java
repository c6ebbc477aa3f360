import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Game state and drawing for several mini-games on a 320x222 screen. Point lists such as
 * shapeUnderSpotlight and starTail are flat x,y pairs. A negative gridArray cell is treated as
 * empty.
 */
public class GameWorld implements Constants {
    public DeviceImage imgTimer;
    public DeviceImage imgKeyPad;
    private int imgSettingHeight;
    private int imgSettingWidth;
    private SGSprite sgSprite;
    private SGSprite[] sgSpriteArray;
    public DeviceImage[] imgOrderSmall;
    public int orderIndex;
    public int numActiveOptions;
   
    public int PLAY_AREA_Y;
    public int PLAY_AREA_HEIGHT;
    
    public int gameTicker;
    public int shapeWidth;
    public int shapeHeight;
    
    
    public int chosenFruitAmount;
    
    
    public int gridWidth;
    public int gridHeight;
  
    
    public int[] boxes_order;
    public int[] velocity_array;
    
    public int[][] gridArray;
    public int[][] gridArrayType;
    
    public int[][] star_paths;
    public int currentPath, nextPath;
    public int maxPathInShape;
    
    public int[] moveSpotlightOrder;
    
    
    public int prevX, prevY;
    public int vel;
    public int[] starTail;
    
    public static final int[] EASY_SHAPES_LIST = {1, 6, 8, 9, 11, 15, 18, 21, 22, 25};
    public static final int[] MEDIUM_SHAPES_LIST = {2, 3, 4, 5, 7, 13, 14, 19, 23, 24};
    public static final int[] HARD_SHAPES_LIST = {10, 12, 16, 17, 20};
    
    public int percent;
    public boolean finishCycle;
    
    public int[] shapeOrder;
    
    public int[] shapesPos;
    
    public int[] shapeUnderSpotlight;
    public int[][] shapeOnKeyPad1;
    
    
    public boolean all_boxes_filled;
    public int current_box;
    
    public int removedBoxIndex;
    
    public DeviceImage[] imgTopCrate;
    public DeviceImage[] imgToys;
    public DeviceImage[] imgBottomCrate;
    /**
     * Builds shapeOrder from random picks per difficulty: easy takes 3 easy, 2 medium and 2 hard
     * shapes (7). Medium takes 2 easy, all 10 medium and 2 hard (14). Hard takes 2 easy, all 10
     * medium and all 5 hard (17).
     */
    public void initSkyGazingOrder ()
    {
        orderIndex = 0;
        int index, shape_list_size = 0;
        Vector easyShapes = new Vector ();
        Vector mediumShapes = new Vector ();
        Vector hardShapes = new Vector ();
        Vector order = new Vector ();
       
        for (index = 0; index < EASY_SHAPES_LIST.length; index++)
        {
            // Values go into the vectors as strings and are parsed back to ints below.
            easyShapes.addElement ("" + EASY_SHAPES_LIST[index]);
        }
        
        for (index = 0; index < MEDIUM_SHAPES_LIST.length; index++)
        {
            mediumShapes.addElement ("" + MEDIUM_SHAPES_LIST[index]);
        }
        
        for (index = 0; index < HARD_SHAPES_LIST.length; index++)
        {
            hardShapes.addElement ("" + HARD_SHAPES_LIST[index]);
        }
        
        int col = 0;
        
        switch (Engine.currentDifficulty)
        {
            case 0:
                for (index = 0; index < 3; index++)
                {
                    col = Engine.rndPositive (easyShapes.size ());
                    shape_list_size = Integer.parseInt ((String) easyShapes.elementAt (col));
                    order.addElement ("" + shape_list_size);
                    // Each pick is removed, so no shape appears twice in the order.
                    easyShapes.removeElementAt (col);
                }
                for (index = 0; index < 2; index++)
                {
                    col = Engine.rndPositive (mediumShapes.size ());
                    shape_list_size = Integer.parseInt ((String) mediumShapes.elementAt (col));
                    order.addElement ("" + shape_list_size);
                    mediumShapes.removeElementAt (col);
                }
                for (index = 0; index < 2; index++)
                {
                    col = Engine.rndPositive (hardShapes.size ());
                    shape_list_size = Integer.parseInt ((String) hardShapes.elementAt (col));
                    order.addElement ("" + shape_list_size);
                    hardShapes.removeElementAt (col);
                }
                break;

            case 1:
                for (index = 0; index < 2; index++)
                {
                    col = Engine.rndPositive (easyShapes.size ());
                    shape_list_size = Integer.parseInt ((String) easyShapes.elementAt (col));
                    order.addElement ("" + shape_list_size);
                    easyShapes.removeElementAt (col);
                }
                for (index = 0; index < MEDIUM_SHAPES_LIST.length; index++)
                {
                    col = Engine.rndPositive (mediumShapes.size ());
                    shape_list_size = Integer.parseInt ((String) mediumShapes.elementAt (col));
                    order.addElement ("" + shape_list_size);
                    mediumShapes.removeElementAt (col);
                }
                for (index = 0; index < 2; index++)
                {
                    col = Engine.rndPositive (hardShapes.size ());
                    shape_list_size = Integer.parseInt ((String) hardShapes.elementAt (col));
                    order.addElement ("" + shape_list_size);
                    hardShapes.removeElementAt (col);
                }
                break;
            case 2:
                for (index = 0; index < 2; index++)
                {
                    col = Engine.rndPositive (easyShapes.size ());
                    shape_list_size = Integer.parseInt ((String) easyShapes.elementAt (col));
                    order.addElement ("" + shape_list_size);
                    easyShapes.removeElementAt (col);
                }
                for (index = 0; index < MEDIUM_SHAPES_LIST.length; index++)
                {
                    col = Engine.rndPositive (mediumShapes.size ());
                    shape_list_size = Integer.parseInt ((String) mediumShapes.elementAt (col));
                    order.addElement ("" + shape_list_size);
                    mediumShapes.removeElementAt (col);
                }
                for (index = 0; index < HARD_SHAPES_LIST.length; index++)
                {
                    col = Engine.rndPositive (hardShapes.size ());
                    shape_list_size = Integer.parseInt ((String) hardShapes.elementAt (col));
                    order.addElement ("" + shape_list_size);
                    hardShapes.removeElementAt (col);
                }
                break;
        }
       
        // Any other difficulty leaves order empty, giving an empty shapeOrder.
        shapeOrder = new int[order.size ()];
        
        for (index = 0; index < shapeOrder.length; index++)
        {
            shapeOrder[index] = Integer.parseInt ((String) order.elementAt (index));
        }
        
    }
    /**
     * Moves the star one step along shapeUnderSpotlight and records its position at the head of
     * starTail. It sets finishCycle once maxPathInShape segments are done.
     */
    public void tickConstellations ()
    {
        int dx = shapeUnderSpotlight[nextPath * 2] - shapeUnderSpotlight[currentPath * 2], //get the change (in pixels) of the x-position
        dy = shapeUnderSpotlight[(nextPath * 2) + 1] - shapeUnderSpotlight[(currentPath * 2) + 1]; //get the change (in pixels) of the y-position
        int xStep = 0, yStep = 0, percentOfDiff;
            
        //convert the x-distance and y-distance to fixed point in order to use the Engine.div method
        if (dx != 0)
        {
            // 25600 is 100 shifted left by 8, so in the same scale the step is one hundredth of
            // the distance: the movement per percent.
            xStep = Engine.div (dx << 8, 25600);
        }
        
        if (dy != 0)
        {
            yStep = Engine.div (dy << 8, 25600);
        }
        
        int maxPercent = -1, speed = 0;
        
        // Harder levels move faster and keep a shorter trailing distance.
        switch (Engine.currentDifficulty)
        {
            case 0:
                maxPercent = 100;
                speed = 4;
                break;
            case 1:
                maxPercent = 30;
                speed = 6;
                break;
            case 2:
                maxPercent = 10;
                speed = 8;
                break;
        }
        
        //update what "percent" of the x & y difference we are at
        percent += speed;
        
        // prevX/prevY trail the head by maxPercent percent along the current segment. Until
        // percent passes that amount they keep their last values.
        if (percent > maxPercent + 1)
        {
            //apply the behind path percentage to the saved pre-calculated
            //x & y distances (always keeping the ratio of X-difference to Y-difference the same)

            //if the max percent is 100%, there is no trailing offset
            if (maxPercent == 100)
            {
                // This is always zero, so on easy the trailing point sits at the segment start.
                percentOfDiff = percent - percent;
            }
            else
            {
                percentOfDiff = (percent - maxPercent);
            }
            int shouldMove = Engine.multiFixed (xStep, percentOfDiff << 8);

            //apply the values to the x & y previous position variables
            prevX = shapeUnderSpotlight[currentPath << 1] + (shouldMove >> 8);
            shouldMove = Engine.multiFixed (yStep, percentOfDiff << 8);
            
            prevY = shapeUnderSpotlight[(currentPath << 1) + 1] + (shouldMove >> 8);
        }
        
        //if we are at 100%, interpolating from one point to another is finished for the moment:
        //set the current progress percentage back to 0 and move on to the next point
        if (percent >= 100)
        {
            // Indices count x,y pairs and wrap to 0, so the path closes back on the first point.
            // maxPathInShape counts the segments still to draw.
            nextPath++;
            currentPath++;
            maxPathInShape--;
            if (nextPath >= (shapeUnderSpotlight.length >> 1))
            {
                nextPath = 0;
            }
            
            if (currentPath >= shapeUnderSpotlight.length >> 1)
            {
                currentPath = 0;
            }

            // This returns before moving the head or adding a tail point, and leaves percent at
            // 100 or above.
            if (maxPathInShape <= 0)
            {
                finishCycle = true;
                return;
            }

            prevX = shapeUnderSpotlight[(currentPath << 1)];
            prevY = shapeUnderSpotlight[(currentPath << 1) + 1];

            percent = 0;
        }
        
        //apply the percentage to the saved pre-calculated x & y distances (always keeping the ratio of X-difference to Y-difference the same)
        int shouldMove = Engine.multiFixed (xStep, percent << 8);
        
        //apply the values to the x & y current position variables
        int curx = (shapeUnderSpotlight[currentPath << 1] + (shouldMove >> 8));
        
        shouldMove = Engine.multiFixed (yStep, percent << 8);
        int cury = (shapeUnderSpotlight[(currentPath << 1) + 1] + (shouldMove >> 8));
        
        this.shapesPos[0] = curx;
        this.shapesPos[1] = cury;
    
        //shift the tail points back by one and put the current position at the head
        for (int i = (this.starTail.length >> 1) - 1; i > 0; i--)
        {
            this.starTail[i << 1] = this.starTail[(i - 1) << 1];
            this.starTail[(i << 1) + 1] = this.starTail[((i - 1) << 1) + 1];
        }
        this.starTail[0] = curx;
        this.starTail[1] = cury;
    }
    /**
     * Draws the tail as connected lines, then the star image centred on shapesPos.
     */
    public void animateShape (Graphics g)
    {
        int index;
        
        g.setColor (0xffffff);
        
        for (index = 0; index < this.starTail.length >> 1; index++)
        {
            // A pair whose x is -1 is an unused slot, and no line is drawn to or from it.
            if (index + 1 < this.starTail.length >> 1
             && this.starTail[(index << 1)] != -1
             && this.starTail[((index + 1) << 1)] != -1)
            {
                g.drawLine (this.starTail[(index << 1)], (this.starTail[(index << 1) + 1]), this.starTail[((index + 1) << 1)], (this.starTail[((index + 1) << 1) + 1]));
            }
        }
        
        // Here shapesPos is the centre of the image, while paintSpotlight treats it as the
        // top-left corner.
        imgOrderSmall[0].drawImage (g, ((this.shapesPos[0]) - (imgOrderSmall[0].width >> 1)), ((this.shapesPos[1]) - (imgOrderSmall[0].height >> 1)));
    }
    public void setShapeOnKeypad (int[] data_arr, int keypadIndex)
    {
        int yOffsetKeypad = 39;
        switch (keypadIndex)
        {
            case 0: //right keypad
                // This adds to the coordinates in place, so calling twice for the same array moves
                // the shape twice. An unknown keypadIndex leaves it untouched.
                for (int i = 0; i < data_arr.length >> 1; i++)
                {
                    //put on the right part horizontally on the keypad
                    data_arr[(i << 1)] += 160 + (imgKeyPad.width >> 1) - ((28 + shapeWidth) >> 1) - 2;
                    
                    //put in the center vertically on the keypad+any offset coming from the keypad
                    data_arr[(i << 1) + 1] += yOffsetKeypad + ((imgKeyPad.height - shapeHeight) >> 1);
                }
                break;
            
            case 1: //bottom keypad
                //set the shape on the bottom part, centered horizontally
                for (int i = 0; i < data_arr.length >> 1; i++)
                {
                    //put in the center horizontally
                    data_arr[(i << 1)] += (320 - shapeWidth) >> 1;
                    
                    //put on the bottom part vertically on the keypad+any offset coming from the keypad
                    data_arr[(i << 1) + 1] += yOffsetKeypad + imgKeyPad.height - ((28 + shapeHeight) >> 1) - 2;
                }
                break;
            
            case 2: //left keypad
                //set the shape on the left part, centered vertically
                for (int i = 0; i < data_arr.length >> 1; i++)
                {
                    //put on the left part horizontally on the keypad
                    data_arr[(i << 1)] += 160 - (imgKeyPad.width >> 1) + ((28 - shapeWidth) >> 1) + 2;
                    
                    //put in the center vertically on the keypad+any offset coming from the keypad
                    data_arr[(i << 1) + 1] += yOffsetKeypad + ((imgKeyPad.height - shapeHeight) >> 1);
                }
                break;
            
            case 3: //top keypad
                //set the shape on the top part, centered horizontally
                for (int i = 0; i < data_arr.length >> 1; i++)
                {
                    //put in the center horizontally
                    data_arr[(i << 1)] += (320 - shapeWidth) >> 1;
                    
                    //put on the top part vertically on the keypad+any offset coming from the keypad
                    data_arr[(i << 1) + 1] += yOffsetKeypad + ((28 - shapeHeight) >> 1) + 2;
                }
                break;
        }
    }
    public void drawOutlineShape (Graphics g, int[] arr, int color)
    {
        int temp = 0;
        
        g.setColor (color);
        
        //only draw the outline, connecting the last point back to the first
        for (int index = 0; index < arr.length >> 1; index++)
        {
            if (index == (arr.length >> 1) - 1)
            {
                temp = 0;
            }
            else
            {
                temp++;
            }
            
            g.drawLine (arr[(index << 1)], arr[(index << 1) + 1], arr[(temp << 1)], (arr[(temp << 1) + 1]));
        }
    }
    public void rotateVectorShape (int[][] shape_data, int degrees)
    {
    }
    /**
     * Marks a random empty cell with groupIndex in both grids.
     */
    public boolean addBox (int groupIndex)
    {
        boolean boxAdded = false;
        
        int x = Engine.rndPositive (gridWidth - 1);
        int y = 0;
        
        if (!boxAdded)
        {
            boolean boxFound = false;
            
            //keep picking random cells until an empty one is found
            while (!boxFound)
            {
                x = Engine.rndPositive (gridWidth);
                y = Engine.rndPositive (gridHeight);

                //check if selected cell is not filled in
                if (gridArray[y][x] < 0)
                {
                    gridArray[y][x] = groupIndex;
                    boxAdded = true;
                    boxFound = true;
                    gridArrayType[y][x] = groupIndex;
                }
            }
        }
        
        if (!boxAdded)
        {
            //loop backwards and find the first available empty box in the column
            for (int loop = gridHeight - 1; loop > 0 && !boxAdded; loop--)
            {
                if (gridArray[loop][x] < 0)
                {
                    gridArray[loop][x] = groupIndex;
                    boxAdded = true;
                    gridArrayType[loop][x] = groupIndex;
                }
            }
        }
        
        return boxAdded;
    }
    /**
     * Draws one sprite per filled grid cell, centred and clipped to the setting image. Each sprite
     * drifts sideways and bobs with its own velocity.
     */
    public void paintUFO (Graphics g)
    {
        // Cells are 3 px apart, and these spans cover gridWidth - 1 and gridHeight - 1 cell steps.
        int actualHeight = ((gridHeight - 1) * (sgSpriteArray[0].getHeight () + 3));
        int actualWidth = ((gridWidth - 1) * (sgSpriteArray[0].getWidth () + 3));
        int yPos = (imgSettingHeight - actualHeight) >> 1;
        
        
        yPos += 24;
        actualHeight = yPos;
        
        
        int index = 0;
        
        int xPos = (320 - actualWidth) >> 1;
        
        g.setClip ((320 - imgSettingWidth) >> 1, 25, imgSettingWidth, imgSettingHeight);
        
        int varOffset = 0;
        
        for (int row = 0; row < gridHeight; row++)
        {
            for (int col = 0; col < gridWidth; col++)
            {
                // Sprites and velocities are used in row-major order of filled cells only. Both
                // arrays need at least as many entries as there are filled cells.
                if (gridArrayType[row][col] >= 0)
                {
                    // This grows linearly with gameTicker, scaled by this sprite's velocity, so
                    // sprites drift further out the longer the ticker runs.
                    int varAmount = Engine.multiFixed (Engine.divideFixed (velocity_array[index] << 8, 65536), gameTicker << 8);
                    int varSine = ((Engine.multiFixed (Engine.divideFixed (velocity_array[index] << 2 << 8, 65536), gameTicker << 3 << 8)) >> 8);
                    int sineOffset = Engine.multiFixed (Engine.sin (varSine), 512);
                    
                    //the left half of the grid drifts left, the right half drifts right
                    switch (Engine.currentDifficulty)
                    {
                        case 0:
                            
                            // For an odd width the middle column counts as the right half.
                            if (col < (gridWidth >> 1))
                            {
                                varOffset = -varAmount;
                            }
                            else
                            {
                                varOffset = varAmount;
                            }

                            break;
                        case 1:
                            if (col < (gridWidth >> 1))
                            {
                                varOffset = -varAmount;
                            }
                            else
                            {
                                varOffset = varAmount;
                            }
                            break;
                        case 2:
                            if (col < (gridWidth >> 1))
                            {
                                varOffset = -varAmount;
                            }
                            else
                            {
                                varOffset = varAmount;
                            }
                            break;
                    }
                   
                    sgSpriteArray[index].setPosition (xPos
                                                    + (col * (sgSpriteArray[index].getWidth () + 3))
                                                    + (((sgSpriteArray[index].getWidth () + 3) >> 1) - (sgSpriteArray[index].getWidth () >> 1))
                                                    + (varOffset >> 8),
                                                      actualHeight
                                                    + (row * (sgSpriteArray[index].getHeight () + 3))
                                                    + (sineOffset >> 8));
                    sgSpriteArray[index].paint (g, 0, 0);
                    index++;
                }
            }
        }
        // This restores the full-screen clip replaced above.
        g.setClip (0, 0, 320, 222);
    }
    /**
     * Every sprite in sgSpriteArray is ticked, including ones not drawn this frame.
     */
    public void tickAllSgSpriteAnimation (int fps)
    {
        //update the sprite's animation
        for (int index = 0; index < sgSpriteArray.length; index++)
        {
                sgSpriteArray[index].tickAnimation (50 - fps);
        }
    }
    public void setSpotlightPos (int x, int y)
    {
        shapesPos[0] = x;
        shapesPos[1] = y;
    }
    /**
     * Shows the shape outline on white, then blacks out everything except a window at shapesPos.
     */
    public void paintSpotlight (Graphics g)
    {
        g.setClip (0, 0, 320, 222);
        g.setColor (0xffffff);
        g.fillRect (0, PLAY_AREA_Y, 320, 222 - imgTimer.height - PLAY_AREA_Y);
        
        drawOutlineShape (g, shapeUnderSpotlight, 0x000000);
        
        
        g.setColor (0x000000);
        g.setClip (0, PLAY_AREA_Y, 320, PLAY_AREA_HEIGHT);
        
        //cover everything except the spotlight area
        g.fillRect (0, PLAY_AREA_Y, 320, shapesPos[1] - PLAY_AREA_Y);
        g.fillRect (0, shapesPos[1], shapesPos[0], imgOrderSmall[0].height);
        
        g.fillRect (shapesPos[0] + imgOrderSmall[0].width, shapesPos[1], 320 -(shapesPos[0] + imgOrderSmall[0].width), imgOrderSmall[0].height);
        
        // The bottom rectangle stops at the top of the timer image.
        g.fillRect (0, shapesPos[1] + imgOrderSmall[0].height, 320, ((222 - imgTimer.height)) - (shapesPos[1] + imgOrderSmall[0].height));
        
        imgOrderSmall[0].drawImage (g, shapesPos[0], shapesPos[1]);
            
        
        g.setClip (0, 0, 320, 222);
    }
    /**
     * Moves the spotlight between star_paths points with per-segment acceleration.
     */
    public void lightShow ()
    {
        int x = shapesPos[0], y = shapesPos[1];
        
        int shouldMove;
       
        int xStep = 0, yStep = 0;
        //get the change (in pixels) of the x-position and y-position
        int dx = star_paths[nextPath][0] - star_paths[currentPath][0];
        int dy = star_paths[nextPath][1] - star_paths[currentPath][1];
        
        if (dx != 0)
        {
            xStep = Engine.div (dx << 8, 25600);
        }
        
        if (dy != 0)
        {
            yStep = Engine.div (dy << 8, 25600);
        }
        
        //accelerate up to a maximum velocity
        if (vel < 1792)
        {
            vel += Engine.div (1536, 2560);
        }
        //update what "percent" we are
        percent += vel >> 8;
        
        if (percent >= 100)
        {
            nextPath++;
            currentPath++;
            
            if (nextPath >= star_paths.length)
                nextPath = 0;
            if (currentPath >= star_paths.length)
            {
                currentPath = 0;
                // Easy repeats the same route every round, while medium and hard pick a new random
                // route.
                switch (Engine.currentDifficulty)
                {
                    case 1:
                    case 2:
                        //pick a new random order of points for the next round
                        getSpotlightOrder(moveSpotlightOrder);
                        
                        // moveSpotlightOrder needs at least star_paths.length entries. Each point
                        // is shifted by half the image size so the window is centred on the shape
                        // point.
                        for (int index = 0; index < star_paths.length; index++)
                        {
                            int col = moveSpotlightOrder[index];
                            
                            star_paths[index][0] = shapeUnderSpotlight[(col << 1)] - (imgOrderSmall[0].width >> 1);
                            star_paths[index][1] = shapeUnderSpotlight[(col << 1) + 1] - (imgOrderSmall[0].height >> 1);
                        }
                        break;
                }
            }
            
            prevX = star_paths[currentPath][0];
            prevY = star_paths[currentPath][1];
            
            percent = 0;
            // Each segment starts from rest and accelerates again.
            vel = 0;
        }
        
        //apply the percentage to the saved pre-calculated x & y distances (always keeping the ratio of X-difference to Y-difference the same)
        shouldMove = Engine.multiFixed (xStep, percent << 8);
        
        //apply the values to the x & y current position variables
        x = star_paths[currentPath][0] + (shouldMove >> 8);
        shouldMove = Engine.multiFixed (yStep, percent << 8);
        y = star_paths[currentPath][1] + (shouldMove >> 8);
        
        setSpotlightPos (x, y);
    }
    /**
     * Fills a random visiting order of shape points, avoiding the same point twice in a row.
     */
    public void getSpotlightOrder (int[] spotlightPathOrder)
    {
        int temp;
        
        //fill in random points, never repeating the previous one
        for (int index = 1; index < spotlightPathOrder.length; index++)
        {
            temp = Engine.rndPositive (shapeUnderSpotlight.length >> 1);
            if (index > 0)
            {
                // This needs at least two points in shapeUnderSpotlight. With one point every pick
                // repeats and this loop never ends.
                while (temp == spotlightPathOrder[index - 1])
                    temp = Engine.rndPositive (shapeUnderSpotlight.length >> 1);
            }
    
            spotlightPathOrder[index] = temp;
        }
    }

    /**
     * Only the first numActiveOptions keypad shapes are drawn, so shapeOnKeyPad1 needs that many
     * rows.
     */
    public void paintSpotlightChallenge (Graphics g)
    {
        int index;
      
        //loop through all the active keypads
        for (index = 0; index < numActiveOptions; index++)
        {
            drawOutlineShape (g, shapeOnKeyPad1[index], 0x000000);
        }
       
        setKeyPadTouchZone();
    }
    /**
     * Picks the toys for one box.
     */
    public void setToysOrder (int orderIndex)
    {
        // The parameter hides the orderIndex field. Each toy is an index below boxes_order.length
        // into imgOrderSmall, which must hold that many images.
        imgToys = new DeviceImage[boxes_order[orderIndex]];
        int loop, temp, loop2;
        int[] temp_order = new int[imgToys.length];
        
        //loop through all the toys
        for (loop = 0; loop < imgToys.length; loop++)
        {
            //get a random number to figure out which toy to select
            temp = Engine.rndPositive (boxes_order.length);
               
            if (loop >= 3)
            {
                int orderAmount = 0;

                //count how many of the last 3 toys match the first of them
                for (loop2 = loop - 3; loop2 < loop && temp_order[loop2] == temp_order[loop - 3]; loop2++)
                {
                    orderAmount++;
                }

                //the last 3 toys are the same
                if (orderAmount == 3)
                {
                    //keep getting a toy that is different from them
                    while (temp == temp_order[loop - 3])
                    {
                        // boxes_order.length must be at least 2 here. Otherwise no other toy
                        // exists and this loop never ends.
                        temp = Engine.rndPositive (boxes_order.length);
                    }
                }
            }
            
            temp_order[loop] = temp;
            imgToys[loop] = imgOrderSmall[temp_order[loop]];
        }
    }
    /**
     * Drops the toys for the current box and moves to the next box once all of them are placed.
     */
    public void tickWatchingTheBox ()
    {
        if (!all_boxes_filled)
        {
            // This centres the toy column over the current box. Example: with 4 boxes and
            // shapeWidth 40, (320 - 168) >> 1 = 76, and box 2 gives 76 + 84 + 20 = 180.
            shapesPos[0] = (320 - ((boxes_order.length * shapeWidth) + (boxes_order.length * 2))) >> 1;
            shapesPos[0] += (current_box * shapeWidth) + (current_box * 2) + (shapeWidth >> 1);
            //move the toys
            shapesPos[1] += vel >> 8;
        }
        
        //check if all toys of the current box have been placed
        if (chosenFruitAmount >= imgToys.length && !all_boxes_filled)
        {
            current_box++;
            
            //if last box is filled
            if (current_box >= boxes_order.length)
            {
                all_boxes_filled = true;
                
                sgSprite.startAnimation (0, 1);
            }
            else
            {
                // The next box's toys restart just above the play area and fall again.
                shapesPos[1] = PLAY_AREA_Y - imgOrderSmall[0].height;
                setToysOrder (current_box);
            }
        }
        
        // finishCycle is set only after sgSprite's animation reports done.
        if (all_boxes_filled)
        {
            sgSprite.tickAnimation (50);
            if (sgSprite.animationDone)
            {
                finishCycle = true;
            }
        }
    }
    /**
     * Draws crates and falling toys, and counts placed toys into chosenFruitAmount.
     */
    public void paintBoxesFillingUp (Graphics g)
    {
        //center the row of boxes horizontally
        int startX = (320 - (boxes_order.length * (shapeWidth + 2))) >> 1;
        int y = (222 - shapeHeight) >> 1; //center vertically
        int yc = y + 20;
        
        g.setClip (0, 24, 320, 222 - imgTimer.height);
        // This is reset on every paint and recounted below. tickWatchingTheBox reads this count,
        // so it is only current after a paint has run.
        chosenFruitAmount = 0;
        // Top crates are drawn before the toys and bottom crates after them, so falling toys
        // appear between the two layers.
        for (int i = 0; i < (boxes_order.length); i++)
        {
            if (all_boxes_filled)
            {
                // When all boxes are filled, the box at removedBoxIndex is drawn by sgSprite and
                // gets no bottom crate.
                if (i != removedBoxIndex)
                {
                    imgTopCrate[i].drawImage (g, startX + (i * shapeWidth) + (i * 2), yc);
                }
                else
                {
                    sgSprite.paintAnchored (g, startX + (i * shapeWidth) + (i * 2), yc, Graphics.TOP|Graphics.LEFT);
                }
            }
            else
            {
               imgTopCrate[i].drawImage (g, startX + (i * shapeWidth) + (i * 2), yc);
            }
        }
        
        if (!all_boxes_filled)
        {
            // Toy i sits i * (height + 3) pixels above the lead toy. Once its top passes the
            // bottom edge of the top crate it counts as placed and is not drawn.
            for (int i = 0; i < imgToys.length; i++)
            {
                if ((shapesPos[1] - (i * (imgToys[i].height + 3)) < yc + imgTopCrate[0].height))
                {
                    imgToys[i].drawImage (g, shapesPos[0] - (imgToys[i].height >> 1), shapesPos[1] - (i * (imgToys[i].height + 3)));
                }
                else
                {
                    //increment the amount of objects that are currently placed in the crate
                    chosenFruitAmount++;
                }
            }
        }
        
        for (int i = 0; i < (boxes_order.length); i++)
        {
            if (all_boxes_filled)
            {
                if (i != removedBoxIndex)
                {
                    imgBottomCrate[i].drawImage (g, startX + (i * shapeWidth) + (i * 2), yc + imgTopCrate[0].height);
                }
            }
            else
            {
                imgBottomCrate[i].drawImage (g, startX + (i * shapeWidth) + (i * 2), yc + imgTopCrate[0].height);
            }
        }
    }
}
