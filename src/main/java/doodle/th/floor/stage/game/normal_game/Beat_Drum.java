/*
 * Runs a drum puzzle in which clicking the torch button flips canBeat, starts or stops a particle
 * fire, and fades the "fade" group in or out depending on whether the button is checked. While
 * canBeat is set, each press on a drum child bounces it, plays the drum sound, appends its id to a
 * running string, and calls checkSuccess, which succeeds once that string ends with the target
 * sequence.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.GameButton;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.ui.widget.ParticleActor;
import doodle.th.floor.utils.Particle;
import doodle.th.floor.utils.Sounds;

public class Beat_Drum extends AbstractNormalGame {

	/**
	 * Target sequence of drum ids, compared only against the tail of the recorded string.
	 */
	final static String standard = "002221";
	/**
	 * Grows by one id per accepted beat and is never cleared, so earlier wrong beats don't matter:
	 * 1,0,0,2,2,2,1 still ends with the target.
	 */
	StringBuffer sb;
	DrumListener listener;
	ParticleActor torch;
	/**
	 * Starts false, so drums ignore presses until the torch is first clicked.
	 */
	boolean canBeat;

	public Beat_Drum(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 28;
		sb = new StringBuffer();
		listener = new DrumListener();
	}

	@Override
	protected void operateActors() {

		// The fade group starts fully transparent and only the torch click animates its alpha.
		group_list.get("fade").setColor(1, 1, 1, 0);

		for (Actor actor : group_list.get("drum").getChildren())
			actor.addListener(listener);

		// Fade children never catch touches, so they can't take presses meant for other actors.
		for (Actor actor : group_list.get("fade").getChildren())
			actor.setTouchable(Touchable.disabled);

		torch = new ParticleActor(Particle.littleFire);
		addActor(torch);

		for (ParticleEmitter emitter : torch.particle.getEmitters()) {
			// Raises both high-scale bounds by half; for example, a 10..20 range becomes 15..30.
			emitter.getXScale().setHigh(emitter.getXScale().getHighMin() * 1.5f, emitter.getXScale().getHighMax() * 1.5f);
			// Reads getXScale() rather than getVelocity(), so the top speed is tied to the enlarged
			// particle scale times 20.
			emitter.getVelocity().setHighMax(emitter.getXScale().getHighMax() * 20);
		}

		torch.setPosition(440, 583);

		actor_list.get("torch").addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GameButton actor = (GameButton) event.getListenerActor();
				// canBeat flips on every click, while the particle and fade follow the button's
				// checked state.
				canBeat = !canBeat;
				if (actor.checked) {
					torch.start();
					group_list.get("fade").addAction(Actions.fadeIn(1f));
				} else {
					torch.stop();
					group_list.get("fade").addAction(Actions.fadeOut(1f));
				}
			}
		});
	}

	@Override
	public void checkSuccess() {
		if (sb.toString().endsWith(standard))
			succeed();
	}

	class DrumListener extends ClickListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Beats are ignored after success and while canBeat is false.
			if (!success && canBeat) {
				// Casts the touched target, so every drum child must be an Image_i with an id.
				Image_i actor = (Image_i) event.getTarget();
				// Shrinks the drum by 0.1 and restores it, taking 0.2 s in all.
				actor.addAction(Actions.sequence(Actions.scaleBy(-0.1f, -0.1f, 0.1f), Actions.scaleBy(0.1f, 0.1f, 0.1f)));

				sb.append(actor.id);

				Sounds.playSound(Sounds.fx_drum);

				checkSuccess();
			}
			// Passes on to ClickListener so its normal press tracking still runs.
			return super.touchDown(event, x, y, pointer, button);
		}

	}

}
