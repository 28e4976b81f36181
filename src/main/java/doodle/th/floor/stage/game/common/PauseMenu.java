/*
 * A pause overlay for the playing screen. show stops the stage beneath from acting and hide lets
 * it act again. The resume button hides the overlay; the levels and menu buttons both switch to
 * the main menu screen and differ only in the number passed, 1 or 0.
 */
package doodle.th.floor.stage.game.common;

import doodle.th.floor.screen.PlayingScreen;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.ComMenu;
import doodle.th.floor.vars.Var;

public class PauseMenu extends ComMenu {

    PlayingScreen scene;

    public PauseMenu(Scene scene) {
        super(scene);
        this.scene = (PlayingScreen)scene;
    }

    @Override
    protected void init() {
        type = "pause";
    }

    @Override
    protected void operater() {
    }

    @Override
    public void show() {
        super.show();
        scene.getUnderStage(this).acting = false;
    }

    @Override
    public void hide() {
        super.hide();
        scene.getUnderStage(this).acting = true;
    }

    @Override
    public void notifyUIEvent(int eventId, Object msg) {
        // Button names carry the menu's prefix, so the comparisons are built the same way.
        if (msg.equals(pre + "resume")) {
            this.hide();
        } else if (msg.equals(pre + "levels")) {
            scene.game.gotoScreen(Var.MAINMENU_SCREEN,1);
        } else if (msg.equals(pre + "menu")) {
            scene.game.gotoScreen(Var.MAINMENU_SCREEN,0);
        }
    }

}
