/*
 * Hint popup for arcade levels: show(levelId) turns off touch and acting on stages 1 and 2, stores
 * the level and calls refresh before displaying, and hide turns both back on. refresh shows the
 * open group with the hint text when PrefData marks that hint as bought, otherwise the close
 * group. Buying costs 25 gold, marks the hint, refreshes and saves.
 */
package doodle.th.floor.stage.arcade.common;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import doodle.th.floor.module.game.Hint;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.ComMenu;
import doodle.th.floor.vars.PrefData;

public class HintMenu extends ComMenu {
	int levelId;
	int current_index;
	public HintMenu(Scene scene){
		super(scene);
	}
	@Override
	protected void init() {
		type="hint_arcade";
	}
	@Override
	protected void operater() {
	
	}
	public void show(int levelId){
		scene.getStage(1).touchable=false;
		scene.getStage(2).touchable=false;
		//arcade
		scene.getStage(1).acting=false;
		scene.getStage(2).acting=false;
		//prepare
		this.levelId=levelId;
		refresh();
		//show
		super.show();
	}
	
	@Override
	public void hide(){
		scene.getStage(1).touchable=true;
		scene.getStage(2).touchable=true;
		//arcade
		scene.getStage(1).acting=true;
		scene.getStage(2).acting=true;
		//hide
		super.hide();
	}
	private void refresh(){
		if(PrefData.other_hint[levelId][current_index]){
			group_list.get("open").setVisible(true);
			group_list.get("close").setVisible(false);
			((Label)actor_list.get("content")).setText(Hint.other.get(levelId).get(0));
		}else{
			
			group_list.get("open").setVisible(false);
			group_list.get("close").setVisible(true);
			
		}
	}
	@Override
	public void notifyUIEvent(int eventId, Object msg) {
		if(msg.equals("common_close")){
			hide();
		}else if(msg.equals("hint_buy_hint")){
			// With less than 25 gold the click does nothing, so gold is not taken below the price
			// here.
			if(PrefData.gold>=25){
				PrefData.gold-=25;
				PrefData.other_hint[levelId][current_index]=true;
				refresh();
				PrefData.save();
			}
		}
	}

}
