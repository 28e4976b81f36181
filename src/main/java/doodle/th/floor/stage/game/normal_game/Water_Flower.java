/*
 * Runs a two-step watering puzzle. With the sponge checked, tapping the water soaks the sponge,
 * fades the water and arms the bud. Each later bud tap, made while the sponge is checked again,
 * sprays the drop particle. The sixth such tap turns the bud into an iron flower and succeeds.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.ParticleActor;
import doodle.th.floor.utils.Particle;
import doodle.th.floor.utils.Utils;

public class Water_Flower extends AbstractNormalGame {

	int count;

	/**
	 * Particle effect placed at the bud's top-right corner and restarted on every counted bud tap.
	 */
	ParticleActor waterdrop;

	TextureRegion[] drop;

	public Water_Flower(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 62;
		drop = new TextureRegion[2];
		drop[0] = Assets.play_actor.findRegion("waterdrop1");
		drop[1] = Assets.play_actor.findRegion("waterdrop2");
	}

	@Override
	protected void operateActors() {
		waterdrop = new ParticleActor(Particle.water_drop);
		Actor bud = actor_list.get("bud");
		waterdrop.setPosition(bud.getX() + bud.getWidth(), bud.getY() + bud.getHeight());
		group_list.get("fade").addActor(waterdrop);

		actor_list.get("water").addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Button btn = (Button) actor_list.get("sponge");
				if (btn.isChecked()) {
					// The up, down and checked drawables are all swapped so the sponge looks wet
					// in every state.
					btn.getStyle().up = Utils.drawable(Assets.play_actor.findRegion("spongeW"));
					btn.getStyle().down = Utils.drawable(Assets.play_actor.findRegion("spongeW"));
					btn.getStyle().checked = Utils.drawable(Assets.play_actor.findRegion("spongeW_checked"));
					// Unchecked so the player must select the wet sponge again before bud taps
					// count.
					btn.setChecked(false);
					actor_list.get("water").addAction(Actions.fadeOut(1));
					// click 6 times
					actor_list.get("bud").addListener(new ClickListener() {
						public void clicked(InputEvent event, float x, float y) {
							if (((Button) actor_list.get("sponge")).isChecked()) {
								count++;
								waterdrop.start();
								if (count == 6) {
									// Widens the bud by half its scale, on the x axis only.
									actor_list.get("bud").scaleBy(0.5f, 0);
									((Image) actor_list.get("bud"))
											.setDrawable(Utils.drawable(Assets.play_actor.findRegion("iron_flower")));
									// Removing this listener stops further counting once the
									// flower has grown.
									event.getTarget().removeListener(this);
									succeed();
								}
							}
						}
					});
					// The water listener is removed after one soak, so the bud listener is added
					// only once.
					event.getTarget().removeListener(this);
				}
			}
		});
	}

	@Override
	public void checkSuccess() {
		
	}

}
