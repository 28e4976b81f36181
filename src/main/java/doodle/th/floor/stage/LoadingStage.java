/*
 * Shows progress while the next screen's assets load, then switches to that screen. show schedules
 * Assets.unload for the next screen id after DELAY_TIME and Assets.load one second later. act adds
 * the frame time to loading_time and calls loading. Until the asset manager reports done and
 * REQUIRED_TIME has passed, the bar advances and three dots cycle. After that, the next screen's
 * content is prepared once, a star particle sweeps back and forth, and one second later the game
 * moves on. Game.count separates the first loading stage from later ones.
 */
package doodle.th.floor.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import doodle.th.floor.DefaultDoodleHelper;
import doodle.th.floor.Game;
import doodle.th.floor.assets.Assets;
import doodle.th.floor.screen.LoadingScreen;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.ui.widget.ParticleActor;
import doodle.th.floor.utils.Particle;
import doodle.th.floor.utils.Utils;
import doodle.th.floor.utils.gleed.GleedStage;

public class LoadingStage extends ComMenu {

	private static float REQUIRED_TIME = 10f;
	private static float DELAY_TIME = 1f;

	static {

		// With a DefaultDoodleHelper the minimum load time drops from 10 to 3 seconds.
		if (Game.mHelper instanceof DefaultDoodleHelper)
			REQUIRED_TIME = 3f;
	}

	ParticleActor move_star;
	float len;
	float startX;
	float loadPercent;
	boolean headRight = true;
	float posX = 40;
	float posY = 130;

	LoadingScreen scene;

	boolean has_loaded;
	boolean has_stepTo;
	float init_time = 0f, loading_time = 0f;

	public LoadingStage(Scene screen) {
		super(screen);
		scene = (LoadingScreen) screen;
		// The count goes up only after super(screen) returns, so init, called from the ComMenu
		// constructor, still sees the earlier count. A count of 0 there means this is the first
		// loading stage, and 1 afterwards marks it in draw and show.
		Game.count++;
	}

	protected void init() {
		type = "loading";
		loading_time = 0f;
		if (Game.count != 0)
			REQUIRED_TIME = 3f;
	}

	/**
	 * Replaces ComMenu's version, so hasMask stays false and show falls back to the base stage's
	 * show. No root or top groups are adjusted.
	 */
	protected void initStage() {
		pre = type + "_";
		bg = new Image(Assets.loading_atlas.findRegion("loading_bg"));
		bg.setBounds(0, 0, Utils.ScreenW, Utils.ScreenH);
		addActor(bg);
		GleedStage.create(this, path + type + suff, Assets.loading_atlas);
	}

	private Scene superScene() {
		return super.scene;

	}

	@Override
	protected void operater() {
		move_star = new ParticleActor(Particle.cross_star);
		group_list.get("loaded").addActor(move_star);
		// The bar is shifted left by len, its width minus 5, and setX(startX + len) puts it back
		// at full length.
		len = actor_list.get("start_bar").getWidth() - 5;
		actor_list.get("start_bar").moveBy(-len, 0);
		startX = actor_list.get("start_bar").getX();
		((Image) actor_list.get("start_free")).setDrawable(new TextureRegionDrawable(
				Assets.loading_atlas.findRegion("start_free", MathUtils.random(1,
						Assets.loading_atlas.findRegions("start_free").size))));
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		loading_time += delta;
		loading();
	}

	@Override
	public void draw() {
		if (Game.count == 1) {
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			Gdx.gl.glClearColor(0, 0, 0, 1);
		}
		super.draw();
	}

	private void runStar() {
		// The star moves 10 units a frame between x 40 and 440. For example, 435 heading right
		// becomes 445, is clamped to 440 and turns back.
		posX = headRight ? posX + 10 : posX - 10;
		if (posX > 440) {
			posX = 440;
			headRight = false;
		} else if (posX < 40) {
			posX = 40;
			headRight = true;
		}
		move_star.setPosition(posX, posY);
	}

	private void loading() {
		// update runs on every frame before the time check, so loading keeps going even before the
		// minimum time has passed.
		if (Assets.manager.update() && loading_time > REQUIRED_TIME) {
			if (!has_loaded) {
				has_loaded = true;
				// The screen switch waits one more second, matching the one-second fade of the
				// loading group.
				init_time = loading_time + 1f;
				actor_list.get("start_bar").setX(startX + len);
				group_list.get("loading").addAction(Actions.fadeOut(1));
				move_star.start();
				Assets.obtain(scene.nextScreenId);
				scene.game.initGameContent(scene.nextScreenId);
			}
			if (!has_stepTo && loading_time > init_time) {
				has_stepTo = true;
				scene.game.afterLoadingGotoScreen(scene.nextScreenId, scene.msg);
			}
			runStar();
		} else {
			loadPercent = Assets.manager.getProgress();
			// The bar stays at the start until 2.1 seconds, just after Assets.load is scheduled at
			// DELAY_TIME + 1.
			if (loading_time <= DELAY_TIME + 1.1f)
				actor_list.get("start_bar").setX(startX);
			else
				actor_list.get("start_bar").setX(
						startX + len * loadPercent * Math.min(1f, loading_time / REQUIRED_TIME));
			dotsRunning();
		}
	}

	private void dotsRunning() {
		// Steps every 0.6 seconds through a cycle of four. Step 0 hides all three dots, and steps
		// 1 to 3 show dots 0, 1 and 2 in turn. For example, 1.3 seconds gives index 2 and shows
		// start_dot1.
		int index = (int) (loading_time / 0.6f);
		if (index % 4 == 0)
			for (int i = 0; i < 3; i++)
				actor_list.get("start_dot" + i).setVisible(false);
		else
			actor_list.get("start_dot" + (index % 4 - 1)).setVisible(true);
	}

	public boolean isLoaded() {
		return has_loaded;
	}

	@Override
	public void show() {
		super.show();
		// only the first loading shows a full-screen ad
		if (Game.count == 1)
			Game.mHelper.showFullScreenAds(true);
		addAction(Actions.sequence(Actions.delay(DELAY_TIME), Actions.run(new Runnable() {

			@Override
			public void run() {
				Assets.unload(((LoadingScreen) superScene()).nextScreenId);
			}
		})));
		addAction(Actions.sequence(Actions.delay(DELAY_TIME + 1.0f), Actions.run(new Runnable() {

			@Override
			public void run() {
				Assets.load(((LoadingScreen) superScene()).nextScreenId);
			}
		})));
	}

	@Override
	public void notifyUIEvent(int eventId, Object msg) {
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return super.touchDown(screenX, screenY, pointer, button);
	}
}
