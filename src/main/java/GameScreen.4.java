/*
 * Draws the current mini-game screen and builds the end-of-round result message. paintGame selects
 * a layout by category, then by the shared static state, then by gameIndex, and hands most of the
 * work to paint helpers and paintFooter. showResult switches state to 3, drops the per-game
 * images, loads result icon frames and sets the message text. The static tables map game numbers
 * to categories and hold a 4x4 layout. All drawing assumes a 176-wide, 208-high area, and the code
 * resets the clip to that full area after any clipped drawing.
 */
import javax.microedition.lcdui.Graphics;

public final class GameScreen
{
	/**
	 * One entry per game number 0 to 17, and GAME_ORDER maps each number to itself.
	 */
	public static final int[] GAME_CATEGORY = {
		2, 1, 3, 1, 1, 0, 2, 3, 0, 1,
		2, 0, 3, 2, 3, 0, 5, 5
	};
	public static final int[] GAME_ORDER = {
		0, 1, 2, 3, 4, 5, 6, 7, 8, 9,
		10, 11, 12, 13, 14, 15, 16, 17
	};
	/**
	 * Matches GAME_CATEGORY except for the last two entries, at indices 16 and 17, which hold 7
	 * instead of 5.
	 */
	public static final int[] MENU_CATEGORY = {
		2, 1, 3, 1, 1, 0, 2, 3, 0, 1,
		2, 0, 3, 2, 3, 0, 7, 7
	};
	/**
	 * Lists exactly the two indices where GAME_CATEGORY and MENU_CATEGORY differ.
	 */
	public static final int[] EXTRA_GAMES = {
		17, 16
	};
	public static String[] labels;
	/**
	 * Each value 0 to 15 appears exactly once across the four rows.
	 */
	public static final int[][] TILE_LAYOUT = {
		{
			15, 8, 5, 11
		}, {
			4, 3, 9, 1
		}, {
			10, 13, 6, 0
		}, {
			14, 2, 7, 12
		}
	};

	private ImageSprite[] iconFrames;
	private ImageSprite backgroundImage;
	private ImageSprite overlayImage;
	private ImageSprite frameImage;
	private ImageSprite titleImage;
	private ImageSprite[] effectFrames;
	private ImageSprite leftImage;
	private ImageSprite rightImage;
	private ImageSprite panel;
	private int category;
	public int gameIndex;
	private int elapsed;
	/**
	 * Static, so it is shared by every instance. paintGame draws the play view for 0 and 4 and the
	 * message or panel views for 1, 2 and 5, while showResult sets it to 3, for which paintGame
	 * draws nothing.
	 */
	public static int state;
	private int value;
	private int limit;
	private String message;
	private int areaHeight;
	private int areaWidth;
	private ImageSprite[] topCorners;
	private ImageSprite[] bottomCorners;
	private ImageSprite centerImage;
	private int choice;
	private Sprite mainSprite;
	private Sprite cursorSprite;
	private Sprite[] sprites;
	private int round;
	private ImageSprite[] arrowFrames;
	private int titleIndex;
	public static String[] titles;
	private int[] digits;
	private ImageSprite[] markerFrames;
	private ImageSprite[] itemImages;
	private ImageSprite[] resultFrames;
	private ImageSprite[] toggleFrames;
	/**
	 * The cursor centering in paintGame uses a literal 18 rather than this field, so a change here
	 * must be matched there.
	 */
	private int cellSize = 18;
	private int cursorCol;
	private int cursorRow;
	private boolean[] buttonPressed;
	private int boardOffsetX;
	private int boardOffsetY;
	private int boardHeight;
	/**
	 * Time input for the swing and bob of the grid sprites in game 8.
	 */
	private int animTime = 0;
	private ImageSprite[] tiles;
	private ImageSprite[] cells;
	private ImageSprite[] topEdges;
	private ImageSprite[] bottomEdges;
	private ImageSprite[] leftEdges;
	private ImageSprite[] rightEdges;
	private int originX;
	private int originY;
	private int tileStepX;
	private int tileStepY;
	private int itemIndex;
	private int columns;
	private int rows;
	private int[] waveSpeeds;
	/**
	 * A negative entry marks an empty slot. Each non-negative entry, taken in row-major order,
	 * uses the next entry of sprites and waveSpeeds.
	 */
	private int[][] grid;
	private int[] linePoints;
	private boolean showPanel;
	private int[] markerPos;
	private int arrowWidth;
	private int arrowHeight;
	private int[] choices;

