/*
 * Runs a puzzle with three separate goals tracked in need2Check: spin the windmill tool more than
 * a turn and a third, click the "80" sign eight times, and long-press the bud while the wet sponge
 * is chosen. Setup wires a chain of listeners that each remove themselves when done, so stages
 * appear in order: drum taps reveal a match, dropping it turns the equation into an "8", and
 * dropping that yields "80". A sideways shake, checked in act, drops the windmill into view. Each
 * goal sets its flag and calls checkSuccess.
 */
package doodle.th.floor.stage.game.normal_game;

import static com.badlogic.gdx.math.Interpolation.pow3In;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.listener.actor.ClockListener;
import doodle.th.floor.listener.actor.MoveXYLimit;
import doodle.th.floor.listener.actor.button.UncheckOtherTools;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.utils.ActionX;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.utils.Utils;

public class Three_Types extends AbstractNormalGame{
    /**
     * Index 0 is the windmill spin, 1 the eight clicks on "80", and 2 the bud long press; each
     * flag is set once and never cleared.
     */
    boolean[] need2Check;
    boolean hasWind;
    
    public Three_Types(Scene scene) {
	super(scene);
    }


    @Override
    public void checkSuccess() {
	// Returns at the first unset flag, so succeed runs only after the last of the three goals,
	// whichever it is.
	for(int i = 0; i < need2Check.length; i++){
	    if(!need2Check[i]) return;
	}
	succeed();
    }

    @Override
    protected void initData() {
	resourceId = 85;
	need2Check = new boolean[3];
    }

