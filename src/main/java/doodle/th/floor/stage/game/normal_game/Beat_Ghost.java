/*
 * Runs a ghost round in which clicking the pumpkin, which works only once, dims the background and
 * static groups to 30% and launches the ghosts one after another. Each ghost flies in and out,
 * then drifts across the screen from a random side. Touching a ghost counts a hit, bursts a
 * particle at the touch point, shrinks the ghost away, and detaches the listener from it, so each
 * ghost counts once. When the count reaches N, checkSuccess restores the groups' alpha and calls
 * succeed.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.ui.widget.ParticleActor;
import doodle.th.floor.utils.ActionX;
import doodle.th.floor.utils.Particle;

import java.util.ArrayList;

public class Beat_Ghost extends AbstractNormalGame {

	BeatListener listener;

	/**
	 * Number of ghosts; the actors must be named ghost0 to ghost9.
	 */
	static final int N = 10;

	int count;

	/**
	 * Filled in operateActors; setGhostsAction reads it only from the pumpkin click.
	 */
	ArrayList<Image_i> ghosts;

	ParticleActor beat;

	public Beat_Ghost(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 13;

		count = 0;

		listener = new BeatListener();

		beat = new ParticleActor(Particle.vetro);
		addActor(beat);
	}

	@Override
	protected void operateActors() {

		actor_list.get("pumpkin").addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Actor actor = event.getTarget();
				// Removing itself means the ghost sequence is launched only once.
				actor.removeListener(this);
				actor.addAction(ActionX.jelly());
				group_list.get("maingame_bg").addAction(Actions.alpha(0.3f, 1.0f));
				group_list.get("static").addAction(Actions.alpha(0.3f, 1.0f));

				setGhostsAction(0.3f);
			}
		});

		ghosts = new ArrayList<Image_i>();
		for (int i = 0; i < N; i++) {
			actor_list.get("ghost" + i).addListener(listener);
			// The cast requires each ghost actor to be an Image_i, since the drift step calls
			// setDrawable on it.
			ghosts.add((Image_i) actor_list.get("ghost" + i));
		}
	}

	/**
	 * Staggers ghost i by duration / 2 * i; with 0.3, ghost 9 starts at 1.35 s. Each ghost grows
	 * to a random 0.4..0.8 scale while moving to (200, 500), then shrinks and fades toward (-200,
	 * 800), with each leg taking duration.
	 */
	private void setGhostsAction(final float duration) {
		for (int i = 0; i < N; i++) {
			final int index = i;
			final float scale = MathUtils.random(0.4f, 0.8f);
			ghosts.get(i).addAction(
					Actions.sequence(
							Actions.delay(duration / 2 * i),
							Actions.sequence(Actions.parallel(Actions.scaleTo(scale, scale, duration), Actions.fadeIn(duration),
									Actions.moveTo(200, 500, duration)),
									Actions.parallel(Actions.scaleTo(0.1f, 0.1f, duration), Actions.fadeOut(duration),
											Actions.moveTo(-200, 800, duration))),
							Actions.run(new Runnable() {

								@Override
								public void run() {
									// Picks a random start height, side, and wait of 0 to 3
									// seconds; the ghost starts off the left edge at x -200 or the
									// right edge at x 680.
									float y = MathUtils.random(-300, 500);
									boolean left = MathUtils.randomBoolean();
									float t = MathUtils.random() * 3;
									float x = left ? -200 : 680;

									TextureRegion tmp = new TextureRegion(Assets.play_actor.findRegion("ghost"));
									// Mirrors the region horizontally for ghosts starting on the
									// right.
									tmp.flip(!left, false);

									ghosts.get(index).setScale(scale);

									ghosts.get(index).setColor(1, 1, 1, 0.8f);

									ghosts.get(index).setDrawable(new TextureRegionDrawable(tmp));

									ghosts.get(index).setPosition(x, y);

									// Crosses to the opposite x and ends at height 800 - y over 3
									// + t seconds; for example, y 200 and t 1 ends at y 600 after
									// 4 seconds.
									ghosts.get(index).addAction(
											Actions.sequence(Actions.delay(t),
													Actions.moveTo(!left ? -200 : 680, 800 - y, 3 + t)));
								}
							})));
		}
	}

	@Override
	public void checkSuccess() {
		if (count >= N) {
			group_list.get("maingame_bg").addAction(Actions.alpha(1.0f, 1.0f));
			group_list.get("static").addAction(Actions.alpha(1.0f, 1.0f));
			succeed();
		}
	}

	class BeatListener extends ClickListener {

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if (!success) {

				final Actor actor = event.getTarget();
				// Counts at most once per ghost, because the listener is removed below.
				count++;
				// Moves the burst to the last touch point, offset vertically by rootY.
				beat.setPosition(touch.x, touch.y - rootY);
				beat.start();
				actor.addAction(ActionX.lastRemove(Actions.scaleTo(0, 0, 0.3f, Interpolation.pow2Out)));

				checkSuccess();

				// Detaches from this ghost so further touches on it add nothing to count.
				event.getListenerActor().removeListener(this);
			}
			return super.touchDown(event, x, y, pointer, button);
		}

	}

}
