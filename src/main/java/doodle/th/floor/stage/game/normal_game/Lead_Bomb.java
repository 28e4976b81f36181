/*
 * A puzzle level in which the explosion needs three conditions: the player rotates every tile of a
 * jigsaw cut from the "icon2" picture back into place, reveals the pencil, and lights the torch.
 * initData builds a rotation model with a fixed scramble and one shared tile listener.
 * operateActors replaces the icon with an N×M grid of rotatable tiles where the icon was drawn,
 * and prepares fire and explosion particles. It also parks the pencil group one screen height
 * away. act brings that group back once on a strong sideways tilt. Tile clicks, the pencil toggle
 * and torch events each call checkSuccess, which combines the isRight, hasLead and torch flags.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.games.jigsaw.JigsawModel;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.GameButton;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.ui.widget.ParticleActor;
import doodle.th.floor.utils.Particle;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.utils.Utils;

/**
 * 拼图解锁炸弹，用笔擦写之前的铅笔点亮炸弹引信
 */
public class Lead_Bomb extends AbstractNormalGame{

	JigsawModel model;
	Image_i[][] jigsaws;
	JigsawListener listener;
	TextureRegion[][] jigsawPics;
	float cellW,cellH,left,bottom;
	float scale;
	boolean isRight;
	ParticleActor fire,bomb;
	public Lead_Bomb(Scene scene) {
		super(scene);
	}

	@Override
	public void checkSuccess() {
		
		// All three flags must hold at once, and each trigger calls this method. So whichever of
		// the three happens last queues the one-second delay, then the explosion and success.
		if(((GameButton)actor_list.get("torch")).checked&& isRight && hasLead){
			//点中炸弹，成功
			this.addAction(Actions.sequence(Actions.delay(1),Actions.run(new Runnable(){
				@Override
				public void run() {
					bomb.start();
					Sounds.playSound(Sounds.fx_Bomb2);
					succeed();
				}
			})));
		}
	}
	
	@Override
	protected void initData() {
		resourceId=67;
		model = new JigsawModel();
		model.generateCertainSteps();
		listener = new JigsawListener();
	}
	
	@Override
	protected void operateActors() {
		Image icon = (Image) actor_list.get("icon2");
		scale = icon.getScaleX();
		// The icon is scaled about its origin, so its visible lower-left corner is x +
		// originX*(1-scale); e.g. x=100, originX=50, scale=0.5 gives 125.
		left = icon.getX()+icon.getOriginX()*(1-scale);
		bottom = icon.getY()+icon.getOriginY()*(1-scale);
		icon.remove();
      
        TextureRegion jig_pic = Assets.play_actor.findRegion("icon2");
        // Cells are measured in texture pixels for split(), then multiplied by the icon's scale so
        // the tiles cover exactly the area the icon covered.
        cellW = jig_pic.getRegionWidth()/model.M;
        cellH = jig_pic.getRegionHeight()/model.N;
        jigsawPics = jig_pic.split((int)cellW, (int)cellH);
        jigsaws = new Image_i[model.N][model.M];
        cellW*=scale;
        cellH*=scale;
        for(int i=0 ;i<model.N ;i++){
        	for(int j=0;j<model.M;j++){
        		// split() returns rows from the top of the picture, while row i here is laid out
        		// from the bottom up, so row i takes picture row N-1-i; with N=3, the bottom row
        		// i=0 uses picture row 2.
        		jigsaws[i][j] = new Image_i(jigsawPics[model.N-1-i][j], i,j);
        		jigsaws[i][j].setBounds(left+j*cellW, bottom+i*cellH, cellW, cellH);
        		jigsaws[i][j].setOrigin(cellW/2, cellH/2);
        		// model.rotate counts quarter turns; negative degrees turn clockwise in scene2d.
        		// Each click adds another -90 alongside model.rotateByClick, which keeps the
        		// picture and the model in step.
        		jigsaws[i][j].rotateBy(model.rotate[i][j]*-90);
        		jigsaws[i][j].addListener(listener);
        		group_list.get("fade").addActor(jigsaws[i][j]);
        	}
        }
        
        //火
        fire = new ParticleActor(Particle.littleFire);
        for(ParticleEmitter emitter : fire.particle.getEmitters()){
        	// Widens each flame's x-scale range threefold and sets the velocity ceiling from the
        	// enlarged x-scale maximum times 20.
        	emitter.getXScale().setHigh(emitter.getXScale().getHighMin()*3, emitter.getXScale().getHighMax()*3);
        	emitter.getVelocity().setHighMax(emitter.getXScale().getHighMax()*20);
        }
  
        fire.setPosition(45, 550);
        group_list.get("static").addActor(fire);
        //锲子爆炸
        bomb = new ParticleActor(Particle.bomb2);
        bomb.setPosition(400, 330);
        group_list.get("fade").addActor(bomb);
        //铅笔工具
        group_list.get("lead").moveBy(0, Utils.ScreenH);
        actor_list.get("lead1tool").addListener(new ClickListener(){
        	@Override
        	public void clicked (InputEvent event, float x, float y) {
        		// clicked fires on both check and uncheck, so only the checked state counts.
        		// Clearing the listeners afterwards makes the reveal happen once.
        		if((((Button)actor_list.get("lead1tool"))).isChecked()){
        			actor_list.get("lead1").addAction(Actions.fadeIn(1));
        			hasLead = true;
        			checkSuccess();
        			event.getTarget().clearListeners();
        		}
        	}
			
        });
	}
	
	/**
	 * Ensures the drop animation is queued only once, even though act runs every frame.
	 */
	boolean lead1toolOut;
	@Override
	public void act(float delta) {
		super.act(delta);
		if(!lead1toolOut&&!success){
			// Only a hard sideways tilt or shake, with an accelerometer x reading beyond ±8,
			// releases the pencil.
			if(Math.abs(Gdx.input.getAccelerometerX())>8){
				lead1toolOut = true;
				this.group_list.get("lead").addAction(Actions.moveBy(0,-Utils.ScreenH, 2, Interpolation.pow2In));
			}
		}
	}
	
	boolean hasLead;
	@Override
	public void notifyUIEvent(int id,Object msg){
		// Toggling the torch starts or stops the flame, and only the on state can complete the
		// level. The event is still passed to the superclass afterwards.
		if(msg.toString().equals("torch")){
			if(((GameButton)actor_list.get("torch")).checked){
				fire.start();
				checkSuccess();
			}else{
				fire.stop();
			}
		}
		super.notifyUIEvent(id, msg);
	}
	class JigsawListener extends ClickListener{
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Once the model reports every tile correct, further clicks are ignored so the solved
			// picture cannot be disturbed.
			if(!success&&!isRight){
				Image_i actor = (Image_i) event.getTarget();
				actor.rotateBy(-90);
				model.rotateByClick(actor.i, actor.j);
				if(model.checkSuccess()){							
					isRight = true;
					checkSuccess();
				}
			}
		}
		
	}
	

	
}
