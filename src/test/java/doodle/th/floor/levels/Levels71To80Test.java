package doodle.th.floor.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.spy;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

import doodle.th.floor.GameHarness;
import doodle.th.floor.stage.game.common.AbstractGame;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;
import doodle.th.floor.stage.game.common.BeginEnd;
import doodle.th.floor.ui.widget.CheckBox;
import doodle.th.floor.ui.widget.GameButton;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.vars.PrefData;

/**
 * Levels 71 to 80 (ids 70..79) played through the real Game, headless, each solved by a player's
 * input and left through its way out; the two special levels (75 Screw, 80 Flower) first run out of
 * time and are replayed from their end menu.
 */
public class Levels71To80Test {
	private static GameHarness h;
	private static Input device;
	/** What the wrapped device's accelerometer reads on its x axis: the player's shake. */
	private float shake;

	@BeforeClass
	public static void boot() {
		h = new GameHarness();
		device = Gdx.input;
	}

	@After
	public void unwrap() {
		Gdx.input = device;
	}

	private AbstractGame start(int id) {
		PrefData.level = id; // the player has come this far
		return h.startLevel(id);
	}

	/** A device whose accelerometer reads `shake` on its x axis. */
	private void wrapDevice() {
		Input in = spy(device);
		doAnswer(i -> shake).when(in).getAccelerometerX();
		Gdx.input = in;
	}

	/** A sideways shake of the device. */
	private void shakeDevice() {
		shake = 9.5f;
		h.step(2);
		shake = 0;
	}

	/** The solved level's way out: the door opens, touching the hole goes on. */
	private void leave(AbstractGame l, int id) {
		assertTrue(l.success);
		h.run(3);
		assertFalse(l.actor_list.get("door").isVisible());
		h.tap(l.actor_list.get("hole"));
		h.run(1);
		assertEquals(id + 1, h.game.playingScreen.levelId);
		assertEquals(id + 1, PrefData.level);
		if (id < 79) // level 81's file is not part of this set
			assertNotSame(l, h.game.playingScreen.currentLevel);
	}

	/** Picks a tool up; it flies into the tool bar. */
	private Button land(AbstractGame l, String name) {
		Button tool = (Button) l.actor_list.get(name);
		h.tap(tool);
		for (int f = 0; f < 150 && tool.isDisabled(); f++)
			h.step(1);
		assertFalse(tool.isDisabled());
		return tool;
	}

	/** Picks a tool up into the tool bar and, once it has landed there, chooses it. */
	private Button pick(AbstractGame l, String name) {
		Button tool = land(l, name);
		h.tap(tool);
		assertTrue(tool.isChecked());
		return tool;
	}

	private void taps(Actor a, int n) {
		for (int i = 0; i < n; i++)
			h.tap(a);
	}

	/** A finger whirled round the actor's centre (radius 40), 30 degrees a frame, then lifted. */
	private void whirl(Actor a, float turns) {
		Vector2 c = GameHarness.centre(a);
		h.game.touchDown((int) c.x + 40, (int) (768 - c.y), 0, 0);
		int steps = Math.round(turns * 12);
		int x = 0, y = 0;
		for (int i = 1; i <= steps; i++) {
			x = (int) (c.x + 40 * Math.cos(i * Math.PI / 6));
			y = (int) (768 - c.y - 40 * Math.sin(i * Math.PI / 6));
			h.game.touchDragged(x, y, 0);
			h.step(1);
		}
		h.game.touchUp(x, y, 0, 0);
		h.step(1);
	}

	/** Lets a special level run out of time, checks its end menu, and replays it. */
	private AbstractSpecialGame outOfTime(AbstractSpecialGame l) {
		BeginEnd menu = h.game.playingScreen.beginEnd;
		for (int f = 0; f < 1500 && !(menu.visible && menu.group_list.get("end").isVisible()); f++)
			h.step(1);
		assertTrue(menu.visible && menu.group_list.get("end").isVisible());
		assertFalse(l.success);
		h.run(1);
		h.tap(menu.actor_list.get("finish_replay"));
		return running((AbstractSpecialGame) h.game.playingScreen.currentLevel);
	}

	/** Waits through the special level's count-down until its timer runs. */
	private AbstractSpecialGame running(AbstractSpecialGame l) {
		for (int f = 0; f < 400 && !l.isRunning; f++)
			h.step(1);
		assertTrue(l.isRunning);
		return l;
	}

	@Test
	public void waterFlower() {
		AbstractGame l = start(70);
		Actor bud = l.actor_list.get("bud");
		Button sponge = pick(l, "sponge");
		h.tap(l.actor_list.get("water")); // soaks the sponge, which is put back
		assertFalse(sponge.isChecked());
		taps(bud, 6); // the wet sponge not chosen: the bud gets no water
		assertFalse(l.success);
		h.tap(sponge);
		taps(bud, 6);
		leave(l, 70);
	}

