/*
 * A level solved by scrolling the "window" scroll pane. On each touch release while unsolved,
 * touchUp reads the vertical scroll percentage and calls succeed once it exceeds 0.6. checkSuccess
 * is therefore empty.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;

public class Lift_Window extends AbstractNormalGame{

	public Lift_Window(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 32;
	}

	@Override
	protected void operateActors() {
		window.remove();
	}

	@Override
	public void checkSuccess() {};
	
	Actor mTouch;
	
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if(!success){
			ScrollPane scroll = (ScrollPane)(this.group_list.get("window"));
			float percentY = scroll.getScrollPercentY();
			// A release at 0.65 solves the level; exactly 0.6 does not.
			if(percentY>0.6f)
				succeed();
		}
		return super.touchUp(screenX, screenY, pointer, button);
	}
	
}
