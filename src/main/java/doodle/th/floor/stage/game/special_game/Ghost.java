/*
 * A drag-and-drop feeding game: ghosts circle a wobbling pumpkin in one or two rotating rings, and
 * the player must drag N of them (5, 10 or 15 by level) into it. Pressing a ghost hides it and
 * shows the shared ghost image under the finger. The stage-level touch handlers move and turn that
 * image. On release, clickUp either consumes the ghost if the point is inside hole or makes it
 * reappear. The touch field links the stage handlers and GhostListener, which reads it after
 * touchDown has set it.
 */
package doodle.th.floor.stage.game.special_game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.listener.actor.MoveXYLimit;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;
import doodle.th.floor.ui.widget.ParticleActor;
import doodle.th.floor.ui.widget.XflActor;
import doodle.th.floor.utils.ActionX;
import doodle.th.floor.utils.Particle;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.utils.Utils;

public class Ghost extends AbstractSpecialGame {
	final static String wavePath = "particle/pet/anim/wave.";

	/**
	 * The ghost currently being dragged, or null when none is held.
	 */
	Actor touchGhost = null;
	Vector3 touch = new Vector3();

	int N;
	float downX, downY, w, h;

	ParticleActor eat;
	XflActor wave;
	Image ghost;
	Image ghost1;
	Rectangle hole;
	Vector2 center;

	public Ghost(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 1;
		guestId = 14;
		N = scene.degree == 0 ? 5 : (scene.degree == 1 ? 10 : 15);
		eat = new ParticleActor(Particle.vetro);
	}

	@Override
	protected void operateActors() {
		ghost = new Image(Assets.play_actor.findRegion("ghost"));

		w = ghost.getWidth();
		h = ghost.getHeight();

		ghost.setOrigin(w / 2, h / 2);
		ghost.setScale(0);
		group_list.get("root").addActor(ghost);

		ghost.addListener(new MoveXYLimit(false));

		Actor actor = actor_list.get("pumpkin");

		//initialize the pumpkin center position
		Vector2 offset = Utils.ActorUtil.getOffset(actor);
		actor_list.get("pumpkin").addAction(Actions.forever(ActionX.jelly()));
		center = new Vector2(actor.getX() + actor.getWidth() / 2, actor.getY()
				+ actor.getHeight() / 2);

		//initialize the pumpkin stomach position
		float padding = 20;
		// The pumpkin bounds grown by 20 px on every side, with y shifted by the offset from
		// Utils.ActorUtil.getOffset.
		hole = new Rectangle(actor.getX() - padding, actor.getY() + offset.y
				- padding, actor.getWidth() + 2 * padding,
				actor.getHeight() + 2 * padding);

		eat.setPosition(center.x, center.y);
		group_list.get("root").addActor(eat);

		group_list.get("ghost1").setSize(480, 700);
		group_list.get("ghost2").setSize(480, 700);

		// With their origins at the pumpkin centre, the ring groups orbit the pumpkin when they
		// are rotated below.
		group_list.get("ghost1").setOrigin(center.x, center.y);
		group_list.get("ghost2").setOrigin(center.x, center.y);

		// Level 0 shows only ghost1, level 1 only ghost2, and level 2 shows both.
		if (scene.degree == 0) {
			group_list.get("ghost2").setVisible(false);
		} else if (scene.degree == 1) {
			group_list.get("ghost1").setVisible(false);
			group_list.get("ghost2").setVisible(true);
		} else {
			group_list.get("ghost1").setVisible(true);
			group_list.get("ghost2").setVisible(true);
		}

		for (Actor a : group_list.get("ghost1").getChildren()) {
			a.addListener(new GhostListener());
		}

		for (Actor a : group_list.get("ghost2").getChildren()) {
			a.addListener(new GhostListener());
		}

		wave = new XflActor(wavePath + "xml", new TextureAtlas(Gdx.files
				.internal(wavePath + "pack")), 400, 100, 0);
		group_list.get("root").addActor(wave);

		// After 1.2 s the rings spin forever, ghost1 at -100° per second and ghost2 at -70° per
		// second.
		group_list.get("ghost1").addAction(
				Actions.sequence(Actions.delay(1.2f),
						Actions.forever(Actions.rotateBy(-10, 0.1f))));

		group_list.get("ghost2").addAction(
				Actions.sequence(Actions.delay(1.2f),
						Actions.forever(Actions.rotateBy(-7, 0.1f))));
	}

	@Override
	public void checkSuccess() {
		// On the hardest level, once 5 or fewer ghosts remain, ghost1 is drawn above ghost2.
		if (scene.degree == 2 && N <= 5) {
			group_list.get("ghost1").toFront();
		}

		if (N == 0) {
			succeed();
		}
	}

	private void setXY(Actor actor, float x, float y) {
		actor.setPosition(x - actor.getWidth() / 2, y - actor.getHeight() / 2);
	}

	private void clickUp() {
		if (touchGhost != null) {
			// touch holds the release point set by touchUp. Inside hole, the ghost is counted,
			// shrunk and removed. Outside it, the ghost reappears where it was and grows back from
			// 0 over 0.5 s.
			if (hole.contains(touch.x, touch.y)) {
				N--;

				eat.start();
				Sounds.playSound(Sounds.fx_purchased);
				wave.setPosition(center.x, center.y);
				touchGhost.addAction(ActionX.lastRemove(Actions.scaleTo(0, 0,
						0.5f)));
			} else {
				touchGhost.clearActions();
				touchGhost.setVisible(true);
				touchGhost.setScale(0);
				touchGhost.addAction(Actions.scaleTo(1, 1, 0.5f));
			}

			touchGhost.setTouchable(Touchable.enabled);
			touchGhost = null;
			checkSuccess();
		}

		// The drag image shrinks away on every release, whether or not a ghost was held.
		ghost.clearActions();
		ghost.addAction(Actions.scaleTo(0, 0, 0.2f));
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		getCamera().unproject(touch.set(screenX, screenY, 0));

		// This runs before super.touchDown dispatches to actors, so GhostListener sees the updated
		// touch, with the drag image already centred on it.
		downX = touch.x;
		downY = touch.y;
		setXY(ghost, downX, downY);

		return super.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		getCamera().unproject(touch.set(screenX, screenY, 0));

		downX = touch.x;
		downY = touch.y;
		setXY(ghost, downX, downY);

		float angle = MathUtils.atan2(touch.y - center.y, touch.x - center.x)
				* MathUtils.radiansToDegrees;
		// Turns the drag image by the angle from the pumpkin centre to the finger; e.g. a point
		// straight right of the centre (0°) gives a rotation of 120°.
		ghost.setRotation(180 + angle - 60);

		return super.touchDragged(screenX, screenY, pointer);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		getCamera().unproject(touch.set(screenX, screenY, 0));
		clickUp();

		return super.touchUp(screenX, screenY, pointer, button);
	}

	class GhostListener extends ClickListener {

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			touchGhost = event.getTarget();

			// The held ghost is disabled and hidden so it cannot be hit again while the drag image
			// moves in its place.
			touchGhost.setTouchable(Touchable.disabled);
			touchGhost.setVisible(false);
			setXY(ghost, touch.x, touch.y);
			ghost.addAction(Actions.scaleTo(0.8f, 0.8f, 0.2f));

			return true;
		}
	}
}
