/*
 * Static helpers that tie scene2d actors to Box2D bodies by actor name. createBody builds a box
 * body at the actor's origin point, turned to the actor's rotation, and stores the actor's name as
 * user data. createRevoluteJoint later finds two bodies by those names and pins them together, and
 * updateActor copies a body's pose back onto the actor with that name. No unit conversion is done,
 * so actor and world coordinates are taken to be the same units.
 */
package doodle.th.floor.physics;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.monkeysonnet.b2dFluent.B2d;
import com.monkeysonnet.b2dFluent.BodyFactory;

import java.util.Iterator;

public class Box2D
{
	public static Vector2 getCenter(Actor actor)
	{
		return new Vector2(actor.getX() + actor.getOriginX(), actor.getY() + actor.getOriginY());
	}

	public static Body createBody(World world, Actor actor, boolean isDynamic)
	{
		// Defaults are density 8, friction 0.3 and restitution 0.6.
		return createBody(world, actor, isDynamic, 8.0f, 0.3f, 0.6f);
	}

	public static Body createBody(World world, Actor actor, boolean isDynamic, float density, float friction,
			float restitution)
	{
		BodyFactory bodyFac;
		if (isDynamic)
		{
			bodyFac = B2d.dynamicBody();
		}
		else
		{
			bodyFac = B2d.staticBody();
		}

		// The box is sized from a third of the actor's width and height; sleeping is disabled so
		// the body stays simulated even at rest.
		Body body = bodyFac.at(getCenter(actor)).allowSleep(false).userData(actor.getName())
				.withFixture(B2d.box(actor.getWidth() / 3, actor.getHeight() / 3).density(density).friction(friction)
						.restitution(restitution))
				.create(world);
		// Actor rotation is in degrees and Box2D angles are in radians, so 90 becomes about 1.571.
		body.setTransform(body.getPosition(), actor.getRotation() * MathUtils.degreesToRadians);

		return body;
	}

	public static RevoluteJoint createRevoluteJoint(World world, String a, String b, float anchorX, float anchorY,
			boolean collide)
	{
		// Search two bodies
		Array<Body> bodies = new Array<Body>();
		world.getBodies(bodies);
		Iterator<Body> it = bodies.iterator();
		Body bodyA = null, bodyB = null;
		while (it.hasNext())
		{
			Body temp = it.next();
			if (temp.getUserData() != null)
			{
				// A body whose name equals a is never also tested against b; if several bodies
				// share a name, the last one in the array wins.
				if (temp.getUserData().equals(a))
				{
					bodyA = temp;
				}
				else if (temp.getUserData().equals(b))
				{
					bodyB = temp;
				}
			}
		}

		RevoluteJoint rj = null;
		// When either name is not found, nothing is created and null is returned.
		if (bodyA != null && bodyB != null)
		{
			RevoluteJointDef rjd = new RevoluteJointDef();
			rjd.collideConnected = collide;
			rjd.initialize(bodyA, bodyB, new Vector2(anchorX, anchorY));
			rj = (RevoluteJoint) world.createJoint(rjd);
		}

		return rj;
	}

	public static void updateActor(Group stage, Body body)
	{
		// The body's user data must be the name string stored by createBody, since it is used to
		// look up the actor in the group.
		Actor actor = stage.findActor(body.getUserData().toString());
		// The body position is treated as the actor's center, so a 40x20 actor whose body sits at
		// (100,50) is placed at (80,40).
		actor.setPosition(body.getPosition().x - actor.getWidth() / 2, body.getPosition().y - actor.getHeight() / 2);
		actor.setRotation(body.getAngle() * MathUtils.radiansToDegrees);
	}
}
