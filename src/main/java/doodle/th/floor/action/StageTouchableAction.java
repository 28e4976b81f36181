/*
 * Copies its touchable flag onto the actor's stage, which must be the game's own Stage type, and
 * finishes after one act call.
 */
package doodle.th.floor.action;

import com.badlogic.gdx.scenes.scene2d.Action;

import doodle.th.floor.stage.Stage;

public class StageTouchableAction extends Action{
	private boolean touchable;

	public boolean isTouchable() {
		return touchable;
	}
	public void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}
	@Override
	public boolean act(float delta) {
		((Stage) actor.getStage()).touchable = this.touchable;
		return true;
	}
}
