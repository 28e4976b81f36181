/*
 * Settings popup drawn over another stage, with three on/off switches plus help and credits pages.
 * show blocks touch on the stage beneath and calls refresh, which sets each switch cursor from the
 * saved PrefData flags. hide gives touch back. Tapping a cursor slides it between the left and
 * right positions, sets the matching PrefData flag, saves it and updates the music state. UI
 * messages choose whether the settings, help scroll or credits group is visible, and the down
 * messages scroll the help text.
 */
package doodle.th.floor.stage;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.Game;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.vars.PrefData;

public class SettingMenu extends ComMenu {

	SwitchListener listener;
	float left, right;

	Stage underStage;
	boolean canPan;

	public SettingMenu(Scene scene, Stage bStage) {
		super(scene);
		underStage = bStage;
	}

	float[] switchY;
	int pageNum;

	@Override
	protected void init() {
		type = "setting";
		pageNum = 3;
		switchY = new float[3];
		listener = new SwitchListener();
		gesture = new SwitchGesture();
		// Held in fields and written into the credit labels by operater, which the ComMenu
		// constructor runs after init.
		title = "Escape Action V1.7.0";
		content = "Product Manager :\nAlex Reed\nEngineer :\nSam Holt\nArtist :\nJo Lane\nQuality Assurance :\nKim Dale\nSpecial Thanks: \nPat Moor";
	}

	String title, content;

	@Override
	protected void operater() {
		((Label) actor_list.get("credits_title")).setText(title);
		((Label) actor_list.get("credits_content")).setText(content);
		for (int i = 0; i < pageNum; i++) {
			// Each help text becomes 100 taller and moves down by 100, so its top edge stays where
			// it was.
			actor_list.get("text" + i).sizeBy(0, 100);
			actor_list.get("text" + i).moveBy(0, -100);
		}
		// Multiplying by pageNum gives the scroll pane three pages of help content.
		group_list.get("help").setHeight(group_list.get("help").getHeight() * pageNum);
		// The loaded x of cursor0 and cursor1 give the off and on positions for all three
		// switches.
		left = actor_list.get(pre + "cursor0").getX();
		right = actor_list.get(pre + "cursor1").getX();
		for (int i = 0; i < 3; i++) {
			// Each cursor's starting y is kept, so its slide only changes x.
			switchY[i] = actor_list.get(pre + "cursor" + i).getY();
			actor_list.get(pre + "cursor" + i).addListener(listener);
		}
	}

	private void refresh() {
		// Always returns to the settings page and shows the saved state of each switch.
		group_list.get("setting").setVisible(true);
		group_list.get("helpscroll").setVisible(false);
		group_list.get("credits").setVisible(false);
		group_list.get("help_button").setVisible(false);
		if (PrefData.music)
			actor_list.get(pre + "cursor0").setX(right);
		else
			actor_list.get(pre + "cursor0").setX(left);
		if (PrefData.sound)
			actor_list.get(pre + "cursor1").setX(right);
		else
			actor_list.get(pre + "cursor1").setX(left);
		if (PrefData.timeout)
			actor_list.get(pre + "cursor2").setX(right);
		else
			actor_list.get(pre + "cursor2").setX(left);
	}

	@Override
	public void show() {
		// The stage beneath stops taking touches while this menu is open.
		underStage.touchable = false;
		refresh();
		super.show();
	}

	@Override
	public void hide() {
		underStage.touchable = true;
		super.hide();
	}

