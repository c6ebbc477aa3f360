/*
 * Sets up and runs several small game stages. One stage is a digit grid of cols by gridHeight
 * cells: handleKeys moves a wrapping cursor and writes digits 1 to 9 into cellAnswers, starting a
 * cell sprite animation for each write. drawGrid paints those values inside 3-by-3 block outlines,
 * and isSolved compares them with cellDigits. setupStage builds randomized arrays and sprites for
 * four other stage kinds, chosen by state, RandomUtil.gameMode and difficulty, and leaves each
 * stage's expected answer in currentValue. Key codes, mode, texts and the profile are shared
 * through RandomUtil's static fields.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class GameScreen {
	private static final int PLAY_BRIDGE = 5;
	private static final int PLAY_CUBE = 16;
	private static int inputMode = 1;
	public static final int[] GAME_CATEGORY = new int[] {2, 1, 3, 1, 1, 0, 2, 3, 0, 1, 2, 0, 3, 2, 3, 0, 5, 5};
	public static final int[] EXTRA_GAMES = new int[] {17, 16};
	public static String[] messages;
	public static String[] hintLines;
	public static String[] labels;
	private RandomUtil engine;
	private ImageSprite banner;
	private ImageSprite markerSprite;
	private ImageSprite iconSprite;
	public int state;
	private int idleTicks;
	private int difficulty;
	public static int phase;
	private int tickBudget;
	public static boolean paused;
	private int areaHeight;
	private int areaWidth;
	private Sprite cellTemplate;
	private Sprite[] cells;
	private Sprite[] leafAssets;
	private int buttonIndex;
	private int messageY;
	private int bonusPoints2;
	private boolean isAnimating;
	private boolean bonusDone;
	private int bonusCount;
	private int scoreGain;
	private ImageSprite[] tileSprites;
	private ImageSprite[] candidateSprites;
	private int boardLeft;
	private int boardTop;
	private int choiceCount;
	private int comboCount;
	private int currentValue;
	private int playerAnswer;
	private int cols;
	private int gridHeight;
	/**
	 * Side length in pixels of one grid cell; drawGrid uses the same 3 * 6 literal directly, so
	 * both must change together.
	 */
	private int cellSize = 3 * 6;
	/**
	 * Values that isSolved expects, index by index, in cellAnswers.
	 */
	private int[] cellDigits;
	/**
	 * Digits entered on the grid, row-major (col + row * cols); 0 marks an empty cell and is not
	 * drawn.
	 */
	private int[] cellAnswers;
	/**
	 * Per-cell flags read by drawGrid and handleKeys: nonzero tints the cell, and 2 blocks digit
	 * entry and enables the white fill overlay.
	 */
	private int[] blockCounts;
	/**
	 * Per-cell write state: 0 never written, 1 written before, 2 or 3 while its write animation
	 * runs.
	 */
	private int[] cellLocked;
	private int cursorCol;
	private int cursorRow;
	/**
	 * Busy marks for the sprites in cells, kept index-aligned with that array; a true entry means
	 * that sprite is playing a write animation.
	 */
	private boolean[] buttonPressed;
	/**
	 * Fixed-point overlay size with 8 fraction bits; drawGrid shifts it right by 8 to get pixels.
	 */
	private int fillAmount;
	private int fillStyle;
	private int boardOffsetX;
	private int boardOffsetY;
	private int cellSpacing;
	private int baseline;
	private int anchorX;
	private int anchorY;
	private int animationPhase = 0;
	private int cellWidth2;
	private int cellHeight2;
	private int choiceCount2;
	private int columns;
	private int gridRows;
	private int answer;
	private int[] groupSizes;
	private int[] accelerations;
	private int[][] grid;
	private int[][] cellMap;
	private int[][] pathPoints;
	private int segmentStart;
	private int segmentEnd;
	private int[] order;
	private boolean finished;
	private int[] choices;
	private int[] shapeNumbers;
	private int[] positions;
	private int[] backgroundOffset;
	private int[] choiceSlots;
	private int slotCount;
	private ImageSprite[] slotSprites;
	private int errorsLeft;
	private int rounds;
	private int gridCols;
	private boolean done;
	private int maxColumnMarks = 0;
	private String[] lines;
	private int[] offsets;
	private int elementCount;
	private int[] kinds;
	private int[] kindIds;

	private void drawPrompt(Graphics g, String s) {
		// Without lines there is nothing to draw, so even the banner is skipped.
		if(this.lines == null) return;
		this.drawBanner(g);
		String suffix = "";
		if(this.lines.length <= 1) {
			// A single line is drawn one font height minus 1 below messageY, with the suffix
			// appended directly.
			TextRenderer.drawString(0, g, this.lines[0] + s, 59, this.messageY + TextRenderer.fontHeights[0] - 1, 6);
		} else {
			// the suffix is appended to the last line only
			for(int i = 0; i < this.lines.length; i++) {
				// suffix stays empty until the last index, so only the final line gets s.
				if(i == this.lines.length - 1) suffix = s;
				TextRenderer.drawString(0, g, this.lines[i] + suffix, 59, this.messageY + i * TextRenderer.fontHeights[0], 20);
			}
		}
	}

	private boolean isSolved() {
		// Requires cellAnswers to be at least as long as cellDigits; the first mismatch ends the
		// scan.
		for(int i = 0; i < this.cellDigits.length; i++) {
			if(this.cellDigits[i] != this.cellAnswers[i]) return false;
		}
		return true;
	}

	private void handleKeys() {
		// Counts calls since the last accepted digit; only an accepted digit below resets it.
		this.idleTicks++;
		if(this.state == PLAY_CUBE && (this.comboCount == 1 || (inputMode == 1 && RandomUtil.lastKeyCode > '0' && RandomUtil.lastKeyCode < '9'+1))) {
			// digit keys 1-9 write a value into the selected cell
			if(RandomUtil.lastKeyCode > '0' && RandomUtil.lastKeyCode < '9'+1 && this.blockCounts[this.cursorCol + this.cursorRow * this.cols] != 2) {
				// Key codes '1' to '9' map to 1 to 9; '0' never reaches here because the test is
				// strictly greater than '0'.
				int number = RandomUtil.lastKeyCode - '0';
				// Re-entering the value already in the cell clears the key and returns early,
				// skipping this call's animation update.
				if(this.cellAnswers[this.cursorCol + this.cursorRow * this.cols] == number) {
					RandomUtil.clearKeys();
					return;
				}
				// Set when at least one sprite slot is idle; with every slot busy, the digit is
				// consumed but not written.
				boolean flag = false;
				for(int i = 0; i < this.buttonPressed.length; i++) {
					if(!this.buttonPressed[i]) {
						flag = true;
						break;
					}
				}
				this.idleTicks = 0;
				RandomUtil.clearKeys();
				if(flag) {
					// Cells in state 2 or 3 are still animating, so a digit aimed at them is
					// dropped.
					switch(this.cellLocked[this.cursorCol + this.cursorRow * this.cols]) {
					case 0:
					case 1:
						this.cellAnswers[this.cursorCol + this.cursorRow * this.cols] = number;
						this.comboCount = 0;
						this.blockCounts[this.cursorCol + this.cursorRow * this.cols] = 0;
						switch(this.cellLocked[this.cursorCol + this.cursorRow * this.cols]) {
						case 0:
							for(int i = 0; i < this.cells.length; i++) {
								if(!this.buttonPressed[i]) {
									// First-time writes play one of sequences 0 to 3, chosen at
									// random.
									this.cells[i].playSequence(0 + (RandomUtil.random(4)), 1);
									// Places the sprite 1 pixel inside the cell; for example col 4
									// and row 2 give boardOffsetX + 73, boardOffsetY + 37.
									this.cells[i].setAnchor(this.boardOffsetX + this.cursorCol * this.cellSize + 1, this.boardOffsetY + this.cursorRow * this.cellSize + 1);
									this.buttonPressed[i] = true;
									break;
								}
							}
							this.cellLocked[this.cursorCol + this.cursorRow * this.cols] = 2;
							break;
						case 1:
							for(int i = 0; i < this.cells.length; i++) {
								if(!this.buttonPressed[i]) {
									// Overwrites of a cell written before use sequences 4 to 7
									// instead.
									this.cells[i].playSequence(4 + (RandomUtil.random(4)), 1);
									this.cells[i].setAnchor(this.boardOffsetX + this.cursorCol * this.cellSize + 1, this.boardOffsetY + this.cursorRow * this.cellSize + 1);
									this.buttonPressed[i] = true;
									break;
								}
							}
							this.cellLocked[this.cursorCol + this.cursorRow * this.cols] = 3;
							break;
						}
						break;
					}
				}
			}
		} else if(inputMode != 1 || RandomUtil.lastKeyCode <= '0' || RandomUtil.lastKeyCode >= '9'+1) {
			// The else-if chain moves the cursor by at most one step per call, with up taking
			// precedence over down, right and left.
			if(RandomUtil.isKeyPressed(1)) this.cursorRow--;
			else if(RandomUtil.isKeyPressed(2)) this.cursorRow++;
			else if(RandomUtil.isKeyPressed(8)) this.cursorCol++;
			else if(RandomUtil.isKeyPressed(4)) this.cursorCol--;
			RandomUtil.clearKeys();
		}

		// the cursor wraps around the board edges
		if(this.cursorCol < 0) this.cursorCol = this.cols - 1;
		if(this.cursorCol >= this.cols) this.cursorCol = 0;
		if(this.cursorRow < 0) this.cursorRow = this.gridHeight - 1;
		if(this.cursorRow >= this.gridHeight) this.cursorRow = 0;

		// Each cell in state 2 or 3 advances the busy sprites by 50; the first one that finishes
		// returns that cell to state 1 and frees its slot.
		for(int d = 0; d < this.cellLocked.length; d++) {
			switch(this.cellLocked[d]) {
			case 2:
			case 3:
				for(int i = 0; i < this.cells.length; i++) {
					if(this.buttonPressed[i]) {
						this.cells[i].advance(50);
						if(this.cells[i].finished) {
							this.cellLocked[d] = 1;
							this.buttonPressed[i] = false;
							break;
						}
					}
				}
				break;
			}
		}
		// Clearing here consumes any key that neither branch above used.
		RandomUtil.clearKeys();
	}

	private void drawGrid(Graphics g) {
		int[] mine = this.cellAnswers;
		Graphics gc = g;
		int x = this.boardOffsetX;
		int y = this.boardOffsetY;
		x = this.boardOffsetX;
		y = this.boardOffsetY;
		gc.setColor(0xffffff);
		for(int i = 0; i < this.gridHeight; i++) {
			for(int d = 0; d < this.cols; d++) {
				// phase values 4 and 6 suppress both the tint and the digits.
				if(this.blockCounts[i * this.cols + d] != 0 && phase != 4 && phase != 6) gc.setColor(0xc5e3fc);
				else gc.setColor(0xffffff);
				gc.fillRect(x, y, 3 * 6, 3 * 6);
				// Digits are centred in the cell by offsetting 9 pixels, half the cell size.
				if(mine[i * this.cols + d] > 0 && phase != 4 && phase != 6){
					TextRenderer.drawString(11, gc, "" + mine[i * this.cols + d], x + 3 * 3, y + 3 * 3, 3);
				}
				if(phase == 0 && this.blockCounts[i * this.cols + d] == 2) {
					gc.setColor(0xffffff);
					// The white overlay shrinks as k grows: style 0 leaves k pixels on the left
					// uncovered, 1 the right, 2 the top, 3 the bottom, and 4 shrinks it from all
					// sides. For example, fillAmount 2304 gives k 9, so style 4 covers nothing.
					int k = this.fillAmount >> 8;
					switch(this.fillStyle) {
					case 0:
						gc.fillRect(x + k, y, 3 * 6 - k, 3 * 6);
						break;
					case 1:
						gc.fillRect(x, y, 3 * 6 - k, 3 * 6);
						break;
					case 2:
						gc.fillRect(x, y + k, 3 * 6, 3 * 6 - k);
						break;
					case 3:
						gc.fillRect(x, y, 3 * 6, 3 * 6 - k);
						break;
					case 4:
						gc.fillRect(x + k, y + k, 3 * 6 - (k << 1), 3 * 6 - (k << 1));
						break;
					}
				}
				// The cell border is drawn after the fill and overlay so neither hides it.
				gc.setColor(0x81bbd5);
				gc.drawRect(x, y, 3 * 6, 3 * 6);
				x += 3 * 6;
			}
			x = this.boardOffsetX;
			y += 3 * 6;
		}

		// outlines of the 3x3 blocks
		x = this.boardOffsetX;
		// Each block is 54 pixels square, so a 9-by-9 board yields three by three blocks.
		y = this.boardOffsetY;
		for(int i = 0; i < this.gridHeight/3; i++) {
			for(int d = 0; d < this.cols/3; d++) {
				gc.setColor(0);
				gc.drawRect(x, y, 3 * 6 * 3, 3 * 6 * 3);
				gc.setColor(0);
				// A second rectangle inset by 1 pixel thickens the outline; the width shrinks
				// after the first column and the height shrinks more in block row 2.
				gc.drawRect(x + 1 + (d > 0?-1:0), y + 1, 3 * 6 * 3 + (d > 0?-1:0), 3 * 6 * 3 + (i == 2?-2:-1));
				x += 3*6*3;
			}
			x = this.boardOffsetX;
			y += 3 * 6 *3;
		}
	}

	public final void advance() {
		// Each call performs one step. The first step starts the score animation, the second
		// records profile progress, and a later step shows the result screen; training mode
		// instead moves to the next stage.
		if(!this.isAnimating && this.bonusPoints2 < this.scoreGain) {
			this.isAnimating = true;
			this.bonusPoints2 = this.scoreGain;
		} else if(!RandomUtil.trainingMode && !this.bonusDone && this.bonusCount < RandomUtil.profile.progress) {
			this.bonusDone = true;
			this.bonusCount = RandomUtil.profile.progress;
		} else if(!RandomUtil.trainingMode) {
			// Marks a reward only when text 293 is non-empty, no dialog is open, and the session
			// count is a multiple of 4.
			if(RandomUtil.texts[293].length() > 0 && RandomUtil.activeDialog == -1 && RandomUtil.profile.sessionCount%4 == 0) {
				RandomUtil.rewardPending = true;
				RandomUtil.profile.rewardCount++;
			}
			RandomUtil.showScreen(RandomUtil.resultScreen);
		} else {
			RandomUtil.stageIndex++;
			this.engine.nextStage();
		}
	}

	private void setupStage() {
		switch(state) {
		case PLAY_BRIDGE: {
			this.currentValue = Integer.MIN_VALUE;
			this.playerAnswer = Integer.MIN_VALUE;
			this.positions = new int[2];
			this.backgroundOffset = new int[2];
			this.segmentStart = 0;
			this.segmentEnd = 1;
			// The tile is placed at a random spot, with anchorY and anchorX reduced by the tile
			// size so it stays inside the range.
			this.positions[0] = this.cellSpacing + RandomUtil.random(this.anchorY - this.tileSprites[0].width);
			this.positions[1] = this.baseline + RandomUtil.random(this.anchorX - this.tileSprites[0].height);
			this.setOffset(this.positions[0], this.positions[1]);
			this.finished = false;
			// boardTop steps cyclically through shapeNumbers, giving each new stage the next target
			// value.
			if(++this.boardTop >= this.shapeNumbers.length) this.boardTop = 0;
			int target = this.shapeNumbers[this.boardTop];
			this.cellWidth2 = 96;
			this.cellHeight2 = 96;
			this.backgroundOffset[0] = this.cellSpacing + RandomUtil.random(this.anchorY - this.cellWidth2 - this.tileSprites[0].width);
			// The 96 by 96 region is offset so that it plus the tile still fits, with two tile
			// heights reserved vertically.
			this.backgroundOffset[1] = this.baseline + this.tileSprites[0].height + RandomUtil.random(this.anchorX - this.cellHeight2 - (this.tileSprites[0].height << 1));
			this.choiceCount2 = 4;
			this.choices = new int[this.choiceCount2];
			// distinct numbers from 1 to 25 other than the target; one random slot then gets the target
			Vector pool = new Vector();
			// The pool excludes the target, so the four draws are distinct non-target numbers and
			// the target then appears exactly once.
			for(int n = 1; n <= 25; n++) {
				if(n != target) pool.addElement("" + n);
			}
			for(int i = 0; i < this.choiceCount2; i++) {
				int pick = RandomUtil.random(pool.size());
				this.choices[i] = Integer.parseInt((String)pool.elementAt(pick));
				pool.removeElementAt(pick);
			}
			int slot = RandomUtil.random(this.choiceCount2);
			this.choices[slot] = target;
			// currentValue holds the index of the correct choice rather than its number; for
			// example target 7 put in slot 2 gives currentValue 2.
			this.currentValue = slot;
			this.choiceCount = 4;
			this.loadShape();
			// choiceSlots holds x,y pairs, so it yields half its length in points, each shifted by
			// half a tile to centre it.
			this.pathPoints = new int[this.choiceSlots.length >> 1][2];
			this.order = new int[this.choiceSlots.length >> 1];
			this.fillNonRepeating(this.order);
			switch(RandomUtil.gameMode) {
			case 0:
				for(int i = 0; i < this.pathPoints.length; i++) {
					this.pathPoints[i][0] = this.choiceSlots[i << 1] - (this.tileSprites[0].width >> 1);
					this.pathPoints[i][1] = this.choiceSlots[(i << 1) + 1] - (this.tileSprites[0].height >> 1);
				}
				break;
			case 1:
			case 2:
				this.fillNonRepeating(this.order);
				for(int i = 0; i < this.pathPoints.length; i++) {
					// order[i] selects which pair becomes point i, so every entry of order must
					// lie within 0 to pathPoints.length - 1.
					int point = this.order[i];
					this.pathPoints[i][0] = this.choiceSlots[point << 1] - (this.tileSprites[0].width >> 1);
					this.pathPoints[i][1] = this.choiceSlots[(point << 1) + 1] - (this.tileSprites[0].height >> 1);
				}
				break;
			}
			this.choiceCount = 4;
			this.finished = false;
			this.playTrack(RandomUtil.texts[262]);
			break;
		}

		case 8: {
			this.resetInput();
			this.gridRows = 4;
			this.columns = 4;
			this.grid = new int[this.gridRows][this.columns];
			this.cellMap = new int[this.gridRows][this.columns];
			this.currentValue = Integer.MIN_VALUE;
			this.playerAnswer = Integer.MIN_VALUE;
			for(int row = 0; row < this.gridRows; row++) {
				for(int col = 0; col < this.columns; col++) {
					// Integer.MIN_VALUE marks an empty cell; the negative and non-negative tests
					// below rely on it.
					this.grid[row][col] = Integer.MIN_VALUE;
					this.cellMap[row][col] = Integer.MIN_VALUE;
				}
			}
			int maxKind = 0;
			switch(RandomUtil.gameMode) {
			case 0:
				// Item count grows by one per two difficulty levels. For example, mode 2 at
				// difficulty 5 gives 5 items with kinds 0 to 3.
				this.choiceCount2 = 2 + (difficulty >> 1);
				maxKind = 1;
				this.choiceCount2 = Math.min(6, this.choiceCount2);
				break;
			case 1:
				this.choiceCount2 = 3 + (difficulty >> 1);
				maxKind = Math.min(1 + (difficulty >> 2), 2);
				this.choiceCount2 = Math.min(8, this.choiceCount2);
				break;
			case 2:
				this.choiceCount2 = 3 + (difficulty >> 1);
				maxKind = 1 + (difficulty >> 1);
				this.choiceCount2 = Math.min(8, this.choiceCount2);
				break;
			}
			// The item count fixes boardLeft at 20 + 5 per extra item, so 5 items give 40.
			this.boardLeft = 20 + (this.choiceCount2 - 1) * 250 / 50;
			maxKind = Math.min(3, maxKind);
			int placedCount = 0;
			for(int n = 0; n < this.choiceCount2; n++) {
				int kind = RandomUtil.random(maxKind + 1);
				// this value is drawn but not used
				RandomUtil.random(this.columns - 1);
				// retry until a free cell is hit
				for(boolean placed = false; !placed;) {
					// Retries random cells until an empty one is hit; at most 8 items go into 16
					// cells, so a free cell always remains.
					int col = RandomUtil.random(this.columns);
					int row = RandomUtil.random(this.gridRows);
					if(this.grid[row][col] < 0) {
						this.grid[row][col] = kind;
						this.cellMap[row][col] = kind;
						placed = true;
					}
				}
				placedCount++;
			}
			this.choiceCount2 = placedCount;
			this.groupSizes = new int[this.choiceCount2];
			this.cells = new Sprite[this.choiceCount2];
			this.accelerations = new int[this.choiceCount2];
			int index = 0;
			int edgeCount = 0;
			for(int row = 0; row < this.gridRows; row++) {
				for(int col = 0; col < this.columns; col++) {
					// Reading cellMap row-major keeps groupSizes, cells and accelerations
					// index-aligned in board order.
					if(this.cellMap[row][col] >= 0) {
						this.groupSizes[index] = this.cellMap[row][col];
						this.cells[index] = new Sprite(this.cellTemplate);
						this.cells[index].playSequence(this.groupSizes[index], 0);
						this.cells[index].setFrame(RandomUtil.random(this.cells[index].getFrameCount()));
						switch(RandomUtil.gameMode) {
						case 0:
							this.accelerations[index] = 0;
							break;
						case 1:
							// In mode 1 at most two items in the first or last column move, with
							// values 60 to 159; all other items stay at 0.
							if(col != 0 && col != this.columns - 1 || edgeCount >= 2) this.accelerations[index] = 0;
							else {
								this.accelerations[index] = 60 + RandomUtil.random(100);
								edgeCount++;
							}
							break;
						case 2:
							// Mode 2 moves every item, with inner columns limited to 60 to 74.
							if(col != 0 && col != this.columns - 1) this.accelerations[index] = 60 + RandomUtil.random(15);
							else this.accelerations[index] = 60 + RandomUtil.random(100);
							break;
						}
						index++;
					}
				}
			}
			// The answer is the kind of a randomly chosen item, so its match count in currentValue
			// is always at least 1.
			this.answer = this.groupSizes[RandomUtil.random(this.groupSizes.length)];
			int matches = 0;
			for(int i = 0; i < this.groupSizes.length; i++) {
				if(this.groupSizes[i] == this.answer) matches++;
			}
			this.currentValue = matches;
			break;
		}

		case 11: {
			this.resetInput();
			int kindCount = 2;
			// Mode sets the slot count (slotCount), grid width (gridCols) and a cap factor
			// (maxColumnMarks). For example, mode 1 at difficulty 4 gives targetCount 5 to 14 and
			// boardLeft 18.
			this.rounds = 6;
			int targetCount = 4;
			this.gridCols = 4;
			switch(RandomUtil.gameMode) {
			case 0:
				kindCount = 2;
				this.slotCount = 12;
				this.boardLeft = 22 - (difficulty >> 1);
				targetCount = 4 + RandomUtil.random(this.slotCount);
				this.maxColumnMarks = 5;
				this.gridCols = 9;
				break;
			case 1:
				kindCount = 3;
				this.slotCount = 16;
				this.boardLeft = 20 - (difficulty >> 1);
				targetCount = 4 + (1 + RandomUtil.random(difficulty + 6));
				this.gridCols = 9;
				this.maxColumnMarks = 8;
				break;
			case 2:
				kindCount = 5;
				this.slotCount = 20;
				this.boardLeft = 19 - (difficulty >> 1);
				targetCount = 4 + (3 + RandomUtil.random(difficulty + 6));
				this.gridCols = 7;
				this.maxColumnMarks = 10;
				break;
			}
			// targetCount never exceeds maxColumnMarks * gridCols, for example 5 * 9 = 45 in mode 0.
			targetCount = Math.min(this.maxColumnMarks * this.gridCols, targetCount);
			kindCount = Math.min(kindCount, 5);
			// boardLeft is floored at 15 so high difficulty cannot push it lower.
			this.boardLeft = Math.max(15, this.boardLeft);
			this.boardTop = 0;
			this.slotSprites = new ImageSprite[this.slotCount];
			this.grid = new int[this.slotCount][this.gridCols];
			this.cellMap = new int[this.slotCount][1];
			for(int slot = 0; slot < this.slotCount; slot++) {
				for(int col = 0; col < this.gridCols; col++) this.grid[slot][col] = 0;
				this.cellMap[slot][0] = RandomUtil.random(kindCount);
				// Each slot gets a random kind below kindCount, so candidateSprites needs at least
				// kindCount entries.
				this.slotSprites[slot] = this.candidateSprites[this.cellMap[slot][0]];
			}
			for(int n = 0; n < targetCount; n++) {
				// Each placeRandomCell attempt is preceded by one discarded random draw, and the
				// loop repeats until placeRandomCell returns true.
				for(boolean placed = false; !placed; placed = this.placeRandomCell()) {
					RandomUtil.random(this.slotCount);
				}
			}
			this.done = false;
			this.animationPhase = 0;
			this.finished = false;
			// currentValue and errorsLeft both start at the number of placed targets.
			this.currentValue = targetCount;
			this.errorsLeft = targetCount;
			this.playerAnswer = Integer.MIN_VALUE;
			break;
		}

		case 15: {
			this.currentValue = Integer.MIN_VALUE;
			this.playerAnswer = Integer.MIN_VALUE;
			int kindCount = 2;
			this.elementCount = 5;
			int spread = 0;
			switch(RandomUtil.gameMode) {
			case 0:
				// Mode 0 adds 2 per two difficulty levels. Mode 2 at difficulty 3 gives 16, plus
				// 4, so 20 elements with spread 6.
				this.elementCount += difficulty >> 1 << 1;
				this.elementCount = Math.min(this.elementCount, 14);
				break;
			case 1:
				this.elementCount = 7 + (difficulty >> 1 << 1);
				spread += difficulty;
				kindCount = 3;
				this.elementCount = Math.min(this.elementCount, 37);
				break;
			case 2:
				this.elementCount = 10 + (difficulty << 1);
				spread += difficulty * RandomUtil.gameMode;
				kindCount = 4;
				if(difficulty > 0) this.elementCount += difficulty + (difficulty >> 1);
				break;
			}
			spread = Math.min(spread, 30);
			kindCount = Math.min(kindCount, 4);
			this.elementCount = Math.min(this.elementCount, 42);
			this.choiceCount = kindCount;
			this.kinds = new int[this.elementCount];
			this.kindIds = new int[kindCount];
			int[] buckets = new int[kindCount];
			// positions, accelerations and offsets interleave x at even and y at odd indices,
			// hence twice elementCount.
			this.positions = new int[this.elementCount << 1];
			this.accelerations = new int[this.elementCount << 1];
			this.offsets = new int[this.elementCount << 1];
			for(int i = 0; i < this.kindIds.length; i++)
				this.kindIds[i] = i;
			int left = 88 - (this.areaWidth >> 1) + 20;
			int leafSize = this.leafAssets[0].getHeight();
			int top = this.leafAssets[0].getWidth() + 24;
			int majority = 0;
			this.cells = new Sprite[this.elementCount];
			int favored = RandomUtil.random(kindCount);
			for(int e = 0; e < this.elementCount; e++) {
				// Horizontal speed is 3 to 22 plus spread; the same value narrows the x range
				// below so faster elements start further from the right edge.
				int speed = 3 + RandomUtil.random(20) + spread;
				this.accelerations[e << 1] = RandomUtil.fixedDiv(speed << 8, 65536);
				if(RandomUtil.random(2) == 1) this.accelerations[e << 1] = -this.accelerations[e << 1];
				this.accelerations[(e << 1) + 1] = RandomUtil.fixedDiv(30 + RandomUtil.random(40) << 8, 65536);
				this.positions[e << 1] = left + spread + RandomUtil.random(this.areaWidth - speed - spread - 20 - leafSize);
				this.positions[(e << 1) + 1] = top + RandomUtil.random(this.areaHeight >> 1);
				if(e == this.elementCount - 1) {
					// the last element breaks a near tie in favour of the leading kind
					boolean assigned = false;
					// For the last element, the first kind with the highest count leads. If any
					// kind trails that count by exactly one, the leader gets this element: counts
					// 4, 3, 1 become 5, 3, 1.
					int most = 0;
					int leader = 0;
					for(int k = 0; k < buckets.length; k++)
						most = Math.max(buckets[k], most);
					for(int k = 0; k < buckets.length; k++) {
						if(buckets[k] == most) {
							leader = k;
							break;
						}
					}
					for(int k = 0; k < buckets.length; k++) {
						if(buckets[k] == most - 1) {
							this.kinds[e] = this.kindIds[leader];
							assigned = true;
							break;
						}
					}
					if(!assigned) this.kinds[e] = this.kindIds[RandomUtil.random(kindCount)];
				} else if(e < this.kindIds.length) this.kinds[e] = this.kindIds[e];
				else {
					// With more than 10 elements, the favored kind takes each element while any
					// other kind is within 2 of its count; otherwise the kind is random.
					boolean flag = false;
					if(this.elementCount > 10) {
						for(int k = 0; k < kindCount; k++) {
							if(k != favored) {
								if(Math.abs(buckets[favored] - buckets[k]) < 3) {
									flag = true;
									this.kinds[e] = favored;
									break;
								}
							}
						}
					}
					if(!flag) this.kinds[e] = this.kindIds[RandomUtil.random(kindCount)];
				}
				// kindIds holds i at index i, so the matching bucket is the one for that kind.
				for(int k = 0; k < this.kindIds.length; k++) {
					if(this.kinds[e] == this.kindIds[k]) {
						buckets[k]++;
						break;
					}
				}
				this.cells[e] = new Sprite(this.leafAssets[this.kinds[e]]);
				this.cells[e].playSequence(RandomUtil.random(2), 0);
				this.cells[e].setFrame(RandomUtil.random(this.cells[e].getFrameCount()));
				// After the last element, majority is the first kind with the highest count, and
				// it becomes currentValue.
				if(e == this.elementCount - 1) {
					int most = 0;
					for(int k = 0; k < buckets.length; k++)
						most = Math.max(buckets[k], most);
					for(int k = 0; k < buckets.length; k++) {
						if(buckets[k] == most) {
							majority = k;
							break;
						}
					}
				}
			}
			this.currentValue = majority;
			this.finished = false;
			this.playTrack(RandomUtil.texts[262]);
		}
		break;
		}
	}

}
