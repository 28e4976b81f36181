/*
 * Runs a tilt puzzle with an iron ball on a horizontal track. act turns the accelerometer's X
 * reading into speed and position each frame, clamps the ball between leftBorder and rightBorder,
 * and counts each new contact with a border. Listeners form a fixed chain: pulling the rope drops
 * the key, the selected key opens the lock and reveals the matches, and the selected matches burn
 * the chest. Burning sets chestAway and widens the range leftward; only then do left contacts
 * count toward the 6 left and 8 right hits that checkSuccess needs.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.listener.actor.button.UncheckOtherTools;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.ParticleActor;
import doodle.th.floor.utils.Particle;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.utils.Utils;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

/**
 * 题目：P73
 * 要求：利用重力感应左右滚动铁球，拉绳取得钥匙打开箱子，用火柴烧掉箱子后，
 * 铁球碰左端开关6次、右端开关8次即成功。
 */
public class Roll_Ball extends AbstractNormalGame {
    /**
     * leftBorder and rightBorder are the left and right limits of the ball's X range.
     */
    float posX, speedX, leftBorder, rightBorder, ropeX, ropeY, ropeH;
    /**
     * factor scales tilt into acceleration; del is how close, in stage units, the ball must be to
     * a border to count as touching it.
     */
    float factor = 40f, del = 2f;
    /**
     * ballTouch latches while the ball sits at a border so that one contact is counted once; it
     * clears when the ball moves away.
     */
    boolean ballTouch, chestAway, isOpen;

    TextureRegionDrawable[] switchOn;
    TextureRegionDrawable[] switchOff;

    int leftBorderHits, rightBorderHits;

    ParticleActor fireballs;

    public Roll_Ball(Scene scene) {
        super(scene);
    }

    @Override
    public void checkSuccess() {
        if (leftBorderHits == 6 && rightBorderHits == 8) {
            succeed();
            actor_list.get("iron_ball").addAction(fadeOut(1));
        }
    }

    @Override
    protected void initData() {
        resourceId = 73;
        leftBorder = 150;
        rightBorder = 290;
        switchOn = new TextureRegionDrawable[2];
        TextureRegion tmp = new TextureRegion(Assets.play_actor.findRegion("switch1l"));
        tmp.flip(true, false);
        switchOn[0] = new TextureRegionDrawable(tmp);
        switchOn[1] = new TextureRegionDrawable(Assets.play_actor.findRegion("switch2l"));

        switchOff = new TextureRegionDrawable[2];
        TextureRegion tmp1 = new TextureRegion(Assets.play_actor.findRegion("switch1"));
        tmp1.flip(true, false);
        switchOff[0] = new TextureRegionDrawable(tmp1);
        switchOff[1] = new TextureRegionDrawable(Assets.play_actor.findRegion("switch2"));
    }

