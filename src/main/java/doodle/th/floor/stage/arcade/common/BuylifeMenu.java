/*
 * Offers another life when an arcade run ends, blocking stage 1's acting and touch while it is
 * open.
 */
package doodle.th.floor.stage.arcade.common;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import doodle.th.floor.screen.ArcadeScreen;
import doodle.th.floor.stage.ComMenu;

public class BuylifeMenu extends ComMenu {
	ArcadeScreen scene;

	public BuylifeMenu(ArcadeScreen scene) {
		super(scene);

	}

	@Override
	protected void init() {
		this.scene = (ArcadeScreen) super.scene;
		type = "buylife";
	}

	@Override
	protected void operater() {
	}

	@Override
	public void show() {
		super.show();
		scene.getStage(1).acting = false;// 屏蔽后面的操作
		scene.getStage(1).touchable = false;// 屏蔽后面的操作
	}

	@Override
	public void hide() {
		super.hide();
		// Moves the sliding bg group back to its first panel for the next show.
		group_list.get("bg").setX(0);
		scene.getStage(1).acting = true;
		scene.getStage(1).touchable = true;
	}

	@Override
	public void notifyUIEvent(int eventId, Object msg) {
		if (msg.equals(pre + "yes0") || msg.equals(pre + "yes1")) {
			// yes0 and yes1 each slide the panels 480 to the left. yes2 grants a life and clears
			// the end flag, and no puts a FinishMenu into stage slot 4.
			group_list.get("bg").addAction(Actions.moveBy(-480, 0, 0.6f, Interpolation.elasticOut));
		} else if (msg.equals(pre + "yes2")) {
			hide();
			scene.life_count++;
			scene.isEnd = false;
		} else if (msg.equals(pre + "no")) {
			hide();
			scene.setStage(4, new FinishMenu(scene)).show();
		}
	}
}
