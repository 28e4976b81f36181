package doodle.th.floor.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import doodle.th.floor.GameHarness;
import doodle.th.floor.assets.Assets;
import doodle.th.floor.stage.game.common.AbstractGame;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;
import doodle.th.floor.ui.widget.ParticleActor;

/**
 * Levels 81 to 90 (ids 80..89) played through the real Game, headless, each solved by a player's
 * input and left through its way out; the two special levels (85 Fire, 90 Paint) first run out of
 * time and are replayed from their end menu.
 */
public class Levels81To90Test {
	private static GameHarness h;
	private static Application app;
	/** Runnables the libGDX Timer hands over (a long press), run on the test's own thread. */
	private final ConcurrentLinkedQueue<Runnable> posted = new ConcurrentLinkedQueue<>();

	@BeforeClass
	public static void boot() {
		h = new GameHarness();
		// The real application is kept so that unwrap can put it back after fire replaces Gdx.app.
		app = Gdx.app;
	}

	@After
	public void unwrap() {
		h.restoreInput();
		Gdx.app = app;
	}

	/** A finger drawn through the points, about 16 units a frame, then lifted. */
	private void stroke(List<Vector2> points) {
		Vector2 p = points.get(0);
		h.down(p.x, p.y);
		for (Vector2 q : points.subList(1, points.size())) {
			// A 50-unit segment gives round(3.125) = 3 moves. A zero-length segment still gives
			// one move, because of the max with 1.
			int n = Math.max(1, Math.round(p.dst(q) / 16));
			for (int i = 1; i <= n; i++) {
				// Touch y is flipped from stage y, as everywhere against the 768-high screen.
				h.game.touchDragged(Math.round(p.x + (q.x - p.x) * i / n), Math.round(768 - p.y - (q.y - p.y) * i / n), 0);
				h.step(1);
			}
			p = q;
		}
		h.up(p.x, p.y);
	}

	/** Rolls the ball with the device tilted until it is at x (within the 2 that count as a hit). */
	private void roll(Actor ball, float tiltX, float x) {
		h.tilt[0] = tiltX;
		// Up to 300 frames; if the ball has not got within 2 of x by then, the assertion below
		// fails.
		for (int f = 0; f < 300 && Math.abs(ball.getX() - x) >= 2; f++)
			h.step(1);
		assertEquals(x, ball.getX(), 2);
	}

	@Test
	public void reverseLevelNo() {
		h.wrapInput();
		AbstractGame l = h.playLevel(80);
		Actor frame = l.actor_list.get("map_frame");
		Vector2 fc = GameHarness.centre(frame);
		// With radius 100, one full turn round the frame's centre.
		h.whirl(fc, 100, 1); // the nuts hold the frame
		assertEquals(0, frame.getRotation(), 0.01f);
		h.tilt[0] = 9; // the device tipped sideways: the piece drops in
		h.step(2);
		h.tilt[0] = 0;
		h.run(2.5f);
		h.pick(l, "piece");
		h.tap(l.actor_list.get("piece2")); // the picture made whole fades off the spanner
		h.run(3);
		assertFalse(l.actor_list.get("picture2").isVisible());
		Actor nut = l.actor_list.get("nut0");
		h.whirl(GameHarness.centre(nut), 15, 3); // no spanner: the nut does not turn
		assertEquals(0, nut.getRotation(), 0.01f);
		h.pick(l, "spanner");
		for (int i = 0; i < 4; i++)
			h.whirl(GameHarness.centre(l.actor_list.get("nut" + i)), 15, 3);
		h.run(1.5f);
		assertNull(nut.getStage());
		h.whirl(fc, 100, 1); // a finger's turn turns the frame half round: "81"
		// Within 2 degrees of a half turn.
		assertEquals(180, l.actor_list.get("18").getRotation(), 2);
		h.leave(l, 80);
	}

	@Test
	public void orderAnimals() {
		AbstractGame l = h.playLevel(81);
		String[] order = { "bird", "snake", "kangaroo", "elephant" };
		for (String a : order)
			h.tap(l.actor_list.get(a));
		assertFalse(l.success); // the shelves are still out of place
		h.tap(l.actor_list.get("xiniu"), 3);
		h.run(1.5f);
		for (String a : new String[] { "bird", "snake", "snake", "bird" }) // off, then the wrong order
			h.tap(l.actor_list.get(a));
		assertFalse(l.success);
		for (String a : new String[] { "snake", "bird", "bird", "snake" })
			h.tap(l.actor_list.get(a));
		h.leave(l, 81);
	}

