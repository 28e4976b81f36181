/*
 * A pointer puzzle played in steps. Lighting the fuse with the match tool fades it out and, after
 * a short delay, plays a bomb effect and reveals hole4 and the arrow tool; using the arrow tool on
 * gear1 then reveals arrow1. The three arrows are turned with ClockListener, and every touch
 * release on the stage reruns checkSuccess. That check succeeds when the arrows point a quarter
 * turn apart around a base angle taken from arrow1 at setup.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.listener.actor.ClockListener;
import doodle.th.floor.listener.actor.button.UncheckOtherTools;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.ParticleActor;
import doodle.th.floor.utils.ActionX;
import doodle.th.floor.utils.Particle;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.utils.Utils;

public class Three_Pointer extends AbstractNormalGame {
	ParticleActor	bomb;

	public Three_Pointer(Scene scene) {
		super(scene);
	}

	@Override
	public void checkSuccess() {
		for (int i = 0; i < 3; i++) {
			System.out.println("ANGLE_" + i + ":" + actor_list.get("arrow" + i).getRotation());
		}
		// Targets are INIT_ANGLE - 90, INIT_ANGLE and INIT_ANGLE + 90 for arrow0, arrow1 and
		// arrow2, each within 3 degrees.
		if (isPoint2Angle(actor_list.get("arrow0"), -90 + INIT_ANGLE)
		        && isPoint2Angle(actor_list.get("arrow1"), 0 + INIT_ANGLE)
		        && isPoint2Angle(actor_list.get("arrow2"), 90 + INIT_ANGLE)) {
			succeed();
		}

	}

	@Override
	protected void initData() {
		resourceId = 79;
	}

	float	INIT_ANGLE;

	@Override
	protected void operateActors() {
		// Read before any arrow can be turned, so arrow1 must end a half turn from where it
		// starts.
		INIT_ANGLE = actor_list.get("arrow1").getRotation() + 180;
		System.out.println("INIT_ANGLE: " + INIT_ANGLE);
		bomb = new ParticleActor(Particle.bomb2);
		bomb.setPosition(85, 440);
		group_list.get("fade").addActor(bomb);
		Utils.ActorUtil.disableTouch(actor_list.get("papers"));
		Utils.ActorUtil.hide(actor_list.get("hole4"), actor_list.get("arrow"),
		        actor_list.get("arrow1"));
		actor_list.get("lead2").addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (((Button) actor_list.get("huochai")).isChecked()) {
					// Clearing the listeners makes the fuse react only once.
					event.getTarget().clearListeners();
					actor_list.get("lead2")
					        .addAction(ActionX.lastRemove(Actions.fadeOut(1)));
					addAction(Actions.sequence(Actions.delay(.6f), Actions.run(new Runnable() {

						@Override
						public void run() {
							bomb.start();
							Utils.ActorUtil.show(actor_list.get("hole4"),
							        actor_list.get("arrow"));
							Sounds.playSound(Sounds.fx_Bomb2);
						}
					})));
				}
			}
		});
		actor_list.get("gear1").addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Only acts while the arrow tool is checked, and clearing the listeners keeps this
				// from running twice.
				if (((Button) actor_list.get("arrow")).isChecked()) {
					event.getTarget().clearListeners();
					Utils.ActorUtil.show(actor_list.get("arrow1"));
				}
			}
		});

		group_list.get("huochai").addListener(
		        new UncheckOtherTools(this, "huochai", "arrow"));
		group_list.get("arrow").addListener(
		        new UncheckOtherTools(this, "arrow", "huochai"));
		for (int i = 0; i < 3; i++) {
			actor_list.get("point" + i).setTouchable(Touchable.disabled);
			actor_list.get("arrow" + i).addListener(
			        new ClockListener(actor_list.get("arrow" + i)));
		}
	}

	private boolean isPoint2Angle(Actor actor, float angle) {
		// n is the number of whole turns in the distance, and both the minus and plus forms are
		// tried so a difference of either sign is folded back. Rotation -358 against target 0
		// gives n = 1, and -358 + 360 = 2 is under 3, so it matches.
		int n = Math.round(Math.abs(actor.getRotation() - angle) / 360);
		return Math.abs(actor.getRotation() - angle - n * 360) < 3 ? true
		        : Math.abs(actor.getRotation() - angle + n * 360) < 3 ? true
		                : false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		checkSuccess();
		System.out.println("----------------- up");
		return super.touchUp(screenX, screenY, pointer, button);
	}

}
