/*
 * Rating prompt from rate.xml that appears after a delay. Its rate button calls the platform
 * helper's rate method and hides at once without a fade. The override shows the group immediately
 * at zero alpha. It keeps the rate button disabled until the 2 s delay and the 0.6 s fade-in have
 * passed.
 */
package doodle.th.floor.ui.widget.gleedgroup;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import doodle.th.floor.Game;
import doodle.th.floor.listener.actor.button.ButtonDownDarkListener;
import doodle.th.floor.utils.Utils;

public class Rate extends GleedGroupWithMask {

    public Rate(){
        super("rate.xml");
        // Actor.clear drops the mask's click listener and any actions on it.
        mask.clear();
        // Shifts the whole group down by the black bar height; the parent's init has already moved
        // "root" up by half that amount.
        setY(-Utils.black_h);

        actor_list.get("rate").addListener(new ButtonDownDarkListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Game.mHelper.rate();
                // Uses the plain visibility change, so the prompt disappears with no fade-out.
                setVisibleOrigin(false);
                super.clicked(event, x, y);
            }
        });
    }

    @Override
    public void setVisible(boolean visible) {
        if(visible) {
            // Disables the button before showing, so taps during the 2.6 s lead-in do nothing.
            actor_list.get("rate").setTouchable(Touchable.disabled);
            setColor(1, 1, 1, 0);
            setVisibleOrigin(true);
            addAction(Actions.sequence(Actions.delay(2), Actions.fadeIn(0.6f, Interpolation.fade),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            actor_list.get("rate").setTouchable(Touchable.enabled);
                        }
                    })
            ));
        }else{
            addAction(Actions.sequence(Actions.fadeOut(0.6f, Interpolation.fade), Actions.run(new Runnable() {
                @Override
                public void run() {
                    setVisibleOrigin(false);
                }
            })));
        }
    }
}
