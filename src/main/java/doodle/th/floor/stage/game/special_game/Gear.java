/*
 * Asks the player to click 6, 9 or 12 spinning gears in id order. Because each gear's scale band
 * rises with its id, that order runs from smallest to largest. Each click shrinks the gear and
 * appends its id to sb. checkSuccess compares sb with standard: a wrong prefix rebuilds the whole
 * board through reset, and an exact match succeeds.
 */
package doodle.th.floor.stage.game.special_game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.utils.Sounds;

import java.util.ArrayList;

public class Gear extends AbstractSpecialGame {
	int degree_N;
	float[] scales;
	String standard;
	StringBuffer sb;

	TextureRegion gear;
	GearListener listener;
	ArrayList<Vector2> vects;

	public Gear(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 2;
		guestId = 15;

		degree_N = scene.degree == 0 ? 6 : (scene.degree == 1 ? 9 : 12);
		vects = new ArrayList<Vector2>();
		scales = new float[degree_N];
		sb = new StringBuffer();

		for (int i = 0; i < degree_N; i++) {
			sb.append(i);
		}

		// e.g. "012345" for 6 gears; sb must stay a prefix of this string.
		standard = sb.toString();
		gear = Assets.play_actor.findRegion("gear");
		listener = new GearListener();
	}

	@Override
	protected void operateActors() {

		for (Actor actor : group_list.get("pos").getChildren()) {
			vects.add(new Vector2(actor.getX(), actor.getY()));
		}

		reset();
	}

	@Override
	public void checkSuccess() {

		if (!(standard.startsWith(sb.toString()))) {
			reset();
			Sounds.playSound(Sounds.fx_tools2);
		} else {
			Sounds.playSound(Sounds.fx_tools1);
			if (standard.equals(sb.toString())) {
				succeed();
			}
		}
	}

	private void reset() {
		group_list.get("root").clear();
		sb.setLength(0);

		int randomIndex, i;
		Vector2 tmp;

		// Swaps each of the first degree_N slots with a random slot among all pos children, which
		// shuffles where the gears appear.
		for (i = 0; i < degree_N; i++) {
			randomIndex = MathUtils.random(group_list.get("pos").getChildren().size - 1);

			tmp = vects.get(i);
			vects.set(i, vects.get(randomIndex));
			vects.set(randomIndex, tmp);

			// Gear i gets a scale in its own band. With 6 gears delta is 0.2, so gear 0 falls in
			// [0.4, 0.6] and gear 5 in [1.4, 1.6], which keeps scale order the same as id order.
			float delta = 1.2f / degree_N;
			scales[i] = MathUtils.random(i * delta + 0.4f, (i + 1) * delta
					+ 0.4f);
		}

		Image_i image;
		float w = gear.getRegionWidth() / 2;
		float h = gear.getRegionHeight() / 2;
		int sign;

		for (i = 0; i < degree_N; i++) {
			image = new Image_i(gear, i);
			// Centres the region on the stored point; setting the origin to the centre makes
			// rotation and scaling happen in place.
			image.setPosition(vects.get(i).x - w, vects.get(i).y - h);
			image.setScale(scales[i]);
			image.setOrigin(w, h);

			sign = MathUtils.randomBoolean() ? 1 : -1;
			image.addAction(Actions.forever(Actions.rotateBy(sign
					* MathUtils.random(20, 60), 0.1f)));

			image.addListener(listener);
			group_list.get("root").addActor(image);
		}
	}

	class GearListener extends ClickListener {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			Image_i actor = (Image_i) event.getTarget();
			actor.addAction(Actions.scaleTo(0, 0, 1, Interpolation.pow3Out));
			sb.append(actor.id);
			checkSuccess();
		}
	}
}
