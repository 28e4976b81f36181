/*
 * Plays the loss of one arcade heart. It freezes stage 1 and the tool menu, takes one from
 * life_count and plays the heart animation over that slot. After two seconds it hides, which
 * restores both and refreshes the screen.
 */
package doodle.th.floor.stage.arcade.common;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import doodle.th.floor.screen.ArcadeScreen;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.ComMenu;
import doodle.th.floor.ui.widget.XflActor;
import doodle.th.floor.utils.Animation;

public class BreakHeartMenu extends ComMenu {
	public BreakHeartMenu(Scene scene) {
		super(scene);
		this.scene = (ArcadeScreen) scene;
	}

	ArcadeScreen scene;

	Vector2[] pos;
	XflActor heart;

	@Override
	protected void init() {
		type = "break_heart";

		heart = Animation.heart;

		// Slot positions of hearts 1 to 3; pos[i] belongs to heart i + 1.
		pos = new Vector2[3];
		pos[0] = new Vector2(129, 545);
		pos[1] = new Vector2(189, 585);
		pos[2] = new Vector2(249, 545);
	}

	@Override
	protected void operater() {
		group_list.get("middle").addActor(heart);
	}

	private void reset() {
		for (int i = 1; i <= 3; i++) {
			// Heart i is shown only when i is at most life_count.
			if (i <= scene.life_count) {
				actor_list.get("switch_arcade_heart" + i).setVisible(true);
			} else {
				actor_list.get("switch_arcade_heart" + i).setVisible(false);
			}
		}
	}

	@Override
	public void show() {
		super.show();
		scene.getStage(1).acting = false;// 屏蔽后面的操作
		scene.toolMenu.acting = false;
		reset();
		// life_count must be 1 to 3 on entry. For example, 3 drops to 2, the animation is placed
		// at pos[2], and a second later heart 3 is hidden.
		scene.life_count--;
		heart.setPosition(pos[scene.life_count].x, pos[scene.life_count].y);

		addAction(Actions.sequence(Actions.delay(1f), Actions.run(new Runnable() {

			@Override
			public void run() {
				actor_list.get("switch_arcade_heart" + (scene.life_count + 1)).setVisible(false);
				heart.play();
			}
		})));

		addAction(Actions.sequence(Actions.delay(2f), Actions.run(new Runnable() {

			@Override
			public void run() {
				hide();
			}
		})));
	}

	@Override
	public void hide() {
		scene.getStage(1).acting = true;
		scene.toolMenu.acting = true;
		scene.refresh();
		super.hide();
	}
}
