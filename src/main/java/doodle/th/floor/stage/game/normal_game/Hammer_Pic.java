/*
 * Runs a grid puzzle of twelve check-box cards that is solved when every card's checked state
 * equals the fixed pattern in status. Any card change triggers a full comparison through
 * CheckListener.
 */
package doodle.th.floor.stage.game.normal_game;

import doodle.th.floor.listener.self.CheckChangeListener;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.CheckBox;

public class Hammer_Pic extends AbstractNormalGame {

    /**
     * Expected checked state for each card, indexed by the number at the end of its black_card
     * name.
     */
    private boolean[] status = new boolean[] {false, true, false, false,
            true, false, true, true,
            true, true, true, true};

    CheckListener listener;

    public Hammer_Pic(Scene screen) {
        super(screen);
    }

    @Override
    protected void initData() {
        resourceId = 27;

        listener = new CheckListener();
    }

    @Override
    protected void operateActors() {
        // 去除空白区域的触摸判断
        for (int i = 0; i < 12; i++) {
            ((CheckBox)actor_list.get("black_card" + i)).touchArea = 0.1f;

            ((CheckBox)actor_list.get("black_card" + i)).setCheckChangeListener(listener);
        }
    }

    @Override
    public void checkSuccess() {
        for (int i = 0; i < 12; i++) {
            // Returns on the first mismatch; only a complete match reaches succeed.
            if (((CheckBox)actor_list.get("black_card" + i)).checked != status[i]) {
                return;
            }
        }
        succeed();
    }

    class CheckListener implements CheckChangeListener {

        @Override
        public void onCheckChanged(int id, boolean checked) {
            // Changes after success are ignored, so succeed isn't reached again from here.
            if (success) return;

            checkSuccess();
        }
    }
}
