/*
 * A watering puzzle: while the kettle checkbox is on, clicking a bud waters it, and its third
 * watering turns it into a flower. The easy level keeps 8 buds and the other levels keep 12.
 * Opening a bud unchecks the kettle and stops that bud taking input, so the kettle must be picked
 * again for each flower. The stage succeeds once the number of opened buds reaches degree_N.
 */
package doodle.th.floor.stage.game.special_game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;
import doodle.th.floor.ui.widget.CheckBox;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.ui.widget.ParticleActor;
import doodle.th.floor.utils.Particle;
import doodle.th.floor.utils.Sounds;

public class Flower extends AbstractSpecialGame {
	int[] count;
	int degree_N;
	int total_count;

	TextureRegion flower;
	TextureRegion[] drop;
	ParticleActor waterdrop;
	CheckBox kettle;
	FlowerListener listener;

	public Flower(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 11;
		guestId = 12;
		degree_N = scene.degree == 0 ? 8 : (scene.degree == 1 ? 12 : 12);
		count = new int[degree_N];
		flower = Assets.play_actor.findRegion("iron_flower");
		listener = new FlowerListener();
		drop = new TextureRegion[2];
		drop[0] = Assets.play_actor.findRegion("waterdrop1");
		drop[1] = Assets.play_actor.findRegion("waterdrop2");
		waterdrop = new ParticleActor(Particle.water_drop);
	}

	@Override
	protected void operateActors() {
		kettle = (CheckBox) actor_list.get("kettle");
		int rand;

		// Removes 12 - degree_N random buds (4 on easy, none otherwise) before ids are handed out,
		// so the remaining buds get consecutive ids from 0, which are used as indexes into count.
		for (int i = 0; i < 12 - degree_N; i++) {
			rand = MathUtils.random(group_list.get("static").getChildren().size - 1);
			group_list.get("static").getChildren().get(rand).remove();
		}

		int i = 0;

		for (Actor actor : group_list.get("static").getChildren()) {
			Image_i image_i = (Image_i) actor;
			image_i.id = i++;
			((Image_i) actor).touchArea = 0.15f;
			actor.addListener(listener);
		}

		// Added after the id loop, so the particle actor gets no id or listener.
		group_list.get("static").addActor(waterdrop);
	}

	@Override
	public void checkSuccess() {
		if (total_count == degree_N) {
			succeed();
		}
	}

	class FlowerListener extends ClickListener {

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			Image_i bud = (Image_i) event.getTarget();

			if (kettle.checked && !bud.checked && pointer == 0) {
				// Shrinks the bud while it is pressed by the first pointer; touchUp undoes this
				// under the same checks.
				bud.scaleBy(-0.2f);
			}

			return super.touchDown(event, x, y, pointer, button);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			Image_i bud = (Image_i) event.getTarget();

			// This runs before super.touchUp fires clicked, so the scale is restored before a
			// bloom sets the flower's own scale of (2, 1.5).
			if (kettle.checked && !bud.checked && pointer == 0) {
				bud.scaleBy(0.2f);
			}

			super.touchUp(event, x, y, pointer, button);
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			Image_i bud = (Image_i) event.getTarget();

			if (kettle.checked && !bud.checked) {
				count[bud.id]++;

				waterdrop.setPosition(bud.getX() + bud.getWidth(),
						bud.getY() + bud.getHeight());
				waterdrop.start();

				// On the third watering the bud is marked done, the kettle is unchecked, and the
				// listener is detached so the bud cannot count again.
				if (count[bud.id] == 3) {
					bud.checked = true;
					kettle.setChecked(false);
					bud.setDrawable(new TextureRegionDrawable(flower));
					bud.setScale(2, 1.5f);

					bud.removeListener(this);
					bud.setTouchable(Touchable.disabled);
					Sounds.playSound(Sounds.fx_purchased);
					total_count++;
				}

				checkSuccess();
			}
		}
	}
}
