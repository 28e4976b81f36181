/*
 * Static helpers that tint a normal game's "bg", "door" and "doorframe" actors, plus any extra
 * actors given, toward one color over one second. Groups are walked down to their leaf actors.
 * darkBg and lightBg are presets for a dim gray and plain white.
 */
package doodle.th.floor.stage.game.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class MaingameUtils{
    /**
     * The stage's actor_list must hold "bg", "door" and "doorframe"; the varargs may be empty.
     */
    public static final void setBgColor(AbstractNormalGame stage, Color color, Actor... actor) {

        stage.actor_list.get("bg").addAction(Actions.color(color, 1f));

        stage.actor_list.get("door").addAction(Actions.color(color, 1f));
        stage.actor_list.get("doorframe").addAction(Actions.color(color, 1f));

        for(int i=0;i<actor.length;i++) actorColorAction(actor[i], color);
    }

    public static final void actorColorAction(Actor actor, Color color){
        // Groups recurse through their children, so only leaf actors get the color action and a
        // group's own color is left as it was.
        if (actor instanceof Group) {
            for(Actor actor1:((Group) actor).getChildren()) actorColorAction(actor1, color);
        } else {
            actor.addAction(Actions.color(color, 1f));
        }
    }

    public static final void darkBg(AbstractNormalGame stage, Actor... actor) {
        // RGB of 0.3 multiplies the textures' colors, dimming them to about 30 percent brightness;
        // lightBg's white undoes it.
        setBgColor(stage, new Color(.3f, .3f, .3f, 1), actor);
    }

    public static final void lightBg(AbstractNormalGame stage, Actor... actor) {
        setBgColor(stage, Color.WHITE, actor);
    }

}
