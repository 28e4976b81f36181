/*
 * Runs a sorting level where four clothing actors are dragged into the areas m and w. A drop
 * inside w is always accepted, while m accepts drops only after the water has been wiped with the
 * sponge tool. An accepted drop appends the actor's id to that area's buffer and shrinks the actor
 * away. The level is won when m holds "11" and w holds "00". Side interactions include a switch
 * image that changes while pressed, a knife tool that arms cutting on rattan3, and the volume-down
 * key moving xiniu down once.
 */
package doodle.th.floor.stage.game.normal_game;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.listener.actor.CutListener;
import doodle.th.floor.listener.actor.MoveXYLimit;
import doodle.th.floor.listener.actor.button.UncheckOtherTools;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.utils.Utils;

public class Classify_Sex extends AbstractNormalGame {

  TextureRegionDrawable[] deng;
  /**
   * sbW and sbM collect, in drop order, the ids of the actors accepted by areas w and m.
   */
  StringBuffer sbW, sbM;
  SexMove sexMove;
  /**
   * noWater opens area m once the water is gone; hasMove makes the volume-key move of xiniu
   * one-shot.
   */
  CutListener cutListener;
  boolean noWater, hasMove;

  public Classify_Sex(Scene scene) {
    super(scene);
  }

  /**
   * One SexMove instance is shared by all four draggable actors.
   */
  class SexMove extends MoveXYLimit {
    public SexMove() {
      super(true);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      Actor actor = event.getTarget();
      // w is tested first, so a drop where w and m overlap goes to w.
      if (rect_list.get("w").contains(touch.x, touch.y)) {
        sbW.append(Utils.ActorUtil.getIdbyName(actor.getName()));
        // Turning off the return before the base touchUp keeps an accepted actor where it was
        // dropped instead of sending it back.
        setReturn(false);
        actor.addAction(parallel(fadeOut(0.6f), scaleTo(0, 0, 0.6f)));
        Sounds.playSound(Sounds.fx_purchased);
      } else if (noWater && rect_list.get("m").contains(touch.x, touch.y)) {
        sbM.append(Utils.ActorUtil.getIdbyName(actor.getName()));
        setReturn(false);
        actor.addAction(parallel(fadeOut(0.6f), scaleTo(0, 0, 0.6f)));
        Sounds.playSound(Sounds.fx_purchased);
      }
      // The win check runs on every release, whether or not the drop was accepted.
      checkSuccess();
      super.touchUp(event, x, y, pointer, button);
      // The return is turned back on because this listener is shared, so the next drag of another
      // actor snaps back by default.
      setReturn(true);
    }
  }

  @Override
  public void checkSuccess() {
    // Both buffers must match exactly, so order and count matter: two ids in m and two in w.
    if (sbM.toString().equals("11") && sbW.toString().equals("00")) {
      succeed();
    }
  }

  @Override
  protected void initData() {
    resourceId = 77;
    deng = new TextureRegionDrawable[2];
    deng[0] = new TextureRegionDrawable(Assets.play_actor.findRegion("switch1"));
    // deng[0] is the switch's normal image and deng[1] the pressed one.
    deng[1] = new TextureRegionDrawable(Assets.play_actor.findRegion("switch1l"));
    sbM = new StringBuffer();
    sbW = new StringBuffer();
    sexMove = new SexMove();
    cutListener = new CutListener();
  }

  @Override
  public boolean keyDown(int keyCode) {
    // Only the first volume-down press before the win moves xiniu; later presses still go to the
    // base handler.
    if (keyCode == Keys.VOLUME_DOWN && !success && !hasMove) {
      hasMove = true;
      actor_list.get("xiniu").addAction(moveBy(0, -100, 0.5f));
    }
    return super.keyDown(keyCode);
  }

  @Override
  protected void operateActors() {
    actor_list.get("switch1").addListener(new ClickListener() {
      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        ((Image_i) actor_list.get("switch1")).setDrawable(deng[1]);
        // The switch shows the pressed image from touch down until touch up.
        return super.touchDown(event, x, y, pointer, button);
      }

      @Override
      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        ((Image_i) actor_list.get("switch1")).setDrawable(deng[0]);
        super.touchUp(event, x, y, pointer, button);
      }
    });

    actor_list.get("water").addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        Button btn = (Button) actor_list.get("sponge");
        // The water is removed only if the sponge tool is checked at click time; the listener is
        // then dropped, so the fade runs once.
        if (btn.isChecked()) {
          actor_list.get("water").addAction(fadeOut(1));
          event.getTarget().removeListener(this);
          noWater = true;
        }
      }
    });

    actor_list.get("knive_tool").addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        Button btn = (Button) event.getTarget();
        // Checking the knife adds the cut listener to rattan3; unchecking removes every listener
        // on rattan3.
        if (btn.isChecked()) {
          actor_list.get("rattan3").addListener(cutListener);
        } else {
          actor_list.get("rattan3").clearListeners();
        }
        super.clicked(event, x, y);
      }
    });

    // Each tool group gets an UncheckOtherTools listener naming its own tool first and the other
    // tool second.
    group_list.get("sponge").addListener(new UncheckOtherTools(this, "sponge", "knive_tool"));
    group_list.get("knive").addListener(new UncheckOtherTools(this, "knive_tool", "sponge"));

    // The drop areas are shifted by rootY so they share a coordinate frame with the touch point
    // tested in SexMove.
    rect_list.get("m").setY(rect_list.get("m").getY() + rootY);
    rect_list.get("w").setY(rect_list.get("w").getY() + rootY);

    // Only these four actors can be dropped into the areas.
    actor_list.get("man_hat1").addListener(sexMove);
    actor_list.get("man_show1").addListener(sexMove);
    actor_list.get("woman_tie0").addListener(sexMove);
    actor_list.get("woman_flower0").addListener(sexMove);
  }
}
