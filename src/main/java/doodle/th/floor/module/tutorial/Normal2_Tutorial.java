/*
 * Scripts the second normal-level tutorial. It guides the player through opening the hint menu,
 * picking the third tab and buying the level-3 hint for free, then scrolling the window open.
 * operater collects seven hint-menu actors into touches so that each step can leave only one of
 * them tappable, and it zeroes the price that step 6 sets back to 80. Steps 0 to 3 and 5 advance
 * through registerStep clicks, step 4 advances in touchUp once the window is scrolled far enough,
 * and skipStep advances nothing.
 */
package doodle.th.floor.module.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.vars.PrefData;
import doodle.th.floor.vars.Var;

public class Normal2_Tutorial extends TutorialMenu {
    public Normal2_Tutorial(Scene scene) {
        super(scene);
    }

    @Override
    protected void init() {
        super.init();
        levelName = "Normal_2";
    }

    @Override
    protected void operater() {
        super.operater();
        // The resulting touches indexes are 0 money, 1 to 3 tabs 0 to 2, 4 buy-coin, 5 close and 6
        // the hint menu background; setStep relies on these positions.
        touches.add(hintMenu.actor_list.get("common_money"));
        for (int i = 0; i < 3; i++)
            touches.add(hintMenu.actor_list.get("common_tab" + i));
        touches.add(hintMenu.actor_list.get("common_buy_coin"));
        touches.add(hintMenu.actor_list.get("common_close"));
        touches.add(hintMenu.getBackground());
        Var.HINT_MAIN_PRICE[2] = 0;
    }

    @Override
    protected void setStep() {
        switch (stepId) {
            case 0:
                showHand(0);
                tutorial(group_list.get("top"), from.actor_list.get("tool_tip"));
                registerStep(children.get(0));
                break;
            case 1:
                showHand(1);
                backtrace();
                hintMenu.show();
                // The background is made invisible and untouchable while the hint menu is open, so
                // only the one actor left enabled by touchableOnly takes taps.
                bg.getColor().a = 0;
                bg.setTouchable(Touchable.disabled);
                touchableOnly(touches.get(3));
                registerStep(touches.get(3));
                // Hint entry [31][2] is cleared before the purchase tap; step 3 sets it true and
                // saves it.
                PrefData.main_hint[31][2] = false;
                break;
            case 2:
                showHand(2);
                hintMenu.radioTabs.setSelection(2);
                touchableOnly(touches.get(4));
                registerStep(touches.get(4));
                break;
            case 3:
                showHand(3);
                PrefData.main_hint[31][2] = true;
                PrefData.save();
                hintMenu.radioTabs.refresh();
                touchableOnly(touches.get(5));
                registerStep(touches.get(5));
                break;
            case 4:
                Actor hand = showHand(4);
                // clear drops the diagonal bob that showHand just added, so this hand instead
                // moves 80 up and back down, each half taking 0.5 seconds.
                hand.clear();
                hand.addAction(Actions.forever(Actions.sequence(
                        Actions.moveBy(0, 80, 0.5f),
                        Actions.moveBy(0, -80, 0.5f)
                )));
                hintMenu.hide();
                bg.getColor().a = 1;
                bg.setTouchable(Touchable.enabled);
                tutorial(group_list.get("top"), from.actor_list.get("hole"),
                        from.actor_list.get("escape"), from.scroll_window,
                        from.actor_list.get("doorframe"));
                // All touches actors are re-enabled once the hint menu is closed and the lifted
                // window has to be dragged.
                touchableAll();
                break;
            case 5:
                showHand(5);
                registerStep(children.get(0));
                break;
            case 6:
                backtrace();
                Var.HINT_MAIN_PRICE[2] = 80;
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
        // Every case only breaks, so no step here advances on a plain touch.
        switch (stepId) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
                break;
        }
    }

    @Override
    public void show() {
        // setStep runs before the base show, so step 0's lifted tool_tip is in place before the
        // fade-in starts.
        setStep();
        super.show();
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Checked on each touch release during step 4. Once the window pane is scrolled past 60
        // percent of its vertical range, the tutorial moves to step 5 and the level is marked
        // succeeded; a release at 0.7 advances, and a release at 0.5 does nothing.
        if (stepId == 4) {
            ScrollPane sp = ((ScrollPane) scene.currentLevel.group_list.get("window"));
            if (sp.getScrollPercentY() > 0.6f) {
                nextStep();
                scene.currentLevel.succeed();
            }
        }
        return super.touchUp(screenX, screenY, pointer, button);
    }
}
