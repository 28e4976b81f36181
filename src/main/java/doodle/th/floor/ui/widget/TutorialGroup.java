/*
 * Tutorial overlay loaded from a layout file. tutorial() lifts chosen actors out of their own
 * parents into the layout's "object" group and records each original parent. A tap on the
 * full-screen mask calls backtrace, which puts the actors back; the "tutorial_skip" actor does the
 * same and also hides the overlay. The layout must define an actor "tutorial_skip" and a group
 * "object".
 */
package doodle.th.floor.ui.widget;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.ui.widget.gleedgroup.GleedGroup;
import doodle.th.floor.utils.Utils;

import java.util.ArrayList;

/**
 * 教程层：把指定的控件临时移入教程区域，
 * 点击遮罩或跳过后放回原来的父节点。
 */
public class TutorialGroup extends GleedGroup{
	/**
	 * children and parents are parallel lists: the actor at index i returns to the group at index
	 * i.
	 */
	protected ArrayList<Actor> children;
	protected ArrayList<Group> parents;
	protected Image mask;

	public TutorialGroup(String fileName) {
		super(fileName);
		init();
	}

	public TutorialGroup(String fileWholeName,
			TextureAtlas textureAtlas) {
		super(fileWholeName, textureAtlas);
		init();
	}
	private void init(){
		children = new ArrayList<Actor>();
		parents = new ArrayList<Group>();
		mask = new Image(Assets.UIcom.findRegion("common_mask"));
		// Sized to the whole screen and moved down by black_h so it covers the letterbox band too.
		mask.setBounds(0, 0, Utils.ScreenW, Utils.ScreenH);
		mask.setY(-Utils.black_h);
		addActor(mask);
		// 最底部
		mask.toBack();
		mask.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				backtrace();
				super.clicked(event, x, y);
			}			
		});
		actor_list.get("tutorial_skip").addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				backtrace();
				setVisible(false);
				super.clicked(event, x, y);
			}			
		});
		
		
	}
	public void backtrace(){
		// 必须放回原位
		for (int i = 0; i < children.size(); i ++)			
			parents.get(i).addActor(children.get(i));
		children.clear();
		parents.clear();
		
	}
	public void enlargeTextArea(int newSize){
			
	}
	/**
	 * 将widget放入游戏区域.
	 */
	public void tutorial(Actor... widget){
		// Returns any actors from an earlier step first, so only one set is lifted out at a time.
		backtrace();
		for (Actor actor : widget){
			// 必须放回原位置
			children.add(actor);
			// Each actor's parent must be a Group for this cast; adding the actor to "object" then
			// removes it from that parent.
			parents.add(((Group)actor.getParent()));
			group_list.get("object").addActor(actor);
		}
		// 将touchHand放到最前方
		if (actor_list.get("tutorial_hand") != null) actor_list.get("tutorial_hand").toFront();

	}
}
