/*
 * Menu for the seven daily-reward slots, drawn from PrefData.daily_state. init loads the drawables
 * and the listener, and operater finds the slot actors by name in actor_list, wires clicks and
 * adds hidden check marks. show() disables the start menu and redraws every slot through refresh.
 * Clicking a claimable slot marks it claimed, pays coins or grants the gold prop, then redraws and
 * saves.
 */
package doodle.th.floor.module.bonus;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import doodle.th.floor.Game;
import doodle.th.floor.assets.Assets;
import doodle.th.floor.screen.MainmenuScreen;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.ComMenu;
import doodle.th.floor.ui.widget.GoldBubble;
import doodle.th.floor.ui.widget.gleedgroup.PropsWindow;
import doodle.th.floor.utils.Colors;
import doodle.th.floor.utils.Utils;
import doodle.th.floor.vars.PrefData;

public class BonusMenu extends ComMenu {
	MainmenuScreen scene;
	public BonusMenu(final Scene scene) {
		super(scene);
		this.scene=(MainmenuScreen) scene;
	}
	TextureRegion checked;
	/**
	 * states is indexed by a daily_state value from 0 to 2; bonus[0] is the gold icon and bonus[1]
	 * the prop icon used on slot seven.
	 */
	TextureRegionDrawable[] states,bonus;
	Image[] checks;
	
	Image icon;
	
	@Override
	protected void init() {
		type="bonus";
		
		checked=Assets.UIcom.findRegion("shop_check");
		
		states=new TextureRegionDrawable[3];
		states[0]=new TextureRegionDrawable(Assets.UImain.findRegion("bonus_obj1"));
		states[1]=new TextureRegionDrawable(Assets.UImain.findRegion("bonus_obj2"));
		states[2]=new TextureRegionDrawable(Assets.UImain.findRegion("bonus_obj3"));
		
		bonus=new TextureRegionDrawable[2];
		bonus[0]=new TextureRegionDrawable(Assets.UImain.findRegion("gold_icon"));
		bonus[1]=new TextureRegionDrawable(Assets.UIcom.findRegion("shop_props1"));
		
		checks=new Image[7];
		
		listener=new RewardListener();
	}
	/** 副线每日签到奖励coin **/
	private static final int[] coin=new int[]{5,10,15,20,25,30,50+275};

	RewardListener listener;
	@Override
	protected void operater() {
		actor_list.get("bonus_cube").setColor(Colors.dark_gray);
		icon=(Image) actor_list.get("gold_icon");
		icon.setTouchable(Touchable.disabled);
		
		Utils.ActorUtil.disableLabelTouch(group_list.get("middle"));
		addChecks();
		// Slots one to six are named bonus_obj1 followed by the day, so day three is bonus_obj13.
		// The number labels n1 to n7 are made untouchable.
		for(int i=1;i<=6;i++){
			actor_list.get("n"+i).setTouchable(Touchable.disabled);
			actor_list.get("bonus_obj1"+i).addListener(listener);
		}
		actor_list.get("n7").setTouchable(Touchable.disabled);
		actor_list.get("bonus_cube").addListener(listener);
	}
	
	
	/**
	 * 刷新每一个奖励的状态，有可获取的，不可获得的，已获得的,还有前天有道具，昨天过后没道具
	 */
	public void refresh(){
		// Slot ids run from 1, so array index i drives slot i+1.
		for (int i = 0; i < PrefData.daily_state.length; i++)
			setStatus(i + 1, PrefData.daily_state[i]);
	}
	
