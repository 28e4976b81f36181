/*
 * Tests the play screen around a level through one GameHarness shared by the whole class, with
 * preferences set directly on the static PrefData fields. Each test acts as a player would, with
 * the Back key, taps on named actors or menu buttons, and drags. It lets game time pass with run
 * or until, and then checks the results. These are the visibility of the pause, hint, shop and
 * tutorial menus, the level's acting flag, the levelId, gold, the hint flags and any Reward actor
 * on the level's stage.
 */
package doodle.th.floor;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import doodle.th.floor.module.tutorial.Normal1_Tutorial;
import doodle.th.floor.module.tutorial.Normal2_Tutorial;
import doodle.th.floor.module.tutorial.Special1_Tutorial;
import doodle.th.floor.screen.PlayingScreen;
import doodle.th.floor.stage.game.common.AbstractGame;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;
import doodle.th.floor.ui.widget.gleedgroup.Reward;
import doodle.th.floor.vars.PrefData;

/** The play screen around a level: the level bar, pause, hint, tutorials, rewards and Back. */
public class PlayScreenTest {
	/**
	 * Built once in boot and shared by every test, so the game's screens and the static PrefData
	 * values carry over from one test to the next; tests set the preferences they assert on.
	 */
	private static GameHarness h;

	@BeforeClass
	public static void boot() {
		h = new GameHarness();
	}

	@Test
	public void pauseAndBack() {
		AbstractGame l = h.playLevel(0);
		PlayingScreen s = h.game.playingScreen;
		// The Back key opens the pause menu and stops the level acting, and resume undoes both.
		h.game.keyDown(Input.Keys.BACK);
		h.run(1.2f);
		assertTrue(s.pauseMenu.visible);
		assertFalse(l.acting);
		h.tapIn(s.pauseMenu, "pause_resume");
		h.run(1.2f);
		assertFalse(s.pauseMenu.visible);
		assertTrue(l.acting);
		h.tap(l.actor_list.get("tool_pause"));
		h.run(1.2f);
		// Leaving through pause_levels lands on the main menu with choose_menu shown, while
		// pause_menu lands on it with stage 0 shown.
		h.tapIn(s.pauseMenu, "pause_levels");
		h.until(() -> h.game.current_screen == h.game.mainmenuScreen);
		assertTrue(h.game.mainmenuScreen.choose_menu.visible);
		h.tap(h.playLevel(0).actor_list.get("tool_pause"));
		h.run(1.2f);
		h.tapIn(h.game.playingScreen.pauseMenu, "pause_menu");
		h.until(() -> h.game.current_screen == h.game.mainmenuScreen);
		assertTrue(h.game.mainmenuScreen.getStage(0).visible);
	}

	@Test
	public void refreshAndHint() {
		AbstractGame l = h.playLevel(7);
		PlayingScreen s = h.game.playingScreen;
		// Refresh swaps in a new instance of the same level class and keeps levelId 7, so l must
		// be re-read from currentLevel.
		h.tap(l.actor_list.get("tool_refresh"));
		assertNotSame(l, s.currentLevel);
		assertSame(l.getClass(), s.currentLevel.getClass());
		assertEquals(7, s.levelId);
		l = s.currentLevel;
		h.run(1.5f);
		// Starting at 35 gold with no hints bought, the first hint takes the gold from 35 to 25.
		// The tab2 purchase then leaves its flag false and the gold at 25, and opens the shop menu
		// instead.
		PrefData.gold = 35;
		PrefData.main_hint[l.guestId] = new boolean[3];
		h.tap(l.actor_list.get("tool_tip"));
		h.run(1.2f);
		assertTrue(s.normalHint.visible);
		h.tapIn(s.normalHint, "common_buy_coin");
		assertTrue(PrefData.main_hint[l.guestId][0]);
		assertEquals(25, PrefData.gold);
		assertTrue(s.normalHint.group_list.get("open").isVisible());
		h.tapIn(s.normalHint, "common_tab2");
		h.tapIn(s.normalHint, "common_buy_coin");
		h.run(1.2f);
		assertFalse(PrefData.main_hint[l.guestId][2]);
		assertEquals(25, PrefData.gold);
		assertTrue(s.shopMenu.visible);
	}

