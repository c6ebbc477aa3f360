import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class GameWorld implements Constants {
	public DeviceImage imgKeyPad;

	public int subType;

	public int lastRoundChangeTick;

	public static int state;

	public int userNumberIndex;
	public String userNumberString;

	private int imgSettingHeight;
	public DeviceImage imgNotePadPiece;

	private SGSprite sgSprite;
	private SGSprite[] sgSpriteArray;

	
	public int[] wantedOrder;
	public int[] achievedOrder;
	public DeviceImage[] imgOrderLarge;
	public int orderDelay;
	public int orderIndex;
	public int numActiveOptions;

	public static final String[] OPERAND_STRING = { "+", "-", "*", "/", };

	public int[] currentFactors;
	public int currentOperand;
	public int wantedSum;
	public int achievedSum;
	public int gameTicker;
	
	public int shapeWidth, shapeHeight;
	public int chosenFruit;
	public int chosenSideToHide;
	public int copyOfWantedSum;
	public int calculatorButtonPressed;
	public int wantedUFO;
	public boolean finishCycle;
	public int[] shapesChosen;
	public static final int[] keypad_pos={2,0,3,1};
	

	public int[] shapeOrder;
	public int[] chosenShapePos;
	public int[] shapeUnderSpotlight;
	public int[][] shapeOnKeyPad1;
	public int highestNumber;


	
	public void tickNewBG2Games() {
		switch (state) {
		case 0:
			switch (subType) {
			case 0://digits fall
				gameTicker++;
				// Digits fall waits 6 ticks before taking input.
				if (gameTicker>5) {
					state=1;
					Engine.resetKeyBuffers();
					gameTicker=0;
				}
				break;
			case 1://fruit plate
				gameTicker++;
				if (gameTicker>orderDelay) {
					initProfessorText(Engine.text[266]);
					state=1;
					Engine.resetKeyBuffers();
					gameTicker=0;
				}
				
				break;
			case 2://rain drops
				tickConstellations();
				updateTiming();
				if (finishCycle ||  Engine.hasAnyKeyPressed()) {
					removeGuiZone(false);
					initProfessorText(Engine.text[268]);
					finishCycle = true;
					state=1;
					Engine.resetKeyBuffers();
					gameTicker=0;
				}
			
				break;
			case 3://color order
				tickOrderGame();
				break;
			case 4://time fire
				updateTiming();
				getNumberInput();
				if (userNumberString.length() > 0) {
					// A digit typed while the order is still shown is kept as the first answer and
					// moves the game to input.
					String inp = userNumberString.charAt(userNumberString.length() - 1) + "";
					achievedOrder[userNumberString.length() - 1] = Integer.parseInt(inp);
					state=1;
					Engine.resetKeyBuffers();
					gameTicker=0;
				}
			
				break;
			case 5://light show
				lightShow();
				updateTiming();
				if (Engine.hasAnyKeyPressed()) {
					removeGuiZone(false);
					finishCycle = true;
					state=1;
					initProfessorText(Engine.text[268]);
					Engine.resetKeyBuffers();
					gameTicker=0;
				}
			
				break;
			case 6://watching the box
				tickWatchingTheBox();
				if (finishCycle) {
					state=1;
					Engine.resetKeyBuffers();
					gameTicker=0;
				}
			
				break;
			case 7://test tubes
				// Test tubes have no display phase and go straight to input.
				state=1;
				Engine.resetKeyBuffers();
				gameTicker=0;
				break;
			case 8://fog ufo
				gameTicker++;
				tickAllSgSpriteAnimation(0);
				if (gameTicker>orderDelay) {
					initProfessorText(Engine.text[266]);
					sgSprite.startAnimation(wantedUFO,0);
					sgSprite.setPosition(160,24+(imgSettingHeight>>1));
					state=1;
					Engine.resetKeyBuffers();
					gameTicker=0;
				}
			
				break;
			case 9://flip numbers
				tickFlippingMathChallenge();
				if (finishCycle) {
					state=1;
					Engine.resetKeyBuffers();
					gameTicker=0;
				}
			
				break;
			case 10://flip numbers
				gameTicker++;
				tickFlippingMathChallenge();
				if (finishCycle) {
					state=1;
					Engine.resetKeyBuffers();
					gameTicker=0;
				}
			
				break;
			case 11://switches lightshow
				gameTicker++;
				tickLightSwitches2();
				if (finishCycle) {
					initProfessorText(Engine.text[265]);
					state=1;
					Engine.resetKeyBuffers();
					gameTicker=0;
				}
				
				break;
			case 12://overlap
				tickOverlap();
				updateTiming();
				
				if (Engine.hasAnyKeyPressed()) {
					removeGuiZone(false);
					initProfessorText(Engine.text[269]);
					state=1;
					Engine.resetKeyBuffers();
					gameTicker=0;
				}
				
				break;
			case 13://students vs scales
				tickHeavyweight();
				
				state=1;
				Engine.resetKeyBuffers();
				gameTicker=0;
			
				break;
			case 14://window sequence
				gameTicker++;
				tickWindowGame();
				if (finishCycle) {
					state=1;
					Engine.resetKeyBuffers();
					gameTicker=0;
				}
				break;
				
			case 15://numberanology
				gameTicker++;
				tickTree();
				updateTiming();
				removeGuiZone(true);
				// Numberanology leaves the display on any key or after 200 ticks.
				if (Engine.hasAnyKeyPressed()||gameTicker>200) {
					
					state=1;
					initProfessorText(Engine.text[272]);
					finishCycle = true;
					removeGuiZone(false);
					gameTicker=0;
				}
			
				break;
				
				
			default:
				
				gameTicker++;
				// Other subtypes wait 51 ticks before input.
				if (gameTicker>50) {
					state=1;
					Engine.resetKeyBuffers();
					gameTicker=0;
				}
				
			}
			break;

		case 1:
			gameTicker++;
			switch (subType) {
			case 0://digits fall
			case 1://fruit plate
			case 6://watching
			case 7://test tubes
			case 8://fog ufo
			case 11://switches lightshow
			case 13://students vs scales
				lastRoundChangeTick++;
				// Typed digits are compared as a prefix of wantedSum; for 42, "4" is still right
				// and "5" is wrong.
				String withoutHeavyWeight = wantedSum + "";

				boolean wrongAnswer = false;
				if (userNumberString.length() > 0) {
					int minLength = Math.min(withoutHeavyWeight.length(),userNumberString.length());
					for (int i = 0; i < minLength; i++) {
						if (userNumberString.charAt(i) != withoutHeavyWeight.charAt(i)) {
							wrongAnswer = true;
						}
					}
				}
				if (checkSumGameResult()) {
					wrongAnswer=true;
					if (subType==13) {
						tickHeavyweight();
					}
					endRound();
				} else if (wrongAnswer && lastRoundChangeTick==2) {
					if (subType==13) {
						tickHeavyweight();
					}
					endRound();
				} else {
					int oldIndex=userNumberIndex;
					getNumberInput();
					if( userNumberString.length() > 0) {
						achievedSum = Integer.parseInt(userNumberString);
						String inp = userNumberString.charAt(userNumberString.length() - 1) + "";
						calculatorButtonPressed = Integer.parseInt(inp);
					}else {
						// MIN_VALUE marks an empty entry in achievedSum, and -1 hides the button
						// highlight.
						achievedSum=Integer.MIN_VALUE;
						calculatorButtonPressed = -1;
					}
					
				
					// When getNumberInput moved userNumberIndex this tick, the highlight is
					// cleared instead of showing the new digit.
					if (oldIndex<userNumberIndex) {
						
						if (userNumberIndex>0) {
							calculatorButtonPressed = -1;
						}
						
					}
				}
				// After the first two ticks of the round the calculator highlight stays hidden.
				if( lastRoundChangeTick>2)	{
					calculatorButtonPressed = -1;
					
				}
				if (subType==8){
					sgSprite.tickAnimation(50);
				}
				if (subType==7){
					tickAllSgSpriteAnimation(orderDelay);
				}
				
			break;
			case 2://rain stars question
			case 5://light show (mindblower)
			case 12://overlap
			case 15://numberanology
				boolean calculatorButton = false;
				// Key bits 1 and 2 count only when 3 or 4 options are active; keys 8 and 4 always
				// give answers 1 and 0.
				if (Engine.key(1) && numActiveOptions>=3) {
					calculatorButton = true;
					achievedSum = 2;
				} else if (Engine.key(2) && numActiveOptions ==4) {
					calculatorButton = true;
					achievedSum = 3;
				} else if (Engine.key(8)) {
					calculatorButton = true;
					achievedSum = 1;
				} else if (Engine.key(4)) {
					calculatorButton = true;
					achievedSum = 0;
				}
				// Clearing the buffers stops a held key from answering again on the next tick.
				Engine.resetKeyBuffers();
				if (calculatorButton) {
					if (checkSumGameResult()) {
						endRound();
					} else {
						endRound();
					}
				}
				
				break;
			case 3://color order
				int currOption = -1;
				if (Engine.key(1)) {
					currOption = 1;
				} else if (Engine.key(2)&&numActiveOptions>3) {
					currOption = 3;
				} else if (Engine.key(4)) {
					currOption = 0;
				} else if (Engine.key(8)) {
					currOption = 2;
				}
				
				if (currOption != -1) {
					achievedSum = currOption;
					if (checkSumGameResult()) {
						endRound();
					} else {
						endRound();
					}
				}
				
			break;
			case 4://time fire
				lastRoundChangeTick++;
				String wholeAnswer = "";
				// The wanted order is joined into one digit string, so {3,1,4} is checked against
				// the typed "314" one char at a time.
				for (int i = 0; i < wantedOrder.length; i++) {
					wholeAnswer = wholeAnswer + wantedOrder[i] + "";
				}
				boolean wrongAns = false;
				
				if (userNumberString.length() > 0) {
					int minLength = Math.min(wholeAnswer.length(),userNumberString.length());
					for (int i = 0; i < minLength; i++) {
						if (wholeAnswer.charAt(i) != userNumberString.charAt(i)) {
							wrongAns = true;
						}
					}
				}

				if (checkOrderGameResult()) {
					endRound();
				} else if (wrongAns && userNumberString.length() > 0) {
					endRound();
				} else {
					int oldIndex=userNumberIndex;
					getNumberInput();
					if (userNumberString.length() > 0) {
						String inp = userNumberString.charAt(userNumberString.length() - 1) + "";
						// The digit goes into achievedOrder at typed length minus 1, so
						// achievedOrder needs a slot for every digit that can be typed.
						achievedOrder[userNumberString.length() - 1] = Integer.parseInt(inp);
						calculatorButtonPressed = achievedOrder[userNumberString.length() - 1];
					} else {
						calculatorButtonPressed = -1;
					}
					if (oldIndex<userNumberIndex) {
						if (userNumberIndex>0) {
							calculatorButtonPressed = -1;
						}
						
					}
				}
				if( lastRoundChangeTick>2)	{
					calculatorButtonPressed = -1;
					
				}
				break;
				
			case 9://flip numbers
			case 10://flip numbers
				int button = -1;
				if (Engine.key(1)) {
					button = 1;
				} else if (Engine.key(2)) {
					button = 3;
				}else if (Engine.key(4)) {
					button = 0;
				} else if (Engine.key(8)) {
					button = 2;
				}else if (Engine.key(16)) {
					button = 4;
				}
				Engine.resetKeyBuffers();
				if (button != -1) {
					
					switch (button) {
					case 0:
						updateCursorPos(button);
						break;
					case 1:
						updateCursorPos(button);
						break;
					case 2:
						updateCursorPos(button);
						break;
					case 3:
						updateCursorPos(button);
						break;
					case 4:
						selectedSquare();

					default:
						break;
					}
				}
				tickFlippingNumberChallenge();
				if (subType==9) {
					// Subtype 9 ends once wantedSum reaches highestNumber+1, and achievedSum is
					// set to match before endRound.
					if (wantedSum == highestNumber+1) {
						achievedSum = wantedSum;
						endRound();
					}
					
				}else {
					boolean isFinished = false;
					if (wantedSum == achievedSum) {
						isFinished = true;
					}
					
					if (isFinished) {
						endRound();
					} else if (achievedSum == -1) {
						endRound();
					}
				}
				
				
			break;
			case 14://window sequence
				int windowChoice = -1;
				if (Engine.key(4)) {
					windowChoice = 0;
				} else if (Engine.key(8)) {
					windowChoice = 2;
				}
				Engine.resetKeyBuffers();
				if (windowChoice != -1) {
					switch (windowChoice) {
					case 0:
						achievedSum = 1;
						break;
					case 2:
						achievedSum = 2;
						break;
					default:
						break;
					}
					endRound();
				}
				
			break;
			
			
			default:
				
			}
			break;

		case 2:
			switch (subType) {
			case 10://flip numbers
				tickFlippingNumberChallenge();
				break;
			default:
				break;
			}
			break;

		}

	}

	public void paintNewGames(Graphics g) {
		
		switch (state) {
		case 0:
		case 4:
			switch (subType) {
			case 0://digits fall
				printDigits(g);
				break;
			case 1://remember the order
				paintFruitBox(g);

				paintTextInfo(g, "");
				break;
			case 2://constellations
				paintTextInfo(g, "");
				animateShape(g);
				removeGuiZone(true);
				break;
			case 3://color order game
				paintTextInfo(g, "");
				paintOrderGame(g);
				removeGuiZone(false);
				break;
			case 4://time fire
				// Minus binds before the shift, so the notepad is centred below y=24; setting
				// height 150 and image height 90 give 24+30=54.
				int notePadY = 24 + (imgSettingHeight - (imgNotePadPiece == null ? 0 : imgNotePadPiece.height) >> 1);
				if (imgNotePadPiece != null) {
					imgNotePadPiece.drawImage(g, (320 - imgNotePadPiece.width >> 1) - 2, notePadY);
				} else {
					paintTelephoneWhiteBox(g);
				}
				paintTextInfo(g, "");
				int digitHeight = FontMgr.charHeight[6];
				// This centres the row of digits; 4 digits 20 wide start at x=80.
				int digitX = 320 - FontMgr.maxCharWidth[6] * wantedOrder.length >> 1;
				// Each digit rises a quarter of digitHeight, and the base moves down by an eighth
				// per digit to roughly centre the stairs.
				int digitY = notePadY + (imgNotePadPiece != null ? imgNotePadPiece.height >> 1 : 0)
						+ wantedOrder.length * (digitHeight >> 3);
				// digits are drawn rising step by step from left to right
				for (int i = 0; i < wantedOrder.length; i++) {
					FontMgr.drawString(6, g, wantedOrder[i] + "", digitX + i * FontMgr.maxCharWidth[6],
							digitY - i * (digitHeight / 4), 3);
				}
				break;
			case 5://light show
				paintSpotlight(g);
				paintTextInfo(g, "");
				removeGuiZone(true);
				break;

			case 6://watching the box addition
				paintBoxesFillingUp(g);
				paintTextInfo(g, "");
				break;
			
			case 7://test tubes
				paintTestTubes(g);
				break;
			case 8://fog ufo
				paintUFO(g);
				break;
				
			case 9://flip numbers
				paintFlippingNumbers(g);
				break;
				
			case 10://flip numbers
				paintTxtOverlay(g);
				
				paintFlippingMathsSum(g);
				
				paintFlippingNumbers(g);
				break;	
				
			case 11://switches lightshow
				paintWindows(g);
				
				break;	
				
			case 12:
				paintOverlap(g);
				paintTextInfo(g, "");
				removeGuiZone(true);
				break;
			case 13:
				// The scales are painted only in state 4.
				if (state==4) {
					paintScales(g);
				}
				
				break;
			case 14:
				paintWindowGame(g);
				
				break;
			case 15:
				paintTextInfo(g, "");
				paintTree(g);
				// The clip is reset to the full 320x222 area so later painting is not cut by any
				// clip left behind.
				g.setClip(0,0,320,222);
				break;
			
			}
			break;
		case 1:
		case 2:
		case 5:		
			switch (subType) {
			case 0://digits fall
				printDigits(g);
				break;
			case 1://fruit plate
				DeviceImage currImage = imgOrderLarge[chosenFruit];
				g.setColor(0xffffff);
				// The white box is 1.5 times the fruit width, centred in 320x222; width 40 gives a
				// 60 box at (130,81).
				int dim=currImage.width+(currImage.width>>1);
				g.fillRoundRect(320-dim>>1, 222-dim>>1, dim, dim, 8, 8);
				g.setColor(0x848284);
				g.drawRoundRect(320-dim>>1, 222-dim>>1, dim, dim, 8, 8);
				currImage.drawImage(g, 320-currImage.width>>1, (222-dim>>1)+(dim>>1)-(currImage.height>>1));
				paintTextInfo(g, " " + userNumberString);
				break;
			case 2://rain stars question
			case 5://light
				if (finishCycle) {
					imgKeyPad.drawImage(g, 320 - imgKeyPad.width >> 1, 39);
					paintTextInfo(g, "");
					paintSpotlightChallenge(g);
				} else if (state==5&&!finishCycle&&subType==5){
					paintSpotlight(g);
					paintTextInfo(g, "");
					
				}
				
				break;
			case 3://color order game
				paintTextInfo(g, "");
				paintOrderGame(g);
				break;
			case 4://time fire
				int yPos = 24+(imgSettingHeight>>1);
			
				FontMgr.drawString(13, g, userNumberString, 160,yPos,3);
				// The cursor shows for 5 of every 10 ticks.
				if (Engine.tick % 10 < 5) {
					g.setColor(0);
					// The offset is (len+1)*charWidth/2, just right of the centred text; 3 chars
					// 10 wide give 20, and an empty entry gives 0.
					g.fillRect(160+(userNumberString.length()<=0?0:userNumberString.length()*FontMgr.maxCharWidth[13]+FontMgr.maxCharWidth[13]>>1), yPos-(FontMgr.lineHeight[13]>>1), 1, FontMgr.lineHeight[13]);
				}
				break;
			case 6://watching the box addition
				paintRemainingBoxes(g);
				paintTextInfo(g, " " + userNumberString);
			
				break;
		
			case 7://test tubes
				paintTestTubes(g);
				paintTextInfo(g, " " + userNumberString);
			
				break;		
	
			case 8://fog ufo
				sgSprite.paintAnchored(g, 0,0,1);
				paintTextInfo(g, " " + userNumberString);
			
				break;		
			
			case 9://flip numbers
				paintFlippingNumbers(g);
				break;	
				
			case 10://flip numbers
				paintTxtOverlay(g);
				paintFlippingMathsSum(g);
				paintFlippingNumbers(g);
				break;	
				
				case 11://switches lightshow
				
							paintWindows(g);
					
					 paintTextInfo(g, " " + userNumberString);
				break;	
				
			case 12://overlap
				imgKeyPad.drawImage(g, 320 - imgKeyPad.width >> 1, 39);
				paintTextInfo(g, "");
				paintSpotlightChallenge(g);
				
				break;
				
			case 13://students vs scales
				paintHeavyweight(g);
				paintTextInfo(g, " " + userNumberString);
				break;
				
			case 14://window sequence
				paintWindowGame(g);
				paintTextInfo(g, "");
				break;
				
			case 15://numberanology
				if (finishCycle) {
					paintTreeChoices(g);
					paintTextInfo(g, "");
				
				}else {
					paintTextInfo(g, "");
					paintTree(g);
					g.setClip(0,0,320,222);	
				}
			
					break;	
			
			}
			break;
		}
	}

	public void printDigits(Graphics g) {
		
	
		// Two spaces hold the place of the hidden term until something is typed.
		String openingBracket = "  ";
		// chosenSideToHide picks which of the three terms shows the typed entry; the result shown
		// is copyOfWantedSum.
		switch (chosenSideToHide) {
		case 0:
			if (userNumberString.length() > 0) {
				openingBracket = userNumberString;
			}
			FontMgr.drawString(3, g, openingBracket + OPERAND_STRING[currentOperand] + ""
					+ currentFactors[1] + "=" + copyOfWantedSum, 160, 57,
					Graphics.HCENTER | Graphics.VCENTER);
			
			break;
		case 1:
			if (userNumberString.length() > 0) {
				openingBracket = userNumberString;
			}
			FontMgr.drawString(3, g, currentFactors[0] + OPERAND_STRING[currentOperand] + ""
					+ openingBracket + "=" + copyOfWantedSum, 160, 57,
					Graphics.HCENTER | Graphics.VCENTER);
			break;

		case 2:
			if (userNumberString.length() > 0) {
				openingBracket = userNumberString;
			}
			FontMgr.drawString(3, g, currentFactors[0] + OPERAND_STRING[currentOperand] + ""
					+ currentFactors[1] + "=" + openingBracket, 160, 57,
					Graphics.HCENTER | Graphics.VCENTER);
			break;

		}
	}

	public void paintCalculatorButtons(Graphics g) {
		// -1 means no button is drawn.
		if (calculatorButtonPressed>=0) {
			sgSpriteArray[calculatorButtonPressed].paintAnchored(g, calculatorButtonPressed, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
	}
	
	
	public void loadShapes() {
		Vector currentShape=getShapesFromResource("shape"+shapeOrder[orderIndex]+".shp");
		if (subType!=12) {
			// The last int of a spotlight shape file is left out; the rest are scaled by 4 as x,y
			// pairs.
			shapeUnderSpotlight = new int[currentShape.size()-1];
			for (int i=0;i<(shapeUnderSpotlight.length);i++) {
				shapeUnderSpotlight[i] = Integer.parseInt((String)currentShape.elementAt(i))*4;
			}
			
			// Each full pair is offset by chosenShapePos; stored (3,5) at position (100,40)
			// becomes (112,60).
			for (int i=0;i<shapeUnderSpotlight.length>>1;i++) {
				shapeUnderSpotlight[i*2] += chosenShapePos[0];
				shapeUnderSpotlight[i*2+1] += chosenShapePos[1];
			}
		}
		
		
		shapeOnKeyPad1=new int[numActiveOptions][];
		shapeWidth=24;
		shapeHeight=24;
		for (int i=0;i<numActiveOptions;i++) {
			currentShape.removeAllElements();
			currentShape=getShapesFromResource("shape"+shapesChosen[i]+".shp");
			shapeOnKeyPad1[i]=new int[currentShape.size()];
			for (int j=0;j<shapeOnKeyPad1[i].length;j++) {
				shapeOnKeyPad1[i][j]= Integer.parseInt((String)currentShape.elementAt(j));
			}
			// keypad_pos sends option 0,1,2,3 to keypad slots 2,0,3,1, so numActiveOptions must
			// stay within 4.
			setShapeOnKeypad(shapeOnKeyPad1[i], keypad_pos[i]);
		}
	}
	
	public Vector getShapesFromResource(String shape) {
		Vector currentShape=new Vector();
		byte[] m_ShapeData=ResourceMaster.getResource(shape);
		final ByteArrayInputStream nBais = new ByteArrayInputStream(
				m_ShapeData);
		final DataInputStream nDis = new DataInputStream(nBais);
		try {
		// reads ints until the end of the data ends the loop with an exception
		while(true){
			int varInt=nDis.readInt();
			currentShape.addElement(""+varInt);
		}
		}catch(Exception e){
			return currentShape;
		}
	}

}
