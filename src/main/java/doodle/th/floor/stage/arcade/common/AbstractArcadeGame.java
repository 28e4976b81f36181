/*
 * Base class for the arcade mini-game stages. The constructor runs initData, adds a full-screen
 * background, loads the Gleed layout chosen by resourceId and then calls operateActors. Each touch
 * is unprojected into the shared touch vector for subclasses to read.
 */
package doodle.th.floor.stage.arcade.common;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import doodle.th.floor.stage.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.module.game.ArcadeManager;
import doodle.th.floor.screen.ArcadeScreen;
import doodle.th.floor.utils.Utils;
import doodle.th.floor.utils.gleed.GleedStage;

public abstract class AbstractArcadeGame extends Stage {
	public AbstractArcadeGame(ArcadeScreen scene) {
		super(scene);

		this.scene = scene;
		// levelId is the position of the concrete subclass in ArcadeManager.other_game.
		this.levelId = ArcadeManager.other_game.indexOf(getClass());

		// initData must set resourceId, because initGame builds the layout path from it, such as
		// gleed_xml/othergame/3.xml for 3. These hooks run inside the superclass constructor,
		// before the subclass's own field initializers.
		initData();

		initGame();

		operateActors();
	}

	public int resourceId;

	protected abstract void initData();

	private static String path = "gleed_xml/othergame/";

	protected ArcadeScreen scene;

	private void initGame() {
		bg = new Image(Assets.UIbg.findRegion("bg", 1));
		bg.setBounds(0, 0, Utils.ScreenW, Utils.ScreenH);
		addActor(bg);
		bg.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// In libGDX, button 2 is the middle mouse button; pressing it completes the level
				// at once.
				if (button == 2)
					AbstractArcadeGame.this.scene.succeed();
				return super.touchDown(event, x, y, pointer, button);
			}
		});

		GleedStage
				.create(this, path + resourceId + ".xml", Assets.play_actor);
	}

	protected abstract void operateActors();

	protected static final float rootY = Utils.black_h;

	/**
	 * Empties the four lookup tables filled by the layout.
	 */
	public void clearResource() {
		actor_list.clear();
		group_list.clear();
		rect_list.clear();
		listener_list.clear();
	}

	@Override
	public void show() {
		super.show(null);
	}

	@Override
	public void hide() {
		super.hide(null);
	}

	protected abstract void checkSuccess();

	public Image bg;
	public int levelId;

	public Vector3 touch = new Vector3();

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		getCamera().unproject(touch.set(screenX, screenY, 0));

		System.out.println("(x,y): " + touch.x + "," + touch.y);

		return super.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		getCamera().unproject(touch.set(screenX, screenY, 0));
		return super.touchDragged(screenX, screenY, pointer);
	}
}
