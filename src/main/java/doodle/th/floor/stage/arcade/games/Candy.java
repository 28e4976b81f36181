/*
 * Runs a match-three puzzle on a 7×7 grid of dots, each showing one of six textures whose index is
 * compared as its match id. operateActors fills the grid and calls go(), which marks every
 * horizontal or vertical run of three or more equal ids and, if any exist, hands them to
 * refreshBoard to drop the dots above and spawn new ones at the top. One new dot in each refilled
 * column calls go() again when its fall ends, so cascades repeat until no run is left. A swipe
 * swaps a dot with its neighbour and swaps it back if go() finds no run. The chess array, the i/j
 * fields of its dots and the cell/count tables are shared by all these steps.
 */
package doodle.th.floor.stage.arcade.games;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.screen.ArcadeScreen;
import doodle.th.floor.stage.arcade.common.AbstractArcadeGame;
import doodle.th.floor.ui.widget.Image_i;

/**
 * 消除游戏
 */
public class Candy extends AbstractArcadeGame {

	Color[] c;

	TextureRegion[] btn;
	TextureRegion cir;
	float r;

	/**
	 * Cell (row, col) is placed at (40 + 60·col, 200 + 60·row), so row 0 is the bottom row and a
	 * higher row index is higher on screen.
	 */
	static final float startX = 40;
	static final float startY = 200;
	static final float delta = 60;
	static final int M = 7;
	int N;

	int score;

	/**
	 * Holds the dot currently at each logical cell; it is updated at once on a swap or drop, while
	 * the on-screen move is still animating.
	 */
	Image_i[][] chess;

	static final int NEED_SCORE = 100;

	static int cc;

	String[] color;

	float w, h;


	/**
	 * Set on each touch-down and cleared by the first pan, so one touch produces at most one swap
	 * even though pan fires many times.
	 */
	boolean ready;

	/**
	 * Opposite directions are negatives of each other (TOP/BOTTOM = ±1, LEFT/RIGHT = ±2), which
	 * lets pan undo a swap by passing -direction.
	 */
	static final int TOP = 1;
	static final int BOTTOM = -1;

	static final int LEFT = -2;
	static final int RIGHT = 2;

	float delay;

	public Candy(ArcadeScreen scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 6;

		N = (scene.degree == 0) ? 2 : ((scene.degree == 1) ? 5 : 6);

		cir = Assets.play_actor.findRegion("circle");
		r = cir.getRegionWidth() / 2;

		delay = 0.4f;
		color = new String[]{"FFEC8B", "FF83FA", "FA8072", "B2DFEE", "B22222", "B3EE3A", "0000EE", "DBDBDB"};
		c = new Color[color.length];
		for (int i = 0; i < color.length; i++) {
			c[i] = Color.valueOf(color[i]);
		}

		btn = new TextureRegion[6];

		btn[0] = Assets.play_actor.findRegion("btn_r");
		btn[1] = Assets.play_actor.findRegion("btn_g");
		btn[2] = Assets.play_actor.findRegion("btn_b");
		btn[3] = Assets.play_actor.findRegion("bud");
		btn[4] = Assets.play_actor.findRegion("gold_ball");
		btn[5] = Assets.play_actor.findRegion("cage");

		w = btn[0].getRegionWidth() * 1.2f;
		h = btn[0].getRegionHeight() * 1.2f;

		// cell marks dots tagged for removal in the current pass; count[i][j] holds how many rows
		// the dot at (i, j) must fall.
		cell = new boolean[M][M];
		count = new int[M][M];

		chess = new Image_i[M][M];

		listener = new TouchListener();
	}

	class TouchListener extends ActorGestureListener {

		@Override
		public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
			ready = true;
			super.touchDown(event, x, y, pointer, button);
		}

