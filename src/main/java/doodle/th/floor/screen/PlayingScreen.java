/*
 * Main game screen. Level classes come from LevelManager.main_game and are built by reflection
 * with this screen as argument. Each new level goes into slot 0, while the previous one moves to
 * slot 1 and is hidden. Slot 2 holds the begin/end overlay, 3 the hint menu, 4 a tutorial built on
 * demand, then the shop and pause menus above them. forward advances and saves progress, refresh
 * rebuilds the same level, and tutorial decides per level whether to show a one-time tutorial or
 * reward. pause and resume call into currentLevel, so a level must have been set first.
 */
package doodle.th.floor.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import doodle.th.floor.stage.Stage;

import doodle.th.floor.Game;
import doodle.th.floor.module.game.LevelManager;
import doodle.th.floor.module.shop.ShopMenu;
import doodle.th.floor.module.tutorial.Normal1_Tutorial;
import doodle.th.floor.module.tutorial.Normal2_Tutorial;
import doodle.th.floor.module.tutorial.Special1_Tutorial;
import doodle.th.floor.module.tutorial.TutorialMenu;
import doodle.th.floor.stage.game.common.AbstractGame;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;
import doodle.th.floor.stage.game.common.BeginEnd;
import doodle.th.floor.stage.game.common.NormalHintMenu;
import doodle.th.floor.stage.game.common.PauseMenu;
import doodle.th.floor.ui.widget.gleedgroup.Reward;
import doodle.th.floor.vars.PrefData;
import doodle.th.floor.vars.Var;

import java.lang.reflect.Constructor;

public class PlayingScreen extends Scene {
	/**
	 * Slot indexes into the stage list; they must match the order of the addStage calls in the
	 * constructor.
	 */
	public final static int CURRENT_ID = 0;
	public final static int LAST_ID = 1;
	public final static int TUTORIAL_ID = 4;
	/**
	 * Requested level index, stored before clamping, so it can exceed the last index of main_game.
	 */
	public int levelId;
	public AbstractGame currentLevel, lastLevel;
	public int degree = 1;
	public BeginEnd beginEnd;
	public NormalHintMenu normalHint;
	public ShopMenu shopMenu;
	public PauseMenu pauseMenu;
	public TutorialMenu tutorialMenu;

	private PlayingScreen(Game game) {
		super(game);
		this.screenId = Var.PLAYING_SCREEN;
		addStage(null); // CURRENT_LEVEL
		addStage(null); // LAST_LEVEL
		beginEnd = new BeginEnd(this);
		addStage(beginEnd);
		normalHint = new NormalHintMenu(this);
		addStage(normalHint);
		addStage(null); // TUTORIAL_ID
		shopMenu = new ShopMenu(this, normalHint);
		Game.shop = shopMenu;
		addStage(shopMenu);
		pauseMenu = new PauseMenu(this);
		addStage(pauseMenu);
	}

	public static final PlayingScreen getInstance(Game game) {
		return new PlayingScreen(game);
	}

	/**
	 * creates the level by reflection and makes it the current one,
	 * moving the previous current level to LAST_ID.
	 */
	public void setLevel(int levelId) {
		// The field keeps the unclamped value: with 10 levels, setLevel(12) stores 12 but builds
		// level 9, and tutorial then switches on 12 and takes the default case.
		this.levelId = levelId;
		if (levelId >= LevelManager.main_game.size()) {
			levelId = LevelManager.main_game.size() - 1;
		}
		try {
			// Level_Play for the first level is logged only while no level has been passed;
			// forward logs it for later levels.
			if (levelId == 0) {
				if (PrefData.level < 1) {
					Game.mHelper.logEvent("Level_Play", new String[] { "level" }, new Integer[] { levelId + 1 });
				}
			}
			// Level_Replay is logged on every call, including first plays and refreshes.
			Game.mHelper.logEvent("Level_Replay", new String[] { "level" }, new Integer[] { levelId + 1 });
			Class<? extends Stage> general_class = LevelManager.main_game.get(levelId);
			// Every level class needs a public constructor taking exactly Scene.
			Constructor<? extends Stage> constructor = general_class.getConstructor(Scene.class);

			AbstractGame level = (AbstractGame) constructor.newInstance(this);

			// setStage returns the stage it stored, here the old current level, so lastLevel is
			// null on the first call.
			lastLevel = (AbstractGame) setStage(LAST_ID, getStage(CURRENT_ID));
			if (lastLevel != null) {
				lastLevel.hide();
			}
			currentLevel = (AbstractGame) setStage(CURRENT_ID, level);
			// The guest id is filled in before show so the level has it when it first appears.
			findGuestId(level);
			currentLevel.show();

			// Only special games open the begin/end overlay straight away.
			if (level instanceof AbstractSpecialGame) {
				beginEnd.show(0);
			}

			tutorial();
		} catch (Exception e) {
			// Exceptions are only printed; the levelId field has already been updated by then.
			e.printStackTrace();
		}
	}

