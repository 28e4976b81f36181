/*
 * Runs a level where tilting the device hard sideways moves btn_r0 830 units down. Clicking btn_r0
 * then slides it onto btn_r1's spot and fades it out, after which btn_r1 grows in and becomes
 * touchable. Pressing btn_r1 arrives as a UI event that shows a mirrored btn_g image and wins the
 * level. board_l3 can be dragged left within a fixed range, and each release records whether it
 * has gone far enough.
 */
package doodle.th.floor.stage.game.normal_game;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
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

public class Button_Door extends AbstractNormalGame {

  /**
   * btnX and btnY hold btn_r1's layout position, which btn_r0 moves to; boardX is board_l3's
   * starting x and the right end of its drag range.
   */
  float btnX, btnY, boardX;
  /**
   * btn_out makes the tilt drop happen once; open latches true once board_l3 has been released far
   * enough left.
   */
  boolean btn_out, open;

  public Button_Door(Scene scene) {
    super(scene);
  }

  @Override
  protected void initData() {
    resourceId = 51;
  }

  @Override
  protected void operateActors() {
    btnX = actor_list.get("btn_r1").getX();
    btnY = actor_list.get("btn_r1").getY();
    // btn_r1 starts untouchable so it cannot be pressed before the reveal sequence below
    // re-enables it.
    actor_list.get("btn_r1").setTouchable(Touchable.disabled);

    actor_list.get("btn_r0").addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        Actor actor = event.getTarget();
        // Removing the listener makes the click one-shot, so further clicks cannot restart the
        // animation.
        actor.removeListener(this);
        actor.addAction(sequence(
            moveTo(btnX, btnY, 0.5f), //
            fadeOut(0.5f), //
            visible(false) //
        ));
        // The 0.5 s delay matches btn_r0's move, so btn_r1 starts growing only after btn_r0
        // arrives; it becomes touchable after its 1 s fade, 1.5 s after the click.
        actor_list.get("btn_r1").addAction(sequence(delay(0.5f), parallel(scaleTo(1, 1, 1), fadeIn(1)), touchable(Touchable.enabled)));
      }
    });

    boardX = actor_list.get("board_l3").getX();
    // board_l3 is limited to x between 90 units left of its start and its start.
    actor_list.get("board_l3").addListener(new MoveXLimit(boardX - 90, boardX, false));

  }

  @Override
  public void checkSuccess() {

  }

  @Override
  public boolean touchUp(int screenX, int screenY, int pointer, int button) {
    // The board counts as opened once a release finds it more than 80 units left of its start,
    // e.g. start 400 needs x below 320.
    if (!open && actor_list.get("board_l3").getX() < boardX - 80) open = true;
    return super.touchUp(screenX, screenY, pointer, button);
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    // Fires once, when the accelerometer's x reading passes 8 in either direction, and not after
    // the level is won.
    if (!btn_out && !success && Math.abs(Gdx.input.getAccelerometerX()) > 8f) {
      btn_out = true;
      actor_list.get("btn_r0").addAction(moveBy(0, -830, 1, Interpolation.pow2In));
    }
  }

  @Override
  public void notifyUIEvent(int eventId, Object msg) {
    // Only a btn_r1 message wins, and only while the level is unsolved.
    if (!success && msg.equals("btn_r1")) {
      TextureRegion btn_g = Assets.play_actor.findRegion("btn_g");
      // The region is flipped horizontally before being wrapped, so the pressed button shows the
      // mirrored image.
      btn_g.flip(true, false);
      ((GameButton) actor_list.get("btn_r1")).setDrawable(new TextureRegionDrawable(btn_g));
      super.succeed();
    }
    // Every event still reaches the base handler, whether or not it won the level.
    super.notifyUIEvent(eventId, msg);
  }
}
