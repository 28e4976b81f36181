/*
 * Stand-in for monkeysonnet's b2dFluent library (fluent Box2D body and fixture builders), which no
 * registry serves. Written from its callers in this project (StartMenu, Roll_Eyes, Triangle_Balls,
 * special_game Balls and Pile, physics.Box2D and physics.Physics); it has only the members they
 * call, and it builds real libGDX Box2D bodies and fixtures.
 */
package com.monkeysonnet.b2dFluent;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

/**
 * Entry points: a body factory of each type, and the two fixture shapes the game uses.
 *
 * <pre>
 * B2d.staticBody().withFixture(B2d.edge().between(0, 160, 480, 160)).create(world);
 * B2d.dynamicBody().at(center).userData(actor)
 * 		.withFixture(B2d.box(halfWidth, halfHeight).density(8f).friction(0.3f)).create(world);
 * </pre>
 */
public final class B2d {

	private B2d() {
	}

	public static BodyFactory staticBody() {
		return new BodyFactory(BodyType.StaticBody);
	}

	public static BodyFactory dynamicBody() {
		return new BodyFactory(BodyType.DynamicBody);
	}

	public static BodyFactory kinematicBody() {
		return new BodyFactory(BodyType.KinematicBody);
	}

	/**
	 * A box centred on the body. The arguments are half extents, as the callers use them:
	 * Physics passes 0.5 x the actor size so that the box matches the actor, and Box2D passes a
	 * third of it so that a 90x60 actor gets a 60x40 box.
	 */
	public static BoxFactory box(float halfWidth, float halfHeight) {
		return new BoxFactory(halfWidth, halfHeight);
	}

	/**
	 * A line segment; its end points are given with {@link EdgeFactory#between}.
	 */
	public static EdgeFactory edge() {
		return new EdgeFactory();
	}
}
