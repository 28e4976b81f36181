package doodle.th.floor;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.nio.IntBuffer;
import java.nio.file.Files;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.stage.game.common.AbstractGame;
import doodle.th.floor.vars.PrefData;

/**
 * Runs the real Game headless: a mocked GL20 that reports shaders and programs compiled, a
 * 480x768 screen with a fixed frame time, fresh preferences, and input through Game's own
 * InputProcessor methods (screen coordinates, y down).
 */
public class GameHarness {
	public static final float FRAME = 1 / 30f;
	public Game game;

	public GameHarness() {
		this(new DefaultDoodleHelper());
	}

	public GameHarness(DoodleHelper helper) {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = 1;
		try {
			config.preferencesDirectory = Files.createTempDirectory("prefs").toString() + File.separator;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(),
				eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(),
				eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return 480;
			}

			@Override
			public int getHeight() {
				return 768;
			}

			@Override
			public float getDeltaTime() {
				return FRAME;
			}

			@Override
			public GL20 getGL20() {
				return gl;
			}
		};
		// PrefData keeps its Preferences in a static field: point it at this run's fresh ones.
		PrefData.preferences = Gdx.app.getPreferences("escape");
		game = new Game(helper);
		game.create();
	}

	/** Goes to the play screen through the loading screen and builds the level (0-based id). */
	public AbstractGame startLevel(int levelId) {
		game.gotoScreen(2, levelId);
		for (int i = 0; i < 600 && (game.current_screen != game.playingScreen || game.playingScreen == null); i++)
			step(1);
		run(2);
		return game.playingScreen.currentLevel;
	}

	/** The centre of an actor in game coordinates (y up). */
	public static Vector2 centre(Actor actor) {
		return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
	}

	/** A tap on the centre of an actor. */
	public void tap(Actor actor) {
		Vector2 c = centre(actor);
		tap(c.x, c.y);
	}

	/** Renders the given number of frames. */
	public void step(int frames) {
		for (int i = 0; i < frames; i++) {
			// The atlases load on a thread in wall-clock time: let them finish within the frame.
			if (game.current_screen == game.loadingScreen)
				Assets.manager.finishLoading();
			game.render();
		}
	}

	/** Renders for the given number of seconds of game time. */
	public void run(float seconds) {
		step((int) Math.ceil(seconds / FRAME));
	}

	/** A tap at game coordinates (y up), as a player's touch on a 480x768 screen. */
	public void tap(float x, float y) {
		game.touchDown((int) x, (int) (768 - y), 0, 0);
		step(1);
		game.touchUp((int) x, (int) (768 - y), 0, 0);
		step(1);
	}

	/** A drag from one point to another in game coordinates, in the given number of moves. */
	public void drag(float x1, float y1, float x2, float y2, int moves) {
		game.touchDown((int) x1, (int) (768 - y1), 0, 0);
		for (int i = 1; i <= moves; i++) {
			game.touchDragged((int) (x1 + (x2 - x1) * i / moves), (int) (768 - (y1 + (y2 - y1) * i / moves)), 0);
			step(1);
		}
		game.touchUp((int) x2, (int) (768 - y2), 0, 0);
		step(1);
	}
}
