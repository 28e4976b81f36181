/*
 * A sorting puzzle in which the player drags animals from the "out" group onto cage rectangles r0
 * to r3. On release, the listener finds the cage under the touch and asks ClassifywModel to accept
 * the move, using the animal's id % 10. When the model accepts, the dragged animal is hidden and
 * its counterpart in the "in" group grows at the saved spot for that cage. After each grow
 * animation, checkSuccess consults the model; if the model reports prepared but the check fails,
 * the model is reset and the animals scale back out.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import doodle.th.floor.games.classify.ClassifywModel;
import doodle.th.floor.listener.actor.MoveXYLimit;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.utils.ActionX;

import java.util.Iterator;

public class Animal_Country extends AbstractNormalGame {

    /**
     * The number of cages. operateActors fills position from the "in" children in order, so "in"
     * must have at most N children; position[k] is then used as the spot for cage k.
     */
    static final int N = 4;
    /**
     * The cage under the last release, or -1 when the touch is over none.
     */
    int current_in_cage;
    ClassifywModel model;
    Vector2[] position;
    AnimalListener listener;

    public Animal_Country(Scene scene) {
        super(scene);
    }

    @Override
    protected void initData() {
        resourceId = 11;
        model = new ClassifywModel(N);
        position = new Vector2[N];
    }

    @Override
    protected void operateActors() {

        int i = 0;
        for (Actor actor : group_list.get("in").getChildren()) {
            position[i++] = new Vector2(actor.getX(), actor.getY());
        }
        for (Actor actor : group_list.get("out").getChildren()) {
            actor.addListener(new AnimalListener(true));
        }
    }

    private void obtainCageIndex() {

        for (int i = 0; i < N; i++) {
            // Subtracting rootY moves the touch into the rectangles' coordinates; the first cage
            // that contains the point wins.
            if (rect_list.get("r" + i).contains(touch.x, touch.y - rootY)) {
                current_in_cage = i;
                return;
            }
        }
        current_in_cage = -1;
    }

    @Override
    public void checkSuccess() {
        if (model.isPrepared()) {
            if (model.checkSuccess()) {
                succeed();
            } else {
                // For a wrong arrangement, the model is cleared and the visuals are reversed over
                // 1 second: every "in" animal shrinks to 0 and every "out" animal returns to full
                // size.
                model.reset();
                for (Actor actor : group_list.get("in").getChildren()) {
                    actor.addAction(Actions.scaleTo(0, 0, 1));
                }
                for (Actor actor : group_list.get("out").getChildren()) {
                    actor.addAction(Actions.scaleTo(1, 1, 1));
                }
            }
        }
    }

    class AnimalListener extends MoveXYLimit {

        public AnimalListener(boolean isReturn) {
            super(isReturn);
        }


        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if (!success) {
                Image_i anim = (Image_i) event.getTarget();
                obtainCageIndex();
                if (current_in_cage != -1) {
                    // When the model refuses the move, nothing here changes and only the base
                    // listener handles the release.
                    if (model.move(anim.id % 10, current_in_cage)) {

                        actor_list.get("cage" + current_in_cage).addAction(ActionX.jelly());

                        anim.setScale(0);
                        // replace swaps every '9' in the name for '8' to find the matching "in"
                        // actor.
                        String name = anim.getName().replace('9', '8');
                        Actor in = actor_list.get(name);
                        in.setPosition(position[current_in_cage].x, position[current_in_cage].y);
                        // checkSuccess waits for the 0.8-second grow, so a failed reset starts
                        // only after the animal has appeared.
                        in.addAction(Actions.sequence(Actions.scaleTo(0.6f, 0.6f, 0.8f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        checkSuccess();
                                    }
                                })));
                    }
                }
            }
            // Runs in every case so that MoveXYLimit's own release handling still happens.
            super.touchUp(event, x, y, pointer, button);
        }
    }

}
