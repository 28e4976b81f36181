/*
 * When the room is not yet solved, a press on the actor plays a feedback sound that depends on the
 * stage's escape_type: a locked-door sound for 1 or an empty-wall sound for 2. Any other value, or
 * a solved room, stays silent.
 */
package doodle.th.floor.listener.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.stage.game.common.AbstractGame;
import doodle.th.floor.utils.Sounds;

public class OpenDoorListener extends ClickListener {

	AbstractGame stage;
	
	public OpenDoorListener(AbstractGame stage) {
		this.stage = stage;
	}
	
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		
		if (!stage.success){
			if (stage.escape_type == 1){
				Sounds.playSound(Sounds.fx_door_locked);
			}else if (stage.escape_type == 2){
				Sounds.playSound(Sounds.fx_emptywall);
			}
		}
			
		
		// Passing the press to ClickListener keeps its pressed and click tracking working.
		return super.touchDown(event, x, y, pointer, button);
	}
	
	
}
