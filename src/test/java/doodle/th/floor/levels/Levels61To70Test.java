package doodle.th.floor.levels;

import static doodle.th.floor.GameHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import doodle.th.floor.GameHarness;
import doodle.th.floor.assets.Assets;
import doodle.th.floor.stage.game.common.AbstractGame;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;
import doodle.th.floor.stage.game.common.BeginEnd;
import doodle.th.floor.ui.widget.CheckBox;

/**
 * Levels 61 to 70 (ids 60..69) played through the real Game, headless, each solved by a player's
 * input and left through its way out; the two special levels (65 Dance, 70 Kettle) first run out
 * of time and are replayed from their end menu.
 */
public class Levels61To70Test {
	/**
	 * Shared by every test in the class, so levels are played one after another in the same game.
	 */
	private static GameHarness h;

	@BeforeClass
	public static void boot() {
		h = new GameHarness();
	}

	/** A finger pressed on p that moves dx to the right and to the left in turn, moves times. */
	private void scrub(Vector2 p, float dx, int moves, int movesPerFrame) {
		// Touch input counts y down from the top of a 768-high screen, and the stage counts it up
		// from the bottom. A point at stage y 100 is therefore touched at row 668.
		h.game.touchDown((int) p.x, (int) (768 - p.y), 0, 0);
		// Even moves go dx to the right of p and odd moves dx to the left, so the finger crosses p
		// on every move.
		for (int i = 0; i < moves; i++) {
			h.game.touchDragged((int) (p.x + (i % 2 == 0 ? dx : -dx)), (int) (768 - p.y), 0);
			// Frames are stepped only after each movesPerFrame drags. With 8 moves and 2 per
			// frame, four frames pass and two moves land in each one.
			if ((i + 1) % movesPerFrame == 0)
				h.step(1);
		}
		h.game.touchUp((int) p.x, (int) (768 - p.y), 0, 0);
		// The frame after the lift lets the release be handled before the caller asserts anything.
		h.step(1);
	}

	/** A finger that goes round the centre of an actor (radius 15) the given times, then lets go. */
	private void turn(Actor a, int turns) {
		h.whirl(GameHarness.centre(a), 15, turns);
	}

	@Test
	public void valentineDay() {
		AbstractGame l = h.playLevel(60);
		// Each tap adds one and the digit wraps past 9. n1 goes 0+2=2, n2 goes 0+1=1, and n3 goes
		// 7+6=13, which shows 3.
		h.tap(l.actor_list.get("n1"), 2); // 0 0 7 -> 2 1 3
		h.tap(l.actor_list.get("n2"), 1);
		h.tap(l.actor_list.get("n3"), 6);
		assertEquals("213", text(l, "n1") + text(l, "n2") + text(l, "n3"));
		assertFalse(l.success);
		// A seventh tap on n3 makes 7+7=14, which shows 4.
		h.tap(l.actor_list.get("n3")); // 2 1 4: the 14th of February
		h.leave(l, 60);
	}

	@Test
	public void fourTrack() {
		AbstractGame l = h.playLevel(61);
		Actor ball = l.actor_list.get("blue_ball1");
		Vector2 rest = new Vector2(ball.getX(), ball.getY());
		h.tap(ball); // the ball runs round its track (a triangle) and comes back
		h.run(3.2f);
		assertEquals(rest, new Vector2(ball.getX(), ball.getY()));
		h.tap(l.actor_list.get("p31"), 2); // each switch turns p3 -> p1 -> p1 flipped -> p2 -> p3
		h.tap(l.actor_list.get("p32"), 3);
		assertFalse(l.success); // switch 4 still shows the diamond
		h.tap(l.actor_list.get("p34"));
		h.leave(l, 61);
	}

