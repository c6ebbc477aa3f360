import javax.microedition.lcdui.Graphics;

public class GameWorld implements Constants {

    private Engine engine;
	public static final int[] GAME_CATEGORIES = {2,1,3,1,1,0,2,3,0,1,2,0,3,2,3,0,7,7};
	public static String[] GAME_NAMES;
	public static String[] BONUS_NAMES;
	public static String[] DIFFICULTY_NAME;
	public static String[] MEDAL_NAMES;

	//Shared images globally
	public DeviceImage imgTimerBar, imgRound, imgSetting, imgTimeUp;
	public DeviceImage[] imgMedals, imgResult, imgCountDown, summaryBrain;
	private int imgSettingWidth;
	private SGSprite sgSprite;
	private SGSprite[] sgSpriteArray;

	//Game members
	public int subType, toolTips, type;
	public int lastRoundChangeTick, numGoodResults, numBadResults;
	public static int state;
	public int currentRound, roundTime, totalRoundTime, gameTick;
	public static boolean isBonusGame;
	public boolean roundResult;
	public int gameTime;
	public static int roundIndicatorY;
	public int calculatorButtonPressed;

	//Results
	public int activityScore;
	public int medalAwarded;
	public boolean gotBestScore;
	public int resultFactor;
	public int resultPercentage;
	private boolean stopFinalScoreTicking;
	private int oldGeniusScore;

	public int telephone_numbers_length;

	//Timer
	public DeviceImage imgTimer;

