/*
 * Runs an aiming game. Dragging the launcher rotates it within ±45°, and the arrow copies that
 * rotation. Tapping the point fires the arrow along its heading and returns it to its start when
 * the flight ends. Each frame, act tests the arrow's origin against the target rectangles recorded
 * at setup, and hitting 9 targets succeeds.
 */
package doodle.th.floor.stage.arcade.games;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.listener.actor.ClockListener;
import doodle.th.floor.screen.ArcadeScreen;
import doodle.th.floor.stage.arcade.common.AbstractArcadeGame;

import java.util.ArrayList;

public class Attack extends AbstractArcadeGame {

	public Attack(ArcadeScreen scene) {
		super(scene);
	}

	/**
	 * Distance in stage units that one shot travels over its 0.5 s flight.
	 */
	final static int speed = 800;

	@Override
	protected void initData() {
		resourceId = 21;
		// Only one arrow can be in flight: clicked clears this and the end-of-flight action sets
		// it again.
		canShoot = true;
		targets = new ArrayList<Image>();
		rects = new ArrayList<Rectangle>();
	}

	boolean canShoot;

	@Override
	protected void operateActors() {
		// The start position is saved so that every shot resets to the same place.
		arrow = (Image) actor_list.get("attack2");
		arrowX = arrow.getX();
		arrowY = arrow.getY();
		for (Actor a : group_list.get("target").getChildren()) {
			targets.add((Image) a);
			// Hit boxes are taken once here, so hit tests use each target's setup bounds.
			rects.add(new Rectangle(a.getX(), a.getY(), a.getWidth(), a.getHeight()));
		}
		// Indexed like targets and rects, so each target can count only once.
		removed = new boolean[group_list.get("target").getChildren().size];
		actor_list.get("attack1").addListener(new AngleListener(actor_list.get("attack1")));
		actor_list.get("point").setScale(1.2f);
		actor_list.get("point").addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Only the first finger enlarges the button by 0.5 while pressed, and the release
				// undoes it.
				if (pointer == 0) {
					event.getTarget().scaleBy(.5f);
				}
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer == 0) {
					event.getTarget().scaleBy(-.5f);
				}
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (canShoot) {
					canShoot = false;
					// degrees to radians
					float angle = (90 + arrow.getRotation()) * MathUtils.degRad;
					arrow.addAction(sequence(
									moveBy(MathUtils.cos(angle) * speed, MathUtils.sin(angle) * speed, .5f,
											Interpolation.pow2Out),
											run(new Runnable() {
											@Override
											public void run() {
												canShoot = true;
												// Snaps back after the flight. A shot passes through
												// targets on the way and can hit several.
												arrow.setPosition(arrowX, arrowY);
											}
											})
							));
				}
				super.clicked(event, x, y);
			}
		});
	}

	float arrowX, arrowY;

	class AngleListener extends ClockListener {

		public AngleListener(Actor actor) {
			super(actor);
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			// Rotation comes from the clock-style drag in the parent. Here it is clamped to ±45,
			// and last is set to the same limit.
			super.touchDragged(event, x, y, pointer);
			if (actor.getRotation() > 45) {
				actor.setRotation(45);
				last = 45;
			} else if (actor.getRotation() < -45) {
				actor.setRotation(-45);
				last = -45;
			}
			System.out.println("rotation: " + actor.getRotation());
			// The arrow follows the launcher so that shots leave along the aimed heading.
			actor_list.get("attack2").setRotation(actor.getRotation());
		}
	}

	Image arrow;
	ArrayList<Image> targets;
	ArrayList<Rectangle> rects;
	boolean[] removed;// 检查是否已经打下来了。。
	int count;

	@Override
	public void act(float delta) {
		super.act(delta);
		int i = 0;
		for (Rectangle rect : rects) {
			// The hit point is the arrow's origin in stage coordinates, so a target counts only
			// when that point is inside it.
			if (!removed[i] && rect.contains(arrow.getX() + arrow.getOriginX(), arrow.getY() + arrow.getOriginY())) {
				removed[i] = true;
				targets.get(i).addAction(fadeOut(.4f));
				count++;
				checkSuccess();
			}
			i++;
		}
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Converts the touch from screen to stage coordinates into touch before normal input
		// handling.
		getCamera().unproject(touch.set(screenX, screenY, 0));
		return super.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	protected void checkSuccess() {
		if (count >= 9) {
			scene.succeed();
		}
	}
}
