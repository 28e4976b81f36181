/*
 * Runs a swipe-sequence game: a row of arrows is shown, and the player must swipe in the matching
 * directions. generateSequence rotates each arrow pair to a random direction code, records the
 * codes as the target string and slides the arrows in from below. Raw touch events are forwarded
 * to a GestureDetector, whose pan adds one direction code per touch and checks the input against
 * the target. Each completed sequence slides the arrows away and builds a new one, and the
 * degree_N-th completion succeeds. The detector is created only in operateActors, so the touch
 * handlers rely on that running first.
 */
package doodle.th.floor.stage.arcade.games;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import doodle.th.floor.screen.ArcadeScreen;
import doodle.th.floor.stage.arcade.common.AbstractArcadeGame;

public class Dance extends AbstractArcadeGame {

	int degree_N;

	StringBuffer sb;
	String standard;

	GestureDetector detector;

	boolean isPressed;

	int count;

	public Dance(ArcadeScreen scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 9;

		degree_N = (scene.degree == 0) ? 6 : ((scene.degree == 1) ? 10 : 14);

		sb = new StringBuffer();
	}

	private void generateSequence() {
		// The "static" group holds arrows in pairs: child i is rotated by rand·-90 degrees and
		// child i+1 by 90 degrees more, so the child count must be even.
		for (int i = 0; i < group_list.get("static").getChildren().size; i += 2) {
			int rand = MathUtils.random(3);
			sb.append(rand);

			group_list.get("static").getChildren().get(i).setRotation(rand * -90);
			group_list.get("static").getChildren().get(i + 1).setRotation(rand * -90 + 90);
		}
		// Moving the group down by 1000 and then animating it up by 1000 returns it to its resting
		// place, so the arrows slide in from below.
		group_list.get("static").setY(-1000);

		group_list.get("static").addAction(Actions.moveBy(0,1000,0.5f,Interpolation.swingOut));

		standard = sb.toString();

		sb.setLength(0);
	}

	@Override
	protected void operateActors() {
		generateSequence();
		detector = new GestureDetector(new GestureDetector.GestureAdapter() {

			@Override
			public boolean pan(float x, float y, float deltaX, float deltaY) {

				// Only the first pan after a touch-down counts. Pan deltas are in screen
				// coordinates, where y grows downward, so up → 0, right → 1, down → 2 and left →
				// 3.
				if (isPressed){
					isPressed = false;
					if (Math.abs(deltaY)> Math.abs(deltaX)) {
						if (deltaY > 0){
							sb.append(2);
						} else {
							sb.append(0);
						}
					}else{
						if (deltaX > 0){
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
		// Only the tail of the input has to match, so earlier wrong swipes are forgiven; for
		// example, target "2013" is met by input "12013".
		if (sb.toString().endsWith(standard)){

			count ++;

			if (count == degree_N){
				scene.succeed();
			}

			// Input is cleared only after the 0.6 s slide-out, so swipes made during the slide are
			// discarded with it.
			group_list.get("static").addAction(Actions.sequence(Actions.moveBy(0,1000,0.6f, Interpolation.pow2Out), Actions.run(new Runnable() {
				@Override
				public void run() {
					sb.setLength(0);
					generateSequence();
				}
			})));

		}
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		isPressed = true;
		detector.touchDown(screenX,screenY,pointer,button);

		return super.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		detector.touchDragged(screenX,screenY,pointer);
		return super.touchDragged(screenX, screenY, pointer);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		detector.touchUp(screenX,screenY,pointer,button);
		return super.touchUp(screenX, screenY, pointer, button);
	}

	@Override
	protected void checkSuccess() {

	}
}
