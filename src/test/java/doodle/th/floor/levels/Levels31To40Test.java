package doodle.th.floor.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

import doodle.th.floor.GameHarness;
import doodle.th.floor.stage.game.common.AbstractGame;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;
import doodle.th.floor.ui.widget.CheckBox;

/**
 * Levels 31 to 40 (ids 30..39) played through the real Game, headless, each solved by a player's
 * input and left through its way out; the two special levels (35 Balls, 40 Coins) first run out of
 * time and are replayed from their end menu.
 */
public class Levels31To40Test {
	/**
	 * One harness for the class; unwrap restores input after tests that wrap it.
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

	/** Presses the actor for the given time, then lets go. */
	private void hold(Actor a, float seconds) {
		Vector2 c = GameHarness.centre(a);
		// Input y is counted from the top of the 768-high stage.
		h.game.touchDown((int) c.x, (int) (768 - c.y), 0, 0);
		h.run(seconds);
		h.game.touchUp((int) c.x, (int) (768 - c.y), 0, 0);
		// One frame after release, so the touch-up is handled before the next step.
		h.step(1);
	}

	/** A stroke from the centre of one actor to the centre of another. */
	private void stroke(Actor from, Actor to) {
		Vector2 a = GameHarness.centre(from), b = GameHarness.centre(to);
		h.drag(a.x, a.y, b.x, b.y, 20);
	}

	@Test
	public void weightObject() {
		AbstractGame l = h.playLevel(30);
		Actor face = l.actor_list.get("iron_face");
		h.tap(face);
		h.tap(face);
		h.tap(l.actor_list.get("iron_clock")); // 4 + 4 + 2 = 10: too heavy for the elephant's 9
		h.run(1);
		assertFalse(l.success);
		// The elephant's pan stays where it was, at y 60.
		assertEquals(60, l.group_list.get("left").getY(), 0.01f);
		Group pan = l.group_list.get("right");
		// The clock was the last thing put on the pan, so it is the top child.
		h.tap(pan.getChildren().peek()); // takes the clock off the pan
		h.tap(l.actor_list.get("iron_apple"));
		h.leave(l, 30);
	}

	@Test
	public void hammerPic() {
		AbstractGame l = h.playLevel(31);
		// Cards 1, 4 and 6 to 11 form the hammer. Card 0 was tapped in error and must be tapped
		// again to be taken off.
		boolean[] hammer = { false, true, false, false, true, false, true, true, true, true, true, true };
		h.tap(l.actor_list.get("black_card0")); // a card that is not in the hammer
		for (int i = 0; i < 12; i++)
			if (hammer[i])
				h.tap(l.actor_list.get("black_card" + i));
		assertFalse(l.success);
		h.tap(l.actor_list.get("black_card0"));
		h.leave(l, 31);
	}

	@Test
	public void crossPattern() {
		AbstractGame l = h.playLevel(32);
		Group trace = l.group_list.get("trace");
		Actor cross = l.actor_list.get("cross");
		stroke(trace.getChildren().get(0), trace.getChildren().get(2)); // by finger only: no mark
		stroke(trace.getChildren().get(3), trace.getChildren().get(4));
		assertEquals(0, cross.getColor().a, 0);
		Button knife = (Button) l.actor_list.get("knive_tool");
		h.tap(knife); // picks the knife off the wall
		h.run(1.5f);
		assertFalse(l.actor_list.get("knive").isVisible());
		h.tap(knife);
		assertTrue(knife.isChecked());
		for (int n = 1; n <= 6; n++) {
			assertFalse(l.success);
			stroke(trace.getChildren().get(0), trace.getChildren().get(2));
			stroke(trace.getChildren().get(3), trace.getChildren().get(4));
			// Each pair of strokes adds 0.15 alpha, so the cross shows 0.9 after six.
			assertEquals(0.15f * n, cross.getColor().a, 0.001f);
		}
		h.leave(l, 32);
	}

	@Test
	public void fingerPrint() {
		AbstractGame l = h.playLevel(33);
		Actor slate = l.actor_list.get("stone_board");
		hold(slate, 3); // let go too early: the print fades again
		assertFalse(l.success);
		assertEquals(0, l.actor_list.get("finger_print").getColor().a, 0);
		hold(slate, 6.2f);
		h.leave(l, 33);
	}

