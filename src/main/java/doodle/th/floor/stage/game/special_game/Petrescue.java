/*
 * Runs a same-colour tap game on an 8x8 grid of coloured squares, with row 0 at the bottom. A tap
 * flood-fills the orthogonally connected squares of the tapped colour into the "remove" group.
 * refreshBoard then restarts the ice effect on each emptied cell, drops the squares above, and
 * spawns new random squares that fall in from the top. The chess, cell and count arrays are shared
 * by these steps, and cell and count start empty again after every refresh; a region of n squares
 * scores n*n.
 */
package doodle.th.floor.stage.game.special_game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.SpecialScoreGame;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.ui.widget.ParticleActor;
import doodle.th.floor.ui.widget.ScoreBubble;
import doodle.th.floor.utils.Colors;
import doodle.th.floor.utils.Data;
import doodle.th.floor.utils.Particle;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.vars.Var;

public class Petrescue extends SpecialScoreGame {
	Image_i[][] chess;
	ParticleActor[][] ices;

	final static int N = 8;
	final static float delta = 55f;
	final static float startX = 13f + 13f;
	final static float startY = 147f + 13f;
	float r;
	int degree_N;

	TouchListener listener;
	TextureRegion rect_frame;
	TextureRegion square; // 正方形

	Color[] color;
	Data last;
	/**
	 * cell marks the cells emptied by the current tap, and count[i][j] holds how many rows the
	 * square at (i,j) must fall.
	 */
	boolean[][] cell;
	int[][] count;

	public Petrescue(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 6;
		guestId = 1;
		// Colours in play are 3, 4 or 5 for difficulty 0, 1 or 2, and this count must not exceed
		// the colour table built below.
		degree_N = (scene.degree == 0 ? 3 : scene.degree == 1 ? 4 : 5);
		degree_Score = Var.SCORE_Petrescue[scene.degree];

		rect_frame = Assets.play_actor.findRegion("rect_frame"); 
		square = Assets.play_actor.findRegion("square"); 
		r = square.getRegionWidth();

		color = new Color[Colors.color.length];
		for (int i = 0; i < color.length; i++)
			color[i] = Color.valueOf(Colors.color[i]);

		{
			last = new Data(0, 0, 0);
			cell = new boolean[N][N];
			count = new int[N][N];
			chess = new Image_i[N][N];
			ices = new ParticleActor[N][N];
		}

		{
			listener = new TouchListener();
		}
	}

	@Override
	protected void operateActors() {
		for (int i = 0; i < N; i++)
			for (int j = 0; j < N; j++) {
				addDot(i, j);
				addIce(i, j);

				{
					Image frame = new Image_i(rect_frame);
					// Each frame is 13 px larger than a square on every side, so it is centred on
					// the square, and it takes no touches so taps reach the square underneath.
					frame.setBounds(startX - 13f + j * delta, startY - 13f + i
							* delta, r + 26f, r + 26f);
					frame.setTouchable(Touchable.disabled);
					group_list.get("root").addActor(frame);
				}
			}
	}

	

	private Image_i addDot(int i, int j) {
		// MathUtils.random(int) is inclusive, so type ranges over 0..degree_N-1 and also indexes
		// color.
		int type = MathUtils.random(degree_N-1);
		Image_i dot = new Image_i(square, type, i, j);
		dot.setBounds(startX + j * delta, startY + i * delta, r, r);
		dot.touchArea = 0.1f;
		dot.setColor(color[type]);
		dot.addListener(listener);
		group_list.get("static").addActor(dot);

		chess[i][j] = dot;
		return dot;
	}

	private ParticleActor addIce(int i, int j) {
		ParticleActor ice = new ParticleActor(Particle.ice);
		ice.setPosition(startX + j * delta + r / 2f,
				startY + i * delta + r / 2f);
		group_list.get("root").addActor(ice);

		// Only one ice effect per cell is kept, and a replaced one is taken off the stage.
		if (ices[i][j] != null)
			ices[i][j].remove();
		ices[i][j] = ice;
		return ice;
	}

