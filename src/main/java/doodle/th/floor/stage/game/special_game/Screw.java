/*
 * Runs a screw-turning mini game: every actor in the "static" group, plus "g2" from degree 1 and
 * "g3" from degree 2, gets a ClockListener. When a touch is released after an actor has turned
 * past 480 degrees either way, the actor starts spinning for good and count goes up by one.
 * checkSuccess calls succeed once count equals twice degree_N. act can also turn the touched actor
 * by compass changes, using isTouch, _touchActor and angle, which RotatePhoneListener sets on
 * first-pointer touches.
 */
package doodle.th.floor.stage.game.special_game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.listener.actor.ClockListener;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;
import doodle.th.floor.utils.Sounds;

public class Screw extends AbstractSpecialGame {
	
	RotatePhoneListener listener;
	float angle;
	int degree_N;
	int count;
	boolean isTouch;
	Actor _touchActor = null;

	public Screw(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		this.resourceId = 15;
		this.guestId = 8;
		
		// Degree 0 gives 2, degree 1 gives 3 and anything else gives 4, so success needs 4, 6 or 8
		// spins.
		this.degree_N = (scene.degree == 0) ? 2 : ((scene.degree == 1) ? 3 
				: 4);
		this.listener = new RotatePhoneListener();
	}
	
	private void addListener(String gName) {
		for (Actor actor : group_list.get(gName).getChildren()) {
			actor.addListener(new ClockListener(actor) {

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					Actor actor = event.getTarget();
					if (Math.abs(actor.getRotation()) > 480) {
						// Removing the listener first means each actor is counted once.
						actor.removeListener(this);
						actor.addAction(Actions.forever(Actions.rotateBy(
								(actor.getRotation() > 0 ? 1 : -1) * 600, 1)));
						Sounds.playSound(Sounds.fx_purchased);
						count++;
						checkSuccess();
					}
					super.touchUp(event, x, y, pointer, button);
				}
				
			});
		}
	}

	@Override
	protected void operateActors() {
		addListener("static");
		if (scene.degree > 0) {
			group_list.get("g2").setVisible(true);
			addListener("g2");
		}
		if (scene.degree > 1) {
			group_list.get("g3").setVisible(true);
			addListener("g3");
		}
	}

	@Override
	public void checkSuccess() {
		// At degree 1, degree_N << 1 is 6, so the sixth spin succeeds.
		if (count == degree_N << 1)
			succeed();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (isTouch) {
			// Only an azimuth step strictly between 2 and 5 turns the actor, by five times the
			// step (10 to 13.5 turns it 17.5), and angle always catches up to the azimuth.
			float del_angle = Gdx.input.getAzimuth() - angle;
			if (del_angle < 5 && del_angle > 2)
				_touchActor.rotateBy(del_angle * 5);
			angle += del_angle;
		}
	}
	
	class RotatePhoneListener extends ClickListener {
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			if (pointer == 0)
				isTouch = false;
			Actor actor = event.getTarget();
			if (Math.abs(actor.getRotation()) > 480) {
				actor.removeListener(this);
				actor.addAction(Actions.forever(Actions.rotateBy(
						(actor.getRotation() > 0 ? 1 : -1) * 600, 1)));
				count++;
				checkSuccess();
			}
			super.touchUp(event, x, y, pointer, button);
		}

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			if (pointer == 0) {
				isTouch = true;
				_touchActor = event.getTarget();
			}
			return super.touchDown(event, x, y, pointer, button);
		}
		
	}

}
