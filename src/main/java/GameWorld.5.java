import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameWorld implements Constants
{
	
	/** Reference to the main Engine object. */
	private Engine engine;
	
	public int type;
	
	public int subType;
	
	public int numGoodResults;
	
	public static int state;
	
	private int imgSettingHeight;
	private int imgSettingWidth;
	
	private SGSprite sgSprite;

	// sprites for sudoku
	private SGSprite sudokuCursor;
	
	private SGSprite[] sgSpriteArray;
	
	public int maxFlipped;
	
	private int animateScoreTicker;
	private boolean stopFinalScoreTicking;
	private boolean stopGeniusScoreTicking;
	private int oldGeniusScore;
	
	public int activityScore;

	public DeviceImage[] imgOrderSmall;
	public DeviceImage[] imgOrderLarge;
	public int orderDelay;
	public int orderIndex;
	
	
	// activities
	
	public int numActiveOptions;	
	
	public int[] currentFactors;	
	public int wantedSum;	
	public int achievedSum;
	
	
	public int GRID_WIDTH;
	public int GRID_HEIGHT;
	public int GRID_RECT_SIZE;
	
	
	public int[] achievedGrid;
	/**
	 * Nonzero cells are tinted. Value 2 also gets the wipe while state is 0.
	 */
	public int[] gridState;
	public int xPos, yPos;
	
	public boolean[] sgSpriteUsed;
	
	private int cellWipeWidth;
	
	private int sudokuTransitionType;
	
	public Image imgBuffGrid; 
	
	public int sudokuGridTopLeftPosX;
	public int sudokuGridTopLeftPosY;
	
	
	public int PLAY_AREA_X;
	public int PLAY_AREA_Y;
	
	public int PLAY_AREA_HEIGHT;
	public int PLAY_AREA_WIDTH;
	
	public int clipHeight;
	
	public int gameTicker;
	
	public int shapeWidth, shapeHeight;
	
	
	public int calculatorButtonPressed;
	

	public int chosenFruitAmount;
	public int gridWidth;
	public int gridHeight;
	public int chosenSideToHide;
	public int copyOfWantedSum;

	public int[] boxes_order;
	public int[][]gridArray;
		public int vel;
		public boolean finishCycle;
	public int[] shapesPos;
	public boolean all_boxes_filled;
	public int current_box;	
		public int removedBoxIndex;
		public int flashAmount;
		public DeviceImage[] imgTopCrate;
		public DeviceImage[] imgBottomCrate;

	public int[][] cardState;
	public int[] cardState1;
	public int [] gridArray1;
		public int cardID;
	public int flippingMath_state; 
		public int totalNumberOfCards;	
	
	public int[] weightsPlate;
	public int[][] scaleTrays;
	public int currentPlate;
		
		
    public void paintSudokuGrid(Graphics g, int[] gridArray, int dI) 
    {
        int x = sudokuGridTopLeftPosX;
        int chkX = x; 
        int y = sudokuGridTopLeftPosY;
        int oldY = y;
        // set current draw color to white
        g.setColor(0xFFFFFF);
        int I;
        int size = 18;
        for ( I = 0; I < GRID_HEIGHT; I++)
        {
            for (int i = 0; i < GRID_WIDTH; i++) 
            {
            	//paint boxes' background
            	if  (gridState[I * GRID_WIDTH + i] != 0 && state != 4 && state != 6)
            		g.setColor(0xC5E3FC);
            	else
            		g.setColor(0xFFFFFF);
            	g.fillRect(x, y, size, size);
            	
            	//paint boxes' number value
            	if (gridArray[I * GRID_WIDTH + i] > 0 && state != 4 && state != 6)
            	{
            		FontMgr.drawString(11, g, "" + gridArray[I * GRID_WIDTH + i], x + (size >> 1), y + (size >> 1), 3);
                }
            	
            	//paint second half of wipe effect
            	if (state == 0 && gridState[I * GRID_WIDTH + i] == 2)
            	{
            		g.setColor(0xFFFFFF); 
            		// cellWipeWidth carries 8 fraction bits. For example, 2304 >> 8 is 9 px of the
            		// 18 px cell.
            		int tmpW = cellWipeWidth >> 8;
            		switch (sudokuTransitionType)
            		{
            			case 0:		g.fillRect(x + tmpW, y, size - tmpW, size); 		break;
            			case 1:		g.fillRect(x, y, size - tmpW, size);  				break;
            			case 2:		g.fillRect(x, y + tmpW, size, size - tmpW); 		break;
            			case 3:		g.fillRect(x, y, size, size - tmpW); 				break;
             			// This shrinks from both sides at once, so a width of 9 covers the whole
             			// cell.
             			case 4:		g.fillRect(x + tmpW, y + tmpW, size - (tmpW << 1), size - (tmpW << 1)); break;
            		}
            	}
            	
            	// paint contour of grid
            	g.setColor(0x81BBD5);            	
            	g.drawRect(x, y, size, size);
				x += size;
            }
            x = sudokuGridTopLeftPosX;
            y += size;
        }           
        
        x = chkX;
        y = oldY;
        // 3x3 block borders go on top of the cells, so this loop must run after the cell loop.
        for( I = 0; I < GRID_HEIGHT / 3; I++)
        {
        	for (int i = 0; i < GRID_WIDTH / 3; i++) 
        	{
        		g.setColor(0x000000);                    
        		g.drawRect(x, y,(size * 3) + 0, (size * 3) + 0);				
        		
        		// inner contour of the 3x3 block
        		g.setColor(0x000000);                    			
        		// The second rectangle sits one pixel inside to thicken block borders. Its I == 2
        		// case assumes three block rows.
        		g.drawRect(x + 1 + ((i > 0) ? -1 : 0), y + 1, (size * 3) + ((i > 0) ? -1 : 0), (size * 3) + ((I == 2) ? -2 : -1));	// translate with 1 pixel
				
				x += (size * 3);
            }
            x = sudokuGridTopLeftPosX;
            y += (size * 3);
        }
    }
    
    
    public void paintSudokuBufferGrid(Graphics g, int[] gridArray) 
    {
        int x = 0;
        int chkX = x; 
        int y = 0;
        int oldY = y;
        int I;
		int size = 18;
		// set current draw color to white
		g.setColor(0xFFFFFF);
        for ( I = 0; I < GRID_HEIGHT; I++)
        {
            for (int i = 0; i < GRID_WIDTH; i++) 
            {
            	// Unlike the on-screen grid, this tints cells whatever the state is, and it draws
            	// from the origin.
            	if (gridState[I * GRID_WIDTH + i] == 0)
            		g.setColor(0xFFFFFF);
            	else
            		g.setColor(0xC5E3FC);
            	g.fillRect(x, y, size, size);
            	
            	if (gridArray[I * GRID_WIDTH + i] > 0 && state != 4 && state != 6)
            	{
            		FontMgr.drawString(11, g, "" + gridArray[I * GRID_WIDTH + i], x + (size >> 1), y + (size >> 1), 3);
                }
						
				g.setColor(0x81BBD5);            	
            	g.drawRect(x, y, size, size);
				x += size;
            }
            x = 0;
            y += size;
        }           
        
        x = chkX;
        y = oldY;
        for( I = 0; I < GRID_HEIGHT / 3; I++)
        {
        	for (int i = 0; i < GRID_WIDTH / 3; i++) 
        	{
        		g.setColor(0x000000);                    
        		g.drawRect(x, y,(size * 3) + 0, (size * 3) + 0);				
        		
        		// inner contour of the 3x3 block
        		g.setColor(0x000000);                    			
        		g.drawRect(x + 1 + ((i > 0) ? -1 : 0), y + 1, (size * 3) + ((i > 0) ? -1 : 0), (size * 3) + ((I == 2) ? -2 : -1));	// translate with 1 pixel
				
				x += (size * 3);
            }
            x = chkX;
            y += (size * 3);
        }
    }
    
    
    public void paintSudokuSprite(Graphics g)
    {
    	if (state != 1)
    		return;

		
		// paint puzzle cubes
		for (int i = 0; i < sgSpriteArray.length; i++)
        	if (sgSpriteUsed[i])
            	sgSpriteArray[i].paint(g, 0, 0);
        
        
		int x, y;
		
		// The cursor steps by GRID_RECT_SIZE while the grid is drawn with 18 px cells, so the two
		// must match.
		x = sudokuGridTopLeftPosX + xPos * GRID_RECT_SIZE;	// make sprite's position = center of box
    	y = sudokuGridTopLeftPosY + yPos * GRID_RECT_SIZE;
    	
    	// This centres a larger cursor on the 18 px cell. A 24 px cursor sits 3 px up and left.
    	sudokuCursor.setPosition(x - ((sudokuCursor.getWidth() - 18) >> 1), y - ((sudokuCursor.getHeight() - 18) >> 1));
		sudokuCursor.paint(g, 0, 0);
    }
        
    
    public void paintSudokuGame(Graphics g)
    {
    	if (imgBuffGrid != null)
    	{
    	}
    		
    	paintSudokuGrid(g, achievedGrid, 0);
    }
	    
    
    public void paintGridGame(Graphics g)
    {
    	
    	switch (state)
    	{
    		case 0:
    			switch (subType)
    			{
    				case 16:
    					paintSudokuGame(g);
    					break;	
    			}
    			break;
    			
    		case 1:
    		case 2:
    		case 5:
    			switch (subType)
				{
    				case 16:
    					paintSudokuGame(g);
    					paintSudokuSprite(g);
    					break;		

				}
    			break;
    	}
    }
    
    

    //handle puzzle game results (result bar animation)
	public void proceedFromFinalResult() 
	{
		// The first click only jumps the score ticker to its final value.
		if (!stopFinalScoreTicking && animateScoreTicker < activityScore)
		{	
			stopFinalScoreTicking = true;
			animateScoreTicker = activityScore;

			if (Engine.dailyExersize)
			{
			}
			return;
		}
		
		
		// A second click jumps the genius score. It is skipped in daily exercises.
		if (!Engine.dailyExersize && !stopGeniusScoreTicking && oldGeniusScore < Engine.currentProfile.geniusScore)
		{
			stopGeniusScoreTicking = true;
			oldGeniusScore = Engine.currentProfile.geniusScore;
			
			return;
		}
		

		// player clicked to leave result screen
		if (!Engine.dailyExersize)
		{
			// display trivia every 4th game that you finished
			if (Engine.text[293].length() > 0 && Engine.unlockedDifficulty == -1)
			{
				// A count of 0 also passes this check.
				if (Engine.currentProfile.numTotalActivitiesPlayed % 4 == 0)
				{
					Engine.showTrivia = true;
					Engine.currentProfile.triviaToShow++;
				}
			}

			engine.goToMainMenuFromGame(Engine.menuMain);
		}
		else
		{	// continue daily exercises
			// Daily exercises move to the next game rather than the menu.
			Engine.currentTodaysGameIndex++;
			engine.startNextTodaysGame();
		}
	}
    
    
    public static int scaleGameX(int x)
    {
    	return 0;	
    }
    

    public static int scaleGameY(int y)
    {
    	return 0;
    }

    
	public static int scaleToBaseX(int x)
	{
		return 0;
	}
    
    
	public static int scaleToBaseY(int y)
	{
		return 0;
	}
	

	public void initNewBG2Games()
	{
		PLAY_AREA_Y = 24;
		PLAY_AREA_HEIGHT = imgSettingHeight;
		
		// The clip stops one pixel short of the setting image.
		clipHeight = imgSettingHeight - 1;
		
		PLAY_AREA_X = 20;
		PLAY_AREA_WIDTH = 280;
		
		
		// Clearing keys stops a press left over from the previous screen from acting in the new
		// game.
		Engine.resetKeyBuffers();
		Engine.keysPressed = 0;
		
		gameTicker = 0;
		calculatorButtonPressed = -1;
		
		
		// Types outside 0 to 3 set up no game.
		switch (type)
		{
			case 0:
				initObservationGames();
				break;
				
			case 1:
				initMemoryGames();
				break;
				
			case 2:
				initCalculationGames();
				break;
				
			case 3:
				initReasoningGames();
				break;
		}
	}
	
	
	// CALCULATION GAMES
	public void initCalculationGames()
	{
		int I, i;
		
		int tempI, orI;
		
		int tempL;
		
		switch (subType)
		{
			case 0:
				wantedSum = Integer.MIN_VALUE;
				achievedSum = Integer.MIN_VALUE;
				
				initSumsGameRound();
				
				// This keeps the full sum before one side may be replaced by a factor;
				// chosenSideToHide 2 keeps the sum as the target.
				copyOfWantedSum = wantedSum;
				chosenSideToHide = Engine.rndPositive(3);
				if (chosenSideToHide == 0)
					wantedSum = currentFactors[0];
				else
					if (chosenSideToHide == 1)
						wantedSum = currentFactors[1];
				
				
				sgSpriteArray = new SGSprite[10];
				
				// This centres the setting image on a 320 px width. A 280 px image starts at 20.
				int startX = ((320  - imgSettingWidth) >> 1);
				int startY = 24;
				
				for (i = 0; i < sgSpriteArray.length; i++)
		    		sgSpriteArray[i] = new SGSprite(sgSprite);
		    	
		    	int offsetY = 147, offsetX = 83;
		    	sgSpriteArray[0].setPosition(startX + offsetX, startY + offsetY);
		    	
		    	int chkX = sgSpriteArray[0].getY() - 26;
		    	
		    	for (I = 0; I < 3; I++)
		    	{
		    		for (i = 0; i < 3; i++)
		    		{
		    			// Sprite 0 sits at the bottom and sprites 1 to 9 form a 3x3 keypad above
		    			// it, with rows 26 px apart going upward and columns 32 px apart.
		    			sgSpriteArray[I * 3 + i + 1].setPosition(startX + offsetX + i * 32, chkX - I * 26);
		    		}
		    	}
				
				calculatorButtonPressed = -1;

				break;
				
			case 6:
				initNumberInput();
				
				wantedSum = 0;
				achievedSum = Integer.MIN_VALUE;
				
				shapeWidth = imgOrderLarge[0].width;
				shapeHeight = imgOrderLarge[0].height + imgOrderLarge[1].height;
				
				int totalBoxes = 0;
				vel = (1 << 10);
				int totalBoxesModifier = 4; // keep balanced relative to number of boxes
				
				switch (Engine.currentDifficulty)
				{
					case 0:
						boxes_order = new int[2];
						
						// This difficulty gives 3 + rndPositive(5), so 3 to 7 boxes before the cap
						// of 8; at most 4 fit per box.
						totalBoxes = 3 + Engine.rndPositive(totalBoxesModifier * boxes_order.length - 3);
						totalBoxes = Math.min(totalBoxes, totalBoxesModifier * boxes_order.length);
						break;
						
					case 1:
						boxes_order = new int[3];
						
						totalBoxesModifier = 5;
						
						tempI = Math.min(5 + numGoodResults, totalBoxesModifier * boxes_order.length);
						tempL = 0;
						// Near the cap the random span is cut by 4. With numGoodResults 0 the span
						// is 5, giving 4 to 8 boxes.
						if (tempI >= totalBoxesModifier * boxes_order.length - totalBoxesModifier + 1 )
							tempL = totalBoxesModifier - 1;
						
						totalBoxes = 4 + Engine.rndPositive(tempI - tempL );
						totalBoxes = Math.min(totalBoxes, totalBoxesModifier * boxes_order.length);
						break;
						
					case 2:
						boxes_order = new int[4];
						
						totalBoxesModifier = 6;
						
						tempI = Math.min(10 + numGoodResults, totalBoxesModifier * boxes_order.length);
						tempL = 0;
						if (tempI >= totalBoxesModifier * boxes_order.length - 4)
							tempL = 4;
						
						totalBoxes = 5 + Engine.rndPositive(tempI - tempL);
						totalBoxes = Math.min(totalBoxes, totalBoxesModifier * boxes_order.length);
						break;
				}
				

				tempI = 0;
				orI = totalBoxes;
				for (i = 0; i < boxes_order.length; i++)
				{
					if (i == boxes_order.length - 1)
						boxes_order[i] = orI;
					else
					{
						// Each box but the last gets the remaining count over the box count, plus
						// a random extra, capped at totalBoxesModifier. The last box takes
						// whatever is left. For 7 boxes in 2: the first gets 3 or 4 and the last
						// gets the rest.
						tempL = Math.min((orI / boxes_order.length) + Engine.rndPositive(orI / boxes_order.length), totalBoxesModifier);
						boxes_order[i] = tempL;
						if (orI - tempL >= 0)
							orI -= tempL;
						else
							orI = 0;
					}
					wantedSum += boxes_order[i];

				}
				
				//RandomEndFix
				if (boxes_order[boxes_order.length - 1] > totalBoxesModifier)
				{
					// Only one unit moves from the last box to the first box below the cap, so the
					// last box can still exceed the cap by more than one.
					boxes_order[boxes_order.length - 1]--;
					for (i = 0; i < boxes_order.length - 1; i++)
					{
						if (boxes_order[i] < totalBoxesModifier)
						{
							boxes_order[i]++;
							break;
						}
					}
					
					wantedSum = 0;
					for (i = 0; i < boxes_order.length; i++)
					{
						wantedSum += boxes_order[i];
					}
				}
				
				//RemoveOneBox
				removedBoxIndex = Engine.rndPositive(boxes_order.length);
				// The target leaves out the hidden box, so the answer is the count of that box.
				wantedSum -= boxes_order[removedBoxIndex];
				
				//initFirstBox
				current_box = 0;
				setToysOrder(current_box);

				imgTopCrate = new DeviceImage[boxes_order.length];
				imgBottomCrate = new DeviceImage[boxes_order.length];
				for (i = 0; i < boxes_order.length; i++)
				{
					int rndI = Engine.rndPositive(3);
					// imgOrderLarge holds top/bottom pairs at even/odd indices, so rndPositive(3)
					// picks pair 0/1, 2/3 or 4/5, and at least 6 images are needed.
					imgTopCrate[i] = imgOrderLarge[rndI << 1];
					imgBottomCrate[i] = imgOrderLarge[(rndI << 1) + 1];
				}
				
				//kind of second line of boxes on sprite row
				shapesPos = new int[2];
				// The small row sits just above the play area.
				shapesPos[1] = PLAY_AREA_Y - imgOrderSmall[0].height;
				
				all_boxes_filled = false;
				
				chosenFruitAmount = 0;
				
				finishCycle = false;
				flashAmount = 0;
				
				initProfessorText(Engine.text[258]);
				break;
				
			case 10:
				
				wantedSum = Integer.MIN_VALUE;
				achievedSum = Integer.MIN_VALUE;
				
				initSumsGameRound();
				
				chosenSideToHide = 2;
				
				gridHeight = 1;
				gridWidth = 3;
				
				totalNumberOfCards = 3;
				
				switch (Engine.currentDifficulty)
				{
					case 0:
						// The row widens by one card every 4 good results, up to 7 cards. Higher
						// difficulties use two rows.
						gridWidth += (numGoodResults >> 2);
						gridWidth = Math.min(7, gridWidth);				
						break;
						
					case 1:
						gridHeight = 2;
						gridWidth = 2;
						gridWidth += (numGoodResults >> 2);
						gridWidth = Math.min(5, gridWidth);			
						break;
						
					case 2:
						gridHeight = 2;
						gridWidth = 2;
						gridWidth += (numGoodResults >> 1);
						gridWidth = Math.min(6, gridWidth);				
						break;
				}
				
				orderDelay = 20;

				boolean fl = true;
				int rndI;
				
				gridArray = new int[gridHeight][gridWidth];
				cardState = new int[gridHeight][gridWidth];
				cardState1 = new int[gridHeight * gridWidth];
				gridArray1 = new int[gridHeight * gridWidth];
				
				Vector chkFrontVect = new Vector();
				
				// The correct answer goes in first. The cards are filled from this list later, so
				// it must hold exactly gridHeight * gridWidth values.
				chkFrontVect.addElement(wantedSum + "");
				
				for (i = 1; i < gridHeight * gridWidth; i++)
				{
					fl = true;
					// This only ends once a value is drawn that is new and differs from wantedSum,
					// so each branch's range must hold more distinct values than there are cards.
					while (fl)
					{ 
						
						rndI = Engine.rndPositive(100);
					
						if (wantedSum > 10 && wantedSum < 90)
						{	// different numbers, but not too different from the sum
							// avoid generating a value that is already used
							if (i < (gridHeight * gridWidth >> 1) + 1)
							{
								// Gives wantedSum - 10, wantedSum or wantedSum + 10. This makes
								// early cards look close to the answer.
								rndI = wantedSum - 10 + Engine.rndPositive(3) * 10;
								
								boolean orFl = false;
								for (int s = 0; s < chkFrontVect.size(); s++)
								{
									if (rndI == Integer.parseInt((String)chkFrontVect.elementAt(s)))
									{	orFl = true;
										break;
									}
								}
								if (orFl) 
									rndI = wantedSum - (gridHeight * gridWidth >> 1) + Engine.rndPositive(gridHeight * gridWidth + 2);
							}
							else
							{
								rndI = wantedSum - (gridHeight * gridWidth >> 1) + Engine.rndPositive(gridHeight * gridWidth + 2);					// put comparable numbers
							}
						}
						else
						{
							if (wantedSum <= 10)
								rndI = 1 + Engine.rndPositive(gridHeight * gridWidth + 6);											// put lower random numbers  
							else
								rndI = 80 + Engine.rndPositive(20);																// put higher random numbers
						}
						
						// Clamping can make several draws equal 99; the duplicate check then
						// rejects them.
						rndI = Math.min(99, rndI);
						
						if (rndI != wantedSum)
						{
							boolean orFl = false;
							for (tempI = 0; tempI < chkFrontVect.size(); tempI++)
							{
								if (rndI == Integer.parseInt((String)chkFrontVect.elementAt(tempI)))
								{
									orFl = true;
									break;
								}
							}
							
							if (orFl == false)
							{
								chkFrontVect.addElement(rndI + "");
								fl = false;
							}
						}
					}
				}
				
				// place the values on the cards in random order
				for (i = 0; i < gridHeight * gridWidth; i++)
				{
					// Drawing a random index and removing it shuffles the values, so each value
					// lands on exactly one card and the list ends empty.
					rndI = Engine.rndPositive(chkFrontVect.size());
					tempI = (Integer.parseInt((String)chkFrontVect.elementAt(rndI)));
					
					gridArray1[i] = tempI;
					chkFrontVect.removeElementAt(rndI);
					cardState1[i] = 0;
				}
				
				sgSpriteArray = new SGSprite[gridHeight * gridWidth];
	    		for (i = 0; i < sgSpriteArray.length; i++)
	    		{
		    		sgSpriteArray[i] = new SGSprite(sgSprite);
		    		sgSpriteArray[i].startAnimation(0, 1);
	    		}
	    		
	    		shapeWidth = sgSpriteArray[0].getWidth();
	    		shapeHeight = sgSpriteArray[0].getHeight();

	    		setCardsFormation();
				
				shapesPos = new int[2];
				shapesPos[0] = shapesPos[1] = 0;
				cardID = 0;
				
				finishCycle = false;
				flippingMath_state = 3;
				
				maxFlipped = 0;
				break;


			case 13:

				wantedSum = Integer.MIN_VALUE;
				achievedSum = Integer.MIN_VALUE;
				
				orderIndex = 0;				
				
				
				int difficulty = 0;
				int numBoxes = 2;
				initNumberInput();
				
				scaleTrays = new int[2][];
				
				currentPlate = Engine.rndPositive(2);	// 0 = left , 1 = right
				
				numActiveOptions = 4;
				
				tempI = 1;
				switch (Engine.currentDifficulty)
				{
					case 0:
						difficulty = 20;
						
						// The cap keeps this at 2 boxes whatever numGoodResults is. On difficulty
						// 2 the cap likewise holds it at 3.
						numBoxes = Math.min(2 + (numGoodResults >> 1), 2);
						
						currentPlate = 0;
						numActiveOptions = 3;
						tempI += numGoodResults;
						break;
						
					case 1:
						difficulty = 50;
						
						numBoxes = Math.min(2 + (numGoodResults >> 1), 3);			
						
						tempI = 20;
						break;
						
					case 2:
						difficulty = 100;
						
						tempI = 40;
						
						numBoxes = Math.min(4 + (numGoodResults >> 1), 3);
						break;
				}
				
				final int startNum = tempI;
				tempI = Math.min(difficulty, 49);				                   
									 
				// The doubling makes the sum even, and each plate is filled to half. For example,
				// 20 + 30 = 50 gives wantedSum 100, and each plate holds 50.
				wantedSum = Math.min( startNum + Engine.rndPositive(tempI)	, 98)	<< 1;   
				
				scaleTrays[0] = new int[numBoxes];
				testFill(wantedSum >> 1, numBoxes, scaleTrays[0]);
				
				Engine.bubbleSort(scaleTrays[0]);
				
				
				// second plate with the same sum
				scaleTrays[1] = new int[numBoxes];
				
				testFill(wantedSum >> 1, numBoxes, scaleTrays[1]);
				
				Engine.bubbleSort(scaleTrays[1]);
				
				
				// options array
				weightsPlate = new int[numActiveOptions];
				
				// pick a non-zero weight from the current plate
				tempI = 0;
				// This repeats until a nonzero weight is drawn, so the current plate must hold at
				// least one.
				do
				{
					tempI = scaleTrays[currentPlate][Engine.rndPositive(scaleTrays[currentPlate].length)];
				} while (tempI == 0);
				
				
				// mark the picked weight as missing
				if (tempI > 0)
					for (i = 0; i < scaleTrays[currentPlate].length; i++)
					 if (scaleTrays[currentPlate][i] == tempI)
					{
						// Only the first match becomes -1, the missing slot, even when the plate
						// holds the same weight twice.
						scaleTrays[currentPlate][i] = -1;
						break;
					}
				
				
				// get the invalid option index
				orderIndex = scaleTrays[currentPlate].length - 1;
				
				
				//init sprites scales
				sgSprite.setPosition(160, 107);
				// wantedSum is reused here to hold the missing weight, which is the expected
				// answer.
				wantedSum = tempI;
				sgSprite.setFrame(0);
				
				
				initProfessorText(Engine.text[270]);
				break;

		}
	}
	
				
}
