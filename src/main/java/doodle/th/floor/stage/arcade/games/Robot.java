/*
 * Runs a physics puzzle where the player drags a jointed robot's limbs with the pointer until
 * paired actors' rotations match within 12 degrees. operateActors builds a Box2D world whose
 * bodies come from the first half of the "static" group's actors, then links them with revolute
 * joints into a torso, two arms and two legs. touchDown finds the body under the pointer and ties
 * it to the ground body with a mouse joint. touchDragged moves the joint's target and re-checks
 * success, and touchUp releases the joint. Each act steps the world and then updates the actors
 * from the bodies.
 */
package doodle.th.floor.stage.arcade.games;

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
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.scenes.scene2d.Actor;

import doodle.th.floor.physics.Box2D;
import doodle.th.floor.screen.ArcadeScreen;
import doodle.th.floor.stage.arcade.common.AbstractArcadeGame;

import java.util.HashMap;

public class Robot extends AbstractArcadeGame {
	protected Box2DDebugRenderer render;
	protected MouseJoint mouseJoint = null;
	protected Body hitBody = null;
	protected World world;
	protected Body groundBody;
	/**
	 * Bodies are keyed by actor name, so a repeated name keeps only the last body created.
	 */
	protected HashMap<String, Body> bodies;

	int degree_N;
	
	Vector2 target = new Vector2();
	Vector3 testPoint = new Vector3();
	/**
	 * Returning false stops the AABB query at the first fixture that actually contains testPoint
	 * and records its body; returning true lets the query keep looking.
	 */
	QueryCallback callback = new QueryCallback (){
		@Override
		public boolean reportFixture (Fixture fixture){
			if (fixture.testPoint(testPoint.x, testPoint.y)) {
				hitBody = fixture.getBody();
				return false;
			} else
				return true;
		}
	};
	public Robot(ArcadeScreen scene) {
		super(scene);
	}
	@Override
	protected void initData() {
		resourceId = 14;
		// degree_N sets how many actor pairs checkSuccess compares, 3*degree_N+1, so 7, 10 or 13.
		degree_N = (scene.degree == 0) ? 2 : (scene.degree == 1) ? 3 : 4;
	}

	public void createPhysicWorld() {
		world = new World(new Vector2(0, -100), true);
		render = new Box2DDebugRenderer();
		groundBody = world.createBody(new BodyDef());

		bodies = new HashMap<String, Body>();
		int size = group_list.get("static").getChildren().size;
		System.out.println("size: "+size);

		// only the first half of the actors get physics bodies
		for (int i = 0; i < size; i++) {
			Actor actor = group_list.get("static").getChildren().get(i);

			// Only the first size/2 actors are simulated; the second half gets no body and serves
			// as the counterparts that checkSuccess compares against.
			if(i < size/2){
				if(actor.getName().equals("body")){
					bodies.put(actor.getName(), Box2D.createBody(world, actor, false));
				}else
					bodies.put(actor.getName(), Box2D.createBody(world, actor, true));
			}
				

		}
	}

	@Override
	protected void operateActors() {
		createPhysicWorld();
		//left arm
		RevoluteJoint tmp= null;
		// The joints refer to bodies by actor name, so createPhysicWorld must run first.
		Box2D.createRevoluteJoint(world, "body", "arm1", 192, 278, false);
		Box2D.createRevoluteJoint(world, "arm1", "arm2", 139, 226, false);
		tmp = Box2D.createRevoluteJoint(world, "arm2", "hand", 78, 252, false);
		// Equal lower and upper limits of 0.2 radians pin the hand at a fixed angle to arm2, so
		// only the shoulder and elbow joints swing.
		tmp.enableLimit(true);
		tmp.setLimits(0.2f, 0.2f);
		
		//right arm
		Box2D.createRevoluteJoint(world, "body", "arm11", 277, 280, false);
		Box2D.createRevoluteJoint(world, "arm11", "arm21", 340, 231, false);
		tmp = Box2D.createRevoluteJoint(world, "arm21", "hand1", 410, 254, false);
		tmp.enableLimit(true);
		tmp.setLimits(0.2f, 0.2f);
		
		//left leg
		Box2D.createRevoluteJoint(world, "body", "leg1", 212, 171, false);
		Box2D.createRevoluteJoint(world, "leg1", "leg2", 201, 102, false);
		tmp = Box2D.createRevoluteJoint(world, "leg2", "foot", 189, 23, false);		
		tmp.enableLimit(true);
		tmp.setLimits(0.2f, 0.2f);
		
		//right leg
		Box2D.createRevoluteJoint(world, "body", "leg11", 266, 171, false);
		Box2D.createRevoluteJoint(world, "leg11", "leg21", 273, 102, false);
		tmp = Box2D.createRevoluteJoint(world, "leg21", "foot1", 275, 23, false);
		tmp.enableLimit(true);
		tmp.setLimits(0.2f, 0.2f);
	}

