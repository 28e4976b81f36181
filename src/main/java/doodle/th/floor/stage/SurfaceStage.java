/*
 * Adds a finger trail and a sliding achievement banner to each stage, except that no banner is
 * created on the loading screen. Dragging the first pointer moves and starts a cross-star particle
 * at the touch point, and lifting any pointer stops it.
 */
package doodle.th.floor.stage;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import doodle.th.floor.module.achievement.AchieveItem;
import doodle.th.floor.module.achievement.AchieveTip;
import doodle.th.floor.screen.LoadingScreen;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.ui.widget.ParticleActor;
import doodle.th.floor.utils.Particle;
import doodle.th.floor.utils.Utils;

public class SurfaceStage extends Stage {
	public SurfaceStage(Scene scene) {
		super(scene);

		// The banner waits 10 units above the top edge; showing it slides it 160 down and back up.
		if (!(scene instanceof LoadingScreen)) {
			tip = new AchieveTip();
			tip.setY(Utils.ScreenH + 10);
			addActor(tip);
		}
		trail = new ParticleActor(Particle.cross_star);
		addActor(trail);
	}

	public void showTipWindow() {
		((Label) tip.actor_list.get("title")).setText(AchieveItem.items.get(1).name);
		tip.addAction(Actions.sequence(Actions.moveBy(0, -160, 1f, Interpolation.elasticOut), Actions.delay(1.2f),
				Actions.moveBy(0, 160, 0.8f, Interpolation.swingIn)));
	}

	/**
	 * Slides the banner in only when the item's achieve() returns true, holding 2 seconds. The
	 * no-argument version shows item 1 with a 1.2-second hold and skips the screen check.
	 */
	public void showTipWindow(int id) {
		if (!(scene instanceof LoadingScreen)) {
			if (AchieveItem.items.get(id).achieve()) {
				((Label) tip.actor_list.get("title")).setText(AchieveItem.items.get(id).name);
				tip.addAction(Actions.sequence(Actions.moveBy(0, -160, 1f, Interpolation.elasticOut), Actions.delay(2f),
						Actions.moveBy(0, 160, 0.8f, Interpolation.swingIn)));
			}
		}
	}

	@Override
	public void draw() {
		super.draw();
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (pointer == 0) {
			// Screen y points down, so the point is unprojected into stage coordinates first.
			Vector3 touch = new Vector3(screenX, screenY, 0);
			getCamera().unproject(touch);
			trail.setPosition(touch.x, touch.y);
			trail.start();
		}
		return super.touchDragged(screenX, screenY, pointer);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		trail.stop();
		return super.touchUp(screenX, screenY, pointer, button);
	}

	public ParticleActor trail;

	AchieveTip tip;

	int index;

	@Override
	public boolean keyDown(int keyCode) {
		// Up and down step index through Particle.pet, wrapping at both ends.
		if (keyCode == Keys.DPAD_UP) {
			index--;
			if (index < 0)
				index = Particle.pet.size() - 1;
		} else if (keyCode == Keys.DPAD_DOWN) {
			index++;
			if (index > Particle.pet.size() - 1)
				index = 0;
		}
		return super.keyDown(keyCode);
	}
}
