/*
 * Drives and paints one mini-game screen, with the static field phase as the phase
 * code that both drawScreen and stepPhase switch on, and currentState choosing which game variant
 * is drawn or generated. initRound builds a random sequence and blank inputs. In phase 0,
 * stepPhase reveals one element every stepDelay ticks, then switches to phase 1, where key presses
 * fill inputs until they match or go wrong. drawOptions paints the revealed symbol or the arrow
 * pad from the same sequence, sequencePos and lastKey fields. chooseProblem separately builds a
 * two-operand arithmetic problem and its answer. initRound must run before stepPhase or
 * drawOptions, because both index sequence and inputs.
 */
import javax.microedition.lcdui.Graphics;

/**
 * 游戏屏幕实现.
 */
public final class GameScreen {

	/**
	 * Full width in pixels of the progress fill; the drawn width is progressValue / progressMax of
	 * it, so 1 of 4 gives 0.25 × 148 = 37 pixels.
	 */
	private static final int PROGRESS_WIDTH = 148;

	/**
	 * Left edge of both the progress-fill clip and the fill sprite, so the clip's width grows from
	 * this x.
	 */
	private static final int PROGRESS_X = 20;

	private static final int PROGRESS_Y = 7;

	private static final int PROGRESS_HEIGHT = 11;

	/**
	 * The verdict icon is visible while globalTickCounter % 6 < 3, so ticks 0–2 show it and ticks
	 * 3–5 hide it.
	 */
	private static final int VERDICT_BLINK_CYCLE = 6;

	private static final int VERDICT_BLINK_HALF = VERDICT_BLINK_CYCLE / 2;

	public static final int[] GAME_CATEGORY = {2, 1, 3, 1, 1, 0, 2, 3, 0,
			1, 2, 0, 3, 2, 3, 0, 5, 5};

