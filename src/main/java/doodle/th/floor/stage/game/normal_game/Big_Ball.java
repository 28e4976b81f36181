/*
 * Runs a wrecking-ball round in which the ball swings when the rope is pulled down far enough and
 * released, or when accelerometer Z jumps sharply between samples. Each of the first N swings
 * reveals the next split actor from the fade group with a fade and bounce and plays a smash sound.
 * The Nth swing calls succeed and removes the ball 0.8 s later. On release the rope always springs
 * back to its start.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.XflActor;
import doodle.th.floor.utils.Animation;
import doodle.th.floor.utils.Sounds;

import java.util.ArrayList;

public class Big_Ball extends AbstractNormalGame {

	final static int N = 5;

	XflActor ball;

	/**
	 * Rope start position, plus its height less 20, which sets how far down a pull must reach.
	 */
	float ropeX, ropeY, ropeH;

	/**
	 * Time since the last accelerometer sample; act reads the sensor about once per second.
	 */
	float check_time;

	int count;

	/**
	 * Taken in child order from the fade group, which must hold at least N actors.
	 */
	ArrayList<Actor> splits;

	Actor rope;

	public Big_Ball(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 19;

		ball = Animation.getAnimation("ball");

		splits = new ArrayList<Actor>();
	}

	@Override
	protected void operateActors() {

		rope = actor_list.get("rope");

		ropeX = rope.getX();
		ropeY = rope.getY();
		ropeH = rope.getHeight() - 20;

		ball.setPosition(240, 700);
		group_list.get("root").addActor(ball);

		for (Actor actor : group_list.get("fade").getChildren()) {
			// Hidden and untouchable until swingBall reveals it.
			actor.setColor(1, 1, 1, 0);
			actor.setTouchable(Touchable.disabled);
			splits.add(actor);
		}

		rope.addListener(new ClickListener() {

			float rope_y;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Records the touch as rope y plus local y, as the baseline for dragging.
				rope_y = rope.getY() + y;
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {

				float current_y = rope.getY() + y;

				// Because current_y is rope y plus y, this reduces to rope y >= 768 - ropeH; with
				// ropeH 300, the rope follows the finger until its y drops below 468.
				if (current_y >= 768 - ropeH + y)
					rope.setY(rope.getY() + current_y - rope_y);

				// The baseline is updated even when the rope didn't move, so it never jumps on
				// later drags.
				rope_y = current_y;

				super.touchDragged(event, x, y, pointer);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				rope.addAction(Actions.moveTo(ropeX, ropeY, 1, Interpolation.elasticOut));
				// Swings only when released below 768 - ropeH + 20; with ropeH 300, that is below
				// 488.
				if (!success && rope.getY() < 768 - ropeH + 20)
					swingBall();
				super.touchUp(event, x, y, pointer, button);
			}
		});

	}

	private void swingBall() {
		ball.play();

		// Swings after the Nth still play the animation but change nothing else.
		if (count < N) {
			splits.get(count).addAction(Actions.sequence(Actions.delay(0.2f), Actions.fadeIn(1)));
			splits.get(count).addAction(
					Actions.sequence(Actions.delay(0.2f), Actions.scaleBy(-0.1f, -0.1f, 0.1f), Actions.scaleBy(0.1f, 0.1f, 0.1f)));

			Sounds.playSound(Sounds.fx_smash);

			count += 1;

			if (count == N) {
				// succeed runs at once, while the ball stays for 0.8 s before removal.
				ball.addAction(Actions.sequence(Actions.delay(0.8f), Actions.run(new Runnable() {
					@Override
					public void run() {
						ball.remove();
					}
				})));
				succeed();
			}
		}

	}

	@Override
	public void act(float delta) {
		super.act(delta);

		check_time += delta;

		if (!success && check_time >= 1.0f) {
			check_time = 0;

			float deltaDis = Gdx.input.getAccelerometerZ();
			System.out.println("-----Z-----: " + deltaDis);

			// A rise of more than 16 in Z between two samples about a second apart counts as a
			// shake.
			if ((deltaDis - lastShake) > 16)
				swingBall();

			lastShake = deltaDis;
		}
	}

	/**
	 * Z from the previous sample; it starts at 0, so the first sample compares against 0.
	 */
	float lastShake;

	@Override
	public void checkSuccess() {

	}

}
