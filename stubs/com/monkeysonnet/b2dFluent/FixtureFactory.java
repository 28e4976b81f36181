/*
 * Stand-in for monkeysonnet's b2dFluent library (fluent Box2D body and fixture builders), which no
 * registry serves: the common base of the box and edge fixture builders, which
 * BodyFactory.withFixture takes. The callers never name it; its name is this stand-in's.
 */
package com.monkeysonnet.b2dFluent;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;

/**
 * Fixture settings, each setter returning the builder. What is not set keeps Box2D's FixtureDef
 * default (density 0, friction 0.2, restitution 0, not a sensor).
 */
public abstract class FixtureFactory {
	private final FixtureDef fixtureDef = new FixtureDef();

	public FixtureFactory density(float density) {
		fixtureDef.density = density;
		return this;
	}

	public FixtureFactory friction(float friction) {
		fixtureDef.friction = friction;
		return this;
	}

	public FixtureFactory restitution(float restitution) {
		fixtureDef.restitution = restitution;
		return this;
	}

	public FixtureFactory sensor(boolean sensor) {
		fixtureDef.isSensor = sensor;
		return this;
	}

	/**
	 * The shape of the fixture, in the body's local coordinates. Called once per fixture made; the
	 * caller disposes of it.
	 */
	abstract Shape createShape();

	/**
	 * Makes the fixture on the body. The shape is only made here, after a World exists, because
	 * Box2D's native library is loaded with the World class.
	 */
	Fixture create(Body body) {
		Shape shape = createShape();
		try {
			fixtureDef.shape = shape;
			return body.createFixture(fixtureDef);
		} finally {
			fixtureDef.shape = null;
			shape.dispose();
		}
	}
}