	/**
	 * Leaves play for the result state and clears the per-game images and sprites before loading
	 * the icon and toggle frames.
	 */
	private void showResult()
	{
		state = 3;
		RandomUtil.reset();
		overlayImage = null;
		resultFrames = null;
		itemImages = null;
		effectFrames = null;
		mainSprite = null;
		sprites = null;
		iconFrames = new ImageSprite(ImageLoader.load(250)).splitFrames(3);
		toggleFrames = new ImageSprite(ImageLoader.load(302)).splitFrames(2);
		// The player's name and title are used only outside practice mode and only when titleIndex
		// is a valid non-negative index.
		boolean named = !RandomUtil.practiceMode && titleIndex >= 0;
		if(named)
		{
			setMessage(RandomUtil.formatText(237,
				new String[]
				{
					RandomUtil.profile.name, titles[titleIndex]
			}));
		}
		if(!named)
		{
			// A record of zero means none is stored, so the fixed text is shown and the method
			// returns early. Otherwise the holder and the record, turned into a decimal string,
			// fill text 154.
			if(RandomUtil.getRecord() == 0)
			{
				setMessage(RandomUtil.getText(153));
				return;
			}
			setMessage(RandomUtil.formatText(154, new String[] {
				RandomUtil.getRecordHolder(), RandomUtil.getRecord() + ""
			}));
		}
	}

	/**
	 * Stores the score under the current game mode and difficulty.
	 */
	public static void recordScore(int score)
	{RandomUtil.profile.setScore(RandomUtil.gameMode, RandomUtil.difficulty, score);}

