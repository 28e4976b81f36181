/*
 * Runs a tilt-and-tap puzzle. Tapping the stone while "spade" is checked fades the stone out and
 * lets act() roll the iron ball from the accelerometer between two borders. While the ball rests
 * within del of the left border, several things change: the objects become tappable, the letter
 * group replaces the number group, and the switch image changes. Each object released then adds
 * its letter, and the puzzle is solved when the letters spell standard in order. Rolling away from
 * the border hides the letters and disables the objects again.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.CheckBox;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.utils.ActionX;
import doodle.th.floor.utils.Colors;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.utils.Utils;

import java.util.ArrayList;

public class One_Hundred extends AbstractNormalGame {

	boolean ballTouch;
	ArrayList<Image_i> points;
	/**
	 * index and chars pair up by position. So cade80 goes with r, cade83 with t, cade85 with c,
	 * cade82 with m, cade81 with s and cade84 with p.
	 */
	int[] index;
	char[] chars;
	StringBuffer sb;
	String standard;
	TextureRegionDrawable[] deng;

	float leftBorder = 34;
	float rightBorder = 283;
	float posX;
	float speedX;

	// 小球x轴的方向加速度
	float factor = 40;
	// 判决盒7边的误差
	float del = 2;

	/**
	 * Seconds between successive point fades in playPoints.
	 */
	float DELTA_TIME = 2;

	boolean valid;
	// 石头是否移开
	boolean stoneAway;

	public One_Hundred(Scene sc) {
		super(sc);
	}

	@Override
	public void checkSuccess() {
		if(sb.toString().endsWith(standard)){
			succeed();
		}
	}

	@Override
	protected void initData() {
		resourceId = 82;

		index = new int[]{0, 3, 5, 2, 1, 4};
		chars = new char[]{'r', 't', 'c', 'm', 's', 'p'};
		sb = new StringBuffer();
		standard = "rtcmsp";

		// Both switch drawables are mirrored horizontally. deng[1] is shown while the ball sits at
		// the left border, and deng[0] otherwise.
		deng = new TextureRegionDrawable[2];
		TextureRegion tr = new TextureRegion(Assets.play_actor.findRegion("switch1"));
		tr.flip(true, false);
		deng[0] = new TextureRegionDrawable(tr);
		TextureRegion tr1 = new TextureRegion(Assets.play_actor.findRegion("switch1l"));
		tr1.flip(true, false);
		deng[1] = new TextureRegionDrawable(tr1);
	}

	/**
	 * Enables the objects and turns every point green, then fades each back to white over 1 s,
	 * starting with the last point. With three points, circle2 starts at once, circle1 after 2 s
	 * and circle0 after 4 s. After 6 s it clears valid and disables the objects again.
	 */
	private void playPoints() {
		setObjectTouch(true);

		for (int i = 0; i < points.size(); i++) {
			points.get(i).clearActions();
			points.get(i).setColor(Color.GREEN);

			points.get(i).addAction(Actions.delay((points.size() - 1 - i) * DELTA_TIME, Actions.color(Colors.white, 1)));
		}
		addAction(Actions.delay(points.size() * DELTA_TIME, Actions.run(new Runnable() {

			@Override
			public void run() {
				valid = false;
				setObjectTouch(false);
			}
		})));
	}

	private void setObjectTouch(boolean touch) {
		if (touch) {
			for (Actor aa : group_list.get("objects").getChildren()) {
				aa.setTouchable(Touchable.enabled);
			}
		} else {
			for (Actor aa : group_list.get("objects").getChildren()) {
				aa.setTouchable(Touchable.disabled);
			}
		}
	}

	@Override
	protected void operateActors() {
		posX = actor_list.get("iron_ball").getX();

		group_list.get("chars").setVisible(false);

		points = new ArrayList<Image_i>();
		// 游戏未开始时, 关闭灯
		for (int i = 0; i < 3; i++) {
			points.add((Image_i) actor_list.get("circle" + i));
			points.get(i).setColor(Colors.white);
		}

		actor_list.get("stone").addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (((Button) actor_list.get("spade")).isChecked()) {
					stoneAway = true;
					actor_list.get("stone").addAction(ActionX.lastRemove(Actions.fadeOut(1)));
					Sounds.playSound(Sounds.fx_button);

					event.getTarget().removeListener(this);
				}
			}
		});

		for (int i = 0; i < chars.length; i++) {
			Utils.ActorUtil.setSameOrigin(actor_list.get("cade8" + index[i]), actor_list.get("" + chars[i]));
		}

		// Objects start untouchable and with no earlier listeners; only the border check in act()
		// enables them.
		for (Actor aa : group_list.get("objects").getChildren()) {
			aa.clearListeners();
			aa.setTouchable(Touchable.disabled);
		}
		for (Actor aa : group_list.get("chars").getChildren()) {
			aa.clearListeners();
		}
		// 检测标准
		actor_list.get("xiniu").addListener(new CheckListener("r"));
		actor_list.get("picture2").addListener(new CheckListener("p"));
		actor_list.get("pocket_watch").addListener(new CheckListener("c"));
		actor_list.get("torch").addListener(new CheckListener("t"));
		actor_list.get("sponge").addListener(new CheckListener("s"));
		actor_list.get("huochai").addListener(new CheckListener("m"));
	}

	class CheckListener extends ClickListener {
		String s;

		public CheckListener(String s) {
			this.s = s;
		}

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Press feedback: the checkbox shrinks by 0.1 and shows as checked while held, and
			// touchUp undoes both.
			if (pointer == 0 && event.getTarget() instanceof CheckBox) {
				CheckBox cb = (CheckBox) event.getTarget();
				cb.addAction(Actions.scaleBy(-0.1f, -0.1f, 0.2f));
				cb.setChecked(true);
			}
			return super.touchDown(event, x, y, pointer, button);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if (pointer == 0 && event.getTarget() instanceof CheckBox) {
				CheckBox cb = (CheckBox) event.getTarget();
				cb.addAction(Actions.scaleBy(0.1f, 0.1f, 0.2f));
				cb.setChecked(false);

				if (ballTouch) {
					sb.append(s);
					// A correct prefix keeps that letter's checkbox lit. A wrong letter unchecks
					// every letter and empties sb, so the sequence restarts from r.
					if (standard.startsWith(sb.toString())) {
						((CheckBox) actor_list.get(s)).setChecked(true);
						checkSuccess();
					} else {
						for (Actor cc : group_list.get("chars").getChildren()) {
							((CheckBox) cc).setChecked(false);
						}
						sb.setLength(0);
					}
				}
			}
			super.touchUp(event, x, y, pointer, button);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		if (!success && stoneAway) {
			float ax = -Gdx.input.getAccelerometerX();
			// Speed builds from the negated x accelerometer reading times factor. A reading of -2
			// at delta 0.016 adds 2 * 0.016 * 40 = 1.28 to speedX per frame.
			speedX += ax * delta * factor;

			posX += speedX * delta;
			// The ball stays between leftBorder and rightBorder; hitting either stops it dead.
			if (posX > rightBorder) {
				posX = rightBorder;
				speedX = 0;
			} else if (posX < leftBorder) {
				posX = leftBorder;
				speedX = 0;
			} else {
				// 角度
				actor_list.get("iron_ball").rotateBy(-speedX * delta / 85 * MathUtils.radiansToDegrees);
			}
			// The ball only turns, by speedX * delta / 85 radians, on frames where it was not
			// clamped, so it doesn't spin while pinned to a border. The new x is applied on every
			// frame either way.
			actor_list.get("iron_ball").setX(posX);

			// 球到7时, 打开6灯
			if (Math.abs(leftBorder - posX) < del) {
				// posX never drops below leftBorder, so this branch covers 34 <= posX < 36. The
				// ballTouch guard runs the setup only once per arrival, clearing sb and every
				// letter.
				if (!ballTouch) {
					ballTouch = true;
					setObjectTouch(true);
					sb.setLength(0);
					for (Actor cc : group_list.get("chars").getChildren()) {
						((CheckBox) cc).setChecked(false);
					}
					group_list.get("nums").setVisible(false);
					group_list.get("chars").setVisible(true);
					((com.badlogic.gdx.scenes.scene2d.ui.Image) actor_list.get("switch1")).setDrawable(deng[1]);

					Sounds.playSound(Sounds.fx_button);
				}
			} else {
				// Runs on every frame away from the border, so rolling off mid-sequence locks the
				// objects. Any partial sb is discarded on the next arrival.
				ballTouch = false;
				setObjectTouch(false);
				group_list.get("chars").setVisible(false);
				group_list.get("nums").setVisible(true);
				((com.badlogic.gdx.scenes.scene2d.ui.Image) actor_list.get("switch1")).setDrawable(deng[0]);
			}
		}
	}
}
