/*
 * Two-stage puzzle that turns the level number upside down. With the spanner tool checked, each of
 * four nuts can be turned; a nut rotated past 1000 degrees fades away on release and takes its
 * screw with it. Once all four are gone, nutsOff lets dragging "map_frame" rotate it at half
 * speed, and "18" copies that rotation. Success is checked on release and needs "18" to be within
 * 2 degrees of 180 plus a whole number of turns. Separately, tilting the device drops the "piece"
 * group in from above the screen; with piece checked, tapping piece2 fades it and picture2 away.
 * The field count is shared: it first counts removed nuts and later paces the turning sound.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.listener.actor.ClockListener;
import doodle.th.floor.listener.actor.button.UncheckOtherTools;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractGame;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.utils.ActionX;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.utils.Utils;

/**
 * 倒转关卡号：用扳手拧下4颗螺丝，再转动画框把关卡号转到倒过来
 * 
 * */
public class Reverse_LevelNo extends AbstractNormalGame{

	boolean pieceOut, nutsOff;
	int count = 0;

	public Reverse_LevelNo(Scene scene) {
		super(scene);
	}
	
	public void checkSuccess(){
		// n is the nearest number of whole turns. At 540 degrees, n=1 and 540-180-360=0, which
		// passes. At -180 degrees, the second test passes with -180-180+360=0. At 185 degrees, n=0
		// and the gap is 5, which fails.
		int n = Math.round(Math.abs(actor_list.get("18").getRotation()-180) / 360);
		if(!success && (Math.abs(actor_list.get("18").getRotation()-180 - n * 360) < 2
				|| Math.abs(actor_list.get("18").getRotation()-180 +  n * 360) < 2 )){
			succeed();
		}
	}

	@Override
	protected void initData() {
		resourceId = 74; 
		
	}

	@Override
	protected void operateActors() {
		// disable touch on the screws
		for(int i = 0; i < 4; i++){
			actor_list.get("screw" + i).setTouchable(Touchable.disabled);
		}
		actor_list.get("18").setTouchable(Touchable.disabled);
		//when 4 nuts disappeared, next step	
		actor_list.get("map_frame").addListener(new RawClockListener(actor_list.get("map_frame")){
			public void touchDragged(InputEvent event, float x, float y, int pointer){
				if(!success && nutsOff){
					super.touchDragged(event, x, y, pointer);		
					// Rotation goes only to the frame through the listener's actor, so "18" is set
					// to match it after every drag step.
					actor_list.get("18").setRotation(actor.getRotation());
				}
			}
			public void touchUp(InputEvent event, float x, float y, int pointer, int button){
				checkSuccess();
				super.touchUp(event, x, y, pointer, button);
			}
		});
		
		//选中扳手时螺丝才能拧动，取消选中时移除螺丝的监听
		actor_list.get("spanner").addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(!nutsOff){
					// Checking the spanner adds a turning listener to each nut, and unchecking
					// removes every listener from the nuts. Once all nuts are off, the spanner no
					// longer changes anything.
					setListeners4Nuts( ((Button)actor_list.get("spanner")).isChecked() ) ;
				}
			}
		
			
		});
		
		// piece starts one screen height up, and the tilt in act moves it down by exactly that
		// distance.
		group_list.get("piece").moveBy(0, Utils.ScreenH);
		((Image_i)actor_list.get("piece2")).touchArea = 0.5f;
		actor_list.get("piece2").addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(((Button)actor_list.get("piece")).isChecked()){
					// Removing the listener first means the fade sequence can start only once.
					event.getTarget().removeListener(this);	//remove this listener forever
					
					actor_list.get("piece2").addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.delay(1), Actions.run(new Runnable(){
						public void run (){
							actor_list.get("piece2").remove();
							actor_list.get("picture2").addAction(ActionX.lastRemove(Actions.fadeOut(1)));
						}
					})));
				}
			}
		});
		
		group_list.get("piece").addListener(new UncheckOtherTools(this, "piece", "spanner"));
		
		group_list.get("spanner").addListener(new UncheckOtherTools(this, "spanner", "piece"));
		
	};
	
	//控制螺丝监听器的开关,当螺丝掉的数目等于4，nutsOff = true，就能进行第二步了		
	private void setListeners4Nuts(boolean allowed){
		for(int i = 0; i < 4; i++){
			if(allowed){
				actor_list.get("nut" + i).addListener(new ClockListener(actor_list.get("nut" + i)){
					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer,
							int button) {
						// 1000 degrees is almost three full turns, and the absolute value lets
						// either direction count.
						rotateEnough(this, event, 1000);
						super.touchUp(event, x, y, pointer, button);
					}
				});
			}else{
				actor_list.get("nut" + i).clearListeners();
			}
		}
	}
	
	//螺丝转过的角度足够时，移除螺丝并计数
	private void rotateEnough(EventListener listener, InputEvent event, float value) {
		final Actor actor = event.getTarget();
		if(Math.abs(actor.getRotation()) > value ){
			// The listener is removed before counting, so each listener can add to count at most
			// once.
			actor.removeListener(listener);
			
			String name = actor.getName();
			// The digit at the end of "nut0".."nut3" selects the matching screw.
			final int id = Integer.parseInt(name.substring(name.length()-1));
			actor.addAction(	Actions.sequence(Actions.fadeOut(0.6f), Actions.run(new Runnable(){
				public void run (){
					actor.remove();
					actor_list.get("screw" + id).addAction(ActionX.lastRemove(Actions.parallel(Actions.fadeOut(0.5f), Actions.scaleTo(3,3,0.5f,Interpolation.pow3Out))));
				}
			})));
			
			count++;
			if(count == 4){
				nutsOff = true;
			}
		}
	}

	public void act(float delta) {
		super.act(delta);
		
		if (!pieceOut && !success){
			// Measured in m/s², where gravity is about 9.8, so a value above 8 needs the device
			// tilted well onto its side.
			if (Math.abs(Gdx.input.getAccelerometerX()) > 8){
				pieceOut = true;
				group_list.get("piece").addAction(
						Actions.moveBy(0, -Utils.ScreenH, 2, Interpolation.pow3In));
			}
		}
		
	}
	
	class RawClockListener extends ClockListener {

		public RawClockListener(Actor actor) {
			super(actor);
		}
		
		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer){
			// Angle of the current touch point around center, in degrees; last holds the angle
			// from the previous drag event.
			float angle = MathUtils.atan2( ((AbstractGame)gameStage).touch.y - center.y,
					((AbstractGame)gameStage).touch.x - center.x ) * MathUtils.radiansToDegrees;
			float del = angle - last;				
			// The step is wrapped into -180 to 180 so it never jumps across the ±180 boundary: a
			// last of 170 and an angle of -170 give -340, which becomes 20, and then 10 after
			// halving.
			if(del > 180) del -= 360;
			else if(del < -180) del += 360;
				
			//reduce the speed
			del/=2;
			actor.rotateBy(del);
			last = angle;
			
			// This runs only after nutsOff, so count starts from 4 and then plays the turning
			// sound on every 11th drag event.
			Reverse_LevelNo.this.count++;
			if(Reverse_LevelNo.this.count > 10){
				Reverse_LevelNo.this.count = 0;
				Sounds.playSound(Sounds.fx_turn);
			}
			super.touchDragged(event, x, y, pointer);
		}
	}
}