	@Test
	public void playPiano() {
		AbstractGame l = h.playLevel(82);
		h.tap(l.actor_list.get("btn_g")); // the tune played to the player
		h.run(4.5f);
		for (char k : "352614".toCharArray())
			h.tap(l.actor_list.get("square" + (k - '1')));
		assertFalse(l.success);
		for (char k : "352641".toCharArray())
			h.tap(l.actor_list.get("square" + (k - '1')));
		h.leave(l, 82);
	}

	@Test
	public void spongeWater() {
		AbstractGame l = h.playLevel(83);
		Actor water = l.actor_list.get("water");
		h.pick(l, "tongs");
		h.tap(water); // the tongs do not soak it up
		h.run(1);
		assertEquals(1, water.getColor().a, 0.01f);
		int[] taps = { 3, 4, 2, 1, 4, 0 }; // each part of the card round to green
		for (int i = 0; i < 6; i++)
			h.tap(l.actor_list.get("frag" + i), taps[i]);
		h.run(1.5f);
		h.pick(l, "sponge");
		h.tap(water);
		h.run(1.5f);
		h.tap(l.actor_list.get("tongs"));
		h.tap(l.actor_list.get("chain")); // the case drops
		h.run(2.5f);
		h.pick(l, "key");
		h.tap(l.actor_list.get("lock"));
		h.run(1.5f);
		h.tap(l.actor_list.get("btn_g")); // the button goes into its socket
		h.run(2);
		h.tap(l.actor_list.get("btn_g0"));
		h.leave(l, 83);
	}

