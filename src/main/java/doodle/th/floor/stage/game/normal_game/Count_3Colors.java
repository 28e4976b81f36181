/*
 * A counting puzzle surrounded by props. Tapping each of three square actors raises that square's
 * own counter, and success needs the counts 5, 8 and 7. Pulling the rope toggles the "board" group
 * on and off screen. A triple tap on the tap with the spanner checked starts a drip and shows
 * water. Clicking that water with the sponge checked wets the sponge, and scrubbing card_hui with
 * the wet sponge fades it until it is removed.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.listener.actor.MoveYLimit;
import doodle.th.floor.listener.actor.button.UncheckOtherTools;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.ParticleActor;
import doodle.th.floor.utils.ActionX;
import doodle.th.floor.utils.Particle;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.utils.Utils;

public class Count_3Colors extends AbstractNormalGame {
	public Count_3Colors(Scene scene) {
		super(scene);
	}

	ParticleActor waterdrop;
	/**
	 * Taps per square, indexed by the id that Utils.ActorUtil.getIdbyName takes from the square's
	 * name.
	 */
	int[] count;
	int[] need_count;
	CountListener countListener;

	@Override
	public void checkSuccess() {
		for (int i = 0; i < need_count.length; i++) {
			if (need_count[i] != count[i])
				return;
		}
		super.succeed();
	}

	@Override
	protected void initData() {
		resourceId = 81;
		count = new int[3];
		// Target tap counts, matched by index against count.
		need_count = new int[] { 5, 8, 7 };
		countListener = new CountListener();
	}

	@Override
	protected void operateActors() {
		Utils.ActorUtil.hide(actor_list.get("water1"));
		// The board starts one screen height above its layout position, and a rope pull slides it
		// down.
		group_list.get("board").moveBy(0, Utils.ScreenH);
		for (int i = 0; i < 3; i++) {
			actor_list.get("rect_frame" + i).setTouchable(Touchable.disabled);
			actor_list.get("square" + i).addListener(countListener);
		}
		waterdrop = new ParticleActor(Particle.water_drop);
		for (ParticleEmitter emitter : waterdrop.particle.getEmitters()) {
			// Halves the high x-scale range of each emitter, then caps the high velocity at a
			// twelfth of the new high x-scale maximum.
			emitter.getXScale().setHigh(emitter.getXScale().getHighMin() / 2, emitter.getXScale().getHighMax() / 2);
			emitter.getVelocity().setHighMax(emitter.getXScale().getHighMax() / 12);
		}
		Actor tap = actor_list.get("tap");
		waterdrop.setPosition(tap.getX() + tap.getOriginX(), tap.getY());
		group_list.get("static").addActor(waterdrop);

		ropeX = actor_list.get("rope").getX();
		ropeY = actor_list.get("rope").getY();
		ropeH = actor_list.get("rope").getHeight() - 20;
		actor_list.get("rope").addListener(new ClickListener() {
			float rope_y;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// The pointer's y in the parent's coordinates, which is the rope's y plus the
				// local y.
				rope_y = actor_list.get("rope").getY() + y;
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				float current_y = actor_list.get("rope").getY() + y;
				// Because current_y is the rope's y plus y, this test reduces to rope.getY() >=
				// 768 - ropeH. The rope follows the finger only while its bottom stays at or above
				// that line.
				if (current_y >= 768 - ropeH + y)
					actor_list.get("rope").setY(actor_list.get("rope").getY() + current_y - rope_y);
				rope_y = current_y;
				super.touchDragged(event, x, y, pointer);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				actor_list.get("rope").addAction(Actions.moveTo(ropeX, ropeY, 1, Interpolation.elasticOut));
				// The position is read before the moveTo action has advanced, so this is where the
				// rope was released. For example, a rope 300 tall gives ropeH 280, and the board
				// toggles when the rope is released below 508.
				if (actor_list.get("rope").getY() < 768 - ropeH + 20) {
					if (isOpen) {
						isOpen = false;
						group_list.get("board").addAction(Actions.moveBy(0, Utils.ScreenH, 1));
					} else {
						isOpen = true;
						group_list.get("board").addAction(Actions.moveBy(0, -Utils.ScreenH, 1));
					}
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
		actor_list.get("tap").addListener(new ActorGestureListener() {
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {
				// count here is the gesture listener's consecutive tap count, so it takes three
				// quick taps.
				if (count >= 3) {
					Button btn = (Button) actor_list.get("spanner");
					if (btn.isChecked()) {
						waterdrop.start();
						Utils.ActorUtil.show(actor_list.get("water1"));
						// Removing the listener makes the drip one-shot. The drop sound plays at
						// 0, 0.2 and 0.4 seconds.
						event.getTarget().removeListener(this);
						Sounds.playSound(Sounds.fx_drop);
						addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
							@Override
							public void run() {
								Sounds.playSound(Sounds.fx_drop);
							}
						})));
						addAction(Actions.delay(0.4f, Actions.run(new Runnable() {
							@Override
							public void run() {
								Sounds.playSound(Sounds.fx_drop);
							}
						})));
					}
				}
				super.tap(event, x, y, count, button);
			}
		});

		actor_list.get("water1").addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Button btn = (Button) actor_list.get("sponge");
				if (btn.isChecked()) {
					actor_list.get("water1").addAction(ActionX.lastRemove(Actions.fadeOut(1)));
					// Switches the sponge to its wet drawables and unchecks it. hasWater then
					// allows the card scrub.
					btn.getStyle().up = Utils.drawable(Assets.play_actor.findRegion("spongeW"));
					btn.getStyle().down = Utils.drawable(Assets.play_actor.findRegion("spongeW"));
					btn.getStyle().checked = Utils.drawable(Assets.play_actor.findRegion("spongeW_checked"));
					btn.setChecked(false);
					hasWater = true;
					event.getTarget().removeListener(this);
				}
			}
		});
		actor_list.get("card_hui").addListener(new ClickListener() {
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				Button btn = (Button) actor_list.get("sponge");
				if (hasWater && btn.isChecked()) {
					// Each drag event lowers the alpha by 0.008, so from full opacity it takes
					// about 100 drag events to fall below 0.2.
					actor_list.get("card_hui").getColor().a -= 0.008f;
					if (actor_list.get("card_hui").getColor().a < 0.2f) {
						actor_list.get("card_hui").remove();
						actor_list.get("card_hui").removeListener(this);
					}
				}
				super.touchDragged(event, x, y, pointer);
			}
		});
		actor_list.get("papers").addListener(new MoveYLimit(actor_list.get("papers").getY(), 160 + actor_list.get("papers").getY(), true, true) {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Cancels any action still running on the papers so that the drag takes over at
				// once.
				event.getTarget().clearActions();
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		group_list.get("sponge").addListener(new UncheckOtherTools(this, "sponge", "spanner"));
		group_list.get("spanner").addListener(new UncheckOtherTools(this, "spanner", "sponge"));
	}

	/**
	 * Set once the sponge has soaked up the water. The card_hui scrub requires it.
	 */
	boolean hasWater;
	float ropeX, ropeY, ropeH;
	/**
	 * Whether the board is currently lowered. Each qualifying rope pull flips it and moves the
	 * board the opposite way.
	 */
	boolean isOpen;

	class CountListener extends ClickListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Dims the pressed square to show the touch, and touchUp restores it.
			if (pointer == 0)
				event.getTarget().getColor().a = 0.6f;
			return super.touchDown(event, x, y, pointer, button);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if (pointer == 0)
				event.getTarget().getColor().a = 1f;
			super.touchUp(event, x, y, pointer, button);
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Counters only rise. Once a square passes its target, the exact match in checkSuccess
			// can no longer hold.
			int id = Utils.ActorUtil.getIdbyName(event.getTarget().getName());
			count[id]++;
			checkSuccess();
		}
	}
}
