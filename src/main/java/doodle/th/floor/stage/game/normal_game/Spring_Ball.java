/*
 * Runs a spring-launch puzzle: the player drags a displaced spring back to its layout x, presses
 * the gold ball down onto it and releases to fire the ball upward, which then fades out, turns
 * valve3 and calls succeed(). operateActors reads the layout's starting positions once, and every
 * listener compares live actor positions against those stored values. Two toggle groups show or
 * hide the spring and the ball, moving the ball to rest on the spring or springH lower without it.
 * A kettle shaken by ten pan events fades and sends the ball group along an arc, and a wall chest
 * slides up under a two-finger drag and falls back on release.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.listener.actor.MoveXLimit;
import doodle.th.floor.listener.actor.MoveYLimit;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;

public class Spring_Ball extends AbstractNormalGame {

    /**
     * Layout values read in operateActors; ballYH is the ball's resting height on the spring and
     * ballSubSpringX the fixed horizontal offset kept between ball and spring.
     */
    float ballX, ballY, ballYH, springH, springY, springX, ballSubSpringX, chestY;
    int toolN;
    @Override
    protected void initData() {

        resourceId = 48;
    }

    public Spring_Ball(Scene scene) {
        super(scene);
    }

    /**
     * The ball is sent to ballX, the stored layout x, which matches the spring only because a
     * launch is accepted only while the spring is within 10 px of springX. The fade and valve turn
     * start only after the ball reaches y 480, and succeed() runs after the valve's 0.2 s turn,
     * about 0.4 s after launch.
     */
    private void engineTheBall()
    {
        actor_list.get("spring0").addAction(Actions.scaleTo(1, 1, 0.2f));
        actor_list.get("gold_ball0").addAction(
                Actions.sequence(
                        Actions.moveTo(ballX, 480, 0.2f, Interpolation.pow2Out),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                actor_list.get("gold_ball0").addAction(Actions.fadeOut(0.4f));
                                actor_list.get("valve3").addAction(
                                        Actions.sequence(
                                                Actions.rotateBy(90, 0.2f),
                                                Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        succeed();
                                                    }
                                                })
                                        )
                                );
                            }
                        })
                )
        );
    }

    @Override
    protected void operateActors() {
        // Every position here is read before anything is moved, so springX and ballX hold layout
        // values, not the shifted start at x 200.
        chestY = actor_list.get("wall_chest").getY();
        ballX = actor_list.get("gold_ball0").getX();
        ballY = actor_list.get("gold_ball0").getY();
        // On the spring the ball rests 60 above its layout y, so the launch test in touchUp needs
        // it pressed below ballY, more than 60 below that rest height.
        ballYH = ballY + 60;
        springH = actor_list.get("spring0").getHeight();
        // Lowest point the ball may be pushed to while compressing: the spring's layout y plus 40.
        springY = actor_list.get("spring0").getY() + 40;
        springX = actor_list.get("spring0").getX();
        ballSubSpringX = ballX - springX;
        // MoveXLimit is given bounds from 30 left to 200 right of the spring's layout x.
        actor_list.get("spring0").addListener(new MoveXLimit(springX - 30, springX + 200, false));
        actor_list.get("spring0").addListener(new ClickListener(){
            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Carries the ball along with the dragged spring by reapplying the stored offset,
                // so a ball on the spring keeps its place.
                actor_list.get("gold_ball0").setX(actor_list.get("spring0").getX() + ballSubSpringX);
                super.touchDragged(event, x, y, pointer);
            }
        });
        // The spring starts away from its layout x; it must be dragged back within 10 px of
        // springX before a release launches the ball.
        actor_list.get("spring0").setX(200);
        actor_list.get("gold_ball0").setX(ballSubSpringX + 200);
        actor_list.get("gold_ball0").addListener(new ActorGestureListener(){
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                // Compression works only while both the ball toggle and the spring tool toggle are
                // checked.
                if((( Button )actor_list.get("gold_ball")).isChecked() && (( Button )actor_list.get("spring_tool")).isChecked())
                {
                    // Only downward motion counts, and only while the ball is still above springY,
                    // so it can pass springY by at most one pan step.
                    if(deltaY < 0 && actor_list.get("gold_ball0").getY() > springY)
                    {
                        actor_list.get("gold_ball0").setY(actor_list.get("gold_ball0").getY() + deltaY);
                        // scaleBy adds to the current scale: with springH 100 a pan of deltaY -5
                        // lowers scaleY by 0.05, so the spring shrinks in step with the ball.
                        actor_list.get("spring0").scaleBy(0, deltaY / springH);
                    }
                }
                super.pan(event, x, y, deltaX, deltaY);
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(actor_list.get("spring0").isVisible())
                {
                    // Launch needs both a deep enough press and the spring back at its layout x;
                    // either missing falls through to the reset below.
                    if(actor_list.get("gold_ball0").getY() < ballY && Math.abs(actor_list.get("spring0").getX() - springX) < 10 )
                    {
                        engineTheBall();
                    }
                    else
                    {
                        // Springs back to scale 1 and returns the ball to resting height above
                        // wherever the spring now stands.
                        actor_list.get("spring0").addAction(Actions.scaleTo(1, 1, 0.2f));
                        actor_list.get("gold_ball0").addAction(Actions.moveTo(actor_list.get("spring0").getX() + ballSubSpringX, ballYH, 0.2f, Interpolation.pow2Out));
                    }
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });

        group_list.get("spring").addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Toggles are ignored after success so the final scene stays as it is.
                if(!success) {
                    // The target is cast to Button and its checked state is read after the click
                    // has toggled it.
                    Button btn = ((Button) event.getTarget());
                    if (btn.isChecked()) {
                        actor_list.get("spring0").setVisible(true);
                        actor_list.get("spring0").clearActions();
                        actor_list.get("spring0").setScale(1f);
                        // Puts the ball back on top of the restored spring.
                        actor_list.get("gold_ball0").setY(ballYH);
                    } else {
                        actor_list.get("spring0").setVisible(false);
                        // Without the spring the ball drops by the spring's full height.
                        actor_list.get("gold_ball0").setY(ballYH - springH);
                    }
                }
            }
        });
        group_list.get("ball").addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(!success) {
                    Button btn = ((Button) event.getTarget());
                    if (btn.isChecked()) {
                        actor_list.get("gold_ball0").clearActions();
                        actor_list.get("gold_ball0").setVisible(true);
                        // Picks the height matching the spring toggle, so toggling the two in
                        // either order ends in the same ball position.
                        if(((Button)actor_list.get("spring_tool")).isChecked())
                            actor_list.get("gold_ball0").setY(ballYH);
                        else
                            actor_list.get("gold_ball0").setY(ballYH - springH);
                    } else {
                        actor_list.get("gold_ball0").clearActions();
                        actor_list.get("gold_ball0").setVisible(false);
                        // Hiding the ball also cancels any half-finished compression of the
                        // spring.
                        actor_list.get("spring0").clearActions();
                        actor_list.get("spring0").setScale(1f);
                    }
                }
            }
        });
        actor_list.get("kettle").addListener(new ActorGestureListener(){
            // Counts pan events, not distance; at exactly 10 the kettle sequence starts, and later
            // pans only push count past 10, so it starts once.
            int count;
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Lifting the finger undoes the tilt set in pan.
                event.getTarget().setRotation(0);
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                Actor actor = event.getTarget();
                boolean isLeft = deltaX < 0;
                if(isLeft)
                    actor.setRotation(10);
                else
                    actor.setRotation(-10);
                count ++;
                if(count == 10) {

                    actor_list.get("kettle").addAction(Actions.fadeOut(1f, Interpolation.pow3In));
                    // Two 0.5 s legs trace an arc: right 60 and up 40, then right 60 and down 50,
                    // turning -80 degrees each time, for a net move of (120, -10) and -160
                    // degrees.
                    group_list.get("ball").addAction(
                            Actions.sequence(
                                    Actions.parallel(
                                            Actions.moveBy(60,0,0.5f, Interpolation.pow3In),
                                            Actions.moveBy(0,40,0.5f),
                                            Actions.rotateBy(-80, 0.5f)
                                    ),
                                    Actions.parallel(
                                            Actions.moveBy(60,0,0.5f,Interpolation.pow3Out),
                                            Actions.moveBy(0,-50,0.5f),
                                            Actions.rotateBy(-80, 0.5f)
                                    ),
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The kettle is removed only after the ball group's 1
                                            // s path ends, by which time its 1 s fade is also
                                            // done.
                                            actor_list.get("kettle").clear();
                                            actor_list.get("kettle").remove();
                                        }
                                    })
                            )
                    );
                }
                super.pan(event, x, y, deltaX, deltaY);
            }
        });
        // The chest is given vertical bounds from its layout y to 100 above it.
        actor_list.get("wall_chest").addListener(new MoveYLimit(chestY, chestY+100, false));
        actor_list.get("wall_chest").addListener(new ClickListener(){

            // touch counts pointers down; y1 and y2 hold the reference y of pointers 0 and 1, and
            // del1 and del2 each pointer's reference minus current y.
            float y1, y2, del1, del2;
            int touch = 0;
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                touch++;
                if(pointer == 0) y1 = y;
                else if(pointer == 1) y2 = y;
                super.touchDown(event, x, y, pointer, button);
                // Returning true claims the touch, so touchDragged and touchUp keep arriving for
                // this pointer.
                return true;

            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if(touch >= 1) {
                    if(pointer == 0) del1 = y1 - y;
                    else if(pointer == 1) del2 = y2 - y;
                    // The minimum moves the chest only as far as both pointers agree: del1 8 and
                    // del2 5 move it by 5, and while one delta is still zero or negative nothing
                    // moves.
                    float del = Math.min(del1, del2);
                    if(del > 0)
                    {
                        event.getTarget().setY(event.getTarget().getY() + del);
                        // Both reference points advance by the applied step, so the next drag
                        // measures only new motion.
                        y1 += del; y2 += del;
                    }
                }
                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                touch--;
                // Once fewer than two pointers remain, the chest slides back to chestY over 0.8 s;
                // clearActions first drops any earlier slide so two do not stack.
                if(touch < 2) {
                    event.getTarget().clearActions();
                    event.getTarget().addAction(Actions.moveBy(0, chestY - event.getTarget().getY(), 0.8f, Interpolation.pow2In));
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }


    /**
     * Left empty: success comes only from succeed() at the end of engineTheBall.
     */
    @Override
    public void checkSuccess() {

    }
}