	/**
	 * Levels 0, 1 and 4 show their tutorial once, marking and saving the PrefData flag first;
	 * Game.hack forces it on every play. Levels 2 and 5 add a one-time Reward actor to the current
	 * level instead. Any other index hides and drops a leftover tutorial.
	 */
	private void tutorial() {
		switch (levelId) {
		case 0:
			if (PrefData.tutorial[0] && !Game.hack) {
				tutorialMenu = null;
			} else {
				PrefData.tutorial[0] = true;
				PrefData.save();
				tutorialMenu = new Normal1_Tutorial(this);
				setStage(TUTORIAL_ID, tutorialMenu).show();
			}
			break;

		case 1:
			if (PrefData.tutorial[1] && !Game.hack) {
				tutorialMenu = null;
			} else {
				PrefData.tutorial[1] = true;
				PrefData.save();
				tutorialMenu = new Normal2_Tutorial(this);
				setStage(TUTORIAL_ID, tutorialMenu).show();
			}
			break;

		case 2:
			if (PrefData.puzzleReward) {

			} else {
				PrefData.puzzleReward = true;
				PrefData.save();
				Reward reward = new Reward();
				currentLevel.addActor(reward);
				reward.setVisible(true);
				tutorialMenu = null;
			}
			break;

		case 4:
			if (PrefData.tutorial[2] && !Game.hack) {
				tutorialMenu = null;
			} else {
				PrefData.tutorial[2] = true;
				PrefData.save();
				tutorialMenu = new Special1_Tutorial(this);
				setStage(TUTORIAL_ID, tutorialMenu).show();
			}
			break;


		case 5:
			if (PrefData.arcadeReward) {

			} else {
				PrefData.arcadeReward = true;
				PrefData.save();
				Reward reward = new Reward();
				currentLevel.addActor(reward);
				reward.setVisible(true);
				tutorialMenu = null;
			}
			break;

		default:
			if (tutorialMenu != null) {
				tutorialMenu.visible = false;
				tutorialMenu = null;
			}
			break;
		}
	}

	public void refresh() {
		setLevel(levelId);
	}

	/**
	 * Progress is saved only when the new index is beyond the stored best; replaying into level 3
	 * with PrefData.level = 7 leaves it at 7.
	 */
	public void forward() {
		levelId++;
		if (PrefData.level < levelId) {
			PrefData.level = levelId;
			PrefData.save();
			Game.mHelper.logEvent("Level_Play", new String[] { "level" }, new Integer[] { levelId + 1 });
		}
		setLevel(levelId);
	}

	/**
	 * Only a level whose guestId is still 0 gets one. The first match in main_origin, or failing
	 * that in other_origin, gives its one-based position: the third class in main_origin gives 3.
	 * A class in neither list keeps 0.
	 */
	private void findGuestId(AbstractGame level) {
		if (level.guestId == 0) {
			for (int i = 0; i < LevelManager.main_origin.size(); i++) {
				if (level.getClass().equals(LevelManager.main_origin.get(i))) {
					level.guestId = i + 1;
					return;
				}
			}
			for (int i = 0; i < LevelManager.other_origin.size(); i++) {
				if (level.getClass().equals(LevelManager.other_origin.get(i))) {
					level.guestId = i + 1;
					return;
				}
			}
		}
	}

	@Override
	public void render(float delta) {
		// The clear runs before the clear colour is set, so each frame clears with the colour set
		// on the previous frame, transparent black after the first.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glClearColor(0, 0, 0, 0);
		super.render(delta);
	}

	@Override
	public void pause() {
		// Pausing while the pause menu is already up does nothing more than the base pause, so the
		// level is not paused twice.
		if (!pauseMenu.visible) {
			pauseMenu.show();
			currentLevel.pause();
		}
		super.pause();
	}

	@Override
	public void resume() {
		currentLevel.resume();
		super.resume();
	}
	
	/**
	 * Walks down from the slot just below the given stage to slot 2 and returns the nearest
	 * visible stage; slots 0 and 1 are never returned, and the fallback is the current level. For
	 * the pause menu in slot 6, with the shop hidden, slot 4 null and the hint menu visible, the
	 * result is the hint menu. An unknown stage gives index -1 and goes straight to the fallback.
	 */
	public Stage getUnderStage(Stage stage)
	{
		int index = indexOf(stage);
		for (int i = index - 1; i > 1; i--) {
			if (getStage(i) != null && getStage(i).visible) {
				return getStage(i);
			}
		}
		return getStage(CURRENT_ID);
	}
}