	public void endActivity() {
		Engine.resetKeyBuffers();
		if (!isBonusGame) {
			// Scores use fixed point with 256 as 1.0. resultFactor is good results over the
			// benchmark for this game and difficulty, so 5 good against a benchmark of 10 gives
			// 128, which is half.
			resultFactor = Engine.div(numGoodResults << 8, GAME_BENCHMARK[Engine.currentGameIndex][Engine.currentDifficulty] << 8);
			// 384 is 1.5 in this scale, so bad results are weighed against 1.5 times the
			// benchmark. With a benchmark of 10, each bad result takes about 1/15 off the factor.
			int temp = Engine.multiFixed(GAME_BENCHMARK[Engine.currentGameIndex][Engine.currentDifficulty] << 8, 384);
			int temp2 = Engine.div(numBadResults << 8, temp);
			resultFactor -= temp2;

			//Punish for number of input option deletions!
			int temp3 = (256 * numDeletions) / 100;
			// Each deletion costs 256/100 units, about one percent, truncated. For example, 10
			// deletions subtract 25.
			resultFactor -= temp3;

			// Penalties can push the factor below zero, so it is clamped here. Without the clamp,
			// the score and percentage below would go negative.
			resultFactor = Math.max(0, resultFactor);

			// Convert resultFactor to activity score.
			switch (Engine.currentDifficulty) {
			// If mul scales back by 256, a factor of 256 (benchmark met) gives 1000, 2000 or 3000
			// points by difficulty. Any other difficulty leaves activityScore unchanged.
			case 0:
				activityScore = Engine.mul(resultFactor, 256000) >> 8;
				break;
			case 1:
				activityScore = Engine.mul(resultFactor, 512000) >> 8;
				break;
			case 2:
				activityScore = Engine.mul(resultFactor, 768000) >> 8;
				break;
			}

			//Calculate percentage!
			resultPercentage = Engine.mul(resultFactor, 100 * 256) >> 8;
		}
		// resultPercentage maps 256 to 100. It has no upper cap, so more good results than the
		// benchmark gives more than 100.
		if (!isBonusGame) {
			//Play congrats sound or aww-look-you-tried sound
			if (resultPercentage >= 4) {
				Device.soundFunction(3, 6);
				Engine.lastSound = 6;
			} else {
				Device.soundFunction(3, 1);
				Engine.lastSound = 1;
			}

			//Award medal (0=bronze, 1=silver, 2=gold)
			int max = GAME_BENCHMARK[Engine.currentGameIndex][Engine.currentDifficulty];
			int goldFactor = 100, silverFactor = 0, bronzeFactor = 0;
			// Medal thresholds depend on the benchmark. With max=10, silver needs 80 and bronze
			// 60. With max=3, silver needs about 66 and bronze about 33. With max=1, silver is 0,
			// so any result earns at least silver.
			silverFactor = Engine.mul(Engine.div((max < 4 ? max-1 : max-2) << 8, max << 8), 100 * 256) >> 8;
			bronzeFactor = Engine.mul(Engine.div((max < 4 ? max-2 : max-4) << 8, max << 8), 100 * 256) >> 8;

			if (resultPercentage >= goldFactor) {
				//Gotta a gold medal - unlock next difficulty (if any)
				if (Engine.currentDifficulty < 2 && Engine.dailyExersize == false) {
					// The next difficulty is unlocked only once. unlockedDifficulty is set only on
					// the first unlock, never on later gold medals.
					if (Engine.currentProfile.GAME_UNLOCKED[Engine.currentGameIndex][Engine.currentDifficulty+1] == false) {
						Engine.unlockedDifficulty = Engine.currentDifficulty+1;
						Engine.currentProfile.GAME_UNLOCKED[Engine.currentGameIndex][Engine.currentDifficulty+1] = true;
					}
				}
				medalAwarded = 2;
			} else if (resultPercentage >= silverFactor) {
				//Gotta a silver medal
				medalAwarded = 1;
			} else if (resultPercentage >= bronzeFactor) {
				//Gotta a bronze medal
				medalAwarded = 0;
			} else {
				//No medal for you!
				medalAwarded = -1;
			}
		}

		// A bonus game outside daily exercise skips the time-up screen and goes straight to the
		// result screen (state 3). A normal game goes to state 5 first.
		if (Engine.dailyExersize == false) {
			if (isBonusGame) {
				saveBousGameBestTime(gameTime);
				gotoFinalResult();
				Device.soundFunction(3, 6);
				Engine.lastSound = 6;
			} else {
				// The score is compared against the best before it is stored in the profile.
				if (Engine.hasBetterScore(activityScore)) {
					gotBestScore = true;
				}
				Engine.currentProfile.addActivityScore(Engine.currentGameIndex, activityScore, medalAwarded);
				Engine.currentProfile.updateGameScore(Engine.currentGameIndex, Engine.currentDifficulty, activityScore);
				state = 5;
			}
		} else if (Engine.dailyExersize == true){
			Engine.todaysGameTotal += activityScore;
			// The percentage is capped at 100 here because it can exceed 100. It is stored in the
			// slot for the game's category, not the game's own index.
			Engine.todaysGamesScores[GAME_CATEGORIES[Engine.currentGameIndex]] = Math.min(100, (int)(resultPercentage));
			// The daily total is saved only after the last of today's games.
			if (Engine.currentTodaysGameIndex == Engine.todaysGames.length-1) {
				Engine.currentProfile.addDailyScore(Engine.todaysGamesScores);
			}
			state = 5;
		}

		// States 5 and 3 both count lastRoundChangeTick up from zero: 40 ticks before the result
		// screen, and 40 ticks of fill animation on it.
		lastRoundChangeTick = 0;
	}

	//Count-down finished, start timing
    public void endCountDown() {
		imgCountDown = null;
		startTiming();
		toolTips = 4;
		state = 0;
    }

