/*
 * Runs a put-out-the-fires round: degree_N small fire particles are placed at randomly chosen
 * positions taken from the "pos" group. A shared gesture listener speeds a fire's particles while
 * it is touched and restores them on release. A long press removes that fire with a firework burst
 * and counts it, and checkSuccess succeeds once the count reaches degree_N.
 */
package doodle.th.floor.stage.game.special_game;

import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;
import doodle.th.floor.ui.widget.ParticleActor;
import doodle.th.floor.utils.Particle;
import doodle.th.floor.utils.Sounds;

import java.util.ArrayList;

public class Fire extends AbstractSpecialGame {

	ParticleActor yanhuo;
	int degree_N;
	ParticleActor[] fires;
	ArrayList<Vector2> vects;
	int count;
	float[] fireColor;
	TouchListener listener;
	
	public Fire(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 17;
		guestId = 6;
		// 8, 10 or 16 fires for degree 0, 1 or any other value.
		degree_N = scene.degree == 0 ? 8 : (scene.degree == 1?10:16);
		vects = new ArrayList<Vector2>();
		listener = new TouchListener();
	}
	
	/**
	 * Partial shuffle: each of the first degree_N slots is swapped with a random slot from the
	 * whole list, so those slots end up a random pick of the "pos" positions. It needs at least
	 * degree_N "pos" children, or vects.get(i) fails.
	 */
	private void randPosition(){
		
		for (int i = 0; i < degree_N; i++) {
			int j = MathUtils.random(group_list.get("pos").getChildren().size-1);
			Vector2 tmp = vects.get(i);
			vects.set(i, vects.get(j));
			vects.set(j, tmp);
		}
		
	}
	
	
	@Override
	protected void operateActors() {

		// RGB 255, 47, 23, scaled to the 0..1 range that the emitter tint takes.
		fireColor = new float[] { 255f / 255, 47f / 255, 23f / 255 };
		yanhuo = new ParticleActor(Particle.shengliyanhuo);
		group_list.get("root").addActor(yanhuo);
	
		for (Actor a : group_list.get("pos").getChildren()) {
			vects.add(new Vector2(a.getX(), a.getY()));
		}
		randPosition();
		fires = new ParticleActor[degree_N];
		for (int i = 0; i < degree_N; i++) {
			fires[i] = new ParticleActor(Particle.littleFire);
			for (ParticleEmitter emitter : fires[i].particle.getEmitters()) {
				// Widens each emitter's x scale by 3.3 and sets its top speed to 20 times the new
				// maximum scale. touchDown raises the factor to 40 and touchUp sets it back to 20.
				emitter.getXScale().setHigh(emitter.getXScale().getHighMin()*3.3f, emitter.getXScale().getHighMax()*3.3f);
				emitter.getVelocity().setHighMax(emitter.getXScale().getHighMax()*20);
				emitter.getTint().setColors(fireColor);
			}
			fires[i].setBounds(vects.get(i).x, vects.get(i).y, 24, 48);
			fires[i].start();
			fires[i].addListener(listener);
			group_list.get("root").addActor(fires[i]);
		}
	}

	@Override
	public void checkSuccess() {
		if(count >= degree_N){
			succeed();
		}
	}
	
	class TouchListener extends ActorGestureListener{

		public TouchListener() {
			// Tap square half-size 20, tap interval 0.4 s, long press after 0.6 s and fling delay
			// 0.15 s, so a fire must be held for 0.6 s.
			super(20, 0.4f, 0.6f, 0.15f);
		}

		@Override
		public void touchDown(InputEvent event, float x, float y, int pointer,
				int button) {
			ParticleActor pa = (ParticleActor) event.getTarget();
			for (ParticleEmitter emitter : pa.particle.getEmitters()) {
				emitter.getVelocity().setHighMax(emitter.getXScale().getHighMax()*40);
			}
			super.touchDown(event, x, y, pointer, button);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			ParticleActor pa = (ParticleActor) event.getTarget();
			for (ParticleEmitter emitter : pa.particle.getEmitters()) {
				emitter.getVelocity().setHighMax(emitter.getXScale().getHighMax()*20);
			}
			super.touchUp(event, x, y, pointer, button);
		}

		@Override
		public boolean longPress(Actor actor, float x, float y) {
			// Ignored after success or while the game is not running. clear drops the fire's
			// actions and listeners before it leaves the stage.
			if(!success && isRunning){
				actor.clear();
				actor.remove();
				count++;
				checkSuccess();
				yanhuo.setPosition(actor.getX(), actor.getY());
				yanhuo.start();
				Sounds.playSound(Sounds.fx_leaves);
			}
			return true;
		}
	}
	
	/**
	 * Removes and counts the target if more than 1000 ms pass between press and release.
	 */
	class Touch extends ClickListener{

		long time;
		
		@Override
		public boolean isPressed() {
			return super.isPressed();
		}

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			time = System.currentTimeMillis();
			return super.touchDown(event, x, y, pointer, button);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			if(System.currentTimeMillis() - time>1000){
				Actor a = event.getTarget();
				a.clear();
				a.remove();
				count++;
				checkSuccess();
			}
			
			super.touchUp(event, x, y, pointer, button);
		}
		
	}
	
}
