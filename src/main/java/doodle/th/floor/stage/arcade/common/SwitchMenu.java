/*
 * Transition shown between arcade levels: a background is cut into four quarter pieces that slide
 * like doors, two sawtooth images move with them, and a board with the count and remaining hearts
 * fades in and out. start plays only the opening, after loading level 0, while step runs the four
 * timed Events through ActionX: close from the sides, load the next level and turn the teeth, open
 * top and bottom, then show the board. Both end in hide, which shows stage 1 and the tool menu
 * again.
 */
package doodle.th.floor.stage.arcade.common;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.listener.SequenceEvents;
import doodle.th.floor.screen.ArcadeScreen;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.ComMenu;
import doodle.th.floor.utils.ActionX;
import doodle.th.floor.utils.Utils;

public class SwitchMenu extends ComMenu {
	ArcadeScreen scene;
	float duration;
	Image toothL,toothR;
	float width,height,scale;
	Image[][] piece;
	public SwitchMenu(Scene scene){
		super(scene);
		this.scene=(ArcadeScreen)scene;
	}
	@Override
	protected void init() {
		type="switch_arcade";
		// Each slide lasts one duration; step's events start at 0, 1, 3 and 4 durations, i.e. 0,
		// 1.2, 3.6 and 4.8 seconds.
		duration=1.2f;
		// Maps the 768-pixel design height to the screen; the tooth group is scaled by it, so
		// tooth moves are divided by scale to span half the real screen.
		scale=Utils.ScreenH/768f;
		width=Utils.ScreenW;height=Utils.ScreenH;
		//piece
		TextureRegion[][] regions=Assets.UIbg.findRegion("bg",2).split(240, 384);
		piece=new Image[2][2];
		for(int i=0;i<2;i++){
			for(int j=0;j<2;j++){
				piece[i][j]=new Image(regions[i][j]);
				// Row 0 of the split is the top of the texture, so it goes to y=height/2 via
				// (1-i), and column j sits at x=width/2*j; each piece covers a quarter of the
				// screen.
				piece[i][j].setBounds(width/2*j, height/2*(1-i), width/2, height/2);
				addActor(piece[i][j]);
			}
		}
	}
	@Override
	protected void operater() {
		bg.remove();
		toothL=(Image)actor_list.get("switch_arcade_sawtooth1");
		toothR=(Image)actor_list.get("switch_arcade_sawtooth2");
		group_list.get("tooth").setOrigin(width/2,height/2);
		group_list.get("tooth").setScale(scale);
	}

