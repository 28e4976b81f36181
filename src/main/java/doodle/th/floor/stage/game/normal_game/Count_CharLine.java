/*
 * Two labels, n1 and n2, start showing the tens and units digits of levelId + 1, and each cycles
 * through 0–9 through a SerialLabelListener. When the UI sends "btn_b", checkSuccess requires them
 * to read "0" and "9".
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import doodle.th.floor.listener.actor.SerialLabelListener;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.str.Strings;
import doodle.th.floor.ui.widget.Label_i;
import doodle.th.floor.utils.Colors;

public class Count_CharLine extends AbstractNormalGame {

	public Count_CharLine(Scene scene) {
		super(scene);
	}

	String[] levelDigits;
	String[] expectedDigits;

	@Override
	protected void initData() {
		resourceId = 53;
		// For example, levelId 11 gives level 12, so the digits are {"1", "2"}.
		levelDigits = new String[] { (scene.levelId + 1) / 10 + "", (scene.levelId + 1) % 10 + "" };
		expectedDigits = new String[] { "0", "9" };
	}

	@Override
	protected void operateActors() {
		for (int i = 1; i <= 2; i++) {
			((Label_i) actor_list.get("n" + i)).touchArea = 0.1f;
			((Label_i) actor_list.get("n" + i)).setText(levelDigits[i - 1] + "");
			((Label_i) actor_list.get("n" + i)).setColor(Colors.pink);
			// The cycle of 0–9 is given the label's current digit as its starting value.
			actor_list.get("n" + i).addListener(new SerialLabelListener(Strings.generateNums(0, 9, 1), Integer.parseInt(levelDigits[i - 1])));
		}
	}

	@Override
	public void checkSuccess() {
		if (!success) {
			for (int i = 1; i <= levelDigits.length; i++) {
				// Compares the text each label is showing right now, so success is only checked
				// when the button press comes through notifyUIEvent.
				if (!((Label) actor_list.get("n" + i)).getText().toString().equals(expectedDigits[i - 1])) {
					return;
				}
			}
			succeed();
		}
	}

	@Override
	public void notifyUIEvent(int eventId, Object msg) {
		// Any other message is only passed on to the superclass.
		if (msg.toString().equals("btn_b")) {
			checkSuccess();
		}
		super.notifyUIEvent(eventId, msg);
	}
}
