/*
 * A placeholder level: it hides the tooltip and halo, makes the "fade" group transparent and shows
 * "?" in place of the level number. checkSuccess does nothing, so the level can never be
 * completed. Tapping the lock fades the "fade" group in for one second, holds it two seconds and
 * fades it out. canTouch blocks new taps until that four-second sequence has ended.
 */
package doodle.th.floor.stage.game.common;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.utils.Utils;

public class ComingSoon extends AbstractNormalGame {

    /**
     * True when no fade sequence is running; cleared on tap and restored by the sequence's last
     * step.
     */
    boolean canTouch;

    public ComingSoon(Scene scene) {
        super(scene);

        canTouch = true;

    }

    @Override
    public void checkSuccess() {
    }

    @Override
    protected void initData() {
        resourceId = 1000;

    }

    @Override
    protected void operateActors() {
        actor_list.get("tool_tip").remove();
        halo.remove();
        // Starting at alpha 0 keeps the group hidden until a tap, and gives fadeIn something to
        // animate.
        group_list.get("fade").getColor().a = 0;
        ((Label) actor_list.get("id_label")).setText("?");

        // 使得board和text不接受触碰
        Utils.ActorUtil.disableTouch(actor_list.get("board"), actor_list.get("text"));

        actor_list.get("lock").addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Ignoring taps while the flag is false stops a second tap from stacking another
                // sequence on the same group.
                if(canTouch){
                    canTouch = false;
                    group_list.get("fade").addAction(Actions.sequence(Actions.fadeIn(1f), Actions.delay(2f), Actions.fadeOut(1f), Actions.run(new Runnable() {
    
                        @Override
                        public void run() {
                            canTouch = true;
                        }
                    })));
                }
            }
        });
    }

}
