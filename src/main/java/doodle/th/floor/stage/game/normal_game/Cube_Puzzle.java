/*
 * Colours the cards in the "card" group from a palette of six colours. Each card's number, parsed
 * from its name, selects its slot in colorArray (id - 1), and that slot holds an index into
 * colors. Clicking a card moves its index to the next colour. The puzzle succeeds when every slot
 * holds its own position.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.utils.Utils;

public class Cube_Puzzle extends AbstractNormalGame {

	Color[] colors;
	int[] colorArray;
	SwitchColor switchLisener;

	public Cube_Puzzle(Scene screen) {
		super(screen);
	}

	@Override
	public void checkSuccess() {
		for (int i = 0; i < this.colorArray.length; i++) {
			if (colorArray[i] != i)
				return;
		}
		succeed();
	}

	@Override
	protected void initData() {
		resourceId = 61;

		colors = new Color[] { Utils.MathUtil.toColor(83, 139, 154),
				Utils.MathUtil.toColor(107, 97, 147),
				Utils.MathUtil.toColor(190, 146, 117),
				Utils.MathUtil.toColor(178, 89, 137),
				Utils.MathUtil.toColor(161, 136, 157),
				Utils.MathUtil.toColor(93, 165, 115) };
		// Cards 2 and 6 start with 1 and 5, already equal to their slots, and get no listener, so
		// they stay fixed. Card 1 needs four clicks to go from 2 to 0 (2, 3, 4, 5, 0).
		colorArray = new int[] { 2, 1, 3, 4, 1, 5 };

		switchLisener = new SwitchColor();
	}

	@Override
	protected void operateActors() {
		for (Actor actor : group_list.get("card").getChildren()) {
			int id = Utils.ActorUtil.getIdbyName(actor.getName());
			if (id != 2 && id != 6)
				actor.addListener(switchLisener);
			actor.setColor(colors[colorArray[id - 1]]);
		}
	}

	class SwitchColor extends ClickListener {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			if (!success) {
				int id = Utils.ActorUtil.getIdbyName(event.getTarget()
						.getName());
				// The index wraps around the palette: 5 + 1 = 6, and 6 % 6 = 0.
				colorArray[id - 1] = (colorArray[id - 1] + 1) % colors.length;
				event.getTarget().setColor(colors[colorArray[id - 1]]);
				checkSuccess();
			}
		}

	}

}
