/*
 * Turns a Gleed popup into a modal dialog with a full-screen mask behind it, and replaces plain
 * show and hide with fades. The group starts hidden. setVisible(true) fades in from zero alpha.
 * setVisible(false) fades out first and only hides at the end. setVisibleOrigin gives subclasses
 * and runnables the plain, instant Group visibility.
 */
package doodle.th.floor.ui.widget.gleedgroup;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.listener.actor.button.ButtonDownDarkListener;
import doodle.th.floor.utils.Utils;

public class GleedGroupWithMask extends GleedGroup {

    protected Image mask;

    public GleedGroupWithMask(String fileName) {
        super(fileName);
        init();
    }

    public GleedGroupWithMask(String fileWholeName, TextureAtlas atlas) {
        super(fileWholeName, atlas);
        init();
    }

    private void init() {
        // The mask spans the whole screen from the origin and is sent to the back, so it sits
        // under every control loaded from the XML.
        mask = new Image(Assets.UIcom.findRegion("common_mask"));
        mask.setBounds(0, 0, Utils.ScreenW, Utils.ScreenH);
        addActor(mask);
        mask.toBack();
        // A plain click listener makes the mask handle taps that land on the darkened area.
        mask.addListener(new ClickListener());
        // Every layout used with this class must define a group named "root", or this lookup
        // yields null and construction fails.
        group_list.get("root").moveBy(0, Utils.black_h / 2.0f);
        // Makes the price label ignore touches, so they pass through to whatever lies beneath it.
        if(actor_list.get("price") != null)
            actor_list.get("price").setTouchable(Touchable.disabled);

        if(actor_list.get("common_close") != null) {
            actor_list.get("common_close").addListener(new ButtonDownDarkListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Calls the overridden setVisible, so closing fades out rather than vanishing.
                    setVisible(false);
                    super.clicked(event, x, y);
                }
            });
        }
        // Goes around the fading override so the popup is hidden at once when it is built.
        super.setVisible(false);
    }

    protected void setVisibleOrigin(boolean visible) {
        super.setVisible(visible);
    }

    @Override
    public void setVisible(boolean visible) {
        if(visible){
            setColor(1, 1, 1, 0);
            addAction(Actions.fadeIn(0.6f, Interpolation.fade));
            super.setVisible(true);
        }else{
            // The group stays visible and touchable for the 0.6 s fade; the run action hides it
            // only after the fade ends.
            addAction(Actions.sequence(Actions.fadeOut(0.6f, Interpolation.fade), Actions.run(new Runnable() {
                @Override
                public void run() {
                    setVisibleOrigin(false);
                }
            })));
        }
    }
}
