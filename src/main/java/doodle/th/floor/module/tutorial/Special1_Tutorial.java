/*
 * Scripts the first special-level tutorial in nine steps. It explains the time limit, lifts the
 * timer actors, then guides the player through the hint menu to buy the level-3 booster for free.
 * operater fills touches with the same seven hint-menu actors in the same order as the other hint
 * tutorial and zeroes HINT_OTHER_PRICE[2], which step 8 sets to 100. Steps 0, 1, 5 and 7 advance
 * on any first-finger touch through skipStep; steps 2, 3, 4 and 6 advance only when their
 * registered actor is tapped.
 */
package doodle.th.floor.module.tutorial;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;
import doodle.th.floor.vars.PrefData;
import doodle.th.floor.vars.Var;

public class Special1_Tutorial extends TutorialMenu {
    public Special1_Tutorial(Scene scene) {
        super(scene);
    }

    @Override
    protected void init() {
        super.init();
        levelName = "Special_1";
    }

    @Override
    protected void operater() {
        super.operater();
        touches.add(hintMenu.actor_list.get("common_money"));
        for (int i = 0; i < 3; i++)
            touches.add(hintMenu.actor_list.get("common_tab" + i));
        touches.add(hintMenu.actor_list.get("common_buy_coin"));
        touches.add(hintMenu.actor_list.get("common_close"));
        touches.add(hintMenu.getBackground());
        Var.HINT_OTHER_PRICE[2] = 0;
    }

    @Override
    protected void setStep() {
        switch (stepId) {
            case 0:
                showHand(-1);
                break;
            case 1:
                // The four time-related actors are lifted for display only; no actor is
                // registered, so skipStep moves this step on.
                tutorial(group_list.get("top"), from.actor_list.get("tool_timebar"),
                        from.actor_list.get("tool_topbar"), from.actor_list.get("tool_time"),
                        from.actor_list.get("hint_100%"));
                break;
            case 2:
                showHand(0);
                tutorial(group_list.get("top"), from.actor_list.get("tool_tip"));
                registerStep(children.get(0));
                break;
            case 3:
                showHand(1);
                backtrace();
                hintMenu.show();
                bg.getColor().a = 0;
                bg.setTouchable(Touchable.disabled);
                // By the order operater adds them, touches.get(3) is common_tab2, get(4) is
                // buy-coin and get(5) is close.
                touchableOnly(touches.get(3));
                registerStep(touches.get(3));
                // Hint entry [14][2] is cleared before the purchase; step 5 sets it true,
                // refreshes the level's life time and saves.
                PrefData.other_hint[14][2] = false;
                break;
            case 4:
                showHand(2);
                hintMenu.radioTabs.setSelection(2);
                touchableOnly(touches.get(4));
                registerStep(touches.get(4));
                break;
            case 5:
                showHand(-1);
                PrefData.other_hint[14][2] = true;
                // The life-time refresh runs only when the current level is an
                // AbstractSpecialGame, and it comes after entry [14][2] has been set.
                if (scene.currentLevel instanceof AbstractSpecialGame)
                    ((AbstractSpecialGame) scene.currentLevel).refreshLifeTime();
                PrefData.save();
                hintMenu.radioTabs.refresh();
                // Passing null disables every touches actor, and the next indicator is shown
                // because this step advances on any touch.
                touchableOnly(null);
                visibleNext(true);
                break;
            case 6:
                showHand(3);
                touchableOnly(touches.get(5));
                registerStep(touches.get(5));
                break;
            case 7:
                showHand(-1);
                hintMenu.hide();
                bg.getColor().a = 1;
                bg.setTouchable(Touchable.enabled);
                touchableAll();
                scene.currentLevel.acting = false;
                break;
            case 8:
                backtrace();
                Var.HINT_OTHER_PRICE[2] = 100;
                hide();
                break;
            default:
                showHand(-1);
                break;
        }
        setContent();
    }

    @Override
    protected void skipStep() {
        switch (stepId) {
            case 0:
            case 1:
            case 5:
            case 7:
                nextStep();
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        // This calls the inherited show(Action), not TutorialMenu's show(), so the level's
        // touchable flag is left alone. The menu appears after a 3-second delay and fades in over
        // 1 second while beginEnd is hidden.
        setStep();
        scene.normalHint.touchable = false;
        super.show(Actions.sequence(
                Actions.delay(3),
                Actions.parallel(
                        Actions.fadeIn(1),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                scene.beginEnd.visible = false;
                            }
                        })
                )));
    }

    @Override
    public void hide() {
        // Undoes the two flags set in show, then hides through commonHide, which skips
        // TutorialMenu.hide and its reset of currentLevel.touchable; show never cleared that flag.
        scene.beginEnd.visible = true;
        scene.normalHint.touchable = true;
        commonHide();
    }
}
