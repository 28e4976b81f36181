/*
 * Spins four gears back and forth forever and lets the player click a number label under each one.
 * succeed is called when every label equals that gear's entry in standard. Clicks go through
 * CountListener, which ignores input after success and checks the labels after each change.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import doodle.th.floor.listener.actor.SerialLabelListener;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.str.Strings;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

/**
 * 题目：转轮排碟（P10）
 * 要求：点击数字（从1到9）填入每个转轮转过的圈数，4个数字全部正确即成功
 */
public class Rotate_Gear extends AbstractNormalGame {
    static final int N = 4;
    int[] standard;

    public Rotate_Gear(Scene scene) {
        super(scene);
    }

    @Override
    protected void initData() {
        resourceId = 10;
        standard = new int[]{3, 3, 4, 4};

    }

    @Override
    protected void operateActors() {
        for(int i=1;i<=4;i++) {
            actor_list.get("n" + i).addListener(new CountListener(Strings.generateNums(1, 9)));

            int sign;
            if ((int) (Math.random() * 2) == 0)
                sign = -1;
            else
                sign = 1;
            // Seconds per swing, a random whole value from 4 to 6.
            float speed = MathUtils.random(4, 6);

            // Each swing turns the standard count of full turns plus 60 degrees, then the same
            // amount back. For standard 3 that is 3 × 360 + 60 = 1140 degrees, with sign choosing
            // the direction.
            actor_list.get("gear" + i).addAction(forever(sequence(
                    rotateBy((standard[i-1] * 360+60) * sign, speed),
                    rotateBy((standard[i-1] * -360-60) * sign, speed)
            )));
        }
    }

    @Override
    public void checkSuccess() {
        for (int i = 1; i <= N; i++) {
            String num = ((Label) actor_list.get("n" + i)).getText().toString();
            // An empty label fails at once; otherwise its text is parsed and compared with the
            // expected count.
            if (!(num.equals("")) && Integer.valueOf(num) == standard[i - 1])
                continue;
            return;
        }

        succeed();
    }

    class CountListener extends SerialLabelListener {
        public CountListener(String[] sequence) {
            super(sequence);
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            if (success) return;
            super.clicked(event, x, y);
            checkSuccess();
        }
    }
}
