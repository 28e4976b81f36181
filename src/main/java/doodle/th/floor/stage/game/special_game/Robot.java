/*
 * Builds a jointed figure from the actors in the "static" group and lets the player drag its parts
 * with a Box2D mouse joint; the level succeeds when both halves match in rotation. Only the first
 * half of the group's children get bodies, keyed by actor name, and revolute joints link them by
 * name, while the second half is the pose checkSuccess compares against. Each act steps the world
 * and copies body positions back to the actors. touchDown creates the joint on the body under the
 * finger, touchDragged moves its target and checks for success, and touchUp destroys it.
 */
package doodle.th.floor.stage.game.special_game;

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
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;

import java.util.HashMap;

public class Robot extends AbstractSpecialGame {
	/**
	 * groundBody has no fixtures and only anchors the mouse joint.
	 */
	protected Body groundBody;
	protected MouseJoint mouseJoint = null;
	protected Body hitBody = null;
	protected Box2DDebugRenderer render;
	protected World world;
	Vector2 target = new Vector2();
	Vector3 testPoint = new Vector3();
	
	protected HashMap<String, Body> bodies;

	int degree_N;

	public Robot(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 14;
		guestId = 9;

		// Difficulty 0 gives 2 and every other difficulty 4, and checkSuccess compares
		// degree_N*3+1 pairs.
		degree_N = (scene.degree == 0 ? 2 : scene.degree == 1 ? 4 : 4);
	}
	
  public void createPhysicWorld () {
      // Gravity is strongly downward, and the second argument lets resting bodies sleep.
      world = new World(new Vector2(0, -100), true);
      render = new Box2DDebugRenderer();
    
      groundBody = world.createBody(new BodyDef());
      bodies = new HashMap<String, Body>();
      
      int size = group_list.get("static").getChildren().size;
      System.out.println("size: "+size);
    for (int i=0;i<size;i++){
    	Actor actor =group_list.get("static").getChildren().get(i);
    	
    	// Children at index size/2 and above get no bodies, and a repeated name replaces the
    	// earlier map entry. The "body" actor is created with false and every other part with
    	// true.
    	if(i<size/2){
        if(actor.getName().equals("body"))
      	  bodies.put(actor.getName(), Box2D.createBody(world, actor, false));
          else
      	  bodies.put(actor.getName(), Box2D.createBody(world, actor, true));
    	}
    	}
  }
	
	@Override
	protected void operateActors() {
		createPhysicWorld();
		
		RevoluteJoint tmp=Box2D.createRevoluteJoint(world,"body","arm1",192,278,false);
		Box2D.createRevoluteJoint(world,"arm1","arm2",139,226,false);
		tmp=Box2D.createRevoluteJoint(world,"arm2","hand",78,252,false);
		// Lower and upper limits are both 0.2 radians, so the hand is held at that fixed angle to
		// its arm; the other hand and both feet get the same treatment.
		tmp.enableLimit(true);
		tmp.setLimits(0.2f, 0.2f);
		
		Box2D.createRevoluteJoint(world,"body","arm11",277,280,false);
		Box2D.createRevoluteJoint(world,"arm11","arm21",340,231,false);
		tmp=Box2D.createRevoluteJoint(world,"arm21","hand1",410,254,false); 
		tmp.enableLimit(true);
		tmp.setLimits(0.2f, 0.2f);
		
		Box2D.createRevoluteJoint(world,"body","leg1",212,171,false);
		Box2D.createRevoluteJoint(world,"leg1","leg2",201,102,false);
		tmp=Box2D.createRevoluteJoint(world,"leg2","foot",189,23,false); 
		tmp.enableLimit(true);
		tmp.setLimits(0.2f, 0.2f);
		
		Box2D.createRevoluteJoint(world,"body","leg11",266,171,false);
		Box2D.createRevoluteJoint(world,"leg11","leg21",273,102,false);
		tmp=Box2D.createRevoluteJoint(world,"leg21","foot1",275,23,false); 
		tmp.enableLimit(true);
		tmp.setLimits(0.2f, 0.2f);
		
	}

 

	@Override
	public void checkSuccess() {
		int size = group_list.get("static").getChildren().size;
		 
		int count = 0;
		// Child i is paired with child size/2+i, so both halves must list their parts in the same
		// order. Difficulty 0 checks 7 pairs and the others 13, capped at size/2, and any pair
		// more than 12 degrees apart ends the check without success.
		for(int i=0;count<degree_N*3+1&&i<size/2;count++,i++){
			Actor part =  group_list.get("static").getChildren().get(i);
			Actor counterpart =  group_list.get("static").getChildren().get(size/2+i);

			if(Math.abs(part.getRotation()-counterpart.getRotation())>12f) return; 
		}
 
		succeed();
	} 
  QueryCallback callback = new QueryCallback() {
      @Override
      public boolean reportFixture (Fixture fixture) {
          // The query stops at the first fixture that actually contains the point, because the box
          // query can also report fixtures whose bounds merely overlap it.
          if(fixture.testPoint(testPoint.x,testPoint.y)) {
          	hitBody = fixture.getBody();
              return false;
          } else
              return true;
      } 
  };
	@Override
	public void draw() {
		super.draw(); 
	}
    
	@Override
	public void act(float delta) {
		super.act(delta);
		world.step(delta, 5, 3);
 
		for (Body body : bodies.values()) {
			Box2D.updateActor(group_list.get("static"), body);
		}
	}
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) { 
		// Converts screen coordinates through the scene's camera, then queries a box 0.0002 wide
		// around that point.
		scene.camera.unproject(testPoint.set(x, y, 0));
		    System.out.println( testPoint);
				hitBody = null;
				world.QueryAABB(callback, testPoint.x - 0.0001f,
						testPoint.y - 0.0001f, testPoint.x + 0.0001f,
						testPoint.y + 0.0001f);
				if (hitBody == groundBody)
					hitBody = null;

				// A kinematic body cannot be dragged, so the touch is refused without reaching the
				// stage.
				if (hitBody != null
						&& hitBody.getType() == BodyDef.BodyType.KinematicBody)
					return false;

				if (hitBody != null) {
					// Only one mouse joint exists at a time, so an old one is destroyed before the
					// new one is created.
					if (mouseJoint != null) {
						world.destroyJoint(mouseJoint);
						mouseJoint = null;
					}
					MouseJointDef def = new MouseJointDef();
					def.bodyA = groundBody;
					def.bodyB = hitBody;
					def.collideConnected = true;
					def.target.set(testPoint.x, testPoint.y);
					// The force limit scales with mass, so heavy and light parts follow the finger
					// alike.
					def.maxForce = 1000.0f * hitBody.getMass();
					mouseJoint = (MouseJoint) world.createJoint(def);
					// Wakes the body in case it was sleeping, since the joint would not move it
					// otherwise.
					hitBody.setAwake(true);
				}
		
		return super.touchDown(x, y, pointer, button);
	}
	
	@Override
	public boolean touchDragged(int x, int y, int pointer) { 
		if (mouseJoint != null) {
			scene.camera.unproject(testPoint.set(x, y, 0));
			mouseJoint.setTarget(target.set(testPoint.x, testPoint.y));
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
