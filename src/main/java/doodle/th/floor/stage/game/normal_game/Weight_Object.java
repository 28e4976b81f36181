/*
 * Runs a balance puzzle. The left pan holds an elephant fixed at weight 9, and the player fills
 * the right pan with objects weighing 1, 2 or 4. Each add or removal re-lays out the right pan and
 * calls weight, which tilts the two groups. When the sums match, weight turns the middle
 * indicators green and succeeds.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.utils.Colors;

public class Weight_Object extends AbstractNormalGame {

	int elephant_weight;

	int left, right;

	/**
	 * One listener instance is shared by every added object; a click removes the clicked object.
	 */
	RemoveWeightsListener listener;

	/**
	 * Rest position of the right group, recorded in operateActors after the group moves to the
	 * shelf.
	 */
	float rightGroup_X, rightGroup_Y;

	public Weight_Object(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 38;
		elephant_weight = 9;
		listener = new RemoveWeightsListener();
	}

	/**
	 * Sums the id of every non-shelf child, which addObj4GroupRight sets to the object's weight.
	 */
	private int getWeight(Group group) {
		int weight = 0;
		for (Actor aa : group.getChildren()) {
			if (!aa.equals(actor_list.get("shelf"))) {
				weight += ((Image_i) aa).id;
			}
		}
		return weight;
	}

	private void weight() {

		Group left = group_list.get("left");
		Group right = group_list.get("right");

		int leftWeight = elephant_weight/* assume that the elephant weight is 9 */, rightWeight = getWeight(right);
		// Clearing pending moves lets each new tilt start from wherever the pans are now.
		left.clearActions();
		right.clearActions();
		// The heavier side goes down 60 and the lighter side up 60 from its rest point. For
		// example, right-pan objects of 4 and 2 total 6, so the left drops.
		if (leftWeight > rightWeight) {
			left.addAction(Actions.moveTo(0, -60, 0.6f));
			right.addAction(Actions.moveTo(rightGroup_X, rightGroup_Y + 60, 0.6f));
		} else if (leftWeight < rightWeight) {
			left.addAction(Actions.moveTo(0, +60, 0.6f));
			right.addAction(Actions.moveTo(rightGroup_X, rightGroup_Y - 60, 0.6f));
		} else {
			// 平衡
			left.addAction(Actions.moveTo(0, 0, 0.6f));
			right.addAction(Actions.moveTo(rightGroup_X, rightGroup_Y, 0.6f));
			// Balance turns the middle indicators from red to green and solves the puzzle.
			for (Actor aa : group_list.get("mid1").getChildren()) {
				aa.setColor(Colors.bright_green);
			}
			succeed();
		}

	}

	@Override
	protected void operateActors() {
		for (Actor aa : group_list.get("mid1").getChildren()) {
			aa.setColor(Colors.red);
		}
		// The group takes the shelf's coordinates and the shelf goes to (0, 0), so the right pan
		// rests where the shelf was.
		group_list.get("right").setPosition(actor_list.get("shelf").getX(), actor_list.get("shelf").getY());
		actor_list.get("shelf").setPosition(0, 0);
		rightGroup_X = group_list.get("right").getX();
		rightGroup_Y = group_list.get("right").getY();

		weight();
	}

	@Override
	public void checkSuccess() {

	}

	private void sortObj4GroupRight() {
		int count = 0;
		for (Actor aa : group_list.get("right").getChildren()) {
			if (!aa.equals(actor_list.get("shelf"))) {
				// Objects fill two columns at x 30 and 80, rising 50 per row from y 70; the third
				// object goes to (30, 120).
				aa.setPosition(30 + (count % 2) * 50, 70 + (count / 2) * 50);
				count++;
			}
		}
	}

	private void addObj4GroupRight(int index) {
		// The limit of seven children, counting the shelf, allows at most six objects.
		if (!success && group_list.get("right").getChildren().size < 7) {
			// The weight is 1 shifted left by the index, giving 1, 2 and 4, so 9 can be made as 4
			// + 4 + 1.
			Image_i obj = new Image_i(((Image) group_list.get("weights").getChildren().get(index)).getDrawable(), 1 << index);
			obj.addListener(listener);
			group_list.get("right").addActor(obj);
			sortObj4GroupRight();

			weight();
		}
	}

	@Override
	public void notifyUIEvent(int event_id, Object data) {
		if (!success) {
			if (data.equals("iron_apple")) {
				addObj4GroupRight(0);
			} else if (data.equals("iron_clock")) {
				addObj4GroupRight(1);
			} else if (data.equals("iron_face")) {
				addObj4GroupRight(2);
			}
		}
		super.notifyUIEvent(event_id, data);
	}

	class RemoveWeightsListener extends ClickListener {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			if (!success) {
				event.getTarget().remove();
				sortObj4GroupRight();
				weight();
			}

		}
	}
}
