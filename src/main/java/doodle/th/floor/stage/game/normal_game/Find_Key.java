/*
 * Stages a two-step unlock. The scene starts lit by a small fire particle with the key
 * untouchable, and act polls every 0.2 s for a shake, or for the DOWN key when not on a phone. The
 * first detected shake darkens the scene, dims two groups, shrinks the key group and makes the key
 * touchable. After that, clicking the lock while the key button is checked plays the unlock sound,
 * drops the lock, and calls succeed when the drop ends.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.stage.game.common.MaingameUtils;
import doodle.th.floor.ui.widget.ParticleActor;
import doodle.th.floor.utils.ActionX;
import doodle.th.floor.utils.Particle;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.utils.Utils;

public class Find_Key extends AbstractNormalGame {
	boolean isShake, isDark;
	ParticleActor lightActor;
	float check_time, lastShake;
	boolean isPhone = Utils.isPhone();
	
	public Find_Key(Scene screen) {
		super(screen);
	}

	@Override
	protected void initData() {
		resourceId = 2;
	}

	@Override
	protected void operateActors() {
		// The key stays disabled until the shake, so it can't be checked, and the lock can't open,
		// while the scene is still lit.
		actor_list.get("key").setTouchable(Touchable.disabled);
		
		lightActor = new ParticleActor(Particle.littleFire);
		lightActor.setPosition(428, 430);
		lightActor.start();
		addActor(lightActor);
		
		actor_list.get("lock").addListener(new ClickListener() {
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(((Button)actor_list.get("key")).isChecked()){
					// Removing the listener stops further clicks from restarting the unlock
					// animation or calling succeed a second time.
					event.getTarget().removeListener(this);
					Sounds.playSound(Sounds.fx_unlock);
					actor_list.get("lock").addAction(
							Actions.sequence(ActionX.jelly(),
									Actions.moveBy(0, -284, 1,Interpolation.pow3In),
									Actions.run(new Runnable() {
										@Override
										public void run() {
											succeed();
										}
							})));
				}
			}
		});
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		check_time+=delta;
		if(check_time>=0.2f){
			check_time=0;
			// Once the scene is dark, polling stops, so the darkening steps run only once.
			if(!isDark){
				if(isPhone) {
					float deltaDis = Utils.getShakeDelta();
					// A shake counts only when the reading rose by more than 18 since the previous
					// 0.2 s sample; because lastShake is updated on every sample, a steady high
					// reading does not keep triggering.
					isShake = deltaDis- lastShake>18;
					lastShake = deltaDis;
				} else {
					// Off phones, holding DOWN stands in for the shake.
					isShake = Gdx.input.isKeyPressed(Keys.DOWN);
				}
				if(isShake){
					isDark = true;
					lightActor.stop();
					MaingameUtils.darkBg(this);
					group_list.get("static").addAction(Actions.color(new Color(1, 1, 1, 0.5f),1));
					group_list.get("fade").addAction(Actions.color(new Color(1, 1, 1, 0.5f),1));
					group_list.get("key").addAction(Actions.scaleTo(0.8f, 0.8f, 1,Interpolation.swingOut));
					actor_list.get("key").setTouchable(Touchable.enabled);
					Sounds.playSound(Sounds.fx_drawer);
				}
			}
		}
	}

	@Override
	public void checkSuccess() {
	}

	
}
