/*
 * Turns three scroll panes into number dials and, about once a second, reads each pane's vertical
 * scroll position as a digit. When the dials read 8, 0, 4, it plays the opening animation and
 * calls succeed. operateActors looks the panes up by name, act drives the timed check, and
 * checkSuccess reads the panes and triggers the win.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import doodle.th.floor.listener.actor.ScrollListener;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.utils.ActionX;

public class Secret_Water extends AbstractNormalGame {
	
	public Secret_Water(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 1;

	}

	@Override
	protected void operateActors() {
		num1=(ScrollPane)group_list.get("num1");
		num2=(ScrollPane)group_list.get("num2");
		num3=(ScrollPane)group_list.get("num3");
		num1.addListener(new ScrollListener(num1, 41,false));
		num2.addListener(new ScrollListener(num2, 41,false));
		num3.addListener(new ScrollListener(num3, 41,false));
	}

	ScrollPane num1,num2,num3;
	@Override
	public void act(float delta) {
		super.act(delta);
		time+=delta;
		// Frame deltas add up until the total passes one second. Resetting to 0 drops the
		// overshoot, so checks come slightly more than a second apart.
		if(time>1){
			time=0;
			checkSuccess();
		}
	}

	float time=0;
	
	@Override
	public void checkSuccess() {
		// The scroll percent runs 0..1 and is multiplied by 10, then truncated: 0.85 gives 8, 0.79
		// gives 7, and only a fully scrolled pane gives 10.
		value1=(int)(num1.getScrollPercentY()*10);
		value2=(int)(num2.getScrollPercentY()*10);
		value3=(int)(num3.getScrollPercentY()*10);
		// the three dials must show 8, 0, 4
		if (!success &&value1==8&&value2==0&&value3==4) {
			actor_list.get("dash").addAction(
					Actions.scaleTo(1, 1, 0.4f, Interpolation.pow3Out));
			// Both group animations wait 0.4 s, so they start as the dash finishes scaling.
			group_list.get("22").addAction(
					Actions.sequence(Actions.delay(0.4f), Actions.moveBy(0,
							600, 1f, Interpolation.swingIn)));
			group_list.get("2").addAction(
					ActionX.lastRemove(Actions.sequence(Actions.delay(0.4f),
							Actions.fadeOut(2))));
			succeed();
		}
	}

	int value3;

	int value2;

	int value1;
	

}
