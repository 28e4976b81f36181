/*
 * Shows the results at the end of an arcade run. operater computes a score from the screen's
 * completed count, remaining lives and leftover time, adds to the play count, keeps the best score
 * per difficulty in PrefData and saves, then fills the score, best, count and time labels. On
 * success it swaps the failed images for the success drawables loaded in init. While shown, stage
 * 1 stops acting, and both buttons go to the main menu screen with different arguments.
 */
package doodle.th.floor.stage.arcade.common;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.screen.ArcadeScreen;
import doodle.th.floor.stage.ComMenu;
import doodle.th.floor.vars.PrefData;
import doodle.th.floor.vars.Var;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FinishMenu extends ComMenu {
	int score;
	Date date;
	SimpleDateFormat format;
	ArcadeScreen scene;
	TextureRegionDrawable success,success_board;
	public FinishMenu(ArcadeScreen scene){
		super(scene);
	}
	@Override
	protected void init() {
		scene=(ArcadeScreen)super.scene;
		type="finish";
		date=new Date();
		format=new SimpleDateFormat("mm : ss");
		//actor init
		success=new TextureRegionDrawable(Assets.UImain.findRegion("finish_success"));
		success_board=new TextureRegionDrawable(Assets.UImain.findRegion("finish_success_board"));
	}

	@Override
	protected void operater() {
		// Score is N times (life_count+1) times the time left from a budget of N*life_time, times
		// ten; e.g. N=3, life_count=1, life_time=20, total_use_time=40 gives 3*2*(60-40)*10 =
		// 1200, and a total time past the budget makes it negative.
		score=(int)(scene.N*(scene.life_count+1)*(scene.N*scene.life_time-scene.total_use_time)*10);
		date.setTime((long)(scene.total_use_time*1000));
		PrefData.arcade_playCount+=scene.N;
		if(PrefData.arcade_playCount>=100)scene.surface_stage.showTipWindow(11);
		//bestscore
		if(score>PrefData.best_score[scene.degree])
			PrefData.best_score[scene.degree]=score;
		//save
		PrefData.save();
		//success and guide
		if(scene.success){
			((Image)actor_list.get(pre+"failed")).setDrawable(success);
			((Image)actor_list.get(pre+"failed_board")).setDrawable(success_board);
			scene.surface_stage.showTipWindow(scene.degree+8);
		}
		//setText
		((Label)actor_list.get("score")).setText(score+"");
		((Label)actor_list.get("best")).setText(PrefData.best_score[scene.degree]+"");
		((Label)actor_list.get("count")).setText(scene.N+"");
		((Label)actor_list.get("time")).setText(format.format(date)+"");
	}

	@Override
	public void show() {
		super.show();
		scene.getStage(1).acting=false;
	}
	@Override
	public void hide() {
		super.hide();
		scene.getStage(1).acting=true;
	}

	@Override
	public void notifyUIEvent(int eventId, Object msg) {
		if(msg.equals(pre+"replay")){
			scene.game.gotoScreen(Var.MAINMENU_SCREEN, 2);
		}else if(msg.equals(pre+"back")){
			scene.game.gotoScreen(Var.MAINMENU_SCREEN, 0);
		}
	}

}