	@Test
	public void balls() {
		h.wrapInput();
		AbstractSpecialGame l = h.running(h.playLevel(34));
		Group balls = l.group_list.get("balls");
		h.tilt[0] = 4.9f; // left side down: balls 1 and 2 roll into holes 3 and 1
		h.run(1.6f);
		h.tilt[0] = 0;
		assertFalse(l.success);
		assertTrue(balls.getChildren().get(0).getY() > 450); // all balls are lifted out again
		// outOfTime returns the replayed level, which is played from then on.
		l = h.outOfTime(l);
		h.tilt[0] = -4.9f; // right side down: balls 1, 2 and 3 roll into their holes
		h.run(1.6f);
		h.tilt[0] = 0;
		assertTrue(l.use_time < l.life_time);
		h.leave(l, 34);
	}

	@Test
	public void ballsHoles() {
		h.wrapInput();
		AbstractGame l = h.playLevel(35);
		Actor[] tools = new Actor[3];
		for (int i = 0; i < 3; i++) {
			tools[i] = l.group_list.get("ball" + (i + 1)).getChildren().get(0);
			h.tap(tools[i]); // picks up the ball
		}
		h.run(2);
		for (Actor tool : tools)
			h.tap(tool); // puts it at the start of its track
		h.tilt[0] = -4.9f; // right side down: the balls roll right into the holes and settle there
		h.run(10);
		h.tilt[0] = 0;
		h.leave(l, 35);
	}

	@Test
	public void ricePattern() {
		AbstractGame l = h.playLevel(36);
		for (Actor box : l.group_list.get("checks").getChildren())
			if (!((CheckBox) box).checked)
				h.tap(box);
		h.leave(l, 36);
	}

	@Test
	public void arrowTouch() {
		AbstractGame l = h.playLevel(37);
		for (int i : new int[] { 1, 2, 4, 3, 3, 4, 2, 1 }) // top down, then all off again
			h.tap(l.actor_list.get("point_board" + i));
		assertFalse(l.success);
		for (int i : new int[] { 2, 1, 4, 3 }) // bottom up
			h.tap(l.actor_list.get("point_board" + i));
		h.leave(l, 37);
	}

	@Test
	public void arrowTouchTakenBack() {
		AbstractGame l = h.playLevel(37);
		for (int i : new int[] { 3, 2, 3 }) // box 3 on by mistake, box 2 on, box 3 off again
			h.tap(l.actor_list.get("point_board" + i));
		assertFalse(l.success);
		for (int i : new int[] { 1, 4, 3 }) // box 2 still checked first: 2, 1, 4, 3
			h.tap(l.actor_list.get("point_board" + i));
		h.leave(l, 37);
	}

	@Test
	public void adjustVoice() {
		AbstractGame l = h.playLevel(38);
		float x = GameHarness.centre(l.actor_list.get("rope")).x;
		h.drag(x, 740, x, 670, 10); // pulls the rope: the hint panel comes down
		h.run(1.5f);
		assertEquals(0, l.group_list.get("fade").getY(), 0.01f);
		for (int key : new int[] { Keys.VOLUME_UP, Keys.VOLUME_UP, Keys.VOLUME_DOWN, Keys.VOLUME_DOWN })
			h.game.keyDown(key);
		assertFalse(l.success);
		for (int key : new int[] { Keys.VOLUME_UP, Keys.VOLUME_UP, Keys.VOLUME_UP, Keys.VOLUME_DOWN, Keys.VOLUME_DOWN })
			h.game.keyDown(key);
		h.leave(l, 38);
	}

	@Test
	public void coins() {
		AbstractSpecialGame l = h.outOfTime(h.running(h.playLevel(39)));
		for (Actor vine : l.group_list.get("rattan").getChildren()) { // cuts the leaves away
			Vector2 c = GameHarness.centre(vine);
			// Half the scaled width plus 10, so the swipe starts and ends outside the vine.
			float half = vine.getWidth() * vine.getScaleX() / 2 + 10;
			h.drag(c.x - half, c.y, c.x + half, c.y, 8);
			assertFalse(vine.isVisible());
		}
		for (Actor coin : l.group_list.get("static").getChildren())
			h.tap(coin);
		assertTrue(l.use_time < l.life_time);
		h.leave(l, 39);
	}
}
