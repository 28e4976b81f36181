/*
 * Four check boxes must be checked in a fixed order. checkOrder[k] holds the position at which box
 * k+1 was checked, and index counts how many boxes are checked. Unchecking a box closes the gap by
 * moving every later position down by one. Success needs all four checked in the order box 2, box
 * 1, box 4, box 3.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import doodle.th.floor.listener.self.CheckChangeListener;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.CheckBox;

public class Arrow_Touch extends AbstractNormalGame {

    CheckListener listener;
    int index;
    int checkOrder[];

    public Arrow_Touch(Scene scene) {
        super(scene);
    }

    @Override
    protected void initData() {
        resourceId = 26;
        checkOrder = new int[4];
        listener = new CheckListener();
    }

    @Override
    protected void operateActors() {
        for (Actor actor : group_list.get("disable").getChildren()) {
            // Actors in "disable" take no touches.
            actor.setTouchable(Touchable.disabled);
        }
        for (int i = 1; i <= 4; i++) {
            ((CheckBox) actor_list.get("point_board" + i)).setCheckChangeListener(listener);
        }
    }

    @Override
    public void checkSuccess() {
        // Positions 1, 0, 3, 2 for boxes 1 to 4 mean box 2 was checked first, then box 1, then box
        // 4, then box 3.
        if (index == 4 && checkOrder[0] == 1 && checkOrder[1] == 0 && checkOrder[2] == 3 && checkOrder[3] == 2) {
            succeed();
        }
    }


    class CheckListener implements CheckChangeListener {

        @Override
        public void onCheckChanged(int id, boolean status) {
            if (!success) {
                if (status) {
                    // id is 1-based; for example, checking box 3 while two boxes are already
                    // checked stores position 2.
                    checkOrder[id - 1] = index++;
                } else {
                    // For example, checking boxes 2, 1 and 4 stores positions 1, 0 and 2;
                    // unchecking box 1 moves box 4 to position 1 and drops index to 2, so the next
                    // box checked gets position 2.
                    int removed = checkOrder[id - 1];
                    for (int i = 0; i < checkOrder.length; i++) {
                        if (checkOrder[i] > removed) {
                            checkOrder[i]--;
                        }
                    }
                    checkOrder[id - 1] = -1;
                    index--;
                }
                checkSuccess();
            }
        }


    }

}
