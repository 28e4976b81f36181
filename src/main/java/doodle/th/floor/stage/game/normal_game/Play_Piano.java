/*
 * Piano puzzle with six invisible touch squares over six key highlight actors. Sliding a pointer
 * into a square lights its key, floats a random note image upward, and appends the key's 1-based
 * number to inputBuffer. Success comes when the buffer ends with the answer string, after which
 * every key blinks. Pressing "btn_g" plays a timed demo of the answer using delayed stage actions
 * and disables the button. The button is enabled again once the last demo step has finished.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.utils.ActionX;
import doodle.th.floor.utils.Utils;

/**
 * 弹钢琴：划过琴键，按演示的顺序弹出旋律
 *
 */
public class Play_Piano extends AbstractNormalGame{
	/**
	 * Seconds between demo notes.
	 */
	static final float delTime = 0.6f;
	
	Actor[] key;
	Actor[] btn;
	StringBuffer inputBuffer;
	String standard;
	boolean canTouch;
	TextureRegion[] notes;
	/**
	 * X position of the floating note image for each key index 0 to 5.
	 */
	int[] xoffset = {110,150,200,245,295,335};
	
	PianoListener listener;
	public Play_Piano(Scene scene) {
		super(scene);
	}
	
	protected void initData() {
		resourceId = 60;
		canTouch = true;
		standard = "352641";//答案的琴键顺序
		inputBuffer = new StringBuffer();
		notes = new TextureRegion[4];
		for(int i = 0; i < notes.length; i++){
			notes[i] = Assets.play_actor.findRegion("rhythm" + i);
		}
		listener = new PianoListener();
	}
	
	private void setRhythm(int id, final int keyIndex){
		addAction(Actions.sequence(Actions.delay(id * delTime),  Actions.run(new Runnable() {
			public void run(){
				hideAllKeys();
				playPianoKey(keyIndex);
			}
		})));
	}
	
	private void playRhythmAnim(String expre){
		for(int i = 0; i < expre.length(); i++){
			// Each character gets the delay index length-1-i, so the last character sounds first:
			// "352641" is demonstrated as keys 1, 4, 6, 2, 5, 3. Subtracting the character '1'
			// turns key number 1 into key index 0.
			setRhythm(expre.length() - 1 -i, expre.charAt(i) - '1');
		}
		
		// This fires at length × delTime, which is 3.6 s for six keys, one step after the final
		// demo note at 3.0 s.
		addAction(Actions.sequence(Actions.delay(expre.length() * delTime), Actions.run(new Runnable (){
			public void run(){
				hideAllKeys();
				actor_list.get("btn_g").setTouchable(Touchable.enabled);//播放完毕后按钮继续可用
			}
		})));
		
	}
	
	protected void operateActors() {
		group_list.get("maingame_bar").toFront();
		key = new Actor[6];
		for(int i = 0; i < key.length; i++){
			// Indices 0 to 2 use the names pianoK10, pianoK20 and pianoK30; indices 3 to 5 use
			// pianoK3, pianoK2 and pianoK1, since key.length-i gives 3, 2 and 1.
			if(i < key.length/2)
				key[i] = actor_list.get("pianoK" + (i+1) + "0");//获取图片键纹名字
			else
				key[i] = actor_list.get("pianoK" + (key.length-i));//获取图片键左名字
		}
		
		btn = new Actor[6];
		for(int i = 0; i < btn.length; i++){
			btn[i] = actor_list.get("square" + i);
			// Alpha 0 hides the square but leaves its listener active, so it works purely as a
			// touch area.
			btn[i].getColor().a = 0;	//透明的触摸区域
			btn[i].addListener(listener);			
		}
		
		hideAllKeys();
	}
	
	/**
	 * 返回该按钮是否被按到
	 * @param index:琴键的序号
	 * @return
	 */
	private boolean playPianoKey(int index){
		// An index of -1 means the entered actor matched no square; nothing is shown and the
		// caller appends nothing.
		if(index < 0) return false;
		else {
			// MathUtils.random(3) is inclusive, so it picks one of the four rhythm regions loaded
			// in initData.
			Image note = new Image(notes[MathUtils.random(3)]);
			note.setSize(60, 60);
			note.setPosition(xoffset[index], 300);
			group_list.get("fade").addActor(note);
			note.addAction(ActionX.lastRemove(Actions.moveBy(0, Utils.ScreenH, 3, Interpolation.pow2In)));
			key[index].setVisible(true);
			return true;
		}
	}
	
	private void showAllKeys(){
		for(int i = 0; i < key.length; i++){
			key[i].setVisible(true);
		}
	}
	
	private void hideAllKeys(){
		for(int i = 0; i < key.length; i++){
			key[i].setVisible(false);
		}
	}
	
	@Override
	public void notifyUIEvent(int eventId, Object msg) {
		if(msg.toString().equals("btn_g") && !success){//按钮键
			playRhythmAnim(standard);
			actor_list.get("btn_g").setTouchable(Touchable.disabled);
		}
		super.notifyUIEvent(eventId, msg);
	}
	@Override
	public void checkSuccess() {
		// The check uses endsWith, so earlier wrong notes do not matter; only the last six entries
		// have to match.
		if(inputBuffer.toString().endsWith(standard)){
			succeed();
			showAllKeys();
			// Each key then blinks 100 times, with a 1 s fade out and a 1 s fade in.
			for(int i = 0; i < key.length; i++)
				key[i].addAction(Actions.repeat(100,Actions.sequence(
						Actions.fadeOut(1), Actions.fadeIn(1))));
		}
	}
	
	/**
	 * 使按下或划过琴键函数
	 *
	 */
	class PianoListener extends ClickListener{
		
		/**
		 * Enter fires whenever a pointer slides into a square, so dragging across several keys
		 * plays each one in turn.
		 */
		public void enter(InputEvent event, float x, float y, int pointer,
				Actor fromActor) {
			if(!success){
				Actor actor = event.getListenerActor();
				int id = -1;
				for(int i = 0; i < btn.length; i++){
					if(actor == btn[i]){
						id = i;
					}
				}
				if(playPianoKey(id))
					inputBuffer.append(id+1);
				// This runs after every entry, including one that matched no key.
				checkSuccess();
			}
			super.enter(event, x, y, pointer, fromActor);
		}
		
		public void exit(InputEvent event, float x, float y, int pointer,
				Actor toActor) {
			if(!success){
				hideAllKeys();
			}
			
			super.exit(event, x, y, pointer, toActor);
		}
	}

}
