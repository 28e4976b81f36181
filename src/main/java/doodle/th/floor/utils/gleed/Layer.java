/*
 * Holds one editor layer: it walks the Items/Item children of the layer element and turns each
 * into a TextureItem or RectangleItem according to its xsi:type.
 */
package doodle.th.floor.utils.gleed;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

public class Layer extends CommonObject
{

	/**
	 * objects keeps document order across both kinds; textures and rects hold the same instances
	 * split by kind.
	 */
	public Array<CommonObject>objects=new Array<CommonObject>();
	public Array<TextureItem>textures=new Array<TextureItem>();
	public Array<RectangleItem>rects=new Array<RectangleItem>();

	@Override
	public Layer load(XmlReader.Element layer)
	{
		super.load(layer);

		Array<XmlReader.Element> items = layer.getChildByName("Items").getChildrenByName("Item");
		
		for (int i =0; i<items.size;i++)
		{
			XmlReader.Element item = items.get(i);
			// Any xsi:type other than "TextureItem" is parsed as a rectangle.
			if (item.getAttribute("xsi:type").equals("TextureItem"))
			{
				TextureItem textureItem = new TextureItem().load(item);
				this.objects.add(textureItem);
				this.textures.add(textureItem);
			}
			else
			{
				RectangleItem rectangleItem = new RectangleItem().load(item);
				this.objects.add(rectangleItem);
				this.rects.add(rectangleItem);
			}
		}
		return this;
	}
}
