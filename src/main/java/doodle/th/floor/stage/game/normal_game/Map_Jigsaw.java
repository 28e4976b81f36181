/*
 * A rotation jigsaw: the "jigsaw" picture is split into N×M tiles that start with random rotations
 * from generateRand. Each click animates a quarter turn while the model is updated at once. When
 * the model reports every tile correct, the level succeeds and every tile grows and then shrinks
 * to nothing. Success is decided inside the listener, so checkSuccess stays empty.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.games.jigsaw.JigsawModel;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.Image_i;

public class Map_Jigsaw extends AbstractNormalGame{

	JigsawModel model;
	Image_i[][] jigsaws;
	JigsawListener listener;
	TextureRegion[][] jigsawPics;
	float cellW,cellH,left,bottom;
	
	public Map_Jigsaw(Scene scene) {
		super(scene);
	}

	@Override
	public void checkSuccess() {
		
	}
	
	@Override
	protected void initData() {
		resourceId=8;
		model = new JigsawModel();
		model.generateRand();
		listener = new JigsawListener();
	}
	
	@Override
	protected void operateActors() {
		// Here the grid origin is the actor's position minus its origin, a different formula from
		// the scaled-icon one used in Lead_Bomb.
		left = actor_list.get("jigsaw").getX()-actor_list.get("jigsaw").getOriginX();
		bottom = actor_list.get("jigsaw").getY()-actor_list.get("jigsaw").getOriginY();
		
		System.out.print("left: "+left+"bottom: "+bottom);
      
        TextureRegion jig_pic = Assets.play_actor.findRegion("jigsaw");
        cellW = jig_pic.getRegionWidth()/model.M;
        cellH = jig_pic.getRegionHeight()/model.N;
        jigsawPics = jig_pic.split((int)cellW, (int)cellH);
        jigsaws = new Image_i[model.N][model.M];
        // Tiles are laid out at twice their texture pixel size.
        cellW*=2;
        cellH*=2;
        for(int i=0 ;i<model.N ;i++){
        	for(int j=0;j<model.M;j++){
        		// Picture rows run top-down while grid rows run bottom-up, hence the N-1-i flip.
        		jigsaws[i][j] = new Image_i(jigsawPics[model.N-1-i][j], i,j);
        		jigsaws[i][j].setBounds(left+j*cellW, bottom+i*cellH, cellW, cellH);
        		jigsaws[i][j].setOrigin(cellW/2, cellH/2);
        		jigsaws[i][j].rotateBy(model.rotate[i][j]*(-90));
        		jigsaws[i][j].addListener(listener);
        		addActor(jigsaws[i][j]);
        	}
        }
	}
	
	class JigsawListener extends ClickListener{
		@Override
		public void clicked(InputEvent event, float x, float y) {
			if(!success){
				Image_i actor = (Image_i) event.getTarget();
				// Only the picture is animated; the model turns immediately, so the success check
				// does not wait for the animation, and quick clicks queue further turns.
				actor.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.18f),Actions.rotateBy(-90, 0.5f),Actions.scaleTo(1f, 1f, 0.18f)));
				model.rotateByClick(actor.i, actor.j);
				if(model.checkSuccess()){
					succeed();
					for(int i=0;i<model.N;i++){
						for(int j=0;j<model.M;j++){
							jigsaws[i][j].addAction(Actions.sequence(
									Actions.scaleTo(2f, 2f, 0.6f),
									Actions.scaleTo(0f, 0f, 1.2f)));
						}
					}
				}
					
			}
		}
	}
	

	
}
