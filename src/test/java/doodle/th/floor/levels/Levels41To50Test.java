package doodle.th.floor.levels;

import static doodle.th.floor.GameHarness.score;
import static doodle.th.floor.GameHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

import doodle.th.floor.GameHarness;
import doodle.th.floor.stage.game.common.AbstractGame;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;
import doodle.th.floor.ui.widget.Image_i;

/** Levels 41 to 50 (ids 40..49), each played through the headless Game as a player would. */
public class Levels41To50Test {
	private GameHarness h;

	/** A new Game for each level. */
	@Before
	public void boot() {
		h = new GameHarness();
	}

	/** Taps the actors of the level named by prefix + each character of seq. */
	private void taps(AbstractGame l, String prefix, String seq) {
		for (char c : seq.toCharArray())
			h.tap(l.actor_list.get(prefix + c));
	}

	@Test
	public void drumRhythm() {
		AbstractGame l = h.playLevel(40);
		Actor map = l.actor_list.get("map");
		Vector2 c = GameHarness.centre(map);
		h.drag(c.x - 65, c.y, c.x + 65, c.y, 13);
		assertFalse(map.isVisible());
		taps(l, "drum", "22210031");
		assertFalse(l.success);
		// Differs from the wrong sequence only in the last drum.
		taps(l, "drum", "22210030");
		h.leave(l, 40);
	}

	/** Drags the minute hand round the clock until it shows the given minute of 12 hours. */
	private void setClock(AbstractGame l, int target) {
		Actor hour = l.actor_list.get("hour_hand"), minute = l.actor_list.get("minute_hand");
		Vector2 c = minute.localToStageCoordinates(new Vector2(minute.getOriginX(), minute.getOriginY()));
		// The hour hand turns 0.5° a minute, with negative rotation. For example, a rotation of
		// -90 shows 180 minutes, which is 3:00.
		int shown = Math.round(-2 * hour.getRotation());
		// The difference is wrapped into 0..719, then taken the short way. For example, target 10
		// with 700 shown gives 30.
		int d = ((target - shown) % 720 + 720) % 720;
		if (d > 360)
			d -= 720;
		// a is the minute hand's direction (rotation 0 points up, at 90°). Each minute turns it 6°
		// clockwise.
		float a = 90 + minute.getRotation(), turn = -6f * d;
		// Moves of at most 20° along a circle of radius 60 about the pivot.
		int steps = (int) Math.ceil(Math.abs(turn) / 20) + 1;
		h.down(c.x + 60 * cos(a), c.y + 60 * sin(a));
		for (int i = 1; i <= steps; i++)
			h.move(c.x + 60 * cos(a + turn * i / steps), c.y + 60 * sin(a + turn * i / steps));
		h.up(c.x + 60 * cos(a + turn), c.y + 60 * sin(a + turn));
	}

	private static float cos(float deg) {
		return (float) Math.cos(Math.toRadians(deg));
	}

	private static float sin(float deg) {
		return (float) Math.sin(Math.toRadians(deg));
	}

	@Test
	public void adjustTime() throws InterruptedException {
		AbstractGame l = h.playLevel(41);
		// The clock must show the device's time; no check may fall across the hour.
		Calendar now = Calendar.getInstance();
		// In the last 30 s of an hour, waits until second 1 of the next hour.
		if (now.get(Calendar.MINUTE) == 59 && now.get(Calendar.SECOND) >= 30)
			Thread.sleep((61 - now.get(Calendar.SECOND)) * 1000L);
		now = Calendar.getInstance();
		// Minutes into 12 hours, one ahead, but never past 59. For example, 14:37 gives 120 + 38 =
		// 158.
		int time = now.get(Calendar.HOUR_OF_DAY) % 12 * 60 + Math.min(now.get(Calendar.MINUTE) + 1, 59);
		// Three hours off.
		setClock(l, time + 180);
		Thread.sleep(3100); // checked once the hands were left alone for 3 s
		h.run(1.2f);
		assertFalse(l.success);
		setClock(l, time);
		Thread.sleep(3100);
		h.run(1.2f);
		h.leave(l, 41);
	}

	@Test
	public void findDiff() {
		AbstractGame l = h.playLevel(42);
		taps(l, "n", "1122");
		h.tap(l.actor_list.get("btn_b"));
		assertFalse(l.success);
		taps(l, "n", "2");
		assertEquals("3", text(l, "n2"));
		h.tap(l.actor_list.get("btn_b"));
		h.leave(l, 42);
	}

