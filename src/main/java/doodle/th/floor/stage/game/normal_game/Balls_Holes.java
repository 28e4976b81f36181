/*
 * A tilt puzzle in which three buttons each release a gold ball that rolls along x under the
 * accelerometer. act updates the speed and position of each movable ball every frame, clamps the
 * ball between its start x and deadline with a half-speed bounce, and marks it right when it is
 * within 2 of deadline. Once a second, checkSuccess succeeds if all three balls are right at that
 * moment. Unchecking a button stops its ball, clears its flag and shrinks the ball away.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.utils.Utils;

public class Balls_Holes extends AbstractNormalGame {

	/**
	 * Start positions, which are also each ball's lower x limit.
	 */
	Vector2 pos[];
	float posX[];
	float speedX[];
	boolean canMove[];
	boolean isRight[];
	float timer;
	/**
	 * factor scales the tilt into acceleration; deadline is the upper x limit and the target x.
	 */
	static final int factor = 15;
	static final int deadline = 295;

	public Balls_Holes(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 49;
		posX = new float[]{0, 0, 0};
		speedX = new float[]{0, 0, 0};
		isRight = new boolean[3];
		canMove = new boolean[3];
	}

	@Override
	protected void operateActors() {

		// The door and its frame start fully transparent.
		actor_list.get("door").getColor().a = 0f;
		actor_list.get("doorframe").getColor().a = 0f;

		pos = new Vector2[3];
		for(int j=0;j<pos.length;j++){
			Actor tmp = actor_list.get("gold_ball"+(j+1));
			pos[j] = new Vector2(tmp.getX(), tmp.getY());
			posX[j] = pos[j].x;
		}

		Utils.ActorUtil.disableTouch(actor_list.get("wall_commode"), actor_list.get("6holes"));

		group_list.get("ball1").addListener(new BallListener(1));
		group_list.get("ball2").addListener(new BallListener(2));
		group_list.get("ball3").addListener(new BallListener(3));

	}

	@Override
	public void checkSuccess() {
		for(int i=0;i<3;i++){
			if(!isRight[i]){
				return;
			}
		}
		succeed();

	}

	@Override
	public void act(float delta) {
		super.act(delta);

		timer += delta;
		float x = -Gdx.input.getAccelerometerX();

		if(!success){
			for(int i=0;i<3;i++){
				if(canMove[i]){
					// Speed is updated before position, and position uses the new speed; for
					// example, a tilt of 2 at delta 0.016 adds 0.48 to the speed.
					speedX[i] += x * delta * factor;
					posX[i] += speedX[i] * delta;
					if(posX[i] < pos[i].x){
						posX[i] = pos[i].x;
						// The bounce reverses and halves the speed, so 40 becomes -20.
						speedX[i] /= -2;
					}else if(posX[i] > deadline){
						posX[i] = deadline;
						speedX[i] /= -2;
					}

					// A ball resting against the upper clamp sits exactly at deadline and stays
					// right.
					if(Math.abs(deadline - posX[i]) < 2){
						isRight[i] = true;
					}else{
						isRight[i] = false;
					}

					actor_list.get("gold_ball"+(i+1)).setX(posX[i]);
				}
			}

			// The check runs once a second, so all three balls must be at the limit at that
			// instant.
			if(timer >= 1){
				timer = 0;
				checkSuccess();
			}
		}


	}


	class BallListener extends ClickListener{

		int id;
		Actor actor;
		public BallListener(int id){
			this.id = id;
			actor = actor_list.get("gold_ball"+id);
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {

			Button btn = (Button)event.getTarget();

			// Checking the button restarts the ball from its start with no speed; clearActions
			// cancels any pending shrink before it grows.
			if(btn.isChecked()){
				canMove[id-1] = true;
				posX[id-1] = pos[id-1].x;
				speedX[id-1] = 0;
				actor.clearActions();
				actor.addAction(Actions.scaleTo(1, 1, 0.4f, Interpolation.pow3Out));

			}else{
				// Unchecking also clears isRight, so success needs all three balls enabled.
				canMove[id-1] = false;
				isRight[id-1] = false;
				actor.clearActions();
				actor.addAction(Actions.scaleTo(0, 0, 0.4f, Interpolation.pow3Out));
			}

		}

	}

}
