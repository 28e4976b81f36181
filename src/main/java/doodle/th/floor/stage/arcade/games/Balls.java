/*
 * Runs a tilt puzzle in a Box2D world walled off from x 0–480 and y 50–700, with gravity driven by
 * the accelerometer. Balls roll toward four fixed slots, and a ball whose centre comes near a free
 * slot is frozen there as a static body. map records which slot each ball ended in. Once degree_N
 * balls are placed, the game succeeds only if every remaining ball sits in the slot with its own
 * index, and fails otherwise.
 */
package doodle.th.floor.stage.arcade.games;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.monkeysonnet.b2dFluent.B2d;

import doodle.th.floor.physics.Box2D;
import doodle.th.floor.screen.ArcadeScreen;
import doodle.th.floor.stage.arcade.common.AbstractArcadeGame;

import java.util.HashMap;

public class Balls extends AbstractArcadeGame {

	/**
	 * Balls to place: 2, 3 or 4 by difficulty. The rest fade out.
	 */
	int degree_N;
	Vector2[] pos;
	int[] rand;
	boolean[] isRight;
	HashMap<Integer, Integer> map;

	public Balls(ArcadeScreen scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 18;
		degree_N = scene.degree == 0 ? 2 : scene.degree == 1 ? 3 : 4;
		pos = new Vector2[4];
		// Slot j is the target for ball j: 0 at top centre, 1 at right, 2 at left, 3 at lower
		// centre.
		pos[2] = new Vector2(100, 200);
		pos[0] = new Vector2(480 / 2, 200);
		pos[1] = new Vector2(480 - 100, 200);
		pos[3] = new Vector2(480 / 2, 100);
		// At most two balls are removed, at degree 0.
		rand = new int[2];
		// Marks slots already taken.
		isRight = new boolean[4];
		map = new HashMap<Integer, Integer>();
	}

	protected World world;
	protected HashMap<String, Body> bodies;
	protected Box2DDebugRenderer render;
	protected Vector2 gravity;

	public void createPhysicWorld() {
		gravity = new Vector2(0, -100f);
		world = new World(gravity, true);
		render = new Box2DDebugRenderer();
		bodies = new HashMap<String, Body>();
		B2d.staticBody().withFixture(B2d.edge().between(0, 50, 480, 50)).create(world);
		B2d.staticBody().withFixture(B2d.edge().between(480, 50, 480, 700)).create(world);
		B2d.staticBody().withFixture(B2d.edge().between(480, 700, 0, 700)).create(world);
		B2d.staticBody().withFixture(B2d.edge().between(0, 700, 0, 50)).create(world);
		// Each ball's body is keyed by actor name, so names must be unique.
		int i = 0;
		for (Actor actor : group_list.get("balls").getChildren()) {
			bodies.put(actor.getName(), Box2D.createBody(world, actor, true));
			// i++ yields the old i and then i-1 equals it again, so map starts as 0→0, 1→1, and so
			// on.
			map.put(i++, i - 1);
		}
	}

	int count;

	@Override
	protected void operateActors() {
		createPhysicWorld();
		// Removes 4-degree_N balls: two at degree 0, none at degree 2.
		for (int i = 0; i < 4 - degree_N; i++) {
			if (i == 0) {
				rand[i] = MathUtils.random(group_list.get("balls").getChildren().size - 1);
			} else {
				// Re-rolls until the second pick differs from the first.
				while ((rand[i] = MathUtils.random(group_list.get("balls").getChildren().size - 1)) == rand[0])
					;
			}
			group_list.get("balls").getChildren().get(rand[i]).addAction(fadeOut(2f));
			// A removed ball leaves map, so checkSuccess ignores it.
			map.remove(rand[i]);
		}
		group_list.get("up").addAction(sequence(delay(1), fadeOut(2)));
	}

	@Override
	protected void checkSuccess() {
		if (count == degree_N) {
			for (Integer i : map.keySet()) {
				// Fails as soon as any ball sits in another ball's slot, e.g. ball 1 in slot 0
				// gives 1→0.
				if (map.get(i) != i) {
					scene.failed();
					return;
				}
			}
			scene.succeed();
		}
	}

	private int isIn(Actor actor) {// 和哪个目标重合了呢？当然要给个适当忍受得了的位移区间，就定10哈
		for (int j = 0; j < pos.length; j++) {
			if (isRight[j] == false) {
				// Within 10 of a free slot's centre on both axes.
				if (Math.abs(actor.getX() + actor.getWidth() / 2 - pos[j].x) < 10
						&& Math.abs(actor.getY() + actor.getHeight() / 2 - pos[j].y) < 10) {
					isRight[j] = true;
					// The dynamic body is replaced by a static box at the slot centre, so the ball
					// stays put and the others collide with it. Its name is dropped from bodies,
					// so act stops syncing it.
					world.destroyBody(bodies.get(actor.getName()));
					bodies.remove(actor.getName());
					actor.setPosition(pos[j].x - actor.getWidth() / 2, pos[j].y - actor.getHeight() / 2);
					B2d.staticBody().at(pos[j].x, pos[j].y).userData(actor.getName())
							.withFixture(B2d.box(actor.getWidth() / 3.2f, actor.getHeight() / 3.2f)).create(world);
					return j;
				}
			}
		}
		return -1;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Gravity is 100 times the device tilt, with the x and y readings negated.
		gravity.set(-Gdx.input.getAccelerometerX() * 100, -Gdx.input.getAccelerometerY() * 100);
		world.setGravity(gravity);
		// Steps the world with 5 velocity and 3 position iterations.
		world.step(delta, 5, 3);
		for (Body body : bodies.values()) {
			Box2D.updateActor(group_list.get("balls"), body);
		}
		for (int i = 0; i < group_list.get("balls").getChildren().size; i++) {
			// Fully faded balls are skipped.
			if (group_list.get("balls").getChildren().get(i).getColor().a != 0) {
				int index = isIn(group_list.get("balls").getChildren().get(i));
				if (index != -1) {
					map.put(i, index);
					count++;
					checkSuccess();
				}
			}
		}
	}

	@Override
	public void draw() {
		super.draw();
	}
}
