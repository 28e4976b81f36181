/*
 * Stand-in for monkeysonnet's b2dFluent library (fluent Box2D body and fixture builders), which no
 * registry serves: the edge (line segment) fixture builder returned by B2d.edge(). The callers
 * never name it; its name is this stand-in's.
 */
package com.monkeysonnet.b2dFluent;

import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Shape;

/**
 * A segment from (x1, y1) to (x2, y2) in the body's local coordinates; on a static body made
 * without at(..) these are world coordinates.
 */
public class EdgeFactory extends FixtureFactory {
	private float x1, y1, x2, y2;
	private boolean hasEnds;

	EdgeFactory() {
	}

	public EdgeFactory between(float x1, float y1, float x2, float y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		hasEnds = true;
		return this;
	}

	@Override
	Shape createShape() {
		if (!hasEnds) {
			throw new IllegalStateException("edge() needs between(x1, y1, x2, y2) before the body is created");
		}
		EdgeShape shape = new EdgeShape();
		shape.set(x1, y1, x2, y2);
		return shape;
	}
}
