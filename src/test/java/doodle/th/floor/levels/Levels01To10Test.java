package doodle.th.floor.levels;

import static org.junit.Assert.*;
import static org.mockito.AdditionalAnswers.delegatesTo;
import static org.mockito.Mockito.*;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import doodle.th.floor.GameHarness;
import doodle.th.floor.stage.game.common.AbstractGame;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;
import doodle.th.floor.stage.game.common.BeginEnd;
import doodle.th.floor.vars.PrefData;

/**
 * Levels 1 to 10 through the real Game: each solved by a player's touches (tilt and shake through a
 * stand-in Gdx.input), then left through the opened way out to the next level.
 */
public class Levels01To10Test {
	private static GameHarness h;
	private static Input input;

	@BeforeClass
	public static void boot() {
		h = new GameHarness();
		input = Gdx.input;
	}

	@After
	public void device() {
		Gdx.input = input;
	}

	@Test
	public void simpleDoor() {
		AbstractGame l = start(0);
		h.tap(l.actor_list.get("door"));
		leave(l, 0);
	}

	@Test
	public void liftWindow() {
		AbstractGame l = start(1);
		Vector2 c = GameHarness.centre(l.scroll_window);
		h.drag(c.x, c.y - 100, c.x, c.y - 60, 4);
		assertFalse(l.success);
		h.drag(c.x, c.y - 100, c.x, c.y + 150, 10);
		leave(l, 1);
	}

	@Test
	public void buttonWindow() {
		AbstractGame l = start(2);
		slide(l.actor_list.get("board_l3"));
		h.run(1);
		h.tap(l.actor_list.get("btn_b0"));
		h.run(2.5f);
		h.tap(l.actor_list.get("btn_b1"));
		leave(l, 2);
	}

	@Test
	public void buttonDoor() {
		AbstractGame l = start(3);
		Gdx.input = mock(Input.class, delegatesTo(input));
		when(Gdx.input.getAccelerometerX()).thenReturn(9.5f);
		h.run(1.5f);
		slide(l.actor_list.get("board_l3"));
		h.tap(l.actor_list.get("btn_r0"));
		h.run(2);
		h.tap(l.actor_list.get("btn_r1"));
		leave(l, 3);
	}

	@Test
	public void ghost() {
		AbstractSpecialGame l = (AbstractSpecialGame) start(4);
		h.run(8);
		timeOut(l);
		tapIn(h.game.playingScreen.beginEnd, "finish_replay");
		assertNotSame(l, h.game.playingScreen.currentLevel);
		l = (AbstractSpecialGame) h.game.playingScreen.currentLevel;
		h.run(8);
		assertTrue(l.isRunning);
		Group ghosts = l.group_list.get("ghost2");
		Actor pumpkin = l.actor_list.get("pumpkin");
		Vector2 g = GameHarness.centre(ghosts.getChild(0)), p = GameHarness.centre(pumpkin);
		h.drag(g.x, g.y, 60, 620, 3);
		h.run(0.6f);
		assertEquals(10, ghosts.getChildren().size);
		for (Actor ghost : ghosts.getChildren().toArray()) {
			g = GameHarness.centre(ghost);
			h.drag(g.x, g.y, p.x, p.y, 3);
			h.run(0.25f);
		}
		leave(l, 4);
	}

	@Test
	public void secretWater() {
		AbstractGame l = start(5);
		dial(l, "num1", 4);
		h.run(1.2f);
		assertFalse(l.success);
		dial(l, "num3", 2);
		h.run(1.2f);
		leave(l, 5);
	}

	@Test
	public void pushBricks() {
		AbstractGame l = start(6);
		h.run(1);
		assertFalse(l.success);
		Gdx.input = mock(Input.class, delegatesTo(input));
		when(Gdx.input.isKeyPressed(Input.Keys.DOWN)).thenReturn(true);
		h.run(0.5f);
		leave(l, 6);
	}

	@Test
	public void charEncode() {
		AbstractGame l = start(7);
		tap(l.actor_list.get("n3"), 2);
		tap(l.actor_list.get("n1"), 9);
		tap(l.actor_list.get("n2"), 6);
		assertEquals("10 8 5", text(l, "n1") + " " + text(l, "n2") + " " + text(l, "n3"));
		assertFalse(l.success);
		tap(l.actor_list.get("n3"), 1);
		leave(l, 7);
	}

