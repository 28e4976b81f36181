/*
 * Places degree_N particle fires (8, 12 or 16 by difficulty) at randomly chosen points of the
 * "pos" group, each with a random tint, and wins once every fire has been put out by holding a
 * press on it for more than a second. operateActors gathers the candidate points into vects,
 * randPosition picks which come first, and each fire gets its own Touch listener, which removes
 * the fire and adds one to count.
 */
package doodle.th.floor.stage.arcade.games;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.screen.ArcadeScreen;
import doodle.th.floor.stage.arcade.common.AbstractArcadeGame;
import doodle.th.floor.ui.widget.ParticleActor;
import doodle.th.floor.utils.Particle;

import java.util.ArrayList;

/**
 * Fire
 */

public class Fire extends AbstractArcadeGame {

    int degree_N;
    int count;

    ArrayList<Vector2> vects;
    TouchListener listener;

    public Fire(ArcadeScreen scene) {
        super(scene);
    }

    @Override
    protected void initData() {

        resourceId = 17;
        degree_N = scene.degree == 0? 8 : scene.degree == 1? 12 : 16;

        vects = new ArrayList<>();
        listener = new TouchListener(0.5f);
    }

    /**
     * Partial shuffle: slot i swaps with a random slot from the whole list, so the first degree_N
     * entries are a random pick of distinct points; the list must hold at least degree_N points.
     */
    private void randPosition() {
        for (int i = 0; i < degree_N; i++) {
            int j = MathUtils.random(group_list.get("pos").getChildren().size - 1);
            Vector2 tmp = vects.get(i);
            vects.set(i, vects.get(j));
            vects.set(j, tmp);
        }
    }

    @Override
    protected void operateActors() {
        for (Actor actor : group_list.get("pos").getChildren())
            vects.add(new Vector2(actor.getX(), actor.getY()));

        randPosition();

        for (int i = 0; i < degree_N; i++) {
            ParticleActor p = new ParticleActor(Particle.fire);

            p.setScale(1.6f);
            p.setColor(new Color(MathUtils.random(), MathUtils.random(),
                    MathUtils.random(), 1));
            p.setBounds(vects.get(i).x, vects.get(i).y, 20, 40);
            p.start();
            p.addListener(new Touch());

            addActor(p);
        }
    }

    @Override
    protected void checkSuccess() {
        if (count == degree_N) scene.succeed();
    }


    class Touch extends ClickListener {
        /**
         * Press time in milliseconds; each fire has its own listener and so its own time.
         */
        long time;

        @Override
        public boolean isPressed() {
            return super.isPressed();
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            time = System.currentTimeMillis();

            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // Only a hold longer than 1000 ms counts; shorter presses do nothing.
            if (System.currentTimeMillis() - time > 1000) {
                Actor actor = event.getTarget();
                // clear() drops the fire's actions and listeners, so it cannot be counted again,
                // and remove() takes it off the stage.
                actor.clear();
                actor.remove();

                count++;
                checkSuccess();
            }

            super.touchUp(event, x, y, pointer, button);
        }
    }

    class TouchListener extends ActorGestureListener {

        public TouchListener(float longPressDuration) {
            // The arguments are a tap square half-size of 20, a tap interval of 0.4 s, the given
            // long-press time and a fling delay of 0.15 s.
            super(20, 0.4f, longPressDuration, 0.15f);
        }

        @Override
        public boolean longPress(Actor actor, float x, float y) {
            return super.longPress(actor, x, y);
        }
    }
}
