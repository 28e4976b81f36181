/*
 * Brick-pushing puzzle that is solved by shaking a phone, or by holding the DOWN key on platforms
 * other than phones. Clicking the torch actor turns an enlarged fire particle on and off. act
 * polls checkSuccess about every 0.2 s until the game succeeds. The first detected shake fades
 * brick1 out and fades brick2 in, plays a collapse sound and calls succeed. After that, isPushed
 * blocks any further trigger.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.ParticleActor;
import doodle.th.floor.utils.ActionX;
import doodle.th.floor.utils.Particle;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.utils.Utils;

/**
 * 推房子
 * 攻略：摇晃手机
 * 
 * */
public class Push_Bricks extends AbstractNormalGame{
	ParticleActor torch;
	boolean isShake,checked ;
	float check_time, lastShake;
	boolean isPhone = Utils.isPhone();
	boolean isPushed;	//是否已经推动
	
	public Push_Bricks(Scene scene) {
		super(scene);
	}
	
	protected void initData() {
		resourceId = 29;
	}
	
	@Override
	protected void operateActors() {
		torch = new ParticleActor(Particle.littleFire);
		addActor(torch);
		for(ParticleEmitter e : torch.particle.getEmitters()){
			// The high X scale range of each emitter is widened by 1.5×, and its maximum velocity
			// is set to 20 times the new maximum scale.
			e.getXScale().setHigh(e.getXScale().getHighMin() * 1.5f, 
					e.getXScale().getHighMax() * 1.5f);
			e.getVelocity().setHighMax(e.getXScale().getHighMax() * 20);
		}
		torch.setPosition(440, 583);
		
		// 点击火把切换火焰的开关
		actor_list.get("torch").addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				checked = !checked;
				if(checked)
					torch.start();
				else
					torch.stop();
				System.out.println("----------------" + group_list.get("brick1").isVisible() );
			}
			
		});
		// brick2 starts fully transparent, so the fade-in on success is what reveals it.
		group_list.get("brick2").setColor(1,1,1,0);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// Time accumulates until it reaches 0.2 s and is then reset to zero rather than reduced,
		// so any leftover beyond 0.2 s is dropped.
		check_time+= delta;
		if(!success && check_time >= 0.2f){
			check_time = 0;
			checkSuccess();
		}
	}
	
	@Override
	public void checkSuccess() {
		if(!isPushed){
			if(isPhone){
				float deltaShake = Utils.getShakeDelta();	//	摇动的变化量
				// A shake is a rise of more than 18 since the previous sample: going from 10 to 30
				// gives 20 and triggers, while going from 30 to 40 does not.
				isShake = deltaShake - lastShake > 18.0f;
				lastShake = deltaShake;
			}else{
				isShake = Gdx.input.isKeyPressed(Keys.DOWN);
			}
			if(isShake){
				isPushed = true;
				group_list.get("brick1").addAction(ActionX.lastRemove(Actions.fadeOut(1)));
				group_list.get("brick2").addAction(Actions.fadeIn(1));
				Sounds.playSound(Sounds.fx_collapse);
				succeed();
			}
		}
	}
}
