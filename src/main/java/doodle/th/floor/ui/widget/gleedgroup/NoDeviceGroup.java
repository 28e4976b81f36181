/*
 * Panel from nodevice.xml that explains the named device is unsupported and offers to skip the
 * level. It is placed at a fixed y of 300. Its skip button marks the level as passed on the given
 * game stage.
 */
package doodle.th.floor.ui.widget.gleedgroup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import doodle.th.floor.listener.actor.button.ButtonDownDarkListener;
import doodle.th.floor.stage.game.common.AbstractGame;

public class NoDeviceGroup extends GleedGroup {

    public NoDeviceGroup(final AbstractGame stage, String deviceName) {
        super("nodevice.xml");

        setY(300);

        ((Label)actor_list.get("text")).setText("  As the " + deviceName + " is not supported for your device, this level could be skipped directly.");

        actor_list.get("skip").addListener(new ButtonDownDarkListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                stage.succeed();
                // Fades out over one second and then hides. Removing the listener means a second
                // tap cannot call succeed again.
                addAction(Actions.sequence(Actions.fadeOut(1), Actions.hide()));
                event.getListenerActor().removeListener(this);
            }
        });
    }
}
