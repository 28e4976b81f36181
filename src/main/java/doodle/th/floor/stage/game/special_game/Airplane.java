/*
 * Runs a catching game in which animal images drop from the top at a fixed interval and the player
 * drags a shelf sideways to catch them. operateActors builds a shuffled drop sequence, show starts
 * a repeating timer that calls addObject, and act checks falling copies against the shelf line
 * each frame. animals_out holds copies still falling and animals_in the caught ones, whose count
 * is the score. A copy with id 0 spins while it falls and, when caught, knocks every caught animal
 * off the shelf.
 */
package doodle.th.floor.stage.game.special_game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import doodle.th.floor.listener.actor.MoveXLimit;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.SpecialScoreGame;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.utils.Utils;
import doodle.th.floor.vars.Var;

import java.util.ArrayList;

public class Airplane extends SpecialScoreGame {

	Array<Actor> animals;
	ArrayList<Actor> animals_out;
	ArrayList<Actor> animals_in;
	float del_time;
	float degree_Freq;
	float lineY, animY;
	int[] sequence;
	int index;
	
	public Airplane(Scene scene) {
		super(scene);
	}
	
	protected void initData(){
		resourceId = 5;
		guestId = 17;
		
		// Degree 0 drops two animals a second and every other degree drops five, so del_time is
		// 0.5 or 0.2 seconds.
		float freq = 5;
		if(scene.degree == 0) freq = 2;
		else if(scene.degree == 1) freq = 5;
		degree_Freq = freq;
		degree_Score =  Var.SCORE_Airplane[scene.degree];
		
		del_time = 1 / degree_Freq;
		animals_out = new ArrayList<Actor>();
		animals_in = new ArrayList<Actor>();

	}
	
	private void shuffleSequence() {
		// Integer division sizes the list at about five quarters of the target score: with
		// degree_Score 20 it holds 25 entries, the 22 with i below 22.0 get a random non-zero
		// animal, the last 3 are 0, and the shuffle spreads the zeros out.
		sequence = new int[degree_Score * 5 / 4];
		for(int i = 0; i < sequence.length; i ++) {
			if(i < degree_Score * 1.1) sequence[i] = MathUtils.random(1, animals.size - 1);
			else sequence[i] = 0;
		}
		Utils.MathUtil.shuffle(sequence);
	}
	
	protected void operateActors(){
		animals = group_list.get("animal").getChildren();
		// Lets the shelf be dragged horizontally from -60 to 60 units past the point where it
		// meets the 480-wide right edge.
		actor_list.get("shelf").addListener(new MoveXLimit(- 60, 480 - actor_list.get("shelf").getWidth() + 60, false));
		lineY = actor_list.get("shelf").getY() + actor_list.get("shelf").getHeight() / 2;
		animY = lineY + 10;
		
		shuffleSequence();
	}
	
	@Override
	public void show() {
		super.show();
		addAction(Actions.forever(
				Actions.sequence(
						Actions.delay(del_time),
						Actions.run(new Runnable(){
							@Override
							public void run() {
								addObject();
							}})
						)));
	}
	
	private void addObject(){
		if(!isRunning) return;
		int rand;
		if(index < sequence.length) rand = sequence[index ++];
		else rand = MathUtils.random(animals.size - 1);
		final Actor actor = animals.get(rand);
		final Image_i obj = new Image_i(((Image)actor).getDrawable(), rand);
		obj.setBounds(MathUtils.random(480 - actor.getWidth()), Utils.ScreenH, actor.getWidth(), actor.getHeight());
		obj.setTouchable(Touchable.disabled);
		obj.getColor().a = 0;
		
		group_list.get("fall").addActor(obj);
		animals_out.add(obj);
		
		if(obj.id == 0) {
			obj.setOrigin(obj.getWidth() / 2, obj.getHeight() / 2);
			obj.setScale(actor.getScaleX());
			
			int sign = MathUtils.randomBoolean() ? 1 : -1;
			obj.addAction(Actions.forever(Actions.rotateBy(MathUtils.random(20, 60) * sign, 0.1f)));
		}
		obj.addAction(Actions.sequence(
				Actions.parallel(
						Actions.fadeIn(0.2f),
						Actions.moveBy(0, -Utils.ScreenH - 200, 2, Interpolation.pow2In)),
				Actions.run(new Runnable(){
					@Override
					public void run() {
						// Moving it far above lineY keeps act from processing it if it is still
						// listed in animals_out.
						obj.setY(3000);
						obj.remove();
					}})
				));
	}
	
	
	public void act(float delta){
		super.act(delta);
		
		if(isRunning){
			for(int i = 0; i < animals_out.size(); i++){
				Image_i actor = (Image_i) animals_out.get(i);
				// A falling copy is judged on the first frame it passes below lineY: it is caught
				// if its centre is within 40 units of the shelf centre, otherwise it leaves the
				// list and keeps falling.
				if(actor.getY() < lineY){
					if(Math.abs(actor.getX() + actor.getWidth() / 2 - actor_list.get("shelf").getX() - actor_list.get("shelf").getWidth() / 2) < 40) {
						if(actor.id == 0) {
							while (animals_in.size() > 0) {
								int sign = MathUtils.randomBoolean() ? 1 : -1;
								animals_in.get(0).addAction(
										Actions.parallel(Actions.parallel(
										Actions.moveBy(MathUtils.random(150, 300) * sign, 0, 2), Actions.moveBy(0, -800, 2, Interpolation.pow3In))));
								animals_in.remove(animals_in.get(0));
							}
							Sounds.playSound(Sounds.fx_break);
							animals_out.remove(actor);
						}else {
							// Stopping the fall and pinning y to animY parks the caught animal on
							// the shelf, and its x is re-aligned to the shelf centre on every
							// frame below.
							actor.clearActions();
							actor.setY(animY);
							animals_out.remove(actor);
							animals_in.add(actor);
							setScore(0);
							checkSuccess();
							Sounds.playSound(Sounds.fx_purchased);
						}
					}
					else animals_out.remove(actor);
				}
			}
			setScore(0);
			for(Actor actor : animals_in) {
				actor.setX(actor_list.get("shelf").getX() + actor_list.get("shelf").getWidth() / 2 - actor.getWidth() / 2);
			}
		}
	}

	@Override
	protected void setScore(int n) {
		// The argument is ignored, and the score is recomputed from the number of caught animals.
		score = animals_in.size();
		super.setScoreBoard(score);
	}

}
