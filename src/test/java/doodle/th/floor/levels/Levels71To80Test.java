package doodle.th.floor.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

import doodle.th.floor.GameHarness;
import doodle.th.floor.stage.game.common.AbstractGame;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;
import doodle.th.floor.ui.widget.CheckBox;
import doodle.th.floor.ui.widget.GameButton;
import doodle.th.floor.ui.widget.Image_i;

/**
 * Levels 71 to 80 (ids 70..79) played through the real Game, headless, each solved by a player's
 * input and left through its way out; the two special levels (75 Screw, 80 Flower) first run out of
 * time and are replayed from their end menu.
 */
public class Levels71To80Test {
	private static GameHarness h;

	@BeforeClass
	public static void boot() {
		h = new GameHarness();
	}

	@After
	public void unwrap() {
		h.restoreInput();
	}

	/** A sideways shake of the device. */
	private void shakeDevice() {
		// A short spike of 9.5 on the x axis for two frames reads as a shake. It is set back to 0
		// so the device does not stay tipped for later frames.
		h.tilt[0] = 9.5f;
		h.step(2);
		h.tilt[0] = 0;
	}

	/** A finger whirled round the actor's centre (radius 40), 30 degrees a frame, then lifted. */
	private void whirl(Actor a, float turns) {
		Vector2 c = GameHarness.centre(a);
		// The finger goes down at angle 0, 40 units right of the centre.
		h.game.touchDown((int) c.x + 40, (int) (768 - c.y), 0, 0);
		// 12 steps make a full turn at 30 degrees a step. For 1.45 turns that is round(17.4) = 17
		// steps, or 510 degrees.
		int steps = Math.round(turns * 12);
		int x = 0, y = 0;
		for (int i = 1; i <= steps; i++) {
			x = (int) (c.x + 40 * Math.cos(i * Math.PI / 6));
			// The sine is subtracted because touch y runs downwards. On the stage the finger
			// therefore goes anticlockwise.
			y = (int) (768 - c.y - 40 * Math.sin(i * Math.PI / 6));
			h.game.touchDragged(x, y, 0);
			h.step(1);
		}
		// The finger lifts where the last drag left it.
		h.game.touchUp(x, y, 0, 0);
		h.step(1);
	}

	@Test
	public void waterFlower() {
		AbstractGame l = h.playLevel(70);
		Actor bud = l.actor_list.get("bud");
		Button sponge = h.pick(l, "sponge");
		h.tap(l.actor_list.get("water")); // soaks the sponge, which is put back
		assertFalse(sponge.isChecked());
		h.tap(bud, 6); // the wet sponge not chosen: the bud gets no water
		assertFalse(l.success);
		h.tap(sponge);
		h.tap(bud, 6);
		h.leave(l, 70);
	}

	@Test
	public void torchNum() {
		AbstractGame l = h.playLevel(71);
		h.tap(l.actor_list.get("torch0"));
		h.tap(l.actor_list.get("torch1")); // both out: in the dark the 4 and the 8 show
		h.run(1);
		h.take(l, "4");
		h.take(l, "8");
		h.pick(l, "rag");
		Actor net = l.actor_list.get("net");
		Vector2 c = GameHarness.centre(net);
		// The rub is spread over 170 drag steps across a 60-unit stroke.
		h.drag(c.x - 30, c.y, c.x + 30, c.y, 170); // rubs the cobweb off the 9
		assertNull(net.getStage());
		h.run(1);
		h.take(l, "9");
		Actor[] slot = new Actor[3];
		for (int i = 0; i < 3; i++)
			slot[i] = l.actor_list.get("shape_circle" + i);
		for (int i = 0; i < 3; i++) { // 8, 4, 9 from the top down
			// "" + char turns the digit into the actor's name.
			h.tap(l.actor_list.get("" + "849".charAt(i)));
			h.tap(slot[i]);
		}
		assertFalse(l.success);
		h.tap(slot[0]); // takes the 8 and the 4 off again
		h.tap(slot[1]);
		h.tap(l.actor_list.get("4"));
		h.tap(slot[0]);
		h.tap(l.actor_list.get("8"));
		h.tap(slot[1]);
		h.leave(l, 71);
	}

	@Test
	public void tongsChain() {
		AbstractGame l = h.playLevel(72);
		Actor cross = l.actor_list.get("cross");
		h.tap(cross); // by hand: the wall holds
		assertFalse(l.actor_list.get("hole1").isVisible());
		h.pick(l, "spanner");
		h.tap(cross, 5);
		h.run(1);
		h.pick(l, "key");
		h.tap(l.actor_list.get("lock_hole"));
		h.run(1);
		h.take(l, "tongs");
		Actor chain = l.actor_list.get("chain0");
		h.tap(chain); // tongs not chosen: the chain holds
		assertTrue(chain.isVisible());
		h.tap(l.actor_list.get("tongs"));
		for (int i = 0; i < 3; i++)
			h.tap(l.actor_list.get("chain" + i));
		h.leave(l, 72);
	}

	@Test
	public void cubePuzzle() {
		AbstractGame l = h.playLevel(73);
		Actor fixed = l.actor_list.get("square2");
		Color before = new Color(fixed.getColor());
		h.tap(fixed); // cards 2 and 6 do not change
		assertEquals(before, fixed.getColor());
		Actor top = l.actor_list.get("square5");
		// 4 + 5 = 9 taps on top. Round six colours, that leaves it 3 steps on, the same as 3 taps.
		h.tap(top, 4); // one colour too far
		h.tap(l.actor_list.get("square1"), 4);
		h.tap(l.actor_list.get("square3"), 5);
		h.tap(l.actor_list.get("square4"), 5);
		assertFalse(l.success);
		h.tap(top, 5); // round the six colours to the right one
		h.leave(l, 73);
	}