	@Test
	public void cutRattan() {
		AbstractGame l = h.playLevel(43);
		// one swipe across the three rattans clears the flowers behind them
		Vector2 c = GameHarness.centre(l.actor_list.get("rattan2"));
		h.drag(c.x - 60, c.y, c.x + 60, c.y, 40);
		for (int i = 1; i <= 3; i++)
			assertFalse(l.actor_list.get("rattan" + i).isVisible());
		taps(l, "side_board", "0012333");
		assertFalse(l.success);
		h.tap(l.actor_list.get("tool_refresh"));
		h.run(2);
		// The refresh builds a new level, so the reference is taken again.
		l = h.game.playingScreen.currentLevel;
		taps(l, "side_board", "012333");
		h.leave(l, 43);
	}

	@Test
	public void mapPuzzle() {
		AbstractGame l = h.playLevel(45);
		h.tap(l.actor_list.get("globe"));
		taps(l, "globe", "23");
		h.run(1.2f);
		Button piece = (Button) l.group_list.get("fragment").getChildren().get(0);
		h.tap(piece); // to the tool bar
		h.run(2);
		h.tap(piece); // used before the puzzle is solved: refused
		h.run(1);
		assertTrue(piece.isChecked());
		assertFalse(l.success);
		h.tap(l.actor_list.get("wall_map"));
		h.run(2);
		Actor map = l.actor_list.get("map");
		float cell = map.getWidth() / 3;
		int[] rc = { 21, 22, 32, 33, 23, 13, 12, 11, 21, 22, 32, 31 }; // row (from the top), column
		for (int t : rc) {
			// The code holds the row in the tens and the column in the units. For example, 21 is x
			// = 0.5 cell and y = 1.5 cell, with row 1 at the top.
			Vector2 p = map.localToStageCoordinates(new Vector2((t % 10 - 0.5f) * cell, (3.5f - t / 10) * cell));
			h.tap(p.x, p.y);
			h.run(0.7f);
		}
		h.run(1);
		h.tap(piece);
		assertFalse(piece.isChecked());
		h.tap(piece);
		h.run(5);
		h.leave(l, 45);
	}

	@Test
	public void selectColor() {
		AbstractGame l = h.playLevel(46);
		taps(l, "square", "0");
		taps(l, "square", "0"); // lit again dark
		taps(l, "square", "12345678");
		assertFalse(l.success);
		taps(l, "square", "0");
		h.leave(l, 46);
	}

	@Test
	public void rotateGear() {
		AbstractGame l = h.playLevel(47);
		taps(l, "n", "112233344");
		assertFalse(l.success); // 3, 3, 4, 3
		taps(l, "n", "4");
		h.leave(l, 47);
	}

	@Test
	public void beatDrum() {
		AbstractGame l = h.playLevel(48);
		taps(l, "drum", "002221"); // in the dark: not heard
		assertFalse(l.success);
		h.tap(l.actor_list.get("torch"));
		h.run(1);
		taps(l, "drum", "002221");
		h.leave(l, 48);
	}

	private static boolean isBomb(Actor a) {
		return a instanceof Image_i && ((Image_i) a).id == 0;
	}

	private static boolean running(AbstractGame l) {
		return ((AbstractSpecialGame) l).isRunning;
	}

	/** A way through a thrown object (local points in, out) that meets it on top and ends off bombs. */
	private static float[] way(AbstractGame l, Actor a) {
		float w = a.getWidth(), h2 = a.getHeight();
		// From 8 inside one edge to 20 past the opposite edge: left to right, right to left,
		// bottom to top, top to bottom.
		float[][] ways = { { 8, h2 / 2, w + 20, h2 / 2 }, { w - 8, h2 / 2, -20, h2 / 2 },
				{ w / 2, 8, w / 2, h2 + 20 }, { w / 2, h2 - 8, w / 2, -20 } };
		for (float[] way : ways) {
			Vector2 in = a.localToStageCoordinates(new Vector2(way[0], way[1]));
			if (l.hit(in.x, in.y, true) == a && clear(l, a, a.localToStageCoordinates(new Vector2(way[2], way[3]))))
				return way;
		}
		return null;
	}

	/** Whether a stroke through a ends at p without touching a bomb (a fruit's stroke). */
	private static boolean clear(AbstractGame l, Actor a, Vector2 p) {
		Actor past = l.hit(p.x, p.y, true);
		// A bomb's own stroke may end anywhere.
		return isBomb(a) || past == null || !isBomb(past);
	}

	/** Thrown objects on screen that can be cut now: fruits or bombs. */
	private static List<Actor> cuttable(AbstractGame l, boolean bombs) {
		List<Actor> list = new ArrayList<>();
		for (Actor a : l.group_list.get("root").getChildren())
			if (a instanceof Image_i && isBomb(a) == bombs && a.isVisible() && a.getColor().a > 0.3f
					&& a.getY() > 0 && a.getY() + a.getHeight() < 650 && way(l, a) != null)
				list.add(a);
		return list;
	}

