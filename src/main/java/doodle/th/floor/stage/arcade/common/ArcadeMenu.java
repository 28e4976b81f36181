/*
 * Lets the player pick the arcade difficulty. Three medals in a radio group set degree, and the
 * chosen medal rises delH above the row under a checked overlay while its best score and
 * instruction text are shown. Play opens the arcade screen with that degree, and home returns to
 * stage 0.
 */
package doodle.th.floor.stage.arcade.common;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.listener.self.SelectChangeListener;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.ComMenu;
import doodle.th.floor.ui.widget.RadioGroup;
import doodle.th.floor.vars.PrefData;
import doodle.th.floor.vars.Var;

// 街机模式菜单(包括选择难度)
public class ArcadeMenu extends ComMenu {
	public ArcadeMenu(Scene scene) {
		super(scene);
	}

	@Override
	protected void init() {
		type = "arcade";

		// Height by which the selected medal is lifted above the row.
		delH = 20;
	}

	Image medal_checked;
	public RadioGroup radioGroup;

	@Override
	protected void operater() {
		// The row's baseline is read from the first medal's layout position.
		medalH = actor_list.get(pre + "medal0").getY();
		medal_checked = new Image(Assets.UImain.findRegion("arcade_medal_checked"));
		medal_checked.setY(medalH + delH);
		medal_checked.setTouchable(Touchable.disabled);
		group_list.get("medal").addActor(medal_checked);

		// The window keeps turning at -100 degrees per second.
		group_list.get("window").addAction(Actions.forever(Actions.rotateBy(-10, 0.1f)));
		group_list.get("window").setColor(1, 1, 1, 0.7f);
		group_list.get("display").setTouchable(Touchable.disabled);
		actor_list.get("score").setTouchable(Touchable.disabled);

		((Label) actor_list.get("gold")).setText("" + PrefData.gold);
		((Label) actor_list.get("gold")).setAlignment(16);

		radioGroup = new RadioGroup(group_list.get("medal"));
		radioGroup.addSelectChangeListener(new SelectChangeListener() {
			@Override
			public void onSelectChanged(int selectIndex) {
				// Any medal more than delH / 2 (10 units) above the baseline counts as raised and
				// eases back down, then the chosen one rises. clearActions first stops any move
				// still in progress. The loop and str assume exactly three medals.
				degree = selectIndex;
				for (int i = 0; i < 3; i++) {
					if (radioGroup.getItem(i).getY() - medalH > delH / 2) {
						radioGroup.getItem(i).clearActions();
						radioGroup.getItem(i).addAction(Actions.moveTo(radioGroup.getItem(i).getX(), medalH, 0.5f, Interpolation.swingOut));
					}
				}
				medal_checked.setX(radioGroup.getItem(selectIndex).getX());
				radioGroup.getItem(selectIndex).clearActions();
				radioGroup.getItem(selectIndex).addAction(
						Actions.moveTo(radioGroup.getItem(selectIndex).getX(), medalH + delH, 0.5f, Interpolation.swingOut));

				((Label) actor_list.get("score")).setText("" + PrefData.best_score[selectIndex]);
				((Label) actor_list.get("instruction")).setText(str[selectIndex]);
			}
		});
	}

	/**
	 * Indexed by degree, in the same order as the medals and PrefData.best_score.
	 */
	static final String[] str = { "\tInstructions:\n\t" + " It's a normal escape travel . ",
			"\tInstructions:\n\t" + " It's a difficult escape travel . ", "\tInstructions:\n\t" + " It's a crazy escape travel . " };

	float medalH, delH;
	int degree;

	@Override
	public void notifyUIEvent(int eventId, Object msg) {
		if (msg.equals("common_home")) {
			hide();
			scene.getStage(0).show();
		} else if (msg.equals(pre + "play")) {
			// degree stays 0 until a medal is chosen.
			scene.game.gotoScreen(Var.ARCADE_SCREEN, degree);
		}
	}
}
