import java.util.Vector;

public class GameWorld implements Constants{

	public int 		subType;
	public int 		numGoodResults;

	private int imgSettingHeight;
	private int imgSettingWidth;
	private SGSprite 	sgSprite;
	private SGSprite 	sgSpriteArray[];
	private SGSprite    sgLeaves[];

	public DeviceImage	imgOrderSmall[];
	public DeviceImage	imgOrder[];
	public int 			orderDelay;
	public int			orderIndex;
	public int 			numActiveOptions;

	public int 			wantedSum;
	public int 			achievedSum;

	public int 			PLAY_AREA_X;
	public int 			PLAY_AREA_Y;
	public int 			PLAY_AREA_HEIGHT;
	public int 			PLAY_AREA_WIDTH;
	public int 			gameTicker;
	public int 			shapeWidth;
	public int 			shapeHeight;
	public int 			maxType;
	public int 			gridWidth;
	public int 			gridHeight;
	public int 			wantedUFO;

	public int			boxes_order[];
	public int 			velocity_array[];
	public int 			gridArray[][];
	public int 			gridArrayType[][];
	public int 			star_paths[][];
	public int 			currentPath;
	public int 			nextPath;
	public int 			moveSpotlightOrder[];
	public boolean 		finishCycle;
	public int 			shapesChosen[];
	public int 			shapeOrder[];
	public int 			shapesPos[];
	public int 			chosenShapePos[];
	public int 			shapeUnderSpotlight[];
	public int 			numberOfWindows;
	public DeviceImage	imgWindows[];
	public int 			amountFlashed;
	public int 			lightsOffDelay;
	public int 			windowCapacity;
	public boolean 		flashLight;
	public int 			maxWindowsShownAtOnce;
	public int			shapesVectors[];
	public int			numLeaves;
	public int 			leaf_type[];
	public int 			leaves_list[];

