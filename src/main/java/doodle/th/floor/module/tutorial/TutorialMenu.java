/*
 * Base for the scripted in-level tutorials. It moves chosen level actors into its own group so
 * they show above the overlay, points at them with animated hand images, and shows step text from
 * Tutorial.strings. Subclasses implement setStep to lay out step stepId and skipStep to choose
 * which steps any first-finger touch may advance; nextStep increments stepId and re-runs setStep.
 * children and parents record each lifted actor and its original parent, and each subclass calls
 * backtrace in its final step before hide.
 */
package doodle.th.floor.module.tutorial;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import doodle.th.floor.screen.PlayingScreen;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.ComMenu;
import doodle.th.floor.stage.game.common.AbstractGame;
import doodle.th.floor.stage.game.common.NormalHintMenu;
import doodle.th.floor.utils.Colors;

import java.util.ArrayList;

public abstract class TutorialMenu extends ComMenu {

    /**
     * children[i] was taken from parents[i]; the two lists grow and clear together.
     */
    protected ArrayList<Actor> children;
    protected ArrayList<Group> parents;
    /**
     * Actors whose touchability subclasses switch step by step; filled by subclass operater.
     */
    protected ArrayList<Actor> touches;
    protected AbstractGame from;
    protected String levelName;
    protected int stepId;
    /**
     * Number of consecutive tutorial_hand actors found from index 0; set in operater.
     */
    protected int handCount;
    protected PlayingScreen scene;
    protected NormalHintMenu hintMenu;

    public TutorialMenu(Scene scene) {
        super(scene);
        this.scene = (PlayingScreen) scene;
    }

    @Override
    protected void init() {
        // this.scene is not yet assigned here; use the superclass field
        type = "tutorial_" + ((PlayingScreen) super.scene).levelId;
        from = ((PlayingScreen) super.scene).currentLevel;
        children = new ArrayList<Actor>();
        parents = new ArrayList<Group>();
        touches = new ArrayList<Actor>();
        hintMenu = ((PlayingScreen) super.scene).normalHint;
    }

    protected void touchableAll() {
        for (Actor a : touches) {
            a.setTouchable(Touchable.enabled);
        }
    }

    /**
     * Disables every actor in touches, then re-enables only the given one; null leaves them all
     * disabled.
     */
    protected void touchableOnly(Actor actor) {
        for (Actor a : touches) {
            a.setTouchable(Touchable.disabled);
        }
        if (actor != null)
            actor.setTouchable(Touchable.enabled);
    }

    @Override
    protected void operater() {
        hasMask = false;
        // Removes bg's existing actions and listeners, then attaches a ClickListener with no
        // overrides.
        bg.clear();
        bg.addListener(new ClickListener());
        actor_list.get("next").addAction(Actions.forever(Actions.sequence(
                Actions.color(Color.BLACK, 0.5f),
                Actions.color(Colors.white, 0.6f)
        )));
        // With tutorial_hand0 to tutorial_hand5 present and tutorial_hand6 absent, the loop stops
        // at i = 6 and handCount is 6. Each hand is made untouchable so it never catches taps
        // meant for the actors beneath it.
        int i = 0;
        for (; actor_list.get("tutorial_hand" + i) != null; i++)
            actor_list.get("tutorial_hand" + i).setTouchable(Touchable.disabled);
        handCount = i;
    }

    protected void visibleNext(boolean visible) {
        actor_list.get("next").setVisible(visible);
    }

    protected void setContent() {
        ((Label) actor_list.get("content")).setText(Tutorial.strings.get(levelName)[stepId]);
    }

    /**
     * Stops and hides every hand. If id is between 0 and handCount - 1, that hand bobs 15 pixels
     * along a diagonal, 0.3 seconds each way, and is shown. An id of -1 or any out-of-range value
     * only hides them all and returns null.
     */
    protected Actor showHand(int id) {
        Actor hand = null;
        for (int i = 0; i < handCount; i++) {
            actor_list.get("tutorial_hand" + i).clearActions();
            actor_list.get("tutorial_hand" + i).setVisible(false);
        }
        if (id >= 0 && id < handCount) {
            hand = actor_list.get("tutorial_hand" + id);
            // The bob follows the image's facing: a horizontally flipped region moves up-right and
            // back, otherwise up-left and back.
            if (((TextureRegionDrawable) ((Image) hand).getDrawable()).getRegion().isFlipX()) {
                hand.addAction(Actions.forever(Actions.sequence(
                        Actions.moveBy(15, 15, 0.3f),
                        Actions.moveBy(-15, -15, 0.3f)
                )));
            } else {
                hand.addAction(Actions.forever(Actions.sequence(
                        Actions.moveBy(-15, 15, 0.3f),
                        Actions.moveBy(15, -15, 0.3f)
                )));
            }
            hand.setVisible(true);
        }
        return hand;
    }

    /**
     * Adds each lifted actor back to its recorded parent, which in scene2d also removes it from
     * the tutorial group, then empties both lists; it does nothing when no actor is lifted.
     */
    protected void backtrace() {
        for (int i = 0; i < children.size(); i++) {
            parents.get(i).addActor(children.get(i));
        }
        children.clear();
        parents.clear();
    }

    protected void tutorial(Group toWhich, Actor... actors) {
        // Any previously lifted actors are restored first, so the lists describe only this call's
        // actors.
        backtrace();
        for (Actor actor : actors) {
            children.add(actor);
            parents.add(actor.getParent());
            toWhich.addActor(actor);
        }
        // Hands are brought to the front after lifting so they draw above the newly added actors.
        for (int i = 0; i < handCount; i++) {
            actor_list.get("tutorial_hand" + i).toFront();
        }
    }

    /**
     * Moves the text up by h and grows the board by h, so calling again with -h undoes an earlier
     * call.
     */
    public void enlargeTextArea(int h) {
        actor_list.get("content").moveBy(0, h);
        actor_list.get("board").sizeBy(0, h);
        ((Image) actor_list.get("board")).layout();
    }

    /**
     * Hides the next indicator and adds a one-shot listener. The first first-finger press on actor
     * advances the step and removes the listener, so later taps on the same actor do nothing.
     */
    protected void registerStep(final Actor actor) {
        visibleNext(false);
        actor.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 0) {
                    nextStep();
                    actor.removeListener(this);
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    @Override
    public void show() {
        // The hint button stops taking input at once. After 1 second the level stops taking input,
        // then the menu fades in over 2 seconds, and only then does the menu's own touchable flag
        // become true.
        scene.normalHint.touchable = false;
        super.show(Actions.sequence(
                Actions.delay(1),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        scene.currentLevel.touchable = false;
                    }
                }),
                Actions.fadeIn(2),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        touchable = true;
                    }
                })
        ));
        // Set after super.show so the flag stays false throughout the delay and fade.
        touchable = false;
    }

    @Override
    public void hide() {
        scene.currentLevel.touchable = true;
        scene.normalHint.touchable = true;
        super.hide();
    }

    /**
     * Hides through ComMenu.hide without the level and hint flag resets done in hide.
     */
    protected void commonHide() {
        super.hide();
    }

    protected void nextStep() {
        stepId++;
        setStep();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Only the first finger can skip a step, and skipStep runs before the superclass handles
        // the same touch.
        if (pointer == 0)
            skipStep();
        return super.touchDown(screenX, screenY, pointer, button);
    }

    protected abstract void setStep();

    protected abstract void skipStep();
}
