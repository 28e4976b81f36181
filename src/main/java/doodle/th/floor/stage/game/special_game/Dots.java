/*
 * Runs a connect-the-dots round on a 6x6 grid of coloured dots. Dragging with the first pointer
 * chains orthogonally adjacent dots of one colour. Releasing clears the chain, collapses each
 * column and drops new dots in from above. A shared listener moves chained dots from "static" into
 * the "remove" group, stores their centres in vertices for the polyline, and keeps the newest dot
 * in last. refreshBoard then reads "remove" to rebuild chess, indexed [row][column] with row 0 at
 * the bottom; closing a loop selects every dot of that colour.
 */
package doodle.th.floor.stage.game.special_game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.SpecialScoreGame;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.ui.widget.ParticleActor;
import doodle.th.floor.ui.widget.ScoreBubble;
import doodle.th.floor.ui.widget.ShapePolylineActor;
import doodle.th.floor.utils.Colors;
import doodle.th.floor.utils.Data;
import doodle.th.floor.utils.Particle;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.utils.Utils;
import doodle.th.floor.vars.PrefData;
import doodle.th.floor.vars.Var;

import java.util.ArrayList;

public class Dots extends SpecialScoreGame {

	static final int N = 6;
	static final float delta = 75f;
	/**
	 * Dot (i, j) sits at x = 40 + 75j, y = 160 + 75i, so row 5 of column 0 is at (40, 535).
	 */
	static final float startX = 40, startY = 160;
	float r;
	/**
	 * cell and count are scratch tables for refreshBoard, reallocated empty after each use.
	 */
	boolean[][] cell;
	int[][] count;
	TextureRegion cir;
	TextureRegion halo;
	Image_i [][] chess;
	boolean has_loop;
	/**
	 * Holds the id, row and column of the newest chained dot in its x, y and z.
	 */
	Data last;
	TouchListener listener;
	
	int degree_N;
	boolean isEasy;
	Color[] color;
	
	int[] randArray;
	float[] probability;
	
	ParticleActor star;
	
	ArrayList<Float> vertices;
	ShapePolylineActor polyline;
	public Dots(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 6;
		guestId = 18;
		degree_N = scene.degree == 0 ? 3 : (scene.degree == 1?4:5);
		// After more than 10 arcade plays the draw gives id 3 a weight of 0.4 and the other ids
		// 0.2 each; otherwise all four ids are equally likely.
		isEasy = PrefData.arcade_playCount > 10;
		randArray = new int[]  {0, 1, 2, 3};
		probability =  isEasy ? new float[]  {0.2f, 0.2f, 0.2f, 0.4f} : new float[]  {0.25f, 0.25f, 0.25f, 0.25f};
		degree_Score = Var.SCORE_Dots[scene.degree];
		cir = Assets.play_actor.findRegion("circle");
		r = cir.getRegionWidth()/2;
		halo = Assets.play_actor.findRegion("halo");
		
		color = new Color[Colors.color.length];
		for (int i = 0; i < color.length; i++) {
			color[i] = Color.valueOf(Colors.color[i]);
		}
		last = new Data(0, 0, 0);
		
		cell = new boolean[N][N];
		count = new int[N][N];
		chess = new Image_i[N][N];
		
		vertices = new ArrayList<Float>();
		listener = new TouchListener();
		polyline = new ShapePolylineActor(vertices);
		star = new ParticleActor(Particle.xingchen3);
		star.setContinuous(false);
	}

	@Override
	protected void operateActors() {
		
		group_list.get("static").addActor(polyline);
		group_list.get("static").addActor(star);
		for (int i = 0; i < N; i++) {
			for (int j = 0; j < N; j++) {
				addDot(i,j);
				Image frame = new Image(halo);
				// Halo frames ignore touches so drags reach the dots beneath them, and they scale
				// 1.5 about their centre.
				frame.setBounds(startX+j * delta, startY+i * delta, r, r);
				frame.setOrigin(r/2f, r/2f);
				frame.setScale(1.5f);
				frame.setTouchable(Touchable.disabled);
				group_list.get("static").addActor(frame);
			}
		}
	} 
	
	/**
	 * Draws a weighted random colour id, places the dot at its grid cell in "static" and registers
	 * it in chess; callers may then move it.
	 */
	private Image_i addDot(int i, int j){
		int rand = Utils.MathUtil.random(randArray, probability);
		Image_i img = new Image_i(cir, rand, i,j);
		img.touchArea = 1.1f;
		img.setBounds(startX + j * delta, startY + i * delta, r, r);
		img.setColor(color[rand]);
		img.addListener(listener);
		group_list.get("static").addActor(img);
		chess[i][j] = img;
		return img;
	}
	
	/**
	 * count[k][j] becomes the number of removed dots in column j at or below row k. Each surviving
	 * dot falls by its own count, and count[N-1][j] is how many new dots the column needs.
	 * Example: removing rows 1 and 3 gives counts 0,1,1,2,2,2. Row 2 falls to 1, rows 4 and 5 fall
	 * to 2 and 3, and two new dots start 150 above rows 4 and 5 and bounce down.
	 */
	private void refreshBoard(){
		for (Actor a : group_list.get("remove").getChildren()) {
			cell[((Image_i) a).i][((Image_i) a).j] = true;
			for (int i = ((Image_i) a).i; i < N; i++) {
				count[i][((Image_i) a).j]++;
			}
		}
		group_list.get("remove").clear();
		for (int j = 0; j < N; j++) {
			// Rows are scanned upward, so each lower slot has already been emptied or refilled
			// before a dot moves into it.
			for (int i = 0; i < N; i++) {
				if(!cell[i][j] && count[i][j] != 0){
					chess[i][j].addAction(Actions.moveBy(0, -delta * count[i][j], 0.6f, Interpolation.bounceOut));
					chess[i][j].i -= count[i][j];
					chess[i-count[i][j]][j] = chess[i][j];
				}
			}
			for (int i = count[N-1][j]; i > 0; i--) {
				Image_i dot = addDot(N-i, j);
				dot.setY(dot.getY()+delta * count[N-1][j]);
				dot.addAction(Actions.moveBy(0, -delta* count[N-1][j], 0.6f, Interpolation.bounceOut));
			} 
		}
		cell = new boolean[N][N];
		count = new int[N][N];
	}
	
