package doodle.th.floor.levels;

import static doodle.th.floor.GameHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.spy;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import doodle.th.floor.GameHarness;
import doodle.th.floor.stage.game.common.AbstractGame;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;
import doodle.th.floor.stage.game.common.ComingSoon;
import doodle.th.floor.ui.widget.CheckBox;
import doodle.th.floor.utils.Utils;

/**
 * Levels 91 to 100 (ids 90..99) played through the real Game, headless, each solved by a player's
 * input and left through its way out; the two special levels (95 RotateEat, 100 Shoot) first run
 * out of time and are replayed from their end menu. Forward from level 100 comes ComingSoon.
 */
public class Levels91To100Test {
	/**
	 * screen holds the real Gdx.graphics, so that the spy rotateEat puts in its place can be
	 * undone.
	 */
	private static GameHarness h;
	private static Graphics screen;

	@BeforeClass
	public static void boot() {
		h = new GameHarness();
		screen = Gdx.graphics;
	}

	/**
	 * Runs after every test, passed or failed, so the wrapped input and a replaced Gdx.graphics
	 * never reach the next test.
	 */
	@After
	public void unwrap() {
		h.restoreInput();
		Gdx.graphics = screen;
	}

	/** Taps the level's actor of that name the given number of times. */
	private void tap(AbstractGame l, String name, int times) {
		h.tap(l.actor_list.get(name), times);
	}

	/**
	 * A finger that goes round the actor's origin at radius r, starting in the direction dir
	 * (degrees, 0 = right), and turns by deg (counter-clockwise positive) in steps of 5 degrees.
	 */
	private void turn(Actor a, float r, float dir, float deg) {
		Vector2 o = a.localToStageCoordinates(new Vector2(a.getOriginX(), a.getOriginY()));
		// One move per 5 degrees, rounded up: 90 gives 18 moves, and -180 gives 36 moves of -5
		// degrees.
		int n = (int) Math.ceil(Math.abs(deg) / 5);
		h.down(o.x + r * MathUtils.cosDeg(dir), o.y + r * MathUtils.sinDeg(dir));
		float x = 0, y = 0;
		for (int k = 1; k <= n; k++) {
			// At k = n this is exactly dir + deg, so the finger ends on the asked angle.
			float d = dir + deg * k / n;
			h.move(x = o.x + r * MathUtils.cosDeg(d), y = o.y + r * MathUtils.sinDeg(d));
		}
		// Lifted where the last move ended.
		h.up(x, y);
	}

	/** Turns a pointer (pivot at its foot, pointing up at rotation 0) by taking its tip round. */
	private void turnPointer(Actor a, float deg) {
		// The tip lies 70 from the pivot, in direction 90 + rotation: at rotation 90 it points
		// left (180).
		turn(a, 70, 90 + a.getRotation(), deg);
	}

	@Test
	public void reverseMultiple() {
		h.wrapInput();
		h.tilt[1] = 9.8f; // the phone held upright
		AbstractGame l = h.playLevel(90);
		tap(l, "n1", 3);
		tap(l, "n2", 1);
		assertEquals("8", text(l, "result")); // 4 x 2
		h.tilt[1] = -9.8f; // upside down for five seconds: the lights come on, but 8 is not 16
		h.run(5);
		assertEquals(1, l.actor_list.get("result").getColor().a, 0); // it stays
		h.tilt[1] = 9.8f;
		h.step(1);
		tap(l, "n2", 2);
		assertEquals("16", text(l, "result"));
		h.tilt[1] = -9.8f;
		h.run(4.2f + 3.2f); // four seconds upside down, then "16" shows and the door opens
		h.tilt[1] = 9.8f;
		h.leave(l, 90);
	}

	@Test
	public void countMahjong() {
		AbstractGame l = h.playLevel(91);
		tap(l, "n1", 3);
		tap(l, "n2", 5);
		h.tap(l.actor_list.get("baiban")); // 35 tiles: wrong
		assertFalse(l.success);
		// A sixth tap on n2 makes the count 36.
		tap(l, "n2", 1);
		h.tap(l.actor_list.get("baiban"));
		h.leave(l, 91);
	}

