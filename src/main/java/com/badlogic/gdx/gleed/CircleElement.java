/*
 * Level object holding a circle, returned as-is by its getter; the field starts null.
 */
package com.badlogic.gdx.gleed;

import com.badlogic.gdx.math.Circle;

public class CircleElement extends LevelObject {
	Circle circle;

	CircleElement () {
	}

	/** @return the circle */
	public Circle getCircle () {
		return circle;
	}
}
