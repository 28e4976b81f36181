/*
 * Makes a group of named tool buttons act like radio buttons. When this button ends up checked
 * after a click, every button named in toolNames is unchecked.
 */
package doodle.th.floor.listener.actor.button;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import doodle.th.floor.stage.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class UncheckOtherTools extends ClickListener{

	Stage stage;
	String selfName;
	String[] toolNames;
	
	public UncheckOtherTools(Stage stage, String selfName, String...toolNames) {
		this.stage = stage;
		this.selfName = selfName;
		this.toolNames = toolNames;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		Actor actor = event.getTarget();
		Button btn = null;
		// Clicks on targets that are not Buttons are ignored.
		if (actor instanceof Button){
			btn = (Button)actor;
		}
		
		if (btn != null){
			for (String name : toolNames){
				// The checked state is read from the stage's actor_list by selfName, not from the
				// event target. So nothing is unchecked when the click left this button unchecked.
				if (((Button)stage.actor_list.get(selfName)).isChecked())
					((Button)stage.actor_list.get(name)).setChecked(false);
			}
		}
	}
}
