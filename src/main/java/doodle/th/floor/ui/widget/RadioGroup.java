/*
 * Tracks one selected index among a list of actors. A single shared click listener maps the
 * clicked actor to its position, and setSelection notifies every registered listener in the order
 * they were added.
 */
package doodle.th.floor.ui.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import doodle.th.floor.listener.self.SelectChangeListener;

import java.util.ArrayList;

/**
 * 单选组，有点类似Android的RadioGroup, 不过RadioButton...貌似没有
 * 待改进。
 */
public class RadioGroup {
	ArrayList<Actor> actors = new ArrayList<Actor>();
	int selectIndex;
	Array<SelectChangeListener> listeners;
	RadioListener radioListener;
	
	class RadioListener extends ClickListener {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			Actor cur_actor = event.getTarget();
			for (int i = 0; i < actors.size(); i++) {
				// Only an event target that is the registered actor itself matches, so a click
				// landing on a child of a registered group selects nothing.
				if (cur_actor.equals(actors.get(i))) {
					setSelection(i);
				}
			}
		}

		public RadioListener() {
		}

	}

	private void initRadioGroup() {
		radioListener = new RadioListener();
		listeners = new Array<SelectChangeListener>();
	}
	
	/**
	 * Takes the group's children at construction time; children added later are not included.
	 */
	public RadioGroup(Group group) {
		initRadioGroup();
		for (Actor actor : group.getChildren()) {
			actor.addListener(radioListener);
			actors.add(actor);
		}
	}

	public RadioGroup(Actor ...actors) {
		initRadioGroup();
		for (Actor actor : actors) {
			actor.addListener(radioListener);
			this.actors.add(actor);
		}
	}

	public int getSelection() {
		return selectIndex;
	}
	
	/**
	 * Out-of-range indexes are ignored. A repeated index still notifies listeners, which refresh
	 * relies on to re-apply the current selection.
	 */
	public void setSelection(int index) {
		if (index < 0 || index >= actors.size()) return;
		selectIndex = index;
		for (int i = 0; i < listeners.size; i++) {
			listeners.get(i).onSelectChanged(selectIndex);
		}
	}
	
	public void refresh() {
		setSelection(selectIndex);
	}
	
	public Actor getItem(int index) {
		return index >= 0 && index < actors.size() ? actors.get(index) : null;
	}
	
	public void addSelectChangeListener(SelectChangeListener listener) {
		listeners.add(listener);
	}

}
