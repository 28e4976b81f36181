/*
 * Callback told which scene2d Actor has been cut.
 */
package doodle.th.floor.listener.self;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface CuttedListener {
	public void beCutted(Actor actor);
}
