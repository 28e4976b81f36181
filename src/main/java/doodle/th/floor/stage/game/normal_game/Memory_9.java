/*
 * Runs a memory puzzle. A button message starting with "btn_b" plays a fixed sequence in which
 * nine cards flip one after another to show a number, then flip back. Any other message appends
 * its final character to the typed input, and the puzzle is solved once that input ends with
 * standard. isPlay blocks both replays and typing until the playback finishes, then re-enables the
 * card buttons.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.GameButton;
import doodle.th.floor.utils.ActionX;

import java.util.ArrayList;

public class Memory_9 extends AbstractNormalGame {

	ArrayList<Actor> card1;
	ArrayList<Actor> card2;
	ArrayList<Label> num;
	
	/**
	 * The input only has to end with this string, so earlier wrong presses never need clearing.
	 * The reveal order in notifyUIEvent lists card indices 5,1,6,4,3,0,2,7,8, which are the same
	 * digits.
	 */
	private static final String standard = "516430278";
	StringBuffer inputBuffer;
	
	ImageButton btn0;
	ImageButton btn1;
	
	static final float delay_time = 2f;
	boolean isPlay;
	
	public Memory_9(Scene sc) {
		super(sc);
	}

	@Override
	protected void initData() {
		resourceId = 9;
		
		card1 = new ArrayList<Actor>();
		card2 = new ArrayList<Actor>();
		num = new ArrayList<Label>();
		isPlay = false;
		inputBuffer = new StringBuffer();
	}

	@Override
	protected void operateActors() {
		// Front faces start at zero width and numbers start fully transparent, so only the card2
		// faces show until a reveal.
		for(Actor a : group_list.get("card1").getChildren()){
			a.setScaleX(0);
			card1.add(a);
		}
		for(Actor a : group_list.get("num").getChildren()){
			a.setColor(1, 1, 1, 0);
			num.add((Label)a);
		}
		for(Actor a : group_list.get("card2").getChildren()){
			card2.add(a);
		}
		for(Actor a :  group_list.get("disable").getChildren()){
			a.setTouchable(Touchable.disabled);
		}
	}
	
	/**
	 * Each reveal is four 0.5 s steps starting at offset * 2 s. First card2 shrinks to zero width.
	 * Then card1 grows while the number fades in. Then both fade and shrink. Finally card2 grows
	 * back. For offset 3 this runs from 6 s to 8 s, so consecutive reveals never overlap.
	 */
	private void playAction(int id, int offset){
		float time = 0.5f;
		card2.get(id).addAction(Actions.sequence(Actions.delay(offset * delay_time), 
					Actions.scaleTo(0, 1, time, Interpolation.pow3In)));
		
		card1.get(id).addAction(Actions.sequence(
				Actions.delay(offset * delay_time + time), Actions.scaleTo(1, 1, time, Interpolation.pow3Out)));
		
		num.get(id).addAction(Actions.sequence(
				Actions.delay(offset * delay_time + time), Actions.color(Color.WHITE, time, Interpolation.pow3Out)));
		
		num.get(id).addAction(Actions.sequence(
				Actions.delay(offset * delay_time + time * 2), Actions.color(new Color(1, 1, 1, 0), time, Interpolation.pow3In)));
		
		card1.get(id).addAction(Actions.sequence(
				Actions.delay(offset * delay_time + time * 2), Actions.scaleTo(0, 1, time, Interpolation.pow3In)));
		
		card2.get(id).addAction(Actions.sequence(
				Actions.delay(offset * delay_time + time * 3), 
					Actions.scaleTo(1, 1, time, Interpolation.pow3Out)));
	}
	
	@Override
	public void checkSuccess() {
		if(inputBuffer.toString().endsWith(standard)){
			succeed();
		}
	}

	@Override
	public void notifyUIEvent(int eventId, Object msg) {
		if(msg.toString().startsWith("btn_b")){
			if(!success && !isPlay){
				isPlay = true;
				for(int i = 0; i < card2.size(); i++){
					((GameButton)card2.get(i)).setTouchable(Touchable.disabled);
				}
				group_list.get("disable").addAction(Actions.fadeOut(1));
				
				playAction(5, 0);
				playAction(1, 1);
				playAction(6, 2);
				playAction(4, 3);
				playAction(3, 4);
				playAction(0, 5);
				playAction(2, 6);
				playAction(7, 7);
				playAction(8, 8);
				
				// Fires at 18 s, exactly when the ninth reveal (offset 8, from 16 s to 18 s) has
				// finished.
				card2.get(8).addAction(Actions.sequence(Actions.delay(delay_time * 9), Actions.run(new Runnable() {
					
					@Override
					public void run() {
						isPlay = false;
						for(int i = 0; i < card2.size(); i++){
							((GameButton)card2.get(i)).setTouchable(Touchable.enabled);
						}
						group_list.get("disable").addAction(
								Actions.fadeIn(1));
					}
				})));
			}
			
		}else{
			// 按下数字按钮 检测标准
			if(!success && !isPlay){
				// Only the last character of the message is recorded as the pressed digit.
				inputBuffer.append(msg.toString().charAt(msg.toString().length() - 1));
				checkSuccess();
				if(success){
					// On success the "fade" group fades out over 2 s and is then removed through
					// ActionX.lastRemove.
					group_list.get("fade").addAction(
							ActionX.lastRemove(Actions.fadeOut(2)));
				}
			}
		}
		super.notifyUIEvent(eventId, msg);
	}
}
