/*
 * Covers the first degree_N markers of the "nets" group (1, 3 or 4 by difficulty) with erasable
 * images and wins once every cover is rubbed away. Each drag event is turned into stage
 * coordinates in touch, then checkSuccess erases a radius-30 circle from every cover at that point
 * and tests whether all are removed; hasRemoved makes succeed fire at most once.
 */
package doodle.th.floor.stage.arcade.games;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.screen.ArcadeScreen;
import doodle.th.floor.stage.arcade.common.AbstractArcadeGame;
import doodle.th.floor.ui.widget.PixHelperActor;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Eraser
 */

public class Eraser extends AbstractArcadeGame {
    int degree_N;

    ArrayList<PixHelperActor> eraserImage;
    boolean hasRemoved;
    boolean allRemoved;


    public Eraser(ArcadeScreen scene) {
        super(scene);
    }

    @Override
    protected void initData() {
        resourceId = 20;
        degree_N = scene.degree == 0? 1 : scene.degree == 1? 3 : 4;
    }

    @Override
    protected void operateActors() {
        TextureRegion net = Assets.play_actor.findRegion("map");

        eraserImage = new ArrayList<>();

        for (int i = 0; i < degree_N; i++) {
            // Needs at least degree_N children in "nets"; each cover is placed at its marker's
            // position.
            Actor actor = group_list.get("nets").getChildren().get(i);

            PixHelperActor phActor = new PixHelperActor(net);
            phActor.setPosition(actor.getX(), actor.getY());
            group_list.get("static").addActor(phActor);

            eraserImage.add(phActor);
        }

        System.out.println("----------------- "+eraserImage.size());
    }

    @Override
    protected void checkSuccess() {

        Iterator<PixHelperActor> iterator = eraserImage.iterator();

        while (iterator.hasNext()) {
            PixHelperActor phActor = iterator.next();
            // The touch point minus the actor's position gives the actor-local point to erase at.
            phActor.ph.eraseCircle(-phActor.getX() + touch.x,
                    -phActor.getY() + touch.y, 30);
        }

        iterator = eraserImage.iterator();

        while (iterator.hasNext()) {
            PixHelperActor phActor = iterator.next();

            // allRemoved becomes true only if every cover reports removed; the first one still
            // present sets it false and stops the loop.
            if (!phActor.isRemoved()) {
                allRemoved = false;
                break;
            } else {
                allRemoved = true;
            }
        }

        if (!hasRemoved && allRemoved) {
            hasRemoved = true;
            scene.succeed();
        }
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Converts screen pixels to stage coordinates before erasing.
        getCamera().unproject(touch.set(screenX, screenY, 0));

        checkSuccess();

        return super.touchDragged(screenX, screenY, pointer);
    }

}