	@Test
	public void beatDoor() {
		AbstractGame l = start(8);
		Actor hole1 = l.actor_list.get("hole1"), spanner = l.actor_list.get("spanner");
		tap(hole1, 5);
		assertFalse(l.success);
		h.tap(spanner);
		h.run(1.5f);
		h.tap(spanner);
		assertTrue(((Button) spanner).isChecked());
		tap(hole1, 5);
		leave(l, 8);
	}

	@Test
	public void hammer() {
		AbstractSpecialGame l = (AbstractSpecialGame) start(9);
		h.run(8);
		assertTrue(l.isRunning);
		Group wall = l.group_list.get("static");
		while (wall.getChildren().size > 2) {
			Vector2 a = GameHarness.centre(wall.getChild(wall.getChildren().size - 1));
			Vector2 b = GameHarness.centre(wall.getChild(1));
			h.drag(a.x, a.y, b.x, b.y, 3);
		}
		h.run(1.5f);
		leave(l, 9);
		l = (AbstractSpecialGame) start(9);
		h.run(8);
		timeOut(l);
		tapIn(h.game.playingScreen.beginEnd, "finish_leave");
		until(() -> h.game.current_screen == h.game.mainmenuScreen);
		assertTrue(h.game.mainmenuScreen.choose_menu.visible);
	}

	/** Counts down to 0 and shows the end menu. */
	private void timeOut(AbstractSpecialGame l) {
		assertTrue(l.isRunning);
		String time = text(l, "tool_time");
		h.run(1);
		assertNotEquals(time, text(l, "tool_time"));
		h.run(l.life_time);
		assertFalse(l.isRunning);
		assertEquals("00.0", text(l, "tool_time"));
		h.run(1.2f);
		BeginEnd menu = h.game.playingScreen.beginEnd;
		assertTrue(menu.visible && menu.group_list.get("end").isVisible());
	}

	/** Renders until the condition holds: screen changes wait for the asset loader's thread. */
	private static void until(BooleanSupplier condition) {
		for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean() && System.currentTimeMillis() < end;)
			h.step(1);
	}

	private void slide(Actor board) {
		Vector2 c = GameHarness.centre(board);
		h.drag(c.x, c.y, c.x - 100, c.y, 10);
	}

	private void dial(AbstractGame l, String name, int rows) {
		Vector2 c = GameHarness.centre(l.group_list.get(name));
		h.drag(c.x, c.y, c.x, c.y + 41 * rows, 8);
	}

	private void tap(Actor a, int times) {
		for (int i = 0; i < times; i++)
			h.tap(a);
	}

	private void tapIn(doodle.th.floor.stage.Stage stage, String name) {
		h.tap(stage.actor_list.get(name));
	}

	private static String text(AbstractGame l, String label) {
		return ((Label) l.actor_list.get(label)).getText().toString();
	}

	private AbstractGame start(int id) {
		Arrays.fill(PrefData.tutorial, true);
		PrefData.puzzleReward = PrefData.arcadeReward = PrefData.hasRate = true;
		for (boolean[] hints : PrefData.other_hint)
			Arrays.fill(hints, false);
		PrefData.level = id;
		return h.startLevel(id);
	}

	/** The way out is open; touching the hole goes on to the next level and raises the saved level. */
	private void leave(AbstractGame l, int id) {
		assertTrue(l.success);
		h.run(3);
		assertFalse(l.escape_type == 3 ? l.scroll_window.isVisible() : l.actor_list.get("door").isVisible());
		Actor hole = l.actor_list.get("hole");
		h.tap(hole.localToStageCoordinates(new Vector2(hole.getWidth() / 2, 30)).x,
				hole.localToStageCoordinates(new Vector2(0, 30)).y);
		h.run(1);
		assertEquals(id + 1, h.game.playingScreen.levelId);
		assertEquals(id + 1, PrefData.level);
		assertNotSame(l, h.game.playingScreen.currentLevel);
	}
}
