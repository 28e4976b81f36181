/*
 * Runs a chain of steps ending in success. Panning valve3 rightwards turns it and drops the knive
 * group into view. Checking knive_tool attaches a CutListener to picture2; once that cut happens,
 * the split halves are hidden, piece2 fades in, the piece group slides down, and the knife tool is
 * unchecked and stripped of its listeners. With the piece button checked, clicking piece1 fades it
 * out and calls succeed() after a delay. checkSuccess does nothing, so that delayed call is the
 * only way to succeed.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.listener.actor.CutListener;
import doodle.th.floor.listener.self.CuttedListener;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.utils.Utils;

public class Cut_Picture extends AbstractNormalGame {

	boolean hasPiece;
	CutListener cut;

	public Cut_Picture(Scene screen) {
		super(screen);
	}

	@Override public void checkSuccess() {}
	
	@Override
	protected void initData() {
		resourceId = 56;
	}

	@Override
	protected void operateActors() {
		// The knive group starts one screen height up and off screen; the valve pan moves it back
		// by the same amount.
		group_list.get("knive").moveBy(0, Utils.ScreenH);

		group_list.get("piece").setVisible(false);
		// Alpha is set to 0 so the later fadeIn starts from fully transparent.
		actor_list.get("piece2").getColor().a = 0;
		actor_list.get("piece2").setVisible(false);

		actor_list.get("valve2").setTouchable(Touchable.disabled);
		actor_list.get("valve3").addListener(new ActorGestureListener() {
			boolean has_rotate = false;

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {
				// A single pan step has to move more than 18 units rightwards. has_rotate,
				// together with removing the listener, makes the valve turn only once.
				if (deltaX > 18 && !has_rotate) {
					has_rotate = true;
					Actor actor = event.getTarget();
					actor.addAction(Actions.rotateBy(-90, 0.5f));
					actor.removeListener(this);
					group_list
							.get("knive")
							.addAction(
									Actions.moveBy(0, -Utils.ScreenH, 1,
											Interpolation.pow2In));
				}
				super.pan(event, x, y, deltaX, deltaY);
			}

		});

		// cut is a field, so the callback can reach the listener through it once the assignment
		// below has run.
		cut = new CutListener(new CuttedListener() {
			@Override
			public void beCutted(Actor actor) {
				// Split images 0 and 1 are the two halves made by the cut; they are hidden and the
				// pieces shown instead.
				cut.getSplitImage(0).setVisible(false);
				cut.getSplitImage(1).setVisible(false);

				actor_list.get("piece2").setVisible(true);
				actor_list.get("piece2").addAction(Actions.fadeIn(0.2f));
				group_list.get("piece").setVisible(true);
				group_list.get("piece")
						.addAction(Actions.moveBy(0, -320, 1f));
				actor.setVisible(true);
				((Button) actor_list.get("knive_tool")).setChecked(false);
				// Removing the tool's listeners stops the click handler below from attaching cut
				// to picture2 again.
				actor_list.get("knive_tool").clearListeners();
			}
		});
		actor_list.get("knive_tool").addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// picture2 takes cuts only while the knife tool is checked.
				if (((Button) actor_list.get("knive_tool")).isChecked())
					actor_list.get("picture2").addListener(cut);
				else
					actor_list.get("picture2").removeListener(cut);
			}

		});

		actor_list.get("piece1").addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// piece1 reacts only while the piece button is checked. Removing the listener
				// first keeps a second click from starting another success sequence.
				if (((Button) actor_list.get("piece")).isChecked()) {
					event.getTarget().removeListener(this);
					actor_list.get("piece1").addAction(
							Actions.sequence(Actions.fadeOut(0.5f),
									Actions.delay(1f), Actions.run(new Runnable() {

										@Override
										public void run() {
											succeed();
										}
									})));
				}
			}
		});
	}

}
