/*
 * Click handler for a code-entry puzzle: each click first runs SerialLabelListener's handling and
 * then tests for a win. With a correct array, each label n1, n2, … in the stage's actor_list must
 * show the matching entry before stage.succeed() is called. Without one, the stage's own
 * checkSuccess() decides. Clicks do nothing once stage.success is true.
 */
package doodle.th.floor.listener.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import doodle.th.floor.stage.game.common.AbstractGame;

public class CheckPasswordListener extends SerialLabelListener {
    String[] correct;
    AbstractGame stage;

    public CheckPasswordListener(AbstractGame stage, String[] sequence, int start_index) {
        super(sequence,start_index);
        this.stage = stage;
    }

    public CheckPasswordListener(AbstractGame stage, String[] sequence, int start_index,String[] correct) {
        super(sequence,start_index);
        this.stage = stage;
        this.correct = correct;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if(stage.success==false)
        {
            super.clicked(event, x, y);
            if (this.correct != null && this.correct.length > 0)
            {
                // correct[0] is compared with label n1, so correct must have no more entries than
                // there are n labels; the first mismatch returns without a win.
                for (int i = 1; i <= correct.length; ++i) {
                    if (!((Label) stage.actor_list.get("n" + i)).getText().toString().equals(correct[i - 1])) {
                        return;
                    }
                }
                stage.succeed();
            }else{
                stage.checkSuccess();
            }
        }
    }
}
