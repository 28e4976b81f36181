/*
 * Group built from the achieve_tip.xml layout, with no further behaviour.
 */
package doodle.th.floor.module.achievement;

import doodle.th.floor.ui.widget.gleedgroup.GleedGroup;

public class AchieveTip extends GleedGroup {

	public AchieveTip(){
		super("achieve_tip.xml");
	}

}
