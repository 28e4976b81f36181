/*
 * Scatters coin faces over up to three rectangular grid areas, each cell holding a coin with even
 * odds, and succeeds once every placed coin has been clicked. Easy difficulty uses only the first
 * area. Rattan actors past the first degree_N + 2 are made invisible, and every rattan child gets
 * a CutListener.
 */
package doodle.th.floor.stage.game.special_game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.listener.actor.CutListener;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;
import doodle.th.floor.ui.widget.Image_i;

public class Coins extends AbstractSpecialGame {
	int degree_N;
	int delX, delY;
	int[] startX;
	int[] startY;
	int[] rows;
	int[] cols;
	int count;
	int total_count;
	TextureRegion face;
	TouchListener listener;
	
	public Coins(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 13;
		guestId = 10;
		
		// Number of grid areas used: 1 on easy, 3 otherwise. The arrays below hold each area's
		// origin and size in cells.
		degree_N = scene.degree == 0 ? 1 : (scene.degree == 1 ? 3:3);
		
		delX = 50; delY = 50;
		
		startX = new int[]{20,310,150};
		startY = new int[]{100,100,320};
		rows = new int[]{3,3,6};
		cols = new int[]{3,3,4};
		
		face = Assets.play_actor.findRegion("iron_face");
		listener = new TouchListener();
	}

	private void addCoin(int startX,int startY,int i,int j,boolean exist){
		// At most 15 coins are placed; later cells are skipped even when chosen.
		if(!exist || total_count >= 15)return;
		Image_i obj = new Image_i(face);
		obj.setBounds(delX * j + startX , delY * i + startY,delX,delY);
		obj.setOrigin(obj.getWidth()/2,obj.getHeight()/2);
		obj.touchArea = 0.1f;
		obj.addListener(listener);
		group_list.get("static").addActor(obj);
		total_count++;
	}
	@Override
	protected void operateActors() {
		for(int i=degree_N+2; i<group_list.get("rattan").getChildren().size; i++){
			group_list.get("rattan").getChildren().get(i).setColor(1,1,1,0);
		}
		for (Actor actor : group_list.get("rattan").getChildren()) {
			actor.addListener(new CutListener());
		}
		
		for(int t=0;t<degree_N;t++){
			for(int i=0;i<rows[t];i++){
				for(int j=0;j<cols[t];j++){
					addCoin(startX[t],startY[t],i,j,MathUtils.randomBoolean());
				}
			}
		}
		// Ensures at least one coin, since checkSuccess only runs on a coin click.
		if(total_count == 0){
			addCoin(startX[0],startY[0],0,0,true);
		}
	}
	
	
	@Override
	public void checkSuccess() {
		if(count == total_count){
			succeed();
		}
	}
	class TouchListener extends ClickListener{
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// The listener removes itself, so a shrinking coin can't be counted twice.
			event.getTarget().addAction(Actions.scaleTo(0, 0, 0.5f, Interpolation.pow3Out));
			event.getTarget().removeListener(this);
			count++;
			checkSuccess();
		}
	}
}
