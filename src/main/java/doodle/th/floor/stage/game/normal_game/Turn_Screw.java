/*
 * Runs a puzzle where four nuts must each be turned far enough to release their screws. Checking
 * the spanner button attaches a rotation listener to every nut, and unchecking it strips all nut
 * listeners. On release, rotateEnough tests the nut's rotation, fades the nut, then fades,
 * enlarges and drops the matching screw, and counts it toward success at four.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.listener.actor.ClockListener;
import doodle.th.floor.listener.actor.CutListener;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.utils.ActionX;

public class Turn_Screw extends AbstractNormalGame {

	boolean isTouch;
	Actor _touchActor = null;
	/**
	 * Touch listener that records the first pointer's target and, on release before success,
	 * applies rotateEnough with a 480 degree threshold.
	 */
	RotatePhoneListener listener;
	float angle;
	/**
	 * Number of nuts cleared so far; checkSuccess needs exactly four.
	 */
	int count;

	public Turn_Screw(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 46;
		listener = new RotatePhoneListener();

	}

	class RotatePhoneListener extends ClickListener {

		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if (pointer == 0) {
				isTouch = true;
				_touchActor = event.getTarget();

			}
			return super.touchDown(event, x, y, pointer, button);
		}

		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if (!success && pointer == 0) {
				isTouch = false;
				rotateEnough(this, event, 480);
			}
			super.touchUp(event, x, y, pointer, button);
		}

	}

	@Override
	protected void operateActors() {
		actor_list.get("rattan3").addListener(new CutListener());
		actor_list.get("rattan3").toFront();
		actor_list.get("spanner").addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Button spanner = (Button) actor_list.get("spanner");
				if (spanner.isChecked()) {
					addListeners4Nuts();
				} else {
					for (Actor nut : group_list.get("nuts").getChildren()) {
						// clearListeners also drops any other listener the nut had.
						nut.clearListeners();
					}
				}
			}

		});

	}

	/**
	 *
	 * 螺母旋转足够角度后自动消失<br>
	 */
	private void addListeners4Nuts() {
		for (Actor nut : group_list.get("nuts").getChildren()) {
			nut.addListener(new ClockListener(nut) {
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					// A nut counts only after it is turned more than 1000 degrees in either
					// direction, nearly three full turns.
					rotateEnough(this, event, 1000);
					super.touchUp(event, x, y, pointer, button);
				}
			});
		}
	}

	@Override
	public void checkSuccess() {
		if (count == 4) {
			succeed();
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);

	}

	private void rotateEnough(EventListener listener, InputEvent event, float angle) {
		Actor nut = event.getTarget();
		if (Math.abs(nut.getRotation()) > angle) {
			// The listener is removed first so the same nut is not counted again on a later
			// release.
			nut.removeListener(listener);
			String name = nut.getName();
			// Only the last character of the name is parsed, so nut names must end in a single
			// digit; a nut ending in 3 pairs with screw3.
			final int id = Integer.parseInt(name.substring(name.length() - 1));

			nut.addAction(Actions.sequence(Actions.fadeOut(0.6f), Actions.run(new Runnable() {

				@Override
				public void run() {
					actor_list.get("screw" + id).addAction(
							ActionX.lastRemove(Actions.parallel(Actions.fadeOut(0.5f),
									Actions.scaleTo(3, 3, 0.5f, Interpolation.pow3Out))));
				}
			})));
			// The count rises before the fade ends, so success can fire while the last animation
			// still plays.
			count++;
			checkSuccess();
		}
	}
}