	public void tick() {
		gameTick++;
		toolTips = 4;

		// CHEAT for finishing game immediately
		if (state != 3 && engine.cheatProfileEnabled()) {
			if (subType != 17) {
				if (Engine.key(4096)) {
					Engine.resetKeyBuffers();
					endActivity();
				} else if (Engine.key(16384)) {
					Engine.resetKeyBuffers();
					numGoodResults = GAME_BENCHMARK[Engine.currentGameIndex][Engine.currentDifficulty];
					endActivity();
				}
			}
		}
		//End cheat code

		switch (state) {
		case 1:
			if (!isBonusGame) {
				updateTiming();
			} else {
				// Bonus games time themselves by adding 50 per tick. gameTime is later saved and
				// shown as milliseconds.
				gameTime += 50;
			}
			break;
		case 2:
			if (lastRoundChangeTick == 1 && !isBonusGame) {
				//First frame of showing results, select correct sound
				if (roundResult) {
					Device.soundFunction(3, 4);
					Engine.lastSound = 4;
				} else {
					Device.soundFunction(3, 5);
					Engine.lastSound = 5;
					Device.vibrate(500);
				}
				calculatorButtonPressed = -1;
			}

			lastRoundChangeTick++;
			boolean fade = false;
			// A round's result stays on screen for 20 ticks, but game 16 moves on after 3.
			if (lastRoundChangeTick > 20 || (Engine.currentGameIndex == 16 && lastRoundChangeTick > 3)) {
				fade = true;
			}

			if (fade) {
				lastRoundChangeTick = 0;
				Engine.resetKeyBuffers();
				// Bonus subType 16 ends the activity here without counting the round as good or
				// bad.
				if (isBonusGame && subType == 16) {
					endActivity();
					return;
				}
				// Good and bad counts change only when the result display finishes, never when the
				// answer is given.
				if (roundResult) {
					numGoodResults++;
				} else {
					numBadResults++;
				}
				currentRound++;
				initNextRound();
			}
			break;
		case 3:
			toolTips = 2;
			lastRoundChangeTick++;
			break;
		case 4:
			toolTips = 12;
			// The countdown lasts 50 ticks. The digit painted in state 4 follows from gameTick.
			if (gameTick == 50) {
				endCountDown();
			}
			break;
		case 5:
			lastRoundChangeTick++;
			toolTips = 0;
			if (lastRoundChangeTick >= 40) {
				lastRoundChangeTick = 0;
				Engine.resetKeyBuffers();
				gotoFinalResult();
			}
			break;
		default:
			//Do nothing at all
		}

		switch (type) {
		case 0:
		case 1:
		case 2:
		case 3:
			tickNewBG2Games();
			break;
		case 5:
			tickGridGame();
			break;
		case 8:
			tickOrderGame();
			break;
		}
	}

	private void gotoFinalResult() {
		state = 3;
		Engine.paintLoading();

		//Free up some memory!
		imgSetting = null;
		imgOrder = null;
		imgOrderLarge = null;
		imgResult = null;
		sgSprite = null;
		sgSpriteArray = null;

		//Load medals and resulting brains!
		imgMedals = new DeviceImage(ResourceMaster.getResource(127)).divide(3);
		summaryBrain = new DeviceImage(ResourceMaster.getResource(151)).divide(2);

		//Show medal info!
		boolean showMedalInfo = (Engine.dailyExersize || medalAwarded < 0) ? false : true;
		// MEDAL_NAMES is indexed only when medalAwarded is 0 or more.
		if (showMedalInfo) { //Earned medal
			initProfessorText(Engine.getText(237, new String[]{Engine.currentProfile.name, MEDAL_NAMES[medalAwarded]}));
		}
		if (!showMedalInfo) { //No medal info
			if (Engine.getBestScore() == 0) {
				initProfessorText(Engine.getText(153));
			} else { //If a play has gained the best geniusscore, then..
				initProfessorText(Engine.getText(154, new String[]{Engine.getBestScoreName(), Engine.getBestScore() + ""}));
			}
		}
	}

	public static void saveBousGameBestTime(int millis) {
		Engine.currentProfile.updateBonusGameScore(Engine.currentGameIndex, Engine.currentDifficulty, millis);
	}

	public void paintTiming(Graphics graphics) {
		imgTimer.drawImageNoClipping(graphics, 0, 0);
		// The clip width follows the time left. roundTime 50 of 100 shows 146 of the 292 pixels,
		// starting at x=20.
		graphics.setClip(20, 7, Engine.mul(Engine.div(roundTime << 8, totalRoundTime << 8), 292 << 8) >> 8, 11);
		imgTimerBar.drawImage(graphics, 20, 7);
		graphics.setClip(0, 0, 320, 222);
	}

