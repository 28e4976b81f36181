/*
 * Runs a puzzle whose answer is the digits 4, 8 and 9 placed in that order into three circle
 * slots. The digits are found separately: putting out both torches darkens the scene and shows 4
 * and 8, and rubbing the net with the rag shows 9. NumButtonListener sets checkNum from the chosen
 * number button; AddnumListener then fills an empty slot with that digit's image and records it in
 * num, and RemoveListener clears a slot when its image is clicked. Every placement calls
 * checkSuccess, which compares num to require.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.listener.actor.button.ToolListener;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.stage.game.common.MaingameUtils;
import doodle.th.floor.ui.widget.GameButton;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.ui.widget.ParticleActor;
import doodle.th.floor.utils.Particle;
import doodle.th.floor.utils.Utils;

public class Torch_Num extends AbstractNormalGame{
    int checkNum;//选择的数字
    boolean isDark;
    boolean isErase;
    boolean touchRag;//抹布是否操作过
    int ragSeq;//抹布的序号
    /**
     * Slot contents by index; 0 means empty.
     */
    int num[];//当前的数字
    int require[];//需要的数字
    ParticleActor fire[];
    /**
     * Where a placed digit image goes in each slot, copied from actors 40, 41 and 42.
     */
    Vector2 pos[];
    AddnumListener AddListener;//objects can be added num
    NumButtonListener numbtnListener;//选择数字的按钮
    RemoveListener removeListener;//擦掉添加的数字
    public Torch_Num(Scene s) {
	super(s);
    }
    @Override
    public void checkSuccess() {
	for(int i = 0; i < num.length; i++){
	    if(num[i] != require[i])
		return;
	}
	succeed();
    }
    @Override
    protected void initData() {
	resourceId = 66;
	num = new int[3];
	require = new int[]{4, 8, 9};
	pos = new Vector2[3];
	AddListener = new AddnumListener();
	numbtnListener = new NumButtonListener();
	removeListener = new RemoveListener();
    }
    @Override
    protected void operateActors() {
	Utils.ActorUtil.hide(group_list.get("num4"), group_list.get("num8"), group_list.get("num9"));
	
	for(int i = 0; i < pos.length; i++){
	    Actor actor  = actor_list.get("4" + i);
	    pos[i] = new Vector2(actor.getX(), actor.getY());
	    actor_list.get("shape_circle"+i).addListener(AddListener);
	}

	fire = new ParticleActor[2];
	for(int i = 0; i < fire.length; i++){
	    fire[i] = new ParticleActor(Particle.littleFire);
	    group_list.get("static").addActor(fire[i]);
	    for(ParticleEmitter e : fire[i].particle.getEmitters()){
		// Widens each flame emitter's high X scale by half and sets its top velocity to twenty
		// times the new maximum.
		e.getXScale().setHigh(e.getXScale().getHighMin() * 1.5f,e.getXScale().getHighMax() * 1.5f); 
		e.getVelocity().setHighMax(e.getXScale().getHighMax() * 20);
	    }
	    fire[i].start();
	}
	
	fire[0].setPosition(45, 541);
	fire[1].setPosition(447, 541);
	
	actor_list.get("net").addListener(new ClickListener(){
	    public void touchDragged(InputEvent event, float x, float y,
		    int pointer) {
		if(((Button)actor_list.get("rag")).isChecked())
		    actor_list.get("net").getColor().a -= 0.005f;
		// Each drag event with the rag checked lowers the net's alpha by 0.005, so from full
		// opacity about 160 events take it under 0.2; isErase makes the removal and the reveal of
		// 9 happen once.
		if(!isErase && actor_list.get("net").getColor().a < 0.2f){
		    isErase = true;
		    actor_list.get("net").remove();
		    event.getTarget().removeListener(this);
		    Utils.ActorUtil.show(group_list.get("num9"));
		    actor_list.get("rag").remove();
		}
		super.touchDragged(event, x, y, pointer);
	    }
	});
	actor_list.get("rag").addListener(new ClickListener(){
	    @Override
	    public void clicked(InputEvent event, float x, float y) {
		// On the first rag click, records the slot just before toolSequence and points the 9
		// button's tool listener at that slot.
		if(!touchRag){
		    touchRag = true;
		    ragSeq = toolSequence - 1;
		    for(EventListener l : actor_list.get("9").getListeners()){
			if(l instanceof ToolListener){
			    ((ToolListener) l).positionAssigned = true;
			    ((ToolListener) l).setPosition(tool[ragSeq]);
			    break;
			}
		    }
		}
		
		// A checked rag deselects all three number buttons.
		if(((Button)actor_list.get("rag")).isChecked()){
		    ((Button)actor_list.get("4")).setChecked(false);
		    ((Button)actor_list.get("8")).setChecked(false);
		    ((Button)actor_list.get("9")).setChecked(false);
		}
	    }
	});
	actor_list.get("4").addListener(numbtnListener);
	actor_list.get("8").addListener(numbtnListener);
	actor_list.get("9").addListener(numbtnListener);
    }
    
    @Override
    public void notifyUIEvent(int eventId, Object msg) {
	if(msg.toString().startsWith("torch")){
	    // The last character of the message is the torch index; for example torch1 gives 1, which
	    // picks fire[1] and makes torch0 the other torch.
	    int id = Integer.parseInt(msg.toString().substring(msg.toString().length() - 1));
	    if(((GameButton)actor_list.get("torch" + id)).checked){
		fire[id].stop();
		// Putting out one torch while the other is already out darkens the scene, and the first
		// time shows digits 4 and 8; relighting one while the other is out lightens the scene
		// again.
		if(((GameButton)actor_list.get("torch" + (id == 0 ? 1 : 0))).checked){
		    MaingameUtils.darkBg(this, group_list.get("static"),  group_list.get("fade"));
		    if(!isDark){
			isDark = true;
			Utils.ActorUtil.show(group_list.get("num4"), group_list.get("num8"));
		    }
		}
	    }else{
		fire[id].start();
		if(((GameButton)actor_list.get("torch" + (id == 0 ? 1 : 0))).checked)
		    MaingameUtils.lightBg(this, group_list.get("static"),  group_list.get("fade"));
	    }
	}
	super.notifyUIEvent(eventId, msg);
    }

    class NumButtonListener extends ClickListener{
	@Override
	public void clicked(InputEvent event, float x, float y) {
	    System.out.println("name: " + event.getTarget().getName());
	    int id =Utils.ActorUtil.getIdbyName(event.getTarget().getName());
	    
	    // If the clicked button is now checked, it becomes checkNum and the only checked one among
	    // the rag and the three number buttons.
	    if(((Button)actor_list.get("" + id)).isChecked()){
		checkNum = id;
		((Button)actor_list.get("rag")).setChecked(false);
		((Button)actor_list.get("4")).setChecked(false);
		((Button)actor_list.get("8")).setChecked(false);
		((Button)actor_list.get("9")).setChecked(false);
		((Button)actor_list.get("" + id)).setChecked(true);
	    }
	}
    }
    class RemoveListener extends ClickListener{
	@Override
	public void clicked(InputEvent event, float x, float y) {
	    if(!success && event.getPointer() == 0){
		Image_i image = ((Image_i) event.getTarget());
		image.remove();
		// The image's id is its slot index, so clearing num at that index reopens the slot.
		num[image.id] = 0;
	    }
	}
    }
    class AddnumListener extends ClickListener{
	@Override
	public void clicked(InputEvent event, float x, float y) {
	    if(!success && event.getPointer() == 0){
		String name = event.getTarget().getName();
		int id =Integer.parseInt(name.substring(name.length() - 1));
		// A slot is filled only when it is empty and some number button is checked; for example
		// clicking shape_circle1 with 8 selected stores 8 in num[1].
		if(num[id] == 0)
		    if(((Button)actor_list.get("4")).isChecked() || ((Button)actor_list.get("8")).isChecked() || ((Button)actor_list.get("9")).isChecked()){
			Image_i image =  new Image_i(Assets.play_actor.findRegion("" + checkNum),id);
			image.setPosition(pos[id].x, pos[id].y);
			image.addListener(removeListener);
			group_list.get("fade").addActor(image);
			num[id] = checkNum;
			checkSuccess();
		     }
	    }
	}
    }
}
