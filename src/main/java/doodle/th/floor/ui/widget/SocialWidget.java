/*
 * Group subclass with one Image field. Its constructor accepts a Stage and adds no children.
 */
package doodle.th.floor.ui.widget;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class SocialWidget extends Group {
	Image social;
	public SocialWidget(final Stage stage){
	}
	
}
