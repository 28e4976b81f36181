/*
 * Hides one of two bananas behind a sliding board chosen at random. The player slides boards
 * sideways, and once the chosen board has travelled nearly its full range, the stage-level touchUp
 * reveals that banana. Dragging the banana onto the monkey's hand rectangle plays a
 * blink-and-shrink sequence, fades the monkey out and calls succeed, which is why checkSuccess is
 * empty.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import doodle.th.floor.listener.actor.MoveXLimit;
import doodle.th.floor.listener.actor.MoveXYLimit;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.utils.ActionX;

public class Feed_Monkey extends AbstractNormalGame {
	boolean hasFruit;
	int rand;
	float startX;
	float initialX[];
	float moveRange[];

	public Feed_Monkey(Scene screen) {
		super(screen);
	}

	@Override
	protected void initData() {
		resourceId = 22;
		// The value is 1 or 2 inclusive, and it selects the board_l, banana and moveRange entry
		// together.
		rand=MathUtils.random(1,2);
	}

	@Override
	protected void operateActors() {
		rect_list.get("hand").setY(rect_list.get("hand").getY()+rootY);
		
		for(Actor actor:group_list.get("move").getChildren()){
			actor.addListener(new MoveXYLimit(true));
		}
		initialX=new float[3];
		// These are signed travel limits, one per board child in iteration order; MoveXLimit keeps
		// each board between its start X and its start X plus this offset.
		moveRange=new float[]{-65,62,-90};
		int ii=0;
		for(Actor actor:group_list.get("board").getChildren()){
			initialX[ii]=actor.getX();
			actor.addListener(new MoveXLimit(initialX[ii],initialX[ii]+moveRange[ii],false));
			ii++;
		}
		
		
		startX=actor_list.get("board_l"+rand).getX();
		
		actor_list.get("banana"+rand).addListener(new MoveXYLimit(true){
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// The hand rectangle was shifted by rootY above, so it is compared in the same
				// space as touch; releasing anywhere else falls back to MoveXYLimit's normal
				// release.
				if(!success&&rect_list.get("hand").contains(touch.x, touch.y)){
					actor_list.get("banana"+rand).addAction(Actions.sequence(
							Actions.repeat(6, ActionX.blink()),
							Actions.scaleTo(0, 0, 1),
							Actions.run(new Runnable() {
								@Override
								public void run() {
									actor_list.get("monkey").addAction(ActionX.lastRemove(Actions.fadeOut(2)));
									succeed();
								}
					})));
				}else {
					super.touchUp(event, x, y, pointer, button);
				}
			}
		});
	}
	

	@Override
	public void checkSuccess() {
	}
	
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// The threshold leaves 6 px of slack: with rand 1 the board must move at least 65 - 6 = 59
		// px from startX, and with rand 2 at least 56 px. The hasFruit flag makes the reveal run
		// only once.
		if(!hasFruit&&Math.abs(actor_list.get("board_l"+rand).getX()-startX)>=Math.abs(moveRange[rand-1])-6){
			hasFruit=true;
			group_list.get("banana").toFront();
			actor_list.get("banana"+rand).addAction(Actions.parallel(
					Actions.fadeIn(1),
					Actions.scaleTo(1, 1, 1)));
		}
		return super.touchUp(screenX, screenY, pointer, button);
	}

}
