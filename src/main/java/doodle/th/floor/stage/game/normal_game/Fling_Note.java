/*
 * Runs a puzzle where the player slides board pieces sideways, uncovers a paper slip behind one
 * randomly chosen board, opens a note from it, and then flings an iron flower in four directions.
 * Each recognised fling lights one of four lines and appends that line's id to a growing string
 * buffer. The puzzle is solved once the last four appended ids read 0132. The random value set in
 * initData picks both where the paper sits and which board reveals it, so initData must run before
 * operateActors.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.listener.actor.MoveXLimit;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.stage.game.common.MaingameUtils;
import doodle.th.floor.ui.widget.Image_i;

public class Fling_Note extends AbstractNormalGame {

    StringBuffer sb;
    /**
     * Random suffix from 1 to 3 inclusive. It selects the slip_paper_little and board_l actors
     * that share this number.
     */
    int rand;

    public Fling_Note(Scene screen) {
        super(screen);
    }

    @Override
    protected void initData() {
        resourceId = 23;

        sb = new StringBuffer();
        rand = MathUtils.random(1, 3);
    }

    @Override
    protected void operateActors() {

        // Places the paper group on the chosen small slip; for example, rand 2 puts it at
        // slip_paper_little2's coordinates.
        Actor t = actor_list.get("slip_paper_little" + rand);
        group_list.get("paper").setPosition(t.getX(), t.getY());


        group_list.get("note").setVisible(false);
        // Alpha starts at zero so the later fadeIn animates from fully transparent.
        group_list.get("note").setColor(1, 1, 1, 0);

        for (int i = 0; i < 4; i++) {
            actor_list.get("light_line" + i).setColor(1, 1, 1, 0);
        }

        boolean isLeft;
        float min, max;
        float offset = 0.64f;
        for (Actor c : group_list.get("board").getChildren()) {
            // A child whose x plus origin x lies left of 240 counts as on the left half and may
            // move left by 64% of its width; otherwise it may move right. Example: x 100, width
            // 200, origin 100 gives 200 < 240, so the range passed to MoveXLimit is -28 to 100.
            isLeft = c.getX() + c.getOriginX() < 240;
            min = (isLeft ? c.getX() - c.getWidth()*offset : c.getX());
            max = (isLeft ? c.getX() : c.getX() + c.getWidth()*offset);
            c.addListener(new MoveXLimit(min, max, false));
        }

        actor_list.get("board_l" + rand).addListener(new ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Only the board with the same random suffix reveals the paper, fading it in and
                // scaling it to full size over one second.
                group_list.get("paper").addAction(Actions.parallel(Actions.fadeIn(1), Actions.scaleTo(1, 1, 1)));
                super.touchUp(event, x, y, pointer, button);
            }
        });



        actor_list.get("slip_paper_little").addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The button's checked state after the click decides the toggle. Checked darkens
                // the background and fades the note in; unchecked fades the note out first, and
                // only then restores the background and hides it.
                if (((Button) actor_list.get("slip_paper_little")).isChecked()) {
                    MaingameUtils.darkBg(Fling_Note.this, group_list.get("static"), group_list.get("board"));
                    group_list.get("note").setVisible(true);
                    group_list.get("note").addAction(Actions.fadeIn(1));
                } else {
                    group_list.get("note").addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            MaingameUtils.lightBg(Fling_Note.this, group_list.get("static"), group_list.get("board"));
                            group_list.get("note").setVisible(false);
                        }
                    })));
                }
            }
        });



        int speed = 400;
        int offsetSpeed = 200;

        actor_list.get("iron_flower").addListener(new ActorGestureListener () {
            @Override
            public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                if (success) return;
                System.out.println(velocityX + "--------" + velocityY);
                Actor actor = null;
                // A fling counts only when one axis exceeds 400 and the other stays under 200. For
                // example, velocityX 500 with velocityY 100 picks light_line0, while velocityX 500
                // with velocityY 300 picks nothing and appends nothing.
                if (velocityX > speed && Math.abs(velocityY) < offsetSpeed) {
                    actor = actor_list.get("light_line0");
                } else if (velocityX < -speed && Math.abs(velocityY) < offsetSpeed) {
                    actor = actor_list.get("light_line2");
                } else if (velocityY < -speed && Math.abs(velocityX) < offsetSpeed) {
                    actor = actor_list.get("light_line1");
                } else if (velocityY > speed && Math.abs(velocityX) < offsetSpeed) {
                    actor = actor_list.get("light_line3");
                }

                if (actor != null) {
                    actor.addAction(Actions.sequence(Actions.fadeIn(1), Actions.fadeOut(1)));
                    sb.append(((Image_i)actor).id);
                }
                // The buffer is never cleared, so earlier wrong flings don't prevent a later
                // correct run of four.
                if (sb.toString().endsWith("0132")) { // 最近四次滑动方向组成正确顺序
                    succeed();
                }
            }
        });
    }

    @Override
    public void checkSuccess() {
    }
}
