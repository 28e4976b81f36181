/*
 * Shows two number labels, n1 and n2, that start at "0" and step through the digits 0 to 9 when
 * touched, and checks them when the baiban actor is clicked. initData fills the starting and
 * answer arrays, operateActors uses the first to set up the labels, and checkSuccess compares each
 * label's current text with the second, calling succeed() only when both match.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.listener.actor.SerialLabelListener;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.str.Strings;
import doodle.th.floor.ui.widget.CheckBox;
import doodle.th.floor.ui.widget.Label_i;
import doodle.th.floor.utils.Colors;

public class Count_Mahjong extends AbstractNormalGame {

	/**
	 * Both arrays are read by position: index i-1 belongs to label "n"+i, and checkSuccess loops
	 * over initialNumbers.length, so answerNumbers must be at least as long.
	 */
	String[] initialNumbers, answerNumbers;

	public Count_Mahjong(Scene screen) {
		super(screen);
	}

	@Override
	public void checkSuccess() {
		// Any mismatch returns at once, so succeed() runs only when every label's text matches its
		// answer exactly; with the answers here, "3" and "6" pass, while "3" and "5" do not.
		for (int i = 1; i <= initialNumbers.length; i++) {
			if (!((Label) actor_list.get("n" + i)).getText().toString()
					.equals(answerNumbers[i - 1]))
				return;
		}

		succeed();
	}

	@Override
	protected void initData() {
		resourceId = 75;

		initialNumbers = new String[] { "0", "0" };
		answerNumbers = new String[] { "3", "6" };
	}

	@Override
	protected void operateActors() {
		// The fixed bound of 2 covers labels n1 and n2 and must stay in step with the two-element
		// arrays set in initData.
		for (int i = 1; i <= 2; i++) {
			((Label_i) actor_list.get("n" + i)).touchArea = 0.1f;
			((Label_i) actor_list.get("n" + i)).setText(initialNumbers[i - 1]
					+ "");
			((Label_i) actor_list.get("n" + i)).setColor(Colors.pink);
			actor_list.get("n" + i).addListener(
					new SerialLabelListener(Strings.generateNums(0, 9)));
		}
		// The mahjong actor receives no touches at all.
		actor_list.get("mahjong").setTouchable(Touchable.disabled);
		// Removing the existing listeners first leaves the click listener below as the only
		// reaction to baiban.
		actor_list.get("baiban").clearListeners();
		actor_list.get("baiban").addListener(new ClickListener() {			

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Only the first pointer triggers the check, so a second finger cannot submit the
				// answer.
				if (event.getPointer() == 0)
					checkSuccess();
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// The target stays checked while pointer 0 is held and is unchecked again in
				// touchUp, which makes it look pressed.
				if (pointer == 0 && event.getTarget() instanceof CheckBox)
					((CheckBox) event.getTarget()).setChecked(true);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer == 0 && event.getTarget() instanceof CheckBox)
					((CheckBox) event.getTarget()).setChecked(false);
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}
}