	@Override
	protected void checkSuccess() {
		int size = group_list.get("static").getChildren().size;
		int i = 0, count = 0;
		// Stops after 3*degree_N+1 pairs or when the first half runs out; with degree_N 2 that
		// means pairs 0 through 6.
		while(count++<degree_N*3+1 && i < size/2){
			Actor part = group_list.get("static").getChildren().get(i);
			// Pairs actor i with actor size/2+i, so the group's second half must list counterparts
			// in the same order as the first.
			Actor counterpart = group_list.get("static").getChildren().get(size/2+i++);
			
			// Rotations are in degrees; any pair more than 12 apart ends the check without
			// success.
			if(Math.abs(part.getRotation() - counterpart.getRotation()) > 12.f)
				return;
		}
		scene.succeed();
	}

	@Override
	public void draw() {
		super.draw();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// The world is stepped with 5 velocity and 3 position iterations, after the stage's own
		// actions have run.
		world.step(delta, 5, 3);		
		
		// update nodes from processed physics
		for(Body body: bodies.values()){
			Box2D.updateActor(group_list.get("static"), body);
		}
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Converts the screen touch into camera world coordinates, which the physics query uses
		// directly.
		scene.camera.unproject(testPoint.set(x, y, 0));
		System.out.println(testPoint);
		hitBody = null;
		world.QueryAABB(callback, testPoint.x - 0.0001f, testPoint.y - 0.0001f, testPoint.x + 0.0001f,testPoint.y + 0.0001f);
		if (hitBody == groundBody) hitBody = null;
		// Kinematic bodies cannot be grabbed; the touch is refused without passing it on to the
		// stage.
		if(hitBody!=null && hitBody.getType()==BodyDef.BodyType.KinematicBody)return false; 
		
		if (hitBody != null) {
			// The old mouse joint is destroyed first, so at most one exists at a time.
			if (mouseJoint != null) {
				world.destroyJoint(mouseJoint);
				mouseJoint = null;
			}
			MouseJointDef def = new MouseJointDef();
			def.bodyA = groundBody;
			def.bodyB = hitBody;
			def.collideConnected = true;
			def.target.set(testPoint.x, testPoint.y);
			// Scaling maxForce by mass makes heavy parts follow the pointer about as readily as
			// light ones.
			def.maxForce = 1000.0f * hitBody.getMass();

			mouseJoint = (MouseJoint)world.createJoint(def);
			// Wakes the body so that a sleeping one responds to the new joint at once.
			hitBody.setAwake(true);
		}

		return super.touchDown(x, y, pointer, button); 
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if (mouseJoint != null) {
			scene.camera.unproject(testPoint.set(x, y, 0));
			mouseJoint.setTarget(target.set(testPoint.x, testPoint.y));
			// Success is checked on every drag move, so a match is caught while the limb is still
			// held.
			checkSuccess();
		}
		return super.touchDragged(x, y, pointer);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (mouseJoint != null) {
			world.destroyJoint(mouseJoint);
			mouseJoint = null;
		}
		return super.touchUp(x, y, pointer, button);
	}
}
