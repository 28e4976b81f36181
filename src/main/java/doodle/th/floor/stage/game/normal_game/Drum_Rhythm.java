/*
 * Runs a drum-sequence puzzle: each tap on a child of the drum group plays a squash animation and
 * a sound, drops a copy of the matching rhythm image down the screen, and appends the drum's id to
 * a shared buffer. After every tap, checkSuccess compares the tail of that buffer with a fixed
 * sequence, so wrong taps before a correct run never block success.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.listener.actor.CutListener;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.utils.Utils;

public class Drum_Rhythm extends AbstractNormalGame{

	DrumListener listener;
	Group rhythm;
	Image rhythms[];
	StringBuffer sb;
	/**
	 * This is matched as a suffix, so earlier taps don't matter; for example, the buffer
	 * "1122210030" succeeds because it ends with these eight characters.
	 */
	final static String standard="22210030";
	public Drum_Rhythm(Scene screen) {
		super(screen);
	}

	@Override
	protected void initData() {
		resourceId=41;
		rhythms=new Image[4];
		sb=new StringBuffer();
		listener=new DrumListener();
	}

	@Override
	protected void operateActors() {
		rhythm=group_list.get("rhythm");
		actor_list.get("map").addListener(new CutListener());
		
		for(Actor actor:group_list.get("drum").getChildren()){
			actor.addListener(listener);
		}
	}
	
	@Override
	public void checkSuccess() {
		if(sb.toString().endsWith(standard)){succeed();}
	}
	class DrumListener extends ClickListener{
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			if(!success){
				Image_i actor=(Image_i)event.getTarget();
				// The net scale change is zero: Y shrinks by 0.1 and then is restored, taking 0.2
				// s in total.
				actor.addAction(Actions.sequence(Actions.scaleBy(0, -0.1f, 0.1f),Actions.scaleBy(0, 0.1f, 0.1f)));
				// The drum's id picks the rhythm child at the same index, so drum ids must follow
				// the order of the rhythm group's children.
				Image_i r=(Image_i)rhythm.getChildren().get(actor.id);
				Image obj=new Image(r.getDrawable());
				obj.setPosition(r.getX(), r.getY());
				obj.addAction(Actions.moveBy(0, Utils.ScreenH, 3f, Interpolation.pow2In));
				group_list.get("root").addActor(obj);
				Sounds.playSound(Sounds.fx_drum);
				sb.append(actor.id);
				checkSuccess();
			}
			return super.touchDown(event, x, y, pointer, button);
		}
	}

	
}