	@Test
	public void fire() throws InterruptedException {
		// The long press is timed by libGDX's Timer thread, which hands it to the application:
		// here to this test, which runs it between frames.
		Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Application.class },
				(p, m, a) -> {
					// Only postRunnable is caught, and its runnable is queued for the test thread.
					// Every other call goes to the real application.
					if (m.getName().equals("postRunnable")) {
						posted.add((Runnable) a[0]);
						return null;
					}
					return m.invoke(app, a);
				});
		AbstractSpecialGame l = h.outOfTime(h.running(h.playLevel(84)));
		List<Actor> fires = new ArrayList<>();
		for (Actor a : l.group_list.get("root").getChildren())
			if (a instanceof ParticleActor && a.getListeners().size > 0)
				fires.add(a);
		// Only the particle actors with listeners count; that is 10 fires.
		assertEquals(10, fires.size());
		// Fails at once if fewer than 10 fires were found.
		h.tap(fires.get(0)); // a short touch does not put it out
		assertNotNull(fires.get(0).getParent());
		for (Actor fire : fires) {
			Vector2 c = GameHarness.centre(fire);
			h.down(c.x, c.y);
			// Waits up to 60 × 50 ms = 3 s for the Timer thread to post the long press.
			for (int t = 0; t < 60 && posted.isEmpty(); t++)
				Thread.sleep(50);
			Runnable r;
			// Everything posted is run while the finger is still down. The lift only comes after
			// the long press has fired.
			while ((r = posted.poll()) != null)
				r.run();
			h.up(c.x, c.y);
			assertNull(fire.getParent());
		}
		assertTrue(l.use_time < l.life_time);
		h.leave(l, 84);
	}

	@Test
	public void classifySex() {
		AbstractGame l = h.playLevel(85);
		Actor hat = l.actor_list.get("man_hat1");
		Vector2 home = new Vector2(hat.getX(), hat.getY());
		h.dragTo(hat, 380, 180, 12); // the men's place is under water: it comes back
		assertEquals(home, new Vector2(hat.getX(), hat.getY()));
		h.dragTo(l.actor_list.get("woman_tie0"), 100, 180, 12);
		h.pick(l, "knive_tool");
		Vector2 c = GameHarness.centre(l.actor_list.get("rattan3"));
		h.drag(c.x - 70, c.y, c.x + 70, c.y, 10); // cuts the leaves off the sponge
		assertFalse(l.actor_list.get("rattan3").isVisible());
		h.pick(l, "sponge");
		h.tap(l.actor_list.get("water"));
		h.run(1);
		h.dragTo(hat, 380, 180, 12);
		h.dragTo(l.actor_list.get("man_show1"), 380, 180, 12);
		assertFalse(l.success);
		h.dragTo(l.actor_list.get("woman_flower0"), 100, 180, 12);
		h.leave(l, 85);
	}

	@Test
	public void rollBall() {
		h.wrapInput();
		AbstractGame l = h.playLevel(86);
		Actor ball = l.actor_list.get("iron_ball");
		roll(ball, -5, 290); // right switch: 1
		roll(ball, 5, 150); // the chest stops it short of the left switch
		Vector2 r = GameHarness.centre(l.actor_list.get("rope"));
		h.drag(r.x, 700, r.x, 650, 5); // pulled down: the key drops
		h.run(2.5f);
		h.pick(l, "key");
		h.tap(l.actor_list.get("lock_hole"));
		h.run(1);
		h.pick(l, "huochai");
		h.tap(l.actor_list.get("chest")); // burnt away
		h.run(2.5f);
		for (int i = 0; i < 6; i++) { // left 6, right 7
			// Each pass rolls the ball to the left switch and back to the right one.
			roll(ball, 5, 35);
			roll(ball, -5, 290);
		}
		h.tilt[0] = 5;
		// Tipped left for 0.3 s, and the level is still not solved.
		h.run(0.3f);
		assertFalse(l.success);
		// The eighth run to the right switch solves it.
		roll(ball, -5, 290); // right 8
		h.leave(l, 86);
	}

	@Test
	public void triangleBalls() {
		h.wrapInput();
		AbstractGame l = h.playLevel(87);
		Actor purple = l.actor_list.get("purple_ball"), blue = l.actor_list.get("blue_ball"),
				red = l.actor_list.get("red_ball");
		// The purple ball's centre is 602, within 0.5, before any tilt.
		assertEquals(600, GameHarness.centre(purple).y - 2, 0.5f); // no gravity while the device lies flat
		h.tilt[1] = 5; // tipped towards the player: the balls fall
		float low = Float.MAX_VALUE; // the lowest the bottom of a box (half 16) came
		for (int f = 0; f < 270; f++) {
			h.step(1);
			for (Actor ball : new Actor[] { purple, red })
				low = Math.min(low, ball.getY() + ball.getHeight() / 2 - 16);
		}
		assertEquals(160, low, 0.5f); // they hit the floor edge (y 160) and stay on it, not under it
		for (Actor ball : new Actor[] { purple, red })
			assertEquals(176, ball.getY() + ball.getHeight() / 2, 4);
		// This class's own centre rounds to whole units, so exact Vector2 equality can hold.
		assertEquals(new Vector2(240, 176), centre(blue)); // in the middle hole
		h.tilt[0] = 5; // left: the purple ball rolls over the hole under the leaves
		h.run(6);
		assertEquals(16, centre(purple).x, 4); // against the wall (it bounces a little)
		h.tilt[0] = -9; // hard right: the red ball into its corner, the knife drops
		h.run(5);
		assertEquals(208, centre(purple).x, 4); // against the blue one: it had not been taken
		assertEquals(new Vector2(464, 176), centre(red));
		h.tilt[0] = 0;
		h.pick(l, "knive_tool");
		Vector2 c = GameHarness.centre(l.actor_list.get("rattan3"));
		h.drag(c.x - 22, c.y, c.x + 50, c.y, 8);
		assertFalse(l.actor_list.get("rattan3").isVisible());
		h.tilt[0] = 5;
		for (int f = 0; f < 300 && !l.success; f++)
			h.step(1);
		// One more frame after success is reported.
		h.step(1);
		assertEquals(new Vector2(16, 176), centre(purple));
		h.leave(l, 87);
	}

	@Test
	public void triangleBallsWrongHoles() {
		h.wrapInput();
		AbstractGame l = h.playLevel(87);
		Actor purple = l.actor_list.get("purple_ball"), blue = l.actor_list.get("blue_ball"),
				red = l.actor_list.get("red_ball");
		Vector2 start = centre(purple);
		h.tilt[1] = 5; // the balls fall: blue into the middle hole
		h.run(9);
		h.tilt[0] = -9; // hard right: red into its corner hole, purple against blue
		h.run(5);
		assertEquals(new Vector2(240, 176), centre(blue));
		assertEquals(new Vector2(464, 176), centre(red));
		h.tilt[0] = 5; // left: purple rolls over the covered hole to the wall
		h.run(6);
		h.tilt[1] = -5; // and up: it rolls up the wall into the hole half way up
		// Steps until the purple ball has risen to y 470, or 150 frames have passed.
		for (int f = 0; f < 150 && centre(purple).y < 470; f++)
			h.step(1);
		assertFalse(l.success); // holes 1, 2 and 4: the wrong three
		// Within 4 units of its starting centre.
		assertTrue(centre(purple).dst(start) < 4); // all three go back up to where they began
		h.tilt[0] = 0;
		h.tilt[1] = 5; // and the level is played as before
		h.run(9);
		h.tilt[0] = -9;
		h.run(5);
		h.tilt[0] = 0;
		h.pick(l, "knive_tool");
		Vector2 c = GameHarness.centre(l.actor_list.get("rattan3"));
		h.drag(c.x - 22, c.y, c.x + 50, c.y, 8);
		h.tilt[0] = 5;
		for (int f = 0; f < 300 && !l.success; f++)
			h.step(1);
		h.leave(l, 87);
	}

	/** A ball's centre in its group (the Box2D world's units). */
	private static Vector2 centre(Actor ball) {
		// Rounded so that small physics jitter does not break equality checks.
		return new Vector2(Math.round(ball.getX() + ball.getWidth() / 2), Math.round(ball.getY() + ball.getHeight() / 2));
	}

	@Test
	public void tetrisBlocks() {
		AbstractGame l = h.playLevel(88);
		Actor piece = l.actor_list.get("elsI");
		Vector2 home = new Vector2(piece.getX(), piece.getY());
		place(piece, 0, 3, 1); // row 3 holds two cells only: it goes back
		assertEquals(home, new Vector2(piece.getX(), piece.getY()));
		h.tap(l.actor_list.get("switch1")); // the Z drops in
		h.run(2);
		h.tap(l.actor_list.get("elsL")); // turned a quarter
		place(l.actor_list.get("elsL"), 1, 0, 0);
		place(l.actor_list.get("elsO"), 0, 1, 1);
		place(l.actor_list.get("elsT"), 0, 1, 3);
		place(piece, 0, 0, 2);
		assertFalse(l.success);
		place(l.actor_list.get("elsZ"), 0, 2, 3);
		h.leave(l, 88);
	}

	/** Drags a piece (turned rot quarters) so that its lower left cell lands on row i, column j. */
	private void place(Actor a, int rot, int i, int j) {
		float x = a.getX(), y = a.getY();
		// A quarter turn about origin (ox, oy) moves the lower left corner by (ox - oy, oy - ox).
		// With origin (37, 74) that is x - 37, y + 37. Only odd rot shifts it, and callers pass 0
		// or 1.
		if (rot % 2 == 1) {
			x += a.getOriginX() - a.getOriginY();
			y += a.getOriginY() - a.getOriginX();
		}
		Vector2 c = GameHarness.centre(a);
		// Cells are 37 units, and row 0, column 0 sits at (128, 417). Row 1, column 2 is (202,
		// 454). The finger moves by that point less the piece's corner.
		h.drag(c.x, c.y, c.x + 128 + 37 * j - x, c.y + 417 + 37 * i - y, 12);
	}

	@Test
	public void paint() {
		AbstractSpecialGame l = h.outOfTime(h.running(h.playLevel(89)));
		List<Vector2> p = new ArrayList<>();
		for (Actor cell : l.group_list.get("meshs").getChildren())
			if (cell instanceof Image)
				p.add(GameHarness.centre(cell));
		assertEquals(14, p.size());
		Image bud = (Image) l.group_list.get("buds").getChildren().get(6);
		// Cells 0 to 9, then the bud, then cells 12 and 13. Cells 10 and 11 are skipped.
		List<Vector2> wrong = new ArrayList<>(p.subList(0, 10));
		wrong.add(GameHarness.centre(bud)); // a flower touched: the P is to be filled again
		wrong.addAll(p.subList(12, 14));
		stroke(wrong);
		// The touched bud now shows the iron_flower region: the very same object the atlas
		// returns.
		assertSame(Assets.play_actor.findRegion("iron_flower"), ((TextureRegionDrawable) bud.getDrawable()).getRegion());
		assertFalse(l.success);
		stroke(p);
		assertTrue(l.use_time < l.life_time);
		h.leave(l, 89);
	}

	/** Past a bud painting is off until the finger is lifted: the cells crossed after it do not count. */
	@Test
	public void paintOffAfterBud() {
		// There is no outOfTime here: the level is painted in its first run.
		AbstractSpecialGame l = h.running(h.playLevel(89));
		List<Vector2> p = new ArrayList<>();
		for (Actor cell : l.group_list.get("meshs").getChildren())
			if (cell instanceof Image)
				p.add(GameHarness.centre(cell));
		List<Vector2> afterBud = new ArrayList<>();
		afterBud.add(GameHarness.centre(l.group_list.get("buds").getChildren().get(6)));
		afterBud.addAll(p);
		// The stroke starts on the bud, and the whole path is crossed with painting off.
		stroke(afterBud); // starts on a bud: nothing is painted
		assertFalse(l.success);
		stroke(p);
		assertTrue(l.success);
		h.leave(l, 89);
	}
}