	/** One stroke through the given objects, each crossed from one side to the other. */
	private void slash(AbstractGame l, List<Actor> targets) throws InterruptedException {
		Vector2 to = null;
		for (Actor a : targets) {
			float[] way = way(l, a);
			if (way == null)
				continue;
			Vector2 in = a.localToStageCoordinates(new Vector2(way[0], way[1]));
			if (to == null)
				h.down(in.x, in.y);
			else
				h.move(in.x, in.y);
			// out of it where it is now, further on if a bomb lies there
			for (int k = 0; k < 4 && (k == 0 || !clear(l, a, to)); k++)
				to = a.localToStageCoordinates(new Vector2(way[2] + k * (way[2] - way[0]) / 2, way[3] + k * (way[3] - way[1]) / 2));
			h.move(to.x, to.y);
		}
		if (to != null)
			h.up(to.x, to.y);
		Thread.sleep(210); // a combo of quick cuts counts once the blade has rested 0.2 s
		h.step(1);
	}

	private final Map<Actor, Float> lastY = new HashMap<>();

	/** A frame of play: one stroke through the fruits once five are up, or one is falling away. */
	private void play(AbstractGame l) throws InterruptedException {
		List<Actor> fruits = cuttable(l, false);
		boolean falling = false;
		for (Actor a : fruits)
			falling |= a.getY() < 150 && a.getY() < lastY.getOrDefault(a, 0f);
		if (fruits.size() >= 5 || falling && fruits.size() >= 2)
			slash(l, fruits);
		for (Actor a : l.group_list.get("root").getChildren())
			lastY.put(a, a.getY());
		h.step(1);
	}

	@Test
	public void ninja() throws InterruptedException {
		AbstractGame l = h.playLevel(44);
		MathUtils.random.setSeed(13); // the same throws on every run
		h.run(6);
		// a wrong cut: a bomb costs 10 points
		while (running(l) && (score(l) == 0 || cuttable(l, true).isEmpty()))
			if (score(l) < 35)
				play(l);
			else
				h.step(1);
		assertTrue(running(l));
		int before = score(l);
		slash(l, cuttable(l, true).subList(0, 1));
		// The score does not go below 0.
		assertEquals(Math.max(0, before - 10), score(l));
		l = h.outOfTime((AbstractSpecialGame) l);
		while (!l.success && running(l))
			play(l);
		h.leave(l, 44);
	}

	/** The shelf held at its centre: (touch x - shelf x, touch y). */
	private Vector2 grab(AbstractGame l) {
		Actor shelf = l.actor_list.get("shelf");
		Vector2 c = GameHarness.centre(shelf);
		h.down(c.x, c.y);
		// The x offset from the shelf's left edge, with the absolute y.
		return c.sub(shelf.getX(), 0);
	}

	/** Moves the held shelf under the next falling animal (or bomb, if wanted), away from bombs. */
	private void steer(AbstractGame l, Vector2 grab, boolean bomb) {
		Actor shelf = l.actor_list.get("shelf");
		float line = shelf.getY() + shelf.getHeight() / 2, w = shelf.getWidth(), x = shelf.getX() + w / 2;
		List<Actor> falling = new ArrayList<>();
		for (Actor a : l.group_list.get("fall").getChildren())
			if (a.getActions().size > 0 && a.getY() >= line)
				falling.add(a);
		// The lowest one lands first.
		falling.sort((a, b) -> Float.compare(a.getY(), b.getY()));
		if (!falling.isEmpty()) {
			Actor next = falling.get(0);
			float c = next.getX() + next.getWidth() / 2;
			if (bomb || !isBomb(next))
				x = c;
			else if (falling.size() > 1 && Math.abs(falling.get(1).getX() + falling.get(1).getWidth() / 2 - c) > 60)
				x = falling.get(1).getX() + falling.get(1).getWidth() / 2;
			else if (Math.abs(x - c) < 60)
				x = c < 240 ? c + 80 : c - 80;
		}
		// The shelf's left edge is kept between -60 and 60 past the right edge.
		h.move(Math.max(-60, Math.min(480 - w + 60, x - w / 2)) + grab.x, grab.y);
	}

	@Test
	public void airplane() {
		AbstractGame l = h.playLevel(49);
		h.run(6);
		Vector2 grab = grab(l);
		while (running(l) && score(l) < 2)
			steer(l, grab, false);
		// a wrong catch: the bad object knocks every animal off the shelf
		while (running(l) && score(l) > 0)
			steer(l, grab, true);
		assertTrue(running(l));
		h.up(grab.x, grab.y); // let go: the time runs out
		l = h.outOfTime((AbstractSpecialGame) l);
		grab = grab(l);
		while (!l.success && running(l))
			steer(l, grab, false);
		h.up(grab.x, grab.y);
		h.leave(l, 49);
	}
}