	@Test
	public void mathMoveAway() {
		AbstractGame l = h.playLevel(62);
		Button rag = h.take(l, "rag");
		h.tap(rag);
		assertTrue(rag.isChecked());
		for (int i = 1; i <= 3; i++)
			h.tap(l.actor_list.get("n" + i)); // n1 is one too many
		Actor away = l.actor_list.get("away");
		scrub(GameHarness.centre(away), 20, 90, 1); // rubs the false part off the result
		assertFalse(away.hasParent());
		assertFalse(l.success);
		h.tap(l.actor_list.get("n1")); // n2 + n3: the result
		h.leave(l, 62);
	}

	@Test
	public void countCharLine() {
		AbstractGame l = h.playLevel(63);
		Actor check = l.actor_list.get("btn_b");
		h.tap(check); // 64, the level number, is not the answer
		assertFalse(l.success);
		h.tap(l.actor_list.get("n1"), 4);
		h.tap(l.actor_list.get("n2"), 5);
		assertFalse(l.success); // only the button checks
		h.tap(check);
		h.leave(l, 63);
	}

	@Test
	public void cutPicture() {
		AbstractGame l = h.playLevel(65);
		Actor gap = l.actor_list.get("piece1");
		h.tap(gap); // nothing to put in yet
		assertFalse(gap.hasActions());
		Vector2 v = GameHarness.centre(l.actor_list.get("valve3"));
		h.drag(v.x, v.y, v.x + 120, v.y, 4); // turns the valve: the knife drops
		h.run(1.2f);
		h.tap(h.take(l, "knive_tool"));
		Vector2 p = GameHarness.centre(l.actor_list.get("picture2"));
		h.drag(p.x - 8, p.y + 90, p.x + 8, p.y - 100, 10); // cuts the piece out of the picture
		h.run(1.2f);
		assertTrue(l.actor_list.get("piece2").isVisible());
		h.tap(h.take(l, "piece"));
		h.tap(gap);
		h.run(2);
		h.leave(l, 65);
	}

	@Test
	public void certainPattern() {
		AbstractGame l = h.playLevel(66);
		Vector2 r = GameHarness.centre(l.actor_list.get("rope"));
		h.drag(r.x, 690, r.x, 640, 5); // pulls the rope: the board comes down
		h.run(1.2f);
		Actor cover = l.actor_list.get("square");
		for (int i : new int[] { 1, 3, 9, 6 }) // box 3 must stay white
			h.tap(l.actor_list.get("black_chess_board" + i));
		assertTrue(((CheckBox) l.actor_list.get("black_chess_board3")).checked);
		h.run(1.2f);
		assertTrue(cover.isVisible());
		h.tap(l.actor_list.get("black_chess_board3"));
		h.run(1.2f);
		assertFalse(cover.isVisible()); // the key is free
		Actor lock = l.actor_list.get("lock");
		float y = lock.getY();
		h.tap(lock); // without the key
		h.run(1.2f);
		assertEquals(y, lock.getY(), 0);
		h.tap(h.take(l, "key"));
		h.tap(lock);
		h.run(2);
		h.leave(l, 66);
	}

	@Test
	public void sudokuAdd() {
		AbstractGame l = h.playLevel(67);
		for (int n : new int[] { 2, 5, 3, 6 })
			h.tap(l.actor_list.get("n" + n), 3);
		assertEquals("066", text(l, "s1") + text(l, "s2") + text(l, "s3"));
		assertFalse(l.success);
		h.tap(l.actor_list.get("n9"), 2); // 0 6 8: the level number
		h.leave(l, 67);
	}

