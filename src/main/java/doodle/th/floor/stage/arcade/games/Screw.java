/*
 * Runs a screw-turning game over the "static" group, plus "g2" and "g3" on higher difficulties. An
 * actor that has been turned past 480 degrees spins forever and counts as done. Actors named
 * "windmill" are turned through a ClockListener. The rest share a RotatePhoneListener that lets
 * act rotate the touched actor from changes in the device's compass azimuth. The level succeeds
 * when the done count reaches twice degree_N.
 */
package doodle.th.floor.stage.arcade.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.listener.actor.ClockListener;
import doodle.th.floor.screen.ArcadeScreen;
import doodle.th.floor.stage.arcade.common.AbstractArcadeGame;

public class Screw extends AbstractArcadeGame {
	Actor _touchActor = null;
	
	int degree_N, count;
	RotatePhoneListener listener;
	
	float angle;
	boolean isTouch;
	
	public Screw(ArcadeScreen scene) {
		super(scene);
	}
	@Override
	protected void initData() {
		resourceId = 15;
		degree_N = (scene.degree == 0) ? 2 : (scene.degree == 1) ? 3 : 4;
		listener = new RotatePhoneListener();
	}
	private void addListener(String gName) {
		for( Actor actor: group_list.get(gName).getChildren() ){
			if(actor.getName().equals("windmill")){
				actor.addListener(new ClockListener(actor){
				
					@Override
					public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {

						Actor actor = event.getTarget();
						// A turn past 480 degrees in either direction removes the listener so the
						// actor counts once, then spins it at 600 degrees per second in the
						// direction it was turned.
						if(Math.abs(actor.getRotation())>480){
							actor.removeListener(this);
							actor.addAction(Actions.forever(Actions.rotateBy((actor.getRotation()>0)?600:-600,1)));
							count++;
							checkSuccess();	
						}
					
						super.touchUp(event, x, y, pointer, button);
					}
				});
			}else{
				actor.addListener(listener);	
			}
		}
	}
	@Override
	protected void operateActors() {
		addListener("static");
		if(scene.degree>0){
			group_list.get("g2").setVisible(true);
			addListener("g2");
		}
		if(scene.degree>1){
			group_list.get("g3").setVisible(true);
			addListener("g3");
		}
	}
	@Override
	protected void checkSuccess() {
		// << binds tighter than ==, so the target is degree_N*2: 4, 6 or 8 finished actors.
		if(count==degree_N<<1)
			scene.succeed();	
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		if(isTouch){
			// angle holds the previous azimuth reading, so del_angle is the change since the last
			// frame.
			float del_angle = Gdx.input.getAzimuth() - angle;
			// Only changes strictly between 2 and 5 degrees turn the actor, magnified fivefold, so
			// a 3-degree change turns it 15; other changes are still absorbed into angle.
			if(del_angle<5 && del_angle>2)
				_touchActor.rotateBy(del_angle*5);
			
			angle += del_angle;
		}
		
	}
	class RotatePhoneListener extends ClickListener{

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Only the first pointer starts or stops azimuth tracking.
				if (pointer == 0) {
					isTouch = true;
					_touchActor = event.getTarget();
				}
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
				if (pointer == 0) {
					isTouch = false;
				}
				Actor actor = event.getTarget();
				if(Math.abs(actor.getRotation())>480){
					actor.removeListener(this);		//这样就限制了每根螺丝都只能走一次
					actor.addAction(Actions.forever(Actions.rotateBy((actor.getRotation()>0)?600:-600,1)));
					count++;
					checkSuccess();	
				}
				super.touchUp(event, x, y, pointer, button);
			}
	}
	
	
	
}
