/*
 * Runs a swipe-rhythm round: pairs of "static" actors show a random sequence of directions, and
 * the player repeats it with one swipe per touch. Stage touch events are passed by hand to a
 * GestureDetector. Its pan handler turns the first movement of each touch into a digit 0-3 and
 * appends it to a shared buffer. After each swipe the buffer is compared with the target string. A
 * match scores a point, flies the arrows off and builds a new sequence, and the round succeeds
 * after degree_N matches.
 */
package doodle.th.floor.stage.game.special_game;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.SpecialScoreGame;
import doodle.th.floor.ui.widget.ScoreBubble;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.vars.Var;

public class Dance extends SpecialScoreGame{
	int degree_N;
	String standard;
	StringBuffer sb;
	int count;
	GestureDetector detector;
	boolean isPressed;
	
	public Dance(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 9;
		guestId = 19;
		// Degree 0 needs 6 matched sequences, degree 1 needs 10, and any other value needs 14.
		degree_N = scene.degree == 0 ? 6: (scene.degree == 1?10:14);
		degree_Score = Var.SCORE_Dance[scene.degree];
		
		sb = new StringBuffer();
	}
	
	/**
	 * Each pair of children shows one random digit d: the first child is rotated -90*d and the
	 * second 90-90*d degrees, so d=2 gives -180 and -90. The digits form the target string, and
	 * the buffer is then emptied so input for the new sequence starts fresh.
	 */
	private void generateSequence(){
		for (int i = 0; i < group_list.get("static").getChildren().size; i+=2) {
			int rand = MathUtils.random(3);
			sb.append(rand);
			group_list.get("static").getChildren().get(i).setRotation(-90*rand);
			group_list.get("static").getChildren().get(i+1).setRotation(90-90*rand);
		}
		group_list.get("static").setY(-1000);
		group_list.get("static").addAction(Actions.moveTo(0, 0, 0.5f, Interpolation.swingOut));
		standard = sb.toString();
		sb.setLength(0);
	}
	
	@Override
	protected void operateActors() {
		generateSequence();
		
		// operateActors must run before any touch arrives, because the touch overrides below call
		// this detector.
		detector  = new GestureDetector(new GestureDetector.GestureAdapter(){
			@Override
			public boolean pan(float x, float y, float deltaX, float deltaY) {
				// touchDown sets isPressed and this clears it, so a touch gives one digit however
				// long the drag lasts. The dominant axis decides the digit, with screen y growing
				// downward: down is 2, up 0, right 1 and left 3.
				if(isPressed){
					isPressed = false;
					if(Math.abs(deltaY) > Math.abs(deltaX)){
						if(deltaY > 0){
							sb.append(2);
						}else{
							sb.append(0);
						}
					}else{
						if(deltaX > 0){
							sb.append(1);
						}else{
							sb.append(3);
						}
					}
					checkRhythm();
				}
				
				return super.pan(x, y, deltaX, deltaY);
			}
		});
	}
	
	private void checkRhythm(){
		// Only the tail of the buffer is compared, so earlier wrong swipes need no reset: with
		// target "213", the input "0213" matches.
		if(sb.toString().endsWith(standard)){
			count++;
			setScore(1);
			Sounds.playSound(Sounds.fx_purchased);
			if(count == degree_N){
				succeed();
			}
			group_list.get("static").addAction(Actions.sequence(
					Actions.moveTo(0, 1000, 0.6f, Interpolation.pow2Out), 
					Actions.run(new Runnable(){
						@Override
						public void run() {
							sb.setLength(0);
							generateSequence();
						}})));
		}
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		isPressed = true;
		detector.touchDown(screenX, screenY, pointer, button);
		return super.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		detector.touchDragged(screenX, screenY, pointer);
		return super.touchDragged(screenX, screenY, pointer);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		detector.touchUp(screenX, screenY, pointer, button);
		return super.touchUp(screenX, screenY, pointer, button);
	}

	@Override
	public void checkSuccess() {

	}
	
	@Override
	protected void setScore(int val) {
		score+= val;
		group_list.get("root").addActor(new ScoreBubble(val, touch.x, touch.y));
		super.setScoreBoard(score);
	}
}
