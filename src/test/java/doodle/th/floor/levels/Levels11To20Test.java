package doodle.th.floor.levels;

import static doodle.th.floor.GameHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doReturn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Array;

import doodle.th.floor.GameHarness;
import doodle.th.floor.stage.game.common.AbstractGame;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;
import doodle.th.floor.ui.widget.CheckBox;
import doodle.th.floor.ui.widget.Image_i;

/** Levels 11 to 20 (ids 10..19), each played through the real Game by a player's input. */
public class Levels11To20Test {
	/**
	 * Not static: each test gets a new harness with fresh preferences.
	 */
	private GameHarness h;

	/** A Game for a new player (fresh preferences) for each level. */
	@Before
	public void boot() {
		h = new GameHarness();
	}

	@Test
	public void level11FourLaser() {
		AbstractGame l = h.playLevel(10);
		// each tap turns an arrow 45 degrees clockwise; each arrow is to point at the next one
		int[] target = { -90, -180, 90, 0 };
		Array<Actor> obj = l.group_list.get("obj").getChildren();
		List<Actor> taps = new ArrayList<>();
		for (int i = 0; i < 4; i++)
			for (int k = Math.floorMod(Math.round((obj.get(i).getRotation() - target[i]) / 45), 8); k > 0; k--)
				taps.add(obj.get(i));
		// If all arrows already point right, a full turn of 8 taps on the first one still ends
		// solved.
		if (taps.isEmpty())
			for (int k = 0; k < 8; k++)
				taps.add(obj.get(0));
		for (Actor a : taps) {
			assertFalse(l.success);
			h.tap(a);
			h.run(0.3f);
		}
		assertTrue(l.success);
		h.leave(l, 10);
	}

	@Test
	public void level12FindKey() {
		AbstractGame l = h.playLevel(11);
		Button key = (Button) l.actor_list.get("key");
		Actor lock = l.actor_list.get("lock");
		float lockY = lock.getY(), keyX = l.group_list.get("key").getX();
		// no key in hand: the lock stays; in the light the key cannot be taken
		h.tap(lock);
		h.tap(key);
		h.run(1.5f);
		assertEquals(lockY, lock.getY(), 0);
		assertEquals(keyX, l.group_list.get("key").getX(), 0);
		// the shake (its desktop stand-in: the down key) puts out the light and shows the key
		Input input = h.wrapInput();
		doReturn(true).when(input).isKeyPressed(Input.Keys.DOWN);
		h.run(0.5f);
		doReturn(false).when(input).isKeyPressed(Input.Keys.DOWN);
		h.run(1.5f);
		h.tap(key);
		h.run(1.5f);
		h.tap(key);
		assertTrue(key.isChecked());
		h.tap(lock);
		h.run(2);
		h.leave(l, 11);
	}

	private static int calc(int a, int b, String s) {
		return s.equals("+") ? a + b : s.equals("-") ? a - b : a * b;
	}

	private static int value(AbstractGame l, String n) {
		return Integer.parseInt(text(l, n));
	}

	/** The equation the labels show holds, by the usual order of operations. */
	private static boolean holds(AbstractGame l) {
		String s1 = text(l, "s1"), s2 = text(l, "s2");
		int a = value(l, "n1"), b = value(l, "n2"), c = value(l, "n3");
		// A second operator "x" binds first, otherwise the order is left to right. Example: 2 + 3
		// x 4 = 14. calc treats anything that is not + or − as a product.
		int v = s2.equals("x") ? calc(a, b * c, s1) : calc(calc(a, b, s1), c, s2);
		return v == value(l, "result");
	}

	@Test
	public void level13MathEquation() {
		AbstractGame l = h.playLevel(12);
		// each tap turns one operator on; a false equation is not accepted
		for (int t = 0; !l.success && t < 9; t++) {
			h.tap(l.actor_list.get(t % 3 == 2 ? "s1" : "s2"));
			assertEquals(holds(l), l.success);
		}
		h.leave(l, 12);
	}

