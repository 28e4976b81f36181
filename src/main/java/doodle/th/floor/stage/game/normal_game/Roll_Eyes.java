/*
 * Runs a Box2D simulation of four balls inside a walled box, with gravity set each frame from the
 * accelerometer so tilting the device rolls them. act steps the world, copies each body's position
 * and angle to its actor, and uses isIn to check whether a ball's center is within 10 units of a
 * free slot. A ball that lands in a slot is frozen there and the slot index is appended to sb.
 * Once four slots are filled, checkSuccess needs the order 0, 1, 2, 3, and any other order resets
 * every ball through refreshBalls.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.monkeysonnet.b2dFluent.B2d;
import com.monkeysonnet.b2dFluent.BoxFactory;

import doodle.th.floor.physics.Box2D;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;

import java.util.HashMap;

/**
 * 题目：转子排序（P12）
 * 要求：倾斜手机，让小球按顺序落入各个位置。
 */
public class Roll_Eyes extends AbstractNormalGame {
    /**
     * Slot centers, by their coordinates: 0 top, 1 bottom, 2 left, 3 right. Success requires
     * filling them in this index order.
     */
    Vector2[] pos;
    /**
     * Each actor's position from the previous frame, used to detect a ball that did not move.
     */
    HashMap<Actor, Vector2> last_pos;
    float AcceX, AcceY;
    float[] posX = {0, 0}, posY = {0, 0}, speedX = {0, 0}, speedY = {0, 0};
    static final float factor[] = {35, 30, 25, 20};
    Rectangle scope;
    protected World world;
    protected Vector2 gravity;
    protected HashMap<Actor, Body> bodies;
    protected Box2DDebugRenderer render;

    Vector2[] init_pos;

    boolean[] isRight;
    int right_count;
    StringBuffer sb;

    static final int N = 4;

    public Roll_Eyes(Scene scene) {
        super(scene);
    }

    @Override
    protected void initData() {
        resourceId = 12;

        pos = new Vector2[4];
        pos[0] = new Vector2(243, 541);
        pos[1] = new Vector2(243, 359);
        pos[2] = new Vector2(180, 450);
        pos[3] = new Vector2(300, 450);
        last_pos = new HashMap<Actor, Vector2>();

        isRight = new boolean[4];
        sb = new StringBuffer();
    }

    /**
     * 初始化box2dworld
     */
    public void createPhysicWorld() {
        gravity = new Vector2(0f, -100f);
        world = new World(gravity, true);
        render = new Box2DDebugRenderer();
        bodies = new HashMap<Actor, Body>();

        // Four edges enclose the rectangle from x 0 to 480 and y 160 to 768, in the same units as
        // the actor positions.
        B2d.staticBody().
                withFixture(B2d.edge()
                        .between(0, 160f, 480f, 160f)).
                create(world);
        B2d.staticBody()
                .withFixture(B2d.edge()
                        .between(480f, 160f, 480f, 768f))
                .create(world);
        B2d.staticBody()
                .withFixture(B2d.edge()
                        .between(480f, 768f, 0, 768f))
                .create(world);
        B2d.staticBody()
                .withFixture(B2d.edge()
                        .between(0, 768f, 0, 160f))
                .create(world);

        // Sized for four balls. The init_pos index follows the group's child order, and
        // refreshBalls relies on that order when it restores the balls.
        init_pos = new Vector2[4];
        int i = 0;
        for (Actor actor : group_list.get("ball").getChildren()) {
            init_pos[i] = new Vector2(actor.getX(), actor.getY());
            last_pos.put(actor, new Vector2(init_pos[i]));
            createBody(actor);
            i++;
        }
    }

    private void createBody(Actor actor) {
        // Kept awake: a sleeping ball is woken neither by the tilt (gravity) nor by refreshBalls.
        Body body = B2d.dynamicBody().
                at(Box2D.getCenter(actor)).allowSleep(false).
                userData(actor).
                withFixture(((BoxFactory) B2d.box(actor.getWidth() / 3, actor.getHeight() / 3).
                        density(4f).
                        friction(0)).
                        restitution(1))
                .create(world);

        bodies.put(actor, body);
    }

    @Override
    protected void operateActors() {
        createPhysicWorld();
    }

    private void isIn(Actor aa) {
        for (int i = 0; i < pos.length; i++) {
            if (isRight[i]) continue;

            // Compares the actor's center, not its corner, with the slot; both axes must be within
            // 10.
            if ((Math.abs(aa.getX() + aa.getWidth() / 2f - pos[i].x) < 10
                    && Math.abs(aa.getY() + aa.getHeight() / 2f - pos[i].y) < 10
            )) {
                isRight[i] = true;
                right_count++;
                sb.append(i);

                // Snaps the body onto the slot and makes it static so that later tilts do not move
                // it.
                bodies.get(aa).setTransform(pos[i].x, pos[i].y, 0);
                bodies.get(aa).setType(BodyDef.BodyType.StaticBody);

                // Example: filling slots 0, 2, 1, 3 leaves sb as "0213", so checkSuccess fails and
                // every ball returns to its start.
                if (right_count == 4) {
                    checkSuccess();
                    if (!success) {
                        right_count = 0;
                        sb.setLength(0);
                        for (int kk = 0; kk < N; kk++) {
                            isRight[kk] = false;
                        }

                        refreshBalls();
                    }
                }
                // A ball fills at most one slot per call.
                break;
            }
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        //向左倾斜手机为负，向右倾斜为正
        AcceX = Gdx.input.getAccelerometerX();
        AcceY = Gdx.input.getAccelerometerY();

        // Tilt maps straight to gravity at 100 units per accelerometer unit; a device lying flat
        // gives near-zero gravity in the plane.
        gravity.set(-AcceX * 100f, -AcceY * 100f);
        world.setGravity(gravity);

        world.step(delta, 6, 6);

        for (Body body : bodies.values()) {
            Actor actor = (Actor) body.getUserData();
            float xx = body.getPosition().x - actor.getWidth() / 2f;
            float yy = body.getPosition().y - actor.getHeight() / 2f;

            // A dynamic ball whose position on an axis is exactly unchanged while the tilt on that
            // axis exceeds 5 is treated as stuck, and all balls are reset.
            if (body.getType() == BodyDef.BodyType.DynamicBody && Math.abs(AcceX) > 5 && last_pos.get(actor).x == xx) {
                refreshBalls();
            }
            if (body.getType() == BodyDef.BodyType.DynamicBody && Math.abs(AcceY) > 5 && last_pos.get(actor).y == yy) {
                refreshBalls();
            }

            // Box2D positions are centers; subtracting half the size gives the actor's corner.
            actor.setPosition(xx, yy);
            last_pos.get(actor).set(xx, yy);

            actor.setRotation(body.getAngle() * MathUtils.radiansToDegrees);

            if (!success)
                isIn(actor);
        }
    }

    private void refreshBalls() {
        right_count = 0;
        sb.setLength(0);
        for (int kk = 0; kk < N; kk++) {
            isRight[kk] = false;
        }
        int ii = 0;
        for (Actor aa : group_list.get("ball").getChildren()) {
            // Resetting unfreezes any ball already placed in a slot; isRight and sb are cleared
            // above.
            bodies.get(aa).setTransform(init_pos[ii].x, init_pos[ii].y, 0);
            bodies.get(aa).setType(BodyDef.BodyType.DynamicBody);
            ii++;
            System.out.println("ii = " + ii);
        }
    }

    @Override
    public void draw() {
        super.draw();
    }

    @Override
    public void checkSuccess() {
        if (sb.toString().equals("0123")) {
            succeed();
        }
    }
}
