/*
 * Flies a collected tool group to its slot label. The group moves, rescales, straightens and turns
 * white, then plays a jelly wobble, and finally the linked button is enabled.
 */
package doodle.th.floor.listener.actor.button;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.utils.ActionX;
import doodle.th.floor.utils.Sounds;

public class ToolListener extends ClickListener {

	Group group;
	Label label;
	Button button;
	public boolean positionAssigned;
	
	public ToolListener(Group group, Button button) {
		this.group = group;
		this.button = button;
	}
	
	public void setPosition(Label label) {
		this.label = label;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		Actor actor = event.getTarget();
		// If no slot was set in advance, the first ToolListener on the actor takes the stage's
		// next tool label and advances toolSequence.
		if (!positionAssigned){
			for (EventListener listener : actor.getListeners()){
				
				if (listener instanceof ToolListener){
	
					AbstractNormalGame stage = (AbstractNormalGame)actor.getStage();
					((ToolListener)listener).setPosition(stage.tool[stage.toolSequence++]);
					break;
				}
			}
		}
		
		
		// The label's Y is added to its parent's Y because the label sits inside another group,
		// while the group's position is compared in a shared frame.
		float delX = label.getX() - group.getX(), 
			  delY = label.getY()+label.getParent().getY() - group.getY();
		// The duration grows with distance at 0.002 seconds per unit, so a 500-unit trip takes 1
		// second.
		float duration = (float) Math.abs(0.002*Math.sqrt(delX*delX + delY*delY));
		// Removing itself makes the fly-in happen only once per tool.
		actor.removeListener(this);
		
		Sounds.playSound(Sounds.fx_tools0);
		// Clearing first stops any animation still running on the group before the new sequence
		// starts.
		group.clearActions();
		// X and Y use different easings, which gives a bouncing arc. The button is enabled only
		// after the motion and the jelly have finished.
		group.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(delX, 0, duration, Interpolation.bounceOut), 
															Actions.moveBy(0, delY, duration, Interpolation.pow5Out), 
															Actions.scaleTo(1, 1, duration, Interpolation.pow3Out),
															Actions.rotateTo(0, duration, Interpolation.pow3Out),
															Actions.color(Color.WHITE, duration, Interpolation.pow2Out)),
										ActionX.jelly(0.15f, 0.2f, false),
										Actions.run(new Runnable(){

											@Override
											public void run() {
												button.setDisabled(false);
											}
										})));
		
		
	}
}
