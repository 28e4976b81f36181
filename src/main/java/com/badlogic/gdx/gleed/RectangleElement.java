/*
 * Level object holding a rectangle that starts as a zero-sized Rectangle instance rather than
 * null.
 */
package com.badlogic.gdx.gleed;

import com.badlogic.gdx.math.Rectangle;

public class RectangleElement extends LevelObject {
	Rectangle rectangle = new Rectangle();

	RectangleElement() {
	}

	/** @return the rectangle */
	public Rectangle getRectangle () {
		return rectangle;
	}
}
