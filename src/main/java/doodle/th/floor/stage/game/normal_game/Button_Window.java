/*
 * Runs a level where dragging board_l3 far enough left reveals btn_b0. Clicking btn_b0 slides it
 * onto btn_b1's spot, and only after it arrives does btn_b1 grow and fade in. btn_b1 stays
 * untouchable for 2 s after the click. Pressing btn_b1 reaches notifyUIEvent, which swaps in the
 * btn_g image and wins.
 */
package doodle.th.floor.stage.game.normal_game;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.listener.actor.MoveXLimit;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.GameButton;

public class Button_Window extends AbstractNormalGame {

  /**
   * btnX and btnY hold btn_b1's layout position, the target of btn_b0's move; boardX is board_l3's
   * starting x.
   */
  float btnX, btnY, boardX;

  public Button_Window(Scene scene) {
    super(scene);
  }

  @Override
  protected void initData() {
    resourceId = 35;
  }

  @Override
  protected void operateActors() {
    btnX = actor_list.get("btn_b1").getX();
    btnY = actor_list.get("btn_b1").getY();

    actor_list.get("btn_b0").addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        Actor actor = event.getTarget();
        actor.removeListener(this);
        // The 2 s lock outlasts btn_b0's 0.4 s move plus btn_b1's 1 s reveal, so btn_b1 cannot be
        // pressed mid-animation.
        actor_list.get("btn_b1").setTouchable(Touchable.disabled);
        actor_list.get("btn_b1").addAction(sequence(delay(2), run(new Runnable() {
          @Override
          public void run() {
            actor_list.get("btn_b1").setTouchable(Touchable.enabled);
          }
        })));

        // btn_b1's reveal is chained through run so it starts only when btn_b0 reaches its spot.
        actor.addAction(sequence(moveTo(btnX, btnY, 0.4f), run(new Runnable() {
          public void run() {
            actor_list.get("btn_b1").addAction(parallel(scaleTo(1, 1, 1), fadeIn(1)));
          }
        })));
      }
    });

    // Making the bookcase untouchable lets touches on it reach the actors underneath.
    actor_list.get("wall_bookcase").setTouchable(Touchable.disabled);

    boardX = actor_list.get("board_l3").getX();
    // board_l3 is limited to x between 90 units left of its start and its start.
    actor_list.get("board_l3").addListener(new MoveXLimit(boardX - 90, boardX, false));

  }

  @Override
  public void checkSuccess() {

  }

  @Override
  public boolean touchUp(int screenX, int screenY, int pointer, int button) {
    // Every release with the board more than 80 units left of its start replays btn_b0's reveal,
    // e.g. start 500 needs x below 420.
    if (actor_list.get("board_l3").getX() < boardX - 80)
      actor_list.get("btn_b0").addAction(parallel(scaleTo(0.8f, 0.8f, 0.6f), fadeIn(0.6f)));
    return super.touchUp(screenX, screenY, pointer, button);
  }

  @Override
  public void notifyUIEvent(int eventId, Object msg) {
    // Only a btn_b1 message wins, and only while the level is unsolved; every event still goes to
    // the base handler.
    if (!success && msg.equals("btn_b1")) {
      ((GameButton) actor_list.get("btn_b1")).setDrawable(new TextureRegionDrawable(Assets.play_actor.findRegion("btn_g")));
      succeed();
    }
    super.notifyUIEvent(eventId, msg);
  }
}
