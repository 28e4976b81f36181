/*
 * Runs a merge game: operateActors first removes random children of the "static" group, based on
 * difficulty, and gives every remaining child past index 0 a drag listener and an enter listener.
 * Dragging one piece onto another makes the target larger and deletes the dragged piece. The
 * shared field _touch holds the dragged piece from touchDown until EnterListener merges it or
 * touchUp releases it. Each release calls checkSuccess. Once a single piece is left beside child
 * 0, checkSuccess plays the hammer animation and calls succeed 1.2 seconds later.
 */
package doodle.th.floor.stage.game.special_game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.listener.actor.MoveXYLimit;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;
import doodle.th.floor.ui.widget.XflActor;
import doodle.th.floor.utils.Animation;
import doodle.th.floor.utils.Sounds;

public class Hammer extends AbstractSpecialGame {
	int degree_N;
	XflActor hammer;
	Actor _touch = null;
	EnterListener listener;

	public Hammer(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 10;
		guestId = 13;
		// operateActors removes 16 minus this many children: 8 on degree 0, 4 on degree 1 and none
		// otherwise.
		degree_N = scene.degree == 0 ? 8 : (scene.degree == 1 ? 12 : 16);
		hammer = Animation.getAnimation("hammer");
		listener = new EnterListener();
	}

	@Override
	protected void operateActors() {
		group_list.get("root").addActor(hammer);
		hammer.setPosition(0, 500);

		for (int i = 0; i < 16 - degree_N; i++) {
			// The index starts at 1, so child 0 is never removed, and the listener loop below
			// skips it too.
			int rand = MathUtils.random(1, group_list.get("static")
					.getChildren().size - 1);
			group_list.get("static").getChildren().get(rand).remove();
		}

		// 设置监听
		for (int i = 1; i < group_list.get("static").getChildren().size; i++) {
			group_list.get("static").getChildren().get(i)
					.addListener(new HammerListener(false));
			group_list.get("static").getChildren().get(i).addListener(listener);
		}
	}

	@Override
	public void checkSuccess() {
		// Fewer than three children means only child 0 and one piece are left, so index 1 below is
		// that last piece.
		if (group_list.get("static").getChildren().size < 3) {
			isRunning = false;
			// 成功回调函数
			hammer.play();

			Actor successwall = group_list.get("static").getChildren().get(1);

			successwall.setColor(1, 1, 1, 0);
			successwall.addAction(Actions.sequence(Actions.delay(1.2f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							succeed();
						}
					})));
		}
	}

	// 移动的监听器实现如下
	class HammerListener extends MoveXYLimit {

		public HammerListener(boolean isReturn) {
			super(isReturn);
		}

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			_touch = event.getTarget();
			_touch.toFront();
			// The dragged piece ignores touch, so enter events reach the piece under it.
			_touch.setTouchable(Touchable.disabled);
			return super.touchDown(event, x, y, pointer, button);
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			super.touchDragged(event, x, y, pointer);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			if (_touch != null) {
				_touch.setTouchable(Touchable.enabled);
				_touch = null;
			}
			checkSuccess();
			super.touchUp(event, x, y, pointer, button);
		}
	}

	class EnterListener extends ClickListener {
		@Override
		public void enter(InputEvent event, float x, float y, int pointer,
				Actor fromActor) {
			Actor actor = event.getTarget();
			if (_touch != null) {
				// The new scale is the larger of the two scales plus a twentieth of their sum, so
				// two pieces at scale 1 merge into 1.1.
				float scale = Math.max(actor.getScaleX(), _touch.getScaleX())
						+ (actor.getScaleX() + _touch.getScaleX()) / 20;
				actor.setScale(scale);
				Sounds.playSound(Sounds.fx_drum);
				_touch.clear();
				_touch.remove();
				_touch = null;
			}
			super.enter(event, x, y, pointer, fromActor);
		}
	}
}
