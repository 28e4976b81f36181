/*
 * A compass puzzle. Every frame the needle actor takes the device azimuth as its rotation, and
 * about every four seconds act checks whether the needle, turned by 90 degrees, points within 5
 * degrees of a cross placed at a random height. Alongside this, roughly the first second of
 * azimuth readings is sampled. If every sample is zero, or if the device reports no compass when
 * the screen is shown, a NoDeviceGroup notice is added. Success is decided in act, so checkSuccess
 * is left empty.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.gleedgroup.NoDeviceGroup;
import doodle.th.floor.utils.Utils;

public class Compass_Directing extends AbstractNormalGame {
	public Compass_Directing(Scene scene) {
		super(scene);
	}

	float keep_time;
	float posX, posY;
	float azimuth;
	float need_angle;
	float angle;

	@Override
	protected void initData() {
		resourceId = 16;
		// Random height between 320 and 640. Once operateActors has used it to place the cross, it
		// is overwritten with the cross centre.
		posY = MathUtils.random(10 * 32, 20 * 32);
		// One sample per frame, so the buffer covers about one second.
		data = new boolean[Utils.framesPerSecond()];
	}

	@Override
	protected void operateActors() {
		actor_list.get("cross").setY(posY);
		posX = actor_list.get("cross").getX() + actor_list.get("cross").getOriginX();
		posY = actor_list.get("cross").getY() + actor_list.get("cross").getOriginY();
		// Angle in degrees, in the range -180 to 180, from the needle's pivot to the cross centre,
		// both in parent coordinates.
		need_angle = MathUtils.atan2(posY - actor_list.get("compass_needle").getY() - actor_list.get("compass_needle").getOriginY(), posX - actor_list.get("compass_needle").getX() - actor_list.get("compass_needle").getOriginX()) * MathUtils.radiansToDegrees;
		System.out.println("angle: " + need_angle);
	}

	boolean hasChecked;
	boolean[] data;
	int dataIndex;

	// samples the azimuth for about a second; all-zero readings mean no working compass
	private void checkCompass(float angle) {
		if (Utils.hasCompass && !hasChecked) {
			if (dataIndex < data.length) {
				// Float.MIN_VALUE is the smallest positive float, so a sample is true only when
				// the reading is exactly zero.
				data[dataIndex++] = (Math.abs(Gdx.input.getAzimuth()) < Float.MIN_VALUE);
			} else {
				int i = 0;
				// Stops at the first non-zero sample. Reaching the end means every sample was
				// zero.
				for (; i < data.length && data[i]; i++);
				if (i == data.length) {
					addActor(new NoDeviceGroup(this, "compass"));
				}
				hasChecked = true;
			}
		}
	}
	int count = 0;

	@Override
	public void act(float delta) {
		super.act(delta);
		azimuth = Gdx.input.getAzimuth();
		checkCompass(azimuth);
		actor_list.get("compass_needle").setRotation(azimuth);
		keep_time += delta;
		if (keep_time > 4) {
			keep_time = 0;
			// The rotation is compared without wrapping. For example, rotation 40 with need_angle
			// 128 gives |40 + 90 - 128| = 2, which passes. The test runs only on the frame the
			// timer passes 4 seconds, so the needle must be in range at that moment.
			if (!success && Math.abs(actor_list.get("compass_needle").getRotation() + 90 - need_angle) < 5) {
				angle = (actor_list.get("compass_needle").getRotation() + 90) % 360;
				succeed();
			}

		}
	}

	@Override
	public void show() {
		super.show();
		if (!Utils.hasCompass) {
			addActor(new NoDeviceGroup(this, "compass"));
		}
	}

	@Override
	public void checkSuccess() {

	}

}
