/*
 * Loads a scene2d group from a Gleed XML layout and keeps its named children in two maps, one for
 * sub-groups and one for actors, that subclasses read by name. Both constructors create the maps
 * before handing this group to GleedStage.create, so the loader can reach them through the
 * Gleedable getters. The rectangle and listener getters return null, and getTopContainer returns
 * this group itself.
 */
package doodle.th.floor.ui.widget.gleedgroup;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.listener.Gleedable;
import doodle.th.floor.utils.gleed.GleedStage;

import java.util.ArrayList;
import java.util.HashMap;

public class GleedGroup extends Group implements Gleedable {

    /**
     * Folder prefix that the short-name constructor adds in front of its file name; the other
     * constructor uses its path as given.
     */
    protected  String path ="gleed_xml/group/";

    public HashMap<String, Group> group_list;
    public HashMap<String, Actor> actor_list;

    public GleedGroup(String fileName) {
        group_list = new HashMap<String, Group>();
        actor_list = new HashMap<String, Actor>();
        // Uses the three shared UI atlases; the second constructor lets the caller pick the
        // atlases instead.
        GleedStage.create(this, path + fileName, Assets.UIcom,
                Assets.UImain, Assets.UIplay);

    }

    public GleedGroup(String fileWholeName, TextureAtlas... atlas_list) {
        group_list = new HashMap<String, Group>();
        actor_list = new HashMap<String, Actor>();
        GleedStage.create(this, fileWholeName, atlas_list);
    }

    @Override
    public HashMap<String, Actor> getActorList() {
        return actor_list;
    }

    @Override
    public HashMap<String, Group> getGroupList() {
        return group_list;
    }

    @Override
    public HashMap<String, Rectangle> getRectList() {
        return null;
    }

    @Override
    public ArrayList<ClickListener> getListenerList() {
        return null;
    }

    @Override
    public Group getTopContainer() {
        return this;
    }
}
