/*
 * Test level using resource 1 that registers two click listeners in listener_list: one plays a
 * jelly action on the clicked actor, the other spins the actors named gear_b and gear_g;
 * checkSuccess is empty, so it has no win condition.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.utils.ActionX;

public class Test1 extends AbstractNormalGame{

    public Test1(Scene scene) {
        super(scene);
    }

    @Override
    protected void initData() {

        resourceId = 1;
        listener_list.add(new JellyClickListener());
        listener_list.add(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Actor actor = event.getTarget();
                String name=actor.getName();
                // Other names are ignored; each click adds another rotateBy that runs alongside
                // any earlier one, so spins stack.
                if(name.equals("gear_b"))
                    actor.addAction(Actions.rotateBy(1000, 3f));
                else if(name.equals("gear_g"))
                    actor.addAction(Actions.rotateBy(-1000, 2f));

            }
        });

    }

    @Override
    protected void operateActors() {
    }

    @Override
    public void checkSuccess() {

    }
    class JellyClickListener extends ClickListener
    {
        /**
         * One flag per listener instance, so if that instance serves several actors, a jelly on
         * one blocks clicks on the rest.
         */
        boolean canTouch = true;

        @Override
        public void clicked(InputEvent event, float x, float y) {
            if(canTouch){
                Actor actor = event.getTarget();
                // The run inside parallel clears canTouch on the action's first step, and the last
                // run sets it again once the jelly action ends, so clicks during the jelly are
                // ignored; the flag drops when the action first acts, not within clicked.
                actor.addAction(Actions.sequence(
                        Actions.parallel(
                                ActionX.jelly(),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        canTouch = false;
                                    }
                                })
                        ),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                canTouch = true;
                            }
                        })

                ));
            }
        }

    }


}
