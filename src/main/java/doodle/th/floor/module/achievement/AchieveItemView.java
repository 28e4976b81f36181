/*
 * One row of the achievement list, built from a layout file and bound to one AchieveItem. valid()
 * fills the labels and shows the state group that matches PrefData.achieve[item.id]. It also hooks
 * the coin tap, which calls item.reward() and, on success, pays item.price and shows a GoldBubble.
 * AchieveItem calls back achieve() and reward() to update the row while the menu is open. reward()
 * cross-fades from the earned look to the claimed look with a particle burst.
 */
package doodle.th.floor.module.achievement;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import doodle.th.floor.stage.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.ui.widget.GoldBubble;
import doodle.th.floor.ui.widget.ParticleActor;
import doodle.th.floor.ui.widget.gleedgroup.GleedGroup;
import doodle.th.floor.utils.Particle;
import doodle.th.floor.utils.Utils;
import doodle.th.floor.vars.PrefData;

public class AchieveItemView extends GleedGroup {

	/**
	 * Count of the groups state0 to state2 in the layout, matching AchieveItem's NORMAL, ACHIEVE
	 * and REWARD.
	 */
	public static final int STATE_NUM = 3;
	AchievementMenu menu;

	ParticleActor star;
	AchieveItem item;

	public AchieveItemView(String fileName, AchievementMenu menu, AchieveItem item){

		super(fileName);

		this.menu = menu;
		this.item = item;

		valid();
		
		// 设置星星爆炸
		star = new ParticleActor(Particle.xingchen3);
		Actor coin = actor_list.get("achievement_coin");
		star.setPosition(coin.getX() + coin.getOriginX(), coin.getY() + coin.getOriginY());
		addActor(star);

	}

	/**
	 * Relies on the layout loaded by the constructor: each named actor and group looked up here
	 * must exist.
	 */
	public void valid(){

		Utils.ActorUtil.disableTouch(
				actor_list.get("money"),
				actor_list.get("achievement_label")
				);

		setStatus(PrefData.achieve[item.id]);

		((Label)actor_list.get("name")).setText(item.name);
		((Label)actor_list.get("desc")).setText(item.description);
		((Label)actor_list.get("money")).setText("+" + item.price);
		
		// Captured for the anonymous listener, where this would refer to the ClickListener.
		AchieveItemView self = this;
		actor_list.get("achievement_coin").addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button){

				// Shrinks the coin while pressed; touchUp restores scale 1, which gives press
				// feedback.
				actor_list.get("achievement_coin").setScale(0.85f);
				return super.touchDown(event,x,y,pointer,button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button){

				actor_list.get("achievement_coin").setScale(1.0f);
				super.touchUp(event,x,y,pointer,button);

			}

			@Override
			public void clicked(InputEvent event, float x, float y){

				// Pays only when reward() succeeds, so tapping an unearned or already claimed coin
				// gives nothing, while the start menu is refreshed on every tap either way.
				if(item.reward()){

					PrefData.earnMoney(menu.scene, item.price);
					
					//点击金币获得 金币气泡跳动
					
					menu.addActor(new GoldBubble(item.price, menu.touch.x, menu.touch.y));

				}
				//点击金币之后，刷新开始菜单
				((Stage) self.getStage()).scene.game.mainmenuScreen.start_menu.refresh();
				super.clicked(event,x,y);
			}

		});

	}

	/**
	 * Shows only the group stateN whose N equals state and hides the rest; for example, state 1
	 * shows state1 and hides state0 and state2.
	 */
	private void setStatus(int state){
		
		for(int i=0; i<STATE_NUM; i++){
			if(i == state){
				group_list.get("state" + i).setVisible(true);
			}
			else{
				group_list.get("state" + i).setVisible(false);
			}
		}
		
		if(state == AchieveItem.ACHIEVE){ // state1
			
			/* 闪烁 */
			Actor dark = actor_list.get("achievement_dark");
			// Origin set to the dark actor's origin point, so the pulse scales around it rather
			// than around the group's corner.
			group_list.get("state1").setOrigin(
					dark.getX() + dark.getOriginX(),
					dark.getY() + dark.getOriginY()
					);
			// Pulses forever: the scale shrinks by 0.06 over 0.5 s and then grows back, a 1 s
			// cycle.
			group_list.get("state1").addAction(Actions.forever(Actions.sequence(
					Actions.scaleBy(-0.06f, -0.06f, 0.5f),
					Actions.scaleBy(0.06f, 0.06f, 0.5f)
					)));
		}
		else if(state == AchieveItem.REWARD){ // state2
			
			((Image)actor_list.get("just love it")).setDrawable(menu.icons.get(item.name));
			
		}
		
	}

	/**
	 * Called by AchieveItem.achieve once this row is linked; it switches to the earned look with
	 * its pulse.
	 */
	public void achieve(){
		setStatus(AchieveItem.ACHIEVE);
	}

	/**
	 * Cross-fade over 3 s: state1 fades out while state2, made visible at zero alpha, fades in,
	 * along with the star burst and the claimed icon.
	 */
	public void reward(){
		star.start();
		group_list.get("state1").addAction(Actions.fadeOut(3));
		((Image)actor_list.get("just love it")).setDrawable(menu.icons.get(item.name));
		group_list.get("state2").setVisible(true);
		group_list.get("state2").setColor(1, 1, 1, 0);
		group_list.get("state2").addAction(Actions.fadeIn(3));
	}

}
