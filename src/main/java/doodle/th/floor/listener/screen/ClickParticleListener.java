/*
 * Watches raw screen touches and spawns a pooled particle effect at each touch point in the
 * stage's world coordinates. New effects are added to the public particlelist. The pooled effects
 * are built from one template effect loaded from the particle folder.
 */
package doodle.th.floor.listener.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;

import doodle.th.floor.stage.game.common.AbstractNormalGame;

import java.util.ArrayList;

public class ClickParticleListener extends InputAdapter implements Disposable {

	ParticleEffect particle;
	ParticleEffectPool particlepool;
	public ArrayList<ParticleEffect> particlelist;
	AbstractNormalGame stage;
	
	
	public ClickParticleListener(AbstractNormalGame stage) {
		particle = new ParticleEffect();		
		particle.load(Gdx.files.internal("particle/vetro.p"), Gdx.files.internal("particle/"));
		// The pool starts with room for 5 effects and holds at most 10 freed ones.
		particlepool = new ParticleEffectPool(particle, 5, 10);
		particlelist = new ArrayList<ParticleEffect>();
		this.stage = stage;
	}
	
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
	
		Vector3 touchPoint = new Vector3(screenX, screenY, 0);
		// Unprojecting through the stage camera turns screen pixels, whose y points down, into
		// world coordinates where the effect is drawn.
		stage.getCamera().unproject(touchPoint);
		ParticleEffect tmp = particlepool.obtain();
		tmp.setPosition(touchPoint.x, touchPoint.y);
		particlelist.add(tmp);
		
		// InputAdapter returns false here, so the touch is not consumed and still reaches later
		// input processors.
		return super.touchDown(screenX, screenY, pointer, button);
	}
	
	
	@Override
	public void dispose() {
		// Disposing the template, then clearing the pool and the list, drops every effect this
		// listener created.
		particle.dispose();
		particlepool.clear();
		particlelist.clear();
	}
	
}