	/**
	 * 调整奖励的状态
	 * @param id 第几个奖励？
	 * @param status 状态值
	 */
	private void setStatus(int id,int status){
		Image target=null;
		// Slot seven is bonus_cube. Its icon shows gold when BonusLogic.isGold says the prop was
		// owned before today, otherwise the prop, and label n7 shows only in the gold case.
		if(id<7){
			target=(Image) actor_list.get("bonus_obj1"+id);
			target.setDrawable(states[status]);
		}else if(id==7){
			target=(Image) actor_list.get("bonus_cube");
			icon.setDrawable(BonusLogic.isGold?bonus[0]:bonus[1]);
			icon.layout();
			actor_list.get("n7").setVisible(BonusLogic.isGold);
			if(BonusLogic.isGold)
				((Label) actor_list.get("desp")).setText("Get 400+ coins for free by playing the game for 7 consecutive days!");
		}
		
		if(target!=null){
			// Status 1 pulses between gray and white without end. Status 0 is a plain slot, with
			// slot seven darkened. Any other status is claimed: white, with its check mark shown.
			if(status==1){
				target.clearActions();
				target.addAction(Actions.forever(Actions.sequence(Actions.color(Colors.gray,.5f),Actions.color(Colors.white,.6f))));
			}else if(status==0){
				target.clearActions();
				target.setColor(Color.WHITE);
				if(id==7){
					icon.setColor(Colors.dark_gray);
					target.setColor(Colors.dark_gray);
				}
			}else{
				target.clearActions();
				target.setColor(Color.WHITE);
				if(id==7){
					icon.clearActions();
					icon.setColor(Color.WHITE);
				}
				checks[id-1].setVisible(true);
			}
		}
	}
	
	private void addChecks(){
		for(int i=0;i<7;i++){
			checks[i]=new Image(checked);
			Actor anchor;
			if(i<6)
				anchor=actor_list.get("bonus_obj1"+(i+1));
			else
				anchor=actor_list.get("bonus_cube");
			// Each check copies its slot's bounds and origin, then is scaled to 55% about that
			// origin.
			checks[i].setBounds(anchor.getX(), anchor.getY(), anchor.getWidth(), anchor.getHeight());
			checks[i].setOrigin(anchor.getOriginX(), anchor.getOriginY());
			checks[i].setScale(.55f,.55f);
			checks[i].setTouchable(Touchable.disabled);
			checks[i].setVisible(false);
			
			group_list.get("middle").addActor(checks[i]);
		}
	}
	
	@Override
	public void show() {
		// The start menu stays untouchable while this menu is open, and hide() restores it.
		scene.start_menu.touchable=false;
		refresh();
		super.show();
	}

	@Override
	public void hide() {
		scene.start_menu.touchable=true;
		super.hide();
	}


	class RewardListener extends ClickListener{

		@Override
		public void clicked(InputEvent event, float x, float y) {
			String name=event.getTarget().getName();
			// 名字末位是奖励序号，bonus_cube 解析失败时即第7个
			int id = 7;
			try {
				id = Integer.parseInt(name.substring(name.length() - 1));
			} catch (NumberFormatException e) {
			}
			// Only claimable slots act; locked or claimed slots fall through to super.clicked.
			if(PrefData.daily_state[id-1]==1){
				
				// The very first claim also turns on the machine, due two days (172,800,000 ms)
				// later, closes this menu, refreshes the start menu and logs an event.
				if(!PrefData.firstObtain){
					PrefData.firstObtain=true;
					PrefData.machine=true;
					PrefData.machine_time=System.currentTimeMillis()+1000*60*60*24*2;
					hide();
					scene.start_menu.machine.setVisible(true);
					scene.start_menu.refresh();
					
					Game.mHelper.logEvent("Offer_Open");
					
				}
				
				
				// Days one to six pay coin[id-1], so day three pays 15. Day seven pays 325 if the
				// gold prop is already owned, otherwise it grants prop 0.
				PrefData.daily_state[id-1]=2;
				if(id<7)
					PrefData.earnMoney(scene, coin[id-1]);
				else{
					if(PrefData.props[0])
						PrefData.earnMoney(scene, coin[id-1]);
					else{
						PrefData.props[0]=true;
						PropsWindow.ownProps(0);
					}
				}
				
				// A coin bubble appears at the touch point for days one to six, and for day seven
				// only when isGold.
				if(id<7 || BonusLogic.isGold)
					addActor(
							new GoldBubble(coin[id-1],touch.x,touch.y)
							);
				// Redraw this menu and the start menu before saving the new state.
				refresh();
				scene.start_menu.refresh();
				
				PrefData.save();
			}
			super.clicked(event, x, y);
		}
		
	}
}