	@Test
	public void oneHundred() {
		h.wrapInput();
		AbstractGame l = h.playLevel(92);
		Actor stone = l.actor_list.get("stone");
		h.tap(stone); // by hand the stone stays
		h.run(1.2f);
		assertTrue(stone.isVisible());
		h.take(l, "spade");
		h.tap(l.actor_list.get("spade"));
		h.tap(stone);
		h.run(1.2f);
		assertFalse(stone.isVisible());
		h.tilt[0] = 5; // tilted left, the ball rolls to the wall: the plates show letters
		h.run(2.5f);
		assertTrue(l.group_list.get("chars").isVisible());
		tap(l, "xiniu", 1);
		assertTrue(((CheckBox) l.actor_list.get("r")).checked);
		tap(l, "picture2", 1); // p after r: wrong, the letters go out
		assertFalse(((CheckBox) l.actor_list.get("r")).checked);
		for (String o : "xiniu torch pocket_watch huochai sponge picture2".split(" "))
			tap(l, o, 1); // r t c m s p
		h.leave(l, 92);
	}

	/** Turns the piece (taps), then drags it so that its cells start at row i, column j. */
	private void place(AbstractGame l, String name, int turns, int i, int j) {
		Actor a = l.actor_list.get(name);
		tap(l, name, turns);
		// d shifts the drop for a piece turned an odd number of times, whose cells no longer line
		// up with its own x and y.
		float d = turns % 2 == 1 ? a.getOriginY() - a.getOriginX() : 0;
		Vector2 c = GameHarness.centre(a);
		// Cells are 35 wide and 37 high from (100, 394): row 2, column 0 puts an unturned piece at
		// (100, 468). The centre moves by as much as x and y must.
		h.drag(c.x, c.y, c.x + 100 + 35 * j + d - a.getX(), c.y + 394 + 37 * i - d - a.getY(), 20);
	}

	@Test
	public void tetrisBlocks2() {
		AbstractGame l = h.playLevel(93);
		place(l, "elsI", 1, 2, 0); // the left column
		Actor o = l.actor_list.get("elsO");
		Vector2 at = new Vector2(o.getX(), o.getY());
		place(l, "elsO", 0, 4, 0); // onto the I: it goes back
		assertEquals(at, new Vector2(o.getX(), o.getY()));
		place(l, "elsO", 0, 4, 1);
		place(l, "elsT", 0, 3, 3);
		place(l, "elsL", 2, 4, 3);
		assertFalse(l.success);
		place(l, "elsZ", 1, 4, 5);
		h.leave(l, 93);
	}

	/**
	 * The bud to go for now, if the ghost (turning 12 degrees a frame, heading where it faces: up
	 * at rotation 0) faces the bud that it can reach soonest of all it will face within a turn.
	 */
	private Actor nextBud(AbstractGame l, Actor ghost, Vector2 p) {
		Actor best = null;
		float soonest = Float.MAX_VALUE;
		// 30 headings 12 degrees apart make one full turn. Rotation falls as k grows, so the turn
		// is clockwise.
		for (int k = 0; k < 30; k++) {
			float r = ghost.getRotation() - 12 * k, hx = -MathUtils.sinDeg(r), hy = MathUtils.cosDeg(r);
			for (int i = 0; i < 6; i++) {
				Vector2 b = GameHarness.centre(l.actor_list.get("bud" + i)).sub(p);
				float along = b.x * hx + b.y * hy;
				// A bud counts when it lies ahead and within 18 of the heading line. Its cost is k
				// frames of turning plus along / 10: k = 3 with 50 ahead gives 8.
				if (along > 0 && Math.abs(b.x * hy - b.y * hx) < 18 && k + along / 10 < soonest) {
					soonest = k + along / 10;
					// A sooner bud on a later heading sets best back to null: then it is better to
					// keep turning.
					best = k == 0 ? l.actor_list.get("bud" + i) : null;
				}
			}
		}
		return best;
	}

