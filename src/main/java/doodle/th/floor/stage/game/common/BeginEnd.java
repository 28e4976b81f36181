/*
 * Overlay for timed levels. show(BEGIN) blocks touch on the level and runs BeginEvents through
 * ActionX.eventsHappen: a reset, the title slide, the target text, a 3-2-1 countdown, a hide, and
 * then touch, acting and the timer come back on. show(END) counts arcade plays, may show milestone
 * tips, and switches to the end group. Its buttons leave to the main menu, replay, or open the
 * hint.
 */
package doodle.th.floor.stage.game.common;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import doodle.th.floor.listener.SequenceEvents;
import doodle.th.floor.module.game.Hint;
import doodle.th.floor.screen.PlayingScreen;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.ComMenu;
import doodle.th.floor.stage.SurfaceStage;
import doodle.th.floor.utils.ActionX;
import doodle.th.floor.vars.PrefData;
import doodle.th.floor.vars.Var;

public class BeginEnd extends ComMenu {
	PlayingScreen scene;
	BeginEvents beginEvents;
	float delayTime;
	public static final int BEGIN = 0;
	public static final int END = 1;

	public BeginEnd(Scene scene) {
		super(scene);
		this.scene = (PlayingScreen) scene;
	}

	@Override
	protected void init() {
		type = "beginend";
		// Set before BeginEvents is built, because its times array copies delayTime at that
		// moment. Changing delayTime later does not move the times.
		delayTime = 1;
		beginEvents = new BeginEvents();
	}

	@Override
	protected void operater() {
		bg.clear();
		actor_list.get("tool_tip_halo").addAction(
				Actions.forever(Actions.rotateBy(-10, 0.1f)));
	}

	public void show(int type) throws InstantiationException,
			IllegalAccessException {
		// Touch comes back only in f5, or when the level is rebuilt.
		scene.currentLevel.touchable = false;
		super.show();
		if (type == BEGIN) {
			ActionX.eventsHappen(this, beginEvents);
		} else if (type == END) {
			checkAchieve();
			group_list.get("begin").setVisible(false);
			group_list.get("end").setVisible(true);
		}
	}

	private void checkAchieve() {
		if (scene.currentLevel instanceof AbstractSpecialGame) {
				// Counted per guest and in total, with exact-equality checks, so each milestone
				// tip fires only on the play that reaches 10, 30, 50, 70 or 100.
				PrefData.arcadeLevelCount[scene.currentLevel.guestId]++;
				if(PrefData.arcadeLevelCount[scene.currentLevel.guestId]==10){
					((SurfaceStage)scene.surface_stage).scene.surface_stage.showTipWindow(20);
				}
			PrefData.arcade_playCount++;
			if (PrefData.arcade_playCount == 30)
				((SurfaceStage) scene.surface_stage).scene.surface_stage
						.showTipWindow(25);
			else if (PrefData.arcade_playCount == 50)
				((SurfaceStage) scene.surface_stage).scene.surface_stage
						.showTipWindow(26);
			else if (PrefData.arcade_playCount == 70)
				((SurfaceStage) scene.surface_stage).scene.surface_stage
						.showTipWindow(27);
			else if(PrefData.arcade_playCount==100){
				((SurfaceStage) scene.surface_stage).scene.surface_stage
				.showTipWindow(21);
			}
			PrefData.save();
		}
	}

	// f0..f5 run in order at the matching entries of times
	public class BeginEvents implements SequenceEvents {
		/**
		 * With delayTime 1 the times are 0, 1, 3, 4, 7 and 7.5. The countdown starts at 4 and
		 * finishes as f4 hides the panel at 7.
		 */
		float[] times = { 0, delayTime, delayTime + 2, delayTime + 3,
				delayTime + 6, delayTime + 6 + 0.5f };

		@Override
		public float[] getTimePoints() {
			return times;
		}

		// reset the begin view
		public void f0() {
			group_list.get("begin").setVisible(true);
			group_list.get("end").setVisible(false);
			((Label) actor_list.get("text"))
					.setText(Hint.target[(scene.levelId - 4) / 5]);

			actor_list.get("str_challenge").getColor().a = 0;
			actor_list.get("str_target").getColor().a = 0;
			actor_list.get("board").getColor().a = 0;
			actor_list.get("text").getColor().a = 0;
			actor_list.get("num1").setVisible(false);
			actor_list.get("num2").setVisible(false);
			actor_list.get("num3").setVisible(false);
		}

		// slide the challenge title through
		public void f1() {
			// Freezes the level while the intro plays.
			scene.currentLevel.acting = false;
			actor_list.get("str_challenge").getColor().a = 1;
			actor_list.get("str_challenge").clearActions();
			// Moves 480 right with a bounce, then 480 further with a swing, about 1.6 s in total.
			// It then jumps back by 960, so the next run starts from the same place.
			actor_list
					.get("str_challenge")
					.addAction(
							Actions.sequence(
									Actions.moveBy(480, 0, 0.8f,
											Interpolation.elasticOut),
									Actions.moveBy(480, 0, 0.8f,
											Interpolation.swingIn),
									Actions.run(new Runnable() {
										@Override
										public void run() {
											actor_list.get("str_challenge")
													.moveBy(-960, 0);

										}
									})));

		}

		// show the target
		public void f2() {
			actor_list.get("str_target").addAction(Actions.fadeIn(1));
			actor_list.get("board").addAction(Actions.fadeIn(1));
			actor_list.get("text").addAction(Actions.fadeIn(1));
		}

		// 3-2-1 countdown
		public void f3() {
			// The digits show one at a time, each for 1 s: 3 at 0 s, 2 at 1 s, 1 at 2 s.
			actor_list.get("num3")
					.addAction(
							Actions.sequence(Actions.show(), Actions.delay(1),
									Actions.hide()));

			actor_list
					.get("num2")
					.addAction(
							Actions.sequence(Actions.delay(1), Actions.show(),
									Actions.delay(1), Actions.hide()));
			actor_list
					.get("num1")
					.addAction(
							Actions.sequence(Actions.delay(2), Actions.show(),
									Actions.delay(1), Actions.hide()));
		}

		public void f4() {
			hide();
		}

		// start the level timer
		public void f5() {
			scene.currentLevel.touchable = true;
			scene.currentLevel.acting = true;
			((AbstractSpecialGame) scene.currentLevel).isRunning = true;
		}
	}

	@Override
	public void hide() {
		super.hide();
	}

	@Override
	public void notifyUIEvent(int eventId, Object msg) {
		if (msg.equals("finish_leave"))
			scene.game.gotoScreen(Var.MAINMENU_SCREEN, 1);
		else if (msg.equals("finish_replay")) {
			// Restores acting, which the timeout cleared, before the level is rebuilt.
			scene.currentLevel.acting = true;
			scene.refresh();
		} else if (msg.equals("tool_tip")) {
			scene.normalHint.show();
		}
		// Every message is passed to the base menu as well, whether handled here or not.
		super.notifyUIEvent(eventId, msg);
	}
}
