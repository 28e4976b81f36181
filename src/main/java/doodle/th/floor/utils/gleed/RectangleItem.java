/*
 * Reads an editor rectangle's position and size; Y is negated to convert the editor's downward
 * axis to scene2d's upward one, so (x, y) is the top-left corner and users subtract h for the
 * bottom.
 */
package doodle.th.floor.utils.gleed;

import com.badlogic.gdx.utils.XmlReader;

public class RectangleItem extends CommonObject
{
    public float x=0,y=0,w=0,h=0;

    @Override
    public RectangleItem load(XmlReader.Element item)
    {
        super.load(item);

        XmlReader.Element positionElement = item.getChildByName("Position");
        x = Float.parseFloat(positionElement.getChildByName("X").getText());
        y = -Float.parseFloat(positionElement.getChildByName("Y").getText());

        w = Float.parseFloat(item.getChildByName("Width").getText());
        h = Float.parseFloat(item.getChildByName("Height").getText());

        return this;
    }
}
