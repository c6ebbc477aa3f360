import java.util.Vector;

public class GameWorld implements Constants {

/**
 * Sets up a new round of the reasoning mini game selected by subType,
 * using the current difficulty and the number of good results so far.
 */
public void initReasoningGames() {

    int i;

    switch (subType) {
		case 7: {
			// water glasses: the player enters how many glasses the water fills
			wantedSum = 0;
			achievedSum = Integer.MIN_VALUE;
			initNumberInput();

			int amount = 0;
			Vector glasses = new Vector();
			boolean forced = false;
			int glassCount = 3;
			switch (Engine.currentDifficulty) {
			case 0 :
				// For example, 3 good results give 4 + 1 = 5 glasses.
				glassCount = 4 + (numGoodResults >> 1);
				maxType = 1;
				break;

			case 1 :
				glassCount = 4 + (numGoodResults >> 1);
				maxType = 2;
				break;

			case 2 :
				glassCount = 5 + (numGoodResults >> 1);
				maxType = 4;
				break;
			}
			// For example, 0 good results give 5 and 3 give 2. From 10 on it stays at -5.
			orderDelay = 15 - Math.min(20, numGoodResults + 10);
			int totalGlasses = Math.min(12, glassCount);
			int target = 1 + Engine.rndPositive(totalGlasses - 1);
			maxType = Math.min(maxType, 4);
			int fullGlasses = Math.min(12, target);
			boolean finished = false;
			int nextType = -1;
			// water left to distribute, fixed point
			int remaining = fullGlasses << 8;
			for (int g = 0; g < totalGlasses; ++g) {
				// the result is discarded, the call only advances the random sequence
				Engine.rndPositive(maxType);
				int type;
				if (nextType < 0) {
					type = 1 + Engine.rndPositive(maxType);
				} else {
					type = nextType;
				}
				// Once this fires, finished stays true, so every later glass is added here and the
				// placement below is skipped. A glass is never added twice.
				if (fullGlasses == totalGlasses) {
					type = 1;
					forced = true;
					glasses.addElement("" + type);
					finished = true;
					remaining = 0;
				} else if (remaining <= 0) {
					type = 0;
					forced = true;
					glasses.addElement("" + type);
					finished = true;
					remaining = 0;
				}

				// 0 = empty, 1 = full, 2 = half, 3 = quarter, 4 = three quarters
				switch (type) {
				case 0:
					amount = 0;
					break;
				case 1:
					amount = 256;
					break;
				case 2:
					amount = HALF_PRECISION;
					break;
				case 3:
					amount = QUARTER_PRECISION;
					break;
				case 4:
					amount = THREE_QUARTERS_PRECISION;
					break;
				}

				if (!finished) {
					if (remaining - amount >= 0) {
						// On the second last glass, if what is left fits one glass, nextType makes
						// the last glass take exactly that amount. Otherwise the leftover is
						// poured out after the loop.
						if (g == totalGlasses - 2) {
							Engine.debug("Last 2 loop " + g);
							if (remaining - amount <= 256) {
								remaining -= amount;
								glasses.addElement("" + type);
								// the last glass takes exactly what is left
								if (remaining == 256) {
									nextType = 1;
									continue;
								}
								if (remaining == HALF_PRECISION) {
									nextType = 2;
									continue;
								}
								if (remaining == 0) {
									nextType = 0;
									continue;
								}
								if (remaining == QUARTER_PRECISION) {
									nextType = 3;
									continue;
								}
								if (remaining == THREE_QUARTERS_PRECISION) {
									nextType = 4;
								}
								continue;
							}
						}
						if (!forced) {
							nextType = -1;
							remaining -= amount;
							glasses.addElement("" + type);
						}
					} else {
						// too much water, choose again for this glass
						--g;
					}
					amount = 0;
				}
			}

			// pour the rest into partly filled glasses
			if (remaining > 0) {
				boolean balanced = false;
				while (!balanced) {
					for (int j = 0; j < glasses.size(); ++j) {
						int state = Integer.parseInt((String)glasses.elementAt(j));
						if (state == 2) {
							if (remaining - HALF_PRECISION >= 0) {
								remaining -= HALF_PRECISION;
								glasses.setElementAt("1", j);
							}
						} else if (state == 3) {
							if (remaining - QUARTER_PRECISION >= 0) {
								remaining -= QUARTER_PRECISION;
								glasses.setElementAt("2", j);
							}
						} else if (state == 4 && remaining - QUARTER_PRECISION >= 0) {
							remaining -= QUARTER_PRECISION;
							glasses.setElementAt("1", j);
						}
						if (remaining == 0) {
							balanced = true;
							break;
						}
					}
				}
			}

			// Glasses are drawn at random from the list, so the on-screen order is shuffled. The
			// list has exactly as many entries as the array.
			water_glass_state = new int[glasses.size()];
			sgSpriteArray = new SGSprite[glasses.size()];
			for (i = 0; i < water_glass_state.length; ++i) {
				if (!glasses.isEmpty()) {
					int rndIndex = Engine.rndPositive(glasses.size());
					water_glass_state[i] = Integer.parseInt((String)glasses.elementAt(rndIndex));
					glasses.removeElementAt(rndIndex);
				}
				switch (water_glass_state[i]) {
				case 0:
					sgSpriteArray[i] = new SGSprite(sgSprite);
					sgSpriteArray[i].startAnimation(4, 0);
					break;
				case 1:
					sgSpriteArray[i] = new SGSprite(sgSprite);
					sgSpriteArray[i].startAnimation(0, 0);
					break;
				case 2:
					sgSpriteArray[i] = new SGSprite(sgSprite);
					sgSpriteArray[i].startAnimation(2, 0);
					break;
				case 3:
					sgSpriteArray[i] = new SGSprite(sgSprite);
					sgSpriteArray[i].startAnimation(3, 0);
					break;
				case 4:
					sgSpriteArray[i] = new SGSprite(sgSprite);
					sgSpriteArray[i].startAnimation(1, 0);
					break;
				}
				// A random start frame keeps the glasses from animating in step.
				sgSpriteArray[i].setFrame(Engine.rndPositive(sgSpriteArray[i].getFrameSequenceLength()));
			}
			shapeWidth = sgSprite.getWidth();
			// The answer is how many full glasses the water makes. Partly filled glasses always
			// add up to that total.
			wantedSum = fullGlasses;
			initProfessorText(Engine.text[259]);
			break;
		}

		case 14: {
            wantedSum = Integer.MIN_VALUE;
            achievedSum = Integer.MIN_VALUE;
			sgSpriteArray = new SGSprite[2];
			sgBlinds = new SGSprite[2];
			for (i = 0; i < sgSpriteArray.length; ++i) {
				sgSpriteArray[i] = new SGSprite(sgSprite);
				sgBlinds[i] = new SGSprite(sgWindowBlinds);
				sgBlinds[i].startAnimation(0, 1);
			}

			windowState = new int[2];
			curtainWidth = new int[2];
			windowShowFaceIndex = new int[2];

			// Number of photos in all
			int photosInCircuit = 4; // face = 0
			int photosOnScreen = 4;
			boolean addPhotos = false;

			switch (Engine.currentDifficulty) {
			case 0 :
				photosOnScreen = Math.min(photosOnScreen, 4);
				animateWindow = 2;
				break;

			case 1 :
				photosInCircuit += 1;
				photosOnScreen = Math.min(4+1, 5);
				animateWindow = 2;
				break;

			case 2 :
				photosInCircuit += 2;
				photosOnScreen = Math.min(4+2, 6);
				animateWindow = 2;
				break;
			}

			// For example, this gives 6, 7 or 8 photos by difficulty. uniquePhotos holds twice
			// that, at most half the animation sequences each.
			photosInCircuit += 2;

            photosOnScreen = Math.min(photosOnScreen, sgSprite.animationSequences.length / 2);

            // keep track of photos
			int[] uniquePhotos = new int[
			                             Math.min(photosInCircuit, sgSprite.animationSequences.length / 2) * 2];

			// index 0 = face
			uniquePhotos[0] = 0;
			Vector rndPhotos = new Vector();
            int index;
			boolean selectIndex;
			boolean alreadyChosen;
			for (i = 1; i < uniquePhotos.length; ++i) {
				selectIndex = true;
				while(selectIndex) {
					// The index starts at 1, because 0 is kept for the face. The loop retries
					// until the index is unused, so all photos differ.
					index = 1 + Engine.rndPositive(sgSprite.animationSequences.length);
					if (rndPhotos.isEmpty()) {
						rndPhotos.addElement("" + index);
						selectIndex = false;
						continue;
					}

					alreadyChosen = false;
					for  (int j = 0; j < rndPhotos.size(); ++j) {
						if (index == Integer.parseInt((String)rndPhotos.elementAt(j))) {
							// already chosen
							alreadyChosen = true;
                            break;
						}
					}

					if (!alreadyChosen) {
						rndPhotos.addElement("" + index);
						selectIndex = false;
					}
				}
			}

			if (addPhotos) {
				for (i = 0; i < photoAmount; ++i) {
					rndPhotos.setElementAt("" + ( -(i + 1) ), i);
				}
			}
            // ---------------------------
			// rnd uniquePhotos elements
			for (i = 1; i < uniquePhotos.length; ++i) {
				int rndIndex = Engine.rndPositive(rndPhotos.size());
				uniquePhotos[i] = Integer.parseInt((String)rndPhotos.elementAt(rndIndex));
				rndPhotos.removeElementAt(rndIndex);
			}

			int[][] visiblePhotos;

			// which window will contain faces
			int faceWindowIndex = Engine.rndPositive(2);
			visiblePhotos = new int[2][];
			for (i = 0; i< 2; ++i) {
				if (i == faceWindowIndex) {
					visiblePhotos[i] = new int[photosOnScreen];
				} else {
					visiblePhotos[i] = new int[photosOnScreen];
				}
			}

			rndPhotos.removeAllElements();

			// The number of trailing slots in the other window that are filled at random.
			int indexAddOffset = 1 + Engine.rndPositive(2);

			for (int x = 0; x < 2; ++x) {
				for (int j = 0; j < visiblePhotos[x].length; ++j) {
					if (x == faceWindowIndex) {
						// The face window takes the upper half, uniquePhotos[photosOnScreen ..
						// 2*photosOnScreen-1], and the other window only indices below
						// photosOnScreen. Both caps on uniquePhotos' length keep the upper index
						// in range.
						rndPhotos.addElement("" + uniquePhotos[photosOnScreen + j]);
					} else {
						// For example, with photosOnScreen 4 and indexAddOffset 2, slots 0 and 1
						// get uniquePhotos[1] and [2]. Slots 2 and 3 are drawn at random and may
						// repeat.
						if (j < ( photosOnScreen - indexAddOffset)) {
							visiblePhotos[x][j] = uniquePhotos[1+j];
						} else {
							visiblePhotos[x][j] = Engine.currentDifficulty == 0 ?
                            						// may also pick the face at index 0
                            						uniquePhotos[Engine.rndPositive(photosOnScreen)] :
                            						// pick one of the other photos
                            						uniquePhotos[1+Engine.rndPositive(photosOnScreen - 1)];
						}
					}
				}

				windowState[x] = 0;
				curtainWidth[x] = 0;
				windowShowFaceIndex[x] = 0;
			}

            //--------------------------------------------------------------
            // select faces in faceWindowIndex
            for (i = 0; i < visiblePhotos[faceWindowIndex].length; ++i) {
            	int rndPos = Engine.rndPositive(rndPhotos.size());
            	visiblePhotos[faceWindowIndex][i] = Integer.parseInt( (String) rndPhotos.elementAt( rndPos ) );
            	rndPhotos.removeElementAt(rndPos);
            }

            // the other window must show at least one photo
			boolean satisfy = true;
			int otherWindowIndex = faceWindowIndex == 0 ? 1 : 0;
            for (int j = 0; j < visiblePhotos[otherWindowIndex].length; ++j) {
                // Values above 0 are photos, and 0 is the face.
                if (visiblePhotos[otherWindowIndex][j] > 0) {
                    satisfy = false;
                    break;
                }
            }
            if (satisfy) {
                int windowIndex = Engine.rndPositive(visiblePhotos[otherWindowIndex].length);
                visiblePhotos[otherWindowIndex][windowIndex] = uniquePhotos[1];
            }

            // ---------------------------
            windowsOrder = visiblePhotos;
            windowWidth = sgSpriteArray[0].getWidth();
            windowHeight = sgSpriteArray[0].getHeight();
            // ---------------------------
            orderIndex = 0;
            finishCycle = false;
            // The answer is the window number counted from 1.
            wantedSum = faceWindowIndex + 1;
            initProfessorText(Engine.text[271]);
			break;
		}

        case 2: {
            vel = 0;
            percent = 0;
            shapeWidth = shapeHeight = 0;
            wantedSum = achievedSum = Integer.MIN_VALUE;
            numActiveOptions = 4;
            // length of the star tail
            int toAdd = 0;
            int rnd = Engine.rndPositive(2);
            switch (Engine.currentDifficulty) {
            case 0 :
                numActiveOptions = 3;
                rnd = 0;
                toAdd = 20;
                break;

            case 1 :
                numActiveOptions = 4;
                rnd = 0;
                toAdd = 10;
                break;

            case 2 :
                numActiveOptions = 4;
                rnd = 1;
                toAdd = 2;
                break;
            }
            // The index advances before it is read and wraps to 0, so each round uses the next
            // entry of shapeOrder.
            if (++orderIndex >= shapeOrder.length) {
                orderIndex = 0;
            }
            wantedSum = shapeOrder[orderIndex];

            finishCycle = false;
            shapesChosen = new int[numActiveOptions];
            shapesPos = new int[2];
            Vector v = new Vector();
            // Decoys come from 1..25 without the wanted shape, so the answer appears exactly once
            // after it is written into a random slot.
            for (i = 1; i <= 25; ++i) {
                if (i != wantedSum) {
                    v.addElement("" + i);
                }
            }

            for (i = 0; i < shapesChosen.length; ++i) {
                int rndIndex = Engine.rndPositive(v.size());
                shapesChosen[i] = Integer.parseInt((String)v.elementAt(rndIndex));
                v.removeElementAt(rndIndex);
            }

            int rndIndex = Engine.rndPositive(shapesChosen.length);
            shapesChosen[rndIndex] = wantedSum;
            // From here wantedSum is the option slot of the answer, no longer the shape number.
            wantedSum = rndIndex;

            chosenShapePos = new int[2];
            chosenShapePos[0] = 112;
            chosenShapePos[1] = 63;
            loadShapes();
            // walk the outline in reverse order
            if (rnd == 1) {
                int[] backup = new int[shapeUnderSpotlight.length];
                for (int x = (backup.length >> 1) -1, y = 0; x >= 0; --x, ++y) {
                    backup[y<<1] = shapeUnderSpotlight[x<<1];
                    backup[(y<<1) + 1] = shapeUnderSpotlight[(x<<1) + 1];
                }
                // copy the reversed points back
                for (int x = 0; x < (backup.length >> 1); ++x) {
                    shapeUnderSpotlight[x<<1] = backup[x<<1];
                    shapeUnderSpotlight[(x<<1)+1] = backup[(x<<1)+1];
                }
            }
            // Two ints per tail point, so easy gives 20 points and 40 entries. Every entry starts
            // at -1.
            starTail = new int[toAdd * 2];
            for (i = 0; i < starTail.length; ++i) {
                starTail[i] = -1;
            }
            // The outline holds two ints, x and y, per point.
            maxPathInShape = shapeUnderSpotlight.length >> 1;
            // One point is kept back so that nextPath, one further on, is still a point of the
            // outline.
            currentPath = Engine.rndPositive(maxPathInShape - 1);
            nextPath = currentPath + 1;
            prevX = shapeUnderSpotlight[currentPath << 1];
            prevY = shapeUnderSpotlight[(currentPath << 1) + 1];
            initProfessorText(Engine.text[254]);
            break;
        }

		case 12: {
			wantedSum = Integer.MIN_VALUE;
			achievedSum = Integer.MIN_VALUE;
			int sides = 3;
			int angleVel = 0;

			numActiveOptions = 3;
			shapeWidth = 24;
			shapeHeight = 24;
			int MIN_DIST = 32;
			int nrColors = 1;
			int numSpecialPolys = 0;
			switch (Engine.currentDifficulty) {
			case 0 :
				sides += numGoodResults >> 2;
				// Two pixels closer per good result, floored below at 12 (half of the width 24 set
				// above). For example, 5 good results give 22.
				MIN_DIST -= numGoodResults << 1;
				// On easy the side count is always 3, whatever numGoodResults is.
				sides = Math.min(sides, 3);
				nrColors = polygonFillColour.length;
				break;

			case 1 :
				sides += numGoodResults >> 1;
				angleVel = Math.min(512,
						Engine.multiFixed(QUARTER_PRECISION, (numGoodResults << 2) << 8));
				numActiveOptions += (numGoodResults >> 1);
				MIN_DIST -= numGoodResults << 1;
				nrColors = polygonFillColour.length;
				numSpecialPolys = 2;
				break;

			case 2 :
				sides = 4 + (numGoodResults >> 1);
				angleVel = Math.min(768,
						Engine.multiFixed(QUARTER_PRECISION, (numGoodResults << 2) << 8));
				numActiveOptions = 4;
				MIN_DIST -= numGoodResults << 1;
				nrColors = polygonFillColour.length;
				numSpecialPolys = sides;
				break;
			}
			numActiveOptions = Math.min(4, numActiveOptions);
			MIN_DIST = Math.max(MIN_DIST, shapeWidth >> 1);
			sides = Math.min(sides, 12);
			// Between 10 and 24. For example, 3 good results give 13.
			int maxSides = Math.min(10+numGoodResults, 24);

			int tempSum;

			shapesChosen = new int[numActiveOptions];
			shapeOrder = new int[sides];

			// sides << 1 = 2 values
			shapesPos = new int[shapeOrder.length << 1];
			shapesVectors = new int[shapeOrder.length << 1];

			shapeFillColour = new int[shapeOrder.length];

			// The answer grows with numGoodResults and is at most 23. The pool built below leaves
			// it out, so no shape on screen has that many sides.
			tempSum = 2 + numGoodResults + Engine.rndPositive(maxSides - numGoodResults);
			tempSum = Math.min(tempSum, 23);

			// fill a vector with next sum
			Vector v = new Vector();
			Vector usedSides = new Vector();
			for (i = 2; i <= maxSides; ++i) {
				if (i != tempSum) {
					v.addElement("" + i);
				}
			}

			int rndIndex;
			for (i = 0; i < shapeOrder.length; ++i) {
				rndIndex = Engine.rndPositive(v.size());
				// select only one
				shapeOrder[i] = Integer.parseInt((String)v.elementAt(rndIndex));
				usedSides.addElement("" + shapeOrder[i]);
				v.removeElementAt(rndIndex);
			}

			// select shape to select from
			for (i = 0; i < shapesChosen.length; ++i) {
				rndIndex = Engine.rndPositive(usedSides.size());
				shapesChosen[i] = Integer.parseInt((String)usedSides.elementAt(rndIndex));
				usedSides.removeElementAt(rndIndex);
			}

			// one of the options is the wanted number
			rndIndex = Engine.rndPositive(numActiveOptions);
			shapesChosen[rndIndex] = tempSum;
			wantedSum = rndIndex;

			loadShapes();

			shapesXYPos = new int[shapeOrder.length][];
			Vector shape = new Vector();
			int STRIP_ERROR = 0;
			for (i = 0; i < shapeOrder.length; ++i) {
				shape.removeAllElements();
				shape = getShapesFromResource("shape" + shapeOrder[i] + ".shp");

				// create anew xypos for each shapes
				shapesXYPos[i] = new int[shape.size() - 1];
				for (int j = 0; j < shapesXYPos[i].length; ++j) {
					shapesXYPos[i][j] = Integer.parseInt((String)shape.elementAt(j)) - STRIP_ERROR;
				}
				// resize poly to 32x32
				resizePolygon(shapesXYPos[i], 32, 32);

			}

			// The width is set to 32 only after MIN_DIST was derived from 24.
			shapeWidth = 32;
			shapeHeight = 32;

			currentAngle = 0;
			shape = new Vector();

			for (i = 0; i < shapeOrder.length; ++i) {
				boolean placed = false;
				// find x,y for the shape and write it to shapesPos[]
				while (!placed) {
					// The shape stays inside the setting image, which is centred on a 320 wide
					// screen, and above the speech bubble.
					int x = 2 + ((320 - imgSettingWidth) >> 1) + Engine.rndPositive(imgSettingWidth - shapeWidth -2);
					int y = 25 + Engine.rndPositive(imgSettingHeight - speachBubbleHeight  - shapeHeight);

					if (i == 0) {
						// set at first pos
						shapesPos[i<<1] = x << 8;
						shapesPos[(i<<1)+1] = y << 8;
						placed = true;
						continue;
					}
					// check if free
					boolean free = true;
					for (int j = 0; j < shapeOrder.length; ++j) {
						if (x <= (shapesPos[j << 1] >> 8) + MIN_DIST && x+MIN_DIST >= (shapesPos[j << 1] >> 8) &&
								y <= (shapesPos[(j << 1) + 1] >> 8) + MIN_DIST && y+MIN_DIST >= (shapesPos[(j << 1) + 1] >> 8)) {
							// this shape would touch another
							free = false;
							break;
						}
					}
					if (free) {
						for (int j = 0; j < shapeOrder.length; ++j) {
							// A slot whose x is still 0 counts as unassigned. This works because
							// every placed x is at least 2 before the shift, so a stored x is
							// never 0.
							if (shapesPos[j<<1] == 0) {
								// first unassigned slot gets this pos
								shapesPos[j<<1] = x << 8;
								shapesPos[(j<<1)+1] = y << 8;
								placed = true;
								break;
							}
						}
					}
				}
			}

			int shapesWithVelocity = 0;
			// assign random velocity
			int colIdx = polygonFillColour[Engine.rndPositive(nrColors)];
			for (i = 0; i < shapeOrder.length; ++i) {
				// shapesWithVelocity counts every shape, so only the first numSpecialPolys shapes
				// move. On easy none do.
				if (shapesWithVelocity < numSpecialPolys) {
					// Each axis gets its own random speed and sign.
					shapesVectors[i<<1] = Engine.multiFixed(256, Engine.rndPositive(angleVel >> 8) << 8);
					// reverse
					if (Engine.rndPositive(2) == 1) {
						shapesVectors[i<<1] = -shapesVectors[i<<1];
					}

					shapesVectors[(i<<1)+1] = Engine.multiFixed(256, Engine.rndPositive(angleVel >> 8) << 8);
					// reverse
					if (Engine.rndPositive(2) == 1) {
						shapesVectors[(i<<1)+1] = -shapesVectors[(i<<1)+1];
					}
				}
				// On easy all shapes share one colour, and otherwise each gets its own.
				if (Engine.currentDifficulty == 0) {
					shapeFillColour[i] = colIdx;
				}
				else {
					shapeFillColour[i] = polygonFillColour[Engine.rndPositive(nrColors)];
				}

                ++shapesWithVelocity;
			}
			initProfessorText(Engine.text[262]);
			break;
		}
	}

}
// Colors that will be used for polygons
private static final int[] polygonFillColour = {
    0xff8080, 0xffe680, 0xa8ff80, 0x80ff80, 0x80d0ff, 0x9580ff, 0xff80ff
};
public int subType;
public int[] water_glass_state;
public int[] shapesVectors;
// x and y points of each shape
public int[][] shapesXYPos;
public int[] shapeFillColour;
public int shapeWidth;
public int shapeHeight;
public int shapeUnderSpotlight[];

public int wantedSum;
public int achievedSum;
public int numActiveOptions;
// How many times in a row the user has answered correctly
public int numGoodResults;
public int[] shapesPos;
private int imgSettingHeight;
private int imgSettingWidth;
public int percent;

public int[] shapesChosen;
public int[] shapeOrder;
public int vel;
public int orderDelay;
/** Index in shapeOrder. */
public int orderIndex;
public int currentAngle;
public int chosenShapePos[];
private SGSprite[] sgSpriteArray;
public int maxType;
private SGSprite[] sgBlinds;
private SGSprite sgSprite;

private SGSprite sgWindowBlinds;
/** How many photos will be used at once */
private int photoAmount;
/** Photos displayed in each window */
public int[][] windowsOrder;

public int[] curtainWidth;

public int[] windowState;

public int[] windowShowFaceIndex;

public int windowWidth;
public int windowHeight;

public boolean finishCycle;

private int speachBubbleHeight;
public int maxPathInShape;
public int nextPath;
public int prevX, prevY;
public int starTail[];
public static final int HALF_PRECISION = Engine.divideFixed(256, 512);
public static final int QUARTER_PRECISION = Engine.divideFixed(256, 1024);
public static final int THREE_QUARTERS_PRECISION = Engine.multiFixed(Engine.divideFixed(256, 1024), 768);
public int currentPath;
public int animateWindow;
}
