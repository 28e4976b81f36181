/*
 * Runs a match-three board of 7 by 7 pieces, each one of six textures chosen at random, laid out
 * so that row index grows upward on screen and column index grows to the right. A swipe on a piece
 * swaps it with its neighbour. go() then tags every run of three or more equal ids in a row or
 * column, moves the tagged actors into the "remove" group, slides the survivors down and drops new
 * pieces into the emptied top rows. The first new piece to land in each refilled column calls go()
 * again, so cascades repeat until no run remains, and a swap that makes no run is animated back.
 * The chess, cell and count grids are shared state, and refreshBoard relies on the tags left by
 * the tagWholeBoard call just before it.
 */
package doodle.th.floor.stage.game.special_game;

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

public class Candy extends AbstractArcadeGame {
	final static int BOARD_SIZE = 7;
	final static int NEED_SCORE = 100;

	/**
	 * Directions are coded so that negating one gives its opposite (-RIGHT is LEFT, -TOP is
	 * BOTTOM), which the swipe handler relies on to undo a swap.
	 */
	final static int LEFT = -2;
	final static int RIGHT = 2;
	final static int TOP = 1;
	final static int BOTTOM = -1;
	
	int degree_size;
	static int counter;
	float radius;

	Image_i[][] chess;
	TextureRegion[] btn;
	TextureRegion circle;

	float dotWidth;
	float dotHeight;
	/**
	 * Grid pitch in pixels: piece (i, j) sits at x = startX + delta*j, y = startY + delta*i, so
	 * (0, 0) is the bottom-left piece.
	 */
	final static float delta = 60;
	final static float startX = 40;
	final static float startY = 200;

	/**
	 * Set on each touch down and cleared by the first pan, so one drag makes at most one swap.
	 */
	boolean ready;

	String[] color;
	Color[] colors;
	TouchListener listener;

	/**
	 * cell marks pieces tagged in the current pass; count[i][j] is the number of tagged cells in
	 * column j at rows 0..i, which is how many rows the piece at (i, j) must fall.
	 */
	boolean[][] cell;
	int[][] count;
	int score;

	float delay;

	public Candy(ArcadeScreen scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 6;
		degree_size = scene.degree == 0 ? 2 : scene.degree == 1 ? 5 : 6;
		circle = Assets.play_actor.findRegion("circle");
		radius = circle.getRegionWidth()/2;
		delay = 0.4f;
		
		color = new String[] { "FFEC8B", "FF83FA", "FA8072", "B2DFEE",
				"B22222", "B3EE3A", "0000EE", "DBDBDB" };
		colors = new Color[color.length];

		for (int i = 0; i < color.length; i++) {
			colors[i] = Color.valueOf(color[i]);
		}

		btn = new TextureRegion[6];
		btn[0] = Assets.play_actor.findRegion("btn_r");
		btn[1] = Assets.play_actor.findRegion("btn_g");
		btn[2] = Assets.play_actor.findRegion("btn_b");
		btn[3] = Assets.play_actor.findRegion("bud");
		btn[4] = Assets.play_actor.findRegion("gold_ball");
		btn[5] = Assets.play_actor.findRegion("cage");
		
		dotWidth = 1.2f*btn[0].getRegionWidth();
		dotHeight = 1.2f*btn[0].getRegionHeight();

		cell = new boolean[BOARD_SIZE][BOARD_SIZE];
		count = new int[BOARD_SIZE][BOARD_SIZE];
		chess = new Image_i[BOARD_SIZE][BOARD_SIZE];
		listener = new TouchListener();
	}

	@Override
	protected void operateActors() {
		for (int i = 0; i < BOARD_SIZE; i++) {
			for (int j = 0; j < BOARD_SIZE; j++) {
				addDot(i, j);
			}
		}
		go();
	}
	
	private Image_i addDot(int i,int j){
		// Picks a type in 0..5 and passes it as the piece's id, which the match test compares.
		int rand = MathUtils.random(btn.length - 1);
		Image_i dot = new Image_i(btn[rand],rand,i,j);
		dot.setBounds(startX+ delta*j, startY + delta*i, dotWidth, dotHeight);
		dot.addListener(listener);
		group_list.get("static").addActor(dot);
		chess[i][j] = dot;
		return dot;
	}
	
	private boolean isValid(int i, int j) {
		if (i < 0 || i >= BOARD_SIZE || j < 0 || j >= BOARD_SIZE)
			return false;
		return true;
	}

	private void tagRemove(int i, int j) {
		cell[i][j] = true;
		// Adding the actor to "remove" takes it out of "static", because scene2d detaches an actor
		// from its old parent; refreshBoard clears that group after the delay.
		group_list.get("remove").addActor(chess[i][j]);
	}
	
