/*
 * A sequence puzzle. The UI events iron_apple, iron_face and iron_clock append 1, 2 or 3 to a
 * running string, and the puzzle is solved once the string ends with 112333, so wrong presses made
 * earlier do not matter. Pulling the rope down past a threshold and releasing it slides board_l3
 * 88 units left, and the next such pull slides it back.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;

public class Count_Click extends AbstractNormalGame {

	public Count_Click(Scene scene) {
		super(scene);
	}

	/**
	 * Records each press in order. It grows until success and is never trimmed.
	 */
	StringBuffer sb;

	@Override
	protected void initData() {
		resourceId = 24;
		sb = new StringBuffer();
	}

	@Override
	protected void operateActors() {
		ropeX = actor_list.get("rope").getX();
		ropeY = actor_list.get("rope").getY();
		ropeH = actor_list.get("rope").getHeight() - 20;
		actor_list.get("rope").addListener(new ClickListener() {
			float rope_y;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				rope_y = actor_list.get("rope").getY() + y;
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				float current_y = actor_list.get("rope").getY() + y;
				// As current_y is the rope's y plus y, the rope follows the finger only while its
				// bottom is at or above 768 - ropeH.
				if (current_y >= 768 - ropeH + y)
					actor_list.get("rope").setY(actor_list.get("rope").getY() + current_y - rope_y);
				rope_y = current_y;
				super.touchDragged(event, x, y, pointer);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				actor_list.get("rope").addAction(Actions.moveTo(ropeX, ropeY, 1, Interpolation.elasticOut));
				// Uses the release position, because the moveTo action above has not advanced yet.
				if (actor_list.get("rope").getY() < 768 - ropeH + 20) {
					if (isOpen) {
						isOpen = false;
						actor_list.get("board_l3").addAction(Actions.moveBy(88, 0, 1));
					} else {
						isOpen = true;
						actor_list.get("board_l3").addAction(Actions.moveBy(-88, 0, 1));
					}
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}

	@Override
	public void checkSuccess() {
		// For example, "3112333" succeeds, but "11233" does not.
		if (sb.toString().endsWith("112333")) {
			succeed();
		}
	}

	float ropeX, ropeY, ropeH;
	boolean isOpen;

	@Override
	public void notifyUIEvent(int eventId, Object msg) {
		if (!success) {
			// Other messages append nothing, but the sequence is still checked.
			if (msg.equals("iron_apple")) {
				sb.append(1);
			} else if (msg.equals("iron_face")) {
				sb.append(2);
			} else if (msg.equals("iron_clock")) {
				sb.append(3);
			}
			checkSuccess();
		}
		super.notifyUIEvent(eventId, msg);
	}
}