	/**
	 * Sets up the observation mini-game selected by subType (5, 8, 11 or 15).
	 */
	public void initObservationGames() {
		
		switch (subType) {

		case 5: {
			wantedSum = Integer.MIN_VALUE;
			achievedSum = Integer.MIN_VALUE;
			shapesPos = new int[2];
			chosenShapePos = new int[2];
			currentPath = 0;
			nextPath = 1;
			shapesPos[0] =  PLAY_AREA_X + Engine.rndPositive(PLAY_AREA_WIDTH-imgOrderSmall[0].width);
			shapesPos[1] = PLAY_AREA_Y + Engine.rndPositive(PLAY_AREA_HEIGHT-imgOrderSmall[0].height);
			setSpotlightPos(shapesPos[0], shapesPos[1]);
			finishCycle = false;

			orderIndex++;

			// shapeOrder is cycled, wrapping to 0 after its last entry.
			if (orderIndex >= shapeOrder.length)
				orderIndex = 0;

			int shape = shapeOrder[orderIndex];
			shapeWidth = 96;
			shapeHeight = 96;
			chosenShapePos[0] = PLAY_AREA_X + Engine.rndPositive(PLAY_AREA_WIDTH-shapeWidth-imgOrderSmall[0].width);
			// Keeps one small image height clear above and below, e.g. area 300 high, image 20,
			// shape 96: offset bounded by 300 - 96 - 40 = 164, starting 20 below the top.
			chosenShapePos[1] = PLAY_AREA_Y + imgOrderSmall[0].height + Engine.rndPositive(PLAY_AREA_HEIGHT-shapeHeight-(imgOrderSmall[0].height*2));

			maxType = 4;
			shapesChosen = new int[maxType];
			Vector vectorOfShapes = new Vector();
			// Shapes are numbered 1 to 25; the target is left out so it cannot also be drawn as a
			// distractor.
			for (int m = 1; m <= 25; m++) {
				if (m != shape)
					vectorOfShapes.addElement("" + m);
			}

			// Each draw removes its entry, so the four choices are distinct.
			for (int k = 0; k < maxType; k++) {
				int i = Engine.rndPositive(vectorOfShapes.size());
				shapesChosen[k] = Integer.parseInt( (String) vectorOfShapes.elementAt(i));
				vectorOfShapes.removeElementAt(i);
			}

			// One random slot is overwritten with the target; wantedSum keeps that slot index as
			// the right answer.
			int position = Engine.rndPositive(maxType);
			shapesChosen[position] = shape;
			wantedSum = position;
			numActiveOptions = 4;
			loadShapes();
			// shapeUnderSpotlight holds x,y pairs, so its length must be even.
			star_paths = new int[shapeUnderSpotlight.length >> 1][2];
			moveSpotlightOrder = new int[shapeUnderSpotlight.length >> 1];
			getSpotlightOrder(moveSpotlightOrder);

			switch (Engine.currentDifficulty) {
			case 0:
				for (int n = 0; n < star_paths.length; n++) {
					// Subtracting half the small image size centres it on each point; difficulty 0
					// keeps stored order, 1 and 2 follow moveSpotlightOrder.
					star_paths[n][0] = shapeUnderSpotlight[n*2] - (imgOrderSmall[0].width >> 1);
					star_paths[n][1] = shapeUnderSpotlight[(n*2)+1] - (imgOrderSmall[0].height >> 1);
				}
				break;

			case 1:
			case 2:
				getSpotlightOrder(moveSpotlightOrder);

				for (int n = 0; n < star_paths.length; n++) {
					int r = moveSpotlightOrder[n];
					star_paths[n][0] = shapeUnderSpotlight[r<<1] - (imgOrderSmall[0].width >> 1);
					star_paths[n][1] = shapeUnderSpotlight[(r<<1)+1] - (imgOrderSmall[0].height >> 1);
				}
				break;
			}

			numActiveOptions = 4;
			finishCycle = false;
			initProfessorText(Engine.text[262]);
			break;
		}

		case 8: {
			initNumberInput();
			gridHeight = 4;
			gridWidth = 4;
			gridArray = new int[gridHeight][gridWidth];
			gridArrayType = new int[gridHeight][gridWidth];
			wantedSum = Integer.MIN_VALUE;
			achievedSum = Integer.MIN_VALUE;

			for (int n = 0; n < gridHeight; n++)
				for (int p = 0; p < gridWidth; p++) {
					// Integer.MIN_VALUE marks an empty cell; the q >= 0 test in the scan below
					// relies on it.
					gridArray[n][p] = Integer.MIN_VALUE;
					gridArrayType[n][p] = Integer.MIN_VALUE;
				}

			int startBoxType = 0;

			switch (Engine.currentDifficulty) {

			case 0:
				// e.g. numGoodResults 5 gives 2 + 2 = 4 types, capped at 6.
				maxType = 2 + (numGoodResults >> 1);
				startBoxType = 1;
				maxType = Math.min(6, maxType);
				break;

			case 1:
				maxType = 3 + (numGoodResults >> 1);
				startBoxType = Math.min(1 + (numGoodResults >> 2), 2);
				maxType = Math.min(8, maxType);
				break;

			case 2:
				maxType = 3 + (numGoodResults >> 1);
				startBoxType = 1 + (numGoodResults >> 1);
				maxType = Math.min(8, maxType);
				break;
			}

			// e.g. maxType 6 gives 20 + 5 * 250 / 50 = 45.
			orderDelay = 20 + (((maxType - 1) * 250) / 50);
			startBoxType = Math.min(3, startBoxType);
			int finalNum = 0;

			for (int i = 0; i < maxType; i++) {
				if (addBox(Engine.rndPositive(startBoxType + 1) ) )
					finalNum++;
			}

			// These arrays are sized by successful addBox calls, while the scan below fills one
			// entry per cell with a non-negative type; the two counts must agree.
			maxType = finalNum;
			boxes_order = new int[maxType];
			sgSpriteArray = new SGSprite[maxType];
			velocity_array = new int[maxType];

			int n = 0;
			int rightS = 0;
			int VELOCITY_RIGHT = 100;
			int VELOCITY_LEFT = 60;

			for (int i = 0; i < gridHeight; i++)
				for (int p = 0; p < gridWidth; p++) {
					int q = gridArrayType[i][p];

					if (q >= 0) {
						boxes_order[n] = gridArrayType[i][p];
						sgSpriteArray[n] = new SGSprite(sgSprite);
						sgSpriteArray[n].startAnimation(boxes_order[n], 0);
						sgSpriteArray[n].setFrame(Engine.rndPositive(sgSpriteArray[n].getFrameSequenceLength() ));

						switch (Engine.currentDifficulty) {
						case 0:
							velocity_array[n] = 0;
							break;

						case 1:

							// At difficulty 1 only the first two edge-column boxes, in row-major
							// order, move.
							if ((p == 0) || (p == gridWidth-1)) {

								if (rightS < 2) {
									velocity_array[n] = VELOCITY_LEFT + Engine.rndPositive(VELOCITY_RIGHT);
									rightS++;
								} else {
									velocity_array[n] = 0;
								}

							} else
								velocity_array[n] = 0;

							break;

						case 2:

							// Edge columns move fast; inner columns drift at 60 plus a small
							// random amount.
							if ((p == 0) || (p == gridWidth-1))
								velocity_array[n] = VELOCITY_LEFT + Engine.rndPositive(VELOCITY_RIGHT);
							else
								velocity_array[n] = VELOCITY_LEFT + Engine.rndPositive(15);

							break;
						}

						n++;
					}

				}

			// wantedUFO is drawn from the placed boxes, so wantedSum is at least 1; at least one
			// addBox call must have succeeded, or boxes_order is empty here.
			wantedUFO = boxes_order[Engine.rndPositive(boxes_order.length)];
			int boxesTotal = 0;

			for (int i = 0; i < boxes_order.length; i++) {
				if (boxes_order[i] == wantedUFO)
					boxesTotal++;
			}

			wantedSum = boxesTotal;
			break;
		}

		case 11: {
			initNumberInput();
			int startWindows = 2;
			lightsOffDelay = 6;
			int totalWindows = 4;
			windowCapacity = 4;

			switch (Engine.currentDifficulty) {
			case 0:
				startWindows = 2;
				numberOfWindows = 12;
				orderDelay = 22 - (numGoodResults >> 1);
				totalWindows += Engine.rndPositive(numberOfWindows);
				maxWindowsShownAtOnce = 5;
				windowCapacity = 9;
				break;
			case 1:
				startWindows = 3;
				numberOfWindows = 16;
				orderDelay = 20 - (numGoodResults >> 1);
				totalWindows += 1 + Engine.rndPositive(6 + numGoodResults);
				windowCapacity = 9;
				maxWindowsShownAtOnce = 8;
				break;
			case 2:
				startWindows = 5;
				numberOfWindows = 20;
				orderDelay = 19 - (numGoodResults >> 1);
				totalWindows += 3 + Engine.rndPositive(6 + numGoodResults);
				windowCapacity = 7;
				maxWindowsShownAtOnce = 10;
				break;
			}

			// Caps the lights at what the shown windows can hold, e.g. difficulty 2 allows 10 * 7
			// = 70.
			int lightsShown = Math.min(maxWindowsShownAtOnce * windowCapacity, totalWindows);
			startWindows = Math.min(startWindows, 5);
			// e.g. difficulty 0 with numGoodResults 14 gives 22 - 7 = 15, the floor.
			orderDelay = Math.max(15, orderDelay);			
			orderIndex = 0;
			imgWindows = new DeviceImage[numberOfWindows];			
			gridArray = new int[numberOfWindows][windowCapacity];
			gridArrayType = new int[numberOfWindows][1];

			for (int i = 0; i < numberOfWindows; i++) {
				for (int j = 0; j < windowCapacity; j++)
					gridArray[i][j] = 0;

				// Each window takes one of the first startWindows types, which also selects its
				// image.
				gridArrayType[i][0] = Engine.rndPositive(startWindows);
				imgWindows[i] = imgOrder[gridArrayType[i][0]];
			}

			for (int i = 0; i < lightsShown; i++) {
				boolean answer = false;

				// Retries random windows until addLightToList2 accepts; this only ends while some
				// window can still take a light.
				while (!answer)
					answer = addLightToList2(Engine.rndPositive(numberOfWindows) );
			}

			flashLight = false;
			gameTicker = 0;
			finishCycle = false;
			wantedSum = lightsShown;
			amountFlashed = lightsShown;
			achievedSum = Integer.MIN_VALUE;
			break;
		}

		case 15: {
			wantedSum = Integer.MIN_VALUE;
			achievedSum = Integer.MIN_VALUE;
			int maxLeaves = 2;
			numLeaves = 5;
			int j = 0;

			switch (Engine.currentDifficulty) {
			case 0:
				// e.g. numGoodResults 5 gives 5 + 2 * 2 = 9 leaves, capped at 14.
				numLeaves += (numGoodResults >> 1) * 2;
				numLeaves = Math.min(numLeaves, 14);
				break;
			case 1:
				numLeaves = 7 + (numGoodResults >> 1) * 2;
				j += numGoodResults;
				maxLeaves = 3;
				numLeaves = Math.min(numLeaves, 37);
				break;
			case 2:
				numLeaves = 10 + (numGoodResults << 1);
				j += (numGoodResults * Engine.currentDifficulty);
				maxLeaves = 4;

				if (numGoodResults > 0)
					numLeaves += numGoodResults + (numGoodResults >> 1);

				break;
			}

			// j raises leaf speed and shifts x; capped at 30.
			j = Math.min(j, 30);
			int numColours = Math.min(maxLeaves, 4);
			numLeaves = Math.min(numLeaves, 42);
			numActiveOptions = numColours;
			leaf_type = new int[numLeaves];
			leaves_list = new int[numColours];
			int colorCounts[] = new int[numColours];
			shapesPos = new int[numLeaves << 1];
			velocity_array = new int[numLeaves << 1];
			shapesVectors = new int[numLeaves << 1];

			for (int n = 0; n < leaves_list.length; n++)
				leaves_list[n] = n;

			int px = 160 - (imgSettingWidth >> 1) + 20;
			int p = sgLeaves[0].getHeight();
			int py = 24 + sgLeaves[0].getWidth();
			int answer = 0;
			sgSpriteArray = new SGSprite[numLeaves];
			int firstColor = Engine.rndPositive(numColours);

			for (int h = 0; h < numLeaves; h++) {
				int m = 3 + Engine.rndPositive(20) + j;
				velocity_array[h << 1] = Engine.divideFixed(m << 8, 65536);

				if (Engine.rndPositive(2) == 1) {
					velocity_array[h << 1] = -velocity_array[h << 1];
				}

				velocity_array[(h << 1) + 1] = Engine.divideFixed((30 + Engine.rndPositive(40)) << 8, 65536);
				shapesPos[h << 1] = px + j + Engine.rndPositive(imgSettingWidth - m - j - 20 - p);
				shapesPos[(h << 1) + 1] = py + Engine.rndPositive(imgSettingHeight >> 1);

				// Last leaf: if a colour trails the leader by exactly one, the leaf goes to the
				// first leading colour, widening its lead; otherwise its colour is random.
				if (h == (numLeaves - 1)) {
					boolean cont = false;
					int maxi = 0;
					int counter = 0;

					for (int i = 0; i < colorCounts.length; i++)
						maxi = Math.max(colorCounts[i], maxi);

					for (int i = 0; i < colorCounts.length; i++) {
						if (colorCounts[i] == maxi) {
							counter = i;
							break;
						}
					}

					for (int i = 0; i < colorCounts.length; i++)
						if (colorCounts[i] == (maxi - 1) ) {
							leaf_type[h] = leaves_list[counter];
							i = colorCounts.length;
							cont = true;
						}

					if (!cont)
						leaf_type[h] = leaves_list[Engine.rndPositive(numColours)];

				} else {

					// The first numColours leaves take one colour each, so every colour appears
					// (numLeaves is at least 5 and numColours at most 4).
					if (h < leaves_list.length)
						leaf_type[h] = leaves_list[h];
					else {
						boolean foundColor = false;

						// With more than 10 leaves, a leaf goes to firstColor while its count is
						// within 2 of any other colour.
						if (numLeaves > 10) {
							int m1 = 0;

							for (int t = 0; t < numColours; t++)
								if (t != firstColor) {
									if (Math.abs(colorCounts[firstColor] - colorCounts[t]) < 3) {
										foundColor = true;
										leaf_type[h] = firstColor;
										t = numColours;
									}
								}
						}

						if (!foundColor)
							leaf_type[h] = leaves_list[Engine.rndPositive(numColours)];
					}

				}

				for (int n = 0; n < leaves_list.length; n++)
					if (leaf_type[h] == leaves_list[n]) {
						colorCounts[n]++;
						n = leaves_list.length;
					}

				sgSpriteArray[h] = new SGSprite(sgLeaves[leaf_type[h]]);
				sgSpriteArray[h].startAnimation(Engine.rndPositive(2), 0);
				sgSpriteArray[h].setFrame(Engine.rndPositive(sgSpriteArray[h].getFrameSequenceLength()) );

				// The answer is the first colour with the highest count, so on a tie the lower
				// index wins; leaves_list holds 0..n-1, so index and colour agree.
				if (h == (numLeaves - 1)) {
					int maxi = 0;

					for (int i = 0; i < colorCounts.length; i++)
						maxi = Math.max(colorCounts[i], maxi);

					for (int i = 0; i < colorCounts.length; i++) {
						if (colorCounts[i] == maxi) {
							answer = i;
							i = colorCounts.length;
						}
					}
				}

			}

			wantedSum = answer;
			finishCycle = false;
			initProfessorText(Engine.text[262]);
			break;
		}

		}

	}

}