	public void paintGameSpecificScreen(Graphics graphics) {
		switch (type) {
		case 0:
		case 1:
		case 2:
		case 3:
			paintNewGames(graphics);
			break;
		case 5:
			paintGridGame(graphics);
			break;
		case 8:
			paintOrderGame(graphics);
			break;
		}
	}

	public void paintBonusGameResult(Graphics graphics) {
		int temp = 107 - FontMgr.lineHeight[3] - 10;
		FontMgr.drawString(0, graphics, Engine.text[225], 160, temp, 3);
		temp += (FontMgr.lineHeight[3] + 10);
		FontMgr.drawString(3, graphics, Engine.milliSecsToString(gameTime, true, true), 160, temp, 3);
		temp += (FontMgr.lineHeight[3] + 10);
		FontMgr.drawString(0, graphics, Engine.text[226], 160, temp, 3);
	}

	public void paint(Graphics graphics) {
		graphics.setClip(0, 0, 320, 222);

		//If not bonus game, clear to the background color
		//If bonus game or results, the game background is drawn
		if (!isBonusGame && state != 3) {
			Engine.cls(graphics, 0xDDA577);
		} else {
			Engine.drawGameBg(graphics);
		}

		if (isBonusGame && subType == 17) {
			if (state != 3) {
				engine.crossPix.paint(graphics);
				if (state == 1) {
					toolTips = 0;
				}
			}
		}

		//Skip the following if state==results, handled elsewhere
		if (state != 3) {

			paintGameBackdrop(graphics, (320-imgSettingWidth)>>1, 24);

			//Timer is drawn for all but bonus games.
			if (!isBonusGame) {
				paintTiming(graphics);
			}

			//Show round indicator for bonus games
			if (isBonusGame) {
				if (imgRound != null) {
					imgRound.drawImageNoClipping(graphics, (320-imgRound.width)>>1, roundIndicatorY);
				}

				//Draw "Round #" OR draw time!!
				String roundIndication = DIFFICULTY_NAME[Engine.currentDifficulty] + " - " + Engine.text[227] + " " + (currentRound+1);
				if (isBonusGame && subType == 16) {
					//milliSeconds converted in the string!
					roundIndication = Engine.milliSecsToString(gameTime, true, true);
				} else if (isBonusGame && subType == 17) {
					roundIndication = "";
					CrossPix.drawStatusBar();
				}
				FontMgr.drawString(0, graphics, roundIndication, 160, roundIndicatorY + 8, 3);

				// Redraw the top of the game background
				if (state == 4 || state == 6) {
					graphics.setClip(0, 0, 320, 0);
					Engine.imgGameBgTop.drawImageNoClipping(graphics, 0, 0);
					graphics.setClip(0, 0, 320, 222);
				}
			}
		}

		String gameName = GAME_NAMES[Engine.currentGameIndex];
		String bonusGameName = "";
		if (isBonusGame) {
			bonusGameName = BONUS_NAMES[Engine.bonusGameIndex];
		}

		String resultTitle;
		if (state == 3) {
			if(Engine.dailyExersize == true) {
				resultTitle = Engine.getText(238, new String[]{(Engine.currentTodaysGameIndex+1) + ""});
			} else {
				resultTitle = Engine.text[228];
			}
		}

		switch (state) {
		case 0:
			paintGameSpecificScreen(graphics);
			break;
		case 1:
		case 2:
		case 5:
			paintGameSpecificScreen(graphics);
			//Result gfx shown over bg image
			if (state == 2 && !isBonusGame) {
				int rresult = 0;
				if (!roundResult) {
					rresult = 1;
				}
				int xpos = (320-imgResult[rresult].width)>>1;
				int ypos = (222-imgResult[rresult].height)>>1;
				// The result image blinks, shown for 3 ticks and hidden for 3.
				if ((lastRoundChangeTick % 6) < 3) {
					imgResult[rresult].drawImage(graphics, xpos, ypos);
				}
			} else if (state == 5) {
				//Time up
				int xstart = Engine.rnd(3), ystart = Engine.rnd(3);
				// "Time up" shakes by up to 2 pixels each frame, except in game 16.
				if (Engine.currentGameIndex == 16) {
					xstart = ystart = 0;
				}
				imgTimeUp.drawImage(graphics, xstart+((320-imgTimeUp.width)>>1), ystart+((222-imgTimeUp.height)>>1));
				FontMgr.drawString(0, graphics, Engine.text[253], 160, 121, 3);
			}
			break;
		case 3:
			Engine.paintTextBgRect(graphics, 5, 5, 310, 205, false, 0xFCDEC8);
			int rTick = 17;
			if (isBonusGame) {
				if (subType == 16) {
					paintBonusGameResult(graphics);
				} else {
					engine.crossPix.paint(graphics);
				}
				break;
			}
			boolean showMedalInfo = (Engine.dailyExersize || medalAwarded < 0) ? false : true;
			int tickPlacement = 0;
			int xpos = -0;

			rTick += FontMgr.lineHeight[tickPlacement] - 0;
			String title = "";
			if (gotBestScore && !Engine.dailyExersize) {
				title = Engine.text[229];
			} else {
				if (medalAwarded == 2) {
					title = Engine.text[230];
				} else if (medalAwarded == 1) {
					title = Engine.text[231];
				} else if (medalAwarded == 0) {
					title = Engine.text[232];
				} else {
					title = Engine.text[233];
				}
			}
			FontMgr.drawString(tickPlacement, graphics, title, 160, rTick, 17);
			rTick += FontMgr.lineHeight[tickPlacement];

			rTick += FontMgr.lineHeight[tickPlacement]>>1;
			int internalMargin = 4;
			int placementStartX = (320 - (summaryBrain[0].width + internalMargin + FontMgr.stringWidth(3, activityScore + ""))) >> 1;

			int paintY = rTick;

			summaryBrain[0].drawImage(graphics, ((320-summaryBrain[0].width)>>1) - xpos, paintY);

			int brainVerticalMargin = 20;
			// mulTemp is the fill height in pixels, scaled by 256. The brain height less the
			// 20-pixel margin is scaled by resultFactor. With height 120 and factor 128, it is 50
			// pixels.
			int mulTemp = Engine.mul(resultFactor, (summaryBrain[0].height-brainVerticalMargin)<<8);
			// The fill grows linearly over 40 ticks. At tick 20 in the example above, tempAnim is
			// 25 pixels.
			int tempAnim = Engine.mul(Engine.div(Math.min(40, lastRoundChangeTick)<<8, 40*256), mulTemp) >> 8;

			if (stopFinalScoreTicking) {
				tempAnim = Engine.mul(Engine.div(40*256, 40*256), mulTemp) >> 8;
				if (Engine.dailyExersize == false) {
					// The genius score counts up by 121 per frame, and only after the score ticker
					// has stopped.
					if (oldGeniusScore+121 < Engine.currentProfile.geniusScore) {
						oldGeniusScore += 121;
					} else {
						oldGeniusScore = Engine.currentProfile.geniusScore;
					}
				}
			}
			graphics.setClip(0, (paintY+summaryBrain[0].height-tempAnim)-(brainVerticalMargin>>1), 320, tempAnim);
			summaryBrain[1].drawImage(graphics, ((320-summaryBrain[0].width)>>1) - xpos, paintY);

			int percentage = Engine.mul(Engine.div(tempAnim << 8, mulTemp), 100 << 8) >> 8;

			if (!stopFinalScoreTicking) {
				// Dividing before multiplying drops the remainder. The final frame sets the exact
				// activityScore.
				animateScoreTicker = (activityScore/100)*percentage;
				if (tempAnim >= mulTemp>>8) {
					animateScoreTicker = activityScore;
					stopFinalScoreTicking = true;
				}
			}
			graphics.setClip(0, 0, 320, 222);

			FontMgr.drawString(12, graphics, animateScoreTicker + "", 160, paintY + (summaryBrain[0].height>>1), 3);
			paintY += summaryBrain[1].height + (FontMgr.lineHeight[tickPlacement]>>1);

			//Paint statistics
			graphics.setColor(0xFDA86A);
			// The box holds four lines plus 3 pixels. In daily exercise it holds three, because
			// the genius line is not drawn.
			int statsBoxHei = (FontMgr.lineHeight[tickPlacement]*4) - (-3);
			if (Engine.dailyExersize) {
				statsBoxHei = (FontMgr.lineHeight[tickPlacement]*3) - (-3); 
			}
			graphics.fillRect(10, paintY, 300, statsBoxHei);//Main orange box
			graphics.setColor(0xFC984F);
			graphics.fillRect(10, paintY+1, 300, 1);//Top line
			graphics.fillRect(10, paintY+statsBoxHei-2, 300, 1);//Bottom line

			int boxInternalMargin = FontMgr.lineHeight[tickPlacement]>>1;
			paintY += boxInternalMargin - 0;
			FontMgr.drawString(tickPlacement, graphics, Engine.getText(234, new String[]{numGoodResults + ""}), 160, paintY, 17);
			paintY+=FontMgr.lineHeight[tickPlacement];
			FontMgr.drawString(tickPlacement, graphics, Engine.getText(235, new String[]{numBadResults + ""}), 160, paintY, 17);
			if (!Engine.dailyExersize) {
				paintY+=FontMgr.lineHeight[tickPlacement];
				// x is centred on the final genius score's width. This keeps the left edge fixed
				// while the shown number counts up.
				FontMgr.drawString(tickPlacement, graphics, Engine.getText(236, new String[]{oldGeniusScore + ""}), 320 - FontMgr.stringWidth(tickPlacement, Engine.getText(236, new String[]{Engine.currentProfile.geniusScore + ""}))>>1, paintY, 20);
			}

			paintY+=FontMgr.lineHeight[tickPlacement]+3;

			paintY+=FontMgr.lineHeight[tickPlacement];
			if (showMedalInfo) {
				imgMedals[medalAwarded].drawImage(graphics, (320-imgMedals[0].width)>>1, paintY);

				paintY += imgMedals[0].height + (FontMgr.lineHeight[tickPlacement]>>1);
				for (int i = 0; i<theString.length; i++) {
					FontMgr.drawString(tickPlacement, graphics, theString[i], 160, paintY+(i*FontMgr.lineHeight[tickPlacement]), 17);
				}
			}

			if (!showMedalInfo) {
				paintY+=FontMgr.lineHeight[tickPlacement];
				for (int i = 0; i<theString.length; i++) {
					FontMgr.drawString(tickPlacement, graphics, theString[i], 160, paintY+(i*FontMgr.lineHeight[tickPlacement]), 17);
				}
			}

			break;
		case 4:
			// Ticks 0 to 15 show 3, ticks 16 to 31 show 2, and later ticks show 1 until the
			// countdown ends at 50.
			int tickTemp = Math.max(1, 3 - gameTick / 16);
			if (subType == 13) {
				paintGameSpecificScreen(graphics);
			} else if (isBonusGame && subType == 16) { 
				paintSudokuGame(graphics);
			}

			int temp = 111 - FontMgr.lineHeight[3];
			int temp2 = FontMgr.lineHeight[3]*2;
			graphics.setColor(0x000000);
			graphics.fillRect(0, temp-1, 320, temp2+2);
			graphics.setColor(0xFFFFFF);
			graphics.fillRect(0, temp, 320, temp2);
			FontMgr.drawString(3, graphics, tickTemp + "", 160, 111, 3);
			break;
		case 6:
			if (subType == 13) {
				paintGameSpecificScreen(graphics);
			} else if (isBonusGame && subType == 16) { 
				paintSudokuGame(graphics);
			}
			break;
		}
	}