	@Test
	public void rotateEat() {
		// The frame rate a device reports (the headless stand-in reports none).
		Graphics g = spy(screen);
		doReturn(30).when(g).getFramesPerSecond();
		Gdx.graphics = g;
		AbstractSpecialGame l = h.outOfTime(h.running(h.playLevel(94)));
		MathUtils.random.setSeed(95); // where the eaten buds grow again: the same every run
		Actor ghost = l.actor_list.get("ghost");
		Actor aim = null;
		float last = 0;
		for (int f = 0; f < 600 && !l.success; f++) {
			Vector2 p = GameHarness.centre(ghost);
			if (aim != null) { // let go once it is no longer closing on the bud it went for
				float dist = GameHarness.centre(aim).dst(p);
				// The distance has stopped falling, so the bud was eaten or passed.
				if (dist >= last) {
					// The middle of the 480 by 768 screen.
					h.game.touchUp(240, 384, 0, 0);
					aim = null;
				}
				last = dist;
			} else if ((aim = nextBud(l, ghost, p)) != null) { // it faces a bud: hold the screen
				h.game.touchDown(240, 384, 0, 0);
				last = GameHarness.centre(aim).dst(p);
			}
			h.step(1);
		}
		// A press still held when the loop ends is released before leave.
		if (aim != null)
			h.game.touchUp(240, 384, 0, 0);
		// Solved before the time ran out.
		assertTrue(l.use_time < l.life_time);
		h.leave(l, 94);
	}

	@Test
	public void threePointer() {
		AbstractGame l = h.playLevel(95);
		Actor fuse = l.actor_list.get("lead2"), hole = l.actor_list.get("hole4");
		h.take(l, "huochai");
		h.tap(fuse); // the match is not in hand: nothing burns
		h.run(1);
		assertFalse(hole.isVisible());
		h.tap(l.actor_list.get("huochai"));
		h.tap(fuse);
		h.run(1.5f);
		assertTrue(hole.isVisible());
		h.take(l, "arrow"); // the lost pointer lay behind the wall
		h.tap(l.actor_list.get("arrow"));
		h.tap(l.actor_list.get("gear1"));
		h.run(0.6f);
		assertTrue(l.actor_list.get("arrow1").isVisible());
		turnPointer(l.actor_list.get("arrow0"), 90); // left
		turnPointer(l.actor_list.get("arrow1"), 180); // down
		Actor right = l.actor_list.get("arrow2");
		turnPointer(right, 90); // left as well: wrong
		assertFalse(l.success);
		turnPointer(right, -180); // right
		h.leave(l, 95);
	}

	/**
	 * Holds the actor until the level is solved (at most 10 s): a long press is timed by the
	 * device's clock and told on the app thread, which is done with it once it runs our latch.
	 */
	private void longPress(AbstractGame l, Actor a) throws InterruptedException {
		Vector2 c = GameHarness.centre(a);
		h.down(c.x, c.y);
		// 100 sleeps of 100 ms cap the hold at 10 s. The hold ends as soon as success is set.
		for (int i = 0; i < 100 && !l.success; i++)
			Thread.sleep(100);
		CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(done::countDown);
		assertTrue(done.await(3, TimeUnit.SECONDS));
		// Released only after the app thread has run the latch.
		h.up(c.x, c.y);
	}

