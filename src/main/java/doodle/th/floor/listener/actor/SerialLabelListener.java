/*
 * A click on a Label shows the next string of a fixed sequence, wrapping to the start at the end.
 */
package doodle.th.floor.listener.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class SerialLabelListener extends ClickListener {

	String[] sequence;
	int len, index;
	
	public SerialLabelListener(String[] sequence) {
		this(sequence, 0);
	}
	
	/**
	 * start_index is the entry assumed to be showing already; the first click shows the one after
	 * it.
	 */
	public SerialLabelListener(String[] sequence, int start_index) {
		this.sequence = sequence;
		len = sequence.length;
		index = start_index;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		Actor actor = event.getTarget();
		try {
			// A target that is not a Label only prints a stack trace here, and the cast below
			// still runs.
			if (!(actor instanceof Label)){
				throw new Exception("The Actor must be a instance of Label !!!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Label label = (Label)actor;
		// Increment, then wrap. With three strings and start 0, clicks show entries 1, 2, 0, 1 and
		// so on.
		index++;
		index = (index < len) ? index : 0;
		label.setText(sequence[index]);
		
		
	}
}
