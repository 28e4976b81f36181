/*
 * Lets the player drag ghosts from two groups circling the pumpkin into it; N, the number of
 * ghosts still to remove, is 5, 10 or 15 by difficulty. Touching a ghost hides it and shows a
 * single follow image under the finger. On release, clickUp either counts the ghost as eaten when
 * the point lies in the hole rectangle or pops it back into place. The stage touch overrides set
 * touch before calling super, because GhostListener and clickUp read it. The game succeeds when N
 * reaches 0.
 */
package doodle.th.floor.stage.arcade.games;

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
import doodle.th.floor.screen.ArcadeScreen;
import doodle.th.floor.stage.arcade.common.AbstractArcadeGame;
import doodle.th.floor.ui.widget.ParticleActor;
import doodle.th.floor.ui.widget.XflActor;
import doodle.th.floor.utils.ActionX;
import doodle.th.floor.utils.Particle;

/**
 * 女鬼，三级。将多个女鬼拖到南瓜火焰中。
 */
public class Ghost extends AbstractArcadeGame {

	static final String str = "particle/pet/anim/wave.";
	int N;
	float downX, downY, ghostWidth, ghostHeight;
	Image ghost, ghost1;
	Rectangle hole;
	Vector2 center;
	ParticleActor eat;
	XflActor wave;
	/**
	 * The ghost currently held, or null; GhostListener sets it and clickUp clears it.
	 */
	Actor touchGhost = null;
	Vector3 touch = new Vector3();

	public Ghost(ArcadeScreen scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 1;
		N = scene.degree == 0 ? 5 : (scene.degree == 1 ? 10 : 15);
		eat = new ParticleActor(Particle.vetro);
	}

	@Override
	protected void operateActors() {
		// 跟随手指的女鬼图像
		ghost = new Image(Assets.play_actor.findRegion("ghost"));
		ghostWidth = ghost.getWidth();
		ghostHeight = ghost.getHeight();
		ghost.setOrigin(ghostWidth / 2, ghostHeight / 2);
		// Scale 0 keeps the follow image hidden until a ghost is picked up.
		ghost.setScale(0);
		addActor(ghost);
		ghost.addListener(new MoveXYLimit(false));
		// 伺候南瓜坑
		Actor actor = actor_list.get("pumpkin");
		actor_list.get("pumpkin").addAction(Actions.forever(ActionX.jelly()));
		center = new Vector2(actor.getX() + actor.getWidth() / 2, actor.getY() + actor.getHeight() / 2);
		float distance = 20;
		// The drop area is the pumpkin's bounds grown by 20 on every side.
		hole = new Rectangle(actor.getX() - distance, actor.getY() - distance, actor.getWidth() + 2 * distance, actor.getHeight() + 2 * distance);
		eat.setPosition(center.x, center.y);
		addActor(eat);
		// 初始化旋转轮盘演员
		group_list.get("ghost1").setSize(480, 700);
		group_list.get("ghost2").setSize(480, 700);
		group_list.get("ghost1").setOrigin(center.x, center.y);
		group_list.get("ghost2").setOrigin(center.x, center.y);
		// 控制显示个数
		if (scene.degree == 0) {
			group_list.get("ghost2").setVisible(false);
		} else if (scene.degree == 1) {
			group_list.get("ghost1").setVisible(false);
			group_list.get("ghost2").setVisible(true);
		} else {
			group_list.get("ghost1").setVisible(true);
			group_list.get("ghost2").setVisible(true);
		}
		// 设置旋转动画
		group_list.get("ghost1").addAction(Actions.forever(Actions.rotateBy(-10, 0.1f)));
		// ghost1 turns at 100 degrees per second and ghost2 at 70, both clockwise.
		group_list.get("ghost2").addAction(Actions.forever(Actions.rotateBy(-7, 0.1f)));
		// 添加触摸监听
		for (Actor a : group_list.get("ghost1").getChildren()) {
			a.addListener(new GhostListener());
		}
		for (Actor a : group_list.get("ghost2").getChildren()) {
			a.addListener(new GhostListener());
		}
		// wave animation
		wave = new XflActor(str + "xml", new TextureAtlas(Gdx.files.internal(str + "pack")), 400, 100, 0);
		addActor(wave);
	}

	@Override
	protected void checkSuccess() {
		if (scene.degree == 2) {
			if (N <= 5) {
				// 剩余不多时把 ghost1 组提到最前
				group_list.get("ghost1").toFront();
			}
		}
		if (N == 0) {
			scene.succeed();
		}
	}

	private void setXY(Actor actor, float x, float y) {
		actor.setPosition(x - actor.getWidth() / 2, y - actor.getHeight() / 2);
	}

	private void clickUp() {
		if (touchGhost != null) {
			// touch holds the release point here, since touchUp unprojects it before calling
			// clickUp.
			if (hole.contains(touch.x, touch.y)) {
				N--;
				eat.start();
				// A dropped ghost is counted at once while it shrinks over 0.5 s; the follow image
				// below shrinks away on every release, even when no ghost is held.
				touchGhost.addAction(ActionX.lastRemove(Actions.scaleTo(0, 0, 0.5f)));
			} else {
				// Clearing actions first stops any earlier scale action, so the ghost grows
				// cleanly from 0 to full size in 0.5 s.
				touchGhost.clearActions();
				touchGhost.setVisible(true);
				touchGhost.setScale(0);
				touchGhost.addAction(Actions.scaleTo(1, 1, 0.5f));
			}
			touchGhost.setTouchable(Touchable.enabled);
			touchGhost = null;
			checkSuccess();
		}
		ghost.clearActions();
		ghost.addAction(Actions.scaleTo(0, 0, 0.2f));
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		getCamera().unproject(touch.set(screenX, screenY, 0));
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
		// Points the follow image relative to the pumpkin: a finger straight right of the centre
		// gives an angle of 0 and a rotation of 120 degrees.
		float angle = MathUtils.atan2(touch.y - center.y, touch.x - center.x) * MathUtils.radiansToDegrees;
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
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Runs during super.touchDown, after the stage override has set touch, so the follow
			// image starts at the finger; returning true marks the touch as handled.
			touchGhost = event.getTarget();
			// Disabling touch keeps the hidden ghost from being picked again until clickUp
			// re-enables it.
			touchGhost.setTouchable(Touchable.disabled);
			touchGhost.setVisible(false);
			setXY(ghost, touch.x, touch.y);
			ghost.addAction(Actions.scaleTo(0.8f, 0.8f, 0.2f));
			return true;
		}
	}
}