	/**
	 * Counts untagged same-id pieces going up, down, right and left. A run of 3 or more in the
	 * column or the row (neighbours summing to at least 2) tags the whole run, and a piece at a
	 * crossing tags both runs. Already-tagged pieces stop a count.
	 */
	private boolean tagRemoveArea(int i, int j){
		boolean has_changed = false;
		int count_d1 = 0;
		int count_d2 = 0;
		int count_d3 = 0;
		int count_d4 = 0;
		int id = chess[i][j].id;
		
		for (int k = i + 1; isValid(k, j) && !cell[k][j]
				&& chess[k][j].id == id; k++) {
			count_d1++;
		}

		for (int k = i - 1; isValid(k, j) && !cell[k][j]
				&& chess[k][j].id == id; k--) {
			count_d3++;
		}

		for (int k = j + 1; isValid(i, k) && !cell[i][k]
				&& chess[i][k].id == id; k++)
			count_d2++;

		for (int k = j - 1; isValid(i, k) && !cell[i][k]
				&& chess[i][k].id == id; k--)
			count_d4++;

		if (count_d1 + count_d3 >= 2) {
			has_changed = true;
			tagRemove(i, j);
			for (int k = 1; k <= count_d1; k++) {
				tagRemove(i + k, j);
			}
			for (int k = 1; k <= count_d3; k++) {
				tagRemove(i - k, j);
			}
		}
		if (count_d2 + count_d4 >= 2) {
			has_changed = true;
			tagRemove(i, j);
			for (int k = 1; k <= count_d2; k++) {
				tagRemove(i, j + k);
			}
			for (int k = 1; k <= count_d4; k++) {
				tagRemove(i, j - k);
			}
		}
		return has_changed;
	}
	
	private boolean tagWholeBoard(){
		boolean has_changed = false;
		// Fresh grids each pass, so tags and fall distances from the previous pass don't carry
		// over.
		cell = new boolean[BOARD_SIZE][BOARD_SIZE];
		count = new int[BOARD_SIZE][BOARD_SIZE];
		for (int i = 0; i < BOARD_SIZE; i++) {
			for (int j = 0; j < BOARD_SIZE; j++) {
				if (!cell[i][j])
					has_changed |= tagRemoveArea(i, j);
			}
		}
		return has_changed;
	}
	
	private void refreshBoard(){
		for(int r=0;r<BOARD_SIZE;r++){
			for(int c=0;c<BOARD_SIZE;c++){
				if(!cell[r][c])
					continue;
				// Each tagged cell adds one to every row at or above it in its column. Example:
				// tags at rows 1 and 2 give counts 0,1,2,2,2,2,2, so the piece at row 3 falls two
				// rows to row 1, and count[6][c] = 2 new pieces are needed.
				for(int i=r;i<BOARD_SIZE;i++){
					count[i][c]++;
				}
			}
		}
		group_list.get("remove").addAction(Actions.sequence(Actions.delay(delay),Actions.run(new Runnable(){
			@Override
			public void run() {
				group_list.get("remove").clearChildren();
			}
			
		})));
		
		// Rows go bottom-up, so chess[i - count] is written only after its old piece has already
		// moved or was tagged.
		for (int j = 0; j < BOARD_SIZE; j++) {
			for (int i = 0; i < BOARD_SIZE; i++) {
				if (cell[i][j] || count[i][j] == 0)
					continue;
				chess[i][j].addAction(Actions.sequence(Actions.delay(delay),Actions.moveBy(0,
						-delta * count[i][j], 0.4f, Interpolation.pow2In)));
				chess[i][j].i -= count[i][j];
				chess[i - count[i][j]][j] = chess[i][j];
			}
			boolean has_add_go = false;
			// Adds count[6][j] new pieces in the top rows (rows 5 and 6 for a count of 2). Each is
			// first placed that many rows higher and hidden, then after the delay it is shown and
			// slid down into its slot.
			for (int i = count[BOARD_SIZE - 1][j]; i > 0; i--) {
				Image_i dot = addDot(BOARD_SIZE - i, j);
				dot.setY(dot.getY() + delta * count[BOARD_SIZE - 1][j]);
				dot.setVisible(false);
				// Only the first new piece of each column carries the go() callback, so the board
				// is rechecked for cascades once per refilled column, after that column's fall.
				if(!has_add_go){
					has_add_go = true;
					dot.addAction(Actions.sequence(
							Actions.sequence(Actions.delay(delay),Actions.run(new Runnable(){
								@Override
								public void run() {
									dot.setVisible(true);
								}
							}),Actions.moveBy(0, -delta * count[BOARD_SIZE - 1][j], 0.4f,
									Interpolation.pow2In),Actions.run(new Runnable(){
								@Override
								public void run() {
									go();
								}
							}))));
				}else{
					dot.addAction(Actions.sequence(Actions.delay(delay),Actions.run(new Runnable(){
						@Override
						public void run() {
							dot.setVisible(true);
						}
					}),Actions.moveBy(0, -delta * count[BOARD_SIZE - 1][j], 0.4f,
							Interpolation.pow2In)));
				}
			}
		}
	}
	
