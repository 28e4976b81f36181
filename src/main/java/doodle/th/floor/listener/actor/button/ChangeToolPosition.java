/*
 * On the first primary-pointer press, it gives the pressed actor's ToolListener the stage's next
 * free tool slot.
 */
package doodle.th.floor.listener.actor.button;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.stage.game.common.AbstractNormalGame;

public class ChangeToolPosition extends ClickListener {

	@Override
	public boolean touchDown(InputEvent event, float x, float y,
			int pointer, int button) {
		if (pointer == 0){
			Actor actor = event.getTarget();
			// Each ToolListener found uses up one slot, because toolSequence is incremented per
			// assignment. This listener then removes itself, so the assignment happens only once.
			for (EventListener l : actor.getListeners()){
				if (l instanceof ToolListener){
					AbstractNormalGame stage = (AbstractNormalGame)actor.getStage();
					
					((ToolListener)l).setPosition(stage.tool[stage.toolSequence++]);
					actor.removeListener(this);
				}
			}
			
		}
		
		return super.touchDown(event, x, y, pointer, button);
	}
}
