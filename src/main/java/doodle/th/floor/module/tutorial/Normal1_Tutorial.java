/*
 * Drives the first normal-level tutorial as a fixed script of seven steps. setStep lays out the
 * current stepId. skipStep advances the text-only steps 0 to 3 on any first-finger touch. Steps 4
 * and 5 advance only when the lifted door or hole actor is tapped, and step 6 returns the lifted
 * actors to the level and hides the menu.
 */
package doodle.th.floor.module.tutorial;

import doodle.th.floor.screen.Scene;

public class Normal1_Tutorial extends TutorialMenu {
    public Normal1_Tutorial(Scene scene) {
        super(scene);
    }

    @Override
    protected void init() {
        super.init();
        levelName = "Normal_1";
    }

    /**
     * Toggles tutorial_icon1 through tutorial_icon4; setStep shows them only during step 2.
     */
    private void iconsVisible(boolean visible) {
        for (int i = 1; i <= 4; i++)
            actor_list.get("tutorial_icon" + i).setVisible(visible);
    }

    @Override
    protected void setStep() {
        switch (stepId) {
            case 0:
            case 1:
                iconsVisible(false);
                showHand(-1);
                break;
            case 2:
                iconsVisible(true);
                // The text area grows by 200 here and shrinks by the same 200 at step 3, so the
                // board is back to its starting size for step 4.
                enlargeTextArea(200);
                break;
            case 3:
                iconsVisible(false);
                enlargeTextArea(-200);
                break;
            case 4:
                showHand(0);
                tutorial(group_list.get("top"),
                        from.actor_list.get("hole"),
                        from.actor_list.get("escape"),
                        from.actor_list.get("door"),
                        from.actor_list.get("doorframe"));
                // children holds the four actors just passed to tutorial in that order, so index 2
                // is the door.
                registerStep(children.get(2));
                actor_list.get("content").setVisible(false);
                actor_list.get("board").setVisible(false);

                break;
            case 5:
                showHand(1);
                actor_list.get("content").setVisible(true);
                actor_list.get("board").setVisible(true);

                // This step makes no tutorial call, so children still holds step 4's list and
                // index 0 is the hole actor.
                registerStep(children.get(0));
                break;
            case 6:
                backtrace();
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
            case 2:
            case 3:
                nextStep();
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // show does not call setStep itself, so the current step, 0 on first show, is applied here
        // after the base show.
        setStep();
    }

}
