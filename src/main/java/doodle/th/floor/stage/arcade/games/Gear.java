/*
 * Asks the player to tap gears in id order. standard holds the ids 0 to degree_N - 1 as one
 * string, and each tap appends the tapped id to sb. checkSuccess rebuilds the whole layout as soon
 * as sb stops being a prefix of standard, and succeeds when the two match. Because each gear's
 * scale range rises with its id, the required order runs from the smallest gear to the largest.
 */
package doodle.th.floor.stage.arcade.games;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.screen.ArcadeScreen;
import doodle.th.floor.stage.arcade.common.AbstractArcadeGame;
import doodle.th.floor.ui.widget.Image_i;

import java.util.ArrayList;

public class Gear extends AbstractArcadeGame {

	int degree_N;
	String standard;
	GearListener listener;
	TextureRegion gear;
	ArrayList<Vector2> vects;
	StringBuffer sb;
	float scales[];

	public Gear(ArcadeScreen scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 2;
		degree_N = scene.degree == 0 ? 6 : (scene.degree == 1 ? 9 : 12);
		vects = new ArrayList<Vector2>();
		scales = new float[degree_N];
		sb = new StringBuffer();
		for (int i = 0; i < degree_N; i++) {
			sb.append(i);
		}
		standard = sb.toString();
		gear = Assets.play_actor.findRegion("gear");
		listener = new GearListener();
	}

	@Override
	protected void operateActors() {
		for (Actor a : group_list.get("pos").getChildren()) {
			vects.add(new Vector2(a.getX(), a.getY()));
		}
		reset();
	}

	@Override
	protected void checkSuccess() {
		if (!standard.startsWith(sb.toString())) {
			reset();
		} else if (standard.equals(sb.toString())) {
			scene.succeed();
		}
	}

	private void reset() {
		Actor a;
		float delta;
		group_list.get("root").clear();
		sb.setLength(0);
		for (int i = 0; i < degree_N; i++) {
			// Swaps slot i with any "pos" position, so gears can land on positions beyond the
			// first degree_N.
			int randomIndex = MathUtils.random(group_list.get("pos").getChildren().size - 1);
			Vector2 tmp = vects.get(i);
			vects.set(i, vects.get(randomIndex));
			vects.set(randomIndex, tmp);
			delta = 1.2f / degree_N;
			// The scale ranges are disjoint and rising: with 6 gears delta is 0.2, so gear 0 gets
			// 0.4 to 0.6 and gear 5 gets 1.4 to 1.6.
			scales[i] = MathUtils.random(i * delta + 0.4f, (i + 1) * delta + 0.4f);
		}
		float w = gear.getRegionWidth() / 2, h = gear.getRegionHeight() / 2;
		for (int i = 0; i < degree_N; i++) {
			a = new Image_i(gear, i);
			// Subtracting half the region size centres each gear on its position, and the origin
			// at (w, h) makes scaling and spinning pivot there; each gear turns 20 to 60 degrees
			// per 0.1 s in a random direction.
			a.setPosition(vects.get(i).x - w, vects.get(i).y - h);
			a.setScale(scales[i]);
			a.setOrigin(w, h);
			int sign = MathUtils.randomBoolean() ? 1 : -1;
			a.addAction(Actions.forever(Actions.rotateBy(MathUtils.random(20, 60) * sign, 0.1f)));
			a.addListener(listener);
			group_list.get("root").addActor(a);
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
