/*
 * Level object describing a path as a polygon plus an integer line width; the polygon starts null
 * and the width at zero.
 */
package com.badlogic.gdx.gleed;

import com.badlogic.gdx.math.Polygon;

public class PathElement extends LevelObject {
	Polygon polygon;
	int lineWidth;

	PathElement() {
	}

	/** @return the polygon */
	public Polygon getPolygon() {
		return polygon;
	}

	/** @return the lineWidth */
	public int getLineWidth() {
		return lineWidth;
	}
}
