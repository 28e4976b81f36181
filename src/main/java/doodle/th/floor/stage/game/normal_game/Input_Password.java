/*
 * Runs a word-entry puzzle. Tapping a single-letter key places that letter in the first free slot
 * of eight, and tapping a placed letter removes it and frees its slot. Each insertion compares the
 * slots with a fixed eight-letter target. A strong sideways tilt, read from the accelerometer each
 * frame, drops the hidden actor p onto the screen once. The words array is state shared by both
 * listeners and checkSuccess, with 0 marking an empty slot.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.listener.actor.CutListener;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.utils.Utils;

public class Input_Password extends AbstractNormalGame {

    char[] words; // 已输入的字符
    /**
     * Screen position of each slot, taken from the card1 actors.
     */
    Vector2[] pos;

    CharListener charListener;
    RemoveListener removeListener;

    public Input_Password(Scene screen) {
        super(screen);
    }

    @Override
    public void checkSuccess() {
        for (int i = 0; i < words.length; i++) {
            // An empty slot holds 0 and never equals a letter, so the word must be complete to
            // pass.
            if ("password".charAt(i) != words[i]) {
                return;
            }
        }

        succeed();
    }

    @Override
    protected void initData() {
        resourceId = 65;

        words = new char[8];
        pos = new Vector2[8];
        charListener = new CharListener();
        removeListener = new RemoveListener();
    }

    @Override
    protected void operateActors() {

        actor_list.get("rattan3").addListener(new CutListener());

        for (int i = 0; i < words.length; i++) {
            Actor t = actor_list.get("card1" + i);
            pos[i] = new Vector2(t.getX(), t.getY());
        }

        for (Actor ac : group_list.get("fade").getChildren()) {
            // Only single-character names are treated as letter keys; the name itself supplies the
            // letter.
            if (ac.getName().length() == 1) {
                ac.addListener(charListener);
            }
        }

        // Starts p one screen height above its layout position; act later moves it back down.
        actor_list.get("p").moveBy(0, Utils.ScreenH);
    }

    boolean pOut;
    @Override
    public void act(float delta) {
        super.act(delta);
        // Triggers when acceleration along X exceeds 8 in either direction; pOut keeps the drop
        // from starting twice.
        if (!pOut && !success && Math.abs(Gdx.input.getAccelerometerX()) > 8) {
            pOut = true;
            actor_list.get("p").addAction(Actions.moveBy(0, -Utils.ScreenH, 2, Interpolation.pow2In));
        }
    }

    class RemoveListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Only the first pointer counts, so extra fingers neither add nor remove letters.
            if (success || event.getPointer() != 0) return;

            Image_i obj = (Image_i)event.getTarget();
            obj.remove();
            // The image's id is the slot it was placed in, so removing it frees exactly that slot
            // for the next letter.
            words[obj.id] = 0;
        }
    }

    class CharListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            if (success || event.getPointer() != 0) return;

            char c = event.getTarget().getName().charAt(0);
            // 处理插入过程
            for (int i = 0; i < words.length; i++) {
                // Fills the lowest free slot; when all eight are full, the key press does nothing.
                if (words[i] == 0) {
                    words[i] = c;
                    Image_i letterImage = new Image_i(Assets.play_actor.findRegion(String.valueOf(c)), i);
                    letterImage.setPosition(pos[i].x, pos[i].y);
                    letterImage.addListener(removeListener);
                    group_list.get("static").addActor(letterImage);

                    checkSuccess();

                    break;
                }
            }
        }
    }
}
