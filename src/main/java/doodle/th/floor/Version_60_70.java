/*
 * Brings stored achievements and hints into line with saved progress. Level and arcade play-count
 * thresholds unlock achievements, owned props mark hints, and then everything is saved.
 */
package doodle.th.floor;

import doodle.th.floor.module.achievement.AchieveItem;
import doodle.th.floor.vars.PrefData;

public class Version_60_70 {
	
	public static final void updateAchieve(int id){
		// id indexes AchieveItem.items, and that item's own id indexes PrefData.achieve. Only a
		// state of 0 is raised to 1, so any other state is kept.
		if(PrefData.achieve[AchieveItem.items.get(id).id] == 0)PrefData.achieve[AchieveItem.items.get(id).id] = 1;
	}
	
	public static final void load(){
		
		// Thresholds add up, so level 70 unlocks 22, 23 and 24 together.
		if(PrefData.level >= 20)updateAchieve(22);
		
		if(PrefData.level >= 40)updateAchieve(23);

		if(PrefData.level >= 70)updateAchieve(24);
		
		if(PrefData.arcade_playCount >= 30)updateAchieve(25);

		if(PrefData.arcade_playCount >= 50)updateAchieve(26);

		if(PrefData.arcade_playCount >= 70)updateAchieve(27);
		
		if(PrefData.props[0]){
			for (int i = 0; i < PrefData.main_hint.length; i++) {
				PrefData.main_hint[i][0] = true;
			}
		}
		if(PrefData.props[1]){
			for (int i = 0; i < PrefData.main_hint.length; i++) {
				PrefData.main_hint[i][1] = true;
			}
		}
		if(PrefData.props[2]){
			for (int i = 0; i < PrefData.main_hint.length; i++) {
				PrefData.main_hint[i][2] = true;
			}
		}
		// props[3] marks column 2 of other_hint, while the three checks above mark the matching
		// column of main_hint.
		if(PrefData.props[3]){
			for (int i = 0; i < PrefData.other_hint.length; i++) {
				PrefData.other_hint[i][2] = true;
			}
		}
		
		PrefData.save();

	}
	
}