	public void fillGameBg(Graphics graphics, int color, int xpos, int ypos) {
		graphics.setColor(color);
		graphics.fillRect(xpos, ypos, 320, 222);
	}

	private void paintGameBackdrop(Graphics graphics, int xpos, int ypos) {
		//Handle drawing of image-backdrops first!
		if (imgSetting != null) {
			graphics.setColor(0xFFFFFF);
			graphics.fillRect(xpos, ypos, 320, 222);
			imgSetting.drawImage(graphics, xpos, ypos);
		} else if (!isBonusGame) { // For non-backdrop games
			//Cls!
			graphics.setColor(0xFFFFFF);
			graphics.fillRect(0, 0, 320, 222);

			//Paint BGs depending on game for non-backdrop games
			switch (Engine.currentGameIndex) {
			case 2:
				fillGameBg(graphics, 0x000000, xpos, ypos);
				break;
			case 11:
				fillGameBg(graphics, 0x000000, xpos, ypos);
				break;
			default:
				fillGameBg(graphics, 0xDDA577, xpos, ypos);
			}
		}

		if (!isBonusGame) {
			paintTxtOverlay(graphics);
		}
	}

	public static void paintOutlinedRect(Graphics graphics, int xpos, int ypos,
			int hei, int wid, int fillColor, int outlineColor) {
		//Fill outlinecolor
		graphics.setColor(outlineColor);
		// The third argument is the width and the fourth the height. The outline sits one pixel
		// outside the filled area on every side.
		graphics.drawRect(xpos-1, ypos-1, hei+1, wid+1);
		graphics.setColor(fillColor);
		graphics.fillRect(xpos, ypos, hei, wid);
	}

