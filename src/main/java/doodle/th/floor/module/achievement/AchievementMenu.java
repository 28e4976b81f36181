/*
 * Menu that lists every achievement as an AchieveItemView. init sets the row layouts and size and
 * loads one icon per achievement name. operater then stacks the rows top-down in the container, in
 * AchieveItem.order, and links each view back to its item. While this menu is shown, the start
 * menu is made untouchable.
 */
package doodle.th.floor.module.achievement;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.screen.MainmenuScreen;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.ComMenu;
import doodle.th.floor.vars.PrefData;

import java.util.HashMap;

public class AchievementMenu extends ComMenu {

	/**
	 * Cast from the constructor argument, so this menu must be created with a MainmenuScreen.
	 */
	MainmenuScreen scene;

	String fileL;
	String fileR;
	int itemViewW;
	int itemViewH;

	/**
	 * One icon per achievement name, used by rows in the claimed state.
	 */
	public HashMap<String, TextureRegionDrawable> icons;

	public AchievementMenu(Scene scene){
		super(scene);
		this.scene = (MainmenuScreen)scene;
	}

	@Override
	protected void init(){

		{
			type = "achievement";
			fileL = "achieve_item_left.xml";
			fileR = "achieve_item_right.xml";
			itemViewW = 400;
			itemViewH = 148;
		}
		{
			icons = new HashMap<String, TextureRegionDrawable>();
			for(AchieveItem temp : AchieveItem.items.values()){
				// A name that throws while loading is printed to stderr and left out of icons.
				try{
					icons.put(temp.name, new TextureRegionDrawable(Assets.UImain.findRegion(temp.name)));
				}catch(Exception e){
					System.err.println("NAME: " + temp.name);
				}
			}
		}

	}

	@Override
	protected void operater(){
		// Full list height, for example 24 items × 148 = 3552.
		int containerH = AchieveItem.items.size * itemViewH;
		{
			group_list.get("container").setHeight(containerH);
		}
		{
			int index = 0;
			for(int i=0; i<AchieveItem.items.size; i++){
				if(AchieveItem.items.get(AchieveItem.order[i]) != null){
					AchieveItemView item;
					// Even positions use the left layout and odd positions the right, so the rows
					// alternate.
					if((index&1) == 0){
						item = new AchieveItemView(fileL, this, AchieveItem.items.get(AchieveItem.order[i]));
					}
					else{
						item = new AchieveItemView(fileR, this, AchieveItem.items.get(AchieveItem.order[i]));
					}
					// Links the item to this view so that achieve() and reward() update the row.
					AchieveItem.items.get(AchieveItem.order[i]).setView(item);
					item.setSize(itemViewW, itemViewH);
					// Counts down from the top: index 0 sits at 3552 − 148 = 3404, and index 1 at
					// 3256.
					item.setY(containerH - itemViewH * (index+1));
					group_list.get("container").addActor(item);
					index++;
				}
			}
		}
	}

	@Override
	public void show(){
		// Blocks the start menu's input while this menu is shown; hide restores it.
		scene.start_menu.touchable = false;
		super.show();
	}

	@Override
	public void hide(){
		scene.start_menu.touchable = true;
		super.hide();
	}

	/**
	 * Counts achievements that are earned but not yet claimed (ACHIEVE); NORMAL entries are not
	 * counted.
	 */
	public static final int unobtained(){
		int ret = 0;

		for(int i = 0; i < PrefData.achieve.length; i++){
			if(PrefData.achieve[i] == AchieveItem.ACHIEVE){
				ret++;
			}
		}

		return ret;
	}

}
