/*
 * A stage puzzle that finishes when the "xiniu" and "daxiong" actors are held down together for
 * more than three seconds. A shared TouchListener keeps a count of fingers down on each animal,
 * raising it on press and lowering it on release. Each frame, act reads those counts, times the
 * hold, and then plays a two-step rotation whose last action calls succeed.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.Game;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;

public class Three_Animals extends AbstractNormalGame {


	/**
	 * Set once the finishing animation is queued, so it starts only one time even though
	 * check_time keeps growing.
	 */
	boolean	hasRotate;
	int		count[];
	boolean	touch[];
	float	th_time;
	float	check_time;

	public Three_Animals(Scene scene) {
		super(scene);
	}

	@Override
	public void checkSuccess() {
	}

	@Override
	protected void initData() {
		resourceId = 68;
		count = new int[3];
		touch = new boolean[3];

	}

	@Override
	protected void operateActors() {
		actor_list.get("xiniu").addListener(new TouchListener());
		actor_list.get("daxiong").addListener(new TouchListener());
		System.out.println("SDK: " + Game.mHelper.getDevice().sdkInt);
	}

	@Override
	public void act(float delta) {
		// On SDK 8 or later both counts must be at least 1; below that, a finger on either animal
		// is enough.
		boolean touch = false;
		// 两个触摸 
		if (Game.mHelper.getDevice().sdkInt >= 8) {
			if (count[0] >= 1 && count[1] >= 1) {
				touch = true;
			} else {
				touch = false;
			}
		} else {
			if (count[0] < 1 && count[1] < 1) {
				touch = false;
			} else {
				touch = true;
			}
		}
		// Logs the three counts about once per second; th_time is zeroed each time it passes 1.
		th_time += delta;
		if (th_time > 1) {
			th_time = 0;
			System.out.println("count[0]: " + count[0]);
			System.out.println("count[1]: " + count[1]);
			System.out.println("count[2]: " + count[2]);
		}
		if (success == false && touch) {
			// Any frame without the hold resets check_time to 0, so the three seconds must be
			// continuous. At 60 fps, 181 held frames pass 3; attack1 then spins three full turns
			// in 2 s, while valve3 waits those 2 s, turns a quarter back in 0.5 s and calls
			// succeed.
			check_time += delta;
			if (hasRotate == false && check_time > 3) {
				hasRotate = true;
				actor_list.get("attack1").addAction(Actions.rotateBy(-360 * 3, 2));
				actor_list.get("valve3").addAction(
				        Actions.sequence(Actions.delay(2),Actions.rotateBy(-90, .5f), Actions.run(new Runnable() {
					
					@Override
					public void run() {
						succeed();
					}
				})));
			}
		} else {
			check_time = 0;
		}
		super.act(delta);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return super.touchDown(screenX, screenY, pointer, button);
	}

	class TouchListener extends ClickListener {

		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			String name = event.getTarget().getName();
			System.out.println("down: " + name);
			if (name.equals("xiniu")) {
				count[0]++;
			} else if (name.equals("daxiong")) {
				count[1]++;
			} else if (name.equals("daxiang")) {
				count[2]++;
			}
			return super.touchDown(event, x, y, pointer, button);
		}

		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			String name = event.getTarget().getName();
			System.out.println("up: " + name);
			if (name.equals("xiniu")) {
				count[0]--;
			} else if (name.equals("daxiong")) {
				count[1]--;
			} else if (name.equals("daxiang")) {
				count[2]--;
			}
			super.touchUp(event, x, y, pointer, button);
		}

	}

}