	// ---------------------------
	// Order Game
	// ======================
	public DeviceImage[] imgOrderLarge;
	public DeviceImage[] imgOrder;

	public int[] wantedOrder;
	public int[] achievedOrder;

	public int numDeletions;

	//State
	public int orderDelay;
	public int orderIndex, numActiveOptions;

	public String the_number;

	public void initOrderGameRound() {
		// -1 means nothing has been shown yet.
		orderIndex = -1;
		int temp = 2;
		switch (Engine.currentDifficulty) {
		case 0:
			numActiveOptions = 3;
			temp = Math.min(4, temp + (numGoodResults>>1));
			// Sequence length and delay grow with good results. On medium with 4 good results in
			// round 5, the length is 5 and the delay is 15+5-2-5=13, which the floor below raises
			// to 14.
			orderDelay = 15 + (temp) - (numGoodResults>>1) - (currentRound);
			break;
		case 1:
			temp = Math.min(6, 3 + (numGoodResults>>1));
			orderDelay = 15 + (temp) - (numGoodResults>>1) - (currentRound);
			numActiveOptions = 4;
			break;
		case 2:
			temp = Math.min(8, 5 + (numGoodResults>>2));
			orderDelay = 15 + (temp) - (numGoodResults>>1) - (currentRound);
			numActiveOptions = 4;
			break;
		}
		//MUST always be at LEAST this delay!
		orderDelay = Math.max(14, orderDelay);

		wantedOrder = new int[temp];

		lastRoundChangeTick = 0;
		if (subType == 4) {//telephone number
			wantedOrder = new int[telephone_numbers_length];
			for (int i = 0; i<wantedOrder.length; i++) {
				//Generate the numbers in a random wanted order!
				wantedOrder[i] = Engine.rndPositive(10);
				// A value equal to the previous one is drawn again, so no two adjacent entries
				// repeat. This needs at least two possible values, or the loop never finishes.
				if (i > 0 && wantedOrder[i] == wantedOrder[i-1]) {
					i--;
				}
				the_number += wantedOrder[i] + "";
			}
		} else {
			for (int i = 0; i<wantedOrder.length; i++) {
				//Generate the numbers in a random wanted order!
				wantedOrder[i] = Engine.rndPositive(numActiveOptions);
				if (i > 0 && wantedOrder[i] == wantedOrder[i-1]) {
					i--;
				}
			}
		}


		achievedOrder = new int[wantedOrder.length];
		for (int i = 0; i<wantedOrder.length; i++) {
			// -1 marks a position the player has not filled yet.
			achievedOrder[i] = -1;
		}
	}

	private int animateScoreTicker;

	public String[] theString;
}
