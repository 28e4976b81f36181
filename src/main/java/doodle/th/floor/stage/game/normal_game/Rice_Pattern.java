/*
 * Shows eight check boxes in random states and succeeds once all of them are checked. Each box's
 * change listener calls checkSuccess until success, and success disables touch on every box.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import doodle.th.floor.listener.self.CheckChangeListener;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.CheckBox;

/**
 * 题目：数粒搭拼（P40）
 * 要求：8个选项全部被选中即成功。
 */
public class Rice_Pattern extends AbstractNormalGame {
    CheckBox[] checks;

    public Rice_Pattern(Scene scene) {
        super(scene);
    }

    @Override
    protected void initData() {
        resourceId = 40;
        // Fixed at eight slots; checkSuccess reads all eight, so the "checks" group needs exactly
        // eight children.
        checks = new CheckBox[8];
    }

    @Override
    protected void operateActors() {
        for (int i = 0; i < group_list.get("checks").getChildren().size; i++) {
            checks[i] = (CheckBox) group_list.get("checks").getChildren().get(i);
            checks[i].setCheckChangeListener(new CheckChangeListener() {
                @Override
                public void onCheckChanged(int id, boolean status) {
                    if (!success)
                        checkSuccess();
                }
            });
        }

        // Each box's checked look is taken from another box's current drawable. This runs before
        // the random states are set below, so it captures the drawables shown at that point.
        checks[0].setCheckedDrawable(checks[2].getDrawable());
        checks[4].setCheckedDrawable(checks[2].getDrawable());

        checks[1].setCheckedDrawable(checks[0].getDrawable());
        checks[5].setCheckedDrawable(checks[0].getDrawable());

        checks[2].setCheckedDrawable(checks[1].getDrawable());
        checks[6].setCheckedDrawable(checks[1].getDrawable());

        checks[3].setCheckedDrawable(checks[1].getDrawable());
        checks[7].setCheckedDrawable(checks[1].getDrawable());

        for (int i = 0; i < group_list.get("checks").getChildren().size; i++) {
            // Random start: each box is checked independently with probability one half.
            checks[i].setChecked(MathUtils.randomBoolean());
        }
    }

    @Override
    public void checkSuccess() {
        for (int i = 0; i < checks.length; i++) {
            if (!checks[i].checked)
                return;
        }

        succeed();
        for (int i = 0; i < group_list.get("checks").getChildren().size; i++) {
            checks[i].setTouchable(Touchable.disabled);
        }
    }
}
