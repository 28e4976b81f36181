/*
 * Stand-in for monkeysonnet's b2dFluent library (fluent Box2D body and fixture builders), which no
 * registry serves: the body builder, written from the calls in this project. Every setter returns
 * the builder; create(World) makes the real Box2D body with its fixtures.
 */
package com.monkeysonnet.b2dFluent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.List;

public class BodyFactory {
	private final BodyDef bodyDef = new BodyDef();
	private final List<FixtureFactory> fixtures = new ArrayList<FixtureFactory>();
	private Object userData;

	BodyFactory(BodyType type) {
		bodyDef.type = type;
	}

	/**
	 * The body's position in world units (the position is copied).
	 */
	public BodyFactory at(Vector2 position) {
		bodyDef.position.set(position);
		return this;
	}

	public BodyFactory at(float x, float y) {
		bodyDef.position.set(x, y);
		return this;
	}

	public BodyFactory allowSleep(boolean allowSleep) {
		bodyDef.allowSleep = allowSleep;
		return this;
	}

	/**
	 * Set on the body by create(), readable again through Body.getUserData().
	 */
	public BodyFactory userData(Object userData) {
		this.userData = userData;
		return this;
	}

	/**
	 * Adds a fixture; a body may take several, each made when the body is created.
	 */
	public BodyFactory withFixture(FixtureFactory fixture) {
		fixtures.add(fixture);
		return this;
	}

	/**
	 * Creates the body in the world, with its user data and one fixture for each withFixture call,
	 * in call order. The factory can be used again to make another such body.
	 */
	public Body create(World world) {
		Body body = world.createBody(bodyDef);
		body.setUserData(userData);
		for (FixtureFactory fixture : fixtures) {
			fixture.create(body);
		}
		return body;
	}
}