	private void paintGame(Graphics g)
	{
		// Categories 0 to 3 share one layout. Category 5 draws only game 16, and category 8 draws
		// only the sequence. Any other category draws nothing.
		switch(category)
			{
			case 0:
			case 1:
			case 2:
			case 3:
				switch(state)
					{
					case 0:
					case 4:
						switch(gameIndex)
							{
							case 0:
								paintIntro(g);
								break;
							case 1:
								{
									// Subtraction binds tighter than the shift, so x is (176 -
									// areaWidth) / 2. For example, an areaWidth of 140 gives a
									// clip starting at x 18.
									g.setClip(176 - areaWidth >> 1, 24, areaWidth, boardHeight);
									for(int row = 0; row < rows; row++)
									{
										for(int col = 0; col < columns; col++)
										{
											topEdges[col].draw(g, originX + col * cells[0].width,
												originY + 0 * cells[0].height - topEdges[0].height);
											if(col == 0)
											{
												// The top corners sit one and a half edge heights
												// above originY. With an edge height of 6, they are
												// drawn at originY - 9.
												topCorners[0].draw(g, originX + col * cells[0].width - topCorners[0].width,
													originY + 0 * cells[0].height - (topEdges[0].height << 1)
													+ (topEdges[0].height >> 1));
												bottomCorners[0].draw(g, originX + col * cells[0].width - bottomCorners[0].width,
													originY + (rows - 1) * cells[0].height);
											}
											if(col == columns - 1)
											{
												topCorners[1].draw(g, originX + columns * cells[0].width,
													originY + 0 * cells[0].height - (topEdges[0].height << 1)
													+ (topEdges[0].height >> 1));
												bottomCorners[1].draw(g, originX + columns * cells[0].width,
													originY + (rows - 1) * cells[0].height);
											}
											// Side edges are drawn only beside interior rows and
											// are indexed by row, so the first and last rows get
											// only corners.
											if(row > 0 && row < rows - 1)
											{
												leftEdges[row].draw(g, originX + 0 * cells[0].width - leftEdges[0].width,
													originY + row * cells[0].height);
												rightEdges[row].draw(g, originX + columns * cells[0].width,
													originY + row * cells[0].height);
											}
											// Cells and tiles are indexed row * columns + col, so
											// both arrays need at least rows * columns entries.
											// Tiles use their own step sizes, which may differ
											// from the cell size.
											cells[row * columns + col].draw(g, originX + col * cells[0].width,
												originY + row * cells[0].height);
											bottomEdges[col].draw(g, originX + col * cells[0].width,
												originY + rows * cells[0].height);
											tiles[row * columns + col].draw(g, originX + col * tileStepX, originY + row * tileStepY);
										}
									}
									g.setClip(0, 0, 176, 208);
									paintFooter(g, "");
									break;
								}
							case 2:
								{
									paintFooter(g, "");
									g.setColor(16777215);
									// linePoints holds x,y pairs; -1 marks a missing point
									for(int k = 0; k < linePoints.length >> 1; k++)
									{
										if(k + 1 < linePoints.length >> 1 && linePoints[k << 1] != -1
											&& linePoints[k + 1 << 1] != -1)
										{
											g.drawLine(linePoints[k << 1], linePoints[(k << 1) + 1],
												linePoints[k + 1 << 1], linePoints[(k + 1 << 1) + 1]);
										}
									}
									// The marker is centered on markerPos.
									markerFrames[0].draw(g, markerPos[0] - (markerFrames[0].width >> 1),
										markerPos[1] - (markerFrames[0].height >> 1));
									break;
								}
							case 3:
								paintFooter(g, "");
								paintSequence(g);
								break;
							case 4:
								{
									// Centers the image vertically in the area below y 24. Without
									// an image the height counts as 0, so top is the middle of the
									// area.
									int top = 24 + (areaHeight - (centerImage == null ? 0 : centerImage.height) >> 1);
									if(centerImage != null)
									{
										centerImage.draw(g, (176 - centerImage.width >> 1) - 2, top);
									}
									else
									{
										g.setColor(16777215);
										// The fallback square grows by 5 pixels per digit, so four
										// digits give a 70-pixel square.
										int size = 50 + digits.length * 5;
										g.fillRoundRect(176 - size >> 1, 24 + (areaHeight - size >> 1), size, size, 8, 8);
										g.setColor(8684164);
										g.drawRoundRect(176 - size >> 1, 24 + (areaHeight - size >> 1), size, size, 8, 8);
									}
									paintFooter(g, "");
									int lineHeight = TextRenderer.lineHeights[6];
									// The digits are centered as one run of fixed-width
									// characters, and each one rises a quarter line. With a line
									// height of 16 and three digits, the y offsets from the base
									// are +6, +2 and -2.
									int startX = 176 - TextRenderer.charWidths[6] * digits.length >> 1;
									int startY = top + (centerImage != null ? centerImage.height >> 1 : 0) + digits.length * (lineHeight >> 3);
									for(int k = 0; k < digits.length; k++)
									{
										TextRenderer.drawString(6, g, digits[k] + "",
											startX + k * TextRenderer.charWidths[6], startY - k * (lineHeight / 4), 3);
									}
									break;
								}
							case 5:
								paintCounter(g);
								paintFooter(g, "");
								break;
							case 6:
								paintOptions(g);
								paintFooter(g, "");
								break;
							case 7:
								paintCards(g);
								break;
							case 8:
								{
									// The span counts only the pitch between the first and last
									// cells. Each pitch is the sprite size plus a 3-pixel gap.
									int gridHeight = (rows - 1) * (sprites[0].getHeight() + 3);
									int gridWidth = (columns - 1) * (sprites[0].getWidth() + 3);
									int top = 24 + (areaHeight - gridHeight >> 1);
									int left = 176 - gridWidth >> 1;
									int swingX = 0;
									int index = 0;
									g.setClip(176 - areaWidth >> 1, 25, areaWidth, areaHeight);
									for(int row = 0; row < rows; row++)
									{
										for(int col = 0; col < columns; col++)
										{
											if(grid[row][col] >= 0)
											{
												// 8-bit fixed-point sideways swing and vertical bob
												int swing = RandomUtil.fixedMul(RandomUtil.fixedDiv(waveSpeeds[index] << 8, 65536), animTime << 8);
												int bob = RandomUtil.fixedMul(RandomUtil.sin(RandomUtil.fixedMul(RandomUtil.fixedDiv(waveSpeeds[index] << 2 << 8, 65536),
													animTime << 3 << 8) >> 8), 512);
												// At difficulty 0 to 2, the left half of the columns
												// swings one way and the right half the other. At
												// any other difficulty swingX stays 0, so only the
												// bob moves the sprites.
												switch(RandomUtil.difficulty)
													{
													case 0:
													case 1:
													case 2:
														if(col < columns >> 1)
														{
															swingX = -swing;
															break;
														}
														swingX = swing;
														break;
													default:
														break;
													}
												// The sprite is centered inside its pitch. A sprite
												// 20 pixels wide sits in a 23-pixel pitch, which
												// gives 11 - 10 = 1 pixel of inset.
												sprites[index].setPosition(left + col * (sprites[index].getWidth() + 3)
													+ (sprites[index].getWidth() + 3 >> 1) - (sprites[index].getWidth() >> 1)
													+ (swingX >> 8), top + row * (sprites[index].getHeight() + 3) + (bob >> 8));
												sprites[index].paint(g, 0, 0);
												// The index advances only for occupied cells, which
												// keeps sprites and waveSpeeds packed.
												index++;
											}
										}
									}
									g.setClip(0, 0, 176, 208);
									break;
								}
							case 9:
								paintPieces(g);
								break;
							case 10:
								paintBackdrop(g);
								paintTargets(g);
								paintPieces(g);
								break;
							case 11:
								paintShapes(g);
								break;
							case 12:
								paintDial(g);
								paintFooter(g, "");
								break;
							case 13:
								if(state == 4)
								{
									paintColumns(g);
								}
								break;
							case 14:
								paintFlags(g);
								break;
							case 15:
								paintFooter(g, "");
								paintSlider(g);
								g.setClip(0, 0, 176, 208);
								break;
							default:
								break;
							}
						return;
					case 1:
					case 2:
					case 5:
						switch(gameIndex)
							{
							case 0:
								paintIntro(g);
								return;
							case 1:
								{
									ImageSprite item = itemImages[itemIndex];
									g.setColor(16777215);
									// The backing square is 1.5 times the item width and is
									// centered on the full screen. An item 40 pixels wide gets a
									// 60-pixel square.
									int size = item.width + (item.width >> 1);
									g.fillRoundRect(176 - size >> 1, 208 - size >> 1, size, size, 8, 8);
									g.setColor(8684164);
									g.drawRoundRect(176 - size >> 1, 208 - size >> 1, size, size, 8, 8);
									item.draw(g, 176 - item.width >> 1, (208 - size >> 1) + (size >> 1) - (item.height >> 1));
									paintFooter(g, " " + message);
									return;
								}
							case 2:
							case 5:
								// The panel takes priority. Without it, game 5 in state 5 shows
								// the counter, and any other case falls through to the final
								// return and draws nothing.
								if(showPanel)
								{
									panel.draw(g, 176 - panel.width >> 1, 39);
									paintFooter(g, "");
									paintPanelItems(g);
									return;
								}
								if(state == 5 && !showPanel && gameIndex == 5)
								{
									paintCounter(g);
									paintFooter(g, "");
									return;
								}
								break;
							case 3:
								paintFooter(g, "");
								paintSequence(g);
								return;
							case 4:
								{
									int centerY = 24 + (areaHeight >> 1);
									TextRenderer.drawString(13, g, message, 88, centerY, 3);
									// blinking caret after the entered text
									if(RandomUtil.frameCount % 10 < 5)
									{
										g.setColor(0);
										g.fillRect(88 + (message.length() <= 0 ? 0
											: message.length() * TextRenderer.charWidths[13] + TextRenderer.charWidths[13] >> 1),
											centerY - (TextRenderer.glyphHeights[13] >> 1), 1, TextRenderer.glyphHeights[13]);
										return;
									}
									break;
								}
							case 6:
								paintSelectedOption(g);
								paintFooter(g, " " + message);
								return;
							case 7:
								paintCards(g);
								paintFooter(g, " " + message);
								return;
							case 8:
								mainSprite.paintAnchored(g, 0, 0, 1);
								paintFooter(g, " " + message);
								return;
							case 9:
								paintPieces(g);
								return;
							case 10:
								paintBackdrop(g);
								paintTargets(g);
								paintPieces(g);
								return;
							case 11:
								paintShapes(g);
								paintFooter(g, " " + message);
								return;
							case 12:
								panel.draw(g, 176 - panel.width >> 1, 39);
								paintFooter(g, "");
								paintPanelItems(g);
								return;
							case 13:
								{
									System.out.println("1");
									paintColumns(g);
									System.out.println("2");
									// The arrow size is refreshed from arrowFrames on every paint.
									// The arrow rows come from the current frame's entries 3 and
									// 1, offset by 80 and half the sprite and arrow heights.
									arrowWidth = 3 * arrowFrames[0].width;
									System.out.println("3");
									arrowHeight = arrowFrames[0].height;
									System.out.println("4");
									System.out.println("**" + 3 + "***" + 1);
									System.out.println(mainSprite.frameData.length);
									System.out.println("5");
									int lowerY = mainSprite.frameData[mainSprite.getFrame()][3] + 80 + (mainSprite.getHeight() >> 1)
										+ (arrowHeight >> 1) - 1;
									System.out.println("6");
									paintArrow(g, 0, lowerY, 3);
									System.out.println("7");
									int upperY = mainSprite.frameData[mainSprite.getFrame()][1] + 80 + (mainSprite.getHeight() >> 1)
										+ (arrowHeight >> 1) - 1;
									System.out.println("8");
									paintArrow(g, 1, upperY, 1);
									System.out.println("9");
									paintFooter(g, " " + message);
									return;
								}
							case 14:
								paintFlags(g);
								paintFooter(g, "");
								return;
							case 15:
								if(showPanel)
								{
									System.out.println(panel.width);
									panel.draw(g, 176 - panel.width >> 1, 39);
									sprites[0].setFrame(0);
									// The first two choice sprites sit 16 pixels in from the
									// panel's left and right edges. The third and fourth are drawn
									// only when choices has at least 3 or 4 entries.
									sprites[0].setPosition(88 - (panel.width >> 1) + 14 + 2, 39 + (panel.height >> 1));
									sprites[0].paintAnchored(g, 0, 0, 3);
									sprites[1].setFrame(0);
									sprites[1].setPosition(88 + (panel.width >> 1) - 14 - 2, 39 + (panel.height >> 1));
									sprites[1].paintAnchored(g, 0, 0, 3);
									if(choices.length >= 3)
									{
										sprites[2].setFrame(0);
										sprites[2].setPosition(88, 55);
										sprites[2].paintAnchored(g, 0, 0, 3);
									}
									if(choices.length >= 4)
									{
										sprites[3].setFrame(0);
										sprites[3].setPosition(88, 39 + panel.height - 14 - 2);
										sprites[3].paintAnchored(g, 0, 0, 3);
									}
									paintFooter(g, "");
									return;
								}
								paintFooter(g, "");
								paintSlider(g);
								g.setClip(0, 0, 176, 208);
								break;
							default:
								break;
							}
						return;
					default:
						return;
					}
			// Only game 16 draws anything here. State 1 adds the pressed buttons and the cursor
			// over the grid.
			case 5:
				switch(state)
					{
					case 0:
						if(gameIndex == 16)
						{
							paintGrid(g);
						}
						return;
					case 1:
					case 2:
					case 5:
						if(gameIndex == 16)
						{
							paintGrid(g);
							if(state == 1)
							{
								for(int k = 0; k < sprites.length; k++)
								{
									if(buttonPressed[k])
									{
										sprites[k].paint(g, 0, 0);
									}
								}
								int cursorX = boardOffsetX + cursorCol * cellSize;
								int cursorY = boardOffsetY + cursorRow * cellSize;
								// Centers a cursor sprite larger than the cell on that cell. A
								// cursor 22 pixels wide shifts 2 pixels left.
								cursorSprite.setPosition(cursorX - (cursorSprite.getWidth() - 18 >> 1), cursorY - (cursorSprite.getHeight() - 18 >> 1));
								cursorSprite.paint(g, 0, 0);
							}
						}
						return;
					default:
						return;
					}
			case 8:
				// Category 8 draws the sequence view whatever the state.
				paintSequence(g);
				return;
			default:
				break;
			}
	}
}