	@Test
	public void screw() {
		AbstractSpecialGame l = h.outOfTime(h.running(h.playLevel(74)));
		Group[] g = { l.group_list.get("static"), l.group_list.get("g2") };
		assertTrue(g[1].isVisible());
		assertFalse(l.group_list.get("g3").isVisible());
		Actor first = g[0].getChildren().get(0);
		whirl(first, 1); // one turn is not enough to set it going
		assertEquals(0, first.getActions().size);
		for (Group group : g)
			for (Actor mill : group.getChildren())
				whirl(mill, 1.45f);
		assertTrue(first.getActions().size > 0);
		assertTrue(l.use_time < l.life_time);
		h.leave(l, 74);
	}

	@Test
	public void inputPassword() {
		h.wrapInput();
		AbstractGame l = h.playLevel(75);
		Actor p = l.actor_list.get("p");
		assertTrue(p.getY() > 768);
		shakeDevice(); // the p drops in
		h.run(2.5f);
		assertEquals(126, p.getY(), 0.5f);
		Actor leaves = l.actor_list.get("rattan3");
		Vector2 c = GameHarness.centre(leaves);
		h.drag(c.x - 34, c.y, c.x + 34, c.y, 8); // cuts the leaves off the r
		assertFalse(leaves.isVisible());
		for (char k : "passwodr".toCharArray())
			h.tap(l.actor_list.get("" + k));
		assertFalse(l.success);
		for (Actor a : l.group_list.get("static").getChildren().toArray())
			if (((Image_i) a).id >= 6) // takes the last two letters off again
				h.tap(a);
		// The two letters are typed again in the right order.
		h.tap(l.actor_list.get("r"));
		h.tap(l.actor_list.get("d"));
		h.leave(l, 75);
	}

	@Test
	public void flagVase() {
		AbstractGame l = h.playLevel(76);
		Actor one = l.actor_list.get("flags1");
		Vector2 home = new Vector2(one.getX(), one.getY());
		for (int f = 1; f <= 4; f++)
			h.tap(l.actor_list.get("flags" + f));
		assertFalse(l.success);
		for (int v = 0; v < 4; v++) // takes the flags out of the vases again
			h.tap(l.actor_list.get("vase" + v));
		assertEquals(home, new Vector2(one.getX(), one.getY()));
		// The same four flags in a different order solve the level, so the order they go in
		// counts.
		for (int f : new int[] { 3, 2, 1, 4 })
			h.tap(l.actor_list.get("flags" + f));
		h.leave(l, 76);
	}

	@Test
	public void leadBomb() {
		h.wrapInput();
		AbstractGame l = h.playLevel(77);
		h.tap(l.actor_list.get("torch")); // lights the torch
		assertTrue(((GameButton) l.actor_list.get("torch")).checked);
		shakeDevice(); // the lead drops in
		h.run(2.5f);
		h.pick(l, "lead1tool");
		Image_i[][] tile = new Image_i[3][3];
		for (Actor a : l.group_list.get("fade").getChildren())
			if (a instanceof Image_i && ((Image_i) a).i >= 0)
				tile[((Image_i) a).i][((Image_i) a).j] = (Image_i) a;
		// row 0 at the bottom: the hint's taps (top-left once, bottom-left twice, ...)
		int[][] taps = { { 2, 0, 3 }, { 0, 1, 2 }, { 1, 2, 0 } };
		// Together with the three taps below, this tile gets four taps in all, which brings it
		// round to where it began.
		h.tap(tile[0][1]); // a tile that was right, turned away
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++)
				h.tap(tile[i][j], taps[i][j]);
		h.run(1.5f);
		assertFalse(l.success);
		h.tap(tile[0][1], 3);
		h.run(1.5f);
		h.leave(l, 77);
	}

	@Test
	public void threeAnimals() {
		AbstractGame l = h.playLevel(78);
		Vector2 rhino = GameHarness.centre(l.actor_list.get("xiniu"));
		Vector2 bear = GameHarness.centre(l.actor_list.get("daxiong"));
		h.game.touchDown((int) rhino.x, (int) (768 - rhino.y), 0, 0); // one beast alone
		h.run(4);
		h.game.touchUp((int) rhino.x, (int) (768 - rhino.y), 0, 0);
		h.run(3);
		assertFalse(l.success);
		// 3.3 seconds held together, where 4 seconds of one beast alone did not solve it.
		h.game.touchDown((int) rhino.x, (int) (768 - rhino.y), 0, 0); // both at once
		// Pointer 1 is a second finger, so both touches are held at the same time.
		h.game.touchDown((int) bear.x, (int) (768 - bear.y), 1, 0);
		h.run(3.3f);
		h.game.touchUp((int) rhino.x, (int) (768 - rhino.y), 0, 0);
		h.game.touchUp((int) bear.x, (int) (768 - bear.y), 1, 0);
		h.run(3);
		h.leave(l, 78);
	}

	@Test
	public void flower() {
		AbstractSpecialGame l = h.outOfTime(h.running(h.playLevel(79)));
		CheckBox kettle = (CheckBox) l.actor_list.get("kettle");
		Image_i first = (Image_i) l.group_list.get("static").getChildren().get(0);
		h.tap(first, 3); // no water in hand: the bud stays a bud
		assertFalse(first.checked);
		for (Actor a : l.group_list.get("static").getChildren().toArray())
			if (a instanceof Image_i) {
				h.tap(kettle);
				h.tap(a, 3);
				assertTrue(((Image_i) a).checked);
			}
		assertTrue(l.use_time < l.life_time);
		h.leave(l, 79);
	}
}
