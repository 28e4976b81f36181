/*
 * A clock puzzle in which the player turns the minute hand until the dial shows the device's
 * current time. initData picks a random start minute and a random start hour that differs from the
 * current hour on the 12-hour dial. operateActors places the hands and attaches a drag listener
 * that turns the minute hand by the change in touch angle around the clock centre, and the hour
 * hand by a twelfth of that. act polls the device time once a second and calls checkSuccess once
 * no drag has happened for over three seconds; checkSuccess converts the hand rotations back into
 * an hour and a minute.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.utils.ActionX;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.utils.Utils;

import java.util.Calendar;

public class Adjust_Time extends AbstractNormalGame {

    static final float keep_second = 3;
    Calendar cal;
    /**
     * hour and minute are the starting time shown; hour_system and minute_system hold the last
     * polled device time in 12-hour form; clockCount counts drag events to space out the turning
     * sound.
     */
    int hour, minute, hour_system, minute_system, clockCount;
    float centerX, centerY;
    /**
     * Millisecond time of the last drag, or of initData if there has been no drag yet.
     */
    long up_time;
    /**
     * Angle in degrees of the previous touch point around the clock centre.
     */
    float last;
    /**
     * Seconds accumulated since the last time poll.
     */
    float check_time;

    public Adjust_Time(Scene scene) {
        super(scene);
    }

    @Override
    protected void initData() {
        resourceId = 14;
        cal = Utils.getCalendar();

        // Picks a starting hour that differs from the current hour on the 12-hour dial so the
        // puzzle never starts solved.
        while (cal.get(Calendar.HOUR_OF_DAY) % 12 == (hour = MathUtils.random(0, 11))) {
            ;
        }
        minute = MathUtils.random(0, 59);

        up_time = System.currentTimeMillis();
    }

    @Override
    protected void operateActors() {

        Actor clock = actor_list.get("clock");
        centerX = clock.getX() + clock.getOriginX();
        // rootY is added so the centre lies in the same coordinates as touch, which are offset
        // from the actor layout by rootY.
        centerY = clock.getY() + clock.getOriginY() + rootY;

        ((Image_i) actor_list.get("hour_hand")).touchArea = 0.5f;
        ((Image_i) actor_list.get("minute_hand")).touchArea = 0.5f;


        // Negative rotation turns the hands clockwise, at 30 degrees per hour and 6 per minute;
        // for example, 3:30 gives -105 for the hour hand and -180 for the minute hand.
        actor_list.get("hour_hand").setRotation(-30 * (hour + minute / 60f));
        actor_list.get("minute_hand").setRotation(minute * -6);


        actor_list.get("minute_hand").addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // atan2 returns the touch angle around the centre, which is converted to degrees
                // in the range -180 to 180.
                last = MathUtils.atan2(touch.y - centerY, touch.x - centerX) * MathUtils.radiansToDegrees;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {

                float current = MathUtils.atan2(touch.y - centerY, touch.x - centerX) * MathUtils.radiansToDegrees;
                float delta = current - last;
                // Wraps delta into -180..180 so that crossing the ±180 seam does not spin the hand
                // a whole turn; for example, going from 170 to -175 gives -345, which becomes 15.
                if (delta > 180) {
                    delta -= 360;
                } else if (delta < -180) {
                    delta += 360;
                }

                actor_list.get("minute_hand").rotateBy(delta);
                // One full turn of the minute hand is one hour, which is 30 degrees of the hour
                // hand.
                actor_list.get("hour_hand").rotateBy(delta / 12);
                last = current;

                // Each drag pushes the check back, so it fires only after the hands have been left
                // alone.
                up_time = System.currentTimeMillis();

                clockCount++;
                // Plays the sound on every eleventh drag event.
                if (clockCount > 10) {
                    clockCount = 0;
                    Sounds.playSound(Sounds.fx_turn);
                }

                super.touchDragged(event, x, y, pointer);
            }
        });

    }

    @Override
    public void act(float delta) {
        super.act(delta);

        check_time += delta;
        if (check_time > 1.0f) {

            check_time = 0.0f;

            if (success == false) {
                hour_system = Utils.getCalendar().get(Calendar.HOUR_OF_DAY) % 12;
                minute_system = Utils.getCalendar().get(Calendar.MINUTE);

                // Because up_time is also set in initData, no check can run during the first three
                // seconds.
                if (System.currentTimeMillis() - up_time > 3000) {
                    checkSuccess();
                }
            }
        }


    }

    @Override
    public void checkSuccess() {
        // The Java % keeps the sign, so a negative remainder is shifted up by 360, and 360 - m
        // then turns the counterclockwise angle into a clockwise one; for example, -90 stays -90,
        // becomes 270 and then 90, which is 15 minutes. A rotation of 0 ends as 0.
        float m = actor_list.get("minute_hand").getRotation() % 360;
        m = m > 0 ? m : 360 + m;
        m = 360 - m;

        float h = actor_list.get("hour_hand").getRotation() % 360;
        h = h > 0 ? h : 360 + h;
        h = 360 - h;

        // The minute may differ from the device minute by up to 2, while the hour must match
        // exactly after integer division; for example, h = 95 gives hour 3.
        if (Math.abs((int) m / 6 - minute_system) < 3 && (int) h / 30 == hour_system) {
            group_list.get("clock").addAction(ActionX.lastRemove(Actions.fadeOut(2)));
            succeed();
        }
    }
}
