/*
 * Runs a pouring game in which every kettle in the "kettle" group tilts toward the pan direction,
 * but only a few randomly picked special kettles drip water. Difficulty sets 5, 7 or 9 kettles and
 * 1, 2 or 3 specials; operateActors trims the group, adds one shared gesture listener and chooses
 * the specials. Each special kettle needs 6 drops, after which it shows the checked image and
 * stops listening. The arrays count, checked and _special share the same index, and the scene
 * succeeds when every entry of checked is true.
 */
package doodle.th.floor.stage.arcade.games;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.screen.ArcadeScreen;
import doodle.th.floor.stage.arcade.common.AbstractArcadeGame;

public class Kettle extends AbstractArcadeGame {
	KettleListener listener;
	TextureRegion[] drop;
	Image[] _special;
	boolean[] checked;
	int[] count;
	int degree_N, special_size, target;

	public Kettle(ArcadeScreen scene) {
		super(scene);
	}
	
	@Override
	protected void initData() {
		resourceId = 16;
		degree_N = scene.degree==0 ? 5 : (scene.degree==1?7:9);
		// The special count follows from the kettle count: (5-5)/2+1 = 1, (7-5)/2+1 = 2 and
		// (9-5)/2+1 = 3.
		special_size = (degree_N-5)/2+1;
		count = new int[special_size];
		checked = new boolean[special_size];
		_special = new Image[special_size];
		
		drop = new TextureRegion[2];
		drop[0] = Assets.play_actor.findRegion("waterdrop1");
		drop[1] = Assets.play_actor.findRegion("waterdrop2");
		listener = new KettleListener();
	}

	@Override
	protected void operateActors() {
		int i, rand;
		// This removes 9-degree_N random kettles, so degree_N children are left for the selection
		// below.
		for(i=0; i<9-degree_N; i++) {
			rand = MathUtils.random(group_list.get("kettle").getChildren().size-1);
			group_list.get("kettle").getChildren().get(rand).remove();
		}
		
		for(Actor actor:group_list.get("kettle").getChildren()) {
			actor.addListener(listener);
		}
		
		// Partial shuffle: rand lies in [i, degree_N-1] and is swapped into slot i, so each pass
		// picks a kettle not yet chosen.
		for(i=0;i<special_size;i++) {
			rand = MathUtils.random(i, degree_N-1);
			_special[i] = (Image) group_list.get("kettle").getChildren().get(rand);
			group_list.get("kettle").getChildren().swap(i, rand);
		}
	}

	@Override
	protected void checkSuccess() {
	}
	
	class KettleListener extends ActorGestureListener {
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			// Releasing a kettle sets it upright again after the tilt from pan.
			event.getTarget().setRotation(0);
			super.touchUp(event, x, y, pointer, button);
		}
		
		@Override
		public void pan(InputEvent event, float x, float y, float deltaX,float deltaY) {
			Image actor = (Image) event.getTarget();
			
			// target is the kettle's index in _special, or -1 for an ordinary kettle, which tilts
			// but never drips.
			target = -1;
			for( int i=0; i<special_size; i++) {
				if( actor.equals(_special[i]) ) {
					target = i;
					break;
				}
			}
			
			boolean isLeft = false;
			if( deltaX < 0 ) isLeft = true;
			
			// Panning left gives +10 degrees, a counter-clockwise tilt; any other direction gives
			// -10.
			if( isLeft ) actor.setRotation(10);
			else actor.setRotation(-10);
			
			// random(16) returns 0..16 inclusive, so each pan event on a special kettle has a
			// 1-in-17 chance of a drop.
			if( MathUtils.random( 16 ) == 0 && target!=-1 ) {
				count[target]++;
				addWaterDrop(actor, isLeft, 0);
				
				if( count[target] == 6 ) {
					actor.removeListener(this);
					actor.setDrawable(new TextureRegionDrawable(Assets.play_actor.findRegion("kettle_checked")));
					checked[target] = true;
					
					actor.removeListener(this);
					int i=0;
					// i reaches special_size only if no unchecked kettle stops the loop.
					for(i=0; i<special_size; i++) {
						if( !checked[i] ) break;
					}
					if( i == special_size ) scene.succeed();
				}
			}
			
			super.pan(event, x, y, deltaX, deltaY);
		}
	}
	private void addWaterDrop( final Actor _special, boolean isLeft, float delay ) {
		// Drops start at the kettle's horizontal centre, four fifths of the way up its height.
		float x=_special.getX()+_special.getWidth()/2;
		float y=_special.getY()+_special.getHeight()*4/5;
		TextureRegion tmp = new TextureRegion(drop[ MathUtils.random(1) ]);
		// The drop art is flipped for rightward pours so it faces the pour direction.
		if( !isLeft ) tmp.flip(true, false);
		final Image obj = new Image(tmp);
		obj.setPosition(x, y);
		float dir = 1;
		if( isLeft ) dir = -1;
		obj.setOrigin(obj.getWidth()/2, obj.getHeight()/2);
		
		// Phase one moves the drop 60 outward with ease-in and 30 up; phase two moves it 60
		// further with ease-out and 80 down while fading. Each phase rotates it by -80*dir, and
		// the drop removes itself after the 0.6-second fade ends.
		obj.addAction(sequence(delay(delay), 
				parallel(moveBy(dir*60, 0, 0.5f, Interpolation.pow3In), moveBy(0, 30, 0.5f), rotateBy(dir*(-80), 0.5f)),
				parallel(moveBy(dir*60, 0, 0.5f, Interpolation.pow3Out), moveBy(0, -80, 0.5f), rotateBy(dir*(-80), 0.5f), fadeOut(0.6f)),
				run(new Runnable() {
					@Override
					public void run() {
						obj.remove();
					}
				}) ));
		
		group_list.get("static").addActor(obj);
	}
}
