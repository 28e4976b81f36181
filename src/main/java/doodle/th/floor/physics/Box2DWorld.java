/*
 * Runs a Box2D world as a screen and lets the user drag bodies with the pointer. Actors are linked
 * to bodies by storing the Actor object itself as user data. render steps the world and then moves
 * each linked actor so that its center sits on its body and it takes the body's angle. touchDown
 * finds the body under the pointer and attaches a mouse joint anchored on an empty ground body;
 * touchDragged moves the joint's target and touchUp removes the joint, so at most one drag is
 * active at a time. The stage's camera converts screen coordinates for the hit test, so the world
 * shares the stage's units.
 */
package doodle.th.floor.physics;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.monkeysonnet.b2dFluent.B2d;
import com.monkeysonnet.b2dFluent.BodyFactory;

import java.util.Iterator;

public class Box2DWorld implements Screen, InputProcessor
{
	public World world;
	public Box2DDebugRenderer render;
	protected Stage stage;
	/**
	 * The active drag joint, or null when nothing is being dragged.
	 */
	protected MouseJoint mouseJoint = null;
	/**
	 * Written by the query callback during touchDown and reset to null before each query.
	 */
	protected Body hitBody = null;
	/**
	 * A body with no fixtures, used only as the fixed side of the mouse joint.
	 */
	protected Body groundBody;
	/**
	 * These vectors are reused on every touch event instead of allocating new ones.
	 */
	Vector2 target = new Vector2();
	Vector3 testPoint = new Vector3();

	public Box2DWorld(Stage stage)
	{
		this(stage, new Vector2());
	}

	public Box2DWorld(Stage stage, Vector2 gravity)
	{
		this.stage = stage;
		createPhysicWorld(gravity);
	}

	/**
	 * Returning false ends the AABB query, so the first fixture that really contains the point
	 * wins. Fixtures whose bounding box overlaps the point without containing it are skipped by
	 * returning true.
	 */
	QueryCallback callback = new QueryCallback()
	{
		@Override
		public boolean reportFixture(Fixture fixture)
		{
			// if the hit point is inside the fixture of the body
			// we report it
			if (fixture.testPoint(testPoint.x, testPoint.y))
			{
				hitBody = fixture.getBody();
				return false;
			}
			else
			{
				return true;
			}
		}
	};

	public void createPhysicWorld(Vector2 gravity)
	{
		// The second argument lets resting bodies fall asleep.
		world = new World(gravity, true);
		render = new Box2DDebugRenderer();

		// A default BodyDef gives a static body at the origin.
		BodyDef groundBodyDef = new BodyDef();
		groundBody = world.createBody(groundBodyDef);
	}

	public Body getBody(Actor actor)
	{
		Array<Body> bodies = new Array<Body>();
		world.getBodies(bodies);
		Iterator<Body> it = bodies.iterator();
		while (it.hasNext())
		{
			Body body = it.next();
			// Returns the first body whose user data equals the actor, or null if none does; user
			// data is cast to Actor, as createBody stores it.
			Actor temp = (Actor) body.getUserData();
			if (temp != null && temp.equals(actor))
			{
				return body;
			}
		}

		return null;
	}

	public Vector2 getCenter(Actor actor)
	{
		// Uses the geometric center rather than the origin used by getOriginal, which matches
		// where updateActor later places the actor around its body.
		return new Vector2(actor.getX() + actor.getWidth() / 2, actor.getY() + actor.getHeight() / 2);
	}

	public Vector2 getOriginal(Actor actor)
	{
		return new Vector2(actor.getX() + actor.getOriginX(), actor.getY() + actor.getOriginY());
	}

	public void createBody(Actor actor, boolean isDynamic)
	{
		createBody(actor, isDynamic, 8.0f, 0.3f, 0.6f);
	}

	public void createBody(Actor actor, boolean isDynamic, float density, float friction, float restitution)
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

