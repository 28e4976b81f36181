/*
 * Popup from machine.xml whose buy button gives the player 200 gold. It clears PrefData.machine,
 * plays a coin sound, shows a gold bubble at the tap and logs two analytics events. It then saves
 * the preferences, fades out, and refreshes the start menu when it sits on one. Otherwise it opens
 * the shop menu.
 */
package doodle.th.floor.ui.widget.gleedgroup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import doodle.th.floor.Game;
import doodle.th.floor.listener.actor.button.ButtonDownDarkListener;
import doodle.th.floor.stage.StartMenu;
import doodle.th.floor.ui.widget.GoldBubble;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.vars.PrefData;

public class Machine extends GleedGroupWithMask {

    public Machine() {
        super("machine.xml");

        actor_list.get("common_buy_coin").addListener(new ButtonDownDarkListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(PrefData.gold >= 200){
                    PrefData.gold += 200;
                    PrefData.machine = false;
                    Sounds.playSound(Sounds.fx_coins);
                    // The bubble position adds this group's position, the button's position and
                    // the local tap point; for example, group (0,0), button (100,50) and tap
                    // (10,5) give (110,55).
                    getStage().addActor(new GoldBubble(200, getX() + event.getTarget().getX() + x, getY() + event.getTarget().getY() + y));
                    Game.mHelper.logEvent("Coins_Free", new String[]{"coins"}, new Integer[]{200});
                    // Logs the level as one-based, so stored level 2 is reported as 3.
                    Game.mHelper.logEvent("Limited_Offer", new String[]{"day", "level"}, new Integer[]{PrefData.day, PrefData.level + 1});
                    PrefData.save();
                    setVisible(false);
                    if(getStage() instanceof StartMenu){
                        ((StartMenu) getStage()).refresh();
                    }
                }else{
                    ((StartMenu)getStage()).scene.shop_menu.show(1);
                }

                super.clicked(event, x, y);
            }
        });
    }
}
