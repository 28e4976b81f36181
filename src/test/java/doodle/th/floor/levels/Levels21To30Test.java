package doodle.th.floor.levels;

import static doodle.th.floor.GameHarness.score;
import static org.junit.Assert.*;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.spy;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import doodle.th.floor.GameHarness;
import doodle.th.floor.stage.game.common.AbstractGame;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;
import doodle.th.floor.stage.game.common.BeginEnd;
import doodle.th.floor.ui.widget.GameButton;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.ui.widget.PixHelperActor;
import doodle.th.floor.ui.widget.gleedgroup.NoDeviceGroup;
import doodle.th.floor.vars.Var;

/**
 * Levels 21 to 30 played through the real Game, headless, each solved by a player's input and left
 * through its way out; the two special levels (25 Dots, 30 Eraser) also run out of time first.
 */
public class Levels21To30Test {
	/**
	 * One harness for the whole class; each test opens its own level, and unwrap puts the input
	 * back after tests that wrap it.
	 */
	private static GameHarness h;

	@BeforeClass
	public static void boot() {
		h = new GameHarness();
	}

	@After
	public void unwrap() {
		h.restoreInput();
	}

	/** One touch through the centres of the given actors, one move a frame. */
	private void stroke(List<? extends Actor> path) {
		// The first actor is where the finger goes down; with a single actor it goes down and up
		// in one place. An empty path throws.
		Vector2 c = GameHarness.centre(path.get(0));
		h.down(c.x, c.y);
		for (Actor a : path.subList(1, path.size())) {
			c = GameHarness.centre(a);
			h.move(c.x, c.y);
		}
		h.up(c.x, c.y);
	}

	/** Lets a special level run out of time, checks its end menu, and replays it: the same new game. */
	private AbstractSpecialGame timeOutAndReplay(int id) {
		// The level is left running until its time is out, so the end menu is shown before the
		// replay.
		BeginEnd menu = h.endMenu(h.running(h.playLevel(id)));
		MathUtils.random.setSeed(30); // the same new game on every run
		return h.replay(menu);
	}

	@Test
	public void beatGhost() {
		AbstractGame l = h.playLevel(20);
		h.tap(l.actor_list.get("pumpkin"));
		List<Actor> ghosts = new ArrayList<Actor>();
		for (int i = 0; i < 10; i++)
			ghosts.add(l.actor_list.get("ghost" + i));
		// At most 600 frames. Each ghost is tapped once and then dropped from the list, so the
		// loop ends early once all ten are hit.
		for (int f = 0; f < 600 && !ghosts.isEmpty(); f++) {
			h.step(1);
			// Iterates over a copy, because hit ghosts are removed from the list inside the loop.
			for (Actor g : new ArrayList<Actor>(ghosts)) {
				Vector2 c = GameHarness.centre(g);
				// Only a ghost that is mostly visible, inside the play area and topmost at its
				// centre is tapped, so the tap cannot land on something covering it.
				if (g.getColor().a > 0.5f && c.x > 20 && c.x < 460 && c.y > 100 && c.y < 660
						&& l.hit(c.x, c.y, true) == g) {
					h.tap(g);
					ghosts.remove(g);
				}
			}
		}
		h.leave(l, 20);
	}

	@Test
	public void voiceSilence() {
		AbstractGame l = h.playLevel(21);
		h.game.keyDown(Keys.VOLUME_UP); // the wrong key undoes one press
		for (int i = 0; i < 7; i++)
			h.game.keyDown(Keys.VOLUME_DOWN);
		assertFalse(l.success);
		// After the one undone press, seven downs are not enough; the eighth one finishes the
		// level.
		h.game.keyDown(Keys.VOLUME_DOWN);
		h.leave(l, 21);
	}

	@Test
	public void compassDirecting() {
		h.wrapInput();
		h.azimuth = 60; // pointing away from the cross
		AbstractGame l = h.playLevel(22);
		h.run(5);
		assertFalse(l.success);
		Actor needle = l.actor_list.get("compass_needle");
		// The needle's origin is the pivot it turns about, taken in stage coordinates.
		Vector2 foot = needle.localToStageCoordinates(new Vector2(needle.getOriginX(), needle.getOriginY()));
		Vector2 cross = GameHarness.centre(l.actor_list.get("cross"));
		// The angle from the pivot to the cross, measured from straight up. For example, a cross
		// straight above the pivot gives atan2 = 90° and an azimuth of 0.
		h.azimuth = MathUtils.atan2(cross.y - foot.y, cross.x - foot.x) * MathUtils.radiansToDegrees - 90;
		h.run(5);
		h.leave(l, 22);
	}