	public static final int[] GAME_ORDER = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9,
			10, 11, 12, 13, 14, 15, 16, 17};

	public static final int[] MENU_CATEGORY = {2, 1, 3, 1, 1, 0, 2, 3, 0, 1, 2,
			0, 3, 2, 3, 0, 7, 7};

	public static final int[] EXTRA_GAMES = {17, 16};

	public static String[] titleTexts;

	public static final int[][] TILE_LAYOUT = {{15, 8, 5, 11},
			{4, 3, 9, 1}, {10, 13, 6, 0}, {14, 2, 7, 12}};

	public static String[] hintTexts;

	public static String[] resultTexts;

	private ImageSprite alertSprite;

	private ImageSprite[] rankSprites;

	private ImageSprite boardBackground;

	private ImageSprite progressFrame;

	private ImageSprite[] verdictSprites;

	private ImageSprite[] countdownSprites;

	private ImageSprite headerSprite;

	private ImageSprite progressFill;

	private ImageSprite titleSprite;

	private ImageSprite boardPanel;

	/**
	 * Picks the variant: 3 draws symbol sprites, 4 uses a digit sequence, 0 and 10 generate
	 * arithmetic, 13 repaints the play screen under overlays, 16 shows the grid and
	 * challengeResult, and 17 uses ChallengeOverlay.
	 */
	public int currentState;

	public int subState;

	/**
	 * Reused as the reveal timer in phase 0, the verdict flash clock, and the score-bar fill
	 * clock, which is capped at 40 ticks.
	 */
	private int globalTickCounter;

	private int difficultyLevel;

	private int correctCount;

	private int modeStep;

	private boolean lastAnswerCorrect;

	/**
	 * Static phase code that drawScreen paints by; stepPhase moves it from 0 to 1 once the whole
	 * sequence has been revealed.
	 */
	public static int phase;

	private int extraCounter;

	private int progressValue;

	private int progressMax;

	/**
	 * Drives the countdown frame: ticks 0–15 show frame 3, 16–31 frame 2, and 32 onward frame 1.
	 */
	private int countdownTicks;

	public static boolean isPlaying;

	private int boardHeight;

	private int boardWidth;

	private int digitCount;

	private String digitSequence;

	private Animation animation;

	private Animation[] animations;

	/**
	 * Grows by 19 per countdown paint from a reset at each multiple of 16 ticks below 48, capped
	 * at 250; it both scales the digit up and fades it out.
	 */
	private int fadeLevel;

	private ImageSprite[] extraSprites;

	public static int titleY;

	private int curtainX;

	/**
	 * Together with scoreFilled and shownTotal, holds the counting-up numbers shown on the results
	 * screen.
	 */
	private int shownScore;

	private boolean scoreFilled;

	private int shownTotal;

	private int challengeResult;

	private int score;

	/**
	 * Indexes rankSprites, so it must be 0–2 when shown; a negative value hides the rank sprite.
	 */
	private int rank;

	private boolean resultFlag;

	/**
	 * Fraction in 8-bit fixed point of the usable score-bar height that the bar finally fills.
	 */
	private int fillRatio;

	public static String[] menuLabels;

	private int[] sequence;

	/**
	 * Same length as sequence; -1 marks a slot not yet entered, so it never equals a generated
	 * value.
	 */
	private int[] inputs;

	private ImageSprite[] symbolSprites;

	private ImageSprite[] arrowSprites;

	private ImageSprite[] scoreBarSprites;

	private int stepDelay;

	/**
	 * Is -1 before the first reveal; during input it counts how many entries were made.
	 */
	private int sequencePos;

	/**
	 * The arrow with this index is skipped on the next drawOptions call, then cleared, so a
	 * pressed arrow vanishes for one frame.
	 */
	private int lastKey = -1;

	private int choiceCount;

	private int[] operands;

	private int operation;

	private int answer;

	/**
	 * Starts at Integer.MIN_VALUE, which none of the generated answers equal, so isAnswerCorrect
	 * fails until the value is set.
	 */
	private int playerAnswer;

	private int itemIndex;

	private String[] messageLines;

	/**
	 * Resets the clip, paints the background, then the board plus banner and progress bar or the
	 * playing title, and finally the layer for the current phase, returning early once that layer
	 * is done.
	 */
	public final void drawScreen(Graphics graphics) {
		graphics.setClip(0, 0, 176, 208);
		if (!isPlaying && phase != 3) {
			GameCanvas.fillBackground(graphics, 16777215);
		} else {
			GameCanvas.drawBackground(graphics);
		}
		// When ChallengeOverlay is painted during phase 1, subState is also forced back to 0.
		if (isPlaying && currentState == 17 && phase != 3) {
			ChallengeOverlay.paint(graphics);
			if (phase == 1) {
				subState = 0;
			}
		}
		if (phase != 3) {
			// Centres the board horizontally: a board width of 120 gives x = (176 − 120) >> 1 =
			// 28.
			int boardX = 176 - boardWidth >> 1;
			if (boardBackground != null) {
				graphics.setColor(16777215);
				graphics.fillRect(boardX, 24, 176, 208);
				boardBackground.draw(graphics, boardX, 24);
			} else if (!isPlaying) {
				graphics.setColor(16777215);
				graphics.fillRect(0, 0, 176, 208);
				switch (GameCanvas.themeIndex) {
					case 2 :
						fillBand(graphics, 0, boardX, 24);
						break;
					case 11 :
						fillBand(graphics, 0, boardX, 24);
						break;
					default :
						fillBand(graphics, 16777215, boardX, 24);
						break;
				}
			}
			if (!isPlaying) {
				drawBanner(graphics);
			}
			if (!isPlaying) {
				// 进度条按 progressValue / progressMax 的比例裁剪(8 位定点数)
				progressFrame.draw23(graphics, 0, 0);
				graphics.setClip(PROGRESS_X, PROGRESS_Y, GameCanvas.fixedMul(
						GameCanvas.fixedDiv(progressValue << 8, progressMax << 8),
						PROGRESS_WIDTH << 8) >> 8, PROGRESS_HEIGHT);
				progressFill.draw(graphics, PROGRESS_X, PROGRESS_Y);
				// Restores the full clip, or everything drawn later would be cut to the
				// progress-fill rectangle.
				graphics.setClip(0, 0, 176, 208);
			}
			if (isPlaying) {
				if (titleSprite != null) {
					titleSprite.draw23(graphics, 176 - titleSprite.width >> 1,
							titleY);
				}
				// The default title shows the menu label, text 227 and a 1-based step number;
				// states 16 and 17 replace it with the amount or with nothing.
				String title = new StringBuffer()
						.append(menuLabels[GameCanvas.difficulty]).append(" - ")
						.append(GameCanvas.texts[227]).append(" ")
						.append(modeStep + 1).toString();
				if (isPlaying && currentState == 16) {
					title = GameCanvas.formatAmount(challengeResult, true, true);
				} else if (isPlaying && currentState == 17) {
					title = "";
					ChallengeOverlay.tick();
				}
				BitmapFont.drawString(0, graphics, title, 88, titleY + 8, 3);
				if (phase == 4 || phase == 6) {
					graphics.setClip(0, 0, 176, 0);
					GameCanvas.overlaySprite.draw23(graphics, 0, 0);
					graphics.setClip(0, 0, 176, 208);
				}
			}
		}
		if (phase == 3 && GameCanvas.freePlay) {
			GameCanvas.formatText(238, new String[]{new StringBuffer()
					.append("").append(GameCanvas.stageIndex + 1).toString()});
		}
		switch (phase) {
			case 0 :
				paintGame(graphics);
				return;
			case 1 :
			case 2 :
			case 5 :
				paintGame(graphics);
				// Only phase 2 outside play flashes a verdict: index 0 for a correct answer and 1
				// for a wrong one, centred on screen.
				if (phase == 2 && !isPlaying) {
					int idx = 0;
					if (!lastAnswerCorrect) {
						idx = 1;
					}
					int iconX = 176 - verdictSprites[idx].width >> 1;
					int iconY = 208 - verdictSprites[idx].height >> 1;
					if (globalTickCounter % VERDICT_BLINK_CYCLE < VERDICT_BLINK_HALF) {
						verdictSprites[idx].draw(graphics, iconX, iconY);
					}
					return;
				}
				if (phase == 5) {
					// Shakes the alert by a random offset on each paint; theme 16 pins it in
					// place.
					int offX = GameCanvas.randomOffset(3);
					int offY = GameCanvas.randomOffset(3);
					if (GameCanvas.themeIndex == 16) {
						offX = 0;
						offY = 0;
					}
					alertSprite.draw(graphics,
							(176 - alertSprite.width >> 1) + offX,
							(208 - alertSprite.height >> 1) + offY);
					BitmapFont.drawString(0, graphics, GameCanvas.texts[253],
							88, 114, 3);
				}
				break;
			case 3 : {
				GameCanvas.drawPanel(graphics, 5, 5, 166, 198, false, 16572104);
				if (isPlaying) {
					if (currentState == 16) {
						// Stacks three centred lines around y = 104, each lineHeight + 10 apart.
						int y = 104 - BitmapFont.lineHeights[3] - 10;
						BitmapFont.drawString(0, graphics, GameCanvas.texts[225],
								88, y, 3);
						y += BitmapFont.lineHeights[3] + 10;
						BitmapFont.drawString(3, graphics,
								GameCanvas.formatAmount(challengeResult, true, true),
								88, y, 3);
						y += BitmapFont.lineHeights[3] + 10;
						BitmapFont.drawString(0, graphics, GameCanvas.texts[226],
								88, y, 3);
						return;
					}
					ChallengeOverlay.paint(graphics);
					return;
				}
				// Rank art is shown only outside free play and only for a non-negative rank;
				// otherwise the message lines move up to replace it.
				boolean showRank = !GameCanvas.freePlay && rank >= 0;
				int lineHeight = BitmapFont.lineHeights[0];
				int textY = lineHeight + 17;
				String heading;
				// A set resultFlag outranks the rank-based headings, but it is ignored in free
				// play.
				if (resultFlag && !GameCanvas.freePlay) {
					heading = GameCanvas.texts[229];
				} else if (rank == 2) {
					heading = GameCanvas.texts[230];
				} else if (rank == 1) {
					heading = GameCanvas.texts[231];
				} else if (rank == 0) {
					heading = GameCanvas.texts[232];
				} else {
					heading = GameCanvas.texts[233];
				}
				BitmapFont.drawString(0, graphics, heading, 88, textY, 17);
				int barY = textY + lineHeight + (lineHeight >> 1);
				BitmapFont.stringWidth(3,
						new StringBuffer().append("").append(score).toString());
				scoreBarSprites[0].draw(graphics,
						176 - scoreBarSprites[0].width >> 1, barY);
				// 分数柱的满格高度与当前填充高度(8 位定点数)
				int fullHeight = GameCanvas.fixedMul(fillRatio,
						scoreBarSprites[0].height - 20 << 8);
				// The bar fills over 40 ticks, since 10240 is 40 in 8-bit fixed point: at tick 10
				// it reaches a quarter of fullHeight. The result is in pixels, while fullHeight
				// stays in fixed point.
				int fillHeight = GameCanvas.fixedMul(GameCanvas.fixedDiv(
						Math.min(40, globalTickCounter) << 8, 10240), fullHeight) >> 8;
				// Once filled, the bar stays at full height, and the running total climbs by 121
				// per paint until it lands exactly on the profile total.
				if (scoreFilled) {
					fillHeight = GameCanvas.fixedMul(
							GameCanvas.fixedDiv(10240, 10240), fullHeight) >> 8;
					if (!GameCanvas.freePlay) {
						if (shownTotal + 121 < GameCanvas.profile.totalScore) {
							shownTotal += 121;
						} else {
							shownTotal = GameCanvas.profile.totalScore;
						}
					}
				}
				// Reveals only the bottom fillHeight pixels of the filled bar sprite, ending 10
				// pixels above its base.
				graphics.setClip(0, barY + scoreBarSprites[0].height
						- fillHeight - 10, 176, fillHeight);
				scoreBarSprites[1].draw(graphics,
						176 - scoreBarSprites[0].width >> 1, barY);
				// Converts the fill to a percentage, since 25600 is 100 in 8-bit fixed point.
				int percent = GameCanvas.fixedMul(
						GameCanvas.fixedDiv(fillHeight << 8, fullHeight), 25600) >> 8;
				if (!scoreFilled) {
					// Integer division happens first, so a score of 250 at 40 percent shows 2 × 40
					// = 80; the exact score is snapped in once the bar is full.
					shownScore = score / 100 * percent;
					if (fillHeight >= fullHeight >> 8) {
						shownScore = score;
						scoreFilled = true;
					}
				}
				graphics.setClip(0, 0, 176, 208);
				BitmapFont.drawString(12, graphics, new StringBuffer()
						.append(shownScore).append("").toString(), 88,
						barY + (scoreBarSprites[0].height >> 1), 3);
				int boxY = barY + ((lineHeight >> 1) + scoreBarSprites[1].height);
				graphics.setColor(16623722);
				// The box holds four lines, or three in free play because the total line is
				// skipped there; two darker one-pixel rules are drawn just inside its top and
				// bottom.
				int boxHeight = (lineHeight << 2) + 3;
				if (GameCanvas.freePlay) {
					boxHeight = lineHeight * 3 + 3;
				}
				graphics.fillRect(10, boxY, 156, boxHeight);
				graphics.setColor(16554063);
				graphics.fillRect(10, boxY + 1, 156, 1);
				graphics.fillRect(10, boxY + boxHeight - 2, 156, 1);
				int lineY = boxY + (lineHeight >> 1);
				BitmapFont.drawString(0, graphics, GameCanvas.formatText(234,
						new String[]{new StringBuffer().append("")
								.append(difficultyLevel).toString()}), 88, lineY, 17);
				String[] countArgs = {new StringBuffer().append("")
						.append(correctCount).toString()};
				lineY += lineHeight;
				BitmapFont.drawString(0, graphics,
						GameCanvas.formatText(235, countArgs), 88, lineY, 17);
				if (!GameCanvas.freePlay) {
					String totalText = GameCanvas.formatText(236, new String[]{
							new StringBuffer().append("").append(shownTotal)
									.toString()});
					lineY += lineHeight;
					// 以最终总分的宽度居中, 避免数字滚动时文字抖动
					BitmapFont.drawString(0, graphics, totalText,
							176 - BitmapFont.stringWidth(0, GameCanvas.formatText(
									236, new String[]{new StringBuffer().append("")
											.append(GameCanvas.profile.totalScore)
											.toString()})) >> 1, lineY, 20);
				}
				int messageY = lineY + (lineHeight + 3) + lineHeight;
				if (showRank) {
					rankSprites[rank].draw(graphics,
							176 - rankSprites[0].width >> 1, messageY);
					messageY += (lineHeight >> 1) + rankSprites[0].height;
					for (int line = 0; line < messageLines.length; line++) {
						BitmapFont.drawString(0, graphics, messageLines[line], 88,
								messageY + line * BitmapFont.lineHeights[0], 17);
					}
				}
				if (!showRank) {
					int startY = messageY + lineHeight;
					for (int line = 0; line < messageLines.length; line++) {
						BitmapFont.drawString(0, graphics, messageLines[line], 88,
								startY + line * BitmapFont.lineHeights[0], 17);
					}
				}
				return;
			}
			case 4 : {
				// Clamping at 1 keeps frame − 1 a valid index of countdownSprites after tick 48.
				int frame = Math.max(1, 3 - countdownTicks / 16);
				if (currentState == 13) {
					paintGame(graphics);
				} else if (isPlaying && currentState == 16) {
					drawGrid(graphics);
				}
				GameCanvas.curtainSprite.draw(graphics, 0, 0);
				headerSprite.draw23(graphics, 176 - headerSprite.width >> 1, 25);
				// Scale runs from 50 to 100 percent while alpha runs from 255 down to 5; three
				// paints after a reset give fadeLevel 57, so scale is 100 percent and alpha is
				// 198.
				if (countdownTicks < 48) {
					if (countdownTicks % 16 == 0) {
						fadeLevel = 0;
					} else {
						fadeLevel += 19;
					}
					fadeLevel = Math.min(250, fadeLevel);
				}
				countdownSprites[frame - 1]
						.setScalePercent(50 + Math.min(50, fadeLevel));
				countdownSprites[frame - 1].draw20(graphics,
						88 - (countdownSprites[frame - 1].drawWidth >> 1),
						60 - (countdownSprites[frame - 1].drawHeight >> 1),
						255 - fadeLevel);
				return;
			}
			case 6 :
				if (currentState == 13) {
					paintGame(graphics);
				} else if (isPlaying && currentState == 16) {
					drawGrid(graphics);
				}
				// Outside play, phase 6 draws the curtain at curtainX over the screen and stops.
				if (!isPlaying) {
					GameCanvas.curtainSprite.draw(graphics, curtainX, 0);
					return;
				}
				break;
			default :
				break;
		}
	}

	/**
	 * Fills a 176 × 146 band with its top-left corner at (x, y).
	 */
	private static void fillBand(Graphics graphics, int fillColor, int x,
			int y) {
		graphics.setColor(fillColor);
		graphics.fillRect(x, y, 176, 146);
	}

	/**
	 * Draws a black outline one pixel outside a filled column 23 pixels wide and h pixels tall.
	 */
	public static void drawFrame(Graphics graphics, int x, int y, int w, int h,
			int fillColor, int extra) {
		graphics.setColor(0);
		graphics.drawRect(x - 1, y - 1, 24, h + 1);
		graphics.setColor(fillColor);
		graphics.fillRect(x, y, 23, h);
	}

	/**
	 * Sets sequence length, reveal delay and choice count from the difficulty. For difficulty 1,
	 * level 4 and modeStep 0, that gives length min(6, 5) = 5 and delay 5 + 15 − 2 − 0 = 18. The
	 * delay never drops below 14 ticks.
	 */
	private void initRound() {
		sequencePos = -1;
		int length = 2;
		switch (GameCanvas.difficulty) {
			case 0 :
				choiceCount = 3;
				length = Math.min(4, 2 + (difficultyLevel >> 1));
				stepDelay = length + 15 - (difficultyLevel >> 1) - modeStep;
				break;
			case 1 :
				length = Math.min(6, 3 + (difficultyLevel >> 1));
				stepDelay = length + 15 - (difficultyLevel >> 1) - modeStep;
				choiceCount = 4;
				break;
			case 2 :
				length = Math.min(8, 5 + (difficultyLevel >> 2));
				stepDelay = length + 15 - (difficultyLevel >> 1) - modeStep;
				choiceCount = 4;
				break;
			default :
				break;
		}
		stepDelay = Math.max(14, stepDelay);
		sequence = new int[length];
		globalTickCounter = 0;
		// State 4 ignores the computed length and uses digitCount digits from 0–9.
		if (currentState == 4) {
			sequence = new int[digitCount];
			digitSequence = "";
			for (int idx = 0; idx < sequence.length; idx++) {
				sequence[idx] = GameCanvas.random(10);
				// 相邻两项不重复: 重复时重新生成当前项
				if (idx > 0 && sequence[idx] == sequence[idx - 1]) {
					// Stepping idx back makes the loop redraw the same slot until it differs from
					// its neighbour; the rejected draw is not appended.
					idx--;
					continue;
				}
				digitSequence = new StringBuffer().append(digitSequence)
						.append("").append(sequence[idx]).toString();
			}
		} else {
			for (int idx = 0; idx < sequence.length; idx++) {
				sequence[idx] = GameCanvas.random(choiceCount);
				if (idx > 0 && sequence[idx] == sequence[idx - 1]) {
					idx--;
				}
			}
		}
		// Every slot starts at -1 so that answersMatch stays false until each entry is correct.
		inputs = new int[sequence.length];
		for (int idx = 0; idx < sequence.length; idx++) {
			inputs[idx] = -1;
		}
	}

	/**
	 * In phase 0, sequencePos starts at -1 and advances every stepDelay ticks. With length 5 and
	 * delay 15, the switch to input happens at tick 90, and the prompt is wrapped first so it is
	 * ready to paint.
	 */
	private void stepPhase() {
		switch (phase) {
			case 0 :
				globalTickCounter++;
				if (globalTickCounter == stepDelay) {
					globalTickCounter = 0;
					sequencePos++;
					if (sequencePos == sequence.length) {
						sequencePos = 0;
						GameCanvas.playSound();
						wrapLines(GameCanvas.formatText(260, new String[]{
								GameCanvas.numberText(itemIndex + 1)}));
						phase = 1;
					}
				}
				return;
			case 1 : {
				boolean hasMismatch = false;
				// Only slots already entered are checked, so one wrong key stops further input.
				for (int idx = 0; idx < sequencePos; idx++) {
					if (inputs[idx] != sequence[idx]) {
						hasMismatch = true;
					}
				}
				if (answersMatch()) {
					sequencePos = inputs.length;
					updateResultFlags();
					return;
				}
				// Key codes 1, 2, 4 and 8 map to choices 1, 3, 0 and 2, which match the top,
				// bottom, left and right arrows in drawOptions. With three choices, key 2 is
				// ignored.
				if (sequencePos != inputs.length && !hasMismatch) {
					int keypadNumber = -1;
					if (GameCanvas.isKeyPressed(1)) {
						keypadNumber = 1;
					} else if (GameCanvas.isKeyPressed(2) && choiceCount > 3) {
						keypadNumber = 3;
					} else if (GameCanvas.isKeyPressed(4)) {
						keypadNumber = 0;
					} else if (GameCanvas.isKeyPressed(8)) {
						keypadNumber = 2;
					}
					if (keypadNumber != -1) {
						lastKey = keypadNumber;
						if (sequencePos < inputs.length) {
							inputs[sequencePos] = keypadNumber;
						}
						GameCanvas.playSound();
						sequencePos++;
						if (sequencePos == inputs.length) {
							globalTickCounter = 0;
						}
					}
					break;
				}
				// Once input is complete or wrong, the counter is at least 1 after the increment,
				// so the round is judged on this same tick.
				globalTickCounter++;
				if (globalTickCounter > 0) {
					globalTickCounter = 0;
					updateResultFlags();
					return;
				}
				break;
			}
			default :
				break;
		}
	}

	/**
	 * Stops at the first differing slot; an unfilled -1 counts as a difference.
	 */
	private boolean answersMatch() {
		boolean allCorrect = true;
		for (int idx = 0; idx < inputs.length; idx++) {
			if (inputs[idx] != sequence[idx]) {
				allCorrect = false;
				break;
			}
		}
		return allCorrect;
	}

	private void drawOptions(Graphics graphics) {
		int panelHeight;
		if (boardPanel != null) {
			panelHeight = boardPanel.height;
		} else {
			panelHeight = 0;
		}
		switch (phase) {
			// Draws a rounded white box 1.5 times the symbol width at the board's centre; state 3
			// then draws the symbol currently being revealed.
			case 0 : {
				int centerY = 24 + (boardHeight >> 1);
				graphics.setColor(8421504);
				if (symbolSprites != null) {
					graphics.setColor(16777215);
					int size = symbolSprites[0].width + (symbolSprites[0].width >> 1);
					graphics.fillRoundRect(176 - size >> 1, centerY - (size >> 1),
							size, size, 8, 8);
					graphics.setColor(8684164);
					graphics.drawRoundRect(176 - size >> 1, centerY - (size >> 1),
							size, size, 8, 8);
				}
				if (sequencePos != -1) {
					switch (currentState) {
						case 3 : {
							int half = symbolSprites[sequence[sequencePos]].width >> 1;
							symbolSprites[sequence[sequencePos]].draw(graphics,
									88 - half, centerY - half);
							break;
						}
						default :
							break;
					}
					return;
				}
				break;
			}
			case 1 :
			case 2 :
			case 5 :
				boardPanel.draw(graphics, 176 - boardPanel.width >> 1, 39);
				// Arrows 0 and 2 are centred in 28-pixel columns at the panel's left and right
				// edges; arrows 1 and 3 sit at its top and bottom.
				for (int i = 0; i < choiceCount; i++) {
					if (i == 0 || i == 2) {
						int arrowX = 88 - (boardPanel.width >> 1)
								+ (28 - arrowSprites[i].width >> 1) + 1;
						if (i == 2) {
							arrowX = 88 + (boardPanel.width >> 1) - 14
									- (arrowSprites[i].width >> 1) - 1;
						}
						if (lastKey != i) {
							switch (currentState) {
								case 3 :
									arrowSprites[i].draw(graphics, arrowX, 39
											+ (panelHeight >> 1)
											- (arrowSprites[i].height >> 1));
									break;
								default :
									break;
							}
						}
					}
					if (i == 1 || i == 3) {
						int arrowY = 39 + (28 - arrowSprites[i].width >> 1) + 1;
						if (i == 3) {
							arrowY = 39 + boardPanel.height - 28 - 1;
						}
						if (lastKey != i) {
							switch (currentState) {
								case 3 :
									arrowSprites[i].draw(graphics,
											176 - arrowSprites[i].width >> 1,
											arrowY);
									break;
								default :
									break;
							}
						}
					}
				}
				// Clearing lastKey here limits the hidden-arrow feedback to one frame.
				lastKey = -1;
				break;
			default :
				break;
		}
	}

	/**
	 * Sets the operation, operand ranges and product cap from the difficulty; state 10 tightens
	 * them to two-digit values. The answer is then computed from the final operands, and the
	 * reveal delay is 15 − modeStep.
	 */
	private void chooseProblem() {
		resetInput();
		operands = new int[2];
		playerAnswer = Integer.MIN_VALUE;
		operation = GameCanvas.random(4);
		sequencePos = -1;
		stepDelay = 15 - modeStep;
		switch (currentState) {
			case 0 :
			case 10 : {
				int range = 0;
				int base = 0;
				int maxProduct = 0;
				switch (GameCanvas.difficulty) {
					case 0 :
						operation = GameCanvas.random(2);
						range = 10 + difficultyLevel;
						base = difficultyLevel;
						maxProduct = 50;
						break;
					case 1 : {
						int wideRange = 20 + (difficultyLevel << 1);
						operation = GameCanvas.random(4);
						base = 10;
						range = Math.min(wideRange, 35);
						maxProduct = 100;
						break;
					}
					case 2 :
						range = 30 + (difficultyLevel << 1);
						base = 100;
						operation = GameCanvas.random(4);
						maxProduct = 999;
						break;
					default :
						break;
				}
				if (currentState == 10) {
					base = 10;
					maxProduct = 99;
					if (operation >= 2) {
						range = Math.min(range / (1 + GameCanvas.difficulty), 98);
					}
				}
				switch (operation) {
					case 0 : {
						// Addition operands are capped at 49 in state 10, so the sum stays at most
						// 98.
						int limit = Math.min(range, 20);
						operands[0] = base + GameCanvas.random(limit);
						operands[1] = base + GameCanvas.random(limit);
						operands[0] = Math.min(operands[0], 499);
						operands[1] = Math.min(operands[1], 499);
						if (currentState == 10) {
							operands[0] = Math.min(operands[0], 49);
							operands[1] = Math.min(operands[1], 49);
						}
						break;
					}
					case 1 : {
						int limit = Math.min(range, 60);
						// The second operand is drawn with the first operand as its bound, and
						// both are clamped afterwards.
						operands[0] = base
								+ GameCanvas.random(limit * (1 + GameCanvas.difficulty));
						operands[1] = GameCanvas.random(operands[0] - 1);
						operands[0] = Math.min(operands[0], 999);
						operands[1] = Math.min(operands[1], 999);
						if (currentState == 10) {
							operands[0] = Math.min(operands[0], 99);
							operands[1] = Math.min(operands[1], 99);
						}
						break;
					}
					case 2 :
						// Pairs are redrawn until the product fits maxProduct: at difficulty 0,
						// level 3, 7 × 8 = 56 is rejected because the cap is 50.
						do {
							operands[0] = 1 + GameCanvas.random(range);
							operands[1] = 1 + GameCanvas.random(range);
						} while (operands[0] * operands[1] > maxProduct);
						break;
					case 3 :
						operands[0] = 1;
						operands[1] = 1;
						// 除数不能为 1, 也不能等于被除数
						while (operands[1] == 1 || operands[1] == operands[0]) {
							operands[0] = base + GameCanvas.random(range
									* (1 + GameCanvas.difficulty));
							operands[1] = GameCanvas.random(range
									* (1 + GameCanvas.difficulty)) + 1;
							// Redraws the divisor until the division is exact or the remainder
							// reaches maxProduct; for example, 12 with divisor 5 leaves 2 and is
							// redrawn, while divisor 4 is exact and gives 3.
							while (operands[0] % operands[1] != 0
									&& operands[0] % operands[1] < maxProduct) {
								operands[1] = GameCanvas.random(range
										* (1 + GameCanvas.difficulty)) + 1;
							}
						}
						break;
					default :
						break;
				}
				break;
			}
			default :
				break;
		}
		int result;
		// Variants other than 0 and 10 get an answer of 0.
		switch (currentState) {
			case 0 :
			case 10 :
				switch (operation) {
					case 0 :
						result = operands[0] + operands[1];
						break;
					case 1 :
						result = operands[0] - operands[1];
						break;
					case 2 :
						result = operands[0] * operands[1];
						break;
					case 3 :
						result = operands[0] / operands[1];
						break;
					default :
						result = 0;
						break;
				}
				break;
			default :
				result = 0;
				break;
		}
		answer = result;
	}

	private boolean isAnswerCorrect() {
		if (answer == playerAnswer) {
			return true;
		}
		return false;
	}

	/**
	 * Wraps text to 114 pixels in font 0, or to 104 pixels on the results phase.
	 */
	private void wrapLines(String rawContent) {
		int w = 0;
		if (phase == 3) {
			w = 10;
		}
		messageLines = GameCanvas.wrapText(rawContent, 114 - w, 0);
	}

}