	private void refreshBoard() {
		for (Actor actor : group_list.get("remove").getChildren()) {
			cell[((Image_i) actor).i][((Image_i) actor).j] = true;

			ices[((Image_i) actor).i][((Image_i) actor).j].remove();
			addIce(((Image_i) actor).i, ((Image_i) actor).j).start();

			// Each removed square adds one to its own row and every row above it in its column.
			// count[i][j] therefore ends as the number of removed squares at or below row i, and
			// count[7][j] as the total removed from column j.
			for (int i = ((Image_i) actor).i; i < N; i++)
				count[i][((Image_i) actor).j]++;
		}

		// Rows are walked bottom-up, so a square's destination slot i-count has already been
		// emptied or moved. Example: removing rows 2 and 4 of a column moves row 3 down one and
		// rows 5 to 7 down two, then refills rows 6 and 7.
		for (int j = 0; j < N; j++) {
			for (int i = 0; i < N; i++)
				// 未被消除且下方有空位的点下落
				if (cell[i][j] == false && count[i][j] != 0) {
					chess[i][j].addAction(Actions.moveBy(0, -delta * count[i][j],
							0.6f, Interpolation.bounceOut));

					chess[i
							- count[i][j]][j] = chess[i][j];
					chess[i][j].i-=count[i][j];
				}
			// New squares go into the top count[7][j] rows, start that many cells higher and
			// animate down, so they fall in with the rest of the column.
			for (int t = count[7][j]; t > 0; t--) {
				Image_i dot = addDot(N - t, j); // 在顶上加小球
				dot.setY(dot.getY() + delta * count[7][j]);
				dot.addAction(Actions.moveBy(0, -delta * count[7][j], 0.6f,
						Interpolation.bounceOut));
			}
		}

		cell = new boolean[N][N];
		count = new int[N][N];
	}

	
	private boolean isValid(int i, int j) {
		return i >= 0 && i < N && j >= 0 && j < N;
	}

	/**
	 * Recursive depth-first fill: adding a square to the remove group takes it out of its old
	 * group, and membership in the remove group marks it visited so no square is entered twice.
	 * Only the outermost call returns the full region size.
	 */
	private int findArea(int i, int j){
		int id = chess[i][j].id;

		group_list.get("remove").addActor(chess[i][j]);

		{
			if (isValid(i + 1, j)
					&& chess[i + 1][j].id ==id
					&& !chess[i + 1][j].isDescendantOf(group_list.get("remove"))) {
				findArea(i + 1, j);
			}
			if (isValid(i - 1, j)
					&& chess[i - 1][j].id == id
					&& !chess[i - 1][j].isDescendantOf(group_list.get("remove"))) {
				findArea(i - 1, j);
			}
			if (isValid(i, j + 1)
					&& chess[i][j + 1].id == id
					&& !chess[i][j + 1].isDescendantOf(group_list.get("remove"))) {
				findArea(i, j + 1);
			}
			if (isValid(i, j - 1)
					&& chess[i][j - 1].id == id
					&& !chess[i][j - 1].isDescendantOf(group_list.get("remove"))) {
				findArea(i, j - 1);
			}
		}
		return group_list.get("remove").getChildren().size;
	}

	class TouchListener extends ClickListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Only the squares carry this listener, so the target is always an Image_i, and an
			// isolated square forms a region of one.
			Image_i actor = (Image_i) event.getTarget();
			int n = findArea(actor.i, actor.j);

			 Sounds.playSound(Sounds.fx_emptywall);
			// refreshBoard reads the remove group's children, so it must run before the group is
			// cleared; clearing then takes the tapped squares off the stage.
			refreshBoard();
			group_list.get("remove").clear();
			
			System.out.println("n = "+n);

			 setScore(n);
			checkSuccess(); 
			return true;
		}
	}

	@Override
	protected void setScore(int n) {
		// Scoring is quadratic: one region of 4 earns 16, while four single taps earn 4. The
		// bubble appears at touch.x, touch.y from the superclass.
		score += n*n;
		group_list.get("root").addActor(new ScoreBubble(n*n, touch.x, touch.y));
		super.setScoreBoard(score);
	} 

}