	@Test
	public void level14MapJigsaw() {
		AbstractGame l = h.playLevel(13);
		// each tap turns a piece a quarter turn clockwise, until it stands upright
		List<Actor> taps = new ArrayList<>();
		for (Actor a : l.getRoot().getChildren())
			if (a instanceof Image_i && ((Image_i) a).i >= 0)
				for (int k = Math.floorMod(Math.round(a.getRotation() / 90), 4); k > 0; k--)
					taps.add(a);
		for (Actor a : taps) {
			assertFalse(l.success);
			h.tap(a);
			h.run(0.1f);
		}
		assertTrue(l.success);
		h.leave(l, 13);
	}

	/** The largest area of one colour on the board (model places i, j and colour id of each block). */
	private static Image_i largestArea(Array<Actor> blocks) {
		// An 8x8 board; every cell must hold a block, or fill fails on null.
		Image_i[][] grid = new Image_i[8][8];
		for (Actor a : blocks)
			grid[((Image_i) a).i][((Image_i) a).j] = (Image_i) a;
		Image_i best = null;
		int bestSize = 0;
		boolean[][] seen = new boolean[8][8];
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++) {
				// Cells already filled count 0. With strict >, the first largest area found wins a
				// tie.
				int size = fill(grid, seen, i, j, grid[i][j].id);
				if (size > bestSize) {
					bestSize = size;
					best = grid[i][j];
				}
			}
		return best;
	}

	private static int fill(Image_i[][] grid, boolean[][] seen, int i, int j, int id) {
		// A recursive flood fill over the four neighbours; its depth is at most 64.
		if (i < 0 || j < 0 || i > 7 || j > 7 || seen[i][j] || grid[i][j].id != id)
			return 0;
		seen[i][j] = true;
		return 1 + fill(grid, seen, i + 1, j, id) + fill(grid, seen, i - 1, j, id) + fill(grid, seen, i, j + 1, id)
				+ fill(grid, seen, i, j - 1, id);
	}

	@Test
	public void level15Petrescue() {
		AbstractSpecialGame l = h.outOfTime(h.running(h.playLevel(14)));
		while (!l.success && l.isRunning)
			h.tap(largestArea(l.group_list.get("static").getChildren()));
		h.leave(l, 14);
	}

	@Test
	public void level16KeepCompass() {
		// the player's phone has a compass; its azimuth is what the turning gives
		h.wrapInput();
		// Set before the level starts, so 30 is the heading the level begins at.
		h.azimuth = 30;
		AbstractGame l = h.playLevel(15);
		Actor first = l.group_list.get("points").getChildren().get(0);
		h.azimuth = 90;
		h.run(3);
		assertFalse(l.success);
		assertFalse(Color.BLACK.equals(first.getColor()));
		// turned away before the time: the points go back to black
		h.azimuth = 45;
		h.run(1);
		assertEquals(Color.BLACK, first.getColor());
		h.azimuth = -90;
		// Nine seconds held at −90 are not enough; another 1.5 s completes it.
		h.run(9);
		assertFalse(l.success);
		h.run(1.5f);
		h.leave(l, 15);
	}

	@Test
	public void level17Memory9() {
		AbstractGame l = h.playLevel(16);
		Array<Actor> faces = l.group_list.get("card1").getChildren();
		Array<Actor> backs = l.group_list.get("card2").getChildren();
		h.tap(l.actor_list.get("btn_b"));
		// the player watches in which order the cards turn up
		List<Integer> order = new ArrayList<>();
		// 600 single frames, one at a time, so no card's turn is missed. A card counts as up once
		// its face scale passes 0.5.
		for (int f = 0; f < 20 * 30; f++) {
			h.step(1);
			for (int k = 0; k < 9; k++)
				if (faces.get(k).getScaleX() > 0.5f && !order.contains(k))
					order.add(k);
		}
		assertEquals(9, order.size());
		// Tapping the second card first does not solve; then all nine are tapped in order.
		h.tap(backs.get(order.get(1)));
		assertFalse(l.success);
		for (int k : order) {
			assertFalse(l.success);
			h.tap(backs.get(k));
		}
		assertTrue(l.success);
		h.leave(l, 16);
	}

	/** Turns the minute hand by dragging its tip round the clock until it shows hh:mm. */
	private void setClock(AbstractGame l, int hh, int mm) {
		Actor minute = l.actor_list.get("minute_hand"), hour = l.actor_list.get("hour_hand");
		Vector2 c = GameHarness.centre(l.actor_list.get("clock"));
		// Gives up silently after 100 drags.
		for (int n = 0; n < 100; n++) {
			// the hour hand turns half a degree a minute
			float left = (hh * 60 + mm) - (-hour.getRotation() * 2);
			// Wraps into [−360, 360) for the shorter way round the 720-minute dial. Example: 700
			// becomes −20.
			left = ((left % 720) + 720 + 360) % 720 - 360;
			if (Math.abs(left) < 0.5f)
				return;
			// The minute hand's tip points at rotation + 90 and turns 6 degrees a minute,
			// clockwise as negative. Each drag is capped at 120 degrees.
			float a = minute.getRotation() + 90, b = a + MathUtils.clamp(-6 * left, -120, 120);
			h.drag(c.x + 80 * MathUtils.cosDeg(a), c.y + 80 * MathUtils.sinDeg(a), c.x + 80 * MathUtils.cosDeg(b),
					c.y + 80 * MathUtils.sinDeg(b), 6);
		}
	}

	@Test
	public void level18Finger4Time() {
		AbstractGame l = h.playLevel(17);
		Array<Actor> watches = l.group_list.get("c4").getChildren();
		setClock(l, 6, 15);
		// Watch 0 does not show 6:15, so tapping it leaves it unchecked.
		h.tap(watches.get(0));
		assertFalse(((CheckBox) watches.get(0)).checked);
		int[][] times = { { 6, 15 }, { 2, 30 }, { 12, 15 }, { 8, 55 } };
		// watch[k] is the watch showing times[k].
		int[] watch = { 1, 0, 2, 3 };
		for (int k = 0; k < 4; k++) {
			assertFalse(l.success);
			setClock(l, times[k][0], times[k][1]);
			h.tap(watches.get(watch[k]));
			assertTrue(((CheckBox) watches.get(watch[k])).checked);
		}
		assertTrue(l.success);
		h.leave(l, 17);
	}

	private void putInCages(AbstractGame l, Actor[] animal, int shift) {
		for (int m = 0; m < 4; m++) {
			Vector2 from = GameHarness.centre(animal[m]);
			// With shift 0, animal m goes into cage m; with shift 1, into the next cage, which is
			// wrong.
			Vector2 to = GameHarness.centre(l.actor_list.get("cage" + (m + shift) % 4));
			h.drag(from.x, from.y, to.x, to.y, 8);
			h.run(0.3f);
		}
		h.run(2.5f);
	}

	@Test
	public void level19AnimalCountry() {
		AbstractGame l = h.playLevel(18);
		Actor[] animal = new Actor[4];
		for (Actor a : l.group_list.get("out").getChildren())
			animal[((Image_i) a).id % 10] = a;
		// a wrong arrangement is undone: the animals come out of the cages again
		putInCages(l, animal, 1);
		assertFalse(l.success);
		for (Actor a : animal)
			assertEquals(1, a.getScaleX(), 0.01f);
		putInCages(l, animal, 0);
		h.leave(l, 18);
	}

	@Test
	public void level20Attack() {
		AbstractSpecialGame l = h.outOfTime(h.running(h.playLevel(19)));
		// nearest pumpkins first; the next one is aimed at while the arrow flies
		Array<Actor> pumpkins = l.group_list.get("target").getChildren();
		h.tap(pumpkins.get(0));
		for (int k = 0; k < 9; k++) {
			assertFalse(l.success);
			h.tap(l.actor_list.get("shoot"));
			// The next pumpkin is aimed at while the arrow flies; there are nine in all.
			if (k < 8)
				h.tap(pumpkins.get(k + 1));
			h.run(0.5f);
		}
		assertTrue(l.success);
		h.leave(l, 19);
	}
}
