/*
 * Counts knife strokes across the children of the "trace" group while knive_tool is checked. A
 * shared PatternListener appends a child's index to sb each time the pointer enters it and runs
 * checkSuccess on each exit. A left stroke ends the buffer with "012" and a right stroke ends it
 * with "314". Once both have been seen, one cross is counted and the "cross" actor's alpha rises
 * by 0.15. The sixth cross disables the trace and calls succeed().
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.utils.Utils;

public class Cross_Pattern extends AbstractNormalGame {

	/**
	 * cross_N is the number of completed crosses; it reaches 6 on success.
	 */
	int count, cross_N;
	boolean has_remove, has_left, has_right;
	StringBuffer sb;
	PatternListener listener;
	Group pattern;

	public Cross_Pattern(Scene screen) {
		super(screen);
	}

	@Override
	protected void initData() {
		resourceId = 50;
		// sb keeps every index entered, in order, and is never cleared, so the checks look only at
		// its tail through endsWith.
		sb = new StringBuffer();
		// A single listener instance is shared by all trace children, so enter has to find which
		// child it was called for.
		listener = new PatternListener();
	}

	@Override
	protected void operateActors() {
		for (int i = 1; i <= 5; i++) {
			Utils.ActorUtil.disableTouch(actor_list.get("hole" + i));
		}
		pattern = group_list.get("trace");
		for (Actor actor : pattern.getChildren()) {
			actor.addListener(listener);
		}
		group_list.get("knive").addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				actor_list.get("knive").setVisible(false);
				event.getTarget().removeListener(this);
			}
		});
	}

	@Override
	public void checkSuccess() {

		// Each flag stays set until both are true, so the two strokes may come in either order and
		// need not be back to back; "012", some other moves, then "314" still make one cross.
		if (!has_left && sb.toString().endsWith("012")) {
			has_left = true;
		}
		if (!has_right && sb.toString().endsWith("314")) {
			has_right = true;
		}

		// 一看到左右循环，立即初始化
		if (has_left && has_right) {
			// Both flags are reset here, so the next cross needs fresh left and right strokes.
			cross_N++;
			has_right = false;
			has_left = false;
			actor_list.get("cross").getColor().add(0, 0, 0, 0.15f);
			if (cross_N == 6) {
				for (Actor actor : pattern.getChildren()) {
					actor.setTouchable(Touchable.disabled);
				}
				has_remove = true;
				succeed();
			}
		}

	}

	class PatternListener extends ClickListener {

		@Override
		public void enter(InputEvent event, float x, float y, int pointer,
				Actor fromActor) {
			if (!success
					&& ((Button) actor_list.get("knive_tool")).isChecked()) {
				// The child's position in the group's child list is the digit appended; the
				// patterns above rely on that order.
				for (int i = 0; i < pattern.getChildren().size; i++) {
					Actor actor = pattern.getChildren().get(i);
					if (actor.equals(event.getTarget())) {
						sb.append(i);
					}
				}
				Sounds.playSound(Sounds.fx_knife);
			}
			super.enter(event, x, y, pointer, fromActor);
		}

		@Override
		public void exit(InputEvent event, float x, float y, int pointer,
				Actor toActor) {
			if (!success) {
				// Checking on exit, not on enter, tests the buffer after the index just entered
				// has been appended.
				checkSuccess();
			}
			super.exit(event, x, y, pointer, toActor);
		}

	}

}