	@Test
	public void torchNum() {
		AbstractGame l = start(71);
		h.tap(l.actor_list.get("torch0"));
		h.tap(l.actor_list.get("torch1")); // both out: in the dark the 4 and the 8 show
		h.run(1);
		land(l, "4");
		land(l, "8");
		pick(l, "rag");
		Actor net = l.actor_list.get("net");
		Vector2 c = GameHarness.centre(net);
		h.drag(c.x - 30, c.y, c.x + 30, c.y, 170); // rubs the cobweb off the 9
		assertNull(net.getStage());
		h.run(1);
		land(l, "9");
		Actor[] slot = new Actor[3];
		for (int i = 0; i < 3; i++)
			slot[i] = l.actor_list.get("shape_circle" + i);
		for (int i = 0; i < 3; i++) { // 8, 4, 9 from the top down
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
		leave(l, 71);
	}

	@Test
	public void tongsChain() {
		AbstractGame l = start(72);
		Actor cross = l.actor_list.get("cross");
		h.tap(cross); // by hand: the wall holds
		assertFalse(l.actor_list.get("hole1").isVisible());
		pick(l, "spanner");
		taps(cross, 5);
		h.run(1);
		pick(l, "key");
		h.tap(l.actor_list.get("lock_hole"));
		h.run(1);
		land(l, "tongs");
		Actor chain = l.actor_list.get("chain0");
		h.tap(chain); // tongs not chosen: the chain holds
		assertTrue(chain.isVisible());
		h.tap(l.actor_list.get("tongs"));
		for (int i = 0; i < 3; i++)
			h.tap(l.actor_list.get("chain" + i));
		leave(l, 72);
	}

	@Test
	public void cubePuzzle() {
		AbstractGame l = start(73);
		Actor fixed = l.actor_list.get("square2");
		Color before = new Color(fixed.getColor());
		h.tap(fixed); // cards 2 and 6 do not change
		assertEquals(before, fixed.getColor());
		Actor top = l.actor_list.get("square5");
		taps(top, 4); // one colour too far
		taps(l.actor_list.get("square1"), 4);
		taps(l.actor_list.get("square3"), 5);
		taps(l.actor_list.get("square4"), 5);
		assertFalse(l.success);
		taps(top, 5); // round the six colours to the right one
		leave(l, 73);
	}

	@Test
	public void screw() {
		AbstractSpecialGame l = outOfTime(running((AbstractSpecialGame) start(74)));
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
		leave(l, 74);
	}

	@Test
	public void inputPassword() {
		wrapDevice();
		AbstractGame l = start(75);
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
		h.tap(l.actor_list.get("r"));
		h.tap(l.actor_list.get("d"));
		leave(l, 75);
	}

	@Test
	public void flagVase() {
		AbstractGame l = start(76);
		Actor one = l.actor_list.get("flags1");
		Vector2 home = new Vector2(one.getX(), one.getY());
		for (int f = 1; f <= 4; f++)
			h.tap(l.actor_list.get("flags" + f));
		assertFalse(l.success);
		for (int v = 0; v < 4; v++) // takes the flags out of the vases again
			h.tap(l.actor_list.get("vase" + v));
		assertEquals(home, new Vector2(one.getX(), one.getY()));
		for (int f : new int[] { 3, 2, 1, 4 })
			h.tap(l.actor_list.get("flags" + f));
		leave(l, 76);
	}

	@Test
	public void leadBomb() {
		wrapDevice();
		AbstractGame l = start(77);
		h.tap(l.actor_list.get("torch")); // lights the torch
		assertTrue(((GameButton) l.actor_list.get("torch")).checked);
		shakeDevice(); // the lead drops in
		h.run(2.5f);
		pick(l, "lead1tool");
		Image_i[][] tile = new Image_i[3][3];
		for (Actor a : l.group_list.get("fade").getChildren())
			if (a instanceof Image_i && ((Image_i) a).i >= 0)
				tile[((Image_i) a).i][((Image_i) a).j] = (Image_i) a;
		// row 0 at the bottom: the hint's taps (top-left once, bottom-left twice, ...)
		int[][] taps = { { 2, 0, 3 }, { 0, 1, 2 }, { 1, 2, 0 } };
		h.tap(tile[0][1]); // a tile that was right, turned away
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++)
				taps(tile[i][j], taps[i][j]);
		h.run(1.5f);
		assertFalse(l.success);
		taps(tile[0][1], 3);
		h.run(1.5f);
		leave(l, 77);
	}

	@Test
	public void threeAnimals() {
		AbstractGame l = start(78);
		Vector2 rhino = GameHarness.centre(l.actor_list.get("xiniu"));
		Vector2 bear = GameHarness.centre(l.actor_list.get("daxiong"));
		h.game.touchDown((int) rhino.x, (int) (768 - rhino.y), 0, 0); // one beast alone
		h.run(4);
		h.game.touchUp((int) rhino.x, (int) (768 - rhino.y), 0, 0);
		h.run(3);
		assertFalse(l.success);
		h.game.touchDown((int) rhino.x, (int) (768 - rhino.y), 0, 0); // both at once
		h.game.touchDown((int) bear.x, (int) (768 - bear.y), 1, 0);
		h.run(3.3f);
		h.game.touchUp((int) rhino.x, (int) (768 - rhino.y), 0, 0);
		h.game.touchUp((int) bear.x, (int) (768 - bear.y), 1, 0);
		h.run(3);
		leave(l, 78);
	}

	@Test
	public void flower() {
		AbstractSpecialGame l = outOfTime(running((AbstractSpecialGame) start(79)));
		CheckBox kettle = (CheckBox) l.actor_list.get("kettle");
		Image_i first = (Image_i) l.group_list.get("static").getChildren().get(0);
		taps(first, 3); // no water in hand: the bud stays a bud
		assertFalse(first.checked);
		for (Actor a : l.group_list.get("static").getChildren().toArray())
			if (a instanceof Image_i) {
				h.tap(kettle);
				taps(a, 3);
				assertTrue(((Image_i) a).checked);
			}
		assertTrue(l.use_time < l.life_time);
		leave(l, 79);
	}
}
