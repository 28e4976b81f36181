/*
 * Five hits on the door finish the puzzle, counted only while the spanner button is checked.
 * Clicking the spanner group hides spanner_l. Each counted click on hole1 fades in and pulses the
 * next of hole1 to hole5 and plays a smash sound; the fifth hit calls succeed directly, and
 * checkSuccess does nothing.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.utils.Sounds;

public class Beat_Door extends AbstractNormalGame {

    /**
     * The number of hits needed, which is also the number of hole actors, hole1 to holeN.
     */
    static final int N = 5;
    int count;

    public Beat_Door(Scene scene) {
        super(scene);
    }

    @Override
    protected void initData() {
        resourceId = 15;
        count = 0;
    }

    @Override
    protected void operateActors() {
        group_list.get("spanner").addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                actor_list.get("spanner_l").setVisible(false);
                event.getTarget().removeListener(this);
            }
        });
        actor_list.get("hole1").addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The success check stops counting after the fifth hit.
                if (!success && ((Button) actor_list.get("spanner")).isChecked()) {
                    count++;
                    // count rises first, so the first hit reveals hole1, the actor that was
                    // clicked.
                    actor_list.get("hole" + count).addAction(Actions.fadeIn(1));
                    // Shrinks by 0.1 and grows back, taking 0.2 seconds in total.
                    actor_list.get("hole" + count).addAction(Actions.sequence(Actions.scaleBy(-0.1f, -0.1f, 0.1f), Actions.scaleBy(0.1f, 0.1f, 0.1f)));
                    Sounds.playSound(Sounds.fx_smash);
                    if (count == N) {
                        succeed();
                    }
                }
            }
        });
    }

    @Override
    public void checkSuccess() {

    }
}