	@Test
	public void threeTypes() throws InterruptedException {
		h.wrapInput();
		AbstractGame l = h.playLevel(96);
		// the windmill: a turn of the phone shakes it down from above
		h.tilt[0] = 9;
		h.run(2.5f);
		h.tilt[0] = 0;
		h.take(l, "windmillToll");
		h.tap(l.actor_list.get("windmillToll"));
		h.tap(l.actor_list.get("windmillDark"));
		h.run(1);
		Actor mill = l.actor_list.get("windmillToll0");
		turn(mill, 20, 0, 360); // one turn is not enough to set it going
		h.run(0.5f);
		// After one full turn the mill has no action.
		assertEquals(0, mill.getActions().size);
		turn(mill, 20, 0, 180);
		// Half a turn more, 540 degrees in all, and the mill has its one action.
		assertEquals(1, mill.getActions().size);
		// the 8: four beats of the drum bring out the match, which mends the equation into an 8
		tap(l, "drum2", 4);
		h.run(0.6f);
		Actor match = l.actor_list.get("40");
		Vector2 from = new Vector2(match.getX(), match.getY());
		h.dragTo(match, 240, 250, 10); // not into the equation: it goes back
		assertEquals(from, new Vector2(match.getX(), match.getY()));
		h.dragTo(match, 70, 572, 20);
		h.run(1.6f);
		h.dragTo(l.actor_list.get("8"), 410, 572, 20);
		h.run(0.6f);
		tap(l, "80", 8);
		// the flower: the kettle shaken away frees the sponge; the bud, held with the wet sponge
		h.dragTo(l.actor_list.get("kettle"), 390, 152, 15);
		h.run(1.5f);
		h.take(l, "spongeW");
		h.take(l, "budTool");
		h.tap(l.actor_list.get("budTool"));
		h.tap(l.actor_list.get("flowerDark"));
		h.run(0.6f);
		h.tap(l.actor_list.get("spongeW"));
		assertFalse(l.success);
		longPress(l, l.actor_list.get("budTool0"));
		assertTrue(l.actor_list.get("iron_flower0").isVisible());
		h.leave(l, 96);
	}

	/**
	 * True if any of the three needles points at its own mark.
	 */
	private boolean atMark(AbstractGame l, float[] need) {
		for (int i = 0; i < 3; i++)
			if (Utils.ActorUtil.checkNeedAngle(l.actor_list.get("compass_needle" + i), need[i]))
				return true;
		return false;
	}

	@Test
	public void threeCompass() {
		h.wrapInput();
		h.azimuth = 10;
		AbstractGame l = h.playLevel(97);
		h.tap(l.actor_list.get("switch1")); // the light: the knife drops from the ceiling
		h.run(1.2f);
		h.take(l, "knive_tool");
		h.tap(l.actor_list.get("knive_tool"));
		Actor vine = l.actor_list.get("rattan3");
		Vector2 v = GameHarness.centre(vine);
		h.drag(v.x - 60, v.y, v.x + 60, v.y, 40); // cut through the vine over the button
		assertFalse(vine.isVisible());
		float[] need = { -125, 125, 0 };
		Actor stop = l.actor_list.get("stop");
		while (atMark(l, need)) { // no needle at its mark: stop does nothing
			h.azimuth += 5;
			h.step(1);
		}
		h.tap(stop);
		for (int i = 0; i < 3; i++)
			assertFalse(((CheckBox) l.actor_list.get("shape_circle" + i)).checked);
		for (int i = 0; i < 3; i++) {
			Actor needle = l.actor_list.get("compass_needle" + i);
			// the player turns round until the needle points at its mark
			for (int a = 0; a < 360 && !Utils.ActorUtil.checkNeedAngle(needle, need[i]); a++) {
				// The azimuth stays within -180..179: from 179 it wraps to -180.
				h.azimuth = h.azimuth >= 179 ? -180 : h.azimuth + 1;
				h.step(1);
			}
			h.tap(stop);
			assertTrue(((CheckBox) l.actor_list.get("shape_circle" + i)).checked);
		}
		h.leave(l, 97);
	}