	/** A new player is led through levels 1, 2 and 5; rewards come at 3 and 6; none comes twice. */
	@Test
	public void tutorialsAndRewards() {
		// Sets up a new player with no tutorials seen and no rewards claimed, and keeps the gold
		// as a baseline for the reward check.
		PrefData.tutorial = new boolean[3];
		PrefData.puzzleReward = PrefData.arcadeReward = false;
		PrefData.hasRate = true;
		int gold = PrefData.gold;
		AbstractGame l = h.startLevel(0);
		PlayingScreen s = h.game.playingScreen;
		assertTrue(s.tutorialMenu instanceof Normal1_Tutorial);
		h.run(3.5f);
		for (int i = 0; i < 4; i++)
			h.tap(240, 700);
		h.tap(l.actor_list.get("door"));
		assertTrue(l.success);
		h.run(2.5f);
		// Tapping the hole after a solved level moves on to the next id, here 1.
		h.tap(l.actor_list.get("hole"));
		l = s.currentLevel;
		assertEquals(1, s.levelId);
		assertTrue(s.tutorialMenu instanceof Normal2_Tutorial);
		h.run(3.5f);
		h.tap(l.actor_list.get("tool_tip"));
		h.run(1.2f);
		for (String name : new String[] { "common_tab2", "common_buy_coin", "common_close" })
			h.tapIn(s.normalHint, name);
		h.run(1.2f);
		// Drags 250 px upward, from 100 px below the window's centre to 150 px above it.
		Vector2 c = GameHarness.centre(l.scroll_window);
		h.drag(c.x, c.y - 100, c.x, c.y + 150, 10);
		assertTrue(l.success);
		h.run(2.5f);
		h.tap(l.actor_list.get("hole"));
		// At id 2 the tutorial stage is hidden, a Reward is shown, and its coin button adds 5 gold
		// to the baseline.
		assertEquals(2, s.levelId);
		h.run(1);
		assertFalse(s.getStage(PlayingScreen.TUTORIAL_ID).visible);
		Reward reward = reward(s.currentLevel);
		h.tapIn(reward, "common_buy_coin");
		assertEquals(gold + 5, PrefData.gold);
		h.run(1);
		assertFalse(reward.isVisible());
		// Refreshing after the reward is taken shows no Reward again.
		h.tap(s.currentLevel.actor_list.get("tool_refresh"));
		assertNull(reward(s.currentLevel));

		l = h.startLevel(4);
		s = h.game.playingScreen;
		assertTrue(s.tutorialMenu instanceof Special1_Tutorial);
		h.run(3.5f);
		h.tap(240, 100);
		h.tap(240, 100);
		h.tap(l.actor_list.get("tool_tip"));
		h.run(1.2f);
		h.tapIn(s.normalHint, "common_tab2");
		h.tapIn(s.normalHint, "common_buy_coin");
		h.tap(240, 100);
		h.tapIn(s.normalHint, "common_close");
		h.tap(240, 100);
		assertFalse(s.tutorialMenu.visible);
		// With its tutorial done, the special level at id 4 is running and its life_time is
		// exactly 99999.
		h.run(6);
		assertTrue(((AbstractSpecialGame) l).isRunning);
		assertEquals(99999, ((AbstractSpecialGame) l).life_time, 0);

		// The id 5 reward is closed without being taken, and after a refresh it still does not
		// return.
		h.tapIn(reward(h.startLevel(5)), "common_close");
		h.run(1);
		h.tap(h.game.playingScreen.currentLevel.actor_list.get("tool_refresh"));
		assertNull(reward(h.game.playingScreen.currentLevel));
		// Restarting ids 0, 1 and 4 shows no tutorial, since all three have now been seen.
		for (int id : new int[] { 0, 1, 4 }) {
			h.startLevel(id);
			assertNull(h.game.playingScreen.tutorialMenu);
		}
	}

	/**
	 * Searches only the root's direct children and returns the first Reward, or null if there is
	 * none.
	 */
	private static Reward reward(AbstractGame l) {
		for (Actor a : l.getRoot().getChildren())
			if (a instanceof Reward)
				return (Reward) a;
		return null;
	}
}
