/*
 * Plays five-in-a-row on a 7x7 board. The player's touches place white stones (cell value 1), and
 * the computer answers with black (value 2) on the empty cell that weight scores highest. A player
 * win is checked before the computer moves. data, steps and chesses change together, which lets
 * the undo event take back the last two stones from both the board and the stage. Once isEnd is
 * set, touches are ignored and draw shows the result.
 */
package doodle.th.floor.stage.arcade.games;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.screen.ArcadeScreen;
import doodle.th.floor.stage.arcade.common.AbstractArcadeGame;
import doodle.th.floor.utils.Data;
import doodle.th.floor.utils.Fonts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class FiveChess extends AbstractArcadeGame {

	static final int N = 7;
	static final float cellSize = 87;
	static final float cellStep = 62;
	static final float startX = 16, startY = 200;
	int[][] data;
	Data pos;
	ArrayList<Data> chooses;
	TextureRegion chess_w, chess_b;
	TextureRegion board_w, board_b;
	/**
	 * Keyed by the same Data objects that steps holds in placement order, so undo can find the
	 * image for each stone it takes back.
	 */
	HashMap<Data, Image> chesses;
	ArrayList<Data> steps;
	boolean isEnd, isPause;
	String content = "";

	public FiveChess(ArcadeScreen scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 3;
		data = new int[N][N];
		pos = new Data(0, 0);
		chooses = new ArrayList<Data>();
		steps = new ArrayList<Data>();
		chesses = new HashMap<Data, Image>();
		chess_w = Assets.play_actor.findRegion("white_chess");
		chess_b = Assets.play_actor.findRegion("black_chess");
		board_w = Assets.play_actor.findRegion("white_chess_board");
		board_b = Assets.play_actor.findRegion("black_chess_board");
	}

	@Override
	protected void operateActors() {
		Image image;
		boolean flag = false;
		// flag flips on every cell, including across row ends; because N is odd, cells with i + j
		// even get the white tile, e.g. (0,0) white and (1,0) black.
		for (int i = 0; i < N; i++) {
			for (int j = 0; j < N; j++) {
				if (!flag) {
					flag = true;
				} else {
					flag = false;
				}
				if (flag) {
					image = new Image(board_w);
				} else {
					image = new Image(board_b);
				}
				image.setBounds(startX + j * cellStep, startY + i * cellStep, cellSize, cellSize);
				addActor(image);
			}
		}
	}

	@Override
	protected void checkSuccess() {

	}

	private void addChess(int i, int j, boolean isPerson) {
		Image image;
		if (isPerson) {
			image = new Image(chess_w);
		} else {
			image = new Image(chess_b);
		}
		image.setBounds(startX + 8 + i * cellStep, startY + 8 + j * cellStep, cellSize - 16, cellSize - 16);
		addActor(image);
		steps.add(new Data(i, j));
		chesses.put(steps.get(steps.size() - 1), image);
		data[i][j] = isPerson ? 1 : 2;
	}

	/**
	 * This collects every empty cell tied for the highest weight and picks one at random. If no
	 * cell is empty, chooses stays empty and this returns null.
	 */
	private Data getBestPosition() {
		Data re = null;
		float w = 0;
		chooses.clear();
		for (int i = 0; i < N; i++) {
			for (int j = 0; j < N; j++) {
				if (data[i][j] == 0) {
					if (weight(i, j) > w) {
						w = weight(i, j);
						chooses.clear();
						chooses.add(new Data(i, j));
					} else if (weight(i, j) == w) {
						chooses.add(new Data(i, j));
					}
				}
			}
		}
		if (chooses.isEmpty()) {
			return null;
		}
		int rand = MathUtils.random(chooses.size() - 1);
		re = new Data(chooses.get(rand).x, chooses.get(rand).y);
		return re;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (!isEnd && !isPause) {
			getCamera().unproject(touch.set(screenX, screenY, 0));
			// E.g. touch.x = 150 gives (150 - 16 - 12) / 62 ≈ 1.97, which truncates to column 1.
			int x = (int) ((touch.x - startX - 12) / cellStep), y = (int) ((touch.y - startY - 12) / cellStep);
			if (isValid(x, y) && data[x][y] == 0) {
				addChess(x, y, true);
				if (check5(data[x][y], x, y)) {
					isEnd = true;
					content = "You Win !!!";
					scene.succeed();
				} else {
					// A null result means the board is full, so no reply is placed.
					Data pos1 = getBestPosition();
					if (pos1 != null) {
						addChess(pos1.x, pos1.y, false);
						if (check5(data[pos1.x][pos1.y], pos1.x, pos1.y)) {
							isEnd = true;
							content = "You Lose !!!";
							scene.failed();
						}
					}
				}
			}
		}
		return super.touchDown(screenX, screenY, pointer, button);
	}

	private boolean isValid(int x, int y) {
		return x >= 0 && x < N && y >= 0 && y < N;
	}

	/**
	 * Counts v stones in a row through (x, y) along (ka, kb), up to four each way, plus the cell
	 * itself; data[x][y] is never read, so it also tests empty cells.
	 */
	private int getLinkCount(int v, int x, int y, int ka, int kb) {
		int c = 0, m, n, i;
		m = x + ka;
		n = y + kb;
		for (i = 0; i < 4 && isValid(m, n) && data[m][n] == v; i++, c++, m += ka, n += kb)
			;
		m = x - ka;
		n = y - kb;
		for (i = 0; i < 4 && isValid(m, n) && data[m][n] == v; i++, c++, m -= ka, n -= kb)
			;
		return c + 1;
	}

	/**
	 * Gives the run length for side s through (x, y), minus 0.5 if one end meets the edge or a t
	 * stone, or 0 if both ends do; e.g. two s stones to the right, an open cell past them and the
	 * edge on the left give 2.5.
	 */
	private float getWeightCountOneLine(int s, int x, int y, int ka, int kb) {
		int t = s == 1 ? 2 : 1;
		int c = 0, m, n, i;
		boolean blockLeft = false, blockRight = false;

		m = x + ka;
		n = y + kb;
		for (i = 0; i < 4 && isValid(m, n) && data[m][n] == s; i++, c++, m += ka, n += kb)
			;
		if (!isValid(m, n) || data[m][n] == t) {
			blockRight = true;
		}

		m = x - ka;
		n = y - kb;
		for (i = 0; i < 4 && isValid(m, n) && data[m][n] == s; i++, c++, m -= ka, n -= kb)
			;
		if (!isValid(m, n) || data[m][n] == t) {
			blockLeft = true;
		}
		if (blockLeft && blockRight) {
			return 0;
		} else if (!blockLeft && !blockRight) {
			return c + 1;
		} else
			return c + 1 - 0.5f;
	}

	private float getWeightValue(int s, int x, int y) {
		float re;
		// The two best directions give 2^a + 2^b, so one long run beats several short ones; scores
		// 3, 2.5, 1 and 0 give 8 + 5.66 = 13.66.
		float[] cs = new float[4];
		cs[0] = getWeightCountOneLine(s, x, y, 0, 1);
		cs[1] = getWeightCountOneLine(s, x, y, 1, 0);
		cs[2] = getWeightCountOneLine(s, x, y, 1, 1);
		cs[3] = getWeightCountOneLine(s, x, y, 1, -1);
		Arrays.sort(cs);
		re = (float) (Math.pow(2, cs[2]) + Math.pow(2, cs[3]));
		return re;
	}

	private boolean check5(int v, int x, int y) {
		return getLinkCount(v, x, y, 0, 1) >= 5 || getLinkCount(v, x, y, 1, 0) >= 5 || getLinkCount(v, x, y, 1, 1) >= 5
				|| getLinkCount(v, x, y, 1, -1) >= 5;
	}

	/**
	 * A computer five (2000) outranks blocking the player's five (1000). Otherwise the larger of
	 * the player's value and the computer's value plus 1 wins, so equal values favour extending
	 * the computer's own lines. The minimum score is 3, so every empty cell beats
	 * getBestPosition's starting 0.
	 */
	private float weight(int x, int y) {
		float _min = 1000;
		float re = 1, a, b;
		if (check5(2, x, y)) {
			re = 2 * _min;
		} else if (check5(1, x, y)) {
			re = _min;
		} else {
			a = getWeightValue(1, x, y);
			b = getWeightValue(2, x, y) + 1;
			re = a > b ? a : b;
		}
		return re;
	}

	@Override
	public void draw() {
		super.draw();
		// Stage.draw ends its batch, so the result text needs its own begin/end.
		getBatch().begin();
		Fonts.font_Matura.draw(getBatch(), content, 200, 500);
		getBatch().end();
	}

	@Override
	public void notifyUIEvent(int eventId, Object msg) {
		if (!isEnd && !isPause) {
			if (msg.equals("shape_square_checked0")) {
				int size = steps.size();
				// Takes back the computer's reply and the player's move before it from steps, the
				// stage and data together.
				if (size >= 2) {
					Data d1 = steps.remove(size - 1), d2 = steps.remove(size - 2);
					chesses.get(d1).remove();
					chesses.get(d2).remove();
					this.data[d1.x][d1.y] = 0;
					this.data[d2.x][d2.y] = 0;
				}
			}
			if (msg.equals("shape_square_checked1")) {
				// Blinks a white stone on the cell getBestPosition picks for four 0.4 s fade
				// cycles; isPause blocks touches and UI events until the image is removed.
				final Data next = getBestPosition();
				if (next != null) {
					final Image image = new Image(chess_w);
					image.setBounds(startX + next.x * cellStep, startY + next.y * cellStep, cellSize, cellSize);
					addActor(image);
					image.setColor(Color.WHITE);
					isPause = true;
					image.addAction((Actions.sequence(Actions.repeat(4, Actions.sequence(Actions.fadeOut(0.2f), Actions.fadeIn(0.2f))),
							Actions.run(new Runnable() {

								@Override
								public void run() {
									isPause = false;
									image.remove();
								}
							}))));
				}
			}
		}
		super.notifyUIEvent(eventId, msg);
	}
}
