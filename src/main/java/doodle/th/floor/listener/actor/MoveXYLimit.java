/*
 * Drag handler that moves the touched actor inside the box x1..x2 by y1..y2, and can snap it back
 * on release. touchDown records the start position and the touch point in parent space and brings
 * the actor to the front. touchDragged converts each new local point the same way, moves the actor
 * by the change clamped to the box, and shifts the stored touch point by the amount applied. Only
 * pointer 0 moves the actor.
 */
package doodle.th.floor.listener.actor;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class MoveXYLimit extends ClickListener {
    protected float downX, downY;
    private float initX, initY;
    float x1, x2, y1, y2;
    boolean isReturn;

    /**
     * No limits: the box spans every float value.
     */
    public MoveXYLimit(boolean back) {
        x1 = -Float.MAX_VALUE;
        x2 = Float.MAX_VALUE;
        y1 = -Float.MAX_VALUE;
        y2 = Float.MAX_VALUE;
        isReturn = back;
    }

    /**
     * Bounds may be given in either order; min and max sort each pair.
     */
    public MoveXYLimit(float x1, float x2, float y1, float y2, boolean back) {
        this.x1 = Math.min(x1, x2);
        this.x2 = Math.max(x1, x2);
        this.y1 = Math.min(y1, y2);
        this.y2 = Math.max(y1, y2);
        isReturn = back;
    }

    public boolean touchDown(InputEvent event, float x, float y, int pointer,
                             int button) {
        if (pointer == 0) {
            Actor actor = event.getTarget();
            float scaleX = actor.getScaleX();
            float scaleY = actor.getScaleY();
            float angle = actor.getRotation() * MathUtils.degreesToRadians;
            // Local touch coordinates are scaled and then rotated by the actor's angle, which
            // gives the offset from the actor's position in parent space. For example, at 90
            // degrees and scale 1, the local point (10, 0) becomes (0, 10).
            x *= scaleX;                //各元素乘以放大缩小系数
            y *= scaleY;
            float xx = (float) (Math.cos(angle) * x - Math.sin(angle) * y);        //以actor为原点,x轴旋转角度为角度余弦,y轴为角度正弦
            float yy = (float) (Math.cos(angle) * y + Math.sin(angle) * x);
            x = xx;
            y = yy;
            initX = actor.getX();
            initY = actor.getY();
            // downX and downY hold the touch point in parent coordinates, and each drag is
            // measured against them.
            downX = initX + x;
            downY = initY + y;
            actor.toFront();
        }
        // ClickListener receives the converted offsets, not the original local coordinates.
        return super.touchDown(event, x, y, pointer, button);
    }

    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        if (pointer == 0) {
            Actor actor = event.getTarget();
            float scaleX = actor.getScaleX();
            float scaleY = actor.getScaleY();
            float angle = actor.getRotation() * MathUtils.degreesToRadians;
            x *= scaleX;                //各元素乘以放大缩小系数
            y *= scaleY;
            float xx = (float) (Math.cos(angle) * x - Math.sin(angle) * y);        //以actor为原点,x轴旋转角度为角度余弦,y轴为角度正弦
            float yy = (float) (Math.cos(angle) * y + Math.sin(angle) * x);
            x = xx;
            y = yy;
            float newX = actor.getX() + x;
            float delX = newX - downX;
            // If the move would pass x2 or x1, delX is cut so the actor lands exactly on the
            // bound; for example, with x2=100 and the actor at 90, a delX of 20 becomes 10.
            if (actor.getX() + delX > x2) {
                delX = x2 - actor.getX();
            } else if (actor.getX() + delX < x1) {
                delX = x1 - actor.getX();
            }
            actor.setX(actor.getX() + delX);
            // Adding only the applied amount keeps downX at the grab offset from the actor, so
            // each drag moves the actor only by how far the finger has moved from that grab point.
            downX += delX;
            float newY = actor.getY() + y;
            float delY = newY - downY;
            if (actor.getY() + delY > y2) {
                delY = y2 - actor.getY();
            } else if (actor.getY() + delY < y1) {
                delY = y1 - actor.getY();
            }
            actor.setY(actor.getY() + delY);
            downY += delY;
        }
        super.touchDragged(event, x, y, pointer);
    }

    public void setReturn(boolean flag) {
        isReturn = flag;
    }


    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // With isReturn set, releasing pointer 0 puts the actor back where touchDown found it.
        if (pointer == 0 && isReturn) {
            Actor actor = event.getTarget();
            actor.setPosition(initX, initY);
        }
        super.touchUp(event, x, y, pointer, button);
    }

    /**
     * Passes the release straight to ClickListener and skips the snap-back done in touchUp.
     */
    public void touchUpOrigin(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
    }
}
