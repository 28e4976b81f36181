/*
 * Runs a tracing game over hidden pieces in the "meshs" group: the pointer entering a piece marks
 * it, and the scene succeeds once all pieces are marked. Pointer entry into a bud in the "buds"
 * group turns it into an iron flower. Turning more than degree_N buds (2, 1 or 0 by difficulty)
 * fails the level. Dragged screen positions are converted to stage coordinates and stored in
 * points, the list handed to the ShapePaintActor.
 */
package doodle.th.floor.stage.arcade.games;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.screen.ArcadeScreen;
import doodle.th.floor.stage.arcade.common.AbstractArcadeGame;
import doodle.th.floor.ui.widget.ShapePaintActor;

import java.util.ArrayList;

public class Paint extends AbstractArcadeGame {
	FlowerListener listener_f;
	TextureRegionDrawable flower;
	MeshListener listener_m;
	ArrayList<Vector2> points;
	ShapePaintActor paintActor;
	int degree_N, count;
	boolean[] mesh;
	boolean has_success;

	public Paint(ArcadeScreen scene) {
		super(scene);
	}
	
	@Override
	protected void initData() {
		resourceId = 19;
		degree_N = scene.degree==0?2:(scene.degree==1?1:0);
		points = new ArrayList<Vector2>();
		paintActor = new ShapePaintActor(points);
		paintActor.setShapeCircle(20.0f);
		
		flower = new TextureRegionDrawable(Assets.play_actor.findRegion("iron_flower"));
		listener_m = new MeshListener();
		listener_f = new FlowerListener();
	}

	@Override
	protected void operateActors() {
		// The array is sized before paintActor is added, so it counts only the original mesh
		// pieces.
		mesh = new boolean[group_list.get("meshs").getChildren().size];
		
		group_list.get("meshs").addActor(paintActor);
		for(Actor aa:group_list.get("meshs").getChildren()) {
			aa.setColor(1, 1, 1, 0);
			aa.addListener(listener_m);
		}
		for(Actor aa:group_list.get("buds").getChildren()) {
			aa.setScaleX(1.10f);
			aa.addListener(listener_f);
		}
	}

	@Override
	protected void checkSuccess() {
		// has_success keeps succeed from running again as later pieces are entered.
		if( ! has_success ) {
			for( int i=0; i<mesh.length; i++ ) {
				if( !mesh[i] ) return;
			}
			
			has_success = true;
			scene.succeed();
		}
	}
	
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		System.out.println("----------------: "+points.size());
		return super.touchUp(screenX, screenY, pointer, button);
	}
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// touch is reused to convert the screen position into stage coordinates before the point
		// is stored.
		getCamera().unproject( touch.set(screenX, screenY, 0));
		points.add(new Vector2(touch.x, touch.y));
		System.out.println("----------------: "+points.get(points.size()-1).x);
		return super.touchDragged(screenX, screenY, pointer);
	}

	class FlowerListener extends ClickListener {
		@Override
		public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
			Image image = (Image) event.getTarget();
			// The test is against the shared flower drawable, so each bud is counted only on its
			// first entry.
			if( !image.getDrawable().equals(flower) ) {
				count++;
				image.setDrawable(flower);
				// At degree 0, two buds may turn, and the third one fails the level.
				if( count > degree_N ) scene.failed();
			}
			
			super.enter(event, x, y, pointer, fromActor);
		}
	}
	class MeshListener extends ClickListener {
		@Override
		public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
			Actor actor = event.getTarget();
			// i follows each original mesh's position among the children, because paintActor sits
			// after them in the group.
			int i = 0;
			for(Actor aa:group_list.get("meshs").getChildren()) {
				if( aa.equals(actor) ) {
					mesh[i] = true;
					checkSuccess();
				}
				else i++;
			}
			
			super.enter(event, x, y, pointer, fromActor);
		}
	}
}