	@Test
	public void turnScrew() {
		AbstractGame l = h.playLevel(68);
		Group nuts = l.group_list.get("nuts");
		Actor first = nuts.getChildren().get(0);
		turn(first, 3); // by hand the nut does not move
		assertEquals(0, first.getRotation(), 0);
		Button spanner = (Button) l.actor_list.get("spanner");
		h.tap(spanner); // under the vine
		h.run(2);
		assertTrue(spanner.isDisabled());
		Vector2 c = GameHarness.centre(l.actor_list.get("rattan3"));
		h.drag(c.x - 60, c.y, c.x + 60, c.y, 8); // cuts the vine
		h.run(1);
		h.tap(h.take(l, "spanner"));
		assertTrue(spanner.isChecked());
		turn(first, 2); // 720 degrees: not loose yet
		h.run(1);
		assertTrue(first.isVisible() && first.getColor().a == 1);
		turn(first, 1);
		for (int i = 1; i < 4; i++)
			turn(nuts.getChildren().get(i), 3);
		h.run(1.5f);
		h.leave(l, 68);
	}

	@Test
	public void dance() {
		AbstractSpecialGame l = h.outOfTime(h.running(h.playLevel(64)));
		Group arrows = l.group_list.get("static");
		int[][] swipe = { { 0, 90 }, { 90, 0 }, { 0, -90 }, { -90, 0 } }; // up, right, down, left
		for (int round = 0; round < 10; round++) {
			// Waits up to 60 frames for the arrows to stop moving and settle at y 0 before their
			// turns are read.
			for (int f = 0; f < 60 && (arrows.hasActions() || arrows.getY() != 0); f++)
				h.step(1);
			for (int i = 0; i < arrows.getChildren().size; i += 2) {
				// Turns the rotation into an index in swipe. A rotation of -90 gives 1 (right). A
				// rotation of 90 gives round(-1) = -1, and -1 % 4 is -1 in Java, so the +4 and
				// second % 4 bring it to 3 (left).
				int way = ((Math.round(-arrows.getChildren().get(i).getRotation() / 90) % 4) + 4) % 4;
				if (round == 0 && i == 0) { // the wrong way first: no point
					// (way + 1) % 4 is the next direction round, so it is never the right one.
					h.drag(240, 330, 240 + swipe[(way + 1) % 4][0], 330 + swipe[(way + 1) % 4][1], 3);
					assertEquals("0", text(l, "tool_n4"));
				}
				h.drag(240, 330, 240 + swipe[way][0], 330 + swipe[way][1], 3);
			}
		}
		assertTrue(l.use_time < l.life_time);
		assertEquals("10", text(l, "tool_n3") + text(l, "tool_n4"));
		h.leave(l, 64);
	}

	@Test
	public void kettle() {
		BeginEnd menu = h.endMenu(h.running(h.playLevel(69)));
		// The seed is set after the first run ends and before the replay, so the replayed game
		// draws its values from seed 1.
		MathUtils.random.setSeed(1); // which pots hold water, and when they drip, as in one game
		AbstractSpecialGame l = h.replay(menu);
		Group pots = l.group_list.get("kettle");
		Object water = Assets.play_actor.findRegion("kettle_checked");
		int[] shaken = new int[pots.getChildren().size];
		// There is no frame limit: the loop ends only when the level is solved or stops running.
		for (int i = 0; !l.success && l.isRunning; i = (i + 1) % shaken.length) {
			Image pot = (Image) pots.getChildren().get(i);
			// Compares region objects by identity against the one region found in the atlas.
			if (((TextureRegionDrawable) pot.getDrawable()).getRegion() == water)
				continue;
			shaken[i]++;
			// 8 moves at 2 a frame means four frames per shake, and a pot that holds water is
			// skipped.
			scrub(GameHarness.centre(pot), 30, 8, 2); // shakes the pot (a screen reports 60 moves a second)
		}
		int full = 0;
		for (int i = 0; i < shaken.length; i++) {
			assertTrue(shaken[i] > 0); // every pot was shaken, only two of them drip
			if (((TextureRegionDrawable) ((Image) pots.getChildren().get(i)).getDrawable()).getRegion() == water)
				full++;
		}
		assertEquals(2, full);
		assertTrue(l.use_time < l.life_time);
		h.leave(l, 69);
	}
}
