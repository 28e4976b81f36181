/*
 * Turns a radio group of tab actors into tabs, each with a cursor and a text actor and optionally
 * a container group. Each selection snaps every tab, cursor and text back to its baseline height
 * and hides all cursors and containers. It then shows the chosen cursor and container and slides
 * the chosen tab, cursor and text up by delH. The constructors that take strings look the actors
 * up by name in the given stage.
 */
package doodle.th.floor.ui.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import doodle.th.floor.stage.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import doodle.th.floor.listener.self.SelectChangeListener;
import doodle.th.floor.utils.Utils;

public class RadioTabs extends RadioGroup {

	public RadioTabs(Stage stage, Actor[] tabs, String[] texts_cursors,
			String[] texts_actors) {
        super(tabs);
        this.tabs = tabs;
        cursors = new Actor[tabs.length];
        texts = new Actor[tabs.length];
        for (int i = 0; i < tabs.length; i++) {
			// Every name array must have at least tabs.length entries; entries past that are
			// ignored.
			cursors[i] = stage.actor_list.get(texts_cursors[i]);
			texts[i] = stage.actor_list.get(texts_actors[i]);
		}
        initRadioTabs();
	}

	public RadioTabs(Stage stage, Actor[] tabs, String[] texts_cursors,
			String[] texts_actors, String[] group_containers) {
        super(tabs);
        this.tabs = tabs;
        cursors = new Actor[tabs.length];
        texts = new Actor[tabs.length];
        hasGroups = true;
        containers = new Group[tabs.length];
        for (int i = 0; i < tabs.length; i++) {
			cursors[i] = stage.actor_list.get(texts_cursors[i]);
			texts[i] = stage.actor_list.get(texts_actors[i]);
			containers[i] = stage.group_list.get(group_containers[i]);
		}
        initRadioTabs();
	}

	public RadioTabs(Actor[] tabs, Actor[] texts_cursors, Actor[] texts_actors) {
        super(tabs);
        this.tabs = tabs;
        cursors = texts_cursors;
        texts = texts_actors;
        initRadioTabs();
	}
	
	public RadioTabs(Actor[] tabs, Actor[] texts_cursors, Actor[] texts_actors, Group[] group_containers) {
        super(tabs);
        this.tabs = tabs;
        cursors = texts_cursors;
        texts = texts_actors;
        hasGroups = true;
        containers = group_containers;
        initRadioTabs();
	}
	
	protected Actor tabs[], cursors[], texts[];
	protected boolean hasGroups;
	protected Group containers[];
	protected float tabH, textH;
	protected boolean horizontal;
	/**
	 * Vertical lift of the selected tab in pixels; setDelH only affects selections made
	 * afterwards.
	 */
	protected float delH = 5;

	protected void setDelH(float delH) {
		this.delH = delH;
	}
	
	private void initRadioTabs() {
		// Baselines come from the first tab and first text only, so all tabs share one height, and
		// cursors are placed at the tab baseline.
		tabH = tabs[0].getY();
		textH = texts[0].getY();
        Utils.ActorUtil.disableTouch(cursors);
        Utils.ActorUtil.disableTouch(texts);
        // No selection is applied here, so the baseline layout appears only after setSelection or
        // refresh is called.
        addSelectChangeListener(new SelectChangeListener() {
            @Override
            public void onSelectChanged(int selectIndex) {
                resetTabs();
                cursors[selectIndex].setVisible(true);
                if (hasGroups) {
                	containers[selectIndex].setVisible(true);
                }
                // With tabH 100 and delH 5, the chosen tab and cursor move to y 105 over 0.1
                // seconds and keep their x.
                tabs[selectIndex].addAction(Actions.moveTo(tabs[selectIndex].getX(), tabH + delH, 0.1f));
                cursors[selectIndex].addAction(Actions.moveTo(cursors[selectIndex].getX(), tabH + delH, 0.1f));
                texts[selectIndex].addAction(Actions.moveTo(texts[selectIndex].getX(), textH + delH, 0.1f));
            }
        });
		
	}
	
	private void resetTabs() {
        for (Actor tab : tabs) {
            tab.setY(tabH);
        }
        for (Actor cursor : cursors) {
            cursor.setY(tabH);
            cursor.setVisible(false);
        }
        for (Actor text : texts) {
            text.setY(textH);
        }
        if (hasGroups) {
	        for (Group container : containers) {
	        	container.setVisible(false);
	        }
        }
	}

}
