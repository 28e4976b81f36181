/*
 * Runs a shaking game in which every child of the "kettle" group gets one gesture listener, and
 * two of them are picked as special. Panning tilts a kettle 10 degrees toward the pan direction
 * until the touch is released. On a special kettle, each pan event has a 1 in 11 chance to spill
 * an animated drop. The first drop marks that kettle checked, swaps its texture and removes its
 * listener. Once both specials are checked, the listener calls succeed.
 */
package doodle.th.floor.stage.game.special_game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;
import doodle.th.floor.utils.Sounds;

public class Kettle extends AbstractSpecialGame {
	Image[] _special;
	TextureRegion[] drop;
	int degree_N, special_size, target;
	boolean checked[];
	int count[];
	KettleListener listener;

	public Kettle(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 16;
		guestId = 7;

		degree_N = scene.degree == 0 ? 5 : (scene.degree == 1 ? 8 : 8);

		special_size = 2;
		count = new int[special_size];
		checked = new boolean[special_size];
		_special = new Image[special_size];
		drop = new TextureRegion[2];
		drop[0] = Assets.play_actor.findRegion("waterdrop1");
		drop[1] = Assets.play_actor.findRegion("waterdrop2");

		listener = new KettleListener();
	}

	@Override
	protected void operateActors() {
		for (Actor _actor : group_list.get("kettle").getChildren()) {
			_actor.addListener(listener);
		}

		// 将存在的特殊茶壶找到，并且存放在special数组中
		int size = group_list.get("kettle").getChildren().size;
		// One index comes from the lower half and one from the upper half, so the two specials
		// always differ; with 6 kettles the ranges are 0..2 and 3..5.
		int[] rand = { MathUtils.random(0, size / 2 - 1),
				MathUtils.random(size / 2, size - 1) };
		for (int i = 0; i < special_size; i++) {
			_special[i] = (Image) group_list.get("kettle").getChildren()
					.get(rand[i]);
		}
	}

	@Override
	public void checkSuccess() {
		// 成功回调函数已经在监听器中添加
	}

	class KettleListener extends ActorGestureListener {

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			event.getTarget().setRotation(0);
			super.touchUp(event, x, y, pointer, button);
		}

		@Override
		public void pan(InputEvent event, float x, float y, float deltaX,
				float deltaY) {
			Image actor = (Image) event.getTarget();
			// target stays -1 for an ordinary kettle, so it tilts but never spills.
			target = -1;
			int i;
			for (i = 0; i < special_size; i++) {
				if (actor.equals(_special[i])) {
					target = i;
					break;
				}
			}

			// A negative delta on either axis counts as a pan to the left.
			boolean isLeft = (deltaX < 0 || deltaY < 0);
			if (isLeft)
				actor.setRotation(10);
			else
				actor.setRotation(-10);

			// MathUtils.random(10) returns 0 to 10 inclusive, which gives the 1 in 11 chance per
			// pan event.
			if (MathUtils.random(10) == 0 && target != -1) {
				count[target]++;
				addWaterDrop(actor, isLeft, 0);
				Sounds.playSound(Sounds.fx_purchased);
				if (count[target] == 1) {
					actor.removeListener(this);
					actor.setDrawable(new TextureRegionDrawable(Assets.play_actor
							.findRegion("kettle_checked")));
					checked[target] = true;
					actor.removeListener(this);
					// The loop stops at the first unchecked kettle, so i reaches special_size only
					// when every special is checked.
					for (i = 0; i < special_size; i++) {
						if (!checked[i])
							break;
					}
					if (i == special_size) {
						// 成功回调函数
						succeed();
					}
				}

			}
			super.pan(event, x, y, deltaX, deltaY);
		}
	}

	private void addWaterDrop(Actor _special, boolean isLeft, float delay) {
		// Drops start at the kettle's horizontal center, four fifths of the way up its height.
		float cx = _special.getX() + _special.getWidth() / 2, cy = _special
				.getY() + _special.getHeight() * 4.0f / 5;
		TextureRegion tmp = new TextureRegion(drop[MathUtils.random(1)]);
		if (!isLeft)
			tmp.flip(true, false);
		final Image obj = new Image(tmp);
		obj.setPosition(cx, cy);
		int direction = isLeft ? -1 : 1;
		obj.setOrigin(obj.getWidth() / 2, obj.getHeight() / 2);
		// The drop arcs away from the kettle: it moves 60 units outward and rises 30 in half a
		// second, then moves 60 more, falls 80 and fades, and is removed at the end.
		obj.addAction(Actions.sequence(Actions.delay(delay), Actions.parallel(
				Actions.moveBy(direction * 60, 0, 0.5f, Interpolation.pow3In),
				Actions.moveBy(0, 30, 0.5f),
				Actions.rotateBy(direction * -80, 0.5f)), Actions.parallel(
				Actions.moveBy(direction * 60, 0, 0.5f, Interpolation.pow3Out),
				Actions.moveBy(0, -80, 0.5f),
				Actions.rotateBy(direction * -80, 0.5f), Actions.fadeOut(0.6f)),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						obj.remove();
					}
				})));
		group_list.get("static").addActor(obj);
	}
}
