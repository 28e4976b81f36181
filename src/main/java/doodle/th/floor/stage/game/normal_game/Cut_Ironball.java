/*
 * Runs a puzzle in three stages through touch handlers and act(). In the first, a background
 * thread fills samples from the microphone; act() averages their loudness and spins the "winds"
 * children until each has turned at least 2700 degrees, then removes the winds. In the second,
 * pulling the rope down and releasing it lowers or raises the iron ball and its rope by 600. In
 * the third, swiping across the ball's rope with the knife tool drops the ball to y 170. After
 * that, tilting the device rolls the ball, and reaching x 130 ends the game with succeed().
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.AudioRecorder;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.DoodleHelper;
import doodle.th.floor.Game;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.gleedgroup.NoDeviceGroup;
import doodle.th.floor.utils.ActionX;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.utils.Utils;

public class Cut_Ironball extends AbstractNormalGame {

	/**
	 * Scales the accelerometer reading into horizontal acceleration for the rolling ball.
	 */
	final static int factor = 15;
	/**
	 * The winds are fully transparent at this total rotation, and count as blown at 75% of it
	 * (2700 degrees).
	 */
	final static float needAngle = 3600;
	/**
	 * The ball's target x; the roll succeeds within 5 units of it.
	 */
	final static int deadline = 130;

	float speedX, posX;
	boolean hasMicphone, isOpen, has_down, isRight, has_touch, hasBlow;
	AudioRecorder recorder;
	boolean canMove;
	/**
	 * ropeX and ropeY record the rope's rest position for its spring-back, and ropeH is its height
	 * less 20, used in the pull thresholds.
	 */
	float ropeX, ropeY, ropeH;

	public Cut_Ironball(Scene screen) {
		super(screen);
	}

	@Override
	protected void initData() {
		resourceId = 47;
		// The buffer is filled by the recorder thread started in show() and read by act() each
		// frame.
		samples = new short[16384];
	}

	@Override
	protected void operateActors() {
		// The ball and its rope start 600 above their laid-out spot; each rope pull moves them by
		// 600, so isOpen being false means they are raised.
		actor_list.get("iron_ball").setY(
				actor_list.get("iron_ball").getY() + 600);
		actor_list.get("iron_ball_rope").setY(
				actor_list.get("iron_ball_rope").getY() + 600);

		ropeX = actor_list.get("rope").getX();
		ropeY = actor_list.get("rope").getY();
		ropeH = actor_list.get("rope").getHeight() - 20;
		actor_list.get("iron_ball_rope").addListener(new ClickListener() {

			@Override
			public void exit(InputEvent event, float x, float y, int pointer,
					Actor toActor) {
				if (!success
						&& ((Button) actor_list.get("knive_tool"))
								.isChecked()) {
					// Clearing the ball's actions stops any raise or lower still in progress
					// before the fall starts.
					actor_list.get("iron_ball").clearActions();
					actor_list.get("iron_ball").addAction(
							Actions.sequence(
									Actions.moveTo(actor_list.get("iron_ball")
											.getX(), 170, 0.8f, Interpolation.pow3In),
									Actions.run(new Runnable() {
										@Override
										public void run() {
											// posX starts from where the ball lands, so the roll
											// in act() begins there.
											has_down = true;
											posX = actor_list.get("iron_ball")
													.getX();
										}
									})));
					actor_list.get("iron_ball_rope").addAction(
							Actions.fadeOut(1));
					// Removing this listener lets the rope be cut only once.
					actor_list.get("iron_ball_rope").removeListener(this);

					Sounds.playSound(Sounds.fx_knife);
				}
				super.exit(event, x, y, pointer, toActor);
			}

		});
		actor_list.get("rope").addListener(new ClickListener() {

			float rope_y;

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Stores the touch in stage y, so each drag step moves the rope by the change
				// since the last event.
				rope_y = actor_list.get("rope").getY() + y;
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				float current_y = actor_list.get("rope").getY() + y;
				if (current_y >= 768 - ropeH + y)
					actor_list.get("rope").setY(
							actor_list.get("rope").getY() + current_y - rope_y);
				rope_y = current_y;
				super.touchDragged(event, x, y, pointer);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// The rope always springs back to its rest position, whether or not the pull
				// counted.
				actor_list.get("rope").addAction(
						Actions.moveTo(ropeX, ropeY, 1,
								Interpolation.elasticOut));
				// A pull toggles the ball only before it has dropped, and only if the rope was
				// released below 768 - ropeH + 20; with ropeH at 300, that means below 488.
				if (!has_down
						&& actor_list.get("rope").getY() < 768
								- ropeH + 20) {

					if (isOpen) {
						isOpen = false;
						actor_list.get("iron_ball").addAction(
								Actions.moveBy(0, 600, 1, Interpolation.pow3));
						actor_list.get("iron_ball_rope").addAction(
								Actions.moveBy(0, 600, 1, Interpolation.pow3));
					} else {
						isOpen = true;
						actor_list.get("iron_ball").addAction(
								Actions.moveBy(0, -600, 1, Interpolation.pow3));
						actor_list.get("iron_ball_rope").addAction(
								Actions.moveBy(0, -600, 1, Interpolation.pow3));
					}
				}
				super.touchUp(event, x, y, pointer, button);
			}

		});
	}

	@Override
	public void checkSuccess() {

	}

	short[] samples;

	@Override
	public void act(float delta) {
		super.act(delta);
		if (!success) {
			// Each sample is divided by 32767, giving its loudness as a fraction of full scale;
			// samples around ±3277 average about 0.1, the threshold below.
			float ave = 0;
			for (int i = 0; i < samples.length; i++) {
				ave += Math.abs(samples[i] / 32767f);
			}
			ave /= samples.length;

			if (!hasBlow && ave >= 0.1f) {
				boolean flag = true;
				for (Actor actor : group_list.get("winds").getChildren()) {
					// Rotation speed scales with loudness and inversely with scale, so smaller
					// winds spin faster; each fades as it nears 3600 degrees (setRotation keeps the
					// total: rotateBy wraps at 360).
					actor.setRotation(actor.getRotation() + ave * delta * 2000 / actor.getScaleX());
					float currentAngle = actor.getRotation();
					actor.setColor(1, 1, 1, 1 - currentAngle / needAngle);
					// flag ends true only if every wind has reached 2700 degrees, at which point
					// its alpha is 1 - 2700/3600 = 0.25.
					if (currentAngle >= needAngle * 0.75f) {
						flag &= true;
					} else
						flag &= false;
				}
				hasBlow = flag;
				if (hasBlow)
					group_list.get("winds").remove();
			}

		}

		// The speed adds up the tilt, and the position adds up the speed, so the ball keeps
		// rolling after the device is held level.
		if (!success && has_down && !has_touch) {

			float x = -Gdx.input.getAccelerometerX();
			speedX += x * delta * factor;
			posX += speedX * delta;
			// 边界
			if (posX > 380) {
				posX = 380;
			} else {
				// 按半径 85 把位移换算成角度
				actor_list.get("iron_ball").rotateBy(
						-speedX * delta / 85 * MathUtils.radiansToDegrees);
			}

			actor_list.get("iron_ball").setX(posX);

			// Any posX strictly between 125 and 135 counts as a hit.
			if (Math.abs(deadline - posX) < 5) {
				has_touch = true;
				actor_list.get("iron_ball").addAction(Actions.fadeOut(1));
				actor_list.get("valve3").addAction(Actions.rotateBy(90, 0.5f));
				succeed();
				group_list
						.get("board")
						.addAction(
								ActionX.lastRemove(Actions.sequence(
										Actions.delay(1.0f),
										Actions.fadeOut(2))));
			}
		}

	}

	@Override
    public void show() {
	    super.show();
	    // Without a microphone, samples stays all zero, so the average stays below the threshold
	    // and the winds never turn.
	    if(!Game.mHelper.hasDevice(DoodleHelper.MICPHONE))
			this.addActor(new NoDeviceGroup(this, "microphone"));
	    else{
	    	recorder = Utils.getAudioRecorder();
	    	final AudioRecorder r = recorder;
			// The loop reads into samples until the winds are done or the stage is hidden.
			// Afterwards the recorder is disposed, and the field is cleared only if it still holds
			// this recorder, so one created by a later show() is kept.
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					while (!hasBlow && visible)
						r.read(samples, 0, samples.length);
					r.dispose();
					if (recorder == r) {
						recorder = null;
					}
				}
			});
			t.start();
	    }
    }
	
	@Override
	public void hide() {
		// Setting hasBlow first lets the recorder thread leave its loop and release the recorder.
		hasBlow = true;
		// The thread keeps its own reference, r, and disposes that recorder itself once its loop
		// ends.
		recorder = null;
		super.hide();
	}
}
