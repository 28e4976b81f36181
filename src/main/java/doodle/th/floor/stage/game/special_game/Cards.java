/*
 * Runs a memory game of 12 face-down cards in a 3 by 4 grid, each card's id read from a shuffled
 * row of sequence chosen by difficulty. Tapping a card reveals the pattern image laid over it.
 * When two different cards are open, equal ids lock both and count a pair; otherwise both patterns
 * fade out again. canTouch blocks input while a mismatch is fading, and the game succeeds once six
 * pairs are found.
 */
package doodle.th.floor.stage.game.special_game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.utils.Sounds;

import java.util.ArrayList;

public class Cards extends AbstractSpecialGame {
	int degree_N;
	float delX;
	float delY;
	float startX;
	float startY;
	int[][] sequence;
	TextureRegion board;
	TextureRegion[] pattern;
	ArrayList<Image_i> choose;
	ArrayList<Image_i> p_list;
	CardListener listener;
	int count;
	boolean canTouch;
	Image_i last = null;

	public Cards(Scene scene) {
		super(scene);
	}

	/**
	 * Swaps each position with a random one in the row for the current difficulty. Every row holds
	 * each id an even number of times, so any order still splits into six pairs.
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

		guestId = 11;

		// degree_N is 4, 5 or 6, the number of distinct ids in use; degree_N - 4 selects the
		// sequence row.
		degree_N = scene.degree == 0 ? 4 : scene.degree == 1 ? 5 : 6;

		startX = 15;
		startY = 120;
		delX = 120 + 0.00001f;
		delY = 180;

		sequence = new int[][] { { 0, 0, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3 },
				{ 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 4, 4 },
				{ 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5 } };

		randomCards();
		canTouch = true;

		board = Assets.play_actor.findRegion("stone_board");

		pattern = new TextureRegion[6];
		pattern[0] = Assets.play_actor.findRegion("pattern1");
		pattern[1] = Assets.play_actor.findRegion("pattern2");
		pattern[2] = Assets.play_actor.findRegion("pattern3");
		pattern[3] = Assets.play_actor.findRegion("pattern4");

		// Patterns 4 and 5 are flipped copies of 2 and 3, reached only by ids in the two harder
		// rows.
		pattern[4] = new TextureRegion(pattern[2]);
		pattern[4].flip(false, true);

		pattern[5] = new TextureRegion(pattern[3]);
		pattern[5].flip(true, true);

		p_list = new ArrayList<Image_i>();
		choose = new ArrayList<Image_i>();
		listener = new CardListener();
	}

	@Override
	protected void operateActors() {
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 4; j++) {
				Image_i obj = new Image_i(board, sequence[degree_N - 4][i * 4
						+ j], i, j);
				// Cards step by delX - 10, so neighbours overlap by 10 pixels.
				obj.setBounds(startX + (delX - 10) * j, startY
						+ (delY - 10) * i, delX, delY);
				obj.setOrigin(obj.getWidth() / 2, obj.getHeight() / 2);

				obj.addListener(listener);

				group_list.get("root").addActor(obj);
				// p_list is filled in row-major order, so a card's pattern is p_list.get(i * 4 +
				// j).
				Image_i p = new Image_i(pattern[sequence[degree_N - 4][i * 4
						+ j]]);
				p.setPosition(startX + 15 + (delX - 10) * j, startY + 40
						+ (delY - 10) * i);
				// Starts fully transparent and ignores touches, so taps reach the card below.
				p.setColor(1, 1, 1, 0);
				p.setTouchable(Touchable.disabled);
				p_list.add(p);
				group_list.get("root").addActor(p);

			}
		}
	}

	@Override
	public void checkSuccess() {
		// Six pairs covers all 12 cards.
		if (count == 6) {
			succeed();
		}
	}

	class CardListener extends ClickListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			if (canTouch) {
				Image_i obj = (Image_i) event.getTarget();
				Sounds.playSound(Sounds.fx_emptywall);
				// Accepts a card only as the first pick, or as a second pick that differs from the
				// first, so a double tap can't pair a card with itself.
				if (choose.size() == 0
						|| (choose.size() == 1 && (!obj.equals(choose.get(0))))) {
					choose.add(obj);
					obj.addAction(Actions.scaleTo(0.8f, 0.8f, 0.3f,
							Interpolation.bounceOut));
					p_list.get(obj.i * 4 + obj.j).addAction(Actions.fadeIn(0.2f));
					if (choose.size() == 2) {
						canTouch = false;
						// Matched cards stop taking touches, and their patterns stay shown.
						if (choose.get(0).id == choose.get(1).id) {
							canTouch = true;
							choose.get(0).setTouchable(Touchable.disabled);
							choose.get(1).setTouchable(Touchable.disabled);
							choose.clear();
							count++;
							Sounds.playSound(Sounds.fx_purchased);
						}
						else {
								// Both patterns fade out after 0.2 s. Touch is re-enabled only
								// when the second fade ends, while choose is cleared at once.
								p_list.get(choose.get(0).i * 4 + choose.get(0).j)
										.addAction(
												Actions.sequence(
														Actions.delay(0.2f),
														Actions.fadeOut(0.1f)));
								p_list.get(obj.i * 4 + obj.j)
										.addAction(
												Actions.sequence(
														Actions.delay(0.2f),
														Actions.fadeOut(0.1f),
												Actions.run(new Runnable() {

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
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			// Every release restores the card's scale, undoing the 0.8 shrink from the press.
			event.getTarget().addAction(
					Actions.scaleTo(1, 1, 0.6f, Interpolation.bounceOut));
			super.touchUp(event, x, y, pointer, button);
		}
	}

}
