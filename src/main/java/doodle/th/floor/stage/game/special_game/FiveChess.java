/*
 * Plays five-in-a-row on a 7×7 board: the player places white pieces by touch and the computer
 * answers each move with black. The grid lives in data (0 empty, 1 player, 2 computer), steps
 * keeps the moves in order, and chesses maps each move to its image so undo can take both back.
 * After each player move the code checks for a win, then for a full-board draw, and otherwise lets
 * getBestPosition pick the reply from the weight scores.
 */
package doodle.th.floor.stage.game.special_game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;
import doodle.th.floor.utils.Data;
import doodle.th.floor.utils.Fonts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class FiveChess extends AbstractSpecialGame {
	static final int N = 7;
	static final float cellSize = 87f;
	static final float cellStep = 62f;
	static final float startX = 16f;
	static final float startY = 200f;

	TextureRegion board_b;
	TextureRegion board_w;
	TextureRegion chess_b;
	TextureRegion chess_w;

	Data pos;

	HashMap<Data, Image> chesses;
	int[][] data;
	ArrayList<Data> chooses;
	ArrayList<Data> steps;

	boolean isEnd, isPause;
	String content = "";

	public FiveChess(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 3;
		guestId = 20;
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
		Image actor;
		boolean flag = false;

		// The flag flips on every cell, not once per row; since N is odd, each row starts on the
		// other shade, which gives a checkerboard with white at (0,0).
		for (int i = 0; i < N; i++) {
			for (int j = 0; j < N; j++) {

				if (!flag) {
					flag = true;
				} else {
					flag = false;
				}

				if (flag) {
					actor = new Image(board_w);
				} else {
					actor = new Image(board_b);
				}
				actor.setBounds(startX + j * cellStep, startY + i * cellStep,
						cellSize, cellSize);
				addActor(actor);
			}
		}
	}

	@Override
	public void checkSuccess() {
	}

	private void addChess(int row, int col, boolean isPerson) {
		Image chess;

		if (isPerson) {
			chess = new Image(chess_w);
		} else {
			chess = new Image(chess_b);
		}

		// pieces sit 8 px inside their board cell
		chess.setBounds(24 + row * cellStep, 208 + col * cellStep, 71, 71);
		addActor(chess);

		steps.add(new Data(row, col));
		// Keyed by the same Data instance kept in steps, so undo finds the image using the element
		// it removes.
		chesses.put(steps.get(steps.size() - 1), chess);

		data[row][col] = isPerson ? 1 : 2;
	}

	/**
	 * Collects every empty cell tied for the top weight. Each empty cell scores at least 3 (2^0 +
	 * 2^0 + 1 on the computer side), so the list is never empty while a cell is free.
	 */
	private Data getBestPosition() {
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

		int rand = MathUtils.random(chooses.size() - 1);
		return new Data(chooses.get(rand).x, chooses.get(rand).y);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		if (!isEnd && !isPause) {
			getCamera().unproject(touch.set(screenX, screenY, 0));

			// x gives row and y gives col, matching addChess; e.g. touch.x = 100 gives (100 - 28)
			// / 62 = 1.16, so row 1.
			int row = (int) ((touch.x - startX - 12) / cellStep);
			int col = (int) ((touch.y - startY - 12) / cellStep);

			if (isValid(row, col) && data[row][col] == 0) {
				addChess(row, col, true);

				if (check5(data[row][col], row, col)) {
					isEnd = true;
					content = "You Win !!!";
					succeed();
				} else if (steps.size() == N * N) {
					isEnd = true;
					content = "Draw !!!";
				} else {
					Data pos = getBestPosition();
					addChess(pos.x, pos.y, false);

					if (check5(data[pos.x][pos.y], pos.x, pos.y)) {
						isEnd = true;
						content = "You Lose !!!";
						failed();
					}
				}
			}
		}

		return super.touchDown(screenX, screenY, pointer, button);
	}

	private boolean isValid(int row, int col) {
		return row >= 0 && row < N && col >= 0 && col < N;
	}

	/**
	 * Counts v cells on both sides of (row, col) along (x, y), at most 4 per side, then adds 1 for
	 * the centre, which is not read. On an empty cell this tests what placing v there would make.
	 */
	private int getLinkCount(int v, int row, int col, int x, int y) {
		int count = 0;

		int i = row + x;
		int j = col + y;
		int n = 0;

		while (n < 4 && isValid(i, j) && data[i][j] == v) {
			++count;
			i += x;
			j += y;
			++n;
		}

		i = row - x;
		j = col - y;
		n = 0;

		while (n < 4 && isValid(i, j) && data[i][j] == v) {
			++count;
			i -= x;
			j -= y;
			++n;
		}

		return count + 1;
	}

	/**
	 * A side is blocked when the cell past the run is off-board or holds the other colour vv. Both
	 * ends blocked score 0, both open score count + 1, and one open scores count + 0.5; e.g. two
	 * stones against the edge with an open far end give 2.5.
	 */
	private float getWeightCountOneLine(int v, int row, int col, int x, int y) {
		int vv = 1;
		if (v == 1) {
			vv = 2;
		}

		int i, j, n, count = 0;
		boolean block_left = false;
		boolean block_right = false;

		i = row + x;
		j = col + y;
		n = 0;

		while (n < 4 && isValid(i, j) && data[i][j] == v) {
			++count;
			i += x;
			j += y;
			++n;
		}

		if (!isValid(i, j) || data[i][j] == vv) {
			block_right = true;
		}

		i = row - x;
		j = col - y;
		n = 0;

		while (n < 4 && isValid(i, j) && data[i][j] == v) {
			++count;
			i -= x;
			j -= y;
			++n;
		}

		if (!isValid(i, j) || data[i][j] == vv) {
			block_left = true;
		}

		if (block_left && block_right) {
			return 0;
		} else if (!block_left && !block_right) {
			return count + 1;
		} else {
			return count + 1 - 0.5f;
		}
	}

	/**
	 * Only the two best of the four directions count; e.g. line scores 3, 2.5, 1 and 0 give 2^3 +
	 * 2^2.5 ≈ 13.66.
	 */
	private float getWeightValue(int v, int row, int col) {
		float[] w = new float[4];

		w[0] = getWeightCountOneLine(v, row, col, 0, 1);
		w[1] = getWeightCountOneLine(v, row, col, 1, 0);
		w[2] = getWeightCountOneLine(v, row, col, 1, 1);
		w[3] = getWeightCountOneLine(v, row, col, 1, -1);

		Arrays.sort(w);

		return (float) (Math.pow(2, w[2]) + Math.pow(2, w[3]));
	}

	private boolean check5(int v, int row, int col) {
		return getLinkCount(v, row, col, 0, 1) >= 5
				|| getLinkCount(v, row, col, 1, 0) >= 5
				|| getLinkCount(v, row, col, 1, 1) >= 5
				|| getLinkCount(v, row, col, 1, -1) >= 5;
	}

	/**
	 * Completing five for the computer (2000) beats blocking the player's five (1000), and both
	 * beat any shape score. Otherwise the result is the larger of the player's score and the
	 * computer's score plus 1.
	 */
	private float weight(int row, int col) {
		float w1, w2;

		if (check5(2, row, col)) {
			w1 = 2e3f;
		} else if (check5(1, row, col)) {
			w1 = 1e3f;
		} else {
			w1 = getWeightValue(1, row, col);
			w2 = getWeightValue(2, row, col) + 1.0f;

			if (!(w1 > w2)) {
				w1 = w2;
			}
		}

		return w1;
	}

	@Override
	public void draw() {
		super.draw();
		getBatch().begin();
		Fonts.font_Matura.draw(getBatch(), content, 200, 500);
		getBatch().end();
	}

	@Override
	public void notifyUIEvent(int eventId, Object msg) {

		if (!isEnd && !isPause) {

			// undo the last two moves
			if (msg.equals("shape_square_checked0")) {
				// During play the last two moves are always the computer's reply and the player's
				// move before it, so undoing both returns the turn to the player.
				int size = steps.size();

				if (size >= 2) {
					Data d1 = steps.remove(size - 1);
					Data d2 = steps.remove(size - 2);

					chesses.get(d1).remove();
					chesses.get(d2).remove();

					data[d1.x][d1.y] = 0;
					data[d2.x][d2.y] = 0;
				}
			}

			// hint: flash a piece at the suggested position
			if (msg.equals("shape_square_checked1")) {
				final Data pos = getBestPosition();
				final Image chess = new Image(chess_w);
				chess.setBounds(startX + pos.x * cellStep, startY + pos.y
						* cellStep, cellSize, cellSize);
				addActor(chess);
				chess.setColor(Color.WHITE);
				// isPause blocks touches, undo and hints for four 0.4 s fade cycles (1.6 s in
				// all), until the runnable clears it and removes the marker.
				isPause = true;

				chess.addAction(Actions.sequence(
						Actions.repeat(4, Actions.sequence(Actions
								.fadeOut(0.2f), Actions.fadeIn(0.2f))), Actions
								.run(new Runnable() {

									@Override
									public void run() {
										isPause = false;
										chess.remove();
									}
								})));
			}
		}

		super.notifyUIEvent(eventId, msg);
	}
}
