/*
 * Touch handler for a level's exit hole. A touch shows any milestone tips, removes the actor named
 * escape and advances the scene with forward. Level ids 9, 19, … 99 each open a tip window with a
 * fixed id. For AbstractSpecialGame stages it also counts wins per guest and in total, shows more
 * tips at set counts and saves the preferences.
 */
package doodle.th.floor.listener.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.stage.game.common.AbstractGame;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;
import doodle.th.floor.vars.PrefData;

public class HoleListener extends ClickListener {
    AbstractGame stage;

    public HoleListener(AbstractGame stage) {
        this.stage = stage;
    }

    // 检查并触发成就
    private void checkAchieve() {
        // Only these ten level ids open a tip here; any other id skips straight to the arcade
        // check.
        if (stage.scene.levelId == 9) {
            stage.scene.surface_stage.showTipWindow(5);
        } else if (stage.scene.levelId == 19) {
            stage.scene.surface_stage.showTipWindow(22);
        } else if (stage.scene.levelId == 29) {
            stage.scene.surface_stage.showTipWindow(6);
        } else if (stage.scene.levelId == 39) {
            stage.scene.surface_stage.showTipWindow(23);
        } else if (stage.scene.levelId == 49) {
            stage.scene.surface_stage.showTipWindow(7);
        } else if (stage.scene.levelId == 59) {
            stage.scene.surface_stage.showTipWindow(19);
        } else if (stage.scene.levelId == 69) {
            stage.scene.surface_stage.showTipWindow(24);
        } else if (stage.scene.levelId == 79) {
            stage.scene.surface_stage.showTipWindow(28);
        } else if (stage.scene.levelId == 89) {
            stage.scene.surface_stage.showTipWindow(29);
        } else if (stage.scene.levelId == 99) {
            stage.scene.surface_stage.showTipWindow(30);
        }
        if(stage instanceof AbstractSpecialGame){
            // The count is raised before the comparison, so window 20 opens on exactly the tenth
            // win for that guest; for example, 9 becomes 10 and the tip shows, and later wins pass
            // it by.
            PrefData.arcadeLevelCount[stage.guestId]++;
            if (PrefData.arcadeLevelCount[stage.guestId] == 10) {
                stage.scene.surface_stage.showTipWindow(20);
            }
            // The total counts arcade wins across all guests; the else-if chain means at most one
            // of these tips opens per win.
            PrefData.arcade_playCount++;
            if (PrefData.arcade_playCount == 30) {
                stage.scene.surface_stage.showTipWindow(25);
            } else if (PrefData.arcade_playCount == 50) {
                stage.scene.surface_stage.showTipWindow(26);
            } else if (PrefData.arcade_playCount == 70) {
                stage.scene.surface_stage.showTipWindow(27);
            } else if (PrefData.arcade_playCount == 100) {
                stage.scene.surface_stage.showTipWindow(21);
            }
            // Saving happens only in this branch, so regular levels write nothing to PrefData
            // here.
            PrefData.save();
        }
    }

    /**
     * Removing the listener right after checkAchieve keeps a second touch from counting the win
     * again or calling forward twice.
     */
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        checkAchieve();
        event.getListenerActor().removeListener(this);
        stage.actor_list.get("escape").remove();
        stage.scene.forward();

        return super.touchDown(event, x, y, pointer, button);
    }
}
