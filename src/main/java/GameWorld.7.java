import java.util.Vector;

public class GameWorld implements Constants
{

    public int subType;
    public int numGoodResults;
    public DeviceImage[] imgFruitBox;
    public DeviceImage imgFruitCup;
    public DeviceImage imgCrateTop;
    public DeviceImage imgCrateBottom;
    public DeviceImage[] imgCrateSides;
    public int telephone_numbers_length;
    private SGSprite sgSprite;

    private SGSprite[] sgSpriteArray;

    public int maxFlipped;
    private int screenCentreY;

    public int[] wantedOrder;

    public int orderDelay;
    public int wantedSum, achievedSum;
    public int gameTicker;
    public DeviceImage[] imgFruits;
    public DeviceImage[] imgCup, imgBoxTop, imgBottom, imgLeft, imgRight;
    public int gridOffSetX, gridOffSetY, shapeWidth, shapeHeight;

    public int chosenFruit,
            chosenFruitAmount,
            maxType, gridWidth, gridHeight;
    public int[][] gridArray;
    public int vel;
    public boolean finishCycle;
    public int shapesPos[];
    public int lowestNumber, highestNumber;
    public int cardState[][];
    public int cardState1[];
    public int gridArray1[];

    public int cardID;
    public int incrementValue;
    public int flippingMath_state;

