/*
 * Reads a placed texture's transform from its item element. Y is negated into scene2d's upward
 * axis, while the origin stays in editor terms measured from the image's top-left, which is why
 * createActor uses h - originY. Rotation is kept in radians and converted to degrees by the actor
 * builders.
 */
package doodle.th.floor.utils.gleed;

import com.badlogic.gdx.utils.XmlReader;

public class TextureItem extends CommonObject
{

	public float x = 0;
	public float y = 0;
	public float scaleX = 1;
	public float scaleY = 1;
	/**
	 * The defaults of 1 hold only until load overwrites every field from the element.
	 */
	public float originX = 1;
	public float originY = 1;
	public float rotation = 0;
	public boolean flipH = false;
	public boolean flipV = false;

	@Override
	public TextureItem load(XmlReader.Element item)
	{
		super.load(item);

		XmlReader.Element positionElement = item.getChildByName("Position");
		x = Float.parseFloat(positionElement.getChildByName("X").getText());
		y = -Float.parseFloat(positionElement.getChildByName("Y").getText());

		XmlReader.Element origin = item.getChildByName("Origin");
		originX = Float.parseFloat(origin.getChildByName("X").getText());
		originY = Float.parseFloat(origin.getChildByName("Y").getText());

		XmlReader.Element scale = item.getChildByName("Scale");
		scaleX = Float.parseFloat(scale.getChildByName("X").getText());
		scaleY = Float.parseFloat(scale.getChildByName("Y").getText());

		// Radians as stored by the editor; callers multiply by radiansToDegrees and negate.
		rotation = Float.parseFloat(item.getChildByName("Rotation").getText());

		flipH = Boolean.parseBoolean(item.getChildByName("FlipHorizontally")
				.getText());
		flipV = Boolean
				.parseBoolean(item.getChildByName("FlipVertically").getText());

		return this;
	}
}
