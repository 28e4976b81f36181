package doodle.th.floor;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Runs the game in a desktop window of the game's 480x768 size, with the no-op helper.
 */
public class DesktopStarter {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Floor");
		config.setWindowedMode(480, 768);
		new Lwjgl3Application(new Game(new DefaultDoodleHelper()), config);
	}
}
