/*
 * Runs a clock puzzle: the hands start at a random time, dragging the minute hand turns both
 * hands, and after each drag step updateTime reads their rotations back into hour and minute. Each
 * check box in c4 stands for one target time. Clicking a box while the clock shows its time ticks
 * and disables it, and the fourth tick makes checkSuccess succeed and fade out the fade group.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.CheckBox;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.utils.ActionX;
import doodle.th.floor.utils.Sounds;

public class Finger_4Time extends AbstractNormalGame {
	int hour,minute,count,clockCount;
	CheckClock listener;
	float last,centerX,centerY;
	static int targetHours[]={2,6,0,8};
	static int targetMinutes[]={30,15,15,55};
	
	public Finger_4Time(Scene screen) {
		super(screen);
	}

	@Override
	protected void initData() {
		resourceId = 30;
		hour=MathUtils.random(0,11);
		minute=MathUtils.random(0, 59);
		listener=new CheckClock();
	}

	@Override
	protected void operateActors() {
		for(Actor actor:group_list.get("disable").getChildren()){
			actor.setTouchable(Touchable.disabled);
		}
		
		for(Actor actor:group_list.get("c4").getChildren()){
			actor.addListener(listener);
		}
		
		Actor clock=actor_list.get("clock");
		// This is the pivot of both hands; rootY is added to Y so the pivot is compared in the
		// same space as touch.
		centerX=clock.getX()+clock.getOriginX();
		centerY=clock.getY()+clock.getOriginY()+rootY;
		
		((Image_i)actor_list.get("hour_hand")).touchArea=0.5f;
		((Image_i)actor_list.get("minute_hand")).touchArea=0.5f;
		
		// Negative rotation turns clockwise; for example, 2:30 gives the hour hand -75° and the
		// minute hand -180°.
		actor_list.get("hour_hand").setRotation(-30*(hour+minute/60f));
		actor_list.get("minute_hand").setRotation(minute*-6);
		
		actor_list.get("minute_hand").addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				last = MathUtils.atan2(touch.y-centerY, touch.x-centerX)*MathUtils.radiansToDegrees;
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				float current = MathUtils.atan2(touch.y-centerY,touch.x-centerX)*MathUtils.radiansToDegrees;
				float delta=current-last;
				// Unwraps the jump across ±180°: moving from 179° to -179° gives -358, which is
				// corrected to +2.
				delta = delta>180? delta-360 : delta;
				delta = delta<-180?delta+360 : delta;
				actor_list.get("minute_hand").rotateBy(delta);
				// The hour hand turns one twelfth as far as the minute hand, keeping the two hands
				// in step.
				actor_list.get("hour_hand").rotateBy(delta/12f);
				last = current;
				clockCount++;
				// Plays the ticking sound once every 11 drag events.
				if(clockCount>10){
					clockCount = 0;
					Sounds.playSound(Sounds.fx_turn);
				}
				updateTime();
				super.touchDragged(event, x, y, pointer);
			}
		});
	}
	
	private void updateTime(){
		// Maps clockwise rotation to minutes: -90 wraps to 270, so (360 - 270) / 6 = 15, while 0
		// becomes 360 and gives 0. Hours work the same way: -75 gives 285, and (360 - 285) / 30
		// truncates to 2.
		float m=actor_list.get("minute_hand").getRotation()%360;
		m+=m>0?0:360;
		minute=(int)((360-m)/6);
		float h=actor_list.get("hour_hand").getRotation()%360;
		h+=h>0?0:360;
		hour=(int)((360-h)/30);
	}
	
	@Override
	public void checkSuccess() {
		if(count>=4){succeed();}
	}
	
	
	class CheckClock extends ClickListener{
		@Override
		public void clicked(InputEvent event, float x, float y) {
			if(!success&&event.getPointer()==0){
				CheckBox actor=(CheckBox)event.getTarget();
				// The hour must match exactly and the minute must be within 2 either side; both
				// tables are indexed by the box id, so ids run from 0 to 3.
				if(targetHours[actor.id]==hour&&Math.abs(targetMinutes[actor.id]-minute)<3){
						actor.setChecked(true);
						count++;
						actor.setTouchable(Touchable.disabled);
						checkSuccess();
						System.out.println("+++   "+success);
						if(success)group_list.get("fade").addAction(ActionX.lastRemove(Actions.fadeOut(2)));	
				}else {
					actor.setChecked(false);
				}
			}
		}
	}
}
