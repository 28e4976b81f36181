/*
 * Runs a level where pulling a rope raises or lowers a board holding a 3x3 grid of checkboxes.
 * Setting the boxes to the pattern in flag sets hasKey and fades out square. Once the key tool is
 * checked, clicking the lock plays a jelly, drops the lock and wins. onCheckChanged re-checks the
 * pattern after every box toggle until it is solved.
 */
package doodle.th.floor.stage.game.normal_game;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.listener.self.CheckChangeListener;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.CheckBox;
import doodle.th.floor.utils.ActionX;
import doodle.th.floor.utils.Sounds;

public class Certain_Pattern extends AbstractNormalGame implements CheckChangeListener {
  float ropeX, ropeY, ropeH;
  /**
   * flag[i] pairs with box i+1 and is true where that box must end unchecked.
   */
  boolean[] flag;
  TextureRegionDrawable checkDrawable;
  /**
   * isOpen tracks whether the board is lowered; hasKey latches once the pattern is solved.
   */
  boolean isOpen, hasKey;

  public Certain_Pattern(Scene scene) {
    super(scene);
  }

  @Override
  protected void initData() {
    resourceId = 55;
    flag = new boolean[9];
    // The target is therefore boxes 3, 6 and 7 unchecked and boxes 1, 2, 4, 8 and 9 checked.
    flag[6] = flag[5] = flag[2] = true;
    checkDrawable = new TextureRegionDrawable(Assets.play_actor.findRegion("white_chess_board"));
  }

  @Override
  protected void operateActors() {
    actor_list.get("sudoku").setTouchable(Touchable.disabled);
    actor_list.get("windmill").addAction(forever(rotateBy(500, 1)));

    // The board, its background and the key start 1000 units above their layout spot; rope pulls
    // move them down and back up.
    group_list.get("board").moveBy(0, 1000);
    group_list.get("board_bg").moveBy(0, 1000);
    group_list.get("key").moveBy(0, 1000);

    // Every box except the centre shares one checked drawable and reports changes here; boxes 2,
    // 4, 6 and 8 then start checked.
    for (int i = 1; i <= 9; i++) {
      if (i != 5) {
        ((CheckBox) actor_list.get("black_chess_board" + i)).setCheckedDrawable(checkDrawable);
        ((CheckBox) actor_list.get("black_chess_board" + i)).setCheckChangeListener(this);
      }
    }
    ((CheckBox) actor_list.get("black_chess_board2")).setChecked(true);
    ((CheckBox) actor_list.get("black_chess_board4")).setChecked(true);
    ((CheckBox) actor_list.get("black_chess_board6")).setChecked(true);
    ((CheckBox) actor_list.get("black_chess_board8")).setChecked(true);

    actor_list.get("lock").addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        // The lock opens only while the key button is checked; the listener is removed so succeed
        // runs once, after the jelly and the 1 s drop.
        if (((Button) actor_list.get("key")).isChecked()) {
          event.getTarget().removeListener(this);
          Sounds.playSound(Sounds.fx_unlock);
          actor_list.get("lock").addAction(sequence(ActionX.jelly(), moveBy(0, -200, 1, Interpolation.pow3In), run(new Runnable() {
            @Override
            public void run() {
              succeed();
            }
          })));
        }
      }
    });

    ropeX = actor_list.get("rope").getX();
    ropeY = actor_list.get("rope").getY();
    // ropeH is the rope's height less 20; it bounds how far down the rope can be pulled.
    ropeH = actor_list.get("rope").getHeight() - 20;
    actor_list.get("rope").addListener(new ClickListener() {
      // rope_y is the last touch position in the rope's parent coordinates, so each drag step
      // moves the rope by the difference.
      float rope_y;

      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        rope_y = actor_list.get("rope").getY() + y;
        return super.touchDown(event, x, y, pointer, button);
      }

      public void touchDragged(InputEvent event, float x, float y, int pointer) {
        float current_y = actor_list.get("rope").getY() + y;

        // Because y appears on both sides, this tests the rope's own y before the step: with
        // height 320, ropeH is 300, and moves apply only while y is at least 468.
        if (current_y >= 768 - ropeH + y)
          actor_list.get("rope").setY(actor_list.get("rope").getY() + current_y - rope_y);

        // rope_y is updated even when a step is blocked, so the blocked distance is not applied
        // later.
        rope_y = current_y;
        super.touchDragged(event, x, y, pointer);
      }

      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // The rope always springs back to its start on release, however far it was pulled.
        actor_list.get("rope").addAction(moveTo(ropeX, ropeY, 1f, Interpolation.elasticOut));

        // A pull counts only if the rope is released with y below 768 - ropeH + 20 (488 in the
        // example above); each counted pull toggles the board.
        if (actor_list.get("rope").getY() < 768 - ropeH + 20) {
          if (isOpen) {
            isOpen = false;
            group_list.get("board").addAction(moveBy(0, 1000, 1));
            group_list.get("board_bg").addAction(moveBy(0, 1000, 1));
            // Once the key is earned it stops following the board and stays where it is.
            if (!hasKey) group_list.get("key").addAction(moveBy(0, 1000, 1));
          } else {
            isOpen = true;
            group_list.get("board").addAction(moveBy(0, -1000, 1));
            group_list.get("board_bg").addAction(moveBy(0, -1000, 1));
            if (!hasKey) group_list.get("key").addAction(moveBy(0, -1000, 1));
          }
        }
        super.touchUp(event, x, y, pointer, button);
      }
    });
  }

  @Override
  public void checkSuccess() {
    for (int i = 0; i < 9; i++) {
      // Every box but the centre must be checked exactly when its flag is false; the first
      // mismatch returns without setting hasKey.
      if (i != 4 && ((CheckBox) actor_list.get("black_chess_board" + (i + 1))).checked != !flag[i]) {
        return;
      }
    }

    hasKey = true;
    // square fades out over 1 s and is then hidden.
    actor_list.get("square").addAction(sequence(fadeOut(1), Actions.hide()));
  }

  @Override
  public void onCheckChanged(int id, boolean status) {
    // The hasKey guard makes the pattern check, and the square fade, happen only once.
    if (!success && !hasKey) checkSuccess();
    System.out.println(((CheckBox) actor_list.get("black_chess_board" + id)).checked);
  }

}
