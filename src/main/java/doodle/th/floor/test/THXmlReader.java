package doodle.th.floor.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;

public class THXmlReader {
	
	public static void main(String args[]) {
		XmlReader reader = new XmlReader();
		try {
			// The level file is read through Gdx.files, so this needs an initialized Gdx backend.
			XmlReader.Element element = reader.parse(Gdx.files.internal("assets/levels/level" + 1 + ".xml"));
			XmlReader.Element element1 = element.getChildByName("Level");
			XmlReader.Element element2 = element1.getChildByName("Layers");
			XmlReader.Element element3 = element2.getChildByName("Layer");
			XmlReader.Element element4 = element3.getChildByName("Items");
			// Prints the Name attribute of the first item in the first layer.
			System.out.println(element4.getChild(0).getAttribute("Name"));
		} catch (SerializationException e) {
			e.printStackTrace();
		}
	}

}