		@Override
		public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
			if (ready) {
				System.out.println("----------------- pan" + deltaX + " : " + deltaY);
				ready = false;
				Image_i actor = (Image_i) event.getTarget();
				// The larger of the two pan deltas picks the axis and its sign picks the side; a
				// positive deltaY means up, matching rows that grow upward.
				int direction = (Math.abs(deltaY) - Math.abs(deltaX)) > 0 ?
						(deltaY > 0 ? TOP : BOTTOM) : (deltaX > 0 ? RIGHT : LEFT);
				boolean valid = switchTwo(actor, direction, 0);
				// The swap is reverted only if it stayed on the board and produced no run; the 0.3
				// s delay lets the 0.2 s outbound move finish first.
				if (!go() && valid) {
					switchTwo(actor, -direction, 0.3f);
				}
			}
			super.pan(event, x, y, deltaX, deltaY);
		}
	}

	@Override
	protected void operateActors() {
		for (int i = 0; i < M; i++) {
			for (int j = 0; j < M; j++) {
				addDot(i, j);
			}
		}

		go();
	}

	TouchListener listener;

	private Image_i addDot(int row, int col) {
		// MathUtils.random(int) is inclusive, so the index ranges over all six textures, 0 to 5;
		// it is passed to Image_i with the row and column.
		final int rand = MathUtils.random(btn.length - 1);
		Image_i dot = new Image_i(btn[rand], rand, row, col);
		dot.setBounds(startX + col * delta, startY + row * delta, w, h);
		dot.addListener(listener);
		group_list.get("static").addActor(dot);
		chess[row][col] = dot;
		return dot;
	}

	private boolean isValid(int row, int col) {
		return row >= 0 && row < M && col >= 0 && col < M;
	}

	boolean[][] cell;
	int[][] count;

	/**
	 * Moving the dot into the "remove" group takes it out of the "static" group, since a scene2d
	 * actor has only one parent.
	 */
	private void tagRemove(int row, int col) {
		cell[row][col] = true;
		group_list.get("remove").addActor(chess[row][col]);
	}

	/**
	 * Counts unmarked equal-id dots in a straight line in each of the four directions, stopping at
	 * the edge, at a marked cell or at a different id. For example, ids A A A in columns 0–2 of a
	 * row, scanned from column 0, give count_d2 = 2, so all three are tagged; columns 1 and 2 are
	 * then skipped by tagWholeBoard.
	 */
	private boolean tagRemoveArea(int row, int col) {

		boolean has_changed = false;

		int count_d1 = 0;
		int count_d2 = 0;
		int count_d3 = 0;
		int count_d4 = 0;

		int id = chess[row][col].id;

		int i = row + 1;
		while (isValid(i, col) && !cell[i][col] && chess[i][col].id == id) {
			i++;
			count_d1++;
		}
		i = row - 1;
		while (isValid(i, col) && !cell[i][col] && chess[i][col].id == id) {
			i--;
			count_d3++;
		}


		int j = col + 1;
		while (isValid(row, j) && !cell[row][j] && chess[row][j].id == id) {
			j++;
			count_d2++;
		}
		j = col - 1;
		while (isValid(row, j) && !cell[row][j] && chess[row][j].id == id) {
			j--;
			count_d4++;
		}

		// The dot itself plus at least two neighbours on one axis makes a run of three; a cross
		// shape can tag the centre twice, which only repeats the same mark.
		if ((count_d1 + count_d3) >= 2) {
			has_changed = true;
			tagRemove(row, col);
			for (i = 1; i <= count_d1; i++) {
				tagRemove(row + i, col);
			}
			for (i = 1; i <= count_d3; i++) {
				tagRemove(row - i, col);
			}
		}

		if ((count_d2 + count_d4) >= 2) {
			has_changed = true;
			tagRemove(row, col);
			for (j = 1; j <= count_d2; j++) {
				tagRemove(row, col + j);
			}
			for (j = 1; j <= count_d4; j++) {
				tagRemove(row, col - j);
			}
		}


		return has_changed;
	}

	private boolean tagWholeBoard() {
		boolean has_changed = false;

		// Both tables are rebuilt on every pass; refreshBoard adds to count with +=, so leftover
		// values would move dots too far.
		cell = new boolean[M][M];
		count = new int[M][M];

		for (int i = 0; i < M; i++) {
			for (int j = 0; j < M; j++) {
				if (!cell[i][j]) {
					has_changed |= tagRemoveArea(i, j);
				}
			}
		}
		return has_changed;
	}

	/**
	 * For every removed cell, each row at or above it in that column gets one more unit of fall.
	 * For example, if rows 2–4 of a column are removed, rows 5 and 6 get count 3 and drop by 180
	 * units into rows 2 and 3.
	 */
	private void refreshBoard() {
		for (int r = 0; r < M; r++) {
			for (int c = 0; c < M; c++) {
				if (!cell[r][c])
					continue;
				for (int i = r; i < M; i++) {
					count[i][c] += 1;
				}
			}
		}

		// Removed dots stay visible for the same delay that holds back the falls, then the whole
		// "remove" group is emptied.
		group_list.get("remove").addAction(Actions.sequence(Actions.delay(delay), Actions.run(new Runnable() {
			@Override
			public void run() {
				group_list.get("remove").clearChildren();
			}
		})));

		for (int j = 0; j < M; j++) {
			for (int i = 0; i < M; i++) {
				// Rows are scanned bottom-up, so the lower target cell is always already processed
				// before a dot is written into it.
				if (!cell[i][j] && count[i][j] != 0) {
					chess[i][j].addAction(Actions.sequence(Actions.delay(delay), Actions.moveBy(0, -delta * count[i][j], 0.4f, Interpolation.pow2In)));
					chess[i][j].i -= count[i][j];
					chess[i - count[i][j]][j] = chess[i][j];
				}
			}

			boolean has_add_go = false;
			// count[M-1][j] is the number of dots removed in column j, and that many new dots fill
			// its top rows, M-k for k from that count down to 1.
			for (int k = count[M - 1][j]; k > 0; k--) {
				final Image_i dot = addDot(M - k, j);
				// Each new dot starts raised by the column's removal count so it falls the same
				// distance as the dots below it, and it stays hidden until the delay ends.
				dot.setY(dot.getY() + delta * count[M - 1][j]);
				dot.setVisible(false);
				// Only one dot per refilled column carries the go() call, which checks the board
				// again for cascades once the fall has run.
				if (!has_add_go) {
					has_add_go = true;
					dot.addAction(Actions.sequence(Actions.sequence(Actions.delay(delay), Actions.run(new Runnable() {
						@Override
						public void run() {
							dot.setVisible(true);
						}
					}), Actions.moveBy(0, -delta * count[M - 1][j], 0.4f, Interpolation.pow2In)
							, Actions.run(new Runnable() {
						@Override
						public void run() {
							go();
						}
					}))));
				} else {
					dot.addAction(Actions.sequence(Actions.delay(delay), Actions.run(new Runnable() {
						@Override
						public void run() {
							dot.setVisible(true);
						}
					}), Actions.moveBy(0, -delta * count[M - 1][j], 0.4f, Interpolation.pow2In)));
				}
			}
		}

	}

	/**
	 * Returns whether any run was found; refreshBoard is skipped when nothing was tagged, which
	 * ends a cascade.
	 */
	private boolean go() {
		boolean flag = tagWholeBoard();
		if (flag) {
			refreshBoard();
		}
		return flag;
	}

	/**
	 * Swaps the dot with its neighbour in the given direction, animating both after the given
	 * delay; an off-board neighbour leaves everything unchanged and returns false.
	 */
	private boolean switchTwo(Image_i actor, int direction, float delay) {
		int row1 = actor.i, col1 = actor.j;
		int row2 = actor.i, col2 = actor.j;

		switch (direction) {
			case TOP:
				row2++;
				if (isValid(row2, col2)) {
					chess[row1][col1].addAction(Actions.sequence(Actions.delay(delay), Actions.moveBy(0, delta, 0.2f)));
					chess[row2][col2].addAction(Actions.sequence(Actions.delay(delay), Actions.moveBy(0, -delta, 0.2f)));
				}
				break;
			case BOTTOM:
				row2--;
				if (isValid(row2, col2)) {
					chess[row1][col1].addAction(Actions.sequence(Actions.delay(delay), Actions.moveBy(0, -delta, 0.2f)));
					chess[row2][col2].addAction(Actions.sequence(Actions.delay(delay), Actions.moveBy(0, delta, 0.2f)));
				}
				break;
			case LEFT:
				col2--;
				if (isValid(row2, col2)) {
					chess[row1][col1].addAction(Actions.sequence(Actions.delay(delay), Actions.moveBy(-delta, 0, 0.2f)));
					chess[row2][col2].addAction(Actions.sequence(Actions.delay(delay), Actions.moveBy(delta, 0, 0.2f)));
				}
				break;
			case RIGHT:
				col2++;
				if (isValid(row2, col2)) {
					chess[row1][col1].addAction(Actions.sequence(Actions.delay(delay), Actions.moveBy(delta, 0, 0.2f)));
					chess[row2][col2].addAction(Actions.sequence(Actions.delay(delay), Actions.moveBy(-delta, 0, 0.2f)));
				}
				break;
		}

		// Updating the i/j fields together with the chess entries keeps each dot's stored position
		// equal to its index in the grid.
		boolean valid = isValid(row2, col2);
		if (valid) {
			chess[row1][col1].i = row2;
			chess[row1][col1].j = col2;

			chess[row2][col2].i = row1;
			chess[row2][col2].j = col1;

			Image_i tmp = chess[row1][col1];
			chess[row1][col1] = chess[row2][col2];
			chess[row2][col2] = tmp;
		}

		return valid;

	}

	@Override
	protected void checkSuccess() {

	}

}
