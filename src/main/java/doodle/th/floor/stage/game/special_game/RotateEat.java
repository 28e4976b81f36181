/*
 * Runs a steering game in which a ghost spins in place while the screen is untouched and moves
 * forward along its facing while the first pointer is held. On each held frame, checkBounds moves
 * it within a rectangle and checkEatFood tests each of six buds. An eaten bud scores 5, its old
 * spot is kept for the score bubble, and it moves to a random spot clear of the ghost and the
 * other buds.
 */
package doodle.th.floor.stage.game.special_game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.SpecialScoreGame;
import doodle.th.floor.ui.widget.ScoreBubble;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.utils.Utils;
import doodle.th.floor.utils.Utils.ActorUtil;

public class RotateEat extends SpecialScoreGame {

	static final int N = 6;
	Image person;
	Image[] foods;
	boolean isTouch;
	/**
	 * Each side is half the larger dimension times the scale, used as a radius in distance tests.
	 */
	float PERSON_SIDE, FOOD_SIDE;
	float INIT_ANGLE;
	final float ROTATE_SPEED = 6.0f;
	final float MOVE_SPEED = 5.0f;
	/**
	 * These are per-frame step sizes, recomputed each frame in act from the current frame rate.
	 */
	float rotateSpeed = 6.0f;
	float moveSpeed = 5.0f;

	Vector2 lastFood;

	float check_time =0;

	Rectangle area;

	public RotateEat(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 22;
		guestId = 21;
		degree_Score = 70;
	}

	@Override
	protected void operateActors() {
		person = (Image) actor_list.get("ghost");

		{
			foods = new Image[N];
			for (int j = 0; j < foods.length; j++) {
				foods[j] = (Image) actor_list.get("bud" + j);
			}
		}

		{
			PERSON_SIDE = Math.max(person.getWidth(), person.getHeight()) / 2f
					* person.getScaleX();
			FOOD_SIDE = Math.max(foods[0].getWidth(), foods[0].getHeight()) / 2f
					* foods[0].getScaleX();
			INIT_ANGLE = person.getRotation();
		}

		{
			lastFood = new Vector2();
			// The play rectangle runs in x from FOOD_SIDE to the screen width minus FOOD_SIDE, and
			// in y from PERSON_SIDE+50 up over 500 px.
			area = new Rectangle(FOOD_SIDE, PERSON_SIDE + 50f,
					Utils.ScreenW - FOOD_SIDE * 2, 500f);
		}

	}

	private void checkBounds() {
		// Heading is in degrees with 0 pointing up. Rotation falls as the ghost spins, so negating
		// it makes the heading grow clockwise. Example: INIT_ANGLE 0 and rotation -90 give 90, so
		// delX equals moveSpeed and delY is 0, a step right.
		float angle = (Math.round(-person.getRotation()) + INIT_ANGLE) % 360;

		float delX = moveSpeed * MathUtils.sinDeg(angle);
		float delY = moveSpeed * MathUtils.cosDeg(angle);
		float x = ActorUtil.getOriginX(person);
		float y = ActorUtil.getOriginY(person);
 

		// The step is taken only if the new origin stays inside the area on both axes; otherwise
		// the ghost stays where it is.
		if (!(x + delX < area.getX() || x + delX > area.getX()
				+ area.getWidth())
				&& !(y + delY < area.getY() || y + delY > area.getY()
						+ area.getHeight())) { 
			Utils.ActorUtil
					.setOrigin(person, x + delX, y + delY);
		} else {
			Utils.ActorUtil.setOrigin(person, x, y);

		}
	}

	private boolean isValidPosition(Image food, Vector2 pos) {
		boolean re = false;
		// Rejects spots closer than twice PERSON_SIDE to the ghost or four times FOOD_SIDE to any
		// other bud, skipping the bud being moved.
		if (!(Math.sqrt(Math.pow(ActorUtil.getOriginX(person) - pos.x, 2)
				+ Math.pow(ActorUtil.getOriginY(person) - pos.y, 2)) < PERSON_SIDE * 2)) {
			for (int i = 0; i < foods.length; i++) {
				if ((foods[i] != food
						&& Math.sqrt(Math.pow(ActorUtil.getOriginX(foods[i])
								- pos.x, 2)
								+ Math.pow(
										ActorUtil.getOriginY(foods[i]) - pos.y,
										2)) < (FOOD_SIDE * 4))) {
					return re;
				}
			}
			re = true;
		}
		return re;
	}

	private void generateNewPosition(Image food) {
		Vector2 pos = new Vector2();
		// Draws uniform random points in the area until one passes the check.
		do {
			pos.set(MathUtils.random(area.getX(),
					area.getX() + area.getWidth()), MathUtils.random(
					area.getY(), area.getY() + area.getHeight()));
		} while (!(isValidPosition(food, pos)));
		ActorUtil.setOrigin(food, pos.x, pos.y); 
	}

	private void checkEatFood(Image food) {
		// A bud counts as eaten once the two origins are within half of PERSON_SIDE.
		if (Math.sqrt(Math.pow(ActorUtil.getOriginX(person)
				- ActorUtil.getOriginX(food), 2)
				+ Math.pow(ActorUtil.getOriginY(person)
						- ActorUtil.getOriginY(food), 2)) <= PERSON_SIDE / 2) {
			lastFood.set(ActorUtil.getOriginX(food), ActorUtil.getOriginY(food));
			generateNewPosition(food);

			Sounds.playSound(Sounds.fx_purchased);
			setScore(1);
			checkSuccess();
		}
	}

	@Override
	public void act(float delta) {
		if (isRunning) {
			// Turns fixed rates of 300 px and 360 degrees per second into per-frame steps, so at
			// 60 fps that is 5 px and 6 degrees.
			moveSpeed = 300f/Gdx.graphics.getFramesPerSecond();
			rotateSpeed = 360f/Gdx.graphics.getFramesPerSecond();

			if (isTouch) {
				check_time+=delta;
				// The movement sound plays at most once every half second while held.
				if(check_time>0.5f){
					Sounds.playSound(Sounds.fx_leaves);
					check_time=0;
				}
				checkBounds();

				for (int i = 0; i < foods.length; i++)
					checkEatFood(foods[i]);

			} else {
				person.rotateBy(-rotateSpeed);
			}
		}
		super.act(delta);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Only the first pointer steers, and other fingers are ignored.
		if (pointer == 0) {
			isTouch = true;
		}
		return super.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (pointer == 0) {
			isTouch = false;
		}
		return super.touchUp(screenX, screenY, pointer, button);
	}

	@Override
	protected void setScore(int n) {
		// Every bud is worth 5 regardless of n, and the bubble appears where the eaten bud was.
		score += 5;
		group_list.get("root").addActor(new ScoreBubble(5, lastFood.x, lastFood.y));
		super.setScoreBoard(score);
	}
}
