/*
 * Pause menu for arcade play: while shown, stages 1 and 2 stop acting, and hide resumes them.
 * operater builds two confirmation dialogs with the same title and warning text; confirming the
 * levels one goes to the main menu screen with argument 2, the menu one with 0. Resume hides the
 * menu and option shows stage 7.
 */
package doodle.th.floor.stage.arcade.common;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;

import doodle.th.floor.screen.ArcadeScreen;
import doodle.th.floor.stage.ComMenu;
import doodle.th.floor.utils.Style;
import doodle.th.floor.vars.Var;

public class PauseMenu extends ComMenu {
	Dialog menu_dialog,levels_dialog;
	static final String new_game="              Your progress will be lost! \nAre you sure you want to start a new game?";
	public PauseMenu(ArcadeScreen scene){
		super(scene);	
	}
	@Override
	protected void init() {
		type="pause_arcade";
	}
	
	@Override
	protected void operater() {
		// notifyUIEvent matches button messages against this prefix, e.g. pause_resume or
		// pause_menu.
		pre="pause_";
		levels_dialog=new Dialog("New Game",Style.default_skin,"TH_window"){
			@Override
			protected void result(Object object){
				// Dialog.result receives the object given to button, so only Yes (true) leaves the
				// screen and No just closes the dialog.
				if(object.equals(true)){
					scene.game.gotoScreen(Var.MAINMENU_SCREEN, 2);
				}
			}
		};
		levels_dialog.text(new_game).button("Yes",true).button("No",false).pad(50).center().pack();
		levels_dialog.setMovable(false);
		menu_dialog=new Dialog("New Game",Style.default_skin,"TH_window"){
			@Override
			protected void result(Object object){
				if(object.equals(true)){
					scene.game.gotoScreen(Var.MAINMENU_SCREEN, 0);
				}
			}
		};
		menu_dialog.text(new_game).button("Yes",true).button("No",false).pad(50).center().pack();
		menu_dialog.setMovable(false);
	}


	@Override
	public void show() {
		super.show();
		scene.getStage(1).acting=false;
		scene.getStage(2).acting=false;
	}
	@Override
	public void hide() {
		super.hide();
		scene.getStage(1).acting=true;
		scene.getStage(2).acting=true;
	}
	@Override
	public void notifyUIEvent(int eventId, Object msg) {
		if(msg.equals(pre+"resume")){
			this.hide();
		}else if(msg.equals(pre+"levels")){
			levels_dialog.show(this);
		}else if(msg.equals(pre+"menu")){
			menu_dialog.show(this);
		}else if(msg.equals(pre+"option")){
			scene.getStage(7).show();
		}
	}	
}
