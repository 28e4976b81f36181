/*
 * Lets the user drag an actor up and down, but only between two heights. On press it records the
 * actor's height and where the pointer is. Each drag step moves the actor by how far the pointer
 * moved, clamped so its Y stays inside the limits. On release it can send the actor back, either
 * at once or in a one-second animation.
 */
package doodle.th.floor.listener.actor;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class MoveYLimit extends ClickListener {
	
	/**
	 * The two bounds default to the full float range, so the single-argument constructor leaves
	 * the drag unbounded; downY is the pointer reference that moves along with the actor.
	 */
	float downY, y1 = -Float.MAX_VALUE, y2 = Float.MAX_VALUE;
	boolean hasDuration;
	boolean isReturn;
	private float initY;
	
	public MoveYLimit(boolean isReturn) {
		super();
		this.isReturn = isReturn;
	}
	
	public MoveYLimit( float minY, float maxY, boolean isReturn) {
		this(minY, maxY, isReturn, false);
	}
	
	public MoveYLimit(float minY, float maxY, boolean isReturn, boolean hasDuration) {
		// The bounds are sorted, so passing them in either order gives the same range.
		y1 = Math.min(minY, maxY);
		y2 = Math.max(minY, maxY);
		this.isReturn = isReturn;
		this.hasDuration = hasDuration;
	}
	
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		Actor actor = event.getTarget();
		Actor parentActor = actor.getParent();
		float y3 = y - parentActor.getY();
		initY = actor.getY();
		// This stores the pointer's position in the same frame as the actor's Y, so a drag can be
		// measured against it.
		downY= initY + y3 ;
		
		return super.touchDown(event, x, y3, pointer, button);
	}
	
	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		Actor actor = event.getTarget();
		Actor parentActor = actor.getParent();
		float y3 = y - parentActor.getY();
		float delY = actor.getY()+ y3 - downY;
		
		// Example with bounds 0..100 and the actor at 90: a pointer step of +20 is cut to +10,
		// which leaves the actor at 100.
		if (actor.getY()+delY > y2)	delY = y2 - actor.getY();
		else if (actor.getY()+delY < y1) delY = y1 - actor.getY();
		
		actor.setY(actor.getY() + delY);
		// The reference moves by the same delta the actor moved, so clamped movement does not pile
		// up into a later jump.
		downY += delY;
		super.touchDragged(event, x, y3, pointer);
	}
	
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		if (isReturn){
			Actor actor = event.getTarget();
			
			if (!hasDuration){
				actor.setY(initY);
			}else{
				// The animated return goes to the lower bound y1, not to initY, over one second
				// with a pow2In ease.
				actor.addAction(Actions.moveTo(actor.getX(), y1, 1, Interpolation.pow2In));
			}
		}
		super.touchUp(event, x, y, pointer, button);
	}
}