	@Test
	public void compassDirectingBuiltInAFrameOfNoTime() {
		h.wrapInput();
		h.azimuth = 60;
		AbstractGame before = h.playLevel(22);
		// the level is built again in a frame that took no time (Android's first frame after a resume)
		Graphics g = Gdx.graphics;
		// Only getDeltaTime is stubbed, and only while the level is built. The finally block
		// restores the real graphics for later frames and later tests.
		Gdx.graphics = spy(g);
		doReturn(0f).when(Gdx.graphics).getDeltaTime();
		try {
			h.game.playingScreen.setLevel(22);
		} finally {
			Gdx.graphics = g;
		}
		AbstractGame l = h.game.playingScreen.currentLevel;
		assertNotSame(before, l); // built, not lost to an OutOfMemoryError
		h.run(2); // a second of readings that are not zero: no "compass not supported" panel
		for (Actor a : l.getActors())
			assertFalse(a instanceof NoDeviceGroup);
	}

	@Test
	public void rollEyes() {
		h.wrapInput();
		AbstractGame l = h.playLevel(23);
		Actor blue = l.actor_list.get("blue_ball"), red = l.actor_list.get("red_ball");
		Actor purple = l.actor_list.get("purple_ball"), gold = l.actor_list.get("gold_ball");
		roll(new Actor[] { gold, red, blue, purple }, new int[] { 1, 0, 2, 3 }); // 2nd place first
		h.step(1);
		assertFalse(l.success);
		assertEquals(new Vector2(220, 440), local(gold)); // all four in, in the wrong order: back they go
		roll(new Actor[] { red, gold, blue, purple }, new int[] { 0, 1, 2, 3 });
		h.leave(l, 23);
	}

	/** The places of Roll_Eyes, in the order they are to be filled (level coordinates). */
	private static final Vector2[] PLACE = { new Vector2(243, 541), new Vector2(243, 359), new Vector2(180, 450),
			new Vector2(300, 450) };

	private static Vector2 local(Actor a) {
		return new Vector2(a.getX() + a.getWidth() / 2, a.getY() + a.getHeight() / 2);
	}

	/** Tilts the device to roll each ball into its place, as a player watching the ball would. */
	private void roll(Actor[] balls, int[] places) {
		for (int k = 0; k < balls.length; k++) {
			// last starts equal to p, so the first frame reads a speed of zero.
			Vector2 place = PLACE[places[k]], p = local(balls[k]), last = p;
			for (int f = 0; f < 600 && Math.max(Math.abs(p.x - place.x), Math.abs(p.y - place.y)) >= 10; f++) {
				Vector2 v = p.cpy().sub(last).scl(1 / GameHarness.FRAME);
				// The wanted speed is 2.5 times the offset, capped at 60. The gap from the current
				// speed per frame gives an acceleration, capped at 400. For example, an offset of
				// 100 asks for 250, which is cut to 60.
				Vector2 g = place.cpy().sub(p).scl(2.5f).limit(60).sub(v).scl(1 / GameHarness.FRAME).limit(400);
				h.tilt[0] = -g.x / 100; // gravity follows the tilt, 100 times the reading
				h.tilt[1] = -g.y / 100;
				h.step(1);
				last = p;
				p = local(balls[k]);
			}
			// The loop stops with both offsets under 10, a distance of at most about 14.1. A bound
			// of 15 only fails if the 600 frames ran out first.
			assertTrue(p.dst(place) < 15);
		}
		// The device is levelled again so the balls do not keep rolling.
		h.tilt[0] = h.tilt[1] = 0;
	}

	@Test
	public void dots() {
		AbstractSpecialGame l = timeOutAndReplay(24);
		// a step onto a dot of another colour is not taken: no score
		Image_i a = null, b = null;
		// Looks for two dots side by side in one row with different colours. If there are several
		// such pairs, the last one found is used.
		HashMap<Integer, Image_i> board = dots(l);
		for (Image_i d : board.values())
			for (Image_i e : board.values())
				if (e.i == d.i && e.j == d.j + 1 && e.id != d.id) {
					a = d;
					b = e;
				}
		stroke(List.of(a, b));
		assertEquals(0, score(l));
		for (int moves = 0; moves < 40 && !l.success; moves++) {
			List<Image_i> chain = longestChain(dots(l)), loop = loop(dots(l));
			// The loop is preferred unless the longest chain has 8 or more dots (7×7 = 49 < 50,
			// while 8×8 = 64).
			stroke(loop != null && chain.size() * chain.size() < 50 ? loop : chain);
			h.run(0.7f);
		}
		// The board was cleared before the clock ran out.
		assertTrue(l.use_time < l.life_time);
		h.leave(l, 24);
	}

