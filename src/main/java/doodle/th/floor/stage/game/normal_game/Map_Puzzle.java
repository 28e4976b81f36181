/*
 * A 3×3 sliding puzzle reached in stages. A globe listener kept in listener_list reveals globe2,
 * then globe3, then fades in the "fragment" group, hiding each clicked globe and playing a break
 * sound. Clicking the wall map opens the puzzle overlay (group "2") through switchMap, and
 * clicking the background closes it. Solving the puzzle closes the overlay and sets isPuzSuccess.
 * After that, checking the fragment button reopens the overlay, fades in the empty tile, closes it
 * and succeeds. The isPuzzeling and isPuzSuccess flags guard every one of these listeners.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.games.puzzle.PuzzleModel;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.stage.game.common.MaingameUtils;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.ui.widget.ParticleActor;
import doodle.th.floor.utils.Particle;
import doodle.th.floor.utils.Sounds;

public class Map_Puzzle extends AbstractNormalGame{

	PuzzleModel model;
	Image_i[][] maps;
	Image_i spaceMap;
	PuzzleListener puzzleListener;
	TextureRegion[][] map_cells;
	float cellW,cellH,mapX,mapY;
	ParticleActor pick ;
	
	public Map_Puzzle(Scene scene) {
		super(scene);
	}

	@Override
	public void checkSuccess() {
		
	}
	
	boolean isPuzzeling=false,isPuzSuccess=false;
	@Override
	protected void initData() {
		resourceId=4;
		model = new PuzzleModel(3,3,0);
		model.generate10Steps();
		puzzleListener = new PuzzleListener();
		ClickListener globeListener = new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Actor actor = event.getTarget();
				String name = actor.getName();
				if(name.equals("globe")){
					actor_list.get("globe2").setVisible(true);
				}else if(name.equals("globe2")){
					actor_list.get("globe3").setVisible(true);
				}else if(name.equals("globe3")){
					group_list.get("fragment").addAction(Actions.parallel(Actions.fadeIn(1f), Actions.scaleTo(1f, 1f, 1)));
				}
				actor.setVisible(false);
				
				Sounds.playSound(Sounds.fx_break);
			}
		};
		this.listener_list.add(globeListener);
	}

	@Override
	protected void operateActors() {
		actor_list.get("map").setVisible(false);
		//隐藏地球
		actor_list.get("globe2").setVisible(false);
		actor_list.get("globe3").setVisible(false);
		//拼图
        TextureRegion map = Assets.play_actor.findRegion("map");
        mapX = actor_list.get("map").getX();
        mapY = actor_list.get("map").getY();
        // Cell size is taken from the on-screen map actor and used both to split the texture and
        // to lay out tiles, so texture pixels map one to one onto screen units.
        cellW = actor_list.get("map").getWidth()/model.M;
        cellH = actor_list.get("map").getHeight()/model.N;
        map_cells = map.split((int)cellW, (int)cellH);
        maps = new Image_i[model.N][model.M];
        for(int i=0 ;i<model.N ;i++){
        	for(int j=0;j<model.M;j++){
        		//取坐标，原点
        		int down_y = model.cells[i][j]/model.M;
        		int down_x = model.cells[i][j]%model.M;
        		maps[i][j] = new Image_i(map_cells[model.N-1-down_y][down_x]);
        		maps[i][j].setBounds(mapX+j*cellW, mapY+i*cellH, cellW, cellH);
        		maps[i][j].addListener(puzzleListener);
        		group_list.get("2").addActor(maps[i][j]);
        		if(model.cells[i][j]==model.SPACE){
        			spaceMap = maps[i][j];
        		}
        	}
        }
		
		// The empty tile stays invisible and untouchable, and is moved to the grid's first cell at
		// mapX,mapY until the final fade-in reveals it.
		spaceMap.setTouchable(Touchable.disabled);
		spaceMap.getColor().a = 0f;
		spaceMap.setPosition(mapX, mapY);
		
		
        //粒子
		pick = new ParticleActor(Particle.vetro);
		addActor(pick);
		
		Image m = (Image) actor_list.get("wall_map");
		// The overlay grows and shrinks about the wall map's lower-right corner. It starts at
		// scale 0 and fully transparent until switchMap(true).
		group_list.get("2").setOrigin(m.getX()+m.getWidth(), m.getY());
		group_list.get("2").setScale(0f);
		group_list.get("2").setColor(1, 1, 1, 0);
		actor_list.get("wall_map").addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(!isPuzSuccess&&!isPuzzeling){
					switchMap(true);
				}
			}
			
		});
		
		//关闭并调用地图碎片
		group_list.get("fragment").addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Button button = ((Button)group_list.get("fragment").getChildren().get(0));
				System.out.println("---------------------------");
				System.out.println("state: "+button.isChecked());
				// The fragment only counts after the puzzle is solved and the button is checked.
				// Input is blocked for the roughly four-second sequence (delay 1, fade 2, delay
				// 1), then restored after succeed.
				if(!success&&button.isChecked()&&isPuzSuccess){
					touchable = false;
					switchMap(true);
					spaceMap.addAction(
							Actions.sequence(
							Actions.delay(1),
							Actions.fadeIn(2f),
							Actions.delay(1),
							Actions.run(new Runnable(){
								@Override
								public void run() {
									switchMap(false);
									succeed();
									touchable = true;
								}
							})
							));
					actor_list.get("wall_map").addAction(Actions.fadeOut(1f));
				}
			}
		});
		//切地图到主场景
		group_list.get("maingame_bg").addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(isPuzzeling){
					switchMap(false);
				}
			}
			
		});
	}
	
	/**
	 * Opening dims groups "1" and "glo" to 20% alpha and disables them, while the overlay bounces
	 * in over 1.6 s. Closing reverses all of this and also fades the background back to white.
	 */
	private void switchMap(boolean show){
		if(show){
			isPuzzeling = true;
			MaingameUtils.darkBg(this);//to screen black
			group_list.get("1").addAction(Actions.color(new Color(1,1,1,0.2f),1));//to dark gray
			group_list.get("1").setTouchable(Touchable.disabled);
			group_list.get("glo").addAction(Actions.color(new Color(1,1,1,0.2f),1));//to dark gray
			group_list.get("glo").setTouchable(Touchable.disabled);
			group_list.get("2").addAction(Actions.scaleTo(1f,1f, 1.6f, Interpolation.bounceOut));
			group_list.get("2").addAction(Actions.fadeIn(1.6f));
		}else{
			isPuzzeling = false;
			group_list.get("maingame_bg").addAction(Actions.color(Color.WHITE, 1));//to white
			MaingameUtils.lightBg(this);
			group_list.get("1").addAction(Actions.color(Color.WHITE,1));
			group_list.get("1").setTouchable(Touchable.enabled);
			group_list.get("glo").addAction(Actions.color(Color.WHITE,1));
			group_list.get("glo").setTouchable(Touchable.enabled);
			group_list.get("2").addAction(Actions.scaleTo(0f,0f, 1.6f, Interpolation.bounceOut));
			group_list.get("2").addAction(Actions.fadeOut(1.6f));
		}
	
		
	}
	
	class PuzzleListener extends ClickListener{
		@Override
		public void clicked(InputEvent event, float x, float y) {
			Actor actor = event.getTarget();
			pick.setPosition(touch.x, touch.y-rootY);
			pick.start();
			// Converts the click to grid coordinates. For example, with cellW 100, a tile at
			// mapX+200 clicked at local x=30 gives column 2; y also removes rootY, the same offset
			// subtracted from touch.y for the particle.
			int j = (int) ((actor.getX()+x-mapX)/cellW);
			int i = (int) ((actor.getY()+y-rootY-mapY)/cellH);
			// canMove gives the direction the tile may slide: 0 left, 1 up, 2 right, 3 down. Any
			// other value means no neighbouring space, so nothing moves.
			switch (model.canMove(i,j)) {
			case 0:
				model.move(i, j, 0);
				actor.addAction(Actions.moveBy(-cellW, 0, 0.6f, Interpolation.elasticOut));
				break;
			case 1:
				model.move(i, j, 1);
				actor.addAction(Actions.moveBy(0, cellH, 0.6f, Interpolation.elasticOut));
				break;
			case 2:
				model.move(i, j, 2);
				actor.addAction(Actions.moveBy(cellW, 0, 0.6f, Interpolation.elasticOut));
				break;
			case 3:
				model.move(i, j, 3);
				actor.addAction(Actions.moveBy(0, -cellH, 0.6f, Interpolation.elasticOut));
				break;
			default:
				break;
			}
			// Checked after every click, moves or not; solving closes the overlay and unlocks the
			// fragment step.
			if(model.checkSuccess()){
				switchMap(false);
				isPuzSuccess = true;
				
			}
		}
	}
	

	
}
