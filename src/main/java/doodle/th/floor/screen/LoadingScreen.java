/*
 * Screen with a single slot that show refills with a new LoadingStage each time; setForward
 * records the next screen id and its message.
 */
package doodle.th.floor.screen;

import doodle.th.floor.Game;
import doodle.th.floor.stage.LoadingStage;

public class LoadingScreen extends Scene {
	public LoadingStage loadingStage;
	public int nextScreenId;
	public Object msg;

	public static final LoadingScreen getInstance(Game game) {
		return new LoadingScreen(game);
	}

	private LoadingScreen(Game game) {
		super(game);
		addStage(null);
	}

	public void setForward(int nextScreenId, Object msg) {
		this.nextScreenId = nextScreenId;
		this.msg = msg;
	}

	@Override
	public void show() {
		loadingStage = new LoadingStage(this);
		setStage(0, loadingStage).show();
	}

	public boolean isLoaded() {
		// Throws NullPointerException if called before show, since loadingStage is only created
		// there.
		return loadingStage.isLoaded();
	}
}
