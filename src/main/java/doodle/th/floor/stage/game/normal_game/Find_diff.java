/*
 * Runs a counting puzzle where the player taps two number labels, n1 and n2, to set counts that
 * cycle from 0 to 9, then presses btn_b to check them. Success needs n1 at 2 and n2 at 3; it then
 * fades out and removes group "33" and calls succeed.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.utils.ActionX;

public class Find_diff extends AbstractNormalGame {

	int firstCount;
	int secondCount;
	private final static int a_standard=2;
	private final static int b_standard=3;
	
	public Find_diff(Scene screen) {
		super(screen);
	}

	@Override
	protected void initData() {
		resourceId = 6;
		secondCount=0;
		firstCount=0;
		// This listener is added to listener_list rather than to one actor, and it ignores every
		// target not named n1 or n2.
		listener_list.add(new FindListener());
	}

	@Override
	protected void operateActors() {
		actor_list.get("btn_b").addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Only this button runs the check, so changing the labels alone never succeeds.
				if(!success)checkSuccess();
			}
		});
	}
	@Override
	public void checkSuccess() {
		if(firstCount == a_standard && secondCount == b_standard){
			group_list.get("33").addAction(ActionX.lastRemove(Actions.fadeOut(2)));
			succeed();
		}
	}
	
	
	class FindListener extends ClickListener{
		@Override
		public void clicked(InputEvent event, float x, float y) {
			if(!success){
				Actor actor=event.getTarget();
				if(actor.getName().equals("n1")){
					// The count wraps after 9, so 9 becomes 0 and overshooting only means tapping
					// round again.
					firstCount = firstCount != 9 ? firstCount+1 : 0;
					((Label)actor_list.get("n1")).setText(String.valueOf(firstCount));
				}else 	if(actor.getName().equals("n2")){
					secondCount = secondCount != 9 ? secondCount+1 : 0;
					((Label)actor_list.get("n2")).setText(String.valueOf(secondCount));	
				}
			}
		}
	}
}
