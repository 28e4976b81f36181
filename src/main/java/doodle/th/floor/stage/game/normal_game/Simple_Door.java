/*
 * Opens the door level: operateActors removes the tool tip and the halo, and a single click on the
 * door calls succeed, so checkSuccess has nothing to do.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;

public class Simple_Door extends AbstractNormalGame {

	public Simple_Door(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 36;

	}

	@Override
	protected void operateActors() {
		actor_list.get("tool_tip").remove();
		halo.remove();
		
		actor_list.get("door").addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Simple_Door.this.succeed();
				// The listener removes itself, so later clicks cannot call succeed again.
				event.getListenerActor().removeListener(this);
				
			}
		});
	}

	@Override
	public void checkSuccess() {
	}

}
