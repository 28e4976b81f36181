/*
 * Runs a puzzle of rotating pieces: each child of the obj group starts at a random multiple of 45
 * degrees and turns 45 degrees clockwise on each tap. After each turn finishes, the whole
 * arrangement is checked against a fixed target angle per child, in child order. When every piece
 * is within 5 degrees of its target, the laser segments animate in pairs, the windmill starts
 * spinning and the game succeeds.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.Image_i;

public class Four_Laser extends AbstractNormalGame {

    /**
     * Target rotation for each obj child, matched by the child's position in the group.
     */
    static final int[] angle = new int[] {-90, -180, 90, 0};

    RotateListener listener;

    public Four_Laser(Scene screen) {
        super(screen);
    }

    @Override
    protected void initData() {
        resourceId = 39;

        listener = new RotateListener();
    }

    @Override
    protected void operateActors() {

        for (Actor a : group_list.get("obj").getChildren()) {
            // Random starting rotation between 45 and 360 degrees, in steps of 45.
            a.setRotation(MathUtils.random(1, 8) * 45);
            ((Image_i) a).touchArea = 0.6f;
            a.addListener(listener);
        }


        // 缩放到0
        for (int i = 1; i < group_list.get("laser").getChildren().size; i++) {
            // Every laser segment except the first is collapsed along X, so the beam looks broken
            // until the puzzle is solved.
            group_list.get("laser").getChildren().get(i).setScaleX(0);
        }
    }

    class RotateListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            if(success) return;

            Actor actor = event.getTarget();
            actor.addAction(Actions.sequence(Actions.rotateBy(-45, 0.2f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    checkSuccess();
                }
            })));
        }
    }

    @Override
    public void checkSuccess() {
        int i = 0;
        for (Actor a : group_list.get("obj").getChildren()) {
            // Java's % keeps the sign of the dividend, hence the abs; differences of 180 or more
            // are folded to the shorter way round. Example: rotation 270 against target -90 gives
            // 360 % 360 = 0, a match, while rotation -450 against -180 gives 270, folded to 90, no
            // match.
            float dif = Math.abs((a.getRotation() - angle[i++]) % 360);
            if (!(dif < 180)) {
                dif = 360 - dif;
            }
            if (dif > 5) {
                return;
            }
        }

        // 激光效果
        for (int i2 = 1; i2 < group_list.get("laser").getChildren().size; i2 += 2) {
            final int index = i2;
            // Each odd-indexed segment grows to 1.46 over 0.2 s, then hands over to the following
            // even segment, which snaps to 1.46 and shrinks back to 0.
            group_list.get("laser").getChildren().get(i2).addAction(Actions.sequence(Actions.scaleTo(1.46f, 0.2f, 0.2f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    group_list.get("laser").getChildren().get(index).setScaleX(0);
                    group_list.get("laser").getChildren().get(index + 1).setScaleX(1.46f);
                    group_list.get("laser").getChildren().get(index + 1).addAction(Actions.scaleTo(0, 0.2f, 0.2f));
                }
            })));
        }

        // 风车转动
        actor_list.get("windmill").addAction(Actions.sequence(Actions.delay(0.5f), Actions.forever(Actions.rotateBy(100, 0.1f))));

        succeed();
    }
}