	@Test
	public void count3Colors() {
		AbstractGame l = h.playLevel(98);
		Group board = l.group_list.get("board");
		float y = board.getY();
		h.drag(40, 700, 40, 640, 8); // the rope lowers the board
		h.run(1.5f);
		// The board ends a full screen height, 768, lower.
		assertEquals(y - 768, board.getY(), 0.01f);
		Actor papers = l.actor_list.get("papers");
		h.dragTo(papers, GameHarness.centre(papers).x, GameHarness.centre(papers).y + 160, 16);
		h.take(l, "spanner"); // lay under the note
		tap(l, "tap", 3); // the spanner is not in hand: no water
		assertFalse(l.actor_list.get("water1").isVisible());
		h.tap(l.actor_list.get("spanner"));
		tap(l, "tap", 3);
		h.run(0.6f);
		h.take(l, "sponge");
		h.tap(l.actor_list.get("sponge"));
		h.tap(l.actor_list.get("water1")); // the sponge soaks up the water
		h.tap(l.actor_list.get("sponge"));
		Actor card = l.actor_list.get("card_hui");
		Vector2 c = GameHarness.centre(card);
		h.drag(c.x - 20, c.y - 30, c.x + 20, c.y + 30, 110); // wiped away
		assertFalse(card.hasParent());
		tap(l, "square0", 5);
		tap(l, "square1", 8);
		tap(l, "square2", 6);
		assertFalse(l.success);
		// square2 goes from 6 taps to 7.
		tap(l, "square2", 1);
		h.leave(l, 98);
	}

	/**
	 * Flings each new ball (resting at height rest in balls) up at the running target, aimed where
	 * the target will be when the ball gets there, until the level is won.
	 */
	private void throwAll(AbstractGame l) {
		Actor target = l.actor_list.get("target");
		Group balls = l.group_list.get("static");
		float rest = l.actor_list.get("blue_ball").getY(), last = GameHarness.centre(target).x;
		for (int f = 0; f < 900 && !l.success; f++) {
			h.step(1);
			Vector2 t = GameHarness.centre(target);
			// Pixels moved this frame times 30 frames a second: 4 px a frame is 120 px/s.
			float vx = (t.x - last) * 30;
			last = t.x;
			Actor ball = balls.getChildren().peek();
			// peek gives the last child, the next ball. It is thrown only once it is visible and
			// within 0.5 of rest.
			if (!ball.isVisible() || Math.abs(ball.getY() - rest) > 0.5f)
				continue; // the next ball is not there yet
			Vector2 b = GameHarness.centre(ball);
			// the ball leaves 3 frames from now and flies 0.18 s: where will the target be?
			float x = t.x + vx * (3 / 30f + 0.18f);
			// Skips a target slower than 100 px/s and an aim point outside 60..420.
			if (Math.abs(vx) < 100 || x < 60 || x > 420)
				continue;
			// two moves of 20 ms (and the release): fling speed 2/3 of move/0.02 s; the ball
			// takes 2.26 times that as its own speed
			int mx = Math.round((x - b.x) / 0.18f / 2.26f * 0.02f * 1.5f);
			h.down(b.x, b.y);
			h.move(b.x + mx, b.y + 30);
			h.move(b.x + 2 * mx, b.y + 60);
			h.up(b.x + 2 * mx, b.y + 60);
			// Counts the 3 frames the lead above allows before the ball leaves.
			f += 3;
			// A fresh sample, so the next speed is not measured across the throw.
			last = GameHarness.centre(target).x;
		}
	}

	@Test
	public void shootThenComingSoon() {
		h.wrapInput();
		AbstractSpecialGame l = h.outOfTime(h.running(h.playLevel(99)));
		Actor first = l.group_list.get("static").getChildren().peek();
		Vector2 at = GameHarness.centre(first);
		h.drag(at.x, at.y, at.x, at.y - 60, 2); // flicked downwards, the ball stays
		h.run(0.5f);
		// The ball has not moved.
		assertEquals(at, GameHarness.centre(first));
		throwAll(l);
		assertTrue(l.use_time < l.life_time);
		h.leave(l, 99);
		// after the hundredth level: ComingSoon, whose lock shows the board for a while
		AbstractGame soon = h.game.playingScreen.currentLevel;
		assertTrue(soon instanceof ComingSoon);
		assertTrue(soon.visible);
		h.run(1.5f);
		assertEquals("?", text(soon, "id_label"));
		// The fade group starts fully transparent.
		assertEquals(0, soon.group_list.get("fade").getColor().a, 0);
		h.tap(soon.actor_list.get("lock"));
		h.run(1.5f);
		assertEquals(1, soon.group_list.get("fade").getColor().a, 0.01f);
	}
}
