/*
 * A puzzle solved by a sequence of volume key presses. Each VOLUME_UP appends 1 and each
 * VOLUME_DOWN appends 0 to a buffer, and success comes once the buffer ends with 11100. A
 * draggable rope toggles the "fade" group: pulling the rope low enough and releasing it slides the
 * group down by 600 into view, or back up, while the rope springs back to its start.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;

public class Adjust_Voice extends AbstractNormalGame {

    /**
     * Whether the fade group has been slid down into view.
     */
    boolean isOpen;
    /**
     * The rope's start position, used for the spring-back; ropeH is the rope height less 20 and
     * sets the drag limit.
     */
    float ropeX, ropeY, ropeH;
    StringBuffer sb;

    public Adjust_Voice(Scene scene) {
        super(scene);
    }

    @Override
    protected void initData() {
        resourceId = 42;
        sb = new StringBuffer();
    }

    @Override
    protected void operateActors() {
        // The fade group starts 600 up and takes no touches, so it does not block the rope or
        // other actors.
        group_list.get("fade").setY(600);

        group_list.get("fade").setTouchable(Touchable.disabled);

        ropeX = actor_list.get("rope").getX();
        ropeY = actor_list.get("rope").getY();
        ropeH = actor_list.get("rope").getHeight() - 20;

        actor_list.get("rope").addListener(new ClickListener() {
            float rope_y;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The touch height in the rope's parent space: the rope y plus the local y.
                rope_y = actor_list.get("rope").getY() + y;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                float current_y = actor_list.get("rope").getY() + y;

                // Since current_y equals the rope y plus y, this test reduces to the rope's own y
                // being at least 768 - ropeH, so dragging stops once the rope has gone below that
                // bound.
                if (current_y >= 768 - ropeH + y) {
                    actor_list.get("rope").setY(actor_list.get("rope").getY() + current_y - rope_y);
                }
                // Updated even when the rope did not move, so the next step is measured from the
                // current touch.
                rope_y = current_y;


                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                actor_list.get("rope").addAction(Actions.moveTo(ropeX, ropeY, 1, Interpolation.elasticOut));
                // This reads the y at release, before the moveTo has advanced, so a pull counts
                // only if it was released within 20 of the drag bound.
                if (actor_list.get("rope").getY() < 768 - ropeH + 20) {
                    if (isOpen) {
                        isOpen = false;
                        group_list.get("fade").addAction(Actions.moveBy(0, 600, 1, Interpolation.pow3));
                    } else {
                        isOpen = true;
                        group_list.get("fade").addAction(Actions.moveBy(0, -600, 1, Interpolation.pow3));
                    }
                }

                super.touchUp(event, x, y, pointer, button);
            }
        });

    }

    @Override
    public boolean keyDown(int keyCode) {
        if (!success) {
            if (keyCode == Keys.VOLUME_UP) {
                // The buffer only grows and is never cleared.
                sb.append(1);
            } else if (keyCode == Keys.VOLUME_DOWN) {
                sb.append(0);
            }
            checkSuccess();
        }
        return super.keyDown(keyCode);
    }

    @Override
    public void checkSuccess() {
        // endsWith ignores earlier presses; for example, 011100 succeeds.
        if (sb.toString().endsWith("11100")) {
            succeed();
        }
    }

}
