/*
 * Arcade toolbar that counts down each level's time limit. act adds to the screen's total time and
 * to use_time while the run goes on, sliding the time bar and updating the remaining time; when
 * time runs out it shows the break-heart menu, or on the last life ends the run and shows the
 * buy-life menu. reset prepares a new level and, for four game types, shows a score board with its
 * target.
 */
package doodle.th.floor.stage.arcade.common;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import doodle.th.floor.module.game.ArcadeManager;
import doodle.th.floor.screen.ArcadeScreen;
import doodle.th.floor.stage.ComMenu;
import doodle.th.floor.stage.arcade.games.Airplane;
import doodle.th.floor.stage.arcade.games.Dots;
import doodle.th.floor.stage.arcade.games.Ninja;
import doodle.th.floor.stage.arcade.games.Petrescue;
import doodle.th.floor.vars.PrefData;
import doodle.th.floor.vars.Var;

import java.text.DecimalFormat;

public class ToolMenu extends ComMenu {
	public float len,startX;
	public float use_time;
	DecimalFormat format;
	ArcadeScreen scene;
	public ToolMenu(ArcadeScreen scene){
		super(scene);
	}
	@Override
	protected void init() {	
		this.scene=(ArcadeScreen)super.scene;
		type="tool";
		format=new DecimalFormat("00.0");
	}
	@Override
	protected void operater() {
		bg.remove();
		// len is how far, in pixels, the time bar slides left over a full life_time.
		len=355;
		startX=actor_list.get(pre+"timebar").getX();
		((Label)actor_list.get("life")).setTouchable(Touchable.disabled);
		((Label)actor_list.get("life")).setText(scene.life_count+"");
		//8 = left alignment
		((Label)actor_list.get("time")).setAlignment(8);
		((Label)actor_list.get("time")).setText(format.format(scene.life_time));
	}
	private void setScoreBoard(){
		group_list.get("score").setVisible(true);
		((Label)actor_list.get("n1")).setText("0");
		((Label)actor_list.get("n2")).setText("0");
		((Label)actor_list.get("n3")).setText("0");
		((Label)actor_list.get("n4")).setText("0");
	}
	/**
	 * Splits the score into four digit labels, e.g. 1234 gives 1, 2, 3, 4; from 10000 up n1 holds
	 * more than one digit.
	 */
	public void setScore(int score){
		((Label)actor_list.get("n1")).setText(score/1000+"");
		((Label)actor_list.get("n2")).setText(score%1000/100+"");
		((Label)actor_list.get("n3")).setText(score%100/10+"");
		((Label)actor_list.get("n4")).setText(score%10+"");
		System.out.println("score = "+score);
	}
	public void reset(){
		// use_time restarts each level, while scene.total_use_time keeps accumulating in act.
		use_time=0.0f;
		((Label)actor_list.get("life")).setText(scene.life_count+"");
		((Label)actor_list.get("time")).setText(format.format(scene.life_time));
		actor_list.get(pre+"timebar").setX(startX);
		//SPECIAL DISPOSE 
		if(scene.getStage(1) instanceof Petrescue){
			((Label)actor_list.get("target")).setText(Var.SCORE_Petrescue[scene.degree]+"");
			setScoreBoard();
		}else if(scene.getStage(1) instanceof Ninja){
			((Label)actor_list.get("target")).setText(Var.SCORE_Ninja[scene.degree]+"");
			setScoreBoard();
		}else if(scene.getStage(1) instanceof Airplane){
			((Label)actor_list.get("target")).setText(Var.SCORE_Airplane[scene.degree]+"");
			setScoreBoard();
		}else if(scene.getStage(1) instanceof Dots){
			((Label)actor_list.get("target")).setText(Var.SCORE_Dots[scene.degree]+"");
			setScoreBoard();
		}else group_list.get("score").setVisible(false);
		//only middle label
		((Label)actor_list.get("level")).setText(scene.N+" / "+ArcadeManager.other_game.size());
	}
	@Override
	public void show() {
		super.show(null);
	}
	@Override
	public void hide() {
		super.hide(null);
	}
	@Override
	public void act(float delta){
		super.act(delta);
		if(!scene.isEnd){
			scene.total_use_time+=delta;
			if(use_time<scene.life_time){
				use_time+=delta;
				// The bar moves left in proportion to elapsed time: with len 355, life_time 20 and
				// use_time 5 it sits 88.75 pixels left of startX.
				actor_list.get(pre+"timebar").setX(startX-use_time/scene.life_time*len);
				((Label)actor_list.get("time")).setText(format.format(scene.life_time-use_time));
			}else{
				// With more than one life the break-heart menu handles the loss; on the last life
				// the run ends here and the buy-life menu opens.
				if(scene.life_count>1){
					scene.breakHeartMenu.show();
				}else{
					scene.isEnd=true;
					scene.life_count--;
					use_time=0;
					((Label)actor_list.get("time")).setText(format.format(0));
					scene.buylifeMenu.show();
				}
				//other
				PrefData.lost_lifeCount++;
				if(PrefData.lost_lifeCount>=100)
					scene.surface_stage.showTipWindow(13);
			}
		}
	}
	@Override
	public void notifyUIEvent(int eventId, Object msg) {
		if(msg.equals(pre+"buylife")){
			
		}else if(msg.equals(pre+"arcade_pause")){
			scene.getStage(3).show();
		}else if(msg.equals(pre+"arcade_refresh")){
			scene.refresh();
		}else if(msg.equals("hint_arcade_tip")){
			// Hint ids are zero-based, so level N opens hint N-1.
			scene.hintMenu.show(scene.N-1);
		}
	}

}
