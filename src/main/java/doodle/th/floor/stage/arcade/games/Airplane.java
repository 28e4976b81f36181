/*
 * Runs a catching game: falling copies of the animal images drop from the top over the level time,
 * and the player drags a shelf sideways to catch them. Caught animals ride on the shelf and count
 * as the score. Catching the image with id 0 throws off everything caught so far. operateActors
 * schedules all the falls up front, act resolves each drop once it passes the shelf line, and
 * checkSuccess compares the caught count with the level's target.
 */
package doodle.th.floor.stage.arcade.games;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import doodle.th.floor.listener.actor.MoveXLimit;
import doodle.th.floor.screen.ArcadeScreen;
import doodle.th.floor.stage.arcade.common.AbstractArcadeGame;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.utils.Utils;
import doodle.th.floor.vars.Var;

import java.util.ArrayList;

public class Airplane extends AbstractArcadeGame {

	public Airplane(ArcadeScreen scene) {
		super(scene);
	}

	ArrayList<Actor> animals_out;// 掉落的
	ArrayList<Actor> animals_in;// 进入柜子的
	/**
	 * degree_Freq is drops per second: 2, 3 or 4 by difficulty. degree_Score is the caught count
	 * needed to win.
	 */
	int degree_Freq, degree_Score;
	float del_time;
	float animY, lineY;

	@Override
	protected void initData() {
		resourceId = 5;
		degree_Freq = scene.degree == 0 ? 2 : scene.degree == 1 ? 3 : 4;
		degree_Score = Var.SCORE_Airplane[scene.degree];
		// Gap between drops, e.g. degree 1 gives 1/3 s.
		del_time = 1 / (float) degree_Freq;
		animals_out = new ArrayList<Actor>();
		animals_in = new ArrayList<Actor>();
	}

	@Override
	protected void operateActors() {
		Array<Actor> actors = group_list.get("animal").getChildren();
		// One drop per gap over the whole level, e.g. a level time of 30 at 1/3 s gives 90 drops.
		for (int i = 0; i < Var.LEVEL_TIME[scene.degree] / del_time; i++) {
			int rand = MathUtils.random(actors.size - 1);
			Actor actor = group_list.get("animal").getChildren().get(rand);
			Image_i obj = new Image_i(((Image) actor).getDrawable(), rand);
			// The x range keeps the whole image inside the 480-wide area, and each drop starts at
			// the top edge.
			obj.setBounds(MathUtils.random(480 - actor.getWidth()), Utils.ScreenH, actor.getWidth(),
					actor.getHeight());
			obj.setTouchable(Touchable.disabled);
			// Stays invisible until its delay ends and fadeIn(0) shows it.
			obj.setColor(1, 1, 1, 0);
			group_list.get("fall").addActor(obj);
			animals_out.add(obj);
			// Drop i waits i gaps, then falls ScreenH+200 in 2 s, accelerating, so it leaves the
			// screen whether or not it is caught.
			obj.addAction(sequence(
					delay(del_time * i),
					parallel(fadeIn(0),
							moveBy(0, -Utils.ScreenH - 200, 2, Interpolation.pow2In))));
			// id is the template's index, so only copies of the first animal image spin and carry
			// the template's scale.
			if (obj.id == 0) {
				obj.setOrigin(obj.getWidth() / 2, obj.getHeight() / 2);
				obj.setScale(actor.getScaleX());
				int sign = MathUtils.randomBoolean() ? 1 : -1;
				obj.addAction(forever(rotateBy(MathUtils.random(20, 60) * sign, 0.1f)));
			}
		}
		// The shelf can be dragged up to 60 past either edge.
		actor_list.get("shelf").addListener(
				new MoveXLimit(-60, 480 - actor_list.get("shelf").getWidth() + 60, false));
		// Drops are judged once they pass the shelf's vertical middle, and caught ones are parked
		// 10 above it.
		lineY = actor_list.get("shelf").getHeight() / 2 + actor_list.get("shelf").getY();
		animY = lineY + 10;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		for (int i = 0; i < animals_out.size(); i++) {
			Image_i actor = (Image_i) animals_out.get(i);
			// Every drop below the line leaves animals_out, so each one is judged only once.
			if (actor.getY() < lineY) {
				// Caught when the drop's centre is within 40 of the shelf's centre horizontally.
				if (Math.abs(actor.getX() + actor.getWidth() / 2 - actor_list.get("shelf").getX()
						- actor_list.get("shelf").getWidth() / 2) < 40) {
					if (actor.id == 0) {
						// Each caught animal is thrown 150–300 to a random side while falling 800,
						// and the list is emptied, so the score drops to 0.
						while (animals_in.size() > 0) {
							int sign = MathUtils.randomBoolean() ? 1 : -1;
							animals_in.get(0)
									.addAction(
											parallel(
													parallel(
															moveBy(MathUtils.random(150, 300) * sign, 0, 2),
															moveBy(0, -800, 2, Interpolation.pow3In))
													));
							animals_in.remove(animals_in.get(0));
						}
						animals_out.remove(actor);
					} else {
						// Stops the fall and parks the animal on the shelf.
						actor.clearActions();
						actor.setY(animY);
						animals_out.remove(actor);
						animals_in.add(actor);
						checkSuccess();
					}
				} else {
					// A miss is only untracked; its fall action keeps running.
					animals_out.remove(actor);
				}
			}
		}
		setScore();
		for (Actor actor : animals_in) {
			// Keeps every caught animal centred on the shelf as it moves.
			actor.setX(actor_list.get("shelf").getWidth() / 2 + actor_list.get("shelf").getX() - actor.getWidth() / 2);
		}
	}

	private void setScore() {
		scene.toolMenu.setScore(animals_in.size());
	}

	@Override
	protected void checkSuccess() {
		if (animals_in.size() >= degree_Score) {
			scene.succeed();
		}
	}
}
