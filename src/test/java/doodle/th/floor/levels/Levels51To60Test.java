package doodle.th.floor.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.spy;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.audio.AudioRecorder;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

import doodle.th.floor.GameHarness;
import doodle.th.floor.stage.game.common.AbstractGame;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;
import doodle.th.floor.ui.widget.Image_i;

/** Levels 51 to 60 (ids 50..59), each played through the headless Game as a player would. */
public class Levels51To60Test {
	private GameHarness h;

	/** Loudness the microphone hears (0..1). */
	private volatile float loudness;

	/**
	 * A new Game for each level; the device stands in for itself: a microphone that hears
	 * `loudness`, an accelerometer tilted by h.tilt, and touch events 20 ms apart (fling speeds).
	 */
	@Before
	public void boot() {
		h = new GameHarness();
		Audio audio = spy(Gdx.audio);
		doReturn(new AudioRecorder() {
			@Override
			public void read(short[] samples, int offset, int numSamples) {
				// Every sample has the same value, so the level is steady.
				Arrays.fill(samples, offset, offset + numSamples, (short) (loudness * Short.MAX_VALUE));
				try {
					// Paces the reader thread instead of letting it spin.
					Thread.sleep(5);
				} catch (InterruptedException e) {
				}
			}

			@Override
			public void dispose() {
			}
		}).when(audio).newAudioRecorder(anyInt(), anyBoolean());
		Gdx.audio = audio;
		h.wrapInput();
	}

