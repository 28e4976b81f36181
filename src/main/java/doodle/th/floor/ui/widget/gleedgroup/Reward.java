/*
 * One-time reward popup from reward.xml that grants 5 gold. Claiming it sets
 * PrefData.puzzleReward, saves, fades the popup out and shows a gold bubble at the tap. For
 * players past level 3 the second line of text is replaced with a challenge-mode message.
 */
package doodle.th.floor.ui.widget.gleedgroup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import doodle.th.floor.listener.actor.button.ButtonDownDarkListener;
import doodle.th.floor.ui.widget.GoldBubble;
import doodle.th.floor.utils.Utils;
import doodle.th.floor.vars.PrefData;

public class Reward extends GleedGroupWithMask {

    public Reward() {
        super("reward.xml");
        setY(-Utils.black_h);

        if (PrefData.level > 3) ((Label) actor_list.get("content2")).setText("Tutorial for challenge mode is complete");

        actor_list.get("common_buy_coin").addListener(new ButtonDownDarkListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                PrefData.gold += 5;
                PrefData.puzzleReward = true;
                PrefData.save();
                setVisible(false);
                // Removes the listener so this popup pays only once. The stage is still reachable
                // on the next line because hiding only starts a fade-out.
                actor_list.get("common_buy_coin").removeListener(this);
                getStage().addActor(new GoldBubble(5, getX() + event.getTarget().getX() + x, getY() + event.getTarget().getY() + y));
                super.clicked(event, x, y);
            }
        });
    }
}
