/*
 * Runs a merge puzzle in which pieces in the "static" group are moved by a MoveXYLimit listener
 * and dropped onto other pieces, which absorb them and grow. initData picks how many pieces remain
 * by difficulty, and operateActors removes random children until that many are left, then wires
 * listeners onto the rest. The shared _touch field carries the held piece from
 * HammerListener.touchDown to EnterListener.enter, where it is merged. Each touchUp then checks
 * whether few enough pieces remain to play the hammer animation and report success.
 */
package doodle.th.floor.stage.arcade.games;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.listener.actor.MoveXYLimit;
import doodle.th.floor.screen.ArcadeScreen;
import doodle.th.floor.stage.arcade.common.AbstractArcadeGame;
import doodle.th.floor.ui.widget.XflActor;
import doodle.th.floor.utils.Animation;

public class Hammer extends AbstractArcadeGame {
	/**
	 * The piece currently held. It is set in touchDown and cleared either when merged in enter or
	 * on touchUp.
	 */
	Actor _touch = null;
	XflActor hammer;
	int degree_N;
	EnterListener listener;

	public Hammer(ArcadeScreen scene) {
		super(scene);
	}
	
	@Override
	protected void initData() {
		resourceId = 10;
		// Degree 0 keeps 8 pieces, degree 1 keeps 12, and any other degree keeps 16.
		degree_N = scene.degree==0?8:(scene.degree==1?12:16);
		
		hammer = Animation.getAnimation("hammer");
		listener = new EnterListener();
	}
	@Override
	protected void operateActors() {
		group_list.get("root").addActor(hammer);
		hammer.setPosition(190, 510);
		
		int i, rand;
		// Each pass draws an index from the current child count and removes that child, so
		// 16-degree_N children go; degree 0 removes 8.
		for( i=0; i < 16-degree_N; i++ ) {
			rand = MathUtils.random(group_list.get("static").getChildren().size-1);
			group_list.get("static").getChildren().get(rand).remove();
		}
		
		// Starting at 1 leaves child 0 without listeners, so it can neither be held nor absorb
		// another piece.
		for( i=1; i<group_list.get("static").getChildren().size; i++) {
			group_list.get("static").getChildren().get(i).addListener(new HammerListener(false));
			group_list.get("static").getChildren().get(i).addListener(listener);
		}
	}


	@Override
	protected void checkSuccess() {
		// Fires once only child 0 and one other piece are left.
		if( group_list.get("static").getChildren().size < 3 ) {
			hammer.play();
			group_list.get("static").getChildren().get(1).setColor(1, 1, 1, 0);
			group_list.get("static").getChildren().get(1).addAction(sequence(delay(1.2f),run(new Runnable() {
				@Override
				public void run() {
					scene.succeed();
				}
			})));
		}
	}
	
	class EnterListener extends ClickListener {
		@Override
		public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
			Actor actor = event.getTarget();
			
			if( _touch != null ) {
				// The receiving piece grows past the larger of the two scales; two pieces at 1.0
				// give 1.0 + 2.0/15 ≈ 1.133.
				float scale = Math.max(actor.getScaleX(), _touch.getScaleX()) +
						(actor.getScaleX()+_touch.getScaleX())/15;
				actor.setScale(scale);
				// Clearing drops the held piece's pending actions before removal, and nulling
				// _touch makes the later touchUp skip re-enabling a removed actor.
				_touch.clear();
				_touch.remove();
				_touch = null;
			}
			
			super.enter(event, x, y, pointer, fromActor);
		}
	}
	class HammerListener extends MoveXYLimit { 
		public HammerListener(boolean isReturn) {
			super(isReturn);
		}
		
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			_touch = event.getTarget();
			_touch.toFront();
			// With the held piece untouchable, hit detection falls through to the piece beneath
			// it, so enter reaches the receiving piece.
			_touch.setTouchable( Touchable.disabled );
			return super.touchDown(event, x, y, pointer, button);
		}
		
		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			super.touchDragged(event, x, y, pointer);
		}
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			// _touch is already null here when the piece was merged during the drag.
			if( _touch != null ) {
				_touch.setTouchable( Touchable.enabled );
				_touch = null;
			}
			
			checkSuccess();
			
			super.touchUp(event, x, y, pointer, button);
		}
	}
}
