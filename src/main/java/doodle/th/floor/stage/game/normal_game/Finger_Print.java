/*
 * Runs a hold-to-scan puzzle. Pressing the stone board starts a timer in act, and every 2 s of
 * continuous hold raises keep_level by one, which lights the next of three circles green and makes
 * the fingerprint one third more opaque. Releasing or leaving the board resets the timer, so the
 * level drops to 0 and all circles turn black again; reaching level 3 calls succeed.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.utils.Colors;

import java.util.ArrayList;

public class Finger_Print extends AbstractNormalGame {
	
	boolean isPressed;
	int keep_level;
	float delta_time,keep_time;
	ArrayList<Image_i> points;
	
	public Finger_Print(Scene screen) {
		super(screen);
	}

	@Override
	protected void initData() {
		resourceId = 37;
		delta_time=2;
		points=new ArrayList<>();
	}

	@Override
	protected void operateActors() {
		actor_list.get("finger_print").getColor().a=0;
		// The fingerprint starts invisible and takes no touches; from here on, only setPointsColor
		// changes its alpha.
		actor_list.get("finger_print").setTouchable(Touchable.disabled);
		for(int i=0;i<3;i++){
			points.add(((Image_i)actor_list.get("circle"+i)));
		}
		
		actor_list.get("stone_board").addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,	int pointer, int button) {
				keep_time = 0;
				isPressed = true;
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				isPressed=false;
				super.touchUp(event, x, y, pointer, button);
			}
			
			@Override
			public void exit(InputEvent event, float x, float y, int pointer,
					Actor toActor) {
				// Dragging off the board counts as a release.
				isPressed=false;
				super.exit(event, x, y, pointer, toActor);
			}
		});
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(!success){
			if(isPressed){
				keep_time+=delta;
			}else {
				keep_time=0;
			}
			// Work happens only when the level changes; for example, a keep_time of 4.1 s gives
			// level 2 once rather than on every frame.
			if((int)(keep_time/delta_time)!=keep_level){
				keep_level=(int)(keep_time/delta_time);
				setPointsColor(keep_level);
				checkSuccess();
			}
		}
	}
	
	private void setPointsColor(int keep_level){
		if(keep_level==0){
			actor_list.get("finger_print").setColor(1, 1, 1, 0);
			for(int i=0;i<points.size();i++){
				// clearActions stops any green fade still running before the circle is forced back
				// to black.
				points.get(i).clearActions();
				points.get(i).setColor(Color.BLACK);
			}
		}else if(keep_level-1<points.size()){
			actor_list.get("finger_print").setColor(1, 1, 1, keep_level/3f);
			points.get(keep_level-1).addAction(Actions.color(Colors.bright_green, 1));
		}
	}
	
	
	@Override
	public void checkSuccess() {
		if(keep_level>=3)	succeed();
	}
	

}
