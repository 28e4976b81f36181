package com.badlogic.gdx.gleed;

import com.badlogic.gdx.utils.Array;

/**
 * A level layer that keeps its general objects and its texture elements in two separate lists.
 */
public class Layer extends LevelObject {
	Array<LevelObject> objects = new Array();
	Array<TextureElement> textures = new Array();

	Layer() {
	}

	/** Gets the textures in the layer.
	 * 
	 * @return the textures */
	public Array<TextureElement> getTextures() {
		return textures;
	}

	/** Gets the texture specified by its name.
	 * 
	 * @param name the name of the texture to be found
	 * @return the texture, or null if not found */
	public TextureElement getTexture(String name) {
		// Linear search in list order, so with duplicate names the first match wins.
		for (int i = 0; i < textures.size; i++) {
			TextureElement texture = textures.get(i);
			// Throws if an element's name is null; a null argument simply never matches.
			if (texture.name.equals(name)) return texture;
		}
		return null;
	}

	/** Gets the Level Objects in the layer
	 * 
	 * @return the objects */
	public Array<LevelObject> getObjects() {
		// Returns the live array, so changes made by callers change the layer itself.
		return objects;
	}

	/** Gets the Level Object specified by its name.
	 * 
	 * @param name the name of the Level Object to be found
	 * @return the Level Object, or null if not found */
	public LevelObject getObject(String name) {
		for (int i = 0; i < objects.size; i++) {
			LevelObject obj = objects.get(i);
			if (obj.name.equals(name)) return obj;
		}
		return null;
	}	

}