	private void reset(){
		this.show();
		// Every child of the middle group is made fully transparent on each reset.
		for(Actor actor: group_list.get("middle").getChildren()){
			actor.setColor(1, 1, 1, 0);
		}
		((Label)actor_list.get("id")).setText((scene.N+1)+"");
		((Label)actor_list.get("n1")).setText(scene.N/10+"");
		((Label)actor_list.get("n2")).setText(scene.N%10+"");
		// Hearts 1 to 3 are visible only up to life_count, so 2 lives show heart1 and heart2; the
		// labels above show N+1 and N split into tens and units, e.g. N=7 gives 8, 0 and 7.
		for(int i=1;i<=3;i++){
			if(i<=scene.life_count)
				actor_list.get(pre+"heart"+i).setVisible(true);
			else
				actor_list.get(pre+"heart"+i).setVisible(false);
		}
	}
	private void initHorizontal(){
		group_list.get("top").setY(0);
		group_list.get("bottom").setY(0);
		group_list.get("tooth").setRotation(0);
		// Moves each tooth back by half the screen height in tooth-group units, undoing the
		// outward move of the last opening.
		toothL.setX(toothL.getX()+height/2/scale);
		toothR.setX(toothR.getX()-height/2/scale);
		group_list.get("left").addActor(piece[0][0]);
		group_list.get("left").addActor(piece[1][0]);
		group_list.get("left").addActor(toothL);
		group_list.get("right").addActor(piece[0][1]);
		group_list.get("right").addActor(piece[1][1]);
		group_list.get("right").addActor(toothR);
		// Left and right groups start half a width off to each side, so f0's moveBy of width/2
		// brings them together at the center.
		group_list.get("left").setX(-width/2);
		group_list.get("right").setX(width/2);
	}
	private void initVertical(){
		// addActor takes each piece out of its previous group, so the same four pieces are
		// regrouped for the vertical split.
		group_list.get("top").addActor(piece[0][0]);
		group_list.get("top").addActor(piece[0][1]);
		group_list.get("bottom").addActor(piece[1][0]);
		group_list.get("bottom").addActor(piece[1][1]);
	}
	public void start(){
		reset();
		scene.setLevel(0);
		scene.toolMenu.visible=true;
		//action init--set position
		group_list.get("tooth").setRotation(-90);
		group_list.get("top").setY(0);
		group_list.get("bottom").setY(0);
		initVertical();
		//action--move
		toothL.addAction(Actions.moveBy(-height/2/scale, 0, duration,Interpolation.pow2In));
		toothR.addAction(Actions.moveBy(height/2/scale, 0, duration,Interpolation.pow2In));
		group_list.get("top").addAction(Actions.moveBy(0, height/2,duration,Interpolation.pow2In));
		group_list.get("bottom").addAction(Actions.moveBy(0, -height/2,duration,Interpolation.pow2In));
		//action--show and hide board
		group_list.get("board").addAction(Actions.sequence(
				Actions.fadeIn(duration/2),
				Actions.delay(duration),
				Actions.fadeOut(duration/2),
				Actions.run(new Runnable(){
					public void run(){
						hide();
					}
				})));
	}
	public void step(){
		this.show();
		try {
			// An exception from the event runner is only printed and the menu stays shown.
			ActionX.eventsHappen(this, new Events());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void show() {
		super.show(null);
		// The null check lets the transition run before stage 1 exists.
		if(scene.getStage(1)!=null)scene.getStage(1).touchable=false;
		scene.toolMenu.acting=false;
	}
	
	@Override
	public void hide() {
		scene.getStage(1).show();
		scene.toolMenu.show();
		super.hide(null);
	}
	//f0..f3 are called by name by ActionX.eventsHappen at the matching time points
	public class Events implements SequenceEvents{
		float[] times={0,duration,3*duration,4*duration};
		public void f0(){
			reset();
			initHorizontal();
			group_list.get("left").addAction(Actions.moveBy(width/2, 0,duration,Interpolation.pow2In));
			group_list.get("right").addAction(Actions.moveBy(-width/2, 0,duration,Interpolation.pow2In));
			group_list.get("wing").addAction(Actions.fadeIn(duration));
		}
		public void f1(){
			// The next level is the current stage's levelId plus one, set while the doors are
			// closed.
			scene.setLevel(((AbstractArcadeGame)scene.getStage(1)).levelId+1);		
			group_list.get("tooth").addActor(toothL);
			group_list.get("tooth").addActor(toothR);
			// Turns the teeth from 0 to -90 degrees over two durations, finishing at 3*duration,
			// when f2 starts opening vertically.
			group_list.get("tooth").addAction(Actions.rotateBy(-90, duration*2,Interpolation.swing));
		}
		public void f2(){
			initVertical();
			toothL.addAction(Actions.moveBy(-height/2/scale, 0, duration,Interpolation.pow2In));
			toothR.addAction(Actions.moveBy(height/2/scale, 0, duration,Interpolation.pow2In));
			group_list.get("top").addAction(Actions.moveBy(0, height/2,duration,Interpolation.pow2In));
			group_list.get("bottom").addAction(Actions.moveBy(0, -height/2,duration,Interpolation.pow2In));
			group_list.get("wing").addAction(Actions.fadeOut(duration));
		}
		public void f3(){
			group_list.get("board").addAction(Actions.sequence(
					Actions.fadeIn(duration/2),
					Actions.delay(duration),
					Actions.fadeOut(duration/2),
					Actions.run(new Runnable(){
						public void run(){
							hide();
						}
					})));
		}
		@Override
		public float[] getTimePoints() {
			return times;
		}
		
	}
}
