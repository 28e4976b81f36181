/*
 * Application root for a libGDX game. It owns the current and previous Scene, sends every input
 * event to the current one, and moves between screens through a shared loading screen. gotoScreen
 * always shows the loading screen first, with the target screen and its data.
 * afterLoadingGotoScreen then hands that data to the target screen and makes it current. render
 * draws both scenes each frame and counts play time to show tip windows.
 */
package doodle.th.floor;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.module.shop.ShopMenu;
import doodle.th.floor.screen.LoadingScreen;
import doodle.th.floor.screen.MainmenuScreen;
import doodle.th.floor.screen.PlayingScreen;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.vars.Var;

public class Game implements ApplicationListener, InputProcessor{
	/**
	 * Static so that other classes can reach platform services. Each Game constructor sets it, so
	 * the last Game built wins.
	 */
	public static DoodleHelper mHelper;
	public static ShopMenu shop;
	public static int count;
	public static boolean enterGame;
	public static boolean hack = false;
	public static int N = 100;
	public Scene last_screen = null;
	public Scene current_screen = null;
	public LoadingScreen loadingScreen = null;
	public MainmenuScreen mainmenuScreen = null;
	public PlayingScreen playingScreen = null;
	/**
	 * time counts seconds since the last once-a-minute check. play_time counts all seconds
	 * rendered and is never reset here.
	 */
	private float time, play_time;
	public SpriteBatch batch;
	
	public Game(DoodleHelper helper){
		mHelper  = helper;
	}
	
	@Override
	public void create() {
		System.err.println(" ----------------- create");
		Assets.loadAll();
		batch = new SpriteBatch();
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(this);
		// The loading screen must exist before gotoScreen, which uses it at once. Even the first
		// screen is reached through it.
		loadingScreen = LoadingScreen.getInstance(this);
		gotoScreen(Var.MAINMENU_SCREEN, 0);
	}
	
	// 1 = main menu, 2 = playing
	public void initGameContent(int screen_of_forward_to) {
		if(Var.MAINMENU_SCREEN == screen_of_forward_to){
			mainmenuScreen = MainmenuScreen.getInstance(this);
		}else if(Var.PLAYING_SCREEN == screen_of_forward_to){
			playingScreen = PlayingScreen.getInstance(this);
		}
	}
	
	/**
	 * The screen that was current becomes last_screen and is hidden by stepScreen, while the
	 * loading screen is shown and resized.
	 */
	public void gotoScreen(int screen_of_forward_to, Object data) {
		loadingScreen.setForward(screen_of_forward_to, data);
		last_screen = current_screen;
		current_screen = loadingScreen;
		stepScreen();
	}
	
	public void afterLoadingGotoScreen(int lastScreen, Object data){
		// data must be an Integer: a stage index for the main menu or a level number for play. The
		// matching screen must already exist through initGameContent, or the call throws a
		// NullPointerException. Any other value changes no screen but still calls stepScreen.
		switch (lastScreen) {
		case Var.MAINMENU_SCREEN:
			mainmenuScreen.getStage((Integer)data).show();
			last_screen = current_screen;
			current_screen = mainmenuScreen;
			break;
		case Var.PLAYING_SCREEN:
			playingScreen.setLevel((Integer)data);
			last_screen = current_screen;
			current_screen = playingScreen;
			break;
		}
		stepScreen();
	}

	@Override
	public void dispose() {
		System.err.println(" ----------------- dispose");
		if(current_screen != null)current_screen.dispose();
	}

	@Override
	public void pause() {
		System.err.println(" ----------------- pause");
			Sounds.pause();
		if(current_screen != null)current_screen.pause();
	}

	@Override
	public void render() {
		// The previous scene is drawn under the current one on every frame, not only during a
		// transition.
		if(last_screen != null)last_screen.render(Gdx.graphics.getDeltaTime());
		if(current_screen != null)current_screen.render(Gdx.graphics.getDeltaTime());
		time += Gdx.graphics.getDeltaTime();
		play_time += Gdx.graphics.getDeltaTime();
		
		// Checked once per 60 s of accumulated time. After 300 s of play tip 1 is shown, and after
		// 7200 s tip 2 is shown as well. Both repeat every minute past their thresholds.
		// current_screen must be set at this point.
		if(time > 60){
			time = 0;
			if(play_time > 60 * 5){
				current_screen.surface_stage.showTipWindow(1);
			}
			if(play_time > 60 * 60 * 2){
				current_screen.surface_stage.showTipWindow(2);
			}
		}
			Sounds.refresh();
	}

	@Override
	public void resize(int width, int height) {
		System.err.println(" ----------------- resize");
	}

	@Override
	public void resume() {
		System.err.println(" ----------------- resume");
			Sounds.resume();
		if(current_screen != null)current_screen.resume();
	}
	
	/**
	 * Hiding comes before showing, so the outgoing scene gets hide before the incoming one gets
	 * show. resize then gives the shown scene the current window size.
	 */
	public void stepScreen() {
		if(last_screen != null){
			last_screen.hide();
		}
		if(current_screen != null){
			current_screen.show();
			current_screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		// Each input callback goes only to current_screen and returns false when none is set.
		return current_screen != null ? current_screen.keyDown(keycode) : false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return current_screen != null ? current_screen.keyUp(keycode) : false;
	}

	@Override
	public boolean keyTyped(char character) {
		return current_screen != null ? current_screen.keyTyped(character) : false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return current_screen != null ? current_screen.touchDown(screenX, screenY, pointer, button) : false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return current_screen != null ? current_screen.touchUp(screenX, screenY, pointer, button) : false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return current_screen != null ? current_screen.touchDragged(screenX, screenY, pointer) : false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return current_screen != null ? current_screen.mouseMoved(screenX, screenY) : false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return current_screen != null ? current_screen.scrolled(amountX, amountY) : false;
	}

}
