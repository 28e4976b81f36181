/*
 * Runs a tilt-to-roll puzzle. Three balls are Box2D bodies in a walled box whose gravity follows
 * the accelerometer. Each frame, act steps the world, syncs the actors to their bodies and tests
 * every ball against six holes. A ball near a free hole snaps in, turns static and appends that
 * hole's index to sb. When all three are in, checkSuccess passes only for holes 0, 2 and 4;
 * otherwise the round resets. Hole 0 accepts balls only after the rattan has been cut with the
 * knife, which drops in after a strong sideways shake.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.monkeysonnet.b2dFluent.B2d;

import doodle.th.floor.listener.actor.CutListener;
import doodle.th.floor.listener.self.CuttedListener;
import doodle.th.floor.physics.Box2D;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.utils.Utils;

import java.util.HashMap;

public class Triangle_Balls extends AbstractNormalGame {

	/** 实际数字*/
	StringBuffer sb;
	/** 是否已经切有东西 */
	boolean hasCutted;
	/**
	 * Latest accelerometer readings, refreshed each frame in act before gravity is set from them.
	 */
	float AcceX, AcceY;
	/**
	 * Latched true after the first strong shake, so the knife slide-in action is queued only once.
	 */
	boolean kniveOut;
	/** 重力方向 */
	protected Vector2 gravity;
	/** 物理世界 */
	protected World world;
	/** 渲染器 */
	protected Box2DDebugRenderer render;
	/** 刚体表 */
	protected HashMap<Actor, Body> bodies;

	/**
	 * Shared listener that raises hasCutted; it is attached to rattan3 and cleared from it as the
	 * knife tool is toggled.
	 */
	CutListener cutListener;

	/** 洞口存放的位置 */
	Vector2[] pos;
	/** 分别存放小球 */
	Actor[] balls;
	/** 每个洞口是否已放入小球 */
	boolean[] isRight;
	/** 多少个球已经是对的位置 */
	int right_count;

	/**
	 * Number of balls, and also the number of filled holes that triggers a success check.
	 */
	static final int N = 3;

	static final float[] factor = { 40, 30, 20 };

	/** 小球最初的位置坐标 */
	Vector2[] init_pos;

	public Triangle_Balls(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 70;
		sb = new StringBuffer();
		cutListener = new CutListener(new CuttedListener() {
			public void beCutted(Actor target) {
				hasCutted = true;
			}
		});
	}

	/**
	 * Must run before createPhysicWorld, which reads balls. Each hole's snap point is its actor's
	 * origin point shifted 3 left and 3 up, and isIn compares ball centers against it.
	 */
	private void getPosDatas() {
		pos = new Vector2[6];
		isRight = new boolean[pos.length];
		for (int i = 0; i < pos.length; i++) {
			Actor aa = actor_list.get("hole4" + i);
			pos[i] = new Vector2(aa.getX() + aa.getOriginX() - 3, aa.getY() + aa.getOriginY() + 3);
		}
		balls = new Actor[N];
		balls[0] = actor_list.get("purple_ball");
		balls[1] = actor_list.get("blue_ball");
		balls[2] = actor_list.get("red_ball");
	}

	public void createPhysicWorld() {
		gravity = new Vector2(0, -100);
		world = new World(gravity, true);
		render = new Box2DDebugRenderer();

		bodies = new HashMap<Actor, Body>();
		B2d.staticBody().withFixture(B2d.edge().between(0, 160, 480, 160)).create(world);
		B2d.staticBody().withFixture(B2d.edge().between(480, 160, 480, 768)).create(world);
		B2d.staticBody().withFixture(B2d.edge().between(480, 768, 0, 768)).create(world);
		B2d.staticBody().withFixture(B2d.edge().between(0, 768, 0, 160)).create(world);

		init_pos = new Vector2[N];
		int i = 0;
		// Each ball's start corner is kept so a failed attempt can put it back.
		for (Actor aa : balls) {
			init_pos[i] = new Vector2(aa.getX(), aa.getY());
			bodies.put(aa, Box2D.createBody(world, aa, true, 8, 0.3f, 1f));
			i++;
		}
	}

	private void isIn(Actor aa) {
		// Starting at 1 keeps hole 0 out of reach until something has been cut.
		for (int i = hasCutted ? 0 : 1; i < pos.length; i++) {
			if (!isRight[i] && Math.abs(aa.getX() + aa.getOriginX() - pos[i].x) < 10
					&& Math.abs(aa.getY() + aa.getOriginY() - pos[i].y) < 10) { // 吸附功能
				isRight[i] = true;
				// The record holds hole indices, and each round fills three distinct holes. So a
				// record like "240" is the only kind that passes checkSuccess, while "124" fails.
				sb.append(i);
				right_count++;
				// 每次有球正确的位置，先设置位置，然后设置为静态球，并播放小球掉进洞的音效
				bodies.get(aa).setTransform(pos[i].x, pos[i].y, 0);
				bodies.get(aa).setType(BodyDef.BodyType.StaticBody);
				Sounds.playSound(Sounds.fx_purchased);
				// Once N balls are placed but the set is wrong, the count, record and all hole
				// flags are reset and the balls roll again from their start positions.
				if (right_count == N) {
					checkSuccess();
					if (!success) {
						right_count = 0;
						sb.setLength(0);
						for (int kk = 0; kk < pos.length; kk++) {
							isRight[kk] = false;
						}
						for (int kk = 0; kk < N; kk++) {
							Body ballBody = bodies.get(balls[kk]);
							ballBody.setType(BodyDef.BodyType.DynamicBody);
							// Bodies go back to the start corner plus origin, the same
							// center-based point the snap uses. They are made dynamic again so
							// they roll.
							ballBody.setTransform(init_pos[kk].x + balls[kk].getOriginX(),
									init_pos[kk].y + balls[kk].getOriginY(), 0);
						}
					}
				}
				break;
			}
		}
	}

	@Override
	protected void operateActors() {
		getPosDatas();
		createPhysicWorld();
		// The knife group starts one screen height up; act later slides it down by the same
		// amount.
		group_list.get("knive").moveBy(0, Utils.ScreenH);
		actor_list.get("knive_tool").addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Button tool = (Button) actor_list.get("knive_tool");
				if (tool.isChecked()) {
					actor_list.get("rattan3").addListener(cutListener);
				} else {
					// clearListeners removes every listener on rattan3, not only the cut listener.
					actor_list.get("rattan3").clearListeners();
				}
			}
		});

	}

	@Override
	public void checkSuccess() {
		if (sb.toString().contains("0") && sb.toString().contains("2") && sb.toString().contains("4")) {
			succeed();
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// A sideways reading above 8 in magnitude, before success, starts a two-second slide of
		// the knife into view.
		if (!kniveOut && !success && Math.abs(Gdx.input.getAccelerometerX()) > 8) {
			kniveOut = true;
			group_list.get("knive").addAction(Actions.moveBy(0, -Utils.ScreenH, 2, Interpolation.pow3In));
		}
		AcceX = Gdx.input.getAccelerometerX();
		AcceY = Gdx.input.getAccelerometerY();

		// Gravity points opposite the reading, scaled by 100. For example, X 3 and Y 9.8 give
		// (-300, -980).
		gravity.set(-AcceX * 100, -AcceY * 100);
		world.setGravity(gravity);
		world.step(delta, 6, 6);
		for (Body body : bodies.values()) {
			Box2D.updateActor(group_list.get("fade"), body);
			// The body's user data is the key used to find its actor in actor_list.
			Actor aa = actor_list.get(body.getUserData());
			// After success there is no more snapping or resetting, though bodies are still
			// synced.
			if (!success) {
				isIn(aa);
			}
		}
	}

}
