/*
 * Sets up the puzzle for a new round of one of several mini-games and draws an equation label with
 * one typed blank. initLevel2 branches on state and uses Game.random, Game.difficulty and the
 * screen's own difficulty field to choose answers and distractors, board positions and card hands.
 * It stores the results in shared fields such as choices, currentValue, points, cells and
 * handData, then ends with a message from Game.messages. loadShape and readIntList read shape
 * files of packed ints. loadShape needs shapeNumbers and boardTop set first, and outside state 12 it
 * also needs backgroundOffset.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class GameScreen {
	public static final int[] GAME_CATEGORY = {2, 1, 3, 1, 1, 0, 2, 3, 0, 1, 2, 0, 3, 2, 3, 0, 5, 5};
	public static final int[][] TILE_LAYOUT = {{15, 8, 5, 11}, {4, 3, 9, 1}, {10, 13, 6, 0}, {14, 2, 7, 12}};
	private ImageSprite image;
	/**
	 * Selects the branch initLevel2 runs, and whether loadShape builds choiceSlots (every state
	 * except 12).
	 */
	public int state;
	/**
	 * Screen level that scales round sizes, for example maxCards = 4 + (difficulty >> 1) in state
	 * 7.
	 */
	private int difficulty;
	/**
	 * Text typed for the blank drawn by drawLabel; when it is empty, two spaces hold the place.
	 */
	private String inputText;
	private int areaHeight;
	private int areaWidth;
	private int areaTop;
	private Sprite cellTemplate;
	private Sprite baseCell;
	private Sprite[] cells;
	private Sprite[] gauges;
	private int total;
	private int counter;
	private int gameTime;
	private ImageSprite[] digitSprites2;
	private int boardLeft;
	/**
	 * Index into shapeNumbers that loadShape reads; state 2 advances it cyclically and state 14
	 * resets it to 0.
	 */
	private int boardTop;
	private int choiceCount;
	private static String[] operators;
	private int[] labelNumbers;
	private int comboCount;
	/**
	 * Meaning depends on state: the slot of the right choice (states 2 and 12), the card total
	 * (state 7), or the dealt player plus one (state 14).
	 */
	private int currentValue;
	private int playerAnswer;
	private ImageSprite[] extraImages;
	private int cellWidth2;
	private int cellHeight2;
	private int choiceCount2;
	private int choiceIndex;
	private int equationResult;
	private int segmentStart;
	private int segmentEnd;
	private int pointCount;
	private int moveSpeed;
	private int[] linePoints;
	private int moveProgress;
	private boolean finished;
	/**
	 * Candidate answers shown to the player; exactly one slot holds the right value.
	 */
	private int[] choices;
	private int[] shapeNumbers;
	/**
	 * Shape positions in state 12 as x,y pairs shifted left by 8; state 2 allocates only two
	 * entries.
	 */
	private int[] points;
	private int[] backgroundOffset;
	/**
	 * Shape outline from loadShape as flat x,y pairs, already scaled and offset into screen space.
	 */
	private int[] choiceSlots;
	private ImageSprite background;
	private int[] cardIds;
	/**
	 * Weight of card kind 2 in state 7, on the same 8.8 scale where kind 1 weighs 256.
	 */
	private static int halfWeight = 128;
	private static int quarterWeight = 64;
	private static int threeQuarterWeight = 192;
	private int[] offsets;
	private int[] colors;
	private int[][] shapePoints;
	private static final int[] COLORS = {16744576, 16770688, 11075456, 8454016, 8442111, 9797887, 16744703};
	/**
	 * One card array per player in state 14; values come from deck, and the value 0 and negative
	 * values can appear.
	 */
	private int[][] handData;
	private int[] gaugeStates;
	private int[] gaugeTicks;
	private int[] handPositions;
	private int cellWidth;
	private int cellHeight;
	/**
	 * Every difficulty branch of state 14 sets this to 2.
	 */
	private int activePlayer = 0;

	/**
	 * Builds the round for the current state; each case resets currentValue and playerAnswer before
	 * filling its own fields, and then sends one message.
	 */
	private void initLevel2() {
		switch (state) {
	        case 2:
	        	{
	        		moveSpeed = 0;
		        	moveProgress = 0;
		        	cellWidth2 = 0;
		        	cellHeight2 = 0;
		        	currentValue = Integer.MIN_VALUE;
		        	playerAnswer = Integer.MIN_VALUE;
		        	choiceCount = 4;
		        	int maxLineCount = 0;
		        	// This random direction survives only for difficulties other than 0 to 2;
		        	// those keep maxLineCount at 0, so linePoints ends up empty.
		        	int reverse = Game.random(2);
		        	switch (Game.difficulty) {
		        		case 0:
		        			choiceCount = 3;
		        			reverse = 0;
		        			maxLineCount = 20;
		        			break;
		        		case 1:
		        			choiceCount = 4;
		        			reverse = 0;
		        			maxLineCount = 10;
		        			break;
		        		case 2:
		        			choiceCount = 4;
		        			reverse = 1;
		        			maxLineCount = 2;
		        			break;
		        		default:
		        			break;
		        	}
		        	// Steps cyclically through shapeNumbers, so with length 3 boardTop goes 2 to 3
		        	// and wraps to 0; shapeNumbers must not be empty.
		        	boardTop++;
		        	if (boardTop >= shapeNumbers.length) {
		        		boardTop = 0;
		        	}
		        	int answer = shapeNumbers[boardTop];
		        	finished = false;
		        	choices = new int[choiceCount];
		        	points = new int[2];
		        	// Pool of 1 to 25 without the answer gives 24 numbers, drawn without
		        	// replacement so the wrong choices never repeat.
		        	Vector<String> candidates = new Vector<String>();
		        	for (int number = 1; number <= 25; ++number) {
		        		if (number != answer) {
		        			candidates.addElement((new StringBuffer()).append("").append(number).toString());
		        		}
		        	}
		        	for (int slot = 0; slot < choices.length; ++slot) {
		        		int pick = Game.random(candidates.size());
		        		choices[slot] = Integer.parseInt(candidates.elementAt(pick));
		        		candidates.removeElementAt(pick);
		        	}
		        	// The answer overwrites one random slot; because the pool left it out, it
		        	// appears exactly once, and currentValue keeps that slot index.
		        	int answerSlot = Game.random(choices.length);
		        	choices[answerSlot] = answer;
		        	currentValue = answerSlot;
		        	// Must be set before loadShape, which adds these offsets to every x and y it
		        	// reads.
		        	backgroundOffset = new int[2];
		        	backgroundOffset[0] = 40;
		        	backgroundOffset[1] = 56;
		        	loadShape();
		        	// Reverses the order of the x,y pairs, not of single ints: pairs A,B,C become
		        	// C,B,A, with source starting at the last pair index.
		        	if (reverse == 1) {
		        		int[] reversed = new int[choiceSlots.length];
		        		int source = (reversed.length >> 1) - 1;
		        		for (int target = 0; source >= 0; ++target) {
		        			reversed[target << 1] = choiceSlots[source << 1];
		        			reversed[(target << 1) + 1] = choiceSlots[(source << 1) + 1];
		        			--source;
		        		}
		        		for (int pointIndex = 0; pointIndex < reversed.length >> 1; ++pointIndex) {
		        			choiceSlots[pointIndex << 1] = reversed[pointIndex << 1];
		        			choiceSlots[(pointIndex << 1) + 1] = reversed[(pointIndex << 1) + 1];
		        		}
		        	}
		        	// Two entries per allowed line, all starting at -1.
		        	linePoints = new int[maxLineCount << 1];
		        	for (int index = 0; index < linePoints.length; ++index) {
		        		linePoints[index] = -1;
		        	}
		        	pointCount = choiceSlots.length >> 1;
		        	// segmentEnd is always the pair right after segmentStart, so the two mark neighbouring
		        	// points of the outline.
		        	segmentStart = Game.random(pointCount - 1);
		        	segmentEnd = segmentStart + 1;
		        	wrapLines(Game.messages[254]);
	        		return;
	        	}
	        case 7:
	        	{
	        		currentValue = 0;
	        		playerAnswer = Integer.MIN_VALUE;
	        		resetInput();
	        		int weight = 0;
	        		Vector<String> kinds = new Vector<String>();
	        		boolean filled = false;
	        		int maxCards = 3;
	        		// For example, Game.difficulty 1 with difficulty 5 gives maxCards 4 + 2 = 6,
	        		// and kinds are drawn from 1 to 2; the default branch keeps maxCards 3 and the
	        		// previous choiceCount2.
	        		switch (Game.difficulty) {
	        			case 0:
	        				maxCards = 4 + (difficulty >> 1);
	        				choiceCount2 = 1;
	        				break;
	        			case 1:
	        				maxCards = 4 + (difficulty >> 1);
	        				choiceCount2 = 2;
	        				break;
	        			case 2:
	        				maxCards = 5 + (difficulty >> 1);
	        				choiceCount2 = 4;
	        				break;
	        			default:
	        				break;
	        		}
	        		// With difficulty 3 this gives 15 - 13 = 2; from difficulty 10 upward the min
	        		// holds it at -5.
	        		boardLeft = 15 - Math.min(20, difficulty + 10);
	        		// The target is a whole number that the card weights must add up to exactly,
	        		// tracked in remaining on the 8.8 scale.
	        		int cardCount = Math.min(12, maxCards);
	        		int target = 1 + Game.random(cardCount - 1);
	        		choiceCount2 = Math.min(choiceCount2, 4);
	        		int targetValue = Math.min(12, target);
	        		boolean done = false;
	        		int forcedKind = -1;
	        		// remaining value in 8.8 fixed point
	        		int remaining = targetValue << 8;
	        		for (int index = 0; index < cardCount; index++) {
	        			Game.random(choiceCount2);
	        			int kind;
	        			// forcedKind is -1 except when the second-to-last card has fixed what the
	        			// last card must be.
	        			if (forcedKind < 0) {
	        				kind = 1 + Game.random(choiceCount2);
	        			} else {
	        				kind = forcedKind;
	        			}
	        			// Once remaining reaches 0, done stays true, so every card index after
	        			// that adds a kind 0 card; a target of 2 reached after two cards pads the
	        			// rest with zeros.
	        			if (targetValue == cardCount) {
	        				kind = 1;
	        				filled = true;
	        				kinds.addElement((new StringBuffer()).append("").append(1).toString());
	        				done = true;
	        				remaining = 0;
	        			} else if (remaining <= 0) {
	        				kind = 0;
	        				filled = true;
	        				kinds.addElement((new StringBuffer()).append("").append(0).toString());
	        				done = true;
	        				remaining = 0;
	        			}
	        			// Kind 0 weighs nothing and kind 1 weighs 256; kinds 2 to 4 take the
	        			// static weights halfWeight, quarterWeight and threeQuarterWeight.
	        			switch (kind) {
	        				case 0:
	        					weight = 0;
	        					break;
	        				case 1:
	        					weight = 256;
	        					break;
	        				case 2:
	        					weight = halfWeight;
	        					break;
	        				case 3:
	        					weight = quarterWeight;
	        					break;
	        				case 4:
	        					weight = threeQuarterWeight;
	        					break;
	        				default:
	        					break;
	        			}
	        			if (!done) {
		        			// A kind that would overshoot is not kept: index is decremented, so
		        			// the same position is drawn again.
		        			if (remaining - weight >= 0) {
		        				// At the second-to-last card a kind is accepted only if at most
		        				// 256 is left after it. For example, 512 minus 256 leaves 256,
		        				// which forces kind 1 for the last card.
		        				if (index == cardCount - 2) {
		        					(new StringBuffer()).append("Last 2 loop ").append(index).toString();
		        					if (remaining - weight <= 256) {
		        						remaining -= weight;
		        						kinds.addElement((new StringBuffer()).append("").append(kind).toString());
		        						// the last card must make up exactly the rest
		        						if (remaining == 256) {
		        							forcedKind = 1;
		        							continue;
		        						}
		        						if (remaining == halfWeight) {
		        							forcedKind = 2;
		        							continue;
		        						}
		        						if (remaining == 0) {
		        							forcedKind = 0;
		        							continue;
		        						}
		        						if (remaining == quarterWeight) {
		        							forcedKind = 3;
		        							continue;
		        						}
		        						if (remaining == threeQuarterWeight) {
		        							forcedKind = 4;
		        						}
		        						// If the rest matches no weight, forcedKind keeps its
		        						// earlier value.
		        						continue;
		        					}
		        				}
		        				// Normal path: clears any forced kind, spends the weight and
		        				// records the card.
		        				if (!filled) {
		        					forcedKind = -1;
		        					remaining -= weight;
		        					kinds.addElement((new StringBuffer()).append("").append(kind).toString());
		        				}
		        			} else {
		        				--index;
		        			}
		        			weight = 0;
	        			}
	        		}
	        		// Anything still left is spent by lowering kinds: 2 to 1 spends halfWeight, 3
	        		// to 2 and 4 to 1 spend quarterWeight. Passes repeat until remaining is exactly
	        		// 0.
	        		if (remaining > 0) {
	        			boolean balanced = false;
	        			while (!balanced) {
	        				for (int position = 0; position < kinds.size(); position++) {
	        					int kind;
	        					if ((kind = Integer.parseInt(kinds.elementAt(position))) == 2) {
	        						if (remaining - halfWeight >= 0) {
	        							remaining -= halfWeight;
	        							kinds.setElementAt("1", position);
	        						}
	        					} else if (kind == 3) {
	        						if (remaining - quarterWeight >= 0) {
	        							remaining -= quarterWeight;
	        							kinds.setElementAt("2", position);
	        						}
	        					} else if (kind == 4 && remaining - quarterWeight >= 0) {
	        						remaining -= quarterWeight;
	        						kinds.setElementAt("1", position);
	        					}
	        					if (remaining == 0) {
	        						balanced = true;
	        						break;
	        					}
	        				}
	        			}
	        		}
	        		// Cards are shuffled by removing random entries, and each kind picks a
	        		// cellTemplate sequence: 0 to 4, 1 to 0, 2 to 2, 3 to 3, 4 to 1.
	        		cardIds = new int[kinds.size()];
	        		cells = new Sprite[kinds.size()];
	        		for (int card = 0; card < cardIds.length; ++card) {
	        			if (!kinds.isEmpty()) {
	        				int pick = Game.random(kinds.size());
	        				cardIds[card] = Integer.parseInt(kinds.elementAt(pick));
	        				kinds.removeElementAt(pick);
	        			}
	        			switch (cardIds[card]) {
	        				case 0:
	        					cells[card] = new Sprite(cellTemplate);
			        			cells[card].playSequence(4, 0);
			        			break;
	        				case 1:
	            				cells[card] = new Sprite(cellTemplate);
	                			cells[card].playSequence(0, 0);
	                			break;
	        				case 2:
	        					cells[card] = new Sprite(cellTemplate);
	                			cells[card].playSequence(2, 0);
	                			break;
	        				case 3:
	        					cells[card] = new Sprite(cellTemplate);
	                			cells[card].playSequence(3, 0);
	                			break;
	        				case 4:
	        					cells[card] = new Sprite(cellTemplate);
	                			cells[card].playSequence(1, 0);
	                			break;
	        				default:
	        					break;
	        			}
	        			// A random start frame so equal cards need not look the same.
	        			cells[card].setFrame(Game.random(cells[card].getFrameCount()));
	        		}
	        		cellWidth2 = cellTemplate.getWidth();
	        		// The round keeps the whole-number target; the cards sum to targetValue << 8.
	        		currentValue = targetValue;
	        		wrapLines(Game.messages[259]);
	        		return;
	        	}
	        case 12:
	        	{
	        		currentValue = Integer.MIN_VALUE;
		        	playerAnswer = Integer.MIN_VALUE;
		        	int shapeCount = 3;
		        	int speed = 0;
		        	choiceCount = 3;
		        	// Only used to compute gap below; it is replaced with 32 once the shapes are
		        	// scaled.
		        	cellWidth2 = digitSprites2[0].width;
		        	cellHeight2 = digitSprites2[0].height;
		        	int spacing = 32;
		        	int colorRange = 1;
		        	int movingCount = 0;
		        	switch (Game.difficulty) {
		        		case 0:
		        			{
		        				// The min caps this at 3 shapes whatever the level; speed stays 0,
		        				// so no shape moves at difficulty 0.
		        				int limit = 3 + (difficulty >> 2);
		        				// For example, difficulty 4 gives spacing 24.
		        				spacing = 32 - (difficulty << 1);
		        				shapeCount = Math.min(limit, 3);
		        				colorRange = COLORS.length;
		        				break;
		        			}
		        		case 1:
		        			shapeCount = 3 + (difficulty >> 1);
		        			speed = Math.min(512, Game.fixedMul(quarterWeight, difficulty << 2 << 8));
		        			choiceCount += difficulty >> 1;
		        			spacing = 32 - (difficulty << 1);
		        			colorRange = COLORS.length;
		        			movingCount = 2;
		        			break;
		        		case 2:
		        			shapeCount = 4 + (difficulty >> 1);
		        			speed = Math.min(768, Game.fixedMul(quarterWeight, difficulty << 2 << 8));
		        			choiceCount = 4;
		        			spacing = 32 - (difficulty << 1);
		        			colorRange = COLORS.length;
		        			movingCount = shapeCount;
		        			break;
		        		default:
		        			break;
		        	}
		        	// Allows at most four answer buttons even after the level bonus in case 1.
		        	choiceCount = Math.min(4, choiceCount);
		        	// Keeps shapes at least half a cell apart: spacing 24 with a cell 64 wide
		        	// gives a gap of 32.
		        	int gap = Math.max(spacing, cellWidth2 >> 1);
		        	int count = Math.min(shapeCount, 12);
		        	int maxNumber = Math.min(10 + difficulty, 24);
		        	choices = new int[choiceCount];
		        	shapeNumbers = new int[count];
		        	points = new int[shapeNumbers.length << 1];
		        	offsets = new int[shapeNumbers.length << 1];
		        	colors = new int[shapeNumbers.length];
		        	// The answer lies in 2 + difficulty onward and is capped at 23; the shape pool
		        	// is 2 to maxNumber without the answer.
		        	currentValue = 2 + difficulty + Game.random(maxNumber - difficulty);
		        	currentValue = Math.min(currentValue, 23);
		        	Vector<String> candidates = new Vector<String>();
		        	Vector<String> used = new Vector<String>();
		        	for (int number = 2; number <= maxNumber; ++number) {
		        		if (number != currentValue) {
		        			candidates.addElement((new StringBuffer()).append("").append(number).toString());
		        		}
		        	}
		        	// Distinct shape numbers drawn for the board and copied to used; none of them
		        	// equals the answer.
		        	for (int shape = 0; shape < shapeNumbers.length; ++shape) {
		        		int pick = Game.random(candidates.size());
		        		shapeNumbers[shape] = Integer.parseInt(candidates.elementAt(pick));
		        		used.addElement((new StringBuffer()).append("")
		        				.append(shapeNumbers[shape]).toString());
		        		candidates.removeElementAt(pick);
		        	}
		        	// Wrong choices come only from shapes on the board, while the right one,
		        	// written below, is the number not drawn.
		        	for (int slot = 0; slot < choices.length; ++slot) {
		        		int pick = Game.random(used.size());
		        		choices[slot] = Integer.parseInt(used.elementAt(pick));
		        		used.removeElementAt(pick);
		        	}
		        	int answerSlot = Game.random(choiceCount);
		        	choices[answerSlot] = currentValue;
		        	currentValue = answerSlot;
		        	// In state 12 this only loads the background image for shapeNumbers[boardTop];
		        	// choiceSlots stays as it was.
		        	loadShape();
		        	shapePoints = new int[shapeNumbers.length][];
		        	Vector<String> shapeData = new Vector<String>();
		        	for (int shape = 0; shape < shapeNumbers.length; ++shape) {
		        		shapeData.removeAllElements();
		        		shapeData = readIntList((new StringBuffer()).append("shape").append(shapeNumbers[shape]).append(".shp").toString());
		        		// All but the final int of each shape file are kept as coordinates and
		        		// passed to transform with 32 by 32.
		        		shapePoints[shape] = new int[shapeData.size() - 1];
		        		for (int coord = 0; coord < shapePoints[shape].length; ++coord) {
		        			shapePoints[shape][coord] = Integer.parseInt(shapeData.elementAt(coord));
		        		}
		        		transform(shapePoints[shape], 32, 32);
		        	}
		        	cellWidth2 = 32;
		        	cellHeight2 = 32;
		        	new Vector<String>();
		        	for (int shape = 0; shape < shapeNumbers.length; ++shape) {
		        		boolean placed = false;
		        		while (!placed) {
		        			// The shift binds after the subtraction, so x starts 2 past the
		        			// centred area; areaWidth 160 starts x at 10.
		        			int posX = 2 + (176 - areaWidth >> 1) + Game.random(areaWidth - cellWidth2 - 2);
		        			int posY = 25 + Game.random(areaHeight - gameTime - cellHeight2);
		        			// The first shape is stored straight away, since there is nothing to
		        			// overlap yet.
		        			if (shape == 0) {
		        				points[shape << 1] = posX << 8;
		        				points[(shape << 1) + 1] = posY << 8;
		        				placed = true;
		        				continue;
		        			}
		        			// reject positions too close to a shape already placed
		        			boolean free = true;
		        			for (int other = 0; other < shapeNumbers.length; ++other) {
		        				int otherX = points[other << 1] >> 8;
		        				int otherY = points[(other << 1) + 1] >> 8;
		        				// Rejects a spot whose box lies within gap of another stored
		        				// position on both axes at once.
		        				if (posX <= otherX + gap && posX + gap >= otherX && posY <= otherY + gap && posY + gap >= otherY) {
		        					free = false;
		        					break;
		        				}
		        			}
		        			if (free) {
		        				// Stores the position in the first slot whose x is still 0,
		        				// shifted into 8.8 form.
		        				for (int slot = 0; slot < shapeNumbers.length; ++slot) {
		        					if (points[slot << 1] == 0) {
		        						points[slot << 1] = posX << 8;
		        						points[(slot << 1) + 1] = posY << 8;
		        						placed = true;
		        						break;
		        					}
		        				}
		        			}
		        		}
		        	}
		        	int moved = 0;
		        	int sharedColor = COLORS[Game.random(colorRange)];
		        	for (int shape = 0; shape < shapeNumbers.length; ++shape) {
		        		// Only the first movingCount shapes get a velocity, each axis with its own
		        		// random size from speed >> 8 and random sign.
		        		if (moved < movingCount) {
		        			offsets[shape << 1] = Game.fixedMul(256, Game.random(speed >> 8) << 8);
		        			if (Game.random(2) == 1) {
		        				offsets[shape << 1] = -offsets[shape << 1];
		        			}
		        			offsets[(shape << 1) + 1] = Game.fixedMul(256, Game.random(speed >> 8) << 8);
		        			if (Game.random(2) == 1) {
		        				offsets[(shape << 1) + 1] = -offsets[(shape << 1) + 1];
		        			}
		        		}
		        		// At difficulty 0 all shapes share one colour; otherwise each draws its
		        		// own.
		        		if (Game.difficulty == 0) {
		        			colors[shape] = sharedColor;
		        		} else {
		        			colors[shape] = COLORS[Game.random(colorRange)];
		        		}
		        		++moved;
		        	}
		        	wrapLines(Game.messages[262]);
		        	return;
	        	}
	        case 14:
	        	{
	        		currentValue = Integer.MIN_VALUE;
		        	playerAnswer = Integer.MIN_VALUE;
		        	// One cell sprite and one gauge per player, with the gauges started on
		        	// sequence 0.
		        	cells = new Sprite[2];
		        	gauges = new Sprite[2];
		        	for (int player = 0; player < cells.length; ++player) {
		        		cells[player] = new Sprite(cellTemplate);
		        		gauges[player] = new Sprite(baseCell);
		        		gauges[player].playSequence(0, 1);
		        	}
		        	gaugeStates = new int[2];
		        	gaugeTicks = new int[2];
		        	handPositions = new int[2];
		        	int deckSize = 4;
		        	int handSize = 4;
		        	boolean useExtras = false;
		        	switch (Game.difficulty) {
		        		case 0:
		        			handSize = Math.min(4, 4);
		        			activePlayer = 2;
		        			break;
		        		case 1:
		        			deckSize = 5;
		        			handSize = Math.min(5, 5);
		        			activePlayer = 2;
		        			break;
		        		case 2:
		        			deckSize = 6;
		        			handSize = Math.min(6, 6);
		        			activePlayer = 2;
		        			break;
		        		default:
		        			break;
		        	}
		        	// Two extra deck pairs: Game.difficulty 1 gives deckSize 7 with hand size 5.
		        	deckSize += 2;
		        	if (extraImages != null && counter > 0) {
		        		useExtras = true;
		        	}
		        	// Hand and deck size are both limited to half the number of frame sequences in
		        	// cellTemplate.
		        	int handLength = Math.min(handSize, cellTemplate.frameSeqs.length >> 1);
		        	int frameCount = cellTemplate.frameSeqs.length;
		        	int pairCount = Math.min(deckSize, frameCount >> 1);
		        	int[] deck = new int[pairCount << 1];
		        	deck[0] = 0;
		        	Vector<String> pool = new Vector<String>();
		        	// Fills the pool with distinct values from 1 upward, one for every deck slot
		        	// after deck[0], which stays 0.
		        	for (int card = 1; card < deck.length; ++card) {
		        		boolean searching = true;
		        		while (searching) {
		        			int candidate = 1 + Game.random(frameCount);
		        			if (!pool.isEmpty()) {
		        				boolean taken = false;
		        				for (int index = 0; index < pool.size(); ++index) {
		        					if (candidate == Integer.parseInt(pool.elementAt(index))) {
		        						taken = true;
		        						break;
		        					}
		        				}
		        				if (!taken) {
		        					pool.addElement((new StringBuffer()).append("").append(candidate).toString());
		        					searching = false;
		        				}
		        				continue;
		        			}
		        			pool.addElement((new StringBuffer()).append("").append(candidate).toString());
		        			searching = false;
		        		}
		        	}
		        	// The first counter pool entries become -1, -2 and so on, so those cards take
		        	// negative ids.
		        	if (useExtras) {
		        		for (int extra = 0; extra < counter; ++extra) {
		        			pool.setElementAt
		        				((new StringBuffer()).append("").append(-(extra + 1)).toString(), extra);
		        		}
		        	}
		        	for (int card = 1; card < deck.length; ++card) {
		        		int pick = Game.random(pool.size());
		        		deck[card] = Integer.parseInt(pool.elementAt(pick));
		        		pool.removeElementAt(pick);
		        	}
		        	// The dealt player later gets deck[handLength] to deck[2 * handLength - 1]
		        	// shuffled. The other player gets the first hand cards from deck[1] on, and
		        	// the last 1 or 2 are random repeats.
		        	int dealtPlayer = Game.random(2);
		        	handData = new int[2][];
		        	for (int player = 0; player < 2; ++player) {
		        		handData[player] = new int[handLength];
		        	}
		        	pool.removeAllElements();
		        	int randomTail = 1 + Game.random(2);
		        	for (int player = 0; player < 2; ++player) {
		        		for (int card = 0; card < handData[player].length; ++card) {
		        			if (player == dealtPlayer) {
		        				pool.addElement((new StringBuffer()).append("")
		        						.append(deck[handLength + card]).toString());
		        			} else if (card < handLength - randomTail) {
		        				handData[player][card] = deck[card + 1];
		        			} else if (Game.difficulty != 0) {
		        				handData[player][card] = deck[1 + Game.random(handLength - 1)];
		        			} else {
		        				handData[player][card] = deck[Game.random(handLength)];
		        			}
		        		}
		        		gaugeStates[player] = 0;
		        		gaugeTicks[player] = 0;
		        		handPositions[player] = 0;
		        	}
		        	// Shuffles the collected cards into the dealt player's hand.
		        	for (int card = 0; card < handData[dealtPlayer].length; ++card) {
		        		int pick = Game.random(pool.size());
		        		handData[dealtPlayer][card] = Integer.parseInt(pool.elementAt(pick));
		        		pool.removeElementAt(pick);
		        	}
		        	// the other hand gets at least one positive card
		        	boolean noPositive = true;
		        	int otherPlayer = dealtPlayer == 0 ? 1 : 0;
		        	for (int card = 0; card < handData[otherPlayer].length; ++card) {
		        		if (handData[otherPlayer][card] > 0) {
		        			noPositive = false;
		        			break;
		        		}
		        	}
		        	if (noPositive) {
		        		// Falls back on deck[1], the first shuffled card.
		        		handData[otherPlayer][Game.random(handData[otherPlayer].length)] = deck[1];
		        	}
		        	cellWidth = cells[0].getWidth();
		        	cellHeight = cells[0].getHeight();
		        	boardTop = 0;
		        	finished = false;
		        	// Stores 1 or 2 to mark which player's hand was shuffled.
		        	currentValue = dealtPlayer + 1;
		        	wrapLines(Game.messages[271]);
	        		break;
	        	}
	        default:
	        	break;
		}
	}

	/**
	 * Draws an equation at (88, 55) of two operands from labelNumbers with operators[comboCount]
	 * between them, then = equationResult. The operand or result picked by choiceIndex is replaced by
	 * the typed text; other choiceIndex values draw nothing.
	 */
	private void drawLabel(Graphics graphics) {
		String text = "  ";
		switch (choiceIndex) {
			case 0:
				if (inputText.length() > 0) {
					text = inputText;
				}
				TextRenderer.drawText(3, graphics,
						(new StringBuffer()).append(text).append(operators[comboCount]).append("").append(labelNumbers[1]).append("=").append(equationResult).toString(), 88, 55, 3);
				break;
			case 1:
				if (inputText.length() > 0) {
					text = inputText;
				}
				TextRenderer.drawText(3, graphics,
						(new StringBuffer()).append(labelNumbers[0]).append(operators[comboCount]).append("").append(text).append("=").append(equationResult).toString(), 88, 55, 3);
				break;
			case 2:
				if (inputText.length() > 0) {
					text = inputText;
				}
				TextRenderer.drawText(3, graphics,
						(new StringBuffer()).append(labelNumbers[0]).append(operators[comboCount]).append("").append(labelNumbers[1]).append("=").append(text).toString(), 88, 55, 3);
				break;
			default:
				break;
		}
	}

	/**
	 * Reads the shape file for shapeNumbers[boardTop] and loads its large background image, whose
	 * number is padded to two digits, so 7 becomes shape_big_07.png.
	 */
	private void loadShape() {
		Vector<String> shapeData = readIntList((new StringBuffer()).append("shape").append(shapeNumbers[boardTop]).append(".shp").toString());
		if (state != 12) {
			// Drops the final int, multiplies each coordinate by 4 and adds the offsets: file
			// values 5,7 become 20 + 40 = 60 and 28 + 56 = 84.
			choiceSlots = new int[shapeData.size() - 1];
			for (int index = 0; index < choiceSlots.length; ++index) {
				choiceSlots[index] = Integer.parseInt(shapeData.elementAt(index)) << 2;
			}
			for (int index = 0; index < choiceSlots.length >> 1; ++index) {
				choiceSlots[index << 1] += backgroundOffset[0];
				choiceSlots[(index << 1) + 1] += backgroundOffset[1];
			}
		}
		String number = (new StringBuffer()).append("").append(shapeNumbers[boardTop]).toString();
		if (shapeNumbers[boardTop] < 10) {
			number = (new StringBuffer()).append("0").append(shapeNumbers[boardTop]).toString();
		}
		try {
			background = new ImageSprite((new StringBuffer()).append("shape_big_").append(number).append(".png").toString());
		} catch (Exception e) {
			// a missing image leaves the previous background
		}
	}

	/**
	 * Returns the file's big-endian 32-bit ints as decimal strings, in file order.
	 */
	private static Vector<String> readIntList(String path) {
		Vector<String> values = new Vector<String>();
		byte[] data = ResourceLoader.load(path);
		ByteArrayInputStream stream = new ByteArrayInputStream(data);
		DataInputStream input = new DataInputStream(stream);
		try {
			// reads ints until the end of the data
			while (true) {
				int value = input.readInt();
				values.addElement((new StringBuffer()).append("").append(value).toString());
			}
		} catch (Exception e) {
			return values;
		}
	}
}
