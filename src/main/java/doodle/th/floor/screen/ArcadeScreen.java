/*
 * Runs the arcade mode by keeping a fixed list of stage slots: previous level, current level, tool
 * bar, pause, finish, buy-life, hint, settings, switch and broken-heart menus. Levels are built by
 * reflection from ArcadeManager.other_game, with this screen as the constructor argument. setLevel
 * swaps each new level into slot 1 and moves the old one to slot 0; a SET_LEVEL event or refresh
 * reaches it. Running past the last entry marks the run ended and successful and shows a finish
 * menu in slot 4. Lives, time per level and the end flags are public fields on this screen.
 */
package doodle.th.floor.screen;

import doodle.th.floor.stage.Stage;

import doodle.th.floor.Game;
import doodle.th.floor.module.game.ArcadeManager;
import doodle.th.floor.stage.SettingMenu;
import doodle.th.floor.stage.arcade.common.AbstractArcadeGame;
import doodle.th.floor.stage.arcade.common.BreakHeartMenu;
import doodle.th.floor.stage.arcade.common.BuylifeMenu;
import doodle.th.floor.stage.arcade.common.FinishMenu;
import doodle.th.floor.stage.arcade.common.HintMenu;
import doodle.th.floor.stage.arcade.common.PauseMenu;
import doodle.th.floor.stage.arcade.common.SwitchMenu;
import doodle.th.floor.stage.arcade.common.ToolMenu;
import doodle.th.floor.vars.Var;

import java.lang.reflect.Constructor;

public class ArcadeScreen extends Scene {
	/**
	 * One-based number of the level now playing: setLevel(0) sets it to 1, and succeed compares it
	 * with the level count.
	 */
	public int N;
	public boolean isEnd;
	public boolean success;
	public int life_count = 3;
	public int degree;
	public float life_time;
	public float total_use_time;
	public ToolMenu toolMenu;
	public PauseMenu pauseMenu;
	public BuylifeMenu buylifeMenu;
	public HintMenu hintMenu;
	public SettingMenu settingMenu;
	public SwitchMenu switchMenu;
	public BreakHeartMenu breakHeartMenu;

	public ArcadeScreen(Game game, int degree) {
		super(game);
		this.degree = degree;
		// Time per level is looked up by difficulty, so degree must be a valid index into
		// Var.LEVEL_TIME.
		life_time = Var.LEVEL_TIME[degree];
		// Slot order matters because setLevel and failed address slots 0, 1, 2 and 4 by index, so
		// stages must be added in exactly this order.
		addStage(null); // previous level
		addStage(null); // current play
		toolMenu = new ToolMenu(this);
		addStage(toolMenu);
		pauseMenu = new PauseMenu(this);
		addStage(pauseMenu);
		addStage(null); // finish menu
		buylifeMenu = new BuylifeMenu(this);
		addStage(buylifeMenu);
		hintMenu = new HintMenu(this);
		addStage(hintMenu);
		settingMenu = new SettingMenu(this, pauseMenu);
		addStage(settingMenu);
		switchMenu = new SwitchMenu(this);
		addStage(switchMenu);
		breakHeartMenu = new BreakHeartMenu(this);
		addStage(breakHeartMenu);
		switchMenu.start();
	}

	public void setLevel(int levelId) {
		// An index at or past the end of the list means every level has been played.
		if (levelId >= ArcadeManager.other_game.size()) {
			isEnd = true;
			success = true;
			setStage(4, new FinishMenu(this)).show();
			return;
		}
		N = levelId + 1;
		try {
			Constructor<? extends Stage> constructor = ArcadeManager.other_game.get(levelId).getConstructor(ArcadeScreen.class);
			AbstractArcadeGame level = (AbstractArcadeGame) constructor.newInstance(this);
			// The old current level moves to slot 0 and is hidden; on the first call slot 1 is
			// still null, so setStage returns null and nothing is hidden.
			if (setStage(0, getStage(1)) != null) {
				getStage(0).visible = false;
			}
			setStage(1, level).visible = true;
			// reset
			toolMenu.reset();
		} catch (Exception e) {
			// A reflection failure is only printed, leaving both level slots unchanged while N
			// already holds the new number.
			e.printStackTrace();
		}
	}

	public void refresh() {
		// Rebuilds the current level from its own levelId, so a restart gets a fresh instance;
		// slot 1 must hold an AbstractArcadeGame by then.
		setLevel(((AbstractArcadeGame) getStage(1)).levelId);
		getStage(1).show();
		toolMenu.show();
	}

	public void succeed() {
		// Because N is one-based, N < size means another level follows; with 5 levels, N = 5 takes
		// the else branch, calls setLevel(5) and shows the finish menu.
		if (N < ArcadeManager.other_game.size()) {
			switchMenu.step();
		} else {
			setLevel(ArcadeManager.other_game.size());
		}
	}

	/**
	 * Failing sets the tool bar's use_time to the full life_time, reaching it through slot 2,
	 * which the constructor fills with toolMenu.
	 */
	public void failed() {
		((ToolMenu) getStage(2)).use_time = life_time;
	}

	@Override
	public void notifyUIEvent(int eventId, Object msg) {
		switch (eventId) {
		// msg carries the index of the level to start
		case SET_LEVEL:
			// msg must be an Integer, or the cast throws.
			setLevel((Integer) msg);
			break;
		default:
			break;
		}
	}
}
