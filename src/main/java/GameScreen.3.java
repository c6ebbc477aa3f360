/**
 * Runs one frame of a set of timed mini-game rounds as a two-level state machine. The static
 * field phase holds the round phase: 0 runs the intro or animation for the current game, 1 reads
 * the player's answer, 2 holds the result on screen and then counts it, and 3 to 6 are waiting and
 * transition phases. The first switch in update handles phase transitions that apply to every
 * game. A second switch on category, then on state, runs game-specific movement, input and
 * scoring. initLevel must run before a round so that countdownTicks holds the budget for the
 * current state and the phase starts at 0.
 */
public final class GameScreen {
    public static final int[] GAME_CATEGORY = {2, 1, 3, 1, 1, 0, 2, 3, 0, 1, 2, 0, 3, 2, 3, 0, 5, 5};
    public static final int[] GAME_ORDER = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17};
    public static final int[] EXTRA_GAMES = {17, 16};
    public static String[] messages;
    public static String[] hintLines;
    private RandomUtil engine;
    private ImageSprite cursorSprite;
    private ImageSprite bodySprite;
    private ImageSprite banner;
    private ImageSprite[] menuSprites;
    private ImageSprite markerSprite;
    private ImageSprite iconSprite;
    /**
     * Picks the branch of the second switch in update: 0 to 3 share the general game logic, 5 runs
     * states 16 and 17, and 8 only calls endRound; any other value does nothing there.
     */
    private int category;
    /**
     * Which mini-game is active, 0 to 17. It selects the tick budget in initLevel and the per-game
     * branch in update; state 17 also blocks the two shortcut keys at the top of update.
     */
    public int state;
    /**
     * Set back to 4 at the start of every update, then replaced by 2, 12 or 0 in phases 3, 4 and
     * 5, so it only shows the phase of the current frame.
     */
    public int drawState;
    /**
     * Frame counter that is reused across phases: it times the result display in phase 2, the wait
     * in phase 5 and the mismatch check in phase 1; it is set back to 0 whenever one of those
     * waits ends.
     */
    private int idleTicks;
    /**
     * Incremented when a result phase ends with lastAnswerCorrect set, while lostCount is incremented
     * otherwise; the second shortcut key also overwrites it from gameParams.
     */
    private int difficulty;
    private int lostCount;
    private int completedCount;
    private boolean lastAnswerCorrect;
    /**
     * Round phase shared through a static field: 0 intro, 1 input, 2 result, 3 idle, 4 level
     * restart, 5 resource reload, 6 slide-out. initLevel sets it to 0.
     */
    public static int phase;
    /**
     * Tick budget for the round, copied from tickBudget in initLevel.
     */
    private int countdownTicks;
    /**
     * Holds the per-state budget chosen in initLevel before it is copied into countdownTicks.
     */
    private int tickBudget;
    /**
     * Incremented once per update. Phase 4 calls initLevel on the frame it reaches 50, and phase 6
     * uses half of it as a step that keeps growing.
     */
    private int frameCounter;
    /**
     * Digits typed so far. It is compared position by position with the expected answer before
     * each new digit is appended.
     */
    private String inputText;
    /**
     * While set, phase 1 adds 50 to elapsed instead of calling countdownTick, and the ends of
     * phases 2 and 6 branch differently.
     */
    public static boolean paused;
    private int areaHeight;
    private Sprite cellTemplate;
    private Sprite[] cells;
    private int markedCount;
    /**
     * Only phase 6 moves it up, by 2 per frame, and it is reset to 0 once it reaches zero or
     * above.
     */
    public static int globalTick;
    private int gameTime;
    private int contentY;
    private int buttonIndex;
    /**
     * Distance still to cover in phase 6. It shrinks by frameCounter >> 1 each frame and is
     * clamped to 0 at the end.
     */
    private int slideDistance;
    private int lastKind;
    private int messageY;
    private int elapsed;
    private int[] cellValues;
    private int[] answerDigits;
    private ImageSprite[] tileSprites;
    private int boardLeft;
    private int choiceCount;
    private int currentValue;
    /**
     * The player's answer. It is parsed from inputText for typed games, or set to a choice index
     * from the keys. Integer.MIN_VALUE marks that nothing has been typed, and state 10 compares it
     * against -1.
     */
    private int playerAnswer;
    private int slideProgress;
    private int fillStyle;
    private int baseline;
    private int animationPhase = 0;
    private int cellWidth2;
    private int hiddenCount;
    private int answer;
    private int[] groupSizes;
    /**
     * One x,y pair per point of the state 5 path. On levels 1 and 2 it is rebuilt from choiceSlots
     * in a new order each time the path loops.
     */
    private int[][] pathPoints;
    /**
     * Index of the start point of the current segment. segmentEnd is the end point and stays one step
     * ahead, and both wrap to 0 at the end of the point list.
     */
    private int segmentStart;
    private int segmentEnd;
    /**
     * Segments left to travel in state 2. The state ends once it drops to zero or below.
     */
    private int pointCount;
    private int[] order;
    /**
     * Speed for state 5 in 8.8 fixed point. It grows each frame up to a cap, and its integer part
     * is added to moveProgress; it goes back to 0 at each new segment.
     */
    private int moveSpeed;
    /**
     * Trail of recent positions stored as flat x,y pairs, newest at indices 0 and 1.
     */
    private int[] linePoints;
    /**
     * Percent of the current segment already covered, 0 to 100. Reaching 100 moves on to the next
     * segment.
     */
    private int moveProgress;
    private boolean finished;
    /**
     * In states 2 and 6 it holds the moving item's x and y. In states 9 and 10 both entries hold
     * the grid index of the last marked cell.
     */
    private int[] positions;
    /**
     * Candidate positions stored as flat x,y pairs, so pair i is at indices 2i and 2i+1 and the
     * number of pairs is length >> 1.
     */
    private int[] choiceSlots;
    private boolean allDone;
    private int currentItem;
    private ImageSprite[] faceSprites;
    /**
     * Per-frame increase of slideProgress in 8.8 fixed point, used for state 16 when fillStyle is
     * 4.
     */
    private static int slideStep;
    private int previousValue;
    /**
     * Per-cell mark state for states 9 and 10: 0 means unmarked and 2 means marked by the player.
     */
    private int[] cellStates;
    private int cursorIndex;

    /**
     * Resets the round for the current state. Example: state 2 gives tickBudget 960, so
     * countdownTicks becomes 960. States 16 and 17 match no case and keep the previous tickBudget.
     */
    public final void initLevel() {
        this.menuSprites = null;
        this.elapsed = 0;
        switch (this.state) {
            case 0:
                this.tickBudget = 500;
                break;
            case 1:
                tickBudget = 300;
                break;

            case 2:
                tickBudget = 960;
                break;

            case 3:
                tickBudget = 300;
                break;

            case 4:
                tickBudget = 900;
                break;

            case 5:
                tickBudget = 675;
                break;

            case 6:
                tickBudget = 100;
                break;

            case 7:
                tickBudget = 500;
                break;

            case 8:
                tickBudget = 300;
                break;

            case 9:
                tickBudget = 900;
                break;

            case 10:
                tickBudget = 100;
                break;

            case 11:
                tickBudget = 675;
                break;

            case 12:
                tickBudget = 800;
                break;

            case 13:
                tickBudget = 800;
                break;

            case 14:
                tickBudget = 85;
                break;

            case 15:
                tickBudget = 450;
                break;

        }
        // The budget is copied only after the switch, so every state that matched a case gets its
        // own value.
        this.countdownTicks = tickBudget;
        drawState = 4;
        // Putting the phase back to 0 makes the next update run the intro branch for this state.
        phase = 0;
    }

    /**
     * Runs one frame. The shortcut keys and the phase transitions run first, then the per-game
     * logic. Several branches return early so the per-game switch is skipped.
     */
    public final void update() {
        this.frameCounter++;
        this.drawState = 4;
        // The shortcut keys work only while a key event is pending, outside phase 3 and outside
        // state 17.
        if (phase != 3 && RandomUtil.hasKeyEvent() && this.state != 17) {
            if (RandomUtil.isKeyPressed(4096)) {
                // Keys are cleared before applyScore so the same press is not seen again on the
                // next frame.
                RandomUtil.clearKeys();
                applyScore();
            } else if (RandomUtil.isKeyPressed(16384)) {
                RandomUtil.clearKeys();
                // This shortcut first loads difficulty from gameParams at the current gameId and
                // level, then scores like the first shortcut.
                difficulty = gameParams[RandomUtil.gameId][RandomUtil.level];
                applyScore();
            }
        }
        switch (phase) {
            case 1:
                // While paused, the countdown does not run; 50 is added to elapsed instead.
                if (!paused) {
                    this.countdownTick();
                } else {
                    this.elapsed += 50;
                }
                break;
            case 2: {
                // The sound and resultCode are set only on the frame that finds idleTicks at 1, so
                // they fire once per result. Only the branch without lastAnswerCorrect vibrates.
                if (this.idleTicks == 1 && !paused) {
                    if (lastAnswerCorrect) {
                        Settings.play(3, 4);
                        RandomUtil.resultCode = 4;
                    } else {
                        Settings.play(3, 5);
                        RandomUtil.resultCode = 5;
                        Settings.vibrate(500);
                    }
                }
                this.idleTicks++;
                // The result stays on screen until idleTicks passes 20, or passes 3 for gameId 16.
                // Example: if idleTicks starts at 0, the 21st frame ends the result.
                boolean resultDone = this.idleTicks > 20;
                if (RandomUtil.gameId == 16 && this.idleTicks > 3) {
                    resultDone = true;
                }

                if (resultDone) {
                    // idleTicks is reset here because the next round's phases use it again from 0.
                    idleTicks = 0;
                    RandomUtil.clearKeys();
                    // When paused in state 16, the round ends through applyScore without being
                    // counted as a win or a loss.
                    if (paused && this.state == 16) {
                        applyScore();
                        return;
                    }

                    if (lastAnswerCorrect) {
                        difficulty++;
                    } else {
                        lostCount++;
                    }
                    // Every counted result also adds one to completedCount before setupState
                    // prepares the next round.
                    completedCount++;
                    this.setupState();
                }
                break;
            }
            case 3:
                // Phase 3 only sets the draw mode and counts frames; nothing in update leaves this
                // phase.
                this.drawState = 2;
                this.idleTicks++;
                break;
            case 4:
                this.drawState = 12;
                // The level is reset only on the frame where frameCounter is exactly 50.
                // changeState and commitState still run on every frame of this phase.
                if (this.frameCounter == 50) {
                    this.initLevel();
                }
                RandomUtil.changeState(3);
                RandomUtil.commitState();
                break;
            case 5:
                this.idleTicks++;
                this.drawState = 0;
                // Phase 5 waits 40 frames, then clears keys and calls initResources.
                if (this.idleTicks >= 40) {
                    this.idleTicks = 0;
                    RandomUtil.clearKeys();
                    this.initResources();
                }
                break;
            case 6:
                // The step is half of frameCounter, which grows every frame, so the slide speeds
                // up. Example: slideDistance 30 and frameCounter 8 gives a step of 4, leaving 26.
                if (this.slideDistance - (this.frameCounter >> 1) > 0) {
                    this.slideDistance -= this.frameCounter >> 1;
                    globalTick += 2;
                    // globalTick rises by 2 per step and is set to 0 as soon as it is no longer
                    // negative.
                    if (globalTick >= 0) {
                        globalTick = 0;
                    }
                } else {
                    // Once the next step would reach zero or less, the slide stops at 0 and
                    // frameCounter restarts for the next phase.
                    this.slideDistance = 0;
                    this.frameCounter = 0;
                    // If paused, the level restarts at once; otherwise phase 4 takes over. Both
                    // paths return before the per-game switch.
                    if (paused) {
                        this.initLevel();
                        return;
                    } else {
                        phase = 4;
                        return;
                    }
                }
                break;
        }
        // Labelled so the input branches can leave the whole per-game switch with break screen and
        // skip the shared updateResultFlags call after the inner switch.
        screen:
        switch (this.category) {
            case 0:
            case 1:
            case 2:
            case 3:
                switch (phase) {
                    case 0:
                        switch (state) {
                            // The intro waits until animationPhase passes 5, which is the sixth
                            // frame, then opens input.
                            case 0:
                                animationPhase++;
                                if (animationPhase > 5) {
                                    phase = 1;
                                    RandomUtil.clearKeys();
                                    animationPhase = 0;
                                }
                                break;
                            case 1:
                                animationPhase++;
                                // Waits boardLeft + 1 frames before showing texts[266] and opening
                                // input.
                                if (animationPhase > boardLeft) {
                                    showText(RandomUtil.texts[266]);
                                    phase = 1;
                                    RandomUtil.clearKeys();
                                    animationPhase = 0;
                                }
                                break;
                            case 2: {
                                // Distance from the current start slot (segmentStart) to the target
                                // slot (segmentEnd).
                                int dx = this.choiceSlots[(this.segmentEnd << 1)] - this.choiceSlots[(this.segmentStart << 1)];
                                int dy = this.choiceSlots[(this.segmentEnd << 1) + 1] - this.choiceSlots[(this.segmentStart << 1) + 1];
                                // per-step velocity in 8.8 fixed point over 100 steps
                                int vx = 0;
                                // A zero distance skips the division and leaves a velocity of 0.
                                if (dx != 0) {
                                    vx = RandomUtil.fixedDiv(dx << 8, 25600);
                                }
                                int vy = 0;
                                if (dy != 0) {
                                    vy = RandomUtil.fixedDiv(dy << 8, 25600);
                                }
                                int progressStep = 0;
                                // Percent of a segment covered per frame: 4, 6 or 8 for levels 0,
                                // 1 and 2. Example: at level 1 it reaches 100 on the 17th frame (6
                                // × 17 = 102). Any other level adds 0.
                                switch (RandomUtil.level) {
                                    case 0:
                                        progressStep = 4;
                                        break;
                                    case 1:
                                        progressStep = 6;
                                        break;
                                    case 2:
                                        progressStep = 8;
                                        break;
                                }
                                moveProgress += progressStep;
                                // Leaving this block with break step skips the position update
                                // once the last segment is done.
                                step: {
                                    if (moveProgress >= 100) {
                                        segmentEnd++;
                                        segmentStart++;
                                        pointCount--;
                                        // Both indices wrap at the number of slot pairs, so the
                                        // path loops over choiceSlots.
                                        if (segmentEnd >= choiceSlots.length >> 1) {
                                            segmentEnd = 0;
                                        }
                                        if (segmentStart >= choiceSlots.length >> 1) {
                                            segmentStart = 0;
                                        }
                                        if (pointCount <= 0) {
                                            finished = true;
                                            break step;
                                        }
                                        // Progress restarts only when another segment follows. On
                                        // the finishing frame it keeps its value.
                                        moveProgress = 0;
                                    }
                                    // Position is start + velocity × progress in 8.8 fixed point,
                                    // and >> 8 takes the whole-pixel part.
                                    vx = RandomUtil.fixedMul(vx, (moveProgress << 8));
                                    int finalX = choiceSlots[(segmentStart << 1)] + (vx >> 8);
                                    vy = RandomUtil.fixedMul(vy, (moveProgress << 8));
                                    int finalY = choiceSlots[(segmentStart << 1) + 1] + (vy >> 8);
                                    positions[0] = finalX;
                                    positions[1] = finalY;
                                    // shift the trail back by one point and put the new point in front
                                    for (int idx = (linePoints.length >> 1) - 1; idx > 0; --idx) {
                                        linePoints[(idx << 1)] = linePoints[idx - 1 << 1];
                                        linePoints[(idx << 1) + 1] = linePoints[(idx - 1 << 1) + 1];
                                    }

                                    // The newest point goes in front after the older points have
                                    // moved back one pair.
                                    linePoints[0] = finalX;
                                    linePoints[1] = finalY;
                                }
                                // The countdown runs every frame of this state, so time can end it
                                // before the segments run out.
                                countdownTick();
                                // It ends on either condition, shows texts[268] and switches to
                                // input.
                                if (finished || RandomUtil.isTimeUp()) {
                                    showText(RandomUtil.texts[268]);
                                    finished = true;
                                    phase = 1;
                                    RandomUtil.clearKeys();
                                    animationPhase = 0;
                                }
                                break;
                            }
                            case 3:
                                endRound();
                                break;
                            case 4: {
                                // Waits for the first typed digit. It is stored in answerDigits at
                                // its position, and the state then moves to the input phase.
                                countdownTick();
                                appendTypedDigit();
                                if (inputText.length() > 0) {
                                    // Integer.parseInt throws NumberFormatException if the last
                                    // character is not a digit.
                                    String lastChar = "" + inputText.charAt(inputText.length() - 1);
                                    answerDigits[inputText.length() - 1] = Integer.parseInt(lastChar);
                                    phase = 1;
                                    RandomUtil.clearKeys();
                                    animationPhase = 0;
                                }
                                break;
                            }
                            case 5: {
                                // Same movement scheme as state 2, but it walks pathPoints, speeds
                                // up inside each segment and ends only on time.
                                int xx = (pathPoints[segmentEnd][0] - pathPoints[segmentStart][0]);
                                int yy = (pathPoints[segmentEnd][1] - pathPoints[segmentStart][1]);
                                int vx = 0;
                                if (xx != 0) {
                                    vx = RandomUtil.fixedDiv(xx << 8, 25600);
                                }
                                int vy = 0;
                                if (yy != 0) {
                                    vy = RandomUtil.fixedDiv(yy << 8, 25600);
                                }
                                // The speed rises each frame until it reaches 1792, which is 7
                                // whole units in 8.8 fixed point. Only its integer part advances
                                // moveProgress, so the first frames can add 0.
                                if (moveSpeed < 1792) {
                                    moveSpeed += RandomUtil.fixedDiv(1536, 2560);
                                }
                                moveProgress += moveSpeed >> 8;
                                if (moveProgress >= 100) {
                                    segmentEnd++;
                                    segmentStart++;
                                    if (segmentEnd >= pathPoints.length) {
                                        segmentEnd = 0;
                                    }
                                    // When segmentStart wraps, one full loop is complete. Levels 1 and
                                    // 2 then reorder the path, and level 0 repeats the same path.
                                    if (segmentStart >= pathPoints.length) {
                                        segmentStart = 0;
                                        switch (RandomUtil.level) {
                                            case 1:
                                            case 2:
                                                fillNonRepeating(order);
                                                for (int point = 0; point < pathPoints.length; ++point) {
                                                    int slot = order[point];
                                                    // Each point is set back by half a tile so that the
                                                    // sprite is centred on its slot.
                                                    pathPoints[point][0] = choiceSlots[(slot << 1)] - (tileSprites[0].width >> 1);
                                                    pathPoints[point][1] = choiceSlots[(slot << 1) + 1] - (tileSprites[0].height >> 1);
                                                }

                                                break;
                                        }
                                    }
                                    // Speed goes back to 0 at each new segment, so each segment
                                    // starts slowly.
                                    moveProgress = 0;
                                    moveSpeed = 0;
                                }
                                vx = RandomUtil.fixedMul(vx, (moveProgress << 8));
                                int finalX = pathPoints[segmentStart][0] + (vx >> 8);
                                vy = RandomUtil.fixedMul(vy, moveProgress << 8);
                                int finalY = pathPoints[segmentStart][1] + (vy >> 8);
                                // Unlike state 2, the result goes to setOffset and is not stored
                                // in positions or the trail.
                                setOffset(finalX, finalY);
                                countdownTick();
                                if (RandomUtil.isTimeUp()) {
                                    finished = true;
                                    phase = 1;
                                    showText(RandomUtil.texts[268]);
                                    RandomUtil.clearKeys();
                                    animationPhase = 0;
                                }
                                break;
                            }
                            case 6: {
                                if (!this.allDone) {
                                    // Centres the row of groups: each group takes cellWidth2 plus
                                    // a 2-pixel gap. Example: 3 groups 40 wide give (176 − 120 −
                                    // 6) >> 1 = 25, and item 1 then sits at 25 + 40 + 2 + 20 = 87.
                                    this.positions[0] = (176 - (this.groupSizes.length * this.cellWidth2) - (this.groupSizes.length << 1)) >> 1;
                                    this.positions[0] += this.currentItem * this.cellWidth2 + (this.currentItem << 1) + (this.cellWidth2 >> 1);
                                    // The item falls by the integer part of moveSpeed each frame.
                                    this.positions[1] += this.moveSpeed >> 8;
                                }
                                // Moves to the next item once hiddenCount reaches the number of
                                // face sprites. After the last item it sets allDone and starts the
                                // closing sequence.
                                if (this.hiddenCount >= this.faceSprites.length && !this.allDone) {
                                    this.currentItem++;
                                    if (this.currentItem >= this.groupSizes.length) {
                                        this.allDone = true;
                                        this.cellTemplate.playSequence(0, 1);
                                    } else {
                                        // The next item starts one tile height above baseline, and
                                        // buildStack prepares it.
                                        this.positions[1] = this.baseline - this.tileSprites[0].height;
                                        this.buildStack(this.currentItem);
                                    }
                                }
                                if (this.allDone) {
                                    // The closing sequence advances 50 per frame, and the state
                                    // finishes when the sequence reports it has finished.
                                    this.cellTemplate.advance(50);
                                    if (this.cellTemplate.finished) {
                                        finished = true;
                                    }
                                }
                                if (finished) {
                                    phase = 1;
                                    RandomUtil.clearKeys();
                                    animationPhase = 0;
                                }
                                break;
                            }
                            // This state has no intro and opens input on its first frame.
                            case 7:
                                phase = 1;
                                RandomUtil.clearKeys();
                                animationPhase = 0;
                                break;
                            case 8:
                                animationPhase++;
                                // The tiles move every frame of the intro. After boardLeft + 1
                                // frames, the answer sequence plays anchored at x 88 and 24 pixels
                                // plus half of areaHeight.
                                moveTiles(0);
                                if (animationPhase > boardLeft) {
                                    showText(RandomUtil.texts[266]);
                                    cellTemplate.playSequence(answer, 0);
                                    cellTemplate.setAnchor(88, 24 + (areaHeight >> 1));
                                    phase = 1;
                                    RandomUtil.clearKeys();
                                    animationPhase = 0;
                                }
                                break;
                            case 9:
                                updatePhase();
                                if (finished) {
                                    phase = 1;
                                    RandomUtil.clearKeys();
                                    animationPhase = 0;
                                }
                                break;
                            // Same as state 9, but it also counts frames in animationPhase.
                            case 10: {
                                animationPhase++;
                                updatePhase();
                                if (finished) {
                                    phase = 1;
                                    RandomUtil.clearKeys();
                                    animationPhase = 0;
                                }
                                break;
                            }
                            case 11:
                                animationPhase++;
                                advanceRound();
                                if (finished) {
                                    showText(RandomUtil.texts[265]);
                                    phase = 1;
                                    RandomUtil.clearKeys();
                                    animationPhase = 0;
                                }
                                break;
                            case 12:
                                // Runs until time is up, then shows texts[269].
                                bounce();
                                this.countdownTick();
                                if (RandomUtil.isTimeUp()) {
                                    showText(RandomUtil.texts[269]);
                                    phase = 1;
                                    RandomUtil.clearKeys();
                                    animationPhase = 0;
                                }
                                break;
                            case 13:
                                // updateLeader runs once, and input opens on the same frame.
                                updateLeader();
                                phase = 1;
                                RandomUtil.clearKeys();
                                animationPhase = 0;
                                break;
                            case 14: {
                                animationPhase++;
                                updateStates();
                                if (finished) {
                                    phase = 1;
                                    RandomUtil.clearKeys();
                                    animationPhase = 0;
                                }
                                break;
                            }
                            case 15: {
                                animationPhase++;
                                animate();
                                countdownTick();
                                // Ends on time up or after 200 frames (on the 201st) and shows
                                // texts[272].
                                if (RandomUtil.isTimeUp() || animationPhase > 200) {
                                    phase = 1;
                                    showText(RandomUtil.texts[272]);
                                    finished = true;
                                    animationPhase = 0;
                                }
                                break;
                            }
                            default:
                                // States without their own intro wait 50 frames, ending on the
                                // 51st.
                                animationPhase++;
                                if (animationPhase > 50) {
                                    phase = 1;
                                    RandomUtil.clearKeys();
                                    animationPhase = 0;
                                }

                                break;
                        }
                        break;
                    case 1:
                        animationPhase++;
                        switch (this.state) {
                            case 0:
                            case 1:
                            case 6:
                            case 7:
                            case 8:
                            case 11:
                            // Typed-number games: each typed character is compared with the same
                            // position in the decimal form of currentValue. Example: currentValue
                            // 42 and input "43" is a mismatch at index 1.
                            case 13: {
                                this.idleTicks++;
                                String s = "" + this.currentValue;
                                boolean mismatch = false;
                                if (this.inputText.length() > 0) {
                                    for (int j = 0, min = Math.min(s.length(), this.inputText.length()); j < min;
                                         ++j) {
                                        if (this.inputText.charAt(j) != s.charAt(j)) {
                                            mismatch = true;
                                        }
                                    }
                                }
                                // A finished round takes priority. A wrong digit ends the round
                                // on any frame from idleTicks 2 on; otherwise another digit is
                                // read.
                                if (isRoundOver()) {
                                    if (this.state == 13) {
                                        this.updateLeader();
                                    }
                                    this.updateResultFlags();
                                } else if (mismatch && this.idleTicks >= 2) {
                                    if (this.state == 13) {
                                        this.updateLeader();
                                    }
                                    this.updateResultFlags();
                                } else {
                                    appendTypedDigit();
                                    if (this.inputText.length() > 0) {
                                        // playerAnswer holds the whole typed number so far and is updated
                                        // after each digit.
                                        this.playerAnswer = Integer.parseInt(this.inputText);
                                        String lastChar = "" + this.inputText.charAt(this.inputText.length() - 1);
                                        // the last typed character must be a digit
                                        Integer.parseInt(lastChar);
                                    } else {
                                        // Nothing typed yet is marked with Integer.MIN_VALUE.
                                        this.playerAnswer = Integer.MIN_VALUE;
                                    }
                                }
                                // State 8 keeps its answer animation running and returns, so it
                                // never reaches the shared updateResultFlags below. State 7 keeps
                                // moving its tiles.
                                if (this.state == 8) {
                                    cellTemplate.advance(50);
                                    return;
                                }
                                if (this.state == 7) {
                                    moveTiles(boardLeft);
                                }
                                break screen;
                            }
                            case 2:
                            case 5:
                            case 12:
                            case 15: {
                                boolean flag = false;
                                // Maps the four key codes to choice indices. Index 2 needs at
                                // least 3 choices and index 3 needs exactly 4, so keys for choices
                                // that are not shown are ignored.
                                if (RandomUtil.isKeyPressed(1) && this.choiceCount >= 3) {
                                    this.playerAnswer = 2;
                                    flag = true;
                                } else if (RandomUtil.isKeyPressed(2) && this.choiceCount == 4) {
                                    this.playerAnswer = 3;
                                    flag = true;
                                } else if (RandomUtil.isKeyPressed(8)) {
                                    this.playerAnswer = 1;
                                    flag = true;
                                } else if (RandomUtil.isKeyPressed(4)) {
                                    this.playerAnswer = 0;
                                    flag = true;
                                }
                                // Keys are cleared even when no choice was made, so one press is
                                // read only once.
                                RandomUtil.clearKeys();
                                // If the round is still open, the result is applied here. If it is
                                // over, the plain break reaches the shared updateResultFlags, so
                                // it runs once either way.
                                if (flag) {
                                    if (!isRoundOver()) {
                                        updateResultFlags();
                                        break screen;
                                    }
                                    break;
                                }
                                // With no choice made, the frame ends without a result.
                                return;
                            }
                            case 3: {
                                int key = -1;
                                if (RandomUtil.isKeyPressed(1)) {
                                    key = 1;
                                } else if (RandomUtil.isKeyPressed(2) && this.choiceCount > 3) {
                                    key = 3;
                                } else if (RandomUtil.isKeyPressed(4)) {
                                    key = 0;
                                } else if (RandomUtil.isKeyPressed(8)) {
                                    key = 2;
                                }
                                if (key != -1) {
                                    this.playerAnswer = key;
                                    if (!isRoundOver()) {
                                        updateResultFlags();
                                        break screen;
                                    }
                                    break;
                                }
                                return;
                            }
                            case 4: {
                                this.idleTicks++;
                                String expected = "";
                                // The expected answer is the digits of cellValues joined together,
                                // and each typed character is checked at its own position.
                                for (int i = 0; i < this.cellValues.length; i++) {
                                    expected += this.cellValues[i] + "";
                                }
                                boolean mismatch = false;
                                if (this.inputText.length() > 0) {
                                    for (int j = 0, min = Math.min(expected.length(), this.inputText.length()); j < min;
                                         ++j) {
                                        if (expected.charAt(j) != this.inputText.charAt(j)) {
                                            mismatch = true;
                                        }
                                    }
                                }
                                // A correct full answer or any wrong digit ends the round.
                                // Otherwise the new digit is read and stored in answerDigits.
                                if (this.checkAnswer()) {
                                    this.updateResultFlags();
                                } else if (mismatch && this.inputText.length() > 0) {
                                    this.updateResultFlags();
                                } else {
                                    appendTypedDigit();
                                    if (this.inputText.length() > 0) {
                                        String lastChar = "" + this.inputText.charAt(this.inputText.length() - 1);
                                        this.answerDigits[this.inputText.length() - 1] = Integer.parseInt(lastChar);
                                    }
                                }
                                // Both exits leave the method without the shared
                                // updateResultFlags; this branch has already applied the result
                                // where needed.
                                if (this.idleTicks > 2) {
                                    break screen;
                                }
                                return;
                            }
                            case 9:
                            case 10: {
                                int key = -1;
                                // Four key codes move the cursor through moveCursor with
                                // directions 1, 3, 0 and 2, and the fifth marks a cell.
                                if (RandomUtil.isKeyPressed(1)) {
                                    key = 1;
                                } else if (RandomUtil.isKeyPressed(2)) {
                                    key = 3;
                                } else if (RandomUtil.isKeyPressed(4)) {
                                    key = 0;
                                } else if (RandomUtil.isKeyPressed(8)) {
                                    key = 2;
                                } else if (RandomUtil.isKeyPressed(16)) {
                                    key = 4;
                                }
                                RandomUtil.clearKeys();
                                if (key != -1) {
                                    switch (key) {
                                        case 0:
                                            moveCursor(key);
                                            break;
                                        case 1:
                                            moveCursor(key);
                                            break;
                                        case 2:
                                            moveCursor(key);
                                            break;
                                        case 3:
                                            moveCursor(key);
                                            break;
                                        case 4:
                                            // mark the cell under the cursor, at most two at a time
                                            if (this.markedCount < 2 && this.cellStates[this.cursorIndex] == 0) {
                                                this.positions[0] = this.cursorIndex;
                                                this.positions[1] = this.cursorIndex;
                                                this.cellStates[this.cursorIndex] = 2;
                                                this.cells[this.cursorIndex].playSequence(0, 1);
                                                this.markedCount++;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                // Tile states are refreshed every frame of this phase, whether or
                                // not a key was pressed.
                                updateTileStates();
                                if (this.state == 9) {
                                    // State 9 accepts only when currentValue is one more than
                                    // previousValue. It then copies it into playerAnswer and breaks to the
                                    // shared updateResultFlags; otherwise it keeps waiting.
                                    if (this.currentValue == this.previousValue + 1) {
                                        this.playerAnswer = this.currentValue;
                                        break;
                                    }
                                    return;
                                }
                                boolean matched = false;
                                // State 10 applies the result when currentValue equals playerAnswer, or
                                // when playerAnswer is -1; otherwise input continues.
                                if (this.currentValue == this.playerAnswer) {
                                    matched = true;
                                }
                                if (matched) {
                                    updateResultFlags();
                                    return;
                                }
                                if (this.playerAnswer == -1) {
                                    updateResultFlags();
                                }
                                break screen;
                            }
                            case 14: {
                                int key = -1;
                                if (RandomUtil.isKeyPressed(4)) {
                                    key = 0;
                                } else if (RandomUtil.isKeyPressed(8)) {
                                    key = 2;
                                }
                                RandomUtil.clearKeys();
                                if (key != -1) {
                                    // Only two keys count: one picks answer 2, and the other falls
                                    // to the default case and picks answer 1. Either ends the
                                    // round at once.
                                    switch (key) {
                                        case 2:
                                            this.playerAnswer = 2;
                                            updateResultFlags();
                                            return;
                                        default:
                                            this.playerAnswer = 1;
                                            updateResultFlags();
                                            return;
                                    }
                                }
                                return;
                            }
                            default:
                                return;
                        }
                        // Shared result for the branches that leave the inner switch with a plain
                        // break.
                        updateResultFlags();
                        return;
                    case 2:
                        // State 10 keeps updating its tiles while the result is on screen.
                        if (this.state == 10) {
                            updateTileStates();
                        }
                        break;
                }
                break;
            case 5:
                switch (phase) {
                    case 0:
                        switch (this.state) {
                            case 16:
                                // slideProgress is 8.8 fixed point: it grows by slideStep when
                                // fillStyle is 4, and by one whole unit otherwise. Example: at 256
                                // per frame the integer part reaches 18 after 18 frames, and input
                                // then opens.
                                if (fillStyle == 4) {
                                    slideProgress += slideStep;
                                } else {
                                    slideProgress += 256;
                                }
                                if (slideProgress >> 8 >= 18) {
                                    idleTicks = 0;
                                    phase = 1;
                                    RandomUtil.resetKeys();
                                }
                                return;
                            case 17:
                                // State 17 opens input at once and stores the current time in
                                // Clock.lastTime as the starting time.
                                idleTicks = 0;
                                RandomUtil.clearKeys();
                                phase = 1;
                                Clock.lastTime = System.currentTimeMillis();
                                break;
                        }
                        break;
                    case 1:
                        switch (this.state) {
                            case 16:
                                // State 16 checks for completion before handling keys on every
                                // input frame, and returns before the per-game switch ends.
                                if (this.isComplete()) {
                                    this.updateResultFlags();
                                }
                                this.handleKeys();
                                return;
                            case 17:
                                // State 17 hands each input frame to engine.controller.
                                engine.controller.tick();
                                break;
                        }
                        break;
                    case 2: {
                        // Keys are still handled while the result is shown.
                        this.handleKeys();
                        break;
                    }
                }
                break;
            case 8:
                // This screen state only calls endRound, whatever the phase.
                endRound();
                break;
        }
    }
}
