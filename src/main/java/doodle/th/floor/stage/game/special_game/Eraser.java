/*
 * Runs an erase round: a pixel-backed net image is laid over the first "nets" child, and each drag
 * erases a 40-unit circle from it at the touch point. touchDragged unprojects the touch into stage
 * coordinates, and checkSuccess then converts it to the image's local space. The round succeeds
 * once the image reports everything removed, with hasRemoved limiting succeed to one call.
 */
package doodle.th.floor.stage.game.special_game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;
import doodle.th.floor.ui.widget.PixHelperActor;
import doodle.th.floor.utils.Utils;

public class Eraser extends AbstractSpecialGame {
	
	int degree_N;
	
	TextureRegion net;
	PixHelperActor eraserImage;
	int drag_count;
	boolean allRemoved;//擦除结束的标志
	boolean hasRemoved;
	
	public Eraser(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 20;
		guestId = 3;
		degree_N = scene.degree == 0 ? 1 : (scene.degree == 1?2:2);
	}
	
	@Override
	public void resume() {
		// Relies on operateActors having already created the image.
		eraserImage.reload();
	}
	

	@Override
	protected void operateActors() {
		net = Assets.play_actor.findRegion("net2");
		Actor bg = group_list.get("nets").getChildren().get(0);
		
		eraserImage = new PixHelperActor(net);
		eraserImage.setPosition(bg.getX(), bg.getY());
		
		group_list.get("static").addActor(eraserImage);
	
	}
	
	@Override
	public void checkSuccess() {
		if (!success) {
			Vector2 offset = Utils.ActorUtil.getOffset(eraserImage);
			// The local point is the stage touch minus the image position and the offset ActorUtil
			// gives for its parents.
			eraserImage.ph.eraseCircle(touch.x - eraserImage.getX() -offset.x, touch.y - eraserImage.getY() - offset.y, 40);
		}
		
		if(!eraserImage.isRemoved()){
			allRemoved = false;
		}else{
			allRemoved = true;
		}
		if(!hasRemoved && allRemoved){
			hasRemoved = true;
			succeed();
		}
	}
	
	@Override
	public void hide() {
		super.hide();
		// Disposed before removal so the pixel resources are freed while the actor is still
		// reachable; only once, as the scene hides a level again while its hide still runs.
		if (eraserImage.hasParent()) {
			eraserImage.dispose();
			eraserImage.remove();
		}
	}
	
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// touch must hold the dragged point before checkSuccess reads it.
		getCamera().unproject(touch.set(screenX, screenY, 0f));
		drag_count++;
		if (drag_count > 20) {
			drag_count = 0;
		}
		checkSuccess();
		return super.touchDragged(screenX, screenY, pointer);
	}
}