    @Override
    protected void operateActors() {
	Utils.ActorUtil.hide(this,"windmillToll0", "80", "iron_flower0", "budTool0", "8", "40");
	rect_list.get("area").setY(rect_list.get("area").getY() + rootY);
	rect_list.get("area2").setY(rect_list.get("area2").getY() + rootY);
	
	// Parks the windmill group one screen height up; act moves it back down by the same amount on
	// a shake.
	group_list.get("windmill").moveBy(0, Utils.ScreenH);
	
	actor_list.get("drum2").addListener(new ActorGestureListener(){
	    @Override
	    public void tap(InputEvent event, float x, float y, int count, int button) {
		event.getTarget().addAction(sequence(scaleBy(0,-0.1f, 0.1f), scaleBy(0, 0.1f, 0.1f)));
		Sounds.playSound(Sounds.fx_drum);
		
		// count is the gesture listener's run of quick taps, so only a fourth tap in a row reveals
		// the match; removing the listener stops later taps from repeating the reveal.
		if(count == 4){
		    Utils.ActorUtil.show(Three_Types.this, "40");
		    actor_list.get("40").addAction(moveBy(0,100, 0.4f));
		    actor_list.get("drum2").removeListener(this);
		}
		super.tap(event, x, y, count, button);
	    }
	});
	
	//拖动火柴
	actor_list.get("40").addListener(new MoveXYLimit(true){
	    @Override
	    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// Tests the game's stored touch point, not the listener's local x and y, against area; on
		// a hit setReturn(false) keeps the match where it was dropped.
		if(rect_list.get("area").contains(Three_Types.this.touch.x , Three_Types.this.touch.y)){
		    setReturn(false);
		    Utils.ActorUtil.setOrigin(actor_list.get("40"),  Utils.ActorUtil.getOriginX(actor_list.get("matchstick30")),  Utils.ActorUtil.getOriginY(actor_list.get("matchstick30")));
		    actor_list.get("40").removeListener(this);
		    // After one second the equation group fades out and is removed, and the "8" piece
		    // appears for the next drag.
		    actor_list.get("40").addAction(sequence(delay(1.f), run(new Runnable() {
			@Override
			public void run() {
			    group_list.get("equation").addAction(ActionX.lastRemove(Actions.fadeOut(1)));
			    Utils.ActorUtil.show(Three_Types.this, "8");
			}
		    })));
		}
		super.touchUp(event, x, y, pointer, button);
	    }
	    
	});
	//拖动8
	actor_list.get("8").addListener(new MoveXYLimit(true){
	    @Override
	    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		if(rect_list.get("area2").contains(Three_Types.this.touch.x, Three_Types.this.touch.y)){
		    setReturn(false);
		    // The dropped "8" is removed and replaced by "80", whose click listener counts toward
		    // the second goal.
		    actor_list.get("8").remove();
		    event.getTarget().removeListener(this);
		    
		    Utils.ActorUtil.show(Three_Types.this, "80");
		    actor_list.get("80").addListener(new ClickListener(){
			int count = 0;
			@Override
			public boolean touchDown(InputEvent event, float x,
				float y, int pointer, int button) {
			    if(pointer == 0)
			    event.getTarget().scaleBy(-0.1f);

			    return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
				int pointer, int button) {
			    if(pointer == 0)event.getTarget().scaleBy(0.1f);
			    super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
			    // Clicks after success are ignored; the eighth click sets flag 1 and swaps in the
			    // checked image.
			    if(!success){
				count++;
				if(count == 8){
				    need2Check[1] = true;
				    ((Image_i)actor_list.get("80")).setDrawable(new TextureRegionDrawable(Assets.play_actor.findRegion("8_checked")));
				    checkSuccess();
				}
			    }
			}
		    });
		}
		super.touchUp(event, x, y, pointer, button);
	    }
	});
	
	actor_list.get("kettle").addListener(new ActorGestureListener(){
	    int count;
	    @Override
	    public void touchUp(InputEvent event, float x, float y, int pointer,
		    int button) {
		event.getTarget().setRotation(0);
		super.touchUp(event, x, y, pointer, button);
	    }

	    @Override
	    public void pan(InputEvent event, float x, float y, float deltaX,
		    float deltaY) {
		Actor actor = event.getTarget();
		
		boolean isLeft = deltaX < 0;
		if(isLeft){
		    actor.setRotation(10);
		}else{
		    actor.setRotation(-10);
		}
		count++;
		// The tenth pan event, counted across all drags, fades the kettle and moves the sponge in
		// two half-second legs: 60 left and 50 up, then 60 left and 70 down, ending 120 left and
		// 20 lower. The kettle is cleared and removed only when that sequence ends.
		if(count == 10){
		    actor_list.get("kettle").addAction(Actions.fadeOut(1,pow3In));

		    group_list.get("spongeW").addAction(sequence(parallel(moveBy(-60, 0, 0.5f, pow3In), moveBy(0, 50, 0.5f)), parallel(moveBy(-60, 0, 0.5f, Interpolation.pow3Out), moveBy(0, -70, 0.5f)),
			    run(new Runnable() {
				@Override
				public void run() {
				    actor_list.get("kettle").clear();
				    actor_list.get("kettle").remove();
				}
			    })
		    ));
		    actor_list.get("kettle").removeListener(this);
		}
		super.pan(event, x, y, deltaX, deltaY);
	    }
	});
	
	actor_list.get("windmillDark").addListener(new ClickListener(){
	    @Override
	    public void clicked(InputEvent event, float x, float y) {
		if(((Button)actor_list.get("windmillToll")).isChecked()){
		    event.getTarget().removeListener(this);
		    Utils.ActorUtil.show(Three_Types.this, "windmillToll0");
		    actor_list.get("windmillToll0").addListener(new ClockListener(actor_list.get("windmillToll0")){
			@Override
			public void touchUp(InputEvent event, float x, float y,
				int pointer, int button) {
			    if(!success)
			    if(Math.abs(actor_list.get("windmillToll0").getRotation()) > 360 + 120){
				Actor actor = event.getTarget();
				actor.addAction(forever(rotateBy((actor.getRotation() >= 0 ? 1 : -1) * 600, 1.f)));
				actor.removeListener(this);
				need2Check[0] = true;
				checkSuccess();
			    }
			    super.touchUp(event, x, y, pointer, button);
			}
		    });
		}
	    }
	});
	
	actor_list.get("flowerDark").addListener(new ClickListener(){
	    @Override
	    public void clicked(InputEvent event, float x, float y) {
		if(((Button)actor_list.get("budTool")).isChecked()){
		    event.getTarget().removeListener(this);
		    Utils.ActorUtil.show(Three_Types.this, "budTool0");
		    // Long press needs 4 seconds (0.4 is the tap count interval); it only counts while the
		    // wet sponge is the selected tool.
		    actor_list.get("budTool0").addListener(new ActorGestureListener(20, 0.4f, 4, 0.15f){
			@Override
			public boolean longPress(Actor actor, float x, float y) {
			    // The long press is consumed either way, but it sets flag 2 only while spongeW is
			    // checked; otherwise the listener stays for another try.
			    if(!success)
			    if(((Button)actor_list.get("spongeW")).isChecked()){
				actor.removeListener(this);
				actor_list.get("budTool0").addAction(ActionX.lastRemove(Actions.fadeOut(1.f)));
				Utils.ActorUtil.show(Three_Types.this, "iron_flower0");
				need2Check[2] = true;
				checkSuccess();
			    }
			    return true;
			}
		    });
		}
	    }
	});
	
	group_list.get("windmill").addListener(new UncheckOtherTools(this, "windmillToll","spongeW","budTool"));
	group_list.get("spongeW").addListener(new UncheckOtherTools(this, "spongeW","windmillToll","budTool"));
	group_list.get("bud").addListener(new UncheckOtherTools(this, "budTool","spongeW","windmillToll"));
    }
    
    @Override
    public void act(float delta) {
	super.act(delta);
	// A reading past 8 on the X axis in either direction counts as the shake; hasWind makes it
	// fire once, moving the windmill down one screen height over two seconds.
	if(!hasWind)
	if(Math.abs(Gdx.input.getAccelerometerX()) > 8){
	    hasWind = true;
	    group_list.get("windmill").addAction(Actions.moveBy(0, -Utils.ScreenH, 2f, pow3In));
	}
    }
}
