/*
 * Lets the user grab and drag Box2D bodies with a touch pointer, while still passing every touch
 * on to the base stage's own input handling. createPhysicWorld builds the world with downward
 * gravity, a debug renderer, a static anchor body and an empty name-to-body map, and must run
 * before any touch event because the handlers use world and groundBody. touchDown finds the body
 * under the touch and joins it to the anchor with a mouse joint, touchDragged moves the joint's
 * target, and touchUp destroys the joint. testPoint, hitBody and mouseJoint are shared between
 * these handlers and the query callback.
 */
package doodle.th.floor.stage;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;

import doodle.th.floor.screen.Scene;

import java.util.HashMap;

public class Box2DStage extends Stage {

	protected World world;
	protected Box2DDebugRenderer render;

	protected Body groundBody;
	protected HashMap<String, Body> bodies;

	protected MouseJoint mouseJoint = null;
	protected Body hitBody = null;
	Vector2 target = new Vector2();

	Vector3 testPoint = new Vector3();

	public Box2DStage(Scene screen) {
		super(screen);
	}

	public void createPhysicWorld() {
		// Gravity points down at 100 units per second squared, and the second argument lets
		// resting bodies sleep.
		world = new World(new Vector2(0, -100f), true);
		render = new Box2DDebugRenderer();
		// A body made from a default BodyDef is static and has no fixtures, so it serves only as
		// the fixed end of the mouse joint.
		groundBody = world.createBody(new BodyDef());
		bodies = new HashMap<String, Body>();
	}

	QueryCallback callback = new QueryCallback() {
		@Override
		public boolean reportFixture(Fixture fixture) {
			// The query reports fixtures whose bounding boxes overlap the query box, and testPoint
			// keeps only a fixture that really contains the point. Returning false stops the query
			// at the first real hit, while true keeps searching.
			if (fixture.testPoint(testPoint.x, testPoint.y)) {
				hitBody = fixture.getBody();
				return false;
			} else
				return true;
		}
	};

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		scene.camera.unproject(testPoint.set(screenX, screenY, 0));
		System.out.println(testPoint);
		// Reset before the query so that a miss leaves null instead of the body from the previous
		// touch.
		hitBody = null;
		world.QueryAABB(callback, testPoint.x - 0.0001f, testPoint.y - 0.0001f,
				testPoint.x + 0.0001f, testPoint.y + 0.0001f);
		if (hitBody == groundBody)
			hitBody = null;

		// Kinematic bodies are never dragged, and returning false here also skips the base stage's
		// touchDown.
		if (hitBody != null && hitBody.getType() == BodyDef.BodyType.KinematicBody)
			return false;

		// if hitBody != null, create a mouse joint between the ground body
		// and the body that was hit.
		if (hitBody != null) {
			MouseJointDef def = new MouseJointDef();
			def.bodyA = groundBody;
			def.bodyB = hitBody;
			def.collideConnected = true;
			def.target.set(testPoint.x, testPoint.y);
			// Max force scales with mass, so a body of mass 2 gets 2000 and every body is pulled
			// with about the same acceleration.
			def.maxForce = 1000.0f * hitBody.getMass();

			// Only one joint is kept, so a leftover one is destroyed before the new one takes its
			// place.
			if (mouseJoint != null)
				world.destroyJoint(mouseJoint);
			mouseJoint = (MouseJoint) world.createJoint(def);
			// A sleeping body would not react to the joint until it is woken.
			hitBody.setAwake(true);
		}

		return super.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// update the test point's co-ordinates
		// if a mouse joint exists we simply update
		// the target of the joint based on the new
		// mouse coordinates
		if (mouseJoint != null) {
			scene.camera.unproject(testPoint.set(screenX, screenY, 0));
			mouseJoint.setTarget(target.set(testPoint.x, testPoint.y));
		}

		return super.touchDragged(screenX, screenY, pointer);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// if a mouse joint exists we simply destroy it
		if (mouseJoint != null) {
			world.destroyJoint(mouseJoint);
			mouseJoint = null;
		}
		return super.touchUp(screenX, screenY, pointer, button);
	}
}