	private static HashMap<Integer, Image_i> dots(AbstractGame l) {
		HashMap<Integer, Image_i> board = new HashMap<Integer, Image_i>();
		for (Actor a : l.group_list.get("static").getChildren())
			if (a instanceof Image_i && ((Image_i) a).i >= 0)
				board.put(((Image_i) a).i * 6 + ((Image_i) a).j, (Image_i) a);
		return board;
	}

	/** A closed square of one colour (worth 50), or null. */
	private static List<Image_i> loop(HashMap<Integer, Image_i> board) {
		for (Image_i d : board.values())
			if (d.i < 5 && d.j < 5) {
				Image_i r = board.get(d.i * 6 + d.j + 1), u = board.get(d.i * 6 + 6 + d.j), ur = board.get(d.i * 6 + 7 + d.j);
				if (r.id == d.id && u.id == d.id && ur.id == d.id)
					return List.of(d, r, ur, u, d);
			}
		return null;
	}

	private static List<Image_i> longestChain(HashMap<Integer, Image_i> board) {
		List<Image_i> best = new ArrayList<Image_i>();
		for (Image_i d : board.values())
			best = extend(board, new ArrayList<Image_i>(List.of(d)), best);
		return best;
	}

	private static List<Image_i> extend(HashMap<Integer, Image_i> board, List<Image_i> path, List<Image_i> best) {
		if (path.size() > best.size())
			best = new ArrayList<Image_i>(path);
		Image_i last = path.get(path.size() - 1);
		int[][] steps = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
		for (int[] s : steps) {
			int i = last.i + s[0], j = last.j + s[1];
			Image_i next = i < 0 || i > 5 || j < 0 || j > 5 ? null : board.get(i * 6 + j);
			// Never revisits a dot. The search stops growing once a chain of 12 is found, which
			// keeps the depth-first search short.
			if (next != null && next.id == last.id && !path.contains(next) && best.size() < 12) {
				path.add(next);
				best = extend(board, path, best);
				path.remove(path.size() - 1);
			}
		}
		return best;
	}

	@Test
	public void countClick() {
		AbstractGame l = h.playLevel(25);
		HashMap<String, List<Actor>> things = new HashMap<String, List<Actor>>();
		for (Actor a : l.group_list.get("root").getChildren())
			if (a instanceof GameButton)
				things.computeIfAbsent(((GameButton) a).srcName, k -> new ArrayList<Actor>()).add(a);
		Actor rope = l.actor_list.get("rope");
		float x = GameHarness.centre(rope).x;
		h.drag(x, 740, x, 670, 7); // the board slides off the third clock
		h.run(1.5f);
		Actor apple1 = things.get("iron_apple").get(0), apple2 = things.get("iron_apple").get(1);
		Actor face = things.get("iron_face").get(0);
		for (Actor a : List.of(face, apple1, apple2)) // counted, but in the wrong order
			h.tap(a);
		for (Actor clock : things.get("iron_clock"))
			h.tap(clock);
		assertFalse(l.success);
		for (Actor a : List.of(apple1, apple2, face))
			h.tap(a);
		for (Actor clock : things.get("iron_clock"))
			h.tap(clock);
		h.leave(l, 25);
	}

	@Test
	public void bigBall() {
		AbstractGame l = h.playLevel(26);
		Actor rope = l.actor_list.get("rope");
		float x = GameHarness.centre(rope).x;
		List<Actor> pieces = new ArrayList<Actor>();
		for (Actor a : l.group_list.get("fade").getChildren())
			pieces.add(a);
		h.drag(x, 740, x, 710, 3); // too short a pull rings nothing
		h.run(1.5f);
		assertEquals(0, pieces.get(0).getColor().a, 0);
		for (int pull = 0; pull < 5; pull++) {
			assertFalse(l.success);
			h.drag(x, 740, x, 670, 7);
			h.run(1.5f);
			// Each full pull shows one more piece, in the order of the fade group's children.
			assertEquals(1, pieces.get(pull).getColor().a, 0);
		}
		h.leave(l, 26);
	}

