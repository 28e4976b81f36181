/*
 * Maps editor records to libGDX rectangles and actor transforms, stretching X by 1.25 and Y by
 * 1.171875. createRect and placeRect scale position and size the same way; placeActor scales by
 * the element's own scale times these factors, and adjustTool scales only a button's image.
 */
package doodle.th.floor.utils.gleed2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

public class GleedPlace {
	
	public static Rectangle createRect(RectangleElement shape) {
		float positionX = shape.getPosition().x * 1.25f;
		float positionY = shape.getPosition().y * 1.171875f;
		float width = shape.getWidth() * 1.25f;
		float height = shape.getHeight() * 1.171875f;
		
		// Example: position (100, -200), size 80 x 64 becomes x 125, width 100, height 75, bottom
		// y -234.375 - 75 = -309.375.
		return new Rectangle(positionX, positionY-height, width, height);
	}
	
	public static void placeRect(Actor actor, RectangleElement shape) {
		float positionX = shape.getPosition().x * 1.25f;
		float positionY = shape.getPosition().y * 1.171875f;
		float width = shape.getWidth() * 1.25f;
		float height = shape.getHeight() * 1.171875f;
		
		// The origin is set to the centre of the scaled size.
		actor.setOrigin(width / 2, height / 2);
		actor.setBounds(positionX, positionY-height, width, height);
	}
	
	public static void adjustTool(ImageButton tool) {
		tool.getImage().setOrigin(tool.getWidth() / 2, tool.getHeight() / 2);
		tool.getImage().setScale(1.25f, 1.171875f);
	}
	
	public static void placeActor(Actor actor, TextureElement shape) {
		float rx = shape.getPosition().x;
		float ry = shape.getPosition().y;
		
		float rsx = shape.getScaleX() * 1.25f;
		float rsy = shape.getScaleY() * 1.171875f;
		
		float rox = shape.getOriginX();
		float roy = shape.getOriginY();

		float rr = shape.getRotation();
		
		actor.setOrigin(rox*rsx, roy*rsy);
		actor.setPosition((rx-rox)*rsx, (ry-roy)*rsy);
		// The size is twice the scaled origin, so an origin of (32, 32) at scale 1 gives an 80 x
		// 75 actor; an element whose origin is not its centre comes out wrongly sized.
		actor.setSize(rox*rsx*2, roy*rsy*2);
		actor.rotateBy(MathUtils.radiansToDegrees*-rr);
	}
}
