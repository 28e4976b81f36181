/*
 * A "ready, go" banner loaded from ready.xml that starts animating as soon as it is built. "ready"
 * springs 480 to the right with an elastic ease, then swings another 480 off. "go" does the same
 * half a second later. When go's moves end, after 2.5 seconds, the whole group hides itself.
 */
package doodle.th.floor.stage.game.common;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import doodle.th.floor.ui.widget.gleedgroup.GleedGroupWithMask;

public class ReadyGoGroup extends GleedGroupWithMask {

    AbstractSpecialGame specialGame;

    public ReadyGoGroup(AbstractSpecialGame specialGame) {
        super("ready.xml");
        this.specialGame = specialGame;
        super.setVisibleOrigin(true);
        // Each actor makes two moves of this distance, 960 in all, ending well to the right of
        // where it began.
        float distance = 480;
        actor_list
                .get("ready")
                .addAction(
                        Actions.sequence(Actions.moveBy(distance, 0, 1, Interpolation.elasticOut),
                                Actions.moveBy(distance, 0, 1, Interpolation.swingIn)));
        actor_list.get("go").addAction(
                Actions.sequence(Actions.delay(0.5f), Actions.moveBy(distance, 0, 1, Interpolation.elasticOut),
                        Actions.moveBy(distance, 0, 1, Interpolation.swingIn), Actions.run(new Runnable() {

                            @Override
                            public void run() {
                                // Hides this group, not just "go", so both texts vanish once the
                                // last animation finishes.
                                setVisible(false);
                            }
                        })));
    }

}