	@Test
	public void feedMonkey() {
		AbstractGame l = h.playLevel(27);
		Vector2 c = GameHarness.centre(l.actor_list.get("board_l1"));
		h.drag(c.x, c.y, c.x - 70, c.y, 7);
		c = GameHarness.centre(l.actor_list.get("board_l2"));
		h.drag(c.x, c.y, c.x + 70, c.y, 7);
		h.run(1.5f);
		// Whichever banana is showing.
		Actor banana = l.actor_list.get("banana1").getColor().a > 0.5f ? l.actor_list.get("banana1")
				: l.actor_list.get("banana2");
		assertEquals(1, banana.getColor().a, 0);
		Vector2 b = GameHarness.centre(banana);
		h.drag(b.x, b.y, 400, 640, 10); // not the monkey's hand: the banana goes back
		assertEquals(b, GameHarness.centre(banana));
		Rectangle hand = l.rect_list.get("hand");
		h.drag(b.x, b.y, hand.x + hand.width / 2, hand.y + hand.height / 2, 10);
		h.run(4);
		h.leave(l, 27);
	}

	@Test
	public void switchAll() {
		AbstractGame l = h.playLevel(28);
		h.tap(l.actor_list.get("shape_circle2")); // a switch that lights flowers at random
		for (int i : new int[] { 1, 4, 5 })
			h.tap(l.actor_list.get("shape_circle" + i));
		assertFalse(l.success);
		h.tap(l.actor_list.get("shape_circle2"));
		h.leave(l, 28);
	}

	@Test
	public void eraser() {
		AbstractSpecialGame l = timeOutAndReplay(29);
		Actor net = l.group_list.get("static").getChildren().get(0);
		int w = 2 * 240, rows = 4, step = 40; // two nets side by side, 240 high
		List<Vector2> path = new ArrayList<Vector2>();
		for (int r = 0; r < rows; r++)
			for (int k = 0; k <= w / step; k++)
				path.add(net.localToStageCoordinates(
						new Vector2(r % 2 == 0 ? k * step : w - k * step, 30 + r * 60)));
		Vector2 p = path.get(0);
		// The stage is 768 high; input takes y from the top.
		h.game.touchDown((int) p.x, (int) (768 - p.y), 0, 0);
		for (Vector2 q : path) {
			h.game.touchDragged((int) q.x, (int) (768 - q.y), 0);
			h.step(1);
		}
		p = path.get(path.size() - 1);
		h.game.touchUp((int) p.x, (int) (768 - p.y), 0, 0);
		h.step(1);
		assertTrue(l.use_time < l.life_time);
		h.leave(l, 29);
		h.game.gotoScreen(Var.MAINMENU_SCREEN, 1); // straight on to the level chooser: the scene hides the level again
		h.run(1);
		assertSame(h.game.loadingScreen, h.game.current_screen);
	}

	/** Level 30: a finger moving beside the net erases nothing, so the net is not gone however often it moves. */
	@Test
	public void eraserNetStaysWhileTheFingerMissesIt() {
		AbstractSpecialGame l = h.running(h.playLevel(29));
		PixHelperActor net = null;
		for (Actor a : l.group_list.get("static").getChildren())
			if (a instanceof PixHelperActor)
				net = (PixHelperActor) a;
		// A duplicate has its own position, so counting does not move the pixmap's own buffer.
		ByteBuffer pixels = net.ph.pixmap.getPixels().duplicate();
		int inked = 0; // eight-byte runs of the net that show
		while (pixels.remaining() >= 8)
			if (pixels.getLong() != 0)
				inked++;
		// well above the net (more than the eraser's radius): nothing erased, nothing to upload
		Vector2 p = net.localToStageCoordinates(new Vector2(20, net.ph.pixmap.getHeight() + 60));
		h.game.touchDown((int) p.x, (int) (768 - p.y), 0, 0);
		// At least as many moves as there are inked runs.
		for (int i = 0; i <= inked; i++)
			h.game.touchDragged((int) p.x + i % 2, (int) (768 - p.y), 0);
		h.game.touchUp((int) p.x, (int) (768 - p.y), 0, 0);
		h.step(1);
		assertFalse(l.success);
		assertFalse(net.isRemoved());
	}
}
