/*
 * Plays level ids 0 to 9 on one harness shared by the class. Each test starts a level with
 * playLevel and solves it with taps, stepwise drags between actor centres, a tilt value, or a key
 * held on the input wrapped by wrapInput (a Mockito stub). It then calls leave with the level and
 * its id. After each test the input is restored.
 */
package doodle.th.floor.levels;

import static doodle.th.floor.GameHarness.text;
import static org.junit.Assert.*;
import static org.mockito.Mockito.doReturn;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

import doodle.th.floor.GameHarness;
import doodle.th.floor.stage.game.common.AbstractGame;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;

/**
 * Levels 1 to 10 through the real Game: each solved by a player's touches (tilt and shake through a
 * stand-in Gdx.input), then left through the opened way out to the next level.
 */
public class Levels01To10Test {
	private static GameHarness h;

	@BeforeClass
	public static void boot() {
		h = new GameHarness();
	}

	@After
	public void device() {
		// Undoes wrapInput after every test so that stubbed keys and tilt values do not leak into
		// later tests on the shared harness.
		h.restoreInput();
	}

	@Test
	public void simpleDoor() {
		AbstractGame l = h.playLevel(0);
		h.tap(l.actor_list.get("door"));
		h.leave(l, 0);
	}

	@Test
	public void liftWindow() {
		AbstractGame l = h.playLevel(1);
		Vector2 c = GameHarness.centre(l.scroll_window);
		// A 40 px lift is too short to solve the level, while the 250 px drag that follows is
		// enough.
		h.drag(c.x, c.y - 100, c.x, c.y - 60, 4);
		assertFalse(l.success);
		h.drag(c.x, c.y - 100, c.x, c.y + 150, 10);
		h.leave(l, 1);
	}

	@Test
	public void buttonWindow() {
		AbstractGame l = h.playLevel(2);
		slide(l.actor_list.get("board_l3"));
		h.run(1);
		h.tap(l.actor_list.get("btn_b0"));
		h.run(2.5f);
		h.tap(l.actor_list.get("btn_b1"));
		h.leave(l, 2);
	}

	@Test
	public void buttonDoor() {
		AbstractGame l = h.playLevel(3);
		h.wrapInput();
		// Puts a tilt value on the wrapped input's first axis and lets 1.5 s pass before the board
		// is slid.
		h.tilt[0] = 9.5f;
		h.run(1.5f);
		slide(l.actor_list.get("board_l3"));
		h.tap(l.actor_list.get("btn_r0"));
		h.run(2);
		h.tap(l.actor_list.get("btn_r1"));
		h.leave(l, 3);
	}

	@Test
	public void ghost() {
		AbstractSpecialGame l = h.outOfTime(h.running(h.playLevel(4)));
		Group ghosts = l.group_list.get("ghost2");
		Actor pumpkin = l.actor_list.get("pumpkin");
		Vector2 g = GameHarness.centre(ghosts.getChild(0)), p = GameHarness.centre(pumpkin);
		h.drag(g.x, g.y, 60, 620, 3);
		h.run(0.6f);
		// After the first ghost is dragged to (60, 620), ten ghosts remain. The loop walks a copy
		// from toArray, so it is unaffected by any change to the group during the drags.
		assertEquals(10, ghosts.getChildren().size);
		for (Actor ghost : ghosts.getChildren().toArray()) {
			g = GameHarness.centre(ghost);
			h.drag(g.x, g.y, p.x, p.y, 3);
			h.run(0.25f);
		}
		h.leave(l, 4);
	}

	@Test
	public void secretWater() {
		AbstractGame l = h.playLevel(5);
		// Dialling num1 down four rows alone does not solve the lock; num3 down two rows completes
		// it.
		dial(l, "num1", 4);
		h.run(1.2f);
		assertFalse(l.success);
		dial(l, "num3", 2);
		h.run(1.2f);
		h.leave(l, 5);
	}

	@Test
	public void pushBricks() {
		AbstractGame l = h.playLevel(6);
		h.run(1);
		assertFalse(l.success);
		Input input = h.wrapInput();
		doReturn(true).when(input).isKeyPressed(Input.Keys.DOWN);
		h.run(0.5f);
		h.leave(l, 6);
	}

	@Test
	public void charEncode() {
		AbstractGame l = h.playLevel(7);
		// Two taps on n3, nine on n1 and six on n2 show 10, 8 and 5; one more tap on n3 then
		// solves it.
		h.tap(l.actor_list.get("n3"), 2);
		h.tap(l.actor_list.get("n1"), 9);
		h.tap(l.actor_list.get("n2"), 6);
		assertEquals("10 8 5", text(l, "n1") + " " + text(l, "n2") + " " + text(l, "n3"));
		assertFalse(l.success);
		h.tap(l.actor_list.get("n3"), 1);
		h.leave(l, 7);
	}

	@Test
	public void beatDoor() {
		AbstractGame l = h.playLevel(8);
		Actor hole1 = l.actor_list.get("hole1"), spanner = l.actor_list.get("spanner");
		// Five taps on hole1 fail until the spanner has been tapped twice and is checked; the same
		// five taps then solve it.
		h.tap(hole1, 5);
		assertFalse(l.success);
		h.tap(spanner);
		h.run(1.5f);
		h.tap(spanner);
		assertTrue(((Button) spanner).isChecked());
		h.tap(hole1, 5);
		h.leave(l, 8);
	}

	@Test
	public void hammer() {
		AbstractSpecialGame l = h.running(h.playLevel(9));
		Group wall = l.group_list.get("static");
		// Drags the last wall child onto child 1 until two remain. The loop ends only if each drag
		// removes a child.
		while (wall.getChildren().size > 2) {
			Vector2 a = GameHarness.centre(wall.getChild(wall.getChildren().size - 1));
			Vector2 b = GameHarness.centre(wall.getChild(1));
			h.drag(a.x, a.y, b.x, b.y, 3);
		}
		h.run(1.5f);
		h.leave(l, 9);
		// Replays level id 9 and leaves from its end menu, which returns to the main menu with
		// choose_menu shown.
		h.tapIn(h.endMenu(h.running(h.playLevel(9))), "finish_leave");
		h.until(() -> h.game.current_screen == h.game.mainmenuScreen);
		assertTrue(h.game.mainmenuScreen.choose_menu.visible);
	}

	/**
	 * Drags the board 100 px left from its centre in ten steps.
	 */
	private void slide(Actor board) {
		Vector2 c = GameHarness.centre(board);
		h.drag(c.x, c.y, c.x - 100, c.y, 10);
	}

	private void dial(AbstractGame l, String name, int rows) {
		Vector2 c = GameHarness.centre(l.group_list.get(name));
		// Drags the dial straight up from its centre by 41 px per row in eight steps, so four rows
		// is 164 px.
		h.drag(c.x, c.y, c.x, c.y + 41 * rows, 8);
	}
}