    @Override
    protected void operateActors() {
        Utils.ActorUtil.hide(group_list.get("huochai"),actor_list.get("chest1"));

        // The key starts a full screen height above its place and is dropped back into place by
        // the rope.
        group_list.get("key").moveBy(0,Utils.ScreenH);
        ropeX = actor_list.get("rope").getX();
        ropeY = actor_list.get("rope").getY();
        ropeH = actor_list.get("rope").getHeight() - 20;
        actor_list.get("rope").addListener(new ClickListener() {
            float rope_y;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                rope_y = actor_list.get("rope").getY() + y;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                float current_y = actor_list.get("rope").getY() + y;
                // Because current_y includes y on both sides, this reduces to the rope's Y being
                // at least 768 - ropeH. The rope follows the finger only while that holds, and
                // rope_y is updated either way so a blocked drag builds up no offset.
                if (current_y >= 768 - ropeH + y) {
                    actor_list.get("rope").setY(actor_list.get("rope").getY() + current_y - rope_y);
                }
                rope_y = current_y;
                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // moveTo is only queued, so the check below still sees the Y at release. The pull
                // counts if the rope was let go within 20 units of the lowest drag limit, and
                // isOpen makes the key drop happen once.
                actor_list.get("rope")
                        .addAction(
                                moveTo(ropeX, ropeY, 1, Interpolation.elasticOut));
                if (actor_list.get("rope").getY() < 768 - ropeH + 20) {
                    if(!isOpen) {
                        isOpen = true;
                        group_list.get("key").addAction(moveBy(0, -Utils.ScreenH, 2, Interpolation.pow3In));
                    }
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });

        actor_list.get("lock_hole").addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The key tool must be selected; the listener then removes itself so the lock
                // opens only once.
                if(((Button)(actor_list.get("key"))).isChecked()){
                    actor_list.get("lock_hole").setVisible(false);
                    Utils.ActorUtil.show(actor_list.get("chest1"),group_list.get("huochai"));
                    event.getTarget().removeListener(this);
                    Sounds.playSound(Sounds.fx_drawer);
                }
            }
        });

        actor_list.get("chest").addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // With the matches selected, the chest burns: fireballs play during a 2 s fade,
                // then the chest is removed and leftBorder moves from 150 to 35, letting the ball
                // reach the left switch.
                if(((Button)actor_list.get("huochai")).isChecked()){
                    event.getTarget().removeListener(this);
                    Sounds.playSound(Sounds.fx_drawer);
                    fireballs.setPosition(0,240);
                    fireballs.start();
                    actor_list.get("chest1").remove();
                    actor_list.get("lock_hole").remove();
                    actor_list.get("chest").addAction(sequence(fadeOut(2), run(new Runnable() {
                        @Override
                        public void run() {
                            actor_list.get("chest").remove();
                            fireballs.stop();
                            chestAway=true;
                            leftBorder=35;
                        }
                    })));
                }
            }
        });


        group_list.get("key").addListener(new UncheckOtherTools(this,"key","huochai"));
        group_list.get("huochai").addListener(new UncheckOtherTools(this,"huochai","key"));

        fireballs = new ParticleActor(Particle.fireballs);
        group_list.get("static").addActor(fireballs);

    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!success) {
            //向左倾斜手机为负，向右倾斜为正
            float x = -Gdx.input.getAccelerometerX();
            // Simple Euler integration: with an X reading of -4.9 and a 1/60 s frame, speed grows
            // by 4.9 × 40 / 60 ≈ 3.27 per frame. Hitting a border stops the ball dead instead of
            // bouncing it.
            speedX += x * delta * factor;
            posX += speedX * delta;
            if (posX > rightBorder) {//到达右边界
                posX = rightBorder;
                speedX = 0;
            } else if (posX < leftBorder) {//到达左边界
                posX = leftBorder;
                speedX = 0;
            } else {
                // Rolling: the angle changes by the distance moved divided by 85, converted from
                // radians to degrees; the sign is negative so rightward motion turns the ball
                // clockwise.
                actor_list.get("iron_ball").rotateBy(-speedX * delta / 85 * MathUtils.radiansToDegrees);
            }
            actor_list.get("iron_ball").setX(posX);

            if (Math.abs(leftBorder - posX) < del || Math.abs(rightBorder - posX) < del) {
                if (!ballTouch) {
                    ballTouch = true;
                    if (Math.abs(leftBorder - posX) < del) {
                        // Before the chest is gone, the left border sits at 150, and a touch there
                        // plays the locked sound without counting.
                        if(chestAway) {
                            leftBorderHits++;
                            ((Image) actor_list.get("switch1")).setDrawable(switchOn[0]);
                            Sounds.playSound(Sounds.fx_button);
                        }else{
                            Sounds.playSound(Sounds.fx_window_locked);
                        }
                    }
                    if (Math.abs(rightBorder - posX) < del) {
                        // Right hits count from the start, whatever the state of the chest.
                        rightBorderHits++;
                        ((Image) actor_list.get("switch2")).setDrawable(switchOn[1]);
                        Sounds.playSound(Sounds.fx_button2);
                    }

                    checkSuccess();
                }
            } else {
                // Leaving both border zones re-arms the latch and shows both switches released.
                ballTouch = false;
                ((Image) actor_list.get("switch1")).setDrawable(switchOff[0]);
                ((Image) actor_list.get("switch2")).setDrawable(switchOff[1]);
            }
        }
    }
}
