/*
 * Parses assets/levels/level1.xml and prints the Name attribute of the first item. It reaches that
 * item through Level, Layers, Layer and Items, taking the first child of each name. A parse
 * failure is caught and its stack trace printed.
 */
package doodle.th.floor.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;

public class THXmlReader {
	
	public static void main(String args[]) {
		XmlReader reader = new XmlReader();
		try {
			XmlReader.Element root = reader.parse(Gdx.files.internal("assets/levels/level" + 1 + ".xml"));
			XmlReader.Element level = root.getChildByName("Level");
			XmlReader.Element layers = level.getChildByName("Layers");
			XmlReader.Element layer = layers.getChildByName("Layer");
			XmlReader.Element items = layer.getChildByName("Items");
			System.out.println(items.getChild(0).getAttribute("Name"));
		} catch (SerializationException e) {
			e.printStackTrace();
		}
	}

}
