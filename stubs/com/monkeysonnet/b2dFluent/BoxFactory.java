/*
 * Stand-in for monkeysonnet's b2dFluent library (fluent Box2D body and fixture builders), which no
 * registry serves: the box fixture builder returned by B2d.box(halfWidth, halfHeight).
 */
package com.monkeysonnet.b2dFluent;

import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

/**
 * A box of the given half extents, centred on the body's origin and aligned with the body.
 */
public class BoxFactory extends FixtureFactory {
	private final float halfWidth;
	private final float halfHeight;

	BoxFactory(float halfWidth, float halfHeight) {
		this.halfWidth = halfWidth;
		this.halfHeight = halfHeight;
	}

	@Override
	Shape createShape() {
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(halfWidth, halfHeight);
		return shape;
	}
}
