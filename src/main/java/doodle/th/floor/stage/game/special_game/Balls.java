/*
 * Runs a tilt puzzle on Box2D in which balls roll inside a walled box under gravity taken from the
 * accelerometer, and each ball must settle within 10 units of its own slot in pos. On lower
 * degrees, one or two randomly chosen balls fade out and become sensors, leaving degree_N balls in
 * play. map records, for each remaining ball index, the slot it landed in. act snaps a ball into
 * any free slot it reaches and counts it, and checkSuccess succeeds only if every ball sits in the
 * slot equal to its index; otherwise all balls are lifted and rebuilt for another try.
 */
package doodle.th.floor.stage.game.special_game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.monkeysonnet.b2dFluent.B2d;

import doodle.th.floor.physics.Box2D;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;
import doodle.th.floor.utils.Sounds;

import java.util.HashMap;
import java.util.Iterator;

public class Balls extends AbstractSpecialGame{
	protected World world ;
	protected HashMap<String, Body> bodies;
	protected Box2DDebugRenderer render;
	protected Vector2 gravity;
	int degree_N;
	Vector2[] pos; 
	int[] rand;
	boolean[] isRight;
	int count;
	HashMap< Integer,Integer> map;
	
	public Balls(Scene scene) {
		super(scene);
	}
	
	protected void initData(){
		resourceId = 18;
		guestId = 5;
		// Degree 0 keeps 2 balls, degree 1 keeps 3 and higher degrees keep 4, so at most two are
		// removed, matching the size of rand.
		degree_N = scene.degree == 0 ? 2 : scene.degree == 1 ? 3 : 4;
		pos = new Vector2[4];
		pos[2] = new Vector2(100 , 250);
		pos[0] = new Vector2(240 , 250);
		pos[1] = new Vector2(380 , 250);
		pos[3] = new Vector2(240 , 150);
		rand = new int[2]; 
		isRight = new boolean[4];
		map = new HashMap<Integer, Integer>();
	}
	public void createPhysicWorld(){
		
    	gravity = new Vector2(0, -100f);
		world = new World(gravity, true);
		render = new Box2DDebugRenderer();
		bodies = new HashMap<String, Body>();
		
		// Four static edges close the box from (0,50) to (480,700).
		B2d.staticBody().withFixture(B2d.edge().between(0,50 , 480, 50)).create(world);
		B2d.staticBody().withFixture(B2d.edge().between(480,50 , 480, 700)).create(world);
		B2d.staticBody().withFixture(B2d.edge().between(480,700 ,0, 700)).create(world);
		B2d.staticBody().withFixture(B2d.edge().between(0,700 ,0,50)).create(world);
		
		int i = 0;
		for(Actor ball : group_list.get("balls").getChildren()){
			bodies.put(ball.getName(),Box2D.createBody(world, ball, false, 8, .3f,1));
			// The key is read before i++ runs, so each ball starts mapped to its own index.
			map.put(i, i++);
		}
	}

	@SuppressWarnings("unused")
	@Override
	protected void operateActors(){
		createPhysicWorld();
		for(int i = 0; i < 4 - degree_N ; i++){
			if(i == 0) rand[i] = MathUtils.random(group_list.get("balls").getChildren().size-1);
			else{
				while((rand[i] = MathUtils.random(group_list.get("balls").getChildren().size-1)) == rand[0]);
			}
			
			Actor disppear = group_list.get("balls").getChildren().get( rand[i]);
			disppear.addAction(Actions.sequence(
					Actions.delay(1),
					Actions.fadeOut(2)));
			map.remove(rand[i]);
			// A sensor fixture no longer collides, so the fading ball stops blocking the others.
			bodies.get(disppear.getName()).getFixtureList().get(0).setSensor(true);
			
		} group_list.get("up").addAction(Actions.sequence(Actions.delay(1),Actions.run(new Runnable() {
			@Override
			public void run() {
				// Bodies switch to dynamic only after the one-second delay, so the balls start
				// falling as the cover fades.
				for(Body body : bodies.values()) body.setType(BodyDef.BodyType.DynamicBody);
			}
		}) ,Actions.fadeOut(2)));
		
	}
	
	@Override
	public void checkSuccess(){
		if(count == degree_N ){
			for(Iterator<Integer> keys = map.keySet().iterator(); keys.hasNext(); ){
				Integer id = keys.next();
				// A ball resting in another ball's slot fails the round and triggers a reset.
				if(map.get(id) != id) {resetPosition();return;}
			}
			succeed();
		}
	}
	
	private void resetPosition() {
		int i = 0;
		for(Actor b : group_list.get("balls").getChildren()) {
			boolean sensor = bodies.get(b.getName()).getFixtureList().get(0).isSensor();
			world.destroyBody(bodies.get(b.getName()));
			// Each body is destroyed and recreated 300 units higher with its sensor flag kept, and
			// all slots are freed.
			b.setPosition(b.getX(), b.getY()+300);
			bodies.put(b.getName(),Box2D.createBody(world, b, true, 8, .3f,1));
			bodies.get(b.getName()).getFixtureList().get(0).setSensor(sensor);
			isRight[i++] = false;
		} count = 0;
	}
	
	private int isIn(Actor actor){
		for(int i = 0; i < pos.length; i++){
			// A snapped ball cannot match again, because its own slot is flagged and the other
			// slots are at least 100 units away.
			if(!isRight[i] &&
					Math.abs(actor.getX() + actor.getWidth() / 2 - pos[i].x) < 10 && 
					Math.abs(actor.getY() + actor.getHeight() / 2 - pos[i].y) < 10) {
				isRight[i] = true;
				bodies.get(actor.getName()).setType(BodyDef.BodyType.StaticBody);
				bodies.get(actor.getName()).setTransform(pos[i].x, pos[i].y, 0);
				Sounds.playSound(Sounds.fx_purchased);
				return i;
			}
		}
		return -1;
		
	}
	
	public void act(float delta){
		super.act(delta);
		// Gravity follows the device tilt, scaled by 100 and negated on both axes.
		gravity.set(-Gdx.input.getAccelerometerX() * 100, -Gdx.input.getAccelerometerY() * 100);
		world.setGravity(gravity);
		world.step(delta, 5, 5);
		for(Body body : bodies.values()){
			Box2D.updateActor(group_list.get("balls"), body);
		}
		for(int i = 0; i < group_list.get("balls").getChildren().size; i ++){
			// Balls whose alpha has reached exactly 0 are skipped.
			if(group_list.get("balls").getChildren().get(i).getColor().a != 0){
				int index = isIn(group_list.get("balls").getChildren().get(i));
				if(index != -1)  {map.put(i, index);count++;checkSuccess();}
			}
		}
	}
	
	public void draw() {
		super.draw();
	}
}
