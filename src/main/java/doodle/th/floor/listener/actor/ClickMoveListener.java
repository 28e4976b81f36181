/*
 * One-shot click handler that flies an ImageButton to a fixed point. On click it moves the button
 * to (pointX, pointY) over one second while its image fades in, rotates to 0 and scales up,
 * followed by a short jelly wobble. The listener then removes itself and enables the button, so
 * the animation runs once per listener.
 */
package doodle.th.floor.listener.actor;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ClickMoveListener extends ClickListener {
    public float pointX, pointY;

    public ClickMoveListener(Vector2 point) {
        this.pointX = point.x;
        this.pointY = point.y;
    }

    public ClickMoveListener(float pointX, float pointY) {
        this.pointX = pointX;
        this.pointY = pointY;
    }

    public void clicked(InputEvent event, float x, float y) {
        ImageButton actor = ((ImageButton) event.getListenerActor());
        // Centres the origin so scaling and rotation pivot on the image's middle instead of its
        // lower-left corner.
        actor.getImage().setOrigin(actor.getImage().getWidth() / 2, actor.getImage().getHeight() / 2);
        actor.getImage().addAction(Actions.fadeIn(1, Interpolation.pow2Out));
        // The scale-up and wobble run in sequence, while the fade, rotation and move run alongside
        // them.
        actor.getImage().addAction(Actions.sequence(Actions.scaleTo(1.25f, 1.171875f, 1, Interpolation.pow2Out), jelly(0.2f)));
        actor.getImage().addAction(Actions.rotateTo(0, 1, Interpolation.pow2Out));
        actor.addAction(Actions.moveTo(pointX, pointY, 1, Interpolation.pow2Out));
        actor.removeListener(this);
        actor.setDisabled(false);
    }

    /**
     * Three scale steps of time seconds each squash, stretch and then settle back at 1.25 by
     * 1.171875. This is the scale clicked reached, so the wobble ends where the main scale ended.
     */
    public Action jelly(float time) {
        SequenceAction action = Actions.action(SequenceAction.class);
        action.addAction(Actions.scaleTo(1.5f, 0.9375f, time));
        action.addAction(Actions.scaleTo(1.25f, 1.40625f, time));
        action.addAction(Actions.scaleTo(1.25f, 1.171875f, time));
        return action;
    }
}
