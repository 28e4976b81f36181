/*
 * Runs a watering game. 16 - degree_N images in the "static" group are removed at random, leaving
 * 8, 12 or 16 by difficulty, and each remaining image gets an id that indexes count. While the
 * kettle checkbox is checked, each click on an unbloomed image adds one watering. The third
 * watering blooms that image, unchecks the kettle and raises total_count. The game succeeds once
 * total_count reaches degree_N.
 */
package doodle.th.floor.stage.arcade.games;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.screen.ArcadeScreen;
import doodle.th.floor.stage.arcade.common.AbstractArcadeGame;
import doodle.th.floor.ui.widget.CheckBox;
import doodle.th.floor.ui.widget.Image_i;

import java.util.Iterator;

public class Flower extends AbstractArcadeGame {

	int degree_N;
	int[] count;
	int total_count;
	FlowerListener listener;
	CheckBox kettle;
	TextureRegion flower;

	public Flower(ArcadeScreen scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 11;
		degree_N = scene.degree == 0 ? 8 : (scene.degree == 1 ? 12 : 16);
		count = new int[degree_N];
		flower = Assets.play_actor.findRegion("iron_flower");
		listener = new FlowerListener();
	}

	@Override
	protected void operateActors() {
		Image_i image;
		kettle = (CheckBox) actor_list.get("kettle");
		// A fresh random index is drawn on each pass, since the child count shrinks after every
		// removal.
		for (int i = 0; i < 16 - degree_N; i++) {
			int rand = MathUtils.random(group_list.get("static").getChildren().size - 1);
			group_list.get("static").getChildren().get(rand).remove();
		}
		int i = 0;
		for (Iterator<Actor> itr = group_list.get("static").getChildren().iterator(); itr.hasNext();) {
			image = (Image_i) itr.next();
			image.id = i++;
			image.addListener(listener);
		}
	}

	@Override
	protected void checkSuccess() {
		if (total_count == degree_N) {
			scene.succeed();
		}
	}

	class FlowerListener extends ClickListener {

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			Image_i image = (Image_i) event.getTarget();
			// Shrinks the pressed image as feedback while watering is possible; touchUp reverses
			// the same 0.2, and the pointer 0 check keeps extra fingers from stacking scale
			// changes.
			if (kettle.checked && !image.checked && pointer == 0) {
				image.scaleBy(-0.2f);
			}
			return super.touchDown(event, x, y, pointer, button);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			Image_i image = (Image_i) event.getTarget();
			if (kettle.checked && !image.checked && pointer == 0) {
				image.scaleBy(0.2f);
			}
			super.touchUp(event, x, y, pointer, button);
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			Image_i image = (Image_i) event.getTarget();
			if (kettle.checked && !image.checked) {
				count[image.id]++;
				if (count[image.id] == 3) {
					image.checked = true;
					// Unchecking the kettle means it must be checked again before the next image
					// can be watered, and removing the listener stops further clicks on this
					// bloomed image from counting.
					kettle.setChecked(false);
					image.setDrawable(new TextureRegionDrawable(flower));
					image.setScale(2, 1.5f);
					image.removeListener(this);
					total_count++;
				}
				checkSuccess();
			}
		}
	}
}
