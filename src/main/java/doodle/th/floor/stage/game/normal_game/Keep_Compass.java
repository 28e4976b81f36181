/*
 * Runs a puzzle where the player holds the device so the compass azimuth stays near 90 or -90
 * degrees. Each frame, act reads the azimuth, rotates the fade group to follow it, and accumulates
 * the time spent in range. That time becomes a level of one per two seconds, which lights progress
 * points, and reaching level 5 succeeds. During the first frames it also records whether the
 * azimuth reads zero, and shows a missing-device notice if it always does.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.ui.widget.gleedgroup.NoDeviceGroup;
import doodle.th.floor.utils.Colors;
import doodle.th.floor.utils.Utils;

import java.util.ArrayList;

/**
 * <pre>
 *     题目名：保持指南针
 * </pre>
 */
public class Keep_Compass extends AbstractNormalGame {
    float angle;
    /**
     * Whole number of delta_time periods the device has stayed in range.
     */
    int keep_level;
    float keep_time;
    // 每升一级需要保持的时间
    float delta_time;
    // 进度指示点
    ArrayList<Image_i> points;
    // 用于开头保持不动的判断
    boolean[] data;
    /**
     * Next free slot in data; once it reaches data.length, the samples are evaluated.
     */
    int dataIndex;

    public Keep_Compass(Scene screen) {
        super(screen);
    }

    @Override
    protected void initData() {
        resourceId = 31;

        delta_time = 2;
        points = new ArrayList<>();
        // One sample per frame, for Utils.framesPerSecond() frames.
        data = new boolean[Utils.framesPerSecond()];
    }

    @Override
    protected void operateActors() {

        Actor point = actor_list.get("point");
        center = new Vector2(point.getX() + point.getOriginX(), point.getY() + point.getOriginY());

        for (Actor ac : group_list.get("points").getChildren()) {
            points.add((Image_i) ac);
        }

        // Rotation of the fade group pivots around the point actor's centre.
        group_list.get("fade").setOrigin(center.x, center.y);
    }

    boolean hasChecked;
    private void checkCompass(float angle) {
        // 开头一段时间内方位角始终为0则视为没有指南针
        if (Utils.hasCompass && !hasChecked) {
            if (dataIndex < data.length) {
                // Records whether this frame's azimuth is effectively zero.
                data[dataIndex++] = Math.abs(angle) < Float.MIN_VALUE;
            } else {
                int i = 0;
                for (; i < data.length; i++) {
                    if (!data[i])
                        break;
                }

                // Every sample was zero, so the compass is treated as absent.
                if (i == data.length) {
                    this.addActor(new NoDeviceGroup(Keep_Compass.this, "compass"));
                }

                hasChecked = true;
            }
        }
    }


    Vector2 center;
    @Override
    public void act(float delta) {
        super.act(delta);

        angle = Gdx.input.getAzimuth();
        checkCompass(angle);
        if (success) return;

        // Updates under 2 degrees are skipped.
        if (Math.abs(group_list.get("fade").getRotation() - angle) > 2) {
            group_list.get("fade").setRotation(angle);
        }

        // Accepts strictly between 85 and 95 degrees, or a distance from 90 strictly between 174
        // and 186, which covers about -96 to -84 and 264 to 276.
        if (Math.abs(angle - 90) < 5
            || Math.abs(Math.abs(angle - 90) - 180) < 6 ) { // 方位角保持在90°或-90°附近
            keep_time += delta;
        } else {
            keep_time = 0;
        }

        // Example: a keep_time of 4.3 gives level 2 and lights the second point; leaving the range
        // resets keep_time, and with it the level, to 0.
        if ((int) (keep_time / delta_time) != keep_level) {
            keep_level = (int) (keep_time / delta_time);
            setPointsColor(keep_level);
            checkSuccess();
        }

    }

    private void setPointsColor(int keep_level) {
        // Level 0 cancels pending colour fades and turns every point black.
        if (keep_level == 0) {
            for (int i = 0; i < points.size(); i++) {
                points.get(i).clearActions();
                points.get(i).setColor(Color.BLACK);
            }
        } else if (keep_level - 1 < points.size()) {
            points.get(keep_level - 1).addAction(Actions.color(Colors.bright_green, 1F));
        }
    }

    @Override
    public void checkSuccess() {
        if (keep_level >= 5) {
            succeed();
        }
    }

    @Override
    public void show() {
        super.show();
        // Without a compass, the notice appears at once; checkCompass samples only when
        // Utils.hasCompass is true.
        if (!Utils.hasCompass) {
            addActor(new NoDeviceGroup(this, "compass"));
        }
    }
}