		// The Actor itself becomes the user data that getBody and updateActor rely on.
		Body body = bodyFac.at(getCenter(actor)).userData(actor)
				.withFixture(B2d.box(actor.getWidth() / 2, actor.getHeight() / 2).density(density).friction(friction)
						.restitution(restitution))
				.create(world);
		body.setTransform(body.getPosition(), actor.getRotation() * MathUtils.degreesToRadians);
	}

	private void updateActor()
	{
		Array<Body> bodies = new Array<Body>();
		world.getBodies(bodies);
		Iterator<Body> it = bodies.iterator();
		while (it.hasNext())
		{
			Body body = it.next();
			Actor actor = (Actor) body.getUserData();
			if (actor != null)
			{
				// Subtracting half the size makes the body position the actor's center, the
				// reverse of getCenter.
				actor.setPosition(body.getPosition().x - actor.getWidth() / 2,
						body.getPosition().y - actor.getHeight() / 2);
				actor.setRotation(body.getAngle() * MathUtils.radiansToDegrees);
			}
		}
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button)
	{
		// unproject turns screen pixels, whose origin is at the top-left, into the camera's world
		// coordinates and writes them back into testPoint.
		stage.getCamera().unproject(testPoint.set(x, y, 0));
		hitBody = null;
		// The query box is only 0.0002 wide around the point, so only fixtures whose bounds cover
		// the touch are reported.
		world.QueryAABB(callback, testPoint.x - 0.0001f, testPoint.y - 0.0001f, testPoint.x + 0.0001f,
				testPoint.y + 0.0001f);
		
		// The ground body is never dragged.
		if (hitBody == groundBody)
		{
			hitBody = null;
		}
		
		// Touches on kinematic bodies are not handled here, leaving them to the next input
		// processor.
		if (hitBody != null && hitBody.getType() == BodyType.KinematicBody)
		{
			return false;
		}

		if (hitBody != null)
		{
			MouseJointDef def = new MouseJointDef();
			def.bodyA = groundBody;
			def.bodyB = hitBody;
			def.collideConnected = true;
			def.target.set(testPoint.x, testPoint.y);
			// The pull strength scales with mass, so a 2 kg body gets a maximum force of 2000.
			def.maxForce = 1000.0f * hitBody.getMass();

			// Any joint left over from an earlier touch is destroyed first, so there is at most
			// one joint.
			if (mouseJoint != null)
			{
				world.destroyJoint(mouseJoint);
			}
			mouseJoint = (MouseJoint) world.createJoint(def);
			// The body is woken so the joint acts on it at once.
			hitBody.setAwake(true);
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer)
	{
		if (mouseJoint != null)
		{
			stage.getCamera().unproject(testPoint.set(x, y, 0));
			// The point in world coordinates is passed as the new target through the reused target
			// vector.
			mouseJoint.setTarget(target.set(testPoint.x, testPoint.y));
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button)
	{
		if (mouseJoint != null)
		{
			// Releasing the pointer ends the drag, and returning true marks the event as handled.
			world.destroyJoint(mouseJoint);
			mouseJoint = null;
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public boolean keyDown(int keycode)
	{
		return false;
	}

	@Override
	public boolean keyUp(int keycode)
	{
		return false;
	}

	@Override
	public boolean keyTyped(char character)
	{
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY)
	{
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY)
	{
		return false;
	}

	@Override
	public void render(float delta)
	{
		// Each step uses five velocity and three position iterations; actors are synced afterwards
		// so they show the new state.
		world.step(delta, 5, 3);
		updateActor();
	}

	@Override
	public void resize(int width, int height)
	{
	}

	@Override
	public void show()
	{
	}

	@Override
	public void hide()
	{
	}

	@Override
	public void pause()
	{
	}

	@Override
	public void resume()
	{
	}

	@Override
	public void dispose()
	{
		// Both objects hold native resources, and the world must not be used after this.
		world.dispose();
		render.dispose();
	}
}