	/**
	 * The returned flag tells the swipe handler whether the swap produced a match.
	 */
	private boolean go() {
		boolean flag = tagWholeBoard();
		if (flag)
			refreshBoard();
		return flag;
	}

	/**
	 * Animates the piece and its neighbour trading places over 0.2 s after delay, then swaps their
	 * chess slots and their i/j fields. TOP means i+1, which is higher on screen. When the
	 * neighbour is off the board, nothing moves and false is returned.
	 */
	private boolean switchTwo(Image_i actor, int direction,float delay) {
		int i1 = actor.i;
		int j1 = actor.j;
		int i2 = actor.i;
		int j2 = actor.j;
		switch (direction) {
		case RIGHT:
			j2++;
			if (isValid(i2, j2)) {
				chess[i1][j1].addAction(Actions.sequence(Actions.delay(delay),Actions.moveBy(delta,0,0.2f)));
				chess[i2][j2].addAction(Actions.sequence(Actions.delay(delay),Actions.moveBy(-delta,0,0.2f)));
			}
			break;
		case LEFT:
			j2--;
			if (isValid(i2, j2)) {
				chess[i1][j1].addAction(Actions.sequence(Actions.delay(delay),Actions.moveBy(-delta,0,0.2f)));
				chess[i2][j2].addAction(Actions.sequence(Actions.delay(delay),Actions.moveBy(delta,0,0.2f)));
			}
			break;
		case TOP:
			i2++;
			if (isValid(i2, j2)) {
				chess[i1][j1].addAction(Actions.sequence(Actions.delay(delay),Actions.moveBy(0,delta,0.2f)));
				chess[i2][j2].addAction(Actions.sequence(Actions.delay(delay),Actions.moveBy(0,-delta,0.2f)));
			}
			break;
		case BOTTOM:
			i2--;
			if (isValid(i2, j2)) {
				chess[i1][j1].addAction(Actions.sequence(Actions.delay(delay),Actions.moveBy(0,-delta,0.2f)));
				chess[i2][j2].addAction(Actions.sequence(Actions.delay(delay),Actions.moveBy(0,delta,0.2f)));
			}
			break;
		default:
			break;
		}
		
		boolean valid = isValid(i2, j2);
		if (valid) {
			chess[i1][j1].i = i2;
			chess[i1][j1].j = j2;
			chess[i2][j2].i = i1;
			chess[i2][j2].j = j1;
			Image_i tmp = chess[i1][j1];
			chess[i1][j1] = chess[i2][j2];
			chess[i2][j2] = tmp;
		}
		return valid;
	}

	class TouchListener extends ActorGestureListener {

		@Override
		public void touchDown(InputEvent event, float x, float y, int pointer,
				int button) {
			ready = true;
			super.touchDown(event, x, y, pointer, button);
		}
		
		@Override
		public void pan(InputEvent event, float x, float y, float deltaX,
				float deltaY) {
			if(ready){
				System.out.println("----------------- pan" + deltaX + " : "
						+ deltaY);
				ready = false;
				Image_i actor = (Image_i) event.getTarget();
				int direction;
				// The larger drag component picks the axis; equal magnitudes count as horizontal.
				if (Math.abs(deltaY) - Math.abs(deltaX) > 0) {
					if (deltaY > 0)
						direction = TOP;
					else
						direction = BOTTOM;
				} else {
					if (deltaX > 0)
						direction = RIGHT;
					else
						direction = LEFT;
				}
				boolean valid;
				// A swap that made no match is reversed with a 0.3 s delay, so the return starts
				// after the first 0.2 s move. The actor's i/j already point to its new slot, so
				// -direction names the way back.
				valid = switchTwo(actor, direction,0f);
				if (!go())
					if (valid)
						switchTwo(actor, -direction,0.3f);
			}
			super.pan(event, x, y, deltaX, deltaY);
		}
	}
	@Override
	protected void checkSuccess() {}
}
