/*
 * A drag-and-drop sorting puzzle. Each actor in the "out" group can be dragged, and every actor in
 * the "cages" group shares one CageListener that marks its slot in beIn while a drag is over it.
 * When a drag is released over a marked cage, MoveListener puts a scaled copy of the shape's
 * texture at that cage's anchor in the "in" group. It then removes the dragged actor, raises that
 * cage's count and calls checkSuccess. The puzzle is solved when cage i holds exactly i+1 shapes.
 * A single rightward swipe on valve3 rotates it and shrinks shape_square.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.listener.actor.MoveXYLimit;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;

import java.util.Iterator;

public class Classify_Shapes extends AbstractNormalGame {

	public Classify_Shapes(Scene scene) {
		super(scene);
	}

	/**
	 * One flag per cage, indexed by the last character of the cage's name. A flag is set on enter,
	 * cleared on exit, and all flags are cleared after a successful drop.
	 */
	boolean[] beIn;
	/**
	 * Shapes dropped into each cage so far. Success needs exactly {1, 2, 3, 4}.
	 */
	int[] count;
	/**
	 * Drop anchor for each cage, using the same index as beIn and count.
	 */
	Vector2[] pos;
	TextureRegion triangle, circle, square, rect;

	@Override
	protected void initData() {
		resourceId = 45;
		beIn = new boolean[4];
		count = new int[4];
		pos = new Vector2[4];
		pos[0] = new Vector2(320, 424);
		pos[1] = new Vector2(320, 555);
		pos[2] = new Vector2(185, 424);
		pos[3] = new Vector2(185, 555);
		triangle = Assets.play_actor.findRegion("shape_triangle");
		circle = Assets.play_actor.findRegion("shape_circle");
		square = Assets.play_actor.findRegion("shape_square");
		rect = Assets.play_actor.findRegion("shape_rect");
		// A single instance serves all cages because it reads the cage index from the event
		// target's name, not from its own state.
		listener = new CageListener();
	}

	@Override
	protected void operateActors() {
		actor_list.get("valve2").setTouchable(Touchable.disabled);
		actor_list.get("valve3").addListener(new ActorGestureListener() {
			boolean has_rotate = false;

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				// Only a pan whose single-step rightward movement is over 18 units counts. The
				// flag together with the listener removal makes the effect happen once.
				if (deltaX > 18 && !has_rotate) {
					has_rotate = true;
					Actor actor = event.getTarget();
					actor.addAction(Actions.rotateBy(-90, 0.5f));
					actor.removeListener(this);
					actor_list.get("shape_square").addAction(Actions.scaleTo(0.8f, 0.8f, 0.5f));
				}
				super.pan(event, x, y, deltaX, deltaY);
			}
		});
		// Each loose shape gets its own drag listener that is constructed with isReturn = true.
		for (Iterator<Actor> iterator = group_list.get("out").getChildren().iterator(); iterator.hasNext();) {
			Actor actor = iterator.next();
			actor.addListener(new MoveListener(true));
		}
		for (Iterator<Actor> iterator = group_list.get("cages").getChildren().iterator(); iterator.hasNext();) {
			Actor actor = iterator.next();
			actor.addListener(listener);
		}
	}

	class MoveListener extends MoveXYLimit {

		public MoveListener(boolean isReturn) {
			super(isReturn);
		}

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Only the first pointer starts a drag. The shape is made untouchable so that hit
			// tests under the finger reach the cage beneath it and fire CageListener's enter and
			// exit.
			if (!success && pointer == 0) {
				_touch = event.getTarget();
				_touch.setTouchable(Touchable.disabled);
			}
			return super.touchDown(event, x, y, pointer, button);
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			// _touch becomes null after a drop, so later drag events on a shape that was already
			// dropped are ignored.
			if (!success && _touch != null)
				super.touchDragged(event, x, y, pointer);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if (!success && pointer == 0) {
				event.getTarget().setTouchable(Touchable.enabled);
				// The first cage whose flag is set takes the shape, and the break below stops the
				// search there.
				for (int i = 0; i < 4; i++) {
					if (beIn[i]) {
						Image image = null;
						// The texture is chosen by a substring of the name, tested in this order.
						// Each texture has its own scale about its centre.
						if (_touch.getName().contains("triangle")) {
							image = new Image(triangle);
							image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
							image.setScale(0.5f);
						} else if (_touch.getName().contains("circle")) {
							image = new Image(circle);
							image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
							image.setScale(0.4f);
						} else if (_touch.getName().contains("square")) {
							image = new Image(square);
							image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
							image.setScale(0.8f);
						} else if (_touch.getName().contains("rect")) {
							image = new Image(rect);
							image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
							image.setScale(0.2f, 0.3f);
						}
						// The count rises even when the name matches none of the four shapes. In
						// that case the actor stays in place and the flags are kept.
						count[i]++;
						if (image != null) {
							// The copy is offset from the anchor by a third of its unscaled width
							// and half its unscaled height.
							image.setPosition(pos[i].x - image.getWidth() / 3, pos[i].y - image.getHeight() / 2);
							group_list.get("in").addActor(image);
							_touch.remove();
							_touch = null;
							for (int j = 0; j < 4; j++) {
								beIn[j] = false;
							}
							checkSuccess();
						}
						break;
					}
				}
			}
			super.touchUp(event, x, y, pointer, button);
		}
	}

	CageListener listener;
	/**
	 * The dragged shape, shared with CageListener. It is non-null from touchDown until a drop into
	 * a cage succeeds, and cage flags change only while it is set.
	 */
	Actor _touch = null;

	class CageListener extends ClickListener {
		@Override
		public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
			if (!success && _touch != null && pointer == 0) {
				String name = event.getTarget().getName();
				// The index is the final character of the cage name, so a name ending in "2" sets
				// beIn[2]. A name ending in a non-digit throws NumberFormatException.
				int id = Integer.parseInt(name.substring(name.length() - 1));
				beIn[id] = true;
			}
			super.enter(event, x, y, pointer, fromActor);
		}

		@Override
		public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
			if (!success && _touch != null && pointer == 0) {
				String name = event.getTarget().getName();
				int id = Integer.parseInt(name.substring(name.length() - 1));
				beIn[id] = false;
			}
			super.exit(event, x, y, pointer, toActor);
		}

	}

	@Override
	public void checkSuccess() {
		// For example, counts {1,2,3,4} succeed, while {1,2,3,3} returns at i = 3.
		for (int i = 0; i < 4; i++) {
			if (count[i] != i + 1)
				return;
		}
		super.succeed();
	}
}
