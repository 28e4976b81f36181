/*
 * Runs a blowing round driven by the microphone. A thread started in show keeps filling samples,
 * and act averages their magnitude each frame. Loud enough input turns the windmill and gear1.
 * Once gear2 has been dragged into place, gear2 and gear3 turn as well, and the fade group's alpha
 * drops with gear3's total angle until success at two thirds of needAngle. Without a microphone a
 * NoDeviceGroup is shown instead.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.audio.AudioRecorder;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import doodle.th.floor.DoodleHelper;
import doodle.th.floor.Game;
import doodle.th.floor.listener.actor.MoveXLimit;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.gleedgroup.NoDeviceGroup;
import doodle.th.floor.utils.Utils;

public class Blow_Windmill extends AbstractNormalGame {

	AudioRecorder recorder;
	short[] samples;
	/**
	 * Shared with the reader thread, hence volatile; it is set on success or hide to end that
	 * thread's loop.
	 */
	volatile boolean hasRemoved;
	boolean hasGear;
	float gearX;
	/**
	 * Ten full turns of gear3; success comes at two thirds, 2400 degrees.
	 */
	static final float needAngle = 3600 * 1.0f;

	public Blow_Windmill(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 20;

		// Read buffer shared between the reader thread and act, which averages all 16384 values
		// each frame.
		samples = new short[16384];
	}

	@Override
	protected void operateActors() {

		gearX = actor_list.get("gear2").getX();
		// gear2 starts 40 units left of its laid-out x; hasGear becomes true only when it is
		// released at or beyond that x.
		actor_list.get("gear2").setX(gearX - 40);

		actor_list.get("gear2").addListener(new MoveXLimit(gearX - 60, gearX, false) {
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				actor_list.get("gear2").setRotation(0);
				super.touchDragged(event, x, y, pointer);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (actor_list.get("gear2").getX() >= gearX)
					hasGear = true;
				else
					hasGear = false;
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		if (!success) {
			float ave = 0;

			for (int i = 0; i < samples.length; i++)
				ave += Math.abs(samples[i] / (float) Short.MAX_VALUE);
			ave /= samples.length;

			// Below a mean of 0.10 nothing moves; at 0.10 and a delta of 1/60, the windmill turns
			// 5 degrees per frame.
			if (ave >= 0.10f) {
				actor_list.get("windmill").rotateBy(ave * delta * 3000);

				actor_list.get("gear1").rotateBy(ave * delta * 3000);

				if (hasGear) {
					// Gear ratios: gear2 turns the other way at 0.65 speed and gear3 at half
					// speed; gear3 keeps its total turn (rotateBy wraps at 360).
					actor_list.get("gear2").rotateBy(-ave * delta * 0.65f * 3000);
					// At ave 0.1 and a delta of 1/60, gear3 gains 2.5 degrees per frame, so
					// reaching 2400 degrees takes 960 frames.
					actor_list.get("gear3").setRotation(actor_list.get("gear3").getRotation() + ave * delta * 0.5f * 3000);

					float currentAngle = actor_list.get("gear3").getRotation();

					for (Actor actor : group_list.get("fade").getChildren()) {
						// Alpha falls linearly from 1 at 0 degrees to one third at the 2400-degree
						// success point.
						actor.setColor(1f, 1f, 1f, 1 - currentAngle / needAngle);
					}

					if (currentAngle >= needAngle * 2.0f / 3.0f) {
						// Also ends the reader thread's loop.
						hasRemoved = true;
						succeed();
					}
				}
			}
		}

	}

	@Override
	public void show() {
		super.show();

		if (!Game.mHelper.hasDevice(DoodleHelper.MICPHONE)) {
			addActor(new NoDeviceGroup(this, "microphone"));
		} else {
			recorder = Utils.getAudioRecorder();
			Thread t = new Thread(new Runnable() {

				@Override
				public void run() {
					// Loops until success, hide or invisibility, then releases the recorder.
					while (!hasRemoved && visible && recorder != null) {
						// Each read refills the samples array that act averages.
						recorder.read(samples, 0, samples.length);
					}
					if (recorder != null) {
						recorder.dispose();
						recorder = null;
					}
				}
			});
			t.start();
		}
	}

	@Override
	public void hide() {
		// Sets the flag so the reader thread exits its loop and releases the recorder.
		hasRemoved = true;
		super.hide();
	}

	@Override
	public void checkSuccess() {

	}

}