	/** The microphone hears this loudness from now on (once its reader thread has read it). */
	private void hear(float loud) {
		loudness = loud;
		try {
			// Leaves the reader thread time to read the new value.
			Thread.sleep(50);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** A drag that starts on the centre of an actor and moves by (dx, dy). */
	private void drag(Actor a, float dx, float dy, int moves) {
		Vector2 c = GameHarness.centre(a);
		h.drag(c.x, c.y, c.x + dx, c.y + dy, moves);
	}


	@Test
	public void springBall() {
		AbstractGame l = h.playLevel(50);
		Actor kettle = l.actor_list.get("kettle");
		drag(kettle, 80, 0, 8); // shaken ten times, it pours the ball out
		drag(kettle, -80, 0, 8);
		h.run(1.2f);
		assertFalse(kettle.hasParent());
		h.take(l, "gold_ball");
		Actor chest = l.actor_list.get("wall_chest");
		Vector2 c = GameHarness.centre(chest);
		h.down(c.x, c.y); // one finger holds the chest up, another takes the spring behind it
		for (int i = 1; i <= 10; i++)
			h.move(c.x, c.y + 10 * i);
		Vector2 s = GameHarness.centre(l.actor_list.get("spring_tool"));
		// A second pointer (1), while pointer 0 still holds the chest up.
		h.down(s.x, s.y, 1);
		h.up(s.x, s.y, 1);
		h.up(c.x, c.y + 100);
		h.run(2);
		assertFalse(((Button) l.actor_list.get("spring_tool")).isDisabled());
		h.tap(l.actor_list.get("gold_ball"));
		h.tap(l.actor_list.get("spring_tool"));
		Actor ball = l.actor_list.get("gold_ball0"), spring = l.actor_list.get("spring0");
		assertTrue(ball.isVisible() && spring.isVisible());
		float rest = ball.getY();
		drag(ball, 0, -120, 12); // the spring is not under the valve: the ball only bounces back
		h.run(1);
		assertEquals(rest, ball.getY(), 0.1f);
		drag(spring, GameHarness.centre(l.actor_list.get("valve3")).x - GameHarness.centre(spring).x, 0, 15);
		drag(ball, 0, -120, 12);
		h.run(1);
		h.leave(l, 50);
	}

	@Test
	public void cutIronball() {
		AbstractGame l = h.playLevel(51);
		Actor ball = l.actor_list.get("iron_ball"), rope = l.actor_list.get("iron_ball_rope");
		h.drag(40, 740, 40, 600, 14); // the pull cord lowers the ball
		h.run(1.2f);
		assertEquals(380, ball.getY(), 0.5f);
		Vector2 r = GameHarness.centre(rope);
		h.drag(r.x - 40, r.y, r.x + 40, r.y, 40); // no knife: the rope holds
		h.run(1);
		assertEquals(380, ball.getY(), 0.5f);
		hear(0.5f); // blowing clears the wind off the knife
		h.run(3);
		hear(0);
		assertFalse(l.group_list.get("winds").hasParent());
		h.take(l, "knive_tool");
		h.tap(l.actor_list.get("knive_tool"));
		h.drag(r.x - 40, r.y, r.x + 40, r.y, 40);
		h.run(1);
		assertEquals(170, ball.getY(), 0.5f);
		h.tilt[0] = 3; // tilted left, the ball rolls to the valve
		for (int i = 0; i < 20 && !l.success; i++)
			h.run(0.5f);
		h.leave(l, 51);
	}

	/** One stroke through the dots named point + each character of seq, in steps of 8 units. */
	private void stroke(AbstractGame l, String seq) {
		Vector2 p = GameHarness.centre(l.actor_list.get("point" + seq.charAt(0)));
		h.down(p.x, p.y);
		for (char c : seq.substring(1).toCharArray()) {
			Vector2 q = GameHarness.centre(l.actor_list.get("point" + c));
			// Moves of at most 8 units. For example, a gap of 20 gives 3 moves of about 6.7.
			int n = (int) Math.ceil(p.dst(q) / 8);
			for (int i = 1; i <= n; i++)
				h.move(p.x + (q.x - p.x) * i / n, p.y + (q.y - p.y) * i / n);
			p = q;
		}
		h.up(p.x, p.y);
	}

	@Test
	public void oneTouch() {
		AbstractGame l = h.playLevel(52);
		stroke(l, "2032153462785697"); // one line short: the drawing is wiped
		assertFalse(l.success);
		// The same stroke with the last line to 3 added.
		stroke(l, "20321534627856973");
		h.leave(l, 52);
	}

	/** Drags the shape into the cage. */
	private void cage(AbstractGame l, String shape, int cage) {
		Vector2 a = GameHarness.centre(l.actor_list.get(shape)), b = GameHarness.centre(l.actor_list.get("cage" + cage));
		// The shape is dropped 20 past the cage's centre on both axes.
		h.drag(a.x, a.y, b.x + 20, b.y + 20, 20);
	}

	@Test
	public void classifyShapes() {
		AbstractGame l = h.playLevel(53);
		Actor circle = l.actor_list.get("shape_circle0");
		float x = circle.getX();
		drag(circle, 150, 0, 10); // dropped beside the cages, it goes back
		assertEquals(x, circle.getX(), 0);
		cage(l, "shape_square", 0);
		for (String s : "shape_rect0 shape_rect1".split(" "))
			cage(l, s, 1);
		for (String s : "shape_triangle0 shape_triangle1 shape_triangle2".split(" "))
			cage(l, s, 2);
		for (String s : "shape_circle0 shape_circle1 shape_circle2".split(" "))
			cage(l, s, 3);
		assertFalse(l.success);
		cage(l, "shape_circle3", 3);
		// 1 square, 2 rectangles, 3 triangles and 4 circles.
		assertEquals(10, l.group_list.get("in").getChildren().size);
		h.leave(l, 53);
	}

	/** Quick swipes on the actor, one a character: r(ight), d(own), u(p), l(eft). */
	private void flings(Actor a, String dirs) {
		for (char c : dirs.toCharArray())
			drag(a, c == 'r' ? 100 : c == 'l' ? -100 : 0, c == 'u' ? 100 : c == 'd' ? -100 : 0, 5);
	}

	@Test
	public void flingNote() {
		AbstractGame l = h.playLevel(55);
		drag(l.actor_list.get("board_l1"), -140, 0, 14); // the boards slide aside: one hid the paper
		drag(l.actor_list.get("board_l2"), 140, 0, 14);
		drag(l.actor_list.get("board_l3"), -140, 0, 14);
		h.run(1.2f);
		h.take(l, "slip_paper_little");
		h.tap(l.actor_list.get("slip_paper_little")); // the note tells the swipes
		h.run(1);
		assertTrue(l.group_list.get("note").isVisible());
		Actor flower = l.actor_list.get("iron_flower");
		flings(flower, "rudl");
		assertFalse(l.success);
		flings(flower, "rdul");
		h.leave(l, 55);
	}

	@Test
	public void beatSpider() throws InterruptedException {
		AbstractGame l = h.playLevel(56);
		h.tap(l.actor_list.get("papers")); // the papers jump up and show the broom for a moment
		h.run(0.3f);
		h.take(l, "broom");
		h.take(l, "rag");
		// A tapped button looks pressed for 0.1 s of real time, and while the rag looks pressed
		// the level unchecks the broom.
		Thread.sleep(150);
		Actor spider = l.actor_list.get("spider");
		Vector2 at = GameHarness.centre(spider);
		h.tap(spider); // by hand the spider does not mind
		h.run(1.1f);
		assertEquals(at, GameHarness.centre(spider));
		h.tap(l.actor_list.get("broom"));
		for (int i = 0; i < 7; i++) {
			h.tap(spider);
			h.run(1.1f);
		}
		h.run(3);
		assertTrue(spider.getY() > 800);
		h.tap(l.actor_list.get("rag"));
		assertFalse(((Button) l.actor_list.get("broom")).isChecked());
		Vector2 n = GameHarness.centre(l.actor_list.get("net"));
		// 410 moves across 120 units, so the rag stays on the net for many frames.
		h.drag(n.x - 60, n.y, n.x + 60, n.y, 410); // wiped with the rag, the net fades away
		h.leave(l, 56);
	}

	@Test
	public void operateBalancer() {
		AbstractGame l = h.playLevel(57);
		drag(l.actor_list.get("board_l3"), -100, 0, 10); // the board slides off the button
		Actor button = l.actor_list.get("btn_b");
		h.tap(button);
		assertFalse(l.success);
		drag(l.actor_list.get("point0"), -180, 0, 18); // right to left, middle to right, left to middle
		drag(l.actor_list.get("point1"), 90, 0, 9);
		drag(l.actor_list.get("point2"), 90, 0, 9);
		h.tap(button);
		h.leave(l, 57);
	}

	@Test
	public void blowWindmill() {
		AbstractGame l = h.playLevel(58);
		hear(0.5f); // blown, the windmill turns, but gear2 is not in its place
		h.run(2);
		assertTrue(l.actor_list.get("windmill").getRotation() != 0);
		assertEquals(0, l.actor_list.get("gear3").getRotation(), 0);
		hear(0);
		drag(l.actor_list.get("gear2"), 50, 0, 10);
		hear(0.5f);
		for (int i = 0; i < 12 && !l.success; i++)
			h.run(0.5f);
		hear(0);
		h.leave(l, 58);
	}

	@Test
	public void cards() {
		AbstractSpecialGame l = h.outOfTime(h.running(h.playLevel(54)));
		// Up to four slates of each of the six ids; n counts those found per id.
		Image_i[][] pairs = new Image_i[6][4];
		int[] n = new int[6];
		for (Actor c : l.group_list.get("root").getChildren())
			if (c instanceof Image_i && ((Image_i) c).i >= 0)
				pairs[((Image_i) c).id][n[((Image_i) c).id]++] = (Image_i) c;
		h.tap(pairs[0][0]); // two different slates turn back
		h.tap(pairs[1][0]);
		h.run(0.5f);
		assertTrue(pairs[0][0].isTouchable());
		for (int id = 0; id < 6; id++)
			for (int k = 0; k < n[id]; k++)
				h.tap(pairs[id][k]);
		assertTrue(l.use_time < l.life_time);
		h.leave(l, 54);
	}

	/** The gears in the level's root, in the order of their ids (and sizes). */
	private Image_i[] byId(AbstractGame l, int n) {
		Image_i[] a = new Image_i[n];
		for (Actor c : l.group_list.get("root").getChildren())
			if (c instanceof Image_i)
				a[((Image_i) c).id] = (Image_i) c;
		return a;
	}

	@Test
	public void gear() {
		AbstractSpecialGame l = h.outOfTime(h.running(h.playLevel(59)));
		Image_i second = byId(l, 9)[1];
		h.tap(second); // not the smallest: the gears are dealt anew
		assertFalse(second.hasParent());
		for (Image_i g : byId(l, 9))
			h.tap(g);
		assertTrue(l.use_time < l.life_time);
		h.leave(l, 59);
	}
}
