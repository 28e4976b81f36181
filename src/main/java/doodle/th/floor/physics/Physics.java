/*
 * Wraps a Box2D world measured in meters for actors measured in pixels, at 50 pixels per meter.
 * createBody places a body at the actor's origin converted to meters and keeps the Actor as user
 * data. act steps the world and then writes each linked body's position and angle back to its
 * actor in pixels. draw shows debug outlines only after setDebug(true), using either the given
 * matrix or a shared camera that covers a 480x768 pixel view from the world origin.
 */
package doodle.th.floor.physics;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.monkeysonnet.b2dFluent.B2d;
import com.monkeysonnet.b2dFluent.BodyFactory;

import java.util.Iterator;

public class Physics implements Disposable
{
	// pixels per meter
	public final static int M2PX = 50;
	/**
	 * 1/50 gives 0.02 meters per pixel.
	 */
	public final static float PX2M = 1 / (float) M2PX;
	// debug camera covering a 480x768 pixel view, in meters
	private final static Camera camera = new OrthographicCamera(480 * PX2M, 768 * PX2M);
	private World world;
	private Box2DDebugRenderer render;
	private boolean debug = false;
	private Matrix4 projMatrix;

	static
	{
		// The view is 9.6 by 15.36 meters, and centering the camera at (4.8, 7.68) puts the world
		// origin at the view's bottom-left corner.
		camera.position.set(480 * PX2M / 2, 768 * PX2M / 2, 0);
		camera.update();
	}

	public Physics(Vector2 gravity)
	{
		// Every instance built this way shares the static camera's matrix.
		this(gravity, camera.combined);
	}

	public Physics(Vector2 gravity, Matrix4 projMatrix)
	{
		world = new World(gravity, true);
		render = new Box2DDebugRenderer();
		this.projMatrix = projMatrix;
	}

	public void setGravity(Vector2 gravity)
	{
		world.setGravity(gravity);
	}

	public void setDebug(boolean debug)
	{
		this.debug = debug;
	}

	public World getWorld()
	{
		return world;
	}

	public Body getBody(Actor actor)
	{
		Array<Body> bodies = new Array<Body>();
		world.getBodies(bodies);
		Iterator<Body> it = bodies.iterator();
		while (it.hasNext())
		{
			Body body = it.next();
			// This is an identity comparison, so only the very actor passed to createBody matches.
			if (body.getUserData() == actor)
			{
				return body;
			}
		}

		return null;
	}

	public Vector2 getBodyOrigin(Actor actor)
	{
		// An actor at (100,200) with origin (25,25) gives (2.5, 4.5) meters.
		return new Vector2((actor.getX() + actor.getOriginX()) * PX2M, (actor.getY() + actor.getOriginY()) * PX2M);
	}

	public Body createBody(Actor actor, boolean isDynamic)
	{
		// Defaults are a size factor of 0.5, density 8, friction 0.3 and restitution 0.6, and the
		// body is not a sensor.
		return createBody(actor, isDynamic, 0.5f, 8.0f, 0.3f, 0.6f, false);
	}

	public Body createBody(Actor actor, boolean isDynamic, float size)
	{
		return createBody(actor, isDynamic, size, 8.0f, 0.3f, 0.6f, false);
	}

	public Body createBody(Actor actor, boolean isDynamic, float size, float density, float friction, float restitution,
			boolean isSensor)
	{
		BodyFactory bodyFac;
		if (isDynamic)
		{
			bodyFac = B2d.dynamicBody();
		}
		else
		{
			// Non-dynamic bodies are kinematic, not static, so they move by their set velocity and
			// ignore forces.
			bodyFac = B2d.kinematicBody();
		}

		// Box dimensions are the pixel size times size times 0.02, so a 100 px wide actor with
		// size 0.5 gives 1 meter.
		Body body = bodyFac.at(getBodyOrigin(actor)).allowSleep(false).userData(actor)
				.withFixture(B2d.box(actor.getWidth() * size * PX2M, actor.getHeight() * size * PX2M).density(density)
						.friction(friction).restitution(restitution).sensor(isSensor))
				.create(world);
		body.setTransform(body.getPosition(), actor.getRotation() * MathUtils.degreesToRadians);

		return body;
	}

	public void updateActor(Body body)
	{
		Actor actor = (Actor) body.getUserData();
		// This is the inverse of getBodyOrigin: a body at (2.5, 4.5) m puts an actor with origin
		// (25,25) back at (100,200).
		actor.setPosition(body.getPosition().x * M2PX - actor.getOriginX(),
				body.getPosition().y * M2PX - actor.getOriginY());
		actor.setRotation(body.getAngle() * MathUtils.radiansToDegrees);
	}

	protected void updateActorsStatus()
	{
		Array<Body> bodies = new Array<Body>();
		world.getBodies(bodies);
		Iterator<Body> it = bodies.iterator();
		while (it.hasNext())
		{
			Body body = it.next();
			// Bodies without user data have no actor to update.
			if (body.getUserData() != null)
			{
				updateActor(body);
			}
		}
	}

	public void act(float delta)
	{
		// Each step uses five velocity and five position iterations, and actors are synced
		// afterwards.
		world.step(delta, 5, 5);
		updateActorsStatus();
	}

	public void draw()
	{
		if (debug)
		{
			// projMatrix must map meters, since the world is drawn in physics units.
			render.render(world, projMatrix);
		}
	}

	@Override
	public void dispose()
	{
		world.dispose();
		render.dispose();
	}
}