	@Override
	public void notifyUIEvent(int eventId, Object msg) {
		// The base handler runs first, so common_close hides the menu before the page messages are
		// checked.
		super.notifyUIEvent(eventId, msg);
		if (msg.equals(pre + "help")) {
			group_list.get("setting").setVisible(false);
			group_list.get("helpscroll").setVisible(true);
			group_list.get("credits").setVisible(false);
			group_list.get("help_button").setVisible(true);
		} else if (msg.equals(pre + "credits")) {
			group_list.get("setting").setVisible(false);
			group_list.get("helpscroll").setVisible(false);
			group_list.get("credits").setVisible(true);
			group_list.get("help_button").setVisible(true);
		} else if (msg.equals(pre + "back")) {
			refresh();
			System.out.println("sadfsargsfdgsdfg");
		} else if (msg.toString().startsWith(pre + "down")
				&& group_list.get("helpscroll").isVisible()) {
			// The last character is the button index. 0 scrolls up by 0.2 of the range and any
			// other digit scrolls down, e.g. "setting_down1" at 0.5 gives 0.7.
			int id = Integer.parseInt(msg.toString().substring(msg.toString().length() - 1));
			float scrollP = ((ScrollPane) group_list.get("helpscroll")).getScrollPercentY();
			if (id == 0) {
				((ScrollPane) group_list.get("helpscroll")).setScrollPercentY(scrollP - 0.2f);
			} else {

				((ScrollPane) group_list.get("helpscroll")).setScrollPercentY(scrollP + 0.2f);
			}
		}
	}

	class SwitchListener extends ClickListener {

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Only the first pointer toggles a switch, so a second finger does not flip it again.
			if (pointer == 0)
				switchEvent(event, 0);
			return super.touchDown(event, x, y, pointer, button);
		}
	}

	private void switchEvent(InputEvent event, int direction) {
		String name = event.getTarget().getName();
		// Cursor names end in their digit, e.g. "setting_cursor2" gives id 2.
		int id = Integer.parseInt(name.substring(name.length() - 1));
		actor_list.get(pre + "cursor" + id).clearActions();
		boolean flag = false;
		if (direction == 0) {
			// Direction 0 is a tap. A cursor right of the midpoint is on, so flag marks it and the
			// cursor slides left to off; otherwise it slides right to on.
			if (actor_list.get(pre + "cursor" + id).getX() > (left + right) / 2)
				flag = true;
			float targetX = (flag) ? left : right;
			// The cursor cannot be touched during its 0.2-second slide, so a quick second tap
			// cannot start another toggle mid-move.
			actor_list.get(pre + "cursor" + id).addAction(Actions.sequence(Actions.touchable(Touchable.disabled),
					Actions.moveTo(targetX, switchY[id], 0.2f, Interpolation.pow2In), Actions.touchable(Touchable.enabled)));
		} else {
			// Direction 1 sends the cursor to the right position and -1 to the left.
			float targetX = (direction == 1) ? right : left;
			actor_list.get(pre + "cursor" + id).addAction(Actions.sequence(Actions.touchable(Touchable.disabled),
					Actions.moveTo(targetX, switchY[id], 0.2f, Interpolation.pow2In), Actions.touchable(Touchable.enabled)));
		}
		// A true flag means the switch is being turned off, so each flag is stored as the opposite
		// of flag.
		if (id == 0) {
			PrefData.music = !flag;
		} else if (id == 1) {
			PrefData.sound = (flag) ? false : true;
		} else if (id == 2) {
			PrefData.timeout = (flag) ? false : true;
			// The new timeout value is also passed to the helper's sleep call.
			Game.mHelper.sleep(PrefData.timeout);
		}
		// Each change is saved at once, and updateMusicState applies the new music and sound
		// flags.
		PrefData.save();
		Sounds.updateMusicState();
	}

	SwitchGesture gesture;

	class SwitchGesture extends ActorGestureListener {

		@Override
		public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
			// canPan lets one pan toggle only once. The first horizontal move of more than 6 units
			// fires, and later moves are ignored until touchUp clears the flag.
			if (!canPan) {
				if (deltaX > 6) {
					canPan = true;
					switchEvent(event, 1);
				} else if (deltaX < -6) {
					canPan = true;
					switchEvent(event, -1);
				}
			}
			super.pan(event, x, y, deltaX, deltaY);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			canPan = false;
			super.touchUp(event, x, y, pointer, button);
		}
	}

}
