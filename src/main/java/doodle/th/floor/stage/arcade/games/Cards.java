/*
 * Runs a memory game on a 3×4 grid of face-down cards, with each card's pattern hidden beneath
 * until it is picked. initData chooses a row of ids by difficulty and shuffles it, and
 * operateActors lays out each card with a transparent pattern image at the same position. A tap
 * reveals a card; a second, different card either locks both as matched or fades both patterns out
 * again after a pause. Success comes once six pairs are matched.
 */
package doodle.th.floor.stage.arcade.games;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.screen.ArcadeScreen;
import doodle.th.floor.stage.arcade.common.AbstractArcadeGame;
import doodle.th.floor.ui.widget.Image_i;

import java.util.ArrayList;

public class Cards extends AbstractArcadeGame {

	TextureRegion[] pattern;
	TextureRegion board;
	/**
	 * One row per difficulty, each holding 12 ids for the 12 cards; an id used four times gives
	 * two pairs, so every row yields six matches.
	 */
	int[][] sequence;
	int degree_N;

	float startX, startY;

	float delX, delY;


	ArrayList<Image_i> p_list;

	CardListener listener;

	ArrayList<Image_i> choose;

	boolean canTouch;

	int count;

	Image_i last = null;

	public Cards(ArcadeScreen scene) {
		super(scene);
	}

	/**
	 * Swaps each position of the selected row with a random position; only the row for the current
	 * difficulty is shuffled.
	 */
	private void randomCards() {
		for (int i = 0; i < sequence[0].length; i++) {
			int rand = MathUtils.random(sequence[0].length - 1);
			int tmp = sequence[degree_N - 4][i];
			sequence[degree_N - 4][i] = sequence[degree_N - 4][rand];
			sequence[degree_N - 4][rand] = tmp;
		}

	}


	@Override
	protected void initData() {
		resourceId = 12;

		degree_N = (scene.degree == 0) ? 4 : ((scene.degree == 1) ? 5 : 6);
		startX = 15;
		startY = 120;
		delX = 120.00001f;
		delY = 170 + 10;

		sequence = new int[][]{
				{0, 0, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3},
				{0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 4, 4},
				{0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5}};

		randomCards();

		canTouch = true;

		board = Assets.play_actor.findRegion("stone_board");

		pattern = new TextureRegion[6];

		pattern[0] = Assets.play_actor.findRegion("pattern1");
		pattern[1] = Assets.play_actor.findRegion("pattern2");
		pattern[2] = Assets.play_actor.findRegion("pattern3");
		pattern[3] = Assets.play_actor.findRegion("pattern4");

		// Patterns 4 and 5 are flipped copies of patterns 2 and 3, which gives six distinct images
		// from four atlas regions.
		pattern[4] = new TextureRegion(pattern[2]);
		pattern[4].flip(false, true);

		pattern[5] = new TextureRegion(pattern[3]);
		pattern[5].flip(true, true);


		p_list = new ArrayList<>();
		choose = new ArrayList<>();
		listener = new CardListener();

	}

	class CardListener extends ClickListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if (canTouch) {
				Image_i obj = (Image_i) event.getTarget();

				// A card is accepted only as the first pick or as a second pick that is not the
				// same card, so tapping the first card again does nothing.
				if (choose.size() == 0 || (choose.size() == 1 && !obj.equals(choose.get(0)))) {

					choose.add(obj);

					obj.addAction(Actions.scaleTo(0.8f, 0.8f, 0.3f, Interpolation.bounceOut));

					// Pattern images were added in row-major order, so the card at (i, j) finds
					// its pattern at index i·4 + j.
					p_list.get(obj.i * 4 + obj.j).addAction(Actions.fadeIn(0.5f));

					if (choose.size() == 2) {
						canTouch = false;
						// A match leaves both patterns visible and disables touch on both cards so
						// they cannot be picked again.
						if (choose.get(0).id == choose.get(1).id) {
							canTouch = true;
							choose.get(0).setTouchable(Touchable.disabled);
							choose.get(1).setTouchable(Touchable.disabled);
							choose.clear();
							count++;
						} else {
							p_list.get(choose.get(0).i * 4 + choose.get(0).j).addAction(Actions.sequence(Actions.delay(0.5f), Actions.fadeOut(0.4f)));
							// The second fade ends 1.0 s after the pick, and only then is input
							// allowed again; until that point canTouch blocks all taps.
							p_list.get(obj.i * 4 + obj.j).addAction(Actions.sequence(Actions.delay(0.6f), Actions.fadeOut(0.4f), Actions.run(new Runnable() {
								@Override
								public void run() {
									canTouch = true;
								}
							})));

							choose.clear();
						}
					}
				}

				checkSuccess();

			}

			return super.touchDown(event, x, y, pointer, button);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			// The card is scaled back to full size on every release, including taps that were
			// ignored.
			event.getTarget().addAction(Actions.scaleTo(1, 1, 0.6f, Interpolation.bounceOut));
			super.touchUp(event, x, y, pointer, button);
		}
	}

	@Override
	protected void operateActors() {
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 4; j++) {
				Image_i obj = new Image_i(board, sequence[degree_N - 4][i * 4 + j], i, j);
				// Cards are spaced 10 units closer than their size, so they overlap: card (i, j)
				// sits at (15 + 110·j, 120 + 170·i).
				obj.setBounds(startX + (delX - 10) * j, startY + (delY - 10) * i, delX, delY);
				obj.setOrigin(obj.getWidth() / 2f, obj.getHeight() / 2f);
				obj.addListener(listener);
				addActor(obj);
				Image_i p = new Image_i(pattern[sequence[degree_N - 4][i * 4 + j]]);
				p.setPosition(startX + 15 + (delX - 10) * j, startY + 40 + (delY - 10) * i);
				p.setColor(1, 1, 1, 0);
				p.setTouchable(Touchable.disabled);
				p_list.add(p);
				addActor(p);
			}
		}
	}

	@Override
	protected void checkSuccess() {
		// Six matches cover all 12 cards.
		if (count == 6) {
			scene.succeed();
		}
	}
}
