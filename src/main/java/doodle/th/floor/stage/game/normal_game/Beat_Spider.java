/*
 * Runs a clean-up round with two toggle buttons, broom and rag, and act clears one of them
 * whenever the other is pressed while unchecked. With the broom checked, the first six spider
 * clicks make it wobble and hop randomly, and the next click drops it slightly, sends it up, and
 * detaches the listener. Each of these clicks puts a hit particle at the touch point. Once the
 * spider is above y 800, dragging on the net with the rag checked fades it a little per drag
 * event, and under 0.2 alpha the net is removed and the round succeeds. The papers only bounce
 * when clicked.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.ParticleActor;
import doodle.th.floor.utils.ActionX;
import doodle.th.floor.utils.Particle;

public class Beat_Spider extends AbstractNormalGame {

	int count;

	/**
	 * Number of random hops before the seventh broom click sends the spider away.
	 */
	final static int need_count = 6;

	ParticleActor beatActor;

	public Beat_Spider(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 3;
	}

	@Override
	protected void operateActors() {

		beatActor = new ParticleActor(Particle.colpo);
		addActor(beatActor);

		actor_list.get("papers").addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Actor actor = event.getTarget();
				// Rises 200 units and falls back, taking 0.6 s each way.
				actor.addAction(ActionX.syc(Actions.sequence(Actions.moveBy(0, 200, 0.6f, Interpolation.pow3Out),
						Actions.moveBy(0, -200, 0.6f, Interpolation.pow3In))));
			}
		});

		actor_list.get("spider").addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (((Button) actor_list.get("broom")).isChecked()) {
					// count runs from 0 to 6, so clicks 1 to 6 hop and click 7 takes the else
					// branch.
					if (count < need_count) {
						count += 1;
						actor_list.get("spider").addAction(ActionX.jelly());
						actor_list
								.get("spider")
								.addAction(
										Actions.moveBy((float) (Math.random() - 0.5) * 120, (float) (Math.random() - 0.5) * 120,
												1, Interpolation.pow3Out));
					} else {
						// Later clicks no longer reach this handler, and the spider ends a net 760
						// units higher, which the net's y > 800 check waits for.
						event.getTarget().removeListener(this);
						actor_list.get("spider").addAction(
								Actions.sequence(Actions.moveBy(0, -40, 1.2f, Interpolation.elasticOut),
										Actions.moveBy(0, 800, 2.0f, Interpolation.pow3Out)));
					}
					beatActor.setPosition(touch.x, touch.y - rootY);
					beatActor.start();
				}

			}
		});

		actor_list.get("net").addListener(new ClickListener() {
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// Each drag event lowers alpha by 0.002, so from full opacity about 400 events are
				// needed to go below 0.2.
				if (((Button) actor_list.get("rag")).isChecked() && actor_list.get("spider").getY() > 800)
					actor_list.get("net").setColor(1, 1, 1, actor_list.get("net").getColor().a - 0.002f);
				// Checked on every drag event, even when no fade happened.
				if (actor_list.get("net").getColor().a < 0.2f) {
					actor_list.get("net").remove();
					succeed();
				}
				super.touchDragged(event, x, y, pointer);
			}
		});
	}

	@Override
	public void act(float delta) {
		// Clears the broom while the rag is pressed but unchecked, and the rag while the broom is,
		// so only one tool can be active at a time.
		if (((Button) actor_list.get("rag")).isPressed() && !((Button) actor_list.get("rag")).isChecked()) {
			((Button) actor_list.get("broom")).setChecked(false);
		} else if (((Button) actor_list.get("broom")).isPressed() && !((Button) actor_list.get("broom")).isChecked()) {
			((Button) actor_list.get("rag")).setChecked(false);
		}
		super.act(delta);
	}

	@Override
	public void checkSuccess() {

	}

}
