/*
 * Runs a tracing game over invisible mesh cells. Each cell entered while painting is on is flagged
 * in mesh, and succeed is called once every flag is set. Dragging adds unprojected points, which
 * the ShapePaintActor draws. Entering a bud that is not yet a flower swaps its image and wipes the
 * flags and the points. Painting then stays off until the next touchDown by the first pointer.
 */
package doodle.th.floor.stage.game.special_game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;
import doodle.th.floor.ui.widget.ShapePaintActor;
import doodle.th.floor.utils.Sounds;

import java.util.ArrayList;

public class Paint extends AbstractSpecialGame {
	int count, degree_N;
	boolean[] mesh;
	TextureRegionDrawable flower;
	MeshListener listener_m;
	FlowerListener listener_f;
	boolean canPaint,has_success;
	ShapePaintActor paintActor;
	ArrayList<Vector2> points;
	float dragTime;

	public Paint(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 19;
		guestId = 4;

		degree_N = scene.degree == 0 ? 2 : (scene.degree == 1 ? 1 : 0);

		points = new ArrayList<Vector2>();
		paintActor = new ShapePaintActor(points);
		paintActor.setShapeCircle(28);
		flower = new TextureRegionDrawable(
				Assets.play_actor.findRegion("iron_flower"));

		listener_m = new MeshListener();
		listener_f = new FlowerListener();
	}

	@Override
	protected void operateActors() {
		// mesh is sized before paintActor joins the group, so it holds one flag for each original
		// mesh cell.
		mesh = new boolean[group_list.get("meshs").getChildren().size];
		group_list.get("meshs").addActor(paintActor);

		for (Actor aa : group_list.get("meshs").getChildren()) {
			// The mesh cells are fully transparent and serve only as hit areas for enter events.
			aa.setColor(1, 1, 1, 0);

			aa.addListener(listener_m);
		}

		for (Actor aa : group_list.get("buds").getChildren()) {
			aa.setScaleX(1.1f);

			aa.addListener(listener_f);
		}
	}

	@Override
	public void checkSuccess() {
		if (!has_success) {
			for (int i = 0; i < mesh.length; i++) {
				if (!mesh[i])
					return;
			}
			// has_success stops succeed from being called again on later enters.
			has_success = true;
			succeed();
		}
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Only the first pointer turns painting back on after a bud reset.
		if(pointer==0){
			canPaint = true;
		}
		return super.touchDown(screenX, screenY, pointer, button);
	}

	class MeshListener extends ClickListener {
		@Override
		public void enter(InputEvent event, float x, float y, int pointer,
				Actor fromActor) {
			Actor actor = event.getTarget();
			int i = 0;
			// i ends as the number of children before the target, which is the target's index in
			// mesh.
			for (Actor aa : group_list.get("meshs").getChildren()) {
				if (aa.equals(actor)) {
					if (canPaint) {
						mesh[i] = true;
						checkSuccess();
					}
				} else
					i++;
			}
			super.enter(event, x, y, pointer, fromActor);
		}
	}


	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		System.out.println("----------------: "+points.size());
		return super.touchUp(screenX, screenY, pointer, button);
	}

	class FlowerListener extends ClickListener {
		@Override
		public void enter(InputEvent event, float x, float y, int pointer,
				Actor fromActor) {
			Image image = (Image) event.getTarget();
			// The check against the flower drawable means each bud resets progress only the first
			// time it is entered.
			if (!image.getDrawable().equals(flower)) {
				count++;
				image.setDrawable(flower);
				image.setScaleX(1.3f);
				for (int i = 0; i < mesh.length; i++)
					mesh[i] = false;
				points.clear();
				canPaint = false;
				Sounds.playSound(Sounds.fx_button2);
			}
			super.enter(event, x, y, pointer, fromActor);
		}
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (canPaint) {
			getCamera().unproject(touch.set(screenX, screenY, 0));
			points.add(new Vector2(touch.x, touch.y));
			// dragTime counts drag events, so the leaves sound plays on every 11th one.
			dragTime += 1;
			if(dragTime > 10){
				dragTime = 0;
				Sounds.playSound(Sounds.fx_leaves);
			}
		}
		return super.touchDragged(screenX, screenY, pointer);
	}

}