    /**
     * Sets up one round for the current subType; only subTypes 1, 3, 4 and 9 do anything. A
     * difficulty outside 0 to 2 leaves the grid sizes and lengths from the previous round in
     * place.
     */
    public void initMemoryGames()
    {
        switch (subType)
        {
        case 1:
        {
            initNumberInput();

            shapeWidth = imgFruitBox[0].width;
            shapeHeight = imgFruitBox[0].height;
            maxType = 2;
            shapesPos = new int[(int) 2];
            shapesPos[0] = Engine.rndPositive((int) 2) == 0 ? 1 : -1;
            shapesPos[1] = 0;
            switch (Engine.currentDifficulty)
            {
            case 0:
                maxType = 2;
                gridWidth = 2 + (numGoodResults >> 1);
                gridHeight = 2;
                gridWidth = Math.min(6, gridWidth);
                gridHeight = Math.min(3, gridHeight);
                break;
            case 1:
                maxType = 2 + 1;
                gridWidth = 3 + (numGoodResults >> 1);
                gridHeight = 3 + numGoodResults / 8;
                gridWidth = Math.min(6, gridWidth);
                gridHeight = Math.min(3, gridHeight);
                break;
            case 2:
                maxType = 3 + (numGoodResults >> 2);
                gridWidth = 4 + (numGoodResults >> 1);
                gridHeight = 3 + numGoodResults / 8;
                gridWidth = Math.min(6, gridWidth);
                gridHeight = Math.min(4, gridHeight);
                break;

            }
            // Worked example at difficulty 2 with numGoodResults 8: the grid is 6x4 and max is 8,
            // so orderDelay = 12 * 8 - 8 = 88. The floor of 20 applies afterwards.
            int max = Math.max(6, 10 - (numGoodResults >> 2));
            orderDelay = (gridWidth * gridHeight >> 1) * max - numGoodResults;
            // Each grid cell picks an index into imgFruitBox below maxType, so imgFruitBox needs
            // at least four entries.
            maxType = Math.min(4, maxType);
            orderDelay = Math.max(20, orderDelay);
            // This centres the grid across 320 pixels, e.g. 40-pixel shapes in 6 columns give (320
            // - 240) / 2 = 40.
            gridOffSetX = (320 - shapeWidth * gridWidth) >> 1;
            gridOffSetY = screenCentreY - ((shapeHeight * gridHeight) >> 1);
            imgFruits = new DeviceImage[gridWidth * gridHeight];
            imgCup = new DeviceImage[gridWidth * gridHeight];
            imgBoxTop = new DeviceImage[gridWidth];
            imgBottom = new DeviceImage[gridWidth];
            imgLeft = new DeviceImage[gridHeight];
            imgRight = new DeviceImage[gridHeight];
            chosenFruit = Engine.rndPositive(maxType);
            chosenFruitAmount = 0;
            // These are unset markers until the round is built; wantedSum is overwritten once the
            // fruit count is known.
            wantedSum = Integer.MIN_VALUE;
            achievedSum = Integer.MIN_VALUE;
            int i = 0;
            for (int i1 = 0; i1 < gridWidth * gridHeight; i1++)
            {
                // make sure that the chosen fruit appears at least once in the grid
                int rndPositive = Engine.rndPositive(maxType);
                // Only the last cell is forced, and only if the chosen fruit has not come up yet,
                // so chosenFruitAmount is always at least 1.
                if (i1 == (gridWidth * gridHeight) - 1 && chosenFruitAmount == 0)
                {
                    rndPositive = chosenFruit;
                }
                imgFruits[i1] = imgFruitBox[rndPositive];
                imgCup[i1] = imgFruitCup;
                if (rndPositive == chosenFruit)
                {
                    chosenFruitAmount++;
                }
            }
            for (i = 0; i < gridWidth; i++)
            {
                imgBoxTop[i] = imgCrateTop;
                imgBottom[i] = imgCrateBottom;
            }
            for (i = 0; i < gridHeight; i++)
            {
                imgLeft[i] = imgCrateSides[0];
                imgRight[i] = imgCrateSides[1];
            }
            vel = 0;
            finishCycle = false;
            gameTicker = 0;

            wantedSum = chosenFruitAmount;
            initProfessorText(Engine.text[273]);
            break;
        }

        case 3:
            initOrderGameRound();
            wantedSum = Integer.MIN_VALUE;
            achievedSum = Integer.MIN_VALUE;
            // wantedOrder must already be filled by initOrderGameRound, because this index is
            // drawn from its length.
            chosenFruit = Engine.rndPositive(wantedOrder.length);
            chosenFruitAmount = 0;
            wantedSum = wantedOrder[chosenFruit];
            initProfessorText(Engine.text[256]);
            break;
        case 4:
            wantedSum = Integer.MIN_VALUE;
            achievedSum = Integer.MIN_VALUE;
            switch (Engine.currentDifficulty)
            {
            case 0:
                // At difficulty 0 the length grows by one for every two good results, e.g. 2 good
                // results give 3, and it is capped at 4.
                telephone_numbers_length = 2 + (numGoodResults >> 1);
                telephone_numbers_length = Math.min(telephone_numbers_length, 4);
                break;
            case 1:
                telephone_numbers_length = 3 + (numGoodResults >> 1);
                telephone_numbers_length = Math.min(telephone_numbers_length, 6);
                break;
            case 2:
                telephone_numbers_length = 4 + (numGoodResults >> 1);
                telephone_numbers_length = Math.min(telephone_numbers_length, 8);
                break;
            
            }
            initOrderGameRound();
            initNumberInput();
            initProfessorText(Engine.text[267]);
            break;
        case 9:
            wantedSum = Integer.MIN_VALUE;
            achievedSum = Integer.MIN_VALUE;
            
            // Every difficulty clamps gridHeight to 2, so only the width grows, e.g. difficulty 0
            // with 2 good results gives 3x2 and orderDelay 14.
            gridHeight = 2;
            gridWidth = 2;
            incrementValue=1;
            switch (Engine.currentDifficulty)
            {
            case 0:
                gridHeight = 2;
                gridWidth = 2 + (numGoodResults >> 1);
                gridHeight = Math.min(2, gridHeight);
                gridWidth = Math.min(3, gridWidth);
                orderDelay = 8 + gridWidth * gridHeight;
                break;
            case 1:
                gridHeight = 2 + numGoodResults/6 ;
                gridWidth = 3 + (numGoodResults >> 2);
                gridHeight = Math.min(2, gridHeight);
                gridWidth = Math.min(4, gridWidth);
                orderDelay = 8 + gridWidth * gridHeight;
                break;
            case 2:
                gridHeight = 2 ;
                gridWidth = 3 + numGoodResults / 3;
                gridHeight = Math.min(2, gridHeight);
                gridWidth = Math.min(4, gridWidth);
                orderDelay = 8 + gridWidth * gridHeight;
                break;
            
            }
            gridArray = new int[gridHeight][gridWidth];
            cardState = new int[gridHeight][gridWidth];
            gridArray1 = new int[gridHeight * gridWidth];
            cardState1 = new int[gridHeight * gridWidth];
            Vector vector = new Vector();
            int min = Math.min(1, 50);
            // consecutive card numbers, then dealt to the cards in random order
            for (int i = 0; i < gridHeight * gridWidth; i++)
            {
                // Card numbers are stored as strings, (1 + i) * incrementValue, so a 3x2 grid
                // holds "1" to "6".
                vector.addElement("" + (min + i)* incrementValue);
            }
            // The lowest and highest numbers must be read before the dealing loop removes every
            // element from the vector.
            lowestNumber = Integer.parseInt((String) vector.firstElement());
            highestNumber = Integer.parseInt((String) vector.lastElement());
            // Each pick is removed, so every number is dealt exactly once, and the vector is empty
            // afterwards.
            for (int i = 0; i < gridHeight * gridWidth; i++)
            {
                int rndPositive = Engine.rndPositive(vector.size());
                int parseInt = Integer.parseInt((String) vector
                        .elementAt(rndPositive));
                gridArray1[i] = parseInt;
                vector.removeElementAt(rndPositive);
                cardState1[i] = 0;
            }
            wantedSum = lowestNumber;
            shapesPos = new int[(int) 2];
            shapesPos[0] = 0;
            shapesPos[1] = 0;
            cardID = 0;
            sgSpriteArray = new SGSprite[gridHeight*gridWidth];
            for (int i = 0; i < gridHeight*gridWidth; i++) {
            	// Each card gets its own copy of sgSprite; the card size is then taken from the
            	// first copy only.
            	sgSpriteArray[i]=new SGSprite(sgSprite);
            }
            shapeWidth=sgSpriteArray[0].getWidth();
            shapeHeight=sgSpriteArray[0].getHeight();
            // This is called only after shapeWidth and shapeHeight have been taken from the
            // sprites.
            setCardsFormation();
            finishCycle=false;
            flippingMath_state=5;
            maxFlipped = 0;
            break;
        
        }
    }

}
