/*
 * Sets up a three-digit code puzzle. Labels n1 to n3 start as 0, 0 and 7 in pink. Each gets a
 * CheckPasswordListener with a 0-to-9 number list, its own starting digit and the shared next
 * digits 2, 1 and 4. checkSuccess does nothing here.
 */
package doodle.th.floor.stage.game.normal_game;

import doodle.th.floor.listener.actor.CheckPasswordListener;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.str.Strings;
import doodle.th.floor.ui.widget.Label_i;
import doodle.th.floor.utils.Colors;

public class Valentine_Day extends AbstractNormalGame {

	String[] targetDigits, nextDigits;

	public Valentine_Day(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 52;
		targetDigits = new String[] { "0", "0", "7" };
		nextDigits = new String[] { "2", "1", "4" };
	}

	@Override
	protected void operateActors() {
		for (int i = 1; i <= 3; i++) {
			Label_i label = (Label_i) actor_list.get("n" + i);
			label.touchArea = 0.1f;
			label.setText(targetDigits[i - 1] + "");
			label.setColor(Colors.pink);
			actor_list.get("n" + i)
					.addListener(new CheckPasswordListener(this, Strings.generateNums(0, 9, 1), Integer.parseInt(targetDigits[i - 1]), nextDigits));
		}
	}

	@Override
	public void checkSuccess() {

	}

}