	/**
	 * A dot that is already in "remove" is re-added rather than duplicated, since scene2d detaches
	 * an actor from its parent before adding it.
	 */
	private void removeOneType(int id){
		for (int i = 0; i < N; i++) {
			for (int j = 0; j < N; j++) {
				if(chess[i][j].id == id){
					group_list.get("remove").addActor(chess[i][j]);
				}
			}
		}
	}
	
	@Override
	protected void setScore(int score) {
		// A chain of n dots scores n*n, so 4 dots give 16; a loop scores a flat 50 however many
		// dots it clears.
		this.score += has_loop ? 50 : score * score;
		group_list.get("root").addActor(new ScoreBubble(has_loop? 50 : score * score, touch.x, touch.y));
		super.setScoreBoard(this.score);
	}

	class TouchListener extends ClickListener{

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			if (pointer == 0) {
				has_loop = false;
				Image_i image_i = (Image_i) event.getTarget();
				
				Vector2 offset = Utils.ActorUtil.getOffset(image_i);
				vertices.add(image_i.getX()+offset.x+ image_i.getWidth()/2.0f);
				vertices.add(image_i.getY()+offset.y + image_i.getHeight()/2.0f);
				
				group_list.get("remove").addActor(image_i);
				// A chained dot is lightened by 0.6 per colour channel and lowers the mask alpha
				// by 0.1. Backtracking undoes both, and release resets the mask to 1.
				image_i.setColor(image_i.getColor().add(0.6f, 0.6f, 0.6f, 0f));
				mask.getColor().a -= 0.1f;
				
				star.setPosition(vertices.get(vertices.size()-2) - offset.x, vertices.get(vertices.size()-1) - offset.y);
				star.start();
				polyline.setShapeColor(color[image_i.id]);
				
				last.set(image_i.id, image_i.i, image_i.j);
				return true;
			}else{
				return false;
			}
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			if (pointer == 0) {
				int size = group_list.get("remove").getChildren().size;
				// A lone dot is not a chain: its colour is restored and it returns to "static"
				// without scoring.
				if(size == 1){
					Image_i image_i = (Image_i)group_list.get("remove").getChildren().get(0);
					image_i.setColor(color[image_i.id]);
					group_list.get("static").addActor(image_i);
				}else{
					refreshBoard();
					setScore(size);
					checkSuccess();
				}
				vertices.clear();
				star.stop();
				mask.getColor().a = 1.0f;
			}
			super.touchUp(event, x, y, pointer, button);
		}

		@Override
		public void enter(InputEvent event, float x, float y, int pointer,
				Actor fromActor) {
			if (pointer == 0) {
				Image_i image_i = (Image_i) event.getTarget();
				// The entered dot must match the chain's colour and lie one row or column step
				// from the last dot. Once a loop has closed, nothing more is added.
				if(!has_loop && last.x == image_i.id && (Math.abs(last.y - image_i.i) + Math.abs(last.z-image_i.j)) == 1){
					Sounds.playSound(Sounds.fx_purchased);
					if (!image_i.isDescendantOf(group_list.get("remove"))) {
						Vector2 offset = Utils.ActorUtil.getOffset(image_i);
						vertices.add(image_i.getX()+offset.x+ image_i.getWidth()/2.0f);
						vertices.add(image_i.getY()+offset.y + image_i.getHeight()/2.0f);
						
						group_list.get("remove").addActor(image_i);
						image_i.setColor(image_i.getColor().add(0.6f, 0.6f, 0.6f, 0f));
						mask.getColor().a -= 0.1f;
						
						star.setPosition(vertices.get(vertices.size()-2) - offset.x, vertices.get(vertices.size()-1) - offset.y);
						star.start();
						
					}else{
						Array<Actor> children = group_list.get("remove").getChildren();
						// Re-entering the second-to-last dot backtracks: the last dot goes back to
						// "static" and its x, y pair leaves the vertex list.
						if(image_i.equals(children.get(children.size-2))){
							Image_i dot = (Image_i) children.get(children.size-1);
							group_list.get("static").addActor(dot);
							vertices.remove(vertices.size()-2);
							vertices.remove(vertices.size()-1);
							dot.setColor(color[dot.id]);
							mask.getColor().a += 0.1f;
						}else{
							Vector2 offset = Utils.ActorUtil.getOffset(image_i);
							vertices.add(image_i.getX()+offset.x+ image_i.getWidth()/2.0f);
							vertices.add(image_i.getY()+offset.y + image_i.getHeight()/2.0f);
							
							mask.getColor().a = 0f;
							has_loop = true;
							removeOneType(image_i.id);
						}
					}
					last.set(image_i.id, image_i.i, image_i.j);
				}
			} 
			super.enter(event, x, y, pointer, fromActor);
		}
		
	}
}
