/*
 * Checks how a Scene treats its Stages, using Probe actors that count the touches, acts and draws
 * reaching them. Input goes only to the topmost stage that is visible, touchable and acting.
 * Hidden stages are neither drawn nor acted. show raises all three flags after calling beforeShow.
 * hide runs its action before hiding, except on a stage that is not acting, which hides at once.
 * Each test builds its own Scene on the shared harness game, so stages made in one test never
 * reach another.
 */
package doodle.th.floor.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import doodle.th.floor.GameHarness;
import doodle.th.floor.screen.Scene;

public class StageTest {
	static GameHarness h;

	@BeforeClass
	public static void boot() {
		h = new GameHarness();
	}

	/** A full-screen actor that counts what reaches it. */
	static class Probe extends Actor {
		/**
		 * Plain counters read directly by the assertions; draw counts without drawing anything, so
		 * no textures are needed.
		 */
		int touches, acts, draws;

		Probe(Stage stage) {
			setBounds(0, 0, 480, 768);
			addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					touches++;
					return true;
				}
			});
			stage.addActor(this);
		}

		@Override
		public void act(float delta) {
			acts++;
			super.act(delta);
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			draws++;
		}
	}

	@Test
	public void touchesReachOnlyTheTopmostVisibleTouchableActingStage() {
		Scene scene = new Scene(h.game);
		Stage below = new Stage(scene), top = new Stage(scene);
		scene.addStage(below);
		scene.addStage(top);
		below.show();
		top.show();
		Probe b = new Probe(below), t = new Probe(top);

		// With both stages shown, the stage added last is the top one and takes the touch, so
		// below sees nothing.
		scene.touchDown(240, 384, 0, 0);
		assertEquals(1, t.touches);
		assertEquals(0, b.touches);

		// The next three touches each clear one of top's conditions in turn (touchable, then
		// acting, then visible), restoring the one before, so below receives all three and t stays
		// at 1.
		top.touchable = false;
		scene.touchDown(240, 384, 1, 0);
		top.touchable = true;
		top.acting = false;
		scene.touchDown(240, 384, 2, 0);
		top.acting = true;
		top.hide();
		scene.touchDown(240, 384, 3, 0);
		assertEquals(1, t.touches);
		assertEquals(3, b.touches);
	}

	@Test
	public void aHiddenStageIsNeitherDrawnNorActed() {
		Scene scene = new Scene(h.game);
		Stage stage = new Stage(scene);
		scene.addStage(stage);
		Probe p = new Probe(stage);

		// A new stage starts hidden: a render before show reaches neither its act nor its draw.
		scene.render(0.1f);
		assertEquals(0, p.acts + p.draws);
		stage.show();
		scene.render(0.1f);
		assertEquals(1, p.acts);
		assertEquals(1, p.draws);
		stage.hide();
		scene.render(0.1f);
		assertEquals(1, p.acts);
		assertEquals(1, p.draws);
	}

	@Test
	public void showRunsBeforeShowAndTheGivenAction() {
		Scene scene = new Scene(h.game);
		final boolean[] before = new boolean[1], ran = new boolean[1];
		Stage stage = new Stage(scene) {
			@Override
			public void beforeShow() {
				// True only if beforeShow runs while the stage is still invisible, that is, before
				// show sets visible.
				before[0] = !visible;
			}
		};
		scene.addStage(stage);
		stage.touchable = false;
		stage.acting = false;
		// show must raise touchable and acting again, which were cleared just above; the given
		// action runs only on the next scene update.
		stage.show(Actions.run(() -> ran[0] = true));
		assertTrue(before[0] && stage.visible && stage.touchable && stage.acting);
		scene.update(0.1f);
		assertTrue(ran[0]);
	}

	@Test
	public void hideRunsTheGivenActionThenHides() {
		Scene scene = new Scene(h.game);
		Stage stage = new Stage(scene), frozen = new Stage(scene);
		scene.addStage(stage);
		scene.addStage(frozen);
		stage.show();
		frozen.show();
		frozen.acting = false;

		// stage stops taking touches at once but stays visible for its 0.5 s delay; frozen, not
		// acting, is already invisible when hide returns.
		stage.hide(Actions.delay(0.5f));
		frozen.hide(Actions.delay(0.5f));
		assertTrue(stage.visible && !stage.touchable);
		assertTrue(!frozen.visible);
		// 0.3 s leaves the delay unfinished; the later updates bring the total to 0.7 s, past the
		// 0.5 s delay, after which the stage is hidden.
		scene.update(0.3f);
		assertTrue(stage.visible);
		scene.update(0.3f);
		scene.update(0.1f);
		assertTrue(!stage.visible);
	}
}
