/*
 * Runs a two-stage puzzle: tap two number labels until their product is 16, then hold the device
 * upside down. NumListener recomputes the shared result field on each tap, and act counts whole
 * seconds of inversion in keep_level, lighting one of three circles per second. Reaching a fourth
 * second calls checkSuccess, which goes on only when result is 16, plays a fade sequence and then
 * calls succeed. Once that sequence has started, hasGo stops act.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.listener.actor.SerialLabelListener;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.str.Strings;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.ui.widget.Label_i;
import doodle.th.floor.utils.Colors;

import java.util.ArrayList;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

/**
 *         快速反射（P87）
 *         点击上下两个乘数，使乘积为16，然后将手机倒过来，
 *         保持倒置4秒钟即成功
 */
public class Reverse_Multiple extends AbstractNormalGame {

    /**
     * Released and pressed looks of the switch image, both mirrored horizontally; index 1 shows
     * while the switch is held down.
     */
    TextureRegionDrawable[] deng;
    int keep_level;
    float keep_time,delta_time;
    boolean hasGo;
    int result;
    ArrayList<Image_i> points;

    public Reverse_Multiple(Scene scene) {
        super(scene);
    }

    @Override
    public void checkSuccess() {
        // Runs at most once because hasGo is set first. The product fades out, the "16" actor
        // fades in after 1 s, and after 1 s more succeed is called, about 3 s in all.
        if (!hasGo && result == 16) {
            hasGo = true;
            actor_list.get("result").addAction(fadeOut(1));
            actor_list.get("16").addAction(sequence(delay(1), fadeIn(1), delay(1), run(new Runnable() {
                @Override
                public void run() {
                    succeed();
                }
            })));
        }
    }

    @Override
    protected void initData() {
        resourceId = 87;
        delta_time=1f;
        deng = new TextureRegionDrawable[2];
        TextureRegion tmp = new TextureRegion(Assets.play_actor.findRegion("switch1"));
        tmp.flip(true, false);
        deng[0] = new TextureRegionDrawable(tmp);
        TextureRegion tmp1 = new TextureRegion(Assets.play_actor.findRegion("switch1l"));
        tmp1.flip(true, false);
        deng[1] = new TextureRegionDrawable(tmp1);
    }

    @Override
    protected void operateActors() {
        // Starts transparent so checkSuccess can fade it in later.
        actor_list.get("16").getColor().a=0;
        points=new ArrayList<Image_i>();
        for (int i = 0; i < 3; i++) {
            points.add((Image_i) actor_list.get("circle"+i));
        }

        actor_list.get("switch1").addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ((Image_i) actor_list.get("switch1")).setDrawable(deng[1]);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                ((Image_i) actor_list.get("switch1")).setDrawable(deng[0]);
                super.touchUp(event, x, y, pointer, button);
            }
        });

        for (int i = 1; i <= 2; i++) {
            ((Label_i) actor_list.get("n" + i)).setText("1");
            actor_list.get("n" + i).addListener(new NumListener(Strings.generateNums(1, 16, 1)));
        }
    }

    private void setPointsColor(int keep_level) {
        if (keep_level == 0) {
            for (int i = 0; i < points.size(); i++) {
                points.get(i).clearActions();
                points.get(i).setColor(Color.BLACK);
            }
        } else {
            // Levels 1 to 3 each fade one circle to green over 1 s; higher levels have no circle
            // to light.
            if (keep_level - 1 < points.size()) {
                points.get(keep_level - 1).addAction(Actions.color(Colors.bright_green, 1));
            }
        }
    }
    float elapsedTime=0;
    @Override
    public void act(float delta) {
        super.act(delta);
        elapsedTime += delta;
        // Logs the three accelerometer axes to standard output about once a second.
        if (elapsedTime > 1) {
            elapsedTime = 0;
            System.out.println("X: "+ Gdx.input.getAccelerometerX());
            System.out.println("Y: "+ Gdx.input.getAccelerometerY());
            System.out.println("Z: "+ Gdx.input.getAccelerometerZ());
        }

        if (success || hasGo) {
            return;
        }

        // A Y reading below -2 is taken as upside down; any other frame resets the hold to zero,
        // so the seconds must be continuous.
        if (Gdx.input.getAccelerometerY() < -2)//反向
            keep_time += delta;
        else
            keep_time=0;

        // Acts only when the whole-second count changes. With delta_time 1, keep_time 2.3 gives
        // level 2 and lights the second circle; level 4, the first above 3, needs 4 s of
        // continuous inversion.
        if ((int) (keep_time / delta_time) != keep_level) {//反向
            keep_level = (int) (keep_time / delta_time);
            setPointsColor(keep_level);
            if (keep_level > 3)
                checkSuccess();
        }
    }

    class NumListener extends SerialLabelListener {

        public NumListener(String[] sequence) {
            super(sequence);
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // Reads both labels after the base class handles the click; for example, 2 and 8 give
            // 16.
            result = Integer.parseInt(((Label_i) actor_list.get("n1")).getText().toString())
                    *
                    Integer.parseInt(((Label_i) actor_list.get("n2")).getText().toString());
            ((Label_i) actor_list.get("result")).setText("" + result);
        }
    }
}
