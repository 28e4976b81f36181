/*
 * State of an unearned achievement. Advancing writes ACHIEVE into the item's slot in
 * PrefData.achieve, without saving or updating the view.
 */
package doodle.th.floor.module.achievement;

import doodle.th.floor.vars.PrefData;

public class State_Normal implements IAchieveState {

	AchieveItemView itemView;

	public State_Normal(AchieveItemView view){
		this.itemView = view;
	}

	@Override
	public void nextState(){
		PrefData.achieve[itemView.item.id] = AchieveItem.ACHIEVE;
	}

}
