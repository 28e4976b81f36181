/*
 * Runs a three-step puzzle: clicking the cross with the spanner five times opens holes one by one
 * and reveals a key; using the key on the lock hole shows the chest and tongs; and cutting every
 * chain with the tongs succeeds. Each step's listener removes itself when done, so no step
 * repeats. Success comes from ChainListener reaching zero, not from checkSuccess, which is empty.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.listener.actor.CutListener;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.utils.Utils;

public class Tongs_Chain extends AbstractNormalGame{
    int chainCount;
    ChainListener listener;
    public Tongs_Chain(Scene s){
	super(s);
    }
    @Override
    public void checkSuccess() { }
    @Override
    protected void initData() {
	resourceId = 63;
	
	// Number of chains left; also the count of chain0, chain1 and chain2 actors wired below.
	chainCount = 3;
	
	listener = new ChainListener();
    }

    @Override
    protected void operateActors() {	
	for(int i = 1; i <= 5; i++)
	    Utils.ActorUtil.hide(actor_list.get("hole" + i));
	Utils.ActorUtil.hide(group_list.get("key"),actor_list.get("key"), group_list.get("tongs"), actor_list.get("tongs"), actor_list.get("chest1"));
	
	actor_list.get("cross").addListener(new ClickListener(){
	    int count = 0;
	    @Override
	    public void clicked(InputEvent event, float x, float y) {
		if(((Button)actor_list.get("spanner")).isChecked()){
		    count++;
		    Sounds.playSound(Sounds.fx_emptywall);
		    // count runs from 1 to 5, matching the hidden hole1 to hole5, so each click shows the
		    // next hole.
		    Utils.ActorUtil.show(actor_list.get("hole" + count));
		    if(count == 5){
			Utils.ActorUtil.show(group_list.get("key"), actor_list.get("key"));
			actor_list.get("spanner").setTouchable(Touchable.disabled);
			((Button)actor_list.get("spanner")).setChecked(false);
			event.getTarget().removeListener(this);
		    }
		}
	    }
	});
	
	actor_list.get("lock_hole").addListener(new ClickListener(){
	    @Override
	    public void clicked(InputEvent event, float x, float y) {
		if(((Button)actor_list.get("key")).isChecked()){
		    actor_list.get("lock_hole").setVisible(false);
		    Utils.ActorUtil.show(actor_list.get("chest1"),group_list.get("tongs"), actor_list.get("tongs"));
		    
		    actor_list.get("key").setTouchable(Touchable.disabled);
		    ((Button)actor_list.get("key")).setChecked(false);
		    event.getTarget().removeListener(this);
		    Sounds.playSound(Sounds.fx_drawer);
		}
	    }
	});
	
	for(int i = 0; i < chainCount; i++)
	    actor_list.get("chain" + i).addListener(listener);
    }
    
    /**
     * One shared instance serves all chains; removing itself from the clicked chain means each
     * chain lowers chainCount only once, so the third cut reaches zero.
     */
    class ChainListener extends ClickListener{
	@Override
	public void clicked(InputEvent event, float x, float y) {
	    if(((Button)actor_list.get("tongs")).isChecked()){
		chainCount--;
		CutListener.cut((Image) event.getTarget());
		event.getTarget().removeListener(this);
		Sounds.playSound(Sounds.fx_unlock);
		if(chainCount == 0)
		    succeed();
	    }
	}
    }
}
