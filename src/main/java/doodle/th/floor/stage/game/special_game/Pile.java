/*
 * Drops copies of two block shapes into a Box2D world every half second while the game runs, and a
 * horizontal fling pushes the most recently spawned block. The templates "elsI" and "elsO" are
 * taken off the stage and used only for their drawable, scale and origin, and each copy gets a
 * body from Physics. A static edge at 160 px serves as the ground. The world steps in act and is
 * drawn over the stage in draw, and touches go to a GestureDetector before normal stage handling.
 */
package doodle.th.floor.stage.game.special_game;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.monkeysonnet.b2dFluent.B2d;

import doodle.th.floor.physics.Physics;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;
import doodle.th.floor.utils.Utils;

public class Pile extends AbstractSpecialGame {
	Physics physics;
	Image[] tetris;
	Body currentBody; 
	GestureDetector detector;

	float DEL_TIME = 0.5f;

	public Pile(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 23;
		guestId = 22;

		physics = new Physics(new Vector2(0, -5));
	}

	private Body createBody(Image image) {
		Image bd = new Image(image.getDrawable());
		// Each block spawns at a random x of 100 to 380 px and one screen height above its
		// template, so it falls into view.
		bd.setPosition(MathUtils.random(100, 380), image.getY() + Utils.ScreenH);
		bd.setScale(image.getScaleX(), image.getScaleY());
		bd.setOrigin(image.getOriginX(), image.getOriginY());
		
		group_list.get("static").addActor(bd);
		return physics.createBody(bd, true);

	}

	@Override
	protected void operateActors() {
		tetris = new Image[2];
		tetris[0] = (Image) actor_list.get("elsI");
		tetris[1] = (Image) actor_list.get("elsO");
		tetris[0].remove();
		tetris[1].remove();
		
		physics.setDebug(true);

		// 地面：像素坐标换算为物理世界坐标
		B2d.staticBody()
				.withFixture(
						B2d.edge().between(
								0 * 0.02f,
								160 * 0.02f,
								480 * 0.02f,
								160
										* 0.02f))
				.create(physics.getWorld());

		detector = new GestureDetector(
				new GestureDetector.GestureAdapter() {

					@Override
					public boolean fling(float velocityX, float velocityY,
							int button) {
						 
						// Only the block from the latest spawn is pushed, with a force of twice
						// the fling's x velocity and no vertical part. Once the game stops, spawns
						// return null and flings do nothing.
						if (currentBody != null) {
							currentBody.applyForce(new Vector2(velocityX * 2, 0),
									currentBody.getWorldCenter(), true);
						}

						return super.fling(velocityX, velocityY, button);
					}

				});
	}

	@Override
	public void checkSuccess() {
	}

	private Body addObject() {

		// Picks either template with equal chance, or returns null when the game is not running.
		return isRunning ? createBody(tetris[MathUtils.random(1)]) : null;

	}

	@Override
	public void show() {
		super.show();

		// The repeating delay-then-spawn action runs for as long as the stage acts, replacing
		// currentBody every DEL_TIME seconds.
		addAction(Actions.forever(Actions.sequence(Actions.delay(DEL_TIME),
				Actions.run(new Runnable() {

					@Override
					public void run() {
						currentBody = addObject();
					}
				}))));
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		physics.act(delta);
	}

	@Override
	public void draw() {
		super.draw();
		physics.draw(); 
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) { 
		// The detector needs down, drag and up events together to recognise a fling, and each
		// event still continues to the stage.
		detector.touchDown(screenX, screenY, pointer, button);
		return super.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) { 
		detector.touchDragged(screenX, screenY, pointer);
		return super.touchDragged(screenX, screenY, pointer);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) { 
		detector.touchUp(screenX, screenY, pointer, button);
		return super.touchUp(screenX, screenY, pointer, button);
	}

}
