/*
 * Checks the two asset loaders against probe files: GleedStage.create turning a level XML into
 * groups, actors and rectangles on a Stage, and XflActor playing a frame animation. The harness is
 * booted once and advanced six seconds before any test runs; both tests then take regions from
 * Assets.UIcom.
 */
package doodle.th.floor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import doodle.th.floor.GameHarness;
import doodle.th.floor.assets.Assets;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.Stage;
import doodle.th.floor.ui.widget.XflActor;
import doodle.th.floor.utils.gleed.GleedStage;

public class LoadersTest {
	static GameHarness h;

	@BeforeClass
	public static void boot() {
		h = new GameHarness();
		h.run(6);
	}

	@Test
	public void aLevelFileBecomesGroupsActorsAndRectangles() {
		Stage stage = new Stage(new Scene(h.game));
		GleedStage.create(stage, "gleed_probe.xml", Assets.UIcom);

		// Every layer is a group; only the root layer is attached, a hidden one stays hidden.
		assertFalse(stage.group_list.get("hidden").isVisible());
		assertSame(stage.getRoot(), stage.group_list.get("root").getParent());
		assertNull(stage.group_list.get("hidden").getParent());
		// A texture's id argument is appended to its name; Gleed's y runs down.
		assertEquals(100 - 10, stage.actor_list.get("common_close3").getX(), 0.01f);
		assertTrue(stage.actor_list.get("gold") != null);
		assertTrue(stage.actor_list.get("title") instanceof Label);
		// The rectangle's y is compared after the loader has turned it into stage coordinates.
		assertEquals(250, stage.rect_list.get("area").y, 0.01f);
		// A rectangle without a type makes nothing.
		assertFalse(stage.actor_list.containsKey("plain") || stage.rect_list.containsKey("plain"));
	}

	@Test
	public void anAnimationShowsItsFramesOverTimeAndHoldsTheLast() {
		TextureRegion hammer = Assets.UIcom.findRegion("gold");
		HashMap<String, TextureRegion> map = new HashMap<String, TextureRegion>();
		map.put("hammer", hammer);
		// The map gives the animation's hammer symbol the gold region, so the run needs no hammer
		// texture of its own.
		XflActor actor = new XflActor("animation/hammer.xml", map, 100, 377, 0);
		Batch batch = mock(Batch.class);
		List<String> drawn = new ArrayList<String>();
		// Every draw of a region with a transform appends that transform's text, so successive
		// frames can be told apart by where they put the region.
		doAnswer(i -> drawn.add(((Affine2) i.getArgument(3)).toString())).when(batch).draw(any(TextureRegion.class),
				anyFloat(), anyFloat(), any(Affine2.class));

		actor.draw(batch, 1);
		assertTrue("nothing is drawn before play", drawn.isEmpty());
		actor.play();
		// Forty steps of 1/24 s, drawing before each act: entries 0 and 6 differ while the hammer
		// moves, and entries 30 and 39 match because the animation has ended and holds its last
		// frame.
		for (int i = 0; i < 40; i++) {
			actor.draw(batch, 1);
			actor.act(1 / 24f);
		}
		assertNotEquals(drawn.get(0), drawn.get(6));
		assertEquals(drawn.get(30), drawn.get(39));
	}
}
