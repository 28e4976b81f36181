/*
 * Fills one level object's name, visibility, colour and properties from an XML element and returns
 * itself. Texture items take the name from the last backslash-separated part of asset_name and the
 * colour from TintColor; other objects use the Name attribute and FillColor. If getAttribute
 * throws GdxRuntimeException, the name and visibility come from Name and Visible, and the colour
 * keeps whatever was set before the failure. Properties are loaded on every path.
 */
package doodle.th.floor.utils.gleed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.XmlReader;

public class CommonObject {
	public String name = "";
	public Properties properties = new Properties();
	public boolean visible = true;
	public Color color = new Color(0, 0, 0, 1);

	public CommonObject load(XmlReader.Element obj)
	{
		try
		{
			XmlReader.Element FillColor;
			if (obj.getAttribute("xsi:type").equals("TextureItem"))
			{
				String arr[] = obj.getChildByName("asset_name").getText().split("\\\\");

				name = arr[arr.length - 1];
				FillColor = obj.getChildByName("TintColor");
			}
			else
			{
	
				name = obj.getAttribute("Name");
				FillColor = obj.getChildByName("FillColor");
			}
			
			// Boolean.valueOf is true only for "true" in any letter case; anything else gives
			// false.
			visible = Boolean.valueOf(obj.getAttribute("Visible"));
			color.r = Float.parseFloat(FillColor.getChildByName("R").getText()) / 255f;
			color.g = Float.parseFloat(FillColor.getChildByName("G").getText()) / 255f;
			color.b = Float.parseFloat(FillColor.getChildByName("B").getText()) / 255f;
			color.a = Float.parseFloat(FillColor.getChildByName("A").getText()) / 255f;
		}
		
		catch (GdxRuntimeException e)
		{
			name = obj.getAttribute("Name");
			visible = Boolean.valueOf(obj.getAttribute("Visible"));
			
			return this;
		}
		
		finally
		{
			// Runs on success, on the fallback return, and when an exception propagates.
			properties.load(obj);
		}

		return this;
	}
}
