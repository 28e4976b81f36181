/*
 * Exposes a scene's named actors, groups and rectangles, its click listeners and its top-level
 * Group, so other code can look them up by name and set them up.
 */
package doodle.th.floor.listener;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 该接口为属性设置接口。
 */
public interface Gleedable {
	HashMap<String, Actor> getActorList();
	HashMap<String, Group> getGroupList();
	HashMap<String, Rectangle> getRectList();
	ArrayList<ClickListener> getListenerList();
	Group getTopContainer();
}
